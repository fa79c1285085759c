package com.veldatia.carpm_mechanic.apiCalls.login;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a log-in: the account and its token.
 */
public class LoginResponse {

    @SerializedName("user")
    private User user;

    @SerializedName("authentication_token")
    private String authenticationToken;

    /**
     * Boxed so that an absent product id stays null instead of reading 0.
     */
    @SerializedName("product_id")
    private Integer productId;

    public User getUser() {
        return user;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public Integer getProductId() {
        return productId;
    }
}
