/*
 * Lets the user set how many sheets of paper were added to one printer, then reports that count to
 * the server. onCreate fills the printer name and address from the intent extras and wires the
 * buttons, and all later steps read and write the single count field. The step buttons and the
 * keyboard action clamp the count to 0–250, and the submit button checks the count before
 * ResetPaper posts it in the background. A server reply of Ret "1" with Msg "ok" returns to
 * TerminalActivity; any other reply shows a failure toast.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.R;
import com.norbetro.print.utils.Tools;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPaperActivity extends Activity implements View.OnClickListener {

	TextView terminalName;
	TextView terminalAddr;
	ImageButton addLow;
	ImageButton addUp;
	EditText add_page_count;
	ImageButton btn_back;
	Button reset;
	Intent intent;
	String mPrinterName;
	String mPrinterAddrinfo;
	String mUserId;
	String mPrinterStatus;
	String mPrintId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_paper);

		terminalName = findViewById(R.id.terminal_name);
		terminalAddr = findViewById(R.id.terminal_addr);
		addLow = findViewById(R.id.add_low);
		addUp = findViewById(R.id.add_up);
		btn_back=findViewById(R.id.btn_back);
		reset = findViewById(R.id.reset);
		add_page_count = findViewById(R.id.add_page_count);
		
		//把光标移动到输入框的最后
		add_page_count.setSelection(add_page_count.getText().toString().length());
		
		addLow.setOnClickListener(this);
		addUp.setOnClickListener(this);
		reset.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		// Only the user id and printer id are used later, as query parameters of the submit
		// request.
		intent = getIntent();
		mUserId = intent.getStringExtra("mUserId");
		mPrinterName = intent.getStringExtra("printer_name");
		mPrinterAddrinfo = intent.getStringExtra("printer_addrinfo");
		mPrinterStatus = intent.getStringExtra("printer_status");
		mPrintId = intent.getStringExtra("printer_id");

		terminalName.setText(mPrinterName);
		terminalAddr.setText(mPrinterAddrinfo);
		
		// On Done the typed count is clamped to 0–250, and an empty field becomes 250. On Send the
		// field is always overwritten with 250, whatever was typed.
		add_page_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//确认添加的张数
				if(actionId == EditorInfo.IME_ACTION_DONE){
					if (!TextUtils.isEmpty(add_page_count.getText().toString())) {
						int i = Integer.valueOf(add_page_count.getText().toString());

						// Example: 300 becomes 250, -4 becomes 0, and 120 is kept with only the
						// cursor moved to the end.
						if (i > 250) {
							add_page_count.setText("250");
							add_page_count.requestFocus();
							add_page_count.setSelection(add_page_count.getText().length());
						}else if (i<0) {
							add_page_count.setText("0");
							add_page_count.requestFocus();
							add_page_count.setSelection(add_page_count.getText().length());
						} else {
							add_page_count.requestFocus();
							add_page_count.setSelection(add_page_count.getText().length());
						}
						
					}else{
						add_page_count.setText("250");
						add_page_count.requestFocus();
						add_page_count.setSelection(add_page_count.getText().length());

					}
				}else if (actionId == EditorInfo.IME_ACTION_SEND) {
					add_page_count.requestFocus();
					add_page_count.setText("250");
					add_page_count.setSelection(add_page_count.getText().length());
					
				}
				// Returning false leaves the action unconsumed, so the input method still runs its
				// default handling.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.add_up:
			// An empty field counts as 0, so the step buttons always have a number to parse.
			if (TextUtils.isEmpty(add_page_count.getText().toString()))
				add_page_count.setText("0");
			if (Integer.valueOf(add_page_count.getText().toString()) < 250) {
				int i = Integer.valueOf(add_page_count.getText().toString());
				// The step is capped so the result never passes 250. For example, 245 is set to
				// 240 and then shown as 250, while 230 becomes 240.
				if(i+10>=250)
					i = 240;
				add_page_count.setText(String.valueOf(i + 10));
				add_page_count.requestFocus();
				add_page_count.setSelection(add_page_count.getText().length());
			} else if (Integer.valueOf(add_page_count.getText().toString()) > 250) {
				add_page_count.setText("250");
				add_page_count.requestFocus();
				add_page_count.setSelection(add_page_count.getText().length());
			}
			break;

		case R.id.add_low:
			if (TextUtils.isEmpty(add_page_count.getText().toString()))
				add_page_count.setText("0");
			// The step is floored at 0. For example, 7 is set to 10 and then shown as 0, while 25
			// becomes 15; a field already at 0 is left unchanged.
			if (Integer.valueOf(add_page_count.getText().toString()) != 0) {
				int i = Integer.valueOf(add_page_count.getText().toString());
				if(i-10<=0)
					i = 10;
				add_page_count.setText(String.valueOf(i - 10));
				add_page_count.requestFocus();
				add_page_count.setSelection(add_page_count.getText().length());
			}
			break;

		case R.id.reset:
			// The soft keyboard is closed before the count is checked.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(add_page_count.getWindowToken(),0);
			
			//点击添加张数设置按钮发送HttpPost请求
			if(TextUtils.isEmpty(add_page_count.getText().toString())){
				Toast.makeText(getApplicationContext(), "请输入添纸张数", Toast.LENGTH_LONG).show();

			}else if(Integer.valueOf(add_page_count.getText().toString())>250){
				Toast.makeText(getApplicationContext(), "添纸张数最多为250张", Toast.LENGTH_LONG).show();

			}else if(Integer.valueOf(add_page_count.getText().toString())==0){
				Toast.makeText(getApplicationContext(), "添纸张数不能为0", Toast.LENGTH_LONG).show();

			}else{
				// The user id, printer id and typed count go into the query string of the POST,
				// which has no body.
				String resetPaperURL = "http://203.0.113.10/Ajax/AjaxUserForPrint.aspx?oper=printeraddpage&userid="+mUserId+"&printid="+mPrintId+"&pagecount="+add_page_count.getText().toString();
				new ResetPaper().execute(resetPaperURL);
			}
			break;

		default:
			break;
		}
	}

	class ResetPaper extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... params) {
			// On a protocol or I/O failure the empty string is returned unchanged.
			String str = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				str = EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// An empty or non-JSON result throws JSONException here, which only prints the
				// stack trace, so the user sees no message.
				JSONObject jObject = new JSONObject(result);
				String ret = jObject.getString("Ret");
				String Msg = jObject.getString("Msg");
				// Success needs both Ret "1" and Msg "ok". Any other parsed reply shows the
				// failure toast.
				if (ret.equals("1") && Msg.equals("ok")) {
					intent = new Intent();
					intent.setClass(AddPaperActivity.this, TerminalActivity.class);
					//清空节点activity当返回到TerminalActivity后，会将TerminalActivity以上的Activity关闭。
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Tools.makeToast(AddPaperActivity.this, "提交失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
