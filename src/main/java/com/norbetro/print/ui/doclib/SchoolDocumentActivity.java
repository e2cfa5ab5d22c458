/*
 * Shows a paged, pull-to-refresh list of documents for the current user's library school, filtered
 * by a tag and ordered by a sort field and direction. initView builds the list adapter and starts
 * an automatic refresh. refresh and loadMore set the page number and the isRefersh flag, then call
 * loadAllDoc. loadAllDoc merges any filter arguments that are not -1 or null into the fields,
 * fetches one page over HTTP and passes a successful response to setData. setData replaces the
 * list on a refresh or appends on a load-more, then compares the item count with the server total
 * to tell the refresh layout whether more pages remain.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.bean.article.SchoolDocListResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDocumentTagDropDown;
import com.norbetro.print.view.YDDocumentTagDropDownRight;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SchoolDocumentActivity extends BaseFragmentActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.btn_plate)
    FrameLayout btnPlate;
    @BindView(R.id.btn_ranking)
    FrameLayout btnRanking;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.swipe_target)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.tv_tag_name)
    TextView tvTagName;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    /**
     * Backed by docLibVos. setNewData and addData in setData change what the adapter holds, so
     * rows are read back through getData rather than from docLibVos.
     */
    private BaseQuickAdapter<SchoolDocListResp.DataBean, BaseViewHolder> mDocadapter;
    private List<SchoolDocListResp.DataBean> docLibVos;
    /**
     * Current filter and sort state. loadAllDoc overwrites tagId only when its argument is not -1,
     * and each string only when its argument is not null, so callers pass -1 or null to keep the
     * current choice.
     */
    private int tagId;
    private String tagName;
    /**
     * The first request orders by heat, descending.
     */
    private String sortBy = "Heat";
    private String sort = "desc";
    /**
     * Page number sent with each request, starting at 1. loadMore increments it before the
     * request, and undoLoadMore rolls it back if that page fails.
     */
    public int mPageNum = 1;
    /**
     * True when the current request came from refresh. It decides whether setData replaces or
     * appends, and whether a failure switches stateLayout to a full-screen error view.
     */
    private boolean isRefersh = false;

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_document);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // intentionally empty
    }

    public void initView() {
        // Reads the current user without a null check, so a user must be set before this screen
        // opens.
        tvSchoolName.setText(YDApplication.getCurrentUser().getLibrarySchoolName());
        docLibVos = new ArrayList<>();
        mDocadapter = new BaseQuickAdapter<SchoolDocListResp.DataBean, BaseViewHolder>(R.layout.item_school_document, docLibVos) {
            @Override
            protected void convert(BaseViewHolder helper, SchoolDocListResp.DataBean item) {
                helper.setText(R.id.tv_file_name, item.getFileName() == null ? "" : item.getFileName());
                helper.setText(R.id.tv_author_name, item.getVestName() != null ? item.getVestName() : "");
                // A price of exactly 0.0 shows FREE; any other price shows with a yuan sign, e.g.
                // 2.5 becomes "￥2.5".
                if (item.getFilePrice() == 0.0) {
                    helper.setText(R.id.tv_money, "FREE");
                } else if (item.getFilePrice() != 0.0) {
                    helper.setText(R.id.tv_money, "￥" + item.getFilePrice());
                }
                // The bought quantity is shown with a fixed suffix label, e.g. 7 becomes "7次下载".
                helper.setText(R.id.tv_download_count, item.getBoughtQuantity() + "次下载");
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        // Shown in the list's parent whenever the adapter has no rows, e.g. after a refresh
        // returns an empty page.
        mDocadapter.setEmptyView(R.layout.empty_view_document_tag_selected, (ViewGroup) rvDocList.getParent());
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list; null rows are ignored, and
                // other rows open the detail screen with their fileId.
                SchoolDocListResp.DataBean dataBean = mDocadapter.getData().get(position);
                if (dataBean == null){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("fileId",dataBean.getFileId());
                intent.setClass(SchoolDocumentActivity.this,DocumentDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvDocList.setAdapter(mDocadapter);
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Tapping reload on the error or no-network view runs a full refresh from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }


    @OnClick({R.id.back_btn, R.id.btn_plate, R.id.btn_ranking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_plate:
                //装载主题标签类列表
                String tags = YDApplication.getCurrentUser().getTags();
                List<LibraryTagBean> libraryTagBeans = new ArrayList<>();
                // tags is a JSON array string. The exact string "[]" leaves the drop-down list
                // empty. Otherwise a synthetic entry with id 0 goes first, and parsed entries with
                // id 0 are skipped so that entry appears only once.
                if (!("[]").equals(tags)) {
                    //加载全部分类到列表中
                    LibraryTagBean allTag = new LibraryTagBean(0, "全部分类");
                    libraryTagBeans.add(allTag);
                    List<LibraryTagBean> beans = JSON.parseArray(tags, LibraryTagBean.class);
                    for (LibraryTagBean bean : beans) {
                        if (bean.getTagId() != 0) {
                            libraryTagBeans.add(bean);
                        }
                    }
                }
                new YDDocumentTagDropDown(this, this, libraryTagBeans, btnPlate, 4);
                break;
            case R.id.btn_ranking:
                new YDDocumentTagDropDownRight(this, this, btnRanking, 5);
                break;
            default:
                break;
        }
    }

    public void setRefersh(boolean isRefersh) {
        this.isRefersh = isRefersh;
    }

    public void refresh() {
        mDocadapter.setEnableLoadMore(false);
        setRefersh(true);
        // Page 1 together with the flag set above makes setData replace the list rather than
        // append.
        mPageNum = 1;
        loadAllDoc(tagId, tagName, sortBy, sort);
    }

    public void loadMore() {
        // Incremented before the request is sent. If page 3 fails, undoLoadMore brings the number
        // back to 2, so the next load-more asks for page 3 again.
        mPageNum++;
        setRefersh(false);
        loadAllDoc(tagId, tagName, sortBy, sort);
    }

    private void undoLoadMore() {
        // Only a load-more past page 1 is rolled back; a refresh stays on page 1.
        // finishLoadMore(false) ends the footer animation as failed.
        if (!isRefersh && mPageNum > 1) {
            mPageNum--;
        }
        refreshLayout.finishLoadMore(false);
    }

    public void loadAllDoc(int tagId, String tagName, String sortBy, String sort) {
        // Sentinels: -1 and null keep the stored value, so a refresh or load-more that passes the
        // fields back in leaves them unchanged.
        if (tagId != -1) {
            this.tagId = tagId;
        }
        if (tagName != null) {
            this.tagName = tagName;
            tvTagName.setText(tagName);
        }
        if (sortBy != null) {
            // The ranking label changes only for the two known keys. Any other non-null key is
            // still stored and sent, but the label keeps its old text.
            if ("Heat".equals(sortBy)) {
                tvRanking.setText("热门");
            } else if ("GroundingTime".equals(sortBy)) {
                tvRanking.setText("最新");
            }
            this.sortBy = sortBy;
        }
        if (sort != null) {
            this.sort = sort;
        }

        // When offline, both indicators are stopped. The no-network view appears only for a
        // refresh, so a failed load-more leaves the loaded rows visible.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            undoLoadMore();
            if (isRefersh) stateLayout.showNoNetwork();
            return;
        }

        int pageNum = mPageNum;
        // Each request asks for 10 rows. setData depends on the server total, not on this size, to
        // detect the last page.
        int pageSize = 10;
        String condSchoolId = YDApplication.getCurrentUser().getLibrarySchoolId();
        String url = Urls.getSchoolDocList(pageNum, pageSize, this.tagId, condSchoolId, this.sortBy, this.sort);
        // The request is tagged with this activity so that it can be cancelled by tag.
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh();
                        undoLoadMore();
                        if (isRefersh) stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The refresh indicator stops on every response. A null parse result, or a
                        // result flag of false, is handled like a network error.
                        refreshLayout.finishRefresh();
                        SchoolDocListResp resp = parseJson(response, SchoolDocListResp.class);
                        if (null != resp && resp.isResult()) {
                            stateLayout.showLoadSuccess();
                            setData(resp);
                        } else {
                            undoLoadMore();
                            if (isRefersh) stateLayout.showLoadFailed();
                        }
                    }
                });
    }


    public void setData(SchoolDocListResp resp) {
        // An empty response leaves the list and the indicators as they are.
        if (ObjectUtils.isEmpty(resp)) return;
        List<SchoolDocListResp.DataBean> data = resp.getData();
        // The flag is read when the response arrives, not when the request was sent.
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mDocadapter.setNewData(data);
        } else {
            refreshLayout.finishLoadMore();
            mDocadapter.addData(data);
        }

        // With a total of 25, the count after two pages is 20, so more data stays enabled. After
        // the third page the count is 25, and the footer switches to no more data.
        if (mDocadapter.getItemCount() >= resp.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Clears an earlier no-more-data state, e.g. after a refresh under a tag with more
            // results.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }

}
