/*
 * Glide calls transform with the loaded picture: it is drawn into a bitmap SCALE times smaller
 * taken from Glide's pool, and blur then softens that bitmap in place with two box-blur passes.
 * equals, hashCode and updateDiskCacheKey give all instances one cache identity, so Glide can
 * reuse blurred results.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture, for photos that are not yet paid for or unlocked.
 * The picture is shrunk, box-blurred and drawn back to its size by Glide.
 */
public class BlurTransform extends BitmapTransformation {

    private static final String ID = "kr.co.weltalio.amasia.util.BlurTransform";
    /**
     * Shrink factor per side; together with RADIUS it sets how strong the blur looks.
     */
    private static final int SCALE = 8;
    /**
     * Neighbours taken on each side, so a full window is 2 × 4 + 1 = 9 pixels.
     */
    private static final int RADIUS = 4;

    public BlurTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: 800x600 gives a 100x75 bitmap; Math.max keeps a side below 8 pixels at 1
        // instead of 0.
        int width = Math.max(1, toTransform.getWidth() / SCALE);
        int height = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas lets drawBitmap copy the whole picture into the small one;
        // FILTER_BITMAP_FLAG averages source pixels instead of picking single ones.
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return blur(small);
    }

    /**
     * Two passes (rows, then columns) of a box blur of RADIUS pixels each way.
     */
    private static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: w pixels per line, neighbours 1 apart, lines w apart. The column pass swaps
        // these and reads the row pass's output from tmp back into pixels.
        boxBlur(pixels, tmp, w, h, 1, w);
        boxBlur(tmp, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one direction: count lines of length pixels,
     * step apart inside a line and lineStep apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Near an edge the window is cut short and n counts only the pixels inside it: at
                // i = 0 it holds 5 pixels, not 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha positive; a signed shift would give negative
                    // values for alpha above 127.
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // SCALE and RADIUS are part of the disk key, so changing either makes earlier blurred
        // files miss the cache.
        messageDigest.update((ID + SCALE + RADIUS).getBytes(CHARSET));
    }
}
