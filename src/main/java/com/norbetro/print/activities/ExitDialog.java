/*
 * Logout confirmation shown as a full-window activity. Cancel, or a touch that no child view
 * handles, closes it. Logout wipes the "userInfo" preferences but first copies the phone number
 * into "phoneInfo". It then logs the action through AddLogOperator and restarts LoginActivity in a
 * fresh task.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetro.print.operator.AddLogOperator;

public class ExitDialog extends Activity implements View.OnClickListener {

	TextView tvLogOut;
	TextView tvCancel;
	String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tvLogOut = findViewById(R.id.tv_logout);
		tvCancel = findViewById(R.id.tv_cancel);
		tvLogOut.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_logout:
			SharedPreferences preferences = getSharedPreferences("userInfo",
					MODE_PRIVATE);
			String userId = preferences.getString("userId", "");
			// Must be read before the clear below, which empties every key in "userInfo".
			phoneNum = preferences.getString("userPhoneNumber", "");
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove("userId");
			editor.remove("userStatus");
			editor.remove("user_access");
			editor.remove("userPhoneNumber");
			editor.clear();
			// commit() writes synchronously, so the cleared session is stored before LoginActivity
			// starts.
			editor.commit();
			SharedPreferences sharedPreferences = getSharedPreferences(
					"phoneInfo", MODE_PRIVATE);
			SharedPreferences.Editor editors = sharedPreferences.edit();
			// The phone number is kept in a separate preferences file that the logout does not
			// clear.
			editors.putString("userPhoneNumber", phoneNum);
			editors.commit();
			AddLogOperator operator = new AddLogOperator();
			operator.setmLogType(0);
			operator.setmOperation(2);
			operator.execute();
			Intent logoutIntent = new Intent(this, LoginActivity.class);
			// CLEAR_TASK with NEW_TASK ends every activity in the task, leaving LoginActivity as
			// the only screen.
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logoutIntent);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
