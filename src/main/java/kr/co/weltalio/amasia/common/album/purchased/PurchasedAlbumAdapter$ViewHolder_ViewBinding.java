/*
 * Fills the six view fields of a purchased-album row holder from its inflated row, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus "_ViewBinding", so the "$" in the class name has to stay.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Fills the ViewHolder's annotated fields from the inflated row of item_purchased_album.
 */
public class PurchasedAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees the null and throws.
     */
    private PurchasedAlbumAdapter.ViewHolder target;

    @UiThread
    public PurchasedAlbumAdapter$ViewHolder_ViewBinding(PurchasedAlbumAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at once if the row has no view with this id or the view has
        // another type. The quoted field name only appears in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.newImageView = Utils.findRequiredViewAsType(source, R.id.new_imageview, "field 'newImageView'", ImageView.class);
        target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_imageview, "field 'videoImageView'", ImageView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_imageview, "field 'userImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    }

    /**
     * Clears every field so the holder no longer refers to the row's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        PurchasedAlbumAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        target.newImageView = null;
        target.videoImageView = null;
        target.timeTextView = null;
        target.userImageView = null;
        target.nameTextView = null;
    }
}
