/*
 * Static holder of a shared logger and a string-keyed map of intents. The map is a plain HashMap
 * without locking.
 */
package app.dialog;

import android.content.Intent;

import app.log2.Logger;

import java.util.HashMap;
import java.util.Map;

public final class IntentCache {
    public static final Logger logger = new Logger(IntentCache.class.getSimpleName(), null);

    public static final Map<String, Intent> intentCache = new HashMap<>();
}
