/* Stands in for the app's servers: the reading corner - the witch's daily
 * divination (one draw per user and day), the story cards and topics the server holds, comments and replies
 * on cards, reports, share counts, topic essays written by users and listed under their topic, and the
 * essay cover upload. The state is the Reading object of each LocalServers (server.reading). */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.LocalServers.Part;
import server.LocalServers.Req;
import server.Store.User;

public class Reading {

    /** The witch's sayings; a user draws one a day, in turn. */
    public final List<Saying> sayings = new ArrayList<>();
    /** Draws made: user id + "/" + day -> saying. */
    public final Map<String, Saying> draws = new HashMap<>();
    private int drawCount;
    public final List<Card> cards = new ArrayList<>();
    /** How many cards one call of getroundcard hands out; the next call goes on from there. */
    public int cardBatch = 10;
    private final Map<Integer, Integer> cardCursor = new HashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Essay> essays = new ArrayList<>();
    private int nextId = 1;

    Reading() {
        sayings.add(new Saying(1, "今天适合早起，\n好运会在图书馆等你。"));
        sayings.add(new Saying(2, "放下手机，\n去操场走一圈吧。"));
        sayings.add(new Saying(3, "有人在默默关心你，\n记得说谢谢。"));
        cards.add(new Card(1, "愚者", "新的开始，勇敢出发。", "/img/card1.png", "塔罗君"));
        cards.add(new Card(2, "魔术师", "你拥有所需的一切。", "/img/card2.png", "塔罗君"));
        cards.add(new Card(3, "女祭司", "倾听内心的声音。", "/img/card3.png", "塔罗君"));
        topics.add(new Topic(1, "写给十八岁的自己", "如果能和十八岁的自己说一句话，你会说什么？", "/img/topic1.png"));
        topics.add(new Topic(2, "我的大学室友", "讲讲你和室友之间的故事。", "/img/topic2.png"));
        Essay first = new Essay();
        first.id = nextId++;
        first.topicId = 1;
        first.name = "别怕";
        first.content = "别怕走弯路，每一步都算数。";
        first.image = "/img/topic1.png";
        first.authorNick = "编辑部";
        first.time = Store.now();
        essays.add(first);
    }

    static Reading register(LocalServers s) {
        Reading reading = new Reading();
        s.route("/jsdraw/getroundrraw", reading::draw);
        s.route("/jsdraw/updatejsdrawsharecount", r -> reading.share(r, "draw"));
        s.route("/jscard/getroundcard", reading::cardList);
        s.route("/jscard/updatejscardsharecount", r -> reading.share(r, "card"));
        s.route("/jscomment/getjscommentlistapp", reading::commentList);
        s.route("/jscomment/addjscomment", reading::addComment);
        s.route("/jsreport/addjsreport", reading::report);
        s.route("/jstopic/getjstoplist", reading::topicList);
        s.route("/jstopicarticle/getjstopicarticlelistsystem", reading::essayList);
        s.route("/jstopicarticle/updatejstopicarticlesharecount", r -> reading.share(r, "essay"));
        s.route("/jstopicarticle/addjstopicarticle", reading::addEssay);
        s.route("/Ajax/AjaxUploadAdvFile.aspx?oper=uploadadvfile", r -> reading.upload(s, r));
        return reading;
    }

    public synchronized Card card(int id) {
        for (Card c : cards) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized Topic topic(int id) {
        for (Topic t : topics) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public synchronized List<Essay> essaysOf(int topicId) {
        List<Essay> list = new ArrayList<>();
        for (int i = essays.size() - 1; i >= 0; i--) {
            if (essays.get(i).topicId == topicId) {
                list.add(essays.get(i));
            }
        }
        return list;
    }

    // the same saying all day for a user
    Object draw(Req r) {
        User u = r.user();
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (sayings.isEmpty()) {
            return j2(false, "女巫出去玩了", null);
        }
        Saying s = draws.computeIfAbsent(u.id + "/" + Store.today(), k -> sayings.get(drawCount++ % sayings.size()));
        return j2(true, "", map("id", s.id, "content", s.text));
    }

    // share counts
    Object share(Req r, String what) {
        int id = r.i("id");
        if (what.equals("draw")) {
            for (Saying s : sayings) {
                if (s.id == id) {
                    s.shareCount++;
                }
            }
        } else if (what.equals("card") && card(id) != null) {
            card(id).shareCount++;
        } else if (what.equals("essay")) {
            for (Essay e : essays) {
                if (e.id == id) {
                    e.shareCount++;
                }
            }
        }
        return j2(true, "", null);
    }

    // the next batch of cards for this user, going round
    Object cardList(Req r) {
        User u = r.user();
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Object> rows = new ArrayList<>();
        int cursor = cardCursor.getOrDefault(u.id, 0);
        for (int i = 0; i < Math.min(cardBatch, cards.size()); i++) {
            Card c = cards.get((cursor + i) % cards.size());
            rows.add(map("id", c.id, "title", c.title, "content", c.content, "image", c.image,
                    "headerImg", "/img/head.png", "userNick", c.author));
        }
        if (!cards.isEmpty()) {
            cardCursor.put(u.id, (cursor + rows.size()) % cards.size());
        }
        return j2(true, "", rows);
    }

    private Map<String, Object> commentRow(Req r, Comment c) {
        User author = r.store.usersById.get(c.userId);
        return map("id", c.id, "articleId", c.articleId, "userId", c.userId, "userNick", author.nick,
                "headerImg", author.headerImg, "content", c.content, "createTime", c.time);
    }

    // top-level comments, newest first, each with its replies in order
    Object commentList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.model != r.i("model") || c.articleId != r.i("articleid") || c.mainCommentId != 0) {
                continue;
            }
            List<Object> replies = new ArrayList<>();
            for (Comment reply : comments) {
                if (reply.mainCommentId == c.id) {
                    User replyTo = r.store.usersById.get(reply.replyUserId);
                    replies.add(map("articleId", reply.articleId, "userId", reply.userId, "commentId", reply.id,
                            "mainCommentId", c.id, "userNick", r.store.usersById.get(reply.userId).nick,
                            "replyUserNick", replyTo == null ? "" : replyTo.nick, "content", reply.content));
                }
            }
            Map<String, Object> row = commentRow(r, c);
            row.put("replycommentlist", replies);
            rows.add(row);
        }
        return j2(true, "", rows);
    }

    // maincommentid 0 = a comment on the card, else a reply in that comment's thread
    Object addComment(Req r) {
        User u = r.owner("userid");
        int model = r.i("model");
        int articleId = r.i("articleid");
        Comment main = null;
        for (Comment c : comments) {
            if (c.id == r.i("maincommentid") && c.articleId == articleId) {
                main = c;
            }
        }
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (model != 1 || card(articleId) == null) {
            return j2(false, "内容不存在", null);
        } else if (r.p("content").trim().isEmpty()) {
            return j2(false, "请输入评论内容", null);
        } else if (r.i("maincommentid") != 0 && main == null) {
            return j2(false, "评论不存在", null);
        }
        Comment c = new Comment();
        c.id = nextId++;
        c.model = model;
        c.articleId = articleId;
        c.userId = u.id;
        c.replyUserId = r.i("replyuserid");
        c.mainCommentId = main == null ? 0 : main.id;
        c.content = r.p("content");
        c.time = Store.now();
        comments.add(c);
        return j2(true, "评论成功", String.valueOf(c.id));
    }

    // model 1 card, 2 essay; content is the reason code
    Object report(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Map<String, String> report = new HashMap<>();
        for (String key : new String[]{"model", "articleid", "userid", "content", "desc"}) {
            report.put(key, r.p(key));
        }
        report.put("time", Store.now());
        reports.add(report);
        return j2(true, "举报成功", null);
    }

    Object topicList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Topic t : topics) {
            rows.add(map("id", t.id, "topicName", t.name, "content", t.content, "image", t.image));
        }
        return j2(true, "", rows);
    }

    // the topic's essays, newest first
    Object essayList(Req r) {
        List<Essay> all = essaysOf(r.i("topicid"));
        List<Object> rows = new ArrayList<>();
        for (Essay e : page(all, r.i("pageindex"), Math.max(1, r.i("pagesize")))) {
            User author = r.store.usersById.get(e.authorId);
            rows.add(map("id", e.id, "articleName", e.name, "content", e.content, "image", e.image,
                    "headerImg", author == null ? "/img/head.png" : author.headerImg,
                    "userNick", author == null ? e.authorNick : author.nick, "createTime", e.time));
        }
        return j2(true, "", map("datas", rows, "total", all.size()));
    }

    // a form post; author is the writer's user id
    Object addEssay(Req r) {
        User u = r.owner("author");
        Topic t = topic(r.i("topicid"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (t == null) {
            return j2(false, "话题不存在", null);
        } else if (r.p("articlename").trim().isEmpty() || r.p("content").trim().isEmpty()) {
            return j2(false, "请输入标题和内容", null);
        }
        Essay e = new Essay();
        e.id = nextId++;
        e.topicId = t.id;
        e.name = r.p("articlename");
        e.content = r.p("content");
        e.image = r.p("image").isEmpty() ? t.image : r.p("image");
        e.authorId = u.id;
        e.from = r.p("from");
        e.time = Store.now();
        essays.add(e);
        return j2(true, "发布成功", String.valueOf(e.id));
    }

    // multipart field image; data is the path the image is served at
    Object upload(LocalServers s, Req r) {
        Part image = r.files.get("image");
        if (r.user() == null) {
            return j2(false, "登录已失效", null);
        } else if (image == null || image.data.length == 0) {
            return j2(false, "请选择图片", null);
        }
        String path = "/Upload/AdvFile/" + (nextId++) + "_" + r.p("filename").replaceAll("[^\\w.]", "");
        s.keep(path, image.data);
        return j2(true, "", path);
    }

    // ---- records ----

    public static class Saying {
        public final int id;
        public String text;
        public int shareCount;

        public Saying(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public static class Card {
        public final int id;
        public String title;
        public String content;
        public String image;
        public String author;
        public int shareCount;

        public Card(int id, String title, String content, String image, String author) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.image = image;
            this.author = author;
        }
    }

    /** A comment on a card (model 1); a reply names the comment that heads its thread. */
    public static class Comment {
        public int id;
        public int model;
        public int articleId;
        public int userId;
        public int replyUserId;
        public int mainCommentId;
        public String content;
        public String time;
    }

    public static class Topic {
        public final int id;
        public String name;
        public String content;
        public String image;

        public Topic(int id, String name, String content, String image) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.image = image;
        }
    }

    /** An essay under a topic; authorId 0 for the ones the server was seeded with. */
    public static class Essay {
        public int id;
        public int topicId;
        public String name;
        public String content;
        public String image;
        public int authorId;
        public String authorNick;
        public String from;
        public int shareCount;
        public String time;
    }
}
