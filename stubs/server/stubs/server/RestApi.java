// Stand-in for the app's REST API server (the base URL the app keeps in RetrofitClient.apiUrl; the calls are
// declared in the app's network/api/API.java). A working replacement on the JDK's HTTP server: each endpoint
// computes its answer from the request and the in-memory Store, in the AMResponse shape the app reads
// ({success, data, error, errMessage, serverTime, serverTimeMiils, serverTimeDayFix}). SMS codes are never sent:
// they are printed and kept for the test or the user (StandInServers.smsCode). Uploads are stored and served back.
// The same HTTP server also serves hello.json, the uploaded files and the translation stand-in (Translate).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Each HTTP exchange is dispatched in one of two ways. A few fixed paths are answered directly:
 * the hello JSON, stored files, translation and the SMS-code lookup. Every other path is matched
 * against the route table built once in the constructor, and when several routes match, the one
 * with the most literal segments wins. The matched handler runs while holding the Store's monitor,
 * so requests read and change the shared in-memory state one at a time. The handler's return value
 * becomes data, while a thrown Fail becomes success false with that Fail's HTTP status and error.
 * Changes to a room or a publisher's posts are also pushed through the optional Realtime hook.
 */
final class RestApi implements HttpHandler {

    /** What the REST side tells the realtime side (chat socket and AMQP) when a request changes a room. */
    interface Realtime {
        void deliver(String userId, JsonObject event);

        void emitToUser(String userId, String event, JsonObject data);
    }

    static final long DAY = 24L * 60 * 60 * 1000;
    static final int MESSAGE_PAGE = 30;
    static final int LIST_PAGE = 20;

    private final Store store;
    private final Path fileDir;
    private final List<Route> routes = new ArrayList<>();
    String baseUrl;
    String helloJson;
    Realtime realtime;
    Translate translate = new Translate();

    RestApi(Store store, Path fileDir) {
        this.store = store;
        this.fileDir = fileDir;
        routes();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    static final class Req {
        String method;
        Map<String, String> vars;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String token;
        String lang;

        String v(String name) {
            return vars.get(name);
        }

        int vi(String name) {
            try {
                return Integer.parseInt(vars.get(name));
            } catch (NumberFormatException e) {
                throw new Fail("invalid");
            }
        }

        long vl(String name) {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw new Fail("invalid");
            }
        }

        String s(String key) {
            return Json.str(body, key);
        }
    }

    /** An answer with success false (HTTP 200), or another HTTP status such as 456 for a dead session. */
    static final class Fail extends RuntimeException {
        final int http;
        final String error;
        JsonElement data = JsonNull.INSTANCE;

        Fail(String error) {
            super(error);
            this.http = 200;
            this.error = error;
        }

        Fail(int http, String error) {
            super(error);
            this.http = http;
            this.error = error;
        }

        /** For calls whose data is a String the app reads the reason from data as well. */
        Fail withData(JsonElement data) {
            this.data = data;
            return this;
        }
    }

    private void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && (path.equals("/hello.json") || path.equals("/dev-hello.json"))) {
                send(ex, 200, "application/json; charset=utf-8", helloJson.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/language/translate/v2")) {
                byte[] out = translate.answer(readAll(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", out);
                return;
            }
            if ("GET".equals(method) && path.equals("/_stub/sms")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String code;
                synchronized (store) {
                    code = smsCode(q.get("countryCode"), q.get("phone"));
                }
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(ex, method, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String method, String rawPath) throws IOException {
        String trimmed = rawPath.replaceAll("^/+", "").replaceAll("/+$", "");
        String[] path = trimmed.split("/");
        for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i], "UTF-8");
        Req r = new Req();
        r.method = method;
        r.query = query(ex.getRequestURI().getRawQuery());
        r.token = ex.getRequestHeaders().getFirst("x-access-token");
        r.lang = ex.getRequestHeaders().getFirst("lang");
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.raw = readAll(ex.getRequestBody());
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : query(new String(r.raw, StandardCharsets.UTF_8)).entrySet()) {
                r.body.addProperty(e.getKey(), e.getValue());
            }
        } else if (r.contentType != null && r.contentType.contains("json") && r.raw.length > 0) {
            JsonElement b = Json.parse(new String(r.raw, StandardCharsets.UTF_8));
            if (b.isJsonObject()) r.body = b.getAsJsonObject();
        }
        // The route with the most fixed segments wins ("albums/m/v2/my/{userId}" before "albums/m/v2/{userId}/{sort}")
        Handler handler = null;
        int best = -1;
        for (Route route : routes) {
            Map<String, String> vars = route.match(method, path);
            if (vars != null && route.parts.length - vars.size() > best) {
                best = route.parts.length - vars.size();
                r.vars = vars;
                handler = route.handler;
            }
        }
        if (handler == null) {
            send(ex, 404, "application/json", Json.obj("success", false, "error", "notFound").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        long now = System.currentTimeMillis();
        JsonObject resp = Json.obj("success", true, "data", null, "error", null, "errMessage", null,
                "serverTime", Json.time(now), "serverTimeMiils", now, "serverTimeDayFix", Json.day(now));
        int status = 200;
        try {
            Object data;
            synchronized (store) {
                data = handler.handle(r);
            }
            resp.add("data", Json.el(data));
        } catch (Fail f) {
            status = f.http;
            resp.addProperty("success", false);
            resp.addProperty("error", f.error);
            resp.addProperty("errMessage", f.error);
            resp.add("data", f.data);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            resp.addProperty("success", false);
            resp.addProperty("error", String.valueOf(e));
        }
        log(method + " /" + trimmed + " -> " + status + " " + (resp.get("success").getAsBoolean() ? "ok" : resp.get("error")));
        send(ex, status, "application/json; charset=utf-8", Json.GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.put(k, v);
            } catch (Exception ignored) {
            }
        }
        return q;
    }

    static void log(String line) {
        System.out.println("[rest] " + line);
    }

    // ---------------------------------------------------------------- helpers

    private Store.User auth(Req r) {
        Store.User u = store.userByToken(r.token);
        if (u == null) throw new Fail(store.issuedTokens.contains(r.token) ? 456 : 401, "invalidToken");
        return u;
    }

    /** The signed-in user, who must be the one the path names. */
    private Store.User self(Req r, String userId) {
        Store.User u = auth(r);
        if (userId != null && !userId.equals(u.id())) throw new Fail("forbidden");
        return u;
    }

    private Store.User user(String userId) {
        Store.User u = userId == null ? null : store.users.get(userId);
        if (u == null) throw new Fail("notFindUser");
        return u;
    }

    private long now() {
        return store.now();
    }

    /** The UserModel JSON of u as the viewer sees it (the token only for the user's own record). */
    JsonObject userJson(Store.User u, Store.User viewer) {
        JsonObject o = Json.copy(u.p);
        if (viewer == null || viewer != u) o.remove("token");
        o.remove("lastLoggedInTimeMills");
        o.remove("recommender");
        o.addProperty("lastLoggedInTime", Json.time(Json.lng(u.p, "lastLoggedInTimeMills", u.createdAt)));
        o.addProperty("createdAt", Json.time(u.createdAt));
        o.addProperty("isPublisher", store.publishers.containsKey(u.id()));
        JsonArray albums = new JsonArray();
        for (JsonObject a : albumsOf(u.id(), false)) albums.add(albumJson(a, false));
        o.add("albums", albums);
        o.add("suspended", u.suspendedUntil == 0 ? null
                : Json.obj("until", Json.time(u.suspendedUntil), "message1", u.suspendReason, "message2", ""));
        if (viewer != null && viewer != u) {
            double lat1 = Json.dbl(viewer.p, "latitude", 0), lon1 = Json.dbl(viewer.p, "longitude", 0);
            double lat2 = Json.dbl(u.p, "latitude", 0), lon2 = Json.dbl(u.p, "longitude", 0);
            o.addProperty("meters", (lat1 == 0 && lon1 == 0) || (lat2 == 0 && lon2 == 0) ? 999999999 : (int) meters(lat1, lon1, lat2, lon2));
        }
        int rank = 0;
        if (!u.male()) {
            List<Store.User> females = new ArrayList<>();
            for (Store.User x : store.users.values()) if (!x.male() && !x.id().startsWith("admin")) females.add(x);
            females.sort(Comparator.comparingInt(Store.User::star).reversed());
            rank = u.star() > 0 ? females.indexOf(u) + 1 : 0;
        }
        o.addProperty("ranking", rank);
        return o;
    }

    /** The member's own record right after signing up or in: the app keeps its password for the next automatic login. */
    private JsonObject ownRecord(Store.User u, String password) {
        JsonObject o = userJson(u, u);
        o.addProperty("password", password);
        return o;
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JsonArray users(List<Store.User> list, Store.User viewer) {
        JsonArray a = new JsonArray();
        for (Store.User u : list) a.add(userJson(u, viewer));
        return a;
    }

    private boolean visible(Store.User u) {
        return !Json.bool(u.p, "isWithdraw", false) && !u.id().startsWith("admin") && u.suspendedUntil < System.currentTimeMillis();
    }

    private String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    /** Profile fields a member may change with updateUserInfo (pins and stars move only through payments). */
    private static final List<String> PROFILE_KEYS = Arrays.asList("nickname", "age", "province", "city", "country",
            "countryCode", "phone", "imageUrl", "statusMessage", "greetingMessage", "chatPin", "styles", "preferences",
            "bgImages", "bgVideo", "latitude", "longitude", "lang");

    // ---------------------------------------------------------------- the endpoints

    private void routes() {
        // ----- uploads
        route("POST", "uploader/upload/{type}", r -> upload(r, true));
        route("POST", "uploader_for_signup/upload/{type}", r -> upload(r, false));

        // ----- start
        route("POST", "startup/{platform}", r -> Json.copy(store.startup));

        // ----- sign-up, SMS codes, login
        route("POST", "account/auth/check/duplicate", r -> {
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if ((r.s("userId") != null && r.s("userId").equalsIgnoreCase(u.id()))
                        || (r.s("nickname") != null && r.s("nickname").equals(Json.str(u.p, "nickname")))) found.add(u);
            }
            return users(found, null);
        });
        route("POST", "account/auth/certcode/issue", r -> {
            String cc = r.s("countryCode"), phone = r.s("phone");
            if (phone == null || Store.digits(phone).length() < 3) throw new Fail("invalid").withData(Json.el("invalid"));
            if (store.restrictedPhones.contains(Store.digits(cc) + Store.digits(phone))) throw new Fail("restricted").withData(Json.el("restricted"));
            if (!store.usersByPhone(cc, phone).isEmpty()) throw new Fail("exists").withData(Json.el("exists"));
            issueCode("signup", cc, phone);
            return "sent";
        });
        route("POST", "account/auth/certcode/verify", r -> {
            Store.Cert c = verifyCode("signup", r.s("countryCode"), r.s("phone"), r.s("certcode"));
            JsonObject echo = Json.copy(r.body);
            echo.addProperty("checkCode", c.checkCode);
            echo.addProperty("certcode", (String) null);
            return echo;
        });
        route("POST", "account/auth/signup", this::signup);
        route("POST", "account/auth/check/recommender", r -> {
            String code = r.s("recommender") != null ? r.s("recommender") : r.s("code");
            Store.User owner = recommender(code);
            if (owner == null) throw new Fail("notFindUser");
            return userJson(owner, null);
        });
        route("POST", "account/auth/certcode/find/id", r -> {
            issueCode("findId", r.s("countryCode"), r.s("phone"));
            return "sent";
        });
        route("POST", "account/auth/certcode/verify/find/id", r -> {
            verifyCode("findId", r.s("countryCode"), r.s("phone"), r.s("certcode"));
            JsonArray ids = new JsonArray();
            for (Store.User u : store.usersByPhone(r.s("countryCode"), r.s("phone"))) ids.add(Json.obj("userId", u.id()));
            return ids;
        });
        route("POST", "account/auth/certcode/find/pwd", r -> {
            Store.User u = store.users.get(r.s("userId"));
            if (u == null || !Store.samePhone(u, r.s("countryCode"), r.s("phone"))) throw new Fail("notFindUser").withData(Json.el("notFindUser"));
            issueCode("findPwd", r.s("countryCode"), r.s("phone"));
            return "sent";
        });
        route("POST", "account/auth/certcode/verify/find/pwd", r -> {
            verifyCode("findPwd", r.s("countryCode"), r.s("phone"), r.s("certcode"));
            Store.User u = store.users.get(r.s("userId"));
            if (u == null || !Store.samePhone(u, r.s("countryCode"), r.s("phone"))) throw new Fail("notFindUser");
            JsonArray a = new JsonArray();
            a.add(Json.obj("userId", u.id()));
            return a;
        });
        route("PUT", "account/auth/certcode/change/find/pwd", r -> {
            Store.Cert c = store.certs.get(certKey("findPwd", r.s("countryCode"), r.s("phone")));
            if (c == null) {
                for (Store.User u : store.users.values()) {
                    if (u.id().equals(r.s("userId"))) c = store.certs.get(certKey("findPwd", Json.str(u.p, "countryCode"), r.s("phone")));
                }
            }
            if (c == null || !c.verified || !c.code.equals(r.s("certcode"))) throw new Fail("invalid").withData(Json.el("invalid"));
            Store.User u = user(r.s("userId"));
            if (r.s("password") == null || r.s("password").isEmpty()) throw new Fail("invalid").withData(Json.el("invalid"));
            store.setPassword(u, r.s("password"));
            c.verified = false;
            return "changed";
        });
        route("POST", "account/auth/login", r -> {
            Store.User u = store.users.get(r.s("userId"));
            if (u == null || !store.checkPassword(u, r.s("password"))) throw new Fail("invalid");
            if (!Json.bool(u.p, "isWithdraw", false)) {
                u.deviceToken = r.s("deviceToken");
                store.newSession(u);
            }
            JsonObject own = ownRecord(u, r.s("password"));
            u.p.add("notifications", new JsonArray()); // each notice is shown at one login only
            return own;
        });
        route("POST", "account/user/logout", r -> {
            Store.User u = self(r, r.s("userId"));
            store.tokens.remove(u.token);
            u.token = null;
            u.p.remove("token");
            return null;
        });
        route("POST", "account/user/withdraw", r -> {
            Store.User u = self(r, r.s("userId"));
            u.p.addProperty("isWithdraw", true);
            u.p.addProperty("lastLoggedInTimeMills", System.currentTimeMillis());
            u.p.addProperty("phone", "");
            store.tokens.remove(u.token);
            u.token = null;
            return null;
        });
        route("POST", "account/user/email", r -> {
            Store.User u = auth(r);
            String email = r.s("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("invalid").withData(Json.el("invalid"));
            u.email = email;
            return email;
        });
        route("PUT", "account/user/update/loggedin/{userId}/{lang}", r -> {
            Store.User u = self(r, r.v("userId"));
            u.p.addProperty("lang", r.v("lang"));
            u.p.addProperty("lastLoggedInTimeMills", System.currentTimeMillis());
            return null;
        });
        route("PUT", "account/user/phone/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            Store.Cert c = store.certs.get(certKey("signup", r.s("countryCode"), r.s("phone")));
            if (c == null || !c.verified) throw new Fail("notCertified");
            u.p.addProperty("phone", r.s("phone"));
            u.p.addProperty("countryCode", r.s("countryCode"));
            c.verified = false;
            return null;
        });
        route("POST", "account/user/star", r -> {
            Store.User u = self(r, r.s("userId"));
            int star = Json.num(r.body, "star", 0), pin = Json.num(r.body, "pin", 0);
            if (star <= 0 || pin < 0) throw new Fail("invalid");
            if (u.pin() < pin) throw new Fail("notEnoughPin");
            u.addPin(-pin);
            u.addStar(star);
            store.payment(u.id(), "star", -pin, star + " star");
            return null;
        });
        route("POST", "account/user/check/devicetoken", r -> {
            Store.User u = self(r, r.s("userId"));
            String device = r.s("deviceToken");
            if (u.deviceToken != null && device != null && !u.deviceToken.equals(device)) throw new Fail("duplicated");
            if (u.deviceToken == null) u.deviceToken = device;
            return null;
        });
        route("GET", "account/user/info/{userId}", r -> userJson(user(r.v("userId")), auth(r)));
        route("POST", "account/user/update/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                String k = e.getKey();
                if (PROFILE_KEYS.contains(k)) u.p.add(k, e.getValue().isJsonPrimitive() || e.getValue().isJsonNull() ? e.getValue() : Json.el(e.getValue().toString()));
                else if (k.equals("password")) store.setPassword(u, e.getValue().getAsString());
                else if (k.equals("marketingAgreement")) u.marketingAgreement = e.getValue().getAsBoolean();
                else if (k.equals("isReward")) claimReward(u, Json.bool(r.body, k, false));
            }
            return userJson(u, u);
        });
        route("POST", "account/new_user_list/v2", r -> {
            Store.User viewer = auth(r);
            List<Store.User> list = listFor(viewer, r.s("gender"));
            list.sort(Comparator.comparingLong((Store.User u) -> u.createdAt).reversed());
            return users(page(list, Json.num(r.body, "offset", 0), store.users.size()), viewer);
        });
        route("POST", "account/auth/check/deviceId", r -> {
            // The latest account made on this device, so that a withdrawn member waits before signing up again
            String deviceId = r.s("deviceId");
            Store.User last = null;
            for (Store.User u : store.users.values()) if (deviceId != null && deviceId.equals(u.deviceId)) last = u;
            return last == null ? null : userJson(last, null);
        });
        route("POST", "account/user_list/global/{gender}/{method}", r -> userList(r, true));
        route("POST", "account/user_list/{gender}/{method}", r -> userList(r, false));

        // ----- rooms and messages
        route("POST", "channels/guide", r -> {
            Store.User u = auth(r);
            JsonObject ch = r.body.has("channel") ? r.body.getAsJsonObject("channel") : new JsonObject();
            JsonObject msg = r.body.has("message") ? r.body.getAsJsonObject("message") : new JsonObject();
            String maleId = Json.str(ch, "maleId"), femaleId = Json.str(ch, "femaleId");
            if (maleId == null || femaleId == null || !(u.id().equals(maleId) || u.id().equals(femaleId))) throw new Fail("invalid");
            Store.Channel c = openChannel(maleId, femaleId, Json.num(ch, "pin", 0));
            JsonObject m = addMessage(c, Json.str(msg, "senderId"), Json.str(msg, "receiverId"), Json.str(msg, "type", "text"),
                    Json.str(msg, "message", ""), 0, 0);
            if (realtime != null) realtime.deliver(u.id(), event("socket_type_msg", m));
            return null;
        });
        route("GET", "channels/{id}/{gender}", r -> {
            Store.User u = self(r, r.v("id"));
            JsonArray rooms = new JsonArray();
            List<Store.Channel> mine = new ArrayList<>();
            for (Store.Channel c : store.channels.values()) {
                if (u.id().equals(c.maleId) || u.id().equals(c.femaleId)) mine.add(c);
            }
            mine.sort(Comparator.comparingLong((Store.Channel c) -> lastTime(c)).reversed());
            for (Store.Channel c : mine) {
                boolean male = u.id().equals(c.maleId);
                if (lastVisible(c, male) == null) continue;
                rooms.add(channelJson(c, u));
            }
            return rooms;
        });
        route("GET", "channels/info/{channelId}/{gender}", r -> {
            Store.User u = auth(r);
            Store.Channel c = store.channels.get(r.v("channelId"));
            if (c == null) {
                String[] ids = r.v("channelId").split("_", 2);
                if (ids.length != 2 || !(u.id().equals(ids[0]) || u.id().equals(ids[1]))) throw new Fail("notFound");
                Store.User female = user(ids[1]);
                c = openChannel(ids[0], ids[1], Json.num(female.p, "chatPin", 0));
            }
            member(c, u);
            return channelJson(c, u);
        });
        route("GET", "followings/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject f : store.followings) {
                if (u.id().equals(Json.str(f, "userId")) && store.users.containsKey(Json.str(f, "followee"))) a.add(followingJson(f, u));
            }
            return a;
        });
        route("POST", "followings/{userId}/{followee}", r -> {
            Store.User u = self(r, r.v("userId"));
            Store.User target = user(r.v("followee"));
            if (target == u) throw new Fail("invalid");
            for (JsonObject f : store.followings) {
                if (u.id().equals(Json.str(f, "userId")) && target.id().equals(Json.str(f, "followee"))) return followingJson(f, u);
            }
            JsonObject f = Json.obj("id", store.nextId(), "userId", u.id(), "followee", target.id(), "createdAt", Json.time(now()));
            store.followings.add(f);
            return followingJson(f, u);
        });
        route("DELETE", "followings/{followingId}", r -> {
            Store.User u = auth(r);
            long id = r.vl("followingId");
            boolean removed = store.followings.removeIf(f -> Json.lng(f, "id", -1) == id && u.id().equals(Json.str(f, "userId")));
            if (!removed) throw new Fail("notFound");
            return null;
        });
        route("GET", "messages/{channelId}/{gender}/{offset}", r -> {
            Store.User u = auth(r);
            Store.Channel c = store.channels.get(r.v("channelId"));
            if (c == null) return new JsonArray();
            boolean male = member(c, u);
            List<JsonObject> visible = new ArrayList<>();
            for (JsonObject m : c.messages) if (!Json.bool(m, male ? "deletedM" : "deletedF", false)) visible.add(m);
            int offset = Math.max(0, r.vi("offset"));
            int end = Math.max(0, visible.size() - offset), start = Math.max(0, end - MESSAGE_PAGE);
            JsonArray a = new JsonArray();
            for (int i = end - 1; i >= start; i--) a.add(messageJson(visible.get(i)));   // a page is newest first
            return a;
        });
        route("DELETE", "messages/{messageId}/{gender}", r -> {
            Store.User u = auth(r);
            JsonObject m = findMessage(r.v("messageId"));
            Store.Channel c = store.channels.get(Json.str(m, "channelId"));
            boolean male = member(c, u);
            m.addProperty(male ? "deletedM" : "deletedF", true);
            return null;
        });
        route("POST", "channels", r -> {
            Store.User u = auth(r);
            String maleId = r.s("maleId"), femaleId = r.s("femaleId");
            if (maleId == null || femaleId == null) throw new Fail("invalid");
            if (!u.id().equals(maleId) && !u.id().equals(femaleId)) throw new Fail("forbidden");
            openChannel(maleId, femaleId, Json.num(r.body, "pin", Json.num(user(femaleId).p, "chatPin", 0)));
            return null;
        });
        route("PUT", "channels/{channelId}/pin/{pin}", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            c.pin = Math.max(0, r.vi("pin"));
            return null;
        });
        route("PUT", "channels/allpin/{userId}/{pin}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (Store.Channel c : store.channels.values()) {
                if (u.id().equals(c.femaleId)) {
                    c.pin = Math.max(0, r.vi("pin"));
                    a.add(channelJson(c, u));
                }
            }
            u.p.addProperty("chatPin", Math.max(0, r.vi("pin")));
            return a;
        });
        route("PUT", "messages/{channelId}/read", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            markRead(c, u.id());
            return null;
        });
        route("PUT", "notifications/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            u.p.add("notifications", new JsonArray());
            return null;
        });
        route("PUT", "channels/{channelId}/lastmessage/{messageId}/{gender}", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            boolean male = u.id().equals(c.maleId);
            if (male) c.mLastMessageId = r.v("messageId");
            else c.fLastMessageId = r.v("messageId");
            return null;
        });
        route("PUT", "channels/{channelId}/roomname/{name}/{gender}", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            if (u.id().equals(c.maleId)) c.mRoomName = r.v("name");
            else c.fRoomName = r.v("name");
            return null;
        });
        route("PUT", "messages/{messageId}/expired", r -> {
            Store.User u = auth(r);
            JsonObject m = findMessage(r.v("messageId"));
            member(store.channels.get(Json.str(m, "channelId")), u);
            m.addProperty("isExpired", true);
            return null;
        });
        route("PUT", "channels/{channelId}/color", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            if ("room".equals(r.s("type"))) c.roomColor = r.s("color");
            else if (u.id().equals(c.maleId)) c.mListColor = r.s("color");
            else c.fListColor = r.s("color");
            return null;
        });
        route("DELETE", "messages/all/{channelId}/{gender}", r -> {
            Store.User u = auth(r);
            Store.Channel c = channelOf(r.v("channelId"), u);
            boolean male = u.id().equals(c.maleId);
            for (JsonObject m : c.messages) m.addProperty(male ? "deletedM" : "deletedF", true);
            return null;
        });

        // ----- payments, bank, exchange
        route("GET", "payment/today/{userId}", r -> paymentsOf(self(r, r.v("userId")), 1, null));
        route("GET", "payment/week/{userId}", r -> paymentsOf(self(r, r.v("userId")), 7, null));
        route("GET", "payment/expense/{userId}", r -> paymentsOf(self(r, r.v("userId")), 7, false));
        route("GET", "bank/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonObject latest = null;
            for (JsonObject e : store.exchanges) if (u.id().equals(Json.str(e, "userId"))) latest = Json.copy(e);
            return Json.obj("bank", store.banks.get(u.id()), "exchange", latest);
        });
        route("POST", "exchange", r -> {
            Store.User u = self(r, r.s("userId"));
            int pin = Math.abs(Json.num(r.body, "pin", 0)), charge = Math.abs(Json.num(r.body, "charge", 0));
            if (pin <= 0) throw new Fail("invalid");
            if (u.pin() < pin + charge) throw new Fail("notEnoughPin");
            if (r.s("bankName") != null || r.s("bankNumber") != null) {
                store.banks.put(u.id(), Json.obj("bankName", r.s("bankName"), "bankNumber", r.s("bankNumber"),
                        "name", r.s("name"), "status", "WAITING"));
            }
            u.addPin(-pin - charge);
            store.payment(u.id(), "exchange", -pin - charge, "exchange");
            store.exchanges.add(Json.obj("id", store.nextId(), "userId", u.id(), "pin", pin, "charge", charge,
                    "isQuick", Json.bool(r.body, "isQuick", false), "status", "WAITING", "createdAt", Json.time(now())));
            return null;
        });

        // ----- support
        route("GET", "feedback/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject f : store.feedback) if (u.id().equals(Json.str(f, "userId"))) a.add(Json.copy(f));
            return a;
        });
        route("POST", "feedback", r -> {
            Store.User u = self(r, r.s("userId"));
            String thread = r.s("threadId");
            if (thread == null || thread.isEmpty() || "null".equals(thread)) thread = u.id() + "_" + now();
            long t = now();
            JsonObject f = Json.obj("id", store.nextId(), "userId", u.id(), "threadId", thread, "type", Json.num(r.body, "type", 0),
                    "message", r.s("message"), "messageType", r.s("messageType"), "qna", Json.str(r.body, "qna", "Q"),
                    "isEnd", Json.bool(r.body, "isEnd", false), "status", "WAITING", "createdAt", Json.time(t));
            store.feedback.add(f);
            return null;
        });
        route("POST", "report", r -> {
            Store.User u = auth(r);
            JsonObject rep = Json.copy(r.body);
            rep.addProperty("reporterId", u.id());
            rep.addProperty("id", store.nextId());
            rep.addProperty("createdAt", Json.time(now()));
            store.reports.add(rep);
            return null;
        });

        // ----- blocks
        route("GET", "blocks/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject b : store.blocks) if (u.id().equals(Json.str(b, "userId"))) a.add(blockJson(b, u));
            return a;
        });
        route("POST", "blocks/{userId}/{blockedUserId}/{gender}", r -> {
            Store.User u = self(r, r.v("userId"));
            Store.User target = user(r.v("blockedUserId"));
            for (JsonObject b : store.blocks) {
                if (u.id().equals(Json.str(b, "userId")) && target.id().equals(Json.str(b, "blockedUserId"))) return blockJson(b, u);
            }
            JsonObject b = Json.obj("id", store.nextId(), "userId", u.id(), "blockedUserId", target.id(), "createdAt", Json.time(now()));
            store.blocks.add(b);
            return blockJson(b, u);
        });
        route("DELETE", "blocks/{blockId}/{userId}/{blockedUserId}/{gender}", r -> {
            Store.User u = self(r, r.v("userId"));
            long id = r.vl("blockId");
            boolean removed = store.blocks.removeIf(b -> u.id().equals(Json.str(b, "userId"))
                    && (Json.lng(b, "id", -1) == id || r.v("blockedUserId").equals(Json.str(b, "blockedUserId"))));
            if (!removed) throw new Fail("notFound");
            return null;
        });

        // ----- identity checks
        route("POST", "selfie_certification", r -> {
            Store.User u = self(r, r.s("userId"));
            store.selfies.put(u.id(), Json.obj("userId", u.id(), "imageUrl", r.s("imageUrl"), "isCertified", false, "status", "WAITING",
                    "createdAt", Json.time(now())));
            return null;
        });
        route("GET", "selfie_certification/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            return Json.copy(store.selfies.get(u.id()));
        });
        route("POST", "certified_user", r -> {
            Store.User u = self(r, r.s("userId"));
            store.certifications.put(u.id(), Json.obj("userId", u.id(), "phone", r.s("phone"), "gender", r.s("gender"),
                    "isCertified", Json.bool(r.body, "isCertified", false), "createdAt", Json.time(now())));
            u.p.addProperty("isCert", Json.bool(r.body, "isCertified", false));
            return null;
        });
        route("GET", "certified_user/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            return Json.copy(store.certifications.get(u.id()));
        });

        // ----- albums
        route("GET", "albums/m/v2/{userId}/{sort}", r -> {
            Store.User viewer = auth(r);
            List<JsonObject> list = albumsOf(r.v("userId"), false);
            if ("like".equals(r.v("sort")) || "popular".equals(r.v("sort"))) {
                list.sort(Comparator.comparingInt((JsonObject a) -> likes(a)).reversed());
            } else if ("pin".equals(r.v("sort"))) {
                list.sort(Comparator.comparingInt((JsonObject a) -> Json.num(a, "pin", 0)));
            } else if (!"ASC".equals(r.v("sort"))) {
                Collections.reverse(list);
            }
            return albumArray(list, viewer);
        });
        route("GET", "albums/m/v2/recommendeds/list/{country}/{offset}", r -> {
            Store.User viewer = auth(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : store.albums) {
                Store.User owner = store.users.get(Json.str(a, "userId"));
                if (owner == null || !visible(owner) || !"READY".equals(Json.str(a, "status")) || Json.bool(a, "isDeleted", false)) continue;
                String country = r.v("country"), ownerCountry = Json.str(owner.p, "country", "");
                // "others" (the app's second tab): owners from a country other than the viewer's
                if ("others".equalsIgnoreCase(country)) {
                    if (ownerCountry.equalsIgnoreCase(Json.str(viewer.p, "country", ""))) continue;
                } else if (!"ALL".equalsIgnoreCase(country) && !country.equalsIgnoreCase(ownerCountry)) continue;
                list.add(a);
            }
            list.sort(Comparator.comparingInt((JsonObject a) -> likes(a)).reversed());
            return albumArray(page(list, r.vi("offset"), LIST_PAGE), viewer);
        });
        route("GET", "albums/m/pictok/recommendeds/{method}", r -> {
            Store.User viewer = auth(r);
            List<JsonObject> list = pictok(null);
            if ("random".equals(r.v("method"))) Collections.shuffle(list, new Random(viewer.id().hashCode()));
            else list.sort(Comparator.comparingInt((JsonObject a) -> likes(a)).reversed());
            return albumArray(list, viewer);
        });
        route("GET", "albums/m/pictok/recommendeds/following/{userId}/{offset}", r -> {
            Store.User viewer = self(r, r.v("userId"));
            List<String> followees = new ArrayList<>();
            for (JsonObject f : store.followings) if (viewer.id().equals(Json.str(f, "userId"))) followees.add(Json.str(f, "followee"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : pictok(null)) if (followees.contains(Json.str(a, "userId"))) list.add(a);
            return albumArray(page(list, r.vi("offset"), LIST_PAGE), viewer);
        });
        route("GET", "albums/m/pictok/recommendeds/premium/{offset}", r -> {
            Store.User viewer = auth(r);
            return purchasedArray(page(pictok(true), r.vi("offset"), LIST_PAGE), viewer);
        });
        route("GET", "albums/m/pictok/recommendeds/publisher/{offset}", r -> {
            Store.User viewer = auth(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : pictok(null)) if (subscribed(viewer.id(), Json.str(a, "userId"))) list.add(a);
            return purchasedArray(page(list, r.vi("offset"), LIST_PAGE), viewer);
        });
        route("GET", "albums/f/v2/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            return albumArray(albumsOf(u.id(), true), u);
        });
        route("GET", "albums/f/pictok/v2/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            return albumArray(albumsOf(u.id(), true), u);
        });
        route("GET", "albums/f/premium/v2/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : albumsOf(u.id(), true)) if (Json.bool(a, "isPremium", false)) list.add(a);
            return albumArray(list, u);
        });
        route("GET", "albums/f/inferior/v2/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : store.albums) {
                if (u.id().equals(Json.str(a, "userId")) && "REJECTED".equals(Json.str(a, "status"))) list.add(a);
            }
            return albumArray(list, u);
        });
        route("GET", "albums/m/v2/my/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject p : store.purchases) {
                if (u.id().equals(Json.str(p, "userId")) && !Json.bool(p, "hidden", false)) a.add(purchaseJson(p, u));
            }
            return a;
        });
        route("POST", "albums/m/buy/{userId}/{femaleId}/{albumId}/{pin}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonObject album = findAlbum(r.vl("albumId"));
            if (!r.v("femaleId").equals(Json.str(album, "userId")) || Json.bool(album, "isDeleted", false)) throw new Fail("notFound");
            int pin = Json.num(album, "pin", 0);
            if (r.vi("pin") != pin) throw new Fail("priceChanged");
            for (JsonObject p : store.purchases) {
                if (u.id().equals(Json.str(p, "userId")) && Json.lng(p, "albumId", -1) == Json.lng(album, "id", -2)
                        && System.currentTimeMillis() - Json.lng(p, "purchasedAtMills", 0) < 2 * DAY) {
                    p.addProperty("hidden", false);
                    return purchaseJson(p, u);
                }
            }
            if (u.pin() < pin) throw new Fail("notEnoughPin");
            Store.User seller = user(r.v("femaleId"));
            u.addPin(-pin);
            seller.addPin(pin);
            store.payment(u.id(), "album", -pin, "album " + Json.lng(album, "id", 0));
            store.payment(seller.id(), "album", pin, "album " + Json.lng(album, "id", 0));
            long t = now();
            JsonObject p = Json.obj("id", store.nextId(), "userId", u.id(), "albumId", Json.lng(album, "id", 0), "status", "PURCHASED",
                    "isLiked", false, "purchasedAt", Json.time(t), "purchasedAtMills", t, "createdAt", Json.time(t));
            store.purchases.add(p);
            return purchaseJson(p, u);
        });
        route("DELETE", "albums/m/my/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            for (JsonObject p : store.purchases) if (u.id().equals(Json.str(p, "userId"))) p.addProperty("hidden", true);
            return null;
        });
        route("DELETE", "albums/f/{albumId}", r -> {
            Store.User u = auth(r);
            JsonObject a = findAlbum(r.vl("albumId"));
            if (!u.id().equals(Json.str(a, "userId"))) throw new Fail("forbidden");
            a.addProperty("isDeleted", true);
            return null;
        });
        route("POST", "albums/f/{userId}", r -> addAlbum(r, false));
        route("POST", "albums/f/pictok/premium/{userId}", r -> addAlbum(r, true));
        route("POST", "albums/m/like/{purchasedId}", r -> like(r, true));
        route("POST", "albums/m/unlike/{purchasedId}", r -> like(r, false));

        // ----- pushes, payments, search
        route("GET", "pushes/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject p : store.pushes) {
                String to = Json.str(p, "userId");
                if (to == null || to.equals(u.id())) a.add(Json.copy(p));
            }
            return a;
        });
        route("POST", "payment_aos_verify", r -> {
            Store.User u = self(r, r.s("userId"));
            String token = r.s("purchaseToken");
            // The pins come from the store product the receipt names (startup pinInfo), not from the app
            int pin = -1;
            JsonObject info = Json.parse(Json.str(store.startup, "pinInfo", "{}")).getAsJsonObject();
            for (JsonElement p : info.getAsJsonArray("pinInfo_v1")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(r.s("productId"))) {
                    pin = Json.num(p.getAsJsonObject(), "pin", 0) + Json.num(p.getAsJsonObject(), "bonus", 0);
                }
            }
            if (pin < 0) throw new Fail("unknownProduct");
            if (token == null || !store.paidPurchaseTokens.remove(token)) throw new Fail("unpaid");
            u.addPin(pin);
            store.payment(u.id(), "iab", pin, r.s("description"));
            return Json.obj("mypin", u.pin());
        });
        route("POST", "search", r -> {
            Store.User viewer = auth(r);
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : listFor(viewer, r.s("gender"))) {
                int age = Json.num(u.p, "age", 0);
                if (age < Json.num(r.body, "ageStart", Json.num(r.body, "minAge", 0))) continue;
                if (age > Json.num(r.body, "ageEnd", Json.num(r.body, "maxAge", 200))) continue;
                if (!matchesAny(r.s("province"), Json.str(u.p, "province"))) continue;
                if (!matchesAny(r.s("city"), Json.str(u.p, "city"))) continue;
                String style = r.s("style");
                if (style != null && !style.isEmpty() && !Json.str(u.p, "styles", "").contains(style)) continue;
                found.add(u);
            }
            return users(found, viewer);
        });
        route("POST", "payment", r -> {
            Store.User u = self(r, r.s("userId"));
            int pin = Json.num(r.body, "pin", 0);
            if (pin < 0 && u.pin() < -pin) throw new Fail("notEnoughPin");
            u.addPin(pin);
            store.payment(u.id(), Json.str(r.body, "type", "etc"), pin, r.s("description"));
            return null;
        });
        route("POST", "multimsg", r -> {
            Store.User viewer = auth(r);
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : listFor(viewer, r.s("gender"))) {
                int age = Json.num(u.p, "age", 0);
                if (age < Json.num(r.body, "minAge", 0) || age > Json.num(r.body, "maxAge", 200)) continue;
                if ("province".equals(r.s("type")) && !matchesAny(r.s("province"), Json.str(u.p, "province"))) continue;
                if (store.isBlocked(u.id(), viewer.id())) continue;
                found.add(u);
            }
            if ("near".equals(r.s("type")) || "nearest".equals(r.s("type"))) {
                double lat = Json.dbl(r.body, "latitude", 0), lon = Json.dbl(r.body, "longitude", 0);
                found.sort(Comparator.comparingDouble(u -> meters(lat, lon, Json.dbl(u.p, "latitude", 0), Json.dbl(u.p, "longitude", 0))));
            } else {
                found.sort(Comparator.comparingLong((Store.User u) -> Json.lng(u.p, "lastLoggedInTimeMills", u.createdAt)).reversed());
            }
            int limit = Json.num(r.body, "limit", found.size());
            return users(found.subList(0, Math.min(limit, found.size())), viewer);
        });
        route("POST", "multimsg/pin", r -> {
            Store.User u = self(r, r.s("userId"));
            int pin = Json.num(r.body, "pin", 0);
            if (pin < 0 && u.pin() < -pin) throw new Fail("notEnoughPin");
            u.addPin(pin);
            store.payment(u.id(), Json.str(r.body, "type", "multi_msg"), pin, r.s("description"));
            return userJson(u, u);
        });
        route("GET", "main/{app}/{gender}", r -> {
            Store.User viewer = auth(r);
            List<Store.User> list = listFor(viewer, null);
            list.sort(Comparator.comparingLong((Store.User u) -> Json.lng(u.p, "lastLoggedInTimeMills", u.createdAt)).reversed());
            List<Store.User> random = new ArrayList<>(list);
            Collections.shuffle(random);
            List<Store.User> byStars = new ArrayList<>(list);
            byStars.sort(Comparator.comparingInt(Store.User::star).reversed());
            return Json.obj("events", eventsFor(r.v("gender")), "notices", forAudience(store.notices, r.v("gender"), "country", "ALL"),
                    "recommendUser", byStars.isEmpty() ? null : userJson(byStars.get(0), viewer), "randomUsers", users(page(random, 0, 10), viewer));
        });
        route("GET", "notices/{gender}/{country}", r -> {
            auth(r);
            return forAudience(store.notices, r.v("gender"), "country", r.v("country"));
        });
        route("GET", "popups/{gender}/{country}", r -> {
            auth(r);
            return forAudience(store.popups, r.v("gender"), "country", r.v("country"));
        });
        route("GET", "faqs/{gender}/{locale}", r -> {
            auth(r);
            return forAudience(store.faqs, r.v("gender"), "locale", r.v("locale"));
        });

        // ----- publishers
        route("GET", "publish/subscribe/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject s : store.subscribes) {
                if (u.id().equals(Json.str(s, "userId")) && Json.lng(s, "dueMills", 0) > System.currentTimeMillis()) a.add(subscribeJson(s, u));
            }
            return a;
        });
        route("GET", "publish/publishers/all", r -> {
            Store.User viewer = auth(r);
            JsonArray a = new JsonArray();
            for (String id : store.publishers.keySet()) if (store.users.containsKey(id)) a.add(publisherJson(id, viewer));
            return a;
        });
        route("POST", "publish/subscribe", r -> {
            Store.User u = self(r, r.s("userId"));
            String pubId = r.s("publisherId");
            if (!store.publishers.containsKey(pubId)) throw new Fail("notPublisher");
            int pin = Json.num(r.body, "pin", 0), days = Math.max(1, Json.num(r.body, "days", 30));
            if (pin < 0 || u.pin() < pin) throw new Fail("notEnoughPin");
            u.addPin(-pin);
            user(pubId).addPin(pin);
            store.payment(u.id(), "subscribe", -pin, pubId);
            store.payment(pubId, "subscribe", pin, u.id());
            JsonObject s = null;
            for (JsonObject x : store.subscribes) if (u.id().equals(Json.str(x, "userId")) && pubId.equals(Json.str(x, "publisherId"))) s = x;
            long now = now();
            if (s == null) {
                s = Json.obj("id", store.nextId(), "userId", u.id(), "publisherId", pubId, "subscribedAt", Json.time(now), "dueMills", now);
                store.subscribes.add(s);
            }
            long due = Math.max(Json.lng(s, "dueMills", now), now) + days * DAY;
            s.addProperty("dueMills", due);
            return subscribeJson(s, u);
        });
        route("POST", "publish/unsubscribe", r -> {
            Store.User u = self(r, r.s("userId"));
            boolean removed = store.subscribes.removeIf(s -> u.id().equals(Json.str(s, "userId")) && r.s("publisherId").equals(Json.str(s, "publisherId")));
            if (!removed) throw new Fail("notFound");
            return null;
        });
        route("GET", "publish/messages/{userId}/{offset}", r -> {
            Store.User u = self(r, r.v("userId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.publishMessages) {
                if (u.id().equals(Json.str(m, "userId")) || subscribed(u.id(), Json.str(m, "userId"))) list.add(m);
            }
            Collections.reverse(list);
            return Json.arr(page(list, r.vi("offset"), LIST_PAGE));
        });
        route("POST", "publish/messages", r -> {
            Store.User u = auth(r);
            if (!store.publishers.containsKey(u.id())) throw new Fail("notPublisher");
            store.publishMessages.add(Json.obj("id", store.nextId(), "userId", u.id(), "type", Json.str(r.body, "type", "text"),
                    "message", r.s("message"), "createdAt", Json.time(now())));
            return null;
        });
        route("GET", "publish/posts/{userId}/{offset}", r -> {
            Store.User viewer = auth(r);
            String pubId = r.v("userId");
            if (!viewer.id().equals(pubId) && !subscribed(viewer.id(), pubId)) throw new Fail("notSubscribed");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : store.posts) if (pubId.equals(Json.str(p, "userId"))) list.add(p);
            Collections.reverse(list);
            JsonArray a = new JsonArray();
            for (JsonObject p : page(list, r.vi("offset"), LIST_PAGE)) a.add(Json.obj("type", Json.str(p, "type"),
                    "message", Json.str(p, "message"), "createdAt", Json.str(p, "createdAt"), "userId", pubId));
            return a;
        });
        route("POST", "publish/post", r -> {
            Store.User u = self(r, r.s("userId"));
            if (!store.publishers.containsKey(u.id())) throw new Fail("notPublisher");
            long t = now();
            JsonObject post = Json.obj("id", store.nextId(), "userId", u.id(), "type", Json.str(r.body, "type", "text"),
                    "message", r.s("message"), "nickname", r.s("nickname"), "createdAt", Json.time(t));
            store.posts.add(post);
            JsonObject pub = store.publishers.get(u.id());
            pub.addProperty("lastPostType", Json.str(post, "type"));
            pub.addProperty("lastPostMessage", Json.str(post, "message"));
            pub.addProperty("lastPostCreatedTime", Json.str(post, "createdAt"));
            if (realtime != null) {
                for (JsonObject s : store.subscribes) {
                    if (u.id().equals(Json.str(s, "publisherId")) && Json.lng(s, "dueMills", 0) > System.currentTimeMillis()) {
                        realtime.deliver(Json.str(s, "userId"), Json.obj("socket_type", "socket_type_publisher", "senderId", u.id(),
                                "type", Json.str(post, "type"), "message", Json.str(post, "message"), "createdTime", Json.str(post, "createdAt"),
                                "id", u.id() + "_" + t, "isRead", false));
                    }
                }
            }
            return null;
        });
        route("GET", "publish/fans/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonArray a = new JsonArray();
            for (JsonObject s : store.subscribes) if (u.id().equals(Json.str(s, "publisherId"))) a.add(Json.str(s, "userId"));
            return a;
        });
        route("GET", "publish/fans/list/{userId}/{offset}", r -> {
            Store.User u = self(r, r.v("userId"));
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject s : store.subscribes) if (u.id().equals(Json.str(s, "publisherId"))) fans.add(s);
            JsonArray a = new JsonArray();
            for (JsonObject s : page(fans, r.vi("offset"), LIST_PAGE)) {
                Store.User fan = store.users.get(Json.str(s, "userId"));
                if (fan != null) a.add(Json.obj("userId", fan.id(), "user", userJson(fan, u), "subscribedAt", Json.str(s, "subscribedAt"),
                        "due", Json.time(Json.lng(s, "dueMills", 0))));
            }
            return a;
        });
        route("GET", "publish/{userId}", r -> {
            Store.User viewer = auth(r);
            if (!store.publishers.containsKey(r.v("userId"))) return null;
            return publisherJson(r.v("userId"), viewer);
        });
        route("GET", "publish/my/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            if (!store.publishers.containsKey(u.id())) return null;
            return publisherJson(u.id(), u);
        });

        // ----- gift shops (pins for gift cards)
        route("GET", "marketing/coufun/{sort}", r -> {
            auth(r);
            return Json.arr(products("coufun", r.v("sort")));
        });
        route("GET", "marketing/eload/list/{sort}/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            return Json.obj("coufuns", Json.arr(products("eload", r.v("sort"))), "pin", u.pin());
        });
        for (String market : new String[]{"inumber", "inumber_jp", "inumber_tw"}) {
            route("GET", "marketing/" + market + "/{sort}/{userId}", r -> {
                Store.User u = self(r, r.v("userId"));
                return Json.obj("coufuns", Json.arr(products("inumber", r.v("sort"))), "pin", giftPinsThisMonth(u));
            });
        }
        for (String market : new String[]{"coufun", "eload", "inumber", "inumber_jp", "inumber_tw"}) {
            route("POST", "marketing/" + market + "/buy", r -> {
                Store.User u = self(r, r.s("userId"));
                String key = r.s("couponId") != null ? r.s("couponId") : r.s("sku");
                JsonObject product = null;
                for (JsonObject p : store.products) {
                    if (key != null && (key.equals(Json.str(p, "couponId")) || key.equals(Json.str(p, "sku")))) product = p;
                }
                if (product == null) throw new Fail("notFound").withData(Json.el("notFound"));
                // The app adds its commission to the product's price and sends the total as a negative pin
                int price = Math.max(product.has("sellPrice") ? Json.num(product, "sellPrice", 0) : Json.num(product, "pin", 0),
                        -Json.num(r.body, "pin", 0));
                if (u.pin() < price) throw new Fail("notEnoughPin").withData(Json.el("notEnoughPin"));
                u.addPin(-price);
                store.payment(u.id(), "coufun", -price, key);
                String orderNo = "ORD" + store.nextId();
                store.orders.add(Json.obj("orderNo", orderNo, "userId", u.id(), "product", key, "phone", r.s("phone"), "pin", price,
                        "createdAt", Json.time(now())));
                return "success";
            });
        }

        // ----- events (other brands' member grid) and paid preferences
        route("GET", "main/events/{app}/{gender}", r -> {
            auth(r);
            return eventsFor(r.v("gender"));
        });
        route("POST", "main/event/result", r -> {
            Store.User u = self(r, r.s("userId"));
            int eventId = Json.num(r.body, "eventId", -1);
            JsonObject ev = null;
            for (JsonObject e : store.events) if (Json.num(e, "id", -2) == eventId) ev = e;
            if (ev == null) throw new Fail("notFound");
            JsonObject option = null;
            for (JsonElement o : ev.getAsJsonArray("options")) {
                if (Json.str(o.getAsJsonObject(), "optionId", "").equals(r.s("optionId"))) option = o.getAsJsonObject();
            }
            if (option == null) throw new Fail("invalid");
            int pin = Json.num(ev, "pin", 0);
            if (u.pin() < pin) throw new Fail("notEnoughPin");
            u.addPin(-pin);
            store.payment(u.id(), "event", -pin, String.valueOf(eventId));
            JsonObject res = Json.obj("userId", u.id(), "eventId", eventId, "option", Json.copy(option));
            store.eventResults.add(res);
            return Json.copy(res);
        });
        route("PUT", "main/event/viewCount/{eventId}", r -> {
            auth(r);
            for (JsonObject e : store.events) if (Json.num(e, "id", -2) == r.vi("eventId")) e.addProperty("viewCount", Json.num(e, "viewCount", 0) + 1);
            return null;
        });
        route("GET", "main/event/result/{userId}/{eventId}", r -> {
            Store.User u = self(r, r.v("userId"));
            for (JsonObject res : store.eventResults) {
                if (u.id().equals(Json.str(res, "userId")) && Json.num(res, "eventId", -1) == r.vi("eventId")) return Json.copy(res);
            }
            return null;
        });
        route("POST", "preference_relationship", r -> {
            // id is "<payer>_<profile owner>" (the app's OtherProfilePresenter); the view costs the payer 100 pins
            Store.User u = self(r, r.s("userId"));
            String id = r.s("id");
            if (id == null || !id.startsWith(u.id() + "_")) throw new Fail("invalid");
            user(id.substring(u.id().length() + 1));
            if (u.pin() < 100) throw new Fail("notEnoughPin");
            u.addPin(-100);
            store.payment(u.id(), "preference", -100, id);
            store.preferencePaid.add(Json.obj("userId", u.id(), "id", id, "createdAt", Json.time(now())));
            return null;
        });
        route("GET", "preference_relationship/{id}", r -> {
            Store.User u = auth(r);
            for (JsonObject p : store.preferencePaid) {
                if (u.id().equals(Json.str(p, "userId")) && r.v("id").equals(Json.str(p, "id"))) return null;
            }
            throw new Fail("notPaid");
        });
        route("GET", "account/recommend_code/{userId}", r -> {
            Store.User u = self(r, r.v("userId"));
            JsonObject c = store.recommendCodes.get(u.id());
            if (c == null) return null;
            int count = 0;
            for (Store.User x : store.users.values()) if (Json.str(c, "code").equals(Json.str(x.p, "recommender"))) count++;
            return Json.obj("code", Json.str(c, "code"), "count", count, "pin", count * 100);
        });
        route("POST", "account/recommend_code", r -> {
            Store.User u = self(r, r.s("userId"));
            String code = r.s("code");
            if (code == null || code.isEmpty()) throw new Fail("invalid");
            if (store.recommendCodes.containsKey(u.id())) throw new Fail("exists");
            for (JsonObject c : store.recommendCodes.values()) if (code.equals(Json.str(c, "code"))) throw new Fail("duplicated");
            store.recommendCodes.put(u.id(), Json.obj("userId", u.id(), "code", code, "createdAt", Json.time(now())));
            return null;
        });
        route("GET", "certification/android/{userId}", r -> Json.obj("userId", r.v("userId"), "certified",
                store.certifications.containsKey(r.v("userId"))));
    }

    // ---------------------------------------------------------------- account helpers

    static String certKey(String purpose, String countryCode, String phone) {
        return purpose + "|" + Store.digits(countryCode) + "|" + Store.digits(phone);
    }

    /** Makes the code the real server would text, keeps it and prints it. At most five a day per phone. */
    private void issueCode(String purpose, String countryCode, String phone) {
        if (phone == null || Store.digits(phone).isEmpty()) throw new Fail("invalid").withData(Json.el("invalid"));
        String key = certKey(purpose, countryCode, phone);
        Store.Cert c = store.certs.get(key);
        String today = Json.day(System.currentTimeMillis());
        if (c == null) {
            c = new Store.Cert();
            store.certs.put(key, c);
        }
        if (!today.equals(c.day)) {
            c.day = today;
            c.issuedToday = 0;
        }
        if (c.issuedToday >= 5) throw new Fail("limit").withData(Json.el("limit"));
        c.issuedToday++;
        c.code = store.randomDigits(6);
        c.issuedAt = System.currentTimeMillis();
        c.verified = false;
        System.out.println("[sms] " + purpose + " code for " + countryCode + " " + phone + ": " + c.code);
    }

    private Store.Cert verifyCode(String purpose, String countryCode, String phone, String code) {
        Store.Cert c = store.certs.get(certKey(purpose, countryCode, phone));
        if (c == null || c.code == null || code == null || !c.code.equals(code.trim())) throw new Fail("invalid");
        if (System.currentTimeMillis() - c.issuedAt > 3 * 60 * 1000) throw new Fail("expired");
        c.verified = true;
        c.checkCode = store.randomToken();
        return c;
    }

    /** The latest code issued for this phone, for any purpose. */
    String smsCode(String countryCode, String phone) {
        Store.Cert best = null;
        for (Map.Entry<String, Store.Cert> e : store.certs.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            if (k[1].equals(Store.digits(countryCode)) && k[2].equals(Store.digits(phone)) && (best == null || e.getValue().issuedAt > best.issuedAt)) {
                best = e.getValue();
            }
        }
        if (best == null && countryCode == null) {
            for (Map.Entry<String, Store.Cert> e : store.certs.entrySet()) {
                if (e.getKey().endsWith("|" + Store.digits(phone)) && (best == null || e.getValue().issuedAt > best.issuedAt)) best = e.getValue();
            }
        }
        return best == null ? null : best.code;
    }

    private Store.User recommender(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonObject c : store.recommendCodes.values()) if (code.equals(Json.str(c, "code"))) return store.users.get(Json.str(c, "userId"));
        return store.users.get(code);
    }

    private Object signup(Req r) {
        String userId = r.s("userId"), password = r.s("password"), gender = r.s("gender");
        if (userId == null || !userId.matches("[A-Za-z0-9_.@-]{2,40}") || password == null || password.isEmpty()) throw new Fail("invalid");
        if (!"M".equals(gender) && !"F".equals(gender)) throw new Fail("invalid");
        if (store.users.containsKey(userId)) throw new Fail("exists");
        Store.Cert c = store.certs.get(certKey("signup", r.s("countryCode"), r.s("phone")));
        if (c == null || !c.verified || c.checkCode == null || !c.checkCode.equals(r.s("checkCode"))) throw new Fail("notCertified");
        if (!store.usersByPhone(r.s("countryCode"), r.s("phone")).isEmpty()) throw new Fail("exists");
        Store.User u = new Store.User();
        u.createdAt = now();
        u.p.addProperty("userId", userId);
        store.setPassword(u, password);
        u.deviceToken = r.s("deviceToken");
        u.deviceId = r.s("deviceId");
        u.email = r.s("email");
        u.marketingAgreement = Json.bool(r.body, "marketingAgreement", true);
        u.p.addProperty("gender", gender);
        u.p.addProperty("nickname", Json.str(r.body, "nickname", userId));
        u.p.addProperty("age", Json.num(r.body, "age", 0));
        u.p.addProperty("province", r.s("province"));
        u.p.addProperty("city", r.s("city"));
        u.p.addProperty("country", Json.str(r.body, "country", "KR"));
        u.p.addProperty("countryCode", r.s("countryCode"));
        u.p.addProperty("phone", r.s("phone"));
        u.p.addProperty("lang", Json.str(r.body, "lang", "ko"));
        String image = r.s("imageUrl");
        u.p.addProperty("imageUrl", image != null && !image.isEmpty() ? image : fileUrl("profile-images/default_" + ("M".equals(gender) ? "male" : "female") + ".png"));
        u.p.addProperty("statusMessage", "");
        u.p.addProperty("greetingMessage", Json.str(r.body, "greetingMessage", ""));
        u.p.addProperty("styles", r.s("styles"));
        u.p.addProperty("preferences", r.s("preferences"));
        u.p.addProperty("chatPin", "F".equals(gender) ? Json.num(store.startup, "dayPin", 30) : 0);
        u.p.addProperty("pin", 0);
        u.p.addProperty("star", 0);
        u.p.addProperty("grade", 1);
        u.p.addProperty("isCert", Json.bool(r.body, "isCert", true));
        u.p.addProperty("isReward", Json.bool(r.body, "isReward", false));
        u.p.addProperty("isSelfie", false);
        u.p.addProperty("isWithdraw", false);
        u.p.addProperty("isForcedWithdraw", false);
        u.p.addProperty("latitude", 0.0);
        u.p.addProperty("longitude", 0.0);
        u.p.addProperty("lastLoggedInTimeMills", u.createdAt);
        u.p.add("notifications", new JsonArray());
        Store.User rec = recommender(r.s("recommender"));
        if (rec != null) {
            u.p.addProperty("recommender", r.s("recommender"));
            rec.addPin(100);
            store.payment(rec.id(), "recommend", 100, userId);
        }
        store.users.put(userId, u);
        c.verified = false;
        store.newSession(u);
        return ownRecord(u, password);
    }

    /** Members of the given gender (or the viewer's opposite one) that the viewer may see. */
    private List<Store.User> listFor(Store.User viewer, String gender) {
        String g = gender != null && !gender.isEmpty() ? gender : (viewer.male() ? "F" : "M");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u == viewer || !visible(u) || !g.equals(u.gender())) continue;
            if (store.isBlocked(viewer.id(), u.id())) continue;
            list.add(u);
        }
        return list;
    }

    private Object userList(Req r, boolean global) {
        Store.User viewer = auth(r);
        String method = r.v("method");
        List<Store.User> list = listFor(viewer, r.v("gender"));
        List<Store.User> normal = new ArrayList<>();
        for (Store.User u : list) {
            String country = Json.str(u.p, "country", "");
            boolean domestic = country.equalsIgnoreCase(Json.str(viewer.p, "country", ""));
            // The keys are the app's MemberListTab.getKey() values
            switch (method) {
                case "province":
                    if (!matchesAny(r.s("province"), Json.str(u.p, "province"))) continue;
                    break;
                case "foregin":
                case "album_foregin":
                case "date_for_a4":
                    if (domestic) continue;
                    break;
                case "album":
                case "date_kor_a4":
                    if (!domestic) continue;
                    break;
                case "20s":
                case "30s":
                case "40s": {
                    int from = Integer.parseInt(method.substring(0, 2)), age = Json.num(u.p, "age", 0);
                    if (age < from || age >= from + 10) continue;
                    break;
                }
                case "new":
                    if (System.currentTimeMillis() - u.createdAt > 7 * DAY) continue;
                    break;
                case "publisher":
                    if (!store.publishers.containsKey(u.id())) continue;
                    break;
                default:
                    break;
            }
            if (method.startsWith("album") && albumsOf(u.id(), false).isEmpty()) continue;
            if (r.s("hobby") != null && !Json.str(u.p, "styles", "").contains(r.s("hobby"))) continue;
            if (r.s("lang") != null && !r.s("lang").equalsIgnoreCase(Json.str(u.p, "lang", ""))) continue;
            if (global && domestic) continue;
            normal.add(u);
        }
        normal.sort(Comparator.comparingLong((Store.User u) -> Json.lng(u.p, "lastLoggedInTimeMills", u.createdAt)).reversed());
        JsonArray recommend = new JsonArray();
        List<Store.User> hot = new ArrayList<>(list);
        hot.sort(Comparator.comparingInt(Store.User::star).reversed());
        for (Store.User u : page(hot, 0, 10)) recommend.add(Json.obj("user", userJson(u, viewer)));
        return Json.obj("normalList", users(normal, viewer), "recommendList", recommend);
    }

    static boolean matchesAny(String wanted, String actual) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase("ALL") || wanted.equals(actual);
    }

    static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.min(Math.max(0, offset), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---------------------------------------------------------------- rooms and messages (shared with ChatServer)

    /** The room of a male and a female member, made on first use with the female's message price. */
    Store.Channel openChannel(String maleId, String femaleId, int pin) {
        Store.Channel c = store.channel(maleId, femaleId);
        if (c == null) {
            c = new Store.Channel();
            c.channelId = maleId + "_" + femaleId;
            c.maleId = maleId;
            c.femaleId = femaleId;
            c.pin = Math.max(0, pin);
            c.createdAt = now();
            store.channels.put(c.channelId, c);
        }
        return c;
    }

    /** Whether u is the male side of c; fails when u is no member of it. */
    private boolean member(Store.Channel c, Store.User u) {
        if (c == null) throw new Fail("notFound");
        if (u.id().equals(c.maleId)) return true;
        if (u.id().equals(c.femaleId)) return false;
        throw new Fail("forbidden");
    }

    private Store.Channel channelOf(String channelId, Store.User u) {
        Store.Channel c = store.channels.get(channelId);
        member(c, u);
        return c;
    }

    JsonObject addMessage(Store.Channel c, String senderId, String receiverId, String type, String message, long sentTime, int pin) {
        long t = now();
        JsonObject m = Json.obj("id", c.channelId + "_" + t, "channelId", c.channelId, "type", type, "message", message,
                "senderId", senderId, "receiverId", receiverId, "createdTime", Json.time(t), "isRead", false,
                "sentTime", sentTime, "isExpired", false, "pin", pin);
        c.messages.add(m);
        c.mLastMessageId = Json.str(m, "id");
        c.fLastMessageId = Json.str(m, "id");
        return m;
    }

    void markRead(Store.Channel c, String readerId) {
        for (JsonObject m : c.messages) if (readerId.equals(Json.str(m, "receiverId"))) m.addProperty("isRead", true);
    }

    static JsonObject messageJson(JsonObject m) {
        JsonObject o = Json.copy(m);
        o.remove("deletedM");
        o.remove("deletedF");
        return o;
    }

    static JsonObject event(String socketType, JsonObject m) {
        JsonObject o = messageJson(m);
        o.addProperty("socket_type", socketType);
        return o;
    }

    private JsonObject findMessage(String id) {
        int cut = id.lastIndexOf('_');
        Store.Channel c = cut < 0 ? null : store.channels.get(id.substring(0, cut));
        if (c != null) for (JsonObject m : c.messages) if (id.equals(Json.str(m, "id"))) return m;
        throw new Fail("notFound");
    }

    private JsonObject lastVisible(Store.Channel c, boolean male) {
        String lastId = male ? c.mLastMessageId : c.fLastMessageId;
        if ("-1".equals(lastId)) return null;
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            JsonObject m = c.messages.get(i);
            if (!Json.bool(m, male ? "deletedM" : "deletedF", false)) return m;
        }
        return null;
    }

    private long lastTime(Store.Channel c) {
        if (c.messages.isEmpty()) return c.createdAt;
        String id = Json.str(c.messages.get(c.messages.size() - 1), "id");
        return Long.parseLong(id.substring(id.lastIndexOf('_') + 1));
    }

    /** A ChatListModel row as the given member sees it. */
    JsonObject channelJson(Store.Channel c, Store.User viewer) {
        boolean male = viewer.id().equals(c.maleId);
        int unread = 0, stars = 0;
        for (JsonObject m : c.messages) {
            if (viewer.id().equals(Json.str(m, "receiverId")) && !Json.bool(m, "isRead", false)
                    && !Json.bool(m, male ? "deletedM" : "deletedF", false)) {
                unread++;
                if ("system_star".equals(Json.str(m, "type"))) stars++;
            }
        }
        JsonObject last = lastVisible(c, male);
        Store.User maleUser = store.users.get(c.maleId), femaleUser = store.users.get(c.femaleId);
        return Json.obj("channelId", c.channelId, "maleId", c.maleId, "femaleId", c.femaleId,
                "mRoomName", c.mRoomName, "fRoomName", c.fRoomName, "pin", c.pin,
                "maleLastMessageJoin", male && last != null ? messageJson(last) : null,
                "femaleLastMessageJoin", !male && last != null ? messageJson(last) : null,
                "roomColor", c.roomColor, "listColor", male ? c.mListColor : c.fListColor,
                "unReadMessageCount", unread, "unReadStarMessageCount", stars,
                "mIsBlocked", store.isBlocked(c.maleId, c.femaleId), "fIsBlocked", store.isBlocked(c.femaleId, c.maleId),
                // only the other member's side: the app takes whichever join is set as the receiver
                "maleJoin", male || maleUser == null ? null : userJson(maleUser, viewer),
                "femaleJoin", !male || femaleUser == null ? null : userJson(femaleUser, viewer),
                "createdAt", Json.time(c.createdAt));
    }

    private JsonObject followingJson(JsonObject f, Store.User viewer) {
        Store.User followee = store.users.get(Json.str(f, "followee"));
        return Json.obj("id", Json.lng(f, "id", 0), "userId", Json.str(f, "userId"), "followee", Json.str(f, "followee"),
                "createdAt", Json.str(f, "createdAt"), "user", followee == null ? null : userJson(followee, viewer));
    }

    private JsonObject blockJson(JsonObject b, Store.User viewer) {
        Store.User blocked = store.users.get(Json.str(b, "blockedUserId"));
        return Json.obj("id", Json.lng(b, "id", 0), "userId", Json.str(b, "userId"), "blockedUserId", Json.str(b, "blockedUserId"),
                "createdAt", Json.str(b, "createdAt"), "user", blocked == null ? null : userJson(blocked, viewer));
    }

    private JsonArray paymentsOf(Store.User u, int days, Boolean income) {
        long from = System.currentTimeMillis() - days * DAY;
        JsonArray a = new JsonArray();
        for (int i = store.payments.size() - 1; i >= 0; i--) {
            JsonObject p = store.payments.get(i);
            if (!u.id().equals(Json.str(p, "userId"))) continue;
            if (parseTime(Json.str(p, "createdAt")) < from) continue;
            int pin = Json.num(p, "pin", 0);
            if (income != null && (pin >= 0) != income) continue;
            JsonObject o = Json.copy(p);
            o.remove("id");
            a.add(o);
        }
        return a;
    }

    static long parseTime(String iso) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return f.parse(iso).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- albums

    private Object addAlbum(Req r, boolean premium) {
        Store.User u = self(r, r.v("userId"));
        if (u.male()) throw new Fail("forbidden");
        String imagesText = Json.str(r.body, "images", "[]");
        boolean video = "video".equals(r.s("type"));
        JsonArray images = new JsonArray();
        String thumb = "";
        JsonElement parsed = Json.parse(imagesText);
        if (parsed.isJsonArray()) {
            images = parsed.getAsJsonArray();
            if (images.size() > 0) {
                JsonElement first = images.get(0);
                thumb = first.isJsonPrimitive() ? first.getAsString() : Json.str(first.getAsJsonObject(), "thumbURL", "");
            }
        } else if (parsed.isJsonObject()) {
            images.add(parsed);
            thumb = Json.str(parsed.getAsJsonObject(), "thumbURL", "");
        }
        if (images.size() == 0) throw new Fail("invalid");
        long t = now();
        JsonObject a = Json.obj("id", store.nextId(), "userId", u.id(), "images", imagesText, "thumb", thumb,
                "pin", Math.max(0, Json.num(r.body, "pin", 0)), "type", video ? "video" : "image",
                "isPremium", premium || Json.bool(r.body, "isPremium", false),
                "status", "READY", "isDeleted", false, "totalCount", images.size(),
                "createdAt", Json.time(t), "createdAtMills", t);
        store.albums.add(a);
        return null;
    }

    private JsonObject findAlbum(long id) {
        for (JsonObject a : store.albums) if (Json.lng(a, "id", -1) == id) return a;
        throw new Fail("notFound");
    }

    private List<JsonObject> albumsOf(String userId, boolean all) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.albums) {
            if (!userId.equals(Json.str(a, "userId")) || Json.bool(a, "isDeleted", false)) continue;
            if (!all && !"READY".equals(Json.str(a, "status"))) continue;
            list.add(a);
        }
        return list;
    }

    private List<JsonObject> pictok(Boolean premium) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : store.albums) {
            Store.User owner = store.users.get(Json.str(a, "userId"));
            if (owner == null || !visible(owner) || Json.bool(a, "isDeleted", false) || !"READY".equals(Json.str(a, "status"))) continue;
            if (premium != null && Json.bool(a, "isPremium", false) != premium) continue;
            list.add(a);
        }
        Collections.reverse(list);
        return list;
    }

    private int likes(JsonObject album) {
        int n = 0;
        for (JsonObject p : store.purchases) if (Json.lng(p, "albumId", -1) == Json.lng(album, "id", -2) && Json.bool(p, "isLiked", false)) n++;
        return n;
    }

    JsonObject albumJson(JsonObject a, boolean withUser) {
        JsonObject o = Json.copy(a);
        o.addProperty("likeCount", likes(a));
        o.remove("createdAtMills");
        if (withUser) {
            Store.User owner = store.users.get(Json.str(a, "userId"));
            o.add("user", owner == null ? null : userJson(owner, null));
        }
        return o;
    }

    private JsonArray albumArray(List<JsonObject> list, Store.User viewer) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : list) arr.add(albumJson(a, true));
        return arr;
    }

    /** PicTok feeds for premium albums answer PurchasedAlbumModel rows: the viewer's purchase if any. */
    private JsonArray purchasedArray(List<JsonObject> albums, Store.User viewer) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : albums) {
            JsonObject mine = null;
            for (JsonObject p : store.purchases) {
                if (viewer.id().equals(Json.str(p, "userId")) && Json.lng(p, "albumId", -1) == Json.lng(a, "id", -2)) mine = p;
            }
            if (mine != null) arr.add(purchaseJson(mine, viewer));
            else arr.add(Json.obj("id", 0, "albumId", Json.lng(a, "id", 0), "album", albumJson(a, true), "status", "LOCK",
                    "isLiked", false, "purchasedAt", null, "createdAt", Json.str(a, "createdAt")));
        }
        return arr;
    }

    private JsonObject purchaseJson(JsonObject p, Store.User viewer) {
        JsonObject album = null;
        for (JsonObject a : store.albums) if (Json.lng(a, "id", -1) == Json.lng(p, "albumId", -2)) album = a;
        boolean expired = System.currentTimeMillis() - Json.lng(p, "purchasedAtMills", 0) >= 2 * DAY;
        return Json.obj("id", Json.lng(p, "id", 0), "albumId", Json.lng(p, "albumId", 0), "album", album == null ? null : albumJson(album, true),
                "status", expired ? "EXPIRED" : Json.str(p, "status"), "isLiked", Json.bool(p, "isLiked", false),
                "purchasedAt", Json.str(p, "purchasedAt"), "createdAt", Json.str(p, "createdAt"));
    }

    private Object like(Req r, boolean like) {
        Store.User u = auth(r);
        for (JsonObject p : store.purchases) {
            if (Json.lng(p, "id", -1) == r.vl("purchasedId")) {
                if (!u.id().equals(Json.str(p, "userId"))) throw new Fail("forbidden");
                p.addProperty("isLiked", like);
                return null;
            }
        }
        throw new Fail("notFound");
    }

    // ---------------------------------------------------------------- publishers, content

    private boolean subscribed(String userId, String publisherId) {
        for (JsonObject s : store.subscribes) {
            if (userId.equals(Json.str(s, "userId")) && publisherId.equals(Json.str(s, "publisherId"))
                    && Json.lng(s, "dueMills", 0) > System.currentTimeMillis()) return true;
        }
        return false;
    }

    JsonObject publisherJson(String id, Store.User viewer) {
        JsonObject pub = Json.copy(store.publishers.get(id));
        int fans = 0;
        for (JsonObject s : store.subscribes) if (id.equals(Json.str(s, "publisherId")) && Json.lng(s, "dueMills", 0) > System.currentTimeMillis()) fans++;
        pub.addProperty("userId", id);
        pub.addProperty("fanCount", fans);
        pub.add("user", userJson(store.users.get(id), viewer));
        return pub;
    }

    private JsonObject subscribeJson(JsonObject s, Store.User viewer) {
        String pubId = Json.str(s, "publisherId");
        return Json.obj("publisherId", pubId, "subscribedAt", Json.str(s, "subscribedAt"), "due", Json.time(Json.lng(s, "dueMills", 0)),
                "publisher", store.publishers.containsKey(pubId) && store.users.containsKey(pubId) ? publisherJson(pubId, viewer) : null);
    }

    private JsonArray forAudience(List<JsonObject> items, String gender, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject n : items) {
            String g = Json.str(n, "gender", "A"), v = Json.str(n, key, "ALL");
            if (("A".equals(g) || g.equals(gender)) && ("ALL".equals(v) || v.equalsIgnoreCase(value))) a.add(Json.copy(n));
        }
        return a;
    }

    private JsonArray eventsFor(String gender) {
        JsonArray a = new JsonArray();
        for (JsonObject e : store.events) {
            String g = Json.str(e, "gender", "A");
            if ("A".equals(g) || g.equals(gender)) a.add(Json.copy(e));
        }
        return a;
    }

    /** The profile reward of the startup's rewardEvent: paid once, when the app first marks it claimed. */
    private void claimReward(Store.User u, boolean claimed) {
        if (claimed && !Json.bool(u.p, "isReward", false)) {
            JsonObject event = Json.parse(Json.str(store.startup, "rewardEvent", "{}")).getAsJsonObject();
            JsonObject mine = event.has(u.male() ? "male" : "female") ? event.getAsJsonObject(u.male() ? "male" : "female") : null;
            if (mine != null && Json.bool(mine, "isDoing", false) && Json.num(mine, "pin", 0) > 0) {
                u.addPin(Json.num(mine, "pin", 0));
                store.payment(u.id(), "reward", Json.num(mine, "pin", 0), "rewardEvent");
            }
        }
        u.p.addProperty("isReward", claimed || Json.bool(u.p, "isReward", false));
    }

    /** Pins the member spent on gift cards this month: the app compares it with its monthly limit. */
    private int giftPinsThisMonth(Store.User u) {
        String month = Json.time(now()).substring(0, 7);
        int used = 0;
        for (JsonObject o : store.orders) {
            if (u.id().equals(Json.str(o, "userId")) && Json.str(o, "createdAt", "").startsWith(month)) used += Json.num(o, "pin", 0);
        }
        return used;
    }

    private List<JsonObject> products(String market, String sort) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.products) if (market.equals(Json.str(p, "market"))) list.add(Json.copy(p));
        Comparator<JsonObject> byPrice = Comparator.comparingInt(p -> p.has("sellPrice") ? Json.num(p, "sellPrice", 0) : Json.num(p, "pin", 0));
        if ("high".equalsIgnoreCase(sort) || "desc".equalsIgnoreCase(sort)) list.sort(byPrice.reversed());
        else if ("low".equalsIgnoreCase(sort) || "asc".equalsIgnoreCase(sort) || "price".equalsIgnoreCase(sort)) list.sort(byPrice);
        return list;
    }

    // ---------------------------------------------------------------- uploads and files

    private Object upload(Req r, boolean signedIn) throws IOException {
        if (signedIn) auth(r);
        String type = r.v("type").replaceAll("[^A-Za-z0-9_-]", "");
        if (r.contentType == null || !r.contentType.startsWith("multipart/")) throw new Fail("invalid").withData(Json.el("invalid"));
        String boundary = null;
        for (String part : r.contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new Fail("invalid").withData(Json.el("invalid"));
        Multipart file = Multipart.firstFile(r.raw, boundary);
        if (file == null) throw new Fail("noFile").withData(Json.el("noFile"));
        String name = type + "/" + store.nextId() + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Path target = fileDir.resolve(name);
        Files.createDirectories(target.getParent());
        Files.write(target, file.content);
        store.files.add(Json.obj("name", name, "contentType", file.contentType, "size", file.content.length));
        return fileUrl(name);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = fileDir.resolve(name).normalize();
        if (!p.startsWith(fileDir) || !Files.isRegularFile(p)) {
            if (name.startsWith("profile-images/default_")) {
                send(ex, 200, "image/png", DEFAULT_PNG);
                return;
            }
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(p);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
    }

    /** A 1x1 grey PNG for the default profile images. */
    private static final byte[] DEFAULT_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mO8e/fufwAIyQOXgDhDJAAAAABJRU5ErkJggg==");

    /** One file part of a multipart/form-data body. */
    static final class Multipart {
        String filename;
        String contentType;
        byte[] content;

        static Multipart firstFile(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int headStart = pos + delim.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                if (headEnd < 0) return null;
                int next = indexOf(body, delim, headEnd + 4);
                if (next < 0) return null;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                String lower = head.toLowerCase(Locale.ROOT);
                int fn = lower.indexOf("filename=\"");
                if (fn >= 0) {
                    Multipart m = new Multipart();
                    m.filename = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    if (m.filename.isEmpty()) m.filename = "file";
                    int ct = lower.indexOf("content-type:");
                    m.contentType = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).split("\r\n")[0].trim();
                    m.content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    return m;
                }
                pos = next;
            }
            return null;
        }

        static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

}
