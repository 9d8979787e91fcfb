package com.prilanor.android.third.common;

import android.text.TextUtils;

/**
 * Configuration of one third-party platform. The provider tags name the classes (share providers,
 * login platforms, push channels, statistics engines) that read this configuration.
 */
public class Config {

    private String[] providerTags = new String[0];

    public String[] getProviderTags() {
        return providerTags;
    }

    public void setProviderTags(String[] tags) {
        this.providerTags = tags == null ? new String[0] : tags;
    }

    public void setProviderTags(String tag) {
        setProviderTags(new String[]{tag});
    }

    public boolean hasProviderTag(String tag) {
        for (String t : providerTags) {
            if (TextUtils.equals(t, tag)) return true;
        }
        return false;
    }

    /**
     * The first of the configs whose provider tags name the given class, or an empty one (a provider that needs no
     * keys, e.g. the system share sheet: every caller hands the result to a provider's init).
     */
    public static Config getConfig(String providerTag, Config... configs) {
        if (configs == null) return new Config();
        for (Config config : configs) {
            if (config != null && config.hasProviderTag(providerTag)) return config;
        }
        return new Config();
    }
}
