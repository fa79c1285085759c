package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * One scan stored on the server for a garage entry.
 */
public class MechanicCarScan {

    @SerializedName("id")
    private int id;

    /**
     * Dates stay as the server's text and are not parsed here.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("system")
    private String system;

    /**
     * An absent count reads as 0, the same as no faults.
     */
    @SerializedName("number_of_fault_codes")
    private int numberOfFaultCodes;

    /**
     * Null when the scan has no report.
     */
    @SerializedName("report")
    private Report report;

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSystem() {
        return system;
    }

    public int getNumberOfFaultCodes() {
        return numberOfFaultCodes;
    }

    public Report getReport() {
        return report;
    }
}
