/* Stands in for the app's servers: printer maintenance and the consumables shop (with the region list
 * the address form picks from) - maintainers and the
 * printers they look after (the print service's, PrintState), faults, fault feedback and maintenance
 * records; buyers, goods, delivery addresses and consumables orders. State in memory here; tests may
 * read and change all of it. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.LocalServers.Req;
import server.PrintState.Printer;
import server.Store.User;

public class Maintenance {

    /** The print service's printers, which maintainers look after. */
    private final PrintState print;
    /** The maintainer role: user id -> ids of the printers that user looks after. */
    public final Map<Integer, List<Integer>> maintainers = new HashMap<>();
    public final List<Fault> faults = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();

    /** Who may buy consumables: user id -> buyer (type 1 partner paying from its balance, 0/2 others). */
    public final Map<Integer, Buyer> buyers = new HashMap<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Region> regions = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    private int nextId = 1;

    private Maintenance(PrintState print) {
        this.print = print;
        addPrinter(2001, "图书馆一楼大厅", 1, "示范大学", 860, 1, 0, 80);
        addPrinter(2002, "第一教学楼二楼", 1, "示范大学", 35, 1, 1, 60);
        addPrinter(2003, "学生宿舍3号楼", 1, "示范大学", 420, 0, 0, 15);
        addFault(2002, "卡纸");
        addFault(2003, "掉线");
        goods.add(new Goods(301, 0, "A4复印纸", "HC-A4-500", 40, 22.5));
        goods.add(new Goods(302, 0, "黑色墨粉盒", "HC-TN-01", 12, 120.0));
        goods.add(new Goods(311, 1, "进纸器组件", "PJ-FD-01", 5, 85.0));
        goods.add(new Goods(321, 2, "搓纸轮", "LJ-CZ-02", 20, 15.0));
        goods.add(new Goods(331, 3, "清洁套装", "QT-QJ-01", 8, 30.0));
        // the ids of Profile's region list, which the address form picks from
        regions.add(new Region(1, 0, "辽宁省"));
        regions.add(new Region(11, 1, "大连市"));
        regions.add(new Region(12, 1, "沈阳市"));
        regions.add(new Region(2, 0, "北京市"));
        regions.add(new Region(21, 2, "北京市"));
    }

    static Maintenance register(LocalServers s) {
        Maintenance m = new Maintenance(s.print);
        s.route("print/clientadmin/getuserprinterlist", m::myPrinters);
        s.route("print/clientadmin/addphoneuserprinterfaultinfo", m::addRecord);
        s.route("userforprintfeedback/getallfaultprinter", m::faultyPrinters);
        s.route("userforprintfeedback/addfeedback", m::addFeedback);
        s.route("/erpuser/canbuy", m::buyer);
        s.route("/erpgoods/getgoodslistbytype", m::goodsList);
        s.route("/erpaddress/addaddress", m::addAddress);
        s.route("/erpaddress/getaddressbyuserid", m::addressList);
        s.route("/erpaddress/updataddress", m::editAddress);
        s.route("/erpaddress/updateisdefault", m::setDefault);
        s.route("/erpaddress/deleteaddr", m::deleteAddress);
        s.route("/erporder/addOrder", m::addOrder);
        s.route("/erporder/georderlistapp", m::orderList);
        s.route("/erporder/updateorderarrive", m::confirmArrival);
        return m;
    }

    public Printer addPrinter(int id, String addr, int schoolId, String schoolName, int pageCount, int status,
                              int jam, int ink) {
        Printer p = print.addPrinter(id, addr, addr);
        p.schoolId = schoolId;
        p.schoolName = schoolName;
        p.paper = pageCount;
        p.status = status;
        p.jam = jam;
        p.inkPercentage = ink;
        return p;
    }

    public Fault addFault(int printerId, String what) {
        Fault f = new Fault();
        f.id = nextId++;
        f.printerId = printerId;
        f.what = what;
        f.time = Store.now();
        faults.add(f);
        return f;
    }

    // ---- maintenance ----

    /** The token's user when it is the userid parameter's and looks after printers, else null. */
    private User maintainer(Req r) {
        User u = r.owner("userid");
        return u != null && maintainers.containsKey(u.id) ? u : null;
    }

    private List<Map<String, Object>> rows(User u, boolean faultyOnly) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : maintainers.get(u.id)) {
            Printer p = print.printer(id);
            Fault f = openFault(id);
            if (p != null && (!faultyOnly || f != null)) {
                rows.add(map("printerId", p.id, "faulitId", f == null ? 0 : f.id,
                        "printerAddrinfo", p.place, "printerPageCount", p.paper,
                        "printerStatus", p.status, "printerIsjam", p.jam,
                        "inkPercentage", p.inkPercentage, "inkLimit", p.inkLimit, "paperLimit", p.paperLimit,
                        "schoolId", p.schoolId, "schoolName", p.schoolName));
            }
        }
        return rows;
    }

    Object myPrinters(Req r) {
        User u = maintainer(r);
        return u == null ? j2(false, "您不是终端维护人员", null) : j2(true, "", rows(u, false));
    }

    Object faultyPrinters(Req r) {
        User u = maintainer(r);
        return u == null ? j2(false, "您不是终端维护人员", null) : j2(true, "", rows(u, true));
    }

    // why the maintainer cannot fix these faults
    Object addFeedback(Req r) {
        User u = maintainer(r);
        if (u == null) {
            return j2(false, "您不是终端维护人员", null);
        }
        String content = r.p("content").trim();
        if (content.isEmpty()) {
            return j2(false, "请填写原因", null);
        }
        List<Integer> faultIds = new ArrayList<>();
        for (String id : r.p("faulitids").split(",")) {
            Fault f = fault(id.trim());
            if (f == null || !f.open || !maintainers.get(u.id).contains(f.printerId)) {
                return j2(false, "故障不存在", null);
            }
            faultIds.add(f.id);
        }
        Feedback fb = new Feedback();
        fb.userId = u.id;
        fb.content = content;
        fb.faultIds = faultIds;
        fb.time = Store.now();
        feedbacks.add(fb);
        return j2(true, "提交成功", null);
    }

    // form POST: a maintenance record against a printer; added paper raises its page count
    Object addRecord(Req r) {
        User u = r.user();
        int printerId = r.i("printerid");
        if (u == null || !maintainers.containsKey(u.id) || !maintainers.get(u.id).contains(printerId)) {
            return j2(false, "您不是该终端的维护人员", null);
        }
        Map<?, ?> params = LocalServers.GSON.fromJson(r.p("json"), Map.class);
        if (params == null) {
            return j2(false, "维护内容有误", null);
        }
        Printer p = print.printer(printerId);
        Record rec = new Record();
        rec.userId = u.id;
        rec.printerId = printerId;
        rec.faultId = r.i("faulitid");
        rec.params = params;
        rec.time = Store.now();
        records.add(rec);
        if (params.get("type1") instanceof Number && ((Number) params.get("type1")).intValue() == 1
                && params.get("paperCount") instanceof Number) {
            p.paper += ((Number) params.get("paperCount")).intValue();
        }
        return j2(true, "", null);
    }

    // ---- consumables ----

    Object buyer(Req r) {
        User u = r.owner("uid");
        Buyer b = u == null ? null : buyers.get(u.id);
        return b == null ? j2(false, "您没有购买物料的权限", null)
                : j2(true, "", map("type", b.type, "balance", b.balance.doubleValue()));
    }

    Object goodsList(Req r) {
        if (r.user() == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods) {
            if (g.type == r.i("type")) {
                list.add(map("goodsId", g.goodsId, "name", g.name, "code", g.code, "number", g.number,
                        "itemPrice", g.itemPrice));
            }
        }
        return j2(true, "", list);
    }

    /** Checks the form of an address; null when it is valid, else the reason. */
    private String fill(Address a, Req r) {
        String phone = Store.phone(r.p("phone"));
        Region province = region(r.i("provinceid"));
        Region city = region(r.i("cityid"));
        if (r.p("username").trim().isEmpty() || r.p("addressinfo").trim().isEmpty()) {
            return "请完善地址信息";
        }
        if (!Store.isPhone(phone)) {
            return "手机号码格式不正确";
        }
        if (province == null || city == null || city.parentId != province.id) {
            return "请选择所在地区";
        }
        a.userName = r.p("username").trim();
        a.phone = phone;
        a.provinceId = province.id;
        a.cityId = city.id;
        a.addressInfo = r.p("addressinfo").trim();
        if (r.i("isdefault") == 1) {
            makeDefault(a);
        } else {
            a.isDefault = 0;
        }
        return null;
    }

    Object addAddress(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Address a = new Address();
        a.userId = u.id;
        String error = fill(a, r);
        if (error != null) {
            return j2(false, error, null);
        }
        a.id = nextId++;
        addresses.add(a);
        return j2(true, "添加成功", null);
    }

    Object addressList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId == u.id) {
                list.add(row(a));
            }
        }
        return j2(true, "", list);
    }

    Object editAddress(Req r) {
        User u = r.owner("userid");
        Address a = address(r.i("id"));
        if (u == null || a == null || a.userId != u.id) {
            return j2(false, "地址不存在", null);
        }
        Address changed = new Address();
        changed.id = a.id;
        changed.userId = a.userId;
        String error = fill(changed, r);
        if (error != null) {
            return j2(false, error, null);
        }
        addresses.set(addresses.indexOf(a), changed);
        return j2(true, "修改成功", null);
    }

    Object setDefault(Req r) {
        User u = r.owner("userid");
        Address a = address(r.i("id"));
        if (u == null || a == null || a.userId != u.id) {
            return j2(false, "地址不存在", null);
        }
        makeDefault(a);
        return j2(true, "", null);
    }

    // only the id is sent; the address must be the token user's
    Object deleteAddress(Req r) {
        User u = r.user();
        Address a = address(r.i("id"));
        if (u == null || a == null || a.userId != u.id) {
            return j2(false, "地址不存在", null);
        }
        addresses.remove(a);
        return j2(true, "", null);
    }

    // goods taken from stock; a partner pays from its balance
    Object addOrder(Req r) {
        User u = r.owner("uid");
        Buyer b = u == null ? null : buyers.get(u.id);
        if (b == null) {
            return j2(false, "您没有购买物料的权限", null);
        }
        Address a = address(r.i("addressid"));
        if (a == null || a.userId != u.id) {
            return j2(false, "请选择收货地址", null);
        }
        String[] ids = r.p("goodsids").split(",");
        String[] nums = r.p("nums").split(",");
        if (ids.length != nums.length) {
            return j2(false, "物料信息有误", null);
        }
        Order o = new Order();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < ids.length; i++) {
            Goods g = goods(ids[i].trim());
            int num;
            try {
                num = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (g == null || num <= 0) {
                return j2(false, "物料信息有误", null);
            }
            if (num > g.number) {
                return j2(false, "物料：" + g.name + "库存不足", null);
            }
            Item item = new Item();
            item.goodsId = g.goodsId;
            item.name = g.name;
            item.code = g.code;
            item.itemNum = num;
            item.itemPrice = g.itemPrice;
            item.oiPrice = BigDecimal.valueOf(g.itemPrice).multiply(BigDecimal.valueOf(num)).doubleValue();
            total = total.add(BigDecimal.valueOf(item.oiPrice));
            o.itemList.add(item);
        }
        if (b.type == 1 && b.balance.compareTo(total) < 0) {
            return j2(false, "余额不足", null);
        }
        for (Item item : o.itemList) {
            goods(String.valueOf(item.goodsId)).number -= item.itemNum;
        }
        if (b.type == 1) {
            b.balance = b.balance.subtract(total);
        }
        o.id = nextId++;
        o.orderSn = "WL" + System.currentTimeMillis() + o.id;
        o.userId = u.id;
        o.createTime = Store.now();
        o.oiPrice = total.doubleValue();
        o.addrUserName = a.userName;
        o.phone = a.phone;
        o.addressInfoAll = region(a.provinceId).name + region(a.cityId).name + a.addressInfo;
        orders.add(o);
        return j2(true, "下单成功", null);
    }

    // newest first
    Object orderList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == u.id) {
                list.add(0, o);
            }
        }
        return j2(true, "", list);
    }

    // only a shipped order (status 1) can arrive
    Object confirmArrival(Req r) {
        User u = r.user();
        Order o = null;
        for (Order each : orders) {
            if (each.id == r.i("orderid")) {
                o = each;
            }
        }
        if (u == null || o == null || o.userId != u.id) {
            return j2(false, "订单不存在", null);
        }
        if (o.status != 1) {
            return j2(false, "订单尚未发货", null);
        }
        o.status = 2;
        return j2(true, "", null);
    }

    // ---- helpers ----

    Fault openFault(int printerId) {
        for (Fault f : faults) {
            if (f.printerId == printerId && f.open) {
                return f;
            }
        }
        return null;
    }

    private Fault fault(String id) {
        for (Fault f : faults) {
            if (String.valueOf(f.id).equals(id)) {
                return f;
            }
        }
        return null;
    }

    private Region region(int id) {
        for (Region g : regions) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Address address(int id) {
        for (Address a : addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Goods goods(String id) {
        for (Goods g : goods) {
            if (String.valueOf(g.goodsId).equals(id)) {
                return g;
            }
        }
        return null;
    }

    private void makeDefault(Address a) {
        for (Address other : addresses) {
            if (other.userId == a.userId) {
                other.isDefault = 0;
            }
        }
        a.isDefault = 1;
    }

    private Map<String, Object> row(Address a) {
        Region province = region(a.provinceId);
        Region city = region(a.cityId);
        return map("id", a.id, "userName", a.userName, "phone", a.phone, "provinceId", a.provinceId,
                "provinceName", province.name, "cityId", a.cityId, "cityName", city.name,
                "addressInfo", a.addressInfo, "addressInfoAll", province.name + city.name + a.addressInfo,
                "isDefault", a.isDefault);
    }

    // ---- records ----

    public static class Fault {
        public int id;
        public int printerId;
        public String what;
        public String time;
        public boolean open = true;
    }

    /** A maintainer's report of why faults could not be fixed. */
    public static class Feedback {
        public int userId;
        public String content;
        public List<Integer> faultIds;
        public String time;
    }

    /** A maintenance record: the MaintainParams the app sent (type1 add paper, paperCount, ...). */
    public static class Record {
        public int userId;
        public int printerId;
        public int faultId;
        public Map<?, ?> params;
        public String time;
    }

    public static class Buyer {
        public int type;
        public BigDecimal balance;

        public Buyer(int type, BigDecimal balance) {
            this.type = type;
            this.balance = balance;
        }
    }

    public static class Goods {
        public int goodsId;
        /** Category: 0 consumables, 1 accessories, 2 parts, 3 other (the app's tabs). */
        public int type;
        public String name;
        public String code;
        /** Stock on hand. */
        public int number;
        public double itemPrice;

        public Goods(int goodsId, int type, String name, String code, int number, double itemPrice) {
            this.goodsId = goodsId;
            this.type = type;
            this.name = name;
            this.code = code;
            this.number = number;
            this.itemPrice = itemPrice;
        }
    }

    public static class Region {
        public int id;
        public int parentId;
        public String name;

        public Region(int id, int parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    public static class Address {
        public int id;
        public int userId;
        public String userName;
        public String phone;
        public int provinceId;
        public int cityId;
        public String addressInfo;
        public int isDefault;
    }

    /** A consumables order; fields named as OrderListResp reads them. Status 0 review, 1 shipped,
     * 2 arrived, 3 rejected. */
    public static class Order {
        public int id;
        public String orderSn;
        public transient int userId;
        public int status;
        public String createTime;
        public double oiPrice;
        public String addrUserName;
        public String phone;
        public String addressInfoAll;
        public String logisticsNumber = "";
        public String refuseContent = "";
        public List<Item> itemList = new ArrayList<>();
    }

    public static class Item {
        public int goodsId;
        public String name;
        public String code;
        public int itemNum;
        public double itemPrice;
        public double oiPrice;
    }
}
