/*
 * Callbacks for page items being created, bound to a page, selected and deselected, each with the
 * item's position.
 */
package app.pager2;

public interface PagerItemListener<ITEM> {

    void onItemCreated(ITEM item, int position);

    void onItemBound(ITEM item, int position);

    void onItemSelected(ITEM item, int position, boolean immediately);

    void onItemDeselected(ITEM item, int position, boolean immediately);
}
