/*
 * Asks the server for the latest Android version and, if it is newer than the installed one,
 * offers to download it. checkForUpdate sends a request through VolleyRequest using this object's
 * handler. The reply comes back as a message whose bundle holds the body under responseStr, and
 * handleResponse parses it. When ret is 1, data is the server version, which is compared with the
 * installed versionName. The update button starts UpdateService with the app name and a download
 * URL built from that version.
 */
package com.norbetro.print.operator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norbetro.print.R;
import com.norbetro.print.network.VolleyRequest;
import com.norbetro.print.service.UpdateService;
import com.norbetro.print.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckForUpdateOperator {
	
	/**
	 * The handler is created when the operator is constructed, so it binds to that thread's
	 * Looper. Construct the operator on the main thread so the dialog code runs there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String responseStr = bundle.getString("responseStr");
			try {
				handleResponse(responseStr);
			} catch (JSONException e) {
                // A body that is not JSON, or that lacks ret or data, is only logged, and no
                // dialog appears.
                Log.i("CheckApp-handleMessage", e.toString());
			}
		}

        private void handleResponse(String responseStr) throws JSONException {
            JSONObject object = new JSONObject(responseStr);
            int ret = object.getInt("ret");
            final String data = object.getString("data");
            switch (ret) {
                case 1:
                    // 和当前app版本比较
                    String currentVersion = getCurrentVersion();
                    // For example, with a server version of "1.3" and an installed version of
                    // "1.2", the dialog appears only if compareVersions returns a positive number.
                    // Equal or older versions show nothing.
                    if (Tools.compareVersions(data, currentVersion) > 0) {
                        // 软件有新版本，提示用户
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setTitle("发现新版本"+data);
                        dialogBuilder.setMessage("有新版本了，是否更新?");
                        dialogBuilder.setNegativeButton("取消", null);
                        dialogBuilder.setPositiveButton("更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // data is final so this listener can capture it, and the
                                        // URL embeds the exact version string from the server.
                                        String appUrl = "http://downloads.example/soft/PrintAndroid-"+data+".apk";
                                        Intent updateIntent = new Intent(context, UpdateService.class);
                                        updateIntent.putExtra("appName", context.getString(R.string.app_name));
                                        updateIntent.putExtra("appUrl", appUrl);
                                        context.startService(updateIntent);
                                    }
                                });
                        dialogBuilder.show();
                    }
                    break;

                default:
                    break;
            }
        }
		
	};
	
    private Context context;

    public CheckForUpdateOperator(Context context) {
        this.context = context;
    }

    public void checkForUpdate() {

        getServerAppVersion();
    }

    /**
     * Returns the manifest versionName, or null if the package lookup throws.
     */
    private String getCurrentVersion() {
        String versionName = null;
        try {
        	//获取包管理者，
            PackageManager packageManager = context.getPackageManager();
            //通过包管理器PackageManager获取应用程序的清单文件信息
            //根据包名和清单文件信息的标记，获取版本名
            PackageInfo packageinfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageinfo.versionName;
        } catch (Exception e) {
            Log.i("CheckAppVersionOperator-getCurrentVersion", e.toString());
        }

        return versionName;
    }

    private String getServerAppVersion() {
        String requestUrl = "http://203.0.113.10/Ajax/ajaxadmin.aspx?oper=getandroidvid";
        VolleyRequest volleyRequest = new VolleyRequest(context,handler);
        volleyRequest.GetStringRequest(requestUrl,0);
		// Always returns null, because the version arrives later through the handler.
		return null;
    }

}
