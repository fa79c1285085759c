package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ELM327 actuation scripts for BYD engine ECUs (7E0/7E8, UDS on 11-bit CAN). Each "On" script
 * takes control of one output with input/output control (2F <id> 03 ..) in the extended session;
 * the matching "Off" script hands it back (2F <id> 00) and returns to the default session. Every
 * method returns a new mutable list.
 */
public class BydSpecialCommands {

    /**
     * The tail (AT ST 32, AT AT 1) restores the 200 ms timeout and adaptive timing that "AT AT 0"
     * and "AT ST FF" changed at the start.
     */
    private static List<String> engine(String... requests) {
        List<String> commands = new ArrayList<>(Arrays.asList("AT Z", "AT H1", "AT H1", "AT L1", "AT S0",
                "AT AL", "AT SP 6", "AT AT 0", "AT ST FF", "AT SH 7E0", "AT CRA 7E8", "AT FC SH 7E0",
                "AT FC SD 30", "AT FC SM 1", "10 03"));
        commands.addAll(Arrays.asList(requests));
        commands.addAll(Arrays.asList("AT ST 32", "AT AT 1"));
        return commands;
    }

    private static List<String> on(String id, String value) {
        // The tester present "3E 00" follows the drive request, so the extended session holding
        // the control stays open. The output stays taken until the matching "Off" script.
        return engine("2F " + id + " 03 " + value, "3E 00");
    }

    private static List<String> off(String id) {
        // Control goes back (00) before "10 01" leaves the extended session.
        return engine("2F " + id + " 00", "10 01");
    }

    public static List<String> getMilLampOnCommands() {
        return on("F0 01", "01");
    }

    public static List<String> getMilLampOffCommands() {
        return off("F0 01");
    }

    public static List<String> getFuelPumpOnCommands() {
        return on("F0 02", "01");
    }

    public static List<String> getFuelPumpOffCommands() {
        return off("F0 02");
    }

    public static List<String> getAcClutchOnCommands() {
        return on("F0 03", "01");
    }

    public static List<String> getAcClutchOffCommands() {
        return off("F0 03");
    }

    public static List<String> getCoolingFanRelayOnCommands() {
        return on("F0 04", "01");
    }

    public static List<String> getCoolingFanRelayOffCommands() {
        return off("F0 04");
    }

    /** Idle air stepper motor, driven to mid travel. */
    public static List<String> getStepperMotorOnCommands() {
        // 0x80 is 128 of 255, the middle of the range.
        return on("F0 05", "80");
    }

    public static List<String> getStepperMotorOffCommands() {
        return off("F0 05");
    }

    /** Fuel pump duty adjustment, driven at half duty. */
    public static List<String> getFuelPumpAdjustmentOnCommands() {
        return on("F0 06", "80");
    }

    public static List<String> getFuelPumpAdjustmentOffCommands() {
        return off("F0 06");
    }

    public static List<String> getServiceSoonIndicatorOnCommands() {
        return on("F0 07", "01");
    }

    public static List<String> getServiceSoonIndicatorOffCommands() {
        return off("F0 07");
    }
}
