package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template feed (area net): the home tools row (topic/set_list/intro), new arrivals, lists by
 * tag and menu, template details. Templates are the rows of data/topics.json (fields of the app's
 * MTopic); "feeds" counts uses and "plays" views.
 */
public class TemplateEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/topic/set_list/intro", req -> store.doc("topic_set_intro"));
        router.post("/1.0/topic/set_list/{id}", req -> {
            Map<String, Object> clicks = store.doc("topic_set_clicks");
            String id = req.param("id");
            long count = clicks.get(id) instanceof Number ? ((Number) clicks.get(id)).longValue() : 0;
            clicks.put(id, count + 1);
            return new LinkedHashMap<>();
        });
        router.get("/v2/topics/new/arrival", req ->
                Store.page(newest(store), req.param("sid"), req.intParam("pageSize", 20)));
        router.get("/1.0/topic/tag/{id}", req -> list(store, req, byTag(store, req.param("id"))));
        router.get("/1.0/topic/intro", req -> list(store, req, hottest(store)));
        router.get("/1.0/menu/topics/intro", req -> list(store, req, hottest(store)));
        router.get("/1.0/menu/topics", req -> list(store, req, byTag(store, req.param("menuId", ""))));
        router.get("/1.0/topic/{id}", req -> packaged(req, seenBy(store, req, detail(store, req.param("id")))));
        router.get("/1.0/topic/resource/{id}", req -> packaged(req, seenBy(store, req, detail(store, req.param("id")))));
        // a template's video, when its row names none: a clip of the template's length (Clip)
        router.get("/1.0/topic/{id}/video.mp4", req -> {
            Object seconds = store.requireById("topics", req.param("id")).get("duration");
            return new Router.Raw(200, "video/mp4", stubserver.Clip.mp4(720, 1280, (int) (seconds instanceof Number ? ((Number) seconds).doubleValue() * 1000 : 15000)));
        });
        router.post("/1.0/topic/feed/{id}", req -> {
            Map<String, Object> topic = store.requireById("topics", req.param("id"));
            topic.put("feeds", number(topic.get("feeds")) + 1);
            return new LinkedHashMap<>();
        });
        // ---- replies to a template comment (TemplateCommentDialog: TopicApi), newest first in "topic_replies";
        // the comment's row keeps replyCount and the newest reply as its lastReplys ----
        router.get("/v2/topic/comments/{id}/reply", req -> {
            List<Map<String, Object>> list = replies(store, req.param("id"));
            // the cursor is the id of the last reply shown: the page starts after it
            String sid = req.param("sid", "");
            for (int i = 0; i < list.size(); i++) if (sid.equals(list.get(i).get("id"))) sid = String.valueOf(i + 1);
            return Store.page(list, sid, req.intParam("pageSize", 10));
        });
        router.post("/v2/topic/comments/{id}/reply", req -> {
            Map<String, Object> parent = store.requireById("topic_comments", req.param("id"));
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.bad(400, "回复内容不能为空");
            Map<String, Object> me = req.requireUser();
            Map<String, Object> reply = Store.map("id", store.newId(), "commentId", parent.get("id"), "content", content,
                    "userId", me.get("id"), "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                    "userInfo", ContentEndpoints.commenter(me));
            store.table("topic_replies").add(0, reply);
            showReplies(store, parent);
            return reply;
        });
        router.delete("/v2/topic/comments/reply/{id}", req -> {
            Map<String, Object> reply = store.requireById("topic_replies", req.param("id"));
            Map<String, Object> parent = store.byId("topic_comments", String.valueOf(reply.get("commentId")));
            Map<String, Object> topic = parent == null ? null : store.byId("topics", String.valueOf(parent.get("topicId")));
            Object owner = topic != null && topic.get("userId") instanceof Map ? ((Map<?, ?>) topic.get("userId")).get("id") : null;
            String me = String.valueOf(req.requireUser().get("id"));
            if (!me.equals(String.valueOf(reply.get("userId"))) && !me.equals(String.valueOf(owner))) throw ApiError.bad(4003, "无权删除");
            store.table("topic_replies").remove(reply);
            if (parent != null) showReplies(store, parent);
            return new LinkedHashMap<>();
        });
    }

    /**
     * A page by cursor (sid + pageSize) or by number (page + pagesize), as the caller asks.
     */
    static Map<String, Object> list(Store store, Req req, List<Map<String, Object>> topics) {
        topics.replaceAll(t -> seenBy(store, req, t));
        if (req.param("page") != null) {
            int page = req.intParam("page", 1);
            int size = req.intParam("pagesize", req.intParam("pageSize", 20));
            Map<String, Object> answer = Store.pageNumber(topics, page, size);
            answer.put("sid", page * size < topics.size() ? String.valueOf(page * size) : "");
            return answer;
        }
        return Store.page(topics, req.param("sid"), req.intParam("pageSize", 20));
    }

    /**
     * A template as the signed-in user sees it: isFavorite (MTopic.isCollect) is 1 when the user collected it, isLiked when
     * the user liked it; its designer (userId) is concerned when the user follows him; its videoUrl, when its row names
     * none, is the clip served at 1.0/topic/{id}/video.mp4.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> seenBy(Store store, Req req, Map<String, Object> topic) {
        Map<String, Object> me = req.user();
        Map<String, Object> out = new LinkedHashMap<>(topic);
        if (String.valueOf(topic.getOrDefault("videoUrl", "")).isEmpty()) {
            out.put("videoUrl", "http://" + req.header("Host") + "/1.0/topic/" + topic.get("id") + "/video.mp4");
        }
        Object by = topic.get("favoritedBy");
        out.put("isFavorite", me != null && by instanceof List && ((List<?>) by).contains(String.valueOf(me.get("id"))) ? 1 : 0);
        Object liked = topic.get("likedBy");
        out.put("isLiked", me != null && liked instanceof List && ((List<?>) liked).contains(String.valueOf(me.get("id"))));
        if (topic.get("userId") instanceof Map) {
            Map<String, Object> designer = new LinkedHashMap<>((Map<String, Object>) topic.get("userId"));
            designer.put("concerned", me != null && UserEndpoints.follows(store, String.valueOf(me.get("id")), String.valueOf(designer.get("id"))));
            out.put("userId", designer);
        }
        return out;
    }

    /**
     * A template's detail names the package its maker reads, when its row names none: a template with a cipher the v2
     * package (footage.zip, FragmentTplV2), one of videoShape 1 the rect package (rect.zip, FragmentTplV1), any other
     * the classic one (classic.zip, FragmentTplClassic); its footageHash, when the row names none, is the package's MD5.
     */
    static Map<String, Object> packaged(Req req, Map<String, Object> topic) throws Exception {
        if (!"".equals(topic.getOrDefault("footageUrl", ""))) return topic;
        boolean v2 = !"".equals(topic.getOrDefault("encryptCipher", "")), rect = number(topic.get("videoShape")) == 1;
        byte[] zip = v2 ? TemplatePackageEndpoints.pack(topic) : ClassicTemplatePackageEndpoints.pack(topic, rect);
        topic.put("footageUrl", "http://" + req.header("Host") + "/1.0/topics/" + topic.get("id") + (v2 ? "/footage.zip" : rect ? "/rect.zip" : "/classic.zip"));
        topic.putIfAbsent("footageHash", String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(zip))));
        return topic;
    }

    static List<Map<String, Object>> visible(Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> topic : store.table("topics")) {
            if (!Boolean.FALSE.equals(topic.get("isShow")) && !Boolean.TRUE.equals(topic.get("isDeleted"))) {
                list.add(topic);
            }
        }
        return list;
    }

    static List<Map<String, Object>> newest(Store store) {
        List<Map<String, Object>> list = visible(store);
        list.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("createdAt"))).reversed());
        // a template goes online when it is made: one without its online time (made here) takes its creation's
        for (Map<String, Object> t : list) {
            if (t.get("onlineAt") == null && t.get("createdAt") != null) {
                t.put("onlineAt", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        .withZone(java.time.ZoneId.systemDefault()).format(java.time.Instant.parse(String.valueOf(t.get("createdAt")))));
            }
        }
        return list;
    }

    static List<Map<String, Object>> hottest(Store store) {
        List<Map<String, Object>> list = visible(store);
        list.sort(Comparator.comparingLong((Map<String, Object> t) -> number(t.get("feeds"))).reversed());
        return list;
    }

    static List<Map<String, Object>> byTag(Store store, String tag) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> topic : hottest(store)) {
            Object tags = topic.get("tags");
            if (tag.equals(topic.get("category")) || (tags instanceof List && ((List<?>) tags).contains(tag))) {
                list.add(topic);
            }
        }
        return list;
    }

    static Map<String, Object> detail(Store store, String id) {
        Map<String, Object> topic = store.byId("topics", id);
        if (topic == null || Boolean.TRUE.equals(topic.get("isDeleted"))) throw ApiError.notFound("模板不存在");
        topic.put("plays", number(topic.get("plays")) + 1);
        return topic;
    }

    private static List<Map<String, Object>> replies(Store store, String commentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.table("topic_replies")) if (commentId.equals(r.get("commentId"))) list.add(r);
        return list;
    }

    private static void showReplies(Store store, Map<String, Object> comment) {
        List<Map<String, Object>> list = replies(store, String.valueOf(comment.get("id")));
        comment.put("replyCount", list.size());
        comment.put("lastReplys", new ArrayList<>(list.subList(0, Math.min(1, list.size()))));
    }

    static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
