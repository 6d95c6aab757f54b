/*
 * Describes each member-grid menu: its request type, tabs, title, icon and list header. Seven
 * menus are backed by a PreferenceGroup through getGroup, and for them the tabs, title and icon
 * all come from that group. The remaining menus are handled by switches that build tabs from fixed
 * string arrays, the Distance enum, the country list or two album codes. getTabs builds a new list
 * on every call. Each tab holds a code and a deferred title, so a Context is needed only when a
 * label is drawn.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import app.locale.CountryChecker;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.util.Country;

/**
 * The menus of the member grid. Each asks the server for a member list of its type (getMethod),
 * narrowed by the selected tab's code. HOT, NEW and ONLINE have no tabs.
 */
public enum MemberRecommendMethod {
    HOT, ONLINE, NEW, OVERSEAS, PURPOSE, AREA, SECRETALBUM, DISTANCE,
    AGE, INTEREST, PERSONALITY, STYLE, LANGUAGE, JOB, RELIGION;

    /** Area tabs J00 to J16 and age tabs K00 to K03, each titled by the string of its code. */
    private static final int[] AREAS = {R.string.J00, R.string.J01, R.string.J02, R.string.J03,
            R.string.J04, R.string.J05, R.string.J06, R.string.J07, R.string.J08, R.string.J09,
            R.string.J10, R.string.J11, R.string.J12, R.string.J13, R.string.J14, R.string.J15,
            R.string.J16};
    private static final int[] AGES = {R.string.K00, R.string.K01, R.string.K02, R.string.K03};

    /** Type value of the list request. */
    public String getMethod() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * The preference group whose codes are this method's tabs, or null.
     */
    private PreferenceGroup getGroup() {
        // A non-null result makes getTabs, getTitle and getIcon take everything from the group and
        // skip their own switches.
        switch (this) {
            case PURPOSE: return PreferenceGroup.A;
            case LANGUAGE: return PreferenceGroup.B;
            case INTEREST: return PreferenceGroup.C;
            case STYLE: return PreferenceGroup.D;
            case PERSONALITY: return PreferenceGroup.F;
            case JOB: return PreferenceGroup.G;
            case RELIGION: return PreferenceGroup.H;
            default: return null;
        }
    }

    public List<RecommendTab> getTabs() {
        List<RecommendTab> tabs = new ArrayList<>();
        PreferenceGroup group = getGroup();
        if (group != null) {
            // Tabs depend on the current user's gender. Each tab's code is the preference's raw
            // value, and its title is resolved through getUIName only when drawn.
            for (final Preference preference : group.getPreferences(AppSession.getInstance().currentUser.getGender())) {
                tabs.add(new Tab(preference.rawValue(), preference::getUIName));
            }
            // Early return: grouped menus never reach the switch below.
            return tabs;
        }
        switch (this) {
            case AREA:
            case AGE:
                // Tab codes come from the array index, not from the string: index 3 of AREA gives
                // "J03" and index 0 of AGE gives "K00". The arrays must stay in code order for
                // code and title to match.
                int[] titles = this == AREA ? AREAS : AGES;
                for (int i = 0; i < titles.length; i++) {
                    // Copied into a final local because a lambda cannot capture the loop counter;
                    // each tab keeps its own title id.
                    final int titleRes = titles[i];
                    tabs.add(new Tab(String.format(Locale.US, "%s%02d", this == AREA ? "J" : "K", i), context -> context.getString(titleRes)));
                }
                break;
            case DISTANCE:
                // The Distance constants themselves are the tabs, in declaration order: M01, then
                // M00.
                tabs.addAll(Arrays.asList(Distance.values()));
                break;
            case OVERSEAS:
                // The other countries the brand serves.
                for (final Country country : Country.getAll()) {
                    // Only foreign countries that CountryChecker also reports as supported become
                    // tabs. Each is coded by country code and titled by country name, which
                    // ignores the Context.
                    if (!country.isDomestic() && CountryChecker.INSTANCE.isSupportedCountry(country.getCode())) {
                        tabs.add(new Tab(country.getCode(), context -> country.getName()));
                    }
                }
                break;
            // Two fixed tabs whose codes "album" and "album_foregin" are sent verbatim, so the
            // spelling is part of the request.
            case SECRETALBUM:
                tabs.add(new Tab("album", context -> context.getString(R.string.member_tab_album_kor)));
                tabs.add(new Tab("album_foregin", context -> context.getString(R.string.member_tab_album_foregin)));
                break;
            // HOT, ONLINE and NEW land here and get an empty tab list.
            default:
                break;
        }
        return tabs;
    }

    public String getTitle(Context context) {
        PreferenceGroup group = getGroup();
        if (group != null) return group.getUIName(context);
        switch (this) {
            case HOT: return context.getString(R.string.member_tab_hot);
            case ONLINE: return context.getString(R.string.member_tab_logintime);
            case NEW: return context.getString(R.string.member_tab_new);
            case OVERSEAS: return context.getString(R.string.member_tab_foregin);
            case AREA: return context.getString(R.string.member_tab_province);
            case SECRETALBUM: return context.getString(R.string.member_tab_album_kor);
            case DISTANCE: return context.getString(R.string.member_tab_nearest);
            // Only AGE reaches this default, since every other menu without a group has its own
            // case.
            default: return context.getString(R.string.recommend_age);
        }
    }

    public Drawable getIcon(Context context) {
        PreferenceGroup group = getGroup();
        if (group != null) return group.getDrawable(context);
        int resId;
        switch (this) {
            case HOT: resId = R.drawable.icon_hot; break;
            case ONLINE: resId = R.drawable.icon_chat; break;
            case NEW: resId = R.drawable.icon_add_person; break;
            case OVERSEAS: resId = R.drawable.icon_global; break;
            case AREA: resId = R.drawable.icon_area; break;
            case SECRETALBUM: resId = R.drawable.icon_album_ko; break;
            case DISTANCE: resId = R.drawable.icon_near_friend; break;
            // As in getTitle, only AGE reaches this default.
            default: resId = R.drawable.icon_30_s; break;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Title shown above the first member of the list.
     */
    public String getHeaderType(Context context) {
        switch (this) {
            case HOT: return context.getString(R.string.member_list_title_hot);
            case ONLINE: return context.getString(R.string.member_list_title0);
            case NEW: return context.getString(R.string.member_list_title8);
            case OVERSEAS: return context.getString(R.string.member_list_title9);
            case AREA: return context.getString(R.string.member_list_title1);
            case DISTANCE: return context.getString(R.string.member_list_title2);
            case SECRETALBUM: return context.getString(R.string.member_list_title4_1);
            case INTEREST: return context.getString(R.string.member_list_title_hobby);
            // PURPOSE, LANGUAGE, STYLE, PERSONALITY, JOB, RELIGION and AGE reuse their menu title
            // as the header. INTEREST has its own header even though its title comes from its
            // group.
            default: return getTitle(context);
        }
    }

    /**
     * Defers the label until a Context is given, so tabs can be built without one.
     */
    private interface Title {
        String of(Context context);
    }

    /**
     * Generic tab used by every menu with tabs except DISTANCE, which uses the Distance enum.
     */
    private static final class Tab implements RecommendTab {
        private final String method;
        private final Title title;

        Tab(String method, Title title) {
            this.method = method;
            this.title = title;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getTitle(Context context) {
            return title.of(context);
        }
    }
}
