/*
 * Drives the security-code step for a phone number taken from the launching intent. On start, and
 * again on each resend, it starts a 60-second countdown and posts a "getcode" request on a
 * background task. The Next button is enabled only while the field holds six non-space characters.
 * Next posts a "yzcode" check through Volley and, when the server returns ret 1, forwards the
 * phone number and code to NewPwdActivity. The countdown text and the resend button take turns:
 * the timer's finish hides the text and shows the button, and a resend hides the button again.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbetro.print.component.WithDelEditText;
import com.norbetro.print.utils.Tools;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSecurityCodeActivity extends Activity {

	ImageButton btnBack;
	Button btnReSend;
	Button btnNext;
	WithDelEditText edSecuCode;
	TextView tvCountToast;
	Intent intent;
	/**
	 * Taken once in onCreate and used in every request URL and in the countdown text.
	 */
	private String phoneNum;
	/**
	 * Set when Next is clicked and read again in the response callback, which forwards it as
	 * "secuCode".
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_security_code);
		tvCountToast = findViewById(R.id.tv_count_toast);
		intent = getIntent();
		// The caller must start this activity with extras holding "phoneNum"; getExtras() returns
		// null when there are none, and this line would then throw.
		phoneNum = intent.getExtras().getString("phoneNum");
		// Sixty seconds with one-second ticks; resend stays hidden until onFinish shows it.
		MyCount mc = new MyCount(60000, 1000, phoneNum);
		mc.start();
		String URI = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=getcode&phone=" + phoneNum;
		GetCodeTask task = new GetCodeTask();
		// The first code is requested as soon as the screen opens, not on a button press.
		task.execute(URI);
		btnBack = findViewById(R.id.btn_back);
		btnReSend = findViewById(R.id.btn_resend);
		btnNext = findViewById(R.id.btn_next);
		edSecuCode = findViewById(R.id.ed_security_code);
		btnBack.setOnClickListener(new MyCheckSecuCodeOnClickListener());
		btnReSend.setOnClickListener(new MyCheckSecuCodeOnClickListener());
		btnNext.setOnClickListener(new MyCheckSecuCodeOnClickListener());
		edSecuCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String inputCode;
				// Spaces are stripped before counting, so "123 456" becomes "123456", has length 6
				// and enables Next, while "12345" disables it.
				inputCode = edSecuCode.getText().toString().replace(" ", "");
				if(inputCode.length() == 6){
					btnNext.setEnabled(true);
				}
				else{
					btnNext.setEnabled(false);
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

	class MyCheckSecuCodeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				CheckSecurityCodeActivity.this.finish();
				break;
			case R.id.btn_resend:
				// A new timer and a new request on every resend, the same pair that onCreate
				// starts.
				MyCount mc = new MyCount(60000, 1000, phoneNum);
				mc.start();
				btnReSend.setVisibility(View.GONE);
				String URI = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=getcode&phone=" + phoneNum;
				GetCodeTask task = new GetCodeTask();
				task.execute(URI);
				break;
			case R.id.btn_next:
				// Stripped the same way as in the text watcher, so the code sent matches the six
				// characters that enabled the button.
				code = edSecuCode.getText().toString().replace(" ", "");
				StringBuffer URL = new StringBuffer("http://203.0.113.10/Ajax/AjaxUser.aspx?oper=yzcode");
				URL.append("&phone=" + phoneNum);
				URL.append("&code=" + code);
				// Progress dialog, shown once the request is queued
				final ProgressDialog dialog = new ProgressDialog(CheckSecurityCodeActivity.this);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setMessage(getString(R.string.loading));
				
				// A new request queue is built on each click.
				RequestQueue mQueue = Volley.newRequestQueue(
						CheckSecurityCodeActivity.this); 
				StringRequest stringRequest = new StringRequest(Request.Method.POST, URL.toString(), 
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								dialog.dismiss();
								int errorCode;
								String errorMsg = "";
								try {	
									// Any parse failure, including a missing "ret" or "data",
									// overwrites errorCode with 400 and shows the generic system
									// error.
									JSONObject jsonObject = new JSONObject(response);
									errorCode = jsonObject.getInt("ret");
									errorMsg = jsonObject.getString("data");
								} catch (JSONException e) {
									errorCode = 400;
								}
								// Codes not listed here only dismiss the dialog and show nothing.
								switch(errorCode){
								case 1:
									// Reuses the intent that launched this screen, so its original
									// extras travel along with the two added here.
									intent.setClass(CheckSecurityCodeActivity.this, NewPwdActivity.class);
									intent.putExtra("phoneNum", phoneNum);
									intent.putExtra("secuCode", code);
									startActivity(intent);
									break;
								case 400:
									Tools.makeToast(CheckSecurityCodeActivity.this, R.string.sys_error);
									break;
								case 100003:
								case 100004:
								case 100010:
									Toast.makeText(CheckSecurityCodeActivity.this, errorMsg,
											Toast.LENGTH_LONG).show();
									break;
								}
							}	
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("VOLLEY-TAG", "volleyError="+volleyError);
						dialog.dismiss();
						Tools.makeToast(CheckSecurityCodeActivity.this, R.string.sys_error);
					}
				});
				mQueue.add(stringRequest);
				// Volley delivers its callbacks on the main thread, so dismiss() in either
				// listener runs after this show().
				dialog.show();
				break;
			}
		}

	}

	/*定义一个倒计时的内部类*/
	class MyCount extends CountDownTimer {
		/**
		 * Appended after the formatted seconds on every tick.
		 */
		private String phoneNumber;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		public MyCount(long millisInFuture, long countDownInterval, String pnoneNumber) {
			super(millisInFuture, countDownInterval);
			this.phoneNumber = pnoneNumber;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tvCountToast.setVisibility(View.GONE);
			btnReSend.setVisibility(View.VISIBLE);
			tvCountToast.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			String msg = CheckSecurityCodeActivity.this.getString(R.string.msg_send_code);
			// Integer division of the remaining milliseconds, e.g. 45500 gives "45", which fills
			// the placeholder in msg_send_code.
			String countTime = String.format(
					msg, millisUntilFinished / 1000 + "");
			tvCountToast.setText(countTime + this.phoneNumber);
			
		}
	}
	
	class GetCodeTask extends AsyncTask<String, Integer, Integer>{
		/**
		 * Filled by doInBackground and read by onPostExecute on the main thread.
		 */
		String data;
		JSONObject jsonObject;
		int errorCode;
		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient client = new DefaultHttpClient();
			// Bounds only the time to open the connection, at 60000 ms.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			HttpPost post =  new HttpPost(URI[0]);
			try {
				HttpResponse response = client.execute(post);
				String result = EntityUtils.toString(response.getEntity());
				jsonObject = new JSONObject(result);
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
			} catch (IOException e) {
				// 300 marks a network failure and 400 a response that is not the expected JSON;
				// neither produces a message in onPostExecute.
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}
		@Override
		protected void onPostExecute(Integer errorCode) {
			// Only 100001 gets feedback, the server's own "data" text; success and every other
			// code are silent.
			switch(errorCode){
			case 100001:
				Toast.makeText(CheckSecurityCodeActivity.this,
						data, Toast.LENGTH_LONG).show();
				break;
			}
			super.onPostExecute(errorCode);
		}
	}
}
