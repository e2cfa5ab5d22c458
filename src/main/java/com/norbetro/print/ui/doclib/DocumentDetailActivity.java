/*
 * Shows one library document: it fetches the document's details, shows a price-dependent action
 * bar, and renders a cached or freshly downloaded PDF (either a preview or the full file).
 * loadDocDetail fills the purchase fields (purchased, filePrice, relationId, viewPage) that
 * onViewClicked, initPDF and previewPdf read later, so nothing that depends on them works until
 * its response arrives. Printing a bought document chains printFileByOrder, a barcode scan and
 * onActivityResult, with toPrintFileId carried between them. The PDF path runs initPDF, then a
 * permission check, then downloadPdf and previewPdf. A failed render loops back through
 * showConfirmDialog to a fresh download.
 */
package com.norbetro.print.ui.doclib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.donkingliang.labels.LabelsView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.CreateDocumentOrderResponse;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.bean.article.DocBannerResp;
import com.norbetro.print.bean.article.DocDetailResp;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.glide.GlideApp;
import com.norbetro.print.presenter.impl.PrintPresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.common.YDDialogFactory;
import com.norbetro.print.utils.DesUtil;
import com.norbetro.print.utils.PermissionUtil;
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

public class DocumentDetailActivity extends BaseActivity {

    /**
     * Intent extra key read by handleIntent as a long; a missing extra leaves fileId at 0.
     */
    public static final String FILE_ID = "fileId";

    /**
     * Appended to the external storage root; both the download directory and the cached PDF path
     * in downloadPdf are built from it.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";

    @BindView(R.id.print_btn)
    RelativeLayout printBtn;

    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.fenxiang_btn)
    ImageView fenxiangBtn;

    @BindView(R.id.shoucang_btn)
    ImageView shoucangBtn;

    @BindView(R.id.download_btn)
    TextView downloadBtn;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_file_name)
    TextView tvFileName;

    @BindView(R.id.file_price)
    TextView tvFilePrice;

    @BindView(R.id.tv_vest)
    TextView tvVest;

    @BindView(R.id.doc_banner)
    ImageView docBanner;

    @BindView(R.id.labels)
    LabelsView labels;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.cmb_img)
    ImageView cmbImg;
    @BindView(R.id.tv_yifengou)
    TextView tvYifengou;
    @BindView(R.id.tv_shu)
    TextView tvShu;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    @BindView(R.id.tvIndicator)
    TextView tvIndicator;

    @BindView(R.id.tv_feihua)
    TextView tvFeihua;

    @BindView(R.id.tv_view_page)
    TextView tvViewPage;

    /**
     * Banner title and target URL filled by loadBanner and passed to WebviewActivity when the
     * banner is tapped.
     */
    private String bannerTitle;
    private String jumpUrl;
    /**
     * The URL and mode chosen by initPDF, kept in fields so the permission callback and the
     * re-download dialog can repeat the same download later.
     */
    private String pdfUrl;
    private boolean isview;

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    @BindView(R.id.progress)
    YDHorizontalProgressBarWithNumber progressBarWithNumber;
    private String fileName;
    private double filePrice;
    /**
     * Null means the document is not collected; otherwise it holds the id sent to the uncollect
     * URL and selects the filled collect icon.
     */
    private Integer relationId;
    /**
     * Null or 0 means not bought; any other value marks the document as bought and is passed to
     * printFileByOrder.
     */
    private Integer purchased;
    /**
     * Set by printFileByOrder before the scanner starts and read in onActivityResult once a code
     * has been scanned.
     */
    private String toPrintFileId;

    private final int MIN_ANIMATION_DELAY = 500;

    @Override
    protected void handleIntent(Intent data) {
        // A missing extra gives 0, which loadDocDetail then sends to the server unchanged.
        fileId = data.getLongExtra(FILE_ID, 0);

    }


    /**
     * Number of pages a non-buyer may preview; loadDocDetail turns a server value of 0 into 1, so
     * it is at least 1 once details have loaded.
     */
    private int viewPage;

    private long fileId = 0;
    PrintPresenterImpl printPresenter;
    /**
     * Total page count of the whole file, used as the denominator of the page indicator even when
     * only a preview is shown.
     */
    private int filePageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        // Views must be bound before initView, because loadBanner touches docBanner right away and
        // the network callbacks update bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        printPresenter = new PrintPresenterImpl(this);
        // Detail loading and banner display are independent; the banner comes from data already
        // cached on the current user, not from this request.
        loadDocDetail(fileId);
        loadBanner();
    }

    public void initLabel(List<String> relatedTags) {
        labels.setLabels(relatedTags);
    }

    @OnClick({R.id.back_btn, R.id.print_btn, R.id.shoucang_btn, R.id.doc_banner, R.id.download_btn, R.id.fenxiang_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.print_btn:
                // Three outcomes: a bought document goes straight to printing; a paid document for
                // a non-VIP opens DocumentPayActivity; a free document, or a paid one for a VIP,
                // creates an order at once. For example, a price of 3.5 opens the payment screen
                // for a regular user but calls gotoCreateOrder for a VIP.
                if (purchased != null && purchased != 0) {
                    printFileByOrder(purchased);
                } else {
                    UserBean userBean = YDApplication.getCurrentUser();
                    boolean isVip = userBean.isVip();

                    if (filePrice != 0 && !isVip) {
                        Intent intent = new Intent();
                        intent.putExtra("fileId", fileId);
                        intent.putExtra("filePrice", filePrice);
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("fileType", 1);
                        intent.setClass(this, DocumentPayActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        gotoCreateOrder();
                    }
                }
                break;
            case R.id.doc_banner:
                Intent intent = new Intent(DocumentDetailActivity.this, WebviewActivity.class);
                intent.putExtra("title", bannerTitle);
                intent.putExtra("mUrl", jumpUrl);
                startActivity(intent);
                break;
            case R.id.shoucang_btn:
                collectFile();
                break;
            case R.id.download_btn:
                // Millisecond timestamp of 15 digits, so two requests in the same second still get
                // different parameters.
                String pattern = "yyMMddHHmmssSSS";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                String timestamp = simpleDateFormat.format(new Date());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("fileId", fileId + "");
                hashMap.put("fileType", "1");
                hashMap.put("userId", YDApplication.getCurrentUser().getUserId());
                hashMap.put("timestamp", timestamp);
                String encryptedParams = null;
                try {
                    String json = JSON.toJSONString(hashMap);
                    // The JSON of the four parameters is DES-encrypted with a fixed key and then
                    // URL-encoded so it can be placed in the copied link.
                    String desString = DesUtil.encryptDES(json, "CHANGEME");
                    encryptedParams = URLEncoder.encode(desString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only an encoding failure leaves this null; the return leaves onViewClicked
                // without touching the clipboard.
                if (encryptedParams == null) {
                    ToastUtil.toast("下载链接复制失败");
                    return;
                }
                //获取剪贴板管理器：
                mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                mClipData = ClipData.newPlainText("text", Urls.getCopyFileUrl(encryptedParams));
                // 将ClipData内容放到系统剪贴板里。
                mClipboardManager.setPrimaryClip(mClipData);
                YDDialogFactory.copyFileUrlSuccess(this, "下载链接已复制到剪贴板,请在\n浏览器中粘贴并打开。");
                break;
            case R.id.fenxiang_btn:
                ToastUtil.toast("分享");
                break;
        }
    }

    /**
     * Asks the server for a print order for a bought document; on success it stores the returned
     * fileId and opens the barcode scanner, whose result comes back in onActivityResult.
     */
    public void printFileByOrder(int purchased) {
        String userId = YDApplication.getCurrentUser().getUserId();
        String url = Urls.getPrintDocumentOrderUrl(userId, purchased, fileId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean result = jsonObject.getBoolean("result");

                    // The data field is read only on success, and as a string that is parsed again
                    // as its own JSON object.
                    String data = "";
                    if (result == true) {
                        data = jsonObject.getString("data");

                    }
                    if (result == true) {
                        JSONObject dataObject = new JSONObject(data);
                        toPrintFileId = dataObject.getString("fileId");

                        printPresenter.scanFromActivity(DocumentDetailActivity.this);

                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.toast(msg);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("打印失败");
                }


            }
        });
    }

    /**
     * Toggles the collected state: with no relationId it calls the collect URL, otherwise the
     * uncollect URL with the stored relationId.
     */
    private void collectFile() {
        String userId = YDApplication.getCurrentUser().getUserId();

        String url;
        if (relationId == null) {
            url = Urls.getCollectFileUrl(userId, fileId);
        } else {
            url = Urls.getUnCollectFileUrl(userId, relationId);
        }
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                com.alibaba.fastjson.JSONObject jsonObject = parseJson(response, com.alibaba.fastjson.JSONObject.class);
                if (jsonObject != null && jsonObject.getBoolean("result")) {
                    ToastUtil.toast("收藏成功");
                    // relationId takes whatever integer the server returns in data, and
                    // refreshCollectButton draws the icon from it, so a null value shows the
                    // not-collected icon.
                    relationId = jsonObject.getInteger("data");
                    refreshCollectButton();
                } else if (jsonObject != null) {
                    ToastUtil.toast(jsonObject.getString("msg"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // parseActivityResult returns null for requests that did not come from the scanner, and
        // those fall through to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was left without a code; the user is sent to the order
            // list and this screen closes.
            if (result.getContents() == null) {
                Intent intent = new Intent(this, MyDocumentOrderActivity.class);
                startActivity(intent);
                finish();

            } else {
                if (AppConfig.NETISAVAILABLE) {
                    // The scanned text and the fileId stored by printFileByOrder go together to
                    // the presenter; the network flag is checked first so nothing is sent while
                    // offline.
                    printPresenter.goPrintNewOrder(result.getContents(), String.valueOf(toPrintFileId));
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
     * Fetches the document and sets every purchase-related field before the PDF is started, since
     * initPDF and the page-change listener depend on them.
     */
    public void loadDocDetail(long fileId) {

        UserBean userBean = YDApplication.getCurrentUser();


        String userId = userBean.getUserId();
        String url = Urls.getDocDetail(userId, fileId);
        // VIP status is read once, here, before the request; the response handler uses this
        // snapshot.
        boolean vip = userBean.isVip();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                DocDetailResp resp = parseJson(response, DocDetailResp.class);
                if (resp != null && resp.isResult()) {
                    DocDetailResp.DataBean data = resp.getData();
                    if (data != null) {
                        tvFileName.setText(data.getFileName());
                        // A price of 0 is shown as FREE; any other price gets a currency sign in
                        // front, for example 3.5 shows as ￥3.5.
                        tvFilePrice.setText(data.getFilePrice() == 0 ? "FREE" : "￥" + data.getFilePrice());
                        fileName = data.getFileName();
                        filePrice = data.getFilePrice();
                        relationId = data.getRelationId();
                        purchased = data.getPurchased();
                        viewPage = data.getViewPage() == 0 ? 1 : data.getViewPage();
                        filePageCount = data.getFilePageCount();
                        tvViewPage.setText("1/" + filePageCount);
                        tvVest.setText(data.getVestName() + " " + data.getSchoolName());
                        refreshCollectButton();

                        // The button layout has three shapes: free and not bought, paid and not
                        // bought (split by VIP), and bought. Free, non-VIP paid and bought all
                        // give the print label 21dp side margins; only the VIP case keeps its
                        // layout and shows the extra views beside it.
                        if (purchased == null || purchased == 0) {
                            if (data.getFilePrice() == 0) {  //免费
                                downloadBtn.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
                                layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
                                tvPrint.setLayoutParams(layoutParams);
                                tvPrint.setText("免费获取文档");

                            } else {
                                downloadBtn.setVisibility(View.GONE);

                                if (vip) {    //vip
                                    cmbImg.setVisibility(View.VISIBLE);
                                    tvYifengou.setVisibility(View.VISIBLE);
                                    tvShu.setVisibility(View.VISIBLE);
                                    tvPrint.setText("免费获取文档");
                                } else {  //普通用户
                                    cmbImg.setVisibility(View.GONE);
                                    tvYifengou.setVisibility(View.GONE);
                                    tvShu.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
                                    layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
                                    tvPrint.setLayoutParams(layoutParams);
                                    tvPrint.setText("获取文档");
                                }

                            }

                        } else {
                            downloadBtn.setVisibility(View.VISIBLE);
                            tvFilePrice.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tvPrint.getLayoutParams());
                            layoutParams.setMargins(ConvertUtils.dp2px(21), 0, ConvertUtils.dp2px(21), 0);
                            tvPrint.setLayoutParams(layoutParams);
                            tvPrint.setText("打印文档");
                        }
                        // The extra notice is hidden when the document is bought or free, so it is
                        // shown only for paid, unbought documents.
                        if (purchased != null && purchased != 0 || filePrice == 0) {

                            tvFeihua.setVisibility(View.GONE);
                        } else {
                            tvFeihua.setVisibility(View.VISIBLE);
                        }
                        initLabel(resp.getData().getRelatedTags());
                        // Any exception from starting the PDF is shown as a toast carrying its
                        // message instead of reaching the network callback.
                        try {
                            initPDF();
                        } catch (Exception e) {
                            ToastUtil.toast(e.getMessage());
                        }

                    } else {
                        // A successful response without data means the document does not exist, so
                        // the screen closes; a failed or unparsable response changes nothing.
                        ToastUtil.toast("文件不存在");
                        finish();
                    }
                }
            }
        });
    }

    private void refreshCollectButton() {
        shoucangBtn.setImageDrawable(AppCompatResources.getDrawable(this, relationId == null ? R.drawable.shoucang : R.drawable.yishoucang));
    }

    private void initPDF() {

        // Bought or free documents load the full file with isview false; otherwise only the
        // preview URL is used with isview true.
        if (purchased != null && purchased != 0 || viewPage == 0 || filePrice == 0) {
            isview = false;
            pdfUrl = Urls.getViewPdfAllFileUrl(fileId, 1);
        } else {
            isview = true;
            pdfUrl = Urls.getViewPdfFileUrl(fileId, 1);
        }

        Log.e("pdfUrl", pdfUrl);

        // Without file permission nothing is downloaded here; onRequestPermissionsResult starts
        // the download once the request returns.
        if (PermissionUtil.checkFilePermission(this))
            downloadPdf(pdfUrl, isview);
    }

    private void downloadPdf(String url, boolean isview) {


        // Preview and full copies get separate cache names, and the preview name includes
        // viewPage. For fileId 42, viewPage 3 and name "My Notes.pdf" this gives
        // "view_42_3_1MyNotes.pdf" or "42_MyNotes.pdf" once spaces are removed.
        String fileName = isview ? "view_" + fileId + "_" + viewPage + "_" + 1 + this.fileName : fileId + "_" + this.fileName;

        final File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
        if (!downloadDir.exists()) {
            // If the directory cannot be created the method returns silently, leaving the page
            // without a PDF.
            if (!downloadDir.mkdirs()) {
                return;
            }
        }
        fileName = fileName.replace(" ", "");
        final File pdfFile = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH + fileName);
        // The name comes from server data; a name that resolves outside the download directory,
        // for example through "../" segments, is not written or opened.
        if (!isInsideDir(downloadDir, pdfFile)) {
            return;
        }
        // A file already cached under the same name is opened with no network request, so a
        // re-download needs that file to be deleted first.
        if (pdfFile.exists() && pdfFile.isFile()) {
            previewPdf(pdfFile);
        } else {


            String finalFileName = fileName;
            OkHttpUtils.get().tag(this).url(url).build().execute(new FileCallBack(downloadDir.getPath(), finalFileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The partly written file is removed so that a later call does not mistake it
                    // for a complete cached copy.
                    FileUtils.delete(downloadDir.getPath() + File.separator + finalFileName);
                    if (e instanceof UnknownHostException) {
                        stateLayout.showNoNetwork();
                        stateLayout.setOnStateViewClickedListener(() -> {

                        });
                    } else {
                        if (e instanceof SocketException) {
                            showMsg("取消下载");
                        }
                    }

                }

                @Override
                public void onResponse(File response, int id) {
                    previewPdf(response);
                    progressBarWithNumber.setVisibility(View.GONE);


                }

                @Override
                public void inProgress(float progress, long total, int id) {

                    Log.i("progress", progress + "");
                    // The fraction is scaled to a percentage, so 0.37 shows as 37.
                    progressBarWithNumber.setProgress((int) (progress * 100));
                    progressBarWithNumber.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Compares canonical paths so that "." and ".." segments and links are resolved first. The
     * trailing separator stops a sibling with a longer name from passing: for directory /a/file,
     * the path /a/file2/x does not start with "/a/file/". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionResult", grantResults.toString());
        switch (requestCode) {
            // Only the file-permission request code leads anywhere; it repeats the download with
            // the pdfUrl and isview that initPDF stored.
            case PermissionUtil.PERMISSION_FILE_REQUEST_CODE:
                downloadPdf(pdfUrl, isview);
                break;
        }
    }

    /**
     * Opens the file at the first page; page numbers from the viewer start at 0, so page + 1 is
     * the page shown to the user.
     */
    private void previewPdf(File file) {
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange((page, pageCount) -> {
                    // For a paid, unbought document the toast appears on reaching the last preview
                    // page; with viewPage 3 it fires when page is 2.
                    if ((purchased == null || purchased == 0) && filePrice != 0 && page + 1 == viewPage) {
                        ToastUtil.toast("只能预览到这了！");
                    }
                    tvViewPage.setText((page + 1) + "/" + filePageCount);
                })
                .onError(throwable -> {
                    // A file that fails to render is treated as a bad cache entry, and the user is
                    // asked whether to download it again.
                    showConfirmDialog(file);
                })
                .onLoad(nbPages -> {
                })
                .load();
    }

    private void showConfirmDialog(File pdfFile) {

        YDConfirmDialog ydConfirmDialog = new YDConfirmDialog();
        ydConfirmDialog.message("该文件尚未缓存或本地缓存文件已被删除，需要重新下载，是否继续？\n建议wifi环境下下载。")
                .show(getSupportFragmentManager())
                .setDialogButtonClickListener(
                        new YDConfirmDialog.DialogButtonClickListener() {
                            @Override
                            public void ok() {
                                // Deleting first matters because downloadPdf reuses any existing
                                // file; if the delete fails, the toast appears and downloadPdf
                                // opens the same file again.
                                if (!pdfFile.delete())
                                    Tools.makeToast(DocumentDetailActivity.this, "加载失败,开始重新下载");
                                try {
                                    //下载
                                    downloadPdf(pdfUrl, isview);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void cancel() {
                                // Declining the re-download closes the screen rather than leaving
                                // it without a document.
                                finish();
                            }
                        });

    }


    /**
     * Reads the banner JSON cached on the current user; a null value, an empty string or the text
     * "null" hides the banner.
     */
    public void loadBanner() {
        String bannerJson = YDApplication.getCurrentUser().getDocumentBanner();
        if (bannerJson == null || "".equals(bannerJson) || "null".equals(bannerJson)) {
            docBanner.setVisibility(View.GONE);
            return;
        }
        DocBannerResp.DataBean data = parseJson(bannerJson, DocBannerResp.DataBean.class);
        // The image URL is the server root joined with the stored relative path by a single slash.
        GlideApp.with(this).load(UrlsDotNet.SERVER_URL + "/" + data.getImageUrl()).centerInside().into(docBanner);
        bannerTitle = data.getTitle();
        jumpUrl = data.getJumpUrl();
        docBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Creates an order directly, with no payment step; onViewClicked uses it only for free
     * documents or VIP users.
     */
    private void gotoCreateOrder() {
        UserBean user = YDApplication.getCurrentUser();

        String userId = user.getUserId();
        String schoolId = user.getLibrarySchoolId();
        String url = Urls.gotoBuyDocument(userId, fileId, 0, filePrice, filePrice, 1, schoolId);

        // The progress indicator is shown before the request and hidden in both the error and
        // response callbacks.
        showProgress();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CreateDocumentOrderResponse orderResponse = parseJson(response, CreateDocumentOrderResponse.class);
                // On success the user is taken to the order list and this screen closes; on
                // failure they stay here with a message.
                if (orderResponse.isResult()) {

                    showMsg("购买成功");
                    Intent intent = new Intent();
                    intent.setClass(DocumentDetailActivity.this, MyDocumentOrderActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showMsg("购买失败");
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
