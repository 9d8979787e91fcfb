package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Area social: the works (homework) of chat groups (v2/chat/groups/works*, v2/timeline/{workId}/group_works):
 * the owner publishes, edits, deletes and shares a work; members submit videos to it (their published
 * timeline videos, ids in the work's "results"). State: table group_works (seeded from data/group_works.json);
 * groups are rows of chat_groups (SocialEndpoints), videos rows of timeline (ContentEndpoints).
 */
public class GroupWorkEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("/v2/chat/groups/works", req -> {
            String groupId = req.required("groupId");
            String userId = userId(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : store.table("group_works")) {
                if (groupId.equals(w.get("groupId"))) out.add(listItem(w, userId));
            }
            Map<String, Object> page = new LinkedHashMap<>(Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20)));
            page.put("memberTotal", memberTotal(groupId));
            return page;
        });
        router.post("/v2/chat/groups/works", req -> {
            req.requireUser();
            String title = req.required("title");
            String content = req.param("content", "");
            List<Object> ids = new ArrayList<>();
            String raw = req.param("groupIds", "");
            for (String id : raw.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            if (ids.isEmpty()) throw ApiError.bad(3301, "请选择群聊");
            synchronized (store) {
                for (Object groupId : ids) {
                    store.table("group_works").add(Store.map("id", store.newId(), "groupId", groupId, "title", title,
                            "content", content, "createdAt", now(), "updatedAt", now(), "updateTime", "",
                            "results", new ArrayList<>()));
                }
            }
            return Store.map();
        });
        router.get("/v2/chat/groups/works/{workId}", req -> info(work(req.param("workId")), userId(req)));
        router.put("/v2/chat/groups/works/{workId}", req -> {
            req.requireUser();
            Map<String, Object> w = work(req.param("workId"));
            synchronized (store) {
                w.put("title", req.param("title", String.valueOf(w.get("title"))));
                w.put("content", req.param("content", String.valueOf(w.get("content"))));
                w.put("updatedAt", now());
                w.put("updateTime", now());
            }
            return Store.map();
        });
        router.delete("/v2/chat/groups/works/{workId}", req -> {
            req.requireUser();
            Map<String, Object> w = work(req.param("workId"));
            synchronized (store) {
                store.table("group_works").remove(w);
            }
            return Store.map();
        });
        router.delete("/v2/chat/groups/{groupId}/works/result", req -> {
            String userId = String.valueOf(req.requireUser().get("id"));
            Map<String, Object> w = work(req.required("workId"));
            synchronized (store) {
                results(w).removeIf(videoId -> userId.equals(videoOwner(String.valueOf(videoId))));
            }
            return Store.map();
        });
        router.post("/v2/chat/groups/work/share", req -> {
            req.requireUser();
            work(req.required("workId"));
            return Store.map();
        });
        // The videos submitted to a work, newest first; with isNeedWorkInfo also the work (v2).
        router.get("/v2/timeline/{workId}/group_works", req -> {
            Map<String, Object> w = work(req.param("workId"));
            List<Map<String, Object>> videos = new ArrayList<>();
            List<Object> ids = new ArrayList<>(results(w));
            java.util.Collections.reverse(ids);
            for (Object id : ids) {
                Map<String, Object> v = store.byId("timeline", String.valueOf(id));
                if (v != null) videos.add(v);
            }
            Map<String, Object> page = new LinkedHashMap<>(Store.page(videos, req.param("sid", ""), req.intParam("pageSize", 20)));
            if ("true".equals(req.param("isNeedWorkInfo", "false"))) page.put("workInfo", info(w, userId(req)));
            return page;
        });
    }

    private Map<String, Object> work(String id) {
        Map<String, Object> w = store.byId("group_works", id);
        if (w == null) throw ApiError.bad(3313, "作业已被群主删除");
        return w;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> results(Map<String, Object> w) {
        Object r = w.get("results");
        if (!(r instanceof List)) {
            r = new ArrayList<>();
            w.put("results", r);
        }
        return (List<Object>) r;
    }

    private static String userId(Req req) {
        Map<String, Object> user = req.user();
        return user == null ? "" : String.valueOf(user.get("id"));
    }

    private String videoOwner(String videoId) {
        Map<String, Object> v = store.byId("timeline", videoId);
        return v == null ? "" : String.valueOf(v.get("userId"));
    }

    private String submitted(Map<String, Object> w, String userId) {
        if (userId.isEmpty()) return "";
        for (Object id : results(w)) {
            if (userId.equals(videoOwner(String.valueOf(id)))) return String.valueOf(id);
        }
        return "";
    }

    private int memberTotal(Object groupId) {
        Map<String, Object> g = store.byId("chat_groups", String.valueOf(groupId));
        Object members = g == null ? null : g.get("members");
        return members instanceof List ? ((List<?>) members).size() : 0;
    }

    private Map<String, Object> listItem(Map<String, Object> w, String userId) {
        return Store.map("id", w.get("id"), "title", w.get("title"), "content", w.get("content"),
                "createdAt", w.get("createdAt"), "updatedAt", w.get("updatedAt"), "updateTime", w.get("updateTime"),
                "commitCount", results(w).size(), "userSubmitWork", submitted(w, userId));
    }

    private Map<String, Object> info(Map<String, Object> w, String userId) {
        Map<String, Object> m = listItem(w, userId);
        m.put("memberTotal", memberTotal(w.get("groupId")));
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
