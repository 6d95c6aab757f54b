/*
 * Wires the five subscription item views of PurchasePinSubscribeActivity, ids item1 to item5, to
 * its onClick method. Each required lookup throws if an id is absent. Each listener is debounced,
 * so a second tap that lands before the re-enable post runs is dropped.
 */
package kr.co.weltalio.amasia.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PurchasePinSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * One field per item, holding the view that received the listener.
     */
    private View viewItem1;
    private View viewItem2;
    private View viewItem3;
    private View viewItem4;
    private View viewItem5;

    @UiThread
    public PurchasePinSubscribeActivity_ViewBinding(final PurchasePinSubscribeActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.item1, "method 'onClick'");
        viewItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 // castParam turns the plain View into PurchasePinSubscribeItemView; if the view
                 // under this id has another type, it throws an IllegalStateException naming
                 // doClick and onClick, so the layout must use that item view for all five ids.
                 target.onClick(Utils.castParam(v, "doClick",
                     0, "onClick", 0, PurchasePinSubscribeItemView.class));
            }
        });
        // Items two to five repeat the same lookup, cast and dispatch with only the id changed, so
        // all five reach the same onClick.
        view = Utils.findRequiredView(source, R.id.item2, "method 'onClick'");
        viewItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onClick(Utils.castParam(v, "doClick",
                     0, "onClick", 0, PurchasePinSubscribeItemView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.item3, "method 'onClick'");
        viewItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onClick(Utils.castParam(v, "doClick",
                     0, "onClick", 0, PurchasePinSubscribeItemView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.item4, "method 'onClick'");
        viewItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onClick(Utils.castParam(v, "doClick",
                     0, "onClick", 0, PurchasePinSubscribeItemView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.item5, "method 'onClick'");
        viewItem5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onClick(Utils.castParam(v, "doClick",
                     0, "onClick", 0, PurchasePinSubscribeItemView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
