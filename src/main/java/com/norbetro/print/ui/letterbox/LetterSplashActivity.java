/*
 * Paints a day or night background, slides the title image down into place over one second, and
 * after two seconds opens the letter home and closes itself. The timed hop runs through mHandler
 * and mGoHome, and onDestroy cancels it.
 */
package com.norbetro.print.ui.letterbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;

/**
 * Opening of the letterbox, shown the first time only (HomeFragment keeps the flag): the title
 * slides in over the day or night art, then the letter home follows.
 */
public class LetterSplashActivity extends BaseActivity {

    /**
     * Milliseconds before the letter home opens. It is longer than the one-second title slide, so
     * the slide finishes first.
     */
    private static final long SPLASH_DURATION = 2000;

    @BindView(R.id.rl_letter_splash)
    RelativeLayout rlLetterSplash;
    @BindView(R.id.img_title)
    ImageView imgTitle;

    private final Handler mHandler = new Handler();
    private final Runnable mGoHome = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LetterSplashActivity.this, LetterHomeActivity.class));
            // Finishing keeps the splash out of the back stack, so back from the letter home does
            // not land here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_splash);
        ButterKnife.bind(this);
        if (TimeUtil.isInDay()) {
            rlLetterSplash.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlLetterSplash.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }
        // Posted so the title has its height when the slide starts.
        imgTitle.post(new Runnable() {
            @Override
            public void run() {
                // Starts one title height above its place and ends at it. For a 120-pixel title,
                // the slide runs from a y offset of -120 to 0.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0 - imgTitle.getHeight(), 0);
                animation.setDuration(1000);
                imgTitle.startAnimation(animation);
                // Set visible here, once the height is known and the slide has begun.
                imgTitle.setVisibility(View.VISIBLE);
            }
        });
        mHandler.postDelayed(mGoHome, SPLASH_DURATION);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash does not open the letter home afterwards.
        mHandler.removeCallbacks(mGoHome);
    }
}
