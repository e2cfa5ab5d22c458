/*
 * Shows the current user's collected documents in a list that loads in pages of PAGE_SIZE from
 * Urls.getMyCollectedDocumentUrl. refreshData restarts at page 1 and replaces the rows, while
 * loadMoreData asks for the next page and appends. Both share pageNo and the tag this, so a
 * refresh first cancels any request still running. A tap opens DocumentDetailActivity with the
 * row's file id, the more button opens YDDocumentOperateMenu on this fragment, and
 * deleteCollectedDocument reloads from page 1 after a removal.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.library.LibraryCollectedFileResponse;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDocumentOperateMenu;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Paged list of the documents the user has collected. A row opens the document; its menu removes
 * the collection entry.
 */
public class MyCollectedDocumentFragment extends YDLazyLoadFragment {
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    private BaseQuickAdapter<LibraryCollectedFileResponse.DataBean, BaseViewHolder> mAdapter;

    /**
     * The last page asked for: set to 1 by refreshData, raised by loadMoreData and lowered again
     * when that load fails.
     */
    int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_document_orders;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter must exist before refreshData runs, since its reply handling and the offline
        // check both use it.
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initVariables() {
        mAdapter = new BaseQuickAdapter<LibraryCollectedFileResponse.DataBean, BaseViewHolder>(R.layout.my_document_order_list_item, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder holder, LibraryCollectedFileResponse.DataBean item) {
                holder.setText(R.id.tv_my_file_name, item.getFileName());
                // Registering the more button is what routes its taps to onItemChildClick instead
                // of onItemClick.
                holder.addOnClickListener(R.id.img_btn_more);
            }
        };
        rvFiles.setAdapter(mAdapter);

        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DocumentDetailActivity.class);
                // Positions index the adapter's current data, which a refresh replaces as a whole.
                intent.putExtra("fileId", mAdapter.getData().get(position).getFileId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_btn_more:
                        LibraryCollectedFileResponse.DataBean fileBean = mAdapter.getData().get(position);
                        ImageButton moreButton = view.findViewById(R.id.img_btn_more);
                        // Position 2 makes the menu's first row remove this collection entry.
                        new YDDocumentOperateMenu(getHoldingActivity(), MyCollectedDocumentFragment.this, fileBean, moreButton, 2);
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The empty layout is shown in place of the list when it has no rows; it is set again
        // after each refresh.
        mAdapter.setEmptyView(R.layout.empty_view_document_collected, (ViewGroup) rvFiles.getParent());
    }

    private void initResource() {
        // Over-scroll bounce on; pull-to-refresh and load-more each lead to the matching method
        // below.
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });

        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                // The reload button on the failed or no-network view starts a fresh first-page
                // load.
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Offline, the spinner is stopped, and the full no-network view appears only when no rows
        // are loaded; with rows on screen the user keeps them and sees a message.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
            return;
        }

        // pageNo goes back to 1 before the URL is built, since the URL carries it.
        pageNo = 1;
        stateLayout.showLoadSuccess();
        // Cancels earlier requests under this tag, including a load-more in flight, so a stale
        // page cannot be appended after the new first page.
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.getMyCollectedDocumentUrl(YDApplication.getCurrentUser().getUserId(), pageNo, PAGE_SIZE);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoad();
                        if (stateLayout != null) {
                            stateLayout.showLoadFailed();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onLoad();
                        // parseJson comes from the base fragment; a null or false result shows the
                        // failed state.
                        LibraryCollectedFileResponse collectedResponse = parseJson(response, LibraryCollectedFileResponse.class);
                        if (collectedResponse != null && collectedResponse.isResult()) {
                            if (stateLayout != null) {
                                stateLayout.showLoadSuccess();
                            }
                            mAdapter.setNewData(collectedResponse.getData());
                            mAdapter.setEmptyView(R.layout.empty_view_document_collected, (ViewGroup) rvFiles.getParent());
                            // Load-more is offered only when the first page came back full: 10
                            // rows enable it, 7 disable it.
                            refreshLayout.setEnableLoadMore(mAdapter.getData().size() >= PAGE_SIZE);
                        } else {
                            stateLayout.showLoadFailed();
                        }
                    }
                });
    }

    private void loadMoreData() {
        pageNo += 1;
        // The page this request asked for, kept for the callbacks to compare with pageNo.
        final int requestedPage = pageNo;
        String url = Urls.getMyCollectedDocumentUrl(YDApplication.getCurrentUser().getUserId(), pageNo, PAGE_SIZE);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Roll back only if no other call has moved pageNo since; if a refresh has
                        // reset it to 1, a late failure for page 3 leaves it alone.
                        if (pageNo == requestedPage) {
                            pageNo -= 1;
                        }
                        // false tells the layout the load failed, so the user can pull again.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LibraryCollectedFileResponse collectedResponse = parseJson(response, LibraryCollectedFileResponse.class);
                        if (collectedResponse != null && collectedResponse.isResult()) {
                            List<LibraryCollectedFileResponse.DataBean> beans = collectedResponse.getData();
                            mAdapter.addData(beans);
                            // A short page means the end: 4 rows in a page of 10 stop further
                            // loading, while a full page of 10 allows another try.
                            if (beans.size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }
                        } else {
                            if (pageNo == requestedPage) {
                                pageNo -= 1;
                            }
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    private void onLoad() {
        // Clears the no-more-data flag so a fresh first page can load more again.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still out so no callback touches the list after the fragment is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Removes the collection entry and reloads the list on success.
     */
    public void deleteCollectedDocument(int relationId) {
        String url = Urls.getDeleteCollectedDocumentUrl(YDApplication.getCurrentUser().getUserId(), relationId);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.toast("取消收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("result")) {
                                ToastUtil.toast("已取消收藏");
                                // On success the list reloads from page 1 instead of removing the
                                // row locally.
                                refreshData();
                            } else {
                                // The server's msg is shown when present, otherwise the generic
                                // failure text.
                                ToastUtil.toast(jsonObject.optString("msg", "取消收藏失败"));
                            }
                        } catch (Exception e) {
                            ToastUtil.toast("取消收藏失败");
                        }
                    }
                });
    }
}
