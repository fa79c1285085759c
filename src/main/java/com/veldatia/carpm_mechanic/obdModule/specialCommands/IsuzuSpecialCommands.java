package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

// ELM327 command sequences for Isuzu ECU actuator tests (requests to 7E0, responses from 5E8).
public class IsuzuSpecialCommands {
    /**
     * Each getter builds a new mutable list, so a caller can change its copy without affecting
     * later calls. The list is one ordered script: reset and configure the adapter, address the
     * module, send one request, then restore the adapter's defaults. Only the single payload line
     * differs between getters.
     */
    public static List<String> getFuelPumpRelayOnCommands(){
        List<String> F12List =new ArrayList<>();
        // This must come first. It resets the adapter, so any setting made before it would be
        // lost.
        F12List.add("AT Z");
        // Headers are turned on so each reply shows its CAN ID, which lets the caller check that
        // it came from 5E8.
        F12List.add("AT H1");
        // Linefeeds are turned on after each line. A parser that splits replies on line breaks
        // depends on this.
        F12List.add("AT L1");
        // Spaces are removed from replies, so response bytes arrive as one unbroken hex string.
        F12List.add("AT S0");
        // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. This matches the
        // three-hex-digit IDs 7E0 and 5E8 used below.
        F12List.add("AT SP 6");
        // Long messages are allowed, so the adapter does not reject frames longer than the usual
        // OBD limit.
        F12List.add("AT AL");
        // CAN auto formatting is off, so the adapter sends each data string exactly as written.
        // That is why every payload below starts with its own length byte.
        F12List.add("AT CAF 0");
        // Adaptive timing is off so the adapter keeps the fixed timeout set on the next line.
        F12List.add("AT AT 0");
        // FF is the largest timeout value. At about 4 ms per unit it gives roughly 255 × 4 = 1020
        // ms for the module to answer.
        F12List.add("AT ST FF");
        // Every request from here on goes out on ID 7E0.
        F12List.add("AT SH 7E0");
        // Only frames from 5E8 are accepted, so traffic from other modules on the bus is filtered
        // out.
        F12List.add("AT CRA 5E8");
        // Flow-control frames are sent on the same ID as requests. This only takes effect with the
        // user-defined mode set below.
        F12List.add("AT FC SH 7E0");
        // 30 is the flow-control byte that lets a multi-frame reply continue.
        F12List.add("AT FC SD 30");
        // Mode 1 makes the adapter use the header and data set on the two lines above. Both must
        // be set before this line.
        F12List.add("AT FC SM 1");
        // This goes out before the actuator request so the module is ready to receive it.
        F12List.add("3E 01");
        // With auto formatting off, the first byte is the count of bytes that follow. Here 07
        // means 7 bytes: AE 18 00 00 08 00 FF. Adding or removing a byte without changing the
        // first byte makes the frame's length wrong.
        F12List.add("07 AE 18 00 00 08 00 FF");
        // From here the adapter is put back the way the rest of the app expects it. Auto
        // formatting comes back on, so later requests must not include their own length byte.
        F12List.add("AT CAF 1");
        // The timeout goes back to 32, about 50 × 4 = 200 ms.
        F12List.add("AT ST 32");
        // Adaptive timing is turned back on.
        F12List.add("AT AT 1");
        F12List.add("AT ST 32");
        return F12List;

    }

    /**
     * This is the off command for the fuel pump relay. Its script is the same as the on command's
     * except the last payload byte, which is 00 here instead of FF.
     */
    public static List<String> getFuelPumpRelayOffCommands(){
        List<String> F12List =new ArrayList<>();
        F12List.add("AT Z");
        F12List.add("AT H1");
        F12List.add("AT L1");
        F12List.add("AT S0");
        F12List.add("AT SP 6");
        F12List.add("AT AL");
        F12List.add("AT CAF 0");
        F12List.add("AT AT 0");
        F12List.add("AT ST FF");
        F12List.add("AT SH 7E0");
        F12List.add("AT CRA 5E8");
        F12List.add("AT FC SH 7E0");
        F12List.add("AT FC SD 30");
        F12List.add("AT FC SM 1");
        F12List.add("3E 01");
        // The length byte 07 still counts the 7 bytes that follow.
        F12List.add("07 AE 18 00 00 08 00 00");
        F12List.add("AT CAF 1");
        F12List.add("AT ST 32");
        F12List.add("AT AT 1");
        F12List.add("AT ST 32");
        return F12List;

    }

    /**
     * This is the on command for the AC relay. Its payload carries 6 bytes after the length byte.
     */
    public static List<String> getAcRelayOnCommands(){
        List<String> F50TList =new ArrayList<>();
        F50TList.add("AT Z");
        F50TList.add("AT H1");
        F50TList.add("AT L1");
        F50TList.add("AT S0");
        F50TList.add("AT SP 6");
        F50TList.add("AT AL");
        F50TList.add("AT CAF 0");
        F50TList.add("AT AT 0");
        F50TList.add("AT ST FF");
        F50TList.add("AT SH 7E0");
        F50TList.add("AT CRA 5E8");
        F50TList.add("AT FC SH 7E0");
        F50TList.add("AT FC SD 30");
        F50TList.add("AT FC SM 1");
        F50TList.add("3E 01");
        // Worked count: 06 is followed by AE 20 30 00 00 00, which is 6 bytes. The off command
        // below changes only the fourth byte, from 30 to 20.
        F50TList.add("06 AE 20 30 00 00 00");
        F50TList.add("AT CAF 1");
        F50TList.add("AT ST 32");
        F50TList.add("AT AT 1");
        F50TList.add("AT ST 32");
        return F50TList;

    }

    /**
     * This is the off command for the AC relay. Its payload differs from the on command only in
     * the byte after AE 20.
     */
    public static List<String> getAcRelayOffCommands(){
        List<String> F50TList =new ArrayList<>();
        F50TList.add("AT Z");
        F50TList.add("AT H1");
        F50TList.add("AT L1");
        F50TList.add("AT S0");
        F50TList.add("AT SP 6");
        F50TList.add("AT AL");
        F50TList.add("AT CAF 0");
        F50TList.add("AT AT 0");
        F50TList.add("AT ST FF");
        F50TList.add("AT SH 7E0");
        F50TList.add("AT CRA 5E8");
        F50TList.add("AT FC SH 7E0");
        F50TList.add("AT FC SD 30");
        F50TList.add("AT FC SM 1");
        F50TList.add("3E 01");
        // The length byte 06 matches the 6 bytes that follow.
        F50TList.add("06 AE 20 20 00 00 00");
        F50TList.add("AT CAF 1");
        F50TList.add("AT ST 32");
        F50TList.add("AT AT 1");
        F50TList.add("AT ST 32");
        return F50TList;

    }

    /**
     * This is the on command for the alternator terminal. Its script uses the same setup and
     * restore steps as every other getter in this class.
     */
    public static List<String> getAlternatorTerminalOnCommands(){
        List<String> F58LList =new ArrayList<>();
        F58LList.add("AT Z");
        F58LList.add("AT H1");
        F58LList.add("AT L1");
        F58LList.add("AT S0");
        F58LList.add("AT SP 6");
        F58LList.add("AT AL");
        F58LList.add("AT CAF 0");
        F58LList.add("AT AT 0");
        F58LList.add("AT ST FF");
        F58LList.add("AT SH 7E0");
        F58LList.add("AT CRA 5E8");
        F58LList.add("AT FC SH 7E0");
        F58LList.add("AT FC SD 30");
        F58LList.add("AT FC SM 1");
        F58LList.add("3E 01");
        // The length byte 07 is followed by 7 bytes. The off command below differs only in the
        // sixth data byte, which changes from 19 to 00.
        F58LList.add("07 AE 18 00 00 80 19 00");
        F58LList.add("AT CAF 1");
        F58LList.add("AT ST 32");
        F58LList.add("AT AT 1");
        F58LList.add("AT ST 32");
        return F58LList;

    }

    /**
     * This is the off command for the alternator terminal.
     */
    public static List<String> getAlternatorTerminalOffCommands(){
        List<String> F58LList =new ArrayList<>();
        F58LList.add("AT Z");
        F58LList.add("AT H1");
        F58LList.add("AT L1");
        F58LList.add("AT S0");
        F58LList.add("AT SP 6");
        F58LList.add("AT AL");
        F58LList.add("AT CAF 0");
        F58LList.add("AT AT 0");
        F58LList.add("AT ST FF");
        F58LList.add("AT SH 7E0");
        F58LList.add("AT CRA 5E8");
        F58LList.add("AT FC SH 7E0");
        F58LList.add("AT FC SD 30");
        F58LList.add("AT FC SM 1");
        F58LList.add("3E 01");
        F58LList.add("07 AE 18 00 00 80 00 00");

        F58LList.add("AT CAF 1");
        F58LList.add("AT ST 32");
        F58LList.add("AT AT 1");
        F58LList.add("AT ST 32");
        return F58LList;

    }

    /**
     * This is the increase command for the EVAP purge solenoid. Only its payload line carries
     * anything specific to this test.
     */
    public static List<String> getEvapPurgeSolenoidIncreaseCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 80 19 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the decrease command for the EVAP purge solenoid.
     */
    public static List<String> getEvapPurgeSolenoidDecreaseCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 80 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }

    /**
     * This is the increase command for engine speed control. Its payload uses the AE 14 form with
     * a 6-byte body.
     */
    public static List<String> getEngineSpeedControlIncreaseCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 06 counts AE 14 40 00 62 00. The decrease command below changes only the fifth data
        // byte, which is 5F there instead of 62.
        F20BList.add("06 AE 14 40 00 62 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the decrease command for engine speed control.
     */
    public static List<String> getEngineSpeedControlDecreaseCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("06 AE 14 40 00 5F 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }

    /**
     * This is the on command for the injector 1 cut-off test. Its payload is all zeros after AE
     * 18.
     */
    public static List<String> getFuelInjectorCutOffTestInjector1OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    public static List<String> getFuelInjectorCutOffTestInjector1OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // The first byte is the length byte, and the adapter sends this string exactly as written.
        F20BList.add("07 AE 18 80 80 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 2 cut-off test.
     */
    public static List<String> getFuelInjectorCutOffTestInjector2OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 2 cut-off test. Across injectors 2 to 6, the byte
     * after 80 steps 40, 20, 10, 08, 04, each one half of the one before.
     */
    public static List<String> getFuelInjectorCutOffTestInjector2OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 07 counts the 7 bytes AE 18 80 40 00 00 00.
        F20BList.add("07 AE 18 80 40 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 3 cut-off test.
     */
    public static List<String> getFuelInjectorCutOffTestInjector3OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 3 cut-off test. Its selecting byte is 20.
     */
    public static List<String> getFuelInjectorCutOffTestInjector3OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 80 20 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 4 cut-off test.
     */
    public static List<String> getFuelInjectorCutOffTestInjector4OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 4 cut-off test. Its selecting byte is 10.
     */
    public static List<String> getFuelInjectorCutOffTestInjector4OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 80 10 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 5 cut-off test.
     */
    public static List<String> getFuelInjectorCutOffTestInjector5OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 5 cut-off test. Its selecting byte is 08.
     */
    public static List<String> getFuelInjectorCutOffTestInjector5OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 80 08 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 6 cut-off test.
     */
    public static List<String> getFuelInjectorCutOffTestInjector6OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 00 00 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 6 cut-off test. Its selecting byte is 04.
     */
    public static List<String> getFuelInjectorCutOffTestInjector6OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("07 AE 18 80 04 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 1 force drive. It sends the 5-byte AE 07 01 00 form with
     * a last byte of 00.
     */
    public static List<String> getInjectionForceDriveInjector1OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 05 counts AE 07 01 00 00. In the force-drive off commands, the last byte equals the
        // injector number, from 01 to 06.
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
       return F20BList;

    }

    /**
     * This is the off command for injector 1 force drive. Its last byte is 01.
     */
    public static List<String> getInjectionForceDriveInjector1OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 01");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 2 force drive.
     */
    public static List<String> getInjectionForceDriveInjector2OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for injector 2 force drive. Its last byte is 02.
     */
    public static List<String> getInjectionForceDriveInjector2OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 02");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 3 force drive.
     */
    public static List<String> getInjectionForceDriveInjector3OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for injector 3 force drive. Its last byte is 03.
     */
    public static List<String> getInjectionForceDriveInjector3OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 03");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 4 force drive.
     */
    public static List<String> getInjectionForceDriveInjector4OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for injector 4 force drive. Its last byte is 04.
     */
    public static List<String> getInjectionForceDriveInjector4OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 04");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 5 force drive.
     */
    public static List<String> getInjectionForceDriveInjector5OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for injector 5 force drive. Its last byte is 05.
     */
    public static List<String> getInjectionForceDriveInjector5OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 05");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for injector 6 force drive.
     */
    public static List<String> getInjectionForceDriveInjector6OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for injector 6 force drive. Its last byte is 06.
     */
    public static List<String> getInjectionForceDriveInjector6OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 07 01 00 06");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 1 cylinder balance test. It uses the AE 02 01 00
     * form with a last byte of 00.
     */
    public static List<String> getCylinderBalanceTestInjector1OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 05 counts AE 02 01 00 00. In the cylinder-balance off commands, the last byte equals the
        // injector number.
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 1 cylinder balance test. Its last byte is 01.
     */
    public static List<String> getCylinderBalanceTestInjector1OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 01");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 2 cylinder balance test.
     */
    public static List<String> getCylinderBalanceTestInjector2OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 2 cylinder balance test. Its last byte is 02.
     */
    public static List<String> getCylinderBalanceTestInjector2OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 02");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 3 cylinder balance test.
     */
    public static List<String> getCylinderBalanceTestInjector3OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 3 cylinder balance test. Its last byte is 03.
     */
    public static List<String> getCylinderBalanceTestInjector3OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 03");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 4 cylinder balance test.
     */
    public static List<String> getCylinderBalanceTestInjector4OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 4 cylinder balance test. Its last byte is 04.
     */
    public static List<String> getCylinderBalanceTestInjector4OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 04");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 5 cylinder balance test.
     */
    public static List<String> getCylinderBalanceTestInjector5OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the off command for the injector 5 cylinder balance test. Its last byte is 05.
     */
    public static List<String> getCylinderBalanceTestInjector5OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 05");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is the on command for the injector 6 cylinder balance test.
     */
    public static List<String> getCylinderBalanceTestInjector6OnCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }

    /**
     * This is the off command for the injector 6 cylinder balance test. Its last byte is 06.
     */
    public static List<String> getCylinderBalanceTestInjector6OffCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        F20BList.add("05 AE 02 01 00 06");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }


    /**
     * This is a single-step command to reset the electronic throttle. It has no paired off
     * command.
     */
    public static List<String> getElectronicThrottleResetCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 06 counts AE 14 80 00 00 00.
        F20BList.add("06 AE 14 80 00 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }



    /**
     * This is a single-step command for the cooling fan. Its payload uses the AE 20 form.
     */
    public static List<String> getCoolingFanCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 06 counts AE 20 00 80 00 00.
        F20BList.add("06 AE 20 00 80 00 00");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }



    /**
     * This is a single-step command for the starter relay test.
     */
    public static List<String> getStarterRelayTestCommands(){
        List<String> F20BList =new ArrayList<>();
        F20BList.add("AT Z");
        F20BList.add("AT H1");
        F20BList.add("AT L1");
        F20BList.add("AT S0");
        F20BList.add("AT SP 6");
        F20BList.add("AT AL");
        F20BList.add("AT CAF 0");
        F20BList.add("AT AT 0");
        F20BList .add("AT ST FF");
        F20BList.add("AT SH 7E0");
        F20BList.add("AT CRA 5E8");
        F20BList.add("AT FC SH 7E0");
        F20BList.add("AT FC SD 30");
        F20BList.add("AT FC SM 1");
        F20BList.add("3E 01");
        // 06 counts AE 20 00 00 00 0C.
        F20BList.add("06 AE 20 00 00 00 0C");
        F20BList.add("AT CAF 1");
        F20BList.add("AT ST 32");
        F20BList.add("AT AT 1");
        F20BList.add("AT ST 32");
        return F20BList;

    }

    /**
     * This is a single-step command for the fuel pressure control test. It uses the 5-byte AE
     * form.
     */
    public static List<String> getFuelPressureControlTestCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        // 05 counts AE 01 01 00 1E.
        F2FList.add("05 AE 01 01 00 1E");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for pre-injection control.
     */
    public static List<String> getPreInjectionControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        // The adapter ignores spaces in hex input, so the double space here still sends 6 bytes.
        F2FList.add("05  AE 06 01 00 01");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for injection timing control.
     */
    public static List<String> getInjectionTimingControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        // 05 counts AE 08 01 00 00. The double space makes no difference to what the adapter
        // sends.
        F2FList.add("05  AE 08 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }

    /**
     * This is a single-step command for intake throttle solenoid control.
     */
    public static List<String> getIntakeThrottleSolenoidControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        // 05 counts AE 03 01 00 32.
        F2FList.add("05 AE 03 01 00 32");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for EGR solenoid valve control.
     */
    public static List<String> getEgrSolenoidValveControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 04 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for swirl solenoid valve control.
     */
    public static List<String> getSwirlSolenoidValveControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 15 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for turbo solenoid control.
     */
    public static List<String> getTurboSolenoidControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 09 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for glow plug control. It is the only AE form here whose third
     * data byte is 00 rather than 01.
     */
    public static List<String> getGlowPlugControlCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 05 00 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for the glow plug lamp test.
     */
    public static List<String> getGlowPlugLampTestCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 13 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }

    /**
     * This is a single-step command for the MIL lamp test.
     */
    public static List<String> getMilLampTestCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 11 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;

    }


    /**
     * This is a single-step command for the service warning lamp.
     */
    public static List<String> getServiceWarningLampCommands(){
        List<String> F2FList =new ArrayList<>();
        F2FList.add("AT Z");
        F2FList.add("AT H1");
        F2FList.add("AT L1");
        F2FList.add("AT S0");
        F2FList.add("AT SP 6");
        F2FList.add("AT AL");
        F2FList.add("AT CAF 0");
        F2FList.add("AT AT 0");
        F2FList .add("AT ST FF");
        F2FList.add("AT SH 7E0");
        F2FList.add("AT CRA 5E8");
        F2FList.add("AT FC SH 7E0");
        F2FList.add("AT FC SD 30");
        F2FList.add("AT FC SM 1");
        F2FList.add("3E 01");
        F2FList.add("05 AE 12 01 00 00");
        F2FList.add("AT CAF 1");
        F2FList.add("AT ST 32");
        F2FList.add("AT AT 1");
        F2FList.add("AT ST 32");
        return F2FList;
    }
}
