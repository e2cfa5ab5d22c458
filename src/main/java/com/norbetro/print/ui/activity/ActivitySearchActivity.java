/*
 * Runs a keyword search over activities, with a list of past keywords shown as tags. When the
 * search field gains focus, the results are hidden and the tag list is rebuilt from the current
 * user's stored history. When it loses focus with text in it, refresh() loads page 1; pulling up
 * calls loadMore() for the next page. Both go through loadActivities(), which saves the keyword,
 * requests 10 items for mPageNum and passes the reply to setData(). The isRefersh flag, set by
 * refresh() and loadMore(), decides whether setData() replaces or appends the list and whether
 * failLoadMore() rolls the page number back.
 */
package com.norbetro.print.ui.activity;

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
import com.norbetro.print.adapter.ActivityTopAdapter;
import com.norbetro.print.bean.article.ActivityHomeListResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.ui.common.ActivityDetailActivity;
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

public class ActivitySearchActivity  extends BaseFragmentActivity {

    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tv_search_history)
    TextView tvSearchKistory;//历史搜索
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_doc_list)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.rv_top_tag)
    YDHorizontalRecycleView rvTopTag;
    @BindView(R.id.iv_clear_edit)
    ImageView ivClearEdit;
    /**
     * Backing list handed to mActivityAdapter at construction; later pages are added through the
     * adapter, not through this list directly.
     */
    private List<ActivityHomeListResp.DataBean.DatasBean> mActivities;
    private BaseQuickAdapter<ActivityHomeListResp.DataBean.DatasBean, BaseViewHolder> mActivityAdapter;
    //第几页数据
    public int mPageNum = 1;
    /**
     * Rebuilt on every initHistory() call, so the tag click handler always reads from the latest
     * instance.
     */
    private ActivityTopAdapter activityTopAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is added on the next
     * initHistory() call.
     */
    private SimpleClickListener topTagListener;

    @Override
    protected BaseFragment getFirstFragment() {
        // No fragment is hosted; this screen builds all of its content in initView().
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        initView();
        initHistory();
        //软键盘搜索按键设置
        tvSearch.requestFocus();
        // The Enter key only drops focus. The search itself starts from the focus listener below.
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean rs=false;
                // A null keyEvent fails this test, so the listener returns false and leaves the
                // action to default handling.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//编辑框按下键盘按键事件会触发2次，一次是down，一次是up。 就像你点击鼠标是一样会触发两次一样
                    String content = tvSearch.getText().toString().trim();
                    // Search is not started here. Clearing focus fires onFocusChange, which calls
                    // refresh() because the text is non-empty.
                    if (content != null && !"".equals(content)) {
                        //隐藏键盘
                        tvSearch.clearFocus();
                        //获取InputMethodManager，隐藏软键盘
                        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        View v = getWindow().peekDecorView();
                        if (null != v) {
                            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } else {
                        showMsg("请输入检索的课程名");
                    }
                    // Both the empty and the non-empty case consume the key-down event. Key-up
                    // events fall through with false.
                    rs=true;
                }
                return rs;
            }
        });
        tvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear icon's visibility is updated only when focus changes, not on each
                // keystroke.
                String content = tvSearch.getText().toString().trim();
                //当输入框为空时 引导语
                if (content == null || "".equals(content)) {
                    // If focus is lost with an empty field, only this icon changes and the current
                    // screen stays as it is.
                    ivClearEdit.setVisibility(View.GONE);
                } else {
                    ivClearEdit.setVisibility(View.VISIBLE);
                }
                //当输入框获得焦点时
                if (b) {
                    // On focus gain, the results are hidden and the history tags are shown again,
                    // rebuilt from what loadActivities() last stored.
                    stateLayout.setVisibility(View.GONE);
                    rvTopTag.setVisibility(View.VISIBLE);
                    tvSearchKistory.setVisibility(View.VISIBLE);
                    initHistory();
                } else {
                    //当输入框失去焦点时 结果列表显示
                    if (content != null && !"".equals(content)) {
                        // Starts loading page 1 and then switches the view from history tags to
                        // the results area.
                        refresh();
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
     * 历史梳理
     * 如果有存储记录 显示到tag
     */
    public void initHistory() {
        // Reads the history string stored on the current user and expects JSON text that parses as
        // an array of strings.
        String history = YDApplication.getCurrentUser().getActivitySearchHistory();
        Log.e("searchlog videohis", history);
        List<String> historyKeywords = JSON.parseArray(history, String.class);
        // With an empty array the clear-history button is hidden. Any stored keyword shows it.
        if (historyKeywords.size() == 0) {//暂无历史记录的情况下
            tvClearHistory.setVisibility(View.GONE);
        } else {
            tvClearHistory.setVisibility(View.VISIBLE);
        }
        activityTopAdapter = new ActivityTopAdapter(historyKeywords, rvTopTag, this);
        // initHistory() runs on every focus gain. Removing the old listener keeps taps from
        // stacking up handlers that each start a search.
        if (topTagListener != null) {
            rvTopTag.removeOnItemTouchListener(topTagListener);
        }
        rvTopTag.addOnItemTouchListener(topTagListener = new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped keyword in the adapter created by this call to
                // initHistory().
                String info = activityTopAdapter.getData().get(position);
                if (info == null) {
                    return;
                }
                //更新tag点击事件
                activityTopAdapter.selectedBean(info);
                mPageNum = 1;
                //将信息填充至输入框
                tvSearch.setText(info);
                tvSearch.setSelection(info.length());
                // Checked before clearFocus(). If the field had focus, clearing it fires
                // onFocusChange, which already calls refresh(). Only when there was no focus does
                // refresh() run below, so one tap makes one request.
                boolean hadFocus = tvSearch.hasFocus();
                //隐藏键盘
                tvSearch.clearFocus();
                //获取InputMethodManager，隐藏软键盘
                InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                View v = getWindow().peekDecorView();
                if (null != v) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (!hadFocus) {
                    refresh();
                }
                stateLayout.setVisibility(View.VISIBLE);
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);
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
        // The tag list is laid out by the project's own layout manager. The false flag is passed
        // as the code supplies it.
        rvTopTag.setLayoutManager(new SearchVideoLinerLayoutManager(this,false));
        rvTopTag.setAdapter(activityTopAdapter);
    }

    public void initView() {
        // Starts empty and fills only after a search, because loadActivities() returns early while
        // the field is blank.
        mActivities = new ArrayList<>();
        //初始化adapter  define 占位图  头像  课程标题 学校名称 课时
        (mActivityAdapter = new BaseQuickAdapter<ActivityHomeListResp.DataBean.DatasBean, BaseViewHolder>(R.layout.item_activity,
                mActivities) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityHomeListResp.DataBean.DatasBean item) {
                // Each row shows a cover image loaded from the server with a placeholder and
                // 6-pixel rounded corners.
                final ImageView ivHeadImg = helper.getView(R.id.file_lib_image);
                //定制glide配置
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_null);
                RequestOptions.circleCropTransform();
                options.transforms(new RoundedCorners(6));
                // The image URL is SERVER_URL, a slash, then the item's relative imageUrl.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL+"/"+item.getImageUrl()).apply(options).into(ivHeadImg);
                // The label is chosen by whether getParcitipate() equals 1. Any other value gets
                // the second label.
                helper.setText(R.id.file_lib_title, item.getParcitipate() == 1 ? "已参加" : "未参加");
                // A null title is shown as an empty string after the prefix instead of the text
                // "null".
                helper.setText(R.id.tv_school_name, "活动名称：" + (item.getActivityTitle() == null ? "" : item.getActivityTitle()));
                helper.setText(R.id.tv_keshi, "参加人数：" + item.getUserQuantity() + " 人");
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positions) {
                super.onBindViewHolder(holder, positions);
            }
        }).setEmptyView(R.layout.empty_view_activity_search, (ViewGroup) rvDocList.getParent());
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row, passing its title and page URL, with
                // sharing turned off.
                ActivityHomeListResp.DataBean.DatasBean info = mActivityAdapter.getData().get(position);
                if (info == null) {
                    return;
                }
                Intent intent = new Intent(ActivitySearchActivity.this, ActivityDetailActivity.class);
                intent.putExtra("title", info.getActivityTitle());
                intent.putExtra("is_share", false);
                intent.putExtra("share_url",
                        info.getActivityPageUrl());
                ActivitySearchActivity.this.startActivity(intent);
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
        rvDocList.setAdapter(mActivityAdapter);
        // At startup the search field is empty, so any refresh that reaches loadActivities()
        // returns before sending a request.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //第mPageNum+1页
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //第1页
                refresh();
            }
        });
        // The reload button on the failure or no-network state view repeats the page-1 search.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    @OnClick({R.id.tv_cancel_search, R.id.tv_clear_history, R.id.iv_clear_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.tv_clear_history:
                // Overwrites the stored history with "0" and hides the tag area without rebuilding
                // the adapter.
                YDApplication.getCurrentUser().setActivitySearchHistory("0");
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_edit:
                // Empties the field and asks for focus. If the field did not have focus, this
                // fires onFocusChange, which shows the history again.
                tvSearch.setText("");
                tvSearch.requestFocus();
                break;
        }
    }

    /**
     * True while the pending request is a page-1 refresh, false for a next-page load. It is read
     * by setData() and failLoadMore().
     */
    private boolean isRefersh = false;

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Paging is driven by refreshLayout's load-more listener, so the adapter's own load-more
        // is kept off.
        mActivityAdapter.setEnableLoadMore(false);
        setRefersh(true);
        mPageNum = 1;
        loadActivities();
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page number goes up before the request. failLoadMore() takes it back down if the
        // request fails, so a failed load of page 3 leaves mPageNum at 2.
        mPageNum++;
        setRefersh(false);
        loadActivities();
    }
    //加载活动列表
    public void loadActivities() {
        String keyWord = tvSearch.getText().toString().trim();
        Log.e("searchlog getactivity",keyWord);
        // With a blank keyword nothing is saved or requested.
        if (keyWord == null || "".equals(keyWord)) {
            return;
        }
        // Every load saves the keyword to the user's search history, including next-page loads.
        YDApplication.getCurrentUser().setActivitySearchHistory(keyWord);
        if (!NetworkUtils.isConnected()) {
            // Without a network, the refresh indicator is stopped and the no-network state is
            // shown before any request is sent.
            refreshLayout.finishRefresh();
            stateLayout.showNoNetwork();
            return;
        }
        String userId = YDApplication.getCurrentUser().getUserId();
       // Requests page mPageNum with 10 items per page, filtered by the keyword and the user ID.
       String url = Urls.getActivityHomeList(mPageNum,10,userId,keyWord);
        // The request is tagged with this activity. The callbacks update the refresh layout, the
        // state layout and the list.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                refreshLayout.finishRefresh();
                stateLayout.showLoadFailed();
                failLoadMore();
            }

            @Override
            public void onResponse(String s, int i) {
                refreshLayout.finishRefresh();
                ActivityHomeListResp resp = parseJson(s, ActivityHomeListResp.class);
                // A null parse result or a false result flag is treated the same as a network
                // error.
                if (resp != null && resp.isResult()) {
                    stateLayout.showLoadSuccess();
                    setData(resp);
                } else {
                    stateLayout.showLoadFailed();
                    failLoadMore();
                }
            }
        });
    }

    public void setData(ActivityHomeListResp resp) {
        if (ObjectUtils.isEmpty(resp)) {
            return;
        }
        // Replaces the list on a refresh and appends on a load-more, based on the flag set by
        // refresh() or loadMore().
        List<ActivityHomeListResp.DataBean.DatasBean> datas = resp.getData().getDatas();
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mActivityAdapter.setNewData(datas);
        } else {
            refreshLayout.finishLoadMore();
            mActivityAdapter.addData(datas);
        }
        // Paging stops once the adapter's count reaches the server total. Counting only data rows,
        // a total of 23 at 10 per page ends paging after the third page brings the count to 23.
        if (mActivityAdapter.getItemCount() >= resp.getData().getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * Rolls back the page number only for failed next-page loads. A failed refresh leaves it at 1.
     */
    private void failLoadMore() {
        if (!isRefersh()) {
            mPageNum--;
            refreshLayout.finishLoadMore(false);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }

}
