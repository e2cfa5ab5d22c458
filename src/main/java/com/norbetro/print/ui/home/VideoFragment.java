/*
 * Shows a paged, pull-to-refresh list of video courses fetched over HTTP, along with a search box
 * and a button that open other screens. onCreateView binds the views and runs init, which builds
 * the adapter and wires pull, load-more and reload to refresh() or loadMore(). Both of those
 * adjust mPageNum and the isRefersh flag, then call loadAllVidoe, whose callback hands the parsed
 * result to setData. isRefersh decides whether setData replaces or appends, and mPageNum is rolled
 * back when a load-more cannot be sent or errors. Requests are tagged with the fragment and
 * cancelled in onDestroy.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.article.VideoHomeListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.vidoe.MyVideoActivity;
import com.norbetro.print.ui.vidoe.VideoSearchActivity;
import com.norbetro.print.ui.vidoe.VidoeDetailActivity;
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
 *
 * 首页 视频
 */
public class VideoFragment extends YDLazyLoadFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_wodeboke)
    TextView tvMyVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.swipe_target)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * True while the pending request is a pull-to-refresh of page 1 and false while it is a
     * load-more; refresh() and loadMore() set it before each request.
     */
    private boolean isRefersh = false;
    private List<VideoHomeListResp.DataBean> vidoeList;
    private BaseQuickAdapter<VideoHomeListResp.DataBean, BaseViewHolder> mVideoadapter ;
    /**
     * One-based page index sent to the server; loadMore increments it before requesting and
     * refresh resets it to 1.
     */
    public int mPageNum=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }


    /**
     * Loads whatever page mPageNum holds, which is 1 unless refresh or load-more has already
     * changed it.
     */
    @Override
    public void initData() {
        //默认第一页
        loadAllVidoe();
    }

    /**
     * Requests page mPageNum with 10 items per page and routes the result to setData. Without a
     * network it stops the refresh spinner and shows the no-network state; for a load-more past
     * page 1 it also undoes the page increment, so the next attempt retries the same page.
     */
    public void loadAllVidoe() {
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            // Example: loadMore moved the page from 2 to 3 while the device is offline, so the
            // page goes back to 2 and the footer is marked failed.
            if (!isRefersh() && mPageNum > 1) {
                mPageNum--;
                refreshLayout.finishLoadMore(false);
            }
            stateLayout.showNoNetwork();
            return;
        }
        String url = Urls.getVidoeHomeList(mPageNum, 10, "");
        // Tagging with this fragment lets onDestroy cancel the request.
        OkHttpUtils.get().tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh();
                        // A failed load-more keeps the list already shown and only marks the
                        // footer failed, returning before the full-screen failure state.
                        if (!isRefersh() && mPageNum > 1) {
                            mPageNum--;
                            refreshLayout.finishLoadMore(false);
                            return;
                        }
                        stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        VideoHomeListResp implVideoResp = parseJson(response, VideoHomeListResp.class);
                        // Only a parsed body whose result flag is true reaches setData; anything
                        // else shows the failure state.
                        if(implVideoResp!=null && implVideoResp.isResult()){
                            stateLayout.showLoadSuccess();
                            setData(implVideoResp);
                        }else{
                            stateLayout.showLoadFailed();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @OnClick({R.id.tv_wodeboke, R.id.et_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_wodeboke:
                 startActivity(new Intent(getActivity(), MyVideoActivity.class));
                 break;
            case R.id.et_search:
                startActivity(new Intent(getActivity(), VideoSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the adapter data on refresh or appends it on load-more, then ends paging once the
     * adapter holds at least the server's total.
     */
    public void setData(VideoHomeListResp implVideoResp) {
        if (ObjectUtils.isEmpty(implVideoResp)) {
            return;
        }
        // 获取数据
        List<VideoHomeListResp.DataBean> records = implVideoResp.getData();
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mVideoadapter.setNewData(records);
        } else {
            refreshLayout.finishLoadMore();
            mVideoadapter.addData(records);
        }
        // Example with a total of 25 and a page size of 10: after page 2 the adapter holds 20, so
        // the footer is reset to allow more; after page 3 it holds 25, 25 >= 25, and load-more is
        // switched off.
        if (mVideoadapter.getItemCount() >= implVideoResp.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Starts over from page 1, with the adapter's own load-more switched off while refreshLayout
     * supplies paging.
     */
    public void refresh() {
        mVideoadapter.setEnableLoadMore(false);
        setRefersh(true);
        mPageNum = 1;
        loadAllVidoe();
    }

    /**
     * Advances to the next page before the request; the failure paths in loadAllVidoe step it
     * back.
     */
    public void loadMore() {
        mPageNum++;
        setRefersh(false);
        loadAllVidoe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before init runs, because init dereferences the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }
    public void init() {
        tvJob.setText("播课");
        etSearch.clearFocus();
        // Opens the search screen on focus instead of accepting typing here; clearing focus
        // afterwards lets the next tap gain focus and fire again.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    //启动搜索界面
                    startActivity(new Intent(getActivity(), VideoSearchActivity.class));
                    etSearch.clearFocus();

                }
            }
        });
        // The adapter is built on this list, and later loads change its contents through
        // setNewData and addData.
        vidoeList = new ArrayList<>();
        mVideoadapter = new BaseQuickAdapter<VideoHomeListResp.DataBean, BaseViewHolder>(R.layout.item_home_video, vidoeList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoHomeListResp.DataBean item) {
                ImageView file_lib_image = helper.getView(R.id.file_lib_image);
                ImageView iv_school_bg = helper.getView(R.id.iv_school_bg);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_null);
                RequestOptions.circleCropTransform();
                options.transforms(new RoundedCorners(6));
                // Both images load from SERVER_URL joined with the item's relative path and show
                // pic_null until the load finishes.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL+"/"+item.getImageUrl())
                        .apply(options).into(file_lib_image);

                Glide.with(mContext).load(UrlsDotNet.SERVER_URL+"/"+item.getSchoolBadge()).
                        apply(new RequestOptions().placeholder(R.drawable.pic_null)).
                        into(iv_school_bg);
                // A null course name or school name shows as empty text instead of "null".
                helper.setText(R.id.file_lib_title, item.getCourseName()==null?"":item.getCourseName());
                helper.setText(R.id.tv_school_name,item.getSchoolName()!=null? item.getSchoolName():"");
                helper.setText(R.id.tv_keshi,"共"+item.getVideoCount()+"课时");
            }
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // Sizes the cover image before super binds the row, so convert loads into a view
                // that already has its size.
                ImageView iv = holder.getView(R.id.file_lib_image);
                ImageUtil.setImageWidthAndHeightForRl(iv,20);
                super.onBindViewHolder(holder, position);
            }
        };

        // 设置空界面
        mVideoadapter.setEmptyView(R.layout.empty_view_feature_list, (ViewGroup) rvDocList.getParent());
        // Only taps on a whole row do anything; the other three callbacks are left empty.
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly, and a null entry is
                // ignored.
                VideoHomeListResp.DataBean detailItem = mVideoadapter.getData().get(position);
                if (detailItem == null) {
                    return;
                }
                // 特色资源 进入详情
                UMStatsService.functionStats(getHoldingActivity(),"feature_index_to_detail");
                Intent intent = new Intent();
                // The detail screen receives the course id under the key "course_id".
                intent.putExtra("course_id", detailItem.getCourseId());
                intent.setClass(getHoldingActivity(), VidoeDetailActivity.class);
                startActivity(intent);

            }
        });
        rvDocList.setAdapter(mVideoadapter);

        // 设置刷新    开始自动刷新
        refreshLayout.autoRefresh();
        // Footer load-more is enabled and its listener calls loadMore, while the pull listener and
        // the reload listener below both call refresh.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        // Tapping retry on the failure or no-network state reloads from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
            // Cancels any request tagged with this fragment in loadAllVidoe.
            OkHttpUtils.getInstance().cancelTag(this);
    }
}
