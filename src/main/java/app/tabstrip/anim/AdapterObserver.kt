/*
 * Rebuilds the tab strip from the ViewPager's current adapter whenever the observed data set
 * changes; nothing happens while the pager or its adapter is null.
 */
package app.tabstrip.anim

import android.database.DataSetObserver
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class AdapterObserver(private val tabLayout: CommonTabLayout) : DataSetObserver() {
    override fun onChanged() {
        super.onChanged()
        if (tabLayout.viewPager != null) {
            val adapter = tabLayout.viewPager?.adapter
            if (adapter != null) {
                tabLayout.populateTabs(adapter)
            }
        }
    }
}
