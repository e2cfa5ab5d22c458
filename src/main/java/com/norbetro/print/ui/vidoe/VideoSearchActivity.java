/*
 * Lets the user search video courses by name. A query typed into the box, or tapped in the saved
 * history list, is passed to the current user's setVideoSearchHistory and sent as a paged GET
 * request. The parsed rows fill a list, and tapping a row opens the course detail screen. Focus on
 * the search box drives the screen: gaining focus shows the history panel, and losing it with text
 * present hides the history and starts a first-page search. mPageNum and isRefersh are shared by
 * refresh, loadMore, loadVideos and setData, and must be set before loadVideos runs so that
 * setData knows whether to replace or append the rows.
 */
package com.norbetro.print.ui.vidoe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.VideoSearchTopAdapter;
import com.norbetro.print.bean.article.VideoHomeListResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.SearchVideoLinerLayoutManager;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The annotated views are filled by ButterKnife.bind in onCreate, and none of them may be touched
 * before that call.
 */
public class VideoSearchActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.rv_doc_list)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.rv_top_tag)
    YDHorizontalRecycleView rvTopTag;
    @BindView(R.id.tv_search_history)
    TextView tvSearchKistory;
    @BindView(R.id.iv_clear_edit)
    ImageView ivClearEdit;

    /**
     * Page that loadVideos requests next; refresh and every new search reset it to 1, and loadMore
     * increments it before loading.
     */
    public int mPageNum = 1;
    private BaseQuickAdapter<VideoHomeListResp.DataBean, BaseViewHolder> mVideoAdapter;
    /**
     * Chooses what setData does with a response: true replaces the shown rows (first page), false
     * appends them (later page).
     */
    private boolean isRefersh = false;
    /**
     * Backing list handed to the result adapter when it is created; setData later replaces or
     * appends the adapter's rows.
     */
    private List<VideoHomeListResp.DataBean> videoCourses;

    /**
     * Rebuilt by every initHistory call and read by the history click handler to find the tapped
     * query.
     */
    private VideoSearchTopAdapter videoSearchTopAdapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Returns null because this screen builds its content from its own layout in onCreate.
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the fields up in the
        // inflated layout; initView and initHistory then use those fields.
        setContentView(R.layout.activity_video_search);
        ButterKnife.bind(this);
        initView();
        initHistory();
        // The focus listener is attached only below, so this first requestFocus fires no focus
        // callback; that is why initHistory is called explicitly just above.
        tvSearch.requestFocus();
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a real key event is handled; an editor action that arrives with a null
                // event returns false and keeps its default handling.
                if (null != event) {
                    // 判断是否按下回车键
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        String content = tvSearch.getText().toString().trim();
                        // An empty or all-space query only shows a prompt and keeps focus, so no
                        // search runs.
                        if (content == null || "".equals(content)) {
                            showMsg("请输入检索的课程名");
                        } else {
                            // The order matters: clearFocus fires onFocusChange(false), which runs
                            // loadVideos. Hiding the keyboard comes after that.
                            tvSearch.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            View view = getWindow().peekDecorView();
                            if (view != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                        // Enter-down is consumed whether or not a search was started.
                        return true;
                    }
                }
                return false;
            }
        });
        tvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only when the box has text, and it is recomputed only on
                // focus changes, not while typing.
                String inputContent = tvSearch.getText().toString().trim();
                if (inputContent == null || "".equals(inputContent)) {
                    ivClearEdit.setVisibility(View.GONE);
                } else {
                    ivClearEdit.setVisibility(View.VISIBLE);
                }
                // Gaining focus swaps the results for the history panel and re-reads the stored
                // history through initHistory.
                if (hasFocus) {
                    stateLayout.setVisibility(View.GONE);
                    rvTopTag.setVisibility(View.VISIBLE);
                    tvSearchKistory.setVisibility(View.VISIBLE);
                    initHistory();
                } else {
                    // Losing focus with an empty query keeps the history view and sends no
                    // request. A query from the box is a new search, from its first page.
                    if (inputContent != null && !"".equals(inputContent)) {
                        // Page and replace mode are reset before loadVideos, because setData reads
                        // isRefersh when the response arrives.
                        mPageNum = 1;
                        setRefersh(true);
                        loadVideos();
                        stateLayout.setVisibility(View.VISIBLE);
                        rvTopTag.setVisibility(View.GONE);
                        tvSearchKistory.setVisibility(View.GONE);
                        tvClearHistory.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Parses the user's stored history string as a JSON array of strings and shows the clear
     * button only when it has entries. It then binds a fresh adapter and layout manager to the
     * horizontal tag list.
     */
    public void initHistory() {
        String vidoeSearchHistory = YDApplication.getCurrentUser().getVideoSearchHistory();
        Log.e("yinle.cc videohis", vidoeSearchHistory);
        List<String> historyList = JSON.parseArray(vidoeSearchHistory, String.class);

        if (historyList.size() != 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
        videoSearchTopAdapter = new VideoSearchTopAdapter(historyList, rvTopTag, VideoSearchActivity.this);
        // A tap on a history entry runs a first-page search for that text, which it reads through
        // the adapter built by the latest initHistory call.
        rvTopTag.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String data = videoSearchTopAdapter.getData().get(position);
                if (data == null) {
                    return;
                }
                videoSearchTopAdapter.selectedBean(data);
                mPageNum = 1;
                setRefersh(true);

                // The text must be set before clearFocus, because loadVideos reads the query from
                // this field. A focused box loads on losing focus, so it is not loaded twice.
                boolean searchedOnFocusLoss = tvSearch.hasFocus();
                tvSearch.setText(data);
                tvSearch.setSelection(data.length());
                tvSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

                if (!searchedOnFocusLoss) {
                    loadVideos();
                }
                // This is the same panel switch as the focus-loss path; it is repeated here
                // because a box that was not focused gets no focus callback.
                stateLayout.setVisibility(View.VISIBLE);
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);


            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        SearchVideoLinerLayoutManager historyManager = new SearchVideoLinerLayoutManager(this, false);

        rvTopTag.setLayoutManager(historyManager);
        rvTopTag.setAdapter(videoSearchTopAdapter);
    }


    /**
     * Builds the results adapter and list, then wires pull-to-refresh, load-more and the state
     * layout's reload action to refresh and loadMore.
     */
    public void initView() {
        // The adapter shows empty_view_video_search, added to rvDocList's parent, whenever it has
        // no rows.
        videoCourses=new ArrayList<>();
        (mVideoAdapter = new BaseQuickAdapter<VideoHomeListResp.DataBean, BaseViewHolder>(R.layout.item_search_video, videoCourses) {
            @Override
            protected void convert(BaseViewHolder helper, VideoHomeListResp.DataBean item) {
                ImageView courseImage = helper.getView(R.id.file_lib_image);

                ImageView schoolBadgeImage = helper.getView(R.id.iv_school_bg);
                RequestOptions options;
                options = new RequestOptions();
                options.placeholder(R.drawable.pic_null);
                options.circleCropTransform();
                // Cover images get the pic_null placeholder and corners rounded to a 6-pixel
                // radius. Both image paths are relative and are joined to SERVER_URL with a slash.
                options.transforms(new RoundedCorners(6));
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getImageUrl()).apply(options).into(courseImage);
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getSchoolBadge()).apply(new RequestOptions().placeholder(R.drawable.pic_null)).into(schoolBadgeImage);

                // Null course or school names show as empty text; a video count of 12 reads 共12课时.
                helper.setText(R.id.file_lib_title, item.getCourseName() == null ? "" : item.getCourseName());
                helper.setText(R.id.tv_school_name, item.getSchoolName() != null ? item.getSchoolName() : "");
                helper.setText(R.id.tv_keshi, "共" + item.getVideoCount() + "课时");

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        }).setEmptyView(R.layout.empty_view_video_search, (ViewGroup) rvDocList.getParent());
        //item的监听器
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a result opens VidoeDetailActivity and passes the row's course id as the
                // course_id extra.
                VideoHomeListResp.DataBean data = mVideoAdapter.getData().get(position);
                if (data == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("course_id", data.getCourseId());
                intent.setClass(VideoSearchActivity.this,VidoeDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvDocList.setAdapter(mVideoAdapter);
        // Triggers the refresh listener set below. With an empty query at start, loadVideos sends
        // no request.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        // loadVideos re-reads the box on every call, so a load-more page uses whatever text the
        // box holds at that moment.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // The state layout's reload callback restarts the search from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    /**
     * One handler serves four views; clicks reach it through the listeners attached by
     * VideoSearchActivity_ViewBinding.
     */
    @OnClick({R.id.tv_cancel_search, R.id.tv_clear_history, R.id.iv_clear_edit, R.id.tv_wodeboke})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.tv_clear_history:
                // Overwrites the stored history with the string "0" and hides the history panel;
                // the results area is left as it is.
                YDApplication.getCurrentUser().setVideoSearchHistory("0");
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_edit:
                // If the box was not focused, requestFocus fires the focus callback, which brings
                // back the history panel. If it was already focused, the panel stays as it is.
                tvSearch.setText("");
                tvSearch.requestFocus();
                break;
            case R.id.tv_wodeboke:
                Intent intent=new Intent(this,MyVideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void setRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    /**
     * Turns off the adapter's own load-more, then reloads page 1 in replace mode.
     */
    public void refresh() {
        mVideoAdapter.setEnableLoadMore(false);
        setRefersh(true);
        mPageNum = 1;
        loadVideos();
    }

    /**
     * Advances mPageNum and switches to append mode, so setData adds the new page after the
     * existing rows.
     */
    public void loadMore() {
        mPageNum++;
        setRefersh(false);
        loadVideos();
    }

    /**
     * Reads the query from the box each time it runs. With an empty or all-space query it does
     * nothing, because the network check and the request are all inside the non-empty branch. A
     * non-empty query goes to setVideoSearchHistory even when the device turns out to be offline.
     */
    public void loadVideos() {
        String searchVideoClass = tvSearch.getText().toString().trim();
        Log.e("yinle.cc setvideohis", searchVideoClass);

        if (searchVideoClass != null && !"".equals(searchVideoClass)) {
            YDApplication.getCurrentUser().setVideoSearchHistory(searchVideoClass);


        // When offline, it stops the refresh indicator and shows the no-network state without
        // sending a request.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            stateLayout.showNoNetwork();
            return;
        }
        YDApplication.getCurrentUser().getUserId();
        // The URL is built from the current page, the literal 10 and the query text.
        String vidoeHomeList = Urls.getVidoeHomeList(mPageNum, 10, searchVideoClass);
        OkHttpUtils
                .get()
                .tag(this)
                .url(vidoeHomeList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh();
                        stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String responses, int id) {
                        // The refresh indicator is stopped on both success and error. A null parse
                        // result or isResult() returning false counts as a failure; otherwise
                        // setData merges the rows.
                        refreshLayout.finishRefresh();
                        VideoHomeListResp videoListResp = parseJson(responses, VideoHomeListResp.class);
                        if (videoListResp == null || !videoListResp.isResult()) {
                            stateLayout.showLoadFailed();
                        } else {
                            stateLayout.showLoadSuccess();
                            setData(videoListResp);
                        }
                    }
                });
    }}

    /**
     * Replaces or appends rows according to isRefersh, then closes load-more once the adapter's
     * item count reaches getTotal(). For example, with a total of 25, responses of 10, 10 and 5
     * rows give counts of 10, 20 and 25, and only the third sets no-more-data.
     */
    public void setData(VideoHomeListResp videoHomeListResp) {
        if (ObjectUtils.isEmpty(videoHomeListResp)) {
            return;
        }
        List<VideoHomeListResp.DataBean> dataBeans = videoHomeListResp.getData();
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mVideoAdapter.setNewData(dataBeans);
        } else {
            refreshLayout.finishLoadMore();
            mVideoAdapter.addData(dataBeans);
        }
        if (mVideoAdapter.getItemCount() >= videoHomeListResp.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Below the total, the no-more-data flag is cleared again, so a new search re-enables
            // paging after an earlier one ran out.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }
}
