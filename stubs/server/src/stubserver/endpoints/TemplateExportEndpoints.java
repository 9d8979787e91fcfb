package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.Map;

/**
 * Area editor: a template exported from the video editor is published (TemplatePublishActivity ->
 * MediaApi.publishClipTpl, POST v2/topic with the uploaded cover/video/project urls). It becomes a topic of the
 * signed-in user, kept in table "topics" (origin type "mobile": a template made in the editor, opened by clip import).
 */
public class TemplateExportEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/topic", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> body = req.body();
            String name = String.valueOf(body.getOrDefault("name", ""));
            if (name.isEmpty()) throw ApiError.bad(40001, "请输入标题");
            String id = store.newId();
            Map<String, Object> topic = Store.map("id", id, "topicNo", "T" + store.nextNumber(), "name", name,
                    "title", name, "brief", body.get("brief"), "type", "video", "originType", "mobile", "imageUrl", body.get("imageUrl"),
                    "thumbUrl", body.get("imageUrl"), "videoUrl", body.get("videoUrl"), "footageUrl", body.get("footageUrl"),
                    "footageHash", body.get("footageHash"), "footageSize", body.get("footageSize"),
                    "encryptType", body.get("encryptType"), "encryptCipher", body.get("encryptCipher"),
                    "internalVersion", body.get("internalVersion"), "minVersionRequire", String.valueOf(body.get("minVersionRequire")),
                    "width", body.get("width"), "height", body.get("height"), "designer", user.get("id"),
                    "plays", 0, "feeds", 0, "favorites", 0, "likesCount", 0, "isShow", true,
                    "createdAt", java.time.Instant.now().toString(),
                    "goods", Store.map("id", "goods_" + id, "coinPrice", 0, "vipPrice", 0, "orderNo", "", "isHaveUnfinishedOrder", "0"));
            synchronized (store) {
                store.table("topics").add(topic);
            }
            return Store.map();
        });
    }
}
