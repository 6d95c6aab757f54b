/*
 * Wires the allEventBtn view found in the source to the fragment's onClickAllEvents through a
 * DebouncingOnClickListener.
 */
package kr.co.weltalio.amasia.main.membergrid;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MemberGridFragment_ViewBinding implements Unbinder {
  private View view;

  @UiThread
  public MemberGridFragment_ViewBinding(final MemberGridFragment target, View source) {
    // Fails when the layout has no allEventBtn; unbind leaves this listener attached.
    view = Utils.findRequiredView(source, R.id.allEventBtn, "method 'onClickAllEvents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAllEvents();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
