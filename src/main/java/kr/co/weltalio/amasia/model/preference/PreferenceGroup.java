/*
 * Defines the categories that Preference items fall into and, for a given gender, which items each
 * category lists. getPreferences is the only source of membership: Preference.getGroup searches
 * it, and getAll flattens every category into one list in which each group header is followed by
 * its items in a fixed order. Each group also provides a display name from string resources, a
 * drawable icon and a maximum count. It reports isGroup as true, so it can be told apart from the
 * items that share the same IPreference list.
 */
package kr.co.weltalio.amasia.model.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.weltalio.amasia.util.Gender;

/**
 * Group letters match the prefixes of the Preference constants they list, except that D and E
 * exchange item lists when the gender is Gender.MALE.
 */
public enum PreferenceGroup implements IPreference {
    
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H;

    /**
     * Builds a flat list in which each group constant is followed directly by its items, for
     * example A, A00 … A07, B, B00 and so on. The groups appear in the order A, B, C, H, D, E, F,
     * G rather than in declaration order, so H and its items come right after the C items. The
     * items are added to a new ArrayList, so callers can change the result without touching the
     * group lists.
     */
    public static List<IPreference> getAll(Gender gender) {

        List<IPreference> list = new ArrayList<>();
        
        list.add(PreferenceGroup.A);
        list.addAll(PreferenceGroup.A.getPreferences(gender));
        
        list.add(PreferenceGroup.B);
        list.addAll(PreferenceGroup.B.getPreferences(gender));
        
        list.add(PreferenceGroup.C);
        list.addAll(PreferenceGroup.C.getPreferences(gender));

        list.add(PreferenceGroup.H);
        list.addAll(PreferenceGroup.H.getPreferences(gender));

        list.add(PreferenceGroup.D);
        list.addAll(PreferenceGroup.D.getPreferences(gender));

        list.add(PreferenceGroup.E);
        list.addAll(PreferenceGroup.E.getPreferences(gender));

        list.add(PreferenceGroup.F);
        list.addAll(PreferenceGroup.F.getPreferences(gender));
        
        list.add(PreferenceGroup.G);
        list.addAll(PreferenceGroup.G.getPreferences(gender));
        
        return list;
    }

    /**
     * Reads the group's display text from a group_ string resource; for example, D reads
     * R.string.group_d. The empty-string default can only be reached by a constant added without a
     * case here.
     */
    @Override
    public String getUIName(Context context) {

        int resId;

        switch (this) {
            case A: resId = R.string.group_a; break;
            case B: resId = R.string.group_b; break;
            case C: resId = R.string.group_c; break;
            case D: resId = R.string.group_d; break;
            case E: resId = R.string.group_e; break;
            case F: resId = R.string.group_f; break;
            case G: resId = R.string.group_g; break;
            case H: resId = R.string.group_h; break;
            default: return "";
        }

        return context.getString(resId);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public String rawValue() {
        return this.name();
    }

    /**
     * Returns 5 for A, B and C, and 3 for D, E and F. G, H and any constant added later fall
     * through to the default of 1.
     */
    public int getMaxCount() {

        switch (this) {
            case A:
            case B:
            case C: return 5;
            case D:
            case E:
            case F: return 3;
            default: return 1;
        }
    }

    /**
     * Builds a new list on each call. Arrays.asList lists are fixed-size, so add or remove on the
     * result throws UnsupportedOperationException and callers must copy it first.
     * Preference.getGroup depends on these lists, so an item missing from every list has no group.
     */
    public List<Preference> getPreferences(Gender gender) {

        switch (this) {
            case A:
                return Arrays.asList(
                        Preference.A00,
                        Preference.A01,
                        Preference.A02,
                        Preference.A03,
                        Preference.A04,
                        Preference.A05,
                        Preference.A06,
                        Preference.A07
                );
            case B:
                return Arrays.asList(
                        Preference.B00,
                        Preference.B01,
                        Preference.B02,
                        Preference.B03,
                        Preference.B04,
                        Preference.B05,
                        Preference.B06,
                        Preference.B07,
                        Preference.B08,
                        Preference.B09,
                        Preference.B10,
                        Preference.B11,
                        Preference.B12,
                        Preference.B13,
                        Preference.B14,
                        Preference.B15
                );
            case C:
                return Arrays.asList(
                        Preference.C00,
                        Preference.C01,
                        Preference.C02,
                        Preference.C03,
                        Preference.C04,
                        Preference.C05,
                        Preference.C06,
                        Preference.C07,
                        Preference.C08,
                        Preference.C09,
                        Preference.C10,
                        Preference.C11,
                        Preference.C12,
                        Preference.C13,
                        Preference.C14,
                        Preference.C15,
                        Preference.C16,
                        Preference.C17,
                        Preference.C18,
                        Preference.C19,
                        Preference.C20,
                        Preference.C21,
                        Preference.C22,
                        Preference.C23,
                        Preference.C24,
                        Preference.C25,
                        Preference.C26,
                        Preference.C27,
                        Preference.C28,
                        Preference.C29,
                        Preference.C30,
                        Preference.C31,
                        Preference.C32,
                        Preference.C33,
                        Preference.C34,
                        Preference.C35,
                        Preference.C36
                        );
            // For Gender.MALE this group lists the E items, and E lists the D items. Any other
            // gender, including null, gets the D items here. Preference.getGroup and getAll both
            // follow this swap, so changing it moves the D and E items between the two groups for
            // MALE.
            case D:
                if (gender == Gender.MALE) {
                    return Arrays.asList(
                            Preference.E00,
                            Preference.E01,
                            Preference.E02,
                            Preference.E03,
                            Preference.E04,
                            Preference.E05,
                            Preference.E06,
                            Preference.E07);
                } else {
                    return Arrays.asList(
                            Preference.D00,
                            Preference.D01,
                            Preference.D02,
                            Preference.D03,
                            Preference.D04,
                            Preference.D05,
                            Preference.D06,
                            Preference.D07);
                }
            case E:
                if (gender == Gender.MALE) {
                    return Arrays.asList(
                            Preference.D00,
                            Preference.D01,
                            Preference.D02,
                            Preference.D03,
                            Preference.D04,
                            Preference.D05,
                            Preference.D06,
                            Preference.D07);
                } else {
                    return Arrays.asList(
                            Preference.E00,
                            Preference.E01,
                            Preference.E02,
                            Preference.E03,
                            Preference.E04,
                            Preference.E05,
                            Preference.E06,
                            Preference.E07
                    );
                }
            case F:
                return Arrays.asList(
                        Preference.F00,
                        Preference.F01,
                        Preference.F02,
                        Preference.F03,
                        Preference.F04,
                        Preference.F05,
                        Preference.F06,
                        Preference.F07,
                        Preference.F08,
                        Preference.F09,
                        Preference.F10
                );
            case G:
                return Arrays.asList(
                        Preference.G00,
                        Preference.G01,
                        Preference.G02,
                        Preference.G03,
                        Preference.G04,
                        Preference.G05,
                        Preference.G06,
                        Preference.G07,
                        Preference.G08,
                        Preference.G09,
                        Preference.G10
                        );
            case H:
                return Arrays.asList(
                        Preference.H00,
                        Preference.H01,
                        Preference.H02,
                        Preference.H03,
                        Preference.H04,
                        Preference.H05,
                        Preference.H06,
                        Preference.H07
                );
            // Not reached with the eight constants handled above. A new constant without a case
            // would get an empty fixed-size list here, so getAll would show it as a header with no
            // items.
            default: return Arrays.asList();
        }
    }

    /**
     * Maps each group to its own icon resource and loads it through ContextCompat.getDrawable,
     * which handles resource loading across Android API levels. Preference items return null
     * instead.
     */
    @Override
    public Drawable getDrawable(Context context) {


        int resourceId;

        switch (this) {

            case A: resourceId = R.drawable.icon_goal; break;
            case B: resourceId = R.drawable.icon_language; break;
            case C: resourceId = R.drawable.icon_hobby; break;
            case D: resourceId = R.drawable.icon_style; break;
            case E: resourceId = R.drawable.icon_style_2; break;
            case F: resourceId = R.drawable.icon_personality; break;
            case G: resourceId = R.drawable.icon_work; break;
            case H: resourceId = R.drawable.icon_religion; break;
            // Returning null here before resourceId is read keeps it definitely assigned for the
            // load below.
            default: return null;
        }

        return ContextCompat.getDrawable(context,resourceId);
    }
}
