package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class ThrottlePosition extends ObdConfiguration {

    private float mThrottle = 0;

    public ThrottlePosition(String name, String codeName) {
        super("0111", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // One byte scaled so 255 maps to 100%: A=128 gives 50.20%. A null buffer leaves the
            // previous value in place.
            mThrottle = buffer.get(0) / 2.55f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mThrottle, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mThrottle);
    }

    @Override
    public void clearValue() {
        mThrottle = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "%";
    }
}
