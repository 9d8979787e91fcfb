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
 * Area maker (duet): the package of a duet effect, where /v2/intime/resource/{id} points when the effect has no
 * videoUrl of its own. GET /1.0/intime/{id}/footage.zip answers a zip of one file, config.json (the effect's id, name
 * and material type), the file the duet engine looks for in the unpacked effect folder before it applies an effect.
 * The engine that reads the rest of a real package is not here (its stand-in reads nothing more). Same bytes on every
 * download.
 */
public class DuetFootageEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/intime/{id}/footage.zip", req -> {
            Map<String, Object> e = store.requireById("intime_effects", req.param("id"));
            String config = "{\"id\":\"" + e.get("id") + "\",\"name\":\"" + e.get("name") + "\",\"materialType\":\""
                    + e.get("materialType") + "\",\"width\":" + e.get("width") + ",\"height\":" + e.get("height") + "}";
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
    }
}
