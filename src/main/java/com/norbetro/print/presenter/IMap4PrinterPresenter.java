package com.norbetro.print.presenter;

import com.norbetro.print.bean.base.LocationInfo;

/**
 * 地图模块接口定义
 */
public interface IMap4PrinterPresenter {

    /**
     * 关注打印机
     */
    void attentionPrinter(int printerID);

    /**
     * 取消关注打印机
     */
    void unAttentionPrinter(int printerID);

    /**
     * 根据地址搜索打印机
     */
    void searchByPoi(String area);

    /**
     * 显示全部打印机
     */
    void loadAllPrinters(LocationInfo locationInfo);

    /**
     * 加载打印点数据 附加定位信息（经纬度）
     */
    void loadNearByPrintersInfo(LocationInfo locationInfo);
}
