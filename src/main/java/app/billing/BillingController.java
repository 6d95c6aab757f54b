package app.billing;

import java.util.Map;

/**
 * Store-neutral billing operations. Results come back through BillingCallback.
 */
public interface BillingController {

    void startBilling();
    void stop();
    void launchPurchaseFlow(String productId, String price, int totalCount);
    void queryPurchases();

    /**
     * Implemented by PurchaseVerifier, which forwards only some of these events to its
     * VerifyCallback.
     */
    interface BillingCallback {

        void onVerifyError(VerifyState verifyState, String error);

        void onVerifyCancel();

        void onVerifyFailure(VerifyState verifyState, String error);

        /**
         * Billing client setup was successful.
         */
        void onBillingReady();

        /**
         * Notify the new product selected.
         */
        void onProductSelected(String pid);

        void onResponse(String response);

        void onErrorResponse(String response);

        /**
         * @param verifiedHearts  :  the amount of verified hearts
         * @param hearts : the total amount of hearts.
         */
        void onHeartsAdded(int verifiedHearts, int hearts);

        void onBillingStop();

        /**
         * In PurchaseVerifier this flushes the accumulated hearts and ends the process.
         */
        void onVerifyFinish2(VerifyState verifyState);

        void onRestoreStart();

        /**
         * Called to reconnect when the billing client is disconnected.
         */
        void onBillingDisconnect();

        void onProcessStopError2();

        void onProcessFinish2();

        void onVerifyRequest(VerifyState verifyState, Map<String, ? extends Object> receipt);

        void onPurchaseStart();
    }
}
