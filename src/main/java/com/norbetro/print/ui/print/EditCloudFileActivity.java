/*
 * Lets the user pick cloud files from a list handed in by the launching screen, then delete or
 * rename them through HTTP GET requests. init builds a checkbox list over mFiles and marks the row
 * at the passed position as chosen. It also pages in more rows from the search endpoint as the
 * user scrolls. Each tap on a row, and each use of the select-all button, recounts the checked
 * rows, and that count sets the delete label and which buttons are enabled. A successful delete or
 * rename clears the checks, posts an UPLOAD_SUCCESS event on EventBus and closes the screen.
 */
package com.norbetro.print.ui.print;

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

/**
 * @Description 云文件编辑
 */

public class EditCloudFileActivity extends BaseActivity {
    /**
     * Intent extra keys: CLOUD_FILE_LIST carries a serializable List of CloudFileOperBean, and
     * SELECTED_POSITION carries the index to pre-check, read with a default of 0.
     */
    public static final String CLOUD_FILE_LIST = "cloud_file_list";
    public static final String SELECTED_POSITION = "selected_position";
    /**
     * Rows asked for per load-more call; a reply with fewer rows than this marks the end of the
     * list.
     */
    private final int PAGE_SIZE = 20;
    @BindView(R.id.btn_select_or_unselect)
    CheckedTextView btnSelectOrUnselect;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_rename_file)
    TextView btnRenameFile;
    @BindView(R.id.swipe_target)
    YDRecyclerView swipeTarget;
    /**
     * Backing list of the adapter; each entry pairs a server file row with its checked flag, and
     * that flag is the only selection state kept.
     */
    private List<CloudFileOperBean> mFiles;
    private BaseQuickAdapter<CloudFileOperBean, BaseViewHolder> mAdapter;
    /**
     * Whether the select-all button is in its select-all state (false) or its cancel-select-all
     * state (true); only selectAll changes it.
     */
    private boolean mIsSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cloud_file);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * 初始化
     */
    private void init() {
        this.mFiles = new ArrayList<>();
        // Each row reuses the general file-list item layout but always shows its checkbox, bound
        // to the bean's checked flag.
        mAdapter = new BaseQuickAdapter<CloudFileOperBean, BaseViewHolder>(R.layout.my_files_list_item, mFiles) {
            @Override
            protected void convert(BaseViewHolder holder, CloudFileOperBean file) {
                // 设置选中/未选中
                holder.setVisible(R.id.cb_file, true);
                CheckBox mCheckBox = holder.getView(R.id.cb_file);
                mCheckBox.setChecked(file.isChecked());

                holder.setText(R.id.tv_my_file_name, file.getFile().getFileName());
                holder.setText(R.id.tv_origin_name, file.getFile().getOriginalName());
                holder.setText(R.id.tv_create_time, file.getFile().getCreateTime());

                ImageView fileTypeImg = holder.getView(R.id.imgFileIcon);
                FileUtil.showFileIcons(file.getFile().getFileName(), fileTypeImg);

                holder.addOnClickListener(R.id.img_btn_print)
                        .addOnClickListener(R.id.img_btn_share);

                // Hides the error, scan, print, share and resume views of the shared layout, so in
                // edit mode a row shows only checkbox, icon, names and creation time.
                holder.setVisible(R.id.tv_error_msg, false);
                holder.setVisible(R.id.tv_scan, false);
                holder.setVisible(R.id.img_btn_print, false);
                holder.setVisible(R.id.img_btn_share, false);
                holder.setVisible(R.id.tv_is_resume, false);

                holder.setGone(R.id.tv_error_msg, false);
                holder.setGone(R.id.tv_scan, false);
                holder.setGone(R.id.img_btn_print, false);
                holder.setGone(R.id.tv_is_resume, false);
                holder.setGone(R.id.img_btn_share, false);
            }
        };
        // Reaching the end of the list calls loadMoreData, which appends the next page.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        swipeTarget.setAdapter(mAdapter);
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere on a row flips its checked flag and redraws only that row, then
                // recounts so the buttons follow the new selection.
                mFiles.get(position).setChecked(!mFiles.get(position).isChecked());
                mAdapter.notifyItemChanged(position);
                //获取选中的数量
                getSelectCount();
            }
        });
        // The row at SELECTED_POSITION is checked before the rows are added, so the screen opens
        // with that item already chosen; the cast expects the extra to hold CloudFileOperBean
        // entries.
        int selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
        List<CloudFileOperBean> cloudFileBeenList = (List<CloudFileOperBean>) getIntent().getSerializableExtra(CLOUD_FILE_LIST);
        cloudFileBeenList.get(selectedPosition).setChecked(true);
        mFiles.addAll(cloudFileBeenList);

        mAdapter.notifyDataSetChanged();
    }

    //获取已选择数量
    private int getSelectCount() {
        // Counts checked rows and shows the count in the delete label, e.g. three checked rows
        // give '删除(3)' and none gives plain '删除'. Delete is enabled for one or more rows and
        // rename only for exactly one; renameFile also uses the returned count.
        int selectCount = 0;
        if (mFiles != null) {
            for (CloudFileOperBean file : mFiles) {
                if (file.isChecked()) {
                    selectCount++;
                }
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
     * 全选或取消全选
     */
    private void selectAll() {
        // Toggles between checking every loaded row and unchecking every row, swapping the button
        // text and selected state, then redraws the whole list and recounts.
        if (mIsSelectAll) {
            mIsSelectAll = false;
            btnSelectOrUnselect.setText("全选");
            btnSelectOrUnselect.setSelected(false);
            for (CloudFileOperBean file : mFiles) {
                file.setChecked(false);
            }
        } else {
            mIsSelectAll = true;
            btnSelectOrUnselect.setText("取消全选");
            btnSelectOrUnselect.setSelected(true);
            for (CloudFileOperBean file : mFiles) {
                file.setChecked(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        //获取选中的数量
        getSelectCount();
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // Clears every check, then posts UPLOAD_SUCCESS so EventBus subscribers can react before
        // this screen finishes.
        for (CloudFileOperBean file : mFiles) {
            file.setChecked(false);
        }
        EventBus.getDefault().post(new YDMessageEvent(YDMessageEvent.EventType.UPLOAD_SUCCESS));

        finish();
    }

    private void deleteFile() {
        //得到选中id
        final StringBuffer fileIds = new StringBuffer();
        Observable.from(mFiles)
                .filter(new Func1<CloudFileOperBean, Boolean>() {
                    @Override
                    public Boolean call(CloudFileOperBean s) {
                        return s.isChecked();
                    }
                })
                .map(new Func1<CloudFileOperBean, String>() {
                    @Override
                    public String call(CloudFileOperBean s) {
                        return String.valueOf(s.getFile().getFileId());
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

        // With nothing checked, no request is sent.
        if (fileIds.length() == 0) {
            return;
        }

        String url = UrlsDotNet.getDeleteFileUrl("&fileid=" + fileIds, YDApplication.getInstance().getUserInfo().getUserId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                DotNetResponse baseBean = parseJson(response, DotNetResponse.class);
                // Only ret == 1 counts as success; a failed parse or any other code shows the
                // cannot-delete message and keeps the screen open.
                if (baseBean != null && baseBean.getRet() == 1) {
                    //退出编辑模式
                    exitEditMode();
                } else {
                    showMsg(getString(R.string.can_not_delete));
                }
            }
        });
    }

    /**
     * 重命名
     */
    private void renameFile() {
        // Goes on only when exactly one row is checked, so the loop below opens a single input
        // dialog, tied to that row.
        if (getSelectCount() != 1) {
            return;
        }

        for (final CloudFileOperBean file : mFiles) {
            if (file.isChecked()) {
                new YDInputDialog().show(getSupportFragmentManager()).setOnDialogClickListener(new YDInputDialog.DialogClickListener() {
                    @Override
                    public void ok(String name) {
                        rename(file, name);
                    }
                });
            }
        }
    }

    private void rename(final CloudFileOperBean file, final String name) {

        // An empty name is rejected before any request is made.
        if (TextUtils.equals(name, "")) {
            showMsg("文件名不能为空");
            return;
        }

        // Keeps the old extension, dot included, because the user types only the base name. For
        // example, "report.pdf" gives ".pdf", and the name "a" becomes "a.pdf". An old name with
        // no '.' gives an empty suffix.
        final String suffix = file.getFile().getFileName().lastIndexOf(".") < 0 ? "" : file.getFile().getFileName().substring(file.getFile().getFileName().lastIndexOf("."));
        // The server gets only the typed base name; the kept suffix is added to the local name,
        // and only after success.
        String url = UrlsDotNet.renameCloudFile(String.valueOf(file.getFile().getFileId()), name);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showMsg("修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("CloudFileFragment", "onResponse: " + response);
                DotNetResponse baseBean = parseJson(response, DotNetResponse.class);
                if (baseBean != null && baseBean.getRet() == 1) {

                    // On success the bean's name is updated in place and the list is redrawn;
                    // exitEditMode then closes the screen straight away.
                    int index = mFiles.indexOf(file);
                    file.getFile().setFileName(name + suffix);
                    mFiles.set(index, file);
                    mAdapter.notifyDataSetChanged();

                    exitEditMode();
                } else {
                    showMsg("修改失败");
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // The next page starts at the number of rows already held, e.g. with 20 rows held it asks
        // for rows from offset 20 onward, PAGE_SIZE at a time.
        int pageFrom = mFiles.size();
        String url = UrlsDotNet.getSearchFileUrl(YDApplication.getCurrentUser().getUserId(), "", pageFrom, PAGE_SIZE);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                CloudFileBean cloudFileBean = parseJson(response, CloudFileBean.class);
                if (cloudFileBean == null) {
                    mAdapter.loadMoreFail();
                    return;
                }

                // Each server row is wrapped in a new CloudFileOperBean before being appended. A
                // page shorter than PAGE_SIZE ends loading, and a full page allows another
                // request. A failed parse, a ret other than 1 or a network error marks the load as
                // failed.
                if (cloudFileBean.getRet() == 1) {
                    List<CloudFileBean.DataBean.RowsBean> files = cloudFileBean.getData().getRows();
                    List<CloudFileOperBean> cloudFileOperBeenList = new ArrayList<>();
                    for (CloudFileBean.DataBean.RowsBean rowsBean : files) {
                        CloudFileOperBean cloudFileOperBean = new CloudFileOperBean();
                        cloudFileOperBean.setFile(rowsBean);
                        cloudFileOperBeenList.add(cloudFileOperBean);
                    }
                    mAdapter.addData(cloudFileOperBeenList);
                    if (files.size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.btn_rename_file, R.id.btn_select_or_unselect, R.id.btn_cancel, R.id.btn_delete})
    public void onViewClicked(View view) {
        // Each button first records a usage event through UMStatsService and then acts. Cancel
        // just finishes, without clearing checks or posting the event. Delete runs only after the
        // confirm dialog's ok.
        switch (view.getId()) {
            case R.id.btn_select_or_unselect:
                UMStatsService.functionStats(this,"file_selectall");
                selectAll();
                break;
            case R.id.btn_cancel:
                UMStatsService.functionStats(this, "file_canceledit");
                finish();
                break;
            case R.id.btn_delete:
                UMStatsService.functionStats(this,"file_delete");
                new YDConfirmDialog().message("确认删除选中文件？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        deleteFile();
                    }
                });
                break;
            case R.id.btn_rename_file:
                UMStatsService.functionStats(this,"file_rename");
                renameFile();
                break;
        }
    }
}
