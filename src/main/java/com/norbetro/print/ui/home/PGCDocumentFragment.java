/*
 * Shows the document home screen: a grid of tag shortcuts at the top and a list of document
 * sections with sticky headers below it, reloaded by pull-to-refresh or by the state layout's
 * reload action. A refresh runs loadAllDoc, which fetches the school documents and then chains
 * into initOtherDocuments, which fetches the tagged sections. Only when both requests succeed does
 * setData merge the two results into the adapter, with the school section first under tag id 0.
 * The tag list built along the way is saved as JSON on the current user, and initTop reads that
 * saved list to fill the top grid, leaving out id 0. onCreateView must bind the views before init
 * runs, and onDestroy cancels any request tagged with this fragment.
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.PGCDocumentIndexStickyAdapter;
import com.norbetro.print.adapter.PGCDocumentTagAdapter;
import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.bean.file.PGCDocumentBean;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.doclib.DocumentDetailActivity;
import com.norbetro.print.ui.doclib.DocumentSearchActivity;
import com.norbetro.print.ui.doclib.MyDocumentOrderActivity;
import com.norbetro.print.ui.doclib.TagDocumentActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDGridRecycleView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * PGC 文档 Fragment
 */

public class PGCDocumentFragment extends YDLazyLoadFragment {

    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_goto_feature)
    TextView tvGotoFeature;
    @BindView(R.id.tv_goto_pgc)
    TextView tvGotoPgc;
    @BindView(R.id.rv_top_tag)
    YDGridRecycleView rvTopTag;
    @BindView(R.id.tv_wodewendang)
    TextView tvMyDocumentOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.swipe_target)
    StickyListHeadersListView rvDocList;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Starts empty and is handed to the sticky adapter in init; fresh sections are later pushed
     * through setNewDatas rather than added to this list.
     */
    private List<PGCDocumentOtherBean.DataBean> docLibVos;
    private PGCDocumentIndexStickyAdapter sectionedAdapter;
    private PGCDocumentTagAdapter pgcDocumentTagAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Second step of the load chain, run only after the school request succeeds. It adds one tag
     * per returned section to tagBeans, after the school tag if one was added, and saves the whole
     * list on the current user. It then passes both lists to setData. A network error ends the
     * refresh as failed.
     */
    private void initOtherDocuments(final List<LibraryTagBean> tagBeans, final List<PGCDocumentBean.DataBean> schoolDocuments) {
        String url = Urls.getHomeOtherDocumentsUrl(5);

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        PGCDocumentOtherBean documentsBeans = parseJson(response, PGCDocumentOtherBean.class);

                        // Only a parsed response whose result flag is set reaches the tag list and
                        // setData.
                        if (documentsBeans != null && documentsBeans.isResult()) {
                            List<PGCDocumentOtherBean.DataBean> data = documentsBeans.getData();
                            for (PGCDocumentOtherBean.DataBean dataBean : data) {
                                tagBeans.add(new LibraryTagBean(dataBean.getTagId(), dataBean.getTagName()));
                            }

                            //将 tagbean 列表存储到用户信息对象中
                            YDApplication.getCurrentUser().setTags(JSON.toJSONString(tagBeans));

                            //设置数据
                            setData(schoolDocuments, data);

                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 初始化顶部 Tab
     */
    private void initTop() {
        // Four columns, and the lookup makes the first tag two cells wide. With five tags, row one
        // holds tag 0 (2 cells) plus tags 1 and 2 (1 cell each), which fills 4 cells, and row two
        // holds tags 3 and 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });

        gridLayoutManager.setSmoothScrollbarEnabled(false);

        String tags = YDApplication.getCurrentUser().getTags();

        List<LibraryTagBean> topTags = new ArrayList<>();
        // "[]" is what an empty saved list serializes to, so nothing is parsed in that case. Tag
        // id 0 is the school tag added by loadAllDoc, so the grid only shows the server's tagged
        // sections.
        if (!"[]".equals(tags)) {
            //解析 tag 并添加到 top
            List<LibraryTagBean> savedTags = JSON.parseArray(tags, LibraryTagBean.class);
            for (LibraryTagBean tagBean : savedTags) {
                if (tagBean.getTagId() != 0) {
                    topTags.add(tagBean);
                }
            }
        }

        pgcDocumentTagAdapter = new PGCDocumentTagAdapter(getContext(), topTags);

        rvTopTag.setAdapter(pgcDocumentTagAdapter);

        rvTopTag.addOnItemTouchListener(new SimpleClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the end of the adapter's data list are ignored, so the get below
                // stays in range.
                if (position >= pgcDocumentTagAdapter.getData().size()) {
                    return;
                }

                LibraryTagBean tagBean = pgcDocumentTagAdapter.getData().get(position);

                UMStatsService.functionStats(getHoldingActivity(), "document_index_to_tag");

                Intent intent = new Intent();

                // TagDocumentActivity gets the clicked tag's id and name as extras.
                intent.putExtra("tagId", tagBean.getTagId());
                intent.putExtra("tagName", tagBean.getTagName());

                intent.setClass(getHoldingActivity(), TagDocumentActivity.class);

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });

        rvTopTag.setNestedScrollingEnabled(false);

        rvTopTag.setLayoutManager(gridLayoutManager);
    }

    /**
     * 从网络获取所有最新的文档
     */
    public void loadAllDoc() {

        // When offline, the refresh indicator is stopped and the no-network state is shown, and no
        // request is made.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            stateLayout.showNoNetwork();
            return;
        }

        // Shared by both chained callbacks. The school tag goes in first when there are school
        // documents, followed by one tag per other section, so the saved order matches the section
        // order that setData builds.
        final List<LibraryTagBean> tagBeans = new ArrayList<>();

        String schoolHomeDocumentsUrl = Urls.getSchoolHomeDocumentsUrl(YDApplication.getCurrentUser().getLibrarySchoolId(), 5);

        OkHttpUtils.get()
                .tag(this)
                .url(schoolHomeDocumentsUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        PGCDocumentBean documentsBeans = parseJson(response, PGCDocumentBean.class);

                        if (documentsBeans != null && documentsBeans.isResult()) {
                            List<PGCDocumentBean.DataBean> schoolDocuments = documentsBeans.getData();

                            // Uses the same non-empty check as setData, so the school tag exists
                            // exactly when the school section does.
                            if (schoolDocuments.size() != 0) {
                                LibraryTagBean schoolDocTag = new LibraryTagBean(0, "校园文档");
                                tagBeans.add(schoolDocTag);
                            }

                            initOtherDocuments(tagBeans, schoolDocuments);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * The first two cases cast the host activity to MainActivity to switch its pager to page 2 or
     * 5, so this fragment must be hosted by MainActivity. A click on the search box opens search,
     * just as gaining focus does in init.
     */
    @OnClick({R.id.tv_goto_pgc, R.id.tv_goto_feature, R.id.tv_wodewendang, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_pgc:
                ((MainActivity) getHoldingActivity()).setCurrentPager(2);
                break;
            case R.id.tv_goto_feature:
                ((MainActivity) getHoldingActivity()).setCurrentPager(5);
                break;

            case R.id.tv_wodewendang:

                UMStatsService.functionStats(getHoldingActivity(), "document_index_to_order");

                startActivity(new Intent(getActivity(), MyDocumentOrderActivity.class));
                break;

            case R.id.et_search:
                startActivity(new Intent(getActivity(), DocumentSearchActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Builds the section list for the adapter. School documents are turned into the other-section
     * document type by serializing them to JSON and parsing the text back as DocumentsBean, which
     * carries over fields with matching names. They are then wrapped in a section with tag 0. For
     * example, 3 school documents plus 2 returned sections give 3 sections, with the school
     * section first.
     */
    public void setData(List<PGCDocumentBean.DataBean> schoolDocuments, List<PGCDocumentOtherBean.DataBean> otherDocuments) {
        //将校园文档统一
        List<PGCDocumentOtherBean.DataBean> sections = new ArrayList<>();

        if (schoolDocuments.size() != 0) {
            PGCDocumentOtherBean.DataBean docLibVo = new PGCDocumentOtherBean.DataBean();
            docLibVo.setTagId(0);
            docLibVo.setTagName("校园文档");
            docLibVo.setDocuments(JSON.parseArray(JSON.toJSONString(schoolDocuments), PGCDocumentOtherBean.DataBean.DocumentsBean.class));
            sections.add(docLibVo);
        }

        sections.addAll(otherDocuments);

        // If both inputs are empty, the adapter keeps its old data and the refresh is not finished
        // here.
        if (!ObjectUtils.isEmpty(sections)) {
            refreshLayout.finishRefresh();
            sectionedAdapter.setNewDatas(sections);
        }
    }

    /**
     * Resets the page number to 1 and sets the refresh flag before reloading through the same
     * chain.
     */
    public void refresh() {
        setRefersh(true);
        mPageNum = 1;
        loadAllDoc();
    }

    private boolean isRefersh = false;

    public boolean isRefersh() {
        return isRefersh;
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    public int mPageNum = 1;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pgc_document;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView returns the inflated view. The fields must be bound before init,
        // because init uses them right away.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    public void init() {
        tvJob.setText("文档");
        etSearch.clearFocus();
        // Focusing the search box opens the search screen and then drops focus again, so the box
        // never takes typing here. The clearFocus above keeps it from starting with focus.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }

                startActivity(new Intent(getActivity(), DocumentSearchActivity.class));
                etSearch.clearFocus();
            }
        });

        docLibVos = new ArrayList<>();
        // The adapter receives this fragment as well as the shared list.
        sectionedAdapter = new PGCDocumentIndexStickyAdapter(getHoldingActivity(), docLibVos, this);
        rvDocList.setAdapter(sectionedAdapter);

        // Load-more is turned off, so the only way to reload is a refresh, which goes through
        // refresh().
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // The reload action of the state views, such as the no-network state, runs the same
        // refresh.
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
        // Cancels in-flight requests tagged with this fragment so their callbacks don't run
        // against a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void initData() {
        // The grid is built from the tags saved by the previous load. The new load only updates
        // the saved tags and the section list.
        initTop();
        loadAllDoc();
    }

    /**
     * 打开文档详情
     */
    public void startDeitalActivity(PGCDocumentOtherBean.DataBean.DocumentsBean listBean) {

        // The detail screen is opened with the document's fileId as its only extra.
        UMStatsService.functionStats(getHoldingActivity(), "document_index_to_detail");

        Intent intent = new Intent();

        intent.putExtra("fileId", listBean.getFileId());
        intent.setClass(getHoldingActivity(), DocumentDetailActivity.class);
        startActivity(intent);
    }
}
