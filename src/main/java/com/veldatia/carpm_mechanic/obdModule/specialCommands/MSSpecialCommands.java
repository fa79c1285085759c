package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ELM 327 command sequences for the special functions.
 */
public class MSSpecialCommands {

    /**
     * Initializes the ELM 327 for a Type2. Resets the ELM chip, resetting its modes and connecting to the ECU.
     *
     * @return list with the Type2 read commands.
     */
    public static List<String> getType2ReadCommands() {
        // The read sequence runs three connection attempts one after another: ISO 15765-4 CAN (AT
        // SP 6), ISO 14230 KWP with fast init (AT SP 5), then CAN again. Each stage starts with AT
        // Z or AT WS so settings from the stage before do not carry over.
        List<String> read = new ArrayList<>();
        // AT Z fully resets the adapter, so any header, protocol or timeout left by an earlier
        // sequence is cleared before the settings below are applied.
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        // Headers on (AT H1) and linefeeds on (AT L1) shape every reply, so whatever parses the
        // responses depends on these staying set.
        read.add("AT L1");
        // AT S0 removes spaces from replies, so response bytes arrive packed together. The final
        // CAN stage switches to AT S1 later in this method, so reply formatting differs within one
        // run.
        read.add("AT S0");
        // AT AL allows messages longer than the normal seven data bytes.
        read.add("AT AL");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT AL");
        // AT SP 6 fixes the protocol to CAN 11-bit instead of letting the adapter search for one.
        read.add("AT SP 6");
        // Requests go to CAN ID 7E0 and only replies from 7E8 are accepted. The flow-control
        // header below must match 7E0, or multi-frame replies stall.
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        // AT FC SM 1 makes the adapter use the flow-control header and data set by AT FC SH and AT
        // FC SD. Because of that, both of those must be sent before this line.
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("1A 90");
        read.add("10 C0");
        read.add("09 02");
        read.add("1A 90");
        read.add("AT Z");
        // AT SP 0 selects automatic protocol search. AT WS then warm-starts the adapter so the
        // next stage begins without a stored protocol.
        read.add("AT SP 0");
        read.add("AT WS");
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        // AT SP 5 is KWP with fast init. The wakeup message (AT WM) and header must be in place
        // before AT FI, because fast init uses them.
        read.add("AT SP 5");
        // This sets the periodic keep-alive message. It is sent with the 80 header, which is the
        // same header the requests use after AT FI.
        read.add("AT WM 80 11 F1 01 3e");
        // Fast init (AT FI) runs with the 81 header. The header is then switched to 80 for the
        // data requests that follow, so this order must be kept.
        read.add("AT SH 81 11 F1");
        read.add("AT FI");
        read.add("AT SH 80 11 F1");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT Z");
        // AT WS followed by AT D restores defaults after the KWP stage before CAN is set up again.
        read.add("AT WS");
        read.add("AT D");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        // In this stage spaces are turned back on (AT S1), unlike the stages above.
        read.add("AT S1");
        read.add("AT SP 6");
        read.add("AT AL");
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("10 C0");
        read.add("09 02");
        // 3E is sent before the next requests in this sequence. The same pattern of a 3E ahead of
        // data requests recurs throughout this class.
        read.add("3E");
        read.add("1A 8E");
        read.add("21 B0");

        return read;
    }

    /**
     * Registration commands for a Type2.
     *
     * @return list with the Type2 registration commands.
     */
    public static List<String> getType2RegisterCommands() {
        // The setup mirrors the last CAN stage of the Type2 read sequence, so registration can run
        // on its own without the read sequence having run first.
        List<String> register = new ArrayList<>();
        register.add("AT Z");
        register.add("AT H1");
        register.add("AT H1");
        register.add("AT L1");
        register.add("AT S1");
        register.add("AT SP 6");
        register.add("AT AL");
        register.add("AT SH 7E0");
        register.add("AT CRA 7E8");
        register.add("AT FC SH 7E0");
        register.add("AT FC SD 30");
        register.add("AT FC SM 1");
        register.add("10 C0");
        register.add("09 02");
        register.add("3E");
        register.add("1A 8E");
        register.add("21 00");
        register.add("21 A0");
        register.add("3E");
        register.add("3E");
        // Adaptive timing is turned off (AT AT 0) and the reply timeout is set to its maximum (AT
        // ST FF = 255 × 4 ms ≈ 1020 ms) for the registration steps. Any sequence that does this
        // has to restore timing at the end.
        register.add("AT AT 0");
        register.add("AT ST FF");
        register.add("01 20");
        register.add("3E");
        register.add("01 20");
        register.add("30 A1 08 08 08 00 00");
        register.add("21 A1");
        register.add("3E");
        register.add("3E");
        register.add("30 A1 08 80 80 00 00");
        register.add("21 A1");
        register.add("30 A1 08 40 40 0A 01");
        register.add("3E");
        // Timing is restored: AT ST 32 is 0x32 = 50 × 4 ms = 200 ms, with adaptive timing back on.
        // AT ST is sent again after AT AT 1, and that order is kept here.
        register.add("AT ST 32");
        register.add("AT AT 1");
        register.add("AT ST 32");
        return register;
    }


    //Type 4 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Initializes the ELM 327 for a Type4. Resets the ELM chip, resetting its modes and connecting to the ECU.
     *
     * @return list with the Type4 read commands.
     */
    public static List<String> getType4ReadCommands() {
        // Same first two stages as the Type2 read sequence. The third stage uses KWP to address 5D
        // instead of CAN.
        List<String> read = new ArrayList<>();
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT AL");
        read.add("AT SP 6");
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("1A 90");
        read.add("10 C0");
        read.add("09 02");
        read.add("1A 90");
        read.add("AT Z");
        read.add("AT SP 0");
        read.add("AT WS");
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("AT SP 5");
        read.add("AT WM 80 11 F1 01 3e");
        read.add("AT SH 81 11 F1");
        read.add("AT FI");
        read.add("AT SH 80 11 F1");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT Z");
        read.add("AT WS");
        read.add("AT D");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("AT SP 5");
        // The wakeup, fast-init and request headers all target address 5D here. All three must
        // change together if the address changes.
        read.add("AT WM 80 5D F1 01 3e");
        read.add("AT SH 81 5D F1");
        read.add("AT FI");
        read.add("AT SH 80 5D F1");
        read.add("81");
        read.add("3E");
        // The long timeout is set just before 21 B0 so that this reply gets the extended wait.
        // Timing is not restored at the end of this list.
        read.add("AT AT 0");
        read.add("AT ST FF");
        read.add("21 B0");
        read.add("3E");

        return read;
    }

    /**
     * Registration commands for the first key of a Type4.
     *
     * @return list with the Type4 first key registration commands.
     */
    public static List<String> getType4RegisterKey1Commands() {
        // Key 1 registration over KWP to address 5D. This list leaves AT AT 0 and AT ST FF in
        // effect. getType4RegisterKey2Commands and getType4KRegisterFinalCommands are meant to
        // follow it, and the final list restores timing.
        List<String> registerKey1 = new ArrayList<>();
        registerKey1.add("AT Z");
        registerKey1.add("AT H1");
        registerKey1.add("AT H1");
        registerKey1.add("AT L1");
        registerKey1.add("AT S1");
        registerKey1.add("AT AL");
        registerKey1.add("AT SP 5");
        registerKey1.add("AT WM 80 5D F1 01 3E");
        registerKey1.add("AT SH 81 5D F1");
        registerKey1.add("AT FI");
        registerKey1.add("AT SH 80 5D F1");
        registerKey1.add("3E");
        registerKey1.add("3E");
        // From here on, replies are awaited with the ≈1020 ms timeout until
        // getType4KRegisterFinalCommands runs.
        registerKey1.add("AT AT 0");
        registerKey1.add("AT ST FF");
        registerKey1.add("21 A0");
        registerKey1.add("01 40");
        registerKey1.add("A5 A1 08 00 00 00");
        registerKey1.add("21 A1");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("A5 A1 40 00 0A 08");
        registerKey1.add("21 A0");
        registerKey1.add("A5 A1 80 00 00 00");
        registerKey1.add("21 A1");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("3E");
        return registerKey1;
    }

    /**
     * Registration commands for the second key of a Type4.
     *
     * @return list with the Type4 second key registration commands.
     */
    public static List<String> getType4RegisterKey2Commands() {
        // This list has no reset or header setup. It relies on the connection and timing left by
        // getType4RegisterKey1Commands, so sending it on its own reaches whatever header was last
        // set.
        List<String> registerKey2 = new ArrayList<>();
        registerKey2.add("3E");
        registerKey2.add("01 41");
        registerKey2.add("A5 A1 80 00 00 00");
        registerKey2.add("3E");
        registerKey2.add("3E");
        return registerKey2;
    }

    /**
     * Initializes the ELM 327 for a Type5, Type6 or Type7. Resets the ELM chip, resetting its modes and connecting to the ECU.
     *
     * @return list with the Type5, Type6 or Type7 read commands.
     */
    public static List<String> getType567ReadCommands() {
        // Same first two stages as the Type2 read sequence. The last CAN stage talks to ID 271 and
        // expects replies from 671, not 7E0/7E8.
        List<String> read = new ArrayList<>();
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT AL");
        read.add("AT SP 6");
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("1A 90");
        read.add("10 C0");
        read.add("09 02");
        read.add("1A 90");
        read.add("AT Z");
        read.add("AT SP 0");
        read.add("AT WS");
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("AT SP 5");
        read.add("AT WM 80 11 F1 01 3e");
        read.add("AT SH 81 11 F1");
        read.add("AT FI");
        read.add("AT SH 80 11 F1");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT Z");
        read.add("AT WS");
        read.add("AT D");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT SP 6");
        read.add("AT AL");
        // The request header, receive filter and flow-control header must agree on 271/671, or
        // multi-frame replies are not acknowledged.
        read.add("AT SH 271");
        read.add("AT CRA 671");
        read.add("AT FC SH 271");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("3E");
        read.add("21 B0");
        return read;
    }

    /**
     * Registration commands for a Type5, Type6 or Type7.
     *
     * @return list with the Type5, Type6 or Type7 registration commands.
     */
    public static List<String> getType567RegisterCommands() {
        // This starts with AT WS and AT D, not just AT Z, and sets up the same 271/671 CAN link as
        // the read sequence. The ≈1020 ms timeout set partway through is restored to 200 ms at the
        // end.
        List<String> register = new ArrayList<>();
        register.add("AT Z");
        register.add("AT WS");
        register.add("AT D");
        register.add("AT H1");
        register.add("AT H1");
        register.add("AT L1");
        register.add("AT S1");
        register.add("AT SP 6");
        register.add("AT AL");
        register.add("AT SH 271");
        register.add("AT CRA 671");
        register.add("AT FC SH 271");
        register.add("AT FC SD 30");
        register.add("AT FC SM 1");
        register.add("3E");
        register.add("21 B0");
        register.add("3E");
        register.add("18 00 FF 00");
        register.add("21 A0");
        // The long timeout covers every step from here to the AT ST 32 near the end.
        register.add("AT AT 0");
        register.add("AT ST FF");
        register.add("01 50");
        register.add("01 51");
        register.add("01 50");
        register.add("01 51");
        register.add("30 A2 08 10 00 00 00");
        register.add("30 A2 08 80 00 00 00");
        register.add("3E");
        register.add("01 50");
        register.add("01 51");
        register.add("30 A1 08 40 00 00 00");
        register.add("3B A2 0F 0B");
        register.add("30 A1 08 80 00 00 00");
        register.add("21 A1");
        register.add("3E");
        register.add("01 50");
        register.add("01 51");
        register.add("30 A1 08 08 00 00 00");
        register.add("21 A0");
        register.add("3E");
        register.add("21 A1");
        register.add("3E");
        register.add("AT ST 32");
        register.add("AT AT 1");
        register.add("AT ST 32");
        return register;
    }


    //Type K ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Initializes the ELM 327 for a TypeK. Resets the ELM chip, resetting its modes and connecting to the ECU.
     *
     * @return list with the TypeK read commands.
     */
    public static List<String> getTypeKReadCommands() {
        // This is identical in content to getType2ReadCommands. The two are kept as separate
        // methods.
        List<String> read = new ArrayList<>();
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT AL");
        read.add("AT SP 6");
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("1A 90");
        read.add("10 C0");
        read.add("09 02");
        read.add("1A 90");
        read.add("AT Z");
        read.add("AT SP 0");
        read.add("AT WS");
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("AT SP 5");
        read.add("AT WM 80 11 F1 01 3e");
        read.add("AT SH 81 11 F1");
        read.add("AT FI");
        read.add("AT SH 80 11 F1");
        read.add("1A 90");
        read.add("09 02");
        read.add("AT Z");
        read.add("AT WS");
        read.add("AT D");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S1");
        read.add("AT SP 6");
        read.add("AT AL");
        read.add("AT SH 7E0");
        read.add("AT CRA 7E8");
        read.add("AT FC SH 7E0");
        read.add("AT FC SD 30");
        read.add("AT FC SM 1");
        read.add("10 C0");
        read.add("09 02");
        read.add("3E");
        read.add("1A 8E");
        read.add("21 B0");

        return read;
    }

    /**
     * Registration commands for the first key of a TypeK.
     *
     * @return list with the TypeK first key registration commands.
     */
    public static List<String> getTypeKRegisterKey1Commands() {
        // TypeK key 1 setup matches the Type2 registration prefix. Like
        // getType4RegisterKey1Commands, it leaves AT AT 0 and AT ST FF in effect for key 2 and the
        // final list.
        List<String> registerKey1 = new ArrayList<>();
        registerKey1.add("AT Z");
        registerKey1.add("AT H1");
        registerKey1.add("AT H1");
        registerKey1.add("AT L1");
        registerKey1.add("AT S1");
        registerKey1.add("AT SP 6");
        registerKey1.add("AT AL");
        registerKey1.add("AT SH 7E0");
        registerKey1.add("AT CRA 7E8");
        registerKey1.add("AT FC SH 7E0");
        registerKey1.add("AT FC SD 30");
        registerKey1.add("AT FC SM 1");
        registerKey1.add("10 C0");
        registerKey1.add("09 02");
        registerKey1.add("3E");
        registerKey1.add("1A 8E");
        registerKey1.add("21 00");
        registerKey1.add("21 A0");
        registerKey1.add("3E");
        registerKey1.add("3E");
        // Extended timeout for the key steps. It is restored only by
        // getType4KRegisterFinalCommands.
        registerKey1.add("AT AT 0");
        registerKey1.add("AT ST FF");
        registerKey1.add("01 K0");
        registerKey1.add("3E");
        registerKey1.add("01 K0");
        registerKey1.add("3E");
        registerKey1.add("21 A0");
        registerKey1.add("21 A1");
        registerKey1.add("3E");
        registerKey1.add("30 A1 08 08 08 00 00");
        registerKey1.add("21 A1");
        registerKey1.add("3E");
        registerKey1.add("3E");
        registerKey1.add("30 A1 08 80 80 00 00");
        registerKey1.add("21 A1");
        registerKey1.add("30 A1 08 40 40 0A 0A");
        registerKey1.add("3E");
        return registerKey1;
    }

    /**
     * Registration commands for the second key of a TypeK.
     *
     * @return list with the TypeK second key registration commands.
     */
    public static List<String> getTypeKRegisterKey2Commands() {
        // No setup is included. This must be sent on the connection left open by
        // getTypeKRegisterKey1Commands.
        List<String> registerKey2 = new ArrayList<>();
        registerKey2.add("21 A0");
        registerKey2.add("01 K1");
        registerKey2.add("21 A1");
        registerKey2.add("30 A1 08 80 80 00 00");
        registerKey2.add("3E");
        return registerKey2;
    }

    /**
     * The final part of the Type4 and TypeK registration sequence.
     *
     * @return list with the final registration commands.
     */
    public static List<String> getType4KRegisterFinalCommands() {
        // This closes both the Type4 and the TypeK registration. It returns the timeout to 200 ms
        // (0x32 × 4 ms) and re-enables adaptive timing, undoing AT AT 0 / AT ST FF from the key 1
        // lists.
        List<String> registerFinal = new ArrayList<>();
        registerFinal.add("AT ST 32");
        registerFinal.add("AT AT 1");
        registerFinal.add("AT ST 32");
        return registerFinal;
    }


    //Commands ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * The commands for reading the injector code.
     *
     * @return list containing the injector read commands.
     */
    public static List<String> getInjReadCommands() {
        // Only the KWP stage to address 11 is used; there is no CAN attempt. The AT Z / AT SP 0 /
        // AT WS / AT Z opening clears any stored protocol before KWP is forced.
        List<String> read = new ArrayList<>();
        read.add("AT Z");
        read.add("AT SP 0");
        read.add("AT WS");
        read.add("AT Z");
        read.add("AT H1");
        read.add("AT H1");
        read.add("AT L1");
        read.add("AT S0");
        read.add("AT AL");
        read.add("AT SP 5");
        read.add("AT WM 80 11 F1 01 3E");
        read.add("AT SH 81 11 F1");
        read.add("AT FI");
        read.add("AT SH 80 11 F1");
        read.add("3E");
        read.add("21 CE");
        return read;
    }

    /**
     * The commands for writing the injector code.
     *
     * @return list containing the injector code commands.
     */
    public static List<String> getInjCodeCommands() {
        // The first entry, 01 20, is sent before the adapter reset, so it goes out on whatever
        // connection is already open. The reset and KWP setup follow. The timeout is widened
        // around 21 CE / 01 21 and restored at the end.
        List<String> inj = new ArrayList<>();
        inj.add("01 20");
        inj.add("AT Z");
        inj.add("AT D");
        inj.add("AT SP 0");
        inj.add("AT WS");
        inj.add("AT Z");
        inj.add("AT H1");
        inj.add("AT H1");
        inj.add("AT L1");
        inj.add("AT S0");
        inj.add("AT AL");
        inj.add("AT SP 5");
        inj.add("AT WM 80 11 F1 01 3E");
        inj.add("AT SH 81 11 F1");
        inj.add("AT FI");
        inj.add("AT SH 80 11 F1");
        inj.add("3E");
        // This uses the same timeout pattern as registration: off here, restored by the last three
        // entries. Together they cover the 21 CE read and the 01 21 step between them.
        inj.add("AT AT 0");
        inj.add("AT ST FF");
        inj.add("21 CE");
        inj.add("3E");
        inj.add("01 21");
        inj.add("3E");
        inj.add("AT ST 32");
        inj.add("AT AT 1");
        inj.add("AT ST 32");
        return inj;
    }


    // Special Function Commands
    /**
     * This gets commands to turn on the Malfunction Indicator Lamp (MIL).
     *
     * @return list containing the commands for turning on the MIL.
     */
    public static List<String> getMilCommandsOn() {
        // All the KWP-to-address-11 actuator lists share one pattern: reset, formatting, fast init
        // with the 81 header, switch to 80, then 3E, then the single actuator request, then 3E.
        // Each On/Off pair differs only in the last byte of the request (FF or 00).
        List<String> milOn = new ArrayList<>();
        milOn.add("AT Z");
        milOn.add("AT H1");
        milOn.add("AT H1");
        milOn.add("AT L1");
        milOn.add("AT S0");
        milOn.add("AT AL");
        milOn.add("AT SP 5");
        milOn.add("AT WM 80 11 F1 01 3e");
        milOn.add("AT SH 81 11 F1");
        milOn.add("AT FI");
        milOn.add("AT SH 80 11 F1");
        milOn.add("3E");
        // The On and Off variants differ only in this final byte. The other bytes must stay equal
        // to those in getMilCommandsOff.
        milOn.add("30 10 07 FF");
        milOn.add("3E");

        return milOn;
    }

    /**
     * This gets commands to turn off the Malfunction Indicator Lamp (MIL).
     *
     * @return list containing the commands for turning off the MIL.
     */
    public static List<String> getMilCommandsOff() {
        List<String> milOff = new ArrayList<>();
        milOff.add("AT Z");
        milOff.add("AT H1");
        milOff.add("AT H1");
        milOff.add("AT L1");
        milOff.add("AT S0");
        milOff.add("AT AL");
        milOff.add("AT SP 5");
        milOff.add("AT WM 80 11 F1 01 3e");
        milOff.add("AT SH 81 11 F1");
        milOff.add("AT FI");
        milOff.add("AT SH 80 11 F1");
        milOff.add("3E");
        milOff.add("30 10 07 00");
        milOff.add("3E");

        return milOff;
    }

    /**
     * This gets commands for turning on the Radiator Fan - High Speed.
     *
     * @return list containing the commands for turning on the Radiator Fan - High Speed.
     */
    public static List<String> getRadiatorFanHighOn() {
        List<String> radFanH = new ArrayList<>();
        radFanH.add("AT Z");
        radFanH.add("AT H1");
        radFanH.add("AT H1");
        radFanH.add("AT L1");
        radFanH.add("AT S0");
        radFanH.add("AT AL");
        radFanH.add("AT SP 5");
        radFanH.add("AT WM 80 11 F1 01 3e");
        radFanH.add("AT SH 81 11 F1");
        radFanH.add("AT FI");
        radFanH.add("AT SH 80 11 F1");
        radFanH.add("3E");
        radFanH.add("30 22 07 FF");
        radFanH.add("3E");

        return radFanH;
    }

    /**
     * This gets commands to turn off the Radiator Fan - High Speed.
     *
     * @return list containing the commands for turning off the Radiator Fan - High Speed
     */
    public static List<String> getRadiatorFanHighOff() {
        List<String> radFanHOff = new ArrayList<>();
        radFanHOff.add("AT Z");
        radFanHOff.add("AT H1");
        radFanHOff.add("AT H1");
        radFanHOff.add("AT L1");
        radFanHOff.add("AT S0");
        radFanHOff.add("AT AL");
        radFanHOff.add("AT SP 5");
        radFanHOff.add("AT WM 80 11 F1 01 3e");
        radFanHOff.add("AT SH 81 11 F1");
        radFanHOff.add("AT FI");
        radFanHOff.add("AT SH 80 11 F1");
        radFanHOff.add("3E");
        radFanHOff.add("30 22 07 00");
        radFanHOff.add("3E");


        return radFanHOff;
    }

    /**
     * This gets commands for turning on the Radiator Fan - Low Speed.
     *
     * @return list containing the commands for turning on the Radiator Fan - Low Speed
     */
    public static List<String> getRadiatorFanLowOn() {
        List<String> radFanLowOn = new ArrayList<>();
        radFanLowOn.add("AT Z");
        radFanLowOn.add("AT H1");
        radFanLowOn.add("AT H1");
        radFanLowOn.add("AT L1");
        radFanLowOn.add("AT S0");
        radFanLowOn.add("AT AL");
        radFanLowOn.add("AT SP 5");
        radFanLowOn.add("AT WM 80 11 F1 01 3e");
        radFanLowOn.add("AT SH 81 11 F1");
        radFanLowOn.add("AT FI");
        radFanLowOn.add("AT SH 80 11 F1");
        radFanLowOn.add("3E");
        radFanLowOn.add("30 21 07 FF");
        radFanLowOn.add("3E");

        return radFanLowOn;
    }

    /**
     * This gets commands to turn off the Radiator Fan - Low Speed.
     *
     * @return list containing the commands for turning off the Radiator Fan - Low Speed
     */
    public static List<String> getRadiatorFanLowOff() {
        List<String> radFanLowOff = new ArrayList<>();
        radFanLowOff.add("AT Z");
        radFanLowOff.add("AT H1");
        radFanLowOff.add("AT H1");
        radFanLowOff.add("AT L1");
        radFanLowOff.add("AT S0");
        radFanLowOff.add("AT AL");
        radFanLowOff.add("AT SP 5");
        radFanLowOff.add("AT WM 80 11 F1 01 3e");
        radFanLowOff.add("AT SH 81 11 F1");
        radFanLowOff.add("AT FI");
        radFanLowOff.add("AT SH 80 11 F1");
        radFanLowOff.add("3E");
        radFanLowOff.add("30 21 07 00");
        radFanLowOff.add("3E");

        return radFanLowOff;
    }

    /**
     * This gets commands for turning on the Fuel Pump.
     *
     * @return list containing the commands for turning on the Fuel Pump
     */
    public static List<String> getFuelPumpOn() {
        List<String> fuelPumpOn = new ArrayList<>();
        fuelPumpOn.add("AT Z");
        fuelPumpOn.add("AT H1");
        fuelPumpOn.add("AT H1");
        fuelPumpOn.add("AT L1");
        fuelPumpOn.add("AT S0");
        fuelPumpOn.add("AT AL");
        fuelPumpOn.add("AT SP 5");
        fuelPumpOn.add("AT WM 80 11 F1 01 3e");
        fuelPumpOn.add("AT SH 81 11 F1");
        fuelPumpOn.add("AT FI");
        fuelPumpOn.add("AT SH 80 11 F1");
        fuelPumpOn.add("3E");
        fuelPumpOn.add("30 13 07 FF");
        fuelPumpOn.add("3E");

        return fuelPumpOn;
    }

    /**
     * This gets commands to turn off the Fuel Pump.
     *
     * @return list containing the commands for turning off the Fuel Pump
     */
    public static List<String> getFuelPumpOff() {
        List<String> fuelPumpOff = new ArrayList<>();
        fuelPumpOff.add("AT Z");
        fuelPumpOff.add("AT H1");
        fuelPumpOff.add("AT H1");
        fuelPumpOff.add("AT L1");
        fuelPumpOff.add("AT S0");
        fuelPumpOff.add("AT AL");
        fuelPumpOff.add("AT SP 5");
        fuelPumpOff.add("AT WM 80 11 F1 01 3e");
        fuelPumpOff.add("AT SH 81 11 F1");
        fuelPumpOff.add("AT FI");
        fuelPumpOff.add("AT SH 80 11 F1");
        fuelPumpOff.add("3E");
        fuelPumpOff.add("30 13 07 00");
        fuelPumpOff.add("3E");

        return fuelPumpOff;
    }

    /**
     * This gets commands for turning on the Fuel Pressure Regulator.
     *
     * @return list containing the commands for turning on the Fuel Pressure Regulator
     */
    public static List<String> getFuelPressureRegulatorOn() {
        List<String> fprOn = new ArrayList<>();
        fprOn.add("AT Z");
        fprOn.add("AT H1");
        fprOn.add("AT H1");
        fprOn.add("AT L1");
        fprOn.add("AT S0");
        fprOn.add("AT AL");
        fprOn.add("AT SP 5");
        fprOn.add("AT WM 80 11 F1 01 3e");
        fprOn.add("AT SH 81 11 F1");
        fprOn.add("AT FI");
        fprOn.add("AT SH 80 11 F1");
        fprOn.add("3E");
        fprOn.add("30 09 07 FF");
        fprOn.add("3E");

        return fprOn;
    }

    /**
     * This gets commands to turn off the Fuel Pressure Regulator.
     *
     * @return list containing the commands for turning off the Fuel Pressure Regulator
     */
    public static List<String> getFuelPressureRegulatorOff() {
        List<String> fprOff = new ArrayList<>();
        fprOff.add("AT Z");
        fprOff.add("AT H1");
        fprOff.add("AT H1");
        fprOff.add("AT L1");
        fprOff.add("AT S0");
        fprOff.add("AT AL");
        fprOff.add("AT SP 5");
        fprOff.add("AT WM 80 11 F1 01 3e");
        fprOff.add("AT SH 81 11 F1");
        fprOff.add("AT FI");
        fprOff.add("AT SH 80 11 F1");
        fprOff.add("3E");
        fprOff.add("30 09 07 00");
        fprOff.add("3E");

        return fprOff;
    }

    /**
     * This gets commands for turning on the Glow Plug Indicator.
     *
     * @return list containing the commands for turning on the Glow Plug Indicator
     */
    public static List<String> getGlowPlugIndicatorOn() {
        List<String> glowIndOn = new ArrayList<>();
        glowIndOn.add("AT Z");
        glowIndOn.add("AT H1");
        glowIndOn.add("AT H1");
        glowIndOn.add("AT L1");
        glowIndOn.add("AT S0");
        glowIndOn.add("AT AL");
        glowIndOn.add("AT SP 5");
        glowIndOn.add("AT WM 80 11 F1 01 3e");
        glowIndOn.add("AT SH 81 11 F1");
        glowIndOn.add("AT FI");
        glowIndOn.add("AT SH 80 11 F1");
        glowIndOn.add("3E");
        glowIndOn.add("30 04 07 FF");
        glowIndOn.add("3E");

        return glowIndOn;
    }


    /**
     * This gets commands to turn off the Glow Plug Indicator.
     *
     * @return list containing the commands for turning off the Glow Plug Indicator
     */
    public static List<String> getGlowPlugIndicatorOff() {
        List<String> glowIndOff = new ArrayList<>();
        glowIndOff.add("AT Z");
        glowIndOff.add("AT H1");
        glowIndOff.add("AT H1");
        glowIndOff.add("AT L1");
        glowIndOff.add("AT S0");
        glowIndOff.add("AT AL");
        glowIndOff.add("AT SP 5");
        glowIndOff.add("AT WM 80 11 F1 01 3e");
        glowIndOff.add("AT SH 81 11 F1");
        glowIndOff.add("AT FI");
        glowIndOff.add("AT SH 80 11 F1");
        glowIndOff.add("3E");
        glowIndOff.add("30 04 07 00");
        glowIndOff.add("3E");

        return glowIndOff;
    }

    /**
     * This gets commands to turn on the Glow Plug.
     *
     * @return list containing the commands for turning on the Glow Plug
     */
    public static List<String> getGlowPlugOn() {
        List<String> glowPlugOn = new ArrayList<>();
        glowPlugOn.add("AT Z");
        glowPlugOn.add("AT H1");
        glowPlugOn.add("AT H1");
        glowPlugOn.add("AT L1");
        glowPlugOn.add("AT S0");
        glowPlugOn.add("AT AL");
        glowPlugOn.add("AT SP 5");
        glowPlugOn.add("AT WM 80 11 F1 01 3e");
        glowPlugOn.add("AT SH 81 11 F1");
        glowPlugOn.add("AT FI");
        glowPlugOn.add("AT SH 80 11 F1");
        glowPlugOn.add("3E");
        glowPlugOn.add("30 0B 07 FF");
        glowPlugOn.add("3E");

        return glowPlugOn;
    }

    /**
     * This gets commands to turn off the Glow Plug.
     *
     * @return list containing the commands for turning off the Glow Plug
     */
    public static List<String> getGlowPlugOff() {
        List<String> glowPlugOff = new ArrayList<>();
        glowPlugOff.add("AT Z");
        glowPlugOff.add("AT H1");
        glowPlugOff.add("AT H1");
        glowPlugOff.add("AT L1");
        glowPlugOff.add("AT S0");
        glowPlugOff.add("AT AL");
        glowPlugOff.add("AT SP 5");
        glowPlugOff.add("AT WM 80 11 F1 01 3e");
        glowPlugOff.add("AT SH 81 11 F1");
        glowPlugOff.add("AT FI");
        glowPlugOff.add("AT SH 80 11 F1");
        glowPlugOff.add("3E");
        glowPlugOff.add("30 0B 07 00");
        glowPlugOff.add("3E");

        return glowPlugOff;
    }

    /**
     * This gets commands to turn on the SVS Lamp.
     *
     * @return list containing the commands for turning on the SVS Lamp
     */
    public static List<String> getSvsLightOn() {
        List<String> svsLightOn = new ArrayList<>();
        svsLightOn.add("AT Z");
        svsLightOn.add("AT H1");
        svsLightOn.add("AT H1");
        svsLightOn.add("AT L1");
        svsLightOn.add("AT S0");
        svsLightOn.add("AT AL");
        svsLightOn.add("AT SP 5");
        svsLightOn.add("AT WM 80 11 F1 01 3e");
        svsLightOn.add("AT SH 81 11 F1");
        svsLightOn.add("AT FI");
        svsLightOn.add("AT SH 80 11 F1");
        svsLightOn.add("3E");
        svsLightOn.add("30 11 07 FF");
        svsLightOn.add("3E");

        return svsLightOn;
    }

    /**
     * This gets commands to turn off the SVS Lamp.
     *
     * @return list containing the commands for turning off the SVS Lamp.
     */
    public static List<String> getSvsLightOff() {
        List<String> svsLightOff = new ArrayList<>();
        svsLightOff.add("AT Z");
        svsLightOff.add("AT H1");
        svsLightOff.add("AT H1");
        svsLightOff.add("AT L1");
        svsLightOff.add("AT S0");
        svsLightOff.add("AT AL");
        svsLightOff.add("AT SP 5");
        svsLightOff.add("AT WM 80 11 F1 01 3e");
        svsLightOff.add("AT SH 81 11 F1");
        svsLightOff.add("AT FI");
        svsLightOff.add("AT SH 80 11 F1");
        svsLightOff.add("3E");
        svsLightOff.add("30 11 07 00");
        svsLightOff.add("3E");

        return svsLightOff;
    }

    /**
     * This gets commands to turn on the Water In Fuel Light.
     *
     * @return list containing the commands for turning on the Water In Fuel Light
     */
    public static List<String> getWaterFuelLightOn() {
        List<String> waterFuelLightOn = new ArrayList<>();
        waterFuelLightOn.add("AT Z");
        waterFuelLightOn.add("AT H1");
        waterFuelLightOn.add("AT H1");
        waterFuelLightOn.add("AT L1");
        waterFuelLightOn.add("AT S0");
        waterFuelLightOn.add("AT AL");
        waterFuelLightOn.add("AT SP 5");
        waterFuelLightOn.add("AT WM 80 11 F1 01 3e");
        waterFuelLightOn.add("AT SH 81 11 F1");
        waterFuelLightOn.add("AT FI");
        waterFuelLightOn.add("AT SH 80 11 F1");
        waterFuelLightOn.add("3E");
        waterFuelLightOn.add("30 0E 07 FF");
        waterFuelLightOn.add("3E");

        return waterFuelLightOn;
    }

    /**
     * This gets commands to turn off the Water In Fuel Light.
     *
     * @return list containing the commands for turning off the Water In Fuel Light
     */
    public static List<String> getWaterFuelLightOff() {
        List<String> waterFuelLightOff = new ArrayList<>();
        waterFuelLightOff.add("AT Z");
        waterFuelLightOff.add("AT H1");
        waterFuelLightOff.add("AT H1");
        waterFuelLightOff.add("AT L1");
        waterFuelLightOff.add("AT S0");
        waterFuelLightOff.add("AT AL");
        waterFuelLightOff.add("AT SP 5");
        waterFuelLightOff.add("AT WM 80 11 F1 01 3e");
        waterFuelLightOff.add("AT SH 81 11 F1");
        waterFuelLightOff.add("AT FI");
        waterFuelLightOff.add("AT SH 80 11 F1");
        waterFuelLightOff.add("3E");
        waterFuelLightOff.add("30 0E 07 00");
        waterFuelLightOff.add("3E");

        return waterFuelLightOff;
    }

    /**
     * This gets commands for turning on the Oil Pressure Light.
     *
     * @return list containing the commands for turning on the Oil Pressure Light
     */
    public static List<String> getOilPressureLightOn() {
        List<String> oilPresLightOn = new ArrayList<>();
        oilPresLightOn.add("AT Z");
        oilPresLightOn.add("AT H1");
        oilPresLightOn.add("AT H1");
        oilPresLightOn.add("AT L1");
        oilPresLightOn.add("AT S0");
        oilPresLightOn.add("AT AL");
        oilPresLightOn.add("AT SP 5");
        oilPresLightOn.add("AT WM 80 11 F1 01 3e");
        oilPresLightOn.add("AT SH 81 11 F1");
        oilPresLightOn.add("AT FI");
        oilPresLightOn.add("AT SH 80 11 F1");
        oilPresLightOn.add("3E");
        oilPresLightOn.add("30 0F 07 FF");
        oilPresLightOn.add("3E");

        return oilPresLightOn;
    }

    /** This gets commands to turn off the Oil Pressure Light.
     * @return list containing the commands for turning off the Oil Pressure Light
     */
    public static List<String> getOilPressureLightOff() {
        List<String> oilPresLightOff = new ArrayList<>();
        oilPresLightOff.add("AT Z");
        oilPresLightOff.add("AT H1");
        oilPresLightOff.add("AT H1");
        oilPresLightOff.add("AT L1");
        oilPresLightOff.add("AT S0");
        oilPresLightOff.add("AT AL");
        oilPresLightOff.add("AT SP 5");
        oilPresLightOff.add("AT WM 80 11 F1 01 3e");
        oilPresLightOff.add("AT SH 81 11 F1");
        oilPresLightOff.add("AT FI");
        oilPresLightOff.add("AT SH 80 11 F1");
        oilPresLightOff.add("3E");
        oilPresLightOff.add("30 0F 07 00");
        oilPresLightOff.add("3E");

        return oilPresLightOff;
    }

    /**
     * This gets the connection setup followed by the 800 RPM command for the Idle Adjustment.
     *
     * @return list containing the setup and 800 RPM commands
     */
    public static List<String> getRpmRead800() {
        // Unlike the other KWP lists, this one sets no wakeup message and sends no AT FI. It only
        // sets header 81 and sends the request directly.
        List<String> rpmRead = new ArrayList<>();
        rpmRead.add("AT Z");
        rpmRead.add("AT H1");
        rpmRead.add("AT H1");
        rpmRead.add("AT L1");
        rpmRead.add("AT S0");
        rpmRead.add("AT AL");
        rpmRead.add("AT SP 5");
        rpmRead.add("AT SH 81 11 F1");
        // This is the same request as the 800 case in getRpmCommands. The two must be changed
        // together.
        rpmRead.add("30 50 07 40");
        rpmRead.add("3E");

        return rpmRead;
    }

    /**
     * This gets the right set of RPM commands for the Idle Adjustment Tool.
     *
     * @param rpm The RPM value you want to set
     * @return list containing the commands for the rpm passed, empty for an unsupported value
     */
    public static List<String> getRpmCommands(int rpm) {
        // The last byte steps by 0x08 for each 100 rpm: 800 → 0x40, 900 → 0x48, up to 1300 → 0x68.
        // Only these six values are accepted.
        List<String> rpmCommands = new ArrayList<>();
        switch (rpm) {
            case 800:
                rpmCommands.add("30 50 07 40");
                rpmCommands.add("3E");
                break;

            case 900:
                rpmCommands.add("30 50 07 48");
                rpmCommands.add("3E");
                break;

            case 1000:
                rpmCommands.add("30 50 07 50");
                rpmCommands.add("3E");
                break;

            case 1100:
                rpmCommands.add("30 50 07 58");
                rpmCommands.add("3E");
                break;

            case 1200:
                rpmCommands.add("30 50 07 60");
                rpmCommands.add("3E");
                break;
            case 1300:
                rpmCommands.add("30 50 07 68");
                rpmCommands.add("3E");
                break;
            // Any other rpm, including values between the listed steps, gives an empty list, so
            // the caller sends nothing.
            default:
                break;
        }
        return rpmCommands;
    }

    /**
     * This gets the commands for clearing the Airbag Information Stored.
     */
    public static List<String> getClearAirbagInfoStoredCommands() {
        // This targets KWP address 5A. After fast init, 81 is sent on its own before the request.
        List<String> clearCommands = new ArrayList<>();
        clearCommands.add("AT Z");
        clearCommands.add("AT H1");
        clearCommands.add("AT L1");
        clearCommands.add("AT S0");
        clearCommands.add("AT AL");
        clearCommands.add("AT SP 5");
        clearCommands.add("AT WM 80 5A F1 01 3e");
        clearCommands.add("AT SH 81 5A F1");
        clearCommands.add("AT FI");
        clearCommands.add("AT SH 80 5A F1");
        clearCommands.add("81");
        clearCommands.add("30 07 08 08 00 00 00");
        clearCommands.add("3E");

        return clearCommands;
    }

    /**
     * This gets the commands for Front Left Depress Test for the new diagnostic tooling.
     */
    public static List<String> getNewFrontLeftDepressTestCommands() {
        // The "new" press/depress tests use CAN 11-bit with header 261 and receive filter 661. No
        // flow-control settings are made, unlike the 7E0 and 271 sequences.
        List<String> depressCommands = new ArrayList<>();
        depressCommands.add("AT Z");
        depressCommands.add("AT H1");
        depressCommands.add("AT H1");
        depressCommands.add("AT L1");
        depressCommands.add("AT S0");
        depressCommands.add("AT SP 6");
        depressCommands.add("AT SH 261");
        depressCommands.add("AT CRA 661");
        // Every new-tooling press test sends this same prefix of 18 00 FF 00, 3E, 21 00, 3E. Only
        // the bytes of the final 30 00 07 request differ between wheels and between press and
        // depress.
        depressCommands.add("18 00 FF 00");
        depressCommands.add("3E");
        depressCommands.add("21 00");
        depressCommands.add("3E");
        // This shares its bytes with getOldFrontLeftDepressTestCommands, which sends them over KWP
        // to address 29 instead of CAN.
        depressCommands.add("30 00 07 08 04 00 00");
        depressCommands.add("3E");
        return depressCommands;
    }

    /**
     * This gets the commands for Front Left Press Test for the new diagnostic tooling
     */
    public static List<String> getNewFrontLeftPressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 04 04 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Front Right Depress Test for the new diagnostic tooling
     */
    public static List<String> getNewFrontRightDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 08 08 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Front Right Press Test for the new diagnostic tooling
     */
    public static List<String> getNewFrontRightPressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 04 08 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Left Depress Test for the new diagnostic tooling
     */
    public static List<String> getNewRearLeftDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 08 01 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Left Press Test for the new diagnostic tooling
     */
    public static List<String> getNewRearLeftPressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 04 01 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Right Depress Test for the new diagnostic tooling
     */
    public static List<String> getNewRearRightDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 08 02 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Right Press Test for the new diagnostic tooling
     */
    public static List<String> getNewRearRightPressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT SP 6");
        pressCommands.add("AT SH 261");
        pressCommands.add("AT CRA 661");
        pressCommands.add("18 00 FF 00");
        pressCommands.add("3E");
        pressCommands.add("21 00");
        pressCommands.add("3E");
        pressCommands.add("30 00 07 04 02 00 00");
        pressCommands.add("3E");
        return pressCommands;
    }

    // Old Diag Tooling Functions

    /**
     * This gets the commands for Front Left Depress Test for the old diagnostic tooling
     */
    public static List<String> getOldFrontLeftDepressTestCommands() {
        // The old tooling uses KWP with fast init to address 29. These lists end on the actuator
        // request with no trailing 3E, unlike the new-tooling lists.
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT AL");
        pressCommands.add("AT SP 5");
        pressCommands.add("AT WM 80 29 F1 01 3e");
        pressCommands.add("AT SH 81 29 F1");
        pressCommands.add("AT FI");
        pressCommands.add("AT SH 80 29 F1");
        pressCommands.add("81");
        pressCommands.add("21 00");
        pressCommands.add("30 00 07 08 04 00 00");
        return pressCommands;
    }

    /**
     * This gets the commands for Front Right Depress Test for the old diagnostic tooling
     */
    public static List<String> getOldFrontRightDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT AL");
        pressCommands.add("AT SP 5");
        pressCommands.add("AT WM 80 29 F1 01 3e");
        pressCommands.add("AT SH 81 29 F1");
        pressCommands.add("AT FI");
        pressCommands.add("AT SH 80 29 F1");
        pressCommands.add("81");
        pressCommands.add("21 00");
        pressCommands.add("30 00 07 08 08 00 00");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Left Depress Test for the old diagnostic tooling
     */
    public static List<String> getOldRearLeftDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT AL");
        pressCommands.add("AT SP 5");
        pressCommands.add("AT WM 80 29 F1 01 3e");
        pressCommands.add("AT SH 81 29 F1");
        pressCommands.add("AT FI");
        pressCommands.add("AT SH 80 29 F1");
        pressCommands.add("81");
        pressCommands.add("21 00");
        pressCommands.add("30 00 07 08 01 00 00");
        return pressCommands;
    }

    /**
     * This gets the commands for Rear Right Depress Test for the old diagnostic tooling
     */
    public static List<String> getOldRearRightDepressTestCommands() {
        List<String> pressCommands = new ArrayList<>();
        pressCommands.add("AT Z");
        pressCommands.add("AT H1");
        pressCommands.add("AT L1");
        pressCommands.add("AT S0");
        pressCommands.add("AT AL");
        pressCommands.add("AT SP 5");
        pressCommands.add("AT WM 80 29 F1 01 3e");
        pressCommands.add("AT SH 81 29 F1");
        pressCommands.add("AT FI");
        pressCommands.add("AT SH 80 29 F1");
        pressCommands.add("81");
        pressCommands.add("21 00");
        pressCommands.add("30 00 07 08 02 00 00");
        return pressCommands;
    }

    /**
     * This gets the commands for turning on the Hazard Warning Light
     */
    public static List<String> getHazardWarningLightOnCommands() {
        // The body functions below all use KWP to address 5A. Each On/Off pair keeps the first
        // bytes of the 30 request and changes only the later bytes.
        List<String> warningLightOn = new ArrayList<>();
        warningLightOn.add("AT Z");
        warningLightOn.add("AT H1");
        warningLightOn.add("AT L1");
        warningLightOn.add("AT S0");
        warningLightOn.add("AT AL");
        warningLightOn.add("AT SP 5");
        warningLightOn.add("AT WM 80 5A F1 01 3e");
        warningLightOn.add("AT SH 81 5A F1");
        warningLightOn.add("AT FI");
        warningLightOn.add("AT SH 80 5A F1");
        warningLightOn.add("81");
        warningLightOn.add("30 00 07 80 80 00 00");
        warningLightOn.add("3E");

        return warningLightOn;
    }

    /**
     * This gets the commands for turning off the Hazard Warning Light
     */
    public static List<String> getHazardWarningLightOffCommands() {
        List<String> warningLightOff = new ArrayList<>();
        warningLightOff.add("AT Z");
        warningLightOff.add("AT H1");
        warningLightOff.add("AT L1");
        warningLightOff.add("AT S0");
        warningLightOff.add("AT AL");
        warningLightOff.add("AT SP 5");
        warningLightOff.add("AT WM 80 5A F1 01 3e");
        warningLightOff.add("AT SH 81 5A F1");
        warningLightOff.add("AT FI");
        warningLightOff.add("AT SH 80 5A F1");
        warningLightOff.add("81");
        warningLightOff.add("30 00 07 80 00 00 00");
        warningLightOff.add("3E");

        return warningLightOff;
    }

    /**
     * This gets the commands for turning on the Interior Light
     */
    public static List<String> getInteriorLightOnCommands() {
        List<String> interiorLightOn = new ArrayList<>();
        interiorLightOn.add("AT Z");
        interiorLightOn.add("AT H1");
        interiorLightOn.add("AT L1");
        interiorLightOn.add("AT S0");
        interiorLightOn.add("AT AL");
        interiorLightOn.add("AT SP 5");
        interiorLightOn.add("AT WM 80 5A F1 01 3e");
        interiorLightOn.add("AT SH 81 5A F1");
        interiorLightOn.add("AT FI");
        interiorLightOn.add("AT SH 80 5A F1");
        interiorLightOn.add("81");
        interiorLightOn.add("30 00 07 40 40 00 00");
        interiorLightOn.add("3E");

        return interiorLightOn;
    }

    /**
     * This gets the commands for turning off the Interior Light
     */
    public static List<String> getInteriorLightOffCommands() {
        List<String> interiorLightOff = new ArrayList<>();
        interiorLightOff.add("AT Z");
        interiorLightOff.add("AT H1");
        interiorLightOff.add("AT L1");
        interiorLightOff.add("AT S0");
        interiorLightOff.add("AT AL");
        interiorLightOff.add("AT SP 5");
        interiorLightOff.add("AT WM 80 5A F1 01 3e");
        interiorLightOff.add("AT SH 81 5A F1");
        interiorLightOff.add("AT FI");
        interiorLightOff.add("AT SH 80 5A F1");
        interiorLightOff.add("81");
        interiorLightOff.add("30 00 07 40 00 00 00");
        interiorLightOff.add("3E");

        return interiorLightOff;
    }

    /**
     * This gets the commands for turning on the Rear End Door Opener
     */
    public static List<String> getRearEndDoorOpenerOnCommands() {
        List<String> endDoorOpenerOn = new ArrayList<>();
        endDoorOpenerOn.add("AT Z");
        endDoorOpenerOn.add("AT H1");
        endDoorOpenerOn.add("AT L1");
        endDoorOpenerOn.add("AT S0");
        endDoorOpenerOn.add("AT AL");
        endDoorOpenerOn.add("AT SP 5");
        endDoorOpenerOn.add("AT WM 80 5A F1 01 3e");
        endDoorOpenerOn.add("AT SH 81 5A F1");
        endDoorOpenerOn.add("AT FI");
        endDoorOpenerOn.add("AT SH 80 5A F1");
        endDoorOpenerOn.add("81");
        endDoorOpenerOn.add("30 02 07 80 80 00 00");
        endDoorOpenerOn.add("3E");

        return endDoorOpenerOn;
    }

    /**
     * This gets the commands for turning off the Rear End Door Opener
     */
    public static List<String> getRearEndDoorOpenerOffCommands() {
        List<String> endDoorOpenerOff = new ArrayList<>();
        endDoorOpenerOff.add("AT Z");
        endDoorOpenerOff.add("AT H1");
        endDoorOpenerOff.add("AT L1");
        endDoorOpenerOff.add("AT S0");
        endDoorOpenerOff.add("AT AL");
        endDoorOpenerOff.add("AT SP 5");
        endDoorOpenerOff.add("AT WM 80 5A F1 01 3e");
        endDoorOpenerOff.add("AT SH 81 5A F1");
        endDoorOpenerOff.add("AT FI");
        endDoorOpenerOff.add("AT SH 80 5A F1");
        endDoorOpenerOff.add("81");
        endDoorOpenerOff.add("30 02 07 80 00 00 00");
        endDoorOpenerOff.add("3E");

        return endDoorOpenerOff;
    }

    /**
     * This gets the commands for turning on the Warning Buzzer
     */
    public static List<String> getWarningBuzzerOnCommands() {
        List<String> warningBuzzerOn = new ArrayList<>();
        warningBuzzerOn.add("AT Z");
        warningBuzzerOn.add("AT H1");
        warningBuzzerOn.add("AT L1");
        warningBuzzerOn.add("AT S0");
        warningBuzzerOn.add("AT AL");
        warningBuzzerOn.add("AT SP 5");
        warningBuzzerOn.add("AT WM 80 5A F1 01 3e");
        warningBuzzerOn.add("AT SH 81 5A F1");
        warningBuzzerOn.add("AT FI");
        warningBuzzerOn.add("AT SH 80 5A F1");
        warningBuzzerOn.add("81");
        warningBuzzerOn.add("30 03 07 40 40 00 00");
        warningBuzzerOn.add("3E");

        return warningBuzzerOn;
    }

    /**
     * This gets the commands for turning off the Warning Buzzer
     */
    public static List<String> getWarningBuzzerOffCommands() {
        List<String> warningBuzzerOff = new ArrayList<>();
        warningBuzzerOff.add("AT Z");
        warningBuzzerOff.add("AT H1");
        warningBuzzerOff.add("AT L1");
        warningBuzzerOff.add("AT S0");
        warningBuzzerOff.add("AT AL");
        warningBuzzerOff.add("AT SP 5");
        warningBuzzerOff.add("AT WM 80 5A F1 01 3e");
        warningBuzzerOff.add("AT SH 81 5A F1");
        warningBuzzerOff.add("AT FI");
        warningBuzzerOff.add("AT SH 80 5A F1");
        warningBuzzerOff.add("81");
        warningBuzzerOff.add("30 03 07 40 00 00 00");
        warningBuzzerOff.add("3E");

        return warningBuzzerOff;
    }

    /**
     * This gets the commands for turning on the Rear Wiper
     */
    public static List<String> getRearWiperOnCommands() {
        List<String> rearWiperOn = new ArrayList<>();
        rearWiperOn.add("AT Z");
        rearWiperOn.add("AT H1");
        rearWiperOn.add("AT L1");
        rearWiperOn.add("AT S0");
        rearWiperOn.add("AT AL");
        rearWiperOn.add("AT SP 5");
        rearWiperOn.add("AT WM 80 5A F1 01 3e");
        rearWiperOn.add("AT SH 81 5A F1");
        rearWiperOn.add("AT FI");
        rearWiperOn.add("AT SH 80 5A F1");
        rearWiperOn.add("81");
        rearWiperOn.add("30 03 07 08 08 00 00");
        rearWiperOn.add("3E");

        return rearWiperOn;
    }

    /**
     * This gets the commands for turning off the Rear Wiper
     */
    public static List<String> getRearWiperOffCommands() {
        List<String> rearWiperOff = new ArrayList<>();
        rearWiperOff.add("AT Z");
        rearWiperOff.add("AT H1");
        rearWiperOff.add("AT L1");
        rearWiperOff.add("AT S0");
        rearWiperOff.add("AT AL");
        rearWiperOff.add("AT SP 5");
        rearWiperOff.add("AT WM 80 5A F1 01 3e");
        rearWiperOff.add("AT SH 81 5A F1");
        rearWiperOff.add("AT FI");
        rearWiperOff.add("AT SH 80 5A F1");
        rearWiperOff.add("81");
        rearWiperOff.add("30 03 07 08 00 00 00");
        rearWiperOff.add("3E");

        return rearWiperOff;
    }

    /**
     * This gets the commands for turning on the Alarm
     */
    public static List<String> getAlarmOnCommands() {
        List<String> alarmOn = new ArrayList<>();
        alarmOn.add("AT Z");
        alarmOn.add("AT H1");
        alarmOn.add("AT L1");
        alarmOn.add("AT S0");
        alarmOn.add("AT AL");
        alarmOn.add("AT SP 5");
        alarmOn.add("AT WM 80 5A F1 01 3e");
        alarmOn.add("AT SH 81 5A F1");
        alarmOn.add("AT FI");
        alarmOn.add("AT SH 80 5A F1");
        alarmOn.add("81");
        alarmOn.add("30 03 07 80 10 00 00");
        alarmOn.add("3E");

        return alarmOn;
    }

    /**
     * This gets the commands for turning off the Alarm
     */
    public static List<String> getAlarmOffCommands() {
        List<String> alarmOff = new ArrayList<>();
        alarmOff.add("AT Z");
        alarmOff.add("AT H1");
        alarmOff.add("AT L1");
        alarmOff.add("AT S0");
        alarmOff.add("AT AL");
        alarmOff.add("AT SP 5");
        alarmOff.add("AT WM 80 5A F1 01 3e");
        alarmOff.add("AT SH 81 5A F1");
        alarmOff.add("AT FI");
        alarmOff.add("AT SH 80 5A F1");
        alarmOff.add("81");
        alarmOff.add("30 03 07 80 00 00 00");
        alarmOff.add("3E");

        return alarmOff;
    }

    /**
     * This gets the commands for turning on the Rear Defogger
     */
    public static List<String> getRearDefoggerOnCommands() {
        List<String> rearDefoggerOn = new ArrayList<>();
        rearDefoggerOn.add("AT Z");
        rearDefoggerOn.add("AT H1");
        rearDefoggerOn.add("AT L1");
        rearDefoggerOn.add("AT S0");
        rearDefoggerOn.add("AT AL");
        rearDefoggerOn.add("AT SP 5");
        rearDefoggerOn.add("AT WM 80 5A F1 01 3e");
        rearDefoggerOn.add("AT SH 81 5A F1");
        rearDefoggerOn.add("AT FI");
        rearDefoggerOn.add("AT SH 80 5A F1");
        rearDefoggerOn.add("81");
        rearDefoggerOn.add("30 03 07 02 02 00 00");
        rearDefoggerOn.add("3E");

        return rearDefoggerOn;
    }

    /**
     * This gets the commands for turning off the Rear Defogger
     */
    public static List<String> getRearDefoggerOffCommands() {
        List<String> rearDefoggerOff = new ArrayList<>();
        rearDefoggerOff.add("AT Z");
        rearDefoggerOff.add("AT H1");
        rearDefoggerOff.add("AT L1");
        rearDefoggerOff.add("AT S0");
        rearDefoggerOff.add("AT AL");
        rearDefoggerOff.add("AT SP 5");
        rearDefoggerOff.add("AT WM 80 5A F1 01 3e");
        rearDefoggerOff.add("AT SH 81 5A F1");
        rearDefoggerOff.add("AT FI");
        rearDefoggerOff.add("AT SH 80 5A F1");
        rearDefoggerOff.add("81");
        rearDefoggerOff.add("30 03 07 02 00 00 00");
        rearDefoggerOff.add("3E");

        return rearDefoggerOff;
    }

    /**
     * This gets the commands for turning on the Horn
     */
    public static List<String> getHornOnCommands() {
        List<String> hornOn = new ArrayList<>();
        hornOn.add("AT Z");
        hornOn.add("AT H1");
        hornOn.add("AT L1");
        hornOn.add("AT S0");
        hornOn.add("AT AL");
        hornOn.add("AT SP 5");
        hornOn.add("AT WM 80 5A F1 01 3e");
        hornOn.add("AT SH 81 5A F1");
        hornOn.add("AT FI");
        hornOn.add("AT SH 80 5A F1");
        hornOn.add("81");
        hornOn.add("30 03 07 04 04 00 00");
        hornOn.add("3E");

        return hornOn;
    }

    /**
     * This gets the commands for turning off the Horn
     */
    public static List<String> getHornOffCommands() {
        List<String> hornOff = new ArrayList<>();
        hornOff.add("AT Z");
        hornOff.add("AT H1");
        hornOff.add("AT L1");
        hornOff.add("AT S0");
        hornOff.add("AT AL");
        hornOff.add("AT SP 5");
        hornOff.add("AT WM 80 5A F1 01 3e");
        hornOff.add("AT SH 81 5A F1");
        hornOff.add("AT FI");
        hornOff.add("AT SH 80 5A F1");
        hornOff.add("81");
        hornOff.add("30 03 07 04 00 00 00");
        hornOff.add("3E");

        return hornOff;
    }

    /**
     * This gets the commands for turning on the Siren Indicator Lamp
     */
    public static List<String> getSirenIndicatorLampOnCommands() {
        List<String> sirenLampOn = new ArrayList<>();
        sirenLampOn.add("AT Z");
        sirenLampOn.add("AT H1");
        sirenLampOn.add("AT L1");
        sirenLampOn.add("AT S0");
        sirenLampOn.add("AT AL");
        sirenLampOn.add("AT SP 5");
        sirenLampOn.add("AT WM 80 5A F1 01 3e");
        sirenLampOn.add("AT SH 81 5A F1");
        sirenLampOn.add("AT FI");
        sirenLampOn.add("AT SH 80 5A F1");
        sirenLampOn.add("81");
        sirenLampOn.add("30 03 07 80 80 00 00");
        sirenLampOn.add("3E");

        return sirenLampOn;
    }

    /**
     * This gets the commands for turning off the Siren Indicator Lamp
     */
    public static List<String> getSirenIndicatorLampOffCommands() {
        List<String> sirenLampOff = new ArrayList<>();
        sirenLampOff.add("AT Z");
        sirenLampOff.add("AT H1");
        sirenLampOff.add("AT L1");
        sirenLampOff.add("AT S0");
        sirenLampOff.add("AT AL");
        sirenLampOff.add("AT SP 5");
        sirenLampOff.add("AT WM 80 5A F1 01 3e");
        sirenLampOff.add("AT SH 81 5A F1");
        sirenLampOff.add("AT FI");
        sirenLampOff.add("AT SH 80 5A F1");
        sirenLampOff.add("81");
        sirenLampOff.add("30 03 07 80 00 00 00");
        sirenLampOff.add("3E");

        return sirenLampOff;
    }

    /**
     * This gets the commands for turning on the Rear Demystifier
     */
    public static List<String> getRearDemystifierOnCommands() {
        List<String> rearDemystifierOn = new ArrayList<>();
        rearDemystifierOn.add("AT Z");
        rearDemystifierOn.add("AT H1");
        rearDemystifierOn.add("AT L1");
        rearDemystifierOn.add("AT S0");
        rearDemystifierOn.add("AT AL");
        rearDemystifierOn.add("AT SP 5");
        rearDemystifierOn.add("AT WM 80 5A F1 01 3e");
        rearDemystifierOn.add("AT SH 81 5A F1");
        rearDemystifierOn.add("AT FI");
        rearDemystifierOn.add("AT SH 80 5A F1");
        rearDemystifierOn.add("81");
        rearDemystifierOn.add("30 03 07 02 02 00 00");
        rearDemystifierOn.add("3E");

        return rearDemystifierOn;
    }

    /**
     * This gets the commands for turning off the Rear Demystifier
     */
    public static List<String> getRearDemystifierOffCommands() {
        List<String> rearDemystifierOff = new ArrayList<>();
        rearDemystifierOff.add("AT Z");
        rearDemystifierOff.add("AT H1");
        rearDemystifierOff.add("AT L1");
        rearDemystifierOff.add("AT S0");
        rearDemystifierOff.add("AT AL");
        rearDemystifierOff.add("AT SP 5");
        rearDemystifierOff.add("AT WM 80 5A F1 01 3e");
        rearDemystifierOff.add("AT SH 81 5A F1");
        rearDemystifierOff.add("AT FI");
        rearDemystifierOff.add("AT SH 80 5A F1");
        rearDemystifierOff.add("81");
        rearDemystifierOff.add("30 03 07 02 00 00 00");
        rearDemystifierOff.add("3E");

        return rearDemystifierOff;
    }

    /**
     * This gets the commands for the Door Lock
     */
    public static List<String> getDoorLockCommands() {
        List<String> doorLock = new ArrayList<>();
        doorLock.add("AT Z");
        doorLock.add("AT H1");
        doorLock.add("AT L1");
        doorLock.add("AT S0");
        doorLock.add("AT AL");
        doorLock.add("AT SP 5");
        doorLock.add("AT WM 80 5A F1 01 3e");
        doorLock.add("AT SH 81 5A F1");
        doorLock.add("AT FI");
        doorLock.add("AT SH 80 5A F1");
        doorLock.add("81");
        doorLock.add("30 02 07 08 01 00 00");
        doorLock.add("3E");

        return doorLock;
    }

    /**
     * This gets the commands for the Door Unlock
     */
    public static List<String> getDoorUnlockCommands() {
        List<String> doorUnlock = new ArrayList<>();
        doorUnlock.add("AT Z");
        doorUnlock.add("AT H1");
        doorUnlock.add("AT L1");
        doorUnlock.add("AT S0");
        doorUnlock.add("AT AL");
        doorUnlock.add("AT SP 5");
        doorUnlock.add("AT WM 80 5A F1 01 3e");
        doorUnlock.add("AT SH 81 5A F1");
        doorUnlock.add("AT FI");
        doorUnlock.add("AT SH 80 5A F1");
        doorUnlock.add("81");
        doorUnlock.add("30 02 07 08 02 00 00");
        doorUnlock.add("3E");

        return doorUnlock;
    }

    /**
     * This gets the commands for the Dead Lock
     */
    public static List<String> getDeadLockCommands() {
        List<String> deadLock = new ArrayList<>();
        deadLock.add("AT Z");
        deadLock.add("AT H1");
        deadLock.add("AT L1");
        deadLock.add("AT S0");
        deadLock.add("AT AL");
        deadLock.add("AT SP 5");
        deadLock.add("AT WM 80 5A F1 01 3e");
        deadLock.add("AT SH 81 5A F1");
        deadLock.add("AT FI");
        deadLock.add("AT SH 80 5A F1");
        deadLock.add("81");
        deadLock.add("30 02 07 08 04 00 00");
        deadLock.add("3E");

        return deadLock;
    }

    /**
     * This gets the commands for the Dead Unlock
     */
    public static List<String> getDeadUnlockCommands() {
        List<String> deadUnlock = new ArrayList<>();
        deadUnlock.add("AT Z");
        deadUnlock.add("AT H1");
        deadUnlock.add("AT L1");
        deadUnlock.add("AT S0");
        deadUnlock.add("AT AL");
        deadUnlock.add("AT SP 5");
        deadUnlock.add("AT WM 80 5A F1 01 3e");
        deadUnlock.add("AT SH 81 5A F1");
        deadUnlock.add("AT FI");
        deadUnlock.add("AT SH 80 5A F1");
        deadUnlock.add("81");
        deadUnlock.add("30 02 07 08 08 00 00");
        deadUnlock.add("3E");

        return deadUnlock;
    }

    /**
     * This gets the commands for Re-Initialize Maf Sensor
     */
    public static List<String> getInitializeMafSensorCommands() {
        // This list sends 81 04 and the request once with header 81 before any fast init, then
        // runs fast init and sends both again. The first attempt goes out without the adapter's
        // own initialisation, so the repeat after AT FI is the one sent over a fast-initialised
        // link.
        List<String> initializeMafSensor = new ArrayList<>();
        initializeMafSensor.add("AT Z");
        initializeMafSensor.add("AT H1");
        initializeMafSensor.add("AT H1");
        initializeMafSensor.add("AT L1");
        initializeMafSensor.add("AT S0");
        initializeMafSensor.add("AT AL");
        initializeMafSensor.add("AT SP 5");
        initializeMafSensor.add("AT SH 81 11 F1");
        initializeMafSensor.add("81 04");
        initializeMafSensor.add("30 80 02 04");
        // Fast init starts here. The steps above are repeated below it, and the two copies must
        // stay in step.
        initializeMafSensor.add("AT WM 80 11 F1 01 3e");
        initializeMafSensor.add("AT SH 81 11 F1");
        initializeMafSensor.add("AT FI");
        initializeMafSensor.add("AT SH 80 11 F1");
        initializeMafSensor.add("3E");
        initializeMafSensor.add("81 04");
        initializeMafSensor.add("30 80 02 04");

        return initializeMafSensor;
    }

    /**
     * This gets the commands for Re-Initialize Af Sensor
     */
    public static List<String> getInitializeAfSensorCommands() {
        List<String> initializeAfSensor = new ArrayList<>();
        initializeAfSensor.add("AT Z");
        initializeAfSensor.add("AT H1");
        initializeAfSensor.add("AT H1");
        initializeAfSensor.add("AT L1");
        initializeAfSensor.add("AT S0");
        initializeAfSensor.add("AT AL");
        initializeAfSensor.add("AT SP 5");
        initializeAfSensor.add("AT SH 81 11 F1");
        initializeAfSensor.add("81 04");
        initializeAfSensor.add("30 80 03 04");
        initializeAfSensor.add("AT WM 80 11 F1 01 3e");
        initializeAfSensor.add("AT SH 81 11 F1");
        initializeAfSensor.add("AT FI");
        initializeAfSensor.add("AT SH 80 11 F1");
        initializeAfSensor.add("3E");
        initializeAfSensor.add("81 04");
        initializeAfSensor.add("30 80 03 04");

        return initializeAfSensor;
    }

    /**
     * This gets the commands for Re-Initialize Flywheel Data
     */
    public static List<String> getInitializeFlywheelDataCommands() {
        List<String> initializeFlywheelData = new ArrayList<>();
        initializeFlywheelData.add("AT Z");
        initializeFlywheelData.add("AT H1");
        initializeFlywheelData.add("AT H1");
        initializeFlywheelData.add("AT L1");
        initializeFlywheelData.add("AT S0");
        initializeFlywheelData.add("AT AL");
        initializeFlywheelData.add("AT SP 5");
        initializeFlywheelData.add("AT SH 81 11 F1");
        initializeFlywheelData.add("31 0C");
        initializeFlywheelData.add("AT WM 80 11 F1 01 3e");
        initializeFlywheelData.add("AT SH 81 11 F1");
        initializeFlywheelData.add("AT FI");
        initializeFlywheelData.add("AT SH 80 11 F1");
        initializeFlywheelData.add("3E");
        initializeFlywheelData.add("31 0C");

        return initializeFlywheelData;
    }

    /**
     * This gets the commands for Re-Initialize Rail Pressure Sensor
     */
    public static List<String> getInitializeRailPressureSensorCommands() {
        List<String> initializeRailPressureSensor = new ArrayList<>();
        initializeRailPressureSensor.add("AT Z");
        initializeRailPressureSensor.add("AT H1");
        initializeRailPressureSensor.add("AT H1");
        initializeRailPressureSensor.add("AT L1");
        initializeRailPressureSensor.add("AT S0");
        initializeRailPressureSensor.add("AT AL");
        initializeRailPressureSensor.add("AT SP 5");
        initializeRailPressureSensor.add("AT SH 81 11 F1");
        // For this routine the bytes sent before fast init are 3E, 30 80 02 04 and 31 04 01. The
        // same three-request set is repeated after fast init.
        initializeRailPressureSensor.add("3E");
        initializeRailPressureSensor.add("30 80 02 04");
        initializeRailPressureSensor.add("31 04 01");
        initializeRailPressureSensor.add("AT WM 80 11 F1 01 3e");
        initializeRailPressureSensor.add("AT SH 81 11 F1");
        initializeRailPressureSensor.add("AT FI");
        initializeRailPressureSensor.add("AT SH 80 11 F1");
        initializeRailPressureSensor.add("3E");
        initializeRailPressureSensor.add("30 80 02 04");
        initializeRailPressureSensor.add("31 04 01");

        return initializeRailPressureSensor;
    }

    /**
     * This gets the commands for Completed Brake Stroke
     */
    public static List<String> getBrakeStrokeCommands() {
        List<String> brakeStroke = new ArrayList<>();
        brakeStroke.add("AT Z");
        brakeStroke.add("AT H1");
        brakeStroke.add("AT H1");
        brakeStroke.add("AT L1");
        brakeStroke.add("AT S0");
        brakeStroke.add("AT AL");
        brakeStroke.add("AT SP 5");
        // Header 81 is not set before these first requests, so they use the adapter's header right
        // after reset. Fast init below then sets 81 and 80 explicitly.
        brakeStroke.add("3E");
        brakeStroke.add("31 0D");
        brakeStroke.add("3E");
        brakeStroke.add("AT WM 80 11 F1 01 3e");
        brakeStroke.add("AT SH 81 11 F1");
        brakeStroke.add("AT FI");
        brakeStroke.add("AT SH 80 11 F1");
        brakeStroke.add("3E");
        brakeStroke.add("31 0D");

        return brakeStroke;
    }

    /**
     * This gets the commands for Register Calibration Code
     */
    public static List<String> getInjectorCalibrationCodeCommands() {
        List<String> calibrationCode = new ArrayList<>();
        calibrationCode.add("AT Z");
        calibrationCode.add("AT H1");
        calibrationCode.add("AT H1");
        calibrationCode.add("AT L1");
        calibrationCode.add("AT S0");
        calibrationCode.add("AT AL");
        calibrationCode.add("AT SP 5");
        calibrationCode.add("AT SH 81 11 F1");
        calibrationCode.add("81 04");
        calibrationCode.add("21 48");
        calibrationCode.add("AT WM 80 11 F1 01 3e");
        calibrationCode.add("AT SH 81 11 F1");
        calibrationCode.add("AT FI");
        calibrationCode.add("AT SH 80 11 F1");
        calibrationCode.add("3E");
        calibrationCode.add("81 04");
        calibrationCode.add("21 48");

        return calibrationCode;
    }

    /**
     * This gets the commands for Replace Inlet
     */
    public static List<String> getReplaceInletCommands() {
        List<String> replaceInlet = new ArrayList<>();
        replaceInlet.add("AT Z");
        replaceInlet.add("AT H1");
        replaceInlet.add("AT H1");
        replaceInlet.add("AT L1");
        replaceInlet.add("AT S0");
        replaceInlet.add("AT AL");
        replaceInlet.add("AT SP 5");
        replaceInlet.add("AT SH 81 11 F1");
        replaceInlet.add("81 04");
        replaceInlet.add("11 81");
        replaceInlet.add("AT WM 80 11 F1 01 3e");
        replaceInlet.add("AT SH 81 11 F1");
        replaceInlet.add("AT FI");
        replaceInlet.add("AT SH 80 11 F1");
        replaceInlet.add("3E");
        replaceInlet.add("81 04");
        replaceInlet.add("11 81");

        return replaceInlet;
    }

    /**
     * This gets the commands for Replace EGR
     */
    public static List<String> getReplaceEgrCommands() {
        List<String> replaceEgr = new ArrayList<>();
        replaceEgr.add("AT Z");
        replaceEgr.add("AT H1");
        replaceEgr.add("AT H1");
        replaceEgr.add("AT L1");
        replaceEgr.add("AT S0");
        replaceEgr.add("AT AL");
        replaceEgr.add("AT SP 5");
        replaceEgr.add("AT SH 81 11 F1");
        replaceEgr.add("81 04");
        replaceEgr.add("11 80");
        replaceEgr.add("AT WM 80 11 F1 01 3e");
        replaceEgr.add("AT SH 81 11 F1");
        replaceEgr.add("AT FI");
        replaceEgr.add("AT SH 80 11 F1");
        replaceEgr.add("3E");
        replaceEgr.add("81 04");
        replaceEgr.add("11 80");

        return replaceEgr;
    }

    /**
     * This gets the commands for Fuel Flow Actuator On
     */
    public static List<String> getFuelFlowActuatorOnCommands() {
        List<String> fuelFlowActuatorOn = new ArrayList<>();
        fuelFlowActuatorOn.add("AT Z");
        fuelFlowActuatorOn.add("AT H1");
        fuelFlowActuatorOn.add("AT H1");
        fuelFlowActuatorOn.add("AT L1");
        fuelFlowActuatorOn.add("AT S0");
        fuelFlowActuatorOn.add("AT AL");
        fuelFlowActuatorOn.add("AT SP 5");
        fuelFlowActuatorOn.add("AT SH 81 11 F1");
        // No 81 04 is sent in these On/Off lists. Sending it would change what the adapter sends
        // before the actuator request.
        fuelFlowActuatorOn.add("30 08 07 FF");
        fuelFlowActuatorOn.add("AT WM 80 11 F1 01 3e");
        fuelFlowActuatorOn.add("AT SH 81 11 F1");
        fuelFlowActuatorOn.add("AT FI");
        fuelFlowActuatorOn.add("AT SH 80 11 F1");
        fuelFlowActuatorOn.add("3E");
        fuelFlowActuatorOn.add("30 08 07 FF");

        return fuelFlowActuatorOn;
    }

    /**
     * This gets the commands for Fuel Flow Actuator Off
     */
    public static List<String> getFuelFlowActuatorOffCommands() {
        List<String> fuelFlowActuatorOff = new ArrayList<>();
        fuelFlowActuatorOff.add("AT Z");
        fuelFlowActuatorOff.add("AT H1");
        fuelFlowActuatorOff.add("AT H1");
        fuelFlowActuatorOff.add("AT L1");
        fuelFlowActuatorOff.add("AT S0");
        fuelFlowActuatorOff.add("AT AL");
        fuelFlowActuatorOff.add("AT SP 5");
        fuelFlowActuatorOff.add("AT SH 81 11 F1");
        fuelFlowActuatorOff.add("30 08 07 00");
        fuelFlowActuatorOff.add("AT WM 80 11 F1 01 3e");
        fuelFlowActuatorOff.add("AT SH 81 11 F1");
        fuelFlowActuatorOff.add("AT FI");
        fuelFlowActuatorOff.add("AT SH 80 11 F1");
        fuelFlowActuatorOff.add("3E");
        fuelFlowActuatorOff.add("30 08 07 00");

        return fuelFlowActuatorOff;
    }

    /**
     * This gets the commands for Fuel Injector Number 1 Enable
     */
    public static List<String> getFuelInjectorNumber1EnableCommands() {
        List<String> fuelInjectorNumber1Enable = new ArrayList<>();
        fuelInjectorNumber1Enable.add("AT Z");
        fuelInjectorNumber1Enable.add("AT H1");
        fuelInjectorNumber1Enable.add("AT H1");
        fuelInjectorNumber1Enable.add("AT L1");
        fuelInjectorNumber1Enable.add("AT S0");
        fuelInjectorNumber1Enable.add("AT AL");
        fuelInjectorNumber1Enable.add("AT SP 5");
        fuelInjectorNumber1Enable.add("AT SH 81 11 F1");
        // The injector enable/disable requests are three bytes long. The last byte (07 to enable,
        // 00 to disable) is the only difference within each injector's pair.
        fuelInjectorNumber1Enable.add("30 1A 07");
        fuelInjectorNumber1Enable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber1Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber1Enable.add("AT FI");
        fuelInjectorNumber1Enable.add("AT SH 80 11 F1");
        fuelInjectorNumber1Enable.add("3E");
        fuelInjectorNumber1Enable.add("30 1A 07");

        return fuelInjectorNumber1Enable;
    }

    /**
     * This gets the commands for Fuel Injector Number 1 Disable
     */
    public static List<String> getFuelInjectorNumber1DisableCommands() {
        List<String> fuelInjectorNumber1Disable = new ArrayList<>();
        fuelInjectorNumber1Disable.add("AT Z");
        fuelInjectorNumber1Disable.add("AT H1");
        fuelInjectorNumber1Disable.add("AT H1");
        fuelInjectorNumber1Disable.add("AT L1");
        fuelInjectorNumber1Disable.add("AT S0");
        fuelInjectorNumber1Disable.add("AT AL");
        fuelInjectorNumber1Disable.add("AT SP 5");
        fuelInjectorNumber1Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber1Disable.add("30 1A 00");
        fuelInjectorNumber1Disable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber1Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber1Disable.add("AT FI");
        fuelInjectorNumber1Disable.add("AT SH 80 11 F1");
        fuelInjectorNumber1Disable.add("3E");
        fuelInjectorNumber1Disable.add("30 1A 00");

        return fuelInjectorNumber1Disable;
    }

    /**
     * This gets the commands for Fuel Injector Number 2 Enable
     */
    public static List<String> getFuelInjectorNumber2EnableCommands() {
        List<String> fuelInjectorNumber2Enable = new ArrayList<>();
        fuelInjectorNumber2Enable.add("AT Z");
        fuelInjectorNumber2Enable.add("AT H1");
        fuelInjectorNumber2Enable.add("AT H1");
        fuelInjectorNumber2Enable.add("AT L1");
        fuelInjectorNumber2Enable.add("AT S0");
        fuelInjectorNumber2Enable.add("AT AL");
        fuelInjectorNumber2Enable.add("AT SP 5");
        fuelInjectorNumber2Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber2Enable.add("30 1B 07");
        fuelInjectorNumber2Enable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber2Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber2Enable.add("AT FI");
        fuelInjectorNumber2Enable.add("AT SH 80 11 F1");
        fuelInjectorNumber2Enable.add("3E");
        fuelInjectorNumber2Enable.add("30 1B 07");

        return fuelInjectorNumber2Enable;
    }

    /**
     * This gets the commands for Fuel Injector Number 2 Disable
     */
    public static List<String> getFuelInjectorNumber2DisableCommands() {
        List<String> fuelInjectorNumber2Disable = new ArrayList<>();
        fuelInjectorNumber2Disable.add("AT Z");
        fuelInjectorNumber2Disable.add("AT H1");
        fuelInjectorNumber2Disable.add("AT H1");
        fuelInjectorNumber2Disable.add("AT L1");
        fuelInjectorNumber2Disable.add("AT S0");
        fuelInjectorNumber2Disable.add("AT AL");
        fuelInjectorNumber2Disable.add("AT SP 5");
        fuelInjectorNumber2Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber2Disable.add("30 1B 00");
        fuelInjectorNumber2Disable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber2Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber2Disable.add("AT FI");
        fuelInjectorNumber2Disable.add("AT SH 80 11 F1");
        fuelInjectorNumber2Disable.add("3E");
        fuelInjectorNumber2Disable.add("30 1B 00");

        return fuelInjectorNumber2Disable;
    }

    /**
     * This gets the commands for Fuel Injector Number 3 Enable
     */
    public static List<String> getFuelInjectorNumber3EnableCommands() {
        List<String> fuelInjectorNumber3Enable = new ArrayList<>();
        fuelInjectorNumber3Enable.add("AT Z");
        fuelInjectorNumber3Enable.add("AT H1");
        fuelInjectorNumber3Enable.add("AT H1");
        fuelInjectorNumber3Enable.add("AT L1");
        fuelInjectorNumber3Enable.add("AT S0");
        fuelInjectorNumber3Enable.add("AT AL");
        fuelInjectorNumber3Enable.add("AT SP 5");
        fuelInjectorNumber3Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber3Enable.add("30 1C 07");
        fuelInjectorNumber3Enable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber3Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber3Enable.add("AT FI");
        fuelInjectorNumber3Enable.add("AT SH 80 11 F1");
        fuelInjectorNumber3Enable.add("3E");
        fuelInjectorNumber3Enable.add("30 1C 07");

        return fuelInjectorNumber3Enable;
    }

    /**
     * This gets the commands for Fuel Injector Number 3 Disable
     */
    public static List<String> getFuelInjectorNumber3DisableCommands() {
        List<String> fuelInjectorNumber3Disable = new ArrayList<>();
        fuelInjectorNumber3Disable.add("AT Z");
        fuelInjectorNumber3Disable.add("AT H1");
        fuelInjectorNumber3Disable.add("AT H1");
        fuelInjectorNumber3Disable.add("AT L1");
        fuelInjectorNumber3Disable.add("AT S0");
        fuelInjectorNumber3Disable.add("AT AL");
        fuelInjectorNumber3Disable.add("AT SP 5");
        fuelInjectorNumber3Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber3Disable.add("30 1C 00");
        fuelInjectorNumber3Disable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber3Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber3Disable.add("AT FI");
        fuelInjectorNumber3Disable.add("AT SH 80 11 F1");
        fuelInjectorNumber3Disable.add("3E");
        fuelInjectorNumber3Disable.add("30 1C 00");

        return fuelInjectorNumber3Disable;
    }

    /**
     * This gets the commands for Fuel Injector Number 4 Enable
     */
    public static List<String> getFuelInjectorNumber4EnableCommands() {
        List<String> fuelInjectorNumber4Enable = new ArrayList<>();
        fuelInjectorNumber4Enable.add("AT Z");
        fuelInjectorNumber4Enable.add("AT H1");
        fuelInjectorNumber4Enable.add("AT H1");
        fuelInjectorNumber4Enable.add("AT L1");
        fuelInjectorNumber4Enable.add("AT S0");
        fuelInjectorNumber4Enable.add("AT AL");
        fuelInjectorNumber4Enable.add("AT SP 5");
        fuelInjectorNumber4Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber4Enable.add("30 1D 07");
        fuelInjectorNumber4Enable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber4Enable.add("AT SH 81 11 F1");
        fuelInjectorNumber4Enable.add("AT FI");
        fuelInjectorNumber4Enable.add("AT SH 80 11 F1");
        fuelInjectorNumber4Enable.add("3E");
        fuelInjectorNumber4Enable.add("30 1D 07");

        return fuelInjectorNumber4Enable;
    }

    /**
     * This gets the commands for Fuel Injector Number 4 Disable
     */
    public static List<String> getFuelInjectorNumber4DisableCommands() {
        List<String> fuelInjectorNumber4Disable = new ArrayList<>();
        fuelInjectorNumber4Disable.add("AT Z");
        fuelInjectorNumber4Disable.add("AT H1");
        fuelInjectorNumber4Disable.add("AT H1");
        fuelInjectorNumber4Disable.add("AT L1");
        fuelInjectorNumber4Disable.add("AT S0");
        fuelInjectorNumber4Disable.add("AT AL");
        fuelInjectorNumber4Disable.add("AT SP 5");
        fuelInjectorNumber4Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber4Disable.add("30 1D 00");
        fuelInjectorNumber4Disable.add("AT WM 80 11 F1 01 3e");
        fuelInjectorNumber4Disable.add("AT SH 81 11 F1");
        fuelInjectorNumber4Disable.add("AT FI");
        fuelInjectorNumber4Disable.add("AT SH 80 11 F1");
        fuelInjectorNumber4Disable.add("3E");
        fuelInjectorNumber4Disable.add("30 1D 00");

        return fuelInjectorNumber4Disable;
    }

    /**
     * This gets the commands for EGR Valve On
     */
    public static List<String> getEgrValveOnCommands() {
        List<String> egrValveOn = new ArrayList<>();
        egrValveOn.add("AT Z");
        egrValveOn.add("AT H1");
        egrValveOn.add("AT H1");
        egrValveOn.add("AT L1");
        egrValveOn.add("AT S0");
        egrValveOn.add("AT AL");
        egrValveOn.add("AT SP 5");
        egrValveOn.add("AT SH 81 11 F1");
        egrValveOn.add("30 30 07 FF");
        egrValveOn.add("AT WM 80 11 F1 01 3e");
        egrValveOn.add("AT SH 81 11 F1");
        egrValveOn.add("AT FI");
        egrValveOn.add("AT SH 80 11 F1");
        egrValveOn.add("3E");
        egrValveOn.add("30 30 07 FF");

        return egrValveOn;
    }

    /**
     * This gets the commands for EGR Valve Off
     */
    public static List<String> getEgrValveOffCommands() {
        List<String> egrValveOff = new ArrayList<>();
        egrValveOff.add("AT Z");
        egrValveOff.add("AT H1");
        egrValveOff.add("AT H1");
        egrValveOff.add("AT L1");
        egrValveOff.add("AT S0");
        egrValveOff.add("AT AL");
        egrValveOff.add("AT SP 5");
        egrValveOff.add("AT SH 81 11 F1");
        egrValveOff.add("30 30 07 00");
        egrValveOff.add("AT WM 80 11 F1 01 3e");
        egrValveOff.add("AT SH 81 11 F1");
        egrValveOff.add("AT FI");
        egrValveOff.add("AT SH 80 11 F1");
        egrValveOff.add("3E");
        egrValveOff.add("30 30 07 00");

        return egrValveOff;
    }

    /**
     * This gets the commands for Boost Pressure Solenoid On
     */
    public static List<String> getBoostPressureSolenoidOnCommands() {
        List<String> boostPressureSolenoidOn = new ArrayList<>();
        boostPressureSolenoidOn.add("AT Z");
        boostPressureSolenoidOn.add("AT H1");
        boostPressureSolenoidOn.add("AT H1");
        boostPressureSolenoidOn.add("AT L1");
        boostPressureSolenoidOn.add("AT S0");
        boostPressureSolenoidOn.add("AT AL");
        boostPressureSolenoidOn.add("AT SP 5");
        boostPressureSolenoidOn.add("AT SH 81 11 F1");
        boostPressureSolenoidOn.add("30 36 07 FF");
        boostPressureSolenoidOn.add("AT WM 80 11 F1 01 3e");
        boostPressureSolenoidOn.add("AT SH 81 11 F1");
        boostPressureSolenoidOn.add("AT FI");
        boostPressureSolenoidOn.add("AT SH 80 11 F1");
        boostPressureSolenoidOn.add("3E");
        boostPressureSolenoidOn.add("30 36 07 FF");

        return boostPressureSolenoidOn;
    }

    /**
     * This gets the commands for Boost Pressure Solenoid Off
     */
    public static List<String> getBoostPressureSolenoidOffCommands() {
        List<String> boostPressureSolenoidOff = new ArrayList<>();
        boostPressureSolenoidOff.add("AT Z");
        boostPressureSolenoidOff.add("AT H1");
        boostPressureSolenoidOff.add("AT H1");
        boostPressureSolenoidOff.add("AT L1");
        boostPressureSolenoidOff.add("AT S0");
        boostPressureSolenoidOff.add("AT AL");
        boostPressureSolenoidOff.add("AT SP 5");
        boostPressureSolenoidOff.add("AT SH 81 11 F1");
        boostPressureSolenoidOff.add("30 36 07 00");
        boostPressureSolenoidOff.add("AT WM 80 11 F1 01 3e");
        boostPressureSolenoidOff.add("AT SH 81 11 F1");
        boostPressureSolenoidOff.add("AT FI");
        boostPressureSolenoidOff.add("AT SH 80 11 F1");
        boostPressureSolenoidOff.add("3E");
        boostPressureSolenoidOff.add("30 36 07 00");

        return boostPressureSolenoidOff;
    }

    /**
     * This gets the commands for Glow Plug Relay On
     */
    public static List<String> getGlowPlugRelayOnCommands() {
        List<String> glowPlugRelayOn = new ArrayList<>();
        glowPlugRelayOn.add("AT Z");
        glowPlugRelayOn.add("AT H1");
        glowPlugRelayOn.add("AT H1");
        glowPlugRelayOn.add("AT L1");
        glowPlugRelayOn.add("AT S0");
        glowPlugRelayOn.add("AT AL");
        glowPlugRelayOn.add("AT SP 5");
        glowPlugRelayOn.add("AT SH 81 11 F1");
        // From here on, each pair sends 81 04 before a three-byte 30 request whose last byte is 01
        // for On and 00 for Off. The SX4 EGR On list is the exception and uses 11.
        glowPlugRelayOn.add("81 04");
        glowPlugRelayOn.add("30 28 01");
        glowPlugRelayOn.add("AT WM 80 11 F1 01 3e");
        glowPlugRelayOn.add("AT SH 81 11 F1");
        glowPlugRelayOn.add("AT FI");
        glowPlugRelayOn.add("AT SH 80 11 F1");
        glowPlugRelayOn.add("3E");
        glowPlugRelayOn.add("81 04");
        glowPlugRelayOn.add("30 28 01");

        return glowPlugRelayOn;
    }

    /**
     * This gets the commands for Glow Plug Relay Off
     */
    public static List<String> getGlowPlugRelayOffCommands() {
        List<String> glowPlugRelayOff = new ArrayList<>();
        glowPlugRelayOff.add("AT Z");
        glowPlugRelayOff.add("AT H1");
        glowPlugRelayOff.add("AT H1");
        glowPlugRelayOff.add("AT L1");
        glowPlugRelayOff.add("AT S0");
        glowPlugRelayOff.add("AT AL");
        glowPlugRelayOff.add("AT SP 5");
        glowPlugRelayOff.add("AT SH 81 11 F1");
        glowPlugRelayOff.add("81 04");
        glowPlugRelayOff.add("30 28 00");
        glowPlugRelayOff.add("AT WM 80 11 F1 01 3e");
        glowPlugRelayOff.add("AT SH 81 11 F1");
        glowPlugRelayOff.add("AT FI");
        glowPlugRelayOff.add("AT SH 80 11 F1");
        glowPlugRelayOff.add("3E");
        glowPlugRelayOff.add("81 04");
        glowPlugRelayOff.add("30 28 00");

        return glowPlugRelayOff;
    }

    /**
     * This gets the commands for Radiator Cool Fan Low On
     */
    public static List<String> getRadiatorCoolFanLowOnCommands() {
        List<String> radiatorCoolFanLowOn = new ArrayList<>();
        radiatorCoolFanLowOn.add("AT Z");
        radiatorCoolFanLowOn.add("AT H1");
        radiatorCoolFanLowOn.add("AT H1");
        radiatorCoolFanLowOn.add("AT L1");
        radiatorCoolFanLowOn.add("AT S0");
        radiatorCoolFanLowOn.add("AT AL");
        radiatorCoolFanLowOn.add("AT SP 5");
        radiatorCoolFanLowOn.add("AT SH 81 11 F1");
        radiatorCoolFanLowOn.add("81 04");
        radiatorCoolFanLowOn.add("30 57 01");
        radiatorCoolFanLowOn.add("AT WM 80 11 F1 01 3e");
        radiatorCoolFanLowOn.add("AT SH 81 11 F1");
        radiatorCoolFanLowOn.add("AT FI");
        radiatorCoolFanLowOn.add("AT SH 80 11 F1");
        radiatorCoolFanLowOn.add("3E");
        radiatorCoolFanLowOn.add("81 04");
        radiatorCoolFanLowOn.add("30 57 01");

        return radiatorCoolFanLowOn;
    }

    /**
     * This gets the commands for Radiator Cool Fan Low Off
     */
    public static List<String> getRadiatorCoolFanLowOffCommands() {
        List<String> radiatorCoolFanLowOff = new ArrayList<>();
        radiatorCoolFanLowOff.add("AT Z");
        radiatorCoolFanLowOff.add("AT H1");
        radiatorCoolFanLowOff.add("AT H1");
        radiatorCoolFanLowOff.add("AT L1");
        radiatorCoolFanLowOff.add("AT S0");
        radiatorCoolFanLowOff.add("AT AL");
        radiatorCoolFanLowOff.add("AT SP 5");
        radiatorCoolFanLowOff.add("AT SH 81 11 F1");
        radiatorCoolFanLowOff.add("81 04");
        radiatorCoolFanLowOff.add("30 57 00");
        radiatorCoolFanLowOff.add("AT WM 80 11 F1 01 3e");
        radiatorCoolFanLowOff.add("AT SH 81 11 F1");
        radiatorCoolFanLowOff.add("AT FI");
        radiatorCoolFanLowOff.add("AT SH 80 11 F1");
        radiatorCoolFanLowOff.add("3E");
        radiatorCoolFanLowOff.add("81 04");
        radiatorCoolFanLowOff.add("30 57 00");

        return radiatorCoolFanLowOff;
    }

    /**
     * This gets the commands for Radiator Cool Fan High On
     */
    public static List<String> getRadiatorCoolFanHighOnCommands() {
        List<String> radiatorCoolFanHighOn = new ArrayList<>();
        radiatorCoolFanHighOn.add("AT Z");
        radiatorCoolFanHighOn.add("AT H1");
        radiatorCoolFanHighOn.add("AT H1");
        radiatorCoolFanHighOn.add("AT L1");
        radiatorCoolFanHighOn.add("AT S0");
        radiatorCoolFanHighOn.add("AT AL");
        radiatorCoolFanHighOn.add("AT SP 5");
        radiatorCoolFanHighOn.add("AT SH 81 11 F1");
        radiatorCoolFanHighOn.add("81 04");
        radiatorCoolFanHighOn.add("30 58 01");
        radiatorCoolFanHighOn.add("AT WM 80 11 F1 01 3e");
        radiatorCoolFanHighOn.add("AT SH 81 11 F1");
        radiatorCoolFanHighOn.add("AT FI");
        radiatorCoolFanHighOn.add("AT SH 80 11 F1");
        radiatorCoolFanHighOn.add("3E");
        radiatorCoolFanHighOn.add("81 04");
        radiatorCoolFanHighOn.add("30 58 01");

        return radiatorCoolFanHighOn;
    }

    /**
     * This gets the commands for Radiator Cool Fan High Off
     */
    public static List<String> getRadiatorCoolFanHighOffCommands() {
        List<String> radiatorCoolFanHighOff = new ArrayList<>();
        radiatorCoolFanHighOff.add("AT Z");
        radiatorCoolFanHighOff.add("AT H1");
        radiatorCoolFanHighOff.add("AT H1");
        radiatorCoolFanHighOff.add("AT L1");
        radiatorCoolFanHighOff.add("AT S0");
        radiatorCoolFanHighOff.add("AT AL");
        radiatorCoolFanHighOff.add("AT SP 5");
        radiatorCoolFanHighOff.add("AT SH 81 11 F1");
        radiatorCoolFanHighOff.add("81 04");
        radiatorCoolFanHighOff.add("30 58 00");
        radiatorCoolFanHighOff.add("AT WM 80 11 F1 01 3e");
        radiatorCoolFanHighOff.add("AT SH 81 11 F1");
        radiatorCoolFanHighOff.add("AT FI");
        radiatorCoolFanHighOff.add("AT SH 80 11 F1");
        radiatorCoolFanHighOff.add("3E");
        radiatorCoolFanHighOff.add("81 04");
        radiatorCoolFanHighOff.add("30 58 00");

        return radiatorCoolFanHighOff;
    }

    /**
     * This gets the commands for Radiator Cool Fan Sub On
     */
    public static List<String> getRadiatorCoolSubOnCommands() {
        List<String> radiatorCoolSubOn = new ArrayList<>();
        radiatorCoolSubOn.add("AT Z");
        radiatorCoolSubOn.add("AT H1");
        radiatorCoolSubOn.add("AT H1");
        radiatorCoolSubOn.add("AT L1");
        radiatorCoolSubOn.add("AT S0");
        radiatorCoolSubOn.add("AT AL");
        radiatorCoolSubOn.add("AT SP 5");
        radiatorCoolSubOn.add("AT SH 81 11 F1");
        radiatorCoolSubOn.add("81 04");
        radiatorCoolSubOn.add("30 59 01");
        radiatorCoolSubOn.add("AT WM 80 11 F1 01 3e");
        radiatorCoolSubOn.add("AT SH 81 11 F1");
        radiatorCoolSubOn.add("AT FI");
        radiatorCoolSubOn.add("AT SH 80 11 F1");
        radiatorCoolSubOn.add("3E");
        radiatorCoolSubOn.add("81 04");
        radiatorCoolSubOn.add("30 59 01");

        return radiatorCoolSubOn;
    }

    /**
     * This gets the commands for Radiator Cool Fan Sub Off
     */
    public static List<String> getRadiatorCoolSubOffCommands() {
        List<String> radiatorCoolSubOff = new ArrayList<>();
        radiatorCoolSubOff.add("AT Z");
        radiatorCoolSubOff.add("AT H1");
        radiatorCoolSubOff.add("AT H1");
        radiatorCoolSubOff.add("AT L1");
        radiatorCoolSubOff.add("AT S0");
        radiatorCoolSubOff.add("AT AL");
        radiatorCoolSubOff.add("AT SP 5");
        radiatorCoolSubOff.add("AT SH 81 11 F1");
        radiatorCoolSubOff.add("81 04");
        radiatorCoolSubOff.add("30 59 00");
        radiatorCoolSubOff.add("AT WM 80 11 F1 01 3e");
        radiatorCoolSubOff.add("AT SH 81 11 F1");
        radiatorCoolSubOff.add("AT FI");
        radiatorCoolSubOff.add("AT SH 80 11 F1");
        radiatorCoolSubOff.add("3E");
        radiatorCoolSubOff.add("81 04");
        radiatorCoolSubOff.add("30 59 00");

        return radiatorCoolSubOff;
    }

    /**
     * This gets the commands for AC On
     */
    public static List<String> getACOnCommands() {
        List<String> ACOn = new ArrayList<>();
        ACOn.add("AT Z");
        ACOn.add("AT H1");
        ACOn.add("AT H1");
        ACOn.add("AT L1");
        ACOn.add("AT S0");
        ACOn.add("AT AL");
        ACOn.add("AT SP 5");
        ACOn.add("AT SH 81 11 F1");
        ACOn.add("81 04");
        ACOn.add("30 5C 01");
        ACOn.add("AT WM 80 11 F1 01 3e");
        ACOn.add("AT SH 81 11 F1");
        ACOn.add("AT FI");
        ACOn.add("AT SH 80 11 F1");
        ACOn.add("3E");
        ACOn.add("81 04");
        ACOn.add("30 5C 01");

        return ACOn;
    }

    /**
     * This gets the commands for AC Off
     */
    public static List<String> getACOffCommands() {
        List<String> ACOff = new ArrayList<>();
        ACOff.add("AT Z");
        ACOff.add("AT H1");
        ACOff.add("AT H1");
        ACOff.add("AT L1");
        ACOff.add("AT S0");
        ACOff.add("AT AL");
        ACOff.add("AT SP 5");
        ACOff.add("AT SH 81 11 F1");
        ACOff.add("81 04");
        ACOff.add("30 5C 00");
        ACOff.add("AT WM 80 11 F1 01 3e");
        ACOff.add("AT SH 81 11 F1");
        ACOff.add("AT FI");
        ACOff.add("AT SH 80 11 F1");
        ACOff.add("3E");
        ACOff.add("81 04");
        ACOff.add("30 5C 00");

        return ACOff;
    }

    /**
     * This gets the commands for EGR Valve On for SX4
     */
    public static List<String> getSX4EgrValveOnCommands() {
        List<String> sx4EgrValveOn = new ArrayList<>();
        sx4EgrValveOn.add("AT Z");
        sx4EgrValveOn.add("AT H1");
        sx4EgrValveOn.add("AT H1");
        sx4EgrValveOn.add("AT L1");
        sx4EgrValveOn.add("AT S0");
        sx4EgrValveOn.add("AT AL");
        sx4EgrValveOn.add("AT SP 5");
        sx4EgrValveOn.add("AT SH 81 11 F1");
        sx4EgrValveOn.add("81 04");
        sx4EgrValveOn.add("30 68 11");
        sx4EgrValveOn.add("AT WM 80 11 F1 01 3e");
        sx4EgrValveOn.add("AT SH 81 11 F1");
        sx4EgrValveOn.add("AT FI");
        sx4EgrValveOn.add("AT SH 80 11 F1");
        sx4EgrValveOn.add("3E");
        sx4EgrValveOn.add("81 04");
        sx4EgrValveOn.add("30 68 11");

        return sx4EgrValveOn;
    }

    /**
     * This gets the commands for Egr Valve Off for Sx4
     */
    public static List<String> getSX4EgrValveOffCommands() {
        List<String> sx4EgrValveOff = new ArrayList<>();
        sx4EgrValveOff.add("AT Z");
        sx4EgrValveOff.add("AT H1");
        sx4EgrValveOff.add("AT H1");
        sx4EgrValveOff.add("AT L1");
        sx4EgrValveOff.add("AT S0");
        sx4EgrValveOff.add("AT AL");
        sx4EgrValveOff.add("AT SP 5");
        sx4EgrValveOff.add("AT SH 81 11 F1");
        sx4EgrValveOff.add("81 04");
        sx4EgrValveOff.add("30 68 00");
        sx4EgrValveOff.add("AT WM 80 11 F1 01 3e");
        sx4EgrValveOff.add("AT SH 81 11 F1");
        sx4EgrValveOff.add("AT FI");
        sx4EgrValveOff.add("AT SH 80 11 F1");
        sx4EgrValveOff.add("3E");
        sx4EgrValveOff.add("81 04");
        sx4EgrValveOff.add("30 68 00");

        return sx4EgrValveOff;
    }

    /**
     * This gets the commands for Sx4 Boost Solenoid On
     */
    public static List<String> getSX4BoostSolenoidOnCommands() {
        List<String> sx4BoostSolenoidOn = new ArrayList<>();
        sx4BoostSolenoidOn.add("AT Z");
        sx4BoostSolenoidOn.add("AT H1");
        sx4BoostSolenoidOn.add("AT H1");
        sx4BoostSolenoidOn.add("AT L1");
        sx4BoostSolenoidOn.add("AT S0");
        sx4BoostSolenoidOn.add("AT AL");
        sx4BoostSolenoidOn.add("AT SP 5");
        sx4BoostSolenoidOn.add("AT SH 81 11 F1");
        sx4BoostSolenoidOn.add("81 04");
        sx4BoostSolenoidOn.add("30 69 01");
        sx4BoostSolenoidOn.add("AT WM 80 11 F1 01 3e");
        sx4BoostSolenoidOn.add("AT SH 81 11 F1");
        sx4BoostSolenoidOn.add("AT FI");
        sx4BoostSolenoidOn.add("AT SH 80 11 F1");
        sx4BoostSolenoidOn.add("3E");
        sx4BoostSolenoidOn.add("81 04");
        sx4BoostSolenoidOn.add("30 69 01");

        return sx4BoostSolenoidOn;
    }

    /**
     * This gets the commands for Sx4 Boost Solenoid Off
     */
    public static List<String> getSX4BoostSolenoidOffCommands() {
        List<String> sx4BoostSolenoidOff = new ArrayList<>();
        sx4BoostSolenoidOff.add("AT Z");
        sx4BoostSolenoidOff.add("AT H1");
        sx4BoostSolenoidOff.add("AT H1");
        sx4BoostSolenoidOff.add("AT L1");
        sx4BoostSolenoidOff.add("AT S0");
        sx4BoostSolenoidOff.add("AT AL");
        sx4BoostSolenoidOff.add("AT SP 5");
        sx4BoostSolenoidOff.add("AT SH 81 11 F1");
        sx4BoostSolenoidOff.add("81 04");
        sx4BoostSolenoidOff.add("30 69 00");
        sx4BoostSolenoidOff.add("AT WM 80 11 F1 01 3e");
        sx4BoostSolenoidOff.add("AT SH 81 11 F1");
        sx4BoostSolenoidOff.add("AT FI");
        sx4BoostSolenoidOff.add("AT SH 80 11 F1");
        sx4BoostSolenoidOff.add("3E");
        sx4BoostSolenoidOff.add("81 04");
        sx4BoostSolenoidOff.add("30 69 00");

        return sx4BoostSolenoidOff;
    }

    /**
     * This gets the commands for Inlet Throttle Valve On
     */
    public static List<String> getInletThrottleValveOnCommands() {
        List<String> inletThrottleValveOn = new ArrayList<>();
        inletThrottleValveOn.add("AT Z");
        inletThrottleValveOn.add("AT H1");
        inletThrottleValveOn.add("AT H1");
        inletThrottleValveOn.add("AT L1");
        inletThrottleValveOn.add("AT S0");
        inletThrottleValveOn.add("AT AL");
        inletThrottleValveOn.add("AT SP 5");
        inletThrottleValveOn.add("AT SH 81 11 F1");
        inletThrottleValveOn.add("81 04");
        inletThrottleValveOn.add("30 74 01");
        inletThrottleValveOn.add("AT WM 80 11 F1 01 3e");
        inletThrottleValveOn.add("AT SH 81 11 F1");
        inletThrottleValveOn.add("AT FI");
        inletThrottleValveOn.add("AT SH 80 11 F1");
        inletThrottleValveOn.add("3E");
        inletThrottleValveOn.add("81 04");
        inletThrottleValveOn.add("30 74 01");

        return inletThrottleValveOn;
    }

    /**
     * This gets the commands for Inlet Throttle Valve Off
     */
    public static List<String> getInletThrottleValveOffCommands() {
        List<String> inletThrottleValveOff = new ArrayList<>();
        inletThrottleValveOff.add("AT Z");
        inletThrottleValveOff.add("AT H1");
        inletThrottleValveOff.add("AT H1");
        inletThrottleValveOff.add("AT L1");
        inletThrottleValveOff.add("AT S0");
        inletThrottleValveOff.add("AT AL");
        inletThrottleValveOff.add("AT SP 5");
        inletThrottleValveOff.add("AT SH 81 11 F1");
        inletThrottleValveOff.add("81 04");
        inletThrottleValveOff.add("30 74 00");
        inletThrottleValveOff.add("AT WM 80 11 F1 01 3e");
        inletThrottleValveOff.add("AT SH 81 11 F1");
        inletThrottleValveOff.add("AT FI");
        inletThrottleValveOff.add("AT SH 80 11 F1");
        inletThrottleValveOff.add("3E");
        inletThrottleValveOff.add("81 04");
        inletThrottleValveOff.add("30 74 00");

        return inletThrottleValveOff;
    }

    /**
     * This gets the commands for Sx4 Fuel Flow Actuator On
     */
    public static List<String> getSX4FuelFlowActuatorOnCommands() {
        List<String> sx4FuelFlowActuatorOn = new ArrayList<>();
        sx4FuelFlowActuatorOn.add("AT Z");
        sx4FuelFlowActuatorOn.add("AT H1");
        sx4FuelFlowActuatorOn.add("AT H1");
        sx4FuelFlowActuatorOn.add("AT L1");
        sx4FuelFlowActuatorOn.add("AT S0");
        sx4FuelFlowActuatorOn.add("AT AL");
        sx4FuelFlowActuatorOn.add("AT SP 5");
        sx4FuelFlowActuatorOn.add("AT SH 81 11 F1");
        sx4FuelFlowActuatorOn.add("81 04");
        sx4FuelFlowActuatorOn.add("30 76 01");
        sx4FuelFlowActuatorOn.add("AT WM 80 11 F1 01 3e");
        sx4FuelFlowActuatorOn.add("AT SH 81 11 F1");
        sx4FuelFlowActuatorOn.add("AT FI");
        sx4FuelFlowActuatorOn.add("AT SH 80 11 F1");
        sx4FuelFlowActuatorOn.add("3E");
        sx4FuelFlowActuatorOn.add("81 04");
        sx4FuelFlowActuatorOn.add("30 76 01");

        return sx4FuelFlowActuatorOn;
    }

    /**
     * This gets the commands for Sx4 Fuel Flow Actuator Off
     */
    public static List<String> getSX4FuelFlowActuatorOffCommands() {
        List<String> sx4FuelFlowActuatorOff = new ArrayList<>();
        sx4FuelFlowActuatorOff.add("AT Z");
        sx4FuelFlowActuatorOff.add("AT H1");
        sx4FuelFlowActuatorOff.add("AT H1");
        sx4FuelFlowActuatorOff.add("AT L1");
        sx4FuelFlowActuatorOff.add("AT S0");
        sx4FuelFlowActuatorOff.add("AT AL");
        sx4FuelFlowActuatorOff.add("AT SP 5");
        sx4FuelFlowActuatorOff.add("AT SH 81 11 F1");
        sx4FuelFlowActuatorOff.add("81 04");
        sx4FuelFlowActuatorOff.add("30 76 00");
        sx4FuelFlowActuatorOff.add("AT WM 80 11 F1 01 3e");
        sx4FuelFlowActuatorOff.add("AT SH 81 11 F1");
        sx4FuelFlowActuatorOff.add("AT FI");
        sx4FuelFlowActuatorOff.add("AT SH 80 11 F1");
        sx4FuelFlowActuatorOff.add("3E");
        sx4FuelFlowActuatorOff.add("81 04");
        sx4FuelFlowActuatorOff.add("30 76 00");

        return sx4FuelFlowActuatorOff;
    }

}
