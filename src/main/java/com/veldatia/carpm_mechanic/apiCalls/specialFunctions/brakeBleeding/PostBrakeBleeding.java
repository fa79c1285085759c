package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.brakeBleeding;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a brake bleeding record.
 */
public class PostBrakeBleeding {

    /**
     * Renaming the field is harmless, but changing this key changes the posted body.
     */
    @SerializedName("brake_bleeding")
    private BrakeBleeding brakeBleeding;

    public void setBrakeBleeding(BrakeBleeding brakeBleeding) {
        this.brakeBleeding = brakeBleeding;
    }
}
