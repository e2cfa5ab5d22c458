/*
 * Displays a PDF, either a local file or one fetched from the server and cached on external
 * storage. init picks the source from the is_cloud_file extra, which defaults to cloud. Cloud
 * files go through downloadPdf, which reuses a cached copy when one exists; otherwise doDownload
 * fetches the file and its success callback passes it to previewPdf. If the PDF viewer fails to
 * open a file, a dialog offers to delete the cached copy and download it again. onDestroy cancels
 * pending downloads by tag.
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
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.preview.PreviewWidget;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import okhttp3.Call;


public class PreviewActivity extends BaseActivity implements OnPageChangeListener, OnPageScrollListener {
    @BindView(R.id.tvIndicator)
    TextView tvIndicator;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.preview_widget)
    PreviewWidget previewWidget;
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progressBarWithNumber;

    @BindView(R.id.pdfView)
    PDFView pdfView;
    private String pdfUrl;
    /**
     * Subfolder of the app's external documents directory where downloads are cached. It ends with
     * a separator so file names can be appended.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";
    /**
     * Intent extra key. When the extra is absent, the file is treated as a cloud file.
     */
    public static String IS_CLOUD_FILE = "is_cloud_file";

    private static final String TBS_PLUGIN_PATH = "/YinLe/Tbs/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        try {
            init();
        } catch (Exception e) {
            Tools.makeToast(this, e.toString());
        }
    }

    private void init() throws Exception {
        String filePdfUrl = getIntent().getStringExtra("filePdfUrl");
        String fileName = getIntent().getStringExtra("fileName");
        tvTitle.setText(fileName);
        // Built even for local files, where filePdfUrl is a path and pdfUrl goes unused.
        pdfUrl = UrlsDotNet.SERVER_URL + filePdfUrl;
        if (getIntent().getBooleanExtra(IS_CLOUD_FILE, true)) {
            downloadPdf(pdfUrl, fileName);
        } else {
            // For local files the extra holds a file path. A missing file leaves the screen with
            // no document.
            File file = new File(filePdfUrl);
            if (file.exists() && file.isFile()) {
                previewPdf(file);
            }
        }
    }

    private void previewPdf(File file) {
        // Starts at the first page and reports page changes to this activity. A load failure, for
        // example from a corrupt file, passes control to the re-download dialog.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        //重新下载
                        showConfirmDialog(file);
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .load();
    }

    private void showConfirmDialog(File file) {
        new YDConfirmDialog()
                .message("该文件尚未缓存或本地缓存文件已被删除，需要重新下载，是否继续？\n建议wifi环境下下载。")
                .show(getSupportFragmentManager())
                .setDialogButtonClickListener(new YDConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public void ok() {
                        // A local file has no server copy to download again.
                        if (!getIntent().getBooleanExtra(IS_CLOUD_FILE, true)) {
                            finish();
                            return;
                        }
                        // Deleting the cached copy makes downloadPdf miss its cache and download
                        // again. A failed delete only adds a toast.
                        if (!file.delete()) {
                            Tools.makeToast(PreviewActivity.this, "加载失败,开始重新下载");
                        }
                        try {
                            // Passes pdfUrl rather than the file, so the download uses the same
                            // server address as the first attempt.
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

    private void downloadPdf(String pdfUrl, String fileName) throws Exception {
        // The cache root is the app-specific external documents directory plus DOWNLOAD_PATH. If
        // it can't be created, nothing is shown.
        File downloadDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + DOWNLOAD_PATH);
        if (!downloadDir.exists()) {
            if (!downloadDir.mkdirs()) {
                return;
            }
        }
        // Takes the name from the last slash onward, slash included. For .../docs/My File.pdf,
        // pdfName is /My File.pdf; with spaces removed, the cache file is
        // .../YinLe/Download/file/MyFile.pdf, since File collapses the doubled separator.
        String pdfName = pdfUrl.substring(pdfUrl.lastIndexOf("/"));
        //pdf文件存储路径
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + DOWNLOAD_PATH + pdfName.replace(" ", ""));
        // A cached copy is shown without any network request.
        if (file.exists() && file.isFile()) {
            previewPdf(file);
        } else {
            doDownload(downloadDir, pdfUrl, pdfName);
        }
    }

    private void doDownload(final File downloadDir, String pdfUrl, final String pdfName) throws Exception {
        pdfUrl = URLEncoder.encode(pdfUrl, "utf-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
        OkHttpUtils.get()
                .tag(this)
                .url(pdfUrl)
                .build()
                .execute(new FileCallBack(downloadDir.getPath(), pdfName.replace(" ", "")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //删除未下载完的文件
                        FileUtils.delete(downloadDir + pdfName.replace(" ", ""));
                        // An unknown host shows the no-network state, and a socket error shows a
                        // "download cancelled" message. Other exceptions only delete the partial
                        // file.
                        if (e instanceof UnknownHostException) {
                            stateLayout.showNoNetwork();
                            stateLayout.setOnStateViewClickedListener(new MultiStateLayout.OnStateViewClickedListener() {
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
                        // The progress bar is hidden only after the file has been passed to the
                        // viewer.
                        previewPdf(response);
                        progressBarWithNumber.setVisibility(View.GONE);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        Log.i("progress", "" + progress);
                        // progress is a fraction of the total; it is scaled to a percentage and
                        // truncated, so 0.429 shows as 42.
                        progressBarWithNumber.setProgress((int) (progress * 100));
                        progressBarWithNumber.setVisibility(View.VISIBLE);
                    }
                });
    }


    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer's page number is zero-based, so page 0 of 10 gives indicator arguments 1 and
        // 10. The text is kept current while the view stays hidden.
        String indicator = getString(R.string.indicator, page + 1, pageCount);
        tvIndicator.setVisibility(View.GONE);
        tvIndicator.setText(indicator);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's tagged downloads so their callbacks don't run against a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        previewWidget.release();
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        // Logs every scroll step at error level and has no other effect.
        Log.e("PreviewActivity", "onPageScrolled: page=" + page + " and positionOffSet=" + positionOffset);
    }
}
