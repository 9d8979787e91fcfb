/*
 * Adapter base that tracks checked rows as boxed data positions in an insertion-ordered set, and
 * keeps that set in step with inserts, bulk adds, removals and resets. Every check and uncheck
 * goes through changeCheck, which applies the mode and limit, asks checkFilter (or allowCheck) for
 * approval, and then fires onItemCheckChanged on itself and on each listener. Position shifts
 * change the boxes in place, so each shift is followed by rehashChecked. countChecked drops
 * entries at or past the list size before it counts them.
 */
package app.recycler.adapter;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.CheckKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueBox;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class CheckableAdapter<ITEM, VH extends ItemHolder<ITEM>> extends BaseItemAdapter<ITEM, VH> implements ItemCheckFilter<ITEM>, ItemCheckListener<ITEM> {

    /**
     * 所有选中的item的地址
     */
    public final LinkedHashSet<ValueBox<Integer>> checkedItems;
    /**
     * 设置的选中模式
     */
    public CheckMode checkMode;

    /**
     * 设置item选中监听器
     */
    public final List checkListeners;

    /**
     * When set, this filter replaces the adapter's own allowCheck as the gate for every check and
     * uncheck in changeCheck.
     */
    public ItemCheckFilter<ITEM> checkFilter;
    /**
     * 当前实际最大支持选中数
     */
    public int maxCheckCount;

    /**
     * Sent as the payload with notifyItemChanged from onItemCheckChanged on every check-state
     * change.
     */
    public static final Payload CHECK_PAYLOAD = new Payload();

    /** Most items a mode lets be checked: none, one, or any number. */
    public static int maxCountOf(CheckMode mode) {
        switch (mode) {
            case None:
                return 0;
            case Single:
                return 1;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public CheckableAdapter(@NonNull Context context) {
        super(context);
        checkedItems = new LinkedHashSet<>();
        checkListeners = new ArrayList();
        // The adapter starts in Multiple mode with no limit, because maxCountOf(Multiple) falls to
        // the default branch and gives Integer.MAX_VALUE.
        maxCheckCount = maxCountOf(checkMode = CheckMode.Multiple);
    }

    /**
     * Calls changeCheck with action false and returns 1 if the position became checked, or 0 if it
     * was already checked, over the limit or vetoed.
     */
    public final int checkPosition(int toFrom) {
        return changeCheck(toFrom, true, false);
    }

    /**
     * Checks every position from `from` to `to` inclusive and sums the results. For example, with
     * 2 to 4 on 10 items, Multiple mode with limit 2 and nothing checked returns 2 (position 4
     * hits the limit). Single mode returns 3, but only position 4 stays checked, because each
     * check displaces the one before.
     */
    public final int checkRange(int from, int to) {
        if (from < 0 || from > to || to >= this.listSize() || to < 0) {
            throw new IllegalArgumentException("checked position from " + from + " to " + to + "; size " + listSize());
        }

        int res = 0;
        for (int index = from; index <= to; index++) {
            res += checkPosition(index);
        }

        return res;
    }

    public final int checkItem(ITEM item) {
        return this.checkPosition(this.indexOfItem(item));
    }

    /**
     * Passes action true so that unchecks also go through in Single mode. It loops over the
     * snapshot from getCheckedPositions because changeCheck removes boxes from checkedItems during
     * the loop.
     */
    public final int uncheckAll() {
        int res = 0;
        List<Integer> checks = getCheckedPositions();
        for (int check : checks) {
            res += changeCheck(check, false, true);
        }

        return res;
    }

    /**
     * Removes boxes whose position is at or past listSize(). For example, checks {1, 5} on a
     * 4-item list become {1} and the method returns 1.
     */
    public final int countChecked() {
        Iterator<ValueBox<Integer>> iterator = this.checkedItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().unbox() >= listSize()) {
                iterator.remove();
            }
        }
        return this.checkedItems.size();
    }

    /**
     * Returns the checked items as a read-only list in the order they were checked. It counts
     * first so stale positions are pruned before getItem reads them.
     */
    public final List getCheckedItems() {
        int count = countChecked();
        if(count > 0) {
            List list = new ArrayList(count);
            for(ValueBox<Integer> box : checkedItems) {
                list.add(this.getItem(box.unbox()));
            }
            return Collections.unmodifiableList(list);
        }
        return Collections.emptyList();
    }

    /**
     * Uses the same order and pruning as getCheckedItems, but returns the positions themselves.
     */
    public final List<Integer> getCheckedPositions() {
        int count = countChecked();
        if(count > 0) {
            List<Integer> list = new ArrayList<>(count);
            for(ValueBox<Integer> box : checkedItems) {
                list.add(box.unbox());
            }
            return Collections.unmodifiableList(list);
        }
        return Collections.emptyList();
    }

    public final void insertItem(int position, ITEM item) {
        // The size is taken before the insert so checks shift only if listSize() actually grew; an
        // insert refused at maxCount leaves them alone.
        int lastSize = listSize();
        CheckKits.UIThread();
        if (listSize() < maxCount) {
            // While pendingItems is in use, the item goes there with no insert notification.
            if(!pendingItems.isEmpty()) {
                pendingItems.add(position, item);
            } else {
                items.add(position, item);
                if (footer.value != null) {
                    // The footer's key is moved to the new last adapter index before updateFooter
                    // runs.
                    footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
                }
                this.notifyItemInserted(position);
                updateFooter(footer.value);
            }
        }

        if(lastSize < listSize()) {
            if(!this.checkedItems.isEmpty()) {
                Iterator<ValueBox<Integer>> iterator = this.checkedItems.iterator();
                ValueBox<Integer> current;
                while (iterator.hasNext()) {
                    current = iterator.next();
                    // Checks at or after the insert point move down by one. For example, inserting
                    // at 2 with {1, 2, 5} checked gives {1, 3, 6}.
                    if (current.unbox() >= position) {
                        current.reset(current.unbox() + 1);
                    }
                }
                // The boxes were changed in place, so the set must be rebuilt before lookups by
                // position work again.
                rehashChecked();
            }
        }
    }

    public final boolean isPositionChecked(int position) {
        return checkedItems.contains(ValueBox.wrapper(position));
    }

    public final boolean isItemChecked(ITEM item) {
        return checkedItems.contains(ValueBox.wrapper(indexOfItem(item)));
    }

    public final void setCheckMode(CheckMode mode) {
        setCheckModeWithLimit(mode, maxCountOf(mode));
    }

    /**
     * maxCount applies only to Multiple mode. Every other mode always takes maxCountOf(mode).
     */
    public final void setCheckModeWithLimit(CheckMode mode, int maxCount) {
        // Changing the mode leaves checkedItems as it is. After switching from Multiple to Single,
        // the earlier checks remain, and each later check removes only the oldest one.
        checkMode = mode;
        if (CheckMode.Multiple == mode) {
            this.maxCheckCount = maxCount;
        } else {
            this.maxCheckCount = maxCountOf(mode);
        }
    }

    @Override
    @CallSuper
    public boolean allowCheck(ITEM item, int position, boolean checked) {
        // This is the default gate: it logs and allows every change, and changeCheck uses it only
        // while checkFilter is null.
        logger.debug("onItemCheckChange---> position: " + position + "; checked: " + checked);
        return true;
    }

    /**
     * Passes action false, so in Single mode setItemChecked(p, false) returns 0 and p stays
     * checked.
     */
    public final int setItemChecked(int position, boolean checked) {
        return this.changeCheck(position, checked, false);
    }

    /**
     * This is the one path that changes check state. It returns 1 when the requested state was
     * applied and 0 otherwise; action true lets an uncheck go through in Single mode.
     */
    public final int changeCheck(int toPosition, boolean check, boolean action) {
        ValueBox<Integer> target = ValueBox.wrapper(toPosition);
        int update = 0;
        checkPositions(toPosition);
        ITEM item = getItem(toPosition);
        if (!check) {
            // In Single mode a plain uncheck is ignored, so the selection can be swapped for
            // another but not cleared, except by uncheckAll.
            if (!action && CheckMode.Single == checkMode) {
                return update;
            }

            if (this.checkedItems.contains(target)) {
                if(checkFilter != null ? checkFilter.allowCheck(item, toPosition, false) : allowCheck(item, toPosition, false)) {
                    this.checkedItems.remove(target);
                    ++update;
                }
            }

        } else {
            boolean single = CheckMode.Single == checkMode;
            // In Single mode the limit is skipped so a new check can go in and displace the old
            // one. Otherwise adding stops at maxCheckCount: None has limit 0 and never checks, and
            // a limit of 3 with 3 checked returns 0.
            if (single || this.countChecked() < maxCheckCount) {

                // A position that is already checked gives 0 and fires no events.
                if(!this.checkedItems.contains(target)) {
                    ++update;
                }

                if (update > 0) {

                    // A veto from the filter takes back the count, so nothing is added and no
                    // event fires.
                    if (checkFilter != null ? !checkFilter.allowCheck(item, toPosition, true) : !allowCheck(item, toPosition, true)) {
                        --update;
                    }

                    if (update > 0) {
                        this.checkedItems.add(target);
                    }


                    // The new check makes two checked in Single mode. The oldest one, first in
                    // insertion order, is removed, and its uncheck event fires before the new
                    // check's event.
                    if (single && countChecked() > 1) {

                        int checked = getCheckedPositions().get(0);
                        if(this.checkedItems.remove(ValueBox.wrapper(checked))) {
                            onItemCheckChanged(getItem(checked), checked, false);
                            for(ItemCheckListener listener : (List<ItemCheckListener>) checkListeners) {
                                listener.onItemCheckChanged(getItem(checked), checked, false);
                            }
                        }
                    }
                }
            }
        }

        // Events fire only on a real change: first this adapter's own hook, then each listener in
        // the order it was added.
        if(update > 0) {
            onItemCheckChanged(item, toPosition, check);
            for(ItemCheckListener listener : (List<ItemCheckListener>) checkListeners) {
                listener.onItemCheckChanged(item, toPosition, check);
            }
        }

        return update;
    }

    /**
     * Hook run after each check change, with the holder at the position; the holder may be null,
     * as findHolder's result is passed through.
     */
    public void notifyCheckChanged(@Nullable ItemHolder holder, Object data, int position, boolean checked) {}

    @Override
    public final void replaceAll(List dataSet) {
        // Checks are cleared first, because old positions would otherwise point at unrelated items
        // in the new data.
        checkedItems.clear();
        super.replaceAll(dataSet);
    }

    @Override
    public final void clearAll() {
        checkedItems.clear();
        super.clearAll();
    }

    @Override
    @CallSuper
    public void onItemCheckChanged(ITEM item, int position, boolean checked) {
        logger.debug("onItemCheckChanged---> position: " + position + "; checked: " + checked);
        // Refreshes the row with CHECK_PAYLOAD before calling the notifyCheckChanged hook.
        notifyItemChanged(position, CHECK_PAYLOAD);
        notifyCheckChanged(findHolder(position), item, position, checked);
    }

    @Override
    public void onBindItem(VH holder, ITEM item, int position) {}

    public void onBindItemWithPayload(VH holder, ITEM item, int position, Payload payload) {}

    @Override
    public final void addAllAt(int position, List dataSet) {
        int lastSize = listSize();
        super.addAllAt(position, dataSet);
        // The shift uses what super actually added, not dataSet.size(). For example, 3 items added
        // at 2 with {0, 4} checked gives {0, 7}.
        int addSize = listSize() - lastSize;
        if(addSize > 0 && !this.checkedItems.isEmpty()) {
            Iterator<ValueBox<Integer>> iterator = this.checkedItems.iterator();
            ValueBox<Integer> current;
            while (iterator.hasNext()) {
                current = iterator.next();
                if (current.unbox() >= position) {
                    current.reset(current.unbox() + addSize);
                }
            }
            rehashChecked();
        }
    }

    @Override
    public final void removeAt(int position) {
        // The removed position's check is dropped first, then later checks move up by one. For
        // example, removing 2 from {1, 2, 5} gives {1, 4}.
        if(!this.checkedItems.isEmpty()) {
            checkedItems.remove(ValueBox.<Integer>wrapper(position));
            Iterator<ValueBox<Integer>> iterator = this.checkedItems.iterator();
            ValueBox<Integer> current;
            while (iterator.hasNext()) {
                current = iterator.next();
                if (current.unbox() > position) {
                    current.reset(current.unbox() - 1);
                }
            }
            rehashChecked();
        }
        super.removeAt(position);
    }

    /** Re-adds the boxes so their hash slots match the updated positions, keeping order. */
    private void rehashChecked() {
        List<ValueBox<Integer>> boxes = new ArrayList<>(checkedItems);
        checkedItems.clear();
        checkedItems.addAll(boxes);
    }
}
