/*
 * Fills an OpenAlbumAdapter.ViewHolder with its row views and icon drawables. ButterKnife.bind,
 * called in the holder's constructor, finds this class from the holder's class name and hands the
 * work to it. The constructor runs once per created holder, so every lookup happens when the row
 * is inflated and none happens while rows are rebound.
 */
package kr.co.weltalio.amasia.common.album.open;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class OpenAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Each required lookup searches source's view tree by id and casts the result to the given
     * type. If the id is absent or the view is of another type, the call throws, and the quoted
     * field text names the holder field in the message.
     */
    @UiThread
    public OpenAlbumAdapter$ViewHolder_ViewBinding(OpenAlbumAdapter.ViewHolder target, View source) {
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.purchasedImageView = Utils.findRequiredViewAsType(source, R.id.purchased_imageview, "field 'purchasedImageView'", ImageView.class);
        target.newImageView = Utils.findRequiredViewAsType(source, R.id.new_imageview, "field 'newImageView'", ImageView.class);
        target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_imageview, "field 'videoImageView'", ImageView.class);
        target.lockImageView = Utils.findRequiredViewAsType(source, R.id.lock_imageview, "field 'lockImageView'", ImageView.class);
        target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_imageview, "field 'statusImageView'", ImageView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", TextView.class);
        target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_textview, "field 'likeTextView'", TextView.class);
        target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alert_textview, "field 'alertTextView'", TextView.class);
        target.timeBackground = Utils.findRequiredViewAsType(source, R.id.time_background, "field 'timeBackground'", LinearLayout.class);
        // The drawables are loaded through the row's own context, so they use that context's
        // resources and theme.
        Context context = source.getContext();
        target.statusOpenDrawable = ContextCompat.getDrawable(context, R.drawable.icon_album_mygallery_open);
        target.statusPurchasedDrawable = ContextCompat.getDrawable(context, R.drawable.icon_album_mygallery_purchase);
        target.unavailableDrawable = ContextCompat.getDrawable(context, R.drawable.icon_album_purchasealbum_lock);
        target.availableDrawable = ContextCompat.getDrawable(context, R.drawable.icon_album_purchasealbum_unlock);
    }

    /**
     * The binding keeps no reference to the holder or its views, so there is nothing to clear on
     * release.
     */
    @Override
    @CallSuper
    public void unbind() {}

}
