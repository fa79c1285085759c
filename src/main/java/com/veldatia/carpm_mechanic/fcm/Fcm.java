package com.veldatia.carpm_mechanic.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * A Firebase messaging token of this device.
 */
public class Fcm {

    /**
     * The JSON keys are fixed by these annotations, so renaming fields leaves the Gson payload
     * unchanged.
     */
    @SerializedName("token")
    private String token;

    /**
     * The int fields are always sent, as 0 when unset. String fields left null are left out, which
     * is Gson's default.
     */
    @SerializedName("device")
    private int device;

    @SerializedName("version")
    private int version;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("phone_name")
    private String phoneName;

    /**
     * Setters only; the values are read back solely through Gson serialization.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }
}
