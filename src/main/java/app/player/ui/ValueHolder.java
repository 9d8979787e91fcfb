/*
 * Mutable box holding one int, starting at 0, for code that needs a writable value it can share.
 */
package app.player.ui;

public final class ValueHolder {
    public int value;
}
