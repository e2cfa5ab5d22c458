/* Stands in for the app's servers: video courses - the courses the server holds
 * with their chapters and videos, the home strip, search, the player's STS credentials, course orders (a free
 * course is the user's at once, a paid one waits for its payment), play history and collections per user.
 * The state is the Video object of each LocalServers (server.video); tests may read and change it. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.page;
import static server.LocalServers.paged;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.LocalServers.Req;
import server.Store.User;

/**
 * Keeps every course, order, collection and play record in public lists, and register ties each
 * request path to a handler. Each handler finds the user from its userId parameter and the course
 * from courseId, then answers through j2 or paged. One counter, nextId, numbers orders, history
 * rows and collections alike, so no two records share an id. A course counts as bought only
 * through a paid Order. saveOrder makes one unpaid when paymentType is 1 to 3, and paid(orderId)
 * sets it to paid when Wallet.complete handles a "bk" trade.
 */
public class Video {

    private final String base;
    private final SecureRandom random = new SecureRandom();
    public final List<Course> courses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    public final List<History> history = new ArrayList<>();
    /** Player credentials handed out (access key id), so a test can see the player was set up. */
    public final List<String> stsIssued = new ArrayList<>();
    private int nextId = 1;

    Video(String base) {
        this.base = base;
        Course english = new Course(1, "EN101", "大学英语口语", "0", "东北大学", 1);
        english.videos.add(new Clip(11, 1, "第一章 问候", "自我介绍", 1));
        english.videos.add(new Clip(12, 1, "第一章 问候", "日常寒暄", 1));
        english.videos.add(new Clip(13, 2, "第二章 校园", "图书馆里", 1));
        courses.add(english);
        Course math = new Course(2, "MA201", "考研高数精讲", "19.9", "大连理工大学", 2);
        math.videos.add(new Clip(21, 1, "第一章 极限", "数列极限", 1));
        math.videos.add(new Clip(22, 1, "第一章 极限", "函数极限", 0));
        math.videos.add(new Clip(23, 2, "第二章 导数", "导数定义", 0));
        courses.add(math);
        Course pr = new Course(3, "CS301", "Python入门", "9.9", "东北大学", 0);
        pr.videos.add(new Clip(31, 1, "第一章 开始", "安装", 0));
        courses.add(pr);
    }

    static Video register(LocalServers s) {
        Video v = new Video(s.store.base);
        s.route("video/indexCourses", v::indexCourses);
        s.route("video/courseList", v::courseList);
        s.route("/video/courseDetail", v::courseDetail);
        s.route("/video/videoConfig", v::videoConfig);
        s.route("/video/saveOrder", v::saveOrder);
        s.route("/video/saveHistory", v::saveHistory);
        s.route("/video/courseCollect", v::collect);
        s.route("/video/myBoughtCourses", r -> v.mine(r, "bought"));
        s.route("/video/myVideoHistory", r -> v.mine(r, "history"));
        s.route("/video/myCollectedCourses", r -> v.mine(r, "collected"));
        s.route("/video/deleteCollectedCourse", v::deleteCollected);
        s.route("/video/deleteHistory", v::deleteHistory);
        return v;
    }

    public synchronized Course course(int id) {
        for (Course c : courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized boolean bought(int userId, int courseId) {
        for (Order o : orders) {
            if (o.paid && o.userId == userId && o.courseId == courseId) {
                return true;
            }
        }
        return false;
    }

    public synchronized Collect collectOf(int userId, int courseId) {
        for (Collect c : collects) {
            if (c.userId == userId && c.courseId == courseId) {
                return c;
            }
        }
        return null;
    }

    public synchronized History historyOf(int userId, int courseId) {
        for (History h : history) {
            if (h.userId == userId && h.courseId == courseId) {
                return h;
            }
        }
        return null;
    }

    /** Marks an order paid, as the payment's notification does. */
    public synchronized void paid(int orderId) {
        for (Order o : orders) {
            if (o.id == orderId) {
                o.paid = true;
            }
        }
    }

    private Map<String, Object> row(Course c) {
        return map("courseId", c.id, "courseCode", c.code, "courseName", c.name, "imageUrl", "img/course" + c.id + ".png",
                "schoolBadge", "img/badge" + c.id + ".png", "schoolName", c.schoolName, "videoCount", c.videos.size(),
                "price", c.price, "playCount", c.playCount, "createTime", c.createTime);
    }

    // the courses placed on the home strip, by their ranking
    Object indexCourses(Req r) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses) {
            if (c.indexRanking > 0) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Integer.compare(a.indexRanking, b.indexRanking));
        List<Object> rows = new ArrayList<>();
        for (Course c : list) {
            Map<String, Object> row = row(c);
            row.put("indexRanking", c.indexRanking);
            row.put("indexImageUrl", base + "/img/courseindex" + c.id + ".png");
            row.put("status", 1);
            rows.add(row);
        }
        return j2(true, "", rows);
    }

    // courseTitle "" lists all
    Object courseList(Req r) {
        String word = r.p("courseTitle").trim().toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Course c : courses) {
            if (c.name.toLowerCase().contains(word)) {
                rows.add(row(c));
            }
        }
        return paged(rows, page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    private static Map<String, Object> clip(Clip v) {
        return map("videoId", v.id, "aliVideoId", v.aliVideoId, "isFree", v.free, "chapterId", v.chapterId,
                "chapterTitle", v.chapterTitle, "videoTitle", v.title);
    }

    // each look at a course counts as a play; playHistory is the user's last video of it
    Object courseDetail(Req r) {
        User u = r.owner("userId");
        Course c = course(r.i("courseId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (c == null) {
            return j2(false, "课程不存在", null);
        }
        c.playCount++;
        List<Object> videos = new ArrayList<>();
        for (Clip v : c.videos) {
            videos.add(clip(v));
        }
        History h = historyOf(u.id, c.id);
        Map<String, Object> played = null;
        if (h != null) {
            played = clip(c.video(h.videoId));
            played.put("playPercent", String.valueOf(h.playPercent));
        }
        return j2(true, "", map("courseName", c.name, "price", c.price, "isCollected", collectOf(u.id, c.id) == null ? 0 : 1,
                "isBought", bought(u.id, c.id) ? 1 : 0, "schoolBadge", base + "/img/badge" + c.id + ".png",
                "schoolName", c.schoolName, "playCount", c.playCount, "createTime", c.createTime,
                "playHistory", played, "videoInfoList", videos));
    }

    // short-lived player credentials
    Object videoConfig(Req r) {
        if (r.user() == null) {
            return j2(false, "登录已失效", null);
        }
        String id = "STS." + String.format("%016x", new BigInteger(64, random));
        stsIssued.add(id);
        return j2(true, "", map("accessKeyId", id, "accessKeySecret", String.format("%032x", new BigInteger(128, random)),
                "secretToken", String.format("%064x", new BigInteger(256, random))));
    }

    // paymentType 1 CMB, 2 WeChat, 3 Alipay make an unpaid order; any other gets a free course at once
    Object saveOrder(Req r) {
        User u = r.owner("userId");
        Course c = course(r.i("courseId"));
        int paymentType = r.i("paymentType");
        boolean viaPayment = paymentType >= 1 && paymentType <= 3;
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (c == null) {
            return j2(false, "课程不存在", null);
        } else if (bought(u.id, c.id)) {
            return j2(false, "课程已经购买", null);
        } else if (!viaPayment && Double.parseDouble(c.price) != 0) {
            return j2(false, "该课程需要付费购买", null);
        }
        Order o = new Order();
        o.id = nextId++;
        o.userId = u.id;
        o.courseId = c.id;
        o.paymentType = paymentType;
        o.payMoney = viaPayment ? Double.parseDouble(c.price) : 0;
        o.paid = !viaPayment;
        o.time = Store.now();
        orders.add(o);
        return j2(true, "", map("orderId", String.valueOf(o.id)));
    }

    // a locked video (not free, course neither free nor bought) is not recorded
    Object saveHistory(Req r) {
        User u = r.owner("userId");
        Course c = course(r.i("courseId"));
        Clip v = c == null ? null : c.video(r.i("videoId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (v == null) {
            return j2(false, "视频不存在", null);
        } else if (v.free != 1 && Double.parseDouble(c.price) != 0 && !bought(u.id, c.id)) {
            return j2(false, "请先购买课程", null);
        }
        History h = historyOf(u.id, c.id);
        if (h == null) {
            h = new History();
            h.id = nextId++;
            h.userId = u.id;
            h.courseId = c.id;
            history.add(h);
        }
        h.videoId = v.id;
        h.playPercent = Math.max(0, Math.min(100, r.i("playPercent")));
        h.time = Store.now();
        return j2(true, "", null);
    }

    // toggles
    Object collect(Req r) {
        User u = r.owner("userId");
        Course c = course(r.i("courseId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (c == null) {
            return j2(false, "课程不存在", null);
        }
        Collect existing = collectOf(u.id, c.id);
        if (existing != null) {
            collects.remove(existing);
            return j2(true, "已取消收藏", null);
        }
        Collect col = new Collect();
        col.id = nextId++;
        col.userId = u.id;
        col.courseId = c.id;
        collects.add(col);
        return j2(true, "收藏成功", col.id);
    }

    // the user's bought, watched or collected courses, newest first
    Object mine(Req r, String which) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<?> records = which.equals("bought") ? orders : which.equals("history") ? history : collects;
        Set<Integer> seen = new HashSet<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Object rec = records.get(i);
            Course c;
            Map<String, Object> row;
            if (rec instanceof Order) {
                Order o = (Order) rec;
                if (!o.paid || o.userId != u.id || !seen.add(o.courseId)) {
                    continue;
                }
                c = course(o.courseId);
                row = row(c);
                row.put("orderId", o.id);
            } else if (rec instanceof History) {
                History h = (History) rec;
                if (h.userId != u.id) {
                    continue;
                }
                c = course(h.courseId);
                row = row(c);
                row.put("historyId", h.id);
            } else {
                Collect col = (Collect) rec;
                if (col.userId != u.id) {
                    continue;
                }
                c = course(col.courseId);
                row = row(c);
                row.put("collectId", col.id);
            }
            History h = historyOf(u.id, c.id);
            if (h != null) {
                Clip v = c.video(h.videoId);
                row.put("playHistory", map("videoId", v.id, "courseId", c.id, "historyId", h.id, "userId", u.id,
                        "aliVideoId", v.aliVideoId, "playPercent", String.valueOf(h.playPercent), "videoTitle", v.title));
            }
            rows.add(row);
        }
        return paged(rows, page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    /** The ids of a comma list ("3,5," or "3,5"). */
    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String id : list.split(",")) {
            if (id.trim().matches("\\d+")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    Object deleteCollected(Req r) {
        User u = r.owner("userId");
        Set<Integer> ids = ids(r.p("collectIds"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (ids.isEmpty()) {
            return j2(false, "请选择课程", null);
        }
        collects.removeIf(c -> c.userId == u.id && ids.contains(c.id));
        return j2(true, "删除成功", null);
    }

    Object deleteHistory(Req r) {
        User u = r.owner("userId");
        Set<Integer> ids = ids(r.p("historyIds"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (ids.isEmpty()) {
            return j2(false, "请选择课程", null);
        }
        history.removeIf(h -> h.userId == u.id && ids.contains(h.id));
        return j2(true, "删除成功", null);
    }

    // ---- records ----

    public static class Course {
        public final int id;
        public String code;
        public String name;
        /** As the app reads it: a number in a string, "0" = free. */
        public String price;
        public String schoolName;
        /** Place on the home strip, 0 = not there. */
        public int indexRanking;
        public int playCount;
        public String createTime = Store.now().substring(0, 10);
        public final List<Clip> videos = new ArrayList<>();

        public Course(int id, String code, String name, String price, String schoolName, int indexRanking) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.price = price;
            this.schoolName = schoolName;
            this.indexRanking = indexRanking;
        }

        public Clip video(int videoId) {
            for (Clip v : videos) {
                if (v.id == videoId) {
                    return v;
                }
            }
            return null;
        }
    }

    /** One video of a course, in a chapter; free = 1 may be watched before buying. */
    public static class Clip {
        public final int id;
        public int chapterId;
        public String chapterTitle;
        public String title;
        public int free;
        public String aliVideoId;

        public Clip(int id, int chapterId, String chapterTitle, String title, int free) {
            this.id = id;
            this.chapterId = chapterId;
            this.chapterTitle = chapterTitle;
            this.title = title;
            this.free = free;
            this.aliVideoId = String.format("vod%08d", id);
        }
    }

    public static class Order {
        public int id;
        public int userId;
        public int courseId;
        public int paymentType;
        public double payMoney;
        public boolean paid;
        public String time;
    }

    public static class Collect {
        public int id;
        public int userId;
        public int courseId;
    }

    /** The user's last video of a course and how far it was played (0-100). */
    public static class History {
        public int id;
        public int userId;
        public int courseId;
        public int videoId;
        public int playPercent;
        public String time;
    }
}
