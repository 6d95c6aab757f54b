/*
 * Wraps an already inflated view tree: bind, the only factory here, resolves six required child
 * IDs under the given root and throws, naming the first that is missing. Otherwise it returns a
 * binding whose five public fields and getRoot give typed access to those views. Callers must
 * inflate the layout themselves before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class FindIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final ImageView findIdCheckImg;

  @NonNull
  public final TextView findIdCountryCodeText;

  @NonNull
  public final Button findIdOkBtn;

  @NonNull
  public final EditText findIdPhoneEdit;

  private FindIdBinding(@NonNull LinearLayout rootView, @NonNull TextView explainTextView,
      @NonNull ImageView findIdArrowImg, @NonNull ImageView findIdCheckImg,
      @NonNull TextView findIdCountryCodeText, @NonNull Button findIdOkBtn,
      @NonNull EditText findIdPhoneEdit) {
    this.rootView = rootView;
    this.explainTextView = explainTextView;
    this.findIdCheckImg = findIdCheckImg;
    this.findIdCountryCodeText = findIdCountryCodeText;
    this.findIdOkBtn = findIdOkBtn;
    this.findIdPhoneEdit = findIdPhoneEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindIdBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    // id always holds the ID of the lookup in progress, so when the block is left by break it
    // names the view that was null. A missing find_id_check_img, for example, leaves id equal to
    // R.id.find_id_check_img.
    missingId: {
      id = R.id.explainTextView;
      TextView explainTextView = rootView.findViewById(id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.find_id_arrow_img;
      ImageView findIdArrowImg = rootView.findViewById(id);
      if (findIdArrowImg == null) {
        break missingId;
      }

      id = R.id.find_id_check_img;
      ImageView findIdCheckImg = rootView.findViewById(id);
      if (findIdCheckImg == null) {
        break missingId;
      }

      id = R.id.find_id_countryCode_text;
      TextView findIdCountryCodeText = rootView.findViewById(id);
      if (findIdCountryCodeText == null) {
        break missingId;
      }

      id = R.id.find_id_ok_btn;
      Button findIdOkBtn = rootView.findViewById(id);
      if (findIdOkBtn == null) {
        break missingId;
      }

      id = R.id.find_id_phone_edit;
      EditText findIdPhoneEdit = rootView.findViewById(id);
      if (findIdPhoneEdit == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException after all six lookups have succeeded.
      return new FindIdBinding((LinearLayout) rootView, explainTextView, findIdArrowImg,
          findIdCheckImg, findIdCountryCodeText, findIdOkBtn, findIdPhoneEdit);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID has no entry in the
    // given resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
