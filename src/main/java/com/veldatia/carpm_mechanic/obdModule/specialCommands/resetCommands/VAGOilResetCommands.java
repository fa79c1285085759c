package com.veldatia.carpm_mechanic.obdModule.specialCommands.resetCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fixed, ordered script of adapter and diagnostic commands; each step depends on the
 * adapter state left by the lines before it, so entries must not be reordered or deduplicated.
 */
public class VAGOilResetCommands {

    public static List<String> getCommands(){
        List<String> commands = new ArrayList<>();
        commands.add("AT Z"); //Reset adapter
        commands.add("AT WS");
        commands.add("AT D");
        commands.add("AT H1"); //Show headers
        commands.add("AT H1");
        commands.add("AT L1"); //Show linefeeds
        commands.add("AT S0");
        commands.add("AT SP 6"); //Set protocol to CAN 11 bit 500 Kbaud
        commands.add("AT AL");
        commands.add("AT SH 714"); //Access to instrument cluster
        commands.add("AT CRA 77E");
        commands.add("10 03"); /* 10 is Service Identifier for Diagnostic Session Control; 03 -> set desired session to Extended diagnostic session */
        commands.add("22 F1 99"); //22 is service identifier for readDataByIdentifier; DataId F1 99 -> Flash Programming Date (YYYYMMDD)
        // Auto-formatting is turned off so the next two frames go out exactly as written,
        // including their leading bytes; it is turned back on before the step command.
        commands.add("AT CAF 0");
        commands.add("10 09 2E F1 98 01 81 CE");
        commands.add("21 2C 00 4E 00 00 00 00");
        commands.add("AT CAF 1");
        // Adaptive timing is disabled and the timeout raised for the step command, then restored
        // to adaptive timing and a shorter timeout right after it.
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("01 03"); //1st step - resetting adapted inspection and oil interval - setting number of adapted inspection + new / adapted oil interval
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        // The same preamble of read, raw frames and timing changes is repeated before every step;
        // each step needs its own copy.
        commands.add("22 F1 99"); //22 is service identifier for readDataByIdentifier; DataId F1 99 -> Flash Programming Date (YYYYMMDD)
        commands.add("AT CAF 0");
        commands.add("10 09 2E F1 98 01 81 CE");
        commands.add("21 2C 00 4E 00 00 00 00");
        commands.add("AT CAF 1");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("01 04"); //2nd step - resetting inspection and maintenance message (ROW I)
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        commands.add("22 F1 99"); //22 is service identifier for readDataByIdentifier; DataId F1 99 -> Flash Programming Date (YYYYMMDD)
        commands.add("AT CAF 0");
        commands.add("10 09 2E F1 98 01 81 CE");
        commands.add("21 2C 00 4E 00 00 00 00");
        commands.add("AT CAF 1");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        // Both the OLD and NEW identifiers are written, so either variant of the cluster receives
        // the reset.
        commands.add("2E 22 43 00 00"); //3rd step OLD - maintenance time caused by oil dilution
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        commands.add("22 F1 99"); //22 is service identifier for readDataByIdentifier; DataId F1 99 -> Flash Programming Date (YYYYMMDD)
        commands.add("AT CAF 0");
        commands.add("10 09 2E F1 98 01 81 CE");
        commands.add("21 2C 00 4E 00 00 00 00");
        commands.add("AT CAF 1");
        commands.add("AT AT 0");
        commands.add("AT ST FF");
        commands.add("2E 22 44 00 00"); //3rd step NEW - maintenance time caused by oil dilution
        commands.add("AT AT 1");
        commands.add("AT ST 32");

        // The adapter is reset at the end so later sessions do not inherit the headers, protocol
        // and timing set above.
        commands.add("AT Z"); //Reset adapter
        commands.add("AT WS");
        commands.add("AT D");

        return commands;
    }
}
