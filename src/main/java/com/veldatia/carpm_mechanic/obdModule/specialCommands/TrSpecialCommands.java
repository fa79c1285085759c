package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ELM327 scripts for the Triumph actuation tests. The engine ECU is reached on 11-bit CAN
 * (AT SP 6, 7E0/7E8) with headers on, spaces off, the timeout at its maximum and flow control
 * addressed to the ECU, then the extended session. Each test drives one output through UDS
 * input/output control (2F, identifier 09 nn): short-term adjustment (03) with the drive value,
 * a tester-present while it runs, then control handed back to the ECU (00) and the default
 * session. Every method returns a new mutable list.
 */
public class TrSpecialCommands {

    private static List<String> list(String... commands) {
        return new ArrayList<>(Arrays.asList(commands));
    }

    /** One output test: setup, drive, keep alive, hand back, default session, timing restored. */
    private static List<String> outputTest(String identifier, String driveValue) {
        // The output is driven only from the 03 request to the 00 request of this same script. "3E
        // 00" keeps the session alive between them, and control is handed back before "10 01"
        // leaves the session.
        return list("AT Z", "AT H1", "AT H1", "AT L1", "AT S0", "AT AL", "AT SP 6",
                "AT AT 0", "AT ST FF", "AT SH 7E0", "AT CRA 7E8",
                "AT FC SH 7E0", "AT FC SD 30", "AT FC SM 1", "10 03",
                "2F " + identifier + " 03 " + driveValue, "3E 00", "2F " + identifier + " 00", "10 01",
                "AT ST 32", "AT AT 1");
    }

    public static List<String> getTachometerCommands() {
        // Needle driven to 4000 rpm (0F A0).
        return outputTest("09 01", "0F A0");
    }

    public static List<String> getRadiatorFanCommands() {
        return outputTest("09 02", "01");
    }

    public static List<String> getFuelPumpCommands() {
        return outputTest("09 03", "01");
    }

    public static List<String> getPurgeValveCommands() {
        // Canister purge valve opened to 50 % duty (80).
        return outputTest("09 04", "80");
    }

    public static List<String> getSiaValveCommands() {
        // Secondary air injection valve.
        return outputTest("09 05", "01");
    }

    public static List<String> getHeadlampCommands() {
        return outputTest("09 06", "01");
    }
}
