/*
 * Shows a PDF either from a local path or from a server URL built from the fileId and fileType
 * extras. Server files are saved under a fixed folder on external storage. A copy already there is
 * opened without downloading; otherwise OkHttpUtils fetches it with a progress bar and the result
 * opens in the PDFView. If the viewer fails to load a file, a confirm dialog offers to delete it
 * and download again, or closes the screen. Downloads are tagged with the activity so onDestroy
 * can cancel them.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.preview.PreviewWidget;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class NewPreviewActivity extends BaseActivity implements OnPageChangeListener , OnPageScrollListener {


    private static final String TBS_PLUGIN_PATH = "/YinLe/Tbs/";
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";
    /**
     * Intent extra key. When the extra is absent, the file is treated as a server file.
     */
    public static String IS_CLOUD_FILE = "is_cloud_file";
    @BindView(R.id.preview_widget)
    PreviewWidget previewWidget;
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progressBarWithNumber;
    @BindView(R.id.tvIndicator)
    TextView tvIndicator;

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Kept so the retry dialog can download the same URL again.
     */
    private String pdfUrl;


    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        // Any exception from init, such as an address that breaks downloadPdf, is shown as a toast
        // instead of ending the activity.
        try {
            init();
        } catch (Exception e) {
            Tools.makeToast(this, e.toString());
        }
    }

    private void init() throws Exception {
        int id = getIntent().getIntExtra("fileId", 0);
        int type = getIntent().getIntExtra("fileType", 0);
        String fileName = getIntent().getStringExtra("fileName");
        tvTitle.setText(fileName);
        // Built even when a local file is shown. Missing extras make both id and type 0.
        pdfUrl = Urls.getViewPdfFileUrl(id, type);
        Log.e("pdfUrl", pdfUrl);

        // The extra defaults to true. When it is false, the "filePdfUrl" extra holds a local path,
        // as PreviewActivity reads it, and nothing is shown if that path is not an existing file.
        boolean isDownload = getIntent().getBooleanExtra(IS_CLOUD_FILE, true);
        if (isDownload) {
            downloadPdf(pdfUrl, fileName);
        } else {
            File file = new File(getIntent().getStringExtra("filePdfUrl"));
            if (file.exists() && file.isFile()) {
                previewPdf(file);
            }
        }
    }

    private void previewPdf(final File file) {

        // Opens at the first page. Page changes go to onPageChanged, a load failure opens the
        // retry dialog for this same file, and load completion needs no action.
        pdfView.fromFile(file).defaultPage(0).onPageChange(this).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                showConfirmDialog(file);
            }
        }).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {

            }
        }).load();
    }

    private void showConfirmDialog(final File file) {
        new YDConfirmDialog()
                .message("该文件尚未缓存或本地缓存文件已被删除，需要重新下载，是否继续？\n建议wifi环境下下载。")
                .show(getSupportFragmentManager()).setDialogButtonClickListener(
                new YDConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public void ok() {
                        // A local file has no server copy to download again.
                        if (!getIntent().getBooleanExtra(IS_CLOUD_FILE, true)) {
                            finish();
                            return;
                        }
                        // downloadPdf opens any file already at its cache path instead of
                        // fetching, so the broken copy is deleted first. If the delete fails, a
                        // toast is shown and downloadPdf is still called.
                        if (!file.delete()) {
                            Tools.makeToast(NewPreviewActivity.this, "加载失败,开始重新下载");
                        }
                        try {
                            downloadPdf(pdfUrl, file.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
    }

    private void downloadPdf(String address, final String fileName) throws Exception {
        final File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() +
                DOWNLOAD_PATH);
        // If the folder neither exists nor can be made, nothing is shown and no error is reported.
        if (downloadDir.exists() || downloadDir.mkdirs()) {
            // pdfName keeps the leading slash. For an address ending in /a b.pdf it is "/a b.pdf";
            // with spaces removed the path ends in file//ab.pdf, and File reduces that to a single
            // slash. An address with no slash makes substring throw.
            final String pdfName = address.substring(address.lastIndexOf("/"));
            final File file_pdf = new File(Environment.getExternalStorageDirectory().getPath() +
                    DOWNLOAD_PATH + pdfName.replace(" ", ""));
            // A file already at this path is treated as a finished download and opened directly.
            if (file_pdf.exists() && file_pdf.isFile()) {
                previewPdf(file_pdf);
            } else {
                OkHttpUtils.get().tag(this).url(address).build()
                        .execute(new FileCallBack(downloadDir.getPath(), pdfName.replace(" ", "")) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                FileUtils.delete(downloadDir + pdfName);
                                // Only two error types give visible feedback: an unknown host
                                // shows the no-network state, and a socket error shows a cancel
                                // message. Any other error shows nothing.
                                if (e instanceof UnknownHostException) {
                                    stateLayout.showNoNetwork();
                                    stateLayout.setOnStateViewClickedListener(new
                                                                                      MultiStateLayout.OnStateViewClickedListener() {

                                        @Override
                                        public void onReload() {

                                        }

                                    });
                                } else if (e instanceof SocketException) {
                                    showMsg("取消下载");
                                }
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // The progress bar is hidden only after a successful download.
                                previewPdf(response);
                                progressBarWithNumber.setVisibility(View.GONE);
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                Log.i("progress", progress + "");
                                // progress is a fraction from 0 to 1, so 0.375 becomes 37 on the
                                // bar. The bar is made visible on every update.
                                progressBarWithNumber.setProgress((int) (progress * 100));
                                progressBarWithNumber.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages are zero-based, so page 0 of 12 is formatted with 1 and 12. The text is
        // kept current even though the indicator stays hidden.
        String indicator = getString(R.string.indicator, page + 1, pageCount);
        tvIndicator.setVisibility(View.GONE);
        tvIndicator.setText(indicator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with this activity in downloadPdf.
        OkHttpUtils.getInstance().cancelTag(this);
        previewWidget.release();
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        Log.e("PreviewActivity", "onPageScrolled: page="+page+" and positionOffSet="+positionOffset);
    }
}
