/*
 * Fills the four view fields of a video grid cell's ViewHolder by looking up each id in the
 * inflated item view. ButterKnife.bind in the holder's constructor runs this before the
 * constructor makes timeTextView visible.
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

public class GalleryVideoDetailActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GalleryVideoDetailActivity$Adapter$ViewHolder_ViewBinding(
      GalleryVideoDetailActivity.Adapter.ViewHolder target, View source) {
    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'selectedView'", RelativeLayout.class);
    target.orderTextView = Utils.findRequiredViewAsType(source, R.id.order_textview, "field 'orderTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
  }

  /**
   * No listeners are attached here, so unbinding does nothing.
   */
  @Override
  public void unbind() {
  }
}
