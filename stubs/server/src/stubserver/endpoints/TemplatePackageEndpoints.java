package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Area maker: the template package a topic's footageUrl points at (the zip the template detail downloads and unpacks
 * into the template folder that the maker pages read). GET /1.0/topics/{id}/footage.zip answers a "v2" package:
 * editable.json (the scene: version, context, layer groups) and source.json (its sources: texts, images), the two
 * files TemplateLoader reads, and footage.json (the engine's own resources the render loads: no built-in photos,
 * videos or masks). The files are plain JSON (the engine that decrypts real packages is not here: its
 * stand-in reads them as they are). The scene is a 720x1280, 3 s template of as many photo slots as the topic's
 * "slots" field says (default 2), one slot to a page, each slot a user-filled image (flag 128), no text and no music.
 * A topic's "effect" field (an effect type, e.g. "segment" for the body cut-out) puts that effect on every slot: the
 * maker runs it on the picked photo (TplEffectEndpoints) when the topic is an effect-flow one (isAutoEffect).
 * The bytes are the same on every download, so a topic's footageHash can be the MD5 of the package.
 */
public class TemplatePackageEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/topics/{id}/footage.zip", req -> new Router.Raw(200, "application/zip", pack(store.requireById("topics", req.param("id")))));
    }

    static byte[] pack(Map<String, Object> topic) throws java.io.IOException {
        Object n = topic.get("slots");
        int slots = n instanceof Number ? ((Number) n).intValue() : 2;
        Object effect = topic.get("effect");
        return pack(slots, effect == null ? null : effect.toString());
    }

    static byte[] pack(int slots, String effect) throws java.io.IOException {
        StringBuilder groups = new StringBuilder();
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= slots; i++) {
            if (i > 1) {
                groups.append(',');
                images.append(',');
            }
            String transform = "{\"ax\":360,\"ay\":640,\"dx\":360,\"dy\":640,\"sx\":1,\"sy\":1,\"angle\":0}";
            groups.append("[{\"uid\":\"layer").append(i).append("\",\"type\":2,\"srcId\":\"photo").append(i)
                    .append("\",\"flags\":0,\"width\":720,\"height\":1280,\"coverName\":null,\"opacity\":1,\"transform\":")
                    .append(transform).append("}]");
            images.append("{\"srcId\":\"photo").append(i)
                    .append("\",\"width\":720,\"height\":1280,\"flags\":128,\"userId\":[],\"ranges\":[]");
            if (effect != null) {
                images.append(",\"effects\":[{\"type\":\"").append(effect).append("\",\"uid\":\"effect").append(i)
                        .append("\",\"onlineEffectId\":\"").append(effect).append("\"}]");
            }
            images.append('}');
        }
        String editable = "{\"version\":{\"major\":2,\"minor\":0,\"micro\":0},"
                + "\"context\":{\"flags\":0,\"width\":720,\"height\":1280,\"category\":0,\"duration\":3000,\"frameRate\":25,\"numFrames\":75},"
                + "\"groups\":[" + groups + "]}";
        String source = "{\"texts\":[],\"images\":[" + images + "]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("editable.json"));
            zip.write(editable.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(entry("source.json"));
            zip.write(source.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(entry("footage.json"));
            zip.write("{\"photos\":[],\"videos\":[],\"masks\":[]}".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A zip entry of a fixed date: the package has the same bytes (and hash) on every download. */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(946684800000L);
        return e;
    }
}
