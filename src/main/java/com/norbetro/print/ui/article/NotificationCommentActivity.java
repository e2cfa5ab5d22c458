/*
 * Shows the current user's comment notifications and lets them open one or clear them all.
 * onCreate binds the views, builds the adapter in init and then calls loadComment. A successful
 * response replaces both mCommentList and the adapter's data. Tapping a row reads mCommentList by
 * position to open ArticleCommentActivity for that comment. The header operation button asks for
 * confirmation, and then clearComment asks the server to clear the list and, if the server reports
 * success, reloads it through loadComment.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.ClearCommentResponse;
import com.norbetro.print.bean.article.NotificationCommentResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NotificationCommentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView                                                                      tvTitle;
    @BindView(R.id.tv_operation)
    TextView                                                                      tvOperation;
    @BindView(R.id.rv_comment_list)
    YDVerticalRecycleView                                                         rvCommentList;

    /**
     * Holds the list most recently handed to the adapter, and the row click handler indexes into
     * it by adapter position, so it must be kept in step with the adapter's data.
     */
    private List<NotificationCommentResponse.DataBean.DatasBean>                           mCommentList;
    private BaseQuickAdapter<NotificationCommentResponse.DataBean.DatasBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_comment);
        ButterKnife.bind(this);
        init();
        loadComment();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {
        tvTitle.setText("评论");
        tvOperation.setText("清空");
        // The adapter is created with whatever mCommentList holds before any response arrives, and
        // visible rows come from setNewData in loadComment.
        mAdapter = new BaseQuickAdapter<NotificationCommentResponse.DataBean.DatasBean, BaseViewHolder>(R.layout.item_article_notification_comment, mCommentList) {
            @Override
            protected void convert(BaseViewHolder helper, NotificationCommentResponse.DataBean.DatasBean item) {
                helper.setText(R.id.tv_user_name, item.getCommentUserName());
                helper.setText(R.id.tv_comment, item.getDescs());
                ImageView imgView = helper.getView(R.id.img_avatar);
                // The avatar path from the server is appended to the server base URL before
                // loading, and the final argument is passed straight through to the base class's
                // showAvatar.
                showAvatar(UrlsDotNet.SERVER_URL + item.getUserHeadUrl(), imgView, 1);
            }
        };
        rvCommentList.setAdapter(mAdapter);
        rvCommentList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped comment's article id, comment id, author id and nickname, with
                // is_comment_article set to false, so the next screen treats this as a comment
                // rather than the article itself.
                Intent intent = new Intent(NotificationCommentActivity.this, ArticleCommentActivity.class);
                intent.putExtra("article_id", mCommentList.get(position).getArticleId());
                intent.putExtra("comment_user_id", mCommentList.get(position).getCommentUserId());
                intent.putExtra("comment_id", mCommentList.get(position).getId());
                intent.putExtra("comment_user_nick", mCommentList.get(position).getCommentUserName());
                intent.putExtra("is_comment_article", false);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void loadComment() {
        showProgress();
        String url = Urls.getNotificationComment();
        // The request is tagged with this activity, which is how OkHttpUtils can cancel it by tag.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the progress indicator, so the list keeps whatever
                // it showed before.
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                // Gson returns null for an empty body, and the check below routes that to the same
                // server error message as a false result flag.
                NotificationCommentResponse resp = new Gson().fromJson(response, NotificationCommentResponse.class);
                if (resp != null && resp.isResult()) {
                    // The field is reassigned before setNewData so that the click handler reads
                    // the same list the adapter shows.
                    mCommentList = resp.getData().getDatas();
                    mAdapter.setNewData(mCommentList);
                    // The empty view is attached only after a successful load, so nothing marks
                    // the list as empty while the first request is still pending.
                    mAdapter.setEmptyView(R.layout.empty_view_article_comment, (ViewGroup) rvCommentList.getParent());
                } else {
                    showMsg(getString(R.string.server_error));
                }
            }
        });
    }

    private void clearComment() {
        String url = Urls.clearNotificationComment();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ClearCommentResponse resp = new Gson().fromJson(response, ClearCommentResponse.class);
                // Success triggers a full reload, so the cleared state shown on screen comes from
                // the server rather than from emptying the local list.
                if (resp.isResult()) {
                    loadComment();
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                // The clear request is sent only from the dialog's ok callback, so dismissing the
                // dialog leaves the list untouched.
                new YDConfirmDialog().message("确认清空评论记录？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        clearComment();
                    }
                });
                break;
        }
    }
}
