/*
 * Base for review managers. It keeps an in-memory map from path hash to result, stores results in
 * an MMKV-backed KvStore, and runs work on a "review-thread" HandlerThread created on first use.
 * The constructor posts a ReviewScanTask that reloads stored passes, which come back to the main
 * thread as MarkReviewedTask calls. Until that has run, isReviewed returns false for paths that
 * passed in an earlier session.
 */
package app.review;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.hash.HashUtils;
import app.kvstore.KvStore;
import app.kvstore.MmkvStore;
import app.log2.Logger;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaKitAPI;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.module.detect.ReviewRecord;

import selnelio.medialib.service.MediaKitService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ReviewManager implements ReviewService {

    /**
     * volatile so the double-checked creation in post publishes the fully built Handler to other
     * threads.
     */
    public volatile Handler handler;

    @AutoWired public transient ConfigAPI configApi = ConfigService.INSTANCE;

    @AutoWired public transient MediaKitAPI mediaKitApi = MediaKitService.INSTANCE;

    public final Logger logger = Logger.ofClass(this);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keys are HashUtils.hash(path, false); values are the last result passed to markReviewed for
     * that path.
     */
    public final Map<String, Boolean> reviewed = new HashMap<>();

    public final KvStore store = new MmkvStore("review_kv_name");

    /**
     * Keys already held in the store, filled by ReviewScanTask; markReviewed skips writing these
     * again.
     */
    public final Set<String> pendingPaths = new HashSet<>();

    public ReviewManager() {
        super();
        post(new ReviewScanTask(this));
    }

    @Override
    public boolean isReviewed(@NonNull String... paths) {
        int count = 0;
        for (String path : paths) {
            final String key = HashUtils.hash(path, false);
            final Boolean result = reviewed.get(key);
            boolean isSuccess = result != null && result;
            if (isSuccess) count++;
        }

        // Example: three paths with two passed gives 2 >= 3, so false; an empty array gives 0 >=
        // 0, so true.
        return count >= paths.length;
    }

    /**
     * 更新检测状态，并保存尚未存储的记录
     */
    public void markReviewed(@NonNull List<String> paths, boolean value) {
        for (String path : paths) {
            final String pathKey = HashUtils.hash(path, false);
            reviewed.put(pathKey, value);
            // The in-memory result is updated first in every case; only the write to the store is
            // skipped for keys loaded at startup.
            if (pendingPaths.contains(pathKey)) {
                continue;
            }
            store.putString(pathKey, SerializeKits.storeJson(new ReviewRecord(path, pathKey, value)));
        }
    }

    public void post(@NonNull Runnable task) {
        // The outer check avoids locking once the handler exists; the inner check under the lock
        // stops two callers from each starting a thread.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    final HandlerThread thread = new HandlerThread("review-thread");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        // Tasks run one at a time, in posting order, on the single review looper.
        handler.post(task);
    }
}
