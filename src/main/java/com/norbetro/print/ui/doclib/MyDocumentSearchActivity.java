/*
 * A search screen for documents the current user has bought. Typing a term and pressing Enter, or
 * tapping a saved history tag, clears focus from the search box, and losing focus with text
 * present runs the search. Results arrive from an HTTP GET in pages of ten and fill a
 * pull-to-refresh list. The fields mPageNum and isRefersh are shared between refresh, load-more
 * and the callbacks, and decide whether a page replaces or extends the list. Rows lead to detail
 * screens, to a print flow that stores a file id and then starts a scan, or to copying an
 * encrypted download link.
 */
package com.norbetro.print.ui.doclib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.DocumentSearchTopAdapter;
import com.norbetro.print.bean.library.LibraryOrderResponse;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.DesUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDocumentOperateMenu;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.SearchDocumentLinerLayoutManager;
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
 * Gaining focus on the search box shows the history tags, and losing it shows the results. All
 * network callbacks report back through refreshLayout and stateLayout.
 */
public class MyDocumentSearchActivity extends BaseFragmentActivity {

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

    private List<LibraryOrderResponse.DataBean> docLibVos;
    private BaseQuickAdapter<LibraryOrderResponse.DataBean, BaseViewHolder> mDocadapter;
    /**
     * One-based number of the page being requested. loadMore raises it before the request, and
     * finishFailedLoadMore lowers it again if that request fails.
     */
    public int mPageNum = 1;
    private DocumentSearchTopAdapter documentSearchTopAdapter;
    /**
     * True while a request replaces the whole list, from page 1; false while it appends a further
     * page. setData and the failure paths read it to pick between replacing and appending, and to
     * decide whether to show a full-page error.
     */
    private boolean isRefersh = false;
    /**
     * The touch listener currently attached to rvTopTag is kept here so initHistory can remove it
     * before adding a new one. Without that, every rebuild would stack another listener and one
     * tap would fire several searches.
     */
    private SimpleClickListener topTagListener;

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    PrintPresenterImpl printPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_document_search);
        ButterKnife.bind(this);
        initView();
        initHistory();

        tvSearch.requestFocus();

        // Enter does not search directly. It clears focus, and the focus listener below then
        // starts the search, so both entry points share one path.
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down of a hardware or IME Enter event is handled and consumed.
                // Other actions, or a null event, return false and keep the default editor
                // behaviour.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchText = tvSearch.getText().toString().trim();
                    // On empty input a prompt is shown, and focus stays in the box so no search
                    // starts.
                    if (searchText == null || "".equals(searchText)) {

                        showMsg("请输入检索的文件名");
                    } else {

                        tvSearch.clearFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View v1 = getWindow().peekDecorView();
                        if (v1 != null) {
                            inputMethodManager.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                        }


                    }
                    return true;
                }
                return false;
            }

        });

        // This listener drives the switch between modes. With focus, the history tags are shown
        // and rebuilt from the stored history. Without focus and with non-empty text, the search
        // restarts from page 1 and the results area is shown. The clear button is shown only while
        // the box holds text.
        tvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String searchText = tvSearch.getText().toString().trim();
                if (searchText == null || "".equals(searchText)) {
                    ivClearEdit.setVisibility(View.GONE);
                } else {
                    ivClearEdit.setVisibility(View.VISIBLE);
                }
                if (hasFocus) {

                    stateLayout.setVisibility(View.GONE);
                    rvTopTag.setVisibility(View.VISIBLE);

                    tvSearchKistory.setVisibility(View.VISIBLE);
                    initHistory();
                } else {
                    // Losing focus with an empty box leaves the current view as it is.
                    if (searchText == null || "".equals(searchText)) {
                    } else {

                        mPageNum = 1;
                        setRefersh(true);
                        loadAllDoc();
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
     * Parses the user's stored search history as a JSON array of strings and rebuilds the tag
     * adapter from it. The clear-history button is shown only when the list is non-empty. It runs
     * on create and each time the search box gains focus, so the tags reflect the latest saved
     * term.
     */
    public void initHistory() {
        String boughtFileSearchHistory = YDApplication.getCurrentUser().getBoughtFileSearchHistory();
        List<String> strList = JSON.parseArray(boughtFileSearchHistory, String.class);
        if (strList.size() != 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
        documentSearchTopAdapter = new DocumentSearchTopAdapter(strList, rvTopTag, this);
        if (topTagListener != null) rvTopTag.removeOnItemTouchListener(topTagListener);
        // Tapping a tag copies its word into the search box with the cursor at the end and marks
        // it selected. It then hides the keyboard, refreshes from page 1 and switches to the
        // results view.
        rvTopTag.addOnItemTouchListener(topTagListener = new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String word = documentSearchTopAdapter.getData().get(position);
                if (word == null) return;
                documentSearchTopAdapter.selectedBean(word);
                mPageNum=1;

                tvSearch.setText(word);
                tvSearch.setSelection(word.length());
                tvSearch.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View v = getWindow().peekDecorView();
                if (v != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                refresh();
                stateLayout.setVisibility(View.VISIBLE);
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);

                tvClearHistory.setVisibility(View.GONE);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        SearchDocumentLinerLayoutManager linearLayoutManager = new SearchDocumentLinerLayoutManager(
                this, false);
        rvTopTag.setLayoutManager(linearLayoutManager);
        rvTopTag.setAdapter(documentSearchTopAdapter);
    }


    /**
     * Sets up the result adapter, the row click handling, the refresh and load-more hooks, and the
     * retry on the state layout. The presenter created here is used later by the print flow.
     */
    public void initView() {

        docLibVos = new ArrayList<>();
        printPresenter = new PrintPresenterImpl(this);

        mDocadapter = new BaseQuickAdapter<LibraryOrderResponse.DataBean, BaseViewHolder>(
                R.layout.my_document_order_list_item, new ArrayList<LibraryOrderResponse.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LibraryOrderResponse.DataBean dataBean) {
                baseViewHolder.setText(R.id.tv_my_file_name, dataBean.getFileName());
                baseViewHolder.addOnClickListener(R.id.img_btn_more);
            }
        };
        // The empty view is attached to the list's parent, so a search with no matches shows the
        // empty layout in place of the list.
        mDocadapter.setEmptyView(R.layout.empty_view_document_search, (ViewGroup) rvDocList.getParent());
        rvDocList.setAdapter(mDocadapter);
        rvDocList.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A file type of 1 opens DocumentDetailActivity with getFileId. Any other type
                // opens FeatureDocumentDetailActivity with getDocumentFileId. Both pass the value
                // under the extra "fileId". downloadFileByOrder uses the same rule.
                int orderType = mDocadapter.getData().get(position).getFileType();
                long fileId;
                Intent intent = new Intent();
                if (orderType == 1) {
                    fileId = mDocadapter.getData().get(position).getFileId();
                    intent.setClass(MyDocumentSearchActivity.this, DocumentDetailActivity.class);
                }else{
                    fileId = mDocadapter.getData().get(position).getDocumentFileId();
                    intent.setClass(MyDocumentSearchActivity.this, FeatureDocumentDetailActivity.class);
                }
                intent.putExtra("fileId",fileId);
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the "more" button inside a row is handled. It opens the operations menu for
                // that row's bean, anchored on the button.
                if (view.getId() == R.id.img_btn_more) {
                    LibraryOrderResponse.DataBean dataBean = mDocadapter.getData().get(position);
                    ImageButton popMoreButton = view.findViewById(R.id.img_btn_more);
                    new YDDocumentOperateMenu(MyDocumentSearchActivity.this, MyDocumentSearchActivity.this, dataBean, popMoreButton, 3);

                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        // Starts a refresh straight away. While the search box is still empty, loadAllDoc just
        // ends the refresh indicator.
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

    /**
     * Cancel closes the screen. Clear-history writes "0" as the stored history and hides the tag
     * area. Clear-edit empties the box and requests focus, which brings back the history view
     * through the focus listener.
     */
    @OnClick({R.id.tv_cancel_search, R.id.tv_clear_history, R.id.iv_clear_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.tv_clear_history:

                YDApplication.getCurrentUser().setBoughtFileSearchHistory("0");
                rvTopTag.setVisibility(View.GONE);
                tvSearchKistory.setVisibility(View.GONE);

                tvClearHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_clear_edit:
                tvSearch.setText("");
                tvSearch.requestFocus();
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    public void setRefersh(boolean refersh) {
        isRefersh = refersh;
    }


    /**
     * Restarts paging. It blocks the adapter's own load-more, switches to replace mode and
     * requests page 1.
     */
    public void refresh() {
        mDocadapter.setEnableLoadMore(false);
        setRefersh(true);
        mPageNum = 1;
        loadAllDoc();
    }

    /**
     * Requests the next page in append mode. If that page fails, finishFailedLoadMore undoes the
     * increment.
     */
    public void loadMore() {
        mPageNum++;
        setRefersh(false);
        loadAllDoc();
    }

    /**
     * Runs the search for the trimmed box text at the current page. An empty term only stops the
     * refresh indicator. The term is saved to the user's history before the network check, so it
     * is kept even when offline.
     */
    public void loadAllDoc() {

        String searchWord = tvSearch.getText().toString().trim();
        if (searchWord == null || "".equals(searchWord)) {
            refreshLayout.finishRefresh();
            return;
        }
        //进行检索
        YDApplication.getCurrentUser().setBoughtFileSearchHistory(searchWord);
        // Offline, both indicators are stopped and the page number is rolled back for a load-more.
        // A full-page "no network" state appears only in refresh mode, so a failed append keeps
        // the rows already shown.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.finishRefresh();
            finishFailedLoadMore();
            if (isRefersh()) stateLayout.showNoNetwork();
            return;
        }
        String userId = YDApplication.getCurrentUser().getUserId();
        // The page size is fixed at 10, and setData compares the item count with the server's
        // total to know when paging ends.
        String url = Urls.getSeachBoughtDocList(mPageNum, 10, searchWord, userId);

        // The request is tagged with the activity. Both callbacks stop the refresh indicator
        // first, whatever the outcome.
        OkHttpUtils.get()
                .tag(this)
                .url(url)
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

                        LibraryOrderResponse libraryOrderResponse = parseJson(response, LibraryOrderResponse.class);

                        // A body that fails to parse, or whose result flag is false, is treated
                        // like a network error.
                        if (libraryOrderResponse == null || !libraryOrderResponse.isResult()) {
                            finishFailedLoadMore();
                            if (isRefersh()) stateLayout.showLoadFailed();
                            return;
                        }
                        stateLayout.showLoadSuccess();
                        setData(libraryOrderResponse);
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages are appended. Load-more ends once the adapter holds
     * at least the server total. For example, with a total of 23, pages of 10, 10 and 3 bring the
     * count to 23, and "no more data" is set. After pages 1 and 2 the count is 20, which is below
     * 23, so load-more stays enabled.
     */
    public void setData(LibraryOrderResponse response) {
        if (ObjectUtils.isEmpty(response)) return;
        List<LibraryOrderResponse.DataBean> list = response.getData();
        if (isRefersh()) {
            refreshLayout.finishRefresh();
            mDocadapter.setNewData(list);
        } else {
            refreshLayout.finishLoadMore();
            mDocadapter.addData(list);
        }

        if (mDocadapter.getItemCount() >= response.getTotal()) {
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
     * Only in append mode: steps mPageNum back so the next load-more asks for the same page again,
     * and marks the load-more as failed. If page 3 fails, mPageNum returns to 2, and the retry
     * requests 3.
     */
    private void finishFailedLoadMore() {
        if (!isRefersh()) {
            mPageNum--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * The file id returned by the print-order request. It must be set before the scan result
     * arrives, because onActivityResult sends it with the scanned contents.
     */
    public String toPrintFileId = "";


    /**
     * Asks the server to prepare a print for the given order and file. On success, the "fileId"
     * inside the data object is stored and the presenter starts a code scan. On a false result,
     * the server's message is shown. A body that cannot be read as JSON ends in a generic failure
     * toast.
     */
    public void printFileByOrder(int orderId, int fileId) {
        Log.e("zhangsan id,fileId", orderId +","+ fileId);
        String url = Urls.getPrintDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(), orderId, fileId);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean result = jsonObject.getBoolean("result");
                            String data = "";
                            if (result) {
                                // The data value is read as a string and parsed again as a JSON
                                // object. Android's getString also returns the text of a nested
                                // object, so both shapes parse.
                                data = jsonObject.getString("data");
                            }
                            if (result) {
                                JSONObject dataJsonObject = new JSONObject(data);
                                toPrintFileId = dataJsonObject.getString("fileId");
                                printPresenter.scanFromActivity(MyDocumentSearchActivity.this);

                            } else {
                                ToastUtil.toast(jsonObject.getString("msg"));
                                refreshLayout.finishLoadMore(false);
                            }
                        } catch (Exception e) {
                            ToastUtil.toast("打印失败");
                        }
                    }
                });
    }

    /**
     * IntentIntegrator returns null for request codes it does not own, and those go to the
     * superclass. A scan result with null contents means nothing was scanned and is ignored.
     * Otherwise the scanned contents and toPrintFileId start a new print order, provided the
     * app-wide network flag is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result == null) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            if (result.getContents() == null) {

            } else {
                if (AppConfig.NETISAVAILABLE) {
                    printPresenter.goPrintNewOrder(result.getContents(), toPrintFileId);
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        }

    }

    /**
     * Builds a download link for one bought file and copies it to the clipboard. The map carries
     * the file id, chosen by file type as in the row click, plus the file type, the user id and a
     * timestamp. The timestamp has fifteen digits, from a two-digit year down to milliseconds, in
     * the default locale. The map is turned into JSON, DES-encrypted and URL-encoded, then wrapped
     * by Urls.getCopyFileUrl.
     */
    public void downloadFileByOrder(LibraryOrderResponse.DataBean orderBean) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timestamp = formatter.format(curDate);
        Map<String,String> map = new HashMap<>();
        if(orderBean.getFileType()==1){
            map.put("fileId",orderBean.getFileId()+"");
        }else{
            map.put("fileId",orderBean.getDocumentFileId()+"");
        }
        map.put("fileType",orderBean.getFileType()+"");
        map.put("userId",YDApplication.getCurrentUser().getUserId());
        map.put("timestamp",timestamp);
        String encode = null;
        try {
            encode = JSON.toJSONString(map);
            encode =  DesUtil.encryptDES(encode,"YOUR_KEY");
            encode = URLEncoder.encode(encode,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // encode stays null only when URL encoding throws. In that case a failure toast is shown
        // and nothing is copied.
        if(encode ==null){
            ToastUtil.toast("下载链接复制失败");
            return;
        }
        mClipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        mClipData = ClipData.newPlainText("text", Urls.getCopyFileUrl(encode));
        mClipboardManager.setPrimaryClip(mClipData);
        YDDialogFactory.copyFileUrlSuccess(this, "下载链接已复制到剪贴板,请在\n浏览器中粘贴并打开。");
    }
}
