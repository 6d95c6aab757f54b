/*
 * Binds ProfileBackgroundImageChangeActivity's grid and video views and connects three video
 * buttons to its handlers. The delete button calls deleteVideo, the add button calls addVideo, and
 * the play button, which has no field, calls playVideo. Views are found by id under the source
 * view and cast to their field types, and a missing id makes the constructor throw. The activity's
 * onCreate configures recyclerView and calls refreshVideoViews, which use these fields, so binding
 * has to complete before those steps.
 */
package kr.co.weltalio.amasia.common.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ProfileBackgroundImageChangeActivity_ViewBinding implements Unbinder {
  private View videoDelClickTarget;

  private View videoAddClickTarget;

  private View playButtonTarget;

  @UiThread
  public ProfileBackgroundImageChangeActivity_ViewBinding(
      final ProfileBackgroundImageChangeActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Found once as a plain View so the same instance can fill the typed field and receive the
    // click listener.
    View videoDelView = Utils.findRequiredView(source, R.id.video_del_btn, "field 'videoDelBtn' and method 'deleteVideo'");
    target.videoDelBtn = Utils.castView(videoDelView, R.id.video_del_btn, "field 'videoDelBtn'", ImageButton.class);
    videoDelClickTarget = videoDelView;
    videoDelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteVideo();
      }
    });
    View videoAddView = Utils.findRequiredView(source, R.id.plus_video_btn, "field 'videoAddBtn' and method 'addVideo'");
    target.videoAddBtn = Utils.castView(videoAddView, R.id.plus_video_btn, "field 'videoAddBtn'", ImageButton.class);
    videoAddClickTarget = videoAddView;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap does not start two recordings.
    videoAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addVideo();
      }
    });
    target.videoThumbImageview = Utils.findRequiredViewAsType(source, R.id.video_thumb_imageview, "field 'videoThumbImageview'", ImageView.class);
    // videoLayout stays a plain View; the activity only changes its visibility.
    target.videoLayout = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    // The play button is stored only here, since the activity keeps no field for it.
    playButtonTarget = Utils.findRequiredView(source, R.id.play_btn, "method 'playVideo'");
    playButtonTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.playVideo();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
