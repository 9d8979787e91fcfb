/*
 * Lets the user scrub a cover frame along a strip of clip thumbnails. setTrackData stores the
 * clips and sums their cut lengths, then posts LayoutTask. LayoutTask sizes the cover window from
 * the view height and splits each clip into proportional segments; it decodes one bitmap in the
 * background for records not flagged isImage and hands isImage records to loadThumb for batched
 * frame decoding. Scrolling in ScrollCallBack moves thumbOffset within thumbRange, maps it to a
 * progress, a clip and a time inside that clip, refreshes coverBitmap, notifies progressListener
 * and redraws. syncCallBackState must be called to publish the scroll result into currEntity and
 * currOffset.
 */
package selnelio.medialib.module.editv2.common.cover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.view.core.PanelView
import com.prilanor.android.utils.DensityUtils
import app.gesture.GestureDispatcher
import common.toolkit.core.gesture.GestureListener
import app.log2.Logger
import common.android.kit.media.MediaProbe
import common.toolkit.core.media.bitmap.BitmapKits
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.TaskExecutor
import selnelio.medialib.R
import selnelio.medialib.ThumbBatchTask
import selnelio.medialib.ThumbDecodeTask
import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity

class EditCoverThumbView(context: Context, attrs: AttributeSet) : PanelView(context, attrs) {

    /**
     * Sum of every clip's cutEndTime minus cutStartTime, in the same units as those fields; zero
     * blocks layout and cover lookup.
     */
    private var totalDuration = 0

    private val logcat by lazy {
        Logger.of(this)
    }

    private val mainTrackData by lazy {
        ArrayList<MainTrackEntity>()
    }

    private val drawInfo by lazy {
        ArrayList<EditCoverThumbView.ThumbInfo>()
    }

    private val mPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val emptyBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_track_empty)
    }

    private var thumbOffset = 0f

    private val thumbCache by lazy {
        HashMap<String, Bitmap>()
    }

    private var coverBitmap: Bitmap? = null

    /**
     * Cover used only when coverBitmap is null, ahead of the first drawn thumbnail.
     */
    var currBitmap: Bitmap? = null

    /**
     * Lowest and highest allowed centre of the cover window, filled by LayoutTask; both stay zero
     * until layout succeeds.
     */
    private val thumbRange = FloatArray(2).apply {
        this[0] = 0f
        this[1] = 0f
    }

    /**
     * Dividing a large dp conversion back down gives roughly 2 dp in pixels, the frame stroke
     * width.
     */
    private val dp2 by lazy {
        (DensityUtils.dp2px(context, 100000000F)) / 50000000F
    }

    private val eventCallBack by lazy {
        ScrollCallBack()
    }

    private val eventHandler by lazy {
        GestureDispatcher(context, eventCallBack).apply {
            listener = eventCallBack
            detector.scrollListener = eventCallBack
        }
    }

    init {
        // Touches go through PanelView's callback into the dispatcher, whose scroll listener is
        // ScrollCallBack.
        registerTouchCallback(object : PanelView.TouchCallback {

            override fun onTouchEvent(event: MotionEvent): Boolean {
                return eventHandler.handleTouchEvent(event, true, false, true)
            }
        })
    }

    /**
     * Copies the clip and in-clip time from the last scroll; the public fields stay stale until
     * this is called.
     */
    fun syncCallBackState() {
        currEntity = eventCallBack.trackEntity
        currOffset = eventCallBack.trackOffset
    }

    var progressListener: ProgressListener? = null

    /**
     * The list is copied, so later changes to dataList do not affect the strip. Layout is deferred
     * with post so LayoutTask reads measured sizes instead of running inline.
     */
    fun setTrackData(dataList: ArrayList<MainTrackEntity>, callBack: ProgressListener?) {
        mainTrackData.clear()
        mainTrackData.addAll(dataList)
        thumbOffset = 0f
        totalDuration = 0
        dataList.forEach {
            totalDuration += (it.cutEndTime - it.cutStartTime)
        }
        progressListener = callBack
        post(EditCoverThumbView.LayoutTask(this))
    }

    private val thumbSize by lazy {
        Size2D(0, 0)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 第一张绘制的缩略图，作为封面的兜底
        var firstThumb: Bitmap? = null

        // Records not flagged isImage reuse their single bitmap for every segment, while isImage
        // records draw each segment's own bitmap.
        drawInfo.forEach { record ->
            var thumb: Bitmap? = null

            if (!record.isImage) {
                thumb = record.bitmap
            }

            record.segments.forEach { item ->

                if (record.isImage) {
                    thumb = item.bitmap
                }

                // Undecoded thumbnails fall back to the placeholder so the strip has no gaps while
                // loading.
                if (thumb == null) {
                    thumb = emptyBitmap
                }

                if (firstThumb == null) {
                    firstThumb = thumb
                }

                // Only the left fraction of the bitmap is sampled: a 30 px last segment with 60 px
                // thumbs draws the left half, cropping rather than squeezing.
                val lineW = item.endX - item.startX
                val widthPercent = lineW / thumbSize.width
                canvas.drawBitmap(
                    thumb!!, Rect(
                        (0f * thumb!!.width).toInt(),
                        0,
                        (widthPercent * thumb!!.width).toInt(),
                        thumb!!.height
                    ),
                    RectF(item.startX, 0f, item.endX, measuredHeight.toFloat()),
                    mPaint
                )
            }
        }

        // 遮罩层
        val maskWidth = measuredWidth.toFloat()
        val maskHeight = measuredHeight.toFloat()
        // Half-transparent black (alpha 0x80) darkens the whole strip so the cover window stands
        // out.
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x80000000.toInt()
        }

        canvas.drawRect(0f, 0f, maskWidth, maskHeight, maskPaint)

        // The cover window is centred on thumbOffset and is one thumb wide.
        val left = thumbOffset - thumbSize.width / 2
        val right = thumbOffset + thumbSize.width / 2
        val coverRect = RectF(left, 0f, right, measuredHeight.toFloat())
        // Priority: cover chosen for the clip under the window, then currBitmap, then the first
        // thumbnail drawn, then the placeholder.
        var cover = coverBitmap ?: currBitmap ?: firstThumb
        if (cover == null) {
            cover = emptyBitmap
        }
        canvas.drawBitmap(cover!!, null, coverRect, mPaint)

        // coverarea边框绘制
        val boxH = measuredHeight.toFloat()
        // The frame extends half a stroke past the window on each side but is clamped to the view
        // edges.
        val boxLeft = Math.max(0f, left - dp2 / 2)
        val boxRight = Math.min(measuredWidth.toFloat(), right + dp2 / 2)

        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL

        canvas.drawRect(boxLeft, 0f, boxLeft + dp2, boxH, mPaint)

        // top
        canvas.drawRect(boxLeft, 0f, boxRight, dp2, mPaint)
        // right
        canvas.drawRect(boxRight - dp2, 0f, boxRight, measuredHeight.toFloat(), mPaint)
        // bottom
        canvas.drawRect(
            boxLeft,
            measuredHeight - dp2,
            boxRight,
            measuredHeight.toFloat(),
            mPaint
        )
    }

    /**
     * Drawing record for one clip. cutStart, cutEnd, segmentDuration and the thumb size are filled
     * only for isImage records, and loaded marks that their batch decode was started.
     */
    class ThumbInfo(val track: MainTrackEntity) {
        var isImage = false

        var bitmap: Bitmap? = null

        var cutStart = 0
        var cutEnd = 0
        var segmentDuration = 0

        var thumbWidth = 0
        var thumbHeight = 0

        var loaded = false

        var segments = ArrayList<EditCoverThumbView.ThumbSegment>()

        var path = ""
    }

    /**
     * Horizontal pixel span of one thumbnail slot plus its decoded frame.
     */
    class ThumbSegment {
        var startX: Float = 0f
        var endX: Float = 0f
        var bitmap: Bitmap? = null
    }

    /**
     * Finds the first clip whose cumulative end reaches progress of the total. With clips of 4000
     * and 6000 and progress 0.5 the target is 5000; 4000 falls short and 10000 reaches it, so the
     * second clip is chosen. Only type 1 clips supply a cover bitmap; any other type clears it.
     */
    private fun updateCoverAt(progress: Float) {
        if (mainTrackData.isNullOrEmpty()) {
            return
        }

        if (totalDuration <= 0) {
            return
        }

        var duration = 0

        for (item in mainTrackData) {
            duration += (item.cutEndTime - item.cutStartTime)
            if (duration >= totalDuration * progress) {
                // cover
                if (item.type == 1) {
                    drawInfo.forEach {
                        if (it.track.uuid == item.uuid) {
                            coverBitmap = it.bitmap
                        }
                    }
                } else {
                    coverBitmap = null
                }

                break
            }
        }
    }

    var currEntity: MainTrackEntity? = null
    var currOffset = 0

    inner class ScrollCallBack : GestureListener() {

        var trackEntity: MainTrackEntity? = null
        var trackOffset = 0

        var progress = 0f

        override fun onScroll(
            event: MotionEvent?,
            event1: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {

            // Subtracting distanceX makes the window follow the finger, and clamping keeps it
            // inside thumbRange.
            val x = Math.min(thumbRange[1], Math.max(thumbRange[0], thumbOffset - distanceX))
            if (x != thumbOffset) {
                // With range 30 to 1050 and offset 540, progress is 510 / 1020 = 0.5.
                progress = (x - thumbRange[0]) / (thumbRange[1] - thumbRange[0])

                val currProgress = progress
                thumbOffset = x

                updateCoverAt(currProgress)

                var duration = 0

                val currTime = totalDuration * progress

                for (item in mainTrackData) {
                    val endDuration = duration + (item.cutEndTime - item.cutStartTime)
                    if (endDuration >= currTime) {
                        trackEntity = item
                        // Offset into the clip's source: with clips of 4000 and 6000, the second
                        // starting at cut 1000, and currTime 5000, the result is 5000 − 4000 +
                        // 1000 = 2000.
                        trackOffset = ((currTime - duration) + item.cutStartTime).toInt()
                        break
                    }
                    duration = endDuration
                }

                progressListener?.onProgress(progress)

                invalidate()
            }

            return super.onScroll(event, event1, distanceX, distanceY)
        }

        /**
         * Always reports the gesture start as handled.
         */
        override fun onStart(e: MotionEvent): Boolean {
            return true
        }

    }

    class LayoutTask(private val view: EditCoverThumbView) : Runnable {

        override fun run() {

            if (view.totalDuration <= 0) {
                return
            }

            // Thumbs are as tall as the view and two thirds as wide; a 90 px high view gives 60 ×
            // 90.
            view.thumbSize.set(view.measuredHeight * 2 / 3, view.measuredHeight)
            if (view.thumbSize.width <= 0) {
                return
            }

            view.drawInfo.clear()

            // Keeps the whole window inside the view: width 1080 with 60 px thumbs allows centres
            // from 30 to 1050.
            view.thumbRange[0] = view.thumbSize.width / 2F
            view.thumbRange[1] = view.measuredWidth - view.thumbSize.width / 2F

            view.thumbOffset = view.thumbRange[0]

            var startX = 0f
            var endX = 0f
            var percent = 0f

            view.mainTrackData.forEach { track ->

                val record = ThumbInfo(track)

                record.isImage = (track.type == 2)

                record.path = track.mediaFile.uri

                // Each clip starts where the previous one ended, and its width is its share of the
                // total duration. With a 2500 cut out of 10000 on a 1080 px view, the clip spans
                // 270 px, clamped to the view width.
                startX = Math.min(view.measuredWidth.toFloat(), endX)

                percent = (track.cutEndTime - track.cutStartTime).toFloat() / view.totalDuration

                endX = Math.min(
                    view.measuredWidth.toFloat(),
                    Math.max(startX, startX + percent * view.measuredWidth)
                )

                // 划节点
                val currDuration = track.cutEndTime - track.cutStartTime


                // Slot count rounds up so the tail is covered: ceil(271 / 60) gives 5 slots, the
                // last one 30 px wide.
                val size = Math.ceil((endX - startX + 1).toDouble() / view.thumbSize.width).toInt()

                for (index in 0 until size) {
                    val segment = ThumbSegment()

                    segment.startX = startX + index * view.thumbSize.width
                    segment.endX = Math.min(endX, segment.startX + view.thumbSize.width)

                    // 划线的时间位置
                    var startTime=track.cutStartTime

                    startTime = index * currDuration / size

                    record.segments.add(segment)
                }

                // 记录分段解码参数，缩略图由 loadThumb 加载
                if (record.isImage) {
                    record.cutStart = track.cutStartTime
                    record.cutEnd = track.cutEndTime
                    // Integer division, so any remainder of the clip length is dropped from the
                    // per-slot step.
                    record.segmentDuration = currDuration / size
                    val info = MediaProbe.probeSize(record.path)
                    // Decode width is the average of the source width and the thumb width, with
                    // height 1.5 times that width.
                    val thumbWidth = (info.width + view.thumbSize.width) / 2
                    val thumbHeight = thumbWidth * 3 / 2
                    record.thumbWidth = thumbWidth
                    record.thumbHeight = thumbHeight
                }
                // 解码单张缩略图
                else {
                    // Decoding runs on the executor; postInvalidate is used because it is safe to
                    // call off the UI thread.
                    TaskExecutor.execute(object : Runnable {
                        override fun run() {
                            val info = BitmapKits.getImageSize(record.path)
                            val screen = ScreenUtils.getScreenSize(view.context)
                            // Caps the decode width at the screen width before halving it.
                            val maxWidth = Math.min(screen.width, info.width + view.thumbSize.width)
                            val thumbWidth = maxWidth / 2
                            val thumbHeight = thumbWidth * 3 / 2
                            val bitmap = BitmapKits.decodeBitmap(
                                record.path, thumbWidth, thumbHeight, false, true, null
                            )
                            record.bitmap = bitmap

                            view.postInvalidate()
                        }
                    })
                }

                view.drawInfo.add(record)
            }

            // Picks the cover for the start position, matching thumbOffset reset to thumbRange[0].
            view.updateCoverAt(0F)

            view.requestLayout()
            view.invalidate()

            view.loadThumb()
        }
    }

    /**
     * Starts decoding for the first isImage record not yet loaded, then stops, so one call starts
     * at most one record. The hardware or software task is chosen by useHardDecode, and
     * ThumbCallback receives the view, the indexed record and that flag.
     */
    private fun loadThumb(useHardDecode: Boolean = true) {

        // 每次只加载一个尚未加载的分段轨道
        for (item in drawInfo.withIndex()) {
            val info = item.value
            if (info.isImage && !info.loaded) {
                val thumbTotalCount = info.segments.size

                var currCount = 0

                // Results fill segments in arrival order; any result beyond the segment count is
                // ignored.
                val callback = ValueCallback<Bitmap> { result ->
                    if (thumbTotalCount > currCount) {
                        info.segments[currCount].bitmap = result
                        postInvalidate()
                        currCount++
                    }
                }

                val completedCallback = ThumbCallback(this, item, useHardDecode)

                if (useHardDecode) {

                    TaskExecutor.execute(
                        ThumbBatchTask(
                            thumbTotalCount, callback, completedCallback, info.path, info.thumbWidth,
                            info.thumbHeight, info.cutStart, info.cutEnd, info.segmentDuration
                        )
                    )
                } else {

                    TaskExecutor.execute(
                        ThumbDecodeTask(
                            info.path, info.segmentDuration, info.cutStart, info.cutEnd,
                            info.thumbWidth, info.thumbHeight, callback, completedCallback
                        )
                    )
                }

                // Marked before decoding finishes so the next call moves on to a different record.
                info.loaded = true

                break
            }
        }

    }

    /**
     * Receives the normalised scroll position from 0 to 1 whenever the window moves.
     */
    interface ProgressListener {
        fun onProgress(progress: Float)
    }

}
