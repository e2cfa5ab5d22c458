/*
 * Builds request URLs for partner status, goods lists, delivery addresses and orders. Each method
 * joins a SERVER_URL path that begins with an empty callback parameter to its arguments, then
 * passes the result through addCommonParams. The user id is read through getUserId() wherever one
 * is sent. Uri.encode appears only in the methods that create and edit addresses.
 */
package com.norbetro.print.utils.api;

import android.net.Uri;

public class ApiMaterial extends ApiBase {

    //合作商信息
    public static String getPartnerInfo() {
        String url = SERVER_URL + "/erpuser/canbuy?callback=&uid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * printNum goes out as type and colorType as usertype, so callers must pass them in that
     * order.
     */
    public static String getMaterialList(int printNum, int colorType) {
        String url = SERVER_URL + "/erpgoods/getgoodslistbytype?callback=&type=" + printNum + "&usertype=" + colorType;
        return addCommonParams(url);
    }

    public static String addAddress(String userName, String phone, int provinceId, int cityId, String address, int isDef) {
        // isDef goes out as isdefault. Name, phone and address text are URL-encoded into the
        // query.
        String url = SERVER_URL + "/erpaddress/addaddress?callback=&userid=" + getUserId() + "&username=" + Uri.encode(userName) + "&phone=" + Uri.encode(phone) + "&provinceid=" + provinceId
                + "&cityid=" + cityId + "&addressinfo=" + Uri.encode(address) + "&isdefault=" + isDef;
        return addCommonParams(url);
    }

    public static String getAddressList() {
        String url = SERVER_URL + "/erpaddress/getaddressbyuserid?callback=&userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String getAddressInfo(int id) {
        String url = SERVER_URL + "/erpaddress/getaddressbyid?callback=&id=" + id;
        return addCommonParams(url);
    }

    /**
     * Takes the same fields as addAddress plus the address id. It also encodes the name, phone and
     * address text, and appends the owner id last as userid.
     */
    public static String editAddressInfo(int id, String userName, String phone, int provinceId, int cityId, String address, int isDef) {
        String url = SERVER_URL + "/erpaddress/updataddress?callback=&id=" + id + "&username=" + Uri.encode(userName) + "&phone=" + Uri.encode(phone) + "&provinceid=" + provinceId
                + "&cityid=" + cityId + "&addressinfo=" + Uri.encode(address) + "&isdefault=" + isDef + "&userid=" + getUserId();
        return addCommonParams(url);

    }

    /**
     * The flag is always sent as 1, so this call can only mark an address as the default.
     */
    public static String update2Default(int id) {
        String url = SERVER_URL + "/erpaddress/updateisdefault?callback=&id=" + id + "&isdefault=1&userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String deleteAddress(int id) {
        String url = SERVER_URL + "/erpaddress/deleteaddr?callback=&id=" + id;
        return addCommonParams(url);
    }

    /**
     * ids and nums are placed into goodsids and nums exactly as passed. The user id goes out as
     * uid rather than userid.
     */
    public static String commitOrder(int addressId, String ids, String nums) {
        String url = SERVER_URL + "/erporder/addOrder?callback=&uid=" + getUserId() + "&addressid=" + addressId + "&goodsids=" + ids + "&nums=" + nums;
        return addCommonParams(url);
    }

    public static String getOrderList() {
        String url = SERVER_URL + "/erporder/georderlistapp?callback=&userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * Only the order id is sent, as orderid.
     */
    public static String confimGoods(int id) {
        String url = SERVER_URL + "/erporder/updateorderarrive?callback=&orderid=" + id;
        return addCommonParams(url);
    }

    /**
     * Takes the same ids and nums pair as commitOrder but sends no user or address id.
     */
    public static String checkMaterialCount(String ids, String nums) {
        String url = SERVER_URL + "/erporder/copyorder?callback=&&goodsids=" + ids + "&nums=" + nums;
        return addCommonParams(url);
    }

}
