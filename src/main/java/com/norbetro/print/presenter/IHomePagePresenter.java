/*
 * Presenter contract for the home screen: banners from network or cache, location, and the
 * document tab.
 */
package com.norbetro.print.presenter;

public interface IHomePagePresenter {

    /**
     * 首页轮播广告图数据
     */
    void loadBanner();

    /**
     * 从缓存读取轮播广告图数据
     */
    void loadDataFromCache();

    /**
     * 加载所在位置信息
     */
    void loadLocation();


    void initDocumentTab();
}
