package com.veldatia.carpm_mechanic.dataContracts.scanClear;

import java.io.Serializable;

/**
 * A report in the demo report list, with whether it is synced.
 */
public class ReportRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must be Serializable for this class to serialize, and ReportContract is.
     */
    private ReportContract reportContract;
    /**
     * False until set.
     */
    private boolean synced;

    public ReportContract getReportContract() {
        return reportContract;
    }

    public void setReportContract(ReportContract reportContract) {
        this.reportContract = reportContract;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
