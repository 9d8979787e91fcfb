/*
 * Adds the app file provider's size to the media API's cache figure, then posts a
 * CacheSizeReporter so the callback gets the total on the handler's thread.
 */
package app.cache;

import android.os.Handler;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.file.AppFileProvider;

public final class CacheSizeTask implements Runnable {
    public final Handler handler;
    public final ValueCallback<Long> callback;

    public CacheSizeTask(Handler handler, ValueCallback<Long> callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        ValueCallback<Long> callback = this.callback;

        long cacheSize = 0;
        cacheSize += AppFileProvider.instance().getSize();  //统计内建缓存容量

        //统计媒体缓存容量
        cacheSize += CacheRegistry.mediaApi.getCache();

        // The total leaves out the WebView directories that CacheClearTask deletes, so it can be
        // smaller than what clearing actually frees.
        handler.post(new CacheSizeReporter(callback,cacheSize));
    }
}
