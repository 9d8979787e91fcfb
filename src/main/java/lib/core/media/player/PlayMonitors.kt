package lib.core.media.player

import app.player.ui.PlayerListener
import com.prilanor.android.system.NetState

/**
 * A monitor of an ExoPlayerView (setMonitor): a PlayerListener whose subclass decides what the
 * network alert (playing on a mobile network) does.
 */
abstract class PlayMonitors : PlayerListener() {

    /** A monitor that plays on when the network alert comes. */
    open class Monitor : PlayMonitors() {
        override fun networkAlert(netState: NetState?, runnable: Runnable?) {
            runnable?.run()
        }
    }

    open class Callback : Monitor()

    /** A monitor told of the play state and of the progress in whole milliseconds. */
    open class SimpleMonitor : Monitor() {
        open fun onProgressChanged(progress: Int, duration: Int) {}

        override fun progress(cache: Float, currentPosition: Long, duration: Long) {
            onProgressChanged(currentPosition.toInt(), duration.toInt())
        }
    }

    /** Hands every player event on to the monitors added to it. */
    open class Group : PlayerListener.CompositeListener() {
        fun addMonitor(monitor: PlayerListener) {
            listeners.add(monitor)
        }

        fun removeMonitor(monitor: PlayerListener) {
            listeners.remove(monitor)
        }
    }
}
