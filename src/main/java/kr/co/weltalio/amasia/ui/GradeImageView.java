/*
 * Shows a circle-cropped image fetched by Glide, with a background drawable chosen from a Grade.
 * The constructor inflates the layout through GradeImageViewBinding and takes both image views
 * from it. Both load methods store the grade and send the bitmap into one shared target. That
 * target sets the picture and reads the grade only once the load finishes. loadProfileImage also
 * shows a gender placeholder first and may replace the grade for the signed-in user.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.GradeImageViewBinding;

import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

public class GradeImageView extends RelativeLayout {
    @BindView(R.id.background_imageview)
    ImageView backgroundImageView;
    @BindView(R.id.main_imageview)
    ImageView mainImageView;
    private GradeImageViewBinding binding;

    private Grade grade;

    public GradeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_grade_imageview, this, false);
        binding = GradeImageViewBinding.inflate(inflater, this, false);
        addView(binding.getRoot());
        // The image fields are filled from the binding object here rather than by the annotations
        // above.
        backgroundImageView = binding.backgroundImage;
        mainImageView = binding.mainImage;
    }

    /**
     * One target serves every load, so Glide replaces a pending request when a new load starts on
     * this view.
     */
    private CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            mainImageView.setImageBitmap(resource);
            // Reads the grade at delivery time, so a null grade clears the background and the
            // latest load method call decides the drawable.
            Drawable background = grade == null ? null : grade.getGradeImage(getContext());
            backgroundImageView.setImageDrawable(background);
        }
    };

    public void loadImage(String imageUrl, Grade grade) {
        this.grade = grade;
        Glide.with(getContext()).asBitmap().load(imageUrl).circleCrop().into(imageTarget);
    }

    public void loadProfileImage(String imageUrl, Grade grade, Gender gender) {
        if (gender != null) {
            // The gender placeholder stays visible until the bitmap arrives.
            mainImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), gender == Gender.FEMALE ? R.drawable.thum_profile_female : R.drawable.thum_profile_male));
        }
        this.grade = grade;
        if (this.grade != null) {
            // Needs a signed-in user whenever a grade is given. Except for publishers, the grade
            // becomes GRADE_FEMALE when the viewer's gender differs from the profile's and the
            // viewer is not female. For example, a male viewer of a female profile, or of one with
            // a null gender, gets GRADE_FEMALE, while a female viewer keeps the given grade.
            if (AppSession.getInstance().currentUser.getGender() != gender && AppSession.getInstance().currentUser.getGender() != Gender.FEMALE) {
                if(grade != Grade.GRADE_PUBLISHER) {
                    this.grade = Grade.GRADE_FEMALE;
                }
            }
        }
        Glide.with(getContext()).asBitmap().load(imageUrl).circleCrop().into(imageTarget);
    }

    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }
}
