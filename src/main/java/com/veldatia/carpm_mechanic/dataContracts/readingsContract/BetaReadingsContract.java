package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One freeze-frame reading.
 */
public class BetaReadingsContract {

    /**
     * Starts 0 until set, since there is no constructor.
     */
    private int scanId;
    private String name;
    private String codeName;
    /**
     * Metric and imperial values and units are four separate strings. Nothing here converts one
     * into the other or checks that they agree, so each must be set on its own.
     */
    private String metricValue;
    private String metricUnit;
    private String imperialValue;
    private String imperialUnit;
    private int dataType;
    /**
     * rawData and the parsed values are set separately, so nothing here keeps them in step.
     */
    private String rawData;
    private String clientCreatedAt;
    private int device;
    private String productId;

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getMetricValue() {
        return metricValue;
    }

    public void setMetricValue(String metricValue) {
        this.metricValue = metricValue;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public void setMetricUnit(String metricUnit) {
        this.metricUnit = metricUnit;
    }

    public String getImperialValue() {
        return imperialValue;
    }

    public void setImperialValue(String imperialValue) {
        this.imperialValue = imperialValue;
    }

    public String getImperialUnit() {
        return imperialUnit;
    }

    public void setImperialUnit(String imperialUnit) {
        this.imperialUnit = imperialUnit;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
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
