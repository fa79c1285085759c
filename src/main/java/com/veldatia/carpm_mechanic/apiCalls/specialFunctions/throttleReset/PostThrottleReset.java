package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a throttle reset record.
 */
public class PostThrottleReset {

    /**
     * Written as {"throttle_reset": {...}}. The annotation, not the field name, sets the key.
     */
    @SerializedName("throttle_reset")
    private ThrottleReset throttleReset;

    public void setThrottleReset(ThrottleReset throttleReset) {
        this.throttleReset = throttleReset;
    }
}
