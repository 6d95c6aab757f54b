/*
 * Binds a ChatListFragment's recycler view and its empty-state layout from the given view by
 * resource id; ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. The binding keeps no references, so unbind has nothing to release.
 */
package kr.co.weltalio.amasia.main.chatlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ChatListFragment_ViewBinding implements Unbinder {

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
