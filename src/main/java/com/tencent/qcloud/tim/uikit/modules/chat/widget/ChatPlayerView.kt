/*
 * Extends ExoPlayerView with the chat player layout, whose controller views sit behind a ViewStub.
 * Until that stub is inflated, it still resolves by id and every controller lookup returns null,
 * so callers must handle a missing controller. PlayController is a PlayMonitors subclass tied to
 * one ChatVideoInfo. Its play-state callbacks swap the bottom button icon, completion stops the
 * view, and a tap sets the data source on demand, starting playback only when it lands on the
 * action button. Network alerts are forwarded to AppUtils with the retry action.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.motion.widget.MotionLayout

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.NetState
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo

import lib.core.media.player.PlayMonitors
import app.util.AppUtils
import com.prilanor.android.utils.ViewUtils

@Deprecated("无法控制 UI 显示，替换为 VideoPlayerView")
class ChatPlayerView(context: Context?, attrs: AttributeSet?) : ExoPlayerView(context, attrs) {
    override fun obtainLayout(): Int = R.layout.chat_player_view

    /**
     * An inflated ViewStub removes itself, so a stub still found means the action image does not
     * exist yet and null is returned.
     */
    private fun getPlayerAction(): View? {
        return when(findViewById<ViewStub>(R.id.player_stub_controller)) {
            null -> findViewById<ImageView>(R.id.player_iv_action)
            else -> null
        }
    }

    /**
     * Same stub check as getPlayerAction, applied to the bottom play/pause image.
     */
    private fun getBottomAction() : ImageView? {
        return when(findViewById<ViewStub>(R.id.player_stub_controller)) {
            null -> findViewById<ImageView>(R.id.player_iv_bottom_action)
            else -> null
        }
    }

    /**
     * 控制器布局尚未展开时返回 null
     * */
    fun getPlayerController() : View? {
        if(findViewById<ViewStub>(R.id.player_stub_controller) != null) return null
        return findViewById<RelativeLayout>(R.id.chatPlayerController)
    }

    /**
     * Pause icon while playing, play icon otherwise; does nothing while the controller is still a
     * stub.
     */
    private fun resetBottomActionImage(playing : Boolean) {
        getBottomAction()?.apply {
            setBackgroundResource(
                if(playing) R.drawable.ic_chat_player_bottom_pause
                else R.drawable.ic_chat_player_bottom_play
            )
        }
    }

    /**
     * Landscape drives layoutMotionBottom to its end state and portrait to its start state; the
     * view must exist in chat_player_view.
     */
    fun orientation(isLand: Boolean) {
        if(isLand) {
            findViewById<MotionLayout>(R.id.layoutMotionBottom).transitionToEnd()
        } else {
            findViewById<MotionLayout>(R.id.layoutMotionBottom).transitionToStart()
        }
    }

    /**
     * Declared inner so its callbacks can reach the enclosing view's button helper and its
     * start/stop.
     */
    inner class PlayController(private val component : ViewComponent, private val videoInfo: ChatVideoInfo): PlayMonitors() {

        /**
         * start and onStart show the pause icon, while pause and stop show the play icon.
         */
        override fun start() {
            resetBottomActionImage(true)
        }

        override fun pause() {
            resetBottomActionImage(false)
        }

        override fun stop() {
            resetBottomActionImage(false)
        }

        override fun onStart() {
            resetBottomActionImage(true)
        }

        override fun completion() {
            super.completion()
            // The label picks the view's stop rather than this monitor's own stop override, which
            // would only reset the icon.
            this@ChatPlayerView.stop()
        }

        override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
            super.onClick(event, doubleTap, longClick)
            // 长按或没有封面时不处理
            if(longClick || videoInfo.videoCover.isEmpty()) return
            // 尚未准备好时设置数据源
            if(!isPrepared) {
                // The source is set only while unprepared, so repeated taps do not reload it.
                setDataSource(videoInfo.videoPath)
            }
            // 未播放且点击落在播放按钮上时开始播放
            if (!isPlaying) {
                getPlayerAction()?.let {
                    // rawX/rawY are screen coordinates, so a tap anywhere outside the action
                    // button leaves playback stopped.
                    if(ViewUtils.isTouchInside(it, event.rawX, event.rawY)) {
                        this@ChatPlayerView.start()
                    }
                }
            }
        }

        override fun networkAlert(state: NetState?, action: Runnable?) {
            super.networkAlert(state, action)
            // Passes the action through so the alert can continue the interrupted step.
            AppUtils.showNetworkAlert(component, action)
        }
    }
}
