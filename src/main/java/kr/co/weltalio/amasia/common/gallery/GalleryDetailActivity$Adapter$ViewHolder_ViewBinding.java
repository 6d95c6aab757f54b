/*
 * Stores a grid cell's image, selection overlay and order badge views, found by id in the inflated
 * cell, in the holder's fields. onBindViewHolder toggles the overlay's visibility and writes the
 * pick number into the badge.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GalleryDetailActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GalleryDetailActivity$Adapter$ViewHolder_ViewBinding(
      final GalleryDetailActivity.Adapter.ViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'selectedView'", RelativeLayout.class);
    target.orderTextView = Utils.findRequiredViewAsType(source, R.id.order_textview, "field 'orderTextView'", TextView.class);
  }

  /**
   * Nothing is released here, so the fields stay assigned.
   */
  @Override
  public void unbind() {
  }
}
