/*
 * Declares playback control for the editor preview: play, pause and stop, binding a render
 * surface, seeking by time or frame, playback speed, and reading the position and current frame.
 */
package editing.design.api

import android.view.Surface
import selnelio.venus.encoder.IMakerClient

interface PlayerControl {
    // Preview / Player
    fun play()
    fun pause()
    fun setRenderSurface(surface: Surface)
    fun seekTo(position: Long, isQuality: Boolean)
    fun seekToFrame(frame: Long, isQuality: Boolean)
    fun stopPlayback()
    fun isPlaying(): Boolean

    fun getPosition2(): Long

    fun getCurrentFrame(): Int
    // Misc
    fun setMaker(maker: IMakerClient)
    fun seekToTime(position: Long)
    fun setSpeed(speed: Float)

    fun setPlaybackParams(position: Int?, anim: Float?, route: Boolean)
}
