package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ELM327 scripts for Ford service functions. CAN cars are reached on 11-bit CAN with UDS: the
 * powertrain module at 7E0/7E8, the ABS module at 760/768 and the power steering module at
 * 730/738. The "2" variants of the KAM and throttle resets are for older cars on SAE J1850 PWM
 * (AT SP 1, header C4 10 F1). Every method returns a new mutable list.
 */
public class FSpecialCommands {

    /**
     * This is a copy, because Arrays.asList alone is fixed-size and the add calls in the scripts
     * would throw UnsupportedOperationException.
     */
    private static List<String> list(String... commands) {
        return new ArrayList<>(Arrays.asList(commands));
    }

    /**
     * tx is both the request header and the flow control header, and rx is the receive filter. The
     * setup ends in the extended session "10 03".
     */
    private static List<String> canSetup(String tx, String rx) {
        return list("AT Z", "AT H1", "AT H1", "AT L1", "AT S0", "AT AL", "AT SP 6", "AT AT 0", "AT ST FF",
                "AT SH " + tx, "AT CRA " + rx, "AT FC SH " + tx, "AT FC SD 30", "AT FC SM 1", "10 03");
    }

    /**
     * The J1850 PWM setup has no flow control, timeout change or session request. The header is
     * sent as it stands.
     */
    private static List<String> pwmSetup() {
        return list("AT Z", "AT H1", "AT L1", "AT S0", "AT AL", "AT SP 1", "AT SH C4 10 F1");
    }

    /**
     * Appends in place and returns the same list, so AT ST 32 and AT AT 1 are always the last two
     * commands.
     */
    private static List<String> withEnd(List<String> commands, String... requests) {
        commands.addAll(Arrays.asList(requests));
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        return commands;
    }

    // ---- Brake bleeding (ABS module): the repeat commands run the pump and open the outlet
    // valves; they are queued again each time the queue drains, until the final commands.

    public static List<String> getBrakeBleedingInitialCommands() {
        // The initial commands end with tester present and leave the long timeout set. Restoring
        // it is left to the final commands.
        List<String> commands = canSetup("760", "768");
        commands.add("3E 00");
        return commands;
    }

    public static List<String> getBrakeBleedingRepeatCommands() {
        return list("31 01 40 10", "3E 00", "31 03 40 10");
    }

    public static List<String> getBrakeBleedingFinalCommands() {
        // Starts from an empty list: it runs on the adapter the initial commands set up. "31 02"
        // stops the bleeding routine before the default session.
        return withEnd(list(), "31 02 40 10", "10 01");
    }

    // ---- Steering

    public static List<String> getSteeringResetCommands() {
        // Steering angle sensor zero point in the ABS module.
        return withEnd(canSetup("760", "768"), "31 01 40 20", "31 03 40 20", "10 01");
    }

    public static List<String> getCalibrateSteeringCommands() {
        // End-stop calibration of the power steering module.
        return withEnd(canSetup("730", "738"), "31 01 40 30", "31 03 40 30", "10 01");
    }

    // ---- Powertrain module

    public static List<String> getPowerBalanceCommands() {
        // Cylinder power balance test and its results.
        return withEnd(canSetup("7E0", "7E8"), "31 01 02 03", "3E 00", "31 03 02 03", "10 01");
    }

    public static List<String> getResetKam1Commands() {
        // Keep-alive memory (adaptive tables) reset on a CAN powertrain module.
        return withEnd(canSetup("7E0", "7E8"), "31 01 02 04", "11 01");
    }

    public static List<String> getResetKam2Commands() {
        // Keep-alive memory reset on a J1850 PWM powertrain module.
        return withEnd(pwmSetup(), "31 02 04", "11 01");
    }

    public static List<String> getThrottleReset1Commands() {
        // Electronic throttle learned values reset on a CAN powertrain module.
        return withEnd(canSetup("7E0", "7E8"), "31 01 02 05", "31 03 02 05", "10 01");
    }

    public static List<String> getThrottleReset2Commands() {
        return withEnd(pwmSetup(), "31 02 05", "33 02 05");
    }
}
