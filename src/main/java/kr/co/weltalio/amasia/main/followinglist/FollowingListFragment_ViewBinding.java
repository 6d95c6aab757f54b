/*
 * Connects FollowingListFragment's annotated fields to views found under a given root view and
 * loads its empty-message string from resources. Taps on the publish button reach
 * changeToPublishers through a listener that ignores rapid repeated taps. unbind detaches and
 * drops only the button listener; the fragment's view fields stay set.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FollowingListFragment_ViewBinding implements Unbinder {
  private View publishButton;

  @UiThread
  public FollowingListFragment_ViewBinding(final FollowingListFragment target, View source) {
    // Each required lookup fails with an error naming the field if source has no view with that
    // id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.emptyMessageTextView = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessageTextView'", TextView.class);
    target.publisherContainer = Utils.findRequiredViewAsType(source, R.id.publisher_fragment_container, "field 'publisherContainer'", FrameLayout.class);
    target.tabContainer = Utils.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
    // The publish button is kept in a field only so that unbind can clear its listener later.
    publishButton = Utils.findRequiredView(source, R.id.publish_btn, "method 'changeToPublishers'");

    publishButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeToPublishers();
      }
    });

    Context context = source.getContext();
    // The string is read from the view's context, so it follows that context's locale.
    target.emptyMessage = context.getResources().getString(R.string.following_empty);
  }

  @Override
  @CallSuper public void unbind() {
    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}
