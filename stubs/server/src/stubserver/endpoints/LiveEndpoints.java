package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Area social: live rooms and voice rooms. The live config (IM signature, Zego app id/sign), anchor
 * verification, rooms (create, detail, change, close), seats (mike/apply, review, cancel, status, list),
 * moderation (kick, warn, speak, blacklist, recommend, deny), online users, gifts and their ranking,
 * backgrounds, music and the live lists. Each room has an IM group (table chat_groups, id = chatRoomId)
 * through which the server's room messages (seat requests, grants, gifts, close) reach the app.
 * State: tables lives (seeded from data/lives.json), mike_applies, live_gifts, live_blacklist,
 * live_gift_catalog, live_backgrounds, live_music_cats (seeded), live_anchors.
 */
public class LiveEndpoints implements Endpoints {
    /** Zego app id and sign the app sets its chatroom up with (the Zego stand-in accepts any). */
    static final long ZEGO_APP_ID = 1739272706L;
    static final String ZEGO_APP_SIGN = "1f2e3d4c5b6a79881f2e3d4c5b6a79881f2e3d4c5b6a79881f2e3d4c5b6a7988";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;

        // ---- configuration and anchor verification
        router.get("/1.0/live/config", req -> {
            Map<String, Object> user = req.requireUser();
            String userId = String.valueOf(user.get("id"));
            // The userSig is only "sig-", the user id and a counter, whereas a Tencent IM UserSig
            // is a token the server signs with the app's secret key and an expiry time, which
            // Tencent's IM service checks at login.
            String sig = "sig-" + userId + "-" + store.nextNumber();
            synchronized (store) {
                store.doc("im_sigs").put(userId, sig);
            }
            return Store.map("userSig", sig, "zegoAppId", ZEGO_APP_ID, "zegoAppSign", ZEGO_APP_SIGN,
                    "isAnchor", isAnchor(userId), "liveHelpUrl", "https://help.selnelio.com/live",
                    "referenceVideoUrl", "", "filterStandardUrl", "https://help.selnelio.com/live/standard",
                    "liveRoomTips", Store.map("isShow", true, "tips", List.of("欢迎来到直播间，请文明发言")));
        });
        router.get("/1.0/live/verifyStatus", req -> {
            Map<String, Object> user = req.requireUser();
            String userId = String.valueOf(user.get("id"));
            Map<String, Object> anchor = store.find("live_anchors", "userId", userId);
            String status = anchor == null ? "unsubmited" : String.valueOf(anchor.get("auditStatus"));
            return Store.map("auditStatus", status, "isBindPhone", user.get("mobilePhoneNumber") != null,
                    "isUploadIntroduceVideoUrl", anchor != null, "realVerifyStatus", anchor == null ? "none" : "passed",
                    "liveHelpUrl", "https://help.selnelio.com/live", "referenceVideoUrl", "");
        });
        router.post("/1.0/live/apply", req -> {
            String userId = String.valueOf(req.requireUser().get("id"));
            synchronized (store) {
                Map<String, Object> anchor = store.find("live_anchors", "userId", userId);
                if (anchor == null) {
                    anchor = Store.map("userId", userId, "auditStatus", "pending", "createdAt", now());
                    store.table("live_anchors").add(anchor);
                } else if (!"passed".equals(anchor.get("auditStatus"))) {
                    anchor.put("auditStatus", "pending");
                }
            }
            return Store.map();
        });

        // ---- lists
        router.get("/1.0/live/types", req -> Store.results(List.of(
                Store.map("id", "hot", "name", "热门"), Store.map("id", "voice", "name", "语音"),
                Store.map("id", "video", "name", "视频"))));
        router.get("/v2/live/categories/{id}", req -> {
            String category = req.param("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> live : store.table("lives")) {
                if (!"living".equals(live.get("status"))) continue;
                if ("voice".equals(category) && !"audio".equals(live.get("type"))) continue;
                if ("video".equals(category) && !"video".equals(live.get("type"))) continue;
                out.add(listItem(live));
            }
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", req.intParam("size", 20)));
        });
        // The live home: categories, the first page of the first one (hot: every living room), ads.
        router.get("/v2/live/home", req -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> live : store.table("lives")) {
                if ("living".equals(live.get("status"))) rooms.add(listItem(live));
            }
            Map<String, Object> home = new LinkedHashMap<>(Store.page(rooms, "", 16));
            home.put("cats", List.of(
                    Store.map("id", "hot", "name", "热门"), Store.map("id", "voice", "name", "语音"),
                    Store.map("id", "video", "name", "视频")));
            home.put("ads", new ArrayList<>());
            return home;
        });
        router.get("/v2/live/id/{userId}", req -> {
            for (Map<String, Object> live : store.table("lives")) {
                if (req.param("userId").equals(live.get("userId")) && "living".equals(live.get("status"))) {
                    return Store.map("liveId", live.get("id"));
                }
            }
            return Store.map("liveId", "");
        });

        // ---- rooms
        router.post("/1.0/live/start", this::createRoom);
        router.post("/1.0/live", this::createRoom);
        router.get("/1.0/live/{id}", req -> detail(room(req.param("id")), req.user()));
        router.put("/1.0/live/{id}", req -> {
            Map<String, Object> live = room(req.param("id"));
            requireAnchor(live, req);
            synchronized (store) {
                for (String key : new String[]{"type", "backgroundUrl", "title", "scene", "bgm"}) {
                    String value = req.param(key);
                    if (value != null) live.put(key, value);
                }
                // A voice room's background is changed by the key of one of live_backgrounds.
                String bgKey = req.param("backgroundKey");
                if (bgKey != null) {
                    Map<String, Object> bg = store.find("live_backgrounds", "imageKey", bgKey);
                    live.put("backgroundUrl", bg != null && !String.valueOf(bg.get("imageUrl")).isEmpty() ? bg.get("imageUrl") : bgKey);
                }
                String free = req.param("isFreeMike");
                if (free != null) live.put("isFreeMike", Boolean.parseBoolean(free));
            }
            roomMessage(live, "live.info.change", Store.map("title", live.get("title"), "backgroundUrl", live.get("backgroundUrl"), "type", live.get("type")), "");
            return detail(live, req.user());
        });
        router.post("/1.0/live/close", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            requireAnchor(live, req);
            synchronized (store) {
                live.put("status", "closed");
                live.put("duration", (int) ((System.currentTimeMillis() / 1000) - num(live.get("startAt"))));
            }
            roomMessage(live, "live.close", Store.map("duration", live.get("duration"),
                    "diamond", live.get("diamond"), "userCount", live.get("userCount")), "直播已结束");
            return Store.map();
        });
        router.post("/1.0/live/online", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            String userId = String.valueOf(req.requireUser().get("id"));
            synchronized (store) {
                List<Object> online = list(live, "onlineUserIds");
                if (!online.contains(userId)) {
                    online.add(userId);
                    live.put("userCount", num(live.get("userCount")) + 1);
                }
                live.put("onlineUserCount", online.size());
            }
            return Store.map();
        });
        router.get("/1.0/live/info/users", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            // the viewers, ranked by the diamonds their gifts in this live brought, and the asker's own place
            Map<String, Long> given = new LinkedHashMap<>();
            for (Map<String, Object> g : store.table("live_gifts")) {
                if (live.get("id").equals(g.get("liveId"))) given.merge(String.valueOf(g.get("fromUserId")), num(g.get("diamond")), Long::sum);
            }
            // in the room: those reported online and the members of the room's IM group
            List<String> inRoom = new ArrayList<>();
            for (Object id : list(live, "onlineUserIds")) inRoom.add(String.valueOf(id));
            Map<String, Object> group = store.byId("chat_groups", String.valueOf(live.get("chatRoomId")));
            if (group != null && group.get("members") instanceof List) {
                for (Object m : (List<?>) group.get("members")) {
                    String id = String.valueOf(((Map<?, ?>) m).get("userId"));
                    if (!inRoom.contains(id) && !id.equals(live.get("userId"))) inRoom.add(id); // (the anchor is no listener)
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : inRoom) {
                Map<String, Object> u = store.byId("users", id);
                if (u != null) users.add(Store.map("userId", u.get("id"), "name", u.get("name"),
                        "avatarUrl", u.get("avatar"), "userNo", u.get("id"), "diamond", given.getOrDefault(id, 0L)));
            }
            users.sort((a, b) -> Long.compare(num(b.get("diamond")), num(a.get("diamond"))));
            Map<String, Object> self = null;
            Map<String, Object> me = req.user();
            if (me != null) {
                String myId = String.valueOf(me.get("id"));
                long mine = given.getOrDefault(myId, 0L);
                self = Store.map("userId", myId, "name", me.get("name"), "avatarUrl", me.get("avatar"), "userNo", myId,
                        "diamond", mine, "rank", 0, "differentValue", 0);
                for (int i = 0; i < users.size(); i++) {
                    if (!myId.equals(users.get(i).get("userId"))) continue;
                    self.put("rank", i + 1);
                    if (i > 0) self.put("differentValue", num(users.get(i - 1).get("diamond")) - mine);
                }
            }
            return Store.map("onlineList", users, "results", users, "selfInfo", self);
        });

        // ---- seats
        router.post("/1.0/mike/apply", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            Map<String, Object> user = req.requireUser();
            String userId = String.valueOf(user.get("id"));
            if (list(live, "shutupUserIds").contains(userId)) throw ApiError.bad(20301, "你已被禁麦，暂时无法上麦");
            int mike = req.intParam("mikeNumber", -1);
            boolean direct = userId.equals(live.get("userId")) || Boolean.TRUE.equals(live.get("isFreeMike"));
            synchronized (store) {
                Map<String, Object> apply = Store.map("id", store.newId(), "liveId", live.get("id"), "userId", userId,
                        "name", user.get("name"), "avatarUrl", user.get("avatar"), "mikeNumber", mike,
                        "status", direct ? "passed" : "waiting", "createdAt", now());
                store.table("mike_applies").add(apply);
                if (!direct) {
                    roomMessage(live, "live.mike.apply.notice", Store.map("fromUserId", userId,
                            "toUserId", live.get("userId"), "mikeNumber", mike), "");
                }
            }
            return Store.map("status", direct ? "passed" : "waiting");
        });
        router.get("/1.0/mike/apply/status", req -> {
            String userId = String.valueOf(req.requireUser().get("id"));
            Map<String, Object> apply = lastApply(req.required("liveId"), userId);
            return Store.map("status", apply == null ? "none" : apply.get("status"));
        });
        router.put("/1.0/mike/apply/cancel", req -> {
            String userId = String.valueOf(req.requireUser().get("id"));
            Map<String, Object> apply = lastApply(req.required("liveId"), userId);
            if (apply != null) synchronized (store) { apply.put("status", "cancelled"); }
            return Store.map();
        });
        router.get("/1.0/mike/apply/list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : store.table("mike_applies")) {
                if (req.required("liveId").equals(a.get("liveId")) && "waiting".equals(a.get("status"))) out.add(a);
            }
            return Store.page(out, req.param("sid", ""), req.intParam("size", 20));
        });
        router.post("/1.0/mike/review", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            requireAnchor(live, req);
            String userId = req.required("userId");
            boolean pass = !"false".equals(req.param("pass", "true")) && !"refuse".equals(req.param("status"));
            Map<String, Object> apply = lastApply(String.valueOf(live.get("id")), userId);
            if (apply == null) throw ApiError.bad(20302, "申请已失效");
            synchronized (store) {
                apply.put("status", pass ? "passed" : "refused");
            }
            if (pass) {
                roomMessage(live, "live.mike.apply.passed", Store.map("toUserId", userId,
                        "mikeNumber", apply.get("mikeNumber")), "");
            }
            return Store.map();
        });
        router.post("/1.0/mike/invite", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            requireAnchor(live, req);
            Map<String, Object> target = store.requireById("users", req.required("userId"));
            roomMessage(live, "live.mike.invite", Store.map("toUserId", target.get("id"),
                    "userInfo", Store.map("id", live.get("userId"), "avatarUrl", anchorAvatar(live))), "");
            return Store.map();
        });

        // ---- moderation
        router.post("/1.0/live/user/kick", req -> moderate(req, "live.user.kick", "你已被请出直播间"));
        router.post("/1.0/live/user/warn", req -> moderate(req, "live.message.alert", "请文明发言"));
        router.post("/1.0/live/user/speak", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            requireAnchor(live, req);
            String userId = req.required("userId");
            boolean enable = Boolean.parseBoolean(req.param("enable", "false"));
            synchronized (store) {
                List<Object> shut = list(live, "shutupUserIds");
                if (enable) shut.remove(userId); else if (!shut.contains(userId)) shut.add(userId);
            }
            roomMessage(live, enable ? "live.user.speak.enable" : "live.user.speak.disable", Store.map("toUserId", userId), "");
            return Store.map();
        });
        router.post("/1.0/live/user/blacklist", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            requireAnchor(live, req);
            synchronized (store) {
                store.table("live_blacklist").add(Store.map("anchorId", live.get("userId"),
                        "userId", req.required("userId"), "time", req.param("time", "0"), "createdAt", now()));
            }
            return moderate(req, "live.user.block", "你已被主播拉黑");
        });
        router.post("/1.0/live/user/recommend", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            roomMessage(live, "live.message.toast", Store.map("toUserId", live.get("userId"),
                    "userId", req.required("userId")), "有观众向你推荐了一位用户");
            return Store.map();
        });
        router.post("/1.0/live/anchor/deny", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            roomMessage(live, "live.user.deny", Store.map("toUserId", live.get("userId")), "");
            return Store.map();
        });

        // ---- gifts, backgrounds, music
        router.get("/1.0/live/gifts", req -> Store.results(store.table("live_gift_catalog")));
        router.post("/1.0/live/gifts", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            Map<String, Object> user = req.requireUser();
            Map<String, Object> gift = store.requireById("live_gift_catalog", req.required("giftId"));
            int count = req.intParam("count", 1);
            long cost = num(gift.get("coin")) * count;
            synchronized (store) {
                long coin = num(user.get("coin"));
                if (coin < cost) throw ApiError.bad(20401, "金币不足");
                user.put("coin", coin - cost);
                live.put("diamond", num(live.get("diamond")) + cost);
                store.table("live_gifts").add(Store.map("liveId", live.get("id"), "fromUserId", user.get("id"),
                        "toUserId", req.param("toUserId", String.valueOf(live.get("userId"))), "giftId", gift.get("id"),
                        "count", count, "diamond", cost, "createdAt", now()));
            }
            roomMessage(live, "live.gift.send", Store.map("fromUserId", user.get("id"), "fromUserName", user.get("name"),
                    "giftId", gift.get("id"), "giftName", gift.get("name"), "count", count), "");
            return Store.map("coin", user.get("coin"));
        });
        router.get("/1.0/live/gifts/rank", req -> {
            Map<String, Long> byUser = new LinkedHashMap<>();
            for (Map<String, Object> g : store.table("live_gifts")) {
                if (!req.required("liveId").equals(g.get("liveId"))) continue;
                byUser.merge(String.valueOf(g.get("fromUserId")), num(g.get("diamond")), Long::sum);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            byUser.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                Map<String, Object> u = store.byId("users", e.getKey());
                out.add(Store.map("userId", e.getKey(), "name", u == null ? "" : u.get("name"),
                        "avatarUrl", u == null ? "" : u.get("avatar"), "coin", e.getValue(), "rank", out.size() + 1));
            });
            Map<String, Object> answer = Store.results(out);
            Map<String, Object> me = req.user();
            if (me != null) {
                String myId = String.valueOf(me.get("id"));
                Map<String, Object> self = Store.map("userId", myId, "name", me.get("name"), "avatarUrl", me.get("avatar"),
                        "coin", byUser.getOrDefault(myId, 0L), "rank", 0);
                for (Map<String, Object> row : out) {
                    if (myId.equals(row.get("userId"))) self.put("rank", row.get("rank"));
                }
                answer.put("selfInfo", self);
            }
            return answer;
        });
        router.get("/1.0/live/gift/diamond/count", req -> {
            long total = 0;
            String userId = String.valueOf(req.requireUser().get("id"));
            for (Map<String, Object> g : store.table("live_gifts")) {
                if (userId.equals(g.get("toUserId"))) total += num(g.get("diamond"));
            }
            // rate: coins one diamond is worth on exchange (10 diamonds make 1 coin here)
            return Store.map("diamond", total, "count", total, "rate", 0.1);
        });
        router.get("/1.0/live/background", req -> Store.page(store.table("live_backgrounds"), req.param("sid", ""), req.intParam("pageSize", req.intParam("size", 20))));
        router.get("/1.0/live/music/cats", req -> Store.results(store.table("live_music_cats")));
        // The room's floating ads (LiveRoomTopFragment): none are set up here, so the room shows none.
        router.get("/1.0/ad/live_room_float", req -> Store.results(new ArrayList<>()));
        router.post("/1.0/live/bgm/change", req -> {
            Map<String, Object> live = room(req.required("liveId"));
            Map<String, Object> music = Store.map("id", req.param("musicId", ""), "name", req.param("musicName", ""),
                    "author", req.param("author", ""));
            synchronized (store) {
                live.put("musicInfo", music);
            }
            roomMessage(live, "live.bgm.change", Store.map("musicInfo", music), "");
            return Store.map();
        });
    }

    // ---------------- rooms

    private Object createRoom(Req req) {
        Map<String, Object> user = req.requireUser();
        String userId = String.valueOf(user.get("id"));
        String type = "video".equals(req.param("type")) ? "video" : "audio";
        synchronized (store) {
            for (Map<String, Object> live : store.table("lives")) {
                if (userId.equals(live.get("userId")) && "living".equals(live.get("status"))) live.put("status", "closed");
            }
            String id = store.newId();
            String chatRoomId = "live_" + id;
            Map<String, Object> live = Store.map("id", id, "chatRoomId", chatRoomId, "userId", userId,
                    "title", req.param("title", req.param("roomName", user.get("name") + "的直播间")),
                    "imageUrl", req.param("coverImgUrl", req.param("imageUrl", "")), "type", type,
                    "scene", "app", "status", "living", "enableSpeak", true, "isFreeMike", true,
                    "startAt", System.currentTimeMillis() / 1000, "createdAt", now(), "duration", 0, "diamond", 0,
                    "userCount", 0, "onlineUserCount", 0, "backgroundUrl", "", "rtmpUrl", "rtmp://127.0.0.1/live/" + id,
                    "chatGroupIds", req.param("groupId") == null || req.param("groupId").isEmpty()
                            ? new ArrayList<>() : new ArrayList<>(List.of(req.param("groupId"))));
            store.table("lives").add(live);
            Map<String, Object> group = Store.map("id", chatRoomId, "name", live.get("title"), "type", "AVChatRoom",
                    "creatorId", userId, "faceUrl", live.get("imageUrl"), "members", new ArrayList<>());
            store.table("chat_groups").add(group);
            return detail(live, user);
        }
    }

    private Map<String, Object> detail(Map<String, Object> live, Map<String, Object> viewer) {
        Map<String, Object> out = new LinkedHashMap<>(live);
        Map<String, Object> anchor = store.byId("users", String.valueOf(live.get("userId")));
        out.put("userInfo", Store.map("name", anchor == null ? "" : anchor.get("name"),
                "avatarUrl", anchor == null ? "" : anchor.get("avatar"), "userNo", 0, "concerned", false));
        out.put("isRoomManager", viewer != null && String.valueOf(viewer.get("id")).equals(live.get("userId")));
        // whether the viewer may speak: not when the anchor muted them (live/user/speak)
        out.put("enableSpeak", !Boolean.FALSE.equals(live.get("enableSpeak"))
                && (viewer == null || !(live.get("shutupUserIds") instanceof List
                && ((List<?>) live.get("shutupUserIds")).contains(String.valueOf(viewer.get("id"))))));
        out.remove("onlineUserIds");
        // a live that is on has lasted the seconds since its start (the room's 已播 counts up from it)
        if ("living".equals(live.get("status"))) out.put("duration", (int) ((System.currentTimeMillis() / 1000) - num(live.get("startAt"))));
        return out;
    }

    private Map<String, Object> listItem(Map<String, Object> live) {
        Map<String, Object> anchor = store.byId("users", String.valueOf(live.get("userId")));
        return Store.map("id", live.get("id"), "title", live.get("title"), "coverUrl", live.get("imageUrl"),
                "liveType", live.get("type"), "count", live.get("onlineUserCount"), "userId", live.get("userId"),
                "userName", anchor == null ? "" : anchor.get("name"));
    }

    private Map<String, Object> room(String id) {
        Map<String, Object> live = store.byId("lives", id);
        if (live == null) throw ApiError.bad(20101, "直播间不存在");
        return live;
    }

    private void requireAnchor(Map<String, Object> live, Req req) {
        if (!String.valueOf(req.requireUser().get("id")).equals(live.get("userId"))) {
            throw ApiError.bad(20102, "只有主播可以操作");
        }
    }

    private boolean isAnchor(String userId) {
        Map<String, Object> anchor = store.find("live_anchors", "userId", userId);
        return anchor != null && "passed".equals(anchor.get("auditStatus"));
    }

    private String anchorAvatar(Map<String, Object> live) {
        Map<String, Object> anchor = store.byId("users", String.valueOf(live.get("userId")));
        return anchor == null ? "" : String.valueOf(anchor.get("avatar"));
    }

    private Map<String, Object> lastApply(String liveId, String userId) {
        Map<String, Object> last = null;
        for (Map<String, Object> a : store.table("mike_applies")) {
            if (liveId.equals(a.get("liveId")) && userId.equals(a.get("userId"))) last = a;
        }
        return last;
    }

    private Object moderate(Req req, String event, String alert) {
        Map<String, Object> live = room(req.required("liveId"));
        requireAnchor(live, req);
        String userId = req.required("userId");
        roomMessage(live, event, Store.map("toUserId", userId), alert);
        return Store.map();
    }

    /** A message of the room's IM group from the server ("admin"), as the app's IMTextMessage JSON. */
    private void roomMessage(Map<String, Object> live, String eventType, Map<String, Object> data, String alert) {
        String json = "{\"id\":\"" + UUID.randomUUID() + "\",\"eventType\":\"" + eventType + "\",\"groupId\":\""
                + live.get("chatRoomId") + "\",\"alert\":\"" + escape(alert) + "\",\"version\":\"\",\"data\":\""
                + escape(toJson(data)) + "\",\"msgUser\":{\"userId\":\"admin\",\"nickName\":\"系统消息\"}}";
        Map<String, Object> elem = Store.map("type", "Custom",
                "data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "desc", "", "ext", null);
        synchronized (store) {
            store.table("im_messages").add(Store.map("msgId", UUID.randomUUID().toString(), "convType", "Group",
                    "peer", live.get("chatRoomId"), "sender", "admin", "rand", store.nextNumber(),
                    "seq", store.nextNumber(), "time", System.currentTimeMillis() / 1000, "revoked", false,
                    "elems", new ArrayList<>(List.of(elem))));
        }
    }

    private static String toJson(Object value) {
        if (value == null) return "null";
        if (value instanceof String) return "\"" + escape((String) value) + "\"";
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        if (value instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (b.length() > 1) b.append(',');
                b.append('"').append(escape(String.valueOf(e.getKey()))).append("\":").append(toJson(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                if (b.length() > 1) b.append(',');
                b.append(toJson(o));
            }
            return b.append(']').toString();
        }
        return "\"" + escape(String.valueOf(value)) + "\"";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            row.put(key, v);
        }
        return (List<Object>) v;
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return java.time.OffsetDateTime.now().withNano(0).toString();
    }
}
