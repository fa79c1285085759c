package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

public class NRSpecialCommands {

    /**
     * Each NR script is framed by 103010 at the start and 103011 at the end. These strings are not
     * AT or service requests, so whoever runs the list must handle them itself.
     */
    public static List<String> getRead16Commands() {
        List<String> read16InjectorCodeCommands = new ArrayList<>();
        read16InjectorCodeCommands.add("103010");
        read16InjectorCodeCommands.add("AT Z");
        // AT SP 0 lets the adapter search for a protocol, and the 01 01 request forces that search
        // before the second reset.
        read16InjectorCodeCommands.add("AT SP 0");
        read16InjectorCodeCommands.add("01 01");
        read16InjectorCodeCommands.add("AT Z");
        read16InjectorCodeCommands.add("AT H1");
        read16InjectorCodeCommands.add("AT H1");
        read16InjectorCodeCommands.add("AT L1");
        read16InjectorCodeCommands.add("AT S0");
        // Protocol 5 is ISO 14230-4 KWP with fast init. Its 3-byte header 82 7A F1 needs a KWP
        // protocol, not CAN.
        read16InjectorCodeCommands.add("AT SP 5");
        read16InjectorCodeCommands.add("AT SH 82 7A F1");
        read16InjectorCodeCommands.add("AT AT 0");
        read16InjectorCodeCommands.add("AT ST FF");
        // Timing settings apply until reset. Adaptive timing is off and the timeout is at its
        // maximum while the module is read.
        read16InjectorCodeCommands.add("AT AL");
        read16InjectorCodeCommands.add("3E 01");
        // KWP readDataByLocalIdentifier (21), sent after tester present so the session is open.
        read16InjectorCodeCommands.add("21 DA FF");
        read16InjectorCodeCommands.add("AT AT 1");
        read16InjectorCodeCommands.add("AT ST 32");
        read16InjectorCodeCommands.add("103011");
        return read16InjectorCodeCommands;
    }

    /**
     * Same as getRead16Commands, with an extra 01 11 request and a second tester present before
     * timing is restored.
     */
    public static List<String> getCode16Commands() {
        List<String> code16Commands = new ArrayList<>();
        code16Commands.add("103010");
        code16Commands.add("AT Z");
        code16Commands.add("AT SP 0");
        code16Commands.add("01 01");
        code16Commands.add("AT Z");
        code16Commands.add("AT H1");
        code16Commands.add("AT H1");
        code16Commands.add("AT L1");
        code16Commands.add("AT S0");
        code16Commands.add("AT SP 5");
        code16Commands.add("AT SH 82 7A F1");
        code16Commands.add("AT AT 0");
        code16Commands.add("AT ST FF");
        code16Commands.add("AT AL");
        code16Commands.add("3E 01");
        code16Commands.add("21 DA FF");
        code16Commands.add("01 11");
        code16Commands.add("3E 01");
        code16Commands.add("AT AT 1");
        code16Commands.add("AT ST 32");
        code16Commands.add("103011");
        return code16Commands;
    }

    /**
     * Reads one injector's values over CAN at 7E0/7E8 using UDS 22 ReadDataByIdentifier, with two
     * identifiers per injector. The four Read6 scripts differ only in those identifiers.
     */
    public static List<String> getRead6Injector1Commands() {
        List<String> read6Injector1Commands = new ArrayList<>();
        read6Injector1Commands.add("103010");
        read6Injector1Commands.add("AT Z");
        read6Injector1Commands.add("AT H1");
        read6Injector1Commands.add("AT H1");
        read6Injector1Commands.add("AT L1");
        read6Injector1Commands.add("AT S0");
        read6Injector1Commands.add("AT AL");
        read6Injector1Commands.add("AT SP 6");
        read6Injector1Commands.add("AT SH 7E0");
        read6Injector1Commands.add("AT CRA 7E8");
        read6Injector1Commands.add("AT FC SH 7E0");
        read6Injector1Commands.add("AT FC SD 30");
        read6Injector1Commands.add("AT FC SM 1");
        // Header and receive filter are set a second time with the same values. Later settings do
        // not depend on this repeat.
        read6Injector1Commands.add("AT SH 7E0");
        read6Injector1Commands.add("AT CRA 7E8");
        read6Injector1Commands.add("AT AT 0");
        read6Injector1Commands.add("AT ST FF");
        // The 10 C0 session request must come before the tester present and the reads.
        read6Injector1Commands.add("10 C0");
        read6Injector1Commands.add("3E 01");
        read6Injector1Commands.add("22 FD 1D");
        read6Injector1Commands.add("22 FD 0D");
        read6Injector1Commands.add("3E 01");
        read6Injector1Commands.add("AT AT 1");
        read6Injector1Commands.add("AT ST 32");
        read6Injector1Commands.add("103011");
        return read6Injector1Commands;
    }

    public static List<String> getRead6Injector2Commands() {
        List<String> read6Injector2Commands = new ArrayList<>();
        read6Injector2Commands.add("103010");
        read6Injector2Commands.add("AT Z");
        read6Injector2Commands.add("AT H1");
        read6Injector2Commands.add("AT H1");
        read6Injector2Commands.add("AT L1");
        read6Injector2Commands.add("AT S0");
        read6Injector2Commands.add("AT AL");
        read6Injector2Commands.add("AT SP 6");
        read6Injector2Commands.add("AT SH 7E0");
        read6Injector2Commands.add("AT CRA 7E8");
        read6Injector2Commands.add("AT FC SH 7E0");
        read6Injector2Commands.add("AT FC SD 30");
        read6Injector2Commands.add("AT FC SM 1");
        read6Injector2Commands.add("AT SH 7E0");
        read6Injector2Commands.add("AT CRA 7E8");
        read6Injector2Commands.add("AT AT 0");
        read6Injector2Commands.add("AT ST FF");
        read6Injector2Commands.add("10 C0");
        read6Injector2Commands.add("3E 01");
        read6Injector2Commands.add("22 FD 3C");
        read6Injector2Commands.add("22 FD 0E");
        read6Injector2Commands.add("3E 01");
        read6Injector2Commands.add("AT AT 1");
        read6Injector2Commands.add("AT ST 32");
        read6Injector2Commands.add("103011");
        return read6Injector2Commands;
    }

    public static List<String> getRead6Injector3Commands() {
        List<String> read6Injector3Commands = new ArrayList<>();
        read6Injector3Commands.add("103010");
        read6Injector3Commands.add("AT Z");
        read6Injector3Commands.add("AT H1");
        read6Injector3Commands.add("AT H1");
        read6Injector3Commands.add("AT L1");
        read6Injector3Commands.add("AT S0");
        read6Injector3Commands.add("AT AL");
        read6Injector3Commands.add("AT SP 6");
        read6Injector3Commands.add("AT SH 7E0");
        read6Injector3Commands.add("AT CRA 7E8");
        read6Injector3Commands.add("AT FC SH 7E0");
        read6Injector3Commands.add("AT FC SD 30");
        read6Injector3Commands.add("AT FC SM 1");
        read6Injector3Commands.add("AT SH 7E0");
        read6Injector3Commands.add("AT CRA 7E8");
        read6Injector3Commands.add("AT AT 0");
        read6Injector3Commands.add("AT ST FF");
        read6Injector3Commands.add("10 C0");
        read6Injector3Commands.add("3E 01");
        read6Injector3Commands.add("22 FD 3D");
        read6Injector3Commands.add("22 FD 0F");
        read6Injector3Commands.add("3E 01");
        read6Injector3Commands.add("AT AT 1");
        read6Injector3Commands.add("AT ST 32");
        read6Injector3Commands.add("103011");
        return read6Injector3Commands;
    }

    public static List<String> getRead6Injector4Commands() {
        List<String> read6Injector4Commands = new ArrayList<>();
        read6Injector4Commands.add("103010");
        read6Injector4Commands.add("AT Z");
        read6Injector4Commands.add("AT H1");
        read6Injector4Commands.add("AT H1");
        read6Injector4Commands.add("AT L1");
        read6Injector4Commands.add("AT S0");
        read6Injector4Commands.add("AT AL");
        read6Injector4Commands.add("AT SP 6");
        read6Injector4Commands.add("AT SH 7E0");
        read6Injector4Commands.add("AT CRA 7E8");
        read6Injector4Commands.add("AT FC SH 7E0");
        read6Injector4Commands.add("AT FC SD 30");
        read6Injector4Commands.add("AT FC SM 1");
        read6Injector4Commands.add("AT SH 7E0");
        read6Injector4Commands.add("AT CRA 7E8");
        read6Injector4Commands.add("AT AT 0");
        read6Injector4Commands.add("AT ST FF");
        read6Injector4Commands.add("10 C0");
        read6Injector4Commands.add("3E 01");
        read6Injector4Commands.add("22 FD 3E");
        read6Injector4Commands.add("22 FD 10");
        read6Injector4Commands.add("3E 01");
        read6Injector4Commands.add("AT AT 1");
        read6Injector4Commands.add("AT ST 32");
        read6Injector4Commands.add("103011");
        return read6Injector4Commands;
    }

    /**
     * Writes coding for injector 1. The script reads its current values, writes a fixed block of
     * identifiers and a multi-frame identifier, then reads back. The other three Code6 scripts
     * differ only in identifiers and the 01 requests.
     */
    public static List<String> getCode6Injector1Commands() {
        List<String> code6Injector1Commands = new ArrayList<>();
        code6Injector1Commands.add("AT Z");
        code6Injector1Commands.add("AT H1");
        code6Injector1Commands.add("AT H1");
        code6Injector1Commands.add("AT L1");
        code6Injector1Commands.add("AT S0");
        code6Injector1Commands.add("AT AL");
        code6Injector1Commands.add("AT SP 6");
        // The marker here sits after the protocol selection but before the header, unlike the
        // Read6 scripts, where it comes first.
        code6Injector1Commands.add("103010");
        code6Injector1Commands.add("AT SH 7E0");
        code6Injector1Commands.add("AT CRA 7E8");
        code6Injector1Commands.add("AT AT 0");
        code6Injector1Commands.add("AT ST FF");
        code6Injector1Commands.add("10 C0");
        code6Injector1Commands.add("3E 01");
        code6Injector1Commands.add("22 FD 1D");
        code6Injector1Commands.add("22 FD 0D");
        code6Injector1Commands.add("3E 01");
        code6Injector1Commands.add("3E 01");
        // 103012 and the two 01 requests after it are handled by the caller, like 103010 and
        // 103011. The pair differs for each injector (12/13, 14/15, 16/17, 18/19).
        code6Injector1Commands.add("103012");
        code6Injector1Commands.add("01 12");
        code6Injector1Commands.add("01 13");
        // Four single-frame UDS 2E WriteDataByIdentifier requests with the same value. They must
        // finish before the multi-frame write.
        code6Injector1Commands.add("2E FD 07 80 00");
        code6Injector1Commands.add("2E FD 08 80 00");
        code6Injector1Commands.add("2E FD 09 80 00");
        code6Injector1Commands.add("2E FD 0A 80 00");
        // CAN auto formatting is turned off so the adapter sends the following ISO-TP frames byte
        // for byte, without adding its own PCI byte.
        code6Injector1Commands.add("AT CAF 0");
        // This is an ISO-TP first frame: 10 23 declares 0x023 = 35 bytes. It carries 6 bytes, and
        // 21 to 25 add 7 each (6 + 5×7 = 41), so the last frame is zero padded. No flow control
        // wait is scripted between frames.
        code6Injector1Commands.add("10 23 2E FD 14 40 00 40");
        code6Injector1Commands.add("21 00 40 00 40 00 40 00");
        code6Injector1Commands.add("22 40 00 40 00 40 00 40");
        code6Injector1Commands.add("23 00 40 00 40 00 40 00");
        code6Injector1Commands.add("24 40 00 40 00 40 00 40");
        code6Injector1Commands.add("25 00 00 00 00 00 00 00");
        // Auto formatting must be restored before the single-frame requests that follow, or those
        // would go out without their length byte.
        code6Injector1Commands.add("AT CAF 1");
        code6Injector1Commands.add("AT AT 1");
        code6Injector1Commands.add("2E FD 15 00");
        code6Injector1Commands.add("2E 21 64 01");
        // The marker is sent again before the read-back of the same two identifiers, which checks
        // the write.
        code6Injector1Commands.add("103010");
        code6Injector1Commands.add("22 FD 1D");
        code6Injector1Commands.add("22 FD 0D");
        code6Injector1Commands.add("3E 01");
        code6Injector1Commands.add("AT AT 1");
        code6Injector1Commands.add("AT ST 32");
        code6Injector1Commands.add("103011");
        return code6Injector1Commands;
    }

    /**
     * Injector 2 variant of getCode6Injector1Commands.
     */
    public static List<String> getCode6Injector2Commands() {
        List<String> code6Injector2Commands = new ArrayList<>();
        code6Injector2Commands.add("AT Z");
        code6Injector2Commands.add("AT H1");
        code6Injector2Commands.add("AT H1");
        code6Injector2Commands.add("AT L1");
        code6Injector2Commands.add("AT S0");
        code6Injector2Commands.add("AT AL");
        code6Injector2Commands.add("AT SP 6");
        code6Injector2Commands.add("103010");
        code6Injector2Commands.add("AT SH 7E0");
        code6Injector2Commands.add("AT CRA 7E8");
        code6Injector2Commands.add("AT AT 0");
        code6Injector2Commands.add("AT ST FF");
        code6Injector2Commands.add("10 C0");
        code6Injector2Commands.add("3E 01");
        code6Injector2Commands.add("22 FD 3C");
        code6Injector2Commands.add("22 FD 0E");
        code6Injector2Commands.add("3E 01");
        code6Injector2Commands.add("3E 01");
        code6Injector2Commands.add("103012");
        code6Injector2Commands.add("01 14");
        code6Injector2Commands.add("01 15");
        code6Injector2Commands.add("2E FD 07 80 00");
        code6Injector2Commands.add("2E FD 08 80 00");
        code6Injector2Commands.add("2E FD 09 80 00");
        code6Injector2Commands.add("2E FD 0A 80 00");
        code6Injector2Commands.add("AT CAF 0");
        code6Injector2Commands.add("10 23 2E FD 1E 40 00 40");
        code6Injector2Commands.add("21 00 40 00 40 00 40 00");
        code6Injector2Commands.add("22 40 00 40 00 40 00 40");
        code6Injector2Commands.add("23 00 40 00 40 00 40 00");
        code6Injector2Commands.add("24 40 00 40 00 40 00 40");
        code6Injector2Commands.add("25 00 00 00 00 00 00 00");
        code6Injector2Commands.add("AT CAF 1");
        code6Injector2Commands.add("AT AT 1");
        code6Injector2Commands.add("2E FD 16 00");
        code6Injector2Commands.add("2E 21 64 01");
        code6Injector2Commands.add("103010");
        code6Injector2Commands.add("22 FD 3C");
        code6Injector2Commands.add("22 FD 0E");
        code6Injector2Commands.add("3E 01");
        code6Injector2Commands.add("AT AT 1");
        code6Injector2Commands.add("AT ST 32");
        code6Injector2Commands.add("103011");
        return code6Injector2Commands;
    }

    /**
     * Injector 3 variant of getCode6Injector1Commands.
     */
    public static List<String> getCode6Injector3Commands() {
        List<String> code6Injector3Commands = new ArrayList<>();
        code6Injector3Commands.add("AT Z");
        code6Injector3Commands.add("AT H1");
        code6Injector3Commands.add("AT H1");
        code6Injector3Commands.add("AT L1");
        code6Injector3Commands.add("AT S0");
        code6Injector3Commands.add("AT AL");
        code6Injector3Commands.add("AT SP 6");
        code6Injector3Commands.add("103010");
        code6Injector3Commands.add("AT SH 7E0");
        code6Injector3Commands.add("AT CRA 7E8");
        code6Injector3Commands.add("AT AT 0");
        code6Injector3Commands.add("AT ST FF");
        code6Injector3Commands.add("10 C0");
        code6Injector3Commands.add("3E 01");
        code6Injector3Commands.add("22 FD 3D");
        code6Injector3Commands.add("22 FD 0F");
        code6Injector3Commands.add("3E 01");
        code6Injector3Commands.add("3E 01");
        code6Injector3Commands.add("103012");
        code6Injector3Commands.add("01 16");
        code6Injector3Commands.add("01 17");
        code6Injector3Commands.add("2E FD 07 80 00");
        code6Injector3Commands.add("2E FD 08 80 00");
        code6Injector3Commands.add("2E FD 09 80 00");
        code6Injector3Commands.add("2E FD 0A 80 00");
        code6Injector3Commands.add("AT CAF 0");
        code6Injector3Commands.add("10 23 2E FD 1F 40 00 40");
        code6Injector3Commands.add("21 00 40 00 40 00 40 00");
        code6Injector3Commands.add("22 40 00 40 00 40 00 40");
        code6Injector3Commands.add("23 00 40 00 40 00 40 00");
        code6Injector3Commands.add("24 40 00 40 00 40 00 40");
        code6Injector3Commands.add("25 00 00 00 00 00 00 00");
        code6Injector3Commands.add("AT CAF 1");
        code6Injector3Commands.add("AT AT 1");
        code6Injector3Commands.add("2E FD 17 00");
        code6Injector3Commands.add("2E 21 64 01");
        code6Injector3Commands.add("103010");
        code6Injector3Commands.add("22 FD 3D");
        code6Injector3Commands.add("22 FD 0F");
        code6Injector3Commands.add("3E 01");
        code6Injector3Commands.add("AT AT 1");
        code6Injector3Commands.add("AT ST 32");
        code6Injector3Commands.add("103011");
        return code6Injector3Commands;
    }

    /**
     * Injector 4 variant of getCode6Injector1Commands.
     */
    public static List<String> getCode6Injector4Commands() {
        List<String> code6Injector4Commands = new ArrayList<>();
        code6Injector4Commands.add("AT Z");
        code6Injector4Commands.add("AT H1");
        code6Injector4Commands.add("AT H1");
        code6Injector4Commands.add("AT L1");
        code6Injector4Commands.add("AT S0");
        code6Injector4Commands.add("AT AL");
        code6Injector4Commands.add("AT SP 6");
        code6Injector4Commands.add("103010");
        code6Injector4Commands.add("AT SH 7E0");
        code6Injector4Commands.add("AT CRA 7E8");
        code6Injector4Commands.add("AT AT 0");
        code6Injector4Commands.add("AT ST FF");
        code6Injector4Commands.add("10 C0");
        code6Injector4Commands.add("3E 01");
        code6Injector4Commands.add("22 FD 3E");
        code6Injector4Commands.add("22 FD 10");
        code6Injector4Commands.add("3E 01");
        code6Injector4Commands.add("3E 01");
        code6Injector4Commands.add("103012");
        code6Injector4Commands.add("01 18");
        code6Injector4Commands.add("01 19");
        code6Injector4Commands.add("2E FD 07 80 00");
        code6Injector4Commands.add("2E FD 08 80 00");
        code6Injector4Commands.add("2E FD 09 80 00");
        code6Injector4Commands.add("2E FD 0A 80 00");
        code6Injector4Commands.add("AT CAF 0");
        code6Injector4Commands.add("10 23 2E FD 3F 40 00 40");
        code6Injector4Commands.add("21 00 40 00 40 00 40 00");
        code6Injector4Commands.add("22 40 00 40 00 40 00 40");
        code6Injector4Commands.add("23 00 40 00 40 00 40 00");
        code6Injector4Commands.add("24 40 00 40 00 40 00 40");
        code6Injector4Commands.add("25 00 00 00 00 00 00 00");
        code6Injector4Commands.add("AT CAF 1");
        code6Injector4Commands.add("AT AT 1");
        code6Injector4Commands.add("2E FD 18 00");
        code6Injector4Commands.add("2E 21 64 01");
        code6Injector4Commands.add("103010");
        code6Injector4Commands.add("22 FD 3E");
        code6Injector4Commands.add("22 FD 10");
        code6Injector4Commands.add("3E 01");
        code6Injector4Commands.add("AT AT 1");
        code6Injector4Commands.add("AT ST 32");
        code6Injector4Commands.add("103011");
        return code6Injector4Commands;
    }
}
