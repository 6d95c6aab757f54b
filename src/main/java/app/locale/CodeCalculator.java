/*
 * Derives brand-dependent numeric and string codes. computeCode combines a prefix and a code by
 * brand group, and CodeTable gives a type code and a code value per brand group. Both compare
 * "daytalk" with Brand codes, so only the DAYTALK checks succeed.
 */
package app.locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CodeCalculator {
    /**
     * INSTANCE is a CodeTable, not a CodeCalculator, built through the marker constructor with
     * null.
     */
    public static final CodeCalculator.CodeTable INSTANCE = new CodeCalculator.CodeTable(null);

    /**
     * For the first brand group the result is prefix * 10 + code; for example, prefix 3 and code 5
     * give 35. DATEGLOBE, AHING and HOBBY_TALK subtract one first, giving 34, and any other brand
     * returns 0. Large prefixes wrap around in int arithmetic.
     */
    public final int computeCode(int prefix, int code) {
        int base;
        if (Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) || Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode())
                || Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) || Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
            base = prefix * 10;
        } else {
            if (!Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AHING.getCode())
                    && !Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode())) {
                return 0;
            }
            base = prefix * 10;
            code--;
        }

        return base + code;
    }

    public static final class CodeTable {
        public final String getTypeCode() {
            String typeCode;
            // The labeled blocks act as an if-else: break other skips to the DATEGLOBE test, and
            // break resolved skips past it.
            resolved: {
                other: {
                    if (!Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AHING.getCode()) && !Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
                        break other;
                    }

                    typeCode = "9";
                    break resolved;
                }

                Boolean isDateglobe = Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode());
                // Reached only for brands outside the first group: DATEGLOBE gets "7", and KMATE,
                // PICTOK and the rest get "8". DAYTALK is in the first group, so it gets "9".
                typeCode = isDateglobe ? "7" : "8";
            }

            String result = typeCode;
            return result;
        }

        public final int getCodeValue() {
            int codeValue;
            resolved: {
                other: {
                    if (!Intrinsics.areEqual("daytalk", Brand.AMASIA.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AMASIA_ONESTORE.getCode()) && !Intrinsics.areEqual("daytalk", Brand.DAYTALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.AHING.getCode()) && !Intrinsics.areEqual("daytalk", Brand.HOBBY_TALK.getCode()) && !Intrinsics.areEqual("daytalk", Brand.YEOBO.getCode())) {
                        break other;
                    }

                    codeValue = 19;
                    break resolved;
                }

                Boolean isDateglobe = Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode());
                // Mirrors getTypeCode: 19 for the first group, 17 for DATEGLOBE and 0 otherwise.
                codeValue = isDateglobe ? 17 : 0;
            }

            int result = codeValue;
            return result;
        }

        private CodeTable() {
        }

        public CodeTable(DefaultConstructorMarker marker) {
            this();
        }
    }
}
