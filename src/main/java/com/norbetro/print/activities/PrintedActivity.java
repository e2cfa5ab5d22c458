/*
 * Lists the user's printed orders and opens the details of one when it is tapped. readPrintedOrder
 * starts GetPrintedOrderTask, which hides the list, fetches the status 1 orders for mUserId and
 * builds a fresh list of OrderBean objects off the UI thread. onPostExecute swaps that list into
 * mPrintedOrders and shows either the list or the empty notice. PrintedAdapter and onItemClick
 * both index mPrintedOrders by position, so a row and a tap on it refer to the same order.
 * MessageReceiver is registered in onCreate, unregistered in onDestroy, and reloads the list when
 * this app broadcasts UPDATE_PRINTED_ORDER_ACTION.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.norbetro.print.bean.OrderBean;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>Package com.norbetro.print.activities
 * <p>
 */
public class PrintedActivity extends Activity implements AdapterView.OnItemClickListener{
    String mUserId;
    private Context mContext=this;
    SwipeMenuListView mPrintedListView;
    List<Map<String, String>> mPrintedList; // 列表
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    /**
     * Null until the first load finishes; the adapter is attached only after this is set, so no
     * row exists while it is null.
     */
    private List<OrderBean> mPrintedOrders;
    private PrintedAdapter mPrintedAdapter;
    private MessageReceiver mMessageReceiver;
    LinearLayout layoutToast;
    String copies;
    String plate;
    String singOrDoub;
    public static final String UPDATE_PRINTED_ORDER_ACTION = "update_printed_order_action";
    /**
     * Static flag set true on every onResume and false in onDestroy; being static, it is shared by
     * every instance of this activity.
     */
    public static boolean hasBeenLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printed);
        Intent intent=getIntent();
        mUserId=intent.getStringExtra("userId");
        layoutToast = findViewById(R.id.layout_toast);
        progressBar= findViewById(R.id.progressBar);
        mPrintedListView= findViewById(R.id.list_printed);
        mPrintedListView.setOnItemClickListener(this);
        readPrintedOrder();
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasBeenLoaded = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when nothing is registered, and clearing the field keeps a
        // later call from unregistering twice.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        hasBeenLoaded = false;
    }

    /**
     * 读取已打印的订单
     */
    private void readPrintedOrder(){
        // Each call starts its own task; if two run at once, the one that finishes last decides
        // the list shown.
        String URI="http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=getorderinfo&status=1&userid=" + mUserId;
        GetPrintedOrderTask getPrintedOrderTask=new GetPrintedOrderTask();
        getPrintedOrderTask.execute(URI);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(UPDATE_PRINTED_ORDER_ACTION);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app; the priority
        // only matters for ordered broadcasts.
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        intent.setClass(mContext,OrderDetailActivity.class);
        // position indexes mPrintedOrders directly, the same list in the same order the adapter
        // renders, since getItemId returns the position itself.
        String orderNum=mPrintedOrders.get(position).getOrderid();
        String fileName=mPrintedOrders.get(position).getFileName();
        // The detail screen receives the values of the bean's Info getters, not the raw strings
        // parsed into the bean.
        String orderPrice=mPrintedOrders.get(position).getPriceInfo();
        String sinOrDouPage=mPrintedOrders.get(position).getSingOrDouPageInfo();
        String plateType=mPrintedOrders.get(position).getPlateInfo();
        String copies=mPrintedOrders.get(position).getCopiesInfo();
        String pageCount=mPrintedOrders.get(position).getPageCountInfo();
        String printLocation=mPrintedOrders.get(position).getAddress();
        intent.putExtra("orderId",orderNum);
        intent.putExtra("fileName",fileName);
        intent.putExtra("orderPrice",orderPrice);
        intent.putExtra("sinOrDouPage", sinOrDouPage);
        intent.putExtra("plateType", plateType);
        intent.putExtra("copies", copies);
        intent.putExtra("pageCount", pageCount);
        intent.putExtra("printLocation", printLocation);
        startActivity(intent);
    }

    /**
     * public static class ViewHolder 辅助类
     */
    public static class ViewHolder {
        TextView tvFileName;
        TextView tvPrice;
        TextView tvCreateTime;
        TextView tvSetting;
    }
    class PrintedAdapter extends BaseAdapter{

        /**
         * Reads the activity's mPrintedOrders on every call, so replacing that field changes what
         * an existing adapter shows after notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return mPrintedOrders.size();
        }

        @Override
        public Object getItem(int position) {
            return mPrintedOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder as its tag; only a new row is inflated and
            // has its four text views looked up, so findViewById is not repeated on scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                // 获得view
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.printed_list_item, null);

                holder.tvFileName = convertView
                        .findViewById(R.id.tv_order_name);
                holder.tvPrice= convertView
                        .findViewById(R.id.tv_price);
                holder.tvCreateTime= convertView
                        .findViewById(R.id.tv_create_time);
                holder.tvSetting= convertView
                        .findViewById(R.id.tv_setting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvFileName.setText(mPrintedOrders.get(position).getFileName());
            // The price is shown as the raw price text with a currency sign put in front.
            holder.tvPrice.setText("¥"+mPrintedOrders.get(position).getPrice());
            holder.tvCreateTime.setText(mPrintedOrders.get(position).getOrderCreateTime());
            String settingStr=mPrintedOrders.get(position).getSettingInfo();
            holder.tvSetting.setText(settingStr);
            return convertView;
        }
    }

    class GetPrintedOrderTask extends AsyncTask<String,Integer,Integer> {
        int errorCode;
        private List<OrderBean> mLoadedOrders;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list and the empty notice are hidden while loading, so stale rows are not shown
            // under the spinner.
            progressBar.setVisibility(View.VISIBLE);
            mPrintedListView.setVisibility(View.GONE);
            layoutToast.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // A new list is made for each load. If parsing fails partway, orders read before the
            // failure stay in it. It replaces mPrintedOrders on the UI thread in onPostExecute.
            mLoadedOrders = new ArrayList<OrderBean>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0]);
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                // For any ret other than 1 no rows are read, and that code is returned with an
                // empty list; 300 and 400 replace it on an I/O or JSON failure.
                errorCode = jsonObject.getInt("ret");
                if (errorCode == 1) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONArray arry = object.getJSONArray("rows");
                    for (int i = 0; i < arry.length(); i++) {
                        // Each bean is given the activity context. All fields of a row are read
                        // before any are set, so a missing key aborts before the bean is added.
                        OrderBean orderBean = new OrderBean(mContext);
                        JSONObject orderJson = arry.getJSONObject(i);
                        String orderid = orderJson.getString("order_id");
                        String fileName = orderJson.getString("file_name");
                        String setting = orderJson.getString("order_setting");
                        String price = orderJson.getString("order_price");
                        String orderCreateTime = orderJson.getString("order_createtime");
                        String pagecount = orderJson.getString("file_pagecount");
                        // The print location is taken from the row's name key.
                        String address = orderJson.getString("name");
                        // 以下字段未使用，但缺失时同样视为解析失败
                        orderJson.getString("order_status");
                        orderJson.getString("allpagecount");
                        orderJson.getString("order_school");
                        orderJson.getString("file_pdfurl");
                        orderBean.setOrderid(orderid);
                        orderBean.setFileName(fileName);
                        orderBean.setPrice(price);
                        orderBean.setOrderCreateTime(orderCreateTime);
                        orderBean.setPagecount(pagecount);
                        orderBean.setAddress(address);
                        // Settings are comma-separated as sides, copies, plate type. For x,2,y all
                        // three are set; for x,2 the plate type is left unset; parts past the
                        // third are ignored. split drops trailing empty parts, so x,2, gives only
                        // two.
                        String[] settingParts = setting.split(",");
                        for (int j = 0; j < settingParts.length; j++) {
                            switch (j) {
                                case 0:
                                    orderBean.setSinOrDouPage(settingParts[j]);
                                    break;
                                case 1:
                                    orderBean.setCopies(settingParts[j]);
                                    break;
                                case 2:
                                    orderBean.setPlatetype(settingParts[j]);
                                    break;
                                default:
                                    break;
                            }
                        }
                        mLoadedOrders.add(orderBean);
                    }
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
            mPrintedOrders = mLoadedOrders;
            progressBar.setVisibility(View.GONE);
            mPrintedListView.setVisibility(View.VISIBLE);
            // An empty list here means either no printed orders or a failed load, and both show
            // the same notice.
            if (mPrintedOrders.size() == 0) {
                layoutToast.setVisibility(View.VISIBLE);
            } else {
                layoutToast.setVisibility(View.GONE);
            }
            // A new adapter is set only for ret 1. On any other code the list view keeps its
            // previous adapter, if it has one, and that adapter is told the list changed.
            switch (errorCode) {
                case 1:
                    PrintedAdapter printedAdapter = new PrintedAdapter();
                    mPrintedAdapter = printedAdapter;
                    mPrintedListView.setAdapter(printedAdapter);
                    break;
                default:
                    if (mPrintedAdapter != null) {
                        mPrintedAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (UPDATE_PRINTED_ORDER_ACTION.equals(intent.getAction())) {
                // The action is checked again even though the filter only admits this one.
                readPrintedOrder();
            }
        }
    }
}
