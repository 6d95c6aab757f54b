// Stand-in for the app's whole server side, which cannot be had: starts on 127.0.0.1 the REST API (RestApi), the
// socket.io chat server (ChatServer), the AMQP broker (AmqpBroker, embedded Qpid Broker-J), the translation API
// (Translate) and the hello.json server list that names them (shape of the app's app.core.ServerListResponse /
// ServerConfig: {"data": [{"lang", "base_url", "chat_server", "amqp_server"}]}). Point the app at it with the
// system properties daytalk.helloUrl and daytalk.translateUrl (setSystemProperties() does it in-process).
// Run it alone with main(): see the README's start command.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StandInServers implements AutoCloseable {
    public static final String HELLO_URL_PROPERTY = "daytalk.helloUrl";
    public static final String TRANSLATE_URL_PROPERTY = "daytalk.translateUrl";

    private final Store store = new Store();
    private final Path workDir;
    private final RestApi api;
    private HttpServer http;
    private ExecutorService httpThreads;
    private AmqpBroker broker;
    private ChatServer chat;

    private StandInServers() throws IOException {
        workDir = Files.createTempDirectory("daytalk-stand-in");
        api = new RestApi(store, workDir.resolve("files"));
    }

    /** Starts everything on free local ports. */
    public static StandInServers start() throws Exception {
        return start(0, 0, 0);
    }

    /** Starts everything; a port of 0 means any free port. */
    public static StandInServers start(int httpPort, int chatPort, int amqpPort) throws Exception {
        StandInServers s = new StandInServers();
        try {
            s.startAll(httpPort, chatPort, amqpPort);
        } catch (Exception e) {
            s.close();
            throw e;
        }
        return s;
    }

    private void startAll(int httpPort, int chatPort, int amqpPort) throws Exception {
        String amqpPassword = store.randomToken().substring(0, 16);
        broker = new AmqpBroker("daytalk", amqpPassword);
        broker.start(amqpPort, workDir.resolve("qpid"));
        store.seed("daytalk:" + amqpPassword);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        httpThreads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.createContext("/", api);
        http.start();
        api.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";

        chat = new ChatServer(store, api, broker);
        chat.start(chatPort != 0 ? chatPort : freePort());
        api.realtime = chat;
        api.helloJson = helloJson();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    private String helloJson() {
        JsonArray servers = new JsonArray();
        for (String lang : new String[]{"KO", "EN", "JA", "ZH"}) {
            servers.add(Json.obj("lang", lang, "base_url", apiUrl(), "chat_server", chatUrl(), "amqp_server", amqpHost()));
        }
        JsonObject hello = Json.obj("data", servers);
        return hello.toString();
    }

    /** The REST base URL (what the app keeps in RetrofitClient.apiUrl). */
    public String apiUrl() {
        return api.baseUrl;
    }

    /** The socket.io URL (RetrofitClient.chatUrl). */
    public String chatUrl() {
        return "http://127.0.0.1:" + chat.port + "/";
    }

    /** The AMQP host and port (RetrofitClient.apiHost; the app builds amqp://<startup amqp>@<this>). */
    public String amqpHost() {
        return "127.0.0.1:" + broker.port;
    }

    public String helloUrl() {
        return api.baseUrl + "hello.json";
    }

    public String translateUrl() {
        return api.baseUrl + "language/translate/v2?key=stand-in";
    }

    /** Points the app in this process at the stand-ins. */
    public void setSystemProperties() {
        System.setProperty(HELLO_URL_PROPERTY, helloUrl());
        System.setProperty(TRANSLATE_URL_PROPERTY, translateUrl());
    }

    /** The SMS code last made for this phone (the real server would have texted it); null if none. */
    public String smsCode(String countryCode, String phone) {
        synchronized (store) {
            return api.smsCode(countryCode, phone);
        }
    }

    /** Declares one store purchase paid, so that the app's receipt check for this token succeeds once. */
    public void approvePurchase(String purchaseToken) {
        synchronized (store) {
            store.paidPurchaseTokens.add(purchaseToken);
        }
    }

    /** Suspends a member for some days, as the operators would; connected apps hear "suspended". */
    public void suspend(String userId, int days, String reason) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no member " + userId);
            u.suspendedUntil = System.currentTimeMillis() + days * RestApi.DAY;
            u.suspendReason = reason;
        }
        chat.emitToUser(userId, "suspended", Json.obj("userId", userId));
    }

    /** Ends a member's session, as the operators would: the next call answers 456 and sockets hear "login". */
    public void forceLogout(String userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no member " + userId);
            if (u.token != null) store.tokens.remove(u.token);
            u.token = null;
            u.p.remove("token");
        }
        chat.emitToUser(userId, "login", Json.obj("userId", userId, "logout", true));
    }

    /** Makes a member a publisher whom others can subscribe to for pin a month. */
    public void makePublisher(String userId, int pin, String messageUrl) {
        synchronized (store) {
            if (!store.users.containsKey(userId)) throw new IllegalArgumentException("no member " + userId);
            store.publishers.put(userId, Json.obj("userId", userId, "pin", pin, "message", messageUrl == null ? "" : messageUrl,
                    "lastPostType", null, "lastPostMessage", null, "lastPostCreatedTime", null));
        }
    }

    /** Posts a popup notice, as the operators would, for a gender ("A" for all) and country ("ALL"); returns its id. */
    public long postPopup(String gender, String country, String image, String link) {
        synchronized (store) {
            long id = store.nextId();
            store.popups.add(Json.obj("id", id, "gender", gender, "country", country, "image", image, "link", link));
            return id;
        }
    }

    /** Takes a popup notice down. */
    public void removePopup(long id) {
        synchronized (store) {
            store.popups.removeIf(p -> Json.lng(p, "id", 0) == id);
        }
    }

    /**
     * Leaves a notice for the member's next login, as the operators' tools do: type is the app's NotificationModel.Type
     * (DELETED_PROFILE_IMAGE with the reason, GRADE_CHANGED with the level, SUBSCRIPTION_EXPIRED with the publisher's id …).
     */
    public void leaveNotice(String userId, String type, String message) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no member " + userId);
            u.p.getAsJsonArray("notifications").add(Json.obj("type", type, "message", message));
        }
    }

    /** Sends an admin push as the operators' console does (to one member, or to everyone when userId is null); the server keeps it for the member's push history. */
    public void sendAdminPush(String userId, String message) {
        synchronized (store) {
            store.pushes.add(Json.obj("id", store.nextId(), "userId", userId, "message", message, "createdAt", Json.time(store.now())));
        }
    }

    /** Sets what startup answers for maintenance, e.g. setStartup("maintenence", true). */
    public void setStartup(String key, Object value) {
        synchronized (store) {
            store.startup.add(key, Json.el(value));
        }
    }

    /** A member's pin balance as the server keeps it (-1 if there is no such member). */
    public int pinOf(String userId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            return u == null ? -1 : u.pin();
        }
    }

    /** The reasons of the reports made against a member, as the operators would read them. */
    public java.util.List<String> reportsAgainst(String userId) {
        synchronized (store) {
            java.util.List<String> reasons = new java.util.ArrayList<>();
            for (JsonObject r : store.reports) if (userId.equals(Json.str(r, "reportUserId"))) reasons.add(Json.str(r, "reason"));
            return reasons;
        }
    }

    /** Accepts a member's bank account for pay-outs, as the operators do after checking the papers sent for it. */
    public void acceptBank(String userId, String bankName, String bankNumber, String holder) {
        synchronized (store) {
            if (!store.users.containsKey(userId)) throw new IllegalArgumentException("no member " + userId);
            store.banks.put(userId, Json.obj("bankName", bankName, "bankNumber", bankNumber, "name", holder, "status", "ACCEPT"));
        }
    }

    /** Gives a member pins, as a paid top-up would. */
    public void givePins(String userId, int pins) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no member " + userId);
            u.addPin(pins);
            store.payment(userId, "iab", pins, "stand-in top-up");
        }
    }

    @Override
    public void close() {
        if (chat != null) chat.stop();
        if (http != null) http.stop(0);
        if (httpThreads != null) httpThreads.shutdownNow();
        if (broker != null) broker.stop();
        try (Stream<Path> files = Files.walk(workDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs the stand-ins until stopped. Ports come from the arguments (HTTP, chat, AMQP) or the properties
     * stub.httpPort, stub.chatPort and stub.amqpPort; 0 or nothing means free ports.
     */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.httpPort", 0);
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stub.chatPort", 0);
        int amqpPort = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("stub.amqpPort", 0);
        StandInServers s = start(httpPort, chatPort, amqpPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        System.out.println("DAYTALK stand-in servers on 127.0.0.1");
        System.out.println("  REST API      " + s.apiUrl());
        System.out.println("  chat          " + s.chatUrl());
        System.out.println("  AMQP          " + s.amqpHost());
        System.out.println("  SMS codes     " + s.apiUrl() + "_stub/sms?countryCode=82&phone=1012345678 (also printed as [sms])");
        System.out.println("  app settings  -D" + HELLO_URL_PROPERTY + "=" + s.helloUrl());
        System.out.println("                -D" + TRANSLATE_URL_PROPERTY + "=" + s.translateUrl());
        Thread.currentThread().join();
    }
}
