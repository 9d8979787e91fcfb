/* Stand-in for the China Mobile (CMCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
