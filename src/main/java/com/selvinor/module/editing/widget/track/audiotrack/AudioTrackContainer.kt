/*
 * Draws and drives a horizontal audio track inside the edit timeline, where each AudioTrackBar
 * wraps one AudioTrackEntity and the container itself paints every bar's background, waveform,
 * icon, name, duration badge and selection handles. onLoaded appends a bar to audioTrackBarList,
 * then onStart rebuilds realTrackBarList, the sorted list of non-removed bars that drawing, touch
 * and getCount read, and links each entity to its neighbours. Touches go to checked bars first and
 * then to the rest. The bars report back through BlockBarCallBack, which gathers snap times,
 * forwards drags to the coordinator and player, moves the time label and caches amplitudes on
 * release. coordinator, player, timeline and stateListener are lateinit and must be set before
 * loading, drawing or touch handling.
 */
package com.selvinor.module.editing.widget.track.audiotrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.data.SerializeKits
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.widget.EditContainer
import app.log2.Logger
import com.prilanor.android.utils.DisplayUtils
import app.image.BitmapUtils
import app.video.animation.ValueAnimatorWrapper
import app.cache.MediaFileManager
import app.editing.secondtab.anim.TabSet
import app.editing.tplclip.track.MainTrackView
import app.editing.track.callback.TrackChangeListener
import app.editing.track.audio.AudioTrackRefreshRunnable
import app.editing.track.audio.AudioCutRecorderRunnable
import app.editing.track.audio.AudioWaveCallback
import app.editor.track.tail.TrackTailHost
import app.util.AppUtils
import java.io.Serializable
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * getCount, onStart and onLoaded below are overrides from AudioWaveCallback, since LinearLayout
 * declares none of them.
 */
class AudioTrackContainer(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), AudioWaveCallback
{

    private val logcat by lazy { Logger(javaClass.simpleName, null) }
    // Every bar ever added, in insertion order, removed ones included; onLoaded only appends here
    // and nothing in this class takes bars out.
    private val audioTrackBarList by lazy { ArrayList<AudioTrackBar<AudioTrackEntity>>() }
    // Derived from audioTrackBarList by onStart, with removed bars dropped and the rest sorted by
    // axisTimeStart.
    private val realTrackBarList by lazy { ArrayList<AudioTrackBar<AudioTrackEntity>>() }
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    // 1,000,000 dp converted and divided by 500,000, so it equals the converted value of 2 dp; the
    // container's own sizes are multiples of it.
    private val dp2 by lazy { DisplayUtils.dpToPx(context, 1E6f).toFloat() / 500000 }
    // trackTop and trackHeight give the vertical band that the placeholder and every bar are
    // painted in; setTrackHeight changes the height at runtime.
    @JvmField var trackTop: Float = AppUtils.dpToPx(137).toFloat()
    @JvmField var trackHeight: Float = AppUtils.dpToPx(32).toFloat()

    // Lazy, so the bitmap is first loaded during onDraw, sized by 6 * dp2.
    private val addMusicBitmap by lazy {
        BitmapUtils.loadBitmapResource(
            resources, R.mipmap.edit_add_music_white, (dp2 * 6).toInt()
        )
    }

    init {
        // 保证onDraw会被回调
        setWillNotDraw(false)
    }

    // Returns the largest axisTimeEnd among live bars, or 0 when there are none; for ends 3000 and
    // 5000 it returns 5000.
    override fun getCount(): Int {
        var axisTimeEnd = 0
        for (bar in realTrackBarList) {
            if (axisTimeEnd <= bar.data.axisTimeEnd) {
                axisTimeEnd = bar.data.axisTimeEnd
            }
        }
        return axisTimeEnd
    }

    // Rebuilds realTrackBarList by insertion sort: each bar goes before the first entry with a
    // strictly later start, so equal starts keep their order. Starts 500a, 100, 500b end up as
    // 100, 500a, 500b.
    override fun onStart() {
        realTrackBarList.clear()
        for (bar in audioTrackBarList) {
            if (bar.data.isRemoved) continue
            var foundIndex = -1
            for ((index, realBar) in realTrackBarList.withIndex()) {
                if (bar.data.axisTimeStart < realBar.data.axisTimeStart) {
                    foundIndex = index
                    break
                }
            }
            if (foundIndex >= 0) {
                realTrackBarList.add(foundIndex, bar)
            } else {
                realTrackBarList.add(bar)
            }
        }
        // pre and back link each entity to its sorted neighbours, and currPos and totalCount hold
        // its index and the list size. onDraw uses these to inset inner edges, and onTouchDown
        // uses them for snap points.
        for (i in realTrackBarList.indices) {
            realTrackBarList[i].data.pre = if (i > 0) realTrackBarList[i - 1].data else null
            realTrackBarList[i].data.back =
                if (i < realTrackBarList.size - 1) realTrackBarList[i + 1].data else null
            realTrackBarList[i].data.currPos = i
            realTrackBarList[i].data.totalCount = realTrackBarList.size
        }
        if (coordinator.audioTracks.isEmpty()) {
            stateListener.selectTrack(1)
        }
        invalidate()
    }

    // When sync is false, stateListener gets selectTrack(2) and the new entity becomes the only
    // checked track in coordinator.audioTracks; when sync is true, the check flags are left as
    // they are.
    override fun onLoaded(sync: Boolean, trackPlaceHolder: AudioTrackEntity) {
        if (!sync) {
            stateListener.selectTrack(2)
        }
        audioTrackBarList.add(
            AudioTrackBar(
                context, trackPlaceHolder, BlockBarCallBack()
            ).apply {
                // onMeasure only updates bars already in realTrackBarList, so the current width is
                // copied in when the bar is created.
                viewWidth = measuredWidth.toFloat()
            }
        )
        if (!sync) {
            coordinator.audioTracks.forEach { it.isChecked = it.uuid == trackPlaceHolder.uuid }
        }
        // onStart must come after the add so the new bar is sorted and linked before the timeline
        // is reattached and the player gets the new offset and tail duration.
        onStart()
        timeline.detach()
        timeline.attach()
        player.onLayerChanged(timeline.computeOffset(false), timeline.getTailPainter().entity.duration())
    }

    // Unchecks every live bar and unbinds the engine track for a bar on the current layer. The
    // next onDraw then finds no checked entity and, if that differs from before, notifies
    // editDelegate.
    fun clearChecked() {
        for (bar in realTrackBarList) {
            bar.data.isChecked = false
            if (bar.data.layerHandle == coordinator.currentLayerHandle()) {
                coordinator.engine.bindTrack(null)
            }
        }
        invalidate()
    }

    lateinit var coordinator: EditCoordinator
    lateinit var player: TrackChangeListener

    /**
     * 选中的资源
     */
    var checkedEntity: AudioTrackEntity? = null
    // Holds checkedEntity as it was at the end of the previous onDraw; comparing the two lets
    // onDraw notify only when the selection changes.
    var lastCheckedEntity: AudioTrackEntity? = null
    lateinit var timeline: TrackTailHost
    lateinit var stateListener: MainTrackView
    lateinit var waveCallback: AudioWaveCallback

    // Notifies only when the height really differs and changed is true; in every case the height
    // is stored and the view redrawn.
    fun setTrackHeight(newHeight: Float, changed: Boolean) {
        if (trackHeight != newHeight && changed) {
            notifyCheckedEntityChanged()
        }
        trackHeight = newHeight
        invalidate()
    }

    // A checked entity binds a SingleTabSet with that entity; no checked entity binds AudioTabSet
    // with null.
    fun notifyCheckedEntityChanged() {
        if (checkedEntity != null) {
            coordinator.editDelegate.bindTrack(TabSet.SingleTabSet(), checkedEntity)
        } else {
            coordinator.editDelegate.bindTrack(TabSet.AudioTabSet(), null)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The placeholder band runs from time 0 to the timeline offset and is clamped to at most
        // round past each view edge, so its rounded corners stay offscreen when the band is wider
        // than the view.
        val trackLeft = EditContainer.timeToX(0)
        val trackRight = EditContainer.timeToX(timeline.computeOffset(false))
        val round = 2 * dp2
        val captureLeft = max(-round, trackLeft)
        val captureRight = min(measuredWidth + round, trackRight)
        mPaint.color = 0xff232323.toInt()
        canvas.drawRoundRect(
            captureLeft,
            trackTop,
            captureRight,
            trackTop + trackHeight,
            round,
            round,
            mPaint
        )
        // The icon starts at width/2 + 6*dp2 and the text is centred at (text width + view
        // width)/2 + 16*dp2, both centred vertically in the band.
        val addLeft = (measuredWidth / 2).toFloat() + 6 * dp2
        val addTop = (trackHeight - addMusicBitmap.height) / 2f + trackTop
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.textSize = 7 * dp2
        mPaint.color = 0xffffffff.toInt()
        val textBound = Rect()
        val addTxt = coordinator.getStringRes(R.string.clip_track_audio_add)
        mPaint.getTextBounds(addTxt, 0, 4, textBound)
        val addTxtCenterX = (mPaint.measureText(addTxt) + measuredWidth) / 2 + 16 * dp2
        // Baseline that centres the text vertically: the band centre plus half the text height,
        // minus the bounds' bottom.
        val addTxtCenterY = trackTop + trackHeight / 2 + textBound.height() / 2 - textBound.bottom
        val addIconAddLeft = addMusicBitmap.width + 4 * dp2 + textBound.width()
        // 轨道右边界越靠近文字，提示越透明
        val slideRatio = minOf(
            1f,
            max(0f, (textBound.width() / 2 + addTxtCenterX - captureRight) / addIconAddLeft)
        )
        // slideRatio is clamped to 0..1, so alpha runs from 255 down to 0; if the text overshoots
        // captureRight by half of addIconAddLeft, the ratio is 0.5 and alpha is 127.
        mPaint.alpha = ((1 - slideRatio) * 255).toInt()
        canvas.drawBitmap(addMusicBitmap, addLeft, addTop, mPaint)
        canvas.drawText(addTxt, addTxtCenterX, addTxtCenterY, mPaint)

        // Plain bars are put at the front and checked or long-pressed bars are appended, so the
        // latter are drawn last and on top.
        val checkList = ArrayList<AudioTrackBar<AudioTrackEntity>>()
        var hasLongCheck = false
        for (bar in realTrackBarList) {
            if (bar.data.isChecked || bar.data.isLongPressed) {
                checkList.add(bar)
            } else {
                checkList.add(0, bar)
            }
            if (bar.data.isLongPressed) {
                hasLongCheck = true
            }
        }
        // Tells the coordinator once per frame whether any bar is long-pressed.
        coordinator.applyEditFlags(hasLongCheck)
        for (bar in checkList) {
            // A bar missing either amplitude array is skipped entirely, so it draws nothing, not
            // even its background.
            if (bar.data.pxPositiveAmplitude == null || bar.data.pxPositiveAmplitude!!.isEmpty() || bar.data.pxNegativeAmplitude == null || bar.data.pxNegativeAmplitude!!.isEmpty()) {
                continue
            }
            if (bar.data.isLongPressed) {
                // A long-pressed bar first shades everything drawn so far with half-transparent
                // black over the whole canvas, so only bars drawn after that stay unshaded.
                canvas.drawColor(0x7f000000)
            }
            val barTop = trackTop
            val barBottom = barTop + trackHeight
            if (bar.data.pxPositiveAmplitude == null || bar.data.pxPositiveAmplitude!!.isEmpty() || bar.data.pxNegativeAmplitude == null || bar.data.pxNegativeAmplitude!!.isEmpty()) {
                continue
            }

            bar.barTop = barTop
            bar.barBottom = barBottom
            var thisPos = EditContainer.timeToX(bar.data.axisTimeStart)
            var nextPos = EditContainer.timeToX(bar.data.axisTimeEnd)
            // Inner edges are pulled in by half of bar.dp2 each, which leaves a gap between
            // neighbours; the first bar keeps its left edge and the last keeps its right edge. A
            // bar narrower than the inset is skipped by the next check.
            if (bar.data.currPos > 0) {
                thisPos += bar.dp2 / 2f
            }
            if (bar.data.currPos < bar.data.totalCount - 1) {
                nextPos -= bar.dp2 / 2f
            }
            if (thisPos >= nextPos) {
                continue
            }

            // The bar's visible horizontal window, from 0 to its viewWidth.
            val captureX = floatArrayOf(0f, bar.viewWidth.toFloat())
            val round = DisplayUtils.dpToPx(bar.context, 4f).toFloat()

            bar.mPaint.color = if (bar.data.isChecked) 0xff224b3d.toInt() else 0xff363439.toInt()

            val videoBarRect = RectF(
                max(-round, thisPos),
                barTop,
                min(bar.viewWidth + round, nextPos),
                barBottom
            )

            if (videoBarRect.left >= videoBarRect.right) continue

            canvas.drawRoundRect(videoBarRect, round, round, bar.mPaint)

            val rectLeft = max(thisPos, captureX[0]).toInt()
            val rectRight = min(nextPos, captureX[1]).toInt()
            // One waveform sample per pixel: the first visible pixel maps to cutStartTime/scale
            // plus its distance past the bar's start. With cutStartTime 1000, scale 10, thisPos
            // -50 and rectLeft 0, startData is 150.
            val startData = (bar.data.cutStartTime / EditContainer.scale + (rectLeft - thisPos)).toInt()
            val lastIndex = min(bar.data.currPxCount - 1, startData + rectRight - rectLeft)
            bar.mPaint.color = if (bar.data.isChecked) 0xff20ab7a.toInt() else 0xff2b7059.toInt()
            val barHeight = barBottom - barTop
            if (rectRight >= rectLeft &&
                startData >= 0 && lastIndex < bar.data.currPxCount && rectLeft <= rectRight
            ) {
                // 每个像素画一条振幅竖线
                for (x in rectLeft..rectRight) {
                    val newData = startData + x - rectLeft
                    // Pixels whose index is past the positive array are left empty.
                    if (newData < bar.data.pxPositiveAmplitude!!.size) {
                        val halfHeight = barHeight / 2
                        // Positive samples rise from the band's middle and negative ones fall from
                        // it: +1 reaches barTop, -1 reaches barBottom, and 0 gives a zero-length
                        // line at the centre.
                        val topNew = (1 - bar.data.pxPositiveAmplitude!![newData]) * halfHeight + barTop
                        val bottomNew = (abs(bar.data.pxNegativeAmplitude!![newData]) + 1) * halfHeight + barTop
                        canvas.drawLine(
                            x.toFloat(),
                            topNew,
                            x.toFloat(),
                            bottomNew,
                            bar.mPaint
                        )
                    }
                }
            }

            // Muted or zero-volume entries show the mute icon. The icon is drawn only if the bar
            // is at least the icon width plus 5 bar.dp2 wide and that span does not end left of
            // the view.
            val startLogoBitmap = if (bar.data.isMute || bar.data.volume == 0f) bar.muteBitmap else bar.musicBitmap
            val startLogoLeft = startLogoBitmap.width + bar.dp2 * 5

            val viewWidth = nextPos - thisPos
            // The name may use the bar width minus 21 bar.dp2, and ellipsize shortens it to that
            // width.
            val txtClipWidth = viewWidth - bar.dp2 * 21
            if (viewWidth >= startLogoLeft && thisPos + startLogoLeft >= 0)
                canvas.drawBitmap(
                    startLogoBitmap,
                    thisPos + bar.dp2 * 5,
                    (barHeight - startLogoBitmap.height) / 2f + barTop,
                    bar.mPaint
                )

            bar.mPaint.textAlign = Paint.Align.CENTER
            bar.mPaint.textSize = DisplayUtils.dpToPx(bar.context, 14f).toFloat()
            bar.mPaint.color = 0xffffffff.toInt()
            val txtBound = Rect()
            val txt = bar.ellipsize(txtClipWidth, bar.data.audioName)
            bar.mPaint.getTextBounds(txt, 0, txt.length, txtBound)

            // The text is placed 32 dp after the bar's start by offsetting its centre by half its
            // width. It is skipped when no width remains or when it would lie wholly left of the
            // view.
            if (txtClipWidth > 0 && thisPos + 16 * bar.dp2 + txtBound.width() >= 0) {
                val txtCenterX = DisplayUtils.dpToPx(bar.context, 32f).toFloat() + thisPos + txtBound.width() / 2
                val txtCenterY = barHeight / 2 + barTop + txtBound.height() / 2 - txtBound.bottom
                canvas.drawText(
                    bar.ellipsize(txtClipWidth, bar.data.audioName),
                    txtCenterX,
                    txtCenterY,
                    bar.mPaint
                )
            }

            // The duration badge and selection frame appear only when the band is at least
            // fullHeight tall, so a shrunk track shows only its background, waveform, icon and
            // name.
            if (barHeight >= bar.fullHeight) {
                val audioDuration = bar.data.duration2String()
                val audioDurationRect = Rect()
                bar.mPaint.textSize = 5 * (bar.dp2)
                bar.mPaint.textAlign = Paint.Align.CENTER
                bar.mPaint.getTextBounds(
                    audioDuration,
                    0,
                    audioDuration.length,
                    audioDurationRect
                )

                val recordDurationTop = 2 * bar.dp2 + barTop
                val recordDurationBottom = recordDurationTop + 7 * (bar.dp2)
                // The badge hugs the right end of the bar's visible part, one bar.dp2 in, and is
                // the text width plus 2 bar.dp2 wide. It is drawn only if it fits in the bar and
                // overlaps the view.
                val recordDurationRight =
                    captureX[1].coerceAtMost(nextPos) - bar.dp2
                val recordDurationLeft = recordDurationRight -
                        audioDurationRect.width() - 2 * bar.dp2
                val recordDurationRect = RectF(
                    recordDurationLeft,
                    recordDurationTop,
                    recordDurationRight,
                    recordDurationBottom
                )
                if (viewWidth - 2 * bar.dp2 >= recordDurationRect.width() &&
                    recordDurationRect.left <= captureX[1] && recordDurationRect.right >= captureX[0]
                ) {
                    // Int.MIN_VALUE is 0x80000000, which is half-transparent black as an ARGB
                    // colour.
                    bar.mPaint.color = Int.MIN_VALUE
                    canvas.drawRoundRect(
                        recordDurationRect,
                        bar.dp2,
                        bar.dp2,
                        bar.mPaint
                    )
                    bar.mPaint.color = 0xffffffff.toInt()
                    canvas.drawText(
                        audioDuration,
                        recordDurationRect.centerX(),
                        recordDurationRect.centerY() + audioDurationRect.height() / 2,
                        bar.mPaint
                    )
                }

                if (bar.data.isChecked) {
                    // Handle width keeps the left bitmap's aspect ratio at fullHeight; a 20x80
                    // bitmap with fullHeight 40 gives 10.
                    val markWidth =
                        (bar.fullHeight * bar.leftBarBitmap.width.toFloat()) / bar.leftBarBitmap.height
                    val markLeft = thisPos.coerceAtLeast(captureX[0])
                    val markRight = nextPos.coerceAtMost(captureX[1])
                    // Handles sit just outside the bar's visible part, ending at markLeft and
                    // starting at markRight. Each is drawn only while it lies within one handle
                    // width of the view.
                    val startWrap = RectF(
                        markLeft - markWidth,
                        barTop,
                        markLeft,
                        barBottom
                    )
                    if (startWrap.left <= captureX[1] + startWrap.width() && startWrap.right >= captureX[0] - startWrap.width()) {
                        canvas.drawBitmap(bar.leftBarBitmap, null, startWrap, bar.mPaint)
                    }
                    val endWrap = RectF(
                        markRight,
                        startWrap.top,
                        markRight + markWidth,
                        startWrap.bottom
                    )
                    if (endWrap.left <= captureX[1] + endWrap.width() && endWrap.right >= captureX[0] - endWrap.width()) {
                        canvas.drawBitmap(bar.rightBarBitmap, null, endWrap, bar.mPaint)
                    }

                    // 选中时上下边框
                    var topX = captureX[0].coerceAtLeast(markLeft - markWidth / 2f)
                    // The frame runs from the middle of the left handle to the middle of the right
                    // one, clipped to the view, and is skipped when the band is no taller than 2
                    // bar.dp2.
                    val bottomX = captureX[1].coerceAtMost(markRight + markWidth / 2f)
                    if (bottomX > topX && barTop + bar.dp2 * 2 < barBottom) {
                        canvas.drawRect(
                            topX,
                            barTop,
                            bottomX,
                            barTop + bar.dp2,
                            bar.mPaint
                        )
                        canvas.drawRect(
                            topX,
                            barBottom - bar.dp2,
                            bottomX,
                            barBottom,
                            bar.mPaint
                        )
                    }
                }
            }
        }
        // Among the appended bars, this picks the checked one that comes first in sort order. The
        // comparison uses equals and runs after the whole frame, so notification happens at most
        // once per draw.
        checkedEntity = checkList.firstOrNull {
            it.data.isChecked
        }?.data
        if (checkedEntity != lastCheckedEntity) {
            notifyCheckedEntityChanged()
        }
        lastCheckedEntity = checkedEntity
    }

    // Keeps each live bar's viewWidth equal to the container width, which onDraw uses as the right
    // end of the visible window.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (bar in realTrackBarList) {
            bar.viewWidth = measuredWidth.toFloat()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var consumed = false
        // 优先交给选中的音频条处理
        for (bar in realTrackBarList) {
            if (bar.data.isChecked && !consumed) {
                // Only if no checked bar consumes the event are unchecked bars tried, in sort
                // order, up to the first that consumes it. A consumed event pauses
                // coordinator.engine, and the result is returned without calling super.
                consumed = bar.onTouchEvent(event)

                if (consumed) {
                    break
                }
            }
        }

        if (!consumed) {
            for (bar in realTrackBarList) {
                if (!bar.data.isChecked) {
                    consumed = bar.onTouchEvent(event)
                    if (consumed) {
                        break
                    }
                }
            }
        }

        if (consumed) {
            coordinator.engine.pause()
        }
        return consumed
    }

    // Recomputes amplitudes for every bar ever added, removed ones included, then redraws.
    fun recalcAmplitudes() {
        for (bar in audioTrackBarList) {
            bar.data.calcPxAmplitude()
        }
        invalidate()
    }

    // One instance per bar, created in onLoaded. dragMode keeps the mode from the latest
    // onTrackChanged for applyDrag; at -1 it matches no branch.
    inner class BlockBarCallBack : AudioTrackBar.TrackCallback {
        @JvmField var dragMode = -1

        override fun onAmplitudeUpdated(data: AudioTrackEntity) {
            // postInvalidate may be called from a non-UI thread, unlike invalidate.
            postInvalidate()
        }

        /**
         * Looks the entity up by uuid among live bars; if it is not there, only the redraw
         * happens.
         */
        override fun onSelect(data: AudioTrackEntity) {
            var selectedEntity: BaseTrackData? = null
            for (bar in realTrackBarList) {
                if (data.uuid == bar.data.uuid) {
                    selectedEntity = bar.data
                    break
                }
            }
            if (selectedEntity != null) {
                coordinator.setSelectedTrack(false, 3, selectedEntity)
                // 当前时间不在选中片段内时，滚动轨道
                val currentPos = EditContainer.currentTime
                // factor is the pixel distance from the entity's start to the playhead:
                // currentTime 8000, axisTimeStart 5000 and scale 10 give 300.
                val factor = if (currentPos > selectedEntity.axisTimeEnd
                    || currentPos < selectedEntity.axisTimeStart)
                     (currentPos - selectedEntity.axisTimeStart) / EditContainer.scale
                else 0f

                if (factor != 0f) {
                    var last = 0f
                    // Animates from 0 to factor linearly over 160 ms, passes each step's increment
                    // to the player and flags the step whose value equals factor as the last.
                    val axisYScroller = ValueAnimatorWrapper().apply {
                        setUpdateTarget(floatArrayOf(0f, factor))
                        duration = 160
                        setInterpolator(LinearInterpolator())
                        addValueListener {
                            it as Float
                            val dx = it - last
                            player.onTimeChanged(dx, null, true, it == factor)
                            last = it
                        }
                    }
                    axisYScroller.start()
                }
            }
            invalidate()
        }

        override fun onLongPress(data: AudioTrackEntity) {
            updateAxisLabel(data)
        }

        override fun onTouchDown(mode: Int, data: AudioTrackEntity) {
            // 收集可吸附的时间点
            val distanceFilter = ArrayList<Int>()
            // Mode 1 uses the previous entity's end (0 when there is none), 167 before this
            // entity's end, each main track's edges and the playhead. Mode 2 uses 167 after the
            // start, the next entity's start and the same main-track and playhead points.
            when (mode) {
                // 拖动左边界
                1 -> {
                    val preNewAxisEndTime =
                        data.pre?.axisTimeEnd
                            ?: 0
                    distanceFilter.add(preNewAxisEndTime)
                    distanceFilter.add(data.axisTimeEnd - 167)
                    coordinator.mainTracks.forEach {
                        distanceFilter.add(it.axisTimeStart)
                        distanceFilter.add(it.axisTimeEnd)
                    }
                    distanceFilter.add(EditContainer.currentTime)
                }
                // 拖动右边界
                2 -> {
                    distanceFilter.add(data.axisTimeStart + 167)
                    val nextAxisStartTime =
                        data.back?.axisTimeStart
                    if (nextAxisStartTime != null) distanceFilter.add(nextAxisStartTime)
                    coordinator.mainTracks.forEach {
                        distanceFilter.add(it.axisTimeStart)
                        distanceFilter.add(it.axisTimeEnd)
                    }
                    distanceFilter.add(EditContainer.currentTime)
                }
                // 拖动整体
                3 -> {
                    // For a whole-clip move, each target is offered twice: once as a start, and
                    // once shifted back by the clip duration so that the end lands on it.
                    val preNewAxisEndTime =
                        data.pre?.axisTimeEnd
                            ?: 0
                    distanceFilter.add(preNewAxisEndTime)
                    val nextAxisStartTime =
                        data.back?.axisTimeStart
                    if (nextAxisStartTime != null) distanceFilter.add(nextAxisStartTime)
                    coordinator.mainTracks.forEach {
                        distanceFilter.add(it.axisTimeStart)
                        distanceFilter.add(
                            it.axisTimeStart - data.duration()
                        )
                        distanceFilter.add(it.axisTimeEnd)
                        distanceFilter.add(
                            it.axisTimeEnd - data.duration()
                        )
                    }
                    distanceFilter.add(EditContainer.currentTime)
                    distanceFilter.add(
                        EditContainer.currentTime - data.duration()
                    )
                }

            }

            // 最后再过滤最小持续被剪辑的音频
            for (iter in distanceFilter.size - 1 downTo 0) {
                // Walks backwards so removeAt leaves unvisited indexes unchanged. It drops points
                // before the source start or closer than 167 to axisTimeEnd; with start 1000, end
                // 1300 and cut 0, it drops 900 and 1200 and keeps 1100.
                if (distanceFilter[iter] - data.axisTimeStart + data.cutStartTime < 0 ||
                    data.axisTimeEnd - data.axisTimeStart -
                    (distanceFilter[iter] - data.axisTimeStart)
                    < 167
                ) {
                    distanceFilter.removeAt(iter)
                }
            }
            data.adsorbTimes.clear()
            // Duplicates are removed, and the list is replaced on each touch down.
            data.adsorbTimes.addAll(distanceFilter.distinct())
        }

        override fun onTrackChanged(
            mode: Int,
            data: AudioTrackEntity,
            offsetSec: Float
        ) {
            // dragMode must be set before applyDrag, which switches on it.
            this.dragMode = mode
            player.onTimeChanged(-offsetSec, null, data.isLongPressed, true)
            applyDrag(data, 0)
            updateAxisLabel(data)
        }

        override fun onDragEnd(data: AudioTrackEntity) {
            findViewById<TextView>(R.id.tvAxisStart).visibility = View.GONE
            findViewById<View>(R.id.vVerticalLine).visibility = View.GONE
            invalidate()
            // Posted so the runnable runs after the current event, once the label and line are
            // already hidden.
            post(AudioCutRecorderRunnable(data, this, this@AudioTrackContainer))
        }

        override fun onRelease(data: AudioTrackEntity) {
            // The refresh is scheduled in every case. The original amplitudes are cached only once
            // loading is complete and both arrays hold exactly exactAmpCount entries.
            coordinator.postUI(AudioTrackRefreshRunnable(this@AudioTrackContainer))
            if (!data.isExactLoadComplete)
                return
            // 缓存一份原始振幅
            val pos = data.oriExactPositiveAmplitude
            val neg = data.oriExactNegativeAmplitude
            if (pos == null || pos.size != data.exactAmpCount ||
                neg == null || neg.size != data.exactAmpCount) {
                return
            }
            val posPath = MediaFileManager.generate("editPcm/amp", "posAmp")
            val negPath = MediaFileManager.generate("editPcm/amp", "negAmp")
            val cacheWrapper = coordinator.dataStore.getObject(data.md5, AudioInfoWrapper::class.java)
            // The AudioInfoWrapper stored under the entity's md5 gets the new paths and is
            // committed only if both writes return true.
            if (SerializeKits.storeObject(posPath, pos as Serializable) &&
                SerializeKits.storeObject(negPath, neg as Serializable)) {
                cacheWrapper.positiveAmplitudePath = posPath
                cacheWrapper.negativeAmplitudePath = negPath
                coordinator.dataStore.putObject(data.md5, cacheWrapper).commit()
            }
        }

        fun applyDrag(data: AudioTrackEntity, deltaTime: Long) {
            // Mode 1 edits the cut start, mode 2 the cut end and mode 3 the layer's axis start;
            // any other mode does nothing. The previous value is passed as a limit only when
            // deltaTime is positive.
            when (dragMode) {
                1 -> {
                    coordinator.setEditRange(
                        deltaTime,
                        data.layerHandle,
                        data.cutStartTime,
                        if (deltaTime > 0) data.preCutStartTime() else null
                    )
                }
                2 -> {
                    coordinator.setEditRange(
                        deltaTime,
                        data.layerHandle,
                        endTime = data.cutEndTime,
                        endMax = if (deltaTime > 0) data.preCutEndTime() else null
                    )
                }
                3 -> {
                    coordinator.engine.setTrackRange(
                        deltaTime,
                        data.layerHandle,
                        data.axisTimeStart,
                        if (deltaTime > 0) data.preAxisStartTime() else null
                    )
                }
            }
        }

        fun updateAxisLabel(data: AudioTrackEntity) {
            // Uses the start time for a long press or a left-edge drag and the end time for a
            // right-edge drag; -1 hides the label.
            val axisTime =
                if (data.isLongPressed) data.axisTimeStart
                else if (data.isDragLeftBar) data.axisTimeStart
                else if (data.isDragRightBar) data.axisTimeEnd
                else -1
            if (axisTime >= 0) {
                findViewById<TextView>(R.id.tvAxisStart).visibility = View.VISIBLE
                findViewById<View>(R.id.vVerticalLine).visibility = View.VISIBLE
                val timeText = data.duration2String(axisTime)
                findViewById<TextView>(R.id.tvAxisStart).text = timeText
                val centerPos = EditContainer.timeToX(axisTime)
                // The label is centred on the time's x position, offset by half of its text width
                // plus 18 dp, and shifted 1 dp when checked; the line sits 3/4 dp left of that x.
                val labelWidth =
                    findViewById<TextView>(R.id.tvAxisStart).paint.measureText(timeText) +
                            AppUtils.dpToPx(18)
                val offset = if (data.isChecked) AppUtils.dpToPx(1) else 0
                findViewById<TextView>(R.id.tvAxisStart)
                    .layoutParams = (findViewById<TextView>(R.id.tvAxisStart)
                    .layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        // Places the label 46 dp above trackTop.
                        topMargin = (trackTop - AppUtils.dpToPx(46)).toInt()
                        marginStart = (centerPos - labelWidth / 2).toInt() + offset
                    }
                findViewById<View>(R.id.vVerticalLine)
                    .layoutParams = (findViewById<View>(R.id.vVerticalLine)
                    .layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        topMargin = AppUtils.dpToPx(1)
                        marginStart = (centerPos - AppUtils.dpToPx(3) / 4f).toInt() + offset
                    }
            } else {
                findViewById<TextView>(R.id.tvAxisStart).visibility = View.GONE
                findViewById<View>(R.id.vVerticalLine).visibility = View.GONE
            }
            // Runs whether or not the label is shown: the timeline is detached, the player gets
            // the new offset and tail duration, and the view redraws.
            timeline.detach()
            player.onLayerChanged(
                timeline.computeOffset(false),
                timeline.getTailPainter().entity.duration()
            )
            invalidate()
        }
    }

}
