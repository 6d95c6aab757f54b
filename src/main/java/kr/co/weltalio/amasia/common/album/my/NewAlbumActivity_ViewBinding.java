/*
 * Binds NewAlbumActivity's recycler view and its add-all and delete-all buttons from a given root
 * view, and sends each button's clicks to the matching activity method through a listener that
 * suppresses rapid repeat clicks. The two button views are kept only so unbind can detach their
 * listeners and release them.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class NewAlbumActivity_ViewBinding implements Unbinder {
  private View addAllView;

  private View deleteAllView;

  /**
   * Each lookup fails at once if the layout lacks the id, so a renamed id shows up when the screen
   * opens rather than on the first click.
   */
  @UiThread
  public NewAlbumActivity_ViewBinding(final NewAlbumActivity target, View source) {
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_all, "method 'onClickAddAll'");
    addAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_all, "method 'onClickDeleteAll'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    addAllView.setOnClickListener(null);
    addAllView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
