/*
 * Binds one gallery thumbnail item to an ImageViewHolder: the constructor finds the image, the
 * selection overlay and the order label by id in the item view and stores them in the holder's
 * fields. Each lookup throws if its id is absent or the view has another type.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ChatRoomBottomGalleryView$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ChatRoomBottomGalleryView$ImageAdapter$ImageViewHolder_ViewBinding(ChatRoomBottomGalleryView.ImageAdapter.ImageViewHolder target,
            View source) {
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'selectedView'", RelativeLayout.class);
        target.orderTextView = Utils.findRequiredViewAsType(source, R.id.order_textview, "field 'orderTextView'", TextView.class);
    }

    /**
     * Releases nothing, because no listeners were attached; the holder's fields stay assigned
     * after this call.
     */
    @Override @CallSuper public void unbind() {
    }
}
