/*
 * Two independent static helpers that keep no state between calls.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video thumbnails: turned upright and saved for upload.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Videos are recorded in portrait, so a landscape thumbnail is turned 90 degrees. A null
     * bitmap stays null.
     */
    public static Bitmap fixOrientation(Bitmap bitmap) {
        // A square or portrait bitmap is returned as the same object; a 640x480 one becomes a new
        // 480x640 bitmap turned clockwise.
        if (bitmap == null || bitmap.getWidth() <= bitmap.getHeight()) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG into the app's cache folder under filename + ".jpg" and returns the
     * file's path, or null when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String filename) {
        if (bitmap == null) return null;
        // A second save under the same name overwrites the first file.
        File file = new File(context.getCacheDir(), filename + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
