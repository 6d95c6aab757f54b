/*
 * Wires the notification settings screen's views into its activity once the layout exists: a
 * switch, a bottom container, two groups of three option rows, the two matching groups of three
 * check images, and the on and off drawables used for those checks. Every lookup is required, so a
 * missing id fails binding at construction rather than later.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SwitchButton;

/**
 * Built with the activity and the root view to search; it keeps no references of its own, which is
 * why unbind has nothing to clear.
 */
public class NotiSettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public NotiSettingActivity_ViewBinding(NotiSettingActivity target, View source) {
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        // Each section array keeps the order of its ids, and the checkbox arrays use the same
        // order, so index n of section1views pairs with index n of section1checkboxes, and
        // likewise for section 2.
        target.section1views = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.noti_setting_sound_vibe, "field 'section1views'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_sound, "field 'section1views'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_vibe, "field 'section1views'", LinearLayout.class));
        target.section2views = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.noti_setting_from_msg, "field 'section2views'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_from, "field 'section2views'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_no, "field 'section2views'", LinearLayout.class));
        target.section1checkboxes = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.noti_setting_sound_vibe_img, "field 'section1checkboxes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_sound_img, "field 'section1checkboxes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_vibe_img, "field 'section1checkboxes'", ImageView.class));
        target.section2checkboxes = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.noti_setting_from_msg_img, "field 'section2checkboxes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_from_img, "field 'section2checkboxes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.noti_setting_no_img, "field 'section2checkboxes'", ImageView.class));

        // Both drawables are loaded through the layout's context, so they are resolved with that
        // context's resources and theme.
        Context context = source.getContext();
        target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
        target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
