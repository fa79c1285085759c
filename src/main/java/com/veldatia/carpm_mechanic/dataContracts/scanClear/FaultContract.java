package com.veldatia.carpm_mechanic.dataContracts.scanClear;

/**
 * One fault code read from a module, as stored for sync.
 */
public class FaultContract {

    /**
     * Plain int that reads 0 until set, never null.
     */
    private int scanId;
    private String moduleName;
    private String faultCode;
    /**
     * faultCode and rawFaultCode are separate text fields, and nothing here keeps them in step.
     */
    private String rawFaultCode;
    private String faultStatus;
    /**
     * Plain int that reads 0 until set.
     */
    private int faultCodeClass;
    private String protocolNumber;
    /**
     * Boxed, so it may be null as well as true or false.
     */
    private Boolean warningLightsStatus;
    private String faultCreatedAt;
    private int device;
    private String productId;

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getRawFaultCode() {
        return rawFaultCode;
    }

    public void setRawFaultCode(String rawFaultCode) {
        this.rawFaultCode = rawFaultCode;
    }

    public String getFaultStatus() {
        return faultStatus;
    }

    public void setFaultStatus(String faultStatus) {
        this.faultStatus = faultStatus;
    }

    public int getFaultCodeClass() {
        return faultCodeClass;
    }

    public void setFaultCodeClass(int faultCodeClass) {
        this.faultCodeClass = faultCodeClass;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    /**
     * Returns the boxed value, and assigning a null result to a boolean throws
     * NullPointerException. FaultDisplayContract.setWarningLightsStatus takes it as is and treats
     * null as false.
     */
    public Boolean isWarningLightsStatus() {
        return warningLightsStatus;
    }

    public void setWarningLightsStatus(Boolean warningLightsStatus) {
        this.warningLightsStatus = warningLightsStatus;
    }

    public String getFaultCreatedAt() {
        return faultCreatedAt;
    }

    public void setFaultCreatedAt(String faultCreatedAt) {
        this.faultCreatedAt = faultCreatedAt;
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
