/*
 * A screen that lists five subscription items under a back title; tapping an item logs that item's
 * point value.
 */
package kr.co.weltalio.amasia.payment;

import android.os.Bundle;

import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class PurchasePinSubscribeActivity extends AMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_pin_subscribe);
        setBackTitleResource(R.string.pin_subs_title);
    }

    @OnClick({
            R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5
    })
    public void onClick(PurchasePinSubscribeItemView v) {
        logDebug(v.getPoint());
    }
}
