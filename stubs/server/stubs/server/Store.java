// Stand-in for the app's server-side database: the in-memory store shared by the REST API stand-in (RestApi) and
// the chat server stand-in (ChatServer). Users with salted password hashes, SMS certification codes, sessions,
// rooms and messages, follows, blocks, reports, albums and purchases, payments, publishers, notices, FAQs, feedback.
// Callers lock the store (synchronized on it) around each request.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** One member. p holds the fields the app's UserModel reads; the rest never leaves the server. */
    static final class User {
        final JsonObject p = new JsonObject();
        String salt;
        String passwordHash;
        String token;
        String deviceToken;
        String deviceId;
        String email;
        boolean marketingAgreement;
        long createdAt;
        long suspendedUntil;
        String suspendReason;

        String id() {
            return Json.str(p, "userId");
        }

        String gender() {
            return Json.str(p, "gender", "M");
        }

        boolean male() {
            return "M".equals(gender());
        }

        int pin() {
            return Json.num(p, "pin", 0);
        }

        void addPin(int delta) {
            p.addProperty("pin", pin() + delta);
        }

        int star() {
            return Json.num(p, "star", 0);
        }

        void addStar(int delta) {
            p.addProperty("star", star() + delta);
        }
    }

    /** An SMS certification code that the real server would text; here it is only kept and printed. */
    static final class Cert {
        String code;
        long issuedAt;
        int issuedToday;
        String day;
        boolean verified;
        String checkCode;
    }

    /** A one-to-one chat room; channelId is maleId + "_" + femaleId. */
    static final class Channel {
        String channelId;
        String maleId;
        String femaleId;
        String mRoomName;
        String fRoomName;
        int pin;
        String roomColor;
        String mListColor;
        String fListColor;
        /** Last message id shown to each side; "-1" hides the room from that side until a new message. */
        String mLastMessageId;
        String fLastMessageId;
        long createdAt;
        final List<JsonObject> messages = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Every session token ever issued, ended ones too (an ended session is told 456, a token never issued 401). */
    final Set<String> issuedTokens = new HashSet<>();
    final Map<String, Cert> certs = new HashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final List<JsonObject> followings = new ArrayList<>();
    final List<JsonObject> blocks = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> exchanges = new ArrayList<>();
    final Map<String, JsonObject> banks = new HashMap<>();
    final Map<String, JsonObject> certifications = new HashMap<>();
    final Map<String, JsonObject> selfies = new HashMap<>();
    final List<JsonObject> albums = new ArrayList<>();
    final List<JsonObject> purchases = new ArrayList<>();
    final Map<String, JsonObject> publishers = new LinkedHashMap<>();
    final List<JsonObject> subscribes = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> publishMessages = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> popups = new ArrayList<>();
    final List<JsonObject> faqs = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> eventResults = new ArrayList<>();
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> preferencePaid = new ArrayList<>();
    final Map<String, JsonObject> recommendCodes = new HashMap<>();
    final List<JsonObject> files = new ArrayList<>();
    /** Purchase tokens that a test has declared paid; every other receipt is answered unpaid. */
    final Set<String> paidPurchaseTokens = new HashSet<>();
    /** Phones (country code + number) that may not sign up. */
    final Set<String> restrictedPhones = new HashSet<>();
    /** What startup answers; tests may change it (maintenance, forced update, prices). */
    final JsonObject startup = new JsonObject();

    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;
    private long lastMillis;

    long nextId() {
        return ++lastId;
    }

    /** Strictly increasing milliseconds, so message ids ("<channel>_<millis>") never repeat. */
    long now() {
        long t = System.currentTimeMillis();
        if (t <= lastMillis) t = lastMillis + 1;
        lastMillis = t;
        return t;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha256(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.salt = randomToken();
        u.passwordHash = sha256(u.salt + ":" + password);
    }

    boolean checkPassword(User u, String password) {
        return password != null && u.passwordHash != null && u.passwordHash.equals(sha256(u.salt + ":" + password));
    }

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Starts a new session: the user's earlier token stops working (the app is then logged out with 456). */
    String newSession(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = randomToken();
        tokens.put(u.token, u.id());
        issuedTokens.add(u.token);
        u.p.addProperty("token", u.token);
        return u.token;
    }

    List<User> usersByPhone(String countryCode, String phone) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (samePhone(u, countryCode, phone) && !Json.bool(u.p, "isWithdraw", false)) found.add(u);
        }
        return found;
    }

    static boolean samePhone(User u, String countryCode, String phone) {
        return phone != null && digits(phone).equals(digits(Json.str(u.p, "phone", "")))
                && digits(countryCode).equals(digits(Json.str(u.p, "countryCode", "")));
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    boolean isBlocked(String blockerId, String blockedId) {
        for (JsonObject b : blocks) {
            if (blockerId.equals(Json.str(b, "userId")) && blockedId.equals(Json.str(b, "blockedUserId"))) return true;
        }
        return false;
    }

    Channel channel(String maleId, String femaleId) {
        return channels.get(maleId + "_" + femaleId);
    }

    void payment(String userId, String type, int pin, String description) {
        payments.add(Json.obj("id", nextId(), "userId", userId, "type", type, "pin", pin,
                "description", description, "createdAt", Json.time(now()), "app", "daytalk"));
    }

    JsonArray stringArray(List<String> list) {
        return Json.arr(list);
    }

    /** Admin content and settings the service starts with. */
    void seed(String amqpCredentials) {
        startup.addProperty("amqp", amqpCredentials);
        startup.addProperty("currentVersion", "1");
        startup.addProperty("forceUpdate", false);
        startup.addProperty("maintenence", false);
        startup.addProperty("maintenenceInfo", "");
        startup.addProperty("currency", 100);
        startup.addProperty("dayPin", 30);
        startup.addProperty("dayPinGlobal", 50);
        startup.addProperty("newDayPin", Json.obj("1", 30, "2", 40, "3", 50, "4", 60, "5", 70, "6", 30, "7", 30).toString());
        startup.addProperty("paymentKey", "daytalk-stand-in");
        startup.addProperty("restrictMaxSecond", 60);
        startup.addProperty("pinInfo", Json.obj("pinInfo_v1", Json.arr(java.util.Arrays.asList(
                Json.obj("id", "pin_100", "name", "100 PIN", "price", 1200, "pin", 100, "bonus", 0),
                Json.obj("id", "pin_500", "name", "500 PIN", "price", 5900, "pin", 500, "bonus", 50),
                Json.obj("id", "pin_1000", "name", "1000 PIN", "price", 11000, "pin", 1000, "bonus", 150)))).toString());
        startup.addProperty("starInfo", Json.obj("starInfo", Json.arr(java.util.Arrays.asList(
                Json.obj("name", "1 STAR", "star", 1, "price", 100, "bonus", 0),
                Json.obj("name", "10 STAR", "star", 10, "price", 1000, "bonus", 1),
                Json.obj("name", "50 STAR", "star", 50, "price", 5000, "bonus", 10)))).toString());
        startup.addProperty("styleInfo", Json.obj("styleInfo", Json.arr(java.util.Arrays.asList(
                "S01", "S02", "S03", "S04", "S05", "S06", "S07", "S08"))).toString());
        startup.addProperty("restrictWords", Json.obj("restrictWords", Json.arr(java.util.Arrays.asList(
                "admin", "operator", "daytalk"))).toString());
        startup.addProperty("chattingRestrictWords", Json.obj("chattingRestrictWords", Json.arr(java.util.Arrays.asList(
                "kakaotalk", "line id", "telegram"))).toString());
        startup.addProperty("restrictIds", Json.obj("restrictIds", Json.arr(java.util.Arrays.asList("admin", "admin3"))).toString());
        startup.addProperty("masterIds", Json.obj("masterIds", new JsonArray()).toString());
        JsonArray notices = new JsonArray();
        for (String[] n : new String[][]{{"M", "EN", "Say hello first: women answer friendly greetings."},
                {"F", "EN", "Set your message price and greeting in My info."},
                {"M", "KO", "먼저 인사해 보세요."}, {"F", "KO", "내 정보에서 메시지 가격과 인사말을 정해 보세요."}}) {
            notices.add(Json.obj("gender", n[0], "lang", n[1], "message", n[2]));
        }
        startup.addProperty("messageNoticeInfo", Json.obj("messageNotices", notices).toString());
        startup.addProperty("rewardEvent", Json.obj("male", Json.obj("isDoing", true, "pin", 300),
                "female", Json.obj("isDoing", true, "pin", 300)).toString());

        // The operators' accounts that greet new members (see the app's guide channels)
        for (String[] admin : new String[][]{{"admin", "M"}, {"admin3", "F"}}) {
            User a = new User();
            a.p.addProperty("userId", admin[0]);
            a.p.addProperty("nickname", "DAYTALK");
            a.p.addProperty("gender", admin[1]);
            a.createdAt = now();
            setPassword(a, randomToken());
            users.put(admin[0], a);
        }

        long t = now();
        this.notices.add(Json.obj("id", nextId(), "gender", "A", "country", "ALL", "category", "notice",
                "title", "Welcome to DAYTALK", "content", "Be kind to each other. Reports are read every day.", "createdAt", Json.time(t)));
        this.notices.add(Json.obj("id", nextId(), "gender", "A", "country", "ALL", "category", "update",
                "title", "Translation in chat rooms", "content", "Messages from members abroad can be translated in the chat room.", "createdAt", Json.time(t)));
        faqs.add(Json.obj("id", nextId(), "gender", "A", "locale", "ALL", "category", "PIN",
                "title", "What are pins?", "content", "Pins pay for messages, albums and subscriptions."));
        faqs.add(Json.obj("id", nextId(), "gender", "A", "locale", "ALL", "category", "ACCOUNT",
                "title", "I forgot my password", "content", "Use 'Find account' on the login screen; a code is sent to your phone."));
        faqs.add(Json.obj("id", nextId(), "gender", "F", "locale", "ALL", "category", "EXCHANGE",
                "title", "How do I exchange pins?", "content", "Register your bank account in pin management, then apply for an exchange."));
        products.add(Json.obj("market", "inumber", "couponId", "CPN-COFFEE", "couponName", "Coffee", "imageUrl", "", "sellPrice", 500, "useTerm", 30));
        products.add(Json.obj("market", "inumber", "couponId", "CPN-CAKE", "couponName", "Cake", "imageUrl", "", "sellPrice", 2500, "useTerm", 30));
        products.add(Json.obj("market", "eload", "sku", "ELOAD-100", "name", "Load 100", "description", "Mobile load", "image", "", "pin", 1000));
        products.add(Json.obj("market", "coufun", "sku", "COUFUN-1", "name", "Gift card", "description", "Gift card", "image", "", "pin", 1500));
    }
}
