package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ELM327 scripts for BMW group cars. Their modules are reached on 11-bit CAN through the tester
 * address 6F1 with extended addressing: AT CEA names the module (12 engine, 29 stability control,
 * 78 climate) and it answers from 600 + its address. Each script opens the extended session, sends
 * its requests and restores the adapter's timing. Every method returns a new mutable list.
 */
public class BMSpecialCommands {

    /**
     * The receive filter is "6" followed by the address, so "12" listens on 612. AT ST FF holds
     * the longest timeout for the session, and the tail restores 200 ms (0x32 x 4 ms) and adaptive
     * timing.
     */
    private static List<String> module(String address, String... requests) {
        List<String> commands = new ArrayList<>(Arrays.asList("AT Z", "AT H1", "AT H1", "AT L1", "AT S0",
                "AT AL", "AT SP 6", "AT AT 0", "AT ST FF", "AT SH 6F1", "AT CEA " + address,
                "AT CRA 6" + address, "AT FC SH 6F1", "AT FC SD " + address + " 30 00 00", "AT FC SM 1",
                "10 03"));
        // The requests go after "10 03", inside the extended session.
        commands.addAll(Arrays.asList(requests));
        // "AT CEA" without an address turns extended addressing off again, so the next script does
        // not inherit the module address.
        commands.addAll(Arrays.asList("AT ST 32", "AT AT 1", "AT CEA"));
        return commands;
    }

    public static List<String> getAcControlModuleResetCommands() {
        return module("78", "11 01");
    }

    /** Electric radiator fan, driven by the engine ECU at full duty. */
    public static List<String> getRadiatorOnCommands() {
        // Short-term adjustment (03) with 0x64 = 100, the full duty of the comment above.
        return module("12", "2F 60 10 03 64");
    }

    public static List<String> getRadiatorOffCommands() {
        return module("12", "2F 60 10 00");
    }

    public static List<String> getBlowerOnCommands() {
        return module("78", "2F D3 09 03 64");
    }

    public static List<String> getBlowerOffCommands() {
        return module("78", "2F D3 09 00");
    }

    /** Refrigerant compressor valve of the climate module. */
    public static List<String> getRefrigerantOnCommands() {
        return module("78", "2F D3 0A 03 64");
    }

    public static List<String> getRefrigerantOffCommands() {
        return module("78", "2F D3 0A 00");
    }

    /** Steering angle sensor zero point of the stability control unit. */
    public static List<String> getSteeringResetCommands() {
        // Starts the routine (31 01), then asks for its results (31 03).
        return module("29", "31 01 F0 20", "31 03 F0 20");
    }
}
