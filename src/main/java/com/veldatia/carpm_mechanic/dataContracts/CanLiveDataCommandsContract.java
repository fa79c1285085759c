package com.veldatia.carpm_mechanic.dataContracts;

/**
 * A live-data parameter read by listening to one CAN id (receive address) instead of requesting a
 * PID.
 */
public class CanLiveDataCommandsContract {

    private String canId;
    private String postPid;
    private String parameterName;
    private int formula;
    private String headerCommand;
    /**
     * Stays null until a result is set, including after the constructors.
     */
    private String result;

    public CanLiveDataCommandsContract(String canId, String postPid, String parameterName,
            int formula, String headerCommand) {
        this.canId = canId;
        this.postPid = postPid;
        this.parameterName = parameterName;
        this.formula = formula;
        this.headerCommand = headerCommand;
    }

    public String getCanId() {
        return canId;
    }

    public void setCanId(String canId) {
        this.canId = canId;
    }

    public String getPostPid() {
        return postPid;
    }

    public void setPostPid(String postPid) {
        this.postPid = postPid;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public int getFormula() {
        return formula;
    }

    public void setFormula(int formula) {
        this.formula = formula;
    }

    public String getHeaderCommand() {
        return headerCommand;
    }

    public void setHeaderCommand(String headerCommand) {
        this.headerCommand = headerCommand;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** A bare command (used for the initialising commands); the command doubles as the CAN id. */
    public CanLiveDataCommandsContract(String command) {
        // With headerCommand null, getCompleteHeaderPid returns this command alone.
        this.canId = command;
    }

    /** The command that sets the receive address, e.g. "AT CRA " + "410". */
    public String getCompleteHeaderPid() {
        // A null canId is appended as the text "null". For example, a null header with canId "410"
        // gives "410".
        return (headerCommand == null ? "" : headerCommand) + canId;
    }

    /** A copy of the given contract that carries the given result. */
    public CanLiveDataCommandsContract generateNewContractFromExistingContractWithResult(
            CanLiveDataCommandsContract contract, String result) {
        // Reads only the argument, never this instance, so the given contract is left unchanged. A
        // null argument throws NullPointerException.
        CanLiveDataCommandsContract copy = new CanLiveDataCommandsContract(contract.canId,
                contract.postPid, contract.parameterName, contract.formula, contract.headerCommand);
        copy.result = result;
        return copy;
    }

    /** The list entry shown before any value has been read. */
    public AdvanceLiveCommandsContract mapToInitialAdvanceLiveCommandContract() {
        // The entry starts with display true and selected 0. Its results stay null.
        AdvanceLiveCommandsContract contract = new AdvanceLiveCommandsContract();
        contract.setName(parameterName);
        contract.setPid(getCompleteHeaderPid());
        return contract;
    }

    /** The list entry for a value read with the given command. */
    public AdvanceLiveCommandsContract mapToAdvanceLiveCommandContract(String pid,
            String rawResult, String rawException, String createdAt) {
        AdvanceLiveCommandsContract contract = mapToInitialAdvanceLiveCommandContract();
        // This replaces the header-plus-id pid set by the initial mapping with the command
        // actually sent.
        contract.setPid(pid);
        // Metric and imperial get the same text, since no unit conversion happens here.
        contract.setMetricResult(result);
        contract.setImperialResult(result);
        contract.setRawResult(rawResult);
        contract.setRawException(rawException);
        contract.setCreatedAt(createdAt);
        return contract;
    }
}
