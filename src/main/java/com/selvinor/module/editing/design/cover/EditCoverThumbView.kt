/*
 * Shows a horizontal strip of track thumbnails with a draggable cursor frame for picking a cover
 * moment across a sequence of tracks. setTrackData sums the cut durations and, once the view is
 * measured, splits the width among tracks in proportion to their durations. Each track is divided
 * into thumbnail-wide slices, and thumbnails load on background pools. Type 2 tracks load
 * per-slice frames one track after another, and other tracks decode a single bitmap. Scrolling
 * moves cursorX between edgeRange bounds, and the cursor position becomes a progress value, the
 * chosen track (coverData) and a time inside that track (coverTimeline). syncCoverPosition does
 * the reverse and places the cursor from those two values.
 */
package com.selvinor.module.editing.design.cover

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
import com.prilanor.android.view.core.PanelView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity

import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.log2.Logger
import selnelio.venus.vision.Vision
import app.image.BitmapUtils
import app.handler.SystemInfo
import app.player.task.ThreadPools
import app.ui.effect.ViewUtils2
import editing.cover.thumb.CoverThumbCallback
import app.media2.ThumbTask

import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class EditCoverThumbView(context: Context, attrs: AttributeSet) : PanelView(context, attrs) {
    interface ProgressListener {
        fun onProgress(progress: Float)
    }

    private val logcat by lazy { Logger(javaClass.simpleName, null) }
    /**
     * One horizontal piece of a track's strip in view pixels; endX may be short of a full
     * thumbnail width on the track's last slice.
     */
    class ThumbSlice {
        var startX = 0f
        var endX = 0f
        var bitmap: Bitmap? = null
    }
    /**
     * Layout and loading state for one track. The cut, slice and width fields are filled only for
     * type 2 tracks. loaded marks that a frame task was already submitted.
     */
    class TrackDrawInfo(val trackEntity: MainTrackEntity) {
        var isImage = false
        var bitmap: Bitmap? = null
        var slices = ArrayList<ThumbSlice>()
        var uri = ""
        var cutStart = 0
        var cutEnd = 0
        var sliceDuration = 0
        var sliceWidth = 0
        var fullWidth = 0
        var loaded = false
    }

    private val dataSource by lazy { ArrayList<MainTrackEntity>() }
    private val thumbSize by lazy { Size2D(0, 0) }
    private val emptyBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.edit_track_empty) }
    private val thumbCache by lazy { HashMap<String, Bitmap>() }
    private val drawInfo by lazy { ArrayList<TrackDrawInfo>() }
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    // Left and right bounds of the cursor's x position
    private val edgeRange = floatArrayOf(0f, 0f)
    /**
     * Pixel size of 2 dp as a float. It is used as the thickness of the white frame drawn around
     * the cursor.
     */
    private val dp2 by lazy { ViewUtils2.dpToPx(context, 1E8f).toFloat() / 50000000 }
    var listener: ProgressListener? = null
    var totalDuration = 0
    var coverData: MainTrackEntity? = null
    /**
     * Time within coverData's own media, offset by its cutStartTime, not time on the whole strip.
     */
    var coverTimeline = 0
    var cursorX = 0f
    var cursorBitmap: Bitmap? = null
    var currBitmap: Bitmap? = null

    init {
        addItem(object : PanelView.EmptyPanelItem() {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                // Every touch on the panel goes through the gesture dispatcher, which reports
                // scrolls to ScrollHandler.
                return eventHandler.dispatchTouchEvent(event, true, false, true)
            }
        })
    }

    fun setTrackData(list: ArrayList<MainTrackEntity>, progressListener: ProgressListener) {
        dataSource.clear()
        dataSource.addAll(list)
        listener = progressListener
        cursorX = 0f
        totalDuration = 0
        for (data in list) {
            totalDuration += data.cutEndTime - data.cutStartTime
        }
        // Layout is deferred to post because measuredWidth and measuredHeight are needed, and they
        // may still be zero when the data is set.
        post {
            if (this@EditCoverThumbView.totalDuration > 0) {
                // Thumbnails fill the height at a 2:3 ratio, so a 150 px tall view gives 100 x 150
                // thumbnails.
                thumbSize.set(measuredHeight * 2 / 3, measuredHeight)
                // A zero width means the view is not laid out yet, so nothing is built.
                if (thumbSize.width <= 0) return@post
                drawInfo.clear()
                // The cursor frame is one thumbnail wide, so its centre is kept half a thumbnail
                // inside each edge.
                edgeRange[0] = thumbSize.width / 2f
                edgeRange[1] = measuredWidth - thumbSize.width / 2f
                cursorX = edgeRange[0]
                var offset = 0f
                for (data2 in list) {
                    val start = minOf(measuredWidth.toFloat(), offset)
                    // A track's width is its share of the total duration, clamped to the view
                    // width. For example, 3000 ms of a 10000 ms total in a 1000 px view spans 300
                    // px from the previous track's end.
                    val end = minOf(measuredWidth.toFloat(), max(start, (data2.cutEndTime - data2.cutStartTime).toFloat() / this@EditCoverThumbView.totalDuration * measuredWidth + start))
                    val segmentDuration = data2.cutEndTime - data2.cutStartTime
                    // Slice count is rounded up so the span is fully covered. A 0 to 250 px span
                    // with 100 px thumbnails gives ceil(251/100) = 3 slices: 0 to 100, 100 to 200
                    // and 200 to 250. The +1 keeps the count at least 1, which keeps sliceDuration
                    // from dividing by zero.
                    val segSnaps = ceil((end - start + 1).toDouble() / thumbSize.width).toInt()
                    val info = TrackDrawInfo(data2)
                    info.isImage = data2.type == 2
                    info.uri = data2.mediaFile.getUri()
                    if (segSnaps > 0) {
                        for (i in 0 until segSnaps) {
                            info.slices.add(ThumbSlice().apply {
                                startX = thumbSize.width * i + start
                                endX = minOf(end, startX + thumbSize.width)
                            })
                            data2.cutStartTime + ((segmentDuration * i) / segSnaps)
                        }
                    }
                    if (info.isImage) {
                        info.cutStart = data2.cutStartTime
                        info.cutEnd = data2.cutEndTime
                        info.sliceDuration = segmentDuration / segSnaps
                        // The frame width is sized from the media's video width and the thumbnail
                        // width, and fullWidth is 1.5 times that.
                        info.sliceWidth = (Vision.getMediaInfo(info.uri).videoSize().width + thumbSize.width) / 2
                        info.fullWidth = info.sliceWidth * 3 / 2
                    } else {
                        ThreadPools.submit2(Runnable { loadTrackBitmap(info) })
                    }
                    drawInfo.add(info)
                    offset = end
                }
                // The cursor starts at the left edge, which is progress 0.
                updateCurrentBitmap(0f)
                requestLayout()
                invalidate()
                // Only the first pending type 2 track starts here. The rest follow through
                // onThumbLoaded.
                loadPendingThumbs()
            }
        }
    }

    private fun loadTrackBitmap(info: TrackDrawInfo) {
        val imageSize = BitmapUtils.readSize(info.uri)
        // The decode size is half of the smaller of the screen width and the thumbnail plus image
        // width. Height is 1.5 times the width.
        val maxWidth = min(SystemInfo.getScreenSize(context).width, thumbSize.width + imageSize.width) / 2
        val maxHeight = maxWidth * 3 / 2
        val bitmap = BitmapUtils.decodeFile(info.uri, maxWidth, maxHeight, false, true, null)
        // The bitmap is handed over on the view's thread before redrawing.
        post {
            info.bitmap = bitmap
            invalidate()
        }
    }

    // Loads the frames of the next track that is not loaded yet; the next one follows when it completes
    private fun loadPendingThumbs(isCache: Boolean = true) {
        // The loop stops after the first submission, so at most one frame task is started per
        // call.
        for ((index, info) in drawInfo.withIndex()) {
            if (info.isImage && !info.loaded) {
                val slice = info.slices
                val count = slice.size
                val counter = Ref.IntRef()
                val progress = CoverThumbCallback(count, counter, info, this)
                val complete = Runnable { onThumbLoaded(index, info) }
                if (isCache) {
                    ThreadPools.submit2(ThumbTask(count, progress, complete, info.uri, info.sliceWidth, info.fullWidth, info.cutStart, info.cutEnd, info.sliceDuration))
                } else {
                    ThreadPools.submit2(ThumbTask(count, progress, complete, info.uri, info.sliceWidth, info.fullWidth, info.cutStart, info.cutEnd, info.sliceDuration))
                }
                info.loaded = true
                break
            }
        }
    }

    private fun onThumbLoaded(index: Int, info: TrackDrawInfo) {
        // After a track's frames finish, the next pending track is started unless this was the
        // last entry.
        if (index != drawInfo.size - 1) {
            loadPendingThumbs()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var thumb: Bitmap? = null
        var defaultThumb: Bitmap? = null
        // thumb keeps its value across slices and tracks. A slice with no bitmap of its own falls
        // back to emptyBitmap.
        for (info in drawInfo) {
            if (!info.isImage) {
                thumb = info.bitmap
            }
            for (slice in info.slices) {
                if (info.isImage) {
                    thumb = slice.bitmap
                }
                if (thumb == null) {
                    thumb = emptyBitmap
                }
                // The first thumbnail drawn becomes the cursor's last fallback image.
                if (defaultThumb == null) {
                    defaultThumb = thumb
                }
                // A partial last slice takes the matching left part of the bitmap. A 50 px slice
                // with 100 px thumbnails draws the left half of the source.
                val thumbWidthRate = (slice.endX - slice.startX) / thumbSize.width
                canvas.drawBitmap(
                    thumb, Rect((thumb.width * 0f).toInt(), 0, (thumb.width * thumbWidthRate).toInt(), thumb.height),
                    RectF(slice.startX, 0f, slice.endX, measuredHeight.toFloat()), mPaint
                )
            }
        }
        // Dims the whole strip with half-transparent black so the cursor frame drawn next stands
        // out.
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x80000000.toInt() })
        val dst = RectF(cursorX - thumbSize.width / 2, 0f, cursorX + thumbSize.width / 2, measuredHeight.toFloat())
        canvas.drawBitmap(cursorBitmap ?: currBitmap ?: defaultThumb ?: emptyBitmap, null, dst, mPaint)
        // The white frame is dp2 thick around the cursor thumbnail and is clamped to the view
        // bounds.
        val divStart = max(0f, cursorX - thumbSize.width / 2 - dp2 / 2)
        val divEnd = min(measuredWidth.toFloat(), cursorX + thumbSize.width / 2 + dp2 / 2)
        canvas.drawRect(
            divStart, 0f, divStart + dp2, measuredHeight.toFloat(), mPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        )
        canvas.drawRect(divStart, 0f, divEnd, dp2, mPaint)
        canvas.drawRect(divEnd - dp2, 0f, divEnd, measuredHeight.toFloat(), mPaint)
        canvas.drawRect(divStart, measuredHeight - dp2, divEnd, measuredHeight.toFloat(), mPaint)
    }

    /**
     * Picks the cursor image by walking cumulative durations to the first track whose end reaches
     * totalDuration * progress. For type 1 tracks, the image is that track's decoded bitmap,
     * matched by uuid. For other types it is null, so onDraw falls back to currBitmap, the first
     * thumbnail, then emptyBitmap.
     */
    fun updateCurrentBitmap(progress: Float) {
        if (dataSource.isNotEmpty() && totalDuration > 0) {
            var timeline = 0
            for (data in dataSource) {
                timeline += data.cutEndTime - data.cutStartTime
                if (timeline >= totalDuration * progress) {
                    if (data.type == 1) {
                        for (item in drawInfo) {
                            if (item.trackEntity.uuid == data.uuid) {
                                cursorBitmap = item.bitmap
                            }
                        }
                    } else {
                        cursorBitmap = null
                    }
                    return
                }
            }
        }
    }

    private val eventCallBack by lazy { ScrollHandler() }
    private val eventHandler by lazy { GestureDispatcher(context, eventCallBack).apply { touchCallback = eventCallBack; gestureDetector.listener = eventCallBack } }

    inner class ScrollHandler : BaseGestureListener() {
        var lastProgress = 0f

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is positive when the finger moves left, so subtracting it makes the cursor
            // follow the finger. The result is clamped to edgeRange.
            val scrollX = min(edgeRange[1], max(edgeRange[0], cursorX - distanceX))
            if (scrollX != this@EditCoverThumbView.cursorX) {
                // Maps the cursor into 0..1 across the usable range. With edges at 50 and 950, a
                // cursor at 500 gives 0.5.
                val progress = (scrollX - edgeRange[0]) / (edgeRange[1] - edgeRange[0])
                lastProgress = progress
                this@EditCoverThumbView.cursorX = scrollX
                updateCurrentBitmap(progress)
                val current = this@EditCoverThumbView.totalDuration * lastProgress
                var timeline = 0
                // Finds the track under the cursor. With durations 4000 and 6000 ms and progress
                // 0.5, current is 5000. The first track ends at 4000, so the second is chosen with
                // coverTimeline = 1000 + its cutStartTime.
                for (data in dataSource) {
                    val next = data.cutEndTime - data.cutStartTime + timeline
                    if (next >= current) {
                        this@EditCoverThumbView.coverData = data
                        this@EditCoverThumbView.coverTimeline = (current - timeline + data.cutStartTime).toInt()
                        break
                    }
                    timeline = next
                }
                listener?.onProgress(lastProgress)
                invalidate()
            }
            return false
        }

        /**
         * Returns true for the down event so the gesture is taken and the following scroll events
         * are handled.
         */
        override fun onTouchDown(event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Moves the cursor to coverData and coverTimeline, for example after the tracks are set again.
     * Tracks are matched by layerHandle, and the durations of earlier tracks are summed into
     * timeline.
     */
    fun syncCoverPosition() {
        val cover = coverData
        if (cover != null) {
            var timeline = 0
            for ((index, data) in dataSource.withIndex()) {
                if (data.layerHandle == cover.layerHandle) {
                    if (data.cutStartTime <= coverTimeline && coverTimeline <= data.cutEndTime) {
                        timeline += max(0, coverTimeline - data.cutStartTime)
                    } else {
                        // -1 marks a cover time outside the track's cut range, and the cursor is
                        // then left where it is.
                        timeline = -1
                    }
                    break
                }
                // Int.MAX_VALUE marks that no track matched, which also skips the update below.
                if (index == dataSource.size - 1) {
                    timeline = Int.MAX_VALUE
                    break
                } else {
                    timeline += (data.cutEndTime - data.cutStartTime)
                }
            }
            if (timeline in 0 until Int.MAX_VALUE) {
                var progress = timeline.toFloat() / totalDuration
                // A position beyond the total duration resets the cursor to the start.
                if (progress > 1) {
                    progress = 0f
                }
                cursorX = (edgeRange[1] - edgeRange[0]) * progress + edgeRange[0]
                updateCurrentBitmap(progress)
                listener?.onProgress(progress)
                invalidate()
            }
        } else {
            // Without a chosen cover, the cursor returns to the left edge and progress 0 is
            // reported.
            cursorX = edgeRange[0]
            updateCurrentBitmap(0f)
            listener?.onProgress(0f)
            invalidate()
        }
    }
}
