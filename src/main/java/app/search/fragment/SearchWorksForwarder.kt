/*
 * On a tap in works search, it opens the template detail with the keyword, the "shortVideo" kind,
 * the view model's lastId and a new list of the adapter's current items. It then sends the
 * returned value to SearchWorksCallback.
 */
package app.search.fragment

import android.view.View
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.fragment.SearchWorksFragment

class SearchWorksForwarder(private val fragment: SearchWorksFragment) : RvTplAdapter.OnTopicClickListener {

    override fun onClick(position: Int, topic: MTopic, target: View) {
        fragment.videoDetailApi
            .forwardTplDetail<java.io.Serializable>(fragment, TplOpenType.Search(fragment.keyword, "shortVideo", fragment.worksViewModel.lastId,
                ArrayList(fragment.adapter.getItems(true)), topic), target)
            .then(SearchWorksCallback(fragment) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>)
    }
}
