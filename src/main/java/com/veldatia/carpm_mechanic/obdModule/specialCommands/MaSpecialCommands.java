package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds a fresh ArrayList on every call, so a caller may change the returned list
 * without affecting later calls. The strings are sent to an ELM327-style adapter in list order, so
 * the order is part of each sequence's meaning.
 */
public class MaSpecialCommands {

    public static List<String> get7DigitNewInjReadCommands(){
        List<String> commands = new ArrayList<>();
        // AT Z resets the adapter, which clears all settings made earlier. Every setting below it
        // therefore has to come after it.
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        // Line feeds, headers and no spaces set the response format the reply parser receives.
        // Changing any of these changes how replies must be split.
        commands.add("AT L1");
        commands.add("AT S0");
        // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. Headers such as 7E0 only
        // make sense on an 11-bit CAN protocol.
        commands.add("AT SP 6");
        // AT AL allows messages longer than seven data bytes. This matters for multi-frame
        // diagnostic replies.
        commands.add("AT AL");
        // Requests go to ID 7E0, and AT CRA keeps only replies from 7E8, its usual response ID.
        // Other ECUs on the bus are then filtered out.
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Flow control is sent on 7E0 with data 30, which means "clear to send" with no block or
        // gap limit. FC SM 1 makes the adapter use this user-set header and data. The header must
        // match the request ID, or a multi-frame reply from 7E8 stalls.
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        // The tester present and session request must come before the read, or the ECU may refuse
        // the request outside that session.
        commands.add("3E");
        commands.add("10 81");
        commands.add("3E");
        commands.add("01 10");

        return commands;
    }

    public static List<String> get7DigitOldInjReadCommands(){
        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        // AT D restores defaults and AT WS warm-starts the adapter. This clears state before the
        // KWP setup.
        commands.add("AT D");
        commands.add("AT WS");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT AL");
        // Protocol 5 is ISO 14230-4 KWP with fast init. The headers below use the three-byte KWP
        // format: format byte, target 11, tester F1.
        commands.add("AT SP 5");
        commands.add("AT SH 81 11 F1");
        // AT FI forces a fast init with the header just set. It has to follow AT SH so the wake-up
        // goes to that target.
        commands.add("AT FI");
        commands.add("81");
        // The header changes after the first exchange, and AT FI re-inits the bus for the new
        // header. Only then are the following requests sent.
        commands.add("AT SH 82 11 F1");
        commands.add("AT FI");
        commands.add("3E");
        commands.add("01 11");
        return commands;
    }

    public static List<String> get7DigitBoleroInjReadCommands(){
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
        commands.add("10 81");
        commands.add("3E");
        commands.add("01 12");
        return commands;
    }

    public static List<String> get7DigitNewInjCodeCommands(){
        List<String> commands = new ArrayList<>();
        // This sequence opens and closes with the same command, once before the reset and once
        // near the end. Removing the first one changes what the ECU sees before the new session.
        commands.add("01 31");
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
        commands.add("10 81");
        commands.add("3E");
        commands.add("01 10");
        // CAN auto formatting is off from here until AT CAF 1. Each command in between must carry
        // its own ISO-TP PCI byte. AT CAF 1 must stay after them, or later plain requests are sent
        // unformatted.
        commands.add("AT CAF 0");
        commands.add("01 30");
        commands.add("01 51");
        commands.add("01 79");
        commands.add("01 31");
        commands.add("AT CAF 1");
        // Adaptive timing is restored before the closing tester present.
        commands.add("AT AT 1");
        commands.add("3E");
        return commands;
    }

    public static List<String> get7DigitOldInjCodeCommands(){
        List<String> commands = new ArrayList<>();
        // The first command is sent before AT Z, so it goes out with whatever adapter settings
        // were already active.
        commands.add("01 40");
        commands.add("AT Z");
        commands.add("AT D");
        commands.add("AT WS");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT AL");
        commands.add("AT SP 5");
        commands.add("AT SH 81 11 F1");
        commands.add("AT FI");
        commands.add("81");
        // Adaptive timing is off and the timeout is raised to its maximum. AT ST counts in units
        // of about 4 ms, so FF gives 255 × 4 ≈ 1020 ms. This leaves the slow write-style exchange
        // time to answer.
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        // A new header with another fast init switches the target before the code is sent.
        commands.add("AT SH 8A 11 F1");
        commands.add("AT FI");
        commands.add("01 52");
        // The timeout goes back to 32, which is 50 × 4 = 200 ms, and adaptive timing is turned
        // back on. AT ST 32 appears again after AT AT 1, so the fixed value is in force when the
        // sequence ends.
        commands.add("AT ST 32");
        commands.add("AT AT 1");
        commands.add("AT ST 32");
        return commands;
    }

    public static List<String> get7DigitFinalInjCodeCommands(){
        List<String> commands = new ArrayList<>();
        // This holds only a single tester present. It is sent after a code-writing sequence to
        // keep the session alive.
        commands.add("3E");
        return commands;
    }

    public static List<String> get7DigitBoleroInjCodeCommands(){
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
        commands.add("10 81");
        commands.add("3E");
        // The long timeout is set before the code commands. AT AT 1 and AT ST 32 at the end
        // restore the usual timing for whatever runs next.
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("01 12");
        commands.add("01 53");
        commands.add("01 77");
        // A tester present between the two groups keeps the session open while both groups are
        // written.
        commands.add("3E");
        commands.add("01 53");
        commands.add("01 78");
        commands.add("3E");
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        return commands;
    }

    public static List<String> get20DigitInjReadCommands(){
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
        commands.add("10 81");
        commands.add("3E");
        // The 20-digit read differs from the read setup only in this final request.
        commands.add("21 DF");
        return commands;
    }

    public static List<String> get20DigitInjCodeCommands(){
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
        commands.add("10 81");
        commands.add("3E");
        commands.add("21 DF");
        commands.add("AT CAF 0");
        commands.add("01 30");
        // With CAF off, this is sent as a raw ISO-TP first frame. 10 marks a first frame, and 1D
        // gives a total payload of 0x1D = 29 bytes. The frames after it continue that message, so
        // their order and count must not change.
        commands.add("10 1D 3B DF 18 04 01 AA");
        commands.add("01 61");
        commands.add("01 62");
        commands.add("01 63");
        commands.add("01 64");
        commands.add("01 31");
        // Auto formatting must be turned back on after the raw frames, before any normal request.
        commands.add("AT CAF 1");
        commands.add("AT AT 1");
        commands.add("3E");
        return commands;
    }

    public static List<String> getAbsBleedingCommands() {
        List<String> commands = new ArrayList<>();

        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        // The ABS sequence addresses 7E4 and listens on 7EC. Flow control uses 7E4 so multi-frame
        // replies from this module are acknowledged.
        commands.add("AT SH 7E4");
        commands.add("AT CRA 7EC");
        commands.add("AT FC SH 7E4");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        commands.add("10 03"); // extended diagnostic session
        commands.add("3E"); // test present
        commands.add("10 81");
        commands.add("10 83");
        // This command depends on the three session requests just before it. It would be rejected
        // if they were dropped.
        commands.add("30 04 07 00 00 0F 08");
        return commands;
    }

    public static List<String> getAcReadCommands() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 81");
        // A read is one status request after entering the session. The on, off and actuate
        // sequences below start with the same request.
        commands.add("30 16 10");
        return commands;
    }


    public static List<String> getAcOnCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        // Each session request before a repeated status read keeps the ECU in the session. The
        // read between the pairs lets the caller follow the output while it is held.
        commands.add("10 86");
        commands.add("30 16 10");
        // The actuating command sits right after the first status read. The only difference
        // between the on and off sequences is this command's last byte, 01 for on and 00 for off.
        commands.add("30 16 01 00 01");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        // Near the end, 30 16 00 is sent in place of the usual 10. The final status read then
        // shows the state after that request.
        commands.add("30 16 00");
        commands.add("10 86");
        commands.add("30 16 10");
        return commands;
    }
    public static List<String> getAcOffCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 16 10");
        // This is the same as the AC on sequence except for this command's last byte, 00 instead
        // of 01.
        commands.add("30 16 01 00 00");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 10");
        commands.add("10 86");
        commands.add("30 16 00");
        commands.add("10 86");
        commands.add("30 16 10");
        return commands;
    }

    public static List<String> getAcFan1ReadCommands() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 81");
        // Fan 1 uses 1F where AC uses 16. It follows the same read, on and off pattern.
        commands.add("30 1F 10");
        return commands;
    }

    public static List<String> getAcFan1OnCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 1F 10");
        // The last byte selects on (01) here and off (00) in the Fan 1 off sequence. The sequences
        // are otherwise the same.
        commands.add("30 1F 01 00 01");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        // As in the AC sequences, 00 replaces 10 near the end before the final status read.
        commands.add("30 1F 00");
        commands.add("10 86");
        commands.add("30 1F 10");
        return commands;
    }

    public static List<String> getAcFan1OffCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("30 1F 01 00 00");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 10");
        commands.add("10 86");
        commands.add("30 1F 00");
        commands.add("10 86");
        commands.add("30 1F 10");
        return commands;
    }

    public static List<String> getAcFan2ReadCommands() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 81");
        // Fan 2 uses 20. Its sequences mirror the Fan 1 ones byte for byte apart from this value.
        commands.add("30 20 10");
        return commands;
    }

    public static List<String> getAcFan2OnCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("30 20 01 00 01");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 00");
        commands.add("10 86");
        commands.add("30 20 10");
        return commands;
    }

    public static List<String> getAcFan2OffCommands() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("30 20 01 00 00");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 10");
        commands.add("10 86");
        commands.add("30 20 00");
        commands.add("10 86");
        commands.add("30 20 10");
        return commands;
    }

    public static List<String> getEgrValveReadStatus() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 81");
        // The EGR valve uses 18 and metering uses 14 in the same status request form.
        commands.add("30 18 10");
        return commands;
    }

    public static List<String> getMeteringReadStatus() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 81");
        commands.add("30 14 10");
        return commands;
    }

    public static List<String> getEgrValveForceActuate() {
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
        commands.add("10 03"); // extended diagnostic session
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 18 10");
        // In this sequence the actuating step is a separate command, not a 30 18 01 form. The
        // surrounding reads are unchanged.
        commands.add("05 50");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 10");
        commands.add("10 86");
        commands.add("30 18 00");
        commands.add("10 86");
        commands.add("30 18 10");
        return commands;
    }

    public static List<String> getMeteringForceActuate() {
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
        commands.add("10 03");
        commands.add("10 81");
        commands.add("3E"); // test present
        commands.add("10 86");
        commands.add("30 14 10");
        // This is the metering counterpart of the EGR actuating step. It is followed by the same
        // repeated read loop.
        commands.add("05 51");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 10");
        commands.add("10 86");
        commands.add("30 14 00");
        commands.add("10 86");
        commands.add("30 14 10");
        return commands;
    }

    /**
     * These start and stop sequences use a short setup without CRA or flow control. Any reply ID
     * is accepted, and a multi-frame reply is not acknowledged.
     */
    public static List<String> getRadiationFan1StartCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        // An extended diagnostic session is needed before UDS IO control (2F). Without it the ECU
        // usually answers with a negative response.
        commands.add("10 03");
        // 2F with control option 03 is a short-term adjustment of the identifier given by the two
        // bytes after 2F. The bytes after 03 are the value to apply.
        commands.add("2F E8 3C 03 00 01");

        return commands;
    }


    public static List<String> getRadiationFan2StartCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 3D 03 00 01");

        return commands;
    }


    public static List<String> getEgrActuationStartCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 30 03 0E 66");

        return commands;
    }


    public static List<String> getAcActuationStartCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 38 03 00 01");

        return commands;
    }


    public static List<String> getRadiationFan1StopCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        // Control option 00 returns control to the ECU. Each stop sequence uses the same
        // identifier as its start sequence.
        commands.add("2F E8 3C 00");

        return commands;
    }


    public static List<String> getRadiationFan2StopCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 3D 00");

        return commands;
    }


    public static List<String> getEgrActuationStopCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 30 00");

        return commands;
    }


    public static List<String> getAcActuationStopCommands() {
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        commands.add("2F E8 38 00");

        return commands;
    }

    public static List<String> getSasCalibrationCommands(){
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT AL");
        commands.add("AT SH 7E0");
        commands.add("10 03");
        // 31 01 starts the routine whose two-byte identifier follows. It needs the extended
        // session requested just before.
        commands.add("31 01 02 B3");
        return commands;
    }

    /**
     * This setup leaves the protocol unset and bypasses init with AT BI. Spaces are on (AT S1),
     * which differs from every other sequence, so the reply parser must handle spaced output here.
     */
    public static List<String> getCamIdBasedLiveDataInitialisingCommands(){
        List<String> commands = new ArrayList<>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S1");
        commands.add("AT AL");
        // Variable DLC and CAF off let raw CAN frames of any length be sent as typed. Later
        // commands must include their own PCI bytes.
        commands.add("AT V1");
        commands.add("AT BI");
        commands.add("AT CAF 0");
        return commands;
    }
}
