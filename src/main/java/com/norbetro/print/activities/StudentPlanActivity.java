/*
 * Shows a web page in a WebView above two buttons and acts on the user's choice. Choosing yes
 * passes the four user values on to AddPrintInfoActivity. Choosing no posts an update for the user
 * id through the NoStudent AsyncTask. When the server answers ret 1 with data "true", it stores
 * userType "1" in the userInfo preferences and starts MainPrintActivity in a new task. The user
 * values are read once from the launching Intent into fields, and both click paths forward them
 * unchanged.
 */
package com.norbetro.print.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norbetro.print.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentPlanActivity extends Activity implements OnClickListener{

	private Intent intent;
    /**
     * Copied from the launching Intent's extras in onCreate; an absent extra leaves the field
     * null, and that null is forwarded as is.
     */
    private String mUserId,mUserAccessToken,mUserAccess,mUserStatus;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_plan);
		
		Button btnJoin = findViewById(R.id.yes_student);
		Button btnRefuseJoin = findViewById(R.id.not_student);
		WebView student_web = findViewById(R.id.student_web);
		
		ImageButton btn_back = findViewById(R.id.btn_back);
		
		final ProgressBar progressBar = findViewById(R.id.progressBar);
		
		Intent userIntent=getIntent();
		mUserId = userIntent.getStringExtra("userId");
		mUserAccessToken = userIntent.getStringExtra("userAccessToken");
		mUserAccess = userIntent.getStringExtra("user_access");
		mUserStatus = userIntent.getStringExtra("userStatus");
		
		btnJoin.setOnClickListener(this);
		btnRefuseJoin.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		String requestUrl="http://203.0.113.10/select_identity2.html";
		
		student_web.loadUrl(requestUrl);
		
		student_web.getSettings().setJavaScriptEnabled(true);
		
		// Loading every clicked URL in the same view and returning true keeps link navigation
		// inside this WebView instead of handing it to another app.
		student_web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url){
				view.loadUrl(url);
				return true;
				}
			});
		student_web.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view,int newProgress){
				// At 100 the bar is hidden; any lower value shows it again if hidden, so a later
				// page load reporting 10 brings the bar back at 10.
				if (newProgress==100){
					progressBar.setVisibility(View.GONE);
				}else{
					if (progressBar.getVisibility()==View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
				}
			});
		
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.yes_student: //上传学号

			// This activity is not finished here, so back from AddPrintInfoActivity returns to
			// this page.
			intent=new Intent();
			intent.setClass(this, AddPrintInfoActivity.class);
			intent.putExtra("userId", mUserId);
            intent.putExtra("userAccessToken", mUserAccessToken);
            intent.putExtra("user_access", mUserAccess);
            intent.putExtra("userStatus", mUserStatus);
			this.startActivity(intent);
			break;
		case R.id.not_student: //不需要上传学号，直接进入主界面
			// The user id is appended as the userid query parameter of a POST that has no body.
			String URLstring = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=updatemongmin&userid="	+ mUserId;
			new NoStudent().execute(new String[] { URLstring });
			break;

		default:
			break;
		}
	}
	/**
	 * doInBackground returns the server's "ret" value and keeps its "data" string in a field; an
	 * IOException yields 300 and a JSONException yields 400.
	 */
	class NoStudent extends AsyncTask<String, String, Integer> {
		String data;
		int errorCode;
		@Override
		protected Integer doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
			} catch (IOException e) {
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		// 该方法运行在UI线程中，doInBackground运行完后返回的数据会在该方法中被处理
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			// Only ret 1 is acted on; 300, 400 and any other value fall into default and nothing
			// is shown.
			switch (errorCode) {
			
			case 1:
				// Any data other than "true" or "false" does nothing.
				if (data.equals("true")) {
					
					intent = new Intent();
					intent.setClass(StudentPlanActivity.this, MainPrintActivity.class);
					// NEW_TASK with CLEAR_TASK drops this and all earlier activities of the task,
					// so back cannot return here.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("userId", mUserId);
					intent.putExtra("userAccessToken", mUserAccessToken);
					intent.putExtra("userStatus", mUserStatus);
					intent.putExtra("user_access", mUserAccess);
					SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences
							.edit();
					editor.putString("userType", "1");
					// commit writes synchronously, so userType is stored before the main activity
					// starts.
					editor.commit();
					startActivity(intent);
					StudentPlanActivity.this.finish();
				} else if (data.equals("false")) {
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG)
							.show();
				}
				break;
			default:
				break;
			}
		}
	}

}
