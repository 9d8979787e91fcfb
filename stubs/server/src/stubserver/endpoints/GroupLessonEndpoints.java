package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area social: the lessons (courses) and live records of chat groups (GroupLessonRepository v2/chat/groups/courses*,
 * GroupChatApi v2/chat/groups/{groupId}/lives, v2/chat/groups/lives/{liveId}*). State: table group_courses (seeded
 * from data/group_courses.json); a group's live records are the closed rows of lives (LiveEndpoints) whose
 * chatGroupIds hold the group and that have a replay.
 */
public class GroupLessonEndpoints implements Endpoints {
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        // ---- lessons
        router.get("/v2/chat/groups/courses", req -> {
            String groupId = req.required("groupId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.table("group_courses")) {
                if (groupId.equals(c.get("groupId"))) out.add(c);
            }
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/chat/groups/courses/{courseId}", req -> course(req.param("courseId")));
        router.post("/v2/chat/groups/courses/{courseId}/share", req -> {
            req.requireUser();
            Map<String, Object> c = course(req.param("courseId"));
            synchronized (store) {
                c.put("sharedTo", req.required("groupId"));
            }
            return new LinkedHashMap<>();
        });

        // ---- live records
        router.get("/v2/chat/groups/{groupId}/lives", req -> {
            String groupId = req.param("groupId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> live : store.table("lives")) {
                if (isRecord(live) && groups(live).contains(groupId)) out.add(record(live));
            }
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/chat/groups/lives/{liveId}", req -> record(live(req.param("liveId"))));
        router.post("/v2/chat/groups/lives/{liveId}/share", req -> {
            req.requireUser();
            Map<String, Object> live = live(req.param("liveId"));
            String groupId = req.required("groupId");
            synchronized (store) {
                List<Object> groups = new ArrayList<>(groups(live));
                if (!groups.contains(groupId)) groups.add(groupId);
                live.put("chatGroupIds", groups);
            }
            return new LinkedHashMap<>();
        });
        router.delete("/v2/chat/groups/lives/{liveId}", req -> {
            req.requireUser();
            Map<String, Object> live = live(req.param("liveId"));
            synchronized (store) {
                live.put("recordRemoved", true);
            }
            return new LinkedHashMap<>();
        });
    }

    private Map<String, Object> course(String id) {
        Map<String, Object> c = store.byId("group_courses", id);
        if (c == null) throw ApiError.bad(3326, "群课程已被删除");
        return c;
    }

    private Map<String, Object> live(String id) {
        Map<String, Object> live = store.byId("lives", id);
        if (live == null || !isRecord(live)) throw ApiError.bad(3444, "直播回放已删除");
        return live;
    }

    private static boolean isRecord(Map<String, Object> live) {
        return "closed".equals(live.get("status")) && live.get("replayUrl") != null && !Boolean.TRUE.equals(live.get("recordRemoved"));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> groups(Map<String, Object> live) {
        Object v = live.get("chatGroupIds");
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** MLiveRecord: liveId, title, imageUrl, replayUrl, duration, startedAt (as the other answers give a time: yyyy-MM-dd HH:mm:ss). */
    private static Map<String, Object> record(Map<String, Object> live) {
        return Store.map("liveId", live.get("id"), "title", live.get("title"), "imageUrl", live.get("imageUrl"),
                "replayUrl", live.get("replayUrl"), "duration", live.get("duration"), "startedAt", java.time.OffsetDateTime
                        .parse(String.valueOf(live.get("createdAt"))).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }
}
