/*
 * Fills the fields of one background-grid cell holder from its cell view. The empty and filled
 * square layouts, the plus, flag and delete buttons and the image view are each found by id and
 * cast, and a missing id makes the constructor throw. It attaches no listeners; the holder's own
 * constructor wires flag and delete after binding.
 */
package kr.co.weltalio.amasia.common.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;

public class ProfileBackgroundImageChangeActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ProfileBackgroundImageChangeActivity$Adapter$ViewHolder_ViewBinding(
      ProfileBackgroundImageChangeActivity.Adapter.ViewHolder target, View source) {
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", AMSquareRelativeLayout.class);
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.added_layout, "field 'addedLayout'", AMSquareRelativeLayout.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageButton.class);
    target.flagBtn = Utils.findRequiredViewAsType(source, R.id.flag_btn, "field 'flagBtn'", ImageButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", ImageButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);

    Context context = source.getContext();
    // plusB is the image for the usable plus button and plusG for the unusable one;
    // updatePlusButton chooses between them per cell.
    target.plusB = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_b);
    target.plusG = ContextCompat.getDrawable(context, R.drawable.selector_bgalbum_plus_g);
  }

  @Override
  public void unbind() {
  }
}
