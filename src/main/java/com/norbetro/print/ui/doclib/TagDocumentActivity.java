/*
 * Shows a paged list of documents filtered by a three-level tag tree, with a left list of
 * second-level tags, a horizontal top row of third-level tags and a sort drop-down. initView
 * parses the current user's tag JSON, builds the left list and first top row through initLeft and
 * initLabel, then wires the document adapter and pull-to-refresh. refresh, loadMore,
 * refreshFromDropDown and the top-row click all end in loadAllDoc, which stores the filter in
 * shared fields, requests one page of 10 and passes the result to setData. The isRefersh flag and
 * mPageNum, set before each request, decide whether a page replaces or extends the list and how a
 * failure is rolled back.
 */
package com.norbetro.print.ui.doclib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.norbetro.print.adapter.TagDocumentLeftAdapter;
import com.norbetro.print.adapter.TagDocumentTopAdapter;
import com.norbetro.print.bean.article.TagDocListResp;
import com.norbetro.print.bean.file.DocumentTagBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDocumentTagDropDownRight;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TagDocumentActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_ranking)
    FrameLayout btnRanking;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sl_doc_list)
    YDVerticalRecycleView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;


    /**
     * Intent extra keys read in handleIntent; a caller opening this screen puts the tag name and
     * the primary tag id under them.
     */
    public static final String TAG_NAME = "tagName";
    public static final String TAG_ID = "tagId";
    private String tagName;
    /**
     * Id of the top-level tag whose subtree is shown; it is also part of every page request.
     */
    private int primaryTagId;
    private TagDocumentLeftAdapter mLeftAdapter;
    /**
     * Backing list of the top row, filled by initLabel with an id-0 entry first; null until
     * initLabel runs.
     */
    List<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean> topTags;


    @BindView(R.id.rv_top_tag)
    YDHorizontalRecycleView rvTopTag;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.left_list)
    ListView mLeftListView;
    private TagDocumentTopAdapter topTagadapter;
    private List<TagDocListResp.DataBean> docLibVos;
    private BaseQuickAdapter<TagDocListResp.DataBean, BaseViewHolder> mDocadapter;
    /**
     * Current filter ids; 0 is the id given to the synthetic entries, and -1 is never stored
     * because the setters treat it as "keep the current value".
     */
    private int tagId = 0;
    private int secondTagId = 0;
    /**
     * Sort key and direction sent with each request, starting as heat, descending; replaced only
     * by non-null values.
     */
    private String sortBy = "Heat";
    private String sort = "desc";
    /**
     * Page of the last request, starting at 1; loadMore raises it before sending and
     * finishFailedLoadMore lowers it again when that request fails.
     */
    public int mPageNum = 1;
    /**
     * True while the pending request is a refresh (page 1, replace the rows), false for load-more
     * (append); the callbacks read it when the response arrives.
     */
    private boolean isRefersh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_document);
        // Binding has to happen before initView, which reads the bound views; the reverse order
        // would leave those fields null.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {

        tvTitle.setText(tagName);

        docLibVos = new ArrayList<>();

        // The whole tag tree is held on the current user as a JSON string and parsed again each
        // time this screen is built.
        DocumentTagBean documentTagBean = JSON.parseObject(YDApplication.getCurrentUser().getAllTags(), DocumentTagBean.class);

        // topTags is still null here; initLeft below calls initLabel, which hands the real list
        // over with setNewData.
        topTagadapter = new TagDocumentTopAdapter(topTags, rvTopTag, this);
        rvTopTag.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean bean = topTagadapter.getData().get(position);
                if (bean == null) return;

                // Only the third-level id changes: the current second-level id and sort are passed
                // back unchanged, and the first entry's id 0 comes from initLabel.
                topTagadapter.selectedBean(bean.getTagId());
                mPageNum = 1;
                refreshFromDropDown(secondTagId, bean.getTagId(), sortBy, sort);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Two rows laid out horizontally, so the tags form a two-line strip that scrolls sideways.
        rvTopTag.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        rvTopTag.setAdapter(topTagadapter);

        initLeft(documentTagBean);


        mDocadapter = new BaseQuickAdapter<TagDocListResp.DataBean, BaseViewHolder>(R.layout.item_tag_document, docLibVos) {
            @Override
            protected void convert(BaseViewHolder helper, TagDocListResp.DataBean item) {
                helper.setText(R.id.tv_file_name, item.getFileName() == null ? "" : item.getFileName());
                helper.setText(R.id.tv_author_name, item.getVestName() != null ? item.getVestName() : "");
                // Exact comparison with zero: 0.0 shows the free label, while 12.5 is shown as the
                // currency sign followed by "12.5".
                if (item.getFilePrice() == 0.00) {
                    helper.setText(R.id.tv_money, "FREE");
                } else {
                    helper.setText(R.id.tv_money, "￥" + item.getFilePrice());
                }
                helper.setText(R.id.tv_school_name, item.getSchoolName());
                helper.setText(R.id.tv_download_count, item.getBoughtQuantity() + "次下载");
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        // Shown in place of the rows when the adapter holds no data, attached to the list's parent
        // view.
        mDocadapter.setEmptyView(R.layout.empty_view_document_tag_selected, (ViewGroup) rvDocList.getParent());

        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagDocListResp.DataBean item = mDocadapter.getData().get(position);
                if (item == null) return;
                Intent intent = new Intent();
                // The detail screen receives only the tapped document's file id under "fileId".
                intent.putExtra("fileId", item.getFileId());
                intent.setClass(TagDocumentActivity.this, DocumentDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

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
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        // Tapping reload on a failed or no-network state starts again from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }


    /**
     * Rebuilds the top row for one second-level tag: an id-0 entry first, then its third-level
     * tags if there are any, so a tag with 3 children gives 4 entries. The selection is reset to
     * id 0 before the new list is handed to the adapter.
     */
    public void initLabel(DocumentTagBean.DataBean.SubTagsBeanX secondLevelTag) {
        topTags = new ArrayList<>();
        DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean allTag = new DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean();
        allTag.setTagId(0);
        allTag.setTagName("全部");
        topTags.add(allTag);
        if (secondLevelTag.getSubTags() != null && secondLevelTag.getSubTags().size() != 0) {
            topTags.addAll(secondLevelTag.getSubTags());
        }

        topTagadapter.selectedBean(0);
        topTagadapter.setNewData(topTags);
    }

    /**
     * Finds the first primary tag whose id equals primaryTagId and builds the left list from it:
     * an id-0 entry holding every third-level tag under all its second-level tags, then the
     * second-level tags themselves. For children A (2 tags) and B (3 tags) the list is [all(5), A,
     * B]. A second-level tag without children is logged and adds nothing. If no id matches,
     * dataBean stays the freshly built bean and the list gets only its extra entries when that
     * bean's subtags are non-empty.
     */
    private void initLeft(DocumentTagBean allTags) {
        List<DocumentTagBean.DataBean> data = allTags.getData();
        List<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean> subTagsBeans = new ArrayList<>();
        DocumentTagBean.DataBean dataBean = new DocumentTagBean.DataBean();
        for (DocumentTagBean.DataBean primaryTag : data) {
            if (primaryTag.getTagId() == primaryTagId) {
                dataBean = primaryTag;
                List<DocumentTagBean.DataBean.SubTagsBeanX> subTags = primaryTag.getSubTags();
                if (subTags != null)
                for (DocumentTagBean.DataBean.SubTagsBeanX labelBeans : subTags) {
                    List<DocumentTagBean.DataBean.SubTagsBeanX.SubTagsBean> thirdLevelTags = labelBeans.getSubTags();
                    if (thirdLevelTags != null && thirdLevelTags.size() != 0) {
                        subTagsBeans.addAll(thirdLevelTags);
                    } else {
                        Log.e("tagdoc.log null", labelBeans.getTagName());
                    }
                }
                break;
            }
        }
        // "all" entry on the left collects every third-level tag of the primary tag
        List<DocumentTagBean.DataBean.SubTagsBeanX> leftTags = new ArrayList<>();
        DocumentTagBean.DataBean.SubTagsBeanX allEntry = new DocumentTagBean.DataBean.SubTagsBeanX();
        allEntry.setTagId(0);
        allEntry.setTagName("全部");
        allEntry.setSubTags(subTagsBeans);
        leftTags.add(allEntry);

        if (dataBean.getSubTags() != null && dataBean.getSubTags().size() != 0)
            leftTags.addAll(dataBean.getSubTags());


        mLeftAdapter = new TagDocumentLeftAdapter(this, leftTags);
        mLeftListView.setAdapter(mLeftAdapter);
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Moving the highlight redraws the rows; the selected row's binding rebuilds the
                // top row and reloads that tag's documents.
                mLeftAdapter.updateSelected(i);
            }
        });
        // The top row starts from the first real second-level tag, not from the id-0 entry at left
        // position 0.
        if (dataBean.getSubTags() != null && dataBean.getSubTags().size() > 0) {
            initLabel(dataBean.getSubTags().get(0));
        } else {
            Log.e("tagdoc.log level1 null", dataBean.getTagName());
        }

    }


    /**
     * Back closes the screen; ranking opens a drop-down anchored on the ranking button and given
     * this activity, whose refreshFromDropDown takes -1/null for values that should stay.
     */
    @OnClick({R.id.back_btn, R.id.btn_ranking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_ranking:
                new YDDocumentTagDropDownRight(this, this, btnRanking, 6);
                break;
        }
    }


    @Override
    protected BaseFragment getFirstFragment() {
        // No initial fragment; the content comes from the layout set in onCreate.
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
        tagName = intent.getStringExtra(TAG_NAME);
        // A missing id extra gives 0.
        primaryTagId = intent.getIntExtra(TAG_ID, 0);
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    /**
     * Sets the flag first, so the callbacks replace the rows and may show full-screen error
     * states.
     */
    public void refresh() {
        setRefersh(true);
        mPageNum = 1;
        loadAllDoc(primaryTagId, secondTagId, tagId, sortBy, sort);
    }

    /**
     * If this page fails, finishFailedLoadMore undoes the increment: a failed page 3 leaves
     * mPageNum at 2, so the next pull asks for page 3 again.
     */
    public void loadMore() {
        mPageNum++;
        setRefersh(false);
        loadAllDoc(primaryTagId, secondTagId, tagId, sortBy, sort);
    }

    // -1 or null keeps the current value
    public void refreshFromDropDown(int secondTagId, int tagId, String sortBy, String sort) {
        // The overrides are applied here; refresh then passes the stored fields back, so
        // loadAllDoc receives real values rather than the sentinels.
        if (secondTagId != -1) this.secondTagId = secondTagId;
        if (tagId != -1) this.tagId = tagId;
        if (sortBy != null) this.sortBy = sortBy;
        if (sort != null) this.sort = sort;
        refresh();
    }

    /**
     * Merges the arguments into the stored filter with the same -1/null rule, updates the ranking
     * label for the two known sort keys (any other key leaves it as it is), then requests page
     * mPageNum with page size 10.
     */
    public void loadAllDoc(int primaryTagId, int secondTagId, int tagId, String sortBy, String sort) {
        if (tagId != -1) this.tagId = tagId;
        if (primaryTagId != -1) this.primaryTagId = primaryTagId;
        if (secondTagId != -1) this.secondTagId = secondTagId;
        if (sortBy != null) {
            if ("Heat".equals(sortBy))
                tvRanking.setText("热门");
            else if ("GroundingTime".equals(sortBy))
                tvRanking.setText("最新");
            this.sortBy = sortBy;
        }
        if (sort != null) this.sort = sort;
        // Offline, both indicators are stopped and a load-more rolls its page back; only a refresh
        // swaps in the no-network state, so rows already loaded stay visible when paging fails.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            finishFailedLoadMore();
            if (isRefersh()) stateLayout.showNoNetwork();
            return;
        }

        String url = Urls.getTagDocList(mPageNum, 10, this.primaryTagId, this.secondTagId, this.tagId, this.sortBy, this.sort);

        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh();
                finishFailedLoadMore();
                if (isRefersh()) stateLayout.showLoadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                // finishRefresh runs on every outcome; a body that does not parse or has a false
                // result takes the same path as a network error.
                refreshLayout.finishRefresh();
                TagDocListResp resp = parseJson(response, TagDocListResp.class);
                if (resp == null || !resp.isResult()) {
                    finishFailedLoadMore();
                    if (isRefersh()) stateLayout.showLoadFailed();
                    return;
                }
                stateLayout.showLoadSuccess();
                setData(resp);
            }
        });
    }

    /**
     * A refresh replaces the rows with the page, a load-more appends it. Paging then stops once
     * the rows reach the total: with a total of 25 and pages of 10, the third page gives 25 >= 25
     * and loading is switched off, while after the second 20 < 25 keeps it on.
     */
    public void setData(TagDocListResp resp) {
        if (ObjectUtils.isEmpty(resp)) return;
        List<TagDocListResp.DataBean> list = resp.getData();
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mDocadapter.setNewData(list);
        } else {
            refreshLayout.finishLoadMore();
            mDocadapter.addData(list);
        }

        if (mDocadapter.getItemCount() >= resp.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    /**
     * Acts only for load-more, rolling the page back and ending the indicator as failed; a failed
     * refresh leaves mPageNum at 1.
     */
    private void finishFailedLoadMore() {
        if (!isRefersh()) {
            mPageNum--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
