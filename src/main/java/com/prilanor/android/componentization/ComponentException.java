/*
 * Checked exception that carries a message and, optionally, the cause behind it.
 */
package com.prilanor.android.componentization;

public class ComponentException extends Exception {

    public ComponentException(String message) {
        super(message);
    }

    public ComponentException(String message, Throwable tr) {
        super(message, tr);
    }
}
