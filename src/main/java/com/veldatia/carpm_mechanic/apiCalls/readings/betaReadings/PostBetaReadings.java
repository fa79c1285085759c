package com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body carrying freeze frame (beta) readings.
 */
public class PostBetaReadings {

    /**
     * The JSON key comes only from this annotation, so the field can be renamed, but
     * "beta_readings" must stay as the server expects it.
     */
    @SerializedName("beta_readings")
    private List<BetaReading> betaReadings;

    public void setBetaReadings(List<BetaReading> betaReadings) {
        this.betaReadings = betaReadings;
    }
}
