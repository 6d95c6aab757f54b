/*
 * Lists the selectable preference items as enum constants and converts between them, their string
 * codes, their display text and the group they belong to. Each constant's code is its own name, so
 * rawValue and byRawValue undo each other, and toStringArray turns a list of items into a JSON
 * array of those codes. getUIName looks up a string resource with the same name through the given
 * Context, while getGroup asks PreferenceGroup which group lists the item for a given gender.
 * Items have no icon and report isGroup as false, so they can share a list with PreferenceGroup
 * headers through the IPreference interface.
 */
package kr.co.weltalio.amasia.model.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.util.Gender;

import org.json.JSONArray;

/**
 * The letter prefix of each constant matches the PreferenceGroup constant that lists it, except
 * that for Gender.MALE the D and E items are listed under the other of those two groups. The
 * two-digit suffix counts from 00 within each prefix. A new constant also needs a case in
 * byRawValue and in getUIName, and an entry in PreferenceGroup.getPreferences; without them it
 * cannot be parsed, it shows its bare name, and it has no group.
 */
public enum Preference implements IPreference {

    // goal
    A00,
    A01,
    A02,
    A03,
    A04,
    A05,
    A06,
    A07,

    // language
    B00,
    B01,
    B02,
    B03,
    B04,
    B05,
    B06,
    B07,
    B08,
    B09,
    B10,
    B11,
    B12,
    B13,
    B14,
    B15,

    // hobby
    C00,
    C01,
    C02,
    C03,
    C04,
    C05,
    C06,
    C07,
    C08,
    C09,
    C10,
    C11,
    C12,
    C13,
    C14,
    C15,
    C16,
    C17,
    C18,
    C19,
    C20,
    C21,
    C22,
    C23,
    C24,
    C25,
    C26,
    C27,
    C28,
    C29,
    C30,
    C31,
    C32,
    C33,
    C34,
    C35,
    C36,

    // style
    D00,
    D01,
    D02,
    D03,
    D04,
    D05,
    D06,
    D07,

    // second style
    E00,
    E01,
    E02,
    E03,
    E04,
    E05,
    E06,
    E07,

    // personality
    F00,
    F01,
    F02,
    F03,
    F04,
    F05,
    F06,
    F07,
    F08,
    F09,
    F10,

    // work
    G00,
    G01,
    G02,
    G03,
    G04,
    G05,
    G06,
    G07,
    G08,
    G09,
    G10,

    // religion
    H00,
    H01,
    H02,
    H03,
    H04,
    H05,
    H06,
    H07;

    /**
     * Maps a code such as "C05" back to C05. Any string that is not exactly one of the constant
     * names, including lowercase "c05", gives null. Unlike Preference.valueOf it does not throw on
     * unknown input, so callers must check the result for null.
     */
    public static Preference byRawValue(String rawValue) {
        // A switch on a String throws NullPointerException when rawValue is null, so a null code
        // fails here instead of returning null.
        switch (rawValue){
            case "A00": return A00;
            case "A01": return A01;
            case "A02": return A02;
            case "A03": return A03;
            case "A04": return A04;
            case "A05": return A05;
            case "A06": return A06;
            case "A07": return A07;
            case "B00": return B00;
            case "B01": return B01;
            case "B02": return B02;
            case "B03": return B03;
            case "B04": return B04;
            case "B05": return B05;
            case "B06": return B06;
            case "B07": return B07;
            case "B08": return B08;
            case "B09": return B09;
            case "B10": return B10;
            case "B11": return B11;
            case "B12": return B12;
            case "B13": return B13;
            case "B14": return B14;
            case "B15": return B15;
            case "C00": return C00;
            case "C01": return C01;
            case "C02": return C02;
            case "C03": return C03;
            case "C04": return C04;
            case "C05": return C05;
            case "C06": return C06;
            case "C07": return C07;
            case "C08": return C08;
            case "C09": return C09;
            case "C10": return C10;
            case "C11": return C11;
            case "C12": return C12;
            case "C13": return C13;
            case "C14": return C14;
            case "C15": return C15;
            case "C16": return C16;
            case "C17": return C17;
            case "C18": return C18;
            case "C19": return C19;
            case "C20": return C20;
            case "C21": return C21;
            case "C22": return C22;
            case "C23": return C23;
            case "C24": return C24;
            case "C25": return C25;
            case "C26": return C26;
            case "C27": return C27;
            case "C28": return C28;
            case "C29": return C29;
            case "C30": return C30;
            case "C31": return C31;
            case "C32": return C32;
            case "C33": return C33;
            case "C34": return C34;
            case "C35": return C35;
            case "C36": return C36;
            case "D00": return D00;
            case "D01": return D01;
            case "D02": return D02;
            case "D03": return D03;
            case "D04": return D04;
            case "D05": return D05;
            case "D06": return D06;
            case "D07": return D07;
            case "E00": return E00;
            case "E01": return E01;
            case "E02": return E02;
            case "E03": return E03;
            case "E04": return E04;
            case "E05": return E05;
            case "E06": return E06;
            case "E07": return E07;
            case "F00": return F00;
            case "F01": return F01;
            case "F02": return F02;
            case "F03": return F03;
            case "F04": return F04;
            case "F05": return F05;
            case "F06": return F06;
            case "F07": return F07;
            case "F08": return F08;
            case "F09": return F09;
            case "F10": return F10;
            case "G00": return G00;
            case "G01": return G01;
            case "G02": return G02;
            case "G03": return G03;
            case "G04": return G04;
            case "G05": return G05;
            case "G06": return G06;
            case "G07": return G07;
            case "G08": return G08;
            case "G09": return G09;
            case "G10": return G10;
            case "H00": return H00;
            case "H01": return H01;
            case "H02": return H02;
            case "H03": return H03;
            case "H04": return H04;
            case "H05": return H05;
            case "H06": return H06;
            case "H07": return H07;
            default: return null;
        }
    }

    /**
     * Serializes the list into a JSON array of the entries' raw codes, in list order. For example,
     * [C05, H01] gives ["C05","H01"] and an empty list gives "[]". Because the parameter is typed
     * as IPreference, group headers from PreferenceGroup.getAll are written too, as their single
     * letter such as "A".
     */
    public static String toStringArray(List<IPreference> preferenceArray) {

        JSONArray jsArray = new JSONArray();
        for(IPreference preference : preferenceArray) {

            jsArray.put(preference.rawValue());
        }

        // The same text is also printed to standard output before it is returned. The array is
        // serialized twice, once for the print and once for the result.
        System.out.print(jsArray.toString());

        return jsArray.toString();
    }

    /**
     * Scans PreferenceGroup.values() in declaration order from A to H and returns the first group
     * whose list for this gender contains the item. Because D and E swap item lists for
     * Gender.MALE, D03 gives D for other genders and E for MALE. With the current lists every item
     * sits in exactly one group for each gender, so null is only returned if an item is left out
     * of all of them. Each call may build up to eight fresh lists through getPreferences.
     */
    public PreferenceGroup getGroup(Gender gender) {
        for (PreferenceGroup group :
                PreferenceGroup.values()) {
            if (group.getPreferences(gender).contains(this)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Resolves the display text from a string resource with the same name as the constant. For
     * example, C05 reads R.string.C05 through context.getString, so the text follows the context's
     * current locale.
     */
    @Override
    public String getUIName(Context context) {

        int resId;

        switch (this) {

            case A00: resId = R.string.A00; break;
            case A01: resId = R.string.A01; break;
            case A02: resId = R.string.A02; break;
            case A03: resId = R.string.A03; break;
            case A04: resId = R.string.A04; break;
            case A05: resId = R.string.A05; break;
            case A06: resId = R.string.A06; break;
            case A07: resId = R.string.A07; break;

            case B00: resId = R.string.B00; break;
            case B01: resId = R.string.B01; break;
            case B02: resId = R.string.B02; break;
            case B03: resId = R.string.B03; break;
            case B04: resId = R.string.B04; break;
            case B05: resId = R.string.B05; break;
            case B06: resId = R.string.B06; break;
            case B07: resId = R.string.B07; break;
            case B08: resId = R.string.B08; break;
            case B09: resId = R.string.B09; break;
            case B10: resId = R.string.B10; break;
            case B11: resId = R.string.B11; break;
            case B12: resId = R.string.B12; break;
            case B13: resId = R.string.B13; break;
            case B14: resId = R.string.B14; break;
            case B15: resId = R.string.B15; break;

            case C00: resId = R.string.C00; break;
            case C01: resId = R.string.C01; break;
            case C02: resId = R.string.C02; break;
            case C03: resId = R.string.C03; break;
            case C04: resId = R.string.C04; break;
            case C05: resId = R.string.C05; break;
            case C06: resId = R.string.C06; break;
            case C07: resId = R.string.C07; break;
            case C08: resId = R.string.C08; break;
            case C09: resId = R.string.C09; break;
            case C10: resId = R.string.C10; break;
            case C11: resId = R.string.C11; break;
            case C12: resId = R.string.C12; break;
            case C13: resId = R.string.C13; break;
            case C14: resId = R.string.C14; break;
            case C15: resId = R.string.C15; break;
            case C16: resId = R.string.C16; break;
            case C17: resId = R.string.C17; break;
            case C18: resId = R.string.C18; break;
            case C19: resId = R.string.C19; break;
            case C20: resId = R.string.C20; break;
            case C21: resId = R.string.C21; break;
            case C22: resId = R.string.C22; break;
            case C23: resId = R.string.C23; break;
            case C24: resId = R.string.C24; break;
            case C25: resId = R.string.C25; break;
            case C26: resId = R.string.C26; break;
            case C27: resId = R.string.C27; break;
            case C28: resId = R.string.C28; break;
            case C29: resId = R.string.C29; break;
            case C30: resId = R.string.C30; break;
            case C31: resId = R.string.C31; break;
            case C32: resId = R.string.C32; break;
            case C33: resId = R.string.C33; break;
            case C34: resId = R.string.C34; break;
            case C35: resId = R.string.C35; break;
            case C36: resId = R.string.C36; break;

            case D00: resId = R.string.D00; break;
            case D01: resId = R.string.D01; break;
            case D02: resId = R.string.D02; break;
            case D03: resId = R.string.D03; break;
            case D04: resId = R.string.D04; break;
            case D05: resId = R.string.D05; break;
            case D06: resId = R.string.D06; break;
            case D07: resId = R.string.D07; break;

            case E00: resId = R.string.E00; break;
            case E01: resId = R.string.E01; break;
            case E02: resId = R.string.E02; break;
            case E03: resId = R.string.E03; break;
            case E04: resId = R.string.E04; break;
            case E05: resId = R.string.E05; break;
            case E06: resId = R.string.E06; break;
            case E07: resId = R.string.E07; break;

            case F00: resId = R.string.F00; break;
            case F01: resId = R.string.F01; break;
            case F02: resId = R.string.F02; break;
            case F03: resId = R.string.F03; break;
            case F04: resId = R.string.F04; break;
            case F05: resId = R.string.F05; break;
            case F06: resId = R.string.F06; break;
            case F07: resId = R.string.F07; break;
            case F08: resId = R.string.F08; break;
            case F09: resId = R.string.F09; break;
            case F10: resId = R.string.F10; break;

            case G00: resId = R.string.G00; break;
            case G01: resId = R.string.G01; break;
            case G02: resId = R.string.G02; break;
            case G03: resId = R.string.G03; break;
            case G04: resId = R.string.G04; break;
            case G05: resId = R.string.G05; break;
            case G06: resId = R.string.G06; break;
            case G07: resId = R.string.G07; break;
            case G08: resId = R.string.G08; break;
            case G09: resId = R.string.G09; break;
            case G10: resId = R.string.G10; break;

            case H00: resId = R.string.H00; break;
            case H01: resId = R.string.H01; break;
            case H02: resId = R.string.H02; break;
            case H03: resId = R.string.H03; break;
            case H04: resId = R.string.H04; break;
            case H05: resId = R.string.H05; break;
            case H06: resId = R.string.H06; break;
            case H07: resId = R.string.H07; break;
            // Every constant has a case above, so this branch only runs for a constant added
            // without a resource mapping. It then returns the enum name, because Preference does
            // not override toString. Returning here instead of breaking keeps resId definitely
            // assigned for the lookup below.
            default: return super.toString();
        }

        return context.getString(resId);
    }

    /**
     * Always false for items. List code can branch on this to tell an item row from a
     * PreferenceGroup header in the mixed list that PreferenceGroup.getAll builds.
     */
    @Override
    public boolean isGroup() {
        return false;
    }

    /**
     * Returns the constant name, such as "B12", which is the exact string byRawValue accepts.
     * Preference.byRawValue(p.rawValue()) therefore returns p for every constant.
     */
    @Override
    public String rawValue() {
        return this.name();
    }

    /**
     * Items have no icon of their own; only PreferenceGroup supplies drawables, so callers must
     * handle null here.
     */
    @Override
    public Drawable getDrawable(Context context) {
        return null;
    }
}
