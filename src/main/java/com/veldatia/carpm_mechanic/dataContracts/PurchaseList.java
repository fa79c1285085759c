package com.veldatia.carpm_mechanic.dataContracts;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The purchases of one billing answer, sent to the sync worker as JSON.
 */
public class PurchaseList {

    private List<Purchase> purchaseList;

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show here too.
     */
    public PurchaseList(List<Purchase> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public List<Purchase> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<Purchase> purchaseList) {
        this.purchaseList = purchaseList;
    }
}
