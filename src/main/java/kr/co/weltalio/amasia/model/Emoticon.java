/*
 * Maps each emoticon's raw text to a drawable. toString gives the name sent in a message, and
 * byRawValue turns received text back into the constant by scanning all values. getImage decodes
 * the drawable into a new Bitmap on every call, with no caching.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ncanvas.daytalk.R;

/**
 * Chat emoticons. The constant name is the raw value sent as the text of an "emoticon" message
 * (toString) and read back with byRawValue; each has its picture in the app's drawables.
 */
public enum Emoticon {
    E1_01(R.drawable.emoticon_1_01),
    E1_02(R.drawable.emoticon_1_02),
    E1_03(R.drawable.emoticon_1_03),
    E1_04(R.drawable.emoticon_1_04),
    E1_05(R.drawable.emoticon_1_05),
    E1_06(R.drawable.emoticon_1_06),
    E1_07(R.drawable.emoticon_1_07),
    E1_08(R.drawable.emoticon_1_08),
    E2_01(R.drawable.emoticon_2_01),
    E2_02(R.drawable.emoticon_2_02),
    E2_03(R.drawable.emoticon_2_03),
    E2_04(R.drawable.emoticon_2_04),
    E2_05(R.drawable.emoticon_2_05),
    E2_06(R.drawable.emoticon_2_06),
    E2_07(R.drawable.emoticon_2_07),
    E2_08(R.drawable.emoticon_2_08);

    private final int imageId;

    Emoticon(int imageId) {
        this.imageId = imageId;
    }

    /**
     * The emoticon sent as rawValue, or null for an unknown value.
     */
    public static Emoticon byRawValue(String rawValue) {
        for (Emoticon emoticon : values()) {
            // The match is exact and case-sensitive, so "e1_01", null or any unlisted text returns
            // null, and callers must handle that.
            if (emoticon.name().equals(rawValue)) {
                return emoticon;
            }
        }
        return null;
    }

    public Bitmap getImage(Context context) {
        // Each call decodes the resource again and returns a separate Bitmap.
        return BitmapFactory.decodeResource(context.getResources(), imageId);
    }

    @Override
    public String toString() {
        // The raw value is the constant's name, so renaming a constant changes what is sent and
        // stops byRawValue from reading messages sent with the old name.
        return name();
    }
}
