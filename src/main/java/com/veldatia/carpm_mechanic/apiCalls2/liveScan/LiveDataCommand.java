package com.veldatia.carpm_mechanic.apiCalls2.liveScan;

import com.google.gson.annotations.SerializedName;

/**
 * One live data command with its equations and units.
 */
public class LiveDataCommand {

    /**
     * An int, so a command without "id" reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("pid")
    private String pid;

    /**
     * Formulas and units are kept exactly as the server sends them. Nothing here parses or checks
     * them, and any key missing from the answer reads as null.
     */
    @SerializedName("metric_equation")
    private String metricEquation;

    @SerializedName("imperial_equation")
    private String imperialEquation;

    @SerializedName("metric_unit")
    private String metricUnit;

    @SerializedName("imperial_unit")
    private String imperialUnit;

    @SerializedName("header")
    private String header;

    @SerializedName("sub_header")
    private String subHeader;

    /**
     * Protocol number is text here, as it is in ModuleContract and AdvanceLiveCommandsContract.
     */
    @SerializedName("protocol_number")
    private String protocolNumber;

    @SerializedName("protocol_name")
    private String protocolName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getMetricEquation() {
        return metricEquation;
    }

    public String getImperialEquation() {
        return imperialEquation;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public String getImperialUnit() {
        return imperialUnit;
    }

    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public String getProtocolName() {
        return protocolName;
    }
}
