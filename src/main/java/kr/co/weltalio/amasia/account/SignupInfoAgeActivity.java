/*
 * Collects two numeric fields, editTextTen and editTextAn, and returns them to the calling
 * activity as a result Intent once both hold text. Each field has its own TextWatcher that
 * switches its background between bg_form and bg_form_on, moves focus between the fields and then
 * calls submitAge. The screen therefore closes on the keystroke that completes both fields, with
 * no button. submitAge passes both values to CodeCalculator and compares the computed code with
 * CodeCalculator.INSTANCE.getCodeValue(). That comparison decides whether the extras T and S get
 * fixed values or the typed text. The soft keyboard is shown shortly after each resume and hidden
 * on pause, back and submit.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ncanvas.daytalk.R;

import app.locale.CodeCalculator;
import app.ui.binding.SignupInfoAgeBinding;

import kr.co.weltalio.amasia.util.AMActivity;

public class SignupInfoAgeActivity extends AMActivity {
    /**
     * Last value computed by CodeCalculator in submitAge; it is only set once both fields are
     * non-empty.
     */
    int ageCode;
    private SignupInfoAgeBinding binding;

    /**
     * Watches editTextTen. count == 0 means the change inserted nothing, as in a deletion, so the
     * field gets the plain background. Any insertion moves focus to editTextAn, so one typed
     * character is enough to jump.
     */
    private TextWatcher ageWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 0) {
                binding.editTextTen.setBackgroundResource(R.drawable.bg_form);
            } else {
                binding.editTextTen.setBackgroundResource(R.drawable.bg_form_on);
                binding.editTextAn.requestFocus();
            }
            submitAge();
        }
    };

    /**
     * Watches editTextAn; a deletion there sends focus back to editTextTen so the first field can
     * be corrected.
     */
    private TextWatcher focusWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (count == 0) {
                binding.editTextTen.requestFocus();
                binding.editTextAn.setBackgroundResource(R.drawable.bg_form);
            } else {
                binding.editTextAn.setBackgroundResource(R.drawable.bg_form_on);
            }
            submitAge();
        }
    };

    /**
     * Returns without effect until both fields hold text, which is why both watchers can call it
     * on every change. Integer.parseInt throws NumberFormatException on anything that is not a
     * decimal integer, so this relies on the fields holding digits only.
     */
    public void submitAge() {
        if (binding.editTextAn.getText().length() > 0
                && binding.editTextTen.getText().length() > 0) {

            CodeCalculator calculator = new CodeCalculator();
            ageCode = calculator.computeCode(Integer.parseInt(binding.editTextTen.getText().toString()),Integer.parseInt(binding.editTextAn.getText().toString()));
            // The Intent that started this activity is reused as the result, so extras the caller
            // sent come back along with T and S.
            Intent intent = getIntent();
            String extra = null;
            // Example: if computeCode returns 5 and getCodeValue() is 10, T becomes "1" and S
            // takes getTypeCode(). If computeCode returns 10 or more, T and S carry the raw text
            // of editTextTen and editTextAn.
            if (ageCode < CodeCalculator.INSTANCE.getCodeValue()) {
                intent.putExtra("T","1");
                extra  = CodeCalculator.INSTANCE.getTypeCode();
            } else {
                intent.putExtra("T", binding.editTextTen.getText().toString());
                extra = binding.editTextAn.getText().toString();
            }
            intent.putExtra("S",extra);
            setResult(RESULT_OK, intent);
            // The keyboard is hidden before finish(), while a focused view still exists, because
            // hideKeyboard takes its window token from getCurrentFocus().
            hideKeyboard();
            finish();
        }
    }

    public void hideKeyboard(){
        getBaseContext();
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void showKeyboard(){
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupInfoAgeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackTitleResource(R.string.signup_info_title);
        binding.editTextAn.addTextChangedListener(focusWatcher);
        // Input starts in editTextTen, matching the forward order in which the watchers move
        // focus.
        binding.editTextTen.requestFocus();
        binding.editTextTen.addTextChangedListener(ageWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posts showKeyboard 100 ms later instead of calling it directly, so it runs after
        // onResume has returned.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 100);
    }

    /**
     * Installs the actionbar_back layout, whose back button hides the keyboard before finishing,
     * and then labels that button with resId.
     */
    @Override
    public void setBackTitleResource(int resId) {
        setupBackActionBar(R.layout.actionbar_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        Button backButton = (Button)getSupportActionBar().getCustomView().findViewById(R.id.back_button);
        backButton.setText(resId);
    }

}
