package com.veldatia.carpm_mechanic.apiCalls.scanClear.faults;

import com.google.gson.annotations.SerializedName;

/**
 * One fault code as posted to the server.
 */
public class Fault {

    @SerializedName("fault_code")
    private String faultCode;

    /**
     * faultCodeClass, scanId and device are primitives, so a value that is never set is posted as
     * 0 instead of being omitted.
     */
    @SerializedName("fault_code_class")
    private int faultCodeClass;

    @SerializedName("fault_code_status")
    private String faultCodeStatus;

    @SerializedName("fault_created_at")
    private String faultCreatedAt;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("raw_fault_code")
    private String rawFaultCode;

    /**
     * This is boxed, so an unset status is left out of the body under Gson's defaults instead of
     * being sent as false.
     */
    @SerializedName("warning_lights_status")
    private Boolean warningLightsStatus;

    @SerializedName("module_name")
    private String moduleName;

    /**
     * A fault built before its scan's server id is known goes out with scan_id 0.
     */
    @SerializedName("scan_id")
    private int scanId;

    @SerializedName("device")
    private int device;

    @SerializedName("product_id")
    private String productId;

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public void setFaultCodeClass(int faultCodeClass) {
        this.faultCodeClass = faultCodeClass;
    }

    public void setFaultCodeStatus(String faultCodeStatus) {
        this.faultCodeStatus = faultCodeStatus;
    }

    public void setFaultCreatedAt(String faultCreatedAt) {
        this.faultCreatedAt = faultCreatedAt;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRawFaultCode(String rawFaultCode) {
        this.rawFaultCode = rawFaultCode;
    }

    public void setWarningLightsStatus(Boolean warningLightsStatus) {
        this.warningLightsStatus = warningLightsStatus;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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
