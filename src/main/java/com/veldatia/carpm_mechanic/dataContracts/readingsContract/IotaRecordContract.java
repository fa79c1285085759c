package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One configuration (iota) reading as taken from the scanner.
 */
public class IotaRecordContract {

    /**
     * Every field is a String kept exactly as set, with no parsing or checks, and stays null until
     * set. The class defines no equals or hashCode, so two equal records still compare unequal.
     */
    private String pid;
    private String value;
    private String header;
    private String protocolNumber;
    private String rawException;
    private String createdAt;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getRawException() {
        return rawException;
    }

    public void setRawException(String rawException) {
        this.rawException = rawException;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
