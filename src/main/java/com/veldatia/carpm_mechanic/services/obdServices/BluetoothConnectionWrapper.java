package com.veldatia.carpm_mechanic.services.obdServices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * Wraps the RFCOMM socket to the scanner. The native wrapper uses the socket as created; the
 * fallback wrapper opens a second socket on RFCOMM channel 1 of the same device, for adapters
 * that refuse the service-record connect.
 */
public class BluetoothConnectionWrapper {

    /**
     * Callers read and write through this interface, so swapping the native wrapper for the
     * fallback one changes no other code.
     */
    public interface BluetoothSocketWrapper {

        InputStream getInputStream() throws IOException;

        OutputStream getOutputStream() throws IOException;

        void connect() throws IOException;

        void close() throws IOException;

        BluetoothSocket getUnderlyingSocket();
    }

    public static class NativeBluetoothSocket implements BluetoothSocketWrapper {

        private final BluetoothSocket socket;

        public NativeBluetoothSocket(BluetoothSocket tmp) {
            this.socket = tmp;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public void connect() throws IOException {
            socket.connect();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }

        @Override
        public BluetoothSocket getUnderlyingSocket() {
            // FallbackBluetoothSocket does not override this, so it returns the socket it was
            // built from, not the channel-1 socket it reads and writes on.
            return socket;
        }
    }

    public static class FallbackBluetoothSocket extends NativeBluetoothSocket {

        private final BluetoothSocket fallbackSocket;

        public FallbackBluetoothSocket(BluetoothSocket tmp) throws FallbackException {
            super(tmp);
            try {
                // createRfcommSocket(int) is hidden, so it is reached by reflection
                BluetoothDevice device = tmp.getRemoteDevice();
                Method m = device.getClass().getMethod("createRfcommSocket", int.class);
                // The channel is fixed at 1; the device's service record is not consulted.
                fallbackSocket = (BluetoothSocket) m.invoke(device, 1);
            } catch (Exception e) {
                // Any reflection failure reaches the caller as one checked FallbackException.
                throw new FallbackException(e);
            }
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return fallbackSocket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return fallbackSocket.getOutputStream();
        }

        @Override
        public void connect() throws IOException {
            fallbackSocket.connect();
        }

        @Override
        public void close() throws IOException {
            // Only the channel-1 socket is closed; the socket passed to the constructor is left as
            // the caller left it.
            fallbackSocket.close();
        }
    }

    public static class FallbackException extends Exception {

        public FallbackException(Exception e) {
            super(e);
        }
    }
}
