/*
 * Lets the user report a maintenance issue for the printer passed in by the previous screen. Four
 * rows act as one single-choice group: each click checks its own icon, clears the other three and
 * records maintainType "0" to "3". Only the fourth row reveals the free-text remark field. Upload
 * builds a query-string URL and runs UpMaintionData, which posts it off the main thread. A reply
 * with Ret "1" and Msg "ok" returns to TerminalActivity, and any other reply shows a failure
 * toast.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbetro.print.utils.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherMaintainActivity extends Activity implements View.OnClickListener {

	Intent intent;
	ImageButton mBack;
	RelativeLayout mChangeInk, mOutAge, mPaperJam, mMaintaim, mOtherMessage;
	ImageView mImgInK, mImgAge, mImgJam, mImgMaintain;
	EditText mEditText;
	Button mUplode;
	String mUserId;
	String mPrinterName;
	String mPrinterAddrinfo;
	String mPrinterStatus;
	String mPrintId;
	/**
	 * Starts as "0", the value of the change-ink row, so uploading without tapping a row sends
	 * type 0.
	 */
	String maintainType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_maintain);
		mChangeInk = findViewById(R.id.change_ink);
		mOutAge = findViewById(R.id.out_age);
		mPaperJam = findViewById(R.id.paper_jam);
		mMaintaim = findViewById(R.id.others_maintain);
		mOtherMessage = findViewById(R.id.other_massage);
		mEditText = findViewById(R.id.massage_edit);
		mBack = findViewById(R.id.btn_back);
		mUplode = findViewById(R.id.other_upbtn);
		mImgInK = findViewById(R.id.img_ink);
		mImgAge = findViewById(R.id.img_age);
		mImgJam = findViewById(R.id.img_jam);
		mImgMaintain = findViewById(R.id.img_maintain);
		/* 添加监听 */
		mChangeInk.setOnClickListener(this);
		mOutAge.setOnClickListener(this);
		mPaperJam.setOnClickListener(this);
		mMaintaim.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mUplode.setOnClickListener(this);
		// 获取上页传的值
		intent = getIntent();
		mUserId = intent.getStringExtra("mUserId");
		mPrinterName = intent.getStringExtra("printer_name");
		mPrinterAddrinfo = intent.getStringExtra("printer_addrinfo");
		mPrinterStatus = intent.getStringExtra("printer_status");
		mPrintId = intent.getStringExtra("printer_id");

	}

	@Override
	public void onClick(View v) {
		/* 点击监听 */
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// Each row case resets all four icons and the remark field, so exactly one row is shown
		// checked after any click.
		case R.id.change_ink:
			mImgInK.setImageResource(R.drawable.radio_checked);
			mOtherMessage.setVisibility(View.GONE);
			mImgAge.setImageResource(R.drawable.radio_normal);
			mImgJam.setImageResource(R.drawable.radio_normal);
			mImgMaintain.setImageResource(R.drawable.radio_normal);
			maintainType = "0";
			break;

		case R.id.out_age:
			mImgAge.setImageResource(R.drawable.radio_checked);
			mOtherMessage.setVisibility(View.GONE);
			mImgInK.setImageResource(R.drawable.radio_normal);
			mImgJam.setImageResource(R.drawable.radio_normal);
			mImgMaintain.setImageResource(R.drawable.radio_normal);
			maintainType = "1";
			break;

		case R.id.paper_jam:
			mImgJam.setImageResource(R.drawable.radio_checked);
			mOtherMessage.setVisibility(View.GONE);
			mImgInK.setImageResource(R.drawable.radio_normal);
			mImgAge.setImageResource(R.drawable.radio_normal);
			mImgMaintain.setImageResource(R.drawable.radio_normal);
			maintainType = "2";
			break;

		case R.id.others_maintain:
			mImgMaintain.setImageResource(R.drawable.radio_checked);
			mOtherMessage.setVisibility(View.VISIBLE);
			mImgInK.setImageResource(R.drawable.radio_normal);
			mImgJam.setImageResource(R.drawable.radio_normal);
			mImgAge.setImageResource(R.drawable.radio_normal);
			maintainType = "3";
			break;

		case R.id.other_upbtn:
			// The remark is read and sent for every type, even when its field is hidden. Empty
			// text encodes to an empty parameter.
			String editString = mEditText.getText().toString();

			try {
				String UpMaintionURL = "http://203.0.113.10/Ajax/AjaxPrintMaintion.aspx?"
						+ "oper=addmaintion&userid=" + mUserId + "&printerid="
						+ mPrintId + "&maintaintype=" + maintainType
						+ "&maintainremark="
						+ URLEncoder.encode(editString, "UTF-8");

				// A new task is started on every tap, so repeated taps send repeated reports.
				new UpMaintionData().execute(UpMaintionURL);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	class UpMaintionData extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String string = "";
			// 获取HttpClient实例
			HttpClient httpClient = new DefaultHttpClient();
			// 创建Post方法
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				// 通过httpPost对象的方法，执行请求
				HttpResponse httpResponse = httpClient.execute(httpPost);
				// 从httpResponse中得到返回结果
				string = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returns "" when the request fails. onPostExecute then gets a JSONException and only
			// logs it, so a network failure shows no toast.
			return string;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jObject = new JSONObject(result);
				// These keys are capitalised, "Ret" and "Msg", unlike the "ret" read by the other
				// screens. A missing key is only logged.
				String ret = jObject.getString("Ret");
				String Msg = jObject.getString("Msg");

				// Both values must match exactly. Ret "1" with Msg "OK", for example, counts as a
				// failure and shows the toast.
				if (ret.equals("1") && Msg.equals("ok")) {
					intent = new Intent();
					intent.setClass(OtherMaintainActivity.this,
							TerminalActivity.class);
					// CLEAR_TOP closes any activities above an existing TerminalActivity in the
					// task and brings it forward. finish() also closes this screen if it is not
					// among them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Tools.makeToast(OtherMaintainActivity.this, "提交失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
