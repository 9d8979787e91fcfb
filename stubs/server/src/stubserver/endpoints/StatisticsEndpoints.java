package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own statistics (area net): StatReporter posts its cached counters to v2/statistics
 * ({"submitMethod": "cron"|"realtime", "statData": [{subject, total, target, enumeration, timestamp}]}),
 * the editor's MediaNavigator posts media reports to /stat/cron ({"data": [...]}). Each entry is
 * kept as a row of table "statistics" (with the method and the user, when signed in).
 */
public class StatisticsEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/statistics", req -> {
            keep(req, store, String.valueOf(req.body().getOrDefault("submitMethod", "")), req.body().get("statData"));
            return Store.map();
        });
        router.post("/stat/cron", req -> {
            keep(req, store, "media", req.body().get("data"));
            return Store.map();
        });
    }

    private static void keep(Req req, Store store, String method, Object entries) {
        if (!(entries instanceof List)) return;
        Map<String, Object> user = req.user();
        List<Map<String, Object>> table = store.table("statistics");
        synchronized (store) {
            for (Object e : (List<?>) entries) {
                if (!(e instanceof Map)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", store.newId());
                row.put("submitMethod", method);
                row.put("userId", user == null ? "" : user.get("id"));
                for (Map.Entry<?, ?> f : ((Map<?, ?>) e).entrySet()) row.put(String.valueOf(f.getKey()), f.getValue());
                table.add(row);
            }
        }
    }
}
