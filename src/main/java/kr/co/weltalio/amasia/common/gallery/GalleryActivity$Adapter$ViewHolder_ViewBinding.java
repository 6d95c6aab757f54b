/*
 * Looks up the album row's thumbnail, album name and photo count views by id in an inflated row
 * and stores them in the given holder's fields. The adapter can then bind album data to those
 * fields as soon as the holder is built.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GalleryActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GalleryActivity$Adapter$ViewHolder_ViewBinding(final GalleryActivity.Adapter.ViewHolder target,
      View source) {
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_imageview, "field 'thumbImageView'", ImageView.class);
    target.albumNameTextView = Utils.findRequiredViewAsType(source, R.id.album_textview, "field 'albumNameTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder's fields stay assigned.
   */
  @Override
  public void unbind() {
  }
}
