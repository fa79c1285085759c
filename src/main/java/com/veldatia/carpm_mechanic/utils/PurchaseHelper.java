package com.veldatia.carpm_mechanic.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.order.GetOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.order.GoogleOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.MechanicCheck_;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrderResponse;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.dataContracts.PurchaseContract;
import com.veldatia.carpm_mechanic.dataContracts.PurchaseList;
import com.veldatia.carpm_mechanic.database.DataProvider;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Bridges Google Play Billing and the order backend. It creates local and remote orders, launches
 * the purchase flow, matches returned purchases to the local order id and reports the best paid
 * plan back to the hosting screen through PurchaseHelperListener.
 */
public class PurchaseHelper implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {

    /**
     * Callbacks to the hosting screen. The integer request codes passed to the dialog callbacks
     * identify which step failed, for example 212 for an update, 213 for verification, 214 for
     * creation, and 215 to 219 for billing results.
     */
    public interface PurchaseHelperListener {
        void onCheckSubscription(String orderId);

        void onCheckOrderAndProceed(int orderId);

        void onShowErrorDialog(int requestCode, Throwable throwable, Bundle bundle);

        void onShowInformationDialog(int requestCode);

        void onShowProgressDialog(String message);

        void onDismissProgressDialog();

        void onShowPaymentPendingView();
    }

    private static final String TAG = PurchaseHelper.class.getSimpleName();

    private final Activity mActivity;
    private final Context mContext;
    private final SessionManager mSessionManager;
    private final DataProvider mDataProvider;
    private final SimpleDateFormat mSimpleDateFormat;
    private ApiService mApiService;

    private String mOrderName, mOrderAmount, mOrderSku;
    private List<String> mSkuProducts, mSkuSubscriptions;
    /**
     * Static, so the id of the last created or restored local order is shared by every
     * PurchaseHelper instance. Purchases coming back from Play are matched against this value, and
     * errors are recorded on this order.
     */
    private static int sOrderId;
    /**
     * Caches SkuDetails by SKU. Results of the INAPP and SUBS queries are merged into this one
     * map, so a SKU returned twice keeps the later entry.
     */
    private final Map<String, SkuDetails> mSkuDetailsLiveData = new HashMap<>();

    private BillingClient mBillingClient;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final PurchaseHelperListener mPurchaseHelperListener;

    /**
     * This counter has two roles. It first counts the two purchase-query callbacks, INAPP and
     * SUBS. Once both have arrived, it is reset to the number of collected purchases and then
     * counts down as each purchase finishes in saveFinalOrder.
     */
    private int mQueryPurchaseHelperCounter1 = 0;
    private List<PurchaseContract> mPurchaseContracts = new ArrayList<>();

    /**
     * Best paid order found across all restored purchases. It stays null when none has payment
     * status 1.
     */
    private String mFinalOrderId = null;
    private String mFinalSku = null;

    /**
     * Use this constructor to restore or verify existing purchases. With no order name, amount or
     * SKU set, setup queries SKU details and owned purchases instead of starting an order.
     */
    public PurchaseHelper(Activity activity,
                          Context context)
    {
        mActivity = activity;
        mContext = context;
        mDataProvider = DataProvider.getInstance(mContext);
        mSessionManager = new SessionManager(mContext);
        // This pattern gives millisecond precision and a numeric zone offset, for example a time
        // ending in ".123+0530", in the device's default zone.
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        // The context must implement PurchaseHelperListener. Any other context makes this cast
        // throw ClassCastException during construction.
        mPurchaseHelperListener = (PurchaseHelperListener) mContext;
    }

    /**
     * Use this constructor for a new order. When the name, amount and SKU are all non-null, a
     * ready billing client starts the order instead of restoring purchases.
     */
    public PurchaseHelper(Activity activity,
                          Context context,
                          String orderName,
                          String amount,
                          String sku)
    {
        mActivity = activity;
        mContext = context;
        mOrderName = orderName;
        mOrderAmount = amount;
        mOrderSku = sku;
        mDataProvider = DataProvider.getInstance(mContext);
        mSessionManager = new SessionManager(mContext);
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(), mSessionManager.getKeyAuthToken());
        mPurchaseHelperListener = (PurchaseHelperListener) mContext;
    }

    /**
     * Call this first, because every other billing call here dereferences mBillingClient. Pending
     * purchases are enabled, so a purchase can finish in a pending state that is verified later.
     */
    public void startBillingConnection() {
        mBillingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        connectToBillingService();
        checkForPaymentUpdate();
    }

    /**
     * Starts billing client connection to Google Play.
     */
    private void connectToBillingService() {
        // If the client is not ready, the work continues asynchronously in onBillingSetupFinished,
        // which follows the same branch as the else path below.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(this);
        } else {
            // All three order fields must be set to start a new order. If any one is null, the
            // helper falls back to restoring purchases.
            if (mOrderName != null && mOrderAmount != null && mOrderSku != null) {
                startOrder(mOrderName, mOrderAmount, mOrderSku);
            } else {
                mSkuProducts = mDataProvider.readProductSkus();
                mSkuSubscriptions = mDataProvider.readSubscriptionSkus();
                querySkuDetails(BillingClient.SkuType.INAPP, mSkuProducts);
                querySkuDetails(BillingClient.SkuType.SUBS, mSkuSubscriptions);
                queryPurchases();
            }
        }
    }

    /**
     * Invoked when disconnected from the Google Playstore service.
     */
    @Override
    public void onBillingServiceDisconnected() {
        // The error is recorded on the local order for sOrderId, if that order exists, before the
        // user is informed with request code 218.
        proceedToUpdateError(getErrorMessage("Billing Setup Error: ", "Billing service disconnected"));
        if (mPurchaseHelperListener != null) {
            mPurchaseHelperListener.onShowInformationDialog(218);
        }
    }

    /**
     * Invoked when billing setup completed. Receiver will get a ResponseCode.OK if billing is
     * properly supported. If not properly supported then the receiver will get ResponseCode.BILLING_UNAVAILABLE.
     * @param billingResult The response from the Google Play Billing Library.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // Any result other than OK is treated as a setup failure and reported with request code
        // 218.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (mOrderName != null && mOrderAmount != null && mOrderSku != null) {
                startOrder(mOrderName, mOrderAmount, mOrderSku);
            } else {
                mSkuProducts = mDataProvider.readProductSkus();
                mSkuSubscriptions = mDataProvider.readSubscriptionSkus();
                querySkuDetails(BillingClient.SkuType.INAPP, mSkuProducts);
                querySkuDetails(BillingClient.SkuType.SUBS, mSkuSubscriptions);
                queryPurchases();
            }
        } else {
            proceedToUpdateError(getErrorMessage("Billing Setup Error: ", billingResult.getDebugMessage()));
            if (mPurchaseHelperListener != null) {
                mPurchaseHelperListener.onShowInformationDialog(218);
            }
        }
    }

    /**
     * In order to make purchases, you need the {@link SkuDetails} for the item you want to
     * purchase. Google Play doesn't recognize the SKU unless you've predefined the product
     * IDs in your developer console. So ensure that you have correctly published your
     * app to Google Play and established your product IDs before you start the purchase flow.
     * To get the SkuDetails, you need to take the list of product IDs that you have defined
     * in your Developer Console (e.g. "your_premium_upgrade", "your_gas") and pass it into
     * the BillingClient#querySkuDetailsAsync() method. Then, the response to this will return a
     * list of SkuDetails objects.
     * @param skuType product type
     * @param skuList list of products/subscription skus to query
     */
    private void querySkuDetails(@BillingClient.SkuType String skuType, List<String> skuList) {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(skuList)
                .build();
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, this);
    }

    /**
     * Invoked when SkuDetails query returns from the server.
     * The returned SkuDetails are cached by SKU for launching the purchase flow.
     * @param billingResult object could be queried for response code debug messages
     * @param skuDetailsList list of items matching request product ids
     */
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                     @Nullable List<SkuDetails> skuDetailsList)
    {
        // This guards against a null result even though the parameter is annotated @NonNull.
        if (billingResult == null) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // When the result is OK but the list is null, the response is only logged and the
            // cache is left unchanged.
            if (skuDetailsList == null) {
                Log.e(TAG, "onSkuDetailsResponse: Found null SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
            } else {
                // Building a separate map first means the cache receives the whole batch in one
                // putAll call.
                Map<String, SkuDetails> newSkusDetailList = new HashMap<>();
                for (SkuDetails skuDetails : skuDetailsList) {
                    newSkusDetailList.put(skuDetails.getSku(), skuDetails);
                }
                mSkuDetailsLiveData.putAll(newSkusDetailList);
            }
        }
    }

    /**
     * Query purchase list from Google Playstore.
     */
    private void queryPurchases() {
        // Returns silently when the client is not connected. In that case the counter never
        // reaches 2 and no subscription result is reported.
        if (!mBillingClient.isReady()) {
            return;
        }
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, purchases) -> {
                    logQueryPurchaseResult(billingResult);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The counter is pre-incremented, so the first callback to finish passes 1
                        // and the second passes 2, whichever product type it is. If a query does
                        // not return OK, the count never reaches 2.
                        checkPurchases(purchases, BillingClient.ProductType.INAPP, ++mQueryPurchaseHelperCounter1);
                    }
                });

        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, purchases) -> {
                    logQueryPurchaseResult(billingResult);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        checkPurchases(purchases, BillingClient.ProductType.SUBS, ++mQueryPurchaseHelperCounter1);
                    }
                });
    }

    private void logQueryPurchaseResult(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // The log label reads "onPurchasesUpdated" even though this method logs purchase-query
        // results.
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " / " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onPurchasesUpdated: OK");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    /**
     * Converts Play purchases into PurchaseContract entries and adds them to mPurchaseContracts.
     * On the second callback it starts syncing all collected purchases.
     */
    private void checkPurchases(List<Purchase> purchaseList,
                                @BillingClient.ProductType String productType,
                                int counter) {
        List<PurchaseContract> purchaseContracts = new ArrayList<>();
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase != null) {
                    String purchaseResult = "Result: " + purchase.getOriginalJson();
                    PurchaseContract purchaseContract = new PurchaseContract();
                    purchaseContract.setOrderId(purchase.getOrderId());
                    purchaseContract.setToken(purchase.getPurchaseToken());
                    // The purchase signature is stored in the subscription id field. It is later
                    // sent to the backend as the transaction id.
                    purchaseContract.setSubscriptionId(purchase.getSignature());
                    // Only the first SKU of each purchase is kept.
                    purchaseContract.setSku(purchase.getSkus().get(0));
                    purchaseContract.setResult(purchaseResult);
                    purchaseContract.setRawData(String.valueOf(purchase));
                    purchaseContract.setProductType(productType);
                    purchaseContract.setDeveloperPayload(getOrderIdFromPurchase(purchase));
                    purchaseContracts.add(purchaseContract);
                }
            }
        }
        if (!purchaseContracts.isEmpty()) {
            mPurchaseContracts.addAll(purchaseContracts);
        }
        // Reaching 2 means both the INAPP and SUBS queries have returned. From here on, the
        // counter counts purchases still pending in saveFinalOrder, for example 3 restored
        // purchases need 3 decrements.
        if (counter == 2) {
            mQueryPurchaseHelperCounter1 = mPurchaseContracts.size();
            checkPurchasesAndSubscriptions(mPurchaseContracts);
        }
    }

    /**
     * Returns the local order id embedded in a purchase, or 0 when neither source carries one. A
     * value that is not an integer makes parseInt throw NumberFormatException.
     */
    private int getOrderIdFromPurchase(Purchase purchase) {
        int orderId = 0;
        String developerPayload = purchase.getDeveloperPayload();
        if (!developerPayload.isEmpty()) {
            orderId = Integer.parseInt(developerPayload);
        } else {
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            if (accountIdentifiers != null) {
                String obfuscatedAccountId = accountIdentifiers.getObfuscatedProfileId();
                if (obfuscatedAccountId != null && !obfuscatedAccountId.isEmpty()) {
                    orderId = Integer.parseInt(obfuscatedAccountId);
                }
            }
        }
        return orderId;
    }

    /**
     * When there are no purchases, the listener immediately receives a null order id, meaning no
     * subscription was found.
     */
    private void checkPurchasesAndSubscriptions(List<PurchaseContract> purchaseContracts) {
        if (purchaseContracts.isEmpty()) {
            if (mPurchaseHelperListener != null) {
                mPurchaseHelperListener.onCheckSubscription(null);
            }
        } else {
            for (PurchaseContract purchaseContract : purchaseContracts) {
                checkOrderSyncStatus(purchaseContract);
            }
        }
    }

    /**
     * Decides, for each restored purchase, whether to create a new backend order or update the
     * existing one. A missing local order, or a synced local order without a backend id, gets a
     * fresh backend order. Every other case updates the existing order.
     */
    private void checkOrderSyncStatus(PurchaseContract purchaseContract) {
        int orderId = purchaseContract.getDeveloperPayload();
        OrderContract orderContract = mDataProvider.readOrderContractFromId(orderId);
        String sku = purchaseContract.getSku();
        // Type and amount are derived from the SKU alone. An unknown SKU yields a null type and an
        // amount of 0.
        String orderType = getOrderType(sku);
        float orderAmount = getOrderAmount(sku);
        if (orderContract == null) {
            startOldOrder(purchaseContract, orderType, orderAmount);
        } else if (orderContract.getSync() == 1) {
            if (orderContract.getBackendId() > 0) {
                proceedToUpdateOrder(orderId,
                        purchaseContract.getOrderId(),
                        purchaseContract.getToken(),
                        purchaseContract.getSubscriptionId(),
                        purchaseContract.getSku(),
                        purchaseContract.getResult(),
                        purchaseContract.getRawData());
            } else {
                startOldOrder(purchaseContract, orderType, orderAmount);
            }
        } else {
            proceedToUpdateOrder(orderId,
                    purchaseContract.getOrderId(),
                    purchaseContract.getToken(),
                    purchaseContract.getSubscriptionId(),
                    purchaseContract.getSku(),
                    purchaseContract.getResult(),
                    purchaseContract.getRawData());
        }
    }

    /**
     * Builds a local order for a purchase that has no usable backend record. It is marked as paid,
     * with payment status 1, and carries the purchase fields.
     */
    private void startOldOrder(PurchaseContract purchaseContract, String orderType, float orderAmount) {
        OrderContract orderContract = new OrderContract();
        orderContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        orderContract.setType(orderType);
        orderContract.setAmount(orderAmount);
        orderContract.setPhone(mSessionManager.getKeyPhone());
        orderContract.setDevice(GlobalStaticKeys.getAppDevice());
        orderContract.setProductId(mSessionManager.getKeyProductId());
        orderContract.setPaymentStatus(1);
        orderContract.setPaymentOrderId(purchaseContract.getOrderId());
        orderContract.setAccessToken(purchaseContract.getToken());
        orderContract.setTransactionId(purchaseContract.getSubscriptionId());
        orderContract.setSku(purchaseContract.getSku());
        // The purchase result text is stored in the error field, because that is the field the
        // backend payload carries it in.
        orderContract.setError(purchaseContract.getResult());
        orderContract.setRawData(purchaseContract.getRawData());
        orderContract.setPaymentMethod("google");
        createOldOrder(orderContract);
    }

    /**
     * The order is posted to the backend first, so that its backend id is set before the local row
     * is written and verification begins.
     */
    private void createOldOrder(OrderContract orderContract) {
        PostOrder postOrder = getSuccessPostOrder(orderContract);
        mCompositeDisposable.add(mApiService.postOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StoreOrderResponse>() {
                    @Override
                    public void onSuccess(StoreOrderResponse storeOrderResponse) {
                        if (storeOrderResponse != null) {
                            orderContract.setBackendId(storeOrderResponse.getId());
                            // Creating this order also replaces the shared sOrderId, so later
                            // matching and error recording refer to it.
                            sOrderId = mDataProvider.createOldOrder(orderContract);
                            orderContract.setOrderId(sOrderId);
                            verifyOrder(orderContract);
                        } else {
                            // Any failure still calls saveFinalOrder(null), so the countdown of
                            // pending purchases always advances.
                            saveFinalOrder(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveFinalOrder(null);
                    }
                }));
    }

    /**
     * Asks the backend for the payment status of the order. Every outcome, including a null
     * response or an error, ends in saveFinalOrder through some path, so the pending-purchase
     * countdown always advances.
     */
    public void verifyOrder(OrderContract orderContract) {
        mCompositeDisposable.add(mApiService.getPaymentStatus(orderContract.getBackendId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<GetOrderResponse>() {
                    @Override
                    public void onSuccess(GetOrderResponse getOrderResponse) {
                        if (getOrderResponse == null) {
                            saveFinalOrder(null);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("order_contract", orderContract);
                            if (mPurchaseHelperListener != null) {
                                mPurchaseHelperListener.onShowErrorDialog(
                                        213,
                                        new Throwable(),
                                        bundle);
                            }
                        } else {
                            GoogleOrder order = getOrderResponse.getGoogleOrder();
                            if (order != null) {
                                Integer paymentStatus = order.getPaymentStatusGoogle();
                                // A missing status is stored as 0, so it is never mistaken for
                                // paid (1) or pending (2).
                                if (paymentStatus == null) paymentStatus = 0;
                                mDataProvider.updatePaymentStatus(orderContract.getOrderId(), paymentStatus);
                                checkPaymentStatus(order, paymentStatus, orderContract);
                            } else {
                                saveFinalOrder(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveFinalOrder(null);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order_contract", orderContract);
                        if (mPurchaseHelperListener != null) {
                            mPurchaseHelperListener.onShowErrorDialog(
                                    213,
                                    e,
                                    bundle);
                        }
                    }
                }));
    }

    /**
     * A pending payment, status 2, schedules a periodic background check and does not update the
     * stored plan. Any other status saves the plan returned by the backend.
     */
    private void checkPaymentStatus(GoogleOrder order,
                                    int paymentStatus,
                                    OrderContract orderContract)
    {
        // 2 = payment pending
        if (paymentStatus == 2) {
            mPurchaseHelperListener.onDismissProgressDialog();
            mPurchaseHelperListener.onShowPaymentPendingView();
            // Periodic verification keeps running after this screen is gone, so a pending payment
            // can still be confirmed later.
            initiateVerificationService(orderContract);
            saveFinalOrder(order);
        } else {
            savePlanType(order);
        }
    }

    /**
     * Copies the plan details from the backend into the session. Empty strings and null values
     * leave the stored values unchanged, except for the SKU, which is always overwritten, and the
     * subscribed flag, which is set to 0 when missing.
     */
    private void savePlanType(GoogleOrder order) {
        MechanicCheck_ mechanicCheck = order.getMechanicCheck().getMechanicCheck();
        Integer deviceId = mechanicCheck.getId();
        Integer appVersion = mechanicCheck.getAppVersion();
        String planType = mechanicCheck.getPlanType();
        Integer subscribed = mechanicCheck.getSubscribed();
        String startDate = mechanicCheck.getStartDate();
        String expiryDate = mechanicCheck.getExpiryDate();

        if (deviceId != null) {
            mSessionManager.setKeyDevicePatchId(deviceId);
        }
        // An empty plan type is treated the same as a missing one, so the stored plan type is
        // kept.
        if (planType != null && planType.isEmpty()) {
            planType = null;
        }
        if (planType != null) {
            mSessionManager.setKeyPlanType(planType);
        }
        mSessionManager.setKeySku(mechanicCheck.getSku());
        if (subscribed == null) {
            mSessionManager.setKeySubscribed(0);
        } else {
            mSessionManager.setKeySubscribed(subscribed);
        }
        if (startDate != null && !startDate.isEmpty()) {
            mSessionManager.setKeyStartDate(startDate);
        }
        if (expiryDate != null && !expiryDate.isEmpty()) {
            mSessionManager.setKeyExpiryDate(expiryDate);
        }
        if (appVersion != null) {
            mSessionManager.setKeyAppVersion(appVersion);
        }
        saveFinalOrder(order);
    }

    /**
     * Keeps the highest-ranked successful order seen so far and reports it once all
     * queried purchases have been processed.
     */
    private void saveFinalOrder(GoogleOrder order) {
        // Only orders with payment status 1 take part in the ranking. Every call, whatever the
        // order, still decrements the countdown below.
        if (order != null && order.getPaymentStatusGoogle() != null && order.getPaymentStatusGoogle() == 1) {
            if (mFinalSku == null) {
                mFinalOrderId = order.getOrderId();
                mFinalSku = order.getSku();
            } else {
                // Ranking from highest to lowest is advanced_perpetual, then advanced_yearly,
                // standard_perpetual, standard_yearly, lite_perpetual and lite_yearly. A new SKU
                // replaces the current one only if it ranks at least as high. For example,
                // standard_yearly is kept over lite_perpetual, and a later advanced_perpetual
                // replaces both. A SKU matching none of these names never replaces an earlier one.
                String newSku = order.getSku();
                // These checks use substring matching, so any SKU containing "advanced_perpetual"
                // ranks highest regardless of any prefix or suffix.
                if (newSku.contains("advanced_perpetual")) {
                    mFinalOrderId = order.getOrderId();
                    mFinalSku = newSku;
                } else if (newSku.contains("advanced_yearly")) {
                    if (!mFinalSku.contains("advanced_perpetual")) {
                        mFinalOrderId = order.getOrderId();
                        mFinalSku = newSku;
                    }
                } else if (newSku.contains("standard_perpetual")) {
                    if (!mFinalSku.contains("advanced")) {
                        mFinalOrderId = order.getOrderId();
                        mFinalSku = newSku;
                    }
                } else if (newSku.contains("standard_yearly")) {
                    if (!mFinalSku.contains("advanced") && !mFinalSku.contains("standard_perpetual")) {
                        mFinalOrderId = order.getOrderId();
                        mFinalSku = newSku;
                    }
                } else if (newSku.contains("lite_perpetual")) {
                    if (!mFinalSku.contains("advanced") && !mFinalSku.contains("standard")) {
                        mFinalOrderId = order.getOrderId();
                        mFinalSku = newSku;
                    }
                } else if (newSku.contains("lite_yearly")) {
                    if (!mFinalSku.contains("advanced") && !mFinalSku.contains("standard") && !mFinalSku.contains("lite_perpetual")) {
                        mFinalOrderId = order.getOrderId();
                        mFinalSku = newSku;
                    }
                }
            }
        }
        // The result is reported once when the countdown reaches 0, or on every call when no
        // purchases were collected.
        mQueryPurchaseHelperCounter1--;
        if (mQueryPurchaseHelperCounter1 == 0 || mPurchaseContracts.isEmpty()) {
            mPurchaseHelperListener.onDismissProgressDialog();
            mPurchaseHelperListener.onCheckSubscription(mFinalOrderId);
        }
    }

    /**
     * Stores the Play purchase fields on an existing local order, marks it as paid and pushes it
     * to the backend. The local order must exist, because the value read here is dereferenced
     * without a check.
     */
    private void proceedToUpdateOrder(int orderId,
                                      String paymentOrderId,
                                      String accessToken,
                                      String transactionId,
                                      String sku,
                                      String error,
                                      String rawData)
    {
        OrderContract orderContract = mDataProvider.readOrderContractFromId(orderId);
        orderContract.setPaymentStatus(1);
        orderContract.setPaymentOrderId(paymentOrderId);
        orderContract.setAccessToken(accessToken);
        orderContract.setTransactionId(transactionId);
        orderContract.setSku(sku);
        orderContract.setError(error);
        orderContract.setRawData(rawData);
        updateOrder(orderContract);
    }

    /**
     * The backend update and the local database write run in parallel. Verification starts only
     * after both have completed, and a failure in either one goes to onError with request code
     * 212.
     */
    public void updateOrder(OrderContract orderContract) {
        mPurchaseHelperListener.onShowProgressDialog(mContext.getString(R.string.text_wait_order_confirm));
        final PostOrder postOrder = getSuccessPostOrder(orderContract);

        // The values are copied into final locals so the background lambda does not read the
        // contract while it is still being used elsewhere.
        final int orderId = orderContract.getOrderId();
        final String paymentOrderId = orderContract.getPaymentOrderId();
        final String accessToken = orderContract.getAccessToken();
        final String transactionId = orderContract.getTransactionId();
        final String sku = orderContract.getSku();
        final String error = orderContract.getError();
        final String rawData = orderContract.getRawData();

        final Completable completable1 =
                mApiService.updatePaymentStatus(orderContract.getBackendId(), postOrder)
                .subscribeOn(Schedulers.io());

        final Completable completable2 =
                Completable.fromAction(() -> mDataProvider.updateOrder(orderId, paymentOrderId, accessToken, transactionId, sku, error, rawData))
                .subscribeOn(Schedulers.io());

        // mergeWith completes only when both sources complete, and it fails on the first error.
        mCompositeDisposable.add(completable1.mergeWith(completable2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        verifyOrder(orderContract);
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveFinalOrder(null);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order_contract", orderContract);
                        if (mPurchaseHelperListener != null) {
                            mPurchaseHelperListener.onShowErrorDialog(
                                    212,
                                    e,
                                    bundle);
                        }
                    }
                }));
    }

    /**
     * Creates a new local and backend order before the purchase. The amount may carry a dollar or
     * rupee sign. For example, "$ 33.00" becomes 33.0, but any other symbol makes parseFloat throw
     * NumberFormatException.
     */
    public void startOrder(String orderName,
                           String orderAmount,
                           String orderSku)
    {
        orderAmount = orderAmount.replaceAll("\\$","").trim();
        orderAmount = orderAmount.replaceAll("\u20B9","").trim();
        float amount = Float.parseFloat(orderAmount);
        OrderContract orderContract = new OrderContract();
        orderContract.setClientCreatedAt(mSimpleDateFormat.format(new Date()));
        orderContract.setType(orderName);
        orderContract.setAmount(amount);
        orderContract.setSku(orderSku);
        orderContract.setPhone(mSessionManager.getKeyPhone());
        orderContract.setDevice(GlobalStaticKeys.getAppDevice());
        orderContract.setProductId(mSessionManager.getKeyProductId());
        orderContract.setPaymentMethod("google");
        createOrder(orderContract);
    }

    /**
     * After the backend assigns an id, the local row is created and its id becomes sOrderId. The
     * listener receives this id so it can launch the purchase with it.
     */
    private void createOrder(OrderContract orderContract) {
        final PostOrder postOrder = getPostOrder(orderContract);
        mCompositeDisposable.add(mApiService.postOrder(postOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StoreOrderResponse>() {
                    @Override
                    public void onSuccess(StoreOrderResponse storeOrderResponse) {
                        // The response is used without a null check, unlike in createOldOrder.
                        orderContract.setBackendId(storeOrderResponse.getId());
                        sOrderId = mDataProvider.createOrder(orderContract);
                        if (mPurchaseHelperListener != null) {
                            mPurchaseHelperListener.onCheckOrderAndProceed(sOrderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order_contract", orderContract);
                        mPurchaseHelperListener.onShowErrorDialog(
                                214,
                                e,
                                bundle);
                    }
                }));
    }

    private PostOrder getPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setSku(orderContract.getSku());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);
        return postOrder;
    }

    /** Get Product Type
     * @return String Product type ("inapp" for perpetual SKUs, otherwise "subs")
     */
    @BillingClient.ProductType
    private String getProductTypeFromSku() {
        if (mOrderSku.contains(mContext.getString(R.string.key_perpetual))) {
            return BillingClient.ProductType.INAPP;
        } else {
            return BillingClient.ProductType.SUBS;
        }
    }

    /**
     * Query the product details and launch the billing flow for the product.
     */
    public void initiateProductDetailsQuery(String localOrderId) {
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(mOrderSku)
                                                .setProductType(getProductTypeFromSku())
                                                .build()))
                        .build();
        mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<ProductDetails> productDetailsList)
            {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only the first product detail is used, since exactly one product was
                    // queried.
                    ProductDetails productDetails = productDetailsList.get(0);
                    launchPurchaseFlow(productDetails, localOrderId);
                } else {
                    proceedToUpdateError(getErrorMessage("Billing Query Product Details Error: ", billingResult.getDebugMessage()));
                    mPurchaseHelperListener.onShowInformationDialog(219);
                }
            }
        });
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * {@code mActivity} to call this method.
     * @param productDetails product to purchase
     * @param obfuscatedAccountId OrderId
     */
    private void launchPurchaseFlow(ProductDetails productDetails,
                                    String obfuscatedAccountId)
    {
        ImmutableList productDetailsParamsList;
        // Subscriptions need an offer token. The first offer is always chosen.
        if (productDetails.getSubscriptionOfferDetails() == null) {
            productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
        } else {
            productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()
            );
        }
        // The local order id is sent as both the profile and the account identifier.
        // getOrderIdFromPurchase and verifyDeveloperPayload read it back from the profile id, so
        // it must be a decimal integer.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedProfileId(obfuscatedAccountId)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * {@code mActivity} to call this method.
     * @param sku product to purchase
     * @param obfuscatedAccountId OrderId
     */
    public void initiatePurchase(String sku, String obfuscatedAccountId) {
        try {
            this.launchPurchaseFlow(sku, obfuscatedAccountId);
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.error_purchase_flow, Toast.LENGTH_LONG).show();
        }
    }

    private void launchPurchaseFlow(String sku, String obfuscatedAccountId) throws Exception {
        SkuDetails skuDetails = mSkuDetailsLiveData.get(sku);
        if (skuDetails != null) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedProfileId(obfuscatedAccountId)
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .build();
            mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
        } else {
            throw new Exception("Sku Details is NULL!");
        }
    }

    /**
     * Invoked when an update to the user purchases is available.
     * @param billingResult object could be queried for response code debug messages
     *                      for onPurchasesUpdated response codes
     * @param purchaseList found in query purchase response obj
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchaseList)
    {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                connectToBillingService();
                break;
            case BillingClient.BillingResponseCode.OK:
                if (purchaseList == null) {
                    return;
                }
                processPurchases(purchaseList);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                proceedToUpdateError(getErrorMessage("onPurchasesUpdated: User canceled the purchase!", billingResult.getDebugMessage()));
                if (mPurchaseHelperListener != null) {
                    mPurchaseHelperListener.onShowInformationDialog(215);
                }
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                proceedToUpdateError(getErrorMessage("Developer Error: ", billingResult.getDebugMessage()));
                if (mPurchaseHelperListener != null) {
                    mPurchaseHelperListener.onShowInformationDialog(216);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // Re-querying runs the restore path, which syncs the owned item with the backend.
                queryPurchases();
                break;
            default:
                proceedToUpdateError(getErrorMessage("Unknown Error: ", billingResult.getDebugMessage()));
                if (mPurchaseHelperListener != null) {
                    mPurchaseHelperListener.onShowInformationDialog(217);
                }
        }
    }

    /**
     * Only a purchase carrying the current sOrderId is processed. Any other purchase in the update
     * is ignored, and if none matches, error code 217 is shown.
     */
    private void processPurchases(List<Purchase> purchaseList) {
        final Purchase purchase = verifyDeveloperPayload(purchaseList);
        if (purchase == null) {
            proceedToUpdateError(getErrorMessage("Error purchasing. Not the latest purchase.", null));
            if (mPurchaseHelperListener != null) {
                mPurchaseHelperListener.onShowInformationDialog(217);
            }
            return;
        }
        if (mOrderName != null && mOrderAmount != null && mOrderSku != null) {
            final String purchaseResult = "Result: " + purchase.getOriginalJson();
            int orderId = getOrderIdFromPurchase(purchase);
            // An order id of 0 means the purchase carries no local id. Such a purchase is not
            // updated.
            if (orderId > 0) {
                proceedToUpdateOrder(orderId,
                        purchase.getOrderId(),
                        purchase.getPurchaseToken(),
                        purchase.getSignature(),
                        purchase.getSkus().get(0),
                        purchaseResult,
                        String.valueOf(purchase));
            }
        } else {
            // Without order fields set, the purchase is applied only when its first SKU equals the
            // SKU of the local order for sOrderId. That local order must exist, since it is
            // dereferenced without a check.
            OrderContract orderContract = mDataProvider.readOrderContractFromId(sOrderId);
            if (purchase.getSkus().get(0).equals(orderContract.getSku())) {
                final String purchaseResult = "Result: " + purchase.getOriginalJson();
                int orderId = getOrderIdFromPurchase(purchase);
                if (orderId > 0) {
                    proceedToUpdateOrder(orderId,
                            purchase.getOrderId(),
                            purchase.getPurchaseToken(),
                            purchase.getSignature(),
                            purchase.getSkus().get(0),
                            purchaseResult,
                            String.valueOf(purchase));
                }
            }
        }
    }

    /**
     * Check each new Purchase for the developer payload or obfuscatedProfileId
     * and verify that it matches the orderId generated.
     * @param purchaseList newPurchaseList from onPurchasesUpdated()
     * @return the matching Purchase, or null if none matches
     */
    Purchase verifyDeveloperPayload(List<Purchase> purchaseList) {
        for (Purchase purchase : purchaseList) {
            String developerPayload = purchase.getDeveloperPayload();
            if (developerPayload.isEmpty()) {
                if (purchase.getAccountIdentifiers() == null) {
                    continue;
                }
                String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                if (obfuscatedProfileId != null && !obfuscatedProfileId.isEmpty()) {
                    if (obfuscatedProfileId.equalsIgnoreCase(String.valueOf(sOrderId))) {
                        return purchase;
                    }
                }
            } else if (developerPayload.equals(String.valueOf(sOrderId))) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * Marks the current order as unpaid, with payment status 0, and attaches the error. It does
     * nothing when there is no local order for sOrderId.
     */
    private void proceedToUpdateError(String error) {
        OrderContract orderContract = mDataProvider.readOrderContractFromId(sOrderId);
        if (orderContract != null) {
            orderContract.setPaymentStatus(0);
            orderContract.setSku(orderContract.getSku());
            orderContract.setError(error);
            updateOrderError(orderContract);
        }
    }

    /**
     * This runs as a best-effort update. Both the remote and the local write are attempted in
     * parallel, and their outcome is ignored.
     */
    private void updateOrderError(OrderContract orderContract) {
        final PostOrder postOrder = getErrorPostOrder(orderContract);

        final int orderId = orderContract.getOrderId();
        final String sku = orderContract.getSku();
        final String error = orderContract.getError();

        final Completable completable1 =
                mApiService.updatePaymentStatus(orderContract.getBackendId(), postOrder)
                        .subscribeOn(Schedulers.io());

        final Completable completable2 =
                Completable.fromAction(() -> mDataProvider.updateOrderError(orderId, sku, error))
                        .subscribeOn(Schedulers.io());

        mCompositeDisposable.add(completable1.mergeWith(completable2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * One Time WorkRequest Order Update Service
     * Runs with Task Tag: "task_order_update_one_off"
     * @param orderContract data of the order being updated
     */
    private void initiateUpdateOrderService(OrderContract orderContract) {
        Data data = new Data.Builder().putString(mContext.getString(R.string.key_order_contract),
                new Gson().toJson(orderContract)).build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("task_order_update_one_off")
                .build();

        WorkManager.getInstance(mContext).enqueue(oneTimeWorkRequest);
    }

    /**
     * Maps a SKU to a plan key. Legacy and current SKU names share a plan, for example premium and
     * standard both map to key_premium. An unknown SKU returns null.
     */
    private String getOrderType(String sku) {
        switch (sku) {
            case "subscription_lifetime":
                return mContext.getString(R.string.key_lifetime);
            case "subscription_premium_yearly":
            case "subscription_standard_yearly":
            case "standard_perpetual_subscription":
                /**Yearly Product : Standard
                 * Perpetual Product : Standard*/
                return mContext.getString(R.string.key_premium);
            case "subscription_business_yearly":
            case "subscription_advanced_yearly":
            case "advanced_perpetual_subscription":
                /**Yearly Product : Advanced
                 * Perpetual Product : Advanced*/
                return mContext.getString(R.string.key_business);
            case "subscription_personal_yearly":
            case "subscription_lite_yearly":
            case "lite_perpetual_subscription":
                /**Yearly Product : Lite
                 * Perpetual Product : Lite*/
                return mContext.getString(R.string.key_personal);
        }
        return null;
    }

    /**
     * The fallback amount for each SKU. The lite plans depend on country, where 1 gives the larger
     * amounts, for example 750 against 10 for lite yearly. An unknown SKU gives 0.
     */
    private float getOrderAmount(String sku) {
        int country = mSessionManager.getKeyCountry();
        switch (sku) {
            case "subscription_lifetime":
            case "standard_perpetual_subscription":
                /**Perpetual Product : Standard*/
                return 70.0f;
            case "subscription_premium_yearly":
            case "subscription_standard_yearly":
                /**Yearly Product : Standard*/
                return 33.0f;
            case "subscription_business_yearly":
            case "subscription_advanced_yearly":
                /**Yearly Product : Advanced*/
                return 300.0f;
            case "advanced_perpetual_subscription":
                /**Perpetual Product : Advanced*/
                return 450.0f;
            case "subscription_personal_yearly":
            case "subscription_lite_yearly":
                /**Yearly Product : Lite*/
                if (country == 1) {
                    return 750.0f;
                } else {
                    return 10.0f;
                }
            case "lite_perpetual_subscription":
                /**Perpetual Product : Lite*/
                if (country == 1) {
                    return 1500.0f;
                } else {
                    return 20.0f;
                }
        }
        return 0.0f;
    }

    /**
     * Extra: One Time WorkRequest Order Verification Service
     * Runs with Task Tag: "task_order_periodic"
     * @param orderContract data of the order being verified
     */
    private void initiateVerificationServiceOneTime(OrderContract orderContract) {
        Data data = new Data.Builder().putString(mContext.getString(R.string.key_order_contract),
                new Gson().toJson(orderContract)).build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest
                .Builder(SubscriptionWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .setInitialDelay(1L, TimeUnit.MINUTES)
                .addTag("task_order_periodic")
                .build();

        WorkManager.getInstance(mContext).enqueue(oneTimeWorkRequest);
    }

    /**
     * Periodic WorkRequest Order Verification Service
     * Runs with Task Tag: "task_order_periodic"
     * @param orderContract data of the order being verified
     */
    private void initiateVerificationService(OrderContract orderContract) {
        Data data = new Data.Builder().putString(mContext.getString(R.string.key_order_contract),
                new Gson().toJson(orderContract)).build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        // Fifteen minutes is the shortest interval WorkManager allows for periodic work. The work
        // keeps repeating until it is cancelled by tag or by the worker.
        PeriodicWorkRequest periodicWorkRequest =
                    new PeriodicWorkRequest.Builder(
                            SubscriptionWorker.class,
                            15L,
                            TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .setInputData(data)
                    .addTag("task_order_periodic")
                    .build();

        WorkManager.getInstance(mContext).enqueue(periodicWorkRequest);
    }

    /**
     * Unlike getPostOrder, this payload also carries the payment status and the Play purchase
     * fields. It is used once the purchase has been made.
     */
    private PostOrder getSuccessPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());
        storeOrder.setPaymentStatus(orderContract.getPaymentStatus());
        storeOrder.setSku(orderContract.getSku());
        storeOrder.setError(orderContract.getError());
        storeOrder.setOrderId(orderContract.getPaymentOrderId());
        storeOrder.setPurchaseToken(orderContract.getAccessToken());
        storeOrder.setSubscriptionId(orderContract.getTransactionId());
        storeOrder.setRawData(orderContract.getRawData());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);
        return postOrder;
    }

    /**
     * One Time WorkRequest Order Error Update Service
     * Runs with Task Tag: "task_order_error_one_off"
     * @param orderContract data of the order being verified
     */
    private void initiateUpdateErrorService(OrderContract orderContract) {
        Data data = new Data.Builder().putString(mContext.getString(R.string.key_order_contract),
                new Gson().toJson(orderContract)).build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("task_order_error_one_off")
                .build();

        WorkManager.getInstance(mContext).enqueue(oneTimeWorkRequest);
    }

    /**
     * This payload carries the status and the error but no purchase fields.
     */
    private PostOrder getErrorPostOrder(OrderContract orderContract) {
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(orderContract.getType());
        storeOrder.setPaymentMethod(orderContract.getPaymentMethod());
        storeOrder.setPhone(orderContract.getPhone());
        storeOrder.setPaymentAmount(orderContract.getAmount());
        storeOrder.setDevice(orderContract.getDevice());
        storeOrder.setProductId(orderContract.getProductId());
        storeOrder.setPaymentStatus(orderContract.getPaymentStatus());
        storeOrder.setSku(orderContract.getSku());
        storeOrder.setError(orderContract.getError());

        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);
        return postOrder;
    }

    /**
     * One Time WorkRequest Purchase/Receipt Update Service
     * Runs with Task Tag: "task_purchase_update_one_off"
     * @param purchaseList list of purchases being updated
     */
    private void initiateUpdatePurchaseService(List<Purchase> purchaseList) {
        Data data = new Data.Builder()
                .putString(mContext.getString(R.string.key_purchase_list),
                        new Gson().toJson(new PurchaseList(purchaseList)))
                .putInt(mContext.getString(R.string.key_order_id), sOrderId)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SubscriptionWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("task_purchase_update_one_off")
                .build();

        WorkManager.getInstance(mContext).enqueue(oneTimeWorkRequest);
    }

    /**
     * Produces text such as "Developer Error:  msg / Network: true". A null debug message or a
     * null network state appears as "null".
     */
    private String getErrorMessage(String message, String debugMessage) {
        String error;
        error = message
                + " " + debugMessage
                + " / Network: " + isOnline();
        return error;
    }

    /**
     * Returns "true", "false", or null when there is no active network, as a string so it can be
     * appended to the error text.
     */
    private String isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return String.valueOf(networkInfo.isConnected());
            }
        }
        return null;
    }

    /**
     * Asks Play to show transactional in-app messages, such as payment-issue prompts. Results
     * other than NO_ACTION_NEEDED are not acted upon.
     */
    public void checkForPaymentUpdate() {
        InAppMessageParams inAppMessageParams = InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build();

        mBillingClient.showInAppMessages(mActivity,
                inAppMessageParams,
                inAppMessageResult -> {
                    if (inAppMessageResult != null) {
                        if (inAppMessageResult.getResponseCode() != InAppMessageResult.InAppMessageResponseCode
                                .NO_ACTION_NEEDED)
                        {
                            // Other response codes are not handled
                            inAppMessageResult.getResponseCode();
                        }
                    }
                });
    }

    /**
     * Consumes every given purchase token so the item can be bought again. Results are not
     * checked.
     */
    private void consumePurchases(List<PurchaseContract> purchaseContracts) {
        //Consume Purchases
        for (PurchaseContract purchaseContract : purchaseContracts) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseContract.getToken())
                    .build();
            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult,
                                              @NonNull String purchaseToken)
                {
                }
            });

        }
    }
}
