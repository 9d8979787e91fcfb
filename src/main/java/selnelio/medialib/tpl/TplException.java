/*
 * Checked exception carrying a message, optionally with the exception that caused it.
 */
package selnelio.medialib.tpl;

public final class TplException extends Exception {
    private static final long serialVersionUID = -8724352371814039404L;

    public TplException(String msg, Exception e) {
        super(msg, e);
    }

    public TplException(String msg) {
        super(msg);
    }
}
