/*
 * Binds a list of serializable items to pages of a vertical ViewPager, reusing page views per view
 * type and tracking which page is selected. instantiateItem takes a recycled view or inflates a
 * new one, stores the holder under viewHolderKey and the position as the plain tag, and
 * destroyItem pushes views back into recycledViews. addItems, selectRange and removeItems mark
 * positions in selectedPositions, notify the pager and post updateTask; getItemPosition reads that
 * set until instantiateItem drops the entry on rebinding. PageChangeHandler, registered on the
 * first instantiateItem, turns scroll callbacks into select and deselect calls on holders and
 * listeners.
 */
package app.pager2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import app.view.inflate.BlockInflater;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Range;
import com.prilanor.android.pager.R;
import com.prilanor.android.pager.VerticalViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class HolderPagerAdapter<ITEM extends Serializable, HOLDER extends ViewHolder<ITEM>> extends BasePagerAdapter {

    /**
     * Set lazily from the container passed to the first instantiateItem call; stays null until
     * then, so getCurrentPosition reports 0 and getActiveHolders is empty.
     */
    public VerticalViewPager pager;

    /**
     * Detached page views grouped by holder key (the view type), used as a stack: destroyItem adds
     * at the front and instantiateItem removes from the front.
     */
    public final Map<Object, LinkedList<View>> recycledViews = new HashMap<>();

    public final Context context;

    public HolderPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Tag key under which each page view carries its holder; the view's plain tag is kept for its
     * position.
     */
    public static final int viewHolderKey = R.id.tag_view_holder;

    public static final Logger log = new Logger(HolderPagerAdapter.class.getSimpleName(), null);

    /**
     * Each item is wrapped with a key; addItems always supplies an empty-string key.
     */
    public final List<KeyValuePair<String, ITEM>> items = new ArrayList<>();

    public final List<PagerItemListener<ITEM>> listeners = new ArrayList<>();

    @CallSuper
    public void dispatchItemCreated(ITEM data, int position) {
        log.debug("onItemCreate--->".concat(String.valueOf(position)));
        for (PagerItemListener<ITEM> listener : listeners) {
            listener.onItemCreated(data, position);
        }
    }

    @CallSuper
    public void onItemSelected(HOLDER holder, ITEM data, int position, boolean actively) {
        log.debug("onItemSelect--->".concat(String.valueOf(position)).concat(" : ").concat(String.valueOf(actively)));
        holder.selected = true;
        holder.onSelectionChanged(actively);
        for (PagerItemListener<ITEM> listener : listeners) {
            listener.onItemSelected(data, position, actively);
        }
    }

    @CallSuper
    public void onPageChanged() {
    }

    @CallSuper
    public void onItemDeselected(HOLDER holder, ITEM data, int position, boolean actively) {
        log.debug("onItemDeselect--->".concat(String.valueOf(position)).concat(" : ").concat(String.valueOf(actively)));
        // An active deselect calls setActive(true), which clears both selected and
        // pendingDeselect; a passive one calls setActive(false), which only marks pendingDeselect
        // and leaves selected true until onPageScrolled settles at offset 0.
        holder.setActive(actively);
        for (PagerItemListener<ITEM> listener : listeners) {
            listener.onItemDeselected(data, position, actively);
        }
    }

    // 移除时调用
    @CallSuper
    public void onItemRemoved(ViewHolder<ITEM> holder, int position) {
        log.debug("onItemRemoved--->".concat(String.valueOf(position)));
        // Clears the holder's selection flags, then drops the item from the list, which shifts
        // every later item down by one.
        holder.setActive(true);
        items.remove(position);
    }

    // 绑定覆盖更新时调用
    @CallSuper
    public void onItemUpdated(ViewHolder<ITEM> holder, int position) {
        log.debug("onItemUpdate--->".concat(String.valueOf(position)));
        holder.onRecycle();
        // Once rebound, the position is no longer reported as changed by getItemPosition.
        selectedPositions.remove(position);
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        ViewHolder<ITEM> holder = (ViewHolder<ITEM>) view.getTag(viewHolderKey);
        // Only the page at the last index is unbound: bind(-1, null) clears its item and selection
        // flags before it is recycled.
        if (getItemCount() - 1 == position) {
            holder.bind(-1, null);
        }
        // Views go back under the key set when they were created, so a later instantiateItem for
        // the same type can pop this one.
        Object key = holder.key;
        LinkedList<View> viewList = recycledViews.get(key);
        if (viewList == null) {
            viewList = new LinkedList<>();
            recycledViews.put(key, viewList);
        }
        viewList.addFirst(view);
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        ViewHolder<ITEM> holder = (ViewHolder<ITEM>) view.getTag(viewHolderKey);
        // Returns -2 (PagerAdapter.POSITION_NONE) for a page past the end, e.g. holder.position 4
        // with 3 items; -1 (POSITION_UNCHANGED) for pages not marked; marked pages report their
        // own index.
        if (holder.position > getItemCount() - 1) {
            // 位置已超出范围，视为已移除
            return -2;
        }
        // 标记为需要更新的位置，返回其位置
        if (selectedPositions.contains(holder.position)) {
            return holder.position;
        } else {
            // 位置未变
            return -1;
        }
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (pager == null) {
            // The container must be a VerticalViewPager or this cast throws; the listener is added
            // only once because pager is non-null afterwards.
            pager = (VerticalViewPager) container;
            pager.addOnPageChangeListener(pageChangeHandler = new PageChangeHandler());
        }

        Object viewType = getItemType(position);
        LinkedList<View> viewList = recycledViews.get(viewType);
        if (viewList == null) {
            viewList = new LinkedList<>();
            recycledViews.put(viewType, viewList);
        }
        // A reused view keeps its holder; only the item and position are overwritten, and no
        // created callback fires.
        View view = DataKits.isEmpty(viewList) ? null : viewList.removeFirst();
        ViewHolder<ITEM> holder;
        // 覆盖更新
        if (view != null) {
            holder = (ViewHolder<ITEM>) view.getTag(viewHolderKey);
            holder.item = items.get(position).value;
            holder.position = position;

            if (holder.position < 0) {
                holder.setActive(true);
            }
        } else {
            // Layout lookup order: the single layout, then the per-type layout, then createView;
            // if all give null, requireNonNull throws with the message "convertView".
            int layoutResId = getLayoutResId();
            if (layoutResId == 0) {
                layoutResId = getLayoutResIdForType(getItemType(position));
            }
            if (layoutResId != 0) {
                view = BlockInflater.getInflater(context).inflate(layoutResId, container, false);
            } else {
                viewType = getItemType(position);
                view = createView();
            }

            view = Objects.requireNonNull(view, "convertView");
            viewType = getItemType(position);
            // createHolder is tried first and createDefaultHolder only when it returns null.
            holder = createHolder(position, view);
            if (holder == null) {
                holder = createDefaultHolder(viewType, view);
            }
            holder.key = viewType;
            view.setTag(viewHolderKey, holder);

            holder.item = items.get(position).value;
            holder.position = position;
            if (holder.position < 0) {
                holder.setActive(true);
            }
            dispatchItemCreated(holder.getItem(), holder.position);
        }
        // The plain tag holds the position that removeItems and getActiveHolders read back.
        view.setTag(position);
        ITEM data = holder.getItem();

        // Runs for both new and reused views, so every bind calls onRecycle and clears the
        // position from selectedPositions.
        onItemUpdated(holder, holder.position);

        // Removing first keeps addView from failing when the view is still attached, since a view
        // can have only one parent.
        container.removeView(view);
        container.addView(view);
        for (PagerItemListener<ITEM> listener : listeners) {
            listener.onItemBound(holder.getItem(), holder.position);
        }

        // 如果是当前显示项，立即通知
        if (position == getCurrentPosition()) {
            pager.dispatchOnPageSelected(position);
        }
        return view;
    }

    public HOLDER createDefaultHolder(@NonNull Object viewType, @NonNull View view) {
        return null;
    }

    // 如果此方法返回空，则使用默认实现
    @Deprecated
    public abstract HOLDER createHolder(int position, @NonNull View view);

    // item的布局资源，默认为0
    @Deprecated
    @LayoutRes
    public int getLayoutResId() {
        return 0;
    }

    public View createView() {
        return null;
    }

    // 按view类型获取item的布局资源，默认为0
    @LayoutRes
    public int getLayoutResIdForType(@NonNull Object viewType) {
        return 0;
    }

    // 获取view的类型，用来回收复用，默认为0
    @NonNull
    public Object getItemType(int position) {
        return 0;
    }

    public final void addItems(List<ITEM> newItems) {
        if (newItems.isEmpty())
            return;

        // One empty-string key per new item, paired by index with the items.
        List<String> emptyKeys = DataKits.createList(newItems.size(), "");
        if (!newItems.isEmpty()) {
            KeyValuePair<String, ITEM>[] addItems = new KeyValuePair[newItems.size()];
            addItems = KeyValuePair.wrapper2List(emptyKeys, newItems).toArray(addItems);

            if (addItems.length == 0)
                return;

            boolean empty = items.isEmpty();
            items.addAll(Arrays.asList(addItems));
            // When the list was empty, only the current position (0 if no pager yet) is marked;
            // otherwise the appended range is, e.g. 3 items plus 2 new gives 5 and marks 3..4.
            if (empty) {
                if (pager != null) {
                    selectRange(Range.from(getCurrentPosition(), getCurrentPosition()));
                } else {
                    selectRange(Range.from(0, 0));
                }
            } else {
                selectRange(Range.from(getItemCount() - addItems.length, getItemCount() - 1));
            }
        }
    }

    // 标记范围内的位置需要更新，并刷新
    public final void selectRange(@NonNull Range<Integer> range) {
        // The upper bound is clamped to the item count: range 3..10 with 5 items marks only 3 and
        // 4.
        for (int i = range.getLower(); i <= range.getUpper() && i < getItemCount(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();

        if (pager != null) {
            // updateTask is posted to the pager's queue, so it runs after the current notify pass.
            pager.post(updateTask);
        }
    }

    /**
     * Positions whose pages must be reported as changed by getItemPosition; instantiateItem
     * removes each as it rebinds it.
     */
    public final Set<Integer> selectedPositions = new HashSet<>();

    // 移除范围起始位置的item并刷新
    public final void removeItems(@NonNull Range<Integer> range, ITEM current, boolean smoothScroll) {
        int position = getCurrentPosition();
        // 移除范围
        int firstRemovePosition = range.getLower();

        // Every position in the range is marked, but only the page whose position tag equals the
        // lower bound is passed to onItemRemoved, so one item leaves the list per call.
        for (int i = range.getLower(); i <= range.getUpper() && i < getItemCount(); i++) {
            selectedPositions.add(i);
        }

        int children = pager.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = pager.getChildAt(i);
            ViewHolder<ITEM> holder = (ViewHolder<ITEM>) child.getTag(viewHolderKey);
            int index = (int) child.getTag();
            if (firstRemovePosition != index) {
                continue;
            }

            if (holder != null) {
                onItemRemoved(holder, firstRemovePosition);
            }
            break;
        }
        // 移除位置不在当前位置之后
        if (position >= firstRemovePosition) {
            pageChangeHandler.lastSelectedPosition = -1;
        }

        notifyDataSetChanged();

        if (smoothScroll && pager != null) {
            // If the last page was removed while shown, e.g. 5 items, current 4, removing 4 leaves
            // 4 items, so the pager jumps to 3 without animation.
            if (position == getItemCount()) {
                int lastPosition = position - 1;
                if (pager != null) {
                    pager.setCurrentItem(lastPosition, false);
                }
            }
            pager.post(updateTask);
        }
    }

    public final Runnable updateTask = new ChildrenRefreshRunnable(this);

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public final int getCurrentPosition() {
        return pager != null ? pager.getCurrentItem() : 0;
    }

    public final int getItemCount() {
        return items.size();
    }

    public ITEM getItem(int position) {
        return items.get(position).value;
    }

    public final List<HOLDER> getActiveHolders() {
        if (pager == null) {
            return Collections.emptyList();
        }
        List<HOLDER> result = new ArrayList<>(pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }
            HOLDER holder = (HOLDER) child.getTag(viewHolderKey);
            if (holder == null) {
                continue;
            }
            result.add(holder);
        }
        return result;
    }

    public PageChangeHandler pageChangeHandler;

    public final ITEM getCurrentData() {
        // Returns null without a pager or items; otherwise the item at the pager's current index.
        return pager == null || items.isEmpty() ? null : items.get(pager.getCurrentItem()).value;
    }

    public class PageChangeHandler implements ViewPager.OnPageChangeListener {
        public int scrollState = ViewPager.SCROLL_STATE_IDLE;
        public float positionOffset;
        public int positionOffsetPixels;

        /**
         * Position last selected actively; -1 forces the next idle or selected pass to select
         * again.
         */
        public int lastSelectedPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            final int current = getCurrentPosition();

            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:// 此状态表示滑动已完成,显示在屏幕上的页面已绑定数据
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View view = pager.getChildAt(i);
                        HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                        // At rest, selected pages other than the current one are actively
                        // deselected and the current page is selected once per new position.
                        if (holder.selected && holder.position != current) {
                            onItemDeselected(holder, holder.getItem(), holder.position, true);
                        } else if (lastSelectedPosition != current && holder.position == current) {
                            onItemSelected(holder, holder.getItem(), holder.position, true);
                            lastSelectedPosition = current;
                        }
                        if (holder.selected) {
                            onPageChanged();
                        }
                    }

                    // 把回收部分的多余的取消选中
                    List<View> recycled = new ArrayList<>();
                    for (LinkedList<View> views : recycledViews.values()) {
                        recycled.addAll(views);
                    }
                    for (View view : recycled) {
                        HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                        if (holder.selected) {
                            onItemDeselected(holder, holder.getItem(), holder.position, true);
                        }
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:// 此状态表示用户已开始触摸，真正滚动尚未开始
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View view = pager.getChildAt(i);
                        HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                        if (holder.selected) {
                            onPageChanged();
                        }
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 此状态表示手指离开屏幕后，页面滑动到一个瞄定点
                    break;
            }
        }

        /**
         * @param position             当前显示页面的左侧下标，注意是当前跟其左边的页面滑动（或停止）：
         *                             如果是向右滑动且比例没超过50%，则停止于position位置，大于50%停止于（position + 1）位置
         *                             向左滑动则相反
         * @param positionOffset       取值范围 [0,1]
         * @param positionOffsetPixels the number of pixels offset
         *
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.positionOffset = positionOffset;
            this.positionOffsetPixels = positionOffsetPixels;

            for (int i = 0; i < pager.getChildCount(); i++) {
                View view = pager.getChildAt(i);
                HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                if (holder.selected) {
                    if (holder.pendingDeselect) {
                        // A passive deselect is only finalized once scrolling settles at offset 0
                        // on a position other than the current one; the loop stops at the first
                        // selected child.
                        if (0 == positionOffset) {
                            if (position != getCurrentPosition()) {
                                onItemDeselected(holder, holder.getItem(), holder.position, true);
                            }
                            holder.pendingDeselect = false;
                        }
                    }
                    onPageChanged();
                    break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (lastSelectedPosition != position) {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View view = pager.getChildAt(i);
                    HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                        if (holder.position == position) {
                            // When idle, the new page gets a passive then an active select, and
                            // the previous page is actively deselected.
                            onItemSelected(holder, holder.getItem(), holder.position, false);
                            onItemSelected(holder, holder.getItem(), holder.position, true);
                        } else if (holder.position == lastSelectedPosition) {
                            if (holder.selected) {
                                onItemDeselected(holder, holder.getItem(), holder.position, true);
                            }
                        }
                    } else {
                        // While dragging or settling, the target is selected passively and other
                        // selected pages are passively deselected, leaving them pendingDeselect
                        // until onPageScrolled or the idle state finishes them.
                        if (holder.position == position) {
                            onItemSelected(holder, holder.getItem(), holder.position, false);
                        } else {
                            if (holder.selected) {
                                if (!holder.pendingDeselect) {
                                    onItemDeselected(holder, holder.getItem(), holder.position, false);
                                }
                            }
                        }
                    }
                }
                // Recorded only when idle, so a selection made mid-scroll is selected again
                // actively when the scroll reaches idle.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    lastSelectedPosition = position;
                }
            } else {
                // 消除（选中，未选择）残留样式
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View view = pager.getChildAt(i);
                    HOLDER holder = (HOLDER) view.getTag(viewHolderKey);
                    // Reselecting the same page passively deselects every other selected holder
                    // not already pending deselect.
                    if (holder.selected && !holder.pendingDeselect && holder.position != position) {
                        onItemDeselected(holder, holder.getItem(), holder.position, false);
                    }
                }
            }
        }
    }
}
