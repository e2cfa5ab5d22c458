/*
 * Shows one game article in a list header, with its hot comments and newest comments below it and
 * a comment box for posting or replying. The article arrives as the "data" intent extra;
 * showHeader fills the header from it, sets the comment target to the article and starts loading.
 * Loading is chained: loadHotComment replaces the list with a hot section, then loadNewComment
 * appends the first page of newest comments under its own section title, and loadMore appends
 * later pages as the user scrolls. mIndex, mArticleId, mReplyUserId and mCommentId are shared by
 * these calls and by the click handlers that choose whom a post replies to.
 */
package com.norbetro.print.ui.game;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.GameCommentAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.game.GameCommentItem;
import com.norbetro.print.bean.game.GameCommentResp;
import com.norbetro.print.bean.game.GameListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.SoftInputUtil;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiGame;
import com.norbetro.print.view.base.YDShareDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameCommentActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_comment)
    YDVerticalRecycleView rvComment;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_comment)
    ImageButton btnComment;

    private GameCommentAdapter mAdapter;
    /**
     * Page number of the newest-comment list, starting at 1; loadMore advances it and a successful
     * post resets it to 1 before reloading.
     */
    private int mIndex = 1;
    private int mArticleId;
    /**
     * Reply target for the next post: replyUserId and commentId of 0 mean a plain comment on the
     * article, as set by showHeader and the header comment button, while a tapped comment row sets
     * them to that row's values.
     */
    private int mReplyUserId;
    private int mCommentId;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_comment);
        ButterKnife.bind(this);

        tvTitle.setText("热门");
        mAdapter = new GameCommentAdapter();
        mAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.header_game_comment, null));
        // The target fields are updated even when the box is disabled, but focus, keyboard and the
        // reply hint only appear when the header left the box enabled.
        mAdapter.setListener(new GameCommentAdapter.OnCommentClickedListener() {
            @Override
            public void onCommentClicked(int articleId, int replyUserId, String name, int commentId) {
                mArticleId = articleId;
                mReplyUserId = replyUserId;
                mCommentId = commentId;
                if (etComment.isEnabled()) {
                    etComment.requestFocus();
                    SoftInputUtil.showInputMethod(GameCommentActivity.this, etComment);
                    etComment.setHint("回复:" + name);
                }
            }
        });
        // The adapter calls loadMore when the end of the list is reached, until loadMoreEnd is
        // called after a page of fewer than 20 rows.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        rvComment.setAdapter(mAdapter);
        // Without the data extra nothing loads and the list stays empty.
        showHeader();

    }

    @OnClick({R.id.btn_back, R.id.btn_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_comment:
                comment();
                break;
            default:
                break;
        }
    }

    private void comment() {
        String content = etComment.getText().toString();
        // Only zero-length text is rejected; text made only of spaces passes and is sent.
        if (TextUtils.isEmpty(content)) {
            showMsg("评论内容不能为空");
            return;
        }
        showProgress();
        // Uses whichever target the last click set, so a reply chosen from a comment row stays
        // selected until another click changes it.
        String absoluteUrl = ApiGame.comment(mArticleId, content, mReplyUserId, mCommentId);
        OkHttpUtils.get().tag(this).url(absoluteUrl).build().execute(new StringCallback() {
            // Errors only hide the progress; the typed text stays in the box.
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                // After a successful post the whole list is rebuilt from page 1, starting again
                // with hot comments, so the new comment can show up in the reloaded data.
                if (resp != null && resp.isResult()) {
                    etComment.setText("");
                    mIndex = 1;
                    loadHotComment(mArticleId);
                }
            }
        });
    }

    private void showHeader() {
        // The article bean is read back from the intent as Serializable; every header view and
        // click handler below captures it.
        final GameListResp.DataBean.DatasBean data = (GameListResp.DataBean.DatasBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            SimpleDraweeView ivHead = mAdapter.getHeaderLayout().findViewById(R.id.iv_head);
            SimpleDraweeView ivCover = mAdapter.getHeaderLayout().findViewById(R.id.iv_cover);
            TextView tvName = mAdapter.getHeaderLayout().findViewById(R.id.tv_name);
            TextView tvTime = mAdapter.getHeaderLayout().findViewById(R.id.tv_time);
            TextView tvTitle = mAdapter.getHeaderLayout().findViewById(R.id.tv_title);
            final TextView tvShare = mAdapter.getHeaderLayout().findViewById(R.id.tv_share);
            final TextView tvComment = mAdapter.getHeaderLayout().findViewById(R.id.tv_comment);
            final CheckBox tvZan = mAdapter.getHeaderLayout().findViewById(R.id.tv_zan);
            final LinearLayout llHead = mAdapter.getHeaderLayout().findViewById(R.id.ll_head);
            ivHead.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + data.getUserLogo()));
            ivCover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + data.getTopImg()));
            tvName.setText(data.getUserName());
            // createTime must be a numeric string, or parseLong throws before the rest of the
            // header is filled.
            tvTime.setText(TimeUtil.convertToTimeStr(Long.parseLong(data.getCreateTime())));
            tvTitle.setText(data.getArticleTitle());
            tvShare.setText(String.valueOf(data.getShareNum()));
            tvComment.setText(String.valueOf(data.getCommentNum()));
            tvZan.setText(String.valueOf(data.getZanNum()));
            tvZan.setChecked(data.getIsZan() == 1);
            llHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GameCommentActivity.this, GameDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            });
            // An isBlack value of 1 disables both the box and the send button and shows a red
            // warning hint; any other value enables them.
            etComment.setEnabled(data.getIsBlack() != 1);
            etComment.setHint(data.getIsBlack() != 1 ? "大胆的发表你的评论吧" : "您已被拉入黑名单，禁止评论");
            etComment.setHintTextColor(data.getIsBlack() != 1 ? Color.LTGRAY : Color.RED);
            btnComment.setEnabled(data.getIsBlack() != 1);
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new YDShareDialog(GameCommentActivity.this)
                            .setTitle(data.getArticleTitle())
                            .setContent(data.getRemark())
                            .setShareUrl(ApiGame.gameShareUrl(data.getId()))
                            .setImage(new UMImage(GameCommentActivity.this, UrlsDotNet.SERVER_URL + UrlsDotNet.encodeUrl(data.getTopImg())))
                            .show();
                    // The share count request is sent with a null callback and no tag as soon as
                    // the dialog is shown, whether or not the user finishes sharing.
                    String absoluteUrl = ApiGame.statisticShare(data.getId());
                    OkHttpUtils.get().url(absoluteUrl).build().execute(null);
                }
            });
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the target to the article itself (reply user and comment id 0) and
                    // clears any half-typed reply.
                    if (etComment.isEnabled()) {
                        etComment.requestFocus();
                        mArticleId = data.getId();
                        mReplyUserId = 0;
                        mCommentId = 0;
                        etComment.setText("");
                        etComment.setHint("大胆的发表你的评论吧");
                        SoftInputUtil.showInputMethod(GameCommentActivity.this, etComment);
                    }
                }
            });
            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs the CheckBox has already toggled, so the count follows
                    // the new state: 5 unchecked becomes 6 checked, and a second tap brings it
                    // back to 5. The same request is sent in both directions.
                    int count = Integer.parseInt(tvZan.getText().toString());
                    if (tvZan.isChecked()) {
                        tvZan.setText(String.valueOf(++count));
                    } else {
                        tvZan.setText(String.valueOf(--count));
                    }
                    String absoluteUrl = ApiGame.zanGameArticle(data.getId());
                    OkHttpUtils.get().url(absoluteUrl).build().execute(null);
                }
            });
            // The initial target is the article itself, set before the first load.
            mArticleId = data.getId();
            mCommentId = 0;
            mReplyUserId = 0;
            loadHotComment(data.getId());
        }
    }

    /**
     * The progress shown here stays up across both chained requests: this callback only hides it
     * on error, and any response goes on to loadNewComment, which hides it.
     */
    private void loadHotComment(final long articleId) {
        showProgress();
        String absoluteUrl = ApiGame.getHotComment(articleId);
        OkHttpUtils.get().tag(this).url(absoluteUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                GameCommentResp resp = parseJson(response, GameCommentResp.class);
                if (resp != null && resp.isResult()) {
                    List<GameCommentResp.DataBean.DatasBean> datas = resp.getData().getDatas();
                    if (datas.size() > 0) {
                        List<GameCommentItem> comments = new ArrayList<>();
                        // A title item marks the hot section; it is only added when at least one
                        // hot comment exists.
                        GameCommentItem headerComment = new GameCommentItem(true, "热门评论");
                        comments.add(headerComment);
                        for (GameCommentResp.DataBean.DatasBean data : datas) {
                            GameCommentItem comment = new GameCommentItem(data);
                            comments.add(comment);
                        }
                        // setNewData replaces the whole list, which is what clears old rows after
                        // a post; a page of exactly 20 leaves load-more open, and fewer closes it.
                        mAdapter.setNewData(comments);
                        if (datas.size() == 20) {
                            mAdapter.loadMoreComplete();
                        } else if (datas.size() < 20) {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // An empty hot list still clears the adapter, so the newest comments are
                        // appended to a fresh list.
                        mAdapter.setNewData(new ArrayList<GameCommentItem>());
                    }
                }
                loadNewComment(articleId);
            }
        });
    }

    private void loadNewComment(final long articleId) {
        // Requests page mIndex, which is 1 on first open and after a post.
        String absoluteUrl = ApiGame.getNewComment(articleId, mIndex);
        OkHttpUtils.get().tag(this).url(absoluteUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                GameCommentResp resp = parseJson(response, GameCommentResp.class);
                if (resp != null && resp.isResult()) {
                    List<GameCommentResp.DataBean.DatasBean> datas = resp.getData().getDatas();
                    if (datas.size() > 0) {
                        List<GameCommentItem> comments = new ArrayList<>();
                        GameCommentItem headerComment = new GameCommentItem(true, "最新评论");
                        comments.add(headerComment);
                        for (GameCommentResp.DataBean.DatasBean data : datas) {
                            GameCommentItem comment = new GameCommentItem(data);
                            comments.add(comment);
                        }
                        // These rows go after the hot section under their own title item; loadMore
                        // pages add rows without a title.
                        mAdapter.addData(comments);
                    }
                    // The newest page's size decides load-more last, overriding what the hot load
                    // set; for example, 20 rows means another page may exist.
                    if (datas.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else if (datas.size() < 20) {
                        mAdapter.loadMoreEnd();
                    }
                    // The empty view appears when the data holds at most one entry, e.g. 0 entries
                    // when both the hot and newest lists come back empty.
                    if (mAdapter.getData().size() <= 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void loadMore() {
        // The page is advanced before the request and stepped back on error, so from page 2 a
        // failed request for page 3 leaves mIndex at 2, and a retry asks for page 3 again.
        mIndex++;
        String absoluteUrl = ApiGame.getNewComment(mArticleId, mIndex);
        OkHttpUtils.get().tag(this).url(absoluteUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                mIndex--;
                // loadMoreFail lets the adapter offer a retry for this page.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                GameCommentResp resp = parseJson(response, GameCommentResp.class);
                if (resp != null && resp.isResult()) {
                    List<GameCommentResp.DataBean.DatasBean> datas = resp.getData().getDatas();
                    List<GameCommentItem> comments = new ArrayList<>();
                    for (GameCommentResp.DataBean.DatasBean data : datas) {
                        GameCommentItem comment = new GameCommentItem(data);
                        comments.add(comment);
                    }
                    // Later pages join the newest section directly, with no title item.
                    mAdapter.addData(comments);

                    if (datas.size() == 20) {
                        mAdapter.loadMoreComplete();
                    } else if (datas.size() < 20) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }
}
