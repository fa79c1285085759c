package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One injector coding run, as stored for sync.
 */
public class InjectorContract {

    /**
     * The int fields read 0 until set, so a 0 does not show whether an id, device or sync value
     * was assigned.
     */
    private int injectorId;
    private String type;
    private String injectorCategory;
    /**
     * There is no range check here, so any int, including 0 or a negative number, is kept.
     */
    private int injectorNumber;
    /**
     * The code is stored exactly as given, with no length or character check.
     */
    private String code;
    /**
     * Dates are unparsed strings, and no order between start and end is checked.
     */
    private String startDate;
    private String endDate;
    private int ucmId;
    private int device;
    private String productId;
    private int sync;

    public int getInjectorId() {
        return injectorId;
    }

    public void setInjectorId(int injectorId) {
        this.injectorId = injectorId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInjectorCategory() {
        return injectorCategory;
    }

    public void setInjectorCategory(String injectorCategory) {
        this.injectorCategory = injectorCategory;
    }

    public int getInjectorNumber() {
        return injectorNumber;
    }

    public void setInjectorNumber(int injectorNumber) {
        this.injectorNumber = injectorNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
