package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

public class JLRSpecialCommands {

    /**
     * Builds the ELM327 script for the yaw sensor routine: adapter setup, then a UDS routine start
     * on the module at CAN ID 760. The list is new on each call, so callers may change it freely.
     */
    public static List<String> getYawSensorCommands() {
        List<String> yawSensorCommands = new ArrayList<>();
        yawSensorCommands.add("AT Z");
        // AT Z resets the adapter. A warm start right after it clears settings again without a
        // full reboot, so later settings start from defaults.
        yawSensorCommands.add("AT WS");
        yawSensorCommands.add("AT H1");
        yawSensorCommands.add("AT H1");
        yawSensorCommands.add("AT L1");
        // Headers on and spaces off shape every reply, so whatever parses the responses depends on
        // these settings staying as they are.
        yawSensorCommands.add("AT S0");
        yawSensorCommands.add("AT AL");
        // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. The 3-digit headers below
        // only make sense on an 11-bit protocol.
        yawSensorCommands.add("AT SP 6");
        // Adaptive timing is off and the timeout is at its maximum (FF × 4 ms ≈ 1 s), so slow
        // routine replies are not cut short.
        yawSensorCommands.add("AT AT 0");
        yawSensorCommands.add("AT ST FF");
        yawSensorCommands.add("AT SH 760");
        // Responses are filtered to 768, which is the request ID 760 plus 8.
        yawSensorCommands.add("AT CRA 768");
        // Flow control uses user-supplied header and data (mode 1). Data 30 is clear-to-send, so
        // multi-frame replies from 768 keep flowing.
        yawSensorCommands.add("AT FC SH 760");
        yawSensorCommands.add("AT FC SD 30");
        yawSensorCommands.add("AT FC SM 1");
        // Extended diagnostic session (UDS 10 03). Routine control is normally refused in the
        // default session, so this must come first.
        yawSensorCommands.add("10 03");
        yawSensorCommands.add("31 01 30 0F");
        // Tester present keeps the extended session alive after the routine starts.
        yawSensorCommands.add("3E 00");
        // Restores a 200 ms timeout (0x32 × 4 ms) and adaptive timing, so later polling is not
        // slowed by the 1 s setting.
        yawSensorCommands.add("AT ST 32");
        yawSensorCommands.add("AT AT 1");
        yawSensorCommands.add("AT ST 32");
        return yawSensorCommands;
    }


    /**
     * Same setup and session as the yaw script. Only the routine identifier sent with 31 01
     * differs.
     */
    public static List<String> getSteeringSensorCommands() {
        List<String> steeringSensorCommands = new ArrayList<>();
        steeringSensorCommands.add("AT Z");
        steeringSensorCommands.add("AT WS");
        steeringSensorCommands.add("AT H1");
        steeringSensorCommands.add("AT H1");
        steeringSensorCommands.add("AT L1");
        steeringSensorCommands.add("AT S0");
        steeringSensorCommands.add("AT AL");
        steeringSensorCommands.add("AT SP 6");
        steeringSensorCommands.add("AT AT 0");
        steeringSensorCommands.add("AT ST FF");
        steeringSensorCommands.add("AT SH 760");
        steeringSensorCommands.add("AT CRA 768");
        steeringSensorCommands.add("AT FC SH 760");
        steeringSensorCommands.add("AT FC SD 30");
        steeringSensorCommands.add("AT FC SM 1");
        steeringSensorCommands.add("10 03");
        steeringSensorCommands.add("31 01 30 13");
        steeringSensorCommands.add("3E 00");
        steeringSensorCommands.add("AT ST 32");
        steeringSensorCommands.add("AT AT 1");
        steeringSensorCommands.add("AT ST 32");
        return steeringSensorCommands;
    }


    /**
     * Targets the engine module at 7E0/7E8. Unlike the other two scripts there is no warm start,
     * and the routine runs from the default session (10 01).
     */
    public static List<String> getThrottleValveActuatorAdaptationCommands() {
        List<String> throttleValveActuatorAdaptationCommands = new ArrayList<>();
        throttleValveActuatorAdaptationCommands.add("AT Z");
        throttleValveActuatorAdaptationCommands.add("AT H1");
        throttleValveActuatorAdaptationCommands.add("AT H1");
        throttleValveActuatorAdaptationCommands.add("AT L1");
        throttleValveActuatorAdaptationCommands.add("AT S0");
        throttleValveActuatorAdaptationCommands.add("AT AL");
        throttleValveActuatorAdaptationCommands.add("AT SP 6");
        throttleValveActuatorAdaptationCommands.add("AT AT 0");
        throttleValveActuatorAdaptationCommands.add("AT ST FF");
        throttleValveActuatorAdaptationCommands.add("AT SH 7E0");
        throttleValveActuatorAdaptationCommands.add("AT CRA 7E8");
        throttleValveActuatorAdaptationCommands.add("AT FC SH 7E0");
        throttleValveActuatorAdaptationCommands.add("AT FC SD 30");
        throttleValveActuatorAdaptationCommands.add("AT FC SM 1");
        throttleValveActuatorAdaptationCommands.add("10 01");
        throttleValveActuatorAdaptationCommands.add("31 01 40 30");
        throttleValveActuatorAdaptationCommands.add("3E 00");
        throttleValveActuatorAdaptationCommands.add("AT ST 32");
        throttleValveActuatorAdaptationCommands.add("AT AT 1");
        throttleValveActuatorAdaptationCommands.add("AT ST 32");
        return throttleValveActuatorAdaptationCommands;
    }
}
