/*
 * Wraps an ExoPlayerView inside an inflated MotionLayout and connects it to buttons, a seek bar
 * and time labels. Property initialisers and init run in declaration order, so monitor exists
 * before init hands it to the player. Player callbacks reach the inner Monitor. A play-state
 * change shows or hides the centre button and swaps the bottom icon, and progress refreshes the
 * seek bar and both time texts. A single tap slides the controller in or out, a double tap toggles
 * playback, and rotation moves the bottom controller between its motion states.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.widget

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

import com.prilanor.android.player.ExoPlayerView
import com.tencent.qcloud.tim.uikit.R

import lib.core.media.player.PlayMonitors
import com.prilanor.android.utils.ViewUtils

/**
 * JvmOverloads generates the one-, two- and three-argument constructors needed for code and XML
 * inflation.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Monitor only stores this reference during construction; rootView is read later, on taps.
     */
    val monitor = Monitor(this)
    /**
     * inflate attaches the layout and returns this FrameLayout, so index 0 is the layout's top
     * MotionLayout, which taps animate.
     */
    val rootView = (inflate(context, R.layout.layout_video_view, this) as ViewGroup)[0] as MotionLayout

    init {
        findViewById<ExoPlayerView>(R.id.player).setMonitor(monitor)
        // The centre and bottom buttons both toggle playback; Monitor then updates both from the
        // new state.
        findViewById<ImageView>(R.id.ivCenterPlay).setOnClickListener {
            findViewById<ExoPlayerView>(R.id.player).togglePlay()
        }
        findViewById<ImageView>(R.id.ivBottomPlay).setOnClickListener {
            findViewById<ExoPlayerView>(R.id.player).togglePlay()
        }
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // Playback pauses while the thumb is dragged; on release the player seeks to the thumb
            // value and resumes even if it was paused before.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                findViewById<ExoPlayerView>(R.id.player).pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                findViewById<ExoPlayerView>(R.id.player).seekTo(seekBar.progress)
                findViewById<ExoPlayerView>(R.id.player).start()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape sends layoutBottomController to its end state; any other orientation returns
        // it to start.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<MotionLayout>(R.id.layoutBottomController).transitionToEnd()
        } else {
            findViewById<MotionLayout>(R.id.layoutBottomController).transitionToStart()
        }
    }

    class Monitor(private val vpv : VideoPlayerView) : PlayMonitors.Monitor() {
        /**
         * True while the controller is in its start state; the first single tap runs
         * transitionToEnd and the next runs transitionToStart.
         */
        private var bottomShow = true

        override fun onPlayStateChanged(playing: Boolean) {
            super.onPlayStateChanged(playing)
            vpv.findViewById<ImageView>(R.id.ivCenterPlay).visibility = if(playing) View.GONE else View.VISIBLE
            vpv.findViewById<ImageView>(R.id.ivBottomPlay).setImageResource(
                if(playing) R.drawable.ic_chat_player_bottom_pause else R.drawable.ic_chat_player_bottom_play
            )
        }

        override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
            super.onClick(event, doubleTap, longClick)
            // A double tap only toggles playback and leaves the controller and bottomShow
            // unchanged.
            if(doubleTap) {
                player.togglePlay()
            } else {
                if(bottomShow) {
                    vpv.rootView.transitionToEnd()
                } else {
                    vpv.rootView.transitionToStart()
                }
                bottomShow = bottomShow.not()
            }

        }

        override fun progress(percent: Float, current: Long, duration: Long) {
            super.progress(percent, current, duration)
            // max is reset on every callback so it follows the current duration, and the Long
            // values are narrowed to Int for the SeekBar.
            vpv.findViewById<SeekBar>(R.id.seekBar).max = duration.toInt()
            vpv.findViewById<SeekBar>(R.id.seekBar).progress = current.toInt()
            vpv.findViewById<TextView>(R.id.tvDurationTime).text = ViewUtils.formatDuration(duration, 0)
            vpv.findViewById<TextView>(R.id.tvCurrentTime).text = ViewUtils.formatDuration(current, 0)
        }
    }
}
