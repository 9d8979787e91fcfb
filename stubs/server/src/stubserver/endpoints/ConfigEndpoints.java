package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's remote config (area net): ConfigService.getConfig fetches GET 1.0/configs at each start of the main frame
 * and parses it into MConfig: the document "configs" (data/configs.json; a field it doesn't name keeps the app's own
 * default unless a test sets a switch in the store). It names the editor's tutorial (video_edit_guide_url), an app link
 * the editor routes itself: action/help opens help_url in the app's browser, which (when the document names none) is
 * the tutorial page this server serves from data/pages. GET 1.0/config gives the share sheet's texts.
 */
public class ConfigEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/configs", req -> {
            Map<String, Object> configs = new LinkedHashMap<>(store.doc("configs"));
            configs.putIfAbsent("help_url", "http://" + req.header("Host") + "/pages/video_edit_guide.html");
            return configs;
        });
        router.get("/pages/video_edit_guide.html", req -> new Router.Raw(200, "text/html; charset=utf-8",
                Files.readAllBytes(store.dataDir().resolve("pages/video_edit_guide.html"))));
        // the share sheet's texts (ShareTpl.prepare reads "share_tpl"): per kind of thing shared, per platform, with
        // the placeholders the app fills in ({content}, {shareUrl}, ...)
        router.get("/1.0/config", req -> {
            Map<String, Object> tpl = new LinkedHashMap<>();
            for (String kind : new String[]{"feed", "channel", "topic", "app", "mall"}) {
                Map<String, Object> texts = new LinkedHashMap<>();
                for (String platform : new String[]{"weixin", "weixin_timeline", "qq", "qzone", "facebook", "whatsapp", "twitter"}) {
                    texts.put(platform, "{content}");
                }
                texts.put("weibo", "{content} {shareUrl}");
                texts.put("copy", "{content} {shareUrl}");
                tpl.put(kind, texts);
            }
            return Store.map("share_tpl", tpl);
        });
    }
}
