/*
 * Lets the user pick one bank from a fixed list of twelve names with icons and return the chosen
 * name to the caller. The three parallel arrays are indexed by list position. falgs holds 1 for
 * unselected rows and 0 for the selected one, and MyAdapter draws a checked or normal radio icon
 * from it. Tapping a row clears every flag, marks that row, records its name and redraws the list.
 * The confirm text then returns the name under "data" with result code 200.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class SelectBankActivity extends Activity{
	ImageButton btn_back;
	TextView succeed_text;
	ListView myListView;
	MyAdapter myAdapter;
	String selectedBankName;
	/**
	 * bankNames, bank_img and falgs must keep the same length and order, since getCount uses
	 * bankNames and the others are indexed by the same position.
	 */
	String[] bankNames = { "中国工商银行", "中国农业银行", "中国建设银行", "招商银行", "中国银行", "中国邮政储蓄银行",
			"交通银行", "中信银行", "中国民生银行", "中国光大银行", "兴业银行", "浦发银行" };

	int[] bank_img = { R.drawable.bank1, R.drawable.bank2, R.drawable.bank3,
			R.drawable.bank4, R.drawable.bank5, R.drawable.bank6,
			R.drawable.bank7, R.drawable.bank8, R.drawable.bank9,
			R.drawable.bank10, R.drawable.bank11, R.drawable.bank12 };
	int[] falgs = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.succeed_text:
				Intent intent = new Intent();
				intent.putExtra("data", selectedBankName);
				// The caller must check for result code 200. Confirming before any tap returns a
				// null name.
				SelectBankActivity.this.setResult(200, intent);
				finish();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		
		btn_back = findViewById(R.id.btn_back);
		succeed_text = findViewById(R.id.succeed_text);
		myListView = findViewById(R.id.selcet_listView);
		myAdapter = new MyAdapter();
		myListView.setAdapter(myAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The bound of 12 matches the array length, so adding banks means changing it too.
				for (int i = 0; i < 12; i++) {
					falgs[i] = 1;
				}
				falgs[position] = 0;
				// Reads the name shown in the tapped row, which getView set from bankNames at the
				// same position.
				TextView textView = view
						.findViewById(R.id.bank_text);
				selectedBankName = textView.getText().toString();
				// Makes the list call getView again, so the radio icons reflect the new flags.
				myAdapter.notifyDataSetChanged();
		}
		});

		btn_back.setOnClickListener(mListener);
		succeed_text.setOnClickListener(mListener);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bankNames.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyData data;
			// New rows store their child views in a MyData tag, and recycled rows reuse it instead
			// of looking the views up again.
			if (convertView == null) {
				data = new MyData();
				convertView = getLayoutInflater().inflate(
						R.layout.item_selcet_bank, null);
				data.textView = convertView
						.findViewById(R.id.bank_text);
				data.bankImg = convertView
						.findViewById(R.id.bank_image);
				data.selImg = convertView
						.findViewById(R.id.bank_sel_img);
				convertView.setTag(data);
			} else {
				data = (MyData) convertView.getTag();
			}
			data.textView.setText(bankNames[position]);
			data.bankImg.setImageResource(bank_img[position]);
			// Each row sets its icon in both cases, so a recycled view never keeps the previous
			// row's checked state.
			if (falgs[position] == 1) {
				data.selImg.setImageResource(R.drawable.radio_normal);
			} else {
				data.selImg.setImageResource(R.drawable.radio_checked);
			}
			return convertView;
		}

		class MyData {
			TextView textView;
			ImageView bankImg;
			ImageView selImg;
		}

	}
}
