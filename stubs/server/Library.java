/* Stands in for the app's servers: the document library - the tags, schools,
 * documents, featured bundles (专题) and shared packages the server holds, searched, filtered, sorted and paged
 * by what the app sends; document orders (free or VIP ones are the user's at once, paid ones wait for their
 * payment), collections, previews and full PDFs, the DES-keyed download link, and the files the library puts
 * into the users' cloud files, which the print service holds (a package claimed, a document sent to print).
 * The state is the Library object of each LocalServers (server.library); tests may read and change all
 * of it. */
package server;

import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.page;
import static server.LocalServers.paged;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.PageSize;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import server.LocalServers.Reply;
import server.LocalServers.Req;
import server.PrintState.CloudFile;
import server.Store.User;

public class Library {

    /** The key of the download link's DES encoding (utils.DesUtil: the first 8 bytes count). */
    public String desKey = "CHANGEME";
    /** Primary tags, each with its secondary tags and their detail tags. */
    public final List<Tag> tags = new ArrayList<>();
    public final Map<Integer, String> schools = new LinkedHashMap<>();
    public final List<Doc> docs = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Pack> packs = new ArrayList<>();
    public String bannerImage = "img/docbanner.png";
    public String bannerTitle = "文库活动";
    public String bannerUrl;
    /** Users whose documents are free (document VIPs). */
    public final Set<Integer> vipUsers = new HashSet<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    /** The print service, which holds the users' cloud files the library puts files into. */
    private final PrintState print;
    private int nextId = 1;

    Library(String base, PrintState print) {
        this.print = print;
        bannerUrl = base + "/doc/activity";
        Tag english = new Tag(11, "英语", new Tag(111, "四级"), new Tag(112, "六级"));
        Tag politics = new Tag(12, "政治", new Tag(121, "马原"));
        tags.add(new Tag(1, "公共必修", english, politics));
        tags.add(new Tag(2, "考研", new Tag(21, "数学", new Tag(211, "高数"), new Tag(212, "线代"))));
        tags.add(new Tag(3, "经济管理", new Tag(31, "会计", new Tag(311, "基础会计"))));
        schools.put(1, "东北大学");
        schools.put(2, "大连理工大学");
        docs.add(new Doc(101, "大学英语四级真题", 0, 6, 2, "英语社", 1, 1, 11, 111));
        docs.add(new Doc(102, "大学英语六级词汇", 2.5, 10, 3, "学霸笔记", 1, 1, 11, 112));
        docs.add(new Doc(103, "马克思主义基本原理复习提纲", 1, 8, 2, "政治课代表", 2, 1, 12, 121));
        docs.add(new Doc(104, "高等数学考研讲义", 5, 20, 3, "考研帮", 2, 2, 21, 211));
        docs.add(new Doc(105, "基础会计习题集", 0, 4, 1, "会计学院", 1, 3, 31, 311));
        topics.add(new Topic(201, "考研数学全程资料", "考研", 9.9, 2, "高数与线代的讲义和习题。",
                new FeatureFile(501, "高等数学上册讲义", 12, 2), new FeatureFile(502, "线性代数讲义", 9, 2)));
        topics.add(new Topic(202, "四级备考包", "免费", 0, 1, "听力与作文。",
                new FeatureFile(503, "四级听力原文", 5, 1), new FeatureFile(504, "四级作文模板", 3, 1)));
        Pack welcome = new Pack(301, "新生入学资料包", "新生", "入学前要读的资料。");
        welcome.files.add(new PackFile(601, "校历", "pdf", 2));
        welcome.files.add(new PackFile(602, "新生手册", "word", 16));
        packs.add(welcome);
        Pack web = new Pack(302, "就业指导专栏", "", "");
        web.jumpUrl = base + "/doc/career";
        packs.add(web);
    }

    static Library register(LocalServers s) {
        Library l = new Library(s.store.base, s.print);
        String d = "newLibrary/documentation/";
        s.route(d + "allTags", r -> l.allTags());
        s.route(d + "initTags", l::initTags);
        s.route(d + "homeCampusDocuments", l::homeCampusDocuments);
        s.route(d + "moreCampusDocuments", l::moreCampusDocuments);
        s.route(d + "moreTaggedDocuments", l::moreTaggedDocuments);
        s.route(d + "searchDocuments", l::searchDocuments);
        s.route(d + "documentBanner", r -> j2(true, "", map("imageUrl", l.bannerImage, "title", l.bannerTitle, "jumpUrl", l.bannerUrl)));
        s.route(d + "checkDocumentVIP", l::checkVip);
        s.route(d + "documentDetail", l::documentDetail);
        s.route(d + "featureFileDetail", l::featureFileDetail);
        s.route(d + "topics", l::topics);
        s.route(d + "topicDetail", l::topicDetail);
        s.route(d + "saveOrder", l::saveOrder);
        s.route(d + "purchasedDocuments", l::purchasedDocuments);
        s.route(d + "searchBoughtDocuments", l::searchBoughtDocuments);
        s.route(d + "printDocument", l::printDocument);
        s.route(d + "saveCollection", l::saveCollection);
        s.route(d + "deleteCollection", l::deleteCollection);
        s.route(d + "collectedDocuments", l::collectedDocuments);
        s.route(d + "downloadPDFFile", r -> l.pdf(r, false));
        s.route(d + "downloadPDFFileForView", r -> l.pdf(r, true));
        s.route(d + "downloadFileForUser", l::downloadForUser);
        String old = "/api/document/librarys/";
        s.route(old + "findlist.json", l::packList);
        s.route(old + "documentLibraryId.json", l::packDetail);
        s.route(old + "customerId/receive/files.json", l::receiveFiles);
        return l;
    }

    // ---- lookups ----

    public synchronized Doc doc(long id) {
        for (Doc doc : docs) {
            if (doc.id == id) {
                return doc;
            }
        }
        return null;
    }

    public synchronized Topic topic(long id) {
        for (Topic topic : topics) {
            if (topic.id == id) {
                return topic;
            }
        }
        return null;
    }

    /** The featured bundle holding this file. */
    public synchronized Topic topicOfFile(long fileId) {
        for (Topic topic : topics) {
            if (topic.file(fileId) != null) {
                return topic;
            }
        }
        return null;
    }

    /** The user's paid order of the document (fileType 1) or bundle (2), or null. */
    public synchronized Order paidOrder(int userId, int fileType, long fileId) {
        for (Order o : orders) {
            if (o.paid && o.userId == userId && o.fileType == fileType && o.fileId == fileId) {
                return o;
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

    private int boughtQuantity(Doc doc) {
        int n = 0;
        for (Order o : orders) {
            if (o.paid && o.fileType == 1 && o.fileId == doc.id) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> docRow(Doc doc) {
        return map("fileId", doc.id, "fileName", doc.name, "filePrice", doc.price, "vestName", doc.vestName,
                "schoolName", schools.get(doc.schoolId), "boughtQuantity", boughtQuantity(doc));
    }

    private List<Object> docRows(List<Doc> list) {
        List<Object> rows = new ArrayList<>();
        for (Doc doc : list) {
            rows.add(docRow(doc));
        }
        return rows;
    }

    /** sortBy Heat (bought quantity) or GroundingTime (newest upload, the higher id), sort asc|desc. */
    private List<Doc> sorted(List<Doc> list, String sortBy, String sort) {
        Comparator<Doc> c = "GroundingTime".equals(sortBy) ? Comparator.comparingInt(doc -> doc.id)
                : Comparator.comparingInt(this::boughtQuantity);
        list.sort("asc".equalsIgnoreCase(sort) ? c : c.reversed());
        return list;
    }

    // ---- browse and search ----

    // read raw by the app (fastjson DocumentTagBean)
    Object allTags() {
        List<Object> data = new ArrayList<>();
        for (Tag tag : tags) {
            data.add(tag.json());
        }
        return j2(true, "", data);
    }

    // each primary tag with its most bought documents
    Object initTags(Req r) {
        int limit = r.i("limit");
        List<Object> data = new ArrayList<>();
        for (Tag tag : tags) {
            List<Doc> list = new ArrayList<>();
            for (Doc doc : docs) {
                if (doc.primaryTagId == tag.id) {
                    list.add(doc);
                }
            }
            sorted(list, "Heat", "desc");
            data.add(map("tagId", tag.id, "tagName", tag.name, "documents", docRows(page(list, 1, limit))));
        }
        return j2(true, "", data);
    }

    // the school's newest documents; schoolId "0" = none chosen
    Object homeCampusDocuments(Req r) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : docs) {
            if (doc.schoolId == r.i("schoolId")) {
                list.add(doc);
            }
        }
        return j2(true, "", docRows(page(sorted(list, "GroundingTime", "desc"), 1, r.i("limit"))));
    }

    // tagId = primary tag, 0 all
    Object moreCampusDocuments(Req r) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : docs) {
            if (doc.schoolId == r.i("schoolId") && (r.i("tagId") == 0 || doc.primaryTagId == r.i("tagId"))) {
                list.add(doc);
            }
        }
        sorted(list, r.p("sortBy"), r.p("sort"));
        return paged(list, docRows(page(list, r.i("currentPage"), r.i("pageSize"))));
    }

    // the secondary and detail tags narrow the primary one, 0 = all
    Object moreTaggedDocuments(Req r) {
        List<Doc> list = new ArrayList<>();
        for (Doc doc : docs) {
            if (doc.primaryTagId == r.i("primaryTagId")
                    && (r.i("secondaryTagId") == 0 || doc.secondaryTagId == r.i("secondaryTagId"))
                    && (r.i("detailTagId") == 0 || doc.detailTagId == r.i("detailTagId"))) {
                list.add(doc);
            }
        }
        sorted(list, r.p("sortBy"), r.p("sort"));
        return paged(list, docRows(page(list, r.i("currentPage"), r.i("pageSize"))));
    }

    // file names holding the words sent
    Object searchDocuments(Req r) {
        String word = r.p("fileName").trim().toLowerCase();
        List<Doc> list = new ArrayList<>();
        for (Doc doc : docs) {
            if (!word.isEmpty() && doc.name.toLowerCase().contains(word)) {
                list.add(doc);
            }
        }
        sorted(list, "Heat", "desc");
        return paged(list, docRows(page(list, r.i("currentPage"), r.i("pageSize"))));
    }

    Object checkVip(Req r) {
        User u = r.owner("userId");
        return u == null ? j2(false, "登录已失效", 0) : j2(true, "", vipUsers.contains(u.id) ? 1 : 0);
    }

    // ---- details ----

    // relationId and purchased are left out (null) when not collected / not bought
    Object documentDetail(Req r) {
        User u = r.owner("userId");
        Doc doc = doc(r.i("fileId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (doc == null) {
            return j2(false, "文件不存在", null);
        }
        Collect collect = collectOf(u.id, doc.id);
        Order order = paidOrder(u.id, 1, doc.id);
        List<String> related = new ArrayList<>();
        for (Tag tag : tags) {
            tag.namesOf(doc, related);
        }
        return j2(true, "", map("fileId", doc.id, "fileName", doc.name, "filePrice", doc.price,
                "relationId", collect == null ? null : collect.id, "purchased", order == null ? null : order.id,
                "viewPage", doc.viewPages, "filePageCount", doc.pages, "vestName", doc.vestName,
                "schoolName", schools.get(doc.schoolId), "relatedTags", related));
    }

    // a file of a featured bundle; bought with its bundle or on its own
    Object featureFileDetail(Req r) {
        User u = r.owner("userId");
        long fileId = r.i("documentFileId");
        Topic topic = topicOfFile(fileId);
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (topic == null) {
            return j2(false, "文件不存在", null);
        }
        FeatureFile file = topic.file(fileId);
        Order order = paidOrder(u.id, 2, topic.id);
        if (order == null) {
            order = paidOrder(u.id, 1, file.id);
        }
        return j2(true, "", map("fileId", file.id, "fileName", file.name, "filePrice", topic.price,
                "purchased", order == null ? null : order.id, "viewPage", file.viewPages, "filePageCount", file.pages,
                "vestName", "", "schoolName", "", "relatedTags", Collections.singletonList(topic.label)));
    }

    // tagId = primary tag, 0 all
    Object topics(Req r) {
        List<Object> list = new ArrayList<>();
        for (Topic topic : topics) {
            if (r.i("tagId") == 0 || topic.tagId == r.i("tagId")) {
                list.add(map("documentLibraryId", topic.id, "titleImgUrl", "img/topic" + topic.id + ".png",
                        "titleBar", topic.title, "documentLabel", topic.label, "price", topic.price));
            }
        }
        return paged(list, page(list, r.i("currentPage"), r.i("pageSize")));
    }

    // purchased is the order id, 0 = not bought
    Object topicDetail(Req r) {
        User u = r.owner("userId");
        Topic topic = topic(r.i("documentLibraryId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (topic == null) {
            return j2(false, "专题不存在", null);
        }
        List<Object> files = new ArrayList<>();
        for (FeatureFile file : topic.files) {
            files.add(map("documentFileId", file.id, "fileName", file.name));
        }
        Order order = paidOrder(u.id, 2, topic.id);
        return j2(true, "", map("documents", files, "libraryContent", topic.content, "purchased", order == null ? 0 : order.id));
    }

    // ---- orders ----

    /**
     * paymentType 0 gets a free document, or any document for a document VIP, at once; 1 CMB, 2 WeChat,
     * 3 Alipay make an unpaid order that its payment completes. The server's own price counts.
     */
    Object saveOrder(Req r) {
        User u = r.owner("userId");
        int fileType = r.i("fileType");
        long fileId = r.i("fileId");
        Doc doc = fileType == 1 ? doc(fileId) : null;
        Topic topic = fileType == 2 ? topic(fileId) : null;
        // one file of a bundle, bought on its own (fileType 1 with its id), at the price its detail shows
        Topic bundle = fileType == 1 && doc == null ? topicOfFile(fileId) : null;
        int paymentType = r.i("paymentType");
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (doc == null && topic == null && bundle == null) {
            return j2(false, "文件不存在", null);
        } else if (paidOrder(u.id, fileType, fileId) != null) {
            return j2(false, "您已购买过该文档", null);
        }
        double price = doc != null ? doc.price : topic != null ? topic.price : bundle.price;
        boolean free = price == 0 || vipUsers.contains(u.id);
        if (paymentType == 0 && !free) {
            return j2(false, "该文档需要付费购买", null);
        } else if (paymentType < 0 || paymentType > 3) {
            return j2(false, "不支持的支付方式", null);
        }
        Order o = new Order();
        o.id = nextId++;
        o.userId = u.id;
        o.fileType = fileType;
        o.fileId = fileId;
        o.paymentType = paymentType;
        o.price = paymentType == 0 ? 0 : price;
        o.locateSchoolId = r.p("locateSchoolId");
        o.paid = paymentType == 0;
        o.time = Store.now();
        orders.add(o);
        return j2(true, o.paid ? "获取成功" : "订单已创建", map("orderId", String.valueOf(o.id)));
    }

    /** The rows of "my documents": a document per order, or every file of a bought bundle. */
    private List<Map<String, Object>> purchasedRows(int userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.paid || o.userId != userId) {
                continue;
            }
            if (o.fileType == 1 && doc(o.fileId) == null) {
                FeatureFile file = topicOfFile(o.fileId).file(o.fileId);
                rows.add(map("id", o.id, "fileId", file.id, "documentFileId", file.id, "fileType", 2, "fileName", file.name));
            } else if (o.fileType == 1) {
                rows.add(map("id", o.id, "fileId", o.fileId, "documentFileId", 0, "fileType", 1, "fileName", doc(o.fileId).name));
            } else {
                for (FeatureFile file : topic(o.fileId).files) {
                    rows.add(map("id", o.id, "fileId", file.id, "documentFileId", file.id, "fileType", 2, "fileName", file.name));
                }
            }
        }
        return rows;
    }

    Object purchasedDocuments(Req r) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> rows = purchasedRows(u.id);
        return paged(rows, page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    Object searchBoughtDocuments(Req r) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        String word = r.p("fileName").trim().toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : purchasedRows(u.id)) {
            if (((String) row.get("fileName")).toLowerCase().contains(word)) {
                rows.add(row);
            }
        }
        return paged(rows, page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    // the bought file goes into the user's cloud files (once) and its cloud file id comes back
    Object printDocument(Req r) throws Exception {
        User u = r.owner("userId");
        long fileId = r.i("fileId");
        Order order = null;
        for (Order o : orders) {
            if (o.id == r.i("id") && u != null && o.userId == u.id && o.paid) {
                order = o;
            }
        }
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (order == null) {
            return j2(false, "订单不存在", null);
        }
        String name;
        int pages;
        Doc doc = order.fileType == 1 && order.fileId == fileId ? doc(fileId) : null;
        // a bundle's file: bought with its bundle, or on its own
        FeatureFile bundled = order.fileType == 2 ? topic(order.fileId).file(fileId)
                : order.fileId == fileId && doc == null ? topicOfFile(fileId).file(fileId) : null;
        if (doc != null) {
            name = doc.name;
            pages = doc.pages;
        } else if (bundled != null) {
            name = bundled.name;
            pages = bundled.pages;
        } else {
            return j2(false, "该订单不包含此文档", null);
        }
        CloudFile file = addCloudFile(u, "library:" + fileId, name, "pdf", pages);
        return j2(true, "", map("fileId", String.valueOf(file.id)));
    }

    private CloudFile addCloudFile(User u, String source, String name, String ext, int pages) throws Exception {
        for (CloudFile f : print.filesOf(u.id)) {
            if (source.equals(f.source)) {
                return f;
            }
        }
        byte[] pdf = pdf(source, pages);
        CloudFile f = print.addFile(u, name + "." + ext, pdf, pdf);
        f.source = source;
        return f;
    }

    // ---- collections ----

    private Collect collectOf(int userId, long fileId) {
        for (Collect c : collects) {
            if (c.userId == userId && c.fileId == fileId) {
                return c;
            }
        }
        return null;
    }

    // data is the relation id
    Object saveCollection(Req r) {
        User u = r.owner("userId");
        Doc doc = doc(r.i("fileId"));
        if (u == null) {
            return j2(false, "登录已失效", null);
        } else if (doc == null) {
            return j2(false, "文件不存在", null);
        }
        Collect c = collectOf(u.id, doc.id);
        if (c == null) {
            c = new Collect();
            c.id = nextId++;
            c.userId = u.id;
            c.fileId = doc.id;
            collects.add(c);
        }
        return j2(true, "收藏成功", c.id);
    }

    // no data, the app then holds no relation
    Object deleteCollection(Req r) {
        User u = r.owner("userId");
        for (Collect c : collects) {
            if (u != null && c.id == r.i("relationId") && c.userId == u.id) {
                collects.remove(c);
                return j2(true, "已取消收藏", null);
            }
        }
        return j2(false, "收藏不存在", null);
    }

    Object collectedDocuments(Req r) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Object> rows = new ArrayList<>();
        for (Collect c : collects) {
            if (c.userId == u.id) {
                rows.add(map("relationId", c.id, "fileId", c.fileId, "fileName", doc(c.fileId).name));
            }
        }
        return paged(rows, page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    // ---- files ----

    /** Whether the user may have the whole file: a free one, or one bought (a bundle's file with its bundle). */
    private boolean mayHave(User u, int fileType, long fileId) {
        if (fileType == 1 && doc(fileId) != null) {
            return doc(fileId).price == 0 || u != null && paidOrder(u.id, 1, fileId) != null;
        }
        Topic topic = fileType == 2 ? topicOfFile(fileId) : null;
        return topic != null && (topic.price == 0 || u != null && (paidOrder(u.id, 2, topic.id) != null
                || paidOrder(u.id, 1, fileId) != null));
    }

    // the whole PDF for who may have it, else its first preview pages
    Object pdf(Req r, boolean preview) throws Exception {
        int fileType = r.i("fileType");
        long fileId = r.i("fileId");
        Doc doc = fileType == 1 ? doc(fileId) : null;
        Topic topic = fileType == 2 ? topicOfFile(fileId) : null;
        if (doc == null && topic == null) {
            return new Reply(404, "text/plain;charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        int pages = doc != null ? doc.pages : topic.file(fileId).pages;
        if (preview) {
            pages = Math.min(pages, doc != null ? doc.viewPages : topic.file(fileId).viewPages);
        } else if (!mayHave(r.user(), fileType, fileId)) {
            return new Reply(403, "text/plain;charset=utf-8", "未购买该文档".getBytes(StandardCharsets.UTF_8));
        }
        return new Reply("application/pdf", pdf("document " + fileId, pages));
    }

    /** A PDF of the given pages, each saying which page it is. */
    static byte[] pdf(String title, int pages) {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            texts.add(title + ", page " + i + " of " + pages);
        }
        return LocalServers.pdf(PageSize.A4, texts, true);
    }

    // key = DES(JSON {fileId, fileType, userId, timestamp}), Base64; opened in a browser
    Object downloadForUser(Req r) throws Exception {
        JsonObject key;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(desKey.getBytes(StandardCharsets.UTF_8))));
            byte[] json = cipher.doFinal(Base64.getDecoder().decode(r.p("key")));
            key = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new Reply(400, "text/plain;charset=utf-8", "下载链接无效".getBytes(StandardCharsets.UTF_8));
        }
        User u = r.store.usersById.get(Integer.parseInt(key.get("userId").getAsString()));
        int fileType = Integer.parseInt(key.get("fileType").getAsString());
        long fileId = Long.parseLong(key.get("fileId").getAsString());
        if (u == null || !mayHave(u, fileType, fileId)) {
            return new Reply(403, "text/plain;charset=utf-8", "未购买该文档".getBytes(StandardCharsets.UTF_8));
        }
        int pages = fileType == 1 ? doc(fileId).pages : topicOfFile(fileId).file(fileId).pages;
        return new Reply("application/pdf", pdf("document " + fileId, pages));
    }

    // ---- shared packages, the old library (old Java envelope) ----

    // {result, total, list}
    Object packList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Pack p : packs) {
            rows.add(map("documentLibraryId", p.id, "titleBar", p.title, "titleImgUrl", "/img/pack" + p.id + ".png",
                    "label", p.label, "titleImgWide", 750, "titleImgHigh", 360, "jumpMode", p.jumpUrl != null,
                    "jumpUrl", p.jumpUrl));
        }
        Map<String, Object> m = j1(true, "", null, page(rows, r.i("current"), r.i("size")));
        m.put("total", rows.size());
        return m;
    }

    // each view counts as a read
    Object packDetail(Req r) {
        Pack p = pack(r.i("documentLibraryId"));
        if (p == null) {
            return j1(false, "资料包不存在", null, null);
        }
        p.readNum++;
        List<Object> files = new ArrayList<>();
        for (PackFile f : p.files) {
            files.add(map("documentFileId", f.id, "fileName", f.name, "fileExt", f.ext, "filePageCount", f.pages));
        }
        return j1(true, "", map("documentLibraryId", p.id, "titleBar", p.title, "titleImgUrl", "/img/pack" + p.id + ".png",
                "label", p.label, "titleImgWide", 750, "titleImgHigh", 360, "libraryContent", p.content,
                "readNum", p.readNum, "jumpMode", p.jumpUrl != null, "fileList", files), null);
    }

    private Pack pack(long id) {
        for (Pack p : packs) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private PackFile packFile(long id) {
        for (Pack p : packs) {
            for (PackFile f : p.files) {
                if (f.id == id) {
                    return f;
                }
            }
        }
        return null;
    }

    // the chosen files of shared packages go into the user's cloud files (a file claimed again is not doubled)
    Object receiveFiles(Req r) throws Exception {
        User u = r.owner("customerId");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        List<PackFile> chosen = new ArrayList<>();
        for (String id : r.p("documentFileIds").split(",")) {
            PackFile f = id.trim().matches("\\d+") ? packFile(Long.parseLong(id.trim())) : null;
            if (f == null) {
                return j1(false, "文件不存在", null, null);
            }
            chosen.add(f);
        }
        for (PackFile f : chosen) {
            addCloudFile(u, "pack:" + f.id, f.name, f.ext, f.pages);
        }
        return j1(true, "领取成功", null, null);
    }

    // ---- records ----

    public static class Tag {
        public final int id;
        public final String name;
        public final List<Tag> subTags = new ArrayList<>();

        public Tag(int id, String name, Tag... subTags) {
            this.id = id;
            this.name = name;
            Collections.addAll(this.subTags, subTags);
        }

        Map<String, Object> json() {
            List<Object> subs = new ArrayList<>();
            for (Tag t : subTags) {
                subs.add(t.json());
            }
            return map("tagId", id, "tagName", name, "subTags", subs);
        }

        /** The names of this tag and its sub tags that the document carries. */
        void namesOf(Doc doc, List<String> names) {
            if (id == doc.primaryTagId || id == doc.secondaryTagId || id == doc.detailTagId) {
                names.add(name);
            }
            for (Tag t : subTags) {
                t.namesOf(doc, names);
            }
        }
    }

    public static class Doc {
        public final int id;
        public String name;
        public double price;
        public int pages;
        /** Pages shown before the document is bought. */
        public int viewPages;
        /** The uploader's shown name. */
        public String vestName;
        public int schoolId;
        public int primaryTagId;
        public int secondaryTagId;
        public int detailTagId;

        public Doc(int id, String name, double price, int pages, int viewPages, String vestName, int schoolId,
                   int primaryTagId, int secondaryTagId, int detailTagId) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.pages = pages;
            this.viewPages = viewPages;
            this.vestName = vestName;
            this.schoolId = schoolId;
            this.primaryTagId = primaryTagId;
            this.secondaryTagId = secondaryTagId;
            this.detailTagId = detailTagId;
        }
    }

    /** A featured bundle (专题): its files are bought together. */
    public static class Topic {
        public final long id;
        public String title;
        public String label;
        public double price;
        public int tagId;
        public String content;
        public final List<FeatureFile> files = new ArrayList<>();

        public Topic(long id, String title, String label, double price, int tagId, String content, FeatureFile... files) {
            this.id = id;
            this.title = title;
            this.label = label;
            this.price = price;
            this.tagId = tagId;
            this.content = content;
            Collections.addAll(this.files, files);
        }

        public FeatureFile file(long fileId) {
            for (FeatureFile f : files) {
                if (f.id == fileId) {
                    return f;
                }
            }
            return null;
        }
    }

    public static class FeatureFile {
        public final long id;
        public String name;
        public int pages;
        public int viewPages;

        public FeatureFile(long id, String name, int pages, int viewPages) {
            this.id = id;
            this.name = name;
            this.pages = pages;
            this.viewPages = viewPages;
        }
    }

    /** A shared package of the old library: free files to claim, or a web page (jumpUrl). */
    public static class Pack {
        public final long id;
        public String title;
        public String label;
        public String content;
        public String jumpUrl;
        public int readNum;
        public final List<PackFile> files = new ArrayList<>();

        public Pack(long id, String title, String label, String content) {
            this.id = id;
            this.title = title;
            this.label = label;
            this.content = content;
        }
    }

    public static class PackFile {
        public final long id;
        public String name;
        public String ext;
        public int pages;

        public PackFile(long id, String name, String ext, int pages) {
            this.id = id;
            this.name = name;
            this.ext = ext;
            this.pages = pages;
        }
    }

    /** A document (fileType 1) or bundle (2) order. */
    public static class Order {
        public int id;
        public int userId;
        public int fileType;
        public long fileId;
        /** 0 free/VIP, 1 CMB, 2 WeChat, 3 Alipay. */
        public int paymentType;
        public double price;
        public String locateSchoolId;
        public boolean paid;
        public String time;
    }

    public static class Collect {
        public int id;
        public int userId;
        public long fileId;
    }
}
