/*
 * Two-valued gender that serializes as "M" or "F"; fromCode maps those codes back and returns null
 * for any other code.
 */
package kr.co.weltalio.amasia.util;

public enum Gender {
    MALE,
    FEMALE;

    public static Gender fromCode(String code) {
        if (code.equals("M")) {
            return Gender.MALE;
        }
        else if (code.equals("F")) {
            return Gender.FEMALE;
        }
        return null;
    }

    public Gender opposite() {
        return this == Gender.MALE ? FEMALE : MALE;
    }

    @Override
    public String toString() {
        return this == Gender.MALE ? "M" : "F";
    }
    
}
