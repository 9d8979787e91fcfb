/*
 * Runs the cover panel, which switches between a frame-cover tab and a local-cover tab and reports
 * actions to a CoverPanelCallback set by the host. switchShowTab slides the vBg indicator by
 * changing its start margin, cross-fades the two tab labels, and shows the controls for the chosen
 * tab. The host must assign coverCallback, and it may set coverPosition, frameCoverSelected and
 * the two path fields, which back press then reads. On back, the panel reports a cancelled
 * confirmation, restores localCoverPath from defaultCoverPath and redraws the tab without
 * animation. CoverThumbListener passes thumb drag progress straight to the callback.
 */
package selnelio.medialib.module.editv2.common.cover

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import kotlinx.android.synthetic.main.frag_edit_cover_panel.*
import support.kit.core.ui.anim.value.impl.ValueAnimatorWrapper
import com.prilanor.android.utils.StringUtils

class EditCoverPanelFragment : MediaPagerStaticBase() {

    /**
     * Implemented by the host that owns this panel.
     */
    interface CoverPanelCallback {
        fun onLockStart()

        fun onTabSwitched(frameCover: Boolean, byAnim: Boolean)

        fun onCoverConfirmed(frameCover: Boolean, position: Float, confirmed: Boolean)

        fun onThumbDrag(position: Float)

        fun onCoverCancel()
    }

    /**
     * Forwards the thumb view's rate unchanged to onThumbDrag.
     */
    class CoverThumbListener(val callback: CoverPanelCallback) : EditCoverThumbView.ProgressListener {
        override fun onProgress(rate: Float) {
            callback.onThumbDrag(rate)
        }
    }

    /**
     * Must be assigned before back press, since onBackPressed reads it and an unset lateinit
     * throws.
     */
    lateinit var coverCallback: CoverPanelCallback
    /**
     * Sent back as the position in onCoverConfirmed when the user backs out.
     */
    var coverPosition = 0f

    val mainTrackData by lazy {
        ArrayList<MainTrackEntity>()
    }

    /**
     * Copied into localCoverPath on back, which drops any local cover picked during this visit.
     */
    var defaultCoverPath = ""

    /**
     * An empty value shows the add-local-cover button on the local tab. Any other value shows the
     * replace frame and the style button instead.
     */
    var localCoverPath = ""

    /**
     * Defaults to the frame tab, and is the tab that back press reports and redraws.
     */
    var frameCoverSelected = true

    /**
     * Returns early when vBg is null, for example before the view exists, so it is safe to call at
     * any time.
     */
    fun switchShowTab(useFrameCover: Boolean, byAnim: Boolean) {
        if (vBg == null) return
        val layoutParams = vBg.layoutParams as ConstraintLayout.LayoutParams

        // The local tab's offset is both label widths plus twice the local tab's start margin. For
        // example, widths 100 and 120 with a margin of 16 give 252. Measured widths are 0 before
        // layout, so calling this too early gives only the margin term.
        val endValue = if (useFrameCover) {
            0
        } else {
            tvFrameCoverTab.measuredWidth +
                    tvLocalCoverTab.measuredWidth +
                    (tvLocalCoverTab.layoutParams as ConstraintLayout.LayoutParams).marginStart * 2
        }

        if (byAnim) {
            val animator = ValueAnimatorWrapper()
            // Values, timing and listeners are set only when the margin actually has to move.
            if (layoutParams.marginStart != endValue) {
                animator.setIntValues(intArrayOf(layoutParams.marginStart, endValue))
                animator.setInterpolator(LinearInterpolator())
                animator.setDuration(160)
                animator.onUpdate {
                    val currentById = it.animatedValue as Int
                    layoutParams.marginStart = currentById
                    vBg.layoutParams = layoutParams
                    if (useFrameCover) {
                        // The selected label fades from 0.6 to 1 while the other fades from 1 to
                        // 0.6. At fraction 0.5 both are 0.8. The end values match the non-animated
                        // branch.
                        tvFrameCoverTab.alpha = 0.6f + it.animatedFraction * 0.4f
                        tvLocalCoverTab.alpha = 1f - it.animatedFraction * 0.4f
                    } else {
                        tvLocalCoverTab.alpha = 0.6f + it.animatedFraction * 0.4f
                        tvFrameCoverTab.alpha = 1f - it.animatedFraction * 0.4f
                    }
                }
                // Locks for the animation's length and unlocks when it ends.
                animator.onStart { lock(animator.duration.toInt()) }
                animator.onEnd { unlock() }
            }
            animator.start()
        } else {
            if (useFrameCover) {
                tvFrameCoverTab.alpha = 1f
                tvLocalCoverTab.alpha = 0.6f
            } else {
                tvFrameCoverTab.alpha = 0.6f
                tvLocalCoverTab.alpha = 1f
            }
            layoutParams.marginStart = endValue
            vBg.layoutParams = layoutParams
        }

        // Visibility changes apply at once, even while the indicator is still animating.
        if (useFrameCover) {
            tvTips.visibility = View.VISIBLE
            coverThumb.visibility = View.VISIBLE
            tvAddStyle.visibility = View.VISIBLE
            tvAddLocalCover.visibility = View.GONE
            flReplaceLocalCover.visibility = View.GONE
        } else {
            tvTips.visibility = View.GONE
            coverThumb.visibility = View.GONE
            // With no local cover yet, only the add button is offered.
            if (!StringUtils.isNotEmpty(localCoverPath)) {
                tvAddLocalCover.visibility = View.VISIBLE
                flReplaceLocalCover.visibility = View.GONE
                tvAddStyle.visibility = View.GONE
            } else {
                tvAddLocalCover.visibility = View.GONE
                flReplaceLocalCover.visibility = View.VISIBLE
                tvAddStyle.visibility = View.VISIBLE
            }
        }
    }

    override fun bindLayout(): Int = R.layout.frag_edit_cover_panel

    /**
     * Reports the current tab and position with confirmed set to false. It then resets state and
     * redraws without animation, and returns true so back is consumed.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        // 取消封面的设置
        coverCallback.onCoverConfirmed(frameCoverSelected, coverPosition, false)
        localCoverPath = defaultCoverPath
        switchShowTab(frameCoverSelected, false)
        return true
    }

    /**
     * The root touch listener consumes touches without performClick, which this lint check would
     * otherwise flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // 事件拦截
        clRoot.setOnTouchListener { _, _ -> true }
    }

    companion object {

        const val initialTab = 0

    }
}
