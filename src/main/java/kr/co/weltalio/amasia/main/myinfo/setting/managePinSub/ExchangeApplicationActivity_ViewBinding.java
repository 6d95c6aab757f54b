/*
 * Binds the exchange application screen's views into an ExchangeApplicationActivity and wires its
 * buttons. The constructor assigns thirteen required views to the target's fields, then attaches
 * debouncing listeners to three buttons. All three listeners forward the clicked view to the
 * target's clickedBtn, which tells them apart by id. unbind releases the button references kept
 * here.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Writes straight into the target's package-visible fields, so those fields must keep the names
 * and types used here.
 */
public class ExchangeApplicationActivity_ViewBinding implements Unbinder {

  @UiThread
  public ExchangeApplicationActivity_ViewBinding(ExchangeApplicationActivity target, View source) {
    // Each lookup fails with a message naming the field when the id is missing from the layout or
    // the view has the wrong type. This happens while the constructor runs, before the activity
    // uses any field.
    target.exchangePinEdit = Utils.findRequiredViewAsType(source, R.id.exchange_pin_edit, "field 'exchangePinEdit'", EditText.class);
    target.allPin = Utils.findRequiredViewAsType(source, R.id.exchange_all_pin, "field 'allPin'", TextView.class);
    target.exchangePin = Utils.findRequiredViewAsType(source, R.id.exchange_pin, "field 'exchangePin'", TextView.class);
    target.quickExchangeCheck = Utils.findRequiredViewAsType(source, R.id.exchange_check_box_quick, "field 'quickExchangeCheck'", CheckBox.class);
    target.exchangInfo = Utils.findRequiredViewAsType(source, R.id.exchange_application_info, "field 'exchangInfo'", TextView.class);
    target.exchangegGlobalInfo = Utils.findRequiredViewAsType(source, R.id.exchange_application_global_info, "field 'exchangegGlobalInfo'", TextView.class);
    target.bankNameTextView = Utils.findRequiredViewAsType(source, R.id.exchange_bank_name, "field 'bankNameTextView'", TextView.class);
    target.accountNameTextView = Utils.findRequiredViewAsType(source, R.id.exchange_accuont_name, "field 'accountNameTextView'", TextView.class);
    target.accountNumberTextView = Utils.findRequiredViewAsType(source, R.id.exchange_account_number, "field 'accountNumberTextView'", TextView.class);
    // The two info containers and the explain view are bound as plain View, because the activity
    // only changes their visibility.
    target.globalView = Utils.findRequiredView(source, R.id.global_info, "field 'globalView'");
    target.koreanView = Utils.findRequiredView(source, R.id.korean_info, "field 'koreanView'");
    target.hideExplainView = Utils.findRequiredView(source, R.id.exchange_layout8, "field 'hideExplainView'");
    target.minimumPinHintTextView = Utils.findRequiredViewAsType(source, R.id.minimum_pin_hint, "field 'minimumPinHintTextView'", TextView.class);
    View view;
    // The clear button has no field on the target; it is looked up only to attach the click
    // forwarder.
    view = Utils.findRequiredView(source, R.id.exchange_pin_edit_x_Btn, "method 'clickedBtn'");
    exchangeCloseBtnView = view;
    exchangeCloseBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.clickedBtn(source);
      }
    });
    // OK button: clickedBtn sends it to requestExchange.
    view = Utils.findRequiredView(source, R.id.exchange_ok_btn, "method 'clickedBtn'");
    okBtnView = view;
    okBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.clickedBtn(source);
      }
    });
    // Commission info button: it reaches clickedBtn like the others, and that method's switch
    // decides what it does.
    view = Utils.findRequiredView(source, R.id.commission_info_btn, "method 'clickedBtn'");
    commissionInfoBtnView = view;
    commissionInfoBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.clickedBtn(source);
      }
    });
  }

  /**
   * Holds the clear button until unbind, together with the two fields below.
   */
  private View exchangeCloseBtnView;

  private View okBtnView;

  private View commissionInfoBtnView;

  /**
   * Nulls only these three references; the target's bound fields and the listeners on the views
   * are not touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    exchangeCloseBtnView = null;
    okBtnView = null;
    commissionInfoBtnView = null;
  }
}
