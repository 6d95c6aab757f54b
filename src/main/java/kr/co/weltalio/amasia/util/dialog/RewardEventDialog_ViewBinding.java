package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class RewardEventDialog_ViewBinding implements Unbinder {
  @UiThread
  public RewardEventDialog_ViewBinding(RewardEventDialog target, View source) {
    // Binds only the image view. The dialog sets its own click handling in onCreate.
    target.imageView = d_2.e(source, R.id.imageview, "field 'imageView'", ImageView.class);
  }

}
