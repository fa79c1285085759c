package com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ClearContract;

/**
 * Body of a clear: either the plain details or the whole clear contract.
 */
public class PostClearDetails {

    /**
     * Either part may be set. Under Gson's defaults the unset one is left out, and setting both
     * sends both keys.
     */
    @SerializedName("clear")
    private ClearDetails clearDetails;

    @SerializedName("clear_contract")
    private ClearContract clearContract;

    public void setClearDetails(ClearDetails clearDetails) {
        this.clearDetails = clearDetails;
    }

    public void setClearContract(ClearContract clearContract) {
        this.clearContract = clearContract;
    }
}
