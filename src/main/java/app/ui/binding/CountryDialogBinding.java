/*
 * Binds the dialog_country layout to typed view references: either inflate overload produces the
 * root, and bind checks that all five required child IDs resolve under it. The resulting object
 * exposes four of them as public fields alongside getRoot. A lookup failure surfaces as a
 * NullPointerException rather than a null field, so every public field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class CountryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ListView countryDialogListView;

  @NonNull
  public final EditText countryDialogSearchEdit;

  @NonNull
  public final Button countryDialogXBtn;

  private CountryDialogBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull ListView countryDialogListView, @NonNull EditText countryDialogSearchEdit,
      @NonNull ImageView imageView, @NonNull Button countryDialogXBtn) {
    this.rootView = rootView;
    this.line = line;
    this.countryDialogListView = countryDialogListView;
    this.countryDialogSearchEdit = countryDialogSearchEdit;
    this.countryDialogXBtn = countryDialogXBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    // Lookups run in a fixed order and id is overwritten before each, so the exception names the
    // first missing one. For example, if both country_dialog_list_view and country_dialog_x_btn
    // are absent, the message ends with the list view's resource name.
    missingId: {
      id = R.id.country_dialog_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.country_dialog_list_view;
      ListView countryDialogListView = rootView.findViewById(id);
      if (countryDialogListView == null) {
        break missingId;
      }

      id = R.id.country_dialog_search_edit;
      EditText countryDialogSearchEdit = rootView.findViewById(id);
      if (countryDialogSearchEdit == null) {
        break missingId;
      }

      id = R.id.country_dialog_search_img;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.country_dialog_x_btn;
      Button countryDialogXBtn = rootView.findViewById(id);
      if (countryDialogXBtn == null) {
        break missingId;
      }

      return new CountryDialogBinding((RelativeLayout) rootView, line, countryDialogListView,
          countryDialogSearchEdit, imageView, countryDialogXBtn);
    }
    // getResourceName gives the package:type/entry form, for example ending in
    // id/country_dialog_search_edit, so the message identifies the layout child by name rather
    // than by its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
