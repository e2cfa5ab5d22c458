/*
 * Help menu screen: the back button closes it and the two rows open the password-reset flow or the
 * phone-number input flow.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class CommonProblemActivity extends Activity {
	
	ImageButton btnBack;
	RelativeLayout relLayResetPwd;
	RelativeLayout relLayChangePhone;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		btnBack = findViewById(R.id.btn_back);
		relLayResetPwd = findViewById(R.id.rel_layout_reset_pwd);
		relLayChangePhone = findViewById(R.id.rel_layout_change_phone);
		btnBack.setOnClickListener(new MyComProblemOnClickListener());
		relLayResetPwd.setOnClickListener(new MyComProblemOnClickListener());
		relLayChangePhone.setOnClickListener(new MyComProblemOnClickListener());
		// A single Intent is reused by both rows; each click calls setClass on it before starting
		// it, so only the target class changes between uses.
		intent = new Intent();
	}
	
	class MyComProblemOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_back:
				CommonProblemActivity.this.finish();
				break;
			case R.id.rel_layout_reset_pwd:
				intent.setClass(CommonProblemActivity.this, ResetPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.rel_layout_change_phone:
				intent.setClass(CommonProblemActivity.this, InputNumberActivity.class);
				startActivity(intent);
				break;
			}
		}
		
	}

}
