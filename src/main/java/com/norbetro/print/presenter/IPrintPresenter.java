/*
 * Presenter contract for printing new or history orders by printer code and file ID, deleting a
 * history order by order number, and starting a QR scan from an Activity or a Fragment.
 */
package com.norbetro.print.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.norbetro.print.bean.order.OrderListResponse;

public interface IPrintPresenter {

    /**
     * 打印新订单
     */
    void goPrintNewOrder(String printerCode, String fileId);

    /**
     * 打印历史订单
     */
    void goPrintOldOrder(String printerCode, String fileId, OrderListResponse.DataBean.DatasBean data);

    /**
     * 删除一个历史订单 文档
     */
    void deleteOrder(String orderNo, int i);

    /**
     * 从Activity调起扫描二维码
     */
    void scanFromActivity(Activity activity);

    /**
     * 从Fragment调起扫描二维码
     */
    void scanFromFragment(Fragment fragment);
}
