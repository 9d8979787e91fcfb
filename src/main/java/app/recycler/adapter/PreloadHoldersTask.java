/*
 * Creates holders ahead of time for the view types of the first scrollOnAttach positions. Each one
 * is stored in the adapter's pool by a separately posted CachePoolTask, and those tasks count
 * toward running pendingTask.
 */
package app.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PreloadHoldersTask implements Runnable
{
    public final RecyclerView recyclerView;
    public final BaseItemAdapter adapter;
    
    public PreloadHoldersTask(final BaseItemAdapter adapter, final RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }
    
    @Override
    public final void run() {
        final BaseItemAdapter adapter = this.adapter;
        final ViewGroup viewGroup = this.recyclerView;
        for (int i = 0; i < adapter.scrollOnAttach; ++i) {
            final int itemViewType = adapter.getItemViewType(i);
            viewGroup.post(new CachePoolTask(adapter, adapter.createHolder(viewGroup, itemViewType), itemViewType));
        }
    }
}
