package com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic;

/**
 * The summary of one remote diagnostic session, posted to the server.
 */
public class RemoteDiagnosticReadingsContract {

    private String senderName;
    private String senderEmail;
    private String receiverName;
    private String receiverEmail;
    private String diagnosticCode;
    /**
     * Start and end times are text with no format check.
     */
    private String startTime;
    private String endTime;
    private int device;
    /**
     * An int here, unlike the text productId of the scan, clear, fault and reading contracts.
     */
    private int productId;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getDiagnosticCode() {
        return diagnosticCode;
    }

    public void setDiagnosticCode(String diagnosticCode) {
        this.diagnosticCode = diagnosticCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /** A copy of the given contract with every missing text replaced by an empty one. */
    public RemoteDiagnosticReadingsContract getValidReadingsContract(
            RemoteDiagnosticReadingsContract contract) {
        // Reads only the argument, not this object, and leaves the argument unchanged. A null
        // argument throws NullPointerException at the first field read.
        RemoteDiagnosticReadingsContract valid = new RemoteDiagnosticReadingsContract();
        valid.senderName = orEmpty(contract.senderName);
        valid.senderEmail = orEmpty(contract.senderEmail);
        valid.receiverName = orEmpty(contract.receiverName);
        valid.receiverEmail = orEmpty(contract.receiverEmail);
        valid.diagnosticCode = orEmpty(contract.diagnosticCode);
        valid.startTime = orEmpty(contract.startTime);
        valid.endTime = orEmpty(contract.endTime);
        // Ints have no null to replace and are copied as they are, so an unset device or productId
        // stays 0.
        valid.device = contract.device;
        valid.productId = contract.productId;
        return valid;
    }

    /**
     * For example, null becomes "", while "" and "abc" pass through unchanged. Afterwards a
     * missing value and an empty one look the same.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
