/*
 * Reports a click on one source item to the adapter's callback by passing that item's entity.
 */
package app.identify.ui.adapter;

import android.view.View;

import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter;

public final class SourceItemClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        IdentifySourceAdapter adapter = this.adapter;
        IdentifySourceItem item = this.item;
        adapter.callback.onItemClick(item.entity);
    }
    
    public final IdentifySourceAdapter adapter;
    /**
     * The item is fixed at construction, so each listener speaks only for the item it was built
     * with.
     */
    public final IdentifySourceItem item;
    
    public SourceItemClickListener(IdentifySourceAdapter adapter, IdentifySourceItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
