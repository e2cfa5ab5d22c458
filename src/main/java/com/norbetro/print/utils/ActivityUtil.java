/*
 * Routes a screen name string to the app's screens and opens in-app web pages. jump2Activity
 * compares the name against fixed literals: the main-screen tab names open MainActivity on a tab
 * index, while other names first make sure MainActivity is in the back stack and then start the
 * matched activity. jump2Url packs a title, a URL and optional share fields into extras for
 * WebviewActivity and starts it in a new task.
 */
package com.norbetro.print.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.norbetro.print.activities.MainActivity;
import com.norbetro.print.ui.account.authenticate.AuthenticateActivity;
import com.norbetro.print.ui.account.realname.RealNameResultActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.employment.EmploymentFirstActivity;
import com.norbetro.print.ui.friend.FriendActivity;
import com.norbetro.print.ui.map.Map4PrinterActivity;
import com.norbetro.print.ui.msg.XiaoLeMsgActivity;
import com.norbetro.print.ui.resume.Resume2GraduateActivity;
import com.norbetro.print.ui.scan.ScanTextActivity;
import com.norbetro.print.ui.share.ShareActivity;
import com.norbetro.print.ui.wallet.WalletActivity;

public class ActivityUtil {
    /**
     * TextUtils.equals is null-safe, so a null or unknown name matches no branch; for such a name
     * the only possible effect is the MainActivity stack check below.
     */
    public static void jump2Activity(Context context, String activityName) {
        if (TextUtils.equals(activityName, "HomeFragment")) {
            // HomeFragment starts MainActivity with no CURRENT_INDEX extra, so the tab shown is
            // whatever MainActivity picks without one.
            ActivityUtils.startActivity(MainActivity.class);
            return;
        }
        if (TextUtils.equals(activityName, "PrintFragment")) {
            Intent intent = new Intent(context, MainActivity.class);
            // Tab names map to CURRENT_INDEX values: PrintFragment 1, MsgFragment 2, MineFragment
            // 4, DocumentFragment 5; each branch returns, so the stack check below is skipped.
            intent.putExtra(Constants.CURRENT_INDEX, 1);
            ActivityUtils.startActivity(intent);
            return;
        }
        if (TextUtils.equals(activityName, "MsgFragment")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(Constants.CURRENT_INDEX, 2);
            ActivityUtils.startActivity(intent);
            return;
        }
        if (TextUtils.equals(activityName, "MineFragment")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(Constants.CURRENT_INDEX, 4);
            ActivityUtils.startActivity(intent);
            return;
        }
        if (TextUtils.equals(activityName, "DocumentFragment")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(Constants.CURRENT_INDEX, 5);
            ActivityUtils.startActivity(intent);
            return;
        }
        // Starting MainActivity first, when it is absent, puts it beneath the screen started next,
        // so going back from that screen reaches it. The checks after this are independent ifs,
        // but their literals differ, so at most one matches.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        if (TextUtils.equals(activityName, "MyWalletActivity")) {
            ActivityUtils.startActivity(WalletActivity.class);
        }
        if (TextUtils.equals(activityName, "XiaoLeMsgActivity")) {
            ActivityUtils.startActivity(XiaoLeMsgActivity.class);
        }
        if (TextUtils.equals(activityName, "ScanTextActivity")) {
            ActivityUtils.startActivity(ScanTextActivity.class);
        }
        // The incoming name differs from the class started: PrintersLocationActivity opens
        // Map4PrinterActivity, just as MyWalletActivity above opens WalletActivity.
        if (TextUtils.equals(activityName, "PrintersLocationActivity")) {
            ActivityUtils.startActivity(Map4PrinterActivity.class);
        }
        if (TextUtils.equals(activityName, "Resume2GraduateActivity")) {
            ActivityUtils.startActivity(Resume2GraduateActivity.class);
        }
        //AuthenticateActivity
        if (TextUtils.equals(activityName, "AuthenticateActivity")) {
            ActivityUtils.startActivity(AuthenticateActivity.class);
        }
        //RealNameResultActivity
        if (TextUtils.equals(activityName, "RealNameResultActivity")) {
            ActivityUtils.startActivity(RealNameResultActivity.class);
        }
        //ShareActivity
        if (TextUtils.equals(activityName, "ShareActivity")) {
            ActivityUtils.startActivity(ShareActivity.class);
        }
        //FriendActivity
        if (TextUtils.equals(activityName, "FriendActivity")) {
            ActivityUtils.startActivity(FriendActivity.class);
        }
        //EmploymentFirstActivity
        if (TextUtils.equals(activityName, "EmploymentFirstActivity")) {
            ActivityUtils.startActivity(EmploymentFirstActivity.class);
        }
    }

    public static void jump2Url(Context context, String title, String urlInfo, String isShareInfo, String shareUrlInfo
            , String shareContentInfo, String shareImgInfo, String shareTitleInfo) {
        // A null title falls back to a fixed default label; is_share, share_url and share_img are
        // put only when non-empty, so otherwise those extras are absent.
        Intent intent = new Intent(context, WebviewActivity.class);
        if (title != null) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", "活动");
        }
        if (isShareInfo != null && !TextUtils.isEmpty(isShareInfo)) {
            // Only the exact string "1" enables sharing; "0", "true" or any other non-empty value
            // puts false.
            intent.putExtra("is_share", isShareInfo.equals("1") ? true : false);
        }
        if (shareUrlInfo != null && !TextUtils.isEmpty(shareUrlInfo)) {
            intent.putExtra("share_url", shareUrlInfo);
        }
        if (shareImgInfo != null && !TextUtils.isEmpty(shareImgInfo)) {
            intent.putExtra("share_img", shareImgInfo);
        }
        // share_content, mUrl and share_title are put even when null, so these extras always
        // exist, though their values may be null.
        intent.putExtra("share_content", shareContentInfo);

        intent.putExtra("mUrl", urlInfo);
        intent.putExtra("share_title", shareTitleInfo);
        // Needed because context may be a non-Activity context such as the application; starting
        // an activity from one without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
