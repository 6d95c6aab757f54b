/*
 * Connects a BillingController to a VerifyCallback. start stores the callback, builds the
 * controller once from the product ids and queries purchases, and purchase launches a purchase
 * flow. The controller reports back through the BillingCallback methods here: hearts add up until
 * onVerifyFinish2 hands them to the callback, and ready, verify-start, error and finish events are
 * passed on. callback is read without null checks, so start must run before any event arrives, and
 * setProducts should run before start so the controller gets the ids.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kr.co.weltalio.amasia.model.PurchasePinModel;

public final class PurchaseVerifier implements BillingController.BillingCallback {
    /**
     * Companion.getInstance creates this on first use; the static getInstance returns it as
     * stored, which is null until then or until setInstance sets it.
     */
    private static PurchaseVerifier instance;
    private static final String TAG = "f";

    public static final Companion Companion;
    /**
     * Created by start only while null and cleared by removeBillingClient2; purchase and
     * onBillingDisconnect do nothing while it is null.
     */
    private BillingController billingController;
    private VerifyCallback callback;
    /**
     * selected product
     */
    private PurchasePinModel selectedProduct;
    /**
     * verified heart
     */
    private int verifiedHeart;
    /**
     * verified heart total
     */
    private int verifiedHeartTotal;
    /**
     * Starts as an empty list, so getProductIds and findProductById work before setProducts is
     * called.
     */
    private List<? extends PurchasePinModel> products;

    static {
        Companion = new Companion();
    }

    public PurchaseVerifier() {
        products = Collections.emptyList();
    }

    /**
     * The OneStore handler is used only when the AMASIA_ONESTORE flavor is "daytalk"; every other
     * flavor gets BillingManager. The callback must already be set, because its context is
     * read here.
     */
    private final BillingController createBillingClient(VerifyState verifyState, List<String> managedIds, List<String> pendingMangedIds) {
        BillingController billingController;
        if ("daytalk".equals(app.locale.Brand.AMASIA_ONESTORE.getCode())) {
            VerifyCallback verifyCallback = callback;
            Context context = verifyCallback.getCallbackContext();
            billingController = new OneStoreBillingHandler(context, this, verifyState, managedIds, pendingMangedIds);
        } else {
            VerifyCallback verifyCallback = callback;
            Context context = verifyCallback.getCallbackContext();
            billingController = new BillingManager(context, this, verifyState, managedIds, pendingMangedIds);
        }
        return billingController;
    }

    /**
     * Keeps product order; with no products the controller is created with an empty id list.
     */
    private final List<String> getProductIds() {
        List<? extends PurchasePinModel> productList = products;
        ArrayList<String> arrayList = new ArrayList<>(productList.size());
        Iterator<? extends PurchasePinModel> it = productList.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getId());
        }
        return arrayList;
    }

    public final void setSelectedProduct(PurchasePinModel selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public final void setProducts(List<? extends PurchasePinModel> products) {
        this.products = products;
    }

    /**
     * Adds to the running count but replaces the total: reports of (3, 10) then (2, 12) leave
     * verifiedHeart 5 and verifiedHeartTotal 12 until onVerifyFinish2 reports and resets them.
     */
    @Override
    public void onHeartsAdded(int verifiedHeart, int verifiedHeartTotal) {
        this.verifiedHeart += verifiedHeart;
        this.verifiedHeartTotal = verifiedHeartTotal;
    }


    @Override
    public void onVerifyError(VerifyState verifyState, String error) {
    }


    @Override
    public void onVerifyCancel() {
    }


    @Override
    public void onVerifyFailure(VerifyState verifyState, String error) {
    }


    @Override
    public void onBillingReady() {
        VerifyCallback verifyCallback = callback;
        verifyCallback.onBillingReady();
    }

    @Override
    public void onProductSelected(String productId) {
    }


    @Override
    public void onResponse(String id) {
    }


    @Override
    public void onErrorResponse(String error) {
    }

    @Override
    public void onBillingStop() {
    }

    /**
     * With hearts counted, they are reported and the count set to 0. With none and state
     * PURCHASED, the callback gets onProcessError, then onProcessFinish from onProcessStopError2,
     * then onProcessFinish again. With none and any other state, only onProcessFinish is sent.
     */
    @Override
    public void onVerifyFinish2(VerifyState verifyState) {
        Log.d(TAG, "onVerifyFinish(" + verifyState + ") > verifiedHeart: " + verifiedHeart + " ");

        if (verifiedHeart > 0) {
            VerifyCallback verifyCallback = callback;
            verifyCallback.onHeartsAdded(verifiedHeart, verifiedHeartTotal);
            verifiedHeart = 0;
        } else if (verifyState == VerifyState.PURCHASED) {
            onProcessStopError2();
        }
        onProcessFinish2();
    }


    @Override
    public void onRestoreStart() {
    }

    /**
     * Reconnects on the same controller; after removeBillingClient2 nothing happens.
     */
    @Override
    public void onBillingDisconnect() {
        BillingController billingController = this.billingController;
        if (billingController != null) {
            billingController.startBilling();
        }
    }

    /**
     * Always sends the error before the finish.
     */
    @Override
    public void onProcessStopError2() {
        Log.d(TAG, "onProcessStopError()");
        VerifyCallback verifyCallback = callback;
        verifyCallback.onProcessError();
        onProcessFinish2();
    }


    @Override
    public void onProcessFinish2() {
        Log.d(TAG, "onProcessFinish()");
        VerifyCallback verifyCallback = callback;
        verifyCallback.onProcessFinish();
    }


    @Override
    public void onVerifyRequest(VerifyState verifyState, Map<String, ? extends Object> receipt) {
        Log.d(TAG, "reqVerify() onVerifyStart > 1");
        VerifyCallback verifyCallback = callback;
        verifyCallback.onVerifyStart();
        Log.d(TAG, "reqVerify() onVerifyStart > 2");
    }

    @Override
    public void onPurchaseStart() {
    }


    public interface VerifyCallback {
        /**
         * verify started
         */
        void onVerifyStart();


        /**
         * get context
         */
        Context getCallbackContext();

        /**
         * billing ready
         */
        void onBillingReady();

        /**
         * complete hearts by payments
         */
        void onHeartsAdded(int verifiedHeart, int totalHeart);

        /**
         * finish process
         */
        void onProcessFinish();

        /**
         * error in the process
         */
        void onProcessError();
    }

    /**
     * @return selected product
     */
    public final PurchasePinModel getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * The count is reset so hearts from an earlier session are not reported. The controller is
     * kept across calls, so a later start with a different state or product list reuses it until
     * removeBillingClient2 clears it.
     */
    public final void start(VerifyCallback callback, VerifyState state) {
        verifiedHeart = 0;
        this.callback = callback;
        if (this.billingController == null) {
            this.billingController = createBillingClient(state, getProductIds(), null);
        }
        BillingController billingController = this.billingController;
        if (billingController != null) {
            billingController.queryPurchases();
        }
    }

    /**
     * The product is recorded even when no controller exists; its price goes to the controller as
     * a string.
     */
    public final void purchase(PurchasePinModel product) {
        selectedProduct = product;
        BillingController billingController = this.billingController;
        if (billingController != null) {
            String id = product.getId();
            billingController.launchPurchaseFlow(id, String.valueOf(product.getPrice()), product.getTotalCount());
        }
    }

    /**
     * Stops before dropping the reference, so the next start builds a new controller.
     */
    public final void removeBillingClient2() {
        Log.d(TAG, "removeBillingClient()");
        BillingController billingController = this.billingController;
        if (billingController != null) {
            billingController.stop();
        }
        this.billingController = null;
    }

    /**
     * Linear scan that returns the first product whose id equals id (Objects.equals, so null
     * matches a null id), or null when none does.
     */
    public final PurchasePinModel findProductById(String id) {
        Object next;
        Iterator<? extends PurchasePinModel> it = products.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Objects.equals(((PurchasePinModel) next).getId(), id)) {
                break;
            }
        }
        return (PurchasePinModel) next;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * get manager
         */
        public final PurchaseVerifier getInstance() {
            if (PurchaseVerifier.getInstance() == null) {
                PurchaseVerifier.setInstance(new PurchaseVerifier());
            }
            PurchaseVerifier manager = PurchaseVerifier.getInstance();
            return manager;
        }
    }

    public static final PurchaseVerifier getInstance() {
        return PurchaseVerifier.instance;
    }

    public static final void setInstance(PurchaseVerifier instance) {
        PurchaseVerifier.instance = instance;
    }
}
