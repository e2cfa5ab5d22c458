/*
 * Shows the wallet balance and links to the balance details, recharge, withdrawal and help
 * screens. The amount is first taken from the "yuermb" preference, or "0.00" if none is stored.
 * Each onResume starts GetUserBalanceOperator for the stored user id, and its reply to handler
 * rewrites the shown amount, so returning from recharge or withdrawal refreshes it.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbetro.print.activities.purse.BalanceDetailsActivity;
import com.norbetro.print.operator.GetUserBalanceOperator;

public class MyWalletActivity extends Activity implements View.OnClickListener{
	Button wallet_upbtn;
	Button wallet_downbtn;
	TextView remaining;
	ImageButton btn_back;
	TextView wallet_money;
	TextView wallet_meetproblem;
	Intent intent;
	
	/**
	 * One Intent is reused for every navigation; setClass replaces the target, but the "yuer"
	 * extra added for withdrawal stays on it for any screen opened afterwards.
	 */
	Intent mIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_wallet);
		
		btn_back = findViewById(R.id.btn_back);
		remaining = findViewById(R.id.remaining);
		wallet_money = findViewById(R.id.wallet_money);
		wallet_meetproblem = findViewById(R.id.wallet_meetproblem);
		wallet_upbtn = findViewById(R.id.wallet_upbtn);
		wallet_downbtn = findViewById(R.id.wallet_downbtn);
		
		SharedPreferences sPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		wallet_money.setText(sPreferences.getString("yuermb", "0.00"));
		
		wallet_upbtn.setOnClickListener(this);
		wallet_downbtn.setOnClickListener(this);
		remaining.setOnClickListener(this);
		wallet_meetproblem.setOnClickListener(this);
		btn_back.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.remaining:
			mIntent.setClass(this, BalanceDetailsActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.wallet_upbtn:
			mIntent.setClass(this, WithRechargeActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.wallet_downbtn:
			mIntent.setClass(this, WithDrawalsActivity.class);
			// Withdrawal receives the balance exactly as it is displayed, not a number.
			mIntent.putExtra("yuer",wallet_money.getText().toString());
			startActivity(mIntent);
			break;
			
		case R.id.wallet_meetproblem:
			mIntent.setClass(this, PurseProblemActivity.class);
			startActivity(mIntent);
			break;
			
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		String userid = sPreferences.getString("userId", "");
		
		// Runs on every resume, including the first one, so the stored preference value is soon
		// replaced.
		GetUserBalanceOperator userBalanceOperator = new GetUserBalanceOperator(this,handler,userid);
		userBalanceOperator.execute();
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The second argument is the default, so a reply without that key shows "0.00".
			String yuer = msg.getData().getString(
					"http://121.42.15.77/Ajax/AjaxUser.aspx", "0.00");
			wallet_money.setText(yuer);
		};
	};
}
