/*
 * Wraps the Umeng share SDK to send web links, plain text or images to a chosen social platform.
 * Every method builds a ShareAction on the constructor's context cast to Activity, so that context
 * must be an Activity. shareTo reports the outcome through the built-in listener's toasts, while
 * the banner and image variants pass the caller's listener instead. Whenever a thumbnail or image
 * is null, the bundled share logo drawable is used.
 */
package com.norbetro.print.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norbetro.print.activities.R;

public class ShareService {

    private Context context;

    public ShareService(Context context) {
        this.context = context;
    }

    /**
     * 分享链接
     * @param title 网页title 或者是分享图片的描述信息
     * @param summary 网页内容描述
     * @param shareUrl 链接地址
     * @param umImage 图片
     * @param snsPlatform 分享平台
     */
    public void shareTo(String title, String summary, String shareUrl, UMImage umImage, SHARE_MEDIA snsPlatform){
        // A missing thumbnail falls back to the app's share logo, so the link card always carries
        // an image.
        if(umImage == null) {
            umImage = new UMImage(context, R.drawable.ic_share_logo);
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setDescription(summary);
        web.setThumb(umImage);
        new ShareAction((Activity) context).setPlatform(snsPlatform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * 分享，针对有的banner 区分什么图片 文字 还是连接
     * @param title 网页title 或者是分享图片的描述信息
     * @param summary 网页内容描述
     * @param shareUrl 链接地址
     * @param umImage 图片
     * @param snsPlatform 分享平台
     */
    public void shareToFromBanner(String title, String summary, String shareUrl, UMImage umImage, SHARE_MEDIA snsPlatform,UMShareListener listener){
        // A null or empty URL selects a non-link share: an image with empty text if one is given,
        // otherwise the summary as plain text; the title is ignored on that path.
        if(shareUrl == null || "".equals(shareUrl)){
            if(umImage != null){
                new ShareAction((Activity) context).setPlatform(snsPlatform).withText("").withMedia(umImage).setCallback(listener).share();
            } else {
                new ShareAction((Activity) context).setPlatform(snsPlatform).withText(summary).setCallback(listener).share();
            }
        }else{
            // The link path matches shareTo but reports to the caller's listener.
            if(umImage == null) {
                umImage = new UMImage(context, R.drawable.ic_share_logo);
            }
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setDescription(summary);
            web.setThumb(umImage);
            new ShareAction((Activity) context).setPlatform(snsPlatform).withMedia(web).setCallback(listener).share();
        }
    }

    /**
     * 分享图片
     * @param umImage 图片
     * @param snsPlatform 分享平台
     */
    public void shareToCircle(UMImage umImage,SHARE_MEDIA snsPlatform,UMShareListener listener){
        if(umImage == null) {
            umImage = new UMImage(context, R.drawable.ic_share_logo);
        }
        // The image is always sent with fixed accompanying text, not a caller value.
        new ShareAction((Activity) context).setPlatform(snsPlatform).withText("哈哈哈").withMedia(umImage).setCallback(listener).share();
    }

    /**
     * 分享监听事件
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat","platform"+platform);
            Toast.makeText(context, "回调", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the same fixed toast whatever the cause of the error; the throwable message
            // only goes to the debug log.
            Toast.makeText(context,"没有安装该应用",Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,"用户取消操作",Toast.LENGTH_SHORT).show();
        }
    };

}
