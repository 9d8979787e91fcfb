/*
 * Builds the parameter maps of feed videos through ContentEventHelper and sends a content exposure
 * event for a video as it comes on screen. trackPageShow merges the video's parameters with the
 * open parameters, enables the exposure event, and posts it through the tracker's statistics API.
 */
package app.module.square.track

import app.track.AbstractTracker
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.ContentEventHelper
import java.io.Serializable

/**
 * Sensor data of the vertical video feed.
 */
object VideoTracker : AbstractTracker() {

    /**
     * The video is paired with its index in the feed and reported under the video detail page
     * name.
     */
    fun buildVideoParams(video: MSquareVideo, index: Int): MutableMap<String, Serializable?> =
        ContentEventHelper.buildVideoParams(video, index, ThirdAdPageName.VIDEO_DETAIL)

    fun buildOpenParams(pair: Pair<MSquareVideo, Int>, type: VideoOpenType): Map<String, Serializable> =
        ContentEventHelper.buildSquareOpenMap(pair, type)

    /**
     * A video of the feed came on screen: its exposure goes out at once.
     */
    fun trackPageShow(pair: Pair<MSquareVideo, Int>, name: ThirdAdPageName, type: VideoOpenType) {
        val params = HashMap<String, Serializable>()
        // Entries with null values are dropped, since params holds only non-null Serializable
        // values.
        ContentEventHelper.buildVideoParams(pair.first, pair.second, name).forEach { (k, v) -> if (v != null) params[k] = v }
        // The open parameters go in last, so where a key is in both maps their value wins.
        params.putAll(buildOpenParams(pair, type))
        EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.ContentExposure::class.java, params))
    }
}
