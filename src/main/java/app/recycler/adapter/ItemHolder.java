/*
 * Base view holder whose item and position getters re-sync through binder on every call, so they
 * follow moves made since the holder was bound.
 */
package app.recycler.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.Payload;

public abstract class ItemHolder<ITEM> extends RecyclerView.ViewHolder {
    public HolderBinder<ITEM, ItemHolder<ITEM>> binder;
    public boolean bound;
    public int position;
    public ITEM item;
    public final Context appContext;

    public ItemHolder(View itemView) {
        super(itemView);
        // The application context is kept instead of the view's context.
        appContext = itemView.getContext().getApplicationContext();
        com.prilanor.android.componentization.Componentization.inject(this);
    }

    public void bindItem(ITEM item, int position) {}

    public void bindItemWithPayload(ITEM item, int position, Payload<ITEM> payload) {}

    public int getItemPosition() {
        // binder must be set before this call. If the holder is outside the data rows, the
        // position cached earlier is returned.
        binder.bindHolder(this);
        return position;
    }

    /** The item's index in the adapter's data (Kotlin: dataPosition). */
    public int getDataPosition() {
        return getItemPosition();
    }

    public ITEM getItem() {
        binder.bindHolder(this);
        return item;
    }

    /** The bound item (the same as getItem()). */
    public ITEM getItem2() {
        return getItem();
    }

    @NonNull
    public View getView() {
        return itemView;
    }

    /**
     * False while the holder is not tied to an adapter position; HolderBinder then leaves the
     * cached item and position as they are.
     */
    public boolean hasAdapterPosition() {
        return this.getAdapterPosition() != RecyclerView.NO_POSITION;
    }
}
