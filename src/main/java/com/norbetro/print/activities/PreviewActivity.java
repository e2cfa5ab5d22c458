/*
 * Shows a PDF named by the launching intent, downloading it first unless a file with the same name
 * is already in the app's folder on external storage. onCreate builds the full URL and starts
 * FilePreviewThread, which runs preview off the UI thread. preview either signals success at once
 * for a stored file or hands the download to DownloadUtils with downloadListener. Every outcome
 * reaches the views only through handler, which loads the file into pdfView, shows progress, or
 * hides it with a toast. preview sets the shared file field before any message about that file is
 * sent.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.norbetro.print.network.DownloadUtils;

import java.io.File;
import java.net.URLEncoder;

/**
 * PDF文件预览
 * <br>Package com.norbetro.print.activities
 * <p>
 */

public class PreviewActivity extends Activity implements OnPageChangeListener,View.OnClickListener {

    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";
    private static final int DOWNLOAD_SUCCESS = 0;//下载完成
    private static final int DOWNLOADING = 1;//正在下载
    private static final int DOWNLOAD_FAILED = -1;//下载失败
    private String pdfUrl;
    PDFView pdfView;
    File file;
    private TextView tvIndicator;
    ProgressBar progressBar;
    TextView tvProgress;
    protected int currentProgress;
    /**
     * Built while the activity is constructed, so it handles messages on the UI thread's looper;
     * the worker thread only posts codes here. DOWNLOADING messages carry no value, so the text
     * shows whatever currentProgress holds when the message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    pdfView.fromFile(file)
                            .defaultPage(1)
                            .onPageChange(PreviewActivity.this)
                            .load();
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    break;
                case DOWNLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(currentProgress+"%");
                    break;
                case DOWNLOAD_FAILED:
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"下载失败\t",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        progressBar= findViewById(R.id.progressBar);
        tvProgress= findViewById(R.id.tvProgress);
        pdfView= findViewById(R.id.pdfView);
        tvIndicator= findViewById(R.id.tvIndicator);
        TextView tvTitle= findViewById(R.id.tvTitle);
        ImageButton btnBack= findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        Intent intent=getIntent();
        // The extra is a path appended to a fixed server prefix; if the extra is missing, the text
        // null is appended.
        this.pdfUrl="http://203.0.113.10"+intent.getStringExtra("filePdfUrl");
        String fileName=intent.getStringExtra("fileName");
        tvTitle.setText(fileName);
        //开启文件预览线程
        new FilePreviewThread().start();
    }

    /**
     * 在线文件预览
     * @param url 文件url
     * @throws Exception
     */
    private void preview(String url) throws Exception {
        String pdfFileName;
        // The name is everything after the last slash: for .../docs/My File.pdf it is My File.pdf,
        // saved as MyFile.pdf once spaces are removed. With no slash, lastIndexOf gives -1 and the
        // whole URL is kept.
        int startIndex=url.lastIndexOf(("/"));
        pdfFileName=url.substring(startIndex+1);
        File fileDir = new File(Environment.getExternalStorageDirectory()
                .getPath() + DOWNLOAD_PATH);
        if (!fileDir.exists()) {
            // If the folder cannot be made, preview returns without sending any message, so the
            // screen keeps its current state.
            if (!fileDir.mkdirs()) {
                return;
            }
        }
        file = new File(Environment.getExternalStorageDirectory()
                .getPath() + DOWNLOAD_PATH + pdfFileName.replace(" ", ""));
        // An existing file is reused on its name alone, with no check of its contents or size.
        if (file.exists()&&file.isFile()) {
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }else {
           DownloadUtils.download(URLEncoder.encode(url, "utf-8")
                            .replaceAll("\\+", "%20")
                            .replaceAll("%3A", ":").replaceAll("%2F", "/"),
                    file, false, downloadListener);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Fills the indicator string resource with the page and page count reported by pdfView,
        // and makes the indicator visible on each call.
        String indicator=getString(R.string.indicator,page,pageCount);
        tvIndicator.setVisibility(View.VISIBLE);
        tvIndicator.setText(indicator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    class FilePreviewThread extends Thread {
        @Override
        public void run() {
            try {
                preview(pdfUrl);
            } catch (Exception e) {
                Message message = handler.obtainMessage();
                // Any exception from preview shows the failure toast.
                message.what = DOWNLOAD_FAILED;
                handler.sendMessage(message);
                Log.e("PreviewActivity", e.toString());
            }
        }
    }

    private DownloadUtils.DownloadListener downloadListener=new DownloadUtils.DownloadListener() {

        @Override
        public void downloading(int progress) {
            currentProgress=progress;
            Message message = handler.obtainMessage();
            message.what = DOWNLOADING;
            handler.sendMessage(message);
        }

        @Override
        public void downloaded() {
            Message message = handler.obtainMessage();
            // The callback carries no status, so success is judged by whether the target file now
            // exists.
            if (file.exists()&&file.isFile()) {
                message.what = DOWNLOAD_SUCCESS;
            } else {
                message.what = DOWNLOAD_FAILED;
            }
            handler.sendMessage(message);
        }
    };
}
