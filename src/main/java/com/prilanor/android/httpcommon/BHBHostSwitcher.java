/*
 * Holds the API base URL in use, picked from fixed host lists per environment, and builds request
 * prefixes from it. The constructor starts with the list from produce(); setEnv stores the
 * DebugConfig and swaps in the list its flags select. Each list is wrapped in a StateSwitcher
 * keyed by index, and getHost and the prefix methods read its current entry.
 */
package com.prilanor.android.httpcommon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.StateSwitcher;

import app.http.core.HttpUtils;

public class BHBHostSwitcher {
    private static final String API_VERSION = "1.0";
    private StateSwitcher<Integer, String> current;
    private DebugConfig config;

    public BHBHostSwitcher() {
        current = wrap(produce());
    }

    public String[] produce() {
        return new String[]{
                "https://api.app.example/",
        };
    }

    public String[] preduce() {
        return new String[]{
                "https://stage-api.app.example/",
        };
    }

    public String[] custom() {
        return new String[]{
                "https://sandbox-api.app.example/",
        };
    }

    public String[] debug() {
        return new String[]{
                "https://test-api.app.example/",
        };
    }

    public String getHost() {
        return current.get().value;
    }

    public String nextHost() {
        return current.next().value;
    }

    public String getApiPrefix() {
        return HttpUtils.joinUrl(current.get().value, API_VERSION);
    }

    public String getApiPrefixNoVersion() {
        return current.get().value;
    }

    public DebugConfig getConfig() {
        return config;
    }

    public synchronized void setEnv(@NonNull DebugConfig config) {
        this.config = config;
        // Flags are tested in this order, so if several are set, debug wins over preduce, official
        // and custom; with none set the produce() list is used.
        if (config.isDebug()) {
            current = wrap(debug());
        } else if (config.isPreduce()) {
            current = wrap(preduce());
        } else if (config.isOfficial()) {
            current = wrap(produce());
        } else if (config.isCustom()) {
            String[] temp = debug();
            // A null or empty custom host falls back to the debug() list.
            if (!TextUtils.isEmpty(config.getCustomHost())) {
                temp = new String[]{config.getCustomHost()};
            }
            current = wrap(temp);
        } else {
            current = wrap(produce());
        }
    }

    public StateSwitcher<Integer, String> wrap(String... host) {
        // Each host is paired with its index as key, so two hosts would get keys 0 and 1.
        KeyValuePair<Integer, String>[] temp = new KeyValuePair[host.length];
        for (int i = 0; i < host.length; i++) {
            temp[i] = new KeyValuePair<>(i, host[i]);
        }
        return new StateSwitcher.Builder<Integer, String>().build(temp);
    }
}
