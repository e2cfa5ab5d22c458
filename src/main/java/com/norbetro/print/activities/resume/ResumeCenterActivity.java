/*
 * Shows the signed-in user's single resume and lets them create, preview, edit, delete or save it
 * to their files. Every server call goes through getRequest with a URL built by Urls, and each
 * reply is JSON whose boolean "result" decides the outcome. loadResumeInfo fills the shared resume
 * field and switches between the resume card and the empty layout. onResume calls it again, and
 * delete and the network retry call it too, so the card is redrawn whenever the screen comes back
 * or the data changes. The edit and delete actions read the resume field, so they see data from
 * the last successful load.
 */
package com.norbetro.print.activities.resume;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.Resume;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.file.PreviewActivity;
import com.norbetro.print.utils.FastDoubleClickUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ResumeCenterActivity extends BaseActivity {

    private String mUserId;
    private String mUserName;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layoutNoResume)
    View layoutNoResume;
    @BindView(R.id.layoutResume)
    View layoutResume;
    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.tvUpdateTime)
    TextView tvUpdateTime;
    @BindView(R.id.tvName)
    TextView tvName;

    private static final int LOAD_REUSME_INFO_REQUEST_TAG = 10001;
    private static final int DELETE_REUSME_REQUEST_TAG = 10002;
    private static final int PREVIEW_RESUME_REQUEST_TAG = 10003;
    private static final int GENERATE_RESUME_ORDER_REQUEST_TAG = 10004;
    /**
     * Holds the last loaded resume. It starts as a fresh Resume from initVariable, so edit or
     * delete before any successful load work on that blank object's values.
     */
    private Resume resume;
    @BindView(R.id.tvBadNetwork)
    TextView tvBadNetwork;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_resume_center);
        ButterKnife.bind(this);
        // The user id and name must be read before any request is built, and ButterKnife.bind must
        // run first because initResource and checkNetWork touch bound views.
        initVariable();

        initResource();
        // Only toggles the bad-network banner; loading the data is left to onResume, which runs
        // right after onCreate.
        checkNetWork();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    //初始化变量
    private void initVariable() {
        // Both values are read once, when the screen is created, and reused in every URL, so a
        // change of user needs a new instance of this screen.
        mUserId = new UserBean(this).getUserId();
        mUserName = new UserBean(this).getUserName();
        resume = new Resume();
    }

    //初始化资源
    private void initResource() {
        tvTitle.setText(getString(R.string.my_resume));
    }

    //检查网络
    private void checkNetWork() {
        // The banner is a tap target: tapping it runs this check again and retries the load.
        if (!Tools.checkNetWorkState(this)) {
            tvBadNetwork.setVisibility(View.VISIBLE);
            return;
        }
        tvBadNetwork.setVisibility(View.GONE);
    }

    /**
     * Asks the server to save the resume as a file for the user; nothing is sent unless the user
     * confirms.
     */
    private void showConfirmDialog() {
        new YDConfirmDialog()
                .message("确认保存至我的文件?")
                .show(getSupportFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        // Sends only the user id and name, not the resume id, so the server picks
                        // which resume to use.
                        String interfaceName = Urls.printResume(mUserId,mUserName);
                        getRequest(interfaceName, this, new BasePresenterImpl.OnStringResponse() {
                            @Override
                            public void onResponse(String resp) {
                                Log.e("resp",resp);
                                try{
                                    JSONObject response = new JSONObject(resp);
                                    // On success a toast is shown, then a "generate_order_action"
                                    // broadcast and an UPLOAD_SUCCESS EventBus event are sent
                                    // before the screen closes, so listeners can refresh their
                                    // file lists.
                                    if(response.getBoolean("result")){
                                        Tools.makeToast(ResumeCenterActivity.this,"生成成功");
                                        Intent newIntent = new Intent("generate_order_action");
                                        sendBroadcast(newIntent);
                                        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                                        finish();
                                    }else{
                                        Tools.makeToast(ResumeCenterActivity.this,"生成失败");
                                    }
                                }catch (Exception e){

                                }
                            }
                        });
                    }
                });
    }

    /**
     * Deletion happens only from the dialog's OK callback; cancelling leaves the resume and the
     * view unchanged.
     */
    private void showDeleteDialog() {
        new YDConfirmDialog()
                .message("您确定要删除当前简历吗?")
                .show(getSupportFragmentManager())
                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        deleteResume();
                    }
                });
    }

    private void loadResumeInfo() {
        // With no network it returns at once and the layouts keep their last state; the banner tap
        // is the way to retry.
        if (!Tools.checkNetWorkState(this)) {
            return;
        }
        String interfaceName = Urls.getResumeInfo(mUserId);
        getRequest(interfaceName, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String resp) {
                Log.e("resp", resp);
                try{
                    JSONObject response = new JSONObject(resp);
                    // A true "result" means a resume exists, and "Obj" must then carry every key
                    // read below, since getInt and getString throw on a missing key.
                    if (response.getBoolean("result")) {//有简历
                        layoutResume.setVisibility(View.VISIBLE);
                        layoutNoResume.setVisibility(View.GONE);
                        // If any key is missing, parsing stops here: the resume card is already
                        // visible, but the field and labels keep their old values.
                        JSONObject object = response.getJSONObject("Obj");
                        int resumeID = object.getInt("resumeID");
                        int userID = object.getInt("userID");
                        String resumeName = object.getString("resumeName");
                        String resumePdf = object.getString("resumePdf");
                        String updateTime = object.getString("updateTime");
                        int completePercent = object.getInt("completePercent");
                        String userName = object.getString("userName");
                        int userSex = object.getInt("userSex");
                        String bornTime = object.getString("bornTime");
                        String userPhone = object.getString("userPhone");
                        String userEmail = object.getString("userEmail");
                        String userIDCard = object.getString("userIDCard");
                        String userAddr = object.getString("userAddr");
                        int isMarried = object.getInt("isMarried");
                        // Every parsed value is copied into the shared resume so the edit screen
                        // gets the full record through the Intent extra.
                        resume.setResumeID(resumeID);
                        resume.setUserID(userID);
                        resume.setResumeName(resumeName);
                        resume.setResumePdf(resumePdf);
                        resume.setUpdateTime(updateTime);
                        resume.setCompletePercent(completePercent);
                        resume.setUserName(userName);
                        resume.setUserSex(userSex);
                        resume.setBornTime(bornTime);
                        resume.setUserPhone(userPhone);
                        resume.setUserEmail(userEmail);
                        resume.setUserIDCard(userIDCard);
                        resume.setUserAddr(userAddr);
                        resume.setIsMarried(isMarried);

                        tvName.setText(userName);
                        // The label joins a prefix with the value; for example, 80 gives
                        // "简历完整度80%".
                        tvPercent.setText("简历完整度"+completePercent+"%");
                        tvUpdateTime.setText("更新于"+updateTime);
                    } else {//无简历
                        layoutResume.setVisibility(View.GONE);
                        layoutNoResume.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    protected void deleteResume() {
        // Uses the id from the last load, so the delete targets the resume the card currently
        // shows.
        String interfaceName = Urls.deleteResume(mUserId, resume.getResumeID());
        getRequest(interfaceName, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String resp) {
                Log.e("resp", resp);
                try{
                    JSONObject response = new JSONObject(resp);
                    if (response.getBoolean("result")) {
                        Tools.makeToast(ResumeCenterActivity.this,R.string.delete_success);
                    } else {
                        Tools.makeToast(ResumeCenterActivity.this,R.string.delete_failed);
                    }
                    // Reloads whether or not the delete worked, so after a success the view
                    // switches to the no-resume layout once the server reports none.
                    loadResumeInfo();
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, including after AddResumeActivity or
        // EditResumeActivity close, so new or edited data shows without any result callback.
        loadResumeInfo();
    }

    @OnClick({R.id.btn_back,R.id.btnCreateResume,R.id.tvViewResume,R.id.tvEditResume,R.id.tvDeleteResume,R.id.btnPrintResume,R.id.tvBadNetwork})
    public void onClick(View view) {
        // One shared Intent is created for the branches that start a local screen; the preview
        // branch builds its own inside the callback.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "resume_back");
                finish();
                break;
            case R.id.btnCreateResume:
                UMStatsService.functionStats(this, "resume_create");
                intent.setClass(this, AddResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.tvViewResume:
                // Drops a second tap that comes too soon, so one preview request cannot start two
                // PreviewActivity screens.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                getRequest(Urls.previewResume(mUserId, mUserName), this, new BasePresenterImpl.OnStringResponse() {
                    @Override
                    public void onResponse(String resp) {
                        try{
                            JSONObject response = new JSONObject(resp);
                            if (response.getBoolean("result")) {
                                String msg = response.getString("msg");
                                // The file name is the text after the last underscore in the
                                // returned URL. For example, "files/123_cv.pdf" gives "cv.pdf";
                                // with no underscore, lastIndexOf returns -1, so the start index
                                // is 0 and the whole string is used.
                                String fileName = msg.substring(msg.lastIndexOf("_") + 1);
                                Intent intent = new Intent(ResumeCenterActivity.this, PreviewActivity.class);
                                intent.putExtra("filePdfUrl", msg);
                                intent.putExtra("fileName", fileName);
                                startActivity(intent);
                            }
                        }catch (Exception e){

                        }
                    }
                });
                break;
            case R.id.tvEditResume:
                intent.setClass(this, EditResumeActivity.class);
                // Passes the resume object itself as an extra, so Resume must stay serializable or
                // parcelable for this to work.
                intent.putExtra("resume", resume);
                startActivity(intent);
                break;
            case R.id.tvDeleteResume:
                showDeleteDialog();
                break;
            case R.id.btnPrintResume:
                showConfirmDialog();
                break;
            case R.id.tvBadNetwork:
                // Refreshes the banner, then tries the load; if the network is still down,
                // loadResumeInfo returns early without a request.
                checkNetWork();
                loadResumeInfo();
                break;
            default:
                break;
        }
    }

}
