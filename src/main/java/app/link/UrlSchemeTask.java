/*
 * Reads the "URLScheme" entry from a MobLink scene's params, logs it, finishes the hosting
 * activity, and then hands the value to the shared scheme callback if it is non-empty and a
 * callback is registered. A null scene, null params or a missing key all fall back to an empty
 * string, which skips the callback.
 */
package app.link;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.moblink.MobLinkActivity;
import com.mob.moblink.Scene;

import java.util.HashMap;

public final class UrlSchemeTask implements Runnable {
    public final MobLinkActivity activity;
    public final Scene scene;

    public UrlSchemeTask(MobLinkActivity activity, Scene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public final void run() {
        ActivityBase activity = this.activity;
        Scene scene = this.scene;
        HashMap<String, Object> params;
        String urlScheme;
        if (scene != null && (params = scene.params) != null && params.containsKey("URLScheme")) {
            // The cast assumes the stored value is a String; any other type throws
            // ClassCastException here.
            urlScheme = (String) scene.params.get("URLScheme");
        } else {
            urlScheme = "";
        }
        Logger logger = activity.logger;
        String message = MessageFormatter.concat("urlScheme -> ", urlScheme, logger);
        logger.log(LoggerLevel.ERROR, message);
        activity.finish();
        // TextUtils.isEmpty treats both null and "" as empty, so a key mapped to null also skips
        // the callback.
        if (!TextUtils.isEmpty(urlScheme)) {
            ValueCallback<String> callback = LinkCallbacks.schemeCallback;
            // A null callback means nobody registered, and the scheme is dropped after logging.
            if (callback != null) {
                callback.onReceiveValue(urlScheme);
            }
        }
    }
}
