package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class CalculatedLoad extends ObdConfiguration {

    private float mLoad = 0;

    public CalculatedLoad(String name, String codeName) {
        super("0104", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // One byte scaled so 255 maps to 100%: A=128 gives 50.20%. A null buffer leaves the
            // previous value in place.
            mLoad = buffer.get(0) / 2.55f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mLoad, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mLoad);
    }

    @Override
    public void clearValue() {
        mLoad = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "%";
    }
}
