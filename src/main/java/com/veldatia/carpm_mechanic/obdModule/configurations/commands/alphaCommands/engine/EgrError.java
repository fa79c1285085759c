package com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.Locale;

public class EgrError extends ObdConfiguration {

    private float mEgrError = 0;

    public EgrError(String name, String codeName) {
        super("012D", name, codeName);
    }

    @Override
    protected void performCalculations() {
        if (buffer != null){
            // Signed percentage centred on 128: A=128 gives 0%, A=0 gives -100%, A=255 gives about
            // 99.22%. A null buffer leaves the previous value in place.
            mEgrError = buffer.get(0) * (100.0f / 128.0f) - 100.0f;
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return String.format(Locale.getDefault(), "%.2f%s", mEgrError, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mEgrError);
    }

    @Override
    public void clearValue() {
        mEgrError = 0;
    }

    @Override
    public String getMetricResultUnit() {
        return "%";
    }
}
