package com.veldatia.carpm_mechanic.obdModule.configurations.commands;

import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.NoDataException;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.UnsupportedCommandException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One request/reply exchange with an ELM327-style adapter: the command is written with a carriage
 * return, the reply is read up to the '>' prompt, cleaned, checked for the adapter's error replies
 * and then turned into a result by the subclass.
 */
public abstract class ObdCommand {

    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");
    /**
     * Also removes every '.', but only in fillBuffer; rawData keeps the dots.
     */
    private static final Pattern BUSINIT_PATTERN = Pattern.compile("(BUS INIT)|(BUSINIT)|(\\.)");
    private static final Pattern SEARCHING_PATTERN = Pattern.compile("SEARCHING(\\.\\.\\.)?");
    private static final Pattern DIGITS_LETTERS_PATTERN = Pattern.compile("([0-9A-Fa-f])+");

    // Shared by every command: a wait between sending and reading, e.g. for the slow reply to a
    // reset (AT Z). Null means no wait.
    private static Long responseDelayInMs = null;

    /** Reply bytes after the positive-response prefix, or null when the reply had none. */
    protected ArrayList<Integer> buffer = null;
    protected String cmd;
    /**
     * The reply text, without the prompt and "SEARCHING...", one line per reply line; empty until
     * a reply has been read.
     */
    protected String rawData = "";

    public ObdCommand(String command) {
        this.cmd = command;
    }

    /**
     * The lock is on the class, so commands on different instances and threads never overlap on
     * the adapter.
     */
    public void run(InputStream in, OutputStream out) throws IOException, InterruptedException {
        // One exchange at a time on the adapter, whichever thread runs it.
        synchronized (ObdCommand.class) {
            sendCommand(out);
            readResult(in);
        }
    }

    protected void sendCommand(OutputStream out) throws IOException, InterruptedException {
        out.write((cmd + "\r").getBytes());
        out.flush();
        // While a delay is set it applies to every command. Zero or a negative value means no
        // wait, the same as null.
        if (responseDelayInMs != null && responseDelayInMs > 0) {
            Thread.sleep(responseDelayInMs);
        }
    }

    /**
     * rawData must be read first. Errors are raised before the buffer is filled, so
     * performCalculations only ever sees replies without an adapter error.
     */
    protected void readResult(InputStream in) throws IOException {
        readRawData(in);
        checkForErrors();
        fillBuffer();
        performCalculations();
    }

    protected void readRawData(InputStream in) throws IOException {
        StringBuilder res = new StringBuilder();
        int b;
        // The adapter ends every reply with the '>' prompt; end of stream also ends it.
        while ((b = in.read()) > -1) {
            // One byte is one character; adapter replies are ASCII.
            char c = (char) b;
            if (c == '>') {
                break;
            }
            res.append(c);
        }
        // Reply lines end in "\r" (or "\r\n" with linefeeds on); both become "\n".
        String data = res.toString().replace("\r\n", "\n").replace('\r', '\n');
        // Example: "SEARCHING...\n41 0D 32" becomes "41 0D 32" once the leading newline is
        // trimmed.
        rawData = removeAll(SEARCHING_PATTERN, data).trim();
    }

    /**
     * Raises the adapter's error replies: "NO DATA" as NoDataException, "?" (unknown command) and
     * "UNABLE TO CONNECT" as UnsupportedCommandException. Other texts are left to the result.
     */
    protected void checkForErrors() {
        // Whitespace is removed so that "NO DATA" and "NODATA" match alike.
        String reply = removeAll(WHITESPACE_PATTERN, rawData).toUpperCase();
        if (reply.contains("NODATA")) {
            throw new NoDataException(rawData);
        }
        // Only a '?' at the end of the reply counts; a '?' anywhere else is left to the result.
        if (reply.endsWith("?") || reply.contains("UNABLETOCONNECT")) {
            throw new UnsupportedCommandException(rawData);
        }
    }

    /**
     * Fills buffer with the bytes following the positive-response prefix of the first reply line
     * that carries it; the prefix is the request with 4 added to its service digit, e.g. "41 0D"
     * for "01 0D" and "61 03" for "21 03". Any header bytes before the prefix are skipped. A reply
     * sent in several frames is read as one line of its data bytes (see joinFrames). Buffer is
     * null without one.
     */
    protected void fillBuffer() {
        // Cleared first, so a reply without the prefix never leaves the previous command's bytes
        // behind.
        buffer = null;
        String request = removeAll(WHITESPACE_PATTERN, cmd).toUpperCase();
        // From fewer than 2 characters no prefix can be built, so buffer stays null.
        if (request.length() < 2) {
            return;
        }
        // Character.digit returns -1 for a non-hex character. Services 0 to B become 4 to F, e.g.
        // "010D" gives "410D" and "2103" gives "6103". A first character of C to F, or a non-hex
        // one, is replaced by "4".
        int service = Character.digit(request.charAt(0), 16);
        String prefix = (service >= 0 && service < 12 ? Integer.toHexString(service + 4).toUpperCase() : "4")
                + request.substring(1);
        String data = removeAll(BUSINIT_PATTERN, rawData.toUpperCase());
        for (String line : joinFrames(data.split("\n"))) {
            String hex = removeAll(WHITESPACE_PATTERN, line);
            int start = hex.indexOf(prefix);
            // The whole line must be hex once whitespace is removed; a line still holding other
            // text, such as "0:", is passed over.
            if (start >= 0 && DIGITS_LETTERS_PATTERN.matcher(hex).matches()) {
                buffer = new ArrayList<>();
                // Reads two digits per byte and drops a trailing odd digit. Example: "410D32" for
                // "010D" gives [0x32], that is 50.
                for (int i = start + prefix.length(); i + 2 <= hex.length(); i += 2) {
                    buffer.add(Integer.parseInt(hex.substring(i, i + 2), 16));
                }
                // Only the first line that carries the prefix is used.
                return;
            }
        }
    }

    /**
     * The reply lines with each ISO-TP multi-frame message put in place of its first frame as one
     * line of its data bytes, cut to the length the first frame states. With headers on a first
     * frame is the CAN id (11 or 29 bit), "1" and a 3-digit length ("7E8 10 0D 61 00 01 02 03 04"),
     * and its consecutive frames are the same id, "2" and a sequence digit ("7E8 21 05 ..."); with
     * headers off the adapter writes the length on a line of its own, then "0: 61 00 ...",
     * "1: 05 ...". Other lines stay as they are.
     */
    private static List<String> joinFrames(String[] lines) {
        List<String> joined = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String hex = removeAll(WHITESPACE_PATTERN, lines[i]);
            String message = null;
            // Headers off: a line of exactly 3 hex digits followed by a "0:" line. The 3 digits
            // are the length in bytes, e.g. "00D" is 13 bytes, so 26 digits are kept.
            if (hex.matches("[0-9A-F]{3}") && i + 1 < lines.length
                    && removeAll(WHITESPACE_PATTERN, lines[i + 1]).startsWith("0:")) {
                StringBuilder body = new StringBuilder();
                for (int j = i + 1, n = 0; j < lines.length; j++, n++) {
                    String frame = removeAll(WHITESPACE_PATTERN, lines[j]);
                    // The frame index wraps after F, so the 17th frame is "0:" again. The first
                    // line out of sequence ends the message.
                    if (!frame.startsWith(Integer.toHexString(n & 0xF).toUpperCase() + ":")) break;
                    body.append(frame.substring(2));
                }
                message = cut(body, Integer.parseInt(hex, 16));
            }
            // Tries an 11-bit id (3 digits) first, then a 29-bit id (8 digits). A first frame
            // needs the id, "1" and 3 length digits, so at least id + 4 characters.
            for (int id = 3; message == null && id <= 8; id += 5) {
                if (hex.length() < id + 4 || hex.charAt(id) != '1' || !DIGITS_LETTERS_PATTERN.matcher(hex).matches()) {
                    continue;
                }
                String canId = hex.substring(0, id);
                // Example: "7E8100D610001020304" has id "7E8" and length "00D", 13 bytes, and its
                // body starts with "610001020304".
                StringBuilder body = new StringBuilder(hex.substring(id + 4));
                int length = Integer.parseInt(hex.substring(id + 1, id + 4), 16);
                // Lines that do not continue the sequence are skipped rather than ending the
                // search, which stops once 2 × length digits are held.
                for (int j = i + 1, n = 1; j < lines.length && body.length() < 2 * length; j++) {
                    String frame = removeAll(WHITESPACE_PATTERN, lines[j]);
                    if (frame.startsWith(canId + "2" + Integer.toHexString(n & 0xF).toUpperCase())) {
                        // Drops the id, the "2" and the sequence digit.
                        body.append(frame.substring(id + 2));
                        n++;
                    }
                }
                // Counts as a message only if at least one consecutive frame was added; a lone
                // line that merely looks like a first frame stays as it is.
                if (body.length() > hex.length() - id - 4) message = cut(body, length);
            }
            // The consecutive-frame lines stay in the list as well. fillBuffer takes the first
            // matching line, which is the joined message placed earlier.
            joined.add(message == null ? lines[i] : message);
        }
        return joined;
    }

    /**
     * length is in bytes, two hex digits each; a shorter body is kept whole.
     */
    private static String cut(StringBuilder body, int length) {
        return body.substring(0, Math.min(body.length(), 2 * length));
    }

    protected abstract void performCalculations();

    public abstract String getCalculatedResult();

    public String getCommandCodeName() {
        return cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * The delay is shared by every command; null turns the wait off.
     */
    public static void setResponseTimeDelay(Long delayInMs) {
        responseDelayInMs = delayInMs;
    }

    public static void setResponseTimeDelay(int delayInMs) {
        responseDelayInMs = (long) delayInMs;
    }

    protected static String removeAll(Pattern pattern, String input) {
        return pattern.matcher(input).replaceAll("");
    }

    protected Pattern getWhitespacePattern() {
        return WHITESPACE_PATTERN;
    }

    protected Pattern getBusinitPattern() {
        return BUSINIT_PATTERN;
    }

    protected Pattern getDigitsPattern() {
        return DIGITS_LETTERS_PATTERN;
    }
}
