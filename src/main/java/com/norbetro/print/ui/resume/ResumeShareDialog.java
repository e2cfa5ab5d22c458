/*
 * Offers ways to share one resume file from a bottom sheet. WeChat, WeChat Moments and QQ go
 * through ShareService, with an icon chosen from the file extension and a share URL built from the
 * file's URL. Another option opens PushActivity with the file, and the email and job options go to
 * an OnMailClickedListener. Callers set the file, and optionally the listener, through the chained
 * setters before show(). show() builds and displays a separate inner BottomSheetDialog, and each
 * click dismisses that inner sheet before acting.
 */
package com.norbetro.print.ui.resume;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.service.ShareService;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.print.CloudFileFragment;
import com.norbetro.print.ui.share.PushActivity;
import com.norbetro.print.utils.UrlsDotNet;

public class ResumeShareDialog extends BottomSheetDialog {

  private Context mContext;
  private CloudFileFragment mCloudFileFragment;
  private FileBean file;
  private static final String SUFFIX_DOCX = ".docx";
  private static final String SUFFIX_DOC = ".doc";
  private static final String SUFFIX_XLS = ".xls";
  private static final String SUFFIX_XLSX = ".xlsx";
  private static final String SUFFIX_PPT = ".ppt";
  private static final String SUFFIX_PPTX = ".pptx";
  private static final String SUFFIX_PDF = ".pdf";
  /**
   * The inner sheet created by show(); it is null until show() runs, which is why the click
   * handler checks it before dismissing.
   */
  BottomSheetDialog dialog;
  public OnMailClickedListener onMailClickedListener;
  @BindView(R.id.tvEmail)
  TextView tvEmail;
  @BindView(R.id.tvJob)
  TextView tvJob;
  @BindView(R.id.tvQQ)
  TextView tvQQ;
  @BindView(R.id.tvWXCircle)
  TextView tvWXCircle;
  @BindView(R.id.tvWeChat)
  TextView tvWeChat;
  @BindView(R.id.tvYinLe)
  TextView tvYinLe;

  public ResumeShareDialog(@NonNull Context context) {
    super(context);
    this.mContext = context;
  }

  public ResumeShareDialog(@NonNull Context context, int theme) {
    super(context, theme);
    this.mContext = context;
  }

  protected ResumeShareDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.mContext = context;
  }

  public ResumeShareDialog setCloudFileFragment(CloudFileFragment fragment) {
    this.mCloudFileFragment = fragment;
    return this;
  }

  public ResumeShareDialog file(FileBean file) {
    this.file = file;
    return this;
  }

  @Override
  public void show() {
    // Inflated with no parent because it becomes the content of the inner sheet, not of this
    // dialog.
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_resume_share, null);
    dialog = new BottomSheetDialog(mContext);
    dialog.setContentView(view);
    dialog.show();
    // Binding targets this object, but the view belongs to the inner sheet, so the bound TextViews
    // and click handlers work only after show().
    ButterKnife.bind(this, view);
  }

  @OnClick({R.id.tvWeChat, R.id.tvWXCircle, R.id.tvQQ, R.id.tvEmail, R.id.tvYinLe, R.id.tvJob})
  public void onClick(View view) {
    if (dialog != null) {
      dialog.dismiss();
    }
    switch (view.getId()) {
      case R.id.tvWeChat:
        shareTo(SHARE_MEDIA.WEIXIN);
        break;
      case R.id.tvWXCircle:
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        break;
      case R.id.tvQQ:
        shareTo(SHARE_MEDIA.QQ);
        break;
      case R.id.tvEmail:
        // Email and job taps are ignored when no listener has been set.
        if (onMailClickedListener != null) {
          onMailClickedListener.onMailClicked();
        }
        break;
      case R.id.tvYinLe:
        Intent intent = new Intent(mContext, PushActivity.class);
        // This putExtra overload compiles only because FileBean is Serializable or Parcelable.
        intent.putExtra("file", file);
        mContext.startActivity(intent);
        break;
      case R.id.tvJob:
        if (onMailClickedListener != null) {
          onMailClickedListener.onJobClicked();
        }
        break;
    }
  }

  private void shareTo(SHARE_MEDIA share_media) {
    // The file name is read directly, so this throws NullPointerException if file() was never
    // called.
    String title = "我向您分享了文件" + file.getFileName();
    UMImage umImage = getFileIcons(file.getFileName());
    String url = UrlsDotNet.getFileShareUrl(file.getFileUrl());

    ShareService shareService = new ShareService(mContext);
    shareService.shareTo(title, "-----来自印乐文件分享，点击打开", url, umImage, share_media);
    // The usage event is logged right after the share call is issued.
    UMStatsService.functionStats(mContext, "shareToSNS");
  }

  private UMImage getFileIcons(String fileName) {
    // Lower-casing makes the suffix tests case-insensitive, so "CV.PDF" maps to the PDF icon.
    fileName = fileName.toLowerCase();
    if (fileName.endsWith(SUFFIX_DOC) || fileName.endsWith(SUFFIX_DOCX))
      return new UMImage(mContext, R.drawable.ic_doc);
    if (fileName.endsWith(SUFFIX_XLS) || fileName.endsWith(SUFFIX_XLSX))
      return new UMImage(mContext, R.drawable.ic_xls);
    if (fileName.endsWith(SUFFIX_PDF))
      return new UMImage(mContext, R.drawable.ic_pdf);
    if (fileName.endsWith(SUFFIX_PPT) || fileName.endsWith(SUFFIX_PPTX))
      return new UMImage(mContext, R.drawable.ic_ppt);

    // Unrecognised extensions fall back to the document icon; "resume.txt", for example, fails
    // every test above and lands here.
    return new UMImage(mContext, R.drawable.ic_doc);
  }

  public ResumeShareDialog setOnMailClickedListener(OnMailClickedListener onMailClickedListener) {
    this.onMailClickedListener = onMailClickedListener;
    return this;
  }

  /**
   * Callback for the two sheet options this dialog does not handle itself; both go through the one
   * listener.
   */
  public interface OnMailClickedListener{
    void onMailClicked();

    void onJobClicked();
  }

}
