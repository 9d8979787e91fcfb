package shared.feature.user.collect.pager.adapter

import androidx.fragment.app.Fragment
import app.pager2.BaseFragmentPagerAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.CollectTemplateFragment
import com.selvinor.SelneLio.module.userinfo.fragment.CollectVideoFragment
import com.selvinor.SelneLio.module.userinfo.item.CollectItem
import com.selvinor.SelneLio.module.userinfo.ui.PersonalCollectActivity
import java.io.Serializable

/**
 * Pages of the collections screen: a "type_video" item gets the collected videos of its user, any
 * other item the collected templates.
 */
class CollectPagerAdapter(activity: PersonalCollectActivity) :
    BaseFragmentPagerAdapter<CollectItem, Fragment>(activity.supportFragmentManager) {

    override fun createFragment(position: Int, item: CollectItem): Fragment {
        val collect = item
        return if (collect.type == CollectItem.TYPE_POST) {
            CollectVideoFragment().apply { putArgument("id", collect.userId) }
        } else {
            CollectTemplateFragment().apply { putArgument("id", collect.userId) }
        }
    }
}
