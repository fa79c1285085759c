package com.veldatia.carpm_mechanic.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.order.GetOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.order.GoogleOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.MechanicCheck_;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrder;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.dataContracts.PurchaseList;
import com.veldatia.carpm_mechanic.database.DataProvider;

/**
 * Finishes the order work a purchase screen could not: pushes a paid or failed order to the
 * server, records store purchases on their order, and checks a pending payment until the server
 * reports it paid, then stores the plan the server returns. Nothing here grants a plan itself.
 */
public class SubscriptionWorker extends Worker {

    private final Context mContext;
    private final DataProvider mDataProvider;
    private final SessionManager mSessionManager;
    private final ApiService mApiService;

    public SubscriptionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
        mDataProvider = DataProvider.getInstance(context);
        mSessionManager = new SessionManager(context);
        mApiService = RetrofitService.createService(ApiService.class, mSessionManager.getKeyEmail(),
                mSessionManager.getKeyAuthToken());
    }

    @NonNull
    @Override
    public Result doWork() {
        // Checked failures from the blocking calls arrive wrapped as RuntimeException, so the
        // catch below sees them.
        try {
            // Every known tag runs its task and unknown tags are skipped; a request can carry
            // several.
            for (String tag : getTags()) {
                switch (tag) {
                    case "task_order_update_one_off":
                        updateOrder(readOrderContract(), true);
                        break;
                    case "task_order_error_one_off":
                        updateOrder(readOrderContract(), false);
                        break;
                    case "task_order_periodic":
                        verifyOrder(readOrderContract());
                        break;
                    case "task_purchase_update_one_off":
                        updatePurchases();
                        break;
                    default:
                        break;
                }
            }
            // Success only if every tag's task finished; one failure retries them all, so each
            // task must tolerate running again.
            return Result.success();
        } catch (RuntimeException e) {
            // Network and server failures: WorkManager runs the task again later
            return Result.retry();
        }
    }

    private OrderContract readOrderContract() {
        // Missing input data gives null, which each task treats as nothing to do.
        return new Gson().fromJson(getInputData().getString(mContext.getString(R.string.key_order_contract)),
                OrderContract.class);
    }

    /** A paid order carries the store's payment fields; a failed one only its error. */
    private void updateOrder(OrderContract order, boolean paid) {
        // Without an order nothing is sent or stored, and the work still counts as done.
        if (order == null) return;
        StoreOrder storeOrder = new StoreOrder();
        storeOrder.setProductSelected(order.getType());
        storeOrder.setPaymentMethod(order.getPaymentMethod());
        storeOrder.setPhone(order.getPhone());
        storeOrder.setPaymentAmount(order.getAmount());
        storeOrder.setDevice(order.getDevice());
        storeOrder.setProductId(order.getProductId());
        storeOrder.setPaymentStatus(order.getPaymentStatus());
        storeOrder.setSku(order.getSku());
        storeOrder.setError(order.getError());
        // Only a paid order carries the store's payment fields; a failed one sends just its error
        // and status.
        if (paid) {
            storeOrder.setOrderId(order.getPaymentOrderId());
            storeOrder.setPurchaseToken(order.getAccessToken());
            storeOrder.setSubscriptionId(order.getTransactionId());
            storeOrder.setRawData(order.getRawData());
        }
        PostOrder postOrder = new PostOrder();
        postOrder.setStoreOrder(storeOrder);
        // Blocks until the server answers; local rows change only after it accepts, so a failed
        // call leaves them for the retry.
        mApiService.updatePaymentStatus(order.getBackendId(), postOrder).blockingAwait();
        if (paid) {
            mDataProvider.updateOrder(order.getOrderId(), order.getPaymentOrderId(), order.getAccessToken(),
                    order.getTransactionId(), order.getSku(), order.getError(), order.getRawData());
            // A paid order is checked at once, so the plan can be stored without waiting for the
            // periodic check.
            verifyOrder(order);
        } else {
            mDataProvider.updateOrderError(order.getOrderId(), order.getSku(), order.getError());
        }
    }

    /** Records each store purchase on the local order it was bought for, then sends it. */
    private void updatePurchases() {
        PurchaseList purchaseList = new Gson().fromJson(
                getInputData().getString(mContext.getString(R.string.key_purchase_list)), PurchaseList.class);
        // Defaults to 0 when no id is given; a null order then skips every purchase.
        int orderId = getInputData().getInt(mContext.getString(R.string.key_order_id), 0);
        if (purchaseList == null || purchaseList.getPurchaseList() == null) return;
        for (Purchase purchase : purchaseList.getPurchaseList()) {
            // Read fresh for each purchase, so with several purchases each one is sent in turn on
            // the same order.
            OrderContract order = mDataProvider.readOrderContractFromId(orderId);
            if (order == null) continue;
            // 1 marks the order paid, the same value verifyOrder waits for.
            order.setPaymentStatus(1);
            order.setPaymentOrderId(purchase.getOrderId());
            order.setAccessToken(purchase.getPurchaseToken());
            order.setTransactionId(purchase.getOrderId());
            order.setRawData(purchase.getOriginalJson());
            updateOrder(order, true);
        }
    }

    /**
     * Asks the server for the order's payment; once it is paid (1) the plan the server returns is
     * stored, the home screen is told, and the periodic check stops.
     */
    private void verifyOrder(OrderContract order) {
        if (order == null) return;
        GetOrderResponse response = mApiService.getPaymentStatus(order.getBackendId()).blockingGet();
        GoogleOrder googleOrder = response == null ? null : response.getGoogleOrder();
        if (googleOrder == null) return;
        Integer paymentStatus = googleOrder.getPaymentStatusGoogle();
        // A missing status counts as 0, so the order is treated as not paid.
        if (paymentStatus == null) paymentStatus = 0;
        // Stored before the paid test, so an unpaid status is also kept locally.
        mDataProvider.updatePaymentStatus(order.getOrderId(), paymentStatus);
        if (paymentStatus != 1 || googleOrder.getMechanicCheck() == null) return;
        MechanicCheck_ mechanicCheck = googleOrder.getMechanicCheck().getMechanicCheck();
        if (mechanicCheck == null) return;
        // A blank plan type, start or expiry keeps the stored value; the sku and subscribed flag
        // are always overwritten.
        if (mechanicCheck.getPlanType() != null && !mechanicCheck.getPlanType().isEmpty())
            mSessionManager.setKeyPlanType(mechanicCheck.getPlanType());
        mSessionManager.setKeySku(mechanicCheck.getSku());
        // A null subscribed flag is stored as 0.
        mSessionManager.setKeySubscribed(mechanicCheck.getSubscribed() == null ? 0 : mechanicCheck.getSubscribed());
        if (mechanicCheck.getStartDate() != null && !mechanicCheck.getStartDate().isEmpty())
            mSessionManager.setKeyStartDate(mechanicCheck.getStartDate());
        if (mechanicCheck.getExpiryDate() != null && !mechanicCheck.getExpiryDate().isEmpty())
            mSessionManager.setKeyExpiryDate(mechanicCheck.getExpiryDate());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(mContext.getString(R.string.key_remove_banners)));
        // Cancels every periodic check under this tag, so checks for other orders sharing it stop
        // too.
        androidx.work.WorkManager.getInstance(mContext).cancelAllWorkByTag("task_order_periodic");
    }
}
