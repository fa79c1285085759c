package com.veldatia.carpm_mechanic.dataContracts.specialFunctions;

/**
 * The code read from one injector.
 */
public class InjectorDataContract {

    /**
     * injectorNum reads 0 until set, and injectorResult stays null until a result is assigned.
     */
    private int injectorNum;
    private String injectorResult;

    public int getInjectorNum() {
        return injectorNum;
    }

    public void setInjectorNum(int injectorNum) {
        this.injectorNum = injectorNum;
    }

    public String getInjectorResult() {
        return injectorResult;
    }

    public void setInjectorResult(String injectorResult) {
        this.injectorResult = injectorResult;
    }
}
