package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads fuel rail gauge pressure from a two-byte reply to "0123" and reports it in kPa, or psi on
 * the imperial side.
 */
public class FuelRailGaugePressure extends ObdConfiguration {

    private float mPressure = 0;

    public FuelRailGaugePressure(String cmdName, String cmdId) {
        super("0123", cmdName, cmdId);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null) {
            // Bytes A and B form a 16-bit count with A high, and each step is 10 kPa; for example
            // A=1, B=4 gives 260 * 10 = 2600 kPa. When buffer is null the previous value stays.
            mPressure = (buffer.get(0) * 256 + buffer.get(1)) * 10;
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
        // 0.145 converts kPa to psi, so 2600 kPa shows as 377.00.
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
