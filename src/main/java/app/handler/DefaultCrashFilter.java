/*
 * Crash filter that never intercepts, so every crash continues to handleUncaught.
 */
package app.handler;

public final class DefaultCrashFilter implements CrashHandler.CrashFilter {
    public static final DefaultCrashFilter instance = new DefaultCrashFilter();

    @Override
    public final boolean intercept(Thread t, Throwable e) {
        return false;
    }
}
