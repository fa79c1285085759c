package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static builders of ELM327 command scripts. Each method returns a new mutable ArrayList, so a
 * caller may edit its copy without affecting later calls. Entries are meant to be sent one at a
 * time in list order: "AT …" lines configure the adapter, and the others are hex request bytes
 * forwarded to the vehicle.
 */
public class TaSpecialCommands {

    /**
     * Command list for steering angle reset
     *
     * @return command list
     */
    public static List<String> getSteeringAngleResetCommands() {
        // CAN/UDS script against request ID 752, with responses filtered to 75A. The response ID
        // is the request ID plus 8 (0x752 + 8 = 0x75A).
        List<String> commands = new ArrayList<>();
        // The adapter setup must precede the first request. AT Z wipes every earlier setting, so
        // nothing configured before it survives. AT H1 keeps the CAN ID in each reply and AT S0
        // drops spaces, so response parsers must expect packed hex with the ID at the start.
        String[] cmdList =
                {
                        "AT Z",                                                // Reset
                        "AT H1",                                               // Headers on
                        "AT H1",                                               // Headers on
                        "AT L1",                                               // Line feeds on
                        "AT S0",                                               // Spaces off
                        "AT AL",                                               // Allow long messages
                        "AT SP 6",                                             // HIGH SPEED CAN BUS
                        "AT SH 752",                                           // Set header
                        "AT CRA 75A",                                          // Set CAN receive address
                        "AT FC SH 752",                                        // Flow control header
                        "AT FC SD 30",                                         // Flow control data
                        "AT FC SM 1",                                          // Flow control mode
                        "19 02 08",                                            // Read DTCs by status mask
                        "10 03",                                               // Start session to 03
                        "31 01 45 05",                                         // Routine control start
                        "31 01 45 05",                                         // Routine control start
                        "31 01 45 05",                                         // Routine control start
                        "31 01 45 05",                                         // Routine control start
                        "3E"                                                   // Tester Present
                };
        // The array is copied in order, so list position equals send order.
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * command list for throttle initialization
     *
     * @return command list
     */
    public static List<String> getThrottleResetCommands() {
        // Talks to 7E0/7E8, the standard OBD engine request/response pair on 11-bit CAN.
        List<String> commands = new ArrayList<>();
        // AT SP 6 selects ISO 15765-4 CAN, 11-bit, 500 kbaud. Headers, receive filter and flow
        // control settings are only meaningful after the protocol is chosen.
        String[] cmdList =
                {
                        "AT Z",                                                    // Reset
                        "AT H1",                                                   // Headers on
                        "AT H1",                                                   // Headers on
                        "AT L1",                                                   // Line feeds on
                        "AT S0",                                                   // Spaces off
                        "AT SP 6",                                                 // HIGH SPEED CAN BUS
                        "AT AL",                                                   // Allow long messages
                        "AT SH 7E0",                                               // Set header
                        "AT CRA 7E8",                                              // Set CAN receive address
                        "AT FC SH 7E0",                                            // Flow control header
                        "AT FC SD 30",                                             // Flow control data
                        "AT FC SM 1",                                              // Flow control mode
                        "3E 00",                                                   // tester present
                        "11 6C",                                                   // ECU reset request
                        "3E 00"                                                    // tester present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * command list for service reminder reset
     *
     * @return command list
     */
    public static List<String> getServiceReminderResetCommands() {
        // Service reminder script on 700/708, again response = request + 8. It adds a UDS 27 03
        // step between the session start and the routine starts.
        List<String> commands = new ArrayList<>();
        // AT FC SM 1 makes the adapter send the user-defined flow control frame. FC SH and FC SD
        // are set just before it, so that mode has a header and data to use.
        String[] cmdList =
                {
                        // basic settings
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 6",                                      // HIGH SPEED CAN BUS
                        "AT SH 700",                                    // Set header
                        "AT CRA 708",                                   // Set CAN receive address
                        // extended settings
                        "AT FC SH 700",                                 // Flow control header
                        "AT FC SD 30",                                  // Flow control data
                        "AT FC SM 1",                                   // Flow control mode
                        "10 03",// start diagnostic session		//UDS
                        "27 03",// security access seed request	//SA
                        "31 01 3F 00",// routine control start
                        "31 01 3F 00",// routine control start
                        "20", // stop diagnosis session
                        "3E", // tester present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * command list for head unit self test
     *
     * @return command list
     */
    public static List<String> getHeadUnitServiceSelfTestCommands() {
        // Head unit and speaker tests share one setup (703/70B) and differ only in the routine
        // identifier sent with 31 01.
        List<String> commands = new ArrayList<>();
        // The comment-only "AT SH 703" and "AT FC SH 703" lines must stay in step with CRA 70B.
        // Changing one without the other makes the adapter listen on the wrong ID.
        String[] cmdList =
                {
                        // basic settings
                        "AT Z",                                                // Reset
                        "AT H1",                                               // Headers on
                        "AT H1",                                               // Headers on
                        "AT L1",                                               // Line feeds on
                        "AT S0",                                               // Spaces off
                        "AT AL",                                               // Allow long messages
                        "AT SP 6",                                             // HIGH SPEED CAN BUS
                        "AT SH 703",
                        "AT CRA 70B",                                          // Set CAN receive address
                        "AT FC SH 703",
                        // extended settings
                        "AT FC SD 30",                                         // Flow control data
                        "AT FC SM 1",                                          // Flow control mode
                        "10 03",// start diagnostic session		//UDS
                        "31 01 20 00",// routine control start
                        "31 01 20 00",// routine control start
                        "20", // stop diagnosis session
                        "3E" // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * command list for speaker test
     *
     * @return command list
     */
    public static List<String> getSpeakerServiceSelfTestCommands() {
        // Same sequence as the head unit test, with routine 3D01 instead of 2000.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                                // Reset
                        "AT H1",                                               // Headers on
                        "AT H1",                                               // Headers on
                        "AT L1",                                               // Line feeds on
                        "AT S0",                                               // Spaces off
                        "AT AL",                                               // Allow long messages
                        "AT SP 6",                                             // HIGH SPEED CAN BUS
                        "AT SH 703",
                        "AT CRA 70B",                                          // Set CAN receive address
                        "AT FC SH 703",
                        // extended settings
                        "AT FC SD 30",                                         // Flow control data
                        "AT FC SM 1",                                          // Flow control mode
                        "10 03",// start diagnostic session		//UDS
                        "31 01 3D 01",// routine control start
                        "31 01 3D 01",// routine control start
                        "20", // stop diagnosis session
                        "3E" // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * The extra brace block only scopes cmdList; the method behaves like the others.
     */
    public static List<String> getInjReadCommands() {
        // Reads engine data with UDS service 22 after entering session 03. Each "22 xx yy" is one
        // data identifier, and replies are expected from 7E8.
        List<String> commands = new ArrayList<>();
        {
            // Tester Present (3E 00) is sent between steps to keep the non-default session open
            // while the reads run.
            String[] cmdList =
                    {
                            "AT Z",                                                // Reset
                            "AT H1",                                               // Headers on
                            "AT H1",                                               // Headers on
                            "AT L1",                                               // Line feeds on
                            "AT S0",                                               // Spaces off
                            "AT SP 6",                                             // HIGH SPEED CAN BUS
                            "AT AL",                                               // Allow long messages
                            "AT SH 7E0",                                           // Set header
                            "AT CRA 7E8",                                          // Set CAN receive address
                            "AT FC SH 7E0",                                        // Flow control header
                            "AT FC SD 30",                                         // Flow control data
                            "AT FC SM 1",                                          // Flow control mode
                            "3E 00", // 														Tester Present
                            "10 03", // 														Start Diagnostic Session
                            "3E 00", // 														Tester Present
                            "22 FD E5", // 														Read data by identifier
                            "3E 00", // Tester present
                            "22 03 00", //													Inj Type
                            "22 03 01", //													Inj Type
                            "22 03 02", //													Inj Type
                            "22 03 03", //													Inj Type
                    };
            Collections.addAll(commands, cmdList);
        }
        return commands;
    }


    /**
     * Closed loop released injector codes
     *
     * @return command list
     */
    public static List<String> getInjCodeCommands() {
        // Mixes UDS requests with raw frames. The order of the AT CAF switches around the 01 xx
        // lines is significant.
        List<String> commands = new ArrayList<String>();

        // Between AT CAF 0 and AT CAF 1 the adapter sends the given bytes as raw frame data and
        // does not add its own length byte. The 01 xx lines therefore depend on CAF being off, and
        // any request placed after AT CAF 1 is formatted normally again.
        String[] cmdList =
                {
                        "AT Z",                                                // Reset
                        "AT H1",                                               // Headers on
                        "AT H1",                                               // Headers on
                        "AT L1",                                               // Line feeds on
                        "AT S0",                                               // Spaces off
                        "AT SP 6",                                             // HIGH SPEED CAN BUS
                        "AT AL",                                               // Allow long messages
                        "AT SH 7E0",                                           // Set header
                        "AT CRA 7E8",                                          // Set CAN receive address
                        "AT FC SH 7E0",                                        // Flow control header
                        "AT FC SD 30",                                         // Flow control data
                        "AT FC SM 1",                                          // Flow control mode
                        "3E 00", // 														Tester Present
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "22 FD E5", // 														Read data by identifier
                        "3E 00", //																Tester Present
                        "AT CAF 0", //															CAN AUTO FORMATTING OFF
                        "01 20", //															Average closed loop ITL
                        "01 24", //															average condition detection
                        "01 25", //															Count-up
                        "01 26", //															Count-down
                        "01 27", //															injector correction id code
                        "01 22", //															Top code
                        "AT CAF 1", //															CAN AUTO FORMATTING ON
                        "AT AT 1", //															Adaptive timing auto
                        "3E 00", //																Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Condensor Fan ON command
     *
     * @return command list
     */
    public static List<String> getCondensorFanOnCommands() {
        // UDS input-output control template shared by the actuator On/Off methods below. Only the
        // 2F lines differ between methods.
        List<String> commands = new ArrayList<String>();

        // Layout of "2F 16 41 03": service 2F, data identifier 1641, then the control parameter.
        // The On lists end in 03 and the Off lists end in 00. The 2F requests come after 10 03, so
        // they run inside the session opened there.
        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 41 03", // 														Fan Override Condensor Fan HIGH
                        "2F 16 41 03", // 														Fan Override Condensor Fan HIGH
                        "2F 16 41 03", // 														Fan Override Condensor Fan HIGH
                        "2F 16 41 03", // 														Fan Override Condensor Fan HIGH
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Condensor Fan OFF command
     *
     * @return command list
     */
    public static List<String> getCondensorFanOffCommands() {
        // Same identifier (1641) as the On method, with control parameter 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 41 00", // 														Fan Override Condensor Fan OFF
                        "2F 16 41 00", // 														Fan Override Condensor Fan OFF
                        "2F 16 41 00", // 														Fan Override Condensor Fan OFF
                        "2F 16 41 00", // 														Fan Override Condensor Fan OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Radiator Fan ON command
     *
     * @return command list
     */
    public static List<String> getRadiatorFanOnCommands() {
        // Identifier 1640; 03 in this On list.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 40 03", // 														Fan Override Radiator Fan HIGH
                        "2F 16 40 03", // 														Fan Override Radiator Fan HIGH
                        "2F 16 40 03", // 														Fan Override Radiator Fan HIGH
                        "2F 16 40 03", // 														Fan Override Radiator Fan HIGH
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Radiator Fan OFF command
     *
     * @return command list
     */
    public static List<String> getRadiatorFanOffCommands() {
        // Identifier 1640; 00 in this Off list.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 40 00", // 														Fan Override Radiator Fan OFF
                        "2F 16 40 00", // 														Fan Override Radiator Fan OFF
                        "2F 16 40 00", // 														Fan Override Radiator Fan OFF
                        "2F 16 40 00", // 														Fan Override Radiator Fan OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * AC compressor relay ON commands
     *
     * @return command list
     */
    public static List<String> getAcCompressorRelayOnCommands() {
        // Identifier 1642.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 42 03", // 														AC Compressor Relay ON
                        "2F 16 42 03", // 														AC Compressor Relay ON
                        "2F 16 42 03", // 														AC Compressor Relay ON
                        "2F 16 42 03", // 														AC Compressor Relay ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * AC compressor relay OFF commands
     *
     * @return command list
     */
    public static List<String> getAcCompressorRelayOffCommands() {
        // Identifier 1642 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 42 00", // 														AC Compressor Relay OFF
                        "2F 16 42 00", // 														AC Compressor Relay OFF
                        "2F 16 42 00", // 														AC Compressor Relay OFF
                        "2F 16 42 00", // 														AC Compressor Relay OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Fuel Pump Relay ON commands
     *
     * @return command list
     */
    public static List<String> getFuelPumpRelayOnCommands() {
        // Identifier 1643.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 43 03", // 														Fuel Pump Relay ON
                        "2F 16 43 03", // 														Fuel Pump Relay ON
                        "2F 16 43 03", // 														Fuel Pump Relay ON
                        "2F 16 43 03", // 														Fuel Pump Relay ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Fuel Pump Relay OFF commands
     *
     * @return command list
     */
    public static List<String> getFuelPumpRelayOffCommands() {
        // Identifier 1643 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 43 00", // 														Fuel Pump Relay OFF
                        "2F 16 43 00", // 														Fuel Pump Relay OFF
                        "2F 16 43 00", // 														Fuel Pump Relay OFF
                        "2F 16 43 00", // 														Fuel Pump Relay OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Canister purge Valve ON commands
     *
     * @return command list
     */
    public static List<String> getCanisterPurgeValveOnCommands() {
        // Identifier 1648.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 48 03", // 														Canister Purge Valve ON
                        "2F 16 48 03", // 														Canister Purge Valve ON
                        "2F 16 48 03", // 														Canister Purge Valve ON
                        "2F 16 48 03", // 														Canister Purge Valve ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Canister purge Valve OFF commands
     *
     * @return command list
     */
    public static List<String> getCanisterPurgeValveOffCommands() {
        // Identifier 1648 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 48 00", // 														Canister Purge Valve OFF
                        "2F 16 48 00", // 														Canister Purge Valve OFF
                        "2F 16 48 00", // 														Canister Purge Valve OFF
                        "2F 16 48 00", // 														Canister Purge Valve OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }


    /**
     * Ignition coil A ON commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilAOnCommands() {
        // Identifier 1649.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 49 03", // 														Ignition Coil A ON
                        "2F 16 49 03", // 														Ignition Coil A ON
                        "2F 16 49 03", // 														Ignition Coil A ON
                        "2F 16 49 03", // 														Ignition Coil A ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Ignition coil A OFF commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilAOffCommands() {
        // Identifier 1649 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 49 00", // 														Ignition Coil A OFF
                        "2F 16 49 00", // 														Ignition Coil A OFF
                        "2F 16 49 00", // 														Ignition Coil A OFF
                        "2F 16 49 00", // 														Ignition Coil A OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }


    /**
     * Ignition coil B ON commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilBOnCommands() {
        // Identifier 164A.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4A 03", // 														Ignition Coil B ON
                        "2F 16 4A 03", // 														Ignition Coil B ON
                        "2F 16 4A 03", // 														Ignition Coil B ON
                        "2F 16 4A 03", // 														Ignition Coil B ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Ignition coil B OFF commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilBOffCommands() {
        // Identifier 164A with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4A 00", // 														Ignition Coil B OFF
                        "2F 16 4A 00", // 														Ignition Coil B OFF
                        "2F 16 4A 00", // 														Ignition Coil B OFF
                        "2F 16 4A 00", // 														Ignition Coil B OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Ignition coil C ON commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilCOnCommands() {
        // Identifier 1650. These identifiers are not contiguous across methods, so do not derive
        // them from the coil letter.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 50 03", // 														Ignition Coil C ON
                        "2F 16 50 03", // 														Ignition Coil C ON
                        "2F 16 50 03", // 														Ignition Coil C ON
                        "2F 16 50 03", // 														Ignition Coil C ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Ignition coil C OFF commands
     *
     * @return command list
     */
    public static List<String> getIgnitionCoilCOffCommands() {
        // Identifier 1650 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 50 00", // 														Ignition Coil C OFF
                        "2F 16 50 00", // 														Ignition Coil C OFF
                        "2F 16 50 00", // 														Ignition Coil C OFF
                        "2F 16 50 00", // 														Ignition Coil C OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Injector1 ON command
     *
     * @return command list
     */
    public static List<String> getInjector1OnCommands() {
        // Identifier 164B.
        List<String> commands = new ArrayList<String>();

        // The four identical 2F lines are four separate sends. Removing or adding one changes how
        // many times the ECU receives the request.
        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4B 03", // 														Injector 1 ON
                        "2F 16 4B 03", // 														Injector 1 ON
                        "2F 16 4B 03", // 														Injector 1 ON
                        "2F 16 4B 03", // 														Injector 1 ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Injector 1 OFF command
     *
     * @return command list
     */
    public static List<String> getInjector1OffCommands() {
        // Identifier 164B with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4B 00", // 														Injector 1 OFF
                        "2F 16 4B 00", // 														Injector 1 OFF
                        "2F 16 4B 00", // 														Injector 1 OFF
                        "2F 16 4B 00", // 														Injector 1 OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Injector 2 ON command
     *
     * @return command list
     */
    public static List<String> getInjector2OnCommands() {
        // Identifier 164C.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4C 03", // 														Injector 2 ON
                        "2F 16 4C 03", // 														Injector 2 ON
                        "2F 16 4C 03", // 														Injector 2 ON
                        "2F 16 4C 03", // 														Injector 2 ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Injector 2 OFF command
     *
     * @return command list
     */
    public static List<String> getInjector2OffCommands() {
        // Identifier 164C with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4C 00", // 														Injector 2 OFF
                        "2F 16 4C 00", // 														Injector 2 OFF
                        "2F 16 4C 00", // 														Injector 2 OFF
                        "2F 16 4C 00", // 														Injector 2 OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Injector 3 ON command
     *
     * @return command list
     */
    public static List<String> getInjector3OnCommands() {
        // Identifier 164D.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4D 03", // 														Injector 3 ON
                        "2F 16 4D 03", // 														Injector 3 ON
                        "2F 16 4D 03", // 														Injector 3 ON
                        "2F 16 4D 03", // 														Injector 3 ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Injector 3 OFF command
     *
     * @return command list
     */
    public static List<String> getInjector3OffCommands() {
        // Identifier 164D with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4D 00", // 														Injector 3 OFF
                        "2F 16 4D 00", // 														Injector 3 OFF
                        "2F 16 4D 00", // 														Injector 3 OFF
                        "2F 16 4D 00", // 														Injector 3 OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Starter Relay 1 ON commands
     *
     * @return command list
     */
    public static List<String> getStarterRelay1OnCommands() {
        // Identifier 1645.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 45 03", // 														Starter Relay 1 ON
                        "2F 16 45 03", // 														Starter Relay 1 ON
                        "2F 16 45 03", // 														Starter Relay 1 ON
                        "2F 16 45 03", // 														Starter Relay 1 ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Starter Relay 1 OFF command
     *
     * @return command list
     */
    public static List<String> getStarterRelay1OffCommands() {
        // Identifier 1645 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 45 00", // 														Starter Relay 1 OFF
                        "2F 16 45 00", // 														Starter Relay 1 OFF
                        "2F 16 45 00", // 														Starter Relay 1 OFF
                        "2F 16 45 00", // 														Starter Relay 1 OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Starter Relay 2 ON commands
     *
     * @return command list
     */
    public static List<String> getStarterRelay2OnCommands() {
        // Identifier 1646.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 46 03", // 														Starter Relay 2 ON
                        "2F 16 46 03", // 														Starter Relay 2 ON
                        "2F 16 46 03", // 														Starter Relay 2 ON
                        "2F 16 46 03", // 														Starter Relay 2 ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Starter Relay 2 OFF command
     *
     * @return command list
     */
    public static List<String> getStarterRelay2OffCommands() {
        // Identifier 1646 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 46 00", // 														Starter Relay 2 OFF
                        "2F 16 46 00", // 														Starter Relay 2 OFF
                        "2F 16 46 00", // 														Starter Relay 2 OFF
                        "2F 16 46 00", // 														Starter Relay 2 OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Throttle Valve ON commands
     *
     * @return command list
     */
    public static List<String> getThrottleValveOnCommands() {
        // Identifier 164F.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4F 03", // 														Throttle Valve ON
                        "2F 16 4F 03", // 														Throttle Valve ON
                        "2F 16 4F 03", // 														Throttle Valve ON
                        "2F 16 4F 03", // 														Throttle Valve ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Throttle Valve OFF commands
     *
     * @return command list
     */
    public static List<String> getThrottleValveOffCommands() {
        // Identifier 164F with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 4F 00", // 														Throttle Valve OFF
                        "2F 16 4F 00", // 														Throttle Valve OFF
                        "2F 16 4F 00", // 														Throttle Valve OFF
                        "2F 16 4F 00", // 														Throttle Valve OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Dump Valve ON commands
     *
     * @return command list
     */
    public static List<String> getDumpValveOnCommands() {
        // Identifier 1644.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 44 03", // 														Dump Valve ON
                        "2F 16 44 03", // 														Dump Valve ON
                        "2F 16 44 03", // 														Dump Valve ON
                        "2F 16 44 03", // 														Dump Valve ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Dump Valve OFF commands
     *
     * @return command list
     */
    public static List<String> getDumpValveOffCommands() {
        // Identifier 1644 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 44 00", // 														Dump Valve OFF
                        "2F 16 44 00", // 														Dump Valve OFF
                        "2F 16 44 00", // 														Dump Valve OFF
                        "2F 16 44 00", // 														Dump Valve OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Wastegate Valve ON commands
     *
     * @return command list
     */
    public static List<String> getWastegateValveOnCommands() {
        // Identifier 1647.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 47 03", // 														Wastegate Valve ON
                        "2F 16 47 03", // 														Wastegate Valve ON
                        "2F 16 47 03", // 														Wastegate Valve ON
                        "2F 16 47 03", // 														Wastegate Valve ON
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Wastegate Valve OFF commands
     *
     * @return command list
     */
    public static List<String> getWastegateValveOffCommands() {
        // Identifier 1647 with 00.
        List<String> commands = new ArrayList<String>();

        String[] cmdList =
                {
                        "AT Z", // Reset
                        "AT H1", // Headers on
                        "AT H1", // Headers on
                        "AT L1", // Line feeds on
                        "AT S0", // space off
                        "AT SP 6", // 													HIGH SPEED CAN BUS
                        "AT SH 7E0", // 													SET HEADER
                        "AT CRA 7E8", // 										SET CAN CUSTOM RESPONSE RECEIVE ID
                        "10 03", // 														Start Diagnostic Session
                        "3E 00", // 														Tester Present
                        "2F 16 47 00", // 														Wastegate Valve OFF
                        "2F 16 47 00", // 														Wastegate Valve OFF
                        "2F 16 47 00", // 														Wastegate Valve OFF
                        "2F 16 47 00", // 														Wastegate Valve OFF
                        "3E 00", // 														Tester Present
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * AC command start test
     *
     * @return command list
     */
    public static List<String> getAcCommandStartCommands() {
        // Template for the KWP2000 (AT SP 5, ISO 14230-4 fast init) scripts that follow. Each ends
        // in one "30 xx 07 yy" request, where xx selects the output and yy is FF for start lists
        // and 00 for stop lists.
        List<String> commands = new ArrayList<>();
        // The format byte of the header carries the data length. "81 11 F1" covers the 1-byte 3E,
        // and the header must change to "84 11 F1" before the 4-byte 30 request. Target address 11
        // and source address F1 are the same in both headers. AT FI must come after AT SP 5 and
        // the first header so the fast init uses them.
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 01 07 FF",                                  // IOCTL > turn on A/C

                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * AC command stop test
     *
     * @return command list
     */
    public static List<String> getAcCommandStopCommands() {
        // Same as the start list, with 00 instead of FF as the last byte.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 01 07 00",                                  // IOCTL > turn off A/C
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * fan command start test high speed
     *
     * @return command list
     */
    public static List<String> getFanCommandHighSpeedStartCommands() {
        // Local identifier 02.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 02 07 FF",                                  // IOCTL > High Speed start

                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * fan command stop test high speed
     *
     * @return command list
     */
    public static List<String> getFanCommandHighSpeedStopCommands() {
        // Local identifier 02 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 02 07 00",                                  // IOCTL > High Speed stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }


    /**
     * fan command start test low speed
     *
     * @return command list
     */
    public static List<String> getFanCommandLowSpeedStartCommands() {
        // Local identifier 03.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 03 07 FF",                                  // IOCTL > low Speed start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * fan command stop test low speed
     *
     * @return command list
     */
    public static List<String> getFanCommandLowSpeedStopCommands() {
        // Local identifier 03 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 03 07 00",                                  // IOCTL > low Speed stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Lp fuel pump start command
     *
     * @return command list
     */
    public static List<String> getLpFuelPumpStartCommands() {
        // Local identifier 05.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 05 07 FF",                                  // IOCTL > Start LP fuel pump
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Lp fuel pump stop command
     *
     * @return command list
     */
    public static List<String> getLpFuelPumpStopCommands() {
        // Local identifier 05 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 05 07 00",                                  // IOCTL > Stop LP fuel pump
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * RPM Dashboard start
     *
     * @return command list
     */
    public static List<String> getRpmDashboardStartCommands() {
        // Local identifier 06.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 06 07 FF",                                  // IOCTL > RPM dashboard start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * RPM Dashboard stop
     *
     * @return command list
     */
    public static List<String> getRpmDashboardStopCommands() {
        // Local identifier 06 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 06 07 00",                                  // IOCTL > RPM dashboard stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * glow plug start command
     *
     * @return command list
     */
    public static List<String> getGlowPlugStartCommands() {
        // Local identifier 07.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 07 07 FF",                                  // IOCTL > glow plug start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * glow plug stop command
     *
     * @return command list
     */
    public static List<String> getGlowPlugStopCommands() {
        // Local identifier 07 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 07 07 00",                                  // IOCTL > glow plug stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Heated o2 sensor start command
     *
     * @return command list
     */
    public static List<String> getHeatedO2SensorStartCommands() {
        // Local identifier 0D.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 0D 07 FF",                                  // IOCTL > heated O2 sensor start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * Heated o2 sensor stop command
     *
     * @return command list
     */
    public static List<String> getHeatedO2SensorStopCommands() {
        // Local identifier 0D with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 0D 07 00",                                  // IOCTL > Heated O2 sensor stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * SVS lamp start command
     *
     * @return command list
     */
    public static List<String> getSvsLampStartCommands() {
        // Local identifier 15.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 15 07 FF",                                  // IOCTL > SVS lamp start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * SVS lamp stop command
     *
     * @return command list
     */
    public static List<String> getSvsLampStopCommands() {
        // Local identifier 15 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 15 07 00",                                  // IOCTL > SVS lamp stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * MIL lamp start command
     *
     * @return command list
     */
    public static List<String> getMilLampStartCommands() {
        // Local identifier 0B.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 0B 07 FF",                                  // IOCTL > MIL lamp start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * MIL lamp stop command
     *
     * @return command list
     */
    public static List<String> getMilLampStopCommands() {
        // Local identifier 0B with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 0B 07 00",                                  // IOCTL > MIL lamp stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
    /**
     * Fuel pressure regulator start command
     *
     * @return command list
     */
    public static List<String> getFuelPressureRegulatorStartCommands() {
        // Local identifier 09; the script matches the other KWP lists apart from comment spacing.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",// Reset
                        "AT H1",// Headers on
                        "AT H1",// Headers on
                        "AT L1",// Line feeds on
                        "AT S0",  // Spaces off
                        "AT AL",// Allow long messages
                        "AT SP 5",// Set protocol 5
                        "AT SH 81 11 F1",// Set header
                        "AT FI",// Fast init
                        "3E",// Tester present
                        "AT SH 84 11 F1",// Set header
                        "30 09 07 FF",// IOCTL > Fuel Pressure Regulator start
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * fuel pressure regulator stop command
     *
     * @return command list
     */
    public static List<String> getFuelPressureRegulatorStopCommands() {
        // Local identifier 09 with 00.
        List<String> commands = new ArrayList<>();
        String[] cmdList =
                {
                        "AT Z",                                         // Reset
                        "AT H1",                                        // Headers on
                        "AT H1",                                        // Headers on
                        "AT L1",                                        // Line feeds on
                        "AT S0",                                        // Spaces off
                        "AT AL",                                        // Allow long messages
                        "AT SP 5",                                      // Set protocol 5
                        "AT SH 81 11 F1",                               // Set header
                        "AT FI",                                        // Fast init
                        "3E",                                           // Tester present
                        "AT SH 84 11 F1",                               // Set header
                        "30 09 07 00",                                  // IOCTL > Fuel pressure regulator stop
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * TATA HCV - Initialization command for setting Communication Speed
     *
     * @return command list
     */
    public static List<String> getTataHcvInitializationCommandForSettingCommunicationSpeed() {
        // Has no AT Z, so every adapter setting made before this list stays in effect. Only the
        // protocol is switched, to J1939 (AT SP A), before the request.
        List<String> commands = new ArrayList<String>();

        // The trailing " 1" on a J1939 request tells the adapter how many responses to wait for,
        // so it returns after the first reply to PGN 00F004.
        String[] cmdList =
                {
                        "AT SP A",
                        "00F004 1"
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }

    /**
     * TATA HCV - Command for setting Communication Speed
     *
     * @return command list
     */
    public static List<String> getTataHcvCommandForSettingCommunicationSpeed() {
        // Full variant of the list above: it resets the adapter and restores defaults before
        // selecting J1939, so results do not depend on earlier state.
        List<String> commands = new ArrayList<String>();

        // AT D follows AT Z and comes before AT PP 2B ON, so the defaults are restored first and
        // the parameter enable is not undone by them.
        String[] cmdList =
                {
                        "AT Z",                             // Reset
                        "AT D",                             // Set all to defaults
                        "AT PP 2B ON",                      // Enable programmable parameter 2B
                        "AT SP A",                          // Set protocol A
                        "00F004 1"                          // Request PGN 00F004
                };
        Collections.addAll(commands, cmdList);
        return commands;
    }
}
