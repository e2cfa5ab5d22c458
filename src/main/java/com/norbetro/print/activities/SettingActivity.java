/*
 * Shows the settings screen and sends each tapped row to its action: finishing the screen, opening
 * account, feedback or web pages, confirming a cache clear, or showing the exit and deregistration
 * dialogs. ButterKnife binds the views and the click handler in onCreate. A long press on the
 * company name opens a server picker. The picker rewrites static endpoint fields shared across
 * Urls, UrlsDotNet, ApiBase and AppConfig, and then signs the user out, so later requests go to
 * the chosen host.
 */
package com.norbetro.print.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.phone.ChangePhoneActivity;
import com.norbetro.print.ui.account.pwd.ForgetPwdActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.msg.XiaoLeMsgActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDExitDialog;
import com.norbetro.print.view.YDRegOutDialog;

public class SettingActivity extends BaseActivity {
    /**
     * Shared by the reset-password and change-phone branches, each of which overwrites it before
     * starting its activity; the other branches build their own local intents.
     */
    Intent intent;
    @BindView(R.id.tvResetPwd)
    TextView tvResetPwd;
    @BindView(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;
    @BindView(R.id.tvClearCache)
    TextView tvClearCache;
    @BindView(R.id.tvFeedBack)
    TextView tvFeedBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvChangePhone)
    TextView tvChangePhone;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_user_auth)
    TextView tvUserAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView, because it looks up the annotated view ids in the
        // inflated layout and also wires the @OnClick handler below.
        ButterKnife.bind(this);

        tvTitle.setText("设置");
        // The version label is built by prefixing the string from Tools.getCurrentVersion to a
        // fixed label, so it follows whatever that helper reports for this context.
        tvCurrentVersion.setText("当前版本号 " + Tools.getCurrentVersion(this));
        // Long-pressing the company name opens the server switch dialog
        tvCompanyName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showIPDialog();
                // Returning true consumes the long press, so no ordinary click is delivered to the
                // view afterwards.
                return true;
            }
        });
    }

    /**
     * The selected position maps to the items in the order they are listed (0, 1, 2). Case 2 does
     * not assign Urls.OPENFIRE_LOCAL_URL, AppConfig.IS_DEBUG or AppConfig.URL, so those keep their
     * previous values: choosing 1 and then 2 leaves IS_DEBUG true and AppConfig.URL at the value
     * case 1 set.
     */
    private void showIPDialog(){
        // A colour of -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        new MaterialDialog.Builder(this).title("切换服务器").backgroundColor(-1).
                items("正式服务器", "测试服务器", ".6服务器").
                itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position){
                                case 0:
                                    Urls.BASE_URL =  "http://wx.appsvc.example/";
                                    Urls.BASE_URL_2 = "http://m.appsvc.example/";
                                    Urls.HTTPS_BASE_URL = "https://wx.appsvc.example/";
                                    UrlsDotNet.SERVER_URL = "http://www.appsvc.example";
                                    UrlsDotNet.HTTPS_SERVER_URL = "https://www.appsvc.example";
                                    ApiBase.SERVER_URL =  "http://m.appsvc.example/";
                                    ApiBase.SERVER_URL_DOT_NET= "http://www.appsvc.example";
                                    ApiBase.SERVER_URL_JAVA_OLD =  "http://wx.appsvc.example/";
                                    ApiBase.SERVER_URL_DOT_NET_HTTPS = "https://www.appsvc.example";
                                    ApiBase.SERVER_URL_UPLOAD = "http://upload.appsvc.example/";
                                    Urls.OPENFIRE_LOCAL_URL = "wx.appsvc.example";
                                    AppConfig.IS_DEBUG = false;
                                    AppConfig.URL = "http://www.appsvc.example/";
                                    break;
                                case 1:
                                    Urls.BASE_URL = "http://twx.appsvc.example/";
                                    Urls.BASE_URL_2 = "http://wxt.appsvc.example/";
                                    Urls.HTTPS_BASE_URL = "http://twx.appsvc.example/";
                                    UrlsDotNet.SERVER_URL = "http://test.appsvc.example";
                                    UrlsDotNet.HTTPS_SERVER_URL = "http://test.appsvc.example";
                                    ApiBase.SERVER_URL = "http://wxt.appsvc.example/";
                                    ApiBase.SERVER_URL_DOT_NET = "http://test.appsvc.example";
                                    ApiBase.SERVER_URL_JAVA_OLD = "http://twx.appsvc.example/";
                                    ApiBase.SERVER_URL_DOT_NET_HTTPS = "http://test.appsvc.example";
                                    ApiBase.SERVER_URL_UPLOAD = "http://test.appsvc.example:8181/";
                                    Urls.OPENFIRE_LOCAL_URL = "twx.appsvc.example";
                                    AppConfig.IS_DEBUG = true;
                                    AppConfig.URL = "http://test.appsvc.example/";
                                    break;
                                case 2:
                                    Urls.BASE_URL = "http://172.16.0.6:8080/appsvc/";
                                    Urls.BASE_URL_2 = "http://172.16.0.6:8080/appsvc-web/";
                                    Urls.HTTPS_BASE_URL = "http://172.16.0.6:8080/appsvc/";
                                    UrlsDotNet.SERVER_URL = "http://172.16.0.6:45903";
                                    UrlsDotNet.HTTPS_SERVER_URL = "http://172.16.0.6:45903";
                                    ApiBase.SERVER_URL = "http://172.16.0.6:8080/appsvc-web/";
                                    ApiBase.SERVER_URL_DOT_NET = "http://172.16.0.6:45903";
                                    ApiBase.SERVER_URL_JAVA_OLD = "http://172.16.0.6:8080/appsvc/";
                                    ApiBase.SERVER_URL_DOT_NET_HTTPS = "http://172.16.0.6:45903/appsvc/";
                                    ApiBase.SERVER_URL_UPLOAD = "http://172.16.0.6:8284/";
                                    break;
                            }
                            // Runs for every selection, including one that reselects the current
                            // server, so the user always has to log in again after switching.
                            AccountPresenter.signOut(SettingActivity.this);
                        }
                }).show();
    }

    /**
     * No intent data is read on this screen; everything it shows is set up in onCreate.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    public void clearCache() {
        // Runs only from the confirmation dialog's ok() callback, so no toast appears if the user
        // dismisses the dialog.
        Tools.makeToast(SettingActivity.this, "清除完毕");
    }

    /**
     * Only the ids listed here reach this switch. Several of them, such as tv_sign_out, tvlebi,
     * tv_help and tv_reg_out, have no field and are bound for clicks only.
     */
    @OnClick({R.id.btn_back, R.id.tvResetPwd, R.id.tvChangePhone, R.id.tvClearCache, R.id.tvFeedBack, R.id.tv_sign_out, R.id.tvlebi, R.id.tv_help, R.id.tv_reg_out, R.id.tv_user_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The stats event is recorded before finish(), so it is logged on every back
                // press.
                UMStatsService.functionStats(this, "setting_back");
                finish();
                break;

            case R.id.tvResetPwd:
                intent = new Intent(SettingActivity.this, ForgetPwdActivity.class);
                // The forgot-password screen is reused, and this extra gives it a different title.
                intent.putExtra(ForgetPwdActivity.TITLE, "重置密码");
                startActivity(intent);
                break;

            case R.id.tvChangePhone:
                intent = new Intent(SettingActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                break;

            case R.id.tvClearCache:
                // The listener is attached to the dialog returned by show(), so it is set after
                // the dialog is already displayed; clearCache runs only when ok() fires.
                new YDConfirmDialog().message("确定清除关于示例所有\n缓存信息？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {

                    @Override
                    public void ok() {
                        clearCache();
                    }

                });
                break;

            case R.id.tvFeedBack:
                Intent i = new Intent(SettingActivity.this, XiaoLeMsgActivity.class);
                startActivity(i);
                break;

            case R.id.tv_sign_out:
                // The event is recorded when the exit dialog opens, whatever the user then chooses
                // in it.
                UMStatsService.functionStats(SettingActivity.this, "me_quit");
                new YDExitDialog(this).show();
                break;
            case R.id.tvlebi:
                Intent coinRulesIntent = new Intent(SettingActivity.this, WebviewActivity.class);
                coinRulesIntent.putExtra("title", "乐币规则");
                // WebviewActivity receives the page through the "title" and "mUrl" extras; the
                // help branch uses the same keys with a different ApiCommon URL.
                coinRulesIntent.putExtra("mUrl", ApiCommon.getSiginAgreement());
                startActivity(coinRulesIntent);
                break;
            case R.id.tv_help:
                Intent helpIntent = new Intent(SettingActivity.this, WebviewActivity.class);
                helpIntent.putExtra("title", "帮助");
                helpIntent.putExtra("mUrl", ApiCommon.getHelpAgreement());
                startActivity(helpIntent);
                break;
            case R.id.tv_reg_out:
                new YDRegOutDialog(this).show();
                break;

            case R.id.tv_user_auth:
                Intent privacyIntent=new Intent();
                privacyIntent.putExtra("title","隐私政策");
                // This URL is a fixed literal rather than one of the static fields, so the server
                // switch in showIPDialog does not change which privacy page opens.
                privacyIntent.putExtra("mUrl","http://www.appsvc.example/h5issue_page/privacy.html");
                privacyIntent.setClass(SettingActivity.this, WebviewActivity.class);
                // Started through ActivityUtils instead of this activity's startActivity; the
                // intent's target class is set with setClass after the extras are added.
                ActivityUtils.startActivity(privacyIntent);
                break;
        }
    }

}
