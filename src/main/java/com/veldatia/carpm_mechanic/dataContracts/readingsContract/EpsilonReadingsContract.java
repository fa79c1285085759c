package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One mode-5 (oxygen sensor monitor) request and its reading.
 */
public class EpsilonReadingsContract {

    private String pid;
    private String epsilonName;
    private String value;
    private float floatValue;

    public EpsilonReadingsContract() {
    }

    /**
     * Request form: value stays null and floatValue stays 0 until a reading is set.
     */
    public EpsilonReadingsContract(String pid, String epsilonName) {
        this.pid = pid;
        this.epsilonName = epsilonName;
    }

    /**
     * Result form: pid stays null. The text value and floatValue are set side by side, and neither
     * is derived from the other.
     */
    public EpsilonReadingsContract(String epsilonName, String value, float floatValue) {
        this.epsilonName = epsilonName;
        this.value = value;
        this.floatValue = floatValue;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getEpsilonName() {
        return epsilonName;
    }

    public void setEpsilonName(String epsilonName) {
        this.epsilonName = epsilonName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }
}
