/*
 * Hosts the editing timeline: main, child and audio track strips, a time scale, an add-source
 * button and an empty-state image, all inflated from one layout and looked up by id each time they
 * are used. Touches pass through two gesture dispatchers: every event first reaches the timeline
 * listener, which stops flings, handles pinch zoom and starts flings, while events that reach the
 * container itself go to the audio listener, which pans time and turns taps into track modes.
 * While drag ordering is on, all events go to the drag view instead. The selected mode (1 main, 2
 * original sound, 3 music) drives a 160 ms linear animation of heights, margins and alphas across
 * the strips. Time and pixel positions are converted through companion fields that the time scale
 * listener keeps current, so every instance shares them, and the coordinator must be assigned
 * before any method that reads it.
 */
package com.selvinor.module.editing.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import butterknife.ButterKnife
import com.prilanor.android.view.core.checked.CheckImageView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.drag.Drag2OrderView
import com.selvinor.module.editing.widget.timescale.EditTimescaleView
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer
import app.log2.Logger
import app.player.task.ThreadPools
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.gesture.BaseGestureListener
import app.gesture.ClickThrottle
import app.gesture.GestureDispatcher
import app.video.animation.ValueAnimatorWrapper
import app.editing.tplclip.track.CheckedTrackRunnable
import app.editing.tplclip.track.DelayedSeekRunnable
import app.editing.tplclip.track.DragOrderRunnable
import app.editing.tplclip.track.ForwardRunnable
import app.editing.tplclip.track.GuardedRunnable
import app.editing.tplclip.track.MainTrackView
import app.editing.tplclip.track.TrackShiftRunnable
import app.editing.tplclip.track.TrackVisibilityRunnable
import app.editing.track.callback.TrackChangeListener
import app.editor.track.tail.TrackTailHost
import app.media.transition.TransitionUtils
import app.util.AppUtils
import app.editing.tplclip.track.CoverBitmapRunnable
import widget.click.ClickAction

/**
 * Acts as the main track view for the coordinator, which calls the overridden methods to reflect
 * selection, insertion, removal and reordering of tracks in the strips.
 */
class EditContainer(context: Context, attrs: AttributeSet):FrameLayout(context, attrs),
    MainTrackView {
    /**
     * Must be assigned before the first touch or callback; reading a lateinit property before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var coordinator: EditCoordinator

    init {
        Logger(javaClass.simpleName, null)
        // Overwrites the shared companion centre with half the screen width, so the last container
        // constructed sets the timeline origin for all of them.
        centerX = SystemInfo.getScreenSizeDetail(context, false).width / 2f
        // Also writes a companion field: the default of 12 is replaced by 4 dp converted to pixels
        // for this device.
        margin = ViewUtils2.dpToPx(context, 4f).toFloat()
        // Inflating into this and binding right after means every findViewById below resolves
        // against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.edit_container, this)
        ButterKnife.bind(this, this)
    }

    // 操作手势
    private val dispatchEventHandler: GestureDispatcher by lazy {
        // One listener object serves as both the raw touch callback and the gesture detector
        // listener, so down, up, scale and fling all arrive at the same timeline listener.
        TimelineGestureListener().let {
            GestureDispatcher(context, it).apply {
                touchCallback = it
                gestureDetector.listener = it
            }
        }
    }


    /**
     * Pixel height used for whichever strip is collapsed: the audio strip in modes 1 and 3, the
     * main strip in mode 2.
     */
    private val noFullBarHeight by lazy {
        AppUtils.dpToPx(150)
    }

    /**
     * Child strip bar height reached only in mode 3; modes 1 and 2 animate it to zero.
     */
    private val maxChildBarHeight by lazy {
        AppUtils.dpToPx(200)
    }


    /**
     * Built the same way as the timeline dispatcher, but fed only from onTouchEvent, so it sees
     * events that no child view consumed.
     */
    private val touchEventHandler: GestureDispatcher by lazy {
        AudioTrackTouchListener().let {
            GestureDispatcher(context, it).apply {
                touchCallback = it
                gestureDetector.listener = it
            }
        }
    }

    /**
     * Created on first use by shouldInterceptMotion; its interval check alone decides that
     * method's result.
     */
    private val mMotionFilter by lazy { ClickThrottle() }

    var scrolling = false // 缩放时置为true；抬起时置为false

    var dragOrdering = false // 当前是否显示拖拽排序，此时禁止操作

    /**
     * Starts at -1 so the first selectTrack call with any of the three modes always passes the
     * barMode != mode guard and animates.
     */
    private var barMode = -1

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // During drag ordering the drag view gets every event and true is returned, so neither
        // gesture dispatcher nor the children see the stream until dragOrdering is cleared.
        if (dragOrdering) {
            findViewById<Drag2OrderView>(R.id.drag2OrderView).dispatchTouchEvent(ev)
            return true
        }
        // Feeding the timeline dispatcher before super means pinch and fling detection sees each
        // event even when a child later consumes it.
        dispatchEventHandler.dispatchTouchEvent(ev, true, false, true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Always returning true claims the whole gesture once it reaches the container, so the audio
     * listener keeps receiving move and up events after the down.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEventHandler.dispatchTouchEvent(event, true, false, true)
        return true
    }

    override fun getSelectedPosition(): Int {
        // Returns the mode last applied by modifyTrackHeight, or -1 before any selection.
        return barMode
    }

    override fun selectTrack(mode: Int) {
        // When the coordinator has track operations disabled, the request is dropped rather than
        // queued.
        if (!coordinator.isTrackOpsEnabled()) {
            return
        }
        // Posting defers the layout change to a later message, so the animation reads layout
        // params and heights after any pending layout.
        post { modifyTrackHeight(mode) }
    }

    private val audioDrawTop1 by lazy {
        AppUtils.dpToPx(141).toFloat()
    }

    private val audioDrawTop2 by lazy {
        AppUtils.dpToPx(145).toFloat()
    }

    private val audioDrawTop3 by lazy {
        AppUtils.dpToPx(174).toFloat()
    }

    // 展示mode对应的主、分、音轨
    private fun modifyTrackHeight(
        mode: Int //[1:主轨; 2:原声; 3:配乐]
    ) {

        // Every start value is captured before the branch, so each animation frame computes start
        // plus target difference times the animated fraction; an interrupted animation is
        // therefore continued from wherever the views currently stand.
        val mainTrackLayoutParams =
            findViewById<MainTrackContainer>(R.id.mainTrackContainer).layoutParams as ConstraintLayout.LayoutParams
        val mainTrackHeightOrg = mainTrackLayoutParams.height
        val mainMarginTopOrg = mainTrackLayoutParams.topMargin
        // 分轨的bar高度
        val childBarHeightOrg =
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).barHeight
        val childAlphaOrg = findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha
        // 音轨的bar高度
        val audioBarHeightOrg =
            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackHeight
        val audioBarTopOrg = findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackTop
        val lineHeightOrg = findViewById<View>(R.id.vLine).height
        val aliOrg = findViewById<TextView>(R.id.tvEditMusic).alpha


        // Modes other than 1, 2 and 3 fall through without changing barMode or any view.
        when (mode) {
            1 -> {  // 主轨
                // Setting barMode before starting the animation makes a repeated request for the
                // same mode a no-op, even while the first animation is still running.
                if (barMode != mode) {
                    barMode = mode
                    findViewById<ConstraintLayout>(R.id.clMove).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivAddSource).visibility =
                        View.VISIBLE
                    findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility =
                        View.VISIBLE
                    // 清除分轨、音轨的选中
                    findViewById<ChildTrackContainer>(R.id.childTrackContainer).clearChecked()
                    findViewById<AudioTrackContainer>(R.id.audioTrackContainer).clearChecked()

                    // Targets for mode 1: main strip at full height with the larger top margin,
                    // child bar collapsed to zero but fully opaque, audio strip collapsed below
                    // it, guide line at 185 dp and the music label faded out.
                    val mainTrackHeightDiff = fullBarHeight - mainTrackHeightOrg
                    val mainMarginTopDiff = minMainMarginTop - mainMarginTopOrg
                    val childBarHeightDiff = 0 - childBarHeightOrg
                    val alphaDiff = 1 - findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha
                    val audioBarHeightDiff = noFullBarHeight - audioBarHeightOrg
                    val audioBarTopDiff = audioDrawTop2 - audioBarTopOrg
                    val lineHeightDiff =
                        AppUtils.dpToPx(185) - lineHeightOrg
                    val aliDiff = 0 - findViewById<TextView>(R.id.tvEditMusic).alpha


                    val va = ValueAnimatorWrapper().apply {
                        setUpdateTarget(floatArrayOf(0f, 1f))
                        duration = 160
                        setInterpolator(LinearInterpolator())
                        addUpdateListener {
                            // The same layout params object is mutated and reassigned on each
                            // frame; reassigning layoutParams is what makes the main strip pick up
                            // the new height and margin.
                            val p = mainTrackLayoutParams
                            // 更新主轨的高/间距
                            p.height =
                                (mainTrackHeightOrg + mainTrackHeightDiff * it.animatedFraction).toInt()
                            p.topMargin =
                                (mainMarginTopOrg + mainMarginTopDiff * it.animatedFraction).toInt()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).layoutParams =
                                p
                            findViewById<TextView>(R.id.tvEditMusic).alpha = aliOrg + aliDiff * it.animatedFraction
                            // 更新分轨的高/透明
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).barHeight =
                                childBarHeightOrg + childBarHeightDiff * it.animatedFraction
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha =
                                childAlphaOrg + alphaDiff * it.animatedFraction

                            // 更新音轨高
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackHeight =
                                audioBarHeightOrg + audioBarHeightDiff * it.animatedFraction
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackTop =
                                audioBarTopOrg + audioBarTopDiff * it.animatedFraction
                            findViewById<View>(R.id.vLine).layoutParams.height =
                                (lineHeightOrg + lineHeightDiff * it.animatedFraction).toInt()

                            // The audio strip's trackHeight and trackTop are plain properties, so
                            // an explicit requestLayout is issued on each frame for both strips.
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).requestLayout()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).requestLayout()

                        }
                        addEndListener {
                            // The guide line width is set to 1 dp only once the animation ends,
                            // the same in all three modes.
                            findViewById<View>(R.id.vLine).layoutParams.width =
                                AppUtils.dpToPx(1)
                            findViewById<ImageView>(R.id.ivAddSource).visibility =
                                View.VISIBLE
                        }
                    }
                    va.start()
                }
            }
            2 -> { // 原声
                if (barMode != mode) {
                    barMode = mode
                    // Original-sound mode hides the moving time indicator and the add button at
                    // once and shows the music label so its alpha can animate in.
                    findViewById<ConstraintLayout>(R.id.clMove).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivAddSource).visibility = View.GONE
                    findViewById<TextView>(R.id.tvEditMusic).visibility = View.VISIBLE
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).uncheckAll()
                    findViewById<ChildTrackContainer>(R.id.childTrackContainer).clearChecked()

                    // Targets for mode 2: main strip collapsed, child bar collapsed and
                    // transparent, audio strip expanded to full height with its top at 141 dp, and
                    // the guide line shortened to 141 dp.
                    val mainTrackHeightDiff = noFullBarHeight - mainTrackHeightOrg
                    val mainTrackMarginTopDiff = minMainMarginTop - mainMarginTopOrg
                    val childBarHeightDiff = 0 - childBarHeightOrg
                    val alphaDiff =
                        -findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha
                    val audioBarHeightDiff = fullBarHeight - audioBarHeightOrg
                    val audioBarTopDiff = audioDrawTop1 - audioBarTopOrg
                    val lineHeightDiff =
                        AppUtils.dpToPx(141) - lineHeightOrg
                    val aliDiff = 1 - findViewById<TextView>(R.id.tvEditMusic).alpha

                    val va = ValueAnimatorWrapper().apply {
                        setUpdateTarget(floatArrayOf(0f, 1f))
                        duration = 160
                        setInterpolator(LinearInterpolator())
                        addUpdateListener {
                            val p = mainTrackLayoutParams
                            // 更新主轨的高/间距
                            p.height =
                                (mainTrackHeightOrg + mainTrackHeightDiff * it.animatedFraction).toInt()
                            p.topMargin =
                                (mainMarginTopOrg + mainTrackMarginTopDiff * it.animatedFraction).toInt()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).layoutParams =
                                p
                            findViewById<TextView>(R.id.tvEditMusic).alpha = aliOrg + aliDiff * it.animatedFraction
                            // 更新分轨的高/透明
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).barHeight =
                                childBarHeightOrg + childBarHeightDiff * it.animatedFraction
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha =
                                childAlphaOrg + alphaDiff * it.animatedFraction

                            // 更新音轨高
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackHeight =
                                audioBarHeightOrg + audioBarHeightDiff * it.animatedFraction
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackTop =
                                audioBarTopOrg + audioBarTopDiff * it.animatedFraction
                            findViewById<View>(R.id.vLine).layoutParams.height =
                                (lineHeightOrg + lineHeightDiff * it.animatedFraction).toInt()
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).requestLayout()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).requestLayout()

                        }
                        addEndListener {
                            findViewById<View>(R.id.vLine).layoutParams.width =
                                AppUtils.dpToPx(1)
                            // The indicator is hidden again at the end because the time scale
                            // listener may have shown it during the animation.
                            findViewById<ConstraintLayout>(R.id.clMove).visibility = View.GONE
                        }
                    }
                    va.start()
                }
            }
            3 -> { // 配乐
                if (barMode != mode) {
                    barMode = mode
                    findViewById<ConstraintLayout>(R.id.clMove).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivAddSource).visibility =
                        View.GONE
                    findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility = View.VISIBLE
                    // Music mode clears main and audio selections so only child tracks can stay
                    // selected.
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).uncheckAll()
                    findViewById<AudioTrackContainer>(R.id.audioTrackContainer).clearChecked()

                    // Targets for mode 3: main strip at full height but with the smaller 73 dp top
                    // margin, child bar grown to its maximum and opaque, audio strip collapsed
                    // with its top pushed down to 174 dp.
                    val mainTrackHeightDiff = fullBarHeight - mainTrackHeightOrg
                    val mainTrackMarginTopDiff = maxMainMarginTop - mainMarginTopOrg // 上移
                    val barHeightDiff =
                        maxChildBarHeight - childBarHeightOrg
                    val alphaDiff = 1 - findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha
                    val audioBarHeightDiff = noFullBarHeight - audioBarHeightOrg
                    val audioBarTopDiff = audioDrawTop3 - audioBarTopOrg
                    val lineHeightDiff =
                        AppUtils.dpToPx(185) - lineHeightOrg
                    val aliDiff = 0 - findViewById<TextView>(R.id.tvEditMusic).alpha

                    val va = ValueAnimatorWrapper().apply {
                        setUpdateTarget(floatArrayOf(0f, 1f))
                        duration = 160
                        setInterpolator(LinearInterpolator())
                        addUpdateListener {
                            val p = mainTrackLayoutParams
                            // 更新主轨的间距、高度
                            p.height =
                                (mainTrackHeightOrg + mainTrackHeightDiff * it.animatedFraction).toInt()
                            p.topMargin =
                                (mainMarginTopOrg + mainTrackMarginTopDiff * it.animatedFraction).toInt()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).layoutParams =
                                p
                            findViewById<TextView>(R.id.tvEditMusic).alpha = aliOrg + aliDiff * it.animatedFraction
                            // 更新分轨的高度、透明
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).barHeight =
                                childBarHeightOrg + barHeightDiff * it.animatedFraction
                            findViewById<ChildTrackContainer>(R.id.childTrackContainer).alpha =
                                childAlphaOrg + alphaDiff * it.animatedFraction

                            // 更新音轨高
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackHeight =
                                audioBarHeightOrg + audioBarHeightDiff * it.animatedFraction
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackTop =
                                audioBarTopOrg + audioBarTopDiff * it.animatedFraction
                            findViewById<View>(R.id.vLine).layoutParams.height =
                                (lineHeightOrg + lineHeightDiff * it.animatedFraction).toInt()
                            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).requestLayout()
                            findViewById<MainTrackContainer>(R.id.mainTrackContainer).requestLayout()

                        }
                        addEndListener {
                            findViewById<View>(R.id.vLine).layoutParams.width =
                                AppUtils.dpToPx(1)
                            // Re-shows the indicator at the end in case a time scale update hid it
                            // during the animation.
                            findViewById<ConstraintLayout>(R.id.clMove).visibility = View.VISIBLE
                        }
                    }
                    va.start()
                }
            }
        }
    }

     override fun showMessage(uuid: String?) {
        // Selection searches main, then child, then audio tracks; a match in one group skips the
        // later groups, so their existing check flags are left unchanged.
        var modify = false
        coordinator!!.mainTracks.forEach {
            // Every main track is rewritten, so all of them are unchecked unless one has exactly
            // this uuid.
            it.isChecked = it.uuid == uuid
            if (it.isChecked) {
                modify = true
            }
        }
        if (!modify) {
            coordinator!!.getChildTracks().forEach {
                it.isChecked = it.uuid == uuid
                if (it.isChecked) {
                    modify = true
                    // Selecting a child track makes sure the child strip is shown.
                    findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility =
                        VISIBLE
                }
            }
        }
        // Audio matches do not set modify, so the add button logic below treats an audio selection
        // like no selection.
        if (!modify) {
            coordinator!!.audioTracks.forEach {
                it.isChecked = it.uuid == uuid
            }
        }
        if (!modify) {
            // With no main or child match, the add button reappears only in main mode when main
            // tracks exist, and is hidden when there are none; in modes 2 and 3 its visibility is
            // left as is.
            if (coordinator!!.mainTracks.isNotEmpty()) {
                if(barMode == 1) {
                    findViewById<ImageView>(R.id.ivAddSource).visibility =
                        View.VISIBLE
                }
            } else {
                findViewById<ImageView>(R.id.ivAddSource).visibility =
                    View.GONE
            }
        }
        else {
           // Any main or child selection hides the add button.
           findViewById<ImageView>(R.id.ivAddSource).visibility =
                View.GONE
        }

        // The main and audio strips are redrawn, while the child strip gets onHide instead.
        findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
        findViewById<ChildTrackContainer>(R.id.childTrackContainer).onHide()
        findViewById<AudioTrackContainer>(R.id.audioTrackContainer).invalidate()
    }

    override fun hasSelection(): Boolean {
        // Reports the checked state of the voice switcher image, not track selection.
        return findViewById<CheckImageView>(R.id.ivVoiceSwitcher).isChecked
    }

    override fun clearSelection() {
        // 有未静音且音量大于0的主轨时，原声为打开
        val flag = !coordinator!!.mainTracks.any {
            !it.isMute && it.volume > 0
        }

        findViewById<CheckImageView>(R.id.ivVoiceSwitcher).isChecked = flag
    }

    override fun refreshLayout() {
        findViewById<ImageView>(R.id.ivAddSource).visibility = View.VISIBLE
    }

    /**
     * Recomputes transitions around the given indexes, then rebuilds the whole chain; the run
     * block returns Unit.
     */
    override fun removeTracks(vararg indexes: Int) = coordinator!!.mainTracks.run {
        if (!indexes.isEmpty()) {
            // Each listed index adjusts the transition from that track to its successor;
            // out-of-range indexes never match the loop and are ignored.
            for (i in 0..this.size - 1) {
                if (indexes.contains(i)) {
                    val prev = this[i]
                    val next = if (i >= this.size - 1) null else this[i + 1]

                    // The last track has no successor, so its outgoing transition is replaced by a
                    // null transition.
                    if (next == null) {
                        prev.majorTransition = TransitionUtils.createNullTransition()
                    } else {
                        // 计算trim上限
                        val nextTrim = Math.min(prev.duration(), next.duration()) / 2 - 100

                        // 修正转场时长
                        if (nextTrim < 167) {
                            // Below 167 the pair is given a null transition instead of a shortened
                            // one.
                            prev.majorTransition = TransitionUtils.createNullTransition()
                        } else {
                            // An existing real transition is clamped to the cap and its maximum
                            // set from the cap; with a cap of 400 a 600 duration becomes 400 and
                            // the maximum becomes 400. Null transitions stay null.
                            if (!prev.majorTransition.isNullTransition) {
                                prev.majorTransition.duration = Math.min(prev.majorTransition.duration,nextTrim.toInt())
                                prev.majorTransition.maxDuration = nextTrim / 100 * 100
                            }

                        }
                    }
                }
            }
        }
        // Each track's incoming transition is then set to the previous track's outgoing one, and
        // the first track gets a null transition, keeping the chain consistent after any change
        // above.
        for (i in 0..this.size - 1) {
            if (i == 0) {
                this[i].subTransition = TransitionUtils.createNullTransition()
            } else if (i > 0) {
                this[i].subTransition = this[i - 1].majorTransition
            }
        }
    }

     override fun setLabel(label: String?, hasSelected: Boolean) {
        // Uses the label when given, otherwise the first main track's media uri, or null when
        // there are no main tracks; the work then runs on a thread pool, off the UI thread.
        val path = label ?: if (coordinator!!.mainTracks.isNotEmpty()) coordinator!!.mainTracks[0].mediaFile.uri else null
        ThreadPools.submit2(CoverBitmapRunnable(path, this, hasSelected, label))
    }

    override fun getFirstMainBlockCenterX(): Int {
        val tracks = coordinator.mainTracks
        // -1 tells the caller there is no first block to point at.
        if (tracks.isEmpty()) {
            return -1
        }
        val first = tracks[0]
        // Both axis times at zero are treated as not yet computed; the layer range midpoint is
        // then also divided by 1000, so in 0 and out 4,000,000 give 2000.
        val time = if (first.axisTimeStart == 0 && first.axisTimeEnd == 0) {
            // 尚未计算时间轴位置时，取图层的显示区间
            val range = coordinator.workspace.getLayerShowRange(first.layerHandle)
            ((range.inPoint + range.outPoint) / 2000).toInt()
        } else {
            (first.axisTimeEnd + first.axisTimeStart) / 2
        }
        // Goes through the companion conversion, so the result follows the current scroll and
        // zoom.
        return timeToX(time).toInt()
    }

    // 拖动排序，参数分别是操作类型、操作的对象
     override fun reorderTrack(type: Int, param: Int, param2: Int) {
        // Types 1 and 3 add the track before param, type 2 adds param itself, type 4 adds the pair
        // on either side of the destination plus the source's old neighbour; any other type adds
        // nothing.
        val count = coordinator!!.mainTracks.size
        val indexes = HashSet<Int>()

        when (type) {
            1 -> {
                indexes.add(param - 1)
            }
            2 -> {
                indexes.add(param)
            }
            3 -> {
                indexes.add(param - 1)
            }
            4 -> {
                // 1. 相同，则跳过
                if (param == param2 || param2 < 0) {
                    return
                }

                // 2. 相邻间的交换
                // 3. 非相邻间的交换
                indexes.add(if (param <= param2) param - 1 else param)
                indexes.add(param2 - 1)
                indexes.add(param2)
            }
        }

        // Indexes below zero or at or past the track count are dropped before the transitions are
        // recomputed.
        val maybeInvalidTranstionIndexes = indexes.filter { it >= 0 && it < count }.toIntArray()
        this.removeTracks(*maybeInvalidTranstionIndexes)
        // Refresh comes after removeTracks so the strip draws the updated transitions.
        findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
    }


    override fun addTrack(
        mainTrackEntity: MainTrackEntity,
        failed: Boolean,
        def: Int,
        c: Boolean
    ) {
        // The shift runnable is built first so both branches finish with it, wrapped differently.
        val post = TrackShiftRunnable(this, mainTrackEntity)
        // The bar is added in both branches, so even a failed insert appears in the strip.
        findViewById<MainTrackContainer>(R.id.mainTrackContainer).addTrackBar(mainTrackEntity)

        // On failure the main strip shakes 10 dp to the right and back over 320 ms, and the
        // guarded shift runs when the shake ends.
        if(failed){
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).onHide()
            val speed = currentTime
            val next = GuardedRunnable(post)
            val tracks = coordinator.mainTracks
            // 执行横向晃动
            val va = ValueAnimatorWrapper().apply {
                setUpdateTarget(floatArrayOf(0f, ViewUtils2.dpToPx(context, 10f).toFloat(), 0f))
                duration = 320
                setInterpolator(LinearInterpolator())
                addUpdateListener {
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).translationX =
                        if (tracks.isEmpty() || speed < 0) 0f else (it as ValueAnimator).animatedValue as Float
                }
                addEndListener { next.run() }
            }
            va.start()
        }else{
            // A successful insert leaves the empty state: the placeholder is hidden and the strips
            // and add button are shown.
            findViewById<ImageView>(R.id.ivInitState).visibility = View.GONE
            findViewById<Group>(R.id.allViewGroup).visibility = View.VISIBLE
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAddSource).visibility = View.VISIBLE

            // The time scale is told the new track's cut length, end minus start.
            findViewById<EditTimescaleView>(R.id.etvScale).onLayerSelected(mainTrackEntity.cutEndTime - mainTrackEntity.cutStartTime, null)
            val next = DelayedSeekRunnable(post, this, def)
            // Without c the cut end grows from the start to its original value over 320 ms, then
            // the forward runnable runs; with c the seek runnable runs at once.
            if(!c){
                // 选中时长动画
                val forward = ForwardRunnable(next)
                ValueAnimatorWrapper().apply {
                    setUpdateTarget(intArrayOf(mainTrackEntity.cutStartTime, mainTrackEntity.cutEndTime))
                    duration = 320
                    setInterpolator(LinearInterpolator())
                    // The end value was captured into the animation target before this start
                    // listener collapses the cut, so the growth still ends at the original length.
                    addStartListener { mainTrackEntity.cutEndTime = mainTrackEntity.cutStartTime }
                    addUpdateListener {
                        // Each frame sets the cut end and refreshes and redraws the strip, so the
                        // track visibly grows.
                        mainTrackEntity.cutEndTime = (it as ValueAnimator).animatedValue as Int
                        findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
                        findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
                    }
                    addEndListener {
                        findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
                        forward.run()
                    }
                }.start()
            }else{
                next.run()
            }

        }

    }

    /**
     * The larger top margin despite its name: 89 dp, used in modes 1 and 2; mode 3 uses the
     * smaller 73 dp one.
     */
    private val minMainMarginTop by lazy {
        AppUtils.dpToPx(89)
    }
    private val maxMainMarginTop by lazy {
        AppUtils.dpToPx(73)
    }
    /**
     * Height given to the expanded strip: the main strip in modes 1 and 3, the audio strip in mode
     * 2.
     */
    private val fullBarHeight by lazy {
        AppUtils.dpToPx(347)
    }

    override fun animateEntityInsert(
        mainTrackEntity: MainTrackEntity,
        from: Int,
        hasSelection: Boolean,
        runnable: Runnable
    ) {
        // With hasSelection set, `runnable` runs before the UI resets to the empty state.
        if (hasSelection) {
            // The time scale is reset to time 0 and the strips are hidden so the empty-state
            // placeholder is shown alone.
            runnable.run()
            getTimescaleView().onTimeChanged(null, 0f, false, false)
            findViewById<Group>(R.id.allViewGroup).visibility = View.GONE
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAddSource).visibility =
                View.GONE
            findViewById<ImageView>(R.id.ivInitState).alpha = 1f
            findViewById<ImageView>(R.id.ivInitState).visibility = View.VISIBLE
            // 由30dp放大，增量为66dp
            val sizeStart = ViewUtils2.dpToPx(context, 30f)
            val sizeDelta = ViewUtils2.dpToPx(context, 66f)
            val params =
                findViewById<ImageView>(R.id.ivAddSource).layoutParams as ConstraintLayout.LayoutParams
            // A 96 dp square with this end margin sits centred horizontally: for a 1080 px width
            // and 288 px for 96 dp, the margin is (1080 - 288) / 2 = 396.
            val endA = (measuredWidth - ViewUtils2.dpToPx(context, 96f)) / 2

            ValueAnimatorWrapper().apply {
                // The end margin starts from the add button's current margin, so the placeholder
                // appears to move from the button towards the centre while it grows.
                setUpdateTarget(intArrayOf(params.marginEnd, endA))
                animator.interpolator = DecelerateInterpolator()
                duration = 320
                addUpdateListener {
                    val loc =
                        findViewById<ImageView>(R.id.ivInitState).layoutParams as ConstraintLayout.LayoutParams
                    loc.marginEnd = (it as ValueAnimator).animatedValue as Int
                    val size = (it.animatedFraction * sizeDelta + sizeStart).toInt()
                    loc.height = size
                    loc.width = size
                    findViewById<ImageView>(R.id.ivInitState).layoutParams = loc
                }
                addStartListener {
                    val loc =
                        findViewById<ImageView>(R.id.ivInitState).layoutParams as ConstraintLayout.LayoutParams
                    // Removing the start constraint lets the end margin alone position the
                    // placeholder during the move.
                    loc.startToStart = -1
                    findViewById<ImageView>(R.id.ivInitState).layoutParams = loc
                }
                addCancelListener {
                    val loc =
                        findViewById<ImageView>(R.id.ivInitState).layoutParams as ConstraintLayout.LayoutParams
                    // The cancel listener puts the time scale back on the coordinator's current
                    // layer and restores both the start constraint and a zero end margin.
                    findViewById<EditTimescaleView>(R.id.etvScale).onLayerChanged(coordinator.getCurrentLayer(), null)
                    loc.marginEnd = 0
                    loc.startToStart = 0
                    findViewById<ImageView>(R.id.ivInitState).layoutParams = loc
                }
            }.start()

            // 隐藏刻度线
            findViewById<ConstraintLayout>(R.id.clMove).visibility = View.GONE
        } else {
            // Total pixel distance the time scale must move to bring the playhead back to the
            // entity's axis start; for current time 5000, start 3000 and scale 10 it is 200.
            val speed = (currentTime - mainTrackEntity.axisTimeStart) / scale
            var fraction = 0f

            ValueAnimatorWrapper().apply {
                setUpdateTarget(intArrayOf(mainTrackEntity.cutEndTime, mainTrackEntity.cutStartTime))
                duration = 160
                animator.interpolator = LinearInterpolator()
                addUpdateListener {
                    // 更新时间轴偏移
                    val offset = speed * ((it as ValueAnimator).animatedFraction - fraction)
                    findViewById<EditTimescaleView>(R.id.etvScale).onTimeChanged(offset, null, false, false)

                    // 更新录制时长
                    mainTrackEntity.cutEndTime = it.animatedValue as Int
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
                    fraction = it.animatedFraction
                }
                addStartListener {
                    // The entity is unchecked as soon as the shrink starts.
                    mainTrackEntity.isChecked = false
                }
                addCancelListener {
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).refresh()
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
                    findViewById<EditTimescaleView>(R.id.etvScale).onLayerChanged(coordinator.getCurrentLayer(), null)
                    // Here the caller's runnable is run from the cancel listener, after the strip
                    // and time scale are reset to the current layer.
                    runnable.run()
                }
            }.start()
            findViewById<ImageView>(R.id.ivAddSource).visibility = View.VISIBLE
        }
    }



    fun getTrackTailHost(): TrackTailHost {
        // The main track strip serves as the tail host.
        return findViewById<MainTrackContainer>(R.id.mainTrackContainer)
    }

    fun getTimescaleView(): TrackChangeListener {
        return findViewById<EditTimescaleView>(R.id.etvScale)
    }

    override fun notifyDataChanged() {
        // 当顶层数据有刷新时，通知UI的改变
        findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
        findViewById<ChildTrackContainer>(R.id.childTrackContainer).invalidate()
        findViewById<AudioTrackContainer>(R.id.audioTrackContainer).invalidate()
        // The placeholder's visibility records which state is shown, so each switch between empty
        // and populated happens once rather than on every notification.
        if (coordinator!!.mainTracks.isEmpty() && findViewById<ImageView>(R.id.ivInitState)
                .visibility != View.VISIBLE
        ) {
            findViewById<ImageView>(R.id.ivInitState).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clMove).visibility = View.GONE
            findViewById<ImageView>(R.id.ivInitState).alpha = 1f
            findViewById<Group>(R.id.allViewGroup).visibility = View.GONE
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAddSource).visibility = View.GONE
        } else if (coordinator!!.mainTracks.isNotEmpty() && findViewById<ImageView>(R.id.ivInitState).visibility == View.VISIBLE) {

            findViewById<ImageView>(R.id.ivInitState).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clMove).visibility = View.VISIBLE
            findViewById<Group>(R.id.allViewGroup).visibility = View.VISIBLE
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAddSource).visibility = View.VISIBLE
        }
    }

    fun shouldInterceptMotion(tag: ClickAction): Boolean {
        // The tag is not consulted; the answer comes only from the click throttle's interval
        // check.
        return mMotionFilter.checkInterval()
    }


    companion object {
        /**
         * Time per pixel, shared by every instance and written by the time scale listener when the
         * zoom level changes.
         */
        @JvmField var scale = 1F // 每像素对应的时长
        var centerX = 540F // 屏幕中心X
        /**
         * Horizontal scroll offset added in every time-to-pixel conversion; the time scale
         * listener sets it.
         */
        var scrollX = 0F
        @JvmField var currentTime: Int = 0 // 当前时间
        var margin = 12f // 4dp

        fun timeToX(time: Int): Float {
            // Pixel position of a time; with scale 10, scrollX -200 and centerX 540, time 1000
            // maps to 100 - 200 + 540 = 440.
            return time / scale + scrollX + centerX
        }

        fun xToTime(x: Float): Float {
            // Inverse of timeToX: x 440 with the same values gives (440 + 200 - 540) * 10 = 1000.
            return (x - scrollX - centerX) * scale
        }

    }

    override fun getMeasureLocation(): Pair<Float, Float> {
        // View x and y include translation, so this is the laid-out position plus any offset
        // applied.
        return Pair(x, y)
    }
    override fun getVoiceSwitcherCenterX(): Int {
        val rect = ViewUtils2.getGlobalRect(findViewById<CheckImageView>(R.id.ivVoiceSwitcher))
        // Horizontal centre of the switcher in screen coordinates, taken from its global
        // rectangle.
        return (rect.left + rect.right) / 2
    }

    /**
     * Receives every event through dispatchTouchEvent, before children, so zoom and fling work
     * anywhere in the container.
     */
    inner class TimelineGestureListener : BaseGestureListener() {
        override fun onTouchDown(event: MotionEvent): Boolean {
            // 停止惯性滑动
            if (!findViewById<EditTimescaleView>(R.id.etvScale).scroller.isFinished) {
                findViewById<EditTimescaleView>(R.id.etvScale).scroller.forceFinished(true)
            }
            return true
        }

        override fun onTouchUp(event: MotionEvent): Boolean {
            // Clearing scrolling here lets the audio listener's panning work again on the next
            // gesture.
            scrolling = false
            findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).onHide()
            return false
        }

        /**
         * Zoom runs in cycles: pixels per tick scale smoothly between half the base spacing and
         * the base spacing, and crossing either bound moves the time scale to another level and
         * restarts the cycle inside the range.
         */
        override fun onScale(scale: Float, px: Float, py: Float, angle: Float) {
            // 1. 调整像素密度
            val etvScale = findViewById<EditTimescaleView>(R.id.etvScale)
            val oldPixels = etvScale.pixelsPerTick
            var newVal = oldPixels * scale
            if (newVal >= etvScale.baseSpacing) { // 放大
                // At the innermost level zoom-in stops: the spacing is clamped to the base spacing
                // and the offset scaled by the same ratio, so zooming no further in.
                if (etvScale.scaleIndex <= 0) { // 结束放大
                    if (oldPixels < etvScale.baseSpacing) {
                        etvScale.pixelsPerTick = etvScale.baseSpacing.toFloat()
                        etvScale.offsetX *= etvScale.baseSpacing / oldPixels
                    }
                } else {
                    val oldMin = etvScale.currentLevel.interval
                    val halfFlag = etvScale.currentLevel.isHalf

                    // On a level change the offset is first rescaled by the ratio of old to new
                    // tick intervals, then by the ratio of the new to old pixel spacing, so the
                    // same time stays under the same point on screen.
                    if (etvScale.changeScaleLevel(false)) {
                        // 更新offsetX
                        etvScale.offsetX *= oldMin / etvScale.currentLevel.interval // (1) 根据新旧间隔在画面上的步长比
                        var oldStep = etvScale.offsetX
                        var oldPixel = etvScale.pixelsPerTick
                        // 开始新一个缩放周期
                        etvScale.pixelsPerTick =
                            etvScale.baseSpacing * (if (halfFlag) 0.5f else 0.75f)
                        etvScale.offsetX = etvScale.pixelsPerTick / oldPixel * oldStep // 按新旧像素密度之比换算偏移
                        etvScale.updateNumberScale(etvScale.scrollOffset + etvScale.extraOffset)
                    }
                }
                etvScale.notifyListener(false)
                etvScale.invalidate()
            } else {
                if (newVal <= etvScale.halfBaseSpacing) { // 缩小
                    // At the outermost level zoom-out stops, clamping the spacing at half the base
                    // spacing.
                    if (etvScale.scaleIndex >= etvScale.scaleLevels.size - 1) { // 结束缩小
                        if (oldPixels > etvScale.halfBaseSpacing) {
                            etvScale.pixelsPerTick = etvScale.halfBaseSpacing.toFloat()
                            etvScale.offsetX *= etvScale.halfBaseSpacing / oldPixels
                        }
                        etvScale.notifyListener(false)
                        etvScale.invalidate()
                    } else {
                        val oldMin = etvScale.currentLevel.interval
                        val doubleFlag = etvScale.currentLevel.isDouble

                        if (etvScale.changeScaleLevel(true)) {
                            // 更新offsetX
                            etvScale.offsetX *= oldMin / etvScale.currentLevel.interval // (1)
                            var oldStep = etvScale.offsetX
                            var oldPixel = etvScale.pixelsPerTick
                            // 开始新一个缩放周期
                            etvScale.pixelsPerTick =
                                etvScale.baseSpacing * (if (doubleFlag) 1.0f else 0.75f)
                            etvScale.offsetX = etvScale.pixelsPerTick / oldPixel * oldStep // 按新旧像素密度之比换算偏移
                            etvScale.updateNumberScale(etvScale.scrollOffset + etvScale.extraOffset)
                        }
                        etvScale.notifyListener(false)
                        etvScale.invalidate()
                    }
                } else { // 普通放大/缩小
                    // Inside the range the spacing and offset scale by the same factor, so the
                    // content under the offset point holds still; spacing 20 times 1.1 gives 22.
                    etvScale.pixelsPerTick = newVal
                    etvScale.offsetX *= scale
                    etvScale.notifyListener(false)
                    etvScale.invalidate()
                }
            }

            // Marks a pinch in progress so the audio listener stops panning until touch up.
            scrolling = true
        }

        override fun onFling(
            start: MotionEvent,
            current: MotionEvent,
            offX: Float,
            offY: Float
        ): Boolean {
            // A checked main track whose left or right handle is being dragged blocks the fling,
            // so trimming does not scroll the timeline.
            val selectedL = coordinator!!.mainTracks.any {
                it.isChecked && (it.isDragLeftBar || it.isDragRightBar)
            }
            if (!selectedL) {
                // 没有按住左右滑块，则可以滑动
                val etvScale = findViewById<EditTimescaleView>(R.id.etvScale)
                // The fling starts from the current offset with the gesture velocity and no
                // horizontal bounds, and postInvalidate lets the time scale advance it on later
                // frames.
                etvScale.scroller.fling(
                    etvScale.offsetX.toInt(), 0, offX.toInt(), 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0
                )
                etvScale.postInvalidate()
            }

            return false
        }
    }

    /**
     * Receives only events that reach onTouchEvent, so taps on children that consume them do not
     * arrive here.
     */
    inner class AudioTrackTouchListener : BaseGestureListener() {

        var pressTime = 0
        var inAudioArea = false // 是否在音轨区域内
        var pressedAudio: AudioTrackEntity? = null // 当前按下了某首音乐

        override fun onTranslate(offsetX: Float, offsetY: Float) {
            // Panning is ignored during a pinch; otherwise the time scale moves and a runnable is
            // posted to update the checked track.
            if (!scrolling) {
                findViewById<EditTimescaleView>(R.id.etvScale).onTimeChanged(offsetX, null, false, true)
                post(CheckedTrackRunnable(this@EditContainer))
            }
        }


        override fun onTouchDown(event: MotionEvent): Boolean {
            // The press position becomes a timeline time with the current scroll and zoom.
            val time = xToTime(event.x).toInt()
            pressTime = time

            val audioTrackContainer =
                findViewById<AudioTrackContainer>(R.id.audioTrackContainer)
            // The hit area is the drawn audio band, from trackTop down by trackHeight across the
            // container's width, not the container's full bounds.
            val rect = RectF(
                audioTrackContainer.left.toFloat(), audioTrackContainer.trackTop,
                audioTrackContainer.right.toFloat(),
                audioTrackContainer.trackTop + audioTrackContainer.trackHeight
            )

            inAudioArea = rect.contains(event.x, event.y) // 当前是否是音频操作
            pressedAudio = null
            if (inAudioArea) {
                // Picks the first audio track whose range contains the press time, both ends
                // included, or null when none does.
                pressedAudio = coordinator!!.audioTracks.firstOrNull {
                    time in it.axisTimeStart..it.axisTimeEnd
                }
            }

            return false
        }

        override fun onTapEvent(
            event: MotionEvent,
            checkedDrag: Boolean,
            checkedLeftRight: Boolean
        ): Boolean {
            // Taps that were part of a drag or a handle move are ignored.
            if (!checkedDrag && !checkedLeftRight) {
                if (inAudioArea) {
                    // 点击了音轨
                    val trackHeight =
                        findViewById<AudioTrackContainer>(R.id.audioTrackContainer).trackHeight
                    // A tap on the collapsed audio band, under 60 dp tall, expands it by switching
                    // to mode 2.
                    if (trackHeight < AppUtils.dpToPx(60)) { // 非全展开模式下，切换全展开
                        selectTrack(2)
                    } else {
                        if (pressedAudio == null) {
                            // On the expanded band, a tap on empty space clears the delegate's
                            // cache.
                            coordinator.editDelegate.clearCache()
                        }
                    }
                } else {
                    // A tap outside the audio band returns to main mode and clears the
                    // coordinator's track selection.
                    selectTrack(1)
                    coordinator.clearTrackSelection(false, 0)
                }
            }
            return false
        }
    }

    inner class MainTrackModuleCallBack : MainTrackContainer.OnTrackClickListener {
        /**
         * Exposes the outer container to code holding only this callback.
         */
        val container: EditContainer get() = this@EditContainer

        override fun onTrackClick(
            focusedTrack: MainTrackEntity,
            tracks: List<MainTrackEntity>
        ) {
            selectTrack(1)
            // Setting dragOrdering before posting routes all later touches to the drag view, so
            // the strips cannot be touched while ordering starts.
            dragOrdering = true
            post(DragOrderRunnable(this, this@EditContainer, focusedTrack, tracks))
        }

        fun switchDragOrderUi(visible: Boolean) {
            val p = TrackVisibilityRunnable(this@EditContainer, visible)
            ValueAnimatorWrapper().apply {
                // Showing the drag UI fades the main strip from 1 to 0; hiding it fades from 0
                // back to 1.
                setUpdateTarget(floatArrayOf(if (visible) 1f else 0f, if (visible) 0f else 1f))
                duration = 200
                addUpdateListener {
                    findViewById<MainTrackContainer>(R.id.mainTrackContainer).alpha =
                        (it as ValueAnimator).animatedValue as Float
                }
                    // The visibility runnable runs after the fade when showing and before it when
                    // hiding, so the drag UI is never shown over a visible main strip.
                    if (visible) {
                        addEndListener { p.run() }
                    } else {
                        addStartListener { p.run() }
                    }
            }.start()
        }
    }

    inner class TimescaleChangeListener : EditTimescaleView.OnScaleChangeListener {

        override fun onScaleChanged(
            animated: Boolean,
            currentLevel: Int,
            scale: Float,
            currentTime: Int,
            centerX: Float
        ) {
            // Amplitudes are recalculated only when the scale actually changes, not on every time
            // update.
            if (EditContainer.scale != scale) {
                EditContainer.scale = scale

                // 音频缩略图更新
                findViewById<AudioTrackContainer>(R.id.audioTrackContainer).recalcAmplitudes()
            }

            EditContainer.currentTime = currentTime
            // The scroll offset in the companion is taken from the centreX argument, and both time
            // conversions use it from now on.
            EditContainer.scrollX = centerX

            // 1. 更新当前时间线坐标轴的偏移
            findViewById<ConstraintLayout>(R.id.clMove).translationX = centerX
            // Past half the width the indicator is hidden; otherwise it is shown only in main mode
            // with operations enabled, and in other cases its visibility is left unchanged.
            if (centerX > measuredWidth / 2) {
                findViewById<ConstraintLayout>(R.id.clMove).visibility = View.GONE
            } else if(coordinator!!.isTrackOpsEnabled() && barMode == 1) {
                findViewById<ConstraintLayout>(R.id.clMove).visibility = View.VISIBLE
            }

            // 2. 更新各分轨中的指示线偏移
            findViewById<MainTrackContainer>(R.id.mainTrackContainer).invalidate()
            findViewById<ChildTrackContainer>(R.id.childTrackContainer).onHide()
            findViewById<AudioTrackContainer>(R.id.audioTrackContainer).invalidate()

            if (animated && currentTime >= 0) {
                // Progress is pushed only for animated changes at non-negative times, 30 ahead of
                // the current time.
                coordinator.updateProgress(currentTime + 30)
            }

            // 4. 按当前时间在总时长中的比例更新
            var fraction =
                if (findViewById<EditTimescaleView>(R.id.etvScale).getScrollOffset(false) <= 0) 0f else EditContainer.currentTime.toFloat() / findViewById<EditTimescaleView>(R.id.etvScale).getScrollOffset(false)
            coordinator!!.editDelegate.setPlaybackSpeed(fraction)

            // 6. 音轨设置选中，不在选中时长内时，无选中项
            val audioTrackContainer =
                findViewById<AudioTrackContainer>(R.id.audioTrackContainer)
            // Audio selection follows the playhead only when the audio band is expanded to at
            // least 60 dp.
            if (audioTrackContainer.trackHeight >= AppUtils.dpToPx(60)) {
                // 有音轨正在长按时不改变选中
                if (coordinator!!.audioTracks.any { it.isLongPressed }) {
                    // A long-pressed audio track freezes selection so the press is not
                    // interrupted.
                    return
                }

                coordinator!!.audioTracks.forEach {
                    val time = EditContainer.currentTime
                    // Ranges are half-open here, unlike the inclusive range in onTouchDown: with
                    // tracks 0–2000 and 2000–5000 at time 2000, only the second is checked.
                    it.isChecked = it.axisTimeStart <= time && time < it.axisTimeEnd
                }
            }

        }
    }

}
