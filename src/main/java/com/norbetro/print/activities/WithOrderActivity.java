/*
 * Confirmation screen shown after a withdrawal request succeeds; the back button and the order
 * button do the same thing. Both start MyWalletActivity with FLAG_ACTIVITY_CLEAR_TOP. If
 * MyWalletActivity is already in the task, this closes the withdrawal screens above it instead of
 * stacking a new wallet screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class WithOrderActivity extends Activity implements View.OnClickListener {
	Button order_up;
	ImageButton btn_back;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_order);
		order_up =findViewById(R.id.order_up);
		btn_back = findViewById(R.id.btn_back);
		order_up.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:{
			intent=new Intent();
			intent.setClass(this, MyWalletActivity.class);
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity(intent);
		}
			break;
		case R.id.order_up:{
			intent=new Intent();
			intent.setClass(this, MyWalletActivity.class);
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			startActivity(intent);
		}
			break;
		default:
			break;
		}
		
	}
	
}
