/*
 * Lists the current user's collected video courses in a paged, pull-to-refresh list with an edit
 * mode for multi-select deletion. refreshData loads page 1 and replaces the adapter's data, while
 * loadMoreData appends the next page; both first clear the edit and selection flags and call the
 * hosting MyVideoActivity's manageReset. The edit and selected flags live on each DataBean:
 * initEdit, clearEdit, allSelected and clearAllSelected set them, and the row renderer and click
 * handler read them. deleteCollectedVideos sends the selected collect ids and reloads on success.
 * Requests are tagged with the fragment, so a refresh or onDestroy cancels them.
 */
package com.norbetro.print.ui.vidoe;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.library.LibraryCollectedFileResponse;
import com.norbetro.print.bean.video.VideoCollectResponse;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectedVideoFragment extends YDLazyLoadFragment {

    /**
     * Page size sent with each request, and also the threshold for paging: a page shorter than 10
     * items means no further pages.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Last page requested: refreshData resets it to 1, loadMoreData increments it and steps it
     * back when that page fails.
     */
    int pageNo = 1;

    private BaseQuickAdapter<VideoCollectResponse.DataBean, BaseViewHolder> mAdapter;

    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    private LibraryCollectedFileResponse.DataBean mOrderBean;

    public MyCollectedVideoFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter must exist before refreshData runs, since refreshData reads and replaces its
        // data.
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initVariables() {

        // Each row shows the course name, lesson count, school name, course image and school
        // badge; the checkbox is visible only while the item is in edit mode, and then mirrors its
        // selected flag.
        mAdapter = new BaseQuickAdapter<VideoCollectResponse.DataBean, BaseViewHolder>(R.layout.item_my_video_collect, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoCollectResponse.DataBean item) {
                helper.setText(R.id.tv_course_title, item.getCourseName());

                CheckBox checkBox = helper.getView(R.id.check_video);
                if (item.getEdit()) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(item.getSelected());
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_video_title,"共"+item.getVideoCount()+"课时");
                helper.setText(R.id.tv_school_name,item.getSchoolName());
                ImageView image = helper.getView(R.id.file_lib_image);
                ImageView schoolBackground=helper.getView(R.id.iv_school_bg);
                // Image paths from the response are relative and are joined to the server base
                // with a slash; the placeholder shows while the image loads.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.pic_null)).into(image);
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getSchoolBadge())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.pic_null)).into(schoolBackground);
            }
        };
        // The empty view is placed in the recycler view's parent and appears when the list holds
        // no items.
        mAdapter.setEmptyView(R.layout.empty_view_video_collected, (ViewGroup) rvFiles.getParent());

        rvFiles.setAdapter(mAdapter);
        rvFiles.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles both the row's checkbox and the item's selected flag,
                // keeping view and data in step; outside edit mode it opens the course detail,
                // passing the course id as the course_id extra.
                VideoCollectResponse.DataBean item = mAdapter.getData().get(position);
                CheckBox checkBox = view.findViewById(R.id.check_video);

                if (item.getEdit()) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        item.setSelected(false);
                    } else {
                        checkBox.setChecked(true);
                        item.setSelected(true);
                    }
                }else{
                    Intent intent=new Intent(getHoldingActivity(),VidoeDetailActivity.class);
                    intent.putExtra("course_id",item.getCourseId());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initResource() {
        refreshLayout.setEnableOverScrollBounce(true);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });

        // Tapping reload on the failed or no-network state view runs a full refresh from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refreshData();
            }
        });
    }


    private void refreshData() {
        // Without a network the spinner is stopped; an empty list switches to the no-network
        // state, while a list that already has items stays visible and only a message is shown.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if(mAdapter.getData().size()==0) {
                stateLayout.showNoNetwork();
            }else{
                showMsg(getString(R.string.wifi_state_error));
            }
        }else {
            // 清除编辑状态
            clearEdit();
            // 清除所有的选中状态
            clearAllSelected();
            ((MyVideoActivity) getHoldingActivity()).manageReset();
            // A refresh always restarts paging at page 1, whatever page was last loaded.
            pageNo = 1;

            stateLayout.showLoadSuccess();
            // Any request still running under this fragment's tag, including a pending load-more,
            // is cancelled before the new page-1 request starts.
            OkHttpUtils.getInstance().cancelTag(this);

            String userId = YDApplication.getCurrentUser().getUserId();
            String myCollectedVideoUrl = Urls.getMyCollectedVideoUrl(userId, pageNo, PAGE_SIZE);
            OkHttpUtils.get().tag(this).url(myCollectedVideoUrl).build()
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
                            // onLoad must come first: it clears the no-more-data flag, so the size
                            // check below can set it again when the first page is short, for
                            // example 7 items against a page size of 10.
                            onLoad();

                            VideoCollectResponse videoCollectResponse = parseJson(response,VideoCollectResponse.class);
                            // A null parse result or a false result flag shows the failed state
                            // instead of touching the list.
                            if (videoCollectResponse != null && videoCollectResponse.isResult()) {
                                if (stateLayout != null) {
                                    stateLayout.showLoadSuccess();
                                }

                                List<VideoCollectResponse.DataBean> list = videoCollectResponse.getData();

                                // setNewData replaces the whole list with page 1, dropping any
                                // pages appended earlier.
                                mAdapter.setNewData(list);
                                mAdapter.setEmptyView(R.layout.empty_view_video_collected, (ViewGroup) rvFiles.getParent());
                                refreshLayout.setEnableLoadMore(true);
                                if (mAdapter.getData().size() < PAGE_SIZE) {
                                    refreshLayout.setNoMoreData(true);
                                }
                            }else{
                                stateLayout.showLoadFailed();
                            }

                        }
                    });
        }
    }

    /**
     * Fetches the page after pageNo and appends it; edit mode and selections are cleared first so
     * appended rows never mix with a half-made selection.
     */
    private void loadMoreData() {
        // 初始化编辑布局
        clearEdit();
        // 清除所有的选中状态
        clearAllSelected();
        // 清除选择的列表集合
        ((MyVideoActivity) getHoldingActivity()).manageReset();

        // pageNo is advanced before the request and captured in requestedPage, for example from 1
        // to 2.
        pageNo++;
        final int requestedPage = pageNo;

        String userId = YDApplication.getCurrentUser().getUserId();
        String myCollectedVideoUrl = Urls.getMyCollectedVideoUrl(userId, pageNo, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(myCollectedVideoUrl).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The step back happens only if pageNo still equals the page this call
                        // asked for, so a refresh that reset it to 1 meanwhile is not pushed to 0;
                        // after a failed page 2, the next load-more asks for page 2 again.
                        if (pageNo == requestedPage) {
                            pageNo--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        VideoCollectResponse videoCollectResponse = parseJson(response,VideoCollectResponse.class);
                        if (videoCollectResponse != null && videoCollectResponse.isResult()) {
                            List<VideoCollectResponse.DataBean> list =  videoCollectResponse.getData();
                            mAdapter.addData(list);
                            refreshLayout.finishLoadMore();

                            // A page shorter than PAGE_SIZE turns load-more off and a full page
                            // keeps it on, so 10 items leave it enabled while 4 disable it.
                            if (list.size() < PAGE_SIZE) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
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



    /**
     * Stops the pull-to-refresh animation and clears the no-more-data flag; the null check skips
     * both when refreshLayout is not bound.
     */
    private void onLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // reset the no-more-data state after a refresh
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records a usage-statistics event each time the fragment becomes visible to the user.
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video_collect;
    }

    /**
     * Cancels every request tagged with this fragment when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消请求
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        // Only UPLOAD_SUCCESS triggers a reload here; other event types are left to the superclass
        // handling above.
        switch (event.getType()) {
            case UPLOAD_SUCCESS:
                // 上传成功刷新数据
                refreshData();
                break;
        }
    }

    /**
     * 初始化编辑状态
     */
    public void initEdit() {
        if (mAdapter != null) {
            List<VideoCollectResponse.DataBean> list = mAdapter.getData();
            for (VideoCollectResponse.DataBean bean : list) {
                bean.setEdit(true);
            }
            // Handing the same list back to setNewData redraws every row with the changed flags;
            // nothing is fetched from the server.
            mAdapter.setNewData(list);
        }
    }

    /**
     * 重置编辑状态
     */
    public void clearEdit() {
        // Turning edit mode off leaves the selected flags as they are; refreshData and
        // loadMoreData call clearAllSelected right after this.
        if (mAdapter != null) {
            List<VideoCollectResponse.DataBean> list = mAdapter.getData();
            for (VideoCollectResponse.DataBean bean : list) {
                bean.setEdit(false);
            }
            mAdapter.setNewData(list);
        }
    }

    /**
     * 清空所有选中
     */
    public void clearAllSelected() {
        if (mAdapter != null) {
            List<VideoCollectResponse.DataBean> list = mAdapter.getData();
            for (VideoCollectResponse.DataBean bean : list) {
                bean.setSelected(false);
            }
            mAdapter.setNewData(list);
        }
    }

    /**
     * 全选
     */
    public void allSelected() {
        // Only items already loaded into the adapter are marked; rows from pages not yet fetched
        // are unaffected.
        if (mAdapter != null) {
            List<VideoCollectResponse.DataBean> list = mAdapter.getData();
            for (VideoCollectResponse.DataBean bean : list) {
                bean.setSelected(true);
            }
            mAdapter.setNewData(list);
        }
    }

    /**
     * 删除收藏的播课
     */
    public void deleteCollectedVideos() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Selected collect ids are joined with a trailing comma that is cut off afterwards, so ids
        // 5 and 9 give "5,9," and then "5,9".
        String deleteids="";
        for(VideoCollectResponse.DataBean item:mAdapter.getData()){
            if(item.getSelected()){
                deleteids+=item.getCollectId()+",";
            }
        }
        Log.e("devlog deleteids===", deleteids);
        // With nothing selected the string stays empty, so a prompt is shown and no request is
        // sent.
        if("".equals(deleteids)){
            showMsg("请勾选要删除的播课");
        }else {
            deleteids=deleteids.substring(0, deleteids.length()-1);
            String deleteCollectedVideoUrl=Urls.getDeleteCollectedVideoUrl(userId,deleteids);
            OkHttpUtils.get().tag(this).url(deleteCollectedVideoUrl).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            refreshLayout.finishLoadMore(false);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // The reply is read as JSON with a boolean result field: true
                                // shows a toast and reloads from page 1, while false or
                                // unparseable JSON shows a failure toast and keeps the list as it
                                // is.
                                boolean result = jsonObject.getBoolean("result");
                                if (result) {
                                    ToastUtil.toast("删除成功");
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

    }
}
