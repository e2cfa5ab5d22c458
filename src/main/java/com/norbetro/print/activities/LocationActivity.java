/*
 * Lets the user pick a place near the coordinates it was started with, or find one by keyword, and
 * hands it back to the caller as an activity result. onCreate reads the address, coordinates, city
 * and flagShow from the launching intent. It then starts MyLocation, whose reverse-geocode
 * response ResolveJson turns into mList, which MyAdapter shows. A search action on the keyboard
 * runs SearchMap, which refills mList in place and refreshes the adapter. Tapping a row or the
 * header returns code 212 with the place fields, tapping the location layout returns 213, and back
 * just finishes; mList, flagShow and intent are shared by all of these handlers and tasks.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.norbetro.print.utils.Tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends Activity implements OnClickListener, OnEditorActionListener {
	ListView mListView;
	Intent intent;
	ImageButton mBack;
	String flagShow;
	String mAddr, xlatitude, ylontitude, mCity, mName;
	RelativeLayout mLayout;
	ImageView mImageView;
	ProgressDialog progressDialog;
	EditText mSecLocation;
	/**
	 * Each row is a map with keys addr, name, xponit, yponit, city, country, district, province
	 * and street, plus flag, where "1" marks the row matching mAddr.
	 */
	List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	/**
	 * The adapter reads the mList field on every call, so it follows both the reassignment in
	 * MyLocation and the in-place refill in SearchMap.
	 */
	MyAdapter myAdapter = new MyAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		mBack = findViewById(R.id.btn_back);
		mLayout = findViewById(R.id.location_relative);
		mImageView = findViewById(R.id.location_img);
		mListView = findViewById(R.id.location_listView);
		mSecLocation = findViewById(R.id.ed_search_order);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏输入法

		intent = getIntent();
		mAddr = intent.getStringExtra("addr");
		xlatitude = intent.getStringExtra("xponit");
		ylontitude = intent.getStringExtra("yponit");
		mCity = intent.getStringExtra("city");
		flagShow = intent.getStringExtra("flagShow");
		// flagShow must be present in the launching intent, because calling equals on a missing
		// extra throws; "2" means the caller also passes a name, which is shown as a header row.
		if (flagShow.equals("2")) {
			mName = intent.getStringExtra("name");
		}

		mBack.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		mSecLocation.setOnEditorActionListener(this);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Header views count toward the clicked position, so they are subtracted to get an
				// mList index; with the one header added for flagShow "2", list position 1 becomes
				// row 0.
				position -= mListView.getHeaderViewsCount();
				intent = new Intent();
				intent.putExtra("name", mList.get(position).get("name"));
				intent.putExtra("addr", mList.get(position).get("addr"));
				intent.putExtra("xponit", mList.get(position).get("xponit"));
				intent.putExtra("yponit", mList.get(position).get("yponit"));
				intent.putExtra("position", position);
				intent.putExtra("yponit", mList.get(position).get("yponit"));
				intent.putExtra("city", mList.get(position).get("city"));
				intent.putExtra("country", mList.get(position).get("country"));
				intent.putExtra("district", mList.get(position).get("district"));
				intent.putExtra("province", mList.get(position).get("province"));
				intent.putExtra("street", mList.get(position).get("street"));
				intent.putExtra("flagShow", flagShow);
				// 212 tells the caller a concrete place was chosen, as opposed to 213 from
				// onClick.
				setResult(212, intent);
				finish();
			}
		});

		// Latitude goes first and longitude second, joined by a comma; the response's result.pois
		// array and addressComponent object are what ResolveJson reads.
		String urlString = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location="
				+ xlatitude
				+ ","
				+ ylontitude
				+ "&output=json&pois=1&qq-pf-to=pcqq.c2c";
		new MyLocation().execute(new String[]{urlString});

		// onPostExecute runs on the main thread only after onCreate returns, so this header is
		// always added before MyLocation calls setAdapter.
		if (flagShow.equals("2")) {
			intent.getStringExtra("name");
			View v = getLayoutInflater().inflate(R.layout.item_location_list, null);
			TextView textName = v.findViewById(R.id.item_location_city),
					textAdd = v.findViewById(R.id.item_location_province);
			textName.setText(mName);
			textAdd.setText(mAddr);
			ImageView img = v.findViewById(R.id.item_location_img);
			img.setVisibility(View.VISIBLE);
			mListView.addHeaderView(v);
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent();
					intent.putExtra("name", mName);
					intent.putExtra("addr", mAddr);
					intent.putExtra("xponit", xlatitude);
					intent.putExtra("yponit", ylontitude);
					intent.putExtra("position", "0");
					intent.putExtra("city", mCity);
					// The header place has no address components, so empty strings are sent for
					// them.
					intent.putExtra("country", "");
					intent.putExtra("district", "");
					intent.putExtra("province", "");
					intent.putExtra("street", "");
					intent.putExtra("flagShow", "2");
					setResult(212, intent);
					finish();
				}
			});
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
			case R.id.ed_search_order:
				// Only the search action starts a query; any other action falls through to return
				// false, so the editor keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchStr = mSecLocation.getText().toString().trim();
					// 关键字需编码后再拼入 URL
					try {
						// Encoding makes the keyword safe in a query string, so "a b" becomes
						// "a+b"; if encoding fails, the trimmed raw text is used.
						searchStr = URLEncoder.encode(searchStr, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String SearchURL = "http://api.map.baidu.com/place/v2/search?q="
							+ searchStr
							+ "&region="
							+ mCity
							+ "&scope=1&output=json&ak=YOUR_BAIDU_AK";
					new SearchMap().execute(new String[]{SearchURL});
				}
				break;

			default:
				break;
		}

		return false;
	}

	/**
	 * Builds one row per entry in result.pois and copies the shared addressComponent fields into
	 * every row, with flag "0". On any JSONException, such as the empty string a failed fetch
	 * returns, it logs the error and returns whatever rows were built before it, possibly none.
	 */
	public List<Map<String, String>> ResolveJson(String json) {
		List<Map<String, String>> places = new ArrayList<Map<String, String>>();
		try {
			JSONObject mObject = new JSONObject(json);
			JSONObject result = mObject.getJSONObject("result");
			JSONArray mArray = result.getJSONArray("pois");
			JSONObject address = result.getJSONObject("addressComponent");
			for (int i = 0; i < mArray.length(); ++i) {
				JSONObject object = mArray.getJSONObject(i);
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("addr", object.getString("addr"));
				mMap.put("name", object.getString("name"));
				JSONObject mPonitJson = object.getJSONObject("point");
				mMap.put("xponit", mPonitJson.getString("x"));
				mMap.put("yponit", mPonitJson.getString("y"));
				mMap.put("city", address.getString("city"));
				mMap.put("country", address.getString("country"));
				mMap.put("district", address.getString("district"));
				mMap.put("province", address.getString("province"));
				mMap.put("street", address.getString("street"));
				mMap.put("flag", "0");
				places.add(mMap);
			}
			// Reached only when the whole response parsed, so flagShow keeps its old value on a
			// parse failure.
			flagShow = "0";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return places;
	}


	/**
	 * Runs the reverse-geocode request off the main thread behind a progress dialog that cannot be
	 * dismissed by touching outside it.
	 */
	class MyLocation extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LocationActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("数据加载中...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String strJson = "";
			HttpClient httpClient = new DefaultHttpClient();
			// The request is a POST with all parameters in the URL and no body; a protocol or I/O
			// error leaves strJson as "".
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				strJson = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return strJson;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null || progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// mList is replaced here instead of filled in place, which is why setAdapter is called
			// afterwards rather than notifyDataSetChanged.
			mList = ResolveJson(result);
			// If mAddr differs from the R.string.location text, any row whose name equals mAddr is
			// flagged and the top image is hidden once a match is found. For example, with mAddr
			// "Park" and rows "Mall" and "Park", only the second row shows its image. If mAddr
			// equals that text, the top image is shown instead.
			if (!mAddr.equals(getResources().getString(R.string.location))) {
				for (int i = 0; i < mList.size(); ++i) {
					if (mAddr.equals(mList.get(i).get("name"))) {
						mList.get(i).put("flag", "1");
						mImageView.setVisibility(View.GONE);
					}
				}
			} else {
				mImageView.setVisibility(View.VISIBLE);
			}
			mListView.setAdapter(myAdapter);
		}

	}


	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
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
		public View getView(final int position, View convertView,
		                    ViewGroup parent) {
			// Holder pattern: a new row stores its looked-up child views in the tag, so a recycled
			// row reuses them without calling findViewById again.
			MyDate myDate = null;
			if (convertView == null) {
				myDate = new MyDate();
				convertView = getLayoutInflater().inflate(
						R.layout.item_location_list, null);
				myDate.cityView = convertView.findViewById(R.id.item_location_city);
				myDate.provinceView = convertView
						.findViewById(R.id.item_location_province);
				myDate.mImageView = convertView.findViewById(R.id.item_location_img);
				convertView.setTag(myDate);
			} else {
				myDate = (MyDate) convertView.getTag();
			}
			myDate.cityView.setText(mList.get(position).get("name"));
			myDate.provinceView.setText(mList.get(position).get("addr"));
			// Both branches set visibility because a recycled row may still show the image from
			// its previous position; "0" hides it and any other flag shows it.
			if (mList.get(position).get("flag").equals("0")) {
				myDate.mImageView.setVisibility(View.GONE);
			} else {
				myDate.mImageView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class MyDate {
			TextView cityView;
			TextView provinceView;
			ImageView mImageView;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.location_relative:
				intent = new Intent();
				flagShow = "1";
				intent.putExtra("flagShow", flagShow);
				// 213 carries only flagShow "1" and no place fields, unlike the 212 results.
				setResult(213, intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Unlike MyLocation, this task shows no progress dialog while it fetches.
	 */
	class SearchMap extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String strJson = "";
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				strJson = EntityUtils.toString(httpResponse.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return strJson;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject mJson = new JSONObject(result);
				JSONArray mArray = mJson.getJSONArray("results");
				// Old rows are cleared only when the search found something, so an empty result
				// keeps the current list and shows a toast instead.
				if (mArray.length() > 0) {
					mList.clear();
					for (int i = 0; i < mArray.length(); ++i) {
						JSONObject object = mArray.getJSONObject(i);
						Map<String, String> mMap = new HashMap<String, String>();
						mMap.put("addr", object.getString("address"));
						mMap.put("name", object.getString("name"));
						JSONObject mPonitJson = object.getJSONObject("location");
						// lat goes into xponit and lng into yponit, the same order in which
						// xlatitude and ylontitude are placed in the reverse-geocode URL.
						mMap.put("xponit", mPonitJson.getString("lat"));
						mMap.put("yponit", mPonitJson.getString("lng"));
						// Search results carry only the city the search was limited to; the other
						// address fields are sent back as empty strings.
						mMap.put("city", mCity);
						mMap.put("country", "");
						mMap.put("district", "");
						mMap.put("province", "");
						mMap.put("street", "");
						mMap.put("flag", "0");
						mList.add(mMap);
					}
					// Rows picked after a search return flagShow "2" to the caller through the
					// click handler.
					flagShow = "2";
					myAdapter.notifyDataSetChanged();
				} else {
					Tools.makeToast(LocationActivity.this, "搜索不到关键字");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}


	}

	@Override
	protected void onDestroy() {

		// Dismisses the dialog if the activity is destroyed while MyLocation is still loading.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
