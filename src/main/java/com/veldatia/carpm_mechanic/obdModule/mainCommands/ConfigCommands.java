package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list is returned new and mutable, and is sent in list order, so the position of every entry
 * matters. Each command is a SigmaCommandPid2 holding the raw text sent to the adapter. The
 * commands follow the ELM327 AT set and OBD-II/UDS service requests. The second ObdJob2 argument
 * is always 9 in the scan lists and always 1 in the test setup lists.
 */
public class ConfigCommands {

    public static List<ObdJob2> getCommands(){

        List<ObdJob2> configCommands = new ArrayList<>();

        // AT Z resets the adapter, clearing all earlier settings, so every setting must come after
        // it. AT D restores defaults. AT AL allows long messages.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT D"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));

        // Each setting is sent twice in a row. Removing a copy changes the list length and the
        // position of later entries.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));

        // H0, E0, L0 and S0 turn off headers, echo, linefeeds and spaces, which affects how every
        // later reply text is formed.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));
        // Protocol 0 lets the adapter search automatically. The first request after it triggers
        // that search.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 9));

        // Mode 09 PID 02 requests the VIN.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("09 02"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("0142"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        // 01 00 asks which PIDs from 01 to 20 are supported. 01 01 asks for monitor status.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));

        // Probe each protocol and header with PIDs 01 00 and 01 01
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7E0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7DF"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 7"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH DA 10 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH DB 33 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 5"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 82 11 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 11 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH C1 33 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 10 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 82 13 F0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 83 04 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 82 04 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 82 7A F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 7A F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 12 F0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 12 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 3"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 68 6A F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 4"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 11 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 10 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 81 12 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 8"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7E0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7DF"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 9"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH DA 10 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH DB 33 F1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        // After the fixed protocols, return to automatic and report the protocol found. Every
        // fixed SP after this needs no header, because the last SH still applies.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));


        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 1"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 2"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 3"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 4"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 5"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 7"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 8"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 9"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        // A, B and C are also one-character protocol numbers, not hex values of anything else.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP A"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP B"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP C"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        // DPN is sent twice, the list's last entries, so the final replies report the protocol.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));

        return configCommands;

    }

    /**
     * Same reset as getCommands but with headers (H1) and linefeeds (L1) on, so replies include
     * the sender ID. No protocol is set; the adapter keeps its default after AT D.
     */
    public static List<ObdJob2> getAdvancedConfigCommands(){
        List<ObdJob2> advancedConfigCommands = new ArrayList<>();

        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT D"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));
        // Sent twice, like the other settings here.
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 9));

        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));

        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 9));

        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));
        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));

        advancedConfigCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));

        return advancedConfigCommands;
    }

    /**
     * Automatic protocol is chosen before the format settings. DP and DPN alternate to read the
     * protocol as text and as a number.
     */
    public static List<ObdJob2> getDemoCommands(){

        List<ObdJob2> demoCommands = new ArrayList<>();

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT D"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 9));

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));

        // Header 0, sent twice, is placed before the 01 01 requests that use it.
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 0"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 0"), 9));

        demoCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 9));
        demoCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));

        return demoCommands;

    }

    // Setup AT commands with automatic protocol selection
    public static List<ObdJob2> getConfigCommands() {

        List<ObdJob2> configCommands = new ArrayList<>();

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT D"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT H0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT E0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT L0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 0"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));

        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 01"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DP"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));

        // A last request and protocol number, both read after the search has settled.
        configCommands.add(new ObdJob2(new SigmaCommandPid2("01 00"), 9));
        configCommands.add(new ObdJob2(new SigmaCommandPid2("AT DPN"), 9));

        return configCommands;

    }

    public static List<ObdJob2> getDpfMonitoringInitializingCommands(String command){

        List<ObdJob2> dpfMonitoringInitializingCommands = new ArrayList<>();

        // Matching ignores case, so "dpf monitoring" also selects this branch. A null command
        // throws NullPointerException here. A name matching neither branch returns an empty list,
        // not null, so callers must handle zero commands.
        if (command.equalsIgnoreCase("DPF Monitoring")) {

            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S1"), 1));
            // Written without a space; the adapter accepts "AT SP6" the same as "AT SP 6".
            // Protocol 6 is 11-bit CAN, and 7E0 below is an 11-bit ID.
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP6"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7E0"), 1));
        }
        else if (command.equalsIgnoreCase("Cam Retard Monitoring")){

            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            // Sent twice in a row; removing one shifts every later position by one.
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S0"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 1));

            // Sets protocol 2 before the three-byte header, because the header length must fit the
            // protocol chosen.
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("ATSP2"), 1));
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("ATSH6C10F1"), 1));
            // Sent as a raw request under the header set just above, so it must stay after ATSH.
            dpfMonitoringInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("20"), 1));

        }

        return dpfMonitoringInitializingCommands;
    }

    public static List<ObdJob2> getAbsWheelSpeedTestInitializingCommands(String oemName) {

        List<ObdJob2> absWheelSpeedTestInitializingCommands = new ArrayList<>();

        //SETUP FOR ABS WHEEL SPEED TEST FOR VOLKSWAGEN
        if (oemName.equalsIgnoreCase("Volkswagen")) {
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 1));
            // Adaptive timing must be off before ST is set, or the adapter would shorten the wait
            // it is given.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AT 0"), 1));
            // The ST timeout counts in steps of about 4 ms, so FF (255) gives about 1020 ms.
            // Adaptive timing is switched off just before this, so this fixed maximum wait applies
            // to every reply.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT ST FF"), 1));
            // The header, receive filter (CRA) and flow-control header must all name the same
            // module pair. Here 713 is sent and 77D is accepted. Changing one without the others
            // makes replies get filtered out or multi-frame responses stall.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 713"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT CRA 77D"), 1));
            // FC SH is only used because FC SM 1 below selects user-defined flow control. It sends
            // the header and data given here instead of the adapter's defaults.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH 713"), 1));
            // The first flow-control data byte is 30 (continue-to-send).
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
            // UDS diagnostic session control, sub-function 03 (extended session). It is sent last,
            // after the CAN addressing and flow control above are in place.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("10 03"), 1));
        }

        //SETUP FOR ABS WHEEL SPEED TEST FOR TOYOTA
        else if (oemName.equalsIgnoreCase("Toyota")) {
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AT 0"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT ST FF"), 1));
            // The same sequence as the Volkswagen branch with different addresses: 7B0 is sent and
            // 7B8 is accepted. No session request follows.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 7B0"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT CRA 7B8"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH 7B0"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
        }

        //SETUP FOR ABS WHEEL SPEED TEST FOR TATA
        else if (oemName.equalsIgnoreCase("Tata")) {
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AT 0"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT ST FF"), 1));
            // Sends to 750 and accepts 758. The flow-control header matches the request header.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 750"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT CRA 758"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH 750"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
        }

        //SETUP FOR ABS WHEEL SPEED TEST FOR MARUTI SUZUKI
        else if (oemName.equalsIgnoreCase("Maruti Suzuki") || oemName.equalsIgnoreCase("Suzuki")) {
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT Z"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT H1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT L1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT S1"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AL"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SP 6"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT AT 0"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT ST FF"), 1));
            // Sends to 261 and accepts 661.
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT SH 261"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT CRA 661"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SH 261"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SD 30"), 1));
            absWheelSpeedTestInitializingCommands.add(new ObdJob2(new SigmaCommandPid2("AT FC SM 1"), 1));
        }

        return absWheelSpeedTestInitializingCommands;
    }

}
