/*
 * Shows the details of a single print order. Each string extra of the starting intent (order id,
 * file name, sides, plate type, copies, page count, price and print location) is copied unchanged
 * into its TextView, and the back button closes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class OrderDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// 找控件
		TextView tvOrderNum = findViewById(R.id.tv_order_num);
		TextView tvFileName = findViewById(R.id.tv_file_name);
		TextView tvSinOrDouPage = findViewById(R.id.tv_sin_or_double_page);
		TextView tvPlateType = findViewById(R.id.tv_plate_type);
		TextView tvCopies = findViewById(R.id.tv_copies);
		TextView tvOrderPrice = findViewById(R.id.tv_order_price);
		TextView tvPrintLocation = findViewById(R.id.tv_print_location);
		TextView tvPageCount  = findViewById(R.id.tvPageCount);
		ImageButton btnBack = findViewById(R.id.btn_back);

		// 获取意图传递过来的数据
		Intent userIntent = getIntent();
		// Every extra is read as a String, so the caller must pass strings even for numbers such
		// as copies. A missing extra gives null, which setText shows as empty text.
		String mOrderNum = userIntent.getStringExtra("orderId");
		String mFileName = userIntent.getStringExtra("fileName");
		String mSinOrDouPage = userIntent.getStringExtra("sinOrDouPage");
		String mPlateType = userIntent.getStringExtra("plateType");
		String mCopies = userIntent.getStringExtra("copies");
		String mOrderPrice = userIntent.getStringExtra("orderPrice");
		String mPrintLocation = userIntent.getStringExtra("printLocation");
		String  pageCountInfo = userIntent.getStringExtra("pageCount");
		// 设置订单详情

		tvOrderNum.setText(mOrderNum);
		tvFileName.setText(mFileName);
		tvSinOrDouPage.setText(mSinOrDouPage);
		tvPlateType.setText(mPlateType);
		tvCopies.setText(mCopies);
		tvPageCount.setText(pageCountInfo);
		tvOrderPrice.setText(mOrderPrice);
		tvPrintLocation.setText(mPrintLocation);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
