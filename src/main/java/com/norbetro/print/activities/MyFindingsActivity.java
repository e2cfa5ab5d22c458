/*
 * Lists the items that the user named by the "userId" extra has published as found. An empty
 * LostInfoBean list is bound to a LostInfoListAdapter first. VolleyRequest then fetches the list
 * and posts the reply to handler with GET_MY_FINDING_REQUEST_TAG. The handler passes the text to
 * parseAndDisplay, which refills mLostInfo in place, so the adapter always sees the same list
 * object.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norbetro.print.adapter.LostInfoListAdapter;
import com.norbetro.print.bean.LostInfoBean;
import com.norbetro.print.network.VolleyRequest;
import com.norbetro.print.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFindingsActivity extends Activity {
	
	private Context mContext = this;
	ListView lvMyFinding;
	LostInfoListAdapter adapter;
	private ArrayList<LostInfoBean> mLostInfo = new ArrayList<LostInfoBean>();
	/**
	 * Holds the last "ret" read, or 400 after a parse failure; it is only written in this class.
	 */
	private int errorCode;
	private String mUserId;
	/**
	 * Lets the handler tell this reply apart from others it might receive.
	 */
	private static final int GET_MY_FINDING_REQUEST_TAG = 1003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_findings);
		
		initResource();
		
		getInfoPublishByMe();
	}

	private void initResource() {
		lvMyFinding = findViewById(R.id.publishByMeList);
		ImageButton btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mUserId = getIntent().getStringExtra("userId");
		// The adapter holds mLostInfo itself, which is never replaced, so later changes show after
		// notifyDataSetChanged.
		adapter = new LostInfoListAdapter(mContext, mLostInfo, null);
		lvMyFinding.setAdapter(adapter);
	}
	
	private void getInfoPublishByMe() {
		String requestUrl = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=userlostinfo&userid=" + mUserId ;
		VolleyRequest volleyRequest = new VolleyRequest(mContext, handler);
		volleyRequest.GetStringRequest(requestUrl, GET_MY_FINDING_REQUEST_TAG);
	}
	
	// 处理请求返回结果的 handler
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Replies with any other tag are ignored.
				int requestTag = msg.getData().getInt("requestTag");
				String responseStr = msg.getData().getString("responseStr");
				switch (requestTag) {
				case GET_MY_FINDING_REQUEST_TAG: {
					try {
						parseAndDisplay(responseStr);
					} catch (JSONException e) {
						// The list may already be cleared or partly filled when parsing fails, so
						// the adapter is notified to match it.
						errorCode = 400;
						Tools.makeToast(mContext, R.string.sys_error);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				}
			};
		};
		
		// 分析解析找到的物品列表返回的数据
		protected void parseAndDisplay(String responseStr) throws JSONException {
			// Cleared first so each reply replaces the previous rows instead of adding to them.
			mLostInfo.clear();
			JSONObject object = new JSONObject(responseStr);
			errorCode = object.getInt("ret");
			if (errorCode == 1) {
				JSONObject dataObject = object.getJSONObject("data");
				JSONArray dataArray = dataObject.getJSONArray("rows");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject jsonObject = dataArray.getJSONObject(i);

					String lostInfo = jsonObject.getString("lostinfo");
					String lostId = jsonObject.getString("id");
					String gooduserid = jsonObject.getString("gooduserid");
					String createTime = jsonObject.getString("createtime");
					String pro = jsonObject.getString("pro");
					String city = jsonObject.getString("city");
					String area = jsonObject.getString("area");
					String address = jsonObject.getString("address");
					String lostImgUrl = jsonObject.getString("lostimgurl");
					String status = jsonObject.getString("status");
					String pickerNick = jsonObject.getString("usernick");

					// lostimgurl is comma-separated; "a.jpg,b.jpg" becomes two picture entries.
					ArrayList<String> imgsUrl = Tools.getArrayList(lostImgUrl
							.split(","));

					LostInfoBean lostInfoBean = new LostInfoBean();
					lostInfoBean.setLostArticleInfo(lostInfo);
					lostInfoBean.setLostArticleId(lostId);
					lostInfoBean.setPickerId(gooduserid);
					lostInfoBean.setReleaseDate(createTime);
					lostInfoBean.setReleaseAddress(address);
					lostInfoBean.setLostPicList(imgsUrl);
					lostInfoBean.setLostArticleStatus(status);
					lostInfoBean.setPickerName(pickerNick);
					lostInfoBean.setUserId(mUserId);
					
					mLostInfo.add(lostInfoBean);
				}
				
				// A static field, so the value is shared by every LostInfoListAdapter instance.
				LostInfoListAdapter.status = 2;
				// Reversed so the last row of the reply is shown first.
				Collections.reverse(mLostInfo); // 集合反转
				adapter.notifyDataSetChanged();
				
			}

		}
}
