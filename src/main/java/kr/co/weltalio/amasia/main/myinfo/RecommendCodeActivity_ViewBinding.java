/*
 * Connects RecommendCodeActivity to its layout. The code text view is both a field and the tap
 * target for onClickCode, and the count and PIN views are plain fields. unbind clears them and
 * detaches the tap listener.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class RecommendCodeActivity_ViewBinding implements Unbinder {
  private RecommendCodeActivity target;

  private View viewCodeText;

  @UiThread
  public RecommendCodeActivity_ViewBinding(final RecommendCodeActivity activity, View source) {
    this.target = activity;
    // Found once as a plain view and then cast, so the same view serves both the field and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.code_textview, "field 'codeTextView' and method 'onClickCode'");
    activity.codeTextView = Utils.castView(view, R.id.code_textview, "field 'codeTextView'", TextView.class);
    viewCodeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickCode();
      }
    });
    activity.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
    activity.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCodeActivity target = this.target;
    // The target is dropped first, and a second call would find it null, so unbind runs once per
    // binding.
    this.target = null;

    target.codeTextView = null;
    target.countTextView = null;
    target.pinTextView = null;

    viewCodeText.setOnClickListener(null);
    viewCodeText = null;
  }
}
