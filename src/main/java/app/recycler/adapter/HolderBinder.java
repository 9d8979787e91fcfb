/*
 * Updates an ItemHolder's cached item and data position from its current adapter position;
 * ItemHolder calls it before returning either value. A holder with no adapter position, or one
 * outside the data rows, keeps its previous values.
 */
package app.recycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.Objects;

public final class HolderBinder<ITEM, HOLDER extends ItemHolder<ITEM>>
{
    public final BaseItemAdapter adapter;

    public final void bindHolder(final ItemHolder itemHolder) {
        final BaseItemAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        if (itemHolder.hasAdapterPosition()) {

            // 可能在头部、刷新、加载更多、底部
            final int position = itemHolder.getAdapterPosition();

            int headCount = 0;
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView instanceof RecyclerViewWrapper) {
                RecyclerViewWrapper wrapper = (RecyclerViewWrapper) recyclerView;
                headCount = wrapper.getHeaderCount();
            }

            final int fixPosition = position - headCount;
            // The header count is subtracted first. For example, 2 headers and adapter position 5
            // give data index 3, which is kept only if it is below listSize().
            if (fixPosition < adapter.listSize() && fixPosition >= 0) {
                itemHolder.item = adapter.getItem(fixPosition);
                itemHolder.position = fixPosition;
                if (!itemHolder.bound) {
                    itemHolder.bound = true;
                }
            }
        }
    }

    public HolderBinder(final BaseItemAdapter adapter) {
        this.adapter = adapter;
    }
}
