/*
 * Fills the player cache with the opening bytes of a URL ahead of playback. preload skips URLs
 * that are already done or in flight, records a worker and hands it to the executor. The worker
 * checks the cache, writes through a CacheDataSource with CacheWriter and reports through
 * onPreloadFinished, which takes the same lock. initialized, cache, dataSourceFactory and executor
 * must be set before preload does anything.
 */
package app.exo.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;

import app.log2.Logger;
import app.util.strings.MessageFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频预加载：将视频的前 100KB 写入播放器缓存
 */
public class PreloadHelper {

    /**
     * Lazy holder: INSTANCE is built on first access to Holder, and JVM class initialization makes
     * that happen once.
     */
    public static final class Holder {
        public static final PreloadHelper INSTANCE = new PreloadHelper();
    }

    public final Logger logger = new Logger(PreloadHelper.class.getSimpleName(), null);
    public final Map<String, PreloadWorker> preloadingWorkers = new HashMap<>();
    public final Map<String, Boolean> preloadedUrls = new HashMap<>();
    public CacheManager cacheManager;
    public DataSource.Factory dataSourceFactory;
    public Cache cache;
    public ExecutorService executor;
    public boolean initialized = false;
    public UrlState urlState = new UrlState();

    /**
     * Static and locked on the helper, so it shares preload's monitor. It clears the in-flight
     * worker and stores the result, overwriting any earlier one. The success line is logged only
     * when no result was recorded before.
     */
    public static void onPreloadFinished(PreloadHelper helper, String url, boolean success) {
        synchronized (helper) {
            helper.preloadingWorkers.remove(url);
            if(!helper.preloadedUrls.containsKey(url)) {
                if(success) helper.logger.info("preloading done: " + url);
            }
            helper.preloadedUrls.put(url, success);
        }
    }

    public final synchronized void preload(String url){
        if (!initialized) {
            logger.info("ExoPreloadHelper is not initialized , you should call ExoPreloadHelper.init first!");
            return;
        }

        //1.判断是否已完成
        Boolean preloaded = preloadedUrls.get(url);
        // Only a recorded true skips the URL; a recorded false lets it be tried again.
        if (preloaded != null && preloaded) {
            logger.info(MessageFormatter.concatThreeStrings("url : ", url, ", is preloaded"));
            return;
        }

        //2.判断是否正在处理
        PreloadWorker currentWorker = preloadingWorkers.get(url);
        if (currentWorker != null) {
            logger.info(MessageFormatter.concatThreeStrings("url : ", url, ", is preloading"));
            return;
        }

        //3.提交预加载任务
        logger.info(MessageFormatter.concatStrings("submit preloading task: ", url));
        PreloadWorker preloadWorker = new PreloadWorker(url);
        // The worker is recorded before it runs, even when executor is null. Later calls for the
        // same URL stop at the in-flight check until onPreloadFinished removes it.
        preloadingWorkers.put(url, preloadWorker);
        if(executor != null) {
            executor.execute(preloadWorker);
        }
    }

    public final class PreloadWorker implements Runnable, CacheWriter.ProgressListener {

        public final String url;

        public PreloadWorker(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // The range is position 0 and length 102400 bytes. The cache check uses the URL as
                // the key over the same range, so an already cached prefix finishes at once as a
                // success.
                DataSpec dataSpec = new DataSpec(Uri.parse(url), 0, 100 * 1024, null);
                if (cache.isCached(url, 0, 100 * 1024)) {
                    onPreloadFinished(PreloadHelper.this, url, true);
                    return;
                }

                logger.info("PreloadingWorker start preloading: " + url);
                DataSource dataSource = dataSourceFactory.createDataSource();
                AtomicBoolean isCanceled = new AtomicBoolean();
                // The factory must produce a CacheDataSource; any other type throws
                // ClassCastException here. That exception, like a write failure, is caught and
                // recorded as a failed preload. cache() blocks this worker thread while the range
                // is written.
                new CacheWriter((CacheDataSource) dataSource, dataSpec, null, this).cache();
            } catch (Exception e) {
                e.printStackTrace();
                onPreloadFinished(PreloadHelper.this, url, false);
            }
        }

        @Override
        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            PreloadHelper.this.logger.info("++++++++++++++++++++ PreloadingWorker ++++++++++++++++++++");
            PreloadHelper.this.logger.info(MessageFormatter.newBuilderWith("preloading url = ").append(url).toString());
            PreloadHelper.this.logger.info(MessageFormatter.newBuilderStringLongString("requestLength = ", requestLength, ", bytesCached = ").append(bytesCached).toString());
            PreloadHelper.this.logger.info("-------------------- PreloadingWorker --------------------");

            // Completion is judged from progress: once the cached bytes reach the requested
            // length, the URL is marked done and later calls for it return early.
            if (bytesCached >= requestLength) {
                onPreloadFinished(PreloadHelper.this, url, true);
            }
        }
    }
}
