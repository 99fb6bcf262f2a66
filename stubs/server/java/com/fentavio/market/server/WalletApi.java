// Stand-in for the market's backend server (not available): balances, withdrawals, fee notices and
// their payment, financing applications (area C) and the card bag with recharges (area D).
package com.fentavio.market.server;

import com.fentavio.market.server.Store.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.fentavio.market.server.MarketServer.*;

class WalletApi {

    static final int WITHDRAWS_PER_DAY = 3;

    private final MarketServer m;
    private final Store st;

    WalletApi(MarketServer m) {
        this.m = m;
        this.st = m.st;
    }

    void routes() {
        m.route("v1/seller/balance", this::balance);
        m.route("v1/seller/withdraw", this::withdraw);
        m.route("v1/seller/withdraw/list", this::withdrawList);
        m.route("v1/seller/fee/list", this::feeList);
        m.route("v1/seller/fee/detail", this::feeDetail);
        m.route("v1/seller/fee/types", this::feeTypes);
        m.route("v1/seller/order/confirm", this::feePay);
        m.route("v1/seller/financing/add", this::financingAdd);
        m.route("v1/seller/financing/list", this::financingList);
        m.route("v1/seller/financing/del", this::financingDel);
        m.route("v1/seller/financing/exist", this::financingExist);
        m.route("v1/card/list", this::cardList);
        m.route("v1/card/bind", this::cardBind);
        m.route("v1/card/unbind", this::cardUnbind);
        m.route("v1/card/balance", this::cardBalance);
        m.route("v1/card/recharge", this::recharge);
        m.route("v1/card/recharge/list", this::rechargeList);
    }

    private Person person(JsonObject b) {
        return st.person(s(b, "personId"), s(b, "merchantId"));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- balance and withdrawals ----

    /** unionAccount: the main card's balance; rhcAccount: the seller's market account. */
    private Map<String, Object> balance(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = p.cardNo == null ? null : st.card(p.cardNo);
        return ok("unionAccount", money(c == null ? 0 : c.balance), "rhcAccount", money(p.account));
    }

    private Map<String, Object> withdraw(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        if (!p.validated) return fail("400", "请先完成实名认证");
        if (!p.cardNo.equals(s(b, "cardNo"))) return fail("400", "卡号有误");
        if (!st.card(p.cardNo).password.equals(s(b, "password"))) return fail("400", "密码错误");
        double amount = d(b, 0, "amount");
        if (amount <= 0) return fail("400", "请输入正确的提现金额");
        if (amount > p.account) return fail("400", "余额不足");
        String time = now();
        int today = 0;
        for (Withdrawal w : st.withdrawals) if (w.merchantId.equals(p.merchantId) && w.date.startsWith(time.substring(0, 10))) today++;
        if (today >= WITHDRAWS_PER_DAY) return fail("400", "今日剩余提现次数为零");
        p.account = round(p.account - amount);
        Withdrawal w = new Withdrawal();
        w.id = st.next("W");
        w.merchantId = p.merchantId;
        w.cardNo = p.bankNo;
        w.date = time;
        w.status = "40";
        w.amount = amount;
        st.withdrawals.add(w);
        return ok("orderId", w.id);
    }

    private Map<String, Object> withdrawList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Withdrawal> found = new ArrayList<>();
        for (Withdrawal w : st.withdrawals) if (w.merchantId.equals(p.merchantId)) found.add(0, w);
        List<Object> list = new ArrayList<>();
        for (Withdrawal w : page(found, pageNo(b), pageSize(b))) {
            String name = "10".equals(w.status) ? "已到账" : "60".equals(w.status) ? "已退回" : "待到账";
            list.add(row("orderId", w.id, "amount", w.amount, "date", w.date, "status", w.status, "cardNo", w.cardNo, "statusName", name));
        }
        return ok("order", list);
    }

    // ---- fee notices ----

    private Fee fee(Person p, JsonObject b) {
        String id = sOr(b, "", "orderId", "id");
        for (Fee f : st.fees) if (f.id.equals(id) && f.merchantId.equals(p.merchantId)) return f;
        return null;
    }

    private Map<String, Object> feeList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        int status = i(b, 0, "status");
        String type = sOr(b, "", "orderType");
        List<Fee> found = new ArrayList<>();
        for (Fee f : st.fees) {
            if (f.merchantId.equals(p.merchantId) && f.status == status && (type.isEmpty() || type.equals(f.orderType))) found.add(f);
        }
        found.sort((x, y) -> y.date.compareTo(x.date));
        List<Object> list = new ArrayList<>();
        for (Fee f : page(found, pageNo(b), pageSize(b))) {
            list.add(row("id", f.id, "status", f.status, "date", f.date, "amount", f.amount,
                    "orderType", f.orderType, "orderTypecn", st.feeTypeName(f.orderType)));
        }
        return ok("order", list);
    }

    private Map<String, Object> feeDetail(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Fee f = fee(p, b);
        if (f == null) return fail("404", "缴费通知不存在");
        Shop sh = st.shops.get(p.merchantId);
        Place a = sh == null || sh.shopAddrId == null ? null : st.place(sh.shopAddrId);
        return ok("id", f.id, "orderType", f.orderType, "orderTypecn", st.feeTypeName(f.orderType),
                "merchantName", sh != null ? sh.name : p.realName != null ? p.realName : p.phone,
                "address", a == null ? "" : a.address, "companyName", st.companyName(f.companyId),
                "amount", f.amount, "payAmount", f.status == 1 ? f.payAmount : f.amount, "status", f.status, "date", f.date);
    }

    private Map<String, Object> feeTypes(JsonObject b) {
        List<Object> list = new ArrayList<>();
        for (Unit u : st.data.feeTypes) list.add(row("id", u.id, "name", u.name));
        return ok("types", list);
    }

    /** Pays an unpaid fee notice from a market card (its password is checked). */
    private Map<String, Object> feePay(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Fee f = fee(p, b);
        if (f == null) return fail("404", "缴费通知不存在");
        if (f.status != 0) return fail("400", "该费用已缴纳");
        Card c = st.card(sOr(b, "", "cardNo"));
        if (c == null) return fail("400", "卡号有误，请先完成实名认证");
        if (!c.password.equals(s(b, "password"))) return fail("400", "密码错误");
        if (c.balance < f.amount) return fail("400", "卡内余额不足");
        c.balance = round(c.balance - f.amount);
        c.txns.add(txn("消费", f.amount, 10));
        f.status = 1;
        f.payAmount = f.amount;
        return ok();
    }

    // ---- financing ----

    private Map<String, Object> financingAdd(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String corp = s(b, "companyName", "corpName"), name = s(b, "personName", "name"), phone = s(b, "phone");
        double amount = d(b, 0, "amount");
        if (empty(corp) || empty(name)) return fail("400", "请输入企业名称和联系人");
        if (amount < 1 || amount > 9999) return fail("400", "融资金额应在1~9999之间");
        if (!m.smsOk(phone, s(b, "smsCode", "code"), 0, 1)) return fail("400", "验证码错误");
        Financing f = new Financing();
        f.id = st.next("L");
        f.personId = p.personId;
        f.corpName = corp;
        f.personName = name;
        f.phone = phone;
        f.amount = (int) amount;
        f.createTime = f.updateTime = now();
        st.financings.add(f);
        return ok("id", f.id);
    }

    private Map<String, Object> financingList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Object> list = new ArrayList<>();
        for (Financing f : st.financings) {
            if (f.personId.equals(p.personId)) {
                list.add(0, row("id", f.id, "amount", f.amount, "corpName", f.corpName, "createTime", f.createTime,
                        "updateTime", f.updateTime, "remark", f.remark, "status", f.status));
            }
        }
        return ok("order", list);
    }

    private Map<String, Object> financingDel(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String id = sOr(b, "", "id");
        for (Financing f : st.financings) {
            if (f.id.equals(id) && f.personId.equals(p.personId)) {
                st.financings.remove(f);
                return ok();
            }
        }
        return fail("404", "申请不存在");
    }

    /** respMsg "1" when the person has an application, "0" otherwise. */
    private Map<String, Object> financingExist(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        for (Financing f : st.financings) if (f.personId.equals(p.personId)) return ok("respMsg", "1");
        return ok("respMsg", "0");
    }

    // ---- card bag ----

    private Txn txn(String type, double amt, int status) {
        Txn t = new Txn();
        t.id = st.next("R");
        t.txnType = type;
        t.txnTime = now();
        t.amt = amt;
        t.status = status;
        return t;
    }

    /** The card cardNo if it is bound to the person. */
    private Card bound(Person p, JsonObject b) {
        Card c = st.card(sOr(b, "", "cardNo"));
        return c != null && p.personId.equals(c.boundTo) ? c : null;
    }

    private Map<String, Object> cardList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Object> list = new ArrayList<>();
        for (Card c : st.data.cards) if (p.personId.equals(c.boundTo)) list.add(row("cardType", c.cardType, "cardNo", c.cardNo));
        return ok("card", list);
    }

    private Map<String, Object> cardBind(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = st.card(sOr(b, "", "cardNo"));
        if (c == null || !c.password.equals(s(b, "password"))) return fail("400", "卡号或密码错误");
        if (p.personId.equals(c.boundTo)) return fail("400", "该卡已绑定");
        if (c.boundTo != null) return fail("400", "该卡已被其他用户绑定");
        c.boundTo = p.personId;
        return ok();
    }

    private Map<String, Object> cardUnbind(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = bound(p, b);
        if (c == null) return fail("404", "未绑定该卡");
        c.boundTo = null;
        return ok();
    }

    private Map<String, Object> cardBalance(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = bound(p, b);
        if (c == null) return fail("404", "未绑定该卡");
        return ok("cardNo", c.cardNo, "cardType", c.cardType, "balance", c.balance, "subsidyBalance", c.subsidyBalance);
    }

    /** Starts a recharge: a pending record and the pay content; the payment service settles it later. */
    private Map<String, Object> recharge(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = bound(p, b);
        if (c == null) return fail("404", "未绑定该卡");
        double amount = d(b, 0, "amount");
        if (amount <= 0) return fail("400", "请输入正确的充值金额");
        String payType = sOr(b, "", "payType");
        if (!payType.equals("ali") && !payType.equals("wxapp")) return fail("400", "不支持的支付方式");
        Txn t = txn("充值", amount, 0);
        c.txns.add(t);
        String content;
        if (payType.equals("ali")) {
            String biz = "{\"out_trade_no\":\"" + t.id + "\",\"total_amount\":\"" + money(amount)
                    + "\",\"subject\":\"一卡通充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(t.txnTime) + "&version=1.0";
            // The sign here is only a Base64 SHA-256 digest of the unsigned query string, made
            // with no key, unlike Alipay, where sign_type RSA2 means an SHA256withRSA signature
            // made with the app's private key.
            content = unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", unsigned)));
        } else {
            Map<String, Object> wx = row("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + t.id,
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder hex = new StringBuilder();
            // The sign here is an uppercase MD5 of the map's toString text, with no API key,
            // unlike WeChat Pay, whose app payment sign hashes the parameters sorted by name as
            // key=value pairs joined by & with the merchant key appended.
            for (byte x : digest("MD5", wx.toString())) hex.append(String.format("%02X", x));
            wx.put("sign", hex.toString());
            content = new Gson().toJson(wx);
        }
        return ok("content", content, "orderId", t.id);
    }

    private Map<String, Object> rechargeList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Card c = bound(p, b);
        if (c == null) return fail("404", "未绑定该卡");
        List<Txn> found = new ArrayList<>();
        for (Txn t : c.txns) if (t.status != 0) found.add(0, t);
        found.sort((x, y) -> y.txnTime.compareTo(x.txnTime));
        List<Object> list = new ArrayList<>();
        for (Txn t : page(found, pageNo(b), pageSize(b))) {
            list.add(row("txnType", t.txnType, "txnTime", t.txnTime, "amt", t.amt, "status", t.status));
        }
        return ok("list", list);
    }

    static void complete(Card c, boolean paid) {
        for (Txn t : c.txns) {
            if (t.status != 0) continue;
            t.status = paid ? 10 : 20;
            if (paid) c.balance = round(c.balance + t.amt);
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
