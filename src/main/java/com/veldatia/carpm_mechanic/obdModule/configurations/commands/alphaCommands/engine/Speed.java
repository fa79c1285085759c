package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class Speed extends ObdConfiguration {

    private int mSpeed = 0;

    public Speed(String name, String codeName) {
        super("010D", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // One byte gives km/h directly, in the range 0 to 255. A null buffer leaves the
            // previous value in place.
            mSpeed = buffer.get(0);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%d%s", mSpeed, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%d", mSpeed);
    }

    @Override
    public String getImperialFormattedResult() {
        // The factor 0.621371 converts km to miles, and the int cast truncates instead of
        // rounding: 100 km/h shows as 62 miles/h.
        int speed = (int) (mSpeed * 0.621371f);
        return String.format(Locale.getDefault(), "%d%s", speed, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        int speed = (int) (mSpeed * 0.621371f);
        return String.format(Locale.getDefault(), "%d", speed);
    }

    @Override
    public void clearValue() {
        mSpeed = 0;
    }

    @Override
    public String getImperialResultUnit() {
        return "miles/h";
    }

    @Override
    public String getMetricResultUnit() {
        return "km/h";
    }
}
