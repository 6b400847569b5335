/*
 * Replacement for the app's REST backend, written for tests and local runs (not the real service).
 * Store: everything the replacement server knows, held in memory. It is filled from seed.json
 * (the Gson field names below are the seed file's keys) and changed only through ApiServer's
 * endpoints and the few test hooks marked "Test hook".
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final long SMS_TTL = 5 * 60 * 1000L;
    public static final long TOKEN_TTL = 30L * 24 * 3600 * 1000;
    /** personal_certificate values: 0 none, 1 pending review, 2 passed. */
    public static final int CERT_NONE = 0, CERT_PENDING = 1, CERT_PASSED = 2;

    // ------------------------------------------------------------------ records

    /** Base of timestamped records. In the seed, "ago" (minutes) or "daysAgo" (noon of that day) set the time. */
    public static class Rec {
        public int id;
        public long created;
        int ago;
        int daysAgo;
    }

    public static class User extends Rec {
        public String mobile, password, username, photo, signature, email;
        public int status = 1;                 // 1 active, 0 banned
        public int personal_certificate, enterprise_certificate;
        public boolean member, recommended;    // culture account; shown in members/recommend
        public String enterprise_name, description;
        public List<Integer> sectors = new ArrayList<>();
        public long lastLogin;
    }

    public static class Column {
        public int id, order;
        public String title, cover;
        public boolean index, discover;
    }

    public static class Article extends Rec {
        public int type = 1, cid, author_id, status = 1, visible = 1, weight, view_count, sub_type, area;
        public String title, short_title, description, cover, thumbnail, pic2, pic3, subtitle, source, tags,
                video_url, voice_url, content;
    }

    public static class Banner {
        public int id, article_id, order;
        public String pic_url, title;
    }

    /** A comment on an article (kind "article") or a show (kind "show"); target 0 = top level. */
    public static class Comment extends Rec {
        public String kind = "article";
        public int subject, author_id, target;
        public String content;
    }

    /** A (user, target) mark: article like / collect, comment like, or follow (target = followed user). */
    public static class Mark extends Rec {
        public int uid, target;
    }

    public static class View extends Rec {
        public int uid, article;
    }

    public static class Sector {
        public int id, fid;
        public String name;
    }

    public static class Terrace {
        public int id;
        public String terrace_name, thumbnail;
    }

    /** type 1 news, 2 article, 3 video, 4 question, 5 essay; status 0 pending, 1 rejected, 2 approved. */
    public static class Show extends Rec {
        public int uid, type, status, view_count;
        public String title, content, pic1, pic2, pic3, video_url, cover;
    }

    public static class Question extends Rec {
        public int uid, attention_count;
        public String question;
    }

    public static class Answer extends Rec {
        public int question_id, uid;
        public String answer;
    }

    public static class Vote extends Rec {
        public String title, description, picture, begin_time, end_time;
        public int count, top;
    }

    /** status 0 unread, 1 read, 2 trash. */
    public static class Message extends Rec {
        public int uid, status, user_type;
        public String title;
    }

    public static class Feedback extends Rec {
        public int uid, classification;
        public String content, contact;
    }

    public static class Profession {
        public int id, fid, status = 1;
        public String name;
    }

    public static class AppVersion extends Rec {
        public int version_code, apk_file_size, force_update;
        public String version_name, title, descript, apk_file_url, apk_file_md5;
    }

    public static class Live {
        public int state;
        public String pull_flv, pull_m3u8, pull_rtmp, thumbnail, title;
    }

    public static class RealNameAuth extends Rec {
        public int uid;
        public String real_name, identify_number, profession, card_front, card_back;
    }

    public static class Token {
        public String token, id;
        public int uid;
        public long created, expires;
        public boolean revoked;
    }

    public static class Sms {
        public String phone, purpose, code;
        public long expires;
        public boolean used;
    }

    /** A registration in progress: SMS code checked, invitation checked. */
    public static class Pending {
        public String mobile;
        public boolean codeOk, inviteOk;
    }

    public static class StoredFile {
        public String contentType;
        public byte[] data;
        public int uid;
    }

    // ------------------------------------------------------------------ data (seed keys)

    public List<User> users = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Mark> likes = new ArrayList<>(), collects = new ArrayList<>(), commentLikes = new ArrayList<>(),
            follows = new ArrayList<>();
    public List<View> views = new ArrayList<>();
    public List<Sector> sectors = new ArrayList<>();
    public List<Terrace> terraces = new ArrayList<>();
    public List<Show> shows = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Answer> answers = new ArrayList<>();
    public List<Vote> votes = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<Profession> professions = new ArrayList<>();
    public List<AppVersion> versions = new ArrayList<>();
    public List<RealNameAuth> realNameAuths = new ArrayList<>();
    public List<String> invitationCodes = new ArrayList<>();
    public String invitationHelp = "";
    public boolean invitationRequired = true;
    public boolean hasEssays = true;
    public Live live = new Live();

    // not in the seed
    transient Map<String, Token> tokens = new HashMap<>();
    transient List<Sms> sms = new ArrayList<>();
    transient Map<String, Pending> pending = new HashMap<>();
    transient Map<String, StoredFile> files = new LinkedHashMap<>();
    transient Map<String, Integer> ossKeys = new HashMap<>();     // access key id -> user id
    transient Map<String, Integer> cards = new HashMap<>();       // ID-card image name -> user id
    transient long clockOffset;
    transient SecureRandom random = new SecureRandom();

    // ------------------------------------------------------------------ loading

    /** Loads the classpath resource "server/seed.json", else the file stubs/server/seed.json. */
    public static Store seeded() {
        try {
            InputStream in = Store.class.getClassLoader().getResourceAsStream("server/seed.json");
            if (in == null) in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Store s = new Gson().fromJson(r, Store.class);
                s.afterLoad();
                return s;
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load seed.json: " + e, e);
        }
    }

    private void afterLoad() {
        if (tokens == null) { // Gson may bypass field initialisers of transient fields
            tokens = new HashMap<>(); sms = new ArrayList<>(); pending = new HashMap<>();
            files = new LinkedHashMap<>(); ossKeys = new HashMap<>(); cards = new HashMap<>();
            random = new SecureRandom();
        }
        long now = now();
        List<List<? extends Rec>> all = new ArrayList<>();
        all.add(users); all.add(articles); all.add(comments); all.add(likes); all.add(collects);
        all.add(commentLikes); all.add(follows); all.add(views); all.add(shows); all.add(questions);
        all.add(answers); all.add(votes); all.add(messages); all.add(feedback); all.add(versions);
        for (List<? extends Rec> list : all) {
            int n = 0;
            for (Rec r : list) {
                if (r.id == 0) r.id = ++n; else n = Math.max(n, r.id);
                if (r.created == 0) r.created = r.daysAgo > 0 ? noonDaysAgo(r.daysAgo) : now - r.ago * 60000L;
            }
        }
        for (User u : users) {
            if (u.password != null && !u.password.isEmpty()) u.password = hash(u.password);
            if (u.username == null) u.username = u.mobile;
        }
        for (Article a : articles) {
            if (a.short_title == null || a.short_title.isEmpty()) a.short_title = a.title;
            if (a.content == null || a.content.isEmpty()) a.content = "<p>" + s(a.description) + "</p>";
        }
        if (live == null) live = new Live();
    }

    long noonDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ helpers for the router

    /** Wall-clock time plus advanceClock's offset (java.time, so a test host's System clock shadow does not apply). */
    public long now() {
        return java.time.Instant.now().toEpochMilli() + clockOffset;
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("seed:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static <T extends Rec> int nextId(List<T> list) {
        int max = 0;
        for (Rec r : list) max = Math.max(max, r.id);
        return max + 1;
    }

    static <T extends Rec> T byId(List<T> list, int id) {
        for (T r : list) if (r.id == id) return r;
        return null;
    }

    public User user(int id) {
        return byId(users, id);
    }

    public Article article(int id) {
        return byId(articles, id);
    }

    static Mark mark(List<Mark> list, int uid, int target) {
        for (Mark m : list) if (m.uid == uid && m.target == target) return m;
        return null;
    }

    static int countTarget(List<Mark> list, int target) {
        int n = 0;
        for (Mark m : list) if (m.target == target) n++;
        return n;
    }

    static int countUid(List<Mark> list, int uid) {
        int n = 0;
        for (Mark m : list) if (m.uid == uid) n++;
        return n;
    }

    /** Sets (state 0) or removes (state 1) the mark; both are idempotent. */
    void toggle(List<Mark> list, int uid, int target, int state) {
        Mark m = mark(list, uid, target);
        if (state == 0 && m == null) {
            m = new Mark();
            m.id = nextId(list);
            m.uid = uid;
            m.target = target;
            m.created = now();
            list.add(m);
        } else if (state == 1 && m != null) {
            list.remove(m);
        }
    }

    int commentCount(String kind, int subject) {
        int n = 0;
        for (Comment c : comments) if (c.kind.equals(kind) && c.subject == subject) n++;
        return n;
    }

    Comment comment(int id) {
        return byId(comments, id);
    }

    String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** The human-readable age shown in the app's "time" slots. */
    String duration(long t) {
        long d = Math.max(0, now() - t) / 1000;
        if (d < 60) return "刚刚";
        if (d < 3600) return (d / 60) + "分钟前";
        if (d < 86400) return (d / 3600) + "小时前";
        if (d < 30 * 86400L) return (d / 86400) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    /** 0 = today, 1 = yesterday, 2 = earlier (local calendar days of the store clock). */
    int dayBucket(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (t >= today) return 0;
        return t >= c.getTimeInMillis() ? 1 : 2;
    }

    // ------------------------------------------------------------------ SMS codes and tokens

    String issueSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms m = new Sms();
        m.phone = phone;
        m.purpose = purpose;
        m.code = code;
        m.expires = now() + SMS_TTL;
        sms.add(m);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Checks and consumes a code: it must be the phone's, for this purpose, unused and unexpired. */
    boolean useSms(String phone, String purpose, String code) {
        if (code == null) return false;
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms m = sms.get(i);
            if (m.phone.equals(phone) && m.purpose.equals(purpose) && m.code.equals(code.trim())
                    && !m.used && m.expires > now()) {
                m.used = true;
                return true;
            }
        }
        return false;
    }

    Token issueToken(User u) {
        Token t = new Token();
        t.token = randomHex(24);
        t.id = randomHex(10);
        t.uid = u.id;
        t.created = now();
        t.expires = t.created + TOKEN_TTL;
        tokens.put(t.token, t);
        return t;
    }

    /** The user of a valid (known, unrevoked, unexpired) token, else null. */
    User userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Token t = tokens.get(token);
        if (t == null || t.revoked || t.expires < now()) return null;
        User u = user(t.uid);
        return u == null || u.status == 0 ? null : u;
    }

    // ------------------------------------------------------------------ public accessors and test hooks

    /** Test hook: the last SMS code issued to the phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) if (sms.get(i).phone.equals(phone)) return sms.get(i).code;
        return null;
    }

    public synchronized User findUserByPhone(String phone) {
        for (User u : users) if (phone.equals(u.mobile)) return u;
        return null;
    }

    public synchronized List<Show> shows() { return new ArrayList<>(shows); }

    /** Article and show comments (see Comment.kind). */
    public synchronized List<Comment> comments() { return new ArrayList<>(comments); }

    public synchronized List<Feedback> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<Question> questions() { return new ArrayList<>(questions); }

    public synchronized List<Answer> answers() { return new ArrayList<>(answers); }

    public synchronized List<RealNameAuth> realNameAuths() { return new ArrayList<>(realNameAuths); }

    /** A stored upload by its storage path (e.g. "uploads/android_upload_1_a.mp4"), or null. */
    public synchronized byte[] file(String path) {
        StoredFile f = files.get(path);
        return f == null ? null : f.data;
    }

    /** Test hook: publishes a newer build that version/check offers to older apps. */
    public synchronized void setLatestVersion(int versionCode, String versionName, String title, String description,
                                              String apkUrl, boolean force) {
        AppVersion v = new AppVersion();
        v.id = nextId(versions);
        v.version_code = versionCode;
        v.version_name = versionName;
        v.title = title;
        v.descript = description;
        v.apk_file_url = apkUrl;
        v.apk_file_md5 = "";
        v.force_update = force ? 1 : 0;
        v.created = now();
        versions.add(v);
    }

    /** Test hook: live state 0 none, 1 upcoming, 2 live, 3 ended. */
    public synchronized void setLiveState(int state) {
        live.state = state;
    }

    /** Test hook: marks the user's real-name check as passed (true) or not done (false). */
    public synchronized void setVerified(String phone, boolean verified) {
        User u = findUserByPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.personal_certificate = verified ? CERT_PASSED : CERT_NONE;
    }

    /** Test hook: the feature flag of version/hasEssays. */
    public synchronized void setHasEssays(boolean value) {
        hasEssays = value;
    }

    /** Test hook: moves the server's clock forward (SMS/token expiry, "today/yesterday" history, durations). */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }
}
