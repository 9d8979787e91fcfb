package shared.feature.app.module.discover

import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.module.live.main.MainLiveFragment
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.module.discover.MainDiscoverFragment
import com.selvinor.SelneLio.module.discover.fragment.DiscoverFollowFragment
import com.selvinor.SelneLio.module.discover.fragment.DiscoverIntroFragment
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment
import java.io.Serializable

/**
 * The pages of the community tab, in the order MainDiscoverFragment adds them: follow (0), live (1),
 * questions (2, the vertical question feed) and recommended (3: the vertical feed in square mode,
 * otherwise the intro list).
 */
class TabPagerAdapter(component: ViewComponent, private val host: MainDiscoverFragment) :
    FragmentPagerBase(component) {

    fun clear() = clearItems()

    override fun onCreate(position: Int, item: Serializable?): Fragment = when (position) {
        0 -> DiscoverFollowFragment()
        1 -> MainLiveFragment()
        2 -> VideoDetailListFragment.newInstance(SquareOpenType.SquareQuestion())
        else -> if (host.squareAbTestEnabled) {
            VideoDetailListFragment.newInstance(SquareOpenType.SquareIntroHomeFull())
        } else {
            DiscoverIntroFragment()
        }
    }
}
