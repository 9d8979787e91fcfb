/*
 * Deprecated pair of boolean state checks, the second taking an int argument.
 */
package app.login.legacy;

@Deprecated
public interface LegacyStateChecker {
    @Deprecated
    boolean checkState();
    @Deprecated
    boolean checkClear(int loginStateChanged);
}
