/*
 * Confirms and sends a file push to a receiver chosen on the previous screen. onCreate reads the
 * receiver's nickname, avatar path and phone number from the launching intent, along with the file
 * id and resume flag, and takes the sender id from the current user. Pressing the push button
 * sends one GET built from those fields. A reply whose ret is 1 shows a success toast and returns
 * to MainActivity; any other reply, or a network error, shows a failure toast and leaves the
 * screen open.
 */
package com.norbetro.print.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.component.CircleImg;
import com.norbetro.print.component.ShareDialog;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ConfirmPushAcitivty extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_portrait)
    CircleImg imgPortrait;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    ShareDialog shareDialog;

    private String mFileId;
    private String mRcvPhoneNum;
    private String mUserId;
    private boolean mIsFromResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_push_acitivty);
        ButterKnife.bind(this);
        tvTitle.setText("文件推送");
        String userName = getIntent().getStringExtra("fileReceiverUserName");
        String nickName = getIntent().getStringExtra("fileReceiverNickName");
        String headImg = getIntent().getStringExtra("fileReceiverHeadImage");
        mRcvPhoneNum = getIntent().getStringExtra("fileReceiverPhoneNumber");

        mIsFromResume = getIntent().getBooleanExtra("isFromResume",false);

        mFileId = getIntent().getStringExtra("fileId");
        mUserId = YDApplication.getCurrentUser().getUserId();

        // The extra holds a path relative to the server, so the server base URL is prepended
        // before Glide loads it.
        headImg  = UrlsDotNet.SERVER_URL + headImg;
        Glide.with(this).load(headImg).into(imgPortrait);
        tvNickName.setText(nickName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here so it does not outlive the activity's window.
        if(shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }

    private void push(){
        showProgress();
        // The resume flag is sent to the server as 1 when set and 0 otherwise.
        String url = UrlsDotNet.getPushFileUrl(mRcvPhoneNum, mUserId, mFileId,mIsFromResume ? 1:0);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Progress is hidden in both callbacks, so the spinner comes down whether
                        // the request fails or returns.
                        hideProgress();
                        Tools.makeToast(ConfirmPushAcitivty.this, R.string.push_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();

                        DotNetResponse resp = parseJson(response, DotNetResponse.class);
                        // A reply that fails to parse, or any ret other than 1, is treated as a
                        // failed push.
                        if (resp != null && resp.getRet() == 1){
                            returnToMyFile();
                            // The stats event is recorded only after a push the server reports as
                            // successful.
                            UMStatsService.functionStats(ConfirmPushAcitivty.this,"shareToYinLe");
                        } else {
                            Tools.makeToast(ConfirmPushAcitivty.this, R.string.push_failed);
                        }
                    }
                });
    }

    @Override
    protected void handleIntent(Intent i) {

    }

    @OnClick({R.id.btn_back, R.id.btn_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_push:
                push();
                break;
        }
    }

    private void returnToMyFile(){
        Tools.makeToast(this, "推送成功");
        Intent intent = new Intent();
        intent.setClass(ConfirmPushAcitivty.this,MainActivity.class);
        intent.putExtra("currentIndex",1);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished rather than a second copy being stacked. The currentIndex extra of 1 is handed
        // to it to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
