/*
 * Connects MultiMessageActivity to its inflated layout. The constructor looks up each required
 * view by id under source and writes it into the activity's fields. It also builds the option and
 * age button lists, reads the first hint string from resources, and attaches a click handler to
 * the next button. The binder keeps only the next button, so unbind can detach its listener later.
 * The constructor must run on the UI thread after the layout exists, because every lookup is
 * required and fails if an id is absent.
 */
package kr.co.weltalio.amasia.main.multimessage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SelectableButton;

public class MultiMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can remove the click listener it was given in the constructor.
   */
  private View nextButton;

  @UiThread
  public MultiMessageActivity_ViewBinding(final MultiMessageActivity activity, View source) {
    activity.hint1TextView = Utils.findRequiredViewAsType(source, R.id.hint1_textview, "field 'hint1TextView'", TextView.class);
    activity.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
    activity.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", TextView.class);
    activity.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    activity.optionBtnFemaleLayout = Utils.findRequiredViewAsType(source, R.id.multimsg_choice_option_layout2, "field 'optionBtnFemaleLayout'", LinearLayout.class);
    activity.optionBtn1 = Utils.findRequiredViewAsType(source, R.id.choice_option1, "field 'optionBtn1'", SelectableButton.class);
    activity.optionBtn2 = Utils.findRequiredViewAsType(source, R.id.choice_option2, "field 'optionBtn2'", SelectableButton.class);
    activity.optionBtn3 = Utils.findRequiredViewAsType(source, R.id.choice_option3, "field 'optionBtn3'", SelectableButton.class);
    activity.optionBtn4 = Utils.findRequiredViewAsType(source, R.id.choice_option4, "field 'optionBtn4'", SelectableButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'clickedNextBtn'");
    nextButton = view;
    // The debouncing listener drops taps that arrive before the first one is handled, so a fast
    // double tap calls clickedNextBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickedNextBtn();
      }
    });
    // The first four entries are the same views already stored in optionBtn1 to optionBtn4, so a
    // change made through either the field or the list is seen by both. The list always holds
    // eight buttons in layout id order.
    activity.optionBtns = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.choice_option1, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option2, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option3, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option4, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option5, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option6, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option7, "field 'optionBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_option8, "field 'optionBtns'", SelectableButton.class)) ;
    activity.ageBtns = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.choice_age1, "field 'ageBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_age2, "field 'ageBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_age3, "field 'ageBtns'", SelectableButton.class), Utils.findRequiredViewAsType(source, R.id.choice_age4, "field 'ageBtns'", SelectableButton.class)) ;

    // Read through the source view's context because the binder has no other route to resources.
    activity.hint1Text = source.getContext().getResources().getString(R.string.multimsg_hint1);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity's view fields are left set; only this listener and this reference are released.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
