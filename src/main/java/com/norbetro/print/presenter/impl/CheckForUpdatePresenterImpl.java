/*
 * Fetches the server's version info and, when the installed version is older, shows
 * YDAppUpdateDialog with either optional or forced wording. checkForUpdate fetches and parses the
 * reply. updateVersion compares the versions and picks the dialog, using the context and fragment
 * manager captured at construction.
 */
package com.norbetro.print.presenter.impl;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.norbetro.print.bean.AppUpdateResponse;
import com.norbetro.print.presenter.ICheckForUpdatePresenter;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDAppUpdateDialog;

public class CheckForUpdatePresenterImpl extends BasePresenterImpl implements ICheckForUpdatePresenter {

    private Context mContext;
    private FragmentManager mFragmentManager;

    public CheckForUpdatePresenterImpl(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    @Override
    public void checkForUpdate() {
        String url = Urls.getAppVersion();

        // Tagged with this presenter, so cancelRequest(this) can cancel the call.
        request(url, this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                AppUpdateResponse appUpdateResponse = parseJson(response, AppUpdateResponse.class, mContext);

                if (appUpdateResponse != null && appUpdateResponse.isResult()) {
                    updateVersion(appUpdateResponse);
                }
            }
        });
    }

    private void updateVersion(AppUpdateResponse appUpdateResponse) {
        String currentVersion = Tools.getCurrentVersion(mContext);
        // Without a readable installed version, nothing is compared and no dialog is shown.
        if (currentVersion == null) {
            return;
        }

        String newVersion = appUpdateResponse.getObj().getLatestVersion();
        int forceUpdate = appUpdateResponse.getObj().getIsForceUpdate();
        String forceVersion = appUpdateResponse.getObj().getForceUpdateVersion();

        // 版本对比
        if (newVersion != null && forceVersion != null && Tools.compareVersions(currentVersion, newVersion) < 0) {
            // A forceUpdate of 0 gives the optional prompt; any other value takes the forced
            // branch.
            if (forceUpdate == 0) {
                new YDAppUpdateDialog()
                        .setVersionInfo(appUpdateResponse)
                        .title("更新提示")
                        .msg("发现新版本" + newVersion + ",是否更新？")
                        .show(mFragmentManager, mContext);
            } else {
                // 强制更新处理
                if ("".equals(forceVersion) || forceVersion.equals(currentVersion)) {
                    new YDAppUpdateDialog()
                            .setVersionInfo(appUpdateResponse)
                            .title("更新提示")
                            .msg("发现新版本" + newVersion + ",如果不更新将无法继续使用印乐，是否更新？")
                            .show(mFragmentManager, mContext);
                }
            }
        }
    }
}
