/*
 * Collects share parameters through chained setters, then shows a bottom sheet of four share
 * targets and forwards the chosen one to ShareService. show() inflates dialog_share into a
 * separate inner BottomSheetDialog held in dialog, then binds its views and click handler to this
 * object, so the bound fields stay null until show() has run. onClick closes that inner sheet and
 * maps the tapped view to a SHARE_MEDIA value. shareTo takes the banner share path when the host
 * is a BannerDetailActivity and the plain path otherwise, recording a shareToSNS stat either way.
 */
package com.norbetro.print.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.norbetro.print.activities.R;
import com.norbetro.print.service.ShareService;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.common.BannerDetailActivity;
import com.norbetro.print.utils.ToastUtil;

public class YDShareDialog extends BottomSheetDialog {

    /**
     * The sheet actually shown on screen; onClick dismisses it before sharing.
     */
    BottomSheetDialog dialog;

    private Context mContext;
    private String mTitle, mContent;
    private String mShareUrl;
    private UMImage mImage;

    @BindView(R.id.tvWeChat)
    TextView tvWeChat;
    @BindView(R.id.tvWXCircle)
    TextView tvWXCircle;
    @BindView(R.id.tvQQCircle)
    TextView tvQQCircle;
    @BindView(R.id.tvQQ)
    TextView tvQQ;

    public YDShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public YDShareDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
    }

    protected YDShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Takes a String, so calls with a String argument resolve to this overload rather than
     * Dialog.setTitle(CharSequence). The title is only stored for sharing and is never set on the
     * dialog window.
     */
    public YDShareDialog setTitle(String title) {
        this.mTitle = title;
        return YDShareDialog.this;
    }

    public YDShareDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public YDShareDialog setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
        return this;
    }

    public YDShareDialog setImage(UMImage image) {
        this.mImage = image;
        return this;
    }

    @Override
    public void show() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
            dialog = new BottomSheetDialog(mContext);
            dialog.setContentView(view);
            dialog.show();
            // Binding runs after inflation so ButterKnife can find the four target views and
            // attach onClick to them.
            ButterKnife.bind(YDShareDialog.this, view);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.tvWeChat, R.id.tvWXCircle, R.id.tvQQCircle, R.id.tvQQ})
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.tvQQ:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.tvQQCircle:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.tvWXCircle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tvWeChat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * The cast requires mContext to be an Activity. A ClassCastException there, or any other
     * exception in the try, sends the share down the plain ShareService.shareTo path in the catch
     * block.
     */
    private void shareTo(SHARE_MEDIA share_media) {
        try {
            Activity activity = (Activity) mContext;
            if (activity instanceof BannerDetailActivity) {
                new ShareService(mContext).shareToFromBanner(mTitle, mContent, mShareUrl, mImage, share_media, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                        ToastUtil.toast("正在跳转应用");
                    }

                    // Hands the page the platform picked in onClick, which is the captured
                    // share_media, not the callback's media argument.
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        ((BannerDetailActivity) activity).h5ShareCallBack(share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        if (throwable != null) {
                            Log.e("share.example throw", "throw:" + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {

                    }
                });
                UMStatsService.functionStats(mContext, "shareToSNS");
            } else {
                new ShareService(mContext).shareTo(mTitle, mContent, mShareUrl, mImage, share_media);
                UMStatsService.functionStats(mContext, "shareToSNS");
            }
        } catch (Exception e) {
            new ShareService(mContext).shareTo(mTitle, mContent, mShareUrl, mImage, share_media);
            UMStatsService.functionStats(mContext, "shareToSNS");
        }
    }
}
