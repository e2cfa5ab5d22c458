/*
 * Top-up screen where the user enters an amount, picks WeChat (payMethod 1, the default) or Alipay
 * (2), and confirms. Confirming creates an order id, validates the amount and hands off to
 * WeiXinPayOperator or AlipayOperator. An Alipay result arrives at mHandler as message 1. On
 * success, ChangeBanlance posts the order id and amount and is given the same handler. Message 2
 * is then treated as a confirmed top-up: it adds the amount to the cached "yuermb" balance and
 * closes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.operator.ChangeBanlance;
import com.norbetro.print.weixinPay.WeiXinPayOperator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WithRechargeActivity extends Activity implements View.OnClickListener {

	private EditText edit_money;
	private RelativeLayout layout_weixin, layout_zhifubao;
	private Button btn_true;
	private ImageButton btn_back1;
	private ImageView flag_img, flag_imgs;
	/**
	 * The default of 1 means confirming without tapping either row uses the WeChat path.
	 */
	private int payMethod = 1;
	String userid;
	String balanceRmb;
	/**
	 * Replaced on every confirm tap, even when validation then fails. The handler reads it later
	 * to build the confirmation URL.
	 */
	String mOrderId;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				payResult.getOutTradeNumber();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(WithRechargeActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();

					// The amount is read from the field again when the result arrives, not stored
					// at pay time.
					String money = edit_money.getText().toString();
					String URL = "http://203.0.113.10/Ajax/AjaxOrder.aspx?oper=userpayV2"
							+ "&out_trade_no=" + mOrderId
							+ "&total_fee=" + money;
					// The handler is passed in so the balance update can report back into this
					// same switch.
					ChangeBanlance changeBanlance = new ChangeBanlance(
							WithRechargeActivity.this, mHandler);
					changeBanlance.execute(URL);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WithRechargeActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WithRechargeActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case 2:// 成功充值修改本地值
				SharedPreferences preferences = getSharedPreferences("userInfo",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Decimal arithmetic keeps cents exact; for example, "10.50" plus "0.20" gives
				// "10.70".
				BigDecimal big_mineRmb = new BigDecimal(balanceRmb);
				String recharge = edit_money.getText().toString();
				BigDecimal big_recharge = new BigDecimal(recharge);
				balanceRmb = big_mineRmb.add(big_recharge).toString();
				editor.putString("yuermb", balanceRmb);
				// commit writes synchronously before finish, so WithDrawalsActivity.onRestart
				// reads the new balance.
				editor.commit();
				WithRechargeActivity.this.finish();
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_recharge);

		edit_money = findViewById(R.id.edit_money);
		layout_weixin = findViewById(R.id.layout_weixin);
		layout_zhifubao = findViewById(R.id.layout_zhifubao);
		btn_true = findViewById(R.id.btn_true);
		btn_back1 = findViewById(R.id.btn_back1);
		flag_img = findViewById(R.id.flag_img);
		flag_imgs = findViewById(R.id.flag_imgs);

		layout_weixin.setOnClickListener(this);
		layout_zhifubao.setOnClickListener(this);
		btn_true.setOnClickListener(this);
		btn_back1.setOnClickListener(this);
		SharedPreferences preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userid = preferences.getString("userId", "");
		// The cached balance is read once here and updated only by message 2.
		balanceRmb = preferences.getString("yuermb", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back1:
			finish();
			break;
		case R.id.layout_weixin:
			flag_img.setImageResource(R.drawable.radio_checked);
			flag_imgs.setImageResource(R.drawable.radio_normal);
			payMethod = 1;
			break;
		case R.id.layout_zhifubao:
			flag_imgs.setImageResource(R.drawable.radio_checked);
			flag_img.setImageResource(R.drawable.radio_normal);
			payMethod = 2;
			break;
		case R.id.btn_true: {
			// 创建单号
			mOrderId = createOrderId();

			String mone = edit_money.getText().toString();
			if (TextUtils.isEmpty(mone)) {
				Toast.makeText(getApplicationContext(), "充值金额不能为空",
						Toast.LENGTH_LONG).show();
			} else if (Float.valueOf(mone) == 0.0) {
				Toast.makeText(getApplicationContext(), "充值金额不能为0",
						Toast.LENGTH_LONG).show();
			} else {
				String money = edit_money.getText().toString();
				// 微信
				if (payMethod == 1) {
					WXPayEntryActivity.isFromReCharge = true;
					WeiXinPayOperator weixinpay = new WeiXinPayOperator(this, mOrderId, money);
					weixinpay.pay();
				}
				// 支付宝
				else if (payMethod == 2) {
					AlipayOperator alipayOperator = new AlipayOperator(this, mHandler, money, mOrderId);
					alipayOperator.pay(v);

				}
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Builds "cz", the user id, "_" and a twelve-digit yyMMddHHmmss stamp, so user "42" gets
	 * "cz42_" followed by twelve digits. Two confirms by the same user within one second produce
	 * the same id.
	 */
	private String createOrderId() {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String time = format.format(date);
		String orderId = "cz" + userid + "_" + time;
		return orderId;
	}

}
