package com.veldatia.carpm_mechanic.apiCalls.specialFunctions.serviceReset;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a service reset record.
 */
public class PostServiceReset {

    /**
     * Written as {"service_reset": {...}}. The wrapper key comes from the annotation, not the
     * field name.
     */
    @SerializedName("service_reset")
    private ServiceReset serviceReset;

    public void setServiceReset(ServiceReset serviceReset) {
        this.serviceReset = serviceReset;
    }
}
