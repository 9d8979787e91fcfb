/*
 * Draws a square capture button in two modes and turns touches into photo or recording events for
 * a RecordListener. In photo mode a press fades the inner disc, and a release or a 500 ms hold
 * reports a shot. In record mode the caller passes the recorded pieces to updatePieces, which
 * picks a string state and starts the matching animators. onDraw then paints a background disc,
 * one arc per piece around a ring, and a button that morphs between a circle and a rounded square.
 * It keeps invalidating itself while animators run or the last piece records, and it reports the
 * time left from there.
 */
package selnelio.medialib.camera.record

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.google.android.material.animation.ArgbEvaluatorCompat
import kotlin.math.abs

/**
 * Drawing state lives in shared fields: onMeasure fills the rects, updatePieces fills the pieces
 * list, and onDraw and onTouchEvent both read the state string.
 */
class FURecorderButton(context: Context, attrs: AttributeSet?) : SuperFrameLayout(context, attrs) {
    
    /**
     * Each object here is built on first use and read through the private getters at the bottom of
     * the class. The rects are reused every frame and inset while drawing, so each inset is undone
     * before the frame ends.
     */
    private val mPaintLazy = lazy { Paint() }
    private val mDefaultBgRectLazy = lazy { RectF() }
    private val mTargetBgRectLazy = lazy { RectF() }
    private val mDefaultButtonRectLazy = lazy { RectF() }
    private val mButtonAnimRectLazy = lazy { RectF() }
    private val mTargetButtonRectLazy = lazy { RectF() }
    private val mRectPauseDotLazy = lazy { RectF() }
    @ColorInt
    private val recordColor = 0x33FFFFFF
    @ColorInt
    private val buttonFillColor = 0xFFFA384F.toInt()
    private val strokeWidthProgressLazy = lazy { DensityUtils.dp2pxF(context, 6f) }
    @ColorInt
    private val whiteColor = 0xFFFFFFFF.toInt()
    @ColorInt
    private val progressEndColor = buttonFillColor
    @ColorInt
    private val progressEndColorTarget = 0x33FA384F
    /**
     * Sets the minimum gap between onDurationUpdate calls made from onDraw. At 33 ms the listener
     * gets at most about 30 updates a second while recording.
     */
    private var progressIntervalMs = 33L

    /**
     * Sets the recording limit in milliseconds and the full circle of the progress ring. At the
     * default 60000, a 15000 ms piece fills 15000 / 60000 * 360 = 90 degrees.
     */
    var durationMsMax = 60 * 1000
    var statusTextSize = ViewUtils.dpToPx(16f)
    var mTargetButtonRadius = ViewUtils.dpToPx(6)
    var listener: RecordListener? = null

    /** Touches are ignored while locked (the second of a photo shot); unlockTask ends it. */
    var clickLocked: Boolean
        get() = touchDisabled
        set(value) {
            // onTouchEvent checks this same flag first, so while it is true every event returns
            // false unconsumed and no click or photo is triggered.
            touchDisabled = value
        }
    var unlockTask: Runnable? = null
    val maxDuration: Int
        get() = durationMsMax
    val isRecording: Boolean
        get() = isLastPieceFinished()

    fun duration(): Long = getTotalDuration()

    /**
     * updatePieces replaces the contents of this one list rather than the reference.
     * getTotalDuration sums the pieces as Long, so a large total cannot overflow Int.
     */
    private val pieces = lazy { arrayListOf<RecordPiece>() }
    fun getTotalDuration(): Long {
        return pieces.value.sumOf { it.durationMs.toLong() }
    }

    /**
     * These are empty placeholders, so cancel and isRunning can be called before the first real
     * animation. updateAnimations swaps in a new animator on each state change, and onDraw reads
     * whichever one is current.
     */
    private var bgAnimator = ValueAnimator.ofInt()
    private var buttonAnimator = ValueAnimator.ofInt()
    private var blinkAnimator = ValueAnimator.ofInt()
    /**
     * These names tie each PropertyValuesHolder in the prepare animation to its getAnimatedValue
     * lookup in onDraw. A mismatch would return null there, and the Float cast would throw.
     */
    private val bgSizeKey = "ANIM_KEY_BG_SIZE"
    private val bgAlphaKey = "ANIM_KEY_BG_ALPHA"
    @ColorInt
    private val shotFillColor = whiteColor
    @ColorInt
    private val shotStrokeColor = 0x66FFFFFF
    private val shotMainAreaMarginLazy = lazy { DensityUtils.dp2pxF(context, 6f) }
    private val shotBackgroundStrokeWidthLazy = lazy { DensityUtils.dp2pxF(context, 6f) }
    private var shotAnimator = ValueAnimator.ofInt()

    enum class Mode { TAKE_PIC, RECORD }
    var mode = Mode.RECORD
        set(value) {
            field = value
            postInvalidate()
        }

    private val statePrepare = "prepare"
    private val stateRecording = "recording"
    private val statePause = "pause"
    private val stateContinue = "continue"
    private val stateEnd = "end"
    /**
     * State is a plain string compared by equality. updatePieces may set it to an empty string,
     * which matches no branch in updateAnimations, so only the cancels run.
     */
    private var state = statePrepare
    private val stateDelete = "delete"
    private val stateShotStart = "shot_start"
    private val stateShotEnd = "shot_end"

    /**
     * The first matching rule wins. A first piece on an empty list gives prepare, a recording last
     * piece gives continue, a pre-deleted last piece gives delete, a total at the limit gives end,
     * and any other update while recording gives pause. Going from [] to one piece picks prepare
     * even if that piece is recording.
     */
    fun updatePieces(newPieces: List<RecordPiece>) {
        // With no pieces before and none now, the state resets to prepare and the view redraws.
        // updateAnimations is skipped, so no grow animation plays and the listener is not told.
        if (pieces.value.isEmpty() && newPieces.isEmpty()) {
            state = statePrepare
            postInvalidate()
            return
        }

        if (pieces.value.isEmpty() && newPieces.size == 1) {
            state = statePrepare
        } else if (newPieces.isNotEmpty() && newPieces.last().isRecording) {
            state = stateContinue
        } else if (newPieces.isNotEmpty() && newPieces.last().preDeleted) {
            state = stateDelete
        } else if (newPieces.sumOf { it.durationMs.toDouble() } >= durationMsMax) {
            state = stateEnd
        } else if (state == stateRecording) {
            state = statePause
        } else {
            state = ""
        }

        pieces.value.clear()
        pieces.value.addAll(newPieces)
        this.postInvalidate()
        updateAnimations()

        // 计算时长，并回调
        if (listener != null) {
            // Reports (limit, remaining), with remaining clamped to 0 on overshoot. For example,
            // 45000 of 60000 gives 15000, and 61000 gives 0.
            if (getTotalDuration() > durationMsMax) {
                listener?.onDurationUpdate(durationMsMax.toLong(), 0L)
            } else {
                listener?.onDurationUpdate(durationMsMax.toLong(), durationMsMax - getTotalDuration())
            }
        }
    }

    init {
        // 设置宽高比
        setAspectRatio(1f)
    }

    // 最后一段是否正在录制
    fun isLastPieceFinished() : Boolean {
        return pieces.value.isNotEmpty() && pieces.value.last().isRecording
    }

    // 开始动画
    fun updateAnimations() {
        // Cancelling first stops a running grow, shrink or blink before the next one replaces it.
        // shotAnimator is not cancelled here; it is only replaced.
        bgAnimator.cancel()
        buttonAnimator.cancel()
        blinkAnimator.cancel()

        // In prepare, the background disc grows from the default rect to the full view while
        // fading in, and the button shrinks to the target size. On a 200 px view the disc grows by
        // 200 - 156 = 44 px and the button shrinks by 140 - 88 = 52 px, both over 300 ms.
        if (state == statePrepare) {
            // 准备状态
            bgAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat(bgAlphaKey, 0f, 1f),
                PropertyValuesHolder.ofFloat(bgSizeKey, 0f, mTargetBgRect.width() - mDefaultBgRect.width())
            ).setDuration(300L)
            bgAnimator.interpolator = DecelerateInterpolator()
            bgAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Switching to recording as soon as the grow starts makes the label show the
                    // pause text. It also lets the next updatePieces turn recording into pause.
                    state = stateRecording
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            bgAnimator.start()
            // The value is the total shrink of the button's width, and onDraw takes half of it off
            // each side.
            buttonAnimator = ValueAnimator.ofFloat(0f, mDefaultButtonRect.width() - mTargetButtonRect.width())
            buttonAnimator.setDuration(300).interpolator = DecelerateInterpolator()
            buttonAnimator.start()
        } else if (state == statePause) {
            // 暂停状态
            buttonAnimator = ValueAnimator.ofFloat(mDefaultButtonRect.width() - mTargetButtonRect.width(), 0f)
            // Pause runs the shrink backwards, from the full difference to 0, so the button
            // returns to the default circle; end does the same.
            buttonAnimator.setDuration(300).interpolator = DecelerateInterpolator()
            buttonAnimator.start()
        } else if (state == stateContinue) {
            // 继续状态
            buttonAnimator = ValueAnimator.ofFloat(0f, mDefaultButtonRect.width() - mTargetButtonRect.width())
            buttonAnimator.setDuration(300).interpolator = DecelerateInterpolator()
            buttonAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Continue resumes from the circle, so the state becomes recording again once
                    // the shrink starts.
                    state = stateRecording
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            buttonAnimator.start()
        } else if (state == stateEnd) {
            // 结束状态
            buttonAnimator = ValueAnimator.ofFloat(mDefaultButtonRect.width() - mTargetButtonRect.width(), 0f)
            buttonAnimator.setDuration(300).interpolator = DecelerateInterpolator()
            buttonAnimator.start()
        } else if (state == stateDelete) {
            // 删除态
            blinkAnimator = ValueAnimator.ofFloat(0f, 1f, 0f)
            // The blink runs 0 to 1 to 0 each second and repeats until the next updateAnimations
            // cancels it. onDraw uses its value to fade pre-deleted pieces.
            blinkAnimator.repeatCount = ValueAnimator.INFINITE
            blinkAnimator.setDuration(1000).interpolator = DecelerateInterpolator()
            blinkAnimator.start()
        } else if (state == stateShotStart || state == stateShotEnd) {
            // 拍照点击
            shotAnimator = ValueAnimator.ofFloat(0f, 1f)
            // Fades the photo disc over 200 ms, and onDraw interpolates the disc's color from this
            // value.
            shotAnimator.setDuration(200).interpolator = DecelerateInterpolator()
            shotAnimator.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (mode) {
            Mode.TAKE_PIC -> {
                // 照相模式
                mPaint.reset()
                mPaint.isAntiAlias = true
                mPaint.isDither = true
                mPaint.color = shotStrokeColor
                mPaint.style = Paint.Style.STROKE
                mPaint.strokeWidth = shotBackgroundStrokeWidth
                // The outer ring is drawn on the default rect. The filled disc inside it is drawn
                // on the same rect shrunk by the margin, which is then grown back.
                canvas.drawOval(mDefaultBgRect, mPaint)
                mPaint.style = Paint.Style.FILL
                mPaint.strokeWidth = 1f
                // Falls back to 1f when the animator holds no Float value, which means the
                // finished end of either fade. That is the stroke color after a press starts and
                // the fill color after the shot.
                val colorAnim = shotAnimator.animatedValue as? Float ?: 1f
                if (state == stateShotStart) {
                    mPaint.color =
                        ArgbEvaluatorCompat.getInstance().evaluate(colorAnim, shotFillColor, shotStrokeColor)
                } else if (state == stateShotEnd) {
                    mPaint.color =
                        ArgbEvaluatorCompat.getInstance().evaluate(colorAnim, shotStrokeColor, shotFillColor)
                } else {
                    mPaint.color = shotFillColor
                }

                mDefaultBgRect.inset(shotMainAreaMargin, shotMainAreaMargin)
                canvas.drawOval(mDefaultBgRect, mPaint)
                mDefaultBgRect.inset(-shotMainAreaMargin, -shotMainAreaMargin)

                // The shot animator has no update listener, so the view requests each next frame
                // itself until the fade finishes.
                if (shotAnimator.isRunning) {
                    invalidate()
                }
            }

            Mode.RECORD -> {
                // 摄像模式
                mPaint.reset()
                mPaint.isAntiAlias = true
                mPaint.isDither = true

                // 画第一层，即底部的背景圆
                mPaint.color = recordColor
                mPaint.style = Paint.Style.FILL
                // During the prepare grow, the disc is expanded by half the animated growth on
                // each side. Its color moves from white to recordColor as the alpha value goes
                // from 0 to 1.
                if (bgAnimator.isRunning) {
                    val bgAlpha = bgAnimator.getAnimatedValue(bgAlphaKey) as Float
                    val bgSize = bgAnimator.getAnimatedValue(bgSizeKey) as Float
                    mPaint.color = ArgbEvaluatorCompat.getInstance()
                        .evaluate(bgAlpha, whiteColor, recordColor)
                    canvas.drawOval(
                        mDefaultBgRect.left - bgSize / 2,
                        mDefaultBgRect.top - bgSize / 2,
                        mDefaultBgRect.right + bgSize / 2,
                        mDefaultBgRect.bottom + bgSize / 2,
                        mPaint
                    )
                } else if (pieces.value.isEmpty()) {
                    canvas.drawOval(mDefaultBgRect, mPaint)
                } else {
                    canvas.drawOval(mTargetBgRect, mPaint)
                }

                // 画第二层，白色的圆环
                mPaint.strokeWidth = strokeWidthProgress
                mPaint.style = Paint.Style.STROKE
                if (pieces.value.isEmpty()) {
                    mPaint.color = whiteColor
                    // Insetting by half the stroke keeps the whole stroke inside the rect, since a
                    // stroke is centered on the outline.
                    mDefaultBgRect.inset(strokeWidthProgress / 2, strokeWidthProgress / 2)
                    canvas.drawOval(mDefaultBgRect, mPaint)
                    mDefaultBgRect.inset(-strokeWidthProgress / 2, -strokeWidthProgress / 2)
                } else {
                    canvas.save()
                    // Rotating by -90 degrees puts angle 0 at the top. After each arc the canvas
                    // turns by that arc's sweep, so every piece starts at 0, where the previous
                    // one ended.
                    canvas.rotate(-90.0f, mTargetBgRect.centerX(), mTargetBgRect.centerY())
                    mTargetBgRect.inset(strokeWidthProgress / 2, strokeWidthProgress / 2)

                    // 单片绘制逻辑
                    for (index in pieces.value.indices) {
                        val piece = pieces.value[index]
                        // At a 60000 ms limit, pieces of 15000 and 30000 ms give 90 and 180
                        // degrees. They are drawn clockwise from the top as 0 to 90 and 90 to 270.
                        val degrees = (piece.durationMs.toFloat() / durationMsMax) * 360
                        // 真实画笔颜色
                        mPaint.color =
                            if (piece.preDeleted) {
                                // 删除帧
                                if (blinkAnimator.isRunning) {
                                    // While the blink runs, a pre-deleted piece fades between
                                    // white and recordColor.
                                    ArgbEvaluatorCompat.getInstance().evaluate(
                                        blinkAnimator.animatedValue as Float,
                                        whiteColor, recordColor
                                    )
                                } else {
                                    whiteColor
                                }
                            } else {
                                // 正常帧片
                                whiteColor
                            }
                        canvas.drawArc(mTargetBgRect, 0f, degrees, false, mPaint)

                        // 当前段是否制作完成，完成之后才需要画尾部
                        if (!piece.isRecording) {
                            // Each finished piece gets a 3-degree end mark in progressEndColor,
                            // which separates it from the next piece. For the 90-degree piece
                            // above, the mark covers 87 to 90 degrees.
                            mPaint.color =
                                if (piece.preDeleted) {
                                    // 删除帧
                                    if (blinkAnimator.isRunning) {
                                        ArgbEvaluatorCompat.getInstance().evaluate(
                                            blinkAnimator.animatedValue as Float,
                                            progressEndColor, progressEndColorTarget
                                        )
                                    } else {
                                        progressEndColor
                                    }
                                } else {
                                    // 正常帧片
                                    progressEndColor
                                }
                            canvas.drawArc(mTargetBgRect, degrees - 3, 3f, false, mPaint)
                        }
                        canvas.rotate(degrees, mTargetBgRect.centerX(), mTargetBgRect.centerY())
                    }
                    // Undoing the inset and the rotation leaves the shared rect and the canvas
                    // unchanged for later layers and frames.
                    mTargetBgRect.inset(-strokeWidthProgress / 2, -strokeWidthProgress / 2)
                    canvas.restore()
                }

                // 画第三层，内部小圆形
                mPaint.style = Paint.Style.FILL
                mPaint.color = buttonFillColor
                // Mid-animation, the button rect is the default rect shrunk by trans / 2 on each
                // side. Its corner radius slides from a full circle toward mTargetButtonRadius.
                if (buttonAnimator.isRunning) {// 绘制两个矩形间的差距
                    val trans = buttonAnimator.animatedValue as Float
                    val downWidthRate =
                        if (trans == 0f) {
                            0f
                        } else {
                            // The 0 case keeps an unmeasured view, where both widths are 0, from
                            // dividing 0 by 0.
                            trans / (mDefaultButtonRect.width() - mTargetButtonRect.width())
                        }
                    mButtonAnimRect.set(
                        mDefaultButtonRect.left + trans / 2,
                        mDefaultButtonRect.top + trans / 2,
                        mDefaultButtonRect.right - trans / 2,
                        mDefaultButtonRect.bottom - trans / 2
                    )
                    // This expression reduces to mTargetButtonRadius.
                    val corner = mTargetButtonRect.width() / 2 - (mTargetButtonRect.width() / 2 - mTargetButtonRadius)
                    // With a 140 px default width, an 18 px target radius and a rate of 0.5, the
                    // corner is 70 - (70 - 18) * 0.5 = 44 px. Rate 0 gives 70, a circle, and rate
                    // 1 gives 18.
                    val defaultCorner = mDefaultButtonRect.width() / 2 - (mDefaultButtonRect.width() / 2 - corner) * downWidthRate
                    canvas.drawRoundRect(mButtonAnimRect, defaultCorner, defaultCorner, mPaint)
                } else if (pieces.value.isEmpty()) {
                    canvas.drawOval(mDefaultButtonRect, mPaint)
                } else if (isLastPieceFinished()) {
                    // At rest while the last piece records, the button is the small rounded
                    // square; in every other case it stays the default circle.
                    val corner = mTargetButtonRect.width() / 2 - (mTargetButtonRect.width() / 2 - mTargetButtonRadius)
                    canvas.drawRoundRect(mTargetButtonRect, corner, corner, mPaint)
                } else {
                    canvas.drawOval(mDefaultButtonRect, mPaint)
                }

                // 绘制起始提示
                if (mode == Mode.RECORD) {
                    canvas.save()
                    mPaint.color = 0xFFFFFFFF.toInt()
                    mPaint.textSize = statusTextSize.toFloat()
                    // Half the ascent minus half the descent moves the baseline down, so the
                    // text's box, not its baseline, sits on the view's center.
                    val topCenter = abs(mPaint.ascent()) / 2 - abs(mPaint.descent()) / 2
                    canvas.translate(measuredWidth / 2f, measuredHeight / 2f)
                    canvas.translate(0f, topCenter)
                    mPaint.textAlign = Paint.Align.CENTER
                    // Shows the pause label while the state is recording and the record label
                    // otherwise.
                    canvas.drawText(if (state == stateRecording) "暂停" else "录制", 0f, 0f, mPaint)
                    canvas.restore()
                }

                when {
                    // At or past the limit while the last piece records, onReachedEnd fires once,
                    // guarded by reachedEndNotified, and self-invalidation stops. Below the limit
                    // the view redraws every frame and reports the remaining time at most once per
                    // progressIntervalMs. Any other frame clears the guard, so a later recording
                    // can notify again.
                    isLastPieceFinished() -> {
                        if (getTotalDuration() >= durationMsMax) {
                            if (!reachedEndNotified) {
                                reachedEndNotified = true
                                listener?.onReachedEnd()
                            }
                        } else {
                            invalidate()
                            reachedEndNotified = false
                        }
                        if (getTotalDuration() < durationMsMax && listener != null) {
                            val now = System.currentTimeMillis()
                            if (now - lastProgressTime >= progressIntervalMs) {
                                lastProgressTime = now
                                listener?.onDurationUpdate(
                                    durationMsMax.toLong(),
                                    durationMsMax - getTotalDuration()
                                )
                            }
                        }
                    }
                    else -> reachedEndNotified = false
                }

                // The animators have no update listeners, so these redraw requests are what
                // advance them on screen.
                if (bgAnimator.isRunning || buttonAnimator.isRunning || blinkAnimator.isRunning) {
                    invalidate()
                }
            }
        }
    }

    /**
     * Every rect is centered using measuredWidth for both axes, so all assume a square view; only
     * mTargetBgRect uses measuredHeight. At a width of 200 the default disc spans 22 to 178, the
     * default button 30 to 170 and the target button 56 to 144.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mDefaultBgRect.set(
            (measuredWidth.toFloat() - measuredWidth * 0.78f) / 2,
            (measuredWidth - measuredWidth * 0.78f) / 2,
            (measuredWidth.toFloat() - measuredWidth * 0.78f) / 2 + measuredWidth * 0.78f,
            (measuredWidth - measuredWidth * 0.78f) / 2 + measuredWidth * 0.78f
        )
        mTargetBgRect.set(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()
        )
        mDefaultButtonRect.set(
            (measuredWidth.toFloat() - measuredWidth * 0.7f) / 2,
            (measuredWidth - measuredWidth * 0.7f) / 2,
            (measuredWidth.toFloat() - measuredWidth * 0.7f) / 2 + measuredWidth * 0.7f,
            (measuredWidth - measuredWidth * 0.7f) / 2 + measuredWidth * 0.7f
        )
        mTargetButtonRect.set(
            (measuredWidth - measuredWidth * 0.44f) / 2,
            (measuredWidth - measuredWidth * 0.44f) / 2,
            (measuredWidth - measuredWidth * 0.44f) / 2 + measuredWidth * 0.44f,
            (measuredWidth - measuredWidth * 0.44f) / 2 + measuredWidth * 0.44f
        )
        // This rect sits just left of center and is 0.9 stroke widths wide and 3 stroke widths
        // tall.
        mRectPauseDot.set(
            mDefaultBgRect.centerX() - 1.5f * strokeWidthProgress,
            mDefaultBgRect.centerY() - 1.5f * strokeWidthProgress,
            mDefaultBgRect.centerX() - 0.6f * strokeWidthProgress,
            mDefaultBgRect.centerY() + 1.5f * strokeWidthProgress
        )
    }

    private var pressRunnable: Runnable? = null
    private var touchDisabled: Boolean = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchDisabled) {
            return false
        }

        // In photo mode, a down event starts the press fade and schedules the hold shot. The later
        // up or cancel either takes the shot or, if the hold already did, just returns true.
        if (mode == Mode.TAKE_PIC) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    state = stateShotStart
                    updateAnimations()
                    invalidate()
                    this.removeCallbacks(pressRunnable)
                    pressRunnable = Runnable {
                        // Held for 500 ms: the shot is taken now, as on release, and the release
                        // that follows is ignored (state is already stateShotEnd).
                        state = stateShotEnd
                        updateAnimations()
                        invalidate()
                        listener?.onTakePhoto()
                    }
                    // Removing the previous callback before posting keeps only one hold shot
                    // pending.
                    this.postDelayed(pressRunnable, 500L)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (state == stateShotEnd) {
                        return true
                    }
                    state = stateShotEnd
                    updateAnimations()
                    invalidate()
                    // The callback is removed here, so a release before 500 ms is not followed by
                    // a second shot from the hold.
                    this.removeCallbacks(pressRunnable)
                    listener?.onTakePhoto()
                }
            }
        } else if (mode == Mode.RECORD && buttonAnimator.isRunning) {
            // While the button is morphing in record mode, taps are consumed without producing a
            // click.
            return true
        }
        // Photo-mode events also reach this line, as do idle record-mode events, and the parent's
        // handling of them may lead to performClick.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Always returns true after requesting a redraw.
        super.performClick()
        invalidate()
        return true
    }

    private var pendingRunnable: Runnable? = null
    /**
     * Starting at 0 lets the first progress check in onDraw pass at once.
     */
    private var lastProgressTime: Long = 0
    private var reachedEndNotified: Boolean = false

    private val mTargetButtonRect get() = mTargetButtonRectLazy.value
    private val mTargetBgRect get() = mTargetBgRectLazy.value
    private val mButtonAnimRect get() = mButtonAnimRectLazy.value
    private val mDefaultButtonRect get() = mDefaultButtonRectLazy.value
    private val mDefaultBgRect get() = mDefaultBgRectLazy.value
    private val mPaint get() = mPaintLazy.value
    private val mRectPauseDot get() = mRectPauseDotLazy.value
    private val shotMainAreaMargin get() = shotMainAreaMarginLazy.value
    private val shotBackgroundStrokeWidth get() = shotBackgroundStrokeWidthLazy.value
    private val strokeWidthProgress get() = strokeWidthProgressLazy.value

    /** The record page's events: a photo shot, the time left (limit, available) and the limit reached. */
    interface RecordListener {
        fun onTakePhoto()
        /**
         * From updatePieces, availableDuration is clamped to 0 on overshoot. From onDraw it is
         * sent only while the total is below the limit, so it is positive there.
         */
        fun onDurationUpdate(limitDuration: Long, availableDuration: Long)
        fun onReachedEnd()
        fun onRecordCanceled(filePath: String)
    }
}
