/*
 * Binds the button view to SelectableButton's button field. It also looks up the white and
 * greyish_brown colours through the source view's context and stores them in colorWhite and
 * colorGray, which updateAppearance applies. SelectableButton binds in initView, before setAttrs
 * first calls updateAppearance, so the colours are set by then. unbind releases nothing.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SelectableButton_ViewBinding implements Unbinder {

    @UiThread
    public SelectableButton_ViewBinding(SelectableButton target, View source) {
        target.button = Utils.findRequiredViewAsType(
                source, R.id.button, "field 'button'", Button.class);
        Context context = source.getContext();
        target.colorWhite = ContextCompat.getColor(context, R.color.white);
        target.colorGray = ContextCompat.getColor(context, R.color.greyish_brown);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
