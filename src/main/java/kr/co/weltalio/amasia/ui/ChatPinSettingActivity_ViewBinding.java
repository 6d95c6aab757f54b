/*
 * Connects ChatPinSettingActivity's annotated view fields to the views in its inflated layout.
 * Each field is looked up by id and cast to its declared type.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareTextView;

public class ChatPinSettingActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup is required, so a missing id or a wrong view type throws at bind time instead of
     * leaving a null field.
     */
    @UiThread
    public ChatPinSettingActivity_ViewBinding(ChatPinSettingActivity target, View source) {
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_textview, "field 'subTitleTextView'", TextView.class);
        target.defaultPinTextView = Utils.findRequiredViewAsType(source, R.id.default_pin_textview, "field 'defaultPinTextView'", TextView.class);
        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", AMSquareTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.allBtn = Utils.findRequiredViewAsType(source, R.id.all_btn, "field 'allBtn'", RelativeLayout.class);
    }
    
    /**
     * Does nothing, so the activity's view fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    
    }
}
