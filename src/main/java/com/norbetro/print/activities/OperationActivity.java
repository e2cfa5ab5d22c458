/*
 * Shows one lost-and-found item and lets the user answer whether it belongs to them. onCreate
 * wires the buttons and reads the user, news, lost-item and finder ids from the intent. It labels
 * the "no" button by whether the viewer is the finder, then fetches the item with a Volley POST.
 * parseJson turns a successful reply into one LostInfoBean and binds it to the list. Either answer
 * button starts an AffirmState post, sets result code 215 with flag "1" or "2" and finishes at
 * once, so the caller gets the choice without waiting for the server reply.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbetro.print.adapter.LostInfoListAdapter;
import com.norbetro.print.bean.LostInfoBean;
import com.norbetro.print.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationActivity extends Activity implements View.OnClickListener {
	Intent intent;
	ImageButton btnBack;
	Button btnSendMsgYes;
	Button btnSendMsgNo;
	String newsid;
	String lostid;
	String gooduserid;
	String mUserId;
	/**
	 * Holds "ret" from the last parsed reply, or 400 when the reply was not valid JSON.
	 */
	int errorCode;
	ListView mLostInfoList;
	/**
	 * Backing list for the adapter; each successful parse appends one entry.
	 */
	private ArrayList<LostInfoBean> mLostInfo = new ArrayList<LostInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation);
		// Must run before the button label is set below, because it assigns btnSendMsgNo.
		initResouce();
		intent = getIntent();
		mUserId = intent.getStringExtra("mUserId");
		newsid = intent.getStringExtra("newsid");
		lostid = intent.getStringExtra("lostid");
		gooduserid = intent.getStringExtra("gooduserid");
		// The mUserId extra is required here, since equals is called on it. The label depends on
		// whether the viewer is the finder recorded in gooduserid.
		if (mUserId.equals(gooduserid)) {
			btnSendMsgNo.setText("不是他的");
		} else {
			btnSendMsgNo.setText("不是我的");
		}
		String URL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=" + "onegetlost&id=" + lostid;
		getLostInfo(URL);

	}

	private void getLostInfo(String URL) {
		// A new queue is built for each call. Volley delivers onResponse on the main thread, so
		// parseJson may touch the ListView directly.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				URL, new Response.Listener<String>() {

					@Override
					public void onResponse(String responseStr) {
						try {
							parseJson(responseStr);
						} catch (JSONException e) {
							errorCode = 400;
						}
					}
				}, new Response.ErrorListener() {

					// A failed request leaves the list empty and errorCode unchanged.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		requestQueue.add(stringRequest);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnSendMsgYes:
			String yesURL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=" + "lostrl&newsid="
					+ newsid + "&userid=" + mUserId;
			new AffirmState().execute(yesURL);
			intent = new Intent();
			intent.putExtra("flag", "1");
			// The result is set before finish so the caller receives flag "1"; the server post
			// runs on independently of this screen closing.
			setResult(215, intent);
			finish();
			break;

		case R.id.btnSendMsgNo:
			// Unlike the "yes" request, this one sends only the news id, with no user id.
			String noURL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=" + "nomy&newsid="
					+ newsid;
			new AffirmState().execute(noURL);
			intent = new Intent();
			intent.putExtra("flag", "2");
			setResult(215, intent);
			finish();
			break;
		}
	}

	private void initResouce() {
		btnBack = findViewById(R.id.btn_back);
		btnSendMsgYes = findViewById(R.id.btnSendMsgYes);
		btnSendMsgNo = findViewById(R.id.btnSendMsgNo);
		// 添加监听
		btnBack.setOnClickListener(this);
		btnSendMsgYes.setOnClickListener(this);
		btnSendMsgNo.setOnClickListener(this);
		mLostInfoList = findViewById(R.id.lostInfoList);
		mLostInfoList.setDividerHeight(0);
	}

	/**
	 * @Description:获取失物招领免费信息的JSON解析
	 * @param responseStr
	 * @throws JSONException
	 */
	protected void parseJson(String responseStr) throws JSONException {
		Map<String, String> resultMap = new HashMap<String, String>();

		JSONObject object = new JSONObject(responseStr);
		errorCode = object.getInt("ret");

		resultMap.put("errorCode", errorCode + "");
		// Only ret 1 reads "data"; any other value leaves the list as it was.
		if (errorCode == 1) {

			JSONObject dataObject = object.getJSONObject("data");

			// 获取返回信息中的失物内容
			String lostInfo = dataObject.getString("lostinfo");
			dataObject.getString("id");
			String createTime = dataObject.getString("createtime");
			String address = dataObject.getString("address");
			String lostImgUrl = dataObject.getString("lostimgurl");
			String pickerNick = dataObject.getString("usernick");
			String userImgUrl = dataObject.getString("userimgurl");
			// Several image URLs arrive as one comma-joined string. For example "a.jpg,b.jpg"
			// becomes two entries, while an empty string becomes a single empty entry.
			String[] urlsArray = lostImgUrl.split(",");
			ArrayList<String> imgsUrl = Tools.getArrayList(urlsArray);
			LostInfoBean entity = new LostInfoBean();
			entity.setAvatarUrl(userImgUrl);
			entity.setPickerName(pickerNick);
			entity.setLostArticleInfo(lostInfo);
			entity.setReleaseAddress(address);
			entity.setReleaseDate(createTime);
			entity.setLostPicList(imgsUrl);
			mLostInfo.add(entity);
			// status is a static field, so this value is seen by every LostInfoListAdapter, not
			// just the one created next.
			LostInfoListAdapter.status = 1;
			mLostInfoList.setAdapter(new LostInfoListAdapter(this, mLostInfo));
		}
	}

	class AffirmState extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String string = "";
			// 获取HttpClient实例
			HttpClient httpClient = new DefaultHttpClient();
			// 创建Post方法
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				// 通过httpPost对象的方法，执行请求
				HttpResponse mhttpResponse = httpClient.execute(httpPost);
				// 从httpResponse中得到返回结果
				string = EntityUtils.toString(mhttpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returns "" when the request fails, which makes the JSON parse in onPostExecute throw
			// and only be logged.
			return string;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The reply is parsed but nothing is shown; a body that is not JSON or lacks "ret"
				// is only logged.
				JSONObject sObject = new JSONObject(result);
				sObject.getString("ret");
				sObject.getInt("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
