/*
 * Keeps per-channel chat message lists in memory in one shared instance, filled from server pages
 * and updated by JSON event objects. loadMessages fetches a page through the Retrofit API and
 * hands it to prependMessages. That method fills in stored translations, reverses the page and
 * puts it at the front of the channel's list, and only then does loadMessages run the caller's
 * callback. Other methods read or edit those lists in place. A channel enters the map only through
 * prependMessages; for any other id, getMessages returns a new empty list that the map does not
 * hold.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.session.AppSession;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MessageCache {
    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static MessageCache instance = null;

    /**
     * Keyed by channel id. Each list is in the order prependMessages builds it, and
     * markOwnMessagesRead treats its last element as the one to check.
     */
    private HashMap<String, List<MessageModel>> messagesByChannel;

    /**
     * Called from inside the Retrofit response handler once loadMessages has either stored a page
     * or failed.
     */
    public interface MessageLoadCallback {
        public void onSuccess();
        public void onFailure();
    }

    private MessageCache() {
        messagesByChannel = new HashMap<String, List<MessageModel>>();
    }

    public static MessageCache getInstance() {
        if(instance == null) {
            instance = new MessageCache();
        }

        return instance;
    }

    /**
     * Appends to the end of the list that getMessages returns for the message's own channel id.
     */
    public void addMessage(MessageModel msg) {
        getMessages(msg.getChannelId()).add(msg);
    }

    /**
     * An id with no entry gets a fresh ArrayList, so callers can iterate or clear it without a
     * null check.
     */
    public List<MessageModel> getMessages(String channelRxId) {
        if(hasChannel(channelRxId)) {
            return messagesByChannel.get(channelRxId);
        }

        return new ArrayList<MessageModel>();
    }

    /**
     * Sends the session token, the channel id, the current user's gender as a string and the
     * offset. The session must already hold a current user.
     */
    public void loadMessages(final String channelId, int offset, final MessageLoadCallback callback) {
        final String token = AppSession.getInstance().getToken();
        RetrofitClient.instance.getApi()
                .messageList(token, channelId, AppSession.getInstance().currentUser.getGender().toString(), offset )
                .enqueue(new ApiCallback<AMResponse<List<MessageModel>>>() {
                    @Override
                    public void onResponse(Response<AMResponse<List<MessageModel>>> response) {
                        // The page is the data field of the response body; prependMessages takes
                        // this list object itself.
                        List<MessageModel> messages = response.body().data;
                        prependMessages(channelId, messages);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onFailure();
                    }
                });
    }

    public boolean hasChannel(String channelId) {
        return messagesByChannel.containsKey(channelId);
    }

    /**
     * Removes only the first message whose id matches. The break is needed because iterating on
     * after removing from the list would throw ConcurrentModificationException.
     */
    public void removeMessage(String channelId, String messageId) {
        for(MessageModel message : getMessages(channelId)) {
            if(message.getId().equals(messageId)) {
                int idx = getMessages(channelId).indexOf(message);
                getMessages(channelId).remove(idx);
                break;
            }
        }
    }

    /**
     * Empties the list but keeps the key, so hasChannel still returns true afterwards; clearAll
     * removes every key.
     */
    public void clearChannel(String channelId) {
        getMessages(channelId).clear();
    }

    public void clearAll() {
        messagesByChannel.clear();
    }

    public void markAllRead(String channelRxId) {
        List<MessageModel> messages = getMessages(channelRxId);
        for(MessageModel message : messages) {
            message.setRead(true);
        }
    }

    /**
     * A translation stored in preferences under the message id replaces the message's translated
     * text before the page is merged.
     */
    public void prependMessages(String channelId, List<MessageModel> messages) {
        for(MessageModel msg : messages) {
            if(AppPreferences.getInstance().getString2(msg.getId()) != null) {
                msg.setTranslatedText( AppPreferences.getInstance().getString2(msg.getId()));
            }
        }

        // Reverses the caller's list in place. For example, page [c, b, a] becomes [a, b, c] and
        // is inserted before an existing [d, e], giving [a, b, c, d, e].
        Collections.reverse(messages);

        if(hasChannel(channelId)) {
            getMessages(channelId).addAll(0, messages);
        } else {
            // A new channel stores the passed list itself rather than a copy.
            messagesByChannel.put(channelId, messages);
        }
    }

    /**
     * channelId, type and message are all required. If any is missing, a JSONException is caught
     * and printed, and nothing changes.
     */
    public void handleSystemMessage(JSONObject data) {
        try {
            String channelId = data.getString("channelId");
            String type = data.getString("type");
            String message = data.getString("message");

            List<MessageModel> messages = getMessages(channelId);
            // msgIndex stays -1 only when the channel's list is empty or the channel is unknown,
            // and then the event is ignored.
            int msgIndex = -1;
            for(MessageModel m : messages) {
                if(m.getChannelId().equals(channelId)) {
                    msgIndex = messages.indexOf(m);
                }
            }

            if(msgIndex == -1) {
                return;
            }

            // Only system_expired changes state: its message field is taken as the id of the
            // message to flag as expired. The other listed types have no effect here.
            switch (type) {
                case "system_color_room":
                    break;
                case "system_color_list":
                    break;
                case "system_blocked":
                    break;
                case "system_expired":
                    for(MessageModel msg : messages) {
                        if(msg.getId().equals(message)) {
                            msg.setExpired(true);
                            break;
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores events whose userId is the current user. Otherwise, if the channel's last message is
     * the user's own and unread, every unread message in the channel is marked read. For example,
     * [read, unread, own unread] becomes all read.
     */
    public void markOwnMessagesRead(JSONObject data) {
        try {
            String userId = data.getString("userId");
            if(AppSession.getInstance().currentUser.getUserId().equals(userId)) {
                return;
            }

            String channelId = data.getString("channelId");
            if(hasChannel(channelId) == false) {
                return;
            }

            List<MessageModel> messages = getMessages(channelId);

            if(messages.size() > 0) {
                MessageModel lastMessage = messages.get(messages.size()-1);
                if(lastMessage.isMy() && !lastMessage.isRead()) {
                    ArrayList<Integer> readBeginIdx = new ArrayList<>();
                    // Collect the indexes of all unread messages, starting from the end
                    for(int i = messages.size()-1; i >= 0; --i) {
                        if(messages.get(i).isRead() == false) {
                            readBeginIdx.add(i);
                        }
                    }

                    if(readBeginIdx.size() > 0) {
                        // Mark the collected unread messages as read
                        for(int i : readBeginIdx) {
                            messages.get(i).setRead(true);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
