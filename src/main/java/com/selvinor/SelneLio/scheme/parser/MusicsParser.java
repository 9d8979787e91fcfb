/*
 * Chooses a callable for a music link with no sub-modules according to its query. No query gives
 * MusicListForwarder, category_id gives MusicCategoryForwarder, duration gives
 * MusicDurationForwarder, and any other query gives MusicDefaultForwarder. The category and
 * duration forwarders receive the whole query map. Links with sub-modules return null.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.MusicAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;

import java.util.List;
import java.util.Map;

import com.app.scheme.parser.action.MusicDurationForwarder;
import com.app.scheme.parser.action.MusicCategoryForwarder;
import com.app.scheme.parser.action.MusicListForwarder;
import com.app.scheme.parser.action.MusicDefaultForwarder;

public class MusicsParser extends SchemeParser {

    @AutoWired
    public transient MusicAPI musicAPI = Componentization.get(MusicAPI.class);

    public MusicsParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;
        List<String> subModules = this.scheme.getSubModules();
        Map<String, String> query = this.scheme.getQuery();

        // Each branch fills the callable slot, not runnable, and passes this parser to the
        // forwarder.
        if (subModules.isEmpty()) {
            if (query.isEmpty()) {
                forwarder = new Forwarder();
                forwarder.callable = new MusicListForwarder(this);
            }

            else if (query.containsKey("category_id")) {
                forwarder = new Forwarder();
                forwarder.callable = new MusicCategoryForwarder(this, query);
            }

            else if (query.containsKey("duration")) {
                forwarder = new Forwarder();
                forwarder.callable = new MusicDurationForwarder(this, query);
            }

            else {
                // A query such as "sort=new" has neither key and lands here. The default forwarder
                // is not given the query.
                forwarder = new Forwarder();
                forwarder.callable = new MusicDefaultForwarder(this);
            }
        }

        return forwarder;
    }
}
