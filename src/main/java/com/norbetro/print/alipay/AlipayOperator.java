/*
 * Runs the same sign-then-pay flow as its parent, but calls the SDK's pay, whose answer is one
 * result string.
 */
package com.norbetro.print.alipay;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of the old screens (SDK pay, one result string): as AlipayNewOperator, but the
 * SDK's result string is posted to the caller's Handler as message 1.
 */
public class AlipayOperator extends AlipayNewOperator {

    /**
     * Takes price before order id, unlike the parent, and reorders them when calling super.
     */
    public AlipayOperator(Activity activity, Handler handler, String price, String orderId) {
        super(handler, activity, orderId, price);
    }

    /**
     * Click handler of the pay button.
     */
    public void pay(View v) {
        // Only adapts the View-taking click signature to the parent's pay().
        pay();
    }

    @Override
    protected Object payTask(PayTask payTask, String orderInfo) {
        // Posts a String instead of a map, for the PayResult(String) constructor.
        return payTask.pay(orderInfo, true);
    }
}
