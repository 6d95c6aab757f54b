/*
 * Injects MyInfoFemaleDialog's checkbox and text view, wires the checkbox area and left button to
 * the dialog's handlers, and loads its body string resource. Each required lookup throws with the
 * field or method name when the layout lacks the id.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyInfoFemaleDialog_ViewBinding implements Unbinder {

  private View checkboxAreaView;

  private View leftButtonView;

  @UiThread
  public MyInfoFemaleDialog_ViewBinding(final MyInfoFemaleDialog target, View source) {
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_textview, "field 'infoTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    checkboxAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckboxArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'buttonClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    // The string comes from the inflated view's context resources, so it reflects that context's
    // configuration at bind time.
    target.infoText = source.getContext().getResources().getString(R.string.myinfo_female_dialog_content);
  }

  @Override
  public void unbind() {
    // Releases only the two kept views; infoText and the injected fields stay set.
    checkboxAreaView = null;
    leftButtonView = null;
  }
}
