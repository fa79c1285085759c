package com.veldatia.carpm_mechanic.dataContracts;

/**
 * One live-data parameter: its request, conversion formulas and units, and the last values read
 * for it.
 */
public class AdvanceLiveCommandsContract {

    private String name;
    private String pid;
    private String metricEquation;
    private String imperialEquation;
    private String metricUnit;
    private String imperialUnit;
    private String header;
    private String subHeader;
    private String protocolNumber;
    private String protocolName;
    private String metricResult;
    private String imperialResult;
    private String rawResult;
    private String rawException;
    private String createdAt;
    /**
     * Both fields keep their initial values in every constructor: selected starts at 0, and
     * display starts true because the field initialiser runs before each constructor body.
     */
    private int selected;
    private boolean display = true;

    public AdvanceLiveCommandsContract() {
    }

    /**
     * Only name, value and unit are set here. pid, the formulas and the imperial fields stay null.
     */
    public AdvanceLiveCommandsContract(String name, String metricResult, String metricUnit) {
        this.name = name;
        this.metricResult = metricResult;
        this.metricUnit = metricUnit;
    }

    /**
     * Parameter order is metric formula, imperial formula, metric unit, imperial unit. The
     * eight-argument constructor orders them differently.
     */
    public AdvanceLiveCommandsContract(String name, String pid, String metricEquation,
            String imperialEquation, String metricUnit, String imperialUnit) {
        this.name = name;
        this.pid = pid;
        this.metricEquation = metricEquation;
        this.imperialEquation = imperialEquation;
        this.metricUnit = metricUnit;
        this.imperialUnit = imperialUnit;
    }

    /**
     * Here the order is metric formula, metric unit, imperial formula, imperial unit, unlike the
     * six-argument constructor. subHeader and protocolName stay null.
     */
    public AdvanceLiveCommandsContract(String name, String pid, String metricEquation,
            String metricUnit, String imperialEquation, String imperialUnit, String header,
            String protocolNumber) {
        this.name = name;
        this.pid = pid;
        this.metricEquation = metricEquation;
        this.metricUnit = metricUnit;
        this.imperialEquation = imperialEquation;
        this.imperialUnit = imperialUnit;
        this.header = header;
        this.protocolNumber = protocolNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMetricEquation() {
        return metricEquation;
    }

    public void setMetricEquation(String metricEquation) {
        this.metricEquation = metricEquation;
    }

    public String getImperialEquation() {
        return imperialEquation;
    }

    public void setImperialEquation(String imperialEquation) {
        this.imperialEquation = imperialEquation;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public void setMetricUnit(String metricUnit) {
        this.metricUnit = metricUnit;
    }

    public String getImperialUnit() {
        return imperialUnit;
    }

    public void setImperialUnit(String imperialUnit) {
        this.imperialUnit = imperialUnit;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(String subHeader) {
        this.subHeader = subHeader;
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

    public String getMetricResult() {
        return metricResult;
    }

    public void setMetricResult(String metricResult) {
        this.metricResult = metricResult;
    }

    public String getImperialResult() {
        return imperialResult;
    }

    public void setImperialResult(String imperialResult) {
        this.imperialResult = imperialResult;
    }

    public String getRawResult() {
        return rawResult;
    }

    public void setRawResult(String rawResult) {
        this.rawResult = rawResult;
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

    /**
     * An int rather than a flag. This class gives its values no meaning.
     */
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Copies the command definition (request, formulas, units, header and protocol) of another
     * contract; the read values of this one stay as they are.
     */
    public void setProperties(AdvanceLiveCommandsContract other) {
        // selected and display are not copied either. A null argument throws NullPointerException.
        this.name = other.name;
        this.pid = other.pid;
        this.metricEquation = other.metricEquation;
        this.imperialEquation = other.imperialEquation;
        this.metricUnit = other.metricUnit;
        this.imperialUnit = other.imperialUnit;
        this.header = other.header;
        this.subHeader = other.subHeader;
        this.protocolNumber = other.protocolNumber;
        this.protocolName = other.protocolName;
    }
}
