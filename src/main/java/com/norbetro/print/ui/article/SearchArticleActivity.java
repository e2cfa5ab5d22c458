/*
 * Searches articles by keyword and lists the results. init registers this activity as the editor
 * action listener and builds the adapter. When the keyboard's search action fires, searchArticle
 * sends the field's text to the server and replaces both mArticleList and the adapter data with
 * the results. Tapping a result opens ArticleDetailsActivity for that article. onDestroy cancels
 * any request still tagged with this activity.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SearchArticleActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.ed_search_article)
    WithDelEditText edSearchArticle;
    @BindView(R.id.rv_article_list)
    YDVerticalRecycleView rvArticleList;

    /**
     * Stays as it was until the first search response, and taps index into it by position.
     */
    private List<ArticleListResponse.DataBean.DatasBean> mArticleList;
    private BaseQuickAdapter<ArticleListResponse.DataBean.DatasBean, BaseViewHolder> mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {
        edSearchArticle.setOnEditorActionListener(this);
        mAdapter = new BaseQuickAdapter<ArticleListResponse.DataBean.DatasBean, BaseViewHolder>(R.layout.item_article_list, mArticleList) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleListResponse.DataBean.DatasBean item) {
                helper.setText(R.id.tv_type, item.getClassName());
                helper.setText(R.id.tv_title, item.getTitle());
                // The author is shown after a fixed prefix, and the read count is converted to
                // text because setText takes a string.
                helper.setText(R.id.tv_author, "文/" + item.getAuthor());
                helper.setText(R.id.tv_comment, item.getSmallNote());
                helper.setText(R.id.tv_view_times, String.valueOf(item.getReadTimes()));
                ImageView imgView = helper.getView(R.id.img_cover);
                // Cover paths are relative to the server base URL, and the final argument is
                // passed straight through to the base class's loadImg.
                loadImg(UrlsDotNet.SERVER_URL + item.getCoverUrl(), imgView, 0);
            }
        };

        rvArticleList.setAdapter(mAdapter);

        rvArticleList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps at positions beyond the current result list, which keeps
                // get(position) from throwing if the adapter shows more rows than the list holds.
                if (mArticleList.size() <= position) {
                    return;
                }

                Intent intent = new Intent(SearchArticleActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("article_id", mArticleList.get(position).getId());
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

    @OnClick(R.id.btn_close)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs a query, using the field's full text as typed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchArticle(edSearchArticle.getText().toString());
        }
        // Returning true for every action id consumes all editor actions, not just search.
        return true;
    }

    private void searchArticle(String keyword) {
        String url = Urls.searchArticle(keyword);
        // Unlike the notification screens, no progress indicator is shown for this request, and
        // failures are silent.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ArticleListResponse resp = new Gson().fromJson(response, ArticleListResponse.class);
                // A missing body or data field leaves the previous results and empty view
                // unchanged.
                if (resp == null || resp.getData() == null) {
                    return;
                }
                mArticleList = resp.getData().getDatas();
                mAdapter.setNewData(mArticleList);
                // The empty view is attached only after the first search response, so a fresh
                // screen shows no empty message before anything has been searched.
                mAdapter.setEmptyView(R.layout.empty_view_search_article, (ViewGroup) rvArticleList.getParent());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests carrying this activity's tag, so a search still in flight cannot
        // deliver results after the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
