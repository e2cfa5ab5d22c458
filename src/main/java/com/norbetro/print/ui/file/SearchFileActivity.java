/*
 * Lets the user search their cloud files by keyword, list the matches, and preview, print, share
 * or delete one of them. Pressing the keyboard's search action calls refreshData, which fetches
 * the matches and refills mCloudFile, the list that the adapter and every click handler index by
 * position. Printing stores the tapped row in mFileBean and starts a QR scan through the
 * presenter, and onActivityResult later sends the scanned contents with that row's file id, so the
 * scan depends on mFileBean being set first. Deleting records the position in mPosition and
 * removes that row only after the server replies with ret 1.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.CloudFileBean;
import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDShareFileDialog;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchFileActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * ButterKnife fills these views in onCreate, so they are null until bind runs.
     */
    @BindView(R.id.ed_search_file)
    WithDelEditText edSearchFile;
    @BindView(R.id.swipe_target)
    YDRecyclerView rvFiles;
    private BaseQuickAdapter<CloudFileBean.DataBean.RowsBean, BaseViewHolder> mBaseAdapter;
    /**
     * Backing list for the adapter; click positions are looked up here, so it must stay in step
     * with what is on screen.
     */
    private List<CloudFileBean.DataBean.RowsBean> mCloudFile;
    private PrintPresenterImpl mPresenter;
    /**
     * Read once in init and used for deletes, while refreshData asks YDApplication for the current
     * user again on each search.
     */
    private String mUserId;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_file);
        // Binding has to follow setContentView and come before init, because init uses
        // edSearchFile and rvFiles right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPresenter = new PrintPresenterImpl(this);
        mUserId = YDApplication.getCurrentUser().getUserId();
        mCloudFile = new ArrayList<>();
        // The activity handles the keyboard's action key itself in onEditorAction.
        edSearchFile.setOnEditorActionListener(this);
        // The adapter starts on the still-empty mCloudFile, so nothing shows until a search
        // succeeds; convert fills one row per RowsBean.
        mBaseAdapter = new BaseQuickAdapter<CloudFileBean.DataBean.RowsBean, BaseViewHolder>(R.layout.my_files_list_item, mCloudFile) {
            @Override
            protected void convert(BaseViewHolder helper, CloudFileBean.DataBean.RowsBean item) {
                helper.setText(R.id.tv_my_file_name, item.getFileName());
                helper.setText(R.id.tv_origin_name, item.getOriginalName());
                helper.setText(R.id.tv_create_time, item.getCreateTime());
                ImageView imageView = helper.getView(R.id.imgFileIcon);
                FileUtil.showFileIcons(item.getFileName(), imageView);
                // Registering these child ids is what routes print and share taps to
                // onItemChildClick instead of onItemClick.
                helper.addOnClickListener(R.id.img_btn_print)
                        .addOnClickListener(R.id.img_btn_share);
                helper.setVisible(R.id.cb_file, false);
                helper.setVisible(R.id.tv_error_msg, false);
                helper.setVisible(R.id.tv_scan, false);
                helper.setVisible(R.id.tv_is_resume, item.getIsjl() == 1);
                // In this adapter library setVisible switches between VISIBLE and INVISIBLE, while
                // setGone switches between VISIBLE and GONE, so these calls override the ones
                // above and hidden views take no space; the resume tag stays visible only when
                // isjl equals 1.
                helper.setGone(R.id.cb_file, false);
                helper.setGone(R.id.tv_error_msg, false);
                helper.setGone(R.id.tv_scan, false);
                helper.setGone(R.id.tv_is_resume, item.getIsjl() == 1);
            }
        };
        rvFiles.setAdapter(mBaseAdapter);
        rvFiles.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or past the list size are ignored, so a tap outside the data rows
                // starts nothing.
                if (position < mCloudFile.size()) {
                    String filePdfUrl = mCloudFile.get(position).getFilePdfUrl();
                    String fileName = mCloudFile.get(position).getFileName();
                    // The preview screen receives only the row's PDF URL and file name as extras.
                    Intent intent = new Intent(SearchFileActivity.this, PreviewActivity.class);
                    intent.putExtra("filePdfUrl", filePdfUrl);
                    intent.putExtra("fileName", fileName);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is deleted on long press itself; deleteFile runs only when the user
                // confirms in the dialog.
                new YDConfirmDialog()
                        .message("确定删除文件" + mCloudFile.get(position).getFileName() + "?")
                        .show(getSupportFragmentManager())
                        .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                deleteFile(position);
                            }
                        });
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_btn_print:
                        // The row is kept in a field because the scan result comes back later in
                        // onActivityResult, which reads mFileBean for the file id.
                        mFileBean = mCloudFile.get(position);
                        mPresenter.scanFromActivity(SearchFileActivity.this);
                        break;
                    case R.id.img_btn_share:
                        if (position >= mCloudFile.size()) return;
                        // The share dialog works on a FileBean, so the row's numeric id is turned
                        // into a string and copied over with its name and URL.
                        FileBean shareFile = new FileBean();
                        shareFile.setFileId(String.valueOf(mCloudFile.get(position).getFileId()));
                        shareFile.setFileName(mCloudFile.get(position).getFileName());
                        shareFile.setFileUrl(mCloudFile.get(position).getFileUrl());
                        new YDShareFileDialog(SearchFileActivity.this).file(shareFile).show();
                        break;
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * The back button just closes the screen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query, but true is returned for every action, so the
        // editor never handles any of them itself.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            refreshData(edSearchFile.getText().toString());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled, and nothing is sent.
            if (result.getContents() != null) {//已识别到二维码信息
                if (AppConfig.NETISAVAILABLE) {
                    // The scanned text and the file id of the row chosen before scanning are
                    // handed to the presenter to place the print order.
                    mPresenter.goPrintNewOrder(result.getContents(), String.valueOf(mFileBean.getFileId()));
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshData(String keyword) {
        // The current user's id, the keyword, 0 and Integer.MAX_VALUE all go into the search URL.
        String searchUrl = UrlsDotNet.getSearchFileUrl(YDApplication.getCurrentUser().getUserId(), keyword
                , 0, Integer.MAX_VALUE);
        OkHttpUtils.get().tag(this).url(searchUrl)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CloudFileBean jsonBean = parseJson(response, CloudFileBean.class);
                if (null != jsonBean) {
                    // Only a reply with ret 1 replaces the list; any other reply leaves the
                    // previous results in place.
                    if (jsonBean.getRet() == 1) {
                        List<CloudFileBean.DataBean.RowsBean> rows = jsonBean.getData().getRows();
                        // Clearing and refilling keeps the same list object that the click
                        // handlers read, so positions line up with the rows just shown.
                        mCloudFile.clear();
                        mCloudFile.addAll(rows);
                        mBaseAdapter.setNewData(rows);
                        // The empty layout is attached to the recycler view's parent and appears
                        // when the search returns no rows.
                        mBaseAdapter.setEmptyView(R.layout.empty_view_search_files, (ViewGroup) rvFiles.getParent());
                    }
                }

            }

        });
    }

    /**
     * Set by the print button before scanning and read when the scan result arrives.
     */
    private CloudFileBean.DataBean.RowsBean mFileBean;
    /**
     * Holds the row being deleted until the server replies, because the callback runs after
     * deleteFile returns.
     */
    private int mPosition;

    private void deleteFile(int position) {
        mPosition = position;
        // The file id goes in as a ready-made "&fileid=" query fragment together with the user id
        // from init.
        String url = UrlsDotNet.getDeleteFileUrl("&fileid=" + String.valueOf(mCloudFile.get(position).getFileId()), mUserId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DotNetResponse bean = parseJson(response, DotNetResponse.class);
                // The size check stops remove from throwing if the list shrank before the reply
                // came; remove takes the index, so the row at mPosition is dropped.
                if (bean != null && bean.getRet() == 1 && mPosition < mCloudFile.size()) {
                    mCloudFile.remove(mPosition);
                    Tools.makeToast(SearchFileActivity.this, R.string.delete_success);
                    // After a delete the adapter is pointed at mCloudFile itself, so both refer to
                    // the same list again.
                    mBaseAdapter.setNewData(mCloudFile);
                } else {
                    Tools.makeToast(SearchFileActivity.this, R.string.can_not_delete);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
