/*
 * Runnable that moves the navigation pager to a category's tab, adding the tab first when no tab
 * with that id exists.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

public final class SelectCategoryTabRunnable implements Runnable {
    public final TplVideoNavigationFragment navigationFragment;
    public final IntroCategory category;

    @Override
    public final void run() {
        TplVideoNavigationFragment navigationFragment = this.navigationFragment;
        IntroCategory category = this.category;
        // A null category leaves the tabs and the current page unchanged.
        if (category != null) {
            // Select an existing tab for the category if there is one
            for (int i = 0; i < navigationFragment.adapter.getCount(); i++) {
                // Tabs are compared by id with equals and the first match wins; each stored tab
                // value must be an IntroCategory with a non-null id.
                if (((IntroCategory) navigationFragment.adapter.getValue(i)).id.equals(category.id)) {
                    navigationFragment.vpData.setCurrentItem(i);
                    return;
                }
            }
            // Otherwise append it, or insert it at position 3 when there are already enough tabs
            if (navigationFragment.adapter.getCount() < 3) {
                navigationFragment.adapter.addItem(category.name, category);
                navigationFragment.vpData.setCurrentItem(navigationFragment.adapter.getCount() - 1);
                return;
            }
            navigationFragment.adapter.insertItem(3, category.name, category);
            navigationFragment.vpData.setCurrentItem(3);
        }
    }

    public SelectCategoryTabRunnable(TplVideoNavigationFragment navigationFragment, IntroCategory introCategory) {
        this.navigationFragment = navigationFragment;
        this.category = introCategory;
    }
}
