/*
 * Lets the user enter a withdrawal amount and choose the Alipay or bank-card route. Both routes
 * reject an empty amount, a zero amount and an amount above the balance cached in "userInfo" under
 * "yuermb". If all checks pass, the amount is forwarded to WithDrawByAlipayActivity or
 * WithDrawByUnionPayActivity. At creation, QuotaMoney fetches the withdrawal limit and shows the
 * returned text in quota. The hint first uses the "yuer" launch extra and, after onRestart, the
 * cached balance.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.activities.purse.WithDrawActivity;
import com.norbetro.print.activities.purse.WithDrawByAlipayActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawalsActivity extends Activity implements View.OnClickListener {
	
	ImageButton  btn_back;
	/**
	 * One Intent is reused for both routes; setClass replaces the target on each tap, and extras
	 * from the other route stay attached.
	 */
	Intent intent,launchIntent;
	RelativeLayout  layoutAlipay ,layoutUnionPay;
	EditText  edMoney;
	TextView quota;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_drawals);
		intent=new Intent();
		launchIntent=getIntent();
		btn_back = findViewById(R.id.btn_back1);
		edMoney = findViewById(R.id.ed_money);
		layoutAlipay =findViewById(R.id.layout_alipay);
		layoutUnionPay = findViewById(R.id.layout_union_pay);
		quota = findViewById(R.id.quota);
		String moneyString = launchIntent.getStringExtra("yuer");
		edMoney.setHint("可提现金额"+moneyString+"元");
		layoutAlipay.setOnClickListener(this);
		layoutUnionPay.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		String url ="http://203.0.113.10/Ajax/AjaxUser.aspx?oper=getxiane";
		new QuotaMoney().execute(url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_alipay:{
			SharedPreferences preferences = getSharedPreferences("userInfo",
					Context.MODE_PRIVATE);
			if (TextUtils.isEmpty(edMoney.getText())) {
				Toast.makeText(getApplicationContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
			}else if (Float.valueOf(edMoney.getText().toString().trim())==0) {
				Toast.makeText(getApplicationContext(), "提现金额不能为0", Toast.LENGTH_SHORT).show();
			}else if (Float.valueOf(edMoney.getText().toString().trim())>Float.valueOf(preferences.getString("yuermb", "00"))) {
				Toast.makeText(getApplicationContext(),"余额不足" ,Toast.LENGTH_SHORT).show();
			}else {
				intent.setClass(this, WithDrawByAlipayActivity.class);
				// The Alipay route receives the amount as a String under the shared key constant.
				intent.putExtra(WithDrawActivity.WITH_DRAW_MONEY, edMoney.getText().toString());
				startActivity(intent);
			}
		}
			break;
		case R.id.btn_back1:{
			
			finish();
		}
			break;
		case R.id.layout_union_pay:{
			SharedPreferences preference = getSharedPreferences("userInfo",
					Context.MODE_PRIVATE);
			if (TextUtils.isEmpty(edMoney.getText())) {
				Toast.makeText(getApplicationContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
			}else if (Float.valueOf(edMoney.getText().toString().trim())==0) {
				Toast.makeText(getApplicationContext(), "提现金额不能为0", Toast.LENGTH_SHORT).show();
			}else if (Float.valueOf(edMoney.getText().toString().trim())>Float.valueOf(preference.getString("yuermb", "00"))) {
				Toast.makeText(getApplicationContext(), "余额不足", Toast.LENGTH_SHORT).show();
			}else {
				intent.setClass(this, WithDrawByUnionPayActivity.class);
				// The bank-card route receives the Editable itself under "yue", which the target
				// reads with getCharSequenceExtra.
				intent.putExtra("yue", edMoney.getText());
				startActivity(intent);
			}
			
		}
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onRestart() {
		SharedPreferences preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// On return from a later screen, the hint is rebuilt from the cached balance, which a
		// completed top-up may have changed, instead of from the launch extra.
		edMoney.setHint("可提现金额"+preferences.getString("yuermb", "00")+"元");
		super.onRestart();
	}


	/**
	 * Fetches the limit once per onCreate. A network failure yields "", and the resulting JSON
	 * error is only logged, so quota keeps its layout text.
	 */
	class QuotaMoney extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String resultStr = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				 resultStr = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return resultStr;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int ret = jsonObject.getInt("ret");
				String data = jsonObject.getString("data");
				if (ret==1) {
					// The server's data string is shown unformatted.
					quota.setText(data);
				}else {
					Toast.makeText(getApplicationContext(), "获取交易限额失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}

	}
}
