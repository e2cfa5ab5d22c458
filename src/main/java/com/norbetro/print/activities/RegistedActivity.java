/*
 * Shows the screen reached after the earlier registration steps: it displays the nickname passed
 * in the Intent, or the phone number when the nickname is empty, and loads the portrait in the
 * background. The user can go back, jump to login, or submit the registration. Submitting builds a
 * query URL from the phone number, password and security code carried in the Intent and runs
 * RegistTask. RegistTask's numeric result decides between opening StudentPlanActivity, showing a
 * code-error dialog, or toasting the server's message. Both background tasks report their outcome
 * as an int: 1 for success, 300 for I/O failure, and 400 for unparseable JSON in RegistTask.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.component.CircleImg;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.operator.BitMapOperator;
import com.norbetro.print.utils.Urls;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistedActivity extends Activity {

	private ImageButton btnBack;
	private Button btnLoginNow;
	private Button btnKeepRegist;
	private TextView tvNickName;
	private CircleImg imgPortrait;
	/**
	 * Relative path from the Intent; DownLoadHeadImageTask appends it to the server host rather
	 * than treating it as a full URL.
	 */
	private String mHeadImageUrl;
	private String mNickName;
	private String mPhoneNum;
	private int mScreenWidth;
	private String mPassWord;
	/**
	 * The portrait scaled by BitMapOperator to 80 by 80, assigned only when the download returns
	 * code 1.
	 */
	private Bitmap mBitMapHeadImage;
	private String mSecurityCode;
	ProgressDialog progressDialog;
	CustomAlertDialog alertDialog;
	/**
	 * Shared by the login button and the registration success path; each sets its own target class
	 * on this one object before starting it.
	 */
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registed);
		
		//获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        //获取传递过来的数据
		Intent userIntent = getIntent();
		// Every extra may be null if the sender omitted it; the keys must match the ones the
		// previous screen put.
		mNickName = userIntent.getStringExtra("nickName");
		mHeadImageUrl = userIntent.getStringExtra("headImage");
		mPhoneNum = userIntent.getStringExtra("userPhoneNumber");
		mPassWord = userIntent.getStringExtra("passWord");
		mSecurityCode = userIntent.getStringExtra("securityCode");
		
		btnBack = findViewById(R.id.btn_back);
		btnLoginNow = findViewById(R.id.btn_login_now);
		btnKeepRegist = findViewById(R.id.btn_go_on_regist);
		tvNickName = findViewById(R.id.tv_nick_name);
		imgPortrait = findViewById(R.id.img_portrait);
		
		// A null or empty nickname falls back to the phone number, so the label is never left with
		// an empty nickname.
		if(mNickName != null && !mNickName.equals("")){
			tvNickName.setText(mNickName);
		}else{
			tvNickName.setText(mPhoneNum);
		}
		
		// The download starts at once, and its result is applied on the UI thread in
		// onPostExecute.
		DownLoadHeadImageTask downLoadHeadImageTask = new DownLoadHeadImageTask();
		downLoadHeadImageTask.execute(mHeadImageUrl);
		
		//设置监听器
		btnBack.setOnClickListener(new MyRegistedClickListener());
		btnLoginNow.setOnClickListener(new MyRegistedClickListener());
		btnKeepRegist.setOnClickListener(new MyRegistedClickListener());
		
		// Clicks are only delivered after onCreate returns, so this object exists before any
		// listener reads it.
		intent = new Intent();
	}

	
	/**
	 * 加载用户头像线程
	 */
	class DownLoadHeadImageTask extends AsyncTask<String, Integer, Integer>{

		/**
		 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground has finished.
		 */
		Bitmap bitmap = null;
		int errorCode;
		@Override
		protected Integer doInBackground(String... URI) {
			  try {
                  // A null path is concatenated as the text "null". A malformed URL throws a
                  // MalformedURLException, which is an IOException, so it also yields 300.
                  URLConnection urlConnection = new URL("http://203.0.113.10" + URI[0]).openConnection();
                  InputStream is = urlConnection.getInputStream();
                  BufferedInputStream bis = new BufferedInputStream(is);
                  bitmap = BitmapFactory.decodeStream(bis);
                  // Closing the buffered stream also closes the connection's underlying stream.
                  bis.close();
                  errorCode = 1;
              } catch (IOException e) {
                	errorCode = 300;
              }
			return errorCode;
		}
		
		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			switch (errorCode) {
			case 1:
				BitMapOperator bitMapOperator = new BitMapOperator();
				mBitMapHeadImage = bitMapOperator.resizeBitmap(bitmap, 80, 80);
				if(bitmap != null){
					imgPortrait.setImageBitmap(mBitMapHeadImage);
				}
				break;
			case 300:
				Toast.makeText(RegistedActivity.this, R.string.get_portrait_failed, Toast.LENGTH_LONG).show();
				break;
			}
		}

	}
	
	/**
	 * 按钮监听器
	 */
	class MyRegistedClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_login_now:
				intent.setClass(RegistedActivity.this, LoginActivity.class);
				// If LoginActivity is already in the task, the activities above it are finished
				// and it is brought forward instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_go_on_regist:
				// Each value goes through Urls.encodeParam before being joined into the phone, pwd
				// and code query parameters.
				String URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=registeruser&phone="
						+ Urls.encodeParam(mPhoneNum) + "&pwd=" + Urls.encodeParam(mPassWord) + "&code=" + Urls.encodeParam(mSecurityCode);
				//注册
				RegistTask registTask = new RegistTask();
				registTask.execute(URI);
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 访问网络，注册的线程
	 */
	class RegistTask extends AsyncTask<String, Integer, Integer>{
		private String mUserId;
		private String mUserAccessToken;
		private String data;
		private int errorCode;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity field so onPostExecute can dismiss the same dialog.
			progressDialog = new ProgressDialog(RegistedActivity.this);
			progressDialog.setMessage(getString(R.string.registing));
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient httpClient = new DefaultHttpClient();
			// Sets only a 60000 ms connection timeout; the wait for the response body is not
			// bounded here.
			httpClient.getParams().setParameter("http.connection.timeout",
					60000);
			HttpPost httpPost = new HttpPost(URI[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				
				//解析获得的数据
				JSONObject jsonObject = new JSONObject(result);
				// "data" is read as a string for every status, so error branches can show it. On
				// ret 1 it is parsed again as a nested object holding user_id and
				// user_access_token.
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
				if(errorCode == 1){
					JSONObject dataJsonObject = new JSONObject(data);
					mUserId = dataJsonObject.getString("user_id");
					mUserAccessToken = dataJsonObject.getString("user_access_token");
				}
			} catch (IOException e) {
				// Codes 300 and 400 reach onPostExecute's default branch, which only closes the
				// progress dialog.
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}
		
		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			// Dismissing before the switch closes the dialog on every outcome, including unknown
			// codes.
			progressDialog.dismiss();
			switch (errorCode) {
			case 1:
				Toast.makeText(RegistedActivity.this, R.string.regist_success, Toast.LENGTH_LONG).show();
				intent.setClass(RegistedActivity.this, StudentPlanActivity.class);
				intent.putExtra("userId", mUserId);
				intent.putExtra("userAccessToken", mUserAccessToken);
				intent.putExtra("user_access", "0");
				startActivity(intent);
				// Finishing removes this screen, so Back from StudentPlanActivity does not return
				// to it.
				finish();
				break;
			// ret 100003 shows the incorrect-code dialog; both of its buttons only close it,
			// leaving the user on this screen.
			case 100003:
				//弹出确认对话框
				alertDialog = new CustomAlertDialog(RegistedActivity.this,
						getString(R.string.msg_incorrect_code));
				alertDialog.createDialog();
				alertDialog.getBtnPostive().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.cancelDialog();
					}
				});
				alertDialog.getBtnNegative().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.cancelDialog();
						
					}
				});
				break;
			// These statuses toast the server's "data" string exactly as received.
			case 100004:
			case 100005:
			case 100006:
			case 100010:
				Toast.makeText(RegistedActivity.this, data, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}
}
