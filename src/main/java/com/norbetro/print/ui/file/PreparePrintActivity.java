/*
 * Shows the print options for a scanned file (layout, copies, page range, single or double sided),
 * recalculates the price after each change, and creates the print order with an HTTP GET.
 * handleIntent stores the scan response, the file's page count and the printer's per-sheet prices.
 * onCreate then binds the views, builds the layout grid in init and runs a first calculatePrice.
 * init relies on mScanPrintResponse already being set; without it, it stops before building the
 * grid and wiring the listeners. A successful order either closes the screen or, when the server
 * reports a shortfall, starts a WeChat or Alipay payment for that amount.
 */
package com.norbetro.print.ui.file;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.wxapi.WXPayEntryActivity;
import com.norbetro.print.alipay.AlipayNewOperator;
import com.norbetro.print.alipay.PayResult;
import com.norbetro.print.bean.CreatePrintOrderResponse;
import com.norbetro.print.bean.PrintFormat;
import com.norbetro.print.bean.ScanPrintResponse;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.account.realname.UIController;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.print.PrintUtil;
import com.norbetro.print.weixinPay.WeiXinPayOperator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 打印文件信息页
 */
public class PreparePrintActivity extends BaseActivity {

    /**
     * Every view below is bound by ButterKnife.bind in onCreate, so none of these fields may be
     * touched before that call.
     */
    @BindView(R.id.rv_plate_type)
    RecyclerView rvPlateType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_prepare_print)
    LinearLayout activityPreparePrint;
    @BindView(R.id.ed_copies)
    EditText edCopies;
    @BindView(R.id.btn_minus)
    Button btnMinus;
    @BindView(R.id.btn_plus)
    Button btnPlus;
    @BindView(R.id.ed_page_range)
    EditText edPageRange;
    @BindView(R.id.rg_single_sided)
    RadioGroup rgSingleSided;
    @BindView(R.id.rb_single)
    RadioButton rbSingle;
    @BindView(R.id.rb_sided)
    RadioButton rbSided;
    @BindView(R.id.view_setting)
    View viewSetting;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rg_pay_by)
    RadioGroup rgPayBy;
    @BindView(R.id.ll_pay_by)
    LinearLayout llPayBy;
    @BindView(R.id.btn_print)
    Button btnPrint;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_paper_count)
    TextView tvPaperCount;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_recover)
    TextView tvRecover;
    @BindView(R.id.tv_sin_or_double_page)
    TextView tvSinOrDoublePage;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_pay_with_balance)
    TextView tvPayWithBalance;
    @BindView(R.id.tv_pay_with_rmb)
    TextView tvPayWithRmb;

    //接收数据源
    private ScanPrintResponse mScanPrintResponse;
    //排版格式预览数据源
    private List<PrintFormat> mPrintFormat;
    //排版预览适配器
    private BaseQuickAdapter<PrintFormat, BaseViewHolder> mAdapter;

    /**
     * Request tag that the Handler below compares with the "requestTag" int in a message Bundle;
     * only this value is acted on.
     */
    private final int CREATE_PRINT_ORDER = 10001;

    // 排版格式,名称
    private String[] mFormatNameArray = new String[]{
            "默认", "横向2页", "横向3页", "横向4页", "横向6页",
            "横向9页", "纵向4页", "纵向6页", "纵向9页",};
    // 排版格式,图标
    private int[] mFormatIconArray = new int[]{
            R.drawable.bg_ver_1_page, R.drawable.bg_hro_2_page, R.drawable.bg_hro_3_page,
            R.drawable.bg_hro_4_page, R.drawable.bg_hro_6_page, R.drawable.bg_hro_9_page,
            R.drawable.bg_ver_4_page, R.drawable.bg_ver_6_page, R.drawable.bg_ver_9_page,
    };
    //最大页数
    private int mPageMaxNum = 1;
    //单面黑白价格
    private BigDecimal mPaperSinglePrice = new BigDecimal("0.1");
    //双面黑白价格
    private BigDecimal mPaperSidedPrice = new BigDecimal("0.2");
    //帐户余额
    private BigDecimal mBalance = new BigDecimal("0.00");

    /**
     * Binding must come before init, which configures the bound views. calculatePrice runs after
     * init because getFormat walks mPrintFormat, and init creates that list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_print);
        ButterKnife.bind(this);
        init();
        calculatePrice();
    }

    /**
     * 初始化界面
     */
    private void init() {
        tvTitle.setText("文件打印");

        // The copies cursor stays hidden until the field is tapped.
        edCopies.setCursorVisible(false);
        edCopies.setOnClickListener(v -> edCopies.setCursorVisible(true));

        // The list is created before the null check, so getFormat still works and returns 1 when
        // no scan response arrived.
        mPrintFormat = new ArrayList<>();
        if (null == mScanPrintResponse) {
            return;
        }
        // Extracts the suffix from the last dot: "report.pptx" gives index 6 and ".pptx". A name
        // with no dot gives -1, clamped to 0, so the whole name is compared.
        String fileName = mScanPrintResponse.getData().getFile().getFileName();
        int index = fileName.lastIndexOf(".");
        if (index <= 0) {
            index = 0;
        }
        String fileSuffix = fileName.substring(index);

        int defaultIndex = 0;  //默认排版
        // Index 4 is the fifth entry, "横向6页", with format id 5.
        if (fileSuffix.equalsIgnoreCase(".ppt") || fileSuffix.equalsIgnoreCase(".pptx")) {
            defaultIndex = 4;  //默认设置成横向6页
        }

        // Format ids are 1-based (i + 1), and the icon for each entry is read at the same index,
        // so the name and icon arrays must keep the same length and order.
        for (int i = 0; i < mFormatNameArray.length; i++) {
            PrintFormat format = new PrintFormat();
            format.setFormatId(i + 1);
            format.setFormatName(mFormatNameArray[i]);
            format.setFormatIcon(mFormatIconArray[i]);
            if (i == defaultIndex) {
                format.setSelected(true);
            } else {
                format.setSelected(false);
            }

            mPrintFormat.add(format);
        }
        // Each cell shows its icon and name, and the selected look comes from setSelected on both
        // views.
        mAdapter = new BaseQuickAdapter<PrintFormat, BaseViewHolder>(R.layout.item_plate_type, mPrintFormat) {
            @Override
            protected void convert(BaseViewHolder helper, PrintFormat item) {
                helper.setImageResource(R.id.img_plate_icon, item.getFormatIcon());
                helper.setText(R.id.tv_plate_name, item.getFormatName());
                helper.getView(R.id.img_plate_icon).setSelected(item.isSelected());
                helper.getView(R.id.tv_plate_name).setSelected(item.isSelected());

                // On a tap, only the item at the tapped position is marked selected and every
                // other item is cleared. The selection is logged, the grid is rebound and the
                // price is recalculated. getAdapterPosition is read at tap time, so it reflects
                // the current position.
                helper.getView(R.id.img_plate_icon).setOnClickListener(v -> {
                    for (int i = 0; i < mPrintFormat.size(); i++) {
                        if (i == helper.getAdapterPosition()) {
                            mPrintFormat.get(i).setSelected(true);
                            addPlateStatistics(i);
                        } else {
                            mPrintFormat.get(i).setSelected(false);
                        }
                    }
                    // Passes the same list back to the adapter so every cell is redrawn with its
                    // new selected state.
                    mAdapter.setNewData(mPrintFormat);

                    calculatePrice();
                });
            }
        };
        rvPlateType.setAdapter(mAdapter);
        // Three-column grid. Nested scrolling is off so the list scrolls with its parent.
        rvPlateType.setLayoutManager(new GridLayoutManager(this, 3));
        rvPlateType.setNestedScrollingEnabled(false);

        // 设置单双面监听事件
        rgSingleSided.setOnCheckedChangeListener((group, checkedId) -> {
            // Updates the side label and logs the choice, then reprices for the new page type.
            switch (checkedId) {
                case R.id.rb_single:
                    tvSinOrDoublePage.setText("单面打印");
                    UMStatsService.functionStats(this, "print_choosesingle");
                    break;
                case R.id.rb_sided:
                    tvSinOrDoublePage.setText("双面打印");
                    UMStatsService.functionStats(this, "print_choosedouble");
                    break;
            }

            calculatePrice();
        });

        // 设置打印份数EditText Change事件
        edCopies.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before each edit, so an out-of-range value can be rolled
            // back.
            String beforeStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is left alone and not repriced; calculatePrice itself treats
                // empty as the hint "1".
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Caps copies at 100. Typing a 0 after "100" gives "1000", which is replaced by
                // "100" with the cursor moved to the end.
                if (Integer.parseInt(s.toString()) > 100) { //最多允许打印100份
                    edCopies.setText(beforeStr);
                    edCopies.setSelection(beforeStr.length());
                }
                // A value below 1, such as "0", is also replaced by the previous text, but the
                // cursor is not moved here.
                if (Integer.parseInt(s.toString()) < 1) {
                    edCopies.setText(beforeStr);
                }
                calculatePrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置打印页码范围EditText 内容变化事件
        edPageRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reprices only when PrintUtil.isLegalRange accepts the text; otherwise the last
                // shown price stays on screen.
                if (PrintUtil.isLegalRange(s.toString())) {
                    calculatePrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These hints also act as defaults, because calculatePrice and createOrder read a hint
        // whenever its field is empty.
        edCopies.setHint("1");
        // With page count 12 the range hint is "1-12", with 50 it is capped at "1-30", and with 0
        // it is "0-0".
        if (mPageMaxNum < 1) {
            edPageRange.setHint("0-0");
        } else {
            if (mPageMaxNum > 30) {
                edPageRange.setHint("1-30");
            } else {
                edPageRange.setHint("1-" + String.valueOf(mPageMaxNum));
            }
        }
    }

    /**
     * Maps grid position 0..8 to the stats events "print_style1".."print_style9"; any other
     * position logs nothing.
     */
    private void addPlateStatistics(int i) {
        switch (i) {
            case 0:
                UMStatsService.functionStats(this, "print_style1");
                break;
            case 1:
                UMStatsService.functionStats(this, "print_style2");
                break;
            case 2:
                UMStatsService.functionStats(this, "print_style3");
                break;
            case 3:
                UMStatsService.functionStats(this, "print_style4");
                break;
            case 4:
                UMStatsService.functionStats(this, "print_style5");
                break;
            case 5:
                UMStatsService.functionStats(this, "print_style6");
                break;
            case 6:
                UMStatsService.functionStats(this, "print_style7");
                break;
            case 7:
                UMStatsService.functionStats(this, "print_style8");
                break;
            case 8:
                UMStatsService.functionStats(this, "print_style9");
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra "scan_print_response" supplies all file, printer and user data for this
        // screen.
        mScanPrintResponse = (ScanPrintResponse) intent.getSerializableExtra("scan_print_response");
        if (null == mScanPrintResponse) {
            return;
        }
        ScanPrintResponse.DataBean.FileBean file = mScanPrintResponse.getData().getFile();
        ScanPrintResponse.DataBean.PrinterBean printer = mScanPrintResponse.getData().getPrinter();
        ScanPrintResponse.DataBean.UserBean user = mScanPrintResponse.getData().getUser();
        // 填充数据源
        if (null != file && null != printer && null != user) {
            mPageMaxNum = file.getFilePageCount();
            mPaperSinglePrice = printer.getPrintPriceSingle();
            mPaperSidedPrice = printer.getPrintPriceDouble();
        }
    }

    /**********************
     * @param userBean
     * @param isSinglePage 是否单面打印
     */
    public BigDecimal getRmb(ScanPrintResponse.DataBean.UserBean userBean, Integer isSinglePage) {
        // Returns the user's usable funds: getRmb plus getSysCash converted at the current
        // per-sheet price. For double-sided printing, the converted amount is halved and truncated
        // to 2 decimals. Example: sysCash 3 and rmb 1.00 give 3 × 0.1 = 0.3 single, or 3 × 0.2 / 2
        // = 0.30 double, so 1.30 either way. A null user shows a message and returns 0.
        if (userBean == null) {
            showMsg("无法获取到用户信息");
            return new BigDecimal(0);
        }

        BigDecimal sysRmb = new BigDecimal(0);

        //是否单面打印
        if (isSinglePage == 1) {
            sysRmb = userBean.getSysCash().multiply(mPaperSinglePrice);
        } else {
            sysRmb = userBean.getSysCash().multiply(mPaperSidedPrice).divide(new BigDecimal(2), 2, RoundingMode.DOWN);
        }
        return userBean.getRmb().add(sysRmb);
    }

    /**
     * 修改打印份数
     *
     * @param isAdd 是否加加
     */
    private void editCopies(boolean isAdd) {
        // An empty field counts as its hint "1". The result is kept within 1..100, so pressing
        // plus at 100 or minus at 1 leaves the value unchanged.
        final int copies = Integer.parseInt(
                TextUtils.isEmpty(edCopies.getText().toString()) ?
                        edCopies.getHint().toString() : edCopies.getText().toString());
        int result;
        if (isAdd) {
            if (copies < 100) {  //最多允许打印100份
                result = copies + 1;
            } else {
                result = copies;
            }
        } else {
            if (copies > 1) {
                result = copies - 1;
            } else {
                result = copies;
            }
        }
        // setText also triggers the copies TextWatcher, which runs its own range checks and
        // reprice before the explicit call below.
        edCopies.setText(String.valueOf(result));
        edCopies.setSelection(String.valueOf(result).length());
        calculatePrice();
    }

    /**
     * 是否显示打印设置
     *
     * @param visible true：显示  false：隐藏
     */
    private void showSetting(boolean visible) {
        // Expanding shows the settings and the collapse link and hides the expand link; collapsing
        // does the reverse.
        viewSetting.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvExpand.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvRecover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_back, R.id.btn_minus, R.id.btn_plus,
            R.id.tv_expand, R.id.tv_recover, R.id.btn_print, R.id.btn_cancel, R.id.tv_discount_detail})
    public void onClick(View view) {
        // Back and cancel both just close the screen.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_minus:
                editCopies(false);
                break;
            case R.id.btn_plus:
                editCopies(true);
                break;
            case R.id.tv_expand:
                showSetting(true);
                break;
            case R.id.tv_recover:
                showSetting(false);
                break;
            case R.id.btn_print:
                print();
                break;
            case R.id.tv_discount_detail:
                // 跳转到使用规则页面
                goToDiscountDetails();
                break;
        }
    }

    private void goToDiscountDetails() {
        // Opens the usage rules page in WebviewActivity, passing the title and the URL as the
        // "title" and "mUrl" extras.
        Intent intent = new Intent(this, WebviewActivity.class);
        String url = ApiCommon.getDiscountAgreement();
        intent.putExtra("title", "使用规则");
        intent.putExtra("mUrl", url);
        startActivity(intent);
    }

    /**
     * 调用接口创建订单，不需要本地生成订单信息
     */
    private void print() {
        // Only calls createOrder; the server builds the order, not the app.
        createOrder();
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Without a scan response, nothing is sent. The query carries the file and printer ids, 1
        // for single-sided or 0 for double, and the copies (text, or hint when empty). It also
        // carries the format id and the raw page-range text, which is sent as an empty string when
        // the field is empty.
        if (null == mScanPrintResponse) {
            return;
        }
        //直接使用上一个页面返回的参数
        String url = Urls.createPrintOrder(
                mScanPrintResponse.getData().getFile().getFileId(),
                mScanPrintResponse.getData().getPrinter().getPrinterId(),
                rbSingle.isChecked() ? 1 : 0,
                Integer.parseInt(TextUtils.isEmpty(edCopies.getText().toString()) ?
                        edCopies.getHint().toString() : edCopies.getText().toString()),
                getFormat(),
                edPageRange.getText().toString());
        showProgress();
        // The print button stays disabled while the request is in flight. cancelTag(this) drops
        // any earlier request tagged with this activity before the new one starts.
        btnPrint.setEnabled(false);
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils.get().tag(this).url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure re-enables printing and shows the timeout string.
                hideProgress();
                btnPrint.setEnabled(true);
                showMsg(getString(R.string.time_out));
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                btnPrint.setEnabled(true);
                // The JSON body is parsed into CreatePrintOrderResponse. A false result shows the
                // server message.
                CreatePrintOrderResponse orderResponse = new Gson().fromJson(response, CreatePrintOrderResponse.class);
                if (!orderResponse.isResult()) {
                    showMsg(orderResponse.getMsg());
                    //判断需要实名认证，跳转到实名认证界面
                    if (TextUtils.equals("该终端机需要实名认证,请升级新版本", orderResponse.getMsg())) {
                        UIController.mBranch = UIController.BRANCH_PRINT;
                        ActivityUtils.startActivity(RealNameActivity.class);
                    }
                } else {
                    // After a successful order, the button is disabled again and re-enabled on the
                    // main thread after 3 seconds, so it cannot be tapped again at once.
                    btnPrint.setEnabled(false);
                    Observable.timer(3, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    btnPrint.setEnabled(true);
                                }
                            });

                    // 需要补差价
                    if (orderResponse.getData().getOrderLack() > 0) {
                        long orderId = orderResponse.getData().getOrderId();
                        double diffMoney = orderResponse.getData().getOrderLack();
                        payOrder(orderId, diffMoney);
                    } else {
                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                        // 正常生成订单
                        showMsg("订单创建成功");
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Reads "requestTag" and "responseStr" from each message's Bundle and passes them to
     * handleResponse.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            handleResponse(data.getInt("requestTag"), data.getString("responseStr"));
        }

        /**
         * 处理响应
         *
         * @param requestTag
         * @param responseStr
         */
        private void handleResponse(int requestTag, String responseStr) {
            // Follows the same success and shortfall rules as createOrder's onResponse, but uses
            // Tools.makeToast and does not touch the print button or the real-name flow.
            if (requestTag == CREATE_PRINT_ORDER) {//创建订单
                hideProgress();
                CreatePrintOrderResponse orderResponse = new Gson().fromJson(responseStr, CreatePrintOrderResponse.class);
                if (!orderResponse.isResult()) {
                    showMsg(orderResponse.getMsg());
                } else {
                    // 需要补差价
                    if (orderResponse.getData().getOrderLack() > 0) {
                        Tools.makeToast(PreparePrintActivity.this, "需要支付");
                        long orderId = orderResponse.getData().getOrderId();
                        double diffMoney = orderResponse.getData().getOrderLack();
                        payOrder(orderId, diffMoney);
                    } else {
                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                        // 正常生成订单
                        Tools.makeToast(PreparePrintActivity.this, "订单创建成功");
                        finish();
                    }
                }
            }
        }
    };

    /**
     * 补差价逻辑：调用支付页面
     *
     * @param orderId
     * @param diffMoney
     */
    private void payOrder(long orderId, double diffMoney) {
        // The payment subject is the order id with a timestamp suffix. The checked radio button
        // picks the channel; if neither is checked, no payment starts. diffMoney is sent as its
        // String.valueOf text, for example 0.5 becomes "0.5".
        String subject = createOrderId(String.valueOf(orderId));
        switch (rgPayBy.getCheckedRadioButtonId()) {
            case R.id.rb_weixin:
                //非充值支付
                WXPayEntryActivity.isFromReCharge = false;
                new WeiXinPayOperator(PreparePrintActivity.this, subject, String.valueOf(diffMoney)).pay();
                showMsg("正在跳转到微信，请稍后...");
                break;
            case R.id.rb_zhifubao:
                new AlipayNewOperator(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The Alipay result arrives as a map in msg.obj and is wrapped in
                        // PayResult.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // "9000" leads to the success path: it posts SIGN_IN_SUCCESS, opens
                        // MainActivity with "currentIndex" 1 and closes this screen. "8000" shows
                        // the result-still-being-confirmed message, and any other status shows the
                        // failure message.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.SIGN_IN_SUCCESS));
                            Tools.makeToast(PreparePrintActivity.this, R.string.pay_success);
                            // 支付成功，跳转页面
                            Intent intent = new Intent(PreparePrintActivity.this, MainActivity.class);
                            intent.putExtra("currentIndex", 1);
                            startActivity(intent);
                            finish();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Tools.makeToast(PreparePrintActivity.this, R.string.confirming_pay_result);
                        } else {
                            Tools.makeToast(PreparePrintActivity.this, R.string.pay_failed);
                        }
                    }
                }, PreparePrintActivity.this, subject, String.valueOf(diffMoney)).pay();
                showMsg("正在跳转到支付宝，请稍后...");
                break;
        }
    }

    /**
     * 生成带时间戳的订单号
     */
    private String createOrderId(String orderId) {
        // Appends "_" and a 12-digit local yyMMddHHmmss stamp, so order 123 becomes "123_"
        // followed by twelve digits.
        return orderId + "_" + new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 计算需支付的金额
     */
    private void calculatePrice() {
        // Empty copies and page-range fields fall back to their hints. The page type is 1 for
        // single and 0 for double, and stays 1 if neither button is checked.
        int copies = Integer.parseInt(TextUtils.isEmpty(edCopies.getText().toString()) ?
                edCopies.getHint().toString() : edCopies.getText().toString());
        int pageType = 1;    // 1：单面   0：双面
        switch (rgSingleSided.getCheckedRadioButtonId()) {
            case R.id.rb_single:  //单面
                pageType = 1;
                break;
            case R.id.rb_sided:
                pageType = 0;
                break;
        }
        int pageTemplate = getFormat();
        String rangeString = TextUtils.isEmpty(edPageRange.getText().toString()) ?
                edPageRange.getHint().toString() : edPageRange.getText().toString();
        int paperCount = 0;
        try {
            // The sheet count comes from PrintUtil.getPaperCount. A thrown exception shows a range
            // error, and a count of 0 returns early, so the previous figures stay on screen.
            paperCount = PrintUtil.getPaperCount(copies, pageType, pageTemplate, 10, rangeString);
        } catch (Exception e) {
            showMsg("请输入正确的页码范围");
        }
        if (paperCount == 0) {
            return;
        }
        BigDecimal paperCountDecimal = new BigDecimal(paperCount);

        //实际支付需要的金额
        BigDecimal orderPrice = null;
        // The order price is sheets × per-sheet price for the chosen side, for example 5
        // single-sided sheets at 0.1 cost 0.5.
        if (pageType == 1) {//单面
            orderPrice = paperCountDecimal.multiply(mPaperSinglePrice);
        } else {
            orderPrice = paperCountDecimal.multiply(mPaperSidedPrice);
        }

        //用户原有金额
        BigDecimal myAvailableMoney = getRmb(mScanPrintResponse.getData().getUser(), pageType);
        BigDecimal currRmb = new BigDecimal(0);  //还需要的金额
        if (myAvailableMoney.compareTo(orderPrice) >= 0) { //可用金额 >= 需要付的金额
            //无需用现金支付
            currRmb = new BigDecimal(0);
            llPayBy.setVisibility(View.GONE);
            //余额只抵扣订单金额
            myAvailableMoney = orderPrice;
        } else {
            //需要用现金支付
            currRmb = orderPrice.subtract(myAvailableMoney);

            llPayBy.setVisibility(View.VISIBLE);
            tvPayWithRmb.setVisibility(View.VISIBLE);
        }

        tvPaperCount.setText(String.valueOf(paperCount));

        // The listed price is twice the order price, and the discount line subtracts one order
        // price. For 0.5 that shows "¥ 1.00" and "¥ -0.50", so list minus discount equals what is
        // charged.
        tvOrderPrice.setText("¥ " + orderPrice.setScale(2).multiply(new BigDecimal(2)));
        tvDiscountMoney.setText("¥ -" + orderPrice.setScale(2));
        tvPayWithBalance.setText("¥ -" + myAvailableMoney.setScale(2));
        tvPayWithRmb.setText("¥ " + currRmb.setScale(2));
    }

    /**
     * 获取当前选择的页面格式
     *
     * @return
     */
    private int getFormat() {
        // Returns the id of the last selected format, or 1 if none is selected.
        int result = 1;
        for (PrintFormat format : mPrintFormat) {
            if (format.isSelected()) {
                result = format.getFormatId();
            }
        }
        return result;
    }
}
