/*
 * Stores one pre-created holder in the adapter's recycled pool for its view type, as posted by
 * PreloadHoldersTask. Each run also advances the adapter's lastScrollPosition counter, and once
 * that counter reaches scrollOnAttach the adapter's pendingTask is run.
 */
package app.recycler.adapter;

import java.util.LinkedList;

public final class CachePoolTask implements Runnable
{
    public final ItemHolder holder;
    public final BaseItemAdapter adapter;
    public final int viewType;
    
    public CachePoolTask(final BaseItemAdapter adapter, final ItemHolder holder, final int viewType) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewType = viewType;
    }
    
    @Override
    public final void run() {
        final BaseItemAdapter adapter = this.adapter;
        final ItemHolder holder = this.holder;
        final int viewType = this.viewType;
        LinkedList list = (LinkedList) adapter.recycledHolders.get(viewType);
        if (list == null) {
            list = new LinkedList<>();
        }
        list.addLast(holder);
        // A view type's first holder starts a new list, so put is needed to store that list; for
        // later holders it re-stores the same list.
        adapter.recycledHolders.put(viewType, list);
        if (++adapter.lastScrollPosition >= adapter.scrollOnAttach && adapter.pendingTask != null) {
            adapter.pendingTask.run();
        }
    }
}
