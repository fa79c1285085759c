package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.temperature;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads engine coolant temperature from the one-byte reply to "0105", in °C, with °F on the
 * imperial side.
 */
public class EngineCoolantTemperature extends ObdConfiguration {

    private float mTemperature = 0;

    public EngineCoolantTemperature(String cmdName, String cmdId) {
        super("0105", cmdName, cmdId);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null) {
            // Same 40 degree offset as intake air; a byte of 130 gives 90 °C. When buffer is null
            // the previous value stays.
            mTemperature = buffer.get(0) - 40;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mTemperature, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mTemperature);
    }

    @Override
    public String getImperialFormattedResult() {
        // Celsius to Fahrenheit; 90 °C gives 194.00 °F.
        float mf = mTemperature * 1.8f + 32;
        return String.format(Locale.getDefault(), "%.2f%s", mf, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        float mf = mTemperature * 1.8f + 32;
        return String.format(Locale.getDefault(), "%.2f", mf);
    }

    @Override
    public void clearValue() {
        mTemperature = 0;
    }

    @Override
    public String getImperialResultUnit() {
        return "°F";
    }

    @Override
    public String getMetricResultUnit() {
        return "°C";
    }
}
