/*
 * Batch callback that only logs the finished font list.
 */
package font.loader;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;
import java.util.List;

public final class LogListCallback implements ValueCallback<List<TypefaceInfo>>, Serializable {

    /**
     * Shared instance, since it holds no state.
     */
    public static final LogListCallback INSTANCE = new LogListCallback();

    @Override
    public void onComplete(List<TypefaceInfo> typefaceInfos) {
        FontManager.logger.log(LoggerLevel.ERROR, "初始化完成: " + typefaceInfos);
    }
}
