package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One mode-1 reading taken during an emission check.
 */
public class AlphaRecordContract {

    /**
     * pid and value are kept as text, just as set. There is no scan id here, unlike
     * BetaReadingsContract and IotaReadingsContract, so nothing in this record ties it to a scan.
     */
    private String pid;
    private String value;
    private String clientCreatedAt;
    private int device;
    private String productId;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getClientCreatedAt() {
        return clientCreatedAt;
    }

    public void setClientCreatedAt(String clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
