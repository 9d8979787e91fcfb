/*
 * Routes links whose module is exactly "action" by reading the first sub-module as an action name
 * and turning it into a RouteRequest. Some names produce a request that carries a callable or
 * action object and does no work during handle. Some build a request for an activity or for a
 * MainFrameActivity tab. A few call a service immediately and return the base class's
 * defaultRequest. An empty path, an unknown name or a missing parameter ends in null.
 */
package app.route.action;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.api.MusicAPI;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.music.MusicService;
import com.prilanor.android.module.route.UrlScheme;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.module.draft.UserDraftActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.service.PayTempService;
import com.google.auto.service.AutoService;

import app.questionnaire.route.UrlSchemeHandler;

import selnelio.medialib.service.MediaKitService;

import java.util.List;
import java.util.Map;

@AutoService({UrlSchemeHandler.class})
public class ActionRouteHandler extends UrlSchemeHandler {
    // Each service field starts at its module's INSTANCE and is annotated @AutoWired; being
    // transient, the fields are skipped by Java serialization.
    @AutoWired
    public transient PayTempAPI payTemp = PayTempService.INSTANCE;
    @AutoWired
    public transient MusicAPI music = MusicService.INSTANCE;
    @AutoWired
    public transient SettingAPI setting = SettingAPIProvider.INSTANCE;
    @AutoWired
    public transient CommonAPI common = CommonService.INSTANCE;
    @AutoWired
    public transient MediaAPI media = MediaKitService.INSTANCE;
    @AutoWired
    public transient StatisticsAPI statistics = StatisticsService.INSTANCE;
    @AutoWired
    public transient ConfigAPI config = ConfigService.INSTANCE;

    @Override
    public boolean matches(@NonNull UrlScheme urlScheme) {
        // The comparison is exact and case-sensitive, so a module of "Action" does not match, even
        // though the action names below are compared ignoring case.
        String module = urlScheme.getModule();
        return module.equals("action");
    }

    @Override
    public RouteRequest handle(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        final List<String> segments = scheme.getSubModules();
        final Map<String, String> query = scheme.getQuery();

        // Only the first sub-module selects the action; later segments are read only by the live
        // branch.
        if (!segments.isEmpty()) {
            final String actionName = segments.get(0);

            // The review and recommend_app branches only place an object on the request, and
            // nothing is opened during handle itself.
            if ("review".equalsIgnoreCase(actionName)) {
                RouteRequest request = new RouteRequest();
                request.callable = new GetAppInfoCallable(component);
                return request;
            } else if ("recommend_app".equalsIgnoreCase(actionName)) {
                RouteRequest request = new RouteRequest();
                request.action = new OpenAboutAppAction(this, component);
                return request;
            } else if ("create".equalsIgnoreCase(actionName) || "topic".equalsIgnoreCase(actionName)) {
                // Both create and topic open MainFrameActivity with position 2, the same extra
                // that the chats branch sets to 4.
                return dispatchFromComponent(component, MainFrameActivity.class, new KeyValuePair<>("position", 2));
            } else if ("draft".equalsIgnoreCase(actionName)) {
                return new RouteRequest(UserDraftActivity.class);
            } else if ("help".equalsIgnoreCase(actionName)) {
                RouteRequest request = new RouteRequest();
                request.action = new OpenHelpCenterAction(this, component);
                return request;
            } else if ("wechat".equalsIgnoreCase(actionName)) {
                // A wechat link without a name query key gives null; when the key is present, the
                // whole query map is handed to CopyTextAction.
                if (query.containsKey("name")) {
                    return fromRunnable(new CopyTextAction(component, query));
                }
                return null;
            } else if ("mv".equalsIgnoreCase(actionName)) {
                // Like clip, mv starts the create entry at once during handle, ignores the value
                // openCreateEntry returns, and then returns defaultRequest.
                media.openCreateEntry(component, new OpenCreateEntryParams(CreateEntryType.FRAG_MV));
                return defaultRequest;
            } else if ("wechat_video".equals(actionName) || "compress_video".equals(actionName)) {
                return null;
            } else if ("clip".equalsIgnoreCase(actionName)) {
                media.openCreateEntry(component, new OpenCreateEntryParams(CreateEntryType.FRAG_CLIP));
                return defaultRequest;
            } else if ("music".equalsIgnoreCase(actionName)) {
                RouteRequest request = new RouteRequest();
                request.callable = new LoadMusicCallable(this, component);
                return request;
            } else if ("shoot".equalsIgnoreCase(actionName) || "take_photo".equalsIgnoreCase(actionName)) {
                return null;
            } else if ("weapp".equalsIgnoreCase(actionName)) {
                return fromRunnable(new OpenWechatMiniProgramAction(component, query));
            } else if ("userHomePage".equalsIgnoreCase(actionName)) {
                // Both checks are needed because containsKey accepts a key mapped to null, which
                // the null test then rejects; for example, ?user_id=42 forwards to that personal
                // page.
                if (query.containsKey("user_id")) {
                    String userId = query.get("user_id");
                    if (userId != null) {
                        return fromFuture(common.forwardPersonalPage(component, userId));
                    }
                }
                return null;
            } else if ("chats".equalsIgnoreCase(actionName)) {
                // The tab request is built before the groupchat_enter event is posted, and the
                // event is posted on every chats link.
                RouteRequest request = dispatchFromComponent(component, MainFrameActivity.class, new KeyValuePair<>("position", 4));
                statistics.postEvent("groupchat_enter");
                return request;
            } else if ("live".equalsIgnoreCase(actionName)) {
                // Only action/live/start opens live creation, and its openCreateEntry result is
                // wrapped with fromFuture, unlike mv and clip; action/live alone or with another
                // second segment returns null.
                if (segments.size() > 1 && segments.get(1) != null && "start".equalsIgnoreCase(segments.get(1))) {
                    return fromFuture(media.openCreateEntry(component, new OpenCreateEntryParams(CreateEntryType.FRAG_LIVE)));
                } else return null;
            } else if ("checkout".equalsIgnoreCase(actionName)) {
                // Both goodsId and asin must be present as keys, and their values go to quickPay
                // as they are, null included.
                if (query.containsKey("goodsId") && query.containsKey("asin")) {
                    String productId = query.get("goodsId");
                    String sku = query.get("asin");
                    return fromFuture(payTemp.quickPay(component, productId, sku));
                } else return null;
            }
        }
        return null;
    }
}
