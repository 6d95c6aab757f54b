/*
 * Renders a system row for an album purchase: a sentence naming the male participant, the
 * message's album pin amount with a P suffix, the full creation date and the album image. Only
 * bind fills the row; payload updates do nothing, and the row exposes no profile, name or time
 * view.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Gender;
import app.session.AppSession;

public class SystemAlbumBuyViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.text1)
    TextView descTextview;
    @BindView(R.id.text2)
    TextView pinTextview;
    @BindView(R.id.text3)
    TextView timeTextview;
    @BindView(R.id.image_view)
    ImageView imageView;

    public SystemAlbumBuyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageModel messageModel, UserModel otherUser) {

        // The nickname shown is always the male participant's
        UserModel maleUser = AppSession.getInstance().currentUser.getGender() == Gender.MALE ? AppSession.getInstance().currentUser : otherUser;

        // String.format fills the chat_room_buy_album template with the chosen nickname, using the
        // default locale.
        String desc = String.format(getRootView().getContext().getString(R.string.chat_room_buy_album), maleUser.getNickname());
        descTextview.setText(desc);
        // Example: an album pin of 300 shows as 300P.
        pinTextview.setText(messageModel.getAlbumMessagePin() + "P");
        timeTextview.setText(messageModel.getFormattedFullCreatedDay());
        Glide.with(imageView.getContext()).load(messageModel.getAlbumMessageUrl()).centerCrop().into(imageView);
    }

    @Override
    public void bindPayload(MessageModel messageModel, UserModel otherUser) {

    }

    @Override
    public View getProfileView() {
        return null;
    }

    @Override
    public View getNameView() {
        return null;
    }

    @Override
    public View getTimeView() {
        return null;
    }
}
