/*
 * Connects ImageFlagClickMenuDialog to its layout. The name and block-label text views are
 * assigned to the dialog's fields, and both menu items are wired through debouncing listeners to
 * the dialog's single onClick, which tells them apart by id. The item views are kept so unbind can
 * detach their listeners.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ImageFlagClickMenuDialog_ViewBinding implements Unbinder {
  @UiThread
  public ImageFlagClickMenuDialog_ViewBinding(final ImageFlagClickMenuDialog target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.menuBlockTextView = Utils.findRequiredViewAsType(source, R.id.menu_block_text, "field 'menuBlockTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.menu_report, "method 'onClick'");
    this.reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_block, "method 'onClick'");
    this.blockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Each view is checked for null before clearing, so calling unbind twice leaves the second
    // call with nothing to do.
    if (reportButtonView != null) {
      reportButtonView.setOnClickListener(null);
      reportButtonView = null;
    }
    if (blockButtonView != null) {
      blockButtonView.setOnClickListener(null);
      blockButtonView = null;
    }
  }

  private View reportButtonView;

  private View blockButtonView;
}
