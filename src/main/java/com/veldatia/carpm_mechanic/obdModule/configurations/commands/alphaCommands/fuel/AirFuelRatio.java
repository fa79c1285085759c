package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.fuel;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class AirFuelRatio extends ObdConfiguration {

    private float mAfr = 0;

    public AirFuelRatio(String name, String codeName) {
        super("0144", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // The 16-bit ratio (A*256+B)/32768 is multiplied by 14.7; A=128, B=0 gives a ratio of
            // 1.0, which is 14.70. No unit override is shown here.
            mAfr = ((buffer.get(0) * 256.0f + buffer.get(1))/32768.0f) * 14.7f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mAfr, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mAfr);
    }

    @Override
    public void clearValue() {
        mAfr = 0;
    }
}
