/*
 * Stores one advertisement entry as a Realm record keyed by id, copying display, link, share and
 * native-page values from a parsed AdResp.DataBean.DatasBean through setData. Realm needs the
 * public no-argument constructor to create instances when it reads records back. setData leaves id
 * and localPath untouched, so the caller sets the primary key and the local file path separately,
 * and an existing localPath survives a refresh from new server data.
 */
package com.norbetro.print.bean.add;

import com.norbetro.print.bean.AdResp;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class AdModel extends RealmObject implements Serializable {

    /**
     * Primary key: Realm keeps at most one stored record per id, so the caller must assign a
     * distinct id before inserting; setData never fills it.
     */
    @PrimaryKey
    private int id;
    private String imgurl;
    private int isshare;
    private String jumpurl;
    private String name;
    private String sharedesc;
    private String shareimageurl;
    private String sharetitle;
    private int sort;
    /**
     * Not among the values copied by setData; it changes only through setLocalPath.
     */
    private String localPath;
    private int isNative;
    private String nativePage;

    public AdModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsshare() {
        return isshare;
    }

    public void setIsshare(int isshare) {
        this.isshare = isshare;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public String getShareimageurl() {
        return shareimageurl;
    }

    public void setShareimageurl(String shareimageurl) {
        this.shareimageurl = shareimageurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public String getNativePage() {
        return nativePage;
    }

    public void setNativePage(String nativePage) {
        this.nativePage = nativePage;
    }

    /**
     * Copies ten values one by one, with the source's android native page name going into
     * nativePage. A null dataBean throws at the first getter, and on a Realm-managed instance
     * these setters must run inside a write transaction.
     */
    public void setData(AdResp.DataBean.DatasBean dataBean) {
        int isshare = dataBean.getIsshare();
        int sort = dataBean.getSort();
        String imgurl = dataBean.getImgurl();
        String jumpurl = dataBean.getJumpurl();
        String name = dataBean.getName();
        String sharedesc = dataBean.getSharedesc();
        String shareimageurl = dataBean.getShareimageurl();
        String sharetitle = dataBean.getSharetitle();
        int isNative = dataBean.getIsNative();
        String androidNativePageName = dataBean.getAndroidNativePageName();

        setIsshare(isshare);
        setSort(sort);
        setImgurl(imgurl);
        setJumpurl(jumpurl);
        setName(name);
        setSharedesc(sharedesc);
        setShareimageurl(shareimageurl);
        setSharetitle(sharetitle);
        setIsNative(isNative);
        setNativePage(androidNativePageName);
    }
}
