/*
 * StubServer: a small working stand-in for the app's own backend, which is not part of this project.
 * Plain Java (the JDK's com.sun.net.httpserver) with gson; it keeps everything in memory and listens on
 * 127.0.0.1 only. It serves one endpoint per ApiClient method that the app calls, doing the real work
 * (accounts with SMS codes and MD5 passwords, cases, forum, circles, cooperation, lives, ...), and
 * serves uploaded files back by URL. Tests start it in-process (new StubServer(0).start()); the
 * README's start command runs it alone: java ... com.zaltator.medicalcloud.server.StubServer [port]
 */
package com.zaltator.medicalcloud.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** errorType values of the reply (ResponseHelper reads them). */
    static final int CODE_OK = 0;
    /** Generic failure (validation, wrong password...); errorMessage says what. */
    static final int CODE_FAIL = 1;
    /** Malformed request (a parameter missing). */
    static final int CODE_BAD_REQUEST = 400;
    /** Login required: the token is missing, revoked or unknown (errorMessage says which). */
    static final int CODE_NEED_LOGIN = 401;
    /** Not allowed for this user. */
    static final int CODE_FORBIDDEN = 403;
    /** No such thing. */
    static final int CODE_NOT_FOUND = 404;

    /** Where the endpoints live: POST {baseUrl}/api/{name}. */
    static final String API_PREFIX = "/api/";
    /** Where uploaded files are served: GET {baseUrl}/files/{id}/{name}. */
    static final String FILES_PREFIX = "/files/";
    /** Where the server's own pages live (member centre, credit shop): GET {baseUrl}/pages/{name}?token=.. */
    static final String PAGES_PREFIX = "/pages/";
    /** The header that carries the login token ("X-Token" is read too). */
    static final String TOKEN_HEADER = "Token";
    /** The image of the app's download code (ApiClient.getAppDownloadUrl) and the page it points at. */
    static final String DOWNLOAD_CODE = "/app/download-code.png";
    static final String DOWNLOAD_PAGE = "/app/download";

    interface Handler {
        /** The reply's data: a JsonElement, a String/Number/Boolean, or null. */
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Store db = new Store();
    final Object lock = new Object();
    final Files files = new Files();
    /** Every call that reached an endpoint, by name, in order: tests may check what the app asked. */
    private final List<String> calls = new ArrayList<>();
    /** The paths of the stored files served (GET /files/..), in order: tests may check what the app fetched. */
    private final List<String> fetched = new ArrayList<>();

    final Accounts accounts;
    final Cases cases;
    final Forums forums;
    final Circles circles;
    final Cooperations cooperations;
    final Lives lives;
    final Others others;

    public StubServer(int port) {
        this.requestedPort = port;
        accounts = new Accounts(this);
        cases = new Cases(this);
        forums = new Forums(this);
        circles = new Circles(this);
        cooperations = new Cooperations(this);
        lives = new Lives(this);
        others = new Others(this);
        for (Area a : new Area[]{accounts, cases, forums, circles, cooperations, lives, others}) {
            a.routes();
        }
    }

    void on(String name, Handler h) {
        if (routes.put(name, h) != null) {
            throw new IllegalStateException("endpoint twice: " + name);
        }
    }

    /** The names of all endpoints. */
    public List<String> endpoints() {
        return new ArrayList<>(routes.keySet());
    }

    public StubServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + requestedPort, e);
        }
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The endpoint names called so far, oldest first. */
    public List<String> calls() {
        synchronized (lock) {
            return new ArrayList<>(calls);
        }
    }

    /** The paths (/files/{id}/{name}) of the stored files served so far, oldest first. */
    public List<String> fetched() {
        synchronized (lock) {
            return new ArrayList<>(fetched);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            // "http://host/" + "/files/.." gives "//files/..": slashes are collapsed
            // (a request path "//files/.." is parsed as the authority "files" and the path "/..");
            // a request through the HTTP proxy setting names the whole URL (http://files.example/files/..)
            java.net.URI uri = ex.getRequestURI();
            String path = ((uri.getRawAuthority() == null || uri.isAbsolute() ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath()).replaceAll("/{2,}", "/");
            if (path.startsWith(FILES_PREFIX) && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path.substring(FILES_PREFIX.length()));
                return;
            }
            if (path.equals(DOWNLOAD_CODE) && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                sendBytes(ex, "image/png", QrPng.encode(baseUrl() + DOWNLOAD_PAGE, 8));
                return;
            }
            if (path.equals(DOWNLOAD_PAGE) && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                sendBytes(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>下载</title></head>"
                        + "<body><h1>应用下载</h1><p>这是服务器的替身，不提供安装包。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith(PAGES_PREFIX) && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                servePage(ex, path.substring(PAGES_PREFIX.length()), ex.getRequestURI().getQuery());
                return;
            }
            if (!path.startsWith(API_PREFIX)) {
                send(ex, 404, reply(CODE_NOT_FOUND, "没有这个地址: " + path, null));
                return;
            }
            String name = path.substring(API_PREFIX.length());
            Handler h = routes.get(name);
            if (h == null) {
                send(ex, 404, reply(CODE_NOT_FOUND, "没有这个接口: " + name, null));
                return;
            }
            Req r = readRequest(ex, name);
            String out;
            synchronized (lock) {
                calls.add(name);
                accounts.resolve(r);
                JsonObject reply;
                try {
                    Object data = h.handle(r);
                    reply = reply(CODE_OK, "", toJson(data), r.credits);
                } catch (Req.ApiError e) {
                    reply = reply(e.code, e.getMessage(), null);
                }
                // written out under the lock: the reply may hold stored rows
                out = GSON.toJson(reply);
            }
            send(ex, 200, out);
        } catch (RuntimeException e) {
            send(ex, 500, reply(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    /**
     * The one reply shape for every endpoint (the app's bean BaseResult):
     * {"isError":..,"errorMessage":..,"errorType":..,"resultData":..,"creditData":..}.
     */
    static JsonObject reply(int code, String message, JsonElement data) {
        return reply(code, message, data, 0);
    }

    static JsonObject reply(int code, String message, JsonElement data, int credits) {
        JsonObject o = new JsonObject();
        o.addProperty("isError", code != CODE_OK);
        o.addProperty("errorMessage", message == null ? "" : message);
        o.addProperty("errorType", code);
        o.add("resultData", code != CODE_OK || data == null ? JsonNull.INSTANCE : data);
        o.addProperty("creditData", credits);
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String rest) throws IOException {
        Files.Stored f;
        synchronized (lock) {
            f = files.get(rest);
            if (f != null) {
                fetched.add(FILES_PREFIX + rest);
            }
        }
        if (f == null && String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).startsWith("OSS ")) {
            // a read through the object-store client (OSS): its errors are XML
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist."
                    + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(404, xml.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(xml);
            }
            return;
        }
        if (f == null) {
            send(ex, 404, reply(CODE_NOT_FOUND, "没有这个文件", null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        ex.sendResponseHeaders(200, f.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(f.bytes);
        }
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void servePage(HttpExchange ex, String name, String query) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, query);
        String html;
        synchronized (lock) {
            html = others.page(name, accounts.userOf(Json.s(params, "token")));
        }
        if (html == null) {
            send(ex, 404, reply(CODE_NOT_FOUND, "没有这个页面", null));
            return;
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req readRequest(HttpExchange ex, String name) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        List<Req.Upload> uploads = new ArrayList<>();
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, params, uploads);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(text);
                } catch (RuntimeException bad) {
                    e = new JsonPrimitive(text);
                }
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                        params.add(kv.getKey(), kv.getValue());
                    }
                } else {
                    params.add("body", e);
                }
            }
        }
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null) {
            token = ex.getRequestHeaders().getFirst("X-Token");
        }
        if (token == null) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
            }
        }
        if (token == null && Json.has(params, "token")) {
            token = Json.s(params, "token");
        }
        Req r = new Req(name, params, token == null ? null : token.trim());
        r.files.addAll(uploads);
        return r;
    }

    private static void addForm(JsonObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.addProperty(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ shared by the areas

    /** InfoType of a message-center entry (MyMessage). */
    static final int MSG_SYSTEM = 0, MSG_LIKED = 1, MSG_COMMENTED = 2, MSG_REPLIED = 3, MSG_COLLECTED = 4,
            MSG_GROUP = 5, MSG_FOLLOWED = 6, MSG_FRIEND = 7, MSG_COOPERATION = 8, MSG_LIVE = 9;

    /** Puts an entry in the receiver's message center (a MyMessage row). */
    JsonObject message(int receiverId, int infoType, String title, String content, int senderId, int relateId, int forumId) {
        JsonObject m = new JsonObject();
        m.addProperty("ReceiverID", receiverId);
        m.addProperty("UserID", receiverId);
        m.addProperty("InfoType", infoType);
        m.addProperty("MessageType", infoType);
        m.addProperty("TitleContent", title);
        m.addProperty("ForumContent", content);
        m.addProperty("Content", content);
        m.addProperty("RelateID", relateId);
        m.addProperty("ForumID", forumId);
        m.addProperty("SenderID", senderId);
        JsonObject sender = db.get("users", "UserID", senderId);
        if (sender != null) {
            m.addProperty("SenderNickname", Json.s(sender, "Nickname"));
            m.addProperty("SenderFirstName", Json.s(sender, "FirstName"));
            m.addProperty("SenderLastName", Json.s(sender, "LastName"));
            m.addProperty("SenderAvatar", Json.s(sender, "Avatar"));
            m.addProperty("SenderSex", Json.i(sender, "Sex"));
            m.addProperty("IsUltraExpert", Json.b(sender, "IsUltraExpert"));
        }
        m.addProperty("HasRead", false);
        m.addProperty("IsRead", false);
        return db.insert("messages", "InfoCenterID", m);
    }

    /** Whether the user liked the comment (kind "forum", "video" or "live"; rows of commentLikes). */
    boolean commentLiked(String kind, int commentId, int userId) {
        return userId != 0 && db.first("commentLikes", l -> kind.equals(Json.s(l, "Kind")) && Json.i(l, "CommentID") == commentId
                && Json.i(l, "UserID") == userId) != null;
    }

    /** The user likes (or takes back the like of) a comment; answers its LikeCount. Liking twice counts once. */
    int likeComment(String kind, JsonObject comment, String idKey, int userId, boolean like) {
        int id = Json.i(comment, idKey);
        db.deleteWhere("commentLikes", l -> kind.equals(Json.s(l, "Kind")) && Json.i(l, "CommentID") == id && Json.i(l, "UserID") == userId);
        if (like) {
            db.insert("commentLikes", "ID", Json.obj("Kind", kind, "CommentID", id, "UserID", userId));
        }
        int count = db.count("commentLikes", l -> kind.equals(Json.s(l, "Kind")) && Json.i(l, "CommentID") == id);
        comment.addProperty("LikeCount", count);
        return count;
    }

    /** Marks a comment deleted, with the replies under it when it starts a thread; answers how many went. */
    int deleteComment(String table, String idKey, JsonObject comment) {
        int id = Json.i(comment, idKey);
        int n = 0;
        List<JsonObject> gone = new ArrayList<>();
        gone.add(comment);
        if (Json.i(comment, "RelativeCommentID") == 0) {
            gone.addAll(db.where(table, c -> Json.i(c, "RelativeCommentID") == id && !Json.b(c, "IsDeleted")));
        }
        for (JsonObject c : gone) {
            if (!Json.b(c, "IsDeleted")) {
                c.addProperty("IsDeleted", true);
                c.addProperty("DeleteTime", Json.now());
                n++;
            }
        }
        return n;
    }

    /**
     * Stores bytes as a file: a row of "files" {id, path (/files/{id}/{name}), url (absolute),
     * fileName, size, UserID}. Every stored file has one id, which the app finds again in the
     * "?id=" of the URLs it is given and sends back to link or delete the file.
     */
    JsonObject storeFile(String fileName, String contentType, byte[] bytes, int userId) {
        JsonObject row = new JsonObject();
        row.addProperty("UserID", userId);
        db.insert("files", "id", row);
        String path = files.put(Json.i(row, "id"), fileName, contentType, bytes);
        row.addProperty("path", path);
        row.addProperty("url", absolute(path));
        row.addProperty("fileName", fileName);
        row.addProperty("size", bytes.length);
        row.addProperty("Url", path);
        row.addProperty("FileName", fileName);
        return row;
    }

    /**
     * Stores the files of a multipart call, links each to what its type names (case photo, post
     * photo, certificate...; the "type" and "targetId" parameters) and answers for the first one:
     * {"id","url" (absolute; an avatar's or a circle icon's is its path),"path","fileName","size","Url","FileName"}.
     */
    JsonObject upload(Req r) {
        JsonObject first = null;
        for (Req.Upload u : r.files) {
            JsonObject row = storeFile(u.fileName, u.contentType, u.bytes, r.user == null ? 0 : Json.i(r.user, "UserID"));
            row.addProperty("type", r.i("type", "fileType", "type_uplad"));
            row.addProperty("targetId", r.i("targetId", "uplad_id", "id"));
            cases.linkUpload(r, row);
            forums.linkUpload(r, row);
            circles.linkUpload(r, row);
            lives.linkUpload(r, row);
            if (Json.i(row, "type") == 1 && r.user != null) {
                // an avatar: the user's picture from now on, the path the app keeps (its avatar views put their file host before it)
                r.user.addProperty("Avatar", Json.s(row, "path"));
                row.addProperty("url", Json.s(row, "path"));
            }
            if (Json.i(row, "type") == 8) {
                // a circle icon: the path, as for avatars (its readers put the file host before it)
                row.addProperty("url", Json.s(row, "path"));
            }
            if (Json.i(row, "type") == 16 && r.user != null) {
                // a certificate: the user's certificate waits for review
                int certType = r.i("certificateType", "certificate_type");
                r.user.addProperty("CertificatePic", Json.s(row, "path"));
                r.user.addProperty("CertificateType", certType);
                r.user.addProperty("CertificateStatus", 1);
                row.addProperty("certificateType", certType);
                row.addProperty("certificateStatus", 1);
            }
            if (first == null) {
                first = row;
            }
        }
        if (first == null) {
            throw new Req.ApiError(CODE_FAIL, "没有收到文件");
        }
        return first;
    }

    // ------------------------------------------------------------------ seeding, for tests

    /**
     * Registers a user as the register endpoint would (plain password; the server keeps its MD5)
     * and returns the new UserID.
     */
    public int registerUser(String name, String phone, String password) {
        synchronized (lock) {
            return Json.i(accounts.createUser(name, phone, "86", Json.md5(password), 0), "UserID");
        }
    }

    /** Logs the user in without the app and returns a token the app may use. */
    public String loginToken(int userId) {
        synchronized (lock) {
            return accounts.newToken(userId);
        }
    }

    /** The last SMS code the server issued for this phone (what the SMS would have said), or null. */
    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return accounts.lastSmsCode(phone);
        }
    }

    /** Makes a WeChat authorisation code known to the server, logging in as that user. */
    public void addWechatCode(String code, int userId) {
        synchronized (lock) {
            accounts.wechatCodes.put(code, userId);
        }
    }

    /** Adds a row to a table (e.g. "forums", "ForumID", {...}) and returns its id. */
    public int seed(String table, String idKey, String json) {
        synchronized (lock) {
            return Json.i(db.insert(table, idKey, JsonParser.parseString(json).getAsJsonObject()), idKey);
        }
    }

    /** The rows of a table as JSON text, for checks in tests (e.g. rows("forums")). */
    public String rows(String table) {
        synchronized (lock) {
            return GSON.toJson(Store.array(db.table(table)));
        }
    }

    /** One row by id as JSON text, or null. */
    public String row(String table, String idKey, int id) {
        synchronized (lock) {
            JsonObject o = db.get(table, idKey, id);
            return o == null ? null : GSON.toJson(o);
        }
    }

    /** Stores a file as an upload would and returns its URL path (/files/{id}/{name}). */
    public String putFile(String fileName, byte[] bytes) {
        synchronized (lock) {
            return Json.s(storeFile(fileName, null, bytes, 0), "path");
        }
    }

    /** Adds a photo to a case as the app's upload would; returns its URL ("...?id={fileId}"). */
    public String addCaseImage(int caseId, String fileName, byte[] bytes) {
        synchronized (lock) {
            JsonObject row = storeFile(fileName, null, bytes, 0);
            return Cases.imageUrl(db.insert("caseImages", "ImageID",
                    Json.obj("CaseMedicalID", caseId, "FileID", Json.i(row, "id"), "Url", Json.s(row, "path"))));
        }
    }

    /** The bytes of a stored file by its URL (absolute or /files/...), or null. */
    public byte[] fileBytes(String url) {
        synchronized (lock) {
            Files.Stored f = files.byUrl(url);
            return f == null ? null : f.bytes;
        }
    }

    /** The absolute URL of a stored file's path (when the server runs), else the path itself. */
    String absolute(String path) {
        return http == null ? path : baseUrl() + path;
    }

    /** Makes the user's expert profile (UltraExpert) and marks it reviewed; returns its id. */
    public int addExpert(int userId, String hospital, String goodAt) {
        synchronized (lock) {
            JsonObject u = db.get("users", "UserID", userId);
            u.addProperty("IsUltraExpert", true);
            return Json.i(db.insert("experts", "UltraExpertID", Json.obj("CreateUserID", userId, "Hospital", hospital,
                    "GoodAt", goodAt, "IsAudited", true, "IsDeleted", false, "AuditeTime", Json.now())), "UltraExpertID");
        }
    }

    /** Creates a treatment circle administered by the user (no app call creates one); returns its id. */
    public int addTreatmentCircle(String name, String description, int adminUserId) {
        synchronized (lock) {
            return circles.createTreatmentCircle(name, description, adminUserId);
        }
    }

    /** Gives the user a live coupon; returns its id. */
    public int addCoupon(int userId, String title, String value) {
        synchronized (lock) {
            return Json.i(db.insert("coupons", "CouponID", Json.obj("BindUserID", userId, "CouponTitle", title, "CouponValue", value,
                    "CouponStatus", Others.COUPON_ACTIVE, "CouponType", 1, "UsingType", 1, "IsDeleted", false, "StartTime", Json.now())), "CouponID");
        }
    }

    /** Gives the user credits (as the server's rules would); returns the new balance. */
    public int addCredits(int userId, int credits) {
        synchronized (lock) {
            others.earn(userId, null, credits, "赠送");
            return Json.i(db.get("users", "UserID", userId), "Credit");
        }
    }

    /** The service staff answers a work order; resolved: the user may then finish it (status 3). */
    public void replyWorkOrder(int workOrderId, String text, boolean resolved) {
        synchronized (lock) {
            others.staffReply(workOrderId, text, resolved);
        }
    }

    /** A request (CouponRequestInfo) of one user to another for a coupon of a video; returns its id. */
    public int addCouponRequest(int fromUserId, int toUserId, int videoId) {
        synchronized (lock) {
            return Json.i(db.insert("couponRequests", "CouponRequestID", Json.obj("CreateUserID", fromUserId, "ObjectUserID", toUserId,
                    "ResourceID", videoId, "ResourceType", 1, "RequestStatus", 0, "IsRead", false, "IsDeleted", false)), "CouponRequestID");
        }
    }

    /** Adds a start-page banner; returns its BannersID. */
    public int addBanner(String imageUrl, String linkUrl) {
        synchronized (lock) {
            return Json.i(db.insert("banners", "BannersID", Json.obj("ImageURL", imageUrl, "LinkURL", linkUrl, "AllowSeconds", 3,
                    "ClickCount", 0, "IsDeleted", false)), "BannersID");
        }
    }

    /** Adds a video (VideoInfo) of the user; returns its VideoID. */
    public int addVideo(int userId, String name, String videoUrl, int price) {
        synchronized (lock) {
            return Json.i(db.insert("videos", "VideoID", Json.obj("CreateUserID", userId, "VideoName", name, "VideoUrl", videoUrl,
                    "Price", price, "PayStatus", price > 0 ? 1 : 0, "IsDeleted", false, "IsAudited", true, "WatchCount", 0,
                    "LikeCount", 0, "CommentCount", 0)), "VideoID");
        }
    }

    /** Adds a category of recorded lives (LiveVideoTabInfo) to the on-demand area; returns its LiveVideoTabID. */
    public int addLiveVideoTab(String title) {
        synchronized (lock) {
            return Json.i(db.insert("liveVideoTabs", "LiveVideoTabID", Json.obj("LiveVideoTabTitle", title, "CreateUserID", 0,
                    "IsDefault", false, "IsDeleted", false)), "LiveVideoTabID");
        }
    }

    /** Puts a live in a category of the on-demand area (getLiveVideoOnDemand lists it there once it is recorded). */
    public void setLiveVideoTab(int liveId, int liveVideoTabId) {
        synchronized (lock) {
            lives.setLiveTab(liveId, liveVideoTabId);
        }
    }

    /** Marks a post featured (精选: VForum.IsEssential, listed by getEssentialForums) or not; no app call does this. */
    public void setForumEssential(int forumId, boolean essential) {
        synchronized (lock) {
            forums.forumOf(forumId).addProperty("IsEssential", essential);
        }
    }

    /** Sets a user's field (e.g. "IsUltraExpert", "Online", "Organization") from JSON text ("true", "\"x\""). */
    public void setUserField(int userId, String field, String json) {
        synchronized (lock) {
            db.get("users", "UserID", userId).add(field, JsonParser.parseString(json));
        }
    }

    // ------------------------------------------------------------------ alone

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port).start();
        System.out.println("StubServer (server stand-in) listening on " + s.baseUrl() + " with "
                + s.endpoints().size() + " endpoints; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Shared helpers for the endpoint groups. */
    abstract static class Area {
        final StubServer srv;
        final Store db;

        Area(StubServer srv) {
            this.srv = srv;
            this.db = srv.db;
        }

        abstract void routes();

        void on(String name, Handler h) {
            srv.on(name, h);
        }

        /** Several names, one body. */
        void on(String[] names, Handler h) {
            for (String n : names) {
                srv.on(n, h);
            }
        }

        static String[] names(String... n) {
            return n;
        }

        static Req.ApiError fail(String message) {
            return new Req.ApiError(CODE_FAIL, message);
        }

        static Req.ApiError notFound(String what) {
            return new Req.ApiError(CODE_NOT_FOUND, what + "不存在");
        }

        static Req.ApiError forbidden(String message) {
            return new Req.ApiError(CODE_FORBIDDEN, message);
        }

        JsonObject must(String table, String idKey, int id, String what) {
            JsonObject o = db.get(table, idKey, id);
            if (o == null) {
                throw notFound(what);
            }
            return o;
        }

        /** The public view of a user (no password), or null. */
        JsonObject userView(int userId) {
            return srv.accounts.view(userId);
        }
    }
}
