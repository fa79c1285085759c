package com.veldatia.carpm_mechanic.apiCalls.scanClear.faults;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Fault texts for the codes of a scan.
 */
public class FaultResponse {

    /**
     * This is null if the answer has no "show_dtcs" key, so check it before iterating.
     */
    @SerializedName("show_dtcs")
    private List<ShowDtc> showDtcs;

    public List<ShowDtc> getShowDtcs() {
        return showDtcs;
    }
}
