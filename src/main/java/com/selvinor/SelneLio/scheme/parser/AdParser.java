/*
 * Maps a scheme whose first sub-module is exactly "reward" to a custom forwarder wrapping an
 * AdRewardForwarder built from this parser. Any other first segment, or no sub-modules at all,
 * yields null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;

import java.util.List;
import java.util.Objects;

import com.app.scheme.parser.action.AdRewardForwarder;

public class AdParser extends SchemeParser {

    public static final int defaultCode;

    @AutoWired
    public transient LoginAPI loginAPI = Componentization.get(LoginAPI.class);

    static {
        // defaultCode is assigned once here, to 0.
        defaultCode = 0;
    }

    public AdParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        List<String> subModules = this.scheme.getSubModules();

        // The empty check has to come before get(0), which would throw IndexOutOfBoundsException
        // on an empty list.
        if (subModules.isEmpty()) {
            return null;
        }

        // Objects.equals is case-sensitive, so "Reward" returns null here, while the other parsers
        // match with equalsIgnoreCase.
        return Objects.equals(subModules.get(0), "reward") ? SchemeParser.forwarderCustom(new AdRewardForwarder(this)) : null;
    }
}
