/*
 * Static helper that all three profile bodies call to fill their name, age and location views. The
 * country decides whether the location line shows text with a location icon or the country's name
 * with its flag.
 */
package kr.co.weltalio.amasia.common.profile.sub.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.Country;

/**
 * The name line the three profile bodies share, filled the way MyInfoFragment fills its header:
 * where the member's country has no detailed location, the country's name and flag stand in for
 * the location.
 */
final class ProfileViews {

    private ProfileViews() {
    }

    /**
     * Name and age are always set as given; only the location pair depends on the country.
     */
    static void setUserInfo(TextView nameTextView, TextView ageTextView, TextView locationTextView,
                            ImageView locationImageView, String location, String nickname, String age, Country locale) {
        nameTextView.setText(nickname);
        ageTextView.setText(age);
        // Example: with a null locale, or one that supports detailed location, the line shows the
        // location string with the icon_main_location drawable. Otherwise it shows the country's
        // display name with its flag loaded through Glide.
        if (locale != null && !locale.isDetailLocationSupported()) {
            locationTextView.setText(locale.getDisplayName());
            // circleCrop shows the flag as a circle, matching the round avatars.
            Glide.with(locationImageView.getContext()).load(locale.getFlagImageUrl()).circleCrop().into(locationImageView);
        } else {
            locationTextView.setText(location);
            locationImageView.setImageDrawable(ContextCompat.getDrawable(locationImageView.getContext(), R.drawable.icon_main_location));
        }
    }
}
