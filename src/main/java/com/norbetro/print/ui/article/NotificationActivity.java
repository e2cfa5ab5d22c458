/*
 * Shows how many new comments and likes the user has, and reloads both counts from the server each
 * time the screen comes to the front. Taps on the two labels open the matching list screens, and
 * the back button closes this one. The request is tagged with the activity so that onDestroy can
 * cancel it. A failed or unreadable reply leaves the counts as they were.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.NotificationCountResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 消息通知: the unread comment and like counts of my reading-corner posts, each opening its list
 * (NotificationCommentActivity, NotificationLikeActivity).
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        tvTitle.setText("消息通知");
        tvComment.setText("评论");
        tvLike.setText("喜欢");
    }

    /**
     * Reads no extras, because the screen needs nothing from its caller.
     */
    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, as the lists clear what they show.
        loadCommentAndLikeCount();
    }

    @OnClick({R.id.btn_back, R.id.tv_comment, R.id.tv_like})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_comment:
                startActivity(new Intent(this, NotificationCommentActivity.class));
                break;
            case R.id.tv_like:
                startActivity(new Intent(this, NotificationLikeActivity.class));
                break;
        }
    }

    private void loadCommentAndLikeCount() {
        // Tagged with this activity so that cancelTag in onDestroy drops the call if the screen
        // closes first.
        OkHttpUtils.get().tag(this).url(Urls.getCommentAndLikeCount()).build().execute(new StringCallback() {
            // Failures are ignored, and the badges keep what they showed before.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                NotificationCountResponse resp = parseJson(response, NotificationCountResponse.class);
                // A reply that is not JSON of that shape (parseJson gives null), or that has no
                // data, changes nothing.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                showCount(tvCommentCount, resp.getData().getComment());
                showCount(tvLikeCount, resp.getData().getZan());
            }
        });
    }

    /**
     * A count of 0 or less hides the badge. For example, 3 comments and 0 likes shows "3" and
     * hides the like badge, whose text is still set to "0".
     */
    private void showCount(TextView textView, int count) {
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
