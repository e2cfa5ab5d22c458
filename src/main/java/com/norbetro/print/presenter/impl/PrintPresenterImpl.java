/*
 * Turns a scanned printer QR code into a print screen, and deletes print orders. Scanning is
 * started from a fragment or an activity with the zxing IntentIntegrator using QRCodeScanActivity;
 * the caller later passes the decoded text to goPrintNewOrder or goPrintOldOrder, and both funnel
 * into parseCodeInfo. parseCodeInfo checks the code's format, extracts the printer id, asks the
 * server for the price of printing the file on that printer, and opens PrintActivity or, for a
 * reprint of an existing order, PreparePrintOldOrderActivity.
 */
package com.norbetro.print.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.ScanPrintResponse;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.order.OrderListResponse;
import com.norbetro.print.presenter.IPrintPresenter;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.common.QRCodeScanActivity;
import com.norbetro.print.ui.common.WebviewActivity;
import com.norbetro.print.ui.file.PreparePrintOldOrderActivity;
import com.norbetro.print.ui.print.PrintActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;

public class PrintPresenterImpl extends BasePresenterImpl implements IPrintPresenter {

    /**
     * Used for toasts and for starting activities; when it is null, parseCodeInfo returns without
     * doing anything.
     */
    private Context mContext;

    public PrintPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void scanFromFragment(Fragment fragment) {
        // forSupportFragment returns the scan result to the fragment rather than its activity, and
        // orientation is left unlocked.
        IntentIntegrator.forSupportFragment(fragment)
                .setOrientationLocked(false)
                .setCaptureActivity(QRCodeScanActivity.class)
                .initiateScan();
    }

    @Override
    public void scanFromActivity(Activity activity) {
        // The scan result comes back to this activity's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(QRCodeScanActivity.class);
        integrator.initiateScan();
    }

    @Override
    public void goPrintNewOrder(String result, String fileId) {
        // A null old order makes parseCodeInfo open the new-order print screen.
        parseCodeInfo(result, fileId, null);
    }

    @Override
    public void goPrintOldOrder(String result, String fileId, OrderListResponse.DataBean.DatasBean oldOrder) {
        parseCodeInfo(result, fileId, oldOrder);
    }

    @Override
    public void deleteOrder(String orderId, final int index) {
        String deleteUrl = Urls.deletePrintOrder(orderId);
        // Feedback is a toast only: a success message, or the server's msg when result is false.
        request(deleteUrl, this, new OnStringResponse() {

            @Override
            public void onResponse(String response) {
                JavaResponse resp = parseJson(response, JavaResponse.class);
                if (resp.getResult()) {
                    Tools.makeToast(mContext, "删除成功");
                } else {
                    Tools.makeToast(mContext, resp.getMsg());
                }
            }
        });
    }

    private void parseCodeInfo(String datas, String fileId, final OrderListResponse.DataBean.DatasBean oldOrder) {
        if (mContext == null) {
            return;
        }
        // The terminalId check runs before the format check, so any code containing terminalId is
        // redirected instead of producing the no-result toast.
        if (checkIsNewVersion(datas)) {
            return;
        }
        // All three markers must be present, which also guarantees that indexOf("&times=") below
        // is not -1.
        if (!datas.contains("pkgname=com.norbetro.print.activities") || !datas.contains("&printerid=") || !datas.contains("&times=")) {
            Tools.makeToast(mContext, "本次扫描没有结果，请重新扫码");
            return;
        }
        if (fileId == null) {
            Tools.makeToast(mContext, "文件信息有误，请重新扫码");
            return;
        }
        // The printer id sits between the fixed URL prefix and "&times="
        String urlFinal = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norbetro.print.activities&printerid=";
        String printerId = datas.replace(urlFinal, "");
        // For example, the prefix followed by "P12&times=3" leaves "P12" as the printer id.
        printerId = printerId.substring(0, printerId.indexOf("&times="));
        String printerUrl = Urls.getPrinterPriceNew(fileId, printerId);
        request(printerUrl, this, new OnStringResponse() {

            @Override
            public void onResponse(String response) {
                try {
                    ScanPrintResponse resp = parseJson(response, ScanPrintResponse.class);
                    // A missing file, printer or user part, or a false result, is reported to
                    // stats with the raw body, and the user sees CommonResponse's msg when there
                    // is one.
                    if (resp == null || resp.getData() == null || resp.getData().getFile() == null ||
                            resp.getData().getPrinter() == null || resp.getData().getUser() == null || !resp.isResult()) {
                        UMStatsService.reportError(YDApplication.getInstance().getApplicationContext(), "scan error=" + response);
                        CommonResponse commonResponse = parseJson(response, CommonResponse.class);
                        if (commonResponse != null && commonResponse.getMsg() != null) {
                            Tools.makeToast(mContext, commonResponse.getMsg());
                        } else {
                            Tools.makeToast(mContext, "网络可能出现故障，重新扫码试试");
                        }
                    } else {
                        // Printer status 0 and ink percentage 0 each block printing with their own
                        // toast; status is checked first.
                        if (resp.getData().getPrinter().getPrinterStatus() == 0) {
                            Tools.makeToast(mContext, "打印机掉线");
                        } else if (resp.getData().getPrinter().getInkPercentage() == 0) {
                            Tools.makeToast(mContext, "墨量不足");
                        } else {
                            // Both screens get the parsed response under "scan_print_response";
                            // the reprint screen also gets the old order.
                            if (oldOrder != null) {
                                Intent intent = new Intent(mContext, PreparePrintOldOrderActivity.class);
                                intent.putExtra("scan_print_response", resp);
                                intent.putExtra("old_order", oldOrder);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, PrintActivity.class);
                                intent.putExtra("scan_print_response", resp);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or navigating is only printed, so the user sees
                    // no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true after opening a WebviewActivity download page when the code contains
     * terminalId; the page is started through ActivityUtils rather than mContext.
     */
    private boolean checkIsNewVersion(String datas) {
        if (datas.contains("terminalId")) {
            Intent intent = new Intent(mContext, WebviewActivity.class);
            intent.putExtra("title", "以为2.0【以为校园】下载");
            intent.putExtra("mUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.norbetro.print.activities");
            ActivityUtils.startActivity(intent);
            return true;
        }
        return false;
    }
}
