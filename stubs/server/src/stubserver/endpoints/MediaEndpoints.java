package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area media: the music library (MusicClient, "1.0" prefix): its categories (topic/category?type=music) and the songs of
 * the recommend tab (music/intro) and of a category (music/hot/{categoryId}), 20 a page by page number. A song lists the
 * categories it is in under "tags" ("intro" = recommended). A song with no musicUrl in its seed gets the file that
 * /music/file/ serves (TplEditEndpoints): a few bytes that stand for an MP3.
 * Search (music/interior/search?keyword=) lists the songs whose name or artist holds the keyword.
 * Seeds: data/music_categories.json, data/library_musics.json.
 */
public class MediaEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/topic/category", req -> Store.results(
                "music".equals(req.param("type", "")) ? store.table("music_categories") : new ArrayList<>()));
        router.get("/1.0/music/intro", req -> Store.pageNumber(songs(store, "intro", req),
                req.intParam("page", 1), req.intParam("pagesize", 20)));
        router.get("/1.0/music/hot/{id}", req -> Store.pageNumber(songs(store, req.param("id"), req),
                req.intParam("page", 1), req.intParam("pagesize", 20)));
        router.get("/1.0/music/interior/search", req -> {
            String keyword = req.param("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : store.table("library_musics")) {
                if (!keyword.isEmpty() && (String.valueOf(row.get("name")).contains(keyword)
                        || String.valueOf(row.get("artist")).contains(keyword))) found.add(withFile(row, req));
            }
            return Store.pageNumber(found, req.intParam("page", 1), req.intParam("pagesize", 20));
        });
    }

    private static List<Map<String, Object>> songs(Store store, String tag, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("library_musics")) {
            Object tags = row.get("tags");
            if (tags instanceof List && ((List<?>) tags).contains(tag)) list.add(withFile(row, req));
        }
        return list;
    }

    private static Map<String, Object> withFile(Map<String, Object> row, Req req) {
        if (!"".equals(row.get("musicUrl"))) return row;
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.put("musicUrl", "http://" + req.header("Host") + "/music/file/" + row.get("id") + ".mp3");
        return out;
    }
}
