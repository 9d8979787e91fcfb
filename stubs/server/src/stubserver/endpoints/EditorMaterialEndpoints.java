package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Area editing: the materials the multi-track editor's panels list (MediaApi): dynamic effects
 * (v2/dynamic_effect; every row of dynamic_effects.json is in each of its categories), transitions (v2/transition),
 * masks (v2/matte) and animations (v2/effectMaterial). Categories: editor_material_categories.json by "kind" (the
 * table of the materials); materials: transitions.json, masks.json, material_effects.json by categoryId. A material
 * without footage of its own points at /1.0/editor/footage/{table}/{id}/footage.zip: a zip of one config.json (id and
 * name); the editor downloads it (the animations unpack it), the engine's stand-in reads nothing of it. A mask's is
 * /1.0/editor/footage/masks/{id}/mask.png, a white disc on black (the editor makes a picture mask layer of it).
 */
public class EditorMaterialEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/v2/dynamic_effect/categories", req -> Store.results(categories(store, "dynamic_effects")));
        router.get("/v2/dynamic_effect/categories/{id}", req -> Store.page(withFootage(req.header("Host"), "dynamic_effects",
                store.table("dynamic_effects"), "footageUrl"), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/transition/categories", req -> Store.results(categories(store, "transitions")));
        router.get("/v2/transition/categories/{id}", req -> Store.page(withFootage(req.header("Host"), "transitions",
                rows(store, "transitions", req.param("id")), "footageUrl"), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/matte/categories", req -> Store.results(categories(store, "masks")));
        router.get("/v2/matte/categories/{id}", req -> Store.page(withFootage(req.header("Host"), "masks",
                rows(store, "masks", req.param("id")), "resourceUrl"), req.param("sid", ""), req.intParam("pageSize", 20)));
        router.get("/v2/effectMaterial/categories", req -> Store.results(categories(store, "material_effects")));
        router.get("/v2/effectMaterial/categories/{id}", req -> Store.page(withFootage(req.header("Host"), "material_effects",
                rows(store, "material_effects", req.param("id")), "footageUrl"), req.param("sid", ""), req.intParam("pageSize", 20)));

        router.get("/1.0/editor/footage/{table}/{id}/footage.zip", req -> {
            Map<String, Object> m = store.requireById(req.param("table"), req.param("id"));
            String config = "{\"id\":\"" + m.get("id") + "\",\"name\":\"" + m.get("name") + "\"}";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry entry = new ZipEntry("config.json");
                entry.setTime(946684800000L);
                zip.putNextEntry(entry);
                zip.write(config.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return new Router.Raw(200, "application/zip", out.toByteArray());
        });
        router.get("/1.0/editor/footage/masks/{id}/mask.png", req -> {
            store.requireById("masks", req.param("id"));
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillOval(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Router.Raw(200, "image/png", out.toByteArray());
        });
    }

    private static List<Map<String, Object>> categories(Store store, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.table("editor_material_categories")) {
            if (kind.equals(c.get("kind"))) list.add(c);
        }
        return list;
    }

    private static List<Map<String, Object>> rows(Store store, String table, String categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.table(table)) {
            if (categoryId.equals(String.valueOf(r.get("categoryId")))) list.add(r);
        }
        return list;
    }

    /** The rows, those without footage pointing at the footage zip of this server. */
    private static List<Map<String, Object>> withFootage(String host, String table, List<Map<String, Object>> rows, String field) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> out = new LinkedHashMap<>(r);
            Object url = r.get(field);
            if (url == null || "".equals(url)) out.put(field, "http://" + host + "/1.0/editor/footage/" + table + "/" + r.get("id") + ("masks".equals(table) ? "/mask.png" : "/footage.zip"));
            list.add(out);
        }
        return list;
    }
}
