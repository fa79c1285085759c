package com.veldatia.carpm_mechanic.obdModule.configurations.commands.etaCommands;

import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;

import java.util.regex.Pattern;

/**
 * Reads mode-07 pending trouble codes from the raw reply; decoding depends on the protocol number.
 */
public class PendingTroubleCodes extends ObdConfiguration {
    private static final char[] dtcLetters = {'P', 'C', 'B', 'U'};
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static final Pattern HEX_PATTERN = Pattern.compile("^[0-9a-fA-F]+$");

    private StringBuilder codes = new StringBuilder();
    private final String protocolNumber;

    public PendingTroubleCodes(String header, String mode, String protocolNumberValue) {
        super("07", header, mode);
        this.protocolNumber = protocolNumberValue;
    }

    @Override
    protected void fillBuffer() {

    }

    @Override
    protected void performCalculations() {
        String data = getRawData();
        // Frame labels ending in ":" and all spaces are stripped, but "\n" is kept so replies can
        // still be split per line below.
        data = data.replaceAll("[\r]", "");
        // Continuation frames ("1:" to "F:") carry no reply header, so each is joined to the
        // frame before it.
        data = data.replaceAll("\n\\s*[1-9A-Fa-f]:", "");
        data = data.replaceAll(".*:", "");
        data = data.replaceAll(".:", "");
        data = data.replaceAll(" ", "").trim();

        // Overwrites rawData with the cleaned text, so later reads of rawData see this form.
        rawData = data;

        if (null != data && !data.isEmpty()) {
            String localProtocolNumber = checkProtocolNumber(protocolNumber);

            if (null != localProtocolNumber) {
                String modifiedProtocolNumber = localProtocolNumber.replaceAll("[\r]", "");

                if (null != modifiedProtocolNumber && !modifiedProtocolNumber.isEmpty()) {
                    // Protocols 1 to 5 carry no code count, so codes are read in a row with no
                    // count.
                    if (modifiedProtocolNumber.matches("[12345]")) {
                        String[] dataArray = data.split("\n");
                        for (String tempResult : dataArray) {
                            String result = null;
                            // "47" is the positive reply to mode 07; an echoed "07" line also has
                            // its next two characters dropped.
                            if (tempResult.startsWith("47")) {
                                result = tempResult.replaceFirst("47", "").trim();
                            } else if (tempResult.startsWith("07")) {
                                result = tempResult.replaceFirst("07", "").trim();
                                if (result.startsWith("\n")) {
                                    result = result.replaceFirst("\n", "");
                                }
                                if (!result.isEmpty())
                                    result = result.substring(2);
                            }
                            if (null != result && !result.isEmpty()) {
                                if (HEX_PATTERN.matcher(result).matches()) {
                                    // Each code takes four hex characters; the inner j loop and
                                    // the i += 4 inside it move i along, so i's real step is 4
                                    // plus the outer step of 2.
                                    for (int i = 0; i < result.length(); i = i + 2) {
                                        for (int j = 0; j < 3; j++) {
                                            if (i + 3 < result.length()) {
                                                String tempResultValue;

                                                // The top two bits of the first character pick the
                                                // letter (P, C, B, U) and the next two bits give the
                                                // second digit; e.g. "0133" gives P0133 and "C123"
                                                // gives U0123.
                                                int b1 = (byte) (Character.digit(result.charAt(i), 16) << 4);
                                                tempResultValue = "" + dtcLetters[(b1 & 0xC0) >> 6];
                                                tempResultValue += hexArray[(b1 & 0x30) >> 4];
                                                tempResultValue += result.substring(i + 1, i + 4);
                                                i = i + 4;

                                                // P0000, P0311 and P0711 are never reported.
                                                if (!tempResultValue.equals("P0000") && !tempResultValue.equals("P0311") && !tempResultValue.equals("P0711")) {
                                                    if (null == codes) {
                                                        codes = new StringBuilder();
                                                    }
                                                    codes.append(tempResultValue).append((char) 0x0a);

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (modifiedProtocolNumber.matches("[67]")) {
                        String[] dataArray = data.split("\n");
                        for (String tempResult : dataArray) {
                            // A leading "4700" is removed first; if the next two characters are
                            // "47" they are taken as another header.
                            if (tempResult.startsWith("4700")) {
                                tempResult = tempResult.replaceFirst("4700", "");
                            }
                            String result = null;
                            if (tempResult.startsWith("47")) {
                                result = tempResult.replaceFirst("47", "").trim();
                            } else if (tempResult.startsWith("07")) {
                                result = tempResult.replaceFirst("07", "").trim();
                                if (result.startsWith("\n")) {
                                    result = result.replaceFirst("\n", "");
                                }
                                if (!result.isEmpty())
                                    result = result.substring(2);
                            }

                            if (null != result && !result.isEmpty()) {
                                if (HEX_PATTERN.matcher(result).matches()) {
                                    // Reads the count from the first two hex characters; e.g. "02"
                                    // means two four-character codes follow.
                                    int codeCount = returnCodeCount(result);

                                    result = result.substring(2);
                                    // Stops at the count or at the end of the data; a short final
                                    // code makes substring(i + 1, i + 4) throw.
                                    for (int i = 0, j = 0; j < codeCount && i < result.length(); j++) {
                                        String tempResultValue;
                                        int b1 = (byte) (Character.digit(result.charAt(i), 16) << 4);
                                        tempResultValue = "" + dtcLetters[(b1 & 0xC0) >> 6];
                                        tempResultValue += hexArray[(b1 & 0x30) >> 4];
                                        tempResultValue += result.substring(i + 1, i + 4);
                                        i = i + 4;

                                        if (!tempResultValue.equals("P0000") && !tempResultValue.equals("P0311") && !tempResultValue.equals("P0711")) {
                                            if (null == codes) {
                                                codes = new StringBuilder();
                                            }
                                            codes.append(tempResultValue).append((char) 0x0a);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getMetricCalculatedResult() {
        // An empty or cleared list gives null, not an empty string.
        String finalResult = codes == null ? "" : codes.toString().trim();
        return finalResult.isEmpty() ? null : finalResult;
    }

    @Override
    public String getMetricFormattedResult() {
        String finalResult = codes == null ? "" : codes.toString().trim();
        return finalResult.isEmpty() ? null : finalResult;
    }

    @Override
    public void clearValue() {
        // Set to null, not emptied; performCalculations makes a new builder before appending.
        codes = null;
    }

    private String checkProtocolNumber(String protocolNumber) {
        // Any text with no matching case gives "0", which neither protocol branch accepts, so no
        // codes are read.
        String finalNumber = "0";
        if (protocolNumber != null && !protocolNumber.isEmpty()) {
            // "ATDPN" is removed before "ATDP", so neither prefix leaves a stray letter behind.
            protocolNumber = protocolNumber.replaceFirst("ATDPN", "");
            protocolNumber = protocolNumber.replaceFirst("ATDP", "");
            protocolNumber = protocolNumber.replaceAll(" ", "");
            switch (protocolNumber) {
                case "1":
                case "A1":
                case "AUTO1":
                case "AUTO,SAEJ1850PWM":
                case "ATDPAUTO,SAEJ1850PWM":
                case "ATDP,SAEJ1850PWM":
                case "SAEJ1850PWM":
                case "ATDPSAEJ1850PWM":
                case "AUTOSAEJ1850PWM":
                    finalNumber = "1";
                    break;
                case "2":
                case "A2":
                case "AUTO2":
                case "SAEJ1850":
                case "AUTO,SAEJ1850":
                case "AUTO,SAEJ1850VPW":
                case "ATDPAUTO,SAEJ1850VPW":
                case "ATDP,SAEJ1850VPW":
                case "SAEJ1850VPW":
                case "ATDPSAEJ1850VPW":
                case "AUTOSAEJ1850VPW":
                    finalNumber = "2";
                    break;
                case "3":
                case "A3":
                case "AUTO3":
                case "AUTO,ISO9141-2":
                case "ATDPAUTO,ISO9141-2":
                case "ATDP,ISO9141-2":
                case "ISO9141-2":
                case "ATDPISO9141-2":
                case "AUTOISO9141-2":
                    finalNumber = "3";
                    break;
                case "4":
                case "A4":
                case "AUTO4":
                case "AUTO,ISO14230-4(KWP5BAUD)":
                case "ATDPAUTO,ISO14230-4(KWP5BAUD)":
                case "ATDP,ISO14230-4(KWP5BAUD)":
                case "ISO14230-4(KWP5BAUD)":
                case "ATDPISO14230-4(KWP5BAUD)":
                case "AUTOISO14230-4(KWP5BAUD)":
                    finalNumber = "4";
                    break;
                case "5":
                case "A5":
                case "AUTO5":
                case "ATDPISO14230-4(KWPFAST)":
                case "ATDPAUTO,ISO14230-4(KWPFAST)":
                case "ATDP,ISO14230-4(KWPFAST)":
                case "ISO14230-4(KWPFAST)":
                case "AUTO,ISO14230-4(KWPFAST)":
                case "AUTOISO14230-4(KWPFAST)":
                case "AUTO,ISO14230-4":
                case "ISO14230-4":
                    finalNumber = "5";
                    break;
                case "6":
                case "A6":
                case "AUTO6":
                case "CAN11/500":
                case "CAN11/125":
                case "AUTO,CAN11/500":
                case "USER1(CAN11/125)":
                case "ATDP,ISO15765-4(CAN11/500)":
                case "ATDPAUTO,ISO15765-4(CAN11/500)":
                case "ATDPISO15765-4(CAN11/500)":
                case "ISO15765-4(CAN11/500)":
                case "AUTO,ISO15765-4(CAN11/500)":
                case "AUTOISO15765-4(CAN11/500)":
                case "ISO15765-4":
                case "AUTO,ISO15765-4":
                    finalNumber = "6";
                    break;
                case "7":
                case "A7":
                case "AUTO7":
                case "AUTO,CAN29/500":
                case "ATDPAUTO,ISO15765-4(CAN29/500)":
                case "ATDPISO15765-4(CAN29/500)":
                case "ISO15765-4(CAN29/500)":
                case "AUTO,ISO15765-4(CAN29/500)":
                case "ATDP,ISO15765-4(CAN29/500)":
                case "AUTOISO15765-4(CAN29/500)":
                case "CAN29/500":
                    finalNumber = "7";
                    break;
            }
        }
        return finalNumber;
    }

    private Integer returnCodeCount(String rawValue) {
        String countString;
        countString = rawValue.substring(0, 2).trim();
        // Throws if the first two characters are not hex; the caller has already checked the whole
        // string is hex.
        return Integer.parseInt(countString, 16);
    }
}
