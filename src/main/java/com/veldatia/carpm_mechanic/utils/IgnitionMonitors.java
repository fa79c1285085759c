package com.veldatia.carpm_mechanic.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the readiness monitors of mode 01 PID 01, in the bit order the emission check reads
 * them: the continuous monitors from byte B bit 0 up, the non-continuous ones from byte C bit 7
 * down, where spark and compression ignition engines give the bits different meanings.
 */
public class IgnitionMonitors {

    /**
     * Each list index is a bit position, so reordering any entry would mislabel the monitors.
     */
    private static final List<String> CONTINUOUS = Arrays.asList(
            "Misfire", "Fuel System", "Comprehensive Components");

    private static final List<String> NON_CONTINUOUS_SI = Arrays.asList(
            "EGR/VVT System", "Oxygen Sensor Heater", "Oxygen Sensor", "A/C Refrigerant",
            "Secondary Air System", "Evaporative System", "Heated Catalyst", "Catalyst");

    /**
     * The two "Reserved" entries hold their bit positions, so each name's index still matches its
     * bit.
     */
    private static final List<String> NON_CONTINUOUS_CI = Arrays.asList(
            "EGR/VVT System", "PM Filter", "Exhaust Gas Sensor", "Reserved",
            "Boost Pressure", "Reserved", "NOx/SCR Monitor", "NMHC Catalyst");

    public static List<String> getContinuousMonitors() {
        return CONTINUOUS;
    }

    public static List<String> getNonContinuousSIMonitors() {
        return NON_CONTINUOUS_SI;
    }

    public static List<String> getNonContinuousCIMonitors() {
        return NON_CONTINUOUS_CI;
    }
}
