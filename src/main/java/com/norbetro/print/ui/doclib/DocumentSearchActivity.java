/*
 * Drives a document-library search screen made of a text field, a strip of past search keywords,
 * and a paged, pull-to-refresh result list. Pressing Enter or tapping a history keyword clears the
 * field's focus, and the focus listener then hides the history views and calls refresh().
 * refresh() resets the page to 1 and runs loadAllDoc, which builds the request from the trimmed
 * field text, mPageNum and the user id. Its callback passes results to setData, which replaces or
 * appends rows depending on isRefersh. Load-more increments mPageNum first, and
 * finishFailedLoadMore rolls it back on failure, so the flag and page must be set before each
 * request.
 */
package com.norbetro.print.ui.doclib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.DocumentSearchTopAdapter;
import com.norbetro.print.bean.article.SearchDocListResp;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.SearchDocumentLinerLayoutManager;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 文库搜索页面
 */
public class DocumentSearchActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tv_search_history)
    TextView tvSearchKistory;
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
    private DocumentSearchTopAdapter documentSearchTopAdapter;
    private BaseQuickAdapter<SearchDocListResp.DataBean, BaseViewHolder> mDocadapter;
    /**
     * Initial backing list for mDocadapter; later pages reach the adapter through setNewData or
     * addData in setData.
     */
    private List<SearchDocListResp.DataBean> searchResults;
    /**
     * 1-based page of results last requested: refresh sets it to 1, loadMore increments it before
     * the request, and finishFailedLoadMore undoes that increment on failure.
     */
    public int mPageNum = 1;
    /**
     * True while the pending request is a full refresh rather than a load-more; setData, the
     * failure paths and finishFailedLoadMore all branch on it.
     */
    private boolean isRefersh = false;
    /**
     * Kept so initHistory can detach the previous listener before attaching a new one; without it,
     * each focus gain would stack another click handler on the strip.
     */
    private SimpleClickListener topTagListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_search);

        ButterKnife.bind(this);
        // initView creates mDocadapter, which refresh() needs, and starts an auto-refresh that
        // ends at once because loadAllDoc returns on blank text.
        initView();
        initHistory();


        // 控制键盘
        tvSearch.requestFocus();

        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the Enter key's down event, and the up event falls through to
                // return false; the search itself is started by the focus listener when clearFocus
                // below removes focus.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    String sKey = tvSearch.getText().toString().trim();
                    // trim() never returns null, so only the empty check matters; blank input
                    // keeps focus and just shows a prompt.
                    if (sKey == null || "".equals(sKey)) {
                        showMsg("请输入检索的文件名");
                    } else {
                        //清除焦点
                        tvSearch.clearFocus();

                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  //隐藏键盘
                        }
                    }
                    // Consumes the Enter down event whether or not a search was triggered.
                    return true;
                }
                return false;
            }
        });

        tvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasOnFocus) {
                // The clear icon follows whether the trimmed text is empty on every focus change,
                // in either direction.
                String sKey = tvSearch.getText().toString().trim();
                if (sKey == null || "".equals(sKey)) {
                    ivClearEdit.setVisibility(View.GONE);
                } else {
                    ivClearEdit.setVisibility(View.VISIBLE);
                }

                // Gaining focus switches back to the history view and rebuilds the strip, so
                // keywords recorded by earlier searches appear.
                if (hasOnFocus) {
                    //有焦点
                    stateLayout.setVisibility(View.GONE);
                    rvTopTag.setVisibility(View.VISIBLE);
                    tvSearchKistory.setVisibility(View.VISIBLE);
                    initHistory();

                } else {
                    // Losing focus with text present is the point where a typed search actually
                    // starts, and the results area replaces the history views.
                    if (sKey == null || "".equals(sKey)) {
                        //什么都不用做

                    } else {
                        //开始搜索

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

    public void initHistory() {
        // The stored history string is read as a JSON array of keyword strings, and the clear
        // button is shown only when that array has at least one entry.
        String fileSearchHistory = YDApplication.getCurrentUser().getFileSearchHistory();
        List<String> strHistory = JSON.parseArray(fileSearchHistory, String.class);
        if (strHistory.size() != 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, so the click listener below reads
        // documentSearchTopAdapter, which is always the latest instance.
        documentSearchTopAdapter = new DocumentSearchTopAdapter(strHistory, rvTopTag, this);

        if (topTagListener != null) {
            rvTopTag.removeOnItemTouchListener(topTagListener);
        }
        rvTopTag.addOnItemTouchListener(topTagListener = new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击事件
                String strSearch = documentSearchTopAdapter.getData().get(position);
                if (strSearch == null) {
                    return;
                }

                //选中点击的文字
                documentSearchTopAdapter.selectedBean(strSearch);
                //页数重置为1
                mPageNum = 1;
                //设置数据
                tvSearch.setText(strSearch);
                tvSearch.setSelection(strSearch.length());
                //清除焦点
                tvSearch.clearFocus();
                //去掉键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // peekDecorView can return null when the window has no decor view yet, so the
                // keyboard is hidden only when a window token is available.
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);  //隐藏键盘
                }

                //开始搜索

                refresh();
                // Shows the results area and hides the history views, the same switch the
                // focus-loss branch makes.
                stateLayout.setVisibility(View.VISIBLE);

                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);


            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击子控件
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        // The layout manager is replaced along with the adapter each time the history is rebuilt.
        rvTopTag.setLayoutManager(new SearchDocumentLinerLayoutManager(DocumentSearchActivity.this, false));

        rvTopTag.setAdapter(documentSearchTopAdapter);

    }

    public void initView() {
        searchResults = new ArrayList<>();

        (mDocadapter = new BaseQuickAdapter<SearchDocListResp.DataBean, BaseViewHolder>(R.layout.item_search_document, searchResults) {
            @Override
            protected void convert(BaseViewHolder helper, SearchDocListResp.DataBean item) {
                // A null file name or author name renders as empty text, and the school name, when
                // present, is appended after a space.
                helper.setText(R.id.tv_file_name, item.getFileName() == null ? "" : item.getFileName());
                helper.setText(R.id.tv_author_name, (item.getVestName() == null ? "" : item.getVestName()) + (item.getSchoolName() != null ? " " + item.getSchoolName() : ""));
                // A price of exactly 0.0 shows FREE; any other value, for example 2.5, shows as
                // ￥2.5.
                if (item.getFilePrice() == 0.0) {
                    helper.setText(R.id.tv_money, "FREE");
                } else {
                    helper.setText(R.id.tv_money, "￥" + item.getFilePrice());
                }
                helper.setText(R.id.tv_download_count, item.getBoughtQuantity() + "次下载");

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        }).setEmptyView(R.layout.empty_view_document_search, (ViewGroup) rvDocList.getParent());


        // Tapping a result opens DocumentDetailActivity and passes that row's file id under the
        // extra key fileId.
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击事件
                SearchDocListResp.DataBean item = mDocadapter.getData().get(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("fileId", item.getFileId());
                intent.setClass(DocumentSearchActivity.this, DocumentDetailActivity.class);
                startActivity(intent);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击子控件
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvDocList.setAdapter(mDocadapter);


        // Starts an initial refresh; while the field is still empty, loadAllDoc only closes the
        // refresh indicator.
        refreshLayout.autoRefresh();

        refreshLayout.setEnableLoadMore(true);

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

        // Retry on the state view reruns a full refresh from page 1.
        stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @OnClick({R.id.iv_clear_edit, R.id.tv_cancel_search, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_history:
                // Stores the string "0" as the user's history and hides all three history views.
                YDApplication.getCurrentUser().setFileSearchHistory("0");
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);
                tvClearHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.iv_clear_edit:
                // If the field did not have focus, requesting it fires the focus listener, which
                // hides the clear icon and shows the history again.
                tvSearch.setText("");
                tvSearch.requestFocus();
                break;

        }
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }

    public void refresh() {
        // Turns off adapter load-more and sets the refresh flag before resetting to page 1, so
        // loadAllDoc and its callbacks treat the response as a full replacement.
        mDocadapter.setEnableLoadMore(false);
        setRefersh(true);
        mPageNum = 1;

        loadAllDoc();

    }

    public void loadMore() {
        // The page advances before the request; if page 3 fails, finishFailedLoadMore returns
        // mPageNum to 2, so the next load-more asks for page 3 again.
        mPageNum++;
        setRefersh(false);
        loadAllDoc();
    }

    public void loadAllDoc() {

        String sKey = tvSearch.getText().toString().trim();
        // Blank text ends the refresh indicator and sends no request.
        if (sKey == null || "".equals(sKey)) {
            refreshLayout.finishRefresh();
            return;
        }

        //记录搜索历史
        YDApplication.getCurrentUser().setFileSearchHistory(sKey);

        // The keyword is passed to the history setter before this check, so it is recorded even
        // offline. Offline, both indicators stop, a load-more page is rolled back, and the
        // no-network state is shown only for a refresh, so rows already loaded stay visible.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            finishFailedLoadMore();
            if (isRefersh()) stateLayout.showNoNetwork();
            return;
        }

        String userId = YDApplication.getCurrentUser().getUserId();
        // Requests page mPageNum with 10 as the size argument, along with the keyword and user id.
        String requestUrl = Urls.getSeachDocList(mPageNum, 10, sKey, userId);

        // The request is tagged with this activity, which lets OkHttpUtils cancel it by tag.
        OkHttpUtils.get().tag(this)
                .url(requestUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishRefresh();
                        finishFailedLoadMore();
                        if (isRefersh()) stateLayout.showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        // A null parse result or a false result flag is handled the same way as a
                        // network error.
                        SearchDocListResp resp = parseJson(response, SearchDocListResp.class);
                        if (resp != null && resp.isResult()) {
                            // A successful page switches the state layout to content before the
                            // rows are set.
                            stateLayout.showLoadSuccess();
                            setData(resp);
                        } else {
                            finishFailedLoadMore();
                            if (isRefersh()) stateLayout.showLoadFailed();
                        }
                    }
                });
    }


    public void setData(SearchDocListResp resp) {
        // ObjectUtils.isEmpty is true for null, so a missing response is ignored.
        if (ObjectUtils.isEmpty(resp)) {
            return;
        }
        List<SearchDocListResp.DataBean> data = resp.getData();

        // A refresh replaces every row with this page, while a load-more appends this page to the
        // existing rows.
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mDocadapter.setNewData(data);
        } else {
            refreshLayout.finishLoadMore();
            mDocadapter.addData(data);
        }

        // Load-more stops once the adapter count reaches the server total; with a total of 25 and
        // 10 rows per page, counts go 10, 20, then 25 after page 3, which ends further loads.
        if (mDocadapter.getItemCount() >= resp.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Clears any earlier no-more-data state, so a new search can page again.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(true);
        }
    }

    public boolean isRefersh() {
        return isRefersh;
    }

    private void finishFailedLoadMore() {
        // Only a load-more has a page to roll back and a load-more indicator to close; a failed
        // refresh stays at page 1.
        if (!isRefersh()) {
            mPageNum--;
            refreshLayout.finishLoadMore(false);
        }
    }

}
