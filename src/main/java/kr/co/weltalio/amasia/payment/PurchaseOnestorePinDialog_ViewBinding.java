/*
 * Connects a PurchaseOnestorePinDialog to its inflated view tree. The constructor looks up the
 * balance text view, the close button and eight product layouts by id, keeps each clicked view in
 * a field, and routes clicks to the dialog's handlers. Every lookup goes through the required-view
 * helpers, which throw an IllegalStateException naming the field or method when an id is missing
 * or has the wrong type. The layout must therefore hold all ten ids before binding, and the
 * constructor must run on the UI thread.
 */
package kr.co.weltalio.amasia.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PurchaseOnestorePinDialog_ViewBinding implements Unbinder {
    /**
     * Holds the close button that received a listener; the eight fields below do the same for each
     * product layout, in id order.
     */
    private View viewCloseBtn;
    private View viewPinLayout1;
    private View viewPinLayout2;
    private View viewPinLayout3;
    private View viewPinLayout4;
    private View viewPinLayout5;
    private View viewPinLayout6;
    private View viewPinLayout7;
    private View viewPinLayout8;

    @UiThread
    public PurchaseOnestorePinDialog_ViewBinding(final PurchaseOnestorePinDialog target, View source) {
        View view;

        // Cast to TextView during binding, so a view of another type under this id fails here
        // rather than at a later setText.
        target.userPinView = Utils.findRequiredViewAsType(source, R.id.user_pin, "field 'userPinView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
        viewCloseBtn = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and sets it
        // again with a post to the view, so a second tap that arrives before that post runs is
        // dropped, on this view or any other debounced view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCloseBtn();
            }
        });

        // Each of the eight product layouts gets its own listener that passes the tapped view
        // itself to pinBtnClick, so the handler can tell the slots apart by view or id.
        view = Utils.findRequiredView(source, R.id.purchase_pin_layout1, "method 'pinBtnClick'");
        viewPinLayout1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.purchase_pin_layout2, "method 'pinBtnClick'");
        viewPinLayout2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout3, "method 'pinBtnClick'");
        viewPinLayout3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout4, "method 'pinBtnClick'");
        viewPinLayout4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout5, "method 'pinBtnClick'");
        viewPinLayout5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout6, "method 'pinBtnClick'");
        viewPinLayout6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout7, "method 'pinBtnClick'");
        viewPinLayout7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.purchase_pin_layout8, "method 'pinBtnClick'");
        viewPinLayout8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinBtnClick(v);
            }
        });

        // The same eight ids are looked up again, now cast to LinearLayout, and packed in slot
        // order; listFilteringNull drops null entries, but the required lookups throw instead of
        // returning null, so the list always ends up with eight layouts.
        target.purchasePinLayous = Utils.listFilteringNull(new LinearLayout[]{
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout1, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout2, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout3, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout4, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout5, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout6, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout7, "field 'purchasePinLayous'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout8, "field 'purchasePinLayous'", LinearLayout.class)
        });
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
