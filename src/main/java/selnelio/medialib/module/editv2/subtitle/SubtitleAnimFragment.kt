/*
 * Shows a panel for choosing a subtitle animation, its duration and, for karaoke animations, a
 * highlight color. Animation categories are requested over HTTP through SubtitleAnimCatCallback,
 * and each category becomes a SubtitleAnimListFragment page in the view pager. Picking an
 * animation on a page makes it selectedAnim and reports it to the host callback; the seek bar and
 * the color list then edit that same object. applyKaraokeMode animates the panel height and
 * margins to show or hide the color row.
 */
package selnelio.medialib.module.editv2.subtitle

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.module.api.EffectApi
import app.module.editor.data.subtitle.EditActionEvent
import app.module.editor.data.subtitle.SubtitleAnimCatCallback
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.utils.DensityUtils
import common.android.lib.view.anim.value.builder.ValueAnimatorWrapper
import com.prilanor.android.app.pager.FragmentPagerBase
import common.android.lib.widget.seek.SeekChangeEvent
import common.android.lib.widget.seek.SeekChangeListener
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.editv2.transition.MCommonCat
import kotlinx.android.synthetic.main.frag_edit_subtitle_anim.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class SubtitleAnimFragment(private val callback: SubtitleAnimCallback) : MediaPagerStaticBase() {
    private val httpClient: EffectApi by lazy {
        DpHttp.createHttp(this, handler, EffectApi::class.java)
    }

    private val pagerAdapter: ViewPagerAdapter by lazy {
        ViewPagerAdapter(this)
    }

    /**
     * A picked color goes to the host first and is then written to selectedAnim; with nothing
     * selected, only the host hears of it.
     */
    private val karaokeColorAdapter: SubtitleColorAdapter by lazy {
        SubtitleColorAdapter(this, ValueCallback {
            callback.onKaraokeColorChanged(it)
            selectedAnim?.karaokeColor = it
        })
    }

    private class ViewPagerAdapter(private val fragment: SubtitleAnimFragment) : FragmentPagerBase(fragment) {
        override fun onCreate(position: Int, serializable: Serializable?): Fragment {
            val cat = serializable as MCommonCat
            // Only the page at KARAOKE_TAB_INDEX gets the karaoke flag. Each page's serializable
            // must be an MCommonCat or the cast throws.
            return SubtitleAnimListFragment(position == KARAOKE_TAB_INDEX, cat, ValueCallback { subtitleAnim ->
                fragment.selectedAnim?.let {
                    subtitleAnim.minDuration = it.minDuration
                    subtitleAnim.maxDuration = it.maxDuration
                    subtitleAnim.currDuration = it.currDuration
                }
                fragment.selectedAnim = subtitleAnim
                fragment.updateControlsAlpha()
                fragment.callback.onAnimSelected(fragment.selectedAnim!!)
            })
        }
    }

    // Consumes all touches on the panel so they don't reach the views below.
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            return true
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_edit_subtitle_anim
    }

    /**
     * If an animation is selected, posts an edit event built from emptyAnim's id and category and
     * reports onAnimApplied(false, ...). Returns true even when nothing is selected, so the panel
     * always consumes back presses.
     */
    override fun onBackPressed(loseFocus: Boolean): Boolean {
        selectedAnim?.let {
            EventBus.getDefault().post(EditActionEvent(true, null, emptyAnim.id, emptyAnim.categoryId, 2))
            callback.onAnimApplied(false, it)
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)
        // Set before the request so that onVisibilityChanged does not fetch the categories a
        // second time.
        catLoaded = true
        httpClient.getSubtitleAnimCat(SubtitleAnimCatCallback(this))
        // Touches on the panel's background are consumed here and never reach views underneath.
        clRoot.setOnTouchListener(TouchConsumer)

        seekBar.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onSeeking(seekParams: SeekChangeEvent?) {

            }

            override fun onStartTrackingTouch(seekBar: TickSeekBar?) {
            }

            // Duration is applied only when the thumb is released, so a drag reports one change.
            // progressFloat is in seconds: 1.5 becomes 1500.
            override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                selectedAnim?.let {
                    it.currDuration = (seekBar.progressFloat * 1000).toInt()
                    callback.onDurationChanged(it.currDuration)
                }
            }
        })

        rvColors.adapter = karaokeColorAdapter
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Retries the category fetch only while no fetch has been marked and the pager has no
        // pages.
        if (visible && !catLoaded && pagerAdapter.isEmpty()) {
            catLoaded = true
            httpClient.getSubtitleAnimCat(SubtitleAnimCatCallback(this))
        }
    }

    /**
     * The resize runs only when the color row's shown state differs from the requested mode; the
     * color sync below runs every time. Each target is held as a start value plus a delta, so a
     * root of 900 px growing to 1000 px has intendHeight 100 and is 950 px at fraction 0.5.
     */
    fun applyKaraokeMode(isKaraokeAnim: Boolean, selectedColor: Int) {
        if (rvColors.isShown != isKaraokeAnim) {
            val ctsRootHeight = clRoot.layoutParams
            val rootStartHeight = clRoot.height
            val intendHeight = DensityUtils.dpToPx(theActivity, if (isKaraokeAnim) {
                334f
            } else {
                304f
            }) - rootStartHeight

            val tips1Params = tvTips1.layoutParams as ConstraintLayout.LayoutParams
            val tips1StartMarginTop = tips1Params.topMargin
            val intendTips1MarginTop = DensityUtils.dpToPx(theActivity, if (isKaraokeAnim) {
                0f
            } else {
                20f
            }) - tips1StartMarginTop

            val rvColorsParams = rvColors.layoutParams as ConstraintLayout.LayoutParams
            val rvColorsStartMarginTop = rvColorsParams.topMargin
            val intendRvColorsMarginTop = DensityUtils.dpToPx(theActivity, if (isKaraokeAnim) {
                0f
            } else {
                22f
            }) - rvColorsStartMarginTop

            val animator = ValueAnimatorWrapper()
            animator.withValues(0f, 1f)
            animator.withInterpolator(LinearInterpolator())
            animator.withDuration(160)
            // lock is held for the animator's 160 ms and released in onEnd.
            animator.onStart {
                lock(animator.duration.toInt())
                // The row appears at the start when expanding, but is hidden only at the end when
                // collapsing, so it stays visible while the panel shrinks around it.
                if (isKaraokeAnim) {
                    rvColors.visibility = View.VISIBLE
                }
            }
            animator.onUpdate {
                ctsRootHeight.height = (rootStartHeight + intendHeight * it.animatedFraction).toInt()
                clRoot.layoutParams = ctsRootHeight

                tips1Params.topMargin = (tips1StartMarginTop + intendTips1MarginTop * it.animatedFraction).toInt()
                tvTips1.layoutParams = tips1Params

                rvColorsParams.topMargin = (rvColorsStartMarginTop + intendRvColorsMarginTop * it.animatedFraction).toInt()
                rvColors.layoutParams = rvColorsParams
            }
            animator.onEnd {
                unlock()
                if (!isKaraokeAnim) {
                    rvColors.visibility = View.GONE
                }
            }
            animator.start()
        }

        // Checks and scrolls to the first adapter color equal to selectedColor. If the last item
        // is reached without a match, the check is cleared. With an empty adapter the loop never
        // runs, so the old check stays.
        selectedAnim?.let {
            it.karaokeColor = selectedColor
            for (index in 0 until karaokeColorAdapter.itemCount) {
                val colorDesc = karaokeColorAdapter.getItem(index) as ColorDrawable
                if (colorDesc.color == selectedColor) {
                    karaokeColorAdapter.check(index)
                    rvColors.scrollToPosition(index)
                    break
                }

                if (index == karaokeColorAdapter.itemCount - 1) {
                    karaokeColorAdapter.clearCheck()
                }
            }
        }
    }

    private fun updateControlsAlpha() {
        // Controls are dimmed to half opacity and the seek bar is disabled when its range is zero
        // or the empty animation is selected.
        val disabled = seekBar.min == seekBar.max || selectedAnim == MSubtitleAnim.EMPTY_SUBTITLE_ANIM
        val alpha = if (disabled) {
            .5f
        } else {
            1f
        }

        seekBar.alpha = alpha
        tvTips1.alpha = alpha
        tvMinValue.alpha = alpha
        tvMaxValue.alpha = alpha
        tvTips2.alpha = alpha
        seekBar.isEnabled = !disabled
    }

    companion object {
        const val KARAOKE_TAB_INDEX = 0
    }

    /**
     * Marks that the category request has been sent.
     */
    private var catLoaded: Boolean = false

    interface SubtitleAnimCallback {
        fun onAnimSelected(subtitleAnimation: MSubtitleAnim)
        fun onKaraokeColorChanged(colorInt: Int)
        fun onDurationChanged(duration: Int)
        fun onAnimApplied(selected: Boolean, subtitleAnimation: MSubtitleAnim)
    }

    /**
     * Shared by the page callback, the seek bar, the color adapter and the back handler; it stays
     * null until the first pick.
     */
    private var selectedAnim: MSubtitleAnim? = null
    /**
     * Supplies the id and category id posted in the back-press event.
     */
    var emptyAnim: MSubtitleAnim = MSubtitleAnim.EMPTY_SUBTITLE_ANIM
}
