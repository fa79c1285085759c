package com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings;

import com.google.gson.annotations.SerializedName;

/**
 * One freeze frame (beta) reading.
 */
public class BetaReading {

    /**
     * Client-side timestamp, sent as text.
     */
    @SerializedName("client_created_at")
    private String clientCreatedAt;

    @SerializedName("pid")
    private String pid;

    @SerializedName("value")
    private String value;

    /**
     * Primitives, so 0 is sent for any ID that is never set.
     */
    @SerializedName("scan_id")
    private int scanId;

    @SerializedName("device")
    private int device;

    /**
     * Sent as text.
     */
    @SerializedName("product_id")
    private String productId;

    public void setClientCreatedAt(String clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
