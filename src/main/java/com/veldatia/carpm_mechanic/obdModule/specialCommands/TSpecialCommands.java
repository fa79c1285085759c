package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.List;

/**
 * The Toyota service resets run by ToyotaResetActivity. They are the same scripts as the Toyota
 * table's, so each returns that table's (new, mutable) list.
 */
public class TSpecialCommands {

    /**
     * Delegates, so an edit to the Toyota table's script changes these too. Every call gets that
     * table's list.
     */
    public static List<String> getFuelDensityResetCommands() {
        return ToySpecialCommands.getFuelDensityResetCommands();
    }

    public static List<String> getLearningValueResetCommands() {
        return ToySpecialCommands.getLearningValueResetCommands();
    }

    public static List<String> getSwitchBatteryCommands() {
        return ToySpecialCommands.getSwitchBatteryCommands();
    }
}
