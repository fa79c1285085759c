package com.veldatia.carpm_mechanic.obdModule;

import static org.junit.Assert.assertEquals;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.ObdConfiguration;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.ObdCommand;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands.LiveDataPid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Rpm;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.alphaCommands.engine.Speed;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.etaCommands.PendingTroubleCodes;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.NoDataException;
import com.veldatia.carpm_mechanic.obdModule.configurations.exceptions.UnsupportedCommandException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Runs commands against a scripted adapter: the input stream holds the adapter's reply up to its
 * '>' prompt, the output stream catches what the command sent.
 */
public class ObdCommandsTest {

    /**
     * One stream is shared by every run in a test and keeps all the bytes sent, so only the first
     * run's request is checked exactly.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    private void run(ObdCommand command, String reply) throws Exception {
        // The reply is read as ASCII up to the adapter's '>' prompt.
        command.run(new ByteArrayInputStream(reply.getBytes(StandardCharsets.US_ASCII)), sent);
    }

    @Test
    public void modeOneCommandsComputeFromTheBytesAfterTheReplyPrefix() throws Exception {
        // This sets the decimal point so the results read "3.00" and "0.11"; a locale that uses a
        // decimal comma would format them differently.
        Locale.setDefault(Locale.US);
        Speed speed = new Speed("Speed", "speed");
        // The "SEARCHING..." line comes before the data. Speed is byte A: 0x3C = 60.
        run(speed, "SEARCHING...\r41 0D 3C \r\r>");
        assertEquals("010D\r", sent.toString("US-ASCII"));
        assertEquals("60", speed.getMetricCalculatedResult());

        // With headers on, the CAN id and length byte come before the prefix.
        Rpm rpm = new Rpm("Rpm", "rpm");
        // Rpm is (256*A+B)/4: A = 0x0B, B = 0xB8, giving (2816+184)/4 = 3000/4 = 750.
        run(rpm, "7E8 04 41 0C 0B B8 \r\r>");
        assertEquals("750", rpm.getMetricCalculatedResult());

        AdvanceLiveCommandsContract contract = new AdvanceLiveCommandsContract(
                "MAF", "0110", "((256*A)+B)/100", "(((256*A)+B)/100)*0.035274", "g/s", "oz/s");
        LiveDataPid maf = new LiveDataPid(contract);
        // The reply bytes 01 2C give 256*1+44 = 300, and 300/100 = 3.00 g/s. In imperial,
        // 3.00*0.035274 = 0.1058, shown as 0.11 with the unit appended.
        run(maf, "41 10 01 2C\r\r>");
        assertEquals("3.00", maf.getMetricCalculatedResult());
        assertEquals("0.11oz/s", maf.getImperialFormattedResult());

        // A reply in two frames, headers off: the length line, then the frames labelled 0: and 1:.
        LiveDataPid wheel = new LiveDataPid(new AdvanceLiveCommandsContract("Wheel", "2100", "H", "H", "km/h", "km/h"));
        run(wheel, "00D\r0: 61 00 01 02 03 04\r1: 05 06 07 32 32 19 00\r\r>");
        assertEquals("50.00", wheel.getMetricCalculatedResult());
    }

    @Test
    public void pendingTroubleCodesAreDecodedFromTheRawReply() throws Exception {
        PendingTroubleCodes codes = new PendingTroubleCodes("7E0", "07", "6");
        // After 47 comes a count byte (02), then two bytes per code. 01 33 has top bits 00, giving
        // P0133. C1 23 has top bits 11, giving U, and the rest reads 0123.
        run(codes, "47 02 01 33 C1 23 \r\r>");
        assertEquals("P0133\nU0123", codes.getMetricCalculatedResult());
    }

    @Test(expected = NoDataException.class)
    public void noDataReplyRaisesNoDataException() throws Exception {
        // A NO DATA reply raises NoDataException instead of producing a result.
        run(new Speed("Speed", "speed"), "NO DATA\r\r>");
    }

    @Test(expected = UnsupportedCommandException.class)
    public void rejectedRequestRaisesUnsupportedCommandException() throws Exception {
        // '?' is the adapter's reply to a request it does not understand.
        run(new SigmaCommandPid("AT XX"), "?\r\r>");
    }

    @Test
    public void rawReplyCommandsKeepErrorRepliesAsTheirResult() throws Exception {
        // A scan sequence runs on past a silent module: the reply is the result, nothing is raised.
        ObdConfiguration permanentCodes = new SigmaCommandPid2("0A");
        // SigmaCommandPid2 keeps the raw reply as its result instead of raising.
        run(permanentCodes, "NO DATA\r\r>");
        assertEquals("NO DATA", permanentCodes.getMetricCalculatedResult());
    }
}
