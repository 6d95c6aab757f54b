/*
 * Assigns the tab row's icon, title and two margin views to a TabViewHolder, throwing at bind time
 * if any id is missing from the row layout. unbind has nothing to clear because no references are
 * kept here.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MemberTabAdapter$TabViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MemberTabAdapter$TabViewHolder_ViewBinding(MemberTabAdapter.TabViewHolder target,
      View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    // The margins are plain Views because the adapter only toggles their visibility.
    target.leftView = Utils.findRequiredView(source, R.id.left_margin, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.right_margin, "field 'rightView'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
