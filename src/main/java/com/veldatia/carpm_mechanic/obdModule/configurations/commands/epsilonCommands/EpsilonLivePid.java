package com.veldatia.carpm_mechanic.obdModule.configurations.commands.epsilonCommands;

import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Parses a live-data reply into hex byte pairs and scales the first byte to volts; a null buffer
 * marks an unusable reply.
 */
public class EpsilonLivePid extends ObdConfiguration {
    private final EpsilonReadingsContract mEpsilonContract;
    private String mHexValue = null;
    private int mIntValue = 0;
    private float mFloatValue = 0F;

    public EpsilonLivePid(EpsilonReadingsContract epsilonContractValue) {
        super(epsilonContractValue);
        this.mEpsilonContract = epsilonContractValue;
    }

    @Override
    protected void fillBuffer() {
        // The command with spaces stripped, used below to drop an echoed command from the start of
        // the reply.
        String originalCommand = removeAll(getWhitespacePattern(), getCommandCodeName());
        String trimmedValue = removeUnwantedStrings(rawData).trim();
        String newTrimmedValue = removeAll(getBusinitPattern(), trimmedValue).trim();
        StringBuilder sb = new StringBuilder();
        // Multi-line replies are joined into one string; "\n" is checked before "\r", so a reply
        // containing both is split only on "\n".
        if (newTrimmedValue.contains("\n")) {
            String[] tempLines = newTrimmedValue.split("\n");
            for (String line : tempLines) {
                if (line != null && !line.isEmpty()) {
                    // Lines with a colon go through cleanRawData, which drops everything up to the
                    // last colon; other lines lose their first two characters.
                    sb.append(line.contains(":") ? cleanRawData(line) : line.substring(2));
                }
            }
            newTrimmedValue = sb.toString().trim();
        } else if (newTrimmedValue.contains("\r")) {
            String[] tempLines = newTrimmedValue.split("\r");
            for (String line : tempLines) {
                if (line != null && !line.isEmpty()) {
                    sb.append(line.contains(":") ? cleanRawData(line) : line.substring(2));
                }
            }
            newTrimmedValue = sb.toString().trim();
        }

        String dataList = removeAll(getWhitespacePattern(), newTrimmedValue);
        // Any reply with characters that fail the digits pattern gives a null buffer instead of a
        // partial parse.
        boolean isHex = getDigitsPattern().matcher(dataList).matches();
        if (!isHex) {
            bufferLiveData = null;
        } else {
            /*
             * There are some responses where there is a repeating of the command keyword
             * in the buffer that must be removed
             */
            if (dataList.startsWith(originalCommand)) {
                newTrimmedValue = dataList.replaceFirst(originalCommand, "");
                newTrimmedValue = removeAll(getWhitespacePattern(), newTrimmedValue).trim();
                dataList = newTrimmedValue;
            }

            // A negative response starts with 7F
            if (dataList.startsWith("7F")
                    || dataList.startsWith("7f")) {
                bufferLiveData = null;
            } else {
                bufferLiveData = new ArrayList<>();
                // The positive-response prefix is the command with its first character replaced by
                // "4", e.g. a command "22..." expects "42...".
                String rawReponse = "4" + getCmd().substring(1);
                // indexOf returns -1 if the prefix is absent, and substring(-1) then throws.
                dataList = dataList.substring(dataList.indexOf(rawReponse));
                if (dataList.startsWith(rawReponse))
                    dataList = dataList.replaceFirst(rawReponse, "").trim();
                int startPointer = 0;
                int endPointer = 2;
                // Splits into two-character bytes; a trailing odd character is dropped because
                // endPointer would pass the length.
                for (int i = 0; i < dataList.length(); i = i + 2) {
                    if (endPointer <= dataList.length())
                        bufferLiveData.add(dataList.substring(startPointer, endPointer));
                    startPointer = endPointer;
                    endPointer = endPointer + 2;
                }
            }
        }
    }

    @Override
    public void performCalculations() {
        // RAW FORMAT
        if (!bufferLiveData.isEmpty()) {
            mHexValue = bufferLiveData.get(0);
            if (null != mHexValue) {
                mIntValue = Integer.parseInt(mHexValue, 16);
                // One raw byte scaled by 0.005 V, so 0x00 to 0xFF gives 0.00 to 1.275 V; e.g. "C8"
                // = 200 gives 1.00 V.
                mFloatValue = mIntValue * 0.005F;
            }
        }
    }

    @Override
    public String getMetricFormattedResult() {
        // Formats with the device locale, so the decimal separator may be a comma.
        return String.format(Locale.getDefault(), "%.2f%s", mFloatValue, getMetricResultUnit());
    }

    @Override
    public String getMetricCalculatedResult() {
        return String.format(Locale.getDefault(), "%.2f", mFloatValue);
    }

    @Override
    public String getImperialFormattedResult() {
        return String.format(Locale.getDefault(), "%.1f%s", mFloatValue, getImperialResultUnit());
    }

    @Override
    public String getImperialCalculatedResult() {
        return String.format(Locale.getDefault(), "%.1f", mFloatValue);
    }

    @Override
    public String getMetricResultUnit() {
        return "V";
    }

    @Override
    public String getImperialResultUnit() {
        return "V";
    }

    private String removeUnwantedStrings(String rawValue) {
        String modifiedValue = rawValue;
        // Each adapter status text is removed after upper-casing, so the result is always upper
        // case and matching ignores case.
        modifiedValue = modifiedValue.toUpperCase().replaceAll("DATA ERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("DATAERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUFFER FULL", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUFFERFULL", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUS INIT: BUS BUSY", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUSINIT:BUSBUSY", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUS INIT: ERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUSINIT:ERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUSINITERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUS INIT: ...ERROR", "");
        // replaceAll takes a regex, so the dots match any three characters before "ERROR".
        modifiedValue = modifiedValue.toUpperCase().replaceAll("...ERROR", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUS INIT: OK", "");
        modifiedValue = modifiedValue.toUpperCase().replaceAll("BUSINIT:OK", "");

        modifiedValue = modifiedValue.trim();
        return modifiedValue;
    }

    private String cleanRawData(String rawData) {
        String res = rawData;
        res = res.replaceAll("[\r]", "");
        // Greedy: removes everything up to and including the last colon on the line.
        res = res.replaceAll(".*:", "");
        res = res.replaceAll(".:", "");
        res = res.replaceAll(" ", "");
        res = res.replaceAll("[;/:*?\"<>|&']", "");
        res = res.trim();
        return res;
    }
}
