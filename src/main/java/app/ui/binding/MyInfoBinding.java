/*
 * Gives typed access to the profile screen layout, which has a RelativeLayout root. It exposes
 * text views for age, id, name, location and profile message, several image views, two containers,
 * a location edit button and an included footer wrapped in FooterPolicyBinding. Inflate finishes
 * in bind, and bind also accepts a view inflated elsewhere. Bind looks up each required child by
 * id in sequence and throws at the first one missing. The private constructor then picks which of
 * the found views become public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

/**
 * View binding 객체 (fragment_myinfo)
 */
public final class MyInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView ageTextView;

    @NonNull
    public final ImageView backgroundImageView;

    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Assigned from the constructor's editBtn2 parameter, not from a parameter with a matching
     * name.
     */
    @NonNull
    public final ImageButton editLocationBtn;

    /**
     * Wraps the included view found under the ftc id, which is handed to FooterPolicyBinding.bind
     * as its root.
     */
    @NonNull
    public final FooterPolicyBinding ftc;

    @NonNull
    public final ImageView genderImageView;

    @NonNull
    public final TextView idTextView;

    @NonNull
    public final ImageView locationImageView;

    @NonNull
    public final TextView locationTextView;

    @NonNull
    public final FrameLayout myinfoPaymentContainer;

    @NonNull
    public final TextView nameTextView;

    /**
     * Typed to the custom GradeImageView, so the view under profile_imageview must be that class.
     */
    @NonNull
    public final GradeImageView profileImageView;

    @NonNull
    public final TextView profileMessageTextView;

    @NonNull
    public final RelativeLayout settingContainer;

    /**
     * Parameters are positional. bind passes edit_background_btn, edit_location_btn and
     * edit_msg_btn into editBtn, editBtn2 and editBtn3. Several arguments share ImageButton,
     * TextView or ImageView types, so a reordering would still compile.
     */
    private MyInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView ageTextView,
                          @NonNull ImageView backgroundImageView, @NonNull FrameLayout bottomContainer,
                          @NonNull ImageButton editBtn, @NonNull ImageButton editBtn2,
                          @NonNull ImageButton editBtn3, @NonNull FooterPolicyBinding ftc,
                          @NonNull ImageView genderImageView, @NonNull TextView idTextView,
                          @NonNull ImageView locationImageView, @NonNull TextView locationTextView,
                          @NonNull FrameLayout myinfoPaymentContainer, @NonNull TextView nameTextView,
                          @NonNull GradeImageView profileImageView, @NonNull ImageButton profileImgEditBtn,
                          @NonNull TextView profileMessageTextView, @NonNull RelativeLayout settingContainer,
                          @NonNull ImageButton styleBtn) {
        this.rootLayout = rootView;
        this.ageTextView = ageTextView;
        this.backgroundImageView = backgroundImageView;
        this.bottomContainer = bottomContainer;
        // editBtn2 is the second of the three edit-button arguments. Tracing the call in bind,
        // that is the view found under edit_location_btn.
        this.editLocationBtn = editBtn2;
        this.ftc = ftc;
        this.genderImageView = genderImageView;
        this.idTextView = idTextView;
        this.locationImageView = locationImageView;
        this.locationTextView = locationTextView;
        this.myinfoPaymentContainer = myinfoPaymentContainer;
        this.nameTextView = nameTextView;
        this.profileImageView = profileImageView;
        this.profileMessageTextView = profileMessageTextView;
        this.settingContainer = settingContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the inflater derive layout params from parent without attaching.
        // The view is added below only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_myinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyInfoBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks out of this labeled block to the throw after it. id always
        // holds the last id tried. Example: if edit_msg_btn is absent, the message names it, and
        // ftc and every later id go unchecked.
        missingId: {
        id = R.id.age_textview;
        TextView ageTextView = rootView.findViewById(id);
        if (ageTextView == null) {
            break missingId;
        }

        id = R.id.background_imageview;
        ImageView backgroundImageView = rootView.findViewById(id);
        if (backgroundImageView == null) {
            break missingId;
        }

        id = R.id.bottom_container;
        FrameLayout bottomContainer = rootView.findViewById(id);
        if (bottomContainer == null) {
            break missingId;
        }

        // This button and the later edit_msg_btn, profile_img_edit_btn and style_btn are required
        // like the rest. A layout without any of them makes bind throw.
        id = R.id.edit_background_btn;
        ImageButton edit_background_btn = rootView.findViewById(id);
        if (edit_background_btn == null) {
            break missingId;
        }

        id = R.id.edit_location_btn;
        ImageButton edit_location_btn = rootView.findViewById(id);
        if (edit_location_btn == null) {
            break missingId;
        }

        id = R.id.edit_msg_btn;
        ImageButton edit_msg_btn = rootView.findViewById(id);
        if (edit_msg_btn == null) {
            break missingId;
        }

        id = R.id.ftc;
        View ftc = rootView.findViewById(id);
        if (ftc == null) {
            break missingId;
        }
        FooterPolicyBinding ftc_ = FooterPolicyBinding.bind(ftc);

        id = R.id.gender_imageview;
        ImageView genderImageView = rootView.findViewById(id);
        if (genderImageView == null) {
            break missingId;
        }

        id = R.id.id_textview;
        TextView idTextView = rootView.findViewById(id);
        if (idTextView == null) {
            break missingId;
        }

        id = R.id.location_imageview;
        ImageView locationImageView = rootView.findViewById(id);
        if (locationImageView == null) {
            break missingId;
        }

        id = R.id.location_textview;
        TextView locationTextView = rootView.findViewById(id);
        if (locationTextView == null) {
            break missingId;
        }

        id = R.id.myinfo_payment_container;
        FrameLayout myinfoPaymentContainer = rootView.findViewById(id);
        if (myinfoPaymentContainer == null) {
            break missingId;
        }

        id = R.id.name_textview;
        TextView nameTextView = rootView.findViewById(id);
        if (nameTextView == null) {
            break missingId;
        }

        id = R.id.profile_imageview;
        // findViewById infers the target type from the assignment, so a view of another class
        // under this id throws ClassCastException here rather than returning null.
        GradeImageView profileImageView = rootView.findViewById(id);
        if (profileImageView == null) {
            break missingId;
        }

        id = R.id.profile_img_edit_btn;
        ImageButton profile_img_edit_btn = rootView.findViewById(id);
        if (profile_img_edit_btn == null) {
            break missingId;
        }

        id = R.id.profile_message_textview;
        TextView profileMessageTextView = rootView.findViewById(id);
        if (profileMessageTextView == null) {
            break missingId;
        }

        id = R.id.setting_container;
        RelativeLayout settingContainer = rootView.findViewById(id);
        if (settingContainer == null) {
            break missingId;
        }

        id = R.id.style_btn;
        ImageButton style_btn = rootView.findViewById(id);
        if (style_btn == null) {
            break missingId;
        }

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new MyInfoBinding((RelativeLayout) rootView, ageTextView, backgroundImageView, bottomContainer, edit_background_btn,
                edit_location_btn, edit_msg_btn, ftc_, genderImageView, idTextView, locationImageView, locationTextView,
                myinfoPaymentContainer, nameTextView, profileImageView, profile_img_edit_btn, profileMessageTextView,
                settingContainer, style_btn);
        }
        // Only reached by a break. The full resource name of id tells which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
