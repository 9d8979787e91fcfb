/*
 * Observer that fills the sticker tab pager from each loaded category list. It first adds the
 * recent and custom categories from StickerViewModel's static fields, so they hold tabs 0 and 1.
 * It then adds the loaded categories with their names as titles and selects tab 2.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import app.pager2.BaseFragmentPagerAdapter;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;
import com.selvinor.module.editing.material.sticker.StickerFragment;
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import selnelio.medialib.module.edit.sticker.MStickerCategory;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StickerTabsObserver implements Observer {
    public final StickerFragment fragment;

    public StickerTabsObserver(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onChanged(Object value) {
        StickerFragment stickerFragment = this.fragment;
        List<MStickerCategory> list = (List) value;
        MStickerCategory recentCategory = StickerViewModel.recentCategory;
        // Each call only appends to the pager adapter; nothing here clears it first.
        stickerFragment.pagerAdapter.addItem(recentCategory.getName(), recentCategory);
        MStickerCategory customCategory = StickerViewModel.customCategory;
        stickerFragment.pagerAdapter.addItem(customCategory.getName(), customCategory);
        BaseFragmentPagerAdapter<MStickerCategory, StickerCategoryFragment> adapter = stickerFragment.pagerAdapter;
        // Titles are the category names, index-aligned with list in addItemPairs. The list must not be
        // null.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
        for (MStickerCategory category : list) {
            arrayList.add(category.getName());
        }
        // With categories A and B loaded, the tabs read recent, custom, A, B, and tab 2 is A.
        adapter.addItemPairs(arrayList, (List) list);
        // start on the first loaded category, after the recent and custom tabs
        ((PagerSlidingTabStrip) stickerFragment.getView().findViewById(R.id.tabs)).selectTab(2);
    }
}
