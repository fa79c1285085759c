package com.veldatia.carpm_mechanic.dataContracts;

/**
 * The vehicle details of a sale lead.
 */
public class SaleLeadContract {

    private int leadId;
    private int makeId;
    private String makeName;
    private int modelId;
    private String modelName;
    private int variantId;
    private String variantName;
    /**
     * Year and odometer are kept as text, unlike GarageContract's int carOdoReading, so nothing
     * here checks that they are numbers.
     */
    private String yearManufacture;
    private String odoReading;

    /**
     * Sets everything but leadId, which stays 0 until setLeadId is called. Each id and its name
     * are set separately, and nothing here checks that they match.
     */
    public SaleLeadContract(int makeId, String makeName, int modelId, String modelName,
            int variantId, String variantName, String yearManufacture, String odoReading) {
        this.makeId = makeId;
        this.makeName = makeName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.variantId = variantId;
        this.variantName = variantName;
        this.yearManufacture = yearManufacture;
        this.odoReading = odoReading;
    }

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public int getMakeId() {
        return makeId;
    }

    public void setMakeId(int makeId) {
        this.makeId = makeId;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getVariantId() {
        return variantId;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getYearManufacture() {
        return yearManufacture;
    }

    public void setYearManufacture(String yearManufacture) {
        this.yearManufacture = yearManufacture;
    }

    public String getOdoReading() {
        return odoReading;
    }

    public void setOdoReading(String odoReading) {
        this.odoReading = odoReading;
    }
}
