/*
 * Admin menu that reads the selected printer's details from the launching intent and passes them
 * on to one of three screens. onCreate copies the extras into fields once, and onClick builds a
 * fresh intent from those fields for each choice. Every target gets the user id, name, address
 * info and status. All of them except the order screen also get the printer id.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class AdminsActivity extends Activity implements View.OnClickListener{
	ImageButton btn_back;
	RelativeLayout add_paper,order_again_up,mOthers;
	String mPrinterName,mPrinterAddrinfo,mPrinterStatus;
	String mUserId;
	/**
	 * Holds the launching intent until the first click, then is replaced by each new outgoing
	 * intent; the extras were already copied out in onCreate.
	 */
	Intent intent;
	String mPrintId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admins);
		
		btn_back = findViewById(R.id.btn_back);
		add_paper = findViewById(R.id.add_paper);
		mOthers = findViewById(R.id.others);
		order_again_up = findViewById(R.id.order_again_up);
		add_paper.setOnClickListener(this);
		order_again_up.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		mOthers.setOnClickListener(this);
		intent = getIntent();
		mUserId = intent.getStringExtra("mUserId");
		mPrinterName = intent.getStringExtra("printer_name");
		mPrinterAddrinfo = intent.getStringExtra("printer_addrinfo");
		mPrinterStatus = intent.getStringExtra("printer_status");
		mPrintId = intent.getStringExtra("printer_id");
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.add_paper:
			intent = new Intent();
			intent.setClass(this, AddPaperActivity.class);
			intent.putExtra("mUserId", mUserId);
			intent.putExtra("printer_name", mPrinterName);
			intent.putExtra("printer_addrinfo", mPrinterAddrinfo);
			intent.putExtra("printer_status", mPrinterStatus);
			intent.putExtra("printer_id", mPrintId);
			startActivity(intent);
			break;
		case R.id.order_again_up:
			intent = new Intent();
			// Opens the order search screen without the printer id, which that screen does not
			// read.
			intent.setClass(this, AdminActivity.class);
			intent.putExtra("mUserId", mUserId);
			intent.putExtra("printer_name", mPrinterName);
			intent.putExtra("printer_addrinfo", mPrinterAddrinfo);
			intent.putExtra("printer_status", mPrinterStatus);
			startActivity(intent);
			break;
		case R.id.others:
			intent = new Intent();
			intent.setClass(this, OtherMaintainActivity.class);
			intent.putExtra("mUserId", mUserId);
			intent.putExtra("printer_name", mPrinterName);
			intent.putExtra("printer_addrinfo", mPrinterAddrinfo);
			intent.putExtra("printer_status", mPrinterStatus);
			intent.putExtra("printer_id", mPrintId);
			startActivity(intent);
			break;
		}
	}

}
