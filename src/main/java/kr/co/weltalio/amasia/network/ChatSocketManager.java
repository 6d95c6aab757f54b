/*
 * Singleton that runs the app's two real-time links: a socket.io connection for outgoing chat
 * events and server control events, and a RabbitMQ consumer for incoming messages. connect()
 * replaces the socket. When it connects, the manager checks the device token over REST, then logs
 * in, rejoins the remembered room, starts RabbitMQ once and broadcasts that it is connected. Each
 * RabbitMQ delivery is routed by its "socket_type" to a dispatch method. That method calls any
 * listener the UI has set, updates the chat list and message cache, and sends a local broadcast.
 * getInstance(context) must run before getExistingInstance, and connect() before the join and send
 * methods, which use the socket directly.
 */
package kr.co.weltalio.amasia.network;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.AppSession;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.RecoveryListener;

import java.io.IOException;
import java.net.URISyntaxException;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.Gender;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatSocketManager {

	/**
	 * reset() sets this to null; pending callbacks test it to stop their work.
	 */
	private static ChatSocketManager instance;
	private Socket socket;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Becomes true once the RabbitMQ consumer is registered and false if setup fails, so each
	 * later socket connect retries RabbitMQ until it succeeds.
	 */
	private boolean connected = false;

	/**
	 * The three UI listeners are called from the RabbitMQ consumer thread, not the main thread.
	 */
	private Emitter.Listener messageListener;
	private Emitter.Listener joinListener;
	private Emitter.Listener systemListener;

	private Emitter.Listener publisherListener;

	/**
	 * Written by connectRabbit on a background thread and read by closeRabbit.
	 */
	public ConnectionFactory factory = null;
	public boolean connecting = false;
	public Connection connection = null;
	public Channel channel = null;
	/**
	 * Serializes dispatchMessage and dispatchJoin; dispatchSystem does not take it.
	 */
	private Object lock = new Object();

	private String channelId;
	private String partnerId;
	/**
	 * -1 means no room is remembered, and onConnect rejoins only when this is set.
	 */
	private int defaultPin = -1;
	private boolean secret;

	private Emitter.Listener onConnectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			log("onConnect");
			connecting = false;
			// Captured so that a delayed retry can tell whether a newer connect() has replaced
			// this socket since.
			final Socket current = socket;
			// Confirm this device is still the logged-in one before rejoining
			JsonRequestBody body = new JsonRequestBody();
			body.put("userId", AppSession.getInstance().currentUser.getUserId());
			body.put("deviceToken", AppSession.getInstance().getPushToken());
			// The no-argument ApiCallback shows no dialogs here. A 456 or 401 is handled by the
			// base class, and any other error status comes back through onFailure and so is
			// retried.
			RetrofitClient.instance.getApi().checkDeviceToken(AppSession.getInstance().getToken(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<JSONObject>>() {
				@Override
				public void onFailure(Throwable error) {
					// The device check runs again after a pause, while this socket is still the
					// current one and connected; reset() or a newer connect() ends the retries.
					new Handler(Looper.getMainLooper()).postDelayed(() -> {
						// The retry re-runs this whole listener with no arguments; for example, a
						// failure at 0 s checks again at 5 s and keeps repeating every 5 s while
						// the condition holds.
						if (instance != null && current != null && socket == current && current.connected())
							ChatSocketManager.this.onConnectListener.call();
					}, 5000);
				}

				@Override
				public void onResponse(Response<AMResponse<JSONObject>> response) {
					if(response.body().success) {
						// Checked again because reset() may have run while the request was in
						// flight.
						if(instance == null)
							return;

						if (AppSession.getInstance().currentUser != null) {
							login();
						}

						// Uses the arguments stored by the last joinChatRoom, so an open room is
						// rejoined after every reconnection.
						if(channelId != null && partnerId != null && defaultPin != -1)
							joinChatRoom(channelId, partnerId, defaultPin, secret);

						// connected stays true across socket reconnects, so only one RabbitMQ
						// connection is started.
						if (!connected)
							connectRabbitAsync();
						broadcast("CHAT_SOCKET_BROADCASTER_KEY_CONNECTED", true);
					} else {
						GlobalApplication.notifyDuplicateLogin();
					}
				}
			});

			// Runs straight away on connect without waiting for the device check: the client
			// rejoins the post room of each subscribed publisher.
			for (SubscribeModel subscribeModel : SubscribeManager.getInstance().getSubscribes()) {
				getExistingInstance().joinPublisherPost(subscribeModel.getPublisherId());
			}
		}
	};

	private Emitter.Listener onDisconnectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			logError("onDisconnect");
		}
	};

	private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			// Also registered for "connect_timeout", so both failures clear the connecting flag.
			connecting = false;
			logError("onConnectError");
		}
	};

	private Emitter.Listener loginCheckListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			// Events about other users are ignored. A missing key or a null currentUser throws and
			// is only logged.
			JSONObject obj = (JSONObject) args[0];
			try {
				if(obj.getString("userId").equals(AppSession.getInstance().currentUser.getUserId())) {
					if (!obj.getString("deviceToken").equals(AppSession.getInstance().getPushToken())) {
						GlobalApplication.notifyDuplicateLogin();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Emitter.Listener suspendedListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			JSONObject obj = (JSONObject) args[0];
			try {
				if(obj.getString("userId").equals(AppSession.getInstance().currentUser.getUserId())) {
					GlobalApplication.notifySuspended();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Emitter.Listener publisherRelayListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			// Forwards the raw event arguments unchanged when a listener is set.
			if (publisherListener != null) publisherListener.call(args);
		}
	};

	private Emitter.Listener publisherPostListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			JSONObject obj = (JSONObject) args[0];
			try {
				String publisherId = obj.getString("userId");
				String message = obj.getString("message");
				String messageType = obj.getString("type");
				String createdTime = obj.getString("createdTime");
				// Any failure here, such as a missing field, is logged and skips the list update
				// and broadcast.
				SubscribeManager.getInstance().findSubscribe(publisherId).getPublisher().setLastMsg(message, messageType, createdTime);
				ChatListManager.getInstance().moveToTopByFemaleId(publisherId);
				log(obj.toString());

				broadcast(null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private ChatSocketManager(Context context) {
		// Only the broadcast manager needs the context; once the instance exists, later contexts
		// passed to getInstance are ignored.
		broadcastManager = LocalBroadcastManager.getInstance(context);
	}

	public static ChatSocketManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatSocketManager(context);
		}
		return instance;
	}

	public static ChatSocketManager getExistingInstance() {
		return instance;
	}

	public String getChannelId() {
		return channelId;
	}

	public Socket getSocket() {
		return socket;
	}

	public boolean isConnected() {
		if (socket == null) {
			return false;
		}
		return socket.connected();
	}

	/**
	 * Wraps one key and value into a JSON string in the "data" extra under a single action, so
	 * receivers tell events apart by key. For example, broadcast(KEY_CONNECTED, true) sends
	 * {"CHAT_SOCKET_BROADCASTER_KEY_CONNECTED":true}.
	 */
	private void broadcast(String key, Object data) {
		JSONObject params = new JSONObject();
		try {
			params.put(key, data);
			Intent intent = new Intent();
			intent.putExtra("data", params.toString());
			intent.setAction("CHAT_SOCKET_BROADCASTER_KEY");
			broadcastManager.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void joinChatRoom(String channelId, String partnerId, int defaultPin, boolean secret) {
		if (AppSession.getInstance().getToken() == null) {
			return;
		}

		// Stored before emitting so onConnect can rejoin the same room after a reconnect.
		this.channelId = channelId;
		this.partnerId = partnerId;
		this.defaultPin = defaultPin;
		this.secret = secret;

		JSONObject params = new JSONObject();
		try {
			params.put("channelId", channelId);
			params.put("userId", AppSession.getInstance().currentUser.getUserId());
			// The sender fills the male and female slots by gender. A male user "m1" with partner
			// "f1" and defaultPin 3 sends maleId m1, femaleId f1 and defaultPin 3. A female user
			// sends her own getChatPin in place of defaultPin.
			params.put("maleId", AppSession.getInstance().currentUser.getGender() == Gender.MALE ? AppSession.getInstance().currentUser.getUserId() : partnerId);
			params.put("femaleId", AppSession.getInstance().currentUser.getGender() == Gender.MALE ? partnerId : AppSession.getInstance().currentUser.getUserId());
			params.put("token", AppSession.getInstance().getToken());
			params.put("defaultPin", AppSession.getInstance().currentUser.getGender() == Gender.MALE ? defaultPin : AppSession.getInstance().currentUser.getChatPin());
			params.put("isSecret", secret);
			socket.emit("chat_join", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void joinPublisherPost(String publisherId) {
		try {
			JSONObject params = new JSONObject();
			// The room name is the publisher id plus "_room", for example "p7" gives "p7_room";
			// leavePublisherPost builds the same name.
			params.put("roomId", publisherId + "_room");
			socket.emit("publisher_post_join", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void leaveChatRoom(String channelId) {
		if (AppSession.getInstance().getToken() == null) {
			return;
		}

		this.channelId = null;
		this.partnerId = null;
		// With defaultPin back at -1, onConnect no longer rejoins; secret is left as is but is
		// only read together with the other three.
		this.defaultPin = -1;

		JSONObject params = new JSONObject();
		try {
			params.put("channelId", channelId);
			params.put("userId", AppSession.getInstance().currentUser.getUserId());

			if (socket != null)
				socket.emit("chatRoomLeave", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void leavePublisherPost(String publisherId) {
		try {
			JSONObject params = new JSONObject();
			params.put("roomId", publisherId + "_room");
			socket.emit("publisher_post_leave", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void login() {
		if (AppSession.getInstance().getToken() == null) {
			return;
		}

		JSONObject params = new JSONObject();
		try {
			params.put("userId", AppSession.getInstance().currentUser.getUserId());
			params.put("deviceToken", AppSession.getInstance().getPushToken());
			socket.emit("chatSocketLogin", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void reset() {
		// Only drops the static reference. The socket and RabbitMQ stay open unless disconnect and
		// closeRabbit are also called, and pending retries stop because they see null.
		instance = null;
	}

	public boolean sendChatMessage(JSONObject data) {
		// Returns false when the socket exists but is not connected; the caller decides what to do
		// with the unsent data.
		if (socket.connected()) {
			socket.emit("chat_message", data);
			return true;
		}

		return false;
	}

	public boolean sendGreeting(JSONObject data) {
		if (socket.connected()) {
			socket.emit("chat_greeting", data);
			return true;
		}
		return false;
	}

	public boolean sendSystemMessage(JSONObject data) {
		if (socket.connected()) {
			socket.emit("chat_system", data);
			return true;
		}

		return false;
	}

	public void setJoinListener(Emitter.Listener joinListener) {
		this.joinListener = joinListener;
	}

	public void setMessageListener(Emitter.Listener messageListener) {
		this.messageListener = messageListener;
	}

	public void setSystemListener(Emitter.Listener systemListener) {
		this.systemListener = systemListener;
	}

	public void connect() {
		try {
			// Removing the old socket and its handlers first keeps two sockets from feeding this
			// manager at once.
			disconnect();
			connecting = true;

			IO.Options opt = new IO.Options();
			opt.forceNew = true;
			opt.reconnection = true;

			socket = IO.socket(RetrofitClient.chatUrl, opt);

			socket.on("login_check", loginCheckListener);
			socket.on("suspended", suspendedListener);
			socket.on("publisher", publisherRelayListener);
			socket.on("publisher_post", publisherPostListener);
			socket.on("connect", onConnectListener);
			socket.on("disconnect", onDisconnectListener);
			socket.on("connect_error", onConnectErrorListener);
			// Timeouts share the error listener, so the two cases behave the same.
			socket.on("connect_timeout", onConnectErrorListener);
			socket.connect();
		} catch (URISyntaxException e) {
			connecting = false;
			e.printStackTrace();
			disconnect();
		}
	}

	public void disconnect() {
		if (socket != null) {
			socket.disconnect();
			socket.off("login_check", loginCheckListener);
			socket.off("suspended", suspendedListener);
			socket.off("publisher", publisherRelayListener);
			socket.off("publisher_post", publisherPostListener);
			socket.off("connect", onConnectListener);
			socket.off("disconnect", onDisconnectListener);
			socket.off("connect_error", onConnectErrorListener);
			socket.off("connect_timeout", onConnectErrorListener);
			socket = null;
			connecting = false;
		}
	}

	public void closeRabbit() {
		// Closing runs on a new thread because the RabbitMQ close calls block on the network. The
		// channel is closed before the connection, and the connected flag is left as is.
		Runnable closeRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (channel != null && channel.isOpen()) {
						channel.close();
					}
					if (connection != null && connection.isOpen()) {
						connection.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(closeRunnable).start();
	}

	private void connectRabbitAsync() {
        Runnable connectRunnable = new Runnable() {
            @Override
            public void run() {
                connectRabbit();
            }
        };
        new Thread(connectRunnable).start();
    }

	/**
	 * Checks "senderId" and then "userId" against the block list; a JSON error counts as not
	 * blocked.
	 */
	private boolean isBlocked(Object pObj) {
		JSONObject obj = (JSONObject) pObj;
		try {
			if (obj.has("senderId") && BlockStore.getInstance().hasBlockedUser(obj.getString("senderId"))) {
				log("blocked!!");
				return true;
			}

			if (obj.has("userId") && BlockStore.getInstance().hasBlockedUser(obj.getString("userId"))) {
				log("blocked!!");
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	private void updatePinFromMessage(JSONObject pObj) {
		MessageModel message = new MessageModel(pObj);
		// Only a female user receiving someone else's message gains pins.
		if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE && !message.isMy()) {
			if (message.getType() == MessageModel.MessageType.SYSTEM_STAR) {
				// A star message carries its count as text, multiplied by 100; "3" adds 300 pins.
				// Text that is not a number throws out of dispatchMessage, and the delivery is
				// still acknowledged.
				int pin = Integer.parseInt(message.getMessage());
				AppSession.getInstance().currentUser.addPin(pin * 100);
			} else {
				try {
					int pin = pObj.getInt("pin");
					AppSession.getInstance().currentUser.addPin(pin);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The listener call and pin update run before the block check, so blocked messages still reach
	 * them; only the chat list, cache and broadcast are skipped.
	 */
	private void dispatchMessage(JSONObject obj) {
		synchronized (lock) {
			if (messageListener != null) {
				messageListener.call(obj);
			}

			updatePinFromMessage(obj);

			if (isBlocked(obj)) {
				return;
			}

			ChatListManager.getInstance().applyMessageJson(obj);
			MessageCache.getInstance().addMessage(new MessageModel(obj));

			broadcast("CHAT_SOCKET_BROADCASTER_KEY_MSG", obj);
		}
	}

	private void dispatchJoin(JSONObject obj) {
		synchronized (lock) {
			// Join notices from blocked users are dropped before any listener or read-state
			// update.
			if (isBlocked(obj)) {
				return;
			}

			if (joinListener != null) {
				joinListener.call(obj);
			}

			broadcast("CHAT_SOCKET_BROADCASTER_KEY_JOIN", obj);
			MessageCache.getInstance().markOwnMessagesRead(obj);
			ChatListManager.getInstance().handleReadNotice(obj);
		}
	}

	/**
	 * Not under the lock, unlike the message and join paths.
	 */
	private void dispatchSystem(JSONObject obj) {
		log("chatSystemListener");
		if (isBlocked(obj)) {
			return;
		}

		if (systemListener != null)
			systemListener.call(obj);

		broadcast("CHAT_SOCKET_BROADCASTER_KEY_SYS_MSG", obj);
		ChatListManager.getInstance().applySystemEvent(obj);
		MessageCache.getInstance().handleSystemMessage(obj);
	}

	private void connectRabbit() {
		try {
			factory = new ConnectionFactory();

			// With user "u1", the durable fanout exchange is "u1" and the queue is "u1_queue". The
			// URI combines the startup AMQP credentials with the API host, and the heartbeat is 6
			// seconds.
			String queueName = AppSession.getInstance().currentUser.getUserId() + "_queue";
            factory.setUri("amqp://" + AppSession.getInstance().startup.getAmqp() + "@" + RetrofitClient.apiHost);
            factory.setRequestedHeartbeat(6);
            connection = factory.newConnection();
            channel = connection.createChannel();
			((Recoverable) channel).addRecoveryListener(new RecoveryListener() {
				@Override
				public void handleRecovery(Recoverable recoverable) {
					log("------------- RabbitMQ Recover OK --------------");
				}

				@Override
				public void handleRecoveryStarted(Recoverable recoverable) {
					log("------------- RabbitMQ Recover Started --------------");
				}
			});

			channel.exchangeDeclare(AppSession.getInstance().currentUser.getUserId(), "fanout", true);
			channel.queueDeclare(queueName, true, false, false, null);

			// Drop queued messages once on the first connection
			if(AppSession.getInstance().firstRun) {
				channel.queuePurge(queueName);
				AppSession.getInstance().firstRun = false;
			}

			channel.queueBind(queueName, AppSession.getInstance().currentUser.getUserId(), "");
			// With manual acks, prefetch 1 means the broker holds back the next delivery until
			// this one is acknowledged, so messages are handled one at a time in order.
			channel.basicQos(1);


			// autoAck is false, so each delivery must be acknowledged at the end of
			// handleDelivery; the user id doubles as the consumer tag.
			String consumerTag = channel.basicConsume(queueName, false, AppSession.getInstance().currentUser.getUserId(), new DefaultConsumer(channel) {
				@Override
				public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
					super.handleDelivery(consumerTag, envelope, properties, body);
					long deliveryTag = envelope.getDeliveryTag();
					try {
						JSONObject obj = new JSONObject(new String(body));


						// An unknown type is ignored but still acknowledged; a missing
						// "socket_type" throws and is caught below.
						if (obj.getString("socket_type").equals("socket_type_msg")) {
							dispatchMessage(obj);
						} else if (obj.getString("socket_type").equals("socket_type_join")) {
							dispatchJoin(obj);
						} else if (obj.getString("socket_type").equals("socket_type_system")) {
							dispatchSystem(obj);
						} else if (obj.getString("socket_type").equals("socket_type_publisher")) {
							String userId = AppSession.getInstance().currentUser.getUserId();
							obj.put("receiverId", userId);
							// A publisher post is rewritten as a direct message to this user; user
							// "u1" and sender "p7" give channelId "u1_p7".
							obj.put("channelId", userId + "_" + obj.getString("senderId"));

							dispatchMessage(obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The ack runs even when parsing or dispatch failed, so a bad message is not
					// redelivered.
					channel.basicAck(deliveryTag, false);
				}
			});

			// Asks the broker to redeliver any messages on this channel that are still
			// unacknowledged.
			channel.basicRecover();
			log("--- RabbitMQ consumer tag: " + consumerTag);
			connected = true;

			// A pending notification chat is opened only once the consumer is running, so its
			// messages can arrive.
			if(AppSession.getInstance().pushSenderId != null) {
				GlobalApplication.openChatFromNotification();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Leaving connected false lets the next successful socket connect try RabbitMQ again.
			connected = false;
		}
	}

	public void log(String message) {
		Log.d(ChatSocketManager.class.getName(), message);
	}

	public void logError(String message) {
		Log.e(ChatSocketManager.class.getName(), message);
	}
}
