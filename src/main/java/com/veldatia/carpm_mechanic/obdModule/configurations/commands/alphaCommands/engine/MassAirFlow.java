package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class MassAirFlow extends ObdConfiguration {
    private float mMaf = 0;

    public MassAirFlow(String name, String codeName) {
        super("0110", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // Flow in g/sec is (A*256+B)/100; A=1, B=44 gives 300/100 = 3.00 g/sec. A null buffer
            // leaves the previous value in place.
            mMaf = (buffer.get(0) * 256.0f + buffer.get(1)) / 100.0f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mMaf, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mMaf);
    }

    @Override
    public String getImperialFormattedResult() {
        // The factor 0.035274 converts grams to ounces, so 3.00 g/sec shows as 0.11 oz/sec. This
        // must stay in step with getImperialCalculatedResult.
        float maf = mMaf * 0.035274f;
        return String.format(Locale.getDefault(), "%.2f%s", maf, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        float maf = mMaf * 0.035274f;
        return String.format(Locale.getDefault(), "%.2f", maf);
    }

    @Override
    public void clearValue() {
        mMaf = 0;
    }

    @Override
    public String getImperialResultUnit() {
        return "oz/sec";
    }

    @Override
    public String getMetricResultUnit() {
        return "g/sec";
    }
}
