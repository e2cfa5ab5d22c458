/*
 * Shows lost-item posts near the user's current location, filtered by a radius and a day range.
 * onCreate reads the user id, wires up the views and popups, then starts location. The
 * LocationManager reports back through the shared handler, whose default branch caches city and
 * coordinates and calls getLostInfo. getLostInfo builds the query URL and runs HttpClientRequest
 * with GET_LOST_INFO_REQUEST_TAG, and its response returns to the same handler, which passes the
 * JSON to parseAndDisplay. The two filter popups change mAreaRange or mTimeRange and re-query with
 * the cached coordinates, so they only send a request once a location fix has set them.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbetro.print.adapter.LostInfoListAdapter;
import com.norbetro.print.bean.LostInfoBean;
import com.norbetro.print.location.LocationManager;
import com.norbetro.print.network.HttpClientRequest;
import com.norbetro.print.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the back button and both filter labels are routed
 * through onClick.
 */
public class TreasureListActivity extends Activity implements View.OnClickListener {
	
	// 请求的Tag，用来取消请求
	private static final int GET_LOST_INFO_REQUEST_TAG = 1001;
	
	// 失物列表
	private ArrayList<LostInfoBean> mLostInfoList = new ArrayList<LostInfoBean>();
	
	LinearLayout llFilter;
	SwipeRefreshLayout swipeRefreshLayout;
	ListView lvLostInfo;
	ProgressBar progressBar;
	
	String mUserId;
	/**
	 * Sent as the range parameter; the default equals the popup's last choice, so the first query
	 * uses the largest offered radius.
	 */
	private String mAreaRange = "5000";
	/**
	 * Sent as the days parameter; the default 30 equals the time popup's last choice.
	 */
	private String mTimeRange = "30";
	/**
	 * These stay null until the first location fix, and getLostInfo sends nothing while longitude
	 * or latitude is null.
	 */
	private String city, longitude, latitude;	// 地理位置信息
	/**
	 * Holds the refresh time stored by the previous query, read before getLostInfo overwrites it;
	 * on first run it is "刚刚".
	 */
	private String mLastRefreshTime;
	// 弹出框
	PopupWindow popNearBy;
	PopupWindow popTime;
	ListView lvNearby;
	ListView lvTime;
	// 定位
	LocationManager mLocationManager;
	// 屏幕宽度
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * One handler serves both location and HTTP results, told apart by the "requestTag" int in the
	 * message Bundle. A message without that key reads as 0 and falls into the default branch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tag = msg.getData().getInt("requestTag");
			String respStr = msg.getData().getString("responseStr");
			
			switch (tag) {
				case GET_LOST_INFO_REQUEST_TAG:
					// The spinner is stopped before parsing, so it also stops when parsing throws.
					swipeRefreshLayout.setRefreshing(false);
					try {
						parseAndDisplay(respStr);
					} catch (JSONException e) {
						Tools.makeToast(TreasureListActivity.this, R.string.sys_error);
						// parseAndDisplay clears mLostInfoList before it parses, so after a
						// failure the current adapter is notified to make the ListView redraw.
						if (lvLostInfo.getAdapter() instanceof BaseAdapter) {
							((BaseAdapter) lvLostInfo.getAdapter()).notifyDataSetChanged();
						}
					}
					break;
				default:
					/* 已经成功的获取到了位置信息 */
					// 停止定位
					mLocationManager.stopLocation();
					// 保存位置信息
					city = mLocationManager.getmCity();
					// Any tag other than the list request counts as a location result: location is
					// stopped and the fix is kept in fields that the popup handlers reuse.
					longitude = mLocationManager.getmLongitude();
					latitude = mLocationManager.getmLatitude();
					// 获取列表
					getLostInfo(city, longitude, latitude, mAreaRange, mTimeRange);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_list);
		
		// mUserId is compared with each post's gooduserid to decide phone masking. initResouce
		// must run before loadLocationInfo, because loadLocationInfo uses swipeRefreshLayout.
		mUserId = getIntent().getStringExtra("userId");
		
		// 初始化资源
		initResouce();
		// 获取位置相关信息
		loadLocationInfo();
	}

	/**
	 * Binds the views and listeners, measures the screen and builds the nearby popup eagerly; the
	 * time popup is built only on its first tap.
	 */
	private void initResouce() {
		ImageButton btnBack = findViewById(R.id.btn_back);
		TextView tvNearBy = findViewById(R.id.tvNearBy);
		TextView tvTime = findViewById(R.id.tvTime);
		llFilter = findViewById(R.id.filter_bar);
		lvLostInfo = findViewById(R.id.treasureList);
		progressBar = findViewById(R.id.progressBar);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		
		btnBack.setOnClickListener(this);
		tvNearBy.setOnClickListener(this);
		tvTime.setOnClickListener(this);
		
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, 
				android.R.color.holo_green_light, 
				android.R.color.holo_blue_light, 
				android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
 			@Override
 			public void onRefresh() {
 				// Pull-to-refresh restarts location instead of re-querying, so every refresh uses
 				// a new fix.
 				loadLocationInfo();
 			}
 		});
		
		// Must come before getPopNearby, because the popup is sized from screenWidth and
		// screenHeight.
		initScreenWidth();
		getPopNearby();
	}
	
	/**
	 * Each call creates a new LocationManager bound to the shared handler.
	 */
	private void loadLocationInfo() {
		if(!Tools.checkNetWorkState(TreasureListActivity.this)) {
			Tools.makeToast(TreasureListActivity.this, "网络已断开，请连接后重试");
			swipeRefreshLayout.setRefreshing(false);
		} else {
			swipeRefreshLayout.setRefreshing(true);
			// 获取位置管理器
			mLocationManager = new LocationManager(this, handler);
			// 启动定位
			mLocationManager.startLocation();
		}
	}
	
	/**
	 * 获取失物列表
	 * @param city
	 * @param lng
	 * @param lat
	 * @param range
	 * @param days
	 */
	protected void getLostInfo(String city, String lng, String lat, String range, String days) {
		if(!Tools.checkNetWorkState(TreasureListActivity.this)) {
			Tools.makeToast(TreasureListActivity.this, "网络已断开，请连接后重试");
			swipeRefreshLayout.setRefreshing(false);
		} else {
			swipeRefreshLayout.setRefreshing(true);
			
			// The previous refresh time is read before the current one is saved, and commit writes
			// it synchronously.
			String date = Tools.getCurrentTime();
			SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
			mLastRefreshTime = sp.getString("lastRefreshDate", "刚刚");
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("lastRefreshDate", date);
			editor.commit();
			
			// The request is sent only when both coordinates are present.
			if(lng != null && lat != null) {
				String URL;
				try {
					// Each value is URL-encoded as UTF-8, so non-ASCII city names stay intact in
					// the query string; for example range "500" and days "7" pass through
					// unchanged.
					URL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=getlostinfo&city=" + URLEncoder.encode(city, "UTF-8") + "&longitude=" + URLEncoder.encode(lng, "UTF-8") + "&latitude=" + URLEncoder.encode(lat, "UTF-8") + "&range=" + URLEncoder.encode(range, "UTF-8") + "&days=" + URLEncoder.encode(days, "UTF-8");
					HttpClientRequest requestTask = new HttpClientRequest(TreasureListActivity.this, handler, GET_LOST_INFO_REQUEST_TAG);
					requestTask.execute(URL);
				} catch (UnsupportedEncodingException e) {
					Log.i("TreasureListActivity-getLostInfo", e.toString());
				}
			}
		}
	}

	/**
	 * If the popup already exists it is dismissed, otherwise it is created; either way popNearBy
	 * is non-null for the showAsDropDown call in onClick.
	 */
	private void getPopNearby() {
		if(popNearBy != null) {
			popNearBy.dismiss();
		} else {
			initPopNearby();
		}
	}
	
	/**
	 * Same pattern for the time popup, which is created on first use.
	 */
	private void getPopTimeRange() {
		if(popTime != null) {
			popTime.dismiss();
		} else {
			initPopTimeRange();
		}
	}
	
	private void initPopTimeRange() {
		// 获得布局填充器
		LayoutInflater layoutInflater = getLayoutInflater();
		View timeRangeView = layoutInflater.inflate(R.layout.popup_time, null, false);
		timeRangeView.setFocusable(true);
		timeRangeView.setFocusableInTouchMode(true);
		
		// 创建弹出框
		popTime = new PopupWindow(timeRangeView, screenWidth, screenHeight, true);
		popTime.setFocusable(true);
		
		timeRangeView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					popTime.dismiss();
					ret = true;
				}
				return ret;
			}
		});
		
		timeRangeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popTime != null && popTime.isShowing()) {
					popTime.dismiss();
				}
				// A touch on the root dismisses the popup but returns false, so the event is not
				// consumed.
				return false;
			}
		});
		
		// 列表
		lvTime = timeRangeView.findViewById(R.id.lvTime);
		// 列表项监听
		lvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 0表示1天  1表示3天  2表示7天  3表示30天
				switch(position) {
					case 0:
						mTimeRange = "1";
						break;
						
					case 1:
						mTimeRange = "3";
						break;
						
					case 2:
						mTimeRange = "7";
						break;
						
					case 3:
						mTimeRange = "30";
						break;
						
					default:
						mTimeRange = "30";
						break;
				}
				
				// The re-query reuses the cached coordinates rather than requesting a new fix.
				swipeRefreshLayout.setRefreshing(true);
				// 刷新数据
				getLostInfo(city, longitude, latitude, mAreaRange, mTimeRange);
				// 关闭弹出框
				popTime.dismiss();
			}
		});
	}
	
	/**
	 * 初始化弹出框
	 */
	private void initPopNearby() {
		// 获得布局填充器
		LayoutInflater layoutInflater = getLayoutInflater();
		View nearByView = layoutInflater.inflate(R.layout.popup_nearby, null, false);
		nearByView.setFocusable(true);
		nearByView.setFocusableInTouchMode(true);
		
		// 创建弹出框
		popNearBy = new PopupWindow(nearByView, screenWidth, screenHeight, true);
		popNearBy.setFocusable(true);
		
		nearByView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					popNearBy.dismiss();
					ret = true;
				}
				return ret;
			}
		});
		
		nearByView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popNearBy != null && popNearBy.isShowing()) {
					popNearBy.dismiss();
				}
				return false;
			}
		});
		
		// 列表
		lvNearby = nearByView.findViewById(R.id.lvRange);
		// 列表项监听
		lvNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 0表示500  1表示1000  2表示3000  3表示5000
				switch(position) {
					case 0:
						mAreaRange = "500";
						break;
						
					case 1:
						mAreaRange = "1000";
						break;
						
					case 2:
						mAreaRange = "3000";
						break;
						
					case 3:
						mAreaRange = "5000";
						break;
						
					default:
						mAreaRange = "5000";
						break;
				}
				
				swipeRefreshLayout.setRefreshing(true);
				// 刷新数据
				getLostInfo(city, longitude, latitude, mAreaRange, mTimeRange);
				// 关闭弹出框
				popNearBy.dismiss();
			}
		});
	}

	private void initScreenWidth() {
		// 获取屏幕宽度和高度
	    DisplayMetrics dm = new DisplayMetrics();
	    // The display's pixel size sizes both popups to the full screen.
	    dm = getResources().getDisplayMetrics();
	    screenHeight = dm.heightPixels;
	    screenWidth = dm.widthPixels;
	}

	/**
	 * 载入数据并显示失物列表
	 * @param respStr
	 * @throws JSONException 
	 */
	protected void parseAndDisplay(String respStr) throws JSONException {
		// The list is cleared first, so each response replaces the rows instead of appending to
		// them.
		mLostInfoList.clear();
		int errCode = 0;
		String data;
		Map<String, String> retMap;
		retMap = new HashMap<String, String>();
		
		JSONObject jsonObject = new JSONObject(respStr);
		// A missing "ret" or "data" throws JSONException, which the handler catches and reports
		// with a toast.
		errCode = jsonObject.getInt("ret");
		data = jsonObject.getString("data");
		retMap.put("errorCode", errCode + "");
			
		// Views change only when ret is 1; any other code leaves the list cleared and the views as
		// they were.
		if(errCode == 1) {
			// The literal "nodata" in data means success with no rows; otherwise data holds a JSON
			// string with a "rows" array.
			if(!data.equals("nodata")) {
				JSONObject json = new JSONObject(data);
				JSONArray jsonArray = json.getJSONArray("rows");
				for(int i=0; i<jsonArray.length(); i++) {
					JSONObject arrayObject = jsonArray.getJSONObject(i);
					String lostInfo = arrayObject.getString("lostinfo");
					String lostId = arrayObject.getString("id");
					String createTime = arrayObject.getString("createtime");
					String address = arrayObject.getString("address");
					String lostImgUrl = arrayObject.getString("lostimgurl");
					String userNick = arrayObject.getString("usernick");
					String avatarUrl = arrayObject.getString("userimgurl");
					String goodUserId = arrayObject.getString("gooduserid");
					
					// 他人的手机号昵称中间四位隐藏
					if(!mUserId.equals(goodUserId) && Pattern.compile("[0-9]*").matcher(userNick).matches() && userNick.length() == 11) {
						String left = userNick.substring(0, 3);
						String right = userNick.substring(7);
						userNick = left + "****" + right;
					}
					
					// lostimgurl holds comma-separated image URLs; for example "a.jpg,b.jpg" gives
					// two list entries.
					String[] lostImgUrlArray = lostImgUrl.split(",");
					ArrayList<String> lostImgUrlList = Tools.getArrayList(lostImgUrlArray);
					
					LostInfoBean lostInfoBean = new LostInfoBean();
					lostInfoBean.setAvatarUrl(avatarUrl);
					lostInfoBean.setPickerName(userNick);
					lostInfoBean.setLostArticleInfo(lostInfo);
					lostInfoBean.setReleaseAddress(address);
					lostInfoBean.setReleaseDate(createTime);
					lostInfoBean.setLostPicList(lostImgUrlList);
					lostInfoBean.setLostArticleId(lostId);
					lostInfoBean.setPickerId(goodUserId);
					lostInfoBean.setUserId(mUserId);
					
					mLostInfoList.add(lostInfoBean);
				}
				
				LostInfoListAdapter.status = 0;
				// A new adapter is built for every response rather than notifying the old one.
				LostInfoListAdapter adapter = new LostInfoListAdapter(this, mLostInfoList);
				lvLostInfo.setAdapter(adapter);
				
				// An empty rows array hides the list, even though ret was 1.
				if(mLostInfoList.size() > 0) {
					lvLostInfo.setVisibility(View.VISIBLE);
				} else {
					lvLostInfo.setVisibility(View.GONE);
				}
				
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
				lvLostInfo.setVisibility(View.GONE);
				Tools.makeToast(TreasureListActivity.this, R.string.no_record);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tvNearBy:	
				getPopNearby();
				// Relies on getPopNearby having created popNearBy before it is shown under the
				// filter bar.
				popNearBy.showAsDropDown(llFilter);
				break;
			case R.id.tvTime:
				getPopTimeRange();
				popTime.showAsDropDown(llFilter);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// 取消获取失物信息的请求
		YDApplication.getRequestQueues().cancelAll(GET_LOST_INFO_REQUEST_TAG);
	}
}
