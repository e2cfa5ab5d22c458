/*
 * Shows the signed-in user's cloud files as a paged list with pull-to-refresh and load-more, and
 * starts printing, sharing, previewing or editing from a row. refreshData fetches the first page
 * and replaces the adapter data, while loadMoreData appends the next page using the current row
 * count as the offset. Each row's buttons and status text depend on the file's getFile_step()
 * value. Printing is two-step: the print button stores the row in mFileToPrint and opens a
 * scanner, and onActivityResult then places an order with the scanned contents and that file's id.
 */
package com.norbetro.print.ui.print;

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
import com.norbetro.print.ui.file.PreviewActivity;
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
 * Fragment hosted by a holding activity; all network callbacks tag their requests with this
 * instance so they can be cancelled together.
 */
public class CloudFileFragment extends YDLazyLoadFragment {
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;

    /**
     * Created in initVariables and used for both scanning and placing print orders.
     */
    private PrintPresenterImpl printPresenter;

    /**
     * Page size for both the first page and every load-more request; a page shorter than this is
     * taken as the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Holds CloudFileOperBean wrappers rather than the raw rows, so each row carries a checked
     * flag alongside its file.
     */
    private BaseQuickAdapter<CloudFileOperBean, BaseViewHolder> mAdapter;

    /**
     * Rebuilt on every share tap from the tapped row and handed to the share dialog.
     */
    private FileBean mFile;
    /**
     * Survives the trip to the scanner activity; onActivityResult reads it to know which file the
     * scanned code belongs to.
     */
    private CloudFileBean.DataBean.RowsBean mFileToPrint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this runs, so nothing may touch them before
        // super.onCreateView has inflated the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_files;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Order matters: the adapter must exist before refreshData reads mAdapter.getData(), and
        // the refresh listeners from initResource should be set before the first load finishes.
        initVariables();
        initResource();
        refreshData();
    }

    @Override
    public void initData() {}

    private void initVariables() {
        printPresenter = new PrintPresenterImpl(getHoldingActivity());

        // Starts with an empty ArrayList so getData() is never null before the first response
        // arrives.
        mAdapter = new BaseQuickAdapter<CloudFileOperBean, BaseViewHolder>(R.layout.my_files_list_item,
                new ArrayList<CloudFileOperBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, CloudFileOperBean fileOperBean) {
                // In BaseViewHolder a later setGone(id, false) overrides setVisible(id, false), so
                // the checkbox ends up GONE, taking no space, in this list.
                holder.setVisible(R.id.cb_file, false);
                holder.setGone(R.id.cb_file, false);

                // When getIsjl() is 1, the tv_is_resume tag replaces the original-name line;
                // otherwise the reverse.
                if (fileOperBean.getFile().getIsjl() == 1) {
                    holder.setVisible(R.id.tv_is_resume, true);
                    holder.setVisible(R.id.tv_origin_name, false);
                } else {
                    holder.setVisible(R.id.tv_is_resume, false);
                    holder.setVisible(R.id.tv_origin_name, true);
                }
                // Set even though the checkbox is gone, so recycled holders stay in step with the
                // bean's checked flag.
                holder.setChecked(R.id.cb_file, fileOperBean.isChecked());
                holder.setText(R.id.tv_my_file_name, fileOperBean.getFile().getFileName());
                holder.setText(R.id.tv_origin_name, fileOperBean.getFile().getOriginalName());
                holder.setText(R.id.tv_create_time, fileOperBean.getFile().getCreateTime());

                ImageView fileIcon = holder.getView(R.id.imgFileIcon);
                FileUtil.showFileIcons(fileOperBean.getFile().getFileName(), fileIcon);

                // These child clicks are delivered to onItemChildClick below, which switches on
                // the view id.
                holder.addOnClickListener(R.id.img_btn_print)
                        .addOnClickListener(R.id.img_btn_share)
                        .addOnClickListener(R.id.tv_error_msg);

                // Every branch sets the state of the scan text, error text and both buttons,
                // because holders are reused and would otherwise keep a previous row's visibility.
                int step = fileOperBean.getFile().getFile_step();
                // Steps 1 and 3 show a progress text in tv_scan; steps 2, 4, 6, 7, 8 and 9 show an
                // error text; step 5 and any unlisted step show the print and share buttons.
                switch (step) {
                    case 1:
                        holder.setText(R.id.tv_scan, "解析中...");
                        holder.setVisible(R.id.tv_error_msg, false);
                        holder.setVisible(R.id.tv_scan, true);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.tv_error_msg, false);
                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        break;
                    case 2:
                        holder.setText(R.id.tv_error_msg, "上传失败");
                        holder.setVisible(R.id.tv_error_msg, true);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.tv_scan, false);
                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        break;
                    case 3:
                        holder.setText(R.id.tv_scan, "安全扫描...");
                        holder.setVisible(R.id.tv_error_msg, false);
                        holder.setVisible(R.id.tv_scan, true);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.tv_error_msg, false);
                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        break;
                    // Steps 4, 8 and 9 share one error label; tapping it opens the same dialog for
                    // all three in onItemChildClick.
                    case 4:
                    case 8:
                    case 9:
                        holder.setText(R.id.tv_error_msg, "解析失败");
                        holder.setVisible(R.id.tv_error_msg, true);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.tv_scan, false);
                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        break;
                    // Only this case and the default leave the print and share buttons visible, so
                    // only these rows can be printed or shared.
                    case 5:
                        holder.setVisible(R.id.tv_error_msg, false);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, true);
                        holder.setVisible(R.id.img_btn_share, true);

                        holder.setGone(R.id.tv_error_msg, false);
                        holder.setGone(R.id.tv_scan, false);
                        break;
                    case 6:
                        holder.setText(R.id.tv_error_msg, "敏感文档");
                        holder.setVisible(R.id.tv_error_msg, true);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        holder.setGone(R.id.tv_scan, false);
                        break;
                    case 7:
                        holder.setText(R.id.tv_error_msg, "解析失败");
                        holder.setVisible(R.id.tv_error_msg, true);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, false);
                        holder.setVisible(R.id.img_btn_share, false);

                        holder.setGone(R.id.tv_scan, false);
                        holder.setGone(R.id.img_btn_print, false);
                        holder.setGone(R.id.img_btn_share, false);
                        break;
                    // Any step not listed above, for example 0, is treated like step 5 and shows
                    // both action buttons.
                    default:
                        holder.setVisible(R.id.tv_error_msg, false);
                        holder.setVisible(R.id.tv_scan, false);
                        holder.setVisible(R.id.img_btn_print, true);
                        holder.setVisible(R.id.img_btn_share, true);

                        holder.setGone(R.id.tv_error_msg, false);
                        holder.setGone(R.id.tv_scan, false);
                }
            }
        };

        // The click listener below is attached to the RecyclerView, not the adapter, so it reads
        // rows through mAdapter.getData() by position.
        rvFiles.setAdapter(mAdapter);

        // Handles row taps, long presses and taps on the child views registered in convert.
        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The PDF URL and the display name are passed to PreviewActivity under the keys
               // "filePdfUrl" and "fileName".
               String filePdfUrl = (mAdapter.getData().get(position).getFile().getFilePdfUrl());
                String fileName = (mAdapter.getData().get(position).getFile().getFileName());
                Intent intent = new Intent();
                intent.setClass(getActivity(), PreviewActivity.class);
                intent.putExtra("filePdfUrl", filePdfUrl);
                intent.putExtra("fileName", fileName);
                startActivity(intent);

                //上传日志
               String fileId = String.valueOf(mAdapter.getData().get(position).getFile().getFileId());
                AddLogOperator addLogOperator = new AddLogOperator();
                addLogOperator.setmLogType(1); //1-云文件
                addLogOperator.setmOperation(2); //2- 预览
                addLogOperator.setmFileId(fileId);
                addLogOperator.execute();
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press opens the separate edit screen rather than toggling a checkbox in
                // place.
                goInEditMode(position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_btn_print:
                        UMStatsService.functionStats(getHoldingActivity(), "file_print");
                        // Stored before the real-name check, so a later scan can still find the
                        // chosen file even if the dialog is shown first.
                        mFileToPrint = mAdapter.getData().get(position).getFile();
                        // If real-name authentication is required, the scanner is not opened and
                        // no print flow starts.
                        if (AccountPresenter.isNeedRealName()) {
                            YDDialogFactory.showRealNameAuthDialog(getHoldingActivity());
                        } else {
                            printPresenter.scanFromFragment(CloudFileFragment.this);
                        }
                        break;

                    case R.id.img_btn_share:
                        UMStatsService.functionStats(getHoldingActivity(), "file_share");
                        // Guards against a stale position, for example after a refresh shrank the
                        // list, before indexing into the data.
                        if (position >= mAdapter.getData().size()) {
                            return;
                        }

                        // Copies only id, name and URL from the row into a FileBean for the share
                        // dialog.
                        mFile = new FileBean();
                        mFile.setFileId(String.valueOf(mAdapter.getData().get(position).getFile().getFileId()));
                        mFile.setFileName(mAdapter.getData().get(position).getFile().getFileName());
                        mFile.setFileUrl(mAdapter.getData().get(position).getFile().getFileUrl());

                        YDShareFileDialog dialog = new YDShareFileDialog(getHoldingActivity());
                        dialog.file(mFile).show();
                        break;

                    // Steps 4, 6, 7, 8 and 9 each open an explanatory dialog; a tap on any other
                    // step, including 2, opens nothing.
                    case R.id.tv_error_msg:
                        int step = mAdapter.getData().get(position).getFile().getFile_step();
                        switch (step) {
                            case 4:
                            case 8:
                            case 9:
                                YDDialogFactory.showMsgDialog(getContext(),
                                        "该文档无法转译为.pdf格式，建议您自行转换为.pdf后，重新上传", null);
                                break;
                            case 6:
                                YDDialogFactory.showMsgDialog(getContext(),
                                        "该文档可能存在内容风险，请去除文档中可能存在的敏感词后，重新上传", null);
                                break;
                            case 7:
                                YDDialogFactory.showMsgDialog(getContext(),
                                        "该文档可能存在文件锁，请去除文件锁后，重新上传", null);
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Hands the whole current list and the pressed index to EditCloudFileActivity, which receives
     * them as "cloud_file_list" and "selected_position".
     */
    private void goInEditMode(int position) {
        Intent intent = new Intent(getHoldingActivity(), EditCloudFileActivity.class);
        // The list goes through the intent as a Serializable, so its elements must be serializable
        // for the extra to be written.
        intent.putExtra("cloud_file_list", (Serializable) mAdapter.getData());
        intent.putExtra("selected_position", position);
        startActivity(intent);
        // Zero animation ids make the switch to the edit screen appear without a transition.
        getHoldingActivity().overridePendingTransition(0, 0);
    }

    private void initResource() {
        // Lets the list bounce past its ends while dragging; refresh and load-more are driven by
        // the listeners below.
        refreshLayout.setEnableOverScrollBounce(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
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

    /**
     * Reloads the first page and replaces all rows; it is called on first show, pull-to-refresh,
     * the reload button of the state layout and upload-success events.
     */
    private void refreshData() {
        // Offline with no rows shows the full-screen no-network state; offline with rows keeps
        // them visible and only shows a message.
        if (!NetworkUtils.isConnected()) {
            onLoad();
            if (mAdapter.getData().size() == 0) {
                stateLayout.showNoNetwork();
            } else {
                showMsg(getString(R.string.wifi_state_error));
            }
        } else {
            // Clears any earlier error state so the list area is visible while the request runs.
            stateLayout.showLoadSuccess();
            // Cancels any request still running under this tag, including a load-more, so an older
            // response cannot append to or overwrite the fresh first page.
            OkHttpUtils.getInstance().cancelTag(this);

            // Offset 0 and PAGE_SIZE 10 ask for the first ten files; the empty string is passed as
            // the search argument.
            String url = UrlsDotNet.getSearchFileUrl(YDApplication.getCurrentUser().getUserId(), "", 0, PAGE_SIZE);
            OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onLoad();
                            if (null != stateLayout) {
                                stateLayout.showLoadFailed();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            onLoad();
                            CloudFileBean bean = parseJson(response, CloudFileBean.class);

                            // A missing body, a ret other than 1, or null data all count as
                            // failure and leave the old rows in place.
                            if (null == bean || bean.getRet() != 1 || null == bean.getData()) {
                                stateLayout.showLoadFailed();
                                return;
                            }

                            if (null != stateLayout) {
                                stateLayout.showLoadSuccess();
                            }

                            List<CloudFileBean.DataBean.RowsBean> beanList = bean.getData().getRows();
                            List<CloudFileOperBean> opList = new ArrayList<>();
                            for (CloudFileBean.DataBean.RowsBean rowsBean : beanList) {
                                opList.add(new CloudFileOperBean(false, rowsBean));
                            }

                            // Replaces the data instead of appending, so a refresh never
                            // duplicates rows.
                            mAdapter.setNewData(opList);
                            // The empty view appears only when the new list has no rows; it is set
                            // after the first successful load.
                            mAdapter.setEmptyView(R.layout.empty_view_files, (ViewGroup) rvFiles.getParent());
                            // Example: a first page of 7 rows is less than 10, so load-more is
                            // disabled at once; a full page of 10 leaves it enabled.
                            if (mAdapter.getData().size() < PAGE_SIZE) {
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    });
        }
    }

    /**
     * Appends the next page. It does not cancel earlier requests itself, but a refresh cancels it
     * through the shared tag.
     */
    private void loadMoreData() {
        // The offset is the number of rows already shown: after one full page it is 10, so the
        // server is asked for rows 10 to 19.
        int offset = mAdapter.getData().size();

        String url = UrlsDotNet.getSearchFileUrl(YDApplication.getCurrentUser().getUserId(), "", offset, PAGE_SIZE);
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
                        CloudFileBean bean = parseJson(response, CloudFileBean.class);

                        // On failure the existing rows stay and load-more ends unsuccessfully, so
                        // the user can pull up again to retry.
                        if (null == bean || bean.getRet() != 1 || null == bean.getData()) {
                            refreshLayout.finishLoadMore(false);
                            return;
                        }

                        List<CloudFileBean.DataBean.RowsBean> beanList = bean.getData().getRows();
                        List<CloudFileOperBean> opList = new ArrayList<>();
                        for (CloudFileBean.DataBean.RowsBean dataBean : beanList) {
                            opList.add(new CloudFileOperBean(false, dataBean));
                        }

                        // Appends after the current rows, so the next offset grows by the number
                        // of rows just added.
                        mAdapter.addData(opList);

                        // Example: if offset 10 returns 4 rows, 4 is less than 10, so the layout
                        // stops offering load-more; a full 10 keeps it on.
                        if (beanList.size() < PAGE_SIZE) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Checks refreshLayout for null because network callbacks can arrive after the views are
     * unbound.
     */
    private void onLoad() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            // Re-enables load-more after each refresh; the first-page handler disables it again
            // when that page is short.
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a page-view statistic only when the fragment becomes visible, not when it is
        // hidden.
        if (isVisibleToUser) {
            UMStatsService.functionStats(getHoldingActivity(), "print_myfile");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests for this tag so their callbacks do not run against a
        // destroyed fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that are not from the barcode scanner, and those go to the
        // superclass below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        // A non-null result with null contents means the scan ended without a code, and nothing
        // happens.
        if (null != result) {
            // The scanned text is passed as the first argument of the new print order, together
            // with the stored file's id.
            if (result.getContents() != null) {
                // mFileToPrint is only set by tapping a row's print button. Without it there is no
                // file to attach to the order.
                if (null == mFileToPrint) {
                    showMsg("请重新选择要打印的文件");
                } else {
                    // Checks the global network flag only at this point, after scanning; when it
                    // is false, no order is placed and a message is shown instead.
                    if (AppConfig.NETISAVAILABLE) {
                        // The file id is converted to a string to match the order call's
                        // parameters.
                        printPresenter.goPrintNewOrder(result.getContents(), String.valueOf(mFileToPrint.getFileId()));
                    } else {
                        showMsg("服务器连接超时，请检查网络是否正常");
                    }
                }
            }
        } else {
            // Lets other activity results reach the base fragment's handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMessageEvent(YDMessageEvent event) {
        super.onMessageEvent(event);

        // Only UPLOAD_SUCCESS is handled here; it reloads the first page so a newly uploaded file
        // shows up in the list.
        switch (event.getType()) {
            case UPLOAD_SUCCESS:
                refreshData();
                break;
        }
    }
}
