/*
 * Declares one abstract entry point that starts authentication from a context, a flag, a process
 * value and three timing values.
 */
package app.auth.prefetch;

import android.content.Context;

public abstract class AuthStarter {
    public abstract void startAuth(Context context, boolean enabled, int processName, long startTime, long handlerTime, long constructorTime);
}
