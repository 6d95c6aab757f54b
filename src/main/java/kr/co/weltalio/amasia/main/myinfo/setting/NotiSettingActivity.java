/*
 * Lets the user switch notifications on or off and pick one of three options in each of two
 * sections. Each choice is saved at once in AppPreferences. onCreate attaches the switch and row
 * listeners, then reads the three stored values back to set the checkmarks, the switch and the
 * bottom panel's visibility. Each row listener finds which row was tapped, saves its index and
 * redraws that section's checkmarks, so the stored preference and the screen stay in step.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SwitchButton;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;

/**
 * Notification(푸시) 설정
 * 알림 방식(섹션1)과 알림 내용(섹션2)을 사용자가 설정
 */
public class NotiSettingActivity extends AMActivity {

    @BindView(R.id.notisetting_switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.notisetting_bottomview)
    LinearLayout bottomView;
    @BindViews({R.id.noti_section1_view1, R.id.noti_section1_view2, R.id.noti_section1_view3})
    LinearLayout[] section1views;
    @BindViews({R.id.noti_section1_checkbox1, R.id.noti_section1_checkbox2, R.id.noti_section1_checkbox3})
    ImageView[] section1checkboxes;
    @BindViews({R.id.noti_section2_view1, R.id.noti_section2_view2, R.id.noti_section2_view3})
    LinearLayout[] section2views;
    @BindViews({R.id.noti_section2_checkbox1, R.id.noti_section2_checkbox2, R.id.noti_section2_checkbox3})
    ImageView[] section2checkboxes;
    @BindDrawable(R.drawable.btn_checkbox_1) Drawable offImage;
    @BindDrawable(R.drawable.btn_checkbox_1_on) Drawable onImage;

    /**
     * Each toggle saves the new state under PREF_NOTI_ON_ and shows the bottom panel only while
     * the switch is on.
     */
    private SwitchButton.SwitchToggleListener switchToggleListener = new SwitchButton.SwitchToggleListener() {
        @Override
        public void onToggled(SwitchButton btn, boolean onOff) {
            AppPreferences.getInstance().putBoolean("PREF_NOTI_ON_", onOff);
            updateBottomView(onOff);
        }
    };

    private View.OnClickListener section1ClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {

	    // The tapped view is matched by identity against the three rows. If nothing matches, pos
	    // stays 0, so an unknown view would select the first option.
	    int pos = 0;
	    for (int i = 0; i < section1views.length; i++) {
		if (v == section1views[i]) {
		    pos = i;
		    break;
		}
	    }
	    saveNotiMode(pos);
	    updateCheckboxes(section1checkboxes, pos);
	}
    };

    private View.OnClickListener section2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int pos = 0;
            for (int i = 0; i < section2views.length; i++) {
                if (v == section2views[i]) {
                    pos = i;
                    break;
                }
            }
            saveNotiContent(pos);
            updateCheckboxes(section2checkboxes, pos);
        }
    };

    private void updateCheckboxes(ImageView[] checkboxes, int optionNo) {
	for (ImageView img: checkboxes) {
	    // Exactly one image, the one at optionNo, gets onImage. optionNo must be from 0 to
	    // length-1; a stored value outside that range throws ArrayIndexOutOfBoundsException.
	    img.setImageDrawable(img == checkboxes[optionNo] ? onImage : offImage);
	}
    }

    private void updateBottomView(boolean switchOn) {
        bottomView.setVisibility(switchOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores 0, 1 or 2 under PREF_NOTI_MODE, logged as sound + vibe, sound and vibe. Any other
     * position writes nothing.
     */
    private void saveNotiMode(int position) {
	switch (position) {
	    case 0:
		logDebug("sound + vibe");
		AppPreferences.getInstance().putInt("PREF_NOTI_MODE", 0);
		break;
	    case 1:
		logDebug("sound");
		AppPreferences.getInstance().putInt("PREF_NOTI_MODE", 1);
		break;
	    case 2:
		logDebug("vibe");
		AppPreferences.getInstance().putInt("PREF_NOTI_MODE", 2);
		break;
	}
    }

    /**
     * Same scheme for PREF_NOTI_CONTENT: 0, 1 and 2 are logged as from + msg, from and no. Other
     * positions are ignored.
     */
    private void saveNotiContent(int position) {
        switch (position) {
            case 0:
                logDebug("from + msg");
                AppPreferences.getInstance().putInt("PREF_NOTI_CONTENT", 0);
                break;
            case 1:
                logDebug("from");
                AppPreferences.getInstance().putInt("PREF_NOTI_CONTENT", 1);
                break;
            case 2:
                logDebug("no");
                AppPreferences.getInstance().putInt("PREF_NOTI_CONTENT", 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_noti_setting);
	setBackTitleResource(R.string.setting_noti);
	switchBtn.setSwitchToggleListener(switchToggleListener);
	for (LinearLayout layout: section1views) {
	    layout.setOnClickListener(section1ClickListener);
	}
        for (LinearLayout layout: section2views) {
            layout.setOnClickListener(section2ClickListener);
        }
	// Restores the saved state after the listeners are attached. For example, a stored mode of 1
	// and content of 2 light the second checkbox of section 1 and the third of section 2.
	boolean notiOn = AppPreferences.getInstance().getBoolean2("PREF_NOTI_ON_");
	int notiMode = AppPreferences.getInstance().getInt2("PREF_NOTI_MODE");
	int notiContent = AppPreferences.getInstance().getInt2("PREF_NOTI_CONTENT");
	updateCheckboxes(section1checkboxes, notiMode);
	updateCheckboxes(section2checkboxes, notiContent);
	switchBtn.setToggle(notiOn);
	updateBottomView(notiOn);
    }
}
