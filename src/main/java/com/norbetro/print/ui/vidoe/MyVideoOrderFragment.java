/*
 * Shows the current user's video course orders as a paged list that can be pulled to refresh and
 * scrolled to load more, and opens a course's detail screen when a row is tapped. refreshData
 * resets to page 1 and replaces the adapter rows. loadMoreData asks for the page after pageNo and
 * appends it. All requests are tagged with this fragment, so they can be cancelled together on
 * refresh or destroy. Two further flows share state. printFileByOrder stores a fileId in
 * toPrintFileId and then starts a scan, and onActivityResult hands the scanned text plus that id
 * to the presenter. downloadFileByOrder copies an encrypted download link to the clipboard.
 */
package com.norbetro.print.ui.vidoe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.norbetro.print.bean.library.LibraryOrderResponse;
import com.norbetro.print.bean.video.VideoOrderResponse;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.DesUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 视频订单列表
 */

public class MyVideoOrderFragment extends YDLazyLoadFragment {
    /**
     * These views are filled by the generated binding in onCreateView and set back to null on
     * unbind, which is why some network callbacks check them for null before use.
     */
    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    /**
     * Holds every row loaded so far: a refresh replaces the list, while load-more appends to it.
     */
    private BaseQuickAdapter<VideoOrderResponse.DataBean, BaseViewHolder> mAdapter;
    PrintPresenterImpl printPresenter;
    /**
     * Set by printFileByOrder just before the scanner starts, and read in onActivityResult; it
     * stays empty until a print lookup succeeds.
     */
    String toPrintFileId = "";
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    /**
     * 分页每页最大个数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 已请求数据的最大页数
     */
    int pageNo = 1;

    private LibraryOrderResponse.DataBean mOrderBean; // 文库订单对象

    public MyVideoOrderFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video_orders;
    }

    /**
     * The adapter is created first because refreshData reads its row count when offline, and the
     * listeners are attached before the first load is started.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    public void initData() {

    }

    /**
     * Binds the annotated view fields against the root view that the base class inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());
        mAdapter = new BaseQuickAdapter<VideoOrderResponse.DataBean, BaseViewHolder>(R.layout.item_my_video_order, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoOrderResponse.DataBean item) {
                helper.setText(R.id.tv_course_title, item.getCourseName());
                // With no play history the row shows a fixed placeholder text. Otherwise it shows
                // the title and the percent watched, for example "Intro  45%".
                if (item.getPlayHistory() != null) {
                    helper.setText(R.id.tv_video_title, item.getPlayHistory().getVideoTitle() + "  "+item.getPlayHistory().getPlayPercent() + "%");
                } else {
                    helper.setText(R.id.tv_video_title, "未观看");
                }

                helper.setText(R.id.tv_school_name,item.getSchoolName() );
                ImageView fileLibImg = helper.getView(R.id.file_lib_image);
                ImageView iv_school_bg = helper.getView(R.id.iv_school_bg);
                // The image paths are relative to the server, so they are joined with a slash, as
                // in SERVER_URL + "/" + "img/a.png". The placeholder is shown while the image
                // loads.
                Glide.with(mContext)
                        .load(UrlsDotNet.SERVER_URL+"/"+item.getImageUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.pic_null))
                        .into(fileLibImg);
                Glide.with(mContext)
                        .load(UrlsDotNet.SERVER_URL+"/"+item.getSchoolBadge())
                        .apply(new RequestOptions().placeholder(R.drawable.pic_null))
                        .into(iv_school_bg);
            }
        };
        // The empty view is set once here and set again after every successful refresh.
        mAdapter.setEmptyView(R.layout.empty_view_video_orders, (ViewGroup) rvFiles.getParent());
        rvFiles.setAdapter(mAdapter);
        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            // The position indexes into the adapter's current data, and the course id is passed to
            // the detail screen under the key "course_id".
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("course_id",mAdapter.getData().get(position).getCourseId());
                intent.setClass(getHoldingActivity(), VidoeDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Pull-to-refresh, load-more and the state layout's reload button all route into the two
     * loading methods.
     */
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

    /**
     * 重新刷新数据
     */
    private void refreshData() {
        // When offline, the refresh spinner is stopped. An empty list switches to the no-network
        // page, while rows already shown are kept and only a toast is displayed.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
            return;
        }
        // The page is reset, and requests from this fragment that are still in flight are
        // cancelled, so that page 1 is requested on its own.
        pageNo = 1;
        stateLayout.showLoadSuccess();
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.getMyVidoeOrderUrl(YDApplication.getCurrentUser().getUserId(), pageNo, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure stops the spinner and shows the failure page. The null check
                // covers views that have already been unbound.
                onLoad();
                if (stateLayout != null) {
                    stateLayout.showLoadFailed();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onLoad();
                // A response that cannot be parsed, or whose result flag is false, shows the
                // failure page instead of changing the rows.
                VideoOrderResponse videoOrderResponse = parseJson(response, VideoOrderResponse.class);
                if (videoOrderResponse != null && videoOrderResponse.isResult()) {
                    if (stateLayout != null) {
                        stateLayout.showLoadSuccess();
                    }
                    List<VideoOrderResponse.DataBean> data = videoOrderResponse.getData();
                    mAdapter.setNewData(data);
                    mAdapter.setEmptyView(R.layout.empty_view_video_orders, (ViewGroup) rvFiles.getParent());
                    // A full page means more rows may exist: with PAGE_SIZE 10, a page of 10 rows
                    // enables load-more, while a page of 7 rows disables it.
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

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // pageNo is only advanced once the response succeeds, so after a failure the same page is
        // requested again. For example, with pageNo 2 the request asks for page 3, and on error
        // pageNo stays 2.
        final int nextPage = pageNo + 1;
        String url = Urls.getMyVidoeOrderUrl(YDApplication.getCurrentUser().getUserId(), nextPage, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                VideoOrderResponse videoOrderResponse = parseJson(response, VideoOrderResponse.class);
                if (videoOrderResponse != null && videoOrderResponse.isResult()) {
                    pageNo = nextPage;
                    List<VideoOrderResponse.DataBean> data = videoOrderResponse.getData();
                    mAdapter.addData(data);
                    // A short page, such as 4 rows against a size of 10, marks the end of the list
                    // so that load-more stops triggering.
                    if (data.size() < PAGE_SIZE) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Finishes the refresh animation and clears the no-more-data flag, so that load-more can run
     * again after a refresh even if an earlier page hit the end.
     */
    private void onLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Records a usage statistics event each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    /**
     * Cancels every request tagged with this fragment, so that no callback runs against views that
     * have been released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those results go to the superclass. When the contents are null, the scan produced
        // nothing and the result is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                // The scanned contents and the stored file id are only sent to the presenter while
                // the network flag is set; otherwise a timeout message is shown.
                if (AppConfig.NETISAVAILABLE){
                    printPresenter.goPrintNewOrder(result.getContents(),toPrintFileId);
                }else{
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onMessageEvent(YDMessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Only UPLOAD_SUCCESS is handled here, and it reloads the list from page 1. Other event
        // types are handled by the superclass alone.
        switch (messageEvent.getType()) {
            case UPLOAD_SUCCESS:
                refreshData();
                break;
        }
    }
    /**
     * 获取当前设备能否打印此文件
     * @param page  当前页码
     * @param pageSize 当前分页数
     */
    public void printFileByOrder(final int page, final int pageSize) {
        // Asks the document-order endpoint for the given page. On success, the fileId is stored
        // before the scanner starts, because onActivityResult reads it when the scan returns. On
        // failure, the server message is shown as a toast.
        String url = Urls.getPrintDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(),page, pageSize);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishLoadMore(false);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsObj = new JSONObject(response);
                    Boolean result = jsObj.getBoolean("result");
                    // The "data" field is read as a string and then parsed again as an object, so
                    // it must hold JSON with a "fileId" key. Otherwise the catch block shows the
                    // print-failure toast.
                    String data = "";
                    if (result) {
                        data = jsObj.getString("data");
                    }
                    if (result) {
                        JSONObject jb = new JSONObject(data);
                        toPrintFileId = jb.getString("fileId");
                        printPresenter.scanFromFragment(MyVideoOrderFragment.this);
                    } else {
                        ToastUtil.toast(jsObj.getString("msg"));
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("打印失败");
                }
            }
        });
    }

    /**
     *
     * 功  能: 复制文件下载链接
     */
    public void downloadFileByOrder(LibraryOrderResponse.DataBean dataBean) {
        // The timestamp is 15 characters long: a two-digit year followed by month, day, hour,
        // minute, second and milliseconds, formatted with the device locale.
        String timestamp = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        Map<String, Object> dataMap = new HashMap<>();
        // fileType 1 sends getFileId, and every other type sends getDocumentFileId. All values are
        // sent as strings.
        if (dataBean.getFileType() == 1){
            dataMap.put("fileId", "" + dataBean.getFileId());
        }else{
            dataMap.put("fileId", "" + dataBean.getDocumentFileId());
        }
        dataMap.put("fileType", "" + dataBean.getFileType());
        dataMap.put("userId", YDApplication.getCurrentUser().getUserId());
        dataMap.put("timestamp", timestamp);
        String json = null;
        // The payload passes through three steps in order: the map is turned into JSON, encrypted
        // with DES through DesUtil, and then URL-encoded so it can sit inside the copied link.
        try {
            json = JSON.toJSONString(dataMap);
            json = DesUtil.encryptDES(json, "YOUR_KEY");
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If json is still null at this point, a failure toast is shown and nothing is copied.
        if (json == null) {
            ToastUtil.toast("下载链接复制失败");
            return;
        } else {
            //赋值到剪切版
            mClipboardManager = (ClipboardManager) getHoldingActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard holds the full URL built from the encoded payload, and a dialog then
            // tells the user to paste it into a browser.
            mClipData = ClipData.newPlainText("text", Urls.getCopyFileUrl(json));
            mClipboardManager.setPrimaryClip(mClipData);
            YDDialogFactory.copyFileUrlSuccess(getActivity(),"下载链接已复制到剪贴板,请在\n浏览器中粘贴并打开。");
        }
    }
}
