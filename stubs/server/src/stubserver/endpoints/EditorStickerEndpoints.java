package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Router;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Area editor: the sticker library of the multi-track editor (StickerActivity, MediaApi.getStickerCategories /
 * getStickers: Plank paths with the "1.0/" prefix written out). Same seeds as the template post-edit's stickers
 * (TplEditEndpoints, whose MediaHttpClient paths have no prefix): data/sticker_categories.json, stickers.json.
 */
public class EditorStickerEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        router.get("/1.0/sticker/categorys", req -> Store.results(store.table("sticker_categories")));
        router.get("/1.0/sticker/categorys/{id}", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : store.table("stickers")) {
                if (req.param("id").equals(s.get("categoryId"))) list.add(s);
            }
            return Store.page(list, req.param("sid", ""), req.intParam("pageSize", 20));
        });
    }
}
