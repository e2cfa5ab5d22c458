/*
 * Builds URLs for region lookup, static help and agreement pages, the launch ad list and ad image
 * upload. The static pages are plain links on SERVER_URL_DOT_NET with no added parameters. The
 * lookup, ad and upload builders go through addCommonParams.
 */
package com.norbetro.print.utils.api;

public class ApiCommon extends ApiBase {

    /**
     * 获取区域编号
     *
     * @param cid  id
     * @param type (1市2区)
     * @return url
     */
    public static String getReginListByCid(int cid, int type) {
        // type 1 asks for cities and 2 for districts, per the javadoc. For cid 10 and type 1 the
        // query is "type=1&cid=10".
        String url = SERVER_URL_DOT_NET + "/Ajax/AjaxUser.aspx?oper=getuseraddress&type=" + type + "&cid=" + cid;
        return addCommonParams(url);
    }

    public static String getUserAgreement() {
        return SERVER_URL_DOT_NET + "/service_agreement1.html";
    }

    public static String getPurseAgreement() {
        return SERVER_URL_DOT_NET + "/h5issue_page/wallet_issue.html";
    }

    public static String getFreePrinterMethod() {
        return SERVER_URL_DOT_NET + "/h5issue_page/free_print_method.html";
    }

    public static String getShareAgreement() {
        return SERVER_URL_DOT_NET + "/h5issue_page/share.html";
    }

    public static String getHelpAgreement() {
        return SERVER_URL_DOT_NET + "/h5issue_page/help.html";
    }

    public static String getSiginAgreement() {
        return SERVER_URL_DOT_NET + "/h5issue_page/Integralissue.html";
    }

    public static String getHelpInSms() {
        return SERVER_URL_DOT_NET + "/h5issue_page/help.html?parents=5";
    }

    public static String getDiscountAgreement() {
        return SERVER_URL_DOT_NET + "/h5issue_page/discount.html";
    }

    /**
     * 获取广告的方法
     *
     * @return Ad
     */
    public static String getAdUrl() {
        String url = SERVER_URL + "/print/bootpage/appforall/bootpagelistforneu";
        return addCommonParams(url);
    }

    public static String getUploadImgUrl() {
        // The file name is the current epoch milliseconds plus .jpg, so each call gives a new name
        // unless two calls fall in the same millisecond.
        String url = SERVER_URL_DOT_NET + "/Ajax/AjaxUploadAdvFile.aspx?oper=uploadadvfile&filename=" + System.currentTimeMillis() + ".jpg&filetype=4";
        return addCommonParams(url);
    }
}
