/*
 * Shows a document's price and title taken from the launching intent, lets the user pick a payment
 * channel with radio buttons, and starts the purchase. On creation it checks whether the Cmb app
 * is installed and asks the server for a promotional message that is shown in red beside the Cmb
 * option. Pressing pay sends a buy request whose returned orderId is turned into a timestamped
 * order id and handed to the WeiXin, Alipay or Cmb operator for the selected channel. Alipay
 * results come back through mHandler, which opens the order list on success or shows a status
 * message.
 */
package com.norbetro.print.ui.doclib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentPayActivity extends BaseActivity {
  /**
   * Intent extra keys the caller must use; initView reads all four, and any that are missing fall
   * back to 0 (or null for the name).
   */
  public static final String FILE_ID = "fileId";
  public static final String FILE_PRICE = "filePrice";
  public static final String FILE_TYPE = "fileType";
  public static final String FILE_NAME = "fileName";

  @BindView(R.id.btn_back) ImageView btnBack;
  @BindView(R.id.rg_weixin) RadioButton rgWeixin;
  @BindView(R.id.rg_zhifubao) RadioButton rgZhifubao;
  @BindView(R.id.btn_pay) TextView btnPay;
  @BindView(R.id.rg_cmb) RadioButton rgCmb;
  @BindView(R.id.file_price) TextView filePrice;

  private long fileId;
  private Double price;
  private int fileType;
  /**
   * Checked once in onCreate; installing the app while this screen is open is not noticed until it
   * is recreated.
   */
  private boolean isCMBAppInstalled = false;
  /**
   * Holds the server's activityName, or "" after a failed request; it only affects the label set
   * on rgCmb.
   */
  private String cmbMsgStr = "";

  @BindView(R.id.title_bar)
  TextView titleBar;

  /**
   * 用于支付宝的handler
   **/
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      // Only what == 1 is handled, and its obj must be the Map of result fields that PayResult
      // expects; other messages are ignored.
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String orderNb = payResult.getOutTradeNumber();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
          if (TextUtils.equals(resultStatus, "9000")) {
            // 成功支付之后跳转到我的文档订单页面
            Intent intent = new Intent(DocumentPayActivity.this,MyDocumentOrderActivity.class);
            // The success path opens MyDocumentOrderActivity and closes this screen, so back
            // navigation skips the payment page.
            startActivity(intent);
            finish();
          } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
              showMsg("支付结果确认中");
            } else {
              // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
              if (TextUtils.equals(resultStatus, "6001")) {
                showMsg("取消支付");
              } else {
                showMsg("支付失败");
              }
            }
          }
          break;
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must run before initCmbMsg and initView, because both write into bound
    // views (rgCmb, filePrice, titleBar).
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_document_pay);
    ButterKnife.bind(this);
    isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
    initCmbMsg();
    initView();
  }

  private void initView() {
    // A missing extra yields 0.0; Double.toString then shows it as "￥0.0", and 12.5 would show as
    // "￥12.5".
    price = getIntent().getDoubleExtra(FILE_PRICE, 0.00);
    filePrice.setText("￥" + price.toString());
    fileId = getIntent().getLongExtra(FILE_ID, 0);
    fileType = getIntent().getIntExtra(FILE_TYPE, 0);
    String fileName = getIntent().getStringExtra(FILE_NAME);
    titleBar.setText(fileName);
  }

  private void initCmbMsg() {
    showProgress();
    // getCurrentUser must return a logged-in user here, or getUserId throws before any request is
    // sent.
    String url = Urls.getCmbMsg_new(YDApplication.getCurrentUser().getUserId());
    // Cancels any earlier requests tagged with this activity before starting a new one under the
    // same tag.
    OkHttpUtils.getInstance().cancelTag(this);
    OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
      @Override public void onError(Call call, Exception e, int id) {
        hideProgress();
        // On a network error the message is reset and the Cmb label keeps its layout text.
        cmbMsgStr = "";
      }

      @Override public void onResponse(String response, int id) {
        hideProgress();
        try {
          JSONObject jsonObject = new JSONObject(response);
          // getBoolean throws JSONException if "result" is missing or not a boolean; the catch
          // below then leaves the label unchanged.
          Boolean isSuccess = jsonObject.getBoolean("result");
          String data = "";
          if (isSuccess) {
            data = jsonObject.getString("data");
          }
          // data stays "" when result is false, so only a successful response with a non-empty
          // data string reaches the parsing below.
          if (data != null && !TextUtils.isEmpty(data)) {
            JSONObject mJsonObject = new JSONObject(data);
            cmbMsgStr = mJsonObject.getString("activityName");
            if (cmbMsgStr != null && !TextUtils.isEmpty(cmbMsgStr)) {
              // The prefix is 8 characters plus 6 spaces, so index 14 is exactly where cmbMsgStr
              // starts and both spans cover just the message.
              String string = "一网通银行卡支付      "+cmbMsgStr;
              SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
              ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
              spannableStringBuilder.setSpan(foregroundColorSpan, 14, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
              // The 0.8 size span uses INCLUSIVE_EXCLUSIVE while the color span is
              // EXCLUSIVE_EXCLUSIVE; the two differ only for text inserted at index 14 later.
              spannableStringBuilder.setSpan(relativeSizeSpan, 14, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
              rgCmb.setText(spannableStringBuilder);
            }
          }
        } catch (JSONException e) {
          // Malformed JSON or a missing activityName is only logged; the payment screen still
          // works with the plain Cmb label.
          e.printStackTrace();
        }
      }
    });
  }

  @Override protected void handleIntent(Intent intent) {

  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Both the back and pay buttons come through this method and are told apart by view id; other
   * ids fall into the empty default.
   */
  @OnClick({ R.id.btn_back, R.id.btn_pay }) @Optional
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_pay:
        goPay();
        break;
      case R.id.btn_back:
        goBack();
        break;
      default:
    }
  }

  private void goBack() {
    UMStatsService.functionStats(this, "mywallet_back");
    this.finish();
  }

  private void goPay() {
    UserBean mUserBean = YDApplication.getCurrentUser();
    String userId = mUserBean.getUserId();
    String schoolId = mUserBean.getLibrarySchoolId();

    // WeiXin maps to 2 and Cmb to 1; anything else, including the Zhifubao button or no selection,
    // maps to 3.
    int payType = rgWeixin.isChecked() ? 2 : rgCmb.isChecked() ? 1 : 3;

    // The same price is passed for both amount arguments, along with the fileType and the library
    // school id from the current user.
    String payUrl = Urls.gotoBuyDocument(userId, fileId, payType, price, price,fileType,schoolId);

    showProgress();
    // Tagged with this activity, so it shares the tag that initCmbMsg cancels by.
    OkHttpUtils.get().tag(this).url(payUrl).build().execute(new StringCallback() {
      // A network failure only hides the progress indicator; no message is shown and the user
      // stays on this screen.
      @Override public void onError(Call call, Exception e, int id) {
        hideProgress();
      }

      @Override public void onResponse(String response, int id) {
        hideProgress();
        try {
          JSONObject jsonObject = new JSONObject(response);
          Boolean result = jsonObject.getBoolean("result");
          if (result) {
            String data = jsonObject.getString("data");
            JSONObject dataObject = new JSONObject(data);
            // The radio buttons are read again when the response arrives, so the branch follows
            // the selection at that moment rather than at click time.
            if (rgWeixin.isChecked()) {
              UMStatsService.functionStats(YDApplication.getInstance(), "mywallet_recharge_wechat");
              String orderId = createOrderId(dataObject.getString("orderId"));
              // Static fields of WXPayEntryActivity are written before pay() starts; being static,
              // they are shared and stay set after this activity finishes.
              WXPayEntryActivity.fromType = 6;
              WXPayEntryActivity.isFromReCharge = true;
              new WeiXinPayOperator(YDApplication.getInstance().getApplicationContext(), orderId,
                  price + "").pay();
              finish();
            } else if (rgZhifubao.isChecked()) {
              String orderId = createOrderId(dataObject.getString("orderId"));
              UMStatsService.functionStats(YDApplication.getInstance(), "document_alipay");

              new AlipayNewOperator(mHandler, DocumentPayActivity.this, orderId, price + "").pay();
              finish();
            } else if (rgCmb.isChecked()) {
              // The Cmb path needs two ids: the timestamped order id and the raw millisecond time
              // it was made from.
              String[] out_trade_nos = createCmbOrderId(dataObject.getString("orderId"));

              CmbPayActivity.fromCmbSign = 6;

              // With the app present, payment goes through payForApp and this screen closes;
              // otherwise a web page is opened instead.
              if (isCMBAppInstalled) {
                new CmbpayOperator(DocumentPayActivity.this, price + "", out_trade_nos[0],
                    out_trade_nos[1]).payForApp();
                finish();
              } else {
                // This screen is not finished here, so returning from the web page lands back on
                // the payment choice.
                Intent intent = new Intent();
                intent.putExtra("title", "下载招商银行APP");
                intent.putExtra("mUrl",
                    "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                intent.setClass(DocumentPayActivity.this, WebviewActivity.class);
                startActivity(intent);
              }
            }
          } else {
            // A false result skips all channels; any exception in parsing, including a missing
            // orderId, lands in the catch below with the same message.
            showMsg("支付失败");
          }
        } catch (Exception e) {
          showMsg("支付失败");
        }
      }
    });
  }

  /**
   * Builds "wk" + orderNo + "_" + a 12-digit yyMMddHHmmss stamp in local time, e.g. orderNo "57"
   * gives "wk57_" followed by those 12 digits.
   */
  private String createOrderId(String orderNo) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    String time = sdf.format(new Date());
    return "wk" + orderNo + "_" + time;
  }

  /**
   * Both ids come from one currentTimeMillis reading, so the formatted stamp in [0] and the
   * millisecond string in [1] describe the same instant.
   */
  private String[] createCmbOrderId(String orderNo) {
    String[] out_trade_nos = new String[2];
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    long longDate = System.currentTimeMillis();
    String time = sdf.format(new Date(longDate));
    out_trade_nos[0] = "wk" + orderNo + "_" + time;
    out_trade_nos[1] = longDate + "";
    return out_trade_nos;
  }
}
