/*
 * Binds the views of ManagePinAUTActivity, wires its change button and loads its accept icon. The
 * constructor assigns eight required views to the target's fields. It then attaches a debouncing
 * listener that calls clickedChangeBtn and fetches the accept drawable from the layout's context.
 * unbind drops the single button reference kept here.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ManagePinAUTActivity_ViewBinding implements Unbinder {

  @UiThread
  public ManagePinAUTActivity_ViewBinding(ManagePinAUTActivity target, View source) {
    target.info1 = Utils.findRequiredViewAsType(source, R.id.manage_pin_aut_info1, "field 'info1'", TextView.class);
    target.bankInfoView = Utils.findRequiredViewAsType(source, R.id.bank_info_view, "field 'bankInfoView'", RelativeLayout.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.manage_pin_aut_bank_name, "field 'bankName'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.manage_pin_aut_accuont_name, "field 'accountName'", TextView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.manage_pin_aut_account_number, "field 'accountNumber'", TextView.class);
    target.infoImageView = Utils.findRequiredViewAsType(source, R.id.noti_icon, "field 'infoImageView'", ImageView.class);
    target.info1TextView = Utils.findRequiredViewAsType(source, R.id.info1_textview, "field 'info1TextView'", TextView.class);
    target.info2TextView = Utils.findRequiredViewAsType(source, R.id.info2_textview, "field 'info2TextView'", TextView.class);
    View view;
    // The change button has no field on the target; it is looked up only to attach the forwarder,
    // which calls clickedChangeBtn without passing the view.
    view = Utils.findRequiredView(source, R.id.manage_pin_aut_change_btn, "method 'clickedChangeBtn'");
    changeBtnView = view;
    changeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.clickedChangeBtn();
      }
    });
    // The drawable is loaded during binding from the source view's context, so it is ready when
    // showAuthStatus runs the accepted branch.
    target.acceptDrawable = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_mypage_setnoti_info);
  }

  private View changeBtnView;

  @Override
  @CallSuper
  public void unbind() {
    // Nulls only the button reference; the target's views and the loaded drawable remain assigned.
    changeBtnView = null;
  }
}
