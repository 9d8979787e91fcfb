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
 * Area maker: camera beauty, makeup and props panels. Menus and beauty/makeup items come from the seeds; props are
 * listed per category (the "recent" tab is kept by the app itself), favourites and coin purchases are kept per user
 * (tables prop_favorites, prop_purchases). A prop with a resource (seed field isPropResource) or a backdrop gets a few
 * bytes as its effect bundle (the FaceUnity stand-in renders nothing); a backdrop prop (seed field backdropUrl) gets a
 * plain picture as its default background.
 * Seeds: data/props_categories.json, props.json, beautify_menu.json, makeup_menu.json, beautify_resource.json,
 * makeup_whole.json, makeup_sub.json.
 */
public class CameraEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/beautify/menu", req -> Store.results(store.table("beautify_menu")));
        router.get("/1.0/makeup/menu", req -> Store.results(store.table("makeup_menu")));
        router.get("/1.0/beautify/resource", req -> store.doc("beautify_resource"));
        router.get("/1.0/makeup/whole/resource", req -> Store.results(store.table("makeup_whole")));
        router.get("/1.0/makeup/sub/resource", req -> store.doc("makeup_sub"));

        router.get("/1.0/props/categories", req -> Store.results(store.table("props_categories")));
        router.get("/1.0/props", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : store.table("props")) {
                if (req.param("categoryId", "").equals(p.get("categoryId"))) list.add(prop(store, user, p, req));
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pagesize", 20));
        });
        router.get("/1.0/props/favorite", req -> {
            Map<String, Object> user = req.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : store.table("prop_favorites")) {
                if (!same(user.get("id"), f.get("userId"))) continue;
                Map<String, Object> p = store.byId("props", String.valueOf(f.get("propsId")));
                if (p != null) list.add(prop(store, user, p, req));
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pagesize", 20));
        });
        router.post("/1.0/props/favorite", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> p = store.requireById("props", req.required("propsId"));
            synchronized (store) {
                if (!favorite(store, user, p.get("id"))) {
                    store.table("prop_favorites").add(Store.map("userId", user.get("id"), "propsId", p.get("id"),
                            "createdAt", System.currentTimeMillis()));
                }
            }
            return Store.map();
        });
        router.delete("/1.0/props/favorite", req -> {
            Map<String, Object> user = req.requireUser();
            List<String> ids = java.util.Arrays.asList(req.param("ids", "").split(","));
            synchronized (store) {
                store.table("prop_favorites").removeIf(f -> same(user.get("id"), f.get("userId")) && ids.contains(String.valueOf(f.get("propsId"))));
            }
            return Store.map();
        });
        router.get("/1.0/props/{id}", req -> prop(store, req.user(), store.requireById("props", req.param("id")), req));
        router.get("/1.0/props/{id}/resource", req -> resource(store.requireById("props", req.param("id")), req));
        router.get("/1.0/props/{id}/clock/resource", req -> resource(store.requireById("props", req.param("id")), req));
        // The bundle served here is only the UTF-8 text "prop bundle " followed by the prop's id,
        // so it holds no effect data. The id is used only to check that the prop exists.
        router.get("/1.0/props/{id}/prop.bundle", req -> new Router.Raw(200, "application/octet-stream",
                ("prop bundle " + store.requireById("props", req.param("id")).get("id")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // a backdrop prop's default background (its seed has an empty backdropUrl): a plain picture
        router.get("/1.0/props/{id}/backdrop.png", req -> {
            // The id only has to name an existing prop. Every prop gets the same picture: a 72x128
            // PNG filled with one solid colour. Nothing from the prop's seed changes the image.
            store.requireById("props", req.param("id"));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x3FA34D));
            g.fillRect(0, 0, 72, 128);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
        router.post("/1.0/props/{id}/buy", req -> buy(store, req));
        // In this stub, unlock is the same call as buy. It charges the prop's coinPrice once and
        // records a purchase, so an unlocked prop then shows alreadyUnlock true.
        router.post("/1.0/props/{id}/unlock", req -> buy(store, req));
    }

    /** Coins pay for a prop once; the price is the prop's own, not the one the client sends. */
    private static Object buy(Store store, Req req) {
        Map<String, Object> user = req.requireUser();
        Map<String, Object> p = store.requireById("props", req.param("id"));
        synchronized (store) {
            if (bought(store, user, p.get("id"))) return Store.map();
            long price = num(p.get("coinPrice"));
            long coin = num(user.get("coin"));
            if (coin < price) throw ApiError.bad(40003, "金币不足");
            user.put("coin", coin - price);
            store.table("prop_purchases").add(Store.map("userId", user.get("id"), "propsId", p.get("id"), "coin", price,
                    "createdAt", System.currentTimeMillis()));
        }
        return Store.map();
    }

    private static Map<String, Object> resource(Map<String, Object> p, Req req) {
        // resourceUrl, footageUrl and resourceJsonUrl are always empty strings in this stub. Only
        // mainPropResource and backdropUrl, when they are added below, point to something this
        // server serves.
        Map<String, Object> out = Store.map("id", p.get("id"), "name", p.get("name"), "resourceUrl", "", "footageUrl", "", "resourceJsonUrl", "");
        if (p.containsKey("backdropUrl")) out.put("backdropUrl", backdropUrl(p, req));
        if (Boolean.TRUE.equals(p.get("isPropResource")) || p.containsKey("backdropUrl")) {
            // its effect bundle (the FaceUnity stand-in reads nothing of it)
            out.put("mainPropResource", Store.map("id", p.get("id"), "resourceUrl", "http://" + req.header("Host") + "/1.0/props/" + p.get("id") + "/prop.bundle"));
        }
        return out;
    }

    /** A backdrop prop's background: its seed's, or the plain picture served above when the seed names none. */
    private static String backdropUrl(Map<String, Object> p, Req req) {
        String url = String.valueOf(p.get("backdropUrl"));
        return url.isEmpty() ? "http://" + req.header("Host") + "/1.0/props/" + p.get("id") + "/backdrop.png" : url;
    }

    private static Map<String, Object> prop(Store store, Map<String, Object> user, Map<String, Object> p, Req req) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        if (p.containsKey("backdropUrl")) out.put("backdropUrl", backdropUrl(p, req));
        out.put("favorite", user != null && favorite(store, user, p.get("id")));
        out.put("alreadyUnlock", user != null && bought(store, user, p.get("id")));
        return out;
    }

    private static boolean favorite(Store store, Map<String, Object> user, Object propsId) {
        for (Map<String, Object> f : store.table("prop_favorites")) {
            if (same(user.get("id"), f.get("userId")) && same(propsId, f.get("propsId"))) return true;
        }
        return false;
    }

    private static boolean bought(Store store, Map<String, Object> user, Object propsId) {
        for (Map<String, Object> f : store.table("prop_purchases")) {
            if (same(user.get("id"), f.get("userId")) && same(propsId, f.get("propsId"))) return true;
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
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
