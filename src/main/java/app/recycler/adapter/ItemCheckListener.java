/*
 * Called by CheckableAdapter after a check state has actually changed.
 */
package app.recycler.adapter;

public interface ItemCheckListener<ITEM> {
    void onItemCheckChanged(ITEM data, int position, boolean checked);
}
