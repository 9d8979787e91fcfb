package com.prilanor.android.view.recycler;

/** A click on the item at position of a list. */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
