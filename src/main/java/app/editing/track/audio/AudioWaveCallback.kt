/*
 * Callbacks for waveform loading: a count, a start notice and a per-entity success flag.
 */
package app.editing.track.audio

import com.selvinor.module.editing.designer.entity.AudioTrackEntity

interface AudioWaveCallback {
    fun getCount(): Int

    fun onStart()

    fun onLoaded(success: Boolean, entity: AudioTrackEntity)
}
