/*
 * Registers HTTP routes that keep a chat service and the app's group and private-chat pages in the
 * shared Store. /v3/chat/home issues each user one sig that /im/login later compares; /im/send
 * appends messages numbered by store.nextNumber(), which /im/pull and /im/history then filter by
 * seq, conversation and group membership. The group routes change the chat_groups rows, their
 * members lists and the chat_group_action_msgs rows. Issuing sigs, logging in, sending, pulling
 * and history reads lock on the store, while the other routes read and change rows without that
 * lock. register must run before any route is served, because it sets the store field that the
 * instance helpers read.
 */
package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area social: the IM service the app's Tencent IM stand-in talks to (/im/*: sign-in, messages, groups,
 * profiles) and the app's chat endpoints (v3/chat/home, v2/chat/groups/*, v2/chat/private/*).
 * State: tables chat_groups (seeded from data/chat_groups.json), chat_greet_emotions (data/chat_greet_emotions.json),
 * im_messages, im_sigs, chat_blocks; reads follows.
 */
public class SocialEndpoints implements Endpoints {
    static final String APP_ID = "1400000001";
    /** A revoke later than this after sending is refused (code 10031). */
    static final long REVOKE_LIMIT_SECONDS = 120;
    /** Greetings a user may send before the other answers (code 120004). */
    static final int GREET_LIMIT = 3;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        // ---- the app's chat entry: IM sign-in data of the session user (one sig per user, valid on, as a real one stays)
        router.get("/v3/chat/home", req -> {
            Map<String, Object> user = req.requireUser();
            String userId = String.valueOf(user.get("id"));
            Object sig;
            synchronized (store) {
                // The sig is plain text built from the user id and a store counter and is kept
                // with no expiry, unlike a Tencent IM UserSig, which is a signed, time-limited
                // ticket made with the app's secret key.
                sig = store.doc("im_sigs").computeIfAbsent(userId, id -> "sig-" + id + "-" + store.nextNumber());
            }
            Map<String, Object> config = Store.map("appId", APP_ID, "guestLimit", 50, "memberLimit", 500);
            Map<String, Object> init = Store.map("chatConfig", config, "groupCreateShow", true,
                    "unreadActMessageTotal", 0, "userSig", sig);
            return Store.map("loadTIM", true, "initData", init);
        });

        // ---- IM service
        router.post("/im/login", req -> {
            String userId = req.required("userId");
            Object issued;
            synchronized (store) {
                issued = store.doc("im_sigs").get(userId);
            }
            // Login passes only when the userSig equals the text issued for that userId; nothing
            // is verified cryptographically, and no expiry is checked.
            if (issued == null || !issued.equals(req.param("userSig"))) throw ApiError.bad(70001, "userSig 无效");
            return Store.map("userId", userId);
        });
        router.post("/im/send", this::send);
        router.get("/im/pull", req -> {
            String userId = req.required("userId");
            long after = Long.parseLong(req.param("after", "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> m : store.table("im_messages")) {
                    if (num(m.get("seq")) > after && visibleTo(m, userId)) out.add(m);
                }
            }
            return Store.map("messages", out);
        });
        router.get("/im/history", req -> {
            String userId = req.required("userId");
            String type = req.param("convType", "C2C");
            String peer = req.required("peer");
            int count = req.intParam("count", 20);
            long before = Long.parseLong(req.param("beforeSeq", String.valueOf(Long.MAX_VALUE)));
            List<Map<String, Object>> conv = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> m : store.table("im_messages")) {
                    if (num(m.get("seq")) < before && inConversation(m, userId, type, peer)) conv.add(m);
                }
            }
            List<Map<String, Object>> page = conv.subList(Math.max(0, conv.size() - count), conv.size());
            return Store.map("messages", new ArrayList<>(page));
        });
        router.post("/im/revoke", req -> {
            String userId = req.required("userId");
            Map<String, Object> m = store.find("im_messages", "msgId", req.required("msgId"));
            if (m == null) throw ApiError.notFound("消息不存在");
            if (!userId.equals(m.get("sender"))) throw ApiError.bad(10032, "只能撤回自己的消息");
            if (now() - num(m.get("time")) > REVOKE_LIMIT_SECONDS) throw ApiError.bad(10031, "消息发送时间过长，不能撤回");
            m.put("revoked", true);
            return Store.map("msgId", m.get("msgId"));
        });
        router.post("/im/profiles", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : list(req.body().get("userIds"))) {
                Map<String, Object> u = store.byId("users", String.valueOf(id));
                if (u != null) {
                    out.add(Store.map("userId", u.get("id"), "nickName", u.get("name"), "faceUrl", u.get("avatar"),
                            "gender", u.get("gender"), "selfSignature", u.get("sign")));
                }
            }
            return Store.map("profiles", out);
        });
        router.post("/im/group/join", req -> {
            Map<String, Object> g = group(req.required("groupId"));
            String userId = req.required("userId");
            if (member(g, userId) != null) throw ApiError.bad(10013, "已经是群成员");
            addMember(g, userId);
            return Store.map("groupId", g.get("id"));
        });
        router.post("/im/group/quit", req -> {
            Map<String, Object> g = group(req.required("groupId"));
            String userId = req.required("userId");
            if (userId.equals(g.get("creatorId"))) throw ApiError.bad(10009, "群主不能退群");
            Map<String, Object> m = member(g, userId);
            if (m == null) throw ApiError.bad(10007, "不是群成员");
            members(g).remove(m);
            return Store.map("groupId", g.get("id"));
        });
        router.post("/im/group/delete", req -> {
            Map<String, Object> g = group(req.required("groupId"));
            if (!req.required("userId").equals(g.get("creatorId"))) throw ApiError.bad(10004, "只有群主可以解散群");
            store.table("chat_groups").remove(g);
            return Store.map("groupId", g.get("id"));
        });
        router.post("/im/group/info", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object id : list(req.body().get("groupIds"))) {
                Map<String, Object> g = store.byId("chat_groups", String.valueOf(id));
                if (g != null) {
                    out.add(Store.map("groupId", g.get("id"), "groupName", g.get("name"), "faceUrl", g.get("faceUrl"),
                            "owner", g.get("creatorId"), "notification", g.get("notification"), "memberNum", members(g).size()));
                }
            }
            return Store.map("groups", out);
        });
        router.get("/im/group/list", req -> {
            String userId = req.required("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : store.table("chat_groups")) {
                if (member(g, userId) != null) {
                    out.add(Store.map("groupId", g.get("id"), "groupName", g.get("name"), "groupType", "Public", "faceUrl", g.get("faceUrl"),
                            "memberNum", members(g).size()));
                }
            }
            return Store.map("groups", out);
        });
        router.post("/im/group/members", req -> {
            Map<String, Object> g = group(req.required("groupId"));
            Collection<Object> wanted = list(req.body().get("userIds"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(g)) {
                if (wanted.isEmpty() || wanted.contains(m.get("userId"))) out.add(m);
            }
            return Store.map("members", out);
        });

        // ---- the app's group endpoints
        router.get("/v2/chat/groups/create/status", req -> Store.map("hasPendingGroupCreated", false));
        router.get("/v2/chat/groups/categorys", req -> Store.results(store.table("chat_group_categories")));
        router.post("/v2/chat/groups", req -> {
            Map<String, Object> user = req.requireUser();
            String name = req.required("name");
            if (name.trim().isEmpty()) throw ApiError.bad(3301, "请输入群名称");
            Map<String, Object> g = Store.map("id", store.newId(), "name", name, "faceUrl", user.get("avatar"),
                    "creatorId", user.get("id"), "creatorName", user.get("name"), "creatorAvatarUrl", user.get("avatar"),
                    "categoryId", req.param("categoryId", ""), "notification", "", "welcomeRecordFileUrl", req.param("welcomeRecordFileKey"),
                    "welcomeRecordFileDuration", Double.parseDouble(req.param("welcomeRecordFileDuration", "0")),
                    "members", new ArrayList<>(), "noDisturb", new ArrayList<>());
            addMember(g, String.valueOf(user.get("id")));
            member(g, String.valueOf(user.get("id"))).put("role", 400);
            store.table("chat_groups").add(g);
            return detail(g, user);
        });
        router.get("/v2/chat/groups/own", req -> {
            Map<String, Object> user = req.requireUser();
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> g : store.table("chat_groups")) {
                if (String.valueOf(user.get("id")).equals(g.get("creatorId"))) own.add(brief(g));
            }
            String classroomId = req.param("isLinkClassroomId", "");
            Map<String, Object> classroom = classroomId.isEmpty() ? null : store.byId("classrooms", classroomId);
            if (classroom != null && classroom.get("groupIds") instanceof List) {
                for (Map<String, Object> row : own) {
                    row.put("isLink", ((List<?>) classroom.get("groupIds")).contains(row.get("id")));
                }
            }
            return Store.page(own, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/chat/groups/members", req -> Store.page(memberRows(group(req.required("groupId")), null),
                req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/chat/groups/members/search", req -> Store.page(memberRows(group(req.required("groupId")), req.param("keyword", "")),
                req.param("sid", ""), req.intParam("pageSize", 20)));
        // The real-name check the gifts withdraw asks for (no verification service here: a user is
        // "unsubmited" until a test marks the user row's realNameStatus).
        router.get("/1.0/user/real_name/verify", req -> {
            Map<String, Object> user = req.requireUser();
            Object status = user.get("realNameStatus");
            return Store.map("status", status == null ? "unsubmited" : String.valueOf(status), "reason", "");
        });
        router.get("/v2/chat/groups/invite/search", req -> {
            req.requireUser();
            Map<String, Object> g = group(req.required("groupId"));
            String keyword = req.param("keyword", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : store.table("users")) {
                String name = String.valueOf(u.get("name"));
                String no = String.valueOf(u.get("userNo"));
                if (!keyword.isEmpty() && !name.contains(keyword) && !no.contains(keyword)) continue;
                out.add(Store.map("id", u.get("id"), "name", name, "avatarUrl", u.get("avatar") == null ? "" : u.get("avatar"),
                        "userNo", u.get("userNo") == null ? "" : no, "hasJoinedGroup", member(g, String.valueOf(u.get("id"))) != null));
            }
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/chat/groups/action_msgs", req -> {
            Map<String, Object> user = req.requireUser();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> act : store.table("chat_group_action_msgs")) {
                if (String.valueOf(user.get("id")).equals(String.valueOf(act.get("toUserId")))) mine.add(act);
            }
            return Store.page(mine, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/chat/groups/action_msgs/{id}/pass", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> act = store.requireById("chat_group_action_msgs", req.param("id"));
            if (!String.valueOf(user.get("id")).equals(String.valueOf(act.get("toUserId")))) throw ApiError.bad(10004, "只有群主可以审核");
            Map<String, Object> g = group(String.valueOf(act.get("groupId")));
            if (member(g, String.valueOf(act.get("userId"))) == null) addMember(g, String.valueOf(act.get("userId")));
            act.put("status", "passed");
            return new LinkedHashMap<>();
        });
        router.post("/v2/chat/groups/action_msgs/{id}/accept", req -> {
            Map<String, Object> user = req.requireUser();
            String userId = String.valueOf(user.get("id"));
            Map<String, Object> act = store.requireById("chat_group_action_msgs", req.param("id"));
            Map<String, Object> g = group(String.valueOf(act.get("groupId")));
            if (member(g, userId) == null) addMember(g, userId);
            act.put("status", "accepted");
            return new LinkedHashMap<>();
        });
        router.post("/v2/chat/groups/{groupId}/apply", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> g = group(req.param("groupId"));
            String userId = String.valueOf(user.get("id"));
            if (member(g, userId) != null) return new LinkedHashMap<>();
            Map<String, Object> act = Store.map("id", store.newId(), "groupId", g.get("id"), "userId", userId,
                    "fromUserInfo", Store.map("id", userId, "name", user.get("name"), "avatar", user.get("avatar")),
                    "toUserId", g.get("creatorId"), "actType", "apply_join_group", "message", req.param("content", ""),
                    "status", "pending", "actObject", Store.map("name", g.get("name")), "createdAt", now());
            store.table("chat_group_action_msgs").add(0, act);
            return new LinkedHashMap<>();
        });
        // An invitation into a group: an "invite" action message to the invited user, who joins
        // with action_msgs/{id}/accept. Already a member: 3301.
        router.post("/v2/chat/groups/{groupId}/invite", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> g = group(req.param("groupId"));
            String target = req.required("userId");
            if (member(g, target) != null) throw ApiError.bad(3301, "该用户已经在此群了哦");
            Map<String, Object> act = Store.map("id", store.newId(), "groupId", g.get("id"), "userId", target,
                    "fromUserInfo", Store.map("id", user.get("id"), "name", user.get("name"), "avatar", user.get("avatar")),
                    "toUserId", target, "actType", "invite", "message", "", "classroomId", req.param("classroomId", ""),
                    "status", "pending", "actObject", Store.map("name", g.get("name")), "createdAt", now());
            store.table("chat_group_action_msgs").add(0, act);
            return new LinkedHashMap<>();
        });
        router.get("/v2/chat/groups/{groupId}", req -> detail(group(req.param("groupId")), req.user()));
        router.put("/v2/chat/groups/{groupId}/name", req -> ownerEdit(req, "name", req.required("name")));
        router.put("/v2/chat/groups/{groupId}/notification", req -> {
            ownerEdit(req, "notification", req.param("notification", ""));
            return ownerEdit(req, "updateNotificationTime", String.valueOf(System.currentTimeMillis()));
        });
        router.put("/v2/chat/groups/{groupId}/face", req -> ownerEdit(req, "faceUrl", req.required("faceUrl")));
        router.put("/v2/chat/groups/{groupId}/name_card", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> m = member(group(req.param("groupId")), String.valueOf(user.get("id")));
            if (m == null) throw ApiError.bad(10007, "不是群成员");
            m.put("nameCard", req.param("nameCard", ""));
            return new LinkedHashMap<>();
        });
        router.put("/v2/chat/groups/{groupId}/no_disturb", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> g = group(req.param("groupId"));
            List<Object> list = list(g.get("noDisturb"));
            list.remove(user.get("id"));
            if (Boolean.parseBoolean(req.param("noDisturbMode", "false"))) list.add(user.get("id"));
            g.put("noDisturb", list);
            return new LinkedHashMap<>();
        });
        router.delete("/v2/chat/groups/{groupId}/remind", req -> new LinkedHashMap<>());
        router.put("/v2/chat/groups/{groupId}/msg", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> g = group(req.param("groupId"));
            if (!String.valueOf(user.get("id")).equals(g.get("creatorId"))) throw ApiError.bad(10004, "只有群主可以撤回他人消息");
            for (Object seq : list(req.body().get("msgSeqs"))) {
                for (Map<String, Object> m : store.table("im_messages")) {
                    if (g.get("id").equals(m.get("peer")) && num(m.get("seq")) == num(seq)) m.put("revoked", true);
                }
            }
            return new LinkedHashMap<>();
        });
        router.post("/v2/chat/groups/msg/at", req -> {
            Map<String, Object> at = new LinkedHashMap<>(req.body());
            at.put("userId", req.requireUser().get("id"));
            store.table("chat_group_at_msgs").add(at);
            return new LinkedHashMap<>();
        });

        // ---- private chat
        router.get("/v2/chat/private/no_disturb", req -> {
            Map<String, Object> user = req.requireUser();
            return Store.map("userIds", list(store.doc("chat_private_no_disturb").get(String.valueOf(user.get("id")))));
        });
        // the greeting stickers of a new private chat (GreetEmotionViewItem), each a plain picture of its colour
        router.get("/v2/chat/private/hello_emoji", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : store.table("chat_greet_emotions")) {
                String url = "http://" + req.header("Host") + "/v2/chat/private/hello_emoji/" + e.get("id") + ".png";
                out.add(Store.map("id", e.get("id"), "imageUrl", url, "thumbnailUrl", url));
            }
            return Store.results(out);
        });
        router.get("/v2/chat/private/hello_emoji/{file}", req -> {
            Map<String, Object> e = store.requireById("chat_greet_emotions", req.param("file").replace(".png", ""));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(Integer.parseInt(String.valueOf(e.get("color")), 16)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
        router.get("/v2/chat/private/{userId}", req -> {
            Map<String, Object> user = req.requireUser();
            String me = String.valueOf(user.get("id"));
            String other = req.param("userId");
            boolean noDisturb = list(store.doc("chat_private_no_disturb").get(me)).contains(other);
            // the viewer's relation to that user (ConcernType): 1 each other, 2 the user follows me, 3 I follow, 4 neither
            boolean iFollow = UserEndpoints.follows(store, me, other), theyFollow = UserEndpoints.follows(store, other, me);
            int followType = iFollow && theyFollow ? 1 : theyFollow ? 2 : iFollow ? 3 : 4;
            return Store.map("msgClearTime", 0, "followType", followType, "noDisturbMode", noDisturb, "isLimit", false,
                    "isChatEach", talked(other, me), "loginUserPrivateLetter", "all", "toUserPrivateLetter", "all",
                    "isBlockPrivateUser", blocked(me, other), "addGreetLimitTips", false);
        });
        router.put("/v2/chat/private/{userId}/no_disturb", req -> {
            Map<String, Object> user = req.requireUser();
            String me = String.valueOf(user.get("id"));
            List<Object> list = list(store.doc("chat_private_no_disturb").get(me));
            list.remove(req.param("userId"));
            if (Boolean.parseBoolean(req.param("noDisturbMode", "false"))) list.add(req.param("userId"));
            store.doc("chat_private_no_disturb").put(me, list);
            return new LinkedHashMap<>();
        });
        router.post("/v2/chat/private/{userId}/permit", req -> {
            Map<String, Object> user = req.requireUser();
            if (blocked(req.param("userId"), String.valueOf(user.get("id")))) throw ApiError.bad(120003, "由于对方的隐私设置，您无法向对方发送私信");
            return new LinkedHashMap<>();
        });
    }

    // ---- IM messages

    private Object send(Req req) {
        Map<String, Object> body = req.body();
        String sender = String.valueOf(body.get("sender"));
        String type = String.valueOf(body.get("convType"));
        String peer = String.valueOf(body.get("peer"));
        // The sender is taken from the request body, and the only check is that a users row with
        // that id exists; the session user is never compared with it, unlike the Tencent IM SDK,
        // which always sends as the logged-in account.
        if (store.byId("users", sender) == null) throw ApiError.bad(6014, "未登录");
        synchronized (store) {
            Map<String, Object> known = store.find("im_messages", "msgId", body.get("msgId"));
            if (known != null) return Store.map("seq", known.get("seq"), "time", known.get("time"));
            if ("Group".equals(type)) {
                if (member(group(peer), sender) == null) throw ApiError.bad(10007, "不是群成员");
            } else {
                if (blocked(sender, peer)) throw ApiError.bad(120001, "您已经拉黑对方，无法向对方发送消息");
                if (blocked(peer, sender)) throw ApiError.bad(120002, "由于对方的隐私设置，您无法向对方发送私信");
                if (!talked(peer, sender) && sentTo(sender, peer) >= GREET_LIMIT) {
                    throw ApiError.bad(120004, "您已经发送了3条消息，需要对方关注或回复您后才能恢复正常聊天");
                }
            }
            Map<String, Object> m = new LinkedHashMap<>(body);
            m.put("seq", store.nextNumber());
            m.put("time", now());
            m.put("revoked", false);
            store.table("im_messages").add(m);
            return Store.map("seq", m.get("seq"), "time", m.get("time"));
        }
    }

    private boolean visibleTo(Map<String, Object> m, String userId) {
        if ("Group".equals(m.get("convType"))) {
            Map<String, Object> g = store.byId("chat_groups", String.valueOf(m.get("peer")));
            return g != null && member(g, userId) != null;
        }
        return userId.equals(m.get("peer")) || userId.equals(m.get("sender"));
    }

    private boolean inConversation(Map<String, Object> m, String userId, String type, String peer) {
        if (!type.equals(m.get("convType"))) return false;
        if ("Group".equals(type)) return peer.equals(m.get("peer")) && visibleTo(m, userId);
        return (userId.equals(m.get("sender")) && peer.equals(m.get("peer")))
                || (peer.equals(m.get("sender")) && userId.equals(m.get("peer")));
    }

    /** Whether from has ever written to to (privately). */
    private boolean talked(String from, String to) {
        return sentTo(from, to) > 0;
    }

    private int sentTo(String from, String to) {
        int n = 0;
        for (Map<String, Object> m : store.table("im_messages")) {
            if ("C2C".equals(m.get("convType")) && from.equals(m.get("sender")) && to.equals(m.get("peer"))) n++;
        }
        return n;
    }

    private boolean blocked(String userId, String otherId) {
        for (Map<String, Object> b : store.table("chat_blocks")) {
            if (userId.equals(b.get("userId")) && otherId.equals(b.get("blockedId"))) return true;
        }
        return false;
    }

    // ---- groups

    private Map<String, Object> group(String id) {
        Map<String, Object> g = store.byId("chat_groups", id);
        if (g == null) throw ApiError.bad(3302, "该群已解散");
        return g;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members(Map<String, Object> g) {
        Object v = g.get("members");
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            g.put("members", v);
        }
        return (List<Map<String, Object>>) v;
    }

    private static Map<String, Object> member(Map<String, Object> g, String userId) {
        for (Map<String, Object> m : members(g)) {
            if (userId.equals(m.get("userId"))) return m;
        }
        return null;
    }

    private static void addMember(Map<String, Object> g, String userId) {
        members(g).add(Store.map("userId", userId, "nameCard", "", "role", 200, "joinTime", now()));
    }

    private List<Map<String, Object>> memberRows(Map<String, Object> g, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : members(g)) {
            Map<String, Object> u = store.byId("users", String.valueOf(m.get("userId")));
            String name = m.get("nameCard") != null && !String.valueOf(m.get("nameCard")).isEmpty()
                    ? String.valueOf(m.get("nameCard")) : u == null ? "" : String.valueOf(u.get("name"));
            if (keyword != null && !keyword.isEmpty() && !name.contains(keyword)) continue;
            out.add(Store.map("userId", m.get("userId"), "name", name, "avatar", u == null ? "" : u.get("avatar"),
                    "isCreator", m.get("userId").equals(g.get("creatorId"))));
        }
        return out;
    }

    private Map<String, Object> brief(Map<String, Object> g) {
        return Store.map("id", g.get("id"), "name", g.get("name"), "faceUrl", g.get("faceUrl"), "memberTotal", members(g).size(),
                "creatorId", g.get("creatorId"), "creatorName", g.get("creatorName"));
    }

    private Map<String, Object> detail(Map<String, Object> g, Map<String, Object> user) {
        String me = user == null ? "" : String.valueOf(user.get("id"));
        Map<String, Object> d = brief(g);
        d.put("creatorAvatarUrl", g.get("creatorAvatarUrl"));
        d.put("welcomeRecordFileUrl", g.get("welcomeRecordFileUrl"));
        d.put("welcomeRecordFileDuration", g.get("welcomeRecordFileDuration") == null ? 0 : g.get("welcomeRecordFileDuration"));
        d.put("hasJoined", member(g, me) != null);
        d.put("sentWelcome", true);
        d.put("noDisturbMode", list(g.get("noDisturb")).contains(me));
        d.put("notification", g.get("notification"));
        d.put("updateNotificationTime", g.get("updateNotificationTime"));
        d.put("classroomId", g.get("classroomId"));
        d.put("shareUrl", "https://selnelio.cc/chat_group?groupId=" + g.get("id"));
        d.put("atMsgSeq", 0);
        // the owner's manage notice: an apply to join this group still waits for them
        boolean applies = false;
        for (Map<String, Object> act : store.table("chat_group_action_msgs")) {
            applies |= "apply_join_group".equals(act.get("actType")) && "pending".equals(act.get("status"))
                    && g.get("id").equals(act.get("groupId")) && me.equals(String.valueOf(act.get("toUserId")));
        }
        d.put("manageInfo", Store.map("hasNewApplyJoin", applies));
        // a live posted to this group (its chatGroupIds) while it runs: the chat's live notice bar
        for (Map<String, Object> live : store.table("lives")) {
            if ("living".equals(live.get("status")) && list(live.get("chatGroupIds")).contains(g.get("id"))) {
                d.put("live", Store.map("isRunning", true, "liveId", live.get("id"),
                        "linkUrl", "selnelio://selnelio.cc/lives?liveId=" + live.get("id"),
                        "onlineUserCount", live.get("onlineUserCount")));
            }
        }
        return d;
    }

    private Object ownerEdit(Req req, String field, String value) {
        Map<String, Object> user = req.requireUser();
        Map<String, Object> g = group(req.param("groupId"));
        if (!String.valueOf(user.get("id")).equals(g.get("creatorId"))) throw ApiError.bad(10004, "只有群主可以修改");
        g.put(field, value);
        return detail(g, user);
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object v) {
        if (v instanceof List) return (List<Object>) v;
        List<Object> out = new ArrayList<>();
        if (v instanceof String && !((String) v).isEmpty()) {
            for (String s : ((String) v).split(",")) out.add(s.trim());
        }
        return out;
    }

    private static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
