/*
 * Gathers shared values: string keys, numeric limits, request and error codes, service identifiers
 * and two storage paths. Every field is static final; those initialised with literals are
 * compile-time constants that Java copies into each class using them, so changing one requires
 * recompiling those classes. LOCAL_ROOT_DIR and FILE_TEMP_DIR instead call Environment when
 * Constants is first loaded.
 */
package com.norbetro.print.utils;

import android.os.Environment;

public class Constants {

    public final static String SPACE = "";

    public final static String RECOMMEND_REWARD = "recommReward";

    public final static String SHARE_REWARD = "shareReward";

    public final static String OTHERS_REGIST_REWARD = "othersRegistReword";

    public final static String SHARE_NUM = "shareNumber";

    public final static String USER_LEB = "yuesysrmb";

    public final static String PAYMENT_TYPE = "paymentType";

    public final static String USER_RMB = "yuermb";

    public final static String USER_ID = "userId";

    public final static String PASSWORD = "passWord";

    public final static String SECUTITY_CODE = "securityCode";

    public final static String ALL_TAGS = "allTags";

    public final static String LIBRARY_TAGS = "libraryTags";

    public final static String LIBRARY_SCHOOL_ID = "librarySchoolId";

    public final static String LIBRARY_SCHOOL_NAME = "librarySchoolName";

    public final static String DOCUMENT_BANNER = "documentBanner";

    public final static String USER_TYPE = "userType";//用户类型

    public final static String FILE_TYPE = "fileType";//文件类型

    public final static String USER_SCHOOL_NAME = "user_school_name";

    public final static String STUDENT_CARD_PATH = "studentCardPath";

    public final static String USER_STATUS = "userStatus";

    public final static String AUTHEN_STATUS = "authenStatus";

    public final static String USER_NICK = "nickName";

    public final static String USER_AVATAR = "headImage";

    public final static String XUE_ID = "xueId";

    public final static String USER_SIGN = "user_sign";

    public final static String USER_ZODIAC = "user_zodiac";

    public final static String USER_SEX = "sex";

    public final static String USER_BIRTH = "userBirth";

    public final static String USER_PID = "provinceId";

    public final static String USER_CID = "cityId";

    public final static String USER_SID = "schoolId";

    public final static String USER_MID = "majorId";

    public final static String MAJOR_NAME = "majorName";

    public final static String USER_ENROLLMENT = "userEnrollment";

    public final static String USER_LONGITUDE = "userLongitude";

    public final static String USER_LATITUDE = "userLatitude";

    public final static String CHAT_STAT_TYPE = "chat_type";

    /**
     * The three chat states are the distinct ints 0, 1 and 2, so code can compare or switch on
     * them directly.
     */
    public final static int CHAT_STAT_NONE = 0;

    public final static int CHAT_STAT_LOGIN = 1;

    public final static int CHAT_STAT_LOGIN_OUT = 2;

    public final static String TENCENT_AD_APP_ID = "YOUR_TENCENT_AD_APP_ID";

    public final static String TENCENT_REWARD_AD_ID = "YOUR_TENCENT_REWARD_AD_ID";

    public final static String TENCENT_AD_ID = "YOUR_TENCENT_AD_ID";

    public final static String WX_SHARE_APP_ID = "YOUR_WX_SHARE_APP_ID";

    public final static String WX_SHARE_MCH_ID = "YOUR_WX_SHARE_MCH_ID";

    public final static String WX_SHARE_API_KEY = "YOUR_WX_SHARE_API_KEY";

    public final static String WX_PAY_APP_ID = "YOUR_WX_PAY_APP_ID";

    public final static String BANNER_AD_ID = "YOUR_BANNER_AD_ID";

    /**
     * Length bounds of 6 to 20 for passwords; the security code length is 6 and the phone number
     * length is 11.
     */
    public final static int MIN_PWD_LENGTH = 6;

    public final static int MAX_PWD_LENGTH = 20;

    public final static int LEGAL_SECU_CODE_LENGTH = 6;

    public final static int LEGAL_PHONE_LENGTH = 11;

    /**
     * 60000 is one minute when read as milliseconds.
     */
    public final static int TIME_OUT = 60000;

    /**
     * For these string keys, the literal is what matches, not the field name: renaming a field is
     * harmless, but changing a literal breaks lookups of anything already stored or passed under
     * the old one.
     */
    public final static String USER_INFO = "userInfo";

    public final static String REQUEST_TAG = "requestTag";

    public final static String RESPONSE_STR = "responseStr";

    public final static String USER_ACCESS = "user_access";

    public final static String USER_ACCESS_TOKEN = "userAccessToken";

    public final static String USER_NAME = "userName";

    public final static String USER_PHONE_NUMBER = "userPhoneNumber";

    public final static String FILE_NAME = "fileName";

    public final static String FILE_ID = "fileId";

    public final static String CLASS_ID = "classId";

    public final static String FILE_PDF_URL = "filePdfUrl";

    public final static String FILE_SEARCH_HISTORY = "fileSearchHistory";

    public final static String VIDEO_SEARCH_HISTORY = "videoSeachHistory";

    public final static String RMB_SUFFIX = "¥";

    /**
     * The two request codes differ, so a result callback can tell the photo pick (207) from the
     * CUTTING_REQUESTCODE step (208).
     */
    public final static int PICK_PHOTO_REQUEST_CODE = 207;

    public final static int CUTTING_REQUESTCODE = 208;

    /**
     * Each error code is a distinct int, so callers can compare with ==; 300 and 400 are short
     * values beside the six-digit ones, and ERROR_CODE_COMMUNICATE_SUCCESS is 1.
     */
    public final static int ERROR_CODE_GET_QR_CODE_FREQUENTLY = 100001;

    public final static int ERROR_CODE_GET_QR_CODE_FAILED = 100002;

    public final static int ERROR_CODE_QR_CODE_ERROR = 100003;

    public final static int ERROR_CODE_INVALID_PASSWORD = 100005;

    public final static int ERROR_CODE_CHANGE_BIND_FAILED = 140009;

    public final static int ERROR_CODE_SYSTEM_ERROR = 100010;

    public final static int ERROR_CODE_IOEXCEPTION = 300;

    public final static int ERROR_CODE_JSONEXCEPTION = 400;

    public final static int ERROR_CODE_DELETE_ORDER_FAILED = 110006;

    public final static int ERROR_CODE_COMMUNICATE_SUCCESS = 1;

    public final static String FILE_RECEIVER_USER_NAME = "fileReceiverUserName";

    public final static String FILE_RECEIVER_PHONE_NUMBER = "fileReceiverPhoneNumber";

    public final static String FILE_RECEIVER_HEAD_IMAGE = "fileReceiverHeadImage";

    public final static String FILE_RECEIVER_NICK_NAME = "fileReceiverNickName";

    public final static String ACTIVITY_SEARCH_HISTORY = "activitySearchHistory";

    public final static String BOUGHT_FILE_SEARCH_HISTORY = "boughtFileSearchHistory";

    /**
     * ActivityUtil puts this key on a MainActivity intent with the values 1, 2, 4 or 5 to choose
     * the tab.
     */
    public final static String CURRENT_INDEX = "currentIndex";//主页模块索引

    public final static String DES_AFFIX = "YOUR_DES_AFFIX";

    /**
     * Same string as USER_NAME, so both constants name one key, and a map or Intent holding both
     * keeps a single value.
     */
    public final static String CHAT_EXTRA_USER_NAME = "userName";

    public final static String CHAT_EXTRA_USER_AVATAR = "userAvatar";

    public final static String CHAT_EXTRA_USER_ID = "chatUserId";

    public final static String CHAT_EXTRA_EXTRA = "extra";

    /**
     * Both strings share the com.norbetro.print.chat prefix and differ only in the last segment.
     */
    public final static String CHAT_BR_RECENTLY = "com.norbetro.print.chat.RECENTLY";

    public final static String CHAT_BR_NEWMSG = "com.norbetro.print.chat.NEWMSG";

    /**
     * Read once when Constants is first loaded, so a later change of the external storage path is
     * not seen.
     */
    public final static String LOCAL_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Ends with a slash so a file name can be appended directly.
     */
    public final static String FILE_TEMP_DIR = LOCAL_ROOT_DIR + "/YinLe/Temp/";//将文件缓存在YinLe文件夹中

    public final static int PORTRAIT_SIZE = 300;
}
