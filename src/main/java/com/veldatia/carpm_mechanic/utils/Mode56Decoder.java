package com.veldatia.carpm_mechanic.utils;

import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Mode56Decoder {

    private static Mode56Decoder sInstance;

    private static final String KEY_NOT_FOUND = "not_found";

    public static Mode56Decoder getInstance() {
        synchronized (Mode56Decoder.class) {
            sInstance = new Mode56Decoder();
            return sInstance;
        }
    }

    /**
     * Expands the mode 6 selector readings (0600, 0620, 0640, 0660, 0680) into the PIDs their bit
     * masks report, in reading order.
     */
    public List<String> decodeMode6SelectorCommands(List<ZetaReadingsContract> zetaContractReadings) {
        List<String> outputList = new ArrayList<>();
        // Iterates a copy, so later changes to the caller's list do not affect this loop.
        List<ZetaReadingsContract> selectorReadings = new ArrayList<>(zetaContractReadings);
        for (ZetaReadingsContract selectorReading : selectorReadings) {
            String pid = selectorReading.getPid();
            if (pid.equalsIgnoreCase("0600")
                    || pid.equalsIgnoreCase("0620")
                    || pid.equalsIgnoreCase("0640")
                    || pid.equalsIgnoreCase("0660")
                    || pid.equalsIgnoreCase("0680")) {
                List<String> commands = getMode6CommandsFromSelector(pid, selectorReading.getValue());
                if (!commands.isEmpty()) {
                    outputList.addAll(commands);
                }
            }
        }

        // The last bit of each mask can yield the following selector PID, so selectors are removed
        // from the result. List.remove(Object) removes only the first occurrence of each one.
        outputList.remove("0600");
        outputList.remove("0620");
        outputList.remove("0640");
        outputList.remove("0660");
        outputList.remove("0680");

        return outputList;
    }

    /**
     * Expands each 050100 selector reading into the mode 5 PIDs its bit mask reports. Null
     * readings are skipped.
     */
    public List<String> decodeMode5SelectorCommands(List<EpsilonReadingsContract> epsilonContractReadings) {
        List<String> outputList = new ArrayList<>();
        List<EpsilonReadingsContract> selectorReadings = new ArrayList<>(epsilonContractReadings);
        for (EpsilonReadingsContract selectorReading : selectorReadings) {
            if (selectorReading == null) {
                continue;
            }

            String pid = selectorReading.getPid();
            if (pid.equalsIgnoreCase("050100")) {
                List<String> commands = getMode5CommandsFromSelector(pid, selectorReading.getValue());
                if (!commands.isEmpty()) {
                    outputList.addAll(commands);
                }
            }
        }

        outputList.remove("050100");

        return outputList;
    }

    private List<String> getMode6CommandsFromSelector(String pid, String receivedData) {
        List<String> commandsList = new ArrayList<>();

        if (receivedData == null) {
            return commandsList;
        }

        String data = cleanRawData(receivedData);

        data = removeCommand(data, pid);

        // A positive reply repeats the selector with 0x40 added to the mode byte. For example,
        // selector 0620 is searched for as "4620".
        String dataToSearch = "46" + pid.substring(2);
        int dataIndex = data.indexOf(dataToSearch);
        if (dataIndex >= 0) {
            data = data.substring(dataIndex);
            data = data.replaceFirst(dataToSearch, "").trim();
            int strLen = data.length();
            // Only the first 8 hex chars (32 bits) of the reply after the echo are used. With
            // fewer than 8 chars no commands are produced.
            if (strLen >= 8) {
                data = data.substring(0, 8);
                strLen = data.length();
            }

            if (strLen == 8) {
                StringBuilder binaryValueStr = new StringBuilder();
                char[] charArray = data.toCharArray();
                for (char thisHexChar : charArray) {
                    // Each hex digit becomes four bits. %4s pads with spaces, so the spaces are
                    // turned into zeros: '3' gives "  11" and then "0011", 'A' gives "1010".
                    String binaryStr = convertIntegerToBinary(Integer.parseInt(String.valueOf(thisHexChar), 16));
                    binaryValueStr.append(binaryStr.replace(' ', '0'));
                }

                String thisPid;
                String pidStringValue = pid.substring(2);
                Integer pidDec = convertHexToDec(pidStringValue);
                if (pidDec != null) {
                    // Bit i of the 32-bit mask maps to selector + 1 + i. For example, with
                    // selector 0620 the first bit gives 0621 and the last bit gives 0640, so the
                    // last bit can name the next selector PID.
                    pidDec += 1;
                    char[] binaryCharArray = binaryValueStr.toString().toCharArray();
                    for (char thisChar : binaryCharArray) {
                        if (thisChar == '1') {
                            thisPid = "06" + String.format("%02X", pidDec);
                            commandsList.add(thisPid);
                        }
                        pidDec += 1;
                    }
                }
            }
        }

        return commandsList;
    }

    private List<String> getMode5CommandsFromSelector(String pid, String receivedData) {
        List<String> commandsList = new ArrayList<>();

        if (receivedData == null) {
            return commandsList;
        }

        String data = cleanRawData(receivedData);

        data = removeCommand(data, pid);

        // Mode 5 replies echo as "45" plus the PID tail. For example, 050100 is searched for as
        // "450100".
        String dataToSearch = "45" + pid.substring(2);
        int dataIndex = data.indexOf(dataToSearch);
        if (dataIndex >= 0) {
            data = data.substring(dataIndex);
            data = data.replaceFirst(dataToSearch, "").trim();
            int strLen = data.length();

            // Unlike mode 6, the payload must be exactly 8 hex chars. Longer or shorter data
            // yields no commands.
            if (strLen == 8) {
                StringBuilder binaryValueStr = new StringBuilder();
                char[] charArray = data.toCharArray();
                for (char thisHexChar : charArray) {
                    String binaryStr = convertIntegerToBinary(Integer.parseInt(String.valueOf(thisHexChar), 16));
                    binaryValueStr.append(binaryStr.replace(' ', '0'));
                }

                String thisPid;
                String bank = "01";
                int pidDec = 1;
                char[] binaryCharArray = binaryValueStr.toString().toCharArray();
                for (char thisChar : binaryCharArray) {
                    // The 32 bits are split into two banks of 16. Bits 1 to 16 map to 0501xx and
                    // bits 17 to 32 map to 0502xx. For example, bit 17 gives "050201".
                    if (pidDec > 16) {
                        bank = "02";
                        pidDec = 1;
                    }

                    if (thisChar == '1') {
                        thisPid = "05" + bank + String.format("%02X", pidDec);
                        commandsList.add(thisPid);
                    }
                    pidDec += 1;
                }
            }
        }

        return commandsList;
    }

    /**
     * Splits a mode 6 test reply into records. An empty list is returned for null data, a null or
     * unusable protocol, or a malformed reply.
     */
    public List<ZetaContract> decodeZetaCommand(ZetaReadingsContract zetaContractReadings) {
        String protocolNumber = zetaContractReadings.getProtocolNumber();
        List<ZetaContract> outputList = new ArrayList<>();
        String pid = zetaContractReadings.getPid();
        String receivedData = zetaContractReadings.getValue();
        String thisName = zetaContractReadings.getZetaName();
        if (receivedData == null) {
            return outputList;
        }

        boolean shouldContinue = true;
        // A negative response starts with 7F followed by the requested mode, such as "7F06" for
        // pid "06xx". Lines carrying it are filtered out below.
        String dataToSearch = "7F" + pid.substring(0, 2);
        if (protocolNumber != null) {
            protocolNumber = protocolNumber.replaceAll("\r", "").trim();
            protocolNumber = checkProtocolNumber(protocolNumber);

            // checkProtocolNumber never returns null or empty here, because it maps such input to
            // "0".
            if (protocolNumber == null || protocolNumber.isEmpty()) {
                shouldContinue = false;
            }

            if (shouldContinue) {
                // An unknown protocol ("0" from checkProtocolNumber) is inferred from where "46"
                // sits in the reply lines. The result can be null, and then none of the
                // per-protocol branches run.
                if (protocolNumber.equalsIgnoreCase("0")) {
                    protocolNumber = decodeProtocolNumber(receivedData, pid, "46");
                }

                // A "0:" marker shows a multi-line numbered reply. cleanRawData then removes
                // everything up to the last colon on each line, leaving a first line that holds
                // the byte count and later lines that hold the payload.
                if (receivedData.contains("0:")) {
                    receivedData = cleanRawData(receivedData);
                    receivedData = removeCommand(receivedData, pid);

                    StringBuilder dataBuilder = new StringBuilder();
                    String[] split = receivedData.split("\n");
                    for (String thisSplit : split) {
                        if (!thisSplit.contains(dataToSearch)) {
                            dataBuilder.append(thisSplit).append("\n");
                        }
                    }

                    receivedData = dataBuilder.toString().trim();
                    String[] dataSplit213 = receivedData.split("\n", 2);
                    // The first remaining line is read as a hex byte count. For example, "13" is
                    // 19 bytes, so 38 hex chars are kept.
                    Integer zetaDataLength = convertHexToDec(dataSplit213[0]);

                    if (zetaDataLength != null && zetaDataLength > 0) {
                        String zetaData;
                        try {
                            zetaData = dataSplit213[1];
                            zetaData = zetaData.replaceAll("\\s", "").trim();
                            // A payload shorter than the stated length throws here. The catch
                            // below drops the whole reply.
                            zetaData = zetaData.substring(0, zetaDataLength * 2).trim();
                            // Everything up to and including the first "46" is skipped, so the
                            // parse starts at the first record after the response byte.
                            zetaData = zetaData.substring(zetaData.indexOf("46") + 2);
                            outputList.addAll(getZetaContractFromLineData(zetaData, thisName));
                        } catch (StringIndexOutOfBoundsException stringException) {
                            stringException.printStackTrace();
                        }
                    }

                } else {
                    receivedData = cleanRawData(receivedData);

                    // Inside this branch protocolNumber is non-null and non-empty unless the "0"
                    // detection above produced null.
                    if (protocolNumber == null || protocolNumber.isEmpty()) {
                        return outputList;
                    }

                    // For protocols 1 to 5 each line carries its own header and trailer.
                    // getLineData strips them, and the payloads are joined in line order.
                    if (protocolNumber.matches("[12345]")) {
                        receivedData = removeCommand(receivedData, pid);

                        String lineData;
                        StringBuilder zetaData = new StringBuilder();
                        String[] allDataSplit = receivedData.split("\n");

                        for (String thisData : allDataSplit) {
                            // dataToSearch (the 7F marker) is passed as the error id and "46" as
                            // the search string. getLineData keeps lines with a negative response
                            // whole after trimming, so they are skipped here with non-hex text.
                            lineData = getLineData(thisData, dataToSearch, "46");
                            if (!lineData.contains(dataToSearch) && lineData.matches("[0-9A-F]*")) {
                                zetaData.append(lineData);
                            }
                        }

                        receivedData = zetaData.toString();
                        if (receivedData != null && !receivedData.isEmpty()) {
                            outputList.addAll(getZetaContractFromLineData(receivedData, thisName));
                        }
                    } else if (protocolNumber.matches("6")) {
                        // For protocol 6 the first 3 hex chars of each line are used as the sender
                        // key. For protocol 7 the key is 8 hex chars. Lines are grouped by that
                        // key so each responder's frames are joined separately.
                        int keyLength = 3;
                        receivedData = removeCommand(receivedData, pid);
                        HashMap<String, String> faultsMap = getFaultBuckets(receivedData, keyLength);

                        outputList.addAll(getZetaContractsFromBuckets(faultsMap, dataToSearch, "46", thisName));
                    } else if (protocolNumber.matches("7")) {
                        int keyLength = 8;
                        receivedData = removeCommand(receivedData, pid);
                        HashMap<String, String> faultsMap = getFaultBuckets(receivedData, keyLength);

                        outputList.addAll(getZetaContractsFromBuckets(faultsMap, dataToSearch, "46", thisName));
                    }
                }
            }
        }

        return outputList;
    }

    private String getLineData(String lineData, String idForError, String dataToSearch) {
        lineData = removeNewLine(lineData);

        if (!lineData.isEmpty()) {
            lineData = removeUnwantedStrings(lineData);

            if (!lineData.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(lineData).matches()) {
                if (lineData.length() > 6) {
                    // This drops the first 6 hex chars (3 header bytes) and the last 2 (one
                    // trailing byte). A line of 6 chars or fewer is returned without this
                    // trimming.
                    lineData = lineData.substring(6, lineData.length() - 2);

                    // Only lines without the error id are cut after dataToSearch. If dataToSearch
                    // is absent, the trimmed line is returned as it is.
                    if (!lineData.contains(idForError)) {
                        int dataIndex = lineData.indexOf(dataToSearch);
                        if (dataIndex >= 0) {
                            lineData = lineData.substring(dataIndex + dataToSearch.length()).trim();
                        }
                    }
                }
            }
        }

        return lineData;
    }

    private HashMap<String, String> getFaultBuckets(String dataString, int key_length) {
        HashMap<String, String> faultMap = new HashMap<>();

        // Data no longer than one key cannot hold a keyed line, so an empty map is returned.
        if (dataString.length() <= key_length) {
            return faultMap;
        }

        // The first key_length chars are taken as the key. The data is split before each later
        // line that starts with that key, so a payload that holds the key's chars is not cut.
        String dataToSearch = dataString.substring(0, key_length);
        int dataIndex = dataString.indexOf(dataToSearch);
        StringBuilder dataBuilder = null;
        String bucketData;
        while (dataIndex >= 0) {
            int newIndex = dataIndex + 1;
            try {
                // The search starts one char past the current match, so the same line start is
                // not found again.
                newIndex = dataString.indexOf("\n" + dataToSearch, newIndex);
                if (newIndex >= 0) {
                    bucketData = dataString.substring(dataIndex, newIndex);
                } else {
                    // Last bucket runs to the end of the data
                    bucketData = dataString.substring(dataIndex);
                }

                if (dataBuilder == null) {
                    dataBuilder = new StringBuilder(bucketData);
                } else {
                    dataBuilder.append("\n").append(bucketData);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            dataIndex = newIndex;
        }

        if (dataBuilder != null) {
            //The builder contains data. Use builder string for buckets
            dataString = dataBuilder.toString();
        }

        String[] dataSplit = dataString.split("\n");
        for (String line : dataSplit) {
            try {
                line = removeNewLine(line);

                // Lines that fail HEX_PATTERN are silently dropped. Lines with the same key
                // are joined in order, separated by newlines, with the key removed.
                if (!line.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    dataToSearch = line.substring(0, key_length);

                    bucketData = faultMap.get(dataToSearch);
                    if (bucketData != null && !bucketData.isEmpty()) {
                        faultMap.put(dataToSearch, bucketData + "\n" + line.replaceFirst(dataToSearch, "").trim());
                    } else {
                        faultMap.put(dataToSearch, line.replaceFirst(dataToSearch, "").trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return faultMap;
    }

    private List<ZetaContract> getZetaContractsFromBuckets(HashMap<String, String> faultMap, String dataToSearch,
                                                           String dataToRemove, String thisName) {
        List<ZetaContract> zetaContractsList = new ArrayList<>();
        StringBuilder dataBuilder;
        String dataToOperate;
        for (Map.Entry<String, String> entry : faultMap.entrySet()) {
            dataBuilder = null;
            dataToOperate = entry.getValue().trim();
            // A bucket of several lines drops the lines that carry the negative-response marker.
            // Each kept line then loses its first 2 hex chars, and the rest are concatenated.
            if (dataToOperate.contains("\n")) {
                String[] allLines = dataToOperate.split("\n");
                for (String line : allLines) {
                    if (!line.contains(dataToSearch)) {
                        if (dataBuilder == null) {
                            dataBuilder = new StringBuilder(line);
                        } else {
                            dataBuilder.append("\n").append(line);
                        }
                    }
                }
            }

            // A single-line bucket containing the negative-response marker is discarded entirely.
            if (dataBuilder == null) {
                if (dataToOperate.contains(dataToSearch)) {
                    dataToOperate = null;
                }
            } else {
                dataToOperate = dataBuilder.toString();
                dataBuilder = new StringBuilder();
                if (dataToOperate.contains("\n")) {
                    String[] split = dataToOperate.split("\n");
                    for (String line : split) {
                        // Every kept line is assumed to be at least 2 chars long. A shorter line
                        // would throw here.
                        dataBuilder.append(line.substring(2));
                    }

                    dataToOperate = dataBuilder.toString();
                }
            }

            if (dataToOperate != null && !dataToOperate.isEmpty()) {
                // The first byte gives the payload length in bytes. For example, "0C" is 12 bytes,
                // so up to 24 hex chars are taken after it. If less data is present, all of it is
                // used.
                String zetaData = dataToOperate.substring(0, 2);
                Integer zetaDataLength = convertHexToDec(zetaData);
                if (zetaDataLength != null) {
                    zetaData = dataToOperate.substring(2);
                    if (dataToOperate.length() >= zetaDataLength * 2 + 2) {
                        zetaData = dataToOperate.substring(2, zetaDataLength * 2 + 2);
                    }

                    // Everything up to and including the first dataToRemove ("46") is dropped.
                    // This leaves only the records.
                    int dataIndex = zetaData.indexOf(dataToRemove);
                    if (dataIndex >= 0) {
                        zetaData = zetaData.substring(dataIndex + dataToRemove.length()).trim();
                    }

                    zetaContractsList.addAll(getZetaContractFromLineData(zetaData, thisName));
                }
            }
        }

        return zetaContractsList;
    }

    /**
     * Parses consecutive 9-byte (18 hex char) records. The input length must be a multiple of 18,
     * because a shorter tail makes substring throw StringIndexOutOfBoundsException.
     */
    private List<ZetaContract> getZetaContractFromLineData(String zetaFinalData, String thisName) {
        List<ZetaContract> outputList = new ArrayList<>();

        // Each record is 18 hex chars: MID, TID, unit code, current, min and max value
        int starting, ending;
        ZetaContract zetaContract;
        // Each pass consumes exactly 18 chars: MID, TID and unit code at 2 chars each, then
        // current, min and max at 4 chars each.
        for (starting = 0; starting < zetaFinalData.length(); starting = ending) {
            zetaContract = new ZetaContract();
            zetaContract.setName(thisName);

            ending = starting + 2;
            zetaContract.setMid(zetaFinalData.substring(starting, ending));

            starting = ending;
            ending += 2;

            zetaContract.setTid(zetaFinalData.substring(starting, ending));

            starting = ending;
            ending += 2;

            String unitCode = zetaFinalData.substring(starting, ending);
            zetaContract.setUnitCode(unitCode);
            zetaContract.setUnitMeaning(getUnitMeaning(unitCode));
            // Unknown unit codes give factor 0. In that case the scaled values are left unset and
            // only the raw hex and decimal values are stored.
            float multiplyingFactor = getMultiplyingFactor(unitCode);
            zetaContract.setMultiplyingFactor(multiplyingFactor);

            starting = ending;
            ending += 4;

            String currentValue = zetaFinalData.substring(starting, ending);
            Integer currentValueDecimal = convertValueToDec(currentValue, unitCode);
            if (currentValueDecimal != null) {
                if (multiplyingFactor != 0) {
                    // Scaled values are rounded to one decimal. For example, unit "0A" (factor
                    // 0.122) with raw "0FA0" (4000) gives 488.0. Locale.ENGLISH keeps '.' as the
                    // decimal mark so parseFloat accepts it.
                    float finalValue = Float.parseFloat(String.format(Locale.ENGLISH,
                            "%.1f", (currentValueDecimal * multiplyingFactor)).
                            replaceAll(",", ".").trim());
                    zetaContract.setCurrentValueFinal(finalValue);
                }

                zetaContract.setCurrentValueDec(currentValueDecimal);
            }

            zetaContract.setCurrentValueHex(currentValue);

            starting = ending;
            ending += 4;

            String minValue = zetaFinalData.substring(starting, ending);
            Integer minValueDecimal = convertValueToDec(minValue, unitCode);
            if (minValueDecimal != null) {
                if (multiplyingFactor != 0) {
                    float finalValue = Float.parseFloat(String.format(Locale.ENGLISH,
                            "%.1f", (minValueDecimal * multiplyingFactor)).
                            replaceAll(",", ".").trim());
                    zetaContract.setMinValueFinal(finalValue);
                }

                zetaContract.setMinValueDec(minValueDecimal);
            }

            zetaContract.setMinValueHex(minValue);

            starting = ending;
            ending += 4;

            String maxValue = zetaFinalData.substring(starting, ending);
            Integer maxValueDecimal = convertValueToDec(maxValue, unitCode);
            if (maxValueDecimal != null) {
                if (multiplyingFactor != 0) {
                    float finalValue = Float.parseFloat(String.format(Locale.ENGLISH,
                            "%.1f", (maxValueDecimal * multiplyingFactor)).
                            replaceAll(",", ".").trim());
                    zetaContract.setMaxValueFinal(finalValue);
                }

                zetaContract.setMaxValueDec(maxValueDecimal);
            }

            zetaContract.setMaxValueHex(maxValue);

            // Records equal under ZetaContract.equals are added only once, and the first
            // occurrence is kept.
            if (!outputList.contains(zetaContract)) {
                outputList.add(zetaContract);
            }
        }

        return outputList;
    }

    /**
     * Returns "5", "6" or "7" from the offsets of "46" in the first line that gives a clear
     * answer. It returns null on conflicting offsets or when no line decides.
     */
    private String decodeProtocolNumber(String receivedData, String pid, String dataToSearch) {
        receivedData = removeCommand(receivedData, pid);

        String[] split = receivedData.split("\n");
        for (String lineData : split) {
            lineData = removeNewLine(lineData);
            if (!lineData.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(lineData).matches()) {
                List<Integer> indexesList = new ArrayList<>();
                int indexOfDataToSearch = lineData.indexOf(dataToSearch);
                while (indexOfDataToSearch >= 0) {
                    indexesList.add(indexOfDataToSearch);
                    // The search resumes one char after each hit, so overlapping matches such as
                    // in "4646" are all collected.
                    indexOfDataToSearch = lineData.indexOf(dataToSearch, indexOfDataToSearch + 1);
                }

                if (!indexesList.isEmpty()) {
                    String protocolNumber = checkProtocolFromIndex(indexesList);
                    // A null result means the offsets pointed to more than one protocol, and the
                    // search stops. KEY_NOT_FOUND moves on to the next line.
                    if (protocolNumber == null) {
                        return null;
                    } else if (!protocolNumber.equalsIgnoreCase(KEY_NOT_FOUND)) {
                        return protocolNumber;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only one leading newline is stripped, and trim is applied only in that case.
     */
    private String removeNewLine(String lineData) {
        if (lineData.startsWith("\n")) {
            lineData = lineData.replaceFirst("\n", "").trim();
        }

        return lineData;
    }

    /**
     * Maps "46" offsets to a protocol: 6 gives "5", 5 or 7 gives "6", 10 or 12 gives "7". Any
     * other offset returns KEY_NOT_FOUND at once. Offsets pointing to two different protocols, or
     * the same protocol twice, return null.
     */
    private String checkProtocolFromIndex(List<Integer> indexList) {
        List<Integer> protocol6Indices = new ArrayList<>();
        protocol6Indices.add(5);
        protocol6Indices.add(7);

        List<Integer> protocol7Indices = new ArrayList<>();
        protocol7Indices.add(10);
        protocol7Indices.add(12);

        List<Integer> protocolKwp5Indices = new ArrayList<>();
        protocolKwp5Indices.add(6);

        String protocolNumber = null;
        for (Integer thisIndexes : indexList) {
            if (protocolKwp5Indices.contains(thisIndexes)) {
                if (protocolNumber == null) {
                    protocolNumber = "5";
                } else {
                    return null;
                }
            } else if (protocol6Indices.contains(thisIndexes)) {
                if (protocolNumber == null) {
                    protocolNumber = "6";
                } else {
                    return null;
                }
            } else if (protocol7Indices.contains(thisIndexes)) {
                if (protocolNumber == null) {
                    protocolNumber = "7";
                } else {
                    return null;
                }
            } else {
                return KEY_NOT_FOUND;
            }
        }

        return protocolNumber;
    }

    /**
     * Returns the display unit for a unit code. Code "06" has a factor but deliberately no unit
     * text, and unknown codes also give null.
     */
    private String getUnitMeaning(String thisHexCode) {
        switch (thisHexCode) {
            case "06":
                return null;
            case "0F":
                return "Amperes";
            case "10":
            case "11":
                return "milli seconds";
            case "14":
                return "Ohm";
            case "20":
                return "ratio";
            case "24":
                return "counts";
            case "2B":
                return "switches";
            case "32":
                return "inch";
            case "84":
                return "Ohm";
            case "96":
                return "deg C";
            case "B0":
                return "slope";
            case "FD":
                return "kPa";
            case "FE":
                return "Pa";
            case "90":
                return "milli seconds";
            case "0A":
                return "milli volts";
            case "B1":
                return "milli volts/seconds";
        }
        return null;
    }

    /**
     * Returns the scale applied to raw values for each unit code. A factor of 0 marks an unknown
     * code and disables scaling.
     */
    private float getMultiplyingFactor(String thisHexCode) {
        switch (thisHexCode) {
            default:
                return 0;
            case "06":
                return 0.000305F;
            case "0F":
            case "84":
                return 0.001F;
            case "10":
            case "14":
            case "24":
            case "2B":
            case "90":
                return 1;
            case "11":
                return 100;
            case "20":
                return 0.0039F;
            case "32":
                return (float) 0.0000305;
            case "96":
                return 0.1F;
            case "B0":
                return 0.003052F;
            case "FD":
                return 0.001F;
            case "FE":
                return 0.25F;
            case "0A":
                return 0.122F;
            case "B1":
                return 2;
        }
    }

    /**
     * Returns null instead of throwing for empty or non-hex input. Callers treat null as "skip
     * this value".
     */
    private Integer convertHexToDec(String hexString) {
        try {
            return Integer.parseInt(hexString, 16);
        } catch (NumberFormatException numberFormatException) {
            return null;
        }
    }

    /**
     * Unit codes 0x80 and above report signed 16-bit values; lower codes report unsigned ones.
     */
    private Integer convertValueToDec(String hexString, String unitCode) {
        Integer value = convertHexToDec(hexString);
        Integer unitDec = convertHexToDec(unitCode);
        if (value != null && unitDec != null && unitDec >= 0x80) {
            return (int) (short) value.intValue();
        }
        return value;
    }

    /**
     * The result is always at least 4 chars wide, left-padded with spaces. It is exactly 4 for
     * values 0 to 15.
     */
    private String convertIntegerToBinary(int decimal) {
        return String.format("%4s", Integer.toBinaryString(decimal));
    }

    /**
     * Strips the echoed request only when the reply starts with it. The pid is used as a regex,
     * which holds for plain hex strings.
     */
    private String removeCommand(String receivedData, String pid) {
        if (receivedData.startsWith(pid)) {
            receivedData = receivedData.replaceFirst(pid, "").trim();
        }

        return receivedData;
    }

    /**
     * Normalises an ATDP or ATDPN reply to a protocol id "1" to "9" or "A" to "C". Null, empty or
     * unrecognised input gives "0", which callers treat as "detect from data".
     */
    public String checkProtocolNumber(String rawProtocolNumber) {
        if (rawProtocolNumber != null && !rawProtocolNumber.isEmpty()) {
            // Prefix removal is case-sensitive and runs before lowercasing. Lowercase "atdp"
            // prefixes therefore survive, and that is why the cases below also list "atdp" forms.
            rawProtocolNumber = rawProtocolNumber.replaceFirst("ATDPN", "").
                    replaceFirst("ATDP", "").
                    replaceAll(" ", "").toLowerCase();
            switch (rawProtocolNumber) {
                case "a":
                case "aa":
                case "autoa":
                    return "A";
                case "b":
                case "ab":
                case "autob":
                    return "B";
                case "c":
                case "ac":
                case "autoc":
                    return "C";
                case "1":
                case "a1":
                case "atdpsaej1850pwm":
                case "autosaej1850pwm":
                case "saej1850pwm":
                case "atdp,saej1850pwm":
                case "atdpauto,saej1850pwm":
                case "auto1":
                case "atdpautosaej1850pwm":
                case "auto,saej1850pwm":
                    return "1";

                case "2":
                case "a2":
                case "atdpsaej1850vpw":
                case "atdpsaej1850":
                case "atdpauto,saej1850vpw":
                case "autosaej1850vpw":
                case "auto,saej1850":
                case "saej1850vpw":
                case "autosaej1850":
                case "atdp,saej1850vpw":
                case "auto2":
                case "saej1850":
                case "atdpautosaej1850vpw":
                case "atdpauto,saej1850":
                case "atdpautosaej1850":
                case "atdp,saej1850":
                case "auto,saej1850vpw":
                    return "2";

                case "3":
                case "a3":
                case "autoiso9141-2":
                case "atdpiso9141-2":
                case "atdpautoiso9141-2":
                case "atdpauto,iso9141-2":
                case "iso9141-2":
                case "auto,iso9141-2":
                case "auto3":
                case "atdp,iso9141-2":
                    return "3";

                case "4":
                case "a4":
                case "atdpautoiso14230-4(kwp5baud)":
                case "atdpiso14230-4(kwp5baud)":
                case "atdp,iso14230-4(kwp5baud)":
                case "auto4":
                case "atdpauto,iso14230-4(kwp5baud)":
                case "auto,iso14230-4(kwp5baud)":
                case "autoiso14230-4(kwp5baud)":
                case "iso14230-4(kwp5baud)":
                    return "4";

                case "5":
                case "a5":
                case "auto5":
                case "autoiso14230-4(kwpfast)":
                case "atdpiso14230-4(kwpfast)":
                case "autoiso14230-4":
                case "atdpautoiso14230-4(kwpfast)":
                case "atdpautoiso14230-4":
                case "atdpiso14230-4":
                case "atdpauto,iso14230-4(kwpfast)":
                case "iso14230-4(kwpfast)":
                case "iso14230-4":
                case "atdp,iso14230-4":
                case "auto,iso14230-4":
                case "auto,iso14230-4(kwpfast)":
                case "atdpauto,iso14230-4":
                case "atdp,iso14230-4(kwpfast)":
                    return "5";

                case "6":
                case "a6":
                case "auto6":
                case "atdp,user1(can11/125)":
                case "autocan11/500":
                case "atdpautocan11/500":
                case "atdp,iso15765-4(can11/500)":
                case "auto,can11/125":
                case "auto,user1(can11/125)":
                case "autouser1(can11/125)":
                case "atdpuser1(can11/125)":
                case "atdpautoiso15765-4(can11/500)":
                case "autoiso15765-4(can11/500)":
                case "iso15765-4(can11/500)":
                case "user1(can11/125)":
                case "atdpautocan11/125":
                case "atdpautouser1(can11/125)":
                case "atdpcan11/500":
                case "atdpiso15765-4":
                case "atdpcan11/125":
                case "iso15765-4":
                case "auto,iso15765-4":
                case "autoiso15765-4":
                case "can11/125":
                case "auto,iso15765-4(can11/500)":
                case "auto,can11/500":
                case "can11/500":
                case "atdpauto,iso15765-4(can11/500)":
                case "atdpauto,iso15765-4":
                case "atdpauto,can11/125":
                case "atdpauto,can11/500":
                case "atdp,iso15765-4":
                case "atdpiso15765-4(can11/500)":
                case "atdpauto,user1(can11/125)":
                case "atdp,can11/125":
                case "atdp,can11/500":
                case "autocan11/125":
                case "atdpautoiso15765-4":
                    return "6";

                case "7":
                case "a7":
                case "auto7":
                case "atdpcan29/500":
                case "atdpiso15765-4(can29/500)":
                case "autoiso15765-4(can29/500)":
                case "atdpautocan29/500":
                case "iso15765-4(can29/500)":
                case "atdp,iso15765-4(can29/500)":
                case "atdp,can29/500":
                case "atdpautoiso15765-4(can29/500)":
                case "can29/500":
                case "atdpauto,iso15765-4(can29/500)":
                case "atdpauto,can29/500":
                case "auto,iso15765-4(can29/500)":
                case "autocan29/500":
                case "auto,can29/500":
                    return "7";

                case "8":
                case "a8":
                case "iso15765-4(can11/250)":
                case "atdpiso15765-4(can11/250)":
                case "autoiso15765-4(can11/250)":
                case "atdpcan11/250":
                case "auto,can11/250":
                case "atdpautoiso15765-4(can11/250)":
                case "auto,iso15765-4(can11/250)":
                case "atdpautocan11/250":
                case "auto8":
                case "autocan11/250":
                case "can11/250":
                case "atdp,can11/250":
                case "atdp,iso15765-4(can11/250)":
                case "atdpauto,can11/250":
                case "atdpauto,iso15765-4(can11/250)":
                    return "8";

                case "9":
                case "a9":
                case "iso15765-4(can29/250)":
                case "atdpiso15765-4(can29/250)":
                case "autoiso15765-4(can29/250)":
                case "atdpcan29/250":
                case "auto,can29/250":
                case "atdpautoiso15765-4(can29/250)":
                case "auto,iso15765-4(can29/250)":
                case "atdpautocan29/250":
                case "auto9":
                case "can29/250":
                case "autocan29/250":
                case "atdp,can29/250":
                case "atdp,iso15765-4(can29/250)":
                case "atdpauto,can29/250":
                case "atdpauto,iso15765-4(can29/250)":
                    return "9";

                default:
                    return "0";
            }
        } else {
            return "0";
        }
    }

    /**
     * Each adapter status message is removed wherever it appears, after uppercasing the line. The
     * longer spaced forms come before "...ERROR" so that they are removed whole.
     */
    private String removeUnwantedStrings(String rawData) {
        return rawData.toUpperCase().replaceAll("DATA ERROR", "").
                toUpperCase().replaceAll("DATAERROR", "").
                toUpperCase().replaceAll("BUFFER FULL", "").
                toUpperCase().replaceAll("BUFFERFULL", "").
                toUpperCase().replaceAll("BUS INIT: BUS BUSY", "").
                toUpperCase().replaceAll("BUSINIT:BUSBUSY", "").
                toUpperCase().replaceAll("BUS INIT: ERROR", "").
                toUpperCase().replaceAll("BUSINIT:ERROR", "").
                toUpperCase().replaceAll("BUSINITERROR", "").
                toUpperCase().replaceAll("BUS INIT: ...ERROR", "").
                toUpperCase().replaceAll("BUS INIT:...ERROR", "").
                toUpperCase().replaceAll("...ERROR", "").
                toUpperCase().replaceAll("BUS INIT: OK", "").
                toUpperCase().replaceAll("BUSINIT:OK", "").
                trim();
    }

    /**
     * Removes CRs, everything up to the last colon on each line ('.' does not match newline), all
     * spaces, and the listed punctuation. Newlines are kept for later line splitting.
     */
    private String cleanRawData(String rawData) {
        return rawData.replaceAll("[\r]", "").
                replaceAll(".*:", "").
                replaceAll(".:", "").
                replaceAll(" ", "").
                replaceAll("[;/:*?\"<>|&']", "").trim();
    }

    /**
     * Returns likely causes for a MID as one ';'-separated string, or null for unlisted MIDs.
     */
    public static String getMidCauses(String thisHexCode) {
        switch (thisHexCode) {
            default:
                return null;

            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
            case "06":
            case "07":
            case "08":
            case "09":
            case "0A":
            case "0B":
            case "0C":
            case "0D":
            case "0E":
            case "0F":
            case "10":
                return "Sensor is sluggish or reads low;" +
                        "Old age or contamination;" +
                        "Silicone from internal coolant leaks and phosphorus from burning oil";

            case "21":
            case "22":
            case "23":
            case "24":
            case "61":
            case "62":
            case "63":
            case "64":
                return "Conflict with other tests (such as the EGR, fuel system or purge tests);" +
                        "Too much of a drop off in converter efficiency detected;" +
                        "Converter is damaged (clogged or rusted)";

            case "31":
            case "32":
            case "33":
            case "34":
                return "Failed vacuum solenoid in the EGR's vacuum supply line;" +
                        "rupture or leak in the valve diaphragm;" +
                        "Carbon accumulation around the base of the EGR valve;" +
                        "Inspect the EGR passageway in the manifold for clogging";

            case "39":
            case "3A":
            case "3B":
            case "3C":
            case "3D":
                return "Stuck open or closed purge valve;" +
                        "Defective or damaged fuel cap;" +
                        "Distorted, damaged or cracked Fuel Tank Filler Neck;" +
                        "Torn or punctured Evaporative system hose(s);" +
                        "Defective Fuel Tank Sending Unit gasket or seal;" +
                        "Split or damaged Carbon Canister;" +
                        "Defective Evaporative Vent Valve ;" +
                        "Defective or damaged fuel tank";

            case "41":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
            case "48":
            case "49":
            case "4A":
            case "4B":
            case "4C":
            case "4D":
            case "4E":
            case "4F":
            case "50":
                return "Sensor heater circuit malfunction;" +
                        "Slow response from sensor";

            case "71":
            case "72":
            case "73":
            case "74":
                return "Carbon buildup in exhaust manifold;" +
                        "Air pump inlet path clogged";

            case "81":
            case "82":
            case "83":
            case "84":
                return "Unburned fuel additives on the injector pintle;" +
                        "Injector filters become clogged;" +
                        "Joint leak in injector body;" +
                        "External electrical connectors broke/corroded";
        }
    }

    /**
     * Returns symptoms for a MID as one ';'-separated string, or null for unlisted MIDs.
     */
    public static String getMidSymptoms(String thisHexCode) {
        switch (thisHexCode) {
            default:
                return null;

            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
            case "06":
            case "07":
            case "08":
            case "09":
            case "0A":
            case "0B":
            case "0C":
            case "0D":
            case "0E":
            case "0F":
            case "10":
            case "41":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
            case "48":
            case "49":
            case "4A":
            case "4B":
            case "4C":
            case "4D":
            case "4E":
            case "4F":
            case "50":
                return "Loss of fuel economy;" +
                        "Poor throttle response;" +
                        "Engine misfire";

            case "21":
            case "22":
            case "23":
            case "24":
            case "61":
            case "62":
            case "63":
            case "64":
                return "Emission test fail;" +
                        "Engine misfire;" +
                        "Loss of power and fuel economy;" +
                        "Engine stalling";

            case "31":
            case "32":
            case "33":
            case "34":
                return "Engine knocking;" +
                        "Engine Misfire;" +
                        "Rough Idling;" +
                        "Hard Starting";

            case "39":
            case "3A":
            case "3B":
            case "3C":
            case "3D":
                return "Engine may idle rough, hesitate or stall";

            case "71":
            case "72":
            case "73":
            case "74":
                return "No visible symptoms;" +
                        "No MIL turn ON";

            case "81":
            case "82":
            case "83":
            case "84":
                return "Fuel waste;" +
                        "Poor horsepower or pickup;" +
                        "Creating undesirable emission gases";
        }
    }

    /**
     * Returns suggested fixes for a MID as one ';'-separated string, or null for unlisted MIDs.
     */
    public static String getMidSolutions(String thisHexCode) {
        switch (thisHexCode) {
            default:
                return null;

            case "21":
            case "22":
            case "23":
            case "24":
            case "61":
            case "62":
            case "63":
            case "64":
                return "To confirm the diagnosis, you can hook up a vacuum gauge to the intake manifold and note the vacuum reading;" +
                        "check exhaust backpressure ahead of the converter by connecting a pressure gauge to the EGR exhaust port, an O2 sensor port, or an exhaust manifold air line connection;" +
                        "Replace the sensor if dead";

            case "31":
            case "32":
            case "33":
            case "34":
                return "Refer to the timing specs for the engine and check ignition timing;" +
                        "Use a pipe cleaner or small piece of wire to explore the opening for a blockage;" +
                        "Use a vacuum gauge to check the EGR valve vacuum supply hose for vacuum;" +
                        "Inspect the EGR valve itself;" +
                        "Remove and inspect the EGR valve if you suspect a problem;";

            case "39":
            case "3A":
            case "3B":
            case "3C":
            case "3D":
                return "Check fuel tank cap;" +
                        "Check that the vacuum hose is connected correctly;" +
                        "Check the vacuum hose for cracks, hole and damage;" +
                        "Check for proper connection of the fuel tank and fuel evat pipe;" +
                        "Repair or replace sensor as needed";

            case "71":
            case "72":
            case "73":
            case "74":
                return "Replace all vacuum lines;" +
                        "Verify the vacuum switch controlling the system works and holds pressure;" +
                        "Clean exhaust manifold;" +
                        "Inspect vacuum lines";

            case "81":
            case "82":
            case "83":
            case "84":
                return "Clean fuel injectors;" +
                        "Check for injector leaks;" +
                        "Replace injector or injector parts if needed";

            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
            case "06":
            case "07":
            case "08":
            case "09":
            case "0A":
            case "0B":
            case "0C":
            case "0D":
            case "0E":
            case "0F":
            case "10":
            case "41":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
            case "48":
            case "49":
            case "4A":
            case "4B":
            case "4C":
            case "4D":
            case "4E":
            case "4F":
            case "50":
                return "Replace Oxygen sensor";
        }
    }
}
