// Stand-in for the market's backend server (not available): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the app's app-market-api calls from in-memory state. Staff data
// comes from the file named by -Dmarket.data (default stubs/server/market-data.json); the two repairs
// web pages that release 1 loads (MyText04/) from the folder web/ beside it.
package com.fentavio.market.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class MarketServer {

    interface Api {
        Map<String, Object> call(JsonObject b);
    }

    static final String API = "/app-market-api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store st;
    final String base;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Path imgDir;
    private final Path webDir;                            // the repairs web pages (MyText04/)
    private final Random random = new Random();
    private final Set<String> failing = ConcurrentHashMap.newKeySet(); // paths whose next call is lost
    private byte[] placeholder;

    private MarketServer(int port) throws IOException {
        String data = System.getProperty("market.data", "stubs/server/market-data.json");
        st = new Store(data);
        webDir = Paths.get(data).toAbsolutePath().resolveSibling("web");
        imgDir = Files.createTempDirectory("market-img");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new SellerApi(this).routes();
        new WalletApi(this).routes();
        new NewsRepairApi(this).routes();
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static MarketServer start(int port) throws IOException {
        MarketServer m = new MarketServer(port);
        m.http.start();
        System.out.println("Market server at " + m.base);
        return m;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    // ---- helpers for tests: what only staff or outside services would do ----

    /** The last SMS code "sent" to this phone (any type), or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) {
            return st.lastSms.get(phone);
        }
    }

    /** Staff moves a repair order on: 1 accepted (a repairer is assigned), 2 finished, 3 closed, 4 cancelled. */
    public void setRepairStatus(String repairId, int status) {
        synchronized (st) {
            NewsRepairApi.setStatus(st, st.repair(repairId), status, now());
        }
    }

    /** Staff sets a repair's fee and its payment state (0 unpaid, 1 paid, 2 none). */
    public void setRepairFee(String repairId, double payMoney, int rechargeStatus) {
        synchronized (st) {
            Store.Repair r = st.repair(repairId);
            r.payMoney = payMoney;
            r.rechargeStatus = rechargeStatus;
        }
    }

    /** A buyer pays an order (status 10): it turns into a bill and credits the seller's account. */
    public void payOrder(String orderId, String buyerName, String buyerPhone) {
        synchronized (st) {
            SellerApi.pay(st, st.order(orderId), buyerName, buyerPhone, now());
        }
    }

    /** Any other order status change by the buyer side (20 returned, 30 held, 50 paying, 60 closed). */
    public void setOrderStatus(String orderId, int status) {
        synchronized (st) {
            st.order(orderId).status = status;
        }
    }

    /** The bank settles a withdrawal: 10 arrived, 60 returned (the amount goes back to the account). */
    public void setWithdrawalStatus(String orderId, String status) {
        synchronized (st) {
            for (Store.Withdrawal w : st.withdrawals) {
                if (w.id.equals(orderId)) {
                    if ("60".equals(status) && !"60".equals(w.status)) st.person(null, w.merchantId).account += w.amount;
                    w.status = status;
                }
            }
        }
    }

    /** Staff handles a financing application (status 1 = handled) with a remark. */
    public void setFinancingStatus(String id, int status, String remark) {
        synchronized (st) {
            for (Store.Financing f : st.financings) {
                if (f.id.equals(id)) {
                    f.status = status;
                    f.remark = remark;
                    f.updateTime = now();
                }
            }
        }
    }

    /** The payment service reports the card's pending recharges as paid (true) or failed (false). */
    public void completeRecharges(String cardNo, boolean paid) {
        synchronized (st) {
            WalletApi.complete(st.card(cardNo), paid);
        }
    }

    /** Staff publishes a new app version (the number the update check compares). */
    public void setAppVersion(int ver) {
        synchronized (st) {
            st.data.ver = ver;
        }
    }

    /** The network loses the next call to this path: the app gets an HTTP error, not an answer. */
    public void failNext(String path) {
        failing.add(path);
    }

    /** The personId registered for a phone, or null. */
    public String personIdOf(String phone) {
        synchronized (st) {
            Store.Person p = st.byPhone(phone);
            return p == null ? null : p.personId;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/MyText04/index.html") || path.equals("/MyText04/repairs_list.html")) {
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(webDir.resolve(path.substring(1))));
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = path.substring(API.length());
            if (p.startsWith("files/")) {
                files(ex, p.substring(6));
            } else if (p.equals("v1/app/version")) {
                json(ex, ok("ver", st.data.ver, "url", base + "app-market-api/files/seller.apk"));
            } else if (p.equals("v1/buyer/upload")) {
                Map<String, Object> res;
                synchronized (st) {
                    res = upload(ex);
                }
                json(ex, res);
            } else {
                Api api = routes.get(p);
                if (api == null) {
                    json(ex, 404, fail("404", "接口不存在"));
                    return;
                }
                if (failing.remove(p)) {
                    send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonElement e = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                Map<String, Object> res;
                if (!e.isJsonObject()) {
                    res = fail("400", "请求格式错误");
                } else {
                    JsonObject b = e.getAsJsonObject();
                    synchronized (st) {
                        res = authOk(s(b, "authCode")) ? api.call(b) : fail("401", "登录已失效，请重新登录");
                    }
                }
                json(ex, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, fail("500", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    /** An empty authCode is allowed (calls made before login send ""); an unknown one is not. */
    private boolean authOk(String authCode) {
        return authCode == null || authCode.isEmpty() || st.authCodes.containsKey(authCode);
    }

    private void files(HttpExchange ex, String name) throws IOException {
        if (name.equals("contract.htm")) {
            send(ex, 200, "text/html; charset=utf-8", CONTRACT.getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("notice/") && name.endsWith(".htm")) {
            String id = name.substring(7, name.length() - 4);
            for (Store.Notice n : st.data.notices) {
                if (n.noticeId.equals(id)) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + n.title + "</title></head><body><h3>"
                            + n.title + "</h3>" + n.content + "</body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("img/")) {
            String file = name.substring(4);
            if (file.equals("placeholder.png")) {
                send(ex, 200, "image/png", placeholder());
            } else if (!file.contains("/") && !file.contains("..") && Files.exists(imgDir.resolve(file))) {
                send(ex, 200, file.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(imgDir.resolve(file)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small grey-green square for rows the staff entered with an image. */
    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x8FBC8F));
            g.fillRect(0, 0, 48, 48);
            g.setColor(new Color(0x2E8B57));
            g.fillRect(12, 12, 24, 24);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    /** multipart/form-data: authCode, terminalId, owner_id, owner_code and the file part "file". */
    private Map<String, Object> upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) return fail("400", "需要multipart/form-data");
        String boundary = type.substring(bi + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        parseMultipart(readAll(ex.getRequestBody()), boundary, fields, files, fileNames);
        if (!authOk(fields.get("authCode"))) return fail("401", "登录已失效，请重新登录");
        byte[] bytes = files.get("file");
        if (bytes == null || bytes.length == 0) return fail("400", "没有收到图片");
        String owner = fields.get("owner_id"), code = fields.get("owner_code");
        String fn = fileNames.get("file");
        String ext = fn != null && fn.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String id = st.next("I");
        String url = imageUrl(id + ext);
        if ("prd".equals(code) && st.product(owner) != null) {
            st.product(owner).image = url;
        } else if ("shop".equals(code) && shopById(owner) != null) {
            shopById(owner).image = url;
        } else if ("user".equals(code) && st.persons.get(owner) != null) {
            st.persons.get(owner).image = url;
        } else if ("repair".equals(code) && st.repair(owner) != null) {
            st.repair(owner).images.add(url);
        } else {
            return fail("404", "图片所属对象不存在");
        }
        Files.write(imgDir.resolve(id + ext), bytes);
        st.images.put(id, id + ext);
        return ok("id", id);
    }

    private Store.Shop shopById(String id) {
        for (Store.Shop s : st.shops.values()) if (s.id.equals(id)) return s;
        return null;
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                               Map<String, byte[]> files, Map<String, String> fileNames) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += 2;                                                    // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) return;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int end = indexOf(body, delim, headEnd + 4);
            if (end < 0) return;
            byte[] part = new byte[end - headEnd - 4];
            System.arraycopy(body, headEnd + 4, part, 0, part.length);
            String name = param(head, "name"), fileName = param(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, part);
                    fileNames.put(name, fileName);
                } else {
                    fields.put(name, new String(part, StandardCharsets.UTF_8));
                }
            }
            pos = end + delim.length;
        }
    }

    private static String param(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String item : line.split(";")) {
                String t = item.trim();
                if (t.startsWith(key + "=")) {
                    String v = t.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void json(HttpExchange ex, Map<String, Object> res) throws IOException {
        json(ex, 200, res);
    }

    /** JSON with every non-ASCII character escaped as \\uXXXX (the upload client reads raw bytes). */
    private void json(HttpExchange ex, int status, Map<String, Object> res) throws IOException {
        String text = GSON.toJson(res);
        StringBuilder sb = new StringBuilder(text.length() + 64);
        for (char c : text.toCharArray()) {
            if (c < 128) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        send(ex, status, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- shared helpers for the handlers ----

    /** A request value as text; absent, JSON null and the text "null" (a null bean field) give null. */
    static String s(JsonObject b, String... keys) {
        for (String k : keys) {
            JsonElement e = b.get(k);
            if (e != null && !e.isJsonNull()) {
                String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                return "null".equals(v) ? null : v;
            }
        }
        return null;
    }

    static String sOr(JsonObject b, String def, String... keys) {
        String v = s(b, keys);
        return v == null ? def : v;
    }

    static double d(JsonObject b, double def, String... keys) {
        String v = s(b, keys);
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int i(JsonObject b, int def, String... keys) {
        return (int) Math.round(d(b, def, keys));
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = row("respCode", "200", "respMsg", "成功");
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static Map<String, Object> fail(String code, String msg) {
        return row("respCode", code, "respMsg", msg);
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static Map<String, Object> noUser() {
        return fail("404", "用户不存在");
    }

    /** One page (1-based) of a list; past the end gives []. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pageNo(JsonObject b) {
        return i(b, 1, "page", "pageIndex", "pageNo");
    }

    static int pageSize(JsonObject b) {
        return i(b, 10, "size", "pageSize", "rows");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 2 decimals for balances shown as text. */
    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A number as short text: 12.5 → "12.5", 12.0 → "12". */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The URL of an image file name from the data file or an upload; null stays null. */
    String imageUrl(String name) {
        if (empty(name)) return null;
        return name.startsWith("http") ? name : base + "app-market-api/files/img/" + name;
    }

    String smsCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        st.smsCodes.put(phone + "|" + type, code);
        st.lastSms.put(phone, code);
        System.out.println("[SMS] to " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Whether code is the one last sent to phone under one of these types (none given: any type). */
    boolean smsOk(String phone, String code, int... types) {
        if (empty(phone) || empty(code)) return false;
        if (types.length == 0) return code.equals(st.lastSms.get(phone));
        for (int t : types) if (code.equals(st.smsCodes.get(phone + "|" + t))) return true;
        return false;
    }

    private static final String CONTRACT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>商户入驻协议</title></head>"
            + "<body><h3>商户入驻协议</h3>"
            + "<p>一、商户应如实填写手机号码、身份信息和银行卡信息，并完成实名认证。</p>"
            + "<p>二、商户发布的商品信息应真实、合法，价格以市场公示为准。</p>"
            + "<p>三、市场管理方按公示标准收取各项费用，商户应按时缴纳。</p>"
            + "<p>四、账户资金提现至商户绑定的银行卡，每日提现次数以平台规定为准。</p>"
            + "<p>五、本协议自商户注册之日起生效。</p></body></html>";
}
