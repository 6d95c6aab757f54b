/*
 * Shows published posts as chat-style message rows in a RecyclerView. Posts arrive as
 * PublishPostModel lists and are converted to MessageModel. setMessages makes them the whole list,
 * and prependMessages puts them in front of the rows already held. Each row's view type is its
 * message type's ordinal, which onCreateViewHolder maps back to a type to build the holder. On
 * bind, the message is marked read and bound with its sender from GlobalUserPool.
 * updateDecorations then compares it with its neighbours to set the date separator, profile, name
 * and time visibility.
 */
package kr.co.weltalio.amasia.common.publish;

import static kr.co.weltalio.amasia.model.MessageModel.MessageType.SYSTEM_ALBUM_BUY;
import static kr.co.weltalio.amasia.model.MessageModel.MessageType.SYSTEM_PIN;
import static kr.co.weltalio.amasia.model.MessageModel.MessageType.SYSTEM_STAR;
import static kr.co.weltalio.amasia.model.MessageModel.MessageType.SYSTEM_UNLOCK;
import static kr.co.weltalio.amasia.model.MessageModel.MessageType.SYSTEM_UNSUPPORTED;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.main.chatlist.chatroom.holder.ChatMessageViewHolder;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.MessageModel.MessageType;
import kr.co.weltalio.amasia.model.PublishPostModel;

public class PublishMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    /**
     * Converted messages in display order; setMessages replaces the list and prependMessages grows
     * it at the front.
     */
    private List<MessageModel> messages = new ArrayList<>();
    /**
     * Attached to each holder's root view when the holder is created, so a listener set later
     * reaches only holders built after that.
     */
    private View.OnClickListener clickListener;

    /**
     * A non-empty formatted time marks a normal message, whose decorations depend on both
     * neighbours. An empty time marks a highlighted row, with separator, time, profile and name
     * all hidden. Holders are recycled, so each branch sets every non-null view's state instead of
     * relying on what the previous bind left.
     */
    private void updateDecorations(ChatMessageViewHolder viewHolder, MessageModel message, int messagePos) {
        /**
         * 날짜 구분, 시간, 연속된 메세지 등에 대한 판단처리
         */

        // 일반 메세지
        if(!message.getFormattedCreatedTime().equals("")) {
            viewHolder.setHighlighted(false);
            // Reset to visible first; the same-day check below may hide them again.
            if(viewHolder.getProfileView() != null) viewHolder.getProfileView().setVisibility(View.VISIBLE);
            if(viewHolder.getNameView() != null) viewHolder.getNameView().setVisibility(View.VISIBLE);
            // The first row has no previous message, so it always gets a date separator.
            if(messagePos != 0) {
                MessageModel prev = getMessage(messagePos - 1);
                if(isSameDay(prev, message)) {
                    viewHolder.setDateSeparator(null);

                    // 이전 메세지와 같은 쪽에서 같은 분에 보낸 메세지면 프로필 등을 생략한다.
                    if (viewHolder.getProfileView() != null && viewHolder.getNameView() != null) {
                        // Example: two of my messages on the same day and in the same minute, the
                        // earlier one not a system type. The later row gets an INVISIBLE profile,
                        // which keeps its layout space, and a GONE name.
                        if (prev.isMy() == message.isMy() &&
                                isSameMinute(prev, message) &&
                                !isSystemType(prev.getType())) {
                            viewHolder.getProfileView().setVisibility(View.INVISIBLE);
                            viewHolder.getNameView().setVisibility(View.GONE);
                        } else {
                            viewHolder.getProfileView().setVisibility(View.VISIBLE);
                            viewHolder.getNameView().setVisibility(View.VISIBLE);
                        }
                    }
                }
                else viewHolder.setDateSeparator(message.getFormattedCreatedDay());
            }
            // 날짜 구분선 표시
            else viewHolder.setDateSeparator(message.getFormattedCreatedDay());

            // 다음 메세지와 이어지지 않으면 시간을 표시한다.
            if (viewHolder.getTimeView() == null) return;
            // The last row has no next message to continue into, so its time is always shown.
            if(messagePos == getItemCount() - 1) {
                viewHolder.getTimeView().setVisibility(View.VISIBLE);
                return;
            }
            else {
                MessageModel next = getMessage(messagePos + 1);
                // Mirror of the profile rule: the time is hidden when the next message comes from
                // the same side in the same minute. Only the final row of such a run shows its
                // time.
                if(next.isMy() == message.isMy() && isSameMinute(next, message) && !isSystemType(next.getType()))
                    viewHolder.getTimeView().setVisibility(View.GONE);
                else viewHolder.getTimeView().setVisibility(View.VISIBLE);
                return;
            }
        }

        // 하이라이트 메세지
        else {
            // The profile becomes INVISIBLE, keeping its space, while time and name are removed
            // from layout entirely.
            viewHolder.setHighlighted(true);
            viewHolder.setDateSeparator(null);
            if(viewHolder.getTimeView() != null) viewHolder.getTimeView().setVisibility(View.GONE);
            if(viewHolder.getProfileView() != null) viewHolder.getProfileView().setVisibility(View.INVISIBLE);
            if(viewHolder.getNameView() == null) return;
            viewHolder.getNameView().setVisibility(View.GONE);
        }
    }

    /**
     * When nothing is held yet, the posts become the whole list. Otherwise they go in front of the
     * existing rows in their given order. The parameter shadows the field, so messages.size()
     * below counts the incoming posts.
     */
    public void prependMessages(List<PublishPostModel> messages) {
        if(this.messages.size() == 0) {
            setMessages(messages);
            return;
        }
        else {
            // Walking backwards while inserting at index 0 keeps the given order: incoming [A, B,
            // C] inserts C, then B, then A, giving [A, B, C, old...].
            for(int i = messages.size() - 1; i >= 0; i--) {
                this.messages.add(0, PublishPostModel.convertToMessageModel(messages.get(i)));
            }
        }

        // After three posts the old first row sits at index 3. Its separator and profile depend on
        // its new previous neighbour, which is why it is rebound after the insert.
        notifyItemRangeInserted(0, messages.size());
        // 기존 첫 메세지의 데코레이션을 갱신한다.
        notifyItemChanged(messages.size());
    }

    /**
     * 유틸
     */

    public MessageModel getMessage(int position) {
        return this.messages.get(position);
    }

    /**
     * Compares the formatted day strings; a null on either side counts as a different day.
     */
    public boolean isSameDay(MessageModel m1, MessageModel m2) {
        if(m1 == null || m2 == null) return false;
        return m1.getFormattedCreatedDay().equals(m2.getFormattedCreatedDay());
    }

    /**
     * Equal formatted minute strings mean the same minute; a null on either side gives false.
     */
    public boolean isSameMinute(MessageModel m1, MessageModel m2) {
        if(m1 == null || m2 == null) return false;
        return m1.getFormattedCreatedMin().equals(m2.getFormattedCreatedMin());
    }

    /**
     * A system neighbour breaks a run: a system previous message keeps the row's profile visible,
     * and a system next message keeps its time visible.
     */
    public boolean isSystemType(MessageType type) {
        if(type == SYSTEM_STAR) return true;
        if(type == SYSTEM_UNLOCK) return true;
        if(type == SYSTEM_PIN) return true;
        if(type == SYSTEM_ALBUM_BUY) return true;
        if(type == SYSTEM_UNSUPPORTED) return true;
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder viewHolder, int position) {
        // Binding changes the model: any row that gets bound is marked read.
        MessageModel message = getMessage(position);
        // 읽음처리로 변경한다.
        message.setRead(true);

        viewHolder.bind(message, GlobalUserPool.getInstance().get(message.getSenderId()));
        // Runs after bind, so its visibility settings are the last ones applied to the holder.
        updateDecorations(viewHolder, message, position);
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int orderNum) {
        // orderNum is the value getItemViewType returned, a MessageType ordinal, mapped back to
        // its type here.
        ChatMessageViewHolder viewHolder = ChatMessageViewHolder.createViewHolder(viewGroup, MessageModel.byOrdinalNum(orderNum));
        viewHolder.getRootView().setOnClickListener(clickListener);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the type ordinal as view type means RecyclerView recycles holders only between
        // messages of the same type.
        return this.messages.get(position).getType().ordinal();
    }

    /**
     * Replaces the whole list with the converted posts and redraws every row.
     */
    public void setMessages(List<PublishPostModel> messages) {
        this.messages = PublishPostModel.convertToMessageModel(messages);
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener listener) { this.clickListener = listener; }
}
