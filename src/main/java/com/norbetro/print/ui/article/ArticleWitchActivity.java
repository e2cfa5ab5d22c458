/*
 * Shows a daily fortune-telling screen. On launch it checks a locally cached reply and its
 * timestamp, then does one of three things: play a first-visit intro animation, show the dimmed
 * witch waiting for a tap, or show today's saved result directly. The state is chosen only after
 * the ball view is laid out, because the scaling math reads its measured size. Tapping the ball
 * stores the fetched reply with the current time, zooms the ball and result text, and plays a
 * sound. Sharing opens a share dialog and sends a share-count request.
 */
package com.norbetro.print.ui.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.article.ArticleCache;
import com.norbetro.print.bean.article.DivinationResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.view.base.YDShareDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The divination text and raw JSON reply are filled asynchronously by divination() and read later
 * by clickBall() and share(), so those fields are shared state between the network callback and
 * the UI handlers.
 */
public class ArticleWitchActivity extends BaseActivity {

    /**
     * Text shown in the result view. It starts as the fallback message and is replaced by the
     * server content on a good reply, or by the cached content on a same-day revisit.
     */
    private String          mDivinationResult = "女巫出去玩了~\n等会儿再来吧~";
    /**
     * Result id sent with the share-count request; share() sets it to 0 when mResponse does not
     * parse.
     */
    private int             mDivinationResultId = 0;
    /**
     * Raw JSON of the last good reply. clickBall() writes it into the cache and share() parses it
     * again for the id.
     */
    private String          mResponse;
    private ObjectAnimator  mStarRotateAnimator;
    private ObjectAnimator  mStarTwinkleAnimator;
    /**
     * Static so the static load listener can reach it; playVoice() creates a new pool on each ball
     * tap.
     */
    private static SoundPool mSoundPool;
    private MyOnLoadCompleteListener myOnLoadCompleteListener;

    /**
     * Views assigned by ButterKnife.bind through the generated _ViewBinding class.
     */
    @BindView(R.id.iv_left_tree)            ImageView       ivLeftTree;
    @BindView(R.id.iv_right_tree)           ImageView       ivRightTree;
    @BindView(R.id.iv_bottom_firefly)       ImageView       ivBottomFirefly;
    @BindView(R.id.iv_wa)                   ImageView       ivWa;
    @BindView(R.id.iv_witch)                ImageView       ivWitch;
    @BindView(R.id.iv_witch_ball)           ImageView       ivWitchBall;
    @BindView(R.id.iv_witch_ball_star)      ImageView       ivWitchBallStar;
    @BindView(R.id.iv_witch_text)           ImageView       ivWitchText;
    @BindView(R.id.iv_witch_share)          ImageView       ivWitchShare;
    @BindView(R.id.btn_back)                ImageButton     btnBack;
    @BindView(R.id.iv_top_star)             ImageView       ivTopStar;
    @BindView(R.id.iv_witch_ball_border)    ImageView       ivWitchBallBorder;
    @BindView(R.id.tv_divination_result)    TextView        tvDivinationResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_witch);
        ButterKnife.bind(this);
        // Both looping animators animate only rotation and alpha, so they can be built before the
        // views are measured.
        mStarRotateAnimator = initStarRotate();
        mStarTwinkleAnimator = initStarTwinkle();

        // Posting to the ball view runs initState after the first layout pass, so getWidth() and
        // getHeight() return measured sizes instead of 0 in todayDivination and firstTime.
        ivWitchBall.post(new Runnable() {
            @Override
            public void run() {
                initState();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinitely repeating animators from driving views of a destroyed
        // activity.
        if (mStarRotateAnimator != null){
            mStarRotateAnimator.cancel();
        }
        if (mStarTwinkleAnimator != null){
            mStarTwinkleAnimator.cancel();
        }
        if (mSoundPool != null){
            mSoundPool.release();
        }
        myOnLoadCompleteListener = null;
    }

    /**
     * Picks one of three branches. If the intro has never been shown, it marks it shown, fetches a
     * result and plays the intro. If the cached result is missing or not from today, it fetches
     * and shows the waiting witch. Otherwise it reuses today's cached JSON with no network call.
     */
    private void initState() {
        ArticleCache articleCache = new ArticleCache();
        if (!articleCache.isShowAnimation()) {
            // The flag is set before the intro runs, so a later launch skips it even if this one
            // closes early.
            articleCache.setShowAnimation(true);
            divination();
            firstTime();
        } else {
            String cacheResult = articleCache.getFromCache(YDApplication.getCurrentUser().getUserId());
            if (TextUtils.isEmpty(cacheResult) ||
                    !TimeUtils.isToday(articleCache.getDivinationTime())) {
                divination();
                todayNotDivination();
            } else {
                // The raw JSON is kept so share() can parse the result id from it later.
                mResponse = articleCache.getFromCache(YDApplication.getCurrentUser().getUserId());
                DivinationResp divinationResp = parseJson(mResponse, DivinationResp.class);
                mDivinationResult = divinationResp.getData().getContent();
                todayDivination();
            }
        }
    }

    /**
     * Rotates from -10 to 349 degrees every 6 s, forever, at constant speed. That is a 359-degree
     * span per cycle.
     */
    private ObjectAnimator initStarRotate(){
        ObjectAnimator starRotateAnimator
                = ObjectAnimator.ofFloat(ivWitchBallStar,"rotation",-10,349);
        starRotateAnimator.setDuration(6000);
        starRotateAnimator.setRepeatCount(Animation.INFINITE);
        starRotateAnimator.setInterpolator(new LinearInterpolator());
        return starRotateAnimator;
    }

    /**
     * Alpha goes 0 -> 0.5 -> 0 each second, forever. It is started directly in todayNotDivination
     * and through the intro AnimatorSet in firstTime.
     */
    private ObjectAnimator initStarTwinkle(){
        ObjectAnimator starTwinkleAnimator
                = ObjectAnimator.ofFloat(ivTopStar,"alpha",0,0.5f,0);
        starTwinkleAnimator.setDuration(1000);
        starTwinkleAnimator.setRepeatCount(Animation.INFINITE);
        return starTwinkleAnimator;
    }

    /**
     * Same-day revisit: shows the result already zoomed, with no zoom animation, and hides the
     * scenery. Back finishes with a stats event, and a ball tap only shows the come-back-tomorrow
     * message.
     */
    private void todayDivination(){
        ivWitchBall.setVisibility(View.VISIBLE);
        ivWitchBallStar.setVisibility(View.VISIBLE);
        tvDivinationResult.setVisibility(View.VISIBLE);
        ivWitchShare.setVisibility(View.VISIBLE);

        ivWa.setVisibility(View.GONE);
        ivLeftTree.setVisibility(View.GONE);
        ivRightTree.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatsService.functionStats(ArticleWitchActivity.this,
                        "witch_back");
                ArticleWitchActivity.this.finish();
            }
        });

        ivWitchShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // scale the ball so that 70% of its width fills the screen width
        float result = (float) (ivWitchBall.getWidth() * 0.7);
        // Example: a 400 px ball on a 1080 px screen gives result 280 and zoom about 3.86, so the
        // ball becomes about 1542 px wide, wider than the screen.
        final float zoom = (float)ScreenUtils.getScreenWidth() / result;
        FrameLayout.LayoutParams fLp =
                (FrameLayout.LayoutParams) ivWitchBall.getLayoutParams();
        // Changes the layout size directly instead of animating scaleX/scaleY as clickBall does,
        // reaching a similar end size without the tap animation.
        fLp.width = (int)(ivWitchBall.getWidth() * zoom);
        fLp.height = (int)(ivWitchBall.getHeight() * zoom);
        ivWitchBall.setLayoutParams(fLp);
        float textSize = tvDivinationResult.getTextSize();
        tvDivinationResult.setTextSize(textSize*(1));
        // The pixel text size is multiplied by the same zoom so the text grows with the enlarged
        // ball.
        tvDivinationResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize*zoom);
        mStarRotateAnimator.start();
        tvDivinationResult.setText(mDivinationResult);
        ivWitchBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("明天再来吧~");
            }
        });
    }

    /**
     * Waiting state: the witch is dimmed to 0.2, and the ball border and share button are laid out
     * but fully transparent. A ball tap runs clickBall.
     */
    private void todayNotDivination() {
        ivWitch.setAlpha(0.2f);
        ivWitchBallBorder.setAlpha(0);
        ivWitchShare.setAlpha(0);
        ivTopStar.setVisibility(View.VISIBLE);
        ivWitch.setVisibility(View.VISIBLE);
        ivWitchBallBorder.setVisibility(View.VISIBLE);
        ivWitchText.setVisibility(View.VISIBLE);
        ivWitchBallStar.setVisibility(View.VISIBLE);
        ivWitchShare.setVisibility(View.VISIBLE);

        ivWa.setVisibility(View.GONE);
        ivLeftTree.setVisibility(View.GONE);
        ivRightTree.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMStatsService.functionStats(ArticleWitchActivity.this,
                        "witch_back");
                ArticleWitchActivity.this.finish();
            }
        });
        ivWitchBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBall();
            }
        });
        mStarTwinkleAnimator.start();
        mStarRotateAnimator.start();
    }

    /**
     * First visit: every element starts transparent but VISIBLE so the alpha animators can fade it
     * in. The back and ball click listeners are set only when the last fade ends.
     */
    private void firstTime(){
        btnBack.setAlpha(0);
        ivWitch.setAlpha(0);
        ivWitchBall.setAlpha(0);
        ivWitchBallBorder.setAlpha(0);
        ivWitchBallStar.setAlpha(0);
        ivWitchText.setAlpha(0);
        ivWitchShare.setAlpha(0);
        btnBack.setVisibility(View.VISIBLE);
        ivWitch.setVisibility(View.VISIBLE);
        ivWitchBall.setVisibility(View.VISIBLE);
        ivWitchBallBorder.setVisibility(View.VISIBLE);
        ivWitchBallStar.setVisibility(View.VISIBLE);
        ivWitchText.setVisibility(View.VISIBLE);
        ivWitchShare.setVisibility(View.VISIBLE);
        ivTopStar.setVisibility(View.VISIBLE);

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(ivBottomFirefly, "alpha",0.5f,0,0.5f);
        alpha1.setDuration(1000);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(ivBottomFirefly, "alpha",0.5f,0);
        alpha2.setDuration(1000);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(btnBack, "alpha",0,1);
        alpha3.setDuration(300);
        // A negative height or width starts the piece fully outside its place above or to the
        // left. These sizes are nonzero only because initState runs after layout.
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(ivWa,"translationY",-(ivWa.getHeight()),0);
        translation1.setDuration(400);
        ObjectAnimator translation2 = ObjectAnimator.ofFloat(ivLeftTree,"translationX",-(ivLeftTree.getWidth()),0);
        translation2.setDuration(400);
        ObjectAnimator translation3 = ObjectAnimator.ofFloat(ivRightTree,"translationX",ivRightTree.getWidth(),0);
        translation3.setDuration(400);
        ObjectAnimator translation4 = ObjectAnimator.ofFloat(ivWa,"translationY",0,-(ivWa.getHeight()));
        translation4.setDuration(300);
        ObjectAnimator translation5 = ObjectAnimator.ofFloat(ivLeftTree,"translationX",0,-(ivLeftTree.getWidth()));
        translation5.setDuration(300);
        ObjectAnimator translation6 = ObjectAnimator.ofFloat(ivRightTree,"translationX",0,ivRightTree.getWidth());
        translation6.setDuration(300);
        ObjectAnimator alpha5 = ObjectAnimator.ofFloat(ivWitchBall,"alpha",0,1);
        alpha5.setDuration(500);
        ObjectAnimator alpha6 = ObjectAnimator.ofFloat(ivWitchBallBorder,"alpha",0,1);
        alpha6.setDuration(500);
        ObjectAnimator alpha7 = ObjectAnimator.ofFloat(ivWitchBallStar,"alpha",0,1);
        alpha7.setDuration(500);
        ObjectAnimator alpha8 = ObjectAnimator.ofFloat(ivWitchBallBorder,"alpha",1,0);
        alpha8.setDuration(500);
        ObjectAnimator alpha9 = ObjectAnimator.ofFloat(ivWitch,"alpha",0,1);
        alpha9.setDuration(300);
        ObjectAnimator alpha10 = ObjectAnimator.ofFloat(ivWitch,"alpha",1,0.2f);
        alpha10.setDuration(300);
        ObjectAnimator alpha11 = ObjectAnimator.ofFloat(ivWitchText,"alpha",0,1);
        alpha11.setDuration(700);

        // Timeline in ms: the star twinkle and firefly pulse start at 0, and the firefly fades out
        // 1000-2000. ivWa and the trees slide in 0-400. ivWa slides back 1300-1600, then the trees
        // 1600-1900. Ball, border, star and back button fade in 1500-2000, then rotation starts
        // and the border fades out. The witch fades in 1700-2000 and dims to 0.2 by 2300. Witch
        // text fades in 2700-3400.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(mStarTwinkleAnimator);
        animatorSet.play(alpha2).after(alpha1);
        animatorSet.play(translation1).with(translation2).with(translation3);
        animatorSet.play(translation4).before(translation5).before(translation6).after(1300);
        animatorSet.play(alpha5).with(alpha6).with(alpha7).with(alpha3)
                .before(mStarRotateAnimator).before(alpha8).after(1500);
        animatorSet.play(alpha9).before(alpha10).after(1700);
        animatorSet.play(alpha11).after(2700);
        // Attaching the listeners at the end of the last fade means taps during the intro do
        // nothing from these handlers, and clickBall cannot start before the ball is fully shown.
        alpha11.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UMStatsService.functionStats(ArticleWitchActivity.this,
                                "witch_back");
                        ArticleWitchActivity.this.finish();
                    }
                });
                ivWitchBall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickBall();
                    }
                });
            }
        });
        animatorSet.start();
    }

    /**
     * Records the reveal by storing the current time and the raw reply under the user id. The next
     * launch on the same day then takes the cached branch of initState.
     */
    private void clickBall(){
        tvDivinationResult.setText(mDivinationResult);
        // The text is made transparent first so it can fade in after the ball zoom.
        tvDivinationResult.setAlpha(0);
        ArticleCache articleCache = new ArticleCache();
        articleCache.setDivinationTime(System.currentTimeMillis());
        articleCache.writeInCache(YDApplication.getCurrentUser().getUserId(),mResponse);

        // Same zoom factor as todayDivination, so the animated end size matches the same-day
        // layout.
        float result = (float) (ivWitchBall.getWidth() * 0.7);
        final float zoom = (float)ScreenUtils.getScreenWidth() / result;
        ObjectAnimator ivBallScaleX = ObjectAnimator.ofFloat(ivWitchBall,"scaleX",1,zoom);
        ObjectAnimator ivBallScaleY = ObjectAnimator.ofFloat(ivWitchBall,"scaleY",1,zoom);
        ivBallScaleX.setDuration(700);
        ivBallScaleY.setDuration(700);
        ObjectAnimator tvResultScalingX = ObjectAnimator.ofFloat(tvDivinationResult,"scaleX",1,zoom);
        ObjectAnimator tvResultScalingY = ObjectAnimator.ofFloat(tvDivinationResult,"scaleY",1,zoom);
        tvResultScalingX.setDuration(700);
        tvResultScalingY.setDuration(700);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(ivWitch,"alpha",0.2f,0);
        alpha1.setDuration(300);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(ivWitchText,"alpha",1,0);
        alpha2.setDuration(300);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(ivWitchShare,"alpha",0,1);
        alpha3.setDuration(10);
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(ivWitchShare,"translationY",ivWitchShare.getHeight(),0);
        translation1.setDuration(400);
        ObjectAnimator alpha4 = ObjectAnimator.ofFloat(tvDivinationResult,"alpha",0,1);
        alpha4.setDuration(400);
        // Once the share button has slid in, ball taps only show the come-back message and the
        // share button starts sharing.
        translation1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivWitchBall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMsg("明天再来吧~");
                    }
                });
                ivWitchShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });
            }
        });

        // The ball zoom and the witch and text fade-outs run together; the share button fade and
        // slide and the result fade-in follow when they end.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ivBallScaleX).with(ivBallScaleY).with(alpha1).with(alpha2)
                .before(alpha3).before(translation1).before(alpha4);
        animatorSet.start();

        // The text zoom is added to the same set with a 100 ms delay, and the set is started again
        // to include it.
        animatorSet.play(tvResultScalingX)
                .with(tvResultScalingY).after(100);
        animatorSet.start();
        playVoice();
    }

    /**
     * Logs a share event and opens the share dialog, with the shown result text passed into the
     * share URL. It then sends a share-count GET for the id parsed from mResponse, or 0 when
     * parsing returns null.
     */
    private void share(){
        UMStatsService.functionStats(ArticleWitchActivity.this,
                "witch_share");

        UMImage image = new UMImage(ArticleWitchActivity.this,
                R.drawable.ic_article_witch_share_logo);
        new YDShareDialog(ArticleWitchActivity.this)
                .setTitle("快来查看我的占卜结果吧。")
                .setContent("点击查看详情")
                .setShareUrl(ApiArticle.getWitchShareUrl(tvDivinationResult.getText().toString()))
                .setImage(image)
                .show();

        DivinationResp divinationResp = parseJson(mResponse, DivinationResp.class);
        if (divinationResp != null) {
            mDivinationResultId = divinationResp.getData().getId();
        } else {
            mDivinationResultId = 0;
        }
        String url = ApiArticle.updateWitchShareCount(mDivinationResultId);
        // No callback is passed, so nothing here reacts to the reply.
        OkHttpUtils.get().url(url).build().execute(null);
    }

    /**
     * Asynchronous GET whose callback only updates fields; the screen shows the text only when
     * todayDivination or clickBall later reads mDivinationResult. An error, a false result or
     * missing data sets the fallback message and leaves mResponse unchanged.
     */
    private void divination(){
        String url = ApiArticle.divination();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mDivinationResult = "女巫出去玩了~\n等会儿再来吧~";
            }
            @Override
            public void onResponse(String response, int id) {
                DivinationResp divinationResp = parseJson(response, DivinationResp.class);
                if (divinationResp != null &&
                        divinationResp.isResult() && divinationResp.getData() != null) {
                    mResponse = response;
                    mDivinationResult = divinationResp.getData().getContent();
                    mDivinationResultId = divinationResp.getData().getId();
                } else {
                    mDivinationResult = "女巫出去玩了~\n等会儿再来吧~";
                }
            }
        });

    }

    /**
     * Builds a new pool for each call and loads the witch sound. Playback starts from the load
     * listener, because the sample can be played only after loading completes.
     */
    private void playVoice() {
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        mSoundPool.load(this, R.raw.voice_witch,1);
        myOnLoadCompleteListener = new MyOnLoadCompleteListener();
        mSoundPool.setOnLoadCompleteListener(myOnLoadCompleteListener);
    }

    /**
     * Static nested class, so it holds no reference to the activity; it reaches the pool through
     * the static field.
     */
    private static class MyOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Plays sample id 1 at full left and right volume, priority 0, no loop, normal rate.
            mSoundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
