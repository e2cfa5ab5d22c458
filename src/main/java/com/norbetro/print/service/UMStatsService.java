/*
 * Static facade over Umeng's MobclickAgent for page, session, account, event and error reporting,
 * plus the event ID strings passed to functionStats. initUMConfig switches the SDK to manual page
 * collection, so screens are counted only when callers pair a start method with its matching end
 * method using the same page name. statsStart/statsEnd cover plain activities, the
 * FragmentActivity variants cover the session only, and the Fragment variants cover the page only.
 * Account sign-in and sign-off bracket a user session in the same way.
 */
package com.norbetro.print.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计服务
 */
public class UMStatsService {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String UMENG_CHANNEL_ID = "YinLeAndroid";

    /**
     * Call this before any page reporting. In manual mode the SDK records no screens on its own,
     * and with uncaught-exception capture off, crashes are not collected automatically.
     */
    public static void initUMConfig(Context context) {
        // 设置为手动页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * Turns on encryption of the analytics data the SDK sends.
     */
    public static void enableEncryption() {
        MobclickAgent.enableEncrypt(true);
    }

    /**
     * 页面函数开始调用
     */
    public static void statsStart(Context context, String pageName) {
        // The page start is recorded before the session resume, and statsEnd mirrors this by
        // ending the page before pausing, so keep both orders aligned.
        MobclickAgent.onPageStart(pageName); //手动页面统计
        MobclickAgent.onResume(context); //手动活动统计
    }

    /**
     * For a FragmentActivity whose fragments report their own pages: only the session is resumed
     * here, so the activity itself is not logged as a page.
     */
    public static void statsStartInFragmentActivity(Context context) {
        MobclickAgent.onResume(context); //手动活动统计
    }

    /**
     * 页面函数开始调用
     */
    public static void statsStartInFragment(String pageName) {
        // Only opens a page record. The hosting activity must report the session via
        // statsStartInFragmentActivity, and statsEndInFragment must later close the same pageName.
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 页面函数结束时调用
     */
    public static void statsEnd(Context context, String pageName) {
        // The page name must equal the one given to statsStart, or the SDK cannot pair the two
        // calls into one page visit.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context); //必须调用此方法
    }

    public static void statsEndInFragmentActivity(Context context) {
        // Closes the session opened by statsStartInFragmentActivity.
        MobclickAgent.onPause(context); //必须调用此方法
    }

    public static void statsEndInFragment(String pageName) {
        // Ends the page opened by statsStartInFragment with the same name.
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 自定义登陆账号函数
     */
    public static void acctStatsStart(String acct) {
        // Attributes later events to this account until acctStatsEnd signs it off.
        MobclickAgent.onProfileSignIn(acct);
    }

    public static void accountWithProviderStatsStart(String provider, String acct) {
        // Same as acctStatsStart, but also records the login provider alongside the account ID.
        MobclickAgent.onProfileSignIn(provider, acct);
    }

    public static void acctStatsEnd() {
        // Ends the account attribution begun by either sign-in method.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 统计点击事件ID
     */
    public static void functionStats(Context context, String functionID) {
        // Sends a custom event. functionID is meant to be one of the string constants below, whose
        // values, not their names, identify the event in the analytics backend.
        MobclickAgent.onEvent(context, functionID);
    }

    /**
     * 上报错误信息
     */
    public static void reportError(Context context, String error) {
        // This is the only way errors reach the analytics backend from this class, since automatic
        // crash capture is disabled in initUMConfig.
        MobclickAgent.reportError(context, error);
    }

    /*******************统计的时候功能ID************************/

    /**
     * 分享到社交平台
     */
    public static final String STATISTICS_SHARE_TO_SNS = "shareToSNS";
    /**
     * 分享到音了
     */
    public static final String STATISTICS_SHARE_TO_YINLE = "shareToYinLe";
    /**
     * 签到
     */
    public static final String STATISTICS_SIGN_IN = "sign_in";

    /**
     * WillShowReadDetail and the share IDs above mix upper and lower case, unlike most IDs below.
     * Event IDs are matched as exact strings, so changing case or spelling starts a separate
     * event.
     */
    public static final String STATISTICS_WILL_SHOW_READ_DETAIL = "WillShowReadDetail";


    /*******************埋点统计代码**********************/

    /*闪屏页*/
    public static final String SCREENAD_CLICK = "screenad_click";
    /**
     * Splash-screen ad events: the values are lower case with underscores, the prefix screenad_
     * followed by the action.
     */
    public static final String SCREENAD_SHARE = "screenad_share";
    public static final String SCREENAD_SKIP = "screenad_skip";
    /*登录注册页面*/
    public static final String LOGIN_LOGIN = "login_login";
    /**
     * Third-party login buttons, counted apart from the account sign-in recorded by acctStatsStart
     * or accountWithProviderStatsStart.
     */
    public static final String LOGIN_WECHAT = "login_wechat";
    public static final String LOGIN_QQ = "login_qq";
    public static final String LOGIN_REGIST = "login_regist";
    public static final String LOGIN_FORGOTPASS = "login_forgotpass";
    public static final String LOGIN_FORGOTPASS_NEXT = "login_forgotpass_next";
    public static final String LOGIN_REGIST_NEXT = "login_regist_next";
    /**
     * The registration SMS step has its own resendsms and nosms IDs, counted apart from
     * login_regist_next.
     */
    public static final String LOGIN_REGIST_RESENDSMS = "login_regist_resendsms";
    public static final String LOGIN_REGIST_NOSMS = "login_regist_nosms";
    /**
     * Phone-binding screen events; the wechatnext and qqnext values separate the continue step by
     * login platform.
     */
    public static final String LOGIN_BINDPHONE_USERAGENT = "login_bindphone_useragent";
    public static final String LOGIN_BINDPHONE_EXCHANGE = "login_bindphone_exchange";
    public static final String LOGIN_BINDPHONE_WECHATNEXT = "login_bindphone_wechatnext";
    public static final String LOGIN_BINDPHONE_QQNEXT = "login_bindphone_qqnext";
    /*审核用户注册模块*/
    public static final String AUTH_BACK = "auth_back";
    /**
     * The _in_app values form a second set beside the plain auth_ IDs, such as auth_commit_in_app
     * next to auth_commit, so each action is counted per set.
     */
    public static final String AUTH_STUDENT_IN_APP = "auth_student_in_app";
    public static final String AUTH_TEACHER_IN_APP = "auth_teacher_in_app";
    public static final String AUTH_UPLOAD_IMG_IN_APP = "auth_upload_img_in_app";
    public static final String AUTH_COMMIT = "auth_commit";
    public static final String AUTH_COMMIT_IN_APP = "auth_commit_in_app";
    public static final String AUTH_NEXT_IN_APP = "auth_next_in_app";
    public static final String AUTH_RE_APPLY_IN_APP = "auth_re_apply_in_app";
    public static final String AUTH_SKIP = "auth_skip";
    public static final String AUTH_NEXT = "auth_next";
    public static final String AUTH_TEACHER = "auth_teacher";
    public static final String AUTH_STUDENT = "auth_student";
    public static final String AUTH_UPLOAD_IMG = "auth_upload_img";
    /*扫描模块*/
    public static final String SCAN_FLASH = "scan_flash";
    /**
     * Scan module actions; scan_idcard and scan_idcard_next form a two-step pair.
     */
    public static final String SCAN_UPLOAD = "scan_upload";
    public static final String SCAN_MYSCAN = "scan_myscan";
    public static final String SCAN_DELETE = "scan_delete";
    public static final String SCAN_ACTION = "scan_action";
    public static final String SCAN_BACK = "scan_back";
    public static final String SCAN_IDCARD = "scan_idcard";
    public static final String SCAN_IDCARD_NEXT = "scan_idcard_next";
    /*打印机模块*/
    public static final String PRINTER_SEARCH = "printer_search";
    /**
     * printer_myfollow_unfollow is followed by _cancel or _ok IDs, so each outcome of that step is
     * counted separately.
     */
    public static final String PRINTER_MYFOLLOW_SELECTPRINTER = "printer_myfollow_selectprinter";
    public static final String PRINTER_MYFOLLOW_UNFOLLOW = "printer_myfollow_unfollow";
    public static final String PRINTER_MYFOLLOW_UNFOLLOW_CANCEL = "printer_myfollow_unfollow_cancel";
    public static final String PRINTER_MYFOLLOW_UNFOLLOW_OK = "printer_myfollow_unfollow_ok";
    public static final String PRINTER_UNFOLLOW = "printer_unfollow";
    public static final String PRINTER_LOCATION = "printer_location";
    public static final String PRINTER_FOLLOW = "printer_follow";
    public static final String PRINTER_MYFOLLOW = "printer_myfollow";
    public static final String PRINTER_BACK = "printer_back";
    /*美文模块*/
    public static final String ARTICLE_HOME_WITCH = "article_home_witch";
    public static final String ARTICLE_HOME_CARD = "article_home_card";
    public static final String ARTICLE_HOME_BOOK = "article_home_book";
    public static final String ARTICLE_HOME_BACK = "article_home_back";
    /*故事模块*/
    public static final String LETTER_STORY_BACK = "letter_story_back";
    /**
     * Previous and next navigation in story details is counted as two IDs rather than one with a
     * direction.
     */
    public static final String LETTER_STORY_DETAIL_PRE = "letter_story_detail_pre";
    public static final String LETTER_STORY_DETAIL_NEXT = "letter_story_detail_next";
    /*书信模块*/
    public static final String LETTER_HELP = "letter_help";
    public static final String LETTER_DRAFT = "letter_draft";
    public static final String LETTER_WRITE = "letter_write";
    public static final String LETTER_LIST = "letter_list";
    public static final String LETTER_BACK = "letter_back";
    public static final String LETTER_STORY = "letter_story";
    /*招聘模块*/
    public static final String JOB_BACK = "job_back";
    /**
     * Job module events, including job_sharejob, which is counted apart from the generic
     * shareToSNS ID.
     */
    public static final String JOB_SUBSCRIBE = "job_subscribe";
    public static final String JOB_JOBTYPE = "job_jobtype";
    public static final String JOB_LOCATION = "job_location";
    public static final String JOB_SEARCH = "job_search";
    public static final String JOB_DELIVERRESUME = "job_deliverresume";
    public static final String JOB_SHAREJOB = "job_sharejob";
    /*话题详情*/
    public static final String TOPIC_DETAIL_BACK = "topic_detail_back";
    /*我的模块*/
    public static final String ME_SIGN = "me_sign";
    public static final String ME_ADMIN = "me_admin";
    public static final String ME_SETTING = "me_setting";
    public static final String ME_QUIT = "me_quit";
    public static final String SETTING_BACK = "setting_back";
    /*钱包模块*/
    public static final String MYWALLET = "mywallet";
    /**
     * Wallet events. mywallet_withdrawFailed keeps a capital letter in its value, and the exact
     * string is what gets reported.
     */
    public static final String MYWALLET_WITHDRAW = "mywallet_withdraw";
    public static final String MYWALLET_RECHARGE = "mywallet_recharge";
    public static final String MYWALLET_WITHDRAWMONEY = "mywallet_withdrawmoney";
    public static final String MYWALLET_WITHDRAWFAILED = "mywallet_withdrawFailed";
    public static final String MYWALLET_DETAIL = "mywallet_detail";
    /**
     * Recharge is split by payment channel, with one ID each for WeChat and Alipay.
     */
    public static final String MYWALLET_RECHARGE_WECHAT = "mywallet_recharge_wechat";
    public static final String MYWALLET_RECHARGE_ALIPAY = "mywallet_recharge_alipay";
    public static final String MYWALLET_WITHDRAW_PROBLEM = "mywallet_withdraw_problem";
    public static final String MYWALLET_BACK = "mywallet_back";
    /*阅读模块*/
    public static final String SET_LIBRARY_SCHOOL_BACK = "set_library_school_back";
    /**
     * Read-detail actions. The readdetail_ and readnotice_ prefixes keep like and comment counts
     * separate per screen.
     */
    public static final String READDETAIL_NOTICE = "readdetail_notice";
    public static final String READDETAIL_LIKE = "readdetail_like";
    public static final String READDETAIL_COMMENT = "readdetail_comment";
    public static final String READDETAIL_SHARE = "readdetail_share";
    public static final String READDETAIL_BACK = "readdetail_back";
    public static final String READLIST_DETAIL = "readlist_detail";
    public static final String READNOTICE_COMMENT = "readnotice_comment";
    public static final String READNOTICE_LIKE = "readnotice_like";
    public static final String READ_SEARCH= "read_search";
    public static final String READ_NOTICE = "read_notice";
    /*最新消息*/
    public static final String MESSAGE_XIAOLE = "message_xiaole";
    public static final String XIAOLE_BACK = "xiaole_back";
    /*朋友*/
    public static final String FRIEND_TALK = "friend_talk";
    public static final String FRIEND_BACK = "friend_back";
    /*索引页*/
    public static final String HOME_BOTTOM_DOCUMENT = "home_bottom_document";
    /**
     * The constant name differs from its value: the event reported is home_bottom_video, which is
     * what analytics queries must use.
     */
    public static final String HOME_BOTTOM_VIDOE = "home_bottom_video";
    public static final String HOME_BOTTOM_PRINT = "home_bottom_print";
    public static final String HOME_BOTTOM_PLAY = "home_bottom_play";
    public static final String HOME_BOTTOM_FEATURE = "home_bottom_feature";
    public static final String HOME_BANNER = "home_banner";
    /**
     * HOME_ACTIVITY and HOME_VIDEO report home_ico_ values, so the constant names leave out part
     * of the ID.
     */
    public static final String HOME_ACTIVITY = "home_ico_activity";
    public static final String HOME_VIDEO = "home_ico_video";
    public static final String HOME_PRINT = "home_print";
    public static final String HOME_TALK = "home_talk";
    public static final String HOME_JOB = "home_job";
    public static final String HOME_LETTER = "home_letter";
    public static final String HOME_READERS = "home_readers";
    public static final String HOME_MOREFRIENDS = "home_morefriends";
    public static final String HOME_READMORE = "home_readmore";
    public static final String HOME_READDETAIL = "home_readdetail";
    public static final String HOME_DOCUMENT_DETAIL = "home_document_detail";
    /*功能：书籍*/
    public static final String RECOMMEND = "recommend";
    /**
     * Book recommendation events share the recommend prefix, with recommend itself as the entry
     * ID.
     */
    public static final String RECOMMEND_BACK = "recommend_back";
    public static final String RECOMMEND_RECOMMEND = "recommend_recommend";
    /*文档模块*/
    public static final String DOCUMENT_HOME_TO_TAG = "document_home_to_tag";
    /**
     * Document events from the home screen (document_home_) and from the document index
     * (document_index_) are counted separately, even for the same target such as tag or school.
     */
    public static final String DOCUMENT_HOME_TO_SCHOOL = "document_home_to_school";
    public static final String DOCUMENT_INDEX_TO_ORDER = "document_index_to_order";
    public static final String DOCUMENT_INDEX_TO_SCHOOL = "document_index_to_school";
    public static final String DOCUMENT_INDEX_TO_DETAIL = "document_index_to_detail";
    public static final String DOCUMENT_INDEX_TO_TAG = "document_index_to_tag";
    public static final String DOCUMENT_ALIPAY = "document_alipay";
    /*功能-文档*/
    public static final String FEATURE_DETAIL_TO_ORDER = "feature_detail_to_order";
    public static final String FEATURE_DETAIL_TO_DOCUMENT = "feature_detail_to_document";
    /**
     * FEATURE_TO_DETAIL reports feature_index_to_detail; the index segment appears only in the
     * value.
     */
    public static final String FEATURE_TO_DETAIL = "feature_index_to_detail";
    /*打印模块*/
    public static final String PRINT_SEARCH = "print_search";
    /**
     * Choosing single or double is recorded as two separate IDs.
     */
    public static final String PRINT_CHOOSESINGLE = "print_choosesingle";
    public static final String PRINT_CHOOSEDOUBLE = "print_choosedouble";
    public static final String PRINT_UPLOAD = "print_upload";
    /**
     * The upload source is encoded in the ID as local, mycompute, qq or wechat, each beside the
     * generic print_upload.
     */
    public static final String PRINT_UPLOAD_LOCAL = "print_upload_local";
    public static final String PRINT_UPLOAD_MYCOMPUTE = "print_upload_mycompute";
    public static final String PRINT_UPLOAD_QQ = "print_upload_qq";
    public static final String PRINT_UPLOAD_WECHAT = "print_upload_wechat";
    /**
     * Nine numbered style IDs, print_style1 to print_style9; the numbers carry no meaning shown
     * here.
     */
    public static final String PRINT_STYLE1 = "print_style1";
    public static final String PRINT_STYLE2 = "print_style2";
    public static final String PRINT_STYLE3 = "print_style3";
    public static final String PRINT_STYLE4 = "print_style4";
    public static final String PRINT_STYLE5 = "print_style5";
    public static final String PRINT_STYLE6 = "print_style6";
    public static final String PRINT_STYLE7 = "print_style7";
    public static final String PRINT_STYLE8 = "print_style8";
    public static final String PRINT_STYLE9 = "print_style9";
    public static final String PRINT_MYFILE = "print_myfile";
    public static final String PRINT_HISTORY = "print_history";
    public static final String PRINT_PENDINGPRINT = "print_pendingprint";
    /*素材商城 - 订单列表*/
    public static final String MATERIEL_ORDERLIST = "materiel_orderlist";
    /**
     * Material shop order-list events. Each shop screen below uses materiel_ plus a screen segment
     * and an action.
     */
    public static final String MATERIEL_ORDERLIST_DETAIL = "materiel_orderlist_detail";
    public static final String MATERIEL_ORDERLIST_ONEMORE = "materiel_orderlist_onemore";
    public static final String MATERIEL_ORDERLIST_REC = "materiel_orderlist_rec";
    public static final String MATERIEL_ORDERLIST_BACK = "materiel_orderlist_back";
    /*素材商城 - 列表*/
    public static final String MATERIEL_LIST_CART = "materiel_list_cart";
    public static final String MATERIEL_LIST_CART_CLEAR = "materiel_list_cart_clear";
    public static final String MATERIEL_LIST_CREATE = "materiel_list_create";
    /*素材商城 - 主页*/
    public static final String MATERIEL_PEIJIAN = "materiel_peijian";
    public static final String MATERIEL_LINGJIAN = "materiel_lingjian";
    public static final String MATERIEL_HAOCAI = "materiel_haocai";
    public static final String MATERIEL_BACK = "materiel_back";
    /*素材商城
    创建订单*/
    public static final String MATERIEL_CREATEORDER_CREATE = "materiel_createorder_create";
    public static final String MATERIEL_CREATEORDER_ADDADDRESS = "materiel_createorder_addaddress";
    public static final String MATERIEL_CREATEORDER_BACK = "materiel_createorder_back";
    /*素材商城 - 订单详情*/
    public static final String MATERIEL_ORDERDETAIL_REC = "materiel_orderdetail_rec";
    /**
     * Order detail and order list both have rec and onemore actions under different prefixes, so
     * totals per action need both IDs.
     */
    public static final String MATERIEL_ORDERDETAIL_ONEMORE = "materiel_orderdetail_onemore";
    public static final String MATERIEL_ORDERDETAIL_BACK = "materiel_orderdetail_back";
    public static final String MATERIEL_ORDERDETAIL_COPY = "materiel_orderdetail_copy";//复制信息
    /*素材商城 - 下单成功*/
    public static final String MATERIEL_ORDERSUCCESS_BACK = "materiel_ordersuccess_back";
    /*素材商城 - 管理地址*/
    public static final String MATERIEL_ADDRESSLIST_DEFAULT = "materiel_addresslist_default";
    /**
     * The address list and new-address screens each have their own default ID:
     * materiel_addresslist_default versus materiel_address_default.
     */
    public static final String MATERIEL_ADDRESSLIST_ADD = "materiel_addresslist_add";
    public static final String MATERIEL_ADDRESSLIST_EDIT = "materiel_addresslist_edit";
    public static final String MATERIEL_ADDRESSLIST_DELETE = "materiel_addresslist_delete";
    public static final String MATERIEL_ADDRESSLIST_BACK = "materiel_addresslist_back";
    /*素材商城 - 新增地址*/
    public static final String MATERIEL_ADDRESS_DEFAULT = "materiel_address_default";
    public static final String MATERIEL_ADDRESS_SAVE = "materiel_address_save";
    /*简历模块*/
    public static final String RESUME = "resume";
    public static final String RESUME_BACK = "resume_back";
    public static final String RESUME_SAVE = "resume_save";
    public static final String RESUME_CREATE = "resume_create";
    /*去签约模块*/
    public static final String RESUME_HOME_CLICK = "resume_home_click";
    /**
     * Entry points to the resume flow are distinguished by screen: resume_home_click and
     * resume_me_click.
     */
    public static final String RESUME_ME_CLICK = "resume_me_click";
    /*我的简历*/
    public static final String RESUME_ME_LIGHT = "resume_me_light";
    public static final String RESUME_ME_JOB = "resume_me_job";
    /*话题*/
    public static final String TOPIC_RELEASE = "topic_release";
    /**
     * Topic and card detail screens each have their own report and share IDs, counted apart from
     * the generic sharing IDs.
     */
    public static final String TOPIC_BACK = "topic_back";
    public static final String TOPIC_REPORT = "topic_report";
    public static final String TOPIC_SHARE = "topic_share";
    /*报刊详情页*/
    public static final String CARD_DETAIL_BACK = "card_detail_back";
    public static final String CARD_DETAIL_REPORT = "card_detail_report";
    public static final String CARD_DETAIL_COMMENT = "card_detail_comment";
    public static final String CARD_DETAIL_SHARE = "card_detail_share";
    /*报刊列表*/
    public static final String CARD_BACK = "card_back";
    /*悟空模块*/
    public static final String WITCH_BACK = "witch_back";
    public static final String WITCH_SHARE = "witch_share";
    /*管理员模块*/
    public static final String ADMIN_TERMINAL = "admin_terminal";
    /**
     * Admin module events. The admin_maintain_ IDs below count each maintenance item named in the
     * value, plus submit and back.
     */
    public static final String ADMIN_MATERIEL = "admin_materiel";
    public static final String ADMIN_BACK = "admin_back";
    public static final String ADMIN_UNMAINTAIN = "admin_unmaintain";
    public static final String ADMIN_UNMAINTAIN_SUBMIT = "admin_unmaintain_submit";
    public static final String ADMIN_MAINTAIN_SIGN = "admin_maintain_sign";
    public static final String ADMIN_MAINTAIN_CUOZHI = "admin_maintain_cuozhi";
    public static final String ADMIN_MAINTAIN_KAZHI = "admin_maintain_kazhi";
    public static final String ADMIN_MAINTAIN_TIANZHI = "admin_maintain_tianzhi";
    public static final String ADMIN_MAINTAIN_SUBMIT = "admin_maintain_submit";
    /**
     * ADMIN_MAINTAIN_FNEYE reports admin_maintain_fenye, and ADMIN_MAINTAIN_GUIJIA below reports
     * admin_maintain_gujia; the values, not the names, reach analytics.
     */
    public static final String ADMIN_MAINTAIN_FNEYE = "admin_maintain_fenye";
    public static final String ADMIN_MAINTAIN_TIANMO = "admin_maintain_tianmo";
    public static final String ADMIN_MAINTAIN_DUANDIAN = "admin_maintain_duandian";
    public static final String ADMIN_MAINTAIN_GUIJIA = "admin_maintain_gujia";
    public static final String ADMIN_MAINTAIN_OTHER = "admin_maintain_other";
    public static final String ADMIN_MAINTAIN_BACK = "admin_maintain_back";
    /*功能打印索引*/
    public static final String SCAN = "scan";
    /*索引页*/
    public static final String TAB_MINE = "tab_mine";
    /**
     * A second index-page group, separate from the HOME_ IDs above, holding tab_mine and
     * yinle_friends.
     */
    public static final String YINLE_FRIENDS = "yinle_friends";
    /*文件模块*/
    public static final String FILE_SHARE = "file_share";
    public static final String FILE_DELETE = "file_delete";
    public static final String FILE_SELECTALL = "file_selectall";
    public static final String FILE_RENAME = "file_rename";
    public static final String FILE_CANCELEDIT = "file_canceledit";
    /**
     * file_pendingPrintList is distinct from print_pendingprint and keeps mixed case; the exact
     * string is what gets reported.
     */
    public static final String FILE_PENDINGPRINTLIST = "file_pendingPrintList";
    public static final String FILE_PRINT = "file_print";
}
