package com.veldatia.carpm_mechanic.dataContracts.carContracts;

/**
 * A vehicle of the user's garage.
 */
public class GarageContract {

    private int userCarModelId;
    private int carMakeId;
    private String carMakeName;
    private int carModelId;
    private String carModelName;
    private int carVariantId;
    private String carVariantName;
    private String carFuelName;
    private String carLicense;
    /**
     * Age and odometer start at 0, so a car never given them cannot be told from one set to 0.
     */
    private int carAge;
    private int carOdoReading;
    /**
     * Starts false unless setPersonal is called.
     */
    private boolean personal;
    private String vinResult;
    private String decodedVin;
    private String calibrationId;
    private String cvn;
    private String ecuName;
    private int device;
    private String productId;
    private int scanType;
    private int sync;

    /**
     * Leaves all ints at 0, all Strings at null and personal false.
     */
    public GarageContract() {
    }

    /**
     * userCarModelId comes last here, although it is the first field. Both it and carMakeId are
     * ints, so swapped arguments still compile. Model, variant, age, odometer and scan fields keep
     * 0, null or false until they are set.
     */
    public GarageContract(int carMakeId, String carMakeName, String carLicense,
            int userCarModelId) {
        this.carMakeId = carMakeId;
        this.carMakeName = carMakeName;
        this.carLicense = carLicense;
        this.userCarModelId = userCarModelId;
    }

    public int getUserCarModelId() {
        return userCarModelId;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public int getCarMakeId() {
        return carMakeId;
    }

    public void setCarMakeId(int carMakeId) {
        this.carMakeId = carMakeId;
    }

    public String getCarMakeName() {
        return carMakeName;
    }

    public void setCarMakeName(String carMakeName) {
        this.carMakeName = carMakeName;
    }

    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(int carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getCarVariantName() {
        return carVariantName;
    }

    public void setCarVariantName(String carVariantName) {
        this.carVariantName = carVariantName;
    }

    public String getCarFuelName() {
        return carFuelName;
    }

    public void setCarFuelName(String carFuelName) {
        this.carFuelName = carFuelName;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public int getCarAge() {
        return carAge;
    }

    public void setCarAge(int carAge) {
        this.carAge = carAge;
    }

    public int getCarOdoReading() {
        return carOdoReading;
    }

    public void setCarOdoReading(int carOdoReading) {
        this.carOdoReading = carOdoReading;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public String getVinResult() {
        return vinResult;
    }

    public void setVinResult(String vinResult) {
        this.vinResult = vinResult;
    }

    public String getDecodedVin() {
        return decodedVin;
    }

    public void setDecodedVin(String decodedVin) {
        this.decodedVin = decodedVin;
    }

    public String getCalibrationId() {
        return calibrationId;
    }

    public void setCalibrationId(String calibrationId) {
        this.calibrationId = calibrationId;
    }

    public String getCvn() {
        return cvn;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public String getEcuName() {
        return ecuName;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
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

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
