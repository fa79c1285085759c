/*
 * Reads the adapter's text reply as a float, kept until cleared, and formats it with one decimal
 * and a "V" unit.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.configCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads the supply voltage the adapter measures at its OBD pin 16 ("AT RV", reply e.g. "12.6V").
 */
public class BatteryVoltage extends ObdConfiguration {

    private float mVoltage = 0;

    public BatteryVoltage(String name, String codeName) {
        super("AT RV", name, codeName);
    }

    /**
     * Left empty so that buffer plays no part; performCalculations works only on rawData.
     */
    @Override
    protected void fillBuffer() {
        // The reply is text, not bytes.
    }

    @Override
    protected void performCalculations() {
        // Strips everything but digits and dots: "12.6V" becomes "12.6", which parses to 12.6.
        String number = rawData.replaceAll("[^0-9.]", "");
        // A reply with no digits or dots leaves the previous reading in place, or 0 after
        // clearValue.
        if (!number.isEmpty()) {
            mVoltage = Float.parseFloat(number);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        // One decimal with the locale's mark, e.g. "12.6V".
        return String.format(Locale.getDefault(), "%.1f%s", mVoltage, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.1f", mVoltage);
    }

    @Override
    public void clearValue() {
        mVoltage = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "V";
    }
}
