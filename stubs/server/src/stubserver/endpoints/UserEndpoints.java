/*
 * Registers HTTP handlers on the Router for a user area. The handlers read and change in-memory
 * Store tables (users, sns_accounts, follows, blocks, orders, topics) and the notices document,
 * and they write account changes directly into the user map that the request returns. Some flows
 * depend on call order. An SMS code is first issued under a purpose (verify, owner, change,
 * cancel). A later request then either compares it with checkCode, which leaves it in place, or
 * consumes it with useSmsCode. For example, account cancellation checks the code first and
 * consumes it only at the delete. Changing the phone needs verify_sms_check_owner to set
 * ownerChecked before any code is sent to the new number. The static helpers scan whole tables in
 * order to build follow rows, counts and topic lists, which the handlers page with sid and
 * pageSize. Failures are thrown as ApiError with numeric codes.
 */
package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area user: registration, phone binding and change, password change, linked social accounts,
 * account cancellation, one-tap login (always refused: no carrier here), follows and fans, the
 * blacklist, notices, wallet and bills, unfinished checkouts (drafts), install info.
 * State: users (AccountEndpoints), follows {userId, targetId}, blocks {userId, targetId},
 * sns_accounts {userId, platformName, openid, name}, notices (data/notices.json: official notices by
 * type, community notices by toUserId), orders (PayEndpoints).
 */
public class UserEndpoints implements Endpoints {
    static final String SMS_VERIFY = "verify";
    static final String SMS_OWNER = "owner";
    static final String SMS_CHANGE = "change";
    static final String SMS_CANCEL = "cancel";
    /** Names the app's linked-accounts screen shows and keys its list by. */
    static final String PHONE = "手机号";

    @Override
    public void register(Router router, Store store) {
        // ---- registration: code, code check, account with password
        router.any("/1.0/user/send_verify_sms", req -> {
            String phone = AccountEndpoints.phoneOf(req);
            Map<String, Object> owner = store.find("users", "mobilePhoneNumber", phone);
            Map<String, Object> me = req.user();
            if (owner != null && (me == null || !str(me.get("id")).equals(str(owner.get("id"))))) {
                throw ApiError.bad(1005, "该手机号已注册");
            }
            store.issueSmsCode(phone, SMS_VERIFY);
            return new LinkedHashMap<>();
        });
        router.any("/1.0/user/sms/verify", req -> {
            String phone = AccountEndpoints.phoneOf(req);
            checkCode(store, phone, SMS_VERIFY, req.param("smsCode", ""));
            return new LinkedHashMap<>();
        });
        router.post("/1.0/user/verify_sms", req -> {
            String phone = AccountEndpoints.phoneOf(req);
            if (store.find("users", "mobilePhoneNumber", phone) != null) throw ApiError.bad(1005, "该手机号已注册");
            if (!store.useSmsCode(phone, SMS_VERIFY, req.param("smsCode"))) throw ApiError.bad(1002, "验证码错误或已过期");
            Map<String, Object> user = AccountEndpoints.newUser(store, phone);
            user.put("password", req.required("password"));
            user.put("setPassword", false);
            user.put("isNewbie", true);
            return AccountEndpoints.login(store, user);
        });

        // ---- bind a phone to the signed-in account (social sign-ups), unbind it
        router.post("/1.0/user/mobile", req -> {
            Map<String, Object> me = req.requireUser();
            String phone = AccountEndpoints.phoneOf(req);
            Map<String, Object> owner = store.find("users", "mobilePhoneNumber", phone);
            if (owner != null && owner != me) throw ApiError.bad(1005, "该手机号已绑定其他账号");
            if (!store.useSmsCode(phone, SMS_VERIFY, req.param("smsCode"))) throw ApiError.bad(1002, "验证码错误或已过期");
            me.put("mobilePhoneNumber", phone);
            me.put("mobilePhoneVerified", true);
            me.put("setMobilePhoneNumber", true);
            return AccountEndpoints.view(me);
        });
        router.delete("/1.0/user/mobile", req -> {
            Map<String, Object> me = req.requireUser();
            if (snsOf(store, str(me.get("id"))).isEmpty()) throw ApiError.bad(1006, "至少保留一种登录方式");
            me.remove("mobilePhoneNumber");
            me.put("mobilePhoneVerified", false);
            me.put("setMobilePhoneNumber", false);
            return new LinkedHashMap<>();
        });

        // ---- change the phone: code to the old phone, check, code to the new phone, bind
        router.any("/1.0/user/send_check_owner_sms", req -> {
            Map<String, Object> me = req.requireUser();
            String phone = str(me.get("mobilePhoneNumber"));
            if (phone.isEmpty()) throw ApiError.bad(1007, "未绑定手机号");
            store.issueSmsCode(phone, SMS_OWNER);
            return new LinkedHashMap<>();
        });
        router.any("/1.0/user/verify_sms_check_owner", req -> {
            Map<String, Object> me = req.requireUser();
            String phone = str(me.get("mobilePhoneNumber"));
            if (!store.useSmsCode(phone, SMS_OWNER, req.param("smsCode"))) throw ApiError.bad(1002, "验证码错误或已过期");
            me.put("ownerChecked", true);
            return new LinkedHashMap<>();
        });
        router.any("/1.0/user/send_change_mobile_sms", req -> {
            Map<String, Object> me = req.requireUser();
            String phone = AccountEndpoints.phoneOf(req);
            if (store.find("users", "mobilePhoneNumber", phone) != null) throw ApiError.bad(1005, "该手机号已绑定其他账号");
            if (!Boolean.TRUE.equals(me.get("ownerChecked"))) throw ApiError.bad(1008, "请先验证原手机号");
            store.issueSmsCode(phone, SMS_CHANGE);
            return new LinkedHashMap<>();
        });
        router.any("/1.0/user/verify_sms_bind_new_mobile", req -> {
            Map<String, Object> me = req.requireUser();
            String phone = AccountEndpoints.phoneOf(req);
            if (!store.useSmsCode(phone, SMS_CHANGE, req.param("smsCode"))) throw ApiError.bad(1002, "验证码错误或已过期");
            me.remove("ownerChecked");
            me.put("mobilePhoneNumber", phone);
            me.put("mobilePhoneVerified", true);
            return AccountEndpoints.view(me);
        });

        // ---- change the password from account management
        router.any("/1.0/user/verify_password", req -> {
            Map<String, Object> me = req.requireUser();
            if (!str(me.get("password")).equalsIgnoreCase(req.param("password", ""))) throw ApiError.bad(1004, "原密码错误");
            return new LinkedHashMap<>();
        });
        router.any("/1.0/user/modify_password", req -> {
            Map<String, Object> me = req.requireUser();
            if (!str(me.get("password")).equalsIgnoreCase(req.param("oldPassword", ""))) throw ApiError.bad(1004, "原密码错误");
            me.put("password", req.required("password"));
            me.put("setPassword", false);
            store.endSession(req.header(Req.SESSION_HEADER));
            return new LinkedHashMap<>();
        });

        // ---- collected templates of the signed-in user (the old collections page: TemplateHttpClient)
        router.get("/1.0/topic/favorite", req -> {
            String meId = str(req.requireUser().get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : store.table("topics")) {
                Object by = t.get("favoritedBy");
                if (by instanceof List && ((List<?>) by).contains(meId)) list.add(t);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });

        // ---- a user's templates: collected, liked, own (TimelineApi v3/template/*, TopicApi v2/topics|topic/users)
        Router.Handler collected = req -> Store.page(topicsOf(store, "favoritedBy", req.param("id")), req.param("sid", ""), req.intParam("pageSize", 20));
        Router.Handler liked = req -> Store.page(topicsOf(store, "likedBy", req.param("id")), req.param("sid", ""), req.intParam("pageSize", 20));
        Router.Handler own = req -> Store.page(topicsOf(store, "userId", req.param("id")), req.param("sid", ""), req.intParam("pageSize", 20));
        router.get("/v3/template/collect/users/{id}", collected);
        // no id (signed out: the user's id is empty): nobody's collections, an empty page
        router.get("/v3/template/collect/users", req -> Store.page(new ArrayList<>(), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v3/template/likes/users/{id}", liked);
        router.get("/v3/template/works/users/{id}", own);
        router.get("/v2/topic/users/{id}/likes", liked);
        router.get("/v2/topics/users/{id}", own);

        // ---- linked accounts
        router.get("/1.0/user/account", req -> {
            Map<String, Object> me = req.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            String phone = str(me.get("mobilePhoneNumber"));
            if (!phone.isEmpty()) {
                list.add(Store.map("platformName", PHONE, "userId", me.get("id"), "openid", phone, "name", phone,
                        "isMainAccount", snsOf(store, str(me.get("id"))).isEmpty()));
            }
            list.addAll(snsOf(store, str(me.get("id"))));
            return Store.results(list);
        });
        Router.Handler bind = req -> {
            Map<String, Object> me = req.requireUser();
            String platform = req.required("platformName");
            String openId = req.required("openId");
            for (Map<String, Object> row : store.table("sns_accounts")) {
                if (platform.equals(row.get("platformName")) && openId.equals(row.get("openid"))) {
                    throw ApiError.bad(1009, "该账号已绑定其他用户");
                }
            }
            Map<String, Object> row = Store.map("platformName", platform, "userId", me.get("id"), "openid", openId,
                    "name", req.param("name", ""), "isMainAccount", false, "gender", parseInt(req.param("gender", "0")),
                    "address", req.param("address", ""));
            store.table("sns_accounts").add(row);
            return row;
        };
        router.post("/1.0/user/sns", bind);
        router.post("/v1/dupa/user/sns", bind);
        Router.Handler unbind = req -> {
            Map<String, Object> me = req.requireUser();
            String platform = req.required("platformName");
            boolean hasPhone = !str(me.get("mobilePhoneNumber")).isEmpty();
            List<Map<String, Object>> mine = snsOf(store, str(me.get("id")));
            if (!hasPhone && mine.size() <= 1) throw ApiError.bad(1006, "至少保留一种登录方式");
            store.table("sns_accounts").removeIf(r -> platform.equals(r.get("platformName")) && str(me.get("id")).equals(str(r.get("userId"))));
            return new LinkedHashMap<>();
        };
        router.delete("/1.0/user/sns", unbind);
        router.delete("/v1/dupa/user/sns", unbind);

        // ---- one-tap carrier login: no carrier can be reached, every token is refused
        router.post("/v2/user/login_with_fenronia", req -> {
            throw ApiError.bad(1010, "本机号码认证失败，请使用验证码登录");
        });
        router.post("/v2/user/mobile/fenronia", req -> {
            req.requireUser();
            throw ApiError.bad(1010, "本机号码认证失败，请使用验证码绑定");
        });

        // ---- account cancellation: code to the phone, check, delete
        for (String path : new String[]{"/1.0/sms/account/cancellation", "/v2/sms/account/cancellation"}) router.get(path, req -> {
            Map<String, Object> me = req.requireUser();
            String phone = str(me.get("mobilePhoneNumber"));
            if (phone.isEmpty()) throw ApiError.bad(1007, "未绑定手机号");
            store.issueSmsCode(phone, SMS_CANCEL);
            return new LinkedHashMap<>();
        });
        for (String path : new String[]{"/1.0/verify/account/cancellation", "/v2/verify/account/cancellation"}) router.get(path, req -> {
            Map<String, Object> me = req.requireUser();
            checkCode(store, str(me.get("mobilePhoneNumber")), SMS_CANCEL, req.param("smsCode", ""));
            return new LinkedHashMap<>();
        });
        for (String path : new String[]{"/1.0/account/cancellation", "/v2/account/cancellation"}) router.delete(path, req -> {
            Map<String, Object> me = req.requireUser();
            if (!store.useSmsCode(str(me.get("mobilePhoneNumber")), SMS_CANCEL, req.param("smsCode"))) {
                throw ApiError.bad(1002, "验证码错误或已过期");
            }
            String id = str(me.get("id"));
            store.table("users").remove(me);
            store.table("sns_accounts").removeIf(r -> id.equals(str(r.get("userId"))));
            store.table("follows").removeIf(r -> id.equals(str(r.get("userId"))) || id.equals(str(r.get("targetId"))));
            store.endSession(req.header(Req.SESSION_HEADER));
            StubServer.log("account " + id + " cancelled");
            return new LinkedHashMap<>();
        });

        // ---- install info (push device token) of the signed-in user
        Router.Handler install = req -> {
            Map<String, Object> me = req.user();
            String installId = str(req.param("installId"));
            if (installId.isEmpty()) installId = "ins" + store.nextNumber();
            if (me != null) me.put("installId", installId);
            return Store.map("installId", installId);
        };
        router.post("/1.0/install", install);
        router.put("/1.0/install", install);
        router.put("/1.0/install/{installId}", install);

        // ---- follows and fans
        router.get("/v2/users/follow/{userId}", req -> Store.page(followList(store, req, true), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/users/follower/{userId}", req -> Store.page(followList(store, req, false), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.post("/v2/users/follow/{userId}", req -> {
            Map<String, Object> me = req.requireUser();
            String myId = str(me.get("id"));
            String target = req.param("userId");
            store.requireById("users", target);
            if (myId.equals(target)) throw ApiError.bad(1011, "不能关注自己");
            boolean follow = Boolean.parseBoolean(req.param("isFollow", "true"));
            store.table("follows").removeIf(r -> myId.equals(str(r.get("userId"))) && target.equals(str(r.get("targetId"))));
            if (follow) {
                if (blocked(store, target, myId)) throw ApiError.bad(1012, "对方已将你拉黑");
                store.table("follows").add(Store.map("userId", myId, "targetId", target, "createdAt", java.time.Instant.now().toString()));
            }
            return followItem(store, myId, store.byId("users", target));
        });

        // ---- blacklist
        router.get("/v2/block", req -> {
            String myId = str(req.requireUser().get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : store.table("blocks")) {
                if (!myId.equals(str(r.get("userId")))) continue;
                Map<String, Object> u = store.byId("users", str(r.get("targetId")));
                if (u != null) list.add(Store.map("userId", u.get("id"), "name", u.get("name"), "avatarUrl", u.get("avatar"), "isBlock", true));
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.post("/v2/block/{id}", req -> {
            String myId = str(req.requireUser().get("id"));
            String target = req.param("id");
            store.requireById("users", target);
            if (!blocked(store, myId, target)) store.table("blocks").add(Store.map("userId", myId, "targetId", target));
            store.table("follows").removeIf(r -> (myId.equals(str(r.get("userId"))) && target.equals(str(r.get("targetId"))))
                    || (target.equals(str(r.get("userId"))) && myId.equals(str(r.get("targetId")))));
            return new LinkedHashMap<>();
        });
        router.delete("/v2/block/{id}", req -> {
            String myId = str(req.requireUser().get("id"));
            String target = req.param("id");
            store.table("blocks").removeIf(r -> myId.equals(str(r.get("userId"))) && target.equals(str(r.get("targetId"))));
            return new LinkedHashMap<>();
        });

        // ---- notices
        router.get("/v2/notices/home", req -> {
            req.requireUser();
            Map<String, Object> last = new LinkedHashMap<>();
            for (String type : new String[]{"selnelioOfficial", "selnelioAssistant", "agentAssistant"}) {
                List<Map<String, Object>> list = officialNotices(store, type);
                if (!list.isEmpty()) {
                    Map<String, Object> n = list.get(0);
                    last.put(type, Store.map("content", n.get("content"), "name", n.get("title"), "avatarUrl", "", "createdAt", n.get("createdAt")));
                }
            }
            return Store.map("lastMessage", last);
        });
        router.get("/v2/notices/unread/count", req -> {
            Map<String, Object> me = req.requireUser();
            int fans = 0;
            for (Map<String, Object> r : store.table("follows")) if (str(me.get("id")).equals(str(r.get("targetId")))) fans++;
            return Store.map("total", 0, "comment", 0, "likes", 0, "selnelioOfficial", 0, "selnelioAssistant", 0,
                    "agentAssistant", 0, "fans", 0, "intime", 0, "selnelioCircle", 0, "fansTotal", fans);
        });
        router.get("/v2/notices/official/{type}", req -> {
            req.requireUser();
            return Store.page(officialNotices(store, req.param("type")), req.param("sid", ""), req.intParam("pageSize", 10));
        });
        router.get("/v2/notices/{type}/users", req -> {
            Map<String, Object> me = req.requireUser();
            String myId = str(me.get("id"));
            String type = req.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            if ("fans".equals(type)) {
                for (Map<String, Object> r : store.table("follows")) {
                    if (!myId.equals(str(r.get("targetId")))) continue;
                    Map<String, Object> from = store.byId("users", str(r.get("userId")));
                    if (from == null) continue;
                    Map<String, Object> f = followItem(store, myId, from);
                    list.add(Store.map("fromUserId", from.get("id"), "fromUserInfo", Store.map("name", from.get("name"), "avatarUrl", from.get("avatar")),
                            "content", "关注了你", "eventDescribe", "关注了你", "createdAt", r.get("createdAt"), "isNew", false,
                            "concerned", f.get("concerned"), "followType", f.get("followType")));
                }
            }
            for (Map<String, Object> n : noticeRows(store, "community")) {
                if (myId.equals(str(n.get("toUserId"))) && type.equals(str(n.get("type")))) list.add(n);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });

        // ---- wallet, bills, unfinished checkouts (drafts of paid templates)
        router.get("/v2/user/wallet", req -> walletOf(req.requireUser()));
        router.get("/1.0/user/wallet", req -> walletOf(req.requireUser()));
        router.any("/1.0/checkout/history/{kind}", req -> {
            Map<String, Object> me = req.requireUser();
            String kind = req.param("kind");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : store.table("orders")) {
                if (!str(me.get("id")).equals(str(o.get("userId")))) continue;
                boolean paid = "succeed".equals(str(o.get("state")));
                if ("unfinished".equals(kind) && paid) continue;
                if (("charge".equals(kind) || "purchase".equals(kind)) && !paid) continue;
                if ("giving".equals(kind)) continue;
                list.add(Store.map("id", o.get("orderNo"), "no", o.get("orderNo"), "goodsType", o.get("type"), "goodsName", o.get("goodsId"),
                        "amount", String.valueOf(o.get("price")), "coin", String.valueOf(o.get("coinNumber")), "createdAt", str(o.get("createdAt")),
                        "status", paid ? 1 : 0, "paymentMethod", o.get("channel"), "type", o.get("type")));
                // an unfinished template order is a cloud draft (MDrafts.topicId: the template with its package, its goods carry the order)
                Map<String, Object> topic = "unfinished".equals(kind) ? store.byId("topics", str(o.get("goodsId"))) : null;
                if (topic != null) {
                    Map<String, Object> t = TemplateEndpoints.packaged(req, new LinkedHashMap<>(topic));
                    t.put("isGoods", 1);
                    t.put("goods", Store.map("id", o.get("orderNo"), "orderNo", o.get("orderNo")));
                    list.get(list.size() - 1).put("topicId", t);
                }
            }
            Collections.reverse(list);
            if ("unfinished_count".equals(kind)) return Store.map("count", list.size());
            return Store.page(list, req.param("sid", ""), req.intParam("pagesize", req.intParam("pageSize", 20)));
        });
        // ConfigHttpClient (the drafts page) posts it under v2/
        for (String path : new String[]{"/1.0/checkout/order/batch_discarded", "/v2/checkout/order/batch_discarded"}) router.post(path, req -> {
            Map<String, Object> me = req.requireUser();
            String orders = req.param("orders", "");
            for (String orderNo : orders.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                String no = orderNo.trim();
                if (no.isEmpty()) continue;
                store.table("orders").removeIf(o -> no.equals(str(o.get("orderNo"))) && str(me.get("id")).equals(str(o.get("userId")))
                        && !"succeed".equals(str(o.get("state"))));
            }
            return new LinkedHashMap<>();
        });
    }

    static void checkCode(Store store, String phone, String purpose, String code) {
        String expected = store.lastSmsCode(phone, purpose);
        if (expected == null || !expected.equals(code)) throw ApiError.bad(1002, "验证码错误或已过期");
    }

    static List<Map<String, Object>> snsOf(Store store, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("sns_accounts")) {
            if (userId.equals(str(row.get("userId")))) list.add(row);
        }
        return list;
    }

    static boolean follows(Store store, String userId, String targetId) {
        for (Map<String, Object> f : store.table("follows")) {
            if (userId.equals(str(f.get("userId"))) && targetId.equals(str(f.get("targetId")))) return true;
        }
        return false;
    }

    static boolean blocked(Store store, String userId, String targetId) {
        for (Map<String, Object> f : store.table("blocks")) {
            if (userId.equals(str(f.get("userId"))) && targetId.equals(str(f.get("targetId")))) return true;
        }
        return false;
    }

    /** A user as a follow-list row, with the relation of the viewer to them (followType 0 none, 1 each other, 2 fan, 3 followed). */
    static Map<String, Object> followItem(Store store, String viewerId, Map<String, Object> user) {
        String id = str(user.get("id"));
        boolean iFollow = viewerId != null && follows(store, viewerId, id);
        boolean theyFollow = viewerId != null && follows(store, id, viewerId);
        int type = iFollow && theyFollow ? 1 : iFollow ? 3 : theyFollow ? 2 : 0;
        return Store.map("userId", id, "name", user.get("name"), "avatarUrl", user.get("avatar"), "concerned", iFollow,
                "followType", type, "isVip", "1".equals(str(user.get("isVip"))) ? 1 : 0, "hasJoinedGroup", false);
    }

    /** The user's counts as Muser.counter holds them: fans (who follow the user), concerns (whom the user follows) and
     *  works (the templates the works tab lists, v3/template/works/users/{id}). */
    static Map<String, Object> counter(Store store, String userId) {
        int fans = 0, concerns = 0;
        for (Map<String, Object> f : store.table("follows")) {
            if (userId.equals(str(f.get("targetId")))) fans++;
            if (userId.equals(str(f.get("userId")))) concerns++;
        }
        return Store.map("fansCount", fans, "concernCount", concerns, "timelineCount", topicsOf(store, "userId", userId).size());
    }

    /** The user's wallet (VersionedClient asks v2/user/wallet, the older clients 1.0/user/wallet); its coins are the
     *  user's "coin", which the paid endpoints (classrooms, faces, props, gifts) take from; its cash is the user's
     *  "account" cash. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> walletOf(Map<String, Object> me) {
        Map<String, Object> account = Store.map("cash", "0.00");
        if (me.get("account") instanceof Map) account.putAll((Map<String, Object>) me.get("account"));
        account.put("coin", me.get("coin") == null ? 0 : me.get("coin"));
        // the app takes the user's VIP term (service: vipPassDate, vipExpiredDays) from here too (WalletFetchCallback)
        return Store.map("account", account, "isVip", "1".equals(str(me.get("isVip"))) ? 1 : 0,
                "service", me.get("service") instanceof Map ? me.get("service") : Store.map());
    }

    /** Whom the user follows (following) or who follows the user; {userId} may be "me". */
    static List<Map<String, Object>> followList(Store store, Req req, boolean following) {
        Map<String, Object> me = req.user();
        String viewerId = me == null ? null : str(me.get("id"));
        String userId = req.param("userId");
        if ("me".equals(userId)) {
            if (me == null) throw ApiError.unauthorized();
            userId = viewerId;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.table("follows")) {
            String other = null;
            if (following && userId.equals(str(r.get("userId")))) other = str(r.get("targetId"));
            if (!following && userId.equals(str(r.get("targetId")))) other = str(r.get("userId"));
            if (other == null) continue;
            Map<String, Object> u = store.byId("users", other);
            if (u != null) list.add(followItem(store, viewerId, u));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> noticeRows(Store store, String key) {
        Object rows = store.doc("notices").get(key);
        return rows instanceof List ? (List<Map<String, Object>>) rows : new ArrayList<>();
    }

    static List<Map<String, Object>> officialNotices(Store store, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : noticeRows(store, "official")) {
            if (type.equals(str(n.get("type")))) list.add(n);
        }
        return list;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** Topics whose list field (favoritedBy, likedBy) holds the user, or whose author (userId) is the user. */
    static List<Map<String, Object>> topicsOf(Store store, String field, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : store.table("topics")) {
            Object v = t.get(field);
            if (v instanceof Map) v = ((Map<?, ?>) v).get("id");
            if (v instanceof List ? ((List<?>) v).contains(userId) : userId.equals(str(v))) list.add(t);
        }
        return list;
    }
}
