/*
 * Lets the user edit the subtitle animation of a child track. bindTrack stores the track in
 * trackEntity and posts tasks that select its current animation and category. onSetupView wires a
 * category ViewPager filled from MediaApi, a duration seek bar and two karaoke color lists, and
 * all of these write back through presenter. Most handlers dereference trackEntity with !!, so
 * bindTrack must run before any seek, color, back or track-change event. startAnim expands or
 * collapses the karaoke color panel over 160 ms and then syncs the selected colors; a back press
 * posts AnimEvent and returns the track through callback.
 */
package com.selvinor.module.editing.design.subtitle

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import app.video.animation.ValueAnimatorWrapper
import app.http.banner.ServiceLocator
import app.login.state.FaceListFragmentAdapter
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import app.ui.effect.ViewUtils2
import editing.design.host.EditDesigner
import draft.restore.ChildTrackListener
import app.editing.subtitle.AnimEvent
import app.editing.subtitle.SubtitleAnimLoadTask as SelectSubtitleCategoryTask
import app.editing.subtitle.SubtitleAnimSaveCallback
import app.editing.subtitle.SubtitleAnimSelectTask
import app.editing.subtitle.SubtitleAnimTouchBlocker
import app.editing.subtitle.SubtitleCategoryCallback
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import app.util.AppUtils
import selnelio.medialib.common.MCommonCat
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import java.io.Serializable

/**
 * presenter receives every layer, track and visibility call made here; callback is handed the
 * current track on back press or when the bound track type changes.
 */
class SubtitleAnimFragment(
    @JvmField val presenter: EditDesigner,
    @JvmField val callback: TrackChangeCallback,
) : MediaPagerStaticBase(),
    ChildTrackListener {

    /**
     * 绑定子轨
     */
    override fun onChildTrackChanged(old: ChildTrackEntity?, new: ChildTrackEntity?) {
        // Runs before the branch, so the current track is set visible even when it is merely
        // rebound; trackEntity must already be non-null.
        presenter.setTrackVisible(trackEntity!!,true)
        // With a non-null new track of the same type, a subtitle track is rebound in place and any
        // other track is ignored; a null new track or a different type returns the current
        // trackEntity to callback.
        when {
            (new != null && old?.trackType == new.trackType) -> {
                if (new.isSubtitle) {
                    bindTrack(new)
                }
            }

            else -> trackEntity!!.let { callback.onTrackChanged(it) }
        }
    }

    /**
     * Single method, called with the track this panel was editing.
     */
    interface TrackChangeCallback {
        fun onTrackChanged(trackEntity: ChildTrackEntity)
    }

    /**
     * Creates one SubtitleAnimListFragment per MCommonCat and keeps the owning fragment in a
     * public field.
     */
    class CatPagerAdapter(frag: SubtitleAnimFragment) : FaceListFragmentAdapter<MCommonCat, SubtitleAnimListFragment>(frag) {
        @JvmField
        val fragment: SubtitleAnimFragment = frag

        /**
         * 初始化分类的子列表
         */
        override fun createFragment(
            index: Int,
            item: MCommonCat,
        ): SubtitleAnimListFragment {
            // The first argument is true only for the tab at index 0; each page gets its own
            // SubtitleAnimSaveCallback wrapping this adapter.
            return SubtitleAnimListFragment(index == 0, item as MCommonCat, callBack = SubtitleAnimSaveCallback(this))
        }
    }

    /**
     * Built on first access, which is onSetupView or onVisibilityChanged.
     */
    val pagerAdapter: CatPagerAdapter by lazy {
        CatPagerAdapter(this)
    }

    /**
     * Null until bindTrack runs; written only by bindTrack.
     */
    @JvmField var trackEntity: ChildTrackEntity? = null

    /**
     * 绑定特效
     */
    fun bindTrack(trackEntity: ChildTrackEntity) {
        // A track with no subtitle or no animation falls back to createNoneSubtitleAnim, so the
        // select task always gets a value.
        val downloadSubtitle = trackEntity.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()
        this.trackEntity = trackEntity
        presenter.removeChildTrack(trackEntity)
        // 选中特定item
        postVisible(SubtitleAnimSelectTask(downloadSubtitle))
        // Posted after the animation selection task, so the two run in that order.
        postVisible(SelectSubtitleCategoryTask(this))
    }

    /**
     * Chooses which list appears when the panel expands: true shows rvText, false shows rvStroke.
     */
    @JvmField var showTextList = true

    // region 卡拉OK动画

    val karaokeTextStrokeAdapter: SubtitleColorAdapter by lazy {
        // On pick, the color is stored as karaokeStrokeColor and passed to setLayerVolume with
        // false; the text adapter below does the same with karaokeTextColor and true.
        SubtitleColorAdapter(
            component = this) { color ->
            (trackEntity!!.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim())
                .karaokeStrokeColor = color
            presenter.setLayerVolume(trackEntity!!.layerHandle, false, color)
        }
    }

    val karaokeTextColorAdapter: SubtitleColorAdapter by lazy {
        SubtitleColorAdapter(
            component = this) { color ->
            (trackEntity!!.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim())
                .karaokeTextColor = color
            presenter.setLayerVolume(trackEntity!!.layerHandle, true, color)
        }
    }

    fun startAnim(
        isShowColorRv: Boolean,
        textColor: Int,
        strokeColor: Int,
        strokeSize: Int,
    ) {
        // True when either color list is currently shown on screen.
        fun wantState(): Boolean {
            return requireView().findViewById<RecyclerViewWrapper>(R.id.rvText).isShown ||
                    requireView().findViewById<RecyclerViewWrapper>(R.id.rvStroke).isShown
        }

        // When the requested state already matches wantState(), for example asking to show while
        // rvText is shown, nothing animates, but the colors below are still applied.
        when (isShowColorRv) {
            wantState() -> {
            }
            else -> {
                val clRoot = requireView().findViewById<ConstraintLayout>(R.id.clRoot)
                val heightLp = clRoot.layoutParams
                val currHeight = clRoot.height
                // Targets are 378dp expanded and 304dp collapsed, converted to px; the diff is
                // taken from the live height, so an interrupted resize continues from where it
                // stopped.
                val heightDiff = ViewUtils2.dpToPx(theActivity, if (isShowColorRv) 378f else 304f) - currHeight

                val tipsLp = (requireView().findViewById<TextView>(R.id.tvTips1).layoutParams as ConstraintLayout.LayoutParams)
                val currTipsMargin = tipsLp.topMargin
                // The tips top margin goes to 0dp when expanded and 20dp when collapsed, and the
                // rvText margin to 0dp or 22dp.
                val tipsMarginDiff = ViewUtils2.dpToPx(theActivity, if (isShowColorRv) 0f else 20f) - currTipsMargin

                val rvLp = (requireView().findViewById<RecyclerViewWrapper>(R.id.rvText).layoutParams as ConstraintLayout.LayoutParams)
                val currRvMargin = rvLp.topMargin
                val rvMarginDiff = ViewUtils2.dpToPx(theActivity, if (isShowColorRv) 0f else 22f) - currRvMargin

                ValueAnimatorWrapper(false).apply {
                    // Animates 0 to 1 so animatedFraction can scale each diff linearly.
                    setUpdateTarget(floatArrayOf(0f, 1f))
                    setInterpolator(LinearInterpolator())
                    duration = 160L

                    // 显示/隐藏动画
                    addStartListener {
                        // lock is called for the animation length and unlock is called in the end
                        // listener.
                        lock(duration.toInt())
                        // Lists are shown at the start when expanding but hidden only at the end
                        // when collapsing, so they stay visible for the whole resize.
                        if (isShowColorRv) {
                            requireView().findViewById<View>(R.id.tvText).isVisible = true
                            requireView().findViewById<View>(R.id.tvStroke).isVisible = true
                            if (showTextList) {
                                requireView().findViewById<View>(R.id.rvText).isVisible = true
                                requireView().findViewById<View>(R.id.rvStroke).isVisible = false
                            } else {
                                requireView().findViewById<View>(R.id.rvText).isVisible = false
                                requireView().findViewById<View>(R.id.rvStroke).isVisible = true
                            }
                        }
                    }

                    addUpdateListener {
                        clRoot.layoutParams = heightLp.apply {
                            // Example: current 800px, target 1000px, diff 200; at fraction 0.25
                            // the height is 0.25*200+800 = 850px.
                            height = (it.animatedFraction * heightDiff + currHeight).toInt()
                        }

                        tipsLp.topMargin = (it.animatedFraction * tipsMarginDiff + currTipsMargin).toInt()
                        // Reassigning layoutParams makes the view request a new layout so the
                        // margin change is drawn.
                        requireView().findViewById<TextView>(R.id.tvTips1).layoutParams = tipsLp
                        rvLp.topMargin = (it.animatedFraction * rvMarginDiff + currRvMargin).toInt()
                        requireView().findViewById<RecyclerViewWrapper>(R.id.rvText).layoutParams = rvLp
                    }

                    addEndListener {
                        unlock()
                        if (!isShowColorRv) {
                            requireView().findViewById<View>(R.id.tvText).isVisible = false
                            requireView().findViewById<View>(R.id.tvStroke).isVisible = false
                            requireView().findViewById<View>(R.id.rvText).isVisible = false
                            requireView().findViewById<View>(R.id.rvStroke).isVisible = false
                        }
                    }
                }.start()
            }
        }

        // 更新颜色值
        (trackEntity!!.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim())
            .apply {
                // Applied whether or not the panel animated; without an animation on the track,
                // these go to whatever createNoneSubtitleAnim returns.
                karaokeTextColor = textColor
                karaokeStrokeColor = strokeColor
                karaokeStrokeWidth = strokeSize
            }

        // 选择颜色
        run {
            val adapter = karaokeTextColorAdapter
            val size = adapter.itemCount
            // Finds the first item whose ColorDrawable color equals textColor; with items red,
            // blue, red and textColor red, pos is 0.
            val pos = (0 until size).firstOrNull {
                val colorView = adapter.getItem(it) as ColorDrawable
                colorView.color == textColor
            }

            when (pos) {
                null -> {
                    // No match clears every check, and an empty list is left as is.
                    if (size > 0) {
                        adapter.uncheckAll()
                    }
                }

                else -> {
                    adapter.checkPosition(pos)
                    // Scrolls so the checked color is on screen.
                    requireView().findViewById<RecyclerViewWrapper>(R.id.rvText).scrollToPosition(pos)
                }
            }
        }

        run {
            // Same selection for the stroke list, matched against strokeColor and scrolled in
            // rvStroke.
            val adapter = karaokeTextStrokeAdapter
            val size = adapter.itemCount
            val pos = (0 until size).firstOrNull {
                val colorView = adapter.getItem(it) as ColorDrawable
                colorView.color == strokeColor
            }

            when (pos) {
                null -> {
                    if (size > 0) {
                        adapter.uncheckAll()
                    }
                }

                else -> {
                    adapter.checkPosition(pos)
                    requireView().findViewById<RecyclerViewWrapper>(R.id.rvStroke).scrollToPosition(pos)
                }
            }
        }
    }

    // endregion

    private val httpClient: MediaApi by lazy {
        // Obtained on first use with this fragment as the second argument.
        ServiceLocator.obtain(MediaApi::class.java, this)
    }

    override fun bindLayout() = R.layout.frag_edit_subtitle_anim

    override fun onBackPressed(fromFrontUI: Boolean): Boolean {
        when {
            else -> {
                // Falls back to a none animation when the track has none, so the event still
                // carries an id.
                val subtitle = trackEntity!!.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()
                // Broadcasts true with the animation's categoryId and id, then returns the track
                // through callback.
                org.greenrobot.eventbus.EventBus.getDefault().post(AnimEvent(
                    true,
                    categoryId = subtitle.categoryId,
                    animId = subtitle.id))
                callback.onTrackChanged(trackEntity!!)
                // Every back press ends here and returns true.
                return true
            }
        }
    }

    /**
     * Guards the category request so onVisibilityChanged does not repeat it.
     */
    var catsLoaded = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        requireView().findViewById<PagerSlidingTabStrip>(R.id.tabStrip).setViewPager(requireView().findViewById(R.id.viewPager))
        // Set before the request is sent, not when its result arrives.
        catsLoaded = true
        httpClient.getSubtitleAnimCat(SubtitleCategoryCallback(this))
        // The root uses the shared SubtitleAnimTouchBlocker instance as its touch listener.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnTouchListener(SubtitleAnimTouchBlocker.instance)

        requireView().findViewById<TickSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : TickSeekListener {
            override fun onStartTrackingTouch(seekBar: TickSeekBar) {
                val trackEntity = trackEntity!!
                val subtitle = trackEntity.subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()
                // Progress is in seconds and stored as milliseconds, so 1.5 becomes 1500. It is
                // applied when a drag starts and again when it ends; changes in between are ignored.
                subtitle.currDuration = (seekBar.progressFloat * 1000).toInt()
                presenter.setLayerIndex(trackEntity.layerHandle, subtitle.currDuration)
            }

            override fun onProgressChanged(progressInfo: TickProgressInfo?) {}

            override fun onStopTrackingTouch(seekBar: TickSeekBar?) {
                // A null seek bar is skipped; otherwise the stop is handled exactly like a start.
                seekBar?.let { onStartTrackingTouch(it) }
            }
        })

        // Attaching here creates both lazy color adapters during setup, before startAnim reads
        // them.
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvText).adapter = karaokeTextColorAdapter
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvStroke).adapter = karaokeTextStrokeAdapter
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Requests categories only when visible, not yet requested and with no pages in the
        // adapter.
        if (visible && !catsLoaded && pagerAdapter.isEmpty()) {
            catsLoaded = true
            httpClient.getSubtitleAnimCat(SubtitleCategoryCallback(this))
        }
    }
}
