/*
 * Shows a paged list of articles and opens the detail, search or notification screens from it.
 * onCreate builds the adapter over mArticleList and then fetches page 1. Each load-more event
 * bumps pageNo and calls loadArticle again. Its callback appends the new items to the same list
 * the adapter renders and tells the adapter whether more pages may follow. Each onResume
 * separately fetches comment and like counts to show or hide the notification badge, and every
 * request is tagged with the activity so onDestroy can cancel any still pending.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.norbetro.print.bean.article.ArticleListResponse;
import com.norbetro.print.bean.article.NotificationCountResponse;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArticleListActivity extends BaseActivity {

    @BindView(R.id.rv_article_list)
    YDVerticalRecycleView rvArticleList;
    @BindView(R.id.tv_notification)
    TextView tvNotification;


    private BaseQuickAdapter<ArticleListResponse.DataBean.DatasBean, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to the adapter; pages are appended to it in place, so the adapter only
     * shows them after notifyDataSetChanged.
     */
    private List<ArticleListResponse.DataBean.DatasBean> mArticleList;

    /**
     * 1-based page number sent with each list request. It grows by one before each load-more
     * request and steps back by one when a request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        // init must run before loadArticle, because the response callback writes into mArticleList
        // and mAdapter, which init creates.
        init();
        showProgress();
        loadArticle();

    }

    private void init() {
        mArticleList = new ArrayList<>();
        // Binds one article row; the cover path from the server is appended to
        // UrlsDotNet.SERVER_URL to form the image address, and the author name gets a fixed text
        // prefix.
        mAdapter = new BaseQuickAdapter<ArticleListResponse.DataBean.DatasBean, BaseViewHolder>(R.layout.item_article_list, mArticleList) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleListResponse.DataBean.DatasBean item) {
                helper.setText(R.id.tv_type, item.getClassName());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_author, "文/" + item.getAuthor());
                helper.setText(R.id.tv_comment, item.getSmallNote());
                helper.setText(R.id.tv_view_times, String.valueOf(item.getReadTimes()));
                ImageView ivCover = helper.getView(R.id.img_cover);
                loadImg(UrlsDotNet.SERVER_URL + item.getCoverUrl(), ivCover, 0);
            }
        };
        rvArticleList.setAdapter(mAdapter);
        rvArticleList.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UMStatsService.functionStats(ArticleListActivity.this, "readlist_detail");

                // Ignores a position past the loaded items, e.g. position 10 when only indices 0
                // to 9 exist; the stats event above is still recorded.
                if (mArticleList.size() <= position) {
                    return;
                }
                Intent intent = new Intent(ArticleListActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("article_id", mArticleList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        mAdapter.setEnableLoadMore(true);
        // Fires when the list is scrolled to its end; pageNo moves to the next page before the
        // request, so after the first ten items loadArticle asks for page 2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadArticle();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @OnClick({R.id.btn_back, R.id.btn_search, R.id.btn_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(ArticleListActivity.this, "readdetail_back");
                finish();
                break;
            case R.id.btn_search:
                UMStatsService.functionStats(ArticleListActivity.this, "read_search");
                startActivity(new Intent(ArticleListActivity.this, SearchArticleActivity.class));
                break;
            case R.id.btn_notification:
                UMStatsService.functionStats(ArticleListActivity.this, "read_notice");
                startActivity(new Intent(ArticleListActivity.this, NotificationActivity.class));
                break;
        }
    }

    private void loadArticle() {
        // Asks for page pageNo with a fixed size of 10 items per page.
        String url = Urls.getArticleList(pageNo, 10);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                pageNo--;
                // Marks the load-more footer as failed, so the adapter can offer the same page
                // again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                ArticleListResponse resp = new Gson().fromJson(response, ArticleListResponse.class);
                if (!resp.isResult()) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                    return;
                }
                List<ArticleListResponse.DataBean.DatasBean> mlist = resp.getData().getDatas();
                if (mlist == null || mlist.size() == 0) {
                    // An empty or missing page means nothing more is left; loadMoreEnd stops the
                    // adapter from asking for further pages.
                    mAdapter.loadMoreEnd();
                    return;
                }
                if (mlist.size() > 0) {
                    mAdapter.loadMoreComplete();
                }
                // New items go after earlier pages, so page 2's ten items land at positions 10 to
                // 19.
                mArticleList.addAll(mlist);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows tvNotification when either count is above zero, e.g. 0 comments and 3 likes still
     * shows it, and hides it only when both are zero. Errors and null data leave the badge as it
     * was.
     */
    private void loadCommentAndLikeCount() {
        String url = Urls.getCommentAndLikeCount();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                NotificationCountResponse resp = new Gson().fromJson(response, NotificationCountResponse.class);
                if (resp.getData() == null) {
                    return;
                }
                int commentCnt = resp.getData().getComment();
                int likeCnt = resp.getData().getZan();
                if (commentCnt > 0 || likeCnt > 0 ) {
                    tvNotification.setVisibility(View.VISIBLE);
                } else {
                    tvNotification.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, including after returning from NotificationActivity, so the
        // badge follows the latest counts.
        loadCommentAndLikeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels list and count requests tagged with this activity, so pending ones stop once the
        // screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
