package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * ELM327 scripts for the Hyundai and Kia service functions. Each module is reached on 11-bit CAN
 * (AT SP 6) with headers on, spaces off, the timeout at its maximum and flow control addressed to
 * the module; the engine ECU is 7E0/7E8, the ABS/ESC unit 7D1/7D9 and the steering (MDPS) unit
 * 7D4/7DC. The engine ECU speaks KWP2000 on CAN (31/32/33 routines by local identifier, 30
 * input/output control, 21/3B local identifiers); the chassis units speak UDS (31 01/02/03
 * routines, 2F input/output control). Every method returns a new mutable list.
 */
public class HKSpecialCommands {

    /**
     * This is a copy, because Arrays.asList alone is fixed-size and the helpers below append to
     * it.
     */
    private static List<String> list(String... commands) {
        return new ArrayList<>(Arrays.asList(commands));
    }

    /** Adapter setup for one CAN module, ending with its extended session. */
    private static List<String> canSetup(String tx, String rx) {
        return list("AT Z", "AT H1", "AT H1", "AT L1", "AT S0", "AT AL", "AT SP 6",
                "AT AT 0", "AT ST FF", "AT SH " + tx, "AT CRA " + rx,
                "AT FC SH " + tx, "AT FC SD 30", "AT FC SM 1", "10 03");
    }

    /** Adds the requests, then restores the 200 ms timeout and adaptive timing. */
    private static List<String> withEnd(List<String> commands, String... requests) {
        commands.addAll(Arrays.asList(requests));
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        return commands;
    }

    /**
     * Unlike withEnd, this keeps the long timeout and adaptive timing off. It is used for scripts
     * that more scripts follow on the same setup.
     */
    private static List<String> with(List<String> commands, String... requests) {
        commands.addAll(Arrays.asList(requests));
        return commands;
    }

    // ---- Misc functions (ESC, steering and engine units)

    public static List<String> getAbsSasCalibrationCommands() {
        // Steering angle sensor zero point, calibrated through the ESC unit.
        return withEnd(canSetup("7D1", "7D9"), "31 01 F0 01", "31 03 F0 01", "10 01");
    }

    public static List<String> getCretaLongitudinalGSensorCalibrationCommands() {
        return withEnd(canSetup("7D1", "7D9"), "31 01 F0 02", "31 03 F0 02", "10 01");
    }

    public static List<String> geti20LongitudinalGSensorCalibrationCommands() {
        // Same routine as the Creta, under the routine identifier of the i20's ESC unit.
        return withEnd(canSetup("7D1", "7D9"), "31 01 F0 03", "31 03 F0 03", "10 01");
    }

    public static List<String> getEpsAspCalibrationCommands() {
        // Absolute steering position of the MDPS unit.
        return withEnd(canSetup("7D4", "7DC"), "31 01 F0 10", "31 03 F0 10", "10 01");
    }

    public static List<String> getResetEcuAdaptationCommands() {
        // KWP: reset of the engine ECU's adaptive values, then ECU reset.
        return withEnd(canSetup("7E0", "7E8"), "31 30", "33 30", "11 01");
    }

    // ---- MDPS variant coding (2E write of the variant byte, then ECU reset)

    public static List<String> getEpsTypeDSLCommands() {
        return withEnd(canSetup("7D4", "7DC"), "22 F1 A0", "2E F1 A0 01", "11 01");
    }

    public static List<String> getEpsTypeGSLCommands() {
        return withEnd(canSetup("7D4", "7DC"), "22 F1 A0", "2E F1 A0 02", "11 01");
    }

    public static List<String> getEpsTypeDefaultCommands() {
        return withEnd(canSetup("7D4", "7DC"), "22 F1 A0", "2E F1 A0 00", "11 01");
    }

    // ---- Brake bleeding (ABS unit). The repeat sets are queued several times in a row between
    // the initial and final commands; each set opens one valve pair with the pump running, keeps
    // the session alive, then hands the valves and pump back to the unit.

    public static List<String> getBrakeBleedingInitialCommands() {
        // No timing restore here: the repeat sets and the final commands run on this setup.
        return with(canSetup("7D1", "7D9"), "3E 00");
    }

    public static List<String> getBrakeBleedingFinalCommands() {
        // Hands the pump (F0 20) back once more before the default session.
        return withEnd(list(), "2F F0 20 00", "10 01");
    }

    /**
     * In every set the pump (F0 20) is taken before the valve and handed back after it, and both
     * end handed back. Any number of repeats therefore leaves the unit in the same state.
     */
    public static List<String> getHyundaiBrakeBleedingRepeatCommands1() {
        // Front circuit.
        return list("2F F0 20 03 01", "2F F0 11 03 01", "3E 00", "2F F0 11 00", "2F F0 20 00");
    }

    public static List<String> getHyundaiBrakeBleedingRepeatCommands2() {
        // Rear circuit.
        return list("2F F0 20 03 01", "2F F0 12 03 01", "3E 00", "2F F0 12 00", "2F F0 20 00");
    }

    public static List<String> getKiaBrakeBleedingRepeatCommands1() {
        // Front left wheel.
        return list("2F F0 20 03 01", "2F F0 13 03 01", "3E 00", "2F F0 13 00", "2F F0 20 00");
    }

    public static List<String> getKiaBrakeBleedingRepeatCommands2() {
        // Front right wheel.
        return list("2F F0 20 03 01", "2F F0 14 03 01", "3E 00", "2F F0 14 00", "2F F0 20 00");
    }

    public static List<String> getKiaBrakeBleedingRepeatCommands3() {
        // Rear left wheel.
        return list("2F F0 20 03 01", "2F F0 15 03 01", "3E 00", "2F F0 15 00", "2F F0 20 00");
    }

    public static List<String> getKiaBrakeBleedingRepeatCommands4() {
        // Rear right wheel.
        return list("2F F0 20 03 01", "2F F0 16 03 01", "3E 00", "2F F0 16 00", "2F F0 20 00");
    }

    // ---- ABS valve actuation (ABS unit, 2F input/output control). Valves 0 to 3 are the inlet
    // valves left front, right front, left rear, right rear (identifiers F0 41 to F0 44); 4 to 7
    // the outlet valves in the same order (F0 45 to F0 48).

    private static String absValve(int valve) {
        // Valve 0 gives 0x41, "F0 41", and valve 7 gives 0x48, "F0 48". Only 0 to 7 land on the
        // identifiers listed above.
        return String.format(Locale.ROOT, "F0 %02X", 0x41 + valve);
    }

    /**
     * Timing is restored here while the valve stays driven. The Off script takes it back.
     */
    public static List<String> getAbsActuationOnCommands(int valve) {
        // Short-term adjustment: the valve is driven (energised) while the session is kept alive.
        return withEnd(canSetup("7D1", "7D9"), "2F " + absValve(valve) + " 03 01", "3E 00");
    }

    public static List<String> getAbsActuationOffCommands(int valve) {
        // Control of the valve handed back to the unit, then the default session.
        return withEnd(canSetup("7D1", "7D9"), "2F " + absValve(valve) + " 00", "10 01");
    }

    // ---- HCU air bleeding (ABS hydraulic unit routine)

    public static List<String> getHcuBleedingInitialCommands() {
        return with(canSetup("7D1", "7D9"), "3E 00");
    }

    public static List<String> getHcuBleedingRepeatCommands() {
        // Start, keep alive, results. The routine is stopped (31 02) only by the final commands.
        return list("31 01 F0 30", "3E 00", "31 03 F0 30");
    }

    public static List<String> getHcuBleedingFinalCommands() {
        return withEnd(list(), "31 02 F0 30", "10 01");
    }

    // ---- Diesel fuel system (engine ECU, KWP)

    public static List<String> getFuelLeakageInitialCommands() {
        // KWP tester present is sent as "3E" alone, without the "00" sub-function of the UDS
        // scripts.
        return with(canSetup("7E0", "7E8"), "3E");
    }

    public static List<String> getFuelLeakageRepeatCommands() {
        // Rail leak test routine and its results.
        return list("31 20", "3E", "33 20");
    }

    public static List<String> getFuelLeakageFinalCommands() {
        // Stops the test and reads the stored trouble codes (18 00 FF 00), which the page decodes.
        return withEnd(list(), "32 20", "18 00 FF 00");
    }

    public static List<String> getFuelSystemPrimingInitialCommands() {
        return with(canSetup("7E0", "7E8"), "3E");
    }

    /**
     * Each repeat sends the drive request again along with the tester present.
     */
    public static List<String> getFuelSystemPriming2ndGenRepeatCommands() {
        // Low-pressure pump driven on.
        return list("30 21 07 01", "3E");
    }

    public static List<String> getFuelSystemPriming3rdGenRepeatCommands() {
        // Low-pressure pump and pressure control valve driven on.
        return list("30 21 07 01", "30 22 07 01", "3E");
    }

    public static List<String> getFuelSystemPrimingFinalCommands() {
        // Both outputs are handed back (00) before "10 81" ends the diagnostic session.
        return withEnd(list(), "30 21 00", "30 22 00", "10 81");
    }

    // ---- Immobilizer (engine ECU, KWP). "31 12" reads the learning status (reply 71 12 ...);
    // "01 10" is a placeholder the page replaces with the frame carrying the user's key code, so
    // the register and delete scripts send it as a raw frame with CAN auto formatting off.

    public static List<String> getImmReadCommands() {
        return withEnd(canSetup("7E0", "7E8"), "31 12");
    }

    /**
     * CAF 0 around the placeholder makes the adapter send the page's frame exactly as given. CAF 1
     * returns before "31 11" and "31 12", which need normal formatting.
     */
    public static List<String> getImmDeleteCommands() {
        return withEnd(canSetup("7E0", "7E8"), "AT CAF 0", "01 10", "AT CAF 1", "31 11", "31 12");
    }

    public static List<String> getImmSmartraCommands() {
        return withEnd(canSetup("7E0", "7E8"), "31 17", "31 12");
    }

    public static List<String> getImmRegisterKey1Commands() {
        // CAF 0 is left on for the following key steps, which is why they carry their own length
        // byte "02". Only the final commands turn it back on.
        return with(canSetup("7E0", "7E8"), "AT CAF 0", "01 10", "02 31 13");
    }

    public static List<String> getImmRegisterKey2Commands() {
        return list("02 3E 01", "02 31 14");
    }

    public static List<String> getImmRegisterKey3Commands() {
        return list("02 3E 01", "02 31 15");
    }

    public static List<String> getImmRegisterFinalCommands() {
        // CAF 1 comes back before the status read "31 12", which is sent formatted.
        return withEnd(list("02 31 16", "AT CAF 1"), "31 12");
    }

    // ---- Injector coding (engine ECU). The placeholders are replaced by the page: "01 05"
    // (Hyundai, 21 DA nn) and "02 06" (Kia, 22 C3 nn) read the code of injector nn; "01 06" to
    // "01 09" are the four raw frames writing a 20-character code (3B DA nn ...).

    public static List<String> getInjReadCommands(String makeName) {
        // The make is compared ignoring case. Any other make, null included, gets the Hyundai read
        // "01 05".
        if ("kia".equalsIgnoreCase(makeName)) {
            return withEnd(canSetup("7E0", "7E8"), "02 06");
        }
        return withEnd(canSetup("7E0", "7E8"), "01 05");
    }

    public static List<String> getInjCodeCommands() {
        // The four write frames go out raw. CAF 1 is restored before the timing.
        return withEnd(with(canSetup("7E0", "7E8"), "AT CAF 0", "01 06", "01 07", "01 08", "01 09"),
                "AT CAF 1");
    }

    // ---- Throttle reset (engine ECU): adaptation reset routine. Models from before CAN
    // (Santro, Eon, i10) answer on K-line (KWP fast init, protocol 5).

    public static List<String> getThrottleResetCommands(String modelName) {
        // A null model becomes "", which takes the CAN script. contains() matches anywhere in the
        // name, so "grand i10" also takes the K-line script.
        String model = modelName == null ? "" : modelName.toLowerCase();
        if (model.contains("santro") || model.contains("eon") || model.contains("i10")) {
            // The K-line script never changes the timeout or adaptive timing, so there is nothing
            // to restore at its end.
            return list("AT Z", "AT H1", "AT L1", "AT S0", "AT AL", "AT SP 5", "AT SH 81 10 F1",
                    "AT FI", "81", "10 85", "31 31", "33 31", "3E");
        }
        return withEnd(canSetup("7E0", "7E8"), "31 31", "33 31", "11 01");
    }
}
