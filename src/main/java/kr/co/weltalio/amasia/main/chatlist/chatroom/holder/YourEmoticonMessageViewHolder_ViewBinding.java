package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourEmoticonMessageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public YourEmoticonMessageViewHolder_ViewBinding(YourEmoticonMessageViewHolder target, View source) {
        // Ids must match the layout. profile_imageview must be a GradeImageView, message_imageview
        // an ImageView, and the other two TextViews.
        target.profileImageView = d_2.e(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.messageImageView = d_2.e(source, R.id.message_imageview, "field 'messageImageView'", ImageView.class);
        target.timeTextView = d_2.e(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = d_2.e(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
