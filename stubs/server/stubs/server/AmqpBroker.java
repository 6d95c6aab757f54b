// Stand-in for the app's RabbitMQ broker (amqp://<credentials from startup>@<RetrofitClient.apiHost>): an embedded
// Apache Qpid Broker-J (AMQP 0-9-1, in-memory) on 127.0.0.1. The app's amqp-client consumes "<userId>_queue", bound
// to the durable fanout exchange named by the user id (see the app's ChatSocketManager.connectRabbit); the chat
// server stand-in publishes each user's messages, joins and system events to that exchange through publish().
package stubs.server;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.apache.qpid.server.SystemLauncher;
import org.apache.qpid.server.SystemLauncherListener;
import org.apache.qpid.server.model.Broker;
import org.apache.qpid.server.model.Port;
import org.apache.qpid.server.model.SystemConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AmqpBroker {
    private final String user;
    private final String password;
    private SystemLauncher launcher;
    private SystemConfig<?> systemConfig;
    private Connection connection;
    private Channel channel;
    private final Set<String> declared = new HashSet<>();
    int port;

    AmqpBroker(String user, String password) {
        this.user = user;
        this.password = password;
    }

    void start(int wantedPort, Path workDir) throws Exception {
        String config = Json.obj(
                "name", "daytalk-stand-in",
                "modelVersion", "9.0",
                "authenticationproviders", Json.arr(java.util.Collections.singletonList(Json.obj(
                        "name", "plain", "type", "Plain", "secureOnlyMechanisms", Json.arr(java.util.Collections.emptyList()),
                        "users", Json.arr(java.util.Collections.singletonList(Json.obj("name", user, "password", password, "type", "managed")))))),
                "ports", Json.arr(java.util.Collections.singletonList(Json.obj(
                        "name", "AMQP", "port", wantedPort, "bindingAddress", "127.0.0.1", "authenticationProvider", "plain",
                        "protocols", Json.arr(java.util.Collections.singletonList("AMQP_0_9_1")),
                        "virtualhostaliases", Json.arr(java.util.Arrays.asList(
                                Json.obj("name", "defaultAlias", "type", "defaultAlias"),
                                Json.obj("name", "nameAlias", "type", "nameAlias")))))),
                "virtualhostnodes", Json.arr(java.util.Collections.singletonList(Json.obj(
                        "name", "default", "type", "Memory", "defaultVirtualHostNode", "true",
                        "virtualHostInitialConfiguration", "{\"type\":\"Memory\"}")))).toString();
        Files.createDirectories(workDir);
        Path configFile = workDir.resolve("qpid-config.json");
        Files.write(configFile, config.getBytes(StandardCharsets.UTF_8));

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("type", "Memory");
        attributes.put("initialConfigurationLocation", configFile.toUri().toString());
        attributes.put("startupLoggedToSystemOut", false);
        // Qpid's default here is a classpath: URL, whose handler only the system class loader finds (not exec:java)
        Path systemProperties = workDir.resolve("system.properties");
        Files.write(systemProperties, new byte[0]);
        attributes.put("initialSystemPropertiesLocation", systemProperties.toUri().toString());
        Map<String, String> context = new HashMap<>();
        context.put("qpid.work_dir", workDir.toString());
        context.put("qpid.home_dir", workDir.toString());
        attributes.put("context", context);

        launcher = new SystemLauncher(new SystemLauncherListener.DefaultSystemLauncherListener() {
            @Override
            public void onContainerResolve(SystemConfig<?> config) {
                systemConfig = config;
            }
        });
        launcher.startup(attributes);
        Broker<?> broker = systemConfig.getContainer(Broker.class);
        for (Port<?> p : broker.getPorts()) {
            if ("AMQP".equals(p.getName())) port = p.getBoundPort();
        }
    }

    /** Sends one JSON event to a member: to the fanout exchange named by the user id, queued in "<userId>_queue". */
    synchronized void publish(String userId, String json) {
        try {
            if (channel == null || !channel.isOpen()) {
                ConnectionFactory f = new ConnectionFactory();
                f.setUri("amqp://" + user + ":" + password + "@127.0.0.1:" + port);
                connection = f.newConnection("stand-in chat server");
                channel = connection.createChannel();
                declared.clear();
            }
            if (declared.add(userId)) {
                channel.exchangeDeclare(userId, "fanout", true);
                channel.queueDeclare(userId + "_queue", true, false, false, null);
                channel.queueBind(userId + "_queue", userId, "");
            }
            channel.basicPublish(userId, "", null, json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("[amqp] publish to " + userId + " failed: " + e);
            // A failed message is dropped and only logged, never retried; clearing the channel
            // makes the next publish open a new connection and declare each user's exchange and
            // queue again.
            channel = null;
        }
    }

    synchronized void stop() {
        try {
            if (connection != null && connection.isOpen()) connection.close();
        } catch (Exception ignored) {
        }
        if (launcher != null) launcher.shutdown();
    }
}
