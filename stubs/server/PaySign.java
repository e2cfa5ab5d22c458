/* Stands in for the app's servers: signing payments for the pay SDKs (inventory/api.md E23, E24, and the
 * Alipay counterpart pay/ali/getsign[forneu] that alipay.AlipayNewOperator asks) - the WeChat prepay
 * parameters signed with the merchant key, the Alipay order string signed with the merchant's RSA key. A
 * print order's trade id ("<orderId>_<yyMMddHHmmss>") must name the user's unpaid order and its amount. */
package server;

import static server.LocalServers.j2;
import static server.LocalServers.map;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import server.LocalServers.Req;
import server.PrintState.Order;
import server.PrintState.Payment;
import server.Store.User;

class PaySign {

    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String ALI_APP_ID = "2021000000000000";

    static void register(LocalServers s, PrintState state) {
        Merchant main = new Merchant("1900000001");
        Merchant neu = new Merchant("1900000002");
        s.route("pay/wx/getsign", r -> wx(state, main, r));
        s.route("pay/wx/getsignforneu", r -> wx(state, neu, r));
        s.route("pay/ali/getsign", r -> ali(state, main, r));
        s.route("pay/ali/getsignforneu", r -> ali(state, neu, r));
    }

    /** A merchant account: WeChat partner id and API key, Alipay RSA key pair. */
    static final class Merchant {
        final String partnerId;
        final String wxKey;
        final KeyPair rsa;

        Merchant(String partnerId) {
            SecureRandom random = new SecureRandom();
            this.partnerId = partnerId;
            this.wxKey = String.format("%032x", new BigInteger(128, random));
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048, random);
                rsa = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The payment asked for, or an error text. */
    private static Object payment(PrintState state, Req r, String channel) {
        User u = r.user();
        String tradeId = r.p("tradeid");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("totalfee").trim());
        } catch (NumberFormatException e) {
            return "金额有误";
        }
        if (u == null) {
            return "登录已失效";
        } else if (tradeId.isEmpty() || amount.signum() <= 0) {
            return "订单信息有误";
        }
        Order o = state.orderOfTrade(tradeId);
        if (o != null || tradeId.matches("\\d+_\\d{12}")) {
            if (o == null || o.userId != u.id) {
                return "订单不存在";
            } else if (o.status != PrintState.ORDER_UNPAID) {
                return "订单已支付";
            } else if (o.lack.compareTo(amount) != 0) {
                return "支付金额与订单不符";
            }
        }
        Payment p = new Payment();
        p.tradeId = tradeId;
        p.channel = channel;
        p.amount = amount;
        p.userId = u.id;
        state.payments.put(tradeId, p);
        return p;
    }

    // E23/E24: the PayReq fields, signed MD5 over the sorted pairs and the merchant key
    static Object wx(PrintState state, Merchant m, Req r) throws Exception {
        Object p = payment(state, r, "wx");
        if (p instanceof String) {
            return j2(false, (String) p, null);
        }
        SecureRandom random = new SecureRandom();
        Map<String, String> req = new TreeMap<>();
        req.put("appid", WX_APP_ID);
        req.put("partnerid", m.partnerId);
        req.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss", Locale.CHINA).format(new Date())
                + String.format("%020x", new BigInteger(80, random)));
        req.put("package", "Sign=WXPay");
        req.put("noncestr", String.format("%032x", new BigInteger(128, random)));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(m.wxKey);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        req.put("sign", String.format("%032X", new BigInteger(1, md5)));
        return j2(true, "", LocalServers.GSON.toJson(req));
    }

    // The Alipay app-pay order string, RSA2-signed over the sorted pairs
    static Object ali(PrintState state, Merchant m, Req r) throws Exception {
        Object p = payment(state, r, "ali");
        if (p instanceof String) {
            return j2(false, (String) p, null);
        }
        Payment payment = (Payment) p;
        Map<String, String> req = new TreeMap<>();
        req.put("app_id", ALI_APP_ID);
        req.put("biz_content", LocalServers.GSON.toJson(map("out_trade_no", payment.tradeId,
                "total_amount", payment.amount.setScale(2).toPlainString(), "subject", "云打印", "product_code", "QUICK_MSECURITY_PAY",
                "seller_id", m.partnerId)));
        req.put("charset", "utf-8");
        req.put("method", "alipay.trade.app.pay");
        req.put("notify_url", r.store.base + "/pay/ali/paynotifyurl");
        req.put("sign_type", "RSA2");
        req.put("timestamp", Store.now());
        req.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
                order.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(m.rsa.getPrivate());
        signer.update(text.toString().getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        return j2(true, "", order + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
    }
}
