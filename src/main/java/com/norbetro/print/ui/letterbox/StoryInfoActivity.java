/*
 * Shows one story from a list handed over by the caller inside a WebView, with previous and next
 * arrows that step through that list and a result extra telling the caller which entry was last
 * shown. The starting index comes from the intent. showDetail loads the page for the current
 * index, refreshBtnState enables the arrows for the list ends, and showAnimation grows the content
 * frame. refreshProgress swaps the spinner and the WebView, showing the page only once both
 * mIsExpandFinish and mIsLoadFinish are true. Each arrow click clears both flags, so every new
 * story goes through the same wait.
 */
package com.norbetro.print.ui.letterbox;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.letter.StoryListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.api.ApiLetter;
import com.norbetro.print.view.base.YDImagePreviewDialog;

import java.util.List;

public class StoryInfoActivity extends BaseActivity {

    @BindView(R.id.rl_read_letter)
    RelativeLayout rlReadLetter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.wv_story)
    WebView wvStory;
    @BindView(R.id.ll_content)
    FrameLayout llContent;
    @BindView(R.id.srl_story)
    SmartRefreshLayout srlStory;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.btn_last_letter)
    ImageButton btnLastLetter;
    @BindView(R.id.btn_next_letter)
    ImageButton btnNextLetter;
    @BindView(R.id.img_title)
    ImageView imgTitle;

    /**
     * Stories taken from the "data" extra; read by button state, loading and navigation, and never
     * modified here.
     */
    private List<StoryListResp.DataBean> mList;

    /**
     * Index into mList of the story on screen; refreshBtnState disables the arrow at each end,
     * which keeps the click handlers from stepping outside 0..size-1.
     */
    private int mPosition;

    /**
     * Set by a 1500 ms post in showAnimation once the frame has grown; one half of the condition
     * refreshProgress checks.
     */
    private boolean mIsExpandFinish;

    /**
     * True once WebView progress reaches 89 or more; the other half of the refreshProgress
     * condition.
     */
    private boolean mIsLoadFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_info);
        ButterKnife.bind(this);
        // Posted 50 ms later so imgTitle has had a layout pass, because initAnimation uses its
        // height as the slide distance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnimation();
            }
        }, 50);

        // The extra must be a StoryListResp; its list and the index below decide which story loads
        // first.
        mList = ((StoryListResp) getIntent().getSerializableExtra("data")).getData();

        mPosition = getIntent().getIntExtra("index", 0);

        // Transparent background, so the day or night drawable set in onResume shows behind the
        // page.
        wvStory.setBackgroundColor(0);

        refreshBtnState();
        showDetail();

        //绑定下拉刷新控件属性
        srlStory.setEnableRefresh(false);
        srlStory.setRefreshFooter(new StoryInfoFooter(this));
        srlStory.setFooterHeight(100);
        // Pull-up loading stays disabled, so the listener below does not fire while this setting
        // holds; if it does fire, it reports the position and closes, the same as the back button.
        srlStory.setEnableLoadMore(false);
        srlStory.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                returnPosition();
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the frame grows again
        // and the page stays hidden for at least 1500 ms each time.
        showAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TimeUtil.isInDay()) {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_day_bg);
        } else {
            rlReadLetter.setBackgroundResource(R.drawable.ic_letter_night_bg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the current index before the default handling closes the activity, so the list
        // screen can scroll to the story last viewed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPosition();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshProgress() {
        // The page is shown only when both the grow and the load are done; any other combination
        // keeps the spinner visible.
        if (mIsExpandFinish && mIsLoadFinish) {
            progress.setVisibility(View.GONE);
            wvStory.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.VISIBLE);
            wvStory.setVisibility(View.GONE);
        }
    }

    private void showAnimation() {
        // The target is three quarters of the screen height and the grow starts at a tenth of
        // that; on a 2000 px screen the frame goes from 150 to 1500 px.
        int height = (int) (ScreenUtils.getScreenHeight() * 0.75);
        ValueAnimator animator = ValueAnimator.ofInt(height / 10, height);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Changes the height in the existing layout params and requests a layout, so each
                // animation frame resizes llContent.
                llContent.getLayoutParams().height = value;
                llContent.requestLayout();
            }
        });
        animator.setDuration(1500);
        progress.setVisibility(View.VISIBLE);
        wvStory.setVisibility(View.GONE);
        // A separate post with the same 1500 ms as the animator duration marks the grow as
        // finished.
        wvStory.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsExpandFinish = true;
                refreshProgress();
            }
        }, 1500);
        animator.start();
    }

    private void showDetail() {
        // Skips loading when the list or the entry at mPosition is null; the page URL is built
        // from the entry id.
        if (mList != null && mList.get(mPosition) != null) {
            initWebviewConfig(ApiLetter.getStoryInfo(mList.get(mPosition).getId()));
        }
    }

    private void initAnimation() {
        float toYDelta = 0;
        // Starts one title height above its place and slides down into it over 500 ms.
        float fromYDelta = 0 - imgTitle.getHeight();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        translateAnimation.setDuration(500);
        imgTitle.startAnimation(translateAnimation);
        imgTitle.setVisibility(View.VISIBLE);
    }

    private void refreshBtnState() {
        // With 3 stories, index 0 gives previous off and next on, index 2 gives previous on and
        // next off, and index 1 enables both; a single story disables both.
        if (mPosition == 0 && mList.size() != 1) {
            btnLastLetter.setEnabled(false);
            btnNextLetter.setEnabled(true);
        } else if (mPosition == 0 && mList.size() == 1) {
            btnLastLetter.setEnabled(false);
            btnNextLetter.setEnabled(false);
        } else if (mList.size() != 1 && mPosition == mList.size() - 1) {
            btnLastLetter.setEnabled(true);
            btnNextLetter.setEnabled(false);
        } else {
            btnLastLetter.setEnabled(true);
            btnNextLetter.setEnabled(true);
        }
    }


    @OnClick({R.id.btn_back, R.id.btn_last_letter, R.id.btn_next_letter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                returnPosition();
                finish();
                break;
            case R.id.btn_last_letter:
                UMStatsService.functionStats(this,"letter_story_detail_pre");
                // Clearing both flags before the new load makes refreshProgress hide the WebView
                // until the new page and the new grow have both finished.
                mIsLoadFinish = false;
                mIsExpandFinish = false;
                wvStory.stopLoading();
                // The previous arrow is enabled only when mPosition is above 0, so the decrement
                // stays in range.
                mPosition--;
                mList.get(mPosition).getArticleUrl();
                refreshBtnState();
                showDetail();
                showAnimation();
                break;
            case R.id.btn_next_letter:
                UMStatsService.functionStats(this,"letter_story_detail_next");
                mIsLoadFinish = false;
                mIsExpandFinish = false;
                wvStory.stopLoading();
                // The next arrow is enabled only below the last index, so the increment stays in
                // range.
                mPosition++;
                mList.get(mPosition).getArticleUrl();
                refreshBtnState();
                showDetail();
                showAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Reuses the launching intent as the result and adds the index under "position"; the list
     * screen scrolls only when it receives RESULT_OK.
     */
    private void returnPosition() {
        Intent newIntent = getIntent();
        newIntent.putExtra("position", mPosition);
        setResult(RESULT_OK, newIntent);
    }

    /**
     * Called on every story change, so settings, both clients and the script interface are
     * assigned again each time; the URL is loaded before the mixed content mode and the clients
     * are set.
     */
    private void initWebviewConfig(String url) {
        wvStory.getSettings().setUseWideViewPort(true);
        wvStory.getSettings().setLoadWithOverviewMode(true);
        wvStory.getSettings().setDefaultTextEncodingName("UTF-8");
        wvStory.getSettings().setJavaScriptEnabled(true);
        wvStory.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvStory.getSettings().setDomStorageEnabled(true);
        wvStory.getSettings().setBuiltInZoomControls(false);
        wvStory.getSettings().setAllowFileAccess(true);
        wvStory.getSettings().setDisplayZoomControls(false);
        wvStory.getSettings().setSupportZoom(false);

        wvStory.loadUrl(url);

        // Mixed content mode is only available from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvStory.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvStory.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded inside this WebView; because every URL returns
                // true, links with any other scheme are not opened at all.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView on a load error; a later progress callback can make it visible
                // again through refreshProgress.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }
        });
        wvStory.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 89 counts as still loading and 89 or above counts as loaded; both
                // branches call refreshProgress, so the view follows every progress change.
                if (newProgress < 89) {
                    mIsLoadFinish = false;
                    refreshProgress();
                } else {
                    mIsLoadFinish = true;
                    refreshProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Page script reaches this object under the name yd; only methods annotated with
        // JavascriptInterface can be called from the page.
        wvStory.addJavascriptInterface(new JSInterface(), "yd");
    }

    /**
     * viewImg takes an image path from page script and opens it in a preview dialog on this
     * activity's fragment manager.
     */
    public class JSInterface {
        @JavascriptInterface
        public void viewImg(String path) {
            YDImagePreviewDialog imagePreviewDialog = new YDImagePreviewDialog();
            imagePreviewDialog.setImagePath(path).show(getSupportFragmentManager());
        }
    }

}
