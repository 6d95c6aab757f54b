package com.ncanvas.daytalk;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: this test checks only the resource path, not GlobalApplication's start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutResourcesTest {

    @Test
    public void inflatesAppLayoutWithAppTheme() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View bar = LayoutInflater.from(context).inflate(R.layout.actionbar_back_two_btn, null);
        assertTrue(bar.findViewById(R.id.back_button) instanceof Button);
        assertTrue(bar.findViewById(R.id.right_img) instanceof ImageView);
        assertTrue(bar.findViewById(R.id.right_text) instanceof TextView);
        assertEquals(context.getString(R.string.back), ((Button) bar.findViewById(R.id.back_button)).getText().toString());
    }
}
