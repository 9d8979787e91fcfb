/*
 * Opens NoticeSystemActivity when the first sub-module is "official" or "assistant", matched
 * case-insensitively, and passes a prefixed key_type. An empty sub-module list or any other name
 * returns null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.NoticeSystemActivity;

import java.io.Serializable;
import java.util.List;

public class NoticesParser extends SchemeParser {

    public NoticesParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        List<String> subModules = this.scheme.getSubModules();

        // Only the first segment is read, so "official/extra" still opens the official notices.
        if (!subModules.isEmpty()) {
            String module = subModules.get(0);

            // 系统通知 - 官方
            if ("official".equalsIgnoreCase(module)) {
                // The link name differs from the key_type that is passed, e.g. "official" becomes
                // "selnelioOfficial".
                return new Forwarder(NoticeSystemActivity.class, new KeyValuePair<String, Serializable>("key_type", "selnelioOfficial"));
            }

            // 系统通知 - 小助手
            else if ("assistant".equalsIgnoreCase(module)) {
                // Like "official", "assistant" is sent as "selnelioAssistant", so the screen
                // receives the prefixed value and not the raw segment.
                return new Forwarder(NoticeSystemActivity.class, new KeyValuePair<String, Serializable>("key_type", "selnelioAssistant"));
            }
        }

        return null;
    }
}
