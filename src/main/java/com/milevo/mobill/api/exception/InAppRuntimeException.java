/*
 * Unchecked wrapper that carries another throwable as its cause.
 */
package com.milevo.mobill.api.exception;

public class InAppRuntimeException extends RuntimeException {

    public InAppRuntimeException(final Throwable aCause) {
        super(aCause);
    }
}
