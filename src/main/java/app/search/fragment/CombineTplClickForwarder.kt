/*
 * Forwards a template tap from the combined search tab, with its position, topic and source view,
 * to SearchCombineFragment.openTemplateDetail, the same target the topic listener uses.
 */
package app.search.fragment

import android.view.View
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.fragment.SearchCombineFragment

class CombineTplClickForwarder(private val fragment: SearchCombineFragment) : RvTplAdapter.OnTopicClickListener {

    override fun onClick(position: Int, topic: MTopic, target: View) {
        SearchCombineFragment.openTemplateDetail(fragment, position, topic, target)
    }
}
