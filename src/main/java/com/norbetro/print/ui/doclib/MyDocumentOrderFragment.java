/*
 * Shows the current user's library document orders in a paged, pull-to-refresh list, and lets each
 * row open a detail screen or an operation menu. refreshData loads page 1 and replaces the list,
 * while loadMoreData appends the next page. Both share pageNo and tag their requests with this
 * fragment, so a refresh or onDestroy cancels anything still pending. Printing takes two steps:
 * printFileByOrder gets a file id from the server, stores it in toPrintFileId and starts a scan,
 * then onActivityResult pairs the scanned contents with that id. downloadFileByOrder puts an
 * encrypted, URL-encoded download link on the clipboard.
 */
package com.norbetro.print.ui.doclib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseFragmentActivity;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.DesUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDDocumentOperateMenu;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyDocumentOrderFragment extends YDLazyLoadFragment {
    /**
     * Rows requested per page; a reply shorter than this is treated as the last page, which
     * disables or ends load-more.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    PrintPresenterImpl printPresenter;
    private BaseQuickAdapter<LibraryOrderResponse.DataBean, BaseViewHolder> mAdapter;
    private ClipData mClipData;
    private ClipboardManager mClipboardManager;

    /**
     * Written only by a successful printFileByOrder reply and read in onActivityResult, so a scan
     * uses whatever id the most recent print request stored.
     */
    String toPrintFileId = "";
    /**
     * One-based number of the last requested page: refresh resets it to 1, and load-more
     * increments it before requesting and rolls it back on failure.
     */
    int pageNo = 1;
    private LibraryOrderResponse.DataBean mOrderBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_document_orders;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initVariables must run before refreshData, because refreshData reads mAdapter's data to
        // choose between the no-network state and a toast.
        initVariables();
        initResource();
        refreshData();

    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills rvFiles, refreshLayout and stateLayout from the inflated view; initVariables and
        // initResource dereference all three.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());
        // The adapter starts with an empty list; each row shows the file name and reports taps on
        // its more button as child clicks rather than item clicks.
        mAdapter = new BaseQuickAdapter<LibraryOrderResponse.DataBean, BaseViewHolder>(R.layout.my_document_order_list_item, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder holder, LibraryOrderResponse.DataBean item) {
                holder.setText(R.id.tv_my_file_name, item.getFileName());
                holder.addOnClickListener(R.id.img_btn_more);
            }
        };
        // Attached to the RecyclerView's parent and shown whenever the adapter holds no rows.
        mAdapter.setEmptyView(R.layout.empty_view_document_orders, (ViewGroup) rvFiles.getParent());
        rvFiles.setAdapter(mAdapter);

        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long fileId = 0;
                Intent intent = new Intent();
                int fileType = mAdapter.getData().get(position).getFileType();
                // The file type picks both the screen and the id. Type 1 opens
                // DocumentDetailActivity with getFileId; any other value, for example 2, opens
                // FeatureDocumentDetailActivity with getDocumentFileId. Either id is sent as a
                // long under the "fileId" extra.
                if (fileType == 1) {
                    fileId = mAdapter.getData().get(position).getFileId();
                    intent.setClass(getActivity(), DocumentDetailActivity.class);
                } else {
                    fileId = mAdapter.getData().get(position).getDocumentFileId();
                    intent.setClass(getActivity(), FeatureDocumentDetailActivity.class);
                }


                intent.putExtra("fileId", fileId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.img_btn_more:
                         MyDocumentOrderFragment fragment = MyDocumentOrderFragment.this;
                        BaseFragmentActivity activity = getHoldingActivity();
                        LibraryOrderResponse.DataBean fileBean = mAdapter.getData().get(position);

                        ImageButton moreButton = view.findViewById(R.id.img_btn_more);

                        // Constructing the menu is the whole action here; it receives this
                        // fragment, the tapped row's bean, the button as an anchor and the
                        // constant 1, and no reference to it is kept.
                        YDDocumentOperateMenu operateMenu = new YDDocumentOperateMenu(activity, fragment,fileBean,moreButton,1);

                        break;

                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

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

    private void refreshData() {
        // Offline: the refresh spinner is stopped, and the no-network page replaces the list only
        // when it is empty; otherwise the current rows stay and a toast is shown.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
            return;
        }

        // Resetting to page 1 and cancelling every request tagged with this fragment (pending
        // load-more and print requests included) keeps an earlier page from competing with the new
        // first page.
        pageNo = 1;
        stateLayout.showLoadSuccess();
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.getMyDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(),pageNo,PAGE_SIZE);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoad();
                        // The callback may run after the views have been unbound, so the state
                        // layout is checked before use.
                        if (stateLayout != null) {
                            stateLayout.showLoadFailed();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onLoad();
                        LibraryOrderResponse myOrderResponses = parseJson(response, LibraryOrderResponse.class);

                        if (myOrderResponses != null && myOrderResponses.isResult()) {
                            if (stateLayout != null) {
                                stateLayout.showLoadSuccess();
                            }
                            List<LibraryOrderResponse.DataBean> orderBeans = myOrderResponses.getData();
                            // setNewData replaces all rows. Load-more stays enabled only after a
                            // full page: 7 rows disables it, while exactly 10 enables it, even
                            // though the next page may come back empty.
                            mAdapter.setNewData(orderBeans);
                            mAdapter.setEmptyView(R.layout.empty_view_document_orders, (ViewGroup) rvFiles.getParent());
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

    private void loadMoreData() {
        // requestPage captures the page this call asks for. On failure pageNo is rolled back only
        // if nothing has moved it since. For example, pageNo 2 requests page 3 and drops back to 2
        // on failure, so the next swipe retries page 3; if a refresh has reset pageNo to 1 in the
        // meantime, 1 != 3 and it is left alone.
        pageNo += 1;
        final int requestPage = pageNo;
        String url = Urls.getMyDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(),pageNo,PAGE_SIZE);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (pageNo == requestPage) {
                            pageNo -= 1;
                        }
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LibraryOrderResponse myOrderResponses = parseJson(response, LibraryOrderResponse.class);
                        if (myOrderResponses != null && myOrderResponses.isResult()) {
                            List<LibraryOrderResponse.DataBean> orderBeans = myOrderResponses.getData();
                            // Rows are appended; a short page calls finishLoadMoreWithNoMoreData,
                            // which blocks further load-more until onLoad clears the flag on the
                            // next refresh.
                            mAdapter.addData(orderBeans);
                            if (orderBeans.size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore(true);
                            }

                        } else {
                            if (pageNo == requestPage) {
                                pageNo -= 1;
                            }
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Stops the refresh animation and clears the no-more-data flag, so a list that reached its end
     * can page again after a refresh; views may already be unbound, hence the null check.
     */
    private void onLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records a usage event each time this page becomes visible to the user.
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, covering list, load-more and print
        // requests alike.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that did not come from the scanner,
        // and those results go to super; null contents means the scan produced nothing, and the
        // result is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {

            if (result.getContents() != null) {
                // When the AppConfig flag says the network is unavailable, the scan result is
                // dropped and only a message is shown.
                if (AppConfig.NETISAVAILABLE) {

                    // Pairs the scanned contents with the file id stored by the earlier
                    // printFileByOrder reply.
                    printPresenter.goPrintNewOrder(result.getContents(),toPrintFileId);


                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onMessageEvent(YDMessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);

        switch (messageEvent.getType()) {
            // A finished upload reloads the list from page 1; other event types only reach super.
            case UPLOAD_SUCCESS:
                refreshData();
                break;
        }

    }

    /**
     * Asks the server to print the given order's file. A true "result" means "data" is read as a
     * JSON string, its "fileId" is stored and the scanner is launched. A false result shows the
     * server's "msg" instead. A missing key or a "data" value that is not JSON is caught and shows
     * a generic failure toast.
     */
    public void printFileByOrder(int orderId,int fileId){
        String url = Urls.getPrintDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(),
                orderId, fileId);
        OkHttpUtils
                .get()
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
                        try{
                            JSONObject jsonObject = new JSONObject(response);

                            // getBoolean throws when "result" is absent or not boolean, which
                            // lands in the catch below.
                            Boolean result = jsonObject.getBoolean("result");
                            String responseData = "";
                            if(result)
                                 responseData = jsonObject.getString("data");
                            if(result){
                            JSONObject jsonData =new JSONObject(responseData);

                            toPrintFileId = jsonData.getString("fileId");
                            printPresenter.scanFromFragment(MyDocumentOrderFragment.this);
                            }else{
                                String msg=  jsonObject.getString("msg");
                                ToastUtil.toast(msg);
                                refreshLayout.finishLoadMore(false);
                            }
                        }catch (Exception e){
                            ToastUtil.toast("打印失败");
                        }
                    }
                });
    }

    public void downloadFileByOrder(LibraryOrderResponse.DataBean orderBean) {
        // Time stamp down to milliseconds, 15 digits in the form yyMMddHHmmssSSS, so two payloads
        // built at different moments differ.
        DateFormat timestampFormat = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
        String timeString = timestampFormat.format(new Date());

        Map<String, Object> map = new HashMap<>();
        // Uses the same file-type rule as a row click: type 1 sends getFileId and any other type
        // sends getDocumentFileId.
        if(orderBean.getFileType()==1){
            map.put("fileId", "" + orderBean.getFileId());
        }else{
            map.put("fileId", "" + orderBean.getDocumentFileId());
        }
        // fileId, fileType and timestamp are put in as strings; userId keeps whatever type
        // getUserId returns.
        map.put("fileType", "" + orderBean.getFileType());
        map.put("userId", YDApplication.getCurrentUser().getUserId());
        map.put("timestamp", timeString);
        String jsonContent = null;
        try {
            // The map is serialized to JSON, DES-encrypted with the given key, then URL-encoded so
            // it can be embedded in the copy URL; UTF-8 is always supported, so the catch is not
            // expected to run.
            jsonContent = JSON.toJSONString(map);
            jsonContent = DesUtil.encryptDES(jsonContent, "YOUR_DES_KEY");

            jsonContent = URLEncoder.encode(jsonContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If no payload was produced, a failure toast is shown and nothing is copied.
        if (jsonContent == null) {
            ToastUtil.toast("下载链接复制失败");
            return;
        }
        // The clipboard service comes from the holding activity, which must still be attached.
        mClipboardManager = (ClipboardManager) getHoldingActivity().getSystemService(getHoldingActivity().CLIPBOARD_SERVICE);

        // 创建一个新的text型的ClipData，将复制的内容及标签存入到ClipData对象中

        mClipData = ClipData.newPlainText("text", Urls.getCopyFileUrl(jsonContent));
        // 传递ClipData对象
        mClipboardManager.setPrimaryClip(mClipData);
        // Confirms the copy in a dialog, using getActivity rather than the holding activity.
        YDDialogFactory.copyFileUrlSuccess(getActivity(),"下载链接已复制到剪贴板,请在\n浏览器中粘贴并打开。");
    }

}
