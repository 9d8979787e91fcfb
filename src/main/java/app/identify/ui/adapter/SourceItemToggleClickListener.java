/*
 * On click, flips one item's selected flag, redraws it through its view holder, and then tells the
 * adapter callback the new state and the item's position.
 */
package app.identify.ui.adapter;

import android.view.View;

import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter;

public final class SourceItemToggleClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        IdentifySourceItem item = this.item;
        IdentifySourceAdapter.SourceViewHolder listener = this.listener;
        IdentifySourceAdapter adapter = this.adapter;
        int position = this.position;
        // The flag changes before both calls, so the holder and the callback both see the new
        // value.
        item.selected = !item.selected;
        listener.setSelection(item);
        adapter.callback.onSelectionChanged(item.selected, position);
    }
    
    public final IdentifySourceItem item;
    public final IdentifySourceAdapter.SourceViewHolder listener;
    public final IdentifySourceAdapter adapter;
    /**
     * The position is the value given at construction, not one looked up at click time.
     */
    public final int position;
    
    public SourceItemToggleClickListener(
        IdentifySourceItem item,
        IdentifySourceAdapter.SourceViewHolder listener,
        IdentifySourceAdapter adapter,
        int position
    ) {
        this.item = item;
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
    }
}
