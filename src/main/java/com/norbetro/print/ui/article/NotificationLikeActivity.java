/*
 * Shows who liked the current user's comments, lets the user open the liked comment, and can clear
 * the list. onCreate binds the views, sets up the adapter in init and calls loadLike. A successful
 * response replaces mLikeList and the adapter data together. Row taps read mLikeList by position
 * to open ArticleCommentActivity. Confirming the header action runs clearLike, which calls
 * loadLike again only when the server reports success.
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
import com.norbetro.print.bean.article.ClearLikeResponse;
import com.norbetro.print.bean.article.NotificationLikeResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class NotificationLikeActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView                                                       tvTitle;
    @BindView(R.id.tv_operation)
    TextView                                                       tvOperation;
    @BindView(R.id.rv_like_list)
    YDVerticalRecycleView                                          rvLikeList;

    /**
     * The response's data field is the list itself, with no paging wrapper, and the click handler
     * reads it by adapter position.
     */
    private List<NotificationLikeResponse.DataBean>                  mLikeList;
    private BaseQuickAdapter<NotificationLikeResponse.DataBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_like);
        ButterKnife.bind(this);
        init();
        loadLike();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {
        tvTitle.setText("喜欢");
        tvOperation.setText("清空");
        // The adapter is created with mLikeList as it stands before any load, and rows appear once
        // loadLike calls setNewData.
        mAdapter = new BaseQuickAdapter<NotificationLikeResponse.DataBean, BaseViewHolder>(R.layout.item_article_notification_like, mLikeList) {
            @Override
            protected void convert(BaseViewHolder helper, NotificationLikeResponse.DataBean item) {
                helper.setText(R.id.tv_user_name, item.getUserNick());
                ImageView imgView = helper.getView(R.id.img_avatar);
                // The avatar path is relative and is prefixed with the server base URL before
                // being passed to the base class's showAvatar.
                showAvatar(UrlsDotNet.SERVER_URL + item.getUserHeaderImg(), imgView, 1);
            }
        };
        rvLikeList.setAdapter(mAdapter);
        rvLikeList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The liked comment is opened as a comment, not an article, using the like's
                // article id, comment id, and the liking user's id and nickname as extras.
                Intent intent = new Intent(NotificationLikeActivity.this, ArticleCommentActivity.class);
                intent.putExtra("article_id", mLikeList.get(position).getArticleId());
                intent.putExtra("comment_user_id", mLikeList.get(position).getUpUserId());
                intent.putExtra("comment_user_nick", mLikeList.get(position).getUserNick());
                intent.putExtra("article_id", mLikeList.get(position).getArticleId());
                intent.putExtra("comment_user_id", mLikeList.get(position).getUpUserId());
                intent.putExtra("comment_id", mLikeList.get(position).getCommentId());
                intent.putExtra("comment_user_nick", mLikeList.get(position).getUserNick());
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

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                // The clear request runs only after the user confirms in the dialog.
                new YDConfirmDialog().message("确认清空喜欢记录？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        clearLike();
                    }
                });
                break;
        }
    }

    private void loadLike() {
        showProgress();
        String url = Urls.getNotificationLike();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the progress indicator is hidden, and the previously shown likes
                // stay on screen.
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                // A null parse result, which Gson returns for an empty body, shows the same server
                // error message as a false result flag.
                NotificationLikeResponse resp = new Gson().fromJson(response, NotificationLikeResponse.class);
                if (resp != null && resp.isResult()) {
                    // Here the empty view is attached before the new data is set, so an empty
                    // result shows the empty layout as soon as setNewData runs.
                    mAdapter.setEmptyView(R.layout.empty_view_article_comment_like, (ViewGroup) rvLikeList.getParent());
                    // The field is assigned before the adapter gets the list, so taps index the
                    // list that is on screen.
                    mLikeList = resp.getData();
                    mAdapter.setNewData(mLikeList);
                } else {
                    showMsg(getString(R.string.server_error));
                }
            }
        });
    }

    private void clearLike() {
        String url = Urls.clearNotificationLike();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ClearLikeResponse resp = new Gson().fromJson(response, ClearLikeResponse.class);
                // The screen is refreshed from the server through loadLike instead of being
                // cleared locally.
                if (resp.isResult()) {
                    loadLike();
                }
            }
        });
    }
}
