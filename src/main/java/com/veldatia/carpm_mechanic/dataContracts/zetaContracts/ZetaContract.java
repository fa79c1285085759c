package com.veldatia.carpm_mechanic.dataContracts.zetaContracts;

/**
 * One mode-6 test: its request and the decoded test result.
 */
public class ZetaContract {

    private String pid;
    private String name;
    private String mid;
    private String tid;
    private String unitCode;
    private String unitMeaning;
    /**
     * Nothing here ties the hex, decimal and final values together or applies multiplyingFactor;
     * each is set on its own.
     */
    private float multiplyingFactor;
    private String currentValueHex;
    /**
     * The decimal values are boxed Integers that stay null until set, so unboxing an unset one
     * into an int throws NullPointerException.
     */
    private Integer currentValueDec;
    /**
     * The float values read 0.0 until set, so an unset result looks the same as a real zero.
     */
    private float currentValueFinal;
    private String minValueHex;
    private Integer minValueDec;
    private float minValueFinal;
    private String maxValueHex;
    private Integer maxValueDec;
    private float maxValueFinal;

    /**
     * Declaring the two-argument constructor removes the implicit default, so this empty one keeps
     * no-argument construction available.
     */
    public ZetaContract() {
    }

    /**
     * Sets only pid and name; every other String and Integer stays null and every float stays 0.0.
     */
    public ZetaContract(String pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitMeaning() {
        return unitMeaning;
    }

    public void setUnitMeaning(String unitMeaning) {
        this.unitMeaning = unitMeaning;
    }

    public float getMultiplyingFactor() {
        return multiplyingFactor;
    }

    public void setMultiplyingFactor(float multiplyingFactor) {
        this.multiplyingFactor = multiplyingFactor;
    }

    public String getCurrentValueHex() {
        return currentValueHex;
    }

    public void setCurrentValueHex(String currentValueHex) {
        this.currentValueHex = currentValueHex;
    }

    public Integer getCurrentValueDec() {
        return currentValueDec;
    }

    public void setCurrentValueDec(Integer currentValueDec) {
        this.currentValueDec = currentValueDec;
    }

    public float getCurrentValueFinal() {
        return currentValueFinal;
    }

    public void setCurrentValueFinal(float currentValueFinal) {
        this.currentValueFinal = currentValueFinal;
    }

    public String getMinValueHex() {
        return minValueHex;
    }

    public void setMinValueHex(String minValueHex) {
        this.minValueHex = minValueHex;
    }

    public Integer getMinValueDec() {
        return minValueDec;
    }

    public void setMinValueDec(Integer minValueDec) {
        this.minValueDec = minValueDec;
    }

    public float getMinValueFinal() {
        return minValueFinal;
    }

    public void setMinValueFinal(float minValueFinal) {
        this.minValueFinal = minValueFinal;
    }

    public String getMaxValueHex() {
        return maxValueHex;
    }

    public void setMaxValueHex(String maxValueHex) {
        this.maxValueHex = maxValueHex;
    }

    public Integer getMaxValueDec() {
        return maxValueDec;
    }

    public void setMaxValueDec(Integer maxValueDec) {
        this.maxValueDec = maxValueDec;
    }

    public float getMaxValueFinal() {
        return maxValueFinal;
    }

    public void setMaxValueFinal(float maxValueFinal) {
        this.maxValueFinal = maxValueFinal;
    }
}
