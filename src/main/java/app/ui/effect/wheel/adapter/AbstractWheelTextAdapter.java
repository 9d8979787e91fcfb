/*
 * getItem builds or reuses an item view, finds its TextView and fills it with getItemText and the
 * shared color and size. The wheels register DataSetObservers in a list, and notifyDataChanged
 * calls each one.
 */
package app.ui.effect.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter of texts. itemResourceId is the layout of one item and itemTextResourceId the
 * TextView in it (0: the layout root is the TextView). textColor and textSize (sp) are what the
 * wheel draws the items with.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    public final Context context;
    public final LayoutInflater inflater;
    @LayoutRes
    public int itemResourceId;
    @IdRes
    public int itemTextResourceId;
    @ColorInt
    public int textColor = DEFAULT_TEXT_COLOR;
    public int textSize = DEFAULT_TEXT_SIZE;

    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, @LayoutRes int itemResource, @IdRes int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to getItemsCount() - 1 gives null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // With itemResourceId 0 the item is a bare TextView; inflating with attachToRoot false
            // takes the parent's layout params without adding the view.
            view = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
        }
        // With itemTextResourceId 0 the root must be the TextView; otherwise, or when the id is
        // not found, the view is returned with no text set.
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId)
                : (view instanceof TextView ? (TextView) view : null);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextColor(textColor);
            // setTextSize with one argument takes the size in sp.
            textView.setTextSize(textSize);
        }
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The same observer may be added twice and is then called twice; unregister removes one
        // entry.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the wheels showing this adapter that its items changed. */
    public void notifyDataChanged() {
        // Iterates a copy so an observer may unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
