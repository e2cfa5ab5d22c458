/*
 * Shows a chat thread about one item, built from the launching intent's extras and the user id
 * saved in preferences. onCreate copies the extras into mLostMap, labels the operate button
 * through ShowText, starts DownBackMessage to load earlier messages, and adds a header that shows
 * the item's first image. Messages the user sends are added to mMessageList at once and posted by
 * SendMessage, which counts pending sends in count. MyAdapter draws mMessageList, picking a layout
 * by sender and hiding the time when a message is close to the one before it. The operate button
 * opens OperationActivity, and its result relabels the button in onActivityResult.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.utils.Log;
import com.norbetro.print.utils.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * The activity is the click listener for the back, operate and send buttons, and onClick tells
 * them apart by view id.
 */
public class ChatActivity extends Activity implements View.OnClickListener {

	ImageButton mBack;
	Button mOperate;
	EditText mEditText;
	Button mSend;
	ListView mListView;
	ImageView mImageView;
	TextView mTitalName;
	/**
	 * Holds the intent extras copied in onCreate; ShowText, onClick, the header click and the
	 * request URLs read from it, and a value is null when its extra was absent.
	 */
	Map<String, String> mLostMap = new HashMap<String, String>();
	Intent intent;
	/**
	 * Shared between DownBackMessage.doInBackground and getView; getView overwrites it on every
	 * row with the reference time for that row.
	 */
	Date dataTime;

	/**
	 * Number of SendMessage tasks started but not yet finished; both changes happen on the main
	 * thread, in onPreExecute and onPostExecute.
	 */
	int count = 0;
	MyAdapter myAdapter = new MyAdapter();
	String mUserId;
	String time;
	/**
	 * Each entry has newsinfo, userid and createtime; fetched rows also carry lostimgurl and id,
	 * and the list order is the display order.
	 */
	List<Map<String, String>> mMessageList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		mBack = findViewById(R.id.btn_back);
		mOperate = findViewById(R.id.btn_operate);
		mEditText = findViewById(R.id.et_sendmessage);
		mSend = findViewById(R.id.btn_send);
		mListView = findViewById(R.id.chat_listView);
		mTitalName = findViewById(R.id.chat_tital_name);
		mBack.setOnClickListener(this);
		mOperate.setOnClickListener(this);
		mSend.setOnClickListener(this);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		intent = getIntent();
		String status = intent.getStringExtra("status");
		mLostMap.put("usernick", intent.getStringExtra("usernick"));
		mTitalName.setText(intent.getStringExtra("usernick"));
		mLostMap.put("userid", intent.getStringExtra("userid"));
		mLostMap.put("userimgurl", intent.getStringExtra("userimgurl"));
		mLostMap.put("lostid", intent.getStringExtra("lostid"));
		mLostMap.put("lostinfo", intent.getStringExtra("lostinfo"));
		mLostMap.put("lostimgurl", intent.getStringExtra("lostimgurl"));
		mLostMap.put("newscount", intent.getStringExtra("newscount"));
		mLostMap.put("newsid", intent.getStringExtra("newsid"));
		mLostMap.put("status", status);
		mLostMap.put("gooduserid", intent.getStringExtra("gooduserid"));
		mLostMap.put("lostuserid", intent.getStringExtra("lostuserid"));

		// mUserId defaults to an empty string when no user id was saved.
		SharedPreferences sPreferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		mUserId = sPreferences.getString("userId", "");
		// ShowText must run after mUserId is set, because status 3 compares mUserId with
		// gooduserid.
		ShowText(mLostMap.get("status"));
		String url = "http://203.0.113.77/Ajax/AjaxLost.aspx?oper=getnewsinfobynewid&newsid="
				+ mLostMap.get("newsid") + "&userid=" + mUserId + "&lostid="
				+ mLostMap.get("lostid");
		// The adapter is only set in DownBackMessage.onPostExecute, so the list shows nothing
		// until this fetch finishes.
		new DownBackMessage().execute(url);
		View view = getLayoutInflater().inflate(R.layout.item_head_chat_list,
				null);
		mImageView = view.findViewById(R.id.chat_img);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// lostimgurl is a comma-separated list; every piece goes to the preview, which
				// opens at index 0.
				String[] imgURl = mLostMap.get("lostimgurl").split(",");
				ArrayList<String> imgPathURL = new ArrayList<String>();
				for (int i = 0; i < imgURl.length; i++) {
					imgPathURL.add(imgURl[i]);
				}
				imagePreview(0, imgPathURL);

			}
		});

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.com_facebook_profile_picture_blank_square)
				.showImageOnFail(
						R.drawable.com_facebook_profile_picture_blank_square)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Only the first piece is shown in the header, after the host is put in front of it; for
		// example, "/a.jpg,/b.jpg" shows "/a.jpg".
		String[] imgURl = mLostMap.get("lostimgurl").split(",");
		String urlString = "http://203.0.113.77" + imgURl[0];
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		ImageLoader.getInstance().displayImage(urlString, mImageView, options);
		// The adapter is set later, on the main thread, after onCreate returns, so the header is
		// always added before setAdapter.
		mListView.addHeaderView(view);
	}

	/**
	 * Maps status 0 to 4 to a button label, and any other integer leaves the label as it is;
	 * status must be a decimal integer string, or Integer.valueOf throws.
	 */
	public void ShowText(String status) {
		switch (Integer.valueOf(status)) {
		case 0:

			mOperate.setText("操作");
			break;
		case 1:

			mOperate.setText("待确认");
			break;
		case 2:

			mOperate.setText("已认领");
			break;
		case 3:

			// For status 3 the label depends on whether the current user is the gooduserid user.
			if (mUserId.equals(mLostMap.get("gooduserid"))) {
				mOperate.setText("不是他的");
			} else {
				mOperate.setText("不是我的");
			}

			break;
		case 4:

			mOperate.setText("已被认领");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_operate:

			// Operate only acts while the label is one of those set for status 0 or 1.
			if (mOperate.getText().equals("操作")
					|| mOperate.getText().equals("待确认")) {

				intent = new Intent();
				intent.setClass(this, OperationActivity.class);

				intent.putExtra("newsid", mLostMap.get("newsid"));
				intent.putExtra("mUserId", mUserId);
				intent.putExtra("lostid", mLostMap.get("lostid"));
				intent.putExtra("gooduserid", mLostMap.get("gooduserid"));
				// Request code 214 is matched in onActivityResult together with result code 215.
				startActivityForResult(intent, 214);

			}

			break;
		case R.id.btn_send:

			// Empty input is ignored.
			if (!TextUtils.isEmpty(mEditText.getText().toString())) {

				// at most a few messages may be in flight at once
				if (count < 4) {
					// The message is shown locally with the user's own id, so the adapter draws it
					// as an own message before the server answers.
					Map<String, String> map = new HashMap<String, String>();
					// This is the same pattern that getView parses, so the row's time can be read
					// back.
					SimpleDateFormat format = new SimpleDateFormat(
							"yy-MM-dd hh:mm:ss");
					Date dateCreate = new Date();
					map.put("newsinfo", mEditText.getText().toString());
					map.put("userid", mUserId);
					map.put("createtime", format.format(dateCreate));

					mMessageList.add(map);

					myAdapter.notifyDataSetChanged();
					mListView.setSelection(myAdapter.getCount() - 1);

					String msg = mEditText.getText().toString();
					String sendMesURL = null;
					try {
						// The text is URL-encoded as UTF-8 so that spaces, '&' and non-ASCII
						// characters survive in the query string.
						sendMesURL = "http://203.0.113.77/Ajax/AjaxLost.aspx?"
								+ "oper=insertnewsinfo&news="
								+ URLEncoder.encode(msg, "UTF-8") + "&userid="
								+ mUserId + "&newsid="
								+ mLostMap.get("newsid");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					new SendMessage().execute(sendMesURL);
					// The input is cleared only after msg has been read from it.
					mEditText.setText("");
				} else {
					// Reached when four sends are still pending.
					Tools.makeToast(this, "您发的太快了，休息一下");
				}
			}

			break;

		default:
			break;
		}
	}

	protected void imagePreview(int position, ArrayList<String> imgUrls) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, ImagePagerActivity.class);
		mIntent.putExtra("image_index", position);
		mIntent.putExtra("image_urls", imgUrls);
		startActivity(mIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OperationActivity's result with code 215 is handled, and a null data is ignored;
		// flag "1" sets the label used for status 1, and any other flag sets the label used for
		// status 3.
		if (requestCode == 214 && resultCode == 215) {

			if (data != null) {
				String flag = data.getStringExtra("flag");
				if (flag.equals("1")) {
					mOperate.setText("待确认");

				} else {
					if (flag.equals("2")) {

						if (mUserId.equals(mLostMap.get("gooduserid"))) {
							mOperate.setText("不是他的");
						} else {
							mOperate.setText("不是我的");
						}

					} else {

						if (mUserId.equals(mLostMap.get("gooduserid"))) {
							mOperate.setText("不是他的");
						} else {
							mOperate.setText("不是我的");
						}

					}
				}

			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the URL and returns the response body, or an empty string on an I/O error;
	 * onPostExecute parses it on the main thread.
	 */
	class DownBackMessage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... URL) {
			String result = "";
			// Sets dataTime to the time the fetch started.
			dataTime = new Date();
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(URL[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(request);
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// An empty result makes the JSONObject constructor throw, which goes to the
			// JSONException branch.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jObject = new JSONObject(result);
				// ret "1" means success; rows are appended, so messages sent before the fetch
				// finishes stay ahead of the fetched rows.
				if (jObject.getString("ret").equals("1")) {
					JSONObject dataObject = jObject.getJSONObject("data");
					JSONArray array = dataObject.getJSONArray("rows");
					for (int i = 0; i < array.length(); i++) {
						JSONObject mObject = array.getJSONObject(i);

						Map<String, String> map = new HashMap<String, String>();
						map.put("newsinfo", mObject.getString("newsinfo"));
						map.put("userid", mObject.getString("userid"));
						map.put("createtime", mObject.getString("createtime"));
						// lostimgurl and id come from the data object, so every row gets the same
						// values.
						map.put("lostimgurl", dataObject
								.getString("lostimgurl"));

						map.put("id", dataObject.getString("id"));
						mMessageList.add(map);

					}

				} else {

					Tools.makeToast(ChatActivity.this, "获取消息失败");
				}
				// The adapter is set on success, on ret failure and in the JSONException branch
				// alike.
				mListView.setAdapter(myAdapter);
				mListView.setSelection(myAdapter.getCount() - 1);

			} catch (JSONException e) {
				e.printStackTrace();
				Tools.makeToast(ChatActivity.this, "获取消息失败");
				mListView.setAdapter(myAdapter);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Items and ids are just positions; the row data is read straight from mMessageList.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMessageList.size();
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
			// A new Holder is made on every call, and convertView is always re-inflated, with its
			// layout chosen by the row's sender.
			Holder mHolder = new Holder();

			// Rows whose userid matches mUserId use item_chat_messages, and all others use
			// item_chat_message.
			if (mMessageList.get(position).get("userid").equals(mUserId)) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_chat_messages, null);
				mHolder.textView = convertView
						.findViewById(R.id.chat_item_text);

				mHolder.textTime = convertView
						.findViewById(R.id.chat_item_time);

			} else {
				convertView = getLayoutInflater().inflate(
						R.layout.item_chat_message, null);

				mHolder.textView = convertView
						.findViewById(R.id.chat_item_text);
				mHolder.textTime = convertView
						.findViewById(R.id.chat_item_time);
			}

			SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd hh:mm:ss");
			try {
				// Rows from position 2 onward use the previous message's createtime as the
				// reference; positions 0 and 1 use the current time.
				if (position - 1 > 0) {

					String timeStrings = mMessageList.get(position - 1).get(
							"createtime");

					// If parsing fails, dataTime keeps its earlier value.
					dataTime = format.parse(timeStrings);
				} else {
					dataTime = new Date();
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			String timeString = mMessageList.get(position).get("createtime");
			Date dateCreate = new Date();
			try {
				// If parsing fails, dateCreate stays at the current time.
				dateCreate = format.parse(timeString);
			} catch (ParseException e) {
				e.printStackTrace();
				Log.e("tag", "数据返回时间异常：" + e);
			}
			// These deprecated Date getters use the local time zone; getYear counts years from
			// 1900 and getDate gives the day of the month.
			int year = dateCreate.getYear();
			int dayOfMonth = dateCreate.getDate();

			dateCreate.getHours();
			int minutes = dateCreate.getMinutes();
			// hide the time when the message is within a minute of the previous one
			if (dataTime.getYear() == year) {

				if (dataTime.getDate() == dayOfMonth) {

					int result = dataTime.getMinutes() - minutes;
					if ((result < 2) && (result > -2)) {
						mHolder.textTime.setVisibility(View.GONE);
						Log.e("TAG", "----result-----" + result);
						Log.e("TAG", "------position----" + position);
					} else {
						mHolder.textTime.setVisibility(View.VISIBLE);
						SimpleDateFormat minuetesFormat = new SimpleDateFormat(
								"hh:mm");
						mHolder.textTime.setText(minuetesFormat
								.format(dateCreate));
					}
				} else {
					// On a different day the month and day are shown as well as the time.
					mHolder.textTime.setVisibility(View.VISIBLE);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"MM-dd hh:mm");

					mHolder.textTime.setText(dateFormat.format(dateCreate));
				}
			} else {
				// In a different year the full date is shown.
				mHolder.textTime.setVisibility(View.VISIBLE);
				SimpleDateFormat yearFormat = new SimpleDateFormat(
						"yy-MM-dd hh:mm");
				mHolder.textTime.setText(yearFormat.format(dateCreate));
			}

			mHolder.textView.setText(mMessageList.get(position).get("newsinfo"));

			return convertView;
		}

		class Holder {
			TextView textView;
			TextView textTime;
		}

	}

	/**
	 * Posts one message; the response is only checked for ret.
	 */
	class SendMessage extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread during execute, so count has risen before the
			// next click is handled.
			count++;
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... URL) {

			String result = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(URL[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(request);
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The slot is released before parsing, so a failed or malformed reply still frees it.
			count--;
			try {
				JSONObject jObject = new JSONObject(result);
				// A ret other than "1" shows a toast, while an unparsable body is only logged.
				if (!jObject.getString("ret").equals("1")) {
					Tools.makeToast(ChatActivity.this, "获取消息失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}

}
