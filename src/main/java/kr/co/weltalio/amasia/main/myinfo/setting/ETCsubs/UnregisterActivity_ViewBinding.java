/*
 * Wires UnregisterActivity's two layout buttons. The constructor finds each required view, keeps
 * it in a field and sets a debouncing click listener that calls clickedProposalBtn or
 * clickedUnregisterBtn on the activity. unbind clears both listeners and references so the views
 * no longer call into the activity.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class UnregisterActivity_ViewBinding implements Unbinder {
  private View proposalBtnView;

  private View unregisterBtnView;

  @UiThread
  public UnregisterActivity_ViewBinding(final UnregisterActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.unregister_proposal_btn, "method 'clickedProposalBtn'");
    proposalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedProposalBtn();
      }
    });
    // The local view variable is reused here, which is why the first button's reference was
    // already stored in its own field.
    view = Utils.findRequiredView(source, R.id.unregister_unregister_btn, "method 'clickedUnregisterBtn'");
    unregisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedUnregisterBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    proposalBtnView.setOnClickListener(null);
    proposalBtnView = null;
    unregisterBtnView.setOnClickListener(null);
    unregisterBtnView = null;
  }
}
