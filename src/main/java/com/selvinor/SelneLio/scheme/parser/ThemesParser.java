/*
 * Turns a theme link into navigation. The type query value is mapped to a template type, then the
 * first path segment chooses between an album page, a template detail opened through
 * VideoDetailAPI, or, with no path, the main screen at position 4. parse returns DEFAULT_FORWARDER
 * when the detail call has already navigated, a new forwarder for the album or main screen, and
 * null when no case applies.
 */
package com.selvinor.SelneLio.scheme.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.VideoDetailAPI;
import com.prilanor.android.module.route.SchemeParser;
import com.prilanor.android.module.route.UrlScheme;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 主题模板链接解析：打开专辑、模板详情或首页主题列表。
 * 参数 type 映射为模板类型：short_video -> theme，h5_video -> h5_theme，voice_video -> voice_theme，hd_video -> 无。
 */
public class ThemesParser extends SchemeParser {
    @AutoWired
    public transient VideoDetailAPI videoDetailApi;

    public ThemesParser(@NonNull ViewComponent host, @NonNull UrlScheme target) {
        super(host, target);
        videoDetailApi = Componentization.get(VideoDetailAPI.class);
    }

    @Override
    public Forwarder parse() {
        Forwarder forwarder = null;
        List<String> path = scheme.getSubModules();
        Map<String, String> query = scheme.getQuery();
        // Unlisted type values pass through unchanged as tplType, and a missing type leaves both
        // null, since equalsIgnoreCase(null) is false.
        String moduleType = query.get("type");
        String tplType = query.get("type");
        if("short_video".equalsIgnoreCase(moduleType)) {
            tplType = "theme";
        } else if("h5_video".equalsIgnoreCase(moduleType)) {
            tplType = "h5_theme";
        } else if("voice_video".equalsIgnoreCase(moduleType)) {
            tplType = "voice_theme";
        } else if("hd_video".equalsIgnoreCase(moduleType)) {
            tplType = null;
        }

        // Example: path [abc] with type=h5_video calls forwardTplDetail with abc and h5_theme and
        // returns DEFAULT_FORWARDER, while type=hd_video leaves tplType null, so the same link
        // returns null.
        if(!path.isEmpty()) {
            moduleType = path.get(0);
            if("albums".equalsIgnoreCase(moduleType)) {
                String albumId = query.get("albumId");
                if(!TextUtils.isEmpty(albumId)) {
                    forwarder = new Forwarder(TemplateAlbumActivity.class, new KeyValuePair<String, Serializable>("id", albumId));
                }
            } else if(!TextUtils.isEmpty(tplType)) {
                TplOpenType.Default tplOpenType = new TplOpenType.Default(moduleType, tplType, false);
                videoDetailApi.forwardTplDetail(component, tplOpenType, null);
                forwarder = DEFAULT_FORWARDER;
            }
        } else {
            String id = query.get("category_id");
            // Opening the main screen needs a non-empty tplType; a missing category_id is passed
            // on as a null id.
            if(!TextUtils.isEmpty(tplType)) {
                forwarder = forwardMain(component, MainFrameActivity.class, new KeyValuePair<>("position", 4), new KeyValuePair<>("id", id));
            }

            // Repeats the same forwardMain call when a forwarder already exists and category_id is
            // non-empty.
            if(forwarder != null && !TextUtils.isEmpty(id)) {
                forwarder = forwardMain(component, MainFrameActivity.class, new KeyValuePair<>("position", 4), new KeyValuePair<>("id", id));
            }
        }
        return forwarder;
    }
}
