package com.veldatia.carpm_mechanic.utils;

import com.veldatia.carpm_mechanic.dataContracts.ModuleContract;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.IotaRecordContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VinDecoder {

    private static VinDecoder sInstance;


    public static VinDecoder getInstance() {
        synchronized (VinDecoder.class) {
            sInstance = new VinDecoder();
        }
        return sInstance;
    }

    /**
     * @param mRawData raw response of the VIN request
     * @return make of the vehicle found from the decoded VIN
     */
    public String decodeVin(String mRawData) {
        String aVinData = null;
        if (mRawData != null) {
            // Spaces are removed first so that an echoed "09 02" command matches the "0902" prefix
            // check.
            mRawData = mRawData.replaceAll(" ", "");
            if (mRawData.startsWith("0902")) {
                mRawData = mRawData.replaceFirst("0902", "");
            }
            mRawData = mRawData.trim();
            boolean mNext = false;
            while (!mNext) {
                if (mRawData.startsWith("\n")) {
                    mRawData = mRawData.replaceFirst("\n", "");
                } else {
                    mNext = true;
                }
            }
            // Multi-frame output numbers its lines "0:", "1:" and so on. Any text before "0:",
            // such as a byte-count line, is dropped. Frame indices, spaces and newlines are then
            // removed, leaving all frames joined on one line.
            if (mRawData.contains("0:")) {
                int mIndexOfRaw = mRawData.indexOf("0:");
                if (mIndexOfRaw > 0) {
                    mRawData = mRawData.substring(mIndexOfRaw);
                }
                mRawData = mRawData.replaceAll(".*:", "");
                mRawData = mRawData.replaceAll(" ", "");
                mRawData = mRawData.replaceAll("\n", "");
            }
            // Only the first non-empty line is examined. If it lacks "4902" it is treated as a
            // stray line and removed; otherwise the data is taken to start there.
            for (String mData : mRawData.split("\n")) {
                if (!mData.isEmpty()) {
                    int mIndex = mData.indexOf("4902");
                    if (mIndex < 0) {
                        mRawData = mRawData.replaceFirst(Pattern.quote(mData), "").trim();
                    } else {
                        mRawData = mRawData.substring(mRawData.indexOf(mData)).trim();
                    }
                    break;
                }
            }
            StringBuilder mHexBuilder = new StringBuilder();
            // Lines that are not pure hex after upper-casing, such as status text, are dropped.
            // The surviving lines keep their line breaks so that the multi-line decoders can cut
            // per-line headers.
            for (String hexValue : mRawData.split("\n")) {
                hexValue = hexValue.replaceAll("\\s", "").trim();
                if (checkValidVin(hexValue.toUpperCase())) {
                    mHexBuilder.append(hexValue.toUpperCase()).append("\n");
                }
            }
            String hex = mHexBuilder.toString().trim();

            // The surviving text must be hex once whitespace is removed; otherwise no decoding is
            // tried.
            if (checkValidVin(hex.replaceAll("\\s", ""))) {
                // A single remaining line has no per-line headers to strip and is decoded
                // directly.
                if (hex.contains("\n")) { // If data is  multi line
                    int index = hex.indexOf("4902");
                    try {
                        // The position of "4902" in the filtered multi-line text shows how wide
                        // each line's frame header is. That width picks the decoder: 7 goes to the
                        // 5-char header form, 12 to the 10-char form, and 6 to the 12-char form
                        // that also carries a trailing byte per line.
                        if (index == 7) {
                            aVinData = decodeProtocol6Vin(hex);
                        } else if (index == 12) {
                            aVinData = decodeProtocol7Vin(hex);
                        } else if (index == 6) {
                            aVinData = decodeProtocol3Vin(hex);
                        }
                    } catch (Exception e) {
                        aVinData = null;
                    }
                } else {
                    aVinData = decodeSingleLineVin(hex);
                }
            }
        }

        if (isValidVinForReturning(aVinData)) {
            // decodeVin runs the same extraction as getVin(String) but returns the make instead of
            // the VIN. The two must be changed together to stay consistent.
            return findMakeFromVin(aVinData);
        }
        return null;
    }

    /**
     * Extracts the VIN from a mode 09 PID 02 response. It returns null when the response is null,
     * not hex, or does not yield 17 alphanumeric characters.
     */
    public String getVin(String mRawData){
        String aVinData = null;
        if (mRawData != null){
            mRawData = mRawData.replaceAll(" ","");
            if (mRawData.startsWith("0902")){
                mRawData = mRawData.replaceFirst("0902","");
            }
            mRawData = mRawData.trim();
            boolean mNext = false;
            while (!mNext){
                if (mRawData.startsWith("\n")){
                    mRawData =mRawData.replaceFirst("\n","");
                }else {
                    mNext =true;
                }
            }
            if (mRawData.contains("0:")){
                int mIndexOfRaw = mRawData.indexOf("0:");
                if (mIndexOfRaw > 0){
                    mRawData = mRawData.substring(mIndexOfRaw);
                }
                mRawData = mRawData.replaceAll(".*:","");
                mRawData=mRawData.replaceAll(" ","");
                mRawData=mRawData.replaceAll("\n","");
            }
            for (String mData : mRawData.split("\n")){
                if (!mData.isEmpty()){
                    int mIndex = mData.indexOf("4902");
                    if (mIndex < 0){
                        mData = Pattern.quote(mData);
                        mRawData = mRawData.replaceFirst(mData, "").trim();
                    }else {
                        mRawData = mRawData.substring(mRawData.indexOf(mData)).trim();
                    }
                    break;
                }
            }
            StringBuilder mHexBuilder = new StringBuilder();
            for (String hexValue : mRawData.split("\n")){
                hexValue = hexValue.replaceAll("\\s","").trim();
                if (checkValidVin(hexValue.toUpperCase())){
                    mHexBuilder.append(hexValue.toUpperCase()).append("\n");
                }
            }
            String hex = mHexBuilder.toString().trim();

            if (checkValidVin(hex.replaceAll("\\s", ""))){
                if (hex.contains("\n")){ // If data is  multi line
                    int index = hex.indexOf("4902");
                    try {
                        if (index == 7){
                            aVinData = decodeProtocol6Vin(hex);
                        }else if (index == 12){
                            aVinData = decodeProtocol7Vin(hex);
                        }else if (index ==6){
                            aVinData = decodeProtocol3Vin(hex);
                        }
                    }catch (Exception e){
                        aVinData = null;
                    }
                }else {
                    aVinData = decodeSingleLineVin(hex);
                }
            }
        }

        if (isValidVinForReturning(aVinData)){
            return aVinData;
        }
        return null;
    }

    public String getDemoVin() {
        return "MALYY51BLJM5XXXXX";
    }

    private String decodeSingleLineVin(String hex){
        String aVinData;
        if (!hex.startsWith("4902")){
            int index  = hex.indexOf("4902");
            if (index > -1){
                // When the header is not at the start, text from the header up to, but not
                // including, the final byte is kept. The leading bytes and the last byte are
                // dropped.
                hex = hex.substring(index, hex.length() -2);
                hex = hex.replaceFirst("4902","");
            }
        }else {
            hex = hex.replaceFirst("4902","");
            // When the header leads, the byte following it is dropped before conversion.
            if (hex.length() >= 2){
                hex = hex.substring(2);
            }
        }
        aVinData = hexToASCII(hex);
        return aVinData;
    }

    private String decodeProtocol6Vin(String hex){
        String aVinData = null;
        StringBuilder msb = new StringBuilder();
        for (String s : hex.split("\n")) {
            s = s.replaceAll("\n", "");
            // Each line loses a 5-char frame header before the lines are joined into one payload.
            s = s.substring(5);
            if (!s.contains("7F") || !s.contains("7f")) {
                msb.append(s);
            }
        }
        String ValidHex = msb.toString();
        // The first byte after the headers counts the bytes that follow it. For example, "14" is
        // 20 bytes, or 40 hex chars, plus the 2 chars of the length byte itself, so the message
        // ends at index 42.
        int mIndexOfLength = hexToInteger(ValidHex.substring(0, 2)) * 2 + 2;
        if (mIndexOfLength <= ValidHex.length()) {
            ValidHex = ValidHex.substring(2, mIndexOfLength);
            // Drops everything up to the response header, the header itself, and the one byte that
            // follows it. What remains is the VIN characters as hex pairs.
            ValidHex = ValidHex.substring(ValidHex.indexOf("4902")).replaceFirst("4902", "").substring(2);
            aVinData = hexToASCII(ValidHex);
        }
        return aVinData;
    }

    private String decodeProtocol7Vin(String hex){
        String aVinData = null;
        StringBuilder msb = new StringBuilder();
        for (String s : hex.split("\n")) {
            s = s.replaceAll("\n", "");
            // Each line loses a 10-char frame header before the lines are joined.
            s = s.substring(10);
            if (!s.contains("7F") || !s.contains("7f")) {
                msb.append(s);
            }
        }
        String ValidHex = msb.toString();
        String mLength = ValidHex.substring(0, 2);
        int mIndexOfLength = hexToInteger(mLength) * 2 + 2;
        if (mIndexOfLength <= ValidHex.length()) {
            ValidHex = ValidHex.substring(2, mIndexOfLength);
            ValidHex = ValidHex.substring(ValidHex.indexOf("4902")).replaceFirst("4902", "").substring(2);
            aVinData = hexToASCII(ValidHex);
        }
        return aVinData;
    }

    private String decodeProtocol3Vin(String hex){
        String aVinData = null;
        StringBuilder msb = new StringBuilder();
        for (String s : hex.split("\n")) {
            s = s.replaceAll("\n", "");
            s = s.substring(12);
            if (!s.contains("7F") || !s.contains("7f")) {   // Check if "7F" found means wrong message
                // Each line loses a 12-char header and its final byte before joining.
                msb.append(s.substring(0, s.length() - 2));
            }
        }
        String validHex = msb.toString().trim();
        // The payload is trimmed up to the first non-'0' char, removing zero padding in front of
        // the VIN text.
        for (char c : validHex.toCharArray()) {
            if (c != '0') {
                validHex = validHex.substring(validHex.indexOf(c));
                break;
            }
        }
        aVinData = hexToASCII(validHex);
        return aVinData;
    }

    private String decodeProtocolAVin(String mRawData){
        if (mRawData == null){
            return null;
        }
        StringBuilder mHexBuilder = new StringBuilder();
        for (String dataList : mRawData.split("\n")) {
            dataList = dataList.trim();
            // Lines under 24 chars are treated as too short to hold VIN data and skipped.
            if (dataList.length()< 24){
                continue;
            }
            if (dataList.contains(":")){
                dataList = cleanRawData(dataList);
                mHexBuilder.append(dataList);
            }else {
                // Lines without frame indices carry a 10-char header, which is cut.
                mHexBuilder.append(dataList.substring(10));
            }
        }
        String finalHex = mHexBuilder.toString();
        if (finalHex != null && !finalHex.isEmpty()){
            // 34 hex chars is 17 bytes, the length of one VIN. Anything beyond them is ignored.
            if (finalHex.length() >= 34){
                return hexToASCII(finalHex.substring(0,34));
            }
        }
        return null;
    }

    /**
     * @param hexToConv hex string to convert
     * @return Ascii equivalent for particular hex string
     */
    private static String hexToASCII(String hexToConv) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        try {
            while (i < hexToConv.length()) {
                // Each pair of hex digits becomes one char. An odd length makes the last substring
                // throw, and a non-hex pair makes parseInt throw; both give null. An empty input
                // gives an empty string.
                sb.append((char) Integer.parseInt(hexToConv.substring(i, i + 2), 16));
                i += 2;
            }
            return sb.toString();
        } catch (IndexOutOfBoundsException | NumberFormatException ignored) {
        }
        return null;
    }

    private Integer hexToInteger(final String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * @param vin string to check
     * @return true if the string consists only of the characters 0-9 and A-F, otherwise false
     */
    private boolean checkValidVin(String vin) {
        // Only uppercase hex matches, which is why callers upper-case a line before testing it. An
        // empty string never matches.
        Pattern p = Pattern.compile("^[0-9A-F]+$");
        Matcher m = p.matcher(vin);
        return m.matches();
    }

    public String findMakeFromVin(String aVinData) {
        if (aVinData != null && aVinData.length() >= 3) {
            // Makes are looked up by the first three characters of the VIN. A VIN shorter than 3
            // chars, or a prefix not listed, gives null.
            switch (aVinData.substring(0, 3)) {
                case "5U":
                case "3MW":
                case "4US":
                case "5UX":
                case "98M":
                case "DAB":
                case "LBV":
                case "MMF":
                case "PM1":
                case "WB1":
                case "WBA":
                case "WBS":
                case "WBW":
                case "WBX":
                case "WBY":
                    return "BMW";
                case "JY":
                case "LPR":
                case "ME1":
                case "VTL":
                    return "Yamaha Bikes";
                case "19U":
                case "19X":
                case "1A1":
                case "1HG":
                case "2HG":
                case "2HJ":
                case "2HK":
                case "3HG":
                case "3HM":
                case "4S6":
                case "5FN":
                case "5FR":
                case "5J6":
                case "7A3":
                case "7FA":
                case "8C3":
                case "93H":
                case "ISH":
                case "JH1":
                case "JH2":
                case "JH3":
                case "JH5":
                case "JHF":
                case "JHG":
                case "JHL":
                case "JHM":
                case "JHN":
                case "JHZ":
                case "LHG":
                case "LUC":
                case "LVH":
                case "MAK":
                case "MHR":
                case "MLH":
                case "MRH":
                case "NFB":
                case "NLA":
                case "PMH":
                case "PMK":
                case "RKT":
                case "SHH":
                case "SHS":
                case "ZDC":
                    return "Honda";
                case "1A8":
                case "1B3":
                case "1B4":
                case "1D3":
                case "1D4":
                case "1D7":
                case "1D8":
                case "2B3":
                case "2B7":
                case "2D3":
                case "2D4":
                case "2D8":
                case "3C6":
                case "3D3":
                case "3D4":
                case "3D7":
                    return "Dodge";
                case "1BC":
                case "1N4":
                case "1N6":
                case "3N1":
                case "5N1":
                case "6F4":
                case "8AN":
                case "94D":
                case "ADN":
                case "JN1":
                case "JN8":
                case "LGB":
                case "MDH":
                case "MNT":
                case "PN8":
                case "SJK":
                case "SJN":
                case "VSK":
                case "VWA":
                    return "Nissan";
                case "1C3":
                case "1C4":
                case "1C6":
                case "1C8":
                case "248":
                case "2A4":
                case "2A8":
                case "2C3":
                case "2C4":
                case "2C8":
                case "3C4":
                case "3JA":
                case "WDC":
                case "WMX":
                case "X96":
                    return "Chrysler";
                case "1FA":
                case "1FB":
                case "1FC":
                case "1FD":
                case "1FM":
                case "1FT":
                case "1GJ":
                case "1ZV":
                case "2FA":
                case "2FB":
                case "2FC":
                case "2FM":
                case "2FT":
                case "3FA":
                case "3FE":
                case "4M2":
                case "5S1":
                case "6FP":
                case "7A5":
                case "8AF":
                case "9BF":
                case "AFA":
                case "LFA":
                case "LVS":
                case "MAJ":
                case "MNA":
                case "MNB":
                case "MNC":
                case "MPB":
                case "NM0":
                case "PE1":
                case "PR8":
                case "RHA":
                case "SFA":
                case "VS6":
                case "WF0":
                case "X9F":
                    return "Ford";
                case "1G0":
                case "W08":
                case "W0L":
                case "W0V":
                case "VSX":
                    return "Opel";
                case "1G1":
                case "1GA":
                case "1GB":
                case "1GC":
                case "1GN":
                case "2CN":
                case "2G1":
                case "2GC":
                case "2GN":
                case "3G1":
                case "3GN":
                case "3GS":
                case "8LA":
                case "8LD":
                case "8Z1":
                case "8ZC":
                case "8ZN":
                case "9BG":
                case "9GA":
                case "ADM":
                case "J8B":
                case "KL1":
                case "KL7":
                case "KLA":
                case "MA6":
                case "MJB":
                case "MMM":
                case "XUF":
                case "XWB":
                    return "Chevrolet";
                case "1G2":
                case "1GM":
                case "2CK":
                case "2G2":
                case "6G2":
                case "JF5":
                    return "Pontiac";
                case "1G4":
                case "2G4":
                case "3G5":
                case "5GA":
                case "KL4":
                    return "Buick";
                case "1G6":
                case "1GY":
                case "2G6":
                case "3GY":
                    return "Cadillac";
                case "1G8":
                case "5GZ":
                    return "Saturn";
                case "1GD":
                case "1GK":
                case "1GT":
                case "2CT":
                case "2GK":
                case "2GT":
                case "3GC":
                case "3GT":
                case "5GR":
                case "5GT":
                case "8AG":
                case "8GG":
                case "8LB":
                case "9GC":
                case "TW8":
                    return "GMC";
                case "1J4":
                case "1J8":
                case "988":
                case "8Y4":
                    return "Jeep";
                case "1LN":
                case "2LM":
                case "2LN":
                case "3LN":
                case "5LM":
                    return "Lincoln";
                case "1NX":
                case "2T1":
                case "4T1":
                case "4T3":
                case "4T4":
                case "5TB":
                case "5TD":
                case "5TE":
                case "5TF":
                case "5Y2":
                case "5YF":
                case "6T1":
                case "7A4":
                case "8AJ":
                case "93R":
                case "9BR":
                case "AHT":
                case "JTD":
                case "JTE":
                case "JTK":
                case "JTM":
                case "JTN":
                case "LVG":
                case "MBJ":
                case "MHF":
                case "MMK":
                case "MR0":
                case "MR2":
                case "NMT":
                case "PN1":
                case "PN2":
                case "RKL":
                case "SB1":
                case "TW1":
                case "VNK":
                    return "Toyota";
                case "223":
                case "315":
                case "4V1":
                case "4V2":
                case "4V3":
                case "4V4":
                case "4V5":
                case "4V6":
                case "4VL":
                case "4VM":
                case "4VZ":
                case "7JR":
                case "9BV":
                case "LPS":
                case "LVY":
                case "MC2":
                case "PNV":
                case "XLB":
                case "YB1":
                case "YV1":
                case "YV2":
                case "YV3":
                case "YV4":
                case "YVV":
                    return "Volvo";
                case "1VW":
                case "2V4":
                case "2V8":
                case "3VW":
                case "8AW":
                case "9BW":
                case "AAV":
                case "LSV":
                case "MEX":
                case "PPV":
                case "VWV":
                case "WIV":
                case "WV1":
                case "WV2":
                case "WV3":
                case "WVG":
                case "WVW":
                case "XW8":
                case "YBW":
                    return "Volkswagen";
                case "1YV":
                case "3MD":
                case "3MZ":
                case "4F2":
                case "7MU":
                case "BYE":
                case "JE3":
                case "JM0":
                case "JM1":
                case "JM3":
                case "JM6":
                case "JM7":
                case "JMZ":
                case "LVR":
                case "MM0":
                case "MM7":
                case "MM8":
                case "PE3":
                case "PP1":
                case "YCM":
                    return "Mazda";
                case "2HH":
                case "2HN":
                case "JH4":
                    return "Acura";
                case "2HM":
                case "5IN":
                case "5NM":
                case "5NP":
                case "95P":
                case "9BH":
                case "AC5":
                case "ADD":
                case "KM8":
                case "KMH":
                case "LBE":
                case "LSG":
                case "MAL":
                case "MLA":
                case "NLH":
                case "PL8":
                case "PP3":
                case "TMA":
                case "X7M":
                case "XWE":
                    return "Hyundai";
                case "3C3":
                    return "Abarth";
                case "3KP":
                case "5XX":
                case "5XY":
                case "9UW":
                case "KNA":
                case "KNC":
                case "KND":
                case "KNE":
                case "LJD":
                case "MS0":
                case "RFH":
                case "U5Y":
                case "U6Y":
                case "Z94":
                    return "Kia";
                case "4JG":
                case "55S":
                case "8AC":
                case "9BM":
                case "MBR":
                case "NLE":
                case "NMB":
                case "RLM":
                case "VSA":
                case "WDA":
                case "WDB":
                case "WDD":
                case "WDF":
                case "WDY":
                case "WEB":
                    return "Mercedes Benz";
                case "4MB":
                case "6MM":
                case "7A1":
                case "93X":
                case "GMY":
                case "JA3":
                case "JA4":
                case "JE4":
                case "JL5":
                case "JMA":
                case "JMB":
                case "JMF":
                case "JMY":
                case "MA7":
                case "ML3":
                case "MMA":
                case "MMB":
                case "MMC":
                case "MMT":
                case "TYA":
                case "TYB":
                case "XMC":
                case "XMD":
                case "Z8T":
                case "ZDM":
                    return "Mitsubishi";
                case "4S2":
                case "JAA":
                case "JAL":
                case "JAM":
                case "LET":
                case "M3G":
                case "LZE":
                case "MP1":
                case "MPA":
                case "NNA":
                case "PAB":
                case "PLZ":
                case "RLE":
                    return "Isuzu";
                case "4S3":
                case "4S4":
                case "JF1":
                case "JF2":
                case "JF3":
                case "MMR":
                case "PLP":
                    return "Subaru";
                case "552":
                case "5I5":
                case "8AP":
                case "93W":
                case "9BD":
                case "DAA":
                case "JC1":
                case "LWV":
                case "MCA":
                case "SUF":
                case "ZFA":
                case "ZFC":
                    return "Fiat";
                case "600":
                case "609":
                case "IMA":
                case "MAT":
                case "MES":
                case "MIA":
                case "ML4":
                case "MMH":
                    return "Tata";
                case "5S3":
                case "JF4":
                case "YK1":
                case "YS3":
                case "YSC":
                case "YTN":
                    return "Saab";
                case "6G1":
                case "6H8":
                case "KL3":
                case "MMU":
                    return "Holden";
                case "8A1":
                case "93Y":
                case "9FB":
                case "KNM":
                case "MEE":
                case "NM1":
                case "VF1":
                case "VF2":
                case "VF6":
                case "VNV":
                case "X7L":
                case "Z8N":
                    return "Renault";
                case "8AD":
                case "8GD":
                case "936":
                case "LDC":
                case "NAA":
                case "PNA":
                case "SDB":
                case "VF3":
                    return "Peugeot";
                case "8AK":
                case "JS2":
                case "LS5":
                case "MLC":
                case "MMS":
                case "MS3":
                case "PPP":
                case "TSM":
                case "VSE":
                    return "Suzuki";
                case "8BC":
                case "935":
                case "VF7":
                case "VS7":
                    return "Citroen";
                case "93U":
                case "93V":
                case "99A":
                case "TRU":
                case "WA1":
                case "WAU":
                case "WUA":
                    return "Audi";
                case "99J":
                case "L2C":
                case "SAD":
                case "SAJ":
                    return "Jaguar";
                case "9C2":
                case "ME4":
                case "MH1":
                    return "Honda Bikes";
                case "9CD":
                case "LMC":
                case "MB8":
                case "VTT":
                    return "Suzuki Bikes";
                case "JNR":
                    return "Infiniti";
                case "JTH":
                case "JTJ":
                    return "Lexus";
                case "KPA":
                case "KPG":
                case "KPS":
                case "KPT":
                    return "SsangYong";
                case "LFB":
                case "LFM":
                case "LFP":
                case "LFT":
                case "LFV":
                case "LFW":
                case "LH1":
                case "LTV":
                    return "FAW";
                case "LSJ":
                case "MML":
                    return "MG";
                case "MA1":
                case "MAB":
                case "MAC":
                case "MAI":
                case "MBX":
                    return "Mahindra";
                case "MA3":
                case "MBH":
                    return "Maruti Suzuki";
                case "MB1":
                    return "Ashok Leyland";
                case "MBL":
                    return "Hero Scooter-Bikes";
                case "MC1":
                    return "Force Motors";
                case "MD2":
                    // "MD2" VINs continue with "MD2J" for a different maker than the other "MD2"
                    // VINs. For "MD2J" the code breaks out of the switch and returns null.
                    if (!"MD2J".equals(aVinData.substring(0, 4))) {
                        return "Bajaj-Bikes";
                    }
                    break;
                case "MD6":
                    return "TVS Bikes";
                case "ME3":
                    return "Royal Enfield Bikes";
                case "SAL":
                    return "Land Rover";
                case "SCC":
                    return "Lotus";
                case "SMT":
                    return "Triumph Bikes";
                case "TIM":
                case "TM9":
                case "TMB":
                case "TMP":
                    return "Skoda";
                case "UU1":
                case "XTA":
                    return "Dacia";
                case "VBK":
                    return "KTM-Bikes";
                case "VSS":
                    return "Seat";
                case "WME":
                    return "Smart";
                case "WMW":
                case "WMZ":
                    return "Mini";
                case "WP0":
                case "WP1":
                    return "Porsche";
                case "ZAR":
                    return "Alfa Romeo";
                case "ZKH":
                    return "Husqvarna Bikes";
            }
        }
        return null;
    }

    public String getVin(boolean isDeviceRequired, HashMap<String, ModuleContract> mContractHashMap){
        String mVin;
        // With a device, only the "0902" entry is read. Without one, every manufacturer-specific
        // PID present is decoded.
        if (!isDeviceRequired) {
            HashSet<String> mVinList = new HashSet<>();
            for (Map.Entry<String, ModuleContract> entry : mContractHashMap.entrySet()) {
                String mDataPid = entry.getKey().replaceAll("\\s", "").trim();
                ModuleContract mDataContract = entry.getValue();
                switch (mDataPid) {
                    case "221010":
                        mVinList.add(decode221010(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "22F190":
                        mVinList.add(decode22F190(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "1A90":
                        mVinList.add(decode1A90(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "1A88":
                        mVinList.add(decode1A88(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "2181":
                        mVinList.add(decode2181(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "1000021A90":
                        mVinList.add(decode1000021A90(
                                mDataContract.getCommand(),
                                getCalculatedResult(mDataContract.getCalculatedResult()),
                                mDataContract.getProtocolNumber()));
                        break;
                    case "3C01": {
                        // The 3C01 reply is only one of three parts; "3C02" and "3C03" must both
                        // be present in the map, or this source is skipped.
                        ModuleContract m3C02Contract = mContractHashMap.get("3C02");
                        ModuleContract m3C03Contract = mContractHashMap.get("3C03");
                        if (m3C02Contract != null && m3C03Contract != null) {
                            mVinList.add(decode3C01(
                                    mDataContract.getCommand(),
                                    m3C02Contract.getCommand(),
                                    m3C03Contract.getCommand(),
                                    getCalculatedResult(mDataContract),
                                    getCalculatedResult(m3C02Contract),
                                    getCalculatedResult(m3C03Contract),
                                    mDataContract.getProtocolNumber()));
                        }
                        break;
                    }
                }
            }

            mVin = null;

            // HashSet iteration order is not the order of the map or the list. When two sources
            // give different non-empty results, which one wins is unspecified. Identical results
            // collapse into one entry.
            for (String mData : mVinList) {
                if (mData != null && !mData.isEmpty()) {
                    mVin = mData;
                    break;
                }
            }
        }else {
            ModuleContract contract = mContractHashMap.get("0902");
            if (contract != null){
                mVin  =getVin(contract.getCalculatedResult());
            }else {
                mVin = null;
            }
        }

        if (mVin != null) {
            // Non-ASCII characters that arise when a stray byte converts are removed before the
            // length check.
            mVin = mVin.replaceAll("[^\\p{ASCII}]", "").trim();
        }
        if (isValidVinForReturning(mVin)) {
            return mVin;
        } else {
            return null;
        }
    }

    public String getVin(HashMap<String, ModuleContract> mContractHashMap){
        HashSet<String> mVinList = new HashSet<>();
        for (Map.Entry<String,ModuleContract> entry : mContractHashMap.entrySet()){
            String mDataPid = entry.getKey().replaceAll("\\s","").trim();
            ModuleContract mDataContract = entry.getValue();
           switch (mDataPid){
                case "0902":
                    mVinList.add(getVin(mDataContract.getCalculatedResult()));
                    break;
                case "1A90":
                    mVinList.add(decode1A90(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "221010":
                    mVinList.add(decode221010(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "22F190":
                    mVinList.add(decode22F190(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "1A88":
                    mVinList.add(decode1A88(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "2181":
                    mVinList.add(decode2181(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "1000021A90":
                    mVinList.add(decode1000021A90(
                            mDataContract.getCommand(),
                            getCalculatedResult(mDataContract.getCalculatedResult()),
                            mDataContract.getProtocolNumber()));
                    break;
                case "3C01": {
                    ModuleContract m3C02Contract = mContractHashMap.get("3C02");
                    ModuleContract m3C03Contract = mContractHashMap.get("3C03");
                    if (m3C02Contract != null && m3C03Contract != null){
                        mVinList.add(decode3C01(
                                mDataContract.getCommand(),
                                m3C02Contract.getCommand(),
                                m3C03Contract.getCommand(),
                                getCalculatedResult(mDataContract),
                                getCalculatedResult(m3C02Contract),
                                getCalculatedResult(m3C03Contract),
                                mDataContract.getProtocolNumber()));
                    }
                    break;
                }

            }
        }

        String mVin = null;

        for (String mData : mVinList) {
            if (mData != null && !mData.isEmpty()) {
                mVin = mData;
                break;
            }
        }

        if (mVin != null) {
            mVin = mVin.replaceAll("[^\\p{ASCII}]", "").trim();
        }
        if (isValidVinForReturning(mVin)) {
            return mVin;
        } else {
            return null;
        }
    }

    public String getVin(List<IotaRecordContract> mRecordList) {
        HashSet<String> mVinList = new HashSet<>();

        String m3C01RawData = null;
        String m3C02RawData = null;
        String m3C03RawData = null;

        String mChBPN3C01 = null;

        String mCommand3C01 = null;
        String mCommand3C02 = null;
        String mCommand3C03 = null;

        // A copy is iterated, so the caller's list is not walked directly while the VINs are
        // decoded.
        for (IotaRecordContract mDataContract : new ArrayList<>(mRecordList)) {
            String mCommand = mDataContract.getPid().replaceAll("\\s", "").trim();
            String mRawData = getCalculatedResult(mDataContract.getValue());
            String mChBPN = mDataContract.getProtocolNumber();
            switch (mCommand.toUpperCase()) {
                case "221010":
                    mVinList.add(decode221010(mCommand, mRawData, mChBPN));
                    break;
                case "22F190":
                    mVinList.add(decode22F190(mCommand, mRawData, mChBPN));
                    break;
                case "0902":
                    mVinList.add(getVin(mRawData));
                    break;
                case "1A90":
                    mVinList.add(decode1A90(mCommand, mRawData, mChBPN));
                    break;
                case "1A88":
                    mVinList.add(decode1A88(mCommand, mRawData, mChBPN));
                    break;
                case "2181":
                    mVinList.add(decode2181(mCommand, mRawData, mChBPN));
                    break;
                case "1000021A90":
                    mVinList.add(decode1000021A90(mCommand, mRawData, mChBPN));
                    break;
                case "00FEEC":
                    // PGN 00FEEC is decoded only when the protocol label is "A".
                    if ("A".equalsIgnoreCase(mChBPN)) {
                        mVinList.add(decodeProtocolAVin(mRawData));
                    }

                    continue;
                case "3C01":
                    // The three 3C parts are collected across the loop and joined after it, since
                    // they may appear in any order. If a part is missing, decode3C01 returns null.
                    m3C01RawData = mRawData;
                    mChBPN3C01 = mChBPN;
                    mCommand3C01 = mCommand;
                    continue;
                case "3C02":
                    m3C02RawData = mRawData;
                    mCommand3C02 = mCommand;
                    continue;
                case "3C03":
                    m3C03RawData = mRawData;
                    mCommand3C03 = mCommand;
            }

        }
        // This always runs. With no 3C records it adds a null, which the selection loop below
        // skips.
        mVinList.add(decode3C01(mCommand3C01, mCommand3C02, mCommand3C03, m3C01RawData, m3C02RawData, m3C03RawData, mChBPN3C01));

        String mVin = null;

        for (String mData : mVinList) {
            if (mData != null && !mData.isEmpty()) {
                mVin = mData;
                break;
            }
        }

        if (mVin != null) {
            mVin = mVin.replaceAll("[^\\p{ASCII}]", "").trim();
        }
        if (isValidVinForReturning(mVin)) {
            return mVin;
        } else {
            return null;
        }
    }

    private String decode3C01(String mCommand1, String mCommand2, String mCommand3,
                              String m3C01RawData, String m3C02RawData, String m3C03RawData,
                              String mChBPN) {


        // All three commands, all three responses and the protocol label must be present.
        if (mCommand1 != null && mCommand2 != null && mCommand3 != null && m3C01RawData != null &&
                m3C02RawData != null && m3C03RawData != null && mChBPN != null) {
            try {
                m3C01RawData = m3C01RawData.replaceAll(" ", "").trim();
                m3C02RawData = m3C02RawData.replaceAll(" ", "").trim();
                m3C03RawData = m3C03RawData.replaceAll(" ", "").trim();

                String m3C01RawClean = removeCommand(cleanRawData(m3C01RawData), mCommand1);

                if (m3C01RawClean.length() >= 6) {
                    // Each part loses 6 leading chars and its final byte. The "7C0n" header is
                    // then searched for only when the line matches the search pattern and contains
                    // no "7F" stop byte.
                    m3C01RawClean = m3C01RawClean.substring(6, m3C01RawClean.length() - 2).trim();
                }
                if (!m3C01RawClean.isEmpty()) {
                    if (GlobalStaticKeys.HEX_PATTERN.matcher(m3C01RawClean).matches() && !m3C01RawClean.contains("7F")) {
                        int mIndexOf3CO1 = m3C01RawClean.indexOf("7C01");
                        m3C01RawClean = m3C01RawClean.substring(mIndexOf3CO1).replaceFirst("7C01", "").trim();
                    }
                }

                String m3C02RawClean = removeCommand(cleanRawData(m3C02RawData), mCommand2);
                if (m3C02RawClean.length() >= 6) {
                    m3C02RawClean = m3C02RawClean.substring(6, m3C02RawClean.length() - 2).trim();
                }
                if (!m3C02RawClean.isEmpty()) {
                    if (GlobalStaticKeys.HEX_PATTERN.matcher(m3C02RawClean).matches() && !m3C02RawClean.contains("7F")) {
                        int mIndexOf3CO2 = m3C02RawClean.indexOf("7C02");
                        m3C02RawClean = m3C02RawClean.substring(mIndexOf3CO2).replaceFirst("7C02", "").trim();
                    }
                }

                String m3C03RawClean = removeCommand(cleanRawData(m3C03RawData), mCommand3);
                if (m3C03RawClean.length() >= 6) {
                    m3C03RawClean = m3C03RawClean.substring(6, m3C03RawClean.length() - 2).trim();
                }
                if (!m3C03RawClean.isEmpty()) {
                    if (GlobalStaticKeys.HEX_PATTERN.matcher(m3C03RawClean).matches() && !m3C03RawClean.contains("7F")) {
                        int mIndexOf3CO3 = m3C03RawClean.indexOf("7C03");
                        m3C03RawClean = m3C03RawClean.substring(mIndexOf3CO3).replaceFirst("7C03", "").trim();
                    }
                }

                String mHex = m3C01RawClean + m3C02RawClean + m3C03RawClean;
                mHex = mHex.replaceAll("\\s", "").trim();
                // strip all leading zeros
                while (mHex.charAt(0) == '0') {
                    mHex = mHex.replaceFirst("0", "").trim();
                }

                String mProtocolNumber = checkProtocolNumber(mChBPN);
                // This assembly is only used when the protocol resolves to "2".
                // checkProtocolNumber never returns null; unrecognised labels come back as "0", so
                // they fall through to null here.
                if (mProtocolNumber != null && mProtocolNumber.replaceAll("\r", "").trim().toUpperCase()
                        .equalsIgnoreCase("2") && checkGarbage(mHex)) {
                    return hexToASCII(mHex);

                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private String decode1000021A90(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        if (mProtocolNumber != null) {
            if (mProtocolNumber.replaceAll("\r", "").trim().toUpperCase()
                    .equalsIgnoreCase("B")) {
                // Protocol B lines drop a 5-char header. The length is then read from the byte
                // just before "5A90" rather than from the start of the data.
                String mDataReq = getValueFromRawResult(mRawData, 5, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalDataForProtocolB(mDataReq, "5A90");
                }
                mVinData = mDataReq;
            }

            if (mVinData != null) {
                // Responses made of one repeated byte are filler, not a VIN, so they are rejected
                // before conversion.
                if (checkGarbage(mVinData)) {
                    mVinData = hexToASCII(mVinData);
                } else {
                    mVinData = null;
                }
            }
        }
        return mVinData;
    }

    private String decode221010(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        if (mProtocolNumber != null) {
            // This read is only attempted on protocol 6; every other protocol yields null.
            if (mProtocolNumber.replaceAll("\r", "").trim().equalsIgnoreCase("6")) {
                String mDataReq = getValueFromRawResult(mRawData, 7, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalData(mDataReq, true, "621010");
                }
                mVinData = mDataReq;
            }

            if (mVinData != null) {
                if (checkGarbage(mVinData)) {
                    mVinData = hexToASCII(mVinData);
                } else {
                    mVinData = null;
                }
            }
        }
        return mVinData;
    }

    private String decode1A88(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        if (mProtocolNumber != null) {
            if (mProtocolNumber.replaceAll("\r", "").trim().equalsIgnoreCase("6")) {
                String mDataReq = getValueFromRawResult(mRawData, 5, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalData(mDataReq, true, "5A88");
                }
                mVinData = mDataReq;
            }

            if (mVinData != null) {
                if (checkGarbage(mVinData)) {
                    mVinData = hexToASCII(mVinData);
                } else {
                    mVinData = null;
                }
            }
        }
        return mVinData;
    }

    private String decode2181(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        if (mProtocolNumber == null) {
            mRawData = mRawData.trim();
            if (mRawData.contains("\n")) {
                mProtocolNumber = getProtocolFromIndex(mRawData, "6181", mCommand);
            }
        }

        if (mProtocolNumber != null) {
            mProtocolNumber = mProtocolNumber.replaceAll("\r", "").trim();
            if (mProtocolNumber.equalsIgnoreCase("6")) {
                String mDataReq = getValueFromRawResult(mRawData, 5, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalData(mDataReq, true, "6181");
                }
                mVinData = mDataReq;
            } else if (mProtocolNumber.matches("[530]")) {
                String mDataReq = getValueFromRawResult(mRawData, 0, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalData(mDataReq, false, "6181");
                }
                mVinData = mDataReq;
            }

            if (mVinData != null) {
                if (checkGarbage(mVinData)) {
                    mVinData = hexToASCII(mVinData);
                } else {
                    mVinData = null;
                }
            }
        }
        return mVinData;
    }

    private String decode22F190(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        // The protocol is inferred only for multi-line responses. A single line without a label
        // leaves the protocol null and the result null.
        if (mProtocolNumber == null || mProtocolNumber.equals("0")) {
            mRawData = mRawData.trim();
            if (mRawData.contains("\n")) {
                mProtocolNumber = getProtocolFromIndex(mRawData, "62F190", mCommand);
            }
        }

        if (mProtocolNumber != null) {
            mProtocolNumber = mProtocolNumber.replaceAll("\r", "").trim();
            String mFinalData = null;
            if (mProtocolNumber.equalsIgnoreCase("6")) {
               String mDataReq = getValueFromRawResult(mRawData, 5, 0, "7F");
               mFinalData = mDataReq;
            } else if (mProtocolNumber.equalsIgnoreCase("7")) {
                // Protocol 7 lines carry a 10-char header, twice the width of the 5-char protocol
                // 6 header.
                String mDataReq = getValueFromRawResult(mRawData, 10, 0, "7F");
                mFinalData = mDataReq;
            }

            if (mFinalData != null){
                mFinalData = getFinalData(mFinalData,true,"62F190");
                if (mFinalData != null){
                    if (checkGarbage(mFinalData)){
                        mVinData =  hexToASCII(mFinalData);
                    }
                }
            }
        }
        return mVinData;

    }

    private String decode1A90(String mCommand, String mRawData, String mChBPN) {
        String mVinData = null;
        if (mRawData == null) {
            return null;
        }
        String mProtocolNumber = checkProtocolNumber(mChBPN);

        mRawData = cleanRawData(mRawData);
        mRawData = removeCommand(mRawData, mCommand);

        // With no protocol label, the protocol is inferred from where "5A90" appears in the
        // response.
        if (mProtocolNumber == null || mProtocolNumber.equals("0")) {
            mRawData = mRawData.trim();
            mProtocolNumber = getProtocolFromIndex(mRawData, "5A90", mCommand);
        }

        if (mProtocolNumber != null) {
            mProtocolNumber = mProtocolNumber.replaceAll("\r", "").trim();
            if (mProtocolNumber.equalsIgnoreCase("6")) {
                String mDataReq = getValueFromRawResult(mRawData, 5, 0, "7F");
                if (mDataReq != null) {
                    mDataReq = getFinalData(mDataReq, true, "5A90");
                }
                mVinData = mDataReq;
            } else if (mProtocolNumber.equalsIgnoreCase("5")) {
                mRawData = mRawData.trim();
                String mDataReq = mRawData;
                // Multi-line protocol 5 output is passed on as cleaned, without header or checksum
                // cutting.
                if (!mRawData.contains("\n")) {
                    mDataReq = getValueFromRawResult(mRawData, 6, 2, "7F");
                    // On a single line, 6 header chars and 2 trailing chars are cut. The length
                    // byte is honoured only when the payload does not already begin with the
                    // "5A90" header.
                    if (mDataReq != null) {
                        mDataReq = getFinalData(mDataReq, !mDataReq.startsWith("5A90"), "5A90");
                    }
                }
                mVinData = mDataReq;
            }

            if (mVinData != null) {
                if (checkGarbage(mVinData)) {
                    mVinData = hexToASCII(mVinData);
                } else {
                    mVinData = null;
                }
            }
        }
        return mVinData;
    }

    private String getCalculatedResult(ModuleContract mContract) {
        String mCalculatedResult = null;
        // The calculated result is preferred, and the raw result is used only when the calculated
        // one is null. Spaces are removed from whichever is used.
        if (mContract.getCalculatedResult() != null) {
            mCalculatedResult = mContract.getCalculatedResult().replaceAll(" ", "").trim();
        }
        if (mCalculatedResult == null) {
            if (mContract.getRawResult() != null) {
                mCalculatedResult = mContract.getRawResult().replaceAll(" ", "").trim();
            }
        }
        return mCalculatedResult;
    }

    private String getCalculatedResult(String mCalculatedResult) {
        if (mCalculatedResult != null) {
            mCalculatedResult = mCalculatedResult.replaceAll(" ", "").trim();
        } else {
            mCalculatedResult = null;
        }
        return mCalculatedResult;
    }

    private String getProtocolFromIndex(String mRawString, String mResponseHeader, String mCommand) {
        StringBuilder mStringBuilder = new StringBuilder();
        for (String mData : mRawString.split("\n")) {
            mData = mData.replaceAll("\\s", "").trim();
            // Characters are tested one at a time with the hex pattern, so lower-case hex letters
            // and all other characters are removed from the line.
            for (char keyData : mData.toCharArray()) {
                String keys = String.valueOf(keyData);
                if (checkValidVin(keys)) {
                    mStringBuilder.append(keyData);
                }
            }
            mStringBuilder.append("\n");
        }
        mRawString = mStringBuilder.toString();
        if (mRawString.isEmpty()) {
            return null;
        }
        int mIndexOfResponse = mRawString.indexOf(mResponseHeader);
        if (mIndexOfResponse >= 0) {
            switch (mCommand) {
                case "1A90":
                case "2181":
                    // The index is taken in the filtered text, where each line keeps only
                    // uppercase hex chars and a newline. Offsets 6 or 8 are read as protocol 5, 7
                    // as protocol 6, and 12 as protocol 7. Any other offset, or a command not
                    // listed, gives null.
                    if (mIndexOfResponse == 6 || mIndexOfResponse == 8) {
                        return "5";
                    } else if (mIndexOfResponse == 7) {
                        return "6";
                    }
                    break;
                case "22F190":
                    if (mIndexOfResponse == 7) {
                        return "6";
                    } else if (mIndexOfResponse == 12) {
                        return "7";
                    }
                    break;
            }
        }
        return null;
    }

    private String getValueFromRawResult(String mRawResult, int mStartIndex, int mEndIndex, String mCommand) {

        StringBuilder mStringBuilder = new StringBuilder();
        for (String mRawData : mRawResult.split("\n")) {
            mRawData = removeNewLine(mRawData);
            if (!mRawData.isEmpty() && GlobalStaticKeys.HEX_PATTERN.matcher(mRawData).matches()) {
                if (mRawData.length() > mStartIndex) {
                    // The first mStartIndex chars (frame header) and the last mEndIndex chars
                    // (trailing byte) are cut from every accepted line. A line no longer than
                    // mStartIndex is skipped.
                    mRawData = mRawData.substring(mStartIndex, mRawData.length() - mEndIndex);
                    boolean mIsLoopFinished = false;
                    // Byte pairs are walked in steps of 2. The line is appended whole only if the
                    // walk reaches the final pair without meeting the stop byte in mCommand, so
                    // any line showing it earlier is dropped.
                    for (int i = 0; i < mRawData.length() && !mIsLoopFinished; i += 2) {
                        if (i + 2 < mRawData.length()) {
                            String mBitData = mRawData.substring(i, i + 2).trim();
                            if (mBitData.equalsIgnoreCase(mCommand)) {
                                mIsLoopFinished = true;
                            }
                        } else {
                            mStringBuilder.append(mRawData);
                            mIsLoopFinished = true;
                        }
                    }
                }
            }
        }

        mRawResult = mStringBuilder.toString();
        // Returns null rather than an empty string so that callers can skip their final-data step.
        return mRawResult.isEmpty() ? null : mRawResult;
    }

    private String getFinalData(String mData, boolean mIndexOfLength, String mCommand) {
        if (!mData.isEmpty()) {
            if (mIndexOfLength) {
                int mLengthIndex;
                if (mData.length() >= 2) {
                    // The length byte counts the bytes after itself. For example, "14" gives 20 *
                    // 2 + 2 = 42, so chars 2..42 are kept and anything past them, such as padding
                    // from the last frame, is dropped.
                    mLengthIndex = hexToInteger(mData.substring(0, 2)) * 2 + 2;
                    if (mData.length() >= mLengthIndex) {
                        mData = mData.substring(2, mLengthIndex);
                        // The response header can sit a few bytes into the counted block.
                        // Everything before it and the header itself are removed, and null is
                        // returned when it is absent.
                        mLengthIndex = mData.indexOf(mCommand);

                        if (mLengthIndex >= 0) {
                            mData = mData.substring(mLengthIndex);
                            mData = mData.replaceFirst(mCommand, "");
                            return mData.trim();
                        }
                    }
                }

            } else {
                int mDataIndex = mData.indexOf(mCommand);
                if (mDataIndex >= 0) {
                    mData = mData.substring(mDataIndex);
                    mData = mData.replaceFirst(mCommand, "");
                    return mData.trim();
                }
            }
        }
        return null;
    }

    private String getFinalDataForProtocolB(String mData, String mCommand) {
        if (!mData.isEmpty()) {
            int mDataIndex = mData.indexOf(mCommand);
            // For this layout the length byte sits immediately before the header and counts bytes
            // starting at the header. For example, "1A" is 26 bytes, or 52 chars; removing the
            // 4-char header leaves 48 chars.
            if (mDataIndex >= 2) {
                String mLength = mData.substring(mDataIndex - 2, mDataIndex);
                int mFinalLength = hexToInteger(mLength) * 2;
                mData = mData.substring(mDataIndex).trim();
                if (mData.length() >= mFinalLength) {
                    mData = mData.substring(0, mFinalLength);
                    mData = mData.replaceFirst(mCommand, "");
                    mData = mData.trim();
                    return mData;
                }
            }

        }
        return null;
    }

    private String checkProtocolNumber(String mData) {
        if (mData != null && !mData.isEmpty()) {
            // "ATDPN" is removed before "ATDP" so that the longer prefix goes as a whole. Spaces
            // are then removed and the text lower-cased, so that case labels such as
            // "auto,iso15765-4(can11/500)" match regardless of adapter formatting.
            String mChBPN = mData.replaceFirst("ATDPN", "");
            mChBPN = mChBPN.replaceFirst("ATDP", "");
            mChBPN = mChBPN.replaceAll(" ", "");
            mChBPN = mChBPN.toLowerCase();

            switch (mChBPN) {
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
                case "a1":
                case "1":
                case "auto1":
                case "saej1850pwm":
                case "auto,saej1850pwm":
                case "atdpauto,saej1850pwm":
                case "autosaej1850pwm":
                case "atdpautosaej1850pwm":
                case "atdp,saej1850pwm":
                case "atdpsaej1850pwm":
                    return "1";
                case "a2":
                case "2":
                case "auto2":
                case "saej1850vpw":
                case "saej1850":
                case "auto,saej1850vpw":
                case "autosaej1850vpw":
                case "atdpautosaej1850vpw":
                case "autosaej1850":
                case "atdpautosaej1850":
                case "auto,saej1850":
                case "atdpauto,saej1850":
                case "atdpauto,saej1850vpw":
                case "atdp,saej1850vpw":
                case "atdp,saej1850":
                case "atdpsaej1850vpw":
                case "atdpsaej1850":
                    return "2";
                case "a3":
                case "3":
                case "auto3":
                case "iso9141-2":
                case "autoiso9141-2":
                case "auto,iso9141-2":
                case "atdp,iso9141-2":
                case "atdpiso9141-2":
                case "atdpautoiso9141-2":
                case "atdpauto,iso9141-2":
                    return "3";
                case "a4":
                case "4":
                case "auto4":
                case "autoiso14230-4(kwp5baud)":
                case "auto,iso14230-4(kwp5baud)":
                case "atdp,iso14230-4(kwp5baud)":
                case "atdpiso14230-4(kwp5baud)":
                case "iso14230-4(kwp5baud)":
                case "atdpautoiso14230-4(kwp5baud)":
                case "atdpauto,iso14230-4(kwp5baud)":
                    return "4";
                case "a5":
                case "5":
                case "auto5":
                case "auto,iso14230-4":
                case "atdpauto,iso14230-4":
                case "atdp,iso14230-4":
                case "atdp,iso14230-4(kwpfast)":
                case "atdpautoiso14230-4(kwpfast)":
                case "autoiso14230-4":
                case "atdpautoiso14230-4":
                case "atdpiso14230-4":
                case "atdpiso14230-4(kwpfast)":
                case "atdpauto,iso14230-4(kwpfast)":
                case "iso14230-4":
                case "iso14230-4(kwpfast)":
                case "autoiso14230-4(kwpfast)":
                case "auto,iso14230-4(kwpfast)":
                    return "5";
                case "a6":
                case "autouser1(can11/125)":
                case "atdp,user1(can11/125)":
                case "auto,user1(can11/125)":
                case "atdpuser1(can11/125)":
                case "user1(can11/125)":
                case "atdpautouser1(can11/125)":
                case "atdpauto,user1(can11/125)":
                case "6":
                case "auto6":
                case "atdp,can11/125":
                case "can11/125":
                case "auto,can11/125":
                case "auto,iso15765-4":
                case "autoiso15765-4":
                case "autocan11/125":
                case "atdp,iso15765-4":
                case "atdpautoiso15765-4":
                case "atdpauto,iso15765-4":
                case "atdpcan11/125":
                case "atdpautocan11/125":
                case "atdpauto,can11/125":
                case "atdp,can11/500":
                case "can11/500":
                case "auto,can11/500":
                case "auto,iso15765-4(can11/500)":
                case "autoiso15765-4(can11/500)":
                case "autocan11/500":
                case "atdp,iso15765-4(can11/500)":
                case "atdpiso15765-4(can11/500)":
                case "atdpautoiso15765-4(can11/500)":
                case "atdpcan11/500":
                case "atdpautocan11/500":
                case "atdpauto,iso15765-4(can11/500)":
                case "atdpauto,can11/500":
                case "atdpiso15765-4":
                case "iso15765-4(can11/500)":
                case "iso15765-4":
                    return "6";
                case "7":
                case "auto7":
                case "autocan29/500":
                case "atdp,can29/500":
                case "iso15765-4(can29/500)":
                case "atdpcan29/500":
                case "atdpautocan29/500":
                case "atdpiso15765-4(can29/500)":
                case "can29/500":
                case "atdpautoiso15765-4(can29/500)":
                case "atdpauto,can29/500":
                case "autoiso15765-4(can29/500)":
                case "a7":
                case "auto,iso15765-4(can29/500)":
                case "atdp,iso15765-4(can29/500)":
                case "atdpauto,iso15765-4(can29/500)":
                case "auto,can29/500":
                    return "7";
                case "8":
                case "a8":
                case "auto8":
                case "autocan11/250":
                case "atdp,iso15765-4(can11/250)":
                case "autoiso15765-4(can11/250)":
                case "atdpiso15765-4(can11/250)":
                case "atdp,can11/250":
                case "can11/250":
                case "atdpcan11/250":
                case "atdpautoiso15765-4(can11/250)":
                case "atdpautocan11/250":
                case "atdpauto,iso15765-4(can11/250)":
                case "atdpauto,can11/250":
                case "auto,can11/250":
                case "iso15765-4(can11/250)":
                case "auto,iso15765-4(can11/250)":
                    return "8";
                case "9":
                case "a9":
                case "auto9":
                case "autocan29/250":
                case "atdp,can29/250":
                case "iso15765-4(can29/250)":
                case "atdpcan29/250":
                case "atdpautocan29/250":
                case "atdpiso15765-4(can29/250)":
                case "can29/250":
                case "atdpautoiso15765-4(can29/250)":
                case "atdpauto,can29/250":
                case "autoiso15765-4(can29/250)":
                case "auto,iso15765-4(can29/250)":
                case "atdp,iso15765-4(can29/250)":
                case "atdpauto,iso15765-4(can29/250)":
                case "auto,can29/250":
                    return "9";
            }

        }
        // Null, empty and unrecognised labels all map to "0". decode2181 treats "0" like protocols
        // 5 and 3.
        return "0";
    }

    private String removeCommand(String mRawData, String mCommand) {
        // The command echo is removed only when it leads the text. A command appearing later is
        // part of the payload and stays.
        if (mRawData.startsWith(mCommand)) {
            mRawData = mRawData.replaceFirst(mCommand, "").trim();
        }
        return mRawData;
    }

    private String removeNewLine(String mRawData) {
        if (mRawData.startsWith("\n")) {
            mRawData = mRawData.replaceFirst("\n", "").trim();
        }
        return mRawData;
    }

    private String cleanRawData(String mRawData) {
        mRawData = mRawData.replaceAll("[\r]", "");
        // The dot does not match a newline, so this removes everything up to the last colon on
        // each line separately. That strips frame indices such as "0:" and "1:" while keeping the
        // line breaks.
        mRawData = mRawData.replaceAll(".*:", "");
        mRawData = mRawData.replaceAll(".:", "");
        mRawData = mRawData.replaceAll(" ", "");
        // Punctuation that adapters or storage may leave around the hex digits is removed.
        mRawData = mRawData.replaceAll("[;/:*?\"<>|&']", "");
        mRawData = mRawData.trim();
        return mRawData;
    }

    /**
     * @return false if every byte of the data equals its neighbour (repeated filler), otherwise true
     */
    private boolean checkGarbage(String mData) {

        int mLength = mData.length();
        // Stops at the first pair of neighbouring bytes that differ. For example, "30303030" has
        // no differing neighbours and is rejected, while "3031..." passes at once.
        for (int i = 0; i + 4 < mLength; i += 2) {
            if (!mData.substring(i, i + 2).equalsIgnoreCase(mData.substring(i + 2, i + 4))) {
                return true;
            }
        }
        return false;
    }

    private boolean isValidVinForReturning(String mVinData) {
        // A VIN is accepted only as exactly 17 ASCII letters or digits. Every public getter passes
        // through this, so partial or padded decodes come back as null.
        return mVinData != null && !mVinData.isEmpty() && mVinData.matches("[a-zA-Z0-9]+") &&
                mVinData.length() == 17;
    }
}
