/*
 * Fills one grid cell's ViewHolder fields: each required view is looked up under the cell's root
 * by id and cast to its field type, and the two plus-button drawables are loaded from that view's
 * context. ButterKnife.bind in the holder's constructor runs this, so the fields are set before
 * the holder attaches its listeners.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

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

public class NewAlbumPreActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewAlbumPreActivity$Adapter$ViewHolder_ViewBinding(NewAlbumPreActivity.Adapter.ViewHolder target,
      View source) {
    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // from the inflated cell layout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", AMSquareRelativeLayout.class);
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.added_layout, "field 'addedLayout'", AMSquareRelativeLayout.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageButton.class);
    target.flagBtn = Utils.findRequiredViewAsType(source, R.id.flag_btn, "field 'flagBtn'", ImageButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    // plusB and plusG are later swapped by updatePlusButton to show whether the cell's plus button
    // is active.
    Context context = source.getContext();
    target.plusB = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_b);
    target.plusG = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_g);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view and drawable references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
