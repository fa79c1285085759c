package com.veldatia.carpm_mechanic.apiCalls2;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;
import java.util.List;

/**
 * Body carrying Mode 6 (zeta) readings.
 */
public class PostZetaReadings {

    /**
     * Sent under "zeta_readings". The setter stores the caller's list itself, so later changes to
     * it show in the body.
     */
    @SerializedName("zeta_readings")
    private List<ZetaReadingsContract> zetaReadingsContracts;

    public void setZetaReadingsContracts(List<ZetaReadingsContract> zetaReadingsContracts) {
        this.zetaReadingsContracts = zetaReadingsContracts;
    }
}
