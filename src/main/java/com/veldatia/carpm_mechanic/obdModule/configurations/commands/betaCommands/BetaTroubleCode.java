package com.veldatia.carpm_mechanic.obdModule.configurations.commands.betaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

/**
 * The trouble code that stored freeze frame 00 ("02 02 00"): two bytes decoded like any DTC, the
 * top two bits picking P, C, B or U. "0000" (no frame stored) gives a null result.
 */
public class BetaTroubleCode extends ObdConfiguration {

    private static final char[] DTC_LETTERS = {'P', 'C', 'B', 'U'};
    private String mCode = null;

    public BetaTroubleCode(String name) {
        // The request also serves as the description.
        super("02 02 00", name, "02 02 00");
    }

    @Override
    protected void performCalculations() {
        // A reply shorter than two bytes leaves the previous code in place.
        if (buffer != null && buffer.size() >= 2) {
            int a = buffer.get(0);
            int b = buffer.get(1);
            // e.g. 01 33 gives P0133 and C1 23 gives U0123.
            mCode = (a == 0 && b == 0) ? null
                    : DTC_LETTERS[a >> 6] + String.format("%X%X%02X", (a >> 4) & 0x03, a & 0x0F, b);
        }
    }

    @Override
    public String getMetricFormattedResult() {
        return mCode;
    }

    @Override
    public String getMetricCalculatedResult() {
        return mCode;
    }

    @Override
    public void clearValue() {
        mCode = null;
    }
}
