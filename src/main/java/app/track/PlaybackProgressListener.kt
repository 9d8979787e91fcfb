/*
 * Writes playback state into Ref boxes that it shares with the code that constructs it. prepared
 * resets the completion flag and the position. progress stores the position until completion, and
 * stores the duration once.
 */
package app.track

import com.prilanor.android.system.NetState
import app.player.ui.PlayerListener
import kotlin.jvm.internal.Ref

class PlaybackProgressListener(
    private val completedFlag: Ref.BooleanRef,
    private val lastPosition: Ref.LongRef,
    private val durationSeconds: Ref.IntRef,
) : PlayerListener() {

    override fun completion() {
        super.completion()
        completedFlag.element = true
    }

    override fun networkAlert(state: NetState?, action: Runnable?) {
        action?.run()
    }

    override fun prepared() {
        super.prepared()
        completedFlag.element = false
        lastPosition.element = 0L
    }

    override fun progress(percent: Float, current: Long, duration: Long) {
        super.progress(percent, current, duration)
        // The duration is set only while it is still zero. A duration of 125400 gives 125.4f,
        // which truncates to 125. A duration under 1000 truncates to 0 and is retried on the next
        // call.
        if (durationSeconds.element == 0) {
            durationSeconds.element = (duration / 1000.0f).toInt()
        }
        if (!completedFlag.element) {
            lastPosition.element = current
        }
    }
}
