/*
 * ItemTouchHelper that accepts only a DragSwipeCallback; attaching it to a view is left to the
 * base class.
 */
package app.recycler.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragSwipeHelper extends ItemTouchHelper {

    public DragSwipeHelper(DragSwipeCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

}
