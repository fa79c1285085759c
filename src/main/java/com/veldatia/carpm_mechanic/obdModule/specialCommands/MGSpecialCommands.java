package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

public class MGSpecialCommands {

    /**
     * Battery reset on the module at 7E0. The tester present comes before the session change, and
     * the routine start follows the extended session.
     */
    public static List<String> getBatteryResetCommands() {
        List<String> batteryResetCommands = new ArrayList<>();
        batteryResetCommands.add("AT Z");
        batteryResetCommands.add("AT WS");
        batteryResetCommands.add("AT H1");
        batteryResetCommands.add("AT H1");
        batteryResetCommands.add("AT L1");
        batteryResetCommands.add("AT S0");
        batteryResetCommands.add("AT AL");
        batteryResetCommands.add("AT SP 6");
        batteryResetCommands.add("AT SH 7E0");
        batteryResetCommands.add("AT CRA 7E8");
        batteryResetCommands.add("AT FC SH 7E0");
        batteryResetCommands.add("AT FC SD 30");
        batteryResetCommands.add("AT FC SM 1");
        batteryResetCommands.add("3E");
        batteryResetCommands.add("10 03");
        batteryResetCommands.add("31 01 AE F4");
        return batteryResetCommands;
    }


    /**
     * Brake reset on the module at 740/748. The security access request (27) must follow the
     * extended session and come before the routine control requests.
     */
    public static List<String> getBrakesResetCommands() {
        List<String> brakesResetCommands = new ArrayList<>();
        brakesResetCommands.add("AT Z");
        brakesResetCommands.add("AT WS");
        brakesResetCommands.add("AT H1");
        brakesResetCommands.add("AT H1");
        brakesResetCommands.add("AT L1");
        brakesResetCommands.add("AT S0");
        brakesResetCommands.add("AT AL");
        brakesResetCommands.add("AT SP 6");
        brakesResetCommands.add("AT SH 740");
        brakesResetCommands.add("AT CRA 748");
        brakesResetCommands.add("AT FC SH 740");
        brakesResetCommands.add("AT FC SD 30");
        brakesResetCommands.add("AT FC SM 1");
        brakesResetCommands.add("3E");
        brakesResetCommands.add("10 03");
        brakesResetCommands.add("27 41 3E AB 00 0D");
        brakesResetCommands.add("31 01 AA FF 00");
        // 31 03 asks for the routine's results after the 31 01 start, so it must stay after it.
        brakesResetCommands.add("31 03 AA FF");
        return brakesResetCommands;
    }
}
