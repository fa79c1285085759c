package com.veldatia.carpm_mechanic.stubs.scanner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Stand-in for the Bluetooth link to the scanner: the app's side of the two streams. Bytes written
 * are collected into a request line; at its carriage return the stand-in's answer is queued for
 * reading. Reads wait for answer bytes like a socket does and end (-1) once the link is closed;
 * closing either stream closes the link.
 */
public class ScannerLink {

    private final ScannerStandIn mScanner;
    private final StringBuilder mRequest = new StringBuilder();
    private final ArrayDeque<Byte> mAnswer = new ArrayDeque<>();
    private boolean mClosed;

    ScannerLink(ScannerStandIn scanner) {
        mScanner = scanner;
    }

    private final InputStream mInput = new InputStream() {
        @Override
        public int read() throws IOException {
            synchronized (ScannerLink.this) {
                while (mAnswer.isEmpty() && !mClosed) {
                    try {
                        ScannerLink.this.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new IOException("read interrupted");
                    }
                }
                // Ends with -1 once closed; a real Bluetooth socket read throws IOException
                // instead.
                return mAnswer.isEmpty() ? -1 : mAnswer.poll() & 0xFF;
            }
        }

        @Override
        public int available() {
            synchronized (ScannerLink.this) {
                return mAnswer.size();
            }
        }

        @Override
        public void close() {
            ScannerLink.this.close();
        }
    };

    private final OutputStream mOutput = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            synchronized (ScannerLink.this) {
                if (mClosed) throw new IOException("socket closed");
                char c = (char) (b & 0xFF);
                if (c == '\r') {
                    for (byte x : mScanner.answer(mRequest.toString()).getBytes(StandardCharsets.US_ASCII)) {
                        mAnswer.add(x);
                    }
                    mRequest.setLength(0);
                    ScannerLink.this.notifyAll();
                } else if (c != '\n') {
                    mRequest.append(c);
                }
            }
        }

        @Override
        public void close() {
            ScannerLink.this.close();
        }
    };

    public InputStream getInputStream() {
        return mInput;
    }

    public OutputStream getOutputStream() {
        return mOutput;
    }

    public synchronized void close() {
        mClosed = true;
        notifyAll();
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }
}
