// Stand-in for the market's backend server (not available): news with read counts and two-level
// comments, today's market prices and repair orders with their process and rating (area E).
package com.fentavio.market.server;

import com.fentavio.market.server.Store.*;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.fentavio.market.server.MarketServer.*;

class NewsRepairApi {

    private static final String[] STATUS = {"待处理", "已受理", "已完成", "已关闭", "已取消"};

    private final MarketServer m;
    private final Store st;

    NewsRepairApi(MarketServer m) {
        this.m = m;
        this.st = m.st;
    }

    void routes() {
        m.route("v1/news/list", this::newsList);
        m.route("v1/news/detail", this::newsDetail);
        m.route("v1/news/readcount", this::readCount);
        m.route("v1/news/reply/list", this::replyList);
        m.route("v1/news/reply/add", this::replyAdd);
        m.route("v1/prd/list", this::prdList);
        m.route("v1/seller/repair/type", this::repairType);
        m.route("v1/seller/repair/add", this::repairAdd);
        m.route("v1/seller/repair/list", this::repairList);
        m.route("v1/seller/repair/del", b -> deal(b, "0", false));
        m.route("v1/seller/repair/detail", this::repairDetail);
        m.route("v1/seller/repair/process", this::repairProcess);
        m.route("v1/seller/repair/deal", b -> deal(b, sOr(b, "", "dealType"), true));
        m.route("v1/seller/repair/reply", this::repairReply);
    }

    /** The person by personId/merchantId, else the one the authCode was issued to. */
    private Person person(JsonObject b) {
        Person p = st.person(s(b, "personId"), s(b, "merchantId"));
        String code = s(b, "authCode");
        return p != null || code == null ? p : st.persons.get(st.authCodes.get(code));
    }

    // ---- news ----

    private News news(JsonObject b, String... keys) {
        String id = sOr(b, "", keys);
        for (News n : st.data.news) if (n.id.equals(id)) return n;
        return null;
    }

    private Map<String, Object> newsList(JsonObject b) {
        List<News> all = new ArrayList<>(st.data.news);
        all.sort((x, y) -> y.createTime.compareTo(x.createTime));
        List<Object> list = new ArrayList<>();
        for (News n : page(all, pageNo(b), pageSize(b))) {
            list.add(row("id", n.id, "title", n.title, "imageUrl", m.imageUrl(n.image), "createTime", n.createTime, "srcFrom", n.srcFrom));
        }
        return ok("list", list);
    }

    private Map<String, Object> newsDetail(JsonObject b) {
        News n = news(b, "id");
        if (n == null) return fail("404", "资讯不存在");
        return ok("id", n.id, "title", n.title, "createTime", n.createTime, "srcFrom", n.srcFrom,
                "readCount", String.valueOf(n.readCount), "content", n.content);
    }

    private Map<String, Object> readCount(JsonObject b) {
        News n = news(b, "id");
        if (n == null) return fail("404", "资讯不存在");
        n.readCount++;
        return ok();
    }

    private Map<String, Object> comment(Comment c) {
        Person p = st.persons.get(c.personId);
        Map<String, Object> r = row("replyId", c.replyId, "articleId", c.articleId, "parentId", c.parentId, "personId", c.personId,
                "userPhone", c.userPhone, "imageUrl", p == null ? null : p.image, "time", c.time, "content", c.content);
        if (c.parentId.isEmpty()) {
            List<Object> children = new ArrayList<>();
            for (Comment k : st.comments) if (k.parentId.equals(c.replyId)) children.add(0, comment(k));
            r.put("replyList", children);
        }
        return r;
    }

    /** Top-level comments newest first, each with its replies newest first. */
    private Map<String, Object> replyList(JsonObject b) {
        News n = news(b, "articleId", "id");
        if (n == null) return fail("404", "资讯不存在");
        List<Object> list = new ArrayList<>();
        for (Comment c : st.comments) if (c.articleId.equals(n.id) && c.parentId.isEmpty()) list.add(0, comment(c));
        return ok("reply", list);
    }

    private Map<String, Object> replyAdd(JsonObject b) {
        News n = news(b, "articleId", "newsId", "id");
        if (n == null) return fail("404", "资讯不存在");
        Person p = person(b);
        if (p == null) return fail("401", "请先登录");
        String parentId = sOr(b, "", "parentId");
        if (!parentId.isEmpty()) {
            boolean found = false;
            for (Comment c : st.comments) found |= c.replyId.equals(parentId) && c.parentId.isEmpty() && c.articleId.equals(n.id);
            if (!found) return fail("404", "评论不存在");
        }
        Comment c = new Comment();
        c.replyId = st.next("C");
        c.articleId = n.id;
        c.parentId = parentId;
        c.personId = p.personId;
        c.userPhone = p.phone;
        c.content = sOr(b, "", "content");
        c.time = System.currentTimeMillis();
        st.comments.add(c);
        Map<String, Object> reply = comment(c);
        reply.remove("replyList");
        return ok("reply", reply);
    }

    // ---- market prices ----

    private Map<String, Object> prdList(JsonObject b) {
        String cat = sOr(b, "", "categoryId");
        List<Price> found = new ArrayList<>();
        for (Price p : st.data.marketPrices) if (cat.isEmpty() || cat.equals(p.categoryId)) found.add(p);
        List<Object> list = new ArrayList<>();
        for (Price p : page(found, pageNo(b), pageSize(b))) {
            list.add(row("id", p.id, "proname", p.proname, "lowerPrice", p.lowerPrice, "highestPrice", p.highestPrice,
                    "place", p.place, "unitno", p.unitno, "priceStatus", p.priceStatus));
        }
        return ok("list", list, "total", found.size(), "ver", st.data.ver);
    }

    // ---- repairs ----

    private Map<String, Object> repairType(JsonObject b) {
        String level = sOr(b, "1", "level"), parentId = sOr(b, "", "parentId"), companyId = sOr(b, "", "companyId");
        List<Object> list = new ArrayList<>();
        for (RepairType t : st.data.repairTypes) {
            boolean match = "2".equals(level) ? !parentId.isEmpty() && t.parentId.equals(parentId)
                    : t.parentId.isEmpty() && (companyId.isEmpty() || t.companyId.equals(companyId));
            if (match) list.add(row("typeId", t.typeId, "typeName", t.typeName));
        }
        return ok("list", list, "total", list.size(), "ver", 0);
    }

    private static void track(Repair r, int status, String content, String time) {
        r.track.add(row("status", status, "statusName", STATUS[status], "content", content, "time", time));
    }

    private Map<String, Object> repairAdd(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String typeId = sOr(b, "", "typeId");
        boolean sub = false;
        for (RepairType t : st.data.repairTypes) sub |= t.typeId.equals(typeId) && !t.parentId.isEmpty();
        if (!sub) return fail("400", "请选择报修子类");
        Repair r = new Repair();
        r.address = s(b, "address");
        r.contactName = s(b, "name", "contactName");
        r.telephone = s(b, "phone", "telephone");
        if (empty(r.address) || empty(r.contactName) || empty(r.telephone)) return fail("400", "请填写商铺号、联系人和电话");
        r.id = st.next("X");
        r.personId = p.personId;
        r.merchantId = p.merchantId;
        r.typeId = typeId;
        r.companyId = sOr(b, "", "companyId");
        r.content = sOr(b, "", "content");
        r.time = sOr(b, "", "appointmentTime");
        r.timePoint = sOr(b, "", "appointmentTimePoint");
        r.createTime = now();
        track(r, 0, "报修已提交，等待受理", r.createTime);
        st.repairs.add(r);
        return ok("id", r.id);
    }

    private String merchantName(Repair r) {
        Shop sh = st.shops.get(r.merchantId);
        return sh == null ? r.address : sh.name;
    }

    /** Filter: 4 all, 0 pending, 1 accepted, 2 finished, 3 finished and awaiting payment. */
    private Map<String, Object> repairList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        int filter = i(b, 4, "status");
        List<Repair> found = new ArrayList<>();
        for (Repair r : st.repairs) {
            boolean match = filter == 4 || (filter == 3 ? r.status == 2 && r.rechargeStatus == 0 : r.status == filter);
            if (r.personId.equals(p.personId) && match) found.add(0, r);
        }
        List<Object> list = new ArrayList<>();
        for (Repair r : page(found, pageNo(b), pageSize(b))) {
            list.add(row("id", r.id, "typeName", st.repairTypeName(r.typeId), "content", r.content, "applytime", r.createTime,
                    "images", String.join(",", r.images), "status", r.status, "rechargeStatus", r.rechargeStatus,
                    "score", r.score, "payMoney", r.payMoney, "companyName", st.companyName(r.companyId),
                    "contactName", r.contactName, "createTime", r.createTime, "merchantName", merchantName(r),
                    "remark", r.evaRemark, "telephone", r.telephone));
        }
        return ok("order", list);
    }

    private Repair own(Person p, JsonObject b) {
        Repair r = st.repair(sOr(b, "", "id", "orderId"));
        return r != null && r.personId.equals(p.personId) ? r : null;
    }

    private Map<String, Object> repairDetail(JsonObject b) {
        Person p = person(b);
        if (p == null) return fail("401", "请先登录");
        Repair r = own(p, b);
        if (r == null) return fail("404", "报修单不存在");
        List<Object> repairers = new ArrayList<>();
        for (Repairer x : r.repairers) repairers.add(row("repairname", x.repairname, "repairtel", x.repairtel));
        Repairer first = r.repairers.isEmpty() ? null : r.repairers.get(0);
        return ok("id", r.id, "content", r.content, "createTime", r.createTime, "companyName", st.companyName(r.companyId),
                "typeName", st.repairTypeName(r.typeId), "contactName", r.contactName, "shopNumber", r.address,
                "telephone", r.telephone, "appointmentTime", r.time, "appointmentTimePoint", r.timePoint,
                "payMoney", money(r.payMoney), "score", r.score, "speed", r.speed, "quality", r.quality, "attitude", r.attitude,
                "evaRemark", r.evaRemark, "rechargeStatus", r.rechargeStatus, "images", String.join(",", r.images),
                "repairerArr", repairers, "status", r.status, "merchantName", merchantName(r),
                "repairName", first == null ? "" : first.repairname, "repairTel", first == null ? "" : first.repairtel);
    }

    private Map<String, Object> repairProcess(JsonObject b) {
        Person p = person(b);
        if (p == null) return fail("401", "请先登录");
        Repair r = own(p, b);
        if (r == null) return fail("404", "报修单不存在");
        return ok("list", r.track, "total", r.track.size(), "ver", 0);
    }

    /** dealType "0" delete (finished, closed or cancelled), "1" complete, "2" close (accepted), "3" cancel (pending). */
    private Map<String, Object> deal(JsonObject b, String dealType, boolean checked) {
        Person p = person(b);
        if (p == null) return fail("401", "请先登录");
        Repair r = own(p, b);
        if (r == null) return fail("404", "报修单不存在");
        if ("0".equals(dealType) && (!checked || r.status >= 2)) {
            st.repairs.remove(r);
        } else if ("1".equals(dealType) && r.status == 1) {
            setStatus(st, r, 2, now());
        } else if ("2".equals(dealType) && r.status == 1) {
            setStatus(st, r, 3, now());
        } else if ("3".equals(dealType) && r.status == 0) {
            setStatus(st, r, 4, now());
        } else {
            return fail("400", "当前状态不能进行此操作");
        }
        return ok();
    }

    static void setStatus(Store st, Repair r, int status, String time) {
        r.status = status;
        if (status == 1 && r.repairers.isEmpty() && !st.data.repairers.isEmpty()) r.repairers.add(st.data.repairers.get(0));
        if (status == 2) r.rechargeStatus = r.payMoney > 0 ? 0 : 2;
        String who = r.repairers.isEmpty() ? "" : r.repairers.get(0).repairname;
        track(r, status, status == 1 ? "维修工" + who + "已接单" : "报修单" + STATUS[status], time);
        Person p = st.persons.get(r.personId);
        if (p != null) st.msg(p, "报修进度", st.repairTypeName(r.typeId) + "：" + STATUS[status], time);
    }

    /** Rating of a finished repair: speed, quality, attitude (score defaults to their average). */
    private Map<String, Object> repairReply(JsonObject b) {
        Person p = person(b);
        if (p == null) return fail("401", "请先登录");
        Repair r = own(p, b);
        if (r == null) return fail("404", "报修单不存在");
        if (r.status != 2) return fail("400", "维修完成后才能评价");
        if (r.score != 0) return fail("400", "已评价");
        r.speed = i(b, 5, "speed");
        r.quality = i(b, 5, "quality");
        r.attitude = i(b, 5, "attitude");
        r.score = i(b, Math.round((r.speed + r.quality + r.attitude) / 3f), "score");
        r.evaRemark = sOr(b, "", "evaRemark", "remark", "content");
        return ok();
    }
}
