package com.veldatia.carpm_mechanic.obdModule.configurations.commands.advanceLiveCommands;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;

import java.util.ArrayList;

/**
 * An advance live-data parameter of one make, worked out from its contract's equations. For
 * "Tata HCV" the pid is a J1939 PGN request (e.g. "00F004 1"), whose reply is the PGN's eight data
 * bytes with no positive-response prefix, so A is the first of those bytes.
 */
public class AdvanceLivePid extends EquationLivePid {

    private static final int J1939_DATA_BYTES = 8;
    private final String mMakeName;

    public AdvanceLivePid(AdvanceLiveCommandsContract contract, String makeName) {
        super(contract);
        this.mMakeName = makeName;
    }

    @Override
    protected void fillBuffer() {
        // Any other make reads the reply the usual way, prefix and all. The make name is matched
        // without regard to case.
        if (!"Tata HCV".equalsIgnoreCase(mMakeName)) {
            super.fillBuffer();
            return;
        }
        // The buffer stays null when no line matches, so the equations give null rather than bytes
        // left over from an earlier reply.
        buffer = null;
        for (String line : rawData.split("\n")) {
            String hex = removeAll(getWhitespacePattern(), line);
            if (!hex.isEmpty() && getDigitsPattern().matcher(hex).matches()) {
                // The data bytes are the last eight of the frame; any header before them is
                // skipped.
                int start = Math.max(0, hex.length() - J1939_DATA_BYTES * 2);
                // A frame shorter than eight bytes yields fewer entries, and an equation naming a
                // byte past them then gives null.
                buffer = new ArrayList<>();
                for (int i = start; i + 2 <= hex.length(); i += 2) {
                    buffer.add(Integer.parseInt(hex.substring(i, i + 2), 16));
                }
                return;
            }
        }
    }
}
