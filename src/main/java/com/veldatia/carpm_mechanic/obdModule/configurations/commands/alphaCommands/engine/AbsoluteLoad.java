package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class AbsoluteLoad extends ObdConfiguration {

    private float mLoad = 0;

    public AbsoluteLoad(String name, String codeName) {
        super("0143", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // Raw 16-bit value is A*256+B, scaled so 255 maps to 100%; A=1, B=0 gives 256/2.55 ≈
            // 100.39%. Values above 100% are possible. A null buffer leaves the previous value in
            // place.
            mLoad = (buffer.get(0) * 256.0f + buffer.get(1)) / 2.55f;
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
