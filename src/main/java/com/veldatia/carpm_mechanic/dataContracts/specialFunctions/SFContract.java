package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One run of a make-specific special function, as stored for sync.
 */
public class SFContract {

    /**
     * id and patchId are separate ints that both read 0 until set, so a 0 in either does not show
     * whether it was assigned.
     */
    private int id;
    private int patchId;
    /**
     * type and option are free text; no allowed values are enforced here.
     */
    private String type;
    private String option;
    /**
     * Dates are kept as unparsed strings, and nothing checks that endDate comes after startDate.
     */
    private String startDate;
    private String endDate;
    private int ucmId;
    private int device;
    private String productId;
    private int sync;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatchId() {
        return patchId;
    }

    public void setPatchId(int patchId) {
        this.patchId = patchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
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
