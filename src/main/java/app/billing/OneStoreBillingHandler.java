/*
 * Gives PurchaseVerifier a BillingController that also takes purchase updates as a
 * PurchasesUpdatedListener; it is built instead of BillingManager when the brand code is
 * "daytalk". The constructor keeps the callback and the two id lists for later use.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlin.NotImplementedError;

public final class OneStoreBillingHandler implements BillingController, PurchasesUpdatedListener {


    /**
     * PurchaseVerifier passes itself here, so billing events reach its BillingCallback methods.
     */
    private final BillingController.BillingCallback callback;
    /**
     * Both lists are kept by reference, not copied; PurchaseVerifier.start passes null for
     * pendingIds.
     */
    private final List<String> ownedIds;
    private final List<String> pendingIds;

    public OneStoreBillingHandler(Context context, BillingController.BillingCallback callback, VerifyState state, List<String> ownedIds,
                           List<String> pendingIds
    ) {
        this.callback = callback;
        this.ownedIds = ownedIds;
        this.pendingIds = pendingIds;
    }

    @Override
    public void stop() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void startBilling() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void launchPurchaseFlow(String productId, String price, int totalCount) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void queryPurchases() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
