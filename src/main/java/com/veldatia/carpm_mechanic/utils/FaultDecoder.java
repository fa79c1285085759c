package com.veldatia.carpm_mechanic.utils;

import android.content.Context;

import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.FaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.ShowDtc;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.SigmaRecordContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultContract;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FaultDecoder {

    public static final String TEXT_CURRENT = "Current/Confirmed";
    public static final String TEXT_HISTORY = "History";
    public static final String TEXT_PENDING = "Pending";
    public static final String TEXT_UNDETERMINED = "Undetermined";
    public static final String TEXT_PERMANENT = "Permanent";

    private static FaultDecoder sInstance;
    private final VinDecoder mVinDecoder;
    private static final String TEXT_BLANK = "---";
    private static final String KEY_NOT_FOUND = "not_found";
    private Context mContext;
    private String makeName = "";
    private String modelName = "";

    public FaultDecoder() {
        mVinDecoder = VinDecoder.getInstance();
    }

    public FaultDecoder(Context context) {
        mVinDecoder = VinDecoder.getInstance();
        this.mContext = context;
    }

    /**
     * Creates a new decoder on every call and replaces the stored one. Make and model state from
     * an earlier scan therefore does not carry over to the returned instance.
     */
    public static FaultDecoder getInstance() {
        synchronized (FaultDecoder.class) {
            sInstance = new FaultDecoder();
            return sInstance;
        }
    }

    /**
     * A decoder with a Context also checks the account type, so MG status and code rules can
     * apply. The decoder without a Context never applies them.
     */
    public static FaultDecoder getInstance(Context context) {
        synchronized (FaultDecoder.class) {
            sInstance = new FaultDecoder(context);
            return sInstance;
        }
    }

    /**
     * Used only by the MG status rules. It must match names such as "ZS EV" or "Hector" exactly,
     * ignoring case.
     */
    public void setModelName(String modelName){
        this.modelName = modelName;
    }

    /**
     * Only pids 03, 07 and 0A are decoded. Every other pid, and an empty value, gives an empty
     * list. The raw data is parsed, but getValue is what gets stored as the raw fault code.
     */
    public List<FaultContract> decodeBasicScan(SigmaRecordContract scanRecord, int scanId,
                                               String productId, int device, String createdAt) {
        List<FaultContract> faultContractList = new ArrayList<>();

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultContractList;
        }

        if (scanRecord.getPid().equalsIgnoreCase("03")
                || scanRecord.getPid().equalsIgnoreCase("07")
                || scanRecord.getPid().equalsIgnoreCase("0A")) {

            List<String> faultList = getBasicFaults(
                    scanRecord.getPid(),
                    scanRecord.getRawData(),
                    scanRecord.getProtocolNumber());
            return getFaultRecordContractsFromString(faultList, scanRecord.getProtocolNumber(),
                    scanRecord.getPid(), scanRecord.getValue(), scanId, productId, device, createdAt);
        }
        return new ArrayList<>();
    }

    /**
     * Decodes without a scan record. An empty rawData gives an empty list, and any pid reaches the
     * mode 03 parser.
     */
    public List<FaultContract> decodeBasicScan(String pid, String rawData, String protocolNumber,
                                               int scanId, String productId, int device,
                                               String createdAt) {
        List<FaultContract> faultContractList = new ArrayList<>();
        if (rawData == null || rawData.isEmpty()) {
            return faultContractList;
        }
        List<String> faultList = getBasicFaults(pid, rawData, protocolNumber);
        return getFaultRecordContractsFromString(faultList, protocolNumber, pid, rawData,
                scanId, productId, device, createdAt);
    }

    private List<String> getBasicFaults(String pid, String rawData, String protocolInfo) {
        String protocolKey;

        // Keeps only the text after the last comma and then the last character. Example: "ATDPN
        // A6" gives "A6", whose last character "6" maps to protocol "6".
        String protocolNumber = protocolInfo.replaceAll(".*,", "");

        if (protocolNumber.length() > 1) {
            protocolKey = protocolNumber.substring(protocolNumber.length() - 1);
        } else {
            protocolKey = protocolNumber;
        }

        List<String> faultList = new ArrayList<>();

        String correctProtocolNumber = checkProtocolNumber(protocolKey);

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        // Whitespace is stripped so that "7F"+pid and startsWith checks work on input such as "03
        // " or "0 A".
        pid = pid.replaceAll("\\s", "").trim();
        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid;
        String faultType = "43";
        String status = TEXT_CURRENT;

        // Mode 03 reads stored faults as Current and mode 07 reads pending ones. Mode 0A keeps the
        // Current status text; getFaultRecordContractsFromString later gives pid 0A its own group,
        // 10.
        if (pid.startsWith("03")) {
            faultType = "43";
            status = TEXT_CURRENT;
        } else if (pid.startsWith("07")) {
            faultType = "47";
            status = TEXT_PENDING;
        } else if (pid.startsWith("0A")) {
            faultType = "4A";
        }

        String cleanedData = cleanRawData(rawData);

        // "0" means the protocol could not be read. Each line is checked until one yields a
        // definite protocol or an ambiguous one (null). If every line stays "not_found",
        // correctProtocolNumber remains "not_found", and no protocol branch below matches it.
        if (correctProtocolNumber.equalsIgnoreCase("0")) {
            // Unknown protocol: guess it from where the response code sits in the line.
            String[] lines = removeCommand(cleanedData, pid).split("\n");
            for (String line : lines) {
                line = removeNewLine(line);
                if (line.isEmpty()) {
                    continue;
                }
                if (GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    List<Integer> indices = new ArrayList<>();
                    int index = line.indexOf(faultType);
                    while (index >= 0) {
                        indices.add(index);
                        index = line.indexOf(faultType, index + 1);
                    }

                    if (!indices.isEmpty()) {
                        correctProtocolNumber = checkProtocolFromIndex(indices);
                        if (correctProtocolNumber == null) {
                            break;
                        } else if (!correctProtocolNumber.equalsIgnoreCase(KEY_NOT_FOUND)) {
                            break;
                        }
                    }
                }
            }
        }
        // "0:" marks a multi-frame response. After the frame labels are cleaned off, the first
        // line is the total byte count in hex and the rest is the payload. Example: a first line
        // of "014" means 20 bytes, so the first 40 hex characters are read.
        if (rawData.contains("0:")) {

            if (correctProtocolNumber != null) {

                rawData = removeCommand(cleanRawData(rawData), pid);

                StringBuilder body = new StringBuilder();
                String[] rawArray = rawData.split("\n");

                for (String line : rawArray) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    body.append(line).append("\n");
                }

                rawData = body.toString().trim();

                String[] lines = rawData.split("\n", 2);

                int length = convertHexToDec(lines[0]);

                if (length > 0) {
                    try {
                        if (rawData.contains(faultType)) {
                            String processedData = lines[1].replaceAll("\\s", "").trim();
                            // Trimming to length*2 characters drops the padding after the declared
                            // payload. If the line is shorter, the resulting exception is caught,
                            // and the scan yields nothing.
                            processedData = processedData.substring(0, length * 2).trim();

                            int fromIndex = processedData.indexOf(faultType);
                            // Skips 4 characters: the response code and the following byte, which
                            // holds the fault count.
                            rawData = processedData.substring(fromIndex + 4);
                            List<String> faultRecordList = getFaultsFromLine(rawData, false, 4, status, 0, null);
                            faultList.addAll(faultRecordList);
                        }
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

        } else {
            // cleanedData is already clean, so cleaning it again leaves it unchanged and keeps the
            // line breaks for the per-line parsing below.
            rawData = cleanRawData(cleanedData);

            if (correctProtocolNumber != null) {
                // Protocols 1 to 5 carry one message per line with a 6-character header. Protocols
                // 6 and 8 use 3-character CAN IDs, and 7 and 9 use 8-character IDs; those lengths
                // are the bucket lengths passed below.
                if (correctProtocolNumber.matches("[12345]")) {
                    // Mode 3 protocol 1,2,3,4,5
                    rawData = removeCommand(rawData, pid);
                    if (rawData.contains(faultType)) {
                        String[] lines = rawData.split("\n");

                        for (String line : lines) {
                            rawData = getLineDataForMode3(line, preResponse, faultType, 2);
                            if (rawData != null) {
                                List<String> faultRecordList = getFaultsFromLine(rawData, false, 4, status, 0, null);
                                faultList.addAll(faultRecordList);
                            }
                        }
                    }
                } else if (correctProtocolNumber.matches("6") || correctProtocolNumber.matches("8")) {
                    // Mode3 Protocol 6,8
                    rawData = removeCommand(rawData, pid);
                    HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                    faultList.addAll(getFaultsFromBuckets(
                            faultBuckets, preResponse, faultType, false, 4, 4, status, 0, null,
                            false));
                } else if (correctProtocolNumber.matches("7") || correctProtocolNumber.matches("9")) {
                    rawData = removeCommand(rawData, pid);
                    HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 8);
                    faultList.addAll(getFaultsFromBuckets(
                            faultBuckets, preResponse, faultType, false, 4, 4, status, 0, null,
                            false));
                }
            }
        }
        return faultList;
    }

    /**
     * Used when the server sent no details. Each fault appears only by code and status. Duplicates
     * are detected through FaultDisplayContract.equals.
     */
    private List<FaultDisplayContract> getDefaultDisplayContracts(List<FaultContract> faultContractsList) {

        if (faultContractsList == null) {
            return new ArrayList<>();
        }

        List<FaultDisplayContract> displayContractList = new ArrayList<>();

        for (FaultContract faultContract : faultContractsList) {

            String faultCode = faultContract.getFaultCode().toUpperCase();

            FaultDisplayContract displayContract = new FaultDisplayContract();
            displayContract.setFaultName(faultCode);
            displayContract.setStatus(faultContract.getFaultStatus());
            displayContract.setWarningLightsStatus(faultContract.isWarningLightsStatus());

            if (!displayContractList.contains(displayContract)) {
                displayContractList.add(displayContract);
            }
        }
        return displayContractList;
    }

    /**
     * Adds server details to each local fault, matching codes without regard to case. Local faults
     * without a server entry are left out. When the server sent the same code more than once, the
     * last entry wins. A null fault list throws when the response is present.
     */
    public List<FaultDisplayContract> getFaultData(FaultResponse faultResponse, List<FaultContract> faultContractsList) {

        if (faultResponse == null) {
            return getDefaultDisplayContracts(faultContractsList);
        }

        List<ShowDtc> showDtcList = faultResponse.getShowDtcs();

        if (showDtcList == null || showDtcList.isEmpty()) {
            return getDefaultDisplayContracts(faultContractsList);
        }

        HashMap<String, ShowDtc> showDtcHashMap = new HashMap<>();

        for (ShowDtc showDtc : showDtcList) {
            // Keys are lower-cased so that they match the lower-cased local codes.
            showDtcHashMap.put(showDtc.getDtc().toLowerCase(), showDtc);
        }

        List<FaultDisplayContract> displayContractList = new ArrayList<>();

        for (FaultContract faultContract : faultContractsList) {

            String faultCode = faultContract.getFaultCode().toLowerCase();
            if (faultCode == null) {
                continue;
            }

            ShowDtc showDtc = showDtcHashMap.get(faultCode);
            if (showDtc == null) {
                continue;
            }

            String dtc = showDtc.getDtc();

            if (dtc == null) {
                continue;
            }

            FaultDisplayContract displayContract = new FaultDisplayContract();
            displayContract.setFaultName(dtc);
            displayContract.setStatus(faultContract.getFaultStatus());
            displayContract.setDescription(showDtc.getDescription());
            displayContract.setCause(getSplitStrings(showDtc.getCause()));
            displayContract.setSymptom(getSplitStrings(showDtc.getSymptom()));
            displayContract.setSolution(getSplitStrings(showDtc.getSolution()));
            displayContract.setWarningLightsStatus(faultContract.isWarningLightsStatus());

            if (!displayContractList.contains(displayContract)) {
                displayContractList.add(displayContract);
            }
        }

        return displayContractList;
    }

    /**
     * Joins the non-empty parts of a ";"-separated text after trimming each one. Example: "a ;b"
     * gives "a;b". Null, empty or all-empty input gives "---". A part made only of spaces becomes
     * an empty item, so " ; b" gives ";b".
     */
    private String getSplitStrings(String rawString) {
        StringBuilder stringBuilder = null;
        if (rawString != null && !rawString.isEmpty()) {
            String[] strings = rawString.split(";");
            for (String string : strings) {
                if (string == null || string.isEmpty()) {
                    continue;
                }
                string = string.trim();
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder(string);
                } else {
                    stringBuilder.append(";").append(string);
                }
            }
        }
        if (stringBuilder == null) {
            return TEXT_BLANK;
        }

        return stringBuilder.toString();
    }

    /**
     * Chooses a decoder from the make and the protocol, then builds contracts from whatever that
     * decoder returns. makeName is normalized by lower-casing it and removing spaces and hyphens,
     * for example "Ashok Leyland HCV" becomes "ashokleylandhcv". It is stored in the field before
     * any decoder runs, because the status, bucket and Tata rules read the field and not the
     * parameter. A null makeName skips every make-specific branch and leaves the field as it was.
     */
    public List<FaultContract> decodeAdvanceScan(SigmaRecordContract scanRecord, int scanId,
                                                 String productId, int device, String createdAt,
                                                 String makeName) {
        List<FaultContract> faultContractList = new ArrayList<>();
        List<String> faultList = new ArrayList<>();

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultContractList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());
        String pid = scanRecord.getPid();
        pid = pid.replaceAll("\\s", "").trim();
        String vinNumber = null;

        if (scanRecord.getVinResult() != null && !scanRecord.getVinResult().equals("")) {
            vinNumber = mVinDecoder.getVin(scanRecord.getVinResult());
        }

        // A null protocol string leaves faultList empty, and an empty contract list is returned.
        if (correctProtocolNumber != null) {

            if (makeName == null) {
                faultList = checkForNormalDecoding(scanRecord);
            } else {
                makeName = makeName.toLowerCase();
                makeName = makeName.replaceAll("\\s", "").trim();
                makeName = makeName.replaceAll("-", "").trim();
                this.makeName = makeName;
                boolean isForBajaj = false;

                boolean isForKtm = false;
                boolean isForMahindraHcvEdc = false;
                boolean isForAshokLeyalndHcv = false;
                boolean isForMahindraHcv = false;
                boolean isForTataHcv = false;
                boolean isForBharatBenzHCV = false;
                boolean isForEicherHCV = false;
                boolean isForAshokLeyalndHcvEdc = false;
                boolean isForTvs = false;
                boolean isForHusqvarna = false;
                boolean isForDucati = false;
                boolean isForVw = false;
                boolean isForBmw = false;
                boolean isForFiat = false;
                boolean isForVolvo = false;
                boolean isForToyota = false;

                // Makes not listed here leave every flag false and fall through to
                // checkForNormalDecoding.
                switch (makeName) {

                    case "volkswagen":
                    case "audi":
                    case "seat":
                    case "skoda": {
                        isForVw = true;
                        break;
                    }
                    case "toyota": {
                        isForToyota = true;
                        break;
                    }
                    case "bmw":
                    case "mini": {
                        isForBmw = true;
                        break;
                    }
                    case "fiat": {
                        isForFiat = true;
                        break;
                    }
                    case "volvo": {
                        isForVolvo = true;
                        break;
                    }
                    case "mahindrahcv": {
                        isForMahindraHcv = true;
                        break;
                    }
                    case "mahindrahcvedc": {
                        isForMahindraHcvEdc = true;
                        break;
                    }
                    case "ashokleylandhcv": {
                        isForAshokLeyalndHcv = true;
                        break;
                    }
                    case "bharatbenzhcv": {
                        isForBharatBenzHCV = true;
                        break;
                    }
                    case "tatahcv": {
                        isForTataHcv = true;
                        break;
                    }
                    case "eicherhcv": {
                        isForEicherHCV = true;
                        break;
                    }
                    case "ashokleylandhcvedc": {
                        isForAshokLeyalndHcvEdc = true;
                        break;
                    }
                    case "royalenfieldbikes":
                    case "bajajbikes": {
                        isForBajaj = true;
                        break;
                    }
                    case "ktmbikes": {
                        isForKtm = true;
                        break;
                    }
                    case "husqvarnabikes": {
                        isForHusqvarna = true;
                        break;
                    }
                    case "ducatibikes": {
                        isForDucati = true;
                        break;
                    }
                    case "tvsbikes": {
                        isForTvs = true;
                        break;
                    }
                }

                if (isForMahindraHcv) {
                    // The seven protocol A pids each end in an extra "A" after the 6-digit PGN.
                    // Matching is exact, so the pids must already be free of spaces.
                    if (correctProtocolNumber.equalsIgnoreCase("A")
                            && (pid.equalsIgnoreCase("00FECAA")
                            || pid.equalsIgnoreCase("00FD80A")
                            || pid.equalsIgnoreCase("00FD82A")
                            || pid.equalsIgnoreCase("00FDB5A")
                            || pid.equalsIgnoreCase("00FECBA")
                            || pid.equalsIgnoreCase("00FECFA")
                            || pid.equalsIgnoreCase("00FED4A"))) {
                        // Decode Protocol A
                        faultList = decodeHcvProtocolA(scanRecord, makeName);
                    } else if (pid.startsWith("18")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHcvHeaderContainsDAF100(scanRecord)) {
                        // Mode 18 with header DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForMahindraHcvEdc) {
                    if (correctProtocolNumber.equalsIgnoreCase("A")
                            && (pid.equalsIgnoreCase("00FECAA")
                            || pid.equalsIgnoreCase("00FD80A")
                            || pid.equalsIgnoreCase("00FD82A")
                            || pid.equalsIgnoreCase("00FDB5A")
                            || pid.equalsIgnoreCase("00FECBA")
                            || pid.equalsIgnoreCase("00FECFA")
                            || pid.equalsIgnoreCase("00FED4A"))) {
                        // Decode Protocol A
                        faultList = decodeHcvProtocolA(scanRecord);
                    } else if (pid.startsWith("18")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHcvHeaderContainsDAF100(scanRecord)) {
                        // Mode 18 with header DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForBharatBenzHCV) {
                    if (correctProtocolNumber.equalsIgnoreCase("A")
                            && (pid.equalsIgnoreCase("00FECAA")
                            || pid.equalsIgnoreCase("00FD80A")
                            || pid.equalsIgnoreCase("00FD82A")
                            || pid.equalsIgnoreCase("00FDB5A")
                            || pid.equalsIgnoreCase("00FECBA")
                            || pid.equalsIgnoreCase("00FECFA")
                            || pid.equalsIgnoreCase("00FED4A"))) {
                        // Decode Protocol A
                        faultList = decodeHcvProtocolA(scanRecord);
                    } else if (pid.startsWith("18")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHcvHeaderContainsDAF100(scanRecord)) {
                        // Mode 18 with header DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else if (pid.startsWith("19")
                            && correctProtocolNumber.equalsIgnoreCase("7")) {
                        // Mode 19 on protocol 7
                        faultList = decodeFaultsForMode19UsingJ1939Algorithm(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForTataHcv) {
                    if (correctProtocolNumber.equalsIgnoreCase("A")
                            && (pid.equalsIgnoreCase("00FECAA")
                            || pid.equalsIgnoreCase("00FD80A")
                            || pid.equalsIgnoreCase("00FD82A")
                            || pid.equalsIgnoreCase("00FDB5A")
                            || pid.equalsIgnoreCase("00FECBA")
                            || pid.equalsIgnoreCase("00FECFA")
                            || pid.equalsIgnoreCase("00FED4A"))) {
                        // Decode Protocol A
                        faultList = decodeHcvProtocolA(scanRecord);
                    } else if (pid.startsWith("19")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHeaderContainsDAF10B(scanRecord)) {
                        // Mode 19 with header DAF10B
                        faultList = decodeFaultsUsingJ1939Algorithm(scanRecord, makeName);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForKtm) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && pid.length() > 6) {
                        faultList = decodeBajajProtocol6Mode19(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForHusqvarna) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && pid.length() > 6) {
                        faultList = decodeBajajProtocol6Mode19(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForBajaj) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && pid.length() > 6) {
                        faultList = decodeBajajProtocol6Mode19(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForDucati) {
                    // Counts pid characters after removing spaces; half of that is the byte count.
                    // The rule allows up to 4 bytes, which is 8 hex characters.
                    int pidLength = scanRecord.getPid().replaceAll(" ", "").trim().getBytes().length;
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && pid.length() > 6
                            && checkHeaderContains7E9(scanRecord)
                            && pidLength / 2 <= 4) {
                        faultList = decodeBajajProtocol6Mode19(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForTvs) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && pid.length() > 6) {

                        // A TVS VIN beginning MD638 uses 6-character records and any other VIN
                        // uses 8. A missing VIN result also gives 8.
                        boolean isSixRecordLength = false;
                        if (vinNumber != null) {
                            isSixRecordLength = vinNumber.startsWith("MD638");
                        }

                        // VINs starting with MD638 use 6 character fault records, others 8.
                        if (isSixRecordLength) {
                            faultList = decodeTvsProtocol6Mode19(scanRecord, 6);
                        } else {
                            faultList = decodeTvsProtocol6Mode19(scanRecord, 8);
                        }
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForEicherHCV) {
                    if (correctProtocolNumber.equalsIgnoreCase("A")
                            && (pid.equalsIgnoreCase("00FECAA")
                            || pid.equalsIgnoreCase("00FD80A")
                            || pid.equalsIgnoreCase("00FD82A")
                            || pid.equalsIgnoreCase("00FDB5A")
                            || pid.equalsIgnoreCase("00FECBA")
                            || pid.equalsIgnoreCase("00FECFA")
                            || pid.equalsIgnoreCase("00FED4A"))) {
                        // Decode Protocol A
                        faultList = decodeHcvProtocolA(scanRecord);
                    } else if (pid.startsWith("18")
                            && ((correctProtocolNumber.equalsIgnoreCase("5")
                            && checkHeaderContainsF110(scanRecord))
                            || (correctProtocolNumber.equalsIgnoreCase("7")
                            && checkHcvHeaderContainsDAF100(scanRecord)))) {
                        // Mode 18 with header F110 or DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForAshokLeyalndHcv) {
                    if (pid.startsWith("18")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHcvHeaderContainsDAF100(scanRecord)) {
                        // Mode 18 with header DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else if (pid.startsWith("19")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHeaderContainsDAF10B(scanRecord)) {
                        // Mode 19 with header DAF10B
                        faultList = decodeFaultsUsingJ1939Algorithm(scanRecord, makeName);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForAshokLeyalndHcvEdc) {
                    if (pid.startsWith("18")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHcvHeaderContainsDAF100(scanRecord)) {
                        // Mode 18 with header DAF100
                        faultList = replaceFaultCodes(checkForNormalDecoding(scanRecord));
                    } else if (pid.startsWith("19")
                            && correctProtocolNumber.equalsIgnoreCase("9")
                            && checkHeaderContainsDAF10B(scanRecord)) {
                        // Mode 19 with header DAF10B
                        faultList = decodeFaultsUsingJ1939Algorithm(scanRecord, makeName);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForBmw) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("18")
                            && scanRecord.getHeader() != null
                            && (scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATSH6F1")
                            || scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATFCSH6F1"))) {
                        faultList = decodeBmwFiatPro6ProCMode18(scanRecord, true);
                    } else if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")
                            && scanRecord.getHeader() != null
                            && (scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATSH6F1")
                            || scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATFCSH6F1"))) {
                        faultList = decodeBmwFiatPro6ProCMode19(scanRecord, true);
                    } else if (correctProtocolNumber.equalsIgnoreCase("5")
                            && pid.startsWith("18")) {
                        faultList = decodeBmwProtocol5Mode18(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForFiat) {
                    if (correctProtocolNumber.equalsIgnoreCase("C")
                            && pid.startsWith("18")) {
                        faultList = decodeBmwFiatPro6ProCMode18(scanRecord, false);
                    } else if (correctProtocolNumber.equalsIgnoreCase("C")
                            && pid.startsWith("19")
                            && scanRecord.getHeader() != null
                            && (scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATSH7B0")
                            || scanRecord.getHeader().replaceAll("\\s", "").trim().contains("ATFCSH7B0"))) {
                        faultList = decodeBmwFiatPro6ProCMode19(scanRecord, false);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForVw) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("19")) {
                        faultList = decodeVwProtocol6(scanRecord);
                    } else if (correctProtocolNumber.equalsIgnoreCase("B")
                            && pid.contains("000418")) {
                        faultList = decodeVwProtocolB(scanRecord);
                    } else if (correctProtocolNumber.equalsIgnoreCase("5")
                            && pid.startsWith("18")) {
                        faultList = decodeVwProtocol5(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForVolvo) {
                    if (correctProtocolNumber.equalsIgnoreCase("3")
                            && (pid.contains("AE01") || pid.contains("AE02") ||
                            pid.contains("AE03") || pid.contains("B903"))) {
                        // Volvo PIDs AE01, AE02, AE03 and B903
                        faultList = decodeVolvo(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else if (isForToyota) {
                    if (correctProtocolNumber.equalsIgnoreCase("6")
                            && pid.startsWith("40")) {
                        faultList = decodeToyotaProtocol6(scanRecord);
                    } else {
                        faultList = checkForNormalDecoding(scanRecord);
                    }
                } else {
                    faultList = checkForNormalDecoding(scanRecord);
                }
            }
        }

        faultContractList.addAll(getFaultRecordContractsFromString(faultList, scanRecord.getProtocolNumber(), scanRecord.getPid(),
                scanRecord.getValue(), scanId, productId, device, createdAt));

        return faultContractList;
    }

    /**
     * Keeps every character after the first and puts "P" in front of them. Example: "C1234"
     * becomes "P1234". Every input string must be non-empty, or substring throws.
     */
    private List<String> replaceFaultCodes(List<String> faultCodes) {
        List<String> list = new ArrayList<>();
        for (String faultCode : faultCodes) {
            String calcFaultCode = faultCode.substring(1);
            String fullFaultCode = "P" + calcFaultCode;
            list.add(fullFaultCode);
        }
        return list;
    }

    /**
     * Looks at the response after removing the echoed pid and all spaces. It checks characters 2
     * to 6 for "F110"; the first 2 characters are skipped. Responses shorter than 6 characters
     * give false.
     */
    private boolean checkHeaderContainsF110(SigmaRecordContract scanRecord) {
        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();
        rawData = rawData.replaceAll(pid, "").trim();
        rawData = rawData.replaceAll(" ", "").trim();
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }
        if (rawData.length() >= 6) {
            rawData = rawData.substring(2, 6);
            return rawData.equalsIgnoreCase("F110");
        }
        return false;
    }

    /**
     * Same approach as checkHeaderContainsF110, but checks characters 2 to 8 for "DAF100".
     * Example: "18DAF100..." gives true.
     */
    private boolean checkHcvHeaderContainsDAF100(SigmaRecordContract scanRecord) {
        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();
        rawData = rawData.replaceAll(pid, "").trim();
        rawData = rawData.replaceAll(" ", "").trim();
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }
        if (rawData.length() >= 8) {
            rawData = rawData.substring(2, 8);
            return rawData.equalsIgnoreCase("DAF100");
        }
        return false;
    }

    /**
     * Checks only the first 3 characters of the cleaned response, the 11-bit CAN ID.
     */
    private boolean checkHeaderContains7E9(SigmaRecordContract scanRecord) {
        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();
        rawData = rawData.replaceAll(pid, "").trim();
        rawData = rawData.replaceAll(" ", "").trim();
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }
        if (rawData.length() >= 3) {
            rawData = rawData.substring(0, 3);
            return rawData.equalsIgnoreCase("7E9");
        }
        return false;
    }

    private boolean checkHeaderContainsDAF10B(SigmaRecordContract scanRecord) {
        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();
        rawData = rawData.replaceAll(pid, "").trim();
        rawData = rawData.replaceAll(" ", "").trim();
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }
        if (rawData.length() >= 8) {
            rawData = rawData.substring(2, 8);
            return rawData.equalsIgnoreCase("DAF10B");
        }
        return false;
    }

    /**
     * Default dispatch based on the service in the pid. "03A981" is tested before the plain mode
     * 03 branch, because it also starts with "03". A plain "03" must match exactly, while 07 and
     * 0A match as prefixes. Any other service gives an empty list.
     */
    private List<String> checkForNormalDecoding(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();
        String pid = scanRecord.getPid();
        pid = pid.replaceAll("\\s", "").trim();

        if (pid.startsWith("03A981")) {
            faultList = decodeMode03A981(scanRecord);
        } else if (pid.equalsIgnoreCase("03")
                || pid.startsWith("07")
                || pid.startsWith("0A")) {
            faultList = getBasicFaults(
                    scanRecord.getPid(),
                    scanRecord.getRawData(),
                    scanRecord.getProtocolNumber());
        } else if (pid.startsWith("13")) {
            faultList = decodeMode13(scanRecord);
        } else if (pid.startsWith("17")) {
            faultList = decodeMode17(scanRecord);
        } else if (pid.startsWith("18")) {
            faultList = decodeMode18(scanRecord);
        } else if (pid.startsWith("19")) {
            faultList = decodeMode19(scanRecord);
        } else if (pid.startsWith("12")) {
            faultList = decodeMode12(scanRecord);
        } else if (pid.startsWith("A2")) {
            faultList = decodeModeA2(scanRecord);
        } else if (pid.startsWith("A3")) {
            faultList = decodeModeA3(scanRecord);
        }
        return faultList;
    }

    private List<String> decodeBmwFiatPro6ProCMode18(SigmaRecordContract scanRecord, boolean isForBmw) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();
        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        // A response that begins with the 7E8 ID is parsed with 3-character buckets. Any other
        // response is treated as ISO-TP frames through getFaultBucketsForBmw.
        boolean isVehicleResponse = rawData.startsWith("7E8");

        try {
            if (isForBmw) {
                if (isVehicleResponse) {
                    HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                    faultList.addAll(getNormalBmwFaultsFromBuckets(faultBuckets,
                            "7F18", "58", 4, 6, "mode_18"));
                } else {
                    HashMap<String, String> faultBuckets = getFaultBucketsForBmw(rawData);
                    faultList = new ArrayList<>(
                            getFaultsFromBucketsForBmwProtocol6(
                                    faultBuckets, "7F18", "58",
                                    4, 6, "mode_18"));
                }
            } else {
                HashMap<String, String> faultBuckets = getFaultBucketsForBmw(rawData);
                faultList = new ArrayList<>(
                        getFaultsFromBucketsForBmwProtocol6(
                                faultBuckets, "7F18", "58",
                                4, 6, "mode_18"));
            }
        } catch (Exception ignored) {
        }
        return faultList;
    }

    private List<String> decodeBmwFiatPro6ProCMode19(SigmaRecordContract scanRecord, boolean isForBmw) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();
        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        boolean isVehicleResponse = rawData.startsWith("7E8");

        try {
            if (isForBmw) {
                if (isVehicleResponse) {
                    HashMap<String, String> faultBuckets = new HashMap<>();
                    // A response that starts directly with "59" is one frame; it goes into a
                    // single bucket under the placeholder key "ABC".
                    if (rawData.startsWith("59")) {
                        faultBuckets.put("ABC", rawData);
                    } else {
                        faultBuckets = getFaultBuckets(rawData, 3);
                    }
                    faultList.addAll(getNormalBmwFaultsFromBuckets(faultBuckets,
                            "7F19", "59", 6, 8, "mode_19"));
                } else {
                    HashMap<String, String> faultBuckets = getFaultBucketsForBmw(rawData);
                    faultList = new ArrayList<>(
                            getFaultsFromBucketsForBmwProtocol6(
                                    faultBuckets, "7F19", "59",
                                    6, 8, "mode_19"));
                }
            } else {
                HashMap<String, String> faultBuckets = getFaultBucketsForBmw(rawData);
                faultList = new ArrayList<>(
                        getFaultsFromBucketsForBmwProtocol6(
                                faultBuckets, "7F19", "59",
                                6, 8, "mode_19"));
            }
        } catch (Exception ignored) {
        }
        return faultList;
    }

    private List<String> decodeBmwProtocol5Mode18(SigmaRecordContract scanRecord) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();
        // The pid must have at least 2 characters, or substring throws before the try block.
        String preResponse = "7F" + pid.substring(0, 2);

        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        String[] rawArray = rawData.split("\n");

        for (String line : rawArray) {
            try {
                line = getLineDataForMode3(line, preResponse, "58", 4);
                if (line != null) {
                    faultList.addAll(getFaultsFromLineForBmwProtocol6And5(line, 6, "mode_18"));
                }
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> decodeVwProtocol6(SigmaRecordContract scanRecord) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();
        String preResponse = "7F" + pid.substring(0, 2);

        try {
            if (rawData.contains("0:")) {
                rawData = rawData.replaceAll(" ", "").trim();
                rawData = removeCommand(rawData, pid);

                StringBuilder body = new StringBuilder();
                int length = 0;

                String[] lines = rawData.split("\n");

                for (String line : lines) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    if (line.contains(":")) {
                        line = cleanRawData(line);
                        body.append(line);
                    } else {
                        length = convertHexToDec(line);
                    }
                }

                rawData = body.toString();

                if (length > 0) {
                    rawData = rawData.substring(0, length * 2).trim();
                }

                if (rawData.contains("59")) {
                    int fromIndex = rawData.indexOf("59");
                    // Skips 6 characters, the code "59", the subfunction and the availability
                    // mask, so the data starts at the first 4-byte record.
                    rawData = rawData.substring(fromIndex + 6);

                    faultList.addAll(getFaultsFromLineForVwProtocol6(rawData));
                }
            } else {
                rawData = cleanRawData(rawData);
                rawData = removeCommand(rawData, pid);

                // Requires "59" at a position after index 0. A response that starts with "59"
                // gives nothing on this path.
                if (rawData.indexOf("59") > 0) {
                    HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                    faultList = new ArrayList<>(getFaultsFromBucketsForVwProtocol6(faultBuckets,
                            preResponse, "59"));
                }
            }
        } catch (Exception ignored) {
        }
        return faultList;
    }

    private List<String> decodeVwProtocolB(SigmaRecordContract scanRecord) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();

        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        StringBuilder stringBuilder = null;
        String[] lines = rawData.split("\n");
        for (String line : lines) {
            try {
                line = removeNewLine(line);
                if (line.isEmpty()) {
                    continue;
                }
                if (GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    // Drops the first 5 characters of each matching line; the rest is payload.
                    line = line.substring(5);
                    if (line.contains("7F18")) {
                        continue;
                    }
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append(line);
                }
            } catch (Exception ignored) {
            }
        }

        if (stringBuilder == null) {
            return faultList;
        }

        try {
            rawData = stringBuilder.toString().trim();
            // The first byte of the joined payload is dropped. The next byte is the declared
            // length.
            rawData = rawData.substring(2);

            if (rawData.contains("\n")) {
                rawData = rawData.replaceAll("\\s", "").trim();
            }
            int length = convertHexToDec(rawData.substring(0, 2));
            if (length <= 0) {
                return faultList;
            }

            // Reads length*2 characters after the length byte when they are all present; otherwise
            // it reads whatever is left.
            if (rawData.length() >= ((length * 2) + 2)) {
                rawData = rawData.substring(2, (length * 2) + 2);
            } else {
                rawData = rawData.substring(2);
            }

            int fromIndex = rawData.indexOf("58");
            // Skips the code "58" and the following count byte.
            rawData = rawData.substring(fromIndex + 4).trim();

            faultList.addAll(getFaultsFromLineForVwProtocolB(rawData));
        } catch (Exception ignored) {
        }
        return faultList;
    }

    private List<String> decodeVwProtocol5(SigmaRecordContract scanRecord) {

        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String rawData = scanRecord.getValue();
        String preResponse = "7F" + pid.substring(0, 2);

        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        String[] rawArray = rawData.split("\n");

        for (String line : rawArray) {
            try {
                line = getLineDataForMode3(line, preResponse, "58", 4);
                if (line != null) {
                    faultList.addAll(getFaultsFromLineForVwProtocol5(line));
                }
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> decodeVolvo(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }

        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();
        String preResponse = "7F" + pid.substring(0, 2);
        // The fault bytes follow "EE", or "F9" for the B903 pid, plus one more byte. Each
        // remaining byte is its own fault, reported as Current. 00 and FF are skipped, and so are
        // repeats.
        String fromIndexString = "EE";
        if (pid.contains("B903")) {
            fromIndexString = "F9";
        }

        StringBuilder stringBuilder = null;

        rawData = cleanRawData(rawData);
        rawData = removeCommand(rawData, pid);

        String[] rawDataLines = rawData.split("\n");

        for (String lineData : rawDataLines) {
            try {
                lineData = removeNewLine(lineData);
                if (lineData.isEmpty()) {
                    continue;
                }
                if (GlobalStaticKeys.HEX_PATTERN.matcher(lineData).matches()) {
                    // Drops a 6-character header and a 2-character checksum from every line.
                    String data = lineData.substring(6, (lineData.length() - 2));
                    if (!data.contains(preResponse)) {
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(data);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (stringBuilder == null) {
            return faultList;
        }

        try {
            String hcvFaultsData = stringBuilder.toString();
            // Only a response that fits on one line is decoded. A response spread over several
            // lines gives no faults.
            if (!hcvFaultsData.contains("\n")) {
                int fromIndex = hcvFaultsData.indexOf(fromIndexString);
                hcvFaultsData = hcvFaultsData.substring(fromIndex + 4).trim();
                for (int i = 0; i + 2 <= hcvFaultsData.length(); i = i + 2) {
                    String hcvFaultBit = hcvFaultsData.substring(i, i + 2);
                    String hcvFault = hcvFaultBit + " - " + TEXT_CURRENT;
                    if (!hcvFaultBit.equalsIgnoreCase("00")
                            && !hcvFaultBit.equalsIgnoreCase("FF")
                            && !faultList.contains(hcvFault)){
                        faultList.add(hcvFault);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return faultList;
    }

    private List<String> decodeMode03A981(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();

        // Both negative responses are filtered, one for the first service byte of the pid and one
        // for the second.
        String preResponse1 = "7F" + pid.substring(0, 2);
        String preResponse2 = "7F" + pid.substring(2, 4);

        rawData = cleanRawData(rawData);

        if (correctProtocolNumber.equalsIgnoreCase("6")
                || correctProtocolNumber.equalsIgnoreCase("8")) {
            // Mode 03 A9 81 Protocol 6,8
            rawData = removeCommand(rawData, pid);
            try {
                HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                faultList.addAll(getFaultsFromBucketsForMode03A9(faultBuckets,
                        preResponse1, preResponse2, "81"));
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> decodeFaultsUsingJ1939Algorithm(SigmaRecordContract scanRecord, String makeName) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String protocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (protocolNumber == null) {
            return faultList;
        }

        protocolNumber = protocolNumber.replaceAll("\r", "").trim();

        if (protocolNumber.isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        if (rawData.contains("0:")) {
            faultList = decodeMode19(scanRecord);
        } else {
            String preResponse = "7F" + pid.substring(0, 2);
            rawData = cleanRawData(rawData);

            try {
                rawData = removeCommand(rawData, pid);
                // The byte after "5902" sets the record layout. A value of "09" selects
                // isSixRecordLength. When "5902" is missing, indexOf returns -1 and the substring
                // reads from index 3 instead.
                int fromIndex = rawData.indexOf("5902");
                boolean isSixRecordLength = rawData.substring(fromIndex + 4, fromIndex + 6)
                        .equalsIgnoreCase("09");
                HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 8);
                faultList = getFaultsFromBuckets(faultBuckets, preResponse,
                        "59", true, 6, 8,
                        null, 0,
                        "mode_19", isSixRecordLength);
            } catch (Exception ignored) {
            }
        }

        return faultList;
    }

    private List<String> decodeFaultsForMode19UsingJ1939Algorithm(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        if (rawData.contains("0:")) {
            faultList = decodeMode19(scanRecord);
        } else {
            String preResponse = "7F" + pid.substring(0, 2);
            rawData = removeCommand(cleanRawData(rawData), pid);
            HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 8);
            faultList = getFaultsFromBuckets(faultBuckets, preResponse,
                    "59", true, 6, 8,
                    null, 0,
                    "mode_19", true);
        }

        return faultList;
    }

    private List<String> decodeMode19(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData.contains("0:")) {

            if (protocolNumber != null) {

                rawData = removeCommand(cleanRawData(rawData), pid);

                StringBuilder body = new StringBuilder();
                String[] rawArray = rawData.split("\n");

                for (String line : rawArray) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    body.append(line).append("\n");
                }

                rawData = body.toString().trim();

                String[] lines = rawData.split("\n", 2);

                int length = convertHexToDec(lines[0]);

                if (length > 0) {
                    try {
                        if (rawData.contains("59")) {
                            String hcvRawDataString = lines[1].replaceAll("\\s", "").trim();
                            hcvRawDataString = hcvRawDataString.substring(0, length * 2).trim();
                            int fromIndex = hcvRawDataString.indexOf("59");
                            hcvRawDataString = hcvRawDataString.substring(fromIndex + 6);

                            faultList.addAll(
                                    getFaultsFromLine(hcvRawDataString, true, 8,
                                            null, 0, "mode_19"));

                        }
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

        } else {

            // Reads the makeName field, so this depends on decodeAdvanceScan having stored a make.
            // The field default is the empty string, so the check does not fail when no make was
            // stored.
            if (makeName.equalsIgnoreCase("tata")) {
                rawData = cleanRawDataForTataException(rawData);
            } else {
                rawData = cleanRawData(rawData);
            }

            if (protocolNumber != null) {
                try {
                    if (protocolNumber.equalsIgnoreCase("2")) {
                        // Mode 19 protocol 2.
                        String[] lines = removeCommand(rawData, pid).split("\n");
                        for (String line : lines) {
                            line = getLineDataForMode3(line, preResponse, "59", 2);
                            if (line != null) {
                                faultList.addAll(
                                        getFaultsFromLine(line, true, 6,
                                                null, 0, "mode_19"));
                            }
                        }
                    } else if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // Mode 19 Protocol 6,8
                        if (makeName.equalsIgnoreCase("tata")) {
                            // Tata responses keep their spaces, so the command is matched with spaces
                            rawData = removeCommandForTataException(rawData, pid);
                            HashMap<String, String> faultBuckets = new HashMap<>();
                            // A frame that starts with "59" and holds no other "59" is treated as
                            // one bucket. A second "59" sends the response through bucket
                            // splitting instead.
                            if (rawData.startsWith("59") && !rawData.substring(2).contains("59")) {
                                faultBuckets.put("ABC", rawData);
                            } else {
                                faultBuckets = getFaultBucketsForTata(rawData, 3);
                            }
                            faultList.addAll(
                                    getFaultsFromBuckets(
                                            faultBuckets, preResponse, "59",
                                            true, 6, 8, null,
                                            0, "mode_19", false));
                        } else {
                            rawData = removeCommand(rawData, pid);
                            HashMap<String, String> faultBuckets = new HashMap<>();
                            if (rawData.startsWith("59") && !rawData.substring(2).contains("59")) {
                                faultBuckets.put("ABC", rawData);
                            } else {
                                faultBuckets = getFaultBuckets(rawData, 3);
                            }
                            faultList.addAll(
                                    getFaultsFromBuckets(
                                            faultBuckets, preResponse, "59",
                                            true, 6, 8, null,
                                            0, "mode_19", false));
                        }
                    } else if (protocolNumber.equalsIgnoreCase("7")
                            || protocolNumber.equalsIgnoreCase("9")) {
                        // Mode 19 Protocol 7,9
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 8);
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "59",
                                        true, 6, 8, null,
                                        0, "mode_19", false));

                    }
                } catch (Exception ignored) {
                }
            }
        }

        return faultList;
    }

    private List<String> decodeMode18(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData.contains("0:")) {

            try {
                if (protocolNumber != null) {
                    StringBuilder rawDataBuilder = new StringBuilder();
                    // When frames arrive on one line, they are split before each "N:" label.
                    // Example: "7E8 10 0B 0: 58 02 1: ..." becomes one line per label.
                    if (!rawData.contains("\n")) {
                        // Put every numbered frame on its own line.
                        String[] rawArray = rawData.split("\\s(?=[0-9A-Z]+:)");
                        for (String line : rawArray) {
                            rawDataBuilder.append(line).append("\n");
                        }
                    } else {
                        rawDataBuilder.append(rawData);
                    }
                    String hcvRawDataString = rawDataBuilder.toString().trim();

                    hcvRawDataString = removeCommand(cleanRawData(hcvRawDataString), pid);
                    StringBuilder body = new StringBuilder();
                    for (String line : hcvRawDataString.split("\n")) {
                        if (line.contains(preResponse)) {
                            continue;
                        }
                        body.append(line).append("\n");
                    }
                    hcvRawDataString = body.toString().trim();

                    String[] lines = hcvRawDataString.split("\n", 2);

                    int length = convertHexToDec(lines[0]);

                    if (length > 0) {
                        try {
                            if (hcvRawDataString.contains("58")) {
                                String faultDecode = lines[1].replaceAll("\\s", "").trim();
                                faultDecode = faultDecode.substring(0, length * 2).trim();
                                int fromIndex = faultDecode.indexOf("58");
                                // Skips the code "58" and the count byte, so the data starts at
                                // the first record of 3 bytes (6 characters).
                                faultDecode = faultDecode.substring(fromIndex + 4);

                                faultList.addAll(getFaultsFromLine(faultDecode, true, 6,
                                        null, 0, "mode_18"));
                            }
                        } catch (StringIndexOutOfBoundsException ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        } else {
            rawData = cleanRawData(rawData);

            if (protocolNumber != null) {
                try {

                    if (protocolNumber.equalsIgnoreCase("5")) {
                        // Mode 18 protocol 5.

                        String[] lines = removeCommand(rawData, pid).split("\n");
                        for (String line : lines) {
                            line = getLineDataForMode3(line, preResponse, "58", 4);
                            if (line != null) {
                                faultList.addAll(
                                        getFaultsFromLine(line, true, 6,
                                                null, 0, "mode_18"));
                            }
                        }

                    } else if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // Mode 18 Protocol 6,8
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "58",
                                        true, 4, 6, null,
                                        0, "mode_18", false));
                    } else if (protocolNumber.equalsIgnoreCase("7")
                            || protocolNumber.equalsIgnoreCase("9")) {
                        // Mode 18 Protocol 7,9
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 8);
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "58",
                                        true, 4, 6, null,
                                        0, "mode_18", false));
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return faultList;
    }

    private List<String> decodeMode17(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        rawData = cleanRawData(rawData);

        if (protocolNumber != null) {
            try {
                if (protocolNumber.equalsIgnoreCase("5")) {
                    // Mode 17 protocol 5.
                    String[] lines = removeCommand(rawData, pid).split("\n");
                    for (String line : lines) {
                        line = getLineDataForMode3(line, preResponse, "57", 4);
                        if (line != null) {
                            faultList.addAll(
                                    getFaultsFromLine(line, true, 6,
                                            null, 0, null));
                        }
                    }
                } else if (protocolNumber.equalsIgnoreCase("6")
                        || protocolNumber.equalsIgnoreCase("8")) {
                    // Mode 17 Protocol 6,8
                    rawData = removeCommand(rawData, pid);
                    HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                    faultList.addAll(
                            getFaultsFromBuckets(
                                    faultBuckets, preResponse, "57",
                                    true, 4, 6, null,
                                    0, null, false));
                }
            } catch (Exception ignored) {
            }
        }

        return faultList;
    }

    private List<String> decodeMode13(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        // Frame lines (those containing ":") make up the payload. The single line without a colon
        // is read as the total byte count.
        if (rawData.contains("0:")) {

            StringBuilder body = new StringBuilder();
            int length = 0;
            rawData = rawData.replaceAll(" ", "").trim();
            rawData = removeCommand(rawData, pid);
            String[] lines = rawData.split("\n");
            for (String line : lines) {
                System.out.println("Line: " + line);
                if (line.contains(preResponse)) {
                    continue;
                }
                if (line.contains(":")) {
                    line = cleanRawData(line);
                    body.append(line);
                } else {
                    length = convertHexToDec(line);
                }
            }

            rawData = body.toString();
            try {
                if (length > 0) {
                    rawData = rawData.substring(0, length * 2).trim();
                }
                if (rawData.contains("53")) {
                    int fromIndex = rawData.indexOf("53");
                    // Skips the code "53" and the count byte; the rest is 2-byte codes with no status.
                    rawData = rawData.substring(fromIndex + 4);

                    faultList.addAll(getFaultsFromLine(rawData, true, 4,
                            null, 0, null));
                }
            } catch (StringIndexOutOfBoundsException ignored) {
            }

        } else {

            rawData = cleanRawData(rawData);

            if (protocolNumber != null) {
                try {
                    if (protocolNumber.matches("[134]")) {
                        // Mode 13 protocol 1,3,4.
                        String[] lines = removeCommand(rawData, pid).split("\n");
                        for (String line : lines) {
                            line = getLineDataForMode3(line, preResponse, "53", 2);
                            if (line != null) {
                                faultList.addAll(
                                        getFaultsFromLine(line, false, 4,
                                                null, 0, null));
                            }
                        }
                    } else if (protocolNumber.equalsIgnoreCase("5")) {
                        // Mode 13 protocol 5.
                        String[] lines = removeCommand(rawData, pid).split("\n");
                        for (String line : lines) {
                            line = getLineDataForMode3(line, preResponse, "53", 4);
                            if (line != null) {
                                faultList.addAll(
                                        getFaultsFromLine(line, false, 4,
                                                null, 0, null));
                            }
                        }
                    } else if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // Mode 13 Protocol 6,8
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "53",
                                        false, 4, 4,
                                        null, 0, null,
                                        false));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return faultList;
    }

    private List<String> decodeMode12(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getValue();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData.contains("0:")) {

            if (protocolNumber != null) {

                rawData = removeCommand(cleanRawData(rawData), pid);

                StringBuilder body = new StringBuilder();
                String[] rawArray = rawData.split("\n");

                for (String line : rawArray) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    body.append(line).append("\n");
                }

                rawData = body.toString().trim();

                String[] lines = rawData.split("\n", 2);

                int length = convertHexToDec(lines[0]);

                if (length > 0) {
                    try {
                        if (lines.length > 1) {
                            String faultDecode = lines[1].replaceAll("\\s", "").trim();
                            faultDecode = faultDecode.substring(0, length * 2).trim();
                            int fromIndex = faultDecode.indexOf("52");
                            // Skips the code "52" and two more bytes. The records that follow are
                            // 8 characters long, and the code starts at position 2 of each record.
                            faultDecode = faultDecode.substring(fromIndex + 6).trim();
                            faultList.addAll(getFaultsFromLine(faultDecode, true, 8,
                                    null, 2, null));
                        }
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

        } else {
            rawData = cleanRawData(rawData);
            if (protocolNumber != null) {
                try {
                    if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // Mode 12 Protocol 6,8
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = getFaultBuckets(rawData, 3);
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "52",
                                        true, 6, 8,
                                        null, 2, null,
                                        false));

                    }
                } catch (Exception ignored) {
                }
            }
        }
        return faultList;
    }

    private List<String> decodeModeA2(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getValue() == null || scanRecord.getValue().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData == null) {
            return faultList;
        }

        rawData = cleanRawData(rawData);
        if (correctProtocolNumber != null) {
            if (correctProtocolNumber.equalsIgnoreCase("5")) {
                // Mode A2 protocol 5.
                String[] lines = removeCommand(rawData, pid).split("\n");
                for (String line : lines) {
                    // Lines that carry the "7FAE" negative response are also ignored.
                    line = getLineDataForModeA2(line, preResponse, "7FAE", "E2", 4);
                    if (line != null) {
                        faultList.addAll(
                                getFaultsFromLine(line, false, 4,
                                        null, 0, null));
                    }
                }
            }
        }
        return faultList;
    }

    private List<String> decodeModeA3(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String protocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (protocolNumber == null) {
            return faultList;
        }

        protocolNumber = protocolNumber.replaceAll("\r", "").trim();

        if (protocolNumber.isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();

        rawData = cleanRawData(rawData);
        if (protocolNumber.equalsIgnoreCase("5")) {
            // Mode A3 protocol 5.
            String[] lines = removeCommand(rawData, pid).split("\n");
            for (String line : lines) {
                // preResponse here is "7FAE"; the pid itself is not used to filter.
                line = getLineDataForModeA3(line, "7FAE", "E3", 4);
                if (line != null) {
                    faultList.addAll(
                            getFaultsFromLine(line, false, 6,
                                    null, 0, null));
                }
            }
        }
        return faultList;
    }

    /**
     * Decodes TVS mode 19 with the record length given by the caller, 6 or 8 characters. On the
     * single-frame path, data is read from 4 characters after "59".
     */
    private List<String> decodeTvsProtocol6Mode19(SigmaRecordContract scanRecord, int faultsLength) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData.contains("0:")) {

            if (protocolNumber != null) {

                rawData = removeCommand(cleanRawData(rawData), pid);

                StringBuilder body = new StringBuilder();
                String[] rawArray = rawData.split("\n");

                for (String line : rawArray) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    body.append(line).append("\n");
                }

                rawData = body.toString().trim();

                String[] lines = rawData.split("\n", 2);

                int length = convertHexToDec(lines[0]);

                if (length > 0) {
                    try {
                        String faultDecode = lines[1].replaceAll("\\s", "").trim();
                        faultDecode = faultDecode.substring(0, length * 2).trim();
                        int fromIndex = faultDecode.indexOf("59");
                        // Skips the code and the next byte only. The record layout is set by
                        // faultsLength.
                        faultDecode = faultDecode.substring(fromIndex + 4);

                        faultList.addAll(getFaultsFromLine(faultDecode, true, faultsLength,
                                null, 0, "mode_19"));
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

        } else {

            rawData = cleanRawData(rawData);

            if (protocolNumber != null) {
                try {
                    if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // TVS Mode 19 Protocol 6,8
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = new HashMap<>();
                        if (rawData.startsWith("59")) {
                            faultBuckets.put("ABC", rawData);
                        } else {
                            faultBuckets = getFaultBuckets(rawData, 3);
                        }
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "59",
                                        true, 4, faultsLength,
                                        null, 0, "mode_19", false));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return faultList;
    }

    /**
     * Bajaj, KTM, Husqvarna and Ducati share this decoder. It uses 6-character records, a 2-byte
     * code and a status byte, read from 4 characters after "59".
     */
    private List<String> decodeBajajProtocol6Mode19(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String protocolNumber = correctProtocolNumber;
        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid();

        pid = pid.replaceAll("\\s", "").trim();

        String preResponse = "7F" + pid.substring(0, 2);

        if (rawData.contains("0:")) {

            if (protocolNumber != null) {

                rawData = removeCommand(cleanRawData(rawData), pid);

                StringBuilder body = new StringBuilder();
                String[] rawArray = rawData.split("\n");

                for (String line : rawArray) {
                    if (line.contains(preResponse)) {
                        continue;
                    }
                    body.append(line).append("\n");
                }

                rawData = body.toString().trim();

                String[] lines = rawData.split("\n", 2);

                int length = convertHexToDec(lines[0]);

                if (length > 0) {
                    try {
                        String faultDecode = lines[1].replaceAll("\\s", "").trim();
                        faultDecode = faultDecode.substring(0, length * 2).trim();
                        int fromIndex = faultDecode.indexOf("59");
                        faultDecode = faultDecode.substring(fromIndex + 4);

                        faultList.addAll(getFaultsFromLine(faultDecode, true, 6,
                                null, 0, "mode_19"));
                    } catch (StringIndexOutOfBoundsException ignored) {
                    }
                }
            }

        } else {

            rawData = cleanRawData(rawData);

            if (protocolNumber != null) {
                try {
                    if (protocolNumber.equalsIgnoreCase("6")
                            || protocolNumber.equalsIgnoreCase("8")) {
                        // Bajaj Mode 19 Protocol 6,8
                        rawData = removeCommand(rawData, pid);
                        HashMap<String, String> faultBuckets = new HashMap<>();
                        if (rawData.startsWith("59")) {
                            faultBuckets.put("ABC", rawData);
                        } else {
                            faultBuckets = getFaultBuckets(rawData, 3);
                        }
                        faultList.addAll(
                                getFaultsFromBuckets(
                                        faultBuckets, preResponse, "59",
                                        true, 4, 6,
                                        null, 0, "mode_19", false));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return faultList;
    }

    /**
     * Guesses the protocol from where the response code sits in a line whose protocol is unknown.
     * Position 6 means "5", positions 5 or 7 mean "6", and positions 10 or 12 mean "7". Returns
     * null when a line has hits that fit two of these positions. Returns "not_found" when any hit
     * is at another position; in that case the caller moves on to the next line instead of
     * stopping.
     */
    private String checkProtocolFromIndex(List<Integer> indices) {
        String resultString = null;
        List<Integer> protocol6Indices = new ArrayList<>();
        protocol6Indices.add(5);
        protocol6Indices.add(7);

        List<Integer> protocol7Indices = new ArrayList<>();
        protocol7Indices.add(10);
        protocol7Indices.add(12);

        List<Integer> protocolKwp5Indices = new ArrayList<>();
        protocolKwp5Indices.add(6);

        for (Integer index : indices) {
            // A second hit at any listed position returns null, even when it points to the same
            // protocol as the first.
            if (protocolKwp5Indices.contains(index)) {
                if (resultString == null) {
                    resultString = "5";
                } else {
                    return null;
                }
            } else if (protocol6Indices.contains(index)) {
                if (resultString == null) {
                    resultString = "6";
                } else {
                    return null;
                }
            } else if (protocol7Indices.contains(index)) {
                if (resultString == null) {
                    resultString = "7";
                } else {
                    return null;
                }
            } else {
                return KEY_NOT_FOUND;
            }
        }
        return resultString;
    }

    /**
     * Maps the protocol text reported by the adapter to one character, "1" to "9" or "A" to "C".
     * All whitespace is removed and the text is lower-cased before matching. Null, empty or
     * unknown text gives "0". Callers treat "0" as unknown, which is not the same as a missing
     * protocol.
     */
    public String checkProtocolNumber(String protocolNumber) {

        if (protocolNumber == null || protocolNumber.isEmpty()) {
            return "0";
        }

        // "ATDPN" is removed before "ATDP"; in the opposite order, "ATDPN" would leave a stray
        // "N". Only the first occurrence of each is removed, and both checks run before
        // lower-casing, so they match upper-case input only.
        protocolNumber = protocolNumber.replaceAll("\\s", "")
                .trim()
                .replaceFirst("ATDPN", "")
                .replaceFirst("ATDP", "")
                .replaceAll(" ", "")
                .toLowerCase();

        switch (protocolNumber) {

            case "a":
            case "aa":
            case "autoa": {
                return "A";
            }

            case "b":
            case "ab":
            case "autob": {
                return "B";
            }

            case "c":
            case "ac":
            case "autoc": {
                return "C";
            }

            case "1":
            case "a1":
            case "auto1":
            case "autosaej1850pwm":
            case "auto,saej1850pwm":
            case "atdpautosaej1850pwm":
            case "atdpauto,saej1850pwm":
            case "atdpsaej1850pwm":
            case "atdp,saej1850pwm":
            case "saej1850pwm": {
                return "1";
            }

            case "2":
            case "a2":
            case "auto2":
            case "autosaej1850":
            case "auto,saej1850":
            case "atdpautosaej1850":
            case "atdpauto,saej1850":
            case "atdpsaej1850":
            case "atdp,saej1850":
            case "saej1850":
            case "autosaej1850vpw":
            case "auto,saej1850vpw":
            case "atdpautosaej1850vpw":
            case "atdpauto,saej1850vpw":
            case "atdpsaej1850vpw":
            case "atdp,saej1850vpw":
            case "saej1850vpw": {
                return "2";
            }

            case "3":
            case "a3":
            case "auto3":
            case "autoiso9141-2":
            case "auto,iso9141-2":
            case "atdpautoiso9141-2":
            case "atdpauto,iso9141-2":
            case "atdpiso9141-2":
            case "atdp,iso9141-2":
            case "iso9141-2": {
                return "3";
            }

            case "4":
            case "a4":
            case "auto4":
            case "autoiso14230-4(kwp5baud)":
            case "auto,iso14230-4(kwp5baud)":
            case "atdpautoiso14230-4(kwp5baud)":
            case "atdpauto,iso14230-4(kwp5baud)":
            case "atdpiso14230-4(kwp5baud)":
            case "atdp,iso14230-4(kwp5baud)":
            case "iso14230-4(kwp5baud)": {
                return "4";
            }

            case "5":
            case "a5":
            case "auto5":
            case "autoiso14230-4":
            case "auto,iso14230-4":
            case "atdpautoiso14230-4":
            case "atdpauto,iso14230-4":
            case "atdpiso14230-4":
            case "atdp,iso14230-4":
            case "iso14230-4":
            case "autoiso14230-4(kwpfast)":
            case "auto,iso14230-4(kwpfast)":
            case "atdpautoiso14230-4(kwpfast)":
            case "atdpauto,iso14230-4(kwpfast)":
            case "atdpiso14230-4(kwpfast)":
            case "atdp,iso14230-4(kwpfast)":
            case "iso14230-4(kwpfast)": {
                return "5";
            }

            case "6":
            case "a6":
            case "auto6":
            case "autoiso15765-4(can11/500)":
            case "auto,iso15765-4(can11/500)":
            case "atdpautoiso15765-4(can11/500)":
            case "atdpauto,iso15765-4(can11/500)":
            case "atdpiso15765-4(can11/500)":
            case "atdp,iso15765-4(can11/500)":
            case "iso15765-4(can11/500)":
            case "autoiso15765-4":
            case "auto,iso15765-4":
            case "atdpautoiso15765-4":
            case "atdpauto,iso15765-4":
            case "atdpiso15765-4":
            case "atdp,iso15765-4":
            case "iso15765-4":
            case "can11/125":
            case "can11/500":
            case "autocan11/125":
            case "autocan11/500":
            case "auto,can11/125":
            case "auto,can11/500":
            case "atdpcan11/125":
            case "atdpcan11/500":
            case "atdpautocan11/125":
            case "atdpautocan11/500":
            case "atdpauto,can11/125":
            case "atdpauto,can11/500":
            case "atdp,can11/125":
            case "atdp,can11/500":
            case "user1(can11/125)":
            case "autouser1(can11/125)":
            case "auto,user1(can11/125)":
            case "atdpuser1(can11/125)":
            case "atdpautouser1(can11/125)":
            case "atdpauto,user1(can11/125)":
            case "atdp,user1(can11/125)": {
                return "6";
            }

            case "iso15765-4(can11/250)":
            case "autoiso15765-4(can11/250)":
            case "auto,iso15765-4(can11/250)":
            case "atdpautoiso15765-4(can11/250)":
            case "atdpauto,iso15765-4(can11/250)":
            case "atdpiso15765-4(can11/250)":
            case "atdp,iso15765-4(can11/250)":
            case "8":
            case "a8":
            case "auto8":
            case "can11/250":
            case "auto,can11/250":
            case "atdpauto,can11/250":
            case "atdp,can11/250":
            case "autocan11/250":
            case "atdpautocan11/250":
            case "atdpcan11/250": {
                return "8";
            }

            case "can29/500":
            case "auto,can29/500":
            case "atdpauto,can29/500":
            case "atdp,can29/500":
            case "autocan29/500":
            case "atdpautocan29/500":
            case "atdpcan29/500":
            case "7":
            case "a7":
            case "auto7":
            case "iso15765-4(can29/500)":
            case "auto,iso15765-4(can29/500)":
            case "autoiso15765-4(can29/500)":
            case "atdpautoiso15765-4(can29/500)":
            case "atdpauto,iso15765-4(can29/500)":
            case "atdpiso15765-4(can29/500)":
            case "atdp,iso15765-4(can29/500)": {
                return "7";
            }

            case "can29/250":
            case "auto,can29/250":
            case "atdpauto,can29/250":
            case "atdp,can29/250":
            case "autocan29/250":
            case "atdpautocan29/250":
            case "atdpcan29/250":
            case "9":
            case "a9":
            case "auto9":
            case "iso15765-4(can29/250)":
            case "auto,iso15765-4(can29/250)":
            case "autoiso15765-4(can29/250)":
            case "atdpautoiso15765-4(can29/250)":
            case "atdpauto,iso15765-4(can29/250)":
            case "atdpiso15765-4(can29/250)":
            case "atdp,iso15765-4(can29/250)": {
                return "9";
            }
        }

        return "0";
    }

    /**
     * Same reduction as in getBasicFaults: the last character after the last comma, mapped through
     * checkProtocolNumber. Only null input returns null. Unknown text returns "0", which passes
     * the callers' checks and matches none of their branches.
     */
    public String getCorrectProtocolNumber(String protocolNumber) {

        if (protocolNumber != null) {

            protocolNumber = protocolNumber.replaceAll(".*,", "");

            String protocolKey;

            if (protocolNumber.length() > 1) {
                protocolKey = protocolNumber.substring(protocolNumber.length() - 1);
            } else {
                protocolKey = protocolNumber;
            }

            String correctProtocolNumber = checkProtocolNumber(protocolKey);

            correctProtocolNumber = correctProtocolNumber.replaceAll("\\s", "").trim();
            return correctProtocolNumber;

        } else {
            return null;
        }
    }

    /**
     * Removes the echoed command only when the response starts with it. An echo elsewhere is left
     * in place.
     */
    private String removeCommand(String rawData, String pid) {

        if (rawData.startsWith(pid)) {
            rawData = rawData.replaceFirst(pid, "").trim();
        }

        return rawData;
    }

    /**
     * Rebuilds the pid as space-separated pairs so it matches a response that keeps its spaces.
     * Example: "1902FF" becomes "19 02 FF". pid is used as a regex by replaceFirst, so it must
     * stay plain hex.
     */
    private String removeCommandForTataException(String rawData, String pid) {

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < pid.length(); i = i + 2) {
            if (i > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(pid, i, Math.min((i + 2), pid.length()));
        }

        if (!stringBuilder.toString().isEmpty()){
            pid = stringBuilder.toString();
        }

        if (rawData.startsWith(pid)) {
            rawData = rawData.replaceFirst(pid, "").trim();
        }

        return rawData;
    }

    private String removeNewLine(String string) {
        if (string.startsWith("\n")) {
            string = string.replaceFirst("\n", "").trim();
        }
        return string;
    }

    /**
     * For one line of a header-framed protocol, drops the 6-character header and the 2-character
     * trailing checksum. It then returns the data that follows the response code, skipping
     * substringCode characters that start at that code. Returns null for blank lines, negative
     * responses, lines without the code, and lines that fail the pattern. Example:
     * "486B1043013300AB" gives "430133", and with code "43" and substringCode 2 it returns "0133".
     */
    private String getLineDataForMode3(String line, String preResponse,
                                       String responseWithData, int substringCode) {
        line = removeNewLine(line);
        if (!line.isEmpty()) {
            line = removeUnwantedStrings(line);
            try {
                if (!line.isEmpty()
                        && GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()
                        && line.length() > 6) {
                    line = line.substring(6, line.length() - 2);
                    if (!line.contains(preResponse)
                            && line.contains(responseWithData)) {
                        int fromIndex = line.indexOf(responseWithData);
                        // Prevents substring from throwing when the code sits at the very end of
                        // the line.
                        if (line.length() >= (fromIndex + substringCode)) {
                            line = line.substring(fromIndex + substringCode).trim();
                            return line;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Same as getLineDataForMode3, but also rejects lines that contain ignoreResponse.
     */
    private String getLineDataForModeA2(String line, String preResponse, String ignoreResponse,
                                        String responseWithData, int substringCode) {
        line = removeNewLine(line);
        if (!line.isEmpty()) {
            line = removeUnwantedStrings(line);
            try {
                if (!line.isEmpty()
                        && GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()
                        && line.length() > 6) {
                    line = line.substring(6, line.length() - 2);
                    if (!line.contains(preResponse)
                            && !line.contains(ignoreResponse)
                            && line.contains(responseWithData)) {
                        int fromIndex = line.indexOf(responseWithData);
                        if (line.length() >= (fromIndex + substringCode)) {
                            line = line.substring(fromIndex + substringCode).trim();
                            return line;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private String getLineDataForModeA3(String line, String preResponse,
                                        String responseWithData, int substringCode) {
        line = removeNewLine(line);
        if (!line.isEmpty()) {
            line = removeUnwantedStrings(line);
            try {
                if (!line.isEmpty()
                        && GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()
                        && line.length() > 6) {
                    line = line.substring(6, line.length() - 2);
                    if (!line.contains(preResponse)
                            && line.contains(responseWithData)) {
                        int fromIndex = line.indexOf(responseWithData);
                        if (line.length() >= (fromIndex + substringCode)) {
                            line = line.substring(fromIndex + substringCode).trim();
                            return line;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Splits rawData into records of faultRecordLength hex characters and turns each into "CODE -
     * status - warningLights". The character at startPosition selects the letter (its top two bits
     * index dtcLetters) and the first digit (its low two bits). The next three characters complete
     * the code. Example: "4123" gives 4 = 0100, so the letter is dtcLetters[1] and the digit is 0,
     * giving that letter followed by "0123". A short final record is still tried, and any record
     * that throws is skipped silently.
     */
    private List<String> getFaultsFromLine(String rawData, boolean isPidSupported,
                                           int faultRecordLength, String otherInfo,
                                           int startPosition, String mode) {
        List<String> faultList = new ArrayList<>();
        for (int i = 0; i < rawData.length(); i = i + faultRecordLength) {
            try {
                String faultString;
                String faultRecord;
                if ((i + faultRecordLength) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + faultRecordLength));
                } else {
                    faultRecord = rawData.substring(i);
                }

                // Only one hex character is taken here. Its 4-bit form is padded so that
                // substring(0, 2) and substring(2, 4) always exist.
                String byte1 = faultRecord.substring(startPosition, startPosition + 1);
                byte1 = String.format("%4s", Integer.toBinaryString
                        (Integer.parseInt(byte1, 16))).replace(' ', '0');

                char letter = GlobalStaticKeys.dtcLetters[Integer.parseInt(byte1.substring(0, 2), 2)];
                String number = String.valueOf(Integer.parseInt(byte1.substring(2, 4), 2));

                boolean isForMgCars = false;
                if (mContext != null) {
                    SessionManager sessionManager = new SessionManager(mContext);
                    isForMgCars = sessionManager.getKeyAccountType() != null
                            && sessionManager.getKeyAccountType().equalsIgnoreCase("MG");
                }

                String activityStatus = null;
                String statusByte = "";

                // MG accounts take the status from the characters after index 6, and the status
                // they give replaces the generic status bits below. Any check after this runs only
                // when getStatusCodeForMG returned null.
                if (isForMgCars && faultRecord.length() >= 6) {
                    statusByte = faultRecord.substring(6);
                    activityStatus = getStatusCodeForMG(statusByte);
                }

                String statusCode = TEXT_CURRENT;
                boolean statusWarningLights = false;

                if (activityStatus != null) {
                    statusCode = activityStatus;
                } else {
                    if (otherInfo != null) {
                        statusCode = otherInfo;
                    }
                    // When isPidSupported is true, the status byte follows the 2-byte code in
                    // 6-character records and follows the 3-byte record in 8-character records.
                    // Other record lengths keep otherInfo, or Current when otherInfo is null.
                    if (isPidSupported) {
                        if (faultRecordLength == 6) {
                            if (faultRecord.length() > 4) {
                                statusByte = faultRecord.substring(4);
                                statusCode = getStatusCode(statusByte, mode);
                                statusWarningLights = isAvailableForWarningLights(statusByte);
                            }
                        } else if (faultRecordLength == 8) {
                            if (faultRecord.length() > 6) {
                                statusByte = faultRecord.substring(6);
                                statusCode = getStatusCode(statusByte, mode);
                                statusWarningLights = isAvailableForWarningLights(statusByte);
                            }
                        }
                    }
                }

                // Needs four characters from startPosition onward. A record that is too short adds
                // nothing, and no error is raised.
                if (faultRecord.length() >= (startPosition + 4)) {

                    String faultCode = letter + number + faultRecord.substring(startPosition + 1, startPosition + 4);

                    // MG codes take five characters after the letter and digit instead of three,
                    // so their codes are longer than standard ones.
                    if (isForMgCars && faultRecord.length() >= (startPosition + 6)) {
                        faultCode = letter + number + faultRecord.substring(startPosition + 1, startPosition + 6);
                    }

                    faultString = faultCode + " - " + statusCode + " - " + statusWarningLights;

                    // Records that decode to P0000 or U3FFF are treated as empty slots and
                    // dropped. An identical string is kept only once.
                    if (!faultCode.equalsIgnoreCase("P0000")
                            && !faultCode.equalsIgnoreCase("U3FFF")
                            && !faultList.contains(faultString)){
                        // For the "tata" make, records whose status byte is 40 or 50 are not
                        // listed. Records that carry no status byte are always listed.
                        if (makeName != null && makeName.equalsIgnoreCase("tata")) {
                            if (!statusByte.equalsIgnoreCase("")) {
                                // Status bytes 40 and 50 are not listed for Tata
                                if (!statusByte.equalsIgnoreCase("40")
                                        && !statusByte.equalsIgnoreCase("50")) {
                                    faultList.add(faultString);
                                }
                            } else {
                                faultList.add(faultString);
                            }
                        } else {
                            faultList.add(faultString);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * J1939 record decoding. For the bharatbenzhcv make, the first 6 characters are kept as the
     * code. For other makes the record is turned into SPN-FMI. When isPidSupported is true,
     * characters 6 to 8 are the status byte, so records must be at least 8 characters long. The
     * makeName field must not be null here.
     */
    private List<String> getFaultsFromLineUsingJ1939Algorithm(String rawData, int faultRecordLength,
                                                              boolean isPidSupported, String otherInfo,
                                                              String mode) {
        List<String> faultList = new ArrayList<>();
        for (int i = 0; i < rawData.length(); i = i + faultRecordLength) {
            try {
                String faultRecord;
                if ((i + faultRecordLength) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + faultRecordLength));
                } else {
                    faultRecord = rawData.substring(i);
                }

                String statusCode = TEXT_CURRENT;
                if (otherInfo != null) {
                    statusCode = otherInfo;
                }

                boolean statusWarningLights = false;
                if (isPidSupported) {
                    statusCode = getStatusCode(faultRecord.substring(6, 8), mode);
                    statusWarningLights = isAvailableForWarningLights(faultRecord.substring(6));
                }

                if (makeName.equalsIgnoreCase("bharatbenzhcv")) {
                    if (faultRecord.length() >= 6) {
                        faultRecord = faultRecord.substring(0, 6);
                        faultList.add(faultRecord + " - " + statusCode + " - " + statusWarningLights);
                    }
                } else {
                    String spnAndFmi = getSpnAndFmiFault(faultRecord);
                    faultList.add(spnAndFmi + " - " + statusCode + " - " + statusWarningLights);
                }
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * Groups a CAN response by sender. The first bucketLength characters are taken as the header,
     * and the text is split wherever that header repeats. Each matching line then goes into a map
     * entry keyed by its own header, with the header removed. Lines with the same header are
     * joined with "\n" in arrival order. Input no longer than bucketLength gives an empty map.
     * Example with bucketLength 3: "7E8035901007E904..." gives the keys "7E8" and "7E9".
     */
    private HashMap<String, String> getFaultBuckets(String rawData, int bucketLength) {
        HashMap<String, String> faultBuckets = new HashMap<>();

        if (rawData.length() <= bucketLength) {
            return faultBuckets;
        }

        StringBuilder stringBuilder = null;
        String countString = rawData.substring(0, bucketLength);

        int fromIndex = rawData.indexOf(countString);

        // Split the data wherever a line starts with the leading header.
        while (fromIndex >= 0) {
            try {
                // Searching from fromIndex+1 finds the next line's header. The loop ends when
                // indexOf returns -1.
                int nextIndex = rawData.indexOf("\n" + countString, fromIndex + 1);
                try {
                    String lineData;
                    if (nextIndex >= 0) {
                        lineData = rawData.substring(fromIndex, nextIndex);
                    } else {
                        lineData = rawData.substring(fromIndex);
                    }
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append(lineData);
                } catch (Exception ignored) {
                }
                fromIndex = nextIndex;
            } catch (Exception ignored) {
            }
        }

        if (stringBuilder != null) {
            rawData = stringBuilder.toString();
        }

        String[] bucketsArray = rawData.split("\n");

        for (String line : bucketsArray) {
            try {
                line = removeNewLine(line);

                if (line.isEmpty()) {
                    continue;
                }

                if (GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    String bucketName = line.substring(0, bucketLength);
                    String bucketValue = faultBuckets.get(bucketName);
                    if (bucketValue == null || bucketValue.isEmpty()) {
                        // replaceFirst treats bucketName as a regex; hex headers contain no
                        // special characters.
                        bucketValue = line.replaceFirst(bucketName, "").trim();
                    } else {
                        bucketValue = bucketValue + "\n" + line.replaceFirst(bucketName, "").trim();
                    }
                    faultBuckets.put(bucketName, bucketValue);
                }
            } catch (Exception ignored) {
            }
        }
        return faultBuckets;
    }

    /**
     * Tata data keeps its spaces, so each space-separated token is treated as its own line. Only
     * tokens that match the search pattern become buckets, keyed by their first bucketLength
     * characters.
     */
    private HashMap<String, String> getFaultBucketsForTata(String rawData, int bucketLength) {
        HashMap<String, String> faultBuckets = new HashMap<>();

        if (rawData.length() <= bucketLength) {
            return faultBuckets;
        }

        StringBuilder stringBuilder = new StringBuilder();
        String countString = rawData.substring(0, bucketLength);

        int fromIndex = rawData.indexOf(countString);
        String[] parts = rawData.split(" ");
        for (String part : parts) {
            stringBuilder.append("\n").append(part);
        }

        String[] bucketsArray = stringBuilder.toString().split("\n");

        for (String line : bucketsArray) {
            try {
                line = removeNewLine(line);

                if (line.isEmpty()) {
                    continue;
                }

                if (GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    String bucketName = line.substring(0, bucketLength);
                    String bucketValue = faultBuckets.get(bucketName);
                    if (bucketValue == null || bucketValue.isEmpty()) {
                        bucketValue = line.replaceFirst(bucketName, "").trim();
                    } else {
                        bucketValue = bucketValue + "\n" + line.replaceFirst(bucketName, "").trim();
                    }
                    faultBuckets.put(bucketName, bucketValue);
                }
            } catch (Exception ignored) {
            }
        }
        return faultBuckets;
    }

    /**
     * The key is the first 3 characters, the CAN ID. The 2 characters after it are dropped from
     * every line before it is stored.
     */
    private HashMap<String, String> getFaultBucketsForBmw(String rawData) {
        HashMap<String, String> faultBuckets = new HashMap<>();

        String[] bucketsArray = rawData.split("\n");

        for (String line : bucketsArray) {
            try {
                line = removeNewLine(line);

                if (line.isEmpty()) {
                    continue;
                }

                if (GlobalStaticKeys.HEX_PATTERN.matcher(line).matches()) {
                    String bucketName = line.substring(0, 3);
                    String bucketValue = faultBuckets.get(bucketName);
                    line = line.replaceFirst(bucketName, "").trim();
                    if (bucketValue == null || bucketValue.isEmpty()) {
                        bucketValue = line.substring(2).trim();
                    } else {
                        bucketValue = bucketValue + "\n" + line.substring(2).trim();
                    }
                    faultBuckets.put(bucketName, bucketValue);
                }
            } catch (Exception ignored) {
            }
        }
        return faultBuckets;
    }

    /**
     * Decodes each bucket from getFaultBuckets. Lines holding the negative response are dropped
     * first. When more than one line is left, the first 2 characters of each line (the frame byte)
     * are removed and the lines are joined. If the result starts with responseWithData, it is one
     * frame: decoding starts responseStartIndex characters after the code. Otherwise the first
     * byte is the payload length. Buckets are read in HashMap order, so the order of faults across
     * senders is not fixed.
     */
    private List<String> getFaultsFromBuckets(HashMap<String, String> faultBuckets, String preResponse,
                                              String responseWithData, boolean isPidSupported,
                                              int responseStartIndex, int faultRecordLength,
                                              String otherInfo, int startPosition,
                                              String mode, boolean useJ1939Algorithm) {
        List<String> faultList = new ArrayList<>();

        for (Map.Entry<String, String> entry : faultBuckets.entrySet()) {
            try {
                String rawData = entry.getValue().trim();
                StringBuilder stringBuilder = null;

                if (rawData.contains("\n")) {
                    String[] rawArray = rawData.split("\n");
                    for (String line : rawArray) {
                        if (!line.contains(preResponse)) {
                            if (stringBuilder == null) {
                                stringBuilder = new StringBuilder();
                            } else {
                                stringBuilder.append("\n");
                            }
                            stringBuilder.append(line);
                        }
                    }
                }
                // A single-line bucket that holds a negative response is discarded completely.
                if (stringBuilder == null) {
                    if (rawData.contains(preResponse)) {
                        rawData = null;
                    }
                } else {
                    rawData = stringBuilder.toString();
                    stringBuilder = new StringBuilder();
                    if (rawData.contains("\n")) {
                        String[] rawArray = rawData.split("\n");
                        for (String line : rawArray) {
                            line = line.substring(2);
                            stringBuilder.append(line);
                        }
                        rawData = stringBuilder.toString();
                    }
                }

                if (rawData == null || rawData.isEmpty()) {
                    continue;
                }

                // Example for a single frame with responseWithData "59" and responseStartIndex 6:
                // "5902FF..." is read from index 6, which skips the code, the subfunction and the
                // availability mask.
                if (rawData.startsWith(responseWithData)) {
                    rawData = rawData.substring(rawData.indexOf(responseWithData)
                            + responseStartIndex);
                    if (useJ1939Algorithm) {
                        faultList.addAll(getFaultsFromLineUsingJ1939Algorithm(rawData,
                                faultRecordLength, isPidSupported, otherInfo, mode));
                    } else {
                        faultList.addAll(getFaultsFromLine(rawData, isPidSupported,
                                faultRecordLength, otherInfo, startPosition, mode));
                    }
                } else {
                    int length = convertHexToDec(rawData.substring(0, 2));
                    if (length <= 0) {
                        continue;
                    }
                    String faultData = rawData.substring(2);
                    // The payload is cut to the declared length except for the "tata" make, which
                    // keeps everything after the length byte. A null makeName also keeps
                    // everything.
                    if (makeName != null && !makeName.equalsIgnoreCase("tata")) {
                        // Tata responses are not trimmed to the declared length
                        if (rawData.length() >= ((length * 2) + 2)) {
                            faultData = rawData.substring(2, (length * 2) + 2);
                        }
                    }
                    if (!faultData.contains(responseWithData)) {
                        continue;
                    }
                    int fromIndex = faultData.indexOf(responseWithData) + responseStartIndex;
                    // When the start index is past the end, the bucket gives no faults and no
                    // error is raised.
                    if (faultData.length() >= fromIndex) {
                        faultData = faultData.substring(fromIndex);
                        if (useJ1939Algorithm) {
                            faultList.addAll(getFaultsFromLineUsingJ1939Algorithm(faultData,
                                    faultRecordLength, isPidSupported, otherInfo, mode));
                        } else {
                            faultList.addAll(getFaultsFromLine(faultData, isPidSupported,
                                    faultRecordLength, otherInfo, startPosition, mode));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return faultList;
    }

    /**
     * Turns "code - status - lights" strings into FaultContract objects that carry the scan
     * metadata. Strings without " - " come from the heavy-vehicle paths, for example "142106-12".
     * For those, the status is taken from the pid and the warning-light flag is left unset. "0-0"
     * is skipped. A record equal to one already built is skipped; equality depends on
     * FaultContract.equals, which sees only the code, the status and, in the first branch, the
     * warning flag.
     */
    private List<FaultContract> getFaultRecordContractsFromString(
            List<String> faultList, String protocolNumber,
            String pid, String rawData, int scanId,
            String productId, int device, String createdAt) {

        List<FaultContract> faultRecordList = new ArrayList<>();
        String faultStatus;

        String strippedPid = pid.replaceAll("\\s", "").trim();

        FaultContract faultRecord;

        for (String faultCode : faultList) {

            if (faultCode.contains(" - ")) {

                String[] faultData = faultCode.split(" - ");
                faultCode = faultData[0];
                faultStatus = faultData[1];

                faultRecord = new FaultContract();
                faultRecord.setFaultCode(faultCode.toUpperCase());
                faultRecord.setFaultStatus(faultStatus);

                boolean isForMgCars = false;
                if (mContext != null) {
                    SessionManager sessionManager = new SessionManager(mContext);
                    isForMgCars = sessionManager.getKeyAccountType() != null
                            && sessionManager.getKeyAccountType().equalsIgnoreCase("MG");
                }

                if (isForMgCars) {
                    // MG records leave the warning-light flag null instead of false.
                    faultRecord.setWarningLightsStatus(null);
                } else {
                    faultRecord.setWarningLightsStatus(faultData.length > 2
                            && Boolean.parseBoolean(faultData[2]));
                }

                if (faultRecordList.contains(faultRecord)) {
                    continue;
                }

                faultRecord.setProtocolNumber(protocolNumber);
                faultRecord.setRawFaultCode(rawData);
                faultRecord.setFaultCreatedAt(createdAt);
                faultRecord.setScanId(scanId);
                faultRecord.setProductId(productId);
                faultRecord.setDevice(device);

                // Current gives group 1, History group 3, and Pending, Undetermined or any other
                // status group 2. Pid "0A" always gets group 10, whatever its status.
                int groupId = 3;

                if (faultStatus.equalsIgnoreCase(TEXT_CURRENT)) {
                    groupId = 1;
                } else if (faultStatus.equalsIgnoreCase(TEXT_HISTORY)) {
                    groupId = 3;
                } else {
                    groupId = 2;
                }

                if (pid.equalsIgnoreCase("0A")) {
                    groupId = 10;
                }

                faultRecord.setFaultCodeClass(groupId);
                faultRecordList.add(faultRecord);
            } else if (!faultCode.equalsIgnoreCase("0-0")) {
                // Protocol A pids decide the status: 00FD80, 00FECA and 00FED4 are Current, 00FDB5
                // and 00FECB are History, 00FD82 and 00FECF are Pending, and unknown pids are
                // Current.
                if (strippedPid.startsWith("00FD80")
                        || strippedPid.startsWith("00FECA")
                        || strippedPid.startsWith("00FED4")) {
                    faultStatus = TEXT_CURRENT;
                } else if (strippedPid.startsWith("00FDB5")
                        || strippedPid.startsWith("00FECB")) {
                    faultStatus = TEXT_HISTORY;
                } else if (strippedPid.startsWith("00FD82")
                        || strippedPid.startsWith("00FECF")) {
                    faultStatus = TEXT_PENDING;
                } else {
                    faultStatus = TEXT_CURRENT;
                }

                faultRecord = new FaultContract();
                faultRecord.setFaultCode(faultCode);
                faultRecord.setFaultStatus(faultStatus);

                if (faultRecordList.contains(faultRecord)) {
                    continue;
                }

                faultRecord.setProtocolNumber(protocolNumber);
                faultRecord.setRawFaultCode(rawData);
                faultRecord.setFaultCreatedAt(createdAt);
                faultRecord.setScanId(scanId);
                faultRecord.setProductId(productId);
                faultRecord.setDevice(device);

                int groupId = 3;

                if (faultStatus.equalsIgnoreCase(TEXT_CURRENT)) {
                    groupId = 1;
                } else if (faultStatus.equalsIgnoreCase(TEXT_HISTORY)) {
                    groupId = 3;
                } else {
                    groupId = 2;
                }

                if (pid.equalsIgnoreCase("0A")) {
                    groupId = 10;
                }

                faultRecord.setFaultCodeClass(groupId);

                faultRecordList.add(faultRecord);
            }
        }

        return faultRecordList;
    }

    /**
     * Mode 03 A9 81 buckets. Lines holding either negative response are dropped. For each
     * remaining line, only the 6 characters after the first "81" are decoded, as one record: a
     * 2-byte code and a status byte.
     */
    private List<String> getFaultsFromBucketsForMode03A9(HashMap<String,
            String> faultBuckets, String preResponse1, String preResponse2,
                                                         String responseWithData) {
        List<String> faultList = new ArrayList<>();

        for (Map.Entry<String, String> entry : faultBuckets.entrySet()) {
            try {
                String rawData = entry.getValue().trim();
                StringBuilder stringBuilder = null;

                if (rawData.contains("\n")) {
                    String[] rawArray = rawData.split("\n");
                    for (String line : rawArray) {
                        if (line.contains(preResponse1)
                                || line.contains(preResponse2)) {
                            continue;
                        }
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(line);
                    }
                }
                if (stringBuilder == null) {
                    if (rawData.contains(preResponse1)
                            || rawData.contains(preResponse2)) {
                        rawData = null;
                    }
                } else {
                    rawData = stringBuilder.toString();
                }

                if (rawData == null || rawData.isEmpty()) {
                    continue;
                }

                String[] faultRecords = rawData.split("\n");

                for (String faultRecord : faultRecords) {
                    int responseStartIndex = faultRecord.indexOf(responseWithData);
                    if (!(responseStartIndex >= 0)) {
                        continue;
                    }
                    faultRecord = faultRecord.substring(responseStartIndex + 2);
                    if (faultRecord.length() >= 6) {
                        faultRecord = faultRecord.substring(0, 6);
                        faultList.addAll(getFaultsFromLine(faultRecord, true, 6,
                                null, 0, null));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return faultList;
    }

    private List<String> getFaultsFromLineForVwProtocol5(String rawData) {

        List<String> faultList = new ArrayList<>();

        for (int i = 0; i < rawData.length(); i = i + 6) {
            try {
                String faultString;
                String faultCode = "";
                String faultRecord;

                if ((i + 6) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + 6));
                } else {
                    faultRecord = rawData.substring(i);
                }

                // Codes beginning with "4" are printed as decimal numbers. Example: "4001" gives
                // "16385". All other codes are decoded into letter form, as in getFaultsFromLine.
                faultCode = faultRecord.substring(0, 4);

                if (faultCode.equalsIgnoreCase("0000") || faultCode.equalsIgnoreCase("FFFF")) {
                    continue;
                } else {
                    if (faultCode.startsWith("4")) {
                        faultCode = String.valueOf(convertHexToDec(faultCode));
                    } else {
                        String byte1 = String.valueOf(faultCode.charAt(0));
                        byte1 = String.format("%4s", Integer.toBinaryString
                                (convertHexToDec(byte1))).replace(' ', '0');
                        char letter = GlobalStaticKeys.dtcLetters[Integer.parseInt
                                (byte1.substring(0, 2), 2)];
                        String number = String.valueOf(Integer.parseInt(byte1.substring
                                (2, 4), 2));
                        faultCode = letter + number + faultCode.substring(1);
                    }
                }

                String statusCode = TEXT_CURRENT;
                boolean statusWarningLights = false;

                if (faultRecord.length() > 4) {
                    String statusByte = faultRecord.substring(4);
                    statusCode = getStatusCode(statusByte, "mode_18");
                    statusWarningLights = isAvailableForWarningLights(statusByte);
                }

                faultString = faultCode + " - " + statusCode + " - " + statusWarningLights;

                if (faultCode.equalsIgnoreCase("P0000") || faultCode.equalsIgnoreCase("U3FFF")) {
                    continue;
                }

                if (faultList.contains(faultString)) {
                    continue;
                }
                faultList.add(faultString);
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> getFaultsFromBucketsForVwProtocol6(HashMap<String, String> faultBuckets,
                                                            String preResponse, String responseWithData) {
        List<String> faultList = new ArrayList<>();

        for (Map.Entry<String, String> entry : faultBuckets.entrySet()) {
            try {
                String rawData = entry.getValue().trim();
                StringBuilder stringBuilder = null;

                if (rawData.contains("\n")) {
                    String[] rawArray = rawData.split("\n");
                    for (String line : rawArray) {
                        if (line.contains(preResponse)) {
                            continue;
                        }
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(line);
                    }
                }
                if (stringBuilder == null) {
                    if (rawData.contains(preResponse)) {
                        rawData = null;
                    }
                } else {
                    rawData = stringBuilder.toString();
                    stringBuilder = new StringBuilder();
                    if (rawData.contains("\n")) {
                        String[] rawArray = rawData.split("\n");
                        for (String line : rawArray) {
                            line = line.substring(2);
                            stringBuilder.append(line);
                        }
                        rawData = stringBuilder.toString();
                    }
                }

                if (rawData == null || rawData.isEmpty()) {
                    continue;
                }

                int length = convertHexToDec(rawData.substring(0, 2));
                if (length <= 0) {
                    continue;
                }
                String faultData = rawData.substring(2);
                if (rawData.length() >= ((length * 2) + 2)) {
                    faultData = rawData.substring(2, (length * 2) + 2);
                }
                faultData = faultData.substring(faultData.indexOf(responseWithData) + 6);

                faultList.addAll(getFaultsFromLineForVwProtocol6(faultData));
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> getFaultsFromBucketsForBmwProtocol6(HashMap<String, String> faultBuckets,
                                                             String preResponse, String responseWithData,
                                                             int responseStartIndex, int faultLength,
                                                             String mode) {
        List<String> faultList = new ArrayList<>();

        for (Map.Entry<String, String> entry : faultBuckets.entrySet()) {
            try {
                String rawData = entry.getValue().trim();
                StringBuilder stringBuilder = null;

                if (rawData.contains("\n")) {
                    String[] rawArray = rawData.split("\n");
                    for (String line : rawArray) {
                        if (line.contains(preResponse)) {
                            continue;
                        }
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("\n");
                        }
                        line = line.substring(2);
                        stringBuilder.append(line);
                    }
                }
                if (stringBuilder == null) {
                    if (rawData.contains(preResponse)) {
                        rawData = null;
                    }
                } else {
                    rawData = stringBuilder.toString();
                    rawData = rawData.replaceAll("\n", "").trim();
                }

                if (rawData == null || rawData.isEmpty()) {
                    continue;
                }

                int length = convertHexToDec(rawData.substring(0, 2));
                if (length <= 0) {
                    continue;
                }
                String faultData = rawData.substring(2);
                if (rawData.length() >= ((length * 2) + 2)) {
                    faultData = rawData.substring(2, (length * 2) + 2);
                }

                faultData = faultData.substring(faultData.indexOf(responseWithData) + responseStartIndex);

                faultList.addAll(getFaultsFromLineForBmwProtocol6And5(faultData, faultLength, mode));
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    private List<String> getNormalBmwFaultsFromBuckets(HashMap<String, String> faultBuckets,
                                                       String preResponse, String responseWithData,
                                                       int responseStartIndex, int faultLength,
                                                       String mode) {
        List<String> faultList = new ArrayList<>();

        for (Map.Entry<String, String> entry : faultBuckets.entrySet()) {
            try {
                String rawData = entry.getValue().trim();
                StringBuilder stringBuilder = null;

                if (rawData.contains("\n")) {
                    String[] rawArray = rawData.split("\n");
                    for (String line : rawArray) {
                        if (line.contains(preResponse)) {
                            continue;
                        }
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                        } else {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(line);
                    }
                }
                if (stringBuilder == null) {
                    if (rawData.contains(preResponse)) {
                        rawData = null;
                    }
                } else {
                    rawData = stringBuilder.toString();
                    stringBuilder = new StringBuilder();
                    if (rawData.contains("\n")) {
                        String[] rawArray = rawData.split("\n");
                        for (String line : rawArray) {
                            line = line.substring(2);
                            stringBuilder.append(line);
                        }
                        rawData = stringBuilder.toString();
                    }
                }

                if (rawData == null || rawData.isEmpty()) {
                    continue;
                }

                if (rawData.startsWith(responseWithData)) {
                    rawData = rawData.substring(rawData.indexOf(responseWithData) + responseStartIndex);
                    faultList.addAll(getFaultsFromLineForBmwProtocol6And5(rawData, faultLength, mode));
                } else {
                    int length = convertHexToDec(rawData.substring(0, 2));
                    if (length <= 0) {
                        continue;
                    }
                    String faultData = rawData.substring(2);
                    if (rawData.length() >= ((length * 2) + 2)) {
                        faultData = rawData.substring(2, (length * 2) + 2);
                    }
                    if (!faultData.contains(responseWithData)) {
                        continue;
                    }
                    int fromIndex = faultData.indexOf(responseWithData) + responseStartIndex;
                    if (faultData.length() >= fromIndex) {
                        faultList.addAll(getFaultsFromLineForBmwProtocol6And5(
                                faultData.substring(fromIndex), faultLength, mode));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * Returns the 2-byte code as raw hex with no letter. Input shorter than one record gives an
     * empty list.
     */
    private List<String> getFaultsFromLineForBmwProtocol6And5(String rawData, int faultLength, String mode) {
        List<String> faultList = new ArrayList<>();

        if (rawData.length() < faultLength) {
            return faultList;
        }

        for (int i = 0; i < rawData.length(); i = i + faultLength) {
            try {
                String faultString;
                String faultRecord;

                if ((i + faultLength) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + faultLength));
                } else {
                    faultRecord = rawData.substring(i);
                }

                String faultCode = faultRecord.substring(0, 4);

                String statusCode = TEXT_CURRENT;
                boolean statusWarningLights = false;

                if (faultLength == 6) {
                    if (faultRecord.length() > 4) {
                        String statusByte = faultRecord.substring(4);
                        statusCode = getStatusCode(statusByte, mode);
                        statusWarningLights = isAvailableForWarningLights(statusByte);
                    }
                } else if (faultLength == 8) {
                    if (faultRecord.length() > 6) {
                        String statusByte = faultRecord.substring(6);
                        statusCode = getStatusCode(statusByte, mode);
                        statusWarningLights = isAvailableForWarningLights(statusByte);
                    }
                }

                faultString = faultCode + " - " + statusCode + " - " + statusWarningLights;

                if (faultCode.equalsIgnoreCase("0000") || faultCode.equalsIgnoreCase("FFFF")) {
                    continue;
                }

                if (faultList.contains(faultString)) {
                    continue;
                }
                faultList.add(faultString);
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * Each 8-character record is a 3-byte code, printed as a zero-padded decimal, followed by a
     * status byte. Example: "0004D2" is 1234, which gives "01234". A padded code is never exactly
     * "0000" or "FFFF", so that filter does not remove anything.
     */
    private List<String> getFaultsFromLineForVwProtocol6(String rawData) {

        List<String> faultList = new ArrayList<>();

        for (int i = 0; i < rawData.length(); i = i + 8) {
            try {
                String faultString;
                String faultRecord;

                if ((i + 8) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + 8));
                } else {
                    faultRecord = rawData.substring(i);
                }

                String faultCode = padDecimalWithZeros(
                        String.valueOf(convertHexToDec(faultRecord.substring(0, 6))));

                String statusCode = TEXT_CURRENT;
                boolean statusWarningLights = false;

                if (faultRecord.length() > 6) {
                    String statusByte = faultRecord.substring(6);
                    statusCode = getStatusCode(statusByte, "mode_19");
                    statusWarningLights = isAvailableForWarningLights(statusByte);
                }

                faultString = faultCode + " - " + statusCode + " - " + statusWarningLights;

                if (faultCode.equalsIgnoreCase("0000") || faultCode.equalsIgnoreCase("FFFF")) {
                    continue;
                }

                if (faultList.contains(faultString)) {
                    continue;
                }
                faultList.add(faultString);
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * Left-pads the input with zeros to at least 5 characters. Example: "123" becomes "00123".
     * Longer values are left unchanged.
     */
    public static String padDecimalWithZeros(String decimalValue) {
        StringBuilder decimalValueBuilder = new StringBuilder(decimalValue);
        while (decimalValueBuilder.length() < 5) {
            decimalValueBuilder.insert(0, "0");
        }
        decimalValue = decimalValueBuilder.toString();
        return decimalValue;
    }

    /**
     * Each 6-character record is a 2-byte code, printed in decimal padded to 5 digits, followed by
     * a status byte. Example: "04D2" gives "01234".
     */
    private List<String> getFaultsFromLineForVwProtocolB(String rawData) {
        List<String> faultList = new ArrayList<>();

        for (int i = 0; i < rawData.length(); i = i + 6) {
            try {
                String faultString;
                String faultRecord;

                if ((i + 6) <= rawData.length()) {
                    faultRecord = rawData.substring(i, (i + 6));
                } else {
                    faultRecord = rawData.substring(i);
                }

                String faultCode = String.format(Locale.ENGLISH, "%5d",
                        convertHexToDec(faultRecord.substring(0, 4))).replaceAll(
                        " ", "0");

                String statusCode = TEXT_CURRENT;
                boolean statusWarningLights = false;

                if (faultRecord.length() > 4) {
                    String statusByte = faultRecord.substring(4);
                    statusCode = getStatusCode(statusByte, "mode_18");
                    statusWarningLights = isAvailableForWarningLights(statusByte);
                }

                faultString = faultCode + " - " + statusCode + " - " + statusWarningLights;

                if (faultCode.equalsIgnoreCase("0000") || faultCode.equalsIgnoreCase("FFFF")) {
                    continue;
                }

                if (faultList.contains(faultString)) {
                    continue;
                }
                faultList.add(faultString);
            } catch (Exception ignored) {
            }
        }
        return faultList;
    }

    /**
     * True when bit 7 of the status byte is set. Example: "AF" is true and "2F" is false. Inputs
     * shorter than 2 characters are false. The low nibble is converted but never used in the
     * result.
     */
    private boolean isAvailableForWarningLights(String statusByte) {
        if (statusByte.length() >= 2) {
            String byte1 = String.valueOf(statusByte.charAt(0));
            String byte2 = String.valueOf(statusByte.charAt(1));

            byte1 = Integer.toBinaryString(Integer.parseInt(byte1, 16));
            byte1 = String.format("%4s", byte1).replace(' ', '0');
            byte2 = Integer.toBinaryString(Integer.parseInt(byte2, 16));
            byte2 = String.format("%4s", byte2).replace(' ', '0');
            return byte1.charAt(0) == '1';
        }
        return false;
    }

    /**
     * Returns 0 for text that is not hex. Callers treat a length of 0 as no data.
     */
    private int convertHexToDec(String hex) {
        int decimalNumber = 0;
        try {
            decimalNumber = Integer.parseInt(hex, 16);
        } catch (NumberFormatException ignored) {
        }
        return decimalNumber;
    }

    /**
     * Maps a status byte of two hex characters to Current, Pending or History. Here byte1 is the
     * high nibble and byte2 the low nibble, each as 4 bits with the most significant bit first. So
     * byte2.charAt(3) is bit 0, charAt(2) is bit 1, charAt(1) is bit 2 and charAt(0) is bit 3.
     * Likewise byte1.charAt(3) is bit 4, charAt(1) is bit 6 and charAt(0) is bit 7. Inputs shorter
     * than 2 characters are always Current.
     */
    private String getStatusCode(String statusByte, String mode) {
        if (statusByte.length() >= 2) {
            // For the "tata" make, any byte not listed as Pending falls through to Current. Both
            // remaining branches return the same value.
            if (makeName != null && makeName.equalsIgnoreCase("tata")) {

                if (statusByte.equalsIgnoreCase("20")
                        || statusByte.equalsIgnoreCase("60")
                        || statusByte.equalsIgnoreCase("2A")
                        || statusByte.equalsIgnoreCase("2E")
                        || statusByte.equalsIgnoreCase("AE")
                        || statusByte.equalsIgnoreCase("68")
                        || statusByte.equalsIgnoreCase("28")
                        || statusByte.equalsIgnoreCase("08")
                        || statusByte.equalsIgnoreCase("2C")) {
                    return TEXT_PENDING;
                } else if (statusByte.equalsIgnoreCase("AF")
                        || statusByte.equalsIgnoreCase("2F")
                        || statusByte.equalsIgnoreCase("09")
                        || statusByte.equalsIgnoreCase("89")
                        || statusByte.equalsIgnoreCase("E9")) {
                    return TEXT_CURRENT;
                } else {
                    return TEXT_CURRENT;
                }
            } else {
                String byte1 = String.valueOf(statusByte.charAt(0));
                String byte2 = String.valueOf(statusByte.charAt(1));

                byte1 = Integer.toBinaryString(Integer.parseInt(byte1, 16));
                byte1 = String.format("%4s", byte1).replace(' ', '0');
                byte2 = Integer.toBinaryString(Integer.parseInt(byte2, 16));
                byte2 = String.format("%4s", byte2).replace(' ', '0');

                // Bit 3 or bit 1 marks a fault as current in the default and unknown-mode
                // branches. Example: "2F" has low nibble 1111, so it is Current.
                boolean isCurrentBit = byte2.charAt(0) == '1' || byte2.charAt(2) == '1';

                if (mode == null) {
                    if (isCurrentBit) {
                        return TEXT_CURRENT;
                    }
                    if (byte1.charAt(3) == '1') {
                        return TEXT_HISTORY;
                    } else {
                        return TEXT_PENDING;
                    }
                } else if (mode.equalsIgnoreCase("mode_19")) {
                    if (byte2.charAt(3) == '1'
                            || byte2.charAt(2) == '1'
                            || byte2.charAt(0) == '1'
                            || byte1.charAt(0) == '1') {
                        return TEXT_CURRENT;
                    }
                    if (byte2.charAt(1) == '1') {
                        return TEXT_PENDING;
                    } else {
                        return TEXT_HISTORY;
                    }
                } else if (mode.equalsIgnoreCase("mode_18")) {
                    if (byte2.charAt(2) == '1'
                            || byte1.charAt(1) == '1'
                            || byte1.charAt(0) == '1') {
                        return TEXT_CURRENT;
                    }
                    if (byte2.charAt(3) == '1') {
                        return TEXT_PENDING;
                    } else {
                        return TEXT_HISTORY;
                    }
                } else {
                    if (isCurrentBit) {
                        return TEXT_CURRENT;
                    }
                    if (byte1.charAt(3) == '1') {
                        return TEXT_HISTORY;
                    } else {
                        return TEXT_PENDING;
                    }
                }
            }
        } else {
            return TEXT_CURRENT;
        }
    }

    /**
     * Returns null when no MG rule applies, so the caller falls back to the generic status
     * decoding. modelName must be set through setModelName first; with the default empty name this
     * always returns null.
     */
    private String getStatusCodeForMG(String statusByte) {

        if (statusByte.length() < 2) {
            return null;
        }

        if (modelName.equalsIgnoreCase("")) {
            return null;
        }

        try {
            // Bits of the status byte, least significant first.
            String statusBits = String.format("%8s",
                    Integer.toBinaryString(Integer.parseInt(statusByte, 16))).replace(' ', '0');
            statusBits = new StringBuilder(statusBits).reverse().toString();
            if (modelName.equalsIgnoreCase("ZS EV")
                    || modelName.equalsIgnoreCase("Astor")) {

                // The exact byte table for ZS EV and Astor is checked first. The bit rules below
                // apply only to bytes that table does not list.
                String faultStatus = getStatusCodeForMGZSEV(statusByte);

                if (faultStatus != null) {
                    return faultStatus;
                }

                if (statusBits.charAt(0) == '1'
                        && statusBits.charAt(3) == '1') {
                    return TEXT_CURRENT;
                }

                if (statusBits.charAt(0) == '1'
                        || statusBits.charAt(3) == '1') {
                    return TEXT_PENDING;
                }

                if (statusBits.charAt(0) == '0'
                        && statusBits.charAt(3) == '0') {
                    return TEXT_HISTORY;
                }
            } else if (modelName.equalsIgnoreCase("Gloster")
                    || modelName.equalsIgnoreCase("Hector")
                    || modelName.equalsIgnoreCase("Comet")) {
                // Gloster, Hector and Comet treat only bit 0 together with bit 3 as Current; every
                // other byte is History.
                if (statusBits.charAt(3) == '1'
                        && statusBits.charAt(0) == '1') {
                    return TEXT_CURRENT;
                } else {
                    return TEXT_HISTORY;
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    private String getStatusCodeForMGZSEV(String statusByte) {
        if (statusByte.equalsIgnoreCase("28")
                || statusByte.equalsIgnoreCase("2C")
                || statusByte.equalsIgnoreCase("6C")) {
            return TEXT_PENDING;
        } else if (statusByte.equalsIgnoreCase("2F")
                || statusByte.equalsIgnoreCase("27")) {
            return TEXT_CURRENT;
        } else if (statusByte.equalsIgnoreCase("20")) {
            return TEXT_HISTORY;
        } else if (statusByte.equalsIgnoreCase("63")) {
            return TEXT_UNDETERMINED;
        }
        return null;
    }

    /**
     * Removes adapter status messages that can share a line with the data. Input is upper-cased
     * first, so the hex data comes back upper-case. "...ERROR" is a regex in which each dot
     * matches any character, so it removes any three characters before "ERROR".
     */
    private String removeUnwantedStrings(String rawData) {
        rawData = rawData.toUpperCase().replaceAll("DATA ERROR", "");
        rawData = rawData.toUpperCase().replaceAll("DATAERROR", "");
        rawData = rawData.toUpperCase().replaceAll("BUFFER FULL", "");
        rawData = rawData.toUpperCase().replaceAll("BUFFERFULL", "");
        rawData = rawData.toUpperCase().replaceAll("BUS INIT: BUS BUSY", "");
        rawData = rawData.toUpperCase().replaceAll("BUSINIT:BUSBUSY", "");
        rawData = rawData.toUpperCase().replaceAll("BUS INIT: ERROR", "");
        rawData = rawData.toUpperCase().replaceAll("BUSINIT:ERROR", "");
        rawData = rawData.toUpperCase().replaceAll("BUSINITERROR", "");
        rawData = rawData.toUpperCase().replaceAll("BUS INIT: ...ERROR", "");
        rawData = rawData.toUpperCase().replaceAll("...ERROR", "");
        rawData = rawData.toUpperCase().replaceAll("BUS INIT: OK", "");
        rawData = rawData.toUpperCase().replaceAll("BUSINIT:OK", "");
        rawData = rawData.trim();
        return rawData;
    }

    /**
     * Removes everything up to the last colon on each line, because "." does not match a line
     * break. It also removes carriage returns, spaces and separator characters. Example: "0: 43 01
     * 33" becomes "430133". Line breaks are kept, so callers can still split on "\n".
     */
    private String cleanRawData(String rawData) {
        rawData = rawData.replaceAll("[\r]", "");
        rawData = rawData.replaceAll(".*:", "");
        rawData = rawData.replaceAll(".:", "");
        rawData = rawData.replaceAll(" ", "");
        rawData = rawData.replaceAll("[;/:*?\"<>|&']", "");
        rawData = rawData.trim();
        return rawData;
    }

    /**
     * Same as cleanRawData except that spaces are kept. The Tata paths split the bytes on those
     * spaces.
     */
    private String cleanRawDataForTataException(String rawData) {
        rawData = rawData.replaceAll("[\r]", "");
        rawData = rawData.replaceAll(".*:", "");
        rawData = rawData.replaceAll(".:", "");
        rawData = rawData.replaceAll("[;/:*?\"<>|&']", "");
        rawData = rawData.trim();
        return rawData;
    }

    /**
     * Multi-line responses drop the first 5 characters of every line, and the next byte after
     * that, before reading the length. A single line drops only 5 characters. The declared length
     * must fit fully, or nothing is decoded. Records are 2-byte codes after "53" and its count
     * byte.
     */
    private List<String> decodeToyotaProtocol6(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String correctProtocolNumber = getCorrectProtocolNumber(scanRecord.getProtocolNumber());

        if (correctProtocolNumber == null) {
            return faultList;
        }

        correctProtocolNumber = correctProtocolNumber.replaceAll("\r", "").trim();

        if (correctProtocolNumber.isEmpty()) {
            return faultList;
        }

        String rawData = scanRecord.getRawData();
        String pid = scanRecord.getPid().replaceAll("\\s", "").trim();

        rawData = removeCommand(cleanRawData(rawData), pid);

        StringBuilder stringBuilder = new StringBuilder();

        if (rawData.contains("\n")) {
            for (String line : rawData.split("\n")) {
                if (line.contains("7F13") || line.length() < 5) {
                    continue;
                }
                // Lines shorter than 5 characters carry no frame data and are skipped.
                line = line.substring(5);
                stringBuilder.append(line);
            }
            rawData = stringBuilder.toString();
            if (rawData.length() >= 2) {
                rawData = rawData.substring(2);
            }
        } else if (!rawData.contains("7F13")) {
            if (rawData.length() >= 5) {
                rawData = rawData.substring(5);
            }
        }

        if (rawData.length() >= 2) {
            int length = convertHexToDec(rawData.substring(0, 2));
            if (rawData.length() >= ((length * 2) + 2)) {
                rawData = rawData.substring(2, ((length * 2) + 2));
                if (rawData.contains("53")) {
                    String dtcVal = "53";
                    int fromIndex = rawData.indexOf(dtcVal);
                    if(rawData.length() >= (fromIndex + 4)){
                        rawData = rawData.substring(fromIndex + 4).trim();
                        faultList.addAll(getFaultsFromLine(rawData, false,
                                4, null, 0, null));
                    }
                }
            }
        }

        return faultList;
    }

    /**
     * Protocol A (J1939) responses. Lines shorter than 24 characters without spaces are skipped.
     * The 8-character header is removed, and at least 16 characters must remain. Lines are then
     * grouped by sequence number into single-line and multi-line messages.
     */
    private List<String> decodeHcvProtocolA(SigmaRecordContract scanRecord) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }

        List<String> singleMultilineRawData = new ArrayList<>();

        String[] rawDataArray = rawData.split("\n");

        for (String line : rawDataArray) {
            line = line.replaceAll("\\s", "").trim();
            if (line.length() >= 24) {
                line = line.substring(8).trim();
                if (line.length() >= 16) {
                    singleMultilineRawData.add(line);
                }
            }
        }

        List<List<String>> multiLineRawData = getSingleAndMultiLineResponses(singleMultilineRawData);

        for (List<String> lines : multiLineRawData) {
            List<String> hcvFaultList = new ArrayList<>();
            if (lines.isEmpty()) {
                continue;
            }
            if (lines.size() > 1) {
                hcvFaultList = decodeHcvMultiLineFaults(lines);
            } else {
                hcvFaultList = decodeHcvSingleLineFaults(lines);
            }
            if (!hcvFaultList.isEmpty()) {
                faultList.addAll(hcvFaultList);
            }
        }

        return faultList;
    }

    /**
     * Same as the overload without a make, except that lines whose original text has "00" or "0B"
     * at characters 6 to 8 are dropped. For ashokleylandhcvedc, spaces are removed first from both
     * the pid and the data. The position 6 to 8 is read from the line before compaction, so the
     * spacing of the line decides which byte is checked.
     */
    private List<String> decodeHcvProtocolA(SigmaRecordContract scanRecord, String makeName) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();

        if (makeName.equalsIgnoreCase("ashokleylandhcvedc")) {
            pid = pid.replaceAll(" ", "");
            rawData = rawData.replaceAll(" ", "");
        }

        // The pid is used as a regex by replaceAll; a plain hex pid removes every echo of the
        // command.
        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }

        List<String> singleMultilineRawData = new ArrayList<>();
        String[] rawDataArray = rawData.split("\n");

        for (String line : rawDataArray) {
            String compactLine = line.replaceAll("\\s", "").trim();
            if (compactLine.length() >= 24) {
                String specialCode = line.substring(6, 8);
                compactLine = compactLine.substring(8).trim();
                if (compactLine.length() >= 16) {
                    if (!(specialCode.equalsIgnoreCase("0B") || specialCode.equalsIgnoreCase("00"))) {
                        singleMultilineRawData.add(compactLine);
                    }
                }
            }
        }

        List<List<String>> multiLineRawData = getSingleAndMultiLineResponses(singleMultilineRawData);

        for (List<String> lines : multiLineRawData) {
            List<String> hcvFaultList = new ArrayList<>();
            if (lines.isEmpty()) {
                continue;
            }
            if (lines.size() > 1) {
                hcvFaultList = decodeHcvMultiLineFaults(lines);
            } else {
                hcvFaultList = decodeHcvSingleLineFaults(lines);
            }
            if (!hcvFaultList.isEmpty()) {
                faultList.addAll(hcvFaultList);
            }
        }

        return faultList;
    }

    /**
     * Sorts protocol A lines by the byte at characters 6 to 8. Lines with "00" and "0B" are
     * decoded by group, "00" with the byte swap applied. Every other qualifying line runs the full
     * protocol A decoder again on the whole record, so one record can add the same faults more
     * than once.
     */
    private List<String> decodeHcvEdcProtocolA(SigmaRecordContract scanRecord, String makeName) {
        List<String> faultList = new ArrayList<>();

        if (scanRecord == null) {
            return faultList;
        }
        if (scanRecord.getRawData() == null || scanRecord.getRawData().isEmpty()) {
            return faultList;
        }

        String pid = scanRecord.getPid();
        String rawData = scanRecord.getRawData();

        rawData = rawData.replaceAll(pid, "").trim();
        if (rawData.startsWith("\n")) {
            rawData = rawData.replaceFirst("\n", "").trim();
        }

        List<String> rawDataGroup00 = new ArrayList<>();
        List<String> rawDataGroup0B = new ArrayList<>();

        String[] rawDataArray = rawData.split("\n");

        for (String line : rawDataArray) {
            String compactLine = line.replaceAll("\\s", "").trim();
            if (compactLine.length() >= 24) {
                String specialCode = line.substring(6, 8);
                compactLine = compactLine.substring(8).trim();
                if (compactLine.length() >= 16) {
                    if (specialCode.equalsIgnoreCase("00")) {
                        rawDataGroup00.add(compactLine);
                    } else if (specialCode.equalsIgnoreCase("0B")) {
                        rawDataGroup0B.add(compactLine);
                    } else {
                        if (makeName.equalsIgnoreCase("ashokleylandhcvedc")) {
                            faultList.addAll(decodeHcvProtocolA(scanRecord, makeName));
                        } else {
                            faultList.addAll(decodeHcvProtocolA(scanRecord));
                        }
                    }
                }
            }
        }

        faultList.addAll(decodeHcvEdcProtocolAByHeader(rawDataGroup00, true));
        faultList.addAll(decodeHcvEdcProtocolAByHeader(rawDataGroup0B, false));

        return faultList;
    }

    /**
     * Duplicates are removed with a LinkedHashSet, which keeps the first occurrence and the
     * original order.
     */
    private List<String> decodeHcvEdcProtocolAByHeader(List<String> rawData, boolean isLoopApply) {
        List<String> faultList = new ArrayList<>();

        List<List<String>> multiLineRawData = getSingleAndMultiLineResponses(rawData);

        for (List<String> lines : multiLineRawData) {
            List<String> hcvFaultList = new ArrayList<>();
            if (lines.isEmpty()) {
                continue;
            }
            if (lines.size() > 1) {
                hcvFaultList = decodeHcvEdcMultiLineFaults(lines, isLoopApply);
            } else {
                hcvFaultList = decodeHcvEdcSingleLineFaults(lines, isLoopApply);
            }
            if (!hcvFaultList.isEmpty()) {
                faultList.addAll(hcvFaultList);
            }
        }

        LinkedHashSet<String> faultSet = new LinkedHashSet<>(faultList);
        faultList.clear();
        faultList.addAll(faultSet);

        return faultList;
    }

    /**
     * Groups lines using their first byte as a sequence number. "01" starts a new message. The
     * expected next number continues the current message only if that message began at "01". Any
     * other line starts a new group only when its status byte (characters 2 to 4) is FF; otherwise
     * it is dropped. Example: the sequence 01, 02, 03, 01 gives the groups [01 02 03] and [01].
     */
    private List<List<String>> getSingleAndMultiLineResponses(List<String> rawData) {

        List<List<String>> multiLineRawData = new ArrayList<>();
        List<String> lineData = new ArrayList<>();
        String hcvExpectedSequence;
        String hcvCurrentSequence;

        for (String dataString : rawData) {
            hcvCurrentSequence = dataString.substring(0, 2).trim();
            hcvExpectedSequence = null;
            if (!lineData.isEmpty()) {
                String sequence = lineData.get(lineData.size() - 1).substring(0, 2).trim();
                // The sequence byte is parsed as hex and then formatted as two upper-case hex
                // digits, so 09 is followed by "0A". After "FF", the next expected value is "100",
                // which never matches.
                int expectedValue = Integer.valueOf(sequence, 16);
                expectedValue += 1;
                hcvExpectedSequence = String.format("%02X", expectedValue);
            }
            if (hcvCurrentSequence.equalsIgnoreCase("01")) {
                // Start of a new response.
                if (!lineData.isEmpty()) {
                    multiLineRawData.add(new ArrayList<>(lineData));
                }
                lineData.clear();
                lineData = new ArrayList<>();
                lineData.add(dataString.trim());
            } else if (hcvCurrentSequence.equalsIgnoreCase(hcvExpectedSequence)) {
                // Next line of the current response.
                if (lineData.get(0).substring(0, 2).equals("01")) {
                    lineData.add(dataString.trim());
                } else {
                    if (!lineData.isEmpty()) {
                        multiLineRawData.add(new ArrayList<>(lineData));
                    }
                    lineData.clear();
                    lineData = new ArrayList<>();
                    lineData.add(dataString.trim());
                }
            } else {
                String status = dataString.substring(2, 4).trim();
                if (status.equalsIgnoreCase("FF")) {
                    if (!lineData.isEmpty()) {
                        multiLineRawData.add(new ArrayList<>(lineData));
                    }
                    lineData.clear();
                    lineData = new ArrayList<>();
                    lineData.add(dataString.trim());
                }
            }
        }
        if (!lineData.isEmpty()) {
            multiLineRawData.add(new ArrayList<>(lineData));
        }
        return multiLineRawData;
    }


    private List<String> decodeHcvSingleLineFaults(List<String> multiLineRawData) {

        List<String> faultList = new ArrayList<>();

        if (multiLineRawData.size() > 1) {
            return faultList;
        }

        String status = multiLineRawData.get(0).substring(2, 4).trim();

        // Only lines with status FF carry faults.
        if (status.equalsIgnoreCase("FF")) {

            // After the sequence byte and the FF status come 4 bytes (8 characters), which are
            // decoded as one SPN/FMI record.
            String faultsWithCount = multiLineRawData.get(0).substring(4, 12).trim();

            if (!checkValidGroupByte(faultsWithCount)) {
                return faultList;
            }

            String decodedFaultCode = getSpnAndFmiFault(faultsWithCount);

            if (decodedFaultCode != null) {
                faultList.add(decodedFaultCode);
            }
        }

        return faultList;
    }

    private List<String> decodeHcvMultiLineFaults(List<String> multiLineRawData) {

        List<String> faultList = new ArrayList<>();

        if (multiLineRawData.size() <= 1) {
            return faultList;
        }


        List<String> lineStringList = new ArrayList<>();

        // Drop the sequence byte of every line.
        for (String startLine : multiLineRawData) {
            // Each line loses its 2-character sequence byte. The first line then loses 4 more
            // characters before its fault data.
            startLine = startLine.substring(2).trim();
            lineStringList.add(startLine);
        }


        StringBuilder hcvFaultsData = new StringBuilder();

        // The first line starts with two extra bytes before the fault data.
        hcvFaultsData.append(lineStringList.get(0).substring(4).trim());

        for (int lineCount = 1; lineCount < lineStringList.size(); lineCount++) {
            hcvFaultsData.append(lineStringList.get(lineCount).trim());
        }

        String faultDataString = hcvFaultsData.toString()
                .replaceAll("\\s", "").trim();

        int faultDataLength = faultDataString.length();
        int incrementCounter = 8;

        // Each fault record is 8 hex characters.
        for (int i = 0; i < faultDataLength; i += incrementCounter) {
            // A final record shorter than 8 characters is ignored.
            if ((i + incrementCounter) <= faultDataLength) {
                String faultsRawDataStatus = faultDataString.substring(i, (i + incrementCounter));
                if (!checkValidGroupByte(faultsRawDataStatus)) {
                    continue;
                }
                String decodedFaultCode = getSpnAndFmiFault(faultsRawDataStatus);
                if (decodedFaultCode != null) {
                    faultList.add(decodedFaultCode);
                }
            }
        }

        return faultList;
    }

    private List<String> decodeHcvEdcSingleLineFaults(List<String> multiLineRawData, boolean isLoopApply) {

        List<String> faultList = new ArrayList<>();

        if (multiLineRawData.size() > 1) {
            return faultList;
        }

        String status = multiLineRawData.get(0).substring(2, 4).trim();

        // Only lines with status FF carry faults.
        if (status.equalsIgnoreCase("FF")) {

            String faultsWithCount = multiLineRawData.get(0).substring(4, 12).trim();

            if (!checkValidGroupByte(faultsWithCount)) {
                return faultList;
            }

            // Only the first 2 bytes are used, as a standard fault code. For the "00" group the
            // two bytes are swapped first.
            String decodedFaultCodeRawData = faultsWithCount
                    .substring(0, 4).trim();

            if (isLoopApply) {
                decodedFaultCodeRawData = swapTwoCharacters(decodedFaultCodeRawData);
            }

            if (decodedFaultCodeRawData != null) {
                faultList.add(decodeFaultCodes(decodedFaultCodeRawData));
            }
        }

        return faultList;
    }

    private List<String> decodeHcvEdcMultiLineFaults(List<String> multiLineRawData, boolean isLoopApply) {

        List<String> faultList = new ArrayList<>();

        if (multiLineRawData.size() <= 1) {
            return faultList;
        }

        List<String> lineStringList = new ArrayList<>();

        // Drop the sequence byte of every line.
        for (String startLine : multiLineRawData) {
            startLine = startLine.substring(2).trim();
            lineStringList.add(startLine);
        }

        StringBuilder hcvFaultsData = new StringBuilder();

        // The first line starts with two extra bytes before the fault data.
        hcvFaultsData.append(lineStringList.get(0).substring(4).trim());

        for (int lineCount = 1; lineCount < lineStringList.size(); lineCount++) {
            hcvFaultsData.append(lineStringList.get(lineCount).trim());
        }

        String faultDataString = hcvFaultsData.toString()
                .replaceAll("\\s", "").trim();

        int faultDataLength = faultDataString.length();
        int incrementCounter = 8;

        for (int i = 0; i < faultDataLength; i += incrementCounter) {
            if ((i + incrementCounter) <= faultDataLength) {
                String faultsRawDataStatus = faultDataString.substring(i, (i + incrementCounter));
                if (!checkValidGroupByte(faultsRawDataStatus)) {
                    continue;
                }
                String decodedFaultCodeRawData = faultsRawDataStatus
                        .substring(0, 4).trim();
                if (isLoopApply) {
                    decodedFaultCodeRawData = swapTwoCharacters(decodedFaultCodeRawData);
                }
                if (decodedFaultCodeRawData != null) {
                    faultList.add(decodeFaultCodes(decodedFaultCodeRawData));
                }
            }
        }

        return faultList;
    }


    /**
     * Builds a code from 4 hex characters. The first character gives the letter (top two bits) and
     * the digit (low two bits), and the other three characters are copied. P0000 and U3FFF become
     * the empty string, which callers still add to the list.
     */
    private String decodeFaultCodes(String faultRawData) {
        String byte1 = String.valueOf(faultRawData.charAt(0));
        byte1 = String.format("%4s", Integer.toBinaryString
                        (Integer.parseInt(byte1, 16)))
                .replace(' ', '0');

        char letter = GlobalStaticKeys.dtcLetters[Integer.parseInt(byte1.substring(0, 2), 2)];
        String number = String.valueOf(Integer.parseInt(byte1.substring(2, 4), 2));

        String faultCode = letter + number + faultRawData.substring(1, 4);

        if (faultCode.equalsIgnoreCase("P0000")
                || faultCode.equalsIgnoreCase("U3FFF")) {
            faultCode = "";
        }
        return faultCode;
    }

    /**
     * Swaps the first and last pair of characters. Example: "1234" becomes "3412". Strings shorter
     * than 4 characters break this method or give a wrong result, and null or empty input returns
     * null.
     */
    private String swapTwoCharacters(String faultDecode) {
        if (faultDecode != null && !faultDecode.isEmpty()) {
            String firstTwoCharacter = faultDecode.substring(0, 2).trim();
            String lastTwoCharacter = faultDecode.substring(faultDecode.length() - 2).trim();
            String midCode = faultDecode.substring(2, faultDecode.length() - 2);
            faultDecode = lastTwoCharacter + midCode + firstTwoCharacter;
        } else {
            faultDecode = null;
        }
        return faultDecode;
    }

    /**
     * Rejects records made only of 'F' or only of '0'. The check is case-sensitive, so lower-case
     * "ffff" passes.
     */
    private boolean checkValidGroupByte(String faultRawData) {
        if (faultRawData != null && !faultRawData.isEmpty()) {
            boolean allCharactersAreF = true;
            for (char c : faultRawData.toCharArray()) {
                if (c != 'F') {
                    allCharactersAreF = false;
                    break;
                }
            }

            boolean allCharactersAreZero = true;
            for (char c : faultRawData.toCharArray()) {
                if (c != '0') {
                    allCharactersAreZero = false;
                    break;
                }
            }

            if (allCharactersAreF || allCharactersAreZero) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Decodes one J1939 fault record of four bytes (8 hex characters) into "SPN-FMI". The SPN is
     * 19 bits: the top 3 bits of the third byte, then all of the second byte, then all of the
     * first byte. The FMI is the low 5 bits of the third byte. A record is decoded only when the
     * top bit of the fourth byte is 0; otherwise this returns null and callers skip the record.
     * Example: "1A2B4C05" gives SPN bits 010 00101011 00011010, which is 142106, and FMI bits
     * 01100, which is 12, so the result is "142106-12".
     */
    private String getSpnAndFmiFault(String faultRawData) {
        String spnFaultCode = null;

        // The fourth byte is the substring from index 6. A record shorter than 7 characters throws
        // here, so callers must pass full records.
        String byte8 = convertHexIntoBinary(faultRawData.substring(6).trim());

        if (byte8.charAt(0) == '0') {

            String byte1 = convertHexIntoBinary(faultRawData.substring(0, 2));
            String byte2 = convertHexIntoBinary(faultRawData.substring(2, 4));
            String byte3 = convertHexIntoBinary(faultRawData.substring(4, 6));

            // Binary strings are zero-padded to 8 bits, so substring(0, 3) is always the three
            // high bits of the third byte.
            String spn = byte3.substring(0, 3) + byte2 + byte1;
            String fmi = byte3.substring(3);

            spn = convertBinaryIntoDecimal(spn);
            fmi = convertBinaryIntoDecimal(fmi);

            spnFaultCode = spn + "-" + fmi;
        }

        return spnFaultCode;
    }

    /**
     * Binary is padded to at least 8 digits, which is enough for one byte. Longer hex input gives
     * a longer string, so the first character is the top bit of the whole value.
     */
    private String convertHexIntoBinary(String hexString) {
        BigInteger bigInteger = new BigInteger(hexString, 16);
        String binaryString = bigInteger.toString(2);
        binaryString = String.format("%8s", binaryString).replace(' ', '0');
        return binaryString;
    }

    private String convertBinaryIntoDecimal(String binaryString) {
        int decimalNumber = Integer.parseInt(binaryString, 2);
        return String.valueOf(decimalNumber);
    }
}
