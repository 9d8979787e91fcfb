/*
 * Reads and reports topic templates over HTTP. Each method builds a path with generateAPIUrl,
 * fills a string map of fields and hands both to engine with the caller's callback.
 * fetchTopicDetail and fetchTopicResources add an isVerifyVisible flag from the current user's
 * isDesigner value, so accountAPI must hold a user when they are called. The list methods send
 * page and page size as decimal strings under the lowercase key pagesize.
 */
package app.http.banner;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.http.base.LocalHttpClientBase;
import com.selvinor.SelneLio.model.MTopic;

import app.http.core.CacheConfig;
import app.util.strings.MessageFormatter;

import java.util.HashMap;

public class TopicClient extends LocalHttpClientBase {
    public TopicClient(@NonNull ViewComponent owner) {
        super(owner.getAppContext(), owner.getHandler(), "1.0");
    }

    /**
     * Source of the current user for the isVerifyVisible flag.
     */
    @AutoWired
    public transient AccountAPI accountAPI = AccountService.INSTANCE;


    /**
     * 获取topic列表
     *
     * @param tag       topic标签，"intro"时请求推荐列表
     * @param topicType topic类型
     * @param order     排序
     */
    public void fetchTopicList(String tag, String topicType, String order, int page, int pageSize,
                               HttpClientBase.ArrayCallback<MTopic> callback) {
        // Tag "intro" selects "topic/intro"; any other tag is appended to the path, e.g. tag "cat"
        // gives "topic/tag/cat".
        String url = generateAPIUrl("intro".equals(tag) ? "topic/intro" : MessageFormatter.concatStrings("topic/tag/", tag));
        HashMap<String, String> map = MessageFormatter.newHashMapOfPair("type", topicType);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("order", order);
        engine.get(url, map, callback);
    }

    /**
     * 获取模板详情
     *
     * @param topic     模板Id
     * @param topicType topic类型
     */
    @Deprecated
    public void fetchTopicDetail(String topic, String topicType,
                                 HttpClientBase.PojoCallback<MTopic> callback) {
        // An empty or null topic id returns at once, with no request sent and no callback call.
        // Unlike fetchTopicResources, this request uses CacheStrategy.Disable.
        if (TextUtils.isEmpty(topic)) return;
        HashMap<String, String> map = MessageFormatter.newHashMapOfPair("type", topicType);
        map.put("isVerifyVisible", String.valueOf(accountAPI.getUser().isDesigner));
        engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                generateAPIUrl("topic/" + topic), map, callback);
    }

    /**
     * 获取模板详情
     *
     * @param topic 模板Id
     */
    public void fetchTopicResources(String topic,
                                    HttpClientBase.PojoCallback<MTopic> callback) {
        HashMap<String, String> map = new HashMap<>();
        // There is no empty-id check here: the id is appended as is, so an empty id requests
        // "topic/resource/".
        map.put("isVerifyVisible", String.valueOf(accountAPI.getUser().isDesigner));
        engine.get(generateAPIUrl("topic/resource/" + topic), map, callback);
    }

    /**
     * 上报模板feed
     *
     * @param topicId  模板Id
     * @param fileType 类型
     * @param source   来源
     * @param userType 用户类型
     * @param callback 回调（请求不使用）
     */
    public void submitTopicFeed(String topicId, String fileType, String source, String userType,
                                HttpClientBase.VoidCallback callback) {
        // source and userType are placed into the path string as a query. For example, id "42",
        // source "home" and userType "new" give "topic/feed/42?source=home&userType=new". Only
        // type travels in the map.
        String url = generateAPIUrl(MessageFormatter.newBuilderFiveStrings("topic/feed/", topicId, "?source=", source,
                "&userType=").append(userType).toString());
        HashMap<String, String> map = MessageFormatter.newHashMapOfPair("type", fileType);
        engine.post(url, map, null);
    }

    /**
     * 获取新版模板列表
     *
     * @param menuId 菜单Id，"intro"时请求推荐列表
     * @param page          页码
     * @param pagesize      每页数量
     * @param refreshTimes  刷新次数（仅intro有效）
     * @param callback      回调
     */
    public void fetchMenuTopics(String menuId, int page, int pagesize, int refreshTimes, HttpClientBase.ArrayCallback<MTopic> callback) {
        // menuId must be non-null, since equals is called on it. "intro" picks "menu/topics/intro"
        // and is the only case that also sends refreshTimes. menuId is sent as a parameter in both
        // cases, unlike fetchTopicList, where the tag goes into the path.
        String url = menuId.equals("intro") ? "menu/topics/intro" : "menu/topics";
        HashMap<String, String> map = MessageFormatter.newHashMapOfPair("menuId", menuId);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pagesize));

        if (menuId.equals("intro")) {
            map.put("refreshTimes", String.valueOf(refreshTimes));
        }

        engine.get(generateAPIUrl(url), map, callback);
    }
}
