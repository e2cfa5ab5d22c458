/*
 * Shows the detail page for one feature (topic) document library and lets the user get it, buy it,
 * or open their orders. onCreate binds the views, then initData reads the library id and price
 * from the launching Intent, builds the document list and requests the detail over HTTP, and
 * loadBanner fills the optional banner from the current user. The response reaches setData, which
 * fills the list and text and sets buyStatus. buyStatus is the state shared with onViewClicked,
 * which uses it to choose among a free order request (gotoCreateOrder), the payment screen and the
 * order list. onOffsetChanged shows the toolbar only once the app bar is fully collapsed.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.FeatureFileLibDetailAdapter;
import com.norbetro.print.bean.CreateDocumentOrderResponse;
import com.norbetro.print.bean.FeatureDetailResp;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.article.DocBannerResp;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

import okhttp3.Call;

/**
 * 专题详情
 */

public class FeatureDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    public static final String TITLE_BAR = "titleBar";
    private FeatureFileLibDetailAdapter mFileAdapter;
    public static final int SELECTED_INDEX = 100;

    /**
     * Read from DOCUMENT_LIBRARY_ID, where 0 means no library was passed; it is reused for reloads
     * and for the payment screen.
     */
    private Long mFileId;//当前文件库ID
    /**
     * Feature price from FEATURE_PRICE. 0.0, the default when the extra is absent, is treated as
     * free throughout.
     */
    private Double price;
    private FeatureDetailResp mResp;

    public static final String DOCUMENT_LIBRARY_ID = "documentLibraryId";
    public static final String FEATURE_PRICE = "featurePrice";
    public static final String TITLE_IMG_URL = "titleImgUrl";
    private String titleBar;

    @BindView(R.id.file_lib_image)
    ImageView fileLibImage;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.flag_message)
    TextView flagMessage;
    @BindView(R.id.file_lib_title)
    TextView fileLibTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.doc_banner)
    ImageView docBanner;
    @BindView(R.id.cmb_img)
    ImageView cmbImg;
    @BindView(R.id.tv_yifengou)
    TextView tvYifengou;
    @BindView(R.id.look_num)
    TextView lookNum;
    @BindView(R.id.detail_message)
    AlignTextView detailMessage;
    @BindView(R.id.file_list)
    YDVerticalRecycleView fileList;
    @BindView(R.id.print_btn)
    RelativeLayout printBtn;
    @BindView(R.id.tv_shu)
    TextView tvShu;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.feature_price)
    TextView featurePrice;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;


    /**
     * Emptied on each print-button click; nothing shown here adds to it.
     */
    List<FeatureDetailResp.DataBean.DocumentsBean> waitPrintFiles = new ArrayList<>();

    /**
     * Nothing is taken from the Intent here; initData and setData read the extras themselves.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_detail);
        ButterKnife.bind(this);
        // initData runs before loadBanner, so the detail request is already sent when the banner
        // is set up.
        initData();
        loadBanner();
    }

    /**
     * Reads the banner as a JSON string stored on the current user. A null value, an empty string
     * or the literal text "null" all count as no banner, and then the banner and its spacer are
     * hidden.
     */
    private void loadBanner() {
        String docBanners = YDApplication.getCurrentUser().getDocumentBanner();
        if (docBanners == null || "".equals(docBanners) || "null".equals(docBanners)) {
            docBanner.setVisibility(View.GONE);
            tvBlank.setVisibility(View.GONE);
            return;
        }

        DocBannerResp.DataBean dataBean = parseJson(docBanners, DocBannerResp.DataBean.class);
        GlideApp.with(this)
                .load(UrlsDotNet.SERVER_URL + "/" + dataBean.getImageUrl())
                .centerInside()
                .into(docBanner);
        // Kept for onViewClicked, which opens jumpUrl in a web view titled bannerTitle when the
        // banner is tapped.
        this.bannerTitle = dataBean.getTitle();
        this.jumpUrl = dataBean.getJumpUrl();
        docBanner.setVisibility(View.VISIBLE);
        tvBlank.setVisibility(View.VISIBLE);
    }

    public void initData() {
        // The id is unboxed for the comparison below. With id 0 the method returns at once, so no
        // adapter, reload listener, app-bar listener or toolbar navigation is set up and no
        // request is made.
        mFileId = getIntent().getLongExtra(DOCUMENT_LIBRARY_ID, 0L);
        if (mFileId == 0) {
            return;
        }
        price = getIntent().getDoubleExtra(FEATURE_PRICE, 0.0);
        initAdapter();
        getDocDetail(mFileId);
        // The reload action of the failed or no-network state repeats the same request for the
        // same library.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                getDocDetail(mFileId);
            }
        });
        // Registers this activity, so scrolling the app bar drives onOffsetChanged.
        appBar.addOnOffsetChangedListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Loads the library detail for the current user. With no connection it shows the no-network
     * state and sends nothing. Otherwise it shows loading until the callback switches to success
     * or failed. On success setData runs before showLoadSuccess, so the content is filled in
     * before it is revealed.
     */
    public void getDocDetail(Long fileId) {
        if (!NetworkUtils.isConnected()) {
            stateLayout.showNoNetwork();
            return;
        }
        stateLayout.showLoading();
        String userId = YDApplication.getCurrentUser().getUserId();
        String url = Urls.getNewDocumentLibraryId(userId, fileId);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A failed request shows the failed state so the user can reload.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FeatureDetailResp libResp = parseJson(response, FeatureDetailResp.class);
                        // When the body does not parse to a response, neither state method is
                        // called.
                        if (libResp != null) {
                            if (libResp.isResult()) {
                                setData(libResp);
                                stateLayout.showLoadSuccess();
                            } else {
                                // A response that arrives but reports failure shows the server's
                                // message and then the failed state, which offers reload.
                                ToastUtil.toast(libResp.getMsg());
                                stateLayout.showLoadFailed();
                            }
                        }

                    }
                });
    }


    /**
     * Fills the page from a successful response and stores it in mResp. The print button appears
     * only when the documents list is non-null and has at least one entry. The header image and
     * title come from the Intent extras, not from the response.
     */
    public void setData(FeatureDetailResp detailResp) {
        if (ObjectUtils.isEmpty(detailResp)) {
            return;
        }
        mResp = detailResp;

        if (detailResp.getData() == null || detailResp.getData().getDocuments() == null
                || detailResp.getData().getDocuments().size() <= 0) {
            printBtn.setVisibility(View.GONE);
        } else {
            mFileAdapter.setNewData(detailResp.getData().getDocuments());
            printBtn.setVisibility(View.VISIBLE);
        }

        // The image is sized before Glide loads into it, with pic_null shown until the load
        // finishes.
        ImageUtil.setImageWidthAndHeightForRl(fileLibImage, 0);
        Glide.with(this)
                .load(UrlsDotNet.SERVER_URL + "/" + getIntent().getStringExtra(TITLE_IMG_URL))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.pic_null))
                .into(fileLibImage);
        titleBar = getIntent().getStringExtra(TITLE_BAR);
        tvTitle.setText(titleBar != null ? titleBar : "");
        // For example, price 0.0 shows "FREE" and price 9.9 shows "￥9.9".
        featurePrice.setText(price == 0 ? "FREE" : "￥" + price);


        // Without a data block the description and the buy state are left as they were, so
        // buyStatus keeps its earlier value, 0 on the first call.
        if (detailResp.getData() == null) {
            return;
        }
        if (!TextUtils.isEmpty(detailResp.getData().getLibraryContent())) {
            String description = detailResp.getData().getLibraryContent();
            if (!TextUtils.isEmpty(description)) {
                // Turns the two-character sequence backslash plus n in the server text into a real
                // line break. For example "a\nb" as typed text becomes two lines.
                libraryContent = description.replace("\\n", "\n");
                detailMessage.setText(libraryContent != null ? libraryContent : "");
            }
        }

        // Chooses buyStatus. Not purchased and free gives 0. Not purchased, paid and the user is
        // VIP gives 0, and the VIP badge views are shown. Not purchased, paid and not VIP gives 1.
        // Purchased (any nonzero value) gives 2, and the price is hidden.
        if (detailResp.getData().getPurchased() == 0) {
            if (price == 0) {
                buyStatus = 0;
                //专题文档免费，对应文档免费
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
                layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
                tvPrint.setLayoutParams(layoutParams);//layoutParams设置给"控件"
                tvPrint.setText("免费获取文档");
            } else {
                if (YDApplication.getCurrentUser().isVip()) {//如果有VIP且专题费用不为0
                    cmbImg.setVisibility(View.VISIBLE);
                    tvYifengou.setVisibility(View.VISIBLE);
                    tvShu.setVisibility(View.VISIBLE);
                    tvPrint.setText("免费获取文档");
                    buyStatus = 0;
                } else {//如果是非VIP，且专题费用不为0
                    cmbImg.setVisibility(View.GONE);
                    tvYifengou.setVisibility(View.GONE);
                    tvShu.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
                    layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
                    tvPrint.setLayoutParams(layoutParams);//layoutParams设置给"控件"
                    tvPrint.setText("购买专题文档");
                    buyStatus = 1;
                }


            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
            layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
            tvPrint.setLayoutParams(layoutParams);//layoutParams设置给"控件"
            tvPrint.setText("查看已购专题文档");
            featurePrice.setVisibility(View.GONE);
            buyStatus = 2;
        }

    }

    private String bannerTitle, jumpUrl;
    /**
     * Set only by setData and read by the print-button handler.
     */
    private int buyStatus = 0;//购买状态（0为免费获取，1为购买专题文档，2为查看已购文档）
    private String libraryContent;


    private void initAdapter() {
        // Turns off nested scrolling on the list, so it does not drive nested scrolling itself.
        fileList.setNestedScrollingEnabled(false);
        mFileAdapter = new FeatureFileLibDetailAdapter(this);
        fileList.setAdapter(mFileAdapter);
        fileList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap logs a usage event, then opens the single document's detail, passing its
                // file id and the feature price, not a per-document price.
                UMStatsService.functionStats(FeatureDetailActivity.this, "feature_detail_to_document");
                Intent intent = new Intent();
                intent.setClass(FeatureDetailActivity.this, FeatureDocumentDetailActivity.class);
                intent.putExtra("fileId", mFileAdapter.getItem(position).getDocumentFileId());
                intent.putExtra("filePrice", price);
                startActivity(intent);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @OnClick({R.id.back_btn, R.id.doc_banner, R.id.print_btn})
    public void onViewClicked(View view) {
        // The three ids here match the views that the binding attaches click listeners to.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.doc_banner:
                Intent intent = new Intent(FeatureDetailActivity.this, WebviewActivity.class);
                intent.putExtra("title", bannerTitle);
                intent.putExtra("mUrl", jumpUrl);
                startActivity(intent);
                break;
            case R.id.print_btn:
                // Every buyStatus branch below starts with this list empty.
                waitPrintFiles.clear();

                if (buyStatus == 0) {
                    //免费获取
                    gotoCreateOrder();
                } else if (buyStatus == 1) {
                    //购买
                    Intent toPayIntent = new Intent();
                    // The payment screen gets the library id as fileId, the title from the Intent
                    // as fileName, and fileType 2. This page then finishes, so going back does not
                    // return here.
                    toPayIntent.putExtra("fileId", mFileId);
                    toPayIntent.putExtra("filePrice", price);
                    toPayIntent.putExtra("fileName", titleBar);
                    toPayIntent.putExtra("fileType", 2);
                    toPayIntent.setClass(FeatureDetailActivity.this, DocumentPayActivity.class);
                    startActivity(toPayIntent);
                    finish();
                } else {
                    UMStatsService.functionStats(FeatureDetailActivity.this, "feature_detail_to_order");
                    //查看订单
                    Intent orderIntent = new Intent();
                    orderIntent.setClass(FeatureDetailActivity.this, MyDocumentOrderActivity.class);
                    startActivity(orderIntent);
                }

                break;
        }
    }


    /**
     * Sends a zero-cost order request for the library, used when buyStatus is 0. The id is read
     * again from the Intent and equals mFileId. price is passed in two argument positions, along
     * with 0, 2 and the user's library school id. A progress dialog covers the request and is
     * hidden on both paths.
     */
    private void gotoCreateOrder() {
        UserBean userBean = YDApplication.getCurrentUser();
        String userID = userBean.getUserId();
        String schoolID = userBean.getLibrarySchoolId();
        long id = getIntent().getLongExtra(DOCUMENT_LIBRARY_ID, 0);
        String url = Urls.gotoBuyDocument(
                userID,
                id,
                0,
                price,
                price,
                2,
                schoolID);

        showProgress();
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only hides the progress dialog, with no message and no
                        // state change.
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CreateDocumentOrderResponse resp = parseJson(response, CreateDocumentOrderResponse.class);
                        // On a parsed success the user sees the success message, is sent to the
                        // order list, and this page finishes. A failed parse and a result reported
                        // as false both show the failure message.
                        if (resp != null && resp.isResult()) {
                            showMsg("购买成功");
                            Intent intent = new Intent();
                            intent.setClass(FeatureDetailActivity.this, MyDocumentOrderActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showMsg("购买失败");
                        }
                    }
                });


    }

    /**
     * i is the app bar's vertical offset, which is 0 when fully expanded and negative as it
     * collapses. For example, with a total scroll range of 300, an offset of -150 hides the
     * toolbar, while -300 gives abs 300, which is not below 300, so the toolbar is shown.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

        if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

    }
}
