/*
 * Runs the daily sign-in screen. It shows the streak and balance from the response passed in the
 * intent, then chains network calls that decide whether a special red middle card is added to a
 * grid of flip cards. initCmbMsg either builds the cards directly or first runs initCmbSign and
 * then checkIfcmbUser, which sets cmbactivity, signlebi and iscmbuser before initResouce reads
 * them. Tapping a card sends a flop request. The card index and balance text are updated from the
 * reply.
 */
package com.norbetro.print.ui.account.signin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.LogUtils;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.SignActivityBean;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.ui.account.signin.interfac.SignInViewInterface;
import com.norbetro.print.ui.account.signin.model.SignInInfoResp;
import com.norbetro.print.ui.account.signin.model.UserFlopResp;
import com.norbetro.print.ui.account.signin.model.YdAward;
import com.norbetro.print.ui.account.signin.model.YdSignConfig;
import com.norbetro.print.ui.account.signin.view.YDSignInDialogNew;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SignWebViewActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.ui.wallet.GridSpacingItemDecoration;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.base.SignInView;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements SignInViewInterface {
    /**
     * Response passed in through the SIGN_IN_RESPONSE extra; initView reads its getObj() for the
     * balance and for whether today is already signed.
     */
    private SignInInfoResp mSignInResponse;

    /**
     * Streak count used by initView; stays 0 when the intent has no usable response.
     */
    private int mReginNum = 0;
    private YdAward mAward;
    private YdSignConfig mSignConfig;

    /**
     * Card index saved by the click listener; the flop reply flips the card at this index, not at
     * the index captured by getUserFlop.
     */
    public int mPosition ;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.regin_num_tv)
    TextView reginNumTv;
    @BindView(R.id.le_bi_num_tv)
    TextView leBiNumTv;
    @BindView(R.id.rv_values)
    YDGridRecycleView rvValues;
    @BindView(R.id.sign_in_view)
    SignInView signInView;
    @BindView(R.id.img_signactivity)
    ImageView img_signactivity;
    private CardAdapter mAdapter;

    /**
     * Six card models built by initResouce; positions 0, 1 and 3 to 5 share one CardModel
     * instance.
     */
    private ArrayList<CardModel> mData;
    private int tryNum = 0;
    /**
     * Set to true by initCmbSign in both of its branches; it makes initResouce put a red card at
     * index 2 and use the extended CardAdapter constructor.
     */
    private boolean cmbactivity = false;
    /**
     * Set only by loadSignActivity when the banner is shown; goActivity appends the user id to it.
     */
    private String signactivityurl;//签到活动的网址
    private String signtitle;
    private boolean usersignflag = false;
    /**
     * Coins shown on the red card. It is the server's syscash when that is non-zero, otherwise 1
     * if signcount is above 0 and 10 if it is 0.
     */
    private int signlebi = 0;
    /**
     * Set by checkIfcmbUser from a non-zero data value; it decides whether tapping card 2 opens
     * the free-print dialog or flips the card.
     */
    private boolean iscmbuser = false;

    /**
     * Extra key under which a serialized SignInInfoResp is read in handleIntent.
     */
    public static String SIGN_IN_RESPONSE = "signInResponse";

    public static String REGIN_NUM = "reginNum";

    public static String AWARD = "award";

    @Override
    protected void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent: ");
        // Without a response or its obj the screen shows a toast and finishes, and the award and
        // config fields stay null.
        mSignInResponse = (SignInInfoResp)intent.getSerializableExtra(SIGN_IN_RESPONSE);
        if(mSignInResponse == null || mSignInResponse.getObj() == null){
            ToastUtil.toast("获取数据失败...");
            this.finish();
        }else {
            mReginNum = mSignInResponse.getObj().getReginNum();
            mAward = mSignInResponse.getObj().getAward();
            mSignConfig = mSignInResponse.getObj().getSignConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // The layout and ButterKnife binding must come before initView, because initView writes to
        // the bound text views.
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        tvTitle.setText("每日签到");
        tvOperation.setText("规则");
        initView();
        // initView uses only intent data, while initCmbMsg starts the network chain that
        // eventually fills the card grid.
        initCmbMsg();
    }

    private void initCmbMsg() {
        showProgress();
        String url = Urls.getCmbMsg_new(YDApplication.getCurrentUser().getUserId());
        // Drops any request still pending under this activity's tag before starting the chain.
        OkHttpUtils.getInstance().cancelTag(SignInActivity.this);
        OkHttpUtils.get()
                .tag(SignInActivity.this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the progress indicator is hidden; neither the banner nor
                        // the cards are loaded on this path.
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        // The banner load starts on every successful HTTP reply, whatever the JSON
                        // holds.
                        loadSignActivity();
                        try {
                            String msg_data;
                            JSONObject json = new JSONObject(response);
                            Boolean success = json.getBoolean("result");
                            // Plain cards are built when the result is false, the data is empty,
                            // the activity type is not 2, or the JSON is malformed; only type 2
                            // takes the extra initCmbSign step.
                            if (success) {
                                msg_data = json.optString("data");
                                if (msg_data == null || TextUtils.isEmpty(msg_data)) {
                                    initResouce();
                                } else {
                                    JSONObject data_json = new JSONObject(msg_data);
                                    if (data_json.getInt("activityType") == 2) {
                                        /**
                                         * 该活动类型为每日签到活动型
                                         */
                                        initCmbSign();
                                    } else {
                                        initResouce();
                                    }
                                }
                            } else {
                                initResouce();
                            }
                        } catch (JSONException e) {
                            initResouce();
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void initCmbSign() {
        String url = UrlsDotNet.getCmbSignUrl();
        OkHttpUtils.get()
                .tag(SignInActivity.this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showMsg("网络有点问题，再刷新试试");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If result is false, msg_data is empty and new JSONObject("") throws; the
                        // catch leaves the flags as they were, and checkIfcmbUser still runs
                        // below.
                        try {
                            String msg_data;

                            JSONObject json = new JSONObject(response);
                            Boolean success = json.getBoolean("result");
                            if (success) {
                                msg_data = json.getString("data");
                            } else {
                                msg_data = "";
                            }
                            JSONObject data_json = new JSONObject(msg_data);
                            int signcount = data_json.getInt("signcount");
                            int syscash = data_json.getInt("syscash");
                            // Example: syscash 0 and signcount 3 gives signlebi 1; syscash 0 and
                            // signcount 0 gives 10; syscash 25 gives 25.
                            if (syscash != 0) {
                                cmbactivity = true;
                                usersignflag = true;
                                signlebi = syscash;
                            } else {
                                usersignflag = false;
                                if (signcount > 0) {
                                    signlebi = 1;
                                } else {
                                    signlebi = 10;
                                }
                                cmbactivity = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after any parse outcome, so the chain always reaches initResouce
                        // through checkIfcmbUser once this reply arrives.
                        checkIfcmbUser();

                    }
                });

    }

    private void initView() {
        // Returns early without filling the sign-in strip when the count is negative or there is
        // no response.
        if(mReginNum < 0 || mSignInResponse == null || mSignInResponse.getObj() == null){
            Log.e(TAG, "initView: mReginNum == 0");
            return;
        }
        reginNumTv.setText(String.valueOf(mReginNum));
        leBiNumTv.setText(String.valueOf(mSignInResponse.getObj().getUser_syscash()));

        // Local lookup of the same view that ButterKnife binds to the field of the same name; the
        // strip reports taps back through viewOnclick.
        SignInView signInView = findViewById(R.id.sign_in_view);
        signInView.setListener(SignInActivity.this);

        List<String> signInData = new ArrayList<>();

        signInData.add("1天");
        signInData.add("2天");
        signInData.add("3天");
        signInData.add("4天");
        signInData.add("5天");
        signInData.add("6天");
        signInData.add("7天");
        signInView.setSignInData(signInData);

        // Maps the streak into the 7-day strip with an offset of 2. Examples: 9 gives 9 % 7 - 2 =
        // 0, 8 gives -1, 0 or 7 gives -2, and 5 gives 3.
        int currentNum = (mReginNum % 7) - 2;
        Log.e("currentNum", "" + currentNum);
        // Not yet signed today: the strip is positioned and, in every branch except -1 and a
        // streak of at least 7, signInEvent fires. Example: 5 sets position 3 and signs; 12 gives
        // 3 but 12 >= 7, so it only sets position 6.
        if(!mSignInResponse.getObj().isSign()) {

            if (currentNum == 0) {
                signInView.setPosition(0);
                signInView.signInEvent();
            } else if (currentNum == -1) {
                signInView.setPosition(0);
            } else if (currentNum == -2) {
                signInView.setPosition(6);
                signInView.signInEvent();
            } else if (mReginNum >= 7) {
                signInView.setPosition(6);
            } else {
                signInView.setPosition(currentNum);
                signInView.signInEvent();
            }
        }else {
            if (currentNum == 0) {
                signInView.setPosition(1);
            } else if (currentNum == -1) {
                signInView.setPosition(0);
            } else if (mReginNum >= 7) {
                signInView.setPosition(6);
            } else if (currentNum == -2) {
                signInView.setPosition(7);
            } else {
                signInView.setPosition(currentNum + 1);
            }
        }
    }

    private void loadSignActivity() {
        String url = UrlsDotNet.getLoadSignActivityUrl();
        OkHttpUtils.get()
                .tag(SignInActivity.this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showMsg("网络有点问题，再刷新试试");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The banner is shown only when the parsed data has a non-empty inner link
                        // URL; otherwise it is hidden, so a click can only reach goActivity after
                        // the URL is stored.
                        SignActivityBean bean = parseJson(response, SignActivityBean.class);
                        ImageView signcard = findViewById(R.id.img_signactivity);

                        if (signcard != null) {
                            if (bean != null && bean.getData() != null && bean.getData().getInsidelinkurl() != null && !"".equals(bean.getData().getInsidelinkurl())) {
                                signcard.setVisibility(View.VISIBLE);
                                signcard.bringToFront();
                                // The image path from the server is relative and is prefixed with
                                // UrlsDotNet.SERVER_URL.
                                GlideApp.with(SignInActivity.this).load(Uri.parse(UrlsDotNet.SERVER_URL + bean.getData().getInsideimage())).into(signcard);
                                signactivityurl = bean.getData().getInsidelinkurl();
                                signtitle = bean.getData().getAdvname();
                            } else {
                                signcard.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("WALLETACTIVITY====", "signcard is null");
                        }
                    }
                });
    }


    private void goBack() {
        // CLEAR_TOP returns to an existing MainActivity instance, removing the activities above
        // it, and the extra currentIndex 4 is passed to it.
        Intent intent = new Intent(SignInActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("currentIndex", 4);
        SignInActivity.this.startActivity(intent);
        SignInActivity.this.finish();
    }

    /**
     * One handler for three views: the banner opens the campaign page, the back button returns to
     * MainActivity, and the operation text opens the rules page.
     */
    @OnClick({R.id.img_signactivity, R.id.tv_operation, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_signactivity:
                goActivity();
                break;
            case R.id.btn_back:
                goBack();
                break;
            case R.id.tv_operation:
                Intent intent = new Intent(SignInActivity.this, WebviewActivity.class);
                intent.putExtra("title", "乐币规则");
                intent.putExtra("mUrl", ApiCommon.getSiginAgreement());
                startActivity(intent);
                break;
        }
    }

    private void checkIfcmbUser() {
        String checkCmbUserUrl;
        // Cancels every request still pending under this activity's tag, which can include a
        // banner load started in initCmbMsg.
        OkHttpUtils.getInstance().cancelTag(this);
        checkCmbUserUrl = Urls.checkUserCmbPay(YDApplication.getCurrentUser().getUserId());
        OkHttpUtils.get()
                .tag(this)
                .url(checkCmbUserUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stays 0 when result is false, so iscmbuser becomes false; any non-zero
                        // data value makes it true.
                        int result = 0;
                        try {
                            JSONObject json = new JSONObject(response);
                            Boolean success = json.getBoolean("result");
                            if (success) {
                                result = json.getInt("data");
                            }
                            if (result == 0) {
                                iscmbuser = false;
                            } else {
                                iscmbuser = true;
                            }


                        } catch (JSONException e) {
                            ToastUtil.toast("您已开通免费打印");
                        }
                        // Reached after both the parse and the catch, so the cards are built once
                        // this reply arrives; on network error nothing is built.
                        initResouce();
                    }
                });

    }

    private void goCmbSign() {
        String url = UrlsDotNet.doCmbSignUrl();
        OkHttpUtils.get()
                .tag(SignInActivity.this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showMsg("网络有点问题，再刷新试试");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            int msg_data;

                            JSONObject json = new JSONObject(response);
                            // The data code chooses the message: -1 shows the network error, -2
                            // shows already signed today, and any other value shows success.
                            msg_data = json.getInt("data");
                            if (msg_data == -1) {
                                showMsg("网络有点问题，再刷新试试");
                            } else if (msg_data == -2) {
                                showMsg("今天已签到");
                            } else {
                                showMsg("签到成功");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void initResouce() {
        // A fresh list is built on each call. The grid uses 3 columns, so six entries form two
        // rows, and index 2 is the end of the first row.
        mData = new ArrayList<>();
        CardModel model = new CardModel();

        mData.add(model);
        mData.add(model);

        // With cmbactivity, index 2 gets its own red model carrying signlebi; otherwise it reuses
        // the shared plain model.
        if (cmbactivity) {
            CardModel redCard = new CardModel();
            redCard.setIsred(true);
            redCard.setLebi(signlebi);
            mData.add(redCard);
        } else {
            mData.add(model);
        }
        mData.add(model);
        mData.add(model);
        mData.add(model);
        if (cmbactivity) {
            mAdapter = new CardAdapter(this, mData, mSignConfig, mAward,cmbactivity,signlebi,iscmbuser);
        } else {
            mAdapter = new CardAdapter(this, mData, mSignConfig, mAward);
        }

        // The empty view is attached to the grid's parent, so it takes the grid's place when the
        // adapter has no data.
        mAdapter.setEmptyView(R.layout.empty_view_recharge_value, (ViewGroup) rvValues.getParent());
        rvValues.setSpanCount(this, 3);
        rvValues.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        rvValues.setHasFixedSize(true);
        rvValues.setNestedScrollingEnabled(false);
        rvValues.setAdapter(mAdapter);
        mAdapter.setNewData(mData);
        mAdapter.setItemClickListener(new CardAdapter.SignInItemListener() {
            @Override
            public void itemOnClick(int position) {
                mPosition = position;
                // A campaign user who does not qualify gets the free-print dialog for the red card
                // instead of a flop request; every other tap flips the card.
                if (position == 2 && cmbactivity && !iscmbuser) {
                    YDDialogFactory.freePrintStepOne(SignInActivity.this);
                } else {
                    getUserFlop(position);
                }

            }
        });

        // The permission request runs only after the cards are set up, so it follows the network
        // chain rather than onCreate.
        checkAndRequestPermission();
    }

    @Override
    public void viewOnclick() {
        YDSignInDialogNew dialog = new YDSignInDialogNew();
        dialog.show(getSupportFragmentManager(), this);
    }

    /**
     * 翻牌
     *
     * @param postion
     */
    private void getUserFlop(final int postion) {

        String url;
        // Cancels pending requests under this activity's tag, so a fast second tap drops the first
        // tap's flop request.
        OkHttpUtils.getInstance().cancelTag(this);
        url = UrlsDotNet.getUserFlop(YDApplication.getInstance().getUserInfo().getUserId(), postion);
        LogUtils.d("url = " + url);

        OkHttpUtils.get().
                tag(SignInActivity.this).
                url(url).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showMsg("网络有点问题，再刷新试试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // For a qualifying campaign user on card 2, the campaign sign-in call
                        // starts before the flop reply is parsed, even if that parse then fails.
                        if (postion == 2 && cmbactivity && iscmbuser) {
                            goCmbSign();
                        }
                        UserFlopResp flopResp = parseJson(response, UserFlopResp.class);
                        if (flopResp == null) {
                            ToastUtil.toast("数据解析失败");
                            return;
                        }
                        // mPosition was set by the most recent tap, while the URL used postion
                        // from the tap that sent this request.
                        mAdapter.flipViewOnClick(mPosition,flopResp);
                        if (postion == 2 && cmbactivity && iscmbuser) {
                            // The red card adds its coins to the shown balance. Example: server
                            // balance 100 with signlebi 10 shows 110.
                            leBiNumTv.setText(String.valueOf(flopResp.getObj().getUser_syscash() + signlebi));
                        } else {
                            leBiNumTv.setText(String.valueOf(flopResp.getObj().getUser_syscash()));
                        }
                    }
                });
    }

    /**
     * Android 6.0 动态权限标示ID
     */
    private static final int REQUEST_PERMISSION_CODE = 1024;

    /**
     * Collects only the permissions not yet granted and asks for all of them in one request;
     * nothing is asked when PermissionUtil.checkSDK() returns false or all are already granted.
     */
    private void checkAndRequestPermission() {
        List<String> lackPermissions = new ArrayList<String>();
        if (PermissionUtil.checkSDK()) {
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                lackPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                lackPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                lackPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (lackPermissions.size() != 0) {
                String[] requestPermissions = new String[lackPermissions.size()];
                lackPermissions.toArray(requestPermissions);
                requestPermissions(requestPermissions, REQUEST_PERMISSION_CODE);
            }
        }
    }

    /**
     * Returns true for an empty results array, since the loop then finds no denial.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code, or any denied permission, shows a long toast, opens this app's
        // system settings page, and finishes the screen.
        if (requestCode != REQUEST_PERMISSION_CODE || !hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }

    }

    @Optional
    private void goActivity() {
        // The user id is appended as an extra query parameter, so the stored URL is expected to
        // already contain a query part.
        String userId = YDApplication.getInstance().getUserInfo().getUserId();
        Intent intent = new Intent(SignInActivity.this, SignWebViewActivity.class);
        intent.putExtra("title", signtitle);
        intent.putExtra("mUrl", signactivityurl + "&userid=" + userId);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
