/*
 * Stores the distance as an integer kilometre count. The metric results print that count, and the
 * imperial results multiply it into miles with two decimals; clearValue sets it back to 0.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads the distance driven while the MIL is on from the two-byte reply to "0121", in km, with miles on the imperial side.
 */
public class DistanceTraveledWithMilOn extends ObdConfiguration {

    private int mKm = 0;

    public DistanceTraveledWithMilOn(String name, String codeName) {
        super("0121", name, codeName);
    }

    @Override
    protected void performCalculations() {
        // Without a buffer the old count remains; two bytes can't exceed 65535 km, so the int
        // never overflows.
        if (buffer != null) {
            // Kilometres as A*256+B: A=1, B=44 gives 300 km.
            mKm = buffer.get(0) * 256 + buffer.get(1);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%d%s", mKm, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%d", mKm);
    }

    @Override
    public String getImperialFormattedResult() {
        // Miles are worked out on each call: 300 km × 0.621371 = 186.4113, printed as
        // "186.41miles" with a decimal mark that follows the default locale.
        return String.format(Locale.getDefault(), "%.2f%s", mKm * 0.621371f, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        // The bare number only, so 300 km gives "186.41".
        return String.format(Locale.getDefault(), "%.2f", mKm * 0.621371f);
    }

    @Override
    public void clearValue() {
        mKm = 0;
    }

    @Override
    public String getImperialResultUnit() {
        return "miles";
    }

    @Override
    public String getMetricResultUnit() {
        return "km";
    }
}
