package com.veldatia.carpm_mechanic.apiCalls.scanClear.faults;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body carrying fault codes: one fault, or a batch of them.
 */
public class PostFaultCode {

    @SerializedName("fault")
    private Fault fault;

    @SerializedName("faults")
    private List<Fault> faults;

    public void setFault(Fault fault) {
        this.fault = fault;
    }

    /**
     * This overload fills "faults", not "fault". If both setters are called, both keys are sent.
     */
    public void setFault(List<Fault> faults) {
        this.faults = faults;
    }
}
