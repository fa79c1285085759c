/*
 * Decodes the two-byte engine speed reply into whole revolutions per minute, formatted with an
 * "RPM" unit.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class Rpm extends ObdConfiguration {

    private int mRpm = 0;

    public Rpm(String name, String codeName) {
        super("010C", name, codeName);
    }

    @Override
    protected void performCalculations() {
        // Integer division drops the fraction: A=11, B=185 gives 3001/4, stored as 750 rather than
        // 750.25. The largest reply, 65535, gives 16383.
        if (buffer != null) {
            // Quarter revolutions per minute as A*256+B: A=11, B=184 gives 3000/4 = 750 rpm.
            mRpm = (buffer.get(0) * 256 + buffer.get(1)) / 4;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%d%s", mRpm, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%d", mRpm);
    }

    @Override
    public void clearValue() {
        mRpm = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "RPM";
    }
}
