package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area maker: the content review of picked media (app.review ReviewClient, prefix "v2"). POST /v2/reviews
 * {"tasks": [{"reviewId", "imageKeys": [{"fileKey", "fileMd5"}], "text", "scene"}]} keeps one row per task in table
 * "reviews" (taskId, the user, the keys, text, scene) with status "finished" and reviewResult "passed" (no
 * moderation here: a test may set a row's reviewResult to "rejected" with a rejectMessage, or its status to
 * "processing"), and answers {"delay": 1, "tasks": [rows]}. POST /v2/reviews/result {"taskIds": [...]} answers the
 * rows of those ids as they stand.
 */
public class ReviewEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/reviews", req -> {
            Map<String, Object> user = req.requireUser();
            Object tasks = req.body().get("tasks");
            List<Map<String, Object>> answer = new ArrayList<>();
            List<Map<String, Object>> table = store.table("reviews");
            if (tasks instanceof List) {
                synchronized (store) {
                    for (Object t : (List<?>) tasks) {
                        Map<?, ?> task = t instanceof Map ? (Map<?, ?>) t : Map.of();
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", store.newId());
                        row.put("taskId", row.get("id"));
                        row.put("reviewId", task.get("reviewId"));
                        row.put("userId", user.get("id"));
                        row.put("imageKeys", task.get("imageKeys"));
                        row.put("text", task.get("text"));
                        row.put("scene", task.get("scene"));
                        row.put("status", "finished");
                        row.put("reviewResult", "passed");
                        row.put("rejectMessage", "");
                        table.add(row);
                        answer.add(row);
                    }
                }
            }
            return Store.map("delay", 1, "tasks", answer);
        });
        router.post("/v2/reviews/result", req -> {
            req.requireUser();
            Object ids = req.body().get("taskIds");
            List<Map<String, Object>> answer = new ArrayList<>();
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    Map<String, Object> row = store.byId("reviews", String.valueOf(id));
                    if (row != null) answer.add(row);
                }
            }
            return Store.map("delay", 1, "tasks", answer);
        });
    }
}
