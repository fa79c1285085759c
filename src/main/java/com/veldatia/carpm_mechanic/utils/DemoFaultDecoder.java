package com.veldatia.carpm_mechanic.utils;

import android.util.Log;

import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"UseBulkOperation", "WeakerAccess", "RedundantSuppression"})
public class DemoFaultDecoder {

    public static final String TEXT_HISTORY = "History";
    public static final String TEXT_PENDING = "Pending";
    public static final String TEXT_CURRENT = "Current/Confirmed";
    private static final String LOG_TAG = DemoFaultDecoder.class.getSimpleName();
    private static final String TEXT_BLANK = "---";
    private static final String KEY_NOT_FOUND = "not_found";
    private static DemoFaultDecoder sInstance;

    public DemoFaultDecoder() {

    }

    /**
     * Method to get the DemoFaultDecoder instance.
     *
     * @return - DemoFaultDecoder instance
     */
    public static DemoFaultDecoder getInstance() {
        // Each call creates a new instance and overwrites sInstance, so callers never share state
        // through it.
        synchronized (DemoFaultDecoder.class) {
            sInstance = new DemoFaultDecoder();
            return sInstance;
        }
    }

    // Fixed demo data. The list order is the order shown to the user.
    public List<FaultDisplayContract> getBasicFaults1() {

        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("P0420");
        faultDisplayContract.setDescription("Oxygen sensors not working efficiently to reduce emissions in the exhaust pipe");
        faultDisplayContract.setCause(getSplitStrings("Damaged muffler or leaks in the muffler;Damaged exhaust manifold or leaks in the exhaust manifold;Damaged exhaust pipe or exhaust pipe leaks;A misfire in the engine;Oil contamination in catalytic converter;" +
                "Faulty Catalytic Converter;Faulty Engine Coolant Temperature Sensor;Faulty front and rear oxygen sensor;Damaged oxygen sensor wiring;Oxygen sensor wiring that is not properly connected;" +
                "Damaged oxygen sensor connectors;Fuel injector that is leaking;Fuel pressure that is high;Use of the wrong kind of fuel (using leaded fuel instead of unleaded fuel)"));
        faultDisplayContract.setSymptom(getSplitStrings("Lack of power;A/C Inoperative"));
        faultDisplayContract.setSolution(getSplitStrings("Remove and reinstall the gas cap, clear the code, and drive for a day and see if the codes come back.;Inspect the EVAP (Evaporative Emission Control System) system for cuts/holes in tubes/hoses"));
        faultDisplayContract.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract1 = new FaultDisplayContract();

        faultDisplayContract1.setFaultName("P0351");
        faultDisplayContract1.setDescription("Issue with engine ignition coils detected");
        faultDisplayContract1.setCause(getSplitStrings("Faulty Ignition Coil Primary/Secondary;Ignition Coil Primary/Secondary harness is open or shorted;Ignition Coil Primary/Secondary circuit poor electrical connection;Faulty Engine Control Module (ECM)"));
        faultDisplayContract1.setSymptom(getSplitStrings("Poor fuel economy;Poor running vehicle;The transmission may shift harshly;Lack of heater performance"));
        faultDisplayContract1.setSolution(getSplitStrings("Replace faulty ignition coils"));
        faultDisplayContract1.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract2 = new FaultDisplayContract();

        faultDisplayContract2.setFaultName("P0210");
        faultDisplayContract2.setDescription("Issue with the fuel injectors");
        faultDisplayContract2.setCause(getSplitStrings("Fuel Injector harness is open or shorted;Fuel injector circuit poor electrical connection;Faulty Fuel Injector;" +
                "Faulty Engine Control Module (ECM) Faulty or corroded Fuel Injector, wiring, and/or connections;Dirt in the Fuel Injector"));
        faultDisplayContract2.setSymptom(getSplitStrings("Poor fuel economy;Engine knock on acceleration;Lack of heater performance"));
        faultDisplayContract2.setSolution(getSplitStrings("Visually inspects the wiring harness and fuel injectors for damage, broken components, and/or loose connections;" +
                "Examine crankshaft position sensor circuitry. If any of the wiring or the sensor itself is damaged, replace the crankshaft position sensor, erase the codes, and perform a road test."));
        faultDisplayContract2.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract3 = new FaultDisplayContract();

        faultDisplayContract3.setFaultName("P0121");
        faultDisplayContract3.setDescription("TPS (Throttle Position Sensor) sensor readings out of expected range");
        faultDisplayContract3.setCause(getSplitStrings("Faulty Throttle Position Sensor;Throttle Position Sensor circuit is open or shorted;Throttle Position Sensor poor electrical connection;Defective Throttle/Pedal Position Sensor or Switch Dirty or carbon filled Throttle Bore;Torn or jammed floor mats"));
        faultDisplayContract3.setSymptom(getSplitStrings("Decrease in fuel economy;The engine may lack power during acceleration;Difficult shifting or a failure to shift"));
        faultDisplayContract3.setSolution(getSplitStrings("Check the Throttle/Pedal Position Sensor connector with the key on and engine off. There needs to be a steady 5 volt reference voltage and an excellent ground."));
        faultDisplayContract3.setStatus("Current/Confirmed");

        listFaults.add(faultDisplayContract);
        listFaults.add(faultDisplayContract1);
        listFaults.add(faultDisplayContract2);
        listFaults.add(faultDisplayContract3);


        return listFaults;
    }

    public FaultDisplayContract getFreezeFrameFault() {
        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("P0123");
        faultDisplayContract.setDescription("An excessively high voltage detected from the Throttle Position sensor");
        faultDisplayContract.setCause(getSplitStrings("Faulty Throttle Position Sensor;Throttle Position Sensor circuit is open or shorted;Throttle Position Sensor poor electrical connection;Defective Throttle/Pedal Position Sensor or Switch Dirty or carbon filled Throttle Bore;Torn or jammed floor mats"));
        faultDisplayContract.setSymptom(getSplitStrings("Decrease in fuel economy;The engine may lack power during acceleration;Difficult shifting or a failure to shift"));
        faultDisplayContract.setSolution(getSplitStrings("Check the Throttle/Pedal Position Sensor connector with the key on and engine off. There needs to be a steady 5 volt reference voltage and an excellent ground."));
        faultDisplayContract.setStatus("Current/Confirmed");

        return faultDisplayContract;
    }

    public List<FaultContract> decodeBasicScan() {
        return getFaultRecordContractsFromString(getBasicFaults());
    }

    private List<String> getBasicFaults() {
        String cleanedResponse = removeCommand(cleanRawData("03\n" +
                "7430443010420\n" +
                "7E8100A430403510352\n" +
                "7E82103530354000000"), "03");

        Log.d(LOG_TAG, "Working data: " + cleanedResponse);

        // The header is 3 characters long. Faults come in 4-character chunks after skipping 4
        // characters from the "43" response byte, and every one is marked TEXT_CURRENT.
        HashMap<String, String> faultBuckets = getFaultBuckets(cleanedResponse, 3);
        List<String> listFaults = new ArrayList<>(getFaultsFromBuckets(faultBuckets, "7F03", "43",
                false, 4, 4, TEXT_CURRENT, 0));

        Log.d(LOG_TAG, "Faults: " + listFaults.toString());

        return listFaults;
    }

    private List<FaultDisplayContract> getDefaultDisplayContracts(List<FaultContract> list) {

        if (list == null) {
            return new ArrayList<>();
        }

        List<FaultDisplayContract> listFaults = new ArrayList<>();

        for (FaultContract faultContract : list) {
            String faultKey = faultContract.getFaultCode().toUpperCase();
            FaultDisplayContract displayContract = new FaultDisplayContract();

            displayContract.setFaultName(faultKey);
            displayContract.setStatus(faultContract.getFaultStatus());

            // Deduplication relies on FaultDisplayContract equality. Only the code (upper-cased)
            // and the status are copied.
            if (!listFaults.contains(displayContract)) {
                listFaults.add(displayContract);
            }
        }

        return listFaults;
    }

    private String getSplitStrings(String stringSplit) {
        StringBuilder stringBuilder = null;

        // Segments are split on ';', trimmed and rejoined, and empty segments are skipped. For
        // example "a; b;;c" becomes "a;b;c". Null, empty or all-empty input returns TEXT_BLANK.
        if (stringSplit != null && !stringSplit.isEmpty()) {
            String[] strings = stringSplit.split(";");

            for (String current : strings) {
                if (current == null || current.isEmpty()) {
                    continue;
                }
                String data = current.trim();
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder(data);
                } else {
                    stringBuilder.append(";");
                    stringBuilder.append(data);
                }
            }
        }

        return stringBuilder == null ? TEXT_BLANK : stringBuilder.toString();
    }

    public List<FaultContract> decodeAdvanceScan(SigmaRecordContract sigmaRecord) {
        List<String> listFaults = checkForNormalDecoding(sigmaRecord);

        return new ArrayList<>(getFaultRecordContractsFromString(listFaults));
    }

    private List<String> checkForNormalDecoding(SigmaRecordContract record) {

        // All whitespace is removed so that "18 00 FF 00" and "1800FF00" are treated alike. getPid
        // must not return null.
        String command = record.getPid().replaceAll("\\s", "").trim();

        // Modes 03, 07 and 0A all share the basic decoder. The prefix test means a command such as
        // "0701" also matches. Any other command yields an empty list.
        if (command.equalsIgnoreCase("03") || command.startsWith("07") || command.startsWith("0A")) {
            Log.d(LOG_TAG, "Command Basic!");
            return getBasicFaults();
        } else if (command.startsWith("18")) {
            Log.d(LOG_TAG, "Command 18");
            return decodeMode18();
        } else if (command.startsWith("19")) {

            return decodeMode19();
        }

        return new ArrayList<>();
    }

    private List<String> decodeMode19() {

        List<String> listFaults = new ArrayList<>();

        String response = "19 02 08\n" +
                "7600759020951300009";

        response = cleanRawData(response);

        String cleanResponse = removeCommand(response, "190208");

        try {
            HashMap<String, String> faultBuckets = getFaultBuckets(cleanResponse, 3);
            // Mode 19 lists potential faults in 8-character chunks, so each one carries its own
            // status byte.
            listFaults.addAll(getFaultsFromBuckets(faultBuckets, "7F19", "59", true, 6, 8, null, 0));
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception: " + ex.getMessage());
        }

        return listFaults;
    }

    private List<String> decodeMode18() {

        List<String> listFaults = new ArrayList<>();

        String response = "18 00 FF 00\n" +
                "014\n" +
                "0: 580D06500416\n" +
                "1: 06040113040511\n" +
                "2: 04051104051104";

        Log.d(LOG_TAG, "Raw Data mode 18: " + response);

        try {
            // The command is removed before cleaning because cleanRawData also strips the spaces
            // the command was matched with.
            response = removeCommand(response, "18 00 FF 00");

            response = cleanRawData(response);

            StringBuilder builder = new StringBuilder();
            String[] lines = response.split("\n");

            // Negative response lines are filtered out before the count line is read, so they
            // cannot be mistaken for it.
            for (String line : lines) {
                if (!line.contains("7F18")) {
                    builder.append(line);
                    builder.append("\n");
                }
            }

            String cleanedResponse = builder.toString().trim();

            Log.d(LOG_TAG, "Working data: " + cleanedResponse);

            // The first line holds the announced byte count and the rest holds the frames. A
            // response with a single line makes splits[1] throw, and the outer catch then returns
            // an empty list.
            String[] splits = cleanedResponse.split("\n", 2);

            Log.d(LOG_TAG, "Result 1: " + splits[0]);
            Log.d(LOG_TAG, "Result 2: " + splits[1]);

            int count = convertHexToDec(splits[0]);

            Log.d(LOG_TAG, "Count: " + count);

            if (count > 0) {
                try {
                    String data = splits[1].replaceAll("\\s", "").trim();
                    // The data is cut to count bytes (count * 2 hex characters). It is then moved
                    // past the first "58" and the byte after it, 4 characters in all. If "58" is
                    // missing, indexOf returns -1 and the cut starts at character 3.
                    data = data.substring(0, count * 2).trim();
                    data = data.substring(data.indexOf("58") + 4);
                    Log.d(LOG_TAG, "Bucket Line: " + data);
                    listFaults.addAll(getFaultsFromLine(data, true, 6, null, 0));
                } catch (StringIndexOutOfBoundsException ex) {
                    // Response shorter than the announced byte count: no faults
                }
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception: " + ex.getMessage());
        }

        return listFaults;
    }

    public List<FaultDisplayContract> getFaultData() {
        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("P0113");
        faultDisplayContract.setDescription("An excessively high voltage detected from the Intake Air Temperature (IAT) sensor");
        faultDisplayContract.setCause(getSplitStrings("Faulty Intake Air Temperature (IAT) sensor;Dirty air filter;Intake Air Temperature (IAT) sensor harness is open or shorted;Intake Air Temperature (IAT) Sensor circuit poor electrical connection"));
        faultDisplayContract.setSymptom(getSplitStrings("In some cases, the engine may be hard starting and/or get poor fuel economy Poor engine performance/hesitation on acceleration"));
        faultDisplayContract.setSolution(getSplitStrings("Check the IAT sensor connector with the key on and the engine off. There needs to be a steady 5 volt reference voltage and a very good ground."));
        faultDisplayContract.setStatus("Pending");

        FaultDisplayContract faultDisplayContract1 = new FaultDisplayContract();

        faultDisplayContract1.setFaultName("P0511");
        faultDisplayContract1.setDescription("Idle Air Control Valve (IACV) and Auxiliary Air Control (AAC) Valve does not operate properly");
        faultDisplayContract1.setCause(getSplitStrings("Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve harness is open or shorted;Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve circuit poor electrical connection;Faulty Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve"));
        faultDisplayContract1.setSymptom(getSplitStrings("Engine misfire;Harsh shifts"));
        faultDisplayContract1.setSolution(getSplitStrings("Adjusting the Throttle Position Switch (TPS) may take care of the problem, if the problem persist the TPS may need to be replaced."));
        faultDisplayContract1.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract2 = new FaultDisplayContract();

        faultDisplayContract2.setFaultName("P0650");
        faultDisplayContract2.setDescription("ECU (car computer) failure");
        faultDisplayContract2.setCause(getSplitStrings("Damaged, open, shorted, or corroded wiring and related electrical components in the CAN bus harness;Damaged or loose control module ground strap wire;Damaged or defective malfunction indicator lamp bulb or LED;Damaged or defective malfunction indicator lamp circuit;Damaged or defective CAN bus;Damaged or defective PCM (rare)"));
        faultDisplayContract2.setSymptom(getSplitStrings("The transmission not shifting in or out of a particular gear;Engine hesitation"));
        faultDisplayContract2.setSolution(getSplitStrings("Inspect the fuel gauge control circuit;If you find the circuit grounded, repair the fuel gauge control circuit"));
        faultDisplayContract2.setStatus("History");

        FaultDisplayContract faultDisplayContract3 = new FaultDisplayContract();

        faultDisplayContract3.setFaultName("P0121");
        faultDisplayContract3.setDescription("TPS (Throttle Position Sensor) sensor readings out of expected range");
        faultDisplayContract3.setCause(getSplitStrings("Faulty Throttle Position Sensor;Throttle Position Sensor circuit is open or shorted;Throttle Position Sensor poor electrical connection;Defective Throttle/Pedal Position Sensor or Switch Dirty or carbon filled Throttle Bore;Torn or jammed floor mats"));
        faultDisplayContract3.setSymptom(getSplitStrings("Decrease in fuel economy;The engine may lack power during acceleration;Difficult shifting or a failure to shift"));
        faultDisplayContract3.setSolution(getSplitStrings("Check the Throttle/Pedal Position Sensor connector with the key on and engine off. There needs to be a steady 5 volt reference voltage and an excellent ground."));
        faultDisplayContract3.setStatus("Current/Confirmed");

        listFaults.add(faultDisplayContract);
        listFaults.add(faultDisplayContract1);
        listFaults.add(faultDisplayContract2);
        listFaults.add(faultDisplayContract3);

        return listFaults;
    }

    public List<FaultDisplayContract> getFullScanFaultData() {
        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("P0122");
        faultDisplayContract.setDescription("An excessively low voltage detected from the Throttle Position sensor");
        faultDisplayContract.setCause(getSplitStrings("Faulty Throttle Position Sensor;Throttle Position Sensor circuit is open or shorted;Throttle Position Sensor poor electrical connection;Defective Throttle/Pedal Position Sensor or Switch Dirty or carbon filled Throttle Bore;Torn or jammed floor mats"));
        faultDisplayContract.setSymptom(getSplitStrings("Decrease in fuel economy;The engine may lack power during acceleration;Difficult shifting or a failure to shift"));
        faultDisplayContract.setSolution(getSplitStrings("Check the Throttle/Pedal Position Sensor connector with the key on and engine off. There needs to be a steady 5 volt reference voltage and an excellent ground."));
        faultDisplayContract.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract1 = new FaultDisplayContract();

        faultDisplayContract1.setFaultName("P0222");
        faultDisplayContract1.setDescription("Voltage detected from the pedal sensor is less than expected range");
        faultDisplayContract1.setCause(getSplitStrings("Loose or disconnected components of the throttle's electrical system;Damaged wiring or connectors associated with the throttle's electrical system;A malfunction within the throttle body;Faulty Throttle Position Sensor;Faulty Accelerator Pedal Position Sensor;Accelerator pedal or throttle position sensor that is out of alignment;Faulty powertrain control module"));
        faultDisplayContract1.setSymptom(getSplitStrings("Reduced power output from engine, possibly in a limp mode;Possible hard to start"));
        faultDisplayContract1.setSolution(getSplitStrings("Replacing the relay is a good idea at this point. If the fuel pump wont activate and deactivate, then remove the relay and visually check for discoloration due to heat or loose terminals;Inspects the quality of the fuel"));
        faultDisplayContract1.setStatus("Pending");

        FaultDisplayContract faultDisplayContract2 = new FaultDisplayContract();

        faultDisplayContract2.setFaultName("P0511");
        faultDisplayContract2.setDescription("Idle Air Control Valve (IACV) and Auxiliary Air Control (AAC) Valve does not operate properly");
        faultDisplayContract2.setCause(getSplitStrings("Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve harness is open or shorted;Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve circuit poor electrical connection;Faulty Idle Air Control Valve (IACV)/Auxiliary Air Control (AAC) Valve"));
        faultDisplayContract2.setSymptom(getSplitStrings("Engine misfire;Harsh shifts"));
        faultDisplayContract2.setSolution(getSplitStrings("Adjusting the Throttle Position Switch (TPS) may take care of the problem, if the problem persist the TPS may need to be replaced."));
        faultDisplayContract2.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract3 = new FaultDisplayContract();

        faultDisplayContract3.setFaultName("C1290");
        faultDisplayContract3.setDescription("Invalid torque sensor signals received by EPS control module");
        faultDisplayContract3.setCause(getSplitStrings("Faulty torque sensor;Poor electrical connection in torque sensor;Faulty EPS control module;Poor electrical connection in EPS (electronic power steering) control module"));
        faultDisplayContract3.setSymptom(getSplitStrings("EPS Light will be ON;Difficulty in steering"));
        faultDisplayContract3.setSolution(getSplitStrings("Check torque sensor and associated wiring;Check EPS motor and associated wiring. Repair or replace as needed;If fault persists, check EPS control module"));
        faultDisplayContract3.setStatus("Current/Confirmed");

        listFaults.add(faultDisplayContract);
        listFaults.add(faultDisplayContract1);
        listFaults.add(faultDisplayContract2);
        listFaults.add(faultDisplayContract3);


        return listFaults;
    }

    public List<FaultDisplayContract> getEngineFaultData() {
        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("P0122");
        faultDisplayContract.setDescription("An excessively low voltage detected from the Throttle Position sensor");
        faultDisplayContract.setCause(getSplitStrings("Faulty Throttle Position Sensor;Throttle Position Sensor circuit is open or shorted;Throttle Position Sensor poor electrical connection;Defective Throttle/Pedal Position Sensor or Switch Dirty or carbon filled Throttle Bore;Torn or jammed floor mats"));
        faultDisplayContract.setSymptom(getSplitStrings("Decrease in fuel economy;The engine may lack power during acceleration;Difficult shifting or a failure to shift"));
        faultDisplayContract.setSolution(getSplitStrings("Check the Throttle/Pedal Position Sensor connector with the key on and engine off. There needs to be a steady 5 volt reference voltage and an excellent ground."));
        faultDisplayContract.setStatus("Current/Confirmed");

        FaultDisplayContract faultDisplayContract1 = new FaultDisplayContract();

        faultDisplayContract1.setFaultName("P0222");
        faultDisplayContract1.setDescription("Voltage detected from the pedal sensor is less than expected range");
        faultDisplayContract1.setCause(getSplitStrings("Loose or disconnected components of the throttle's electrical system;Damaged wiring or connectors associated with the throttle's electrical system;A malfunction within the throttle body;Faulty Throttle Position Sensor;Faulty Accelerator Pedal Position Sensor;Accelerator pedal or throttle position sensor that is out of alignment;Faulty powertrain control module"));
        faultDisplayContract1.setSymptom(getSplitStrings("Reduced power output from engine, possibly in a limp mode;Possible hard to start"));
        faultDisplayContract1.setSolution(getSplitStrings("Replacing the relay is a good idea at this point. If the fuel pump wont activate and deactivate, then remove the relay and visually check for discoloration due to heat or loose terminals;Inspects the quality of the fuel"));
        faultDisplayContract1.setStatus("Pending");

        listFaults.add(faultDisplayContract);
        listFaults.add(faultDisplayContract1);


        return listFaults;
    }

    public List<FaultDisplayContract> getAirbagFaultData() {
        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("B1102");
        faultDisplayContract.setDescription("Airbag battery voltage low");
        faultDisplayContract.setCause(getSplitStrings("Faulty airbag control module;Poor electrical connection in airbag control module;Faulty charging system"));
        faultDisplayContract.setSymptom(getSplitStrings("Airbag light will be ON;Airbags may not work"));
        faultDisplayContract.setSolution(getSplitStrings("Check airbag sensor and associated wiring;Check battery and wiring to airbag control module;If fault persists, check airbag control module"));
        faultDisplayContract.setStatus("Current/Confirmed");

        listFaults.add(faultDisplayContract);

        return listFaults;
    }

    public List<FaultDisplayContract> getAbsFaultData() {
        List<FaultDisplayContract> listFaults = new ArrayList<>();

        FaultDisplayContract faultDisplayContract = new FaultDisplayContract();

        faultDisplayContract.setFaultName("C1290");
        faultDisplayContract.setDescription("Invalid torque sensor signals received by EPS control module");
        faultDisplayContract.setCause(getSplitStrings("Faulty torque sensor;Poor electrical connection in torque sensor;Faulty EPS control module;Poor electrical connection in EPS (electronic power steering) control module"));
        faultDisplayContract.setSymptom(getSplitStrings("EPS Light will be ON;Difficulty in steering"));
        faultDisplayContract.setSolution(getSplitStrings("Check torque sensor and associated wiring;Check EPS motor and associated wiring. Repair or replace as needed;If fault persists, check EPS control module"));
        faultDisplayContract.setStatus("Current/Confirmed");

        listFaults.add(faultDisplayContract);

        return listFaults;
    }

    private String checkProtocolFromIndex(List<Integer> indexes) {

        List<Integer> protocol6Indices = new ArrayList<>();

        protocol6Indices.add(5);
        protocol6Indices.add(7);

        List<Integer> protocol7Indices = new ArrayList<>();

        protocol7Indices.add(10);
        protocol7Indices.add(12);

        List<Integer> protocolKwp5Indices = new ArrayList<>();

        protocolKwp5Indices.add(6);

        String protocol = null;

        // Every index must map to exactly one protocol. An unknown index returns KEY_NOT_FOUND at
        // once, and a second mapped index returns null even if it maps to the same protocol. An
        // empty list also returns null.
        for (Integer index : indexes) {
            if (protocolKwp5Indices.contains(index)) {
                if (protocol != null) {
                    return null;
                }

                protocol = "5";
            } else if (protocol6Indices.contains(index)) {
                if (protocol != null) {
                    return null;
                }
                protocol = "6";
            } else if (protocol7Indices.contains(index)) {
                if (protocol != null) {
                    return null;
                }
                protocol = "7";
            } else {
                return KEY_NOT_FOUND;
            }
        }

        return protocol;
    }

    public String checkProtocolNumber(String protocol) {
        String protocolNumber = "0";

        if (protocol != null && !protocol.isEmpty()) {

            // "ATDPN" is removed before "ATDP" so that the "N" is not left behind. Spaces are then
            // stripped and the text is lower-cased, so all case labels are written without spaces
            // and in lower case.
            String number = protocol.replaceFirst("ATDPN", "").replaceFirst("ATDP", "");
            number = number.replaceAll(" ", "").toLowerCase();

            switch (number) {
                //Auto: SAE J1850 VPW [ 2 ]
                case "auto2":
                case "autosaej1850vpw":
                case "atdpautosaej1850vpw":
                case "auto,saej1850vpw":
                case "autosaej1850":
                case "atdpautosaej1850":
                case "auto,saej1850":
                case "atdpauto,saej1850vpw":
                case "atdpauto,saej1850":
                case "a2":
                case "saej1850vpw":
                case "2":
                case "atdp,saej1850vpw":
                case "atdp,saej1850":
                case "atdpsaej1850":
                case "atdpsaej1850vpw":
                case "saej1850":
                    return "2";

                //Auto: SAE J1850 PWM [ 1 ]
                case "a1":
                case "auto1":
                case "autosaej1850pwm":
                case "atdpautosaej1850pwm":
                case "auto,saej1850pwm":
                case "1":
                case "atdp,saej1850pwm":
                case "atdpauto,saej1850pwm":
                case "atdpsaej1850pwm":
                case "saej1850pwm":
                    return "1";

                //Auto: ISO 9141-2 [ 3 ]
                case "a3":
                case "auto3":
                case "autoiso9141-2":
                case "atdpautoiso9141-2":
                case "auto,iso9141-2":
                case "3":
                case "atdp,iso9141-2":
                case "atdpauto,iso9141-2":
                case "atdpiso9141-2":
                case "iso9141-2":
                    return "3";

                //Auto: ISO 14230-4 KWP(init)/5BAUD [ 4 ]
                case "a4":
                case "auto4":
                case "autoiso14230-4(kwp5baud)":
                case "atdpautoiso14230-4(kwp5baud)":
                case "auto,iso14230-4(kwp5baud)":
                case "4":
                case "iso14230-4(kwp5baud)":
                case "atdpiso14230-4(kwp5baud)":
                case "atdpauto,iso14230-4(kwp5baud)":
                case "atdp,iso14230-4(kwp5baud)":
                    return "4";

                //Auto5: ISO 14230-4 KWP(fast) [ 5 ]
                case "auto5":
                case "a5":
                case "autoiso14230-4(kwpfast)":
                case "atdpautoiso14230-4(kwpfast)":
                case "auto,iso14230-4(kwpfast)":
                case "5":
                case "atdp,iso14230-4":
                case "atdpauto,iso14230-4":
                case "atdpiso14230-4(kwpfast)":
                case "iso14230-4(kwpfast)":
                case "autoiso14230-4":
                case "atdpautoiso14230-4":
                case "auto,iso14230-4":
                case "atdp,iso14230-4(kwpfast)":
                case "atdpauto,iso14230-4(kwpfast)":
                case "iso14230-4":
                case "atdpiso14230-4":
                    return "5";

                //Auto: ISO 15765-4 CAN (11 bit ID, 500 kbit/s) [ 6 ]
                case "a6":
                case "auto6":
                case "autoiso15765-4(can11/500)":
                case "autocan11/500":
                case "atdpautoiso15765-4(can11/500)":
                case "atdpautocan11/500":
                case "auto,iso15765-4(can11/500)":
                case "auto,can11/500":
                case "autoiso15765-4":
                case "auto,iso15765-4":
                case "autocan11/125":
                case "atdpautocan11/125":
                case "auto,can11/125":
                case "atdpautouser1(can11/125)":
                case "autouser1(can11/125)":
                case "atdpautoiso15765-4":
                case "6":
                case "atdpiso15765-4(can11/500)":
                case "atdpcan11/500":
                case "atdpiso15765-4":
                case "atdpuser1(can11/125)":
                case "user1(can11/125)":
                case "iso15765-4(can11/500)":
                case "can11/500":
                case "iso15765-4":
                case "atdpcan11/125":
                case "can11/125":
                case "auto,user1(can11/125)":
                case "atdp,user1(can11/125)":
                case "atdp,can11/500":
                case "atdp,can11/125":
                case "atdpauto,iso15765-4(can11/500)":
                case "atdpauto,can11/500":
                case "atdpauto,iso15765-4":
                case "atdpauto,user1(can11/125)":
                case "atdpauto,can11/125":
                case "atdp,iso15765-4(can11/500)":
                case "atdp,iso15765-4":
                    return "6";

                //Auto: ISO 15765-4 CAN (29 bit ID, 500 kbit/s) [ 7 ]
                case "a7":
                case "auto7":
                case "autoiso15765-4(can29/500)":
                case "autocan29/500":
                case "atdpautoiso15765-4(can29/500)":
                case "atdpautocan29/500":
                case "auto,iso15765-4(can29/500)":
                case "auto,can29/500":
                case "7":
                case "atdpiso15765-4(can29/500)":
                case "atdpcan29/500":
                case "iso15765-4(can29/500)":
                case "can29/500":
                case "atdp,can29/500":
                case "atdp,iso15765-4(can29/500)":
                case "atdpauto,iso15765-4(can29/500)":
                case "atdpauto,can29/500":
                    return "7";

                //Auto: ISO 15765-4 CAN (11 bit ID, 250 kbit/s) [ 8 ]
                case "a8":
                case "auto8":
                case "autoiso15765-4(can11/250)":
                case "autocan11/250":
                case "atdpautoiso15765-4(can11/250)":
                case "atdpautocan11/250":
                case "auto,iso15765-4(can11/250)":
                case "auto,can11/250":
                case "8":
                case "atdpiso15765-4(can11/250)":
                case "atdpcan11/250":
                case "iso15765-4(can11/250)":
                case "can11/250":
                case "atdpauto,iso15765-4(can11/250)":
                case "atdpauto,can11/250":
                case "atdp,iso15765-4(can11/250)":
                case "atdp,can11/250":
                    return "8";

                //Auto: ISO 15765-4 CAN (29 bit ID, 250 kbit/s) [ 9 ]
                case "a9":
                case "auto9":
                case "autoiso15765-4(can29/250)":
                case "autocan29/250":
                case "atdpautoiso15765-4(can29/250)":
                case "atdpautocan29/250":
                case "auto,iso15765-4(can29/250)":
                case "auto,can29/250":
                case "9":
                case "atdpiso15765-4(can29/250)":
                case "atdpcan29/250":
                case "iso15765-4(can29/250)":
                case "can29/250":
                case "atdpauto,iso15765-4(can29/250)":
                case "atdp,iso15765-4(can29/250)":
                case "atdp,can29/250":
                case "atdpauto,can29/250":
                    return "9";


                //Protocol [ A ]
                case "a":
                case "aa":
                case "autoa":
                    return "A";

                //Protocol [ B ]
                case "b":
                case "ab":
                case "autob":
                    return "B";

                //Protocol [ C ]
                case "c":
                case "ac":
                case "autoc":
                    return "C";

                default:
                    break;
            }
        }

        // Unrecognized, null or empty input returns "0".
        return protocolNumber;
    }

    public String getCorrectProtocolNumber(String protocol) {

        String protocolNumber = null;

        if (protocol != null) {
            // The greedy ".*," removes everything up to the last comma on a line. Only the last
            // character is then looked up, so "A6" becomes "6" and maps to "6".
            String pure = protocol.replaceAll(".*,", "");
            String checkProtocol = pure;
            if (pure.length() > 1)
                checkProtocol = pure.substring(pure.length() - 1);

            protocolNumber = checkProtocolNumber(checkProtocol);
            protocolNumber = protocolNumber.replaceAll("\\s", "").trim();
        }

        return protocolNumber;
    }

    private String removeCommand(String response, String command) {
        // The command is removed only when the response starts with it. replaceFirst treats it as
        // a regular expression.
        if (response.startsWith(command)) {
            response = response.replaceFirst(command, "").trim();
        }
        return response;
    }

    private String removeNewLine(String response) {
        // Only a single leading newline is removed. Trimming then removes any further leading
        // whitespace.
        if (response.startsWith("\n")) {
            response = response.replaceFirst("\n", "").trim();
        }
        return response;
    }

    private String getLineDataForMode3(String response, String match, String splitData, int i) {
        response = removeNewLine(response);

        if (!response.isEmpty()) {
            String line = removeUnwantedStrings(response);

            Log.d(LOG_TAG, "Line Data: " + line);

            try {
                if (!line.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    if (line.length() > 6) {
                        // The first 6 characters and the last 2 are dropped. Lines of 6 characters
                        // or fewer, lines containing the match, or lines that are too short for
                        // the offset all return null.
                        String data = line.substring(6, line.length() - 2); //remove suffix code
                        if (!data.contains(match)) {
                            int j = data.indexOf(splitData) + i;
                            if (data.length() >= j) {
                                data = data.substring(j);

                                return data.trim();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Exception: " + ex.getMessage());
            }

        }
        return null;
    }

    /*
     * Splits the line into chunks of the given size. In each chunk, the nibble at bitIndex holds
     * the fault letter (first 2 bits, index into dtcLetters) and the first digit (last 2 bits);
     * the following 3 characters complete the fault code.
     */
    private List<String> getFaultsFromLine(String dataLine, boolean isPotentially, int count, String statusCode, int bitIndex) {
        List<String> listFaults = new ArrayList<>();

        // Each chunk is parsed on its own. A malformed chunk is logged and skipped rather than
        // dropping the whole line, and a shorter final chunk is still tried.
        for (int j = 0; j < dataLine.length(); j += count) {
            try {
                String tempString;
                if ((j + count) <= dataLine.length()) {
                    tempString = dataLine.substring(j, j + count);
                } else {
                    tempString = dataLine.substring(j);
                }

                // Only the single hex digit at bitIndex is read. For example 'C' gives the bits
                // "1100", so the letter index is 3 (the first two bits) and the first code digit
                // is 0 (the last two bits).
                int status = Integer.parseInt(String.valueOf(tempString.charAt(bitIndex)), 16);
                String statusBits = String.format("%4s", Integer.toBinaryString(status)).replace(' ', '0');

                String letters = statusBits.substring(0, 2);
                int letterIndex = Integer.parseInt(letters, 2);
                char faultLetter = GlobalStaticKeys.dtcLetters[letterIndex];

                String number = statusBits.substring(2, 4);

                int faultNumberIndex = Integer.parseInt(number, 2);
                String faultNumber = String.valueOf(faultNumberIndex);

                String statusText = TEXT_CURRENT;

                if (statusCode != null) {
                    statusText = statusCode;
                }

                // For potential faults the status comes from the characters after the code. With
                // 6-character chunks that is characters 4 and 5, and with 8-character chunks it is
                // characters 6 and 7. A chunk too short to hold them keeps the default status.
                if (isPotentially) {
                    if (count == 6) {
                        if (tempString.length() > 4) {
                            String statusResult = tempString.substring(4);
                            statusText = getStatusCode(statusResult);
                        }
                    } else if (count == 8) {
                        if (tempString.length() > 6) {
                            String statusResult = tempString.substring(6);
                            statusText = getStatusCode(statusResult);
                        }
                    }
                }

                if (tempString.length() >= (bitIndex + 4)) {
                    // The code is built from the letter, the digit from the status nibble and the
                    // next 3 characters. A chunk shorter than bitIndex + 4 yields no code.
                    String code = faultLetter + faultNumber + tempString.substring(bitIndex + 1, bitIndex + 4);
                    String data = code + " - " + statusText;

                    // All-zero and all-ones code slots are padding in the response, so they are
                    // never reported.
                    if (!code.equalsIgnoreCase("P0000") && !code.equalsIgnoreCase("U3FFF")) {
                        if (!listFaults.contains(data)) {
                            listFaults.add(data);
                        }
                    }
                }

            } catch (Exception ex) {
                Log.e(LOG_TAG, "Exception: " + ex.getMessage());
            }
        }

        return listFaults;
    }

    // Groups the response lines by their header (first headerLength characters)
    private HashMap<String, String> getFaultBuckets(String cleanedResponse, int headerLength) {
        HashMap<String, String> buckets = new HashMap<>();

        if (cleanedResponse.length() <= headerLength) {
            return buckets;
        }

        // The header is taken from the start of the whole response, so only lines carrying that
        // same header are split out. A response of headerLength characters or fewer gives an empty
        // map.
        String headerResponse = cleanedResponse.substring(0, headerLength);
        int indexOfResponse = cleanedResponse.indexOf(headerResponse);

        StringBuilder responseBuilder = null;

        // Break the response into lines at each occurrence of the header
        while (indexOfResponse >= 0) {
            int nextIndex = indexOfResponse;
            try {
                nextIndex = cleanedResponse.indexOf(headerResponse, indexOfResponse + 1);
                String splitResponse;

                if (nextIndex >= 0) {
                    splitResponse = cleanedResponse.substring(indexOfResponse, nextIndex);
                } else {
                    splitResponse = cleanedResponse.substring(indexOfResponse);
                }

                if (responseBuilder == null) {
                    responseBuilder = new StringBuilder();
                } else {
                    responseBuilder.append("\n");
                }

                responseBuilder.append(splitResponse);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Exception: " + ex.getMessage());
            }
            indexOfResponse = nextIndex;
        }

        if (responseBuilder != null) {
            cleanedResponse = responseBuilder.toString();
        }

        String[] multipleResponses = cleanedResponse.split("\n");

        for (String response : multipleResponses) {
            try {
                response = removeNewLine(response);

                // Lines that do not match HEX_PATTERN are silently ignored. Lines with the
                // same header are joined with newlines in arrival order.
                if (!response.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(response).matches()) {
                    String mainKey = response.substring(0, headerLength);
                    // replaceFirst treats the header as a regular expression. That is harmless
                    // here only because the headers are hex characters.
                    String data = response.replaceFirst(mainKey, "").trim();

                    String mapData = buckets.get(mainKey);
                    if (mapData == null || mapData.isEmpty()) {
                        buckets.put(mainKey, data);
                    } else {
                        data = mapData + "\n" + data;
                        buckets.put(mainKey, data);
                    }
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Exception: " + ex.getMessage());
            }
        }

        return buckets;
    }

    private List<String> getFaultsFromBuckets(HashMap<String, String> buckets, String match, String dataSearch, boolean isPotentially, int count, int lineCount,
                                              String statusText, int indexOfBitStatus) {

        List<String> listFaults = new ArrayList<>();

        // HashMap iteration order is unspecified, so faults from different headers can come out in
        // any order.
        for (Map.Entry<String, String> bucketEntry : buckets.entrySet()) {
            try {
                String value = bucketEntry.getValue().trim();

                StringBuilder dataBuilder = null;

                if (value.contains("\n")) {
                    String[] lines = value.split("\n");
                    for (String line : lines) {
                        if (!line.contains(match)) {
                            if (dataBuilder == null) {
                                dataBuilder = new StringBuilder();
                            } else {
                                dataBuilder.append("\n");
                            }
                            dataBuilder.append(line);
                        }
                    }
                }

                // A single-line bucket containing the match pattern is treated as a negative
                // response and dropped entirely. In multi-line buckets only the matching lines are
                // dropped.
                if (dataBuilder == null) {
                    if (value.contains(match)) {
                        value = null;
                    }
                } else {
                    value = dataBuilder.toString();
                    dataBuilder = new StringBuilder();
                    if (value.contains("\n")) {
                        // Drop the frame index of each multi-frame line
                        String[] multipleValues = value.split("\n");
                        for (String multiData : multipleValues) {
                            // Every line in a multi-line value must be at least 2 characters long.
                            // A shorter line throws, and the whole bucket is skipped by the catch
                            // below.
                            dataBuilder.append(multiData.substring(2));
                        }

                        value = dataBuilder.toString();
                    }
                }

                if (value != null && !value.isEmpty()) {

                    // First byte is the length of the payload
                    int length = convertHexToDec(value.substring(0, 2));
                    if (length > 0) {

                        String hexData = value.substring(2);
                        if (value.length() >= (length * 2) + 2) {
                            hexData = value.substring(2, (length * 2) + 2);
                        }
                        // Faults start count characters past the first occurrence of dataSearch.
                        // That skips the response byte plus any echoed parameter bytes. If nothing
                        // remains after that offset, no faults are read.
                        if (hexData.contains(dataSearch)) {
                            int i = hexData.indexOf(dataSearch) + count;
                            if (hexData.length() >= i) {
                                hexData = hexData.substring(hexData.indexOf(dataSearch) + count);
                                listFaults.addAll(getFaultsFromLine(hexData, isPotentially, lineCount, statusText, indexOfBitStatus));
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Exception: " + ex.getMessage());
            }
        }

        return listFaults;
    }

    private List<FaultContract> getFaultRecordContractsFromString(List<String> list) {

        List<FaultContract> listFaultContracts = new ArrayList<>();

        // Every entry must contain " - ", as produced by getFaultsFromLine. Without it, indexOf
        // returns -1 and substring throws.
        for (String data : list) {
            int faultIndex = data.indexOf(" - ");
            String status = data.substring(faultIndex).replaceAll(" - ", "").trim();
            String faultCode = data.substring(0, faultIndex).trim();
            FaultContract tempContract = new FaultContract();
            tempContract.setFaultCode(faultCode.toUpperCase());
            tempContract.setFaultStatus(status);

            // Duplicates are detected with contains, so they depend on FaultContract equality. The
            // protocol number "6" and class 1 are set only on entries that are kept.
            if (!listFaultContracts.contains(tempContract)) {
                tempContract.setProtocolNumber("6");
                tempContract.setFaultStatus(status);
                tempContract.setFaultCodeClass(1);

                listFaultContracts.add(tempContract);
            }
        }

        return listFaultContracts;
    }

    // Returns 0 for text that is not hex. Callers treat 0 as meaning there is no data.
    private int convertHexToDec(String text) {
        int decimal = 0;
        try {
            decimal = Integer.parseInt(text, 16);
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, "NumberFormatException: " + e.getMessage());
        }
        return decimal;
    }

    // The input must start with two hex digits. A non-hex character throws NumberFormatException,
    // which is left to the caller's catch.
    private String getStatusCode(String statusData) {
        String status = TEXT_CURRENT;
        if (statusData.length() >= 2) {
            int iStatus0 = Integer.parseInt(String.valueOf(statusData.charAt(0)), 16);
            int iStatus1 = Integer.parseInt(String.valueOf(statusData.charAt(1)), 16);
            String s0 = String.format("%4s", Integer.toBinaryString(iStatus0)).replace(' ', '0');
            String s1 = String.format("%4s", Integer.toBinaryString(iStatus1)).replace(' ', '0');

            // Neither flag set in the second nibble: the last bit of the first nibble
            // decides between history and pending
            if (!String.valueOf(s1.charAt(0)).equals("1") && !String.valueOf(s1.charAt(2)).equals("1")) {
                if (String.valueOf(s0.charAt(3)).equals("1")) {
                    status = TEXT_HISTORY;
                } else {
                    status = TEXT_PENDING;
                }
            }
        }

        return status;
    }

    private String removeUnwantedStrings(String response) {
        // The phrases the adapter adds to a response are removed. Spaced and unspaced spellings
        // are both listed because the input may have had its spaces stripped already.
        return response.toUpperCase().replaceAll("DATA ERROR", "").toUpperCase().replaceAll("DATAERROR", "").toUpperCase()
                .replaceAll("BUFFER FULL", "").toUpperCase().replaceAll("BUFFERFULL", "").toUpperCase()
                .replaceAll("BUS INIT: BUS BUSY", "").toUpperCase().replaceAll("BUSINIT:BUSBUSY", "").toUpperCase()
                .replaceAll("BUS INIT: ERROR", "").toUpperCase().replaceAll("BUSINIT:ERROR", "").toUpperCase()
                .replaceAll("BUSINITERROR", "").toUpperCase().replaceAll("BUS INIT: ...ERROR", "").toUpperCase()
                .replaceAll("...ERROR", "").toUpperCase().replaceAll("BUS INIT: OK", "").toUpperCase()
                .replaceAll("BUSINIT:OK", "").trim();
    }

    private String cleanRawData(String rawData) {
        // The ".*:" pattern drops everything up to the last colon on each line, because "." does
        // not match a newline. For example "0: 580D" becomes "580D". Newlines are kept so that
        // callers can still split by line.
        return rawData.replaceAll("[\r]", "").replaceAll(".*:", "").replaceAll(".:", "").replaceAll(" ", "")
                .replaceAll("[;/:*?\"<>|&']", "").trim();
    }
}
