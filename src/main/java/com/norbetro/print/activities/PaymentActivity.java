/*
 * Shows a print order's price, the part already covered and the amount still owed. It lets the
 * user pick between the two pay options and starts payment through AlipayOperator or
 * WeiXinPayOperator, using a timestamped order number. Amounts arrive as string extras in onCreate
 * and are refreshed by onNewIntent or by the result from PrintSettingActivity; mAccountDiff is
 * what each payment charges. The Alipay path reports back through mHandler, and on success it
 * starts ChangeOrderTask, which posts the paid order to the server and closes this screen once the
 * server confirms.
 */
package com.norbetro.print.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.weixinPay.WeiXinPayOperator;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity implements View.OnClickListener{
	ImageButton btnBack;//返回按钮
	RelativeLayout relLayoutWeiXin,relLayoutZhiFuBao;//选择微信支付和支付宝支付的RelativeLayout
	Button btnConfirmPay,btnCancelPay;//“确认支付”和“取消支付”的按钮
	int PAY_BY_WEIXIN = 0;
	int PAY_BY_ZHIFUBAO = 1;
	/**
	 * mPayBy decides which operator btn_confirm_pay uses; only the two constants above are ever
	 * assigned to it.
	 */
	int mPayBy = PAY_BY_ZHIFUBAO;//默认是“支付宝支付”
	private TextView tvPrice;// "应付 " 的控件
	/**
	 * mPrice is read only in onCreate, so onNewIntent and onActivityResult never change the price
	 * shown in tvPrice.
	 */
	private String mPrice;
	ImageView imgWeiXinRadio,imgZhiFuBaoRadio;//支付方式前面的小单选按钮
	ProgressDialog progressDialog;//进度条
	private String mBalanceRmb,mBalanceSysB,mAccountDiff;//"余额RMB","系统提供的余额","客户需要支付的金额"
	TextView tvPayed,tvNeedToPay,tvSetting;//"已支付"的控件、"需要支付"的控件、"设置"的控件
	private String mOrderId;//传过来的订单Id
	private String mUserId;//保存用户Id
	private String mUserAccess;
	private String mActivityName;
	/**
	 * onActivityResult matches on this code to know the reply came from PrintSettingActivity.
	 */
	private static final int PAYMENT_REQUEST_CODE = 0;//打开“设置”页面的请求码

	/**
	 * mHandler acts only on messages carrying this what value; any other what is ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;//支付宝支付结果的what

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		//得到启动本页面时传递的数据
		Intent userIntent = getIntent();
		mBalanceRmb = userIntent.getStringExtra("yuermb");
		mBalanceSysB = userIntent.getStringExtra("yuesysrmb");
		mAccountDiff = userIntent.getStringExtra("accountDifference");
		mOrderId = userIntent.getStringExtra("orderId");
		mUserId =userIntent.getStringExtra("userId");
		mUserAccess = userIntent.getStringExtra("user_access");
		mActivityName =  userIntent.getStringExtra("activityName");
		mPrice = userIntent.getStringExtra("orderPrice");

		relLayoutWeiXin = findViewById(R.id.rel_layout_weixin);
		relLayoutZhiFuBao = findViewById(R.id.rel_layout_zhifubao);
		imgWeiXinRadio = findViewById(R.id.radio_btn_weixin);
		imgZhiFuBaoRadio = findViewById(R.id.radio_btn_zhifubao);
		btnBack = findViewById(R.id.btn_back);
		btnConfirmPay = findViewById(R.id.btn_confirm_pay);
		btnCancelPay = findViewById(R.id.btn_cancel_pay);
		tvPayed = findViewById(R.id.tvPayed);
		tvNeedToPay = findViewById(R.id.tv_need_to_pay);
		tvSetting = findViewById(R.id.tv_setting);
		tvPrice = findViewById(R.id.tvPrice);
		
		// Missing balances default to "0.00" so the Double.parseDouble calls in onNewIntent and
		// onActivityResult have a number to parse.
		if (mBalanceRmb == null) {
			mBalanceRmb = "0.00";
		}
		if (mBalanceSysB == null) {
			mBalanceSysB = "0.00";
		}
		// The orderPrice and accountDifference extras must be numeric strings, since new
		// BigDecimal throws on null or other text. BigDecimal keeps the subtraction exact, e.g.
		// price "5.00" minus diff "3.50" gives 1.50, which doubleValue then shows as "￥1.5".
		BigDecimal mDecimalPrice = new BigDecimal(mPrice);
		BigDecimal mDecimalDiff = new BigDecimal(mAccountDiff);
		Double payed = mDecimalPrice.subtract(mDecimalDiff).doubleValue();
		tvPayed.setText("\uffe5"+ payed);
		tvNeedToPay.setText("\uffe5"+ mAccountDiff);
		tvPrice.setText("\uffe5"+mPrice);

		relLayoutWeiXin.setOnClickListener(this);
		relLayoutZhiFuBao.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnConfirmPay.setOnClickListener(this);
		btnCancelPay.setOnClickListener(this);
		tvSetting.setOnClickListener(this);
	}

	/**
	 * NewApi lint is suppressed for the setBackground calls below.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back://返回按钮，结束当前Activity
				finish();
				break;
			case R.id.rel_layout_zhifubao://选择了支付宝
				// The two radio images are swapped by hand so that exactly one shows as checked,
				// matching mPayBy.
				imgWeiXinRadio.setBackground(getResources().getDrawable(R.drawable.radio_normal));
				imgZhiFuBaoRadio.setBackground(getResources().getDrawable(R.drawable.radio_checked));
				mPayBy = PAY_BY_ZHIFUBAO;
				break;
			case R.id.rel_layout_weixin://选择了微信支付
				imgWeiXinRadio.setBackground(getResources().getDrawable(R.drawable.radio_checked));
				imgZhiFuBaoRadio.setBackground(getResources().getDrawable(R.drawable.radio_normal));
				mPayBy = PAY_BY_WEIXIN;
				break;

			case R.id.tv_setting://“设置”按钮
				Intent intent = new Intent();
				intent.setClass(PaymentActivity.this, PrintSettingActivity.class);
				intent.putExtra("orderId", mOrderId);
				intent.putExtra("userId",mUserId);
				intent.putExtra("activityName", "PaymentActivity");//标记是从本Activity跳转到“PrintSettingActivity”的
				// The reply comes back to onActivityResult under PAYMENT_REQUEST_CODE.
				startActivityForResult(intent, PAYMENT_REQUEST_CODE);
				break;
			case R.id.btn_confirm_pay://“确定支付”按钮
				// A fresh suffixed number is built on every confirm click, so a retry at least one
				// second later sends a different order number.
				String orderId = createOrderId(mOrderId);
				if (mPayBy == PAY_BY_ZHIFUBAO) {
					//用户选择支付方式为“支付宝支付”
					AlipayOperator alipayOperator = new AlipayOperator(PaymentActivity.this,mHandler,mAccountDiff,orderId);
					alipayOperator.pay(v);
				}else if (mPayBy == PAY_BY_WEIXIN) {
					//用户选择支付方式为“微信支付”
					WXPayEntryActivity.isFromReCharge = false;//标志本次支付操作是打印订单支付，不是用户发起的充值
					// No handler is passed on this path, so ChangeOrderTask is never started from
					// this screen for this option.
					WeiXinPayOperator weiXinPayOperator = new WeiXinPayOperator(PaymentActivity.this, orderId, mAccountDiff);
					weiXinPayOperator.pay();
				}
				
				break;
			case R.id.btn_cancel_pay://“取消支付”按钮
				finish();
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog shown by ChangeOrderTask from outliving the activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 打开 “设置”页面的回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case PAYMENT_REQUEST_CODE:
				Log.i("TAG", "返回了PaymentActivity");
				// Only a RESULT_OK reply reads the extras below; on any other result the fields
				// keep their previous values.
				if (resultCode == RESULT_OK) {
					String isNeedPay = data.getStringExtra("isNeedPayment");
					mBalanceRmb = data.getStringExtra("yuermb");
					mBalanceSysB = data.getStringExtra("yuesysrmb");
					mAccountDiff = data.getStringExtra("accountDifference");
					// "1" closes this screen, "0" redraws the amounts from the returned values,
					// and any other value only updates the fields.
					if (isNeedPay.equals("1")) {
						finish();
					}else if (isNeedPay.equals("0")) {
						// The paid amount is the sum of both balances with no currency sign, e.g.
						// "1.00" and "0.50" show as "1.5".
						Double balance = Double.parseDouble(mBalanceRmb)+Double.parseDouble(mBalanceSysB);
						tvPayed.setText(balance+"");
						tvNeedToPay.setText(mAccountDiff);
					}
					
				}
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when the activity is brought back with a new intent instead of being recreated. It
		// reloads every field except mPrice and applies the same null defaults as onCreate before
		// parsing.
		super.onNewIntent(intent);
		mBalanceRmb = intent.getStringExtra("yuermb");
		mBalanceSysB = intent.getStringExtra("yuesysrmb");
		mAccountDiff = intent.getStringExtra("accountDifference");
		mOrderId = intent.getStringExtra("orderId");
		mUserId = intent.getStringExtra("userId");
		mUserAccess = intent.getStringExtra("user_access");
		mActivityName = intent.getStringExtra("activityName");
		if (mBalanceRmb == null) {
			mBalanceRmb = "0.00";
		}
		if (mBalanceSysB == null) {
			mBalanceSysB = "0.00";
		}
		tvPayed.setText((Double.parseDouble(mBalanceRmb)+Double.parseDouble(mBalanceSysB))+"");
		tvNeedToPay.setText(mAccountDiff);
	}

	/**
	 * 支付宝支付的Handler
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// msg.obj is cast to String, so the sender must post the raw pay result as a
				// string.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				payResult.getResult();

				// The trade number reported back is sent unchanged to the server, with
				// mAccountDiff as total_fee.
				String orderId = payResult.getOutTradeNumber();
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PaymentActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();

					// 支付成功后修改订单
					final String URL = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=zhifuorderV2&out_trade_no=" + orderId +"&total_fee=" + mAccountDiff;
					// The order update runs off the main thread, and its outcome is handled in
					// ChangeOrderTask.onPostExecute.
					ChangeOrderTask changeOrderTask = new ChangeOrderTask();
					changeOrderTask.execute(URL);


				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PaymentActivity.this, R.string.confirming_pay_result, Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PaymentActivity.this, R.string.pay_failed, Toast.LENGTH_SHORT).show();

					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 创建订单号
	 * @param orderIdIntent
	 * @return
	 */
	private String createOrderId(String orderIdIntent) {
		// "打印订单+年月日时分秒"作为新的订单号
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String strTime = sdf.format(date);
		// The yyMMddHHmmss pattern always yields twelve digits, so an id "A1" becomes "A1_"
		// followed by twelve digits.
		String lastedOrderId = orderIdIntent + "_" + strTime;
		return lastedOrderId;
	}
	
	/**
	 * POSTs to the URL given to execute on a background thread and reads a JSON reply holding an
	 * integer ret and a string data. It shares the progressDialog field with onDestroy, which
	 * dismisses the dialog if the activity goes away first.
	 */
	class ChangeOrderTask extends AsyncTask<String, Integer,Integer> {
		/**
		 * Holds either the server's ret or a local code: 300 when the request or read fails, 400
		 * when the reply is not JSON or lacks ret or data.
		 */
		int errorCode;
		String data;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PaymentActivity.this);
			progressDialog.setMessage(getString(R.string.modifying_order));
			progressDialog.show();
			
		}

		@Override
		protected Integer doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			try {
				HttpResponse response = httpClient.execute(post);
				String responseData = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = new JSONObject(responseData);
				errorCode = jsonObject.getInt("ret");
				data=jsonObject.getString("data");
				
			} catch (IOException e) {
				errorCode = 300;
			} catch (JSONException e) {
				errorCode = 400;
			}
			// The returned value equals errorCode, and onPostExecute switches on the field rather
			// than on result.
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			switch (errorCode) {
			case 1:
				// With ret 1, only data "true" counts as an updated order; any other text shows
				// the failure toast.
				if (data.equals("true")) {

					// MainPrintActivity is started on its first page only when this screen was
					// opened from UploadActivity. In every success case the static index is reset
					// to 0 and this screen finishes.
					if(mActivityName!=null && mActivityName.equals("UploadActivity")){//说明是从UploadActivity，进来的
						Intent mainIntent = new Intent();
						mainIntent.setClass(PaymentActivity.this, MainPrintActivity.class);
						mainIntent.putExtra("userId", mUserId);
						mainIntent.putExtra("user_access",mUserAccess);
						mainIntent.putExtra("currentIndex",0);//支付完成后，跳转到第一个页面
						startActivity(mainIntent);
						finish();
					}
					MainPrintActivity.mCurrentIndex = 0;
					finish();
				} else {
					Toast.makeText(PaymentActivity.this, R.string.modify_order_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			// For this code the server's data text is shown as is; 300, 400 and any other code
			// show no message, only the dismissed dialog.
			case 100010:
				Toast.makeText(PaymentActivity.this, data, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}
}
