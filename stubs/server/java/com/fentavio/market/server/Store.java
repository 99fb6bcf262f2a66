// Stand-in for the market's backend server (not available): the in-memory state it answers from,
// seeded from market-data.json (what only the market's staff would enter).
package com.fentavio.market.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    // ---- staff data (market-data.json) ----
    static class Data {
        int ver;
        List<Company> companies = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Unit> packUnits = new ArrayList<>();
        List<Unit> weightUnits = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Price> marketPrices = new ArrayList<>();
        List<RepairType> repairTypes = new ArrayList<>();
        List<Repairer> repairers = new ArrayList<>();
        List<Unit> feeTypes = new ArrayList<>();
        List<FeeTemplate> feeNotices = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
        List<BankCard> bankCards = new ArrayList<>();
    }
    static class Company { String id, name; }
    static class Category { String id, name, parentId = "", companyId = ""; }
    static class Unit { String no, id, name; }
    static class News { String id, title, content, srcFrom, createTime, image; int readCount; }
    static class Notice { String noticeId, companyId = "", title, remark, content, createBy, createImg, image, createTime; }
    static class Price { String id, categoryId, proname, place, unitno; double lowerPrice, highestPrice; int priceStatus; }
    static class RepairType { String typeId, typeName, parentId = "", companyId = ""; }
    static class Repairer { String repairname, repairtel; }
    static class FeeTemplate { String orderType, companyId, date; double amount; }
    static class Card { String cardNo, password, cardType; double balance, subsidyBalance; List<Txn> txns = new ArrayList<>(); String boundTo; }
    static class BankCard { String cardNo, name, idNo; }

    // ---- state made by the app ----
    static class Person {
        String personId, merchantId, phone, password, email = "", realName, idNo, cardNo, bankNo, image;
        boolean validated;
        double account;                                   // rhcAccount: paid orders less withdrawals
        List<String> saleCats = new ArrayList<>();        // chosen level-2 category ids
    }
    static class Shop { String id, merchantId, name, phone, category, shopAddrId, sendAddrId, image; }
    static class Place { String id, merchantId, address, province, city, district, companyId; int type; }
    static class Product {
        String pId, merchantId, categoryId, name, packagesId, sourceAddrId, produceAddrId, wunitId, image, time;
        double price, weight;
        int sold;
    }
    static class Order {
        String id, merchantId, personId, pId, pName, wunit, image, time, finishTime, payNo, buyerName, buyerPhone;
        String orderType = "0";
        int status, quantity;
        double price, amount, realPay, subPay, realPrice, weight;
    }
    static class Withdrawal { String id, merchantId, cardNo, date, status; double amount; }
    static class Fee { String id, merchantId, orderType, companyId, date; double amount, payAmount; int status; }
    static class Txn { String id, txnType, txnTime; double amt; int status; }
    static class Financing { String id, personId, corpName, personName, phone, createTime, updateTime, remark; int amount, status; }
    static class Repair {
        String id, personId, merchantId, address, companyId, content, contactName, telephone, typeId, time = "", timePoint = "", createTime;
        String evaRemark = "";
        List<String> images = new ArrayList<>();
        List<Repairer> repairers = new ArrayList<>();
        List<Map<String, Object>> track = new ArrayList<>();
        int status, rechargeStatus, score, speed, quality, attitude;
        double payMoney;
    }
    static class Comment { String replyId, articleId, parentId, personId, userPhone, content; long time; }
    static class Msg { String noticeId, personId, title, remark, createTime; }

    final Data data;
    final Map<String, Person> persons = new LinkedHashMap<>();        // by personId
    final Map<String, String> authCodes = new HashMap<>();            // authCode -> personId
    final Map<String, String> smsCodes = new HashMap<>();             // phone|type -> code
    final Map<String, String> lastSms = new HashMap<>();              // phone -> code
    final Map<String, Shop> shops = new LinkedHashMap<>();            // by merchantId
    final List<Place> places = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Fee> fees = new ArrayList<>();
    final List<Financing> financings = new ArrayList<>();
    final List<Repair> repairs = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final Set<String> read = new HashSet<>();                        // personId|noticeId
    final Map<String, String> images = new HashMap<>();              // image id -> stored file name
    private long seq = 1000;

    Store(String path) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    /** The person a request is about: by personId, else by merchantId (some beans swap them). */
    Person person(String personId, String merchantId) {
        Person p = personId == null ? null : persons.get(personId);
        if (p == null && merchantId != null) {
            for (Person q : persons.values()) if (merchantId.equals(q.merchantId)) return q;
        }
        return p;
    }

    Person byPhone(String phone) {
        for (Person p : persons.values()) if (p.phone.equals(phone)) return p;
        return null;
    }

    Card card(String cardNo) {
        for (Card c : data.cards) if (c.cardNo.equals(cardNo)) return c;
        return null;
    }

    Place place(String id) {
        for (Place p : places) if (p.id.equals(id)) return p;
        return null;
    }

    Product product(String pId) {
        for (Product p : products) if (p.pId.equals(pId)) return p;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    Repair repair(String id) {
        for (Repair r : repairs) if (r.id.equals(id)) return r;
        return null;
    }

    String companyName(String id) {
        for (Company c : data.companies) if (c.id.equals(id)) return c.name;
        return "";
    }

    String categoryName(String id) {
        for (Category c : data.categories) if (c.id.equals(id)) return c.name;
        return "";
    }

    String unitName(List<Unit> units, String no) {
        for (Unit u : units) if (u.no.equals(no)) return u.name;
        return no;
    }

    String repairTypeName(String id) {
        for (RepairType t : data.repairTypes) if (t.typeId.equals(id)) return t.typeName;
        return "";
    }

    String feeTypeName(String id) {
        for (Unit u : data.feeTypes) if (u.id.equals(id)) return u.name;
        return "";
    }

    void msg(Person p, String title, String remark, String time) {
        Msg m = new Msg();
        m.noticeId = next("M");
        m.personId = p.personId;
        m.title = title;
        m.remark = remark;
        m.createTime = time;
        msgs.add(m);
    }
}
