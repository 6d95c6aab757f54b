/*
 * Runs in-app purchases through the Play billing client: queryPurchases connects and loads SKU
 * details into skuDetailsMap, launchPurchaseFlow starts a purchase for a loaded SKU, and purchases
 * arriving through onPurchasesUpdated or startBilling go to processPurchases2. Each purchased item
 * is acknowledged and then sent to a server for receipt verification, one at a time; purchases
 * that arrive while a check is running wait in pendingPurchases. The verification outcome decides
 * whether the item is consumed and which callback events fire: a success moves on to the next
 * queued purchase, and a failure drops the queue. SKU details must be loaded before
 * launchPurchaseFlow can find a product.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.session.AppSession;
import app.util.ErrorReporter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.PurchasePinModel;
import kr.co.weltalio.amasia.model.VerifyReceipt;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Purchase start(price tag) > User Select
 * > Result (ok/fail/cancel) > result was ok, Purchase information get
 * > try to verify > verify result data get, Purchase item is consumed(success/fail)
 */

public final class BillingManager implements BillingController, PurchasesUpdatedListener {

    /**
     * Receives every progress, result and error event this class produces.
     */
    private final BillingController.BillingCallback callback;
    private final Context context;
    /**
     * Built on the first getBillingClient call, with this object as the purchases listener, so
     * purchase results arrive in onPurchasesUpdated.
     */
    private final Lazy billingClient;
    private final List<String> inAppSkus;
    private final List<String> subsSkus;
    private final VerifyState state;
    /**
     * Filled by onSkuDetailsResponse, keyed by SKU id; launchPurchaseFlow works only for ids found
     * here.
     */
    private HashMap<String, SkuDetails> skuDetailsMap;
    /**
     * Purchases held back while verifying is true; finishVerification takes them one by one and
     * abortVerification discards them.
     */
    private Queue<Purchase> pendingPurchases;
    /**
     * True from the moment a verify request is sent until abortVerification or finishVerification
     * resets it; while true, new purchases are queued instead of sent.
     */
    private boolean verifying;

    private static final String TAG = "d";

    /**
     * The SKU lists are not null-checked; a null list makes querySkuDetails2 skip that type.
     */
    public BillingManager(final Context context, final BillingController.BillingCallback callback, final VerifyState state, final List<String> inAppSkus, final List<String> subsSkus) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(state, "state");
        this.context = context;
        this.callback = callback;
        this.state = state;
        this.inAppSkus = inAppSkus;
        this.subsSkus = subsSkus;
        // Builds the billing client lazily on first use
        final class ClientInitializer extends Lambda<BillingClient> implements Function0<BillingClient> {
            ClientInitializer() {
                super(0);
            }

            @Override
            public final BillingClient invoke() {
                BillingClient.Builder builder = BillingClient.newBuilder(context);
                // Pending purchases are enabled, so purchases in states other than purchased can
                // reach processPurchases2, which reports them instead of verifying them.
                builder.enablePendingPurchases();
                builder.setListener(BillingManager.this);
                BillingClient billingClient = builder.build();
                Intrinsics.checkNotNullExpressionValue(billingClient, "newBuilder(context)\n    …his)\n            .build()");
                return billingClient;
            }
        }
        this.billingClient = LazyKt.lazy(new ClientInitializer());
        this.skuDetailsMap = new HashMap();
        Queue<Purchase> l = new ArrayDeque();
        this.pendingPurchases = l;
    }

    private void logPurchases(String from, int responseCode, List<Purchase> purchases) {

        if (purchases != null) {
            for (Purchase purchase : purchases) {
            }
        }
    }

    private void logSkuDetails(String from, int responseCode, List<SkuDetails> list) {
        // The Integer cast lets a missing list print as null instead of a size.
        Log.d(TAG, from + "(), responseCode : " + describeResponseCode(responseCode) + ", list size : " + (Integer)(list == null ? null : list.size()));
        if (list != null) {
            for (SkuDetails details : list) {
                String str = "typs >>>> " + details.getType() + " /// " + "productId >>>> " + details.getSku() + " /// " + "price >>>> " + details.getPrice() + " /// ";
                Log.d(TAG, Intrinsics.stringPlus("SkuDetails : ", str));
            }

            Log.d(TAG, "****************************************************************************************************");
        }

    }

    /**
     * An empty or null list reports onProcessFinish2 at once; otherwise each purchase in state 1
     * (purchased) is acknowledged and verified under the given state, and any other state is only
     * reported to ErrorReporter.
     */
    private void processPurchases2(final List<? extends Purchase> purchases, VerifyState state) {
        Log.d(TAG, Intrinsics.stringPlus("processPurchases() > ", (Integer)(purchases == null ? null : purchases.size())));
        boolean empty2 = purchases == null || purchases.isEmpty();
        if (empty2) {
            callback.onProcessFinish2();
        } else {
            for (Purchase purchase : purchases) {
                int purchaseState = purchase.getPurchaseState();
                if (purchaseState == 1) {
                    Log.d(TAG, Intrinsics.stringPlus("processPurchases() > purchase: ", purchase));
                    // Acknowledgement runs asynchronously and its result is only logged, so
                    // verification does not wait for it.
                    acknowledge(purchase);
                    verifyPurchase(purchase, state);
                } else {
                    ErrorReporter.INSTANCE.report(new Throwable(Intrinsics.stringPlus("Received a pending/unspecified purchase of SKU: ", purchase)));
                }
            }
        }
    }

    /**
     * A null SKU list queries nothing and fires no callback; results are merged into skuDetailsMap
     * later by onSkuDetailsResponse.
     */
    private void querySkuDetails2(final String skuType, final List<String> sku) {
        Log.d(TAG, Intrinsics.stringPlus("querySkuDetails() > ", sku));
        if (sku != null) {
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(sku);
            builder.setType(skuType);
            SkuDetailsParams params = builder.build();
            Intrinsics.checkNotNullExpressionValue(params, "newBuilder()\n           \u2026\n                .build()");
            getBillingClient().querySkuDetailsAsync(params, (billingResult, list) -> onSkuDetailsResponse(this, skuType, billingResult, list));
        }

    }

    private void verifyPurchase(final Purchase purchase, final VerifyState state) {
        Log.d(TAG, Intrinsics.stringPlus("reqVerify() > ", purchase.getSkus()));
        // Only one verification runs at a time; this purchase is retried from the queue after the
        // current one succeeds.
        if (verifying) {
            pendingPurchases.add(purchase);
        } else {
            PurchaseVerifier.Companion companion = PurchaseVerifier.Companion;
            PurchaseVerifier verifier = companion.getInstance();
            PurchaseVerifier lookup = companion.getInstance();
            ArrayList<String> skus = purchase.getSkus();
            Intrinsics.checkNotNullExpressionValue(skus, "purchase.skus");
            Object firstSku = CollectionsKt.first(skus);
            Intrinsics.checkNotNullExpressionValue(firstSku, "purchase.skus.first()");
            // The product is looked up by the purchase's first SKU only; if none matches, the
            // method ends here without any callback.
            verifier.setSelectedProduct(lookup.findProductById((String) firstSku));
            PurchasePinModel selectedProduct = companion.getInstance().getSelectedProduct();
            if (selectedProduct != null) {
                final PurchasePinModel pinModel = selectedProduct;
                Log.d(TAG, Intrinsics.stringPlus("reqVerify() purchaseItem > ", pinModel));
                // The payment carries the user id, the literal "iab", the product's total count, a
                // text of price, order id and token, the signature, the token and the product id.
                PaymentModel payment = new PaymentModel(AppSession.getInstance().currentUser.getUserId(), "iab", pinModel.getTotalCount(), pinModel.getPrice() + " (" + purchase.getOrderId() + "  TOKEN: (" + purchase.getPurchaseToken() + "))", purchase.getSignature(), purchase.getPurchaseToken(), pinModel.getId());
                Log.d(TAG, Intrinsics.stringPlus("reqVerify() payment > ", payment));
                callback.onVerifyRequest(state, MapsKt.emptyMap());
                Log.d(TAG, "reqVerify() onVerifyStart > 1");
                // Set before the request is sent, so a purchase arriving during the network call
                // is queued.
                verifying = true;
                Log.d(TAG, "reqVerify() onVerifyStart > 2");
                Call<AMResponse<VerifyReceipt>> call = RetrofitClient.instance.getApi().verifyReceipt(AppSession.getInstance().getToken(), payment);
                Unit enqueued;
                if (call == null) {
                    enqueued = null;
                } else {

                    call.enqueue(new ApiCallback<AMResponse<VerifyReceipt>>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            Log.d(TAG, Intrinsics.stringPlus("reqVerify() onFailure > ", throwable == null ? null : throwable.getMessage()));
                            BillingController.BillingCallback callback = BillingManager.getCallback(BillingManager.this);
                            VerifyState currentState = state;
                            String message;
                            // A null throwable or a null message both become an empty error text.
                            if (throwable == null) {
                                message = "";
                            } else {
                                String errorMessage = throwable.getMessage();
                                if (errorMessage == null) {
                                    errorMessage = "";
                                }

                                message = errorMessage;
                            }

                            callback.onVerifyError(currentState, message);
                            // The failure path clears the queue and consumes this purchase only
                            // when the state is ENTRY_STORE.
                            BillingManager.handleVerifyFailure(BillingManager.this, purchase, state);
                        }

                        @Override
                        public void onResponse(Response<AMResponse<VerifyReceipt>> response) {
                            Intrinsics.checkNotNullParameter(response, "response");
                            Log.d(TAG, Intrinsics.stringPlus("reqVerify() onResponse > ", response));
                            AMResponse<VerifyReceipt> body = response.body();
                            Unit handled;
                            // A response without a body reports onVerifyError with an empty
                            // message through the null-handled check below, and neither
                            // handleVerifySuccess nor handleVerifyFailure runs.
                            if (body == null) {
                                handled = null;
                            } else {
                                BillingManager manager = BillingManager.this;
                                // On success the callback gets onVerifyFailure with the response
                                // text, then the success path consumes the purchase and reports
                                // the product's total count and the server's mypin value.
                                if (body.success) {

                                    callback.onVerifyFailure(state, response.toString());
                                    BillingManager.handleVerifySuccess(manager, purchase, state, pinModel.getTotalCount(), (int) body.data.getMypin()

                                    );
                                } else {

                                    callback.onVerifyError(state, "" );
                                    BillingManager.handleVerifyFailure(manager, purchase, state);
                                }

                                handled = Unit.INSTANCE;
                            }

                            if (handled == null) {
                                callback.onVerifyError(state, "");
                            }

                        }
                    });



                    enqueued = Unit.INSTANCE;
                }

                if (enqueued == null) {
                    Log.d(TAG, "Purchase item Null");
                }

            }
        }
    }

    /**
     * Reloads owned, not yet consumed purchases of both types from the client's cache and runs
     * them through verification again under the constructor's state. onBillingReady fires once
     * processing has started, and verify results come later.
     */
    @Override
    public void startBilling() {
        Log.d(TAG, "queryHistory()");
        List list = new ArrayList();
        // Both reads use the client's cached owned purchases; in-app results come first in the
        // combined list, then subscriptions.
        Purchase.PurchasesResult inAppResult = getBillingClient().queryPurchases("inapp");
        List purchaseList;
        if (inAppResult != null) {
            purchaseList = inAppResult.getPurchasesList();
            if (purchaseList != null) {
                logPurchases("queryPurchases INAPP (not consume history)", 0, purchaseList);
                list.addAll(purchaseList);
            }
        }

        Purchase.PurchasesResult subsResult = getBillingClient().queryPurchases("subs");
        if (subsResult != null) {
            purchaseList = subsResult.getPurchasesList();
            if (purchaseList != null) {
                logPurchases("queryPurchases SUBS (not consume history)", 0, purchaseList);
                list.addAll(purchaseList);
            }
        }

        // Runs under the state given to the constructor, unlike onPurchasesUpdated, which always
        // uses PURCHASED.
        this.processPurchases2(list, this.state);
        callback.onBillingReady();
    }

    @Override
    public void queryPurchases() {
        Log.d(TAG, "setup()");
        // If the client is already connected, only onProcessFinish2 fires and the SKU details are
        // not reloaded.
        if (!getBillingClient().isReady()) {
            // Fired before connecting, ahead of any connection result.
            callback.onVerifyCancel();
            getBillingClient().startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    Log.d(TAG, Intrinsics.stringPlus("setup() > BillingResult responseCode : ", describeResponseCodeOf(BillingManager.this, billingResult.getResponseCode())));
                    // Code 0 is OK: both SKU types are queried, then onBillingDisconnect is sent
                    // without waiting for the query results.
                    if (billingResult.getResponseCode() == 0) {
                        querySkus( BillingManager.this, "inapp", getInAppSkus(BillingManager.this));
                        querySkus(BillingManager.this, "subs", getSubsSkus(BillingManager.this));
                        callback.onBillingDisconnect();

                    } else {
                        Log.e(TAG, Intrinsics.stringPlus("setup() > fail, ", billingResult.getDebugMessage()));
                        // Message example: "setup is fail (3) : " followed by the client's debug
                        // text.
                        callback.onResponse("setup is fail (" + billingResult.getResponseCode() + ") : " + billingResult.getDebugMessage());
                        callback.onProcessStopError2();
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A later loss of connection also reports onProcessStopError2; no reconnect is
                    // attempted here.
                    Log.e(TAG, "setup() > onBillingServiceDisconnected()");
                    callback.onProcessStopError2();
                }
            });
        } else {
            callback.onProcessFinish2();
        }
    }

    @Override
    public void launchPurchaseFlow(String productId, String price, int pin) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(price, "price");
        Log.d(TAG, "purchaseItem() > pid : " + productId + ", price : " + price + ", pin:" + pin);

        // price and pin are only logged; the purchase is identified solely by the product id's
        // entry in skuDetailsMap.
        SkuDetails selectedItem = skuDetailsMap.get(productId);
        BillingResult billingResult = null;
        if (selectedItem != null) {
            Log.d(TAG, Intrinsics.stringPlus("purchaseItem() > selected item : ", selectedItem));
            callback.onProductSelected(productId);
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails((SkuDetails) selectedItem);
            BillingFlowParams params = builder.build();
            Intrinsics.checkNotNullExpressionValue(params, "newBuilder()\n           \u2026\n                .build()");
            // The context must be an Activity for this cast; the purchase outcome arrives later in
            // onPurchasesUpdated.
            billingResult = getBillingClient().launchBillingFlow((Activity) context, params);
        }

        // billingResult stays null only when the product id was not found, and that is the only
        // case reported here.
        if (billingResult == null) {
            callback.onProcessStopError2();
        }

    }

    /**
     * Callback for querySkuDetailsAsync: on code 0 it merges the returned details into
     * skuDetailsMap; any other code is only logged.
     */
    private static void onSkuDetailsResponse(BillingManager manager, String skuType, BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(skuType, "$skuType");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        String tag = TAG;
        StringBuilder message = new StringBuilder().append("querySkuDetails() > BillingResult responseCode : ");

        Log.d(tag, message.append(manager.describeResponseCode(billingResult.getResponseCode())).toString());
        if (billingResult.getResponseCode()  == 0) {
            manager.logSkuDetails("querySkuDetails " + skuType, billingResult.getResponseCode() , list);
            if (list != null) {
                SkuDetails firstDetails = (SkuDetails) CollectionsKt.firstOrNull(list);
            }

            if (list != null) {
                // Pairs each SKU id with its details; toMap keeps the last entry for a repeated
                // id.
                Collection pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (SkuDetails details : (List<SkuDetails>) list) {
                    pairs.add(TuplesKt.to(details.getSku(), details));
                }

                Map detailsBySku = MapsKt.toMap(pairs);
                if (detailsBySku != null) {
                    // putAll merges rather than replaces, so in-app and subscription responses
                    // accumulate, and a repeated query overwrites entries with the same id.
                    manager.skuDetailsMap.putAll(detailsBySku);
                }
            }
        } else {
            Log.e(TAG, Intrinsics.stringPlus("querySkuDetails() > ", billingResult.getDebugMessage()));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchase) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.d(TAG, "onPurchasesUpdated()");
        logPurchases("onPurchasesUpdated", billingResult.getResponseCode() , purchase);
        // Code 0 (OK) processes the purchases as PURCHASED, code 1 (user cancelled) only reports
        // onBillingReady, and any other code sends "code/debugMessage", e.g. "7/...", then
        // onProcessStopError2.
        switch(billingResult.getResponseCode() ) {
            case 0:
                callback.onRestoreStart();
                processPurchases2((List) purchase, VerifyState.PURCHASED);
                break;
            case 1:
                callback.onBillingReady();
                break;
            default:
                Log.e(TAG, "onPurchasesUpdated() > fail, " + billingResult.getDebugMessage());
                callback.onErrorResponse(billingResult.getResponseCode() + "/" + billingResult.getDebugMessage());
                callback.onProcessStopError2();
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "finish()");
        // getBillingClient builds the client if it was never used, so calling stop first creates
        // one and then leaves it unconnected.
        if (getBillingClient().isReady()) {
            getBillingClient().endConnection();
        }
    }

    private final void acknowledge(final Purchase purchase) {
        Log.d(TAG, "acknowledgePurchase()");
        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams params = builder.build();
        Intrinsics.checkNotNullExpressionValue(params, "newBuilder()\n           \u2026ken)\n            .build()");
        // The acknowledgement result goes to onAcknowledged, which only logs it.
        getBillingClient().acknowledgePurchase(params, billingResult -> BillingManager.onAcknowledged(this, purchase, billingResult));
    }

    private static final void onAcknowledged(BillingManager manager, final Purchase purchase, BillingResult biiingResult) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(biiingResult, "billingResult");
        String tag = TAG;
        StringBuilder message = (new StringBuilder()).append("acknowledgePurchase() > result : ");

        Log.d(tag, message.append(manager.describeResponseCode(biiingResult.getResponseCode() )).toString());
        if (biiingResult.getResponseCode()  == 0) {
            Log.d(TAG, "acknowledgePurchase() > succ " + purchase);
        } else {
            Log.e(TAG, "acknowledgePurchase() > fail, " + biiingResult.getDebugMessage());
        }
    }

    /**
     * Auto-renewing purchases are never consumed; an unverified purchase is consumed only when the
     * state is ENTRY_STORE, and a verified one always is.
     */
    private final void consume(final Purchase purchase, boolean verified, VerifyState state){

            Log.d(TAG, Intrinsics.stringPlus("consumeItem() > purchase : ", purchase));
            if (purchase.isAutoRenewing()) {
                Log.e(TAG, "consumeItem() > SUBS type  - not consume !!");
            } else if (!verified && state != VerifyState.ENTRY_STORE) {
                Log.d(TAG, "consumeItem() > in mainTab & now purchased, verify error - not consume !!");
            } else {
                ConsumeParams.Builder builder = ConsumeParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                Intrinsics.checkNotNullExpressionValue(builder, "newBuilder().setPurchase…n(purchase.purchaseToken)");
                // The result arrives in onConsumed, which fires onBillingStop only on code 0.
                getBillingClient().consumeAsync(builder.build(), (billingResult, purchaseToken) -> BillingManager.onConsumed(this, purchase, billingResult, purchaseToken));
            }
    }

    private static final void onConsumed(BillingManager manager, Purchase purchase, BillingResult billingResult, String purchaseToken) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        String tag = TAG;
        StringBuilder message = (new StringBuilder()).append("consumeAsync() > purchaseToken : ");

        Log.d(tag, message.append(purchaseToken).append(", result : ").append(manager.describeResponseCode(billingResult.getResponseCode() )).toString());
        if (billingResult.getResponseCode()  == 0) {
            Log.d(TAG, "consumeAsync() > onSuccess, " + purchase);
            manager.callback.onBillingStop();
        } else {
            Log.e(TAG, "consumeAsync() > fail, " + billingResult.getDebugMessage());
        }

    }

    /**
     * Maps billing response codes -2 through 8 to their names for logging; any other code, such as
     * -3, yields an empty string.
     */
    private final String describeResponseCode(int responseCode) {
        String name;
        switch(responseCode) {
            case -2:
                name = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                name = "SERVICE_DISCONNECTED";
                break;
            case 0:
                name = "OK";
                break;
            case 1:
                name = "USER_CANCELED";
                break;
            case 2:
                name = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                name = "BILLING_UNAVAILABLE";
                break;
            case 4:
                name = "ITEM_UNAVAILABLE";
                break;
            case 5:
                name = "DEVELOPER_ERROR";
                break;
            case 6:
                name = "ERROR";
                break;
            case 7:
                name = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                name = "ITEM_NOT_OWNED";
                break;
            default:
                name = "";
        }

        return name;
    }

    /**
     * Static bridges let the anonymous listeners and lambdas reach private members and state
     * through an explicit manager argument.
     */
    public static final String describeResponseCodeOf(BillingManager manager, int responseCode) {
        return manager.describeResponseCode(responseCode);
    }

    public static final BillingController.BillingCallback getCallback(BillingManager manager) {
        return manager.callback;
    }

    public static final Context getContext(BillingManager manager) {
        return manager.context;
    }

    public static final List getInAppSkus(BillingManager manager) {
        return manager.inAppSkus;
    }

    public static final List getSubsSkus(BillingManager manager) {
        return manager.subsSkus;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final void handleVerifyFailure(BillingManager manager, Purchase purchase, VerifyState state) {
        manager.abortVerification(purchase, state);
    }

    /**
     * heart receives the product's total count and total the server's mypin value, passed
     * unchanged to onHeartsAdded.
     */
    public static final void handleVerifySuccess(BillingManager manager, Purchase purchase, VerifyState state, int heart, int total) {
        manager.finishVerification(purchase, state, heart, total);
    }

    public static final void querySkus(BillingManager manager, String skuType, List sku) {
        manager.querySkuDetails2(skuType, sku);
    }

    /**
     * Forces the lazy initializer, so the first call from any method builds the client.
     */
    private BillingClient getBillingClient() {
        return (BillingClient)this.billingClient.getValue();
    }

    /**
     * Starts verification of the oldest queued purchase under the state of the one just finished,
     * not the state it was queued with; returns false when the queue is empty.
     */
    private boolean verifyNextQueued(VerifyState state) {
        final Purchase purchase = pendingPurchases.poll();
        if (purchase == null) {
            return false;
        }
        verifyPurchase(purchase, state);
        return true;
    }

    /**
     * The queue is cleared before consuming, so purchases waiting behind a failed check are
     * dropped rather than verified.
     */
    private void abortVerification(final Purchase purchase, VerifyState state) {
        verifying = false;
        pendingPurchases.clear();
        consume(purchase, false, state);
        // onVerifyFinish2 fires once for the whole batch, because the queue is now empty.
        callback.onVerifyFinish2(state);
    }

    private void finishVerification(final Purchase purchase, VerifyState state, int hearts, int totalHearts) {
        // Reset before verifyNextQueued, so the next purchase is sent instead of being queued
        // again.
        verifying = false;
        consume(purchase, true, state);
        callback.onHeartsAdded(hearts, totalHearts);
        // onVerifyFinish2 fires only after the last queued purchase has been processed.
        if (!verifyNextQueued(state)) {
            callback.onVerifyFinish2(state);
        }
    }
}
