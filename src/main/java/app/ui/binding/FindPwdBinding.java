/*
 * Wraps the activity_find_pwd layout in a typed holder whose only bound child is the send-email
 * button. inflate reads the layout unattached, adds it to the parent on request, and calls bind.
 * bind fails with the resource name when the button's id is not found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

@SuppressWarnings("all")
public final class FindPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button findPwdSendEmailButton;

  private FindPwdBinding(@NonNull LinearLayout rootView,
      @NonNull Button findPwdSendEmailButton) {
    this.rootView = rootView;
    this.findPwdSendEmailButton = findPwdSendEmailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindPwdBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id the error can name is find_pwd_send_email.
    missingId: {
      id = R.id.find_pwd_send_email;
      Button findPwdSendEmailButton = rootView.findViewById(id);
      if (findPwdSendEmailButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FindPwdBinding((LinearLayout) rootView, findPwdSendEmailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
