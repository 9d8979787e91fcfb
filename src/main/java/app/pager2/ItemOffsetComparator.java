/*
 * Comparator that orders VerticalViewPager.ItemInfo entries by ascending offset; both arguments
 * must be ItemInfo. For example, offsets 3 and 7 compare as -4, so the first sorts earlier.
 */
package app.pager2;

import com.prilanor.android.pager.VerticalViewPager;

import java.util.Comparator;

public final class ItemOffsetComparator implements Comparator {
    public static final ItemOffsetComparator INSTANCE = new ItemOffsetComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        VerticalViewPager.ItemInfo itemInfo = (VerticalViewPager.ItemInfo) obj;
        VerticalViewPager.ItemInfo itemInfo2 = (VerticalViewPager.ItemInfo) obj2;
        int[] iArr = VerticalViewPager.LAYOUT_ATTRS;
        return itemInfo.offset - itemInfo2.offset;
    }
}
