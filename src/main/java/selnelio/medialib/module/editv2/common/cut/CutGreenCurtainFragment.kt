/*
 * Shows the green-curtain cut panel, a layout holding a tick seek bar, and talks to its owner only
 * through Callback. A back press is treated as confirming the panel, not closing it.
 */
package selnelio.medialib.module.editv2.common.cut

import android.os.Bundle
import android.view.View
import com.prilanor.android.progressive.tickseek.TickSeekBar
import common.lib.core.widget.seek.SeekChangeEvent
import common.lib.core.widget.seek.SeekChangeListener
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase

class CutGreenCurtainFragment constructor(private val callback: Callback) : MediaPagerStaticBase() {

    /**
     * Supplied by the owner. In this class only onConfirm is ever invoked.
     */
    interface Callback {
        fun onClose()
        fun onConfirm()
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_cut_green_curtain
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        getView()!!.findViewById<TickSeekBar>(R.id.seekBar)
            .setOnSeekChangeListener(object : SeekChangeListener {
                override fun onStopTrackingTouch(p: TickSeekBar?) {

                }

                override fun onStartTrackingTouch(p: TickSeekBar?) {

                }

                override fun onSeeking(p: SeekChangeEvent) {

                }

            })
    }

    /**
     * Calls onConfirm rather than onClose, and returns true so the back press is consumed here and
     * not handled again by the host.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        callback.onConfirm()
        return true
    }
}
