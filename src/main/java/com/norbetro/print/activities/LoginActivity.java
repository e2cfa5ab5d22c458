/*
 * Login screen that takes a phone number and password, first asks the server whether the number is
 * registered, and only then sends the login request. One Handler ties the parts together. The text
 * watchers post 1 or 2 to enable or disable the login button, and message 100 recolours the field
 * icons by focus. Any other message carries a VolleyRequest response, which handleResponse routes
 * by request tag. The two requests must run in order: login() stores the credentials in fields,
 * and the registration-check reply reads them back to build the login URL.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbetro.print.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.component.WithDelEditText;
import com.norbetro.print.network.VolleyRequest;
import com.norbetro.print.operator.AddLogOperator;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements OnClickListener{

	/**
	 * Each tag marks which request a response belongs to, and onStop uses the same tags to cancel
	 * pending requests.
	 */
	private static final int CHECK_REGIST_STATE_REQUEST_TAG = 1001;
	private static final int LOGIN_REQUEST_TAG = 1002;
	private Button btnRegist, btnForgetPwd, btnLogin;
	private WithDelEditText edPhoneNum, edPwd;
	private ImageView imgPhone,imgPwd;
	private Intent intent;
	/**
	 * Holds the credentials between the registration check and the login request; the same-named
	 * locals in onCreate and onClick do not touch these fields.
	 */
	private String phoneNum;
	private String passWord;
    /** 手机号码的合法位数*/
	private static final int LEGAL_PHONE_NUM_COUNT = 11;
	/**密码的合法位数*/
	private static final int LEGAL_PWD_COUNT = 6;
	/**上下文*/
	private Context mContext = LoginActivity.this;
	
	/**
	 * Only the most recent dialog is kept; the button listeners close whichever dialog is stored
	 * here when they fire.
	 */
	private CustomAlertDialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		btnRegist = findViewById(R.id.btn_regist);
		btnForgetPwd = findViewById(R.id.btn_forget_pwd);
		btnLogin = findViewById(R.id.btn_login);
		imgPhone = findViewById(R.id.img_phone);
		imgPwd = findViewById(R.id.img_pwd);
		edPhoneNum = findViewById(R.id.ed_phone_num);
		edPwd = findViewById(R.id.ed_pwd);
		btnLogin.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		btnForgetPwd.setOnClickListener(this);
		String phoneNum = getSharedPreferences("phoneInfo", MODE_PRIVATE).getString("userPhoneNumber", "");
		if(!TextUtils.isEmpty(phoneNum)){
			// Shows a saved number in 3-4-4 groups: "12345678901" becomes "123 45678901" after the
			// first insert, then "123 4567 8901".
			phoneNum = new StringBuffer(phoneNum).insert(3, " ").insert(8, " ").toString();
		}
		edPhoneNum.setText(phoneNum);
		// Both fields get the shared handler so they can post messages to it.
		edPhoneNum.setUiHandler(handler);
		edPwd.setUiHandler(handler);
		edPhoneNum.addTextChangedListener(new MyLoginTextWatcher(edPhoneNum));
		edPwd.addTextChangedListener(new MyLoginTextWatcher(edPwd));
		intent = new Intent();
	}
	
	/**
	 * Codes 1, 2 and 100 are UI updates; every other code is treated as a network response whose
	 * Bundle holds "requestTag" and "responseStr".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				btnLogin.setEnabled(true);
				break;
			case 2:
				btnLogin.setEnabled(false);
				break;
			case 100:
				if(edPhoneNum.hasFocus()){
					imgPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_regist));
				}else {
					imgPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone));
				}
				if(edPwd.hasFocus()){
					imgPwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd_regist));
				}else{
					imgPwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_pwd));
				}				
				break;
				
			default:
				int requestTag = msg.getData().getInt("requestTag");
				String responseStr = msg.getData().getString("responseStr");
				// Any JSON parsing or missing-key failure in handleResponse ends here and shows a
				// generic toast instead of crashing.
				try {
					handleResponse(requestTag, responseStr);
				} catch (Exception e) {
					Log.i("LoginActivity-handler", e.toString());
					Toast.makeText(mContext, "服务器数据错误", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist://注册
			intent.setClass(LoginActivity.this, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_forget_pwd://忘记密码
			intent.setClass(LoginActivity.this, CommonProblemActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login://登录
			// Removes the display spaces so "123 4567 8901" becomes 11 digits. Any other length
			// makes the tap do nothing, with no message.
			final String phoneNum = edPhoneNum.getText().toString().trim()
				.replace(" ", "").trim();
			final String passWord = edPwd.getText().toString().trim();
			if (phoneNum.length() == LEGAL_PHONE_NUM_COUNT) {
				login(phoneNum, passWord);
			}
			break;
		}
	}

	
	/**
	 * Only the registration check starts here, with a loading indicator; the login request itself
	 * is sent from handleResponse once the check succeeds.
	 */
	private void login(String phoneNum,String passWord) {
		this.phoneNum = phoneNum;
		this.passWord = passWord;
		//验证账户是否注册
		String requestUrl = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=havephonesj&phone=" + phoneNum;
		VolleyRequest request = new VolleyRequest(mContext, handler);
		request.setShowLoading(true, getString(R.string.logging_in));
		request.GetStringRequest(requestUrl, CHECK_REGIST_STATE_REQUEST_TAG );
	}

	protected void handleResponse(int requestTag, String responseStr) throws Exception{
		JSONObject jsonObject = new JSONObject(responseStr);
		// getInt throws if "ret" is missing; the handler catches this.
		int errorCode = jsonObject.getInt("ret");
		switch (requestTag) {
		case CHECK_REGIST_STATE_REQUEST_TAG:
			// The value is discarded, but the call still throws when "data" is absent, so a check
			// reply without it goes to the handler's error toast.
			jsonObject.getString("data");
			// ret 1 sends the login request with both values URL-encoded; ret 2 offers to go to
			// registration; 100010 shows a toast; any other code does nothing.
			if(errorCode == 1){	
				//进行登录请求
				String requestUrl = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=login&phone="
						+ URLEncoder.encode(phoneNum, "UTF-8")
						+ "&pwd=" + URLEncoder.encode(passWord, "UTF-8");
				VolleyRequest request = new VolleyRequest(mContext, handler);
				request.GetStringRequest(requestUrl, LOGIN_REQUEST_TAG);							
			}else if(errorCode == 2){		
				alertDialog = new CustomAlertDialog(LoginActivity.this,getString(R.string.msg_unregisted));
				alertDialog.createDialog();
				alertDialog.getBtnPostive().setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						intent.setClass(LoginActivity.this, RegistActivity.class);
						startActivity(intent);
						alertDialog.cancelDialog();
					}
				});
				alertDialog.getBtnNegative().setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						alertDialog.cancelDialog();
					}
				});
			}else if(errorCode == 100010){
				Toast.makeText(LoginActivity.this, "服务器数据错误", Toast.LENGTH_LONG).show();
			}
			break;
		case LOGIN_REQUEST_TAG:
			if(errorCode == 1){
				//解析数据
				JSONObject dataObject = jsonObject.getJSONObject("data");
				String userId = dataObject.getString("user_id");
				String userAccessToken = dataObject.getString("user_access_token");
				String userStatus = dataObject.getString("user_status");
				String userAccess = dataObject.getString("user_access");
				String majorId = dataObject.getString("major_id");
				String userType = dataObject.getString("user_type");
				//如果majorId为空，跳转到学生计划界面
				if(majorId!=null&&majorId.equals("")){
					intent.setClass(this, StudentPlanActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("userAccessToken", userAccessToken);
					intent.putExtra("userStatus", userStatus);
					intent.putExtra("user_access", userAccess);
					startActivity(intent);
					finish();
					break;
				}
				// Only user_status "1" saves the profile and continues; any other value shows a
				// toast and stays on this screen.
				if(userStatus.equals("1")){
					//将用户信息保存到SharedPrefrence中
					SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("userId", userId);
					editor.putString("userStatus", userStatus);
					editor.putString("user_access", userAccess);
					editor.putString("userPhoneNumber", phoneNum);
					editor.putString("majorId", majorId);
					editor.putString("userType", userType);
					
					// commit() writes synchronously, so the saved values are in place before the
					// next activity starts reading them.
					editor.commit();
					//进行页面跳转
					intent.putExtra("userId", userId);
					intent.putExtra("userAccessToken", userAccessToken);
					intent.putExtra("userStatus", userStatus);
					intent.putExtra("user_access", userAccess);
					// The flags clear the task, so Back from the next screen cannot return to
					// login.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// A non-empty pending path goes to UploadActivity with the path as an extra;
					// otherwise the main print screen opens.
					if(LaunchActivity.mFilePath != null && !LaunchActivity.mFilePath.equals("")){
						//有待上传的文件
                        intent.putExtra("filePath", LaunchActivity.mFilePath);
						intent.setClass(LoginActivity.this, UploadActivity.class);
					}else {
						intent.setClass(LoginActivity.this, MainPrintActivity.class);
					}
					startActivity(intent);	
					this.finish();
					//添加日志
					AddLogOperator addLogOperator = new AddLogOperator();
					addLogOperator.setmLogType(0);
					addLogOperator.setmOperation(0);
					
					addLogOperator.execute();
				}else {
					//账号已冻结
					Toast.makeText(this, "账号已冻结，请更换绑定号码", Toast.LENGTH_LONG).show();
				}				
			}
			else if(errorCode == 100010){
				Toast.makeText(LoginActivity.this, "系统失败", Toast.LENGTH_LONG).show();
			}
			else if(errorCode == 100007){
				// Confirming clears only the password field, so the phone number stays filled in
				// for the retry.
				alertDialog = new CustomAlertDialog(LoginActivity.this,getString(R.string.msg_incorrect_pwd));
				alertDialog.createDialog();
				alertDialog.getBtnPostive().setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						//重新输入密码
						edPwd.setText("");
						alertDialog.cancelDialog();
					}
				});
				alertDialog.getBtnNegative().setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						alertDialog.cancelDialog();
					}
				});
			}		
						
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stops both request types when the screen is hidden, so they do not reach the handler
		// after the user has left.
		YDApplication.getRequestQueues().cancelAll(CHECK_REGIST_STATE_REQUEST_TAG);
		YDApplication.getRequestQueues().cancelAll(LOGIN_REQUEST_TAG);
	}
	
	/**
	 * Posts to the shared handler on every edit so the login button state always follows the
	 * current contents of both fields.
	 */
	private class MyLoginTextWatcher implements TextWatcher {

		private View v;

		public MyLoginTextWatcher(View v) {
			this.v = v;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Spaces are stripped before counting, so "123 4567 8901" counts as 11 and a password
			// "abc 12" counts as 5, which keeps the button disabled.
			String phoneText = edPhoneNum.getText().toString().replace(" ", "");
			String pwdText = edPwd.getText().toString().replace(" ", "");
			Message msg = new Message();
			// Both cases apply the same rule, exactly 11 phone digits and at least 6 password
			// characters, whichever field changed.
			switch (v.getId()) {
			case R.id.ed_phone_num:
				// Example: phone "123 4567 8901" and password "abc123" give 11 and 6, so what is 1
				// and the button is enabled.
				if (phoneText.length() == LEGAL_PHONE_NUM_COUNT && pwdText.length() >= LEGAL_PWD_COUNT) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
				handler.sendMessage(msg);
				break;
				
			case R.id.ed_pwd:
				if (pwdText.length() >= LEGAL_PWD_COUNT && phoneText.length() == LEGAL_PHONE_NUM_COUNT) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
				handler.sendMessage(msg);
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
	
}
