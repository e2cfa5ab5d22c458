/*
 * Lets the user write a letter, then either send it or save it as a draft through form POSTs, and
 * plays a send animation after a successful send. handleIntent stores the optional letter from the
 * intent, and initView may prefill the editor from it. The back button and the back key both go
 * through isNeedSave, which either finishes or offers to save a draft. The send and save paths
 * choose an endpoint and parameters from that letter's type, and their callbacks parse a
 * JavaResponse. Once a send succeeds, mCurrentState moves to sending, a timer drives btnProgress,
 * and two delayed posts show the success view and then open ReplyLetterActivity.
 */
package com.norbetro.print.ui.letterbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.msy.lib.animation.helper.BaseViewHelper;

import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDExitWriteLetterDialog;
import com.norbetro.print.view.base.YDProgressButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WriteLetterActivity extends BaseActivity {
    /**
     * Intent extra key; handleIntent casts its value to LetterListResp.DataBean.DatasBean, and
     * when it is absent the screen treats the text as a brand-new letter.
     */
    public static final String LETTER_INFO = "letter_info";
    /**
     * View states read by refreshViewState: write shows rlWriteLetter, sending shows rlSending,
     * and success hands over to showSuccess instead of toggling visibility.
     */
    private final int STATE_WRITE = 0;
    private final int STATE_SENDING = 1;
    private final int STATE_SENDING_SUCCESS = 2;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_letter_context)
    EditText etLetterContext;
    @BindView(R.id.ll_input_area)
    LinearLayout llInputArea;
    @BindView(R.id.img_sending_bg)
    ImageView imgSendingBg;
    @BindView(R.id.btn_progress)
    YDProgressButton btnProgress;
    @BindView(R.id.rl_write_letter)
    RelativeLayout rlWriteLetter;
    @BindView(R.id.rl_sending)
    RelativeLayout rlSending;
    @BindView(R.id.img_send_success_bg)
    ImageView imgSendSuccessBg;
    @BindView(R.id.rl_send_success)
    RelativeLayout rlSendSuccess;
    /**
     * Starts at STATE_WRITE; startSendAnimation sets STATE_SENDING, and the progress timer sets
     * STATE_SENDING_SUCCESS once progress passes 100.
     */
    private int mCurrentState = STATE_WRITE;
    /**
     * Letter received through LETTER_INFO, or null for a new letter; its letter type picks the
     * request shape in sendLetter and saveToDraft, and its status decides whether initView
     * prefills the text.
     */
    private LetterListResp.DataBean.DatasBean mData;
    BaseViewHelper helper;
    /**
     * Kept so onDestroy can stop the interval started in startSendAnimation.
     */
    private Subscription mProgressSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_letter);
        ButterKnife.bind(this);
        // initAnimation computes start offsets from view heights, which can still be zero directly
        // in onCreate, so it runs after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnimation();
            }
        }, 50);

        // Opens the keyboard about a second later, after the input area's 500 ms slide-in, which
        // starts around 50 ms, has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showInputMethod(WriteLetterActivity.this, etLetterContext);
            }
        }, 1000);

        // initView attaches the character counter and may prefill the text; refreshViewState then
        // shows only the write panel because the state is still STATE_WRITE.
        initView();
        refreshViewState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The day/night choice is made in onResume, so coming back to the screen picks the
        // backgrounds for the current time.
        if (TimeUtil.isInDay()) {
            rlWriteLetter.setBackgroundResource(R.drawable.ic_letter_day_bg);
            imgSendingBg.setImageResource(R.drawable.ic_letter_day_sending_bg);
            imgSendSuccessBg.setImageResource(R.drawable.ic_letter_day_send_success_bg);
        } else {
            rlWriteLetter.setBackgroundResource(R.drawable.ic_letter_night_bg);
            imgSendingBg.setImageResource(R.drawable.ic_letter_night_sending_bg);
            imgSendSuccessBg.setImageResource(R.drawable.ic_letter_night_send_success_bg);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the interval so it no longer calls btnProgress after the activity is destroyed.
        if (mProgressSubscription != null) {
            mProgressSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        mData = (LetterListResp.DataBean.DatasBean) intent.getSerializableExtra(LETTER_INFO);
    }

    @OnClick({R.id.btn_back, R.id.btn_send, R.id.btn_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                isNeedSave();
                break;
            case R.id.btn_send:
                sendLetter();
                break;
        }
    }

    /**
     * Empty text finishes at once. Otherwise the dialog decides: ok(true) saves a draft, and the
     * activity finishes only after the server confirms; ok(false) discards the text and finishes.
     */
    private void isNeedSave() {
        if (TextUtils.isEmpty(etLetterContext.getText().toString())) {
            finish();
        } else {
            new YDExitWriteLetterDialog().setListener(new YDExitWriteLetterDialog.YDExitWriterListener() {
                @Override
                public void ok(boolean isNeedSave) {
                    if (isNeedSave) {
                        saveToDraft();
                    } else
                        finish();
                }
            }).show(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key events are consumed here and the default back
        // handling never runs; only the back key triggers the save check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isNeedSave();
        }
        return true;
    }

    private void refreshViewState() {
        switch (mCurrentState) {
            case STATE_WRITE:
                rlWriteLetter.setVisibility(View.VISIBLE);
                rlSending.setVisibility(View.GONE);
                rlSendSuccess.setVisibility(View.GONE);
                break;
            case STATE_SENDING:
                rlWriteLetter.setVisibility(View.GONE);
                rlSending.setVisibility(View.VISIBLE);
                rlSendSuccess.setVisibility(View.GONE);
                break;
            case STATE_SENDING_SUCCESS:
                showSuccess();
                break;
        }
    }

    /**
     * 发送之前，判断是否已经在草稿箱，在草稿箱就是更新，不然就是保存
     */
    private void saveToDraft() {
        // Builds the same three request shapes as sendLetter but with status "0". Empty text is
        // not checked here, because isNeedSave calls this only with non-empty text.
        showProgress();
        String letterContent = etLetterContext.getText().toString();
        PostFormBuilder baseOperation;
        String Api;
        String userId = YDApplication.getCurrentUser().getUserId();
        // Example: with no letter, sendLetter is posted with lettertype "1" and pid "0". With a
        // type 0 or 2 letter whose id is 42, it is posted as a reply draft with lettertype "2" and
        // pid "42". Any other type updates that draft via sendDraft with id "42".
        if (mData == null) {
            Api = Urls.sendLetter();
            baseOperation = OkHttpUtils.post().url(Api)
                    .addParams("userid", userId)
                    .addParams("content", letterContent)
                    .addParams("lettertype", "1")
                    .addParams("status", "0")
                    .addParams("pid", "0");
        } else {
            int type = mData.getLetterType();
            if (type == 0 || type == 2) {//回复别人的信件，保存草稿
                Api = Urls.sendLetter();
                baseOperation = OkHttpUtils.post().url(Api)
                        .addParams("userid", userId)
                        .addParams("content", letterContent)
                        .addParams("lettertype", "2")
                        .addParams("status", "0")
                        .addParams("pid", String.valueOf(mData.getId()));
            } else {
                Api = Urls.sendDraft();
                baseOperation = OkHttpUtils.post().url(Api)
                        .addParams("userid", userId)
                        .addParams("id", String.valueOf(mData.getId()))
                        .addParams("content", letterContent)
                        .addParams("status", "0");
            }
        }
        baseOperation.build().execute(new SaveLetterCallback());
    }


    /**
     * 发送，如果是草稿，就更新草稿，如果是没有在草稿箱里就新建发送，如果是回复就单独回复
     * lettertype  1（写信） 2（回信）
     * status      2为发送 0为草稿保存
     * pid         为0 是写信 不为0 就是回信
     */
    private void sendLetter() {
        SoftInputUtil.hideInputMethod(etLetterContext);
        String letterContent = etLetterContext.getText().toString();
        // Empty text shows a message and sends nothing; unlike saveToDraft, no progress indicator
        // is shown on this path.
        if (TextUtils.isEmpty(letterContent)) {
            showMsg("请输入心事才能发送哦");
            return;
        }
        PostFormBuilder baseOperation;
        String userId = YDApplication.getCurrentUser().getUserId();
        String Api;
        if (mData == null) {
            Api = Urls.sendLetter();
            baseOperation = OkHttpUtils.post().url(Api)
                    .addParams("userid", userId)
                    .addParams("content", letterContent)
                    .addParams("lettertype", "1")
                    .addParams("status", "2")
                    .addParams("pid", "0");
        } else {
            // Type 0 or 2 is a reply, so pid carries the replied letter's id. Any other type is
            // treated as an existing draft, which sendDraft updates by id with status "2" so that
            // it is sent.
            int type = mData.getLetterType();
            if (type == 0 || type == 2) {//回复别人的信件
                Api = Urls.sendLetter();
                baseOperation = OkHttpUtils.post().url(Api)
                        .addParams("userid", userId)
                        .addParams("content", letterContent)
                        .addParams("lettertype", "2")
                        .addParams("status", "2")
                        .addParams("pid", String.valueOf(mData.getId()));
            } else {
                Api = Urls.sendDraft();
                baseOperation = OkHttpUtils.post().url(Api)
                        .addParams("userid", userId)
                        .addParams("id", String.valueOf(mData.getId()))
                        .addParams("content", letterContent)
                        .addParams("status", "2");
            }
        }

        baseOperation.build().execute(new SendLetterCallback());
    }

    /**
     * 保存信件的返回结果的回调
     */
    private class SaveLetterCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            // Progress is hidden before any branch, so every response clears it; the activity
            // finishes only when the result is true, and unparsable JSON shows the server_error
            // string.
            hideProgress();
            JavaResponse js = parseJson(response, JavaResponse.class);
            if (js == null || !js.getResult()) {
                if (js != null)
                    showMsg(js.getMsg());
                else {
                    showMsg(getString(R.string.server_error));
                }
            } else {
                finish();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a transport failure the activity stays open with the text intact and no message
            // is shown.
            hideProgress();
        }
    }

    /**
     * 发送信件的返回结果的回调
     */
    private class SendLetterCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            // Only a true result starts the animation; a false result shows the server's message,
            // and a null parse shows server_error. Transport errors reach the empty onError,
            // leaving the write panel unchanged.
            JavaResponse js = parseJson(response, JavaResponse.class);
            if (js == null || !js.getResult()) {
                if (js != null)
                    showMsg(js.getMsg());
                else {
                    showMsg(getString(R.string.server_error));
                }
            } else {
                startSendAnimation();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }
    }

    /**
     * 发送的动画
     */
    private void startSendAnimation() {
        mCurrentState = STATE_SENDING;
        refreshViewState();

        // A one-element array lets the anonymous Action1 change the counter. The first tick comes
        // at 500 ms and each later one 50 ms apart, and progress rises from 15 by one per tick.
        // Passing 100 takes about 86 ticks, roughly 500 + 85 × 50 = 4750 ms. After that the else
        // branch holds progress at 100 and sets the success state; the interval keeps firing until
        // onDestroy unsubscribes.
        final int[] progress = {15};
        mProgressSubscription = Observable.interval(500, 50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (progress[0] <= 100) {
                            progress[0]++;
                            btnProgress.setProgress(progress[0]);
                        } else {
                            btnProgress.setProgress(100);
                            mCurrentState = STATE_SENDING_SUCCESS;
                        }
                    }
                });

        // At 6000 ms the roughly 4.75 s progress run has finished, so the success view follows a
        // full bar.
        btnProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSuccess();
            }
        }, 6000);

        // Opens ReplyLetterActivity with FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already
        // in the task, the activities above it are cleared; then this screen finishes.
        btnProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(WriteLetterActivity.this, ReplyLetterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }, 8000);
    }

    private void initAnimation() {
        // The input area starts above its rest position by the title height plus its own height
        // and slides down over 500 ms. For example, a 200 px title and a 600 px input area give a
        // start of -800. The title then slides in from just above its own height over 1000 ms.
        float startValue = 0 - imgTitle.getHeight() - llInputArea.getHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, startValue, 0);
        animation.setDuration(500);
        llInputArea.startAnimation(animation);
        llInputArea.setVisibility(View.VISIBLE);

        startValue = 0 - imgTitle.getHeight();
        animation = new TranslateAnimation(0, 0, startValue, 0);
        animation.setDuration(1000);
        imgTitle.startAnimation(animation);
        imgTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 动画结束，显示信发送成功的状态
     */
    private void showSuccess() {
        View endView;
        // The success layout follows the same day/night check as onResume.
        if (TimeUtil.isInDay()) {
            endView = View.inflate(this, R.layout.layout_letter_day_send_success, null);
        } else {
            endView = View.inflate(this, R.layout.layout_letter_night_send_success, null);
        }

        // Builds a BaseViewHelper from btnProgress to the inflated endView, with the transition
        // flag off, and keeps it in helper.
        helper = new BaseViewHelper.Builder(this, btnProgress)
                .setEndView(endView)
                .isShowTransition(false)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .create();
    }

    /**
     * 刷新页面，更新数据
     */
    private void initView() {
        // Shows the length against 2000; for example, 37 characters display as "37/2000". This
        // watcher only displays the count and does not limit input.
        etLetterContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCount.setText(s.length() + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefills only a letter with status 0, which sendLetter's comment calls a draft; setText
        // also fires the watcher, so the counter updates at once.
        if (mData != null && mData.getStatus() == 0) {
            etLetterContext.setText(mData.getContent());
        }
    }


}
