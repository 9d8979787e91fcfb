/*
 * Gate that CheckableAdapter asks before each check or uncheck; returning false blocks the change.
 */
package app.recycler.adapter;

public interface ItemCheckFilter<ITEM> {
    boolean allowCheck(ITEM data, int position, boolean checked);
}
