/*
 * Draws a right-aligned row of overlapping circular avatars. When there are more avatars than
 * maxVisibleCount, it also draws a placeholder overflow circle at the right edge and runs a
 * repeating roll animation. setAvatars builds one AvatarItem per URL and requests layout.
 * onMeasure derives the width from the height, places every item, splits the items into visible
 * and hidden lists and asks avatarListener for each image; AvatarImageTarget stores the delivered
 * bitmap and redraws. start posts startAnimAction, whose animator slides the row, and at the end
 * of each step AvatarAnimatorListener rotates avatars, requests layout and posts the next step
 * after restartDelay while running; stop cancels pending posts and the animator.
 */
package com.prilanor.android.module.school.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View

import androidx.annotation.DrawableRes

import java.util.ArrayList
import java.util.LinkedList

import kotlin.math.ceil
import kotlin.math.max

import app.log2.Logger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SchoolUserView(context: Context, attr: AttributeSet?) : View(context, attr) {

    /**
     * Called for every avatar on each measure pass, with its URL and its side in pixels.
     * Delivering a bitmap through target.listener stores it on that avatar and redraws the view.
     */
    interface AvatarLayoutListener {
        fun onAvatarMeasured(url: String, width: Int, height: Int, target: AvatarImageTarget)
    }

    class AvatarImageTarget(val listener: OnBitmapLoadedListener) {

        fun interface OnBitmapLoadedListener {
            fun onBitmapLoaded(bitmap: Bitmap)
        }
    }

    enum class Status {
        INVISIBLE,
        FADE_IN,
        VISIBLE,
        FADE_OUT
    }

    /**
     * Measured height, used as every avatar's side length.
     */
    private var viewHeight: Int = 0
    /**
     * Left edge of the drawing clip. When there are more avatars than maxVisibleCount, onMeasure
     * sets it to the left of the avatar at index maxVisibleCount.
     */
    private var clipLeft: Int = 0

    // 回调监听
    var avatarListener: AvatarLayoutListener? = null

    /**
     * Drawable decoded for the overflow circle by setMoreUserAvatarRect on every measure pass.
     */
    @DrawableRes
    var placeholderResId: Int = 0

    // 第一个头像是否覆盖在第二个覆盖上面
    var overlapFirst = false

    // 是否开始开始动画
    private var running = false

    // 动画
    private var animator: ValueAnimator? = null

    // 动画运行中
    private var animStarted: Boolean = false

    private val logger = Logger(this@SchoolUserView::class.java.simpleName)

    /**
     * Main-thread handler for animation steps posted while the view is attached.
     * cancelPendingCallbacks clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 头像显示最大个数
    private val maxVisibleCount: Int = 3

    /**
     * All avatars in layout order: index 0 sits next to the overflow circle, and higher indexes go
     * further left. The animator rotates this list.
     */
    private val avatars = ArrayList<AvatarItem>()

    // 右边的省略号头像
    private val overflowAvatar = AvatarItem(-1, "", context, 0xFFFFFF00.toInt(), this)

    // 覆盖动画的位置信息
    private val positions = SparseIntArray()

    /**
     * Share of a side covered by the neighbouring avatar. At a height of 100 px, neighbours
     * overlap by 23 px, so each further avatar starts 77 px to the left.
     */
    private val overlapRatio = 0.23F
    /**
     * Overlap between the overflow circle and avatar 0, which is 32 px at a height of 100 px.
     */
    private val overflowOverlapRatio = 0.32F

    // 隐藏的头像
    private val hiddenAvatars = LinkedList<AvatarItem>()

    // 显示的头像
    private val visibleAvatars = LinkedList<AvatarItem>()

    /**
     * Only used to label log messages.
     */
    var name = ""

    // 动画执行时间
    private val animDuration = 400L

    // 重启的间隔
    private val restartDelay = 1000L

    companion object {
        /**
         * True only when there are more avatars than fit, after start and with no step in
         * progress.
         */
        private inline fun SchoolUserView.canAnimate(): Boolean {
            return avatars.size > maxVisibleCount && running && !animStarted
        }

        /**
         * With no argument, every callback and message on the handler is removed.
         */
        private fun SchoolUserView.cancelPendingCallbacks(
            actionToCancel: Runnable? = null,
        ) {
            if (actionToCancel != null) {
                handler.removeCallbacks(actionToCancel)
            } else {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * One circle. Its side comes from the view height, its left from onMeasure, and offsetX and
     * alpha from the running animation.
     */
    internal class AvatarItem(
        // 头像链接索引
        var index: Int,
        var url: String,
        val context: Context,
        val backgroundColor: Int,
        val view: View
    ) {
        // 头像宽高
        var width: Int = 0
        var height: Int = 0
        // 位置信息
        var left: Int = 0

        // 是否可见
        var visible = true
            set(value) {
                field = value
            }

        // 对应的头像bitmap
        var bitmap: Bitmap? = null

        /**
         * May be called at any time after a measure pass. Storing the bitmap and invalidating
         * makes the next onDraw show it.
         */
        val loader = AvatarImageTarget { bitmap ->
            this@AvatarItem.bitmap = bitmap
            view.invalidate()
        }

        var status: Status = Status.INVISIBLE

        // 渐变过程中的透明度
        var alpha: Int = 0xFF
            set(value) {
                field = value
            }

        /**
         * Reused on every draw and reset first, so onDraw allocates no new path.
         */
        val clipPath = Path()
        val fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        val strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.WHITE
            // One density-independent pixel wide.
            strokeWidth = context.resources.displayMetrics.density
        }

        val srcRect = Rect()
        val dstRect = Rect()

        /**
         * Animation shift added to left only while drawing, so layout positions stay unchanged
         * until onMeasure runs again.
         */
        var offsetX = 0
        var scale = 1.0F

        /**
         * Clips to a circle of radius width/2 × scale centred in the slot, fills the background,
         * draws the bitmap centre-cropped, then outlines the circle in white. The overflow item,
         * with index -1, skips the fill and the outline.
         */
        fun draw(canvas: Canvas) {
            if (!visible) {
                return
            }
            // save and restore keep this item's clip from limiting the next item.
            canvas.save()
            clipPath.reset()
            val realLeft = (left + offsetX).toFloat()
            val realRight = realLeft + width.toFloat()

            clipPath.addCircle(
                realLeft + width / 2.0F,
                height / 2.0F,
                width / 2.0F * scale,
                Path.Direction.CW,
            )
            canvas.clipPath(clipPath)
            fillPaint.color = backgroundColor
            fillPaint.alpha = alpha
            if (index >= 0) {
                canvas.drawRect(realLeft, 0F, realRight, height.toFloat(), fillPaint)
            }
            if (bitmap != null) {
                bitmap!!.apply {
                    // Inside apply, width and height are the bitmap's own, not the item's.
                    srcRect.set(0, 0, width, height)
                }
                dstRect.run {
                    set(realLeft.toInt(), 0, realRight.toInt(), height)
                }
                // 缩放保持原图长宽比
                val bmpW = srcRect.width()
                val bmpH = srcRect.height()
                val targetW = dstRect.width()
                val targetH = dstRect.height()
                val targetWFloat = targetW.toFloat()
                val targetHFloat = targetH.toFloat()
                // Centre-crop: the larger scale makes the bitmap cover the slot, and the excess on
                // one axis is trimmed equally from both sides in bitmap pixels. For example, a
                // 200×100 bitmap into 100×100 gives scale max(0.5, 1) = 1 and disW = (200 - 100) /
                // 2 = 50, so the source becomes 50..150 by 0..100.
                val scale = max((targetWFloat / bmpW), (targetHFloat / bmpH))
                val newBmpW = bmpW * scale
                val newBmpH = bmpH * scale
                var disW = 0F
                var disH = 0F
                // Only one axis can exceed the target, because the other axis is scaled to match
                // it.
                when {
                    newBmpW > targetWFloat -> {
                        disW = (newBmpW - targetWFloat) / 2 / scale
                    }
                    newBmpH > targetHFloat -> {
                        disH = (newBmpH - targetHFloat) / 2 / scale
                    }
                }
                srcRect.run {
                    set(left + disW.toInt(), top + disH.toInt(), right - disW.toInt(), bottom - disH.toInt())
                }
                // Drawing with fillPaint applies the fade alpha to the image as well as to the
                // background.
                canvas.drawBitmap(bitmap!!, srcRect, dstRect, fillPaint)
            }
            if (index >= 0) {
                strokePaint.alpha = alpha
                canvas.drawPath(clipPath, strokePaint)
            }
            canvas.restore()
        }
    }

    /**
     * Every avatar and the overflow circle become squares with the given side.
     */
    private fun setModelSize(length: Int) {
        for (item in avatars) {
            item.width = length
            item.height = length
        }
        overflowAvatar.width = length
        overflowAvatar.height = length
    }

    /**
     * Does nothing when both the new list and the current list are empty. Otherwise it stops any
     * roll, rebuilds the items with no bitmaps and requests layout, which asks the listener for
     * images. Duplicate URLs get the index of their first occurrence, and draw only uses the sign
     * of the index. Returns this for chaining.
     */
    fun setAvatars(vararg avatar: String): SchoolUserView {
        val oldLength = avatars.size
        if (avatar.isEmpty() && oldLength <= 0) {
            return this
        }
        stop()
        avatars.clear()
        hiddenAvatars.clear()
        visibleAvatars.clear()
        for (url in avatar) {
            avatars += AvatarItem(avatar.indexOf(url), url, context, 0xFFF2F2F2.toInt(), this)
        }
        requestLayout()
        return this
    }

    /**
     * The step starts only if canAnimate holds when the posted action runs, so with three or fewer
     * avatars start only sets running.
     */
    fun start() {
        logger.debug("$name : start")
        running = true
        postDelayedAction(Runnable(startAnimAction), 0)
    }

    /**
     * running is cleared before the animator is cancelled. Cancelling a running step calls
     * onAnimationEnd, which rotates the list once but posts no further step.
     */
    fun stop() {
        cancelPendingCallbacks()
        logger.debug("$name : stop")
        running = false
        cancelAnimator()
    }

    /**
     * Cancels a running step, detaches the listeners and drops the reference, so the next start
     * builds a new animator.
     */
    private fun cancelAnimator() {
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
        animator = null
    }

    // 立即开始动画
    private val startAnimAction = {
        logger.debug("$name : startAnimRunnable canAnim = ${canAnimate()}")
        if (canAnimate()) {
            // animStarted blocks further starts until onAnimationEnd runs. onAnimationEnd and
            // cancelAnimator both clear animator, so a step normally builds a fresh 0→1 animator
            // of animDuration.
            animStarted = true
            animator = animator ?: ValueAnimator.ofFloat(0F, 1F).apply {
                duration = animDuration
                addUpdateListener(updateListener)
                addListener(animatorListener)
                start()
            }
        }
    }

    /**
     * Removes an earlier post of the same runnable from both queues, or clears the handler when it
     * is null. It then posts on the handler if the view is attached, or on the view if not; the
     * view holds the action until it is attached.
     */
    private fun postDelayedAction(runnable: Runnable?, delayMs: Long) {
        runnable?.let {
            handler.removeCallbacks(it)
            removeCallbacks(it)
        } ?: kotlin.run {
            handler.removeCallbacksAndMessages(null)
        }
        if (isAttachedToWindow) {
            handler.postDelayed(runnable, delayMs)
        } else {
            postDelayed(runnable, delayMs)
        }
    }

    /**
     * Pending steps on the handler are dropped, while running and any active animator are left as
     * they are.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingCallbacks()
    }

    /**
     * The overflow circle is drawn first and the visible avatars follow in list order, so each
     * avatar further left is painted over its right neighbour.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null != canvas) {
            canvas.clipRect(
                clipLeft.toFloat(),
                0F,
                measuredWidth.toFloat(),
                measuredHeight.toFloat()
            )
            overflowAvatar.draw(canvas)
            for (item in visibleAvatars) {
                item.draw(canvas)
            }
        }
    }

    /**
     * Width from the height h: one avatar is h wide, and n avatars up to maxVisibleCount take n·h
     * minus (n-1) overlaps. With more avatars, the row holds three avatars plus the overflow
     * circle. For example, at h = 100, two avatars give 200 - 23 = 177, and five give 400 - (32 +
     * 2·23) = 322, or 322 + 100 - 23 = 399 with overlapFirst.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredViewW = if (avatars.isEmpty()) {
            0
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // 实际显示的头像个数（包括省略号）
            val actualVisibleCount = if (avatars.size > maxVisibleCount) {
                maxVisibleCount + 1
            } else {
                avatars.size
            }
            val overLapPx = (overlapRatio * height.toFloat()).toInt()
            val overLapPxOverflow = (overflowOverlapRatio * height.toFloat()).toInt()
            if (actualVisibleCount == 1) {
                height
            } else if (actualVisibleCount <= maxVisibleCount) {
                ceil((height * actualVisibleCount - (actualVisibleCount - 1) * overLapPx).toDouble()).toInt()
            } else {
                val completeLength = height * actualVisibleCount
                val needOverlap = overLapPxOverflow + overLapPx * (actualVisibleCount - 2)
                val regResult = ceil((completeLength - needOverlap).toDouble()).toInt()
                if (overlapFirst) {
                    height - overLapPx + regResult
                } else {
                    regResult
                }
            }
        }
        val checkedMeasuredWidth: Int
        val checkedMeasuredHeight: Int
        // The width is forced to an exact size, and the parent's height spec passes through
        // unchanged.
        if (measuredViewW <= 0) {
            checkedMeasuredWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            checkedMeasuredHeight = heightMeasureSpec
        } else {
            checkedMeasuredWidth = MeasureSpec.makeMeasureSpec(measuredViewW, MeasureSpec.EXACTLY)
            checkedMeasuredHeight = heightMeasureSpec
        }
        super.onMeasure(checkedMeasuredWidth, checkedMeasuredHeight)
        viewHeight = measuredHeight
        setModelSize(viewHeight)
        // Right edge of avatar 0. With an overflow circle it overlaps that circle by
        // overflowOverlapRatio of a side, for example 322 - 100 + 32 = 254. Otherwise it is the
        // view's right edge.
        var currentLeft: Int = if (avatars.size > maxVisibleCount) {
            overflowAvatar.visible = true
            measuredWidth - overflowAvatar.width + overflowAvatar.width * overflowOverlapRatio
        } else {
            overflowAvatar.visible = false
            measuredWidth.toFloat()
        }.toInt()
        if (overflowAvatar.visible) {
            overflowAvatar.left = measuredWidth - overflowAvatar.width
        }
        // Each avatar's left is the previous left moved one step of side × (1 - overlapRatio) to
        // the left. For h = 100 and a width of 322 px, this gives 154, 77, 0 and -77 for indexes 0
        // to 3. AvatarItem keeps the default equals, so indexOf returns the list position.
        if (avatars.size > maxVisibleCount) {
            for (avatar in avatars) {
                val index = avatars.indexOf(avatar)
                val formatWidth = overlapRatio * avatar.width
                if (index == 0) {
                    currentLeft -= avatar.width
                } else {
                    currentLeft = (currentLeft + formatWidth - avatar.width.toFloat()).toInt()
                }
                avatar.left = currentLeft
                positions.put(index, currentLeft)
                // Records the left of the first avatar past the maxVisibleCount shown ones.
                if (index == maxVisibleCount) {
                    clipLeft = currentLeft
                }
            }
        } else {
            for (avatar in avatars) {
                val index = avatars.indexOf(avatar)
                val formatWidth = overlapRatio * avatar.width
                if (index == 0) {
                    currentLeft -= avatar.width
                } else {
                    currentLeft = (currentLeft + formatWidth - avatar.width.toFloat()).toInt()
                }
                avatar.left = currentLeft
            }
        }
        // Any avatar that starts left of the view edge is hidden and not drawn. In the example
        // above, index 3 at -77 is hidden.
        visibleAvatars.clear()
        hiddenAvatars.clear()
        for (item in avatars) {
            if (item.left < 0) {
                item.visible = false
                hiddenAvatars += item
            } else {
                item.visible = true
                visibleAvatars += item
            }
        }
        // 头像尺寸变化后同步通知进行请求到数据
        for (item in avatars) {
            // Runs on every measure pass, including each relayout after a roll step, so the
            // listener gets repeated requests for the same URLs.
            avatarListener?.onAvatarMeasured(item.url, item.width, item.height, item.loader)
        }
        setMoreUserAvatarRect()
    }

    /**
     * Decodes placeholderResId for the overflow circle. Bounds are read first, then the image is
     * decoded with a sample size taken from the smaller rounded size ratio; for example, 300×300
     * into 100×100 gives 3. If decoding returns null, the previous bitmap stays.
     */
    private fun setMoreUserAvatarRect() {
        val tarW = overflowAvatar.width
        val tarH = overflowAvatar.height
        val res = context.resources
        var sampleSize: Int
        val opts = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(res, placeholderResId, opts)
        val originH = opts.outHeight
        val originW = opts.outWidth
        val ratioW: Int
        val ratioH: Int
        if (originH > tarH || originW > tarW) {
            ratioW = Math.round(originW.toFloat() / tarW.toFloat())
            ratioH = Math.round(originH.toFloat() / tarH.toFloat())
            sampleSize = Math.min(ratioW, ratioH)
        } else {
            sampleSize = 1
        }
        opts.inSampleSize = sampleSize
        opts.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeResource(res, placeholderResId, opts)
        if (null != bitmap) {
            overflowAvatar.bitmap = bitmap
        }
    }

    /**
     * Created once and attached to every new animator in startAnimAction.
     */
    private val updateListener = AvatarUpdateListener(this)

    private val animatorListener = AvatarAnimatorListener(this)

    /** One step of the roll: every avatar slides one slot right, and the rightmost fades out. */
    private class AvatarUpdateListener(private val view: SchoolUserView) : ValueAnimator.AnimatorUpdateListener {
        // offsetX grows to side × (1 - overlapRatio), one full slot: at side 100 it is 38 at
        // fraction 0.5 and 77 at fraction 1. Avatar 0's alpha falls from 255 to 0.
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val fraction = animation.animatedValue as Float
            for (item in view.avatars) {
                item.offsetX = (fraction * item.width * (1 - view.overlapRatio)).toInt()
            }
            view.avatars.firstOrNull()?.alpha = (0xFF * (1 - fraction)).toInt()
            view.invalidate()
        }
    }

    /**
     * At the end of a step the rightmost avatar moves to the end of the queue, the slots are laid
     * out again, and the next step is posted after restartDelay while the view is running.
     */
    private class AvatarAnimatorListener(private val view: SchoolUserView) : AnimatorListenerAdapter() {
        /**
         * Also runs when stop cancels a step. Offsets and alpha are reset so that the positions
         * from the next onMeasure alone decide the layout, and clearing animStarted lets
         * canAnimate pass again.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (view.avatars.isNotEmpty()) {
                view.avatars.add(view.avatars.removeAt(0))
            }
            for (item in view.avatars) {
                item.offsetX = 0
                item.alpha = 0xFF
            }
            view.animator = null
            view.animStarted = false
            view.requestLayout()
            if (view.running) {
                view.postDelayedAction(Runnable(view.startAnimAction), view.restartDelay)
            }
        }
    }

}
