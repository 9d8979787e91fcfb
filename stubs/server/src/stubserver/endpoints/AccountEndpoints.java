package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts and sessions (area net): SMS login (the code is written to the server's log), password
 * login, profile, user configs, password reset, logout. A user row of data/users.json holds the
 * fields of the app's Muser plus "password" (the hash the app sends), which no answer shows;
 * "setPassword" is true while the account still has to set a password (the app then offers the
 * set-password steps instead of the change-password ones).
 */
public class AccountEndpoints implements Endpoints {
    static final String SMS_LOGIN = "login";
    static final String SMS_RESET = "reset_password";

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/user/send_login_sms", req -> {
            store.issueSmsCode(phoneOf(req), SMS_LOGIN);
            return new LinkedHashMap<>();
        });
        router.get("/1.0/user/login_with_sms", req -> {
            String phone = phoneOf(req);
            if (!store.useSmsCode(phone, SMS_LOGIN, req.param("smsCode"))) {
                throw ApiError.bad(1002, "验证码错误或已过期");
            }
            Map<String, Object> user = store.find("users", "mobilePhoneNumber", phone);
            if (user == null) {
                user = newUser(store, phone);
            }
            return login(store, user);
        });
        router.post("/1.0/user/login", req -> {
            String phone = phoneOf(req);
            Map<String, Object> user = store.find("users", "mobilePhoneNumber", phone);
            if (user == null) throw ApiError.bad(1003, "该手机号未注册");
            Object password = user.get("password");
            if (password == null || !password.toString().equalsIgnoreCase(req.param("password", ""))) {
                throw ApiError.bad(1004, "手机号或密码错误");
            }
            return login(store, user);
        });
        router.get("/1.0/user/info", req -> {
            // the app stores this answer as its account: it carries the caller's own session
            Map<String, Object> user = req.requireUser();
            Map<String, Object> view = view(user);
            view.put("sessionToken", req.header(Req.SESSION_HEADER));
            // the own page (PersonalViewModel) reads the counts from the account's own fields
            view.putAll(putCounts(store, view, user));
            return view;
        });
        router.get("/1.0/user/logout", req -> {
            store.endSession(req.header(Req.SESSION_HEADER));
            return new LinkedHashMap<>();
        });
        router.put("/1.0/user", req -> {
            Map<String, Object> user = req.requireUser();
            for (String field : new String[]{"name", "avatar", "gender", "birth", "region", "sign", "backgroundUrl"}) {
                String value = req.param(field);
                // the app sends every field of the form, the ones it leaves unchanged empty (only sign may be cleared)
                if (value == null || (value.isEmpty() && !"sign".equals(field))) continue;
                if ("gender".equals(field)) {
                    try {
                        user.put(field, Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        throw ApiError.bad(400, "gender不是数字");
                    }
                } else {
                    user.put(field, value);
                }
                if ("name".equals(field)) user.put("setNickname", true);
                if ("avatar".equals(field)) user.put("thumbnailAvatar", value);
            }
            // stored by the app as its account too (UserClient.AccountSyncCallback): it keeps the caller's session
            Map<String, Object> view = view(user);
            view.put("sessionToken", req.header(Req.SESSION_HEADER));
            return view;
        });
        router.get("/1.0/user/{userId}", req -> {
            Map<String, Object> user = store.byId("users", req.param("userId"));
            if (user == null) throw ApiError.notFound("用户不存在");
            Map<String, Object> view = view(user);
            view.remove("mobilePhoneNumber");
            view.remove("sessionToken");
            // the viewer's relation to the user, the user's follow counts (PersonalViewModel, copyCounters) and templates (模板 tab)
            Map<String, Object> me = req.user();
            Map<String, Object> rel = UserEndpoints.followItem(store, me == null ? null : String.valueOf(me.get("id")), user);
            view.put("relation", Store.map("concerned", rel.get("concerned"), "followType", rel.get("followType")));
            putCounts(store, view, user);
            return view;
        });
        router.get("/v2/user/configs", req -> configsOf(req.requireUser()));
        router.post("/v2/user/configs", req -> {
            Map<String, Object> configs = configsOf(req.requireUser());
            for (String field : new String[]{"personalizedService", "enablePush", "allowDownloadMyTimeline"}) {
                String value = req.param(field);
                if (value != null) configs.put(field, Boolean.parseBoolean(value));
            }
            String letter = req.param("privateLetter");
            if (letter != null) configs.put("privateLetter", letter);
            return configs;
        });
        router.get("/1.0/user/send_reset_password_sms", req -> {
            String phone = phoneOf(req);
            if (store.find("users", "mobilePhoneNumber", phone) == null) throw ApiError.bad(1003, "该手机号未注册");
            store.issueSmsCode(phone, SMS_RESET);
            return new LinkedHashMap<>();
        });
        router.get("/1.0/user/verify_reset_password_sms", req -> {
            String phone = phoneOf(req);
            if (!req.param("smsCode", "").equals(store.lastSmsCode(phone, SMS_RESET))) {
                throw ApiError.bad(1002, "验证码错误或已过期");
            }
            return new LinkedHashMap<>();
        });
        router.post("/1.0/user/reset_password", req -> {
            String phone = phoneOf(req);
            if (!store.useSmsCode(phone, SMS_RESET, req.param("smsCode"))) {
                throw ApiError.bad(1002, "验证码错误或已过期");
            }
            Map<String, Object> user = store.find("users", "mobilePhoneNumber", phone);
            if (user == null) throw ApiError.bad(1003, "该手机号未注册");
            user.put("password", req.required("password"));
            user.put("setPassword", false);
            return login(store, user);
        });
    }

    /** Puts the user's follow counts (PersonalViewModel, copyCounters) and templates (模板 tab) into view; gives the counts. */
    private static Map<String, Object> putCounts(Store store, Map<String, Object> view, Map<String, Object> user) {
        Map<String, Object> counter = UserEndpoints.counter(store, String.valueOf(user.get("id")));
        view.put("counter", counter);
        view.put("topics", UserEndpoints.topicsOf(store, "userId", String.valueOf(user.get("id"))).size());
        return counter;
    }

    static String phoneOf(Req req) {
        String phone = req.required("mobilePhoneNumber").trim();
        if (!phone.matches("1\\d{10}")) throw ApiError.bad(1001, "手机号格式不正确");
        return phone;
    }

    static Map<String, Object> newUser(Store store, String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", store.newId());
        user.put("userNo", store.nextNumber() % 100000000L);
        user.put("name", "用户" + phone.substring(phone.length() - 4));
        user.put("username", phone);
        user.put("mobilePhoneNumber", phone);
        user.put("mobilePhoneVerified", true);
        user.put("setMobilePhoneNumber", true);
        user.put("setPassword", true);
        user.put("avatar", "");
        user.put("gender", 0L);
        user.put("sign", "");
        user.put("isVip", "0");
        user.put("createdAt", java.time.Instant.now().toString());
        store.table("users").add(user);
        StubServer.log("new user " + user.get("id") + " for " + phone);
        return user;
    }

    static Map<String, Object> login(Store store, Map<String, Object> user) {
        Map<String, Object> view = view(user);
        view.put("sessionToken", store.newSession(String.valueOf(user.get("id"))));
        view.put("loginType", "mobile");
        return view;
    }

    /**
     * The user as answers show it: every field but the password.
     */
    static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.remove("password");
        view.remove("configs");
        view.put("account", UserEndpoints.walletOf(user).get("account")); // the one balance the wallet shows
        return view;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> configsOf(Map<String, Object> user) {
        Object configs = user.get("configs");
        if (!(configs instanceof Map)) {
            configs = Store.map("enablePush", true, "privateLetter", "all", "personalizedService", true,
                    "allowDownloadMyTimeline", true);
            user.put("configs", configs);
        }
        return (Map<String, Object>) configs;
    }
}
