package com.norbetro.print.utils.api;

import android.net.Uri;

import com.norbetro.print.activities.YDApplication;

/**
 * Builds the request URLs for game articles and comments. Every method but gameShareUrl ends with
 * addCommonParams, so the string it returns is the full request URL.
 */
public class ApiGame extends ApiBase {

    public static String getGameBanner() {
        String url = SERVER_URL + "game/app/gamebanner?pageindex=0&pagesize=20";
        return addCommonParams(url);
    }

    /**
     * page is sent as pageindex with a fixed pagesize of 20. getGameBanner always asks for
     * pageindex=0.
     */
    public static String getGameList(int page) {
        String url = SERVER_URL + "game/app/getindexarticle?pageindex=" + page + "&pagesize=20&userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String getHotComment(long id) {
        String url = SERVER_URL + "game/app/gethotcomment?articleid=" + id + "&isgetblack=1&userid=" + getUserId();
        return addCommonParams(url);
    }

    public static String getNewComment(long id, int page) {
        String url = SERVER_URL + "game/app/getcomment?articleid=" + id + "&pageindex=" + page + "&pagesize=20&userid=" + getUserId();
        return addCommonParams(url);
    }


    public static String zanGameArticle(long id) {
        String url = SERVER_URL + "game/app/articlezanclick?articleid=" + id + "&userid=" + getUserId();
        return addCommonParams(url);
    }


    public static String zanComment(int articleId, int commentId) {
        String url = SERVER_URL + "game/app/commentzanclick?userid=" + getUserId() + "&articleid=" + articleId + "&commentid=" + commentId;
        return addCommonParams(url);
    }

    /**
     * replyUserId is sent as replyuserid, and the caller's own id comes from getUserId(). comment is
     * percent-encoded before it is joined into the query.
     */
    public static String comment(int articleId, String comment, int replyUserId, int commentId) {
        String url = SERVER_URL + "game/app/addcomment?userid=" + getUserId() + "&articleid=" + articleId + "&comment=" + Uri.encode(comment) + "&commentid=" + commentId + "&replyuserid=" + replyUserId;
        return addCommonParams(url);
    }


    public static String statisticShare(int id) {
        String url = SERVER_URL + "game/app/addarticleshare?articleid=" + id + "&userid=" + getUserId();
        return addCommonParams(url);
    }

    /**
     * Points at an HTML page on the HTTPS host, not at a game/app endpoint. gameShareUrl differs
     * only in the page name.
     */
    public static String gameDetails(int id) {
        String url = SERVER_URL_DOT_NET_HTTPS + "/otherweb/game/gamearticleinfo.html?userid="+ getUserId() +"&articleid=" + id;
        return addCommonParams(url);
    }

    public static String gameShareUrl(int id) {
        String url = SERVER_URL_DOT_NET_HTTPS + "/otherweb/game/gamearticleinfoweb.html?userid=" + getUserId() + "&articleid=" + id;
        return addShareParams(url);
    }

    public static String getGameUnReadCount() {
        // The user id comes from YDApplication.getCurrentUser() instead of getUserId().
        return addCommonParams(SERVER_URL + "/game/app/getunreadcount?userid=" + YDApplication.getCurrentUser().getUserId());
    }
}
