package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Area maker: the cloud effects the template maker runs on a user's picked media (EffectClient, v2 prefix).
 * POST /v2/effects (level, effects: the uploaded files with srcId, type, effectId, fileUrl, customExtra) keeps one task
 * per file in table effect_tasks and answers their taskIds; POST /v2/effects/result (taskIds) answers the tasks, each
 * "processing" at its first poll, then done; PUT /v2/effects/cancel drops them. The only effect done here is the
 * cut-out ("segment"): the uploaded photo (the object FileEndpoints stored) is read, its background is taken as the
 * mean colour of its border, and every pixel far from that colour is kept (opaque), the rest cut away (transparent);
 * GET /1.0/effects/{taskId}/result.png is that cut-out. A photo with nothing apart from its background, one that can't
 * be read, and any other effect type fail with an error message (errorInfo), as a real service would.
 */
public class TplEffectEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/effects", req -> {
            req.requireUser();
            List<Object> ids = new ArrayList<>();
            Object effects = req.body().get("effects");
            if (effects instanceof List) {
                for (Object e : (List<?>) effects) {
                    if (!(e instanceof Map)) continue;
                    Map<?, ?> file = (Map<?, ?>) e;
                    String id = store.newId();
                    Object extra = file.get("customExtra");
                    store.table("effect_tasks").add(Store.map("id", id, "srcId", file.get("srcId"), "type", file.get("type"),
                            "effectId", file.get("effectId"), "fileUrl", file.get("fileUrl"),
                            "customExtra", extra instanceof Map ? extra : Store.map(), "level", req.body().get("level"),
                            "polls", 0));
                    ids.add(id);
                }
            }
            return Store.map("taskIds", ids, "delay", 0);
        });
        router.post("/v2/effects/result", req -> {
            req.requireUser();
            List<Object> results = new ArrayList<>();
            Object ids = req.body().get("taskIds");
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    Map<String, Object> task = store.byId("effect_tasks", String.valueOf(id));
                    if (task != null) results.add(answer(store, task, req));
                }
            }
            return Store.map("status", "complete", "results", results, "delay", 0);
        });
        router.put("/v2/effects/cancel", req -> {
            Object ids = req.body().get("taskIds");
            if (ids instanceof List) store.table("effect_tasks").removeIf(t -> ((List<?>) ids).contains(t.get("id")));
            return Store.map();
        });
        router.get("/1.0/effects/{id}/result.png", req -> {
            Map<String, Object> task = store.requireById("effect_tasks", req.param("id"));
            return new Router.Raw(200, "image/png", (byte[]) task.get("png"));
        });
    }

    /** A task's state: processing at its first poll, then its cut-out (or the reason there is none). */
    private static Map<String, Object> answer(Store store, Map<String, Object> task, Req req) throws Exception {
        Map<String, Object> result = Store.map("taskId", task.get("id"), "srcId", task.get("srcId"), "type", task.get("type"),
                "effectId", task.get("effectId"), "customExtra", task.get("customExtra"));
        synchronized (store) {
            int polls = ((Number) task.get("polls")).intValue();
            task.put("polls", polls + 1);
            if (polls == 0) {
                result.put("status", "processing");
                return result;
            }
            if (task.get("png") == null && task.get("error") == null) {
                if (!"segment".equals(task.get("type"))) {
                    task.put("error", "暂不支持该特效");
                } else {
                    BufferedImage photo = read(store, String.valueOf(task.get("fileUrl")));
                    BufferedImage cut = photo == null ? null : cutOut(photo);
                    if (photo == null) task.put("error", "无法读取图片");
                    else if (cut == null) task.put("error", "未识别到人像，请换一张照片");
                    else {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ImageIO.write(cut, "png", out);
                        task.put("png", out.toByteArray());
                    }
                }
            }
        }
        if (task.get("error") != null) {
            result.put("status", "failed");
            result.put("errorInfo", Store.map("code", 400, "message", task.get("error")));
        } else {
            result.put("status", "complete");
            result.put("fileUrl", "http://" + req.header("Host") + "/1.0/effects/" + task.get("id") + "/result.png");
        }
        return result;
    }

    /** The uploaded photo at this object URL, or null when it is not stored or not a picture. */
    private static BufferedImage read(Store store, String url) {
        String decoded = URLDecoder.decode(url, StandardCharsets.UTF_8);
        for (Map<String, Object> o : store.table("objects")) {
            String tail = "/oss/" + o.get("bucket") + "/" + o.get("key");
            if (o.get("file") == null || !(url.endsWith(tail) || decoded.endsWith(tail))) continue;
            try {
                return ImageIO.read(new File(String.valueOf(o.get("file"))));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** The photo with its background (the mean colour of its border) cut away; null when nothing else is in it. */
    static BufferedImage cutOut(BufferedImage photo) {
        int w = photo.getWidth(), h = photo.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int c = photo.getRGB(x, y);
                r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int c = photo.getRGB(x, y);
                r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        BufferedImage cut = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int kept = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = photo.getRGB(x, y);
                int dr = ((c >> 16) & 0xFF) - br, dg = ((c >> 8) & 0xFF) - bg, db = (c & 0xFF) - bb;
                boolean subject = dr * dr + dg * dg + db * db > 48 * 48;
                if (subject) kept++;
                cut.setRGB(x, y, subject ? (0xFF000000 | (c & 0xFFFFFF)) : 0);
            }
        }
        return kept == 0 ? null : cut;
    }
}
