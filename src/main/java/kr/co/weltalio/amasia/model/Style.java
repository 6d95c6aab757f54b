/*
 * Maps each style constant to its label resource and builds the two parallel lists the tag screens
 * use: the stored raw values and the displayed labels. Because both lists follow values() order,
 * reordering or inserting constants shifts every position. Renaming a constant changes its stored
 * raw value.
 */
package kr.co.weltalio.amasia.model;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.util.GlobalApplication;

/**
 * Profile style tags. A member's styles are stored as the raw values (the lower-case constant
 * names); the tag screens show the labels. Both lists are in declaration order, so a tag position
 * indexes either list.
 */
public enum Style {
    SEXY(R.string.profile_style_sexy),
    CUTE(R.string.profile_style_cute),
    YOUNG(R.string.profile_style_young),
    FOREIGNER(R.string.profile_style_foreigner),
    OUTWARD(R.string.profile_style_outward),
    INWARD(R.string.profile_style_inward),
    HUMOROUS(R.string.profile_style_humorous),
    SERIOUS(R.string.profile_style_serious),
    CHARMING(R.string.profile_style_charming),
    KID(R.string.profile_style_kid),
    SISTER(R.string.profile_style_sister);

    private final int labelId;

    Style(int labelId) {
        this.labelId = labelId;
    }

    public static List<String> getRawValueList() {
        List<String> list = new ArrayList<>();
        for (Style style : values()) {
            list.add(style.name().toLowerCase(java.util.Locale.US));
        }
        return list;
    }

    /**
     * The labels in the application's current language.
     */
    public static List<String> getStringList() {
        List<String> list = new ArrayList<>();
        for (Style style : values()) {
            // Reads strings through GlobalApplication.getInstance(), so the application must exist
            // before this is called.
            list.add(GlobalApplication.getInstance().getString(style.labelId));
        }
        return list;
    }
}
