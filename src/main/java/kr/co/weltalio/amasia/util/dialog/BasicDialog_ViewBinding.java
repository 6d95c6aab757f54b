/*
 * Connects BasicDialog's view fields to the inflated layout and routes left-button clicks to
 * clickedLeftBtn. The required-view lookups throw if an id is missing or has the wrong type, and
 * the message names the field. Only the left button is kept here, because it is the only view
 * given a click handler.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class BasicDialog_ViewBinding implements Unbinder {

  private View leftBtnView;

  @UiThread
  public BasicDialog_ViewBinding(final BasicDialog target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.basic_dialog_title_text, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.basic_dialog_info_text, "field 'infoTextView'", TextView.class);
    target.infoTextview2 = Utils.findRequiredViewAsType(source, R.id.basic_dialog_info2_text, "field 'infoTextview2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.basic_dialog_left_btn, "field 'leftBtn' and method 'clickedLeftBtn'");
    target.leftBtn = Utils.castView(view, R.id.basic_dialog_left_btn, "field 'leftBtn'", Button.class);
    leftBtnView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedLeftBtn();
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.basic_dialog_right_btn, "field 'rightBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Only the stored view reference is dropped; the dialog's fields and the listener stay in
    // place.
    leftBtnView = null;
  }
}
