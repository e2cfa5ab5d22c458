/*
 * Shows a server PDF inside a fragment, reusing a copy in the download directory on external
 * storage when one exists and otherwise downloading it there first. preview picks the path, and
 * failures turn into Handler messages. A local copy that fails to render is deleted and fetched
 * again, while a download error hides the progress views and shows a toast. The page indicator
 * updates on each page change, and requests tagged with this fragment are cancelled in onDestroy.
 */
package com.norbetro.print.ui.file;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.Call;

public class FilePreviewFragment extends BaseFragment {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tvIndicator)
    TextView tvIndicator;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Message codes that the handler below dispatches on.
     */
    private static final int DOWNLOAD_FAILED = -1; //下载失败
    private static final int PREVIEW_FAILED = -2; //预览失败
    /**
     * Directory under the external storage root; the local file name is the last URL path segment
     * with spaces removed.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";

    /**
     * Full file URL, SERVER_URL plus the "fileUrl" argument, kept so a failed preview can retry.
     */
    private String pdfUrl;
    /**
     * Local file last chosen by preview; PREVIEW_FAILED deletes it before retrying, so the retry
     * finds no copy and downloads.
     */
    private File file;
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Deleting first makes preview take the download branch; a freshly downloaded file
                // is loaded without an error listener, so this retry runs at most once per render
                // failure.
                case PREVIEW_FAILED: //下载预览失败
                    file.delete();
                    try {
                        preview(pdfUrl);
                    } catch (Exception e) {
                        android.os.Message message = handler.obtainMessage();
                        message.what = DOWNLOAD_FAILED;
                        handler.sendMessage(message);
                    }
                    break;
                case DOWNLOAD_FAILED://下载失败
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    Tools.makeToast(getActivity(), "下载失败	");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_preview;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Arguments must carry "fileUrl", a path relative to SERVER_URL, and "fileName" for the
        // title.
        this.pdfUrl = UrlsDotNet.SERVER_URL + getArguments().getString("fileUrl");
        String fileName = getArguments().getString("fileName");
        tvTitle.setText(fileName);
        try {
            preview(pdfUrl);
        } catch (Exception e) {
            android.os.Message message = handler.obtainMessage();
            message.what = DOWNLOAD_FAILED;
            handler.sendMessage(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        removeFragment();
    }

    class FilePageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // Pages arrive zero-based, so page 0 of 5 is shown as 1 of 5 through the indicator
            // string.
            String title = getString(R.string.indicator, page + 1, pageCount);
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText(title);
        }
    }

    private void preview(String pdfUrl) throws Exception {
        // For example, ".../files/My Doc.pdf" gives "My Doc.pdf", which is stored and looked up as
        // "MyDoc.pdf".
        String fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
        final File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
        if (!dirFile.exists()) {
            // If the directory cannot be created, preview returns silently with nothing shown.
            if (!dirFile.mkdirs()) return;
        }
        file = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH + fileName.replace(" ", ""));
        if (file.exists() && file.isFile()) {
            pdfView.fromFile(file).defaultPage(0).onPageChange(new FilePageChangeListener()).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    handler.sendEmptyMessage(PREVIEW_FAILED);
                }
            }).load();
        } else {
            //本地不存在该文件则下载
            String fileUrl = URLEncoder.encode(pdfUrl, "utf-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
            OkHttpUtils.get().tag(this).url(fileUrl).build()
                    .execute(new FileCallBack(dirFile.getPath(), fileName.replace(" ", "")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            handler.sendEmptyMessage(DOWNLOAD_FAILED);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            pdfView.fromFile(response).defaultPage(0).onPageChange(new FilePageChangeListener()).load();
                            progressBar.setVisibility(View.GONE);
                            tvProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            Log.i("progress", progress + "");
                            // Progress runs from 0 to 1, and the int cast truncates, so 0.375
                            // shows "37%"; views update only while the fragment is visible and
                            // bound.
                            if (isVisible()) {
                                final int progressInt = (int) (progress * 100);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    tvProgress.setVisibility(View.VISIBLE);
                                    tvProgress.setText(progressInt + "%");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the download that preview tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
