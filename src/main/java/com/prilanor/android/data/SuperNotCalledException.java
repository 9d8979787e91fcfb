package com.prilanor.android.data;

/** Thrown when an override did not call through to super. */
public class SuperNotCalledException extends RuntimeException {
    public SuperNotCalledException(String message) {
        super(message);
    }
}
