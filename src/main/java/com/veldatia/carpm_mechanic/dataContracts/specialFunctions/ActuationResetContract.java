package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One run of an actuation or make-specific reset function, as stored for sync.
 */
public class ActuationResetContract {

    /**
     * The int fields read 0 until set, so a stored 0 cannot be told apart from a value that was
     * never assigned.
     */
    private int resetId;
    private String resetType;
    private String option;
    private String input;
    /**
     * Dates are kept as strings; nothing here parses them or checks that endDate comes after
     * startDate.
     */
    private String startDate;
    private String endDate;
    private int ucmId;
    private int device;
    private String productId;
    /**
     * sync is a plain int with no range enforced here, so the setter keeps whatever value it
     * receives.
     */
    private int sync;

    public int getResetId() {
        return resetId;
    }

    public void setResetId(int resetId) {
        this.resetId = resetId;
    }

    public String getResetType() {
        return resetType;
    }

    public void setResetType(String resetType) {
        this.resetType = resetType;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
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
