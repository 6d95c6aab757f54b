/*
 * Binds the fragment's views by id. It places the RecyclerView into the fragment's recyclerView
 * field and sends clicks on the follow-list button to the fragment's hide method. unbind undoes
 * both and may run only once; a second call throws IllegalStateException because target is already
 * cleared.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PublisherListFragment_ViewBinding implements Unbinder {
  private PublisherListFragment target;

  private View followListButton;

  @UiThread
  public PublisherListFragment_ViewBinding(final PublisherListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    followListButton = Utils.findRequiredView(source, R.id.followlist_btn, "method 'hide'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    followListButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hide();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    final PublisherListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    followListButton.setOnClickListener(null);
    followListButton = null;
  }
}
