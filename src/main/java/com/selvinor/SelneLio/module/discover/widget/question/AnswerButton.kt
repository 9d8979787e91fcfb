/*
 * Draws a raised answer button in which a content layer sits above a shadow layer, lifted by a
 * bottom margin equal to 7% of the view height. It shows one of three statuses, each with its own
 * content background, shadow background and text color read from XML attributes. onSizeChanged
 * sizes both layers and applies the current backgrounds. On touch, the margin animates so the
 * content drops onto the shadow and then rises again, and a click fires only if the finger stayed
 * within touch slop. setStatusAnimated cross-fades both backgrounds and the text color to a new
 * status, while the per-status setters replace one drawable and reapply the current one.
 */
package com.selvinor.SelneLio.module.discover.widget.question

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.selvinor.SelneLio.R
import com.prilanor.android.utils.DensityUtils

import kotlin.properties.Delegates

class AnswerButton constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private lateinit var shadowView: View
    private lateinit var contentView: View
    lateinit var titleView: TextView
        private set
    private lateinit var prefixView: ImageView
    private lateinit var suffixView: ImageView
    /**
     * Pixel gap between the content's bottom and this view's bottom, which is the visible shadow
     * strip; it stays 0 until onSizeChanged computes it.
     */
    private var bottomOffset = 0
    /**
     * Default of 200 ms, overridden by ab_switch_anim_duration when that attribute is present.
     */
    private var switchAnimDuration = 200
    var status = Status.NORMAL
        private set
    private var normalContentBackground: Drawable? = null
    private var normalShadowBackground: Drawable? = null
    private var successContentBackground: Drawable? = null
    private var successShadowBackground: Drawable? = null
    private var failureContentBackground: Drawable? = null
    private var failureShadowBackground: Drawable? = null
    private var normalTextColor = 0
    private var successTextColor = 0
    private var failureTextColor = 0
    /**
     * Defaults to 0, so without ab_press_anim_duration the press and release animations jump
     * straight to their end values.
     */
    private var pressAnimDuration = 0
    private var shadowRatio = 0f
    private val touchDownPoint = PointF()
    /**
     * Delegates.notNull throws if read before assignment, so init sets it before anything else.
     */
    private var scaledTouchSlop by Delegates.notNull<Int>()

    enum class Status {
        NORMAL, SUCCESS, FAILURE
    }

    init {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Attaches the inflated layout as a child of this FrameLayout; onFinishInflate later looks
        // up fl_container inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_answer_button, this, true)
        context.obtainStyledAttributes(attrs, R.styleable.AnswerButton).apply {
            normalContentBackground =
                getDrawable(R.styleable.AnswerButton_ab_contentBackground_normal)
            normalShadowBackground =
                getDrawable(R.styleable.AnswerButton_ab_shadowBackground_normal)
            successContentBackground =
                getDrawable(R.styleable.AnswerButton_ab_contentBackground_success)
            successShadowBackground =
                getDrawable(R.styleable.AnswerButton_ab_shadowBackground_success)
            failureContentBackground =
                getDrawable(R.styleable.AnswerButton_ab_contentBackground_failure)
            failureShadowBackground =
                getDrawable(R.styleable.AnswerButton_ab_shadowBackground_failure)
            // A missing color attribute falls back to 0, a fully transparent color.
            normalTextColor = getColor(R.styleable.AnswerButton_ab_text_color_normal, 0)
            successTextColor = getColor(R.styleable.AnswerButton_ab_text_color_success, 0)
            failureTextColor = getColor(R.styleable.AnswerButton_ab_text_color_failure, 0)
            pressAnimDuration =
                getInt(R.styleable.AnswerButton_ab_press_anim_duration, pressAnimDuration)
            switchAnimDuration =
                getInt(R.styleable.AnswerButton_ab_switch_anim_duration, switchAnimDuration)
            // Attribute value 1 maps to SUCCESS and 2 to FAILURE, and any other or absent value
            // keeps NORMAL. Only the field is set here; the matching backgrounds are applied when
            // onSizeChanged calls the update methods.
            status = when (getInt(R.styleable.AnswerButton_ab_status, 0)) {
                1 -> Status.SUCCESS
                2 -> Status.FAILURE
                else -> status
            }
            // Releases the TypedArray after all attributes are read, so no reads may follow this
            // call.
            recycle()
        }
        shadowRatio = 0.07f
    }

    /**
     * Animates the content's bottom margin from bottomOffset to 0 when pressed and from 0 back to
     * bottomOffset when released. For example, with bottomOffset 7 and progress 0.5, the margin is
     * 3.5, which toInt truncates to 3. The complete callback runs from onAnimationEnd.
     */
    fun playPressAnim(pressed: Boolean, complete: () -> Unit) {
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = pressAnimDuration.toLong()
            addUpdateListener {
                val progress = it.animatedValue as Float
                val bottomMargin =
                    if (pressed) bottomOffset * (1 - progress) else bottomOffset * progress

                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout, so the margin change shows on each frame.
                contentView.layoutParams =
                    (contentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.bottomMargin = bottomMargin.toInt()
                    }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    complete()
                }
            })
            start()
        }
    }

    /**
     * The size is applied at once, while the image, margin and visibility are set in a posted
     * task. An icon id of 0 or below clears the image, zeroes the start margin and hides the view,
     * which is how callers reset it.
     */
    fun showSuffixIcon(
        icon: Int,
        width: Int,
        height: Int,
        marginStart: Int
    ) {
        DensityUtils.setSize(suffixView, width, height)
        suffixView.post {
            if (icon > 0) {
                suffixView.setImageResource(icon)
                DensityUtils.setMarginStart(suffixView, marginStart)
                suffixView.visibility = View.VISIBLE
            } else {
                suffixView.setImageDrawable(null)
                DensityUtils.setMarginStart(suffixView, 0)
                suffixView.visibility = View.GONE
            }
        }
    }

    fun setStatusAnimated(status: Status) {
        // Returns early for an unchanged status, so no transition starts and the views keep
        // whatever they currently show.
        if (this.status == status) {
            return
        }
        // Captured before the status changes, because the current* getters read status and would
        // otherwise return the target values.
        val currentContentBackground = this.currentContentBackground
        val currentShadowBackground = this.currentShadowBackground
        val currentTextColor = this.currentTextColor

        this.status = status
        val targetContentBackground = this.currentContentBackground
        val targetShadowBackground = this.currentShadowBackground
        val targetTextColor = this.currentTextColor

        //contentView背景动画
        TransitionDrawable(
            arrayOf(
                currentContentBackground ?: ColorDrawable(0),
                targetContentBackground ?: ColorDrawable(0)
            )
        ).apply {
            // Null drawables are replaced by transparent ColorDrawables because TransitionDrawable
            // needs two layers. Cross-fading makes the old layer fade out instead of staying drawn
            // beneath the new one.
            isCrossFadeEnabled = true
            // The transition is started before the drawable is attached; the posted task then
            // installs it as the background on the view's next message-loop turn.
            startTransition(switchAnimDuration)
            contentView.post { contentView.background = this }
        }
        //shadowView背景动画
        TransitionDrawable(
            arrayOf(
                currentShadowBackground ?: ColorDrawable(0),
                targetShadowBackground ?: ColorDrawable(0)
            )
        ).apply {
            isCrossFadeEnabled = true
            startTransition(switchAnimDuration)
            shadowView.post { shadowView.background = this }
        }
        //titleView字体颜色动画
        ValueAnimator.ofArgb(currentTextColor, targetTextColor).apply {
            // ofArgb interpolates each color channel separately, so intermediate colors stay
            // between the two endpoints instead of being arbitrary blended integers.
            duration = switchAnimDuration.toLong()
            addUpdateListener {
                titleView.setTextColor(it.animatedValue as Int)
            }
            start()
        }
    }

    /**
     * Picks the drawable for the current status; the shadow and text-color getters below follow
     * the same mapping.
     */
    private val currentContentBackground: Drawable?
        get() = when (status) {
            Status.NORMAL -> normalContentBackground
            Status.SUCCESS -> successContentBackground
            Status.FAILURE -> failureContentBackground
        }

    private val currentShadowBackground: Drawable?
        get() = when (status) {
            Status.NORMAL -> normalShadowBackground
            Status.SUCCESS -> successShadowBackground
            Status.FAILURE -> failureShadowBackground
        }

    private val currentTextColor: Int
        get() = when (status) {
            Status.NORMAL -> normalTextColor
            Status.SUCCESS -> successTextColor
            Status.FAILURE -> failureTextColor
        }

    /**
     * Posts the assignment, so the background changes only after the current message completes.
     */
    fun updateContentBackground() {
        contentView.post {
            contentView.background = currentContentBackground
        }
    }

    fun updateShadowBackground() {
        shadowView.post {
            shadowView.background = currentShadowBackground
        }
    }

    /**
     * Assigns the lateinit child views. The container's first child must be the shadow and its
     * second the content, because they are taken by index.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val container = findViewById<ViewGroup>(R.id.fl_container)
        shadowView = container.getChildAt(0)
        contentView = container.getChildAt(1)
        titleView = contentView.findViewById(R.id.tv_title)
        prefixView = contentView.findViewById(R.id.iv_prefix)
        suffixView = contentView.findViewById(R.id.iv_suffix)
    }

    /**
     * For example, with h = 100, bottomOffset becomes 7, both layers become 93 tall, and the
     * content sits 7 px above the bottom so a 7 px shadow strip shows below it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bottomOffset = (h * shadowRatio).toInt()
        contentView.layoutParams = (contentView.layoutParams as MarginLayoutParams).apply {
            height = h - bottomOffset
        }
        contentView.layoutParams = (contentView.layoutParams as MarginLayoutParams).apply {
            bottomMargin = bottomOffset
        }
        // Applies the current status's backgrounds, which is the first time attribute-supplied
        // backgrounds reach the layers.
        updateContentBackground()
        shadowView.layoutParams = (shadowView.layoutParams as MarginLayoutParams).apply {
            height = h - bottomOffset
        }
        updateShadowBackground()
        // Requests a posted relayout of the title so it is measured again against the content's
        // new height.
        titleView.post {
            titleView.requestLayout()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled button falls back to default FrameLayout handling, so it plays no press
        // animation and never calls performClick here.
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }

        // ACTION_MOVE is ignored; the movement distance is measured only between the down event
        // and the final event.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint.set(event.x, event.y)
                playPressAnim(true) {

                }
            }
            // Both UP and CANCEL play the release animation, and the click decision is made only
            // after that animation ends.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val absX: Float = Math.abs(event.x - touchDownPoint.x)
                val absY: Float = Math.abs(event.y - touchDownPoint.y)
                playPressAnim(false) {
                    // Both axes must move strictly less than the slop. For example, with a slop of
                    // 16 px, a release 20 px to the right of the down point gives no click.
                    if (absX < scaledTouchSlop && absY < scaledTouchSlop) {
                        performClick()
                    }
                }
            }
        }
        // Consumes every event while enabled, so the follow-up UP or CANCEL events keep arriving
        // here.
        return true
    }

    /**
     * Each setter below replaces one status's drawable and then reapplies the background for
     * whatever status is current, which may be a different one.
     */
    fun setContentBackgroundFailure(failureContentBackground: Drawable) {
        this.failureContentBackground = failureContentBackground
        updateContentBackground()
    }

    fun setContentBackgroundNormal(normalContentBackground: Drawable) {
        this.normalContentBackground = normalContentBackground
        updateContentBackground()
    }

    fun setContentBackgroundSuccess(successContentBackground: Drawable) {
        this.successContentBackground = successContentBackground
        updateContentBackground()
    }

    fun setShadowBackgroundFailure(failureShadowBackground: Drawable) {
        this.failureShadowBackground = failureShadowBackground
        updateShadowBackground()
    }

    fun setShadowBackgroundNormal(normalShadowBackground: Drawable) {
        this.normalShadowBackground = normalShadowBackground
        updateShadowBackground()
    }

    fun setShadowBackgroundSuccess(successShadowBackground: Drawable) {
        this.successShadowBackground = successShadowBackground
        updateShadowBackground()
    }

    fun setText(text: CharSequence) {
        titleView.text = text
    }
}
