/*
 * Lets the user set a new password for the phone number and security code handed over by the
 * previous screen. onCreate reads those extras and shows the phone number. It also watches the
 * input so the confirm button is enabled only while the password, with spaces removed, is 6 to 20
 * characters long. Confirm builds a query-string URL and gives it to ResetPwdTask, which posts it
 * off the main thread and turns the JSON reply into a code. Code 1 reuses the incoming intent to
 * open LoginActivity, and the listed server codes show the server's own message.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPwdActivity extends Activity {

	ImageButton btnBack;
	Button btnConfirm;

	/* 用于保存接收信息 */
	String phoneNum, secuCode;
	/**
	 * Written on each confirm click and read only while building the request URL.
	 */
	String newPwd;
	Intent intent;

	TextView tvPhoneToast;
	EditText edNewPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pwd);

		// 找控件
		/* 获取手机号信息 */
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both values are kept so the confirm click can put them into the request.
		phoneNum = bundle.getString("phoneNum");
		secuCode = bundle.getString("secuCode");
		btnBack = findViewById(R.id.btn_back);
		btnConfirm = findViewById(R.id.btn_confirm_change);
		tvPhoneToast = findViewById(R.id.tv_phone_num);
		// Concatenating with "" turns a missing phoneNum into the text "null" instead of passing
		// null to setText.
		tvPhoneToast.setText(phoneNum + "");
		edNewPwd = findViewById(R.id.ed_new_pwd);

		// 设置监听
		btnBack.setOnClickListener(new MyNewPwdOnClickListener());
		btnConfirm.setOnClickListener(new MyNewPwdOnClickListener());
		edNewPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				/* 密码长度在6到20位之间时才可提交 */
				int length = edNewPwd.getText().toString().replace(" ", "")
						.length();
				// Spaces are removed before counting, so "abc def" counts as 6 and enables the
				// button, "12345" disables it and a 21-character entry disables it again.
				if (length >= 6 && length <= 20) {
					btnConfirm.setEnabled(true);
				} else {
					btnConfirm.setEnabled(false);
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
	 * 添加按钮点击事件的监听器，实现点击事件的对应处理功能； 其监听器类为：MyNewPwdOnClickListener
	 */
	class MyNewPwdOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/* 退出当前界面 */

			case R.id.btn_back:
				finish();
				break;

			case R.id.btn_confirm_change:
				/* 获取新密码 */
				newPwd = edNewPwd.getText().toString().replace(" ", "");
				/* 拼装URI地址 */
				String URI;
				try {
					// Only the password is URL-encoded, and the phone number and code are appended
					// as given. UTF-8 is a charset every Java platform must support, so the break
					// that skips sending is not reached in practice.
					URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?" + "oper=forgetpwd" + "&phone="
							+ phoneNum + "&pwd=" + URLEncoder.encode(newPwd, "UTF-8") + "&code=" + secuCode;
				} catch (UnsupportedEncodingException e) {
					break;
				}

				// A fresh task is created for each click because an AsyncTask instance can be
				// executed only once.
				ResetPwdTask resetPwdTask = new ResetPwdTask();
				resetPwdTask.execute(URI);
				break;
			}
		}
	}

	/**
	 * 密码修改异步任务， 返回值为修改错误信息编码 字符串为错误提示信息
	 */
	class ResetPwdTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Set in doInBackground and read in onPostExecute; data stays null when the request or the
		 * parsing fails.
		 */
		int errorCode;
		String data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient httpClient = new DefaultHttpClient();
			// Sets only the connection timeout, to 60 seconds, through the Apache client's string
			// parameter key.
			httpClient.getParams().setParameter("http.connection.timeout",
					60 * 1000);
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jo = new JSONObject(result);
				// The reply must hold an int "ret" and a string "data". A missing key or a body
				// that is not JSON gives 400, and a network failure gives 300.
				errorCode = jo.getInt("ret");
				data = jo.getString("data");
			} catch (IOException e) {
				// 网络错误
				errorCode = 300;
			} catch (JSONException e) {
				// Json解析错误
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Only 1 and the five listed codes lead to a toast; 300, 400 and any other value end
			// without any message.
			switch (result) {
			case 1:
				Toast.makeText(NewPwdActivity.this,
						R.string.modify_pwd_success, Toast.LENGTH_LONG).show();
				/* 成功,返回登陆页面 */
				intent.setClass(NewPwdActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			/* 显示服务器返回的错误信息 */
			case 100003:
			case 100004:
			case 100005:
			case 100008:
			case 100010:
				Toast.makeText(NewPwdActivity.this, data, Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(result);

		}
	}
}
