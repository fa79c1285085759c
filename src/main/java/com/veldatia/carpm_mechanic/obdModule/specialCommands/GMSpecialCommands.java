package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ELM327 command scripts for GM modules. Each method returns a new ArrayList, so a caller
 * can change its list without affecting other calls. Adapter setup commands come first, then the
 * diagnostic requests.
 */
public class GMSpecialCommands {


    /**
     * Uses default CAN auto-formatting, because AT CAF 0 is never sent. The adapter therefore adds
     * the ISO-TP length byte itself, so the requests here carry no leading length byte.
     */
    public static List<String> getThrottleResetCommands() {

        List<String> commands = new ArrayList<>();

        // AT Z resets the adapter, which discards any header, filter or timing set by an earlier
        // script. It must stay first, or later settings would be wiped.
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        // AT S0 removes spaces from replies, so response parsing must not expect spaced hex bytes.
        commands.add("AT S0");
        // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. The 7E0/7E8 style IDs below
        // are 11-bit, so they depend on this.
        commands.add("AT SP 6");
        commands.add("AT AL");
        // Requests go out on ID 7E0, and only frames from 7E8 are accepted. The flow-control frame
        // is also sent on 7E0, so multi-frame replies from 7E8 can continue.
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        // AT FC SM 1 makes the adapter use the header and data given by FC SH and FC SD. FC SD
        // must be set before SM 1 is enabled, which is why this order is kept. Data 30 is the
        // ISO-TP "continue to send" flow-control byte.
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");


        // 3E is the tester-present service. It is sent before the device-control requests so that
        // the module stays in a diagnostic session.
        commands.add("3E");


        commands.add("AA 00");

        commands.add("AE 14 10 00 00 00 00");

        commands.add("AE 01 00 00 10 00 00 ");

        commands.add("AE B3 00 04");

        commands.add("AE 14 01 00 00 00 00");

        commands.add("AE FE 10");

        commands.add("AE FE 10 00 00 00 00");

        commands.add("AE 14 10 00 00 00 00");

        commands.add("AE 14 20 00 00 00 00");

        // A second tester-present is sent after the sequence, with the same purpose as the first.
        commands.add("3E");

        return commands;
    }

    /**
     * Uses the same 7E0/7E8 setup as the throttle reset, then sends a series of mode 01 requests.
     */
    public static List<String> getInjCodeCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("3E");


        commands.add("01 30");
        commands.add("01 33");
        commands.add("01 31");
        commands.add("01 32");

        commands.add("01 34");


        return commands;
    }


    /**
     * Same setup as the other 7E0 scripts, followed by a single mode 01 request.
     */
    public static List<String> getInjReadCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("3E");


        commands.add("01 11");


        return commands;
    }


    /**
     * Targets 7E2 and accepts replies only from 7EA, instead of the 7E0/7E8 pair.
     */
    public static List<String> getTransmissionPressureCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        // Adaptive timing is turned off, and AT ST FF sets the longest timeout. FF is 255 units of
        // 4 ms each, about 1020 ms, which gives slow module replies time to arrive.
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E2");
        commands.add("AT CRA 7EA");
        // Flow-control frames must use the same 7E2 header as the requests. Otherwise the 7EA
        // module would not continue a multi-frame reply.
        commands.add("AT FC SH 7E2");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("3E");


        commands.add("AE 30 00 00 C0 00 00");


        return commands;
    }


    /**
     * Same 7E2/7EA setup and timing as the transmission pressure script.
     */
    public static List<String> getTransmissionValuesCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E2");
        commands.add("AT CRA 7EA");
        commands.add("AT FC SH 7E2");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("3E");


        commands.add("2C FE 19 40");


        return commands;
    }

    /**
     * Template shared by every method below. CAN auto-formatting is off, so each request carries
     * its own ISO-TP length byte. The adapter settings changed here are restored at the end of the
     * script.
     */
    public static List<String> getCadillacCadillacBrakePedalPositionSensorLearnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        // With AT CAF 0 the adapter sends data bytes exactly as given. Each request must therefore
        // begin with its own length byte, and replies keep their PCI byte.
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        // Only frames from 5E8 are accepted, not the usual 7E8. Replies arriving on 7E8 would be
        // filtered out.
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        // The first byte is the length of the bytes that follow. For example, "03 22 11 24" has 3
        // bytes (22 11 24), and 22 is the read-data-by-identifier service.
        commands.add("03 22 11 24");

        // The 07 prefix counts the seven bytes after it. If a byte is added or removed, this
        // prefix must change to match.
        commands.add("07 AE 20 00 00 00 00 02");


        // Restores auto-formatting, the 200 ms timeout (32 hex is 50 units × 4 ms) and adaptive
        // timing. This leaves the adapter in a usual state for later scripts, which matters
        // because those without AT Z would inherit CAF 0.
        commands.add("AT CAF 1");
        // AT ST 32 is sent both before and after AT AT 1, so the timeout ends at 200 ms whichever
        // command applies last.
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacHeatedO2SensorHeaterLearnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("03 22 00 03");

        commands.add("07 AE 1E 08 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacIdleLearnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("03 22 20 66");

        commands.add("07 AE 14 10 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacFuelRailPressureReliefValveLearnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        // "01 3E" is a one-byte tester-present request. The 01 is the length byte that CAF 0
        // requires.
        commands.add("01 3E");

        commands.add("07 AE 1A 04 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacRemoteVehicleStartDisableHistoryResetCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 00 00 00 01 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }

    public static List<String> getCadillacEvapServiceBayTestCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("03 22 20 66");

        commands.add("07 AE 18 00 00 40 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnRvsDisplayHistoryResetCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 00 00 00 01 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacSuperchargerBypassSolenoidValveIncreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        // Uses the same frame as the decrease request except for its final byte (19 here, 00
        // there), so the two differ only in that value.
        commands.add("01 3E");

        commands.add("07 AE 14 00 00 00 80 19");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacSuperchargerBypassSolenoidValveDecreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 14 00 00 00 80 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacSuperchargerBypassSolenoidValveReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // "02 AE 00" is a two-byte request. The release scripts all send this same frame, whatever
        // they were paired with.
        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacStarterRelayOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // On and off for the starter relay differ only in the sixth data byte, 0C against 08.
        commands.add("07 AE 20 00 00 00 0C 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacStarterRelayOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 00 00 00 08 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacStarterRelayReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacMilLampOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // MIL on and off differ only in the second data byte, C0 against 80.
        commands.add("07 AE 20 C0 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacMilLampOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 80 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacMilLampReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacEngineOilPressureValveOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // Oil-pressure valve on and off differ only in the fourth data byte, 03 against 02.
        commands.add("07 AE 10 00 03 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacEngineOilPressureValveOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 10 00 02 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacEngineOilPressureValveReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacGeneratorTerminalOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // Generator terminal on and off differ only in the second data byte, 0C against 08.
        commands.add("07 AE 20 0C 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacGeneratorTerminalOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 08 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacGeneratorTerminalReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacIgnitionTimingOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 10 20 00 02 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getCadillacIgnitionTimingReleaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("02 AE 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnAcRelayOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // A/C relay on and off differ only in the second data byte, 30 against 20.
        commands.add("07 AE 20 30 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnAcRelayOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 20 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnCoolingFanRelayOnCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // Cooling-fan relay on and off differ only in the sixth data byte, F0 against 80.
        commands.add("07 AE 20 00 00 00 F0 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnCoolingFanRelayOffCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 20 00 00 00 80 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnSparkRetardIncreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // Increase and decrease differ only in the fifth data byte, 03 against 00.
        commands.add("07 AE 10 20 00 03 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnSparkRetardDecreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 10 20 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnIdleSparkIncreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // Idle spark increase and decrease differ only in the second data byte, 10 against 00.
        commands.add("07 AE 10 10 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnIdleSparkDecreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("07 AE 10 00 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnThrottlePositionIncreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        // The 06 prefix covers the six bytes after it, starting with 2C. This frame is sent before
        // the AE request, and both throttle scripts send it in that same order.
        commands.add("06 2C FE 00 0C 00 0D");

        // Increase and decrease differ only in the third data byte, 1A against 00.
        commands.add("07 AE 14 80 1A 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }


    public static List<String> getSaturnThrottlePositionDecreaseCommands() {

        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT CAF 0");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 5E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");

        commands.add("01 3E");

        commands.add("06 2C FE 00 0C 00 0D");

        commands.add("07 AE 14 80 00 00 00 00");


        commands.add("AT CAF 1");
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }
}
