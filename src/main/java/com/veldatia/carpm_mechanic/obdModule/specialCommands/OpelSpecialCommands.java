package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

public class OpelSpecialCommands {

    /**
     * Opel KWP scripts use protocol 5. AT FI runs the fast init explicitly before any request, and
     * 81 is the KWP StartCommunication request.
     */
    public static List<String> getResetLearnedCommands() {
        List<String> resetLearnedCommands = new ArrayList<>();
        resetLearnedCommands.add("AT Z");
        resetLearnedCommands.add("AT H1");
        resetLearnedCommands.add("AT H1");
        resetLearnedCommands.add("AT L1");
        resetLearnedCommands.add("AT S0");
        resetLearnedCommands.add("AT AL");
        resetLearnedCommands.add("AT SP 5");
        // This header uses 81 11 F1, while the other KWP scripts here use 80 11 F1. The whole
        // script depends on this header.
        resetLearnedCommands.add("AT SH 81 11 F1");
        resetLearnedCommands.add("AT FI");
        resetLearnedCommands.add("81");
        resetLearnedCommands.add("3E");
        // KWP inputOutputControlByLocalIdentifier (30), sent between tester present requests.
        resetLearnedCommands.add("30 70 04");
        resetLearnedCommands.add("3E");
        return resetLearnedCommands;
    }


    /**
     * Same sequence as getResetLearnedCommands, with header 80 11 F1 and a different local
     * identifier in the 30 request.
     */
    public static List<String> getResetO2Commands() {
        List<String> resetO2Commands = new ArrayList<>();
        resetO2Commands.add("AT Z");
        resetO2Commands.add("AT H1");
        resetO2Commands.add("AT H1");
        resetO2Commands.add("AT L1");
        resetO2Commands.add("AT S0");
        resetO2Commands.add("AT AL");
        resetO2Commands.add("AT SP 5");
        resetO2Commands.add("AT SH 80 11 F1");
        resetO2Commands.add("AT FI");
        resetO2Commands.add("81");
        resetO2Commands.add("3E");
        resetO2Commands.add("30 71 04");
        resetO2Commands.add("3E");
        return resetO2Commands;
    }


    /**
     * CAN script: the raw frame 07 AE ... is sent with auto formatting off. Its first byte 07 is
     * the single-frame length written by hand, so it must match the 7 bytes after it.
     */
    public static List<String> getElectronicThrottleIdleLearnCommands() {
        List<String> electronicThrottleIdleLearnCommands = new ArrayList<>();
        electronicThrottleIdleLearnCommands.add("AT Z");
        electronicThrottleIdleLearnCommands.add("AT H1");
        electronicThrottleIdleLearnCommands.add("AT L1");
        electronicThrottleIdleLearnCommands.add("AT S0");
        electronicThrottleIdleLearnCommands.add("AT SP 6");
        electronicThrottleIdleLearnCommands.add("AT AL");
        electronicThrottleIdleLearnCommands.add("AT CAF 0");
        electronicThrottleIdleLearnCommands.add("AT AT 0");
        electronicThrottleIdleLearnCommands.add("AT ST FF");
        electronicThrottleIdleLearnCommands.add("AT SH 7E0");
        // The receive filter is 5E8, not 7E8, so only replies with that ID are shown.
        electronicThrottleIdleLearnCommands.add("AT CRA 5E8");
        electronicThrottleIdleLearnCommands.add("AT FC SH 7E0");
        electronicThrottleIdleLearnCommands.add("AT FC SD 30");
        electronicThrottleIdleLearnCommands.add("AT FC SM 1");
        electronicThrottleIdleLearnCommands.add("3E 01");
        electronicThrottleIdleLearnCommands.add("07 AE 14 10 00 00 00 00");
        // Auto formatting is restored before the timeout and adaptive timing are reset.
        electronicThrottleIdleLearnCommands.add("AT CAF 1");
        electronicThrottleIdleLearnCommands.add("AT ST 32");
        electronicThrottleIdleLearnCommands.add("AT AT 1");
        electronicThrottleIdleLearnCommands.add("AT ST 32");
        return electronicThrottleIdleLearnCommands;
    }


    /**
     * The presence and absence scripts share one sequence: read block 01 with KWP 21 01, then
     * write block B3 with KWP 3B. Only the last data byte differs.
     */
    public static List<String> getCruiseControlPresentCommands() {
        List<String> cruiseControlPresentCommands = new ArrayList<>();
        cruiseControlPresentCommands.add("AT Z");
        cruiseControlPresentCommands.add("AT H1");
        cruiseControlPresentCommands.add("AT H1");
        cruiseControlPresentCommands.add("AT L1");
        cruiseControlPresentCommands.add("AT S0");
        cruiseControlPresentCommands.add("AT AL");
        cruiseControlPresentCommands.add("AT SP 5");
        cruiseControlPresentCommands.add("AT SH 80 11 F1");
        cruiseControlPresentCommands.add("AT FI");
        cruiseControlPresentCommands.add("81");
        cruiseControlPresentCommands.add("3E");
        cruiseControlPresentCommands.add("21 01");
        cruiseControlPresentCommands.add("3E");
        // The final byte is the only value that changes between the Opel presence scripts.
        // Identical bytes give identical writes.
        cruiseControlPresentCommands.add("3B B3 00 09");
        return cruiseControlPresentCommands;
    }


    public static List<String> getCruiseControlNotPresentCommands() {
        List<String> cruiseControlNotPresentCommands = new ArrayList<>();
        cruiseControlNotPresentCommands.add("AT Z");
        cruiseControlNotPresentCommands.add("AT H1");
        cruiseControlNotPresentCommands.add("AT H1");
        cruiseControlNotPresentCommands.add("AT L1");
        cruiseControlNotPresentCommands.add("AT S0");
        cruiseControlNotPresentCommands.add("AT AL");
        cruiseControlNotPresentCommands.add("AT SP 5");
        cruiseControlNotPresentCommands.add("AT SH 80 11 F1");
        cruiseControlNotPresentCommands.add("AT FI");
        cruiseControlNotPresentCommands.add("81");
        cruiseControlNotPresentCommands.add("3E");
        cruiseControlNotPresentCommands.add("21 01");
        cruiseControlNotPresentCommands.add("3E");
        cruiseControlNotPresentCommands.add("3B B3 00 08");
        return cruiseControlNotPresentCommands;
    }

    /**
     * Same sequence as the cruise control scripts, with final byte 00.
     */
    public static List<String> getAcPresentCommands() {
        List<String> acPresentCommands = new ArrayList<>();
        acPresentCommands.add("AT Z");
        acPresentCommands.add("AT H1");
        acPresentCommands.add("AT H1");
        acPresentCommands.add("AT L1");
        acPresentCommands.add("AT S0");
        acPresentCommands.add("AT AL");
        acPresentCommands.add("AT SP 5");
        acPresentCommands.add("AT SH 80 11 F1");
        acPresentCommands.add("AT FI");
        acPresentCommands.add("81");
        acPresentCommands.add("3E");
        acPresentCommands.add("21 01");
        acPresentCommands.add("3E");
        acPresentCommands.add("3B B3 00 00");
        return acPresentCommands;
    }

    public static List<String> getAcNotPresentCommands() {
        List<String> acNotPresentCommands = new ArrayList<>();
        acNotPresentCommands.add("AT Z");
        acNotPresentCommands.add("AT H1");
        acNotPresentCommands.add("AT H1");
        acNotPresentCommands.add("AT L1");
        acNotPresentCommands.add("AT S0");
        acNotPresentCommands.add("AT AL");
        acNotPresentCommands.add("AT SP 5");
        acNotPresentCommands.add("AT SH 80 11 F1");
        acNotPresentCommands.add("AT FI");
        acNotPresentCommands.add("81");
        acNotPresentCommands.add("3E");
        acNotPresentCommands.add("21 01");
        acNotPresentCommands.add("3E");
        acNotPresentCommands.add("3B B3 00 08");
        return acNotPresentCommands;
    }

    /**
     * Same sequence as the cruise control scripts, with final byte 88.
     */
    public static List<String> getVehicleDynamicsPresentCommands() {
        List<String> vehicleDynamicsPresentCommands = new ArrayList<>();
        vehicleDynamicsPresentCommands.add("AT Z");
        vehicleDynamicsPresentCommands.add("AT H1");
        vehicleDynamicsPresentCommands.add("AT H1");
        vehicleDynamicsPresentCommands.add("AT L1");
        vehicleDynamicsPresentCommands.add("AT S0");
        vehicleDynamicsPresentCommands.add("AT AL");
        vehicleDynamicsPresentCommands.add("AT SP 5");
        vehicleDynamicsPresentCommands.add("AT SH 80 11 F1");
        vehicleDynamicsPresentCommands.add("AT FI");
        vehicleDynamicsPresentCommands.add("81");
        vehicleDynamicsPresentCommands.add("3E");
        vehicleDynamicsPresentCommands.add("21 01");
        vehicleDynamicsPresentCommands.add("3E");
        vehicleDynamicsPresentCommands.add("3B B3 00 88");
        return vehicleDynamicsPresentCommands;
    }

    public static List<String> getVehicleDynamicsNotPresentCommands() {
        List<String> vehicleDynamicsNotPresentCommands = new ArrayList<>();
        vehicleDynamicsNotPresentCommands.add("AT Z");
        vehicleDynamicsNotPresentCommands.add("AT H1");
        vehicleDynamicsNotPresentCommands.add("AT H1");
        vehicleDynamicsNotPresentCommands.add("AT L1");
        vehicleDynamicsNotPresentCommands.add("AT S0");
        vehicleDynamicsNotPresentCommands.add("AT AL");
        vehicleDynamicsNotPresentCommands.add("AT SP 5");
        vehicleDynamicsNotPresentCommands.add("AT SH 80 11 F1");
        vehicleDynamicsNotPresentCommands.add("AT FI");
        vehicleDynamicsNotPresentCommands.add("81");
        vehicleDynamicsNotPresentCommands.add("3E");
        vehicleDynamicsNotPresentCommands.add("21 01");
        vehicleDynamicsNotPresentCommands.add("3E");
        vehicleDynamicsNotPresentCommands.add("3B B3 00 08");
        return vehicleDynamicsNotPresentCommands;
    }
}
