/*
 * Decodes the one-byte timing advance reply into degrees and formats it with two decimals and a
 * degree sign.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class TimingAdvance extends ObdConfiguration {

    private float mAdvance = 0;

    public TimingAdvance(String name, String codeName) {
        super("010E", name, codeName);
    }

    @Override
    protected void performCalculations() {
        // Only the first byte is read, so the result runs from -64° at A=0 to 63.5° at A=255 in
        // half-degree steps. With no buffer the last value stays.
        if (buffer != null) {
            // Half degrees offset by 64 degrees: A=128 gives 0°, A=148 gives 10° before TDC.
            mAdvance = buffer.get(0) / 2.0f - 64;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mAdvance, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mAdvance);
    }

    @Override
    public void clearValue() {
        mAdvance = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "°";
    }
}
