/*
 * Collects a user's province, city, school and major, then submits them to the server. Three
 * spinners form a cascade over the shared RegionInfo.regionList rows, where each row's cid names
 * its parent row's id. Choosing a province refills the city list, and choosing a city refills the
 * school list. The major comes back from SelectMajorActivity through onActivityResult. Commit
 * first requires all four ids, then CommitPrintInfoTask posts them and, on a "true" reply,
 * restarts MainPrintActivity in a fresh task, carrying the user extras.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.R;
import com.norbetro.print.ui.account.info.SelectMajorActivity;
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

public class AddPrintInfoActivity extends Activity implements
		View.OnClickListener , View.OnTouchListener{

	Spinner spinProvince;
	Spinner spinCity;
	Spinner spinSchool;
	Button btnCommit;
	/**
	 * These stay null until a spinner selection sets them, and the commit button refuses to submit
	 * while any is null.
	 */
	String mProvId, mCityId, mSchoolId ;
	String mProvName, mCityName, mSchoolName ;
	/**
	 * Each name list and its id list run in step, so a spinner position indexes both. For example,
	 * mCityNameList.get(2) names the city whose id is mCityIdList.get(2).
	 */
	List<String> mProvNameList, mCityNameList, mSchoolNameList;
	List<String> mProvIdList, mCityIdList, mSchoolIdList;
	ArrayAdapter<String> mProAdapter, mCityAdapter, mSchoolAdapter;

	RelativeLayout relLayProfessional;
	TextView tvMajor;

	/**
	 * Filled only from the SelectMajorActivity result, and sent back to that screen when it is
	 * opened again.
	 */
	private String mProfAId;
	private String mProfBId;
	private String mProfCId;
	private String mProfCName;
	Intent intent;

	private String mUserId;
	private String mUserAccessToken;
	private String mUserAccess;
	private String mUserStatus;

	/**
	 * Keys of each region row. A cid of "0" marks a province; any other cid is the id of the
	 * parent province or city.
	 */
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String CID = "cid";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_print_info);

		// This one Intent is reused, both to open the major picker and later to launch
		// MainPrintActivity.
		intent = new Intent();

		Intent userIntent = getIntent();
		mUserId = userIntent.getStringExtra("userId");
		mUserAccessToken = userIntent.getStringExtra("userAccessToken");
		mUserAccess = userIntent.getStringExtra("user_access");
		mUserStatus = userIntent.getStringExtra("userStatus");

		spinProvince = findViewById(R.id.spin_province);
		spinCity = findViewById(R.id.spin_city);
		spinSchool = findViewById(R.id.spin_school);
		// Must run before the listeners are attached, because it creates the lists that
		// onItemSelected clears and refills.
		initAreaInfo();

		spinProvince.setSelection(0, true);

		spinCity.setSelection(0, true);
		spinSchool.setSelection(0, true);

		relLayProfessional = findViewById(R.id.rel_layout_prof_item);
		tvMajor = findViewById(R.id.tv_major);

		btnCommit = findViewById(R.id.btn_commit);

		// One listener class serves all three spinners and branches on the spinner's view id.
		spinProvince.setOnItemSelectedListener(new PrintInfoOnItemSelectedListener());
		spinCity.setOnItemSelectedListener(new PrintInfoOnItemSelectedListener());
		spinSchool.setOnItemSelectedListener(new PrintInfoOnItemSelectedListener());

		spinProvince.setOnTouchListener(this);
		spinCity.setOnTouchListener(this);
		spinSchool.setOnTouchListener(this);

		relLayProfessional.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	class PrintInfoOnItemSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			List<Map<String, String>> regionList = RegionInfo.regionList;
			switch (parent.getId()) {
			// Example: picking a province with id "3" fills the city lists with every row whose
			// cid is "3", then attaches a new city adapter.
			case R.id.spin_province:
				mCityIdList.clear();
				mCityNameList.clear();
				mProvId = mProvIdList.get(position);
				for (int i = 0; i < regionList.size(); i++) {
					Map<String, String> item = regionList.get(i);
					// Every row must carry a cid, since equals is called on it directly.
					if (item.get(CID).equals(mProvId)) {
						mCityIdList.add(item.get(ID));
						mCityNameList.add(item.get(NAME));
					}
				}
				mCityAdapter = new ArrayAdapter<String>(AddPrintInfoActivity.this,android.R.layout.simple_spinner_item, mCityNameList);
				mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinCity.setAdapter(mCityAdapter);
				mCityAdapter.notifyDataSetChanged();
				break;
			case R.id.spin_city:
				mSchoolIdList.clear();
				mSchoolNameList.clear();
				// The position indexes mCityIdList, which must still match the adapter the city
				// spinner is showing.
				mCityId = mCityIdList.get(position);
				for (int i = 0; i < regionList.size(); i++) {
					Map<String, String> item = regionList.get(i);
					if (item.get(CID).equals(mCityId)) {
						mSchoolIdList.add(item.get(ID));
						mSchoolNameList.add(item.get(NAME));
					}
				}
				mSchoolAdapter = new ArrayAdapter<String>(AddPrintInfoActivity.this,android.R.layout.simple_spinner_item,mSchoolNameList);
				mSchoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinSchool.setAdapter(mSchoolAdapter);
				mSchoolAdapter.notifyDataSetChanged();
				break;
			case R.id.spin_school:
				// Only the id is recorded. Schools have no further level to refill.
				mSchoolId = mSchoolIdList.get(position);
				break;
			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			Log.i("TAG", "onNothingSelected");
		}
	}

	/**
	 * 初始化省、市、学校的数据
	 */
	private void initAreaInfo() {
		List<Map<String, String>> regionList = RegionInfo.regionList;
		mProvNameList = new ArrayList<String>();
		mCityNameList = new ArrayList<String>();
		mSchoolNameList = new ArrayList<String>();

		mProvIdList = new ArrayList<String>();
		mCityIdList = new ArrayList<String>();
		mSchoolIdList = new ArrayList<String>();

		// Called only from onCreate while the three ids are still null, so the id and parent
		// checks against them never match. Only top-level rows (cid "0") fill the province lists.
		for (int i = 0; i < regionList.size(); i++) {
			Map<String, String> item = regionList.get(i);
			if (item.get(ID).equals(mProvId)) {
				mProvName = item.get(NAME);
			} else if (item.get(ID).equals(mCityId)) {
				mCityName = item.get(NAME);
			} else if (item.get(ID).equals(mSchoolId)) {
				mSchoolName = item.get(NAME);
			}

			if (item.get(CID).equals("0")) {
				mProvIdList.add(item.get(ID));
				mProvNameList.add(item.get(NAME));
			} else if (item.get(CID).equals(mProvId)) {
				mCityIdList.add(item.get(ID));
				mCityNameList.add(item.get(NAME));
			} else if (item.get(CID).equals(mCityId)) {
				mSchoolIdList.add(item.get(ID));
				mSchoolNameList.add(item.get(NAME));
			}
		}
	}

	// 后台提交省、市、学校及专业信息
	protected void commit(String pid, String cid, String sid, String mid,
			String userId) {
		// The parameter order pid, cid, sid, mid, userId must match the positions doInBackground
		// reads from ids.
		CommitPrintInfoTask commitPrintInfoTask = new CommitPrintInfoTask();
		commitPrintInfoTask.execute(pid, cid, sid, mid, userId);
	}

	class CommitPrintInfoTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Holds the server's ret value, or 300 for an I/O failure, or 400 for a JSON failure.
		 */
		int errorCode;
		String data;

		@Override
		protected Integer doInBackground(String... ids) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://203.0.113.10/Ajax//AjaxUser.aspx?oper=addmajor&pid="
					+ ids[0] + "&cid=" + ids[1] + "&sid=" + ids[2] + "&mid="
					+ ids[3]  + "&userid=" + ids[4]);

			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());

				JSONObject jsonObject = new JSONObject(result);
				// data is read only when ret is 1. If ret is 1 but data is missing, the
				// JSONException resets the code to 400, so case 1 always has data set.
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {// 数据接收成功
					data = jsonObject.getString("data");
				}
			} catch (IOException e) {
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			switch (errorCode) {
			case 1:
				// Any data other than "true" or "false" gives no feedback.
				if (data.equals("true")) {
					Toast.makeText(AddPrintInfoActivity.this,
							getString(R.string.msg_add_success),
							Toast.LENGTH_LONG).show();
					
					intent.setClass(AddPrintInfoActivity.this,
							MainPrintActivity.class);
					// The user extras are passed on so the restarted main screen keeps the
					// session.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//在启动的目标activity清空task stack里所有activity
					intent.putExtra("userId", mUserId);
					intent.putExtra("userAccessToken", mUserAccessToken);
					intent.putExtra("userStatus", mUserStatus);
					intent.putExtra("user_access", mUserAccess);
					startActivity(intent);
				} else if (data.equals("false")) {
					Toast.makeText(AddPrintInfoActivity.this,
							getString(R.string.msg_add_failed),
							Toast.LENGTH_LONG).show();
				}

				break;

			case 400:
				Toast.makeText(AddPrintInfoActivity.this,
						getString(R.string.msg_add_failed), Toast.LENGTH_LONG)
						.show();
				break;
			case 300:
				Toast.makeText(AddPrintInfoActivity.this,
						getString(R.string.msg_add_failed), Toast.LENGTH_LONG)
						.show();
				break;
			// Codes other than 1, 300, 400 and 100010 fall through the switch without a message.
			case 100010:
				Toast.makeText(AddPrintInfoActivity.this,
						getString(R.string.msg_add_failed), Toast.LENGTH_LONG)
						.show();
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The current major ids, which are null before the first pick, are passed so the picker
		// can start from them. Its result comes back under request code 205.
		case R.id.rel_layout_prof_item:
			intent.setClass(AddPrintInfoActivity.this,
					SelectMajorActivity.class);
			intent.putExtra("xueId", mProfAId);
			intent.putExtra("classId", mProfBId);
			intent.putExtra("majorId", mProfCId);
			startActivityForResult(intent, 205);
			break;
		case R.id.btn_commit:
			if (mProvId == null || mCityId == null || mSchoolId == null
					|| mProfCId == null) {
				Toast.makeText(this, R.string.perfect_info, Toast.LENGTH_LONG)
						.show();
			} else {
				
				commit(mProvId, mCityId, mSchoolId, mProfCId,
						mUserId);
				// The activity closes at once. The task's toast and the MainPrintActivity launch
				// still happen when the request completes.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 205:
			if (resultCode == RESULT_OK) {
				// Missing int extras default to 0 and become "0", so after any OK result mProfCId
				// is never null and passes the commit check.
				mProfAId = String.valueOf(data.getIntExtra(SelectMajorActivity.XUE_ID, 0));
				mProfBId = String.valueOf(data.getIntExtra(SelectMajorActivity.CLASS_ID, 0));
				mProfCId = String.valueOf(data.getIntExtra(SelectMajorActivity.MAJOR_ID, 0));
				mProfCName = data.getStringExtra(SelectMajorActivity.MAJOR_NAME);

				if (mProfCName != null) {
					tvMajor.setText(mProfCName);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.spin_province:
			spinProvince.performClick();
			if(mProvNameList==null||mProvNameList.size()==0){
				return false;
			}
			
			mProAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, mProvNameList);
			mProAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The data adapter replaces the current one only while the selected text still equals
			// the choose string, so a choice already made is not reset.
			if (spinProvince.getSelectedItem().toString().equals(getResources().getString(R.string.choose))) {
				spinProvince.setAdapter(mProAdapter);
			}
			break;
		case R.id.spin_city:
			spinCity.performClick();
			if(mCityNameList==null||mCityNameList.size()==0){
				return false;
			}
			
			mCityAdapter = new ArrayAdapter<String>(AddPrintInfoActivity.this,
					android.R.layout.simple_spinner_item, mCityNameList);
			mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if (spinCity.getSelectedItem().toString().equals(getResources().getString(R.string.choose))) {
				spinCity.setAdapter(mCityAdapter);
			}
			break;
		case R.id.spin_school:
			spinSchool.performClick();
			if(mSchoolNameList==null||mSchoolNameList.size()==0){
				return false;
			}
			
			mSchoolAdapter = new ArrayAdapter<String>(AddPrintInfoActivity.this,
					android.R.layout.simple_spinner_item, mSchoolNameList);
			mSchoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if (spinSchool.getSelectedItem().toString().equals(getResources().getString(R.string.choose))) {
				spinSchool.setAdapter(mSchoolAdapter);
			}
			break;
		default:
			break;
		}
		// Always returns false, so the spinner's own touch handling still runs after performClick.
		return false;
	}

}
