/*
 * Connects NewAlbumPreActivity to its layout. It looks up the grid RecyclerView and attaches click
 * listeners to the add-all and delete-all views that call onClickAddAll and onClickDeleteAll.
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

public class NewAlbumPreActivity_ViewBinding implements Unbinder {
  /**
   * Keeps references to the two clickable views.
   */
  private View addAllView;
  private View deleteAllView;

  @UiThread
  public NewAlbumPreActivity_ViewBinding(final NewAlbumPreActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_all, "method 'onClickAddAll'");
    addAllView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a quick
    // double tap does not open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_all, "method 'onClickDeleteAll'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAll();
      }
    });
  }

  /**
   * Nothing is cleared here, so both listeners stay attached after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
