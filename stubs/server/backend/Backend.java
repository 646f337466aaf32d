// Stand-in for the app's backend server, which can't be had: a loopback HTTP server answering the app's form POSTs in its JSON envelope, from in-memory state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The app POSTs url-encoded forms to http://mobile.api.sportsclub.example/&lt;Controller&gt;/&lt;action&gt;;
 * tests point the JVM's HTTP proxy here, so routing uses the request path only.
 */
public final class Backend {
    interface Route { Object handle(Req r); }

    /** A refusal: status "500" (refused) or "201" (must log in first), with the message for the app. */
    static final class Refused extends RuntimeException {
        final String status;
        Refused(String status, String info) { super(info); this.status = status; }
    }
    static Refused refuse(String info) { return new Refused("500", info); }

    /** One request: its form fields, the logged-in user if any, and the info text of a successful action. */
    static final class Req {
        final Map<String, String> form;
        final Store.User user;
        final String authKey, ip;
        String info = "";
        Req(Map<String, String> form, Store.User user, String authKey, String ip) {
            this.form = form; this.user = user; this.authKey = authKey; this.ip = ip;
        }
        String get(String name) { String v = form.get(name); return v == null ? "" : v.trim(); }
        Store.User user() {
            if (user == null) throw new Refused("201", "请先登录");
            return user;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
    static boolean isMobile(String s) { return s != null && s.matches("1\\d{10}"); }

    final Store store;
    final Map<String, String> codes = new HashMap<>();     // mobile -> last SMS code "sent"
    final Map<String, String> unusedCodes = new HashMap<>(); // the same, until used once
    String updateTips = "", updateUrl = "";
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private Backend(Store store) throws IOException {
        this.store = store;
        ContentRoutes.register(this);
        UserRoutes.register(this);
        OrderRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
    }

    void route(String path, Route r) { routes.put("/" + path, r); }

    /** Starts a server with fresh state from the seed file (system property backend.seed, default stubs/seed.json). */
    public static Backend start() {
        try {
            Backend b = new Backend(new Store(Path.of(System.getProperty("backend.seed", "stubs/seed.json"))));
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Makes Index/index offer an app update (empty tips = no update offered). */
    public synchronized void offerUpdate(String tips, String url) {
        updateTips = tips == null ? "" : tips;
        updateUrl = url == null ? "" : url;
    }

    /** The last verification code "sent" to a mobile number, or null. */
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    /** Plays the payment service: marks a pay log paid. False if there is none or it was paid already. */
    public synchronized boolean markPaid(String payLogId) {
        Store.PayLog p = store.payLogs.get(payLogId);
        if (p == null || !"0".equals(p.pay_time)) return false;
        p.pay_time = String.valueOf(System.currentTimeMillis() / 1000);
        if (p.order instanceof Store.GoodsOrder g) {
            Store.Goods goods = store.goods(g.goods_id);
            int n = Integer.parseInt(g.buy_num);
            goods.sale_num = String.valueOf(Integer.parseInt(goods.sale_num) + n);
            Store.User u = store.user(g.user_id);
            int back = Integer.parseInt(goods.return_score == null || goods.return_score.isEmpty() ? "0" : goods.return_score);
            u.score = String.valueOf(Integer.parseInt(u.score) + back * n);
        }
        return true;
    }

    public static void main(String[] args) {
        Backend b = start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + b.port());
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path != null && path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = path == null ? null : routes.get(path);
            if (route == null) {
                byte[] image = avatar(ex.getRequestURI().toString());
                if (image == null) {
                    send(ex, 404, envelope("404", "接口不存在", new JsonPrimitive("")));
                } else {
                    ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                    ex.sendResponseHeaders(200, image.length);
                    try (OutputStream out = ex.getResponseBody()) { out.write(image); }
                }
                return;
            }
            JsonObject answer;
            try {
                Map<String, String> form = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), form);
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
                answer = handle(route, form, cookies(ex), ex.getRemoteAddress().getAddress().getHostAddress());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope("500", "服务器内部错误", new JsonPrimitive(""));
            }
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    /** An uploaded avatar, served at the portrait URL that User/uploadAvatar answered. */
    private synchronized byte[] avatar(String url) { return store.avatars.get(url); }

    private synchronized JsonObject handle(Route route, Map<String, String> form, Map<String, String> cookies, String ip) {
        Store.User user = loggedIn(cookies);
        Req r = new Req(form, user, user == null ? null : cookies.get("fb_AUTH_KEY"), ip);
        try {
            Object data = route.handle(r);
            JsonElement json = data == null ? new JsonPrimitive("") : Store.GSON.toJsonTree(data);
            return envelope("200", r.info, json);
        } catch (Refused e) {
            return envelope(e.status, e.getMessage(), new JsonPrimitive(""));
        }
    }

    /** The user named by fb_UID whose fb_AUTH_KEY is a live session, or null. */
    private Store.User loggedIn(Map<String, String> cookies) {
        String uid = cookies.get("fb_UID"), key = cookies.get("fb_AUTH_KEY");
        if (uid == null || key == null || !uid.equals(store.sessions.get(key))) return null;
        return store.user(uid);
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> c = new HashMap<>();
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) c.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return c;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(String status, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info == null ? "" : info);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
