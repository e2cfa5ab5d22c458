/*
 * Shows the current user's cloud files as a paged list with pull-to-refresh and load-more, drawing
 * each row from its processing step and wiring a row tap to preview, a long press to the edit
 * screen, and the print, share and error views to their actions. refreshData fetches the first
 * page and replaces the adapter data, while loadMoreData uses the adapter's current size as its
 * skip offset and appends, so both depend on the adapter holding exactly the rows fetched so far.
 * Printing takes two steps: the print button stores the row in mFileBean and starts a scan, and
 * onActivityResult places an order for that stored file with the scanned contents. Every request
 * is tagged with this fragment, so a new refresh or onDestroy cancels whatever is still pending,
 * and an upload-success event triggers a fresh refresh.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.norbetro.print.bean.CloudFileBean;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.bean.file.CloudFileOperBean;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.operator.AddLogOperator;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.YDLazyLoadFragment;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDShareFileDialog;
import com.norbetro.print.view.base.YDRecyclerView;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lazily loaded fragment whose setup runs once in initView, and whose list is refreshed again by
 * pull-down, the state layout's reload button and upload events.
 */
public class CloudFileFragment extends YDLazyLoadFragment {

    /**
     * Serves as both the request size and the test for whether more pages may exist: a first page
     * of 20 rows enables load-more, while 19 rows disable it.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each element wraps a server row with a checked flag that is always false here; the size of
     * its data list is the paging offset.
     */
    private BaseQuickAdapter<CloudFileOperBean, BaseViewHolder> mAdapter;

    /**
     * Rebuilt on every share tap from the tapped row, so it only ever reflects the last share.
     */
    private FileBean mFile;
    /**
     * Set by the print button and read in onActivityResult once the scan returns; it keeps the
     * last selection until another print tap replaces it.
     */
    private CloudFileBean.DataBean.RowsBean mFileBean;
    private PrintPresenterImpl printPresenter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initVariables must run before refreshData, because refreshData reads mAdapter.getData()
        // and would fail on a null adapter.
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the inflated layout; the adapter setup and the
        // listeners use these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());
        mAdapter = new BaseQuickAdapter<CloudFileOperBean, BaseViewHolder>(R.layout.my_files_list_item, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CloudFileOperBean cloudFileOperBean) {
                // The checkbox is always hidden in this list, although its checked state is still
                // written below.
                baseViewHolder.setVisible(R.id.cb_file, false);
                // The two views are mutually exclusive: getIsjl() == 1 shows the tv_is_resume
                // marker, and any other value shows the original name.
                baseViewHolder.setVisible(R.id.tv_is_resume, cloudFileOperBean.getFile().getIsjl() == 1);
                baseViewHolder.setVisible(R.id.tv_origin_name, cloudFileOperBean.getFile().getIsjl() != 1);
                baseViewHolder.setChecked(R.id.cb_file, cloudFileOperBean.isChecked());
                baseViewHolder.setText(R.id.tv_my_file_name, cloudFileOperBean.getFile().getFileName());
                baseViewHolder.setText(R.id.tv_origin_name, cloudFileOperBean.getFile().getOriginalName());
                baseViewHolder.setText(R.id.tv_create_time, cloudFileOperBean.getFile().getCreateTime());
                ImageView iconFile = baseViewHolder.getView(R.id.imgFileIcon);
                FileUtil.showFileIcons(cloudFileOperBean.getFile().getFileName(),iconFile);
                // Registering these child ids is what routes their taps to onItemChildClick in the
                // listener below.
                baseViewHolder.addOnClickListener(R.id.img_btn_print)
                        .addOnClickListener(R.id.img_btn_share)
                        .addOnClickListener(R.id.tv_error_msg);
                // Every branch sets all four views explicitly, because holders are recycled and
                // would otherwise keep the visibility of a previous row. Steps 1 and 3 show
                // progress text with no actions, step 5 shows print and share, and steps 2, 6, 4,
                // 7, 8 and 9 show tv_error_msg, which can be tapped.
                switch (cloudFileOperBean.getFile().getFile_step()){
                    case 1:
                        baseViewHolder.setText(R.id.tv_scan,"解析中...");
                        baseViewHolder.setVisible(R.id.tv_error_msg,false);
                        baseViewHolder.setVisible(R.id.tv_scan,true);
                        baseViewHolder.setVisible(R.id.img_btn_print,false);
                        baseViewHolder.setVisible(R.id.img_btn_share,false);
                        break;
                    case 5:
                        baseViewHolder.setVisible(R.id.tv_error_msg,false);
                        baseViewHolder.setVisible(R.id.tv_scan,false);
                        baseViewHolder.setVisible(R.id.img_btn_print,true);
                        baseViewHolder.setVisible(R.id.img_btn_share,true);
                        break;
                    case 3:
                        baseViewHolder.setText(R.id.tv_scan,"安全扫描...");
                        baseViewHolder.setVisible(R.id.tv_error_msg,false);
                        baseViewHolder.setVisible(R.id.tv_scan,true);
                        baseViewHolder.setVisible(R.id.img_btn_print,false);
                        baseViewHolder.setVisible(R.id.img_btn_share,false);
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_error_msg,"上传失败");
                        baseViewHolder.setVisible(R.id.tv_error_msg,true);
                        baseViewHolder.setVisible(R.id.tv_scan,false);
                        baseViewHolder.setVisible(R.id.img_btn_print,false);
                        baseViewHolder.setVisible(R.id.img_btn_share,false);
                        break;
                    case 6:
                        baseViewHolder.setText(R.id.tv_error_msg,"敏感文档");
                        baseViewHolder.setVisible(R.id.tv_error_msg,true);
                        baseViewHolder.setVisible(R.id.tv_scan,false);
                        baseViewHolder.setVisible(R.id.img_btn_print,false);
                        baseViewHolder.setVisible(R.id.img_btn_share,false);
                        break;
                    case 4:
                    case 8:
                    case 9:
                    case 7:
                        baseViewHolder.setText(R.id.tv_error_msg,"解析失败");
                        baseViewHolder.setVisible(R.id.tv_error_msg,true);
                        baseViewHolder.setVisible(R.id.tv_scan,false);
                        baseViewHolder.setVisible(R.id.img_btn_print,false);
                        baseViewHolder.setVisible(R.id.img_btn_share,false);
                        break;
                    // Any step value not listed, for example 0, is treated like step 5, so print
                    // and share are shown.
                    default:
                        baseViewHolder.setVisible(R.id.tv_error_msg,false);
                        baseViewHolder.setVisible(R.id.tv_scan,false);
                        baseViewHolder.setVisible(R.id.img_btn_print,true);
                        baseViewHolder.setVisible(R.id.img_btn_share,true);
                        break;
                }
            }
        };
        // Attached to the recycler's parent and displayed by the adapter whenever its data list is
        // empty.
        mAdapter.setEmptyView(R.layout.empty_view_files, (ViewGroup) rvFiles.getParent());
        rvFiles.setAdapter(mAdapter);
        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens PreviewActivity with the row's PDF url and name under the extras
                // "filePdfUrl" and "fileName", then sends an operation log carrying the file id as
                // a string.
                String filePdfUrl = mAdapter.getData().get(position).getFile().getFilePdfUrl();
                String fileName = mAdapter.getData().get(position).getFile().getFileName();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PreviewActivity.class);
                intent.putExtra("filePdfUrl", filePdfUrl);
                intent.putExtra("fileName", fileName);
                startActivity(intent);
                //上传操作日志
                String fileIdStr = String.valueOf(mAdapter.getData().get(position).getFile().getFileId());
                AddLogOperator operator = new AddLogOperator();
                operator.setmLogType(1);
                operator.setmOperation(2);
                operator.setmFileId(fileIdStr);
                operator.execute();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                goInEditMode(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.img_btn_print:
                        UMStatsService.functionStats(getHoldingActivity(), "file_print");
                        // The row is stored before the real-name check, so it stays selected even
                        // when the auth dialog is shown instead of the scanner.
                        mFileBean = mAdapter.getData().get(position).getFile();
                            if (AccountPresenter.isNeedRealName()) {
                                YDDialogFactory.showRealNameAuthDialog(getHoldingActivity());
                            } else {
                                // Passes this fragment so the scan result is delivered to this
                                // fragment's onActivityResult, which completes the print.
                                printPresenter.scanFromFragment(CloudFileFragment.this);
                            }
                        break;
                    case R.id.img_btn_share:
                        UMStatsService.functionStats(getHoldingActivity(), "file_share");
                        // When the position is past the end of the data, the method returns
                        // without opening the share dialog.
                        if(position >= mAdapter.getData().size()){
                            return;
                        }
                        // Copies the id (converted to a String), the name and the url into the
                        // FileBean that YDShareFileDialog takes.
                        mFile = new FileBean();
                        mFile.setFileId(String.valueOf(mAdapter.getData().get(position).getFile().getFileId()));
                        mFile.setFileName(mAdapter.getData().get(position).getFile().getFileName());
                        mFile.setFileUrl(mAdapter.getData().get(position).getFile().getFileUrl());
                        new YDShareFileDialog(getHoldingActivity()).file(mFile).show();
                        break;
                    case R.id.tv_error_msg:
                        // Explains only steps 4, 8, 9, 6 and 7; a tap on a step-2 label matches no
                        // case and opens no dialog.
                        switch (mAdapter.getData().get(position).getFile().getFile_step()){
                            case 4:
                            case 8:
                            case 9:
                                YDDialogFactory.showMsgDialog(getContext(), "该文档无法转译为.pdf格式，建议您自行转换为.pdf后，重新上传", null);
                                break;
                            case 6:
                                YDDialogFactory.showMsgDialog(getContext(), "该文档可能存在内容风险，请去除文档中可能存在的敏感词后，重新上传", null);
                                break;
                            case 7:
                                YDDialogFactory.showMsgDialog(getContext(), "该文档可能存在文件锁，请去除文件锁后，重新上传", null);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Passes the full current list and the pressed index, so the edit screen opens with that row
     * selected; the cast to Serializable depends on the adapter's list and its elements being
     * serializable.
     */
    private void goInEditMode(int position) {
        Intent intent = new Intent(getHoldingActivity(), EditCloudFileActivity.class);
        intent.putExtra("cloud_file_list",(Serializable) mAdapter.getData());
        intent.putExtra("selected_position",position);
        startActivity(intent);
        // Zero animation resources switch to the edit screen without a transition animation.
        getHoldingActivity().overridePendingTransition(0, 0);
    }

    private void initResource() {
        // Pull-down, load-more and the state layout's reload button are the three ways the user
        // re-triggers loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
        // When offline the refresh indicator is still finished; the full-screen no-network state
        // appears only if the list is empty, otherwise a message is shown and the existing rows
        // stay visible.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
        } else {
            // Shows the content state before the request, then cancels all pending tagged
            // requests, so a late load-more response cannot append to the data this refresh
            // replaces.
            stateLayout.showLoadSuccess();
            OkHttpUtils.getInstance().cancelTag(this);

            String userId = YDApplication.getCurrentUser().getUserId();
            String search = "";
            // A refresh always asks for the first page with an empty search, whatever was loaded
            // before.
            int skip = 0;
            int pageSize = PAGE_SIZE;
            String url = UrlsDotNet.getSearchFileUrl(userId, search, skip, pageSize);

            OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The null check covers a callback that arrives after the views are no
                            // longer bound.
                            onLoad();
                            if (stateLayout != null) {
                                stateLayout.showLoadFailed();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            onLoad();
                            CloudFileBean bean = parseJson(response, CloudFileBean.class);
                            // Only ret == 1 with non-null data counts as success; anything else,
                            // including a response that fails to parse, falls to showLoadFailed.
                            if (bean != null && bean.getRet() == 1 && bean.getData() != null) {
                                List<CloudFileBean.DataBean.RowsBean> rows = bean.getData().getRows();
                                List<CloudFileOperBean> list  = new ArrayList<>();
                                for(CloudFileBean.DataBean.RowsBean rowsBean : rows){
                                    // Every row is wrapped unchecked, so a refresh clears any
                                    // checked state.
                                    list.add(new CloudFileOperBean(false,rowsBean));
                                }
                                mAdapter.setNewData(list);
                                // For example, 20 rows enable load-more and 7 rows disable it, so
                                // load-more is offered only after a full first page.
                                if (mAdapter.getData().size() >= PAGE_SIZE) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                // A failed response replaces the screen with the failed state even
                                // when rows from an earlier load are present.
                                stateLayout.showLoadFailed();
                            }
                        }
                    });
        }
    }

    private void loadMoreData() {
        // The offset is the number of rows already shown: after one full page it is 20, so the
        // next request starts from the 21st row.
        int skip = mAdapter.getData().size();
        String userId = YDApplication.getCurrentUser().getUserId();
        String search = "";
        int pageSize = PAGE_SIZE;
        String url = UrlsDotNet.getSearchFileUrl(userId, search, skip, pageSize);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Marking the load as failed keeps the rows already loaded, and the user
                        // can retry by pulling up again.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CloudFileBean bean = parseJson(response, CloudFileBean.class);
                        if (bean != null && bean.getRet() == 1 && bean.getData() != null) {
                            List<CloudFileBean.DataBean.RowsBean> rows = bean.getData().getRows();
                            List<CloudFileOperBean> list  = new ArrayList<>();
                            for(CloudFileBean.DataBean.RowsBean rowsBean : rows){
                                list.add(new CloudFileOperBean(false,rowsBean));
                            }
                            // Appends to the existing data rather than replacing it, which keeps
                            // the next skip equal to the total loaded.
                            mAdapter.addData(list);
                            // A short page, for example 12 rows, marks the end of the list; onLoad
                            // clears that mark on the next refresh.
                            if (rows.size() < PAGE_SIZE) {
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
     * Stops the pull-down indicator and resets the no-more-data mark, so after a refresh loading
     * more depends only on setEnableLoadMore.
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
        // Records a stats event each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests so their callbacks do not run against a destroyed fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not come from the scanner, and
        // those are passed to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled, in which case nothing happens and no
            // message is shown.
            if (result.getContents() != null) {
                if (mFileBean != null) {
                    // Uses the AppConfig.NETISAVAILABLE flag rather than NetworkUtils, then orders
                    // the scanned contents against the stored file's id.
                    if(AppConfig.NETISAVAILABLE){
                        printPresenter.goPrintNewOrder(result.getContents(), String.valueOf(mFileBean.getFileId()));
                    }else{
                        showMsg("服务器连接超时，请检查网络是否正常");
                    }
                } else {
                    showMsg("请重新选择要打印的文件");
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            // An upload-success event reloads the first page so the new file appears; any other
            // event type is ignored here after super handles it.
            case UPLOAD_SUCCESS:
                refreshData();
                break;
            default:
                break;
        }
    }
}
