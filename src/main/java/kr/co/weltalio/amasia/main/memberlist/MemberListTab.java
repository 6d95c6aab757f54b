/*
 * Enumerates the member-list tabs and maps each constant to the strings, drawables and key string
 * that describe it: a tab label, an unselected and a selected icon, a section title and a key.
 * Each mapping is a switch over this, so a new constant needs a case in getTabTitle, getKey,
 * getIcon, getSelectedIcon and getTitle, or it takes that method's default. fromCode turns a text
 * code into one of the C constants. The keys for LOGIN, NEAREST, DATE_KOR and the C constants are
 * not fixed; private helpers choose them by comparing a Brand constant's code with a literal.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import app.locale.Brand;

/**
 * Every method below maps constants by name in a switch, so reordering the constants changes no
 * returned value.
 */
public enum MemberListTab {

    /**
     * HOT is also what the default branches of getTabTitle, getIcon and getSelectedIcon fall back
     * to.
     */
    HOT,
    LOGIN,
    PROVINCE,
    NEAREST,
    AGE20,
    AGE30,
    AGE40,
    NEW,
    ALBUM_KOR,
    ALBUM_FOREGIN,
    FOREGIN,
    PUBLISHER,
    /**
     * The eight LANG_B constants share one key in getKey, so only the constant itself tells them
     * apart; their label, both icons and title differ.
     */
    LANG_B00,
    LANG_B01,
    LANG_B02,
    LANG_B03,
    LANG_B04,
    LANG_B05,
    LANG_B06,
    LANG_B07,
    DATE_KOR,
    DATE_FOREGIN,
    /**
     * Shares NEAREST's label, icons and title but has the fixed key coordinates_all instead of the
     * Brand-dependent result of coordinatesKey().
     */
    NEAREST_ALL,

    /**
     * LOC1 to LOC9 each have their own label and title but share the key loc and the icon_area
     * pair of icons.
     */
    LOC1,
    LOC2,
    LOC3,
    LOC4,
    LOC5,
    LOC6,
    LOC7,
    LOC8,
    LOC9,
    /**
     * Has the fixed key date, unlike DATE_KOR, whose key comes from dateKey().
     */
    DATE,

    /**
     * C00 through C36 are the 37 constants fromCode can return. getKey has no case for them, so
     * all of them reach hobbyKey and share one key. getTitle gives C00 its own title, and the rest
     * take the default.
     */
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
    C36;

    /**
     * Returns the tab label for this list type, typically @string/member_tab_*.
     */
    public String getTabTitle (Context context) {
        // Every constant has a case here, so the default is reached only by a constant added
        // without one.
        switch (this) {
            case HOT:
                return context.getString(R.string.member_tab_hot);
            case LOGIN:
                return context.getString(R.string.member_tab_logintime);
            case PROVINCE:
                return context.getString(R.string.member_tab_province);
            case NEAREST:
                return context.getString(R.string.member_tab_nearest);
            case AGE20:
                return context.getString(R.string.member_tab_20);
            case AGE30:
                return context.getString(R.string.member_tab_30);
            case AGE40:
                return context.getString(R.string.member_tab_40);
            case NEW:
                return context.getString(R.string.member_tab_new);
            case ALBUM_KOR:
                return context.getString(R.string.member_tab_album_kor);
            case ALBUM_FOREGIN:
                return context.getString(R.string.member_tab_album_foregin);
            case FOREGIN:
                return context.getString(R.string.member_tab_foregin);
            case PUBLISHER:
                return context.getString(R.string.member_tab_publisher);
            // Returns the same string as NEAREST, so the two tabs carry identical labels.
            case NEAREST_ALL:
                return context.getString(R.string.member_tab_nearest);
            case DATE_KOR:
                return context.getString(R.string.member_tab_date_kor);
            case DATE_FOREGIN:
                return context.getString(R.string.member_tab_date_for);
            case LOC1:
                return context.getString(R.string.amasia3_main_tab_loc1);
            case LOC2:
                return context.getString(R.string.amasia3_main_tab_loc2);
            case LOC3:
                return context.getString(R.string.amasia3_main_tab_loc3);
            case LOC4:
                return context.getString(R.string.amasia3_main_tab_loc4);
            case LOC5:
                return context.getString(R.string.amasia3_main_tab_loc5);
            case LOC6:
                return context.getString(R.string.amasia3_main_tab_loc6);
            case LOC7:
                return context.getString(R.string.amasia3_main_tab_loc7);
            case LOC8:
                return context.getString(R.string.amasia3_main_tab_loc8);
            case LOC9:
                return context.getString(R.string.amasia3_main_tab_loc9);
            // LOC and DATE labels come from the amasia3_main_tab_ strings; the other constants use
            // member_tab_ strings or, for C constants, same-named strings.
            case DATE:
                return context.getString(R.string.amasia3_main_tab_date);
            case LANG_B00:
                return context.getString(R.string.member_tab_lb00);
            case LANG_B01:
                return context.getString(R.string.member_tab_lb01);
            case LANG_B02:
                return context.getString(R.string.member_tab_lb02);
            case LANG_B03:
                return context.getString(R.string.member_tab_lb03);
            case LANG_B04:
                return context.getString(R.string.member_tab_lb04);
            case LANG_B05:
                return context.getString(R.string.member_tab_lb05);
            case LANG_B06:
                return context.getString(R.string.member_tab_lb06);
            case LANG_B07:
                return context.getString(R.string.member_tab_lb07);
            // Each C constant reads the string resource whose name matches the constant.
            case C00:
                return context.getString(R.string.C00);
            case C01:
                return context.getString(R.string.C01);
            case C02:
                return context.getString(R.string.C02);
            case C03:
                return context.getString(R.string.C03);
            case C04:
                return context.getString(R.string.C04);
            case C05:
                return context.getString(R.string.C05);
            case C06:
                return context.getString(R.string.C06);
            case C07:
                return context.getString(R.string.C07);
            case C08:
                return context.getString(R.string.C08);
            case C09:
                return context.getString(R.string.C09);
            case C10:
                return context.getString(R.string.C10);
            case C11:
                return context.getString(R.string.C11);
            case C12:
                return context.getString(R.string.C12);
            case C13:
                return context.getString(R.string.C13);
            case C14:
                return context.getString(R.string.C14);
            case C15:
                return context.getString(R.string.C15);
            case C16:
                return context.getString(R.string.C16);
            case C17:
                return context.getString(R.string.C17);
            case C18:
                return context.getString(R.string.C18);
            case C19:
                return context.getString(R.string.C19);
            case C20:
                return context.getString(R.string.C20);
            case C21:
                return context.getString(R.string.C21);
            case C22:
                return context.getString(R.string.C22);
            case C23:
                return context.getString(R.string.C23);
            case C24:
                return context.getString(R.string.C24);
            case C25:
                return context.getString(R.string.C25);
            case C26:
                return context.getString(R.string.C26);
            case C27:
                return context.getString(R.string.C27);
            case C28:
                return context.getString(R.string.C28);
            case C29:
                return context.getString(R.string.C29);
            case C30:
                return context.getString(R.string.C30);
            case C31:
                return context.getString(R.string.C31);
            case C32:
                return context.getString(R.string.C32);
            case C33:
                return context.getString(R.string.C33);
            case C34:
                return context.getString(R.string.C34);
            case C35:
                return context.getString(R.string.C35);
            case C36:
                return context.getString(R.string.C36);
            default:
                return context.getString(R.string.member_tab_hot);
        }
    }

    /**
     * Returns the key string for the list type, and never null. Several constants share a key: the
     * eight LANG_B go to lang_a4, the nine LOC go to loc, and every C constant goes to hobbyKey().
     * A key therefore cannot be turned back into a single constant.
     */
    public String getKey () {
        switch (this) {
            case HOT:
                // HOT's key is pick, which differs from the hot that hobbyKey can return for the C
                // constants.
                return "pick";
            case LOGIN:
                // LOGIN, NEAREST and DATE_KOR delegate to helpers, so the same constant can yield
                // different keys depending on Brand codes.
                return loginKey();
            case PROVINCE:
                return "province";
            case NEAREST:
                return coordinatesKey();
            case NEAREST_ALL:
                return "coordinates_all";
            case NEW:
                return "new";
            case ALBUM_KOR:
                return "album";
            case ALBUM_FOREGIN:
                return "album_foregin";
            case FOREGIN:
                return "foregin";
            case PUBLISHER:
                return "publisher";
            case AGE20:
                return "20s";
            case AGE30:
                return "30s";
            case AGE40:
                return "40s";
            // The cases fall through to one return, giving all eight constants the same key.
            case LANG_B00:
            case LANG_B01:
            case LANG_B02:
            case LANG_B03:
            case LANG_B04:
            case LANG_B05:
            case LANG_B06:
            case LANG_B07:
                return "lang_a4";
            case DATE_KOR:
                return dateKey();
            case DATE_FOREGIN:
                // Fixed, unlike DATE_KOR's key, which dateKey chooses.
                return "date_for_a4";
            case LOC1:
            case LOC2:
            case LOC3:
            case LOC4:
            case LOC5:
            case LOC6:
            case LOC7:
            case LOC8:
            case LOC9:
                return "loc";
            case DATE:
                return "date";
            // Reached by C00 to C36, the only constants without an explicit case in this switch.
            default:
                return hobbyKey();
        }
    }

    /**
     * Returns the icon drawable for this list type, typically @drawable/icon_*.
     */
    public Drawable getIcon (Context context) {
        // Assigned in every case. The default returns directly, which lets the compiler prove
        // resourceId is set before the final getDrawable call.
        int resourceId;

        switch (this) {
            case HOT:
                resourceId = R.drawable.icon_hot;
                break;
            case LOGIN:
                resourceId = R.drawable.icon_chat;
                break;
            case PROVINCE:
                resourceId = R.drawable.icon_myarea;
                break;
            case NEAREST:
                resourceId = R.drawable.icon_near_friend;
                break;
            case AGE20:
                resourceId = R.drawable.icon_20_s;
                break;
            case AGE30:
                resourceId = R.drawable.icon_30_s;
                break;
            case AGE40:
                resourceId = R.drawable.icon_40_s;
                break;
            case NEW:
                resourceId = R.drawable.icon_add_person;
                break;
            case ALBUM_KOR:
                resourceId = R.drawable.icon_album_ko;
                break;
            case ALBUM_FOREGIN:
                resourceId = R.drawable.icon_album_us;
                break;
            case FOREGIN:
                resourceId = R.drawable.icon_global;
                break;
            case PUBLISHER:
                resourceId = R.drawable.icon_amasia_star;
                break;
            // Uses the same drawable as NEAREST, matching the shared label and title.
            case NEAREST_ALL:
                resourceId = R.drawable.icon_near_friend;
                break;
            case DATE_KOR:
                resourceId = R.drawable.icon_k_date;
                break;
            case DATE_FOREGIN:
                resourceId = R.drawable.icon_g_date;
                break;
            // All nine LOC constants share icon_area, so their tabs differ only by label.
            case LOC1:
            case LOC2:
            case LOC3:
            case LOC4:
            case LOC5:
            case LOC6:
            case LOC7:
            case LOC8:
            case LOC9:
                resourceId = R.drawable.icon_area;
                break;
            case DATE:
                resourceId = R.drawable.icon_marriage;
                break;
            // Each LANG_B constant has a drawable of its own, unlike the LOC and C groups.
            case LANG_B00:
                resourceId = R.drawable.icon_korean;
                break;
            case LANG_B01:
                resourceId = R.drawable.icon_english;
                break;
            case LANG_B02:
                resourceId = R.drawable.icon_japanese;
                break;
            case LANG_B03:
                resourceId = R.drawable.icon_chinense;
                break;
            case LANG_B04:
                resourceId = R.drawable.icon_spanish;
                break;
            case LANG_B05:
                resourceId = R.drawable.icon_russian;
                break;
            case LANG_B06:
                resourceId = R.drawable.icon_french;
                break;
            case LANG_B07:
                resourceId = R.drawable.icon_arabic;
                break;
            // C constants are spread over seven drawables: icon_trip for C00 alone, and culture,
            // picture, cook, exercise, hiking and game groups for the rest. getSelectedIcon
            // repeats this grouping with _on variants, so any regrouping here must be repeated
            // there.
            case C00:
                resourceId = R.drawable.icon_trip;
                break;
            case C01:
            case C02:
            case C03:
            case C04:
            case C05:
            case C18:
                resourceId = R.drawable.icon_culture;
                break;
            case C06:
            case C08:
            case C09:
                resourceId = R.drawable.icon_picture;
                break;
            case C07:
            case C32:
            case C33:
                resourceId = R.drawable.icon_cook;
                break;
            case C10:
            case C11:
            case C12:
            case C13:
            case C14:
            case C15:
            case C22:
            case C23:
            case C24:
            case C25:
            case C26:
            case C27:
            case C28:
            case C29:
            case C30:
            case C31:
            case C34:
            case C35:
            case C36:
                resourceId = R.drawable.icon_exercise;
                break;
            case C16:
            case C17:
            case C21:
                resourceId = R.drawable.icon_hiking;
                break;
            case C19:
            case C20:
                resourceId = R.drawable.icon_game;
                break;
            // No current constant reaches this branch; it returns icon_hot without assigning
            // resourceId.
            default:
                return ContextCompat.getDrawable(context, R.drawable.icon_hot);
        }

        // ContextCompat.getDrawable loads the resource in a way that works across platform
        // versions.
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Returns the selected-state icon drawable for this list type, typically @drawable/icon_*_on.
     */
    public Drawable getSelectedIcon (Context context) {
        // Mirrors getIcon case for case: each branch picks the _on variant of the drawable getIcon
        // picks for the same constant.
        int resourceId;

        switch (this) {
            case HOT:
                resourceId = R.drawable.icon_hot_on;
                break;
            case LOGIN:
                resourceId = R.drawable.icon_chat_on;
                break;
            case PROVINCE:
                resourceId = R.drawable.icon_myarea_on;
                break;
            case NEAREST:
                resourceId = R.drawable.icon_near_friend_on;
                break;
            case AGE20:
                resourceId = R.drawable.icon_20_s_on;
                break;
            case AGE30:
                resourceId = R.drawable.icon_30_s_on;
                break;
            case AGE40:
                resourceId = R.drawable.icon_40_s_on;
                break;
            case NEW:
                resourceId = R.drawable.icon_add_person_on;
                break;
            case ALBUM_KOR:
                resourceId = R.drawable.icon_album_ko_on;
                break;
            case ALBUM_FOREGIN:
                resourceId = R.drawable.icon_album_us_on;
                break;
            case FOREGIN:
                resourceId = R.drawable.icon_global_on;
                break;
            case PUBLISHER:
                resourceId = R.drawable.icon_amasia_star_on;
                break;
            // Same selected drawable as NEAREST, as in getIcon.
            case NEAREST_ALL:
                resourceId = R.drawable.icon_near_friend_on;
                break;
            case DATE_KOR:
                resourceId = R.drawable.icon_k_date_on;
                break;
            case DATE_FOREGIN:
                resourceId = R.drawable.icon_g_date_on;
                break;
            case LOC1:
            case LOC2:
            case LOC3:
            case LOC4:
            case LOC5:
            case LOC6:
            case LOC7:
            case LOC8:
            case LOC9:
                resourceId = R.drawable.icon_area_on;
                break;
            case DATE:
                resourceId = R.drawable.icon_marriage_on;
                break;
            // Per-language _on drawables, one for each LANG_B constant, in the same order as
            // getIcon.
            case LANG_B00:
                resourceId = R.drawable.icon_korean_on;
                break;
            case LANG_B01:
                resourceId = R.drawable.icon_english_on;
                break;
            case LANG_B02:
                resourceId = R.drawable.icon_japanese_on;
                break;
            case LANG_B03:
                resourceId = R.drawable.icon_chinense_on;
                break;
            case LANG_B04:
                resourceId = R.drawable.icon_spanish_on;
                break;
            case LANG_B05:
                resourceId = R.drawable.icon_russian_on;
                break;
            case LANG_B06:
                resourceId = R.drawable.icon_french_on;
                break;
            case LANG_B07:
                resourceId = R.drawable.icon_arabic_on;
                break;
            // The C grouping below matches getIcon's exactly: trip, culture, picture, cook,
            // exercise, hiking and game.
            case C00:
                resourceId = R.drawable.icon_trip_on;
                break;
            case C01:
            case C02:
            case C03:
            case C04:
            case C05:
            case C18:
                resourceId = R.drawable.icon_culture_on;
                break;
            case C06:
            case C08:
            case C09:
                resourceId = R.drawable.icon_picture_on;
                break;
            case C07:
            case C32:
            case C33:
                resourceId = R.drawable.icon_cook_on;
                break;
            case C10:
            case C11:
            case C12:
            case C13:
            case C14:
            case C15:
            case C22:
            case C23:
            case C24:
            case C25:
            case C26:
            case C27:
            case C28:
            case C29:
            case C30:
            case C31:
            case C34:
            case C35:
            case C36:
                resourceId = R.drawable.icon_exercise_on;
                break;
            case C16:
            case C17:
            case C21:
                resourceId = R.drawable.icon_hiking_on;
                break;
            case C19:
            case C20:
                resourceId = R.drawable.icon_game_on;
                break;
            default:
                // Unreachable for current constants; it returns icon_hot_on, the selected
                // counterpart of getIcon's fallback.
                return ContextCompat.getDrawable(context, R.drawable.icon_hot_on);
        }

        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Returns the section title for user list type, typically @string/member_list_title_*.
     */
    public String getTitle (Context context) {
        // Unlike the other lookups, this switch has a case for only one C constant, C00.
        int resourceId;

        switch (this) {
            case HOT:
                resourceId = R.string.member_list_title_hot;
                break;
            case LOGIN:
                resourceId = R.string.member_list_title0;
                break;
            case PROVINCE:
                resourceId = R.string.member_list_title1;
                break;
            case NEAREST:
                resourceId = R.string.member_list_title2;
                break;
            // The age titles do not follow constant order: AGE20 uses title6, AGE30 uses title5
            // and AGE40 uses title7.
            case AGE20:
                resourceId = R.string.member_list_title6;
                break;
            case AGE30:
                resourceId = R.string.member_list_title5;
                break;
            case AGE40:
                resourceId = R.string.member_list_title7;
                break;
            case NEW:
                resourceId = R.string.member_list_title8;
                break;
            // ALBUM_KOR and ALBUM_FOREGIN share member_list_title4_1, just as NEAREST and
            // NEAREST_ALL share member_list_title2.
            case ALBUM_KOR:
                resourceId = R.string.member_list_title4_1;
                break;
            case ALBUM_FOREGIN:
                resourceId = R.string.member_list_title4_1;
                break;
            case FOREGIN:
                resourceId = R.string.member_list_title9;
                break;
            case PUBLISHER:
                resourceId = R.string.member_list_title_publisher;
                break;
            case NEAREST_ALL:
                resourceId = R.string.member_list_title2;
                break;
            case DATE_KOR:
                resourceId = R.string.member_list_title_date_kor;
                break;
            case DATE_FOREGIN:
                resourceId = R.string.member_list_title_date_for;
                break;
            // LANG_B titles use the member_list_title_publisher_ prefix followed by the constant's
            // suffix.
            case LANG_B00:
                resourceId = R.string.member_list_title_publisher_lb00;
                break;
            case LANG_B01:
                resourceId = R.string.member_list_title_publisher_lb01;
                break;
            case LANG_B02:
                resourceId = R.string.member_list_title_publisher_lb02;
                break;
            case LANG_B03:
                resourceId = R.string.member_list_title_publisher_lb03;
                break;
            case LANG_B04:
                resourceId = R.string.member_list_title_publisher_lb04;
                break;
            case LANG_B05:
                resourceId = R.string.member_list_title_publisher_lb05;
                break;
            case LANG_B06:
                resourceId = R.string.member_list_title_publisher_lb06;
                break;
            case LANG_B07:
                resourceId = R.string.member_list_title_publisher_lb07;
                break;
            // Only C00 has a title of its own; C01 to C36 fall to the default below.
            case C00:
                resourceId = R.string.member_list_title_hobby;
                break;
            case LOC1:
                resourceId = R.string.amasia3_main_titles_loc1;
                break;
            case LOC2:
                resourceId = R.string.amasia3_main_titles_loc2;
                break;
            case LOC3:
                resourceId = R.string.amasia3_main_titles_loc3;
                break;
            case LOC4:
                resourceId = R.string.amasia3_main_titles_loc4;
                break;
            case LOC5:
                resourceId = R.string.amasia3_main_titles_loc5;
                break;
            case LOC6:
                resourceId = R.string.amasia3_main_titles_loc6;
                break;
            case LOC7:
                resourceId = R.string.amasia3_main_titles_loc7;
                break;
            case LOC8:
                resourceId = R.string.amasia3_main_titles_loc8;
                break;
            case LOC9:
                resourceId = R.string.amasia3_main_titles_loc9;
                break;
            case DATE:
                resourceId = R.string.amasia3_main_titles_date;
                break;
            // Reached by C01 through C36. It returns member_list_title0, the same string as LOGIN.
            default:
                return context.getString(R.string.member_list_title0);
        }

        return context.getString(resourceId);
    }

    /**
     * Maps a code to a C constant without regard to case: "c17" upper-cases to "C17" and returns
     * C17. Any other string, including names of non-C constants such as "HOT", returns C00. A null
     * code throws NullPointerException from toUpperCase.
     */
    public static MemberListTab fromCode (String code) {
        switch (code.toUpperCase()) {
            case "C00":
                return C00;
            case "C01":
                return C01;
            case "C02":
                return C02;
            case "C03":
                return C03;
            case "C04":
                return C04;
            case "C05":
                return C05;
            case "C06":
                return C06;
            case "C07":
                return C07;
            case "C08":
                return C08;
            case "C09":
                return C09;
            case "C10":
                return C10;
            case "C11":
                return C11;
            case "C12":
                return C12;
            case "C13":
                return C13;
            case "C14":
                return C14;
            case "C15":
                return C15;
            case "C16":
                return C16;
            case "C17":
                return C17;
            case "C18":
                return C18;
            case "C19":
                return C19;
            case "C20":
                return C20;
            case "C21":
                return C21;
            case "C22":
                return C22;
            case "C23":
                return C23;
            case "C24":
                return C24;
            case "C25":
                return C25;
            case "C26":
                return C26;
            case "C27":
                return C27;
            case "C28":
                return C28;
            case "C29":
                return C29;
            case "C30":
                return C30;
            case "C31":
                return C31;
            case "C32":
                return C32;
            case "C33":
                return C33;
            case "C34":
                return C34;
            case "C35":
                return C35;
            case "C36":
                return C36;
            // Unknown codes are not rejected, so a caller cannot tell them from a real "C00".
            default:
                return C00;
        }
    }

    /**
     * DATE_KOR's key: foreign_a4 when Brand.DATEGLOBE's code equals the literal, otherwise
     * date_kor_a4. The literal sits on the left of equals, so a null code simply gives false, as
     * in the helpers below.
     */
    private String dateKey () {
        if ("daytalk".equals(Brand.DATEGLOBE.getCode())) {
            return "foreign_a4";
        }
        return "date_kor_a4";
    }

    /**
     * The key for every C constant: hobby when Brand.HOBBY_TALK's code matches, otherwise hot.
     */
    private String hobbyKey () {
        if ("daytalk".equals(Brand.HOBBY_TALK.getCode())) {
            return "hobby";
        }
        return "hot";
    }

    /**
     * LOGIN's key: login_a3 when Brand.YEOBO's code matches, otherwise login.
     */
    private String loginKey () {
        if ("daytalk".equals(Brand.YEOBO.getCode())) {
            return "login_a3";
        }
        return "login";
    }

    /**
     * NEAREST's key, checked in order. A match on AHING or KMATE gives coordinates_a4 even if
     * YEOBO also matches. YEOBO alone gives coordinates_a3, and no match gives coordinates.
     */
    private String coordinatesKey () {
        if ("daytalk".equals(Brand.AHING.getCode()) || "daytalk".equals(Brand.KMATE.getCode())) {
            return "coordinates_a4";
        }

        if ("daytalk".equals(Brand.YEOBO.getCode())) {
            return "coordinates_a3";
        }
        return "coordinates";
    }
}
