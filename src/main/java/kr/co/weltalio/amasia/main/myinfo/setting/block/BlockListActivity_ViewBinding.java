/*
 * Binds BlockListActivity's list view and empty-state layout from the source view, failing if
 * either is missing or of the wrong type. It loads the male and female icons with ContextCompat
 * from the source view's context. No listeners are set here, so unbind has nothing to release.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.block;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class BlockListActivity_ViewBinding implements Unbinder {
  @UiThread
  public BlockListActivity_ViewBinding(BlockListActivity target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.setting_block_listview, "field 'listView'", ListView.class);
    target.defBackground = Utils.findRequiredViewAsType(source, R.id.setting_block_layout1, "field 'defBackground'", LinearLayout.class);
    Context context = source.getContext();
    target.femaleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_female);
    target.maleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_male);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
