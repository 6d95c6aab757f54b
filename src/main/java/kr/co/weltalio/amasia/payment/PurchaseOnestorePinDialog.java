/*
 * A payment dialog class that holds a balance text view and a list of eight product layouts, and
 * declares click handlers for a close button and for each of those layouts; its binding class
 * looks these views up by id and calls the handlers.
 */
package kr.co.weltalio.amasia.payment;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.util.List;

public class PurchaseOnestorePinDialog extends Dialog{
    @BindView(R.id.user_pin)
    TextView userPinView;

    /**
     * Eight layouts in fixed slot order, slot one first; the binding class fills this list from
     * the same eight ids that it also wires to pinBtnClick.
     */
    @BindViews({R.id.purchase_pin_layout1, R.id.purchase_pin_layout2, R.id.purchase_pin_layout3, R.id.purchase_pin_layout4, R.id.purchase_pin_layout5, R.id.purchase_pin_layout6, R.id.purchase_pin_layout7, R.id.purchase_pin_layout8})
    List<LinearLayout> purchasePinLayous;


    @OnClick
    void onClickCloseBtn(){
    }

    @OnClick({R.id.purchase_pin_layout1, R.id.purchase_pin_layout2, R.id.purchase_pin_layout3, R.id.purchase_pin_layout4,
            R.id.purchase_pin_layout5, R.id.purchase_pin_layout6, R.id.purchase_pin_layout7, R.id.purchase_pin_layout8})
    void pinBtnClick(View view){
    }


    protected PurchaseOnestorePinDialog() {
        super(null);
    }
}
