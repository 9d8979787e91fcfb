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
 * Area maker: the packages of the v1 templates without an encrypt cipher: a classic template (videoShape 0, which the
 * maker opens in FragmentTplClassic; GET /1.0/topics/{id}/classic.zip, 480x480) and a "rect" template (videoShape 1,
 * the WeChat-video shape, opened in FragmentTplV1; GET /1.0/topics/{id}/rect.zip, 540x960). Each answers the two files
 * TplConfig reads: config.json (canvas width/height, duration in frames at 15 fps, music, present_data_file, layers
 * that each bind a source, sources with name/type/duration/present_data/decoration/group) and present.json (per
 * source's present_data the posture: x, y, point_x, point_y, angle, scale in percent). The files are plain JSON (the
 * engine that decrypts real packages is not here: its stand-in reads them as they are). The template is 3 s, as many
 * pages as the topic's "slots" field says (default 2), each page (group) one full-canvas slot for a photo or video
 * (type 2; no file of that name in the package, so it starts empty), no decoration, no text and no music. The bytes
 * are the same on every download.
 */
public class ClassicTemplatePackageEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/topics/{id}/classic.zip", req -> new Router.Raw(200, "application/zip", pack(store.requireById("topics", req.param("id")), false)));
        router.get("/1.0/topics/{id}/rect.zip", req -> new Router.Raw(200, "application/zip", pack(store.requireById("topics", req.param("id")), true)));
    }

    /** The topic's classic package, or its rect one. */
    static byte[] pack(Map<String, Object> topic, boolean rect) throws java.io.IOException {
        Object n = topic.get("slots");
        int slots = n instanceof Number ? ((Number) n).intValue() : 2;
        return rect ? pack(slots, 540, 960) : pack(slots, 480, 480);
    }

    static byte[] pack(int slots, int width, int height) throws java.io.IOException {
        StringBuilder layers = new StringBuilder();
        StringBuilder sources = new StringBuilder();
        StringBuilder present = new StringBuilder();
        for (int i = 1; i <= slots; i++) {
            if (i > 1) {
                layers.append(',');
                sources.append(',');
                present.append(',');
            }
            layers.append("{\"source\":").append(i - 1).append(",\"type\":1,\"animation\":0,\"blend\":0,\"data\":\"page")
                    .append(i).append("\"}");
            sources.append("{\"name\":\"photo").append(i).append(".jpg\",\"type\":2,\"duration\":45,\"present_data\":\"photo")
                    .append(i).append("\",\"decoration\":\"\",\"group\":").append(i).append('}');
            present.append("\"photo").append(i)
                    .append("\":[{\"x\":").append(width / 2).append(",\"y\":").append(height / 2).append(",\"point_x\":").append(width / 2)
                    .append(",\"point_y\":").append(height / 2).append(",\"angle\":0,\"scale\":100}]");
        }
        String config = "{\"width\":" + width + ",\"height\":" + height + ",\"duration\":45,\"music\":null,\"present_data_file\":\"present.json\","
                + "\"layers\":[" + layers + "],\"sources\":[" + sources + "]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(entry("present.json"));
            zip.write(("{" + present + "}").getBytes(StandardCharsets.UTF_8));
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
