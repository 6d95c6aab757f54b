/*
 * Abstract vertical LinearLayout that inflates the male profile body into itself and exposes its
 * stat views. The presenter writes the grade, rank, star and pin views directly through public
 * fields. It sets the name line and distance through setProfileInfo and setDistance, and it must
 * subclass this view to supply onClickStartChat. The chat button's listener is set in the
 * constructor, so a subclass that does not want the action hides the button.
 */
package kr.co.weltalio.amasia.common.profile.sub.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.util.Country;

/**
 * Body of a male member's profile: name line, distance, grade, rank, stars and pins, a chat button
 * and the preference area. The presenter fills the values and supplies the chat action.
 */
public abstract class ProfileFemaleToMale extends LinearLayout {

    /**
     * Public so the presenter can set text, color and icon itself; this class never writes them.
     */
    public ImageView gradeImageView;
    public TextView gradeTextView;
    public TextView rankTextView;
    public TextView starTextView;
    public TextView pinTextView;

    /**
     * Both drawables are loaded once per body from the activity's resources.
     */
    public Drawable heartOn;
    public Drawable heartOff;

    private TextView nameTextView;
    private TextView ageTextView;
    private TextView locationTextView;
    private ImageView locationImageView;
    private TextView distanceTextView;

    public ProfileFemaleToMale(ProfileActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.view_profile_female_to_male, this, true);

        gradeImageView = findViewById(R.id.grade_imageview);
        gradeTextView = findViewById(R.id.grade_textview);
        rankTextView = findViewById(R.id.rank_textview);
        starTextView = findViewById(R.id.star_textview);
        pinTextView = findViewById(R.id.pin_textview);
        nameTextView = findViewById(R.id.name_textview);
        ageTextView = findViewById(R.id.age_textview);
        locationTextView = findViewById(R.id.location_textview);
        locationImageView = findViewById(R.id.location_imageview);
        distanceTextView = findViewById(R.id.distance_textview);

        heartOn = ContextCompat.getDrawable(activity, R.drawable.icon_top_favorite_on);
        heartOff = ContextCompat.getDrawable(activity, R.drawable.icon_top_favorite);

        // Forwards to the subclass; a subclass with nothing to do still must override, and can
        // hide the button.
        findViewById(R.id.start_chat_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStartChat();
            }
        });
    }

    public void setProfileInfo(String location, String nickname, String age, Country locale) {
        // Delegates to the helper shared by the three bodies. Location comes first, nickname
        // second.
        ProfileViews.setUserInfo(nameTextView, ageTextView, locationTextView, locationImageView, location, nickname, age, locale);
    }

    public void setDistance(String distance) {
        distanceTextView.setText(distance);
    }

    /**
     * Runs on the main thread from the button's click.
     */
    public abstract void onClickStartChat();
}
