package app.recycler.adapter;

/** Told of a long click on an adapter item; true consumes it. */
public interface ItemLongClickListener<T> {

    boolean onItemLongClick(T item, int position);
}
