/*
 * Returns the pages parked by AddPendingMusicTask to the pager adapter, appending them after any
 * current items.
 */
package music.list.task;

import com.prilanor.android.module.music.fragment.FragMusicLib;

import app.pager2.BaseFragmentPagerAdapter;

import java.util.ArrayList;

public final class FlushPendingMusicTask implements Runnable {
    public final FragMusicLib fragment;

    public FlushPendingMusicTask(FragMusicLib fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        BaseFragmentPagerAdapter adapter = fragment.pagerAdapter;
        if (!adapter.pendingItems.isEmpty()) {
            // Copied and cleared before appendItems, so pendingItems is empty afterwards and a
            // second run does nothing; with nothing pending the task is a no-op.
            ArrayList fragments = new ArrayList(adapter.pendingItems);
            adapter.pendingItems.clear();
            adapter.appendItems(fragments);
        }
    }
}
