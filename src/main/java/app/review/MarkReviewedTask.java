/*
 * Runnable that marks one path as passed on the manager by wrapping it in a one-element list;
 * ReviewScanTask posts it to the main thread for each stored successful record.
 */
package app.review;

import java.util.LinkedList;

public final class MarkReviewedTask implements Runnable {

    public final ReviewManager manager;

    public final String path;

    @Override
    public final void run() {
        ReviewManager manager = this.manager;
        String path = this.path;
        LinkedList<String> list = new LinkedList<String>();
        list.add(path);
        manager.markReviewed(list, true);
    }

    public MarkReviewedTask(ReviewManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

}
