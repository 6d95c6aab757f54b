/*
 * Wires YourMessageViewHolder to its row. It looks up seven views, throwing with the field name if
 * any is missing or of the wrong type, and attaches the reTranslate click handler to the translate
 * icon. The icon is also kept in this object's own field.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourMessageViewHolder_ViewBinding implements Unbinder {
    private View translateIconView;

    @UiThread
    public YourMessageViewHolder_ViewBinding(final YourMessageViewHolder target, View source) {
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, "field 'messageTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.translateLineView = Utils.findRequiredView(source, R.id.translate_line, "field 'translateLineView'");
        target.translateIconView = Utils.findRequiredView(source, R.id.translate_icon, "field 'translateIconView' and method 'reTranslate'");
        this.translateIconView = target.translateIconView;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after the previous one. Rapid repeated taps therefore start a single re-translation
        // rather than several.
        translateIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reTranslate();
            }
        });
        target.translateTextView = Utils.findRequiredViewAsType(source, R.id.translate_textview, "field 'translateTextView'", TextView.class);
    }

    /**
     * Empty, so the icon's listener and all target fields stay in place.
     */
    @Override
    public void unbind() {

    }
}
