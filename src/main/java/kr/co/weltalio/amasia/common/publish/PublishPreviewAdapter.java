/*
 * Shows published posts as chat-style message rows for preview, without looking up any sender.
 * Posts are converted from PublishPostModel to MessageModel. setMessages makes them the whole
 * list, prependMessages adds them at the front, and clear empties the list. Each row's type
 * ordinal selects its holder kind in onCreateViewHolder. On bind, the message is marked read and
 * bound with no user, then updateDecorations sets date separators, profile, name and time from the
 * neighbouring messages.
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
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.MessageModel.MessageType;
import kr.co.weltalio.amasia.model.PublishPostModel;

public class PublishPreviewAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    /**
     * Messages in display order; setMessages swaps in a new list, while prependMessages and clear
     * change this one in place.
     */
    private List<MessageModel> messages = new ArrayList<>();
    /**
     * Read once per holder at creation, so it must be set before holders are created to reach
     * them.
     */
    private View.OnClickListener clickListener;

    /**
     * A non-empty formatted time means a normal row, decorated according to its previous and next
     * messages. An empty time means a highlighted row that hides separator, time, profile and
     * name. Each path sets the states of the non-null views, because a recycled holder may carry
     * another message's settings.
     */
    private void updateDecorations(ChatMessageViewHolder viewHolder, MessageModel message, int messagePos) {
        /**
         * 날짜 구분, 시간, 연속된 메세지 등에 대한 판단처리
         */

        // 일반 메세지
        if(!message.getFormattedCreatedTime().equals("")) {
            viewHolder.setHighlighted(false);
            if(viewHolder.getProfileView() != null) viewHolder.getProfileView().setVisibility(View.VISIBLE);
            if(viewHolder.getNameView() != null) viewHolder.getNameView().setVisibility(View.VISIBLE);
            // Position 0 has no predecessor and always shows the date separator.
            if(messagePos != 0) {
                MessageModel prev = getMessage(messagePos - 1);
                if(isSameDay(prev, message)) {
                    viewHolder.setDateSeparator(null);

                    // 이전 메세지와 같은 쪽에서 같은 분에 보낸 메세지면 프로필 등을 생략한다.
                    if (viewHolder.getProfileView() != null && viewHolder.getNameView() != null) {
                        // Example: my message at a given minute followed by another of mine at the
                        // same minute, same day, the first not a system type. The second row's
                        // profile turns INVISIBLE, keeping its space, and its name GONE.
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
            // The last row cannot continue into a next message, so it always shows the time.
            if(messagePos == getItemCount() - 1) {
                viewHolder.getTimeView().setVisibility(View.VISIBLE);
                return;
            }
            else {
                MessageModel next = getMessage(messagePos + 1);
                // The time is hidden when the next message is from the same side in the same
                // minute and not a system type, so a run shows one time, on its final row.
                if(next.isMy() == message.isMy() && isSameMinute(next, message) && !isSystemType(next.getType()))
                    viewHolder.getTimeView().setVisibility(View.GONE);
                else viewHolder.getTimeView().setVisibility(View.VISIBLE);
                return;
            }
        }

        // 하이라이트 메세지
        else {
            // Highlighted rows stand apart from their neighbours: no separator, no time, and a
            // blank profile slot.
            viewHolder.setHighlighted(true);
            viewHolder.setDateSeparator(null);
            if(viewHolder.getTimeView() != null) viewHolder.getTimeView().setVisibility(View.GONE);
            if(viewHolder.getProfileView() != null) viewHolder.getProfileView().setVisibility(View.INVISIBLE);
            if(viewHolder.getNameView() == null) return;
            viewHolder.getNameView().setVisibility(View.GONE);
        }
    }

    /**
     * An empty list makes the posts the whole list. Otherwise they are inserted ahead of the
     * current rows in their given order. messages here is the parameter, so its size is the number
     * of incoming posts.
     */
    public void prependMessages(List<PublishPostModel> messages) {
        if(this.messages.size() == 0) {
            setMessages(messages);
            return;
        }
        else {
            // Iterating from the end and inserting at 0 turns incoming [A, B] into [A, B, old...]:
            // B goes in first, then A in front of it.
            for(int i = messages.size() - 1; i >= 0; i--) {
                this.messages.add(0, PublishPostModel.convertToMessageModel(messages.get(i)));
            }
        }

        // With two posts the old first row moves to index 2. It is rebound because its separator
        // and profile were computed against no predecessor or a different one.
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
     * Equal formatted day strings count as the same day; null on either side does not.
     */
    public boolean isSameDay(MessageModel m1, MessageModel m2) {
        if(m1 == null || m2 == null) return false;
        return m1.getFormattedCreatedDay().equals(m2.getFormattedCreatedDay());
    }

    /**
     * Equal formatted minute strings count as the same minute; null on either side does not.
     */
    public boolean isSameMinute(MessageModel m1, MessageModel m2) {
        if(m1 == null || m2 == null) return false;
        return m1.getFormattedCreatedMin().equals(m2.getFormattedCreatedMin());
    }

    /**
     * Returns true for exactly five types. A system previous message forces the row's profile
     * shown, and a system next message forces its time shown.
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
        // The message model itself is marked read as soon as its row is bound.
        MessageModel message = getMessage(position);
        // 읽음처리로 변경한다.
        message.setRead(true);

        // No sender is looked up; the holder gets null for the user.
        viewHolder.bind(message, null);
        // Called after bind, so these visibility choices take effect last.
        updateDecorations(viewHolder, message, position);
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int orderNum) {
        // orderNum is a MessageType ordinal from getItemViewType, turned back into its type.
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
        // Holders are recycled only among messages whose types share this ordinal.
        return this.messages.get(position).getType().ordinal();
    }

    /**
     * Empties the held list in place without a notify call. Afterwards prependMessages takes its
     * setMessages branch, which does notify.
     */
    public void clear() {
        this.messages.clear();
    }

    public void setMessages(List<PublishPostModel> messages) {
        // Swaps in a newly converted list and redraws every row.
        this.messages = PublishPostModel.convertToMessageModel(messages);
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener listener) { this.clickListener = listener; }
}
