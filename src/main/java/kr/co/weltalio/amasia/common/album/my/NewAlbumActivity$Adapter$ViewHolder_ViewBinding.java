/*
 * Fills a NewAlbumActivity.Adapter.ViewHolder's six view fields from the cell's root view, failing
 * with an exception if any view is missing or of the wrong type. It also loads the two plus-button
 * drawables that updatePlusButton switches between.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;

public class NewAlbumActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewAlbumActivity$Adapter$ViewHolder_ViewBinding(NewAlbumActivity.Adapter.ViewHolder target,
      View source) {
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", AMSquareRelativeLayout.class);
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.added_layout, "field 'addedLayout'", AMSquareRelativeLayout.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageButton.class);
    target.flagBtn = Utils.findRequiredViewAsType(source, R.id.flag_btn, "field 'flagBtn'", ImageButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    // The drawables are loaded through the cell view's context, so their selector states resolve
    // against that context's resources and theme.
    Context context = source.getContext();
    target.plusB = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_b);
    target.plusG = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_g);
  }

  /**
   * No listeners are set here, so there is nothing to release.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
