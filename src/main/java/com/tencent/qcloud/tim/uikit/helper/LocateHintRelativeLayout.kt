/*
 * A RelativeLayout that briefly flashes a pale background behind a chat message when a locator has
 * flagged that message's seq for a locate hint. setCurrentMessage binds the message and cancels
 * any flash still running for a previous one. setChatMessageLocator supplies the locator.
 * showLocateHintAnim does nothing until both have been set; then it starts the flash and reports
 * the seq through completeLocateHint.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import framework.core.lib.widget.helper.anim.builder.AnimSet
import framework.core.lib.widget.helper.anim.builder.AnimatorTask

class LocateHintRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var currentMessage: MessageInfo? = null

    private var chatMessageLocator: ChatMessageLocator? = null

    private var locateHintAnim: AnimSet? = null

    fun setCurrentMessage(msg: MessageInfo) {
        // The != check uses MessageInfo equality, so rebinding the same message leaves a running
        // flash alone.
        if (currentMessage != msg) hideLocateAnim()
        currentMessage = msg
    }

    fun setChatMessageLocator(chatMessageLocator: ChatMessageLocator) {
        this.chatMessageLocator = chatMessageLocator
    }

    /**
     * The reference is cleared only when the animation is still running, so a finished AnimSet
     * stays referenced until the next replacement.
     */
    private fun hideLocateAnim() {
        locateHintAnim?.let {
            if (it.isRunning()) {
                it.cancel()
                this.locateHintAnim = null
            }
        }
    }

    private fun startLocateHintAnim(): AnimSet {
        // The original background is kept so that onEnd can put it back after the temporary colour
        // drawable.
        val backup = background
        background = ColorDrawable(0xFFF9E4CE.toInt())
        // Alpha starts at 0 so the flash fades in from transparent instead of appearing at full
        // colour.
        background.alpha = 0
        return AnimSet.Builder().apply {
            duration(300)
            // Both value animators write the same alpha, rising 0→255→0 over 700 ms each. The
            // second starts 150 ms later, so while they overlap the one that updated most recently
            // decides the alpha.
            playTogether(valueAnim {
                it.values(0f, 255f, 0f)
                it.onUpdate { value -> background?.alpha = (value as Float).toInt() }
                it.duration(700)
                it.interpolator(LinearInterpolator())
            }, valueAnim {
                it.values(0f, 255f, 0f)
                it.onUpdate { value -> background?.alpha = (value as Float).toInt() }
                it.duration(700)
                it.startDelay(150)
            })
            onEnd {
                background = backup
            }
        }.build().apply { animator.start() }
    }

    fun showLocateHintAnim() {
        currentMessage?.let {
            chatMessageLocator?.let { locator ->
                val timMessage = it.timMessage ?: return
                val seq = timMessage.seq
                // The flash is only started for seqs the locator reports, and completeLocateHint
                // is called right after the flash starts.
                if (locator.isContainsLocateHint(seq)) {
                    locateHintAnim = startLocateHintAnim()
                    locator.completeLocateHint(seq)
                }
            }
        }
    }
}
