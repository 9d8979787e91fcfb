/*
 * Finds a local file for the core's first play source and passes it, or null, to a
 * DurationCallback along with a clamped resume position and onReady. A path that exists is used as
 * it is. An http or https URI is served from its cached spans, either the single span file or a
 * merged file built from all of them. When the merged file is missing or incomplete, a
 * FileCopyTask on the thread pool gets the callback instead.
 */
package app.exo.cache;

import com.prilanor.android.data.DataKits;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import app.file.util.FileUtils;
import app.player.task.ThreadPools;
import app.hash.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;

public final class PrepareSourceRunnable implements Runnable {
    public final CorePlayer core;
    public final Runnable onReady;

    public PrepareSourceRunnable(CorePlayer core, Runnable onReady) {
        this.core = core;
        this.onReady = onReady;
    }

    @Override
    public void run() {
        // Clamps resumePosition into 0..duration: with a duration of 60000, a position of -500
        // becomes 0 and 90000 becomes 60000.
        long position = Math.min(core.getDuration(), Math.max(0, core.resumePosition));
        DurationCallback callback = new DurationCallback(core,
                position, onReady);
        if (core.sources.isEmpty()) {
            core.logger.info("请先调用setDataSource(String)设置可播放数据源");
            callback.onComplete(null);
        } else {
            // Only the first source is considered here.
            PlaySource source = core.sources.get(0);
            if (FileUtils.pathExists(source.uri)) {
                core.logger.info("文件数据");
                callback.onComplete(new File(source.uri));
            } else if (source.uri.startsWith("http://")
                    || source.uri.startsWith("https://")) {
                // collect the cached fragments of the source
                List<File> slices = null;
                // slices stays null unless the resolver reports the URI as cached and the cache
                // holds at least one span for it.
                if (core.sourceResolver.isCached(source.uri)) {
                    NavigableSet<CacheSpan> cachedSpans =
                            CacheManager.obtainCache(core.sourceResolver.cacheDir).getCachedSpans(source.uri);
                    if (!cachedSpans.isEmpty()) {
                        slices = new ArrayList<>(cachedSpans.size());
                        for (CacheSpan span : cachedSpans) {
                            slices.add(span.file);
                        }
                    }
                }
                if (DataKits.isEmpty(slices)) {
                    core.logger.info("缓存为空");
                    callback.onComplete(null);
                } else if (slices.size() == 1) {
                    core.logger.info("一个缓存碎片");
                    callback.onComplete(slices.get(0));
                } else {
                    // The merged file is named by hashing the URI and sits inside the cache
                    // directory.
                    File cacheFile = new File(new File(core.sourceResolver.cacheDir),
                            HashUtils.hash(source.uri, Boolean.FALSE));
                    boolean ready = false;
                    if (cacheFile.exists()) {
                        long slicesTotal = 0;
                        for (File slice : slices) {
                            slicesTotal += slice.length();
                        }
                        // An existing merged file is reused only if its length equals the total
                        // span length. For spans of 100, 200 and 300 bytes it needs 600 bytes; a
                        // 400-byte file is rebuilt.
                        if (slicesTotal == cacheFile.length()) {
                            ready = true;
                        }
                    }
                    if (ready) {
                        callback.onComplete(cacheFile);
                    } else {
                        ThreadPools.execute(new FileCopyTask(core,
                                cacheFile, slices, callback));
                    }
                }
            } else {
                core.logger.info("请先调用setDataSource(String)设置可播放数据源");
                callback.onComplete(null);
            }
        }
    }
}
