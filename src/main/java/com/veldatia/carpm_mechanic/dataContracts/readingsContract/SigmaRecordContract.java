package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One module reading (sigma) as taken from the scanner.
 */
public class SigmaRecordContract {

    /**
     * Every field is text and null until set, even numeric-looking ones such as protocolNumber.
     */
    private String moduleName;
    private String pid;
    private String header;
    /**
     * Both protocol and protocolNumber are kept, while SigmaReadingsContract holds only
     * protocolNumber.
     */
    private String protocol;
    private String protocolNumber;
    private String value;
    /**
     * SigmaReadingsContract has no field for rawData or vinResult, so copying a record into one
     * drops them.
     */
    private String rawData;
    private String rawException;
    private String vinResult;
    /**
     * This is named createdAt here but clientCreatedAt in SigmaReadingsContract, so map them by
     * hand.
     */
    private String createdAt;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawException() {
        return rawException;
    }

    public void setRawException(String rawException) {
        this.rawException = rawException;
    }

    public String getVinResult() {
        return vinResult;
    }

    public void setVinResult(String vinResult) {
        this.vinResult = vinResult;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
