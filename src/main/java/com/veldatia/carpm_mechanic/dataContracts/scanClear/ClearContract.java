package com.veldatia.carpm_mechanic.dataContracts.scanClear;

/**
 * One clear of fault codes, as stored for sync.
 */
public class ClearContract {

    /**
     * clearId, patchId and ucmId are plain ints, so unset ids read 0, never null.
     */
    private int clearId;
    private int patchId;
    private String startDate;
    private String endDate;
    /**
     * This is text rather than a boolean, so compare it as a string.
     */
    private String clearEnded;
    private String functionType;
    private int ucmId;
    private int device;
    /**
     * Text, while device beside it is an int.
     */
    private String productId;
    /**
     * Reads 0 until set, and no values are checked here.
     */
    private int sync;

    public int getClearId() {
        return clearId;
    }

    public void setClearId(int clearId) {
        this.clearId = clearId;
    }

    public int getPatchId() {
        return patchId;
    }

    public void setPatchId(int patchId) {
        this.patchId = patchId;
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

    public String getClearEnded() {
        return clearEnded;
    }

    public void setClearEnded(String clearEnded) {
        this.clearEnded = clearEnded;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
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
