/*
 * Draws one clip of an editing main track onto a canvas and turns touches on it into trim and move
 * drags. In drawContent, data.calcDrawInfo supplies the clip's pixel range, its front and back
 * transition spans and the thumbnail slots; the thumbnails are clipped to the clip's outline when
 * it is not selected, and trim handles, borders, a duration label and a mute icon are drawn on
 * top. In handleTouch, each ACTION_DOWN is hit-tested to choose dragMode and dragging. While
 * dragging, events go through a GestureDispatcher to EventCallBack, which changes cutStartTime or
 * cutEndTime and reports each step through Callback.onDrag. When the finger reaches a screen-edge
 * zone, an animator keeps trimming on its own. The data flags isDragLeftBar and isDragRightBar are
 * set during scrolling, steer which part of each thumbnail is drawn, and are cleared in onFinish.
 */
package selnelio.medialib.module.editv2.coordinator.track.maintrack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import selnelio.medialib.module.editv2.coordinator.manager.ThumbReaderMgr
import selnelio.medialib.module.editv2.coordinator.slider.SliderBarBase
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.gesture.GestureDispatcher
import lib.common.core.gesture.GestureListener
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import lib.common.core.widget.animation.animator.task.AnimatorTask
import lib.common.core.widget.animation.animator.value.ValueAnimatorWrapper

/**
 * Renders and edits one main-track entity; the transition manager supplies overlap durations that
 * limit trimming, and the thumb reader supplies frame bitmaps.
 */
class MainTrackBar<DATA : MainTrackEntity>(
    context: Context,
    entity: DATA,
    private val callback: Callback,
    private val thumbReader: ThumbReaderMgr,
    private val transitionMgr: MainTrackTransitionMgr
) : SliderBarBase<DATA>(context, entity) {

    /**
     * The code calls onDrag with mode 1 and distance touchX, mode 2 with distance 0 and a negated
     * time delta, and mode 3 with -distanceX and zero time; auto-slide passes distance 0 when
     * trimming left and -touchX when trimming right.
     */
    interface Callback {
        /**
         * @mode: 1:拖动左侧bar; 2:拖动右侧bar; 3:移动整个条
         * @distance: 拖动左侧bar时为偏移量; 移动整个条时往左拖动为负数
         */
        fun onDrag(mode: Int, entity: MainTrackEntity, distance: Float, diffTime: Int)

        /**
         * Called from onFinish before the drag flags are cleared, so the listener still sees which
         * bar was dragged.
         */
        fun onDragEnd(entity: MainTrackEntity)

        /**
         * Fired after a draw pass in which any visible slot fell back to emptyBitmap, so it can
         * repeat on every frame until thumbnails load.
         */
        fun onEmptyThumb()

        /**
         * Only reached from onClick when the down event chose mode 3.
         */
        fun onSelect(entity: MainTrackEntity)
    }

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * The right edge of the visible range; drawing treats x 0 to screenWidth as the visible part
     * of the canvas.
     */
    private val screenWidth = ScreenUtils.getScreenSize(context, false).width.toFloat()
    /**
     * Every draw rect and hit rect spans vertically from 0 to trackHeight.
     */
    private val trackHeight = DensityUtils.dp2px(context, 60F)
    private val shadowPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * The aspect ratio of this bitmap sets the handle width (trackHeight * width / height) for
     * both handles and for the hit zones.
     */
    private val leftBarBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.edit_left_bar_white) }
    private val rightBarBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.edit_right_bar_white) }
    private val muteBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.edit_source_mute_gray) }
    private val emptyBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.edit_track_empty) }
    /**
     * Side length of the square mute icon.
     */
    private val muteLength by lazy { DensityUtils.dp2px(context, 16F) }
    private val durationTextSize by lazy { DensityUtils.dp2px(context, 10F) }

    /**
     * Set on ACTION_DOWN and cleared in onFinish; while false, handleTouch forwards nothing and
     * returns false.
     */
    private var dragging = false

    /**
     * One EventCallBack instance serves as both the event sink and the detector listener, so its
     * snap and slide state is shared by every gesture callback.
     */
    private val eventHandler by lazy {
        val callBack = EventCallBack()
        return@lazy GestureDispatcher(context, callBack).apply {
            onEvent = callBack
            detector.listener = callBack
        }
    }
    /**
     * -1 means no drag, 1 the left handle, 2 the right handle and 3 the whole clip.
     */
    private var dragMode = -1

    /**
     * 画斜线
     */
    private fun drawSlant(canvas: Canvas, onLeft: Boolean, /* 为true,画在左边*/
                          rect: RectF
    ) {
        // A triangle from the top-right to the bottom-left corner; the third vertex decides
        // whether the upper-left or lower-right half of rect is filled.
        val path = Path().apply {
            moveTo(rect.right, rect.top)
            lineTo(rect.left, rect.bottom)
            if (onLeft) {
                lineTo(rect.left, rect.top)
            } else {
                lineTo(rect.right, rect.bottom)
            }
            close()
        }

        // The paint is shared with the thumbnails and borders, so its color is set right before
        // each use.
        paint.color = 0x80000000.toInt()
        canvas.drawPath(path, paint)
    }

    /**
     * Draw order matters: clip and thumbnails first, restore, then the overlays, so handles and
     * borders can extend outside the clip path.
     */
    override fun drawContent(canvas: Canvas, scale: Float) {
        val canvasWidthRange = floatArrayOf(0F, screenWidth)
        val draw = data.calcDrawInfo(trackHeight, transitionMgr)
        // Visible clip width without either transition span, used only to decide whether the mute
        // icon fits; for example drawRange [0,300], front [0,20] and back [280,300] give 260.
        val exactDrawWidth = (draw.drawRange[1] - draw.drawRange[0]) -
                (draw.frontTransRange[1] - draw.frontTransRange[0]) - (draw.backTransRange[1] - draw.backTransRange[0])
        // Zero when not selected, so culling then uses the bare clip bounds.
        val exactBarWidth = if (data.isChecked) trackHeight * leftBarBitmap.width / leftBarBitmap.height else 0F

        // The handles sit up to exactBarWidth outside drawRange, so culling keeps that margin on
        // both sides.
        if (draw.drawRange[1] <= -exactBarWidth) return//不在绘制范围内

        if (draw.drawRange[0] >= screenWidth + exactBarWidth) return//不在绘制范围内

        var isLoadSuccess = true

        // Saved so that restoreToCount later removes the clip path.
        val save = canvas.save()
        //不是选中状态,才绘制裁切的path
        if (!data.isChecked) {
            val exactRectF = RectF(draw.drawRange[0], 0F, draw.drawRange[1], trackHeight)
            val frontTransRectF = RectF(draw.frontTransRange[0], 0F, draw.frontTransRange[1], trackHeight)
            val backTransRectF = RectF(draw.backTransRange[0], 0F, draw.backTransRange[1], trackHeight)

            //限制转场区域不超出素材范围
            frontTransRectF.right = min(backTransRectF.right - 1, min(frontTransRectF.right, exactRectF.right - 1))
            // Together with the line above, this keeps the front span ending at least 1 px before
            // both the clip's right edge and the back span's right edge, and the back span
            // starting at least 1 px after the matching left edges, so the outline cannot fold
            // over itself.
            backTransRectF.left = max(frontTransRectF.left + 1, max(backTransRectF.left, exactRectF.left + 1))

            val path = Path()
            // The shape is chosen by which transition spans still have positive width after
            // clamping.
            val radius = 2 * dp2
            if (frontTransRectF.width() <= 0F && backTransRectF.width() <= 0F) {
                //画圆角矩形
                val left = exactRectF.left
                val right = exactRectF.right
                val top = exactRectF.top
                val bottom = exactRectF.bottom
                if (right - left > radius * 2) {//左右边距的宽度，大于圆角半径的2倍，才画圆角矩形
                    //路径从左上角开始，顺时针
                    path.moveTo(left, top + radius)
                    var leftTopRect = RectF(left, top, left + radius * 2, top + radius * 2)
                    path.arcTo(leftTopRect, 180F, 90F, false)
                    path.lineTo(right - radius, top)

                    var rightTopRect = RectF(right - radius * 2, top, right, leftTopRect.bottom)
                    path.arcTo(rightTopRect, 270F, 90F, false)
                    path.lineTo(right, bottom - radius)

                    var rightBottomRect = RectF(rightTopRect.left, bottom - radius * 2, right, bottom)
                    path.arcTo(rightBottomRect, 0F, 90F, false)
                    path.lineTo(left + radius, bottom)

                    var leftBottomRect = RectF(left, rightBottomRect.top, left + radius * 2, bottom)
                    path.arcTo(leftBottomRect, 90F, 90F, false)
                    path.close()
                } else {//画全圆角矩形
                    //路径从左上角开始，顺时针
                    val width = right - left
                    // When the clip is narrower than 2 * radius, each end becomes a half-circle
                    // whose diameter is the whole width; for example a width of 6 gives caps of
                    // radius 3.
                    path.moveTo(left, top + width / 2)
                    val rectFTop = RectF(left, top, right, top + width / 2 * 2)
                    path.arcTo(rectFTop, 180F, 180F, false)
                    path.lineTo(right, bottom - width / 2)
                    val rectFBottom = RectF(left, bottom - width / 2 * 2, right, bottom)
                    path.arcTo(rectFBottom, 0F, 180F, false)
                    path.close()
                }
            } else if (frontTransRectF.width() > 0F && backTransRectF.width() <= 0F) {
                //左边画转场, 右边画圆角或者直角
                val frontRect = RectF(frontTransRectF)
                // The part after the front slant, from the slant's top-right edge to the clip's
                // right edge, gets the rounded corners.
                val backRect = RectF(frontRect.right, exactRectF.top, exactRectF.right, exactRectF.bottom)

                //路径从转场的左下角开始，顺时针
                path.moveTo(frontRect.left, frontRect.bottom)
                path.lineTo(frontRect.right, frontRect.top)

                // A straight top edge is added only when more than a radius of width remains.
                if (backRect.right - frontRect.right > radius) {
                    //右边单独画成圆角或者直角
                    path.lineTo(backRect.right - radius, backRect.top)
                }
                // The corner shrinks to the remaining width; for example with a radius of 8 and 5
                // px left, both arcs use 10 x 10 boxes, and with 0 left the arcs collapse to a
                // point.
                val minWidth = min(radius, backRect.right - frontRect.right)
                //判断右边剩余的宽度,小于圆角半径,直接画点
                val rectFTop = RectF(backRect.right - 2 * minWidth, backRect.top, backRect.right, backRect.top + minWidth * 2)
                path.arcTo(rectFTop, 270F, 90F, false)
                path.lineTo(backRect.right, backRect.bottom - minWidth)
                val rectFBottom = RectF(rectFTop.left, backRect.bottom - minWidth * 2, rectFTop.right, backRect.bottom)
                path.arcTo(rectFBottom, 0F, 90F, false)
                path.close()
            } else if (frontTransRectF.width() <= 0F && backTransRectF.width() > 0F) {
                //左边画圆角或者直角, 右边画转场
                val frontRect = RectF(exactRectF.left, exactRectF.top, backTransRectF.left, exactRectF.bottom)
                // Mirror of the front-only case: the slant is on the right and the rounded corners
                // are on the left.
                val backRect = RectF(backTransRectF)

                //路径从转场的右上角开始，顺时针
                path.moveTo(backRect.right, backRect.top)
                path.lineTo(backRect.left, backRect.bottom)

                if (backRect.left - frontRect.left > radius) {
                    path.lineTo(frontRect.left + radius, frontRect.bottom)
                }
                //前面单独画成圆角或者直角
                val minWidth = min(radius, backRect.left - frontRect.left)
                //判断左边剩余的宽度,小于圆角半径,直接画点
                val rectFBottom = RectF(frontRect.left, frontRect.bottom - 2 * minWidth, frontRect.left + 2 * minWidth, frontRect.bottom)
                path.arcTo(rectFBottom, 90F, 90F, false)
                path.lineTo(frontRect.left, frontRect.top + minWidth)
                val rectFTop = RectF(rectFBottom.left, frontRect.top, rectFBottom.right, frontRect.top + 2 * minWidth)
                path.arcTo(rectFTop, 180F, 90F, false)
                path.close()
            } else {
                //画梯形
                //路径从左下角开始，顺时针
                path.moveTo(frontTransRectF.left, frontTransRectF.bottom)
                path.lineTo(frontTransRectF.right, frontTransRectF.top)
                path.lineTo(backTransRectF.right, frontTransRectF.top)
                path.lineTo(backTransRectF.left, frontTransRectF.bottom)
                path.close()
            }

            //修剪画布,确定背景图绘制区域
            canvas.clipPath(path)
        }

        //画素材缩略图
        draw.thumbDrawInfo.forEachIndexed { index, bean: MainTrackBarDrawInfo.ThumbDrawInfo ->
            if (bean.endX <= canvasWidthRange[0]) return@forEachIndexed//本次循环结束,直接绘制下一个缩略图
            if (bean.startX >= canvasWidthRange[1]) return@forEachIndexed//本次循环结束,直接绘制下一个缩略图

            // When type is 1, every slot shows the same cached layer bitmap; otherwise each slot
            // reads the frame at its sourceTime.
            var bitmap: Bitmap?
            if (data.type == 1) {
                //获取图片层对应的缓存
                bitmap = data.imageLayerBitmap
            } else {
                //获取对应素材的缩略图
                bitmap = thumbReader.getThumb(data.thumbDirName, bean.sourceTime, 1000)
                //根据源素材缩略图裁剪矩形
                if (bitmap != null && bitmap.width != bitmap.height) {
                    // Center-crops to a square; for example 160x90 gives d=35 and w=90, so the
                    // crop is (35,0) 90x90, and 90x160 gives d=-35, so the crop is (0,35) 90x90.
                    val d = (bitmap.width - bitmap.height) / 2
                    val w = min(bitmap.width, bitmap.height)
                    bitmap = Bitmap.createBitmap(bitmap, max(0, d), max(0, -d), w, w)
                }
            }

            // A missing frame draws the placeholder and marks the pass so onEmptyThumb fires after
            // drawing.
            if (bitmap == null) {
                bitmap = emptyBitmap
                isLoadSuccess = false
            }

            //根据时间比例,裁剪bitmap
            val percent = (bean.endX - bean.startX) / data.thumbSize//取bitmap的百分比
            // A partial slot shows a slice of the bitmap; for example a 30 px slot with thumbSize
            // 60 gives percent 0.5, which shows the right half while the left bar is dragged and
            // the left half otherwise.
            val bitmapDrawLeftPercent: Float = if (data.isDragLeftBar) 1 - percent else 0F//左移动,显示右边一部分bitmap
            val bitmapDrawRightPercent: Float = if (data.isDragLeftBar) 1F else percent//非左移动,显示左边一部分bitmap
            val canvasDrawStartX = bean.startX
            val canvasDrawEndX = bean.endX
            val bitmapWidth = bitmap.width
            val bitmapDrawStartX: Int/*bitmap画布开始绘制的x轴*/ = (bitmapDrawLeftPercent * bitmapWidth).toInt()
            val bitmapDrawEndX: Int/*bitmap画布结束绘制的x轴*/ = (bitmapDrawRightPercent * bitmapWidth).toInt()
            val realSrc = Rect(bitmapDrawStartX, 0, bitmapDrawEndX, bitmap.height)//bitmap中需要绘制的区域
            // Dividing the height by scale undoes the canvas scale, so the thumbnails fill the
            // track vertically at any zoom.
            val realDst = RectF(canvasDrawStartX, 0F, canvasDrawEndX, trackHeight / scale)//画到画布的真实区域

            //绘制缩略图
            canvas.drawBitmap(bitmap, realSrc, realDst, paint)
        }
        // Removes the clip, so everything drawn after this line can extend past the clip outline.
        canvas.restoreToCount(save)

        // Reported once per pass, not once per missing slot.
        if (!isLoadSuccess) {
            callback.onEmptyThumb()
        }

        //选中才绘制
        if (data.isChecked && scale == 1F) {
            //画斜线
            run {
                // Covers the span from the clip's start to the end of its front transition, inset
                // by dp2 at the top and bottom; it is drawn only when visible and of positive
                // width.
                val frontSlantRectF = RectF(draw.drawRange[0], dp2, draw.frontTransRange[1], trackHeight - dp2)
                if (frontSlantRectF.left <= canvasWidthRange[1] && frontSlantRectF.right >= canvasWidthRange[0]) {
                    if (frontSlantRectF.right > frontSlantRectF.left) {
                        drawSlant(canvas, true, frontSlantRectF)
                    }
                }
                // The same for the back transition, up to the clip's end.
                val backSlantRectF = RectF(draw.backTransRange[0], dp2, draw.drawRange[1], trackHeight - dp2)
                if (backSlantRectF.left <= canvasWidthRange[1] && backSlantRectF.right >= canvasWidthRange[0]) {
                    if (backSlantRectF.right > backSlantRectF.left) {
                        drawSlant(canvas, false, backSlantRectF)
                    }
                }
            }
        }

        // Resets the color after the slant fills; the border strips below use it.
        paint.color = 0xFFFFFFFF.toInt()
        if (data.isChecked && scale == 1F) {
            //画左右两边的bar
            run {
                // The left handle sits just outside the clip, ending at drawRange[0].
                val leftRect = RectF(draw.drawRange[0] - exactBarWidth, 0F, draw.drawRange[0], trackHeight)
                // The visibility test adds a margin of one handle width on each side.
                if (leftRect.left <= canvasWidthRange[1] + leftRect.width() && leftRect.right >= canvasWidthRange[0] - leftRect.width()) {
                    // The shadow on this edge line is offset toward the clip's inside; the right
                    // handle mirrors it with a negative dx.
                    shadowPaint.setShadowLayer(dp2, dp2 / 2 + 1F, 0F, 0xBB000000.toInt())
                    canvas.drawLine(leftRect.right - 1F, leftRect.top + dp2, leftRect.right - 1F, leftRect.bottom - dp2, shadowPaint)
                    canvas.drawBitmap(leftBarBitmap, null, leftRect, paint)
                }
                val rightRect = RectF(draw.drawRange[1], leftRect.top, draw.drawRange[1] + exactBarWidth, leftRect.bottom)
                if (rightRect.left <= canvasWidthRange[1] + rightRect.width() && rightRect.right >= canvasWidthRange[0] - rightRect.width()) {
                    shadowPaint.setShadowLayer(dp2, -dp2 / 2 - 1F, 0F, 0xBB000000.toInt())
                    canvas.drawLine(rightRect.left + 1F, rightRect.top + dp2, rightRect.left + 1F, rightRect.bottom - dp2, shadowPaint)
                    canvas.drawBitmap(rightBarBitmap, null, rightRect, paint)
                }
            }

            //画上下边框
            run {
                // The borders run from dp2 / 2 past each clip edge, clamped to the visible range,
                // and are skipped when nothing remains.
                val startX = max(canvasWidthRange[0], draw.drawRange[0] - dp2 / 2)
                val endX = min(canvasWidthRange[1], draw.drawRange[1] + dp2 / 2)
                if (endX > startX) {
                    val dpOffset = 1F
                    //画上边框
                    shadowPaint.setShadowLayer(dp2, 0F, dp2 / 2 + dpOffset, 0xBB000000.toInt())
                    // The horizontal shadow line is drawn first so the solid strip below covers
                    // its top.
                    canvas.drawLine(startX + dp2 / 2F, dp2 - 1F, endX - dp2 / 2F, dp2 - 1F, shadowPaint)
                    //画下边框
                    shadowPaint.setShadowLayer(dp2, 0F, -dp2 / 2 - dpOffset, 0xBB000000.toInt())
                    canvas.drawLine(startX + dp2 / 2F, trackHeight - dp2 + dpOffset, endX - dp2 / 2F, trackHeight - dp2 + dpOffset, shadowPaint)
                    //实心画布填充
                    canvas.drawRect(startX, 0F, endX, dp2.toFloat(), paint)
                    // Solid strips of height dp2 at the top and bottom, drawn over the shadow
                    // lines.
                    canvas.drawRect(startX, trackHeight - dp2, endX, trackHeight.toFloat(), paint)
                }
            }
        }

        //画静音在前转场尾部,或者素材起始位置
        if ((data.isMute || data.volume == 0F) && scale == 1F) {
            // The icon goes after the front transition, or at the clip start when there is none;
            // for example front [100,140] places it at 140 + 2 * dp2.
            val x = if (draw.frontTransRange[1] == draw.frontTransRange[0]) draw.drawRange[0] else draw.frontTransRange[1]
            val left = x + dp2 * 2
            val top = trackHeight - muteLength - dp2 * 2
            val right = left + muteLength
            val bottom = top + muteLength
            val rectF = RectF(left, top, right, bottom)

            // Hidden while either bar is being trimmed, and shown only when it fits within
            // exactDrawWidth.
            if (!data.isDragLeftBar && !data.isDragRightBar) {
                if (exactDrawWidth >= rectF.width()) {
                    if (rectF.left <= canvasWidthRange[1] && rectF.right >= canvasWidthRange[0]) {
                        canvas.drawBitmap(muteBitmap, null, rectF, paint)
                    }
                }
            }
        }
        //画时长
        if (data.isChecked && scale == 1F) {
            // Measured on the axis, so the label follows trimming live.
            val duration = data.axisTimeEnd - data.axisTimeStart
            val durationStr = formatTime(duration)
            val bounds = Rect()
            paint.textSize = durationTextSize
            paint.textAlign = Paint.Align.CENTER
            paint.getTextBounds(durationStr, 0/*开头位置*/, durationStr.length/*结束位置*/, bounds)
            // The label is right-aligned to the smaller of the screen edge and the clip's right
            // edge, with 3 * dp2 of padding plus the text width, and spans 7 * dp2 in height
            // starting 2 * dp2 from the top.
            val textLayerRectF = RectF(
                min(canvasWidthRange[1], draw.drawRange[1].toFloat()) - dp2 - dp2 * 3 - bounds.width(),
                dp2 * 2,
                min(canvasWidthRange[1], draw.drawRange[1].toFloat()) - dp2,
                dp2 * 2 + dp2 * 7)

            // The label is dropped when the clip is narrower than its background.
            if (draw.drawRange[1] - draw.drawRange[0] >= textLayerRectF.width()) {
                if (textLayerRectF.left <= canvasWidthRange[1] && textLayerRectF.right >= canvasWidthRange[0]) {
                    paint.color = 0x80000000.toInt()
                    canvas.drawRoundRect(textLayerRectF, dp2, dp2, paint)
                    paint.color = 0xFFFFFFFF.toInt()
                    canvas.drawText(durationStr,
                        textLayerRectF.centerX(), textLayerRectF.centerY() + bounds.height() / 2/*下移半个文字高度,使文字垂直居中*/, paint)
                }
            }
        }
    }

    /**
     * Hit testing happens only on ACTION_DOWN; later events reuse the dragging and dragMode chosen
     * then, and returning false leaves the gesture unclaimed.
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val draw = data.calcDrawInfo(trackHeight, transitionMgr)
            // The handle zones are sized even when the clip is not selected, but they are only
            // tested when it is.
            val exactLeftBarWidth = trackHeight * leftBarBitmap.width / leftBarBitmap.height
            //方便给出所有的区域
            //左bar区域
            val leftBarRectF = RectF(draw.drawRange[0] - exactLeftBarWidth, 0F, draw.drawRange[0], trackHeight)
            //右bar区域
            val rightBarRectF = RectF(draw.drawRange[1], 0F, draw.drawRange[1] + exactLeftBarWidth, trackHeight)
            //移动整个条的区域
            val translateContainerRectF = RectF(draw.drawRange[0], 0F, draw.drawRange[1], trackHeight)

            // The left handle is checked first, then the right handle, then the clip body.
            dragging = if (data.isChecked) {
                //拖动左边
                if (leftBarRectF.contains(event.x, event.y)) {
                    dragMode = 1
                    true
                }
                //拖动右边
                else if (rightBarRectF.contains(event.x, event.y)) {
                    dragMode = 2
                    true
                }
                //拖动整个条
                else if (translateContainerRectF.contains(event.x, event.y)) {
                    dragMode = 3
                    true
                } else {
                    false
                }
            } else {
                // An unselected clip accepts a touch only inside its slanted outline, so a tap on
                // the transition corner of a neighbor is not taken.
                val x = event.x
                val y = event.y

                // p0 to p1 is the front slant from its top-right to its bottom-left, and p2 to p3
                // is the back slant.
                val p0 = floatArrayOf(draw.frontTransRange[1], 0F)
                val p1 = floatArrayOf(draw.frontTransRange[0], trackHeight)
                val p2 = floatArrayOf(draw.backTransRange[1], 0F)
                val p3 = floatArrayOf(draw.backTransRange[0], trackHeight)
                val dragRange = fun (): Boolean {
                    //不能点击在前区间的右上角到左下角的线的上方
                    return if (y < p0[1] || y > p1[1]) {
                        false
                    } else {
                        // With no front transition the edge is vertical, so only x at or right of
                        // it counts.
                        val a1 = if (p0[0] == p1[0]) {
                            p0[0] <= x
                        } else {
                            ((p1[1] - p0[1]) / (p1[0] - p0[0])).let { k1 ->
                                val b1 = -p0[0] * k1 + p0[1]
                                // For example a front span of [100,120] at height 60 gives k1=-3
                                // and b1=360; at x=110 the line is at y=30, so a touch at y=40 is
                                // accepted.
                                val touchY1 = k1 * x + b1
                                y >= touchY1
                            }
                        }

                        // The back edge is tested only after the front edge passes.
                        val a2 = if (!a1) {
                            false
                        } else {
                            //不能点击在后区间的右上角到左下角的线的下方
                            if (p2[0] == p3[0]) {
                                p2[0] >= x
                            } else {
                                // Mirror test: the touch must lie on or above the back slant line,
                                // which means left of it.
                                val k2 = (p3[1] - p2[1]) / (p3[0] - p2[0])
                                val b2 = -p2[0] * k2 + p2[1]
                                val touchY2 = k2 * x + b2
                                y <= touchY2
                            }
                        }

                        a2
                    }
                }.invoke()

                // Only an accepted touch becomes a whole-clip move, and that move is used only for
                // selection by click.
                dragMode = if (dragRange) 3 else -1

                dragRange
            }

            // Clears a leftover mode from an earlier gesture.
            if (!dragging) {
                dragMode = -1
            }
        }

        if (dragging) {
            eventHandler.dispatch(event, true, false, true)
        }

        // Returning true keeps the following move and up events coming to this view.
        return dragging
    }

    /**
     * Holds the per-gesture state shared by scrolling, snapping to the play position and
     * auto-sliding at the screen edges.
     */
    inner class EventCallBack : GestureListener() {
        /**
         * True while a trim edge is held on the seek time.
         */
        private var snapped = false
        /**
         * Float.MAX_VALUE marks the frame on which snapping started; after that it collects finger
         * travel until the threshold releases the snap.
         */
        private var snapOffset = 0F
        /**
         * The finger must travel more than this, in pixels, to break away from a snap.
         */
        private val snapThreshold = 5 * dp2

        /**
         * Reused: a running slide is canceled before a new one starts.
         */
        private var slideAnimator: AnimatorTask? = null
        private var leftTransition: MainTrackTransitionMgr.TransitionEntry? = null//左边转场
        private var rightTransition: MainTrackTransitionMgr.TransitionEntry? = null//右边转场
        /**
         * Equal to the handle width; the edge zones that start an auto-slide are 2.5 times this
         * wide.
         */
        private val thumbWidth = trackHeight * leftBarBitmap.width / leftBarBitmap.height
        /**
         * Set in doOnStart and reset in doOnEnd and onFinish; scroll checks it so the same slide
         * is not restarted on every event.
         */
        private var slideState = 10 //主动滑动状态; 10-无,11-左左,12-左右,13-右左,14-右右

        /**
         * Animates the dragged bar's cut time toward its limit at a speed tied to the zoom,
         * reporting each step like a scroll would.
         */
        private fun startAutoSlide(isLeftSlide: Boolean/*往左第一帧前面滑动?*/) {
            slideAnimator?.run {
                if (isRunning) cancel()
            }

            //bar对应的min的时间
            val startTime = when {
                // Starts from the dragged bar's current cut time; -1 when neither flag is set,
                // which skips the slide.
                data.isDragLeftBar -> data.cutStartTime
                data.isDragRightBar -> data.cutEndTime
                else -> -1
            }

            //bar对应的对应的max是时间
            val endTime = when {
                isLeftSlide && data.isDragLeftBar -> 0 //拖动左边bar,到素材左边停
                // The left bar can slide right up to 500 plus the overlap durations before
                // cutEndTime; for example cutEndTime 6000 with one 400 overlap gives 5100.
                !isLeftSlide && data.isDragLeftBar -> data.cutEndTime - 500 - (rightTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0) - (leftTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0)
                isLeftSlide && data.isDragRightBar -> data.cutStartTime + 500 + (rightTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0) + (leftTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0)
                !isLeftSlide && data.isDragRightBar -> data.sourceDuration//拖动右边bar,到素材右边停
                else -> -1
            }

            // A negative start or end means there is nothing to slide.
            if (startTime >= 0 && endTime >= 0) {
                var lastTime = startTime//上一次的时间
                var touchX = 0F
                var touchTime = 0
                var slideMode = 0
                slideAnimator = ValueAnimatorWrapper(false, 1).apply {
                    setIntValues(*intArrayOf(startTime, endTime))
                    // Twice the span in pixels as milliseconds; for example a span of 2000 at
                    // zoomScale 10 gives 400.
                    setDuration((abs(endTime - startTime) / EditContainer.zoomScale).toLong() * 2)
                    setInterpolator(LinearInterpolator())
                    doOnUpdate {
                        // touchTime is the change since the previous frame, so onDrag gets
                        // increments, not totals.
                        val newTime = it as Int
                        touchTime = newTime - lastTime
                        if (data.isDragLeftBar) {
                            data.cutStartTime = newTime
                            slideMode = 1
                        } else {
                            data.cutEndTime = newTime
                            slideMode = 2
                        }

                        // Converts the time step to pixels for the right-bar callback.
                        touchX = touchTime / EditContainer.zoomScale
                        callback.onDrag(slideMode, data, if (data.isDragLeftBar) 0F else -touchX, touchTime)

                        lastTime = newTime
                    }
                    doOnStart {
                        slideState = when {
                            isLeftSlide && data.isDragLeftBar -> 11  //左左
                            !isLeftSlide && data.isDragLeftBar -> 12  //左右
                            isLeftSlide && data.isDragRightBar -> 13  //右左
                            else -> 14  //右右
                        }
                    }
                    // Cleared on both natural end and cancel, so scroll can start a new slide.
                    doOnEnd { slideState = 10 }
                    start()
                }
            }
        }

        /**
         * Transitions are looked up once per gesture, and both trim branches use these cached
         * entries for their limits.
         */
        override fun onStart(event: MotionEvent): Boolean {
            leftTransition = transitionMgr.getLeftTransition(data.uuid)
            rightTransition = transitionMgr.getRightTransition(data.uuid)
            return true
        }

        /**
         * Only the whole-clip mode selects the clip; handle taps do nothing.
         */
        override fun onClick(event: MotionEvent?, hasEnterChild: Boolean, hasEnterSelf: Boolean): Boolean {
            if (hasEnterChild || hasEnterSelf) return false
            if (dragMode == 3) callback.onSelect(data)
            return super.onClick(event, hasEnterChild, hasEnterSelf)
        }

        /**
         * The code treats positive distanceX as leftward finger motion and converts it to time
         * with EditContainer.zoomScale.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            when (dragMode) {
                //拖动左边bar
                1 -> {
                    // Setting this flag changes which slice of each thumbnail is drawn and hides
                    // the mute icon.
                    data.isDragLeftBar = true
                    //当前的开始时间,累减手指的移动时间,就是当前的时间
                    val oldStartTime = data.axisTimeStart.toFloat()
                    var newStartTime: Float = oldStartTime - distanceX * EditContainer.zoomScale
                    //末尾减去标准轴时间值,就是剩余的最小时间,往左不能再走
                    val minStartTime = data.axisTimeStart.toFloat() - data.cutStartTime
                    //结尾坐标减去转场时长,减去最小500ms的距离(往右不能在走)
                    val maxEndTime = data.axisTimeEnd - (rightTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0) - (leftTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0) - 500F
                    var validStartTime: Float
                    // The current seek time is the snap target.
                    validStartTime = EditContainer.currentSeekTime
                    //左边拉伸到头,不在拉伸
                    if (newStartTime <= minStartTime) {
                        // Already at the limit: the step is dropped and no onDrag is sent.
                        if (oldStartTime <= minStartTime) return false
                        newStartTime = minStartTime
                    }
                    //右边拉伸到最小500ms
                    if (newStartTime >= maxEndTime) {
                        if (oldStartTime >= maxEndTime) return false
                        newStartTime = maxEndTime
                    }
                    // Time values of the screen-edge zones, each 2.5 handle widths from its side.
                    val minScrollableXValue = EditContainer.xToTime(2.5F * thumbWidth)
                    val maxScrollableXValue = EditContainer.xToTime(screenWidth - 2.5F * thumbWidth)
                    //往左移动到不能再移动
                    if (distanceX > 0) {
                        if (newStartTime <= minScrollableXValue) {//手动滑动
                            // The first arrival at the zone clamps to it; pushing further once
                            // already there starts the auto-slide and drops this step.
                            if (oldStartTime > minScrollableXValue) {
                                newStartTime = minScrollableXValue
                            } else {
                                if (slideState != 11) startAutoSlide(true)
                                return false
                            }
                        }
                    }
                    //播放中,手动滑出去
                    if (slideState == 11 && (newStartTime - minScrollableXValue) / EditContainer.zoomScale > dp2) {
                        // Moving back more than dp2 inside the zone stops the slide.
                        slideAnimator?.cancel()
                    }
                    //往右移动到不能再移动
                    if (distanceX < 0) {
                        if (newStartTime >= maxScrollableXValue) {
                            if (oldStartTime < maxScrollableXValue) {
                                newStartTime = maxScrollableXValue
                            } else {
                                if (slideState != 12) startAutoSlide(false)
                                return false
                            }
                        }
                    }
                    if (slideState == 12 && (maxScrollableXValue - newStartTime) / EditContainer.zoomScale > dp2) {
                        slideAnimator?.cancel()
                    }

                    //当起始点与当前播放位置靠近的时候,吸附上去
                    if (abs(validStartTime - newStartTime) / EditContainer.zoomScale <= 2 * dp2 && abs(oldStartTime - validStartTime) > abs(validStartTime - newStartTime)) {
                        // A snap happens when the new edge lands within 2 * dp2 pixels of the seek
                        // time and is closer to it than the old edge was, so moving away never
                        // snaps.
                        vibrate()
                        snapped = true
                        snapOffset = Float.MAX_VALUE
                        newStartTime = validStartTime
                    }
                    // The first frame consumes the sentinel; later frames add distanceX while
                    // holding the edge at the seek time, until the total exceeds snapThreshold,
                    // and that frame moves freely.
                    if (snapped) {
                        if (snapOffset == Float.MAX_VALUE) {
                            snapOffset = 0F
                            newStartTime = validStartTime
                        } else {
                            if (abs(snapOffset) > snapThreshold) {
                                snapOffset = 0F
                                snapped = false
                            } else {
                                snapOffset += distanceX
                                newStartTime = validStartTime
                            }
                        }
                    }

                    // Truncated to Int, so the fractional time of slow drags is lost.
                    val touchTime = (newStartTime - oldStartTime).toInt()
                    // Clamped so at least 500 of time stays between the cut start and the cut end.
                    data.cutStartTime += touchTime
                    //判断剪切位置坐标是否在正常范围内
                    data.cutStartTime = min(data.cutEndTime - 500, data.cutStartTime)

                    val touchX = (newStartTime - oldStartTime) / EditContainer.zoomScale

                    // touchX is positive when the left edge moved right.
                    callback.onDrag(1, data, touchX, touchTime)
                }
                //拖动右边bar
                2 -> {
                    // Setting this flag also hides the mute icon and switches the slide branch in
                    // startAutoSlide.
                    data.isDragRightBar = true
                    //当前的结束时间,累减手指的移动时间,就是当前的时间
                    val oldEndTime = data.axisTimeEnd.toFloat()
                    var newEndTime = oldEndTime - distanceX * EditContainer.zoomScale
                    //原始开始时间,就是剩余的最小时间,往左不能在走
                    val minStartTime = data.axisTimeStart + (leftTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0) + (rightTransition?.transition?.let { if (it.isOverlap) it.duration else 0 } ?: 0)
                    val minEndTime = minStartTime + 500F
                    //原始的结束时间,就是靠右就可以的停止的坐标
                    val maxEndTime: Float = (data.axisTimeEnd + data.sourceDuration).toFloat() - data.cutEndTime
                    var validEndTime: Float
                    validEndTime = EditContainer.currentSeekTime
                    if (newEndTime <= minEndTime) {
                        if (oldEndTime <= minEndTime) return false
                        newEndTime = minEndTime
                    }
                    if (newEndTime >= maxEndTime) {
                        if (oldEndTime >= maxEndTime) return false
                        newEndTime = maxEndTime
                    }
                    val minScrollableXValue = EditContainer.xToTime(2.5F * thumbWidth)
                    val maxScrollableXValue = EditContainer.xToTime(screenWidth - 2.5F * thumbWidth)
                    //往左移动到不能再移动
                    if (distanceX > 0) {
                        if (newEndTime <= minScrollableXValue) {//可以滚动
                            // Unlike the left bar, a 10-unit margin counts as already inside the
                            // zone.
                            if (oldEndTime > minScrollableXValue + 10) {
                                newEndTime = minScrollableXValue
                            } else {
                                if (slideState != 13) startAutoSlide(true)
                                return false
                            }
                        }
                    }
                    if (slideState == 13 && (newEndTime - minScrollableXValue) / EditContainer.zoomScale > dp2) {
                        slideAnimator?.cancel()
                    }
                    //往右移动到不能再移动
                    if (distanceX < 0) {
                        if (newEndTime >= maxScrollableXValue) {
                            if (oldEndTime < maxScrollableXValue - 10) {
                                newEndTime = maxScrollableXValue
                            } else {
                                if (slideState != 14) startAutoSlide(false)
                                return false
                            }
                        }
                    }

                    if (slideState == 14 && (maxScrollableXValue - newEndTime) / EditContainer.zoomScale > dp2) {
                        slideAnimator?.cancel()
                    }

                    //当结束点与当前播放位置靠近的时候,吸附上去
                    if (abs(validEndTime - newEndTime) / EditContainer.zoomScale <= 2 * dp2 && abs(oldEndTime - validEndTime) > abs(validEndTime - newEndTime)) {
                        // The same snap rule as for the left bar, applied to the end edge.
                        vibrate()
                        snapped = true
                        snapOffset = Float.MAX_VALUE
                        newEndTime = validEndTime
                    }
                    if (snapped) {
                        if (snapOffset == Float.MAX_VALUE) {
                            snapOffset = 0F
                            newEndTime = validEndTime
                        } else {
                            if (abs(snapOffset) > snapThreshold) {
                                snapOffset = 0F
                                snapped = false
                            } else {
                                snapOffset += distanceX
                                newEndTime = validEndTime
                            }
                        }
                    }

                    // Truncated like the left-bar step before shifting cutEndTime.
                    val touchTime = (newEndTime - oldEndTime).toInt()
                    data.cutEndTime += touchTime
                    //判断剪切位置坐标是否在正常范围内
                    data.cutEndTime = max(data.cutStartTime + 500, data.cutEndTime)

                    // The distance is always 0 here and the time is negated, so a lengthening trim
                    // reports a negative diffTime.
                    callback.onDrag(2, data, 0F, -touchTime)
                }
                //拖动整个条
                3 -> {
                    // Whole-clip moves report the pixel shift only; nothing in data changes here.
                    callback.onDrag(3, data, -distanceX, 0)
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * The order matters: the slide stops first, the listener sees the drag flags still set,
         * and only then does everything reset for the next gesture.
         */
        override fun onFinish(event: MotionEvent): Boolean {
            slideAnimator?.cancel()
            callback.onDragEnd(data)
            data.isDragLeftBar = false
            data.isDragRightBar = false
            dragging = false
            slideState = 10
            snapped = false
            return super.onFinish(event)
        }
    }
}
