package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One module reading (sigma) of a scan, clear or special function, as stored for sync.
 */
public class SigmaReadingsContract {

    /**
     * Ties the reading to its scan, clear or special function. As a plain int it reads 0 until
     * set, never null.
     */
    private int scanId;
    private String moduleName;
    private String groupName;
    private String pid;
    private String value;
    private String header;
    private String protocolNumber;
    /**
     * Like every field except the ids, device and sync, this is text and stays null until set.
     */
    private String rawException;
    private String clientCreatedAt;
    private int device;
    /**
     * Text here, while RemoteDiagnosticReadingsContract keeps productId as an int, so values
     * moving between them need a conversion.
     */
    private String productId;
    /**
     * Reads 0 until set, and the setter stores any int without checks.
     */
    private int sync;

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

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

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
