/*
 * Implements CommonTabLayout.TabCallback while only storing the navigation fragment; the class
 * declares no callback methods of its own.
 */
package app.navigation.fragment.callbacks;

import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.selvinor.SelneLio.module.navigation.fragment.TplVideoNavigationFragment;

public final class TabSelectListener implements CommonTabLayout.TabCallback {
    public final TplVideoNavigationFragment fragment;

    public TabSelectListener(TplVideoNavigationFragment fragment) {
        this.fragment = fragment;
    }
}
