/*
 * Handles links whose module is exactly "themes". A type query value is first normalized, then the
 * first sub-module picks an album screen, a purport screen given the full link, or a template
 * detail opened after tracking state is set. With no sub-modules, it may open MainFrameActivity's
 * tab at position 2. The normalized type is only tested for emptiness, so it decides which paths
 * are open, and missing inputs end in null.
 */
package app.route.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.VideoDetailAPI;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;
import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity;
import com.selvinor.SelneLio.service.VideoDetailService;
import com.selvinor.SelneLio.track.BuyEntranceTopic;
import com.selvinor.SelneLio.track.BuyEventHelper;
import com.selvinor.SelneLio.track.ContentEventHelper;
import com.selvinor.SelneLio.track.TplAlbumEntrance;
import com.selvinor.SelneLio.track.TplDetailEntrance;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@AutoService({UrlSchemeHandler.class})
public class ThemeRouteHandler extends UrlSchemeHandler {
    @AutoWired
    public transient VideoDetailAPI videoDetail = VideoDetailService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        String module = urlScheme.getModule();
        return module.equals("themes");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        List<String> segments = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        // The type is null when the query has no type key, and values not listed below pass
        // through unchanged.
        String type = query.get("type");

        // Map the video type of the link to the matching theme type
        if ("short_video".equalsIgnoreCase(type)) {
            type = "theme";
        } else if ("h5_video".equalsIgnoreCase(type)) {
            type = "h5_theme";
        } else if ("voice_video".equalsIgnoreCase(type)) {
            type = "voice_theme";
        } else if ("hd_video".equalsIgnoreCase(type)) {
            // Clearing hd_video leaves type empty, so themes/123?type=hd_video skips the detail
            // branch and returns null, and the bare form with that type returns null too.
            type = null;
        }

        if (!segments.isEmpty()) {
            String key = segments.get(0);
            // Albums and purport are checked before type, so they work with or without a type
            // parameter.
            if ("albums".equalsIgnoreCase(key)) {
                String id = query.get("albumId");
                if (!TextUtils.isEmpty(id)) {
                    // The album entry is tracked only when EnterTemplateSubject is not marked
                    // untracked, but the activity request is returned either way.
                    if (!EventCollector.isUntracked(SensorEntity.EnterTemplateSubject.class)) {
                        ContentEventHelper.trackEnterAlbum(TplAlbumEntrance.URL);
                    }
                    return new RouteRequest(TemplateAlbumActivity.class, new KeyValuePair<String, Serializable>("id", id));
                } else return null;
            } else if ("purport".equalsIgnoreCase(key)) {
                // The whole link URL, not just a query value, is handed to TemplatePurportActivity
                // under KEY_URL_SCHEME.
                final String scheme_url = scheme.getUrl();
                if (!TextUtils.isEmpty(scheme_url)) {
                    return new RouteRequest(TemplatePurportActivity.class, new KeyValuePair<String, Serializable>("KEY_URL_SCHEME", scheme_url));
                } else return null;
            } else if (!TextUtils.isEmpty(type)) {
                final TplDetailEntrance entrance = TplDetailEntrance.H5;
                // The event mark and the static tracking fields on ContentEventHelper and
                // BuyEventHelper are all assigned before forwardTplDetail is called.
                EventCollector.markEvent(true, SensorEntity.EnterVideoDetail.class);
                ContentEventHelper.pageName = "H5";
                ContentEventHelper.detailEntrance = entrance;
                final TplOpenType.Default openType = new TplOpenType.Default(key, "topic", false);
                BuyEventHelper.currentEntrance = BuyEntranceTopic.TEMPLATE.getValue();
                videoDetail.forwardTplDetail(component, openType, null);
                return defaultRequest;
            }
        } else {
            String id = query.get("category_id");
            RouteRequest request = null;
            // Without a non-empty type, no request is built and null is returned; category_id is
            // passed as the id extra even when it is absent.
            if (!TextUtils.isEmpty(type)) {
                request = dispatchFromComponent(component, MainFrameActivity.class, new KeyValuePair<>("position", 2), new KeyValuePair<>("id", id));
            }
            if (request != null && !TextUtils.isEmpty(id)) {
                request = dispatchFromComponent(component, MainFrameActivity.class, new KeyValuePair<>("position", 2), new KeyValuePair<>("id", id));
            }
            return request;
        }
        return null;
    }
}
