/*
 * Butter Knife binding for ReportActivity. The constructor finds the reason group, the details
 * field and the send button in the given view, and wires the send button to clickedSendBtn through
 * a debouncing listener that ignores rapid repeat clicks. unbind clears those fields and detaches
 * the listener.
 */
package kr.co.weltalio.amasia.main.memberlist.memberlistsubs;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;
  private View sendBtnView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;
    target.reasonGroup = Utils.findRequiredViewAsType(source, R.id.report_reason_group, "field 'reasonGroup'", RadioGroup.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.report_content_edit, "field 'contentEditText'", EditText.class);
    sendBtnView = Utils.findRequiredView(source, R.id.report_send_btn, "method 'clickedSendBtn'");
    sendBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSendBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.reasonGroup = null;
    target.contentEditText = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
