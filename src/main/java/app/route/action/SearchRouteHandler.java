/*
 * Opens the search screen for "search" links, optionally prefilled with the query's keyword, and
 * always returns defaultRequest.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.SearchEntrance;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.google.auto.service.AutoService;

import java.util.List;
import java.util.Map;

import app.questionnaire.route.UrlSchemeHandler;

@Deprecated
@AutoService(UrlSchemeHandler.class)
public class SearchRouteHandler extends UrlSchemeHandler {
    @Override
    public boolean matches(@NonNull UrlScheme scheme) {
        return scheme.getModule().equals("search");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> subModules = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        String keyword;
        // Links with any sub-module, e.g. search/x, open nothing.
        if (subModules.isEmpty()) {
            if (query.isEmpty()) {
                SearchActivity.startWithKeyword(component, null, SearchEntrance.CREATE);
            } else if (query.containsKey("keyword")) {
                keyword = query.get("keyword");
                // A present but null value is replaced with an empty string before the search
                // starts.
                if (keyword == null) {
                    keyword = "";
                }

                SearchActivity.startWithKeyword(component, keyword, SearchEntrance.CREATE);
            }
        }

        return defaultRequest;
    }
}
