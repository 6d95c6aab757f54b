/*
 * A bottom-anchored dialog that lists the pin products in AppSession.pinPurchases, shows the
 * user's pin balance, and hands a tapped product to the shared PurchaseVerifier. In onCreate it
 * registers itself as the verifier's VerifyCallback, and those callbacks drive a LoadingDialog and
 * the purchasing flag. onHeartsAdded writes the new balance into the session, tells the optional
 * PurchaseListener and closes the dialog. A product tap or onVerifyStart sets purchasing, success,
 * finish or error clears it, and while it is set the close button does nothing.
 */
package kr.co.weltalio.amasia.payment;

import app.billing.PurchaseVerifier;
import app.billing.VerifyState;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import kr.co.weltalio.amasia.model.PurchasePinModel;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.LoadingDialog;

public class PurchasePinDialog extends Dialog implements PurchaseVerifier.VerifyCallback {

    @BindView(R.id.user_pin)
    TextView userPinView;
    @BindViews({R.id.purchase_pin_layout1, R.id.purchase_pin_layout2, R.id.purchase_pin_layout3, R.id.purchase_pin_layout4, R.id.purchase_pin_layout5, R.id.purchase_pin_layout6, R.id.purchase_pin_layout7, R.id.purchase_pin_layout8})
    List<LinearLayout> purchasePinLayous;
    private Context context;

    private LoadingDialog loadingDialog;

    /**
     * Public so callers can see whether a purchase is under way; each place that sets it has a
     * matching clear, and the close button stays blocked until it is cleared.
     */
    public boolean purchasing = false;

    public interface PurchaseListener {
        void onPurchased(int pin);
    }

    public PurchaseListener purchaseListener;

    @OnClick
    void onClickCloseBtn() {
        if(purchasing == false)
            dismiss();
    }

    public PurchasePinDialog(Context context) {
        super(context);
        // Window feature requests must come before setContentView, which runs later in onCreate,
        // so they are made in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context =context;
        AppEventsLogger.newLogger(context);
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_pin);

        Window window = getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();


        // Pins the dialog to the bottom of the screen and clears the dim flag, so the screen
        // behind keeps its brightness.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);


        // Binding has to follow setContentView so the ids resolve; userPinView and
        // purchasePinLayous are null until this line.
        ButterKnife.bind(this);

        userPinView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P ");


        // pinPurchases may hold at most eight products, one per bound layout, because index i
        // selects layout i; layouts past the product count keep the visibility the XML gives them.
        for (int i = 0; i < AppSession.getInstance().pinPurchases.size(); i++) {

            final PurchasePinModel model = AppSession.getInstance().pinPurchases.get(i);

            purchasePinLayous.get(i).setVisibility(View.VISIBLE);

            // Child views are matched by tag, and the match is case-sensitive, so the price view
            // must carry the tag "Price" exactly.
            TextView pin = purchasePinLayous.get(i).findViewWithTag("pin");
            TextView bonus = purchasePinLayous.get(i).findViewWithTag("bonus");
            TextView price = purchasePinLayous.get(i).findViewWithTag("Price");

            // US grouping inserts commas, e.g. a pin of 12000 shows as 12,000 and a price of 3300
            // as ₩3,300.
            pin.setText(NumberFormat.getNumberInstance(Locale.US).format(model.getPin()));
            price.setText("₩" + NumberFormat.getNumberInstance(Locale.US).format(model.getPrice()));

            // A bonus of 0 hides the bonus label; otherwise 500 shows as +500 and 1500 as +1,500.
            if(model.getBonus() == 0 ){
                bonus.setVisibility(View.GONE);
            } else {
                bonus.setText("+"+NumberFormat.getNumberInstance(Locale.US).format(model.getBonus()));
            }

            // The listener is set here and not by the binding class, which binds no clicks on
            // these layouts; it captures this slot's model.
            purchasePinLayous.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The flag goes up before purchase so the close button is blocked at once;
                        // if purchase throws, it goes down again and the dialog stays usable.
                        purchasing = true;
                        Log.d("purhcasePinDialog",model.toString());
                        PurchaseVerifier.Companion.getInstance().purchase(model);
                    } catch (Exception e){
                        purchasing = false;
                        e.printStackTrace();
                    }
                }
            });
        }


        // Products are handed over before start, which receives this dialog as its VerifyCallback.
        PurchaseVerifier.Companion.getInstance().setProducts(AppSession.getInstance().pinPurchases);
        PurchaseVerifier.Companion.getInstance().start(this, VerifyState.ENTRY_STORE);
    }

    @Override
    public void onHeartsAdded(int amount, int balance) {
        // The verifier reports the new balance, which replaces the session value before the label
        // is redrawn; the alert and the listener get amount, not balance.
        AppSession.getInstance().currentUser.setPin(balance);
        userPinView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P ");
        BasicDialogFactory.createAlert(context, String.format(context.getResources().getString(R.string.pin_buy_done),
                NumberFormat.getNumberInstance(Locale.US).format(
                        amount))).show();
        if (purchaseListener != null)
            purchaseListener.onPurchased(amount);

        // The flag and the loading dialog are cleared before dismiss, so no progress window
        // outlives this dialog.
        purchasing = false;
        hideProgress();
        dismiss();
    }

    @Override
    public void onVerifyStart() {
        purchasing = true;
        showProgress();
    }

    @Override
    public void onBillingReady() {

    }

    @Override
    public void onProcessFinish() {
        hideProgress();
        purchasing = false;
    }

    @Override
    @NonNull
    public Context getCallbackContext() {
        return context;
    }

    @Override
    public void onProcessError() {
        hideProgress();
        purchasing = false;
    }


    /**
     * Only a showing dialog is dismissed; the reference is then cleared so the next showProgress
     * builds a fresh LoadingDialog.
     */
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * At most one LoadingDialog exists at a time, so repeated onVerifyStart calls don't stack
     * progress windows.
     */
    public void showProgress() {
        if (loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Calls removeBillingClient2 on the shared verifier before the default detach handling
        // runs.
        PurchaseVerifier.Companion.getInstance().removeBillingClient2();
        super.onDetachedFromWindow();
    }
}
