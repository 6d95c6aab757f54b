/*
 * Picks one image URL for an event banner by checking, in a fixed order, which Brand constant's
 * code equals the literal "daytalk". It then returns that brand's female or male image, in a local
 * or global variant. All four getters share the same brand order and hold no state, so they can be
 * called in any order through the singleton instance. The first matching branch wins; if no brand
 * code matches, each method returns a shared default URL instead of a brand-specific one.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class EventImages {

    /**
     * Single shared instance; the private constructor keeps code outside this class from creating
     * more, and since no fields exist any instance would behave the same.
     */
    public static final EventImages instance = new EventImages();
    private EventImages() { }

    /**
     * Intrinsics.areEqual is Kotlin's null-safe equality, so a brand whose getCode() returns null
     * fails its test instead of throwing. Order matters: if more than one brand carried the code
     * "daytalk", the earliest in this chain would decide the image, e.g. HOBBY_TALK before
     * DAYTALK.
     */
    public final String getFemaleEventImage() {
        if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return "https://images.chatapp.example/brand1_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())
                || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return "https://images.chatapp.example/new_info.png";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return "https://images.chatapp.example/brand6_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            return "https://images.chatapp.example/brand2_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            return "https://images.chatapp.example/brand3_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return "https://images.chatapp.example/brand5_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return "https://images.chatapp.example/brand6_event_female.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            return "https://images.chatapp.example/brand4_event_female.jpg";
        }
        // Reached when no listed brand's code equals "daytalk"; this default is the same one the
        // AMASIA branch returns.
        return "https://images.chatapp.example/new_info.png";
    }

    /**
     * Mirrors getFemaleEventImage branch for branch with _male file names; keep the brand order of
     * the two methods in step so both genders resolve to the same brand.
     */
    public final String getMaleEventImage() {
        if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return "https://images.chatapp.example/brand1_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())
                || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return "https://images.chatapp.example/new_info.png";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return "https://images.chatapp.example/brand6_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            return "https://images.chatapp.example/brand2_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            return "https://images.chatapp.example/brand3_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return "https://images.chatapp.example/brand5_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return "https://images.chatapp.example/brand6_event_male.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            return "https://images.chatapp.example/brand4_event_male.jpg";
        }
        return "https://images.chatapp.example/new_info.png";
    }

    /**
     * Global variants follow the same chain with a _global suffix, but their default differs from
     * the non-global methods: a gender-specific event_female_global image rather than
     * new_info.png.
     */
    public final String getFemaleGlobalEventImage() {
        if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return "https://images.chatapp.example/brand1_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())
                || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return "https://images.chatapp.example/event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return "https://images.chatapp.example/brand6_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            return "https://images.chatapp.example/brand2_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            return "https://images.chatapp.example/brand3_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return "https://images.chatapp.example/brand5_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return "https://images.chatapp.example/brand6_event_female_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            return "https://images.chatapp.example/brand4_event_female_global.jpg";
        }

        // The fallback equals the AMASIA branch result here too.
        return "https://images.chatapp.example/event_female_global.jpg";
    }

    /**
     * Male counterpart of getFemaleGlobalEventImage, with the same brand order and the same
     * fallback rule.
     */
    public final String getMaleGlobalEventImage() {
        if (Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return "https://images.chatapp.example/brand1_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode())
                || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return "https://images.chatapp.example/event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return "https://images.chatapp.example/brand6_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) {
            return "https://images.chatapp.example/brand2_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode())) {
            return "https://images.chatapp.example/brand3_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return "https://images.chatapp.example/brand5_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return "https://images.chatapp.example/brand6_event_male_global.jpg";
        } else if (Intrinsics.areEqual("daytalk", Brand.PICTOK.getCode())) {
            return "https://images.chatapp.example/brand4_event_male_global.jpg";
        }

        return "https://images.chatapp.example/event_male_global.jpg";
    }

}
