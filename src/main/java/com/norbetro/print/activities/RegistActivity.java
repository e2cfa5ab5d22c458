/*
 * Runs a phone-number sign-up screen. On every edit, text watchers check the phone, password and
 * security-code fields and post numbered messages to a Handler, which enables or greys out the
 * send-code and register buttons. Tapping send-code checks the phone, starts a background request
 * for a code and starts a 60-second countdown that keeps that button disabled. Tapping register
 * strips spaces, stores the three values in fields and runs a check task. That task either opens
 * RegistedActivity with the returned user data or starts the registration task, which on success
 * opens StudentPlanActivity. Every task maps network failures to 300 and JSON failures to 400, and
 * the intent and progressDialog fields are shared across these steps.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.R;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.component.WithDelEditText;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiCommon;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity {

	/**
	 * The phone must be exactly this long after spaces are removed, while the password and code
	 * only need at least their counts; for example "138 0013 8000" strips to 11 characters and
	 * passes.
	 */
	private static final int LEGAL_PHONE_NUM_COUNT = 11;
	private static final int LEGAL_PWD_COUNT = 6;
	private static final int LEGAL_SECURITY_CODE_COUNT = 6;

	private int mScreenWidth;

	private WithDelEditText edPhoneNum;
	private WithDelEditText edPassWord;

	private EditText edSecurityCode;

	private Button btnSendSecuCode;
	private Button btnRegist;

	private Button btnAgreeMent;
	private Button btnHelp;

	private ImageButton btnBack;

	private TextView tvTimerToast;
	private ImageView imgPhone;

	private ImageView imgPwd;

	/**
	 * These three are written by regist so that CheckRegistrationStateTask.onPostExecute can still
	 * read them after the click handler's locals are gone.
	 */
	private String passWord;

	private String phoneNum;

	private String secuCode;

	/**
	 * Each task that shows progress puts a new dialog here in onPreExecute and dismisses whatever
	 * the field holds in onPostExecute.
	 */
	ProgressDialog progressDialog;

	CustomAlertDialog alertDialog;
	
	/**
	 * One Intent is reused for every navigation; setClass retargets it before each startActivity.
	 */
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

		btnBack = findViewById(R.id.btn_back);
		btnHelp = findViewById(R.id.btn_help);
		btnAgreeMent = findViewById(R.id.btn_user_contract);
		btnRegist = findViewById(R.id.btn_regist);
		btnSendSecuCode = findViewById(R.id.btn_send_security_code);
		imgPhone = findViewById(R.id.img_phone);
		imgPwd = findViewById(R.id.img_pwd);
		edPhoneNum = findViewById(R.id.ed_phone_num);
		edPassWord = findViewById(R.id.ed_password);
		edSecurityCode = findViewById(R.id.ed_security_code);
		
		tvTimerToast = findViewById(R.id.tv_timer_toast);
		
		btnBack.setOnClickListener(new MyRegistOnClickListener());
		btnHelp.setOnClickListener(new MyRegistOnClickListener());
		btnAgreeMent.setOnClickListener(new MyRegistOnClickListener());
		btnRegist.setOnClickListener(new MyRegistOnClickListener());
		btnSendSecuCode.setOnClickListener(new MyRegistOnClickListener());

		// The two custom fields receive the same handler the watchers use, so all button and icon
		// updates go through one place on the UI thread.
		edPhoneNum.setUiHandler(handler);
		edPassWord.setUiHandler(handler);

		edPhoneNum.addTextChangedListener(new MyRegistTextWatcher(edPhoneNum));
		edPassWord.addTextChangedListener(new MyRegistTextWatcher(edPassWord));
		edSecurityCode.addTextChangedListener(new MyRegistTextWatcher(
				edSecurityCode));

		intent = new Intent();
	}

	/**
	 * Message codes: 1 enables both buttons, 2 enables only send-code, 3 disables both, and 4
	 * disables only register and leaves send-code as it is.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				btnSendSecuCode.setEnabled(true);
				btnSendSecuCode.setTextColor(getResources().getColor(
						R.color.light_blue));

				btnRegist.setEnabled(true);
				break;
			case 2:
				btnSendSecuCode.setEnabled(true);
				btnSendSecuCode.setTextColor(getResources().getColor(
						R.color.light_blue));
				btnRegist.setEnabled(false);
				break;
			case 3:
				btnSendSecuCode.setEnabled(false);
				btnSendSecuCode.setTextColor(Color.GRAY);
				btnRegist.setEnabled(false);
				break;
			case 4:
				btnRegist.setEnabled(false);
				break;
			// Code 100 is never sent by the watchers in this class; it redraws both icons from the
			// current focus rather than from the field contents.
			case 100:
				if (edPhoneNum.hasFocus()) {
					imgPhone.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_phone_regist));
				} else {
					imgPhone.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_phone));
				}
				if (edPassWord.hasFocus()) {
					imgPwd.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_pwd_regist));
				} else {
					imgPwd.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_pwd));
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	class MyRegistOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_help:
				intent.setClass(RegistActivity.this, HelpActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_regist:
				// Spaces are removed so a formatted entry is sent, and length-checked, the same
				// way the watchers measured it.
				String phone = edPhoneNum.getText().toString().replace(" ", "");
				String passWord = edPassWord.getText().toString()
						.replace(" ", "");
				String code = edSecurityCode.getText().toString()
						.replace(" ", "");
				regist(phone, passWord, code);
				break;
			case R.id.btn_user_contract:
				intent.setClass(RegistActivity.this, WebviewActivity.class);
				intent.putExtra(WebviewActivity.ACTION_TITLE, "用户协议");
				intent.putExtra(WebviewActivity.ACTION_URL, ApiCommon.getUserAgreement());
				startActivity(intent);
				break;
			case R.id.btn_send_security_code:
				String phoneNum = edPhoneNum.getText().toString()
						.replace(" ", "");
				// The request and the countdown start only for a number Tools.isMobile accepts;
				// the countdown starts at once, whatever the request later returns.
				Boolean isPhone = Tools.isMobile(phoneNum);
				if (isPhone) {
					sendSecurityCode(phoneNum);
					MyCount myCount = new MyCount(60000, 1000, phoneNum);
					myCount.start();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.invalid_phone, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	/**
	 * The phone is appended to the query string without encoding, unlike the registration request
	 * built later.
	 */
	public void sendSecurityCode(String phoneNum) {
		String URI = "http://203.0.113.77/Ajax/AjaxUser.aspx?oper=getcode&phone="
				+ phoneNum;
		GetCodeTask getCodeTask = new GetCodeTask();
		getCodeTask.execute(URI);
	}

	class GetCodeTask extends AsyncTask<String, Integer, Integer> {
		String data;
		String secuCode;
		String version;
		JSONObject jsonObject;
		int errorCode;

		@Override
		protected Integer doInBackground(String... URI) {
			// CONNECTION_TIMEOUT bounds only the wait for a connection to be established, at 60000
			// ms; it does not limit reading the response.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			HttpPost httpPost = new HttpPost(URI[0]);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				jsonObject = new JSONObject(result);
				// "ret", "data" and "version" are read before ret is checked, so a reply missing
				// any of them becomes 400 even if ret is an error code.
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
				version = jsonObject.getString("version");
				// The code is only present on success, and onPostExecute shows it to the user in a
				// toast.
				if (errorCode == 1) {
					secuCode = jsonObject.getString("code");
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
			// The 300 and 400 failure codes, and any ret not listed, have no case, so they end
			// without any message to the user.
			switch (errorCode) {
			case 1:
				Toast.makeText(
						RegistActivity.this,
						getString(R.string.secu_code_is) + secuCode, Toast.LENGTH_LONG)
						.show();
				break;
			case 100001:
			case 100002:
			case 100010:
				Toast.makeText(RegistActivity.this, data, Toast.LENGTH_LONG)
						.show();
				break;
			}
			super.onPostExecute(errorCode);

		}
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		private String pnoneNumber;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public MyCount(long millisInFuture, long countDownInterval,
				String pnoneNumber) {
			super(millisInFuture, countDownInterval);
			this.pnoneNumber = pnoneNumber;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnSendSecuCode.setEnabled(false);
			btnSendSecuCode.setTextColor(Color.GRAY);
			btnSendSecuCode.setText(getString(R.string.resend) + millisUntilFinished / 1000);
		}

		@Override
		public void onFinish() {
			btnSendSecuCode.setText(getString(R.string.btn_send_security_code));
			btnSendSecuCode.setEnabled(true);
			btnSendSecuCode.setTextColor(getResources().getColor(
					R.color.light_blue));
		}
	}

	class MyRegistTextWatcher implements TextWatcher {
		private View v;

		public MyRegistTextWatcher(View v) {
			this.v = v;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String temp = s.toString().replace(" ", "");
			Message msg = new Message();

			// All three fields are read fresh, whichever one changed, so the message reflects the
			// whole form and not just the edited field.
			String phoneNum = edPhoneNum.getText().toString().replace(" ", "");
			String passWord = edPassWord.getText().toString().replace(" ", "");
			String securityCode = edSecurityCode.getText().toString()
					.replace(" ", "");

			switch (v.getId()) {
			case R.id.ed_phone_num:
				// The send-code button is enabled only when the phone is valid and the password is
				// long enough; for example 11 digits with a 5-character password yields 3 and
				// greys it out.
				if (phoneNum.length() == LEGAL_PHONE_NUM_COUNT) {
					if (passWord.length() >= LEGAL_PWD_COUNT) {
						if (securityCode.length() >= LEGAL_SECURITY_CODE_COUNT) {
							msg.what = 1;
						} else {
							msg.what = 2;
						}
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 3;
				}
				// The icon switches on plain non-emptiness, not validity, so a single digit
				// already shows the highlighted phone icon.
				if (phoneNum.length() > 0) {
					imgPhone.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_phone_regist));
				} else if (phoneNum.length() == 0) {
					imgPhone.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_phone));
				}
				handler.sendMessage(msg);

				break;
			case R.id.ed_password:
				if (passWord.length() >= LEGAL_PWD_COUNT) {
					if (phoneNum.length() == LEGAL_PHONE_NUM_COUNT) {
						if (securityCode.length() >= LEGAL_SECURITY_CODE_COUNT) {
							msg.what = 1;
						} else {
							msg.what = 2;
						}
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 3;
				}

				if (passWord.length() > 0) {
					imgPwd.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_pwd_regist));
				} else if (passWord.length() == 0) {
					imgPwd.setImageDrawable(getResources().getDrawable(
							R.drawable.ic_pwd));
				}
				handler.sendMessage(msg);
				break;
			case R.id.ed_security_code:
				// A short code sends 4, which disables only register so the send-code button keeps
				// the state the other watchers gave it.
				if (securityCode.length() >= LEGAL_SECURITY_CODE_COUNT) {
					if (phoneNum.length() == LEGAL_PHONE_NUM_COUNT
							&& passWord.length() >= LEGAL_PWD_COUNT) {
						msg.what = 1;
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 4;
				}

				handler.sendMessage(msg);
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * This only checks the phone's state; whether registration actually happens is decided in the
	 * check task's onPostExecute.
	 */
	public void regist(String phoneNum, String passWord, String secuCode) {
		this.phoneNum = phoneNum;
		this.passWord = passWord;
		this.secuCode = secuCode;
		String URI = "http://203.0.113.77/Ajax//AjaxUser.aspx?oper=havephonesj&phone="
				+ phoneNum;
		CheckRegistrationStateTask registrationStateTask = new CheckRegistrationStateTask();
		registrationStateTask.execute(URI);
	}

	private class CheckRegistrationStateTask extends
			AsyncTask<String, Integer, Integer> {

		private int ret;
		private String data;
		private int errorCode;
		String userId;
		String userNick;
		String userHeadImage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(RegistActivity.this);
			progressDialog.setMessage(getString(R.string.check_number_state));
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				JSONObject jsonObject = new JSONObject(strResult);
				// ret 1 makes the task re-read "data" as an object and collect the user fields,
				// giving 100; ret 2 gives 200; any other ret gives 100010.
				ret = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
				if (ret == 1) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					userId = dataObject.getString("user_id");
					userNick = dataObject.getString("user_nick");
					userHeadImage = dataObject.getString("user_header_img");
					errorCode = 100;
				} else if (ret == 2) {
					errorCode = 200;
				} else {
					errorCode = 100010;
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
			// The check dialog is dismissed before RegistTask is started, so RegistTask's
			// onPreExecute replaces the field only after that dialog is closed.
			progressDialog.dismiss();
			switch (errorCode) {
			case 100:
				// For ret 1, the returned user data is passed on together with the phone, password
				// and code the user typed.
				intent.setClass(RegistActivity.this, RegistedActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("nickName", userNick);
				intent.putExtra("headImage", userHeadImage);
				intent.putExtra("userPhoneNumber", phoneNum);
				intent.putExtra("passWord", passWord);
				intent.putExtra("securityCode", secuCode);
				startActivity(intent);
				
				break;
				
			case 200:
				// The values are encoded here because the password and code are user text in a
				// query string; for example a space in the password would otherwise break the URL.
				String URI = "http://203.0.113.77/Ajax//AjaxUser.aspx?oper=registeruser&"
						+ "phone="
						+ Urls.encodeParam(phoneNum)
						+ "&pwd="
						+ Urls.encodeParam(passWord)
						+ "&code="
						+ Urls.encodeParam(secuCode);
				RegistTask registTask = new RegistTask();
				registTask.execute(URI);
				break;

			// Only unrecognised ret values get this toast; 300 and 400 just close the dialog.
			case 100010:
				Toast.makeText(RegistActivity.this, R.string.sys_error,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	class RegistTask extends AsyncTask<String, Integer, Integer> {
		private String data;
		private String mUserId;
		private String mUserAccessToken;
		private int errorCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(RegistActivity.this);
			progressDialog.setMessage(getString(R.string.registing));
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... URI) {

			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			HttpPost httpPost = new HttpPost(URI[0]);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());

				JSONObject jsonObject = new JSONObject(result);

				// ret is used directly as the result, so the server's own error numbers reach
				// onPostExecute unchanged.
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {
					// On success "data" is taken as a string and parsed again as JSON to get the
					// id and access token.
					data = jsonObject.getString("data");
					JSONObject dataJsonObject = new JSONObject(data);
					mUserId = dataJsonObject.getString("user_id");
					mUserAccessToken = dataJsonObject
							.getString("user_access_token");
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
			progressDialog.dismiss();
			switch (errorCode) {
			case 1:
				Toast.makeText(RegistActivity.this, R.string.regist_success,
						Toast.LENGTH_LONG).show();
				intent.setClass(RegistActivity.this, StudentPlanActivity.class);
				intent.putExtra("userId", mUserId);
				intent.putExtra("userAccessToken", mUserAccessToken);
				intent.putExtra("user_access", "0");
				startActivity(intent);
				break;
			case 100003:
				// The alert stays open until one of its two buttons is pressed; both buttons close
				// it.
				alertDialog = new CustomAlertDialog(RegistActivity.this,
						getString(R.string.msg_incorrect_code));
				alertDialog.createDialog();
				alertDialog.getBtnPostive().setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Clearing the code fires its watcher, which sends 4 and disables
								// register until a new code is typed.
								edSecurityCode.setText("");
								alertDialog.cancelDialog();
							}
						});
				alertDialog.getBtnNegative().setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.cancelDialog();
							}
						});
				break;
			case 100004:
			case 100005:
			case 100006:
			// Other listed server errors show the text held in data, and any code not listed
			// closes the dialog silently.
			case 100010:
				Toast.makeText(RegistActivity.this, data, Toast.LENGTH_LONG)
						.show();
				break;

			}
		}
	}
}
