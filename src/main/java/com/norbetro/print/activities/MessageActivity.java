/*
 * Shows the signed-in user's message groups. The user id is read from the "userInfo" preferences
 * and posted to the server in a background task, and each returned row becomes a string map in
 * mList, which MyAdapter binds. Tapping a row copies all eleven fields of its map into extras and
 * opens ChatActivity. Swiping a row offers a delete item: for rows whose status is not 0 or 1, it
 * drops the row locally and then asks the server to delete it. Every load appends to mList, so
 * onRestart clears it before loading again.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.lib.swipemenulistview.SwipeMenu;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuCreator;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuItem;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;
import com.norbetro.print.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity implements View.OnClickListener {
	
	ImageButton mBack;
	SwipeMenuListView mListView;
	/**
	 * One map per server row, keyed by the JSON field names; the adapter, the row click listener
	 * and the swipe listener all index it by list position, so its order must match what is on
	 * screen.
	 */
	List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	MyAdapter myAdapter = new MyAdapter();
	/**
	 * Created anew in every DownMessageCount.onPreExecute and dismissed in its onPostExecute, so
	 * it always refers to the latest load.
	 */
	ProgressDialog progressDialog;
	/**
	 * Empty when no "userId" is stored; it is still appended to the request URL and compared
	 * against gooduserid for status 3 rows.
	 */
	String mUserId;
	Intent intent;
	/**
	 * Built once here and reused by onRestart, so a reload always queries the same user.
	 */
	String messageURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mBack = findViewById(R.id.btn_back);
		mListView = findViewById(R.id.message_list);
		// Set true here and in onRestart and set false in onPause, so this screen keeps it true
		// from start or restart until it pauses.
		MainPrintActivity.isStart = true;
		
		/************************只在消息界面加上滑动删除监听**********************************/
		mListView.setMenuCreator(deleteMenuCreator);
		// The swipe menu and its click handler are only attached on this list.
		mListView.setOnMenuItemClickListener(new TBPrintOnMenuItemClickListener());
		
		mUserId = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE).getString("userId" , "");
		
		messageURL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=getallnewgroupbyuserid&userid=" + mUserId;
		
		// First load; the list stays empty and has no adapter until onPostExecute sets one.
		new DownMessageCount().execute(messageURL);
		
		mBack.setOnClickListener(this);
		
		//点击列表，进入互动界面
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes mList directly, which relies on the adapter showing mList
				// in the same order with nothing inserted before it.
				intent = new Intent();
				intent.setClass(MessageActivity.this, ChatActivity.class);
				intent.putExtra("usernick", mList.get(position).get("usernick"));
				intent.putExtra("userid", mList.get(position).get("userid"));
				intent.putExtra("userimgurl", mList.get(position).get("userimgurl"));
				intent.putExtra("lostid", mList.get(position).get("lostid"));
				intent.putExtra("lostinfo", mList.get(position).get("lostinfo"));
				intent.putExtra("lostimgurl", mList.get(position).get("lostimgurl"));
				intent.putExtra("newscount", mList.get(position).get("newscount"));
				intent.putExtra("newsid", mList.get(position).get("newsid"));
				intent.putExtra("status", mList.get(position).get("status"));
				intent.putExtra("gooduserid", mList.get(position).get("gooduserid"));
				intent.putExtra("lostuserid", mList.get(position).get("lostuserid"));
				MessageActivity.this.startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Fetches the rows off the UI thread: onPreExecute shows the dialog, doInBackground returns
	 * the raw body, and onPostExecute parses it into mList on the UI thread.
	 */
	class DownMessageCount extends AsyncTask<String , String , String>{
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(MessageActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("消息加载中...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays empty if the request throws, so onPostExecute gets "" and its JSON parse fails
			// into the catch.
			String string = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			
			try {
				HttpResponse httpResponse=httpClient.execute(httpPost);  
				string = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return string;
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			// Dismissed before parsing, so the dialog closes even when the body is not valid JSON.
			progressDialog.dismiss();
			Log.e("tag", "1231---------" + result);
			try {
				// "data" is read before "ret" is checked, so a reply without a data object throws
				// here and skips the failure toast.
				JSONObject jObject = new JSONObject(result);
				JSONObject dataObject = jObject.getJSONObject("data");
				
				// "ret" is compared as text; only "1" counts as success.
				if(jObject.getString("ret").equals("1")){
					JSONArray array = dataObject.getJSONArray("rows");
					// Each row must carry all eleven fields; getString throws on a missing one,
					// which ends the loop with the earlier rows already appended.
					for(int i = 0 ; i < array.length() ; i++){
						Map<String, String> map = new HashMap<String, String>();
						JSONObject mObject = array.getJSONObject(i);
						
						map.put("usernick", mObject.getString("usernick"));
						map.put("userid", mObject.getString("userid"));
						map.put("userimgurl", mObject.getString("userimgurl"));
						map.put("lostid", mObject.getString("lostid"));
						map.put("lostinfo", mObject.getString("lostinfo"));
						map.put("lostimgurl", mObject.getString("lostimgurl"));
						map.put("newscount", mObject.getString("newscount"));
						map.put("newsid", mObject.getString("newsid"));
						map.put("status", mObject.getString("status"));
						map.put("gooduserid", mObject.getString("gooduserid"));
						map.put("lostuserid", mObject.getString("lostuserid"));
						
						// Appends rather than replaces: two loads of 3 rows without a clear in
						// between would show 6 rows.
						mList.add(map);
					}
				}else {
					Tools.makeToast(MessageActivity.this, "聊天记录获取失败");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Runs after every outcome, including failure, so the list is always bound to whatever
			// mList holds.
			mListView.setAdapter(myAdapter);
			super.onPostExecute(result);
		}
	}
	
	@Override
	protected void onPause() {
		MainPrintActivity.isStart = false;
		super.onPause();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// Clearing and notifying first empties the screen during the request, and the new load
		// then appends to an empty list instead of duplicating rows.
		mList.clear();
		myAdapter.notifyDataSetChanged();
		MainPrintActivity.isStart = true;
		new DownMessageCount().execute(messageURL);
		super.onRestart();
	}
	
	
	/**
	 * Renders rows straight from mList, reusing each row's views through a Holder stored as the
	 * view tag.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			
			// Inflates only when there is no recycled view; otherwise the cached Holder saves the
			// findViewById lookups.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_message_listview , null);
				mHolder = new Holder();
				mHolder.headImg = (CircleImg)convertView.findViewById(R.id.message_list_img);
				mHolder.nameText = convertView.findViewById(R.id.message_list_name);
				mHolder.numText = convertView.findViewById(R.id.message_list_num);
				convertView.setTag(mHolder);
			}else {
				mHolder = (Holder)convertView.getTag();
			}
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
					.showImageOnLoading(R.drawable.com_facebook_profile_picture_blank_square)  
					.showImageOnFail(R.drawable.com_facebook_profile_picture_blank_square)  
					.cacheInMemory(true)      
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();  
				
			// userimgurl is a path that is appended to the server host.
			String urlString = "http://203.0.113.10" + mList.get(position).get("userimgurl");
			
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MessageActivity.this));

			ImageLoader.getInstance().displayImage(urlString, mHolder.headImg, options);
			
			mHolder.nameText.setText(mList.get(position).get("usernick"));
			
			// newscount is compared as text: any value other than "0", such as "3", is shown as a
			// badge; "0" falls through to the status label.
			if(!mList.get(position).get("newscount").equals("0")){
				mHolder.numText.setVisibility(View.VISIBLE);
				mHolder.numText.setBackground(getResources().getDrawable(R.drawable.bg_movement));
				mHolder.numText.setTextColor(getResources().getColor(R.color.white));
				mHolder.numText.setText(mList.get(position).get("newscount"));
			}else {
				// A recycled view may still carry badge styling from an unread row, so the
				// background and colour are reset here.
				mHolder.numText.setBackground(null);
				mHolder.numText.setTextColor(getResources().getColor(R.color.dark_gray));
				// status must be numeric for Integer.valueOf; a number outside 0–4 hits default,
				// which changes neither text nor visibility, so a recycled view keeps what it
				// showed before.
				switch (Integer.valueOf(mList.get(position).get("status"))) {
				case 0:
					mHolder.numText.setText("未处理");
					mHolder.numText.setVisibility(View.GONE);
					break;
				case 1:
					mHolder.numText.setText("待确认");
					mHolder.numText.setVisibility(View.VISIBLE);
					break;
				case 2:
					mHolder.numText.setText("认领完成");
					mHolder.numText.setVisibility(View.VISIBLE);
					break;
				case 3:
					// Status 3 is worded from the viewer's side, depending on whether the current
					// user is the row's gooduserid.
					if(mUserId.equals(mList.get(position).get("gooduserid"))){
						mHolder.numText.setText("不是他的");
					}else {
						mHolder.numText.setText("不是我的");
					}
					mHolder.numText.setVisibility(View.VISIBLE);
					break;
				case 4:
					mHolder.numText.setText("已被认领");
					mHolder.numText.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			
			return convertView;
		}
		
		class Holder{
			ImageView headImg;
			TextView nameText , numText;
		}
	}
	
	
	/**
	 * Sends the delete request after the row has already been removed from the list; a failed
	 * reply only shows a toast, and the row is not put back.
	 */
	class DeleteMessage extends AsyncTask<String , String , String>{
		@Override
		protected String doInBackground(String... params) {
			String string = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			
			try {
				HttpResponse httpResponse=httpClient.execute(httpPost);  
				string = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return string;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject dataObject = jObject.optJSONObject("data");
				String ret = jObject.getString("ret");
				// Success needs "ret" to be "1" and "data" to read as the text "true"; getString
				// returns the string form of whatever value "data" holds.
				String data = jObject.getString("data");
				if(!ret.equals("1")
						|| !data.equals("true")
						){
					Tools.makeToast(MessageActivity.this, "未能删除");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Gives every row one red delete item, 90 dp wide and 50 dp tall.
	 */
	SwipeMenuCreator deleteMenuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {

			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			// set item background
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
					0x25)));
			// set item width
			deleteItem.setWidth(dp2px(90));
			// set item height
			deleteItem.setHeight(dp2px(50));
			// set item title
			deleteItem.setTitle(R.string.delete);
			// set item title fontsize
			deleteItem.setTitleSize(16);
			// set item title font color
			deleteItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(deleteItem);
		}
		
		// Converts using the screen density; at density 2.0, 90 dp gives 180 px, and the cast
		// drops any fraction.
		private int dp2px(int dp) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, getResources().getDisplayMetrics());
		}
		
	};
	
	/**
	 * The fields keep the values of the most recent swipe click.
	 */
	class TBPrintOnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{
		String newsid;
		String status;
		int position;
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			newsid = mList.get(position).get("newsid");
			status = mList.get(position).get("status");
			this.position = position;
			// Rows with status 0 or 1 cannot be deleted; the user only gets a toast.
			if(status.equals("0") || status.equals("1")){
				Tools.makeToast(MessageActivity.this, "未完成认领，不可被删除");
			}else {
				String DeleteURL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=deletenews&newsid=" + newsid;
				// The row is removed and the list redrawn before the request starts, so the screen
				// updates at once whatever the server replies.
				mList.remove(position);
				myAdapter.notifyDataSetChanged();
				new DeleteMessage().execute(DeleteURL);
			}
		}
		
	}
}
