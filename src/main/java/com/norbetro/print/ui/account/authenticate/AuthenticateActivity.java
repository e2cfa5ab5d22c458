/*
 * Final step of identity authentication: the user picks a photo of a student or teacher card, and
 * it is uploaded with the school, year and identity received from AddSchoolInfoActivity. Three
 * views show the state in order: the start view, the chosen-photo view after a first pick, and the
 * reviewing view after a successful upload. Photos come from SelectPhotoActivity and are read with
 * Matisse, then compressed, and pathList holds the file that will be sent. On success the cached
 * user is marked as under review and a CLOSE_ACTIVITY event is posted so the earlier screens
 * close. The static AuthenticateDescActivity.mIsSkip chooses the statistics event names and where
 * back navigation leads.
 */
package com.norbetro.print.ui.account.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.norbetro.print.utils.api.ApiAuth;
import com.norbetro.print.utils.image.ImageUtil;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AuthenticateActivity extends BaseActivity {

    /**
     * Request codes for the photo picker: a first pick also swaps the start view for the
     * chosen-photo view, while a re-pick only replaces the image.
     */
    private final int FIRST_SELECT_PIC = 100;
    private final int RE_SELECT_PIC = 200;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_card_type)
    ImageView ivCardType;
    @BindView(R.id.vAuthenStart)
    View vAuthenStart;//起始步骤
    @BindView(R.id.vAuthenReviewing)
    View vAuthenReviewing;//审核中
    @BindView(R.id.vAuthenEnd)
    View vAuthenEnd;//已选择图片
    @BindView(R.id.tv_card_toast)
    TextView tvCardToast;
    @BindView(R.id.tv_auth_end_card_toast)
    TextView tvAuthEndCardToast;

    /**
     * After a pick it holds Matisse's paths; once compression succeeds it holds just the
     * compressed file's path. Index 0 is the file that commitPic uploads.
     */
    private List<String> pathList;
    /**
     * Same value as AuthenticateDescActivity.STATUS_AUTHEN_REVIEWING, which reads it back from the
     * current user.
     */
    public static final int STATUS_AUTHEN_REVIEWING = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        ButterKnife.bind(this);
        initVariables();
        initViews();
        initResource();
    }

    private void initVariables() {
        pathList = new ArrayList<>();
    }

    private void initResource() {
        tvTitle.setText(getString(R.string.identity_authenticate));
        // Any value other than STUDENT and TEACHER keeps the layout defaults.
        int userIdentity = getIntent().getIntExtra(AddSchoolInfoActivity.USER_IDENTITY, AddSchoolInfoActivity.STUDENT);
        switch (userIdentity) {
            case AddSchoolInfoActivity.STUDENT://学生
                ivCardType.setImageResource(R.drawable.ic_auth_student_card);
                tvCardToast.setText(R.string.auth_student_toast);
                tvAuthEndCardToast.setText(R.string.auth_student_toast);
                break;
            case AddSchoolInfoActivity.TEACHER://老师
                ivCardType.setImageResource(R.drawable.ic_auth_teacher_card);
                tvCardToast.setText(R.string.auth_teacher_toast);
                tvAuthEndCardToast.setText(R.string.auth_teacher_toast);
                break;
        }
    }

    private void commitPic() {
        // These extras are the ones AddSchoolInfoActivity.next puts on the intent; the school
        // defaults to 0 here as well.
        String year = getIntent().getStringExtra(AddSchoolInfoActivity.YEAR);
        int school = getIntent().getIntExtra(AddSchoolInfoActivity.SCHOOL, 0);
        int user_identity = getIntent().getIntExtra(AddSchoolInfoActivity.USER_IDENTITY, AddSchoolInfoActivity.STUDENT);
        String authenticateUrl = ApiAuth.getAuthenticateUrl(school, year, user_identity);
        File file = new File(pathList.get(0));
        // Progress is shown before the request and hidden first in both callbacks, so it is never
        // left showing.
        showProgress();
        // The photo is sent as a multipart part named "image", keeping its own file name; the
        // other values travel in the URL that ApiAuth builds.
        OkHttpUtils.post().addFile("image", file.getName(), file)
                .url(authenticateUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        Log.e("upload", e.toString());
                        showMsg("提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        Log.e("upload", response);
                        CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                        // Success requires both a parsed response and a true result flag; a parse
                        // failure or a false flag shows the same failure message as a network
                        // error.
                        if (commonResponse != null && commonResponse.isResult()) {
                            vAuthenEnd.setVisibility(View.GONE);
                            vAuthenReviewing.setVisibility(View.VISIBLE);
                            // Updating the in-memory user makes AuthenticateDescActivity show its
                            // reviewing view the next time it is built.
                            YDApplication.getCurrentUser().setAuthenStatus(STATUS_AUTHEN_REVIEWING);
                            // Screens whose onMessageEvent finishes on this event, such as
                            // AddSchoolInfoActivity and AuthenticateDescActivity, close, and this
                            // one stays open on the reviewing view.
                            EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.CLOSE_ACTIVITY));
                        } else {
                            showMsg("提交失败");
                        }
                    }
                });
    }

    private void initViews() {

    }

    private void picPhoto(int photoCode) {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        startActivityForResult(intent, photoCode);
    }

    /**
     * Takes the picker's paths and compresses the first one. Only when compression succeeds is the
     * list replaced with the compressed file and the preview loaded, so until then an upload would
     * send the original file. Exceptions are only logged.
     */
    private void displayPic(Intent data) {
        try {
            pathList = Matisse.obtainPathResult(data);
            ImageUtil.compressImage(pathList.get(0), new ImageUtil.OnSingleImageCompressedListener() {
                @Override
                public void onSuccess(File file) {

                    pathList.clear();
                    pathList.add(file.getPath());
                    ImageView imgPic = vAuthenEnd.findViewById(R.id.imgPic);
                    Glide.with(AuthenticateActivity.this)
                            .load(file)
                            .into(imgPic);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FIRST_SELECT_PIC:
                if (resultCode == RESULT_OK) {
                    //显示图片
                    vAuthenStart.setVisibility(View.GONE);
                    // Only the first pick switches views; a re-pick reuses the chosen-photo view
                    // that is already visible.
                    vAuthenEnd.setVisibility(View.VISIBLE);
                    displayPic(data);
                }
                break;
            case RE_SELECT_PIC:
                if (resultCode == RESULT_OK) {
                    displayPic(data);
                }
                break;
        }
    }

    @OnClick({R.id.btnCommit, R.id.btnSelectPic, R.id.btn_back, R.id.tvReSelect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                if (AuthenticateDescActivity.mIsSkip) {
                    UMStatsService.functionStats(this, "auth_commit");
                } else {
                    UMStatsService.functionStats(this, "auth_commit_in_app");
                }
                //TODO 验证是否选择图片
                commitPic();
                break;
            case R.id.btnSelectPic:
                if (AuthenticateDescActivity.mIsSkip) {
                    UMStatsService.functionStats(this, "auth_upload_img");
                } else {
                    UMStatsService.functionStats(this, "auth_upload_img_in_app");
                }
                picPhoto(FIRST_SELECT_PIC);
                break;
            case R.id.btn_back:
                // Once the upload has succeeded in the skip flow, back restarts MainActivity in a
                // fresh task instead of returning to earlier screens. Otherwise, and in every case
                // before the upload, it simply finishes.
                if (vAuthenReviewing.getVisibility() == View.VISIBLE) {
                    if (AuthenticateDescActivity.mIsSkip) {
                        Intent intent = new Intent();
                        intent.setClass(this, MainActivity.class);
                        // Clearing the task removes every authentication screen still under this
                        // one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tvReSelect:
                picPhoto(RE_SELECT_PIC);
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
