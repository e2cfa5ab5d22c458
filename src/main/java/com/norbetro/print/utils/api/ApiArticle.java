/*
 * Builds URLs for the divination, tarot card, topic and article features. Query and posting
 * endpoints go to SERVER_URL through addCommonParams, which adds vid, sjtype and the user's token.
 * The three share pages go to SERVER_URL_DOT_NET through addShareParams instead, so shared links
 * carry no token. The comment and report builders take the author from
 * YDApplication.getCurrentUser().
 */
package com.norbetro.print.utils.api;

import android.net.Uri;

import com.norbetro.print.activities.YDApplication;

public class ApiArticle extends ApiBase {

    /**
     * 签名卜卦
     *
     * @return s
     */
    public static String divination() {
        return addCommonParams(SERVER_URL + "/jsdraw/getroundrraw");
    }

    /**
     * 获取塔罗牌列表
     *
     * @return s
     */
    public static String getCardList() {
        return addCommonParams(SERVER_URL + "/jscard/getroundcard");
    }

    /**
     * 获取塔罗牌评论列表
     *
     * @param id id
     * @return s
     */
    public static String getCardCommentList(int id) {
        // Asks for one fixed page of 100 comments with pageindex 0 and model 1; there is no paging
        // argument.
        return addCommonParams(SERVER_URL + "/jscomment/getjscommentlistapp?pagesize=100&pageindex=0&model=1&articleid=" + id);
    }

    /**
     * 评论
     *
     * @param id 评论id
     * @param articleId 文章id
     * @param replyUserId 回复人id
     * @param content 回复内容
     * @param maniCommentId 主评论id
     * @return s
     */
    public static String comment(int id, int articleId, int replyUserId, String content, int maniCommentId) {
        // model is fixed at 1 and the commenter is always the current user. Only content is
        // escaped; the int ids go in as decimal text.
        return addCommonParams(SERVER_URL + "/jscomment/addjscomment" +
                "?commentid=" + id +
                "&model=1" +
                "&articleid=" + articleId +
                "&userid=" + YDApplication.getCurrentUser().getUserId() +
                "&replyuserid=" + replyUserId +
                "&content=" + Uri.encode(content) +
                "&maincommentid=" + maniCommentId);
    }

    /**
     * 举报
     *
     * @param type 类型
     * @param id 文章id
     * @param reason 原因
     * @param desc 描述
     * @return
     */
    public static String report(int type, int id, String reason, String desc) {
        // The type argument is sent under model and id under articleid. desc is escaped with
        // Uri.encode, while reason is inserted as given.
        return addCommonParams(SERVER_URL + "/jsreport/addjsreport" +
                "?model=" + type +
                "&articleid=" + id +
                "&userid=" + YDApplication.getCurrentUser().getUserId() +
                "&content=" + reason +
                "&desc=" + Uri.encode(desc));
    }

    /**
     * 获取分享地址
     * @param cardId cardId
     * @return 分享
     */
    public static String getCardShareUrl(int cardId) {
        // Share pages are on the .NET host rather than SERVER_URL, and addShareParams appends only
        // vid and sjtype.
        return addShareParams(SERVER_URL_DOT_NET + "/printadmin/page/jsarticle/jskashare.html?id=" + cardId);
    }

    /**
     * 获取 witch 分享地址
     *
     * @param content 分享内容
     * @return 分享地址
     */
    public static String getWitchShareUrl(String content) {
        // content goes into the word parameter as given, without escaping.
        return addShareParams(SERVER_URL_DOT_NET + "/printadmin/page/jsarticle/jsqiushare.html?word=" + content);
    }

    /**
     * 获取分享地址
     *
     * @param articleId articleId
     * @return 分享地址
     */
    public static String getBookShareUrl(int articleId) {
        return addShareParams(SERVER_URL_DOT_NET + "/printadmin/page/jsarticle/jsarticleshare.html?id=" + articleId);
    }

    /**
     * 话题列表
     *
     * @return s
     */
    public static String getTopicList() {
        return addCommonParams(SERVER_URL + "/jstopic/getjstoplist");
    }

    /**
     * 话题内文章列表
     *
     * @param id id
     * @return s
     */
    public static String getTopicArticleList(int id) {
        // Sends pageindex=1, whereas getCardCommentList sends pageindex=0; both fix pagesize at
        // 100.
        return addCommonParams(SERVER_URL + "/jstopicarticle/getjstopicarticlelistsystem?pagesize=100&pageindex=1&topicid=" + id);
    }

    /**
     * 获取发布地址
     *
     * @return s
     */
    public static String getReleaseUrl() {
        return addCommonParams(SERVER_URL + "/jstopicarticle/addjstopicarticle");
    }

    /**
     * 提交 witch 分享次数
     *
     * @param id id
     * @return s
     */
    public static String updateWitchShareCount(int id) {
        // The three update*ShareCount builders differ only in path, and all pass the id under the
        // key id.
        String url = SERVER_URL + "/jsdraw/updatejsdrawsharecount?id=" + id;
        return addCommonParams(url);
    }

    /**
     * 提交 article 分享次数
     *
     * @param id id
     * @return s
     */
    public static String updateArticleShareCount(int id) {
        String url = SERVER_URL + "/jstopicarticle/updatejstopicarticlesharecount?id=" + id;
        return addCommonParams(url);
    }

    /**
     * 提交 card 分享次数
     *
     * @param id id
     * @return c
     */
    public static String updateCardShareCount(int id) {
        String url = SERVER_URL + "/jscard/updatejscardsharecount?id=" + id;
        return addCommonParams(url);
    }
}
