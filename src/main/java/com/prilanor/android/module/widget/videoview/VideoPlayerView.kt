/*
 * A chat video player: init inflates layout_video_view into this frame, keeps its MotionLayout
 * root, hands monitor to the ExoPlayerView, and attaches toggle and seek handlers to the play
 * buttons and seek bar. Player callbacks reach PlayerMonitor, which keeps the play icons, seek bar
 * and time labels in step and drives rootLayout transitions on taps. Orientation changes move the
 * bottom controller's MotionLayout.
 */
package com.prilanor.android.module.widget.videoview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.get
import app.player.ui.PlayerListener
import app.video.chat.PlayerSeekListener
import app.video.chat.PlayerToggleHandler
import app.video.chat.PlayerToggleListener
import com.prilanor.android.module.common.R
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import app.util.AppUtils

class VideoPlayerView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    /**
     * Created before init runs, so it can be handed to the player there. Its onClick reads
     * rootLayout, which is only assigned in init.
     */
    val monitor = PlayerMonitor(this)
    val rootLayout: MotionLayout

    class PlayerMonitor(val view: VideoPlayerView) : PlayerListener.CompositeListener() {
        private var controlsShown = true
        /**
         * Runs the action right after the base handling, so a network alert never holds it back.
         */
        override fun networkAlert(state: NetState?, action: Runnable?) {
            super.networkAlert(state, action)
            action?.run()
        }

        /**
         * A double tap only toggles the player. A single tap alternates: controlsShown starts
         * true, so the first tap moves rootLayout to its end state and the next tap moves it back
         * to start.
         */
        override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
            super.onClick(event, doubleTap, longClick)
            if (doubleTap) {
                player.toggle()
            } else {
                if (controlsShown) view.rootLayout.transitionToEnd()
                else view.rootLayout.transitionToStart()
                controlsShown = !controlsShown
            }
        }

        override fun onPlayStateChanged(playing: Boolean) {
            super.onPlayStateChanged(playing)
            view.findViewById<ImageView>(R.id.ivCenterPlay).visibility =
                if (playing) View.GONE else View.VISIBLE
            view.findViewById<ImageView>(R.id.ivBottomPlay).setImageResource(if (playing) R.drawable.ic_chat_player_bottom_pause else R.drawable.ic_chat_player_bottom_play)
        }

        override fun progress(percent: Float, current: Long, duration: Long) {
            super.progress(percent, current, duration)
            // Max and progress are set again on every tick; with duration 90000 and current 45000,
            // the thumb sits halfway. Values above Int.MAX_VALUE wrap under toInt.
            view.findViewById<SeekBar>(R.id.seekBar).max = duration.toInt()
            view.findViewById<SeekBar>(R.id.seekBar).progress = current.toInt()
            view.findViewById<TextView>(R.id.tvDurationTime).text =
                AppUtils.formatTimeWithMillis(duration, 0)
            view.findViewById<TextView>(R.id.tvCurrentTime).text =
                AppUtils.formatTimeWithMillis(current, 0)
        }
    }


    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        val view = inflate(context, R.layout.layout_video_view, this)
        // inflate with a root returns that root, so index 0 is the inflated layout's top view.
        // That view must be a MotionLayout, or the cast throws.
        rootLayout = (view as ViewGroup)[0] as MotionLayout
        view.findViewById<ExoPlayerView>(R.id.player).setMonitor(monitor)
        view.findViewById<ImageView>(R.id.ivCenterPlay)
            .setOnClickListener(PlayerToggleHandler(this))
        view.findViewById<ImageView>(R.id.ivBottomPlay)
            .setOnClickListener(PlayerToggleListener(this))
        view.findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(PlayerSeekListener(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape moves the bottom controller to its end state; any other orientation returns it
        // to start.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) findViewById<MotionLayout>(
            R.id.layoutBottomController
        ).transitionToEnd()
        else findViewById<MotionLayout>(R.id.layoutBottomController).transitionToStart()
    }
}
