/*
 * Draws every audio track in the list directly onto this container's canvas, using each bar's
 * data, paint and sizes rather than having the bars draw themselves. Times become screen x as time
 * / zoomScale + scrollOffset + halfWidth, all read from EditContainer. onMeasure copies the
 * container's size into each bar. onTouchEvent hit-tests on ACTION_DOWN and then forwards the
 * gesture to the bar it picked. BlockBarCallBack turns bar events into engine updates, scroll
 * callbacks and redraws. mainTrackContainer and coordinator are lateinit, so both must be set
 * before the first draw or callback.
 */
package selnelio.medialib.module.editv2.coordinator.track.audiotrack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.EditCoordinator
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackContainer

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import com.prilanor.android.utils.DensityUtils
import app.log2.Logger
import base.android.core.graphics.bitmap.BitmapKits
import base.android.core.media.edit.widget.animation.ValueAnimatorWrapper

/**
 * 描述:音轨容器，可添加多个AudioTrackBar
 */
class AudioTrackContainer(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    /**
     * onDraw and onTouchEvent walk this list in order, and the first bar flagged as dragging takes
     * the touch event.
     */
    val audioTrackBarList by lazy { ArrayList<AudioTrackBar<AudioTrackEntity>>() }
    private val logcat by lazy { Logger.instance(this) }
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Decoded at 12dp, only the first time the add-music placeholder is drawn.
     */
    private val addMusicBitmap by lazy {
        BitmapKits.decodeResource(
            resources,
            R.mipmap.edit_add_music_white,
            DensityUtils.dpToPx(context, 12f)
        )
    }

    /**
     * onDraw reads getAllSourceDuration from this on every frame, so it must be assigned before
     * the view first draws.
     */
    lateinit var mainTrackContainer: MainTrackContainer
    lateinit var coordinator: EditCoordinator

    /**
     * In the calls shown, trim drags pass infinity = false, while body moves and tap scrolling
     * pass true.
     */
    interface ScrollListener {
        /**
         * @param pxOffset 即时位移量
         * @param infinity 是否无限滚动
         */
        fun onScroll(pxOffset: Float, infinity: Boolean)
    }

    /**
     * Optional; every call in this class uses a safe call, so drags and taps still redraw when it
     * is null.
     */
    var scrollCallback: ScrollListener? = null

    /**
     * Screen x bounds of the main track, set from outside. They bound the dark background and are
     * copied into each entity so touch handling can cap the right edge.
     */
    var mainTrackStartX = 0f
    var mainTrackEndX = 0f

    /**
     * A LinearLayout skips onDraw by default, so without this none of the tracks or the
     * placeholder would render.
     */
    init {
        setWillNotDraw(false)
    }

    /**
     * Matches by uuid and removes only the first match. When nothing matches, the relayout and
     * redraw still happen.
     */
    fun removeAudioTrack(audioTrackEntity: AudioTrackEntity) {
        val index = audioTrackBarList.indexOfFirst { it.data.uuid == audioTrackEntity.uuid }
        if (index >= 0) {
            audioTrackBarList.removeAt(index)
        }

        requestLayout()
        invalidate()
    }

    /**
     * Returned to bars through getDuration; it stays 0 until assigned from outside.
     */
    var mainTrackDuration = 0

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Track ends are capped at this main-track total below.
        val allSourceTime = mainTrackContainer.getAllSourceDuration()
        var needDrawAdd = true


        // 4dp serves as both the overhang past the screen edges and the corner radius.
        val paddingValue = DensityUtils.dpToPx(context, 4f)

        // Clamping to 4dp beyond each edge keeps the rounded corners of a long track off screen.
        // For example, mainTrackStartX = -500 gives left = -4dp.
        val left = max(-paddingValue, mainTrackStartX)
        val right = min(measuredWidth + paddingValue, mainTrackEndX)
        mPaint.color = 0xFF232323.toInt()
        canvas.drawRoundRect(
            left, 0f, right, measuredHeight.toFloat(),
            paddingValue, paddingValue, mPaint
        )

        // A bar without both amplitude arrays is skipped entirely and does not suppress the
        // add-music placeholder.
        audioTrackBarList.forEach { audioTrackBar ->

            if (audioTrackBar.data.pxPositiveAmplitude?.isNotEmpty() != true ||
                audioTrackBar.data.pxNegativeAmplitude?.isNotEmpty() != true) {
                return@forEach
            }

            needDrawAdd = false

            // 音轨比视频长的时候，需要关注下音轨长度
            val diffTime = audioTrackBar.data.axisTimeEnd - allSourceTime

            // 音轨的素材比主轨长，以主轨为准
            if (diffTime > 0) {
                // This persists into the entity during drawing. For example, axisTimeEnd 12000
                // with allSourceTime 10000 gives diffTime 2000, so the end becomes 10000 and
                // cutEndTime shrinks by 2000.
                audioTrackBar.data.axisTimeEnd = allSourceTime
                audioTrackBar.data.cutEndTime -= diffTime
            }

            // onTouchEvent reads data.mainTrackEndX to cap the right drag handle and the body hit
            // area.
            audioTrackBar.data.mainTrackStartX = this.mainTrackStartX
            audioTrackBar.data.mainTrackEndX = this.mainTrackEndX

            if (audioTrackBar.data.pxPositiveAmplitude?.isNotEmpty() == true &&
                audioTrackBar.data.pxNegativeAmplitude?.isNotEmpty() == true
            ) {

                // 时间毫秒换算成像素px
                val audioStartX = (audioTrackBar.data.axisTimeStart / EditContainer.zoomScale +
                        EditContainer.scrollOffset + EditContainer.halfWidth)
                // For example, axisTimeStart 3000, zoomScale 10, scrollOffset -200 and halfWidth
                // 540 give x = 300 - 200 + 540 = 640.
                val audioEndX = (audioTrackBar.data.axisTimeEnd / EditContainer.zoomScale +
                        EditContainer.scrollOffset + EditContainer.halfWidth)

                // Visible x range of the bar; the waveform, duration badge and handles are clipped
                // against it.
                val clipRect = floatArrayOf(0f, audioTrackBar.screenWidth)
                // 左右padding
                val corner = DensityUtils.dpToPx(audioTrackBar.context, 4f)

                // Block fill colour, which differs when the track is selected.
                audioTrackBar.paint.color = if (audioTrackBar.data.isChecked)
                    0x4D20AB7A.toInt() else 0xFF363439.toInt()

                // If the clamped block is empty, the track lies wholly outside the screen plus the
                // corner overhang, and the rest of this bar (icon, name, handles) is skipped.
                RectF(
                    max(-corner, audioStartX),
                    0f,
                    min(audioTrackBar.screenWidth + corner, audioEndX),
                    audioTrackBar.barWidthPx
                ).also { rectF ->
                    // 区域无效时不再绘制该音轨
                    if (rectF.left >= rectF.right) {
                        return@forEach
                    }

                    canvas.drawRoundRect(rectF, corner, corner, audioTrackBar.paint)
                }

                // Integer pixel span of the track that lies on screen.
                val left = max(audioStartX, clipRect[0]).toInt()
                val right = min(audioEndX, clipRect[1]).toInt()
                // 从音频采样的第几个点开始绘制
                val sampleOffset = (audioTrackBar.data.cutStartTime /
                        EditContainer.zoomScale + (left - audioStartX)).toInt()
                // One amplitude sample per pixel column. sampleOffset adds the trimmed start
                // (cutStartTime / zoomScale) to the columns hidden off the left. For example,
                // cutStartTime 1000 and zoom 10 give 100; a start at -50 with left 0 adds 50, so
                // drawing begins at sample 150.
                val maxCount = min(audioTrackBar.data.currPxCount - 1, sampleOffset + right - left)

                audioTrackBar.paint.color = if (audioTrackBar.data.isChecked)
                    0xFF20AB7A.toInt() else 0xFF2B7059.toInt()

                // The waveform is drawn only for a non-empty span and a non-negative first sample.
                if (right >= left
                    && sampleOffset >= 0
                    && maxCount < audioTrackBar.data.currPxCount
                ) {
                    val percent = 1.0f
                    // The range is inclusive, so right - left + 1 columns. Each column is a
                    // vertical line around the centre. With barWidthPx 100 and both amplitudes
                    // 0.5, startY = 50 * 0.5 = 25 and endY = 50 * 1.5 = 75. Indices past the
                    // positive array are skipped.
                    for (i in left..right) {
                        val sampleIndex = sampleOffset + i - left

                        if (sampleIndex < audioTrackBar.data.pxPositiveAmplitude!!.size) {
                            val startY = audioTrackBar.barWidthPx / 2 *
                                    (percent - audioTrackBar.data.pxPositiveAmplitude!![sampleIndex])
                            val endY = audioTrackBar.barWidthPx / 2 *
                                    (percent + abs(audioTrackBar.data.pxNegativeAmplitude!![sampleIndex]))
                            canvas.drawLine(i.toFloat(), startY, i.toFloat(), endY, audioTrackBar.paint)
                        }
                    }
                }

                // 判断展示哪个图标
                val placeholderBitmap: Bitmap = if (audioTrackBar.data.isMute || audioTrackBar.data.volume == 0f) {
                    // The mute icon shows when the track is muted or its volume is exactly 0.
                    audioTrackBar.muteBitmapLazy.value
                } else {
                    audioTrackBar.musicBitmapLazy.value
                }

                // 音轨宽度足够时才显示图标
                val displayIcon = audioEndX - audioStartX >=
                        placeholderBitmap.width + audioTrackBar.dp2 * 5

                // 屏幕上的x坐标大于0。表达可以视野范围显示
                val drawIconValid = audioStartX + placeholderBitmap.width + 5 * audioTrackBar.dp2 >= 0

                // The icon sits 5 * dp2 after the unclamped track start, so it scrolls off with
                // the start. It is drawn only if the whole track can hold it and its right side is
                // not left of 0.
                if (displayIcon && drawIconValid) {
                    canvas.drawBitmap(
                        placeholderBitmap,
                        audioStartX + 5 * audioTrackBar.dp2,
                        (audioTrackBar.barWidthPx - placeholderBitmap.height) / 2,
                        audioTrackBar.paint
                    )
                }

                // 绘制音轨名称
                audioTrackBar.paint.apply {
                    // The bar's paint is shared by every step here, so colour, size and alignment
                    // are set again before each use.
                    textAlign = Paint.Align.CENTER
                    textSize = DensityUtils.dpToPx(audioTrackBar.context, 14f)
                    color = Color.WHITE
                }

                // 实际有效显示的宽度,减去了图标的宽度
                val supportedTextWidth = audioEndX - audioStartX - 21 * audioTrackBar.dp2
                val textRect = Rect()
                // Available width is the track span minus 21 * dp2. The name is ellipsized to fit,
                // and its bounds are measured so it can be placed and centred vertically.
                val textName = audioTrackBar.ellipsize(
                    supportedTextWidth, audioTrackBar.data.audioName
                )

                audioTrackBar.paint.getTextBounds(
                    textName, 0, textName.length, textRect
                )

                // 文字显示的x坐标合法条件
                val drawTextValid = supportedTextWidth > 0f &&
                        audioStartX + textRect.width() + 16 * audioTrackBar.dp2 >= 0


                // With CENTER alignment, x = start + 32dp + half the text width puts the text's
                // left edge 32dp after the track start. The baseline is centre + height / 2 -
                // bottom, which centres the glyph box vertically.
                if (drawTextValid) {
                    val textStartX = audioStartX + DensityUtils.dpToPx(audioTrackBar.context, 32f) +
                            textRect.width() / 2

                    canvas.drawText(
                        audioTrackBar.ellipsize(
                            supportedTextWidth,
                            audioTrackBar.data.audioName
                        ),
                        textStartX,
                        audioTrackBar.barWidthPx / 2 + textRect.height() / 2 - textRect.bottom,
                        audioTrackBar.paint
                    )
                }


                // The badge and handles require a bar at least 50dp tall; onTouchEvent ignores
                // bars below the same threshold.
                if (audioTrackBar.barWidthPx >= DensityUtils.dpToPx(audioTrackBar.context, 50f)) {
                    // 当前视口展示的音轨对应的时长区域
                    var durationRect = Rect()
                    // Shows the full axis duration of the track, not just the part on screen.
                    val durationText = audioTrackBar.formatTime(
                        audioTrackBar.data.axisTimeEnd - audioTrackBar.data.axisTimeStart
                    )
                    audioTrackBar.paint.textSize = 5 * audioTrackBar.dp2
                    audioTrackBar.paint.textAlign = Paint.Align.CENTER
                    audioTrackBar.paint.getTextBounds(
                        durationText, 0,
                        durationText.length,
                        durationRect
                    )

                    // The badge's right edge sits dp2 left of the visible track end. Its width is
                    // the text width plus 2 * dp2, and it spans 2 * dp2 to 9 * dp2 vertically.
                    var durationBarRect = RectF(
                        min(clipRect[1], audioEndX) - audioTrackBar.dp2 - durationRect.width() -
                                2 * audioTrackBar.dp2,
                        2 * audioTrackBar.dp2,
                        min(clipRect[1], audioEndX) - audioTrackBar.dp2,
                        7 * audioTrackBar.dp2 + 2 * audioTrackBar.dp2
                    )

                    // 视口中展示的宽度是否足够展示文字
                    val showDurationRect = audioEndX - audioStartX - 2 * audioTrackBar.dp2 >= durationBarRect.width()

                    // x坐标在可视区域才显示
                    if (showDurationRect
                        && durationBarRect.left <= clipRect[1]
                        && durationBarRect.right >= clipRect[0]
                    ) {
                        // Drawn only when the track span minus 2 * dp2 can hold the badge and the
                        // badge overlaps the visible range: a half-transparent black pill, then
                        // white centred text.
                        audioTrackBar.paint.color = 0x80000000.toInt()
                        canvas.drawRoundRect(
                            durationBarRect,
                            audioTrackBar.dp2,
                            audioTrackBar.dp2,
                            audioTrackBar.paint
                        )

                        audioTrackBar.paint.color = Color.WHITE
                        canvas.drawText(
                            durationText,
                            durationBarRect.centerX(),
                            durationBarRect.centerY() + durationRect.height() / 2,
                            audioTrackBar.paint
                        )
                    }

                    // A selected track gets drag handles at both ends, plus thin borders between
                    // them.
                    if (audioTrackBar.data.isChecked) {

                        // The handle bitmap is scaled to the bar height with its aspect ratio
                        // kept. For example, a 30x120 bitmap on a 100px bar gives a width of 25.
                        val leftBarImageActualWidth =
                            audioTrackBar.barWidthPx * audioTrackBar.leftBarBitmap.width / audioTrackBar.leftBarBitmap.height

                        // Handles attach to the clipped ends, so they stay on screen while the
                        // track extends past an edge.
                        val leftBarEndX = max(audioStartX, clipRect[0])
                        val rightBarStartX = min(audioEndX, clipRect[1])

                        var leftRect = RectF(
                            leftBarEndX - leftBarImageActualWidth,
                            0f,
                            leftBarEndX,
                            audioTrackBar.barWidthPx
                        )
                        // A handle is culled only when it lies more than one handle width outside
                        // the visible range.
                        if (leftRect.left <= clipRect[1] + leftRect.width() &&
                            leftRect.right >= clipRect[0] - leftRect.width()) {
                            canvas.drawBitmap(
                                audioTrackBar.leftBarBitmap, null,
                                leftRect, audioTrackBar.paint
                            )
                        }

                        var rightRect = RectF(
                            rightBarStartX,
                            leftRect.top,
                            rightBarStartX + leftBarImageActualWidth,
                            leftRect.bottom
                        )

                        if (rightRect.left <= clipRect[1] + rightRect.width() &&
                            rightRect.right >= clipRect[0] - rightRect.width()) {
                            canvas.drawBitmap(
                                audioTrackBar.rightBarBitmapLazy.value, null,
                                rightRect, audioTrackBar.paint
                            )
                        }

                        // Top and bottom strips, dp2 thick, run between the two handle midpoints
                        // and are clipped to the screen. The paint is white at this point.
                        val bgStartX = max(
                            clipRect[0],
                            leftBarEndX - leftBarImageActualWidth / 2
                        )
                        val bgEndX = min(
                            clipRect[1],
                            rightBarStartX + leftBarImageActualWidth / 2
                        )
                        if (bgEndX > bgStartX) {
                            canvas.drawRect(
                                bgStartX,
                                0f,
                                bgEndX,
                                audioTrackBar.dp2,
                                audioTrackBar.paint
                            )

                            canvas.drawRect(
                                bgStartX,
                                audioTrackBar.barWidthPx.toFloat() - audioTrackBar.dp2,
                                bgEndX,
                                audioTrackBar.barWidthPx.toFloat(),
                                audioTrackBar.paint
                            )
                        }
                    }
                }
            }
        }


        // Also reached when the list is empty, because needDrawAdd stays true unless some bar has
        // waveform data.
        if (needDrawAdd) {
            val left = mainTrackStartX + DensityUtils.dpToPx(context, 12f)
            val top = (measuredHeight - addMusicBitmap.height) / 2f
            mPaint.textAlign = Paint.Align.CENTER
            mPaint.textSize = DensityUtils.dpToPx(context, 14f)
            mPaint.color = Color.WHITE

            val actionRect = Rect()
            mPaint.getTextBounds("添加音乐", 0, "添加音乐".length, actionRect)
            // The icon is drawn while the right end of icon + text + 8dp is not left of x = 0.
            val drawAddBitmap = left + addMusicBitmap.width + actionRect.width() +
                    DensityUtils.dpToPx(context, 8f) >= 0f
            if (drawAddBitmap) {
                canvas.drawBitmap(addMusicBitmap, left, top, mPaint)
                // 文字在可视范围内才绘制
                val textLeft = mainTrackStartX + DensityUtils.dpToPx(context, 32f) + actionRect.width() / 2
                // With centre alignment, the text is skipped once its right edge is left of x = 0.
                if (textLeft + actionRect.width() / 2 >= 0f) {
                    canvas.drawText(
                        "添加音乐", textLeft,
                        ((measuredHeight) / 2 + actionRect.height() / 2 - actionRect.bottom).toFloat(),
                        mPaint
                    )
                }
            }
        }
    }

    /**
     * Bars receive the container's width as screenWidth and its height as barWidthPx. A bar added
     * to the list gets these values only at the next measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        audioTrackBarList.forEach {
            it.screenWidth = measuredWidth.toFloat()
            it.barWidthPx = measuredHeight.toFloat()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Bars shorter than 50dp never take touches, matching the draw threshold for handles.
        audioTrackBarList.forEach { audioTrackBar ->
            if (audioTrackBar.barWidthPx < DensityUtils.dpToPx(audioTrackBar.context, 50f)) {
                return@forEach
            }

            // Hit-testing happens only on ACTION_DOWN; later events reuse the dragging flag set
            // here.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val audioStartX = audioTrackBar.data.axisTimeStart /
                        EditContainer.zoomScale + EditContainer.scrollOffset +
                        EditContainer.halfWidth

                val audioEndX = audioTrackBar.data.axisTimeEnd /
                        EditContainer.zoomScale + EditContainer.scrollOffset +
                        EditContainer.halfWidth

                // 做一个最大值限制
                val constraint = min(
                    audioTrackBar.data.mainTrackEndX,
                    audioEndX
                )
                // Handle width comes from the same formula as in onDraw, but the hit areas use the
                // unclamped start and the end capped by data.mainTrackEndX.
                val leftBarImageActualWidth =
                    audioTrackBar.barWidthPx * audioTrackBar.leftBarBitmap.width /
                            audioTrackBar.leftBarBitmap.height

                // 左拖拽的图标rect
                val leftDragIconRect = RectF(
                    audioStartX - leftBarImageActualWidth, 0f,
                    audioStartX, audioTrackBar.barWidthPx.toFloat()
                )

                // 右拖拽的图标rect
                val rightDragIconRect = RectF(
                    constraint, 0f,
                    constraint + leftBarImageActualWidth,
                    audioTrackBar.barWidthPx.toFloat()
                )

                // 音轨的面积rect，目的是判断是否点击在音轨上
                val audioTrackAreaRect = RectF(
                    audioStartX,
                    0f,
                    constraint,
                    audioTrackBar.barWidthPx.toFloat()
                )

                // A selected bar checks the left handle (mode 1), then the right handle (mode 2),
                // then the body (mode 3). An unselected bar can only be grabbed by its body, in
                // mode 3.
                val contains = if (audioTrackBar.data.isChecked) {
                    if (leftDragIconRect.contains(event.x, event.y)) {
                        audioTrackBar.dragging = true
                        audioTrackBar.dragMode = 1
                        true
                    } else if (rightDragIconRect.contains(event.x, event.y)) {
                        audioTrackBar.dragging = true
                        audioTrackBar.dragMode = 2
                        true
                    } else if (audioTrackAreaRect.contains(event.x, event.y)) {
                        audioTrackBar.dragging = true
                        audioTrackBar.dragMode = 3
                        true
                    } else {
                        audioTrackBar.dragging = false
                        false
                    }
                } else {
                    // 判断手势事件的x,y落在了那个区域
                    audioTrackBar.dragging = audioTrackAreaRect.contains(event.x, event.y)
                    audioTrackBar.dragMode = if (audioTrackBar.dragging)
                        3 else -1

                    audioTrackBar.dragging
                }

                // A miss leaves dragMode at -1.
                if (!contains) {
                    audioTrackBar.dragMode = -1
                }
            }

            // The first dragging bar gets the event and consumes it. Returning false on a DOWN
            // that hits nothing means the view gets no further events for that gesture.
            if (audioTrackBar.dragging) {
                audioTrackBar
                    .eventHandlerLazy.value
                    .handleTouchEvent(event, true, false, true)

                return true
            }
        }

        return false
    }

    /**
     * Implements the bar listener, routing bar events to the coordinator, the edit engine and
     * scrollCallback.
     */
    inner class BlockBarCallBack : AudioTrackBar.AudioTrackListener {

        override fun refresh() {
            // Both the redraw and hideLoading are queued through coordinator.postUI instead of
            // running directly.
            coordinator.postUI(Runnable {
                invalidate()
                coordinator.hideLoading()
            })
        }

        override fun notifyDrag(
            mode: Int,
            entity: AudioTrackEntity,
            pxOffset: Float
        ) {
            // The modes match the dragMode values set in onTouchEvent: 1 and 2 for the handles, 3
            // for the body.
            when (mode) {
                1,
                2 -> {
                    // 更新音轨起点/终点
                    scrollCallback?.onScroll(pxOffset, false)
                    invalidate()

                    // With a layerHandle of -1 there is no engine layer, so only the scroll and
                    // the redraw happen.
                    if (entity.layerHandle == -1L) {
                        return
                    }

                    // Mode 1 sends only the new cut start and mode 2 only the cut end; null leaves
                    // the other side as it is.
                    val startTime = if (mode == 1)
                        entity.cutStartTime else null

                    val endTime = if (mode == 1)
                        null else entity.cutEndTime

                    coordinator.editEngine.updateLayerClip(
                        entity.layerHandle,
                        startTime,
                        endTime
                    )
                }

                3 -> {
                    // Body moves add up in entity.pxOffset, and the layer start is then pushed to
                    // the engine without checking for a -1 handle.
                    entity.pxOffset += pxOffset
                    invalidate()

                    scrollCallback?.onScroll(0f, true)

                    coordinator.editEngine.updateLayerStart(
                        entity.layerHandle,
                        entity.axisTimeStart
                    )
                }
            }
        }

        override fun onEntityTapped(entity: AudioTrackEntity) {
            // The listed bar's data object is used from here on, not the entity passed in, and
            // nothing happens if the uuid is not in the list.
            var needScroll: AudioTrackEntity? = null

            for (audioTrackBar in audioTrackBarList) {
                if (entity.uuid == audioTrackBar.data.uuid) {
                    needScroll = audioTrackBar.data
                    break
                }
            }

            needScroll?.also {

                coordinator.switchOperationTab(false,
                    3,
                    it
                )

                invalidate()
                val currentSeekTime = EditContainer.currentSeekTime
                var pxScroll = 0f

                // The view scrolls only when the seek time lies outside the track. For example,
                // seek 8000, start 5000 and zoom 10 give pxScroll = 300; inside the track the
                // animation runs with zero deltas.
                if (currentSeekTime > it.axisTimeEnd || currentSeekTime < it.axisTimeStart) {
                    pxScroll = (currentSeekTime - it.axisTimeStart) /
                            EditContainer.zoomScale
                }

                var lastValue = 0f

                val valueAnimator = ValueAnimatorWrapper()
                valueAnimator.setFloatValues(0f, pxScroll)
                valueAnimator.setDuration(160)
                valueAnimator.setInterpolator(LinearInterpolator())
                // The animator reports absolute values, so only the change since the last frame is
                // sent, adding up to pxScroll over 160ms.
                valueAnimator.setUpdateListener { animatorValue ->
                    val offset = animatorValue as Float - lastValue
                    scrollCallback
                        ?.onScroll(offset, true)

                    lastValue = animatorValue
                }
                valueAnimator.start()
            }
        }

        /**
         * Returns the externally set mainTrackDuration, which is 0 by default.
         */
        override fun getDuration(): Int {
            return mainTrackDuration
        }

        override fun onDragFinished(entity: AudioTrackEntity) {
            // A drag end only triggers a redraw here; the engine was already updated during
            // notifyDrag.
            invalidate()
        }
    }
}
