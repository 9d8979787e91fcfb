/*
 * Maps message links to NoticeCommunityActivity with a "key_type" of "likes", "fans" or "comment",
 * chosen case-insensitively from the first sub-module. A bare link goes to the main frame at
 * position 8. Any other first sub-module returns null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.userinfo.ui.NoticeCommunityActivity;

import java.io.Serializable;
import java.util.List;

public class MessagesParser extends SchemeParser {

    public MessagesParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;
        List<String> subModules = this.scheme.getSubModules();

        if (!subModules.isEmpty()) {
            String module = subModules.get(0);

            if ("likes".equalsIgnoreCase(module)) {
                // The key_type is the lowercase literal, not the link text, so "LIKES" still
                // passes "likes".
                forwarder = new Forwarder(NoticeCommunityActivity.class, new KeyValuePair<String, Serializable>("key_type", "likes"));
            }

            else if ("fans".equalsIgnoreCase(module)) {
                forwarder = new Forwarder(NoticeCommunityActivity.class, new KeyValuePair<String, Serializable>("key_type", "fans"));
            }

            else if ("comment".equalsIgnoreCase(module)) {
                forwarder = new Forwarder(NoticeCommunityActivity.class, new KeyValuePair<String, Serializable>("key_type", "comment"));
            }
        }

        else {
            // Reached only when there are no sub-modules, and the query is not read. For example,
            // a bare messages link opens the main frame with "position" 8.
            return SchemeParser.forwardMain(component, MainFrameActivity.class, new KeyValuePair<>("position", 8));
        }

        return forwarder;
    }
}
