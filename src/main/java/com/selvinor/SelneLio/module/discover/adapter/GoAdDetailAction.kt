/*
 * Ad-detail click action that does work only when the holder's video reports isInternalAd. It then
 * posts a detail-check tracking event built from the adapter's current item, current position and
 * the video-detail page name, and forwards to the video's link URL.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import binding.runtime.ClickAction
import com.selvinor.SelneLio.track.ContentEventHelper as SensorTracker
import com.prilanor.android.module.ad.ThirdAdPageName

class GoAdDetailAction(
    val owner: GoAdDetailClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        val holder = owner.holder
        if (holder.video.isInternalAd()) {
            // A hard cast, so a current item that is not an MSquareVideo throws ClassCastException
            // before any tracking or navigation happens.
            val bean = holder.adapter.currentItem as MSquareVideo
            val index: Int = holder.adapter.currentPosition

            // 埋点
            EventCollector.enable(true,
                SensorEntity.CheckDetail::class.java)
            // The event is enabled first, then its properties are attached to video params built
            // from the item and index, and the result is posted.
            SensorTracker.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.CheckDetail::class.java,
                    SensorTracker.buildVideoParams(bean, index, ThirdAdPageName.VIDEO_DETAIL)))

            // The forward result is discarded by the empty then block.
            holder.adapter.commonApi
                .forwardUri<java.io.Serializable>(holder.adapter.component, holder.video.linkUrl)
                .then { }
        }
        // Returns null whether or not the video was an internal ad.
        return null
    }
}
