/*
 * Supplies the pager's fragments. Every position gets a new CollectWorksFragment, whatever its
 * CollectItem, and each fragment receives the activity's full argument map.
 */
package app.userinfo.ui

import androidx.fragment.app.FragmentManager
import app.dialog.BaseFragment
import app.pager2.BaseFragmentPagerAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.CollectWorksFragment
import com.selvinor.SelneLio.module.userinfo.item.CollectItem
import com.selvinor.SelneLio.module.userinfo.ui.CollectActivity

class CollectPagerAdapter(
        private val activity: CollectActivity,
        fm: FragmentManager
) : BaseFragmentPagerAdapter<CollectItem, BaseFragment>(fm) {
    override fun createFragment(position: Int, item: CollectItem): BaseFragment {
        return CollectWorksFragment().apply {
            // The cast is unchecked, so every value in the map must already be Serializable. The
            // qualified this is needed because, inside apply, this is the fragment.
            @Suppress("UNCHECKED_CAST")
            putArguments(this@CollectPagerAdapter.activity.arguments.map as Map<String, java.io.Serializable>)
        }
    }
}
