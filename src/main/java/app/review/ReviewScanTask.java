/*
 * Posted to the review thread when a manager is built. It copies every stored key into
 * pendingPaths, reads each as a ReviewRecord, and posts a MarkReviewedTask to the main thread for
 * each successful record, so the in-memory map is filled there. Failed records are not loaded.
 */
package app.review;

import com.selvinor.SelneLio.module.detect.ReviewRecord;

import java.util.Arrays;

public final class ReviewScanTask implements Runnable {

    public final ReviewManager manager;

    @Override
    public final void run() {
        ReviewManager manager = this.manager;
        // Filling pendingPaths before any mark lets markReviewed recognise these keys and skip
        // rewriting their records.
        manager.pendingPaths.addAll(Arrays.asList(manager.store.keySet()));
        for (String key : manager.pendingPaths) {
            try {
                ReviewRecord record = manager.store.getObject(key, ReviewRecord.class);
                if (record != null) {
                    if (record.isSuccess()) {
                        String path = record.getPath();
                        manager.mainHandler.postDelayed(new MarkReviewedTask(manager, path), 0L);
                    }
                }
            } catch (Exception e) {
                // A record that cannot be read prints its exception and the loop goes on with the
                // next key.
                e.printStackTrace();
            }
        }

    }

    public ReviewScanTask(ReviewManager manager) {
        super();
        this.manager = manager;
    }

}
