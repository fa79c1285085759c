package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ELM327 scripts for the Honda service functions. The engine unit (ECM, or PCM on automatic
 * cars: one unit) is reached on 11-bit CAN (AT SP 6, 7E0/7E8) with headers on, spaces off, the
 * timeout at its maximum and flow control addressed to it, then the extended session. Every
 * method returns a new mutable list.
 */
public class HondaSpecialCommands {

    /**
     * ECM/PCM reset: clears the stored codes (14 FF FF FF), runs the routine that erases the
     * learned values (31 01 start, 31 03 results), then resets the unit (11 01).
     */
    public static List<String> getEcmPcmResetCommands() {
        // Order matters: codes are cleared and the learned values erased before "11 01" resets the
        // unit and drops the session. Timing is restored last.
        return new ArrayList<>(Arrays.asList("AT Z", "AT H1", "AT H1", "AT L1", "AT S0", "AT AL",
                "AT SP 6", "AT AT 0", "AT ST FF", "AT SH 7E0", "AT CRA 7E8",
                "AT FC SH 7E0", "AT FC SD 30", "AT FC SM 1", "10 03",
                "14 FF FF FF", "31 01 F0 0A", "31 03 F0 0A", "11 01",
                "AT ST 32", "AT AT 1"));
    }
}
