/*
 * Renders a text message from another user, with an optional translation below it. bind fills the
 * text, time, nickname and profile picture, then sets up the translation area. That choice depends
 * on the sender's and current user's languages, a per-room preference and the message's stored
 * translation, and bind asks Translator for a translation when none is stored. The message from
 * the last bind is kept, so a tap on the translate icon can request it again; the tap is routed
 * through the generated binding to reTranslate.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import com.ncanvas.daytalk.R;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.Translator;

public class YourMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.profile_imageview)
    GradeImageView profileImageView;
    @BindView(R.id.message_textview)
    TextView messageTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.name_textview)
    TextView nameTextView;

    @BindView(R.id.translate_line)
    View translateLineView;
    @BindView(R.id.translate_icon)
    View translateIconView;
    @BindView(R.id.translate_textview)
    TextView translateTextView;

    /**
     * Set by bind and read by reTranslate. It is null until the first bind, so reTranslate must
     * not run before then.
     */
    private MessageModel message;

    public YourMessageViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Reads a per-room flag whose key is the room id followed by translate_disabled; for example,
     * room "r1" gives "r1translate_disabled". Translation counts as enabled unless that flag is
     * true.
     */
    private boolean isTranslationEnabled(String chattingRoomId) {
        return !AppPreferences.getInstance().getBoolean2(chattingRoomId + "translate_disabled");
    }

    @Override
    public View getNameView() {
        return nameTextView;
    }

    @Override
    public View getProfileView() {
        return profileImageView;
    }

    @Override
    public View getTimeView() {
        return timeTextView;
    }

    @Override
    public void bind(MessageModel message, final UserModel user) {
        this.message = message;
        messageTextView.setText(message.getMessage());
        timeTextView.setText(message.getFormattedCreatedTime());
        nameTextView.setText(user.getNickname());
        profileImageView.loadProfileImage(user.getImageUrl(), null, null);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
                v.getContext().startActivity(intent);
            }
        });

        final String fromUserLang = user.getLang();
        final String toUserLang = AppSession.getInstance().currentUser.getLang();
        final String chattingRoomId = message.getChannelId();

        // The whole translation area is hidden when both sides use the same language or
        // translation is turned off for this room. fromUserLang must not be null here, since
        // equals is called on it.
        if (fromUserLang.equals(toUserLang) || !isTranslationEnabled(chattingRoomId)) {
            translateTextView.setVisibility(View.GONE);
            translateIconView.setVisibility(View.GONE);
            translateLineView.setVisibility(View.GONE);
        } else {
            // No stored translation yet: show the icon and request one, with false as the last
            // argument.
            if (message.getTranslatedText() == null) {
                translateIconView.setVisibility(View.VISIBLE);
                translateTextView.setVisibility(View.GONE);

                Translator translator = new Translator(getRootView().getContext());
                translator.translate(chattingRoomId, message.getId(), message.getMessage(), isTranslationEnabled(chattingRoomId), false);
            } else if (message.getTranslatedText().equals("")){
                translateIconView.setVisibility(View.VISIBLE);
                translateTextView.setVisibility(View.GONE);
            } else {
                translateTextView.setText(message.getTranslatedText());
                translateTextView.setVisibility(View.VISIBLE);
                translateIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The generated binding ties this to the translate icon's clicks. It repeats the request for
     * the last bound message, with true as the last argument.
     */
    @OnClick
    void reTranslate() {
        Translator translator = new Translator(getRootView().getContext());
        final String chattingRoomId = message.getChannelId();
        translator.translate(chattingRoomId, message.getId(), message.getMessage(), isTranslationEnabled(chattingRoomId), true);
    }

    @Override
    public void bindPayload(MessageModel message, UserModel fromUser) {

    }
}
