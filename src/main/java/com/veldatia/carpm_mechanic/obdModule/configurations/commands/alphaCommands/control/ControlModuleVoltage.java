/*
 * Turns the two-byte reply to the control module voltage request into volts and formats it with
 * two decimals and a "V" unit.
 */
package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.control;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class ControlModuleVoltage extends ObdConfiguration {

    private float mVoltage = 0;

    public ControlModuleVoltage(String name, String codeName) {
        super("0142", name, codeName);
    }

    @Override
    protected void performCalculations() {
        // With no buffer the last value stays, or 0 after clearValue. Two bytes top out at 65535
        // mV, so the result stays between 0 and 65.535 V.
        if (buffer != null) {
            // Millivolts as A*256+B: A=48, B=212 gives 12.5 V.
            mVoltage = (buffer.get(0) * 256 + buffer.get(1)) / 1000.0f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        // The default locale decides the decimal mark, so this can print "12,50V" instead of
        // "12.50V".
        return String.format(Locale.getDefault(), "%.2f%s", mVoltage, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mVoltage);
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
