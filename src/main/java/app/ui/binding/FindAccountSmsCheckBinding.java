/*
 * Binds the activity_find_account_sms_check layout: a code entry field, resend and verify buttons,
 * a chronometer text, an image view and one further text. inflate reads the layout into an
 * unattached root, optionally adds it to the parent, and then calls bind. bind resolves six ids in
 * turn and either builds the instance or throws, naming the first id that is not found. Field
 * names and ids differ, so the id list in bind is the reference when the layout changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

@SuppressWarnings("all")
public final class FindAccountSmsCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText certCodeEditText;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final TextView smsCheckChronometerText;

  @NonNull
  public final ImageView smsCheckCodeImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button verifyButton;

  /**
   * The parameter order differs from the field declaration order. bind passes values by position,
   * so any reordering here must be matched in the call there.
   */
  private FindAccountSmsCheckBinding(@NonNull LinearLayout rootView,
      @NonNull EditText certCodeEditText, @NonNull Button resendButton,
      @NonNull Button verifyButton, @NonNull TextView smsCheckChronometerText,
      @NonNull ImageView smsCheckCodeImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.certCodeEditText = certCodeEditText;
    this.resendButton = resendButton;
    this.verifyButton = verifyButton;
    this.smsCheckChronometerText = smsCheckChronometerText;
    this.smsCheckCodeImage = smsCheckCodeImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAccountSmsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAccountSmsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_find_account_sms_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAccountSmsCheckBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each of the six lookups must succeed. For example, if find_id_verify_btn is absent, the
    // first two lookups succeed, the third breaks out, and the exception names find_id_verify_btn.
    missingId: {
      id = R.id.certcode_edittext;
      EditText certCodeEditText = rootView.findViewById(id);
      if (certCodeEditText == null) {
        break missingId;
      }

      id = R.id.find_id_resend_btn;
      Button resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.find_id_verify_btn;
      Button verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.sms_check_chronometer_text;
      TextView smsCheckChronometerText = rootView.findViewById(id);
      if (smsCheckChronometerText == null) {
        break missingId;
      }

      id = R.id.sms_check_code_count;
      // findViewById's generic result is cast to ImageView on assignment. If the layout puts
      // another view type under sms_check_code_count, ClassCastException is thrown here rather
      // than the missing-view error.
      ImageView smsCheckCodeImage = rootView.findViewById(id);
      if (smsCheckCodeImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new FindAccountSmsCheckBinding((LinearLayout) rootView, certCodeEditText, resendButton,
          verifyButton, smsCheckChronometerText, smsCheckCodeImage, textView);
    }
    // The message ends with the full resource name, including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
