package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ELM327 scripts for the Volkswagen group engine ECU (7E0/7E8, UDS on 11-bit CAN) like the oil
 * reset table: headers on, spaces off, extended session, and a tester fingerprint (2E F1 98, sent
 * as two raw frames) before any write. The injector pages replace placeholders: "01 30" reads the
 * code of the chosen injector (22 03 nn); "01 31" to "01 34" are the four raw frames writing a
 * 20-digit code and "01 51"/"01 52" the two writing a 7-digit one, "01 53" reads it back. Every
 * method returns a new mutable list.
 */
public class VAGSpecialCommands {

    /**
     * Matched against the reply with whitespace removed and upper-cased: "67 03 12 34 56 78" gives
     * the group "12345678".
     */
    private static final Pattern SEED_PATTERN = Pattern.compile("6703([0-9A-F]{8})");
    // Added to the seed to form the key of security level 03/04.
    private static final long LOGIN = 20103L;

    private static List<String> list(String... commands) {
        return new ArrayList<>(Arrays.asList(commands));
    }

    private static List<String> engineSetup() {
        // Same CAN setup as the other tables, plus "AT WS" and "AT D" after the reset.
        return list("AT Z", "AT WS", "AT D", "AT H1", "AT H1", "AT L1", "AT S0", "AT SP 6", "AT AL",
                "AT AT 0", "AT ST FF", "AT SH 7E0", "AT CRA 7E8", "AT FC SH 7E0", "AT FC SD 30",
                "AT FC SM 1", "10 03");
    }

    private static List<String> fingerprint(List<String> commands) {
        // The nine-byte write goes as an ISO-TP first frame "10 09" with six data bytes and a
        // consecutive frame "21" with the last three. CAF 0 lets the adapter send them as given.
        commands.addAll(Arrays.asList("AT CAF 0", "10 09 2E F1 98 01 81 CE", "21 2C 00 4E 00 00 00 00",
                "AT CAF 1"));
        return commands;
    }

    private static List<String> withEnd(List<String> commands, String... requests) {
        commands.addAll(Arrays.asList(requests));
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        return commands;
    }

    /**
     * Builds the security key request "27 04 .." from the reply to the seed request "27 03": the
     * four seed bytes after "67 03" plus the login, modulo 2^32. A reply without a seed gives a
     * zero key, which the ECU refuses.
     */
    public static String getVagSecurityCommandFromOutput(String output) {
        // Example: seed FFFFFFFF plus 20103 wraps to 20102 = 0x4E86, giving "27 04 00 00 4E 86". A
        // long cannot overflow here, because the seed is at most 2^32 - 1.
        long key = 0;
        if (output != null) {
            Matcher matcher = SEED_PATTERN.matcher(output.replaceAll("\\s", "").toUpperCase(Locale.ROOT));
            // find() takes the first match. A null output also leaves the key at 0.
            if (matcher.find()) {
                key = (Long.parseLong(matcher.group(1), 16) + LOGIN) & 0xFFFFFFFFL;
            }
        }
        // %08X pads to eight digits, so the four substrings always exist.
        String hex = String.format(Locale.ROOT, "%08X", key);
        return "27 04 " + hex.substring(0, 2) + " " + hex.substring(2, 4) + " " + hex.substring(4, 6)
                + " " + hex.substring(6, 8);
    }

    public static List<String> getInjReadCommands() {
        return withEnd(engineSetup(), "01 30");
    }

    public static List<String> get20DigitInjCodeCommands() {
        // The fingerprint goes before the raw write frames. "01 30" reads the code back after CAF
        // 1.
        return withEnd(fingerprint(engineSetup()), "AT CAF 0", "01 31", "01 32", "01 33", "01 34",
                "AT CAF 1", "01 30");
    }

    /** Step 1 of the 7-digit coding: ends with the seed request its security key is built from. */
    public static List<String> get7DigitInjCodeInitialCommands1() {
        // Uses with, not withEnd: steps 2 to 4 follow on this setup with the long timeout still
        // set.
        return with(fingerprint(engineSetup()), "27 03");
    }

    /** Step 2: unlocks with the key, then writes and reads back the 7-digit code. */
    public static List<String> get7DigitInjCodeFinalCommands1(String securityCommand) {
        // securityCommand is getVagSecurityCommandFromOutput applied to the reply of step 1.
        return list(securityCommand, "AT CAF 0", "01 51", "01 52", "AT CAF 1", "01 53");
    }

    /** Step 3: a new seed, for the unlock that takes over the written code. */
    public static List<String> get7DigitInjCodeInitialCommands2() {
        return list("3E 00", "27 03");
    }

    /** Step 4: unlocks again, starts the routine that takes over the injector code, resets. */
    public static List<String> get7DigitInjCodeFinalCommands2(String securityCommand) {
        // Reads the code back after the routine. The reset and timing restore come last.
        return withEnd(list(securityCommand, "31 01 04 3C", "31 03 04 3C", "01 53"), "11 01");
    }

    private static List<String> with(List<String> commands, String... requests) {
        commands.addAll(Arrays.asList(requests));
        return commands;
    }

    // ---- Diesel particulate filter functions (routines of the engine ECU)

    public static List<String> getDpfCommands() {
        // Service regeneration of the particulate filter.
        return withEnd(fingerprint(engineSetup()), "31 01 01 8B", "31 03 01 8B");
    }

    public static List<String> getHpppCommands() {
        // Adaptation reset after a high-pressure fuel pump replacement.
        return withEnd(fingerprint(engineSetup()), "31 01 02 0F", "31 03 02 0F");
    }

    public static List<String> getParticulate1Commands() {
        // Learned values reset after a particulate filter replacement.
        return withEnd(fingerprint(engineSetup()), "31 01 01 8C", "31 03 01 8C");
    }

    public static List<String> getParticulate2Commands() {
        // Ash mass reset of the particulate filter.
        return withEnd(fingerprint(engineSetup()), "2E 11 F4 00 00", "22 11 F4");
    }

    // ---- Throttle body (routines of the engine ECU)

    public static List<String> getThrottleClearValueCommands() {
        // Erases the learned throttle valve end stops.
        return withEnd(fingerprint(engineSetup()), "31 01 02 14", "31 03 02 14");
    }

    public static List<String> getThrottleAdaptationCommands() {
        // Basic setting: the ECU relearns the throttle valve end stops.
        return withEnd(fingerprint(engineSetup()), "31 01 01 00", "31 03 01 00");
    }
}
