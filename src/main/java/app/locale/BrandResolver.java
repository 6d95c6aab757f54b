/*
 * Maps the build's brand to per-brand values: a logo URL, a platform name, a support email and a
 * brand id. Each method compares the fixed string "daytalk" with Brand codes in an if-chain and
 * returns the first match or a fallback. Given the codes declared in Brand, only the DAYTALK
 * comparisons succeed, so each method returns its DAYTALK value. The methods keep no state and can
 * be called in any order.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class BrandResolver {
    /**
     * Single shared instance; the resolver holds no fields.
     */
    public static final BrandResolver INSTANCE = new BrandResolver();

    /**
     * For the DAYTALK branch this yields the brand-f GIF; the time query parameter from
     * currentTimeMillis makes the URL differ between calls.
     */
    public final String getLogoUrl() {
        String logoUrl;
        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) ? true : Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-a_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-g_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-f_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-h_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-d_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-b_logo.gif?time=" + System.currentTimeMillis();
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            logoUrl = "https://cdn.example/logos/brand-e_logo_new.png?time=" + System.currentTimeMillis();
        } else {
            // Empty when no brand branch matches, so callers get an empty string rather than null.
            logoUrl = "";
        }

        return logoUrl;
    }

    /**
     * DAYTALK maps to "daytalk_android"; AMASIA_Dev shares AHING's value, and the fallback equals
     * AMASIA's "android".
     */
    public final String getPlatformName() {
        String platformName;
        if (Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            platformName = "onestore";
        } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())) {
            platformName = "android";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            platformName = "daytalk_android";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            platformName = "kmate_android";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            platformName = "ahing_android";
        } else if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            platformName = "hobby_android_1";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            platformName = "ph_android";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            platformName = "yeobo_android";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            platformName = "pictok_android";
        } else  if (Intrinsics.areEqual("daytalk", Brand.AMASIA_Dev.getCode())) {
            platformName = "ahing_android";
        }else {
            platformName = "android";
        }

        return platformName;
    }

    /**
     * Same if-chain pattern as the logo; the DAYTALK branch supplies the brand-f address, and an
     * unmatched brand gets an empty string.
     */
    public final String getSupportEmail() {
        String email;
        if (Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode()) ? true : Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())) {
            email = "support@brand-a.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            email = "support@brand-b.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            email = "support@brand-c.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            email = "support@brand-d.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            email = "support@brand-e.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            email = "support@brand-f.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            email = "support@brand-g.example";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            email = "support@brand-h.example";
        } else {
            email = "";
        }

        return email;
    }

    /**
     * The nested negated tests form the same chain turned inside out: a DAYTALK match skips the
     * inner block and returns "daytalk", and AHING gives "ahing" before the inner checks run. Some
     * ids differ from the enum codes; for example, KMATE gives "amasia4" and YEOBO gives
     * "amasia3". AppSession reads this value once into brandName.
     */
    public final String getBrandId() {
        String brandId;
        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) ? true : Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            brandId = "amasia";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            brandId = "dateglobe";
        } else if (!Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            if (!Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
                if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
                    brandId = "amasia4";
                } else if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
                    brandId = "hobbytalk";
                } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
                    brandId = "amasia3";
                } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
                    brandId = "picktok";
                } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA_Dev.getCode())) {
                    brandId = "ahing";
                } else {
                    // Fallback for a code that matches none of the listed brands.
                    brandId = "N/A";
                }
            } else {
                brandId = "ahing";
            }
        } else {
            brandId = "daytalk";
        }

        return brandId;
    }

    /**
     * Private so the class is used only through INSTANCE.
     */
    private BrandResolver() {
    }
}
