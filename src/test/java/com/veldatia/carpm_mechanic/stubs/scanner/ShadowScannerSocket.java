package com.veldatia.carpm_mechanic.stubs.scanner;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Robolectric shadow that puts the plugged-in ScannerStandIn at the far end of every RFCOMM
 * socket: connect() opens a new link to it (and fails when none is plugged in, as an adapter out
 * of range does), the socket's streams are the link's, and close() closes the link.
 */
@Implements(BluetoothSocket.class)
public class ShadowScannerSocket extends ShadowBluetoothSocket {

    /**
     * This stays null until connect() succeeds.
     */
    private ScannerLink mLink;

    @Implementation
    @Override
    protected void connect() throws IOException {
        ScannerStandIn scanner = ScannerStandIn.pluggedIn();
        if (scanner == null) {
            // Failing with an IOException sends callers down their usual failed-connect path.
            throw new IOException("read failed, socket might closed or timeout, read ret: -1");
        }
        // Each connect opens a new link to the car that is plugged in at that moment.
        mLink = scanner.openLink();
    }

    @Implementation
    @Override
    protected InputStream getInputStream() {
        return link().getInputStream();
    }

    @Implementation
    @Override
    protected OutputStream getOutputStream() {
        return link().getOutputStream();
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        // A link that has been closed counts as disconnected.
        return mLink != null && !mLink.isClosed();
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        // Closing a socket that never connected does nothing.
        if (mLink != null) {
            mLink.close();
        }
    }

    private ScannerLink link() {
        if (mLink == null) {
            // streams of a socket that never connected: reads end at once, writes fail
            ScannerLink closed = new ScannerStandIn(null).openLink();
            closed.close();
            return closed;
        }
        return mLink;
    }
}
