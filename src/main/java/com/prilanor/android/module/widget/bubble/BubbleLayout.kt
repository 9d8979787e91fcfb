/*
 * Draws a rounded-rectangle bubble with optional triangular arrows on its sides and a drop shadow
 * behind a FrameLayout's children. onMeasure works out how much room each side needs for arrows
 * and shadow, measures the children, and then fixes contentRect and four per-side arrow strips.
 * onLayout places the children inside contentRect, inset by the bubble padding. onDraw rebuilds
 * the bubble and arrow paths from those rectangles and fills them with one shared Paint, so
 * drawing depends on a measure pass having run first. init reads XML attributes and creates at
 * most one BubbleArrow; any other kind of Arrow is shaped by a CustomShapeDrawer.
 */
package com.prilanor.android.module.widget.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.prilanor.android.module.common.R

class BubbleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The side of the bubble an arrow points out from; type matches the integer values of the
     * bubble_arrowDirection attribute read in init.
     */
    enum class DisplayDirection(val type: Int) {
        LEFT(0), RIGHT(1), TOP(2), BOTTOM(3)
    }

    /**
     * size is the length of the arrow's base along the bubble edge, and height is how far it
     * sticks out. gravity and offset place the base along the edge through getArrowOffset and
     * layoutArrow.
     */
    open class Arrow(open val size: Float, open val direction: DisplayDirection, open val gravity: Int, open val offset: Float) {

        open val height: Float = size
    }

    data class BubbleArrow(override val size: Float,
                           override val direction: DisplayDirection,
                           override val gravity: Int,
                           override val offset: Float) : Arrow(size, direction, gravity, offset) {

        /**
         * size / (2·sin45°) · sin45° reduces to size / 2. For example, size 20 gives height 10, so
         * the two sides meet at a right angle at the tip.
         */
        override val height: Float
            get() {
                val asin2 = Math.sin(Math.toRadians(45.toDouble())) * 2
                val asin = Math.sin(Math.toRadians(45.toDouble()))
                return (size / asin2 * asin).toFloat()
            }
    }

    /**
     * Integer codes compared against the bubble_gradientType attribute in init.
     */
    enum class GradientType(val type: Int) {
        LINEAR(0), RADIAL(1), SWEEP(2)
    }

    /**
     * These totals are used in onMeasure both to grow the view's own size and to shrink the exact
     * spec given to a MATCH_PARENT child.
     */
    private val horizontalShadowPadding: Float
        get() = leftShadowPadding + rightShadowPadding
    private val verticalShadowPadding: Float
        get() = topShadowPadding + bottomShadowPadding
    private val horizontalArrowSpace: Float
        get() = leftArrowSpace + rightArrowSpace
    private val verticalArrowSpace: Float
        get() = topArrowSpace + bottomArrowSpace
    /**
     * Set by setGradient and applied as the paint shader on every onDraw; when it is null the fill
     * is plain bubbleBgColor.
     */
    private var gradientShader: Shader? = null
    /**
     * Room reserved outside contentRect for arrows on each side. onMeasure raises each one to the
     * largest arrow height on that side using Math.max against its current value, so these values
     * never shrink between passes.
     */
    private var leftArrowSpace = 0f
    private var topArrowSpace = 0f
    private var rightArrowSpace = 0f
    private var bottomArrowSpace = 0f
    /**
     * Room the shadow needs outside the bubble on each side. onMeasure computes it from shadowX,
     * shadowY and shadowRadius; it can be read from outside but is only written here.
     */
    var leftShadowPadding = 0f
        private set
    var topShadowPadding = 0f
        private set
    var rightShadowPadding = 0f
        private set
    var bottomShadowPadding = 0f
        private set
    private val defaultGradientAngle = 180
    /**
     * One Paint is shared by every drawing step; onDraw sets the shadow and shader before each
     * fill and clears them afterwards.
     */
    private val paint = Paint()
    /**
     * The bubble body in view coordinates, set at the end of onMeasure and read by onLayout and
     * buildBubblePath.
     */
    private val contentRect = RectF()
    /**
     * Per-side strips an arrow may occupy, lying between contentRect and the reserved arrow space
     * and set in onMeasure; getArrowRect hands these instances out directly.
     */
    private val leftArrowRect = RectF()
    private val rightArrowRect = RectF()
    private val topArrowRect = RectF()
    private val bottomArrowRect = RectF()
    /**
     * Scratch bounds reused for each arrow in buildArrowPaths, which clears it before every arrow.
     */
    private val arrowRect = RectF()
    private val arrows = arrayListOf<Arrow>()
    /**
     * Scratch outline for one arrow, reset before each arrow and then appended to arrowPath.
     */
    private val tempArrowPath = Path()
    /**
     * arrowPath holds all arrow outlines and bubblePath the rounded body; both are rebuilt on each
     * onDraw and can be read from outside.
     */
    val arrowPath = Path()
    val bubblePath = Path()
    /**
     * The body and arrows merged into one path so that they are filled, and shadowed, as a single
     * shape.
     */
    private val combinedPath = Path()

    /**
     * Fill colour of the bubble. setGradient sets it to transparent, and setBubbleBgColor replaces
     * it.
     */
    @JvmField
    var bubbleBgColor = -0x1

    /**
     * 渐变属性.
     */
    private var gradientAngle = defaultGradientAngle

    /**
     * 尺寸限制.
     */
    private var shapeLimitBounds = true
    /**
     * Default is START; init replaces it only when the attribute holds 0, 1 or 2.
     */
    private var arrowGravity = Gravity.START
    private var arrowDirection = DisplayDirection.TOP

    /**
     * SRC_OVER is set on the paint only in the experimental branch of onDraw.
     */
    val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    // 是否应用试验特性
    @JvmField
    var experimentalEnable = false

    // 试验中负责处理圆角
    @JvmField
    var expShapeRadius = 0f

    /**
     * Rounds every corner of the combined body-and-arrow path, but only in the experimental branch
     * of onDraw; it stays null unless expShapeRadius is non-zero or setExpShapeRadius is called.
     */
    private var pathEffect: CornerPathEffect? = null

    /**
     * 渐变属性.
     */
    private var gradientStartColor = 0
    private var gradientCenterColor = 0
    private var gradientEndColor = 0
    private var gradientCenterX = 0f
    private var gradientCenterY = 0f
    private var gradientRadius = 0f

    /**
     * Bubble.
     */
    @JvmField
    var bubbleRadius = 0f
    /**
     * Inner padding between contentRect and the children. onLayout insets children by it and
     * onMeasure adds it to the desired size.
     */
    private var leftPadding = 0f
    private var rightPadding = 0f
    private var topPadding = 0f
    private var bottomPadding = 0f
    /**
     * Passed to paint.setShadowLayer in onDraw, and in onMeasure turned into the per-side shadow
     * paddings.
     */
    private var shadowX = 0f
    private var shadowY = 0f
    private var shadowColor = Color.TRANSPARENT
    private var shadowRadius = 0f

    /**
     * Arrow.
     */
    private var arrowSize = 0f
    /**
     * Extra shift along the edge, added by layoutArrow after the gravity position is worked out.
     */
    private var arrowOffset = 0f

    /**
     * The arrow built from XML attributes in init; it is also held in arrows, and that list is
     * what measuring and drawing read.
     */
    private var arrow: BubbleArrow? = null
    /**
     * Shapes every arrow that is not a BubbleArrow; while it is null, such arrows are not drawn.
     */
    private var customDrawShapeCallback: CustomShapeDrawer? = null
    /**
     * Installs the shader, sets bubbleBgColor to transparent and clears the attribute-based
     * gradient fields. postInvalidate may be called off the UI thread.
     */
    fun setGradient(shader: Shader?) {
        gradientShader = shader
        bubbleBgColor = Color.TRANSPARENT
        resetGradient()
        postInvalidate()
    }

    /**
     * Restores the attribute-read gradient values to zero and the default angle. Both setGradient
     * and setBubbleBgColor call it, so whichever fill was chosen last is not mixed with values
     * read earlier.
     */
    private fun resetGradient() {
        /**
         * 渐变属性.
         */
        gradientStartColor = 0x0
        gradientCenterColor = 0x0
        gradientEndColor = 0x0
        gradientCenterX = 0f
        gradientCenterY = 0f
        gradientRadius = 0f
        gradientAngle = defaultGradientAngle
    }

    /**
     * Kept until it is replaced and consulted on every buildArrowPaths call.
     */
    fun setCustomDrawShapeCallback(callback: CustomShapeDrawer) {
        customDrawShapeCallback = callback
    }

    /**
     * Only pathEffect is rebuilt; the expShapeRadius field keeps its value.
     */
    fun setExpShapeRadius(radius: Float) {
        pathEffect = CornerPathEffect(radius)
        requestLayout()
    }

    /**
     * Switches which branch onDraw takes.
     */
    fun setExperimentalEnable(enable: Boolean) {
        this.experimentalEnable = enable
        requestLayout()
    }

    /**
     * Only triggers a redraw. The arrow strips inset by bubbleRadius are recomputed on the next
     * measure pass.
     */
    fun setBubbleRadius(radius: Float) {
        this.bubbleRadius = radius
        postInvalidate()
    }

    /**
     * Receives an arrow and its laid-out bounds and appends the outline to target, which arrives
     * reset. An outline left empty is skipped.
     */
    interface CustomShapeDrawer {
        fun draw(arrow: Arrow, bounds: RectF, target: Path)
    }

    /**
     * Clears the attribute gradient values; gradientShader is left as it is.
     */
    fun setBubbleBgColor(@ColorInt color: Int) {
        bubbleBgColor = color
        resetGradient()
        postInvalidate()
    }

    /**
     * The bubble padding setters call requestLayout because the padding changes both the measured
     * size and where children are placed.
     */
    fun setBubbleLeftPadding(leftPadding: Float) {
        this.leftPadding = leftPadding
        requestLayout()
    }

    fun setBubbleRightPadding(rightPadding: Float) {
        this.rightPadding = rightPadding
        requestLayout()
    }

    fun setBubbleTopPadding(topPadding: Float) {
        this.topPadding = topPadding
        requestLayout()
    }

    fun setBubbleBottomPadding(bottomPadding: Float) {
        this.bottomPadding = bottomPadding
        requestLayout()
    }

    /**
     * Returns the shared per-side strip set in onMeasure, not a copy, so callers must not modify
     * it.
     */
    private fun getArrowRect(arrow: Arrow): RectF {
        return when (arrow.direction) {
            DisplayDirection.LEFT -> {
                leftArrowRect
            }
            DisplayDirection.RIGHT -> {
                rightArrowRect
            }
            DisplayDirection.TOP -> {
                topArrowRect
            }
            DisplayDirection.BOTTOM -> {
                bottomArrowRect
            }
        }
    }

    /**
     * The body is contentRect rounded with bubbleRadius on both axes. This also sets the paint
     * colour and fill style that both fills in onDraw rely on.
     */
    private fun buildBubblePath() {
        paint.color = bubbleBgColor
        paint.style = Paint.Style.FILL
        bubblePath.reset()
        bubblePath.addRoundRect(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom, bubbleRadius, bubbleRadius, Path.Direction.CCW)
    }

    /**
     * For each arrow, layoutArrow fills arrowRect, and an empty result skips that arrow. A
     * BubbleArrow becomes a triangle; any other arrow is drawn by the callback. Each outline is
     * appended to arrowPath.
     */
    private fun buildArrowPaths() {
        paint.style = Paint.Style.FILL
        arrowPath.reset()
        for (arrow in arrows) {
            arrowRect.setEmpty()
            tempArrowPath.reset()
            if (arrow is BubbleArrow) {
                // 没有设置自定义行为
                val originBounds = getArrowRect(arrow)
                val bounds = arrowRect
                val path = tempArrowPath
                layoutArrow(arrow, originBounds, bounds)
                if (bounds.isEmpty) {
                    continue
                }
                // The base lies on the strip edge that touches contentRect and the tip points
                // outward by height. For example, TOP with bounds left 100, right 120 and bottom
                // 50, size 20 and height 10 gives the points (100,50), (110,40) and (120,50).
                when (arrow.direction) {
                    DisplayDirection.LEFT -> {
                        path.moveTo(bounds.right + 0f, bounds.top)
                        path.lineTo(bounds.right - arrow.height, bounds.top + arrow.size / 2)
                        path.lineTo(bounds.right + 0f, bounds.bottom)
                    }
                    DisplayDirection.TOP -> {
                        path.moveTo(bounds.left, bounds.bottom + 0f)
                        path.lineTo(bounds.left + arrow.size / 2, bounds.bottom - arrow.height)
                        // originBounds.bottom equals bounds.bottom here, because layoutArrow
                        // copies the strip's full top and bottom into the bounds for TOP and
                        // BOTTOM arrows.
                        path.lineTo(bounds.right, originBounds.bottom + 0f)
                    }
                    DisplayDirection.RIGHT -> {
                        path.moveTo(bounds.left - 0f, bounds.top)
                        path.lineTo(bounds.left + arrow.height, bounds.top + arrow.size / 2)
                        path.lineTo(bounds.left - 0f, bounds.bottom)
                    }
                    DisplayDirection.BOTTOM -> {
                        path.moveTo(bounds.left, bounds.top - 0f)
                        // The tip sits at top − 1 + height. For example, top 200 and height 10
                        // place it at 209.
                        path.lineTo(bounds.left + arrow.size / 2, bounds.top - 1 + arrow.height)
                        path.lineTo(bounds.right, originBounds.top - 0f)
                    }
                }
                // The triangle is left open; filling closes it implicitly.
                arrowPath.addPath(path)
            } else {
                // 自定义绘制小箭头
                val originBounds = getArrowRect(arrow)
                val bounds = arrowRect
                val path = tempArrowPath
                layoutArrow(arrow, originBounds, bounds)
                if (bounds.isEmpty) {
                    continue
                }
                // Without a callback, arrows that are not BubbleArrow are skipped entirely.
                val callback = customDrawShapeCallback ?: continue
                callback.draw(arrow, bounds, path)
                if (path.isEmpty) {
                    continue
                }
                arrowPath.addPath(path)
            }
        }
    }

    /**
     * Returns the distance from the start of the strip to the start of the arrow's base, measured
     * along the strip (its width for TOP/BOTTOM, its height for LEFT/RIGHT). CENTER centres the
     * base; END/RIGHT puts it at the far end; any other gravity puts it at 0. For END and for the
     * default case, a strip with no room (length − size − 2·bubbleRadius ≤ 0) falls back to
     * centred. For example, length 200, size 20 and radius 10 give START 0, END 180 and CENTER 90,
     * while length 30 gives 5 whatever the gravity.
     */
    private fun getArrowOffset(arrow: Arrow, originBounds: RectF): Float {
        val vertical = (arrow.direction == DisplayDirection.TOP
                || arrow.direction == DisplayDirection.BOTTOM)
        val measureSize = if (vertical) originBounds.width() else originBounds.height()
        var offset = arrow.size
        val gravity = arrow.gravity
        val centerOffset = measureSize / 2f - arrow.size / 2f
        when (gravity) {
            Gravity.CENTER -> {
                offset = centerOffset
            }
            Gravity.END, Gravity.RIGHT -> {
                offset = if ((measureSize
                                - offset
                                - bubbleRadius * 2) <= 0) {
                    centerOffset
                } else {
                    measureSize - offset
                }
            }
            else -> {
                offset = if ((measureSize
                                - offset
                                - bubbleRadius * 2) <= 0) {
                    centerOffset
                } else {
                    0f
                }
            }
        }
        return offset
    }

    /**
     * The base spans [start + offset, start + offset + size] along the edge and covers the strip's
     * full thickness across it. If start + offset reaches the far end of the strip, arrowBounds is
     * left empty and buildArrowPaths skips the arrow.
     */
    private fun layoutArrow(arrow: Arrow, originBounds: RectF, arrowBounds: RectF) {
        arrowBounds.setEmpty()
        when (arrow.direction) {
            DisplayDirection.LEFT, DisplayDirection.RIGHT -> {
                val start = originBounds.top + getArrowOffset(arrow, originBounds)
                val end = start + arrow.offset + arrow.size
                if (start + arrow.offset >= originBounds.bottom) {
                    // 小箭头越界不绘制
                    return
                }
                // Kotlin's indexed set with a value maps to RectF.set(left, top, right, bottom);
                // the value after = is the bottom.
                arrowBounds[originBounds.left, start + arrow.offset, originBounds.right] = end
            }
            DisplayDirection.TOP, DisplayDirection.BOTTOM -> {
                val start = originBounds.left + getArrowOffset(arrow, originBounds)
                val end = start + arrow.offset + arrow.size
                if (start + arrow.offset >= originBounds.right) {
                    // 小箭头越界不绘制
                    return
                }
                arrowBounds[start + arrow.offset, originBounds.top, end] = originBounds.bottom
            }
        }
    }

    /**
     * Both branches rebuild the paths from the rectangles that onMeasure set, then fill the
     * combined shape with the shadow and any shader. The experimental branch also rounds the
     * combined outline with pathEffect under a hardware layer. It then fills bubblePath once more
     * in plain bubbleBgColor, with no shadow, shader or corner effect.
     */
    override fun onDraw(canvas: Canvas) {
        if (experimentalEnable) {
            buildBubblePath()
            buildArrowPaths()
            combinedPath.reset()
            combinedPath.addPath(bubblePath)
            combinedPath.addPath(arrowPath)
            paint.xfermode = xfermode
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
            paint.shader = gradientShader
            paint.pathEffect = pathEffect
            canvas.drawPath(combinedPath, paint)

            // The shadow, effect and shader are cleared so that the second fill, and the next
            // frame, start from the bare colour fill.
            paint.clearShadowLayer()
            paint.pathEffect = null
            paint.shader = null
            canvas.drawPath(bubblePath, paint)
        } else {
            buildBubblePath()
            buildArrowPaths()
            combinedPath.reset()
            combinedPath.addPath(bubblePath)
            combinedPath.addPath(arrowPath)
            paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
            paint.shader = gradientShader
            canvas.drawPath(combinedPath, paint)

            paint.clearShadowLayer()
            paint.shader = null
        }
    }

    /**
     * Positions children the way FrameLayout does, but inside contentRect shrunk by the bubble
     * padding instead of the view's bounds. For example, parentLeft 30, parentRight 230 and a
     * child 100 wide, centred horizontally, give childLeft = (200 − 100) / 2 + 30 = 80.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val parentLeft = (contentRect.left + leftPadding).toInt()
        val parentRight = (contentRect.right - rightPadding).toInt()
        val parentTop = (contentRect.top + topPadding).toInt()
        val parentBottom = (contentRect.bottom - bottomPadding).toInt()
        val count = childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility != GONE) {
                    val lp = child.layoutParams as LayoutParams
                    val width = child.measuredWidth
                    val height = child.measuredHeight
                    var childLeft: Int
                    var childTop: Int
                    var gravity = lp.gravity
                    // -1 is FrameLayout.LayoutParams' value for no gravity set, which is treated
                    // as top-start.
                    if (gravity == -1) {
                        gravity = Gravity.TOP or Gravity.START
                    }
                    val layoutDirection = layoutDirection
                    // START and END are resolved against the layout direction for the horizontal
                    // part only; the vertical part is taken from the raw gravity.
                    val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                    val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

                    when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        Gravity.CENTER_HORIZONTAL -> childLeft = (parentRight - parentLeft - width) / 2 + parentLeft +
                                lp.leftMargin - lp.rightMargin
                        Gravity.RIGHT -> childLeft = parentRight - width - lp.rightMargin
                        Gravity.LEFT -> childLeft = parentLeft + lp.leftMargin
                        else -> childLeft = parentLeft + lp.leftMargin
                    }
                    when (verticalGravity) {
                        Gravity.TOP -> childTop = parentTop + lp.topMargin
                        Gravity.CENTER_VERTICAL -> childTop = (parentBottom - parentTop - height) / 2 + parentTop +
                                lp.topMargin - lp.bottomMargin
                        Gravity.BOTTOM -> childTop = parentBottom - height - lp.bottomMargin
                        else -> childTop = parentTop + lp.topMargin
                    }
                    child.layout(childLeft, childTop, childLeft + width,
                            childTop + height)
                }
            }
        }
    }

    /**
     * The steps run in order: arrow space, shadow padding, child measurement, the view's own size,
     * re-measuring a MATCH_PARENT child, and finally contentRect and the arrow strips. That last
     * step needs measuredWidth and measuredHeight, so it must come after setMeasuredDimension.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (arrow in arrows) {
            when (arrow.direction) {
                DisplayDirection.LEFT -> leftArrowSpace = Math.max(arrow.height, leftArrowSpace)
                DisplayDirection.TOP -> topArrowSpace = Math.max(arrow.height, topArrowSpace)
                DisplayDirection.RIGHT -> rightArrowSpace = Math.max(arrow.height, rightArrowSpace)
                DisplayDirection.BOTTOM -> bottomArrowSpace = Math.max(arrow.height, bottomArrowSpace)
            }
        }
        // The shadow spreads shadowRadius around the shape shifted by the offset. For example,
        // radius 10 with shadowX 4 gives right 14 and left 6; shadowX −4 gives right 6 and left
        // 14; shadowX 12 gives right 22 and left 0.
        if (shadowX > 0) {
            rightShadowPadding = shadowX + shadowRadius
            leftShadowPadding = Math.max(shadowRadius - shadowX, 0f)
        } else if (shadowX < 0) {
            rightShadowPadding = Math.max(shadowRadius + shadowX, 0f)
            leftShadowPadding = Math.abs(shadowX) + shadowRadius
        } else {
            leftShadowPadding = shadowRadius
            rightShadowPadding = shadowRadius
        }
        if (shadowY > 0) {
            bottomShadowPadding = shadowY + shadowRadius
            topShadowPadding = Math.max(shadowRadius - shadowY, 0f)
        } else if (shadowY < 0) {
            bottomShadowPadding = Math.max(shadowRadius + shadowY, 0f)
            topShadowPadding = shadowRadius + Math.abs(shadowY)
        } else {
            topShadowPadding = shadowRadius
            bottomShadowPadding = shadowRadius
        }

        val count = childCount
        var childWidth = 0
        var childHeight = 0
        var childState = 0
        // As in FrameLayout, a MATCH_PARENT child needs a second pass only when this view's size
        // is not exact in both directions.
        val measureMatchParentChildren = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY

        var matchParentChild: View? = null
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                // Used size 0 means this first pass reserves only the view's own padding and the
                // child's margins, not arrow, shadow or bubble padding.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                val lp = child.layoutParams as LayoutParams
                childWidth = Math.max(childWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin)
                childHeight = Math.max(childHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
                childState = combineMeasuredStates(childState, child.measuredState)
                if (measureMatchParentChildren) {
                    if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT ||
                            lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        // Only the last matching visible child is kept, so at most one child is
                        // measured again below.
                        matchParentChild = child
                    }
                }
            }
        }
        // The desired size is the largest child plus shadow, arrow space, bubble padding and view
        // padding. For example, a child 100 wide with shadow 10 per side, a left arrow of 10 and
        // bubble padding 8 + 8 gives 146.
        childWidth += (horizontalShadowPadding + (horizontalArrowSpace + (leftPadding + rightPadding)) +
                paddingLeft + paddingRight).toInt()
        childHeight += (verticalShadowPadding + (verticalArrowSpace + (topPadding + bottomPadding)) +
                paddingTop + paddingBottom).toInt()
        childWidth = Math.max(childWidth, suggestedMinimumWidth)
        childHeight = Math.max(childHeight, suggestedMinimumHeight)
        // The foreground drawable's minimum size is honoured as well.
        val drawable = foreground
        if (drawable != null) {
            childHeight = childHeight.coerceAtLeast(drawable.minimumHeight)
            childWidth = childWidth.coerceAtLeast(drawable.minimumWidth)
        }

        // The children's measured state bits are merged in, with the height state shifted into the
        // height slot.
        setMeasuredDimension(resolveSizeAndState(childWidth, widthMeasureSpec, childState),
                resolveSizeAndState(childHeight, heightMeasureSpec, childState shl MEASURED_HEIGHT_STATE_SHIFT))
        val matchParentCount = if (matchParentChild != null) 1 else 0
        if (matchParentCount > 0) {
            repeat(matchParentCount) {
                val child = matchParentChild!!
                val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                val childWidthSpec: Int
                // A MATCH_PARENT width gets an exact spec of the measured width minus every inset
                // and margin, floored at 0. For example, 300 − 10 arrow − 20 shadow − 16 bubble
                // padding gives 254.
                childWidthSpec = if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    val measureSize = Math.max(0, (measuredWidth
                            - horizontalArrowSpace - horizontalShadowPadding -
                            leftPadding - rightPadding - paddingLeft - paddingRight -
                            lp.leftMargin - lp.rightMargin).toInt())
                    MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.EXACTLY)
                } else {
                    // Otherwise the parent spec is reused, with shadow, arrow space and margins
                    // counted as used space.
                    getChildMeasureSpec(widthMeasureSpec, (horizontalShadowPadding +
                            horizontalArrowSpace + lp.leftMargin + lp.rightMargin).toInt(), lp.width)
                }
                val childHeightSpec: Int
                childHeightSpec = if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    val measureSize = Math.max(0, (measuredHeight - verticalArrowSpace -
                            verticalShadowPadding - topPadding - bottomPadding - paddingTop - paddingBottom -
                            lp.topMargin - lp.bottomMargin).toInt())
                    MeasureSpec.makeMeasureSpec(measureSize, MeasureSpec.EXACTLY)
                } else {
                    getChildMeasureSpec(heightMeasureSpec, (verticalShadowPadding +
                            verticalArrowSpace + lp.topMargin + lp.bottomMargin).toInt(), lp.height)
                }
                child.measure(childWidthSpec, childHeightSpec)
            }
        }

        // The body is inset from the measured size by arrow space, shadow padding and view padding
        // on each side; right and bottom are floored at 0. For example, width 300 with shadow 10
        // per side and nothing else gives left 10 and right 290.
        contentRect.set(
                leftArrowSpace + leftShadowPadding + paddingLeft,
                topArrowSpace + topShadowPadding + paddingTop,
                Math.max(measuredWidth - rightArrowSpace - rightShadowPadding - paddingRight, 0f),
                Math.max(measuredHeight - bottomArrowSpace - bottomShadowPadding - paddingBottom, 0f)
        )
        // With shapeLimitBounds set, the strips are shortened by bubbleRadius at both ends so that
        // arrows do not sit on the rounded corners.
        val arrowPadding = if (shapeLimitBounds) bubbleRadius else 0f
        // Each strip runs along one side of contentRect and is as thick as that side's arrow
        // space. For example, contentRect (10, 20, 290, …) with radius 8 and top arrow space 10
        // gives a top strip of (18, 10, 282, 20).
        leftArrowRect[contentRect.left - leftArrowSpace, contentRect.top + arrowPadding, contentRect.left] =
                contentRect.bottom - arrowPadding
        rightArrowRect[contentRect.right, contentRect.top + arrowPadding, contentRect.right + rightArrowSpace] =
                contentRect.bottom - arrowPadding
        topArrowRect[contentRect.left + arrowPadding, contentRect.top - topArrowSpace, contentRect.right -
                arrowPadding] = contentRect.top
        bottomArrowRect[contentRect.left + arrowPadding, contentRect.bottom, contentRect.right -
                arrowPadding] = bottomArrowSpace + contentRect.bottom
    }

    /**
     * Reads the styled attributes, with each current field value serving as the default. A
     * ViewGroup skips onDraw by default, so setWillNotDraw(false) is needed for the bubble to
     * appear.
     */
    init {
        paint.isAntiAlias = true
        setWillNotDraw(false)
        arrowDirection = DisplayDirection.TOP
        val array = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout)
        experimentalEnable = array.getBoolean(R.styleable.BubbleLayout_bubble_experimentalEnable,
                experimentalEnable)
        expShapeRadius = array.getDimension(R.styleable.BubbleLayout_bubble_expShapeRadius, expShapeRadius)
        // The corner effect is created only for a non-zero radius.
        if (expShapeRadius != 0f) {
            pathEffect = CornerPathEffect(expShapeRadius)
        }

        gradientStartColor = array.getColor(R.styleable.BubbleLayout_bubble_gradientStartColor,
                gradientStartColor)
        gradientCenterColor = array.getColor(R.styleable.BubbleLayout_bubble_gradientCenterColor,
                gradientCenterColor)
        gradientEndColor = array.getColor(R.styleable.BubbleLayout_bubble_gradientEndColor,
                gradientEndColor)
        gradientCenterX = array.getDimension(R.styleable.BubbleLayout_bubble_gradientCenterX,
                gradientCenterX)
        gradientCenterY = array.getDimension(R.styleable.BubbleLayout_bubble_gradientCenterY,
                gradientCenterY)
        gradientAngle = array.getInt(R.styleable.BubbleLayout_bubble_gradientAngle,
                gradientAngle)
        gradientRadius = array.getDimension(R.styleable.BubbleLayout_bubble_gradientRadius,
                gradientRadius)
        // The gradient type is read only when both the start and end colours are non-zero.
        if (gradientStartColor != 0x0 && gradientEndColor != 0x0) {
            val type = array.getInt(R.styleable.BubbleLayout_bubble_gradientType, GradientType.LINEAR.type)
            when (type) {
                GradientType.LINEAR.type -> {
                }
                GradientType.RADIAL.type -> {
                }
                GradientType.SWEEP.type -> {
                }
            }
        }
        bubbleBgColor = array.getColor(R.styleable.BubbleLayout_bubble_bgColor, bubbleBgColor)
        bubbleRadius = array.getDimension(R.styleable.BubbleLayout_bubble_radius, bubbleRadius)
        leftPadding = array.getDimension(R.styleable.BubbleLayout_bubble_leftPadding, leftPadding)
        rightPadding = array.getDimension(R.styleable.BubbleLayout_bubble_rightPadding, rightPadding)
        topPadding = array.getDimension(R.styleable.BubbleLayout_bubble_topPadding, topPadding)
        bottomPadding = array.getDimension(R.styleable.BubbleLayout_bubble_bottomPadding, bottomPadding)
        shadowX = array.getDimension(R.styleable.BubbleLayout_bubble_shadowX, shadowX)
        shadowY = array.getDimension(R.styleable.BubbleLayout_bubble_shadowY, shadowY)
        shadowColor = array.getColor(R.styleable.BubbleLayout_bubble_shadowColor, shadowColor)
        shadowRadius = array.getDimension(R.styleable.BubbleLayout_bubble_shadowRadius, shadowRadius)
        this.shapeLimitBounds = array.getBoolean(R.styleable.BubbleLayout_bubble_shapeLimitBounds, shapeLimitBounds)
        arrowSize = array.getDimension(R.styleable.BubbleLayout_bubble_arrowSize, arrowSize)
        // An arrow is created only when bubble_arrowSize is non-zero; the offset, direction and
        // gravity attributes are ignored otherwise.
        if (arrowSize != 0f) {
            arrowOffset = array.getDimension(R.styleable.BubbleLayout_bubble_arrowOffset, arrowOffset)
            // Values other than 0 to 3 leave the direction at TOP.
            val direction = array.getInt(R.styleable.BubbleLayout_bubble_arrowDirection, arrowDirection.type)
            if (direction == DisplayDirection.LEFT.type) {
                arrowDirection = DisplayDirection.LEFT
            } else if (direction == DisplayDirection.RIGHT.type) {
                arrowDirection = DisplayDirection.RIGHT
            } else if (direction == DisplayDirection.TOP.type) {
                arrowDirection = DisplayDirection.TOP
            } else if (direction == DisplayDirection.BOTTOM.type) {
                arrowDirection = DisplayDirection.BOTTOM
            }
            // Attribute values 0, 1 and 2 map to START, CENTER and END. The fallback passed is
            // Gravity.START's own constant, which matches none of these, so a missing attribute
            // leaves START in place.
            val gravity = array.getInt(R.styleable.BubbleLayout_bubble_arrowGravity, arrowGravity)
            when (gravity) {
                0 -> arrowGravity = Gravity.START
                1 -> arrowGravity = Gravity.CENTER
                2 -> arrowGravity = Gravity.END
            }
            val arrow = BubbleArrow(arrowSize, arrowDirection, arrowGravity, arrowOffset)
            this.arrow = arrow
            // BubbleArrow is a data class, so contains compares by value and an equal arrow is not
            // added twice.
            if (!arrows.contains(arrow)) {
                arrows.add(arrow)
            }
            requestLayout()
        }
        // The TypedArray must be recycled once all attributes have been read.
        array.recycle()
    }
}
