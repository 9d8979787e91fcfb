/*
 * Routes links whose module is "musics" to one of four music-opening callables, chosen from the
 * query. Any sub-module makes the link unhandled and returns null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.MusicAPI;
import com.prilanor.android.module.music.MusicService;
import com.prilanor.android.module.route.UrlScheme;
import com.google.auto.service.AutoService;

import java.util.List;
import java.util.Map;

import app.questionnaire.route.UrlSchemeHandler;

@AutoService(UrlSchemeHandler.class)
public class MusicRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient MusicAPI musicApi = MusicService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme scheme) {
        return scheme.getModule().equals("musics");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> subModules = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        RouteRequest request = null;
        if (!subModules.isEmpty()) {
            return null;
        } else {
            // An empty query opens the common music list.
            if (!query.isEmpty()) {
                // category_id wins when both keys are present; e.g. ?category_id=3&duration=60
                // uses the category call.
                if (query.containsKey("category_id")) {
                    request = new RouteRequest();
                    request.callable = new CategoryMusicOpenCall(this, component, query);
                } else if (query.containsKey("duration")) {
                    request = new RouteRequest();
                    request.callable = new DurationMusicOpenCall(this, query, component);
                }
            } else {
                request = new RouteRequest();
                request.callable = new CommonMusicOpenCall(this, component);
            }

            // A query with neither key, e.g. ?foo=1, leaves request null here and falls back to
            // MusicOpenCall.
            if (request == null) {
                request = new RouteRequest();
                request.callable = new MusicOpenCall(this, component);
            }

            return request;
        }
    }
}
