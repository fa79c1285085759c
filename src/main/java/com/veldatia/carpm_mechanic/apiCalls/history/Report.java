package com.veldatia.carpm_mechanic.apiCalls.history;

import com.google.gson.annotations.SerializedName;

/**
 * The report attached to a stored scan.
 */
public class Report {

    /**
     * Null when absent.
     */
    @SerializedName("report_url")
    private String reportUrl;

    public String getReportUrl() {
        return reportUrl;
    }
}
