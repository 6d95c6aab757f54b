/*
 * Shows the user's bank-account approval status in PIN management. showAuthStatus reads the
 * BankModel passed in the intent under INTENT_BANK_INFO and changes the layout according to its
 * status. A rejected account only gets a different message. An accepted one gets the account
 * section filled in and a different icon, messages and text color. The change button opens
 * IdentitySubmitActivity.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.BankModel;
import kr.co.weltalio.amasia.util.AMActivity;

public class ManagePinAUTActivity extends AMActivity {

  // region Fields
  /// UI Fields
  @BindView(R.id.manage_pin_aut_info1)
  TextView info1;

  @BindView(R.id.bank_info_view)
  RelativeLayout bankInfoView;
  @BindView(R.id.manage_pin_aut_bank_name)
  TextView bankName;
  @BindView(R.id.manage_pin_aut_accuont_name)
  TextView accountName;
  @BindView(R.id.manage_pin_aut_account_number)
  TextView accountNumber;
  @BindView(R.id.noti_icon)
  ImageView infoImageView;

  @BindView(R.id.info1_textview)
  TextView info1TextView;
  @BindView(R.id.info2_textview)
  TextView info2TextView;

  /**
   * Injected by the view binding through ContextCompat before onCreate continues, and used only
   * for the accepted state.
   */
  @BindDrawable(R.drawable.icon_mypage_setnoti_info)
  Drawable acceptDrawable;

  // endregion

  // region Override Methods
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manage_pin_aut);
    setBackTitleResource(R.string.pin_management_auth);


    // 보기 설정
    showAuthStatus();

  }

  // endregion

  // region UI Methods

  private void showAuthStatus() {
    // A missing extra yields null, and the guard below then leaves the layout's default texts.
    BankModel bankInfo = (BankModel)getIntent().getSerializableExtra("INTENT_BANK_INFO");

    if (bankInfo == null) {
      return;
    }

    // Only REJECTED and ACCEPT change anything; any other status leaves the layout exactly as
    // inflated.
    switch (bankInfo.getStatus()) {
      case REJECTED:
        // 승인거절
        info1TextView.setText(getString(R.string.manage_pin_aut_info5_1));
        break;
      // Acceptance is the only case where the account section is made visible and filled in.
      case ACCEPT:
        // 승인
        bankInfoView.setVisibility(View.VISIBLE);

        bankName.setText(bankInfo.getBankName());
        accountName.setText(bankInfo.getName());
        accountNumber.setText(bankInfo.getBankNumber());

        infoImageView.setImageDrawable(acceptDrawable);
        info1TextView.setText(getString(R.string.manage_pin_aut_info5_2));
        info2TextView.setText(getString(R.string.manage_pin_aut_info6_2));

        info1TextView.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
        info2TextView.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
        break;
      default:
        break;
    }
  }

  @OnClick
  void clickedChangeBtn() {
    startActivity(new Intent(this, IdentitySubmitActivity.class));
  }

  // endregion
}
