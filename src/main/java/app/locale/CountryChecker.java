/*
 * Decides country codes by brand: getCountryCode names the brand's home country, isLoginCountry
 * compares a given code with it, and isSupportedCountry checks a code against a per-brand rule.
 * Inputs are uppercased before comparison, and a null country string throws on toUpperCase. Brand
 * tests compare "daytalk" with Brand codes, so only DAYTALK-related branches can succeed.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class CountryChecker {
    public static final CountryChecker INSTANCE = new CountryChecker();

    /**
     * Traced for DAYTALK: the DATEGLOBE test fails, the long negated test is false because DAYTALK
     * matches, and then break korea lands on "KR". DATEGLOBE would reach "PH", and unlisted brands
     * such as PICTOK would reach "others".
     */
    public final String getCountryCode() {
        String countryCode;
        resolved: {
            otherCountry: {
                korea: {
                    if (!Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
                        if (!Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.KMATE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AHING.getCode()) && !Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
                            break otherCountry;
                        }
                    }

                    if (!Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
                        break korea;
                    }

                    countryCode = "PH";
                    break resolved;
                }

                countryCode = "KR";
                break resolved;
            }

            countryCode = "others";
        }

        String result = countryCode;
        return result;
    }

    public final boolean isLoginCountry(String loginCountry) {
        // toUpperCase uses the default locale, so "kr" becomes "KR" and matches the home code.
        String upperCountry = loginCountry.toUpperCase();
        String countryCode = this.getCountryCode();
        return Intrinsics.areEqual(upperCountry, countryCode);
    }

    /**
     * For DATEGLOBE only the home code passes, and AMASIA accepts JP, KR and TW. AMASIA_ONESTORE,
     * AMASIA_Dev and PICTOK always get false. DAYTALK and the other brands listed in the else-if
     * fall to the final branch, which also accepts JP, KR and TW.
     */
    public final boolean isSupportedCountry(String myCountry) {
        boolean isHomeCountry = false;
        boolean isListed = false;
        boolean result;
        String upperCountry;
        if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            upperCountry = myCountry.toUpperCase();
            if (Intrinsics.areEqual(upperCountry, this.getCountryCode())) {
                isHomeCountry = true;
            }

            result = isHomeCountry;
        } else if (!Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AHING.getCode()) && !Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.KMATE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            if (!Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())) {
                return false;
            }

            upperCountry = myCountry.toUpperCase();
            String amasiaCountry = upperCountry;
            boolean amasiaListed;
            // A string switch: each case is the hash code of the string tested inside it, and
            // equals rules out a different string with the same hash.
            switch(amasiaCountry.hashCode()) {
                case 2374:
                    if (amasiaCountry.equals("JP")) {
                        amasiaListed = true;
                        break;
                    } else {
                        return false;
                    }
                case 2407:
                    if (amasiaCountry.equals("KR")) {
                        amasiaListed = true;
                        break;
                    } else {
                        return false;
                    }
                case 2691:
                    if (amasiaCountry.equals("TW")) {
                        amasiaListed = true;
                        break;
                    } else {
                        return false;
                    }
                default:
                    return false;
            }

            result = amasiaListed;
        } else {
            // Same JP, KR and TW test, but a hash hit that fails equals leaves isListed false
            // instead of returning early.
            upperCountry = myCountry.toUpperCase();
            String country = upperCountry;
            switch(country.hashCode()) {
                case 2374:
                    if (country.equals("JP")) {
                        isListed = true;
                    }
                    break;
                case 2407:
                    if (country.equals("KR")) {
                        isListed = true;
                    }
                    break;
                case 2691:
                    if (country.equals("TW")) {
                        isListed = true;
                    }
            }

            result = isListed;
        }

        return result;
    }

    private CountryChecker() {
    }
}
