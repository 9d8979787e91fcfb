/*
 * Per-page state for HolderPagerAdapter: the page view, the bound item and position (-1 when
 * unbound), selection flags and the recycle key. bind and setActive keep the flags consistent, and
 * onActiveChanged, onSelectionChanged and onRecycle are hooks for subclasses.
 */
package app.pager2;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewHolder<ITEM> {

    public final View itemView;

    public ITEM item;

    public int position;

    public boolean selected;

    public boolean pendingDeselect;

    public Object key;

    public ViewHolder(final View itemView) {
        this.itemView = itemView;
        position = -1;
    }

    public void bind(int position, ITEM data) {
        this.item = data;
        this.position = position;
        // A negative position means unbound, so the selection flags are cleared through
        // setActive(true).
        if (this.position < 0) {
            setActive(true);
        }
    }

    public void setActive(boolean active) {
        // true clears both selected and pendingDeselect; false only marks pendingDeselect and
        // leaves selected as it was.
        if (active) {
            selected = false;
            pendingDeselect = false;
        } else {
            pendingDeselect = true;
        }
        onActiveChanged(active);
    }

    public void onActiveChanged(boolean active) {

    }

    public ITEM getItem() {
        return item;
    }

    public void onSelectionChanged(boolean selected) {

    }

    @NonNull
    public View getView() {
        return itemView;
    }

    public void onRecycle() {
    }
}
