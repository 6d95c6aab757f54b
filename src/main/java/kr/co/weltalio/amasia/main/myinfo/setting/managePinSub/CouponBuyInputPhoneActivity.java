/*
 * Collects a phone number for an e-load purchase chosen in CouponEloadBuyActivity and returns it
 * as the activity result. It reads the item's index, name, price and description from the
 * launching intent and shows them in the body text. The send button is enabled only while the
 * entry is longer than ten characters. Sending returns the same index together with the typed
 * number under RESULT_OK and then finishes.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class CouponBuyInputPhoneActivity extends AMActivity {

//Phone
    @BindView(R.id.coupon_buy_edit_phone)
    EditText editPhone;

    @BindView(R.id.coupon_buy_imageview_check)
    ImageView imagePhoneChecked;

    @BindView(R.id.coupon_buy_send_btn)
    Button sendBtn;

    @BindView(R.id.coupon_buy_textview)
    TextView textViewBody;

    /**
     * Not displayed; it is only echoed back so the caller can find the chosen item.
     */
    private int couponItemIdx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_buy_input_phone);
        setBackTitleResource(R.string.pin_management_eload_purchase_title);


        Intent intent = getIntent();

        // The extra keys must match the ones CouponEloadBuyActivity writes. A missing index
        // defaults to 0, and a missing price also reads as 0.
        couponItemIdx = intent.getIntExtra("INTENT_COUPON_BUY_ITEM_IDX", 0);
        String couponItemName = intent.getStringExtra("INTENT_COUPON_BUY_ITEM_NAME");
        int itemPin = intent.getIntExtra("INTENT_COUPON_BUY_ITEM_PIN", 0);
        String description = intent.getStringExtra("INTENT_COUPON_BUY_ITEM_DESCRIPTION");

        // The format arguments are the name, the description and then the raised price, in that
        // order.
        String body = String.format(getString(R.string.pin_management_eload_purchase), couponItemName, description, itemPin);
        textViewBody.setText(body);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length counts the raw text, including any spaces or symbols. Eleven characters
                // enable sending and show the checked icon; ten or fewer disable it again.
                if (editPhone.getText().toString().length() > 10) {
                    imagePhoneChecked.setImageResource(R.drawable.icon_check_on);
                    sendBtn.setEnabled(true);
                } else {
                    imagePhoneChecked.setImageResource(R.drawable.icon_check);
                    sendBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The view binding wires this method to coupon_buy_send_btn.
     */
    @OnClick
    public void sendBtnClicked(View view) {

        String phoneNumber = editPhone.getText().toString();

        Intent returnIntent = new Intent();
        // These key names match the ones read in CouponEloadBuyActivity.onActivityResult.
        returnIntent.putExtra("INTENT_COUPON_BUY_ITEM_IDX", couponItemIdx);
        returnIntent.putExtra("INTENT_COUPON_BUY_PHONE_NUMBER", phoneNumber);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
