/*
 * Runs a full start under Robolectric and reports what the first screen shows.
 * AppRunner.startToFirstScreen follows the launch to that screen, and printTexts walks its decor
 * view. The view is then drawn into a bitmap and written out as a PNG. The only assertion is that
 * a screen was reached; the printed texts and the image are for people to read.
 */
package kr.co.weltalio.amasia;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in servers, launches the manifest's
 * LAUNCHER activity under Robolectric, follows the app to its first screen, prints the texts that screen shows and
 * saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final TestRule host = AppRunner.host();

    @Test
    public void start() throws Exception {
        Activity screen = AppRunner.startToFirstScreen();
        View root = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getName());
        printTexts(root);
        File png = new File("target/start-screen.png");
        // createBitmap rejects a zero width or height, so a root that was never laid out still
        // gives a 1×1 image instead of an exception. For example, a 0×0 root becomes 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Real pixels land in the bitmap only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertNotNull(screen);
    }

    /**
     * Depth-first walk that prints every visible TextView with text, in tree order. A view that is
     * invisible or gone is skipped together with all its children, so hidden texts never appear.
     * Buttons and other TextView subclasses are printed under their own simple class name.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
