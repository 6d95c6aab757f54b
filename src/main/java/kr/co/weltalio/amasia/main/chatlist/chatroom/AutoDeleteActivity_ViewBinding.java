/*
 * Fills AutoDeleteActivity's three switch fields by looking up layout ids in the given root view
 * and casting each to SwitchButton. A missing id makes the ButterKnife lookup throw, with the
 * quoted field name in its message. unbind has nothing of its own to release.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SwitchButton;

public class AutoDeleteActivity_ViewBinding implements Unbinder {
  @UiThread
  public AutoDeleteActivity_ViewBinding(AutoDeleteActivity target, View view) {
    target.photoSwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_camera, "field 'photoSwitchButton'", SwitchButton.class);
    target.voiceSwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_voice, "field 'voiceSwitchButton'", SwitchButton.class);
    target.videoSwitchButton = Utils.findRequiredViewAsType(view, R.id.switch_video, "field 'videoSwitchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
