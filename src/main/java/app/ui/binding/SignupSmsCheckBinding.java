/*
 * Binds the activity_signup_sms_check layout, whose root is a ConstraintLayout: either inflate
 * overload creates the tree and hands the root to bind. bind resolves six child IDs in a fixed
 * order and returns a binding exposing five of them, or throws naming the first ID missing.
 * Because bind only constructs the binding after every lookup succeeds, a returned binding never
 * holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class SignupSmsCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText certcodeEdittext;

  @NonNull
  public final Button smsCheckCheckoutBtn;

  @NonNull
  public final TextView smsCheckChronometerText;

  @NonNull
  public final ImageView smsCheckCodeCount;

  @NonNull
  public final Button smsCheckResendBtn;

  private SignupSmsCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText certcodeEdittext, @NonNull Button smsCheckCheckoutBtn,
      @NonNull TextView smsCheckChronometerText, @NonNull ImageView smsCheckCodeCount,
      @NonNull Button smsCheckResendBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.certcodeEdittext = certcodeEdittext;
    this.smsCheckCheckoutBtn = smsCheckCheckoutBtn;
    this.smsCheckChronometerText = smsCheckChronometerText;
    this.smsCheckCodeCount = smsCheckCodeCount;
    this.smsCheckResendBtn = smsCheckResendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupSmsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root and nothing is attached, so
    // the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupSmsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the new root, which bind needs. Adding it
    // afterwards gives the same attached result but requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_signup_sms_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupSmsCheckBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    missingId: {
      id = R.id.certcode_edittext;
      EditText certcodeEdittext = rootView.findViewById(id);
      if (certcodeEdittext == null) {
        break missingId;
      }

      id = R.id.sms_check_checkout_btn;
      Button smsCheckCheckoutBtn = rootView.findViewById(id);
      if (smsCheckCheckoutBtn == null) {
        break missingId;
      }

      id = R.id.sms_check_chronometer_text;
      TextView smsCheckChronometerText = rootView.findViewById(id);
      if (smsCheckChronometerText == null) {
        break missingId;
      }

      id = R.id.sms_check_code_count;
      // sms_check_code_count is typed as an ImageView here, so the view under this ID must be an
      // ImageView or a subclass of one.
      ImageView smsCheckCodeCount = rootView.findViewById(id);
      if (smsCheckCodeCount == null) {
        break missingId;
      }

      id = R.id.sms_check_resend_btn;
      Button smsCheckResendBtn = rootView.findViewById(id);
      if (smsCheckResendBtn == null) {
        break missingId;
      }

      // The textView ID must also be present; it is checked like the others though no public field
      // exposes it.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new SignupSmsCheckBinding((ConstraintLayout) rootView, certcodeEdittext,
          smsCheckCheckoutBtn, smsCheckChronometerText, smsCheckCodeCount, smsCheckResendBtn,
          textView);
    }
    // getResourceName turns the int back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
