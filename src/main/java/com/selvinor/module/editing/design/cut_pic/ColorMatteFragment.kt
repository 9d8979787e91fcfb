/*
 * Hosts a colour-matte page whose seek bar reports an opacity fraction to the ColorMatteListener
 * passed to the constructor. Each progress change reads the bar's current progress and max and
 * hands their ratio to onAlphaChanged. A back press reports an exit through onExit without
 * applying anything.
 */
package com.selvinor.module.editing.design.cut_pic

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import editing.ui.cutpic.MatteTouchListener
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.BaseTrackData
import selnelio.medialib.common.base.MediaPagerStaticBase

class ColorMatteFragment(
    @JvmField val listener: ColorMatteListener
) : MediaPagerStaticBase() {
    override fun bindLayout(): Int {
        return R.layout.media_frag_color_matte
    }

    @JvmField var trackData: BaseTrackData? = null
    @JvmField var matteAlpha = 0.8f

    @JvmField var matteApplied = false

    /**
     * The exit is reported with apply false and no range or scope, and true is returned so the
     * press counts as handled here.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        listener.onExit(false, null, null)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // The ClickableViewAccessibility suppression above covers attaching a raw touch listener
        // to the root without a performClick call.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnTouchListener(MatteTouchListener.INSTANCE)

        requireView().findViewById<TickSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : TickSeekListener {
            override fun onStopTrackingTouch(seekBar: TickSeekBar?) {

            }

            override fun onStartTrackingTouch(seekBar: TickSeekBar?) {

            }

            // The change info is ignored and the bar is read again, giving e.g. progress 40 with
            // max 100 → 0.4; converting progress to Float first keeps the division from truncating
            // to 0.
            override fun onProgressChanged(info: TickProgressInfo) {
                val value = requireView().findViewById<TickSeekBar>(R.id.seekBar).progress.toFloat()
                listener.onAlphaChanged(value/ requireView().findViewById<TickSeekBar>(R.id.seekBar).max)
            }
        })
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    interface ColorMatteListener {
        fun onCancel()
        fun onExit(apply: Boolean, range: Pair<Float, Float>?, scope: Pair<Boolean, Boolean>?)
        fun onAlphaChanged(value: Float)
        fun timeToProgress(time: Long): Int
        fun getMatteColor(layerHandle: Long): Int
    }
}
