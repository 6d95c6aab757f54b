/*
 * Looks up the view holder's six child views by id under the item view and stores each in the
 * matching field. Each lookup requires the view to exist and to have the expected type. It then
 * loads the two plus-button drawables from the item view's context. unbind does nothing, so the
 * fields keep their references after it is called.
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

public class NewPreVideoAlbumActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public NewPreVideoAlbumActivity$Adapter$ViewHolder_ViewBinding(
      NewPreVideoAlbumActivity.Adapter.ViewHolder target, View source) {
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", AMSquareRelativeLayout.class);
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.added_layout, "field 'addedLayout'", AMSquareRelativeLayout.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageButton.class);
    target.flagBtn = Utils.findRequiredViewAsType(source, R.id.flag_btn, "field 'flagBtn'", ImageButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);

    // Both plus drawables are resolved once per holder, so updatePlusButton can swap between them
    // on each bind without loading them again.
    Context context = source.getContext();
    target.plusB = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_b);
    target.plusG = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_g);
  }

  /**
   * Nothing is cleared here; views and drawables stay assigned on the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
