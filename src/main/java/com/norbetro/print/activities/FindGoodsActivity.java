/*
 * Lets the user choose photos, type a description and attach a place, then posts them to a server
 * as a lost-goods entry. A grid backed by mList shows each chosen photo (flag "1") and a trailing
 * add tile (flag "0"). Tapping a photo opens a preview, tapping the add tile opens the multi-image
 * selector, and onActivityResult rebuilds mList from what those screens return. The location
 * client fills mMap with the current place, and the place picker can later replace it. On send,
 * each photo is decoded, written to a new file and uploaded; when no upload is still pending,
 * UpFindGoodsMessage posts the collected server paths with the text and place fields.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norbetro.print.R;
import com.norbetro.print.lib.imgselector.MultiImageSelectorActivity;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.HttpClientUtils;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FindGoodsActivity extends Activity implements View.OnClickListener{
	ImageButton mBack;
	Button mSend;
	EditText mConten;
	RelativeLayout mEditRel,mLayout;
	GridView mGridView;
	MyAdapter myAdapter = new MyAdapter();
	/**
	 * Each entry has "flag" ("1" for a photo, "0" for the add tile) and "path" (empty for the add
	 * tile); the adapter, the grid click handler and the send step all read these two keys.
	 */
	List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	/**
	 * Place data for the entry, keyed xponit (latitude), yponit (longitude), addr, city, province,
	 * district, street, country and name; the location listener fills it and a place-picker result
	 * overwrites it.
	 */
	Map<String, String> mMap = new HashMap<String, String>();
	Intent intent;
	/**
	 * Scratch reference shared by getView and the send loop; onDestroy recycles whatever it still
	 * holds.
	 */
	Bitmap bitmap = null;
	ArrayList<String> pathList;
	private Context mContext = FindGoodsActivity.this;
	/**
	 * "0" by default, "1" after the place picker returns 213, or the picker's own value after 212;
	 * at send only "1" gives showaddress=1, and "2" makes the picker also receive the stored name.
	 */
	String flagShow = "0";
	TextView mLocationText;
	ImageView mLocation;
	/**
	 * Server-side paths from successful uploads, added in the order the replies arrive and later
	 * joined into lostimgurl.
	 */
	List<String> uploadedFilePaths = new ArrayList<String>();
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	String urlString;
	ProgressDialog progressDialog;
	String mUserId;
	String xlatitude;
	String ylontitude;
	/**
	 * One map per compressed file, in mList order; flag "1" means its upload is still pending, and
	 * onSuccess sets it to "0" at that upload's index; these files are deleted after the final
	 * post.
	 */
	List<Map<String, String>> CompressBitmapPath = new ArrayList<Map<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_goods);
		mBack = findViewById(R.id.btn_back);
		mSend = findViewById(R.id.btn_send);
		mConten = findViewById(R.id.find_edit);
		mEditRel = findViewById(R.id.find_rel);
		mGridView = findViewById(R.id.find_gridView);
		// 定位功能
		mLocation = findViewById(R.id.find_img);
		mLocationText = findViewById(R.id.find_text);
		mLayout = findViewById(R.id.find_layout);
		intent = getIntent();
		// The caller must supply "imageList"; a non-empty list fills the grid with those photos,
		// otherwise only the add tile is shown.
		pathList = intent.getStringArrayListExtra("imageList");
		if (pathList.size()>0) {
			SecondShow(pathList);
		}else {
			Firstshow();
		}
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				ImageView view1 = view.findViewById(R.id.item_imgs);
				// Photo tiles open the preview with only the photo paths; since the add tile is
				// always last, a photo's grid position equals its index in that list.
				if (!mList.get(position).get("flag").equals("0")) {
					intent = new Intent();
					intent.setClass(FindGoodsActivity.this, ImgPreviewActivity.class);
					ArrayList<String> arrayList = new ArrayList<String>();
					for (int i = 0; i < mList.size(); i++) {
						if (mList.get(i).get("flag").equals("1")) {
							arrayList.add(mList.get(i).get("path"));//保存图片路径集合。
						}
						
					}
					intent.putStringArrayListExtra("ImgPath", arrayList);
					intent.putExtra("switch", position);
					startActivityForResult(intent, 209);
				}else {
					intent = new Intent();
					intent.setClass(FindGoodsActivity.this,MultiImageSelectorActivity.class);
					intent.putExtra("show_camera", true);
					// Room left is 5 minus the entries shown, e.g. two photos plus the add tile
					// gives 3 entries, so the selector allows 2 more.
					intent.putExtra("max_select_count", 5-mList.size());
					intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);// 选择模式
					startActivityForResult(intent, 207);

				}
			}
		});
		mBack.setOnClickListener(this);
		mSend.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		mConten.setOnClickListener(this);
		mEditRel.setOnClickListener(this);

		SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
		// Empty string when no user id was stored; the id goes into the upload URL and the final
		// post.
		mUserId = preferences.getString("userId", "");

		// 定位功能
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		initLocation();
		mLocationClient.start();
		// Built after mUserId is read so it carries the id; each upload adds its own time
		// parameter.
		urlString = "http://203.0.113.10"
				+ "/Ajax/AjaxLost.aspx?oper=uploadpic"+"&userid="+mUserId;
		

	}

	//第一次进入时
	public void Firstshow() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("flag", "0");
		map.put("path", "");
		mList.add(map);
		mGridView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();

	}
//选择过图片，有图片地址之后
	public void SecondShow(ArrayList<String> list) {
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", "1");
			map.put("path", list.get(i));
			mList.add(map);
		}
		if (mList.size() < 4) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", "0");
			map.put("path", "");
			mList.add(map);
		}

		mGridView.setAdapter(myAdapter);
	}

	/**
	 * One tile per mList entry; getView reuses recycled views through the MyData holder.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			MyData mData;
			if (convertView == null) {
				mData = new MyData();
				convertView = getLayoutInflater().inflate(
						R.layout.item_find_goods, null);
				mData.img = convertView.findViewById(R.id.item_imgs);
				convertView.setTag(mData);

			} else {
				mData = (MyData) convertView.getTag();
			}

			// The add tile draws a fixed icon; photo tiles are decoded from their path with
			// Tools.getimage.
			if (mList.get(position).get("flag").equals("0")) {
				// 如果是0则显示加号
				bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.find_add);
			} else {
				String pathString = mList.get(position).get("path");
				bitmap = Tools.getimage(pathString);
			}
			mData.img.setImageBitmap(bitmap);
			if (bitmap != null) {
				bitmap =null;
			}
			
			
			return convertView;
		}

		class MyData {
			ImageView img;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// A single entry here means only the add tile is present, because SecondShow always
			// yields at least two entries when a photo exists.
			if (mList.size() ==1 ) {
				Tools.makeToast(mContext, "请添加图片");
			}else {
				// 发送
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage("信息上传中");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				
				//去掉list里面的无用数据，为之后压缩添加图片做准备
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).get("flag").equals("0")) {
						mList.remove(i);
					}
				}
				CompressBitmapPath.clear();
				uploadedFilePaths.clear();
				for (int i = 0; i < mList.size(); i++) {
					String s = mList.get(i).get("path");
					// 执行压缩
					bitmap = Tools.getimage(mList.get(i).get("path"));
					// Each compressed file is named from the current time down to milliseconds.
					SimpleDateFormat   sdf1   =   new   SimpleDateFormat("yyyyMMddHHmmssSSS");  
					Date   date   =   new   Date(); 
					String BitName = sdf1.format(date); 
					String CompressName = FileUtil.saveFile(FindGoodsActivity.this, ""+BitName	, bitmap);
					Map<String, String> map= new HashMap<String, String>();
					map.put("path", CompressName);
					map.put("flag", "1");
					// "1" marks the upload as pending until its onSuccess runs.
					CompressBitmapPath.add(map);
				}
				//时间戳上传
				for (int i = 0; i < CompressBitmapPath.size(); i++) {
					SimpleDateFormat   sdf1   =   new   SimpleDateFormat("yyyyMMddHHmmssSSS");  
					Date   date   =   new   Date(); 
					String BitName = sdf1.format(date); 
					
					String timeUrl = urlString + "&time="+BitName;
					try {
						uploadFile(CompressBitmapPath.get(i).get("path"), timeUrl,i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			break;
		case R.id.find_layout:
			// Opens the place picker with the shown address text, coordinates, city and flagShow;
			// the result returns with request code 211.
			intent = new Intent();
			intent.putExtra("addr", mLocationText.getText().toString());
			intent.putExtra("xponit", xlatitude);
			intent.putExtra("yponit", ylontitude);
			intent.putExtra("city", mMap.get("city"));
			intent.putExtra("flagShow", flagShow);
			if (flagShow.equals("2")) {
				intent.putExtra("name", mMap.get("name"));
			}
			intent.setClass(FindGoodsActivity.this, LocationActivity.class);
			startActivityForResult(intent, 211);
			
			break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result from the selector: the trailing add tile is removed first, then SecondShow
		// appends the picks and adds the tile back if there is room.
		if (requestCode == 207 && resultCode == RESULT_OK) {
			ArrayList<String> pathLists = data.getStringArrayListExtra("select_result");
			mList.remove(mList.size()-1);
			SecondShow(pathLists);
		}
		// Result from the preview: the grid is rebuilt from the returned list, and missing data
		// means every photo was removed, so only the add tile remains.
		if ( requestCode == 209 && resultCode == 210) {
			if (data != null) {
				mList.clear();
				ArrayList<String> pathLists = data.getStringArrayListExtra("path");
				SecondShow(pathLists);				
			} else {
				this.Firstshow();
			}
		} 
		// A place was chosen: its fields replace those in mMap and the picker decides flagShow.
		if (requestCode == 211 &&resultCode== 212) {
			flagShow= "0";
			if (data != null) {
				mMap.put("name", data.getStringExtra("name"));
				mMap.put("addr", data.getStringExtra("addr"));
				mMap.put("xponit", data.getStringExtra("xponit"));
				mMap.put("yponit", data.getStringExtra("yponit"));
				mMap.put("yponit", data.getStringExtra("yponit"));
				mMap.put("city", data.getStringExtra("city"));
				mMap.put("country", data.getStringExtra("country"));
				mMap.put("district", data.getStringExtra("district"));
				mMap.put("street", data.getStringExtra("street"));
				mMap.put("province", data.getStringExtra("province"));
				flagShow = data.getStringExtra("flagShow");
				mLocation.setImageResource(R.drawable.location_click);
				mLocationText.setText(mMap.get("name"));
			}
			
		}
		// The place was hidden: flagShow becomes "1" and, if any place data exists, the default
		// icon and text are shown.
		if (requestCode == 211 &&resultCode== 213) {
			flagShow= "1";
			if (mMap.size()>0) {
				mLocation.setImageResource(R.drawable.location);
				mLocationText.setText(R.string.location);
			}
			
		}
	}
	
	//上传图片接口
	public void uploadFile(String path,String url,final int prosition) throws Exception{
		final File file = new File(path);
		if(file.exists() && file.length() > 0){
			RequestParams params = new RequestParams();
			params.put("uploadfile", file);
			HttpClientUtils.post(mContext,url, params, new JsonHttpResponseHandler("utf-8") {
						
				@Override
				public void onProgress(long bytesWritten, long totalSize) {

				}
						
				@Override
				public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
					// failed to upload
					Tools.makeToast(mContext, R.string.upload_file_failed);
					finish();
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onUserException(Throwable error) {
					super.onUserException(error);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					try {
						// The reply is read as {"data":{"filePath":...}}; a reply without it still
						// marks this upload done but adds no path.
						JSONObject dataObject = response.getJSONObject("data");
						uploadedFilePaths.add(dataObject.getString("filePath")); 
						
					} catch (JSONException e) { 
						e.printStackTrace();
					}
					CompressBitmapPath.get(prosition).put("flag", "0");
					
					// isOk stays true only when no entry is still "1", so the last upload to
					// finish triggers the post; e.g. with three files, after two successes one
					// stays "1" and nothing is sent, and the third success sends it.
					boolean isOk = true;
					for (int i = 0; i < CompressBitmapPath.size(); i++) {
						if (CompressBitmapPath.get(i).get("flag").equals("1")) {
							isOk = false;
						}
					}
					if (isOk) {
						StringBuffer sBuffer = new StringBuffer();
						// Every path is followed by a comma, e.g. two uploads give "a,b,".
						for (int i = 0; i < uploadedFilePaths.size(); i++) {
							sBuffer.append(uploadedFilePaths.get(i)+",");
						}
						String lostInfo = mConten.getText().toString();
						try {
							// The typed text and the place values are URL-encoded; the coordinates
							// go into the query as they are.
							lostInfo = URLEncoder.encode(lostInfo, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String findGoodsURL = "http://203.0.113.10" + "/Ajax/AjaxLost.aspx?oper=insertlostinfo"
								+ "&lostinfo="+lostInfo+"&gooduserid="+mUserId+"&pro="+Urls.encodeParam(mMap.get("province"))+"&city="+Urls.encodeParam(mMap.get("city"))+"&area="
														+Urls.encodeParam(mMap.get("district"))+"&address="+Urls.encodeParam(mMap.get("addr"))+"&longitude="+mMap.get("yponit")
																							+"&latitude="+mMap.get("xponit")+"&lostimgurl="+sBuffer.toString();
						// Only flagShow "1" sets showaddress=1; any other value sends 0.
						if (flagShow.equals("1")) {
							findGoodsURL = findGoodsURL+"&showaddress=1";
						}else {
							findGoodsURL = findGoodsURL+"&showaddress=0";
						}
						
						UpFindGoodsMessage upFindGoodsMessage = new UpFindGoodsMessage();
						upFindGoodsMessage.execute(findGoodsURL);
						
					}
				}
			});
		}else{
			Tools.makeToast(FindGoodsActivity.this, R.string.file_not_exist);
			finish();
		}
	}
	
	
	
	
	/**
	 * Requests high-accuracy fixes in bd09ll coordinates with address, description and POI data;
	 * it must run before start().
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
		int span = 1;
		option.setScanSpan(span);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setOpenGps(true);// 设置使用gps
		option.setLocationNotify(true);// 设置当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 设置需要POI结果
		option.setIgnoreKillProcess(false);// 设置在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);// 设置不使用gps仿真结果
		mLocationClient.setLocOption(option);
	}
	
	/**
	 * Sends the final post on a background thread and returns the response body, or "" if the
	 * request throws.
	 */
	class UpFindGoodsMessage extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String string ="";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			try {
				HttpResponse response = client.execute(post);
				string =EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			return string;
		}
		@Override
		protected void onPostExecute(String string) {
			super.onPostExecute(string);
			// The dialog is closed and the compressed files deleted whatever the server answers.
			progressDialog.dismiss();
			for (int i = 0; i < CompressBitmapPath.size(); i++) {//  删除压缩图片
				FileUtil.deleteAll(CompressBitmapPath.get(i).get("path"));
			}
			
			//解析json数据，上传成功则跳转到宝贝列表。
			try {
				JSONObject mObject = new JSONObject(string);
				String ret = mObject.getString("ret");
				String data = mObject.getString("data");
				// Success needs ret "1" and data "true" as strings; then the list screen opens and
				// this one closes. Otherwise the screen stays open with no message, and an empty
				// or non-JSON body lands in the catch.
				if (ret.equals("1") && data.equals("true")) {
					Tools.makeToast(mContext, "上传成功");
					intent = new Intent();
					intent.setClass(FindGoodsActivity.this, TreasureListActivity.class);
					intent.putExtra("userId", mUserId);
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Each fix overwrites coordinates and place fields in mMap and shows the address;
	 * String.valueOf turns a null field into the text "null".
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			xlatitude = String.valueOf(location.getLatitude());
			ylontitude = String.valueOf(location.getLongitude());
			mMap.put("xponit", xlatitude);
			mMap.put("yponit", ylontitude);
			mMap.put("addr", String.valueOf(location.getAddrStr()));
			mMap.put("city", String.valueOf(location.getCity()));
			mMap.put("country", String.valueOf(location.getCountry()));
			mMap.put("district", String.valueOf(location.getDistrict()));
			mMap.put("street", String.valueOf(location.getStreet()));
			mMap.put("province", String.valueOf(location.getProvince()));
			mLocation.setImageResource(R.drawable.location_click);
			mLocationText.setText(mMap.get("addr"));
			// A fix that arrives during sending closes the upload dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		
		}

	}
	
	@Override
	protected void onDestroy() {
		// Frees the last decoded bitmap before the activity is torn down.
		if (bitmap != null && !bitmap.isRecycled()) {  
			  bitmap.recycle();  
			  bitmap= null;  
		}  
		System.gc();
        super.onDestroy();
    }
}
