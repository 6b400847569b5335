/*
 * Replacement for the app's REST backend, written for tests and local runs (not the real service).
 * ApiServer: the HTTP side (JDK com.sun.net.httpserver + Gson). It parses query strings,
 * form-urlencoded bodies (POST and PATCH), multipart uploads and JSON bodies, routes
 * /app/v1/... to the endpoints the app calls over one Store, and answers HTTP 200 with
 * {"code","message","data"}. It also serves stored files at /storage/<path> and
 * /picture/getData/<name>, and takes the upload stand-in's PUT /oss.aliyuncs.com/<bucket>/<object>.
 * Start by hand: java -cp <classes>:gson.jar server.ApiServer [port]   (default 8080)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.Store.Answer;
import server.Store.Article;
import server.Store.Comment;
import server.Store.Mark;
import server.Store.Question;
import server.Store.Show;
import server.Store.User;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");
    /** "http://{bucket}.{host:port}/oss.aliyuncs.com/{key}": the URL the app builds after an upload here. */
    private static final Pattern OSS_URL = Pattern.compile("^https?://([^./]+)\\.[^/]+/oss\\.aliyuncs\\.com/(.+)$");
    private static final String BUCKET = "uploads";

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    /** Thrown by endpoints for a business failure; answered as HTTP 200 with this code and message. */
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Data with a message other than "ok" (failures the app reads from data, e.g. register "values"). */
    static class Reply {
        final Object data;
        final String message;
        Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    static class Req {
        String method, path, host;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        User user;
        String token;
    }

    public ApiServer(int port) {
        this(port, Store.seeded());
    }

    public ApiServer(int port, Store store) {
        this.store = store;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/app/v1/")) {
                api(ex, method, path, body);
            } else if (method.equals("GET") && path.startsWith("/storage/")) {
                serveFile(ex, path.substring("/storage/".length()));
            } else if (method.equals("GET") && path.startsWith("/picture/getData/")) {
                serveFile(ex, "cards/" + path.substring("/picture/getData/".length()));
            } else if (method.equals("PUT") && path.startsWith("/oss.aliyuncs.com/")) {
                ossPut(ex, path.substring("/oss.aliyuncs.com/".length()), body);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                log(method, ex.getRequestURI().toString(), "404");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Req r = new Req();
        r.method = method;
        r.path = path.substring("/app/v1/".length()).replaceAll("/+$", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")), r);
        } else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.token = auth.substring(7).trim();
        Map<String, Object> env = new LinkedHashMap<>();
        String json;
        synchronized (store) {
            r.user = store.userForToken(r.token);
            try {
                Object data = route(r);
                env.put("code", 0);
                env.put("message", data instanceof Reply ? ((Reply) data).message : "ok");
                env.put("data", data instanceof Reply ? ((Reply) data).data : data);
            } catch (ApiError e) {
                env.put("code", e.code);
                env.put("message", e.getMessage());
                env.put("data", null);
            }
            json = GSON.toJson(env);
        }
        if (Integer.valueOf(404).equals(env.get("code")) && "no such endpoint".equals(env.get("message"))) {
            send(ex, 404, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
        log(method, ex.getRequestURI().toString(), env.get("code") + " " + env.get("message"));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(path);
        }
        if (f == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.data);
        }
        log("GET", "/storage/" + path, f == null ? "404" : "200 " + f.data.length + " bytes");
    }

    /** The OSS upload stand-in: PUT /oss.aliyuncs.com/<bucket>/<object> with a key id from oss/token. */
    private void ossPut(HttpExchange ex, String objectPath, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String keyId = null;
        if (auth != null && auth.startsWith("OSS ")) {
            keyId = auth.substring(4).trim();
            // Only the key id before the colon is kept, and the signature after it is never
            // compared, unlike Alibaba Cloud OSS, which recomputes the request signature and
            // answers 403 when it does not match.
            if (keyId.contains(":")) keyId = keyId.substring(0, keyId.indexOf(':'));
        }
        if (keyId == null) keyId = ex.getRequestHeaders().getFirst("x-oss-access-key-id");
        Map<String, String> q = new HashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        if (keyId == null) keyId = q.get("OSSAccessKeyId");
        int status;
        synchronized (store) {
            Integer uid = keyId == null ? null : store.ossKeys.get(keyId);
            if (uid == null) {
                status = 403;
            } else if (objectPath.indexOf('/') <= 0 || objectPath.contains("..")) {
                status = 400;
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                putFile(objectPath, type != null && !type.isEmpty() ? type : guessType(objectPath), body, uid);
                status = 200;
            }
        }
        // A successful upload gets an empty body and no ETag header, whereas OSS PutObject returns
        // the stored object's ETag in its response headers.
        send(ex, status, "text/plain", new byte[0]);
        log("PUT", "/oss.aliyuncs.com/" + objectPath, status + " " + body.length + " bytes");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void log(String method, String uri, String result) {
        System.out.println(method + " " + uri + " -> " + result);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                throw new ApiError(2, "malformed parameters");
            }
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    /** Fills r.files with file parts and r.params with text parts of a multipart/form-data body. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, crlf2, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = headerParam(head, "name");
                p.filename = headerParam(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
                p.contentType = ct.find() ? ct.group(1).trim() : null;
                p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                if (p.name != null) {
                    if (p.filename != null) r.files.put(p.name, p);
                    else r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private void putFile(String path, String type, byte[] data, int uid) {
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = type;
        f.data = data;
        f.uid = uid;
        store.files.put(path, f);
    }

    private static String ext(String filename) {
        if (filename == null) return ".jpg";
        int i = filename.lastIndexOf('.');
        String e = i < 0 ? "" : filename.substring(i).toLowerCase(Locale.ROOT);
        return e.matches("\\.[a-z0-9]{1,5}") ? e : ".jpg";
    }

    // ------------------------------------------------------------------ parameters and helpers

    private static String str(Req r, String k) {
        String v = r.params.get(k);
        return v == null ? null : v.trim();
    }

    /** A required, non-blank text field of at most max characters. */
    private static String text(Req r, String k, int max) {
        String v = str(r, k);
        if (v == null || v.isEmpty()) throw new ApiError(4, k + " is required");
        if (v.length() > max) throw new ApiError(4, k + " is too long (max " + max + ")");
        return v;
    }

    private static int num(Req r, String k) {
        String v = str(r, k);
        if (v == null || v.isEmpty()) throw new ApiError(4, k + " is required");
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(4, k + " must be an integer");
        }
    }

    private static int num(Req r, String k, int def) {
        String v = str(r, k);
        return v == null || v.isEmpty() ? def : num(r, k);
    }

    private static int state(Req r) {
        int s = num(r, "state");
        if (s != 0 && s != 1) throw new ApiError(4, "state must be 0 or 1");
        return s;
    }

    private static User me(Req r) {
        if (r.user == null) throw new ApiError(1001, "Unauthenticated");
        return r.user;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int page = Math.max(1, num(r, "page", 1));
        int size = num(r, "pagesize", 10);
        if (size < 1) size = 10;
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** {"list": [page of items], "total": count of all} */
    private static <T> Map<String, Object> paged(Req r, List<T> all, Function<T, Object> f) {
        return m("list", map(page(r, all), f), "total", all.size());
    }

    private static <T extends Store.Rec> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        out.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Integer.compare(b.id, a.id));
        return out;
    }

    /** Absolute URL for a stored media path; absolute URLs pass through. */
    private static String url(Req r, String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return "http://" + r.host + "/storage/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Media URLs from the create endpoints: the app's "uploaded to OSS" URL becomes a storage path. */
    private static String media(Req r, String k) {
        String v = str(r, k);
        if (v == null || v.isEmpty()) return "";
        if (v.length() > 1000) throw new ApiError(4, k + " is too long");
        Matcher m = OSS_URL.matcher(v);
        return m.matches() ? m.group(1) + "/" + m.group(2) : v;
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new ApiError(4, "invalid mobile number");
    }

    // ------------------------------------------------------------------ router

    private Object route(Req r) {
        String p = r.path;
        switch (r.method + " " + p) {
            // register / login / logout
            case "POST register/verification": return registerVerification(r);
            case "POST register": return register(r);
            case "GET register/code/help": return m("values", s(store.invitationHelp));
            case "PATCH register/code": return registerInvitation(r);
            case "PATCH register/password": return registerPassword(r);
            case "POST login": return login(r);
            case "GET logout": return logout(r);
            // user
            case "GET users/info": return userInfo(r, me(r));
            case "PATCH users/edit": return editUser(r);
            case "PATCH users/edit/email": return editEmail(r);
            case "POST users/edit/photo": return editPhoto(r);
            case "GET users/verification": return userVerification(r);
            case "PATCH users/edit/pwd": return editPassword(r);
            case "PATCH users/edit/mobile": return editMobile(r);
            case "POST users/authenticate/card": return uploadCard(r);
            case "POST users/authenticate/personal": return realNameAuth(r);
            case "GET users/professions": return map(store.professions, x -> m("created_at", "", "deleted_at", "",
                    "fid", x.fid, "id", x.id, "name", s(x.name), "status", x.status, "updated_at", ""));
            // home
            case "GET columns/index": return columns(r, true);
            case "GET columns/discover": return columns(r, false);
            case "GET component/banners": return banners(r);
            case "GET articles/homepage/list": return homepageList(r);
            case "GET articles/columns/list": return paged(r, columnArticles(num(r, "cid"), false), a -> articleItem(r, a));
            case "GET articles/video/list": return paged(r, columnArticles(num(r, "cid"), true), a -> articleItem(r, a));
            case "GET articles/authors/list": return authorArticles(r);
            case "GET articles/attention/list": return followFeed(r);
            // article, likes, comments
            case "GET articles/info": return articleInfo(r);
            case "POST articles/like": return toggleArticle(r, store.likes);
            case "POST articles/collect": return toggleArticle(r, store.collects);
            case "GET articles/comments/list": return commentList(r, "article", article(num(r, "article_id")).id);
            case "POST articles/comments/create":
                me(r);
                return createComment(r, "article", article(num(r, "aid")).id, "content");
            case "POST articles/comments/like": return likeComment(r);
            // members, follow
            case "GET terraces": return map(store.terraces, t -> m("id", t.id, "terrace_name", s(t.terrace_name),
                    "thumbnail", url(r, t.thumbnail)));
            case "GET members/recommend": return recommend(r);
            case "GET members/sector": return map(store.sectors, x -> m("fid", x.fid, "id", x.id, "name", s(x.name)));
            case "GET members/sectors/list": return sectorMembers(r);
            case "GET members/basics": return memberBasics(r);
            case "GET members/inform": return memberInform(r);
            case "POST users/attention": return follow(r);
            case "GET members/attention":
            case "GET users/attention/list": return paged(r, followed(me(r)), u -> fan(r, u));
            case "GET users/follower/list": return followers(r);
            // mine
            case "GET articles/self/list": return myArticles(r);
            case "GET articles/users/collects": return markedArticles(r, store.collects);
            case "GET articles/users/likes": return markedArticles(r, store.likes);
            case "GET users/comments/list": return myComments(r);
            case "GET users/articles/downloads": me(r); return m("list", new ArrayList<>(), "total", 0);
            case "GET articles/users/articles/view": return history(r);
            // shows
            case "GET shows": return showList(r);
            case "POST shows/comments/create": me(r); return createComment(r, "show", show(num(r, "sid")).id, "comment");
            case "POST shows/create": return createShow(r, "plain");
            case "POST shows/news/create": return createShow(r, "news");
            case "POST shows/articles/create": return createShow(r, "articles");
            case "POST shows/essays/create": return createShow(r, "essays");
            case "POST shows/videos/create": return createShow(r, "videos");
            case "POST shows/questions/create": return createShow(r, "questions");
            case "GET shows/self/list": return myShows(r);
            case "GET shows/comments/self/list": return myShowComments(r);
            case "GET shows/explore/list": return map(firstN(publicShows(r), 3), x -> vitality(r, x));
            case "GET oss/token": return ossToken(r);
            // questions, votes
            case "GET questions": return paged(r, newestFirst(store.questions), q -> qaItem(r, q));
            case "POST questions/create": return createQuestion(r);
            case "POST questions/answers/create": return createAnswer(r);
            case "GET questions/self/list": return myQuestions(r);
            case "GET questions/answers/self/list": return myAnswers(r);
            case "GET questions/explore/list": return map(firstN(newestFirst(store.questions), 3), q -> qaItem(r, q));
            case "GET votes/explore/list": return votes(r);
            // messages, live, hot news, search, version, feedback
            case "GET message/index": return messages(r);
            case "GET lives/pull": return live(r);
            case "GET articles/hot/list": return hotNews(r);
            case "GET articles/search": return search(r);
            case "GET version/check": return versionCheck(r);
            case "GET version/hasEssays": return store.hasEssays;
            case "POST feedback": return feedback(r);
            default: break;
        }
        Matcher m;
        if (r.method.equals("GET") && (m = Pattern.compile("shows/(\\d+)").matcher(p)).matches()) {
            return showDetail(r, Integer.parseInt(m.group(1)));
        }
        if (r.method.equals("GET") && (m = Pattern.compile("shows/comments/(\\d+)").matcher(p)).matches()) {
            return commentList(r, "show", show(Integer.parseInt(m.group(1))).id);
        }
        if (r.method.equals("GET") && (m = Pattern.compile("questions/(\\d+)").matcher(p)).matches()) {
            return questionDetail(r, Integer.parseInt(m.group(1)));
        }
        if (r.method.equals("GET") && (m = Pattern.compile("questions/answers/(\\d+)").matcher(p)).matches()) {
            return answerList(r, Integer.parseInt(m.group(1)));
        }
        throw new ApiError(404, "no such endpoint");
    }

    private static <T> List<T> firstN(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    // ------------------------------------------------------------------ register / login

    private Object registerVerification(Req r) {
        String mobile = str(r, "mobile");
        checkMobile(mobile);
        store.issueSms(mobile, "register");
        return null;
    }

    /** values: "-1" bad code, "2" registered, "3" banned, "0" needs invitation, "1" go set the password. */
    private Object register(Req r) {
        String mobile = str(r, "mobile");
        checkMobile(mobile);
        if (!store.useSms(mobile, "register", str(r, "code"))) return new Reply(m("values", "-1"), "verification code error");
        User u = store.findUserByPhone(mobile);
        if (u != null && u.status == 0) return new Reply(m("values", "3"), "account prohibited");
        if (u != null) return new Reply(m("values", "2"), "account already registered");
        Store.Pending p = store.pending.get(mobile);
        if (p == null) {
            p = new Store.Pending();
            p.mobile = mobile;
            store.pending.put(mobile, p);
        }
        p.codeOk = true;
        return m("values", store.invitationRequired && !p.inviteOk ? "0" : "1");
    }

    private Object registerInvitation(Req r) {
        String mobile = str(r, "mobile");
        String code = str(r, "code");
        Store.Pending p = mobile == null ? null : store.pending.get(mobile);
        if (p == null || !p.codeOk) return new Reply(m("values", "0"), "verify the mobile first");
        for (String c : store.invitationCodes) {
            if (c.equalsIgnoreCase(code == null ? "" : code)) {
                p.inviteOk = true;
                return m("values", "1");
            }
        }
        return new Reply(m("values", "0"), "invalid invitation code");
    }

    private Object registerPassword(Req r) {
        String mobile = str(r, "mobile");
        String password = r.params.get("password");
        Store.Pending p = mobile == null ? null : store.pending.get(mobile);
        if (p == null || !p.codeOk || (store.invitationRequired && !p.inviteOk)) {
            return new Reply(m("values", "-1"), "registration steps not completed");
        }
        if (password == null || password.length() < 6 || password.length() > 32) {
            return new Reply(m("values", "-1"), "password must be 6-32 characters");
        }
        if (store.findUserByPhone(mobile) != null) return new Reply(m("values", "-1"), "mobile already registered");
        User u = new User();
        u.id = Store.nextId(store.users);
        u.mobile = mobile;
        u.password = Store.hash(password);
        u.username = mobile;
        u.photo = "";
        u.signature = "";
        u.email = "";
        u.enterprise_name = "";
        u.description = "";
        u.created = store.now();
        store.users.add(u);
        store.pending.remove(mobile);
        Store.Message msg = new Store.Message();
        msg.id = Store.nextId(store.messages);
        msg.uid = u.id;
        msg.title = "欢迎注册，完成实名认证后即可发表评论";
        msg.created = store.now();
        store.messages.add(msg);
        return m("values", "2");
    }

    private Object login(Req r) {
        String mobile = str(r, "mobile");
        String password = r.params.get("password");
        User u = mobile == null ? null : store.findUserByPhone(mobile);
        if (u == null || u.password == null || u.password.isEmpty() || password == null
                || !u.password.equals(Store.hash(password))) {
            throw new ApiError(11, "password error");
        }
        if (u.status == 0) throw new ApiError(3, "account prohibited");
        u.lastLogin = store.now();
        Store.Token t = store.issueToken(u);
        return m("accessToken", t.token, "token", m("id", t.id, "user_id", u.id, "client_id", 1, "name", "app",
                "scopes", new ArrayList<>(), "revoked", false, "created_at", store.fmt(t.created),
                "updated_at", store.fmt(t.created), "expires_at", store.fmt(t.expires)));
    }

    private Object logout(Req r) {
        me(r);
        store.tokens.get(r.token).revoked = true;
        return null;
    }

    // ------------------------------------------------------------------ user

    private Object userInfo(Req r, User u) {
        int articles = 0;
        for (Article a : store.articles) if (a.author_id == u.id) articles++;
        return m("username", s(u.username), "mobile", s(u.mobile), "id", u.id, "email", s(u.email),
                "photo", url(r, u.photo), "signature", s(u.signature), "status", u.status,
                "personal_certificate", u.personal_certificate, "enterprise_certificate", u.enterprise_certificate,
                "article_count", articles, "focus_count", Store.countUid(store.follows, u.id),
                "follower_count", Store.countTarget(store.follows, u.id),
                "last_login", u.lastLogin == 0 ? "" : store.fmt(u.lastLogin), "created_at", store.fmt(u.created),
                "updated_at", store.fmt(u.created));
    }

    private Object editUser(Req r) {
        User u = me(r);
        int type = num(r, "type");
        if (type == 1) u.username = text(r, "info", 20);
        else if (type == 2) u.signature = text(r, "info", 200);
        else throw new ApiError(4, "type must be 1 or 2");
        return null;
    }

    private Object editEmail(Req r) {
        User u = me(r);
        String email = text(r, "email", 100);
        if (!EMAIL.matcher(email).matches()) throw new ApiError(4, "invalid email");
        u.email = email;
        return null;
    }

    private Object editPhoto(Req r) {
        User u = me(r);
        Part p = r.files.get("picture");
        if (p == null || p.data.length == 0) throw new ApiError(4, "picture is required");
        String path = "avatars/u" + u.id + "_" + store.now() + ext(p.filename);
        putFile(path, p.contentType != null ? p.contentType : guessType(path), p.data, u.id);
        u.photo = path;
        return m("photo", url(r, path));
    }

    private Object userVerification(Req r) {
        store.issueSms(me(r).mobile, "user");
        return null;
    }

    private Object editPassword(Req r) {
        User u = me(r);
        String pwd = r.params.get("pwd");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 32) throw new ApiError(4, "pwd must be 6-32 characters");
        if (!store.useSms(u.mobile, "user", str(r, "code"))) throw new ApiError(400000, "verification code error");
        u.password = Store.hash(pwd);
        for (Store.Token t : store.tokens.values()) if (t.uid == u.id && !t.token.equals(r.token)) t.revoked = true;
        return null;
    }

    /** The code must be a users/verification code issued to the current mobile (it is used up). */
    private Object editMobile(Req r) {
        User u = me(r);
        String mobile = str(r, "mobile");
        checkMobile(mobile);
        if (mobile.equals(u.mobile)) throw new ApiError(4, "same mobile number");
        if (store.findUserByPhone(mobile) != null || store.pending.containsKey(mobile)) {
            throw new ApiError(4, "mobile already in use");
        }
        if (!store.useSms(u.mobile, "user", str(r, "code"))) throw new ApiError(400000, "verification code error");
        u.mobile = mobile;
        return null;
    }

    private Object uploadCard(Req r) {
        User u = me(r);
        int state = num(r, "state");
        if (state != 0 && state != 1) throw new ApiError(4, "state must be 0 or 1");
        Part p = r.files.get("picture");
        if (p == null || p.data.length == 0) throw new ApiError(4, "picture is required");
        String name = "card_" + u.id + "_" + state + "_" + store.now() + ext(p.filename);
        putFile("cards/" + name, p.contentType != null ? p.contentType : guessType(name), p.data, u.id);
        store.cards.put(name, u.id);
        return name;
    }

    private Object realNameAuth(Req r) {
        User u = me(r);
        Store.RealNameAuth a = new Store.RealNameAuth();
        a.real_name = text(r, "real_name", 50);
        a.identify_number = text(r, "identify_number", 18);
        if (!ID_NUMBER.matcher(a.identify_number).matches()) throw new ApiError(4, "invalid identify_number");
        a.profession = text(r, "profession", 100);
        a.card_front = text(r, "card_front", 200);
        a.card_back = text(r, "card_back", 200);
        if (!Integer.valueOf(u.id).equals(store.cards.get(a.card_front))
                || !Integer.valueOf(u.id).equals(store.cards.get(a.card_back))) {
            throw new ApiError(4, "unknown card image");
        }
        if (u.personal_certificate == Store.CERT_PASSED) throw new ApiError(4, "already verified");
        a.id = Store.nextId(store.realNameAuths);
        a.uid = u.id;
        a.created = store.now();
        store.realNameAuths.add(a);
        u.personal_certificate = Store.CERT_PENDING;
        return null;
    }

    // ------------------------------------------------------------------ articles

    private Article article(int id) {
        Article a = store.article(id);
        if (a == null || a.visible != 1 || a.status != 1) throw new ApiError(400500, "article not found");
        return a;
    }

    private static boolean listable(Article a) {
        return a.visible == 1 && a.status == 1;
    }

    private static List<Article> ordered(List<Article> list) {
        List<Article> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt((Article a) -> -a.weight)
                .thenComparing((Article a) -> -a.created).thenComparing((Article a) -> -a.id));
        return out;
    }

    private List<Article> columnArticles(int cid, boolean videosOnly) {
        List<Article> out = new ArrayList<>();
        for (Article a : store.articles) if (listable(a) && a.cid == cid && (!videosOnly || a.type == 2)) out.add(a);
        return videosOnly ? newestFirst(out) : ordered(out);
    }

    private Map<String, Object> articleItem(Req r, Article a) {
        User author = store.user(a.author_id);
        User me = r.user;
        String thumb = s(a.thumbnail);
        return m("id", a.id, "type", a.type, "cid", a.cid, "area", a.area, "title", s(a.title),
                "short_title", s(a.short_title == null || a.short_title.isEmpty() ? a.title : a.short_title),
                "description", s(a.description), "desc", s(a.description),
                "cover", url(r, a.cover == null || a.cover.isEmpty() ? thumb : a.cover), "thumbnail", url(r, thumb),
                "pic2", url(r, a.pic2), "pic3", url(r, a.pic3), "author_id", a.author_id,
                "author_name", author == null ? "" : s(author.username),
                "username", author == null ? "" : s(author.username),
                "author_photo", author == null ? "" : url(r, author.photo),
                "enterprise_name", author == null ? "" : s(author.enterprise_name),
                "subtitle", s(a.subtitle), "source", s(a.source), "tags", s(a.tags), "sub_type", a.sub_type,
                "video_url", url(r, a.video_url), "voice_url", url(r, a.voice_url), "status", a.status,
                "weight", a.weight, "visible", a.visible, "view_count", a.view_count,
                "collect_count", Store.countTarget(store.collects, a.id),
                "like_count", Store.countTarget(store.likes, a.id),
                "comment_count", store.commentCount("article", a.id), "deleted_at", "",
                "created_at", store.fmt(a.created), "updated_at", store.fmt(a.created),
                "duration", store.duration(a.created),
                "isLike", me != null && Store.mark(store.likes, me.id, a.id) != null,
                "isCollect", me != null && Store.mark(store.collects, me.id, a.id) != null,
                "isFollow", me != null && Store.mark(store.follows, me.id, a.author_id) != null);
    }

    private Object articleInfo(Req r) {
        Article a = article(num(r, "id"));
        a.view_count++;
        if (r.user != null) {
            Store.View v = new Store.View();
            v.id = Store.nextId(store.views);
            v.uid = r.user.id;
            v.article = a.id;
            v.created = store.now();
            store.views.add(v);
        }
        Map<String, Object> item = articleItem(r, a);
        String content = s(a.content).replace("src=\"storage/", "src=\"http://" + r.host + "/storage/");
        item.put("content", content);
        item.put("content_origin", content);
        item.put("follower_count", Store.countTarget(store.follows, a.author_id));
        return item;
    }

    private Object toggleArticle(Req r, List<Mark> marks) {
        User u = me(r);
        Article a = article(num(r, "article_id"));
        store.toggle(marks, u.id, a.id, state(r));
        return null;
    }

    private Object homepageList(Req r) {
        List<Article> list = columnArticles(num(r, "cid"), false);
        return map(firstN(list, Math.max(0, num(r, "size", 10))), a -> articleItem(r, a));
    }

    private Object authorArticles(Req r) {
        int author = num(r, "author_id");
        List<Article> out = new ArrayList<>();
        for (Article a : store.articles) if (listable(a) && a.author_id == author) out.add(a);
        return map(page(r, newestFirst(out)), a -> articleItem(r, a));
    }

    private Object followFeed(Req r) {
        User u = me(r);
        List<Article> out = new ArrayList<>();
        for (Article a : store.articles) {
            if (listable(a) && Store.mark(store.follows, u.id, a.author_id) != null) out.add(a);
        }
        return paged(r, newestFirst(out), a -> articleItem(r, a));
    }

    private Object myArticles(Req r) {
        User u = me(r);
        List<Article> out = new ArrayList<>();
        for (Article a : store.articles) if (a.author_id == u.id) out.add(a);
        return paged(r, newestFirst(out), a -> articleItem(r, a));
    }

    /** users/likes and users/collects: LikesItem-shaped rows, most recent mark first. */
    private Object markedArticles(Req r, List<Mark> marks) {
        User u = me(r);
        List<Mark> mine = new ArrayList<>();
        for (Mark mk : marks) if (mk.uid == u.id && store.article(mk.target) != null) mine.add(mk);
        return paged(r, newestFirst(mine), mk -> {
            Article a = store.article(mk.target);
            Map<String, Object> item = articleItem(r, a);
            return m("id", mk.id, "article_id", a.id, "type", a.type, "title", item.get("title"),
                    "author_name", item.get("author_name"), "author_photo", item.get("author_photo"),
                    "cover", item.get("cover"), "like_count", item.get("like_count"),
                    "comment_count", item.get("comment_count"), "is_like", item.get("isLike"),
                    "is_collect", item.get("isCollect"), "user_id", u.id, "created_at", store.fmt(mk.created),
                    "updated_at", store.fmt(mk.created), "duration", store.duration(a.created));
        });
    }

    private Object myComments(Req r) {
        User u = me(r);
        List<Comment> mine = new ArrayList<>();
        for (Comment c : store.comments) {
            if (c.kind.equals("article") && c.author_id == u.id && store.article(c.subject) != null) mine.add(c);
        }
        return map(page(r, newestFirst(mine)), c -> {
            Article a = store.article(c.subject);
            return m("aid", a.id, "type", a.type, "short_title", s(a.short_title), "thumbnail", url(r, a.thumbnail),
                    "author_id", u.id, "photo", url(r, u.photo), "username", s(u.username), "content", s(c.content),
                    "target", c.target, "duration", store.duration(c.created));
        });
    }

    /** View history grouped by day: new = today, old = yesterday, older = before; latest view per article. */
    private Object history(Req r) {
        User u = me(r);
        List<Store.View> mine = new ArrayList<>();
        for (Store.View v : store.views) if (v.uid == u.id) mine.add(v);
        List<List<Object>> groups = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (Store.View v : newestFirst(mine)) {
            Article a = store.article(v.article);
            if (a == null || !seen.add(a.id)) continue;
            groups.get(store.dayBucket(v.created)).add(m("id", v.id, "article_id", a.id, "type", a.type,
                    "title", s(a.title), "user_id", u.id, "created_at", store.fmt(v.created),
                    "updated_at", store.fmt(v.created)));
        }
        return m("new", groups.get(0), "old", groups.get(1), "older", groups.get(2));
    }

    private Object hotNews(Req r) {
        List<Article> list = new ArrayList<>();
        for (Article a : store.articles) if (listable(a) && a.cid != 0) list.add(a);
        list.sort(Comparator.comparingInt((Article a) -> -a.view_count).thenComparing((Article a) -> -a.created));
        return map(firstN(list, Math.max(0, num(r, "size", 6))), a -> m("id", a.id, "title", s(a.title), "type", a.type));
    }

    /** Case-insensitive match of every keyword in title, short title, description or text content. */
    private Object search(Req r) {
        String kw = str(r, "keywords");
        List<Article> hits = new ArrayList<>();
        if (kw != null && !kw.isEmpty()) {
            String[] words = kw.toLowerCase(Locale.ROOT).split("\\s+");
            for (Article a : store.articles) {
                if (!listable(a)) continue;
                String hay = (s(a.title) + "\n" + s(a.short_title) + "\n" + s(a.description) + "\n"
                        + s(a.content).replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= hay.contains(w);
                if (all) hits.add(a);
            }
        }
        return m("list", map(newestFirst(hits), a -> articleItem(r, a)), "total", hits.size());
    }

    // ------------------------------------------------------------------ comments (articles and shows)

    private Map<String, Object> commentTree(Req r, Comment c) {
        User author = store.user(c.author_id);
        List<Comment> replies = new ArrayList<>();
        for (Comment x : store.comments) {
            if (x.kind.equals(c.kind) && x.subject == c.subject && x.target == c.id) replies.add(x);
        }
        replies = newestFirst(replies);
        Collections.reverse(replies); // replies oldest first
        List<Object> children = new ArrayList<>();
        for (Comment x : replies) children.add(commentTree(r, x));
        return m("id", c.id, "aid", c.subject, "author_id", c.author_id, "target", c.target,
                "content", s(c.content), "photo", author == null ? "" : url(r, author.photo),
                "username", author == null ? "" : s(author.username),
                "like_count", Store.countTarget(store.commentLikes, c.id),
                "is_like", r.user != null && Store.mark(store.commentLikes, r.user.id, c.id) != null,
                "created_at", store.fmt(c.created), "duration", store.duration(c.created), "comment", children);
    }

    /** Top-level comments, newest first, each with its replies; total counts replies too. */
    private Object commentList(Req r, String kind, int subject) {
        List<Comment> top = new ArrayList<>();
        for (Comment c : store.comments) if (c.kind.equals(kind) && c.subject == subject && c.target == 0) top.add(c);
        return m("total", store.commentCount(kind, subject), "list", map(page(r, newestFirst(top)), c -> commentTree(r, c)));
    }

    private Object createComment(Req r, String kind, int subject, String textField) {
        User u = me(r);
        if (u.personal_certificate != Store.CERT_PASSED) throw new ApiError(400611, "USER_FORBIDDEN");
        String content = text(r, textField, 1000);
        int target = num(r, "target", 0);
        if (target != 0) {
            Comment parent = store.comment(target);
            if (parent == null || !parent.kind.equals(kind) || parent.subject != subject) {
                throw new ApiError(4, "target comment not found");
            }
        }
        Comment c = new Comment();
        c.id = Store.nextId(store.comments);
        c.kind = kind;
        c.subject = subject;
        c.author_id = u.id;
        c.target = target;
        c.content = content;
        c.created = store.now();
        store.comments.add(c);
        return null;
    }

    private Object likeComment(Req r) {
        User u = me(r);
        Comment c = store.comment(num(r, "comment_id"));
        if (c == null || !c.kind.equals("article")) throw new ApiError(400500, "comment not found");
        store.toggle(store.commentLikes, u.id, c.id, state(r));
        return null;
    }

    // ------------------------------------------------------------------ home: columns, banners

    private Object columns(Req r, boolean index) {
        List<Store.Column> list = new ArrayList<>();
        for (Store.Column c : store.columns) if (index ? c.index : c.discover) list.add(c);
        list.sort(Comparator.comparingInt(c -> c.order));
        return map(list, c -> index ? m("id", c.id, "title", s(c.title))
                : m("id", c.id, "title", s(c.title), "cover", url(r, c.cover)));
    }

    /** Banners whose article exists; type follows the article (1 article, 2 video, 3 voice). */
    private Object banners(Req r) {
        List<Store.Banner> list = new ArrayList<>(store.banners);
        list.sort(Comparator.comparingInt(b -> b.order));
        List<Object> out = new ArrayList<>();
        for (Store.Banner b : list) {
            Article a = store.article(b.article_id);
            if (a == null || !listable(a)) continue;
            out.add(m("pic_url", s(b.pic_url), "title", b.title == null || b.title.isEmpty() ? s(a.title) : b.title,
                    "type", a.type == 4 ? 1 : a.type, "article_id", a.id));
        }
        return m("list", out);
    }

    // ------------------------------------------------------------------ members and follows

    private boolean follows(User me, int target) {
        return me != null && Store.mark(store.follows, me.id, target) != null;
    }

    private Map<String, Object> cultureItem(Req r, User u) {
        return m("id", u.id, "is_follow", follows(r.user, u.id), "follower_count", Store.countTarget(store.follows, u.id),
                "enterprise_name", s(u.enterprise_name), "description", describe(u), "photo", url(r, u.photo),
                "username", s(u.username));
    }

    private static String describe(User u) {
        return u.description != null && !u.description.isEmpty() ? u.description : s(u.signature);
    }

    private Map<String, Object> fan(Req r, User u) {
        return m("description", describe(u), "id", u.id, "photo", url(r, u.photo), "username", s(u.username));
    }

    private Object recommend(Req r) {
        List<Object> list = new ArrayList<>();
        for (User u : store.users) if (u.member && u.recommended && u.status == 1) list.add(cultureItem(r, u));
        return m("total", list.size(), "list", list);
    }

    /** Members of the sector or of its child sectors. */
    private Object sectorMembers(Req r) {
        int id = num(r, "id");
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        ids.add(id);
        for (Store.Sector x : store.sectors) if (x.fid == id) ids.add(x.id);
        List<User> list = new ArrayList<>();
        for (User u : store.users) {
            if (!u.member || u.status != 1) continue;
            for (Integer sid : u.sectors) if (ids.contains(sid)) { list.add(u); break; }
        }
        return m("total", list.size(), "list", map(page(r, list), u -> cultureItem(r, u)));
    }

    private User member(Req r) {
        User u = store.user(num(r, "member_id"));
        if (u == null || u.status != 1) throw new ApiError(400500, "member not found");
        return u;
    }

    private Object memberBasics(Req r) {
        User u = member(r);
        return m("enterprise_name", s(u.enterprise_name), "follower_count", Store.countTarget(store.follows, u.id),
                "is_follow", follows(r.user, u.id), "photo", url(r, u.photo), "user_id", u.id, "username", s(u.username));
    }

    private Object memberInform(Req r) {
        User u = member(r);
        return m("desc", describe(u), "enterprise_name", s(u.enterprise_name), "username", s(u.username));
    }

    private Object follow(Req r) {
        User me = me(r);
        int focus = num(r, "focus");
        int state = state(r);
        User target = store.user(focus);
        if (target == null) throw new ApiError(400500, "user not found");
        if (focus == me.id) throw new ApiError(4, "cannot follow yourself");
        store.toggle(store.follows, me.id, focus, state);
        return null;
    }

    /** Users the given user follows, most recent follow first. */
    private List<User> followed(User me) {
        List<Mark> marks = new ArrayList<>();
        for (Mark mk : store.follows) if (mk.uid == me.id) marks.add(mk);
        List<User> out = new ArrayList<>();
        for (Mark mk : newestFirst(marks)) {
            User u = store.user(mk.target);
            if (u != null) out.add(u);
        }
        return out;
    }

    private Object followers(Req r) {
        User me = me(r);
        List<Mark> marks = new ArrayList<>();
        for (Mark mk : store.follows) if (mk.target == me.id) marks.add(mk);
        List<Object> out = new ArrayList<>();
        for (Mark mk : newestFirst(marks)) {
            User u = store.user(mk.uid);
            if (u != null) out.add(fan(r, u));
        }
        return m("list", out, "total", out.size());
    }

    // ------------------------------------------------------------------ shows

    private Show show(int id) {
        Show x = Store.byId(store.shows, id);
        if (x == null) throw new ApiError(400500, "show not found");
        return x;
    }

    /** Shows in public lists: approved and pending ones (a new post shows at once); rejected ones are hidden. */
    private List<Show> publicShows(Req r) {
        List<Show> list = new ArrayList<>();
        for (Show x : store.shows) if (x.status != 1) list.add(x);
        return newestFirst(list);
    }

    private Map<String, Object> vitality(Req r, Show x) {
        User u = store.user(x.uid);
        return m("created_at", store.fmt(x.created), "duration", store.duration(x.created), "id", x.id,
                "photo", u == null ? "" : url(r, u.photo), "pic1", url(r, x.pic1), "pic2", url(r, x.pic2),
                "pic3", url(r, x.pic3), "video_url", url(r, x.video_url), "title", s(x.title), "content", s(x.content),
                "uid", x.uid, "userId", x.uid, "username", u == null ? "" : s(u.username), "type", x.type);
    }

    /** sort: absent, 0 or 1 = newest first; 2 = most viewed first. */
    private Object showList(Req r) {
        List<Show> list = publicShows(r);
        if (num(r, "sort", 0) == 2) list.sort(Comparator.comparingInt((Show x) -> -x.view_count));
        return paged(r, list, x -> vitality(r, x));
    }

    private Object showDetail(Req r, int id) {
        Show x = show(id);
        x.view_count++;
        Map<String, Object> d = vitality(r, x);
        d.put("comment_count", store.commentCount("show", x.id));
        d.put("view_count", x.view_count);
        return d;
    }

    /** Show create endpoints; type 1 news, 2 article, 3 video, 4 question, 5 essay; stored pending (status 0). */
    private Object createShow(Req r, String kind) {
        User u = me(r);
        Show x = new Show();
        switch (kind) {
            case "news":
                x.type = 1;
                x.title = "";
                x.content = text(r, "content", 5000);
                break;
            case "videos":
                x.type = 3;
                x.title = text(r, "title", 100);
                x.content = "";
                break;
            case "plain":
                x.title = text(r, "title", 100);
                x.content = text(r, "content", 5000);
                break;
            default:
                if (kind.equals("essays") && !store.hasEssays) throw new ApiError(4, "essays are disabled");
                x.type = kind.equals("articles") ? 2 : kind.equals("questions") ? 4 : 5;
                x.title = text(r, "title", 100);
                x.content = text(r, "content", 5000);
        }
        x.pic1 = media(r, "pic1");
        x.pic2 = media(r, "pic2");
        x.pic3 = media(r, "pic3");
        x.video_url = media(r, "video_url");
        x.cover = media(r, "cover");
        if (kind.equals("plain")) x.type = x.video_url.isEmpty() ? 2 : 3;
        if (kind.equals("videos")) {
            if (x.video_url.isEmpty()) throw new ApiError(4, "video_url is required");
            if (x.cover.isEmpty()) throw new ApiError(4, "cover is required");
            x.pic1 = x.cover;
        }
        x.id = Store.nextId(store.shows);
        x.uid = u.id;
        x.status = 0;
        x.created = store.now();
        store.shows.add(x);
        return null;
    }

    private Object myShows(Req r) {
        User u = me(r);
        List<Show> list = new ArrayList<>();
        for (Show x : store.shows) if (x.uid == u.id) list.add(x);
        return paged(r, newestFirst(list), x -> m("duration", store.duration(x.created), "content", s(x.content),
                "id", x.id, "title", s(x.title), "status", x.status));
    }

    private Object myShowComments(Req r) {
        User u = me(r);
        List<Comment> list = new ArrayList<>();
        for (Comment c : store.comments) {
            if (c.kind.equals("show") && c.author_id == u.id && Store.byId(store.shows, c.subject) != null) list.add(c);
        }
        return paged(r, newestFirst(list), c -> {
            Show x = Store.byId(store.shows, c.subject);
            return m("comment", s(c.content), "created_at", store.fmt(c.created), "duration", store.duration(c.created),
                    "photo", url(r, u.photo), "sid", x.id, "title", s(x.title).isEmpty() ? s(x.content) : x.title,
                    "username", s(u.username));
        });
    }

    /** Upload credentials with a fresh key id; the endpoint points the app's OSS host at this server. */
    private Object ossToken(Req r) {
        User u = me(r);
        String folder = str(r, "folder");
        if (folder == null || folder.isEmpty()) folder = "android";
        String keyId = "LTAI" + store.randomHex(8);
        String secret = store.randomHex(15);
        store.ossKeys.put(keyId, u.id);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject policy = JsonParser.parseString("{\"conditions\":[[\"starts-with\",\"$key\",\"" + folder + "\"]]}")
                .getAsJsonObject();
        policy.addProperty("expiration", iso.format(new Date(store.now() + 3600_000L)));
        String policy64 = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            signature = Base64.getEncoder().encodeToString(mac.doFinal(policy64.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return m("accessKeyId", keyId, "accessKeySecret", secret, "bucket", BUCKET, "dir", folder + "/",
                "endpoint", r.host + "/oss", "policy", policy64, "region", "oss-local", "signature", signature);
    }

    // ------------------------------------------------------------------ questions and answers

    private Question question(int id) {
        Question q = Store.byId(store.questions, id);
        if (q == null) throw new ApiError(400500, "question not found");
        return q;
    }

    private List<Answer> answersOf(int questionId) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : store.answers) if (a.question_id == questionId) list.add(a);
        return newestFirst(list);
    }

    private Map<String, Object> qaItem(Req r, Question q) {
        User u = store.user(q.uid);
        List<Answer> answers = answersOf(q.id);
        return m("answer", answers.isEmpty() ? "" : s(answers.get(0).answer), "id", q.id,
                "photo", u == null ? "" : url(r, u.photo), "question", s(q.question), "userId", q.uid,
                "answer_count", answers.size(), "username", u == null ? "" : s(u.username));
    }

    private Object questionDetail(Req r, int id) {
        Question q = question(id);
        q.attention_count++;
        User u = store.user(q.uid);
        return m("answer_count", answersOf(q.id).size(), "attention_count", q.attention_count,
                "created_at", store.fmt(q.created), "duration", store.duration(q.created), "id", q.id,
                "photo", u == null ? "" : url(r, u.photo), "qid", q.id, "question", s(q.question),
                "username", u == null ? "" : s(u.username));
    }

    private Object answerList(Req r, int questionId) {
        Question q = question(questionId);
        return paged(r, answersOf(q.id), a -> {
            User u = store.user(a.uid);
            return m("aid", a.uid, "answer", s(a.answer), "duration", store.duration(a.created), "id", a.id,
                    "photo", u == null ? "" : url(r, u.photo), "question_id", a.question_id,
                    "username", u == null ? "" : s(u.username));
        });
    }

    private Object createQuestion(Req r) {
        User u = me(r);
        Question q = new Question();
        q.question = text(r, "question", 500);
        q.id = Store.nextId(store.questions);
        q.uid = u.id;
        q.created = store.now();
        store.questions.add(q);
        return null;
    }

    private Object createAnswer(Req r) {
        User u = me(r);
        Question q = question(num(r, "question_id"));
        Answer a = new Answer();
        a.answer = text(r, "answer", 2000);
        a.id = Store.nextId(store.answers);
        a.question_id = q.id;
        a.uid = u.id;
        a.created = store.now();
        store.answers.add(a);
        return null;
    }

    private Object myQuestions(Req r) {
        User u = me(r);
        List<Question> list = new ArrayList<>();
        for (Question q : store.questions) if (q.uid == u.id) list.add(q);
        return paged(r, newestFirst(list), q -> m("duration", store.duration(q.created), "id", q.id,
                "question", s(q.question)));
    }

    private Object myAnswers(Req r) {
        User u = me(r);
        List<Answer> list = new ArrayList<>();
        for (Answer a : store.answers) if (a.uid == u.id && Store.byId(store.questions, a.question_id) != null) list.add(a);
        return paged(r, newestFirst(list), a -> m("answer", s(a.answer), "created_at", store.fmt(a.created),
                "duration", store.duration(a.created), "photo", url(r, u.photo),
                "question", s(Store.byId(store.questions, a.question_id).question), "question_id", a.question_id,
                "username", s(u.username)));
    }

    // ------------------------------------------------------------------ votes, messages, live, version, feedback

    private Object votes(Req r) {
        List<Store.Vote> list = newestFirst(store.votes);
        list.sort(Comparator.comparingInt((Store.Vote v) -> -v.top));
        return m("list", map(list, v -> m("begin_time", v.begin_time, "count", v.count, "created_at", store.fmt(v.created),
                "deleted_at", null, "description", s(v.description), "end_time", v.end_time, "id", v.id,
                "picture", s(v.picture), "title", s(v.title), "top", v.top, "updated_at", store.fmt(v.created))),
                "total", list.size());
    }

    private Object messages(Req r) {
        User u = me(r);
        List<List<Object>> groups = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (Store.Message x : newestFirst(store.messages)) {
            if (x.uid != u.id || x.status < 0 || x.status > 2) continue;
            groups.get(x.status).add(m("created_at", store.fmt(x.created), "id", x.id, "status", x.status,
                    "title", s(x.title), "uid", x.uid, "updated_at", store.fmt(x.created), "user_type", x.user_type));
        }
        return m("unread", groups.get(0), "readed", groups.get(1), "trash", groups.get(2));
    }

    private Object live(Req r) {
        Store.Live l = store.live;
        Object inform = l.state == 0 ? null : m("pull_flv", url(r, l.pull_flv), "pull_m3u8", url(r, l.pull_m3u8),
                "pull_rtmp", s(l.pull_rtmp), "thumbnail", url(r, l.thumbnail), "title", s(l.title));
        return m("state", l.state, "inform", inform);
    }

    /** The newest build when it is newer than the app's version_code; else code 400500 with no data. */
    private Object versionCheck(Req r) {
        int code = num(r, "version_code");
        Store.AppVersion latest = null;
        for (Store.AppVersion v : store.versions) {
            if (latest == null || v.version_code > latest.version_code) latest = v;
        }
        if (latest == null || latest.version_code <= code) throw new ApiError(400500, "already the newest version");
        return m("apk_file_size", latest.apk_file_size, "apk_version_name", s(latest.version_name),
                "apk_version_code", String.valueOf(latest.version_code), "created_at", store.fmt(latest.created),
                "id", latest.id, "title", s(latest.title), "descript", s(latest.descript),
                "apk_file_url", url(r, latest.apk_file_url), "apk_file_md5", s(latest.apk_file_md5),
                "force_update", latest.force_update);
    }

    private Object feedback(Req r) {
        Store.Feedback f = new Store.Feedback();
        f.classification = num(r, "classification");
        if (f.classification < 1 || f.classification > 6) throw new ApiError(4, "classification must be 1-6");
        f.content = text(r, "content", 1000);
        f.contact = s(str(r, "contact"));
        if (f.contact.length() > 100) throw new ApiError(4, "contact is too long");
        f.uid = me(r).id;
        f.id = Store.nextId(store.feedback);
        f.created = store.now();
        store.feedback.add(f);
        return null;
    }
}
