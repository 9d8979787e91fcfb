/*
 * Draws a bitmap scaled and centred inside the view with a crop rectangle over it, and lets the
 * user either drag the crop handles or pan and fling the bitmap underneath. Size changes go to
 * fitBitmapToView, which computes the on-screen bitmapRectF and hands viewRect, bitmapRect and
 * attr to cropModel and cropTrans. onDraw then paints the bitmap, the crop border, then a grid or
 * a mask, and finally rebuilds the handle lines kept in cropModel. Touches go first to those
 * handle lines; only when no line takes the gesture does it reach the cropTouch state and
 * cropTrans movement, with computeScroll advancing flings. loadBitmap must run before the first
 * layout, because fitBitmapToView, onDraw, applyMirror and applyRotate read bitmap with !! and
 * rotate is lateinit.
 */
package com.prilanor.android.view.common.editcrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import com.prilanor.android.view.common.editcrop.model.CropLine
import com.prilanor.android.view.common.editcrop.model.CropModel

import app.crop2.CropController
import app.crop2.RectUtils

import java.util.LinkedList
import kotlin.math.abs

/**
 * Inflation constructor; defStyleAttr is always 0.
 */
class CropView(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs, 0) {
    /**
     * Replaced by loadBitmap. Its colours and line widths reach the crop paints only inside
     * fitBitmapToView, so a change made after layout shows only after the next fit.
     */
    var attr = CropAttr()
    private val viewRect = Rect()
    /**
     * Source rectangle in bitmap pixels, always anchored at 0,0. It is set in fitBitmapToView and
     * refreshed in applyRotate, because a 90 or 270 degree turn swaps width and height.
     */
    val bitmapRect = Rect()
    /**
     * Where the bitmap is drawn, in view coordinates. cropTrans gets it as imageRect, and
     * cropRectInBitmap uses it to map the crop rect back to pixels.
     */
    val bitmapRectF = RectF()
    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        isFilterBitmap = true
    }
    /**
     * The current image, possibly mirrored or rotated; null until loadBitmap.
     */
    var bitmap: Bitmap? = null
        private set
    var mirror: CropAttr.Mirror? = null
        private set
    lateinit var rotate: CropAttr.Rotate
        private set
    /**
     * Toggled by each horizontal applyMirror, so two horizontal mirrors leave it false again.
     * loadBitmap resets it.
     */
    var mirrorHorizontal = false
        private set
    var mirrorVertical = false
        private set

    /**
     * Each helper receives this view during construction. The fields above are already initialised
     * by then because they are declared earlier.
     */
    internal val cropModel = CropModel(this)
    private val cropTouch = CropTouch(this)
    internal val cropTrans = CropController(this)

    /**
     * An aspectRatio of 0 means free cropping. A nonzero ratio, for example 1.5f, sets
     * stableAspect, stores 1.5 and then refits the crop rect.
     */
    fun setAspectRatio(aspectRatio: Float) {
        val old = attr.stableAspect
        // Free cropping that is asked to stay free changes nothing.
        if (aspectRatio == 0f && !old) {
            return
        }
        attr.stableAspect = aspectRatio != 0f
        if (attr.stableAspect) {
            attr.aspect = aspectRatio
        }
        // Going from a fixed ratio to free keeps the current crop rect as it is, so no refit or
        // invalidate is done.
        if (old && !attr.stableAspect) {
            return
        }

        cropModel.adjustCropRect()

        cropTrans.restoreBounds()
        invalidate()
    }

    fun fitBitmapToView(width: Int, height: Int) {
        // Rect.set through index syntax: viewRect becomes (0, 0, width, height).
        viewRect[0, 0, width] = height
        bitmapRect[0, 0, bitmap!!.width] = bitmap!!.height

        // When the whole bitmap fits in the view, it is scaled up by the smaller axis scale. For
        // example, 200x100 in 1000x800 gives min(5, 8) = 5, so 1000x500.
        if (bitmapRect.left >= viewRect.left && bitmapRect.right <= viewRect.right && bitmapRect.top >= viewRect.top && bitmapRect.bottom <= viewRect.bottom) {
            val maxDimenBitmap = bitmapRect.width().coerceAtLeast(bitmapRect.height())
            val maxDimenView = viewRect.width().coerceAtLeast(viewRect.height())
            val scale = (viewRect.width() / bitmapRect.width().toFloat()).coerceAtMost(viewRect.height() / bitmapRect.height().toFloat())
            bitmapRectF[0f, 0f, bitmapRect.width() * scale] = bitmapRect.height() * scale
        } else {
            // A bitmap larger than the view is scaled down by the smaller ratio so that it fits
            // whole. For example, 2000x1000 in 1000x800 gives min(0.5, 0.8) = 0.5, so the bitmap
            // shows at 1000x500.
            val widthScale = viewRect.width() / bitmapRect.width().toFloat()
            val heightScale = viewRect.height() / bitmapRect.height().toFloat()
            val scale = widthScale.coerceAtMost(heightScale)
            bitmapRectF[0f, 0f, bitmapRect.width() * scale] = bitmapRect.height() * scale
        }

        // Centres the scaled bitmap. 1000x500 in a 1000x800 view is moved to (0, 150).
        bitmapRectF.offsetTo(
            (viewRect.width() - bitmapRectF.width()) / 2,
            (viewRect.height() - bitmapRectF.height()) / 2
        )

        cropTrans.viewRect = viewRect
        cropTrans.imageRect = bitmapRectF

        // The state receives the rects and attr before adjustCropRect runs, so the crop rect is
        // fitted against the new sizes.
        val state = cropModel.state
        state.bitmapRect = bitmapRect
        state.viewRect = viewRect
        state.viewRectF.set(viewRect)
        state.attr = attr
        cropModel.linePaint.color = attr.cropBoundLineColor
        cropModel.linePaint.strokeWidth = attr.cropBoundLineWidth
        cropModel.cornerPaint.color = attr.cropTouchLineColor
        cropModel.cornerPaint.strokeWidth = attr.cropTouchLineWidth
        cropModel.guidePaint.color = attr.cropGridLineColor
        cropModel.guidePaint.strokeWidth = attr.cropGridLineWidth
        cropModel.adjustCropRect()
    }

    /**
     * Each call flips the current bitmap once more and replaces it with a new copy.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun applyMirror(mirror: CropAttr.Mirror) {
        if (CropAttr.Mirror.Horizontal == mirror) {
            mirrorHorizontal = !mirrorHorizontal
        }
        if (CropAttr.Mirror.Vertical == mirror) {
            mirrorVertical = !mirrorVertical
        }

        this.mirror = mirror

        val src = bitmap!!
        val w = src.width
        val h = src.height

        // The flipped copy is drawn into a fresh, mutable ARGB_8888 bitmap of the same size. The
        // intermediate copy is then recycled.
        val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val matrix = Matrix()
        // Any mirror value other than Horizontal flips vertically.
        if (CropAttr.Mirror.Horizontal == mirror) {
            matrix.setScale(-1f, 1f) // 水平翻转
        } else {
            matrix.setScale(1f, -1f) // 垂直翻转
        }
        val newSrc = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true)
        canvas.drawBitmap(newSrc, 0f, 0f, null)
        newSrc.recycle()

        bitmap = newBitmap
        // originalBitmap is never recycled here, so the loaded image stays usable after edits.
        if (src != originalBitmap) {
            src.recycle()
        }
        invalidate()
    }

    /**
     * The framework calls this while drawing. While the scroller runs, the bitmap moves by the
     * change since the last scroller position. For example, with lastFirstPoint (100,100) and a
     * scroller at (130,90), moveBounds gets (30, -10).
     */
    override fun computeScroll() {
        super.computeScroll()
        if (cropTouch.scroller.computeScrollOffset()) {
            val newX = cropTouch.scroller.currX
            val newY = cropTouch.scroller.currY
            cropTrans.moveBounds(
                newX - cropTouch.lastFirstPoint.x,
                newY - cropTouch.lastFirstPoint.y,
                true
            )
            cropTouch.lastFirstPoint[newX.toFloat()] = newY.toFloat()
        } else {
            // Once the scroller has finished, the fling state is cleared.
            cropTouch.stopFling(true)
        }

    }

    /**
     * A snapshot copy of the attr passed to loadBitmap, kept separate so that later changes to
     * attr do not reach it.
     */
    var originalAttr: CropAttr? = null

    /**
     * The bitmap as loaded. applyMirror and applyRotate exclude it from recycling.
     */
    var originalBitmap: Bitmap? = null

    /**
     * Neither refits nor invalidates. The fit happens in onSizeChanged, so a call after layout
     * needs a later fitBitmapToView to take effect.
     */
    fun loadBitmap(bitmap: Bitmap, cropAttr: CropAttr) {
        mirror = cropAttr.mirror
        rotate = cropAttr.rotate
        this.bitmap = bitmap
        this.attr = cropAttr
        mirrorHorizontal = false
        mirrorVertical = false
        this.originalAttr = CropAttr(
            cropAttr.aspect,
            cropAttr.stableAspect,
            cropAttr.cropBoundLineColor, cropAttr.cropTouchLineColor, cropAttr.cropGridLineColor,
            cropAttr.cropBoundLineWidth, cropAttr.cropTouchLineWidth, cropAttr.cropGridLineWidth,
            cropAttr.mirror, rotate
        )
        originalBitmap = bitmap
    }

    /**
     * newRotate is a relative step added to the accumulated rotate. DEGREES_0 returns at once,
     * leaving the bitmap and rects untouched.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun applyRotate(newRotate: CropAttr.Rotate) {
        if (CropAttr.Rotate.DEGREES_0 == newRotate) {
            return
        }
        // Ordinals are summed modulo 4. An accumulated ordinal of 3 plus a step of 2 gives 5 % 4 =
        // 1.
        val index = rotate.ordinal + newRotate.ordinal
        rotate = CropAttr.Rotate.values()[index % 4]

        val src = bitmap!!
        val w = src.width
        val h = src.height


        val bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        val mMatrix = Matrix()
        val centerX: Float = bounds.centerX()
        val centerY: Float = bounds.centerY()
        val angle = when (newRotate.ordinal) {
            0 -> 0f
            1 -> 90f
            2 -> 180f
            else -> 270f
        }
        // Rotates about the bitmap centre. createBitmap places the result at 0,0 with the bounds
        // of the turned image, so 90 and 270 degrees swap width and height, which is why
        // bitmapRect is reset below.
        mMatrix.setRotate(angle, centerX, centerY)

        bitmap = Bitmap.createBitmap(src, 0, 0, w, h, mMatrix, true)
        if (src != originalBitmap) {
            src.recycle()
        }

        bitmapRect[0, 0, bitmap!!.width] = bitmap!!.height

        val cropCenterX: Float = cropModel.cropRect.centerX().toFloat()
        val cropCenterY: Float = cropModel.cropRect.centerY().toFloat()
        val c = when (newRotate.ordinal) {
            0 -> 0f
            1 -> 90f
            2 -> 180f
            else -> 270f
        }
        // The on-screen bitmapRectF is turned in place around the crop rect centre by the same
        // step. mapRect keeps the axis-aligned bounds, so a 90 degree turn makes a 1000x500 rect
        // 500x1000 about that centre.
        val cropMatrix = Matrix()
        cropMatrix.setRotate(c, cropCenterX, cropCenterY)
        cropMatrix.mapRect(bitmapRectF)
        cropTrans.restoreBounds()

        invalidate()
    }

    /**
     * Maps the crop rect from view coordinates to bitmap pixels through normalised 0..1
     * coordinates. With bitmapRectF (0,150,1000,650), a 2000x1000 bitmap and a crop of
     * (100,250,600,450), the offset rect is (100,100,600,300). Normalised, that is
     * (0.1,0.2,0.6,0.6), which in pixels is (200,200,1200,600).
     */
    val cropRectInBitmap: Rect
        get() {
            val state = cropModel.state
            val src = cropModel.cropRect

            // view rect ----》 rect in bitmapRectF
            val left = src.left - bitmapRectF.left
            val top = src.top - bitmapRectF.top
            val dst = RectF(left, top, src.width() + left, src.height() + top)

            // rect in bitmapRectF ----》 normalized rect
            val widthScale = bitmapRectF.width()
            val heightScale = bitmapRectF.height()
            dst.left /= widthScale
            dst.right /= widthScale
            dst.top /= heightScale
            dst.bottom /= heightScale

            // normalized rect ----》 rect in bitmapRect
            dst.left *= state.bitmapRect.width().toFloat()
            dst.right *= state.bitmapRect.width().toFloat()
            dst.top *= state.bitmapRect.height().toFloat()
            dst.bottom *= state.bitmapRect.height().toFloat()

            // The parts of the crop that fall outside the drawn bitmap are clamped away, so the
            // result lies within bitmapRect.
            if (dst.left < state.bitmapRect.left) {
                dst.left = state.bitmapRect.left.toFloat()
            }
            if (dst.top < state.bitmapRect.top) {
                dst.top = state.bitmapRect.top.toFloat()
            }
            if (dst.right > state.bitmapRect.right) {
                dst.right = state.bitmapRect.right.toFloat()
            }
            if (dst.bottom > state.bitmapRect.bottom) {
                dst.bottom = state.bitmapRect.bottom.toFloat()
            }
            return RectUtils.toRect(dst)
        }

    /**
     * Paint order matters: bitmap, then crop border, then either the guide grid or the outside
     * mask, then the handles on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(
            bitmap!!,
            bitmapRect,
            bitmapRectF,
            bitmapPaint
        ) // 绘制未经裁剪的bitmap

        // 绘制剪切框的四条边框
        canvas.drawRect(cropModel.cropRect, cropModel.linePaint)

        // The grid shows only while a handle is being dragged, and the mask only when none is. The
        // two are never drawn together.
        if (cropModel.activeLine != null) {
            // 绘制中间的参格框
            val cropRect = cropModel.cropRect
            val cellWidth = cropRect.width() / 3f
            val cellHeight = cropRect.height() / 3f
            val left = cropRect.left.toFloat()
            val top = cropRect.top.toFloat()
            val right = cropRect.right.toFloat()
            val bottom = cropRect.bottom.toFloat()
            val restLine = LinkedList<CropLine>()
            // Vertical guides sit at left plus 0, one third and two thirds of the width. A crop
            // 300 wide gives x = left, left+100 and left+200; rows follow the same rule.
            for (i in 0 until 3) {
                val x = i * cellWidth + left
                restLine.add(CropLine(cropModel, PointF(x, top), PointF(x, bottom), CropLine.Position.NONE))
            }
            for (i in 0 until 3) {
                val y = i * cellHeight + top
                restLine.add(CropLine(cropModel, PointF(left, y), PointF(right, y), CropLine.Position.NONE))
            }
            for (m in restLine) {
                canvas.drawLine(
                    m.start.x,
                    m.start.y,
                    m.stop.x,
                    m.stop.y,
                    cropModel.guidePaint
                )
            }
        }

        if (cropModel.activeLine == null) {
            val state = cropModel.state
            val cropRect = cropModel.cropRect

            // 绘制四周遮罩
            cropModel.path.reset()
            cropModel.path.addRect(state.viewRectF, Path.Direction.CW)

            state.clipPath.reset()
            state.clipPath.addRect(
                RectF(
                    cropRect.left.toFloat(),
                    cropRect.top.toFloat(),
                    cropRect.right.toFloat(),
                    cropRect.bottom.toFloat()
                ),
                Path.Direction.CW
            )
            cropModel.path.op(state.clipPath, Path.Op.DIFFERENCE)
            canvas.drawPath(cropModel.path, cropModel.maskPaint)
        }

        // 绘制四角直角小边
        val restLineTouch = cropModel.getTouchLines()
        val touchLen = cropModel.state.viewRectF.width() / 10f
        val centerX = cropModel.cropRect.centerX().toFloat()
        val centerY = cropModel.cropRect.centerY().toFloat()
        val halfLen = touchLen / 2f
        val ct_left = centerX - halfLen
        val ct_right = centerX + halfLen
        val ct_top = centerY - halfLen
        val ct_bottom = centerY + halfLen
        val left: Float = cropModel.cropRect.left.toFloat()
        val top: Float = cropModel.cropRect.top.toFloat()
        val right: Float = cropModel.cropRect.right.toFloat()
        val bottom: Float = cropModel.cropRect.bottom.toFloat()
        // Cleared first so the list holds exactly four mid-edge segments and eight corner legs
        // instead of growing each frame.
        restLineTouch.clear()
        // Mid-edge segments are centred on the crop centre lines and are added before the corners,
        // so they come first in hit-testing order.
        restLineTouch.addAll(
            listOf( // main start stop
                CropLine(
                    cropModel,
                    PointF(ct_left, top),
                    PointF(ct_right, top),
                    CropLine.Position.LINE_TOP_MID
                ),
                CropLine(
                    cropModel,
                    PointF(ct_left, bottom),
                    PointF(ct_right, bottom),
                    CropLine.Position.LINE_BOTTOM_MID
                ),
                CropLine(
                    cropModel,
                    PointF(left, ct_top),
                    PointF(left, ct_bottom),
                    CropLine.Position.LINE_LEFT_MID
                ),
                CropLine(
                    cropModel,
                    PointF(right, ct_top),
                    PointF(right, ct_bottom),
                    CropLine.Position.LINE_RIGHT_MID
                )
            )
        )


        restLineTouch.addAll(
            listOf(
                // left - top start stop
                CropLine(
                    cropModel,
                    PointF(left, top),
                    PointF(left + touchLen, top),
                    CropLine.Position.CORNER_TOP_LEFT
                ),
                CropLine(
                    cropModel,
                    PointF(left, top),
                    PointF(left, top + touchLen),
                    CropLine.Position.CORNER_TOP_LEFT
                ),
                // right - top start stop
                CropLine(
                    cropModel,
                    PointF(right, top),
                    PointF(right - touchLen, top),
                    CropLine.Position.CORNER_TOP_RIGHT
                ),
                CropLine(
                    cropModel,
                    PointF(right, top),
                    PointF(right, top + touchLen),
                    CropLine.Position.CORNER_TOP_RIGHT
                ),
                // left - bottom start stop
                CropLine(
                    cropModel,
                    PointF(left, bottom),
                    PointF(left, bottom - touchLen),
                    CropLine.Position.CORNER_BOTTOM_LEFT
                ),
                CropLine(
                    cropModel,
                    PointF(left, bottom),
                    PointF(left + touchLen, bottom),
                    CropLine.Position.CORNER_BOTTOM_LEFT
                ),
                // right - bottom start stop
                CropLine(
                    cropModel,
                    PointF(right, bottom),
                    PointF(right, bottom - touchLen),
                    CropLine.Position.CORNER_BOTTOM_RIGHT
                ),
                CropLine(
                    cropModel,
                    PointF(right, bottom),
                    PointF(right - touchLen, bottom),
                    CropLine.Position.CORNER_BOTTOM_RIGHT
                )
            )
        )

        for (m in cropModel.getTouchLines()) {
            canvas.drawLine(
                m.start.x,
                m.start.y,
                m.stop.x,
                m.stop.y,
                cropModel.cornerPaint
            )
        }
    }

    /**
     * Refits on every size change, which needs bitmap already loaded.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitBitmapToView(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // On DOWN, the first handle line in list order whose bounds contain the point takes the
        // gesture and becomes activeLine. UP finishes and clears the active line. Other actions
        // are forwarded to it but report false.
        val handle = run {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                for (line in cropModel.getTouchLines()) {
                    if (line.bounds.contains(ev.x, ev.y)) {
                        line.handleTouch(ev)
                        cropModel.activeLine = line
                        return@run true
                    }
                }
                false
            } else if (ev.actionMasked == MotionEvent.ACTION_UP) {
                val model = cropModel.activeLine
                if (model != null) {
                    model.handleTouch(ev)
                    cropModel.activeLine = null
                    return@run true
                }
                false
            } else {
                cropModel.activeLine?.handleTouch(ev)
                false
            }
        }
        // The bitmap gets the event only when no handle is active and none took it. An UP that
        // ended a handle drag reports true, so it is kept away from the bitmap.
        if (!(cropModel.activeLine != null || handle)) {
            // no crop line touched: drag, pinch or fling the bitmap
            val trans = cropTouch.view.cropTrans
            // The tracker is obtained lazily and released at the end of each UP.
            if (cropTouch.velocityTracker == null) {
                cropTouch.velocityTracker = VelocityTracker.obtain()
            }
            cropTouch.velocityTracker!!.addMovement(ev)
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A new touch halts any fling and cancels the running animator, so the drag
                    // starts from where the bitmap is now.
                    cropTouch.stopFling(false)
                    val animator = trans.animator
                    if (animator != null) {
                        animator.cancel()
                        trans.animator = null
                    }
                    cropTouch.status = CropTouch.Status.SINGLE
                    cropTouch.lastFirstPoint.set(ev.x, ev.y)
                    cropTouch.lastSecondPoint.set(0f, 0f)
                }
                MotionEvent.ACTION_UP -> {
                    // The final move is applied before deciding whether to restore the bounds or
                    // fling.
                    cropTouch.handleMove(ev)
                    if (trans.needsRestore()) {
                        trans.restoreBounds()
                    } else {
                        val flingTrans = cropTouch.view.cropTrans
                        if (cropTouch.velocityTracker == null) {
                            cropTouch.velocityTracker = VelocityTracker.obtain()
                        }
                        val tracker = cropTouch.velocityTracker!!
                        // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                        tracker.computeCurrentVelocity(1000, cropTouch.maxFlingVelocity.toFloat())
                        var velocityX = tracker.xVelocity
                        var velocityY = tracker.yVelocity
                        // the dominant direction stops once the bitmap edge has reached the crop rect
                        if (abs(velocityX) > abs(velocityY)) {
                            // Only the dominant axis is checked. With vx = -2000 and vy = 300, vx
                            // drops to 0 if imageRect.right is already left of cropRect.right, and
                            // vy can still fling if it exceeds the minimum.
                            val cropRect = flingTrans.view.cropModel.cropRect
                            val canMove = if (velocityX > 0f) {
                                flingTrans.imageRect.left <= cropRect.left
                            } else {
                                flingTrans.imageRect.right >= cropRect.right
                            }
                            if (!canMove) {
                                velocityX = 0f
                            }
                        } else {
                            val cropRect = flingTrans.view.cropModel.cropRect
                            val canMove = if (velocityY > 0f) {
                                flingTrans.imageRect.top <= cropRect.top
                            } else {
                                flingTrans.imageRect.bottom >= cropRect.bottom
                            }
                            if (!canMove) {
                                velocityY = 0f
                            }
                        }
                        var flung = false
                        // A fling starts when either component exceeds the minimum. Otherwise
                        // the bounds are restored.
                        if (abs(velocityX) > cropTouch.minFlingVelocity || abs(velocityY) > cropTouch.minFlingVelocity) {
                            // The fling starts from lastFirstPoint with unbounded limits. The
                            // invalidate leads to computeScroll, which turns scroller positions
                            // into moveBounds deltas.
                            cropTouch.scroller.fling(
                                cropTouch.lastFirstPoint.x.toInt(),
                                cropTouch.lastFirstPoint.y.toInt(),
                                velocityX.toInt(),
                                velocityY.toInt(),
                                Int.MIN_VALUE,
                                Int.MAX_VALUE,
                                Int.MIN_VALUE,
                                Int.MAX_VALUE
                            )
                            cropTouch.isFling = true
                            cropTouch.view.invalidate()
                            flung = true
                        }
                        if (!flung) {
                            trans.restoreBounds()
                        }
                    }
                    // Recycled after every UP, so the next gesture obtains a fresh tracker.
                    val velocityTracker = cropTouch.velocityTracker
                    if (velocityTracker != null) {
                        velocityTracker.clear()
                        velocityTracker.recycle()
                        cropTouch.velocityTracker = null
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    cropTouch.handleMove(ev)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // With two or more pointers, the first two positions are recorded for the
                    // pinch.
                    if (ev.pointerCount > 1) {
                        cropTouch.status = CropTouch.Status.MULTIPLE
                        cropTouch.lastFirstPoint.set(ev.getX(0), ev.getY(0))
                        cropTouch.lastSecondPoint.set(ev.getX(1), ev.getY(1))
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val status = cropTouch.status
                    if (status == CropTouch.Status.SINGLE) {
                        cropTouch.status = CropTouch.Status.IDLE
                    } else if (status == CropTouch.Status.MULTIPLE) {
                        cropTouch.lastFirstPoint.set(ev.x, ev.y)
                        cropTouch.lastSecondPoint.set(-1f, -1f)
                        cropTouch.status = CropTouch.Status.IDLE
                    }
                }
            }
        }
        // Returns true for every event so that the view keeps receiving the rest of the gesture
        // after DOWN.
        return true
    }

    companion object {
        const val UNSET = 0
    }
}
