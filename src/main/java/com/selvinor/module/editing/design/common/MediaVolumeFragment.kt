/*
 * Volume panel that previews the level while its TickSeekBar moves and reports results through
 * VolumeCallback. The seek listener scales the shown percentage by maxVolume for previews and
 * records progressValue and volumeRatio. cancel and confirm act only once track is set, and back
 * presses and child track changes route into them.
 */
package com.selvinor.module.editing.design.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import draft.restore.ChildTrackListener
import butterknife.OnClick
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.common.base.MediaPagerStaticBase

/**
 * Description: 音量调节
 *
 */
class MediaVolumeFragment(val listener: VolumeCallback) : MediaPagerStaticBase(), ChildTrackListener {

    /**
     * 0~2
     */
    val maxVolume = 2f
    /**
     * While null, cancel, confirm and every preview are skipped.
     */
    var track: BaseTrackData? = null
    /**
     * Re-sent by cancel as both the preview level and the ratio; confirm passes it as the volume
     * argument.
     */
    var volume = 1f
    /**
     * Refreshed on every progress change; a value of 0 stops the end of a drag from updating
     * volumeRatio.
     */
    @JvmField var progressValue = 1f
    /**
     * Shown percentage divided by 100 at the end of a user drag, e.g. a shown 80 gives 0.8.
     */
    @JvmField var volumeRatio = 1f

    override fun onChildTrackChanged(oldEntity: ChildTrackEntity?, newEntity: ChildTrackEntity?) {
        confirm()
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_volume
    }

    @OnClick
    fun cancel() {
        track?.let {
            listener.onVolumePreview(it, volume)
            listener.onVolumeApplied(it.layerHandle, volume, volume)
        }
    }

    @OnClick
    fun confirm() {
        track?.let {
            listener.onVolumeApplied(it.layerHandle, volume, it.volume)
        }
    }

    /**
     * Back re-sends the stored volume through cancel and reports true.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        cancel()
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        requireView().findViewById<TickSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : TickSeekListener {
            // True only between start and stop of a touch, so progress changes made without a drag
            // leave volumeRatio alone.
            private var tracking: Boolean = false
            override fun onProgressChanged(entity: TickProgressInfo) {
                // Uses the displayed text, not the float progress: a shown "50" gives 0.5, and the
                // preview below is 0.5 * 2 = 1.0.
                val currentVolume = requireView().findViewById<TickSeekBar>(R.id.seekBar).showProgressString.toFloat() / 100f
                progressValue = requireView().findViewById<TickSeekBar>(R.id.seekBar).progressFloat
                track?.let {
                    listener.onVolumePreview(it, currentVolume * maxVolume)
                }
                // The muted icon is picked only when the shown value parses to exactly 0.
                val res = if (currentVolume == 0f) {
                    R.mipmap.media_ic_volume_close
                } else {
                    R.mipmap.media_ic_volume
                }
                requireView().findViewById<ImageView>(R.id.ivVolume).setImageResource(res)
            }

            override fun onStartTrackingTouch(view: TickSeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(view: TickSeekBar) {
                if (tracking && progressValue != 0f) {
                    volumeRatio = view.showProgressString.toFloat() / 100
                }
                tracking = false
            }
        })
    }

    interface VolumeCallback {

        fun onVolumePreview(track: BaseTrackData, volume: Float)

        fun onVolumeApplied(layerHandle: Long, volume: Float, ratio: Float)
    }
}
