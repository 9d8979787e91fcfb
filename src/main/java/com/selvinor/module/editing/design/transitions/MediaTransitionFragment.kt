/*
 * Provides the transition picker panel: a pager of category tabs, a duration seek bar, and close
 * handling. onSetupView sets up the pager and tab strip, requests the transition categories, makes
 * the root view consume touches, and writes the duration only when the seek bar is released.
 * `position`, `transition` and `track` are public fields. close and the seek listener read `track`
 * with !!, so it must be set before the user can close or release the bar. A back press goes
 * through close, which posts a TransitionRetryState event and then reports the stored transition
 * as applied.
 */
package com.selvinor.module.editing.design.transitions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.login.state.FaceListFragmentAdapter
import app.http.banner.ServiceLocator
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import app.media.transition.TransitionCategoryCallback
import app.media.transition.TransitionDurationListener
import app.media.transition.TransitionRetryState
import app.media.transition.TransitionUtils
import butterknife.OnClick
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import selnelio.medialib.common.MCommonCat
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.transition.MTransition
import org.greenrobot.eventbus.EventBus

class MediaTransitionFragment(
    @JvmField val callback: TransitionCallback
) : LocalPagerStaticBase() {

    /**
     * close reports this value as both the source index and the current index. It starts at
     * DEFAULT_INDEX.
     */
    @JvmField var position: Int = DEFAULT_INDEX
    /**
     * Starts as the null transition, which updateSeekBarState treats as a reason to disable the
     * seek bar.
     */
    @JvmField var transition: MTransition = TransitionUtils.createNullTransition()
    /**
     * Must be non-null before close runs or the seek bar is released, because both dereference it
     * with !!.
     */
    @JvmField var track: MainTrackEntity? = null

    interface TransitionChangeListener {

        fun onTransitionSelected(current: MTransition)

    }

    interface TransitionCallback {

        fun onEntityChanged(track: MainTrackEntity)

        /**
         * 过渡效果应用完成回调
         */
        fun onTransitionApplied(
            track: MainTrackEntity,
            sourceTransition: MTransition,
            sourceIndex: Int,
            currentTransition: MTransition,
            currentIndex: Int
        )

        /**
         * `Seekbar` 时长调整回调
         * @param currentDuration 当前时长
         */
        fun onDurationChanged(currentDuration: Int)
    }


    /**
     * Builds one TransitionListFragment per category. Only the tab at DEFAULT_INDEX gets true as
     * its second argument, and each tab gets a TransitionDurationListener bound to this adapter.
     */
    class TransitionPagerAdapter(
        val fragment: MediaTransitionFragment
    ) : FaceListFragmentAdapter<MCommonCat, TransitionListFragment>(fragment) {
        override fun createFragment(position: Int, arg: MCommonCat): TransitionListFragment {
            return TransitionListFragment(arg, position == DEFAULT_INDEX, TransitionDurationListener(this))
        }
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_transition_panel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        (getView()?.findViewById<View>(R.id.viewPager) as ViewPager).adapter = pagerAdapter
        val tabStrip = getView()?.findViewById<View>(R.id.tabStrip) as PagerSlidingTabStrip
        // The strip is bound after the pager has its adapter, and the categories that fill the
        // tabs are requested only after this.
        tabStrip.setViewPager(getView()?.findViewById<View>(R.id.viewPager) as ViewPager)

        // 加载过渡类别
        ServiceLocator.create(MediaApi::class.java, this)
            .getTransitionCat(TransitionCategoryCallback(this))

        // 触摸会消费
        (getView()?.findViewById<View>(R.id.clRoot) as ConstraintLayout).setOnTouchListener { _, _ -> true }
        (getView()?.findViewById<View>(R.id.seekBar) as TickSeekBar).setOnSeekChangeListener(object : TickSeekListener {

            override fun onProgressChanged(info: TickProgressInfo?) {
            }

            override fun onStartTrackingTouch(bar: TickSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: TickSeekBar?) {
                // The duration is written when tracking stops, not when it starts. progressFloat
                // is multiplied by 1000, so 1.5 becomes 1500.
                val bar = seekBar ?: return
                // For example, a progressFloat of 0.8 is stored as 800. The listener then receives
                // the value read back from the track.
                track!!.toTransition.duration = (bar.progressFloat * 1000).toInt()
                callback.onDurationChanged(track!!.toTransition.duration)
            }
        })
    }


    /**
     * Lazy, so the adapter is built on its first use in onSetupView, after this fragment is fully
     * constructed.
     */
    val pagerAdapter by lazy { TransitionPagerAdapter(this) }

    fun updateSeekBarState(transition: MTransition) {
        // True when the bar's range is a single value, such as min = max = 1.0, which leaves
        // nothing to adjust.
        val isMinOrMax = (getView()?.findViewById<View>(R.id.seekBar) as TickSeekBar).min == (getView()?.findViewById<View>(R.id.seekBar) as TickSeekBar).max
        val isDisable = isMinOrMax || TransitionUtils.isNullTransition(transition)

        // A disabled state dims the bar and its three labels to half opacity together, and
        // isEnabled then blocks input to the bar.
        val alpha: Float = if (isDisable) 0.5F else 1F
        (getView()?.findViewById<View>(R.id.seekBar) as TickSeekBar).alpha = alpha
        (getView()?.findViewById<View>(R.id.tvSeekName) as TextView).alpha = alpha
        (getView()?.findViewById<View>(R.id.tvMinValue) as TextView).alpha = alpha
        (getView()?.findViewById<View>(R.id.tvMaxValue) as TextView).alpha = alpha

        (getView()?.findViewById<View>(R.id.seekBar) as TickSeekBar).isEnabled = !isDisable
    }

    var pending: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The retry event always carries 0 with the track's major transition id. The callback then
     * gets the same transition and index as both source and current.
     */
    @OnClick
    fun close() {
        EventBus.getDefault().post(TransitionRetryState(track!!.majorTransition.id, 0))
        callback.onTransitionApplied(track!!, transition, position, transition, position)
    }

    /**
     * Returns true so the back press is consumed after close has reported the result.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        close()
        return true
    }
}
