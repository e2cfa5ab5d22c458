/*
 * Collects print settings for a scanned file (copies, page range, sides, layout and whether to
 * spend coin or cash balances) and reprices the order after every change. It then creates the
 * order on the server and, when the server reports a shortfall, hands that amount to the payment
 * operator picked in rgPayBy. handleIntent fills the page count, layout and per-sheet prices from
 * the ScanPrintResponse extra. onCreate starts requests whose callbacks fill shared fields such as
 * activitytype, orderCount, schoolDiscount and paySwitch. calculatePrice_new reads all of that
 * state, writes the price labels and sets isfreeflag, and isfreeflag decides whether the print
 * button shares first or creates the order directly.
 */
package com.norbetro.print.ui.print;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.citic.openbank.sdk.OpenBankSdk;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.activities.citipay.CitiPayOperator;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.CreatePrintOrderResponse;
import com.norbetro.print.bean.ScanPrintResponse;
import com.norbetro.print.bean.pay.PaymentSwitchBean;
import com.norbetro.print.bean.purse.BaseConfigResp;
import com.norbetro.print.cmbpay.CmbPayActivity;
import com.norbetro.print.cmbpay.CmbUtils;
import com.norbetro.print.cmbpay.CmbpayOperator;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.listener.YDTextWatcher;
import com.norbetro.print.service.ShareService;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.account.realname.UIController;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.print.PrintUtil;
import com.norbetro.print.view.base.YDRoundRectImg;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every network request here is tagged with the activity, and several methods cancel that tag
 * before sending their own request, so a later call can drop an earlier reply that has not yet
 * arrived.
 */
public class PrintActivity extends BaseActivity{

    @BindView(R.id.btn_minus)
    ImageButton btnMinus;

    @BindView(R.id.btn_plus)
    ImageButton btnPlus;

    @BindView(R.id.cb_use_lebi)
    CheckBox useLebiCb;

    @BindView(R.id.cb_use_money)
    CheckBox useMoneyCb;

    @BindView(R.id.btn_plate)
    Button btnPlate;

    @BindView(R.id.activity_prepare_print)
    LinearLayout activityPreparePrint;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_copies)
    EditText edCopies;
    @BindView(R.id.ed_page_range)
    TextView edPageRange;
    @BindView(R.id.rb_single)
    RadioButton rbSingle;
    @BindView(R.id.rb_sided)
    RadioButton rbSided;
    @BindView(R.id.rg_single_sided)
    RadioGroup rgSingleSided;
    @BindView(R.id.tv_paper_count)
    TextView tvPaperCount;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_pay_leb)
    TextView tvPayLeb;
    @BindView(R.id.tv_pay_rmb)
    TextView tvPayRmb;
    @BindView(R.id.tv_pay_with_rmb)
    TextView tvPayWithRmb;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rb_cmb)
    RadioButton rbCmb;
    @BindView(R.id.rg_pay_by)
    RadioGroup rgPayBy;
    @BindView(R.id.ll_pay_by)
    LinearLayout llPayBy;
    @BindView(R.id.tv_sin_or_double_page)
    TextView tvSinOrDoublePage;
    @BindView(R.id.tv_payed_leb)
    TextView tvPayedLeb;
    @BindView(R.id.tv_pay_with_rmb_desc)
    TextView tvPayWithRmbDesc;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;

    @BindView(R.id.img_pay_adv)
    YDRoundRectImg imgPayAdv;

    @BindView(R.id.free_gif)
    ImageView freeGif;

    @BindView(R.id.tv_before_pay_with_rmb)
    TextView tvBeforePayWithRmb;

    /**
     * Filled once in initView; payOrder uses it to choose between the app payment flow and opening
     * a download page for rb_cmb.
     */
    private boolean isCMBAppInstalled = false;
    /**
     * Holds activityName from initCmbMsg, and is reset to an empty string when that request fails.
     */
    private String cmbMsgStr = "";

    /**
     * Source for file, printer and user data; the pricing and order methods dereference its
     * getData() chain on every call.
     */
    private ScanPrintResponse mScanPrintResponse;
    /**
     * Page count of the file; stays 1 when no extra arrives, so initView then shows the range
     * "1-1".
     */
    private int mPageMaxNum = 1;

    /**
     * Per-sheet prices, single-sided and double-sided; handleIntent replaces both defaults with
     * the printer's prices.
     */
    private BigDecimal mPaperSinglePrice = new BigDecimal("0.1");
    private BigDecimal mPaperSidedPrice = new BigDecimal("0.2");

    /**
     * 文件模式
     */
    private int mFileMode = 0;

    /**
     * 当前认可的板式
     */
    private int mCurrentPlate = 0;

    /**
     * 打印页码开始，结束的范围
     */
    private int mPageStart = 1;
    /**
     * End of the page range; handleIntent caps it at 30 even when the file is longer.
     */
    private int mPageEnd;

    /**
     * Bounds enforced by the copies text watcher and by plus() and minus().
     */
    private static final int MIN_COPY = 1;
    private static final int MAX_COPY = 100;

    /**
     * Read by both pricing methods to decide whether rb_cmb is shown once the shortfall panel
     * appears; initHalfCostSwitch can set it to true.
     */
    private boolean showCmbBtn = true;

    /**
     * Comes from initCmbMsg and is read only when paytype is 4; the values 1 and 2 select the two
     * promotion formulas in calculatePrice_new.
     */
    private int activitytype=0;
    /**
     * Set by the payment radio clicks (1 rb_weixin, 2 rb_zhifubao, 4 rb_cmb, 5 rb_citi) and sent
     * in the order URL; it starts at 4, so pricing uses the rb_cmb branch until another radio is
     * tapped.
     */
    private int paytype=4;
    /**
     * A printer value of 0 makes onClick reject the double-sided radio.
     */
    private int canDouble=1;
    /**
     * Comes from initCmbMsg; calculatePrice_new compares it with 90 and with 0 in the activitytype
     * 2 formulas.
     */
    private int orderCount = 0;
    /**
     * Multiplier applied to the shortfall; ONE leaves prices as they are, and a server rate of
     * "0.8" turns a 5.00 shortfall into 4.00.
     */
    private BigDecimal schoolDiscount=BigDecimal.ONE;

    /**
     * The shortfall times schoolDiscount, floored to cents, written on every successful run of
     * calculatePrice_new.
     */
    private BigDecimal needpayreal=new BigDecimal(0);

    /**
     * Mode set by showFreePrintButton; onClick shares to the timeline first only when it equals 3.
     */
    private int isfreeflag=0;

    /**
     * From the base config; payOrder uses the alternate operator call (payForNeu / payNeu) only
     * when it is 1.
     */
    private int paySwitch = 0;

    private String payAdvImageUrl;


    @Override
    protected void handleIntent(Intent intent) {
        // With no extra the method returns early, and the field defaults (one page, default
        // prices) stay in force.
        mScanPrintResponse = (ScanPrintResponse) intent.getSerializableExtra("scan_print_response");
        if(mScanPrintResponse == null) {
            return;
        }


        // Read from the printer before the file, printer and user checks below.
        canDouble=mScanPrintResponse.getData().getPrinter().getCanDouble();
        ScanPrintResponse.DataBean.FileBean file = mScanPrintResponse.getData().getFile();
        ScanPrintResponse.DataBean.PrinterBean printer = mScanPrintResponse.getData().getPrinter();
        ScanPrintResponse.DataBean.UserBean user = mScanPrintResponse.getData().getUser();
        if(file == null || printer == null || user == null) {
            return;
        }

        // Example: a 45-page file gives a maximum of 45 and a range of 1 to 30; a 12-page file
        // gives a range of 1 to 12.
        int filePageCount = file.getFilePageCount();
        mPageMaxNum = filePageCount;
        mPageStart = 1;
        mPageEnd = (filePageCount > 30) ? 30 : filePageCount;
        mFileMode = file.getFileMode();
        // File mode 2 starts with plate 15 and any other mode with 10; the value goes to
        // PrintUtil.getPaperCount, to the plate dialog and into the order URL.
        if(mFileMode == 2) {
            mCurrentPlate = 15;
        } else {
            mCurrentPlate = 10;
        }
        // The printer's own prices replace the 0.1 / 0.2 defaults for every later calculation.
        mPaperSinglePrice = printer.getPrintPriceSingle();
        mPaperSidedPrice = printer.getPrintPriceDouble();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        ButterKnife.bind(this);

        // The three requests run independently and may reply in any order. Only the school
        // discount callback reprices, so activity data from initCmbMsg affects the labels at the
        // next calculatePrice_new.
        initCmbMsg();
        initSchoolDiscount();
        initBaseConfig();
        // initView sets the copies text before it adds the text watcher, so this does not trigger
        // a price calculation; the first price comes from the initSchoolDiscount reply.
        initView();
    }

    private void initBaseConfig() {
        String url = Urls.getBaseConfigUrl();
        // A failed request is ignored: paySwitch stays 0 and the ad image keeps its layout
        // visibility.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BaseConfigResp resp = parseJson(response, BaseConfigResp.class);

                // paySwitch is the only base-config value that payOrder reads later.
                if (resp.isResult()) {
                    paySwitch = resp.getData().getNeuPaySwitch();

                    payAdvImageUrl = resp.getData().getPayAdvImageUrl();
                    Log.e("app.example imgurl", String.valueOf(payAdvImageUrl));
                    // An empty image URL hides the ad view; otherwise the view is shown and the
                    // image is loaded into it.
                    if (StringUtils.isEmpty(payAdvImageUrl)) {
                        imgPayAdv.setVisibility(View.GONE);
                    } else {
                        imgPayAdv.setVisibility(View.VISIBLE);
                        loadImg(payAdvImageUrl, imgPayAdv, 0);
                    }
                } else {
                    showMsg(resp.getMsg());
                }
            }
        });
    }

    private void initSchoolDiscount() {
        // The URL is built from the current user's school id, so a discount applies per school.
        String url = Urls.getSchoolDiscount(YDApplication.getCurrentUser().getLibrarySchoolId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        boolean hasData = jsonObject.has("data");
                        if (hasData) {
                            // The data object is read as a string map, so discountRate arrives as
                            // text (for example "0.9") and is parsed into an exact BigDecimal.
                            String data = jsonObject.getString("data");
                            HashMap<String,String> hashMap= JSON.parseObject(data, new TypeReference<HashMap<String,String>>(){}.getType());
                            schoolDiscount=new BigDecimal(hashMap.get("discountRate"));
                            tvPayWithRmbDesc.setVisibility(View.VISIBLE);
                            tvPayWithRmbDesc.setText(hashMap.get("discountDesc"));
                        }else {
                            tvPayWithRmbDesc.setVisibility(View.GONE);
                        }
                    }else {
                        showMsg(jsonObject.getString("msg"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("系统错误");
                }
                // Repricing follows a success, a false result and a parse failure, but not a
                // transport error, so in that case the labels stay empty until the user changes a
                // setting.
                calculatePrice_new();
            }
        });
    }

    private void initPaymentSwitch() {
        showProgress();
        String url = Urls.getPaymentSwith();
        // Cancelling the activity's tag first also drops any request from onCreate that is still
        // in flight.
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        String data = jsonObject.getString("data");
                        HashMap<String,String> hashMap= JSON.parseObject(data, new TypeReference<HashMap<String,String>>(){}.getType());
                        // Only the "1" entry of the switch map is checked; its value is itself
                        // JSON and is parsed into a PaymentSwitchBean.
                        if (hashMap.containsKey("1")){
                            String cmbswitch = hashMap.get("1");
                            PaymentSwitchBean paymentSwitchBean = JSON.parseObject(cmbswitch, new TypeReference<PaymentSwitchBean>(){}.getType());
                            // When payOpen is 1, rb_cmb is shown and initCmbMsg runs again to
                            // refresh its label and activity fields.
                            if(paymentSwitchBean.getPayOpen()==1){
                                rbCmb.setVisibility(View.VISIBLE);

                                initCmbMsg();
                            }
                        }

                    }else {
                        hideProgress();
                        showMsg(jsonObject.getString("msg"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    hideProgress();
                    showMsg("系统错误");
                }
            }
        });
    }


    private void initHalfCostSwitch() {
        String url = Urls.getHalfCostSwitch();
        // Like initPaymentSwitch, this cancels other tagged requests before sending.
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        String data = jsonObject.getString("data");
                        HashMap<String,Integer> hashMap= JSON.parseObject(data, new TypeReference<HashMap<String,Integer>>(){}.getType());
                        int printpagecount=hashMap.get("printpagecount");
                        int configcount=hashMap.get("configcount");
                        // Example: printpagecount 120 against configcount 100 shows rb_cmb and
                        // sets showCmbBtn, so later repricing keeps it visible.
                        if(printpagecount>=configcount){
                            rbCmb.setVisibility(View.VISIBLE);
                            showCmbBtn=true;
                        }

                    }else {
                        showMsg(jsonObject.getString("msg"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("系统错误");
                }
            }
        });
    }

    private void initCmbMsg() {
        showProgress();
        String url = Urls.getCmbMsg_new(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                cmbMsgStr = "";
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    // On a false result data stays empty and the block below is skipped, which
                    // leaves the activity fields unchanged.
                    String data="";
                    if (result) {
                        data = jsonObject.getString("data");
                    }
                    if (data != null && !TextUtils.isEmpty(data)) {
                        // getString and getInt throw JSONException when a key is missing; fields
                        // assigned before the missing key keep their new values, and the catch
                        // only prints the trace.
                        JSONObject activityJson = new JSONObject(data);
                        cmbMsgStr=activityJson.getString("activityName");
                        activitytype=activityJson.getInt("activityType");
                        orderCount=activityJson.getInt("orderCount");
                        if (cmbMsgStr != null && !TextUtils.isEmpty(cmbMsgStr)) {
                            // The span starts at index 14, which is the length of the fixed
                            // 8-character label plus six spaces. Only the appended activity name
                            // is drawn red and at 0.8 size.
                            String newStr = "一网通银行卡支付      " + cmbMsgStr;
                            SpannableStringBuilder span = new SpannableStringBuilder(newStr);
                            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 14, newStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new RelativeSizeSpan(0.8f), 14, newStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            rbCmb.setText(span);
                        }

                        // activitytype 2 shows the animated image, and onClick opens a web page
                        // when the user taps it.
                        if(activitytype==2){
                            GlideApp.with(PrintActivity.this).load(R.drawable.gif_freeprint).centerInside().into(freeGif);
                            freeGif.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.ed_page_range, R.id.btn_plus, R.id.btn_minus,  R.id.btn_back, R.id.rb_weixin, R.id.rb_zhifubao,
            R.id.btn_print, R.id.ed_copies, R.id.rb_single, R.id.rb_sided, R.id.btn_plate, R.id.cb_use_lebi, R.id.cb_use_money,
            R.id.rb_cmb,R.id.free_gif,R.id.rb_citi})
    public void onClick(View view) {
        // Every click first refills an empty copies field with 1, so each later parseInt of that
        // field sees digits; the refill also goes through the text watcher and reprices.
        edCopies.setCursorVisible(false);
        if (TextUtils.isEmpty(edCopies.getText().toString())){
            edCopies.setText(String.valueOf(MIN_COPY));
        }
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ed_copies:
                String count = edCopies.getText().toString();
                edCopies.setCursorVisible(true);
                // Tapping a field that holds 1 clears it so the user can type fresh; the watcher
                // ignores empty text, so no repricing happens until digits are entered.
                if (Integer.parseInt(count) == MIN_COPY) {
                    edCopies.setText("");
                } else {
                    edCopies.setSelection(count.length());
                }
                break;
            case R.id.btn_minus:
                minus();
                break;
            case R.id.btn_plus:
                plus();
                break;
            case R.id.ed_page_range:
                selectPageRange();
                break;
            case R.id.btn_plate:
                selectPlate();
                break;
            // Each payment radio sets paytype before repricing, because paytype 4 applies the
            // promotion formulas and the other types apply only the school discount.
            case R.id.rb_zhifubao:
                paytype=2;
                calculatePrice_new();
                break;
            case R.id.rb_weixin:
                paytype=1;
                calculatePrice_new();
                break;
            case R.id.rb_cmb:
                paytype=4;
                calculatePrice_new();
                break;
            case R.id.rb_citi:
                paytype=5;
                calculatePrice_new();
                break;
            case R.id.rb_single:
                calculatePrice_new();
                break;
            case R.id.rb_sided:
                // A printer that does not support double-sided printing makes this radio switch
                // back to single and return without repricing.
                if(canDouble==0){
                    showMsg("本终端机不支持双面打印");
                    rbSingle.setChecked(true);
                    return;
                }
                calculatePrice_new();
                break;
            case R.id.cb_use_lebi:
                calculatePrice_new();
                break;
            case R.id.cb_use_money:
                calculatePrice_new();
                break;
            case R.id.free_gif:
                Intent intent_shareNotify=new Intent();
                intent_shareNotify.putExtra("title","免费打印攻略");
                intent_shareNotify.putExtra("mUrl",ApiCommon.getFreePrinterMethod());
                intent_shareNotify.setClass(this,WebviewActivity.class);
                startActivity(intent_shareNotify);
                break;
            case R.id.btn_print:
                // In mode 3 the order is created only after the share finishes; umShareListener
                // does that whatever the outcome.
                if(isfreeflag==3){
                    shareToCircle();
                }else {
                    createOrder();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Selects rb_weixin in code, sets the matching paytype and reprices, as a tap on that radio
     * would.
     */
    public void checkWx(){
        RadioButton rbWx = findViewById(R.id.rb_weixin);
        rbWx.setChecked(true);
        paytype=1;
        calculatePrice_new();
    }

    /**
     * Each of result, error and cancel creates the order and then resets the button to mode 1, so
     * a further tap creates an order directly instead of sharing again.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat","platform"+platform);
            createOrder();
            showFreePrintButton(1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
            createOrder();
            showFreePrintButton(1);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            createOrder();
            showFreePrintButton(1);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    private void shareToCircle(){
        showMsg("正在跳转到微信，请稍后...");
        // Shares a fixed remote image to the timeline and records a "shareToSNS" stats event.
        UMImage image = new UMImage(this, "https://static.example/upload/oss/images/yangmao.png");

        ShareService shareService = new ShareService(this);
        shareService.shareToCircle(image, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
        UMStatsService.functionStats(this, "shareToSNS");
    }




    private void initView() {
        // Checked once per screen, so an app installed while the screen is open is not noticed
        // until the activity is created again.
        isCMBAppInstalled = CmbUtils.isCMBAppInstalled(this);
        tvTitle.setText("打印设置");
        edCopies.setText(String.valueOf(MIN_COPY));
        // The copies field starts at MIN_COPY, so minus starts disabled; the watcher enables it
        // again once the count rises above 1.
        btnMinus.setEnabled(false);
        // Clears the default "1" when the field gains focus, the same as a tap does in onClick.
        edCopies.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    if(TextUtils.equals("" + MIN_COPY, edCopies.getText().toString())) {
                        edCopies.setText("");
                    }
                }
            }
        });
        // Out-of-range input is rewritten, and the rewrite re-enters this watcher. Example: typing
        // 150 sets the text to 100, the nested call prices 100 copies, and then the outer call
        // finishes and prices again from the same field text.
        edCopies.addTextChangedListener(new YDTextWatcher(new YDTextWatcher.OnYDTextChangeListener() {
            @Override
            public void onTextChange(CharSequence s) {
                if (!TextUtils.isEmpty(s)){
                    int count = Integer.parseInt(String.valueOf(s));
                    if (count > MAX_COPY) {
                        edCopies.setText(String.valueOf(MAX_COPY));
                    }
                    if (count < MIN_COPY) {
                        edCopies.setText(String.valueOf(MIN_COPY));
                    }
                    btnMinus.setEnabled(count > MIN_COPY);
                    edCopies.setSelection(s.length());
                    calculatePrice_new();
                }
            }
        }));
        // Mirrors the 30-page cap in handleIntent: 45 pages shows "1-30", 12 pages shows "1-12",
        // and a count below 1 shows "0".
        if (mPageMaxNum>=1){
            if(mPageMaxNum > 30) {
                edPageRange.setText("1-30");
            } else {
                edPageRange.setText("1-" + mPageMaxNum);
            }
        }else {
            edPageRange.setText("0");
        }

        if (mScanPrintResponse!=null){
            // Spreadsheet files (names ending in xls or xlsx, case-sensitive) lock the plate
            // button and hide its dropdown triangle, so the plate chosen in handleIntent is the
            // one sent.
            if (mScanPrintResponse.getData().getFile().getFileName().endsWith("xls")||
                    mScanPrintResponse.getData().getFile().getFileName().endsWith("xlsx")){
                btnPlate.setEnabled(false);
                ivTriangle.setVisibility(View.GONE);
            }else {
                btnPlate.setEnabled(true);
                ivTriangle.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The new text passes through the watcher, which updates the minus button and reprices; at
     * MAX_COPY the field is left unchanged.
     */
    private void plus() {
        int count = Integer.parseInt(edCopies.getText().toString());
        if (count < MAX_COPY){
            edCopies.setText(String.valueOf(++count));
        }
    }

    /**
     * Mirrors plus(): nothing happens at MIN_COPY, otherwise the watcher handles the button state
     * and repricing.
     */
    private void minus() {
        int count = Integer.parseInt(edCopies.getText().toString());
        if (count > MIN_COPY){
            edCopies.setText(String.valueOf(--count));
        }
    }

    private void selectPageRange() {
        // The chosen bounds are stored and shown as "start-end"; that text is what PrintUtil
        // parses and what createOrder sends.
        YDDialogFactory.showPrintRangeDialog(this, mPageStart, mPageEnd, mPageMaxNum, (mStart, mEnd) -> {
            mPageStart = mStart;
            mPageEnd = mEnd;
            edPageRange.setText(mPageStart + "-" + mPageEnd);
            calculatePrice_new();
        });
    }

    private void selectPlate() {
        // The dialog is given the file mode and current plate; the choice updates both the sent
        // plate number and the button label.
        YDDialogFactory.showPlateDialog(this, mFileMode, mCurrentPlate, new PlateDialog.OnPlateSelectedListener() {
            @Override
            public void onPlateSelected(int plate, String msg) {
                mCurrentPlate = plate;
                btnPlate.setText(msg);
                calculatePrice_new();
            }
        });
    }

    /**
     * Prices the order the way calculatePrice_new does, but without the payment-type promotions or
     * the school discount. It also hides llPayBy when the balances cover the total.
     */
    private void calculatePrice() {
        try {
            int side;

            int plateNum;

            int copies = Integer.parseInt(edCopies.getText().toString());

            // side is a flag: 1 means single-sided and 0 means
            // double-sided. An unchecked group counts as single.
            switch (rgSingleSided.getCheckedRadioButtonId()) {
                case R.id.rb_single:
                    side = 1;
                    break;
                case R.id.rb_sided:
                    side = 0;
                    break;
                default:
                    side = 1;
                    break;
            }

            plateNum = mCurrentPlate;
            String pageStr = edPageRange.getText().toString();
            int paperOfOneCopy;

            try {
                // A range PrintUtil cannot parse shows a message and yields 0 sheets, and 0 makes
                // the method return with the labels left as they were.
                paperOfOneCopy = PrintUtil.getPaperCount(copies, side, plateNum, mPageMaxNum, pageStr);
            } catch (Exception e) {
                showMsg("请输入正确的页码范围");
                paperOfOneCopy = 0;
            }

            if (paperOfOneCopy == 0) {
                return;
            }

            // 计算纸张张数
            BigDecimal paper = new BigDecimal(paperOfOneCopy);
            BigDecimal orderPrice;
            BigDecimal rmbLeft;
            BigDecimal needPayRmb;

            // 总价
            if(side == 1) {
                // Example: 12 sheets single-sided at 0.1 gives 1.2; double-sided at 0.2 gives 2.4.
                orderPrice = paper.multiply(mPaperSinglePrice);
            } else {
                orderPrice = paper.multiply(mPaperSidedPrice);
            }
            // 拥有的人民币数量
            BigDecimal rmb = getRmb(mScanPrintResponse.getData().getUser(), side);

            // When the enabled balances reach the total, no cash is needed and the payment choices
            // are hidden.
            if(rmb.compareTo(orderPrice) >= 0) { // 代表足够用人民币支付
                needPayRmb = new BigDecimal(0);
                rmbLeft = rmb.subtract(orderPrice);
                llPayBy.setVisibility(View.GONE);
            } else { // 显示Rmb支付框
                needPayRmb = orderPrice.subtract(rmb);
                rmbLeft = new BigDecimal(0);
                llPayBy.setVisibility(View.VISIBLE);
                if (showCmbBtn) {
                    rbCmb.setVisibility(View.VISIBLE);
                } else {
                    rbCmb.setVisibility(View.GONE);
                }
            }

            // 纸张张数
            tvPaperCount.setText(String.valueOf(paperOfOneCopy));
            // 需要支付的总价
            BigDecimal orderPriceResult = orderPrice.setScale(2);
            tvOrderPrice.setText(String.format(getString(R.string.rmb), orderPriceResult));
            // 人民币将要支付的金额
            tvPayWithRmb.setText("" + needPayRmb.setScale(2));

            // Passes the raw coin and cash balances, so the breakdown ignores the checkboxes.
            convertLeb2Rmb(orderPrice, mScanPrintResponse.getData().getUser().getSysCash(),
                    mScanPrintResponse.getData().getUser().getRmb(), side);

        } catch (Exception e) {
            // Any failure in this method ends here, and the message is also reported through the
            // stats service.
            showMsg("价格计算出现异常");
            UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(),
                    "calculate price error=" + e.toString());
        }
    }


    /**
     * Central pricing path, run after every input change and after the school discount reply. It
     * writes the sheet count, the total, the amount to pay (after promotion and discount) and the
     * balance breakdown. It also sets needpayreal, and through showFreePrintButton, isfreeflag.
     */
    private void calculatePrice_new() {
        Log.e("app.example","calculatePrice_new");
        try {
            int side;

            int plateNum;

            int copies = Integer.parseInt(edCopies.getText().toString());

            // side is 1 for single-sided and 0 for double-sided; a group with nothing checked
            // counts as single.
            switch (rgSingleSided.getCheckedRadioButtonId()) {
                case R.id.rb_single:
                    side = 1;
                    break;
                case R.id.rb_sided:
                    side = 0;
                    break;
                default:
                    side = 1;
                    break;
            }

            plateNum = mCurrentPlate;
            String pageStr = edPageRange.getText().toString();
            int paperOfOneCopy;

            try {
                // copies, side, plate, page count and range text all feed PrintUtil.getPaperCount;
                // a parse failure or a zero count stops repricing and leaves the old labels.
                paperOfOneCopy = PrintUtil.getPaperCount(copies, side, plateNum, mPageMaxNum, pageStr);
            } catch (Exception e) {
                showMsg("请输入正确的页码范围");
                paperOfOneCopy = 0;
            }

            if (paperOfOneCopy == 0) {
                return;
            }

            // 计算纸张张数
            BigDecimal paper = new BigDecimal(paperOfOneCopy);
            BigDecimal orderPrice;
            BigDecimal rmbLeft;
            BigDecimal needPayRmb = new BigDecimal(0);

            // 总价
            if(side == 1) {
                orderPrice = paper.multiply(mPaperSinglePrice);
            } else {
                orderPrice = paper.multiply(mPaperSidedPrice);
            }
            // 拥有的人民币数量
            BigDecimal rmb = getRmb(mScanPrintResponse.getData().getUser(), side);

            // Unlike calculatePrice, the covered case does not hide llPayBy, so once shown the
            // payment choices stay visible.
            if(rmb.compareTo(orderPrice) >= 0) { // 代表足够用人民币支付
                needPayRmb = new BigDecimal(0);
                rmbLeft = rmb.subtract(orderPrice);
            } else { // 显示Rmb支付框
                needPayRmb = orderPrice.subtract(rmb);
                rmbLeft = new BigDecimal(0);
                llPayBy.setVisibility(View.VISIBLE);
                if (showCmbBtn) {
                    rbCmb.setVisibility(View.VISIBLE);
                } else {
                    rbCmb.setVisibility(View.GONE);
                }
            }

            // 纸张张数
            tvPaperCount.setText(String.valueOf(paperOfOneCopy));
            // 需要支付的总价
            BigDecimal orderPriceResult = orderPrice.setScale(2);
            tvOrderPrice.setText(String.format(getString(R.string.rmb), orderPriceResult));

            // Shows the total before promotions and discount, padded with a space on each side.
            tvBeforePayWithRmb.setText(" "+orderPriceResult+" ");
            // 人民币将要支付的金额
            if (paytype==4){
                // Example with a discount of 1: a 12.00 shortfall is above 10 and shows 12 − 5 =
                // 7.00; an 8.00 shortfall is halved to 4.00. The button then goes to mode 1.
                if(activitytype==1){
                    if(needPayRmb.compareTo(new BigDecimal(10))==1){
                        tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.subtract(new BigDecimal(5)).multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                    }else{
                        tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.divide(new BigDecimal(2)).multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                    }
                    showFreePrintButton(1);
                }else if(activitytype==2){
                    // A user above 90 orders pays the discounted shortfall with the button in mode
                    // 2. Otherwise a positive shortfall above 5 is reduced by 4.99 (6.00 becomes
                    // 1.01), and one of 5 or less shows 0.01.
                    if(orderCount>90){
                        tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                        showFreePrintButton(2);
                    }else if(needPayRmb.compareTo(new BigDecimal(0))==1){
                        if(needPayRmb.compareTo(new BigDecimal(5))==1){
                            tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.subtract(new BigDecimal("4.99")).multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                        }else {
                            tvPayWithRmb.setText(String.format(getString(R.string.rmb),  (new BigDecimal("0.01")).setScale(2)));
                        }
                        // A shortfall above 4 with at least one prior order puts the button in
                        // share mode 3. Example: 4.50 with orderCount 3 shows 0.01 and mode 3,
                        // while 3.00 gives mode 1.
                        if(needPayRmb.compareTo(new BigDecimal(4))==1&&orderCount>0){
                            showFreePrintButton(3);
                        }else {
                            showFreePrintButton(1);
                        }
                    }else {
                        tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                    }
                }else {
                    tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                }
                // A zero shortfall always ends in mode 1 under paytype 4, which overrides mode 2
                // from the branch for more than 90 orders.
                if(needPayRmb.compareTo(new BigDecimal(0))==0){
                    showFreePrintButton(1);
                }
            }else {
                // Payment types other than 4 get the discount only: mode 1 when nothing is owed,
                // otherwise mode 2.
                tvPayWithRmb.setText(String.format(getString(R.string.rmb), (needPayRmb.multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR)));
                if(needPayRmb.compareTo(new BigDecimal(0))==0){
                    showFreePrintButton(1);
                }else {
                    showFreePrintButton(2);
                }

            }
            // Holds the plain discounted shortfall, without the promotion adjustments shown in
            // tvPayWithRmb; for example a 12.00 shortfall under activitytype 1 stores 12.00 while
            // the label shows 7.00.
            needpayreal=(needPayRmb.multiply(schoolDiscount)).setScale(2, RoundingMode.FLOOR);

            // The breakdown receives the undiscounted total and the raw balances, and applies the
            // checkboxes itself.
            convertLeb2Rmb_new(orderPrice, mScanPrintResponse.getData().getUser().getSysCash(),
                    mScanPrintResponse.getData().getUser().getRmb(), side);

        } catch (Exception e) {
            e.printStackTrace();
            showMsg("价格计算出现异常");
            UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(),
                    "calculate price error=" + e.toString());
        }
    }

    private void showFreePrintButton(int isfree) {
        // The mode is stored before the button is restyled, so a click always follows the mode of
        // the latest call. Mode 1 and any value other than 1 or 2 use a red background; mode 2
        // uses blue.
        isfreeflag=isfree;
        if(isfree==1){
            btnPrint.setBackground(AppCompatResources.getDrawable(PrintActivity.this, R.color.red));
            btnPrint.setText("免费打印");
        }else if(isfree==2){
            btnPrint.setBackground(AppCompatResources.getDrawable(PrintActivity.this, R.color.text_color_content_blue));
            btnPrint.setText("确认打印");
        }else {
            btnPrint.setBackground(AppCompatResources.getDrawable(PrintActivity.this, R.color.red));
            btnPrint.setText("分享朋友圈\n免费打印");
        }
    }


    /**
     * 得到当前的可以使用的rmb
     */
    public BigDecimal getRmb(ScanPrintResponse.DataBean.UserBean user, Integer type) {
        // A missing user counts as no balance, so the whole total becomes the shortfall.
        if(user == null) {
            showMsg("无法获取到用户信息");
            return new BigDecimal(0);
        }
        BigDecimal rmb_leb;
        // Coins are converted at the per-sheet price. Example: 50 coins are worth 50 × 0.1 = 5.0
        // single-sided, and 50 × 0.2 / 2 = 5.00 double-sided (rounded down to cents).
        if(useLebiCb.isChecked()) {
            if(type == 1) { // 单面
                rmb_leb = user.getSysCash().multiply(mPaperSinglePrice);
            } else {
                rmb_leb = user.getSysCash().multiply(mPaperSidedPrice).divide(new BigDecimal(2), 2, RoundingMode.DOWN);
            }
        } else {
            rmb_leb = new BigDecimal(0);
        }

        BigDecimal rmb;
        if (useMoneyCb.isChecked()) {
            rmb = user.getRmb();
        } else {
            rmb = new BigDecimal(0);
        }

        // Returns coin value plus cash, each counted only when its checkbox is ticked.
        return rmb.add(rmb_leb);
    }

    /**
     * Splits the total across coin value and cash balance, and fills the coin count, coin amount
     * and cash amount labels.
     */
    private void convertLeb2Rmb(BigDecimal needPay, BigDecimal leb, BigDecimal rmb, int type) {
        BigDecimal lebRmb;
        // The double-sided conversion halves the per-sheet price and rounds down to cents, the
        // same rule getRmb uses.
        if(type == 1) {
            lebRmb = leb.multiply(mPaperSinglePrice);
        } else {
            lebRmb = leb.multiply(mPaperSidedPrice).divide(new BigDecimal(2), 2, RoundingMode.DOWN);
        }
        // Coins alone cover the total. Example: a 2.4 total single-sided at 0.1 uses 24 coins;
        // double-sided at 0.2 it uses 2.4 × 2 / 0.2 = 24 coins.
        if(needPay.compareTo(lebRmb) <= 0) { // 乐币够支付
            BigDecimal payedLeb;
            if(type == 1) {
                // A non-positive price shows 0 coins instead of dividing by it.
                if(mPaperSinglePrice.compareTo(new BigDecimal(0)) <= 0) {
                    payedLeb = new BigDecimal(0);
                } else {
                    payedLeb = needPay.divide(mPaperSinglePrice);
                }
            } else {
                if(mPaperSidedPrice.compareTo(new BigDecimal(0)) <= 0) {
                    payedLeb = new BigDecimal(0);
                } else {
                    payedLeb = needPay.multiply(new BigDecimal(2)).divide(mPaperSidedPrice);
                }
            }
            tvPayedLeb.setText(String.format(getString(R.string.discount_leb), payedLeb));
            tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + needPay));
            tvPayRmb.setText(String.format(getString(R.string.rmb), "-0.00"));
        } else if(needPay.compareTo(lebRmb) > 0 && needPay.compareTo(lebRmb.add(rmb)) <= 0){
            // 减乐币的钱也够支付
            tvPayedLeb.setText(String.format(getString(R.string.discount_leb), leb));
            tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + lebRmb));
            tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + needPay.subtract(lebRmb)));
        } else {
            // 减乐币的钱也不够支付
            tvPayedLeb.setText(String.format(getString(R.string.discount_leb), leb));
            tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + lebRmb));
            tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + rmb));
        }
    }

    /**
     * Same breakdown as convertLeb2Rmb, but it branches on the two checkboxes so that an unticked
     * balance always shows as 0.
     */
    private void convertLeb2Rmb_new(BigDecimal needPay, BigDecimal leb, BigDecimal rmb, int type) {

        // With both boxes ticked the three cases match convertLeb2Rmb: coins alone, coins plus
        // part of the cash, or both fully used.
        if(useLebiCb.isChecked()&&useMoneyCb.isChecked()){
            BigDecimal lebRmb;
            if(type == 1) {
                lebRmb = leb.multiply(mPaperSinglePrice);
            } else {
                lebRmb = leb.multiply(mPaperSidedPrice).divide(new BigDecimal(2), 2, RoundingMode.DOWN);
            }
            if(needPay.compareTo(lebRmb) <= 0) { // 乐币够支付
                BigDecimal payedLeb;
                if(type == 1) {
                    if(mPaperSinglePrice.compareTo(new BigDecimal(0)) <= 0) {
                        payedLeb = new BigDecimal(0);
                    } else {
                        payedLeb = needPay.divide(mPaperSinglePrice);
                    }
                } else {
                    if(mPaperSidedPrice.compareTo(new BigDecimal(0)) <= 0) {
                        payedLeb = new BigDecimal(0);
                    } else {
                        payedLeb = needPay.multiply(new BigDecimal(2)).divide(mPaperSidedPrice);
                    }
                }
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), payedLeb));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + needPay));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-0.00"));
            } else if(needPay.compareTo(lebRmb) > 0 && needPay.compareTo(lebRmb.add(rmb)) <= 0){
                // 减乐币的钱也够支付
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), leb));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + lebRmb));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + needPay.subtract(lebRmb)));
            } else {
                // 减乐币的钱也不够支付
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), leb));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + lebRmb));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + rmb));
            }
        }else if(useLebiCb.isChecked()&&!useMoneyCb.isChecked()){
            BigDecimal lebRmb;
            if(type == 1) {
                lebRmb = leb.multiply(mPaperSinglePrice);
            } else {
                lebRmb = leb.multiply(mPaperSidedPrice).divide(new BigDecimal(2), 2, RoundingMode.DOWN);
            }
            if(needPay.compareTo(lebRmb) <= 0) { // 乐币够支付
                BigDecimal payedLeb;
                if(type == 1) {
                    if(mPaperSinglePrice.compareTo(new BigDecimal(0)) <= 0) {
                        payedLeb = new BigDecimal(0);
                    } else {
                        payedLeb = needPay.divide(mPaperSinglePrice);
                    }
                } else {
                    if(mPaperSidedPrice.compareTo(new BigDecimal(0)) <= 0) {
                        payedLeb = new BigDecimal(0);
                    } else {
                        payedLeb = needPay.multiply(new BigDecimal(2)).divide(mPaperSidedPrice);
                    }
                }
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), payedLeb));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + needPay));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-0.00"));
            } else {
                // 乐币不够支付
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), leb));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-" + lebRmb));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-0.00"));
            }
        }else if(!useLebiCb.isChecked()&&useMoneyCb.isChecked()){
            if(needPay.compareTo(rmb) <= 0) {
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), "0"));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-0.00"));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + needPay));
            } else {
                // 余额不够支付
                tvPayedLeb.setText(String.format(getString(R.string.discount_leb), "0"));
                tvPayLeb.setText(String.format(getString(R.string.rmb), "-0.00"));
                tvPayRmb.setText(String.format(getString(R.string.rmb), "-" + rmb));
            }
        }else {
            // With neither box ticked, all three labels show zero.
            tvPayedLeb.setText(String.format(getString(R.string.discount_leb), "0"));
            tvPayLeb.setText(String.format(getString(R.string.rmb), "-0.00"));
            tvPayRmb.setText(String.format(getString(R.string.rmb), "-0.00"));


        }
    }

    private void createOrder() {
        if(mScanPrintResponse == null) {
            return;
        }
        int fileId = mScanPrintResponse.getData().getFile().getFileId();
        int printerId = mScanPrintResponse.getData().getPrinter().getPrinterId();
        // The side flag goes to the server as fileMode: 1 when rbSingle is checked and 0
        // otherwise, not the file's own mode.
        int fileMode = rbSingle.isChecked() ? 1 : 0;
        String copiesStr = edCopies.getText().toString();
        // An empty copies field falls back to the field's hint text.
        int copies = Integer.parseInt(TextUtils.isEmpty(copiesStr) ? edCopies.getHint().toString() : edCopies.getText().toString());
        int plateNum = mCurrentPlate;
        String pageRange = edPageRange.getText().toString();
        String useRmb = useMoneyCb.isChecked() ? "1" : "0";
        String useLeb = useLebiCb.isChecked() ? "1" : "0";

        // The URL carries the settings together with paytype and the two balance flags; the server
        // decides the shortfall from these.
        String url = Urls.createPrintOrderNew(fileId, printerId, fileMode, copies, plateNum, pageRange,paytype,useRmb,useLeb);
        showProgress();

        // 禁用按钮点击
        btnPrint.setEnabled(false);

        // Cancels any other tagged request still pending, such as the config or discount lookups.
        OkHttpUtils.getInstance().cancelTag(this);

        OkHttpUtils.get().tag(this).url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();

                // 使能按钮点击
                btnPrint.setEnabled(true);
                showMsg(getString(R.string.time_out));
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();

                // 使能按钮点击
                btnPrint.setEnabled(true);
                Gson gson = new Gson();
                CreatePrintOrderResponse responseObj = gson.fromJson(response,  CreatePrintOrderResponse.class);
                // After success the button stays off for three more seconds; the Rx timer
                // re-enables it on the main thread.
                if (responseObj.isResult()) {
                    // 重新禁用按钮的点击3秒钟
                    btnPrint.setEnabled(false);
                    Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> btnPrint.setEnabled(true));

                    // A positive lack means balances did not cover the order, so the server's
                    // order id, lack and trdcstno go to payOrder. Otherwise the order is complete:
                    // an event is posted and the screen closes.
                    if (responseObj.getData().getOrderLack() > 0){
                        long orderId = responseObj.getData().getOrderId();
                        double lack = responseObj.getData().getOrderLack();
                        String dataSign = responseObj.getData().getTrdcstno();
                        payOrder(orderId, lack,dataSign);
                    } else {
                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                        showMsg("订单创建成功");

                        finish();
                    }
                } else {
                    showMsg(responseObj.getMsg());
                    // 该终端机需要实名认证
                    if(TextUtils.equals("该终端机需要实名认证,请升级新版本", responseObj.getMsg())) {
                        UIController.mBranch = 1;
                        ActivityUtils.startActivity(RealNameActivity.class);
                    }
                }
            }
        });
    }

    /**
     * 发起订单支付
     * @param orderId 　订单id
     */
    private void payOrder(long orderId,double orderLack,String dataSign) {
        // The payment id is the server order id, an underscore and a 12-digit yyMMddHHmmss stamp,
        // so repeated attempts for one order get different ids.
        String payOrderId = createOrderId(String.valueOf(orderId));
        Log.e("citiPay",orderId+"***"+orderLack+"***"+orderId);
        // Dispatch uses the checked radio, not paytype; with nothing checked no payment starts.
        switch (rgPayBy.getCheckedRadioButtonId()) {

            case R.id.rb_citi:
                // The SDK listener drives the progress indicator. Success broadcasts "pay_action"
                // and closes the screen; an error shows the RETMSG field.
                CitiPayOperator operator=new CitiPayOperator(PrintActivity.this, payOrderId, String.valueOf(orderLack), dataSign, new OpenBankSdk.OpenBankSdkListener() {
                    @Override
                    public void onStart() {//支付"开始的状态"
                        showProgress();
                    }
                    @Override
                    public void onFinish() {//支付"结束的状态"
                        hideProgress();
                    }
                    @Override
                    public void onError(JSONObject data) {//支付"失败"返回
                        hideProgress();
                        try {
                            showMsg(data.getString("RETMSG"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onResult(JSONObject data) {//支付"成功"返回
                        hideProgress();
                        showMsg("支付成功");
                        Intent intent = new Intent();
                        intent.setAction("pay_action");
                        sendBroadcast(intent);
                        finish();

                    }
                });
                operator.doPay();
                showMsg("正在跳转到中信银行全付通，请稍后...");
                break;
            case R.id.rb_weixin:
                // The static flag is cleared before paying; paySwitch 1 selects payForNeu instead
                // of pay.
                WXPayEntryActivity.isFromReCharge = false;
                WeiXinPayOperator weiXinPayOperator = new WeiXinPayOperator(this, payOrderId, String.valueOf(orderLack));
                if (paySwitch == 1) {
                    weiXinPayOperator.payForNeu();
                } else {
                    weiXinPayOperator.pay();
                }
                showMsg("正在跳转到微信，请稍后...");
                break;
            case R.id.rb_zhifubao:
                // The handler receives the result map. Status "9000" posts the event, broadcasts
                // "pay_action" and closes the screen; "8000" only shows a confirming message, and
                // any other status shows a failure message.
                AlipayNewOperator alipayOperator = new AlipayNewOperator(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        Log.e("app.example payResult", payResult.toString());
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                            Intent intent = new Intent();
                            intent.setAction("pay_action");
                            sendBroadcast(intent);
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            showMsg("订单信息确认中");
                        } else {
                            showMsg("支付失败");
                        }
                    }
                }, this, payOrderId, String.valueOf(orderLack));
                if (paySwitch == 1) {
                    alipayOperator.payNeu();
                } else {
                    alipayOperator.pay();
                }

                showMsg("正在跳转到支付宝，请稍后...");
                break;
            case R.id.rb_cmb:
                // The static sign is set to 2 before paying. The id pair from createCmbOrderId
                // supplies the order number and a millisecond time string.
                CmbPayActivity.fromCmbSign = 2;
                String[] strings = createCmbOrderId(String.valueOf(orderId));
                // Without the app installed, no payment starts; a web page for downloading the app
                // opens instead.
                if (isCMBAppInstalled) {
                    CmbpayOperator cmbOperator = new CmbpayOperator(this, String.valueOf(orderLack), strings[0], strings[1]);
                    cmbOperator.payForApp();
                    showMsg("正在跳转到招商银行，请稍后...");
                } else {
                    Intent intent_toCMB = new Intent();
                    intent_toCMB.putExtra("title", "下载招商银行APP");
                    intent_toCMB.putExtra("mUrl", "https://srvly01.cs.cmbchina.com/rlySrv?code=7y&cr=HjFFAmjuRFAeE01858005&rm=422547");
                    intent_toCMB.setClass(this, WebviewActivity.class);
                    startActivity(intent_toCMB);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成本地订单Id
     */
    private String createOrderId(String orderId) {
        // Uses the device locale and current time; the format has no milliseconds, so two calls in
        // the same second give the same id.
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        Date d = new Date();
        return orderId + "_" + f.format(d);
    }

    private String[] createCmbOrderId(String orderId) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        // One timestamp feeds both elements, so the formatted order suffix and the millisecond
        // time string always describe the same instant.
        long nowMillis = System.currentTimeMillis();
        String[] strings = new String[2];
        strings[0] = orderId + "_" + f.format(new Date(nowMillis)); // 订单编号
        strings[1] = nowMillis + ""; // 交易时间
        return strings;
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base class.
        super.onResume();
    }
}
