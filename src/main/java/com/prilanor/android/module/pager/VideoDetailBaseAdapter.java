package com.prilanor.android.module.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.pager2.HolderPagerAdapter2;
import app.pager2.ViewHolder;

/**
 * Pager adapter of a vertical video detail list built on the component: holds the videos as its
 * entries, makes one holder per page (createViewHolder) and tells subclasses when a page is bound
 * without being selected (onUnselected) and how far a page is scrolled (onPageScrolled).
 */
public abstract class VideoDetailBaseAdapter<T extends Serializable> extends HolderPagerAdapter2<T, ViewHolder<T>> {

    public final ViewComponent component;

    /** The entries of the pager (the same list as items). */
    public final List<KeyValuePair<String, T>> entryList;

    /** The page the list was opened on. */
    public int startPosition;

    /** Set while the author's drawer is open over the pager. */
    public boolean isDrawerOpened;

    private ViewPager.OnPageChangeListener scrollListener;

    public VideoDetailBaseAdapter(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        this.component = component;
        this.entryList = items;
    }

    public abstract ViewHolder<T> createViewHolder(int viewType, @NonNull View contentView);

    @Override
    public final ViewHolder<T> createHolder(int typeKey, @NonNull View convertView) {
        return createViewHolder(typeKey, convertView);
    }

    @LayoutRes
    public int getLayoutRes(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutRes(int position) {
        return getLayoutRes(position);
    }

    /** A page is bound (laid out) while it is not the selected one. */
    public void onUnselected(ViewHolder<T> holder, T entity, int position) {
    }

    /** The pager scrolled: positionOffset of the page at position, itemHeight the pager's height. */
    public void onPageScrolled(ViewHolder<T> holder, T entity, int position, boolean isItemIdle,
                               float positionOffset, int positionOffsetPixels, int itemHeight) {
    }

    @Override
    public void onItemUpdate(ViewHolder<T> viewHolder, T item, int position) {
        super.onItemUpdate(viewHolder, item, position);
        onUnselected(viewHolder, item, position);
    }

    @Override
    public void startUpdate(@NonNull final ViewGroup container) {
        super.startUpdate(container);
        if (scrollListener == null && container instanceof ViewPager) {
            scrollListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ViewHolder<T> holder = holderAt(position);
                    if (holder != null) {
                        boolean idle = pageListener == null || pageListener.scrollState == ViewPager.SCROLL_STATE_IDLE;
                        VideoDetailBaseAdapter.this.onPageScrolled(holder, holder.getItem(), position, idle,
                                positionOffset, positionOffsetPixels, container.getHeight());
                    }
                }
            };
            ((ViewPager) container).addOnPageChangeListener(scrollListener);
        }
    }

    /** The holder of the page laid out at position, or null. */
    @SuppressWarnings("unchecked")
    @Nullable
    public ViewHolder<T> holderAt(int position) {
        ViewGroup pager = container;
        if (pager == null) return null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag(VIEW_HOLDER_TAG);
            if (tag instanceof ViewHolder && ((ViewHolder<T>) tag).position == position) {
                return (ViewHolder<T>) tag;
            }
        }
        return null;
    }

    @Nullable
    public ViewHolder<T> getCurrentHolder() {
        return holderAt(getCurrentPosition());
    }

    public int count() {
        return getCount();
    }

    public int getDataCount() {
        return getCount();
    }

    public boolean isDataEmpty() {
        return isEmpty();
    }

    @NonNull
    public List<T> getDataList() {
        List<T> list = new ArrayList<>(items.size());
        for (KeyValuePair<String, T> entry : items) list.add(entry.value);
        return list;
    }

    @NonNull
    public List<KeyValuePair<String, T>> entries() {
        return items;
    }

    public T getCurrent() {
        int position = getCurrentPosition();
        return position >= 0 && position < getCount() ? getItem(position) : null;
    }

    public T getCurrentItem() {
        return getCurrent();
    }

    /** Shows data instead of the current entries. */
    public void replaceData(@NonNull List<T> data) {
        items.clear();
        for (T item : data) items.add(new KeyValuePair<>("", item));
        refresh();
    }

    /** Adds data after the current entries. */
    public void appendData(@NonNull List<T> data) {
        int from = getCount();
        for (T item : data) items.add(new KeyValuePair<>("", item));
        if (getCount() > from) invalidateRange(Range.create(from, getCount() - 1));
    }

    /** Rebinds the pages of range after entries changed there; item is the entry that left. */
    public void notifyRange(@NonNull Range<Integer> range, T item) {
        updateItemRange(range, item);
    }

    /** Rebinds every page. */
    public void refresh() {
        if (getCount() > 0) {
            invalidateRange(Range.create(0, getCount() - 1));
        } else {
            notifyDataSetChanged();
        }
    }
}
