/*
 * On a template tap in template search, it records the detail-entry and purchase-entrance labels
 * for the current keyword. It then opens the template detail with the search context and sends the
 * returned value to SearchTemplateCallback.
 */
package app.search.fragment

import android.view.View
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.fragment.SearchTemplateFragment
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance

class SearchTemplateForwarder(private val fragment: SearchTemplateFragment) : RvTplAdapter.OnTopicClickListener {

    override fun onClick(position: Int, topic: MTopic, target: View) {
        ContentEventHelper.trackEnterTemplateDetail(
            "",
            topic,
            position,
            TplDetailEntrance.SEARCH,
            "模板-s-${fragment.keyword}"
        )
        // This is static shared state, assigned before navigating so it holds this keyword's
        // entrance label.
        BuyEventHelper.currentEntrance = "购买模板-s-${fragment.keyword}"
        // Wrapping the items in a new ArrayList gives the detail screen its own list of the
        // adapter's items, passed along with the clicked topic and searchSid.
        fragment.videoDetailAPI
            .forwardTplDetail<java.io.Serializable>(fragment, TplOpenType.Search(fragment.keyword, "topic", fragment.templateViewModel.searchSid,
                ArrayList(fragment.templateAdapter.getItems(true)), topic), target)
            .then(SearchTemplateCallback(fragment) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>)
    }
}
