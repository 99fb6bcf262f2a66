// Stand-in for the market's backend server (not available): accounts, shop settings, categories,
// messages (area A) and products, prices, orders, bills (area B).
package com.fentavio.market.server;

import com.fentavio.market.server.Store.*;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.fentavio.market.server.MarketServer.*;

class SellerApi {

    private final MarketServer m;
    private final Store st;

    SellerApi(MarketServer m) {
        this.m = m;
        this.st = m.st;
    }

    void routes() {
        m.route("v1/seller/login", this::login);
        m.route("v1/buyer/register", this::register);
        m.route("v1/phone/validate", this::phoneValidate);
        m.route("v1/getvalidator", this::getValidator);
        m.route("v1/buyer/findpwd", this::findPwd);
        m.route("v1/corps", this::corps);
        m.route("v1/card/exist", this::cardExist);
        m.route("v1/seller/validate", this::validate);
        m.route("v1/seller/info", this::sellerInfo);
        m.route("v1/buyer/info", this::sellerInfo);
        m.route("v1/seller/account", this::account);
        m.route("v1/seller/place", this::placeList);
        m.route("v1/seller/place/edit", this::placeEdit);
        m.route("v1/seller/shop/info", this::shopInfo);
        m.route("v1/seller/shop/edit", this::shopEdit);
        m.route("v1/buyer/category/all", this::categoryAll);
        m.route("v1/seller/category/my", this::categoryMy);
        m.route("v1/seller/category/edit", this::categoryEdit);
        m.route("v1/notice/list", this::noticeList);
        m.route("v1/msg/list", this::msgList);
        m.route("v1/msg/update", this::msgUpdate);
        m.route("v1/seller/card/list", this::settleCards);

        m.route("v1/seller/prdunit/list", b -> ok("list", units()));
        m.route("v1/seller/publish", this::publish);
        m.route("v1/seller/product/edit", this::productEdit);
        m.route("v1/buyer/getbyid", this::productList);
        m.route("v1/seller/product/delete", this::productDelete);
        m.route("v1/buyer/product/detail", this::productDetail);
        m.route("v1/seller/price/list", this::priceList);
        m.route("v1/seller/price/update", this::priceUpdate);
        m.route("v1/seller/code", this::orderCode);
        m.route("v1/seller/order/list", this::orderList);
        m.route("v1/seller/order/detail", this::orderDetail);
        m.route("v1/buyer/order/cancel", this::orderCancel);
        m.route("v1/seller/bill/list", this::billList);
        m.route("v1/seller/bill/month", this::billMonth);
        m.route("v1/seller/bill/detail", this::billDetail);
    }

    private Person person(JsonObject b) {
        return st.person(s(b, "personId", "sellerId"), s(b, "merchantId"));
    }

    // ---- account ----

    private Map<String, Object> login(JsonObject b) {
        String phone = s(b, "phone");
        Person p = phone == null ? null : st.byPhone(phone);
        if (p == null || !p.password.equals(s(b, "password"))) return fail("400", "账号或密码错误");
        String code = UUID.randomUUID().toString().replace("-", "");
        st.authCodes.put(code, p.personId);
        return ok("authCode", code, "personId", p.personId, "merchantId", p.merchantId,
                "isValidate", p.validated ? "1" : "0", "ifSetShop", st.shops.containsKey(p.merchantId) ? "1" : "0");
    }

    private Map<String, Object> register(JsonObject b) {
        String phone = s(b, "phone"), password = s(b, "password");
        if (empty(phone) || empty(password)) return fail("400", "请输入手机号和密码");
        if (st.byPhone(phone) != null) return fail("400", "该手机号已注册");
        if (!m.smsOk(phone, s(b, "code", "smsCode"))) return fail("400", "验证码错误");
        Person p = new Person();
        String n = st.next("");
        p.personId = "2000000" + n;
        p.merchantId = "1000000" + n;
        p.phone = phone;
        p.password = password;
        p.image = m.imageUrl("placeholder.png");
        st.persons.put(p.personId, p);
        String time = now();
        st.msg(p, "欢迎入驻", "您已注册成功，请完成实名认证并设置店铺。", time);
        for (FeeTemplate t : st.data.feeNotices) {
            Fee f = new Fee();
            f.id = st.next("F");
            f.merchantId = p.merchantId;
            f.orderType = t.orderType;
            f.companyId = t.companyId;
            f.date = t.date;
            f.amount = t.amount;
            st.fees.add(f);
            st.msg(p, "缴费通知", st.feeTypeName(t.orderType) + " " + money(t.amount) + "元待缴", time);
        }
        return ok("personId", p.personId, "merchantId", p.merchantId);
    }

    private Map<String, Object> phoneValidate(JsonObject b) {
        String phone = s(b, "phone");
        if (empty(phone)) return fail("400", "请输入手机号");
        return st.byPhone(phone) == null ? ok() : fail("400", "该手机号已注册");
    }

    private Map<String, Object> getValidator(JsonObject b) {
        String phone = s(b, "phone");
        if (empty(phone)) return fail("400", "请输入手机号");
        m.smsCode(phone, i(b, 0, "type"));
        return ok("respMsg", "短信发送成功");
    }

    private Map<String, Object> findPwd(JsonObject b) {
        String phone = s(b, "phone"), password = s(b, "password", "newPassword");
        Person p = phone == null ? null : st.byPhone(phone);
        if (p == null) return fail("404", "该手机号未注册");
        if (!m.smsOk(phone, s(b, "code", "smsCode"), 1)) return fail("400", "验证码错误");
        if (empty(password)) return fail("400", "请输入新密码");
        p.password = password;
        return ok();
    }

    private Map<String, Object> corps(JsonObject b) {
        List<Object> list = new ArrayList<>();
        for (Company c : st.data.companies) list.add(row("id", c.id, "name", c.name));
        return ok("company", list);
    }

    private Map<String, Object> cardExist(JsonObject b) {
        String cardNo = s(b, "cardNo", "bankCard", "bankNo");
        if ("1".equals(sOr(b, "1", "type"))) {
            for (BankCard c : st.data.bankCards) if (c.cardNo.equals(cardNo)) return ok();
            return fail("404", "银行卡不存在");
        }
        Card c = st.card(cardNo);
        return c != null && c.password.equals(s(b, "password", "cardPassword", "cardPwd")) ? ok() : fail("404", "卡号或密码错误");
    }

    private Map<String, Object> validate(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String bankNo = s(b, "bankNo", "bankCard"), cardNo = s(b, "cardNo", "mainCard");
        String name = s(b, "name", "realName"), idNo = s(b, "idNo", "idCard");
        Card c = st.card(cardNo);
        if (c == null || !c.password.equals(s(b, "cardPwd", "cardPassword", "password"))) return fail("400", "主卡号或卡密码错误");
        BankCard bank = null;
        for (BankCard k : st.data.bankCards) if (k.cardNo.equals(bankNo)) bank = k;
        if (bank == null) return fail("400", "银行卡不存在");
        if (!bank.name.equals(name) || !bank.idNo.equalsIgnoreCase(idNo)) return fail("400", "姓名、身份证号与银行卡开户信息不符");
        p.realName = name;
        p.idNo = idNo;
        p.cardNo = cardNo;
        p.bankNo = bankNo;
        p.validated = true;
        return ok("merchantId", p.merchantId, "personId", p.personId);
    }

    private Map<String, Object> sellerInfo(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String today = now().substring(0, 10);
        int withdrawn = 0, unpaid = 0;
        for (Withdrawal w : st.withdrawals) if (w.merchantId.equals(p.merchantId) && w.date.startsWith(today)) withdrawn++;
        for (Fee f : st.fees) if (f.merchantId.equals(p.merchantId) && f.status == 0) unpaid++;
        return ok("personId", p.personId, "merchantId", p.merchantId, "phone", p.phone, "email", p.email,
                "cardName", p.realName, "idNo", p.idNo, "cardNo", p.cardNo, "bankNo", p.bankNo,
                "remainder", String.valueOf(Math.max(0, WalletApi.WITHDRAWS_PER_DAY - withdrawn)),
                "feeCount", String.valueOf(unpaid), "image", p.image);
    }

    private Map<String, Object> account(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String password = s(b, "password"), phone = s(b, "phone"), email = s(b, "email");
        if (empty(password) && empty(phone) && empty(email)) return fail("400", "没有要修改的内容");
        if (!empty(phone)) {
            Person other = st.byPhone(phone);
            if (other != null && other != p) return fail("400", "该手机号已注册");
            if (!m.smsOk(phone, s(b, "code", "smsCode"), 0)) return fail("400", "验证码错误");
            p.phone = phone;
        }
        if (!empty(password)) p.password = password;
        if (!empty(email)) p.email = email;
        return ok();
    }

    private Map<String, Object> placeList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        int type = i(b, 0, "type");
        List<Object> list = new ArrayList<>();
        for (Place a : st.places) {
            if (a.merchantId.equals(p.merchantId) && a.type == type) {
                list.add(row("id", a.id, "address", a.address, "province", a.province, "city", a.city,
                        "district", a.district, "company_id", a.companyId));
            }
        }
        return ok("addrs", list);
    }

    /** A non-empty id deletes that address; otherwise a new one is added. */
    private Map<String, Object> placeEdit(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String id = s(b, "id");
        if (!empty(id)) {
            Place a = st.place(id);
            if (a == null || !a.merchantId.equals(p.merchantId)) return fail("404", "地址不存在");
            st.places.remove(a);
            return ok("id", id);
        }
        String address = s(b, "address");
        if (empty(address)) return fail("400", "请输入详细地址");
        Place a = new Place();
        a.id = st.next("A");
        a.merchantId = p.merchantId;
        a.address = address;
        a.province = sOr(b, "", "province");
        a.city = sOr(b, "", "city");
        a.district = sOr(b, "", "district");
        a.companyId = sOr(b, "", "companyId", "company_id");
        a.type = i(b, 0, "type");
        st.places.add(a);
        return ok("id", a.id);
    }

    private String addr(String id) {
        Place a = id == null ? null : st.place(id);
        return a == null ? null : a.address;
    }

    private Map<String, Object> shopInfo(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Shop sh = st.shops.get(p.merchantId);
        if (sh == null) return fail("403", "尚未设置店铺");
        return ok("shopId", sh.id, "shopName", sh.name, "phone", sh.phone, "category", sh.category,
                "shopAddrId", sh.shopAddrId, "sendAddrId", sh.sendAddrId, "shopAddr", addr(sh.shopAddrId),
                "sendAddr", addr(sh.sendAddrId), "image", sh.image == null ? "" : sh.image);
    }

    private Map<String, Object> shopEdit(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String name = s(b, "shopName");
        if (empty(name)) return fail("400", "请填写店铺名");
        Shop sh = st.shops.get(p.merchantId);
        if (sh == null) {
            sh = new Shop();
            sh.id = st.next("S");
            sh.merchantId = p.merchantId;
            st.shops.put(p.merchantId, sh);
        }
        sh.name = name;
        sh.phone = sOr(b, "", "phone");
        sh.category = sOr(b, "", "category");
        sh.shopAddrId = s(b, "shopAddrId");
        sh.sendAddrId = s(b, "sendAddrId");
        return ok("id", sh.id);
    }

    /** Level 1: the top categories of the company (all of them for a company without its own); level 2: children. */
    private Map<String, Object> categoryAll(JsonObject b) {
        String level = sOr(b, "1", "level"), companyId = sOr(b, "", "companyId");
        List<Object> list = new ArrayList<>(), all = new ArrayList<>();
        for (Category c : st.data.categories) {
            if ("2".equals(level)) {
                if (c.parentId.equals(s(b, "parentId", "id"))) list.add(row("id", c.id, "name", c.name));
            } else if (c.parentId.isEmpty()) {
                all.add(row("id", c.id, "name", c.name));
                if (c.companyId.equals(companyId)) list.add(row("id", c.id, "name", c.name));
            }
        }
        return ok("category", "2".equals(level) || !list.isEmpty() ? list : all);
    }

    private Map<String, Object> categoryMy(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String top = s(b, "categoryId", "id", "parentId");
        List<Object> list = new ArrayList<>();
        for (String id : p.saleCats) {
            for (Category c : st.data.categories) {
                if (c.id.equals(id) && (top == null || c.parentId.equals(top))) list.add(row("id", c.id, "name", c.name));
            }
        }
        return ok("category", list);
    }

    /** "add" sets the merchant's chosen categories to the ids sent; "del" removes them. */
    private Map<String, Object> categoryEdit(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<String> ids = new ArrayList<>();
        for (String id : sOr(b, "", "category", "categoryId", "ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (st.categoryName(id.trim()).isEmpty()) return fail("404", "类目不存在: " + id.trim());
            ids.add(id.trim());
        }
        if ("del".equals(sOr(b, "add", "type", "op"))) {
            p.saleCats.removeAll(ids);
        } else {
            p.saleCats.clear();
            p.saleCats.addAll(ids);
        }
        return ok();
    }

    private Map<String, Object> noticeList(JsonObject b) {
        String personId = sOr(b, "", "personId"), companyId = sOr(b, "", "companyId");
        List<Notice> found = new ArrayList<>();
        for (Notice n : st.data.notices) if (companyId.isEmpty() || n.companyId.equals(companyId)) found.add(n);
        found.sort((x, y) -> y.createTime.compareTo(x.createTime));
        List<Object> list = new ArrayList<>();
        for (Notice n : page(found, pageNo(b), pageSize(b))) {
            int readers = 0;
            for (String r : st.read) if (r.endsWith("|" + n.noticeId)) readers++;
            list.add(row("noticeId", n.noticeId, "title", n.title, "remark", n.remark,
                    "content", m.base + "app-market-api/files/notice/" + n.noticeId + ".htm",
                    "createBy", n.createBy, "createImg", m.imageUrl(n.createImg), "image", m.imageUrl(n.image),
                    "createTime", n.createTime, "readCount", readers, "isRead", st.read.contains(personId + "|" + n.noticeId) ? 1 : 0));
        }
        return ok("notice", list);
    }

    private Map<String, Object> msgList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Msg> found = new ArrayList<>();
        for (Msg g : st.msgs) if (g.personId.equals(p.personId)) found.add(0, g);
        List<Object> list = new ArrayList<>();
        for (Msg g : page(found, pageNo(b), pageSize(b))) {
            list.add(row("noticeId", g.noticeId, "title", g.title, "remark", g.remark, "createTime", g.createTime,
                    "createImg", null, "isRead", st.read.contains(p.personId + "|" + g.noticeId) ? 1 : 0));
        }
        return ok("notice", list);
    }

    private Map<String, Object> msgUpdate(JsonObject b) {
        String noticeId = s(b, "noticeId", "id"), personId = s(b, "personId");
        if (empty(noticeId) || empty(personId)) return fail("400", "缺少消息编号");
        st.read.add(personId + "|" + noticeId);
        return ok();
    }

    /** Settlement cards: the main card and bank card given at real-name verification. */
    private Map<String, Object> settleCards(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Object> list = new ArrayList<>();
        if (p.validated) {
            list.add(row("cardNo", p.cardNo, "type", "主卡"));
            list.add(row("cardNo", p.bankNo, "type", "银行卡"));
        }
        return ok("card", list);
    }

    // ---- products ----

    private List<Object> units() {
        List<Object> list = new ArrayList<>();
        for (Unit u : st.data.packUnits) list.add(row("no", u.no, "name", u.name));
        return list;
    }

    private Product own(Person p, JsonObject b) {
        Product pr = st.product(sOr(b, "", "pId"));
        return pr != null && pr.merchantId.equals(p.merchantId) ? pr : null;
    }

    private String shopName(String merchantId) {
        Shop sh = st.shops.get(merchantId);
        return sh == null ? "" : sh.name;
    }

    /** "add" makes a product, "update" changes the seller's product pId. */
    private Map<String, Object> publish(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String name = s(b, "pName", "name");
        double price = d(b, 0, "price");
        if (empty(name)) return fail("400", "请输入商品名称");
        if (price <= 0) return fail("400", "请输入正确的价格");
        Product pr;
        if ("update".equals(s(b, "op"))) {
            pr = own(p, b);
            if (pr == null) return fail("404", "商品不存在");
        } else {
            pr = new Product();
            pr.pId = st.next("P");
            pr.merchantId = p.merchantId;
            pr.time = now();
            st.products.add(pr);
        }
        pr.name = name;
        pr.price = price;
        pr.weight = d(b, 500, "weight");
        pr.categoryId = s(b, "categoryId", "category");
        pr.packagesId = s(b, "packagesId", "packages");
        pr.sourceAddrId = s(b, "sourceAddrId", "sourceAddr");
        pr.produceAddrId = s(b, "produceAddrId", "produceAddr");
        pr.wunitId = sOr(b, "100002", "wunitId");
        return ok("id", pr.pId);
    }

    private Map<String, Object> productEdit(JsonObject b) {
        Product pr = st.product(sOr(b, "", "pId"));
        if (pr == null) return fail("404", "商品不存在");
        Person owner = st.person(null, pr.merchantId);
        return ok("pId", pr.pId, "personId", owner.personId, "merchantId", pr.merchantId, "pName", pr.name,
                "category", st.categoryName(pr.categoryId == null ? "" : pr.categoryId), "categoryId", pr.categoryId,
                "packages", pr.packagesId == null ? null : st.unitName(st.data.packUnits, pr.packagesId), "packagesId", pr.packagesId,
                "price", pr.price, "weight", num(pr.weight), "sourceAddr", addr(pr.sourceAddrId), "sourceAddrId", pr.sourceAddrId,
                "produceAddr", addr(pr.produceAddrId), "produceAddrId", pr.produceAddrId, "wunit", "克", "wunitId", pr.wunitId,
                "image", pr.image, "ver", 0);
    }

    private Map<String, Object> productList(JsonObject b) {
        String merchantId = sOr(b, "", "merchantId");
        List<Product> found = new ArrayList<>();
        for (Product pr : st.products) if (pr.merchantId.equals(merchantId)) found.add(0, pr);
        Shop sh = st.shops.get(merchantId);
        List<Object> list = new ArrayList<>();
        for (Product pr : page(found, pageNo(b), pageSize(b))) {
            list.add(row("pId", pr.pId, "merchantId", pr.merchantId, "image", pr.image, "shopName", shopName(merchantId),
                    "pName", pr.name, "soldAmount", pr.sold, "price", pr.price, "weight", pr.weight, "wunit", "克",
                    "shopPhone", sh == null ? "" : sh.phone, "shopCategory", sh == null ? "" : sh.category,
                    "shopAddr", sh == null ? null : addr(sh.shopAddrId), "number", found.size()));
        }
        return ok("product", list);
    }

    private Map<String, Object> productDelete(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Product pr = own(p, b);
        if (pr == null) return fail("404", "商品不存在");
        st.products.remove(pr);
        return ok();
    }

    private Map<String, Object> productDetail(JsonObject b) {
        Product pr = st.product(sOr(b, "", "pId"));
        if (pr == null) return fail("404", "商品不存在");
        Shop sh = st.shops.get(pr.merchantId);
        return ok("pId", pr.pId, "merchantId", pr.merchantId, "shopId", sh == null ? null : sh.id,
                "shopName", shopName(pr.merchantId), "image", pr.image, "pName", pr.name, "price", num(pr.price),
                "weight", num(pr.weight), "wunit", "克", "soldAmount", String.valueOf(pr.sold), "time", pr.time,
                "category", st.categoryName(pr.categoryId == null ? "" : pr.categoryId),
                "packages", pr.packagesId == null ? null : st.unitName(st.data.packUnits, pr.packagesId),
                "sourceAddr", addr(pr.sourceAddrId), "produceAddr", addr(pr.produceAddrId), "isHave", 1, "ver", 0);
    }

    /** The seller's products with the market's lowest price for the same category (or name). */
    private Map<String, Object> priceList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Product> found = new ArrayList<>();
        for (Product pr : st.products) if (pr.merchantId.equals(p.merchantId)) found.add(0, pr);
        List<Object> list = new ArrayList<>();
        for (Product pr : page(found, pageNo(b), pageSize(b))) {
            Product min = pr;
            for (Product o : st.products) {
                boolean same = pr.categoryId != null ? pr.categoryId.equals(o.categoryId) : pr.name.equals(o.name);
                if (same && o.price < min.price) min = o;
            }
            list.add(row("pId", pr.pId, "merchantId", pr.merchantId, "pName", pr.name, "soldAmount", pr.sold,
                    "price", pr.price, "weight", pr.weight, "wunit", "克", "image", pr.image, "minId", min.pId,
                    "minPrice", num(min.price), "minName", min.name, "minSoldAmount", String.valueOf(min.sold),
                    "minWeight", num(min.weight), "minWunit", "克", "minShopName", shopName(min.merchantId)));
        }
        return ok("product", list, "total", found.size(), "ver", 0);
    }

    private Map<String, Object> priceUpdate(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Product pr = own(p, b);
        if (pr == null) return fail("404", "商品不存在");
        double price = d(b, 0, "price");
        if (price <= 0) return fail("400", "请输入正确的价格");
        pr.price = price;
        return ok();
    }

    // ---- orders and bills ----

    /** A payment QR for a product: a new order awaiting payment (40), or the same open one again. */
    private Map<String, Object> orderCode(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Product pr = own(p, b);
        if (pr == null) return fail("404", "商品不存在");
        int quantity = i(b, 1, "total");
        double realPay = d(b, 0, "realPay");
        if (quantity < 1 || realPay <= 0) return fail("400", "请输入正确的数量和金额");
        String unit = s(b, "unit");
        String wunit = unit == null ? "500g" : st.unitName(st.data.weightUnits, unit);
        for (Order o : st.orders) {
            if (o.merchantId.equals(p.merchantId) && o.status == 40 && o.pId.equals(pr.pId)
                    && o.quantity == quantity && o.realPay == realPay && o.wunit.equals(wunit)) return ok("id", o.id);
        }
        Order o = new Order();
        o.id = st.next("O");
        o.merchantId = p.merchantId;
        o.personId = p.personId;
        o.pId = pr.pId;
        o.pName = pr.name;
        o.image = pr.image;
        o.weight = pr.weight;
        o.wunit = wunit;
        o.quantity = quantity;
        o.price = d(b, pr.price, "price");
        o.amount = d(b, realPay, "amount");
        o.realPay = realPay;
        o.subPay = d(b, 0, "subtract");
        o.realPrice = d(b, 0, "realPrice");
        o.time = now();
        o.status = 40;
        st.orders.add(o);
        return ok("id", o.id);
    }

    private Map<String, Object> orderList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        int status = i(b, 0, "orderStatus", "status");
        List<Order> found = new ArrayList<>();
        for (Order o : st.orders) if (o.merchantId.equals(p.merchantId) && (status == 0 || o.status == status)) found.add(0, o);
        List<Object> list = new ArrayList<>();
        for (Order o : page(found, pageNo(b), pageSize(b))) {
            list.add(row("orderId", o.id, "merchantId", o.merchantId, "orderStatus", o.status, "orderType", o.orderType,
                    "pId", o.pId, "pName", o.pName, "price", o.price, "amount", o.amount, "quantity", o.quantity,
                    "time", o.time, "weight", (int) Math.round(o.weight), "wunit", o.wunit, "image", o.image,
                    "phone", o.buyerPhone == null ? "" : o.buyerPhone));
        }
        return ok("order", list);
    }

    /** No orderId (the QR pages send none): the seller's latest order. */
    private Map<String, Object> orderDetail(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        String id = s(b, "orderId");
        Order o = null;
        for (Order x : st.orders) {
            if (x.merchantId.equals(p.merchantId) && (empty(id) || x.id.equals(id))) o = x;
        }
        if (o == null) return fail("404", "订单不存在");
        return ok("orderId", o.id, "orderStatus", o.status, "orderType", o.orderType, "buyerName", o.buyerName,
                "buyerPhone", o.buyerPhone, "merchantName", shopName(o.merchantId), "pName", o.pName, "price", o.price,
                "amount", o.amount, "weight", o.weight, "wunit", o.wunit, "quantity", String.valueOf(o.quantity),
                "subPay", o.subPay, "realPay", o.realPay, "realPrice", o.realPrice, "time", o.time,
                "finishTime", o.finishTime, "payNo", o.payNo, "image", o.image);
    }

    private Map<String, Object> orderCancel(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Order o = st.order(sOr(b, "", "orderId"));
        if (o == null || !o.merchantId.equals(p.merchantId)) return fail("404", "订单不存在");
        if (o.status != 40) return fail("400", "只有待付款的订单可以关闭");
        o.status = 60;
        return ok();
    }

    static void pay(Store st, Order o, String buyerName, String buyerPhone, String time) {
        o.status = 10;
        o.finishTime = time;
        o.payNo = "PAY" + o.id;
        o.buyerName = buyerName;
        o.buyerPhone = buyerPhone;
        Person seller = st.person(o.personId, o.merchantId);
        seller.account += o.realPay;
        Product pr = st.product(o.pId);
        if (pr != null) pr.sold += o.quantity;
        st.msg(seller, "订单已付款", o.pName + " 实收" + money(o.realPay) + "元", time);
    }

    private List<Order> bills(Person p, String month) {
        List<Order> found = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.merchantId.equals(p.merchantId) && o.status == 10
                    && (o.finishTime.substring(0, 4) + o.finishTime.substring(5, 7)).equals(month)) found.add(0, o);
        }
        return found;
    }

    private static String month(JsonObject b) {
        String v = s(b, "month");
        return empty(v) ? new SimpleDateFormat("yyyyMM").format(new Date()) : v.trim();
    }

    private Map<String, Object> billList(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        List<Object> list = new ArrayList<>();
        for (Order o : page(bills(p, month(b)), pageNo(b), pageSize(b))) {
            list.add(row("orderId", o.id, "status", "10", "date", o.finishTime, "amount", o.realPay, "pName", o.pName, "image", o.image));
        }
        return ok("order", list);
    }

    private Map<String, Object> billMonth(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        double sum = 0;
        for (Order o : bills(p, month(b))) sum += o.realPay;
        return ok("sum", Math.round(sum * 100) / 100.0, "cadNo", p.cardNo == null ? "" : p.cardNo, "month", month(b));
    }

    private Map<String, Object> billDetail(JsonObject b) {
        Person p = person(b);
        if (p == null) return noUser();
        Order o = st.order(sOr(b, "", "orderId"));
        if (o == null || !o.merchantId.equals(p.merchantId) || o.status != 10) return fail("404", "账单不存在");
        return ok("orderId", o.id, "image", o.image, "payType", "扫码支付", "pName", o.pName, "time", o.finishTime,
                "payNo", o.payNo, "buyerPhone", o.buyerPhone, "amount", o.realPay);
    }
}
