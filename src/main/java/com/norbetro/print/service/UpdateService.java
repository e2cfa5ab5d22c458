/*
 * Downloads an APK from the URL passed in the start intent and hands it to the system package
 * installer, showing progress in a custom notification. onStartCommand first looks for an earlier
 * download whose file name is the UTF-8 URL-encoded download URL, and installs it at once if the
 * package manager can parse it. Otherwise it posts the progress notification and starts
 * AppUpdateThread, which downloads through OkHttpUtils with a FileCallBack that updates the
 * notification. Outcomes reach mHandler as DOWNLOAD_SUCCESS or DOWNLOAD_FAILED messages. appUrl,
 * destDir, destFile and the notification objects are shared by onStartCommand, the thread, the
 * callback and the handler.
 */
package com.norbetro.print.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norbetro.print.activities.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class UpdateService extends Service {
    private static final String APP_URL_IN_YINGYONGBAO = "http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities";

    /**
     * Appended to the external storage root path; the trailing slash is what lets onStartCommand
     * join the encoded file name directly, while AppUpdateThread adds its own "/" because File
     * drops it.
     */
    private static final String DOWNLOAD_PATH = "/YinLe/Download/apk/";
    /**
     * Values of Message.what sent to mHandler; DOWNLOAD_FAILED comes both from the download
     * callback and from the catch block in AppUpdateThread.
     */
    private static final int DOWNLOAD_SUCCESS = 0;
    private static final int DOWNLOAD_FAILED = -1;
    /**
     * One id for the whole download, so every progress update replaces the same notification and a
     * failure cancels it.
     */
    private static final int NOTIFICATION_ID = 100;

    /**
     * Set from the "appUrl" extra on each start and read later by AppUpdateThread for both the
     * request URL and the local file name.
     */
    private String appUrl = "";
    private File destDir = null;
    /**
     * Assigned by AppUpdateThread before downloading; onResponse and the DOWNLOAD_SUCCESS branch
     * of mHandler read it to verify and install the result.
     */
    private File destFile = null;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private PendingIntent mPendingIntent = null;

    /**
     * Shows a toast for each outcome; on success it starts the installer for destFile, on failure
     * it removes the progress notification.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_SHORT).show();
                    install(destFile);
                    break;
                case DOWNLOAD_FAILED:
                    Toast.makeText(getApplicationContext(), "下载失败\t", Toast.LENGTH_SHORT).show();
                    mNotificationManager.cancel(NOTIFICATION_ID);
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be delivered a null intent, which carries no URL, so the service
        // stops instead of downloading.
        if (intent == null) {
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        intent.getStringExtra("appName");
        // The URL doubles as the cache key: its encoded form is the file name under DOWNLOAD_PATH,
        // so the same URL maps to the same local file across starts.
        appUrl = intent.getStringExtra("appUrl");

        String sdcardState = Environment.getExternalStorageState();
        // With external storage not mounted, no notification is shown and no download starts; the
        // method just returns.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            destDir = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
            if (destDir.exists()) {
                try {
                    // URLEncoder turns characters such as ':' and '/' into %3A and %2F, so the
                    // whole URL becomes one flat file name inside the download directory.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH + URLEncoder.encode(appUrl, "utf-8"));
                    // Parsing the archive rejects a truncated or corrupt earlier download, which
                    // then falls through to a fresh download.
                    if (file.exists() && file.isFile() && checkApkFile(file.getPath())) {
                        // a valid package was already downloaded, install it directly
                        install(file);
                        this.stopSelf();
                        return super.onStartCommand(intent, flags, startId);
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a required charset in Java, so this branch is not expected; if
                    // reached, the code goes on to download.
                    e.printStackTrace();
                }
            }

            mNotificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
            mNotification = new Notification();
            // The custom layout app_upgrade_notification holds the progress bar and text that the
            // download callback later updates by id.
            mNotification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.app_upgrade_notification);

            Intent noitficationIntent = new Intent();
            noitficationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            noitficationIntent.setClass(getApplication().getApplicationContext(), UpdateService.class);

            // The request code is the app_name resource id, and FLAG_UPDATE_CURRENT makes later
            // starts update this pending intent rather than add another.
            mPendingIntent = PendingIntent.getActivity(this, R.string.app_name,
                    noitficationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mNotification.icon = R.drawable.ic_app_logo;
            mNotification.tickerText = "开始下载";
            mNotification.contentIntent = mPendingIntent;
            // Progress uses a 0 to 100 scale, matching the percentage computed in inProgress.
            mNotification.contentView.setProgressBar(
                    R.id.app_upgrade_progressbar, 100, 0, false);
            mNotification.contentView.setTextViewText(
                    R.id.app_upgrade_progresstext, "%0");

            // Clears any notification left from an earlier run before the fresh one at 0 progress
            // is posted.
            mNotificationManager.cancel(NOTIFICATION_ID);
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);

            // The download work runs off the main thread, so onStartCommand returns right away.
            new AppUpdateThread().start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Rechecks the storage state, creates destDir if it is missing, then either installs a valid
     * cached file or starts the download into destDir.
     */
    class AppUpdateThread extends Thread {
        @Override
        public void run() {
            String sdcardState = Environment.getExternalStorageState();
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                if (destDir == null) {
                    destDir = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
                }
                // mkdirs creates the whole directory chain; if it cannot be made, nothing is
                // downloaded and the run ends by stopping the service.
                if (destDir.exists() || destDir.mkdirs()) {
                    try {
                        // Uses the same naming rule as the FileCallBack arguments below, so
                        // destFile points at exactly the file the download writes, which
                        // onResponse depends on.
                        destFile = new File(destDir.getPath() + "/" + URLEncoder.encode(appUrl, "utf-8"));
                        if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
                            install(destFile);
                        } else {
                            OkHttpUtils
                                    .get()
                                    .tag(this)
                                    .url(appUrl)
                                    .build()
                                    .execute(new FileCallBack(destDir.getPath(), URLEncoder.encode(appUrl, "utf-8")) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = DOWNLOAD_FAILED;
                                            mHandler.sendMessage(msg);
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onResponse(File response, int id) {
                                            // Hiding the progress block and replacing the text
                                            // turns the notification into a completion notice that
                                            // plays the default sound.
                                            mNotification.contentView
                                                    .setViewVisibility(
                                                            R.id.app_upgrade_progressblock,
                                                            View.GONE);
                                            mNotification.defaults = Notification.DEFAULT_SOUND;
                                            mNotification.contentIntent = mPendingIntent;
                                            mNotification.contentView
                                                    .setTextViewText(
                                                            R.id.app_upgrade_progresstext,
                                                            "下载完成");
                                            mNotificationManager.notify(NOTIFICATION_ID,
                                                    mNotification);

                                            // Installation is requested only if the downloaded
                                            // file parses as a package; otherwise the completion
                                            // notice stays and no message is sent.
                                            if (destFile.exists()
                                                    && destFile.isFile()
                                                    && checkApkFile(destFile.getPath())) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = DOWNLOAD_SUCCESS;
                                                mHandler.sendMessage(msg);
                                            }

                                            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                                        }

                                        @Override
                                        public void inProgress(float progress, long total, int id) {
                                            // The callback's progress is scaled by 100 and
                                            // truncated, so a progress of 0.374 gives 37 and the
                                            // text "37%".
                                            int percentage = (int) (progress * 100);
                                            mNotification.contentView
                                                    .setProgressBar(
                                                            R.id.app_upgrade_progressbar,
                                                            100,
                                                            percentage,
                                                            false);
                                            mNotification.contentView
                                                    .setTextViewText(
                                                            R.id.app_upgrade_progresstext,
                                                            percentage
                                                                    + "%");
                                            mNotificationManager.notify(NOTIFICATION_ID,
                                                    mNotification);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = DOWNLOAD_FAILED;
                        mHandler.sendMessage(msg);
                        e.printStackTrace();
                    }
                }
            }

            // Every path through run ends here, including unmounted storage and a directory that
            // could not be created.
            UpdateService.this.stopSelf();
        }
    }

    /**
     * The package-archive MIME type routes the file to the system installer;
     * FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, starts it.
     */
    private void install(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Counts a file as a valid APK when the package manager can read its archive info; a truncated
     * or non-APK file yields null and so false.
     */
    private boolean checkApkFile(String apkFilePath) {
        boolean result = false;

        PackageInfo info;
        info = this.getPackageManager().getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            result = true;
        }

        return result;
    }

    /**
     * Only the started form of the service is supported; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
