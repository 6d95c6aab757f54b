/*
 * Sends one chat or system message over the shared chat socket and hands the server's echo to a
 * MessageListener. Each send method stamps sentTime, fills messageJson, then registers three
 * listeners and joins the channel's room. The join listener, onBlockStatus, flags the payload if
 * the other side is blocked, may mark the channel read through the REST API, then emits the
 * message, or a system message after sendBlocked. onMessageReceived waits for the echo with the
 * matching sentTime, then detaches and leaves the room. Since sentTime and messageJson are single
 * fields, one instance tracks only its latest send.
 */
package kr.co.weltalio.amasia.util;

import com.github.nkzawa.emitter.Emitter;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.RetrofitClient;

import app.session.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatMessageSender {
    public interface MessageListener {
        void onMessage(MessageModel message);
    }
 
    private long sentTime;
    private String userId;
    private String receiverId;
    private String channelId;
    private Gender gender;
    /**
     * Sent as "pin" in every payload except sendBlocked's, and passed to joinChatRoom.
     */
    private int pin;
    /**
     * When true, onBlockStatus requires both userId and channelId in the event and skips the
     * blocked branch.
     */
    private boolean useChannelId = false;

    private MessageListener callback;
    
    /**
     * Payload of the latest send; onBlockStatus may add isBlocked to it just before it is emitted,
     * so it is rebuilt on every send.
     */
    private JSONObject messageJson;
    /**
     * Set only by sendBlocked; on the non-channel path it makes the send step emit a system
     * message instead of a chat message, and it always skips read marking.
     */
    private boolean isBlocked = false;
    /**
     * When set before a send, the room is joined with the last joinChatRoom argument true and
     * markReadThen does not mark the channel read.
     */
    public boolean isSuppressed = false;
    
    private List<MessageModel> blockedMessageModels = new ArrayList<>();
    private List<String> blockedMessageArr = new ArrayList<>();
    
    private Emitter.Listener onMessageReceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject json = (JSONObject) args[0];
            MessageModel message = new MessageModel(json);
            // Other messages in the room are ignored; only the echo carrying this send's
            // millisecond stamp ends the exchange, and the listeners are cleared before the caller
            // sees it.
            if (message.getSentTime() == sentTime) {
                detachListeners();
                callback.onMessage(message);
            }
        }
    };

    private Emitter.Listener onBlockStatus = new Emitter.Listener() {
      @Override
      public void call(Object... args) {
          final JSONObject json = (JSONObject) args[0];
          try {
              boolean mIsBlocked = json.getBoolean("mIsBlocked");
              boolean fIsBlocked = json.getBoolean("fIsBlocked");
              
              // The current user reads the other side's flag: a male user checks fIsBlocked,
              // anyone else checks mIsBlocked, and only a true flag is written, so an unblocked
              // payload carries no isBlocked key.
              if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                  if (fIsBlocked) {
                      messageJson.put("isBlocked", true);
                  }
              }
              else {
                  if (mIsBlocked) {
                      messageJson.put("isBlocked", true);
                  }
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }

          markReadThen(new Runnable() {
              @Override
              public void run() {
                  if (!useChannelId) {
                      String userId = null;
                      
                      try {
                        userId = json.getString("userId");
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }

                      // Events for another user are dropped, which leaves the listeners attached
                      // and the room joined.
                      if (userId == null || !userId.equals(ChatMessageSender.this.userId)) {
                          return;
                      }

                      // The blocked path emits the payload as a system message, reports null to
                      // the callback instead of waiting for an echo, and detaches.
                      if (isBlocked) {
                          ChatSocketManager.getExistingInstance().sendSystemMessage(messageJson);
                          callback.onMessage(null);
                          detachListeners();
                          return;
                      }                          
                  }
                  else 
                  {
                      String userId = null, channelId = null;
                      try {
                          userId = json.getString("userId");
                          channelId = json.getString("channelId");
                      } catch (Exception e) {
                          e.printStackTrace();
                      }

                      // Both ids must be present; channelId is only checked for presence, not
                      // compared with this sender's channel.
                      if (channelId == null || userId == null) {
                          return;
                      }
                      
                      if (!userId.equals(ChatMessageSender.this.userId)) {
                          return;
                      }
                  }
                  
                  // Reached by unblocked non-channel sends and by channel sends; the echo is then
                  // handled by onMessageReceived.
                  ChatSocketManager.getExistingInstance().sendChatMessage(messageJson);
              }
          });

          
      }  
    };
    /**
     * Registered as the system listener during a send; it ignores every event.
     */
    private Emitter.Listener onNoop = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    /**
     * Runs the pending send step at once when blocked or suppressed, when the channel has no chat
     * list entry or last message, or when that message is the user's own or already read; only an
     * unread message from the other side leads to the read update first.
     */
    private void markReadThen(Runnable runnable) {
        if (isBlocked || isSuppressed) {
            runnable.run();
            return;
        }
        
        ChatListModel model = ChatListManager.getInstance().findByChannelId(channelId);
        if (model == null) {
            runnable.run();
            return;
        }
        MessageModel lastMessageModel = model.getLastMessageModel();
        if (lastMessageModel == null) {
            runnable.run();
            return;            
        }
        
        // first, if unread (and it makes sense to mark as read), mark as read
        // then send the message as normal
        if (lastMessageModel.isMy() || lastMessageModel.isRead()) {
            runnable.run();
            return;
        }
        
        // Local state is updated before the request, so the list shows the channel read even if
        // the request fails.
        ChatListManager.getInstance().markChannelRead(channelId);

        RetrofitClient.instance.getApi().updateIsRead(AppSession.getInstance().getToken(), channelId).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> r) {
                runnable.run();

            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the pending step still runs, so the message is sent as normal.
                runnable.run();
            }
        });

    }
    
    /**
     * Listeners are registered before joining so the join event finds its handler; the last
     * argument is true after sendBlocked or when isSuppressed is set.
     */
    private void attachListenersAndSend() {
        ChatSocketManager.getExistingInstance().setJoinListener(onBlockStatus);
        ChatSocketManager.getExistingInstance().setMessageListener(onMessageReceived);
        ChatSocketManager.getExistingInstance().setSystemListener(onNoop);
        ChatSocketManager.getExistingInstance().joinChatRoom(channelId, receiverId, pin, (isBlocked || isSuppressed));
    }
    
    /**
     * Clears all three listeners and leaves the room; called on the matching echo and on the
     * blocked path, and callers can use it to abandon a send.
     */
    public void detachListeners() {
        ChatSocketManager.getExistingInstance().setJoinListener(null);
        ChatSocketManager.getExistingInstance().setMessageListener(null);
        ChatSocketManager.getExistingInstance().setSystemListener(null);
        ChatSocketManager.getExistingInstance().leaveChatRoom(channelId);
    }
    
    /**
     * The male user's id always comes first in channelId: male u1 sending to u2 gives u1_u2, and
     * female u2 sending to u1 also gives u1_u2, so both sides share one channel.
     */
    public ChatMessageSender(String receiverId, int pin, boolean useChannelId, MessageListener callback) {
        gender = AppSession.getInstance().currentUser.getGender();
        userId = AppSession.getInstance().currentUser.getUserId();
        this.receiverId = receiverId;
        this.channelId = gender == Gender.MALE ? userId + "_" + receiverId : receiverId + "_" + userId;
        this.callback = callback;
        this.useChannelId = false;
        this.pin = pin;
        // This later assignment overrides the false set above.
        this.useChannelId = useChannelId;
    }

    /**
     * Same channel derivation as the other constructor, with useChannelId left false.
     */
    public ChatMessageSender(String receiverId, int pin, MessageListener callback) {
        gender = AppSession.getInstance().currentUser.getGender();
        userId = AppSession.getInstance().currentUser.getUserId();
        this.receiverId = receiverId;
        this.channelId = gender == Gender.MALE ? userId + "_" + receiverId : receiverId + "_" + userId;
        this.callback = callback;
        this.useChannelId = false;
        this.pin = pin;
    }
    
    /**
     * sentTime is taken from the clock once and copied into the payload, so the echo match in
     * onMessageReceived relies on this exact millisecond value.
     */
    public void sendText(String message) {
        sentTime = System.currentTimeMillis();
        messageJson = new JSONObject();
        try {
            messageJson.put("message", message);
            messageJson.put("type", "text");
            messageJson.put("token", AppSession.getInstance().getToken());
            messageJson.put("senderId", userId);
            messageJson.put("receiverId", receiverId);
            messageJson.put("channelId", channelId);
            messageJson.put("gender", gender.toString());
            messageJson.put("sentTime", sentTime);
            messageJson.put("nickname", AppSession.getInstance().currentUser.getNickname());
            messageJson.put("pin", pin);    
            // isMultiMsg is set only for text sends.
            messageJson.put("isMultiMsg", true);    
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachListenersAndSend();
    }
    
    /**
     * The pin argument goes into the nested message JSON, while the outer "pin" field takes the
     * instance's pin; the nested object is sent as a string.
     */
    public void sendAlbumBuy(int pin, String url) {
        JSONObject message = new JSONObject();
        try {
            message.put("url", url);
            message.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        sentTime = System.currentTimeMillis();
        messageJson = new JSONObject();
        try {
            messageJson.put("message", message.toString());
            messageJson.put("type", "system_album_buy");
            messageJson.put("token", AppSession.getInstance().getToken());
            messageJson.put("senderId", userId);
            messageJson.put("receiverId", receiverId);
            messageJson.put("channelId", channelId);
            messageJson.put("gender", gender.toString());
            messageJson.put("sentTime", sentTime);
            messageJson.put("nickname", AppSession.getInstance().currentUser.getNickname());
            messageJson.put("pin", this.pin);            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachListenersAndSend();       
        
    }

    public void sendStar(int editing) {

        sentTime = System.currentTimeMillis();
        messageJson = new JSONObject();
        try {
            // The value travels as a decimal string, e.g. 5 becomes "5".
            messageJson.put("message", String.valueOf(editing));
            messageJson.put("type", "system_star");
            messageJson.put("token", AppSession.getInstance().getToken());
            messageJson.put("senderId", userId);
            messageJson.put("receiverId", receiverId);
            messageJson.put("channelId", channelId);
            messageJson.put("gender", gender.toString());
            messageJson.put("sentTime", sentTime);
            messageJson.put("nickname", AppSession.getInstance().currentUser.getNickname());
            messageJson.put("pin", pin);            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachListenersAndSend();       
        
    }
    
    /**
     * isBlocked is set to true whatever the argument; the argument only becomes the message text
     * "true" or "false".
     */
    public void sendBlocked(boolean isBlocked) {
        this.isBlocked = true;
        sentTime = System.currentTimeMillis();
        messageJson = new JSONObject();
        try {
            messageJson.put("message", String.valueOf(isBlocked));
            messageJson.put("type", "system_blocked");
            // Sender and receiver are swapped relative to the other sends, and no token, gender,
            // sentTime, nickname or pin is included.
            messageJson.put("senderId", receiverId);
            messageJson.put("receiverId", userId);
            messageJson.put("channelId", channelId);        
        } catch (JSONException e) {
            e.printStackTrace();
        }
        attachListenersAndSend();       
    }
}
