package com.selvinor.SelneLio.track

import app.player.ui.PlayerListener
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.model.MTopic
import kotlin.jvm.internal.Ref

/**
 * Play tracking of the detail pagers: follows how long a page's video played and hands back the
 * action that posts the play event when the page is left.
 */
object PlayEventHelper {

    /**
     * Watches the template video on monitor (the holder's player monitor); the returned action
     * posts the PlayVideo event of topic with the duration and the position reached.
     */
    @JvmStatic
    fun trackTplVideoPlayer(topic: MTopic, monitor: PlayerListener.CompositeListener): () -> Unit {
        val videoDuration = Ref.IntRef()
        val videoPosition = Ref.LongRef()
        // One tracker per monitor: the one of an earlier topic on this page stops counting.
        monitor.listeners.removeAll { it is PositionTracker }
        monitor.listeners.add(PositionTracker(videoDuration, videoPosition))
        return TplVideoPlayerTrackController(topic, videoDuration, videoPosition)
    }

    private class PositionTracker(
        private val videoDuration: Ref.IntRef,
        private val videoPosition: Ref.LongRef
    ) : PlayerListener() {
        override fun progress(cache: Float, currentPosition: Long, duration: Long) {
            videoDuration.element = (duration / 1000).toInt()
            if (currentPosition > videoPosition.element) videoPosition.element = currentPosition
        }

        override fun networkAlert(netState: NetState?, runnable: Runnable?) {
        }
    }
}
