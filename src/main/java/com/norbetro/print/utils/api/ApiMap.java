/*
 * Builds printer-related request URLs from coordinates and printer ids. Each method joins a base
 * constant and a query string, then passes the result through addCommonParams. Coordinates are
 * concatenated as Java doubles, so 31.2 is written as "31.2".
 */
package com.norbetro.print.utils.api;

import com.norbetro.print.activities.YDApplication;

public class ApiMap extends ApiBase {

    /**
     * This is the only method here that uses SERVER_URL_JAVA_OLD and a .json path. Longitude goes
     * out as lostlng before latitude as lostlat.
     */
    public static String getPrinterInfoUrl(double latitude, double longitude) {
        String url = SERVER_URL_JAVA_OLD + "pc/getallprinterconfiginfo.json?lostlng=" + longitude + "&lostlat=" + latitude + "&userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * attentionPrinter and unAttentionPrinter take the same input and read the user id through
     * getUserId(). They differ only in endpoint path and the order of the two parameters.
     */
    public static String attentionPrinter(int printerId) {
        String url =  SERVER_URL + "print/followprint/followprinter?userid=" + getUserId() + "&printerid=" + printerId;
        return addCommonParams(url);
    }

    public static String unAttentionPrinter(int printerId) {
        String url = SERVER_URL + "print/followprint/nofollowprinter?printerid=" + printerId + "&userid=" + getUserId();
        return addCommonParams(url);

    }

    public static String getMyAttention() {
        String url = SERVER_URL + "print/followprint/getmyfollowPrinterlist?userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * Only the two coordinates are sent here, with no user id.
     */
    public static String getNearByPrinters(double lat, double lng) {
        String url =  SERVER_URL + "print/followprint/getokprinters?lostlat=" + lat + "&lostlng=" + lng;
        return addCommonParams(url);
    }

    public static String getNearPrinterInfo(double lat, double lng) {
        // The user id is read from YDApplication.getCurrentUser() instead of getUserId().
        // getAllPrinters does the same.
        String url =  SERVER_URL + "/print/followprint/getallprintersbyonekilometre?userid=" + YDApplication.getCurrentUser().getUserId() + "&lostlat=" + lat + "&lostlng=" + lng;
        return addCommonParams(url);
    }


    public static String getAllPrinters(double lat, double lng) {
        String url = SERVER_URL + "/print/followprint/getallprinters?lostlat=" + lat + "&lostlng=" + lng + "&userid=" + YDApplication.getCurrentUser().getUserId();
        return addCommonParams(url);
    }
}
