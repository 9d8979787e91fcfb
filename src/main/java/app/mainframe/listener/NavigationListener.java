/*
 * Implements the navigation callback while only holding the main template list fragment; it
 * declares no methods, so the interface's defaults apply.
 */
package app.mainframe.listener;

import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

public final class NavigationListener implements TplVideoNavigationFragment.NavigationCallback {
    public final MainTplListFragment fragment;

    public NavigationListener(MainTplListFragment mainTplListFragment) {
        this.fragment = mainTplListFragment;
    }
}
