package com.veldatia.carpm_mechanic.apiCalls.scanClear.faults;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Fault texts of a stored scan.
 */
public class AdvanceFaultResponse {

    /**
     * This has the same key and shape as FaultResponse. Both parse a "show_dtcs" array.
     */
    @SerializedName("show_dtcs")
    private List<ShowDtc> showDtcs;

    public List<ShowDtc> getShowDtcs() {
        return showDtcs;
    }
}
