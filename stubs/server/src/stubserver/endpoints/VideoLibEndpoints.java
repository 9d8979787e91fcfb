package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area editor: the editor's video library (material library tab "视频库", MediaApi v2/video_storage): categories, a category's
 * videos by cursor, one video, a video's file. Seeds: data/video_lib_categories.json, data/video_libs.json (no video files: an empty
 * videoUrl is served as /v2/video_storage/{id}/video.mp4, a few bytes that the test host's media probe is told about).
 */
public class VideoLibEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/v2/video_storage/categories", req -> Store.results(store.table("video_lib_categories")));
        router.get("/v2/video_storage/categories/{id}", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : store.table("video_libs")) {
                if (req.param("id").equals(v.get("categoryId"))) list.add(video(v, req));
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/video_storage/{id}", req -> video(store.requireById("video_libs", req.param("id")), req));
        // a library video's file when its seed names none: bytes standing for the video (nothing decodes them here)
        router.get("/v2/video_storage/{id}/video.mp4", req -> {
            store.requireById("video_libs", req.param("id"));
            return new Router.Raw(200, "video/mp4", ("video library sample " + req.param("id")).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Map<String, Object> video(Map<String, Object> v, Req req) {
        Map<String, Object> out = new LinkedHashMap<>(v);
        if (String.valueOf(out.getOrDefault("videoUrl", "")).isEmpty()) {
            out.put("videoUrl", "http://" + req.header("Host") + "/v2/video_storage/" + v.get("id") + "/video.mp4");
        }
        return out;
    }
}
