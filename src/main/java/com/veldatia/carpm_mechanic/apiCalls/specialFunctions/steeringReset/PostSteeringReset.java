package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a steering reset record.
 */
public class PostSteeringReset {

    /**
     * Written as {"steering_reset": {...}}. The key comes from the annotation, not the field name.
     */
    @SerializedName("steering_reset")
    private SteeringReset steeringReset;

    public void setSteeringReset(SteeringReset steeringReset) {
        this.steeringReset = steeringReset;
    }
}
