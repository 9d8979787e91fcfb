/*
 * Builds ViewPager pages from layout resources through view holders, keeps detached page views in
 * pools keyed by item type for reuse, and reports page selection and deselection to subclasses and
 * registered listeners. Each item is a title/value pair: the title serves as page title and the
 * value is bound to the page's holder. The first instantiateItem call captures the container and
 * attaches the inner page change listener, so the listener and getCurrentPosition only work after
 * it. invalidateRange and updateItemRange record positions in updatedPositions, which
 * getItemPosition consults, and then call notifyDataSetChanged and post updateRunnable.
 */
package app.pager2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import app.view.inflate.BlockInflater;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Range;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.pager.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class HolderPagerAdapter2<ITEM extends Serializable, HOLDER extends ViewHolder<ITEM>> extends PagerAdapter {
    /**
     * Created together with container on the first instantiateItem call; null before that.
     */
    public PageChangeListener pageListener;
    /**
     * The pager that hosts the pages, captured once; it must be a PagerView or a ViewPager, since
     * every other type is cast to ViewPager.
     */
    public ViewGroup container;
    public final Context context;
    /**
     * Detached page views per type key from getItemType; destroyItem pushes to the front and
     * instantiateItem takes from the front, so the most recently destroyed view is reused first.
     */
    public final Map<Object, LinkedList<View>> recycledViews = new HashMap<>();
    /**
     * Backing data: the key is returned as page title and the value is assigned to the holder's
     * item.
     */
    public final List<KeyValuePair<String, ITEM>> items = new ArrayList<>();
    /**
     * Notified when a holder is created, bound, selected or deselected.
     */
    public final List<PagerItemListener<ITEM>> callbacks = new ArrayList<>();
    // positions whose views must be rebound on the next data set change
    public final Set<Integer> updatedPositions = new HashSet<>();
    /**
     * Posted to the container after each invalidateRange or updateItemRange, once
     * notifyDataSetChanged has run.
     */
    public final Runnable updateRunnable = new PagerRefreshRunnable(this);
    public final static Logger logger = new Logger(HolderPagerAdapter.class.getSimpleName(), null);
    /**
     * Keyed tag that holds the holder; the plain view tag separately holds the position index.
     */
    public final static int VIEW_HOLDER_TAG = R.id.tag_view_holder;

    public HolderPagerAdapter2(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The container and listener are captured only once, so a later call with a different
        // container keeps the first one.
        if (this.container == null) {
            this.container = container;
            this.pageListener = new PageChangeListener();

            if (container instanceof PagerView) {
                ((PagerView) container).setOnPageChangeListener(this.pageListener);
            } else {
                ((ViewPager) container).addOnPageChangeListener(this.pageListener);
            }
        }

        Object typeKey = getItemType(position);
        LinkedList<View> recycledViewList = this.recycledViews.get(typeKey);
        if (recycledViewList == null) {
            this.recycledViews.put(typeKey, recycledViewList = new LinkedList<>());
        }

        // An empty or new pool yields null, which sends control to the inflation branch.
        View convertView = DataKits.isEmpty(recycledViewList) ? null : recycledViewList.removeFirst();

        HOLDER holder;
        if (convertView != null) {
            // A reused view keeps its holder and type key; only item and position change, and
            // onItemCreated is not fired again.
            holder = (HOLDER) convertView.getTag(VIEW_HOLDER_TAG);
            holder.item = this.items.get(position).value;
            holder.position = position;

            if (position < 0) {
                holder.setActive(true);
            }
        } else {
            // The deprecated per-position layout wins; getLayoutRes is asked only when it returns
            // 0. If both return 0, convertView stays null and requireNonNull throws a
            // NullPointerException with the message "convertView".
            int viewType = getItemLayoutRes(position);
            if (viewType == 0) viewType = getLayoutRes(getItemType(position));
            if (viewType != 0) {
                convertView = BlockInflater.inflateBlock(logger.tag, this.context, viewType, container, false);
            } else {
                getItemType(position);
                convertView = null;
            }

            Objects.requireNonNull(convertView, "convertView");

            typeKey = getItemType(position);
            // createHolder receives the position; the type key is then stored on the holder so
            // destroyItem returns the view to the matching pool.
            holder = createHolder(position, convertView);
            holder.key = typeKey;
            convertView.setTag(VIEW_HOLDER_TAG, holder);

            holder.item = this.items.get(position).value;
            holder.position = position;

            if (position < 0) {
                holder.setActive(true);
            }

            final ITEM item = holder.getItem();
            // Despite its name this holds the position, which is what listeners receive.
            final int finalTypeKey = holder.position;
            logger.debug("onItemCreate--->" + finalTypeKey);

            for (PagerItemListener<ITEM> listener : this.callbacks) {
                listener.onItemCreated(item, finalTypeKey);
            }
        }

        // updateItemRange matches children against this Integer tag to find the view showing a
        // given position.
        convertView.setTag(position);
        // Runs for both reused and new views; onItemUpdate also drops the position from
        // updatedPositions.
        onItemUpdate(holder, holder.getItem(), holder.position);

        // Removing first keeps addView from failing on a view that still has a parent.
        container.removeView(convertView);
        container.addView(convertView);

        for (PagerItemListener<ITEM> listener : this.callbacks) {
            listener.onItemBound(holder.getItem(), holder.position);
        }

        // the current page's view now exists, so report its selection
        if (position == getCurrentPosition()) {
            if (this.container instanceof PagerView) {
                pageListener.onPageSelected(position);
            } else {
                try {
                    // The pager's own dispatch method is called by name; any exception it raises
                    // is ignored.
                    ReflectType.fromInstance(this.container).invoke("dispatchOnPageSelected", position);
                } catch (Exception ignored) {
                }
            }
        }

        return convertView;
    }

    public final int getCurrentPosition() {
        ViewGroup container = this.container;
        // Returns -1 until instantiateItem has captured a container.
        if (container == null) return -1;
        if (container instanceof PagerView) {
            return ((PagerView) container).getCurrentItem();
        } else {
            return ((ViewPager) container).getCurrentItem();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View convertView = (View) object;
        container.removeView(convertView);

        HOLDER holder = (HOLDER) convertView.getTag(VIEW_HOLDER_TAG);

        // Only the last page is unbound: with 5 items, destroying position 4 calls bind(-1, null)
        // before the view is pooled.
        if (getCount() - 1 == position) {
            holder.bind(-1, null);
        }

        // The view returns to the pool of the type it was created for.
        Object typeKey = holder.key;
        LinkedList<View> recycledViewList = this.recycledViews.get(typeKey);
        if (recycledViewList == null) {
            this.recycledViews.put(typeKey, recycledViewList = new LinkedList<>());
        }

        recycledViewList.addFirst(convertView);
    }

    @CallSuper
    public void onItemUpdate(HOLDER viewHolder, ITEM item, int position) {
        // Subclasses calling super also clear the pending rebind for this position.
        logger.debug("onItemUpdate--->" + position);
        viewHolder.onRecycle();
        updatedPositions.remove(position);
    }

    @CallSuper
    public void onItemRemoved(HOLDER viewHolder, ITEM item, int position) {
        logger.debug("onItemRemoved--->" + position);
        viewHolder.setActive(true);
    }

    @CallSuper
    public void onItemDeselect(HOLDER viewHolder, ITEM item, int position, boolean isUserAction) {
        logger.debug("onItemDeselect--->" + position + " : " + isUserAction);
        // A deselect triggered by the user sets the holder active; a programmatic one passes
        // false.
        viewHolder.setActive(isUserAction);

        for (PagerItemListener<ITEM> listener : this.callbacks) {
            listener.onItemDeselected(item, position, isUserAction);
        }
    }

    @CallSuper
    public void onItemSelect(HOLDER viewHolder, ITEM item, int position, boolean isUserAction) {
        // The flag is set on every call, so a repeated select still reaches onSelectionChanged and
        // all listeners.
        viewHolder.selected = true;
        viewHolder.onSelectionChanged(isUserAction);

        logger.debug("onItemSelect--->" + position + " : " + isUserAction);
        for (PagerItemListener<ITEM> listener : this.callbacks) {
            listener.onItemSelected(item, position, isUserAction);
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int getItemPosition(@NonNull Object object) {
        HOLDER holder = (HOLDER) ((View) object).getTag(VIEW_HOLDER_TAG);
        // A holder whose position lies past the end, e.g. position 5 with 5 items, is reported as
        // POSITION_NONE.
        if (holder.position > getCount() - 1) {
            return POSITION_NONE;
        }

        // Marked positions report the holder's own index instead of the default answer from
        // PagerAdapter.
        if (updatedPositions.contains(holder.position)) {
            return holder.position;
        }

        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside items, as getItem does.
        return this.items.get(position).key;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public ITEM getItem(int position) {
        return this.items.get(position).value;
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    public final void addItem(String key, ITEM item) {
        this.items.add(new KeyValuePair<>(key, item));
        // Only the appended index is marked: after adding a third item the range is 2..2.
        invalidateRange(Range.from(this.getCount() - 1, this.getCount() - 1));
    }

    public final void invalidateRange(@NonNull Range<Integer> range) {
        // The bound stops at getCount, so with 5 items the range 3..10 marks only 3 and 4.
        for (int position = range.getLower(); position <= range.getUpper() && position < getCount(); position++) {
            this.updatedPositions.add(position);
        }

        notifyDataSetChanged();

        // Without a captured container nothing is posted; updatedPositions still keeps the marks.
        if (this.container != null) {
            this.container.post(this.updateRunnable);
        }
    }

    /**
     * Marks the range for rebinding; the view shown at the lower bound is reported as removed.
     *
     * @param range positions to refresh
     * @param item  item passed to {@link #onItemRemoved(ViewHolder, Serializable, int)}
     */
    @SuppressWarnings("unchecked")
    public final void updateItemRange(@NonNull Range<Integer> range, ITEM item) {
        // Read before notifyDataSetChanged so the check below compares the page shown before the
        // change with the new count.
        final int current = getCurrentPosition();
        final int lowerBound = range.getLower();

        for (int position = range.getLower(); position <= range.getUpper() && position < getCount(); position++) {
            this.updatedPositions.add(position);
        }

        // Children are only scanned once the first instantiateItem has captured the container.
        // Only the first child whose index tag equals the lower bound is reported as removed.
        for (int i = 0; HolderPagerAdapter2.this.container != null && i < HolderPagerAdapter2.this.container.getChildCount(); i++) {
            View view = HolderPagerAdapter2.this.container.getChildAt(i);
            HOLDER viewHolder = (HOLDER) view.getTag(VIEW_HOLDER_TAG);
            // The comparison unboxes the plain tag, so each child is expected to carry the Integer
            // position set in instantiateItem.
            if (lowerBound != (Integer) view.getTag()) continue;
            if (viewHolder != null) {
                onItemRemoved(viewHolder, item, lowerBound);
            }

            break;
        }

        // Clearing the recorded selection makes the next onPageSelected for this index count as a
        // new selection instead of a repeat.
        if (this.pageListener != null && current >= lowerBound) {
            this.pageListener.selectedPosition = -1;
        }

        notifyDataSetChanged();

        if (this.container != null) {
            // When the shown page now lies one past the end, e.g. page 4 after the list shrank to
            // 4 items, the pager jumps to page 3 without animation.
            if (current == getCount()) {
                int selectPosition = current - 1;

                if (this.container != null) {
                    if (this.container instanceof PagerView) {
                        ((PagerView) this.container).setCurrentItem(selectPosition, false);
                    } else {
                        ((ViewPager) this.container).setCurrentItem(selectPosition, false);
                    }
                }
            }

            this.container.post(this.updateRunnable);
        }
    }

    /**
     * Called once per newly inflated view, never for reused ones.
     */
    @Deprecated
    public abstract HOLDER createHolder(int typeKey, @NonNull View convertView);

    /**
     * @deprecated Use {@link #getLayoutRes(Object)}
     */
    @Deprecated
    @LayoutRes
    public int getItemLayoutRes(int position) {
        return 0;
    }

    @LayoutRes
    public int getLayoutRes(@NonNull Object itemType) {
        // With both layout methods left at 0, instantiateItem cannot inflate a view.
        return 0;
    }

    @NonNull
    public Object getItemType(int position) {
        // The default puts every page in one recycling pool under type key 0.
        return 0;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Latest state from onPageScrollStateChanged; onPageSelected branches on it.
         */
        public int scrollState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * Position confirmed selected once scrolling settled; -1 means none.
         */
        public int selectedPosition = -1;
        public int offsetPixels;
        public float positionOffset;

        @SuppressWarnings("unchecked")
        @Override
        public void onPageScrollStateChanged(int scrollState) {
            this.scrollState = scrollState;
            final int currentPos = getCurrentPosition();

            switch (this.scrollState) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // At idle a selected holder that is off the current page is deselected, and
                    // the current page is selected once if not yet recorded.
                    for (int i = 0; i < HolderPagerAdapter2.this.container.getChildCount(); i++) {
                        HOLDER viewHolder = (HOLDER) HolderPagerAdapter2.this.container.getChildAt(i).getTag(VIEW_HOLDER_TAG);

                        if (viewHolder.selected && viewHolder.position != currentPos) {
                            HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                        } else if (this.selectedPosition != currentPos && viewHolder.position == currentPos) {
                            HolderPagerAdapter2.this.onItemSelect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                            this.selectedPosition = currentPos;
                        }
                    }

                    ArrayList<View> recycledViewList = new ArrayList<>();
                    for (LinkedList<View> viewLinkedList : HolderPagerAdapter2.this.recycledViews.values()) {
                        recycledViewList.addAll(viewLinkedList);
                    }

                    // recycled views that are still marked selected get deselected
                    for (View view : recycledViewList) {
                        HOLDER viewHolder = (HOLDER) view.getTag(VIEW_HOLDER_TAG);
                        if (viewHolder.selected) {
                            HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.positionOffset = positionOffset;
            this.offsetPixels = positionOffsetPixels;

            // Only the first selected child is examined; the loop breaks after it.
            for (int i = 0; i < HolderPagerAdapter2.this.container.getChildCount(); i++) {
                HOLDER viewHolder = (HOLDER) HolderPagerAdapter2.this.container.getChildAt(i).getTag(VIEW_HOLDER_TAG);
                if (!viewHolder.selected) continue;

                // A pending deselect is resolved only when the offset is exactly 0, and it is
                // skipped when that position is the current page.
                if (viewHolder.pendingDeselect && 0.f == positionOffset) {
                    if (position != HolderPagerAdapter2.this.getCurrentPosition()) {
                        HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                    }
                    viewHolder.pendingDeselect = false;
                }

                break;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onPageSelected(int position) {
            // Reselecting the recorded page only deselects other selected holders that have no
            // pending deselect.
            if (this.selectedPosition == position) {
                for (int i = 0; i < HolderPagerAdapter2.this.container.getChildCount(); i++) {
                    HOLDER viewHolder = (HOLDER) HolderPagerAdapter2.this.container.getChildAt(i).getTag(VIEW_HOLDER_TAG);
                    if (viewHolder.selected && !viewHolder.pendingDeselect && viewHolder.position != position) {
                        HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, false);
                    }
                }
                return;
            }

            for (int i = 0; i < HolderPagerAdapter2.this.container.getChildCount(); i++) {
                HOLDER viewHolder = (HOLDER) HolderPagerAdapter2.this.container.getChildAt(i).getTag(VIEW_HOLDER_TAG);

                if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    if (viewHolder.position == position) {
                        // At idle the new page is selected twice, first as programmatic and then
                        // as user action, so listeners get two onItemSelected calls.
                        HolderPagerAdapter2.this.onItemSelect(viewHolder, viewHolder.getItem(), viewHolder.position, false);
                        HolderPagerAdapter2.this.onItemSelect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                    } else if (viewHolder.position == this.selectedPosition && viewHolder.selected) {
                        HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, true);
                    }

                } else {
                    // While scrolling the selection is reported as programmatic; the user-action
                    // select follows at idle. Dragging from page 2 to 3 gives onItemSelect for 3
                    // with false here, then at idle selectedPosition 2 differs from 3, so
                    // onItemSelect for 3 with true fires and 3 is recorded.
                    if (viewHolder.position == position) {
                        HolderPagerAdapter2.this.onItemSelect(viewHolder, viewHolder.getItem(), viewHolder.position, false);
                    } else if (viewHolder.selected && !viewHolder.pendingDeselect) {
                        HolderPagerAdapter2.this.onItemDeselect(viewHolder, viewHolder.getItem(), viewHolder.position, false);
                    }
                }
            }

            // The position is recorded only at idle so that onPageScrollStateChanged can still
            // fire the user-action select.
            if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
                this.selectedPosition = position;
            }
        }
    }
}
