/*
 * Collects a bank-card withdrawal request for the amount passed in the "yue" extra. Tapping the
 * bank row opens SelectBankActivity; a valid result sets isBankSelected and shows the chosen bank
 * name in mode_edit. On submit, the bank, the holder name and the card number are checked in that
 * order. The request URL is then built from the stored userId, those fields and the amount, and is
 * sent by UpLodeOrder. That task shows a progress dialog, posts the URL off the main thread, and
 * opens WithOrderActivity only when the JSON reply has ret equal to 1.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawByUnionPayActivity extends Activity implements View.OnClickListener {
	
	private ImageButton btn_back2;
	private Button uplodecard;
	private TextView withdraw_money;
	private TextView mode_edit;
	private EditText name_crad;
	private EditText num_card;
	private RelativeLayout relative_item;
	/**
	 * Holds the amount exactly as the caller passed it; it is displayed and appended to the URL
	 * without being parsed or reformatted.
	 */
	private CharSequence withDrawMoney;
	private Intent intent;
	private ProgressDialog progressDialog;
	// set once a bank has been picked in SelectBankActivity
	boolean isBankSelected = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_draw_by_union_pay);
		btn_back2 = findViewById(R.id.btn_back2);
		uplodecard = findViewById(R.id.uplodecard);
		withdraw_money =findViewById(R.id.withdraw_money);
		mode_edit =findViewById(R.id.mode_edit);
		name_crad = findViewById(R.id.name_crad);
		num_card = findViewById(R.id.num_card);
		relative_item = findViewById(R.id.relative_item);
		intent = getIntent();
		// WithDrawalsActivity puts the amount field's Editable under "yue", so it is read back as
		// a CharSequence rather than a String.
		withDrawMoney = intent.getCharSequenceExtra("yue");
		withdraw_money.setText(withDrawMoney);
		btn_back2.setOnClickListener(this);
		uplodecard.setOnClickListener(this);
		relative_item.setOnClickListener(this);
		
		
		
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back2:
			finish();
			break;
		case R.id.relative_item:{
			intent = new Intent();
			intent.setClass(this, SelectBankActivity.class);
			// Request code 100 must match the check in onActivityResult, or the chosen bank is
			// ignored.
			startActivityForResult(intent, 100);
		}
			break;
		case R.id.uplodecard:{
			// Only the first failing check is toasted, so the user fixes one field at a time.
			if (!isBankSelected) {
				MyToast("银行卡不能为空");
			}else if(TextUtils.isEmpty(name_crad.getText().toString().trim())){
				MyToast("姓名不能为空");
			}else if (TextUtils.isEmpty(num_card.getText().toString().trim())) {
				MyToast("卡号不能为空");
			}else{
				SharedPreferences preferences = getSharedPreferences("userInfo",
						Context.MODE_PRIVATE);
				// If no user id is stored, the literal text null is sent as userid.
				String user_id = preferences.getString("userId", "null");
				// Name, card number and bank label go through Uri.encode, so a name with a space
				// becomes "%20" in the query. The amount and user id are appended unencoded.
				String url= "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=insertapplytixian"+
							"&userid="+user_id + "&username="+Uri.encode(name_crad.getText().toString().trim())+
							"&cashprice="+ withDrawMoney + "&cashtype=1"+"&paynumber="+Uri.encode(num_card.getText().toString().trim())+
							"&cardtype="+Uri.encode(mode_edit.getText().toString().trim());
				// A new task is created for each tap because an AsyncTask instance can be executed
				// only once.
				new UpLodeOrder().execute(url);
			}
			
		}
			break;
		default:
			break;
		}
		
	}

	private void MyToast(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or an empty "data" extra leaves both the flag and the label
		// unchanged.
		if (requestCode==100&&resultCode==200&&data!=null&!TextUtils.isEmpty(data.getCharSequenceExtra("data"))) {
					isBankSelected = true;
					mode_edit.setText(data.getCharSequenceExtra("data"));
					mode_edit.setTextColor(Color.BLACK);
				}
			}
	
	class UpLodeOrder extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			// The dialog is kept in an activity field so onPostExecute can dismiss it. Touches
			// outside it are ignored while the request runs.
			progressDialog=new ProgressDialog(WithDrawByUnionPayActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在提交申请");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// On any network exception the empty string is returned. JSON parsing of "" then fails
			// in onPostExecute, which shows the failure toast.
			String result ="";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse httpResponse =httpClient.execute(httpPost);
				result = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.getInt("ret");
				// The value is discarded, but getString still throws if "data" is absent. A reply
				// without it therefore counts as a failure even when ret is 1.
				jObject.getString("data");
				if (ret==1) {
					Intent intent = new Intent();
					intent.setClass(WithDrawByUnionPayActivity.this, WithOrderActivity.class);
					// This screen is not finished here, so it stays under WithOrderActivity in the
					// back stack.
					startActivity(intent);
				}else{
					Toast.makeText(WithDrawByUnionPayActivity.this.getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(WithDrawByUnionPayActivity.this.getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
			}
			
			super.onPostExecute(result);
		}
	}
	
}
