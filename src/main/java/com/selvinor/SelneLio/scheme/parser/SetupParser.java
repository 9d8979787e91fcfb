/*
 * Returns a forwarder whose runnable is a SetupPageForwarder built from this parser, but only for
 * a link with no sub-modules. Any sub-module yields null, and the query is never read.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;

import com.app.scheme.parser.action.SetupPageForwarder;

public class SetupParser extends SchemeParser {

    @AutoWired
    public transient SettingAPI settingAPI = Componentization.get(SettingAPI.class);

    public SetupParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        if (scheme.getSubModules().isEmpty()) {
            // A new Forwarder is built on each call, so every parse gets its own runnable.
            Forwarder forwarder = new Forwarder();
            forwarder.runnable = new SetupPageForwarder(this);
            return forwarder;
        }

        return null;
    }
}
