/*
 * Stands in for the app's server (the honey-vem-member API behind base/HoneyUrl), which can't be had.
 * A small HTTP server on the JDK's com.sun.net.httpserver: it checks the request sign the way
 * utils/ParamSignUtils makes it, answers the {"status","detail","data"} envelope that
 * base/HoneyCallBack reads, keeps its state in memory (seeded from the JSON files beside this one)
 * and serves the placeholder images, uploads and plain pages that its answers name.
 * Tests: HoneyServer.start(port) / stop(). Stand-alone: main(port).
 */
package honeyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class HoneyServer {
    static final String PREFIX = "/honey-vem-member/";
    /** The constants utils/ParamSignUtils signs with. */
    static final String APP_ID = "YOUR_APP_ID", APP_SECRET = "YOUR_APP_SECRET";
    /** Host of base/HoneyUrl.BASE_URL; the URLs this server hands out point back at it. */
    static final String BASE = "http://" + System.getProperty("honeyserver.host", "member.honey-shop.example") + "/honey-vem-member";

    interface Handler { Object run(Req r); }
    record Route(boolean member, Handler h) {}
    record Part(String filename, String type, byte[] data) {}

    /** A refused request: status "0" or a business code, a reason a user can read, and optional data. */
    static class Fail extends RuntimeException {
        final String status; final Object data;
        Fail(String status, String detail, Object data) { super(detail); this.status = status; this.data = data; }
    }
    static Fail fail(String detail) { return new Fail("0", detail, null); }

    final Map<String, Route> routes = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    HttpServer http;
    JSONObject db;
    final Map<String, String> tokens = new HashMap<>();          // sso_token -> member id
    final Map<String, String[]> sms = new HashMap<>();           // mobile|type -> {code, millis}
    final Map<String, Part> uploads = new HashMap<>();
    long seq = 10000;

    HoneyServer() {
        reset();
        Accounts.register(this);
        Shop.register(this);
        Info.register(this);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts a server on the port (0 = any free port) and returns it; port() tells which. */
    public static HoneyServer start(int port) throws IOException {
        HoneyServer s = new HoneyServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        HoneyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("honey server stand-in on 127.0.0.1:" + s.port() + " (use it as the http proxy for "
                + BASE + "); seeded member 13800138000, password 123456, pay password 123456");
    }

    // ---------------------------------------------------------------- what tests may read or reset

    /** The last SMS code sent to the phone for the type (LOGIN, REGISTER, FG_PWD, ...), or null. */
    public synchronized String smsCode(String mobile, String type) {
        String[] c = sms.get(mobile + "|" + type);
        return c == null ? null : c[0];
    }

    /** Signs the member with this phone in, as member/login does, and returns the login result JSON. */
    public synchronized String loginResult(String mobile) {
        JSONObject m = find(list("members"), x -> mobile.equals(x.getString("mobile")));
        if (m == null) throw fail("该手机号未注册");
        return JSON.toJSONString(Accounts.session(this, m));
    }

    /** A field of the member with this phone as text ("nickname", "payPwd", "auth", ...), or null. */
    public synchronized String memberField(String mobile, String key) {
        JSONObject m = find(list("members"), x -> mobile.equals(x.getString("mobile")));
        return m == null ? null : m.getString(key);
    }

    /** Drops all state and loads the seed files again. */
    public synchronized void reset() {
        db = new JSONObject();
        for (String f : new String[]{"seed-content.json", "seed-goods.json", "seed-members.json"})
            db.putAll(JSON.parseObject(seed(f).replace("\"@/", "\"" + BASE + "/")));
        tokens.clear(); sms.clear(); uploads.clear(); seq = 10000;
    }

    /** A copy of one list of the state (members, carts, orders, cards, ...), for tests to check. */
    public synchronized JSONArray state(String key) {
        return JSON.parseArray(JSON.toJSONString(list(key), SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Whether the sso_token names a signed-in member. */
    public synchronized boolean signedIn(String token) { return tokens.containsKey(token); }

    /** Publishes an app version, as the operators do: later version/query answers offer it. */
    public synchronized void release(String appVersion, String minVersion) {
        db.getJSONObject("version").fluentPut("appVersion", appVersion).put("minVersion", minVersion);
    }

    /** Places an order of one goods line for the member at the machine as order/create does, and marks it paid
     *  (by WeChat, as the pay notice would) when paid; returns the order id. Tests seed orders with it. */
    public synchronized String placeOrder(String mobile, String sn, String skuId, int count, boolean paid) {
        JSONObject m = find(list("members"), x -> mobile.equals(x.getString("mobile")));
        JSONObject o = Shop.place(this, m, sn, List.of(Shop.Line.single(this, skuId, count, "")), List.of(), null, 0, "WX_APP", "normal");
        if (paid) Shop.paid(this, o, "WX_APP");
        return o.getString("id");
    }

    static String seed(String name) {
        try (InputStream in = HoneyServer.class.getResourceAsStream(name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Path p = Path.of(System.getProperty("honeyserver.seed", "stubs/server/honeyserver"), name);
            return Files.readString(p);
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name + " not found", e);
        }
    }

    // ---------------------------------------------------------------- routing

    void on(String path, boolean member, Handler h) { routes.put(path, new Route(member, h)); }

    void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
            String sub = path.substring(PREFIX.length());
            if (sub.startsWith("img/") || sub.startsWith("upload/") || sub.startsWith("page/")) { files(ex, sub); return; }
            Route route = routes.get(sub);
            JSONObject out;
            if (route == null) {
                out = o("status", "0", "detail", "接口不存在：" + sub);
            } else {
                Req r = new Req(ex, sub);
                synchronized (this) { out = answer(route, r); }
            }
            System.out.println("[honey] " + ex.getRequestMethod() + " " + sub + " -> " + out.getString("status"));
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    JSONObject answer(Route route, Req r) {
        JSONObject out = new JSONObject();
        try {
            if (!r.multipart) checkSign(r.p);
            r.token = r.ex.getRequestHeaders().getFirst("sso_token");
            String id = r.token == null ? null : tokens.get(r.token);
            r.m = id == null ? null : member(id);
            if (route.member() && r.m == null)
                return out.fluentPutAll(o("status", "-99", "detail", "登录已失效，请重新登录"));
            Object data = route.h().run(r);
            out.put("status", "1");
            out.put("detail", "成功");
            out.put("data", data == null ? "" : data);
        } catch (Fail f) {
            out.put("status", f.status);
            out.put("detail", f.getMessage());
            if (f.data != null) out.put("data", f.data);
        }
        return out;
    }

    /** The sign as ParamSignUtils builds it: sorted non-empty values, then the secret, MD5, upper case. */
    static void checkSign(Map<String, String> p) {
        if (!APP_ID.equals(p.get("appid")) || empty(p.get("nonce")) || empty(p.get("timestamp")) || empty(p.get("sign")))
            throw fail("请求未签名");
        String sign = p.get("sign");
        if (!sign.equals(sign(p, false)) && !sign.equals(sign(p, true))) throw fail("签名错误");
    }

    static String sign(Map<String, String> p, boolean skipNullText) {
        StringBuilder sb = new StringBuilder();
        for (String k : new TreeSet<>(p.keySet())) {
            String v = p.get(k);
            if (k.equals("sign") || k.equals("secret") || empty(v) || (skipNullText && v.equals("null"))) continue;
            sb.append(k).append('=').append(v).append('&');
        }
        return md5(sb.append("secret=").append(APP_SECRET).toString()).toUpperCase();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** One request: path, form or query fields, multipart files, and the member its sso_token names. */
    class Req {
        final HttpExchange ex; final String path; final Map<String, String> p = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>(); boolean multipart; JSONObject m; String token;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex; this.path = path;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) { multipart = true; parts(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")); }
            else form(new String(body, StandardCharsets.ISO_8859_1));
        }

        void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        void parts(byte[] body, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2, next = indexOf(body, sep, start);
                if (next < 0) break;
                int head = indexOf(body, "\r\n\r\n".getBytes(), start);
                String h = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
                String name = attr(h, "name"), fn = attr(h, "filename");
                if (fn == null) p.put(name, new String(data, StandardCharsets.UTF_8));
                else {
                    String type = h.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fn, type.equals(h) ? "application/octet-stream" : type, data));
                }
                at = next;
            }
        }

        String s(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v.trim(); }
        String need(String k, String what) { String v = s(k); if (v.isEmpty()) throw fail("请填写" + what); return v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return Double.NaN; } }
        String mid() { return m.getString("id"); }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String attr(String h, String name) {
        int i = h.indexOf(" " + name + "=\"");
        if (i < 0) i = h.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return h.substring(s, h.indexOf('"', s));
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images, uploads, pages

    void files(HttpExchange ex, String sub) throws IOException {
        if (sub.startsWith("img/")) {
            send(ex, 200, "image/png", png(sub.substring(4)));
        } else if (sub.startsWith("upload/")) {
            Part f;
            synchronized (this) { f = uploads.get(sub.substring(7)); }
            if (f == null) send(ex, 404, "text/plain", "no such upload".getBytes());
            else send(ex, 200, f.type(), f.data());
        } else {
            String html;
            synchronized (this) { html = Info.html(this, sub.substring(5)); }
            if (html == null) send(ex, 404, "text/plain", "no such page".getBytes());
            else send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small solid-colour PNG, the colour taken from the name, so each named picture tells apart. */
    static byte[] png(String name) throws IOException {
        int w = 160, h = 160, c = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, o = 0; y < h; y++) {
            raw[o++] = 0;
            for (int x = 0; x < w; x++) { raw[o++] = (byte) (c >> 16); raw[o++] = (byte) (c >> 8); raw[o++] = (byte) c; }
        }
        Deflater z = new Deflater();
        z.setInput(raw); z.finish();
        byte[] buf = new byte[raw.length]; int n = z.deflate(buf); z.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t); out.write(data);
        CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    String keep(Part f) {
        String ext = f.filename().contains(".") ? f.filename().substring(f.filename().lastIndexOf('.')) : "";
        String key = "u" + (++seq) + ext.toLowerCase();
        uploads.put(key, f);
        return BASE + "/upload/" + key;
    }

    // ---------------------------------------------------------------- state helpers

    JSONArray list(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) db.put(key, a = new JSONArray());
        return a;
    }

    static JSONObject find(JSONArray a, Predicate<JSONObject> f) {
        for (int i = 0; i < a.size(); i++) if (f.test(a.getJSONObject(i))) return a.getJSONObject(i);
        return null;
    }

    static List<JSONObject> all(JSONArray a, Predicate<JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) if (f.test(a.getJSONObject(i))) out.add(a.getJSONObject(i));
        return out;
    }

    static JSONObject byId(JSONArray a, Object id) {
        String s = String.valueOf(id);
        return find(a, x -> s.equals(x.getString("id")));
    }

    JSONObject member(String id) { return byId(list("members"), id); }

    String nextId() { return String.valueOf(++seq); }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    /** A page of records as the list screens read it: total, size, current, pages, records. */
    static JSONObject page(List<?> items, Req r) {
        int size = Math.max(1, r.i("size", 10)), current = Math.max(1, r.i("current", 1));
        int from = Math.min(items.size(), (int) Math.min(Integer.MAX_VALUE, (long) (current - 1) * size));
        return o("total", items.size(), "size", size, "current", current,
                "pages", (items.size() + size - 1) / size,
                "records", new JSONArray(new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)))));
    }

    /** A JSON object from key, value pairs, in that order. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0); }

    /** Wall-clock milliseconds, read through java.time so a test host's simulated clock does not apply. */
    static long clock() { return java.time.Instant.now().toEpochMilli(); }

    static String now() { return time(clock()); }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    static long millis(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The client's password hash (utils/ArmsUtils.encodeToMD5PWD). */
    static String pwdHash(String p) { String m = md5(p); return md5(m.substring(16) + m.substring(0, 16)); }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
