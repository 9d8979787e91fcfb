/*
 * Checked exception for template failures, carrying a message and, through the first constructor,
 * the exception that caused it.
 */
package com.selvinor.module.tpl;

public final class TplException extends Exception {
    
    private static final long serialVersionUID = -8724352371814039404L;
    
    public TplException(String message, Exception cause) {
        super(message, cause);
    }
    
    public TplException(String message) {
        super(message);
    }
}
