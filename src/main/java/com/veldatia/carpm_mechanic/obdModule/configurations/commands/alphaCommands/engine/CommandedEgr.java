package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class CommandedEgr extends ObdConfiguration {

    private float mCommandedEgr = 0;

    public CommandedEgr(String name, String codeName) {
        super("012C", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // One byte scaled so 255 maps to 100%: A=51 gives 20.00%. A null buffer leaves the
            // previous value in place.
            mCommandedEgr = buffer.get(0) * (100.0f / 255.0f);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mCommandedEgr, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mCommandedEgr);
    }

    @Override
    public void clearValue() {
        mCommandedEgr = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "%";
    }
}
