/*
 * Uploads one local document and shows its progress as three stages (upload, conversion,
 * sensitive-word scan) before handing off to printing. checkFile validates the file and either
 * fails at stage 2 or starts stage 1 and uploadFile. A successful upload stores the server file id
 * and starts a timer that polls getFileState; local broadcasts and poll results both drive step3
 * and step4. The step animators and mIsStopped are shared guards, so late or duplicate results do
 * nothing once a stage has started or failed. A successful scan leads to printFile, which opens
 * real-name verification, the scan flow or the main screen.
 */
package com.norbetro.print.ui.print;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.LaunchActivity;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.file.FileInfoResp;
import com.norbetro.print.bean.file.UploadResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.realname.RealNameActivity;
import com.norbetro.print.ui.account.realname.UIController;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.api.ApiFile;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UploadActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_step_1)
    ImageView ivStep1;
    @BindView(R.id.iv_step_2)
    ImageView ivStep2;
    @BindView(R.id.iv_step_3)
    ImageView ivStep3;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_error_msg_sign)
    TextView tvErrorMsgSign;

    /**
     * Intent extra keys. FILE_PATH must be present, because checkFile and
     * onRequestPermissionsResult pass it straight to new File, which throws on a null path.
     */
    public static String FILE_PATH = "file_path";
    public static String IS_FROM_SCAN = "is_from_scan";

    /**
     * Serves as the half-cycle length of each pulse animation and as the delay before step2 and
     * before printFile.
     */
    private final int MIN_ANIMATION_DELAY = 500;

    /**
     * A non-null animator means its stage has begun. step2 returns early if stage 2 or 3 has
     * begun, and step3 returns early if stage 3 has.
     */
    private ObjectAnimator mStep1;
    private ObjectAnimator mStep2;
    private ObjectAnimator mStep3;
    /**
     * Set by a failure in step2 or step3; after that those two methods ignore every later result.
     */
    private boolean mIsStopped = false;

    private PrintPresenterImpl printPresenter;

    /**
     * Server id taken from a successful upload response, and 0 before that. The status poll and
     * the print order both use it.
     */
    private int mFileId;

    /**
     * Actions the receiver listens for. It is registered as not exported, so only broadcasts from
     * inside the app reach it.
     */
    public static final String ACTION_2_PDF = "action_2_pdf";
    public static final String ACTION_2_PDF_ERROR = "action_2_pdf_error";
    public static final String ACTION_SENSITIVE_WORD = "action_sensitive_word";
    public static final String ACTION_SENSITIVE_WORD_ERROR = "action_sensitive_word_error";
    private UploadReceiver mReceiver;

    /**
     * Created lazily by delayLoadState and set back to null by cancelCountDown, so a null value
     * means no polling is running.
     */
    private MyCountDown mCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        tvTitle.setText("上传文档");
        btnBack.setOnClickListener(view -> go2Main());
        LaunchActivity.mFilePath = "";
        // Created before checkFile, because that method may start the upload and the presenter is
        // needed afterwards.
        printPresenter = new PrintPresenterImpl(this);
        displayProgress("0");
        // Registered before the upload starts, so no conversion or scan broadcast can arrive
        // before the receiver exists.
        registerReceiver();
        checkFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload still in flight (tagged with this activity) and any pending status
        // request (tagged "state"). Their callbacks would otherwise touch views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
        OkHttpUtils.getInstance().cancelTag("state");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed so teardown continues.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {

        }
        cancelCountDown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for request codes that IntentIntegrator did not start; those go to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents means the scan was cancelled, so the user goes back to the main screen
            // with currentIndex 1.
            if (scanResult.getContents() == null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("currentIndex", 1);
                startActivity(intent);
                finish();
            } else {
                if (AppConfig.NETISAVAILABLE) {
                    // Creates a print order from the scanned text and the uploaded file id. It
                    // runs only while the global network flag is true; otherwise the activity
                    // stays open and shows a message.
                    printPresenter.goPrintNewOrder(scanResult.getContents(), String.valueOf(mFileId));
                    finish();
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main screen; the key event still passes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2Main();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A read failure without the permission ends in the upload's error callback.
        if (requestCode == 101) {
            File file = new File(getIntent().getStringExtra(FILE_PATH));
            uploadFile(file.getName(), file);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void displayProgress(String progress) {
        // The formatted resource text gets "%" appended; for example, progress "42" is shown as
        // the resource text filled with 42, then "%".
        tvProgress.setText(String.format(getResources().getString(R.string.file_is_uploading), progress) + "%");
    }

    private ObjectAnimator initAnimator(ImageView view) {
        // Pulses alpha from 1.0 to 0.4 and back, 500 ms each way, with no end until cancel is
        // called.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.4f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(MIN_ANIMATION_DELAY);
        return animator;
    }

    private void step1() {
        // Marks stage 1 active: the state image shows the uploading graphic, the stage 1 icon
        // pulses and the later icons are reset.
        GlideApp.with(UploadActivity.this)
                .load(R.drawable.ic_uploading)
                .centerInside()
                .into(ivState);
        ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
        ivStep2.setImageResource(R.drawable.ic_upload_step2_default);
        ivStep3.setImageResource(R.drawable.ic_upload_step3_default);
        mStep1 = initAnimator(ivStep1);
        mStep1.start();
    }

    private void delayStep2(final boolean isSuccess, final String msg) {
        Handler handler = new Handler();
        // Runs step2 500 ms later, so the stage 1 pulse stays on screen for at least one
        // half-cycle even when the upload finishes fast.
        handler.postDelayed(() -> step2(isSuccess, msg), MIN_ANIMATION_DELAY);
    }

    private void step2(boolean isSuccess, String msg) {
        // Stage 2 must not run again, or after stage 3 has begun, or after any failure.
        if (mStep2 != null || mStep3 != null || mIsStopped) {
            return;
        }
        if (mStep1 != null) {
            // Cancelling leaves the icon at whatever alpha the pulse had reached; restoreViewAlpha
            // below resets it.
            mStep1.cancel();
        }
        if (isSuccess) {
            ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_success);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_default);
            mStep2 = initAnimator(ivStep2);
            mStep2.start();
            tvProgress.setText("文档解析中");
        } else {
            // On failure polling stops too. An empty message stands for a timeout or a network
            // error, which is what onError and an unparsable response pass in.
            cancelCountDown();
            ivStep1.setImageResource(R.drawable.ic_upload_step1_failed);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_default);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_default);
            ivState.setImageResource(R.drawable.ic_upload_failed_logo);
            tvProgress.setText("文档上传失败");
            if (TextUtils.isEmpty(msg)) {
                tvErrorMsg.setText("上传超时啦，请检查网络");
            } else {
                tvErrorMsg.setText(msg);
            }
            mIsStopped = true;
        }
        restoreViewAlpha();
    }

    private void step3(boolean isSuccess, String msg) {
        // Only stage 3 having begun or an earlier failure blocks this; stage 2 may be skipped. If
        // step2 arrives later, its own guard makes it return.
        if (mStep3 != null || mIsStopped) {
            return;
        }
        if (mStep2 != null) {
            mStep2.cancel();
        }
        if (isSuccess) {
            ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_success);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_success);
            mStep3 = initAnimator(ivStep3);
            mStep3.start();
            tvProgress.setText("安全扫描中");
        } else {
            cancelCountDown();
            ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_failed);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_default);
            ivState.setImageResource(R.drawable.ic_upload_failed_logo);
            tvProgress.setText("文档解析失败");
            // msg is shown as given and may be empty, because the poll passes "" and the error
            // broadcast passes its "msg" extra.
            tvErrorMsg.setText(msg);
            tvErrorMsgSign.setVisibility(View.VISIBLE);
            tvErrorMsgSign.setText("解析失败常见原因：\n" +
                    "1.文件不是标准微软OFFICE文件（大部分为WPS文件）。\n" +
                    "    解决办法：使用微软OFFICE打开文件，另存为标准微软OFFICE文件。\n" +
                    "2.文件加密或已损坏。\n" +
                    "    解决办法：去掉文件密码，尝试修复后重新上传。\n" +
                    "3.网络原因。\n" +
                    "    解决办法：尝试重新上传。\n" +
                    "4.如果上述都无法解决，请将文件转成PDF文件重新上传。");
            mIsStopped = true;
        }
        restoreViewAlpha();
    }

    private void step4(boolean isSuccess, String msg) {
        // Once printFile has opened the scan screen, repeated scan results (from broadcast and
        // poll alike) are ignored. This method does not check mIsStopped.
        if (ActivityUtils.isActivityExistsInStack(QRCodeScanActivity.class)) {
            return;
        }
        if (mStep3 != null) {
            mStep3.cancel();
        }
        if (isSuccess) {
            // Polling stops here on success too, so no more status requests are sent after the
            // scan result.
            cancelCountDown();
            ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_success);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_success);
            ivState.setImageResource(R.drawable.ic_upload_success_logo);
            tvProgress.setText("安全扫描成功");
            Handler handler = new Handler();
            // Waits 500 ms so the success state is visible before leaving this screen.
            handler.postDelayed(() -> printFile(mFileId), MIN_ANIMATION_DELAY);
        } else {
            cancelCountDown();
            ivStep1.setImageResource(R.drawable.ic_upload_step1_success);
            ivStep2.setImageResource(R.drawable.ic_upload_step2_success);
            ivStep3.setImageResource(R.drawable.ic_upload_step3_failed);
            ivState.setImageResource(R.drawable.ic_upload_failed_logo);
            tvProgress.setText("扫描出敏感词文档");
            // An empty message keeps whatever error text is already shown.
            if (!TextUtils.isEmpty(msg)) {
                tvErrorMsg.setText(msg);
            }
        }
        restoreViewAlpha();
    }

    private void checkFile() {
        String filePath = getIntent().getStringExtra(FILE_PATH);
        // new File does not touch the disk; exists() is the first real check, and a missing file
        // shows a dialog that returns to the main screen.
        File file = new File(filePath);
        if (!file.exists()) {
            YDDialogFactory.showMsgDialog(this, "文件不存在", (dialog, which) -> go2Main());
            return;
        }
        tvFileName.setText(file.getName());
        // Lower-cased first, so ".PDF" and ".pdf" both pass.
        String fileName = file.getName().toLowerCase();
        if (!fileName.endsWith(".doc")
                && !fileName.endsWith(".docx")
                && !fileName.endsWith(".pdf")
                && !fileName.endsWith(".xls")
                && !fileName.endsWith(".xlsx")
                && !fileName.endsWith(".pptx")
                && !fileName.endsWith(".ppt")) {
            // Validation failures go straight to step2 with no delay, which sets mIsStopped, so
            // nothing else is started.
            step2(false, "文件格式不支持");
        } else if (ConvertUtils.byte2MemorySize(file.length(), 1048576) >= 35) {
            step2(false, "文件大小不能超过35M");
        } else {
            step1();
            // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested.
            // The upload then continues in onRequestPermissionsResult under code 101.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        101);
            } else {
                uploadFile(file.getName(), file);
            }
        }
    }

    private void delayGo2Main() {
        // Same as go2Main but 1500 ms later, using a Handler on the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
                    public void run() {
                go2Main();
            }
        }, 1500);
    }

    private void go2Main() {
        // currentIndex 1 selects which tab the main screen opens on; this activity then finishes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("currentIndex", 1);
        startActivity(intent);
        finish();
    }

    private void registerReceiver() {
        mReceiver = new UploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_2_PDF);
        filter.addAction(ACTION_2_PDF_ERROR);
        filter.addAction(ACTION_SENSITIVE_WORD);
        filter.addAction(ACTION_SENSITIVE_WORD_ERROR);
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action is handled 500 ms later. Error actions pass the broadcast's "msg" extra,
            // success actions pass "", and the step guards turn duplicates or late arrivals into
            // no-ops.
            if (TextUtils.equals(action, ACTION_2_PDF)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                            public void run() {
                        step3(true, "");
                    }
                }, 500);
            } else if (TextUtils.equals(action, ACTION_2_PDF_ERROR)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                            public void run() {
                        step3(false, intent.getStringExtra("msg"));
                    }
                }, 500);
            } else if (TextUtils.equals(action, ACTION_SENSITIVE_WORD)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                            public void run() {
                        step4(true, "");
                    }
                }, 500);
            } else if (TextUtils.equals(action, ACTION_SENSITIVE_WORD_ERROR)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                            public void run() {
                        step4(false, intent.getStringExtra("msg"));
                    }
                }, 500);
            }
        }
    }

    private void uploadFile(String fileName, final File file) {
        // The upload URL is built from the file size; the file is sent as multipart field "file"
        // and tagged with this activity so onDestroy can cancel it.
        String url = ApiFile.uploadFile(file.length());
        OkHttpUtils.post()
                .tag(this)
                .addFile("file", fileName, file)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction; it is scaled and truncated, so 0.999 is shown as
                        // 99 and only a full 1.0 gives 100.
                        displayProgress(String.valueOf((int) (100 * progress)));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("uploader.example 3", e.getMessage() + "path:" + file.getPath());
                        e.printStackTrace();
                        // Empty message, so step2 shows the network-timeout text; the error and
                        // file path are also reported to the stats service.
                        delayStep2(false, "");
                        UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(), e.toString() + ":path=" + file.getPath());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadResp resp = parseJson(response, UploadResp.class);
                        if (resp != null) {
                            if (resp.isResult()) {
                                // The id must be stored before delayLoadState, because every poll
                                // tick reads mFileId.
                                mFileId = resp.getData();
                                Log.e("uploader.example 2", response);
                                delayStep2(true, "");
                                // Starts polling at once instead of waiting for step2, so
                                // conversion status is fetched even if no broadcast arrives.
                                delayLoadState();

                                EventBus.getDefault().post(
                                        new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                            } else {
                                // The server rejected the upload; its message is shown through
                                // step2.
                                delayStep2(false, resp.getMsg());
                                UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(), response + ":path=" + file.getPath());
                            }
                        } else {
                            // parseJson returned null, so the body could not be read as an upload
                            // response; this is treated as a failed upload with the default
                            // message.
                            Log.e("uploader.example 1", response);
                            delayStep2(false, "");
                            UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(), response + ":path=" + file.getPath());
                        }
                    }

                });
    }

    private void printFile(int fileId) {
        // The id is stored again, since onActivityResult reads mFileId when building the print
        // order.
        mFileId = fileId;
        if (!getIntent().getBooleanExtra(IS_FROM_SCAN, false)) {
            // When the activity was not opened from a scan, the user either verifies their real
            // name first (branch 0, and this screen closes) or starts the presenter's scan flow
            // from this activity.
            if (AccountPresenter.isNeedRealName()) {
                UIController.mBranch = 0;
                startActivity(new Intent(UploadActivity.this, RealNameActivity.class));
                finish();
            } else {
                printPresenter.scanFromActivity(this);
            }
        } else {
            // When opened from a scan, no second scan is needed, so the user returns to the main
            // screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("currentIndex", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each tick polls the file status. onFinish is empty, so when time runs out polling simply
     * stops with no error shown.
     */
    private class MyCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {start} until the countdown is done and {onFinish}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {onTick} callbacks.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getFileState(mFileId);
        }

        @Override
        public void onFinish() {
        }
    }

    private void delayLoadState() {
        if (mCountDown == null) {
            // 200,000 ms total with a 10,000 ms interval gives about 20 polls over 200 seconds. An
            // existing timer is reused, and start restarts it.
            mCountDown = new MyCountDown(20000 * 10, 10000);
        }
        mCountDown.start();
    }

    private void getFileState(int fileId) {
        // Drops any earlier status request, so at most one poll is in flight and a slow reply
        // cannot override a newer one.
        OkHttpUtils.getInstance().cancelTag("state");
        String url = ApiFile.getUploadState(fileId);
        OkHttpUtils.get()
                .tag("state")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored; the next tick retries.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FileInfoResp resp = parseJson(response, FileInfoResp.class);
                        // Unparsable, unsuccessful or empty replies are skipped, and so are step
                        // values not listed below, which leaves the screen unchanged until a later
                        // tick.
                        if (resp != null && resp.isResult() && resp.getData() != null) {
                            // Conversion success does not stop the timer, so polling continues
                            // until step2, step3 or step4 cancels it on failure or scan success.
                            // Every handled value posts UPLOAD_SUCCESS.
                            switch (resp.getData().getFileStep()) {
                                // 转换成 PDF 成功
                                case 3:
                                    step3(true, "");
                                    EventBus.getDefault().post(
                                            new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                                    break;
                                // 敏感词扫描成功
                                case 5:
                                    step4(true, "");
                                    EventBus.getDefault().post(
                                            new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                                    break;
                                // 敏感词扫描失败
                                case 6:
                                    step4(false, "");
                                    EventBus.getDefault().post(
                                            new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                                    break;
                                // 文件转换 pdf 失败
                                case 8:
                                case 9:
                                case 7:
                                case 4:
                                    step3(false, "");
                                    EventBus.getDefault().post(
                                            new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                });
    }

    private void cancelCountDown() {
        // Setting the field to null lets delayLoadState create a new timer if it is called again.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    private void restoreViewAlpha() {
        // Gives the three stage icons fixed alphas of 0.5, 0.75 and 1 once their pulse animations
        // are cancelled.
        ivStep1.setAlpha(0.5f);
        ivStep2.setAlpha(0.75f);
        ivStep3.setAlpha(1f);
    }

}
