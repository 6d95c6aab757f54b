/*
 * Abstract vertical LinearLayout for a woman's own profile. It inflates its layout into itself,
 * exposes the grade, pin, chat-price and alert views as public fields for the presenter to fill,
 * and keeps the name-line views private. The gallery, pin and first-message buttons go through one
 * listener to three abstract methods that the presenter's subclass supplies. Unlike the other two
 * bodies it has no distance view, so setUserInfo is its only setter.
 */
package kr.co.weltalio.amasia.common.profile.sub.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.util.Country;

/**
 * Body of a woman's own profile: name line, grade, pin balance, her message price, and the album
 * and first-message rows with their "not set yet" markers. The presenter supplies the actions.
 */
public abstract class ProfileMyFemale extends LinearLayout {

    public ImageView gradeImageView;
    public TextView gradeTextView;
    public TextView pinValueView;
    public TextView chatPinTextView;
    /**
     * Typed as plain View, so callers can change things like visibility but not image content
     * without a cast.
     */
    public View firstAlertImageView;
    public View albumAlertImageView;

    private TextView nameTextView;
    private TextView ageTextView;
    private TextView locationTextView;
    private ImageView locationImageView;

    public ProfileMyFemale(ProfileActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the findViewById calls below search the inflated children of
        // this layout.
        LayoutInflater.from(activity).inflate(R.layout.view_profile_my_female, this, true);

        gradeImageView = findViewById(R.id.grade_imageview);
        gradeTextView = findViewById(R.id.grade_textview);
        pinValueView = findViewById(R.id.pin_value_textview);
        chatPinTextView = findViewById(R.id.chat_pin_textview);
        firstAlertImageView = findViewById(R.id.first_alert_imageview);
        albumAlertImageView = findViewById(R.id.album_alert_imageview);
        nameTextView = findViewById(R.id.name_textview);
        ageTextView = findViewById(R.id.age_textview);
        locationTextView = findViewById(R.id.location_textview);
        locationImageView = findViewById(R.id.location_imageview);

        // Picks the action by the clicked view's id; a view with any other id is ignored.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.gallery_btn) {
                    onClickGallery();
                } else if (v.getId() == R.id.pin_btn) {
                    onClickPin();
                } else if (v.getId() == R.id.first_msg_btn) {
                    onClickFirstMsg();
                }
            }
        };
        // All three buttons must exist in the layout, or the constructor throws on a null view.
        findViewById(R.id.gallery_btn).setOnClickListener(listener);
        findViewById(R.id.pin_btn).setOnClickListener(listener);
        findViewById(R.id.first_msg_btn).setOnClickListener(listener);
    }

    /**
     * Fills the name line through the shared helper. There is no distance to set on one's own
     * profile.
     */
    public void setUserInfo(String location, String nickname, String age, Country locale) {
        ProfileViews.setUserInfo(nameTextView, ageTextView, locationTextView, locationImageView, location, nickname, age, locale);
    }

    public abstract void onClickGallery();

    public abstract void onClickPin();

    public abstract void onClickFirstMsg();
}
