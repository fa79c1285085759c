package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One throttle reset run, as stored for sync.
 */
public class ThrottleContract {

    /**
     * throttleId, ucmId, device and sync read 0 until set, so a 0 does not show whether a value
     * was assigned.
     */
    private int throttleId;
    /**
     * Both dates are unparsed strings that may be null, and no order between them is checked.
     */
    private String startDate;
    private String endDate;
    private int ucmId;
    private int device;
    private String productId;
    private int sync;

    public int getThrottleId() {
        return throttleId;
    }

    public void setThrottleId(int throttleId) {
        this.throttleId = throttleId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getUcmId() {
        return ucmId;
    }

    public void setUcmId(int ucmId) {
        this.ucmId = ucmId;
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

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
