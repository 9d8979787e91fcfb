/*
 * Handles a click on a link in the template description: it reports tracking events chosen by the
 * link's URI prefix and then forwards the URI through the adapter's common API. The two prefix
 * checks are independent, and forwarding happens for every URI whether or not either check
 * matched.
 */
package app.video.detail.callback

import app.track.CollectionTracker
import app.video.detail.span.LinkTextFinder.LinkText
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder

class TimelineUriCallback(val topic: MTopic?, val holder: TemplateDetailViewHolder) :
    ValueCallback<Any> {
    override fun onComplete(result: Any?) {
        // The result must be a LinkText; any other type makes this cast throw.
        result as LinkText
        val uri = result.url
        if (uri.startsWith("selnelio://selnelio.cc/timelines/info")) {
            if (topic != null) ContentEventHelper.trackEnterVideoTemplate(topic)
            EventCollector.attachProperties(
                SensorEntity.EnterVideoDetail::class.java, mapOf("belong_module" to "模板详情页描述")
            )
        }
        // Five collection-style prefixes share one reporting path; the entrance report runs even
        // when topic is null, and only the per-topic report is skipped.
        if (uri.startsWith("selnelio://selnelio.cc/timelines/intime") || uri.startsWith("selnelio://selnelio.cc/timelines/subject") || uri.startsWith(
                "selnelio://selnelio.cc/timelines/topic"
            ) || uri.startsWith("selnelio://selnelio.cc/timelines/music") || uri.startsWith("selnelio://selnelio.cc/timelines/props")
        ) {
            if (topic != null) {
                CollectionTracker.reportEnterCollectionTopic(topic)
            }
            CollectionTracker.reportCollectionEntrance("模板详情页描述")
        }

        // Requires the adapter's commonApi to be set; the !! throws otherwise.
        holder.adapter.commonApi!!.forwardUri<java.io.Serializable>(holder.adapter.component, result.url)
    }
}
