/*
 * Assigns the seven child views of a PurchasePinSubscribeItemView from the inflated item layout.
 * Each goes through a required lookup that throws an IllegalStateException naming the field when
 * the id is missing or has another type.
 */
package kr.co.weltalio.amasia.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PurchasePinSubscribeItemView_ViewBinding implements Unbinder {
  @UiThread
  public PurchasePinSubscribeItemView_ViewBinding(PurchasePinSubscribeItemView target, View source) {
    // Reached from ButterKnife.bind(this, itemView) in the item view, so source is the inflated
    // child and not the item view itself.
    target.pointTextView1 = Utils.findRequiredViewAsType(source, R.id.point_textview1, "field 'pointTextView1'", TextView.class);
    target.pointTextView2 = Utils.findRequiredViewAsType(source, R.id.point_textview2, "field 'pointTextView2'", TextView.class);
    target.pointTextView3 = Utils.findRequiredViewAsType(source, R.id.point_textview3, "field 'pointTextView3'", TextView.class);
    target.freePointTextView = Utils.findRequiredViewAsType(source, R.id.free_point_textview, "field 'freePointTextView'", TextView.class);
    target.freePointPerTextView = Utils.findRequiredViewAsType(source, R.id.free_point_per_textview, "field 'freePointPerTextView'", TextView.class);
    target.starTextView = Utils.findRequiredViewAsType(source, R.id.star_textview, "field 'starTextView'", TextView.class);
    // starView is cast to LinearLayout, so the star_view element in the layout must be one; every
    // other field here is a TextView.
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
  
  }
}
