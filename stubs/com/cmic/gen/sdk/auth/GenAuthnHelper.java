/* Stand-in for the China Mobile (CMCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package com.cmic.gen.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    private static final GenAuthnHelper INSTANCE = new GenAuthnHelper();
    private static boolean debugMode;

    public static GenAuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        if (listener == null) return;
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "200023");
            result.put("desc", "carrier not reachable");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(0, result);
    }
}
