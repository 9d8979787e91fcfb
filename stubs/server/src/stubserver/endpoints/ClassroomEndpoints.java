package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area social: classrooms (v2/classrooms/*): rights of the user, create/edit, details, join (a coin
 * classroom takes its price from the user's coins), members, linked chat groups and the groups new
 * members join by themselves, recommendations, dynamics (v2/timeline/{id}/classrooms). State: table classrooms (seeded from data/classrooms.json);
 * the groups are rows of chat_groups (SocialEndpoints).
 */
public class ClassroomEndpoints implements Endpoints {
    /** Share of a coin classroom's price its creator gets. */
    static final float PRICE_PERCENT_COIN = 0.7f;
    static final int GROUP_MEMBER_LIMIT = 500;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("/v2/classrooms/home", req -> rights(req.requireUser(), null));
        router.post("/v2/classrooms", req -> {
            Map<String, Object> user = req.requireUser();
            String userId = id(user);
            synchronized (store) {
                for (Map<String, Object> c : store.table("classrooms")) {
                    if (userId.equals(c.get("creatorId"))) throw ApiError.bad(30101, "每人只能创建一个课堂");
                }
                String name = req.required("name");
                // In this stub, any type other than the exact string "coin" (including a missing
                // one) makes a free classroom, and its coin price is then stored as 0.
                String type = "coin".equals(req.param("type")) ? "coin" : "free";
                Map<String, Object> c = Store.map("id", store.newId(), "name", name, "desc", req.param("desc", ""),
                        "imageUrl", req.param("imageUrl", ""), "type", type,
                        "coin", "coin".equals(type) ? req.intParam("coin", 0) : 0, "creatorId", userId,
                        "creatorName", user.get("name"), "creatorAvatar", user.get("avatar"), "introduceBackGroundUrl", "",
                        "createdAt", now(), "members", new ArrayList<>(List.of(Store.map("userId", userId, "createdAt", now()))),
                        "groupIds", new ArrayList<>(), "autoGroupIds", new ArrayList<>());
                store.table("classrooms").add(c);
                return Store.map("id", c.get("id"));
            }
        });
        router.get("/v2/classrooms/owner", req -> {
            String userId = id(req.requireUser());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.table("classrooms")) {
                if (member(c, userId) != null) out.add(info(c));
            }
            return Store.results(out);
        });
        // No ranking is done here: every classroom in the table is listed in table order. Each row
        // carries at most the first five members, in the order they joined.
        router.get("/v2/classrooms/intro", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.table("classrooms")) {
                Map<String, Object> row = info(c);
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> m : members(c)) {
                    if (users.size() >= 5) break;
                    users.add(schoolUser(m, null));
                }
                row.put("userInfos", users);
                out.add(row);
            }
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/classrooms/{id}", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            Map<String, Object> out = info(c);
            List<Object> groupIds = list(c, "groupIds");
            out.put("isLinkMultiChatGroup", groupIds.size() > 1);
            Map<String, Object> active = Store.map("userInfos", new ArrayList<>());
            if ("true".equals(req.param("isNeedActiveChatGroupInfo")) && !groupIds.isEmpty()) {
                Map<String, Object> g = store.byId("chat_groups", String.valueOf(groupIds.get(0)));
                if (g != null) {
                    active.put("id", g.get("id"));
                    active.put("name", g.get("name"));
                    active.put("faceUrl", g.get("faceUrl"));
                }
            }
            out.put("activeChatGroupInfo", active);
            return out;
        });
        router.put("/v2/classrooms/{id}", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            requireCreator(c, req);
            synchronized (store) {
                c.put("name", req.param("name", String.valueOf(c.get("name"))));
                c.put("desc", req.param("desc", String.valueOf(c.get("desc"))));
                c.put("imageUrl", req.param("imageUrl", String.valueOf(c.get("imageUrl"))));
            }
            return Store.map();
        });
        router.post("/v2/classrooms/{id}/check/user/join", req -> rights(req.requireUser(), classroom(req.param("id"))));
        router.post("/v2/classrooms/{id}/join", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            Map<String, Object> user = req.requireUser();
            String userId = id(user);
            synchronized (store) {
                if (member(c, userId) != null) return Store.map();
                long price = num(c.get("coin"));
                if ("coin".equals(c.get("type")) && price > 0) {
                    long coin = num(user.get("coin"));
                    if (coin < price) throw ApiError.bad(40003, "金币不足");
                    user.put("coin", coin - price);
                    Map<String, Object> creator = store.byId("users", String.valueOf(c.get("creatorId")));
                    // The creator's share uses the fixed rate PRICE_PERCENT_COIN and is cut down
                    // to a whole coin. For example, a price of 15 gives (long) 10.5 = 10 coins.
                    // The rest of the price is credited to nobody.
                    if (creator != null) creator.put("coin", num(creator.get("coin")) + (long) (price * PRICE_PERCENT_COIN));
                }
                members(c).add(Store.map("userId", userId, "createdAt", now()));
            }
            return Store.map();
        });
        router.post("/v2/classrooms/{id}/join/auto_group", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            String userId = id(req.requireUser());
            List<Object> auto = list(c, "autoGroupIds");
            synchronized (store) {
                for (Object gid : auto) {
                    Map<String, Object> g = store.byId("chat_groups", String.valueOf(gid));
                    if (g == null) continue;
                    List<Map<String, Object>> gm = groupMembers(g);
                    if (gm.size() >= GROUP_MEMBER_LIMIT) continue;
                    boolean already = gm.stream().anyMatch(m -> userId.equals(m.get("userId")));
                    if (!already) gm.add(Store.map("userId", userId, "nameCard", "", "role", 200, "joinTime", now()));
                    return Store.map("number", auto.size(), "existsAutoJoinGroup", true, "autoJoinGroupId", g.get("id"));
                }
            }
            // The request is answered as if the user joined when a listed group still has room. It
            // does not check that the user is a member of the classroom. It stops at the first
            // group below GROUP_MEMBER_LIMIT.
            return Store.map("number", auto.size(), "existsAutoJoinGroup", false, "autoJoinGroupId", "");
        });
        router.get("/v2/classrooms/{id}/member", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            String groupId = req.param("inviteJoinGroupId", "");
            Map<String, Object> g = groupId.isEmpty() ? null : store.byId("chat_groups", groupId);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(c)) out.add(schoolUser(m, g));
            return Store.page(out, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/classrooms/{id}/groups", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            requireCreator(c, req);
            synchronized (store) {
                List<Object> groupIds = list(c, "groupIds");
                groupIds.clear();
                groupIds.addAll(ids(req));
                list(c, "autoGroupIds").retainAll(groupIds);
            }
            return Store.map();
        });
        router.get("/v2/classrooms/{id}/groups", req -> Store.page(groupRows(classroom(req.param("id")), "groupIds"),
                req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/classrooms/{id}/groups/join", req -> Store.page(groupRows(classroom(req.param("id")), "autoGroupIds"),
                req.param("sid", ""), req.intParam("pageSize", 20)));
        // The classroom's dynamics: the videos handed in to the works of its linked groups, newest first.
        router.get("/v2/timeline/{id}/classrooms", req -> {
            Map<String, Object> c = classroom(req.param("id"));
            List<Map<String, Object>> videos = new ArrayList<>();
            List<Object> groupIds = list(c, "groupIds");
            for (Map<String, Object> w : store.table("group_works")) {
                if (!groupIds.contains(w.get("groupId")) || !(w.get("results") instanceof List)) continue;
                Map<String, Object> g = store.byId("chat_groups", String.valueOf(w.get("groupId")));
                for (Object vid : (List<?>) w.get("results")) {
                    Map<String, Object> v = store.byId("timeline", String.valueOf(vid));
                    if (v == null) continue;
                    Map<String, Object> row = new LinkedHashMap<>(v);
                    row.put("workGroupInfos", g == null ? new ArrayList<>()
                            : List.of(Store.map("id", g.get("id"), "name", g.get("name"), "faceUrl", g.get("faceUrl"))));
                    row.put("chatWorkInfo", Store.map("id", w.get("id"), "title", w.get("title")));
                    videos.add(0, row);
                }
            }
            return Store.page(videos, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/classrooms/{id}/groups/auto", req -> setAuto(req));
        // Setting and sorting are the same call in this stub. The ids sent replace the whole
        // auto-join list, and the order they arrive in becomes the stored order.
        router.post("/v2/classrooms/{id}/groups/auto/sort", req -> setAuto(req));
    }

    private Object setAuto(Req req) {
        Map<String, Object> c = classroom(req.param("id"));
        requireCreator(c, req);
        synchronized (store) {
            List<Object> linked = list(c, "groupIds");
            List<Object> auto = list(c, "autoGroupIds");
            auto.clear();
            for (Object gid : ids(req)) {
                if (!linked.contains(gid)) throw ApiError.bad(30102, "只能选择已关联的群");
                auto.add(gid);
            }
        }
        return Store.map();
    }

    private Map<String, Object> rights(Map<String, Object> user, Map<String, Object> classroom) {
        String userId = id(user);
        boolean created = false;
        boolean joined = false;
        for (Map<String, Object> c : store.table("classrooms")) {
            if (userId.equals(c.get("creatorId"))) created = true;
            if (classroom == null ? member(c, userId) != null : c == classroom && member(c, userId) != null) joined = true;
        }
        return Store.map("haveCreateClassroom", created, "isJoinClassroom", joined, "pricePercentCoin", PRICE_PERCENT_COIN);
    }

    private Map<String, Object> info(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "desc", "imageUrl", "creatorId", "creatorName", "creatorAvatar",
                "type", "coin", "introduceBackGroundUrl"}) {
            out.put(key, c.get(key));
        }
        out.put("memberTotal", members(c).size());
        out.put("h5Share", Store.map("title", c.get("name"), "desc", c.get("desc"), "imageUrl", c.get("imageUrl"),
                "url", "https://m.selnelio.com/classroom/" + c.get("id")));
        return out;
    }

    private Map<String, Object> schoolUser(Map<String, Object> m, Map<String, Object> group) {
        Map<String, Object> u = store.byId("users", String.valueOf(m.get("userId")));
        boolean inGroup = group != null && groupMembers(group).stream().anyMatch(x -> String.valueOf(m.get("userId")).equals(x.get("userId")));
        return Store.map("id", m.get("userId"), "avatar", u == null ? "" : u.get("avatar"), "name", u == null ? "" : u.get("name"),
                "createdAt", m.get("createdAt"), "hasJoinedGroup", inGroup);
    }

    private List<Map<String, Object>> groupRows(Map<String, Object> c, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object gid : list(c, key)) {
            Map<String, Object> g = store.byId("chat_groups", String.valueOf(gid));
            if (g == null) continue;
            Map<String, Object> row = Store.map("id", g.get("id"), "name", g.get("name"), "faceUrl", g.get("faceUrl"),
                    "memberNum", groupMembers(g).size(), "createdAt", g.getOrDefault("createdAt", ""),
                    "isFull", groupMembers(g).size() >= GROUP_MEMBER_LIMIT, "isLink", true);
            out.add(row);
        }
        return out;
    }

    private Map<String, Object> classroom(String id) {
        Map<String, Object> c = store.byId("classrooms", id);
        if (c == null) throw ApiError.bad(30100, "课堂不存在");
        return c;
    }

    private void requireCreator(Map<String, Object> c, Req req) {
        if (!id(req.requireUser()).equals(c.get("creatorId"))) throw ApiError.bad(30103, "只有创建者可以操作");
    }

    private List<Object> ids(Req req) {
        Object v = req.body() == null ? null : req.body().get("groupIds");
        List<Object> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) out.add(String.valueOf(o));
        } else {
            String s = req.param("groupIds", "");
            for (String part : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!part.trim().isEmpty()) out.add(part.trim());
            }
        }
        return out;
    }

    private static String id(Map<String, Object> user) {
        return String.valueOf(user.get("id"));
    }

    private static Map<String, Object> member(Map<String, Object> c, String userId) {
        for (Map<String, Object> m : members(c)) {
            if (userId.equals(m.get("userId"))) return m;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members(Map<String, Object> c) {
        Object v = c.get("members");
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            c.put("members", v);
        }
        return (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> groupMembers(Map<String, Object> g) {
        Object v = g.get("members");
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            g.put("members", v);
        }
        return (List<Map<String, Object>>) v;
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
