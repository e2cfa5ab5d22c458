/* Stands in for the app's servers: the home hub and people around it (campus
 * activities, the print-score activity, school list, library school, printers on the map and followed printers,
 * nearby users and their public info, chat images and blocking, the
 * customer-service ("小乐") conversation, refunds of failed print orders). The data these
 * servers hold (activities, schools, FAQ) is seeded here; tests may read and change all of it.
 * Customer-service messages are the Store's notices; printers and print orders are the print service's
 * (PrintState). */
package server;

import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.page;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.LocalServers.Part;
import server.LocalServers.Req;
import server.PrintState.Order;
import server.PrintState.Printer;
import server.Store.Notice;
import server.Store.User;

public class Campus {

    public final List<Activity> activities = new ArrayList<>();
    public final List<School> schools = new ArrayList<>();
    /** Printers each user follows (user id -> printer ids, in the order followed). */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** Chat users each user has blocked (user id -> blocked user ids). */
    public final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    public final List<Issue> issues = new ArrayList<>();
    /** FAQ questions users opened, with the answer shown. */
    public final List<String[]> askedQuestions = new ArrayList<>();

    private final LocalServers server;
    private int nextRefundId = 1;
    private int nextUpload = 1;

    private Campus(LocalServers server) {
        this.server = server;
        activities.add(new Activity("校园歌手大赛", "activity/singer", "img/activity1.png", 0));
        activities.add(new Activity("考研经验分享讲座", "activity/lecture", "img/activity2.png", 35));
        activities.add(new Activity("毕业季摄影大赛", "activity/photo", "img/activity3.png", 12));
        // the ids of Profile's region list, where a school is also picked for the profile
        schools.add(new School(101, "大连理工大学", "大连市", 38.8814, 121.5306));
        schools.add(new School(102, "大连海事大学", "大连市", 38.8700, 121.5280));
        schools.add(new School(104, "辽宁师范大学", "大连市", 38.8632, 121.5487));
        schools.add(new School(103, "东北大学", "沈阳市", 41.7672, 123.4200));
        schools.add(new School(201, "北京大学", "北京市", 39.9929, 116.3102));
        addPrinter(101, "大连理工大学", "图书馆一楼大厅", 38.8810, 121.5310);
        addPrinter(102, "大连理工大学", "西山学生公寓二舍楼下", 38.8852, 121.5279);
        addPrinter(103, "辽宁师范大学", "主楼一楼", 38.8632, 121.5487);
        addPrinter(104, "东北大学", "图书馆", 41.7672, 123.4200);
        issues.add(new Issue("打印失败怎么办？", "打印失败的订单可以在「退款订单」里申请退款。", ""));
        issues.add(new Issue("怎么充值？", "在「我的-钱包」里选择金额充值。", ""));
    }

    static Campus register(LocalServers s) {
        Campus campus = new Campus(s);
        s.route("print/appActivity/activityItems", campus::activityItems);
        s.route("print/address/forallgetallschool", campus::schoolList);
        s.route("newLibrary/schoolSet/userLibrarySchool", campus::setLibrarySchool);
        s.route("print/discount/myRanking", campus::scoreActivity);
        s.route("print/followprint/getallprintersbyonekilometre", r -> campus.printersNear(r, 1000));
        s.route("print/followprint/getallprinters", r -> campus.printersNear(r, -1));
        s.route("print/followprint/followprinter", campus::follow);
        s.route("print/followprint/nofollowprinter", campus::unfollow);
        s.route("print/followprint/getmyfollowPrinterlist", campus::followed);
        s.route("getusertongcheng.json", campus::nearbyUsers);
        s.route("getuseropeninfo.json", campus::openInfo);
        s.route("message/uploadmessageimg.htm", r -> campus.upload(r, "message"));
        s.route("messageblack/addusermessageblack.htm", campus::block);
        s.route("smhappy/getmessagelist", campus::serviceMessages);
        s.route("smhappy/sendmessage", campus::sendServiceMessage);
        s.route("smhappy/uploadfile", r -> campus.upload(r, "smhappy"));
        s.route("smhappy/cleanmessage", campus::clearServiceMessages);
        s.route("autoreply/getquestionlistapp", r -> j2(true, "", campus.issues));
        s.route("autoreply/addquestionapp", campus::askedQuestion);
        s.route("print/refund/orderList", campus::refundOrderList);
        s.route("print/refund/refundOrderSubmit", campus::submitRefund);
        s.route("print/refund/uploadFile", r -> campus.upload(r, "refund"));
        return campus;
    }

    // ---- activities whose title holds every word of activitytitle, 1-based pages ----

    Object activityItems(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Activity a : activities) {
            if (containsWords(a.title, r.p("activitytitle"))) {
                found.add(map("activityTitle", a.title, "activityPageUrl", server.store.base + "/" + a.page,
                        "imageUrl", a.image, "parcitipate", a.participants.contains(u.id) ? 1 : 0,
                        "userQuantity", a.otherParticipants + a.participants.size()));
            }
        }
        return j2(true, "", map("total", found.size(), "datas", page(found, r.i("pageindex"), r.i("pagesize"))));
    }

    static boolean containsWords(String text, String words) {
        for (String word : words.trim().split("\\s+")) {
            if (!text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    // ---- all schools by name, or (with a location) the schools of that city, nearest first ----

    Object schoolList(Req r) {
        if (r.user() == null) {
            return j2(false, "登录已失效", null);
        }
        List<School> found = new ArrayList<>();
        boolean nearby = !r.p("latitude").isEmpty() && !r.p("longitude").isEmpty();
        for (School school : schools) {
            if (nearby ? school.city.equals(r.p("name")) : school.name.contains(r.p("name"))) {
                found.add(school);
            }
        }
        if (nearby) {
            double lat = number(r.p("latitude"));
            double lng = number(r.p("longitude"));
            found.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.lat, s.lng)));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (School school : found) {
            data.add(map("id", school.id, "name", school.name));
        }
        return j2(true, "", data);
    }

    // ---- the school whose documents the home page shows ----

    Object setLibrarySchool(Req r) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        School school = school(r.i("schoolId"));
        if (school == null) {
            return j2(false, "学校不存在", null);
        }
        u.librarySchoolId = school.id;
        u.librarySchoolName = school.name;
        return j2(true, "设置成功", null);
    }

    public School school(int id) {
        for (School school : schools) {
            if (school.id == id) {
                return school;
            }
        }
        return null;
    }

    // ---- the print-score activity of the config switches; the reward dialog only with a reward page ----

    Object scoreActivity(Req r) {
        if (r.owner("userId") == null) {
            return j2(false, "登录已失效", null);
        }
        Map<String, Object> config = server.store.baseConfig;
        Map<String, Object> data = map("scoreOpen", config.get("scoreOpen"), "activityTitle", config.get("activityTitle"),
                "scoreActivityUrl", config.get("scoreActivityUrl"));
        if (!String.valueOf(config.get("rewardUrl")).isEmpty()) {
            data.put("rewardUrl", config.get("rewardUrl"));
            data.put("rewardTtile", config.get("rewardTtile"));
        }
        return j2(true, "", data);
    }

    // ---- printers within radius metres (all when negative) of lostlat/lostlng, nearest first ----

    /** A printer on the map, in the print service's printers. */
    private void addPrinter(int id, String schoolName, String place, double lat, double lng) {
        Printer p = server.print.addPrinter(id, place, place);
        p.schoolName = schoolName;
        p.lat = lat;
        p.lng = lng;
    }

    Object printersNear(Req r, int radius) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        double lat = number(r.p("lostlat"));
        double lng = number(r.p("lostlng"));
        List<Map<String, Object>> data = new ArrayList<>();
        List<Printer> sorted = new ArrayList<>(server.print.printers);
        sorted.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        Set<Integer> mine = follows.getOrDefault(u.id, new HashSet<>());
        for (Printer p : sorted) {
            int metres = (int) Math.round(distance(lat, lng, p.lat, p.lng));
            if (radius < 0 || metres <= radius) {
                data.add(map("id", p.id, "distance", metres, "inkPercentage", p.inkPercentage,
                        "isFollowprinter", mine.contains(p.id) ? 1 : 0, "printerAddInfo", p.place,
                        "printerIsJam", p.jam, "printerPageCount", p.paper,
                        "printerStatus", p.status, "schoolName", p.schoolName, "lostLat", String.valueOf(p.lat),
                        "lostLng", String.valueOf(p.lng), "isFault", server.maintenance.openFault(p.id) != null ? 0 : 1));
            }
        }
        return j2(true, "", data);
    }

    // ---- followed printers ----

    Object follow(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        if (server.print.printer(r.i("printerid")) == null) {
            return j2(false, "打印机不存在", null);
        }
        if (!follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(r.i("printerid"))) {
            return j2(false, "已关注该打印机", null);
        }
        return j2(true, "关注成功", null);
    }

    Object unfollow(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        if (!follows.getOrDefault(u.id, new HashSet<>()).remove(r.i("printerid"))) {
            return j2(false, "未关注该打印机", null);
        }
        return j2(true, "取消关注成功", null);
    }

    Object followed(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int id : follows.getOrDefault(u.id, new HashSet<>())) {
            Printer p = server.print.printer(id);
            data.add(map("id", p.id, "schoolName", p.schoolName, "printerAddInfo", p.place,
                    "printerStatus", p.status, "printRestartTime", p.restartTime,
                    "lostLat", String.valueOf(p.lat), "lostLng", String.valueOf(p.lng)));
        }
        return j2(true, "", data);
    }

    // ---- other users with a known location, nearest first, at most returnnum; sex 2 = any ----

    Object nearbyUsers(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        String latText = r.p("latitude").isEmpty() ? u.latitude : r.p("latitude");
        String lngText = r.p("longitude").isEmpty() ? u.longitude : r.p("longitude");
        if (latText.isEmpty() || lngText.isEmpty()) {
            return j1(false, "未获取到您的位置", null, null);
        }
        double lat = number(latText);
        double lng = number(lngText);
        List<User> near = new ArrayList<>();
        for (User other : server.store.usersById.values()) {
            if (other.id != u.id && !other.latitude.isEmpty() && !other.longitude.isEmpty()
                    && !blocked.getOrDefault(u.id, new HashSet<>()).contains(other.id)
                    && !blocked.getOrDefault(other.id, new HashSet<>()).contains(u.id)
                    && (r.i("sex") == 2 || other.sex == r.i("sex"))) {
                near.add(other);
            }
        }
        near.sort(Comparator.comparingDouble(o -> distance(lat, lng, number(o.latitude), number(o.longitude))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User o : page(near, 1, r.i("returnnum"))) {
            double metres = distance(lat, lng, number(o.latitude), number(o.longitude));
            list.add(map("userId", String.valueOf(o.id), "nick", o.nick, "avatarUrl", o.headerImg,
                    "sexValue", o.sex, "userSex", String.valueOf(o.sex), "school", o.schoolName,
                    "province", o.province, "city", o.city,
                    "distance", metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000),
                    "loginTime", 0L));
        }
        return j1(true, "", null, list);
    }

    // ---- a user's public info ----

    Object openInfo(Req r) {
        if (r.user() == null) {
            return j1(false, "登录已失效", null, null);
        }
        User o = server.store.usersById.get(r.i("userid"));
        if (o == null) {
            return j1(false, "用户不存在", null, null);
        }
        return j1(true, "", map("userNick", o.nick, "userAvatar", o.headerImg, "userSex", String.valueOf(o.sex),
                "userSchool", o.schoolName), null);
    }

    // ---- blocking a user ----

    Object block(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        if (!server.store.usersById.containsKey(r.i("blackuserid"))) {
            return j1(false, "用户不存在", null, null);
        }
        blocked.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(r.i("blackuserid"));
        return j1(true, "屏蔽成功", null, null);
    }

    // ---- an uploaded image (multipart field "file"), kept and served at the path handed back ----

    Object upload(Req r, String area) {
        User u = r.user();
        Part file = r.files.get("file");
        if (u == null) {
            return area.equals("message") ? j1(false, "登录已失效", null, null) : j2(false, "登录已失效", null);
        }
        if (file == null || file.data.length == 0) {
            return area.equals("message") ? j1(false, "请选择图片", null, null) : j2(false, "请选择图片", null);
        }
        String name = file.filename.replaceAll("[^\\w.]", "_");
        String path = "upload/" + area + "/" + u.id + "/" + (nextUpload++) + "_" + name;
        server.keep(path, file.data);
        // the old server (chat) hands the path back as obj, the app adds the leading "/"
        return area.equals("message") ? j1(true, "", path, null) : j2(true, "", path);
    }

    // ---- the user's conversation with customer service, oldest first; readstart=1 marks it read ----

    Object serviceMessages(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Notice n : server.store.notices) {
            if (n.userId == u.id) {
                data.add(map("content", n.text, "createTime", n.time, "imageUrl", n.imageUrl,
                        "noticeType", n.noticeType, "sendUserId", n.sendUserId, "linkUrl", n.linkUrl,
                        "isNative", 0, "androidNativePageName", ""));
                if (r.i("readstart") == 1) {
                    n.read = true;
                }
            }
        }
        return j2(true, "", page(data, r.i("pageindex") + 1, r.i("pagesize")));
    }

    // ---- noticetype 0 text, 1 image (imgurl from the image upload), 3 emoji (imgurl = its name) ----

    Object sendServiceMessage(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        int type = r.i("noticetype");
        if (type == 0 && r.p("content").trim().isEmpty() || type != 0 && r.p("imgurl").isEmpty()) {
            return j1(false, "消息内容不能为空", null, null);
        }
        if (type == 1 && !server.uploads.containsKey(r.p("imgurl"))) {
            return j1(false, "图片不存在", null, null);
        }
        Notice n = server.store.addNotice(u.id, r.p("content"));
        n.sendUserId = u.id;
        n.noticeType = type;
        n.imageUrl = r.p("imgurl");
        n.read = true;
        return j1(true, "发送成功", null, null);
    }

    // ---- clearing the conversation ----

    Object clearServiceMessages(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        server.store.notices.removeIf(n -> n.userId == u.id);
        return j2(true, "清空成功", null);
    }

    // ---- FAQ questions opened ----

    Object askedQuestion(Req r) {
        if (r.owner("userid") == null) {
            return j2(false, "登录已失效", null);
        }
        askedQuestions.add(new String[]{r.p("userid"), r.p("question"), r.p("answer")});
        return j2(true, "", null);
    }

    // ---- the user's print orders that failed (those that can be refunded), newest first ----

    Object refundOrderList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Order o : server.print.ordersOf(u.id)) {
            if (o.status == PrintState.ORDER_FAILED) {
                mine.add(0, map("orderId", String.valueOf(o.id), "fileName", o.fileName,
                        "orderCreateTime", o.createTime, "refundStatus", o.refundStatus, "refundId", o.refundId, "remark", o.remark,
                        "imageUrl", LocalServers.GSON.toJson(o.images), "reasonType", LocalServers.GSON.toJson(o.reasons)));
            }
        }
        Map<String, Object> answer = j2(true, "", page(mine, r.i("pageindex"), r.i("pagesize")));
        answer.put("total", mine.size());
        return answer;
    }

    // ---- a request for an order without one (or whose last one was rejected) ----

    Object submitRefund(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Order o = server.print.order(Long.parseLong("0" + r.p("orderid").trim()));
        if (o == null || o.userId != u.id || o.status != PrintState.ORDER_FAILED) {
            return j2(false, "订单不存在", null);
        }
        if (o.refundStatus != 0 && o.refundStatus != 3) {
            return j2(false, "该订单已申请退款", null);
        }
        List<Integer> reasons;
        List<String> images;
        try {
            reasons = LocalServers.GSON.fromJson(r.p("reasonType"), new TypeToken<List<Integer>>() { }.getType());
            images = LocalServers.GSON.fromJson(r.p("imageUrl"), new TypeToken<List<String>>() { }.getType());
        } catch (JsonParseException e) {
            return j2(false, "参数错误", null);
        }
        if (reasons == null || reasons.isEmpty()) {
            return j2(false, "请勾选故障类型", null);
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        for (String image : images) {
            if (!server.uploads.containsKey(image)) {
                return j2(false, "图片不存在", null);
            }
        }
        o.reasons = reasons;
        o.images = images;
        o.remark = r.p("remark");
        o.refundStatus = 1;
        if (o.refundId == 0) {
            o.refundId = nextRefundId++;
        }
        return j2(true, "提交成功", null);
    }

    /** Customer service rejects a refund request: its state becomes 3 and the user gets a refund message. */
    public synchronized void rejectRefund(Order o, String reason) {
        o.refundStatus = 3;
        Notice n = server.store.addNotice(o.userId, LocalServers.GSON.toJson(map("showContent", reason,
                "refundStatus", o.refundStatus, "refundId", String.valueOf(o.refundId),
                "orderId", String.valueOf(o.id), "remark", o.remark, "fileName", o.fileName, "imageUrl", LocalServers.GSON.toJson(o.images),
                "reasonType", LocalServers.GSON.toJson(o.reasons))));
        n.noticeType = 9;
    }

    // ---- geometry ----

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- records ----

    public static class Activity {
        public String title;
        /** The page, a path on this server. */
        public String page;
        /** Image path on the .NET server. */
        public String image;
        /** People who joined outside the app. */
        public int otherParticipants;
        public final Set<Integer> participants = new HashSet<>();

        public Activity(String title, String page, String image, int otherParticipants) {
            this.title = title;
            this.page = page;
            this.image = image;
            this.otherParticipants = otherParticipants;
        }
    }

    public static class School {
        public int id;
        public String name;
        public String city;
        public double lat;
        public double lng;

        public School(int id, String name, String city, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class Issue {
        public String question;
        public String answer;
        public String link;

        public Issue(String question, String answer, String link) {
            this.question = question;
            this.answer = answer;
            this.link = link;
        }
    }
}
