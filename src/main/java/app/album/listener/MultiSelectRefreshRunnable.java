/*
 * Runnable that asks the album multi-select adapter to refresh its range with the adapter's own
 * change payload, passing false as the first argument.
 */
package app.album.listener;

import com.prilanor.android.module.album.AlbumMultiSelectAdapter;

public final class MultiSelectRefreshRunnable implements Runnable {

    public final AlbumMultiSelectAdapter adapter;

    public MultiSelectRefreshRunnable(AlbumMultiSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyRangeChanged(false, adapter.getChangePayload());
    }
}
