/*
 * Exposes the views of the activity_find_account_id_list layout: an explanation text, a list view
 * of users, and buttons for password search and login. Both inflate overloads end in bind, which
 * must find all four children by id before it returns an instance. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Instances hold only
 * final view references and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

@SuppressWarnings("all")
public final class FindAccountIdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final Button findPwdButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ListView userListView;

  private FindAccountIdListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explainTextView, @NonNull Button findPwdButton,
      @NonNull Button loginButton, @NonNull ListView userListView) {
    this.rootView = rootView;
    this.explainTextView = explainTextView;
    this.findPwdButton = findPwdButton;
    this.loginButton = loginButton;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAccountIdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAccountIdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Attaching
    // happens by hand afterwards, and only then does a null parent fail.
    View root = inflater.inflate(R.layout.activity_find_account_id_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAccountIdListBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // findViewById searches the whole subtree under rootView, so a view with a matching id
    // anywhere below the root satisfies each check.
    missingId: {
      id = R.id.explainTextView;
      TextView explainTextView = rootView.findViewById(id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.find_account_user_List_find_pwd_btn;
      Button findPwdButton = rootView.findViewById(id);
      if (findPwdButton == null) {
        break missingId;
      }

      id = R.id.find_account_user_List_login_btn;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.find_account_user_List_view;
      ListView userListView = rootView.findViewById(id);
      if (userListView == null) {
        break missingId;
      }

      return new FindAccountIdListBinding((LinearLayout) rootView, explainTextView, findPwdButton,
          loginButton, userListView);
    }
    // Reached only by a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
