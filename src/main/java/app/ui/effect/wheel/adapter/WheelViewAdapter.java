package app.ui.effect.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Items of a wheel. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The text the wheel draws for the item at index (a wheel draws its items as text). */
    CharSequence getItemText(int index);

    /** A view for the item at index, for hosts that show item views. */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
