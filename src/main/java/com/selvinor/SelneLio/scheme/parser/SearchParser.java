/*
 * Opens the search screen during parse. It opens plainly when the link has no sub-modules and no
 * query, or with the "keyword" query value when that key is present. DEFAULT_FORWARDER is returned
 * in every case, including when no screen was opened.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.search.constant.SearchEntrance;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;

import java.util.List;
import java.util.Map;

@Deprecated
public class SearchParser extends SchemeParser {

    public SearchParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        super(component, scheme);
    }

    @Override
    public Forwarder parse() {
        List<String> subModules = this.scheme.getSubModules();
        Map<String, String> query = this.scheme.getQuery();

        if (subModules.isEmpty()) {
            if (query.isEmpty()) {
                SearchActivity.open(component, SearchEntrance.CREATE);
            } else if (query.containsKey("keyword")) {
                String keyword = query.get("keyword");
                // If the keyword key is present with a null value, it falls back to "", so
                // openWithKeyword is never passed null.
                if (keyword == null) {
                    keyword = "";
                }
                SearchActivity.openWithKeyword(component, keyword, SearchEntrance.CREATE);
            }
        }

        // This is also reached for links with sub-modules, or with a query that lacks "keyword",
        // and in those cases no screen is opened.
        return DEFAULT_FORWARDER;
    }
}
