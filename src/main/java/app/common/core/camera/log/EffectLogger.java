package app.common.core.camera.log;

import app.log2.Logger;

/**
 * Log of the camera effect calls: the call, its details and the tag of the object that made it.
 */
public final class EffectLogger {
    private EffectLogger() {
    }

    public static void log(String method, String msg, String tag) {
        Logger.debug(tag, method + ": " + msg);
    }
}
