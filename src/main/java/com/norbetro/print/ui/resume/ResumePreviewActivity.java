/*
 * Previews a resume or resume template as a PDF and offers actions on it. The Serializable "data"
 * extra sets either mResumeModel (a template, whose first file is used) or mResume (a user
 * resume). onCreate sets the title and calls downloadFile, which reuses a PDF cached in external
 * storage or downloads it. previewPdf then renders it and reports page changes to onPageChanged.
 * Clicks open the share board, save a Word version to the web "my files" via upload2Resume, pass
 * the file to PushActivity, or fetch HR contact info for a dialog; requests tagged with this
 * activity are cancelled in onDestroy.
 */
package com.norbetro.print.ui.resume;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.bean.FriendBean;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.resume.HRInfoResp;
import com.norbetro.print.bean.resume.ResumeModelResp;
import com.norbetro.print.bean.resume.ResumeResp;
import com.norbetro.print.ui.base.ToolBarActivity;
import com.norbetro.print.ui.share.PushActivity;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiResume;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.YDFriendInfoDialog;
import com.norbetro.print.view.YDRoundProgressBarWidthNumber;
import com.norbetro.print.component.CircleImg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.Call;

public class ResumePreviewActivity extends ToolBarActivity implements OnPageChangeListener {

    /**
     * Cache folder under the external storage root; downloaded PDFs are stored and looked up here
     * by file name.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/file/";
    @BindView(R.id.pdf_view)
    ResumePdfView pdfView;
    @BindView(R.id.progress)
    YDRoundProgressBarWidthNumber progressBar;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.btn_download_single)
    ImageButton btnDownloadSingle;
    @BindView(R.id.btn_download)
    ImageButton btnDownload;
    @BindView(R.id.tv_view_times)
    TextView tvViewTimes;
    @BindView(R.id.cv_chat)
    LinearLayout cvChat;
    @BindView(R.id.ll_share_board)
    LinearLayout llShareBoard;
    @BindView(R.id.iv_avatar)
    CircleImg ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_word_03)
    TextView tvWord03;
    @BindView(R.id.tv_word_07)
    TextView tvWord07;
    @BindView(R.id.tv_yiwei)
    TextView tvYiwei;

    /**
     * Set only in handleIntent when the "data" extra is a template; it takes priority over mResume
     * wherever both are checked.
     */
    private ResumeModelResp.DataBean mResumeModel;
    private ResumeResp.DataBean mResume;
    /**
     * Time of the last accepted v_center click, used for a 500 ms debounce; it starts at 0, so the
     * first click always passes.
     */
    private long mLastClickTime;
    private boolean mIsVisible = false;//底部弹出窗口是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_preview);

        ButterKnife.bind(this);
        // mResumeModel and mResume are written only in handleIntent. When both are null, no title
        // is set, and downloadFile still runs and shows the unsupported-file message.
        if (mResumeModel != null) {
            if (mResumeModel.getFileList().size() > 0) {
                if (!TextUtils.isEmpty(mResumeModel.getFileList().get(0).getFileName())) {
                    setTitleInCenter(mResumeModel.getTemplateName());
                }
                // Only the first file of the template is counted as viewed, and only when the list
                // is non-empty.
                updateViewTimes(mResumeModel.getFileList().get(0).getId());
            }
        } else {
            if (mResume != null) {
                setTitleInCenter(mResume.getFileName() != null ? mResume.getFileName() : "");
            }
        }
        downloadFile();
    }

    private void updateViewTimes(int id) {
        String url = ApiResume.updateViewTimes(id);
        // This request has no tag, so the cancelTag call in onDestroy does not cancel it.
        OkHttpUtils.get().url(url).build().execute(null);
    }

    /**
     * Wraps downloadPdf so that any exception thrown while building the request (encoding, file
     * names, storage path) ends in the template-missing message and hides the single download
     * button instead of escaping.
     */
    private void downloadFile() {
        try {
            downloadPdf();
        } catch (Exception e) {
            showMsg("该模板不存在，请选择其他模板进行预览");
            btnDownloadSingle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra is checked by runtime type: a template bean fills mResumeModel, a resume bean
        // fills mResume, and anything else, including a missing extra, leaves both null and shows
        // the unsupported message.
        if (intent.getSerializableExtra("data") instanceof ResumeModelResp.DataBean) {
            mResumeModel = (ResumeModelResp.DataBean) intent.getSerializableExtra("data");
        } else if (intent.getSerializableExtra("data") instanceof ResumeResp.DataBean) {
            mResume = (ResumeResp.DataBean) intent.getSerializableExtra("data");
        } else {
            showMsg("该文件暂不支持预览");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the PDF download and the Word upload, which are tagged with this, so their
        // callbacks do not update views after the activity is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.btn_download, R.id.btn_download_single, R.id.cv_chat, R.id.iv_avatar, R.id.tv_word_07, R.id.tv_yiwei, R.id.v_center, R.id.tv_word_03})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // The full download button opens the share board and also hides the chat card,
                // while the single button only opens the board.
                llShareBoard.setVisibility(View.VISIBLE);
                cvChat.setVisibility(View.GONE);
                break;
            case R.id.btn_download_single:
                llShareBoard.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_chat:
            case R.id.iv_avatar:
                getHRInfo();
                break;
            case R.id.tv_word_03:
                upload2Resume(0);
                break;
            case R.id.tv_word_07:
                upload2Resume(1);
                break;
            case R.id.v_center:
                // Debounces the center tap. For example, taps at 1000 ms and 1300 ms: the second
                // is ignored because 300 is not over 500.
                if (System.currentTimeMillis() - mLastClickTime > 500) {
                    mLastClickTime = System.currentTimeMillis();
                    // The single download button's visibility stands for the sheet state. hideChat
                    // makes it visible again, so a visible button means the sheet is down.
                    if (btnDownloadSingle.getVisibility() == View.VISIBLE) {
                        showChat();
                    } else {
                        hideChat();
                    }
                }
                break;
            case R.id.tv_yiwei:
                FileBean bean = new FileBean();
                if (mResume != null) {
                    // A user resume passes its own file id, name and URL to PushActivity.
                    bean.setFileId(mResume.getOFileId());
                    bean.setFileName(mResume.getFileName());
                    bean.setFileUrl(mResume.getFileUrl());

                    Intent intent = new Intent(this, PushActivity.class);
                    intent.putExtra("file", bean);
                    startActivity(intent);
                } else if (mResumeModel != null && mResumeModel.getFileList().size() > 0) {
                    ResumeModelResp.DataBean.FileListBean fileBean = mResumeModel.getFileList().get(0);
                    bean.setFileId(String.valueOf(fileBean.getId()));
                    bean.setFileName(fileBean.getFileName());
                    bean.setFileUrl(fileBean.getFileUrl());
                    bean.setFromResume(true);

                    Intent intent = new Intent(this, PushActivity.class);
                    intent.putExtra("file", bean);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 下载pdf
     */
    private void downloadPdf() throws Exception {
        String url;
        String fileName;
        // The PDF URL is the server base plus the file's relative PDF path. Templates use their
        // first file, and a user resume needs a non-empty PDF path.
        if (mResumeModel != null && mResumeModel.getFileList().size() > 0) {
            url = ApiBase.SERVER_URL_DOT_NET + mResumeModel.getFileList().get(0).getFilePdfUrl();
            fileName = mResumeModel.getFileList().get(0).getFileName();
        } else if (mResume != null && !TextUtils.isEmpty(mResume.getFilePdfurl())) {
            url = ApiBase.SERVER_URL_DOT_NET + mResume.getFilePdfurl();
            fileName = mResume.getFileName();

        } else {
            showMsg("该文件暂不支持预览");
            return;
        }
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
        if (!fileDir.exists()) {
            // When the cache folder cannot be created the method returns silently: no message, no
            // download.
            if (!fileDir.mkdirs()) {
                return;
            }
        }
        // Word names are mapped to the cached PDF name by dropping spaces and swapping the
        // extension; for example "My CV.docx" becomes "MyCV.pdf". Other names are used unchanged.
        if (fileName.endsWith(".doc")) {
            fileName = fileName.replace(" ", "").replace(".doc", ".pdf");
        } else if (fileName.endsWith(".docx")) {
            fileName = fileName.replace(" ", "").replace(".docx", ".pdf");

        }

        File file = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH + fileName);

        // A file of that name left from an earlier download is shown without any network request.
        // A corrupt cache is handled by the error dialog in previewPdf.
        if (file.exists() && file.isFile()) {//若下载过本地有缓存则直接读取
            previewPdf(file);
        } else {

            url = URLEncoder.encode(url, "utf-8");
            url = url.replaceAll("\\+", "%20");
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");

            // FileCallBack saves the body into fileDir under fileName, so the next call finds it
            // as cache.
            OkHttpUtils.get().tag(this).url(url).build().execute(new FileCallBack(fileDir.getPath(), fileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressBar.setVisibility(View.GONE);
                    showMsg("该模板不存在，请选择其他模板进行预览");
                    btnDownloadSingle.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(File response, int id) {
                    previewPdf(response);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // The library reports progress as a fraction from 0 to 1; for example 0.437
                    // becomes 43 on the bar.
                    int currentProgress = (int) (progress * 100);
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(currentProgress);
                }
            });
        }
    }

    private void previewPdf(File file) {
        // Renders from page 0 and sends each page change to onPageChanged for the indicator.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // On a render error, offers to delete the cached file. After that,
                        // downloadFile finds no cache and downloads again through the same path.
                        btnDownloadSingle.setVisibility(View.GONE);
                        //加载错误，提醒删除本地缓存并重新下载
                        YDConfirmDialog confirmDialog = new YDConfirmDialog();
                        confirmDialog.message("本地缓存文件已损坏，是否重新下载？")
                                .show(getSupportFragmentManager())
                                .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void ok() {
                                        file.delete();
                                        downloadFile();
                                    }
                                });
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .load();
        // The PDF view's scroll callbacks drive the same show and hide of the bottom sheet as the
        // center tap.
        pdfView.setOnPdfviewScrollListener(new ResumePdfView.OnPdfviewScrollListener() {
            @Override
            public void show() {
                showChat();
            }

            @Override
            public void hide() {
                hideChat();
            }
        });
    }

    /**
     * 上传简历到网页端“我的文件”
     */
    private void upload2Resume(int index) {
        // Index 0 asks for the .doc version and any other index for .docx.
        String suffix;
        if (index == 0) {
            suffix = ".doc";
        } else {
            suffix = ".docx";
        }
        ResumeModelResp.DataBean.FileListBean wordResume = null;
        String url = null;
        if (mResume != null) {
            String fileName = mResume.getFileName();
            // Takes the extension from the last dot, so "cv.final.docx" gives ".docx". It must
            // match the requested suffix exactly, case included.
            String extendName = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
            if (!TextUtils.equals(suffix, extendName)) {
                showMsg("请选择其它版本下载");
                return;
            }
            // The resume's OFileId must be a decimal integer string for parseInt.
            url = ApiResume.downloadResume(Integer.parseInt(mResume.getOFileId()), mResume.getFileUrl(), extendName, mResume.getFileName(),
                    mResume.getFile_size(), mResume.getFile_pagecount(), mResume.getFilePdfurl());
        } else if (mResumeModel != null) {
            // Keeps the last file in the list whose extension equals the suffix, when more than
            // one matches.
            for (ResumeModelResp.DataBean.FileListBean fileListBean : mResumeModel.getFileList()) {
                if (TextUtils.equals(suffix, fileListBean.getExtendName()))
                    wordResume = fileListBean;
            }
            if (wordResume == null) {
                showMsg("请选择其它版本下载");
                return;
            }
            url = ApiResume.downloadResume(wordResume.getId(), wordResume.getFileUrl(), wordResume.getExtendName(), wordResume.getFileName(),
                    wordResume.getFileSize(), wordResume.getPageCount(), wordResume.getFilePdfUrl());
        }

        // The url is still null when neither mResume nor mResumeModel is set.
        if (TextUtils.isEmpty(url)) {
            showMsg("请选择其它版本下载");
            return;
        }
        showProgress();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("上传失败啦，再试一次吧");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                // Success shows a dialog. Failure shows the server's own message, or a generic one
                // when the reply cannot be parsed.
                if (resp != null && resp.isResult()) {
                    showMsgDialog("保存成功\n请登录网页端www.webprint.example“我的文件”下载编辑");
                } else {
                    showMsg(resp != null ? resp.getMsg() : "上传失败啦，再试一次吧");
                }
            }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so page 0 of 3 is shown as 1 and 3 through the indicator format
        // string.
        String indicator = getString(R.string.indicator, page + 1, pageCount);
        tvIndicator.setVisibility(View.VISIBLE);
        tvIndicator.setText(indicator);
    }

    /**
     * 隐藏底部弹出窗口
     */
    private void hideChat() {
        // Returns early while the sheet is already hidden, so repeated hides do not slide the card
        // further down.
        if (!mIsVisible)
            return;
        mIsVisible = false;

        int height = cvChat.getHeight();
        // Slides the chat card down by its own height over 500 ms. For example, height 120 and
        // translation 0 animate from 0 to 120.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                cvChat, "translationY", 0f, cvChat.getTranslationY() + height);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        // With the sheet hidden, the single download button comes back and the share board closes.
        btnDownloadSingle.setVisibility(View.VISIBLE);
        llShareBoard.setVisibility(View.GONE);
    }

    private void showChat() {

    }


    /**
     * 显示联系对话框
     */
    private void showChatDialog(int userId, int sex, String nick, String avatar) {
        // Wraps the HR user in a FriendBean so the friend info dialog can show it, with a fixed
        // title text in the school field.
        FriendBean friend = new FriendBean();
        friend.setUserId(String.valueOf(userId));
        friend.setSexValue(sex);
        friend.setNick(nick);
        friend.setAvatarUrl(avatar);
        friend.setSchool("资深人力专家");

        YDFriendInfoDialog talkDialog = new YDFriendInfoDialog();
        talkDialog.setContext(this)
                .show(getSupportFragmentManager(), friend);
    }

    /**
     * 获取HR信息
     */

    private void getHRInfo() {
        showProgress();
        String url = ApiResume.getHRInfo();
        // This request has no tag, so it is not cancelled in onDestroy. On error only the progress
        // is hidden, with no message.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                HRInfoResp resp = parseJson(response, HRInfoResp.class);
                // The contact dialog opens only when the reply parses, reports success and carries
                // data.
                if (resp != null && resp.isResult() && resp.getData() != null) {
                    HRInfoResp.DataBean data = resp.getData();
                    showChatDialog(data.getUserId(), data.getSex(), data.getUserNick(), data.getUserHeaderImg());
                }
            }
        });
    }
}
