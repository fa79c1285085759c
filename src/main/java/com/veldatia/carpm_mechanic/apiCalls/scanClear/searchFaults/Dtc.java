package com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Details of a fault code: descriptions, causes, symptoms and solutions.
 */
public class Dtc {

    /**
     * Only code and title have setters, so a Dtc built locally keeps all four lists null.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    /**
     * Each of the four lists is null when its key is absent from the answer.
     */
    @SerializedName("fault_descriptions")
    private List<FaultDescription> faultDescriptions;

    @SerializedName("fault_causes")
    private List<FaultCause> faultCauses;

    @SerializedName("fault_symptoms")
    private List<FaultSymptom> faultSymptoms;

    @SerializedName("fault_solutions")
    private List<FaultSolution> faultSolutions;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FaultDescription> getFaultDescriptions() {
        return faultDescriptions;
    }

    public List<FaultCause> getFaultCauses() {
        return faultCauses;
    }

    public List<FaultSymptom> getFaultSymptoms() {
        return faultSymptoms;
    }

    public List<FaultSolution> getFaultSolutions() {
        return faultSolutions;
    }
}
