/*
 * Lets the user view and change one print order's settings (copies, single or double side, page
 * layout plate, and province, city and school) and send them to the order service. onCreate reads
 * the user id, order id and caller name from the starting Intent, wires the views, and starts
 * GetPrintInfoTask. That task loads the current settings into the shared m* fields, then fills the
 * side buttons, the plate images and three cascaded spinners. Clicks and spinner selections
 * overwrite the same fields, and the confirm button checks the copy count before starting
 * UpdataSettingTask. That task sends the fields back and then opens payment or closes the screen,
 * depending on the account balance.
 */
package com.norbetro.print.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.utils.RegionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintSettingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Holds the location controls and is hidden in onCreate when the stored userType is "1".
	 */
	LinearLayout mprint_where;
	ImageButton btnBack, btnPlus, btnMinus;
	Button btnSinPage, btnDouPage, btnOk;
	EditText edPageCount;
	/**
	 * Province, city and school spinners form a cascade: each one's entries are the region rows
	 * whose cid equals the id selected in the spinner above it.
	 */
	Spinner spinProviece, spinCity, spinSchool;
	ImageView imgPlate1, imgPlate2, imgPlate3, imgPlate4, imgPlate5, imgPlate6,
			imgPlate7, imgPlate8, imgPlate9;
	TextView tvSinOrDouPage;
	ProgressDialog progressDialog;
	Intent userIntent;
	/**
	 * Each name list is parallel to the id list of the same level, so one spinner position indexes
	 * both: position 2 shows mCityNameList.get(2) and selects mCityIdList.get(2).
	 */
	ArrayAdapter<String> mProAdapter, mCityAdapter, mSchoolAdapter;
	ArrayList<String> mProNameList, mCityNameList, mSchoolNameList,
			mProIdList, mCityIdList, mSchoolIdList;

	/**
	 * Shared state. GetPrintInfoTask fills these from the server, the click and spinner handlers
	 * overwrite them, and UpdataSettingTask reads them when it builds its request. mSinOrDouPage
	 * is "1" for single-sided or "0" for double-sided, and mPlateType is "1" to "9".
	 */
	private String mUserId, mOrderId, mCopies, mSinOrDouPage, mPlateType, mProId,
			mCityId, mSchoolId, mActivityName;
	/**
	 * Keys of each RegionInfo.regionList row: cid is the parent row's id, and "0" marks a
	 * top-level province.
	 */
	private final static String NAME = "name", ID = "id", CID = "cid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_setting);
		// mActivityName is read again only after a successful update, where "PaymentActivity"
		// changes where the user is sent.
		userIntent = getIntent();
		mUserId = userIntent.getStringExtra("userId");
		mOrderId = userIntent.getStringExtra("orderId");
		mActivityName = userIntent.getStringExtra("activityName");

		btnBack = findViewById(R.id.btn_back);
		btnPlus = findViewById(R.id.btn_plus);
		btnMinus = findViewById(R.id.btn_minus);
		btnSinPage = findViewById(R.id.btn_single_page);
		btnDouPage = findViewById(R.id.btn_double_page);
		btnOk = findViewById(R.id.btn_confirm_setting);
		edPageCount = findViewById(R.id.ed_page_count);
		mprint_where = findViewById(R.id.print_where);
		tvSinOrDouPage = findViewById(R.id.tvSinOrDouPage);

		btnBack.setOnClickListener(this);
		btnPlus.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		btnSinPage.setOnClickListener(this);
		btnDouPage.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		imgPlate1 = findViewById(R.id.img_page_1);
		imgPlate2 = findViewById(R.id.img_page_2);
		imgPlate3 = findViewById(R.id.img_page_3);
		imgPlate4 = findViewById(R.id.img_hor_page_4);
		imgPlate5 = findViewById(R.id.img_hor_page_6);
		imgPlate6 = findViewById(R.id.img_hor_page_9);
		imgPlate7 = findViewById(R.id.img_ver_page_4);
		imgPlate8 = findViewById(R.id.img_ver_page_6);
		imgPlate9 = findViewById(R.id.img_ver_page_9);
		imgPlate1.setOnClickListener(this);
		imgPlate2.setOnClickListener(this);
		imgPlate3.setOnClickListener(this);
		imgPlate4.setOnClickListener(this);
		imgPlate5.setOnClickListener(this);
		imgPlate6.setOnClickListener(this);
		imgPlate7.setOnClickListener(this);
		imgPlate8.setOnClickListener(this);
		imgPlate9.setOnClickListener(this);

		spinProviece = findViewById(R.id.spin_province);
		spinCity = findViewById(R.id.spin_city);
		spinSchool = findViewById(R.id.spin_school);

		// With userType "1" the location section is hidden, but mSchoolId from the fetched order
		// is still sent on confirm.
		SharedPreferences userInfoPref = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		String userType = userInfoPref.getString("userType", "");
		if (!TextUtils.isEmpty(userType) && userType.equals("1")) {
			mprint_where.setVisibility(View.GONE);
		}

		// Loading starts at once. Until it succeeds, the region lists are null and the spinners
		// have no listeners, so onItemSelected cannot run against null lists.
		GetPrintInfoTask getPrintInfoTask = new GetPrintInfoTask();
		getPrintInfoTask.execute(mOrderId);

	}

	/**
	 * Submits the edited settings. The result code is the server's ret value, or 300 for an I/O
	 * failure and 400 for a JSON failure. onPostExecute handles only 1, 100010 and 110005, so any
	 * other code just closes the dialog.
	 */
	class UpdataSettingTask extends AsyncTask<String, Integer, Integer> {
		String orderId, isEnough, diffOfPrice, yueRmb, yueSystemB, price;
		int errorCode;
		String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity's progressDialog field, so onDestroy can dismiss this dialog
			// if the screen closes first.
			progressDialog = new ProgressDialog(PrintSettingActivity.this);
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The request is built from activity fields at run time; execute() in onClick passes
			// no params. The set value joins side, copies and plate with commas: single-sided, 2
			// copies and plate 4 give "1,2,4".
			String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=updatesetting&userid="
					+ mUserId + "&school=" + mSchoolId
					+ "&orderid=" + mOrderId
					+ "&set=" + mSinOrDouPage + ","
					+ mCopies + "," + mPlateType;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					orderId = dataObject.getString("orderid");
					// These values are read and thrown away. A missing key still makes getString
					// throw JSONException, which turns the whole result into 400.
					dataObject.getString("fliename");
					dataObject.getString("pagecount");
					dataObject.getString("copies");
					dataObject.getString("platetype");
					dataObject.getString("danshuang");
					dataObject.getString("address");
					price = dataObject.getString("price");
					// isok decides the branch in onPostExecute. chaji, yuermb and yuesysrmb are
					// forwarded to PaymentActivity when the balance is short.
					isEnough = dataObject.getString("isok");
					diffOfPrice = dataObject.getString("chaji");
					yueRmb = dataObject.getString("yuermb");
					yueSystemB = dataObject.getString("yuesysrmb");

				} else {
					// On any ret other than 1 the server's data field is taken as the message
					// shown by the 100010 and 110005 cases.
					errorMessage = jsonObject.getString("data");
				}
			} catch (IOException e) {
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			switch (result) {
			case 1:
				// isok "1" means the order is covered; "0" sends the user to pay the difference.
				// Any other value does nothing beyond closing the dialog.
				if (isEnough.equals("1")) {

					Intent intent = new Intent();
					// When this screen was opened from PaymentActivity, the user goes back to
					// MainPrintActivity with CLEAR_TOP. The Intent carries userId plus userStatus
					// and user_access from the same userInfo preferences. finish() only marks this
					// activity to close, so startActivity still runs afterwards.
					if (mActivityName != null
							&& mActivityName.equals("PaymentActivity")) {
						Toast.makeText(PrintSettingActivity.this,
								R.string.modify_success, Toast.LENGTH_LONG)
								.show();
						finish();
						intent.setClass(PrintSettingActivity.this,
								MainPrintActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						SharedPreferences sharedPreferences = getSharedPreferences(
								"userInfo", Context.MODE_PRIVATE);
						String userStatus = sharedPreferences.getString(
								"userStatus", "");
						String userAccess = sharedPreferences.getString(
								"user_access", "");
						intent.putExtra("userId", mUserId);
						intent.putExtra("userStatus", userStatus);
						intent.putExtra("user_access", userAccess);
						startActivity(intent);
					} else {
						Toast.makeText(PrintSettingActivity.this,
								R.string.modify_success, Toast.LENGTH_LONG)
								.show();
						finish();
					}

				} else if (isEnough.equals("0")) {
					// The order id comes from the update response, not from mOrderId, and is
					// passed on with both balances, the difference and the price.
					Intent intent = new Intent();
					intent.setClass(PrintSettingActivity.this,
							PaymentActivity.class);
					intent.putExtra("userId", mUserId);
					intent.putExtra("orderId", orderId);
					intent.putExtra("yuermb", yueRmb);
					intent.putExtra("yuesysrmb", yueSystemB);
					intent.putExtra("accountDifference", diffOfPrice);
					intent.putExtra("orderPrice", price);
					startActivity(intent);
					finish();
				}
				break;
			case 100010:
				Toast.makeText(PrintSettingActivity.this, errorMessage,
						Toast.LENGTH_LONG).show();
				break;
			case 110005:
				Toast.makeText(PrintSettingActivity.this, errorMessage,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/**
	 * Loads the order's current settings using the order id in params[0]. Results go straight into
	 * the activity's m* fields. AsyncTask runs onPostExecute on the UI thread after
	 * doInBackground, so the UI reads the values only once they are written.
	 */
	class GetPrintInfoTask extends AsyncTask<String, Integer, Integer> {
		String sinOrDouPage, plateType, copies, provId, cityId, schoolId;
		/**
		 * This field shadows the activity's progressDialog, so this dialog is closed only by its
		 * own onPostExecute.
		 */
		ProgressDialog progressDialog;
		int errorCode;
		String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PrintSettingActivity.this);
			progressDialog.setMessage("正在获取订单信息");
			// Touching outside does not close the dialog, which keeps the user from editing before
			// the settings arrive.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=getordersetting&orderid="
					+ params[0];
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					// The server's dspage is stored as mSinOrDouPage, with the same "1" and "0"
					// codes that the side buttons write.
					mCopies = dataObject.getString("copies");
					mSinOrDouPage = dataObject.getString("dspage");
					mPlateType = dataObject.getString("platetype");
					mProId = dataObject.getString("pid");
					mCityId = dataObject.getString("cid");
					mSchoolId = dataObject.getString("sid");
				} else {
					errorMessage = jsonObject.getString("data");
				}
			} catch (IOException e) {
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			switch (result) {

			case 1:
				edPageCount.setText(mCopies);
				// A dspage other than "1" or "0" leaves both side buttons in their layout styling.
				if (mSinOrDouPage.equals("1")) {
					tvSinOrDouPage.setText(getString(R.string.set_sin_page));
					btnSinPage.setBackground(getResources().getDrawable(
							R.drawable.bg_single_page_checked));
					btnSinPage.setTextColor(Color.WHITE);
					btnDouPage.setBackground(getResources().getDrawable(
							R.drawable.bg_double_page));
					btnDouPage.setTextColor(Color.GRAY);
				} else if (mSinOrDouPage.equals("0")) {
					tvSinOrDouPage.setText(getString(R.string.set_dou_page));
					btnSinPage.setBackground(getResources().getDrawable(
							R.drawable.bg_single_page));
					btnSinPage.setTextColor(Color.GRAY);
					btnDouPage.setBackground(getResources().getDrawable(
							R.drawable.bg_double_page_checked));
					btnDouPage.setTextColor(Color.WHITE);
				}
				// Highlights the plate image for the fetched code. setPlateTypeBg parses the
				// string as an int.
				setPlateTypeBg(mPlateType);

				List<Map<String, String>> regionInfoList = RegionInfo.regionList;
				String proviece = "", city = "", school = "";
				mProNameList = new ArrayList<String>();
				mCityNameList = new ArrayList<String>();
				mSchoolNameList = new ArrayList<String>();
				mProIdList = new ArrayList<String>();
				mCityIdList = new ArrayList<String>();
				mSchoolIdList = new ArrayList<String>();
				// Builds everything in one pass. A row whose id matches a selected id gives that
				// level's display name, and its cid decides the list it joins: "0" for provinces,
				// mProId for cities, mCityId for schools. For example, with mProId "3", a row {id
				// "12", cid "3"} joins the city list. Every row must have id, cid and name values.
				for (int i = 0; i < regionInfoList.size(); i++) {
					Map<String, String> map = regionInfoList.get(i);
					if (map.get("id").equals(mProId)) {
						proviece = map.get("name");
					} else if (map.get("id").equals(mCityId)) {
						city = map.get("name");
					} else if (map.get("id").equals(mSchoolId)) {
						school = map.get("name");
					}
					if (map.get(CID).equals("0")) {
						mProIdList.add(map.get(ID));
						mProNameList.add(map.get(NAME));
					} else if (map.get(CID).equals(mProId)) {
						mCityIdList.add(map.get(ID));
						mCityNameList.add(map.get(NAME));
					} else if (map.get(CID).equals(mCityId)) {
						mSchoolIdList.add(map.get(ID));
						mSchoolNameList.add(map.get(NAME));
					}
				}
				// Positions are looked up by display name, so if two entries share a name, the
				// first one is selected.
				int proPosition = mProNameList.indexOf(proviece);
				mProAdapter = new ArrayAdapter<String>(
						PrintSettingActivity.this,
						android.R.layout.simple_spinner_item, mProNameList);
				mProAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinProviece.setAdapter(mProAdapter);
				spinProviece.setSelection(proPosition, true);

				int cityPosition = mCityNameList.indexOf(city);
				mCityAdapter = new ArrayAdapter<String>(
						PrintSettingActivity.this,
						android.R.layout.simple_spinner_item, mCityNameList);
				Log.i("TAG", "mCityNameList=" + mCityNameList);
				mCityAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinCity.setAdapter(mCityAdapter);
				spinCity.setSelection(cityPosition, true);

				int schoolPosition = mSchoolNameList.indexOf(school);
				mSchoolAdapter = new ArrayAdapter<String>(
						PrintSettingActivity.this,
						android.R.layout.simple_spinner_item, mSchoolNameList);
				mSchoolAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinSchool.setAdapter(mSchoolAdapter);
				spinSchool.setSelection(schoolPosition, true);

				// Listeners are attached only after the adapters and initial selections are set.
				// The handlers clear lists that exist only after this point.
				spinProviece.setOnItemSelectedListener(PrintSettingActivity.this);
				spinCity.setOnItemSelectedListener(PrintSettingActivity.this);
				spinSchool.setOnItemSelectedListener(PrintSettingActivity.this);
				break;
			// 100010 shows the server's message. Every other code, including 300 and 400, shows a
			// generic message and disables confirm, so settings that were never loaded cannot be
			// submitted.
			case 100010:
				Toast.makeText(PrintSettingActivity.this, errorMessage,
						Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(PrintSettingActivity.this, "获取订单信息失败",
						Toast.LENGTH_LONG).show();
				btnOk.setEnabled(false);
				break;
			}
		}
	}

	/**
	 * NewApi is suppressed for the setBackground calls in the side button cases.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_plus:
			// Plus adds one to the typed number ("3" becomes "4"). An empty field becomes "1".
			String plusCountText = edPageCount.getText().toString();
			if (!plusCountText.equals("")) {
				int i = Integer.parseInt(plusCountText);
				edPageCount.setText(i + 1 + "");
			} else {
				edPageCount.setText("1");
			}
			break;
		case R.id.btn_minus:
			// Minus never goes below 1: "5" becomes "4", "1" stays "1", and an empty field or "0"
			// becomes "1".
			String minusCountText = edPageCount.getText().toString();
			if (!minusCountText.equals("") && !minusCountText.equals("0")) {
				int i = Integer.parseInt(minusCountText);
				if (i > 1)
					i = i - 1;
				edPageCount.setText(i + "");
			} else {
				edPageCount.setText("1");
			}
			break;
		// The side buttons copy the styling from GetPrintInfoTask and store the same codes, "1"
		// for single-sided and "0" for double-sided.
		case R.id.btn_single_page:
			tvSinOrDouPage.setText(getString(R.string.set_sin_page));
			btnSinPage.setBackground(getResources().getDrawable(
					R.drawable.bg_single_page_checked));
			btnSinPage.setTextColor(Color.WHITE);
			btnDouPage.setBackground(getResources().getDrawable(
					R.drawable.bg_double_page));
			btnDouPage.setTextColor(Color.GRAY);
			mSinOrDouPage = "1";
			break;
		case R.id.btn_double_page:
			tvSinOrDouPage.setText(getString(R.string.set_dou_page));
			btnSinPage.setBackground(getResources().getDrawable(
					R.drawable.bg_single_page));
			btnSinPage.setTextColor(Color.GRAY);
			btnDouPage.setBackground(getResources().getDrawable(
					R.drawable.bg_double_page_checked));
			btnDouPage.setTextColor(Color.WHITE);
			mSinOrDouPage = "0";
			break;
		// Each image stores a fixed plate code from "1" to "9" in layout order. For example,
		// img_hor_page_6 stores "5" and img_ver_page_4 stores "7".
		case R.id.img_page_1:
			mPlateType = "1";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_page_2:
			mPlateType = "2";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_page_3:
			mPlateType = "3";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_hor_page_4:
			mPlateType = "4";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_hor_page_6:
			mPlateType = "5";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_hor_page_9:
			mPlateType = "6";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_ver_page_4:
			mPlateType = "7";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_ver_page_6:
			mPlateType = "8";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.img_ver_page_9:
			mPlateType = "9";
			setPlateTypeBg(mPlateType);
			break;
		case R.id.btn_confirm_setting:
			mCopies = edPageCount.getText().toString();
			// an empty field counts as zero copies and gets the warning toast
			int copies = TextUtils.isEmpty(mCopies) ? 0 : Integer.parseInt(mCopies);
			// Only 1 to 100 copies are accepted: 0 or 101 shows the warning.
			// PrintActivity.isFromSetting is set as soon as the task starts, before the server
			// replies.
			if (copies > 0 && copies <= 100) {
				UpdataSettingTask UpdataSettingTask = new UpdataSettingTask();
				UpdataSettingTask.execute();
				PrintActivity.isFromSetting = true;
			} else {
				Toast.makeText(this, getString(R.string.page_zero_toast),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Each case sets exactly one of the nine images to its checked drawable and the other eight to
	 * normal, so the last code applied is the only one shown as selected. A code outside 1 to 9
	 * changes no image. The parameter shadows the field of the same name.
	 */
	public void setPlateTypeBg(String mPlateType) {
		switch (Integer.parseInt(mPlateType)) {
		case 1:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_checked));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 2:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_checked));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 3:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_checked));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 4:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_checked));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 5:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_checked));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 6:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_checked));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 7:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_checked));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 8:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_checked));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_normal));
			break;
		case 9:
			imgPlate1.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_1_page_normal));
			imgPlate2.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_2_page_normal));
			imgPlate3.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_3_page_normal));
			imgPlate4.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_4_page_normal));
			imgPlate5.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_6_page_normal));
			imgPlate6.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_hro_9_page_normal));
			imgPlate7.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_4_page_normal));
			imgPlate8.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_6_page_normal));
			imgPlate9.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_ver_9_page_checked));
			break;

		}

	}

	/**
	 * Handles the spinner cascade. A province or city choice rebuilds the level below it from
	 * RegionInfo.regionList. A school choice only stores its id, which is the mSchoolId that
	 * UpdataSettingTask sends.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		List<Map<String, String>> regionInfoList = RegionInfo.regionList;
		String cid;
		switch (parent.getId()) {
		case R.id.spin_province:
			// The same list objects are cleared and refilled, then wrapped in a new adapter.
			// mCityId and mSchoolId keep their old values until the spinners below report a
			// selection.
			mCityIdList.clear();
			mCityNameList.clear();
			// position indexes the id list parallel to the names shown in the spinner, so the new
			// province id matches the name the user picked.
			mProId = mProIdList.get(position);
			for (int i = 0; i < regionInfoList.size(); i++) {
				Map<String, String> map = regionInfoList.get(i);
				cid = map.get(CID);
				if (cid.equals(mProId)) {
					mCityIdList.add(map.get(ID));
					mCityNameList.add(map.get(NAME));
				}
			}
			mCityAdapter = new ArrayAdapter<String>(PrintSettingActivity.this,
					android.R.layout.simple_spinner_item, mCityNameList);
			mCityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinCity.setAdapter(mCityAdapter);
			mCityAdapter.notifyDataSetChanged();
			break;
		case R.id.spin_city:
			mSchoolIdList.clear();
			mSchoolNameList.clear();
			// Schools are the rows whose cid equals the newly chosen city id; an unknown city
			// gives an empty school list.
			mCityId = mCityIdList.get(position);

			for (int i = 0; i < regionInfoList.size(); i++) {
				Map<String, String> map = regionInfoList.get(i);
				cid = map.get(CID);
				if (cid.equals(mCityId)) {
					mSchoolIdList.add(map.get(ID));
					mSchoolNameList.add(map.get(NAME));
				}
			}
			mSchoolAdapter = new ArrayAdapter<String>(PrintSettingActivity.this,
					android.R.layout.simple_spinner_item, mSchoolNameList);
			mSchoolAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinSchool.setAdapter(mSchoolAdapter);
			mSchoolAdapter.notifyDataSetChanged();
			break;
		case R.id.spin_school:
			// Only the id is stored; nothing is sent until confirm.
			mSchoolId = mSchoolIdList.get(position);
			break;
		}
	}

	/**
	 * When nothing is selected, the fields keep their last ids.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog held in the activity field, which only UpdataSettingTask sets, if
		// it is still showing when the activity is destroyed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
