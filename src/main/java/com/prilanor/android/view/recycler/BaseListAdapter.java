package com.prilanor.android.view.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;

/**
 * A checkable list adapter under the names its subclasses use: onBindLayout (layout of a view type),
 * onCreateHolder, onItemUpdate (bind), onItemClick(item, position), getItemType.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseListAdapter<ITEM, VH extends ItemHolder<ITEM>> extends CheckableAdapter<ITEM, VH> {

    /** The ViewComponent, activity or context the adapter was made for. */
    @NonNull
    public final Object host;
    /** host as a ViewComponent (null when the adapter was made for a plain context). */
    public final ViewComponent component;
    public final List<OnItemClickListener<? super ITEM>> onItemClickListeners = new ArrayList<>();

    public BaseListAdapter(@NonNull Object host) {
        super(contextOf(host));
        this.host = host;
        this.component = host instanceof ViewComponent ? (ViewComponent) host : null;
    }

    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof ViewComponent) {
            return ((ViewComponent) host).getAppContext();
        }
        throw new IllegalArgumentException("no context in " + host);
    }

    @LayoutRes
    public abstract int onBindLayout(int viewType);

    public abstract VH onCreateHolder(@NonNull View view, int viewType);

    /** Binds item into holder. */
    public void onItemUpdate(VH holder, ITEM item, int position) {
        holder.bindItem(item, position);
    }

    public void onItemClick(ITEM item, int position) {
    }

    /** The view type (key) of position and its span (value); null for a plain item. */
    @Nullable
    public KeyValuePair<Integer, Integer> getItemType(int position) {
        return super.getSpecialType(position);
    }

    @Override
    public final KeyValuePair<Integer, Integer> getSpecialType(int position) {
        return getItemType(position);
    }

    @Override
    public final int getLayoutRes(int type) {
        return onBindLayout(type);
    }

    @Override
    public final VH createViewHolder(View view, int type) {
        return onCreateHolder(view, type);
    }

    @Override
    public void onBindItem(VH holder, ITEM item, int position) {
        onItemUpdate(holder, item, position);
    }

    @Override
    public void onItemClick(VH holder, ITEM item, int position) {
        onItemClick(item, position);
        for (OnItemClickListener<? super ITEM> listener : new ArrayList<>(onItemClickListeners)) {
            listener.onItemClick(item, position);
        }
    }

    public void addOnItemClickListener(@NonNull OnItemClickListener<? super ITEM> listener) {
        onItemClickListeners.add(listener);
    }

    public void removeOnItemClickListener(@NonNull OnItemClickListener<? super ITEM> listener) {
        onItemClickListeners.remove(listener);
    }

    /** Replaces every item with items. */
    public void addItemsClear(@NonNull List<ITEM> items) {
        replaceAll(items);
    }

    @Nullable
    public VH findHolderByPosition(int position) {
        return (VH) findHolder(position);
    }

    public void clear() {
        clearAll();
    }
}
