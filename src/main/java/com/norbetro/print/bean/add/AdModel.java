package com.norbetro.print.bean.add;

import com.norbetro.print.bean.AdResp;

import io.realm.AdModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * An ad entry persisted by Realm and also Serializable. It is filled from an AdResp ad item
 * through setData.
 */
public class AdModel extends RealmObject implements Serializable, AdModelRealmProxyInterface {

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
    private String localPath;
    private int isNative;
    private String nativePage;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public AdModel() {
        // Managed proxies need their Realm context bound on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public accessors go through realmGet$/realmSet$ instead of the fields. A managed proxy
     * subclass overrides those methods to read and write the database. The plain fields hold
     * values only for unmanaged instances, so keep every accessor routed this way.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getImgurl() {
        return realmGet$imgurl();
    }

    public void setImgurl(String imgurl) {
        realmSet$imgurl(imgurl);
    }

    public int getIsshare() {
        return realmGet$isshare();
    }

    public void setIsshare(int isshare) {
        realmSet$isshare(isshare);
    }

    public String getJumpurl() {
        return realmGet$jumpurl();
    }

    public void setJumpurl(String jumpurl) {
        realmSet$jumpurl(jumpurl);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getSharedesc() {
        return realmGet$sharedesc();
    }

    public void setSharedesc(String sharedesc) {
        realmSet$sharedesc(sharedesc);
    }

    public String getShareimageurl() {
        return realmGet$shareimageurl();
    }

    public void setShareimageurl(String shareimageurl) {
        realmSet$shareimageurl(shareimageurl);
    }

    public String getSharetitle() {
        return realmGet$sharetitle();
    }

    public void setSharetitle(String sharetitle) {
        realmSet$sharetitle(sharetitle);
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public String getLocalPath() {
        return realmGet$localPath();
    }

    public void setLocalPath(String localPath) {
        realmSet$localPath(localPath);
    }

    public int getIsNative() {
        return realmGet$isNative();
    }

    public void setIsNative(int isNative) {
        realmSet$isNative(isNative);
    }

    public String getNativePage() {
        return realmGet$nativePage();
    }

    public void setNativePage(String nativePage) {
        realmSet$nativePage(nativePage);
    }

    /**
     * This copies every field except id and localPath, which keep their current values. nativePage
     * takes the Android page name. On a managed instance this must run inside a Realm write
     * transaction, because each setter writes to the database. A null dataBean throws
     * NullPointerException before anything is set.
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

    /**
     * These bodies back unmanaged objects only. Overrides on managed proxies replace them, so any
     * logic added here is skipped for stored objects.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imgurl() {
        return imgurl;
    }

    @Override
    public int realmGet$isNative() {
        return isNative;
    }

    @Override
    public int realmGet$isshare() {
        return isshare;
    }

    @Override
    public String realmGet$jumpurl() {
        return jumpurl;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nativePage() {
        return nativePage;
    }

    @Override
    public String realmGet$sharedesc() {
        return sharedesc;
    }

    @Override
    public String realmGet$shareimageurl() {
        return shareimageurl;
    }

    @Override
    public String realmGet$sharetitle() {
        return sharetitle;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    @Override
    public void realmSet$isNative(int isNative) {
        this.isNative = isNative;
    }

    @Override
    public void realmSet$isshare(int isshare) {
        this.isshare = isshare;
    }

    @Override
    public void realmSet$jumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    @Override
    public void realmSet$localPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nativePage(String nativePage) {
        this.nativePage = nativePage;
    }

    @Override
    public void realmSet$sharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    @Override
    public void realmSet$shareimageurl(String shareimageurl) {
        this.shareimageurl = shareimageurl;
    }

    @Override
    public void realmSet$sharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
