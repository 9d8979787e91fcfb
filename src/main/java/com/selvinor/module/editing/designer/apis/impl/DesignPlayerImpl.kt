/*
 * Exposes playback controls over the provider's VideoDesigner. Queries such as position and
 * playing state return 0 or false unless the provider is editing. Commands are wrapped in preset
 * tasks and passed to provider.runWhenReady, so they run now or wait for rendering.
 */
package com.selvinor.module.editing.designer.apis.impl

import android.os.Handler
import android.os.Looper
import android.view.Surface
import bhb.media.chaos.VideoDesigner
import com.selvinor.module.editing.designer.DesignProvider
import designer.preset.CancelExportTask
import designer.preset.CloseAudioPanelTask
import designer.preset.ExportTask
import designer.preset.OpenAudioPanelTask
import designer.preset.PauseTask
import designer.preset.PlayTask
import designer.preset.SetAudioVolumeTask
import designer.preset.SetTimelineTask
import designer.preset.SetVideoMuteTask
import selnelio.venus.encoder.IMakerClient
import editing.design.api.PlayerControl

class DesignPlayerImpl(val provider: DesignProvider): PlayerControl {
    /**
     * The provider's designer is fetched once on first use and cached.
     */
    private val designerLazy by lazy { provider.designer }

    val designer: VideoDesigner
        get() = designerLazy

    //<editor-fold desc="play">
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField var lastUpdateTime = 0L

    @JvmField val timelineUpdater = TimelineUpdater()

    /**
     * Set timeline before this runs; each run records the wall-clock time in lastUpdateTime and
     * passes the timeline to the designer with false.
     */
    inner class TimelineUpdater : Runnable {
        @JvmField var timeline = 0L

        override fun run() {
            lastUpdateTime = System.currentTimeMillis()
            designer.setTimeline(timeline, false)
        }

    }

    override fun getCurrentFrame(): Int {
        if (!provider.isEditing) return 0
        // totalDuration is divided by 1000 and truncated to Int, so 5_000_000 gives 5000.
        return (designer.totalDuration / 1_000).toInt()
    }

    override fun getPosition2(): Long {
        if (!provider.isEditing) return 0
        // The same division by 1000 is applied to the current timeline, and the result stays a
        // Long.
        return designer.timeline / 1_000
    }

    override fun setPlaybackParams(intValue: Int?, floatValue: Float?, flag: Boolean) {
        provider.runWhenReady(SetTimelineTask(intValue, floatValue, this, flag))
    }

    /**
     * Runs immediately, not through runWhenReady; if a surface already exists, the designer is
     * suspended before the new one is set.
     */
    override fun setRenderSurface(surface: Surface) {
        if (designer.hasRenderSurface()) {
            designer.suspend()
        }
        designer.setPreviewSurface(surface)
    }

    override fun seekTo(position: Long, exact: Boolean) {
        provider.runWhenReady(CloseAudioPanelTask(this, position, exact))
    }

    override fun seekToTime(time: Long) {
        provider.runWhenReady(OpenAudioPanelTask(this, time))
    }

    override fun seekToFrame(frame: Long, exact: Boolean) {
        provider.runWhenReady(SetVideoMuteTask(this, frame, exact))
    }

    /**
     * isEditing is checked first, so the designer is not asked without a render context and
     * surface.
     */
    override fun isPlaying(): Boolean {
        return provider.isEditing && designer.isVideoPlaying
    }

    override fun play() {
        provider.runWhenReady(PlayTask(this))
    }

    override fun pause() {
        provider.runWhenReady(PauseTask(this))
    }

    override fun stopPlayback() {
        provider.runWhenReady(CancelExportTask(this))
    }

    override fun setSpeed(speed: Float) {
        provider.runWhenReady(SetAudioVolumeTask(speed, this))
    }
    //</editor-fold>

    override fun setMaker(client: IMakerClient) {
        provider.runWhenReady(ExportTask(this, client))
    }
}
