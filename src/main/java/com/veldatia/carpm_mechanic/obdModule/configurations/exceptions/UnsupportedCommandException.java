package com.veldatia.carpm_mechanic.obdModule.configurations.exceptions;

/**
 * Thrown by a command run when the adapter rejects the request ("?") or cannot reach a vehicle
 * bus for it ("UNABLE TO CONNECT").
 */
public class UnsupportedCommandException extends RuntimeException {

    public UnsupportedCommandException(String reply) {
        // The adapter's reply is kept in the message, in the same way as NoDataException.
        super("Unsupported command, reply: " + reply);
    }
}
