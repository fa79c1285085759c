package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.pressure;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads intake manifold absolute pressure from the one-byte reply to "010B", as whole kPa.
 */
public class IntakeManifoldPressure extends ObdConfiguration {

    private int mPressure = 0;

    public IntakeManifoldPressure(String cmdName, String cmdId) {
        super("010B", cmdName, cmdId);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null) {
            // The single byte is the pressure directly in kPa, one per step, so the range is 0 to
            // 255.
            mPressure = buffer.get(0);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%d%s", mPressure, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%d", mPressure);
    }

    @Override
    public String getImperialFormattedResult() {
        // The cast truncates rather than rounds; 101 kPa gives 14.645, shown as 14 psi.
        int mf = (int) (mPressure * 0.145f);
        return String.format(Locale.getDefault(), "%d%s", mf, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        int mf = (int) (mPressure * 0.145f);
        return String.format(Locale.getDefault(), "%d", mf);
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
