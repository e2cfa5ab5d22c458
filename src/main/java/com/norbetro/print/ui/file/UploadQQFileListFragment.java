/*
 * Shows the office documents (.doc, .docx, .pdf, .xls, .xlsx, .ppt, .pptx) found directly inside a
 * QQ receive folder and lets the user send one to UploadActivity after a confirm dialog. initView
 * builds the adapter over mFiles. The first load and each pull-to-refresh ask for
 * MANAGE_EXTERNAL_STORAGE, and only a full grant reaches loadQQFile. loadQQFile asks getQQFileDir
 * for a folder, scans it on an IO thread and hands the newest-first list to the adapter on the
 * main thread. The title bar shows either an open-QQ button or an operation button, which
 * refreshBtnState picks from AppConfigBean.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.GetFilesUtils;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadQQFileListFragment extends BaseFragment {

    @BindView(R.id.rv_wx_file)
    YDVerticalRecycleView rvWxFile;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_operation)
    ImageView tvOperation;

    @BindView(R.id.tv_open)
    TextView tvOpenQQ;
    /**
     * Handed to the adapter when it is built; loadQQFile appends each scan result to it, and
     * nothing in this class clears it.
     */
    private List<LocalFileBean> mFiles;
    private BaseQuickAdapter<LocalFileBean, BaseViewHolder> mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("QQ文件");
        mFiles = new ArrayList<>();
        (mAdapter = new BaseQuickAdapter<LocalFileBean, BaseViewHolder>(R.layout.item_local_file, mFiles) {

            @Override
            protected void convert(BaseViewHolder helper, LocalFileBean item) {
                if (item == null) return;
                helper.setText(R.id.tvFileName, item.getFileName());
                helper.setText(R.id.tvTime, item.getModifyTime());

                helper.getView(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new YDConfirmDialog().message("确定上传该文件？")
                                .show(getFragmentManager())
                                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void ok() {
                                        // Only the dialog's ok path launches the upload, and the
                                        // file path travels as the UploadActivity.FILE_PATH extra.
                                        Intent intent = new Intent(getActivity(), UploadActivity.class);
                                        intent.putExtra(UploadActivity.FILE_PATH, item.getFilePath());
                                        startActivity(intent);
                                    }
                                });

                    }
                });
            }
        }).setEmptyView(R.layout.empty_view_local_file, (ViewGroup) rvWxFile.getParent());
        rvWxFile.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvWxFile.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh goes through the permission check again rather than straight to
        // loadQQFile, so access is confirmed before every rescan.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkAPPReadStoragePermission();
            }
        });

        // Initial load; the scan itself runs later, from the permission callback, once the grant
        // arrives.
        checkAPPReadStoragePermission();

    }

    //设置动态权限申请
    private void checkAPPReadStoragePermission() {
        // Requests all-files access through XXPermissions. A full grant loads the list, and a
        // partial grant or a plain denial only shows a message. A permanent denial also opens the
        // app's system permission page so the user can grant it by hand.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE) //单个：安卓11特殊权限：管理所有文件
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Log.e("demo.example all", "已获取权限");
                            loadQQFile();
                        } else {
                            Log.e("demo.example uri", "未获取权限无法使用");
                            showMsg("未获取权限无法使用");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Log.e("demo.example uri", "请手动授予存储权限");
                            showMsg("被永久拒绝授权，请手动授予存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getHoldingActivity(), permissions);
                        } else {
                            Log.e("demo.example uri", "获取存储权限失败");
                            showMsg("获取存储权限失败");
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        tvOpenQQ.setText("打开QQ");
        // Runs after ButterKnife.bind, so tvOperation and tvOpenQQ are bound when their visibility
        // is set.
        refreshBtnState();

        try {
            loadFolderList("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Lists the children of path through GetFilesUtils and sorts them by its default order; a null
     * listing is only logged.
     */
    private void loadFolderList(String path) throws IOException {
        List fileList = GetFilesUtils.getInstance().getSonNode(path);
        if (fileList != null) {
            Collections.sort(fileList, GetFilesUtils.getInstance().defaultOrder());
        } else {
            Log.e("demo.example", JSON.toJSONString(fileList));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载QQ File
     */
    private void loadQQFile() {
        String qqFileDir = getQQFileDir();
        // No candidate folder exists, so the refresh spinner is stopped and nothing is loaded; the
        // null check guards the bound view.
        if (qqFileDir == null) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Observable.just emits the single folder path. map does the disk work on Schedulers.io(),
        // and the subscriber touches views on the main thread, so file I/O stays off the UI
        // thread.
        Observable.just(qqFileDir)
                .map(new Func1<String, List<LocalFileBean>>() {
                    @Override
                    public List<LocalFileBean> call(String dir) {
                        File fileRoot = new File(dir);
                        List<LocalFileBean> fileList = new ArrayList<>();
                        // A missing folder yields an empty list rather than an error, which lets
                        // the adapter's empty view show.
                        if (!fileRoot.exists()) {
                            return fileList;
                        }

                        // Only direct children are scanned, with no recursion. listFiles returns
                        // null if the folder cannot be read, which gives an empty list.
                        File[] roots = fileRoot.listFiles();
                        // listFiles gives null when the folder cannot be read; that case also ends
                        // in an empty list.
                        if (roots == null) {
                            return fileList;
                        }
                        for (File file : roots) {
                            // Subfolders are skipped, and a file is kept only when its name ends
                            // with one of the seven listed lower-case extensions; endsWith is
                            // case-sensitive, so "report.PDF" is left out.
                            if (file.isFile()) {
                                String fileName = file.getName();
                                String filePath = file.getPath();
                                String modifyTime = Tools.convertTimeToStr(file.lastModified());
                                if (fileName.endsWith(".doc")
                                        || fileName.endsWith(".docx")
                                        || fileName.endsWith(".pdf")
                                        || fileName.endsWith(".xls")
                                        || fileName.endsWith(".xlsx")
                                        || fileName.endsWith(".pptx")
                                        || fileName.endsWith(".ppt")) {
                                    LocalFileBean localFileBean = new LocalFileBean();
                                    localFileBean.setFileName(fileName);
                                    localFileBean.setFilePath(filePath);
                                    localFileBean.setModifyTime(modifyTime);
                                    // The sort key is parsed back from the displayed time string
                                    // with TimeUtils rather than taken from lastModified directly.
                                    long timeMills = TimeUtils.string2Millis(modifyTime);
                                    localFileBean.setTimeMills(timeMills);
                                    fileList.add(localFileBean);
                                }
                            }
                        }
                        // Sorts newest first: with o1 at 1000 ms and o2 at 2000 ms, dValue is
                        // 1000, compare returns 1 and o1 goes after o2. Equal times return 0, and
                        // since Collections.sort is stable, such files keep their listFiles order.
                        Collections.sort(fileList, new Comparator<LocalFileBean>() {
                            @Override
                            public int compare(LocalFileBean o1, LocalFileBean o2) {
                                long dValue = o2.getTimeMills() - o1.getTimeMills();
                                if (dValue > 0) {
                                    return 1;
                                } else if (dValue == 0) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                        });
                        return fileList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalFileBean>>() {
                    @Override
                    public void call(List<LocalFileBean> list) {
                        // The new scan is appended to mFiles, while the adapter is given this
                        // scan's list as its data.
                        mFiles.addAll(list);
                        mAdapter.setNewData(list);
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures only log and show a toast with the exception message.
                        Log.e("error", throwable.getMessage());
                        showMsg("获取文件失败" + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Checks candidate folders in a fixed order, and each one that exists replaces the previous
     * choice, so the last existing candidate wins; null means none exist. For example, if both
     * /storage/emulated/0/Tencent/QQfile_recv and the Android/data QQ path exist, the Android/data
     * path is returned.
     */
    @Nullable
    private String getQQFileDir() {
        String rootDir = Environment.getExternalStorageDirectory().toString();
        String chosenDir = null;
        String upperCasePath = null;

        // When the storage root is either of these two values, the first two candidates are fixed
        // under /storage/emulated/0; otherwise they are built from rootDir.
        if (TextUtils.equals(rootDir, "/storage/emulated/0")
                || TextUtils.equals(rootDir, "/storage/sdcard1")
        ) {
            chosenDir = "/storage/emulated/0/tencent/QQfile_recv";
            upperCasePath = "/storage/emulated/0/Tencent/QQfile_recv";
        } else {
            chosenDir = rootDir + "/tencent/QQfile_recv";
            upperCasePath = rootDir + "/Tencent/QQfile_recv";
        }
        File lowerCaseDir = new File(chosenDir);
        // The lower-case folder is only a fallback: it is dropped when absent, and any later
        // existing candidate replaces it.
        if (!lowerCaseDir.exists()) {
            chosenDir = null;
        }
        File upperCaseDir = new File(upperCasePath);
        if (upperCaseDir.exists()) {
            chosenDir = upperCasePath;
        }

        String sdcardLowerCasePath = "/storage/sdcard1/tencent/QQfile_recv";
        File sdcardLowerCaseDir = new File(sdcardLowerCasePath);
        if (sdcardLowerCaseDir.exists()) {
            chosenDir = sdcardLowerCasePath;
        }
        String sdcardUpperCasePath = "/storage/sdcard1/Tencent/QQfile_recv";
        File sdcardUpperCaseDir = new File(sdcardUpperCasePath);
        if (sdcardUpperCaseDir.exists()) {
            chosenDir = sdcardUpperCasePath;
        }
        String appDataPath = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
        File appDataDir = new File(appDataPath);
        if (appDataDir.exists()) {
            chosenDir = appDataPath;
        }
        String sdcardAppDataPath = "/storage/sdcard1com.tencent.mobileqq/Tencent/QQfile_recv";
        File sdcardAppDataDir = new File(sdcardAppDataPath);
        if (sdcardAppDataDir.exists()) {
            chosenDir = sdcardAppDataPath;
        }

        Log.e("demo.example wxFileDir", String.valueOf(chosenDir));

        return chosenDir;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_wxfile_list;
    }

    /**
     * ButterKnife wires three views here: back removes this fragment, open launches QQ, and the
     * operation button shows UploadFromQQFragment on top, passing this fragment to it.
     */
    @OnClick({R.id.btn_back, R.id.tv_open, R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.tv_open:
                openQQ();
                break;
            case R.id.tv_operation:
                hideAndAddFragment(new UploadFromQQFragment(this));
                break;
        }
    }

    /**
     * 如果是leader要务，显示操作按钮
     */
    public void refreshBtnState() {
        // Exactly one of the two title-bar buttons is visible, chosen by the QQ flag read from a
        // new AppConfigBean.
        if (new AppConfigBean().isShowQQLeader()) {
            tvOperation.setVisibility(View.VISIBLE);
            tvOpenQQ.setVisibility(View.GONE);
        } else {
            tvOperation.setVisibility(View.GONE);
            tvOpenQQ.setVisibility(View.VISIBLE);
        }
    }

    private void openQQ() {
        // Any exception from looking up or starting QQ's launch intent is reported as QQ not being
        // installed.
        try {
            Intent intent = YDApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装QQ");
        }
    }
}
