/*
 * Sends statistics to the "statistics" API through StatHttpClient. uploadStats posts the whole
 * cached queue from StatCronCache and, on success, removes as many entries from its front as were
 * sent. uploadRealtime posts a list the caller supplies and trims the cache the same way only when
 * asked. Both ignore errors. createEntity builds single entries, and the static appLaunchPending
 * flag gates the launch upload that AppLaunchRunnable runs.
 */
package h.d.a.v.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.statistics.StatCronEntity;
import com.prilanor.android.module.statistics.StatCronListEntity;

import java.util.ArrayList;

@Deprecated
public class StatReporter extends StatCronCache {
    @AutoWired
    public static transient ConfigAPI configApi = ConfigService.INSTANCE;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean appLaunchPending = true;

    public static StatCronEntity createEntity(String ment, String value, String... attrs) {
        // Only the first extra attribute is used, and the last argument is 1 when one is given, 0
        // otherwise; for example, createEntity("m", "v") passes null and 0.
        return new StatCronEntity(ment, 1, value, attrs == null || attrs.length < 1 ? null : attrs[0], attrs == null || attrs.length < 1 ? 0 : 1);
    }

    /**
     * 上传后删除该数据
     */
    public static void uploadStats(Context context, String classify) {
        StatCronListEntity entity = new StatCronListEntity(classify, (ArrayList<StatCronEntity>) StatCronCache.loadCache(context));
        // Nothing is sent when the cache is empty or could not be loaded.
        if (DataKits.isEmpty(entity.statData))
            return;
        HttpClientBase httpClient = new StatHttpClient(context);

        httpClient.engine.postObject(httpClient.generateAPIUrl("statistics"), entity, new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                if (DataKits.isEmpty(entity.statData))
                    return;
                StatCronCache.removeEntries(context, entity.statData.size());
            }

            @Override
            public boolean onError(ClientError error) {
                // Failures leave the cache untouched, so the entries remain for the next upload.
                return true;
            }
        });
    }

    /**
     * 是否上传后删除该数据
     */
    public static void uploadRealtime(Context context, ArrayList<StatCronEntity> entities, boolean autoRemoveOnSuc) {
        StatCronListEntity entity = new StatCronListEntity("realtime", entities);
        HttpClientBase httpClient = new StatHttpClient(context);
        httpClient.engine.postObject(httpClient.generateAPIUrl("statistics"), entity, new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                if (!autoRemoveOnSuc)
                    return;
                if (DataKits.isEmpty(entity.statData))
                    return;
                // The number of entries removed from the front of the cache is the size of the
                // realtime list that was sent.
                StatCronCache.removeEntries(context, entity.statData.size());
            }

            @Override
            public boolean onError(ClientError error) {
                return true;
            }
        });
    }
}
