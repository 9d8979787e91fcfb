package app.recycler.adapter;

import android.view.View;

/** Told of a click on an adapter item (the item and its position). */
public interface ItemClickListener<T> {

    void onItemClick(T item, int position);

    /** The click callback generated data bindings implement: sourceId names the clicked view. */
    interface ItemClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
