/*
 * Binds the activity's grid RecyclerView and wires the add-all and delete-all views to
 * onClickAddAll and onClickDeleteAll through debouncing listeners, which drop rapid repeat taps.
 * Every lookup is required, so a layout without one of these ids fails when the binding is built.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class NewPreVideoAlbumActivity_ViewBinding implements Unbinder {
  private View addAllView;
  private View deleteAllView;

  @UiThread
  public NewPreVideoAlbumActivity_ViewBinding(NewPreVideoAlbumActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    addAllView = Utils.findRequiredView(source, R.id.add_all, "method 'onClickAddAll'");
    addAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAll();
      }
    });
    deleteAllView = Utils.findRequiredView(source, R.id.del_all, "method 'onClickDeleteAll'");
    deleteAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteAll();
      }
    });
  }

  /**
   * Leaves the listeners and the recyclerView field in place; nothing is detached.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
