package com.veldatia.carpm_mechanic.stubs.scanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ELM327-style Bluetooth OBD-II scanner plugged into a car, which these machines
 * lack. It holds the car's state (the OBD protocol and, per module header, stored, pending and
 * permanent codes, live PIDs, a freeze frame, Mode 5/6 results, VIN, calibration id, CVN, ECU
 * name and replies to special-function requests) and the adapter's settings (echo, linefeeds,
 * spaces, headers, protocol, header), and answers each request line the way the adapter writes
 * it back, prompt included. Answers are computed from the state, and clear requests clear it.
 * The stand-in that is plugged in sits at the far end of the RFCOMM socket the app opens.
 */
public class ScannerStandIn {

    /** Bluetooth identity under which tests pair the stand-in. */
    public static final String ADDRESS = "00:1D:A5:68:98:8B";
    public static final String NAME = "OBDII";

    private static final String VERSION = "ELM327 v1.5";
    private static final String[] PROTOCOL_NAMES = {"AUTO", "SAE J1850 PWM", "SAE J1850 VPW",
            "ISO 9141-2", "ISO 14230-4 (KWP 5BAUD)", "ISO 14230-4 (KWP FAST)",
            "ISO 15765-4 (CAN 11/500)", "ISO 15765-4 (CAN 29/500)", "ISO 15765-4 (CAN 11/250)",
            "ISO 15765-4 (CAN 29/250)", "SAE J1939 (CAN 29/250)", "USER1 (CAN 11/125)",
            "USER2 (CAN 11/50)"};

    private static volatile ScannerStandIn sPluggedIn;

    // car
    private final String mCarProtocol;
    private final List<Module> mModules = new ArrayList<>();
    private String mVoltage = "12.6V";

    // adapter
    private boolean mEcho, mLinefeeds, mSpaces, mHeaders;
    private String mSelectedProtocol;
    private String mActiveProtocol;
    private String mHeader;
    private boolean mBusInit;
    private String mLastRequest = "";

    /**
     * @param carProtocol the ELM protocol number the car's OBD modules talk ("1" to "9", "A" to
     *                    "C"), or null for a car that answers nothing (ignition off)
     */
    public ScannerStandIn(String carProtocol) {
        mCarProtocol = carProtocol;
        reset();
    }

    public static void plugIn(ScannerStandIn scanner) {
        sPluggedIn = scanner;
    }

    public static ScannerStandIn pluggedIn() {
        return sPluggedIn;
    }

    /** A new Bluetooth link to this adapter; its settings survive the link. */
    public ScannerLink openLink() {
        return new ScannerLink(this);
    }

    /**
     * Adds a module reached under the given ATSH header: three hex digits for 11-bit CAN ("7E0"),
     * or the target address byte for 29-bit CAN and K-line/J1850 headers ("10" answers
     * "AT SH DA 10 F1" and "AT SH 81 10 F1"). The first module added answers functional (OBD)
     * requests.
     */
    public synchronized Module addModule(String header) {
        Module module = new Module(header.toUpperCase(Locale.US), mModules.isEmpty());
        mModules.add(module);
        return module;
    }

    public synchronized Module getModule(String header) {
        for (Module module : mModules) {
            if (module.mHeader.equalsIgnoreCase(header)) return module;
        }
        return null;
    }

    public synchronized void setVoltage(String voltage) {
        mVoltage = voltage;
    }

    private void reset() {
        mEcho = true;
        mLinefeeds = false;
        mSpaces = true;
        mHeaders = false;
        mSelectedProtocol = "0";
        mActiveProtocol = null;
        mHeader = null;
        mBusInit = false;
    }

    /**
     * What the adapter writes back for one request line (sent without its carriage return):
     * the echo when echo is on, the reply lines and the '>' prompt.
     */
    public synchronized String answer(String request) {
        String line = request.trim();
        if (line.isEmpty()) {
            line = mLastRequest;       // a bare CR repeats the last request
        }
        mLastRequest = line;
        String echo = mEcho ? request + "\r" : "";
        List<String> lines = reply(line.replaceAll("\\s", "").toUpperCase(Locale.US));
        String eol = mLinefeeds ? "\r\n" : "\r";
        StringBuilder out = new StringBuilder(echo);
        for (String l : lines) {
            out.append(l).append(eol);
        }
        return out.append(eol).append('>').toString();
    }

    private List<String> reply(String req) {
        if (req.startsWith("AT")) {
            return Arrays.asList(at(req.substring(2)));
        }
        if (!req.matches("([0-9A-F]{2})+")) {
            return Arrays.asList("?");
        }
        return obd(hexBytes(req), req);
    }

    // ---------------------------------------------------------------- AT commands

    private String at(String c) {
        // Any AT command not matched below gets OK here, even one the ELM327 does not know and
        // would answer with ?.
        if (c.equals("Z") || c.equals("WS")) {
            reset();
            return VERSION;
        }
        if (c.equals("D")) {
            reset();
            return "OK";
        }
        if (c.equals("I")) return VERSION;
        if (c.equals("@1")) return "OBDII to RS232 Interpreter";
        if (c.equals("RV")) return mVoltage;
        if (c.matches("E[01]")) mEcho = c.endsWith("1");
        else if (c.matches("L[01]")) mLinefeeds = c.endsWith("1");
        else if (c.matches("S[01]")) mSpaces = c.endsWith("1");
        else if (c.matches("H[01]")) mHeaders = c.endsWith("1");
        else if (c.matches("(SP|TP)A?[0-9A-C]")) {
            // An A prefix is dropped here, so the protocol stays fixed and DPN shows no A; the
            // ELM327 would try that protocol first and then search.
            mSelectedProtocol = c.substring(c.length() - 1);
            if (mSelectedProtocol.equals("0")) mActiveProtocol = null;
            mBusInit = false;
        } else if (c.startsWith("SH")) {
            if (!isAddress(c.substring(2))) return "?";
            mHeader = c.substring(2);
        } else if (c.startsWith("FCSH") && !isAddress(c.substring(4))
                || c.startsWith("CRA") && !c.substring(3).matches("([0-9A-FX]{3}|[0-9A-FX]{8})?")) {
            return "?";
        } else if (c.equals("PC")) {
            mBusInit = false;
        } else if (c.equals("DPN")) {
            String p = currentProtocol();
            if (mSelectedProtocol.equals("0")) return p == null ? "0" : "A" + p;
            return p;
        } else if (c.equals("DP")) {
            String p = currentProtocol();
            String name = p == null ? "" : PROTOCOL_NAMES[Integer.parseInt(p, 16)];
            if (mSelectedProtocol.equals("0")) return p == null ? "AUTO" : "AUTO, " + name;
            return name;
        } else if (c.equals("FI")) {
            if (!"5".equals(currentProtocol())) return "?";
            mBusInit = !responders("5").isEmpty();
            return mBusInit ? "BUS INIT: ...OK" : "BUS INIT: ...ERROR";
        }
        // the remaining settings (timeouts, CAN filters, flow control, wake-up...) only say OK;
        // a malformed address to SH, CRA or FC SH got the adapter's "?" above
        return "OK";
    }

    /** A header as the adapter takes it: 3 hex digits (11-bit CAN), or 3 or 4 bytes (K-line, J1850, 29-bit CAN). */
    private static boolean isAddress(String hex) {
        return hex.matches("[0-9A-F]{3}|[0-9A-F]{6}|[0-9A-F]{8}");
    }

    private String currentProtocol() {
        return mSelectedProtocol.equals("0") ? mActiveProtocol : mSelectedProtocol;
    }

    // ---------------------------------------------------------------- vehicle requests

    private List<String> obd(int[] req, String compact) {
        List<String> lines = new ArrayList<>();
        String protocol = currentProtocol();
        if (protocol == null) {
            lines.add("SEARCHING...");
            if (mCarProtocol == null || responders(mCarProtocol).isEmpty()) {
                lines.add("UNABLE TO CONNECT");
                return lines;
            }
            protocol = mActiveProtocol = mCarProtocol;
        }
        List<Module> modules = responders(protocol);
        boolean kLine = protocol.matches("[345]");
        if (kLine && !mBusInit) {
            if (modules.isEmpty()) {
                lines.add("BUS INIT: ...ERROR");
                return lines;
            }
            mBusInit = true;
            lines.add("BUS INIT: ...OK");
        }
        boolean can = isCan(protocol);
        int before = lines.size();
        for (Module module : modules) {
            List<int[]> messages = module.respond(req, compact, can);
            if (messages == null) continue;
            for (int[] message : messages) {
                if (can) lines.addAll(canFrames(module, protocol, message));
                else lines.add(kLineFrame(module, protocol, message));
            }
        }
        if (lines.size() == before) lines.add("NO DATA");
        return lines;
    }

    private static boolean isCan(String protocol) {
        return protocol.matches("[6-9A-C]");
    }

    /** The modules that hear the current header on this protocol. */
    private List<Module> responders(String protocol) {
        String h = mHeader == null ? "" : mHeader;
        String target = null;
        if (h.length() == 6) target = h.substring(2, 4);
        else if (h.length() == 8) target = h.substring(4, 6);
        boolean functional = h.isEmpty() || h.equals("7DF") || "33".equals(target) || "6A".equals(target)
                || (h.length() >= 6 && h.contains("DB33"));
        List<Module> list = new ArrayList<>();
        for (Module module : mModules) {
            String p = module.mProtocol == null ? mCarProtocol : module.mProtocol;
            if (!protocol.equals(p)) continue;
            if (functional ? module.mObd : (module.mHeader.equals(h) || module.mHeader.equals(target))) {
                list.add(module);
            }
        }
        return list;
    }

    private List<String> canFrames(Module module, String protocol, int[] data) {
        List<String> lines = new ArrayList<>();
        String head = "";
        if (mHeaders) {
            if (protocol.matches("[79A]")) {
                head = "18 DA F1 " + (module.mHeader.length() == 2 ? module.mHeader : "10") + " ";
            } else {
                head = module.mResponseHeader + " ";
            }
        }
        if (data.length <= 7) {
            lines.add(head + (mHeaders ? hex(data.length) + " " : "") + bytes(data, 0, data.length, 0));
            return lines;
        }
        // ISO-TP multi-frame: first frame with 6 bytes, then consecutive frames of 7, padded
        if (mHeaders) {
            lines.add(head + "1" + hex(data.length >> 8).substring(1) + " " + hex(data.length & 0xFF)
                    + " " + bytes(data, 0, 6, 6));
        } else {
            lines.add(String.format(Locale.US, "%03X", data.length));
            lines.add("0: " + bytes(data, 0, 6, 6));
        }
        for (int i = 6, n = 1; i < data.length; i += 7, n++) {
            String seq = Integer.toHexString(n & 0xF).toUpperCase(Locale.US);
            lines.add((mHeaders ? head + "2" + seq + " " : seq + ": ") + bytes(data, i, Math.min(i + 7, data.length), 7));
        }
        return lines;
    }

    private String kLineFrame(Module module, String protocol, int[] data) {
        if (!mHeaders) return bytes(data, 0, data.length, 0);
        String address = module.mHeader.length() == 2 ? module.mHeader : "10";
        int[] head;
        if (protocol.matches("[45]")) head = new int[]{0x80 | data.length, 0xF1, Integer.parseInt(address, 16)};
        else head = new int[]{protocol.equals("1") ? 0x41 : 0x48, 0x6B, Integer.parseInt(address, 16)};
        int[] frame = new int[head.length + data.length + 1];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(data, 0, frame, head.length, data.length);
        // J1850 (protocols 1 and 2) also gets this byte sum here; on a real J1850 bus the last
        // byte is a CRC.
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = sum & 0xFF;
        return bytes(frame, 0, frame.length, 0);
    }

    /** Bytes from..to as hex, padded with 00 up to minCount bytes. */
    private String bytes(int[] data, int from, int to, int minCount) {
        StringBuilder sb = new StringBuilder();
        int count = Math.max(to - from, minCount);
        for (int i = 0; i < count; i++) {
            if (i > 0 && mSpaces) sb.append(' ');
            sb.append(hex(from + i < to ? data[from + i] : 0));
        }
        return sb.toString();
    }

    private static String hex(int b) {
        return String.format(Locale.US, "%02X", b & 0xFF);
    }

    private static int[] hexBytes(String hex) {
        int[] out = new int[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static int[] dtcBytes(String code) {
        int letter = "PCBU".indexOf(Character.toUpperCase(code.charAt(0)));
        int value = Integer.parseInt(code.substring(1), 16);
        return new int[]{(letter << 6) | (value >> 8), value & 0xFF};
    }

    private static int[] concat(int[]... parts) {
        int n = 0;
        for (int[] p : parts) n += p.length;
        int[] out = new int[n];
        int i = 0;
        for (int[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }

    private static int[] ascii(String text, int length) {
        int[] out = new int[Math.max(length, text.length())];
        for (int i = 0; i < text.length(); i++) out[i] = text.charAt(i);
        return out;
    }

    // ---------------------------------------------------------------- car modules

    /** One control module of the car, with its own codes, data and special-function replies. */
    public static class Module {
        private final String mHeader;
        private String mResponseHeader;
        private boolean mObd;
        private String mProtocol;
        private final Set<String> mStored = new LinkedHashSet<>();
        private final Set<String> mPending = new LinkedHashSet<>();
        private final Set<String> mPermanent = new LinkedHashSet<>();
        private final Map<Integer, int[]> mPids = new LinkedHashMap<>();
        private final Map<Integer, int[]> mFreezeFrame = new LinkedHashMap<>();
        private String mFreezeCode;
        private final Map<String, int[]> mMode5 = new LinkedHashMap<>();
        private final Map<Integer, int[]> mMode6 = new LinkedHashMap<>();
        private final Map<String, int[]> mReplies = new LinkedHashMap<>();
        private String mVin, mCalibrationId, mCvn, mEcuName;

        Module(String header, boolean obd) {
            mHeader = header;
            mObd = obd;
            mResponseHeader = header.length() == 3
                    ? String.format(Locale.US, "%03X", Integer.parseInt(header, 16) + 8) : header;
        }

        /** Reply header on 11-bit CAN when it is not the request header plus 8 (e.g. 261 / 661). */
        public synchronized Module setResponseHeader(String responseHeader) {
            mResponseHeader = responseHeader.toUpperCase(Locale.US);
            return this;
        }

        /** Whether the module answers functional (OBD) requests. */
        public synchronized Module setObd(boolean obd) {
            mObd = obd;
            return this;
        }

        /** A bus other than the car's OBD protocol, e.g. "5" for a K-line module on a CAN car. */
        public synchronized Module setProtocol(String protocol) {
            mProtocol = protocol;
            return this;
        }

        public synchronized Module addStoredCode(String code) {
            mStored.add(code.toUpperCase(Locale.US));
            return this;
        }

        public synchronized Module addPendingCode(String code) {
            mPending.add(code.toUpperCase(Locale.US));
            return this;
        }

        public synchronized Module addPermanentCode(String code) {
            mPermanent.add(code.toUpperCase(Locale.US));
            return this;
        }

        /** A Mode 01 PID's data bytes, e.g. setPid(0x0C, "1A F8") for 1726 rpm. */
        public synchronized Module setPid(int pid, String dataHex) {
            mPids.put(pid, hexBytes(dataHex.replaceAll("\\s", "")));
            return this;
        }

        /** The freeze frame (frame 00): the code that stored it and PID values, as setPid. */
        public synchronized Module setFreezeFrame(String code, Map<Integer, String> pids) {
            mFreezeCode = code.toUpperCase(Locale.US);
            mFreezeFrame.clear();
            for (Map.Entry<Integer, String> e : pids.entrySet()) {
                mFreezeFrame.put(e.getKey(), hexBytes(e.getValue().replaceAll("\\s", "")));
            }
            return this;
        }

        /** A Mode 05 result: the request after "05" (test id and sensor, e.g. "0101") and its value. */
        public synchronized Module setMode5(String testAndSensor, String valueHex) {
            mMode5.put(testAndSensor.replaceAll("\\s", "").toUpperCase(Locale.US), hexBytes(valueHex.replaceAll("\\s", "")));
            return this;
        }

        /** A Mode 06 monitor id's results, the bytes that follow the id in the reply. */
        public synchronized Module setMode6(int mid, String resultsHex) {
            mMode6.put(mid, hexBytes(resultsHex.replaceAll("\\s", "")));
            return this;
        }

        /** The reply bytes to one special-function request, in place of the generic positive reply. */
        public synchronized Module setReply(String request, String replyHex) {
            mReplies.put(request.replaceAll("\\s", "").toUpperCase(Locale.US), hexBytes(replyHex.replaceAll("\\s", "")));
            return this;
        }

        public synchronized Module setVin(String vin) {
            mVin = vin;
            return this;
        }

        public synchronized Module setCalibrationId(String calibrationId) {
            mCalibrationId = calibrationId;
            return this;
        }

        public synchronized Module setCvn(String cvnHex) {
            mCvn = cvnHex.replaceAll("\\s", "");
            return this;
        }

        public synchronized Module setEcuName(String ecuName) {
            mEcuName = ecuName;
            return this;
        }

        public synchronized List<String> getStoredCodes() {
            return new ArrayList<>(mStored);
        }

        public synchronized List<String> getPendingCodes() {
            return new ArrayList<>(mPending);
        }

        public synchronized List<String> getPermanentCodes() {
            return new ArrayList<>(mPermanent);
        }

        /** Clearing drops stored and pending codes and the freeze frame; permanent codes stay. */
        private void clearCodes() {
            mStored.clear();
            mPending.clear();
            mFreezeFrame.clear();
            mFreezeCode = null;
            // counters since the last clear start again
            for (int pid : new int[]{0x21, 0x30, 0x31, 0x4D, 0x4E}) {
                if (mPids.containsKey(pid)) mPids.put(pid, new int[mPids.get(pid).length]);
            }
        }

        /** The messages the module sends back, or null when it stays silent. */
        synchronized List<int[]> respond(int[] req, String compact, boolean can) {
            int sid = req[0];
            int[] configured = mReplies.get(compact);
            if (configured != null) return one(configured);
            switch (sid) {
                case 0x01:
                    return mode1(req, can);
                case 0x02:
                    return mode2(req);
                case 0x03:
                    return codes(0x43, mStored, can);
                case 0x07:
                    return codes(0x47, mPending, can);
                case 0x0A:
                    return codes(0x4A, mPermanent, can);
                case 0x04:
                    clearCodes();
                    return one(new int[]{0x44});
                case 0x05: {
                    int[] value = mMode5.get(compact.substring(2));
                    // Mode 05 exists on K-line and J1850 only; CAN cars report it through Mode 06
                    if (can || value == null) return null;
                    return one(concat(new int[]{0x45}, Arrays.copyOfRange(req, 1, req.length), value));
                }
                case 0x06:
                    return mode6(req);
                case 0x09:
                    return mode9(req, can);
                default:
                    return special(req);
            }
        }

        private static List<int[]> one(int[] message) {
            List<int[]> list = new ArrayList<>();
            list.add(message);
            return list;
        }

        private int[] supported(Set<Integer> ids, int base) {
            int[] map = new int[4];
            for (int id : ids) {
                if (id > base && id <= base + 0x20) {
                    int bit = id - base - 1;
                    map[bit / 8] |= 0x80 >> (bit % 8);
                }
            }
            return map;
        }

        private boolean isRangeSupported(Set<Integer> ids, int base) {
            if (base == 0) return true;
            for (int id : ids) if (id > base) return true;
            return false;
        }

        private List<int[]> mode1(int[] req, boolean can) {
            Set<Integer> ids = new LinkedHashSet<>(mPids.keySet());
            ids.add(0x01);
            for (int id : mPids.keySet()) {
                for (int base = 0x20; base < id; base += 0x20) ids.add(base);   // range bits
            }
            List<Integer> answer = new ArrayList<>();
            int count = can ? Math.min(req.length - 1, 6) : Math.min(req.length - 1, 1);
            for (int i = 1; i <= count; i++) {
                int pid = req[i];
                int[] data;
                if (pid % 0x20 == 0) {
                    data = isRangeSupported(ids, pid) ? supported(ids, pid) : null;
                } else if (pid == 0x01) {
                    int[] rest = mPids.containsKey(0x01) ? mPids.get(0x01) : new int[4];
                    int n = Math.min(mStored.size(), 0x7F);
                    data = new int[]{(n > 0 ? 0x80 : 0) | n, rest.length > 1 ? rest[1] : 0,
                            rest.length > 2 ? rest[2] : 0, rest.length > 3 ? rest[3] : 0};
                } else {
                    data = mPids.get(pid);
                }
                if (data == null) continue;
                answer.add(pid);
                for (int b : data) answer.add(b);
            }
            if (answer.isEmpty()) return null;
            int[] message = new int[answer.size() + 1];
            message[0] = 0x41;
            for (int i = 0; i < answer.size(); i++) message[i + 1] = answer.get(i);
            return one(message);
        }

        private List<int[]> mode2(int[] req) {
            if (req.length < 2) return null;
            int pid = req[1];
            int frame = req.length > 2 ? req[2] : 0;
            int[] data;
            if (pid == 0x02) {
                data = mFreezeCode == null ? new int[2] : dtcBytes(mFreezeCode);
            } else if (pid % 0x20 == 0) {
                Set<Integer> ids = new LinkedHashSet<>(mFreezeFrame.keySet());
                ids.add(0x02);
                data = isRangeSupported(ids, pid) ? supported(ids, pid) : null;
            } else {
                data = mFreezeCode == null ? null : mFreezeFrame.get(pid);
            }
            return data == null ? null : one(concat(new int[]{0x42, pid, frame}, data));
        }

        private List<int[]> codes(int reply, Set<String> codes, boolean can) {
            List<int[]> messages = new ArrayList<>();
            int[] all = new int[0];
            for (String code : codes) all = concat(all, dtcBytes(code));
            if (can) {
                messages.add(concat(new int[]{reply, codes.size()}, all));
                return messages;
            }
            // K-line and J1850: three codes per message, padded with 00
            int i = 0;
            do {
                int[] message = new int[7];
                message[0] = reply;
                for (int j = 0; j < 6 && i + j < all.length; j++) message[1 + j] = all[i + j];
                messages.add(message);
                i += 6;
            } while (i < all.length);
            return messages;
        }

        private List<int[]> mode6(int[] req) {
            if (req.length < 2) return null;
            int mid = req[1];
            if (mid % 0x20 == 0) {
                if (mMode6.isEmpty() || !isRangeSupported(mMode6.keySet(), mid)) return null;
                Set<Integer> ids = new LinkedHashSet<>(mMode6.keySet());
                for (int id : mMode6.keySet()) for (int base = 0x20; base < id; base += 0x20) ids.add(base);
                return one(concat(new int[]{0x46, mid}, supported(ids, mid)));
            }
            int[] results = mMode6.get(mid);
            return results == null ? null : one(concat(new int[]{0x46, mid}, results));
        }

        private List<int[]> mode9(int[] req, boolean can) {
            if (req.length < 2) return null;
            int info = req[1];
            switch (info) {
                case 0x00: {
                    Set<Integer> ids = new LinkedHashSet<>();
                    if (mVin != null) ids.add(0x02);
                    if (mCalibrationId != null) ids.add(0x04);
                    if (mCvn != null) ids.add(0x06);
                    if (mEcuName != null) ids.add(0x0A);
                    return ids.isEmpty() ? null : one(concat(new int[]{0x49, 0x00}, supported(ids, 0)));
                }
                case 0x02:
                    return mVin == null ? null : info(0x02, ascii(mVin, 17), can);
                case 0x04:
                    return mCalibrationId == null ? null : info(0x04, ascii(mCalibrationId, 16), can);
                case 0x06:
                    return mCvn == null ? null : info(0x06, hexBytes(mCvn), can);
                case 0x0A:
                    return mEcuName == null ? null : info(0x0A, ascii(mEcuName, 20), can);
                default:
                    return null;
            }
        }

        /** CAN sends the item in one message; K-line and J1850 in numbered 4-byte messages. */
        private List<int[]> info(int info, int[] data, boolean can) {
            if (can) return one(concat(new int[]{0x49, info, 0x01}, data));
            List<int[]> messages = new ArrayList<>();
            int[] padded = concat(new int[(4 - data.length % 4) % 4], data);
            for (int i = 0, n = 1; i < padded.length; i += 4, n++) {
                messages.add(concat(new int[]{0x49, info, n}, Arrays.copyOfRange(padded, i, i + 4)));
            }
            return messages;
        }

        /**
         * Diagnostic services beyond OBD: code reads and clears work on the module's codes; the
         * rest get the positive reply, the service id + 0x40 with the echoed sub-function or
         * identifier.
         */
        private List<int[]> special(int[] req) {
            int sid = req[0];
            if (sid >= 0x40 && sid < 0x80 || sid >= 0xC0) return null;   // replies, not requests
            switch (sid) {
                case 0x14:                                     // clear diagnostic information
                    clearCodes();
                    return one(new int[]{0x54});
                case 0x18: {                                   // KWP read codes by status
                    int[] out = new int[]{0x58, mStored.size() + pendingOnly().size()};
                    for (String code : mStored) out = concat(out, dtcBytes(code), new int[]{0xE0});
                    for (String code : pendingOnly()) out = concat(out, dtcBytes(code), new int[]{0x20});
                    return one(out);
                }
                case 0x19:                                     // UDS read codes
                    if (req.length > 2 && (req[1] == 0x02 || req[1] == 0x01)) {
                        int mask = req[2];
                        int[] out = new int[0];
                        int n = 0;
                        for (String code : mStored) {
                            if ((0x09 & mask) != 0) {
                                out = concat(out, dtcBytes(code), new int[]{0x00, 0x09});
                                n++;
                            }
                        }
                        for (String code : pendingOnly()) {
                            if ((0x04 & mask) != 0) {
                                out = concat(out, dtcBytes(code), new int[]{0x00, 0x04});
                                n++;
                            }
                        }
                        if (req[1] == 0x01) return one(new int[]{0x59, 0x01, 0xFF, 0x01, n >> 8, n & 0xFF});
                        return one(concat(new int[]{0x59, 0x02, 0xFF}, out));
                    }
                    break;
                case 0x81:                                     // KWP start communication
                    return one(new int[]{0xC1, 0xEF, 0x8F});
                case 0x22:                                     // read data by identifier
                    if (req.length > 2 && req[1] == 0xF1 && req[2] == 0x90 && mVin != null) {
                        return one(concat(new int[]{0x62, 0xF1, 0x90}, ascii(mVin, 17)));
                    }
                    return one(echo(req, 2));
                case 0x1A:                                     // KWP read ECU identification
                    if (req.length > 1 && req[1] == 0x90 && mVin != null) {
                        return one(concat(new int[]{0x5A, 0x90}, ascii(mVin, 17)));
                    }
                    break;
                case 0x2E:
                    return one(echo(req, 2));
                case 0x2F:
                case 0x31:
                    return one(echo(req, 3));
                default:
                    break;
            }
            // Any other request gets a positive reply here, where a real module refuses a service
            // it lacks with the negative reply 7F.
            return one(echo(req, 1));
        }

        private Set<String> pendingOnly() {
            Set<String> pending = new LinkedHashSet<>(mPending);
            pending.removeAll(mStored);
            return pending;
        }

        private static int[] echo(int[] req, int count) {
            int n = Math.min(count, req.length - 1);
            int[] out = new int[n + 1];
            out[0] = (req[0] + 0x40) & 0xFF;
            System.arraycopy(req, 1, out, 1, n);
            return out;
        }
    }
}
