package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

/**
 * Binds the holder's views and sends taps on translate_icon to reTranslate.
 */
public class YourMessageViewHolder_ViewBinding implements Unbinder {
    private View translateIconView;

    @UiThread
    public YourMessageViewHolder_ViewBinding(final YourMessageViewHolder target, View source) {
        target.profileImageView = d_2.e(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.messageTextView = d_2.e(source, R.id.message_textview, "field 'messageTextView'", TextView.class);
        target.timeTextView = d_2.e(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = d_2.e(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.translateLineView = d_2.d(source, R.id.translate_line, "field 'translateLineView'");
        target.translateIconView = d_2.d(source, R.id.translate_icon, "field 'translateIconView' and method 'reTranslate'");
        // The binding keeps its own reference to the icon, separate from the holder field.
        this.translateIconView = target.translateIconView;
        // The listener holds the target, so reTranslate runs on the holder this binding was made
        // for.
        translateIconView.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.reTranslate();
            }
        });
        // translate_line and translate_icon are bound as plain Views. Only translate_textview must
        // be a TextView.
        target.translateTextView = d_2.e(source, R.id.translate_textview, "field 'translateTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
