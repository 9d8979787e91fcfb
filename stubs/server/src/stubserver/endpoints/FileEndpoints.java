package stubserver.endpoints;

import stubserver.ApiError;
import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;
import stubserver.StubServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads (area net): STS credentials for the OSS stand-in (v2/file/oss/sts), upload tokens
 * (1.0/file/token), the log service config (v2/file/sls/sts), the check of upload records
 * (v2/files/check), and the object store itself: the
 * OSS stand-in PUTs files to /oss/{bucket}/{key} with the issued token, GET reads them back.
 * Files are kept in a temporary directory for the server's lifetime.
 */
public class FileEndpoints implements Endpoints {
    static final String BUCKET = "selnelio-media";

    private Path dir;

    @Override
    public void register(Router router, Store store) {
        router.post("/v2/file/oss/sts", req -> {
            req.requireUser();
            Object configs = req.body().get("fileConfig");
            List<Object> answer = new ArrayList<>();
            if (configs instanceof List) {
                for (Object c : (List<?>) configs) {
                    Map<?, ?> config = c instanceof Map ? (Map<?, ?>) c : Map.of();
                    answer.add(issue(req, store, String.valueOf(config.get("type")), String.valueOf(config.get("extName"))));
                }
            }
            if (answer.isEmpty()) answer.add(issue(req, store, "file", ""));
            return answer;
        });
        router.get("/1.0/file/token", req -> {
            req.requireUser();
            Map<String, Object> sts = issue(req, store, req.param("type", "file"), "");
            return Store.map("type", req.param("storage", "oss"), "bucket", BUCKET, "url", sts.get("host"),
                    "token", sts.get("securityToken"), "appId", sts.get("accessKeyId"), "expire", sts.get("expire"));
        });
        router.post("/v2/file/sls/sts", req -> Store.map(
                "project", "selnelio-app", "store", "app-log", "endpoint", req.header("Host") + "/sls",
                "AccessKeyId", "stub-sls", "AccessKeySecret", "stub-sls-secret", "AccessKeyToken", store.newId(),
                "Expiration", System.currentTimeMillis() / 1000 + 3600));
        router.put("/oss/{bucket}/**", req -> {
            String token = req.header("x-oss-security-token");
            if (token == null || !store.doc("oss_tokens").containsKey(token)) {
                throw new ApiError(403, 403, "InvalidAccessKeyId");
            }
            String key = keyOf(req);
            Path file = dir().resolve(req.param("bucket") + "/" + key.replace("..", "_"));
            Files.createDirectories(file.getParent());
            Files.write(file, req.raw);
            store.table("objects").add(Store.map("bucket", req.param("bucket"), "key", key, "size", (long) req.raw.length,
                    "user", store.doc("oss_tokens").get(token), "file", file.toString()));
            StubServer.log("stored object " + req.param("bucket") + "/" + key + " (" + req.raw.length + " bytes)");
            return new Router.Raw(200, "text/plain", new byte[0]);
        });
        router.post("/v2/files/check", req -> {
            // An upload record's URL is reused only while its object is still stored.
            Object urls = req.body().get("urls");
            List<Object> notFound = new ArrayList<>();
            if (urls instanceof List) {
                for (Object u : (List<?>) urls) {
                    if (!stored(store, String.valueOf(u))) notFound.add(u);
                }
            }
            return Store.map("notFoundFiles", notFound);
        });
        router.get("/oss/{bucket}/**", req -> {
            Path file = dir().resolve(req.param("bucket") + "/" + keyOf(req).replace("..", "_"));
            if (!Files.isRegularFile(file)) throw ApiError.notFound("NoSuchKey");
            return new Router.Raw(200, contentType(file.toString()), Files.readAllBytes(file));
        });
    }

    private Map<String, Object> issue(Req req, Store store, String type, String extName) {
        String token = store.newId();
        Map<String, Object> user = req.user();
        store.doc("oss_tokens").put(token, user == null ? "" : user.get("id"));
        String host = "http://" + req.header("Host");
        String ext = extName == null || extName.isEmpty() || "null".equals(extName) ? "" : (extName.startsWith(".") ? extName : "." + extName);
        String key = (type == null || type.isEmpty() || "null".equals(type) ? "file" : type) + "/" + LocalDate.now() + "/" + store.newId() + ext;
        Map<String, Object> sts = new LinkedHashMap<>();
        sts.put("type", "oss");
        sts.put("region", "local");
        sts.put("bucket", BUCKET);
        sts.put("accessKeyId", "stub-" + token.substring(token.length() - 8));
        sts.put("accessKeySecret", "stub-secret");
        sts.put("securityToken", token);
        sts.put("endPoint", host + "/oss");
        sts.put("host", host + "/oss/" + BUCKET);
        sts.put("key", key);
        sts.put("expire", 3600L);
        return sts;
    }

    private static boolean stored(Store store, String url) {
        int at = url.indexOf("/oss/");
        if (at < 0) return false;
        String rest = url.substring(at + "/oss/".length());
        int slash = rest.indexOf('/');
        if (slash <= 0) return false;
        String bucket = rest.substring(0, slash);
        String key = rest.substring(slash + 1);
        for (Map<String, Object> o : store.table("objects")) {
            if (bucket.equals(o.get("bucket")) && key.equals(o.get("key"))) return true;
        }
        return false;
    }

    private static String keyOf(Req req) {
        String prefix = "/oss/" + req.param("bucket") + "/";
        String path = java.net.URLDecoder.decode(req.path, java.nio.charset.StandardCharsets.UTF_8);
        if (!path.startsWith(prefix) || path.length() == prefix.length()) throw ApiError.bad(400, "缺少对象key");
        return path.substring(prefix.length());
    }

    private synchronized Path dir() throws IOException {
        if (dir == null) {
            dir = Files.createTempDirectory("stub-oss");
            dir.toFile().deleteOnExit();
        }
        return dir;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }
}
