/*
 * Confirms pushing a file to another user, with the receiver's details passed in the launching
 * intent. onCreate shows the receiver's nickname and loads the head image on a background task.
 * Push runs ShareTask with the receiver's phone, the user id and the file id. On success it shows
 * a ShareDialog with a three-second countdown and then returns to MainPrintActivity. Failures show
 * a toast.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.component.CircleImg;
import com.norbetro.print.component.ShareDialog;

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

public class ConfirmPushAcitivty extends Activity implements View.OnClickListener {

	ImageButton btnBack;
	Button btnPush;
	CircleImg imgPortrait;
	TextView tvNickName;
	private String mRcvPhoneNum;
	private String mUserId;
	private String mFileId;
	ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_push_acitivty);
		Intent intent = getIntent();
		String rcvUserName = intent.getStringExtra("fileReceiverUserName");
		String rcvUserNickName = intent.getStringExtra("fileReceiverNickName");
		String rcvHeadImageUrl = intent.getStringExtra("fileReceiverHeadImage");
		mRcvPhoneNum = intent.getStringExtra("fileReceiverPhoneNumber");
		mUserId = intent.getStringExtra("userId");
		mFileId = intent.getStringExtra("fileId");
		btnBack = findViewById(R.id.btn_back);
		btnPush = findViewById(R.id.btn_push);
		btnBack.setOnClickListener(this);
		btnPush.setOnClickListener(this);
		imgPortrait = findViewById(R.id.img_portrait);
		tvNickName = findViewById(R.id.tv_nick_name);
		// The intent carries a path that is appended directly to the host.
		String URL = "http://203.0.113.10" + rcvHeadImageUrl;
		DownLoadHeadImageTask downLoadHeadImageTask = new DownLoadHeadImageTask();
		downLoadHeadImageTask.execute(URL);
		// A missing or empty nickname falls back to "yd" followed by the user name.
		if(rcvUserNickName == null || rcvUserNickName.equals("")){
			tvNickName.setText("yd" + rcvUserName);
		}
		else{
			tvNickName.setText(rcvUserNickName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_push:
			ShareTask shareTask = new ShareTask();
			// The order here (phone, user id, file id) is the order doInBackground reads from
			// shareInfo[0..2].
			shareTask.execute(mRcvPhoneNum, mUserId, mFileId);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing, so it does not outlive the activity's window.
		if(shareDialog != null && shareDialog.isShowing())
			shareDialog.dismiss();
	}

	class ShareTask extends AsyncTask<String, Integer, Integer> {

		String data;
		int errorCode;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ConfirmPushAcitivty.this);
			progressDialog.setMessage(getString(R.string.pushing));
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... shareInfo) {
			String URI = "http://203.0.113.10"
					+ "/Ajax//AjaxFile.aspx?oper=tsfile" + "&phone="
					+ shareInfo[0] + "&userid=" + shareInfo[1] + "&fileid="
					+ shareInfo[2];
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(URI);
			try {
				HttpResponse response = client.execute(post);
				String result = EntityUtils.toString(response.getEntity());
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
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			progressDialog.dismiss();
			switch (errorCode) {
			case 1:
				/* show dialog */
				MyCount mc = new MyCount(3000, 1000);
				mc.start();
				shareDialog = new ShareDialog(ConfirmPushAcitivty.this);
				shareDialog.createDialog();
				break;
			case 400:
			case 300:
			// Success and these three codes are the only ones handled; any other ret closes the
			// progress dialog and shows nothing.
			case 100010:
				Toast.makeText(ConfirmPushAcitivty.this,
						getString(R.string.push_failed), Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
		
		/**
		 * Rebuilds the session extras from the "userInfo" preferences, using empty strings where a
		 * key is absent. CLEAR_TOP with currentIndex 1 returns to an existing MainPrintActivity
		 * and removes the activities above it.
		 */
		private void returnToMyFile(){
			SharedPreferences preferences = getSharedPreferences(
					"userInfo", MODE_PRIVATE);
			String userId = preferences.getString("userId", "");
			String userStatus = preferences.getString("userStatus", "");
			String userAccess = preferences.getString("user_access", "");
			Intent intent = new Intent();
			intent.setClass(ConfirmPushAcitivty.this, MainPrintActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("userStatus", userStatus);
			intent.putExtra("user_access", userAccess);
			intent.putExtra("currentIndex", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ConfirmPushAcitivty.this.startActivity(intent);
		}

		class MyCount extends CountDownTimer {

			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Runs about three seconds after a successful push: closes the dialog, then leaves
				// this screen.
				shareDialog.cancelDialog();
				returnToMyFile();
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				String autoToast = ConfirmPushAcitivty.this.getString(R.string.auto_jump_toast);
				// The remaining time is just under 3000 ms at the first tick, so integer division
				// shows "2", then "1".
				String formattedAutoToast = String.format(autoToast,
						millisUntilFinished / 1000 + "");
				shareDialog.getTvCount().setText(formattedAutoToast);
			}
		}
	}
	
	class DownLoadHeadImageTask extends AsyncTask<String, Integer, Integer>{
		Bitmap bitmap = null;
		int errorCode;
		@Override
		protected Integer doInBackground(String... URI) {
			try {
				URL url = new URL(URI[0]);
				URLConnection conn = url.openConnection();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// decodeStream returns null for data it cannot decode without throwing, so
				// errorCode 1 can come with a null bitmap.
				bitmap = BitmapFactory.decodeStream(bis);
				is.close();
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
			// On a network failure (300) the portrait keeps whatever the layout shows.
			switch(errorCode){
			case 1:
				imgPortrait.setImageBitmap(bitmap);
				break;
			}
		}
	}
}
