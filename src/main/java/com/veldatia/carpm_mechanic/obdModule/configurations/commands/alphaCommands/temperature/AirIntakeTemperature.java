package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.temperature;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

/**
 * Reads intake air temperature from the one-byte reply to "010F", in °C, with °F on the imperial
 * side.
 */
public class AirIntakeTemperature extends ObdConfiguration {

    private float mTemperature = 0;

    public AirIntakeTemperature(String cmdName, String cmdId) {
        super("010F", cmdName, cmdId);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null) {
            // The byte carries a 40 degree offset so that cold readings can be sent; a byte of 0
            // means -40 °C and 255 means 215 °C.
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
        // Celsius to Fahrenheit; 20 °C gives 68.00 °F, and -40 is the same on both scales.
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
