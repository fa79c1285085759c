package com.veldatia.carpm_mechanic.obdModule.specialCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ELM327 command lists for Volvo service routines and actuator tests. Each public
 * method returns a new, mutable ArrayList that callers are expected to send in order. Every list
 * starts with an adapter reset, so none depends on state left over from an earlier sequence.
 */
public class VolvoSpecialCommands {
  /**
   * Returns list of commands for service-reminder resetting.
   */
  public static List<String> getServiceReminderResetCommands() {
    // The service-reminder sequence runs the same init-and-request block twice. The second pass
    // adds STP53 and then a longer timeout before repeating the session and routine requests. Keep
    // both passes in this order.
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    // Headers on (H1), linefeeds on (L1) and spaces off (S0) fix the reply format. Response
    // parsing downstream depends on this layout, so changing these alters every reply.
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    // AT AL allows messages longer than the normal limit, which multi-frame diagnostic replies can
    // need.
    commands.add("AT AL");
    // Protocol 6 is ISO 15765-4 CAN with 11-bit IDs at 500 kbit/s. The 3-digit header values set
    // below only make sense with 11-bit IDs.
    commands.add("AT SP 6");
    // Adaptive timing is turned off so the fixed AT ST timeout on the next line is what governs
    // waiting for replies.
    commands.add("AT AT 0");
    // AT ST sets the reply timeout in steps of 4 ms. FF is 255 × 4 = 1020 ms, the longest allowed,
    // which gives slow routine responses time to arrive.
    commands.add("AT ST FF");
    // Requests go to CAN ID 720. CRA 728 then filters incoming frames to that ID only, so replies
    // from other modules are ignored.
    commands.add("AT SH 720");
    commands.add("AT CRA 728");
    // The flow-control lines set the header (720) and data (30) that the adapter sends when a
    // reply spans several frames. FC SM1 makes it use these user-set values instead of its
    // defaults. Set the header and data before selecting mode 1.
    commands.add("AT FC SH 720");
    commands.add("AT FC SD 30");
    commands.add("AT FC SM1");
    // UDS 10 03 opens the extended diagnostic session. The routine request that follows is sent
    // only after this, because routine control normally needs a non-default session.
    commands.add("10 03");
    // UDS 31 01 starts the routine whose identifier follows.
    commands.add("31 01 F0 01");
    // The second pass begins with a full reset, so everything from here is configured again from
    // scratch.
    commands.add("AT Z"); // reset
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    // This pass leaves out AT AT 0 and AT ST FF, so the adapter's default timing applies until AT
    // ST 96 further down.
    commands.add("AT SH 720");
    commands.add("AT CRA 728");
    commands.add("AT FC SH 720");
    commands.add("AT FC SD 30");
    commands.add("AT FC SM1");
    commands.add("10 03");
    commands.add("STP53");
    commands.add("31 01 F0 01");
    // 96 hex is 150, so the timeout becomes 150 × 4 = 600 ms for the final session and routine
    // retry.
    commands.add("AT ST 96");
    commands.add("10 03");
    commands.add("31 01 F0 01");
    return commands;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Service commands
  ////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns list of commands for resetting Fuel adaptation.
   */
  public static List<String> getResetFuelAdaptationCommands() {
    // Service routines share one pattern: init, a request to engine-module ID 7E0 with replies
    // filtered to 7E8, the extended session, one routine-control request, then the exit lines.
    // Only the routine identifier bytes differ between methods.
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 04 06 05");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Oil Lever Sensor.
   */
  public static List<String> getResetOilLeverSensorCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 40 5C");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for neutral position adaptation.
   */
  public static List<String> getAdaptationNeutralPositionCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 60 01");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for checking injectors.
   */
  public static List<String> getCheckingInjectorsCommands() {
    // Each injector is started in turn with the same routine identifier, and the fifth byte
    // selects the injector (01 to 04). One stop request, 31 02, then ends the routine for all of
    // them.
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // start command
    commands.add("31 01 40 10 01 FF"); // 1st injector
    commands.add("31 01 40 10 02 FF"); // 2nd injector
    commands.add("31 01 40 10 03 FF"); // 3rd injector
    commands.add("31 01 40 10 04 FF"); // 4th injector
    // stop command
    commands.add("31 02 40 10");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Air/Fuel Ratio factor.
   */
  public static List<String> getResetAirFuelRatioCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 46 01");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Heated Oxygen Sensor factor.
   */
  public static List<String> getHeatedO2SensorCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 46 02");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Cylinder Balance.
   */
  public static List<String> getCylinderBalanceCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 46 16");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Throttle Adaptation.
   */
  public static List<String> getResetThrottleAdaptationCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 46 0D");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }

  /**
   * Returns list of commands for resetting Neutral Position Adaptation.
   */
  public static List<String> getResetNeutralPositionCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");
    // enable tester
    commands.add("AT SH 7E0");
    commands.add("AT CRA 7E8");
    commands.add("10 03");
    // reset command
    commands.add("31 01 DC 60 01");
    // exit
    commands.add("AT ST 32");
    commands.add("AT AT 1");
    commands.add("AT ST 32");

    return commands;
  }


  ////////////////////////////////////////////////////////////////////////////////////////////
  // Activation tests
  ////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns list of commands for starting Throttle Actuator to 20% test.
   */
  public static List<String> getThrottleValve20StartCommands() {
    // Activation tests use UDS 2F, input-output control by identifier. Each start list ends with a
    // 2F request whose control byte is 03, a short-term adjustment followed by the target value.
    // Unlike the service routines, no 10 03 session request is sent before it.
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // The value byte is a fraction of 255. 33 hex is 51, and 51 / 255 = 20 %. The 40, 60 and 80 %
    // tests use 66, 99 and CC (102, 153, 204).
    commands.add("2F EF B1 03 00 33");
    return commands;
  }

  /**
   * Returns list of commands for stopping Throttle Actuator to 20% test.
   */
  public static List<String> getThrottleValve20StopCommands() {
    // Each stop list repeats the full init and then sends the same identifier with control byte
    // 00, which returns control to the ECU. The identifier must match the one used by the paired
    // start list.
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF B1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Throttle Actuator to 40% test.
   */
  public static List<String> getThrottleValve40StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // 66 hex is 102, and 102 / 255 = 40 %.
    commands.add("2F EF B1 03 00 66");
    return commands;
  }

  /**
   * Returns list of commands for stopping Throttle Actuator to 40% test.
   */
  public static List<String> getThrottleValve40StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF B1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Throttle Actuator to 60% test.
   */
  public static List<String> getThrottleValve60StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // 99 hex is 153, and 153 / 255 = 60 %.
    commands.add("2F EF B1 03 00 99");
    return commands;
  }

  /**
   * Returns list of commands for stopping Throttle Actuator to 60% test.
   */
  public static List<String> getThrottleValve60StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF B1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Throttle Actuator to 80% test.
   */
  public static List<String> getThrottleValve80StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // CC hex is 204, and 204 / 255 = 80 %.
    commands.add("2F EF B1 03 00 CC");
    return commands;
  }

  /**
   * Returns list of commands for stopping Throttle Actuator to 80% test.
   */
  public static List<String> getThrottleValve80StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF B1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Turbo Compressor Valve  test.
   */
  public static List<String> getTurboControlValveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AE 03 A0");
    return commands;
  }

  /**
   * Returns list of commands for stopping Turbo Compressor Valve  test.
   */
  public static List<String> getTurboControlValveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AE 00");
    return commands;
  }

  /**
   * Returns list of commands for starting A/C Relay test.
   */
  public static List<String> getAcRelayStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF A9 03 01");
    return commands;
  }

  /**
   * Returns list of commands for stopping A/C Relay test.
   */
  public static List<String> getAcRelayStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF A9 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Evaporative Purge Valve test.
   */
  public static List<String> getEvapPurgeValveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // This is the same request as getEvapEmissionValveStartCommands. Both methods drive the same
    // identifier.
    commands.add("2F EF AB 03 00 66");
    return commands;
  }

  /**
   * Returns list of commands for stopping Evaporative Purge Valve test.
   */
  public static List<String> getEvapPurgeValveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AB 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 20% test.
   */
  public static List<String> getEngineCoolingFan20StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // The cooling-fan percentages follow the same 255 scale: 33, 66, 99 and CC give 20, 40, 60 and
    // 80 %.
    commands.add("2F EF AA 03 00 33");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 20% test.
   */
  public static List<String> getEngineCoolingFan20StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 40% test.
   */
  public static List<String> getEngineCoolingFan40StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 03 00 66");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 40% test.
   */
  public static List<String> getEngineCoolingFan40StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 60% test.
   */
  public static List<String> getEngineCoolingFan60StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 03 00 99");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 60% test.
   */
  public static List<String> getEngineCoolingFan60StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 80% test.
   */
  public static List<String> getEngineCoolingFan80StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 03 00 CC");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 80% test.
   */
  public static List<String> getEngineCoolingFan80StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AA 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 0% test.
   */
  public static List<String> getEngineCoolingFan0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9D 03 00 19");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 0% test.
   */
  public static List<String> getEngineCoolingFan0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9D 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 50% test.
   */
  public static List<String> getEngineCoolingFan50StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // 7F hex is 127, which is about 50 % of 255.
    commands.add("2F DA 9D 03 00 7F");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 50% test.
   */
  public static List<String> getEngineCoolingFan50StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9D 00");
    return commands;
  }

  /**
   * Returns list of commands for starting Engine Cooling Fan to 100% test.
   */
  public static List<String> getEngineCoolingFan100StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9D 03 00 ED");
    return commands;
  }

  /**
   * Returns list of commands for stopping Engine Cooling Fan to 100% test.
   */
  public static List<String> getEngineCoolingFan100StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9D 00");
    return commands;
  }

  /**
   * Returns list of commands for starting EVAP valve test.
   */
  public static List<String> getEvapValveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9F 03 50 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping EVAP valve test.
   */
  public static List<String> getEvapValveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA 9F 00");
    return commands;
  }

  /**
   * Returns list of commands for starting AC relay inactive.
   */
  public static List<String> getAcRelayInactiveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC B0 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping AC relay inactive.
   */
  public static List<String> getAcRelayInactiveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC B0 00");
    return commands;
  }

  /**
   * Returns list of commands for starting AC relay active.
   */
  public static List<String> getAcRelayActiveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC B0 03 00 01");
    return commands;
  }

  /**
   * Returns list of commands for stopping AC relay active.
   */
  public static List<String> getAcRelayActiveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC B0 00");
    return commands;
  }

  /**
   * Returns list of commands for starting AC compressor test.
   */
  public static List<String> getAcCompressor0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA A1 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping AC compressor test.
   */
  public static List<String> getAcCompressor0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA A1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting AC compressor 50% test.
   */
  public static List<String> getAcCompressor50StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // 7F hex is 127, which is about 50 % of 255. 00 and FF in the sibling methods give 0 and 100
    // %.
    commands.add("2F DA A1 03 00 7F");
    return commands;
  }

  /**
   * Returns list of commands for stopping AC compressor test.
   */
  public static List<String> getAcCompressor50StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA A1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting AC compressor test.
   */
  public static List<String> getAcCompressor100StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA A1 03 00 FF");
    return commands;
  }

  /**
   * Returns list of commands for stopping AC compressor test.
   */
  public static List<String> getAcCompressor100StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DA A1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting throttle valve test.
   */
  public static List<String> getThrottleValve0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BD 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping throttle valve test.
   */
  public static List<String> getThrottleValve0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BD 00");
    return commands;
  }

  /**
   * Returns list of commands for starting throttle valve 50% test.
   */
  public static List<String> getThrottleValve50StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // In this identifier 80 hex is 128, about 50 % of 255, and FF is 100 %.
    commands.add("2F DC BD 03 00 80");
    return commands;
  }

  /**
   * Returns list of commands for stopping throttle valve 50% test.
   */
  public static List<String> getThrottleValve50StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BD 00");
    return commands;
  }

  /**
   * Returns list of commands for starting throttle valve 100% test.
   */
  public static List<String> getThrottleValve100StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BD 03 00 FF");
    return commands;
  }

  /**
   * Returns list of commands for stopping throttle valve 100% test.
   */
  public static List<String> getThrottleValve100StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BD 00");
    return commands;
  }

  /**
   * Returns list of commands for starting turbo control valve test.
   */
  public static List<String> getTurboControlValve0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F 04 62 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping turbo control valve test.
   */
  public static List<String> getTurboControlValve0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F 04 62 00");
    return commands;
  }

  /**
   * Returns list of commands for starting turbo control valve test 100%.
   */
  public static List<String> getTurboControlValve100StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // The two value bytes form a 16-bit number here. FFFF is 65535, the full scale.
    commands.add("2F 04 62 03 FF FF");
    return commands;
  }

  /**
   * Returns list of commands for stopping turbo control valve test 100%.
   */
  public static List<String> getTurboControlValve100StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F 04 62 00");
    return commands;
  }

  /**
   * Returns list of commands for starting evap emission valve test.
   */
  public static List<String> getEvapEmissionValveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AB 03 00 66");
    return commands;
  }

  /**
   * Returns list of commands for stopping evap emission valve test.
   */
  public static List<String> getEvapEmissionValveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F EF AB 00");
    return commands;
  }

  /**
   * Returns list of commands for starting exhaust camshaft position test.
   */
  public static List<String> getExhaustCamshaftControlStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // This pair uses routine control (31 02) for both start and stop, with two different
    // identifiers, rather than 2F.
    commands.add("31 02 DC 90");
    return commands;
  }

  /**
   * Returns list of commands for stopping exhaust camshaft position test.
   */
  public static List<String> getExhaustCamshaftControlStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("31 02 DC 9C");
    return commands;
  }

  /**
   * Returns list of commands for starting fuel tank leakage test.
   */
  public static List<String> getLeakageDetectionStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // For on/off outputs the value byte is 00 for inactive and 01 for active.
    commands.add("2F DC C1 03 00 01");
    return commands;
  }

  /**
   * Returns list of commands for stopping fuel tank leakage test.
   */
  public static List<String> getLeakageDetectionStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C1 00");
    return commands;
  }

  /**
   * Returns list of commands for starting superchager clutch test.
   */
  public static List<String> getSuperchargerClutch0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BE 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping superchager clutch test.
   */
  public static List<String> getSuperchargerClutch0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BE 00");
    return commands;
  }

  /**
   * Returns list of commands for starting superchager clutch test 70%.
   */
  public static List<String> getSuperchargerClutch70StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // B2 hex is 178, and 178 / 255 is about 70 %.
    commands.add("2F DC BE 03 00 B2");
    return commands;
  }

  /**
   * Returns list of commands for stopping superchager clutch test 70%.
   */
  public static List<String> getSuperchargerClutch70StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BE 00");
    return commands;
  }

  /**
   * Returns list of commands for starting superchager by bypass test.
   */
  public static List<String> getSuperchargerBypass0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BF 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping superchager by bypass test.
   */
  public static List<String> getSuperchargerBypass0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BF 00");
    return commands;
  }

  /**
   * Returns list of commands for starting superchager by bypass test 100%.
   */
  public static List<String> getSuperchargerBypass100StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BF 03 00 FF");
    return commands;
  }

  /**
   * Returns list of commands for stopping superchager by bypass test 100%.
   */
  public static List<String> getSuperchargerBypass100StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC BF 00");
    return commands;
  }

  /**
   * Returns list of commands for starting mil lamp test - inactive.
   */
  public static List<String> getMilLampInactiveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C7 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping mil lamp test - inactive.
   */
  public static List<String> getMilLampInactiveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C7 00");
    return commands;
  }

  /**
   * Returns list of commands for starting mil lamp test - active.
   */
  public static List<String> getMilLampActiveStartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C7 03 00 01");
    return commands;
  }

  /**
   * Returns list of commands for stopping mil lamp test - active.
   */
  public static List<String> getMilLampActiveStopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C7 00");
    return commands;
  }

  /**
   * Returns list of commands for starting engine oil pump test 0%.
   */
  public static List<String> getEngineOilPump0StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C9 03 00 00");
    return commands;
  }

  /**
   * Returns list of commands for stopping engine oil pump test 0%.
   */
  public static List<String> getEngineOilPump0StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C9 00");
    return commands;
  }

  /**
   * Returns list of commands for starting engine oil pump test 50%.
   */
  public static List<String> getEngineOilPump50StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // The value is 16-bit here. 7FFF is 32767, about 50 % of 65535.
    commands.add("2F DC C9 03 7F FF");
    return commands;
  }

  /**
   * Returns list of commands for stopping engine oil pump test 50%.
   */
  public static List<String> getEngineOilPump50StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C9 00");
    return commands;
  }

  /**
   * Returns list of commands for starting engine oil pump test 80%.
   */
  public static List<String> getEngineOilPump80StartCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    // CCCC is 52428, and 52428 / 65535 = 80 %.
    commands.add("2F DC C9 03 CC CC");
    return commands;
  }

  /**
   * Returns list of commands for stopping engine oil pump test 80%.
   */
  public static List<String> getEngineOilPump80StopCommands() {
    List<String> commands = new ArrayList<>();
    // init
    commands.add("AT Z");
    commands.add("AT H1");
    commands.add("AT H1");
    commands.add("AT L1");
    commands.add("AT S0");
    commands.add("AT AL");
    commands.add("AT SP 6");
    commands.add("AT AT 0");
    commands.add("AT ST FF");

    commands.add("AT SH 7E0");        //Set header
    commands.add("AT CRA 7E8");       //Set receive address

    commands.add("2F DC C9 00");
    return commands;
  }
}
