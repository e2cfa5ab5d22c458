/*
 * Callbacks through which a map presenter pushes the user's location, printer markers, nearby
 * printer lists, camera moves, follow and unfollow results, progress and messages into the
 * printer-map screen.
 */
package com.norbetro.print.ui.map;

import com.amap.api.services.core.LatLonPoint;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.map.PrinterResp;

import java.util.List;

public interface IMap4PrinterView {

    void showMyMarker(LocationInfo info);

    void showAllPrintersMarker(List<PrinterResp.DataBean> printerRespData);

    void showNearByPrinterInfo(List<PrinterResp.DataBean> data);

    void move2Marker(LatLonPoint point);

    void attentionSuccess(int printerId);

    void unAttentionSuccess(int printerId);

    void showProgress();

    void showMsg(String s);
}
