package com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic;

/**
 * A remote diagnostic chat node: who sends commands, who runs them, and its code.
 */
public class Chat {

    private String senderName;
    private String senderEmail;
    private String receiverName;
    private String receiverEmail;
    private String diagnosticCode;
    /**
     * This is a plain field with a public getter and setter, so it goes along with every copy of
     * the object.
     */
    private String secretKey;

    /**
     * Leaves every field null. An object built this way is complete only once each needed setter
     * has run.
     */
    public Chat() {
    }

    /**
     * All six parameters are Strings, so swapping sender and receiver, or code and key, still
     * compiles and silently mixes them up.
     */
    public Chat(String senderName, String senderEmail, String receiverName, String receiverEmail,
            String diagnosticCode, String secretKey) {
        this.senderName = senderName;
        this.senderEmail = senderEmail;
        this.receiverName = receiverName;
        this.receiverEmail = receiverEmail;
        this.diagnosticCode = diagnosticCode;
        this.secretKey = secretKey;
    }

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

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
