/* Stands in for the app's servers: campus jobs - the jobs, companies,
 * cities and job types the server holds, searched and filtered; job and company subscriptions per
 * user; applications recorded against jobs with the state the company gives them. This class also
 * holds the state of the resume endpoints (in Resumes). Tests reach it by server.careers. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.LocalServers.Req;
import server.Store.User;

public class Careers {

    final LocalServers server;
    final Store store;

    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<City> cities = new ArrayList<>();
    public final List<JobType> jobTypes = new ArrayList<>();
    public final List<Company> companies = new ArrayList<>();
    public final List<Job> jobs = new ArrayList<>();
    public final List<Subscription> jobSubscriptions = new ArrayList<>();
    public final List<Subscription> companySubscriptions = new ArrayList<>();
    public final List<Application> applications = new ArrayList<>();
    private int nextId = 1;

    /** Resume state (Resumes): old structured resumes by user id, ... */
    public final Map<Integer, Resumes.Resume> resumes = new HashMap<>();
    /** The file each user set as their resume, with its review state. */
    public final Map<Integer, Resumes.PersonalResume> personalResumes = new HashMap<>();
    public final Map<Integer, Resumes.EduInfo> eduInfos = new HashMap<>();
    public final List<Resumes.Template> templates = new ArrayList<>();
    /** Mails the server was asked to send (delivery itself is not rebuilt). */
    public final List<Resumes.Mail> mails = new ArrayList<>();
    /** The day (yyyy-MM-dd) each user last polished their resume. */
    public final Map<Integer, String> polished = new HashMap<>();
    /** Schools and majors by id, for the names of the ids the resume education form sends. */
    public final Map<Integer, String> schoolNames = new LinkedHashMap<>();
    public final Map<Integer, String> majorNames = new LinkedHashMap<>();
    public String serviceNotice = "已有1024位同学通过简历服务找到实习";
    public String[] trainService = {"实习培训服务", "/recruit/train.html"};
    public String[] topline = {"名企实习生招聘进行中", "/recruit/topline.html"};
    public String promptNoResume = "上传简历, 获得更多面试机会";
    public String promptWithResume = "选一份模板, 让简历更出彩";
    public final Map<String, Object> hr = new LinkedHashMap<>();

    Careers(LocalServers server) {
        this.server = server;
        this.store = server.store;
        String base = store.base;
        banners.add(map("imgurl", base + "/img/jobbanner1.png", "jumpurl", base + "/recruit/banner1.html"));
        addCity(1, "北京", 0, "B");
        addCity(2, "北京市", 1, "B");
        addCity(3, "上海", 0, "S");
        addCity(4, "上海市", 3, "S");
        addCity(5, "辽宁", 0, "L");
        addCity(6, "沈阳市", 5, "S");
        addCity(7, "大连市", 5, "D");
        addJobType(1, "技术");
        addJobType(2, "产品");
        addJobType(3, "运营");
        Company c1 = addCompany("北方软件有限公司", 6, "沈阳市浑南区创新路1号", "一家做校园软件的公司。");
        Company c2 = addCompany("海上传媒有限公司", 4, "上海市徐汇区漕溪路8号", "新媒体内容运营。");
        Job j = addJob(c1, "Java开发实习生", 1);
        j.academic = 2;
        j.internship = 3;
        j.workdays = 3;
        j.salaryLevel = 3;
        j.isurgent = 2;
        j.content = "参与校园打印后台开发。";
        j = addJob(c1, "Android开发实习生", 1);
        j.academic = 2;
        j.internship = 2;
        j.workdays = 2;
        j.salaryLevel = 2;
        j = addJob(c1, "产品助理", 2);
        j.academic = 1;
        j.isformal = 2;
        j = addJob(c2, "新媒体运营实习生", 3);
        j.academic = 1;
        j.workdays = 1;
        j.salaryLevel = 1;
        schoolNames.put(1, "东北大学");
        schoolNames.put(2, "沈阳工业大学");
        majorNames.put(1, "计算机科学与技术");
        majorNames.put(2, "软件工程");
        hr.put("userId", 9001);
        hr.put("sex", 0);
        hr.put("userNick", "简历顾问");
        hr.put("userHeaderImg", "/img/hr.png");
        Resumes.seedTemplates(this);
    }

    static Careers register(LocalServers s) {
        Careers c = new Careers(s);
        s.route("employment/jobbanner", r -> j2(true, "", map("datas", c.banners)));
        s.route("employment/fristpage", c::jobList);
        s.route("employment/allcity", c::allCities);
        s.route("employment/jobtypes", c::jobTypeList);
        s.route("employment/jobdetail", c::jobDetail);
        s.route("employment/qxsubscribejob", c::cancelJobSubscriptions);
        s.route("employment/getresumecount", c::resumeCount);
        s.route("employment/companydetail", c::companyDetail);
        s.route("employment/hotjob", c::hotJobs);
        s.route("employment/subscribecompany", c::subscribeCompany);
        s.route("employment/mySubscribecompany", c::mySubscribedCompanies);
        s.route("employment/subscribejob", c::subscribeJob);
        s.route("employment/mysubscribejob", c::mySubscribedJobs);
        s.route("employment/addrecsend", c::apply);
        s.route("employment/getrecsendnotice", c::applicationNotice);
        s.route("employment/getmyrecsend", c::myApplications);
        Resumes.register(s, c);
        return c;
    }

    // ---- seed data ----

    public City addCity(int cityId, String name, int parentId, String letter) {
        City city = new City();
        city.cityId = cityId;
        city.cityName = name;
        city.parentId = parentId;
        city.letter = letter;
        cities.add(city);
        return city;
    }

    public JobType addJobType(int positionId, String name) {
        JobType t = new JobType();
        t.positionId = positionId;
        t.positionName = name;
        jobTypes.add(t);
        return t;
    }

    public synchronized Company addCompany(String name, int cityId, String address, String content) {
        Company c = new Company();
        c.id = nextId++;
        c.name = name;
        c.cityId = cityId;
        c.address = address;
        c.content = content;
        c.avatarUrl = store.base + "/img/company" + c.id + ".png";
        c.officeImgs = store.base + "/img/office" + c.id + "a.png," + store.base + "/img/office" + c.id + "b.png";
        companies.add(c);
        return c;
    }

    /** A job of the company, in the company's city, online, with a 3-5k monthly salary. */
    public synchronized Job addJob(Company company, String name, int positionId) {
        Job j = new Job();
        j.id = nextId++;
        j.companyId = company.id;
        j.cityId = company.cityId;
        j.positionId = positionId;
        j.jobname = name;
        j.createtime = Store.now();
        j.address = company.address;
        jobs.add(j);
        return j;
    }

    // ---- lookups ----

    Job job(int id) {
        for (Job j : jobs) {
            if (j.id == id) {
                return j;
            }
        }
        return null;
    }

    Company company(int id) {
        for (Company c : companies) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    String cityName(int cityId) {
        for (City c : cities) {
            if (c.cityId == cityId) {
                return c.cityName;
            }
        }
        return "";
    }

    String positionName(int positionId) {
        for (JobType t : jobTypes) {
            if (t.positionId == positionId) {
                return t.positionName;
            }
        }
        return "";
    }

    static Subscription subscription(List<Subscription> list, int userId, int targetId) {
        for (Subscription s : list) {
            if (s.userId == userId && s.targetId == targetId) {
                return s;
            }
        }
        return null;
    }

    void subscribe(List<Subscription> list, int userId, int targetId) {
        Subscription s = new Subscription();
        s.id = nextId++;
        s.userId = userId;
        s.targetId = targetId;
        s.time = Store.now();
        list.add(s);
    }

    Application application(int userId, int jobId) {
        for (Application a : applications) {
            if (a.userId == userId && a.jobId == jobId) {
                return a;
            }
        }
        return null;
    }

    /** How many resumes the user has to apply with: the structured one and the file set as resume. */
    int resumeCount(int userId) {
        return (resumes.containsKey(userId) ? 1 : 0) + (personalResumes.containsKey(userId) ? 1 : 0);
    }

    int receivedCount(int jobId) {
        int n = 0;
        for (Application a : applications) {
            if (a.jobId == jobId) {
                n++;
            }
        }
        return n;
    }

    static <T> List<T> page(List<T> all, Req r) {
        return LocalServers.page(all, r.i("pageindex"), r.i("pagesize") > 0 ? r.i("pagesize") : 10);
    }

    static Object loginFailed() {
        return j2(false, "登录已失效", null);
    }

    /** A job as the list beans (EmploymentFirstBean, EmMySubscibeJobBean, EmMyDeliveryBean) read it. */
    Map<String, Object> jobRow(Job j) {
        Company c = company(j.companyId);
        return map("id", j.id, "companyId", j.companyId, "jobname", j.jobname,
                "companyName", c.name, "avatarUrl", c.avatarUrl, "cityName", cityName(j.cityId),
                "academic", j.academic, "internship", j.internship, "isformal", j.isformal, "isurgent", j.isurgent,
                "salaryisdefined", j.salaryisdefined, "salarystart", j.salarystart, "salaryover", j.salaryover,
                "salary", j.salaryLevel, "salaryType", j.salaryType, "salaryText", j.salaryText,
                "salaryTypeText", j.salaryTypeText, "createtime", j.createtime, "sortid", j.sortid,
                "visitors", j.visitors);
    }

    // ---- jobs by page, narrowed by city, type, work days, salary, degree, formal and keyword ----

    Object jobList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String keyword = r.p("keyword").trim();
        for (Job j : jobs) {
            if (j.offline == 1
                    || r.i("cityid") != 0 && j.cityId != r.i("cityid")
                    || r.i("positionid") != 0 && j.positionId != r.i("positionid")
                    || r.i("workday") != 0 && j.workdays != r.i("workday")
                    || r.i("salarytype") != 0 && j.salaryLevel != r.i("salarytype")
                    || r.i("academic") != 0 && j.academic != r.i("academic")
                    || r.i("isformal") != 0 && j.isformal != r.i("isformal")
                    || !keyword.isEmpty() && !j.jobname.contains(keyword) && !company(j.companyId).name.contains(keyword)) {
                continue;
            }
            rows.add(jobRow(j));
        }
        rows.sort((a, b) -> Integer.compare((int) b.get("sortid"), (int) a.get("sortid")));
        return j2(true, "", map("datas", page(rows, r)));
    }

    // cities grouped by letter; province rows (parentId 0) included, the app drops them
    Object allCities(Req r) {
        Map<String, List<City>> byLetter = new LinkedHashMap<>();
        for (City c : cities) {
            byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(c);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, List<City>> e : byLetter.entrySet()) {
            List<Object> list = new ArrayList<>();
            for (City c : e.getValue()) {
                list.add(map("cityId", c.cityId, "cityName", c.cityName, "parentId", c.parentId));
            }
            data.add(map("addrIndex", e.getKey(), "addrList", list));
        }
        return j2(true, "", data);
    }

    Object jobTypeList(Req r) {
        return j2(true, "", map("datas", jobTypes));
    }

    // each view counts as a visit; subscribe is the user's subscription id, deliver 1 once applied
    Object jobDetail(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        Job j = job(r.i("jobid"));
        if (j == null) {
            return j2(false, "职位不存在", null);
        }
        j.visitors++;
        Subscription sub = subscription(jobSubscriptions, u.id, j.id);
        Map<String, Object> m = jobRow(j);
        m.put("workdays", j.workdays);
        m.put("endtime", j.endtime);
        m.put("islangtimeok", j.islangtimeok);
        m.put("address", j.address);
        m.put("welfare", j.welfare);
        m.put("content", j.content);
        m.put("positionName", positionName(j.positionId));
        m.put("employeecount", j.employeecount);
        m.put("receivedCount", receivedCount(j.id));
        m.put("subscribe", sub == null ? 0 : sub.id);
        m.put("deliver", application(u.id, j.id) == null ? 0 : 1);
        m.put("online", j.offline);
        return j2(true, "", m);
    }

    // subscriptions of the token's user, by comma-separated ids
    Object cancelJobSubscriptions(Req r) {
        User u = r.user();
        if (u == null) {
            return loginFailed();
        }
        List<String> ids = new ArrayList<>();
        for (String id : r.p("subscribeid").split(",")) {
            ids.add(id.trim());
        }
        int removed = 0;
        for (Iterator<Subscription> it = jobSubscriptions.iterator(); it.hasNext(); ) {
            Subscription s = it.next();
            if (s.userId == u.id && ids.contains(String.valueOf(s.id))) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? j2(true, "取消成功", null) : j2(false, "订阅不存在", null);
    }

    Object resumeCount(Req r) {
        User u = r.owner("userid");
        return u == null ? loginFailed() : j2(true, "", resumeCount(u.id));
    }

    Object companyDetail(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        Company c = company(r.i("companyid"));
        if (c == null) {
            return j2(false, "公司不存在", null);
        }
        Subscription sub = subscription(companySubscriptions, u.id, c.id);
        return j2(true, "", map("companyname", c.name, "avatarurl", c.avatarUrl, "address", c.address,
                "content", c.content, "subscribe", sub == null ? 0 : sub.id, "officeimg", c.officeImgs));
    }

    // the company's online jobs, most visited first
    Object hotJobs(Req r) {
        List<Job> list = new ArrayList<>();
        for (Job j : jobs) {
            if (j.companyId == r.i("companyid") && j.offline != 1) {
                list.add(j);
            }
        }
        list.sort((a, b) -> Integer.compare(b.visitors, a.visitors));
        List<Object> rows = new ArrayList<>();
        for (Job j : list) {
            rows.add(jobRow(j));
        }
        return j2(true, "", map("datas", rows));
    }

    // status 0 subscribes, 1 cancels
    synchronized Object subscribeCompany(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        Company c = company(r.i("companyid"));
        if (c == null) {
            return j2(false, "公司不存在", null);
        }
        Subscription sub = subscription(companySubscriptions, u.id, c.id);
        if (r.i("status") == 1) {
            if (sub == null) {
                return j2(false, "未订阅该公司", null);
            }
            companySubscriptions.remove(sub);
            return j2(true, "取消成功", null);
        }
        if (sub != null) {
            return j2(false, "已订阅该公司", null);
        }
        subscribe(companySubscriptions, u.id, c.id);
        return j2(true, "订阅成功", null);
    }

    Object mySubscribedCompanies(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        List<Object> rows = new ArrayList<>();
        for (Subscription s : companySubscriptions) {
            if (s.userId == u.id) {
                Company c = company(s.targetId);
                int count = 0;
                int visitors = 0;
                for (Job j : jobs) {
                    if (j.companyId == c.id && j.offline != 1) {
                        count++;
                        visitors += j.visitors;
                    }
                }
                rows.add(map("companyId", c.id, "companyName", c.name, "avatarUrl", c.avatarUrl,
                        "jobCount", count, "visitors", visitors));
            }
        }
        return j2(true, "", map("datas", page(rows, r)));
    }

    synchronized Object subscribeJob(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        Job j = job(r.i("jobid"));
        if (j == null || j.companyId != r.i("companyid")) {
            return j2(false, "职位不存在", null);
        }
        if (j.offline == 1) {
            return j2(false, "职位已下线", null);
        }
        if (subscription(jobSubscriptions, u.id, j.id) != null) {
            return j2(false, "已订阅该职位", null);
        }
        subscribe(jobSubscriptions, u.id, j.id);
        return j2(true, "订阅成功", null);
    }

    Object mySubscribedJobs(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        List<Object> rows = new ArrayList<>();
        for (Subscription s : jobSubscriptions) {
            if (s.userId == u.id) {
                Map<String, Object> row = jobRow(job(s.targetId));
                row.put("subscribeId", s.id);
                rows.add(row);
            }
        }
        return j2(true, "", map("datas", page(rows, r)));
    }

    // once per job, with a resume, to an online job
    synchronized Object apply(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        Job j = job(r.i("jobid"));
        if (j == null || j.companyId != r.i("companyid")) {
            return j2(false, "职位不存在", null);
        }
        if (j.offline == 1) {
            return j2(false, "职位已下线", null);
        }
        if (resumeCount(u.id) == 0) {
            return j2(false, "请先创建简历", null);
        }
        if (application(u.id, j.id) != null) {
            return j2(false, "您已投递过该职位", null);
        }
        Application a = new Application();
        a.id = nextId++;
        a.userId = u.id;
        a.jobId = j.id;
        a.companyId = j.companyId;
        a.time = Store.now();
        applications.add(a);
        return j2(true, "投递成功", null);
    }

    /** Which tab of "my applications" an application is under: 1 awaiting interview, 2 finished. */
    static int tab(Application a) {
        if (a.lineStatus == 1 || a.seeStatus == 2) {
            return 2;
        }
        return a.seeStatus == 1 ? 1 : 0;
    }

    // readCount awaiting interview, noCount finished; allCount the answers the companies gave
    Object applicationNotice(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        int read = 0;
        int no = 0;
        for (Application a : applications) {
            if (a.userId == u.id) {
                read += tab(a) == 1 ? 1 : 0;
                no += tab(a) == 2 ? 1 : 0;
            }
        }
        return j2(true, "", map("allCount", read + no, "noCount", no, "readCount", read));
    }

    // status 0 all, else the tab; newest first
    Object myApplications(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return loginFailed();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (a.userId == u.id && (r.i("status") == 0 || tab(a) == r.i("status"))) {
                Map<String, Object> row = jobRow(job(a.jobId));
                row.put("sendCreateTime", a.time);
                row.put("jobSeeStatus", a.seeStatus);
                row.put("jobLineStatus", a.lineStatus);
                rows.add(row);
            }
        }
        return j2(true, "", map("datas", page(rows, r)));
    }

    // ---- records ----

    public static class City {
        public int cityId;
        public String cityName;
        /** 0 for a province row. */
        public int parentId;
        public String letter;
    }

    public static class JobType {
        public int positionId;
        public String positionName;
    }

    public static class Company {
        public int id;
        public String name;
        public int cityId;
        public String address;
        public String content;
        public String avatarUrl;
        /** Comma-separated office photo URLs. */
        public String officeImgs;
    }

    /** A job; codes as the app's EmUtil reads them. */
    public static class Job {
        public int id;
        public int companyId;
        public int cityId;
        public int positionId;
        public String jobname;
        /** 0 any, 1 专科, 2 本科, 3 硕士, 4 博士. */
        public int academic;
        /** 1 <1 month, 2 1-3, 3 3-6, 4 >6 months, 0 long-term. */
        public int internship;
        /** 1, 2, 3: 3, 4, 5 days a week. */
        public int workdays;
        /** 2 may become a regular post, 1 not. */
        public int isformal = 1;
        /** 2 urgent, 1 not. */
        public int isurgent = 1;
        /** Salary range code the job filter's salary boxes match. */
        public int salaryLevel;
        public int salaryType = 2;
        public int salaryisdefined = 1;
        public int salarystart = 3;
        public int salaryover = 5;
        public String salaryText = "面议";
        public String salaryTypeText = "k/月";
        public String createtime;
        public int sortid;
        public String endtime = "";
        /** 1 open without an end date. */
        public int islangtimeok = 1;
        public String address;
        public String welfare = "餐补, 交通补贴";
        public String content = "";
        public int employeecount = 3;
        public int visitors;
        /** 1 taken offline. */
        public int offline;
    }

    /** A user's subscription to a job or a company (targetId). */
    public static class Subscription {
        public int id;
        public int userId;
        public int targetId;
        public String time;
    }

    /** An application; the company sets seeStatus (1 read / invited, 2 not suitable) and lineStatus (1 done). */
    public static class Application {
        public int id;
        public int userId;
        public int jobId;
        public int companyId;
        public String time;
        public int seeStatus;
        public int lineStatus;
    }
}
