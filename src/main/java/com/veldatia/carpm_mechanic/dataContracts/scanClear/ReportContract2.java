package com.veldatia.carpm_mechanic.dataContracts.scanClear;

/**
 * A report of My Reports.
 */
public class ReportContract2 {

    /**
     * Unlike ReportContract, it is neither Parcelable nor Serializable, so it cannot be put into
     * an Intent or Bundle as is.
     */
    private int scanId;
    private int scanPatchId;
    private int userCarModelId;
    private String moduleName;
    private String makeName;
    private String modelName;
    private String variantName;
    /**
     * This is named license, where ReportContract uses licenseNum, so map them by hand.
     */
    private String license;
    /**
     * Kept separately from the make, model and variant names, and nothing here builds it from
     * them.
     */
    private String vehicleName;
    private String reportUrl;
    private String createdAt;

    /**
     * Leaves the ids at 0 and all texts null.
     */
    public ReportContract2() {
    }

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public int getScanPatchId() {
        return scanPatchId;
    }

    public void setScanPatchId(int scanPatchId) {
        this.scanPatchId = scanPatchId;
    }

    public int getUserCarModelId() {
        return userCarModelId;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Copies every field one by one, so a new field must be added here too or copies lose it.
     * Strings are shared, which is harmless since they cannot change. A null argument throws
     * NullPointerException.
     */
    public ReportContract2(ReportContract2 other) {
        this.scanId = other.scanId;
        this.scanPatchId = other.scanPatchId;
        this.userCarModelId = other.userCarModelId;
        this.moduleName = other.moduleName;
        this.makeName = other.makeName;
        this.modelName = other.modelName;
        this.variantName = other.variantName;
        this.license = other.license;
        this.vehicleName = other.vehicleName;
        this.reportUrl = other.reportUrl;
        this.createdAt = other.createdAt;
    }
}
