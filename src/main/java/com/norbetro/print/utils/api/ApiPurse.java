/*
 * Builds wallet, recharge and bill-payment request URLs, each returned through addCommonParams.
 */
package com.norbetro.print.utils.api;

import com.norbetro.print.activities.YDApplication;

public class ApiPurse extends ApiBase {


    /**
     * The id is a String and goes out unchanged as the id query value.
     */
    public static String getWithDrawInfo(String id) {
        String url = SERVER_URL + "/cash/getcashbyid?callback=&id=" + id;
        return addCommonParams(url);
    }

    /**
     * Takes no arguments and sends no user id; only addCommonParams extends this path.
     */
    public static String getRechargeValue() {
        String url = SERVER_URL + "/print/activityrecharge/getgroupforapp";
        return addCommonParams(url);
    }

    //获取收支明细列表
    public static String getBalanceDetail(int page) {
        // The user id comes from getCurrentUser(). page is sent as pageindex with a fixed pagesize of
        // 20.
        String url =  SERVER_URL + "/print/users/getuserwallet?userid=" + YDApplication.getCurrentUser().getUserId() + "&pagesize=20&pageindex=" + page;
        return addCommonParams(url);
    }


    public static String checkDate(String rechargeMoney, String giveMoney, int rechargeId) {
        String url = SERVER_URL + "/print/activityrecharge/checkrechargeinfo?id=" + rechargeId;
        return addCommonParams(url);
    }

    /**
     * The caller supplies the user id here instead of getUserId(). rechargeType is sent as
     * paymenttype and money as paymoney.
     */
    public static String billCreateOrder(String userId, String phone, int rechargeType, String money) {
        String url = SERVER_URL + "/print/tbill/createorder?userid=" + userId + "&phone=" + phone + "&paymenttype=" + rechargeType + "&paymoney=" + money;
        return addCommonParams(url);
    }
}
