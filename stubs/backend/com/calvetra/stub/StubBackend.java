/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in backend: a plain JDK HTTP server on 127.0.0.1:18766 speaking JSON-RPC 2.0.
 * <ul>
 * <li>POST /rpc/user, /rpc/product, /rpc/operate, /rpc/message, /rpc/transaction, /rpc/experience,
 * /rpc/claims?v=1: {"jsonrpc":"2.0","method":m,"params":[{...}],"id":n}, answered with
 * result {code, message, data, ...} or error {code, message, data}.</li>
 * <li>Session: signin, signup and signForActivity set the cookie sessionid; later calls send it.</li>
 * <li>GET /settings.json (the remote settings), POST /bp/report (buried points), GET /h5/PAGE,
 * GET /img/NAME.png (placeholder pictures), GET /captcha/KEY.png, GET /download/NAME (the update's
 * package: an unsigned archive, no build of the app).</li>
 * <li>The older screens' plain paths: POST /api/check_password/, GET /api/m/rate/, GET
 * /api/m/questions.</li>
 * </ul>
 * Tests call {@link #start()} and {@link #reset()}. Every state change is made under one lock.
 */
public final class StubBackend {
    public static final int PORT = 18766;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static final Object LOCK = new Object();

    private static final Map<String, Rpc.Endpoint[]> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put("user", new Rpc.Endpoint[]{new UserEndpoint(), new AccountEndpoint(), new ProfileEndpoint()});
        ENDPOINTS.put("product", new Rpc.Endpoint[]{new ProductEndpoint()});
        ENDPOINTS.put("operate", new Rpc.Endpoint[]{new OperateEndpoint()});
        ENDPOINTS.put("message", new Rpc.Endpoint[]{new MessageEndpoint()});
        ENDPOINTS.put("transaction", new Rpc.Endpoint[]{new TransactionEndpoint()});
        ENDPOINTS.put("experience", new Rpc.Endpoint[]{new ProfileEndpoint()});
        ENDPOINTS.put("claims", new Rpc.Endpoint[]{new ClaimsEndpoint()});
    }

    private static HttpServer server;
    /** another class loader (another Robolectric sandbox) of this JVM runs the server */
    private static boolean elsewhere;

    public static synchronized void start() {
        if (server != null || elsewhere) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            s.createContext("/rpc/", StubBackend::rpc);
            s.createContext("/settings.json", StubBackend::settings);
            s.createContext("/bp/report", StubBackend::buriedPoint);
            s.createContext("/h5/", StubBackend::h5);
            s.createContext("/img/", StubBackend::image);
            s.createContext("/captcha/", StubBackend::captcha);
            s.createContext("/download/", StubBackend::download);
            s.createContext("/api/check_password/", StubBackend::checkPassword);
            s.createContext("/api/m/rate/", StubBackend::rates);
            s.createContext("/api/m/questions", ex -> page(ex, "questions"));
            s.createContext("/stub/reset", ex -> {
                reset();
                send(ex, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
            });
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            State.get();
            s.start();
            server = s;
        } catch (BindException e) {
            if (!ping()) {
                throw new IllegalStateException("port " + PORT + " is taken", e);
            }
            elsewhere = true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reseeds the state: no sessions, the seed's users, products and lists only. */
    public static synchronized void reset() {
        if (elsewhere) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(BASE + "stub/reset").openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        synchronized (LOCK) {
            State.reset();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        elsewhere = false;
    }

    private static boolean ping() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "settings.json").openConnection();
            c.setConnectTimeout(2000);
            boolean ok = c.getResponseCode() == 200;
            c.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    private static void rpc(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/rpc/".length());
        Rpc.Endpoint[] eps = ENDPOINTS.get(name);
        if (eps == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject();
        Rpc.put(answer, "jsonrpc", "2.0");
        Rpc.Call c = null;
        try {
            JSONObject req;
            try {
                req = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                throw new Rpc.Error(-32700, "Parse error");
            }
            Rpc.put(answer, "id", req.opt("id"));
            c = new Rpc.Call(req.optString("method"), params(req.opt("params")), cookie(ex));
            JSONObject result = null;
            synchronized (LOCK) {
                for (Rpc.Endpoint ep : eps) {
                    result = ep.call(c);
                    if (result != null) {
                        break;
                    }
                }
                if (c.endSession && c.sid != null) {
                    State.get().sessions.remove(c.sid);
                }
            }
            if (result == null) {
                throw new Rpc.Error(-32601, "Method not found: " + c.method);
            }
            Rpc.put(answer, "result", result);
        } catch (Rpc.Error e) {
            JSONObject err = Rpc.obj("code", e.code, "message", e.getMessage());
            Rpc.put(err, "data", e.data != null ? e.data : Rpc.obj("code", e.code, "message", e.getMessage()));
            Rpc.put(answer, "error", err);
        } catch (Exception e) {
            e.printStackTrace();
            Rpc.put(answer, "error", Rpc.obj("code", -32603, "message", "服务器异常: " + e));
        }
        if (c != null && c.newSid != null) {
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + c.newSid + "; Path=/");
        } else if (c != null && c.endSession) {
            ex.getResponseHeaders().add("Set-Cookie", "sessionid=; Path=/; Max-Age=0");
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** params [{...}] gives that object; [] gives {}; positional args are named "0", "1", ... */
    private static JSONObject params(Object params) {
        if (params instanceof JSONObject) {
            return (JSONObject) params;
        }
        JSONObject p = new JSONObject();
        if (params instanceof JSONArray) {
            JSONArray a = (JSONArray) params;
            if (a.length() == 1 && a.opt(0) instanceof JSONObject) {
                return a.optJSONObject(0);
            }
            for (int i = 0; i < a.length(); i++) {
                Rpc.put(p, String.valueOf(i), a.opt(i));
            }
        }
        return p;
    }

    private static String cookie(HttpExchange ex) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sessionid") && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** The remote settings: the app's own settings file with the server pointed here. */
    private static void settings(HttpExchange ex) throws IOException {
        JSONObject s;
        try {
            s = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/settings.json")), StandardCharsets.UTF_8));
            Rpc.put(s, "server", BASE);
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", s.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The form fields of the query and of a form body (a JSON body is left to the caller). */
    private static Map<String, String> form(HttpExchange ex, String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String src : new String[]{query, body.startsWith("{") ? null : body}) {
            if (src == null) {
                continue;
            }
            for (String kv : src.split("&")) {
                String[] p = kv.split("=", 2);
                if (!p[0].isEmpty()) {
                    form.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
        }
        return form;
    }

    /** Buried points: form fields act, ts, mdkey, sta, extra1..3 (body or query), recorded. */
    private static void buriedPoint(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject point = new JSONObject(form(ex, body));
        if (body.startsWith("{")) {
            try {
                point = new JSONObject(body);
            } catch (org.json.JSONException e) {
                point = Rpc.obj("bad_body", body);
            }
        }
        synchronized (LOCK) {
            Rpc.put(point, "received", State.now());
            State.get().buriedPoints.add(point);
        }
        send(ex, 200, "application/json; charset=utf-8", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    /** GET /h5/PAGE: a small page naming the page (the seed's title for it, if any). */
    private static void h5(HttpExchange ex) throws IOException {
        page(ex, ex.getRequestURI().getPath().substring("/h5/".length()));
    }

    private static void page(HttpExchange ex, String page) throws IOException {
        String title;
        synchronized (LOCK) {
            title = State.get().seed.optJSONObject("h5_titles").optString(page, page);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>page: " + page + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * POST /api/check_password/, the older identity check: form fields identifier (the user's phone;
     * empty for the session's user), password (encrypted as AesUtil does, under the MD5 of the field
     * names that param lists) and param ({"password": its length}). Answers {token, message}, token
     * true when the password is the user's login password.
     */
    private static void checkPassword(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim());
        String password = decrypt(form.getOrDefault("password", ""), form.getOrDefault("param", "{}"));
        JSONObject answer;
        synchronized (LOCK) {
            State st = State.get();
            String phone = form.getOrDefault("identifier", "");
            State.User u = phone.isEmpty() ? st.sessionUser(cookie(ex)) : st.users.get(phone);
            if (u == null) {
                answer = Rpc.obj("token", false, "message", phone.isEmpty() ? "请先登录" : "该手机号尚未注册");
            } else if (u.password == null || !u.password.equals(password)) {
                answer = Rpc.obj("token", false, "message", "登录密码错误");
            } else {
                answer = Rpc.obj("token", true, "message", "验证通过");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A password as AesUtil encrypts it: base64 of a 16-byte IV and AES/CBC/PKCS5Padding under the
     * SHA-256 of the key text, the key text being the MD5 (hex) of param's field names run
     * together. null when it does not decrypt.
     */
    private static String decrypt(String encrypted, String param) {
        try {
            StringBuilder names = new StringBuilder();
            for (java.util.Iterator<String> it = new JSONObject(param).keys(); it.hasNext(); ) {
                names.append(it.next());
            }
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(names.toString().getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02x", b));
            }
            byte[] all = Base64.getMimeDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                    .digest(key.toString().getBytes(StandardCharsets.UTF_8)), "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GET /api/m/rate/, the calculator's comparison: ret_code 0 and rate {rate_wlb, rate_p2p,
     * rate_fund, rate_bank}, what each kind of investment earns (the seed's yearly compare_rates) in
     * percent of what the platform earns (the mean rate of its products on sale), the platform 100.
     */
    private static void rates(HttpExchange ex) throws IOException {
        JSONObject rate = new JSONObject();
        synchronized (LOCK) {
            State st = State.get();
            double sum = 0;
            int n = 0;
            for (State.Product p : st.products) {
                if (p.state == 1) {
                    sum += p.rate;
                    n++;
                }
            }
            double platform = n == 0 ? 0 : sum / n;
            JSONObject compare = st.seed.optJSONObject("compare_rates");
            Rpc.put(rate, "rate_wlb", 100);
            for (String kind : new String[]{"p2p", "fund", "bank"}) {
                Rpc.put(rate, "rate_" + kind, platform == 0 ? 0 : (int) Math.round(compare.optDouble(kind) / platform * 100));
            }
        }
        byte[] body = Rpc.obj("ret_code", 0, "rate", rate).toString().getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    /** GET /img/NAME: an uploaded picture, else a plain block of colour (banner-shaped for banners). */
    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] img;
        synchronized (LOCK) {
            img = State.get().images.get(name);
        }
        boolean wide = name.startsWith("banner") || name.startsWith("start");
        if (img == null && name.endsWith(".gif")) {
            send(ex, 200, "image/gif", Png.gif(name, 64, 64));
            return;
        }
        send(ex, 200, "image/png", img != null ? img : Png.block(name, wide ? 360 : 64, wide ? 160 : 64));
    }

    private static void captcha(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/captcha/".length()).replace(".png", "");
        String code;
        synchronized (LOCK) {
            code = State.get().captchas.get(key);
        }
        if (code == null) {
            send(ex, 404, "text/plain", "no such captcha".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Png.digits(code));
        }
    }

    /**
     * GET /download/NAME: the package the update dialog downloads, a zip of 512 KB of its own bytes
     * and no signature, so the app's check before installing refuses it as it would any foreign file.
     */
    private static void download(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.bin"));
            byte[] data = new byte[512 * 1024];
            new Random(ex.getRequestURI().getPath().hashCode()).nextBytes(data);
            zip.write(data);
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private StubBackend() {
    }
}
