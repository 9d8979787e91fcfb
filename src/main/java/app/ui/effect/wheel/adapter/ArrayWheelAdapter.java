/*
 * Feeds a wheel from an array: the item count and each item's text come straight from items, while
 * the layout and text view ids are handed on to AbstractWheelTextAdapter.
 */
package app.ui.effect.wheel.adapter;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/** A wheel adapter over an array; each item shows its toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    public final T[] items;

    public ArrayWheelAdapter(Context context, @LayoutRes int itemResource, @IdRes int itemTextResource, T[] items) {
        super(context, itemResource, itemTextResource);
        this.items = items;
    }

    public ArrayWheelAdapter(Context context, T[] items) {
        this(context, 0, 0, items);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null array or an out-of-range index gives null instead of throwing; e.g. index 3 of a
        // 3-item array returns null.
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        // Text items keep their spans; any other element goes through String.valueOf, so a null
        // element reads "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
