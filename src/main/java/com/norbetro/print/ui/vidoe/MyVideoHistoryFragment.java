/*
 * Shows the current user's course play history as a paged list, with pull-to-refresh, load-more
 * and an edit mode where rows show checkboxes for bulk deletion. refreshData and loadMoreData both
 * first leave edit mode, clear selections and call manageReset on the host MyVideoActivity.
 * refreshData then requests page one and replaces the list, while loadMoreData requests the next
 * page and appends it. Edit and selected flags live on each DataBean, so the edit and selection
 * methods rewrite the beans and rebind every row. Deletion sends the selected history ids and
 * reloads page one on success. Every request is tagged with the fragment, so the whole set can be
 * cancelled in one call.
 */
package com.norbetro.print.ui.vidoe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.video.VideoHistoryResponse;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoHistoryFragment extends YDLazyLoadFragment {

    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * Its data list is the one the edit, selection and delete methods read and change in place.
     */
    private BaseQuickAdapter<VideoHistoryResponse.DataBean, BaseViewHolder> mAdapter;
    PrintPresenterImpl printPresenter;
    /**
     * Sent to goPrintNewOrder together with the scanned contents; starts empty.
     */
    String toPrintFileId = "";
    /**
     * Sent to the server as the page size, and also the end-of-data test: any page shorter than
     * ten means no further pages.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based index of the last requested page; refreshData sets it to 1 and loadMoreData rolls
     * it back when its request fails.
     */
    int pageNo = 1;

    private ClipData mClipData;
    private ClipboardManager mClipboardManager;
    private VideoHistoryResponse.DataBean mOrderBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video_history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills rvFiles, refreshLayout and stateLayout from the inflated root through the binding
        // class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 切换到编辑状态
     */
    public void initEdit() {
        // Does nothing until initVariables has created the adapter.
        if (mAdapter != null) {
            List<VideoHistoryResponse.DataBean> dataBeans = mAdapter.getData();
            for (VideoHistoryResponse.DataBean dataBean : dataBeans) {
                dataBean.setEdit(true);
            }
            // Passing the adapter's own list back rebinds every row, so convert shows the checkbox
            // on each one.
            mAdapter.setNewData(dataBeans);
        }
    }

    /**
     * 完成编辑
     */
    public void clearEdit() {
        if (mAdapter != null) {
            List<VideoHistoryResponse.DataBean> dataBeans = mAdapter.getData();
            for (VideoHistoryResponse.DataBean dataBean : dataBeans) {
                dataBean.setEdit(false);
            }
            mAdapter.setNewData(dataBeans);
        }

    }

    /**
     * Unticks every row without leaving edit mode; the reload methods call it after clearEdit, so
     * a reload starts with nothing selected.
     */
    public void clearAllSelected() {
        if (mAdapter != null) {
            List<VideoHistoryResponse.DataBean> dataBeans = mAdapter.getData();
            for (VideoHistoryResponse.DataBean dataBean : dataBeans) {
                dataBean.setSelected(false);
            }
            mAdapter.setNewData(dataBeans);
        }
    }

    /**
     * 全选
     */
    public void allSelected() {
        if (mAdapter != null) {
            List<VideoHistoryResponse.DataBean> dataBeans = mAdapter.getData();
            for (VideoHistoryResponse.DataBean dataBean : dataBeans) {
                dataBean.setSelected(true);
            }
            mAdapter.setNewData(dataBeans);
        }
    }

    //删除历史播课
    public void deleteHistoryVideos() {
        String userid = YDApplication.getCurrentUser().getUserId();
        String deleteids = "";
        List<VideoHistoryResponse.DataBean> datalist = mAdapter.getData();
        for (VideoHistoryResponse.DataBean bean : datalist) {
            if (bean.getSelected()) {
                // Builds a comma-separated id list with a trailing comma; for example, selected
                // ids 5 and 9 give "5,9,".
                deleteids += bean.getHistoryId() + ",";
            }
        }
        Log.e("videohistory deleteids===", deleteids);
        // "".endsWith(x) is true only when x is empty, so this branch runs exactly when no row is
        // selected.
        if ("".endsWith(deleteids)) {
            showMsg("请勾选要删除的播课");
            return;
        }
        // Drops the trailing comma, turning "5,9," into "5,9"; the empty case has already
        // returned, so the string is at least two characters long.
        String url = Urls.getDeleteHistoryVideoUrl(userid, deleteids.substring(0, deleteids.length() - 1));
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when "result" is missing or is not a
                    // boolean, and the catch below reports that as a failed delete.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        ToastUtil.toast("删除成功");
                        // Reloading page one also leaves edit mode and clears selections, so the
                        // deleted rows disappear.
                        refreshData();
                    } else {
                        ToastUtil.toast("删除失败");
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (JSONException e) {
                    ToastUtil.toast("删除失败");
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter and listeners must exist before refreshData, because refreshData reads
        // mAdapter.getData().
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    public void initData() {

    }

    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());

        mAdapter = new BaseQuickAdapter<VideoHistoryResponse.DataBean, BaseViewHolder>(R.layout.item_my_video_history, new ArrayList<VideoHistoryResponse.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoHistoryResponse.DataBean item) {
                helper.setText(R.id.tv_course_title, item.getCourseName());

                CheckBox check_bt = helper.getView(R.id.check_video);
                // The checkbox appears only in edit mode and mirrors the bean's selected flag;
                // otherwise it is GONE and takes no space in the row.
                if (item.getEdit()) {
                    check_bt.setVisibility(View.VISIBLE);
                    check_bt.setChecked(item.getSelected());
                } else {
                    check_bt.setVisibility(View.GONE);
                }
                if (item.getPlayHistory() != null) {
                    // Shows the last played video's title, two spaces, then its play percent
                    // followed by "%".
                    helper.setText(R.id.tv_video_title, item.getPlayHistory().getVideoTitle()
                            + "  " + new BigDecimal(item.getPlayHistory().getPlayPercent()) + "%");
                } else {
                    // Rows with no play history show the "not watched" text instead.
                    helper.setText(R.id.tv_video_title, "未观看");
                }
                helper.setText(R.id.tv_school_name, item.getSchoolName());
                ImageView imageView = helper.getView(R.id.file_lib_image);
                ImageView schoolBadgeimg = helper.getView(R.id.iv_school_bg);
                // Image paths are relative and are joined to SERVER_URL with a slash; pic_null
                // shows until the image loads.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.pic_null)).into(imageView);
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getSchoolBadge())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.pic_null)).into(schoolBadgeimg);
            }
        };

        // The empty view is attached to the recycler's parent, and refreshData attaches it again
        // after each successful refresh.
        mAdapter.setEmptyView(R.layout.empty_view_video_history, (ViewGroup) rvFiles.getParent());
        rvFiles.setAdapter(mAdapter);

        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // In edit mode a tap flips both the visible checkbox and the bean, so the choice
                // survives rebinding and deleteHistoryVideos can read it; outside edit mode a tap
                // opens the course detail screen with its course id.
                final VideoHistoryResponse.DataBean item = mAdapter.getData().get(position);
                final CheckBox check_bt = view.findViewById(R.id.check_video);
                if (item.getEdit()) {
                    if (check_bt.isChecked()) {
                        check_bt.setChecked(false);
                        item.setSelected(false);
                    } else {
                        check_bt.setChecked(true);
                        item.setSelected(true);
                    }
                } else {
                    Intent intent = new Intent(getHoldingActivity(), VidoeDetailActivity.class);
                    intent.putExtra("course_id",item.getCourseId());
                    startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void initResource() {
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
                refreshData();
            }
        });
    }

    private void refreshData() {
        // When offline, stops the spinner and shows the full no-network screen only if the list is
        // empty; otherwise it keeps the rows and shows a message.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
        } else {
            clearEdit();
            clearAllSelected();
            ((MyVideoActivity) getHoldingActivity()).manageReset();
            pageNo = 1;
            stateLayout.showLoadSuccess();
            // Cancels any request still tagged with this fragment, such as a pending load-more,
            // before starting a fresh page-one request.
            OkHttpUtils.getInstance().cancelTag(this);
            String url = Urls.getMyVidoeHistoryUrl(YDApplication.getCurrentUser().getUserId(), pageNo, PAGE_SIZE);
            OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    onLoad();
                    if (stateLayout != null) {
                        stateLayout.showLoadFailed();
                    }
                }

                @Override
                public void onResponse(String response, int i) {
                    onLoad();
                    VideoHistoryResponse historyResponse = parseJson(response, VideoHistoryResponse.class);
                    if (historyResponse != null && historyResponse.isResult()) {
                        if (stateLayout != null) {
                            stateLayout.showLoadSuccess();
                        }
                        List<VideoHistoryResponse.DataBean> mDataBeans = historyResponse.getData();
                        mAdapter.setNewData(mDataBeans);

                        mAdapter.setEmptyView(R.layout.empty_view_video_history, (ViewGroup) rvFiles.getParent());
                        // Load-more is turned on only when page one came back full: 7 items turn
                        // it off, 10 turn it on.
                        if (mAdapter.getData().size() < PAGE_SIZE) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        stateLayout.showLoadFailed();
                    }
                }
            });
        }
    }

    private void loadMoreData() {
        clearEdit();
        clearAllSelected();
        ((MyVideoActivity) getHoldingActivity()).manageReset();
        pageNo++;
        // Remembers which page this call requested, so the rollbacks below decrement pageNo only
        // if nothing, such as a refresh resetting it to 1, has changed it since. For example, if
        // page 3 fails, pageNo goes from 3 back to 2 and the next load-more asks for page 3 again.
        final int requestedPage = pageNo;
        String url = Urls.getMyVidoeHistoryUrl(YDApplication.getCurrentUser().getUserId(), pageNo, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (pageNo == requestedPage) {
                    pageNo--;
                }
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                VideoHistoryResponse historyResponse = parseJson(response, VideoHistoryResponse.class);
                if (historyResponse != null && historyResponse.isResult()) {
                    List<VideoHistoryResponse.DataBean> mDataBeans = historyResponse.getData();
                    mAdapter.addData(mDataBeans);
                    // A short page ends paging: 4 items show the no-more-data footer, while 10
                    // allow another load.
                    if (mDataBeans.size() < PAGE_SIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    if (pageNo == requestedPage) {
                        pageNo--;
                    }
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void onLoad() {
        // Stops the refresh animation and clears the no-more-data flag, so that load-more can run
        // again after a refresh.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    // Report usage stats when the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records a usage event each time the fragment becomes visible.
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests tagged with this fragment when it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not come from the scanner, and
        // these go to the superclass; a scan with null contents is ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                // Scanned contents go to the print presenter only while AppConfig.NETISAVAILABLE
                // is true; otherwise a connection message is shown.
                if (AppConfig.NETISAVAILABLE) {
                    printPresenter.goPrintNewOrder(scanResult.getContents(), toPrintFileId);
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        // After the superclass has handled the event, an UPLOAD_SUCCESS event reloads page one;
        // other event types are ignored here.
        switch (event.getType()) {
            case UPLOAD_SUCCESS:
                refreshData();
                break;
            default:
                break;
        }
    }
}
