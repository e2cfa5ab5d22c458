/*
 * Shows a help menu of five topics; each one opens IssueDetailsActivity with helpPosition 0 to 4
 * naming the topic, and the back button closes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norbetro.print.R;

public class HelpActivity extends Activity implements View.OnClickListener {
	ImageButton btnBack;
	RelativeLayout layoutRegistFailed, layoutPrintFailed, layoutWrongCopies,
			layoutForgetPwd, layoutReceiveCodeFailed;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// One Intent serves every topic; putExtra replaces helpPosition on each tap, so only the
		// tapped topic's value is sent.
		intent = new Intent(this, IssueDetailsActivity.class);

		btnBack = findViewById(R.id.btn_back);
		layoutRegistFailed = findViewById(R.id.layout_regist_failed);
		layoutPrintFailed = findViewById(R.id.layout_print_failed);
		layoutWrongCopies = findViewById(R.id.layout_wrong_copies);
		layoutForgetPwd = findViewById(R.id.layout_forget_pwd);
		layoutReceiveCodeFailed = findViewById(R.id.layout_receive_code_failed);

		btnBack.setOnClickListener(this);
		layoutRegistFailed.setOnClickListener(this);
		layoutPrintFailed.setOnClickListener(this);
		layoutWrongCopies.setOnClickListener(this);
		layoutForgetPwd.setOnClickListener(this);
		layoutReceiveCodeFailed.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The positions follow menu order: registration, printing, copies, password, code receipt.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_regist_failed:
			intent.putExtra("helpPosition", 0);
			startActivity(intent);
			break;
		case R.id.layout_print_failed:
			intent.putExtra("helpPosition", 1);
			startActivity(intent);
			break;
		case R.id.layout_wrong_copies:
			intent.putExtra("helpPosition", 2);
			startActivity(intent);
			break;
		case R.id.layout_forget_pwd:
			intent.putExtra("helpPosition", 3);
			startActivity(intent);
			break;
		case R.id.layout_receive_code_failed:
			intent.putExtra("helpPosition", 4);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
