/*
 * Download listener for one font in a batch. When the zip download ends, it records the
 * TypefaceInfo and loads the font, and the loaded font then triggers the batch entry for that
 * name.
 */
package font.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.downloader.download.CacheState;

import selnelio.medialib.module.meta.TypefaceInfo;

import download.listener.ForwardingListener;

import java.util.List;

final class FontDownloadListener extends ForwardingListener {
    private final List<TypefaceInfo> results;
    private final Context context;
    private final ConditionTrigger<String> trigger;
    private final String fontName;

    public FontDownloadListener(List<TypefaceInfo> results, Context context, ConditionTrigger<String> trigger, String fontName) {
        this.results = results;
        this.context = context;
        this.trigger = trigger;
        this.fontName = fontName;
    }

    @Override
    public void onEnd(@NonNull CacheState cache) {
        super.onEnd(cache);
        // The tag is the TypefaceInfo that FontManager.download passed to enqueueTask. It is added
        // before loading, so it is in the results even if unzipping or Typeface creation fails.
        results.add((TypefaceInfo) cache.getTag());
        FontManager.loadFont(context, (TypefaceInfo) cache.getTag(), new TriggerCallback(trigger, fontName));
    }
}
