/*
 * Shows a paged list of activities loaded from the server, with pull-down refresh, pull-up
 * load-more, item taps that open a detail screen, and a search box that opens a search screen.
 * refresh() and loadMore() set the page number and the refresh flag, then call loadActivities(),
 * which requests one page of 10. The callback reads the flag to choose between replacing and
 * appending the adapter data. It also compares the adapter's item count with the server total to
 * stop further paging. A failed load-more rolls the page number back, so the next pull retries the
 * same page.
 */
package com.norbetro.print.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.norbetro.print.bean.article.ActivityHomeListResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.ui.common.ActivityDetailActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityListActivity extends BaseFragmentActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_doc_list)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * One-based page to request. refresh() resets it to 1, loadMore() increments it before the
     * request, and a failed load-more decrements it again.
     */
    public int mPageNum = 1;

    /**
     * Read by the callbacks when a response arrives. It holds whatever the latest refresh() or
     * loadMore() call set, and decides replace versus append and whether to roll the page back.
     */
    private boolean isRefersh = false;

    /**
     * Backing list handed to the adapter at construction; later changes go through
     * setNewData/addData on the adapter.
     */
    private List<ActivityHomeListResp.DataBean.DatasBean> mActivities;
    private BaseQuickAdapter<ActivityHomeListResp.DataBean.DatasBean, BaseViewHolder> mActivityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        // Binding must happen before initView(), which reads every bound view.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // No initial fragment; the screen's content comes entirely from the layout set above.
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    public void initView() {
        etSearch.clearFocus();
        // On gaining focus the field opens the search screen and drops focus again, so it is never
        // edited here and the next focus fires again.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startActivity(new Intent(this, ActivitySearchActivity.class));
                etSearch.clearFocus();
            }
        });

        // 初始化活动列表适配器
        mActivities = new ArrayList<>();
        (mActivityAdapter = new BaseQuickAdapter<ActivityHomeListResp.DataBean.DatasBean, BaseViewHolder>(R.layout.item_activity, mActivities) {

            @Override
            protected void convert(BaseViewHolder helper, ActivityHomeListResp.DataBean.DatasBean item) {
                ImageView imageView = helper.getView(R.id.file_lib_image);
                // 动态加载图片

                RequestOptions options = new RequestOptions();
                // Placeholder drawable shown until the image arrives; only this options object is
                // applied to the request.
                options.placeholder(R.drawable.pic_null);
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                options.transforms(new RoundedCorners(6));
                // The item's image path is appended to the server base with a slash between them.
                Glide.with(mContext).load(UrlsDotNet.SERVER_URL + "/" + item.getImageUrl())
                        .apply(options)
                        .into(imageView);

                // A participation value of 1 shows "joined" (已参加); any other value shows "not
                // joined" (未参加).
                helper.setText(R.id.file_lib_title, item.getParcitipate() == 1 ? "已参加" : "未参加");
                // A null title shows the label followed by nothing rather than the text "null".
                helper.setText(R.id.tv_school_name, "活动名称：" + (item.getActivityTitle() == null ? "" : item.getActivityTitle()));
                helper.setText(R.id.tv_keshi, "参加人数：" + item.getUserQuantity() + " 人");
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        }).setEmptyView(R.layout.empty_view_activity_search, (ViewGroup) rvDocList.getParent());
        //设置条目点击事件
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which may have been replaced or
                // appended since the list was built.
                ActivityHomeListResp.DataBean.DatasBean item = mActivityAdapter.getData().get(position);
                if (item == null) {
                    return;
                }

                Intent intent = new Intent(ActivityListActivity.this, ActivityDetailActivity.class);
                // The detail screen gets the title and the activity page URL under "share_url",
                // with sharing turned off via "is_share".
                intent.putExtra("title", item.getActivityTitle());
                intent.putExtra("is_share", false);
                intent.putExtra("share_url", item.getActivityPageUrl());
                startActivity(intent);
                }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        rvDocList.setAdapter(mActivityAdapter);

        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        // Pull-up goes to loadMore() and pull-down to refresh(). Both go through loadActivities().
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });

        // Retrying from the failure state starts over from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    /**
     * A plain click opens the search screen too; the binding class routes clicks here through a
     * debouncing listener.
     */
    @OnClick(R.id.et_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(new Intent(this, ActivitySearchActivity.class));
                break;
            default:
                break;
        }
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    public void refresh() {
        mActivityAdapter.setEnableLoadMore(false);
        setRefersh(true);
        // A refresh always restarts at page 1, whatever page was loaded before.
        mPageNum = 1;
        loadActivities();
    }

    public void loadMore() {
        // Increment first. With page 2 loaded, a pull-up requests page 3; if that fails, the page
        // goes back to 2.
        mPageNum += 1;
        setRefersh(false);
        loadActivities();
    }

    public void loadActivities() {
        String userId = YDApplication.getCurrentUser().getUserId();
        // Each request asks for a page of 10 for the current user.
        String activityListUrl = Urls.getActivityHomeList(mPageNum, 10, userId, "");
        OkHttpUtils
                .get()
                .tag(this)
                .url(activityListUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The refresh spinner is stopped on every outcome, whichever path started
                        // the request.
                        refreshLayout.finishRefresh();
                        // Only a failed load-more rolls the page back and marks the load-more
                        // failed; a failed refresh keeps page 1.
                        if (!isRefersh()) {
                            mPageNum -= 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        refreshLayout.finishRefresh();
                        // A null parse result or a false result flag is handled the same way as a
                        // network error below.
                        ActivityHomeListResp resp = parseJson(response, ActivityHomeListResp.class);
                        if (resp != null && resp.isResult()) {
                            stateLayout.showLoadSuccess();
                            setData(resp);
                            return;
                        }

                        if (!isRefersh()) {
                            mPageNum -= 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        stateLayout.showLoadFailed();
                    }
                });
    }

    public void setData(ActivityHomeListResp resp) {
        if (ObjectUtils.isEmpty(resp)) {
            return;
        }

        List<ActivityHomeListResp.DataBean.DatasBean> datas = resp.getData().getDatas();

        // A refresh replaces the list with this page, and a load-more appends to it.
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mActivityAdapter.setNewData(datas);
        } else {
            refreshLayout.finishLoadMore();
            mActivityAdapter.addData(datas);
        }
        // Paging ends once the adapter holds at least the server total. With a total of 25 and
        // pages of 10, the counts go 10, 20, 25, and the third page stops further loading.
        if (mActivityAdapter.getItemCount() >= resp.getData().getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The no-more flag is cleared here, so a refresh after reaching the end lets pull-up
            // work again.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }
}
