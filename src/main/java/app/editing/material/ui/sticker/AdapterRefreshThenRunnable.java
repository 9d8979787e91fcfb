/*
 * Notifies the sticker material adapter that all data changed, then runs a follow-up action in
 * that order.
 */
package app.editing.material.ui.sticker;

import com.selvinor.module.editing.material.old.material.MaterialAdapter;

public final class AdapterRefreshThenRunnable implements Runnable {
    public final MaterialAdapter adapter;
    public final Runnable afterRefresh;

    public AdapterRefreshThenRunnable(MaterialAdapter adapter, Runnable afterRefresh) {
        this.adapter = adapter;
        this.afterRefresh = afterRefresh;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
        // This runs after the refresh has been issued. A null action would throw here, after the
        // adapter was already notified.
        afterRefresh.run();
    }
}
