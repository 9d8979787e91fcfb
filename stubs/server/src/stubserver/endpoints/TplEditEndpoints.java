package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area maker: materials of the template post-edit (backgrounds, dynamic effects, stickers, subtitle styles, intro music; MediaHttpClient
 * has no version prefix, so sticker and music paths have none), the duet
 * effects (intime, FusionHttpClient's v2 prefix: categories by orientation, effects, their footage source, coin checkout kept per user in table
 * intime_purchases; VIP users pay vipCoinPrice) and the in-feed ad topics of a topic list (ads: no fill). The only
 * footage served is the duet effects' (DuetFootageEndpoints), the stickers' (a picture each) and the dynamic effects' (a video each); the other materials' footageUrl is empty. Seeds: data/bg_categories.json, backgrounds.json,
 * dynamic_effects.json, captions.json, sticker_categories.json, stickers.json, tpl_musics.json, intime_categories.json,
 * intime_effects.json.
 * The intro music's files are served at music/file/{id}.mp3 (a few bytes each), a subtitle style's package at
 * v2/caption/{id}/footage.zip (one editable white text layer), a sticker's picture at sticker/{id}/footage.png (a 64x64 square),
 * a dynamic effect's video (the effect's layer, added over the edited video) at v2/dynamicEffect/{id}/footage.mp4 (Clip: 720x1280, 3 s).
 */
public class TplEditEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/v2/background/category", req -> Store.results(store.table("bg_categories")));
        router.get("/v2/background/list", req -> Store.page(rows(store, "backgrounds", req.param("categoryId", "")),
                req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/dynamicEffect", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : store.table("dynamic_effects")) {
                Map<String, Object> out = new LinkedHashMap<>(e);
                if ("".equals(e.get("footageUrl"))) out.put("footageUrl", "http://" + req.header("Host") + "/v2/dynamicEffect/" + e.get("id") + "/footage.mp4");
                list.add(out);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/dynamicEffect/{id}/footage.mp4", req -> {
            store.requireById("dynamic_effects", req.param("id"));
            return new Router.Raw(200, "video/mp4", stubserver.Clip.mp4(720, 1280, 3000));
        });
        // the template post-edit asks these without a prefix, the multi-track editor's sticker library with "1.0/"
        for (String prefix : new String[]{"", "/1.0"}) {
            router.get(prefix + "/sticker/categorys", req -> Store.results(store.table("sticker_categories")));
            router.get(prefix + "/sticker/categorys/{id}", req -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> st : rows(store, "stickers", req.param("id"))) {
                    Map<String, Object> out = new LinkedHashMap<>(st);
                    if ("".equals(st.get("footageUrl"))) out.put("footageUrl", "http://" + req.header("Host") + "/sticker/" + st.get("id") + "/footage.png");
                    list.add(out);
                }
                return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
            });
        }
        router.get("/sticker/{id}/footage.png", req -> {
            store.requireById("stickers", req.param("id"));
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.ORANGE);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
        router.get("/v2/caption/list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("captions")) {
                Map<String, Object> out = new LinkedHashMap<>(c);
                if ("".equals(c.get("footageUrl"))) out.put("footageUrl", "http://" + req.header("Host") + "/v2/caption/" + c.get("id") + "/footage.zip");
                list.add(out);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/caption/{id}/footage.zip", req -> {
            store.requireById("captions", req.param("id"));
            // the style: one editable white text layer
            String config = "{\"width\":600,\"height\":120,\"layers\":[{\"editable\":true,\"text\":\"Text\",\"size\":48,"
                    + "\"color\":\"#FFFFFF\",\"width\":600,\"height\":120,\"scaleX\":1,\"scaleY\":1}]}";
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("config.json"));
                zip.write(config.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return new Router.Raw(200, "application/zip", out.toByteArray());
        });
        router.get("/music/intro", req -> {
            // each song's file is served here (musicUrl); its bytes stand for an MP3 (no audio is decoded here)
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : store.table("tpl_musics")) {
                Map<String, Object> out = new LinkedHashMap<>(m);
                if ("".equals(m.get("musicUrl"))) out.put("musicUrl", "http://" + req.header("Host") + "/music/file/" + m.get("id") + ".mp3");
                list.add(out);
            }
            return Store.pageNumber(list, req.intParam("page", 1), req.intParam("pagesize", 20));
        });
        router.get("/music/file/{file}", req -> new Router.Raw(200, "audio/mpeg", ("ID3 " + req.param("file")).getBytes()));
        router.get("/v2/ads/inner_topic_intro", req -> Store.results(new ArrayList<>()));

        // ---- duet effects
        router.get("/v2/intime/categories", req -> {
            String orientation = req.param("orientation", "portrait");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("intime_categories")) {
                if (orientation.equals(c.get("orientation"))) list.add(c);
            }
            return Store.results(list);
        });
        router.get("/v2/intime/categories/{id}", req -> {
            Map<String, Object> user = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : rows(store, "intime_effects", req.param("id"))) {
                Map<String, Object> out = new LinkedHashMap<>(e);
                out.put("isBought", bought(store, user, e.get("id")));
                list.add(out);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
        router.get("/v2/intime/resource/{id}", req -> {
            Map<String, Object> e = store.requireById("intime_effects", req.param("id"));
            Object url = e.get("videoUrl");
            // no footage of its own: the effect package DuetFootageEndpoints serves
            if (url == null || "".equals(url)) url = "http://" + req.header("Host") + "/1.0/intime/" + e.get("id") + "/footage.zip";
            return Store.map("footageUrl", url);
        });
        router.post("/v2/checkout/intime/{id}", req -> {
            Map<String, Object> user = req.requireUser();
            Map<String, Object> e = store.requireById("intime_effects", req.param("id"));
            synchronized (store) {
                if (bought(store, user, e.get("id"))) return Store.map();
                boolean vip = "1".equals(String.valueOf(user.get("isVip")));
                long price = vip ? num(e.get("vipCoinPrice")) : num(e.get("coinPrice"));
                long coin = num(user.get("coin"));
                if (coin < price) throw ApiError.bad(40003, "金币不足");
                user.put("coin", coin - price);
                store.table("intime_purchases").add(Store.map("userId", user.get("id"), "effectId", e.get("id"), "coin", price,
                        "createdAt", System.currentTimeMillis()));
            }
            return Store.map();
        });
    }

    private static List<Map<String, Object>> rows(Store store, String table, String categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.table(table)) {
            if (categoryId.equals(String.valueOf(r.get("categoryId")))) list.add(r);
        }
        return list;
    }

    private static boolean bought(Store store, Map<String, Object> user, Object effectId) {
        if (user == null) return false;
        for (Map<String, Object> p : store.table("intime_purchases")) {
            if (String.valueOf(user.get("id")).equals(String.valueOf(p.get("userId")))
                    && String.valueOf(effectId).equals(String.valueOf(p.get("effectId")))) {
                return true;
            }
        }
        return false;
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
