/* Stands in for the app's servers: wallet endpoints (with the Alipay counterpart
 * pay/ali/getsign[forneu]) - balance, recharge options, the bank free-print
 * campaign, balance history, phone-bill orders, the pay orders signed for Alipay/WeChat (recharges, phone
 * bills, print orders and other trade ids), and the payment providers' notify path that completes a paid
 * order. State in memory here; tests may read and change all of it. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.md5;
import static server.LocalServers.n;
import static server.LocalServers.page;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServers.Req;
import server.PrintState.Order;
import server.Store.User;

/**
 * Holds the recharge options, the campaign, phone-bill orders and pay orders in public fields, and
 * register ties each path to a handler. Paying takes two calls. First aliSign or wxSign runs
 * payOrder, which works out from the trade id what is paid and how much, refuses a totalfee that
 * differs, and stores a PayOrder under that trade id. Later, aliNotify or wxNotify passes the
 * notified amount to complete. Only an exact match credits a recharge and its bonus, marks a bill
 * or print order paid, or passes a bk/wk order to the video or library state.
 */
public class Wallet {

    /** Recharge options; those inGroup are the wallet's amount tiles, the others serve campaigns. */
    public final List<Option> options = new ArrayList<>();
    /** The bank free-print campaign (activityType 2): joined by paying its option; null: none running. */
    public Campaign campaign;
    /** Users who have joined the campaign. */
    public final Set<Integer> campaignUsers = new HashSet<>();
    /** Phone-bill amounts the server sells. */
    public final List<String> billAmounts = new ArrayList<>();
    public final List<BillOrder> billOrders = new ArrayList<>();
    /** Pay orders handed to Alipay/WeChat, by the app's trade id. */
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();

    private final LocalServers servers;
    private final KeyPair aliKey;
    private final String wxKey = UUID.randomUUID().toString().replace("-", "");
    private int nextBillId = 1;

    private Wallet(LocalServers servers) throws Exception {
        this.servers = servers;
        String base = servers.store.base;
        options.add(new Option(1, "5.00", "0.00", base + "/img/recharge5.png", false));
        options.add(new Option(2, "10.00", "1.00", base + "/img/recharge10.png", true));
        options.add(new Option(3, "20.00", "3.00", base + "/img/recharge20.png", true));
        options.add(new Option(4, "50.00", "10.00", base + "/img/recharge50.png", true));
        campaign = new Campaign(2, "招行免费打印", 1);
        billAmounts.add("5.00");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        aliKey = generator.generateKeyPair();
    }

    static Wallet register(LocalServers s) {
        Wallet w;
        try {
            w = new Wallet(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("/Ajax/AjaxUser.aspx?oper=getuseryue", w::balance);
        s.route("/print/activityrecharge/getgroupforapp", w::rechargeOptions);
        s.route("/print/activityrecharge/checkrechargeinfo", w::checkOption);
        s.route("/print/users/getuserwallet", w::walletHistory);
        s.route("/print/tbill/createorder", w::createBillOrder);
        s.route("print/cmb/getdiscountinfo_new", w::campaignInfo);
        s.route("print/cmb/checkusercmbpay", w::campaignJoined);
        s.route("pay/ali/getsign", w::aliSign);
        s.route("pay/ali/getsignforneu", w::aliSign);
        s.route("pay/wx/getsign", w::wxSign);
        s.route("pay/wx/getsignforneu", w::wxSign);
        s.route("pay/ali/paynotifyurl", w::aliNotify);
        s.route("pay/wx/paynotifyurl", w::wxNotify);
        return w;
    }

    Object balance(Req r) {
        User u = r.owner("userid");
        return u == null ? n(0, "登录已失效") : n(1, money(u.balance));
    }

    Object rechargeOptions(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Option o : options) {
            if (o.inGroup && o.open) {
                list.add(map("id", o.id, "rechargeMoney", o.rechargeMoney, "giveMoney", o.giveMoney,
                        "backgrounpImg", o.backgrounpImg));
            }
        }
        return j2(true, "", map("infoList", list));
    }

    Object checkOption(Req r) {
        Option o = option(r.i("id"));
        return o != null && o.open ? j2(true, "", null) : j2(false, "活动已过期", null);
    }

    // newest first, pageindex from 1
    Object walletHistory(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        List<Entry> all = new ArrayList<>(u.history);
        java.util.Collections.reverse(all);
        return j2(true, "", map("datas", page(all, r.i("pageindex"), Math.max(1, r.i("pagesize"))), "total", all.size()));
    }

    Object createBillOrder(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        String phone = Store.phone(r.p("phone"));
        if (!Store.isPhone(phone)) {
            return j2(false, "手机号码格式不正确", null);
        }
        BigDecimal amount = amount(r.p("paymoney"));
        if (amount == null || !billAmounts.contains(money(amount))) {
            return j2(false, "暂不支持该充值金额", null);
        }
        BillOrder o = new BillOrder();
        o.id = nextBillId++;
        o.userId = u.id;
        o.phone = phone;
        o.paymoney = money(amount);
        o.paymenttype = r.i("paymenttype");
        o.createTime = Store.now();
        billOrders.add(o);
        return j2(true, "", map("orderid", String.valueOf(o.id), "paymoney", o.paymoney));
    }

    Object campaignInfo(Req r) {
        if (r.owner("userid") == null) {
            return j2(false, "登录已失效", null);
        }
        return campaign == null ? j2(true, "", "")
                : j2(true, "", map("activityType", campaign.activityType, "activityName", campaign.activityName,
                "orderCount", campaignUsers.size()));
    }

    Object campaignJoined(Req r) {
        User u = r.owner("userid");
        return u == null ? j2(false, "登录已失效", null) : j2(true, "", campaignUsers.contains(u.id) ? 1 : 0);
    }

    // ---- pay orders: the app's trade id names what is paid ----

    private static final Pattern RECHARGE = Pattern.compile("cz(\\d+)_\\d{12}_(\\d+)");

    /** Records the pay order for a trade id of the token's user, or answers why it cannot be paid. */
    private Object payOrder(Req r, PayOrder[] out) {
        User u = r.user();
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        String tradeId = r.p("tradeid");
        BigDecimal fee = amount(r.p("totalfee"));
        PayOrder p = new PayOrder();
        p.tradeId = tradeId;
        p.userId = u.id;
        Matcher m = RECHARGE.matcher(tradeId);
        Order order = servers.print.orderOfTrade(tradeId);
        if (m.matches() && Integer.parseInt(m.group(1)) == u.id) {
            Option o = option(Integer.parseInt(m.group(2)));
            if (o == null || !o.open) {
                return j2(false, "活动已过期", null);
            }
            p.optionId = o.id;
            p.amount = new BigDecimal(o.rechargeMoney);
        } else if (tradeId.startsWith("hf_")) {
            BillOrder b = billOrder(tradeId.substring(3));
            if (b == null || b.userId != u.id || b.paid) {
                return j2(false, "订单不存在", null);
            }
            p.billOrderId = b.id;
            p.amount = new BigDecimal(b.paymoney);
        } else if (order != null || m.matches() || tradeId.isEmpty() || tradeId.matches("\\d+_\\d{12}")) {
            // a print order ("<orderId>_<yyMMddHHmmss>"): what the balance and coins leave of it (not another's recharge)
            if (order == null || order.userId != u.id) {
                return j2(false, "订单不存在", null);
            } else if (order.status != PrintState.ORDER_UNPAID) {
                return j2(false, "订单已支付", null);
            }
            p.orderId = order.id;
            p.amount = order.lack;
        } else {
            // other trade ids (courses "bk...", documents "wk...") are signed for the amount asked
            p.amount = fee;
        }
        if (fee == null || fee.signum() <= 0 || fee.compareTo(p.amount) != 0) {
            return j2(false, "支付金额有误", null);
        }
        PayOrder old = payOrders.get(tradeId);
        if (old != null && old.paid) {
            return j2(false, "订单已支付", null);
        }
        payOrders.put(tradeId, p);
        out[0] = p;
        return null;
    }

    // Alipay app pay: the order string signed with the merchant key (RSA2)
    Object aliSign(Req r) throws Exception {
        PayOrder[] out = new PayOrder[1];
        Object refused = payOrder(r, out);
        if (refused != null) {
            return refused;
        }
        String biz = LocalServers.GSON.toJson(map("out_trade_no", out[0].tradeId, "total_amount", money(out[0].amount),
                "subject", "校园打印", "product_code", "QUICK_MSECURITY_PAY"));
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", "2016000000000000");
        params.put("biz_content", biz);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", r.store.base + "/pay/ali/paynotifyurl");
        params.put("sign_type", "RSA2");
        params.put("timestamp", Store.now());
        params.put("version", "1.0");
        String content = join(params);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(aliKey.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signature.sign());
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            order.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        order.append("sign=").append(java.net.URLEncoder.encode(sign, "UTF-8"));
        return j2(true, "", order.toString());
    }

    // WeChat app pay: prepay id and the app's pay parameters signed with the merchant key (MD5)
    Object wxSign(Req r) throws Exception {
        PayOrder[] out = new PayOrder[1];
        Object refused = payOrder(r, out);
        if (refused != null) {
            return refused;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("appid", "wx0000000000000000");
        params.put("partnerid", "1500000000");
        params.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", md5(join(params) + "&key=" + wxKey).toUpperCase());
        return j2(true, "", params);
    }

    /** Alipay's asynchronous notice: out_trade_no, trade_status, total_amount. */
    Object aliNotify(Req r) {
        String status = r.p("trade_status");
        boolean ok = ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))
                && complete(r.store, r.p("out_trade_no"), amount(r.p("total_amount")));
        return text(ok ? "success" : "failure");
    }

    /** WeChat's payment notice: out_trade_no, result_code, total_fee in fen. */
    Object wxNotify(Req r) {
        BigDecimal fee = amount(r.p("total_fee"));
        boolean ok = "SUCCESS".equals(r.p("result_code")) && fee != null
                && complete(r.store, r.p("out_trade_no"), fee.movePointLeft(2));
        return text(ok ? "SUCCESS" : "FAIL");
    }

    /** Marks a pay order paid and does what it paid for; a repeated notice changes nothing. */
    private boolean complete(Store store, String tradeId, BigDecimal paid) {
        PayOrder p = payOrders.get(tradeId);
        if (p == null || paid == null || paid.compareTo(p.amount) != 0) {
            return false;
        }
        if (p.paid) {
            return true;
        }
        p.paid = true;
        User u = store.usersById.get(p.userId);
        if (p.optionId != 0) {
            Option o = option(p.optionId);
            u.changeBalance(p.amount, "充值");
            u.changeBalance(new BigDecimal(o.giveMoney), "充值赠送");
            if (campaign != null && campaign.optionId == o.id) {
                campaignUsers.add(u.id);
            }
        } else if (p.billOrderId != 0) {
            billOrder(String.valueOf(p.billOrderId)).paid = true;
        } else if (p.orderId != 0) {
            // paid as from the balance, once: the coins and balance it uses are taken, the provider paid the rest
            Order o = servers.print.order(p.orderId);
            if (o != null && o.status == PrintState.ORDER_UNPAID) {
                Print.pay(u, o);
            }
        } else if (tradeId.matches("[bw]k\\d+_\\d{12}")) {
            // a course ("bk<orderId>_...") or document ("wk<orderId>_...") order
            int orderId = Integer.parseInt(tradeId.substring(2, tradeId.indexOf('_')));
            if (tradeId.startsWith("bk")) {
                servers.video.paid(orderId);
            } else {
                servers.library.paid(orderId);
            }
        }
        return true;
    }

    // ---- helpers ----

    Option option(int id) {
        for (Option o : options) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    BillOrder billOrder(String id) {
        for (BillOrder b : billOrders) {
            if (String.valueOf(b.id).equals(id)) {
                return b;
            }
        }
        return null;
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static LocalServers.Reply text(String s) {
        return new LocalServers.Reply("text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- records ----

    public static class Option {
        public final int id;
        public String rechargeMoney;
        public String giveMoney;
        public String backgrounpImg;
        public boolean inGroup;
        /** false once the offer has ended. */
        public boolean open = true;

        public Option(int id, String rechargeMoney, String giveMoney, String backgrounpImg, boolean inGroup) {
            this.id = id;
            this.rechargeMoney = rechargeMoney;
            this.giveMoney = giveMoney;
            this.backgrounpImg = backgrounpImg;
            this.inGroup = inGroup;
        }
    }

    public static class Campaign {
        public int activityType;
        public String activityName;
        /** The recharge option whose payment joins the campaign. */
        public int optionId;

        public Campaign(int activityType, String activityName, int optionId) {
            this.activityType = activityType;
            this.activityName = activityName;
            this.optionId = optionId;
        }
    }

    /** A phone-bill top-up: paid once its pay order ("hf_" + id) is notified. */
    public static class BillOrder {
        public int id;
        public int userId;
        public String phone;
        public String paymoney;
        public int paymenttype;
        public String createTime;
        public boolean paid;
    }

    public static class PayOrder {
        public String tradeId;
        public int userId;
        public BigDecimal amount;
        public int optionId;
        public int billOrderId;
        /** The print order it pays, or 0. */
        public long orderId;
        public boolean paid;
    }

    /** One balance change; fields named as WalletDetailResp reads them. */
    public static class Entry {
        public int type;
        public String typestr;
        public String createtime;
        public double payrmb;
        public double paysystem;
        public int addandsub;
    }
}
