/*
 * Shows the shared document library as a paged list with pull-to-refresh and pull-up loading. A
 * pull-down, the state view's reload button or the opening auto refresh calls refresh, which
 * resets to page 1; a pull-up calls loadMore, which moves to the next page; both then call
 * loadAllDoc. loadAllDoc fetches ten items and passes a good response to setData. The isRefersh
 * flag, set before each request, decides whether rows are replaced or appended, and whether a
 * failure shows a state view or only rolls back the page. Tapping a row opens either a web page or
 * a detail screen.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.DocLibVo;
import com.norbetro.print.bean.article.DocListCommentResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.image.ImageUtil;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述：查看全部文档
 */
public class DoclistAllActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.swipe_target)
    YDVerticalRecycleView rvDocList;

    private BaseQuickAdapter<DocLibVo, BaseViewHolder> mDocadapter;

    /**
     * Read in loadAllDoc's callbacks and in setData, after the request returns, so it must be set
     * before loadAllDoc is called.
     */
    private boolean isRefersh = false; // 是否是下拉刷新
    /**
     * One-based page number. loadMore raises it before the request, and every load-more failure
     * lowers it again, so the next pull-up asks for the same page: page 2 fails, it drops back to
     * 1, and the next pull-up requests 2 again.
     */
    private int mPageNum = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<DocLibVo> docLibVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_all);
        ButterKnife.bind(this);

        tvTitle.setText("共享文档");

        docLibVos = new ArrayList<>();

        //列表
        mDocadapter = new BaseQuickAdapter<DocLibVo, BaseViewHolder>(R.layout.item_home_doc, docLibVos) {
            @Override
            protected void convert(BaseViewHolder helper, DocLibVo item) {
                ImageView imageView = helper.getView(R.id.file_lib_image);
                // The item holds a relative image path that is appended to the server base URL;
                // the placeholder is shown until the image arrives.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + item.getTitleImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.pic_null)).into(imageView);
                helper.setText(R.id.file_lib_title, item.getTitleBar() == null ? "" : item.getTitleBar());

                helper.setText(R.id.flag_message, item.getLabel() != null ? item.getLabel() : "");

                // The label view is hidden when the label is null or empty, so rows without a
                // label show no empty tag.
                if (!TextUtils.isEmpty(item.getLabel())) {
                    helper.setVisible(R.id.flag_message, true);
                } else {
                    helper.setVisible(R.id.flag_message, false);
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // Sizes the image view before the base class binds the row, so convert loads the
                // image into a view that already has its size.
                ImageUtil.setImageWidthAndHeightForRl(holder.getView(R.id.file_lib_image), 20);

                super.onBindViewHolder(holder, position);
            }
        };

        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data; a null entry is ignored.
                DocLibVo currentBean = mDocadapter.getData().get(position);
                if (currentBean == null) {
                    return;
                }

                Intent intent = new Intent();
                // In jump mode the row opens a web view with its title and URL, passing empty
                // strings for nulls; otherwise the detail screen opens with the library id.
                if (currentBean.isJumpMode()) {
                    intent.putExtra("title", currentBean.getTitleBar() == null ? "" : currentBean.getTitleBar());
                    intent.putExtra("mUrl", currentBean.getJumpUrl() != null ? currentBean.getJumpUrl() : "");
                    intent.setClass(DoclistAllActivity.this, WebviewActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("documentLibraryId", currentBean.getDocumentLibraryId());
                    intent.setClass(DoclistAllActivity.this, DocLibDetailActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvDocList.setAdapter(mDocadapter);

        // The first load comes through this auto refresh, not through a direct call to refresh in
        // onCreate.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载更多
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                refresh();
            }
        });

        // The reload button on the failure and no-network views starts again from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick(R.id.ll_return_back)
    public void onClick() {
        // Records a statistics event before closing the screen.
        UMStatsService.functionStats(this, "friend_back");
        finish();
    }

    /**
     * 查看全部文档
     */
    private void loadAllDoc() {
        // Without a network the spinner is stopped; a refresh shows the no-network view, whose
        // reload button calls refresh, and a load-more keeps the rows already shown.
        if (!NetworkUtils.isConnected()) {
            if (isRefersh()) {
                refreshLayout.finishRefresh();
                stateLayout.showNoNetwork();
            } else {
                mPageNum = mPageNum - 1;
                refreshLayout.finishLoadMore(false);
            }
            return;
        }

        // Requests ten items for the current page.
        String url = Urls.getDocList(mPageNum, 10);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed refresh shows the load-failed view. A failed load-more rolls back the
                // page and ends loading as failed, so the rows already shown stay.
                if (isRefersh()) {
                    refreshLayout.finishRefresh();
                    stateLayout.showLoadFailed();
                } else {
                    mPageNum = mPageNum - 1;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                refreshLayout.finishRefresh();

                DocListCommentResp resBean = parseJson(s, DocListCommentResp.class);
                // Success needs a response object, a true result flag and a non-null list. An
                // empty list still counts as success, so setData only updates the no-more-data
                // state.
                if (resBean != null && resBean.isResult() && resBean.getList() != null) {
                    stateLayout.showLoadSuccess();
                    setData(resBean);
                } else if (isRefersh()) {
                    stateLayout.showLoadFailed();
                } else {
                    mPageNum = mPageNum - 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    /**
     * Replaces the rows on a refresh and appends them on a load-more, then decides whether more
     * pages exist.
     */
    public void setData(DocListCommentResp listBean) {
        if (ObjectUtils.isEmpty(listBean)) {
            return;
        }

        List<DocLibVo> pageDocs = listBean.getList();
        if (ObjectUtils.isNotEmpty(pageDocs)) {

            if (isRefersh()) {
                refreshLayout.finishRefresh();

                mDocadapter.setNewData(pageDocs);
            } else {
                refreshLayout.finishLoadMore();
                mDocadapter.addData(pageDocs);
            }
        }

        // Compares the rows held with the server's total: with a total of 23, three pages give
        // 10+10+3=23, which reaches the total, so load-more is closed with no more data.
        if (mDocadapter.getItemCount() >= listBean.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Otherwise load-more stays open for the next pull-up.
            refreshLayout.setEnableLoadMore(true);
        }
    }

    public void refresh() {
        // Turns off the adapter's own load-more. Paging here is driven by the refresh layout.
        mDocadapter.setEnableLoadMore(false);
        setRefersh(true);
        // Resets to page 1 so that setData replaces the list instead of adding duplicates to it.
        mPageNum = 1;
        loadAllDoc();
    }

    public void loadMore() {
        // Increments before the request; the failure paths in loadAllDoc undo this.
        mPageNum = mPageNum + 1;
        setRefersh(false);
        loadAllDoc();
    }
}
