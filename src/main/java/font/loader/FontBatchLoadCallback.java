/*
 * Resolves a requested set of font names against a fetched TypefaceInfo list and reports the ready
 * ones to a wrapped callback. Names already in FontManager's cache are added at once, and missing
 * names are logged and skipped. The rest are downloaded, and FontDownloadListener adds them to the
 * shared results list before loading them. Each name is passed to a shared ConditionTrigger that
 * carries the final callback.
 */
package font.loader;

import android.content.Context;
import android.os.Handler;

import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FontBatchLoadCallback implements ValueCallback<List<TypefaceInfo>>, Serializable {

    private final ValueCallback<List<TypefaceInfo>> callback;
    private final String[] fontNames;
    private final Context context;
    private final Handler handler;

    public FontBatchLoadCallback(ValueCallback<List<TypefaceInfo>> callback, String[] fontNames, Context context, Handler handler) {
        this.callback = callback;
        this.fontNames = fontNames;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onComplete(List<TypefaceInfo> typefaceInfos) {
        // Lookup by fontName; if the list holds two entries with the same fontName, the later one
        // replaces the earlier.
        HashMap<String, TypefaceInfo> fontMap = new HashMap<>(typefaceInfos.size());
        for (TypefaceInfo typefaceInfo : typefaceInfos) {
            fontMap.put(typefaceInfo.fontName, typefaceInfo);
        }

        // An empty fetch, such as the empty list fetchFontList sends on a server error, is handed
        // straight through and no trigger is built.
        if (typefaceInfos.isEmpty()) {
            callback.onComplete(typefaceInfos);
        } else {
            List<TypefaceInfo> results = new ArrayList<>(fontNames.length);
            // The trigger is keyed by every requested name, and each branch below triggers its own
            // name exactly once. For example, with names {"A","B"}, "A" cached and "B" absent from
            // the list, both are triggered at once and results is [A].
            ConditionTrigger<String> trigger = new ConditionTrigger<>(fontNames);
            trigger.register(() -> callback.onComplete(results));

            for (String fontName : fontNames) {
                TypefaceInfo info = fontMap.get(fontName);
                if (null == info) {
                    // 报错
                    FontManager.logger.log(LoggerLevel.ERROR, "字体不存在：" + fontName);
                    trigger.trigger(fontName);
                } else {
                    if (FontManager.isCached(fontName)) {
                        FontManager.logger.log(LoggerLevel.ERROR, "字体已缓存：" + fontName);
                        results.add(info);
                        trigger.trigger(fontName);
                    } else {
                        FontManager.logger.log(LoggerLevel.ERROR, "开始下载字体：" + fontName);
                        // Passes the trigger and name along, so the name is triggered only after
                        // the download ends and loadFont reports back.
                        FontManager.download(context, info, new FontDownloadListener(results, context, trigger, fontName), handler);
                    }
                }
            }
        }
    }
}
