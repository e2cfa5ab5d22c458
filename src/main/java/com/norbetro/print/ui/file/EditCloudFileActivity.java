/*
 * Lets the user choose cloud files from a list passed in the starting Intent, then delete the
 * checked ones or rename exactly one through GET requests to the server. The shared mFiles list
 * backs the adapter, and each bean's checked flag is the whole selection state. getSelectCount
 * recounts that state after every change to relabel the delete button and to enable delete and
 * rename. Further rows are fetched page by page as the list scrolls, using the current row count
 * as the offset. A successful rename or delete clears all checks, posts an UPLOAD_SUCCESS event
 * and closes the screen.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.CloudFileBean;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.file.CloudFileOperBean;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDInputDialog;
import com.norbetro.print.view.base.YDRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EditCloudFileActivity extends BaseActivity {


    /**
     * Intent extra key for a serializable List of CloudFileOperBean; init casts it back and
     * indexes into it without a null check, so the caller must supply it.
     */
    public static final String CLOUD_FILE_LIST = "cloud_file_list";
    /**
     * Intent extra key for the row that is checked on entry; it defaults to 0 and must be a valid
     * index into the passed list.
     */
    public static final String SELECTED_POSITION = "selected_position";

    @BindView(R.id.swipe_target)
    YDRecyclerView swipeTarget;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_select_or_unselect)
    CheckedTextView btnSelectOrUnselect;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_rename_file)
    TextView btnRenameFile;

    /**
     * Decides which way the select-all button toggles next; only selectAll flips it, so tapping
     * rows one by one never changes it, even when every row ends up checked.
     */
    private boolean mIsSelectAll;

    private List<CloudFileOperBean> mFiles;
    private BaseQuickAdapter<CloudFileOperBean, BaseViewHolder> mAdapter;

    /**
     * Rows requested per load-more call; a page holding fewer rows than this is taken as the last
     * one.
     */
    private final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cloud_file);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        //初始化列表
        mFiles = new ArrayList<>();
        // Rows reuse the general file-list layout; convert shows the checkbox and hides the print,
        // share and status views, leaving only name, original name, time and icon.
        mAdapter = new BaseQuickAdapter<CloudFileOperBean, BaseViewHolder>(R.layout.my_files_list_item, mFiles) {
            @Override
            protected void convert(BaseViewHolder helper, CloudFileOperBean itemBean) {
                helper.setVisible(R.id.cb_file, true);
                helper.setVisible(R.id.img_btn_print, false);
                helper.setVisible(R.id.img_btn_share, false);
                CheckBox cbFile = helper.getView(R.id.cb_file);
                // The checkbox only mirrors the bean's flag; the flag is toggled in the item click
                // listener, and notifyItemChanged then redraws the row.
                cbFile.setChecked(itemBean.isChecked());
                helper.setText(R.id.tv_my_file_name, itemBean.getFile().getFileName());
                helper.setText(R.id.tv_origin_name, itemBean.getFile().getOriginalName());
                helper.setText(R.id.tv_create_time, itemBean.getFile().getCreateTime());
                ImageView fileIcon = helper.getView(R.id.imgFileIcon);
                FileUtil.showFileIcons(itemBean.getFile().getFileName(), fileIcon);
                helper.addOnClickListener(R.id.img_btn_print)
                        .addOnClickListener(R.id.img_btn_share);
                helper.setVisible(R.id.tv_error_msg, false);
                helper.setVisible(R.id.tv_scan, false);
                helper.setVisible(R.id.img_btn_print, false);
                helper.setVisible(R.id.img_btn_share, false);
                helper.setVisible(R.id.tv_is_resume, false);
            }
        };
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        swipeTarget.setAdapter(mAdapter);
        // A tap anywhere on a row flips its checked flag, redraws just that row, then recounts so
        // the button states follow.
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFiles.get(position).setChecked(!mFiles.get(position).isChecked());
                mAdapter.notifyItemChanged(position);
                getSelectCount();
            }
        });
        int selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
        List<CloudFileOperBean> cloudFiles = (List<CloudFileOperBean>) getIntent().getSerializableExtra(CLOUD_FILE_LIST);
        // The row at the passed position is checked before the list is copied in, so the screen
        // opens with that one file selected.
        cloudFiles.get(selectedPosition).setChecked(true);
        mFiles.addAll(cloudFiles);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Each button first logs a usage event through UMStatsService and then acts.
     */
    @OnClick({R.id.btn_cancel,  R.id.btn_delete, R.id.btn_rename_file, R.id.btn_select_or_unselect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                UMStatsService.functionStats(this, "file_canceledit");
                finish();
                break;
            case R.id.btn_select_or_unselect:
                UMStatsService.functionStats(this, "file_selectall");
                selectAll();
                break;
            case R.id.btn_delete:
                UMStatsService.functionStats(this, "file_delete");
                //确定删除选中的文件？
                new YDConfirmDialog().message("确认删除选中文件？")
                        .show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                deleteFile();
                            }
                        });
                break;
            case R.id.btn_rename_file:
                UMStatsService.functionStats(this, "file_rename");
                renameFile();
                break;
        }
    }

    /**
     * 重命名文件
     */
    private void renameFile() {
        // Acts only when exactly one row is checked, which matches the rename button being enabled
        // only at a count of 1; any other count does nothing.
        int selectedCount = getSelectCount();
        if (selectedCount == 1) {
            for (CloudFileOperBean bean : mFiles) {
                // With one checked row this opens a single input dialog, and the checked bean is
                // captured for the dialog's callback.
                if (bean.isChecked()) {
                    new YDInputDialog().show(getSupportFragmentManager()).setOnDialogClickListener(new YDInputDialog.DialogClickListener() {
                        @Override
                        public void ok(String name) {
                            rename(bean, name);
                        }
                    });
                }
            }
        }

    }

    /**
     * 重命名文件
     */
    private void rename(final CloudFileOperBean fileBean, final String fileName) {
        // Only the empty string is rejected here; any other text, spaces included, goes on to the
        // server.
        if (TextUtils.equals(fileName, "")) {
            showMsg("文件名不能为空");
            return;
        }
        String oldFileName = fileBean.getFile().getFileName();
        // Keeps the old extension with its dot, e.g. "report.docx" gives ".docx". An old name
        // with no dot gives an empty extension.
        final String postfix = oldFileName.lastIndexOf(".") < 0 ? "" : oldFileName.substring(oldFileName.lastIndexOf("."));
        // The server receives the name exactly as typed, while on success the local entry gets the
        // old extension appended, e.g. typing "notes" for "report.docx" shows "notes.docx".
        String renameUrl = UrlsDotNet.renameCloudFile(String.valueOf(fileBean.getFile().getFileId()), fileName);
        OkHttpUtils.get().tag(this).url(renameUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("CloudFileFragment", "onResponse: " + response);
                DotNetResponse responseBean = parseJson(response, DotNetResponse.class);
                // A ret of 1 counts as success; an unparsable body or any other code shows the
                // failure message.
                if (responseBean != null && responseBean.getRet() == 1) {
                    //修改成功
                    int index = mFiles.indexOf(fileBean);
                    fileBean.getFile().setFileName(fileName + postfix);
                    // Writes the same bean back into its slot; the new name is already visible
                    // through the shared reference, and notifyDataSetChanged redraws it.
                    mFiles.set(index, fileBean);
                    mAdapter.notifyDataSetChanged();
                    exitEditMode();
                } else {
                    showMsg("修改失败");
                }
            }
        });
    }

    /**
     * 删除云文件
     */
    private void deleteFile() {
        // Builds a comma-separated id list, e.g. checked files with ids 12 and 40 give "12,40".
        final StringBuffer fileIds = new StringBuffer();
        // Observable.from with no scheduler runs synchronously, so fileIds is complete before the
        // length check below.
        Observable.from(mFiles)
                .filter(new Func1<CloudFileOperBean, Boolean>() {
                    @Override
                    public Boolean call(CloudFileOperBean bean) {
                        return bean.isChecked();
                    }
                })
                .map(new Func1<CloudFileOperBean, String>() {
                    @Override
                    public String call(CloudFileOperBean bean) {
                        return String.valueOf(bean.getFile().getFileId());
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String fileId) {
                        if (fileIds.length() == 0) {
                            fileIds.append(fileId);
                        } else {
                            fileIds.append(",");
                            fileIds.append(fileId);
                        }
                    }
                });
        // With no checked rows no request is sent.
        if (fileIds.length() == 0) {//未选中任何文件
            return;
        }
        // The ids go in as a "&fileid=" query fragment together with the user id from the
        // application's stored user info.
        String deleteUrl = UrlsDotNet.getDeleteFileUrl("&fileid=" + fileIds, YDApplication.getInstance().getUserInfo().getUserId());
        OkHttpUtils.get().tag(this).url(deleteUrl).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DotNetResponse responseBean = parseJson(response, DotNetResponse.class);
                if (responseBean != null && responseBean.getRet() == 1) {
                    //删除成功
                    exitEditMode();
                } else {
                    showMsg(getString(R.string.can_not_delete));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //退出编辑模式
    private void exitEditMode() {
        // Clears every check, then posts UPLOAD_SUCCESS on the default EventBus for any subscriber
        // of that event type, and closes the screen.
        for (CloudFileOperBean bean : mFiles) {
            bean.setChecked(false);
        }
        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));
        finish();
    }

    //全选与取消全选
    private void selectAll() {
        // When mIsSelectAll is true every row is unchecked and the label reset; otherwise every
        // row is checked. Either way the whole list is redrawn and the counts refreshed.
        if (mIsSelectAll) {//当前是全选状态，把所有选中框设置为未选中
            mIsSelectAll = false;
            btnSelectOrUnselect.setText("全选");
            btnSelectOrUnselect.setSelected(false);
            for (CloudFileOperBean fileBean : mFiles) {
                fileBean.setChecked(false);
            }
        } else {//当前是未全选状态，把所有选中框设置为选中
            mIsSelectAll = true;
            btnSelectOrUnselect.setText("取消全选");
            btnSelectOrUnselect.setSelected(true);
            for (CloudFileOperBean fileBean : mFiles) {
                fileBean.setChecked(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        getSelectCount();
    }

    /**
     * 获取选中项的个数，并更新按钮状态
     */
    private int getSelectCount() {
        // Counts checked rows, with a null list giving 0. For example, 3 checked rows show "删除(3)"
        // and enable delete but not rename; exactly 1 enables both; 0 disables both.
        int selectCount = 0;
        if (mFiles != null) {
            for (CloudFileOperBean file : mFiles) {
                if (file.isChecked()) selectCount++;
            }
        }
        if (selectCount > 0) {
            btnDelete.setText("删除(" + selectCount + ")");
        } else {
            btnDelete.setText("删除");
        }
        btnDelete.setEnabled(selectCount > 0);
        btnRenameFile.setEnabled(selectCount == 1);

        return selectCount;
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // The loaded row count is the offset of the next page, so with 20 rows loaded the request
        // asks for 20 rows starting at 20, with an empty search string.
        int loadedCount = mFiles.size();
        String searchFileUrl = UrlsDotNet.getSearchFileUrl(YDApplication.getCurrentUser().getUserId(), "", loadedCount, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(searchFileUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                CloudFileBean pageResponse = parseJson(response, CloudFileBean.class);
                if (pageResponse != null) {
                    if (pageResponse.getRet() == 1) {
                        List<CloudFileBean.DataBean.RowsBean> files = pageResponse.getData().getRows();
                        List<CloudFileOperBean> fileOperBeans = new ArrayList<>();
                        // Each server row is wrapped in a new CloudFileOperBean left unchecked;
                        // addData appends to the adapter's data list, which is mFiles itself.
                        for (CloudFileBean.DataBean.RowsBean file : files) {
                            CloudFileOperBean fileOperBean = new CloudFileOperBean();
                            fileOperBean.setFile(file);
                            fileOperBeans.add(fileOperBean);
                        }
                        mAdapter.addData(fileOperBeans);
                        // For example, 7 rows returned calls loadMoreEnd and stops further
                        // loading, while exactly 20 calls loadMoreComplete so another page can be
                        // requested.
                        if (files.size() < PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // A non-success code and an unparsable body both mark the load as failed.
                        mAdapter.loadMoreFail();
                    }
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

}
