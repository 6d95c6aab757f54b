/*
 * Lets the user turn part of their PIN balance into a bank payout. When the amount field or the
 * quick-exchange box changes, formatPinAmount recomputes the total to be deducted (amount plus
 * grade commission plus an optional quick fee) and shows it. The OK button runs requestExchange,
 * which checks the minimum and the balance, builds the request body and opens a confirm dialog
 * whose right button passes it to ExchangeClickListener. currency and minimumPin are read from the
 * session when the object is built; commissionRate is only set in onCreate. Users in the Korean
 * locale enter the amount itself, and other users enter units that are multiplied by currency.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.text.NumberFormat;
import java.util.Locale;

import kr.co.weltalio.amasia.model.BankModel;
import kr.co.weltalio.amasia.model.ExchangeModel;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class ExchangeApplicationActivity extends AMActivity {

  // region Fields
  @BindView(R.id.exchange_pin)
  TextView exchangePin;
  @BindView(R.id.exchange_all_pin)
  TextView allPin;
  @BindView(R.id.exchange_application_info)
  TextView exchangInfo;
  @BindView(R.id.exchange_bank_name)
  TextView bankNameTextView;
  @BindView(R.id.exchange_accuont_name)
  TextView accountNameTextView;
  @BindView(R.id.exchange_account_number)
  TextView accountNumberTextView;
  @BindView(R.id.exchange_pin_edit)
  EditText exchangePinEdit;
  @BindView(R.id.exchange_check_box_quick)
  CheckBox quickExchangeCheck;
  @BindView(R.id.global_info)
  View globalView;
  @BindView(R.id.korean_info)
  View koreanView;
  @BindView(R.id.exchange_application_global_info)
  TextView exchangegGlobalInfo;
  @BindView(R.id.exchange_layout8)
  View hideExplainView;
  @BindView(R.id.minimum_pin_hint)
  TextView minimumPinHintTextView;

  /**
   * Commission as a fraction, taken from the user's grade in onCreate; it stays 0 until then.
   */
  private double commissionRate;
  /**
   * Flat amount added to the charge when quick exchange is checked, in the same unit as the
   * converted amount.
   */
  private double quickFee = 1000;
  /**
   * Multiplier from the number typed to the amount used for charges in non-Korean locales, read
   * once when the activity is constructed.
   */
  private int currency = AppSession.getInstance().startup.getCurrency();
  /**
   * Lowest accepted entry, 5000 in Korean locale and 50 otherwise; requestExchange compares it
   * with the number as typed.
   */
  private int minimumPin = AppSession.getInstance().currentUser.getLocale().isKorean() ? 5000 : 50;

  /**
   * Refreshes the shown total on each change of text. It reads the edit field directly instead of
   * the callback arguments, and the other two callbacks do nothing.
   */
  private TextWatcher pinTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      exchangePin.setText(formatPinAmount(exchangePinEdit.getText().toString()));
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // do nothing
    }
  };

  // endregion

  // region Private Methods

  /**
   * 입력값에 수수료를 더한 PIN 금액 문자열을 만든다
   */
  private String formatPinAmount(String pinAmount) {
    // An empty field, for example after the clear button, shows 0 and never reaches
    // Double.valueOf, which would fail on an empty string.
    if (pinAmount.isEmpty()) {
      return String.format(getResources().getString(R.string.multimsg_pin), 0);
    }

    double value = Double.valueOf(pinAmount);

    // Non-Korean input is in units, so it is scaled before the commission is applied.
    if (!isKoreanLocale()) {
      value *= currency;
    }

    double rate = commissionRate;
    // Example in Korean locale with rate 0.1 and input 10000: the quick total is 10000 + 1000 +
    // 1000 = 12000 and the normal total is 11000. A non-Korean input of 50 with currency 1000
    // becomes 50000 first.
    double quickPayAmount = value + rate * value + quickFee;

    double payAmount = quickExchangeCheck.isChecked() ? quickPayAmount : value * rate + value;

    // The cast drops the fraction, so a computed 11000.9 shows as 11000.
    return String.format(getResources().getString(R.string.multimsg_pin), (int) payAmount);
  }

  private boolean isKoreanLocale() {
        return AppSession.getInstance().currentUser.getLocale().isKorean();
  }

  /**
   * 서버로 exchange를 요청하는 함수
   */
  private void requestExchange() {

    // 0. 앱에서 유효성검증
    if (exchangePinEdit.getText() == null || exchangePinEdit.getText().length() < 1) {
      // Empty input gets the same minimum-amount alert as an amount that is too small, before any
      // parsing.
      BasicDialog dialog = BasicDialogFactory.createAlert(this, String.format(getString(R.string.exchange_application_low_pin), minimumPin));
      dialog.show();
      return;
    }

    // parseInt throws on text that is not a whole number. The length filters set in onCreate limit
    // it to 8 digits in Korean locale and 4 elsewhere.
    int requestExchangePinAmount = Integer.parseInt(exchangePinEdit.getText().toString());

    if (!isKoreanLocale()) {
      requestExchangePinAmount *= currency;
    }

    // The commission is cut to an int before the quick fee is added. For example, 10000 at rate
    // 0.1 gives 1000, or 2000 with quick exchange.
    int charge = (int) (requestExchangePinAmount * commissionRate);

    boolean isQuick = quickExchangeCheck.isChecked();
    if (isQuick) {
      charge += quickFee;
    }

    // The minimum applies to the number typed. In the Korean branch the amount is still that
    // number, but in the other branch it has already been scaled, so the text is parsed again. A
    // non-Korean entry of 40 fails against 50.
    if (isKoreanLocale()) {
      if (requestExchangePinAmount < minimumPin) {
        BasicDialog dialog = BasicDialogFactory.createAlert(this, String.format(getString(R.string.exchange_application_low_pin), minimumPin));
        dialog.show();
        return;
      }
    } else {
      if (Integer.parseInt(exchangePinEdit.getText().toString()) < minimumPin) {
        BasicDialog dialog = BasicDialogFactory.createAlert(this, String.format(getString(R.string.exchange_application_low_pin), minimumPin));
        dialog.show();
        return;
      }
    }

    // The converted amount plus the full charge must not exceed the session balance; 10000 with a
    // charge of 2000 needs at least 12000.
    int totalRequestPin = requestExchangePinAmount + charge;

    if (totalRequestPin > AppSession.getInstance().currentUser.getPin()) {
      BasicDialog dialog = BasicDialogFactory.createAlert(this, getString(R.string.exchange_application_pin_overflow));
      dialog.show();
      return;
    }
    // 1. request 파라미터 생성
    JsonRequestBody exchangeBody = new JsonRequestBody();
    // The amount and the charge are sent separately. They are the same two values the listener
    // later subtracts from the local balance.
    exchangeBody.put("pin", requestExchangePinAmount);
    exchangeBody.put("charge", charge);
    exchangeBody.put("isQuick", isQuick);
    exchangeBody.put("userId", AppSession.getInstance().currentUser.getUserId());
    exchangeBody.put("app", AppSession.brandName);

    // 2. confirm dialog 생성
    String formattedPin = NumberFormat.getNumberInstance(Locale.US).format(requestExchangePinAmount);
    String formattedPayAmount = NumberFormat.getNumberInstance(Locale.US).format(totalRequestPin);

    ExchangeModel exchangeModel = new ExchangeModel(isQuick);
    exchangeModel.getType(this);

    if (!isKoreanLocale()) {
      // For non-Korean users the confirm text shows the amount divided back by currency, which is
      // the number typed (50000 / 1000 = 50). The total stays in converted form.
      int krwAmount = requestExchangePinAmount / currency;

      formattedPin = NumberFormat.getNumberInstance(Locale.US).format(krwAmount);
    }

    BasicDialog confirmDiaog = BasicDialogFactory.createConfirm(this, String.format(getString(R.string.exchange_application_confirm_dialog), formattedPayAmount, formattedPin));
    // Only the dialog's right button sends the request; the listener gets the body plus the two
    // amounts needed after the reply.
    confirmDiaog.setRightClickListener(new ExchangeClickListener(this, exchangeBody, requestExchangePinAmount, charge));
    confirmDiaog.show();
  }

  private void bindBankInfo() {
    // Reads the BankModel passed under INTENT_BANK_INFO and copies the bank name, holder name and
    // account number into the account section.
    BankModel bankInfo = (BankModel) getIntent().getSerializableExtra("INTENT_BANK_INFO");
    bankNameTextView.setText(bankInfo.getBankName());
    accountNameTextView.setText(bankInfo.getName());
    accountNumberTextView.setText(bankInfo.getBankNumber());
  }

  @OnClick({R.id.exchange_pin_edit_x_Btn, R.id.exchange_ok_btn, R.id.commission_info_btn})
  void clickedBtn(View view) {
    // commission_info_btn is routed here as well but falls to the default branch, so clicking it
    // has no effect.
    switch (view.getId()) {
      case R.id.exchange_pin_edit_x_Btn:
        // Clearing the text fires the watcher, which shows 0 through formatPinAmount's empty case.
        exchangePinEdit.setText("");
        break;
      case R.id.exchange_ok_btn:
        logDebug("exchange_ok_btn");
        requestExchange();
        break;
      default:
        break;
    }
  }
  // endregion

  // region Override Methods
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_application);
    setBackTitleResource(R.string.exchange_application_title);

    // The watcher is attached before the first refresh so that every later edit keeps the total up
    // to date.
    exchangePinEdit.addTextChangedListener(pinTextWatcher);

    // Shows the starting total; with an empty field this is the 0 message and the rate is not yet
    // used.
    exchangePin.setText(formatPinAmount(exchangePinEdit.getText().toString()));

    // Toggling quick exchange changes whether the fee is included, so the total is recomputed from
    // the current text.
    quickExchangeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        exchangePin.setText(formatPinAmount(exchangePinEdit.getText().toString()));
      }
    });

    // 자신의 표시 PIN
    allPin.setText(AppSession.getInstance().currentUser.getFormattedPin());

    // 은행정보를 바인딩한다.
    bindBankInfo();

    // Determine commission rate
    commissionRate = AppSession.getInstance().currentUser.getGrade().getRate();

    // The commission rate text to be displayed
    String commisionRateString = (int) (commissionRate * 100.0) + "%";

    // The member grade of the current user
    String gradeString = AppSession.getInstance().currentUser.getGrade().getLabel(this);

    // Bind exchange information
    exchangInfo.setText(String.format(getString(R.string.exchange_application_info), gradeString, commisionRateString));
    // Both info strings are filled, but their argument order differs: grade then rate for the
    // Korean text, and currency, rate, grade for the global one. The visibility switch below
    // decides which one the user sees.
    exchangegGlobalInfo.setText(String.format(getString(R.string.exchange_application_global_info), currency, commisionRateString, gradeString));

    // Both branches set the same minimum hint; they differ only in which info block is visible.
    if (AppSession.getInstance().currentUser.getLocale().isKorean()) {
      minimumPinHintTextView.setText(String.format(getString(R.string.exchange_application_info2), minimumPin));
      globalView.setVisibility(View.GONE);
      koreanView.setVisibility(View.VISIBLE);
    } else {
      minimumPinHintTextView.setText(String.format(getString(R.string.exchange_application_info2), minimumPin));
      globalView.setVisibility(View.VISIBLE);
      koreanView.setVisibility(View.GONE);
    }

    if (isKoreanLocale()) {
      // Caps input at 8 digits in Korean locale and 4 elsewhere, which also bounds the values
      // parseInt receives in requestExchange.
      exchangePinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
    } else {
      exchangePinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
    }
  }
  // endregion
}
