/*
 * Abstract vertical LinearLayout for a woman's profile as seen by a man. It inflates its layout
 * into itself and keeps the name-line and distance views private. It sends the gallery, chat and
 * send-star buttons through one listener to three abstract methods. A presenter subclasses it to
 * supply those actions, then fills the body through setUserInfo and setDistance. Unlike the male
 * body, it exposes no stat fields.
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
 * Body of a female member's profile as a man sees it: name line, distance, album (gallery) with
 * its new marker, chat and send-star buttons, and the preference area. The presenter supplies the
 * three actions.
 */
public abstract class ProfileMaleToFemale extends LinearLayout {

    public Drawable heartOn;
    public Drawable heartOff;

    private TextView nameTextView;
    private TextView ageTextView;
    private TextView locationTextView;
    private ImageView locationImageView;
    private TextView distanceTextView;

    public ProfileMaleToFemale(ProfileActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become this layout's children and can be
        // found by id below.
        LayoutInflater.from(activity).inflate(R.layout.view_profile_male_to_female, this, true);

        nameTextView = findViewById(R.id.name_textview);
        ageTextView = findViewById(R.id.age_textview);
        locationTextView = findViewById(R.id.location_textview);
        locationImageView = findViewById(R.id.location_imageview);
        distanceTextView = findViewById(R.id.distance_textview);

        heartOn = ContextCompat.getDrawable(activity, R.drawable.icon_top_favorite_on);
        heartOff = ContextCompat.getDrawable(activity, R.drawable.icon_top_favorite);

        // One listener serves all three buttons and picks the action by the clicked view's id. Any
        // other id does nothing.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.gallery_btn) {
                    onClickGallery();
                } else if (v.getId() == R.id.start_chat_btn) {
                    onClickStartChat();
                } else if (v.getId() == R.id.send_star_btn) {
                    onClickSendStar();
                }
            }
        };
        // Each of these buttons must exist in the layout, or findViewById returns null and
        // construction throws.
        findViewById(R.id.gallery_btn).setOnClickListener(listener);
        findViewById(R.id.start_chat_btn).setOnClickListener(listener);
        findViewById(R.id.send_star_btn).setOnClickListener(listener);
    }

    /**
     * Same job as setProfileInfo on the male body, under another name.
     */
    public void setUserInfo(String location, String nickname, String age, Country locale) {
        ProfileViews.setUserInfo(nameTextView, ageTextView, locationTextView, locationImageView, location, nickname, age, locale);
    }

    public void setDistance(String distance) {
        distanceTextView.setText(distance);
    }

    /**
     * Each abstract action runs on the main thread from a button click.
     */
    public abstract void onClickGallery();

    public abstract void onClickStartChat();

    public abstract void onClickSendStar();
}
