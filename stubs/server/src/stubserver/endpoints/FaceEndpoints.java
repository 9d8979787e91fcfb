package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Area maker: face-swap templates (dpfaces), their coin purchase and face-fusion tasks. There is no face-fusion
 * engine here: a task is "running" at its first poll and then finishes with the user's own uploaded photo as its
 * image (a plain stand-in: it renders nothing). A template bought with coins is kept per user in table
 * "dpface_purchases"; VIP users pay vipCoinPrice. Seeds: data/dpface_categories.json, data/dpfaces.json.
 */
public class FaceEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/dpfaces/categorys", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> c : store.table("dpface_categories")) {
                cats.add(Store.map("id", c.get("id"), "name", c.get("name"), "isBought", boughtAll(store, user, c.get("id"))));
            }
            return Store.map("categorys", cats);
        });
        router.get("/1.0/dpfaces/categorys/{id}", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : store.table("dpfaces")) {
                if (req.param("id").equals(f.get("categoryId"))) list.add(face(store, user, f, req));
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 15));
        });
        router.post("/1.0/dpfaces/feed/{id}", req -> {
            Map<String, Object> f = store.requireById("dpfaces", req.param("id"));
            synchronized (store) {
                f.put("uses", num(f.get("uses")) + 1);
            }
            return Store.map();
        });
        router.get("/1.0/dpfaces/{id}", req -> face(store, req.user(), store.requireById("dpfaces", req.param("id")), req));
        // a template's material (and thumbnail) when its seed names none: a plain portrait-sized picture
        router.get("/1.0/dpfaces/{id}/material.png", req -> {
            store.requireById("dpfaces", req.param("id"));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x8FB8DE));
            g.fillRect(0, 0, 240, 320);
            g.setColor(new java.awt.Color(0xF2D0B0));
            g.fillOval(70, 60, 100, 130);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
        router.post("/1.0/checkout/dpfaces/{id}", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> f = store.requireById("dpfaces", req.param("id"));
            synchronized (store) {
                if (bought(store, user, f.get("id"))) return Store.map();
                boolean vip = "1".equals(String.valueOf(user.get("isVip")));
                long price = vip ? num(f.get("vipCoinPrice")) : num(f.get("coinPrice"));
                if (Boolean.TRUE.equals(f.get("isVip")) && !vip && price <= 0) throw ApiError.bad(40004, "该模板仅限VIP使用");
                long coin = num(user.get("coin"));
                if (coin < price) throw ApiError.bad(40003, "金币不足");
                user.put("coin", coin - price);
                store.table("dpface_purchases").add(Store.map("userId", user.get("id"), "faceId", f.get("id"), "coin", price,
                        "createdAt", System.currentTimeMillis()));
            }
            return Store.map();
        });

        // ---- fusion tasks: POST v2/facefusions (faceId, imageKey) -> taskId; GET v2/facefusions/{taskId}
        router.post("/v2/facefusions", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> f = store.requireById("dpfaces", req.required("faceId"));
            boolean vip = user != null && "1".equals(String.valueOf(user.get("isVip")));
            long price = vip ? num(f.get("vipCoinPrice")) : num(f.get("coinPrice"));
            boolean needsPay = (Boolean.TRUE.equals(f.get("isVip")) && !vip) || price > 0;
            if (needsPay && !bought(store, user, f.get("id"))) throw ApiError.bad(40005, "请先购买该模板");
            String key = req.required("imageKey");
            String image = key.startsWith("http") ? key : "http://" + req.header("Host") + "/oss/" + FileEndpoints.BUCKET + "/" + key;
            Map<String, Object> task = Store.map("id", store.newId(), "faceId", f.get("id"), "image", image, "polls", 0,
                    "userId", user == null ? "" : user.get("id"));
            store.table("facefusion_tasks").add(task);
            return Store.map("taskId", task.get("id"));
        });
        router.get("/v2/facefusions/{id}", req -> {
            Map<String, Object> task = store.requireById("facefusion_tasks", req.param("id"));
            synchronized (store) {
                long polls = num(task.get("polls"));
                task.put("polls", polls + 1);
                if (polls == 0) return Store.map("taskId", task.get("id"), "status", 0);
            }
            return Store.map("taskId", task.get("id"), "status", 1, "url", task.get("image"));
        });
    }

    private static Map<String, Object> face(Store store, Map<String, Object> user, Map<String, Object> f, Req req) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(f);
        String material = "http://" + req.header("Host") + "/1.0/dpfaces/" + f.get("id") + "/material.png";
        if (String.valueOf(out.getOrDefault("materialUrl", "")).isEmpty()) out.put("materialUrl", material);
        if (String.valueOf(out.getOrDefault("thumbnailUrl", "")).isEmpty()) out.put("thumbnailUrl", material);
        out.put("isBought", bought(store, user, f.get("id")));
        return out;
    }

    private static boolean bought(Store store, Map<String, Object> user, Object faceId) {
        if (user == null) return false;
        for (Map<String, Object> p : store.table("dpface_purchases")) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(p.get("userId"))) && String.valueOf(faceId).equals(String.valueOf(p.get("faceId")))) {
                return true;
            }
        }
        return false;
    }

    /** A category counts as bought when the user has bought every paid template of it. */
    private static boolean boughtAll(Store store, Map<String, Object> user, Object categoryId) {
        if (user == null) return false;
        boolean any = false;
        for (Map<String, Object> f : store.table("dpfaces")) {
            if (!String.valueOf(categoryId).equals(String.valueOf(f.get("categoryId")))) continue;
            if (num(f.get("coinPrice")) <= 0 && !Boolean.TRUE.equals(f.get("isVip"))) continue;
            any = true;
            if (!bought(store, user, f.get("id"))) return false;
        }
        return any;
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
