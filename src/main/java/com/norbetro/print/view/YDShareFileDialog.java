/*
 * Offers a bottom sheet of share targets for one FileBean: WeChat chat, WeChat moments, QQ, QZone,
 * and an in-app push screen. file() sets the file, and show() inflates the layout into a separate
 * BottomSheetDialog and binds the five options. A tap closes the sheet and then takes one of two
 * paths. A share tap builds a title, a fixed caption, a link from UrlsDotNet and a thumbnail
 * chosen by file extension, and hands them to ShareService. The push tap starts PushActivity with
 * the file as an extra.
 */
package com.norbetro.print.view;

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
import com.norbetro.print.ui.share.PushActivity;
import com.norbetro.print.utils.UrlsDotNet;

public class YDShareFileDialog extends BottomSheetDialog {
    @BindView(R.id.tvWeChat)
    TextView tvWeChat;
    @BindView(R.id.tvWXCircle)
    TextView tvWXCircle;
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.tvQQCircle)
    TextView tvQQCircle;
    @BindView(R.id.tvYinLe)
    TextView tvYinLe;

    /**
     * Must be set through file() before any option is tapped, since every branch reads it.
     */
    private FileBean file;
    /**
     * Suffixes are compared against a lower-cased file name, so they must stay lower case.
     */
    private static final String SUFFIX_DOC = ".doc";
    private static final String SUFFIX_DOCX = ".docx";
    private static final String SUFFIX_XLS = ".xls";
    private static final String SUFFIX_XLSX = ".xlsx";
    private static final String SUFFIX_PDF = ".pdf";
    private static final String SUFFIX_PPT = ".ppt";
    private static final String SUFFIX_PPTX = ".pptx";


    BottomSheetDialog dialog;

    private Context mContext;

    public YDShareFileDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public YDShareFileDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected YDShareFileDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public YDShareFileDialog file(FileBean fileBean) {
        file = fileBean;
        return this;
    }

    @Override
    public void show() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_files, null);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(contentView);
        dialog.show();

        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.tvWeChat, R.id.tvWXCircle, R.id.tvQQ, R.id.tvQQCircle, R.id.tvYinLe})
    public void onClick(View view) {
        // Closing first means the sheet is gone before the share screen or PushActivity opens.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (view.getId()) {
            case R.id.tvWeChat: {
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.tvWXCircle:{
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            }
            case R.id.tvQQ:{
                shareTo(SHARE_MEDIA.QQ);
                break;
            }
            case R.id.tvQQCircle:{
                shareTo(SHARE_MEDIA.QZONE);
                break;
            }
            case R.id.tvYinLe: {
                Intent pushIntent = new Intent(mContext, PushActivity.class);
                // FileBean travels as an intent extra, so it has to be Serializable or Parcelable.
                pushIntent.putExtra("file", file);
                mContext.startActivity(pushIntent);
                break;
            }
        }
    }

    /**
     * 进行分享，分享时还是分享.net的链接, 所以使用.net的 urls
     *
     * @param shareType 分享平台
     */
    private void shareTo(SHARE_MEDIA shareType) {
        ShareService shareService = new ShareService(mContext);

        // The title appends the file name directly to the fixed prefix, while the link is built
        // from the file's URL rather than its name.
        String title = "我向您分享了文件" + file.getFileName();
        String text = "-----来自印乐文件分享，点击打开";

        UMImage thumb = getFileIcons(file.getFileName());

        String fenxiangUrl = UrlsDotNet.getFileShareUrl(file.getFileUrl());
        shareService.shareTo(title, text, fenxiangUrl, thumb, shareType);
        // The stats event is counted once per tap on any share platform, under one shared name.
        UMStatsService.functionStats(mContext, "shareToSNS");

    }

    private UMImage getFileIcons(String fileNameStr){
        // Lower-casing first lets "Report.DOCX" match ".docx" and get the doc icon. Names with no
        // known suffix, such as "notes.txt", also fall back to the doc icon.
        String fileName = fileNameStr.toLowerCase();
        UMImage image;
        if(fileName.endsWith(SUFFIX_DOC) || fileName.endsWith(SUFFIX_DOCX)){
            image = new UMImage(mContext, R.drawable.ic_doc);
        }else if(fileName.endsWith(SUFFIX_XLS) || fileName.endsWith(SUFFIX_XLSX)){
            image = new UMImage(mContext, R.drawable.ic_xls);
        }else if(fileName.endsWith(SUFFIX_PDF)){
            image = new UMImage(mContext, R.drawable.ic_pdf);
        }else if(fileName.endsWith(SUFFIX_PPT) || fileName.endsWith(SUFFIX_PPTX)){
            image = new UMImage(mContext, R.drawable.ic_ppt);
        }else{
            image = new UMImage(mContext, R.drawable.ic_doc);
        }
        return image;
    }
}
