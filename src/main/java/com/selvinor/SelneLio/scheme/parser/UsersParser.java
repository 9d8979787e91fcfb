/*
 * Routes user links: with no path it opens the personal page for userId through CommonAPI, and
 * with a first segment of concerns or fans it starts FollowActivity in the matching list mode. A
 * handled link yields DEFAULT_FORWARDER.
 */
package com.selvinor.SelneLio.scheme.parser;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.module.userinfo.ui.FollowActivity;

import java.util.List;
import java.util.Map;

/**
 * 用户链接解析：无子路径时打开个人主页，concerns / fans 打开关注或粉丝列表。
 */
public class UsersParser extends SchemeParser {
    @AutoWired public transient CommonAPI commonApi;

    public UsersParser(@NonNull ViewComponent host, @NonNull UrlScheme target) {
        super(host, target);
        commonApi = Componentization.get(CommonAPI.class);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;
        List<String> path = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        if(path.isEmpty()) {
            // Requires both the key and a non-null value before navigating.
            if(query.containsKey("userId")) {
                String userId = query.get("userId");
                if(userId != null) {
                    commonApi.forwardPersonalPage(component, userId);
                    forwarder = DEFAULT_FORWARDER;
                }
            }
        } else {
            String pathFirst = path.get(0);
            // Segment matching is case-sensitive, and only the presence of the userId key is
            // checked, not its value; a missing name is passed as null.
            if("concerns".equals(pathFirst)) {
                if(query.containsKey("userId")) {
                    FollowActivity.start(component, query.get("userId"), "type_concern", query.get("name"));
                    forwarder = DEFAULT_FORWARDER;
                }
            } else if("fans".equals(pathFirst)) {
                if(query.containsKey("userId")) {
                    FollowActivity.start(component, query.get("userId"), "type_fans", query.get("name"));
                    forwarder = DEFAULT_FORWARDER;
                }
            }
        }
        // Unknown segments, or a missing userId, return null.
        return forwarder;
    }
}
