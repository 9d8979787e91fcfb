/*
 * Rebinds the attached pages of a HolderPagerAdapter2. For each child of its container, it reads
 * the ViewHolder under VIEW_HOLDER_TAG and the Integer position in the plain tag. Only positions
 * listed in updatedPositions and within getCount are rebound, and each rebound holder is reported
 * to onItemUpdate with its item. A holder on the current page that is not yet marked selected
 * triggers onPageSelected.
 */
package app.pager2;

import android.view.View;

import java.io.Serializable;

public final class PagerRefreshRunnable implements Runnable {
    public final HolderPagerAdapter2 adapter;

    @Override
    public final void run() {
        HolderPagerAdapter2 holderPagerAdapter2 = this.adapter;
        for (int i = 0; i < holderPagerAdapter2.container.getChildCount(); i++) {
            View childAt = holderPagerAdapter2.container.getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) childAt.getTag(HolderPagerAdapter2.VIEW_HOLDER_TAG);
            Object tag = childAt.getTag();
            if (viewHolder != null && holderPagerAdapter2.updatedPositions.contains(tag)) {
                Integer num = (Integer) tag;
                // The bounds check keeps getItem from receiving a position outside the current
                // count.
                if (num.intValue() >= 0 && num.intValue() < holderPagerAdapter2.getCount()) {
                    viewHolder.bind(num, holderPagerAdapter2.getItem(num));
                    holderPagerAdapter2.onItemUpdate(viewHolder, (Serializable) viewHolder.getItem(), viewHolder.position);
                    if (viewHolder.position == holderPagerAdapter2.getCurrentPosition() && !viewHolder.selected) {
                        holderPagerAdapter2.pageListener.onPageSelected(holderPagerAdapter2.getCurrentPosition());
                    }
                }
            }
        }
    }

    public PagerRefreshRunnable(HolderPagerAdapter2 holderPagerAdapter2) {
        this.adapter = holderPagerAdapter2;
    }
}
