/*
 * Shows a horizontally paged set of article cards, starting at the card chosen on the list screen,
 * with a comment panel on the reverse side of a 3D flip. handleIntent fills the card list, the
 * index and the reply target, and onCreate then builds the card pager and loads comments for the
 * opened card. Each button first re-reads the card on screen, so sharing, reporting and commenting
 * follow the user's paging. Comments post either at top level or as a reply to a tapped comment,
 * chosen by three shared id fields. On leaving, the list and visible index go back to the caller
 * through setResult.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.ArticleCardCommentAdapter;
import com.norbetro.print.adapter.ArticleCardInfoAdapter;
import com.norbetro.print.bean.article.CardCommentResp;
import com.norbetro.print.bean.article.CardListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.view.animation.Rotate3dAnimation;
import com.norbetro.print.view.base.YDScrollRecyclerView;
import com.norbetro.print.view.base.YDShareDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ArticleCardInfoActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.btn_comment)
    ImageButton btnComment;
    @BindView(R.id.btn_report)
    ImageButton btnReport;
    @BindView(R.id.rv_card_info)
    YDScrollRecyclerView rvCardInfo;
    @BindView(R.id.btn_back_2_info)
    ImageButton btnBack2Info;
    @BindView(R.id.rv_comment_list)
    YDVerticalRecycleView rvCommentList;
    @BindView(R.id.ed_comment)
    EditText edComment;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Cards passed in from the list screen and handed to mCardAdapter; returnData sends this list
     * back along with the visible index.
     */
    private ArrayList<CardListResp.DataBean> mCardList;
    private CardListResp.DataBean mCardData;
    private ArticleCardInfoAdapter mCardAdapter;
    /**
     * Position in mCardList of the card on screen, re-read from rvCardInfo before every click
     * action and again in returnData.
     */
    private int mCardCurrentIndex;

    /**
     * Reply target for the next posted comment: all three zero means a top-level comment on
     * mArticleId; tapping a comment fills them, and handleIntent or a successful post resets them
     * to zero.
     */
    private int mReplyUserId;
    private int mCommentId;
    private int mMainCommentId;

    private int mArticleId;

    private ArticleCardCommentAdapter mAdapter;

    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;
    @BindView(R.id.ll_card_info_bottom)
    LinearLayout llCardInfoBottom;
    @BindView(R.id.ll_card_comment)
    LinearLayout llCardComment;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Passed to every Rotate3dAnimation; duration is in milliseconds per half-turn, so one full
     * flip takes 2 × 200 = 400 ms.
     */
    private int depthZ = 700;

    /**
     * Rotation pivot, recomputed from flContent's size on each startRotate call.
     */
    private int centerX;
    private int centerY;
    private Rotate3dAnimation closeAnimation;

    private Rotate3dAnimation openAnimation;
    private int duration = 200;

    /**
     * True once the flip toward the comment panel has started; startRotate toggles it when an
     * animation begins, not when it ends.
     */
    private boolean isOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_card_info);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.drawable.drawable_black);

        // initCardData reads mCardList and mCardCurrentIndex, and initCommentData reads mCardData,
        // so both need the values that handleIntent sets.
        initCardData();
        initCommentData();

    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads the "list" and "index" extras that ArticleCardListActivity puts on its launch
        // intent.
        mCardList = (ArrayList<CardListResp.DataBean>) intent.getSerializableExtra("list");
        mCardCurrentIndex = intent.getIntExtra("index", -1);
        mCardData = mCardList.get(mCardCurrentIndex);
        if (mCardData != null) {
            mArticleId = mCardData.getId();
            mReplyUserId = 0;
            mCommentId = 0;
            mMainCommentId = 0;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_comment, R.id.btn_report, R.id.btn_back_2_info, R.id.tv_send})
    public void onViewClicked(View view) {

        // Re-read here so an action taken after swiping uses the card now visible, not the one the
        // screen opened on; the PagerSnapHelper keeps exactly one card settled in view.
        mCardCurrentIndex = rvCardInfo.getFirstVisiblePosition();
        mCardData = mCardList.get(mCardCurrentIndex);


        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "card_detail_back");
                // The result has to be set before finish so the list screen receives the current
                // position.
                returnData();
                finish();
                break;
            case R.id.btn_share:
                UMStatsService.functionStats(this, "card_detail_share");
                share();
                break;
            case R.id.btn_comment:
                UMStatsService.functionStats(this, "card_detail_comment");
                goComment();
                break;
            case R.id.btn_report:
                UMStatsService.functionStats(this, "card_detail_report");
                goReport();
                break;
            case R.id.btn_back_2_info:
                // Closes the keyboard opened for a reply before the comment panel turns away.
                SoftInputUtil.hideInputMethod(view);
                startRotate();
                break;
            case R.id.tv_send:
                comment();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also reports the position; the super call then handles the key as
        // usual, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnData();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Points the comment target at the visible card, starts loading its comments and flips to the
     * comment panel while the request runs.
     */
    private void goComment() {
        mArticleId = mCardData.getId();
        loadCardComment();
        startRotate();
    }

    private void share() {
        // Image path is encoded and appended to the server base URL before it is given to the
        // share dialog.
        String resource = UrlsDotNet.SERVER_URL + UrlsDotNet.encodeUrl(mCardData.getImage());
        UMImage img = new UMImage(YDApplication.getInstance().getApplicationContext(), resource);
        new YDShareDialog(this)
                .setTitle(mCardData.getTitle())
                .setContent(mCardData.getContent())
                .setShareUrl(ApiArticle.getCardShareUrl(mCardData.getId()))
                .setImage(img)
                .show();
        // Bumps the share count as soon as the dialog opens, whether or not the user finishes
        // sharing; the null callback means the response is not read.
        String url = ApiArticle.updateCardShareCount(mCardData.getId());
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(null);
    }

    private void goReport() {
        new ArticleReportDialog(1, mCardData.getId()).show(getSupportFragmentManager());
    }

    private void initCardData() {
        // Snapping one card per page makes the first visible position equal to the card on screen,
        // which onViewClicked and returnData depend on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvCardInfo);
        mCardAdapter = new ArticleCardInfoAdapter();
        // When the end of the pager is reached, the adapter calls loadCardList to append more
        // cards.
        mCardAdapter.setEnableLoadMore(true);
        mCardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCardList();
            }
        });
        rvCardInfo.setAdapter(mCardAdapter);
        rvCardInfo.setNestedScrollingEnabled(false);
        rvCardInfo.getLayoutManager();
        mCardAdapter.setNewData(mCardList);

        // Jumps straight to the card tapped on the list screen, with no scroll animation.
        rvCardInfo.scrollToPosition(mCardCurrentIndex);
    }

    /**
     * Appends the fetched cards to the pager and tells the adapter whether loading more succeeded,
     * so its footer shows either the next load or a failure state.
     */
    private void loadCardList() {
        String url = ApiArticle.getCardList();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mCardAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CardListResp resp = parseJson(response, CardListResp.class);
                        if (resp != null && resp.isResult() && resp.getData() != null) {
                            mCardAdapter.addData(resp.getData());
                            mCardAdapter.loadMoreComplete();
                        } else {
                            mCardAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Re-reads the visible position and writes it, with the card list, back onto the launching
     * intent, which becomes the result read by the list screen's onActivityResult.
     */
    private void returnData() {
        mCardCurrentIndex = rvCardInfo.getFirstVisiblePosition();
        mCardData = mCardList.get(mCardCurrentIndex);
        Intent intent = getIntent();
        intent.putExtra("index", mCardCurrentIndex);
        intent.putExtra("list", mCardList);
        setResult(RESULT_OK, intent);

    }


    private void initCommentData() {
        mAdapter = new ArticleCardCommentAdapter();
        // The empty view goes into the comment list's parent and is shown while the adapter has no
        // comments.
        mAdapter.setEmptyView(R.layout.empty_view_article_comment, (ViewGroup) rvCommentList.getParent());
        mAdapter.setListener(new ArticleCardCommentAdapter.OnCommentClickedListener() {
            @Override
            public void onCommentClicked(int articleId, int userId, int commentId, int mainCommentId, String replyUserName) {
                mArticleId = articleId;
                mReplyUserId = userId;
                mCommentId = commentId;
                mMainCommentId = mainCommentId;

                edComment.requestFocus();
                SoftInputUtil.showInputMethod(ArticleCardInfoActivity.this, edComment);
                edComment.setHint("回复:" + replyUserName);
            }

            @Override
            public void onReportClicked(int commentId, int userId) {
                new ArticleReportDialog(1, mCardData.getId()).show(getSupportFragmentManager());
            }
        });

        rvCommentList.setAdapter(mAdapter);
        rvCommentList.addDivider(this, true);

        loadCardComment();
    }

    /**
     * Fetches comments for mCardData and replaces the whole adapter list on success; a failed or
     * unparsable response leaves the previous comments in place.
     */
    private void loadCardComment() {
        if (mCardData == null) {
            return;
        }
        showProgress();
        String url = ApiArticle.getCardCommentList(mCardData.getId());
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CardCommentResp resp = parseJson(response, CardCommentResp.class);
                        if (resp != null && resp.isResult() && resp.getData() != null) {
                            if (resp.getData() != null) {
                                mAdapter.setNewData(resp.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Sends the typed text using the current reply-target fields. Only an empty field is rejected,
     * so whitespace such as "  " is still posted.
     */
    private void comment() {
        String content = edComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showMsg("请输入评论内容");
            return;
        }
        String url = ApiArticle.comment(mCommentId, mArticleId, mReplyUserId, content, mMainCommentId);
        showProgress();
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        showMsg("评论失败了，再试一下吧");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        CommonResponse resp = parseJson(response, CommonResponse.class);
                        if (resp != null && resp.isResult()) {
                            showMsg("评论成功");
                            edComment.setText("");
                            edComment.setHint("留下你的评论");

                            // After a reply, the next post goes back to being a top-level comment
                            // on the visible card.
                            if (mCardData != null) {
                                mArticleId = mCardData.getId();
                                mReplyUserId = 0;
                                mCommentId = 0;
                                mMainCommentId = 0;
                            }

                            SoftInputUtil.hideInputMethod(edComment);
                            // Reloads the list so the new comment appears.
                            loadCardComment();
                        } else {
                            showMsg("评论失败了，再试一下吧");
                        }
                    }
                });
    }

    /**
     * The first half turns flContent from 0° to 90°, leaving it edge-on. At its end the visible
     * face is swapped and a second half from 270° to 360° turns the comment panel back to flat.
     * setFillAfter keeps each end angle so the view does not snap back between the halves.
     */
    private void initOpenAnim() {
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new LinearInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCardInfo.setVisibility(View.GONE);
                llCardComment.setVisibility(View.VISIBLE);

                // Built when the first half ends, so it reads the centerX and centerY values
                // current at that moment.
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                flContent.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The reverse of the open flip: 360° to 270° edge-on, then the card face is shown again and
     * turned from 90° back to 0°.
     */
    private void initCloseAnim() {
        closeAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new LinearInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCardInfo.setVisibility(View.VISIBLE);
                llCardComment.setVisibility(View.GONE);

                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                flContent.startAnimation(rotateAnimation);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Flips between the card face and the comment panel, ignoring the call while either first half
     * is still running.
     */
    public void startRotate() {
        // For example, a 1080×1920 flContent gives a pivot of 540, 960. The open and close
        // animations keep the pivot from the first call because they are built only once.
        centerX = flContent.getWidth() / 2;
        centerY = flContent.getHeight() / 2;

        if (openAnimation == null) {
            initOpenAnim();
            initCloseAnim();
        }
        // Without these checks, a second tap during a flip would restart it and toggle isOpen away
        // from the side actually being turned to.
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()) {
            return;
        }

        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
            return;
        }

        if (isOpen) {
            flContent.startAnimation(closeAnimation);
        } else {
            flContent.startAnimation(openAnimation);
        }
        isOpen = !isOpen;

    }


}
