/*
 * Keeps a chat room's messages in list order and binds each to a view holder chosen by its message
 * type ordinal. Whether a message shows a date separator, a profile image, a name or a time
 * depends on the messages before and after it. Any insertion therefore also notifies the old
 * neighbour with payload 2, which reruns only updateSeparators. Payload 0 rebinds media holders
 * after expiry, payload 1 rebinds voice holders, and no payload means a full bind. Lists passed in
 * by setMessages, prependMessages and loadNewMessages are cloned item by item before they are
 * stored.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

import app.core.NoticeMessageSelector;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.ChatMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.MyPhotoMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.MyVideoMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.MyVoiceMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.YourPhotoMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.YourVideoMessageViewHolder;
import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.YourVoiceMessageViewHolder;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.MessageModel.MessageType;
import kr.co.weltalio.amasia.model.UserModel;

public class MessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {
    public List<MessageModel> messages;
    public String partnerId;
    /**
     * Becomes true after the first setMessages call and is never reset here.
     */
    private boolean loaded = false;
    /**
     * Last partner image URL seen by refreshUser; null until the first bind.
     */
    private String imageUrl;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public MessageAdapter(String partnerId) {
        this.partnerId = partnerId;
        messages = new ArrayList<>();
    }

    /**
     * Looks up the partner on every bind. The image URL seen is remembered, and a later different
     * URL rebinds the whole list once, after the current layout.
     */
    private UserModel refreshUser() {
        UserModel user = GlobalUserPool.getInstance().get(partnerId);
        if (imageUrl==null) imageUrl = user.getImageUrl();
        else if (!imageUrl.equals(user.getImageUrl())) {
            imageUrl = user.getImageUrl();
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }
        return user;
    }

    /**
     * Messages with an empty formatted created time are drawn highlighted, with no date separator,
     * time, profile or name.
     */
    private void updateSeparators(ChatMessageViewHolder holder, MessageModel message, int position) {
        // show right info
         if (!message.getFormattedCreatedTime().equals("")) {
             holder.setHighlighted(false);
             if (holder.getProfileView()!=null) holder.getProfileView().setVisibility(View.VISIBLE);
             if (holder.getNameView()!=null) holder.getNameView().setVisibility(View.VISIBLE);
            // draw time separator if it is new day
            if (position != 0) {
                MessageModel pastMessage = getMessage(position - 1);
                if (isSameDay(pastMessage, message)) {
                    holder.setDateSeparator(null);
                    if (holder.getProfileView()!=null && holder.getNameView()!=null) {
                        // show profile image
                        if (pastMessage.isMy() != message.isMy() || !isSameMinute(pastMessage, message) || isSystemType(pastMessage.getType())) {
                            holder.getProfileView().setVisibility(View.VISIBLE);
                            holder.getNameView().setVisibility(View.VISIBLE);
                        } else {
                            holder.getProfileView().setVisibility(View.INVISIBLE);
                            holder.getNameView().setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.setDateSeparator(message.getFormattedCreatedDay());
                }
            } else {
                holder.setDateSeparator(message.getFormattedCreatedDay());
            }
            // draw minute separator if next message was sent at different time
            if (position == getItemCount() - 1) {
                if (holder.getTimeView() == null) return;
                holder.getTimeView().setVisibility(View.VISIBLE);
            } else {
                MessageModel nextMessage = getMessage(position + 1);
                if (holder.getTimeView() == null) return;
                if (nextMessage.isMy() != message.isMy() || !isSameMinute(nextMessage, message) || isSystemType(nextMessage.getType())) {
                    holder.getTimeView().setVisibility(View.VISIBLE);
                } else {
                    holder.getTimeView().setVisibility(View.GONE);
                }
            }
        } else {
            holder.setHighlighted(true);
            holder.setDateSeparator(null);
             if (holder.getTimeView()!=null) holder.getTimeView().setVisibility(View.GONE);
             if (holder.getProfileView()!=null) holder.getProfileView().setVisibility(View.INVISIBLE);
             if (holder.getNameView()==null) return;
             holder.getNameView().setVisibility(View.GONE);
        }
    }

    /**
     * Appending changes the "next message" of the old last item, so that item gets payload 2. For
     * example, with 5 items after the add, index 3 gets payload 2 and index 4 is inserted.
     */
    public void addMessage(MessageModel message) {
        messages.add(message);
        // The condition holds only for sizes of 3 or more, so the item at index 0 is never
        // notified here.
        if (messages.size() - 2 > 0)
            notifyItemChanged(messages.size() - 2, 2);  // payload: update separator of previous message
        notifyItemInserted(messages.size() - 1);
    }
    /**
     * The argument is the full list, older messages first, so its last oldCount entries are the
     * ones already held. The parameter hides the field, so messages.size() below is the argument's
     * size.
     */
    public void prependMessages(List<MessageModel> messages) {
        if (getItemCount()==0) {
            setMessages(messages);
            return;
        }
        int oldCount = getItemCount();
        // insert the older messages at the head one by one, keeping their order
        for (int i=messages.size()-oldCount-1; i>=0; --i)
        this.messages.add(0, messages.get(i).clone());
        notifyItemRangeInserted(0, messages.size()-oldCount);
        // update items due to changed separators
        notifyItemChanged(messages.size()-oldCount);
    }

    public List<MessageModel> getMessages() {
        return messages;
    }
    public MessageModel getMessage(int position) { return messages.get(position); }
    /**
     * Pin updates are skipped; null is returned for an empty list or one holding only SYSTEM_PIN
     * messages.
     */
    public MessageModel getLastMessage() {
        if (messages.size() == 0) return null;

        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageModel one = messages.get(i);
            if (!(one.getType() == MessageModel.MessageType.SYSTEM_PIN)) return one;
        }

        return null;
    }
    public boolean isSameDay(MessageModel one, MessageModel two) {
        // A null message counts as a different day, so a separator is drawn.
        if (one == null || two == null) return false;
        return one.getFormattedCreatedDay().equals(two.getFormattedCreatedDay());
    }
    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder maps it back through
        // byOrdinalNum.
        return messages.get(position).getType().ordinal();
    }
    public boolean isSameMinute(MessageModel one, MessageModel two) {
        if (one == null || two == null) return false;
        return one.getFormattedCreatedMin().equals(two.getFormattedCreatedMin());
    }
    public boolean isLoaded() {
        return loaded;
    }
    /**
     * These five system types always break grouping, so the neighbouring message shows its profile
     * and time.
     */
    public boolean isSystemType(MessageModel.MessageType type) {
        if (type == MessageType.SYSTEM_STAR) {
            return true;
        } else if (type == MessageType.SYSTEM_UNLOCK) {
            return true;
        } else if (type == MessageType.SYSTEM_PIN) {
            return true;
        } else if (type == MessageType.SYSTEM_ALBUM_BUY) {
            return true;
        } else if (type == MessageType.SYSTEM_UNSUPPORTED) {
            return true;
        }
        return false;
    }

    protected void refreshMediaItem(int position) {
        notifyItemChanged(position, 1);
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        MessageModel message = getMessage(position);
        // refreshUser runs on every bind and may schedule a full rebind when the partner image has
        // changed.
        holder.bind(message, refreshUser());
        updateSeparators(holder, message, position);
        if (position == 0) {
            holder.setNoticeText(NoticeMessageSelector.INSTANCE.getNoticeMessage());
        }
    }
    @Override
    @NonNull
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ChatMessageViewHolder.createViewHolder(parent, MessageModel.byOrdinalNum(viewType));
    }
    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload, the base adapter calls the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, even when RecyclerView merges several notifications
            // into one bind.
            int payLoad = (int) payloads.get(0);
            MessageModel message = getMessage(position);
            switch (payLoad) {
                case 0:
                    // Payload 0 comes from expireMessage and redraws only photo, voice and video
                    // holders.
                    if (holder instanceof MyPhotoMessageViewHolder || holder instanceof MyVoiceMessageViewHolder
                            || holder instanceof MyVideoMessageViewHolder || holder instanceof YourPhotoMessageViewHolder
                            || holder instanceof YourVoiceMessageViewHolder || holder instanceof YourVideoMessageViewHolder) {
                        holder.bindPayload(message, refreshUser());
                    }
                    break;
                case 1:
                    if (holder instanceof MyVoiceMessageViewHolder || holder instanceof YourVoiceMessageViewHolder) {
                        holder.bindPayload(message, refreshUser());
                    }
                    break;
                case 2:
                    updateSeparators(holder, message, position);
                    break;
            }
        }
        // Runs after every bind, full or partial. The tag stores the holder so click handlers can
        // find the message at its current adapter position.
        if (holder.getRootView().findViewById(R.id.info_layout)!=null) {
            holder.getRootView().findViewById(R.id.info_layout).setOnLongClickListener(itemLongClickListener);
            holder.getRootView().findViewById(R.id.info_layout).setOnClickListener(itemClickListener);
            holder.getRootView().findViewById(R.id.info_layout).setTag(holder);
        }
    }
    /**
     * Collects every unread index from the end, marks each read and sends a full rebind for each
     * one.
     */
    public void markAllRead() {
        ArrayList<Integer> markTargets = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--)
            if (!messages.get(i).isRead()) markTargets.add(i);
        if (markTargets.size() > 0) {
            for (int pos : markTargets) {
                messages.get(pos).setRead(true);
                notifyItemChanged(pos);
            }
        }
    }
    public void removeMessage(int pos) {
        this.messages.remove(pos);
        // Notifies a one-item range removal, so the neighbours' separators are not redrawn.
        notifyItemRangeRemoved(pos, 1);
    }
    public void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
    }
    public void setMessages(List<MessageModel> messages) {
        this.messages.clear();
        // Clones each message, so later changes made through the adapter do not touch the caller's
        // list.
        for (MessageModel i : messages) this.messages.add(i.clone());
        notifyDataSetChanged();
        loaded = true;
    }
    /**
     * Searches from the newest message and expires only the first match for the id.
     */
    protected void expireMessage(String messageId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId().equals(messageId)) {
                messages.get(i).setExpired(true);
                notifyItemChanged(i, 0);
                break;
            }
        }
    }
    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
    public void setItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Assumes the cache list begins with the messages already held; with 10 held and 13 cached,
     * entries 10 to 12 are cloned, item 9 gets payload 2, and 3 inserts are announced.
     */
    public boolean loadNewMessages(String channelId) {
        List<MessageModel> newMessages = MessageCache.getInstance().getMessages(channelId);
        int existingMessages = messages.size(), fetched = newMessages.size();
        if (fetched > existingMessages) {
            for (int i = existingMessages; i < fetched; ++i) {
                messages.add(newMessages.get(i).clone());
            }
            if (existingMessages > 0) notifyItemChanged(existingMessages - 1, 2); // update previous one due to changed separator
            notifyItemRangeInserted(existingMessages, fetched - existingMessages);
            return true;
        }
        // A cache list that is not longer leaves the adapter unchanged and returns false.
        return false;
    }

    /**
     * Only the newest message with this id gets the text, followed by a full rebind.
     */
    public void setTranslation(String messageId, String text) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId().equals(messageId)) {
                messages.get(i).setTranslatedText(text);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateSentMessage(MessageModel message) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            // Matches the newest own message whose sentTime equals the echo's, the value
            // sendMessage stamped on both.
            if ( !messages.get(i).isMy() || message.getSentTime() != messages.get(i).getSentTime()) continue;
            // found sent message
            messages.get(i).setRead(message.isRead());
            messages.get(i).setCreatedTime(message.getCreatedTime());
            messages.get(i).setId(message.getId());  // enable translation
            // The decrement makes i the previous item; when the match is at 7, item 6 gets payload
            // 2 and item 7 a full rebind, while a match at 1 notifies only itself.
            if (--i > 0) {
                notifyItemChanged(i, 2);
            }
            notifyItemChanged(i + 1);
            break;
        }
    }
}
