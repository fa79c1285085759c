package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * One immobilizer coding run, as stored for sync.
 */
public class ImmobilizerContract {

    /**
     * The int fields read 0 until set, so 0 cannot be told apart from an unassigned id, device or
     * sync value.
     */
    private int immobilizerId;
    private String type;
    private String makeType;
    private String option;
    private String keyCode;
    /**
     * inputVin and decodedVin are stored separately; nothing here compares them or requires them
     * to match.
     */
    private String inputVin;
    private String decodedVin;
    /**
     * Defaults to false, so an instance built without calling the setter reads as no consent
     * given.
     */
    private boolean isConsentGiven;
    /**
     * The four user fields hold contact details as free strings, and no format is checked for the
     * email or phone.
     */
    private String userName;
    private String userEmail;
    private String userPhone;
    private String userLocation;
    private String startDate;
    private String endDate;
    private int ucmId;
    private int device;
    private String productId;
    private int sync;

    public int getImmobilizerId() {
        return immobilizerId;
    }

    public void setImmobilizerId(int immobilizerId) {
        this.immobilizerId = immobilizerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMakeType() {
        return makeType;
    }

    public void setMakeType(String makeType) {
        this.makeType = makeType;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getInputVin() {
        return inputVin;
    }

    public void setInputVin(String inputVin) {
        this.inputVin = inputVin;
    }

    public String getDecodedVin() {
        return decodedVin;
    }

    public void setDecodedVin(String decodedVin) {
        this.decodedVin = decodedVin;
    }

    /**
     * The name uses a get prefix although the value is boolean; bean-style tools derive the
     * property name isConsentGiven from this pair.
     */
    public boolean getIsConsentGiven() {
        return isConsentGiven;
    }

    public void setIsConsentGiven(boolean isConsentGiven) {
        this.isConsentGiven = isConsentGiven;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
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
