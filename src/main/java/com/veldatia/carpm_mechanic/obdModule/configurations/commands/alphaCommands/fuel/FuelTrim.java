package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.fuel;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class FuelTrim extends ObdConfiguration{

    private float mFuelTrim = 0;

    /**
     * The PID is supplied by the caller, so one class serves several trim commands.
     */
    public FuelTrim(String pid, String name, String codeName) {
        super(pid,name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // Signed percentage centred on 128: A=128 gives 0%, A=0 gives -100%, A=255 gives about
            // 99.22%. A null buffer leaves the previous value in place.
            mFuelTrim = (buffer.get(0) / 1.28f) - 100;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mFuelTrim, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mFuelTrim);
    }

    @Override
    public void clearValue() {
        mFuelTrim = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "%";
    }
}
