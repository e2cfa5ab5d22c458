/*
 * Lists a user's pending-payment orders (the request asks for status=3) in a swipe-menu list. Each
 * row can be paid, sent to print setup or deleted. onCreate starts GetPendingPayOrderTask, which
 * fills mOrderList off the UI thread; only on success is MyBaseAdapter created to render that
 * list. A swipe-menu click opens PrintSettingActivity or runs DeleteOrderOperator with the
 * handler, and a row tap starts PayTask. The callbacks and tasks share mOrderList, mOrderId and
 * position, so whichever of them ran last decides which row a later removal affects.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.R;
import com.norbetro.print.lib.swipemenulistview.SwipeMenu;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuCreator;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuItem;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.norbetro.print.operator.DeleteOrderOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * 待付款订单界面
 */
public class PendingPaymentAcitvity extends Activity implements OnMenuItemClickListener, OnItemClickListener {
	
	SwipeMenuListView pendingPayList;
	MyBaseAdapter myBaseAdapter;
	List<Map<String, String>> mOrderList;
	Map<String, String> mOrderInfo;
	/**
	 * Index of the row last swiped or tapped. The delete handler and PayTask both remove the row
	 * at this index when they finish, so the value set most recently is the one used.
	 */
	int position;
	ImageButton btnBack; 
	/**
	 * Ids and balances handed in by the starting activity under "userId", "yuermb" and
	 * "yuesysrmb". PayTask forwards fresh balances under these same keys to PaymentActivity.
	 */
	String mUserId, mRmb, mSystemB;
	String mOrderId;
	String mAccoutnDif;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_payment_acitvity);
		
		// The menu creator and the menu listener must both be set here, before any swipe, for
		// every row to get the two-item menu.
		pendingPayList = findViewById(R.id.pending_pay_list);
		pendingPayList.setOnItemClickListener(this);
		
		pendingPayList.setMenuCreator(creator);
		pendingPayList.setOnMenuItemClickListener(this);
		
		//得到用户ID
		Intent userIntent = getIntent();
		mUserId = userIntent.getStringExtra("userId");
		mRmb = userIntent.getStringExtra("yuermb");
		mSystemB = userIntent.getStringExtra("yuesysrmb");
		
		//获取待支付订单
		String URI = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=getorderinfo&" + "status=3" + "&userid=" + mUserId;
		GetPendingPayOrderTask getPendingPayOrderTask = new GetPendingPayOrderTask();
		getPendingPayOrderTask.execute(URI);
		
		//返回按钮监听器
		btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/**
	 * Builds two swipe items per row, and the order they are added is their index. Print setup
	 * gets index 0 and delete gets index 1, which is what onMenuItemClick switches on.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			
			// 打印排版菜单
			SwipeMenuItem setPrintItem = new SwipeMenuItem(
					getApplicationContext());
			setPrintItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
			setPrintItem.setWidth(dp2px(90));
			setPrintItem.setHeight(LayoutParams.MATCH_PARENT);
			setPrintItem.setTitle(R.string.set_print);
			setPrintItem.setTitleSize(18);
			setPrintItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(setPrintItem);

			// 删除订单菜单
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(dp2px(90));
			deleteItem.setHeight(LayoutParams.MATCH_PARENT);
			deleteItem.setTitle(R.string.delete);
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}

		// Converts dp to pixels using the screen density, so 90 dp at density 2.0 gives 180 px;
		// the cast truncates any fraction.
		private int dp2px(int dp) {
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
							.getDisplayMetrics());
		}
	};

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		
		this.position = position;
		// Reads the order id before the switch so both branches use the same id. This overwrites
		// the id the loading task may have left in the field.
		mOrderId = mOrderList.get(position).get("orderId");
		switch (index) {
		case 0://打印排版
			Intent intent = new Intent();
			intent.setClass(PendingPaymentAcitvity.this, PrintSettingActivity.class);
			intent.putExtra("userId", mUserId);
			intent.putExtra("orderId", mOrderId);
			startActivity(intent);
			break;
		case 1://删除订单
			// The operator is given the handler. Only a message with what == 1 reaching the
			// handler removes the row at position.
			DeleteOrderOperator deleteOrderOperator = 
			new DeleteOrderOperator(mUserId, mOrderId, PendingPaymentAcitvity.this, handler);
			deleteOrderOperator.deleteOrder();
			break;
		}
		
	}
	
	//刷新操作
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mOrderList.remove(position);
				myBaseAdapter.notifyDataSetChanged();
				break;
			}
			
		}
		
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		this.position = position;
		String orderId = mOrderList.get(position).get("orderId");
		// Only the order id is sent. The server's reply decides whether the order is paid at once
		// or needs a top-up.
		String URI = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=" + "orderpay&" + "orderid=" + orderId;
		PayTask payTask = new PayTask();
		payTask.execute(URI);
		
	}
	
	/**
	 * Loads the pending orders. onPreExecute shows a blocking dialog, doInBackground makes the
	 * request and parses the reply, and onPostExecute dismisses the dialog and either attaches the
	 * adapter or shows an error.
	 */
	class GetPendingPayOrderTask extends AsyncTask<String, Integer, Integer> {
		
		int errorCode;
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(PendingPaymentAcitvity.this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
		}

		@Override
		protected Integer doInBackground(String... URI) {
			
			// The list is replaced by a new empty one before the request. On any error it stays
			// empty, and the row rebuilt later holds only orders from this reply.
			mOrderList = new ArrayList<Map<String, String>>();
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				//响应码
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {
					
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray rows = data.getJSONArray("rows");
					
					for (int i = 0; i < rows.length(); i++) {
						
						// A new map per row is required; reusing one map would make every list
						// entry point to the last row.
						mOrderInfo = new HashMap<String, String>();
						JSONObject itemObject = rows.getJSONObject(i);
						String fileName = itemObject.getString("file_name");
						mOrderId = itemObject.getString("order_id");
						String orderSetting = itemObject.getString("order_setting");
						String orderPrice = itemObject.getString("order_price");
						String orderCreateTime = itemObject.getString("order_createtime");
						
						mOrderInfo.put("fileName", fileName);
						mOrderInfo.put("orderId", mOrderId);
						mOrderInfo.put("fileSetting", orderSetting);
						mOrderInfo.put("orderPrice", orderPrice);
						mOrderInfo.put("createTime", orderCreateTime);
						
						mOrderList.add(mOrderInfo);
						
					}
					
				}
			} catch (IOException e) {
				// Local codes: 300 means the request or read failed, and 400 means the reply was
				// not the JSON shape expected, including a missing key.
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			
			progressDialog.dismiss();
			
			switch (errorCode) {
			case 1:
				myBaseAdapter = new MyBaseAdapter();
				pendingPayList.setAdapter(myBaseAdapter);	
				break;
			// The case for 100010 has no body of its own, so it shares the default error toast.
			case 100010:
			default:
				Toast.makeText(PendingPaymentAcitvity.this, R.string.sys_error, Toast.LENGTH_LONG).show();
				break;
			}
			
		}
		
	}
	
	/**
	 * Reads mOrderList directly rather than a copy, so removing from that list and then notifying
	 * is enough to update the screen.
	 */
	class MyBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id, so ids shift after a row is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			
			// A layout is inflated only when there is no recycled view. A reused view carries its
			// ViewHolder in the tag, which saves the four findViewById calls.
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PendingPaymentAcitvity.this).inflate(R.layout.pending_pay_list_item, null);
				holder.tvPendingPayName = convertView.findViewById(R.id.tv_pending_pay_name);
				holder.tvPrice = convertView.findViewById(R.id.tv_price);
				holder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
				holder.tvSetting = convertView.findViewById(R.id.tv_setting);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tvPendingPayName.setText(mOrderList.get(position).get("fileName"));
			// The server price string is shown as-is after a yuan sign, so "3.50" displays as
			// ¥3.50.
			holder.tvPrice.setText("¥" + mOrderList.get(position).get("orderPrice"));
			holder.tvCreateTime.setText(mOrderList.get(position).get("createTime"));
			String settingStr = mOrderList.get(position).get("fileSetting");
			StringBuffer sb = getSettingInfo(settingStr);
			holder.tvSetting.setText(sb);
			
			return convertView;
		}
		
		/**
		 * Expects a comma-separated string of print side, layout and copies. For example "1,4,2"
		 * yields the single_page text, then the hro_4_page text, then "2份". A first field other
		 * than "0" or "1" adds nothing, as does a layout number outside 1–9. An empty layout field
		 * is skipped before parsing, but a non-numeric one makes parseInt throw.
		 */
		private StringBuffer getSettingInfo(String settingStr) {
			
			StringBuffer sb = new StringBuffer();
			String[] setting = settingStr.split(",");
			
			if (setting[0].equals("0")) {
				sb.append(getString(R.string.double_page));
			} else if (setting[0].equals("1")) {
				sb.append(getString(R.string.single_page));
			}
			
			if (!setting[1].equals("")) {
				int plateType = Integer.parseInt(setting[1]);
				switch (plateType) {
				case 1:
					sb.append(getString(R.string.page_1));
					break;
				case 2:
					sb.append(getString(R.string.page_2));
					break;
				case 3:
					sb.append(getString(R.string.page_3));
					break;
				case 4:
					sb.append(getString(R.string.hro_4_page));
					break;
				case 5:
					sb.append(getString(R.string.hro_6_page));
					break;
				case 6:
					sb.append(getString(R.string.hro_9_page));
					break;
				case 7:
					sb.append(getString(R.string.ver_4_page));
					break;
				case 8:
					sb.append(getString(R.string.ver_6_page));
					break;
				case 9:
					sb.append(getString(R.string.ver_9_page));
					break;
				}
			}
			
			sb.append(setting[2] + "份");
			
			return sb;
		}
		
	}
	
	public static class ViewHolder {
		
		TextView tvPendingPayName;//文件名
		TextView tvPrice;//价格
		TextView tvCreateTime;//创建时间
		TextView tvSetting;//文件设置信息
		
	}
	
	/**
	 * Pays for one order. The reply carries the order id, price, an "isok" flag and the balances
	 * used when the balance is not enough.
	 */
	class PayTask extends AsyncTask<String, Integer, Integer> {
		
		int errorCode;
		String orderId, price, isEnough, accountDif, balance, balanceRmb, balanceSysB;
		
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
				//响应码
				errorCode = jsonObject.getInt("ret");
				
				// The data fields are read only on success, so isEnough stays null for every other
				// code, and onPostExecute reads it only in case 1.
				if (errorCode == 1) {
					JSONObject data = jsonObject.getJSONObject("data");
					orderId = data.getString("orderid");
					price = data.getString("price");
					isEnough = data.getString("isok");
					accountDif = data.getString("chaji");
					balance = data.getString("yue");
					balanceRmb = data.getString("yuermb");
					balanceSysB = data.getString("yuesysrmb");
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
				// "1" means the order was paid from the balance, so the row is dropped at once.
				// "0" opens PaymentActivity with the server's "chaji" value and current balances
				// so the user can pay the rest. Any other flag does nothing.
				if (isEnough.equals("1")) {
					mOrderList.remove(position);
					myBaseAdapter.notifyDataSetChanged();
					Toast.makeText(PendingPaymentAcitvity.this, "付款成功", Toast.LENGTH_LONG).show();
				} else if (isEnough.equals("0")) {
					Intent intent = new Intent();
					intent.putExtra("userId", mUserId);
					intent.putExtra("yuermb", balanceRmb);
					intent.putExtra("yuesysrmb", balanceSysB);
					intent.putExtra("accountDifference", accountDif);
					intent.putExtra("orderId", orderId);
					intent.setClass(PendingPaymentAcitvity.this, PaymentActivity.class);
					startActivity(intent);
				}
				break;
			default:
				Toast.makeText(PendingPaymentAcitvity.this, R.string.sys_error, Toast.LENGTH_LONG).show();
				break;
			}
			
		}
		
	}

}
