/*
 * Binds the views of the SMS signup layout, whose root is a ConstraintLayout, into final typed
 * fields. inflate creates R.layout.activity_signup_sms and calls bind. bind looks up each required
 * id in a fixed order, and the first absent one ends the search with a NullPointerException naming
 * it. When all are found, the private constructor stores the root and the fields, so every
 * instance refers to a complete layout.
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

/**
 * Holds references only; it sets no text, images or listeners on the views it exposes.
 */
public final class SignupSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profileSmsEventImage;

  @NonNull
  public final TextView profileSmsEventTitle;

  @NonNull
  public final TextView profileSmsInfo5;

  @NonNull
  public final TextView profileSmsInfo7;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final ImageView smsCountryCheckImage;

  @NonNull
  public final TextView smsCountryNumber;

  @NonNull
  public final TextView smsCountryText;

  @NonNull
  public final EditText smsPhoneEditText;

  /**
   * Arguments are matched by position, so bind must pass them in this exact order; several share
   * the ImageView and TextView types, and a swap would go unnoticed.
   */
  private SignupSmsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView10,
      @NonNull ImageView imageView9, @NonNull ImageView profileSmsEventImage,
      @NonNull TextView profileSmsEventTitle, @NonNull TextView profileSmsInfo5,
      @NonNull TextView profileSmsInfo7, @NonNull Button sendCodeBtn,
      @NonNull ImageView smsCountryCheckImage, @NonNull TextView smsCountryNumber,
      @NonNull TextView smsCountryText, @NonNull EditText smsPhoneEditText,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.profileSmsEventImage = profileSmsEventImage;
    this.profileSmsEventTitle = profileSmsEventTitle;
    this.profileSmsInfo5 = profileSmsInfo5;
    this.profileSmsInfo7 = profileSmsInfo7;
    this.sendCodeBtn = sendCodeBtn;
    this.smsCountryCheckImage = smsCountryCheckImage;
    this.smsCountryNumber = smsCountryNumber;
    this.smsCountryText = smsCountryText;
    this.smsPhoneEditText = smsPhoneEditText;
  }

  /**
   * Returns the ConstraintLayout that bind received, on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.activity_signup_sms, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return, so the code after it runs only when a
    // lookup failed and id holds that id.
    missingId: {
      // imageView10 and imageView9 are required like every other id; removing either from the
      // layout makes bind throw.
      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      // Field names camel-case the ids, so R.id.profile_SMS_event_image is held in
      // profileSmsEventImage; search the layout by the id, not the field name.
      id = R.id.profile_SMS_event_image;
      ImageView profileSmsEventImage = rootView.findViewById(id);
      if (profileSmsEventImage == null) {
        break missingId;
      }

      id = R.id.profile_SMS_event_title;
      TextView profileSmsEventTitle = rootView.findViewById(id);
      if (profileSmsEventTitle == null) {
        break missingId;
      }

      id = R.id.profile_SMS_info5;
      TextView profileSmsInfo5 = rootView.findViewById(id);
      if (profileSmsInfo5 == null) {
        break missingId;
      }

      id = R.id.profile_SMS_info7;
      TextView profileSmsInfo7 = rootView.findViewById(id);
      if (profileSmsInfo7 == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      Button sendCodeBtn = rootView.findViewById(id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.sms_country_check_image;
      ImageView smsCountryCheckImage = rootView.findViewById(id);
      if (smsCountryCheckImage == null) {
        break missingId;
      }

      id = R.id.sms_country_number;
      TextView smsCountryNumber = rootView.findViewById(id);
      if (smsCountryNumber == null) {
        break missingId;
      }

      id = R.id.sms_country_text;
      TextView smsCountryText = rootView.findViewById(id);
      if (smsCountryText == null) {
        break missingId;
      }

      // The assignment casts to EditText, so a view of another class under sms_phone_editText
      // throws ClassCastException here instead of the missing-view exception.
      id = R.id.sms_phone_editText;
      EditText smsPhoneEditText = rootView.findViewById(id);
      if (smsPhoneEditText == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      // The cast requires rootView to be the androidx ConstraintLayout; any other root class
      // throws ClassCastException after every lookup has passed.
      return new SignupSmsBinding((ConstraintLayout) rootView, imageView10, imageView9,
          profileSmsEventImage, profileSmsEventTitle, profileSmsInfo5, profileSmsInfo7, sendCodeBtn,
          smsCountryCheckImage, smsCountryNumber, smsCountryText, smsPhoneEditText, textView20);
    }
    // If sms_country_number were the first missing id, the message would end in
    // id/sms_country_number, the entry part of getResourceName's package:type/entry result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
