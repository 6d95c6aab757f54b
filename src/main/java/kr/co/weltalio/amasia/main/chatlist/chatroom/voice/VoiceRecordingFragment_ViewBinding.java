/*
 * Binds the fragment's five views and routes its clicks. cancel_area and empty_area both call
 * onClickCancelView, and send_btn calls onClickSend, each through a debouncing listener that drops
 * rapid repeat taps. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.voice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class VoiceRecordingFragment_ViewBinding implements Unbinder {

    /**
     * The three click views are kept so that unbind can reach them later.
     */
    private View cancelAreaView;
    private View emptyAreaView;
    private View sendButtonView;

    @UiThread
    public VoiceRecordingFragment_ViewBinding(VoiceRecordingFragment target, View source) {
        target.recordingBar = Utils.findRequiredView(source, R.id.red_bar, "field 'recordingBar'");
        target.barBg = Utils.findRequiredView(source, R.id.red_bar_bg, "field 'barBg'");
        target.autoDeleteView = Utils.findRequiredView(source, R.id.auto_delete, "field 'autoDeleteView'");
        target.voiceHintTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_hint, "field 'voiceHintTextView'", TextView.class);
        target.sendTextView = Utils.findRequiredViewAsType(source, R.id.send_textview, "field 'sendTextView'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.cancel_area, "method 'onClickCancelView'");
        cancelAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelView(v);
            }
        });

        // empty_area reaches the same handler, which acts only on the cancel_area id, so its taps
        // are delivered but ignored.
        View view2 = Utils.findRequiredView(source, R.id.empty_area, "method 'onClickCancelView'");
        emptyAreaView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelView(v);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.send_btn, "method 'onClickSend'");
        sendButtonView = view3;
        // Debouncing works together with onClickSend disabling the button to keep one tap from
        // starting two uploads.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSend(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the cancel area's listener is removed here; all three stored references are
        // dropped.
        cancelAreaView.setOnClickListener(null);
        cancelAreaView = null;
        emptyAreaView = null;
        sendButtonView = null;
    }
}
