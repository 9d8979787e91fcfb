package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Area editor: a "mobile" template (one made in the video editor; the template detail opens it by clip import,
 * ImportTplToClipActivity, then the editor): topic 6a0000000000000000009700 of the template lists, whose detail names
 * the package GET /1.0/topics/{id}/clip.zip on the host asked. The package is a "v1"
 * package as the editor's template export writes it: configure.json (canvas 720x1280, version 1.1.0),
 * footage.json (the track file, one video and two image resources), business.json (the three replaceable
 * sources and the freeze: the third clip is a frame of the video) and main.json, the main track of three
 * clips: a 2 s photo, a 3 s video and a 2 s frozen frame. The files are plain JSON (the engine that decrypts
 * real packages is not here: its stand-in reads them as they are); the media files themselves are not in the
 * package, since every clip is replaced by the user's media.
 */
public class MobileTemplateEndpoints implements Endpoints {
    static final String TOPIC = "6a0000000000000000009700";

    @Override
    public void register(Router router, Store store) {
        store.table("topics").add(Store.map("id", TOPIC, "topicNo", "T9700", "name", "三段剪辑", "title", "三段剪辑",
                "brief", "一张照片、一段视频和它的定格画面", "type", "video", "originType", "mobile", "category", "mobile_clip",
                "tags", List.of("mobile_clip"), "imageUrl", "", "thumbUrl", "", "footageUrl", "", "duration", 7.0,
                "encryptType", 1, "encryptCipher", "k-" + TOPIC, "internalVersion", "1.1.0", "minVersionRequire", "7",
                "plays", 0, "feeds", 0, "favorites", 0, "likesCount", 0, "isShow", true, "designer", "5f0000000000000000009700",
                "userId", Store.map("id", "5f0000000000000000009700", "name", "剪辑师"), "createdAt", "2026-12-15T06:00:00Z",
                "videoId", TOPIC, "goods", Store.map("id", "goods_" + TOPIC, "coinPrice", 0, "vipPrice", 0, "orderNo", "", "isHaveUnfinishedOrder", "0")));
        // the detail names the package on the host the app asked (more literal than TemplateEndpoints' {id} routes)
        Router.Handler detail = req -> {
            Map<String, Object> topic = TemplateEndpoints.detail(store, TOPIC);
            topic.put("footageUrl", "http://" + req.header("Host") + "/1.0/topics/" + TOPIC + "/clip.zip");
            return topic;
        };
        router.get("/1.0/topic/" + TOPIC, detail);
        router.get("/1.0/topic/resource/" + TOPIC, detail);
        router.get("/1.0/topics/{id}/clip.zip", req -> {
            store.requireById("topics", req.param("id"));
            return new Router.Raw(200, "application/zip", pack());
        });
    }

    static byte[] pack() throws java.io.IOException {
        String transform = "{\"anchor\":[360,640,0],\"position\":[360,640,0],\"scalar\":[1,1,1],\"orientation\":[0,0,0],\"rotation\":0}";
        String configure = "{\"jsonName\":\"configure.json\",\"platform\":0,\"width\":720,\"height\":1280,\"frameRate\":25,"
                + "\"frameCount\":175,\"durationUs\":7000000,\"definition\":0,\"version\":[1,1,0],\"flags\":0}";
        String footage = "{\"jsonName\":\"footage.json\","
                + "\"track\":[" + res("main", "main.json", 9) + "],"
                + "\"video\":[" + res("video1", "video1.mp4", 8) + "],"
                + "\"image\":[" + res("photo1", "photo1.jpg", 7) + "," + res("freeze1", "freeze1.jpg", 7) + "],"
                + "\"moving\":[],\"audio\":[],\"text\":[],\"font\":[],\"effect\":[]}";
        String business = "{\"source\":[{\"refer\":\"photo1\",\"footageType\":7},{\"refer\":\"video1\",\"footageType\":8},"
                + "{\"refer\":\"freeze1\",\"footageType\":7}],"
                + "\"freeze\":[{\"refer\":\"layer3\",\"sourceId\":\"video1\",\"time\":1000}],"
                + "\"segment\":[],\"chromaMatte\":[],\"editor\":[]}";
        String main = "{\"compName\":\"main\",\"objectId\":\"main\",\"usage\":1,\"width\":720,\"height\":1280,\"frameRate\":25,"
                + "\"durationUS\":7000000,\"coordinate\":2,\"layers\":["
                + layer("layer1", "photo1", 7, 0, 2000000, transform) + ","
                + layer("layer2", "video1", 8, 2000000, 5000000, transform) + ","
                + layer("layer3", "freeze1", 7, 5000000, 7000000, transform) + "],\"transition\":[],\"parent\":[]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String[][] files = {{"configure.json", configure}, {"footage.json", footage}, {"business.json", business}, {"main.json", main}};
            for (String[] f : files) {
                ZipEntry e = new ZipEntry(f[0]);
                e.setTime(946684800000L); // the same bytes on every download
                zip.putNextEntry(e);
                zip.write(f[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String res(String id, String file, int type) {
        return "{\"objectId\":\"" + id + "\",\"fileName\":\"" + file + "\",\"accessMode\":1,\"footageType\":" + type + "}";
    }

    /** A main-track clip of a source, shown from start to end (µs); its clip is the same length from the source's start. */
    private static String layer(String id, String source, int type, long start, long end, String transform) {
        return "{\"objectId\":\"" + id + "\",\"sourceId\":\"" + source + "\",\"usage\":1,\"type\":" + type
                + ",\"width\":720,\"height\":1280,\"clipRange\":[0," + (end - start) + "],\"showRange\":[" + start + "," + end
                + "],\"transform\":" + transform + ",\"opacity\":1,\"velocity\":1,\"volume\":1}";
    }
}
