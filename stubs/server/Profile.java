/* Stands in for the app's servers: the account area and the pages it
 * links: profile edits and avatar upload, the region/school/major lists, interest tags, student/teacher
 * identity and real-name verification, daily check-in with card flips, invitations by promo link and the help
 * pages. The data it holds (lists, prizes, campaign, pages) and what users did are kept here; tests reach them
 * with server.profile and may change them. */
package server;

import static server.LocalServers.html;
import static server.LocalServers.htmlPage;
import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.md5;
import static server.LocalServers.n;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.LocalServers.Part;
import server.LocalServers.Reply;
import server.LocalServers.Req;
import server.Store.User;

public class Profile {

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    /** Provinces (level 0), their cities (1) and the cities' schools (2). */
    public final List<Region> regions = new ArrayList<>();
    /** Majors as one flat tree: degree (cid 0) → category → major. */
    public final List<Major> majors = new ArrayList<>();
    /** Interest tag types by id (1 sport … 6 travel) and the tags: common ones (owner 0) and users' own. */
    public final Map<Integer, String> noteTypes = new LinkedHashMap<>();
    public final List<Note> notes = new ArrayList<>();
    /** Tags each user has chosen (user id → note ids). */
    public final Map<Integer, Set<Integer>> chosenNotes = new HashMap<>();
    /** Uploaded pictures (avatars, student cards) by file name, served at FILE_PATH + name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    static final String FILE_PATH = "/UpFile/Show.aspx?oper=img&name=";

    /** Whether users must verify their real name (the address restriction of checkAddrRestrict). */
    public boolean realNameRequired;
    /** Real-name checks started (bizno → check); passed is set by Alipay's face check. */
    public final Map<String, RealNameCheck> realNameChecks = new LinkedHashMap<>();

    /** The check-in card set and the prizes a flipped card can hold (乐币). */
    public final SignConfig signConfig = new SignConfig();
    public final List<Integer> cardPrizes = new ArrayList<>(Arrays.asList(1, 2, 3, 5, 8, 10));
    /** Check-ins of each user: the days signed and today's flipped card. */
    public final Map<Integer, SignRecord> signs = new HashMap<>();
    /** The check-in campaign banner (advname, outside/inside link and image); empty links: no campaign. */
    public final Map<String, String> signActivity = new LinkedHashMap<>();

    /** Invitation rewards (乐币): to the new user (reglebi) and to the one who invited (reclebi). */
    public int registerReward = 5;
    public int inviteReward = 10;
    /** Each user's promo code and the registrations made through one. */
    public final Map<Integer, String> promoCodes = new HashMap<>();
    public final List<Invite> invites = new ArrayList<>();

    /** The H5 pages the app opens, by path. */
    public final Map<String, String> pages = new LinkedHashMap<>();

    Profile(Store store) {
        this.store = store;
        addRegion(1, "辽宁省", 0, 0);
        addRegion(11, "大连市", 1, 1);
        addRegion(12, "沈阳市", 1, 1);
        addRegion(101, "大连理工大学", 11, 2);
        addRegion(102, "大连海事大学", 11, 2);
        addRegion(103, "东北大学", 12, 2);
        addRegion(104, "辽宁师范大学", 11, 2);
        addRegion(2, "北京市", 0, 0);
        addRegion(21, "北京市", 2, 1);
        addRegion(201, "北京大学", 21, 2);
        addRegion(202, "清华大学", 21, 2);
        addMajor(1, "本科", 0);
        addMajor(2, "专科", 0);
        addMajor(11, "工学", 1);
        addMajor(12, "理学", 1);
        addMajor(21, "电子信息类", 2);
        addMajor(111, "计算机科学与技术", 11);
        addMajor(112, "软件工程", 11);
        addMajor(121, "数学与应用数学", 12);
        addMajor(211, "应用电子技术", 21);
        String[][] tags = {{"运动", "篮球", "跑步", "游泳"}, {"音乐", "流行", "古典"}, {"美食", "火锅", "烧烤"},
                {"电影", "科幻", "喜剧"}, {"书籍", "小说", "历史"}, {"旅行", "海边", "爬山"}};
        for (int type = 1; type <= tags.length; type++) {
            noteTypes.put(type, tags[type - 1][0]);
            for (int i = 1; i < tags[type - 1].length; i++) {
                addNote(type, tags[type - 1][i], 0);
            }
        }
        for (String key : new String[]{"advname", "outsidelinkurl", "outsideimage", "insidelinkurl", "insideimage"}) {
            signActivity.put(key, "");
        }
        pages.put("/h5issue_page/help.html", htmlPage("帮助", "常见问题：上传文件后，在打印机上扫码即可打印。"));
        pages.put("/h5issue_page/Integralissue.html", htmlPage("乐币规则", "每日签到翻牌可得乐币，乐币可抵扣打印费用。"));
        pages.put("/h5issue_page/share.html", htmlPage("活动规则", "好友通过你的邀请链接注册，你和好友都可获得乐币。"));
        pages.put("/h5issue_page/signactivity.html", htmlPage("签到有礼", "连续签到7天，再得招行免费打印。"));
    }

    static Profile register(LocalServers s) {
        Profile p = new Profile(s.store);
        s.route("/Ajax/AjaxUser.aspx?oper=updateuserinfo", p::updateInfo);
        s.route("/Ajax/AjaxUser.aspx?oper=uploadpic", p::uploadAvatar);
        s.route("/Ajax/AjaxUser.aspx?oper=getuseraddress", p::regionList);
        s.route("/Ajax/AjaxUser.aspx?oper=getallmajor", p::majorList);
        s.route("note/getusernotelist", p::noteList);
        s.route("note/saveusernote", p::addNote);
        s.route("note/saveusernotechoice", p::chooseNotes);
        s.route("/addrrestrict/checkAddrRestrict", p::realNameState);
        s.route("/realnamesystem/initialize", p::startRealName);
        s.route("/realnamesystem/getauthresult", p::realNameResult);
        s.route("authenticate.htm", p::authenticate);
        s.route("/sign/userSign.json", p::signIn);
        s.route("/sign/userFlop.json", p::flop);
        s.route("sign/getsign.json", p::signState);
        s.route("/Ajax/AjaxUser.aspx?oper=usersign", p::signInNet);
        s.route("/print/signactivity/appgetsignactivity", r -> j2(true, "", p.signActivity));
        s.route("/Ajax/AjaxUser.aspx?oper=getregisteredandrecommend", p::rewardRule);
        s.route("/Ajax/AjaxUser.aspx?oper=getaccesstoken", p::promoCode);
        s.route("pc/getsharebyuserid.json", p::shareStats);
        s.route("/mobile_register.html", p::registerPage);
        s.route(FILE_PATH.substring(0, FILE_PATH.indexOf('?') + 1) + "oper=img", p::file);
        for (Map.Entry<String, String> page : p.pages.entrySet()) {
            s.route(page.getKey(), r -> html(page.getValue()));
        }
        return p;
    }

    // ---- profile ----

    // the app reads no answer; what is saved is what the user's info reads back
    Object updateInfo(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        u.nick = r.p("usernick");
        u.sex = r.i("sex");
        u.inSchoolDay = r.p("inschoolday");
        u.constellation = r.i("constellation");
        u.signature = r.p("signature");
        u.education = r.i("education");
        u.provinceId = r.i("pid");
        u.cityId = r.i("cid");
        Region school = region(r.i("sid"), 2);
        u.schoolId = r.i("sid");
        u.schoolName = school == null ? "" : school.name;
        Major major = major(r.i("mid"));
        u.majorId = r.i("mid");
        u.majorName = major == null ? "" : major.name;
        u.updateTime = Store.now();
        return n(1, "修改成功");
    }

    // the picture becomes the avatar; its path (under the NET base) is returned
    Object uploadAvatar(Req r) {
        User u = r.owner("userid");
        Part image = r.files.get("image");
        if (u == null) {
            return n(0, "登录已失效");
        } else if (image == null || image.data.length == 0) {
            return n(0, "请选择图片");
        }
        u.headerImg = store(image, "head_" + u.id);
        u.updateTime = Store.now();
        return n(1, u.headerImg);
    }

    private String store(Part part, String prefix) {
        String name = prefix + "_" + (files.size() + 1) + ".jpg";
        files.put(name, part.data);
        return FILE_PATH + name;
    }

    Object file(Req r) {
        byte[] data = files.get(r.p("name"));
        return data == null ? n(0, "文件不存在") : new Reply("image/jpeg", data);
    }

    // ---- regions, majors, schools ----

    // type 0 provinces, 1 cities of province cid, 2 schools of city cid
    Object regionList(Req r) {
        int level = r.i("type");
        int parent = level == 0 ? 0 : r.i("cid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Region region : regions) {
            if (region.level == level && region.parentId == parent) {
                rows.add(map("id", String.valueOf(region.id), "name", region.name));
            }
        }
        return n(1, map("rows", rows));
    }

    Object majorList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Major m : majors) {
            rows.add(map("id", m.id, "name", m.name, "cid", m.cid));
        }
        return n(1, map("rows", rows));
    }

    // ---- interest tags ----

    // types in descending id order (the app reverses the list: sport first)
    Object noteList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Set<Integer> chosen = chosenNotes.getOrDefault(u.id, Collections.emptySet());
        List<Map<String, Object>> data = new ArrayList<>();
        for (int type : noteTypes.keySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Note note : notes) {
                if (note.typeId == type && (note.ownerId == 0 || note.ownerId == u.id)) {
                    list.add(map("noteId", note.id, "content", note.content, "noteStart", chosen.contains(note.id) ? 1 : 0));
                }
            }
            data.add(0, map("noteTypeId", type, "name", noteTypes.get(type), "noteList", list));
        }
        return j2(true, "", data);
    }

    // the user's own tag; data is its id as a string
    Object addNote(Req r) {
        User u = r.owner("userid");
        String content = r.p("content").trim();
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (!noteTypes.containsKey(r.i("notetypeid")) || content.isEmpty()) {
            return j2(false, "添加失败", null);
        }
        for (Note note : notes) {
            if (note.typeId == r.i("notetypeid") && note.content.equals(content) && (note.ownerId == 0 || note.ownerId == u.id)) {
                return j2(true, "", String.valueOf(note.id));
            }
        }
        return j2(true, "", String.valueOf(addNote(r.i("notetypeid"), content, u.id).id));
    }

    // the chosen tags of one type replace that type's earlier choice
    Object chooseNotes(Req r) {
        User u = r.owner("userid");
        int type = r.i("notetypeid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (!noteTypes.containsKey(type)) {
            return j2(false, "标签类型不存在", null);
        }
        Set<String> ids = new LinkedHashSet<>(Arrays.asList(r.p("noteids").split(",")));
        Set<Integer> chosen = chosenNotes.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        for (Note note : notes) {
            if (note.typeId == type && (note.ownerId == 0 || note.ownerId == u.id)) {
                if (ids.contains(String.valueOf(note.id))) {
                    chosen.add(note.id);
                } else {
                    chosen.remove(note.id);
                }
            }
        }
        return j2(true, "", "");
    }

    // ---- real name ----

    // result = verification required here; msg "alreadyauth" once verified
    Object realNameState(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        return j1(realNameRequired, u.realName.isEmpty() ? "" : "alreadyauth", null, null);
    }

    // starts Alipay's face check of the named person; its page address and bizno go back
    Object startRealName(Req r) {
        User u = r.owner("userid");
        String name = r.p("cert_name").trim();
        String idNo = r.p("cert_no").trim().toUpperCase(Locale.ROOT);
        String fail = null;
        if (u == null) {
            fail = "登录已失效";
        } else if (name.isEmpty()) {
            fail = "请输入姓名";
        } else if (!isIdNumber(idNo)) {
            fail = "身份证号码不正确";
        } else {
            for (User other : store.usersById.values()) {
                if (other.id != u.id && other.idCard.equals(idNo)) {
                    fail = "该身份证已被其他账号认证";
                }
            }
        }
        if (fail != null) {
            return j2(false, fail, map("message", fail));
        }
        RealNameCheck check = new RealNameCheck();
        check.bizno = String.format("%032x", new BigInteger(128, random));
        check.userId = u.id;
        check.certName = name;
        check.certNo = idNo;
        realNameChecks.put(check.bizno, check);
        String page = store.base + "/realnamesystem/certify?biz_no=" + check.bizno;
        return j2(true, "", map("response", page, "message", "", "bizno", check.bizno));
    }

    // verified only when Alipay's face check passed; the name and ID then belong to the user
    Object realNameResult(Req r) {
        User u = r.user();
        RealNameCheck check = realNameChecks.get(r.p("bizno"));
        if (u == null || check == null || check.userId != u.id) {
            return j1(false, "认证信息不存在", null, null);
        } else if (!check.passed) {
            return j1(false, "人脸验证未通过", null, null);
        }
        u.realName = check.certName;
        u.idCard = check.certNo;
        return j1(true, "认证成功", null, null);
    }

    /** An 18-character PRC resident ID number: 17 digits and the ISO 7064 check character. */
    static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- student / teacher identity ----

    // the card photo is stored and the user waits for review (authen status 1)
    Object authenticate(Req r) {
        User u = r.owner("userid");
        Part image = r.files.get("image");
        Region school = region(r.i("schoolid"), 2);
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (school == null) {
            return j2(false, "请选择学校", null);
        } else if (image == null || image.data.length == 0) {
            return j2(false, "请上传证件照片", null);
        }
        Region city = region(school.parentId, 1);
        u.schoolId = school.id;
        u.schoolName = school.name;
        u.cityId = city == null ? 0 : city.id;
        u.provinceId = city == null ? 0 : city.parentId;
        u.inSchoolDay = r.p("inschoolday");
        u.type = r.i("usertype");
        u.studentCard = store(image, "card_" + u.id);
        u.authenStatus = 1;
        u.updateTime = Store.now();
        return j2(true, "提交成功", u.studentCard);
    }

    // ---- daily check-in and card flips ----

    SignRecord record(User u) {
        return signs.computeIfAbsent(u.id, k -> new SignRecord());
    }

    /** Days signed in a row, up to today. */
    static int daysInARow(SignRecord record) {
        int n = 0;
        for (LocalDate day = LocalDate.now(); record.days.contains(day.toString()); day = day.minusDays(1)) {
            n++;
        }
        return n;
    }

    // signs today once; isSign tells whether today was signed before this call
    Object signIn(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return map("result", false, "msg", "登录已失效");
        }
        SignRecord record = record(u);
        boolean signed = record.days.contains(LocalDate.now().toString());
        record.days.add(LocalDate.now().toString());
        return map("result", true, "msg", signed ? "今天已签到" : "签到成功", "errors", null, "version", "1.0",
                "obj", map("isSign", signed, "user_syscash", u.coins, "reginNum", daysInARow(record),
                        "award", todaysAward(record), "signConfig", signConfig.toMap()));
    }

    // one card a day; its prize is added to the user's 乐币
    Object flop(Req r) {
        User u = r.owner("userid");
        int card = r.i("cardIndex");
        if (u == null) {
            return map("result", false, "msg", "登录已失效");
        }
        SignRecord record = record(u);
        if (!record.days.contains(LocalDate.now().toString())) {
            return map("result", false, "msg", "请先签到");
        } else if (card < 0 || card >= 6 || cardPrizes.isEmpty()) {
            return map("result", false, "msg", "翻牌失败");
        }
        if (todaysAward(record) == null) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                int prize = cardPrizes.get(random.nextInt(cardPrizes.size()));
                result.append(i == 0 ? "" : "|").append(i == card ? "1_" : "0_").append(prize);
                if (i == card) {
                    record.prize = prize;
                }
            }
            record.flopDay = LocalDate.now().toString();
            record.card = card;
            record.signResult = result.toString();
            u.coins += record.prize;
        }
        return map("result", true, "version", "1.0", "errors", null,
                "obj", map("award", todaysAward(record), "reginNum", daysInARow(record),
                        "signConfig", signConfig.toMap(), "user_syscash", u.coins));
    }

    private Map<String, Object> todaysAward(SignRecord record) {
        if (!LocalDate.now().toString().equals(record.flopDay)) {
            return null;
        }
        return map("awardId", record.card + 1, "signId", signConfig.signId, "signConfigName", signConfig.name,
                "giftName", record.prize + "乐币", "gitNum", record.prize, "isDeleted", false,
                "cardNum", record.card, "signResult", record.signResult);
    }

    // count > 0 = signed today
    Object signState(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        return j1(true, "", map("count", record(u).days.contains(LocalDate.now().toString()) ? 1 : 0), null);
    }

    // sign = MD5(userid + yyyyMMddHH); data "true" = signed now, "false" = signed already
    Object signInNet(Req r) throws Exception {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        long now = System.currentTimeMillis();
        boolean signatureOk = false;
        for (long t : new long[]{now, now - 3_600_000L}) {
            String hour = new SimpleDateFormat("yyyyMMddHH", Locale.CHINA).format(new Date(t));
            signatureOk |= md5(u.id + hour).equalsIgnoreCase(r.p("sign"));
        }
        if (!signatureOk) {
            return n(0, "签名错误");
        }
        return n(1, String.valueOf(record(u).days.add(LocalDate.now().toString())));
    }

    // ---- invitations ----

    Object rewardRule(Req r) {
        return n(1, map("reglebi", String.valueOf(registerReward), "reclebi", String.valueOf(inviteReward)));
    }

    // the user's promo code, the same each time
    Object promoCode(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        return n(1, promoCodes.computeIfAbsent(u.id, k -> String.format("%08x", random.nextInt())));
    }

    // friends registered with the user's code and the 乐币 they earned the user
    Object shareStats(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        int number = 0;
        int reward = 0;
        for (Invite invite : invites) {
            if (invite.inviterId == u.id) {
                number++;
                reward += invite.reward;
            }
        }
        return j1(true, "", map("number", number, "rewardMoney", reward), null);
    }

    // the page a shared link opens; its form registers with an SMS code and credits the inviter
    Object registerPage(Req r) {
        String promo = r.p("promo");
        if (!"POST".equals(r.method)) {
            return html(htmlPage("注册", "<form method=\"post\" action=\"/mobile_register.html\">"
                    + "<input type=\"hidden\" name=\"promo\" value=\"" + promo.replaceAll("[^0-9a-zA-Z]", "") + "\">"
                    + "手机号 <input name=\"phone\"> 验证码 <input name=\"code\"> 密码 <input name=\"pwd\" type=\"password\">"
                    + "<button>注册</button></form>"));
        }
        String phone = Store.phone(r.p("phone"));
        String fail = null;
        if (!Store.isPhone(phone)) {
            fail = "手机号码格式不正确";
        } else if (store.user(phone) != null) {
            fail = "该手机号已注册";
        } else if (r.p("pwd").length() < 6) {
            fail = "密码至少6位";
        } else if (!store.useCode(phone, r.p("code"))) {
            fail = "验证码错误";
        }
        if (fail != null) {
            return html(htmlPage("注册失败", fail));
        }
        User u = store.addUser(phone, r.p("pwd"));
        u.regType = "h5";
        u.coins += registerReward;
        for (Map.Entry<Integer, String> code : promoCodes.entrySet()) {
            User inviter = store.usersById.get(code.getKey());
            if (code.getValue().equals(promo) && inviter != null) {
                inviter.coins += inviteReward;
                Invite invite = new Invite();
                invite.inviterId = inviter.id;
                invite.userId = u.id;
                invite.reward = inviteReward;
                invites.add(invite);
            }
        }
        return html(htmlPage("注册成功", "欢迎加入，已赠送" + registerReward + "乐币"));
    }

    // ---- data ----

    Region region(int id, int level) {
        for (Region region : regions) {
            if (region.id == id && region.level == level) {
                return region;
            }
        }
        return null;
    }

    Major major(int id) {
        for (Major m : majors) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public Region addRegion(int id, String name, int parentId, int level) {
        Region region = new Region();
        region.id = id;
        region.name = name;
        region.parentId = parentId;
        region.level = level;
        regions.add(region);
        return region;
    }

    public Major addMajor(int id, String name, int cid) {
        Major m = new Major();
        m.id = id;
        m.name = name;
        m.cid = cid;
        majors.add(m);
        return m;
    }

    public Note addNote(int typeId, String content, int ownerId) {
        Note note = new Note();
        note.id = notes.size() + 1;
        note.typeId = typeId;
        note.content = content;
        note.ownerId = ownerId;
        notes.add(note);
        return note;
    }

    /** The content of a user's chosen tags of one type. */
    public List<String> chosen(int userId, int typeId) {
        List<String> result = new ArrayList<>();
        for (Note note : notes) {
            if (note.typeId == typeId && chosenNotes.getOrDefault(userId, Collections.emptySet()).contains(note.id)) {
                result.add(note.content);
            }
        }
        return result;
    }

    public static class Region {
        public int id;
        public String name;
        public int parentId;
        /** 0 province, 1 city, 2 school. */
        public int level;
    }

    public static class Major {
        public int id;
        public String name;
        public int cid;
    }

    public static class Note {
        public int id;
        public int typeId;
        public String content;
        /** 0: a common tag; else the user who added it. */
        public int ownerId;
    }

    public static class RealNameCheck {
        public String bizno;
        public int userId;
        public String certName;
        public String certNo;
        public boolean passed;
    }

    public class SignConfig {
        public long signId = 1;
        public String name = "每日翻牌";
        public String checkImageUrl = "/img/sign_card_back.png";
        public String unCheckImageUrl = "/img/sign_card_front.png";

        Map<String, Object> toMap() {
            return map("signId", signId, "signConfigName", name, "stock", 0, "userNum", 0, "saleNum", 0,
                    "surplusNum", 0, "deleted", false, "remark", "", "unCheckImageUrl", unCheckImageUrl,
                    "checkImageUrl", checkImageUrl, "signConfig", 1);
        }
    }

    public static class SignRecord {
        /** yyyy-MM-dd of each day signed. */
        public final Set<String> days = new LinkedHashSet<>();
        public String flopDay;
        public int card;
        public int prize;
        public String signResult;
    }

    public static class Invite {
        public int inviterId;
        public int userId;
        public int reward;
    }
}
