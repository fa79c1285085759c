package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class Runtime extends ObdConfiguration {

    private int mRuntime = 0;

    public Runtime(String name, String codeName) {
        super("011F", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // Seconds as A*256+B, at most 65535. A=1, B=44 gives 300 s.
            mRuntime = 256 * buffer.get(0) + buffer.get(1);
        }
    }



    @Override
    public String getMetricFormattedResult() {
        // Hours are not wrapped at 24, so 65535 s prints as 18:12:15 and 300 s as 00:05:00. This
        // must stay in step with getMetricCalculatedResult.
        String hours = String.format(Locale.getDefault(), "%02d", mRuntime / 3600);
        String mins = String.format(Locale.getDefault(), "%02d", (mRuntime % 3600)/60);
        String secs = String.format(Locale.getDefault(), "%02d", mRuntime % 60);
        return String.format(Locale.getDefault(), "%s:%s:%s%s", hours, mins, secs, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        String hours = String.format(Locale.getDefault(), "%02d", mRuntime / 3600);
        String mins = String.format(Locale.getDefault(), "%02d", (mRuntime % 3600)/60);
        String secs = String.format(Locale.getDefault(), "%02d", mRuntime % 60);
        return String.format(Locale.getDefault(), "%s:%s:%s", hours, mins, secs);
    }

    @Override
    public void clearValue() {
        mRuntime = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "hh:mm:ss";
    }
}
