/*
 * Shows the result of a scanned code. Text starting with "yinle:" has that prefix stripped, and
 * the rest is sent as an id to fetch one lost-and-found record. The record is parsed into a
 * LostInfoBean and shown in a single-entry list. Any other text shows a toast and disables the
 * send-message button. Send-message posts a request that creates a chat between the record's
 * finder and the scanning user, then opens ChatActivity with the ids and record details kept in
 * fields by parseJson. Both requests share one lazily created Volley queue that is stopped in
 * onDestroy.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultActivity extends Activity implements View.OnClickListener{

	ImageButton btnBack;
	Button btnSendMsg;
	
	ListView mLostInfoList;
	private ArrayList<LostInfoBean> mLostInfo = new ArrayList<>();
	
	String lostInfo;
	String createTime;
	String lostImgUrl;
	String pickerNick;
	String mGoodUserId;
	String mUserId;
	String mLostId;
	
	int errorCode;
	
	private RequestQueue mRequestQueue;
	
	/**
	 * Created on first use from the application context, so the queue holds no reference to this
	 * activity.
	 */
	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}
	
	@Override
	protected void onDestroy() {
		// The queue exists only if a request was made; stopping it halts its dispatcher threads
		// when the screen is destroyed.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		
		//获取传递过来的数据
		Intent userIntent = getIntent();
		// The caller must supply codeInfo, because startsWith on null would throw.
		String codeInfo = userIntent.getStringExtra("codeInfo");
		mUserId = userIntent.getStringExtra("userId");
		
		//初始化资源
		initResouce();
		
		//判断扫描结果是否是银乐的二维码
		if(!codeInfo.startsWith("yinle:")){
			Tools.makeToast(this, getString(R.string.not_yinle_code));
			btnSendMsg.setEnabled(false);
		}else{
			// replace removes every occurrence of the prefix, then trim drops the spaces: "yinle:
			// 42 " becomes "42".
			codeInfo = codeInfo.replace("yinle:", "").trim();
			//获取失物招领详情
			String URL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=onegetlost&id=" + codeInfo;
			getLostInfo(URL);
		}
	}

	private void initResouce() {
		
		btnBack = findViewById(R.id.btn_back);
		btnSendMsg = findViewById(R.id.btnSendMsg);
		
		btnBack.setOnClickListener(this);
		btnSendMsg.setOnClickListener(this);
		
		mLostInfoList = findViewById(R.id.lostInfoList);
		mLostInfoList.setDividerHeight(0);
		
	}
	
	/**
	 * 获取失物招领详情，网络访问
	 * @param URL
	 */
	private void getLostInfo(String URL){
		RequestQueue requestQueue = getRequestQueue();
		// Volley delivers both listeners on the main thread, so parseJson can touch views
		// directly.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseStr) {
						try {
							parseJson(responseStr);
						} catch (JSONException e) {
							// A parse failure leaves the list empty and shows nothing to the user.
							errorCode = 400;
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Network errors are only logged.
						Log.i("VOLLEY-TAG", "volleyError=" + volleyError);
					}

				});
		requestQueue.add(stringRequest);
	}
	
	/**
	 * 解析Json数据
	 * @param responseStr
	 * @throws JSONException 
	 */
	protected void parseJson(String responseStr) throws JSONException {
		Map<String, String> resultMap = new HashMap<>();
		JSONObject object = new JSONObject(responseStr);
		errorCode = object.getInt("ret");
		resultMap.put("errorCode", errorCode + "");
		if(errorCode == 1){
			JSONObject dataObject = object.getJSONObject("data");
			
			// getString throws if any key is missing, so the whole record is rejected instead of
			// shown partly.
			lostInfo = dataObject.getString("lostinfo");
			mLostId = dataObject.getString("id");
			createTime = dataObject.getString("createtime");
			String address = dataObject.getString("address");
			lostImgUrl = dataObject.getString("lostimgurl");
			pickerNick = dataObject.getString("usernick");
			String userImgUrl = dataObject.getString("userimgurl");
			mGoodUserId = dataObject.getString("gooduserid");
			
			//切割取得图片链接
			String[] urlsArray = lostImgUrl.split(",");
			ArrayList<String> imgsUrl = Tools.getArrayList(urlsArray);
			
			//将获取到的数据封装到实体类中
			LostInfoBean entity = new LostInfoBean();
			entity.setAvatarUrl(userImgUrl);
			entity.setPickerName(pickerNick);
			entity.setLostArticleInfo(lostInfo);
			entity.setReleaseAddress(address);
			entity.setReleaseDate(createTime);
			entity.setLostPicList(imgsUrl);
			
			//将数据填充到列表，显示出来
			mLostInfo.add(entity);
			// status is static, so this value is seen by every LostInfoListAdapter, not only the
			// one created next.
			LostInfoListAdapter.status = 1;
			mLostInfoList.setAdapter(new LostInfoListAdapter(this, mLostInfo));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnSendMsg:
			// Before the record has loaded, mGoodUserId and mLostId are null and enter the URL as
			// the text "null".
			createChat(mGoodUserId, mUserId, mLostId);
			break;
		}
	}

	/**
	 * 点击发送消息，建立聊天
	 * @param goooUserId
	 * @param lostUserId
	 * @param lostId
	 */
	private void createChat(String goooUserId, String lostUserId, String lostId){
		String URL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=insertlostnew&gooduserid=" + goooUserId 
				+ "&lostuserid=" + lostUserId + "&lostid=" + lostId;
		RequestQueue requestQueue = getRequestQueue();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String responseStr) {
						try {
							JSONObject jsonObject = new JSONObject(responseStr);
							// Only ret 1 opens the chat; any other status does nothing visible.
							if(jsonObject.getInt("ret") == 1){
								JSONObject dataObject = jsonObject.getJSONObject("data");
								String newsId = dataObject.getString("id");
								Intent intent = new Intent();
								intent.setClass(ScanResultActivity.this, ChatActivity.class);
								// The finder's id is passed twice, as userid and gooduserid, and
								// the scanning user's id is passed as lostuserid.
								intent.putExtra("status", "0");
								intent.putExtra("newsid", newsId);
								intent.putExtra("usernick", pickerNick);
								intent.putExtra("userid", mGoodUserId);
								intent.putExtra("lostid", mLostId);
								intent.putExtra("lostinfo", lostInfo);
								intent.putExtra("lostimgurl", lostImgUrl);
								intent.putExtra("gooduserid", mGoodUserId);
								intent.putExtra("lostuserid", mUserId);
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("VOLLEY-TAG", "volleyError=" + volleyError);
					}

				});
		requestQueue.add(stringRequest);
	}
	
}
