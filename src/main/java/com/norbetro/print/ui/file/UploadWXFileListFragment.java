/*
 * Lists the office documents found directly inside the WeChat download folder and the app's own
 * Documents folder, and lets the user send one to UploadActivity after a confirm dialog. initView
 * builds the adapter over mFiles and calls loadWXFile on first show and on each pull-to-refresh,
 * with no permission request in this class. loadWXFile clears mFiles, scans both folders on an IO
 * thread and appends each folder's newest-first list on the main thread. refreshBtnState picks
 * between the open-WeChat button and the operation button from AppConfigBean.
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

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadWXFileListFragment extends BaseFragment {

    @BindView(R.id.rv_wx_file)
    YDVerticalRecycleView rvWxFile;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_operation)
    ImageView tvOperation;

    @BindView(R.id.tv_open)
    TextView tvOpenWX;
    /**
     * Shared with the adapter as its data. loadWXFile clears it before each scan and appends each
     * folder's results to it.
     */
    private List<LocalFileBean> mFiles;
    private BaseQuickAdapter<LocalFileBean, BaseViewHolder> mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvTitle.setText("微信文件");
        mFiles = new ArrayList<>();
        (mAdapter = new BaseQuickAdapter<LocalFileBean, BaseViewHolder>(R.layout.item_local_file, mFiles) {
            @Override
            protected void convert(BaseViewHolder helper, LocalFileBean item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.tvFileName, item.getFileName());
                helper.setText(R.id.tvTime, item.getModifyTime());

                helper.getView(R.id.btnPrint).setOnClickListener(v -> new YDConfirmDialog().message("确定上传该文件？")
                        .show(getFragmentManager()).setOnDialogClickListener(() -> {
                            Intent intent = new Intent(getActivity(), UploadActivity.class);
                            intent.putExtra(UploadActivity.FILE_PATH, item.getFilePath());
                            startActivity(intent);
                        }));
            }
        }).setEmptyView(R.layout.empty_view_local_file, (ViewGroup) rvWxFile.getParent());
        rvWxFile.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvWxFile.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Refresh rescans directly, and loadWXFile stops the spinner itself.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadWXFile();
        });

        loadWXFile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        tvOpenWX.setText("打开微信");
        refreshBtnState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载微信File
     */
    private void loadWXFile() {
        String wxFileDir = getWxFileDir();
        // No WeChat folder was found, so the spinner is stopped and the method returns; the app
        // Documents folder is then not scanned either.
        if (wxFileDir == null) {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The app-specific Documents folder from getExternalFilesDir, scanned as a second source
        // after the WeChat folder.
        String appDocumentsDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        Log.e("wxDOC", appDocumentsDir);

        // Cleared before the scan so that a refresh replaces rows rather than duplicating them;
        // the subscriber then refills it.
        mFiles.clear();
        // just emits two paths, so map and the subscriber run once per folder, and each folder is
        // filtered and sorted on its own before being appended in turn. The shown list is
        // therefore the WeChat files newest-first, followed by the Documents files newest-first,
        // not one merged order.
        Observable.just(wxFileDir, appDocumentsDir)
                .map(dir -> {
                    File fileRoot = new File(dir);
                    List<LocalFileBean> fileList = new ArrayList<>();
                    if (!fileRoot.exists()) {
                        return fileList;
                    }

                    File[] roots = fileRoot.listFiles();
                    // A folder that cannot be read gives null here; like a missing folder, it
                    // yields an empty list for this source only.
                    if (roots == null) {
                        return fileList;
                    }
                    for (File file : roots) {
                        if (file.isFile()) {
                            String fileName = file.getName();
                            String filePath = file.getPath();
                            String modifyTime = Tools.convertTimeToStr(file.lastModified());
                            // Only direct files ending with one of the seven lower-case extensions
                            // are kept; endsWith is case-sensitive, so "a.DOCX" is skipped.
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
                                long timeMills = TimeUtils.string2Millis(modifyTime);
                                localFileBean.setTimeMills(timeMills);
                                fileList.add(localFileBean);
                            }
                        }
                    }
                    // Sorts descending by timeMills: with o1 at 3000 and o2 at 1000, d_value is
                    // -2000, compare returns -1, and the 3000 file comes first.
                    Collections.sort(fileList, (o1, o2) -> {
                        long d_value = o2.getTimeMills() - o1.getTimeMills();
                        if (d_value > 0) {
                            return 1;
                        } else if (d_value == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    });
                    return fileList;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mFiles.addAll(list);
                    // The adapter is given mFiles itself, so after the second emission it shows
                    // both folders' files; the spinner is already stopped after the first
                    // emission.
                    mAdapter.setNewData(mFiles);
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Errors only log and show a toast with the message.
                    Log.e("error", throwable.getMessage());
                    showMsg("获取文件失败" + throwable.getMessage());
                    throwable.printStackTrace();
                });
    }

    /**
     * Walks the candidates in a fixed order, and every existing one replaces the previous choice,
     * so the last existing candidate wins and null means none exist. The emulated Android/data
     * WeChat path is checked last, so it wins whenever it exists.
     */
    @Nullable
    private String getWxFileDir() {
        // Candidates are built from the shared external storage root, for example rootDir +
        // "/Tencent/MicroMsg/Download". The two equality checks apply only when rootDir is exactly
        // one of those roots.
        String rootDir = Environment.getExternalStorageDirectory().getPath();
        String chosenDir = null;
        String upperCasePath = null;

        if (TextUtils.equals(rootDir, "/storage/emulated/0")
                || TextUtils.equals(rootDir, "/storage/sdcard1")
        ) {
            chosenDir = "/storage/emulated/0/tencent/MicroMsg/Download";
            upperCasePath = "/storage/emulated/0/Tencent/MicroMsg/Download";
        } else {
            chosenDir = rootDir + "/tencent/MicroMsg/Download";
            upperCasePath = rootDir + "/Tencent/MicroMsg/Download";
        }
        Log.e("demo.example rootDir", rootDir + "?");

        File lowerCaseDir = new File(chosenDir);
        // The lower-case root folder is kept only if it exists, and only until a later candidate
        // is found to exist.
        if (!lowerCaseDir.exists()) {
            chosenDir = null;
        }
        File upperCaseDir = new File(upperCasePath);
        if (upperCaseDir.exists()) {
            chosenDir = upperCasePath;
        }

        String sdcardLowerCasePath = "/storage/sdcard1/tencent/MicroMsg/Download";
        File sdcardLowerCaseDir = new File(sdcardLowerCasePath);
        if (sdcardLowerCaseDir.exists()) {
            chosenDir = sdcardLowerCasePath;
        }

        String sdcardUpperCasePath = "/storage/sdcard1/Tencent/MicroMsg/Download";
        File sdcardUpperCaseDir = new File(sdcardUpperCasePath);
        if (sdcardUpperCaseDir.exists()) {
            chosenDir = sdcardUpperCasePath;
        }

        String sdcardAppDataPath = "/storage/sdcard1/com.tencent.mm/MicroMsg/Download";
        File sdcardAppDataDir = new File(sdcardAppDataPath);
        if (sdcardAppDataDir.exists()) {
            chosenDir = sdcardAppDataPath;
        }
        String appDataPath = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download";
        File appDataDir = new File(appDataPath);
        if (appDataDir.exists()) {
            chosenDir = appDataPath;
        }

        Log.e("demo.example wxDir", chosenDir + "?");
        return chosenDir;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_wxfile_list;
    }

    /**
     * Back removes this fragment, open launches WeChat, and the operation button shows
     * UploadFromWXFragment on top of this one.
     */
    @OnClick({R.id.btn_back, R.id.tv_open, R.id.tv_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.tv_open:
                openWX();
                break;
            case R.id.tv_operation:
                hideAndAddFragment(new UploadFromWXFragment(this));
                break;
        }
    }

    /**
     * 如果是leader要务，显示操作按钮
     */
    public void refreshBtnState() {
        // Exactly one of the two buttons is visible, chosen by the WeChat flag of a new
        // AppConfigBean.
        if (new AppConfigBean().isShowWXLeader()) {
            tvOperation.setVisibility(View.VISIBLE);
            tvOpenWX.setVisibility(View.GONE);
        } else {
            tvOperation.setVisibility(View.GONE);
            tvOpenWX.setVisibility(View.VISIBLE);
        }
    }

    private void openWX() {
        // Any failure to get or start WeChat's launch intent shows the not-installed toast.
        try {
            Intent intent = YDApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装微信");
        }
    }
}
