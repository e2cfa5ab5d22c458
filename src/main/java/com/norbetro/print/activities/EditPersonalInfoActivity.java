/*
 * Lets the user edit the profile data passed in by the launching intent: avatar, nickname, sex,
 * province, city, school and major. onCreate fills the views and builds three linked spinner lists
 * from RegionInfo.regionList, where a row whose cid is "0" is a province and any other row's cid
 * names its parent row; onItemSelected rebuilds the child lists when a parent changes. A new
 * avatar comes from the camera or gallery, passes through the system crop screen and reaches
 * setPicToView. setPicToView saves it, caches its path and uploads it on a worker thread that
 * reports back through uploadResultHandler. Save checks the nickname and runs
 * UpdatePersonalInfoTask; both a successful save and Back return the current values with result
 * code 206.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.ui.account.info.SelectMajorActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.MajorInfo;
import com.norbetro.print.utils.RegionInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonalInfoActivity extends Activity implements
		AdapterView.OnItemSelectedListener
{
	/**
	 * The camera writes its capture to CUT_PATH plus this name, and the crop result (request 208)
	 * deletes that file afterwards.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";// 头像文件名称
	private static final String CUT_PATH = Environment
			.getExternalStorageDirectory() + "/YinLe/Temp/";
	/**
	 * Keys of each RegionInfo row: NAME is the display text, ID the row id and CID the parent
	 * row's id, with "0" marking a province.
	 */
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String CID = "cid";

	Context mContext;

	private com.norbetro.print.component.SelectPicPopupWindow menuWindow; // 自定义弹出框类

	ImageButton btnBack;
	Button btnSave;
	View views, viewss;

	TextView tvUserName, tvSexValue, tvMajorValue;
	EditText edNickName;
	RelativeLayout relLaySexSelection, relLayProfessional,
			presonalSchoolReal;

	private CircleImg imgEditPortrait;
	Spinner spinPro, spinCity, spinSchool;

	Bitmap mBitMapHeadImage;
	String mNickName, mSex, mProvName, mCityName, mSchoolName,
			mMajorName;
	/**
	 * The starting values of mSchoolId and mMajorId are replaced in onCreate by the intent extras,
	 * which may be null; these ids are what the update request sends.
	 */
	String mProvId, mCityId, mSchoolId = "41", mMajorId = "3",
			mXueId, mClassId;
	String mUserId, mUserType;
	String mUserName, mUserAccess;

	private String errorMsg;

	/**
	 * Each name list runs parallel to the id list of the same level, so a spinner position indexes
	 * both.
	 */
	List<String> mProvNameList, mCityNameList, mSchoolNameList;
	ArrayAdapter<String> mProAdapter, mCityAdapter, mSchoolAdapter;
	List<String> mProvIdList, mCityIdList, mSchoolIdList;

	/**
	 * One instance is reused each time the major row is tapped, and each launch overwrites the
	 * same three extras.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_edit_personal_info);

		mContext = this;
		intent = new Intent();
		
		// 获取传入的个人信息
		
		Intent in_Personalinfo = this.getIntent();
		// Any of these extras may be missing and then stays null.
		mUserId = in_Personalinfo.getStringExtra("userId");
		mBitMapHeadImage = in_Personalinfo.getParcelableExtra("headImage");
		mUserName = in_Personalinfo.getStringExtra("userName");
		mUserAccess = in_Personalinfo.getStringExtra("user_access");
		mNickName = in_Personalinfo.getStringExtra("nickName");
		mSex = in_Personalinfo.getStringExtra("sex");
		mProvId = in_Personalinfo.getStringExtra("provinceId");
		mCityId = in_Personalinfo.getStringExtra("cityId");
		mSchoolId = in_Personalinfo.getStringExtra("schoolId");
		mClassId = in_Personalinfo.getStringExtra("classId");
		mXueId = in_Personalinfo.getStringExtra("xueId");
		mMajorId = in_Personalinfo.getStringExtra("majorId");
		
		imgEditPortrait = findViewById(R.id.img_edit_portrait);
		tvUserName = findViewById(R.id.tvUserName);
		edNickName = findViewById(R.id.ed_nick_name);
		tvSexValue = findViewById(R.id.tv_sex_value);
		relLaySexSelection = findViewById(R.id.rel_layout_sex_selection);
		presonalSchoolReal = findViewById(R.id.presonal_school_real);
		spinPro = findViewById(R.id.spin_province);
		spinCity = findViewById(R.id.spin_city);
		spinSchool = findViewById(R.id.spin_school);
		relLayProfessional = findViewById(R.id.rel_layout_professional);
		tvMajorValue = findViewById(R.id.tv_major_value);
		btnBack = findViewById(R.id.btn_back);
		btnSave = findViewById(R.id.btn_save);
		views = findViewById(R.id.view1);
		viewss = findViewById(R.id.view2);

		imgEditPortrait.setOnClickListener(new MyEditPersonalInfoOnClickListener());
		relLaySexSelection.setOnClickListener(new MyEditPersonalInfoOnClickListener());
		relLayProfessional.setOnClickListener(new MyEditPersonalInfoOnClickListener());
		btnBack.setOnClickListener(new MyEditPersonalInfoOnClickListener());
		btnSave.setOnClickListener(new MyEditPersonalInfoOnClickListener());

		//初始化界面数据
		if (mBitMapHeadImage != null)
		{
			imgEditPortrait.setImageBitmap(mBitMapHeadImage);
		}
		if (mUserName != null
				&& !mUserName.equals(""))
		{
			tvUserName.setText(mUserName);
		}
		// When no nickname is stored, the account name is shown instead, so the edit field starts
		// filled.
		if (mNickName != null
				&& !mNickName.equals(""))
		{
			edNickName.setText(mNickName);
		}
		else
		{
			if (mUserName != null)
			{
				edNickName.setText(mUserName);
			}
		}

		// "1" shows male, any other non-null code shows female, and null leaves the label empty.
		if (mSex != null)
		{
			if (mSex.equals("1"))
			{
				tvSexValue.setText(getString(R.string.male));
			}
			else
			{
				tvSexValue.setText(getString(R.string.female));
			}
		}
		else
		{
			tvSexValue.setText("");
		}

		// 获取工作人员标志
		SharedPreferences userInfo = getSharedPreferences(
				"userInfo", Activity.MODE_PRIVATE);
		// For userType "1" the school and major rows and their dividers are hidden; btn_save then
		// sends fixed school and major ids for that type.
		mUserType = userInfo.getString("userType", "0");
		if (mUserType.equals("1"))
		{
			presonalSchoolReal.setVisibility(View.GONE);
			relLayProfessional.setVisibility(View.GONE);
			views.setVisibility(View.GONE);
			viewss.setVisibility(View.GONE);
		}

		// 获取城市集合表
		List<Map<String, String>> mList = RegionInfo.regionList;

		// 下拉列表数据
		mProvNameList = new ArrayList<String>();
		mCityNameList = new ArrayList<String>();
		mSchoolNameList = new ArrayList<String>();

		mProvIdList = new ArrayList<String>();
		mCityIdList = new ArrayList<String>();
		mSchoolIdList = new ArrayList<String>();

		// A single pass over the region table does two things. The first if/else-if chain looks up
		// display names for the stored ids. The second fills the lists: cid "0" goes to provinces,
		// cid equal to mProvId goes to cities and cid equal to mCityId goes to schools. Because
		// the first chain uses else-if, a row that matches mProvId is never tested against the
		// city or school id.
		for (int i = 0; i < mList.size(); i++)
		{
			Map<String, String> map = mList.get(i);

			if (map.get(ID).equals(mProvId))
			{
				mProvName = map.get(NAME);
			}
			else if (map.get(ID).equals(mCityId))
			{
				mCityName = map.get(NAME);
			}
			else if (map.get(ID).equals(mSchoolId))
			{
				mSchoolName = map.get(NAME);
			}

			if (map.get(CID).equals("0"))
			{
				mProvIdList.add(map.get(ID));
				mProvNameList.add(map.get(NAME));
			}
			else if (map.get(CID).equals(mProvId))
			{
				mCityIdList.add(map.get(ID));
				mCityNameList.add(map.get(NAME));
			}
			else if (map.get(CID).equals(mCityId))
			{
				mSchoolIdList.add(map.get(ID));
				mSchoolNameList.add(map.get(NAME));
			}
		}

		// indexOf gives -1 when the stored name is absent from the list, for example when mProvId
		// matched no row and mProvName stayed null.
		int indexPro = mProvNameList.indexOf(mProvName);
		mProAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mProvNameList);
		mProAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinPro.setAdapter(mProAdapter);
		spinPro.setSelection(indexPro, true);

		int indexCity = mCityNameList.indexOf(mCityName);
		mCityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mCityNameList);
		mCityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinCity.setAdapter(mCityAdapter);
		spinCity.setSelection(indexCity, true);

		int indexSchool = mSchoolNameList.indexOf(mSchoolName);
		mSchoolAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mSchoolNameList);
		mSchoolAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinSchool.setAdapter(mSchoolAdapter);
		spinSchool.setSelection(indexSchool, true);

		List<Map<String, String>> majorList = MajorInfo.majorList;
		// Linear scan in which the last matching id wins; if none matches, mMajorName stays null
		// and the label is set to null.
		for (int i = 0; i < majorList.size(); i++)
		{
			if ((majorList.get(i).get("id")).equals(mMajorId))
			{
				mMajorName = majorList.get(i).get("name");
			}
		}
		tvMajorValue.setText(mMajorName);

		// The listeners are attached only after the initial adapters and selections are in place.
		spinPro.setOnItemSelectedListener(this);
		spinCity.setOnItemSelectedListener(this);
		spinSchool.setOnItemSelectedListener(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request 200 serves two callers. RESULT_OK carries the major selection, and the custom
		// result code 202 carries a sex code.
		if (resultCode != RESULT_CANCELED)
		{
			switch (requestCode)
			{
				case 200:// 性别选择以及专业选择
					if (resultCode == RESULT_OK)
					{
						// A missing int extra defaults to 0 and is stored as "0".
						mXueId = String.valueOf(data.getIntExtra(SelectMajorActivity.XUE_ID, 0));
						mClassId = String.valueOf(data.getIntExtra(SelectMajorActivity.CLASS_ID, 0));
						mMajorId = String.valueOf(data.getIntExtra(SelectMajorActivity.MAJOR_ID, 0));
						mMajorName = data.getStringExtra(SelectMajorActivity.MAJOR_NAME);
						tvMajorValue.setText(mMajorName);
					}
					else if (resultCode == 202)
					{
						mSex = data.getStringExtra("sex");
						if (mSex.equals("1"))
						{
							tvSexValue.setText(getString(R.string.male));
						}
						else
						{
							tvSexValue.setText(getString(R.string.female));
						}
					}
					break;
				// The camera saved its image at the fixed path given in EXTRA_OUTPUT, so the crop
				// reads it back through a file URI.
				case 206:// 拍照返回后裁剪照片
				{
					File temp = new File(CUT_PATH + IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(temp));
				}
					break;
				// The gallery returns the picked image's URI in data; a null data intent throws
				// NullPointerException, which is caught and logged, and no crop starts.
				case 207:// 当选择的是选择图片时
					try
					{
						startPhotoZoom(data.getData());
					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
					break;
				case 208:// 裁剪后的图片
					// With "return-data" set, the cropped bitmap arrives in the extras. The
					// temporary camera file is then deleted; after a gallery pick there is no such
					// file and delete just returns false.
					if (data != null)
					{
						setPicToView(data);

						File file = new File(CUT_PATH + IMAGE_FILE_NAME);
						file.delete();
					}
					break;
				default:
					break;
			}
		}
	}

	// 调用系统的裁剪功能
	public void startPhotoZoom(Uri uri)
	{

		// Asks the system crop screen for a square 1:1 crop scaled to 300×300, returned inline as
		// the "data" extra that setPicToView reads; the result comes back as request 208.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置可以剪切
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置输出图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, 208);
	}

	// 弹出框上传头像的监听
	private View.OnClickListener itemsOnClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			menuWindow.dismiss();
			switch (v.getId())
			{
				case R.id.takePhotoBtn:// 拍照
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(CUT_PATH, IMAGE_FILE_NAME)));
					startActivityForResult(intentFromCapture, 206);
					break;
				case R.id.pickPhotoBtn:// 从相册中选取
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
							null);
					intentFromGallery.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intentFromGallery, 207);
					break;
			}
		}
	};

	/**
	 * The order matters here. avatarFilePath must be set before the upload thread starts because
	 * runnable reads it. progressDialog must be assigned before the thread starts because
	 * uploadResultHandler dismisses it.
	 */
	private void setPicToView(Intent picdata)
	{
		Bundle extras = picdata.getExtras();
		if (extras != null)
		{
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);
			// The saved file path is also written to the "headUrl" preference.
			avatarFilePath = FileUtil.saveFile(mContext, mUserId, photo);

			// 缓存文件路径
			SharedPreferences userInfo = getSharedPreferences(
					"userInfo", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("headUrl", avatarFilePath);
			editor.commit();

			imgEditPortrait.setImageDrawable(drawable);
			mBitMapHeadImage = photo;

			// 上传头像至服务器
			progressDialog = ProgressDialog.show(mContext, null,
					getString(R.string.uploading));
			new Thread(runnable).start();
		}
	}

	/**
	 * Written on the UI thread in setPicToView and read afterwards by the upload runnable.
	 */
	private String avatarFilePath;

	/**
	 * Runs on a worker thread and POSTs the saved avatar as the multipart part "image". If the
	 * status is not 200, errorCode stays 0 and the handler shows nothing. Otherwise the JSON "ret"
	 * becomes the code and "data" becomes errorMsg. A JSON failure maps to 400 and an I/O failure
	 * to 300.
	 */
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			int errorCode = 0;
			String url = "http://203.0.113.10/Ajax/AjaxUser.aspx?oper=uploadpic&userid="
					+ mUserId;
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(url);
			MultipartEntity multiEntity = new MultipartEntity();
			File file = new File(avatarFilePath);
			FileBody fileBody = new FileBody(file);
			multiEntity.addPart("image", fileBody);
			httpPost.setEntity(multiEntity);

			try
			{
				HttpResponse httpResponse = httpClient.execute(httpPost);

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					JSONObject jsonObject = new JSONObject(strResult);

					errorCode = jsonObject.getInt("ret");
					errorMsg = jsonObject.getString("data");
				}
			}
			catch (JSONException e1)
			{
				errorCode = 400;	//获取网络数据失败
			}
			catch (IOException e)
			{
				errorCode = 300;	//网络请求失败
			}

			// The code travels in msg.what so the handler can switch on it on the main thread.
			Message msg = new Message();
            msg.what = errorCode;
            
            uploadResultHandler.sendMessage(msg);
		}
	};
	
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and can dismiss
	 * dialogs and show toasts posted from the worker thread.
	 */
	Handler uploadResultHandler = new Handler(new Handler.Callback()
	{
		
		@Override
		public boolean handleMessage(Message msg)
		{
			// The dialog is dismissed for every code, including 0 and unknown codes, which show no
			// toast.
			progressDialog.dismiss();
			
			// 1 means success. 100010 and the 1100xx codes show the server's own message from
			// errorMsg, and 300 and 400 show a fixed failure text.
			switch (msg.what)
			{
			case 1:
				
				Toast.makeText(EditPersonalInfoActivity.this, getString(R.string.upload_success), Toast.LENGTH_LONG).show();
				
				break;
			case 100010:
				
				Toast.makeText(EditPersonalInfoActivity.this, errorMsg, Toast.LENGTH_LONG).show();
				break;
			case 110000:
			case 110001:
			case 110002:
			case 110011:
			case 110012:
				
				Toast.makeText(EditPersonalInfoActivity.this, errorMsg, Toast.LENGTH_LONG).show();
				break;
			case 300:
			case 400:
				Toast.makeText(EditPersonalInfoActivity.this, "头像上传失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	ProgressDialog progressDialog;

	/**
	 * One handler class serves every clickable view; each view gets its own instance, and the view
	 * id selects the action.
	 */
	class MyEditPersonalInfoOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{

				// The popup is anchored at the bottom centre of the root layout, and its buttons
				// are handled by itemsOnClick.
				case R.id.img_edit_portrait:// 修改头像
					// 实例化SelectPicPopupWindow
					menuWindow = new com.norbetro.print.component.SelectPicPopupWindow(
							EditPersonalInfoActivity.this, itemsOnClick);
					// 显示窗口
					menuWindow.showAtLocation(
							(View) EditPersonalInfoActivity.this
									.findViewById(R.id.edit_personal_info_layout),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

					break;
				case R.id.rel_layout_sex_selection:// 性别选择
					// Row 0 is female and row 1 male, the same codes mSex holds.
					YDDialogFactory.showSexDialog(EditPersonalInfoActivity.this,
							tvSexValue.getText().toString(), new MaterialDialog.ListCallbackSingleChoice()
					{
						@Override
						public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
						{
							// The row index is stored directly as the sex code; it is only sent to
							// the server when Save is pressed.
							mSex = String.valueOf(which);
							tvSexValue.setText(getString(which == 1 ? R.string.male : R.string.female));
							return true;
						}
					});

					break;
				case R.id.btn_back:
				{
					// Back returns the current values with code 206 without saving. nickName here
					// is the last value read by Save, not unsaved text in the edit box.
					Intent intent = new Intent();
					intent.putExtra("headImage", mBitMapHeadImage);
					intent.putExtra("nickName", mNickName);
					intent.putExtra("sex", mSex);
					intent.putExtra("provinceId", mProvId);
					intent.putExtra("cityId", mCityId);
					intent.putExtra("schoolId", mSchoolId);
					intent.putExtra("xueId", mXueId);
					intent.putExtra("classId", mClassId);
					intent.putExtra("majorId", mMajorId);
					EditPersonalInfoActivity.this.setResult(206, intent);

					EditPersonalInfoActivity.this.finish();
				}
					break;
				// Major selection comes back through onActivityResult with request 200 and
				// RESULT_OK.
				case R.id.rel_layout_professional:// 专业设置
					intent.setClass(EditPersonalInfoActivity.this,
							SelectMajorActivity.class);
					intent.putExtra("classId", mClassId);
					intent.putExtra("xueId", mXueId);
					intent.putExtra("majorId", mMajorId);
					startActivityForResult(intent, 200);

					break;
				case R.id.btn_save:// 信息保存

					// The trimmed nickname must be at least 2 characters and contain no "%"; only
					// then is the request built.
					mNickName = edNickName.getText().toString().trim();
					if (mNickName.length() < 2)
					{
						Toast.makeText(EditPersonalInfoActivity.this,
								"昵称长度不能小于2个字符", Toast.LENGTH_LONG).show();
					}
					else if (mNickName.contains("%"))
					{
						Toast.makeText(EditPersonalInfoActivity.this,
								getString(R.string.invalid_nick),
								Toast.LENGTH_LONG).show();
					}
					else
					{
						// Every value is passed through Uri.encode before it goes into the query
						// string, so a nickname "a b" is sent as "a%20b".
						String URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=updateuserinfo&userid="
								+ Uri.encode(mUserId)
								+ "&pid="
								+ Uri.encode(mProvId)
								+ "&cid="
								+ Uri.encode(mCityId)
								+ "&sid="
								+ Uri.encode(mSchoolId)
								+ "&mid="
								+ Uri.encode(mMajorId)
								+ "&usernick=" + Uri.encode(mNickName) + "&sex=" + Uri.encode(mSex);

						// 获取工作人员标志
						SharedPreferences userInfo = getSharedPreferences(
								"userInfo",
								Activity.MODE_PRIVATE);
						String userType = userInfo
								.getString("userType", "0");
						// For userType "1" the school and major rows are hidden, so fixed sid and
						// mid values replace the selected ones.
						if (userType.equals("1"))
						{
							URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=updateuserinfo&userid="
									+ Uri.encode(mUserId)
									+ "&pid="
									+ Uri.encode(mProvId)
									+ "&cid="
									+ Uri.encode(mCityId)
									+ "&sid=41"
									+ "&mid=3"
									+ "&usernick="
									+ Uri.encode(mNickName)
									+ "&sex=" + Uri.encode(mSex);
						}

						UpdatePersonalInfoTask updatePersonalInfoTask = new UpdatePersonalInfoTask();
						updatePersonalInfoTask.execute(new String[]
						{ URI });
					}

					break;
			}
		};
	}

	/**
	 * onPreExecute shows this task's own progress dialog, which is separate from the upload dialog
	 * field. doInBackground sends the request and parses the reply off the UI thread.
	 * onPostExecute acts on the result back on the UI thread.
	 */
	class UpdatePersonalInfoTask extends AsyncTask<String, Integer, Integer>
	{
		ProgressDialog progressDialog;

		int errorCode;
		String data;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(EditPersonalInfoActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.saving));
			progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... URI)
		{

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);

			try
			{
				// The status code is not checked; any reply body is parsed as JSON. I/O and JSON
				// failures both become 400.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				JSONObject jsonObject = new JSONObject(strResult);

				errorCode = jsonObject.getInt("ret");
				data = jsonObject.getString("data");
			}
			catch (IOException e)
			{
				errorCode = 400;	//获取网络数据失败
			}
			catch (JSONException e)
			{
				errorCode = 400;	//获取网络数据失败
			}

			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode)
		{
			super.onPostExecute(errorCode);

			progressDialog.dismiss();

			// Code 1 with data "true" returns the values and closes the screen, and "false" shows
			// a failure toast. Any other data gives no feedback. 100010 shows the server's
			// message.
			switch (errorCode)
			{
				case 1:
					if (data.equals("true"))
					{
						Toast.makeText(EditPersonalInfoActivity.this,
								getString(R.string.save_success),
								Toast.LENGTH_LONG).show();
						
						Intent intent = new Intent();
						intent.putExtra("headImage", mBitMapHeadImage);
						intent.putExtra("nickName", mNickName);
						intent.putExtra("sex", mSex);
						intent.putExtra("provinceId", mProvId);
						intent.putExtra("cityId", mCityId);
						intent.putExtra("schoolId", mSchoolId);
						intent.putExtra("xueId", mXueId);
						intent.putExtra("classId", mClassId);
						intent.putExtra("majorId", mMajorId);
						
						setResult(206, intent);

						EditPersonalInfoActivity.this.finish();
					}
					else if (data.equals("false"))
					{
						Toast.makeText(EditPersonalInfoActivity.this,
								getString(R.string.save_failed), Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 100010:
					Toast.makeText(EditPersonalInfoActivity.this, data, Toast.LENGTH_LONG)
							.show();
					break;
				case 400:
					Toast.makeText(EditPersonalInfoActivity.this,
							getString(R.string.save_failed), Toast.LENGTH_LONG)
							.show();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The three spinners are linked: a province change rebuilds the city list, a city change
	 * rebuilds the school list, and a school change only records its id. For example, picking
	 * position 2 in provinces sets mProvId to mProvIdList.get(2) and keeps only the rows whose cid
	 * equals it.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// 获取城市集合表
		List<Map<String, String>> mList = RegionInfo.regionList;

		switch (parent.getId())
		{
			case R.id.spin_province:
				// The lists are cleared in place because they are the same objects the adapters
				// were built on.
				mCityIdList.clear();
				mCityNameList.clear();

				mProvId = mProvIdList.get(position);
				for (int i = 0; i < mList.size(); i++)
				{
					Map<String, String> map = mList.get(i);

					if (map.get(CID).equals(mProvId))
					{
						mCityIdList.add(map.get(ID));
						mCityNameList.add(map.get(NAME));
					}
				}

				// A fresh adapter resets the city spinner's selection, so the city branch normally
				// runs next and refreshes the schools from the new first city.
				mCityAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, mCityNameList);
				mCityAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinCity.setAdapter(mCityAdapter);
				mCityAdapter.notifyDataSetChanged();

				break;
			case R.id.spin_city:
				mSchoolIdList.clear();
				mSchoolNameList.clear();

				mCityId = mCityIdList.get(position);
				for (int i = 0; i < mList.size(); i++)
				{
					Map<String, String> map = mList.get(i);

					if (map.get(CID).equals(mCityId))
					{
						mSchoolIdList.add(map.get(ID));
						mSchoolNameList.add(map.get(NAME));
					}
				}

				mSchoolAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, mSchoolNameList);
				mSchoolAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinSchool.setAdapter(mSchoolAdapter);
				mSchoolAdapter.notifyDataSetChanged();

				break;
			case R.id.spin_school:
				mSchoolId = mSchoolIdList.get(position);

				break;
		}
	}

	/**
	 * With nothing selected, the previously chosen ids are kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
