/* Stands in for the app's servers: resumes. The structured resume of the
 * old Java server (resume/*.htm: basic info and its sections, saved one by one and read back, made
 * into a PDF to preview or to keep in my files) and the newer resume service (recruits/*: my files
 * usable as resume, the file set as resume, education info, templates copied into my files, polish,
 * mail). State lives in Careers; my files are the users' cloud files the print service holds (PrintState). */
package server;

import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.n;
import static server.LocalServers.pdf;

import com.lowagie.text.PageSize;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.LocalServers.Reply;
import server.LocalServers.Req;
import server.PrintState.CloudFile;
import server.Store.User;

public class Resumes {

    /** The resume sections of resume/{get,add,update,delete}<name>.htm: id parameter, id key, parameter -> key. */
    static final Section[] SECTIONS = {
            new Section("eduinfo", "eduinfoid", "eduInfoID", "schoolname", "schoolName", "intendedtime", "intendedTime",
                    "graduationtime", "graduationTime", "majorname", "majorName", "edulevel", "eduLevel"),
            new Section("langinfo", "langid", "langID", "langtype", "langType", "readlev", "readLev",
                    "listeninglev", "listeningLev", "certificate", "certificate"),
            new Section("traininginfo", "trainingid", "trainingID", "starttime", "startTime", "donetime", "doneTime",
                    "trainer", "trainer", "trainingcourse", "trainingCourse", "trainingcer", "trainingCer"),
            new Section("postinfo", "postid", "postID", "starttime", "startTime", "donetime", "doneTime",
                    "postname", "postName", "postdesc", "postDesc"),
            new Section("rewardinfo", "rewardid", "rewardID", "rewardtime", "rewardTime", "rewarddesc", "rewardDesc",
                    "rewardlev", "rewardLev"),
            new Section("jobinfo", "jobid", "jobID", "starttime", "startTime", "donetime", "doneTime",
                    "companyname", "companyName", "jobdesc", "jobDesc"),
            new Section("intentioninfo", "intentionid", "intentionID", "industry", "industry", "worktype", "workType",
                    "function", "function", "address", "address"),
            new Section("evalutioninfo", "evaluationid", "evaluationID", "evaluationcontent", "evaluationContent"),
    };

    static void register(LocalServers s, Careers c) {
        Resumes r = new Resumes(c);
        s.route("resume/getresumeinfo.htm", r::resumeInfo);
        s.route("resume/addresume.htm", r::saveBasicInfo);
        s.route("resume/addnewresume.htm", r::newResume);
        s.route("resume/deleteresume.htm", r::deleteResume);
        s.route("resume/previewresume.htm", r::previewResume);
        s.route("resume/printresume.htm", r::printResume);
        for (Section section : SECTIONS) {
            String get = section.name.equals("evalutioninfo") ? "evaluationinfo" : section.name;
            s.route("resume/get" + get + ".htm", q -> r.sectionList(q, section));
            s.route("resume/add" + section.name + ".htm", q -> r.addItem(q, section));
            s.route("resume/update" + section.name + ".htm", q -> r.updateItem(q, section));
            if (!section.single()) {
                s.route("resume/delete" + section.name + ".htm", q -> r.deleteItem(q, section));
            }
        }
        s.route("/recruits/personalresume/getfilelistbyuserid", r::fileList);
        s.route("/recruits/personalresume/addpersonalresume", r::setAsResume);
        s.route("/recruits/personalresume/getresumebyuserid", r::personalResume);
        s.route("/recruits/polish/addpolish", r::polish);
        s.route("/recruits/polish/getnum", r::polishState);
        s.route("/recruits/personalresume/getnotice", q -> q.owner("userid") == null
                ? Careers.loginFailed() : j2(true, c.serviceNotice, null));
        s.route("/recruits/recruitrainservice/gettrainserviceforapp", q -> j2(true, "",
                map("title", c.trainService[0], "link", c.store.base + c.trainService[1])));
        s.route("/recruits/EduInfor/geteduinfobyuserid", r::eduInfo);
        s.route("/recruits/EduInfor/updateeduinfor", r::saveEduInfo);
        s.route("/recruits/EduInfor/updateeduinforname", r::saveName);
        s.route("/recruits/personalresume/getprompt", r::prompt);
        s.route("/recruits/recruittopline/gettoplineforapp", q -> j2(true, "",
                map("title", c.topline[0], "link", c.store.base + c.topline[1])));
        s.route("/user/getuserbyid", q -> q.user() == null ? Careers.loginFailed() : j2(true, "", c.hr));
        s.route("/Ajax/AjaxSendMail.aspx?oper=sendmail", r::sendMail);
        s.route("/recruits/template/gettempaltelistappzs", r::exclusiveTemplates);
        s.route("/recruits/template/gettempaltelistapp", r::commonTemplates);
        s.route("/recruits/template/download", r::copyToMyFiles);
        s.route("/recruits/template/updateviewtime", r::templateViewed);
        for (Template t : c.templates) {
            r.serveTemplate(t);
        }
    }

    private final Careers c;
    private int nextId = 1;

    private Resumes(Careers c) {
        this.c = c;
    }

    // ---- the structured resume ----

    Resume ownResume(Req r) {
        User u = r.owner("userid");
        return u == null ? null : c.resumes.get(u.id);
    }

    // the resume under "Obj"; result false when the user has none
    Object resumeInfo(Req r) {
        if (r.owner("userid") == null) {
            return j1(false, "登录已失效", null, null);
        }
        Resume resume = ownResume(r);
        if (resume == null) {
            return j1(false, "暂无简历", null, null);
        }
        Map<String, Object> m = j1(true, "", null, null);
        m.put("Obj", resume.basic());
        return m;
    }

    void readBasicInfo(Req r, Resume resume) {
        resume.userName = r.p("username");
        resume.userSex = r.i("usersex");
        resume.bornTime = r.p("borntime");
        resume.userPhone = r.p("userphone");
        resume.userEmail = r.p("useremail");
        resume.updateTime = Store.now();
    }

    Resume createResume(User u) {
        Resume resume = new Resume();
        resume.resumeID = nextId++;
        resume.userID = u.id;
        c.resumes.put(u.id, resume);
        return resume;
    }

    // with resumeid the user's resume is updated, without it one is created
    Object saveBasicInfo(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        Resume resume = c.resumes.get(u.id);
        if (!r.p("resumeid").isEmpty()) {
            if (resume == null || resume.resumeID != r.i("resumeid")) {
                return j1(false, "简历不存在", null, null);
            }
        } else if (resume != null) {
            return j1(false, "您已经有一份简历了", null, null);
        } else {
            resume = createResume(u);
        }
        readBasicInfo(r, resume);
        resume.userIDCard = r.p("useridcard");
        resume.userAddr = r.p("useraddr");
        resume.isMarried = r.i("ismarried");
        return j1(true, "保存成功", null, null);
    }

    // basic info and the first education entry
    Object newResume(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        if (c.resumes.containsKey(u.id)) {
            return j1(false, "您已经有一份简历了", null, null);
        }
        Resume resume = createResume(u);
        readBasicInfo(r, resume);
        SECTIONS[0].add(resume, r, nextId++);
        return j1(true, "创建成功", null, null);
    }

    Object deleteResume(Req r) {
        Resume resume = ownResume(r);
        if (resume == null || resume.resumeID != r.i("resumeid")) {
            return j1(false, "简历不存在", null, null);
        }
        c.resumes.remove(resume.userID);
        return j1(true, "删除成功", null, null);
    }

    String resumePdfPath(Resume resume) {
        return "/upload/resume/" + resume.userID + "_resume.pdf";
    }

    // the resume as it is now, made into a PDF; msg is its path on the server
    Object previewResume(Req r) {
        Resume resume = ownResume(r);
        if (resume == null) {
            return j1(false, "简历不存在", null, null);
        }
        int userId = resume.userID;
        resume.resumePdf = resumePdfPath(resume);
        c.server.route(resume.resumePdf, q -> {
            Resume current = c.resumes.get(userId);
            return current == null ? Careers.loginFailed() : new Reply("application/pdf", pdf(PageSize.A4, current.lines(), false));
        });
        return j1(true, resume.resumePdf, null, null);
    }

    // a PDF of the resume kept in the user's files
    Object printResume(Req r) {
        Resume resume = ownResume(r);
        if (resume == null) {
            return j1(false, "简历不存在", null, null);
        }
        CloudFile f = c.server.print.addFile(r.owner("userid"), resume.resumeName() + ".pdf", pdf(PageSize.A4, resume.lines(), false));
        f.resume = true;
        return j1(true, "生成成功", null, null);
    }

    // ---- resume sections ----

    Object sectionList(Req r, Section section) {
        Resume resume = resumeById(r);
        if (resume == null) {
            return j1(false, "简历不存在", null, null);
        }
        List<Map<String, Object>> items = resume.section(section.name);
        if (section.single()) {
            if (items.isEmpty()) {
                return j1(false, "暂无内容", null, null);
            }
            Map<String, Object> m = j1(true, "", null, null);
            m.put("Obj", items.get(0));
            return m;
        }
        return j1(true, "", null, items);
    }

    /** The token user's resume named by the resumeid parameter. */
    Resume resumeById(Req r) {
        User u = r.user();
        Resume resume = u == null ? null : c.resumes.get(u.id);
        return resume != null && resume.resumeID == r.i("resumeid") ? resume : null;
    }

    Object addItem(Req r, Section section) {
        Resume resume = resumeById(r);
        if (resume == null || !String.valueOf(resume.userID).equals(r.p("userid"))) {
            return j1(false, "简历不存在", null, null);
        }
        if (section.single() && !resume.section(section.name).isEmpty()) {
            return j1(false, "已填写过, 请修改", null, null);
        }
        section.add(resume, r, nextId++);
        resume.updateTime = Store.now();
        return j1(true, "保存成功", null, null);
    }

    /** The token user's resume holding the item of this section that the id parameter names. */
    Resume ownerOfItem(Req r, Section section) {
        User u = r.user();
        Resume resume = u == null ? null : c.resumes.get(u.id);
        return resume != null && section.item(resume, r.i(section.idParam)) != null ? resume : null;
    }

    Object updateItem(Req r, Section section) {
        Resume resume = ownerOfItem(r, section);
        if (resume == null) {
            return j1(false, "内容不存在", null, null);
        }
        section.fill(section.item(resume, r.i(section.idParam)), r);
        resume.updateTime = Store.now();
        return j1(true, "保存成功", null, null);
    }

    Object deleteItem(Req r, Section section) {
        Resume resume = ownerOfItem(r, section);
        if (resume == null || !String.valueOf(resume.userID).equals(r.p("userid"))) {
            return j1(false, "内容不存在", null, null);
        }
        resume.section(section.name).remove(section.item(resume, r.i(section.idParam)));
        resume.updateTime = Store.now();
        return j1(true, "删除成功", null, null);
    }

    // ---- my files and the one set as resume ----

    /** The user's file in the cloud files the print service holds, or null. */
    CloudFile cloudFile(int userId, int fileId) {
        CloudFile f = c.server.print.file(fileId);
        return f != null && f.userId == userId ? f : null;
    }

    Object fileList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        PersonalResume current = c.personalResumes.get(u.id);
        List<Object> rows = new ArrayList<>();
        for (CloudFile f : c.server.print.filesOf(u.id)) {
            rows.add(map("fileId", f.id, "fileName", f.fileName, "fileUrl", f.fileUrl(),
                    "fileCreateTime", f.createTime, "isDefault", current != null && current.fileId == f.id ? 1 : 0));
        }
        return j2(true, "", rows);
    }

    // one of my files becomes my resume, to be reviewed again
    Object setAsResume(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        CloudFile f = cloudFile(u.id, r.i("ofileid"));
        if (f == null) {
            return j2(false, "文件不存在", null);
        }
        PersonalResume p = new PersonalResume();
        p.fileId = f.id;
        c.personalResumes.put(u.id, p);
        return j2(true, "设置成功", null);
    }

    Object personalResume(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        PersonalResume p = c.personalResumes.get(u.id);
        CloudFile f = p == null ? null : cloudFile(u.id, p.fileId);
        if (f == null) {
            return j2(true, "", null);
        }
        return j2(true, "", map("fileName", f.fileName, "status", p.status, "viewTime", p.viewTime,
                "oFileId", String.valueOf(f.id), "fileUrl", f.fileUrl(), "filePdfurl", f.pdfUrl(),
                "file_size", f.data.length, "file_pagecount", f.pageCount));
    }

    // a resume set as resume can be polished once a day; "5" is the polished state
    Object polish(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        if (!c.personalResumes.containsKey(u.id)) {
            return j2(true, "请先上传简历", null);
        }
        c.polished.put(u.id, Store.today());
        return j2(true, "5", null);
    }

    Object polishState(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        return j2(true, "", Store.today().equals(c.polished.get(u.id)) ? "5" : "0");
    }

    // ---- education info of the resume service, first taken from the user's profile ----

    EduInfo edu(User u) {
        EduInfo e = c.eduInfos.get(u.id);
        if (e == null) {
            e = new EduInfo();
            e.schoolId = u.schoolId;
            e.schoolName = u.schoolName;
            e.majorId = u.majorId;
            e.majorName = u.majorName;
            e.education = u.education;
            e.inSchoolDay = u.inSchoolDay;
            c.eduInfos.put(u.id, e);
        }
        return e;
    }

    Object eduInfo(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        EduInfo e = edu(u);
        return j2(true, "", map("name", e.name, "schoolName", e.schoolName, "school_id", e.schoolId,
                "majorName", e.majorName, "major_id", e.majorId, "education", e.education,
                "schoolength", e.schoolLength, "inschoolday", e.inSchoolDay, "wx", e.wx, "demand", e.demand));
    }

    /** The name of a school or major id: the one held for it, else the name already saved with that id. */
    static String nameOf(Map<Integer, String> names, int id, int savedId, String savedName) {
        return names.containsKey(id) ? names.get(id) : id == savedId && !savedName.isEmpty() ? savedName : null;
    }

    Object saveEduInfo(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        EduInfo e = edu(u);
        String school = nameOf(c.schoolNames, r.i("schoolid"), e.schoolId, e.schoolName);
        String major = nameOf(c.majorNames, r.i("majorid"), e.majorId, e.majorName);
        if (school == null) {
            return j2(false, "请选择学校", null);
        }
        if (major == null) {
            return j2(false, "请选择专业", null);
        }
        if (r.p("name").trim().isEmpty()) {
            return j2(false, "请填写真实姓名", null);
        }
        e.schoolId = r.i("schoolid");
        e.schoolName = school;
        e.majorId = r.i("majorid");
        e.majorName = major;
        e.inSchoolDay = r.p("inshcoolday");
        e.education = r.i("education");
        e.schoolLength = r.i("schoollength");
        e.name = r.p("name").trim();
        e.wx = r.p("wx");
        e.demand = r.p("str").replaceAll(",$", "");
        return j2(true, "保存成功", null);
    }

    Object saveName(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        if (r.p("name").trim().isEmpty()) {
            return j2(false, "请填写真实姓名", null);
        }
        edu(u).name = r.p("name").trim();
        return j2(true, "保存成功", null);
    }

    // the button label decides the app's action ("上传简历" opens the upload screen)
    Object prompt(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        boolean has = c.personalResumes.containsKey(u.id);
        return j2(true, "", map("msg", has ? c.promptWithResume : c.promptNoResume, "button", has ? "选择模板" : "上传简历"));
    }

    // the mail is recorded as asked for; ret 10001 is "sent"
    Object sendMail(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return n(0, "登录已失效");
        }
        if (r.p("subject").trim().isEmpty()) {
            return n(0, "主题不能为空");
        }
        if (!r.p("to").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return n(0, "收件人地址不正确");
        }
        CloudFile file = null;
        for (CloudFile f : c.server.print.filesOf(u.id)) {
            if (f.fileUrl().equals(r.p("jlurl"))) {
                file = f;
            }
        }
        if (file == null) {
            return n(0, "简历文件不存在");
        }
        Mail m = new Mail();
        m.userId = u.id;
        m.to = r.p("to");
        m.subject = r.p("subject");
        m.fileName = file.fileName;
        m.fileUrl = file.fileUrl();
        m.time = Store.now();
        c.mails.add(m);
        return n(10001, "发送成功");
    }

    // ---- templates ----

    static void seedTemplates(Careers c) {
        c.templates.add(template(c, 1, "简约蓝", 1, 0));
        c.templates.add(template(c, 2, "清新绿", 1, 0));
        c.templates.add(template(c, 3, "创意橙", 2, 0));
        c.templates.add(template(c, 4, "English Classic", 3, 0));
        c.templates.add(template(c, 5, "计算机专属", 0, 1));
    }

    /** classNum 1-3 a common class, 0 exclusive (for majorId, 0 every major); a .doc and a .docx file. */
    public static Template template(Careers c, int id, String name, int classNum, int majorId) {
        Template t = new Template();
        t.id = id;
        t.name = name;
        t.classNum = classNum;
        t.majorId = majorId;
        t.img = "/img/template" + id + ".png";
        t.pdfUrl = "/upload/template/" + id + ".pdf";
        t.pdf = pdf(PageSize.A4, List.of("Template " + id + ": " + name), false);
        for (String ext : new String[]{".doc", ".docx"}) {
            TemplateFile f = new TemplateFile();
            f.id = id * 10 + (ext.length() - 3);
            f.fileName = name + ext;
            f.extendName = ext;
            f.fileUrl = "/upload/template/" + f.id + ext;
            t.files.add(f);
        }
        return t;
    }

    void serveTemplate(Template t) {
        c.server.route(t.pdfUrl, q -> new Reply("application/pdf", t.pdf));
        for (TemplateFile f : t.files) {
            c.server.route(f.fileUrl, q -> new Reply("application/msword", f.content(t)));
        }
    }

    Map<String, Object> templateJson(Template t) {
        List<Object> files = new ArrayList<>();
        for (TemplateFile f : t.files) {
            files.add(map("id", f.id, "fileName", f.fileName, "fileUrl", f.fileUrl, "extendName", f.extendName,
                    "fileSize", f.content(t).length, "pageCount", 1, "filePdfUrl", t.pdfUrl));
        }
        return map("templateName", t.name, "img", t.img, "fileList", files);
    }

    Object commonTemplates(Req r) {
        List<Object> list = new ArrayList<>();
        for (Template t : c.templates) {
            if (t.classNum != 0 && t.classNum == r.i("classnum")) {
                list.add(templateJson(t));
            }
        }
        return j2(true, "", list);
    }

    // exclusive templates matching the major of the user's education info
    Object exclusiveTemplates(Req r) {
        User u = r.user();
        if (u == null) {
            return Careers.loginFailed();
        }
        int major = edu(u).majorId;
        List<Object> list = new ArrayList<>();
        for (Template t : c.templates) {
            if (t.classNum == 0 && (t.majorId == 0 || t.majorId == major)) {
                list.add(templateJson(t));
            }
        }
        return j2(true, "", list);
    }

    TemplateFile templateFile(int id) {
        for (Template t : c.templates) {
            for (TemplateFile f : t.files) {
                if (f.id == id) {
                    f.template = t;
                    return f;
                }
            }
        }
        return null;
    }

    Object templateViewed(Req r) {
        TemplateFile f = templateFile(r.i("id"));
        if (f == null) {
            return j2(false, "模板不存在", null);
        }
        f.template.viewTimes++;
        return j2(true, "", null);
    }

    // a copy of a template file, or of the file set as my resume, added to my files
    Object copyToMyFiles(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return Careers.loginFailed();
        }
        TemplateFile tf = templateFile(r.i("id"));
        CloudFile own = cloudFile(u.id, r.i("id"));
        if (tf != null && tf.fileUrl.equals(r.p("fileurl"))) {
            CloudFile f = c.server.print.addFile(u, tf.fileName, tf.content(tf.template), tf.template.pdf);
            f.resume = true;
        } else if (own != null) {
            c.server.print.copyFile(own, u, own.resume);
        } else {
            return j2(false, "文件不存在", null);
        }
        return j2(true, "保存成功", null);
    }

    // ---- records ----

    static final class Section {
        final String name;
        final String idParam;
        final String idKey;
        /** Request parameter, JSON key, in pairs. */
        final String[] fields;

        Section(String name, String idParam, String idKey, String... fields) {
            this.name = name;
            this.idParam = idParam;
            this.idKey = idKey;
            this.fields = fields;
        }

        /** Job intention and self-evaluation hold one entry, read under "Obj". */
        boolean single() {
            return name.equals("intentioninfo") || name.equals("evalutioninfo");
        }

        void fill(Map<String, Object> item, Req r) {
            for (int i = 0; i < fields.length; i += 2) {
                item.put(fields[i + 1], r.p(fields[i]));
            }
        }

        void add(Resume resume, Req r, int id) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(idKey, id);
            item.put("resumeID", resume.resumeID);
            item.put("userID", resume.userID);
            fill(item, r);
            resume.section(name).add(item);
        }

        Map<String, Object> item(Resume resume, int id) {
            for (Map<String, Object> item : resume.section(name)) {
                if (item.get(idKey).equals(id)) {
                    return item;
                }
            }
            return null;
        }
    }

    /** The structured resume of one user; its sections as the app reads them, by section name. */
    public static class Resume {
        public int resumeID;
        public int userID;
        public String resumePdf = "";
        public String updateTime = Store.now();
        public String userName = "";
        public int userSex;
        public String bornTime = "";
        public String userPhone = "";
        public String userEmail = "";
        public String userIDCard = "";
        public String userAddr = "";
        public int isMarried;
        public final Map<String, List<Map<String, Object>>> sections = new LinkedHashMap<>();

        public List<Map<String, Object>> section(String name) {
            return sections.computeIfAbsent(name, k -> new ArrayList<>());
        }

        public String resumeName() {
            return userName + "的简历";
        }

        /** Share of the nine parts filled in: basic info and each section. */
        public int completePercent() {
            int filled = 1;
            for (Section s : SECTIONS) {
                filled += section(s.name).isEmpty() ? 0 : 1;
            }
            return filled * 100 / (SECTIONS.length + 1);
        }

        Map<String, Object> basic() {
            return map("resumeID", resumeID, "userID", userID, "resumeName", resumeName(), "resumePdf", resumePdf,
                    "updateTime", updateTime, "completePercent", completePercent(), "userName", userName,
                    "userSex", userSex, "bornTime", bornTime, "userPhone", userPhone, "userEmail", userEmail,
                    "userIDCard", userIDCard, "userAddr", userAddr, "isMarried", isMarried);
        }

        List<String> lines() {
            List<String> lines = new ArrayList<>();
            lines.add(resumeName());
            lines.add(userName + " / " + (userSex == 1 ? "男" : "女") + " / " + bornTime);
            lines.add(userPhone + " / " + userEmail + " / " + userAddr);
            for (Section s : SECTIONS) {
                for (Map<String, Object> item : section(s.name)) {
                    StringBuilder line = new StringBuilder();
                    for (int i = 1; i < s.fields.length; i += 2) {
                        line.append(item.get(s.fields[i])).append("  ");
                    }
                    lines.add(line.toString().trim());
                }
            }
            return lines;
        }
    }

    /** The file a user set as their resume; status 3 means rejected (to rewrite). */
    public static class PersonalResume {
        public int fileId;
        public int status = 1;
        public int viewTime;
    }

    public static class EduInfo {
        public String name = "";
        public int schoolId;
        public String schoolName = "";
        public int majorId;
        public String majorName = "";
        /** Index into the app's education_array. */
        public int education;
        public int schoolLength;
        public String inSchoolDay = "";
        public String wx = "";
        /** Comma-separated ids of the services wanted (1-6). */
        public String demand = "";
    }

    public static class Template {
        public int id;
        public String name;
        public int classNum;
        public int majorId;
        public String img;
        public String pdfUrl;
        public byte[] pdf;
        public int viewTimes;
        public final List<TemplateFile> files = new ArrayList<>();
    }

    public static class TemplateFile {
        public int id;
        public String fileName;
        public String extendName;
        public String fileUrl;
        Template template;

        byte[] content(Template t) {
            return ("resume template " + t.name + " (" + extendName + ")").getBytes(StandardCharsets.UTF_8);
        }
    }

    public static class Mail {
        public int userId;
        public String to;
        public String subject;
        public String fileName;
        public String fileUrl;
        public String time;
    }
}
