/*
 * Keeps a RecyclerView's data in one of two lists, binds it to pooled view holders and routes
 * clicks back to subclasses and listeners. When pendingItems is non-empty, data calls such as add,
 * addAll, removeAt and replaceAll change only that list and send no notification. Otherwise they
 * change items, notify, then call updateFooter so the optional footer row moves back to the last
 * position. The footer is stored with its adapter position in footer, and getItemViewType, getItem
 * and click handling compare positions against that key. Holders come from createHolder or a
 * per-type pool, are registered in holderBinders with a HolderClickListener, and are filled by
 * bindItem, which also marks holders that lost their position as unbound.
 */
package app.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.data.CheckKits;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.recycler.Payload;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.log2.Logger;
import app.player.task.ThreadPools;
import app.view.inflate.BlockInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply getLayoutRes or createCustomView, createViewHolder and onBindItem, and may
 * override the click, footer, payload and drag hooks; the DragCallback methods receive drag events
 * for the helper created on attach.
 */
public abstract class BaseItemAdapter<ITEM, VH extends ItemHolder<ITEM>> extends RecyclerView.Adapter implements DragCallback {

    static {
        new Payload<>();
    }

    public final Logger logger = Logger.ofClass(this);

    public final Context context;

    /**
     * Set on attach and cleared on detach; notifyRangeChanged reads it to find the visible range.
     */
    public RecyclerView recyclerView;

    // 数据源
    public final List<ITEM> items = Collections.synchronizedList(new ArrayList<>());

    // 非空时数据操作作用于此列表，且不通知刷新
    public final List<ITEM> pendingItems = new ArrayList<>();

    // 最大item数
    public int maxCount = Integer.MAX_VALUE;

    // item点击监听
    public List<ItemClickListener<ITEM>> itemClickListeners = new ArrayList<>();
    // item长按监听
    public List<ItemLongClickListener<ITEM>> itemLongClickListeners = new ArrayList<>();

    /**
     * Called by HolderClickListener.onClick after onFooterClick, only for a click on the footer
     * position.
     */
    public ItemClickListener<ITEM> footerClickListener;

    public Runnable task;

    public int state;

    // view holder回收池
    public final Map<Integer, LinkedList<VH>> recycledHolders = new HashMap<>();

    // 拖动控制
    public DragSwipeHelper dragHelper;

    // 用于释放已回收viewHolder
    public boolean releaseOnRecycle = false;

    // 分配给每个holder的绑定回调
    public final HolderBinder<ITEM, ItemHolder<ITEM>> holderCallbacks = new HolderBinder<>(this);

    // 监听与持有的holder实例映射
    public final Map<VH, HolderClickListener> holderBinders = new ConcurrentHashMap<>();

    /**
     * Key is the footer's adapter position, or -1 with a null value when there is no footer; with
     * 3 items and a footer the key is 3 and getItemCount returns 4.
     */
    public KeyValuePair<Integer, ITEM> footer = new KeyValuePair<>(-1, null);

    // 大于0时在附加到recyclerView后预加载view holder
    public int scrollOnAttach = 0;
    /** Holders pooled so far by the preload (CachePoolTask counts them against scrollOnAttach). */
    public int lastScrollPosition;
    /** Run once the preload has pooled scrollOnAttach holders, if set. */
    public Runnable pendingTask;

    /**
     * Chooses whether onAttachedToRecyclerView hands the preload task to ThreadPools or runs it
     * inline on the calling thread.
     */
    public boolean runAsync = true;

    public BaseItemAdapter(@NonNull Context context) {
        new LinkedHashSet<>();
        this.context = context;
        com.prilanor.android.componentization.Componentization.inject(this);
    }

    /* -------------------------------- Adapter 生命周期 -------------------------------- */

    @CallSuper
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Set on every bind because onViewRecycled clears it when releaseOnRecycle is on.
        holder.binder = holderCallbacks;
        // Holders dropped from the map on recycle are registered again here; bindItem requires a
        // listener and throws without one.
        if (!holderBinders.containsKey(holder)) {
            holderBinders.put(holder, new HolderClickListener(holder));
        }
        bindItem(holder, position, null);
    }

    @CallSuper
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.binder = holderCallbacks;
        if (!holderBinders.containsKey(holder)) {
            holderBinders.put(holder, new HolderClickListener(holder));
        }
        // Only Payload instances are kept; if none remain, bindItem gets an empty list and does a
        // full bind.
        List<Payload<ITEM>> payloadList = new ArrayList<>(payloads.size());
        for (Object payload : payloads) {
            if (payload instanceof Payload) {
                payloadList.add((Payload<ITEM>) payload);
            }
        }
        bindItem(holder, position, payloadList);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls these raw-typed overrides; they cast and forward so subclasses
        // override the typed versions.
        onBindViewHolder((VH) holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        onBindViewHolder((VH) holder, position, payloads);
    }

    @Override
    public void onDragStart(int position) {
        logger.debug("onDragStart--->" + position);
    }

    public void onItemSwapped(int fromPosition, int toPosition) {
        logger.debug("onItemSwapped--->from: " + fromPosition + "---to: " + toPosition);
    }

    /**
     * With logOnly the data stays untouched and only onItemSwapped is called. Otherwise the item
     * is removed and reinserted, so moving 0 to 2 in [A,B,C] gives [B,C,A]. This branch always
     * changes items, even when pendingItems is in use.
     */
    @CallSuper
    public boolean moveItem(int fromPosition, int toPosition, boolean logOnly) {
        if (logOnly) {
            onItemSwapped(fromPosition, toPosition);
        }
        else {
            CheckKits.UIThread();
            ITEM item = items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onDragFinished(int position) {
        logger.debug("onDragFinished--->" + position);
    }

    /**
     * Returns false by default; subclasses override it to allow a drag from a position.
     */
    @Override
    public boolean onAllowDragStart(int position) {
        logger.debug("onAllowDragStart--->" + position);
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers dataObserver so that removals mark the affected holders as unbound.
        registerAdapterDataObserver(dataObserver);
        this.recyclerView = recyclerView;
        // The drag helper is built only once; on a later attach the existing helper is kept.
        if (dragHelper == null) {
            this.recyclerView = recyclerView;
            DragSwipeCallback dragCallback = new DragSwipeCallback(recyclerView, this);
            dragHelper = new DragSwipeHelper(dragCallback);
            dragHelper.attachToRecyclerView(this.recyclerView);
        }

        // Preloading runs only when scrollOnAttach is positive.
        if (scrollOnAttach > 0) {
            if (this.recyclerView != null) {
                PreloadHoldersTask task = new PreloadHoldersTask(this, this.recyclerView);
                if (runAsync) {
                    ThreadPools.execute(task);
                }
                else {
                    task.run();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A pooled holder of this view type is used before inflating a new one; pollFirst takes it
        // out of the pool so it is handed out once. A missing or empty pool falls back to
        // createHolder.
        LinkedList<VH> alive = recycledHolders.get(viewType);
        VH holder = null == alive ? null : alive.pollFirst();
        return null != holder ? holder : createHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
        this.recyclerView = null;
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        VH vh = (VH) holder;
        // With releaseOnRecycle the map entry and binder are dropped; onBindViewHolder registers
        // the holder again on its next bind.
        if (releaseOnRecycle) {
            holderBinders.remove(vh);
            vh.binder = null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer position gets view type -2, the key of the pair from getSpecialType; other
        // rows use the RecyclerView default of 0.
        KeyValuePair<Integer, Integer> specialType = getSpecialType(position);
        return null != specialType ? specialType.key : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts items plus one row for a footer and does not include pendingItems.
        return items.size() + (footer.value != null ? 1 : 0);
    }

    @Nullable
    public final VH findHolder(int position) {
        // Linear scan of the registered holders, matching only those that still have an adapter
        // position.
        for (VH holder : holderBinders.keySet()) {
            if ((holder.hasAdapterPosition() && holder.getItemPosition() == position)) {
                return holder;
            }
        }
        return null;
    }

    public KeyValuePair<Integer, Integer> getSpecialType(int position) {
        // Only the key of the pair, the view type, is read by getItemViewType.
        return isFooter(position) ? new KeyValuePair<>(-2, 1) : null;
    }

    public final ITEM getItem(int position) {
        // The footer position yields the footer item; other positions read pendingItems when it is
        // non-empty, else items.
        return isFooter(position) ? footer.value : (!pendingItems.isEmpty() ? pendingItems : items).get(position);
    }
    /* -------------------------------- Adapter end -------------------------------- */

    public final List<ITEM> getItems(boolean copy) {
        List<ITEM> source = !pendingItems.isEmpty() ? pendingItems : items;
        // copy gives an independent ArrayList; otherwise a read-only view that still reflects
        // later changes to the list.
        return copy ? new ArrayList<>(source) : Collections.unmodifiableList(source);
    }

    public final int indexOfItem(ITEM item) {
        // The footer item maps to listSize(), which is its position while the footer sits right
        // after the data.
        return item == footer.value ? listSize() : (!pendingItems.isEmpty() ? pendingItems : items).indexOf(item);
    }

    @SafeVarargs
    @UiThread
    public final void addItems(ITEM... items) {
        // Wrapped in an ArrayList because addAll removes nulls from its argument, which the
        // fixed-size Arrays.asList list can refuse with UnsupportedOperationException.
        addAll(new ArrayList<>(Arrays.asList(items)));
    }

    @UiThread
    public final void addAll(List<ITEM> addItems) {
        CheckKits.UIThread();
        // A full list adds nothing.
        if (maxCount == listSize()) {
            return;
        }

        // Nulls are removed from the caller's list itself.
        addItems.removeAll(Collections.singleton(null));
        // Trims to the remaining room: maxCount 10, listSize 8 and 5 new items keep the first 2.
        if (addItems.size() + listSize() > maxCount) {
            addItems = addItems.subList(0, maxCount - listSize());
        }

        // The current size is the position of the first inserted item.
        int from = listSize();
        if (!pendingItems.isEmpty()) {
            pendingItems.addAll(addItems);
        }
        else {
            items.addAll(addItems);
            // The insert shifts the footer by itself, so only its key follows it here.
            if (footer.value != null) {
                // With 3 items and the footer at 3, adding 2 gives getItemCount 6, so the key
                // becomes 5.
                footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
            }
            // Inserting into an empty list triggers a full refresh instead of a range insert.
            if (from == 0) {
                notifyDataSetChanged();
            }
            else {
                notifyItemRangeInserted(from, addItems.size());
            }
            // Called after the insert; the footer already sits at the new last position.
            updateFooter(footer.value);
        }
    }

    @UiThread
    public final void add(ITEM item) {
        CheckKits.UIThread();
        // An item beyond maxCount is dropped without notice; unlike addAll, nulls are not filtered
        // here.
        if (listSize() < maxCount) {
            if (!pendingItems.isEmpty()) {
                pendingItems.add(item);
            }
            else {
                items.add(item);
                if (footer.value != null) {
                    footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
                }
                // listSize() - 1 is the new item's index, just before the footer.
                notifyItemInserted(listSize() - 1);
                updateFooter(footer.value);
            }
        }
    }

    @UiThread
    public void addAllAt(int index, List<ITEM> addItems) {
        CheckKits.UIThread();
        if (maxCount == listSize()) {
            return;
        }

        addItems.removeAll(Collections.singleton(null));
        if (addItems.size() + listSize() > maxCount) {
            addItems = addItems.subList(0, maxCount - listSize());
        }

        if (!pendingItems.isEmpty()) {
            pendingItems.addAll(index, addItems);
        }
        else {
            items.addAll(index, addItems);
            if (footer.value != null) {
                footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
            }
            notifyItemRangeInserted(index, addItems.size());
            updateFooter(footer.value);
        }
    }

    @UiThread
    public void replaceAll(List<ITEM> updateItems) {
        CheckKits.UIThread();
        updateItems.removeAll(Collections.singleton(null));
        // An empty updateItems clears pendingItems, which switches later reads and writes back to
        // items.
        if (!pendingItems.isEmpty()) {
            pendingItems.clear();
            pendingItems.addAll(updateItems.subList(0, Math.min(maxCount, updateItems.size())));
        }
        else {
            items.clear();
            items.addAll(updateItems.subList(0, Math.min(maxCount, updateItems.size())));
            notifyDataSetChanged();
            // With 5 items and the footer at 5, replacing with 2 items moves the footer key to 2
            // and reports a move from 5 to 2.
            updateFooter(footer.value);
        }
    }

    /** replaceAll with a copy of list (null: no items), under the names callers use. */
    @UiThread
    public void setItems(@Nullable List<? extends ITEM> list) {
        // Copies first so that null removal never changes the caller's list.
        replaceAll(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    @UiThread
    public void replaceItems(@Nullable List<? extends ITEM> list) {
        setItems(list);
    }

    @UiThread
    public void updateItems(@Nullable List<? extends ITEM> list) {
        setItems(list);
    }

    /** addAll with a copy of list (null adds nothing). */
    @UiThread
    public void appendItems(@Nullable List<? extends ITEM> list) {
        if (list != null) addAll(new ArrayList<>(list));
    }

    /* ---- list names other callers use ---- */

    /** Same as {@link #listSize()}. */
    public int getDataSize() {
        return listSize();
    }

    /** Same as {@link #add(Object)}. */
    @UiThread
    public void addItem(ITEM item) {
        add(item);
    }

    /** Replaces the item at position (same as {@link #replaceAt(int, Object)}). */
    @UiThread
    public void setItem(int position, ITEM item) {
        replaceAt(position, item);
    }

    /** Same as {@link #removeAt(int)}. */
    @UiThread
    public void removeItem(int position) {
        removeAt(position);
    }

    @UiThread
    public final void replaceAt(int position, ITEM item) {
        CheckKits.UIThread();
        if (!pendingItems.isEmpty()) {
            pendingItems.set(position, item);
        }
        else {
            // The default diffPayload returns null, so notifyItemChanged then asks for a full
            // rebind.
            ITEM oldItem = items.set(position, item);
            Payload<ITEM> payload = diffPayload(oldItem, item);
            notifyItemChanged(position, payload);
        }
    }

    @UiThread
    public final void replaceAllThen(List<ITEM> updateItems, Runnable runnable) {
        CheckKits.UIThread();
        updateItems.removeAll(Collections.singleton(null));
        if (!pendingItems.isEmpty()) {
            pendingItems.clear();
            pendingItems.addAll(updateItems.subList(0, Math.min(maxCount, updateItems.size())));
        }
        else {
            items.clear();
            items.addAll(updateItems.subList(0, Math.min(maxCount, updateItems.size())));
            runnable.run();
            updateFooter(footer.value);
        }
    }

    @UiThread
    public void remove(ITEM item) {
        int index = indexOfItem(item);
        // A negative index means the item was not found, so nothing is removed.
        if (index >= 0) {
            removeAt(index);
        }
    }

    @UiThread
    public void removeAt(int index) {
        CheckKits.UIThread();
        if (!pendingItems.isEmpty()) {
            pendingItems.remove(index);
        }
        else {
            // Throws IllegalArgumentException before items changes; the pendingItems branch relies
            // on List.remove's own bounds check.
            checkPositions(index);
            items.remove(index);
            // The removal shifts the footer by itself, so only its key follows it here.
            if (footer.value != null) {
                footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
            }
            notifyItemRemoved(index);
            updateFooter(footer.value);
        }
    }

    @UiThread
    public void removeAtPositions(Integer... positions) {
        // Sorts the caller's array, then removes from the highest position so earlier removals do
        // not shift later ones: [1,3] removes 3, then 1.
        Arrays.sort(positions);
        for (int i = positions.length - 1; i >= 0; i--) {
            removeAt(positions[i]);
        }
    }

    public void checkPositions(int... positions) {
        for (int position : positions) {
            // Valid data positions are 0 through listSize() - 1; the footer position is rejected.
            if (position < 0 || position >= listSize()) {
                throw new IllegalArgumentException("checked position " + position + "; size " + listSize());
            }
        }
    }
/* -------------------------------- 数据操作 -------------------------------- */

    @UiThread
    public void clearAll() {
        CheckKits.UIThread();
        // Clearing pendingItems sends no notification and switches back to items.
        if (!pendingItems.isEmpty()) {
            pendingItems.clear();
        }
        else if (!items.isEmpty()) {
            int itemCount = items.size();
            items.clear();
            notifyItemRangeRemoved(0, itemCount);
            notifyDataSetChanged();
            updateFooter(footer.value);
        }
    }

    @UiThread
    public void updateFooter(@Nullable ITEM footer) {
        CheckKits.UIThread();
        // Returns early when both values are null, or when the same footer already sits at the
        // last position.
        if (this.footer.value == footer && (null == footer || this.footer.key == getItemCount() - 1)) {
            return;
        }

        if (this.footer.value == null) {
            // getItemCount here still excludes the footer, so with 4 items the key is 4 and
            // getItemCount() - 1 is also 4 once it is set.
            this.footer = new KeyValuePair<>(getItemCount(), footer);
            notifyItemInserted(getItemCount() - 1);
        }
        else if (null != footer) {
            // last is the old key: -1 or an unchanged key gives a change notice, anything else a
            // move; clearAll with 3 items and the footer at 3 moves it from 3 to 0.
            int last = this.footer.key;
            this.footer = new KeyValuePair<>(getItemCount() - 1, footer);
            if (last == -1 || last == this.footer.key) {
                notifyItemChanged(this.footer.key);
            }
            else {
                notifyItemMoved(last, this.footer.key);
            }
        }
        else {
            // The value is cleared first, so getItemCount() now equals the data size, which is the
            // old footer position.
            this.footer = new KeyValuePair<>(-1, null);
            notifyItemRemoved(getItemCount());
        }
    }

    /** Same as {@link #isFooter(int)}. */
    public boolean isFooterPosition(int position) {
        return isFooter(position);
    }

    public boolean isFooter(int position) {
        return position == this.footer.key;
    }

    @SuppressWarnings("unchecked")
    public final void bindItem(@NonNull VH holder, int position, List<Payload<ITEM>> payloads) {
        HolderClickListener listener = holderBinders.get(holder);
        // Throws NullPointerException for a holder that was never registered.
        Objects.requireNonNull(listener);

        ITEM item = getItem(position);
        listener.holder.item = item;
        listener.holder.position = position;
        // The holder's bound flag is set on every bind; the loop below and DataObserver clear it.
        if (!listener.holder.bound) {
            listener.holder.bound = true;
        }

        if (isFooter(position)) {
            onFooterBound();
        }
        else {
            // A full bind happens when there are no payloads or diffPayload(item, item) is null;
            // with the default diffPayload, payloads never reach onPayloadUpdate.
            if (DataKits.isEmpty(payloads) || diffPayload(item, item) == null) {
                onBindItem((VH) listener.holder, item, position);
                listener.holder.bindItem(item, position);
            }
            else {
                // Each payload is applied in order, first through the adapter hook and then
                // through the holder.
                for (Payload<ITEM> payload : payloads) {
                    onPayloadUpdate((VH) listener.holder, item, position, payload);
                    listener.holder.bindItemWithPayload(item, position, payload);
                }
            }
        }

        // 将已失去adapter位置的holder标记为未绑定
        HashSet<VH> bindViewHolders = new HashSet<>();
        // Copies the keys; any exception while copying is logged and the loop checks whatever was
        // copied.
        try {
            bindViewHolders.addAll(holderBinders.keySet());
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }

        for (VH binded : bindViewHolders) {
            if (binded.bound && !binded.hasAdapterPosition()) {
                binded.bound = false;
            }
        }
    }

    @LayoutRes
    public abstract int getLayoutRes(int type);

    public View createCustomView(int type) {
        return null;
    }

    /**
     * createCustomView wins; otherwise a non-zero layout is inflated. With neither, requireNonNull
     * throws NullPointerException.
     */
    public final VH createHolder(@NonNull ViewGroup parent, int type) {
        View view = createCustomView(type);
        if (null == view) {
            int layoutResID = getLayoutRes(type);
            if (layoutResID != 0) {
                view = BlockInflater.inflateBlock(logger.tag, context, layoutResID, parent, false);
            }
        }
        VH vh = createViewHolder(Objects.requireNonNull(view), type);
        vh.binder = holderCallbacks;
        // Registering here lets bindItem find the listener, whose constructor also sets the item
        // view's click listeners.
        holderBinders.put(vh, new HolderClickListener(vh));
        return vh;
    }

    public abstract void onBindItem(VH holder, ITEM item, int position);

    public abstract VH createViewHolder(View view, int type);

    public RecyclerView.AdapterDataObserver dataObserver = new DataObserver();

    /**
     * Only onItemRangeRemoved adds behaviour; the other overrides just call super.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // 标记受影响的holder为unbound
            final HashSet<VH> bindViewHolders = new HashSet<>(holderBinders.keySet());
            for (VH holder : bindViewHolders) {
                final int position = holder.getItemPosition();
                // Start 2 with count 3 unbinds the holders at positions 2, 3 and 4.
                if (holder.bound && position >= positionStart && position < positionStart + itemCount) {
                    holder.bound = false;
                }
            }
        }
    }

    public void onFooterBound() {
    }

    /**
     * A null result means a full rebind in replaceAt and bindItem.
     */
    public Payload<ITEM> diffPayload(ITEM oldItem, ITEM newItem) {
        return null;
    }

    public void onPayloadUpdate(VH holder, ITEM item, int position, Payload<ITEM> payload) {
        logger.debug("onPayloadUpdate: " + position + ", " + payload);
    }

/* -------------------------------- View Holder管理 -------------------------------- */

    public int listSize() {
        // Size of the list currently in use, without the footer.
        return (!pendingItems.isEmpty() ? pendingItems : items).size();
    }

    public boolean isEmpty() {
        // True only when both lists are empty.
        return items.isEmpty() && pendingItems.isEmpty();
    }

    /** Same as {@link #isEmpty()} (the name most callers use). */
    public boolean isEmpty3() {
        return isEmpty();
    }

    public void onItemClick(VH holder, ITEM item, int position) {
    }

    public boolean onItemLongClick(VH holder, ITEM item, int position) {
        // Returns true by default, which starts a drag on long click.
        return true;
    }

    public void onFooterClick() {
    }

    public boolean onFooterLongClick() {
        return false;
    }

/* -------------------------------- 事件处理 -------------------------------- */

    @UiThread
    public void notifyRangeChanged(boolean visibleOnly, @Nullable Object payload) {
        CheckKits.UIThread();
        if (isEmpty()) {
            return;
        }
        if (!visibleOnly) {
            // Covers data positions 0 through listSize() - 1 and leaves out the footer.
            notifyItemRangeChanged(0, listSize(), payload);
        }
        else {
            // Falls back to the full data range unless the view is a RecyclerViewWrapper.
            int first = 0, last = listSize() - 1;
            if (recyclerView instanceof RecyclerViewWrapper) {
                first = ((RecyclerViewWrapper) recyclerView).getFirstVisibleDataPosition(false);
                last = ((RecyclerViewWrapper) recyclerView).getLastVisibleDataPosition(false);
            }
            // Counts positions from first through last: with first 2, last 6 and listSize 10,
            // min(8, 4) + 1 = 5 rows, positions 2 to 6.
            notifyItemRangeChanged(first, Math.min(listSize() - first, last - first) + 1, payload);
        }
    }

    /**
     * One instance per holder, installed on its item view; it dispatches using the holder's
     * position at the moment of the click.
     */
    public class HolderClickListener implements View.OnClickListener, View.OnLongClickListener {
        public final ItemHolder holder;

        public HolderClickListener(ItemHolder holder) {
            this.holder = holder;
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View view) {
            // The position is read at click time, so moves made after binding are already
            // reflected.
            int position = holder.getItemPosition();
            ITEM item = (ITEM) holder.getItem();
            if (isFooter(position)) {
                onFooterClick();
                if (null != footerClickListener) {
                    footerClickListener.onItemClick(item, position);
                }
            }
            else {
                onItemClick((VH) holder, item, position);
                for (ItemClickListener<ITEM> listener : itemClickListeners) {
                    listener.onItemClick(item, position);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onLongClick(View view) {
            int position = holder.getItemPosition();
            ITEM item = (ITEM) holder.getItem();
            if (isFooter(position)) {
                return onFooterLongClick();
            }
            // A drag starts only when onItemLongClick returns true. Every listener is still
            // called, and the last listener's result becomes the return value; with no listeners,
            // onItemLongClick decides.
            boolean consume = onItemLongClick((VH) holder, item, position);
            if (consume) {
                // dragHelper is created in onAttachedToRecyclerView, so this relies on the adapter
                // being attached.
                dragHelper.startDrag(holder);
            }
            for (ItemLongClickListener<ITEM> listener : itemLongClickListeners) {
                consume = listener.onItemLongClick(item, position);
            }
            return consume;
        }
    }
}
