package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Json;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The community feed, video comments, template comments, search and the points sign-in (area
 * content). Videos are the rows of data/timeline.json (fields of the app's MSquareVideo), their
 * comments data/timeline_comments.json (MSquareComment), template comments data/topic_comments.json,
 * hot keywords data/search_keywords.json, subjects data/subjects.json, the sign-in data/points.json,
 * the music of the music collections data/musics.json. Likes, collections and quiz answers of the
 * current user are kept per user in the rows ("likedBy", "collectedBy", "answers").
 */
public class ContentEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // ---- feed lists (TimelineApi) ----
        router.get("/v2/timeline/intro", req -> page(req, videos(store, req, null)));
        router.get("/v2/timeline/follow", req -> {
            Map<String, Object> me = req.user();
            // A caller without a user gets an empty page here, with pageSize fixed at 10 whatever
            // was asked.
            if (me == null) return Store.page(new ArrayList<>(), "", 10);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : videos(store, req, null)) {
                if (follows(store, str(me.get("id")), str(v.get("userId")))) list.add(v);
            }
            return page(req, list);
        });
        router.get("/v2/timeline/me", req -> page(req, videos(store, req, str(req.requireUser().get("id")))));
        router.get("/v2/timeline/users/{userId}", req -> page(req, videos(store, req, req.param("userId"))));
        router.get("/v2/timeline/me/likes", req -> page(req, liked(store, req, str(req.requireUser().get("id")))));
        router.get("/v2/timeline/users/{userId}/like_works", req -> page(req, liked(store, req, req.param("userId"))));
        router.get("/v2/timeline/users/collect/{userId}", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : videos(store, req, null)) {
                if (has(v, "collectedBy", req.param("userId"))) list.add(v);
            }
            return page(req, list);
        });
        router.get("/v2/timeline/video/intro", req -> Store.results(videos(store, req, null)));
        // The publish call always answers an empty object in this stub, whatever is sent.
        router.get("/v2/timeline/publish", req -> new LinkedHashMap<>());
        router.get("/1.0/timeline/{id}", req -> view(store.requireById("timeline", req.param("id")), req));
        router.post("/v2/timeline", req -> {
            Map<String, Object> me = req.requireUser();
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", store.newId());
            v.put("type", "video");
            v.put("createdAt", Instant.now().toString());
            // The upload keys the client sends are stored as they are, as the video's image and
            // video URLs. No lookup or conversion is done here. A missing size defaults to
            // 720x1280.
            v.put("imageUrl", req.param("imageKey", ""));
            v.put("videoUrl", req.param("videoKey", ""));
            v.put("brief", req.param("brief", ""));
            v.put("name", req.param("brief", ""));
            v.put("width", req.intParam("width", 720));
            v.put("height", req.intParam("height", 1280));
            v.put("topicId", req.param("topicId", ""));
            v.put("visibleType", req.param("visibleType", "public"));
            v.put("userId", me.get("id"));
            v.put("userInfo", Store.map("name", me.get("name"), "avatarUrl", me.get("avatar")));
            // A new video starts with every counter at 0 and allowDownload fixed to true, whatever
            // the request asks.
            v.put("shareCount", 0); v.put("commentCount", 0); v.put("likesCount", 0); v.put("playCount", 0);
            v.put("allowDownload", true);
            store.table("timeline").add(0, v);
            // a homework video (workId) takes the place of the author's earlier one in the work's results
            Map<String, Object> work = store.byId("group_works", req.param("workId", ""));
            if (work != null) {
                @SuppressWarnings("unchecked") List<Object> results = (List<Object>) work.get("results");
                results.removeIf(id -> store.byId("timeline", str(id)) != null && me.get("id").equals(store.byId("timeline", str(id)).get("userId")));
                results.add(v.get("id"));
            }
            return view(v, req);
        });
        for (String prefix : new String[]{"/1.0", "/v2"}) {
            router.delete(prefix + "/timeline/{id}", req -> {
                Map<String, Object> v = store.requireById("timeline", req.param("id"));
                if (!str(v.get("userId")).equals(str(req.requireUser().get("id")))) throw ApiError.bad(4003, "只能删除自己的作品");
                store.table("timeline").remove(v);
                return new LinkedHashMap<>();
            });
        }
        router.put("/v2/timeline/{id}/edit", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            v.put("visibleType", req.param("visibleType", str(v.get("visibleType"))));
            v.put("enableIntime", "true".equals(req.param("enableIntime", String.valueOf(v.get("enableIntime")))));
            v.put("brief", req.param("brief", str(v.get("brief"))));
            return new LinkedHashMap<>();
        });
        router.put("/v2/timeline/{id}/visible", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            v.put("visibleType", req.param("visibleType", "public"));
            return new LinkedHashMap<>();
        });
        router.post("/v2/timeline/{id}/likes", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            toggle(v, "likedBy", str(req.requireUser().get("id")), "true".equals(req.param("isLike", "true")), "likesCount");
            return new LinkedHashMap<>();
        });
        router.post("/v2/timeline/{id}/collect", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            toggle(v, "collectedBy", str(req.requireUser().get("id")), !"false".equals(req.param("isCollect", "true")), null);
            return new LinkedHashMap<>();
        });
        // Uncollect (VideoShareDialog, TimelineApi: DELETE timeline/{id}/collect).
        router.delete("/v2/timeline/{id}/collect", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            toggle(v, "collectedBy", str(req.requireUser().get("id")), false, null);
            return new LinkedHashMap<>();
        });

        // ---- video comments (VideoCommentDialog: CommentApi "v2/") ----
        router.get("/v2/timeline/{id}/comments", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("timeline_comments")) {
                if (req.param("id").equals(c.get("shortVideoId")) && !Boolean.TRUE.equals(c.get("isReply"))) list.add(comment(store, c, req));
            }
            // each comment carries its replies (MSquareComment.lastReplys: the list shows the first, "more" pages the rest)
            for (Map<String, Object> out : list) {
                List<Map<String, Object>> replys = new ArrayList<>();
                for (Map<String, Object> r : store.table("timeline_comments")) {
                    if (out.get("id").equals(r.get("commentId")) && Boolean.TRUE.equals(r.get("isReply"))) replys.add(comment(store, r, req));
                }
                out.put("lastReplys", replys);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/timeline/{id}/comments", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("id"));
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.bad(400, "评论内容不能为空");
            Map<String, Object> me = req.requireUser();
            Map<String, Object> c = new LinkedHashMap<>();
            String id = store.newId();
            c.put("id", id); c.put("commentId", id); c.put("shortVideoId", v.get("id")); c.put("content", content);
            c.put("isReply", false); c.put("likesCount", 0); c.put("replyCount", 0);
            c.put("createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); c.put("userId", me.get("id"));
            c.put("userInfo", Store.map("name", me.get("name"), "avatarUrl", me.get("avatar")));
            store.table("timeline_comments").add(0, c);
            v.put("commentCount", num(v.get("commentCount")) + 1);
            return comment(store, c, req);
        });
        router.get("/v2/timeline/comments/{id}/replys", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("timeline_comments")) {
                if (req.param("id").equals(c.get("commentId")) && Boolean.TRUE.equals(c.get("isReply"))) list.add(comment(store, c, req));
            }
            // the first "more" names the last reply shown (its id): the page starts after it
            String sid = req.param("sid", "");
            for (int i = 0; i < list.size(); i++) if (sid.equals(list.get(i).get("id"))) sid = String.valueOf(i + 1);
            return Store.page(list, sid, req.intParam("pageSize", 10));
        });
        // A reply to the comment {id} (VideoCommentSendDialog: "timeline/<commentId>/replys").
        router.post("/v2/timeline/{id}/replys", req -> {
            Map<String, Object> parent = store.requireById("timeline_comments", req.param("id"));
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.bad(400, "评论内容不能为空");
            Map<String, Object> me = req.requireUser();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", store.newId()); c.put("commentId", parent.get("commentId")); c.put("shortVideoId", parent.get("shortVideoId"));
            c.put("content", content); c.put("isReply", true); c.put("likesCount", 0); c.put("replyCount", 0);
            c.put("createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); c.put("userId", me.get("id"));
            c.put("userInfo", Store.map("name", me.get("name"), "avatarUrl", me.get("avatar")));
            store.table("timeline_comments").add(c);
            parent.put("replyCount", num(parent.get("replyCount")) + 1);
            Map<String, Object> v = store.byId("timeline", str(parent.get("shortVideoId")));
            if (v != null) v.put("commentCount", num(v.get("commentCount")) + 1);
            return comment(store, c, req);
        });
        // Deletes a comment (with its replies) or a reply: its author or the video's author only.
        router.delete("/v2/timeline/comments/{id}", req -> {
            Map<String, Object> c = store.requireById("timeline_comments", req.param("id"));
            String me = str(req.requireUser().get("id"));
            Map<String, Object> v = store.byId("timeline", str(c.get("shortVideoId")));
            if (!me.equals(str(c.get("userId"))) && (v == null || !me.equals(str(v.get("userId"))))) throw ApiError.bad(4003, "无权删除");
            List<Map<String, Object>> gone = new ArrayList<>();
            for (Map<String, Object> o : store.table("timeline_comments")) {
                if (o == c || (!Boolean.TRUE.equals(c.get("isReply")) && Boolean.TRUE.equals(o.get("isReply")) && c.get("commentId").equals(o.get("commentId")))) gone.add(o);
            }
            store.table("timeline_comments").removeAll(gone);
            if (v != null) v.put("commentCount", Math.max(0, num(v.get("commentCount")) - gone.size()));
            return new LinkedHashMap<>();
        });
        router.post("/v2/timeline/{id}/comments/likes", req -> {
            Map<String, Object> c = store.requireById("timeline_comments", req.param("id"));
            toggle(c, "likedBy", str(req.requireUser().get("id")), "true".equals(req.param("isLike", "true")), "likesCount");
            return new LinkedHashMap<>();
        });

        // ---- template comments and likes (TopicApi) ----
        router.get("/v2/topic/{id}/comments", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("topic_comments")) {
                if (req.param("id").equals(c.get("topicId"))) list.add(c);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/topic/{id}/comments", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) throw ApiError.bad(400, "评论内容不能为空");
            Map<String, Object> me = req.requireUser();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", store.newId()); c.put("topicId", req.param("id")); c.put("content", content);
            c.put("likesCount", 0); c.put("isLiked", false); c.put("replyCount", 0);
            c.put("createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); c.put("userId", me.get("id"));
            c.put("userInfo", commenter(me));
            store.table("topic_comments").add(0, c);
            return c;
        });
        router.post("/v2/topic/comments/{id}/likes", req -> {
            Map<String, Object> c = store.requireById("topic_comments", req.param("id"));
            toggle(c, "likedBy", str(req.requireUser().get("id")), "true".equals(req.param("isLike", "true")), "likesCount");
            return new LinkedHashMap<>();
        });
        router.delete("/v2/topic/comments/{id}", req -> {
            Map<String, Object> c = store.requireById("topic_comments", req.param("id"));
            if (!str(c.get("userId")).equals(str(req.requireUser().get("id")))) throw ApiError.bad(4003, "只能删除自己的评论");
            store.table("topic_comments").remove(c);
            return new LinkedHashMap<>();
        });
        router.post("/v2/topic/{id}/likes", req -> {
            Map<String, Object> t = store.requireById("topics", req.param("id"));
            toggle(t, "likedBy", str(req.requireUser().get("id")), "true".equals(req.param("isLike", "true")), "likesCount");
            return new LinkedHashMap<>();
        });
        router.post("/1.0/topic/favorite/{id}", req -> {
            Map<String, Object> t = store.requireById("topics", req.param("id"));
            toggle(t, "favoritedBy", str(req.requireUser().get("id")), !"false".equals(req.param("isFavorite", "true")), "favorites");
            return new LinkedHashMap<>();
        });
        router.delete("/1.0/topic/favorite/{id}", req -> {
            Map<String, Object> t = store.requireById("topics", req.param("id"));
            toggle(t, "favoritedBy", str(req.requireUser().get("id")), false, "favorites");
            return new LinkedHashMap<>();
        });
        // removing a collection (TopicAggregationApi.deleteCollect: a template, or a video when originType is shortVideo;
        // the collections page lists both from topics, a video collected on its own page is in timeline)
        router.delete("/v3/aggregation/{id}/collect", req -> {
            boolean video = "shortVideo".equals(req.param("originType")) && store.byId("topics", req.param("id")) == null;
            Map<String, Object> row = store.requireById(video ? "timeline" : "topics", req.param("id"));
            toggle(row, video ? "collectedBy" : "favoritedBy", str(req.requireUser().get("id")), false, video ? null : "favorites");
            return new LinkedHashMap<>();
        });
        router.delete("/v2/topic/{id}", req -> {
            Map<String, Object> t = store.requireById("topics", req.param("id"));
            Object owner = t.get("userId") instanceof Map ? ((Map<?, ?>) t.get("userId")).get("id") : t.get("userId");
            if (!str(owner).equals(str(req.requireUser().get("id")))) throw ApiError.bad(4003, "只能删除自己的模板");
            store.table("topics").remove(t);
            return new LinkedHashMap<>();
        });

        // ---- search (SearchApi) ----
        router.get("/v2/video/keyword/hot", req -> Store.results(list(store.doc("search_keywords").get("hot"))));
        router.get("/1.0/topic/keyword/hot", req -> Store.results(list(store.doc("search_keywords").get("topic"))));
        router.get("/v2/menu/topics/intro", req -> Store.results(top(store.table("topics"), 6)));
        router.get("/v4/search/aggregation", req -> {
            String key = req.param("keyword", "");
            List<Map<String, Object>> users = users(store, key), topics = topics(store, key), works = works(store, key), subjects = subjects(store, key);
            return Store.map("userTotal", users.size(), "videoTotal", works.size(), "topicTotal", topics.size(),
                    "subjectTotal", subjects.size(), "users", top(users, 3), "videos", top(works, 4),
                    "topics", top(topics, 6), "subjects", top(subjects, 3));
        });
        router.get("/1.0/topic/search", req -> Store.page(topics(store, req.param("keyword", "")), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v4/search/video", req -> Store.page(works(store, req.param("keyword", "")), req.param("sid", ""), req.intParam("pageSize", 20)));
        // This search version ignores the keyword and always answers an empty page in this stub.
        router.get("/v3/search/video", req -> Store.page(new ArrayList<>(), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/search/video", req -> {
            String key = req.param("keyword", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : videos(store, req, null)) if (contains(v, key, "brief", "name")) list.add(v);
            return page(req, list);
        });
        router.get("/v2/search/users", req -> Store.page(users(store, req.param("keyword", "")), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/subjects", req -> Store.page(subjects(store, req.param("name", "")), req.param("sid", ""), req.intParam("pageSize", 20)));

        // ---- quiz videos (QuestionApi): a video's "question" and each user's answer in its "answers" ----
        router.get("/v2/timeline/questions", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : videos(store, req, null)) if ("question".equals(v.get("type"))) list.add(v);
            return page(req, list);
        });
        router.get("/v2/user/timeline/answer/stat", req -> {
            String me = str(req.requireUser().get("id"));
            int count = 0;
            // No date is kept with an answer, so this count covers every quiz the user has
            // answered so far and never resets.
            for (Map<String, Object> v : store.table("timeline")) if (answerOf(v, me) != null) count++;
            // Points live in one shared "points" document, not per user. Every user's right
            // answers add to the same totals, and every user reads the same sign-in state.
            Map<String, Object> points = store.doc("points");
            return Store.map("answerCountToday", count, "answerLimitToday", ANSWER_LIMIT, "pointsToday", num(points.get("answerPointsToday")));
        });
        router.post("/v2/timeline/questions/single", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("shortVideoId"));
            Map<String, Object> q = question(v);
            int correct = (int) num(q.get("answer"));
            boolean right = correct == req.intParam("answer", -1);
            return answer(store, req, v, right ? "right" : "wrong", req.intParam("answer", 0), correct, null);
        });
        router.post("/v2/timeline/questions/simple", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("shortVideoId"));
            question(v);
            String content = req.param("comment", "").trim();
            if (content.isEmpty()) throw ApiError.bad(400, "回答内容不能为空");
            Map<String, Object> me = req.requireUser();
            Map<String, Object> c = new LinkedHashMap<>();
            String id = store.newId();
            c.put("id", id); c.put("commentId", id); c.put("shortVideoId", v.get("id")); c.put("content", content);
            c.put("isReply", false); c.put("likesCount", 0); c.put("replyCount", 0);
            c.put("createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); c.put("userId", me.get("id"));
            c.put("userInfo", Store.map("name", me.get("name"), "avatarUrl", me.get("avatar")));
            store.table("timeline_comments").add(0, c);
            v.put("commentCount", num(v.get("commentCount")) + 1);
            return answer(store, req, v, "right", 0, 0, comment(store, c, req));
        });
        router.post("/v2/timeline/questions/cancel", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("shortVideoId"));
            Map<String, Object> q = question(v);
            // "giveup" is kept as it is; a timeout counts as a wrong answer.
            String result = "giveup".equals(req.param("type", "")) ? "giveup" : "wrong";
            // The given-up or wrong result is stored like any other answer. The user can then no
            // longer answer that video, and "change" comes back as 0.
            return answer(store, req, v, result, 0, (int) num(q.get("answer")), null);
        });

        // ---- the video detail list opened from a collection page (TimelineApi): the same videos the
        // collection pages (TemplatePagesEndpoints) list, made from the collection's origin ----
        router.get("/v2/timeline/{topicId}/topic", req -> page(req, videosWhere(store, req, "topicId", req.param("topicId"))));
        router.get("/v2/timeline/{propId}/props", req -> page(req, videosWhere(store, req, "propsId", req.param("propId"))));
        router.get("/v2/timeline/{userId}/intime", req -> page(req, videosWhere(store, req, "intimeOriginId", req.param("userId"))));
        router.get("/v2/subject/intimes", req -> page(req, videosWhere(store, req, "subjectId", req.param("subjectId", ""))));

        // ---- music collection (VideoCollectMusicActivity, TimelineApi.getMusicList) ----
        router.get("/v2/music/intimes", req -> {
            String musicId = req.param("musicId", "");
            if (musicId.isEmpty()) {
                Map<String, Object> origin = store.byId("timeline", req.param("videoId", ""));
                Object info = origin == null ? null : origin.get("musicInfo");
                if (info instanceof Map) musicId = str(((Map<?, ?>) info).get("id"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : videos(store, req, null)) {
                Object info = v.get("musicInfo");
                if (info instanceof Map && musicId.equals(str(((Map<?, ?>) info).get("id")))) list.add(v);
            }
            Map<String, Object> result = new LinkedHashMap<>(Store.page(list, req.param("sid", ""), req.intParam("pageSize", 21)));
            Map<String, Object> music = store.byId("musics", musicId);
            if ("true".equals(req.param("needOriginMusicInfo", "false")) && music != null) {
                Map<String, Object> origin = new LinkedHashMap<>(music);
                origin.put("intimeCount", list.size());
                result.put("originMusic", Json.write(origin));
            }
            return result;
        });

        // ---- share a video to chat groups (ShareToGroupChatActivity, SocialApi.postTimelineShareGroup) ----
        router.post("/v2/timeline/groups/share", req -> {
            Map<String, Object> v = store.requireById("timeline", req.param("shortVideoId"));
            Object me = req.requireUser().get("id");
            v.put("shareCount", num(v.get("shareCount")) + 1);
            // each group gets the video's card from the sharer (the chat's VideoShareModel as a custom message)
            String card = Json.write(Store.map("uuid", UUID.randomUUID().toString(), "eventType", "chat.group.msg.shortVideo.share",
                    "sendAt", System.currentTimeMillis(), "isChatMessage", true, "fromUserId", me,
                    "data", Store.map("shortVideoId", v.get("id"), "title", v.get("brief"), "imageUrl", v.get("imageUrl"))));
            for (String groupId : req.param("groupIds", "").replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (groupId.trim().isEmpty()) continue;
                Map<String, Object> elem = Store.map("type", "Custom", "data",
                        Base64.getEncoder().encodeToString(card.getBytes(StandardCharsets.UTF_8)), "desc", "", "ext", null);
                synchronized (store) {
                    store.table("im_messages").add(Store.map("msgId", UUID.randomUUID().toString(), "convType", "Group",
                            "peer", groupId.trim(), "sender", me, "rand", store.nextNumber(), "seq", store.nextNumber(),
                            "time", System.currentTimeMillis() / 1000, "revoked", false, "elems", new ArrayList<>(List.of(elem))));
                }
            }
            return new LinkedHashMap<>();
        });

        // ---- points sign-in (ScorePointsApi) ----
        router.get("/v2/points/tasks/clock", req -> {
            // Whether today is already signed in (the home page's clockedIn); reading it signs nothing.
            Map<String, Object> points = store.doc("points");
            // This file has no route that sets todaySigned. Both sign-in reads reflect only the
            // seeded document, or whatever else has written to it.
            return Store.map("isClock", Boolean.TRUE.equals(points.get("todaySigned")), "points", points.get("points"), "signedDays", points.get("signedDays"));
        });
        router.get("/v2/points/tasks/status", req -> {
            Map<String, Object> points = store.doc("points");
            return Store.map("status", Boolean.TRUE.equals(points.get("todaySigned")) ? "completed" : "incompleted", "points", points.get("points"));
        });
    }

    // ---------------------------------------------------------------------------------------

    /** Answers a day that earn points. */
    private static final int ANSWER_LIMIT = 5;
    private static final int ANSWER_POINTS = 5;

    @SuppressWarnings("unchecked")
    private static Map<String, Object> question(Map<String, Object> v) {
        Object q = v.get("question");
        if (!(q instanceof Map)) throw ApiError.bad(4004, "该视频不是问答视频");
        return (Map<String, Object>) q;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> answerOf(Map<String, Object> v, String userId) {
        Object answers = v.get("answers");
        if (!(answers instanceof Map)) return null;
        Object a = ((Map<String, Object>) answers).get(userId);
        return a instanceof Map ? (Map<String, Object>) a : null;
    }

    /** Keeps the user's answer of video v; a right answer within the day's limit earns points. */
    @SuppressWarnings("unchecked")
    private static Object answer(Store store, Req req, Map<String, Object> v, String result, int userAnswer, int correct, Object comment) {
        String me = str(req.requireUser().get("id"));
        if (answerOf(v, me) != null) throw ApiError.bad(4005, "已经回答过了");
        int count = 0;
        for (Map<String, Object> o : store.table("timeline")) if (answerOf(o, me) != null) count++;
        Object answers = v.get("answers");
        if (!(answers instanceof Map)) { answers = new LinkedHashMap<String, Object>(); v.put("answers", answers); }
        ((Map<String, Object>) answers).put(me, Store.map("result", result, "userAnswer", userAnswer));
        // The count is taken before this answer is stored, so the first five right answers earn
        // ANSWER_POINTS each and the sixth onward earns 0. A wrong answer also uses up one of the
        // five.
        int change = "right".equals(result) && count < ANSWER_LIMIT ? ANSWER_POINTS : 0;
        if (change > 0) {
            Map<String, Object> points = store.doc("points");
            points.put("points", num(points.get("points")) + change);
            points.put("answerPointsToday", num(points.get("answerPointsToday")) + change);
        }
        Map<String, Object> out = Store.map("answer", correct, "change", change, "answerResult", result);
        if (comment != null) out.put("comment", comment);
        return out;
    }

    private static Object page(Req req, List<Map<String, Object>> list) {
        return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 10));
    }

    /** Public videos, newest first (all of one user's when userId is given, private ones only to the owner). */
    private static List<Map<String, Object>> videos(Store store, Req req, String userId) {
        Map<String, Object> me = req.user();
        String meId = me == null ? "" : str(me.get("id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : store.table("timeline")) {
            if (userId != null && !userId.equals(v.get("userId"))) continue;
            if (!"public".equals(v.getOrDefault("visibleType", "public")) && !meId.equals(v.get("userId"))) continue;
            list.add(view(v, req));
        }
        list.sort(Comparator.comparing((Map<String, Object> v) -> str(v.get("createdAt"))).reversed());
        return list;
    }

    /** The public videos whose field equals value, newest first. */
    private static List<Map<String, Object>> videosWhere(Store store, Req req, String field, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : videos(store, req, null)) if (value.equals(str(v.get(field)))) list.add(v);
        return list;
    }

    private static List<Map<String, Object>> liked(Store store, Req req, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : store.table("timeline")) if (has(v, "likedBy", userId)) list.add(view(v, req));
        return list;
    }

    /** A video as the current user sees it (isLiked, collected, whether its question is answered). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> view(Map<String, Object> v, Req req) {
        Map<String, Object> me = req.user();
        String meId = me == null ? "" : str(me.get("id"));
        Map<String, Object> out = new LinkedHashMap<>(v);
        out.remove("likedBy");
        out.remove("collectedBy");
        out.put("isLiked", has(v, "likedBy", meId));
        out.put("collected", has(v, "collectedBy", meId));
        out.remove("answers");
        Object q = v.get("question");
        if (q instanceof Map) {
            Map<String, Object> question = new LinkedHashMap<>((Map<String, Object>) q);
            Map<String, Object> mine = answerOf(v, meId);
            question.put("hasAnswer", mine != null);
            // the app reads answerInfo.result of every quiz video (empty while unanswered)
            question.put("answerInfo", mine != null ? mine : Store.map("result", "", "userAnswer", 0));
            out.put("question", question);
            out.put("answerCount", v.get("answers") instanceof Map ? ((Map<?, ?>) v.get("answers")).size() : 0);
        }
        return out;
    }

    private static Map<String, Object> comment(Store store, Map<String, Object> c, Req req) {
        Map<String, Object> me = req.user();
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.remove("likedBy");
        out.put("isLike", me != null && has(c, "likedBy", str(me.get("id"))));
        return out;
    }

    private static boolean follows(Store store, String userId, String targetId) {
        for (Map<String, Object> f : store.table("follows")) {
            if (userId.equals(f.get("userId")) && targetId.equals(f.get("targetId"))) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> users(Store store, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : store.table("users")) {
            if (key.isEmpty() || contains(u, key, "name") || String.valueOf(u.get("userNo")).equals(key)) {
                // In this stub, "concerned" is always false, whether or not the caller follows the
                // user. The follows table is not consulted here.
                list.add(Store.map("id", u.get("id"), "userNo", u.get("userNo"), "name", u.get("name"),
                        "avatarUrl", u.get("avatar"), "concerned", false, "isVip", "1".equals(str(u.get("isVip"))) ? 1 : 0));
            }
        }
        return list;
    }

    private static List<Map<String, Object>> topics(Store store, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : store.table("topics")) if (contains(t, key, "name", "title", "brief")) list.add(t);
        return list;
    }

    /** Works made from templates: the videos whose brief matches, in the shape of a template card. */
    private static List<Map<String, Object>> works(Store store, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : store.table("timeline")) {
            if (!contains(v, key, "brief", "name")) continue;
            list.add(Store.map("id", v.get("id"), "name", v.get("name"), "title", v.get("name"), "brief", v.get("brief"),
                    "imageUrl", v.get("imageUrl"), "likesCount", v.get("likesCount"), "videoId", v.get("id")));
        }
        return list;
    }

    private static List<Map<String, Object>> subjects(Store store, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : store.table("subjects")) if (contains(s, key, "name")) list.add(s);
        return list;
    }

    private static boolean contains(Map<String, Object> row, String key, String... fields) {
        if (key == null || key.isEmpty()) return true;
        for (String f : fields) if (str(row.get(f)).contains(key)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean has(Map<String, Object> row, String field, String userId) {
        Object list = row.get(field);
        return list instanceof List && ((List<Object>) list).contains(userId);
    }

    @SuppressWarnings("unchecked")
    private static void toggle(Map<String, Object> row, String field, String userId, boolean on, String counter) {
        List<Object> list = row.get(field) instanceof List ? (List<Object>) row.get(field) : new ArrayList<>();
        row.put(field, list);
        boolean had = list.contains(userId);
        if (on && !had) list.add(userId);
        if (!on && had) list.remove(userId);
        if (counter != null && on != had) row.put(counter, Math.max(0, num(row.get(counter)) + (on ? 1 : -1)));
    }

    private static List<Map<String, Object>> top(List<Map<String, Object>> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    /** A template comment's or reply's userInfo (MUserInfo): its author's id (his page, the author mark), name, portrait, VIP. */
    static Map<String, Object> commenter(Map<String, Object> user) {
        return Store.map("userId", user.get("id"), "name", user.get("name"), "avatarUrl", user.get("avatar"),
                "isVip", "1".equals(str(user.get("isVip"))) ? 1 : 0);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
