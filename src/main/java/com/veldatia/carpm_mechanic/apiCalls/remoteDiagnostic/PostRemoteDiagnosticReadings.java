package com.veldatia.carpm_mechanic.apiCalls.remoteDiagnostic;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.RemoteDiagnosticReadingsContract;

/**
 * Body carrying the readings of a remote diagnostic session.
 */
public class PostRemoteDiagnosticReadings {

    /**
     * Unlike the other reading bodies, this key holds one contract object, not a list, despite the
     * plural field name.
     */
    @SerializedName("remote_diagnostic_readings")
    private RemoteDiagnosticReadingsContract remoteDiagnosticReadingsContracts;

    public void setRemoteDiagnosticReadingsContracts(RemoteDiagnosticReadingsContract remoteDiagnosticReadingsContracts) {
        this.remoteDiagnosticReadingsContracts = remoteDiagnosticReadingsContracts;
    }
}
