package stubserver.endpoints;

import stubserver.Endpoints;
import stubserver.Req;
import stubserver.Router;
import stubserver.Store;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template home's category tabs and tag filter, template albums, purport (topic) pages, the
 * collection pages of a template / subject / prop / in-time video, the followed designers' templates
 * and reports (area content). Categories are data/template_categories.json (MTopicCategory with its
 * IntroCategory tags; a tag id is a tag of the rows of data/topics.json), albums
 * data/template_albums.json, purport pages data/template_purports.json; collection pages list the
 * videos of data/timeline.json made from the collection's origin. Reports are kept in the table
 * "reports".
 */
public class TemplatePagesEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // ---- category tabs (TplVideoNavigationFragment: TopicClient "tag/category") ----
        router.get("/1.0/tag/category", req -> Store.results(store.table("template_categories")));

        // ---- tag filter (TplFilterDialog -> TplFilterResultActivity) ----
        router.get("/v2/topic/search/tags", req -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> category : store.table("template_categories")) {
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> tag : tags(category)) if ("tag".equals(tag.get("kind"))) names.add(tag.get("name"));
                groups.add(Store.map("name", category.get("name"), "tags", names));
            }
            return Store.results(groups);
        });
        router.get("/v2/topic/search/analysis", req -> {
            List<String> wanted = new ArrayList<>();
            for (String name : req.param("tags", "").split(",")) {
                String id = tagIdOfName(store, name.trim());
                if (id != null) wanted.add(id);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : TemplateEndpoints.visible(store)) {
                for (String id : wanted) {
                    if (hasTag(topic, id)) {
                        list.add(topic);
                        break;
                    }
                }
            }
            if ("date".equals(req.param("sortBy"))) {
                list.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("createdAt"))).reversed());
            } else {
                list.sort(Comparator.comparingLong((Map<String, Object> t) -> TemplateEndpoints.number(t.get("feeds"))).reversed());
            }
            return Store.page(list, req.param("sid"), req.intParam("pageSize", 20));
        });

        // ---- template album (TemplateAlbumActivity) and purport page (TemplatePurportActivity) ----
        router.get("/v2/album/topic/list/{id}", req -> {
            Map<String, Object> album = store.requireById("template_albums", req.param("id"));
            Map<String, Object> page = Store.page(TemplateEndpoints.byTag(store, String.valueOf(album.get("tag"))),
                    req.param("sid"), req.intParam("pageSize", 20));
            page.put("album", Store.map("id", album.get("id"), "name", album.get("name"),
                    "introduction", album.get("introduction"), "imageUrl", album.get("imageUrl")));
            return page;
        });
        router.get("/v2/topic/purport/list", req -> {
            List<Map<String, Object>> purports = store.table("template_purports");
            Map<String, Object> purport = store.find("template_purports", "schema", req.param("schemaQuery", ""));
            if (purport == null && !purports.isEmpty()) purport = purports.get(0);
            if (purport == null) return Store.page(new ArrayList<>(), "", 20);
            Map<String, Object> page = Store.page(TemplateEndpoints.byTag(store, String.valueOf(purport.get("tag"))),
                    req.param("sid"), req.intParam("pageSize", 20));
            page.put("info", Store.map("id", purport.get("id"), "name", purport.get("name"), "imageUrl", purport.get("imageUrl")));
            return page;
        });

        // ---- collection pages (Topic/Subject/Props/InTime CollectionActivity, TplAlbumApi) ----
        router.get("/v3/album/{originId}/topic", req -> {
            String originId = req.param("originId");
            Map<String, Object> topic = store.requireById("topics", originId);
            Map<String, Object> origin = Store.map("id", topic.get("id"), "name", topic.get("name"),
                    "imageUrl", topic.get("imageUrl"), "desc", topic.get("brief"), "intimeCount", topic.get("feeds"),
                    "isInvalid", Boolean.TRUE.equals(topic.get("isDeleted")),
                    "designerInfo", designer(store, topic.get("designer")));
            return collection(req, videosWhere(store, "topicId", originId), "originVideo", origin);
        });
        router.get("/v3/album/{originId}/subject", req -> {
            String originId = req.param("originId");
            Map<String, Object> subject = store.requireById("subjects", originId);
            Map<String, Object> origin = Store.map("id", subject.get("id"), "name", subject.get("name"),
                    "intimeCount", subject.get("count"), "desc", "", "isInvalid", false, "type", "subject");
            return collection(req, videosWhere(store, "subjectId", originId), "originSubject", origin);
        });
        router.get("/v3/album/{originId}/props", req -> {
            String originId = req.param("originId");
            Map<String, Object> prop = store.byId("props", originId);
            return collection(req, videosWhere(store, "propsId", originId), "originVideo",
                    Store.map("id", originId, "name", prop == null ? "" : prop.get("name"), "imageUrl", prop == null ? "" : prop.get("imageUrl"),
                            "isInvalid", prop == null));
        });
        router.get("/v3/album/{originId}/intime", req -> {
            String originId = req.param("originId");
            Map<String, Object> video = store.requireById("timeline", originId);
            Map<String, Object> origin = new LinkedHashMap<>(video);
            origin.put("isInvalid", false);
            return collection(req, videosWhere(store, "intimeOriginId", originId), "originVideo", origin);
        });

        // ---- the "follow" tab: templates of the designers the user follows ----
        router.get("/v2/topic/follow", req -> {
            Map<String, Object> me = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            if (me != null) {
                Object following = store.doc("follows").get(String.valueOf(me.get("id")));
                for (Map<String, Object> topic : TemplateEndpoints.newest(store)) {
                    if (following instanceof List && ((List<?>) following).contains(topic.get("designer"))) list.add(topic);
                }
            }
            return Store.pageNumber(list, req.intParam("page", 1), req.intParam("pageSize", 20));
        });
        // the home's 关注 tab (TopicAggregationApi.getFollowTopicList): the same, newest first, paged by sid
        router.get("/v3/template/follow", req -> {
            String me = String.valueOf(req.requireUser().get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> topic : TemplateEndpoints.newest(store)) {
                if (UserEndpoints.follows(store, me, String.valueOf(topic.get("designer")))) list.add(topic);
            }
            return Store.page(list, req.param("sid"), req.intParam("pageSize", 20));
        });

        // ---- reports (ReportContentPager: ConfigReportApi.postReport) ----
        router.post("/v2/report", req -> {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("id", store.newId());
            Map<String, Object> me = req.user();
            report.put("userId", me == null ? "" : me.get("id"));
            for (String field : new String[]{"type", "scene", "targetId", "reason", "content", "imageUrls", "extral"}) {
                report.put(field, req.param(field, ""));
            }
            report.put("createdAt", Instant.now().toString());
            store.table("reports").add(report);
            return new LinkedHashMap<>();
        });
    }

    // ---------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tags(Map<String, Object> category) {
        Object tags = category.get("tags");
        return tags instanceof List ? (List<Map<String, Object>>) tags : new ArrayList<>();
    }

    private static String tagIdOfName(Store store, String name) {
        for (Map<String, Object> category : store.table("template_categories")) {
            for (Map<String, Object> tag : tags(category)) {
                if (name.equals(tag.get("name")) || name.equals(tag.get("id"))) return String.valueOf(tag.get("id"));
            }
        }
        return null;
    }

    private static boolean hasTag(Map<String, Object> topic, String tag) {
        Object tags = topic.get("tags");
        return tag.equals(topic.get("category")) || (tags instanceof List && ((List<?>) tags).contains(tag));
    }

    private static Map<String, Object> designer(Store store, Object id) {
        Map<String, Object> user = id == null ? null : store.byId("users", String.valueOf(id));
        return Store.map("id", id == null ? "" : id, "name", user == null ? "" : user.get("name"));
    }

    private static List<Map<String, Object>> videosWhere(Store store, String field, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : store.table("timeline")) {
            Object own = v.get(field);
            if (value.equals(own) || (own instanceof List && ((List<?>) own).contains(value))) {
                // the pages read the items as templates (MTopic): the author as a user object
                Map<String, Object> item = new LinkedHashMap<>(v);
                item.put("userId", designer(store, v.get("userId")));
                list.add(item);
            }
        }
        return list;
    }

    /** A page of the collection with its origin under key (the extra fields the page reads as JSON). */
    private static Map<String, Object> collection(Req req, List<Map<String, Object>> list, String key, Map<String, Object> origin) {
        Map<String, Object> page = Store.page(list, req.param("sid"), req.intParam("pageSize", 20));
        if (req.param("sid", "").isEmpty()) page.put(key, origin);
        return page;
    }
}
