/*
 * Builds a forwarder to the face activity taken from FaceAPI's route, optionally scoped by a
 * category_id query value. A scheme with any sub-module returns null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.FaceAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;

import java.util.List;
import java.util.Map;

import com.app.module.route.api.FaceRoute;

public class DpfaceParser extends SchemeParser {

    @AutoWired
    public transient FaceAPI faceAPI = Componentization.get(FaceAPI.class);

    public DpfaceParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;
        List<String> subModules = this.scheme.getSubModules();
        Map<String, String> query = this.scheme.getQuery();

        // Only the bare link is handled. For example, a link with sub-module "x" skips this block
        // and returns null.
        if (subModules.isEmpty()) {
            // An empty query also lacks category_id, so both cases land here. The click event is
            // posted only on this path, and faceActivity gets null.
            if (query.isEmpty() || !query.containsKey("category_id")) {
                statisticsAPI.postEvent("selnelioFace_click");
                // The cast requires route() to return a FaceRoute, otherwise it throws
                // ClassCastException.
                forwarder = new Forwarder(((FaceRoute)faceAPI.route()).faceActivity(null));
            } else {
                forwarder = new Forwarder(((FaceRoute)faceAPI.route()).faceActivity(query.get("category_id")));
            }

        }

        return forwarder;
    }
}
