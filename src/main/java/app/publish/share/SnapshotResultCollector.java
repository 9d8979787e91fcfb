/*
 * Snapshot callback: takes a String array of paths, appends it to the shared list, then releases
 * the latch PublishSnapshotTask waits on.
 */
package app.publish.share;

import com.prilanor.android.data.ValueCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

public final class SnapshotResultCollector implements ValueCallback {
    public final List results;
    public final CountDownLatch latch;

    @Override
    public final void onComplete(Object object) {
        // Throws ClassCastException unless the value is a String array.
        String[] paths = (String[]) object;
        results.addAll(CollectionsKt.listOf(Arrays.copyOf(paths, paths.length)));
        // Counted down only after the add, so the awaiting thread sees the added paths.
        latch.countDown();
    }

    public SnapshotResultCollector(List results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }
}
