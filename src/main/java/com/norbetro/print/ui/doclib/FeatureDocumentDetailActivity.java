/*
 * Shows one library document and lets the user preview, print or copy a download link for it.
 * fileId and filePrice come from the launching intent through handleIntent; loadDocDetail then
 * fills purchased, viewPage, filePageCount, temFileId and fileName, sets which controls are
 * visible, and starts the PDF download and render. The click handler, the PDF code and the page
 * listener all read those fields, so they depend on the detail response having arrived. Printing
 * asks the server for a printable file id and starts a QR scan, and onActivityResult uses the scan
 * result with that id to place the print order.
 */
package com.norbetro.print.ui.doclib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.donkingliang.labels.LabelsView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.article.DocBannerResp;
import com.norbetro.print.bean.article.DocDetailResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.DesUtil;
import com.norbetro.print.utils.ToastUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDHorizontalProgressBarWithNumber;
import com.norbetro.print.view.statelayout.MultiStateLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

public class FeatureDocumentDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in handleIntent: callers put the document id as a long under FILE_ID
     * and the price as a double under FILE_PRICE.
     */
    public static final String FILE_ID = "fileId";
    public static final String FILE_PRICE = "filePrice";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.print_btn)
    TextView printBtn;
    @BindView(R.id.download_btn)
    TextView downloadBtn;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.doc_banner)
    ImageView docBanner;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tvIndicator)
    TextView tvIndicator;
    @BindView(R.id.tv_feihua)
    TextView tvFeihua;
    @BindView(R.id.tv_view_page)
    TextView tvViewPage;
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progressBarWithNumber;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    @BindView(R.id.operate_layout)
    RelativeLayout operateLayout;
    @BindView(R.id.bottem_line)
    View bottemLine;

    /**
     * Document id from the intent; used in the detail, PDF and download-link requests and in
     * cached file names.
     */
    private long fileId = 0;
    private double filePrice;
    /**
     * Number of pages a non-buyer may preview; the detail handler stores 1 when the server sends
     * 0.
     */
    private int viewPage;
    /**
     * Id taken from the detail response; only the print-order request uses it, while the other
     * requests use fileId.
     */
    private int temFileId = 0;
    private String bannerTitle;
    private String jumpUrl;
    private String pdfUrl;
    /**
     * True while the preview-only PDF is shown; kept so the retry in showConfirmDialog downloads
     * the same variant.
     */
    boolean isview = false;
    /**
     * Null or 0 means not bought; any other value counts as bought and is sent as the order value
     * in printFileByOrder.
     */
    private Integer purchased;

    private String fileName;

    private int filePageCount;

    PrintPresenterImpl printPresenter;

    /**
     * Written by the printFileByOrder response and read in onActivityResult once the scan returns.
     */
    private String toPrintFileId;

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * Relative to the external storage root; every cached PDF is written to this folder.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Views must be bound before initView, because the network callbacks it starts write to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_document_detail);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The presenter is created first because the print flow calls it later; loadDocDetail runs
     * asynchronously, while loadBanner reads data already stored on the current user.
     */
    public void initView() {
        printPresenter = new PrintPresenterImpl(this);
        loadDocDetail(fileId);
        loadBanner();

    }

    public void initLabel(List<String> labelTitles) {
        labels.setLabels(labelTitles);
    }

    /**
     * One handler for four bound views; the download case builds a link rather than saving the
     * file.
     */
    @OnClick({R.id.back_btn, R.id.doc_banner,R.id.download_btn,R.id.print_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.doc_banner:
                Intent infoIntent = new Intent();
                infoIntent.putExtra("title", bannerTitle);
                infoIntent.putExtra("mUrl", jumpUrl);
                infoIntent.setClass(FeatureDocumentDetailActivity.this, WebviewActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.download_btn:
                // Two-digit year down to milliseconds, 15 digits in all; it goes into the
                // encrypted payload together with user and file ids.
                String timeStamp = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
                HashMap<String, String> params = new HashMap<>();
                params.put("fileId", fileId + "");
                params.put("fileType", "2");
                params.put("userId", YDApplication.getCurrentUser().getUserId());
                params.put("timestamp", timeStamp);

                String json = null;
                // The parameter map becomes JSON, is DES-encrypted and is then URL-encoded so it
                // can sit in a link; only the encoding step's checked exception is caught here.
                try {
                    json = JSON.toJSONString(params);
                    //des加密
                    json = DesUtil.encryptDES(json, "CHANGEME");
                    json = URLEncoder.encode(json, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The failure toast shows only when json is null; otherwise the full copy URL goes
                // to the clipboard and a dialog tells the user to paste it into a browser.
                if (json == null) {
                    ToastUtil.toast("下载链接复制失败");
                } else {
                    mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    mClipData = ClipData.newPlainText("text", Urls.getCopyFileUrl(json));
                    mClipboardManager.setPrimaryClip(mClipData);
                    YDDialogFactory.copyFileUrlSuccess(FeatureDocumentDetailActivity.this,"下载链接已复制到剪贴板,请在\n浏览器中粘贴并打开。");
                }
                break;
            // Buyers go straight to printing; others are sent to DocumentPayActivity with id,
            // price, name and fileType 1.
            case R.id.print_btn:
                if (purchased != null && purchased!=0){
                    printFileByOrder(purchased);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("fileId", fileId);
                    intent.putExtra("filePrice", filePrice);
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("fileType", 1);
                    intent.setClass(this, DocumentPayActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Sends a GET with user id, the purchased value and temFileId. When "result" is true, the
     * "data" string is parsed as JSON, its fileId is stored, and the presenter starts a scan. When
     * it is false, the server's "msg" is shown. Any parse failure shows a generic print-failure
     * toast, and network errors produce no feedback.
     */
    public void printFileByOrder(int purchased) {
        String url = Urls.getPrintDocumentOrderUrl(YDApplication.getCurrentUser().getUserId(),purchased,temFileId);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id){
                        try {
                            JSONObject object = new JSONObject(response);
                            Boolean result = object.getBoolean("result");
                            String data="";
                            // "data" is read only on success, because getString throws if the key
                            // is missing.
                            if(result){
                                data = object.getString("data");
                            }
                            if(result) {
                                JSONObject fileObj = new JSONObject(data);
                                toPrintFileId = fileObj.getString("fileId");
                                printPresenter.scanFromActivity(FeatureDocumentDetailActivity.this);
                            }else{
                                ToastUtil.toast(object.getString("msg"));
                            }
                        }catch (Exception e){
                            ToastUtil.toast("打印失败");

                        }
                    }
                });
    }

    /**
     * Missing extras default to 0, and a price of 0 is treated as a free document, so the full PDF
     * is shown.
     */
    @Override
    protected void handleIntent(Intent intent) {
        filePrice = intent.getDoubleExtra(FILE_PRICE, 0d);
        fileId = intent.getLongExtra(FILE_ID,0);
    }


    /**
     * parseActivityResult returns null for results that are not from the scanner, and those are
     * passed to super. A cancelled scan (null contents) opens MyDocumentOrderActivity and closes
     * this screen. A scanned code is sent with toPrintFileId only when AppConfig.NETISAVAILABLE is
     * true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        //开始打印
        if (result != null) {
            if (result.getContents() == null) {
                Intent intent = new Intent(this, MyDocumentOrderActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (AppConfig.NETISAVAILABLE) {
                    printPresenter.goPrintNewOrder(result.getContents(),String.valueOf(toPrintFileId));
                    finish();
                } else {
                    showMsg("服务器连接超时，请检查网络是否正常");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Request errors and a false result change nothing on screen; a successful result with no data
     * closes the screen after a toast.
     */
    public void loadDocDetail(long fileId){
        String url = Urls.getFeatureDocumentDetail(YDApplication.getCurrentUser().getUserId(),fileId);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id){
                        DocDetailResp docResp = FeatureDocumentDetailActivity.this.parseJson(response, DocDetailResp.class);
                        if (docResp != null && docResp.isResult()) {
                            DocDetailResp.DataBean dataBean = docResp.getData();
                            if (dataBean != null) {
                                tvFileName.setText(dataBean.getFileName());
                                fileName = dataBean.getFileName();
                                purchased = dataBean.getPurchased();
                                viewPage = dataBean.getViewPage() == 0 ? 1 : dataBean.getViewPage();
                                filePageCount = dataBean.getFilePageCount();
                                temFileId = dataBean.getFileId();
                                // Download and print are visible only to buyers.
                                if (purchased !=null && purchased != 0 ){
                                    downloadBtn.setVisibility(View.VISIBLE);
                                    printBtn.setVisibility(View.VISIBLE);
                                    bottemLine.setVisibility(View.VISIBLE);
                                }else{
                                    downloadBtn.setVisibility(View.GONE);
                                    printBtn.setVisibility(View.GONE);
                                    bottemLine.setVisibility(View.GONE);
                                }

                                // The price notice is hidden for buyers and for free documents, so
                                // only priced documents that have not been bought show it.
                                if((purchased !=null && purchased != 0) || filePrice==0) {
                                    tvFeihua.setVisibility(View.GONE);
                                }else {
                                    tvFeihua.setVisibility(View.VISIBLE);
                                }
                                FeatureDocumentDetailActivity.this.initLabel(docResp.getData().getRelatedTags());

                                // Any exception from starting the PDF load is shown as a toast
                                // rather than ending the callback.
                                try {
                                    initPDF();
                                } catch (Exception e) {
                                    ToastUtil.toast(e.getMessage());
                                }
                            } else {
                                ToastUtil.toast("文件不存在");
                                finish();
                            }
                        }

                    }
                });
    }

    /**
     * Chooses the full file when the document is bought, free or has viewPage 0, and the preview
     * file otherwise. For example, price 5.0, purchased null and viewPage 3 give the preview URL
     * with isview true. Both URLs pass 2 as the second argument.
     */
    private void initPDF() {
        // 处理pdf浏览.
        String viewPdfUrl;
        if ((purchased != null && purchased != 0) || viewPage == 0 || filePrice == 0) {
            isview = false;
            // 查看全部
            viewPdfUrl = Urls.getViewPdfAllFileUrl(fileId, 2);
        } else {
            isview = true;
            viewPdfUrl = Urls.getViewPdfFileUrl(fileId, 2);
        }
        Log.e("pdfUrl", viewPdfUrl);
        pdfUrl = viewPdfUrl;
        downloadPdf(viewPdfUrl,isview);
    }

    private void downloadPdf(String pdfUrl,final boolean isview) {
        if(isview){
            // 查看部分
           fileName = "view_"+fileId+ "_"+viewPage+"_" +2+fileName;
        }

        final File filePath = new File(Environment.getExternalStorageDirectory()
                .getPath() + DOWNLOAD_PATH);
        // If the folder can't be created, the method returns silently and nothing is shown.
        if (!filePath.exists()) {
            if (!filePath.mkdirs()) {
                return;
            }
        }
        final String pdfName = (isview ? fileName : fileId + "_" + fileName).replace(" ", "");
        File pdfFile = new File(Environment.getExternalStorageDirectory()
                .getPath() + DOWNLOAD_PATH + pdfName);
        // The name comes partly from server data; if it resolves outside the download folder (for
        // example through "../"), nothing is downloaded or shown.
        if (!isInsideFolder(filePath, pdfFile)) {
            return;
        }
        if (pdfFile.exists() && pdfFile.isFile()) {
            previewPdf(pdfFile);
        } else {
            OkHttpUtils
                    .get()
                    .tag(this)
                    .url(pdfUrl)
                    .build()
                    .execute(new FileCallBack(filePath.getPath(), pdfName) {
                        // The partial file is deleted so the cache check above can't pick it up
                        // later. An unknown host shows the no-network state, whose reload handler
                        // is empty, and a socket error shows a cancel message; other errors show
                        // nothing.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            FileUtils.delete(new File(filePath, pdfName).getPath());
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
                        public void onResponse(File file, int id) {
                            previewPdf(file);
                            progressBarWithNumber.setVisibility(View.GONE);
                        }

                        // progress arrives as a fraction, so 0.37 becomes 37 on the bar; the bar
                        // is hidden again in onResponse.
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            Log.i("progress", String.valueOf(progress));
                            progressBarWithNumber.setProgress((int) (progress * 100));
                            progressBarWithNumber.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Canonical paths resolve "." and ".." and links before the prefix test, and the appended
     * separator stops a sibling such as ".../file2" from matching ".../file". An I/O error counts
     * as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * page is zero-based, hence page + 1. For a priced document that hasn't been bought, reaching
     * page viewPage shows the end-of-preview toast. The counter uses filePageCount from the
     * server, not the number of pages loaded, so a preview shows, for example, "3/20".
     */
    private void previewPdf(final File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if (purchased==null ||purchased==0){
                            if(filePrice == 0){

                            }else if (page + 1 == viewPage) {
                                ToastUtil.toast("只能预览到这了！");
                            }
                        }
                        tvViewPage.setText((page + 1) + "/" + filePageCount);
                    }
                }).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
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

    /**
     * OK deletes the file and downloads again with the stored pdfUrl and isview; a failed delete
     * only triggers a toast, and the download still runs. Cancel closes the screen.
     */
    private void showConfirmDialog(final File file) {
        YDConfirmDialog ydConfirmDialog = new YDConfirmDialog();
        ydConfirmDialog.message("该文件尚未缓存或本地缓存文件已被删除，需要重新下载，是否继续？\n" +
                "建议wifi环境下下载。")
                .show(getSupportFragmentManager())
                .setDialogButtonClickListener(new YDConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public void ok() {
                        if (!file.delete()) {
                            Tools.makeToast(FeatureDocumentDetailActivity.this, "加载失败,开始重新下载");
                        }
                        try {
                            downloadPdf(pdfUrl,isview);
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


    /**
     * The banner is stored on the user as a JSON string; null, empty or the literal "null" hides
     * the banner view. Otherwise the image URL is joined to UrlsDotNet.SERVER_URL, and the title
     * and jump URL are kept for the banner click.
     */
    public void loadBanner() {
        String bannerFileUrl = YDApplication.getCurrentUser().getDocumentBanner();
        if(bannerFileUrl==null || "".equals(bannerFileUrl) || "null".equals(bannerFileUrl)) {
            docBanner.setVisibility(View.GONE);
            return;
        }
        DocBannerResp.DataBean bannerObj = parseJson(bannerFileUrl, DocBannerResp.DataBean.class);
        GlideApp.with(this)
                .load(UrlsDotNet.SERVER_URL + "/" + bannerObj.getImageUrl())
                .centerInside()
                .into(docBanner);
        bannerTitle = bannerObj.getTitle();
        jumpUrl = bannerObj.getJumpUrl();
        docBanner.setVisibility(View.VISIBLE);
    }

}
