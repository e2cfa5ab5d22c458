/* Stands in for the app's servers: the in-memory state behind LocalServers (accounts, session tokens,
 * SMS codes, WeChat/QQ bindings, logs) and the data the servers hold (splash ad, banners, config,
 * releases), seeded here; tests may read and change all of it. */
package server;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every record in plain maps and lists that its synchronized methods read and change under
 * the Store's own lock, while tests may also reach the public fields directly. Tokens are 32 hex
 * digits from 128 random bits. A new user's jsToken and accessToken are the two 16-digit halves of
 * one such value. Revoking a session only adds its token to revokedTokens, so userByToken must
 * check that set. Each phone holds one pending six-digit SMS code, which the next send replaces
 * and useCode clears once it matches, while smsSent keeps every code sent.
 */
public class Store {

    /** http://127.0.0.1:port, the address image URLs handed out point at. */
    public final String base;
    private final SecureRandom random = new SecureRandom();

    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    public final Map<Integer, User> usersById = new HashMap<>();
    private int nextUserId = 10001;

    /** Session tokens issued (token -> user id) and those revoked since. */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Set<String> revokedTokens = new HashSet<>();

    /** Every SMS code sent, per phone in order; a code stays usable until one operation uses it. */
    public final Map<String, List<String>> smsSent = new HashMap<>();
    private final Map<String, String> smsPending = new HashMap<>();

    /** What WeChat's OAuth would answer: auth code -> {openid, unionid}. Set by a test, used once. */
    public final Map<String, String[]> wxAuthCodes = new HashMap<>();
    /** WeChat access tokens handed out with an unbound openid (accesstoken -> openid). */
    final Map<String, String> wxAccessTokens = new HashMap<>();
    public final List<Bind> binds = new ArrayList<>();
    private int nextBindId = 1;

    /** Operation log of AjaxLog.aspx?oper=insertuserloginlog (1 app start, 2 sign-out). */
    public final List<Map<String, String>> operationLogs = new ArrayList<>();
    /** Assistant (XiaoLe) messages to users; unread ones make MainActivity's badge. */
    public final List<Notice> notices = new ArrayList<>();

    public final List<SplashAd> splashAds = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    /** Home icon configuration: its version and icons (nothing in the app reads them yet). */
    public String homeIconVersion = "0";
    public final List<Map<String, Object>> homeIcons = new ArrayList<>();
    /** The newest published app release; null: none newer than what users run. */
    public Release release;
    /** Base config switches of print/appActivity/swithes (keys as BaseConfigResp reads them). */
    public final Map<String, Object> baseConfig = new LinkedHashMap<>();

    Store(String base) {
        this.base = base;
        SplashAd ad = new SplashAd();
        ad.id = 1;
        ad.imgurl = base + "/img/splash1.png";
        ad.name = "开屏广告";
        ad.sort = 1;
        splashAds.add(ad);
        for (int i = 1; i <= 2; i++) {
            Banner banner = new Banner();
            banner.imgUrl = base + "/img/banner" + i + ".png";
            banner.name = "banner" + i;
            banners.add(banner);
        }
        baseConfig.put("neuPaySwitch", 0);
        baseConfig.put("payAdvImageUrl", "");
        baseConfig.put("rewardUrl", "");
        baseConfig.put("dialogImageUrl", "");
        baseConfig.put("rewardTtile", "");
        baseConfig.put("activityTitle", "");
        baseConfig.put("neuUserSwitch", 0);
        baseConfig.put("shareScore", 0);
        baseConfig.put("vipMultiple", 1);
        baseConfig.put("billOpen", 0);
        baseConfig.put("scoreActivityUrl", "");
        baseConfig.put("scoreOpen", 0);
    }

    // ---- accounts ----

    /** Phone numbers as typed may hold spaces ("138 0013 8000"); the server keys them without. */
    static String phone(String raw) {
        return raw == null ? "" : raw.replaceAll("\\s", "");
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone(phone));
    }

    public synchronized User addUser(String phone, String password) {
        User u = new User(nextUserId++, phone(phone), password, token());
        usersByPhone.put(u.phone, u);
        usersById.put(u.id, u);
        return u;
    }

    synchronized void changePhone(User u, String newPhone) {
        usersByPhone.remove(u.phone);
        u.phone = phone(newPhone);
        usersByPhone.put(u.phone, u);
        revokeTokens(u);
    }

    // ---- sessions ----

    synchronized String issueToken(User u) {
        String token = token();
        tokens.put(token, u.id);
        return token;
    }

    /** The user a token was issued to, or null when unknown or revoked. */
    public synchronized User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null || revokedTokens.contains(token) ? null : usersById.get(id);
    }

    /** Ends every session of the user (password reset, phone change). */
    public synchronized void revokeTokens(User u) {
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == u.id) {
                revokedTokens.add(e.getKey());
            }
        }
    }

    private String token() {
        return String.format("%032x", new BigInteger(128, random));
    }

    // ---- SMS codes ----

    synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsSent.computeIfAbsent(phone(phone), k -> new ArrayList<>()).add(code);
        smsPending.put(phone(phone), code);
        LocalServers.LOG.info("SMS to " + phone(phone) + ": verification code " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        List<String> codes = smsSent.get(phone(phone));
        return codes == null ? null : codes.get(codes.size() - 1);
    }

    synchronized boolean codeMatches(String phone, String code) {
        String pending = smsPending.get(phone(phone));
        return pending != null && pending.equals(code.trim());
    }

    /** Checks the code and, when it matches, uses it up. */
    synchronized boolean useCode(String phone, String code) {
        if (!codeMatches(phone, code)) {
            return false;
        }
        smsPending.remove(phone(phone));
        return true;
    }

    // ---- WeChat / QQ bindings ----

    synchronized String wxAccessToken(String openid) {
        String accessToken = token();
        wxAccessTokens.put(accessToken, openid);
        return accessToken;
    }

    synchronized Bind bindOfOpenid(String kind, String openid) {
        for (Bind b : binds) {
            if (b.kind.equals(kind) && b.openid.equals(openid)) {
                return b;
            }
        }
        return null;
    }

    synchronized Bind bindOfUser(String kind, int userId) {
        for (Bind b : binds) {
            if (b.kind.equals(kind) && b.userId == userId) {
                return b;
            }
        }
        return null;
    }

    synchronized Bind bindById(int id) {
        for (Bind b : binds) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    synchronized Bind addBind(String kind, String openid, String unionid, int userId) {
        Bind b = new Bind();
        b.id = nextBindId++;
        b.kind = kind;
        b.openid = openid;
        b.unionid = unionid;
        b.userId = userId;
        binds.add(b);
        return b;
    }

    // ---- messages ----

    public synchronized Notice addNotice(int userId, String text) {
        Notice n = new Notice();
        n.userId = userId;
        n.text = text;
        n.time = now();
        notices.add(n);
        return n;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    // ---- records ----

    public static class User {
        public final int id;
        public String phone;
        public String password;
        /** 1 normal; any other value is a frozen account. */
        public int status = 1;
        public int access;
        public int type;
        /** 0 not verified, 1 reviewing, 2 verified. */
        public int authenStatus;
        /** 1 once the user agreed to the user agreement and the privacy policy. */
        public int userAuth;
        public String nick;
        public String headerImg = "/img/head.png";
        public String signature = "";
        public String birthday = "";
        public String inSchoolDay = "";
        public String studentCard = "";
        public int sex;
        public int constellation;
        public int education;
        public int provinceId;
        public int cityId;
        public int schoolId;
        public String schoolName = "";
        public int majorId;
        public String majorName = "";
        public int classType;
        public int xue;
        public int librarySchoolId;
        public String librarySchoolName = "";
        public int coins;
        /** The server changes it only through changeBalance, which lists each change in history. */
        public BigDecimal balance = BigDecimal.ZERO;
        /** Balance changes, oldest first (the wallet's history). */
        public final List<Wallet.Entry> history = new ArrayList<>();
        public int pages;
        public String regType = "";
        public final String jsToken;
        public final String accessToken;
        public String latitude = "";
        public String longitude = "";
        public String province = "";
        public String city = "";
        public String realName = "";
        public String idCard = "";
        public final String createTime = now();
        public String updateTime = createTime;

        User(int id, String phone, String password, String secret) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            this.jsToken = secret.substring(0, 16);
            this.accessToken = secret.substring(16);
        }

        /** Adds amount (negative: takes it) to the balance and lists the change in the history. */
        public synchronized void changeBalance(BigDecimal amount, String what) {
            if (amount.signum() == 0) {
                return;
            }
            balance = balance.add(amount);
            Wallet.Entry e = new Wallet.Entry();
            e.type = 2;
            e.typestr = what;
            e.createtime = now();
            e.payrmb = amount.abs().doubleValue();
            e.addandsub = amount.signum() > 0 ? 1 : 0;
            history.add(e);
        }
    }

    /** A WeChat ("wx") or QQ ("qq") account bound to a user; its id is the app's bind state. */
    public static class Bind {
        public int id;
        public String kind;
        public String openid;
        public String unionid;
        public int userId;
    }

    public static class Notice {
        public int userId;
        public String text;
        public String time;
        public boolean read;
        /** Who wrote it: 0 customer service, else the user (Campus). */
        public int sendUserId;
        /** 0 text, 1 image, 3 emoji, 9 refund state (text is then its JSON). */
        public int noticeType;
        public String imageUrl = "";
        public String linkUrl = "";
    }

    /** Boot-page ad; fields named as AdResp reads them. */
    public static class SplashAd {
        public int id;
        public String imgurl;
        public String jumpurl = "";
        public String name = "";
        public int isshare;
        public int sort;
        public String sharedesc = "";
        public String shareimageurl = "";
        public String sharetitle = "";
        public int isNative;
        public String androidNativePageName = "";
    }

    /** Home banner; fields named as HomeBannerResponse reads them. */
    public static class Banner {
        public String imgUrl;
        public String jumpUrl = "";
        public String name = "";
        public int isNative;
        public String androidNativePageName = "";
        public boolean share;
        public String shareTitle = "";
        public String shareDesc = "";
        public String shareImageUrl = "";
        public String shareUrl = "";
    }

    public static class Release {
        public String version;
        public boolean force;
        public String title;
        public String content;

        public Release(String version, boolean force, String title, String content) {
            this.version = version;
            this.force = force;
            this.title = title;
            this.content = content;
        }
    }
}
