package app.recycler.adapter;

/**
 * What a list adapter answers while its items are dragged (DragSwipeCallback): whether a drag may
 * start, its start, each swap of two positions, and its end.
 */
public interface DragCallback {

    boolean onAllowDragStart(int position);

    void onDragStart(int position);

    void onItemSwapped(int fromPosition, int toPosition);

    /** Moves the item; with logOnly the move is only recorded. True when it moved. */
    boolean moveItem(int fromPosition, int toPosition, boolean logOnly);

    void onDragFinished(int position);
}
