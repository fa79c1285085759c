package com.veldatia.carpm_mechanic.dataContracts.scanClear;

/**
 * One scan (full scan, live data, emission check and the like), as stored for sync.
 */
public class ScanContract {

    /**
     * scanId and scanBackendId are separate ids, both 0 until set, and nothing here keeps them
     * consistent.
     */
    private int scanId;
    private int scanBackendId;
    private int userCarModelId;
    private String system;
    /**
     * A separate int from scanId that reads 0 until set.
     */
    private int scan;
    private String scanStartDate;
    private String scanEndDate;
    /**
     * Text rather than a boolean, like ClearContract's clearEnded.
     */
    private String scanEnded;
    private String scannerName;
    /**
     * As an int, this cannot hold a dotted version name.
     */
    private int appVersion;
    /**
     * numberRows and numberOfFaults are separate counts, checked neither against each other nor
     * against any list.
     */
    private int numberRows;
    private int numberOfFaults;
    private String decodedVin;
    /**
     * Dates here are text with no format check.
     */
    private String nextCheckReminderDate;
    private String reportUrl;
    private int device;
    /**
     * Text, as in the reading, clear and fault contracts, but an int in
     * RemoteDiagnosticReadingsContract.
     */
    private String productId;
    /**
     * Reads 0 until set, and no values are checked here.
     */
    private int sync;

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public int getScanBackendId() {
        return scanBackendId;
    }

    public void setScanBackendId(int scanBackendId) {
        this.scanBackendId = scanBackendId;
    }

    public int getUserCarModelId() {
        return userCarModelId;
    }

    public void setUserCarModelId(int userCarModelId) {
        this.userCarModelId = userCarModelId;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public int getScan() {
        return scan;
    }

    public void setScan(int scan) {
        this.scan = scan;
    }

    public String getScanStartDate() {
        return scanStartDate;
    }

    public void setScanStartDate(String scanStartDate) {
        this.scanStartDate = scanStartDate;
    }

    public String getScanEndDate() {
        return scanEndDate;
    }

    public void setScanEndDate(String scanEndDate) {
        this.scanEndDate = scanEndDate;
    }

    public String getScanEnded() {
        return scanEnded;
    }

    public void setScanEnded(String scanEnded) {
        this.scanEnded = scanEnded;
    }

    public String getScannerName() {
        return scannerName;
    }

    public void setScannerName(String scannerName) {
        this.scannerName = scannerName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getNumberRows() {
        return numberRows;
    }

    public void setNumberRows(int numberRows) {
        this.numberRows = numberRows;
    }

    public int getNumberOfFaults() {
        return numberOfFaults;
    }

    public void setNumberOfFaults(int numberOfFaults) {
        this.numberOfFaults = numberOfFaults;
    }

    public String getDecodedVin() {
        return decodedVin;
    }

    public void setDecodedVin(String decodedVin) {
        this.decodedVin = decodedVin;
    }

    public String getNextCheckReminderDate() {
        return nextCheckReminderDate;
    }

    public void setNextCheckReminderDate(String nextCheckReminderDate) {
        this.nextCheckReminderDate = nextCheckReminderDate;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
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
