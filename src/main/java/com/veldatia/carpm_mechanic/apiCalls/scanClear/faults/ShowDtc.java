package com.veldatia.carpm_mechanic.apiCalls.scanClear.faults;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of one fault code; causes, symptoms and solutions are ';'-separated.
 */
public class ShowDtc {

    @SerializedName("dtc")
    private String dtc;

    @SerializedName("description")
    private String description;

    /**
     * The joined text is kept exactly as sent. Splitting is left to the reader, and an absent
     * field is null.
     */
    @SerializedName("cause")
    private String cause;

    @SerializedName("symptom")
    private String symptom;

    @SerializedName("solution")
    private String solution;

    public String getDtc() {
        return dtc;
    }

    public String getDescription() {
        return description;
    }

    public String getCause() {
        return cause;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getSolution() {
        return solution;
    }
}
