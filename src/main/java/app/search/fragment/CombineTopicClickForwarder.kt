/*
 * Handles a topic tap in the combined search tab by passing the position, topic and tapped view,
 * unchanged, to SearchCombineFragment.openTemplateDetail along with the owning fragment.
 */
package app.search.fragment

import android.view.View
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment

class CombineTopicClickForwarder(private val fragment: SearchCombineFragment) : RvTplAdapter.OnTopicClickListener {

    override fun onClick(position: Int, topic: MTopic, target: View) {
        SearchCombineFragment.openTemplateDetail(fragment, position, topic, target)
    }
}
