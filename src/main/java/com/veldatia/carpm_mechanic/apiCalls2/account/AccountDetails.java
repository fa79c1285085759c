package com.veldatia.carpm_mechanic.apiCalls2.account;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an account update.
 */
public class AccountDetails {

    /**
     * Written as {"customer": {...}} as the PATCH body for api/customers/{id}/.
     */
    @SerializedName("customer")
    private Customer customer;

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
