package com.veldatia.carpm_mechanic.apiCalls.scanClear.scan;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ScanContract;

/**
 * Body of a scan.
 */
public class PostScan {

    /**
     * The whole contract nests under "scan", so renaming the field leaves the wire format
     * unchanged.
     */
    @SerializedName("scan")
    private ScanContract scanContract;

    public void setScanContract(ScanContract scanContract) {
        this.scanContract = scanContract;
    }
}
