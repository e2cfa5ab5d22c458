/*
 * Connects the printer map view to the server and to AMap place search. Every server call goes
 * through the inherited request helper with this presenter and a string callback. That callback
 * parses the body into CommonResponse or PrinterResp with parseJson and then calls into the one
 * view given to the constructor. Follow and unfollow report success with the printer id, or else
 * show the server message or a fixed failure text. A place search feeds the coordinates of its
 * first hit into the nearby-printer load, so searchByPoi both moves the map and refreshes the
 * nearby list.
 */
package com.norbetro.print.presenter.impl;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.map.PrinterResp;
import com.norbetro.print.presenter.IMap4PrinterPresenter;
import com.norbetro.print.ui.map.IMap4PrinterView;
import com.norbetro.print.utils.api.ApiMap;

/**
 * Presenter of the printer map: loads all printers and the printers within 1 km of a location,
 * follows / unfollows a printer and moves the map to a searched place.
 */
public class Map4PrinterPresenter extends BasePresenterImpl implements IMap4PrinterPresenter {

    /**
     * Set once by the constructor and called from every response and search callback below.
     */
    private IMap4PrinterView mView;

    public Map4PrinterPresenter(IMap4PrinterView view) {
        mView = view;
    }

    @Override
    public void attentionPrinter(final int printerID) {
        request(ApiMap.attentionPrinter(printerID), this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                CommonResponse resp = parseJson(response, CommonResponse.class);
                // A body that fails to parse (null) and a false result flag both fall into the
                // else branch.
                if (resp != null && resp.isResult()) {
                    mView.attentionSuccess(printerID);
                } else {
                    // The server message is shown when there is one; otherwise the fixed failure
                    // text is shown.
                    mView.showMsg(resp != null && resp.getMsg() != null ? resp.getMsg() : "关注失败");
                }
            }
        });
    }

    @Override
    public void unAttentionPrinter(final int printerID) {
        request(ApiMap.unAttentionPrinter(printerID), this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult()) {
                    mView.unAttentionSuccess(printerID);
                } else {
                    mView.showMsg(resp != null && resp.getMsg() != null ? resp.getMsg() : "取消关注失败");
                }
            }
        });
    }

    /**
     * Looks the place up with AMap's POI search, moves the map to the first hit and loads the
     * printers around it.
     */
    @Override
    public void searchByPoi(String area) {
        PoiSearch.Query query = new PoiSearch.Query(area, "", "");
        // Only one result on the first page is requested, since only the top hit is used below.
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(YDApplication.getInstance().getApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Every missing link in the chain, from no result to a first hit without
                // coordinates, ends in the same not-found message and leaves the map and list as
                // they were.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()
                        || poiResult.getPois().get(0).getLatLonPoint() == null) {
                    mView.showMsg("没有找到该地点");
                    return;
                }
                LatLonPoint point = poiResult.getPois().get(0).getLatLonPoint();
                mView.move2Marker(point);

                // The coordinates are copied into a LocationInfo so the same nearby load used for
                // any other location runs for the searched place.
                LocationInfo info = new LocationInfo();
                info.setLatitude(point.getLatitude());
                info.setLongitude(point.getLongitude());
                loadNearByPrintersInfo(info);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        // The search is asynchronous: the listener fires later, so searchByPoi returns before the
        // map moves.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void loadAllPrinters(LocationInfo locationInfo) {
        // The location is only used to build the URL; a null locationInfo throws here before any
        // request is sent.
        String url = ApiMap.getAllPrinters(locationInfo.getLatitude(), locationInfo.getLongitude());
        request(url, this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                PrinterResp resp = parseJson(response, PrinterResp.class);
                // Failures are silent here: nothing is shown unless parsing succeeds, the result
                // flag is true and the list is present.
                if (resp != null && resp.isResult() && resp.getData() != null) {
                    mView.showAllPrintersMarker(resp.getData());
                }
            }
        });
    }

    @Override
    public void loadNearByPrintersInfo(LocationInfo locationInfo) {
        String url = ApiMap.getNearPrinterInfo(locationInfo.getLatitude(), locationInfo.getLongitude());
        request(url, this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                PrinterResp resp = parseJson(response, PrinterResp.class);
                // Unlike loadAllPrinters, a successful response is passed on even when its data is
                // null.
                if (resp != null && resp.isResult()) {
                    // A null list reaches the adapter as an empty one, which shows the empty view.
                    mView.showNearByPrinterInfo(resp.getData());
                } else if (resp != null && resp.getMsg() != null) {
                    // A failed response that carries no message shows nothing at all.
                    mView.showMsg(resp.getMsg());
                }
            }
        });
    }
}
