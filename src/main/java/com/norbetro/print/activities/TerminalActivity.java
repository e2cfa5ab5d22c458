/*
 * Lists the printers linked to the stored user id and opens AdminsActivity for the one tapped.
 * onCreate reads userId from the userInfo preferences and starts GetPrintAll. GetPrintAll shows a
 * modal progress dialog, posts the request off the UI thread, then parses the Data array into
 * mPrintList maps and attaches MyAdapter. Both the adapter and the item click listener index
 * mPrintList by position, so rows exist only after it has been filled. A request failure or an
 * empty result shows a toast, while a parse error is only logged.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetro.print.R;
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

public class TerminalActivity extends Activity implements OnClickListener{
	Intent intent;
	ImageButton btn_back;
	String mUserId;
	/**
	 * Each map holds printer_name, printer_id, printer_addrinfo, printer_status, id and userid as
	 * strings; GetPrintAll only appends and never clears it.
	 */
	List<Map<String, String>> mPrintList = new ArrayList<Map<String, String>>();
	ListView terminalListView;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_terminal);
		
		btn_back = findViewById(R.id.btn_back);
		terminalListView = findViewById(R.id.terminalListView);
		
		btn_back.setOnClickListener(this);
		
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
		// Falls back to an empty string when no id is stored; the request is still sent with an
		// empty userid.
		mUserId = sharedPreferences.getString("userId", "");
		
		String PrintListURL="http://203.0.113.10/Ajax/AjaxUserForPrint.aspx?oper=getprinterbyuserid&userid="+mUserId;
		
		new GetPrintAll().execute(new String[]{PrintListURL});
		
		// Rows exist only after GetPrintAll sets the adapter, and the adapter's count is
		// mPrintList's size, so position always indexes a loaded map.
		terminalListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent();
				intent.setClass(TerminalActivity.this, AdminsActivity.class);
				intent.putExtra("printer_name", mPrintList.get(position)
						.get("printer_name"));
				intent.putExtra("printer_addrinfo", mPrintList.get(position)
						.get("printer_addrinfo"));
				intent.putExtra("printer_id", mPrintList.get(position)
						.get("printer_id"));
				intent.putExtra("printer_status", mPrintList.get(position)
						.get("printer_status"));
				intent.putExtra("id", mPrintList.get(position)
						.get("id"));
				// The extra key is "mUserId", not "userId".
				intent.putExtra("mUserId", mUserId);
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	class GetPrintAll extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in an activity field so onPostExecute can dismiss it; disabling
			// cancel on outside touch keeps it up until the response arrives.
			progressDialog = new ProgressDialog(TerminalActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("数据加载中...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays empty when the request throws, because exceptions are only logged, and
			// onPostExecute treats the empty string as failure.
			String string = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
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
			progressDialog.dismiss();
			// an empty result means the request failed
			if (result != null && result.length() > 0) {
				try {
					JSONObject jObject = new JSONObject(result);
					// A "Msg" of "no data" means the user manages no printer; a missing "Msg" or
					// "Data" key throws JSONException, which is caught below.
					if (!jObject.getString("Msg").equals("no data")) {
						JSONArray array = jObject.getJSONArray("Data");

						// A missing field in any element throws and ends the loop; maps added
						// before it stay in mPrintList, but no adapter is set.
						for (int i = 0; i < array.length(); i++) {
							JSONObject mObject = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("printer_name",
									mObject.getString("printer_name"));
							map.put("printer_id",
									mObject.getString("printer_id"));
							map.put("printer_addrinfo",
									mObject.getString("printer_addrinfo"));
							map.put("printer_status",
									mObject.getString("printer_status"));
							map.put("id", mObject.getString("id"));
							map.put("userid", mObject.getString("userid"));
							mPrintList.add(map);
						}
						
						terminalListView.setAdapter(new MyAdapter());
						
					}else{
						Tools.makeToast(TerminalActivity.this, "未管理任何机器");
					}
				} catch (JSONException e) {
					// A parse failure is only logged, so the list stays empty and no toast
					// appears.
					e.printStackTrace();
				}

			}else{
				Tools.makeToast(TerminalActivity.this, "数据请求失败");
			}
		}
	}
	
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPrintList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the map; callers read mPrintList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows carry their MyData in the view tag, so findViewById runs only when a
			// row is first inflated.
			MyData myData;
			if (convertView == null) {
				myData = new MyData();
				convertView = getLayoutInflater().inflate(
						R.layout.item_terminal_manager, null);

				myData.list_name = convertView.findViewById(R.id.list_name);
				myData.list_city = convertView.findViewById(R.id.list_city);
				myData.list_state = convertView.findViewById(R.id.list_state);
				convertView.setTag(myData);
			} else {
				myData = (MyData) convertView.getTag();
			}

			myData.list_name.setText(mPrintList.get(position)
					.get("printer_name"));
			myData.list_city.setText(mPrintList.get(position)
					.get("printer_addrinfo"));

			String status = mPrintList.get(position).get("printer_status");
			// The status string is parsed as an int: 0 and 2 are shown in red, 1 in black. Any
			// other value leaves the text and colour unchanged, which on a recycled row are those
			// of the row shown before.
			switch (Integer.valueOf(status)) {
			case 0:
				myData.list_state.setText("未连接");
				myData.list_state.setTextColor(getResources().getColor(
						R.color.red));
				break;
			case 1:
				myData.list_state.setText("已连接");
				myData.list_state.setTextColor(getResources().getColor(
						R.color.black));
				break;
			case 2:
				myData.list_state.setText("缺纸");
				myData.list_state.setTextColor(getResources().getColor(
						R.color.red));
				break;
			default:
				break;
			}
			return convertView;
		}

		/**
		 * Caches the three text views of one row layout.
		 */
		class MyData {
			TextView list_name, list_city, list_state;
		}

	}

}
