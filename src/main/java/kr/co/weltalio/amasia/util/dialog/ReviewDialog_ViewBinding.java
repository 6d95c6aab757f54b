package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

/**
 * Both buttons share buttonClicked, which switches on view id. The checkbox area has its own
 * handler, which toggles checkBox.
 */
public class ReviewDialog_ViewBinding implements Unbinder {
  private View checkboxAreaView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    target.checkBox = d_2.e(source, R.id.review_dialog_check_box, "field 'checkBox'", CheckBox.class);
    checkboxAreaView = d_2.d(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    checkboxAreaView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.onClickCheckboxArea();
      }
    });
    leftButtonView = d_2.d(source, R.id.review_dialog_left_btn, "method 'buttonClicked'");
    leftButtonView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.buttonClicked(v);
      }
    });
    rightButtonView = d_2.d(source, R.id.review_dialog_right_btn, "method 'buttonClicked'");
    rightButtonView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.buttonClicked(v);
      }
    });
  }

}
