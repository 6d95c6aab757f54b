/*
 * Common view of one preference list row: its display name for a context, its stored code, an
 * optional icon, and whether it is a group header.
 */
package kr.co.weltalio.amasia.model.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of the preference lists: a group header (PreferenceGroup) or one choice (Preference).
 */
public interface IPreference {
    String getUIName(Context context);

    boolean isGroup();

    /**
     * The code stored for the entry.
     */
    String rawValue();

    /**
     * The entry's icon, or null.
     */
    Drawable getDrawable(Context context);
}
