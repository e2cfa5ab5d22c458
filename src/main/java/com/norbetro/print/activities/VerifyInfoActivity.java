/*
 * Collects verification details for an account: year and month, then province, city and school
 * from linked spinners, plus a major chosen in SelectMajorActivity. These are sent with the old
 * phone number to a server, and on success ChangePhoneActivity opens with the returned user id.
 * Region data comes from RegionInfo.regionList, where each entry is a map of id, name and parent
 * cid. Choosing a province refills the city lists from entries whose cid matches it, and choosing
 * a city refills the school lists the same way. Commit starts ChangeBindInfoTask only once all
 * required ids are set.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.ui.account.info.SelectMajorActivity;
import com.norbetro.print.ui.account.phone.ChangePhoneActivity;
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

/**
 * Serves as the item-selected and touch listener for all five spinners, so both callbacks switch
 * on the view id to tell the spinners apart.
 */
public class VerifyInfoActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

	Spinner spinYear;
	Spinner spinMonth;
	Spinner spinPro;
	Spinner spinCity;
	Spinner spinSchool;
	RelativeLayout reLayoutMajor;
	TextView tvMajor;
	ImageButton btnBack;
	Button btnCommit;
	
	/**
	 * Matches the SelectMajorActivity result in onActivityResult.
	 */
	private static final int VERIFY_INFO_REQUESTCODE = 0x01;
	
	/**
	 * Keys read from each RegionInfo map; an entry's cid holds its parent's id, which is how
	 * cities link to a province and schools link to a city.
	 */
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String CID = "cid"; // 地区父级ID
	
	/**
	 * One Intent serves both the major picker launch and the ChangePhoneActivity launch; extras
	 * put for the first launch stay on it when setClass retargets it for the second.
	 */
	Intent intent;
	
	String[] mYearArray;
	String[] mMonthArray;
	List<String> mProvNameList;
	List<String> mCityNameList;
	List<String> mSchoolNameList;
	/**
	 * Each id list runs parallel to the name list of the same level: a spinner position that
	 * indexes a name also indexes its id, so the two must be cleared and filled together.
	 */
	List<String> mProvIdList;
	List<String> mCityIdList;
	List<String> mSchoolIdList;
	ArrayAdapter<String> mYearAdapter;
	ArrayAdapter<String> mMonthAdapter;
	ArrayAdapter<String> mProAdapter;
	ArrayAdapter<String> mCityAdapter;
	ArrayAdapter<String> mSchoolAdapter;
	
	List<String> mMonthList;
	List<String> mYearList;
	
	// 保存旧手机号
	String oldPhone;
	
	// 上传的参数
	String mYearId;
	/**
	 * These stay null until a spinner or the major picker sets them; commit needs the year, month,
	 * province, city, school and major ids non-null.
	 */
	String mMonthId;
	String mProId;
	String mCityId;
	String mSchoolId;
	String mMajorId;
	String mXueId;
	String mClassId;
	String mMajorName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_info);
		
		
		// Sent as the phone parameter of the verify request.
		oldPhone = getIntent().getStringExtra("oldPhone");
		
		mYearArray = getResources().getStringArray(R.array.spin_year_array);
		mMonthArray = getResources().getStringArray(R.array.spin_month_array);
		
		spinYear = findViewById(R.id.spin_year);
		spinMonth = findViewById(R.id.spin_month);
		spinPro = findViewById(R.id.spin_province);
		spinCity = findViewById(R.id.spin_city);
		spinSchool = findViewById(R.id.spin_school);
		
		// Every spinner starts at position 0 before the listeners below are attached.
		spinYear.setSelection(0, true);
		spinMonth.setSelection(0, true);
		spinPro.setSelection(0, true);
		spinCity.setSelection(0, true);
		spinSchool.setSelection(0, true);
		
		spinYear.setOnItemSelectedListener(this);
		spinMonth.setOnItemSelectedListener(this);
		spinPro.setOnItemSelectedListener(this);
		spinCity.setOnItemSelectedListener(this);
		spinSchool.setOnItemSelectedListener(this);
		
		// Touch listeners let onTouch install the data adapters when a spinner is first opened.
		spinYear.setOnTouchListener(this);
		spinMonth.setOnTouchListener(this);
		spinPro.setOnTouchListener(this);
		spinCity.setOnTouchListener(this);
		spinSchool.setOnTouchListener(this);
		
		reLayoutMajor = findViewById(R.id.rel_layout_major);
		tvMajor = findViewById(R.id.tv_major);
		btnBack = findViewById(R.id.btn_back);
		btnCommit = findViewById(R.id.btn_commit);
		
		reLayoutMajor.setOnClickListener(new VerifyInfoOnClickListener());
		btnBack.setOnClickListener(new VerifyInfoOnClickListener());
		btnCommit.setOnClickListener(new VerifyInfoOnClickListener());
		
		
		intent = new Intent();
		
		// Seeds the three levels from fixed parent ids: cid "0" fills the province lists, "39" the
		// city lists and "40" the school lists, so the city and school spinners have rows before
		// any province is picked.
		List<Map<String , String>> regionList = RegionInfo.regionList;
		mProvNameList = new ArrayList<String>();
		mCityNameList = new ArrayList<String>();
		mSchoolNameList = new ArrayList<String>();
		mProvIdList = new ArrayList<String>();
		mCityIdList = new ArrayList<String>();
		mSchoolIdList = new ArrayList<String>();
		
		for (int i=0; i<regionList.size(); i++) {
			Map<String , String> item = regionList.get(i);
				// Every entry needs a non-null cid, since equals is called on it.
				if(item.get(CID).equals("0")){
					mProvIdList.add(item.get(ID));
					mProvNameList.add(item.get(NAME));
				}
				else if(item.get(CID).equals("39")){
					mCityIdList.add(item.get(ID));
					mCityNameList.add(item.get(NAME));
				}else if (item.get(CID).equals("40")) {
					mSchoolIdList.add(item.get(ID));
					mSchoolNameList.add(item.get(NAME));
				}
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<Map<String,String>> regionList = RegionInfo.regionList;
		switch (parent.getId()) {
			// Example: if the chosen province id is "12", every entry whose cid is "12" becomes a
			// city row, and the city spinner gets a new adapter over the refilled lists.
			case R.id.spin_province:
				mCityIdList.clear();
				mCityNameList.clear();
				// The position indexes mProvIdList because the province adapter is built over
				// mProvNameList, which was filled in the same order.
				mProId = mProvIdList.get(position);
					
					for (int i=0; i<regionList.size(); i++) {
						Map<String , String> item = regionList.get(i);
						if(item.get(CID).equals(mProId)){
							mCityIdList.add(item.get(ID));
							mCityNameList.add(item.get(NAME));
						}
					}
					mCityAdapter = new ArrayAdapter<String>(VerifyInfoActivity.this, android.R.layout.simple_spinner_item, mCityNameList);
					mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinCity.setAdapter(mCityAdapter);
					mCityAdapter.notifyDataSetChanged();
					break;
				case R.id.spin_city:
					mSchoolIdList.clear();
					mSchoolNameList.clear();
					// The same cascade one level down: the city id at this position becomes the
					// cid filter for schools.
					mCityId = mCityIdList.get(position);
					for (int i=0; i<regionList.size(); i++) {
						Map<String , String> item = regionList.get(i);
						if(item.get(CID).equals(mCityId)){
							mSchoolIdList.add(item.get(ID));
							mSchoolNameList.add(item.get(NAME));
						}
					}
					mSchoolAdapter = new ArrayAdapter<String>(VerifyInfoActivity.this, android.R.layout.simple_spinner_item, mSchoolNameList);
					mSchoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinSchool.setAdapter(mSchoolAdapter);
					mSchoolAdapter.notifyDataSetChanged();
					break;
				case R.id.spin_school:
					mSchoolId = mSchoolIdList.get(position);
					break;
				case R.id.spin_year:
					// The year comes from an offset: position 0 gives "2015" and position 3 gives
					// "2018".
					mYearId = (position+2015) +"";
					break;
				case R.id.spin_month:
					// Months are one-based: position 0 gives "1" and position 11 gives "12".
					mMonthId = (position+1) + "";
					break;
				default:
					break;
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Handles the major row, the back button and the commit button; each view gets its own
	 * instance, and all of them share the activity's fields.
	 */
	class VerifyInfoOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rel_layout_major :
					
					// Passes the current ids, which are null until a first pick returns, and waits
					// for the result under VERIFY_INFO_REQUESTCODE.
					intent.setClass(VerifyInfoActivity.this, SelectMajorActivity.class);
					intent.putExtra("xueId", mXueId);
					intent.putExtra("classId", mClassId);
					intent.putExtra("majorId", mMajorId);
					startActivityForResult(intent, VERIFY_INFO_REQUESTCODE);
					break;
				case R.id.btn_back:
					VerifyInfoActivity.this.finish();
					break;
				case R.id.btn_commit:
					// 调用提交验证信息接口
					Log.i("TAG", "年id=" + mYearId);
					Log.i("TAG", "月id=" + mMonthId);
					Log.i("TAG", "省id=" + mProId);
					Log.i("TAG", "市id=" + mCityId);
					Log.i("TAG", "学校id=" + mSchoolId);
					Log.i("TAG", "专业id=" + mMajorId);
					// Any unset id blocks the request and shows a prompt instead.
					if(mYearId != null && mMonthId != null && mProId != null && mCityId != null && mSchoolId != null && mMajorId != null ){
						String URL = "http://203.0.113.10/Ajax//AjaxUser.aspx";
						// All values travel in the query string; the POST body stays empty.
						URL = URL + "?oper=getuseridbyphone&phone=" + oldPhone + "&year=" + mYearId + "&month=" + mMonthId + "&pid=" + mProId + "&cid=" + mCityId + "&sid=" + mSchoolId  + "&mid=" + mMajorId;
						ChangeBindInfoTask bindInfoTask = new ChangeBindInfoTask();
						bindInfoTask.execute(URL);
					}else{
						Toast.makeText(VerifyInfoActivity.this, "请完善验证信息", Toast.LENGTH_LONG).show();
					}
					
					
					break;
				default:
					break;
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case VERIFY_INFO_REQUESTCODE :
				// Only an OK result updates the fields; a missing int extra becomes "0" through
				// the default value, and the major name is shown in tvMajor.
				if (resultCode == RESULT_OK) {
					mXueId = String.valueOf(data.getIntExtra(SelectMajorActivity.XUE_ID, 0));
					mClassId = String.valueOf(data.getIntExtra(SelectMajorActivity.CLASS_ID, 0));
					mMajorId = String.valueOf(data.getIntExtra(SelectMajorActivity.MAJOR_ID, 0));
					mMajorName = data.getStringExtra(SelectMajorActivity.MAJOR_NAME);
					tvMajor.setText(mMajorName);

				}
				break;

			default:
				break;
		}
	}
	
	
	/**
	 * Runs the verify request off the UI thread; doInBackground writes errorCode and data, and
	 * onPostExecute reads them on the UI thread.
	 */
	class ChangeBindInfoTask extends AsyncTask<String, Integer,Integer>{
		ProgressDialog dialog ;
		int errorCode;
		String data;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(VerifyInfoActivity.this);
			dialog.setMessage(getString(R.string.verifying));
			dialog.show();
		}

		@Override
		protected Integer doInBackground(String... URI) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);
			
			try {
				HttpResponse response = httpClient.execute(httpPost);
				String result = EntityUtils.toString(response.getEntity());
				
				JSONObject jsonObject = new JSONObject(result);
				// "ret" is the server status; "data" holds either the user id on success or a
				// message that is shown for known failures.
				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
				
			} catch (IOException e) {
				// Local codes 300 for I/O failure and 400 for unparsable JSON let onPostExecute
				// show one generic failure toast for both.
				errorCode = 300;
			}catch (JSONException e) {
				errorCode = 400;
			}
			
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			// The screen may have been closed or rebuilt meanwhile; its dialog went with its window.
			if (isDestroyed()) {
				return;
			}
			dialog.dismiss();
			// Any code not listed below only dismisses the dialog, with no message.
			switch (errorCode) {
				case 1 :
					
					Toast.makeText(VerifyInfoActivity.this, R.string.verify_success, Toast.LENGTH_LONG).show();
					intent.setClass(VerifyInfoActivity.this, ChangePhoneActivity.class);
					// On success data is the user id, passed on as the userId extra.
					intent.putExtra("userId", data);
					startActivity(intent);
					break;
				case 100010 :
				case 140001:
				case 140002:
					Toast.makeText(VerifyInfoActivity.this, data, Toast.LENGTH_LONG).show();
					break;
					
				case 400:
				case 300 :
					Toast.makeText(VerifyInfoActivity.this, R.string.verify_failed, Toast.LENGTH_LONG).show();
					break;
					
			}
		}
		
		
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For each spinner: open the dropdown, then, if it still shows the "choose" string, swap
		// in an adapter over the loaded list; once a real item is selected the adapter is left
		// alone.
		switch (v.getId()) {
			case R.id.spin_province:
				spinPro.performClick();
				// A null or empty list keeps the current adapter.
				if (mProvNameList != null && mProvNameList.size() != 0) {
					mProAdapter = new ArrayAdapter<String>(
							VerifyInfoActivity.this,
							android.R.layout.simple_spinner_item, mProvNameList);
					mProAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (spinPro.getSelectedItem().toString()
							.equals(getResources().getString(R.string.choose))) {
						spinPro.setAdapter(mProAdapter);
					}
				}
				break;
			case R.id.spin_city:
				spinCity.performClick();
				if (mCityNameList != null && mCityNameList.size() != 0) {
					mCityAdapter = new ArrayAdapter<String>(
							VerifyInfoActivity.this,
							android.R.layout.simple_spinner_item, mCityNameList);
					mCityAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (spinCity.getSelectedItem().toString()
							.equals(getResources().getString(R.string.choose))) {
						spinCity.setAdapter(mCityAdapter);
					}
				}
				break;
			case R.id.spin_school:
				spinSchool.performClick();
				if (mSchoolNameList != null && mSchoolNameList.size() != 0) {
					mSchoolAdapter = new ArrayAdapter<String>(
							VerifyInfoActivity.this,
							android.R.layout.simple_spinner_item,
							mSchoolNameList);
					mSchoolAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (spinSchool.getSelectedItem().toString()
							.equals(getResources().getString(R.string.choose))) {
						spinSchool.setAdapter(mSchoolAdapter);
					}
				}
				break;
			case R.id.spin_year:
				spinYear.performClick();
					// The year and month arrays come from resources, so they skip the empty-list
					// check.
					mYearAdapter = new ArrayAdapter<String>(
							VerifyInfoActivity.this,
							android.R.layout.simple_spinner_item, mYearArray);
					mYearAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (spinYear.getSelectedItem().toString()
							.equals(getResources().getString(R.string.choose))) {
						spinYear.setAdapter(mYearAdapter);
					}
				break;
			case R.id.spin_month:
				spinMonth.performClick();
					mMonthAdapter = new ArrayAdapter<String>(
							VerifyInfoActivity.this,
							android.R.layout.simple_spinner_item, mMonthArray);
					mMonthAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (spinMonth.getSelectedItem().toString()
							.equals(getResources().getString(R.string.choose))) {
						spinMonth.setAdapter(mMonthAdapter);
					}
				break;
			default :
				break;
		}
		// Returning false leaves the event unconsumed, so the spinner's own touch handling still
		// runs.
		return false;
	}
	
}
