/*
 * Keeps a local copy of at most one advertisement: its metadata in Realm as an AdModel and its
 * image as a file. loadMyAd fetches the ad list, then either clears the cache when the server
 * reports no ad, or downloads the first ad's image when its URL differs from the cached one.
 * cacheAdImage writes the file and then replaces all AdModel rows inside one transaction;
 * clearCache deletes the file and then the rows.
 */
package com.norbetro.print.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norbetro.print.bean.AdResp;
import com.norbetro.print.bean.add.AdModel;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.file.FileUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.realm.Realm;

import java.io.File;

import okhttp3.Call;

public class AdUtil {
    public static AdModel getMyAd() {
        // Returns null when nothing is cached; the object belongs to the calling thread's default
        // Realm.
        return Realm.getDefaultInstance().where(AdModel.class).findFirst();
    }

    public static void loadMyAd() {
        String adUrl = ApiCommon.getAdUrl();
        OkHttpUtils.get()
                .url(adUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            final AdResp resp = gson.fromJson(response, AdResp.class);
                            // A null parse (such as from an empty body), a false result flag or an
                            // empty list clears the cache; a null data object throws instead, and
                            // the catch leaves the cache untouched.
                            if (resp == null || resp.isResult() != true || resp.getData().getDatas().size() <= 0) {
                                clearCache();
                            } else {
                                AdModel myAd = getMyAd();
                                if (myAd == null) {
                                    cacheAdImage(resp);
                                } else if (!TextUtils.equals(myAd.getImgurl(), resp.getData().getDatas().get(0).getImgurl())) {
                                    cacheAdImage(resp);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private static void cacheAdImage(final AdResp resp) {
        String imgurl = resp.getData().getDatas().get(0).getImgurl();
        OkHttpUtils.get()//
                .url(imgurl)//
                .build()//
                .execute(new FileCallBack(FileUtil.getImageTempDir(), "advertisement.jpg") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        if (response == null || !response.isFile()) {
                            return;
                        }
                        try {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    AdResp.DataBean.DatasBean datasBean = resp.getData().getDatas().get(0);
                                    int id = datasBean.getId();
                                    // Existing rows are deleted before createObject because a
                                    // Realm primary key must be unique; without this, re-caching
                                    // an ad with the same id would throw. Afterwards the table
                                    // holds exactly one row.
                                    realm.where(AdModel.class).findAll().deleteAllFromRealm();
                                    AdModel adModel = realm.createObject(AdModel.class, id);
                                    adModel.setData(datasBean);
                                    adModel.setLocalPath(response.getAbsolutePath());
                                }
                            });
                            realm.close();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private static void clearCache() {
        AdModel myAd = getMyAd();
        if (myAd != null && myAd.getLocalPath() != null) {
            File file = new File(myAd.getLocalPath());
            file.delete();
        }
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows deletions inside a write transaction
        realm.beginTransaction();
        realm.where(AdModel.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
