package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Static builders for the command scripts of each special function. Every method returns a new
 * mutable list whose strings are sent in list order. ELM327-style "AT" lines configure the
 * adapter, and the others are hex payloads sent to the vehicle. Each method repeats the same
 * adapter setup inline, so a change to that setup has to be made in every method that should get
 * it.
 */
public class ChSpecialCommands
{

    /**
     * Sends the adapter setup with flow control, then a sequence of "AE" frames to the ECU at 7E0.
     * The frames run in the order listed, so reordering them changes what the ECU receives.
     */
    public static List<String> getThrottleResetCommands()
    {
        List<String> cmds = new ArrayList<String>();
        // AT Z resets the adapter first, so no header, filter or protocol left by an earlier
        // script carries into this one.
        cmds.add("AT Z");
        // AT H1 turns headers on, so each reply shows its sender's CAN ID. Reply parsing may
        // depend on that ID.
        cmds.add("AT H1");
        cmds.add("AT H1");
        // AT L1 turns linefeeds on and AT S0 drops spaces, which together fix the line and byte
        // layout of the replies.
        cmds.add("AT L1");
        cmds.add("AT S0");
        // AT SP 6 fixes the protocol to ISO 15765-4 CAN with 11-bit IDs at 500 kbaud. Fixing it
        // skips auto-detection, and the 7xx addresses below only make sense on an 11-bit bus.
        cmds.add("AT SP 6");
        // AT AL allows messages longer than the normal size limit.
        cmds.add("AT AL");
        // Requests go to CAN ID 7E0. AT CRA 7E8 then filters replies to the matching response ID.
        // The header and the filter must be changed together, or replies will be discarded.
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");
        // Flow control setup for multi-frame replies. Mode 1 (AT FC SM 1) makes the adapter use
        // the header from AT FC SH and the data from AT FC SD for its flow-control frames. Both
        // must be set before the mode is selected.
        cmds.add("AT FC SH 7E0");
        cmds.add("AT FC SD 30");
        cmds.add("AT FC SM 1");
        // 3E is the tester-present request. It is sent before the functional frames that follow.
        cmds.add("3E");

        // The order of the "AE" frames is part of the procedure and is kept as listed.
        cmds.add("AA 00");
        cmds.add("AE 14 10 00 00 00 00");
        cmds.add("AE 01 00 00 10 00 00 ");
        cmds.add("AE B3 00 04");
        cmds.add("AE 14 01 00 00 00 00");
        cmds.add("AE FE 10");
        cmds.add("AE FE 10 00 00 00 00");
        cmds.add("AE 14 10 00 00 00 00");
        cmds.add("AE 14 20 00 00 00 00");
        // A final tester-present is sent after the last frame.
        cmds.add("3E");

        return cmds;
    }

    /**
     * Reads a series of mode 01 requests with the same setup as the throttle reset. The requests
     * after the first are sent with CAN auto-formatting switched off.
     */
    public static List<String> getInjCodeCommands()
    {
        List<String> cmds = new ArrayList<String>();
        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT AL");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");
        cmds.add("AT FC SH 7E0");
        cmds.add("AT FC SD 30");
        cmds.add("AT FC SM 1");
        cmds.add("3E");

        // The first request is sent while auto-formatting is still on, so the adapter adds the PCI
        // byte itself.
        cmds.add("01 30");
        // AT CAF 0 stops the adapter from adding PCI bytes and interpreting them in replies, so
        // the raw frames below are passed through as written.
        cmds.add("AT CAF 0");
        cmds.add("01 33");
        cmds.add("01 31");
        cmds.add("01 32");
        cmds.add("01 34");

        // Restores auto-formatting, so later scripts that skip AT Z do not inherit raw mode. AT AT
        // 1 turns adaptive timing back on.
        cmds.add("AT CAF 1");
        cmds.add("AT AT 1");

        return cmds;
    }

    /**
     * Same setup as the other scripts, followed by a single mode 01 request.
     */
    public static List<String> getInjReadCommands()
    {
        List<String> cmds = new ArrayList<String>();
        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT AL");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");
        cmds.add("AT FC SH 7E0");
        cmds.add("AT FC SD 30");
        cmds.add("AT FC SM 1");
        cmds.add("3E");

        cmds.add("01 11");

        return cmds;
    }

    /**
     * Targets the ECU at 7E2, whose replies come from 7EA. The flow-control header is also 7E2, so
     * all three addresses must stay in step.
     */
    public static List<String> getTransmissionResetCommands()
    {
        List<String> cmds = new ArrayList<String>();
        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT AL");
        // AT AT 0 turns adaptive timing off, and AT ST FF sets the longest timeout, FF × 4 ms ≈ 1
        // s. Together they give a slow ECU the full time to answer instead of letting the adapter
        // shorten the wait.
        cmds.add("AT AT 0");
        cmds.add("AT ST FF");
        cmds.add("AT SH 7E2");
        cmds.add("AT CRA 7EA");
        cmds.add("AT FC SH 7E2");
        cmds.add("AT FC SD 30");
        cmds.add("AT FC SM 1");
        cmds.add("3E");

        cmds.add("AE 08 33 01");

        return cmds;

    }

    /**
     * Shorter setup without AT AL or flow control, so only replies that fit single frames are
     * expected. The remaining methods share this eight-line prefix, then send 3E and their own
     * frame.
     */
    public static List<String> getAutoStart()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        // Tester-present is sent before the action frame.
        cmds.add("3E");
        // The start, stop and release variants differ only in their last frame.
        cmds.add("AE 31 06 00 00 00 00");

        return cmds;

    }

    public static List<String> getAutoStop()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 31 05 00 00 00 00");

        return cmds;

    }

    public static List<String> getAutoRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // Release sends "AE 00". The same release frame is used by every release method in this
        // class.
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getCompressorClutchRelayStart()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The start and stop frames differ in one byte, 30 versus 20.
        cmds.add("AE 20 30 00 00 00 00");
        return cmds;

    }

    public static List<String> getCompressorClutchRelayStop()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 20 00 00 00 00");

        return cmds;

    }

    public static List<String> getCompressorClutchRelayRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getCoolingFanOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the fifth data byte, C0 versus 80.
        cmds.add("AE 20 00 00 00 C0 00");

        return cmds;

    }

    public static List<String> getCoolingFanOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 00 00 00 80 00");

        return cmds;

    }

    public static List<String> getCoolingFanRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getCoolantPumpClutchOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the fifth data byte, 10 versus 00.
        cmds.add("AE 18 00 00 00 10 08");

        return cmds;

    }

    public static List<String> getCoolantPumpClutchOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 00 00 08");

        return cmds;

    }

    public static List<String> getCoolantPumpClutchRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getFuelPumpRelayOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the second data byte, 08 versus 00.
        cmds.add("AE 18 08 00 08 00 00");

        return cmds;

    }

    public static List<String> getFuelPumpRelayOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 08 00 00");

        return cmds;

    }

    public static List<String> getFuelPumpRelayRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getGeneratorLTerminalOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the second data byte, 0C versus 08.
        cmds.add("AE 20 0C 00 00 00 00");

        return cmds;

    }

    public static List<String> getGeneratorLTerminalOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 08 00 00 00 00");

        return cmds;

    }

    public static List<String> getGeneratorLTerminalRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getMilLampOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the second data byte, C0 versus 80.
        cmds.add("AE 20 C0 00 00 00 00");

        return cmds;

    }

    public static List<String> getMilLampOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 80 00 00 00 00");

        return cmds;

    }

    public static List<String> getMilLampRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getStarterRelayOn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The on and off frames differ only in the fifth data byte, 0C versus 08.
        cmds.add("AE 20 00 00 00 0C 00");

        return cmds;

    }

    public static List<String> getStarterRelayOff()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 00 00 00 08 00");

        return cmds;

    }

    public static List<String> getStarterRelayRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getInjectorBalance1Enable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // The four injector enable methods differ only in the second data byte: 80, 40, 20 and 10
        // for injectors 1 to 4. All four disable methods send the same frame.
        cmds.add("AE 18 80 C0 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance1Disable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance1Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getInjectorBalance2Enable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 40 C0 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance2Disable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance2Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getInjectorBalance3Enable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 20 C0 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance3Disable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance3Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getInjectorBalance4Enable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 10 C0 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance4Disable()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 18 00 00 00 00 00");

        return cmds;

    }

    public static List<String> getInjectorBalance4Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getClutchPedalPositionLearn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // This release method sends a full-length "AE 20" frame, not the "AE 00" frame the other
        // release methods use.
        cmds.add("AE 27 80 00 00 00 00");

        return cmds;

    }

    public static List<String> getClutchPedalPositionRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 20 00 00 00 00 00");

        return cmds;

    }


    public static List<String> getGearSelectorNPositionLearn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        // A "2C" request is sent before the "AE" frame. The order is kept as listed.
        cmds.add("2C FE 28 9D 28 9C");
        cmds.add("AE 20 00 00 00 00 02");


        return cmds;

    }

    public static List<String> getGearSelectorNPositionRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getThrottlePositionLearn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        // A "2C" request is sent before the "AE" frame. The order is kept as listed.
        cmds.add("2C FE 00 45");
        cmds.add("AE 14 04 00 00 00 00");

        return cmds;

    }

    public static List<String> getThrottlePositionRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getBrakePedalPositionSensorLearn()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 20 00 00 00 00 02");

        return cmds;

    }

    public static List<String> getBrakePedalPositionSensorRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getAmbientAirTempCalReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        // A "2C" request is sent before the "AE" frame. The order is kept as listed.
        cmds.add("2C FE 20 06 30 AD");
        cmds.add("AE 18 00 00 00 00 01");
        return cmds;

    }

    public static List<String> getAmbientAirTempCalRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");
        return cmds;

    }

    public static List<String> getBaroPressureSensorReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // Frames that start with "AE 24" in these reset methods differ only in which single bit is
        // set across the data bytes.
        cmds.add("AE 24 00 20 00 00 00");

        return cmds;

    }

    public static List<String> getBaroPressureSensorRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getCatalystReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 40 00 00 00");


        return cmds;

    }

    public static List<String> getCatalystRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getCrankshaftPositionReluctorRingReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 01 00 00 00");

        return cmds;

    }

    public static List<String> getCrankshaftPositionReluctorRingRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getDpfReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        // A "2C" request is sent before the "AE" frame. The order is kept as listed.
        cmds.add("2C FE 33 6B");

        cmds.add("AE 24 00 80 00 00 00");

        return cmds;

    }

    public static List<String> getDpfRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");
        return cmds;

    }


    public static List<String> getFuelInjectionLearningReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 1B 00 00 08 00 00");

        return cmds;

    }

    public static List<String> getFuelInjectionLearningRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getFuelTrimReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 19 01 00 00 00 00");

        return cmds;

    }

    public static List<String> getFuelTrimRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");

        return cmds;

    }

    public static List<String> getHighPressureFuelCorrectionReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 1A 00 80 00 00 00");

        return cmds;

    }

    public static List<String> getHighPressureFuelCorrectionRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxCatalystAbsorberDataReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 04 00 00 00 00");

        return cmds;

    }

    public static List<String> getNoxCatalystAbsorberDataRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxCatalystAbsorberReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 02 00 00 00 00");

        return cmds;

    }

    public static List<String> getNoxCatalystAbsorberRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxCatalystReductantLoadingReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 2B 00 00 80 00 00");

        return cmds;

    }

    public static List<String> getNoxCatalystReductantLoadingRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxCatalystReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 00 80 00 00");

        return cmds;

    }

    public static List<String> getNoxCatalystRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxSensor1Reset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 24 00 00 00 08 00");

        return cmds;

    }

    public static List<String> getNoxSensor1Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getNoxSensor2Reset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 00 00 04 00");

        return cmds;

    }

    public static List<String> getNoxSensor2Release()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getReductantSystemDataReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 00 40 00 00");

        return cmds;

    }

    public static List<String> getReductantSystemDataRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    public static List<String> getReductantFuelTankLevelReset()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");


        cmds.add("3E");
        cmds.add("AE 24 00 00 10 00 00");

        return cmds;

    }

    public static List<String> getReductantFuelTankLevelRelease()
    {
        List<String> cmds = new ArrayList<String>();

        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT SH 7E0");
        cmds.add("AT CRA 7E8");

        cmds.add("3E");
        cmds.add("AE 00");


        return cmds;

    }

    /**
     * Uses functional addressing: header 7DF is the broadcast request ID. No receive filter is
     * set, so replies from any responding ECU are shown.
     */
    public static List<String> getResetFullLifeOilChangeCommands()
    {

        List<String> cmds = new ArrayList<String>();
        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT AL");
        // Adaptive timing is turned off and the timeout set to its maximum, FF × 4 ms ≈ 1 s, so a
        // slow answer is still caught.
        cmds.add("AT AT 0");
        cmds.add("AT ST FF");
        cmds.add("AT SH 7DF");

        cmds.add("3E");

        // The write is sent as one unspaced hex string. Tester-present is sent both before and
        // after it.
        cmds.add("3B6DFF");

        cmds.add("3E");

        // Read-back of the same identifier, 6D, that the write above targets, so the result can be
        // checked.
        cmds.add("1A 6D");

        return cmds;

    }

    /**
     * Identical to the full-life script except for the last byte of the write, 80 instead of FF.
     */
    public static List<String> getResetHalfLifeOilChangeCommands()
    {

        List<String> cmds = new ArrayList<String>();
        cmds.add("AT Z");
        cmds.add("AT H1");
        cmds.add("AT H1");
        cmds.add("AT L1");
        cmds.add("AT S0");
        cmds.add("AT SP 6");
        cmds.add("AT AL");
        cmds.add("AT AT 0");
        cmds.add("AT ST FF");
        cmds.add("AT SH 7DF");

        cmds.add("3E");

        cmds.add("3B6D80");

        cmds.add("3E");

        cmds.add("1A 6D");

        return cmds;

    }

}
