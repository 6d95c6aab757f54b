// Stand-in for the app's socket.io chat server (RetrofitClient.chatUrl), on netty-socketio (which speaks the
// protocol of the app's com.github.nkzawa socket.io client 0.6). It handles the events the app emits
// (chatSocketLogin, chat_join, chatRoomLeave, chat_message, chat_greeting, chat_system, publisher_post_join,
// publisher_post_leave, publisher_post), stores messages in the shared Store, and answers the way the app's
// ChatSocketManager expects: room joins, messages and system events reach both members over their AMQP queues
// (socket_type_join / socket_type_msg / socket_type_system), and login_check, suspended, login and publisher_post
// arrive on the socket.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ChatServer implements RestApi.Realtime {
    private static final List<String> CHARGED_TYPES = Arrays.asList("text", "photo", "voice", "video", "emoticon");

    private final Store store;
    private final RestApi api;
    private final AmqpBroker broker;
    private SocketIOServer server;
    /** Which member each socket belongs to (from chatSocketLogin and chat_join). */
    private final Map<UUID, String> clientUser = new ConcurrentHashMap<>();
    int port;

    ChatServer(Store store, RestApi api, AmqpBroker broker) {
        this.store = store;
        this.api = api;
        this.broker = broker;
    }

    void start(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // long-polling only: an upgrade to websocket can stall the client's sends for the 25 s ping interval when a
        // second poll is pending during the upgrade (the server answers only one poll with a noop); one worker thread,
        // because a poll's POST is answered before its events run, and the next POST must not overtake them
        config.setTransports(com.corundumstudio.socketio.Transport.POLLING);
        config.setWorkerThreads(1);
        server = new SocketIOServer(config);
        server.addDisconnectListener(client -> clientUser.remove(client.getSessionId()));
        server.addEventListener("chatSocketLogin", Map.class, (client, data, ack) -> login(client, json(data)));
        server.addEventListener("chat_join", Map.class, (client, data, ack) -> join(client, json(data)));
        server.addEventListener("chatRoomLeave", Map.class, (client, data, ack) -> client.leaveRoom(Json.str(json(data), "channelId", "")));
        server.addEventListener("chat_message", Map.class, (client, data, ack) -> message(client, json(data), false));
        server.addEventListener("chat_greeting", Map.class, (client, data, ack) -> message(client, json(data), true));
        server.addEventListener("chat_system", Map.class, (client, data, ack) -> system(client, json(data)));
        server.addEventListener("publisher_post_join", Map.class, (client, data, ack) -> client.joinRoom(Json.str(json(data), "roomId", "")));
        server.addEventListener("publisher_post_leave", Map.class, (client, data, ack) -> client.leaveRoom(Json.str(json(data), "roomId", "")));
        server.addEventListener("publisher_post", Map.class, (client, data, ack) -> publisherPost(client, json(data)));
        server.start();
    }

    void stop() {
        if (server != null) server.stop();
    }

    private static JsonObject json(Object map) {
        return Json.GSON.toJsonTree(map).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonObject o) {
        return Json.GSON.fromJson(o, Map.class);
    }

    static void log(String line) {
        System.out.println("[chat] " + line);
    }

    // ---------------------------------------------------------------- RestApi.Realtime

    /** Puts one event in the member's AMQP queue, where the app's RabbitMQ consumer reads it. */
    @Override
    public void deliver(String userId, JsonObject event) {
        if (userId != null) broker.publish(userId, event.toString());
    }

    @Override
    public void emitToUser(String userId, String event, JsonObject data) {
        for (SocketIOClient c : clientsOf(userId)) c.sendEvent(event, map(data));
    }

    private List<SocketIOClient> clientsOf(String userId) {
        List<SocketIOClient> list = new ArrayList<>();
        if (server == null) return list;
        for (SocketIOClient c : server.getAllClients()) {
            if (userId.equals(clientUser.get(c.getSessionId()))) list.add(c);
        }
        return list;
    }

    // ---------------------------------------------------------------- the app's events

    /** chatSocketLogin {userId, deviceToken}: every socket of the member hears it; another device logs out. */
    private void login(SocketIOClient client, JsonObject d) {
        String userId = Json.str(d, "userId");
        if (userId == null) return;
        clientUser.put(client.getSessionId(), userId);
        log("login " + userId);
        emitToUser(userId, "login_check", Json.obj("userId", userId, "deviceToken", Json.str(d, "deviceToken")));
    }

    /** chat_join {channelId, userId, maleId, femaleId, token, defaultPin, isSecret}. */
    private void join(SocketIOClient client, JsonObject d) {
        JsonObject ev;
        String partner;
        boolean secret = Json.bool(d, "isSecret", false);
        synchronized (store) {
            Store.User u = store.userByToken(Json.str(d, "token"));
            String userId = Json.str(d, "userId");
            if (u == null || !u.id().equals(userId)) {
                log("join refused: bad token for " + userId);
                return;
            }
            clientUser.put(client.getSessionId(), userId);
            String maleId = Json.str(d, "maleId"), femaleId = Json.str(d, "femaleId");
            String channelId = Json.str(d, "channelId", maleId + "_" + femaleId);
            Store.Channel c = store.channels.get(channelId);
            boolean created = c == null;
            if (c == null) {
                if (maleId == null || femaleId == null || !channelId.equals(maleId + "_" + femaleId)) return;
                c = api.openChannel(maleId, femaleId, Json.num(d, "defaultPin", 0));
            }
            if (!userId.equals(c.maleId) && !userId.equals(c.femaleId)) return;
            if (!secret) api.markRead(c, userId);
            client.joinRoom(c.channelId);
            partner = userId.equals(c.maleId) ? c.femaleId : c.maleId;
            ev = Json.obj("socket_type", "socket_type_join", "channelId", c.channelId, "userId", userId,
                    "maleId", c.maleId, "femaleId", c.femaleId, "isCreated", created, "pin", c.pin, "isSecret", secret,
                    "mIsBlocked", store.isBlocked(c.maleId, c.femaleId), "fIsBlocked", store.isBlocked(c.femaleId, c.maleId));
            log("join " + userId + " " + c.channelId + (created ? " (new)" : ""));
        }
        deliver(Json.str(ev, "userId"), ev);
        if (!secret) deliver(partner, ev);
    }

    /**
     * chat_message / chat_greeting {message, type, token, senderId, receiverId, channelId, gender, sentTime, pin,
     * nickname, isBlocked, isMultiMsg}. A male sender pays the room's pin for each message (stars for system_star; a
     * group message is paid for once, through multimsg/pin); the
     * message is stored, echoed to the sender with its sentTime and sent to the receiver unless blocked.
     */
    private void message(SocketIOClient client, JsonObject d, boolean greeting) {
        JsonObject ev;
        String senderId = Json.str(d, "senderId"), receiverId = Json.str(d, "receiverId");
        boolean blocked;
        synchronized (store) {
            Store.User u = store.userByToken(Json.str(d, "token"));
            if (u == null || !(u.id().equals(senderId) || (greeting && u.id().equals(receiverId)))) {
                log("message refused: bad token for " + senderId);
                return;
            }
            Store.User sender = store.users.get(senderId), receiver = store.users.get(receiverId);
            if (sender == null || receiver == null || sender.male() == receiver.male()) return;
            String maleId = sender.male() ? senderId : receiverId, femaleId = sender.male() ? receiverId : senderId;
            Store.Channel c = store.channels.get(Json.str(d, "channelId", ""));
            if (c == null) c = api.openChannel(maleId, femaleId, Json.num(receiver.p, "chatPin", 0));
            String type = Json.str(d, "type", "text");
            int pin = Json.num(d, "pin", 0);
            if (!greeting && sender.male()) {
                if ("system_star".equals(type)) {
                    int stars = Json.num(d, "message", 0);
                    if (stars <= 0 || sender.star() < stars) {
                        log("star message refused: " + senderId + " has " + sender.star() + " stars");
                        return;
                    }
                    sender.addStar(-stars);
                    receiver.addPin(stars * 100);
                    store.payment(receiverId, "star", stars * 100, senderId);
                } else if (CHARGED_TYPES.contains(type) && pin > 0 && !master(senderId) && !Json.bool(d, "isMultiMsg", false)) {
                    if (sender.pin() < pin) {
                        log("message refused: " + senderId + " has " + sender.pin() + " pins, the room costs " + pin);
                        return;
                    }
                    sender.addPin(-pin);
                    receiver.addPin(pin);
                    store.payment(senderId, "chat", -pin, receiverId);
                    store.payment(receiverId, "chat", pin, senderId);
                }
            }
            blocked = Json.bool(d, "isBlocked", false) || store.isBlocked(receiverId, senderId);
            JsonObject m = api.addMessage(c, senderId, receiverId, type, Json.str(d, "message", ""), Json.lng(d, "sentTime", 0), pin);
            m.addProperty("nickname", Json.str(d, "nickname"));
            m.addProperty("gender", Json.str(d, "gender"));
            if (blocked) m.addProperty(receiver.male() ? "deletedM" : "deletedF", true);
            if (!blocked && inRoom(receiverId, c.channelId)) m.addProperty("isRead", true);
            ev = RestApi.event("socket_type_msg", m);
            log((greeting ? "greeting " : "message ") + senderId + " -> " + receiverId + " " + type);
        }
        deliver(senderId, ev);
        if (!blocked) deliver(receiverId, ev);
    }

    private boolean master(String userId) {
        String ids = Json.str(store.startup, "masterIds", "{}");
        return ids.contains("\"" + userId + "\"");
    }

    private boolean inRoom(String userId, String channelId) {
        for (SocketIOClient c : clientsOf(userId)) if (c.getAllRooms().contains(channelId)) return true;
        return false;
    }

    /** chat_system {message, type, senderId, receiverId, channelId}: block and colour notices for the other member, expiry for both. */
    private void system(SocketIOClient client, JsonObject d) {
        String emitter = clientUser.get(client.getSessionId());
        String a = Json.str(d, "senderId"), b = Json.str(d, "receiverId");
        JsonObject ev = Json.copy(d);
        ev.remove("token");
        ev.addProperty("socket_type", "socket_type_system");
        synchronized (store) {
            Store.Channel c = store.channels.get(Json.str(d, "channelId", ""));
            if (c == null) return;
            String type = Json.str(d, "type", "");
            if ("system_expired".equals(type)) {
                for (JsonObject m : c.messages) if (Json.str(d, "message", "").equals(Json.str(m, "id"))) m.addProperty("isExpired", true);
            } else if ("system_color_room".equals(type)) {
                c.roomColor = Json.str(d, "message");
            }
        }
        log("system " + Json.str(d, "type") + " from " + emitter);
        boolean expired = "system_expired".equals(Json.str(d, "type", ""));
        for (String to : new String[]{a, b}) {
            if (to != null && (expired || !to.equals(emitter))) deliver(to, ev);   // an expiry reaches the viewer's room too
        }
    }

    /** publisher_post {userId, message, type}: relayed live to the publisher's "<id>_room" (the REST call stored it). */
    private void publisherPost(SocketIOClient client, JsonObject d) {
        String userId = Json.str(d, "userId");
        synchronized (store) {
            if (userId == null || !userId.equals(clientUser.get(client.getSessionId())) || !store.publishers.containsKey(userId)) {
                log("publisher_post refused for " + userId);
                return;
            }
        }
        JsonObject out = Json.obj("userId", userId, "message", Json.str(d, "message"), "type", Json.str(d, "type"),
                "createdTime", Json.time(System.currentTimeMillis()));
        server.getRoomOperations(userId + "_room").sendEvent("publisher_post", map(out));
    }
}
