/*
 * Uploads one local file to a print server, shows the upload percentage, then turns the server's
 * JSON reply into an order summary or hands off to payment. onCreate reads the user id, phone and
 * access level from the "userInfo" preferences and the file path from the intent. It rejects empty
 * files and starts uploadFile. The async handler updates the progress text, stops the timeout
 * timer on any reply and passes a successful reply to analyzeJson. analyzeJson fills the summary
 * views, opens PaymentActivity when the balance is short, or closes the screen on an error code.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norbetro.print.R;
import com.norbetro.print.bean.OrderBean;
import com.norbetro.print.utils.HttpClientUtils;
import com.norbetro.print.utils.Tools;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends Activity implements View.OnClickListener {
	TextView tvFileName;
	TextView tvPrice;
	TextView tvProgress;
	Button btnPrint;
	String mFilePath;
	RelativeLayout layoutUpload;
	String mPhone;
	String mUserId;
	String mUserAccess;

	private TextView tvOrderId;
	private TextView tvSinOrDouPage;
	private TextView tvPlateType;
	private TextView tvCopies;
	private TextView tvPageCount;
	private RelativeLayout rlUploading;
	private TextView tvUploadingName;
	private LinearLayout llUploadSuccess;

	/**
	 * Total size from the previous progress callback. It starts at 0, so the first callback, whose
	 * total differs, shows the conversion message instead of a percentage.
	 */
	long mTotalSize = 0;

	AsyncHttpClient client = new AsyncHttpClient();

	static final long MAX_FILE_SIZE = 30 * 1024 * 1024;

	/**
	 * Holds the launching intent until analyzeJson reuses the field for the payment intent.
	 */
	Intent mIntent;

	private Context mContext = this;

	/**
	 * Countdown of 3 * 60 * 1000 = 180000 ms with one-second ticks. Its onFinish shows a timeout
	 * toast, cancels requests and closes the screen unless stop() was called first.
	 */
	MyCount timeoutTimer = new MyCount(3 * 60 * 1000, 1 * 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		// Missing preference keys fall back to an empty id and phone and to access level "0".
		SharedPreferences pre = getSharedPreferences("userInfo", MODE_PRIVATE);
		mUserId = pre.getString("userId", "");
		mPhone = pre.getString("userPhoneNumber", "");
		mUserAccess = pre.getString("user_access", "0");
		mIntent = this.getIntent();
		mFilePath = mIntent.getStringExtra("filePath");
		initResouce();
		String fileName = getNameByPath(mFilePath);
		tvUploadingName.setText(fileName);
		displayProgress("0");
		File file = new File(mFilePath);
		long size = file.length();
		// File.length() returns 0 for a missing file as well as an empty one, so both cases end
		// here with the empty-file toast.
		if (size == 0) {
			Tools.makeToast(mContext, R.string.do_not_upload_empty_file);
			finish();
		} else {
			// Id and phone travel in the query string, while uploadFile puts the file itself in a
			// multipart body.
			String url = "http://203.0.113.10/Ajax/AjaxUploadFile.aspx" + "?oper=uploadfile&userid="
					+ mUserId + "&phone=" + mPhone;
			try {
				uploadFile(mFilePath, url);
			} catch (Exception e) {
				Tools.makeToast(mContext, R.string.upload_file_failed);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests registered for this context and allows a running one to be interrupted,
		// so handler callbacks stop arriving once the activity is gone.
		HttpClientUtils.cancelRequest(mContext, true);
	}

	/**
	 * Shows the uploading panel and hides the order summary at the start. analyzeJson swaps them
	 * when the order needs no payment.
	 */
	private void initResouce() {
		rlUploading = this.findViewById(R.id.rlUploading);
		tvUploadingName = this.findViewById(R.id.tvUploadingName);
		tvProgress = this.findViewById(R.id.tv_progress);

		llUploadSuccess = this.findViewById(R.id.llUploadSuccess);
		tvOrderId = this.findViewById(R.id.tvOrderId);
		tvFileName = this.findViewById(R.id.tvFileName);
		tvSinOrDouPage = this.findViewById(R.id.tvSinOrDouPage);
		tvPlateType = this.findViewById(R.id.tvPlateType);
		tvCopies = this.findViewById(R.id.tvCopies);
		tvPageCount = this.findViewById(R.id.tvPageCount);
		tvPrice = this.findViewById(R.id.tvOrderPrice);
		rlUploading.setVisibility(View.VISIBLE);
		llUploadSuccess.setVisibility(View.GONE);

		btnPrint = this.findViewById(R.id.btn_print);
		btnPrint.setOnClickListener(this);
	}

	private String getNameByPath(String path) {
		// With no slash, lastIndexOf gives -1 and the whole path is returned. "/sdcard/a.pdf"
		// gives "a.pdf".
		int index = path.lastIndexOf("/");
		return path.substring(index + 1);
	}

	private void displayProgress(String progressValue) {
		String progress = getResources().getString(R.string.file_is_uploading);
		String str = String.format(progress, progressValue);
		// The percent sign is added after formatting, so "37" shows as the formatted message
		// followed by "%".
		str += "%";
		tvProgress.setText(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_print:
			Intent i = new Intent();
			i.setClass(this, MainPrintActivity.class);
			i.putExtra("userId", mUserId);
			i.putExtra("user_access", mUserAccess);
			// Passes the user id and access level on, then finish() removes this screen from the
			// back stack.
			startActivity(i);
			finish();
			break;
		}
	}

	public void uploadFile(String filepath, String url) throws Exception {
		File file = new File(filepath);
		// Re-checks the file here so a missing or empty file closes the screen before any request
		// is built.
		if (!file.exists() || file.length() <= 0) {
			Tools.makeToast(mContext, R.string.file_not_exist);
			finish();
		} else {
			RequestParams params = new RequestParams();
			// The file is sent as the multipart field "uploadfile".
			params.put("uploadfile", file);
			HttpClientUtils.post(mContext, url, params, new JsonHttpResponseHandler("utf-8") {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					// Both failure overloads and onSuccess call stop() first, so the timer's
					// onFinish does nothing afterwards.
					timeoutTimer.stop();
					Tools.makeToast(mContext, R.string.upload_file_failed);
					finish();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable,
						JSONObject errorResponse) {
					timeoutTimer.stop();
					Tools.makeToast(mContext, R.string.upload_file_failed);
					finish();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					timeoutTimer.stop();
					try {
						analyzeJson(response);
					} catch (JSONException e) {
						Tools.makeToast(mContext, R.string.upload_file_failed);
						finish();
					}
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					// A percentage is shown only when the total matches the previous call. For
					// example, 1536 of 4096 bytes gives 37.5, which the cast turns into 37. A
					// changed total, including the first call against the initial 0, shows the
					// fixed conversion message instead.
					if (mTotalSize == totalSize) {
						int percent = (int) (((double) bytesWritten / (double) totalSize) * 100);
						displayProgress(percent + "");
						Log.i("TAG", "bytesWritten=" + bytesWritten);
						Log.i("TAG", "totalSize=" + totalSize);
						Log.i("TAG", "percent=" + percent);
					} else {
						tvProgress.setText("正在转换格式，请稍后...");
					}
					// Remembered so the next callback can compare against it.
					mTotalSize = totalSize;
				}

				@Override
				public void onFinish() {
					super.onFinish();
					tvProgress.setText("正在转换格式，请稍后...");
					// 请求结束后开启超时计时器
					timeoutTimer.start();
				}

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onUserException(Throwable error) {
					super.onUserException(error);
				}

			});

		}
	}

	private void analyzeJson(JSONObject jObject) throws JSONException {
		OrderBean order = new OrderBean(mContext);
		int errorCode = jObject.getInt("ret");
		// Fields are read only for code 1. For every other code the order stays unfilled, and the
		// switch below never reads it then. getString throws if any listed key is absent.
		if (errorCode == 1) {
			JSONObject data = jObject.getJSONObject("data");
			String orderid = data.getString("orderid");
			String fileName = data.getString("fliename");
			String pagecount = data.getString("pagecount");
			String copies = data.getString("copies");
			String platetype = data.getString("platetype");
			String danshuang = data.getString("danshuang");
			String price = data.getString("price");
			String balance = data.getString("yue");
			String balanceRMB = data.getString("yuermb");
			String balanceLeB = data.getString("yuesysrmb");
			String isOk = data.getString("isok");
			String chaji = data.getString("chaji");
			order.setOrderid(orderid);
			order.setFileName(fileName);
			order.setPagecount(pagecount);
			order.setCopies(copies);
			order.setPlatetype(platetype);
			order.setSinOrDouPage(danshuang);
			order.setPrice(price);
			order.setBalance(balance);
			order.setBalanceRMB(balanceRMB);
			order.setBalanceLeB(balanceLeB);
			order.setIsNeedPay(isOk);
			order.setNeeToPay(chaji);
		}

		switch (errorCode) {
		case 1:// 上传成功
			tvOrderId.setText(order.getOrderid());
			tvFileName.setText(order.getFileName());

			// "0" selects the double-sided label, and any other value selects single-sided.
			if (order.getSinOrDouPage().equals("0")) {
				tvSinOrDouPage.setText(getString(R.string.set_dou_page));
			} else {
				tvSinOrDouPage.setText(getString(R.string.set_sin_page));
			}

			String plate = "";
			// An empty plate type leaves tvPlateType unchanged. Codes 1 to 9 map to layout labels,
			// and any other number sets an empty label.
			if (!order.getPlatetype().equals("")) {
				switch (Integer.parseInt(order.getPlatetype())) {
				case 1:
					plate = getString(R.string.set_page_1);
					break;
				case 2:
					plate = getString(R.string.set_page_2);
					break;
				case 3:
					plate = getString(R.string.set_page_3);
					break;
				case 4:
					plate = getString(R.string.set_hro_4_page);
					break;
				case 5:
					plate = getString(R.string.set_hro_6_page);
					break;
				case 6:
					plate = getString(R.string.set_hro_9_page);
					break;
				case 7:
					plate = getString(R.string.set_ver_4_page);
					break;
				case 8:
					plate = getString(R.string.set_ver_6_page);
					break;
				case 9:
					plate = getString(R.string.set_ver_9_page);
					break;
				}

				tvPlateType.setText(plate);
			}

			String copy = getString(R.string.print_copies);
			copy = String.format(copy, order.getCopies());
			tvCopies.setText(copy);

			String pageCount = getString(R.string.print_page_count);
			pageCount = String.format(pageCount, order.getPagecount());
			tvPageCount.setText(pageCount);

			tvPrice.setText(order.getPrice());

			if (order.getIsNeedPay().equals("0")) {
				// 余额不足，跳转到支付页面
				mIntent = new Intent();
				// The payment screen gets the shortfall, both balances, the order id and price,
				// plus this activity's name as the caller.
				mIntent.putExtra("userId", mUserId);
				mIntent.putExtra("user_access", mUserAccess);
				mIntent.putExtra("accountDifference", order.getNeeToPay());
				mIntent.putExtra("yuermb", order.getBalanceRMB());
				mIntent.putExtra("yuesysrmb", order.getBalanceLeB());
				mIntent.putExtra("orderId", order.getOrderid());
				mIntent.putExtra("orderPrice", order.getPrice());
				mIntent.putExtra("activityName", "UploadActivity");
				mIntent.setClass(this, PaymentActivity.class);
				startActivity(mIntent);
				finish();
			} else {
				// The balance covers the order, so the progress panel gives way to the filled
				// summary and the screen waits for the print button.
				rlUploading.setVisibility(View.GONE);
				llUploadSuccess.setVisibility(View.VISIBLE);
			}

			break;
		// The listed error codes close the screen with a generic failure toast. A code not listed
		// in this switch does nothing, and the uploading panel stays shown.
		case 300:// 上传失败
		case 400:
		case 100010:
		case 110000:
		case 110001:
		case 110002:
		case 110003:
		case 110004:
			Tools.makeToast(mContext, R.string.upload_file_failed);
			finish();
			break;
		case 110006:// 空文件
			Tools.makeToast(mContext, R.string.do_not_upload_empty_file);
			finish();
			break;
		}
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		/**
		 * Set by stop(). Once it is true, onFinish skips the toast, the cancel and finish().
		 */
		private boolean isStop = false;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Ignores its third argument and behaves like the two-argument constructor.
		 */
		public MyCount(long millisInFuture, long countDownInterval, String pnoneNumber) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (!isStop) {
				Tools.makeToast(UploadActivity.this.mContext, R.string.time_out);
				HttpClientUtils.cancelRequest(UploadActivity.this.mContext, true);
				finish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		public void stop() {
			isStop = true;
		}
	}

}
