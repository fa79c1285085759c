package com.veldatia.carpm_mechanic.apiCalls2.account;

import com.google.gson.annotations.SerializedName;

/**
 * Account fields to update.
 */
public class Customer {

    /**
     * Plain strings. Nothing here checks the phone's format.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
