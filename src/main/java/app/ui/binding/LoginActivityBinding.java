/*
 * Binds the login screen, rooted in a LinearLayout, to typed fields for its ID and password
 * inputs, their clear buttons, the login and sign-up buttons, the find-password text, the warning
 * area and the show-password checkbox. The inflate overloads build the tree from activity_login
 * and pass it to bind. bind checks twelve IDs one after another and throws a NullPointerException
 * naming the first one missing. All fields are final and set once in the private constructor, so
 * an instance keeps referring to the views of the tree it was bound to.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteIdButton;

  @NonNull
  public final ImageButton deletePwdButton;

  @NonNull
  public final Button loginSignupButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView findPasswordText;

  @NonNull
  public final EditText loginIdEdit;

  @NonNull
  public final EditText loginPasswordEdit;

  @NonNull
  public final LinearLayout loginWarningLayout;

  @NonNull
  public final CheckBox showPasswordCheckBox;

  /**
   * Parameter names follow the layout IDs while several fields use other names. For example,
   * btDeleteId is stored as deleteIdButton, loginFindPwdTextView as findPasswordText and
   * passwordShowPwdCheckbox as showPasswordCheckBox.
   */
  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btDeleteId,
      @NonNull ImageButton btDeletePwd, @NonNull LinearLayout loginInfo,
      @NonNull Button loginSignupButton, @NonNull RelativeLayout loginSignupButtonLayout,
      @NonNull Button loginButton, @NonNull TextView loginFindPwdTextView,
      @NonNull EditText loginIdEdit, @NonNull EditText loginPasswordEdit,
      @NonNull TextView loginWarning, @NonNull LinearLayout loginWarningLayout,
      @NonNull CheckBox passwordShowPwdCheckbox) {
    this.rootView = rootView;
    this.deleteIdButton = btDeleteId;
    this.deletePwdButton = btDeletePwd;
    this.loginSignupButton = loginSignupButton;
    this.loginButton = loginButton;
    this.findPasswordText = loginFindPwdTextView;
    this.loginIdEdit = loginIdEdit;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginWarningLayout = loginWarningLayout;
    this.showPasswordCheckBox = passwordShowPwdCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params generated from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards only when asked. A true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.bt_delete_id;
      ImageButton btDeleteId = rootView.findViewById(id);
      if (btDeleteId == null) {
        break missingId;
      }

      id = R.id.bt_delete_pwd;
      ImageButton btDeletePwd = rootView.findViewById(id);
      if (btDeletePwd == null) {
        break missingId;
      }

      id = R.id.id_login_info;
      LinearLayout loginInfo = rootView.findViewById(id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.id_login_signup_button;
      Button loginSignupButton = rootView.findViewById(id);
      if (loginSignupButton == null) {
        break missingId;
      }

      id = R.id.id_login_signup_button_layout;
      RelativeLayout loginSignupButtonLayout = rootView.findViewById(id);
      if (loginSignupButtonLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_find_pwd;
      TextView loginFindPwdTextView = rootView.findViewById(id);
      if (loginFindPwdTextView == null) {
        break missingId;
      }

      // findViewById casts its match to the declared type, so a view with this ID that is not an
      // EditText throws ClassCastException instead of a missing-ID report.
      id = R.id.login_id;
      EditText loginIdEdit = rootView.findViewById(id);
      if (loginIdEdit == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPasswordEdit = rootView.findViewById(id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_warning;
      TextView loginWarning = rootView.findViewById(id);
      if (loginWarning == null) {
        break missingId;
      }

      id = R.id.login_warning_layout;
      LinearLayout loginWarningLayout = rootView.findViewById(id);
      if (loginWarningLayout == null) {
        break missingId;
      }

      id = R.id.password_show_pwd_checkBox;
      CheckBox passwordShowPwdCheckbox = rootView.findViewById(id);
      if (passwordShowPwdCheckbox == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast throws ClassCastException if
      // the view passed to bind is not a LinearLayout.
      return new LoginActivityBinding((LinearLayout) rootView, btDeleteId, btDeletePwd, loginInfo,
          loginSignupButton, loginSignupButtonLayout, loginButton, loginFindPwdTextView, loginIdEdit,
          loginPasswordEdit, loginWarning, loginWarningLayout, passwordShowPwdCheckbox);
    }
    // id keeps the last ID assigned before the break. For example, with login_password absent the
    // message names login_password and the last three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
