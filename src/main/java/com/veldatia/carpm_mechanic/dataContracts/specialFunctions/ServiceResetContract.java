package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One service (oil) reset, as stored for sync.
 */
public class ServiceResetContract {

    /**
     * These fields carry a service prefix, and the car model id is serviceUserCarModelId rather
     * than the ucmId used by the other run records, so code that maps fields by name must use
     * these names.
     */
    private int serviceId;
    private String serviceOption;
    /**
     * Distance and days are kept as strings, so no numeric range or unit is checked here.
     */
    private String serviceDistance;
    private String serviceDays;
    private String serviceStartDate;
    private String serviceEndDate;
    /**
     * This and the other int fields read 0 until set.
     */
    private int serviceUserCarModelId;
    private int device;
    private String productId;
    private int sync;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceOption() {
        return serviceOption;
    }

    public void setServiceOption(String serviceOption) {
        this.serviceOption = serviceOption;
    }

    public String getServiceDistance() {
        return serviceDistance;
    }

    public void setServiceDistance(String serviceDistance) {
        this.serviceDistance = serviceDistance;
    }

    public String getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(String serviceDays) {
        this.serviceDays = serviceDays;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public int getServiceUserCarModelId() {
        return serviceUserCarModelId;
    }

    public void setServiceUserCarModelId(int serviceUserCarModelId) {
        this.serviceUserCarModelId = serviceUserCarModelId;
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
