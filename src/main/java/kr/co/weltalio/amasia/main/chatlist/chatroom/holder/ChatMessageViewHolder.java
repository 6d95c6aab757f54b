/*
 * Builds and serves the row views of a chat message list. A static factory maps each message type
 * to a layout and a holder subclass. It wraps every inflated item in a vertical LinearLayout that
 * stacks a notice view, a date separator and the item itself. Subclasses supply the name, profile
 * and time views and fill the row in bind or, for partial updates, in bindPayload. The base class
 * shows or hides the shared notice and date separator on the wrapper.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * ChatMessage 뷰홀더 추상 클래스
 */

public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the view passed to the constructor. For holders made by createViewHolder this is the
     * wrapper LinearLayout, so the notice and date-separator lookups below search the whole
     * wrapper.
     */
    private View rootView;

    public ChatMessageViewHolder(@NonNull View view) {
        super(view);
        // Binding runs inside the base constructor, before a subclass constructor body, and fills
        // the subclass's annotated fields from the wrapper. Those fields must have no
        // initializers, since initializers run after super() returns and would overwrite the bound
        // values.
        ButterKnife.bind(this, view);
        rootView = view;
    }

    private static View inflateItemView(@NonNull ViewGroup parent, int layoutId) {
        // The parent is used only to build layout params and the view is not attached; the
        // RecyclerView attaches the row later, and wrapItemView replaces these params anyway.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Each listed type gets its own layout and holder class. Any type without a case falls to the
     * unsupported holder and layout.
     */
    public static ChatMessageViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull MessageModel.MessageType messageType) {
        Context ctx = parent.getContext();

        switch (messageType) {
            case MY:
                return new MyMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_my)));
            case YOUR:
                return new YourMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_your)));
            case MY_PHOTO:
                return new MyPhotoMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_my_photo)));
            case YOUR_PHOTO:
                return new YourPhotoMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_your_photo)));
            case MY_VIDEO:
                return new MyVideoMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_my_video)));
            case YOUR_VIDEO:
                return new YourVideoMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_your_video)));
            case MY_VOICE:
                return new MyVoiceMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_my_voice)));
            case YOUR_VOICE:
                return new YourVoiceMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_your_voice)));
            case MY_EMOTICON:
                return new MyEmoticonMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_my_emoticon)));
            case YOUR_EMOTICON:
                return new YourEmoticonMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_your_emoticon)));
            case SYSTEM_STAR:
                return new SystemStarMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_system_star)));
            case SYSTEM_UNLOCK:
                return new SystemUnlockMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_system_unlock)));
            case SYSTEM_PIN:
                return new SystemPinMessageViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_system_pin)));
            case SYSTEM_ALBUM_BUY:
                return new SystemAlbumBuyViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_system_album)));
            default:
                return new SystemUnsupportedViewHolder(wrapItemView(ctx, inflateItemView(parent, R.layout.item_chat_system_unsupported)));
        }
    }

    private static View wrapItemView(@NonNull Context ctx, @NonNull View itemView) {
        // The wrapper always stacks, top to bottom, the notice, the date separator and the item,
        // so both extra rows appear above the message.
        LinearLayout layout = new LinearLayout(ctx);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        layout.setOrientation(LinearLayout.VERTICAL);
        addNoticeView(layout);
        addDateSeparatorView(layout);
        // Replaces the params the inflater took from the item layout's root, so every item fills
        // the width and wraps its height whatever its XML declares.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        layout.addView(itemView);
        return layout;
    }

    private static void addDateSeparatorView(@NonNull ViewGroup parent) {
        // Inflated against the wrapper without attaching, then given LinearLayout params so it
        // spans the full width in the vertical stack.
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_chat_date_separator, parent, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);
        parent.addView(rootView);
    }

    /**
     * Follows the same steps as addDateSeparatorView. wrapItemView adds this view first, so the
     * notice sits above the date separator.
     */
    private static void addNoticeView(@NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_chat_notice, parent, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);
        parent.addView(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    @NonNull
    public abstract View getNameView();

    @NonNull
    public abstract  View getProfileView();

    @NonNull
    public abstract View getTimeView();

    /**
     * Does nothing by default; a row shows a highlight only if its subclass overrides this.
     */
    public void setHighlighted(boolean apply) {
    }

    public abstract void bind(@NonNull MessageModel messageModel, @NonNull UserModel userModel);

    /**
     * Partial update path. The voice holder refreshes only its voice block here and keeps the
     * name, time, profile and click listener from the last full bind.
     */
    public abstract void bindPayload(@NonNull MessageModel messageModel, @NonNull UserModel userModel);

    /**
     * A null date hides the separator, and any other value shows it with that text. Both branches
     * set visibility explicitly because a recycled holder may still show the separator from its
     * previous row.
     */
    public void setDateSeparator(@Nullable String date) {
        if (date == null) {
            rootView.findViewById(R.id.date_separator).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.date_separator).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.date_separator_date_textview)).setText(date);
        }
    }

    /**
     * Uses the same null-means-hidden rule as setDateSeparator, applied to the notice view.
     */
    public void setNoticeText(@Nullable String text) {
        if (text == null) {
            rootView.findViewById(R.id.noticeTextView).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.noticeTextView).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.noticeTextView)).setText(text);
        }
    }
}
