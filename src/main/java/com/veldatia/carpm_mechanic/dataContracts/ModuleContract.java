package com.veldatia.carpm_mechanic.dataContracts;

/**
 * One request sent to a vehicle module during a scan or clear, with the header and protocol it
 * runs under and its result.
 */
public class ModuleContract {

    private String moduleName;
    private String command;
    private String header;
    /**
     * Protocol number is text, as in LiveDataCommand.
     */
    private String protocolNumber;
    private String protocolName;
    private String calculatedResult;
    private String rawResult;

    public ModuleContract() {
    }

    /**
     * protocolName and both results start null until their setters run.
     */
    public ModuleContract(String moduleName, String command, String header, String protocolNumber) {
        this.moduleName = moduleName;
        this.command = command;
        this.header = header;
        this.protocolNumber = protocolNumber;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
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

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(String calculatedResult) {
        this.calculatedResult = calculatedResult;
    }

    public String getRawResult() {
        return rawResult;
    }

    public void setRawResult(String rawResult) {
        this.rawResult = rawResult;
    }
}
