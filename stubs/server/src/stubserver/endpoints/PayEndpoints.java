package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Area social: VIP and coin goods, orders (created, never paid here: an order's status stays "pending" until
 * a test marks it "succeed" in the store), auto-renew agreements, reward-ad limits, points tasks and invite
 * codes. Seeds: data/goods_vip.json, goods_coin.json, vip_permissions.json, ads.json, invite_codes.json.
 */
public class PayEndpoints implements Endpoints {
    /** Reward ads a user may watch per day. */
    static final int REWARD_AD_DAILY = 5;

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/goods/services/type", req -> vipGoods(req, store));
        router.get("/1.0/goods/services/tags", req -> vipGoods(req, store));
        router.get("/1.0/goods/coin", req -> {
            // CoinRechargeFragment also reads the help page and the user's coins (account.coin) from this answer
            Map<String, Object> answer = Store.results(store.table("goods_coin"));
            Map<String, Object> user = req.user();
            answer.put("helpUrl", "https://help.selnelio.com/coin");
            answer.put("account", user == null ? Store.map("coin", 0) : UserEndpoints.walletOf(user).get("account"));
            return answer;
        });
        router.get("/1.0/vip/permissions", req -> Store.results(store.table("vip_permissions")));
        router.get("/v2/goods/{id}", req -> {
            Map<String, Object> g = store.byId("goods_vip", req.param("id"));
            if (g == null) g = store.requireById("goods_coin", req.param("id"));
            return g;
        });

        // ---- orders: POST /1.0/checkout/<buyType> (vip, coin, topic, ...)
        router.post("/1.0/checkout/{buyType}", req -> {
            Map<String, Object> user = req.requireUser();
            String buyType = req.param("buyType");
            if ("agreements".equals(buyType)) return agreement(req, store);
            Map<String, Object> tplGoods = templateGoods(store, buyType);
            if (tplGoods != null) return buyTemplateWithCoins(store, user, tplGoods, req);
            // the goods' id is the path's last part (OrderClient.createOrder: checkout/<goods id>); "type" is the pay type
            String goodsId = buyType;
            Map<String, Object> goods = store.byId("goods_vip", goodsId);
            String kind = goods != null ? "service" : "coin";
            if (goods == null) goods = store.byId("goods_coin", goodsId);
            if (goods == null) throw ApiError.notFound("商品不存在");
            String orderNo = "SN" + store.nextNumber();
            String channel = req.param("channel", "wx");
            String price = String.valueOf(goods.get("price"));
            Map<String, Object> charge = Store.map("id", "ch_" + orderNo, "object", "charge", "channel", channel,
                    "order_no", orderNo, "amount", price, "paid", false, "livemode", false);
            Map<String, Object> order = Store.map("orderNo", orderNo, "goodsId", goodsId, "type", kind, "userId", user.get("id"),
                    "price", price, "goodsPrice", price, "status", 0, "paymentStatus", 0, "channel", channel,
                    "workId", req.param("workId"), "inviteCode", req.param("inviteCode", ""), "buyEntrance", req.param("buyEntrance"),
                    "googleProductId", goods.get("googleProductId"), "charge", charge,
                    "coinNumber", goods.get("integralCoin"), "state", "pending", "createdAt", System.currentTimeMillis());
            store.table("orders").add(order);
            return order;
        });
        router.get("/1.0/checkout/orders/{orderNo}", req -> {
            req.requireUser();
            Map<String, Object> order = store.find("orders", "orderNo", req.param("orderNo"));
            if (order == null) throw ApiError.notFound("订单不存在");
            return String.valueOf(order.get("state"));
        });
        // the app's word that the pay channel charged an order (ChargeNotificationTask: GET with orderNo); kept on the
        // order, whose state only the channel's own notice changes (never here: orders stay unpaid)
        router.get("/1.0/checkout/notification/charge_succeed", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> order = store.find("orders", "orderNo", req.required("orderNo"));
            if (order == null || !String.valueOf(user.get("id")).equals(String.valueOf(order.get("userId")))) {
                throw ApiError.notFound("订单不存在");
            }
            order.put("chargeNotified", true);
            return Store.map("orderNo", order.get("orderNo"), "state", order.get("state"));
        });
        router.post("/v1/dupa/checkout/google/report", req -> {
            req.requireUser();
            throw ApiError.bad(4001, "支付校验失败");
        });
        router.post("/v2/checkout/recharge/coins", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> goods = store.requireById("goods_coin", req.required("goodsId"));
            String orderNo = "SN" + store.nextNumber();
            Map<String, Object> order = Store.map("orderNo", orderNo, "goodsId", goods.get("id"), "type", "coin", "userId", user.get("id"),
                    "price", goods.get("price"), "coinNumber", goods.get("integralCoin"), "paymentStatus", 0, "state", "pending",
                    "isOnlyRechargeCoin", true, "charge", Store.map("id", "ch_" + orderNo, "order_no", orderNo, "paid", false));
            store.table("orders").add(order);
            return order;
        });
        // the auto-renew agreement: PurchaseFlow signs it under v2/ (checkout v2); ConfigHttpClient reads and cancels it there
        router.post("/v2/checkout/agreements", req -> agreement(req, store));
        for (String prefix : new String[]{"/1.0", "/v2"}) {
            router.get(prefix + "/checkout/agreements", req -> {
                Map<String, Object> user = req.requireUser();
                Map<String, Object> a = store.find("agreements", "userId", user.get("id"));
                return a == null ? Store.map("userId", user.get("id"), "status", "none") : a;
            });
            router.delete(prefix + "/checkout/agreements", req -> {
                Map<String, Object> user = req.requireUser();
                Map<String, Object> a = store.find("agreements", "userId", user.get("id"));
                if (a == null || !"signed".equals(a.get("status"))) throw ApiError.bad(4004, "未开通自动续费");
                a.put("status", "canceled");
                return a;
            });
        }

        // ---- ad images (the startup image ad of the config: startup_image_url), files of data/ad_images/
        router.get("/ad/images/{name}", req -> {
            java.nio.file.Path file = store.dataDir().resolve("ad_images").resolve(req.param("name").replace("..", "_"));
            if (!java.nio.file.Files.isRegularFile(file)) throw ApiError.notFound("NoSuchKey");
            return new Router.Raw(200, "image/png", java.nio.file.Files.readAllBytes(file));
        });

        // ---- reward ads
        router.get("/1.0/ad/all", req -> {
            String type = req.param("type", "");
            java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Map<String, Object> ad : store.table("ads")) {
                if (type.isEmpty() || type.equals(ad.get("type"))) out.add(ad);
            }
            // ListResult readers take "results"; the banner loader (MBannerAd) reads the list under the type's name
            Map<String, Object> answer = Store.results(out);
            if (!type.isEmpty()) answer.put(type, out);
            return answer;
        });
        router.get("/1.0/ad/reward/limit", req -> {
            Map<String, Object> user = req.requireUser();
            Object watched = store.doc("reward_ad_watched").get(String.valueOf(user.get("id")));
            int n = watched instanceof Number ? ((Number) watched).intValue() : 0;
            return Store.map("isLimit", n >= REWARD_AD_DAILY);
        });

        // ---- points and invites
        // (GET v2/points/tasks/clock and v2/points/tasks/status are ContentEndpoints'.)
        router.get("/v2/points/tasks/invite/check", req -> {
            req.requireUser();
            Map<String, Object> code = store.find("invite_codes", "code", req.required("inviteCode"));
            // MScoreInvite: valid + the inviter (MScoreUser: id, name, avatar, inviteCode)
            Map<String, Object> inviter = code == null ? null : store.byId("users", String.valueOf(code.get("userId")));
            return Store.map("valid", code != null, "inviteCode", req.param("inviteCode"),
                    "user", inviter == null ? null : Store.map("id", inviter.get("id"), "name", inviter.get("name"),
                            "avatar", inviter.get("avatar"), "inviteCode", code.get("code")));
        });
        router.post("/v2/points/tasks/invite/bind", req -> {
            Map<String, Object> user = req.requireUser();
            String codeText = req.required("inviteCode");
            Map<String, Object> code = store.find("invite_codes", "code", codeText);
            if (code == null) throw ApiError.bad(5101, "邀请码无效");
            if (String.valueOf(user.get("id")).equals(code.get("userId"))) throw ApiError.bad(5102, "不能绑定自己的邀请码");
            Map<String, Object> bound = store.find("invite_binds", "userId", user.get("id"));
            if (bound != null) throw ApiError.bad(5103, "已绑定过邀请码");
            store.table("invite_binds").add(Store.map("userId", user.get("id"), "inviteCode", codeText, "type", req.param("type", "")));
            return Store.map("inviteCode", codeText, "coin", code.get("coin"), "redEnvelopeIncome", code.get("coin"));
        });
    }

    /** The goods of a paid template (a topic's "goods" of that id), or null. */
    private static Map<String, Object> templateGoods(Store store, String goodsId) {
        for (Map<String, Object> topic : store.table("topics")) {
            Object goods = topic.get("goods");
            if (goods instanceof Map && goodsId.equals(((Map<?, ?>) goods).get("id"))) {
                @SuppressWarnings("unchecked") Map<String, Object> g = (Map<String, Object>) goods;
                return g;
            }
        }
        return null;
    }

    /**
     * A paid template bought with the user's coins (TplPayDialog: POST checkout/<goods id>, type 0): the price is the
     * goods' own (vipPrice for a VIP), taken from the user's "coin"; too few coins answer 2500 (the app then reloads
     * the wallet). The order is settled in coins, so it is paid.
     */
    private static Object buyTemplateWithCoins(Store store, Map<String, Object> user, Map<String, Object> goods, Req req) {
        boolean vip = "1".equals(String.valueOf(user.get("isVip")));
        long price = num(goods.get(vip ? "vipPrice" : "coinPrice"));
        long coin = num(user.get("coin"));
        if (coin < price) throw ApiError.bad(2500, "金币不足");
        String orderNo = "SN" + store.nextNumber();
        Map<String, Object> order = Store.map("orderNo", orderNo, "goodsId", goods.get("id"), "type", "topic", "userId", user.get("id"),
                "price", price, "coinPrice", price, "status", 1, "paymentStatus", 1, "channel", "coin", "workId", req.param("workId"),
                "buyEntrance", req.param("buyEntrance"), "isUnlock", true, "state", "succeed", "createdAt", System.currentTimeMillis());
        store.table("orders").add(order);
        user.put("coin", coin - price);
        return order;
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The VIP goods; for a user with a signed auto-renew agreement the answer also carries that agreement's goods as
     * agreementGoods (VipRechargeFragment shows it with the cancel-renewal button).
     */
    private static Object vipGoods(Req req, Store store) {
        java.util.List<Map<String, Object>> goods = new java.util.ArrayList<>();
        for (Map<String, Object> g : store.table("goods_vip")) goods.add(priced(g));
        Map<String, Object> answer = Store.results(goods);
        Map<String, Object> user = req.user();
        Map<String, Object> a = user == null ? null : store.find("agreements", "userId", user.get("id"));
        Map<String, Object> signed = a != null && "signed".equals(a.get("status")) ? store.byId("goods_vip", String.valueOf(a.get("goodsId"))) : null;
        if (signed != null) answer.put("agreementGoods", priced(signed));
        return answer;
    }

    /** A VIP goods with the price texts the pages show (VIP center rows, the pay alerts), written from its price. */
    private static Map<String, Object> priced(Map<String, Object> goods) {
        Map<String, Object> out = new LinkedHashMap<>(goods);
        out.put("priceVipCenterFormated", "¥" + goods.get("price"));
        out.put("priceAlertFormated", "¥" + goods.get("price"));
        return out;
    }

    private static Object agreement(Req req, Store store) {
        Map<String, Object> user = req.requireUser();
        Map<String, Object> a = store.find("agreements", "userId", user.get("id"));
        if (a == null) {
            a = Store.map("userId", user.get("id"), "goodsId", req.param("goodsId", ""), "status", "signing",
                    "agreementNo", "AG" + store.nextNumber());
            store.table("agreements").add(a);
        }
        return Store.map("agreement", Store.map("object", "agreement", "id", a.get("agreementNo"), "status", a.get("status")),
                "agreementNo", a.get("agreementNo"), "isRenewOrder", false);
    }
}
