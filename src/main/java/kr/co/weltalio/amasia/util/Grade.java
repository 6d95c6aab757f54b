/*
 * Maps user grades to a badge drawable, color, label, VIP icon and a rate chosen by the current
 * user's locale. Five numbered grades form a ladder walked by fromLevel and next, and two further
 * grades sit outside it.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

public enum Grade {
    GRADE1,
    GRADE2,
    GRADE3,
    GRADE4,
    GRADE5,
    GRADE_FEMALE,
    GRADE_PUBLISHER;

    /**
     * Any level outside 1 to 5, such as 0 or 7, falls back to GRADE1, so GRADE_FEMALE and
     * GRADE_PUBLISHER never come from here.
     */
    public static Grade fromLevel(int level) {
        switch (level) {
            case 1:
                return GRADE1;
            case 2:
                return GRADE2;
            case 3:
                return GRADE3;
            case 4:
                return GRADE4;
            case 5:
                return GRADE5;
            default:
                return GRADE1;
        }
    }

    public Drawable getGradeImage(Context context) {
        int resourceId = -1;
        switch (this) {
            case GRADE1: resourceId = R.drawable.img_main_thum_grade_1; break;
            case GRADE2: resourceId = R.drawable.img_main_thum_grade_2; break;
            case GRADE3: resourceId = R.drawable.img_main_thum_grade_3; break;
            case GRADE4: resourceId = R.drawable.img_main_thum_grade_4; break;
            case GRADE5: resourceId = R.drawable.img_main_thum_grade_5; break;
            case GRADE_PUBLISHER: resourceId = R.drawable.grade_publisher; break;
            case GRADE_FEMALE: resourceId = R.drawable.img_main_thum_grade_female; break;
        }
        if(resourceId > 0){
            return ContextCompat.getDrawable(context, resourceId);
        }
        return null;
    }

    public int getColor() {
        String gradeHexColor;
        switch(this) {
            case GRADE1: gradeHexColor = "#61cc75"; break;
            case GRADE2: gradeHexColor = "#ef9564"; break;
            case GRADE3: gradeHexColor = "#88cdf5"; break;
            case GRADE4: gradeHexColor = "#dfcf1f"; break;
            case GRADE5: gradeHexColor = "#7740e3"; break;
            case GRADE_PUBLISHER: gradeHexColor = "#eea8bd"; break;
            // GRADE_FEMALE lands here; the eight-digit form puts alpha first, so zero alpha gives
            // a fully transparent color.
            default: gradeHexColor = "#00000000"; break;
        }

        return Color.parseColor(gradeHexColor);
    }

    public double getRate() {
        // Reads the signed-in user's locale on each call, so the result follows the session.
        boolean isDomestic = AppSession.getInstance().currentUser.getLocale().isDomestic();
        // This starting value is always replaced by one of the cases below.
        double rate = 0.10;
        if (!isDomestic) {
            // Outside the domestic market the rate falls from 0.35 at GRADE1 to 0.30 at GRADE5,
            // and the other two grades get 0.15.
            switch (this) {
                case GRADE1: rate = 0.35; break;
                case GRADE2: rate = 0.34; break;
                case GRADE3: rate = 0.33; break;
                case GRADE4: rate = 0.32; break;
                case GRADE5: rate = 0.30; break;
                default: rate = 0.15; break;
            }
        } else {
            // Domestic grades 3 to 5 get 0.14, 0.12 and 0.10; GRADE1, GRADE2 and the other two
            // grades take 0.15, so GRADE4 yields 0.12 here against 0.32 overseas.
            switch (this) {
                case GRADE3: rate = 0.14; break;
                case GRADE4: rate = 0.12; break;
                case GRADE5: rate = 0.10; break;
                default: rate = 0.15; break;
            }
        }
        return rate;
    }

    public String getLabel(Context context) {
        int resId = -1;
        switch (this) {
            case GRADE1: resId = R.string.grade1; break;
            case GRADE2: resId = R.string.grade2; break;
            case GRADE3: resId = R.string.grade3; break;
            case GRADE4: resId = R.string.grade4; break;
            case GRADE5: resId = R.string.grade5; break;
            case GRADE_PUBLISHER: resId = R.string.publish; break;
            // GRADE_FEMALE has no label and yields an empty string.
            default: return "";
        }
        return context.getString(resId);
    }

    /**
     * GRADE5 and the two grades outside the ladder return themselves, so repeated calls stop at
     * GRADE5.
     */
    public Grade next() {
        Grade nextGrade = this;
        switch (this) {
            case GRADE1: nextGrade = GRADE2; break;
            case GRADE2: nextGrade = GRADE3; break;
            case GRADE3: nextGrade = GRADE4; break;
            case GRADE4: nextGrade = GRADE5; break;
        }
        return nextGrade;
    }

    public Drawable getVipIcon(Context context) {
        int resId = -1;
        switch(this) {
            case GRADE1: resId = R.drawable.icon_main_vip_1; break;
            case GRADE2: resId = R.drawable.icon_main_vip_2; break;
            case GRADE3: resId = R.drawable.icon_main_vip_3; break;
            case GRADE4: resId = R.drawable.icon_main_vip_4; break;
            case GRADE5: resId = R.drawable.icon_main_vip_5; break;
            case GRADE_PUBLISHER: resId = R.drawable.look_award; break;
            // GRADE_FEMALE has no VIP icon and yields null.
            default: return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
