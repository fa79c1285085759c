package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One manual oil reset procedure: conditions and steps.
 */
public class OilReset {

    /**
     * Either list is null when its key is missing. Gson never substitutes an empty list here.
     */
    @SerializedName("conditions")
    private List<Condition> conditions;

    @SerializedName("steps")
    private List<Step> steps;

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
