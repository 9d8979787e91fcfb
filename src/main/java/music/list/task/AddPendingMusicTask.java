/*
 * Moves every page currently in the library pager adapter into its pending list, leaving the pager
 * empty; FlushPendingMusicTask puts them back.
 */
package music.list.task;

import com.prilanor.android.module.music.fragment.FragMusicLib;

import app.pager2.BaseFragmentPagerAdapter;

import java.util.ArrayList;

public final class AddPendingMusicTask implements Runnable {
    public final FragMusicLib fragment;

    public AddPendingMusicTask(FragMusicLib fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragmentPagerAdapter adapter = fragment.pagerAdapter;
        if (!adapter.items.isEmpty()) {
            // Copied first because clearItems empties items; an empty adapter is skipped, and
            // repeated runs keep appending to pendingItems.
            ArrayList fragments = new ArrayList(adapter.items);
            adapter.clearItems();
            adapter.pendingItems.addAll(fragments);
        }
    }
}
