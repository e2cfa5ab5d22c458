/* Stands in for the app's servers: letters to the letterbox and the story board.
 * A letter is saved as a draft or sent; a new letter waits in the letterbox until a stranger (the next other
 * user to look for letters) receives it, a reply goes back to the writer of the letter it answers; letters
 * are read, listed by state (0 my drafts, 1 received unread, 2 received read) and deleted per user. The
 * story board lists the stories the server holds and counts their reads; weather comes from the server's
 * table. The state is the Letters object of each LocalServers (server.letters). */
package server;

import static server.LocalServers.html;
import static server.LocalServers.htmlPage;
import static server.LocalServers.j2;
import static server.LocalServers.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.LocalServers.Reply;
import server.LocalServers.Req;
import server.Store.User;

public class Letters {

    public final List<Letter> letters = new ArrayList<>();
    public final List<Story> stories = new ArrayList<>();
    /** City -> {weather, temperature}. */
    public final Map<String, String[]> weather = new LinkedHashMap<>();
    private int nextId = 1;

    Letters() {
        stories.add(new Story(1, "/img/story1.png", "毕业那天", "我们在操场上坐到天亮。"));
        stories.add(new Story(2, "/img/story2.png", "图书馆的纸条", "夹在书里的纸条，写着一句加油。"));
        weather.put("沈阳", new String[]{"晴", "18"});
        weather.put("大连", new String[]{"多云", "16"});
    }

    static Letters register(LocalServers s) {
        Letters l = new Letters();
        s.route("/letter/getletterlistapp", l::list);
        s.route("/letter/addletter", l::add);
        s.route("/letter/senddraft", l::sendDraft);
        s.route("/letter/delletter", l::delete);
        s.route("/letter/readletter", l::read);
        s.route("/letter/weather/getweather", l::weather);
        s.route("/letter/letterstoryboard/getlistapp", l::storyList);
        s.route("/letter/letterstoryboard/updatereadtimes", l::storyRead);
        s.route("/otherweb/storyboard/storyboardcontent.html", l::storyPage);
        return l;
    }

    public synchronized Letter letter(int id) {
        for (Letter letter : letters) {
            if (letter.id == id) {
                return letter;
            }
        }
        return null;
    }

    /** A letter sent by a test on behalf of a user: into the letterbox, or as a reply to the letter pid. */
    public synchronized Letter send(User author, String content, int pid) {
        Letter letter = new Letter();
        letter.id = nextId++;
        letter.authorId = author.id;
        letter.content = content;
        letter.letterType = pid == 0 ? 1 : 2;
        letter.pid = pid;
        letter.time = Store.now();
        letters.add(letter);
        post(letter);
        return letter;
    }

    /** Sends: a reply goes to the writer of the letter it answers, a new letter waits in the letterbox. */
    private void post(Letter letter) {
        letter.status = 2;
        letter.time = Store.now();
        if (letter.letterType == 2) {
            letter.recipientId = letter(letter.pid).authorId;
        }
    }

    // status 0 my drafts, 1 received and unread, 2 received and read; looking for letters receives
    // the ones waiting in the letterbox. letterType: 1 my own letter, 0 someone's new letter, 2 a reply;
    // userName the receiver (the writer while a draft has none), sendUserName the writer.
    Object list(Req r) {
        User u = r.owner("userid");
        int status = r.i("status");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        if (status == 1) {
            for (Letter letter : letters) {
                if (letter.status == 2 && letter.recipientId == 0 && letter.authorId != u.id) {
                    letter.recipientId = u.id;
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (int i = letters.size() - 1; i >= 0; i--) {
            Letter letter = letters.get(i);
            if (letter.deletedBy.contains(u.id)) {
                continue;
            }
            boolean mine = status == 0 && letter.authorId == u.id && letter.status == 0;
            boolean received = status != 0 && letter.recipientId == u.id && letter.status == 2 && letter.read == (status == 2);
            if (mine || received) {
                User author = r.store.usersById.get(letter.authorId);
                User recipient = r.store.usersById.get(letter.recipientId);
                rows.add(map("id", letter.id, "content", letter.content,
                        "letterType", mine ? 1 : letter.letterType == 2 ? 2 : 0,
                        "userName", recipient == null ? author.nick : recipient.nick,
                        "sendUserName", author.nick, "createTime", letter.time, "status", letter.status));
            }
        }
        return j2(true, "", map("datas", rows));
    }

    // a form post; lettertype 1 new, 2 reply (pid the letter answered), status 0 draft, 2 send
    Object add(Req r) {
        User u = r.owner("userid");
        int type = r.i("lettertype");
        int status = r.i("status");
        Letter answered = letter(r.i("pid"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (r.p("content").trim().isEmpty()) {
            return j2(false, "请输入心事才能发送哦", null);
        } else if (type != 1 && type != 2 || status != 0 && status != 2) {
            return j2(false, "参数错误", null);
        } else if (type == 2 && (answered == null || answered.recipientId != u.id)) {
            return j2(false, "回复的信件不存在", null);
        }
        Letter letter = new Letter();
        letter.id = nextId++;
        letter.authorId = u.id;
        letter.content = r.p("content");
        letter.letterType = type;
        letter.pid = type == 2 ? answered.id : 0;
        letter.time = Store.now();
        letters.add(letter);
        if (status == 2) {
            post(letter);
        }
        return j2(true, status == 2 ? "发送成功" : "已保存到草稿箱", null);
    }

    // updates one of my drafts, and sends it with status 2
    Object sendDraft(Req r) {
        User u = r.owner("userid");
        Letter letter = letter(r.i("id"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (letter == null || letter.authorId != u.id || letter.status != 0) {
            return j2(false, "草稿不存在", null);
        } else if (r.p("content").trim().isEmpty()) {
            return j2(false, "请输入心事才能发送哦", null);
        }
        letter.content = r.p("content");
        letter.time = Store.now();
        if (r.i("status") == 2) {
            post(letter);
        }
        return j2(true, r.i("status") == 2 ? "发送成功" : "已保存到草稿箱", null);
    }

    // a draft goes; any other letter leaves this user's lists
    Object delete(Req r) {
        User u = r.owner("userid");
        Letter letter = letter(r.i("id"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (letter == null || letter.authorId != u.id && letter.recipientId != u.id) {
            return j2(false, "信件不存在", null);
        }
        if (letter.status == 0) {
            letters.remove(letter);
        } else {
            letter.deletedBy.add(u.id);
        }
        return j2(true, "删除成功", null);
    }

    // only the recipient's reading counts
    Object read(Req r) {
        User u = r.owner("userid");
        Letter letter = letter(r.i("id"));
        if (u == null || letter == null || letter.recipientId != u.id) {
            return j2(false, "信件不存在", null);
        }
        letter.read = true;
        return j2(true, "", null);
    }

    Object weather(Req r) {
        String[] w = weather.get(r.p("cityname"));
        if (w == null) {
            return j2(false, "暂无该城市天气", null);
        }
        return j2(true, "", map("result", map("realtime", map("city_name", r.p("cityname"),
                "weather", map("info", w[0], "temperature", w[1])))));
    }

    Object storyList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Story s : stories) {
            rows.add(map("id", s.id, "coverUrl", s.coverUrl, "articleUrl", "/otherweb/storyboard/storyboardcontent.html?id=" + s.id));
        }
        return j2(true, "", rows);
    }

    Object storyRead(Req r) {
        for (Story s : stories) {
            if (s.id == r.i("id")) {
                s.readTimes++;
                return j2(true, "", null);
            }
        }
        return j2(false, "故事不存在", null);
    }

    // the story's page (StoryInfoActivity's web view)
    Object storyPage(Req r) {
        for (Story s : stories) {
            if (s.id == r.i("id")) {
                return html(htmlPage(s.title, s.content));
            }
        }
        return new Reply(404, "text/html;charset=utf-8", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    // ---- records ----

    public static class Letter {
        public int id;
        public int authorId;
        public String content;
        /** 1 a new letter, 2 a reply to the letter pid. */
        public int letterType;
        public int pid;
        /** 0 draft, 2 sent. */
        public int status;
        /** 0 while a sent new letter waits in the letterbox. */
        public int recipientId;
        public boolean read;
        public String time;
        public final Set<Integer> deletedBy = new HashSet<>();
    }

    public static class Story {
        public final int id;
        public String coverUrl;
        public String title;
        public String content;
        public int readTimes;

        public Story(int id, String coverUrl, String title, String content) {
            this.id = id;
            this.coverUrl = coverUrl;
            this.title = title;
            this.content = content;
        }
    }
}
