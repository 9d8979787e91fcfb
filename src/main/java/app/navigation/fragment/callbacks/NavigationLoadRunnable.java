/*
 * Runnable that starts or repeats the navigation fragment's category load, keeping the chosen tab
 * and showing the loading view.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

public final class NavigationLoadRunnable implements Runnable {
    public final TplVideoNavigationFragment fragment;

    @Override
    public final void run() {
        TplVideoNavigationFragment fragment = this.fragment;
        String currentTabId = fragment.getCurrentTabId();
        // A null or empty current tab leaves the earlier initialTabId untouched.
        if (currentTabId != null && !currentTabId.isEmpty()) {
            fragment.initialTabId = currentTabId;
        }
        // Tabs are built only before the first successful load; later runs reuse them and pass
        // dataLoaded true.
        if (!fragment.dataLoaded) {
            fragment.setupTabs();
        }
        fragment.getPresenter().loadCategories(fragment.dataLoaded);
        fragment.loadingView.show();
    }

    public NavigationLoadRunnable(TplVideoNavigationFragment fragment) {
        this.fragment = fragment;
    }
}
