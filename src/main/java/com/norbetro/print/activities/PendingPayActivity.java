/*
 * Shows a user's orders that await payment in a swipeable list, loaded over HTTP, and lets each
 * row be paid, opened in print settings or deleted. Each resume, and each in-app broadcast of
 * UPDATE_PENDING_PAY_LIST_ACTION, starts GetPendingPayOrderTask. That task parses the JSON rows
 * into OrderBean objects off the main thread, then swaps them into mOrders and installs a new
 * MyBaseAdapter. Tapping a row runs PayTask, which either removes the row when the response's isok
 * is "1" or opens PaymentActivity. Swiping offers print settings or a delete through
 * DeleteOrderOperator. The shared field position, set by the latest tap or swipe action, tells the
 * later callbacks which row to remove.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.norbetro.print.R;
import com.norbetro.print.bean.OrderBean;
import com.norbetro.print.lib.swipemenulistview.SwipeMenu;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuCreator;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuItem;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;
import com.norbetro.print.operator.DeleteOrderOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingPayActivity extends Activity implements SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener {

    SwipeMenuListView mPendingPayList;
    /**
     * Captured at construction and passed to adapters, toasts, intents and OrderBean so inner
     * classes need not qualify PendingPayActivity.this.
     */
    private Context mContext = this;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    LinearLayout layoutToast;
    /**
     * Replaced wholesale by each finished load rather than edited in place, and shrunk by one
     * entry on delete or on a paid order; stays null until the first load completes.
     */
    private List<OrderBean> mOrders;
    MyBaseAdapter myBaseAdapter;

    String mOrderId;
    String mUserId;

    /**
     * The order of addMenuItem calls fixes the index reported to onMenuItemClick, so print
     * settings is index 0 and delete is index 1; reordering them swaps what each button does.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "print setting" item
            SwipeMenuItem setPrintItem = new SwipeMenuItem(
                    getApplicationContext());
            setPrintItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
            // set item width
            setPrintItem.setWidth(dp2px(90));
            // MATCH_PARENT makes each button as tall as the row it slides out of.
            setPrintItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setPrintItem.setTitle(R.string.set_print);
            setPrintItem.setTitleSize(18);
            setPrintItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(setPrintItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setTitle(R.string.delete);
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }

        // Converts density-independent pixels to device pixels and truncates, e.g. 90 dp on a
        // screen with density 2.0 gives 180 px.
        private int dp2px(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp, getResources().getDisplayMetrics());
        }
    };

    public static final String UPDATE_PENDING_PAY_LIST_ACTION = "update_pending_pay_list_action";

    private MessageReceiver mMessageReceiver;
    /**
     * Static, so it is shared by every instance: true from the first resume until an instance is
     * destroyed.
     */
    public static boolean hasBeenLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_pay);
        // Registered before any view lookup so an update broadcast during creation is already
        // caught; onDestroy is the matching unregister.
        registerMessageReceiver();

        progressBar = findViewById(R.id.progressBar);
        layoutToast = findViewById(R.id.layout_toast);
        mPendingPayList = findViewById(R.id.list_pending_pay);
        mPendingPayList.setOnItemClickListener(this);
        // set creator
        mPendingPayList.setMenuCreator(creator);

        // listen for menu item clicks
        mPendingPayList.setOnMenuItemClickListener(this);

        Intent intent = getIntent();
        // Kept for every later request and forwarded to PrintSettingActivity, PaymentActivity and
        // DeleteOrderOperator.
        mUserId = intent.getStringExtra("userId");
    }

    /**
     * Each call starts a new task, so several refreshes in quick succession each replace mOrders
     * when they finish, in completion order.
     */
    private void readPendingPayList(String userId) {
        String URI = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=getorderinfo&status=3&userid=" + userId;
        GetPendingPayOrderTask getPendingPayOrderTask = new GetPendingPayOrderTask();
        getPendingPayOrderTask.execute(URI);
    }

    /**
     * Written by both tap and swipe handlers and read later on the main thread by the handler and
     * PayTask, so it names the row of the most recent action rather than one tied to each request.
     */
    int position;
    /**
     * Given to DeleteOrderOperator; a message with what 1 removes the row at position and
     * refreshes the adapter and the empty-list hint. The bounds check skips the removal if the
     * list shrank meanwhile.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (mOrders!= null && position < mOrders.size()){
                        mOrders.remove(position);
                        myBaseAdapter.notifyDataSetChanged();
                    }

                    // Shows the empty-list hint once the last row is gone, e.g. removing the only
                    // order leaves size 0 and makes it visible.
                    if (mOrders.size() == 0){
                        layoutToast.setVisibility(View.VISIBLE);
                    }else {
                        layoutToast.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        this.position = position;
        // Reads the order before switching on the button, so both branches act on the same order
        // id.
        mOrderId = mOrders.get(position).getOrderid();
        switch (index) {
            case 0:
                // print setting
                Intent intent = new Intent();
                intent.setClass(mContext, PrintSettingActivity.class);
                intent.putExtra("userId", mUserId);
                intent.putExtra("orderId", mOrderId);
                startActivity(intent);
                break;
            case 1:
                // delete
                DeleteOrderOperator deleteOrderOperator = new DeleteOrderOperator(mUserId, mOrderId, mContext,
                        handler);
                deleteOrderOperator.deleteOrder();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        // The id goes into the request, while position is remembered so PayTask.onPostExecute can
        // drop this row afterwards.
        String orderId = mOrders.get(position).getOrderid();
        String URI = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=orderpay&orderid=" + orderId;
        PayTask payTask = new PayTask();
        payTask.execute(URI);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // IntentFilter.SYSTEM_HIGH_PRIORITY orders this receiver ahead of lower-priority ones for
        // ordered broadcasts; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
        // it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(UPDATE_PENDING_PAY_LIST_ACTION);
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasBeenLoaded = true;
        // Reloading on every resume brings the list up to date after returning from
        // PaymentActivity or PrintSettingActivity.
        readPendingPayList(mUserId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasBeenLoaded = false;
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
    }

    class GetPendingPayOrderTask extends AsyncTask<String, Integer, Integer> {
        int errorCode;
        List<OrderBean> orders;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the list and the empty hint while loading so stale rows are not shown next to
            // the spinner.
            progressBar.setVisibility(View.VISIBLE);
            mPendingPayList.setVisibility(View.GONE);
            layoutToast.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(String... URI) {
            // Starts empty each run, so a failed request leaves an empty list and a parse error
            // partway leaves only the rows read before it.
            orders = new ArrayList<OrderBean>();

            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URI[0]);

            try {
                HttpResponse response = client.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                // A missing or non-numeric "ret" throws JSONException and is reported as 400; only
                // 1 leads on to reading rows.
                errorCode = jsonObject.getInt("ret");
                if (errorCode == 1) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONArray jsonRows = jsonData.getJSONArray("rows");
                    for (int i = 0; i < jsonRows.length(); i++) {
                        OrderBean orderBean = new OrderBean(mContext);
                        JSONObject jsonOrderObj = jsonRows.getJSONObject(i);
                        mOrderId = jsonOrderObj.getString("order_id");
                        String filename = jsonOrderObj.getString("file_name");
                        String settingInfo = jsonOrderObj.getString("order_setting");
                        String orderCreateTime = jsonOrderObj.getString("order_createtime");
                        String orderPrice = jsonOrderObj.getString("order_price");
                        String pageCount = jsonOrderObj.getString("file_pagecount");

                        // these fields must be present even though they are not used
                        jsonOrderObj.getString("order_status");
                        jsonOrderObj.getString("file_pdfurl");
                        jsonOrderObj.getString("name");
                        jsonOrderObj.getString("allpagecount");

                        orderBean.setOrderid(mOrderId);
                        orderBean.setFileName(filename);
                        orderBean.setOrderCreateTime(orderCreateTime);
                        orderBean.setPrice(orderPrice);
                        orderBean.setPagecount(pageCount);

                        // Splits the comma-separated setting into up to three fields by position:
                        // "p,q,r" sets page mode "p", copies "q" and plate type "r". Extra parts
                        // are ignored, and an empty string yields one empty part, so only page
                        // mode is set.
                        String[] settingInfoParts = settingInfo.split(",");
                        for (int j = 0; j < settingInfoParts.length; j++) {
                            switch (j) {
                                case 0:
                                    orderBean.setSinOrDouPage(settingInfoParts[j]);
                                    break;
                                case 1:
                                    orderBean.setCopies(settingInfoParts[j]);
                                    break;
                                case 2:
                                    orderBean.setPlatetype(settingInfoParts[j]);
                                    break;
                            }
                        }
                        orders.add(orderBean);
                    }
                }
            } catch (IOException e) {
                // 300 and 400 are codes local to this class for network and JSON failures; neither
                // equals 1, so both end in the error toast.
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);
            // Assigned before the adapter is touched so notifyDataSetChanged and the new adapter
            // both read the new list.
            mOrders = orders;
            // Null only before the first successful load; on later loads the old adapter redraws
            // from the new list and is then replaced below.
            if (myBaseAdapter != null) {
                myBaseAdapter.notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            mPendingPayList.setVisibility(View.VISIBLE);
            // Shown for any empty result, including errors, since orders is then an empty list.
            if (mOrders.size() == 0){
                layoutToast.setVisibility(View.VISIBLE);
            }else {
                layoutToast.setVisibility(View.GONE);
            }

            switch (errorCode){
                case 1:
                    // A new adapter is installed only on success; on failure the previous adapter,
                    // if any, stays attached to whatever mOrders now holds.
                    myBaseAdapter = new MyBaseAdapter();
                    mPendingPayList.setAdapter(myBaseAdapter);
                    break;
                // 100010 falls through to the default branch and shows the same generic error.
                case 100010:
                default:
                    Toast.makeText(mContext, R.string.sys_error, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the outer mOrders each call, so replacing or shrinking that list takes effect
            // on the next redraw.
            return mOrders.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the index, so after a removal each later row takes the id of the one
            // before it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up the text views only for new rows; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pending_pay_list_item, null);
                viewHolder.tvPendingPayName = convertView.findViewById(R.id.tv_pending_pay_name);
                viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
                viewHolder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
                viewHolder.tvSetting = convertView.findViewById(R.id.tv_setting);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Draws only for indexes within the list, e.g. with 3 orders position 2 is drawn but
            // position 3 keeps whatever text the recycled view had.
            if (mOrders.size() >= position + 1) {
                viewHolder.tvPendingPayName.setText(mOrders.get(position).getFileName());
                viewHolder.tvPrice.setText("¥" + mOrders.get(position).getPrice());
                viewHolder.tvCreateTime.setText(mOrders.get(position).getOrderCreateTime());
                viewHolder.tvSetting.setText(mOrders.get(position).getSettingInfo());
            }
            return convertView;
        }
    }

    class PayTask extends AsyncTask<String, Integer, Integer> {
        int errorCode;
        String isEnough;
        String orderId;
        String price;
        String accountDif;
        String balance;
        String balanceRmb;
        String balanceSysB;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... URI) {
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URI[0]);

            try {
                HttpResponse response = client.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                // The data fields stay null unless ret is 1, and onPostExecute reads them only in
                // that case.
                if (errorCode == 1) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    orderId = jsonData.getString("orderid");
                    price = jsonData.getString("price");
                    isEnough = jsonData.getString("isok");
                    accountDif = jsonData.getString("chaji");
                    balance = jsonData.getString("yue");
                    balanceRmb = jsonData.getString("yuermb");
                    balanceSysB = jsonData.getString("yuesysrmb");
                }
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);
            switch (errorCode) {
                case 1:
                    // Any isok value other than "1" or "0" does nothing further, with no toast.
                    if (isEnough.equals("1")) {
                        // 不需要支付
                        mOrders.remove(position);
                        myBaseAdapter.notifyDataSetChanged();
                        Toast.makeText(PendingPayActivity.this, R.string.pay_success, Toast.LENGTH_LONG).show();
                    } else if (isEnough.equals("0")) {
                        // 需要支付
                        Intent intent = new Intent();
                        // Passes the balance fields and the remaining difference from the response
                        // straight to PaymentActivity together with the order id and price.
                        intent.putExtra("userId", mUserId);
                        intent.putExtra("yuermb", balanceRmb);
                        intent.putExtra("yuesysrmb", balanceSysB);
                        intent.putExtra("accountDifference", accountDif);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderPrice", price);
                        intent.setClass(mContext, PaymentActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    Toast.makeText(mContext, R.string.sys_error, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    public static class ViewHolder {
        TextView tvPendingPayName;
        TextView tvPrice;
        TextView tvCreateTime;
        TextView tvSetting;
        TextView tvPendingPay;
    }

    /**
     * Reloads from the server when UPDATE_PENDING_PAY_LIST_ACTION arrives, on the main thread,
     * using the user id read in onCreate.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_PENDING_PAY_LIST_ACTION.equals(intent.getAction())) {
                readPendingPayList(mUserId);
            }
        }

    }
}
