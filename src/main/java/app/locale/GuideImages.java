/*
 * Supplies arrays of drawable resource IDs for the woman and man guide screens. The set is chosen
 * by testing, in a fixed order, which Brand constant's code equals the literal "daytalk". Each
 * getter allocates a fresh array on every call, so a caller can modify its copy without affecting
 * later calls. Array length varies by brand (one, four, six or eight images), so callers should
 * size pagers or indicators from the returned length rather than a constant.
 * getWomanGuideImagesAhing differs from getWomanGuideImages only in giving AHING its own
 * single-image set.
 */
package app.locale;

import com.ncanvas.daytalk.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 앱 브랜드별로 다른 가이드 이미지 목록을 반환한다.
 */
public final class GuideImages {

    /**
     * Stateless singleton reached through instance; the private constructor blocks construction
     * from outside the class.
     */
    public static final GuideImages instance = new GuideImages();
    private GuideImages() { }


    /**
     * The first match wins. DATEGLOBE and the fallback both yield the six and_guide_woman images,
     * while every other listed brand uses the guide_woman_amasia series. That series is trimmed to
     * its first four images for AMASIA/AMASIA_ONESTORE and KMATE.
     */
    public final int[] getWomanGuideImages() {
        if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) return new int[] {
                R.drawable.and_guide_woman1,
                R.drawable.and_guide_woman2,
                R.drawable.and_guide_woman3,
                R.drawable.and_guide_woman4,
                R.drawable.and_guide_woman5,
                R.drawable.and_guide_woman6,
        };

        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
            };
        }

        // AHING is grouped here with DAYTALK and HOBBY_TALK, so this method gives it six images;
        // getWomanGuideImagesAhing is the variant that returns the dedicated one-image set
        // instead.
        if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) || Intrinsics.areEqual("daytalk", Brand.AHING.getCode())
                || Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
                    R.drawable.guide_woman_amasia5,
                    R.drawable.guide_woman_amasia6,
            };
        }

        // YEOBO's list is identical to the preceding branch's; the two are separate literals, so
        // editing one does not change the other.
        if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
                    R.drawable.guide_woman_amasia5,
                    R.drawable.guide_woman_amasia6
            };
        }

        // KMATE gets only images 1 to 4, like AMASIA, so code that assumes six entries would go
        // out of bounds on this array.
        if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) return new int[] {
                R.drawable.guide_woman_amasia1,
                R.drawable.guide_woman_amasia2,
                R.drawable.guide_woman_amasia3,
                R.drawable.guide_woman_amasia4,
        };

        // Fallback for a brand code that matches none of the tests; it is the same set as
        // DATEGLOBE.
        return new int[] {
                R.drawable.and_guide_woman1,
                R.drawable.and_guide_woman2,
                R.drawable.and_guide_woman3,
                R.drawable.and_guide_woman4,
                R.drawable.and_guide_woman5,
                R.drawable.and_guide_woman6,
        };
    }

    /**
     * Same chain as getWomanGuideImages, except that AHING is tested on its own after DAYTALK and
     * HOBBY_TALK and gets a single image. For every other brand the two methods return equal
     * arrays.
     */
    public final int[] getWomanGuideImagesAhing() {
        if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) return new int[] {
                R.drawable.and_guide_woman1,
                R.drawable.and_guide_woman2,
                R.drawable.and_guide_woman3,
                R.drawable.and_guide_woman4,
                R.drawable.and_guide_woman5,
                R.drawable.and_guide_woman6,
        };

        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) || Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
                    R.drawable.guide_woman_amasia5,
                    R.drawable.guide_woman_amasia6,
            };
        }

        // Returns a one-element array, so the length is 1 for AHING here versus 6 from
        // getWomanGuideImages.
        if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return new int[] {
                    R.drawable.and_guide_woman_ahing,
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
                    R.drawable.guide_woman_amasia5,
                    R.drawable.guide_woman_amasia6
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return new int[] {
                    R.drawable.guide_woman_amasia1,
                    R.drawable.guide_woman_amasia2,
                    R.drawable.guide_woman_amasia3,
                    R.drawable.guide_woman_amasia4,
            };
        }

        return new int[] {
                R.drawable.and_guide_woman1,
                R.drawable.and_guide_woman2,
                R.drawable.and_guide_woman3,
                R.drawable.and_guide_woman4,
                R.drawable.and_guide_woman5,
                R.drawable.and_guide_woman6,
        };
    }

    /**
     * Man guides use eight-image sets where the woman lists use six. DATEGLOBE and the fallback
     * take and_guide_man1 to 8, and DAYTALK, HOBBY_TALK and YEOBO take and_guide_man_amasia1 to 8.
     * AMASIA/AMASIA_ONESTORE and KMATE take amasia1 to 4.
     */
    public final int[] getManGuideImages() {
        if (Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode())) return new int[] {
                R.drawable.and_guide_man1,
                R.drawable.and_guide_man2,
                R.drawable.and_guide_man3,
                R.drawable.and_guide_man4,
                R.drawable.and_guide_man5,
                R.drawable.and_guide_man6,
                R.drawable.and_guide_man7,
                R.drawable.and_guide_man8
        };

        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())) {
            return new int[] {
                    R.drawable.and_guide_man_amasia1,
                    R.drawable.and_guide_man_amasia2,
                    R.drawable.and_guide_man_amasia3,
                    R.drawable.and_guide_man_amasia4,
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) || Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
            return new int[] {
                    R.drawable.and_guide_man_amasia1, R.drawable.and_guide_man_amasia2,
                    R.drawable.and_guide_man_amasia3, R.drawable.and_guide_man_amasia4,
                    R.drawable.and_guide_man_amasia5, R.drawable.and_guide_man_amasia6,
                    R.drawable.and_guide_man_amasia7, R.drawable.and_guide_man_amasia8
            };
        }

        // Unlike the woman side, AHING's single image comes from this general method, not from a
        // separate Ahing variant.
        if (Intrinsics.areEqual("daytalk", Brand.AHING.getCode())) {
            return new int[] {
                    R.drawable.and_guide_man_ahing,
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            return new int[] {
                    R.drawable.and_guide_man_amasia1, R.drawable.and_guide_man_amasia2,
                    R.drawable.and_guide_man_amasia3, R.drawable.and_guide_man_amasia4,
                    R.drawable.and_guide_man_amasia5, R.drawable.and_guide_man_amasia6,
                    R.drawable.and_guide_man_amasia7, R.drawable.and_guide_man_amasia8
            };
        }

        if (Intrinsics.areEqual("daytalk", Brand.KMATE.getCode())) {
            return new int[] {
                    R.drawable.and_guide_man_amasia1,
                    R.drawable.and_guide_man_amasia2,
                    R.drawable.and_guide_man_amasia3,
                    R.drawable.and_guide_man_amasia4,
            };
        }

        // Fallback when no brand code equals "daytalk"; identical to the DATEGLOBE set.
        return new int[] {
                R.drawable.and_guide_man1, R.drawable.and_guide_man2,
                R.drawable.and_guide_man3, R.drawable.and_guide_man4,
                R.drawable.and_guide_man5, R.drawable.and_guide_man6,
                R.drawable.and_guide_man7, R.drawable.and_guide_man8
        };
    }

}
