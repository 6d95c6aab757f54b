/*
 * Wraps an already inflated view tree: bind resolves eight required child IDs beneath the given
 * root. It returns a binding with seven of them as public fields plus the root, or throws a
 * NullPointerException naming the first ID that did not resolve. No inflate method exists here, so
 * the caller supplies the root, whose type must be LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class FindPwdBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final ImageView findPwdCheckImg;

  @NonNull
  public final TextView findPwdCountryCodeText;

  @NonNull
  public final EditText findPwdIdEdit;

  @NonNull
  public final Button findPwdOkBtn;

  @NonNull
  public final EditText findPwdPhoneEdit;

  @NonNull
  public final ImageButton findPwdXBtn;

  private FindPwdBinding2(@NonNull LinearLayout rootView, @NonNull TextView explainTextView,
      @NonNull ImageView findPwdArrowImg, @NonNull ImageView findPwdCheckImg,
      @NonNull TextView findPwdCountryCodeText, @NonNull EditText findPwdIdEdit,
      @NonNull Button findPwdOkBtn, @NonNull EditText findPwdPhoneEdit,
      @NonNull ImageButton findPwdXBtn) {
    this.rootView = rootView;
    this.explainTextView = explainTextView;
    this.findPwdCheckImg = findPwdCheckImg;
    this.findPwdCountryCodeText = findPwdCountryCodeText;
    this.findPwdIdEdit = findPwdIdEdit;
    this.findPwdOkBtn = findPwdOkBtn;
    this.findPwdPhoneEdit = findPwdPhoneEdit;
    this.findPwdXBtn = findPwdXBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPwdBinding2 bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    // Lookups run top to bottom and stop at the first null. If find_pwd_id_edit and find_pwd_x_btn
    // are both missing, the later lookups never run and the exception names only find_pwd_id_edit.
    missingId: {
      // This ID name is shared with FindIdBinding, so the same R.id value is looked up in both
      // view trees.
      id = R.id.explainTextView;
      TextView explainTextView = rootView.findViewById(id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.find_pwd_arrow_img;
      ImageView findPwdArrowImg = rootView.findViewById(id);
      if (findPwdArrowImg == null) {
        break missingId;
      }

      id = R.id.find_pwd_check_img;
      ImageView findPwdCheckImg = rootView.findViewById(id);
      if (findPwdCheckImg == null) {
        break missingId;
      }

      id = R.id.find_pwd_countryCode_text;
      TextView findPwdCountryCodeText = rootView.findViewById(id);
      if (findPwdCountryCodeText == null) {
        break missingId;
      }

      id = R.id.find_pwd_id_edit;
      EditText findPwdIdEdit = rootView.findViewById(id);
      if (findPwdIdEdit == null) {
        break missingId;
      }

      id = R.id.find_pwd_ok_btn;
      Button findPwdOkBtn = rootView.findViewById(id);
      if (findPwdOkBtn == null) {
        break missingId;
      }

      id = R.id.find_pwd_phone_edit;
      EditText findPwdPhoneEdit = rootView.findViewById(id);
      if (findPwdPhoneEdit == null) {
        break missingId;
      }

      id = R.id.find_pwd_x_btn;
      // The view with this ID must be an ImageButton; a view of another type makes the assignment
      // fail with ClassCastException rather than reaching the null check.
      ImageButton findPwdXBtn = rootView.findViewById(id);
      if (findPwdXBtn == null) {
        break missingId;
      }

      return new FindPwdBinding2((LinearLayout) rootView, explainTextView, findPwdArrowImg,
          findPwdCheckImg, findPwdCountryCodeText, findPwdIdEdit, findPwdOkBtn, findPwdPhoneEdit,
          findPwdXBtn);
    }
    // Only reached through a break, with id still set to the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
