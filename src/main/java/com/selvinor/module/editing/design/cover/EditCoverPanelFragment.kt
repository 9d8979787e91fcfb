/*
 * Cover editing panel with two tabs, a frame from the video and a local image. updateCover keeps
 * the caller's CoverEntity as originalCover and a working clone as editingCover, works out whether
 * the incoming tracks differ from mainTrackData, and defers the rest to a CoverUpdateTask.
 * switchShowTab slides the vBg highlight by changing its start margin, fades the tab labels, and
 * shows either the frame thumbnail or the local cover controls, enabling confirm on the local tab
 * only when localCoverPath exists. callback must be assigned before a back press, which reports
 * onConfirm(false) and restores the original tab.
 */
package com.selvinor.module.editing.design.cover

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.file.util.FileUtils
import app.video.animation.ValueAnimatorWrapper
import editing.cover.thumb.CoverPanelTouchListener
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import selnelio.medialib.common.base.MediaPagerStaticBase
import kotlin.jvm.internal.Ref

/**
 * Description: 封面操作面板
 *
 */
class EditCoverPanelFragment : MediaPagerStaticBase() {

    /**
     * 封面状态
     */
    var editingCover : CoverEntity? = null
    /**
     * The caller's own instance; a back press reads its useFrameCover to restore the tab.
     */
    var originalCover : CoverEntity? = null
    /**
     * Created empty on first use; updateCover compares it against the incoming tracks.
     */
    val mainTrackData by lazy { arrayListOf<MainTrackEntity>() }
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, e.g. in
     * onBackPressed.
     */
    lateinit var callback : PanelCallback
    /**
     * Checked with FileUtils.pathExists in switchShowTab to choose between the add and replace
     * controls.
     */
    var localCoverPath = ""

    override fun bindLayout(): Int {
        return R.layout.frag_edit_cover_panel
    }

    fun updateCover(musicTracks: ArrayList<MainTrackEntity>, entity: CoverEntity) {
        // Edits to the clone leave the passed entity unchanged.
        editingCover = entity.simpleClone()
        originalCover = entity
        localCoverPath = entity.localCoverPath

        // 轨道数量或任一轨道内容不同即视为有变化
        val changed = Ref.BooleanRef()
        changed.element = mainTrackData.size != musicTracks.size
        if (!changed.element) {
            for (index in 0 until mainTrackData.size) {
                if (mainTrackData[index].simpleEquals(musicTracks[index]).not()) {
                    changed.element = true
                    break
                }
            }
        }

        // The task gets the flag, this panel, the new tracks and the original entity rather than
        // the clone.
        postVisible(CoverUpdateTask(changed, this, musicTracks, entity))
    }

    override fun onBackPressed(up: Boolean): Boolean {
        // Both entity arguments take their null defaults.
        callback.onConfirm(false)
        originalCover?.let {
            // Snaps back without animation; skipped when updateCover has not set originalCover.
            switchShowTab(it.useFrameCover, false)
        }
        return true
    }

    fun switchShowTab(useFrameCover: Boolean, withAnim: Boolean) {

        // view is null before the view exists or after it is destroyed; returning here keeps the
        // requireView() calls below from throwing.
        if (view?.findViewById<View>(R.id.vBg) == null) {
            return
        }

        val bgLp = requireView().findViewById<View>(R.id.vBg).layoutParams as ConstraintLayout.LayoutParams
        // 终点属性
        val endVal: Int = if (useFrameCover) {
            0
        } else {
            val endFrameCoverWidth: Int = requireView().findViewById<TextView>(R.id.tvFrameCoverTab).measuredWidth
            val endLocalCoverWidth: Int = requireView().findViewById<TextView>(R.id.tvLocalCoverTab).measuredWidth
            val localLayoutParams =
                requireView().findViewById<TextView>(R.id.tvLocalCoverTab).layoutParams as ConstraintLayout.LayoutParams
            endFrameCoverWidth + endLocalCoverWidth + localLayoutParams.marginStart * 2
        }

        if (withAnim) {

            val animator = ValueAnimatorWrapper()

            // When the margin already equals endVal no listener is attached, so neither the
            // layout, the alphas nor lock change.
            if (bgLp.marginStart != endVal) {
                animator.setUpdateTarget(intArrayOf(bgLp.marginStart, endVal))
                animator.setInterpolator(LinearInterpolator())
                animator.duration = 160L
                animator.addUpdateListener {
                    bgLp.marginStart = it.animatedValue as Int
                    requireView().findViewById<View>(R.id.vBg).layoutParams = bgLp
                    // The selected tab fades from 0.6 to 1 and the other from 1 to 0.6; at
                    // fraction 0.5 both are 0.8.
                    if (useFrameCover) {
                        requireView().findViewById<TextView>(R.id.tvFrameCoverTab).alpha =
                            0.6f + 0.4f * it.animatedFraction
                        requireView().findViewById<TextView>(R.id.tvLocalCoverTab).alpha =
                            1f - 0.4f * it.animatedFraction
                    } else {
                        requireView().findViewById<TextView>(R.id.tvLocalCoverTab).alpha =
                            0.6f + 0.4f * it.animatedFraction
                        requireView().findViewById<TextView>(R.id.tvFrameCoverTab).alpha =
                            1f - 0.4f * it.animatedFraction
                    }
                }
                // lock gets the 160 ms duration at start and unlock runs at the end, keeping the
                // two calls paired.
                animator.addStartListener {
                    lock(animator.duration.toInt())
                }
                animator.addEndListener {
                    unlock()
                }

            }
            animator.start()
        } else {
            // Jumps straight to the state the animation ends in.
            requireView().findViewById<TextView>(R.id.tvFrameCoverTab).alpha = if (useFrameCover) 1f else 0.6f
            requireView().findViewById<TextView>(R.id.tvLocalCoverTab).alpha = if (!useFrameCover) 1f else 0.6f
            bgLp.marginStart = endVal
            requireView().findViewById<View>(R.id.vBg).layoutParams = bgLp
        }
        // Visibility and the confirm button change at once, even while the slide is still
        // animating.
        if (useFrameCover) {
            requireView().findViewById<TextView>(R.id.tvTips).visibility = View.VISIBLE
            requireView().findViewById<EditCoverThumbView>(R.id.coverThumb).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvAddStyle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvAddLocalCover).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.flReplaceLocalCover).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivConfirm).alpha = 1f
            requireView().findViewById<ImageView>(R.id.ivConfirm).isEnabled = true
        } else {
            requireView().findViewById<TextView>(R.id.tvTips).visibility = View.GONE
            requireView().findViewById<EditCoverThumbView>(R.id.coverThumb).visibility = View.GONE
            // With no file at localCoverPath only the add button shows, and confirm is dimmed to
            // 0.3 and disabled.
            if (!FileUtils.pathExists(localCoverPath)) {
                requireView().findViewById<TextView>(R.id.tvAddLocalCover).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flReplaceLocalCover).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvAddStyle).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivConfirm).alpha = 0.3f
                requireView().findViewById<ImageView>(R.id.ivConfirm).isEnabled = false
            } else {
                requireView().findViewById<TextView>(R.id.tvAddLocalCover).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flReplaceLocalCover).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvAddStyle).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivConfirm).alpha = 1f
                requireView().findViewById<ImageView>(R.id.ivConfirm).isEnabled = true
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Every panel shares the single CoverPanelTouchListener.INSTANCE on its root layout.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnTouchListener(CoverPanelTouchListener.INSTANCE)
    }

    /**
     * Nested rather than inner, so it holds only the callback, not the panel, and forwards each
     * thumb progress to onCoverPositionChanged.
     */
    class ThumbSeekListener(private val listener : PanelCallback) : EditCoverThumbView.ProgressListener {
        override fun onProgress(progress: Float) {
            listener.onCoverPositionChanged(progress)
        }
    }

    interface PanelCallback {
        fun onStyleClick()
        fun onBackClick()
        fun onTabChanged(useFrameCover: Boolean, ignoreAnim: Boolean)
        fun onCoverPositionChanged(progress : Float)
        fun onConfirm(useFrameCover: Boolean, coverEntity: CoverEntity? = null, originEntity : CoverEntity? = null)
    }

    companion object {
        /**
         * The no-arg constructor stays public so that fragment restore can create the panel.
         */
        fun newInstance() = EditCoverPanelFragment()
    }
}
