package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Area editor: the editor's video library (material library tab "视频库", MediaApi v2/video_storage): categories, a category's
 * videos by cursor, one video. Seeds: data/video_lib_categories.json, data/video_libs.json (no video files: videoUrl empty).
 */
public class VideoLibEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/v2/video_storage/categories", req -> Store.results(store.table("video_lib_categories")));
        router.get("/v2/video_storage/categories/{id}", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : store.table("video_libs")) {
                if (req.param("id").equals(v.get("categoryId"))) list.add(v);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/video_storage/{id}", req -> store.requireById("video_libs", req.param("id")));
    }
}
