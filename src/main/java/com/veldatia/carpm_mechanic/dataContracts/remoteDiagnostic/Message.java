package com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic;

/**
 * One message of a remote diagnostic chat: a command or its output.
 */
public class Message {

    private String message;
    /**
     * This is free text, and nothing here checks its value.
     */
    private String messageType;
    private String senderName;
    private String secretKey;

    /**
     * Leaves all four fields null until the setters run.
     */
    public Message() {
    }

    /**
     * The four String parameters go in the order text, type, sender, key, and a swapped pair still
     * compiles.
     */
    public Message(String message, String messageType, String senderName, String secretKey) {
        this.message = message;
        this.messageType = messageType;
        this.senderName = senderName;
        this.secretKey = secretKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
