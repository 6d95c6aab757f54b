/*
 * Connects the dialog's photo and video views to its single onClick, which then decides by view
 * id. Construction needs the dialog's inflated view, and unbind drops the two view references.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CameraSelectionDialog_ViewBinding implements Unbinder {
    private View photoView;
    private View videoView;

    @UiThread
    public CameraSelectionDialog_ViewBinding(final CameraSelectionDialog dialog, View view) {
        // Throws if the layout lacks the id; the quoted text names the handler in that error. The
        // debouncing listener drops a click that arrives before the main thread has re-enabled
        // clicks, so a rapid double tap reaches onClick once.
        photoView = Utils.findRequiredView(view, R.id.photo, "method 'onClick'");
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
        videoView = Utils.findRequiredView(view, R.id.video, "method 'onClick'");
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        photoView = null;
        videoView = null;
    }
}
