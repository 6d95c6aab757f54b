/*
 * Shows three switches for photo, voice and video auto-delete and keeps each in sync with a
 * boolean in AppPreferences. onCreate registers the activity as listener on each switch and sets
 * it from the stored value, and onToggled writes the new state back under the same key. The keys
 * read in onCreate and written in onToggled must stay identical, or a change will not show on the
 * next visit.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.os.Bundle;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SwitchButton;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;

public class AutoDeleteActivity extends AMActivity implements SwitchButton.SwitchToggleListener
{
    @BindView(R.id.switch_camera)
    SwitchButton photoSwitchButton;

    @BindView(R.id.switch_voice)
    SwitchButton voiceSwitchButton;

    @BindView(R.id.switch_video)
    SwitchButton videoSwitchButton;

    /**
     * Finds the toggled view by comparing its id with each bound switch. The early returns stop
     * after the first match, and a view that matches none writes nothing.
     */
    @Override
    public void onToggled(SwitchButton view, boolean on)
    {
        // Save auto-delete setting
        if (view.getId() == photoSwitchButton.getId()) {
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_PHOTO", on);
            logDebug("photo btn state : " + on);
            return;
        }

        if (view.getId() == voiceSwitchButton.getId()) {
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VOICE", on);
            logDebug("voice btn state : " + on);
            return;
        }

        if (view.getId() == videoSwitchButton.getId()) {
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VIDEO", on);
            logDebug("video btn state : " + on);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before any switch is touched, because the bound fields are used
        // right after this call.
        setContentView(R.layout.activity_auto_delete);
        setBackTitleResource(R.string.auto_del_title);

        // Photo Switch
        photoSwitchButton.setSwitchToggleListener(this);
        photoSwitchButton.setToggle(AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_PHOTO"));

        // Voice Switch
        voiceSwitchButton.setSwitchToggleListener(this);
        voiceSwitchButton.setToggle(AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE"));

        // Video Switch
        videoSwitchButton.setSwitchToggleListener(this);
        videoSwitchButton.setToggle(AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO"));
    }
}
