package com.veldatia.carpm_mechanic.obdModule.configurations.exceptions;

/**
 * Thrown by a command run when the adapter answers "NO DATA": nothing on the bus replied.
 */
public class NoDataException extends RuntimeException {

    public NoDataException(String reply) {
        // The adapter's reply is kept in the message so the caller can log what was sent back.
        super("NO DATA for reply: " + reply);
    }
}
