/*
 * Follow button pair that animates between two text views. changeConcernState cross-fades
 * tvConcern and tvCancelConcern and resizes both between startWidth and endWidth. A follow plays
 * the animation forward, and an unfollow goes through the wrapper's reversed-values path.
 * updateButtonText only sets labels, so callers must set both widths before animating.
 */
package com.prilanor.android.module.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import app.video.animation.ValueAnimatorWrapper
import app.social.follow.FollowState
import com.prilanor.android.module.personal.databinding.PersonalConcernBinding
import app.util.dpToPx
import app.util.isConfigTrue

class PersonalConcernLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    @JvmField val binding = PersonalConcernBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Pixel widths that the animation moves between; nothing in this class assigns them.
     */
    @JvmField var startWidth = 0

    @JvmField var endWidth = 0

    @JvmField var animating = false

    private var concernState: FollowState? = null

    fun changeConcernState(concernType: FollowState, duration: Long) {
        // Skips the call when the followed flag is unchanged. The first call always proceeds,
        // because a null state never equals a Boolean.
        if (concernState?.hasFollowed == concernType.hasFollowed) return

        concernState = concernType
        // A new wrapper is built on every state change, and these listeners capture this call's
        // concernType.
        val anim = ValueAnimatorWrapper()
        anim.duration = duration
        anim.setUpdateTarget(floatArrayOf(0f, 1f))
        anim.addValueListener { value ->
            val curWidth = startWidth + ((endWidth - startWidth) * (value as Float)).toInt()
            binding.tvConcern.updateLayoutParams { width = curWidth }
            binding.tvCancelConcern.updateLayoutParams { width = curWidth }
            // tvConcern fades out while tvCancelConcern fades in, so at the end of the run only
            // the cancel button is visible.
            binding.tvConcern.alpha = 1f - value
            binding.tvCancelConcern.alpha = value
        }
        anim.addStartListener {
            // Both buttons ignore taps while the animation runs, which stops repeated toggles
            // mid-transition.
            binding.tvConcern.isClickable = false
            binding.tvCancelConcern.isClickable = false
        }
        anim.addCancelListener {
            // On cancel, only the button that matches the new state becomes clickable again.
            binding.tvConcern.isClickable = !concernType.hasFollowed
            binding.tvCancelConcern.isClickable = concernType.hasFollowed
        }
        if (concernType.hasFollowed) {
            anim.start()
        } else {
            // 反向播放动画
            if (!anim.isRunning() && anim.values != null) {
                if (anim.cancelDisabled) {
                    anim.reverseValues()
                } else {
                    if (!anim.needsReverse) {
                        anim.reverseValues()
                        anim.needsReverse = true
                    }
                    anim.animator.start()
                }
            }
        }
    }

    fun updateButtonText(concernState: FollowState) {
        when (concernState) {
            FollowState.EachOther -> {
                // The mutual-follow label gets 5 dp of drawable padding. Its text comes from the
                // state when isConfigTrue() holds, and is a fixed string otherwise.
                binding.tvCancelConcern.compoundDrawablePadding = 5.dpToPx()
                binding.tvCancelConcern.text = if (isConfigTrue()) concernState.text else "互关"
            }
            FollowState.Followed -> {
                // Followed leaves the cancel button with no text and no drawable padding.
                binding.tvCancelConcern.compoundDrawablePadding = 0
                binding.tvCancelConcern.text = ""
            }
            else -> {
                // Any other state changes only the label of the follow button.
                binding.tvConcern.text = concernState.text
            }
        }
    }
}
