/*
 * Shows a seek bar that sets a track's volume and reports every drag step to VolumeCallback as a
 * live volume between 0 and 1. The icon switches to the muted image when the value is exactly
 * zero. Back press sends savedVolume for the track, then asks the callback to close. No volume is
 * reported while track is null, so it must be assigned before the user drags.
 */
package selnelio.medialib.module.editv2.common.volume

import android.os.Bundle
import android.view.View
import com.prilanor.android.progressive.tickseek.TickSeekBar
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData
import kotlinx.android.synthetic.main.media_frag_volume.*
import lib.android.base.widget.seek.SeekChangeEvent
import lib.android.base.widget.seek.SeekChangeListener

/**
 * 设置音量
 */
class MediaVolumeFragment(private val callback: VolumeCallback) : MediaPagerStaticBase() {

    /**
     * Every callback is skipped while this is null.
     */
    var track: BaseTrackData? = null

    /**
     * Sent to the callback on back press.
     */
    private var savedVolume: Float = 1.0f // 源生的

    /**
     * 设置音量的控件的值
     */
    private var progressFloat: Float = 1.0f
    /**
     * Holds the last non-zero value at which a drag ended, so releasing at zero leaves the
     * previous value in place.
     */
    private var volume = 1.0f

    override fun bindLayout(): Int = R.layout.media_frag_volume

    /**
     * Returning true consumes the back press, and the volume is sent before onClose so the
     * callback gets it while still open.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        track?.apply { callback.onVolumeChange(this, savedVolume) }
        callback.onClose()
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // With percent mode on, the displayed progress string is parsed as a percentage.
        seekBar.setPercentMode(true)
        seekBar.setOnSeekChangeListener(
            object : SeekChangeListener {
                // Set only by a touch start, so onStopTrackingTouch records a volume only when a
                // real drag preceded it.
                var tracking = false
                override fun onSeeking(event: SeekChangeEvent) {
                    // A shown "50" becomes 0.5 and a shown "0" becomes 0.0, and that value goes
                    // straight to the callback on every seek event.
                    val progress = seekBar.showProgressString.toFloat() / 100
                    progressFloat = seekBar.progressFloat
                    track?.apply { callback.onVolumeChange(this, progress) }
                    ivVolume.setImageResource(if (progress == 0.0f) R.mipmap.media_ic_volume_close else R.mipmap.media_ic_volume)
                }

                override fun onStartTrackingTouch(bar: TickSeekBar) {
                    tracking = true
                }

                override fun onStopTrackingTouch(bar: TickSeekBar) {
                    // A drag that ends at zero counts as muting, so volume keeps the earlier
                    // level.
                    if (tracking && progressFloat != 0f) {
                        volume = bar.showProgressString.toFloat() / 100
                    }
                    tracking = false
                }

            })
    }

    /**
     * onVolumeChange can fire many times during one drag, once per seek event.
     */
    interface VolumeCallback {

        fun onVolumeChange(track: BaseTrackData, volume: Float)

        fun onClose()

    }

}
