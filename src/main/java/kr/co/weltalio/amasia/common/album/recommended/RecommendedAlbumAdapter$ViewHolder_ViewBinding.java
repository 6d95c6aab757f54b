/*
 * Fills the five view fields of a RecommendedAlbumAdapter.ViewHolder from its item view and clears
 * them again on unbind. Each lookup requires the id to exist in the item layout with the stated
 * view type.
 */
package kr.co.weltalio.amasia.common.album.recommended;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class RecommendedAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommendedAlbumAdapter.ViewHolder target;

    @UiThread
    public RecommendedAlbumAdapter$ViewHolder_ViewBinding(RecommendedAlbumAdapter.ViewHolder target, View source) {
        this.target = target;

        target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_imageview, "field 'videoImageView'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
        target.nameTextview = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextview'", TextView.class);
        // The gradeImageView field is bound to user_imageview, which is the view the adapter loads
        // the user's circle-cropped image into.
        target.gradeImageView = Utils.findRequiredViewAsType(source, R.id.user_imageview, "field 'gradeImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedAlbumAdapter.ViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's fields are cleared; the item view itself keeps its children.
        target.videoImageView = null;
        target.imageView = null;
        target.dateTextView = null;
        target.nameTextview = null;
        target.gradeImageView = null;
    }
}
