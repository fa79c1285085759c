package com.veldatia.carpm_mechanic.apiCalls2.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account after an update.
 */
public class UpdateAccountResponse {

    /**
     * Either getter returns null when the server omits that key.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
