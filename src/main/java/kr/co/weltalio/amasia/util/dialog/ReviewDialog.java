/*
 * Asks the user to leave a review. The right button opens a fixed web address through an
 * ACTION_VIEW intent and dismisses, and the left button only dismisses. A checkbox, toggled
 * directly or by tapping its surrounding area, writes its state to the "POPUP_IDreview" preference
 * on every change and swaps its check icon. ButterKnife binds the views in onCreate after the
 * layout is set.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AppPreferences;

public class ReviewDialog extends Dialog {
    @BindView(R.id.review_dialog_check_box)
    CheckBox checkBox;

    /**
     * The same Context passed to super, kept so the right button can start the activity.
     */
    Context context;

    public ReviewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @OnClick
    void buttonClicked(View view) {
        switch (view.getId()) {
            case R.id.review_dialog_left_btn:
                dismiss();
                break;
            case R.id.review_dialog_right_btn:
                context.getPackageName();
                // Starting an activity here relies on context being one that can launch activities
                // directly, such as an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://onesto.re/YOUR_APP_ID")));
                dismiss();
                break;
        }
    }

    @OnClick
    void onClickCheckboxArea() {
        // Flipping the state triggers the change listener set in onCreate, so a tap on the area
        // also saves the preference and updates the icon.
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_review);

        ButterKnife.bind(this);

        // Runs on every change, including the toggle from onClickCheckboxArea, so the stored value
        // always mirrors the box: unchecking again stores false.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String key = "POPUP_IDreview";
                AppPreferences.getInstance().putBoolean(key, isChecked);
                checkBox.setButtonDrawable(isChecked ? R.drawable.icon_popup_check_on : R.drawable.icon_popup_check);
            }
        });
    }
}
