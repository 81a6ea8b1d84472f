// Stand-in for the app's backend and the outside sites it calls: one in-memory server for every host name.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers every host name of the app on one port (the Host header is ignored). Tests call {@link #start(int)} and
 * {@link #stop()}, read what the app stored with {@link #rows(String)} and the last SMS code with {@link #smsCode(String)}.
 * The seed file is {@code stubs/server/seed.json} (system property {@code server.seed} overrides it).
 * {@code start(80)} adds a listener on the same data for res.example, shop.example and res.zgshfp.org.cn, and
 * {@code start(443)} a TLS one for opensite.zgshfp.com.cn, keyed with the key of the JVM's trust store
 * ({@code javax.net.ssl.trustStore}, made by keytool at build time). Image and shop URLs this server hands out still
 * carry port 8888.
 */
public class Server {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Public URL prefix of stored images (port 8888 until a listener on port 80 serves res.example). */
    static final String IMG = "http://res.example:8888/upload/djpt/image/";
    static final String ROOT_AREA = "421300000000";

    interface Handler { Object handle(Req r) throws Exception; }

    /** A reply that is not JSON: HTML, JSONP or an image. */
    record Raw(String type, byte[] body) {
        static Raw text(String type, String s) { return new Raw(type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** One table row; values are strings unless a handler stores something else. */
    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        int i(String k) { try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        Row with(Object... kv) { for (int j = 0; j < kv.length; j += 2) put((String) kv[j], kv[j + 1]); return this; }
        Row copy() { Row r = new Row(); r.putAll(this); return r; }
    }

    static Row m(Object... kv) { return new Row().with(kv); }

    /** The request: params from query, urlencoded or multipart body (later ones win), and uploaded files. */
    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        Req(String path) { this.path = path; }
        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; } }
    }

    static final Map<String, Handler> routes = new HashMap<>();
    static final List<HttpServer> servers = new ArrayList<>();
    static Map<String, List<Row>> db;
    static final Map<String, byte[]> images = new HashMap<>();
    static final Map<String, String> sms = new HashMap<>(), picCodes = new HashMap<>();

    static {
        Api.register(routes);
        Legacy.register(routes);
        Pages.register(routes);
    }

    /**
     * Starts a listener on the address the hosts file gives the app's hosts (127.0.0.1 without one), at port; the data
     * is loaded from the seed when none is loaded yet.
     */
    public static synchronized void start(int port) throws IOException {
        if (db == null) load();
        java.net.InetAddress at;
        try {
            at = java.net.InetAddress.getByName("server.example");
        } catch (java.net.UnknownHostException e) {
            at = java.net.InetAddress.getLoopbackAddress();
        }
        HttpServer s = port == 443 ? https(new InetSocketAddress(at, port)) : HttpServer.create(new InetSocketAddress(at, port), 0);
        s.createContext("/", Server::serve);
        s.start();
        servers.add(s);
        log("listening on " + at.getHostAddress() + ":" + port);
    }

    static HttpsServer https(InetSocketAddress at) throws IOException {
        try {
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), pw), pw);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(at, 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            return s;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Stops every listener and drops the data, so the next start begins from the seed again. */
    public static void stop() {
        close();
        reset();
    }

    /** Stops every listener and keeps the data, so that connections fail until start(port) listens again. */
    public static void close() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** Outside stop()'s listener shutdown, which waits for a request that may be waiting for this lock. */
    static synchronized void reset() {
        db = null;
        images.clear();
        sms.clear();
        picCodes.clear();
    }

    /** The live rows of a table (e.g. "logs", "pairs", "assessments", "registrations", "signins"). */
    public static synchronized List<Row> rows(String table) { return t(table); }

    /** The last verification code sent to a phone (also printed to the log), or null. */
    public static synchronized String smsCode(String phone) { return sms.get(phone); }

    public static void main(String[] a) throws IOException {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8888);
    }

    static void log(String s) { System.out.println("[server] " + s); }

    static void load() throws IOException {
        db = new HashMap<>();
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")))) {
            Map<String, List<List<String>>> seed = GSON.fromJson(in, new TypeToken<Map<String, List<List<String>>>>() {}.getType());
            seed.forEach((name, list) -> {
                List<String> cols = list.get(0);
                List<Row> rows = t(name);
                for (List<String> v : list.subList(1, list.size())) {
                    Row r = new Row();
                    for (int j = 0; j < cols.size(); j++) r.put(cols.get(j), v.get(j));
                    rows.add(r);
                    for (String x : v) if (x.contains("/upload/")) images.put(x.substring(x.indexOf("/upload/")), png(x));
                }
            });
        }
        for (Row n : t("loveNeeds"))
            for (String x : n.s("homePicUrl").split(",")) if (!x.isEmpty()) images.put("/upload/djpt/image/cut/" + x, png(x));
    }

    /** A small coloured picture standing for a seed image file. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(name.hashCode() & 0xffffff);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    static synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object out;
        int status = 200;
        try {
            Req r = new Req(path);
            parseForm(r, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) parseMultipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else parseForm(r, new String(body, StandardCharsets.UTF_8));
            Handler h = routes.get(path);
            if (h == null) h = prefixRoute(path);
            out = h == null ? null : h.handle(r);
            if (out == null) { status = 404; out = Raw.text("text/plain", "not found: " + path); }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Raw.text("text/plain", String.valueOf(e));
        }
        Raw raw = out instanceof Raw x ? x : Raw.text("application/json", GSON.toJson(out));
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, raw.body().length == 0 ? -1 : raw.body().length);
        ex.getResponseBody().write(raw.body());
        ex.close();
    }

    /** The route of the longest "dir/" key the path starts with. */
    static Handler prefixRoute(String path) {
        String best = null;
        for (String k : routes.keySet())
            if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
        return best == null ? null : routes.get(best);
    }

    static void parseForm(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                String key = r.files.containsKey(name) ? name + r.files.size() : name;
                r.files.put(key, data);
                r.fileNames.put(key, file);
            } else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Stores an uploaded picture and returns its public URL. */
    static String saveImage(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        images.put("/upload/djpt/image/" + name, data);
        return IMG + name;
    }

    static Object image(Req r) {
        byte[] b = images.get(r.path);
        if (b == null) return null;
        boolean png = b.length > 4 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return new Raw(png ? "image/png" : "image/jpeg", b);
    }

    // ---- reply envelopes ----

    /** Success reply of the JSON endpoints: code "1", success true. */
    static Row ok(Object data) { return ok(data, ""); }
    static Row ok(Object data, Object toUrl) { return m("code", "1", "msg", "操作成功", "success", true, "jsonData", data, "toUrl", toUrl); }
    static Row fail(String msg) { return m("code", "-1", "msg", msg, "success", false, "jsonData", null, "toUrl", ""); }
    static Row done(String msg) { return ok(null).with("msg", msg); }

    /** A list page by pageNo/pageSize: code "-1" when the page is empty, toUrl = total rows. */
    static <T> Row page(Req r, List<T> all, int size) {
        List<T> pg = slice(r, all, size);
        return (pg.isEmpty() ? fail("暂无数据").with("jsonData", pg) : ok(pg)).with("toUrl", String.valueOf(all.size()));
    }

    static <T> List<T> slice(Req r, List<T> all, int size) { return slice(all, r.i("pageNo", 1), r.i("pageSize", size)); }

    /** Page no (counted from 1) of n rows each. */
    static <T> List<T> slice(List<T> all, int no, int n) {
        int from = Math.min(all.size(), (Math.max(1, no) - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    // ---- data helpers ----

    static List<Row> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    static Row find(String table, String key, String val) {
        for (Row r : t(table)) if (r.s(key).equals(val)) return r;
        return null;
    }

    static List<Row> where(String table, Predicate<Row> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

    static List<Row> where(String table, String key, String val) { return where(table, r -> r.s(key).equals(val)); }

    static <T> List<Object> map(List<T> rows, Function<T, Object> f) { return rows.stream().map(f).collect(Collectors.toList()); }

    /** Adds a row with the next numeric id in column idKey. */
    static Row insert(String table, String idKey, Row row) {
        int max = 0;
        for (Row r : t(table)) max = Math.max(max, r.i(idKey));
        row.put(idKey, String.valueOf(max + 1));
        t(table).add(row);
        return row;
    }

    /** Texts a new six-digit code to the phone: kept for the check and smsCode, and printed to the log. */
    static void sendSms(String phone, String what) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        sms.put(phone, code);
        log("SMS to " + phone + ": " + what + " code " + code);
    }

    static String now(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }

    static String fmt(long ms, String fmt) { return new SimpleDateFormat(fmt).format(new Date(ms)); }

    static long ms(Row r) { try { return Long.parseLong(r.s("createTime")); } catch (NumberFormatException e) { return 0; } }

    static int curYear() { return yearOf(System.currentTimeMillis()); }

    static int yearOf(long ms) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(ms); return c.get(Calendar.YEAR); }

    static int monthOf(long ms) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(ms); return c.get(Calendar.MONTH); }

    static double rate(long n, long total) { return total == 0 ? 0.0 : (double) n / total; }

    static String dict(String code, String value) {
        for (Row d : t("dicts")) if (d.s("code").equals(code) && d.s("value").equals(value)) return d.s("name");
        return "";
    }
}
