package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ELM327 command sequences for ECU service routines and actuator tests. Each list
 * begins with the same adapter setup and ends with the request for the ECU. Every method returns a
 * new mutable list, so a caller can append to or trim its copy without changing what other calls
 * return.
 */
public class ToySpecialCommands {

    /**
     * Sequence: adapter setup, flow-control setup, tester present, then a KWP2000 service 3B
     * (write data by local identifier) request. The list is sent in order, and each entry relies
     * on the ones before it.
     */
    public static List<String> getFuelDensityResetCommands() {
        List<String> commands = new ArrayList<String>();
        // AT Z resets the adapter to its defaults, which clears every earlier setting. It must
        // come first; moved later, it would undo the header, filter and flow-control lines above
        // it.
        commands.add("AT Z");
        // AT H1 shows CAN headers in replies, so a response can be matched to the 7E8 sender. The
        // repeated line sets the same state again and has no further effect.
        commands.add("AT H1");
        commands.add("AT H1");
        // AT L1 ends each reply with a linefeed. AT S0 drops the spaces between bytes. Any code
        // that parses the replies depends on both of these formats.
        commands.add("AT L1");
        commands.add("AT S0");
        // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. It is fixed here rather than
        // auto-detected, so the 7E0 and 7E8 IDs below are valid 11-bit identifiers.
        commands.add("AT SP 6");
        // Requests go to CAN ID 7E0. AT CRA then accepts only frames from 7E8, so replies from
        // other modules on the bus are ignored.
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Flow-control header and data must both be set before AT FC SM 1 selects the user-defined
        // mode. With the order reversed, the adapter has no user values to apply. Mode 1 makes the
        // adapter answer the ECU's multi-frame replies with the 7E0 header and the data set by AT
        // FC SD.
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        // Service 3E (tester present) keeps the diagnostic session active before the write request
        // is sent.
        commands.add("3E");
        // The sequences in this group differ only in this final request. The byte after 3B is the
        // local identifier, and the last byte is the value written.
        commands.add("3B 1E 5A");
        return commands;
    }

    /**
     * Same sequence as the fuel density reset. Only the local identifier of the final 3B request
     * differs.
     */
    public static List<String> getLearningValueResetCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        commands.add("3E");
        commands.add("3B 1B 5A");
        return commands;
    }

    /**
     * Same setup and flow control as the sequences above. The final 3B request uses its own
     * identifier and value byte.
     */
    public static List<String> getThrottleResetCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        commands.add("3E");
        commands.add("3B 0B 01");
        return commands;
    }

    /**
     * Same setup and flow control as the sequences above. Only the final 3B request changes.
     */
    public static List<String> getSwitchBatteryCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("AT FC SH 7E0");
        commands.add("AT FC SD 30");
        commands.add("AT FC SM 1");
        commands.add("3E");
        commands.add("3B 2B 01");
        return commands;
    }

    /**
     * Actuator test sequences use the adapter setup without the flow-control lines. They rely on
     * the adapter's default flow control, which comes back after AT Z. They end with a KWP2000
     * service 30 (input/output control by local identifier) request.
     */
    public static List<String> getInjectorVolumeMin() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Service 30, local identifier 01, one value byte. The Min and Max variants differ only in
        // this byte: 40 here, FF in the Max variant.
        commands.add("30 01 40");
        return commands;
    }

    /**
     * Counterpart of getInjectorVolumeMin. It sends the same request with value byte FF.
     */
    public static List<String> getInjectorVolumeMax() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 01 FF");
        return commands;
    }

    /**
     * The Min and Max variants send service 30 with local identifier 06 and selector byte 02. They
     * differ only in the last byte: 00 for Min, 02 for Max.
     */
    public static List<String> getVVTControlMin() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 02 00");

        return commands;
    }

    public static List<String> getVVTControlMax() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Value 02 here, against 00 in getVVTControlMin.
        commands.add("30 06 02 02");

        return commands;
    }

    /**
     * The Min and Max variants send service 30 with local identifier 02. The value byte is 00 for
     * Min and 7D for Max.
     */
    public static List<String> getIACMin() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 02 00");
        return commands;
    }

    public static List<String> getIACMax() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 02 7D");
        return commands;
    }

    /**
     * The Min and Max variants send service 30 with local identifier 03. The value byte is 00 for
     * Min and 7D for Max, the same range as the IAC pair.
     */
    public static List<String> getEGRDutyMin() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 03 00");
        return commands;
    }

    public static List<String> getEGRDutyMax() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 03 7D");
        return commands;
    }

    /**
     * The Min and Max variants send service 30 with local identifier 18. The value byte is 00 for
     * Min and C8 for Max.
     */
    public static List<String> getIAVCMin() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 18 00");
        return commands;
    }

    public static List<String> getIAVCMax() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 18 C8");
        return commands;
    }

    /**
     * The On/Off pairs that follow share one shape: service 30, a local identifier, then a bit
     * byte and a state byte. On repeats the bit byte as the state, for example 01 01. Off sends
     * the same bit byte with state 00. When adding a pair, keep the bit byte the same in both
     * methods.
     */
    public static List<String> getACCutSignalOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Local identifier 04, bit byte 01. The state byte equals the bit byte, which is the On
        // form.
        commands.add("30 04 01 01");
        return commands;
    }

    public static List<String> getACCutSignalOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        // Same local identifier and bit byte as getACCutSignalOn, with state 00.
        commands.add("30 04 01 00");
        return commands;
    }

    /**
     * Local identifier 05, bit byte 02. Local identifier 05 is also used here with bytes 10, 80,
     * 20 and 04, one bit per pair.
     */
    public static List<String> getFuelPumpControlOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 02 02");
        return commands;
    }

    public static List<String> getFuelPumpControlOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 02 00");
        return commands;
    }

    /**
     * Local identifier 05, bit byte 10. The VSV2 pair uses bit byte 80 on the same identifier.
     */
    public static List<String> getPurgeVSV1On() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 10 10");
        return commands;
    }

    public static List<String> getPurgeVSV1Off() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 10 00");
        return commands;
    }

    public static List<String> getPurgeVSV2On() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 80 80");
        return commands;
    }

    public static List<String> getPurgeVSV2Off() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 80 00");
        return commands;
    }

    /**
     * Local identifier 09, bit byte 01. The TE1 pair shares identifier 09 and uses bit byte 02.
     */
    public static List<String> getFuelCutIdlingOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 09 01 01");
        return commands;
    }

    public static List<String> getFuelCutIdlingOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 09 01 00");
        return commands;
    }

    public static List<String> getTE1On() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 09 02 02");
        return commands;
    }

    public static List<String> getTE1Off() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 09 02 00");
        return commands;
    }

    /**
     * Local identifier 04, bit byte 04. It shares identifier 04 with the AC cut pair (01) and the
     * intake valve pair (02).
     */
    public static List<String> getFuelPressureRegulatorOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 04 04 04");
        return commands;
    }

    public static List<String> getFuelPressureRegulatorOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 04 04 00");
        return commands;
    }

    public static List<String> getVariableIntakeValveOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 04 02 02");
        return commands;
    }

    public static List<String> getVariableIntakeValveOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 04 02 00");
        return commands;
    }

    /**
     * Local identifier 05, bit byte 20.
     */
    public static List<String> getVaporPreEVAPOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 20 20");
        return commands;
    }

    public static List<String> getVaporPreEVAPOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 20 00");
        return commands;
    }

    /**
     * Local identifier 05, bit byte 04. This is separate from the VSV1 (10) and VSV2 (80) pairs on
     * the same identifier.
     */
    public static List<String> getPurgeVSVOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 04 04");
        return commands;
    }

    public static List<String> getPurgeVSVOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 05 04 00");
        return commands;
    }

    /**
     * Local identifier 06, bit byte 40. Identifier 06 also carries bit bytes 20, 10, 08, 04 and 01
     * in the pairs below. The VVT Min/Max pair sends 02 on the same identifier.
     */
    public static List<String> getExhaustGasOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 40 40");
        return commands;
    }

    public static List<String> getExhaustGasOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 40 00");
        return commands;
    }

    public static List<String> getIntakeAirOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 20 20");
        return commands;
    }

    public static List<String> getIntakeAirOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 20 00");
        return commands;
    }

    public static List<String> getAirBleedOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 10 10");
        return commands;
    }

    public static List<String> getAirBleedOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 10 00");
        return commands;
    }

    public static List<String> getAutoOilSupplyOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 08 08");
        return commands;
    }

    public static List<String> getAutoOilSupplyOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 08 00");
        return commands;
    }

    public static List<String> getTurboBoostOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 04 04");
        return commands;
    }

    public static List<String> getTurboBoostOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 04 00");
        return commands;
    }

    public static List<String> getSuperChargerOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 01 01");
        return commands;
    }

    public static List<String> getSuperChargerOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 06 01 00");
        return commands;
    }

    /**
     * Local identifier 0B, bit byte 20. No other pair here uses identifier 0B.
     */
    public static List<String> getElectricCoolingOn() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 0B 20 20");
        return commands;
    }

    public static List<String> getElectricCoolingOff() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("30 0B 20 00");
        return commands;
    }

    /**
     * Service 3B routine with tester present before it and no flow-control setup. The All and
     * Partial variants differ only in the last byte: 01 for All, 03 for Partial.
     */
    public static List<String> getEngineControlInitializeAllCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        commands.add("3B 15 01");
        return commands;
    }

    public static List<String> getEngineControlInitializePartialCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        commands.add("3B 15 03");
        return commands;
    }

    /**
     * Tester present is sent both before and after the 3B request. It keeps the session active
     * once the write has been sent. The same framing is used by the remaining sequences.
     */
    public static List<String> getAirFuelSensorCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 12, followed by four value bytes, all 00.
        commands.add("3B 12 00 00 00 00");
        commands.add("3E");
        return commands;
    }

    public static List<String> getCrankTimeCompensationCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 11, followed by four value bytes: 80 00 80 00.
        commands.add("3B 11 80 00 80 00");
        commands.add("3E");
        return commands;
    }

    public static List<String> getSupplyPumpInitializationCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 06, value 01. This is service 3B, so it is distinct from the service 30
        // requests that also use identifier 06.
        commands.add("3B 06 01");
        commands.add("3E");
        return commands;
    }

    public static List<String> getResetKAMCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 02, value 01.
        commands.add("3B 02 01");
        commands.add("3E");
        return commands;
    }

    public static List<String> getThermalDegradationResetCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 26, value 01.
        commands.add("3B 26 01");
        commands.add("3E");
        return commands;
    }

    public static List<String> getMtInstallationResetCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 2C, value 01, framed by tester present in the same way as the sequences
        // above.
        commands.add(" 3B 2C 01");
        commands.add("3E");
        return commands;
    }

    public static List<String> getHicmResistanceLearningCommands() {
        List<String> commands = new ArrayList<String>();
        commands.add("AT Z");
        commands.add("AT H1");
        commands.add("AT H1");
        commands.add("AT L1");
        commands.add("AT S0");
        commands.add("AT SP 6");
        commands.add("AT SH 7E0");
        commands.add("AT CRA 7E8");
        commands.add("3E");
        // Local identifier 28, value 01, with tester present before and after.
        commands.add(" 3B 28 01");
        commands.add("3E");
        return commands;
    }

}
