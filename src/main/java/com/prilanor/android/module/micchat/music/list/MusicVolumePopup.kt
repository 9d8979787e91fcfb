package com.prilanor.android.module.micchat.music.list

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.micchat.R
import com.prilanor.android.progressive.tickseek.TickSeekBar

/**
 * The volume popup of the live music list: a seek bar (0-100) under a small indicator that points
 * at the volume button. The opener adds a dim mask window behind it (maskView), which goes away
 * with the popup.
 */
class MusicVolumePopup(val component: ViewComponent) : PopupWindow(
    LayoutInflater.from(component.appContext).inflate(R.layout.popup_live_music_volume, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    var maskView: View? = null
    val windowManager: WindowManager? = component.theActivity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    val indicatorView: View? = contentView.findViewById(R.id.iv_volume_indicator)
    val seekBar: TickSeekBar? = contentView.findViewById(R.id.sb_live_music_volume)

    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        setOnDismissListener {
            maskView?.let { mask ->
                if (mask.parent != null) windowManager?.removeView(mask)
            }
            maskView = null
        }
    }
}
