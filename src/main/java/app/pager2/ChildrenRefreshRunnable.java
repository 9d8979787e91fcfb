/*
 * Rebinds the HolderPagerAdapter pages that are currently attached to its pager. Each child holds
 * its ViewHolder under viewHolderKey and its position as the plain tag. Only children whose
 * position is in selectedPositions and within the item count are rebound and reported through
 * onItemUpdated. A rebound holder on the current page that is not yet marked selected is also
 * announced through onPageSelected.
 */
package app.pager2;

import android.view.View;

import java.io.Serializable;

public final class ChildrenRefreshRunnable implements Runnable {
    public final HolderPagerAdapter adapter;

    @Override
    public final void run() {
        HolderPagerAdapter holderPagerAdapter = this.adapter;
        for (int i = 0; i < holderPagerAdapter.pager.getChildCount(); i++) {
            View childAt = holderPagerAdapter.pager.getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) childAt.getTag(HolderPagerAdapter.viewHolderKey);
            Object tag = childAt.getTag();
            if (viewHolder != null && holderPagerAdapter.selectedPositions.contains(tag)) {
                Integer num = (Integer) tag;
                // For example, position 5 with 5 items is skipped.
                if (num.intValue() >= 0 && num.intValue() < holderPagerAdapter.getItemCount()) {
                    viewHolder.bind(num, holderPagerAdapter.getItem(num));
                    Serializable item = (Serializable) viewHolder.getItem();
                    holderPagerAdapter.onItemUpdated(viewHolder, viewHolder.position);
                    if (viewHolder.position == holderPagerAdapter.getCurrentPosition() && !viewHolder.selected) {
                        holderPagerAdapter.pageChangeHandler.onPageSelected(holderPagerAdapter.getCurrentPosition());
                    }
                }
            }
        }
    }

    public ChildrenRefreshRunnable(HolderPagerAdapter holderPagerAdapter) {
        this.adapter = holderPagerAdapter;
    }
}
