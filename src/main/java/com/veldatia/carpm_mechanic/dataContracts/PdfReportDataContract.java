package com.veldatia.carpm_mechanic.dataContracts;

import android.content.Context;

/**
 * What is needed to open a scan's PDF report: the scan id (the server id when opened from My
 * Reports, else the local one), the screen opening it, and its link if known.
 */
public class PdfReportDataContract {

    private int scanId;
    private Context context;
    /**
     * Read scanId only together with this flag. The same number names a different scan in the
     * other id space, so changing one without the other mismatches them.
     */
    private boolean myReport;
    private String reportUrl;

    public PdfReportDataContract(int scanId, Context context, boolean myReport, String reportUrl) {
        this.scanId = scanId;
        this.context = context;
        this.myReport = myReport;
        this.reportUrl = reportUrl;
    }

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isMyReport() {
        return myReport;
    }

    public void setMyReport(boolean myReport) {
        this.myReport = myReport;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
