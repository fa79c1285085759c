package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads fuel rail pressure relative to manifold vacuum from a two-byte reply to "0122", in kPa.
 */
public class FuelRailPressure extends ObdConfiguration {

    private float mPressure = 0;

    public FuelRailPressure(String cmdName, String cmdId) {
        super("0122", cmdName, cmdId);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null) {
            // The 16-bit count A*256+B is scaled by 0.079 kPa per step; for example A=0, B=100
            // gives 7.90 kPa. When buffer is null the last reading is kept.
            mPressure = (buffer.get(0) * 256 + buffer.get(1)) * 0.079f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mPressure, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mPressure);
    }

    @Override
    public String getImperialFormattedResult() {
        // kPa to psi via 0.145, so 7.90 kPa shows as 1.15.
        float mf = mPressure * 0.145f;
        return String.format(Locale.getDefault(), "%.2f%s", mf, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        float mf = mPressure * 0.145f;
        return String.format(Locale.getDefault(), "%.2f", mf);
    }

    @Override
    public void clearValue() {
        mPressure = 0;
    }

    @Override
    public String getImperialResultUnit() {
        return "psi";
    }

    @Override
    public String getMetricResultUnit() {
        return "kPa";
    }
}
