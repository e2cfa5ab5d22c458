/*
 * Starts the password-reset flow. The user enters a phone number, and the security-code button is
 * enabled only while that number, with spaces removed, is exactly 11 characters long. Pressing the
 * button sends a registration check through VolleyRequest, whose reply arrives as a Message on
 * handler. handleResponse then parses the JSON and either toasts that the number is not registered
 * or opens CheckSecurityCodeActivity with the number. onStop cancels pending requests by the same
 * tag used to identify the reply.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norbetro.print.network.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends Activity {
	
	/**
	 * Used both to route the reply in handleResponse and to cancel pending requests in onStop.
	 */
	private static final int CHECK_REGIST_STATE_REQUEST_TAG = 1001;
	
	private ImageButton btnBack;
	private Button btnGetSecuCode;
	private EditText edPhoneNum;
	
	/**
	 * Set when the check is sent and read when the reply arrives, so the number forwarded is the
	 * one that was checked.
	 */
	private String phoneNum;
	
	private Context mContext = this;
	
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		
		intent = new Intent();
		
		btnBack = findViewById(R.id.btn_back);
		btnGetSecuCode = findViewById(R.id.btn_get_secutity_code);
		edPhoneNum = findViewById(R.id.ed_phone_num);
		
		//设置监听器
		btnBack.setOnClickListener(new MyResetPWDOnClickListener());
		btnGetSecuCode.setOnClickListener(new MyResetPWDOnClickListener());
		
		//设置监听器，按钮不可以点击
		edPhoneNum.addTextChangedListener(new TextWatcher() {
			
			// This local shadows the activity field, so typing never changes the number forwarded
			// after a check.
			String phoneNum;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//号码为11位时按钮才可点击
				phoneNum = edPhoneNum.getText().toString().replace(" ", "");
				// Counts characters after removing spaces: "138 0013 8000" becomes 13800138000, 11
				// characters, so the button is enabled.
				if(phoneNum.length() == 11){
					btnGetSecuCode.setEnabled(true);
				}else{
					btnGetSecuCode.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * 按钮监听器
	 */
	class MyResetPWDOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_get_secutity_code:
				phoneNum = edPhoneNum.getText().toString().replace(" ", "");
				String requestUrl = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=havephonesj&phone=" + phoneNum;
				// A new VolleyRequest per click, given handler so its reply comes back on the main
				// thread's Message queue.
				new VolleyRequest(mContext, handler).GetStringRequest(requestUrl, CHECK_REGIST_STATE_REQUEST_TAG);
			default:
				break;
			}
		}

	}
	
	/**
	 * 处理网络访问回来的数据
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// These bundle keys must match the ones VolleyRequest puts into the Message.
			int requestTag = msg.getData().getInt("requestTag");
			String responseStr =  msg.getData().getString("responseStr");
			try {
				handleResponse(requestTag, responseStr);
			} catch (JSONException e) {
				// A malformed reply is only logged, so the user sees no response to the click.
				Log.i("ResetPwdActivity-handler", e.toString());
			}
		};
	};

	/**
	 * 根据请求的来源判断返回的数据
	 * @param requestTag
	 * @param responseStr
	 * @throws JSONException 
	 */
	protected void handleResponse(int requestTag, String responseStr) throws JSONException {
		JSONObject object = new JSONObject(responseStr);
		int errorCode = object.getInt("ret");
		switch (requestTag) {
		case CHECK_REGIST_STATE_REQUEST_TAG:
			// Only ret 2 stops the flow; every other value opens CheckSecurityCodeActivity.
			if(errorCode == 2){
				Toast.makeText(this.getApplicationContext(), "该号码暂未注册", Toast.LENGTH_SHORT).show();	
			}else{
				intent.setClass(ResetPwdActivity.this, CheckSecurityCodeActivity.class);
				intent.putExtra("phoneNum", phoneNum);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests carrying this tag, so no reply is handled after the screen
		// stops.
		YDApplication.getRequestQueues().cancelAll(CHECK_REGIST_STATE_REQUEST_TAG);
	}
}
