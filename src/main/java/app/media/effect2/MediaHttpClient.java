/*
 * Media request client over HttpClientBase that fetches subtitle and topic lists through the
 * inherited engine. Each call pairs an API path with its request parameters and passes the results
 * to the caller's SidArrayCallback.
 */
package app.media.effect2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;

import selnelio.medialib.module.edit.subtitle.SubtitleEntity;
import selnelio.medialib.module.publish.topic.TopicEntity;

import app.http.core.CacheConfig;
import app.util.strings.MessageFormatter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 库中依赖的{@link HttpClientBase} 
 */
public class MediaHttpClient extends HttpClientBase {

    /**
     * Takes the app context and handler from the view component; both constructors pass null as
     * the last base-class argument.
     */
    public MediaHttpClient(@NonNull ViewComponent viewComponent) {
        super(viewComponent.getAppContext(), viewComponent.getHandler(), null);
    }

    public MediaHttpClient(@NonNull Context appContext, Handler handler) {
        super(appContext, handler, null);
    } 

    public void loadSubtitles(String sid, int pageSize, SidArrayCallback<SubtitleEntity> callback) {
        // Subtitles use a cache config built from one minute and true, while the topic request
        // passes none.
        engine.get(CacheConfig.customLoadStale(1, TimeUnit.MINUTES, true),
                generateAPIUrlWithoutPrefix("v2/caption/list"),
                KeyValuePair.convert2Map(new KeyValuePair("sid", sid),
                        new KeyValuePair("pageSize",String.valueOf(pageSize))), callback);
    }

    public void loadTopics(String keyword, String sid, int pageSize, SidArrayCallback<TopicEntity> callback) {
        HashMap params = MessageFormatter.newHashMapOfPair("sid",sid);
        // The name parameter is sent only for a non-empty keyword; for example, keyword null, sid
        // "s1" and pageSize 20 give sid=s1 and pageSize=20.
        if (!TextUtils.isEmpty(keyword))
            params.put("name", keyword);
        params.put("pageSize",String.valueOf(pageSize));

        engine.get(generateAPIUrlWithoutPrefix("v2/subjects"), params, callback);
    }
}
