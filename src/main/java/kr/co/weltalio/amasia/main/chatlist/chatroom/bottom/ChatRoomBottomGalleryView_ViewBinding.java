/*
 * Connects a ChatRoomBottomGalleryView to its inflated layout. It assigns the recycler view field
 * and attaches a debounced click listener on the open-gallery button that calls openGallery, which
 * starts the gallery activity for a result. unbind detaches that listener and drops the button
 * reference but leaves recyclerView set.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ChatRoomBottomGalleryView_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the listener it attached.
     */
    private View openGalleryButton;

    @UiThread
    public ChatRoomBottomGalleryView_ViewBinding(final ChatRoomBottomGalleryView target, View source) {
        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.open_gallery_btn, "method 'openGallery'");
        openGalleryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGallery();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        openGalleryButton.setOnClickListener(null);
        openGalleryButton = null;
    }
}
