/*
 * Builds the country list once from DIAL_CODES and hands out unmodifiable, sorted Country objects;
 * lookups by code search that list. Each Country holds only its code and calling code, while
 * names, flag URLs and language are derived from the code on every call, and the home and search
 * checks ask CountryChecker. Many getters are aliases of one another, so callers using different
 * names get the same values.
 */
package kr.co.weltalio.amasia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.locale.Brand;
import app.locale.CountryChecker;

import kr.co.weltalio.amasia.network.RetrofitClient;

/**
 * A country by its ISO 3166 code (upper case, as the server stores it), with its calling code.
 * Names are in the device language. The home country is the brand's (CountryChecker): members
 * there are "local", everyone else "global".
 */
public final class Country {

    /** ISO code followed by the international calling code, for each country offered at sign-up. */
    private static final String DIAL_CODES = ""
            + "AF93,AL355,DZ213,AS1,AD376,AO244,AI1,AG1,AR54,AM374,AW297,AU61,AT43,AZ994,BS1,BH973,"
            + "BD880,BB1,BY375,BE32,BZ501,BJ229,BM1,BT975,BO591,BA387,BW267,BR55,VG1,BN673,BG359,BF226,"
            + "BI257,KH855,CM237,CA1,CV238,KY1,CF236,TD235,CL56,CN86,CO57,KM269,CG242,CD243,CK682,"
            + "CR506,CI225,HR385,CU53,CW599,CY357,CZ420,DK45,DJ253,DM1,DO1,EC593,EG20,SV503,GQ240,"
            + "ER291,EE372,SZ268,ET251,FK500,FO298,FJ679,FI358,FR33,GF594,PF689,GA241,GM220,GE995,DE49,"
            + "GH233,GI350,GR30,GL299,GD1,GP590,GU1,GT502,GN224,GW245,GY592,HT509,HN504,HK852,HU36,"
            + "IS354,IN91,ID62,IR98,IQ964,IE353,IL972,IT39,JM1,JP81,JO962,KZ7,KE254,KI686,KP850,KR82,"
            + "KW965,KG996,LA856,LV371,LB961,LS266,LR231,LY218,LI423,LT370,LU352,MO853,MG261,MW265,"
            + "MY60,MV960,ML223,MT356,MH692,MQ596,MR222,MU230,YT262,MX52,FM691,MD373,MC377,MN976,ME382,"
            + "MS1,MA212,MZ258,MM95,NA264,NR674,NP977,NL31,NC687,NZ64,NI505,NE227,NG234,NU683,MK389,"
            + "MP1,NO47,OM968,PK92,PW680,PS970,PA507,PG675,PY595,PE51,PH63,PL48,PT351,PR1,QA974,RE262,"
            + "RO40,RU7,RW250,KN1,LC1,PM508,VC1,WS685,SM378,ST239,SA966,SN221,RS381,SC248,SL232,SG65,"
            + "SX1,SK421,SI386,SB677,SO252,ZA27,SS211,ES34,LK94,SD249,SR597,SE46,CH41,SY963,TW886,"
            + "TJ992,TZ255,TH66,TL670,TG228,TO676,TT1,TN216,TR90,TM993,TC1,TV688,UG256,UA380,AE971,"
            + "GB44,US1,UY598,UZ998,VU678,VA39,VE58,VN84,VI1,WF681,YE967,ZM260,ZW263";

    /**
     * Built on first use by getAll and never changed after; guarded by getAll's lock.
     */
    private static List<Country> all;

    /**
     * Never null: getAll and fromCode are the only constructor calls and both pass a non-null,
     * upper-case code.
     */
    private final String code;
    /**
     * Digits without "+", or "" for a country not in DIAL_CODES.
     */
    private final String dialCode;

    private Country(String code, String dialCode) {
        this.code = code;
        this.dialCode = dialCode;
    }

    /**
     * Every country with a calling code, sorted by name.
     */
    public static synchronized List<Country> getAll() {
        // synchronized makes concurrent first calls build the list only once.
        if (all == null) {
            List<Country> list = new ArrayList<>();
            for (String entry : DIAL_CODES.split(",")) {
                // Each entry is two letters, then the calling code: "KR82" gives code "KR" and
                // dial code "82". The split relies on every code in DIAL_CODES having exactly two
                // letters.
                list.add(new Country(entry.substring(0, 2), entry.substring(2)));
            }
            // The order is fixed at the first call, even if the device language changes later.
            Collections.sort(list, new ItemNameComparator());
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    public static List<Country> getCountries() {
        return getAll();
    }

    /**
     * Looks the code up in any case. An unknown code gives a country without calling code; a
     * null code the device's country.
     */
    public static Country fromCode(String code) {
        // Locale.US upper-casing avoids language-specific case rules; "kr" and "Kr" both find
        // "KR".
        String upper = (code == null ? Locale.getDefault().getCountry() : code).toUpperCase(Locale.US);
        for (Country country : getAll()) {
            if (country.code.equals(upper)) return country;
        }
        // A fresh object on each call, not stored in the list, so compare countries with
        // isSameCountry rather than ==.
        return new Country(upper, "");
    }

    public String getCode() {
        return code;
    }

    public String getIsoCode() {
        return code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getName() {
        // The name is in the device's default language at the time of each call.
        return new Locale("", code).getDisplayCountry();
    }

    public String getDisplayName() {
        return getName();
    }

    public String getCountryName() {
        return getName();
    }

    public String getLocaleName() {
        return getName();
    }

    /**
     * The flag picture the API server keeps for each country.
     */
    public String getFlagImageUrl() {
        // Example: code "JP" gives apiUrl + "images/flags/jp.png".
        return RetrofitClient.apiUrl + "images/flags/" + code.toLowerCase(Locale.US) + ".png";
    }

    public String getFlagImage() {
        return getFlagImageUrl();
    }

    public String getLocaleImageUrl() {
        return getFlagImageUrl();
    }

    /**
     * Language of the country's notices; English outside the brands' countries.
     */
    public String getLanguageCode() {
        // code is never null, so the switch cannot throw.
        switch (code) {
            case "KR": return "ko";
            case "JP": return "ja";
            case "TW": case "CN": case "HK": return "zh";
            default: return "en";
        }
    }

    public boolean isKorea() {
        return "KR".equals(code);
    }

    public boolean isKorean() {
        return isKorea();
    }

    public boolean isJapan() {
        return "JP".equals(code);
    }

    public boolean isTaiwan() {
        return "TW".equals(code);
    }

    public boolean isSameCountry(Country other) {
        return other != null && code.equals(other.code);
    }

    public boolean isDomestic() {
        // isLocal and isGlobal both come from this one test, so every country is exactly one of
        // them.
        return code.equals(CountryChecker.INSTANCE.getCountryCode());
    }

    public boolean isLocal() {
        return isDomestic();
    }

    public boolean isGlobal() {
        return !isDomestic();
    }

    /**
     * Member search is offered in the countries the brand serves.
     */
    public boolean isSearchEnabled() {
        return CountryChecker.INSTANCE.isSupportedCountry(code);
    }

    /**
     * Coupons bought with pins are mailed in Japan and Taiwan, and loaded onto the phone in the
     * Philippines.
     */
    public boolean isEmailRegion() {
        return isJapan() || isTaiwan();
    }

    public boolean isPhoneRegion() {
        return "PH".equals(code);
    }

    /**
     * Province and city lists exist for Korea, and regions for the Philippines (DateGlobe).
     */
    public boolean showsLocation() {
        return isKorea();
    }

    public boolean showsLocationForDateGlobe() {
        return "PH".equals(code);
    }

    public boolean isDetailLocationSupported() {
        return "daytalk".equals(Brand.DATEGLOBE.getCode()) ? showsLocationForDateGlobe() : showsLocation();
    }
}
