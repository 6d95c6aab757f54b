/*
 * Collects the views of the profile signup form: a ScrollView root holding EditText inputs, each
 * with a TextView and an ImageButton named after it, plus two CheckBoxes and a next Button.
 * inflate creates R.layout.activity_signup_profile and passes its root to bind. bind resolves
 * every required id in a fixed order, stops at the first one it cannot find with a
 * NullPointerException carrying that id's resource name, and otherwise builds the binding through
 * the private constructor. The class holds references only and sets no listeners, text or
 * visibility.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

/**
 * Fields are public and final, so callers read views directly but can never swap one after
 * construction.
 */
public final class SignupProfileBinding implements ViewBinding {
  /**
   * Private, reached through getRoot, which returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btDeleteEmail;

  @NonNull
  public final ImageButton btDeleteId;

  @NonNull
  public final ImageButton btDeleteNickname;

  @NonNull
  public final ImageButton btDeletePhone;

  @NonNull
  public final ImageButton btDeleteProposer;

  @NonNull
  public final ImageButton btDeletePwd;

  @NonNull
  public final ImageButton btDeletePwdConfirm;

  @NonNull
  public final CheckBox passwordShowPwdCheckBox1;

  @NonNull
  public final CheckBox passwordShowPwdCheckBox2;

  @NonNull
  public final LinearLayout phoneSection;

  @NonNull
  public final Button profileBtnNext;

  @NonNull
  public final EditText signupEmail;

  @NonNull
  public final TextView signupEmailError;

  @NonNull
  public final EditText signupId;

  @NonNull
  public final TextView signupIdError;

  @NonNull
  public final EditText signupNickname;

  @NonNull
  public final TextView signupNicknameError;

  @NonNull
  public final EditText signupPhone;

  @NonNull
  public final TextView signupPhoneError;

  @NonNull
  public final EditText signupProposer;

  @NonNull
  public final EditText signupPwd;

  @NonNull
  public final EditText signupPwdConfirm;

  @NonNull
  public final TextView signupPwdConfirmError;

  @NonNull
  public final TextView signupPwdError;

  /**
   * Arguments are matched by position, not by name, and many share a type, so bind must pass them
   * in exactly this order.
   */
  private SignupProfileBinding(@NonNull ScrollView rootView, @NonNull ImageButton btDeleteEmail,
      @NonNull ImageButton btDeleteId, @NonNull ImageButton btDeleteNickname,
      @NonNull ImageButton btDeletePhone, @NonNull ImageButton btDeleteProposer,
      @NonNull ImageButton btDeletePwd, @NonNull ImageButton btDeletePwdConfirm,
      @NonNull TextView loginWarning, @NonNull CheckBox passwordShowPwdCheckBox1,
      @NonNull CheckBox passwordShowPwdCheckBox2, @NonNull LinearLayout phoneSection,
      @NonNull Button profileBtnNext, @NonNull LinearLayout proposerHolder,
      @NonNull EditText signupEmail, @NonNull TextView signupEmailError,
      @NonNull EditText signupId, @NonNull TextView signupIdError,
      @NonNull EditText signupNickname, @NonNull TextView signupNicknameError,
      @NonNull EditText signupPhone, @NonNull TextView signupPhoneError,
      @NonNull EditText signupProposer, @NonNull EditText signupPwd,
      @NonNull EditText signupPwdConfirm, @NonNull TextView signupPwdConfirmError,
      @NonNull TextView signupPwdError, @NonNull TextView textView21) {
    this.rootView = rootView;
    this.btDeleteEmail = btDeleteEmail;
    this.btDeleteId = btDeleteId;
    this.btDeleteNickname = btDeleteNickname;
    this.btDeletePhone = btDeletePhone;
    this.btDeleteProposer = btDeleteProposer;
    this.btDeletePwd = btDeletePwd;
    this.btDeletePwdConfirm = btDeletePwdConfirm;
    this.passwordShowPwdCheckBox1 = passwordShowPwdCheckBox1;
    this.passwordShowPwdCheckBox2 = passwordShowPwdCheckBox2;
    this.phoneSection = phoneSection;
    this.profileBtnNext = profileBtnNext;
    this.signupEmail = signupEmail;
    this.signupEmailError = signupEmailError;
    this.signupId = signupId;
    this.signupIdError = signupIdError;
    this.signupNickname = signupNickname;
    this.signupNicknameError = signupNicknameError;
    this.signupPhone = signupPhone;
    this.signupPhoneError = signupPhoneError;
    this.signupProposer = signupProposer;
    this.signupPwd = signupPwd;
    this.signupPwdConfirm = signupPwdConfirm;
    this.signupPwdConfirmError = signupPwdConfirmError;
    this.signupPwdError = signupPwdError;
  }

  /**
   * Returns the ScrollView that bind received, unchanged, on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is returned detached and without container
   * LayoutParams.
   */
  @NonNull
  public static SignupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root rather than
    // parent, which is what bind casts; parent, when given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_signup_profile, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return at the end of this labeled block, so only a failed lookup
    // reaches the throw, with id naming the first view not found.
    missingId: {
      id = R.id.bt_delete_email;
      // The generic findViewById casts on assignment; a view under bt_delete_email that is not an
      // ImageButton throws ClassCastException here rather than the missing-view exception.
      ImageButton btDeleteEmail = rootView.findViewById(id);
      if (btDeleteEmail == null) {
        break missingId;
      }

      id = R.id.bt_delete_id;
      ImageButton btDeleteId = rootView.findViewById(id);
      if (btDeleteId == null) {
        break missingId;
      }

      id = R.id.bt_delete_nickname;
      ImageButton btDeleteNickname = rootView.findViewById(id);
      if (btDeleteNickname == null) {
        break missingId;
      }

      id = R.id.bt_delete_phone;
      ImageButton btDeletePhone = rootView.findViewById(id);
      if (btDeletePhone == null) {
        break missingId;
      }

      id = R.id.bt_delete_proposer;
      ImageButton btDeleteProposer = rootView.findViewById(id);
      if (btDeleteProposer == null) {
        break missingId;
      }

      id = R.id.bt_delete_pwd;
      ImageButton btDeletePwd = rootView.findViewById(id);
      if (btDeletePwd == null) {
        break missingId;
      }

      id = R.id.bt_delete_pwd_confirm;
      ImageButton btDeletePwdConfirm = rootView.findViewById(id);
      if (btDeletePwdConfirm == null) {
        break missingId;
      }

      // login_warning is required like every other lookup: if it is absent, bind throws naming it.
      id = R.id.login_warning;
      TextView loginWarning = rootView.findViewById(id);
      if (loginWarning == null) {
        break missingId;
      }

      // The id keeps the capital B of checkBox1 while the field is passwordShowPwdCheckBox1;
      // search the layout by the id, not the field name.
      id = R.id.password_show_pwd_checkBox1;
      CheckBox passwordShowPwdCheckBox1 = rootView.findViewById(id);
      if (passwordShowPwdCheckBox1 == null) {
        break missingId;
      }

      id = R.id.password_show_pwd_checkBox2;
      CheckBox passwordShowPwdCheckBox2 = rootView.findViewById(id);
      if (passwordShowPwdCheckBox2 == null) {
        break missingId;
      }

      id = R.id.phone_section;
      LinearLayout phoneSection = rootView.findViewById(id);
      if (phoneSection == null) {
        break missingId;
      }

      id = R.id.profile_btn_next;
      Button profileBtnNext = rootView.findViewById(id);
      if (profileBtnNext == null) {
        break missingId;
      }

      id = R.id.proposer_holder;
      LinearLayout proposerHolder = rootView.findViewById(id);
      if (proposerHolder == null) {
        break missingId;
      }

      // The input and its error TextView are separate ids, and both must exist for bind to
      // succeed.
      id = R.id.signup_email;
      EditText signupEmail = rootView.findViewById(id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_error;
      TextView signupEmailError = rootView.findViewById(id);
      if (signupEmailError == null) {
        break missingId;
      }

      id = R.id.signup_id;
      EditText signupId = rootView.findViewById(id);
      if (signupId == null) {
        break missingId;
      }

      id = R.id.signup_id_error;
      TextView signupIdError = rootView.findViewById(id);
      if (signupIdError == null) {
        break missingId;
      }

      id = R.id.signup_nickname;
      EditText signupNickname = rootView.findViewById(id);
      if (signupNickname == null) {
        break missingId;
      }

      id = R.id.signup_nickname_error;
      TextView signupNicknameError = rootView.findViewById(id);
      if (signupNicknameError == null) {
        break missingId;
      }

      id = R.id.signup_phone;
      EditText signupPhone = rootView.findViewById(id);
      if (signupPhone == null) {
        break missingId;
      }

      id = R.id.signup_phone_error;
      TextView signupPhoneError = rootView.findViewById(id);
      if (signupPhoneError == null) {
        break missingId;
      }

      id = R.id.signup_proposer;
      EditText signupProposer = rootView.findViewById(id);
      if (signupProposer == null) {
        break missingId;
      }

      id = R.id.signup_pwd;
      EditText signupPwd = rootView.findViewById(id);
      if (signupPwd == null) {
        break missingId;
      }

      id = R.id.signup_pwd_confirm;
      EditText signupPwdConfirm = rootView.findViewById(id);
      if (signupPwdConfirm == null) {
        break missingId;
      }

      id = R.id.signup_pwd_confirm_error;
      TextView signupPwdConfirmError = rootView.findViewById(id);
      if (signupPwdConfirmError == null) {
        break missingId;
      }

      id = R.id.signup_pwd_error;
      TextView signupPwdError = rootView.findViewById(id);
      if (signupPwdError == null) {
        break missingId;
      }

      // textView21 is also required; removing it from the layout makes every bind of this layout
      // throw.
      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      // Because EditText and TextView arguments repeat, reordering this call would bind the wrong
      // view to a field without any error; the cast also requires rootView to be a ScrollView.
      return new SignupProfileBinding((ScrollView) rootView, btDeleteEmail, btDeleteId,
          btDeleteNickname, btDeletePhone, btDeleteProposer, btDeletePwd, btDeletePwdConfirm,
          loginWarning, passwordShowPwdCheckBox1, passwordShowPwdCheckBox2, phoneSection,
          profileBtnNext, proposerHolder, signupEmail, signupEmailError, signupId, signupIdError,
          signupNickname, signupNicknameError, signupPhone, signupPhoneError, signupProposer,
          signupPwd, signupPwdConfirm, signupPwdConfirmError, signupPwdError, textView21);
    }
    // If only signup_pwd_confirm were missing, id would hold its value and the message would end
    // in id/signup_pwd_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
